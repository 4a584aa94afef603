/*
 * Drives the terminal serial protocol against a scripted peer instead of a real port. FasPort
 * takes the port's place: it logs each written frame as hex and answers it on a new thread with
 * the canned FAS reply chosen by the frame's second byte, through the one listener it holds. send
 * queues a command on TransportJobSerial and waits up to 10 seconds for its result. The remaining
 * tests call TransportSerial directly to check CRC rejection and C0/DB escaping, and call
 * DeviceIdValidator to check manufacturer ids. The helpers bytes and hex convert between
 * space-separated hex text and byte arrays.
 */
package ru.evvalix.configurator.tests;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import it.unimi.dsi.fastutil.bytes.ByteArrayList;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

import ru.evvalix.comm.SerialPortWrapper;
import ru.evvalix.comm.shared.ComPortHandlerEvent;
import ru.evvalix.comm.shared.ComPortHandlerListener;
import ru.evvalix.configurator.terminal.core.CommandErrorCode;
import ru.evvalix.configurator.terminal.core.DeviceIdValidator;
import ru.evvalix.configurator.terminal.core.ICommandData;
import ru.evvalix.configurator.terminal.core.IStandartCommandData;
import ru.evvalix.configurator.terminal.core.TransportJobSerial;
import ru.evvalix.configurator.terminal.core.TransportSerial;
import ru.evvalix.configurator.terminal.core.commands.StandartCommandImpl;
import ru.evvalix.configurator.terminal.core.data.DataBootloaderVersion;
import ru.evvalix.configurator.terminal.core.data.DataFirmwareVersion;
import ru.evvalix.configurator.terminal.core.data.DataReadManufacturerId;
import ru.evvalix.configurator.terminal.core.data.DataReadVehicleId;
import ru.evvalix.configurator.utils.shared.TerminalType;

/**
 * Terminal connect over serial (PROTOCOLS.md "Terminal"), at the transport level: the
 * handshake 10, 13, 07, 11 through TransportJobSerial, CRC check and C0/DB escaping.
 */
public class TerminalCoreTest {

	/** Replies of a FAS terminal at address 1: C0 | 80|addr | cmd | len | status, data | CRC8. */
	private static final Map<Byte, String> FAS = Map.of(
			(byte) 0x10, "C0 81 10 31 00 0C 46 41 53 20 53 54 41 4E 44 41 52 44 05 48 57 3A 20 34 09 46 57 3A 20 30"
					+ " 31 2E 35 30 0A 4A 61 6E 20 35 20 32 30 31 35 07 39 3A 30 37 3A 30 33 D8",
			(byte) 0x13, "C0 81 13 09 00 01 00 00 00 00 00 27 20 0E",
			(byte) 0x07, "C0 81 07 05 00 01 00 00 02 DE",
			(byte) 0x11, "C0 81 11 05 00 96 00 00 00 2A");

	/** The far end of the port: answers each request frame as the FAS terminal does. */
	private static class FasPort extends SerialPortWrapper {
		/**
		 * Holds only the last listener added, and every reply goes to that one alone.
		 */
		private ComPortHandlerListener listener;
		/**
		 * Written frames as hex, kept in the order they were written; the handshake test checks
		 * the first one.
		 */
		private final List<String> requests = new ArrayList<>();

		@Override
		public void addComPortHandlerListener(ComPortHandlerListener lst) {
			listener = lst;
		}

		@Override
		public OutputStream out() {
			return new OutputStream() {
				@Override
				public void write(int b) {
				}

				@Override
				public void write(byte[] b, int off, int len) {
					requests.add(hex(Arrays.copyOfRange(b, off, off + len)));
					// Byte off + 1 follows the C0 start byte, so the request "C0 10 00 0C" selects
					// the 0x10 reply; only the four codes keyed in FAS have answers.
					byte[] reply = bytes(FAS.get(b[off + 1]));
					// Delivery runs on a separate thread, so write returns before the listener
					// sees the reply.
					new Thread(() -> listener.onDataReceived(new ComPortHandlerEvent(FasPort.this, reply))).start();
				}
			};
		}
	}

	@Test
	public void serialHandshakeIdentifiesFasTerminal() throws Exception {
		FasPort port = new FasPort();
		TransportJobSerial job = new TransportJobSerial("TerminalCoreTest");
		// The job talks to the scripted peer instead of opening a real port.
		job.setPort(port);
		try {
			DataBootloaderVersion boot = new DataBootloaderVersion();
			DataReadManufacturerId manufacturer = new DataReadManufacturerId();
			DataReadVehicleId vehicle = new DataReadVehicleId();
			DataFirmwareVersion firmware = new DataFirmwareVersion();
			// Each send waits for its result before the next command is queued, so the four
			// commands run strictly one after another.
			for (IStandartCommandData data : List.of(boot, manufacturer, vehicle, firmware)) {
				assertEquals(CommandErrorCode.ERROR_SUCCESS, send(job, data).getError());
			}
			assertEquals("C0 10 00 0C", port.requests.get(0));
			assertEquals("FAS STANDARD", boot.getHeader());
			assertEquals(4, boot.getHardware());
			assertEquals(0x2027000000000001L, manufacturer.getData());
			assertEquals(33554433L, vehicle.getData());
			assertTrue(DeviceIdValidator.isValidId(manufacturer, vehicle));
			assertEquals(TerminalType.FAS_STANDARD, DeviceIdValidator.getTerminalType(manufacturer));
			assertEquals(150, firmware.getFirmwareVersion());
		} finally {
			// Runs even when an assertion fails, so the job is always stopped.
			job.stop();
		}
	}

	/** A terminal whose manufacturer id reads 0xA027000000000001 is an unknown type, not an exception. */
	@Test
	public void manufacturerIdWithALetterIsUnknown() {
		DataReadManufacturerId manufacturer = new DataReadManufacturerId();
		manufacturer.setData(0xA027000000000001L);
		DataReadVehicleId vehicle = new DataReadVehicleId();
		vehicle.setData(33554433L);
		// An id beginning with the digit A makes both checks report "not valid" or UNDEFINED
		// rather than throwing.
		assertFalse(DeviceIdValidator.isValidId(manufacturer, vehicle));
		assertEquals(TerminalType.UNDEFINED, DeviceIdValidator.getTerminalType(manufacturer));
	}

	@Test
	public void replyWithBadCrcIsNotAccepted() {
		TransportSerial transport = new TransportSerial();
		// The same vehicle-id reply as in FAS, with its last byte DF instead of DE, so only the
		// CRC differs.
		ByteArrayList reply = new ByteArrayList(bytes("C0 81 07 05 00 01 00 00 02 DF"));
		// The frame is refused as incomplete, yet parse still returns a result carrying ERROR_CRC
		// instead of throwing.
		assertFalse(transport.isComplete(reply));
		ICommandData result = new StandartCommandImpl<>(new DataReadVehicleId()).parse(reply, transport);
		assertEquals(CommandErrorCode.ERROR_CRC, result.getError());
	}

	@Test
	public void escapingOfC0AndDbRoundTrips() {
		TransportSerial transport = new TransportSerial();
		byte[] data = { (byte) 0xC0, (byte) 0xDB, 0x01 };
		byte[] frame = transport.formMessage((byte) 0x1F, data);
		// The payload byte C0 goes out as DB DC and DB goes out as DB DD, while the length byte 03
		// counts the three unescaped bytes.
		assertEquals("C0 1F 03 DB DC DB DD 01 E1", hex(frame));
		// Parsing the escaped frame has to restore the original three bytes.
		assertArrayEquals(data, transport.parsePacket(new ByteArrayList(frame)).getData());
	}

	/**
	 * The callback adds the result to a queue, so the test thread can block until it arrives; a
	 * null after 10 seconds fails with the command code in the message.
	 */
	private static ICommandData send(TransportJobSerial job, IStandartCommandData data) throws InterruptedException {
		BlockingQueue<ICommandData> results = new LinkedBlockingQueue<>();
		assertTrue(job.addCommand(results::add, new StandartCommandImpl<>(data)));
		ICommandData result = results.poll(10, TimeUnit.SECONDS);
		assertTrue("no answer to command " + data.getCommandCode(), result != null);
		return result;
	}

	private static byte[] bytes(String hex) {
		String[] parts = hex.split(" ");
		byte[] result = new byte[parts.length];
		for (int i = 0; i < parts.length; i++) {
			// The cast keeps the low 8 bits, so "C0" parses as 192 and is stored as the byte -64.
			result[i] = (byte) Integer.parseInt(parts[i], 16);
		}
		return result;
	}

	private static String hex(byte[] bytes) {
		StringBuilder sb = new StringBuilder();
		for (byte b : bytes) {
			// %02X prints a negative byte as unsigned, so (byte) 0xC0 prints as "C0", not a
			// sign-extended value.
			sb.append(sb.length() == 0 ? "" : " ").append(String.format("%02X", b));
		}
		return sb.toString();
	}
}
