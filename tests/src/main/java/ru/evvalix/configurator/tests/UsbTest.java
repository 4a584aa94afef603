package ru.evvalix.configurator.tests;

import static org.junit.Assert.assertFalse;

import org.junit.Test;

import ru.evvalix.usb.shared.Usb;

/**
 * Job 30 over USB (PROTOCOLS.md "USB"): the bundle's jusb library loads through Bundle-NativeCode
 * and, with no terminal attached, opening VID 0x1FC9 PID 0x0007 fails cleanly instead of throwing.
 */
public class UsbTest {

	@Test
	public void openFailsWithoutTerminal() throws Exception {
		Usb usb = new Usb();
		usb.initUsb();
		assertFalse(usb.openDevice(0x1FC9, 0x0007));
		assertFalse(usb.isDeviceOpened());
		usb.cleanup();
	}
}
