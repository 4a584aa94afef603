package ru.evvalix.configurator.tests;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Text;
import org.junit.After;
import org.junit.Test;

import ru.evvalix.configurator.terminal.core.uihandlers.ResetDevice;
import ru.evvalix.configurator.utils.shared.I18n;
import ru.evvalix.usb.shared.Usb;

/**
 * Terminal connect over USB (PROTOCOLS.md "USB"): the bundle's jusb library loads through Bundle-NativeCode
 * and, with no terminal attached, opening VID 0x1FC9 PID 0x0007 fails cleanly instead of throwing.
 * With a terminal on USB (the device stand-in on the libusb stand-in's socket), its settings and reset through it.
 */
public class UsbTest {

	/**
	 * Reused for its connect, device and leave helpers.
	 */
	private final TerminalJobsTest terminal = new TerminalJobsTest();

	@Test
	public void openFailsWithoutTerminal() throws Exception {
		Usb usb = new Usb();
		usb.initUsb();
		// With no terminal attached, opening returns false and leaves no device open.
		assertFalse(usb.openDevice(0x1FC9, 0x0007));
		assertFalse(usb.isDeviceOpened());
		usb.cleanup();
	}

	/** Settings over USB: a Profi's saved settings (a reply over 255 bytes) are read back whole after a reconnect. */
	@Test
	public void profiSettingsStayAfterAReconnect() throws Exception {
		terminal.connect("profi", "202000001", true);
		// The field showing the old APN is remembered, so the final check needs a different
		// control, one built again, not this field still holding the typed text.
		Control before = Ui.find(Ui.mainShell(), c -> c instanceof Text && "internet".equals(((Text) c).getText()));
		TerminalJobsTest.type("internet", "apn.usb");
		TerminalJobsTest.answering(Ui.command("ru.evvalix.monitor.perspectives.fasftc.savepreferences"),
				TerminalJobsTest.press(I18n.getMessageForKey("Common.Buttons.Save")),
				TerminalJobsTest.press(I18n.getMessageForKey("Common.Buttons.Continue")), TerminalJobsTest.close());
		// The terminal's stored config must contain the new APN, in hex, before the pages are
		// reopened.
		assertTrue(Ui.waitFor(() -> terminal.device("get config").contains(TerminalJobsTest.hex("apn.usb")), 5000));
		Ui.execute("ru.evvalix.monitor.preference.sensor");
		Ui.execute("ru.evvalix.monitor.preference.terminal");
		assertTrue(Ui.waitFor(() -> {
			Control apn = Ui.find(Ui.mainShell(), c -> c instanceof Text && "apn.usb".equals(((Text) c).getText()));
			return apn != null && apn != before;
		}, 20000));
	}

	/** Reset over USB: Terminal > Reset reaches the terminal, which reboots. */
	@Test
	public void resetRebootsTheTerminal() throws Exception {
		terminal.connect("profi", "202000001", true);
		Ui.execute(ResetDevice.IDD);
		assertTrue(Ui.waitFor(() -> "reboots 1".equals(terminal.device("get reboots")), 10000));
	}

	@After
	public void leave() throws Exception {
		// Runs after every test, including openFailsWithoutTerminal, which never connects.
		terminal.leave();
	}
}
