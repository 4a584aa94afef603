package ru.evvalix.configurator.tests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

import ru.evvalix.comm.SerialPortWrapper;
import ru.evvalix.comm.shared.ComPortHandlerEvent;
import ru.evvalix.comm.shared.ComPortHandlerListener;
import ru.evvalix.comm.shared.ComPortId;

/** A port opens again after the program has listed the ports many times (each listing probes the lock directory). */
public class SerialPortTest {

	@Test
	public void portOpensAndAnswersAfterMoreThanAThousandPortListings() throws Exception {
		try (Device device = new Device("fas")) {
			// More than a thousand listings, as the test name says; each one probes the lock
			// directory.
			for (int i = 0; i < 1100; i++) {
				ComPortId.getIdentifiers();
			}
			SerialPortWrapper port = new SerialPortWrapper();
			BlockingQueue<byte[]> replies = new LinkedBlockingQueue<>();
			port.addComPortHandlerListener(new ComPortHandlerListener() {
				public void onDataReceived(ComPortHandlerEvent event) {
					replies.add(event.getBytes());
				}

				public void onExceptionOccured(ComPortHandlerEvent event) {
				}
			});
			// a daemon thread: when gnu.io hangs in the open, the test fails and the thread stays behind
			FutureTask<Integer> open = new FutureTask<>(() -> port.openPort(Device.PORT, 115200, true));
			Thread opener = new Thread(open, "SerialPortTest open");
			opener.setDaemon(true);
			opener.start();
			try {
				assertTrue(Ui.waitFor(open::isDone, 20000)); // the UI thread keeps running: the console needs it
				assertEquals(SerialPortWrapper.PORT_OK, (int) open.get());
				// The same first handshake request the terminal transport sends; a reply starting
				// C0 81 10 is address 1 answering command 10.
				port.out().write(new byte[] { (byte) 0xC0, 0x10, 0x00, 0x0C });
				byte[] reply = replies.poll(10, TimeUnit.SECONDS);
				assertNotNull(reply);
				assertEquals("C0 81 10", String.format("%02X %02X %02X", reply[0], reply[1], reply[2]));
			} finally {
				// Closed even when an assertion fails, so later tests can open the port.
				port.closePort();
			}
		}
	}
}
