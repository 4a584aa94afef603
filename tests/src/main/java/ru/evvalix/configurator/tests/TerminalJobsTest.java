package ru.evvalix.configurator.tests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.function.Predicate;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.forms.widgets.Hyperlink;
import org.junit.After;
import org.junit.Test;

import ru.evvalix.configurator.statusline.StatusLineBean;
import ru.evvalix.configurator.statusline.StatusProperties;
import ru.evvalix.configurator.terminal.core.Core;
import ru.evvalix.configurator.terminal.shared.BeanFactory;
import ru.evvalix.configurator.utils.shared.ChangeLog;
import ru.evvalix.configurator.utils.shared.ChangeLogBean;
import ru.evvalix.configurator.utils.shared.I18n;
import ru.evvalix.configurator.utils.shared.store.PreferenceStore;

/**
 * Jobs 30-38 (terminal mode) on the device stand-in, as a user reaches them: the terminal perspective
 * (Mode menu), the settings and monitoring views, the Terminal menu's commands and their dialogs.
 */
public class TerminalJobsTest {

	private static final String FAS_ID = "33554433", PROFI_ID = "202000001";

	private final Core core = BeanFactory.getBean(Core.class, "Core");
	private final StatusProperties status = StatusLineBean.getBean(StatusProperties.class, "StatusProperties");
	private Device device;

	/** What a dialog that opens gets from the user. */
	private interface Answer {
		void to(Shell dialog) throws Exception;
	}

	/** Jobs 30, 31: the FAS terminal is identified and shown; an edited setting saved lands in the terminal. */
	@Test
	public void fasTerminalConnectsAndSavesAnEditedSetting() throws Exception {
		connect("fas", FAS_ID);
		assertEquals("ru.evvalix.monitor.perspectives.fasftc", Ui.activePerspective());
		List<String> tabs = tabs(main());
		assertTrue(tabs.toString(), tabs.contains(I18n.getMessageForKey("Common.Pages.Inputs")) && !tabs.contains("CAN"));
		assertTrue(status.getLblUnitInfo(), status.getLblUnitInfo().contains("FAS Standard"));
		((Text) find(main(), c -> c instanceof Text && "internet".equals(((Text) c).getText()))).setText("apn.test");
		String shown = answering(command("ru.evvalix.monitor.perspectives.fasftc.savepreferences"),
				press(I18n.getMessageForKey("Common.Buttons.Save")), close());
		assertTrue(shown, shown.contains(I18n.getMessageForKey("Common.Prefs.Saved")));
		assertTrue(Ui.waitFor(() -> config().contains(hex("apn.test")), 5000));
	}

	/** Jobs 30, 31 on the extended-parameters path: a Profi terminal opens the first-generation viewer; saving warns of no password. */
	@Test
	public void profiTerminalSavesThroughExtendedParametersAfterThePasswordWarning() throws Exception {
		connect("profi", PROFI_ID);
		assertTrue(tabs(main()).contains("CAN"));
		((Text) find(main(), c -> c instanceof Text && "internet".equals(((Text) c).getText()))).setText("apn.test");
		String shown = answering(command("ru.evvalix.monitor.perspectives.fasftc.savepreferences"),
				press(I18n.getMessageForKey("Common.Buttons.Save")), press(I18n.getMessageForKey("Common.Buttons.Continue")),
				close());
		assertTrue(shown, shown.contains(I18n.getMessageForKey("WarningPassword.Message")));
		assertTrue(Ui.waitFor(() -> config().contains(hex("apn.test")), 5000));
		assertEquals("reboots 1", device.get("get reboots"));
	}

	/** Job 32: the monitoring view follows the terminal's monitoring replies. */
	@Test
	public void monitoringViewFollowsTheTerminal() throws Exception {
		connect("fas", FAS_ID);
		device.set("rpm 4321");
		assertTrue(Ui.waitFor(() -> find(main(), c -> c instanceof Label && "4321".equals(((Label) c).getText())) != null, 10000));
	}

	/** Job 33: settings exported to a file and imported back (edited) reach the terminal. */
	@Test
	public void settingsExportToAFileAndImportBackIntoTheTerminal() throws Exception {
		connect("fas", FAS_ID);
		File file = new File(Files.createTempDirectory("terminal").toFile(), "settings.xml");
		answering(command("ru.evvalix.monitor.perspectives.fasftc.export"), dialog -> {
			((Text) find(dialog, c -> c instanceof Text)).setText("A123BC");
			typeFileName("ctrl+a", file.getPath(), "");
			press(I18n.getMessageForKey("Common.Buttons.Save")).to(dialog);
		}, close());
		String xml = Files.readString(file.toPath());
		assertTrue(xml, xml.contains("A123BC") && xml.contains("internet"));
		Files.writeString(file.toPath(), xml.replace("internet", "apn.imported"));
		typeFileName("ctrl+l", "/tmp/,terminal-import/settings.xml", file.getPath());
		answering(command("ru.evvalix.monitor.perspectives.fasftc.import"), close(), close());
		assertTrue(Ui.waitFor(() -> config().contains(hex("apn.imported")), 5000));
	}

	/** Job 34: a firmware file is sent in blocks and committed with its size and CRC32. */
	@Test
	public void firmwareFlashesIntoTheTerminal() throws Exception {
		connect("fas", FAS_ID);
		File firmware = File.createTempFile("firmware", ".bin");
		byte[] image = new byte[600];
		for (int i = 0; i < image.length; i++)
			image[i] = (byte) (i * 7);
		Files.write(firmware.toPath(), image);
		String shown = answering(command("ru.evvalix.monitor.perspectives.fasftc.flash"), dialog -> {
			((Text) find(dialog, c -> c instanceof Text)).setText(firmware.getPath());
			press(I18n.getMessageForKey("FlashDialog.Start")).to(dialog);
		}, close());
		assertTrue(shown, shown.contains(I18n.getMessageForKey("FlashDialog.Success")));
		assertEquals("firmware 600", device.get("get firmware"));
	}

	/** Job 35: clearing the memory empties the archive; diagnostics show the faulty unit. */
	@Test
	public void memoryClearsAndDiagnosticsShowTheFault() throws Exception {
		connect("fas", FAS_ID);
		String shown = answering(command("ru.evvalix.monitor.perspectives.fasftc.clearmemory"),
				press(IDialogConstants.OK_LABEL), close());
		assertTrue(shown, shown.contains(I18n.getMessageForKey("ClearMemory.Cleaned")));
		assertEquals("used 0", device.get("get used"));
		device.set("diag 32"); // GPS
		shown = answering(command("ru.evvalix.monitor.perspectives.fasftc.diagnostics"), close());
		String error = "\n" + I18n.getMessageForKey("Common.Error");
		assertEquals(shown, 1, shown.split(error, -1).length - 1);
	}

	/** Job 37: the connection parameters chosen in their dialog reconnect the terminal. */
	@Test
	public void connectionParametersReconnectTheTerminal() throws Exception {
		connect("fas", FAS_ID);
		List<String> units = new ArrayList<>();
		status.addPropertyChangeListener("lblUnitInfo", e -> units.add(String.valueOf(e.getNewValue())));
		PreferenceStore.savePropertyToStore("port", "/dev/ttyUSB8");
		answering(command("ru.evvalix.monitor.perspectives.fasftc.connectionparams"), dialog -> {
			Combo ports = (Combo) find(dialog, c -> c instanceof Combo && ((Combo) c).indexOf(Device.PORT) >= 0);
			ports.select(ports.indexOf(Device.PORT));
			ports.notifyListeners(SWT.Selection, new Event());
			press(I18n.getMessageForKey("Common.Buttons.Save")).to(dialog);
		});
		assertEquals(Device.PORT, PreferenceStore.getPropertyFromStore("port"));
		assertTrue(units.toString(), Ui.waitFor(() -> units.size() > 1 && units.get(units.size() - 1).contains(FAS_ID), 20000));
	}

	/** Job 38: RPM calibration started and stopped from the settings shows the terminal's coefficient. */
	@Test
	public void rpmCalibrationShowsTheTerminalsCoefficient() throws Exception {
		connect("fas", FAS_ID);
		Control link = find(main(), c -> c instanceof Hyperlink
				&& I18n.getMessageForKey("RPMImpulse.Calibrate.Tooltip").equals(c.getToolTipText()));
		Event enter = new Event();
		enter.character = '\r';
		answering(() -> {
			link.notifyListeners(SWT.KeyDown, enter);
			return null;
		}, close(), dialog -> {
			((Text) find(dialog, c -> c instanceof Text)).setText("1000");
			press(I18n.getMessageForKey("AbstractDialog.StartCalibration")).to(dialog);
			device.set("rpmimp 3000");
			Button stop = (Button) find(dialog, c -> c instanceof Button
					&& I18n.getMessageForKey("AbstractDialog.StopCalibration").equals(((Button) c).getText()));
			assertTrue(Ui.waitFor(stop::isEnabled, 20000));
			press(stop.getText()).to(dialog);
		});
		// 3000 impulses in 15..17 s at 1000 rpm: 60 * 3000 / (1000 * s)
		Text coefficient = (Text) find(main(), c -> c instanceof Text
				&& I18n.getMessageForKey("RPMImpulse.Recalc").equals(c.getToolTipText()));
		assertTrue(Ui.waitFor(() -> Double.parseDouble(coefficient.getText().replace(',', '.')) > 10, 5000));
		assertTrue(coefficient.getText(), Double.parseDouble(coefficient.getText().replace(',', '.')) <= 12);
	}

	@After
	public void leave() throws Exception {
		((ChangeLog) ChangeLogBean.getBean(ChangeLog.class, "ChangeLog")).resetChanges();
		Ui.execute("ru.evvalix.monitor.preference.sensor");
		if (device != null)
			device.close();
	}

	private void connect(String kind, String vehicleId) throws Exception {
		device = new Device(kind);
		PreferenceStore.savePropertyToStore("port", Device.PORT);
		PreferenceStore.savePropertyToStore("transport", "FAS_SERIAL_TRANSPORT");
		Ui.execute("ru.evvalix.monitor.preference.terminal");
		assertTrue(status.getLblUnitInfo(), Ui.waitFor(() -> String.valueOf(status.getLblUnitInfo()).contains(vehicleId)
				&& core.getCurrentFirmware() != null, 20000));
		assertTrue(Ui.waitFor(() -> find(main(), c -> c instanceof Text && "internet".equals(((Text) c).getText())) != null, 10000));
	}

	private String config() {
		try {
			return device.get("get config");
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	/**
	 * Runs the action; each window that opens meanwhile or within 30 s gets the next answer in turn.
	 * Returns the windows' titles and label texts.
	 */
	private static String answering(Callable<?> action, Answer... answers) throws Exception {
		Display display = Display.getCurrent();
		Shell main = main();
		Set<Shell> seen = new HashSet<>();
		StringBuilder texts = new StringBuilder();
		int[] next = { 0 };
		Throwable[] failure = { null };
		boolean[] stop = { false };
		display.timerExec(300, new Runnable() {
			public void run() {
				if (stop[0])
					return;
				display.timerExec(200, this);
				for (Shell shell : display.getShells())
					if (shell != main && shell.isVisible() && seen.add(shell)) {
						texts.append(shell.getText()).append(texts(shell));
						try {
							if (failure[0] != null || next[0] == answers.length)
								shell.close(); // nothing unasked for stays open
							else
								answers[next[0]++].to(shell);
						} catch (Throwable t) {
							failure[0] = t;
							shell.dispose();
						}
						return;
					}
			}
		});
		try {
			action.call();
			Ui.waitFor(() -> next[0] == answers.length || failure[0] != null, 30000);
			Ui.waitFor(() -> false, 300);
		} finally {
			stop[0] = true;
		}
		if (failure[0] != null)
			throw new AssertionError(failure[0]);
		assertEquals("dialogs answered\n" + texts, answers.length, next[0]);
		return texts.toString();
	}

	private static Answer press(String label) {
		return dialog -> find(dialog, c -> c instanceof Button && label.equals(((Button) c).getText().replace("&", "")))
				.notifyListeners(SWT.Selection, new Event());
	}

	private static Answer close() {
		return Shell::close;
	}

	private static Callable<?> command(String id) {
		return () -> {
			Ui.execute(id);
			return null;
		};
	}

	/**
	 * Types the path into the native file dialog that opens next (xdotool, X11): ctrl+a to save, ctrl+l to
	 * open. A file to open is copied there only once typed (the dialog completes names that exist).
	 */
	private static void typeFileName(String key, String path, String from) throws Exception {
		new ProcessBuilder("sh", "-c", "[ -z \"$2\" ] || rm -rf \"${1%/*}\"; sleep 3; xdotool key $0; sleep 1; xdotool type --delay 50 \"$1\"; sleep 1; [ -z \"$2\" ]"
				+ " || { mkdir -p \"${1%/*}\"; cp \"$2\" \"$1\"; }; sleep 1; import -window root /tmp/tj/s-$0.png; xdotool key Return", key, path, from).start();
	}

	private static Shell main() {
		return PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();
	}

	private static Control find(Control control, Predicate<Control> test) {
		if (test.test(control))
			return control;
		if (control instanceof Composite)
			for (Control child : ((Composite) control).getChildren()) {
				Control found = find(child, test);
				if (found != null)
					return found;
			}
		return null;
	}

	private static String texts(Control control) {
		String text = control instanceof Label ? "\n" + ((Label) control).getText() : "";
		if (control instanceof Composite)
			for (Control child : ((Composite) control).getChildren())
				text += texts(child);
		return text;
	}

	private static List<String> tabs(Control control) {
		List<String> texts = new ArrayList<>();
		if (control instanceof CTabFolder)
			for (CTabItem item : ((CTabFolder) control).getItems())
				texts.add(item.getText());
		if (control instanceof Composite)
			for (Control child : ((Composite) control).getChildren())
				texts.addAll(tabs(child));
		return texts;
	}

	private static String hex(String text) {
		StringBuilder hex = new StringBuilder();
		for (byte b : text.getBytes())
			hex.append(String.format("%02x", b));
		return hex.toString();
	}
}
