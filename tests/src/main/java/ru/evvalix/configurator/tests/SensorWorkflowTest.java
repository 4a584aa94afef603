package ru.evvalix.configurator.tests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import it.unimi.dsi.fastutil.bytes.ByteArrayList;
import it.unimi.dsi.fastutil.bytes.ByteList;

import java.io.File;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.Test;

import ru.evvalix.comm.SerialPortWrapper;
import ru.evvalix.configurator.sensor.workflow.calibration.model.xml.XmlProvider;
import ru.evvalix.configurator.sensor.workflow.common.AttachedDevicesBean;
import ru.evvalix.configurator.sensor.workflow.common.Sensor;
import ru.evvalix.configurator.sensor.workflow.common.transport.DeviceReply;
import ru.evvalix.configurator.sensor.workflow.common.transport.serial.SerialTransport;
import ru.evvalix.configurator.sensor.workflow.core.BeanFactory;
import ru.evvalix.configurator.sensor.workflow.core.ControlBus;
import ru.evvalix.configurator.sensor.workflow.sensor.SensorEngine;
import ru.evvalix.configurator.sensor.workflow.sensor.exceptions.LlsException;
import ru.evvalix.configurator.utils.shared.SensorType;
import ru.evvalix.configurator.utils.shared.store.PreferenceStore;

/**
 * Sensor search and settings (sensor mode, on the device stand-in) and the calibration file through the 011 engines,
 * and the CRC8 check of the sensor frames (PROTOCOLS.md "Sensor").
 */
public class SensorWorkflowTest {

	/**
	 * These are the program's own beans, so the tests drive the engine the running workbench uses;
	 * each test stops it again and the class teardown restarts it.
	 */
	private final AttachedDevicesBean bean = BeanFactory.getBean(AttachedDevicesBean.class, "AttachedDevicesBean");
	private final SensorEngine engine = BeanFactory.getBean(SensorEngine.class, "Engine");

	/** The sensor mode's engine runs again, as the sensor perspective has it. */
	@AfterClass
	public static void engineBackOn() {
		BeanFactory.getBean(SensorEngine.class, "Engine").setActive(true);
	}

	/** The engine finds the digital sensor on the port set in the settings and reads its pages 0..3. */
	@Test
	public void engineFindsDigitalSensorAndReadsItsPages() throws Exception {
		try (Device device = new Device("digital")) {
			Sensor sensor = startEngine();
			assertEquals(SensorType.DIGITAL, sensor.getType());
			assertEquals("LLS 30160", sensor.getName());
			assertEquals(1, sensor.getAddress());
			assertEquals(4095, sensor.getTopBorder());
			assertEquals(350000, sensor.getCnt2());
		} finally {
			engine.setActive(false);
		}
	}

	/** A setting edited and saved (ControlBus.actionSave) lands in page 3 and is read back. */
	@Test
	public void writtenPage3ReadsBack() throws Exception {
		try (Device device = new Device("digital")) {
			Sensor sensor = startEngine();
			sensor.setkSub(80);
			BeanFactory.getBean(ControlBus.class, "ControlBus").actionSave(sensor);
			// The page is sent back as hex, two characters a byte, so characters 70-71 are byte 35
			// (35 × 2 = 70); 80 is 0x50.
			assertEquals("50", device.get("page 3").split(" ")[2].substring(70, 72)); // byte 35
			// Zeroing the local copy means the wait below passes only once the engine has read 80
			// back from the sensor.
			sensor.setkSub(0); // the engine searches and reads the sensor again after a save
			assertTrue(Ui.waitFor(() -> sensor.getkSub() == 80, 20000));
		} finally {
			engine.setActive(false);
		}
	}

	/** A calibration table written to a file reads back equal (volumes in tenths on file). */
	@Test
	public void calibrationTableExportsToFileAndImportsBack() throws Exception {
		File file = File.createTempFile("calibration", ".xml");
		XmlProvider writer = new XmlProvider(file.getPath());
		writer.open();
		writer.openSensor(0);
		writer.writeCalibrationPoint(0, 12);
		writer.writeCalibrationPoint(505, 1700);
		writer.writeCalibrationPoint(1000, 4095);
		writer.closeSensor();
		writer.close();
		XmlProvider reader = new XmlProvider(file.getPath(), "r");
		assertTrue(reader.open());
		// 505 written comes back as 50.5 because volumes are stored in tenths; 0 and 1000 become
		// 0.0 and 100.0.
		assertEquals(Map.of(0.0, 12.0, 50.5, 1700.0, 100.0, 4095.0), reader.getDirtyTables().get(0).getSensorData());
		file.delete();
	}

	/** The far end of the port: answers any request with page 0 of a digital sensor, its CRC8 spoiled when asked. */
	static class Peer extends SerialPortWrapper {
		/**
		 * Starts spoiled, so the first request is answered with a bad CRC and the second, after
		 * the flag is cleared, with a good one.
		 */
		volatile boolean corrupt = true;
		volatile String request;
		private byte[] reply = new byte[0];

		@Override
		public int openPort(String portName, int speed, boolean listen) {
			return 0;
		}

		@Override
		public int closePort() {
			return 0;
		}

		/**
		 * Each reply is handed out once: reading empties it. The lock pairs with the write that
		 * sets it from the writing thread.
		 */
		@Override
		public synchronized ByteList readFromSerial() {
			ByteList read = new ByteArrayList(reply);
			reply = new byte[0];
			return read;
		}

		@Override
		public OutputStream out() {
			return new OutputStream() {
				@Override
				public void write(int b) {
				}

				@Override
				public void write(byte[] b, int off, int len) {
					StringBuilder hex = new StringBuilder();
					for (int i = off; i < off + len; i++)
						hex.append(i == off ? "" : " ").append(String.format("%02X", b[i]));
					request = hex.toString();
					// Frame of 69 bytes: fixed bytes at 0-2, name from index 4, and a CRC8 over
					// the first 68 bytes at index 68. Flipping its low bit is enough to spoil it.
					byte[] frame = new byte[69];
					frame[0] = 0x3E;
					frame[1] = 1;
					frame[2] = 0x23;
					System.arraycopy("LLS 3.05".getBytes(), 0, frame, 4, 8);
					frame[68] = (byte) (crc8(frame, 68) ^ (corrupt ? 1 : 0));
					synchronized (Peer.this) {
						reply = frame;
					}
				}
			};
		}
	}

	/** A reply whose CRC8 (Dallas/Maxim) does not match is not taken; the same reply with the right one is. */
	@SuppressWarnings("unchecked")
	@Test
	public void corruptedReplyIsRejected() throws Exception {
		// Stopped first, so the only request the Peer sees is the one sent below, which the exact
		// match on the request relies on.
		engine.setActive(false);
		// Swaps the port in the factory's private bean map so the transport talks to the Peer. The
		// finally puts the old port back, or removes the entry if there was none.
		Field field = BeanFactory.class.getDeclaredField("beans"); // the port DeviceHandler takes
		field.setAccessible(true);
		Map<Class<?>, Object> beans = (Map<Class<?>, Object>) field.get(null);
		Object port = beans.get(SerialPortWrapper.class);
		Peer peer = new Peer();
		beans.put(SerialPortWrapper.class, peer);
		SerialTransport transport = new SerialTransport(Device.PORT, 19200);
		try {
			// A refused reply may come back either as a not-ok result or as LlsException; both
			// count as rejection.
			try {
				assertFalse(transport.execReadPage(255, 0).isOk());
			} catch (LlsException rejected) {
			}
			// Pins the exact bytes sent to read page 0 at address 255.
			assertEquals("31 FF 23 00 81", peer.request);
			peer.corrupt = false;
			DeviceReply reply = transport.execReadPage(255, 0);
			assertTrue(reply.isOk());
			assertEquals("LLS 3.05", new String(reply.getReplyBuffer(), 0, 8));
		} finally {
			transport.disconnect();
			if (port == null)
				beans.remove(SerialPortWrapper.class);
			else
				beans.put(SerialPortWrapper.class, port);
		}
	}

	private Sensor startEngine() {
		PreferenceStore.savePropertyToStore("lls_comport", Device.PORT);
		PreferenceStore.savePropertyToStore("lls_transmitSpeed", 19200);
		// Stop then start, so the engine picks up the port and speed just saved.
		engine.setActive(false); // as a changed port setting restarts it
		engine.setActive(true);
		assertTrue(Ui.waitFor(() -> bean.currentSensor.isActive(), 20000));
		return bean.currentSensor.getParameters();
	}

	/**
	 * CRC-8 Dallas/Maxim: initial value 0, reflected polynomial 0x8C, no final XOR, taken over the
	 * first n bytes.
	 */
	private static int crc8(byte[] b, int n) {
		int crc = 0;
		for (int i = 0; i < n; i++) {
			crc ^= b[i] & 0xFF;
			for (int k = 0; k < 8; k++)
				crc = (crc & 1) != 0 ? (crc >>> 1) ^ 0x8C : crc >>> 1;
		}
		return crc;
	}
}
