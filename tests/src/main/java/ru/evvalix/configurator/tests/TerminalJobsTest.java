package ru.evvalix.configurator.tests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.Callable;

import org.eclipse.core.runtime.jobs.Job;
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
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.forms.widgets.Hyperlink;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import ru.evvalix.configurator.statusline.StatusLineBean;
import ru.evvalix.configurator.statusline.StatusProperties;
import ru.evvalix.configurator.terminal.core.Core;
import ru.evvalix.configurator.terminal.core.ITransportJob;
import ru.evvalix.configurator.terminal.monitoring.MonitoringView;
import ru.evvalix.configurator.terminal.shared.BeanFactory;
import ru.evvalix.configurator.terminal.shared.FirmwareEvent;
import ru.evvalix.configurator.utils.shared.ChangeLog;
import ru.evvalix.configurator.utils.shared.ChangeLogBean;
import ru.evvalix.configurator.utils.shared.I18n;
import ru.evvalix.configurator.utils.shared.store.PreferenceStore;

/**
 * Terminal mode on the device stand-in, as a user reaches it: the terminal perspective
 * (Mode menu), the settings and monitoring views, the Terminal menu's commands and their dialogs.
 * In name order, the longest connection last.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class TerminalJobsTest {

	private static final String FAS_ID = "33554433";

	private final Core core = BeanFactory.getBean(Core.class, "Core");
	private final String SAVE = I18n.getMessageForKey("Common.Buttons.Save");
	private final StatusProperties status = StatusLineBean.getBean(StatusProperties.class, "StatusProperties");
	Device device;

	/** What a dialog that opens gets from the user. */
	interface Answer {
		void to(Shell dialog) throws Exception;
	}

	/** The FAS terminal is identified and shown; an edited setting saved lands in the terminal. */
	@Test
	public void fasTerminalConnectsAndSavesAnEditedSetting() throws Exception {
		connect("fas", FAS_ID);
		assertEquals("ru.evvalix.monitor.perspectives.fasftc", Ui.activePerspective());
		List<String> tabs = tabs(Ui.mainShell());
		assertTrue(tabs.toString(), tabs.contains(I18n.getMessageForKey("Common.Pages.Inputs")) && !tabs.contains("CAN"));
		assertTrue(status.getLblUnitInfo(), status.getLblUnitInfo().contains("FAS Standard"));
		type("internet", "apn.test");
		String shown = answering(Ui.command("ru.evvalix.monitor.perspectives.fasftc.savepreferences"), press(SAVE), close());
		assertTrue(shown, shown.contains(I18n.getMessageForKey("Common.Prefs.Saved")));
		assertTrue(Ui.waitFor(() -> config().contains(hex("apn.test")), 5000));
	}

	/**
	 * The second-generation terminal opens its own viewer (CAN tab), and its speed calibration,
	 * reached by the speed editor's Calibrate link, shows the terminal's coefficient.
	 */
	@Test
	public void speedCalibrationOnASecondGenerationTerminalShowsItsCoefficient() throws Exception {
		connect("gen2", "203000001");
		assertTrue(tabs(Ui.mainShell()).contains("CAN"));
		String coeff = I18n.getMessageForKey("AbstractUniversalSpeed2.CoeffCalibr");
		Control link = Ui.find(Ui.mainShell(), c -> c instanceof Hyperlink && Ui.find(c.getParent(),
				t -> t instanceof Text && coeff.equals(t.getToolTipText())) != null);
		calibrate(link, "100", "speedimp 500", press(I18n.getMessageForKey("Common.Buttons.Continue")), close());
		Text coefficient = (Text) Ui.find(Ui.mainShell(), c -> c instanceof Text && coeff.equals(c.getToolTipText()));
		assertTrue(coefficient.getText(), Ui.waitFor(() -> "5".equals(coefficient.getText()), 5000)); // 500 impulses in 100 m
	}

	/** The monitoring view follows the terminal's monitoring replies. */
	@Test
	public void monitoringViewFollowsTheTerminal() throws Exception {
		connect("fas", FAS_ID);
		device.set("rpm 4321");
		assertTrue(Ui.waitFor(() -> Ui.find(Ui.mainShell(), c -> c instanceof Label && "4321".equals(((Label) c).getText())) != null, 10000));
	}

	/**
	 * The monitoring view opened on a connected terminal, with a connect event before its first run,
	 * shows the monitors once and clears them at the disconnect.
	 */
	@Test
	public void monitoringViewOpenedDuringAConnectClearsAtTheDisconnect() throws Exception {
		connect("fas", FAS_ID);
		IWorkbenchPage page = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
		page.hideView(page.findView(MonitoringView.ID));
		MonitoringView view = (MonitoringView) page.showView(MonitoringView.ID);
		FirmwareEvent event = new FirmwareEvent(core.getCurrentFirmware());
		view.initialize(event);
		String rpms = I18n.getMessageForKey("RPM.Rpms");
		// one job run takes both queued activations
		assertTrue(Ui.waitFor(() -> labels(Ui.mainShell(), rpms) > 0, 5000));
		assertEquals(1, labels(Ui.mainShell(), rpms));
		view.terminate(event);
		assertTrue(Ui.waitFor(() -> labels(Ui.mainShell(), rpms) == 0, 5000));
	}

	/**
	 * Monitoring goes on after Diagnostics whose command came while the last request of a
	 * monitoring round was unanswered (the stand-in holds that reply until the command is queued).
	 */
	@Test
	public void monitoringGoesOnAfterDiagnosticsDuringAMonitoringRequest() throws Exception {
		connect("fas", FAS_ID);
		ITransportJob transport = core.getCurrentFirmware().getTransport();
		boolean last = false;
		for (int round = 0; round < 10 && !last; round++) {
			device.set("hold");
			assertTrue(Ui.waitFor(() -> "held True".equals(device("held")), 10000));
			last = transport.isEmpty(); // nothing of the round left to send
			if (!last)
				device.set("release");
		}
		assertTrue(last);
		answering(() -> {
			Ui.execute("ru.evvalix.monitor.perspectives.fasftc.diagnostics");
			device.set("release");
			return null;
		}, close());
		device.set("rpm 2345");
		assertTrue(Ui.waitFor(() -> Ui.find(Ui.mainShell(), c -> c instanceof Label && "2345".equals(((Label) c).getText())) != null, 10000));
	}

	/**
	 * The connection chosen in the connection parameters takes effect at once: over USB the terminal is
	 * lost, back on its serial port (Service > Preferences, the same dialog) it is found again.
	 */
	@Test
	public void connectionParametersMoveTheTerminalConnection() throws Exception {
		connect("fas", FAS_ID);
		answering(Ui.command("ru.evvalix.monitor.perspectives.fasftc.connectionparams"), dialog -> {
			choose(dialog, "USB ( Evvalix Profi/Optim/Light)", "COM ( Evvalix FAS/FTC)");
			press(SAVE).to(dialog);
		});
		assertEquals("FAS_USB_TRANSPORT", PreferenceStore.getPropertyFromStore("transport"));
		assertTrue(Ui.waitFor(() -> I18n.getMessageForKey("ConnectionStatusLine.Noequipment").equals(status.getLblUnitInfo()), 5000));
		answering(Ui.command("ru.evvalix.monitor.preference.handler"), dialog -> {
			choose(dialog, "COM ( Evvalix FAS/FTC)", "USB ( Evvalix Profi/Optim/Light)");
			Combo ports = (Combo) Ui.find(dialog, c -> c instanceof Combo && ((Combo) c).indexOf(Device.PORT) >= 0);
			ports.select(ports.indexOf(Device.PORT));
			ports.notifyListeners(SWT.Selection, new Event());
			press(SAVE).to(dialog);
		});
		assertTrue(status.getLblUnitInfo(), Ui.waitFor(() -> status.getLblUnitInfo().contains(FAS_ID), 20000));
	}

	/** RPM calibration started and stopped from the settings shows the terminal's coefficient. */
	@Test
	public void rpmCalibrationShowsTheTerminalsCoefficient() throws Exception {
		connect("fas", FAS_ID);
		calibrate(link("RPMImpulse.Calibrate.Tooltip"), "1000", "rpmimp 3000", close());
		// 3000 impulses in 13..17 s (whole seconds from the start command) at 1000 rpm: 60 * 3000 / (1000 * s)
		Text coefficient = (Text) Ui.find(Ui.mainShell(), c -> c instanceof Text
				&& I18n.getMessageForKey("RPMImpulse.Recalc").equals(c.getToolTipText()));
		assertTrue(Ui.waitFor(() -> Double.parseDouble(coefficient.getText().replace(',', '.')) > 10, 5000));
		assertTrue(coefficient.getText(), Double.parseDouble(coefficient.getText().replace(',', '.')) < 14);
	}

	/** The FTC terminal gets the FTC viewer; its fuel calibration shows the terminal's coefficient. */
	@Test
	public void calibrationOfAnFtcFuelMeterShowsTheTerminalsCoefficient() throws Exception {
		connect("ftc", "100663297");
		assertTrue(status.getLblUnitInfo(), status.getLblUnitInfo().contains("FTC"));
		Control link = link("FTCUniversalInput.Calibrate.Tooltip");
		calibrate(link, "50", "speedimp 250", close());
		// 50 litres over 250 impulses: 5000 / 250 = 20 hundredths of a litre an impulse
		Combo coefficient = (Combo) Ui.find(link.getParent(), c -> c instanceof Combo);
		assertTrue(coefficient.getText(), Ui.waitFor(() -> "20".equals(coefficient.getText()), 5000));
	}

	private static Control link(String tooltip) {
		return Ui.find(Ui.mainShell(), c -> c instanceof Hyperlink && I18n.getMessageForKey(tooltip).equals(c.getToolTipText()));
	}

	/**
	 * Opens a calibration dialog through the settings link (the save question, if it comes, answered Save; the
	 * saving's own windows given the answers), enters the value, starts, lets the terminal count the impulses and stops.
	 */
	private void calibrate(Control link, String value, String counted, Answer... saving) throws Exception {
		List<Answer> answers = new ArrayList<>(Arrays.asList(saving));
		answers.add(dialog -> {
			((Text) Ui.find(dialog, c -> c instanceof Text)).setText(value);
			press(I18n.getMessageForKey("AbstractDialog.StartCalibration")).to(dialog);
			Button stop = (Button) Ui.find(dialog, c -> c instanceof Button
					&& I18n.getMessageForKey("AbstractDialog.StopCalibration").equals(((Button) c).getText()));
			assertTrue(Ui.waitFor(() -> stop.isEnabled() && !device("get cal").endsWith("None"), 20000));
			device.set(counted); // counted since the start command
			press(stop.getText()).to(dialog);
		});
		viaLink(link, answers.toArray(new Answer[0]));
	}

	/**
	 * Opens a dialog through a settings link, as Enter on it does (the save question, if it comes, answered Save);
	 * returns the windows' titles and texts.
	 */
	private String viaLink(Control link, Answer... answers) throws Exception {
		Event enter = new Event();
		enter.character = '\r';
		answers[0] = askedToSave(SAVE, answers[0]);
		return answering(() -> {
			link.notifyListeners(SWT.KeyDown, enter);
			return null;
		}, answers);
	}

	/**
	 * The Profi's accelerometer calibration, started from the Aux page's link, ends calibrated once the
	 * terminal reports it (the dialog ends itself then, before its two minutes let Stop be pressed).
	 */
	@Test
	public void accelerometerCalibrationOfAProfiEndsCalibrated() throws Exception {
		connect("profi", "202000001");
		String accelerometer = I18n.getMessageForKey("AccelerometerEditor.Hdr.Tooltip");
		Control link = Ui.find(Ui.mainShell(), c -> c instanceof Hyperlink && Ui.find(c.getParent(),
				t -> t instanceof Combo && accelerometer.equals(t.getToolTipText())) != null);
		String shown = viaLink(link, press(I18n.getMessageForKey("AbstractDialog.StartCalibration")), close());
		assertTrue(shown, shown.contains("Откалиброван"));
		assertEquals("accel 3", device("get accel"));
	}

	/**
	 * The settings exported to a file (Export), changed on the terminal, imported back (Import) are
	 * written to the terminal again.
	 */
	@Test
	public void fasSettingsGoToAFileAndBackToTheTerminal() throws Exception {
		connect("fas", FAS_ID);
		File file = exportSettings();
		assertTrue(new String(Files.readAllBytes(file.toPath())).contains("<apn>internet</apn>"));
		type("internet", "apn.changed");
		answering(Ui.command("ru.evvalix.monitor.perspectives.fasftc.savepreferences"), press(SAVE), close());
		assertTrue(Ui.waitFor(() -> config().contains(hex("apn.changed")), 5000));
		assertTrue(importSettings(file), Ui.waitFor(() -> config().contains(hex("internet\0")), 5000));
	}

	/** A universal input's name imported to the terminal and read back from it is exported without its zero byte. */
	@Test
	public void inputNameReadFromTheTerminalGoesThroughAFile() throws Exception {
		connect("fas", FAS_ID);
		File file = exportSettings();
		Files.write(file.toPath(), new String(Files.readAllBytes(file.toPath()))
				.replaceAll("<univInputDevice>.*</univInputDevice>", "<univInputDevice>Pump</univInputDevice>").getBytes());
		importSettings(file);
		assertTrue(Ui.waitFor(() -> config().contains(hex("Pump\0")), 5000));
		String exported = new String(Files.readAllBytes(exportSettings().toPath()));
		assertTrue(exported, exported.contains("<univInputDevice>Pump</univInputDevice>") && exported.indexOf(0) < 0);
	}

	/** A firmware file flashed through the flash dialog reaches the terminal whole. */
	@Test
	public void firmwareFileIsFlashedWhole() throws Exception {
		connect("fas", FAS_ID);
		File image = File.createTempFile("firmware", ".bin");
		byte[] bytes = new byte[1000];
		new Random(1).nextBytes(bytes);
		Files.write(image.toPath(), bytes);
		String shown = terminalCommand("flash", dialog -> {
			((Text) Ui.find(dialog, c -> c instanceof Text)).setText(image.getPath());
			press(I18n.getMessageForKey("FlashDialog.Start")).to(dialog);
		}, close());
		assertTrue(shown, shown.contains(I18n.getMessageForKey("FlashDialog.Success")));
		assertEquals("firmware 1000", device.get("get firmware"));
	}

	/** Clear memory empties the terminal's archive; diagnostics shows the unit the terminal reports failed. */
	@Test
	public void clearMemoryAndDiagnosticsShowTheTerminalsAnswers() throws Exception {
		connect("fas", FAS_ID);
		String shown = answering(Ui.command("ru.evvalix.monitor.perspectives.fasftc.clearmemory"),
				press(IDialogConstants.OK_LABEL), close());
		assertTrue(shown, shown.contains(I18n.getMessageForKey("ClearMemory.Cleaned")));
		assertEquals("used 0", device.get("get used"));
		device.set("diag 256"); // the modem
		String ok = I18n.getMessageForKey("Common.Buttons.OK"), error = I18n.getMessageForKey("Common.Error");
		shown = answering(Ui.command("ru.evvalix.monitor.perspectives.fasftc.diagnostics"), close());
		assertTrue(shown, shown.contains("GSM:\n\n" + error) && shown.contains("GPS:\n\n" + ok) && shown.contains("RTC:\n\n" + ok));
	}

	/**
	 * Export: unsaved changes are left unsaved, the export dialog gets a vehicle name, its file dialog a new
	 * file; returns the file written.
	 */
	private File exportSettings() throws Exception {
		File file = new File(System.getProperty("java.io.tmpdir"), "terminal" + System.nanoTime() + ".xml");
		Answer export = dialog -> {
			((Text) Ui.find(dialog, c -> c instanceof Text)).setText("Truck");
			Ui.typeFileName(file);
			press(SAVE).to(dialog);
		};
		String shown = terminalCommand("export", export, close());
		assertTrue(shown, shown.contains(I18n.getMessageForKey("ImportExportAdapter.Export.Success")) && file.length() > 0);
		return file;
	}

	/** Import of the file, through its file dialog; returns the messages shown. */
	private String importSettings(File file) throws Exception {
		Ui.typeFileName(file);
		return terminalCommand("import", close(), close());
	}

	/** A Terminal menu command, as a user runs it: unsaved changes are left unsaved when it asks. */
	private String terminalCommand(String name, Answer... answers) throws Exception {
		return answering(Ui.command("ru.evvalix.monitor.perspectives.fasftc." + name), Arrays.stream(answers)
				.map(answer -> askedToSave(I18n.getMessageForKey("PreferencesSaveProxy.Nosave"), answer)).toArray(Answer[]::new));
	}

	/** The program's startup listener, which switches the engines with the perspectives, is in place. */
	@BeforeClass
	public static void started() {
		assertTrue(Ui.waitFor(() -> Job.getJobManager().find("earlyStartup").length == 0, 60000));
	}

	@After
	public void leave() throws Exception {
		((ChangeLog) ChangeLogBean.getBean(ChangeLog.class, "ChangeLog")).resetChanges();
		PreferenceStore.savePropertyToStore("transport", "FAS_SERIAL_TRANSPORT");
		Ui.execute("ru.evvalix.monitor.preference.sensor");
		Ui.waitFor(() -> false, 1000); // the port closes on a thread of its own
		if (device != null)
			device.close();
	}

	void connect(String kind, String vehicleId) throws Exception {
		connect(kind, vehicleId, false);
	}

	/** The terminal on its serial port, or over USB (the libusb stand-in). */
	void connect(String kind, String vehicleId, boolean usb) throws Exception {
		device = new Device(kind, usb);
		PreferenceStore.savePropertyToStore("port", Device.PORT);
		PreferenceStore.savePropertyToStore("transport", usb ? "FAS_USB_TRANSPORT" : "FAS_SERIAL_TRANSPORT");
		Ui.execute("ru.evvalix.monitor.preference.terminal");
		assertTrue(status.getLblUnitInfo(), Ui.waitFor(() -> String.valueOf(status.getLblUnitInfo()).contains(vehicleId)
				&& core.getCurrentFirmware() != null, 20000));
		assertTrue(Ui.waitFor(() -> Ui.find(Ui.mainShell(), c -> c instanceof Text && "internet".equals(((Text) c).getText())) != null, 10000));
	}

	/** Types into the field of the settings view that shows that text or tooltip, as a user does. */
	static void type(String shown, String text) {
		Text field = (Text) Ui.find(Ui.mainShell(), c -> c instanceof Text
				&& (shown.equals(((Text) c).getText()) || shown.equals(c.getToolTipText())));
		if (field != null)
			field.setText(text);
	}

	private static void choose(Shell dialog, String radio, String other) {
		Button chosen = (Button) Ui.find(dialog, c -> c instanceof Button && I18n.getMessageForKey(radio).equals(((Button) c).getText()));
		((Button) Ui.find(dialog, c -> c instanceof Button && I18n.getMessageForKey(other).equals(((Button) c).getText()))).setSelection(false);
		chosen.setSelection(true);
		chosen.notifyListeners(SWT.Selection, new Event());
	}

	private String config() {
		return device("get config");
	}

	String device(String query) {
		try {
			return device.get(query);
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	/**
	 * Runs the action; each window that opens meanwhile or within 30 s gets the next answer in turn.
	 * Returns the windows' titles and label texts.
	 */
	static String answering(Callable<?> action, Answer... answers) throws Exception {
		Display display = Display.getCurrent();
		Shell main = Ui.mainShell();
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
				if (Ui.opening())
					return;
				for (Shell shell : display.getShells())
					if (shell != main && shell.isVisible() && seen.add(shell)) {
						texts.append(shell.getText()).append(texts(shell));
						try {
							if (failure[0] != null || next[0] == answers.length)
								shell.close(); // nothing unasked for stays open
							else
								answers[next[0]++].to(shell);
						} catch (Again again) {
							next[0]--;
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
			throw new AssertionError(texts.toString(), failure[0]);
		assertEquals("dialogs answered\n" + texts, answers.length, next[0]);
		return texts.toString();
	}

	static Answer press(String label) {
		return dialog -> Ui.find(dialog, c -> c instanceof Button && label.equals(((Button) c).getText().replace("&", "")))
				.notifyListeners(SWT.Selection, new Event());
	}

	static Answer close() {
		return Shell::close;
	}

	/** Thrown by an answer that leaves its turn to the next window. */
	static class Again extends RuntimeException {
	}

	/**
	 * The question whether to save changed settings, which the program asks only while some are changed, gets
	 * that button; the next window gets the answer.
	 */
	static Answer askedToSave(String button, Answer answer) {
		String nosave = I18n.getMessageForKey("PreferencesSaveProxy.Nosave");
		return dialog -> {
			if (Ui.find(dialog, c -> c instanceof Button && nosave.equals(((Button) c).getText().replace("&", ""))) == null) {
				answer.to(dialog);
				return;
			}
			press(button).to(dialog);
			throw new Again();
		};
	}

	private static int labels(Control control, String text) {
		int n = control instanceof Label && text.equals(((Label) control).getText()) ? 1 : 0;
		if (control instanceof Composite)
			for (Control child : ((Composite) control).getChildren())
				n += labels(child, text);
		return n;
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

	static String hex(String text) {
		StringBuilder hex = new StringBuilder();
		for (byte b : text.getBytes())
			hex.append(String.format("%02x", b));
		return hex.toString();
	}
}
