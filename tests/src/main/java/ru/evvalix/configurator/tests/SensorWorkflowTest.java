package ru.evvalix.configurator.tests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import it.unimi.dsi.fastutil.bytes.ByteArrayList;
import it.unimi.dsi.fastutil.bytes.ByteList;

import java.io.File;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.BeforeClass;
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
 * Jobs 11, 12 (sensor mode) and 21 (calibration file) on the 011 engines, and the CRC8 check of the
 * sensor exchange (PROTOCOLS.md "Sensor"). The sensor is a peer put behind the "ComPort" bean that
 * DeviceHandler talks to, until the device stand-in (stubs/device) is wired in.
 */
public class SensorWorkflowTest {

	/** A third-generation digital sensor at address 1: keeps its pages, answers 23, 22, 28, 41, 50. */
	static class SensorPort extends SerialPortWrapper {
		final byte[][] pages = new byte[15][64];
		final int[] reads = new int[15];
		volatile int lastRead = -1;
		volatile boolean corrupt;
		volatile String lastRequest;
		private final ByteArrayList pending = new ByteArrayList();

		SensorPort() {
			System.arraycopy("LLS 3.0.1.0".getBytes(), 0, pages[0], 0, 11);
			System.arraycopy("Evvalix 2009".getBytes(), 0, pages[0], 27, 12);
			System.arraycopy("LLS 30160".getBytes(), 0, pages[1], 2, 9);
			byte[] p3 = { 1, 7, 0, 1, 20, 0, 0, (byte) 0xFF, 0x0F, 0x50, (byte) 0xC3, 0, 0x30, 0x57, 0x05 };
			System.arraycopy(p3, 0, pages[3], 0, p3.length); // address 1, 19200, borders 0..4095, cnt 50000/350000
			pages[3][35] = 64;
			pages[3][40] = 8;
			System.arraycopy(pages[3], 0, pages[2], 0, 36);
		}

		@Override
		public int openPort(String portName, int speed, boolean listen) {
			return 0;
		}

		@Override
		public int closePort() {
			return 0;
		}

		@Override
		public synchronized ByteList readFromSerial() {
			ByteList read = new ByteArrayList(pending);
			pending.clear();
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
					answer(Arrays.copyOfRange(b, off, off + len));
				}
			};
		}

		private synchronized void answer(byte[] rq) {
			lastRequest = hex(rq);
			if (rq[0] != 0x31 || crc8(rq, rq.length - 1) != (rq[rq.length - 1] & 0xFF))
				return;
			int code = rq[2] & 0xFF, page = rq[3] & 0xFF;
			byte[] data = { 1 };
			if (code == 0x23) {
				reads[page]++;
				lastRead = page;
				data = new byte[65];
				data[0] = (byte) page;
				System.arraycopy(pages[page], 0, data, 1, 64);
			} else if (code == 0x22) {
				System.arraycopy(rq, 4, pages[page], 0, 64);
			} else if (code == 0x50) {
				data = new byte[37];
			}
			byte[] reply = new byte[data.length + 4];
			reply[0] = 0x3E;
			reply[1] = 1;
			reply[2] = (byte) code;
			System.arraycopy(data, 0, reply, 3, data.length);
			reply[reply.length - 1] = (byte) (crc8(reply, reply.length - 1) ^ (corrupt ? 1 : 0));
			pending.addElements(pending.size(), reply);
		}
	}

	static final SensorPort PORT = new SensorPort();

	final AttachedDevicesBean bean = BeanFactory.getBean(AttachedDevicesBean.class, "AttachedDevicesBean");

	@SuppressWarnings("unchecked")
	@BeforeClass
	public static void putSensorBehindPort() throws Exception {
		Field beans = BeanFactory.class.getDeclaredField("beans");
		beans.setAccessible(true);
		((Map<Class<?>, Object>) beans.get(null)).put(SerialPortWrapper.class, PORT);
		PreferenceStore.savePropertyToStore("lls_comport", "/dev/ttyUSB9");
		PreferenceStore.savePropertyToStore("lls_transmitSpeed", 19200);
	}

	/** Job 11: the engine finds the digital sensor on the port and reads its pages 0..3. */
	@Test
	public void engineFindsDigitalSensorAndReadsItsPages() throws Exception {
		SensorEngine engine = startEngine();
		try {
			Sensor sensor = bean.currentSensor.getParameters();
			assertEquals(SensorType.DIGITAL, sensor.getType());
			assertEquals("LLS 30160", sensor.getName());
			assertEquals(1, sensor.getAddress());
			assertEquals(4095, sensor.getTopBorder());
			assertEquals(350000, sensor.getCnt2());
		} finally {
			engine.setActive(false);
		}
	}

	/** Job 12: a setting edited and saved (ControlBus.actionSave) is written to page 3 and read back. */
	@Test
	public void writtenPage3ReadsBack() throws Exception {
		SensorEngine engine = startEngine();
		try {
			Sensor sensor = bean.currentSensor.getParameters();
			int page3Reads = PORT.reads[3];
			sensor.setkSub(80);
			BeanFactory.getBean(ControlBus.class, "ControlBus").actionSave(sensor);
			waitFor(() -> PORT.reads[3] > page3Reads && PORT.lastRead == 2); // re-read, then monitoring
			assertEquals(80, PORT.pages[3][35]);
			assertEquals(80, sensor.getkSub());
			assertEquals(1, sensor.getAddress());
		} finally {
			engine.setActive(false);
		}
	}

	/** Job 21: a calibration table written to a file reads back equal (volumes in tenths on file). */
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
		assertEquals(Map.of(0.0, 12.0, 50.5, 1700.0, 100.0, 4095.0), reader.getDirtyTables().get(0).getSensorData());
		file.delete();
	}

	/** The frames carry CRC8 (Dallas/Maxim): a reply with a wrong CRC is not taken, a right one is. */
	@Test
	public void corruptedReplyIsRejected() throws Exception {
		SerialTransport transport = new SerialTransport("/dev/ttyUSB9", 19200);
		try {
			PORT.corrupt = true;
			try {
				assertFalse(transport.execReadPage(255, 0).isOk());
			} catch (LlsException rejected) {
			}
			assertEquals("31 FF 23 00 81", PORT.lastRequest);
			PORT.corrupt = false;
			DeviceReply reply = transport.execReadPage(255, 0);
			assertTrue(reply.isOk());
			assertEquals("LLS 3.0.1.0", new String(reply.getReplyBuffer(), 0, 11));
		} finally {
			PORT.corrupt = false;
			transport.disconnect();
		}
	}

	private SensorEngine startEngine() {
		SensorEngine engine = BeanFactory.getBean(SensorEngine.class, "Engine");
		engine.setActive(true);
		waitFor(() -> bean.currentSensor.isActive());
		return engine;
	}

	private static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 20000;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	static int crc8(byte[] b, int n) {
		int crc = 0;
		for (int i = 0; i < n; i++) {
			crc ^= b[i] & 0xFF;
			for (int k = 0; k < 8; k++)
				crc = (crc & 1) != 0 ? (crc >>> 1) ^ 0x8C : crc >>> 1;
		}
		return crc;
	}

	static String hex(byte[] b) {
		StringBuilder s = new StringBuilder();
		for (byte x : b)
			s.append(s.length() == 0 ? "" : " ").append(String.format("%02X", x));
		return s.toString();
	}
}
