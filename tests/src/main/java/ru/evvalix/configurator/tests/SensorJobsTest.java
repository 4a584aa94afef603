package ru.evvalix.configurator.tests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.Predicate;
import java.util.regex.Pattern;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.forms.widgets.ExpandableComposite;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import ru.evvalix.configurator.sensor.handlers.ActionHistSaveHandler;
import ru.evvalix.configurator.sensor.handlers.AutoUpdateHandler;
import ru.evvalix.configurator.sensor.handlers.DeviceSearchHandler;
import ru.evvalix.configurator.sensor.handlers.LoadFirmwareHandler;
import ru.evvalix.configurator.sensor.handlers.MonitoringHandler;
import ru.evvalix.configurator.sensor.handlers.ResetToFactoryHandler;
import ru.evvalix.configurator.sensor.handlers.ToCalibrationHandler;
import ru.evvalix.configurator.sensor.screens.monitor.VolumeView;
import ru.evvalix.configurator.sensor.screens.root.HistoryView;
import ru.evvalix.configurator.sensor.workflow.common.AttachedDevicesBean;
import ru.evvalix.configurator.sensor.workflow.common.Monitor;
import ru.evvalix.configurator.sensor.workflow.common.Sensor;
import ru.evvalix.configurator.sensor.workflow.common.pages.factory.digital.Gen3rdPage3;
import ru.evvalix.configurator.sensor.workflow.core.BeanFactory;
import ru.evvalix.configurator.sensor.workflow.dialogs.ProgressModalEngine;
import ru.evvalix.configurator.statusline.StatusLineBean;
import ru.evvalix.configurator.statusline.StatusProperties;
import ru.evvalix.configurator.utils.shared.I18n;
import ru.evvalix.configurator.utils.shared.RuntimeEvent;
import ru.evvalix.configurator.utils.shared.store.PreferenceStore;

/**
 * Sensor mode, through the commands, screens and engines the program joins, against one
 * digital sensor stand-in; then the rules they rest on: firmware only at 19200, an inverted range is
 * not saved.
 * In name order: the reset writes the factory pages, which carry no model name for the firmware check.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class SensorJobsTest {
	private static final String DIGITAL = I18n.getMessageForKey("DigitalSensor.Hdr");

	private final AttachedDevicesBean bean = BeanFactory.getBean(AttachedDevicesBean.class, "AttachedDevicesBean");

	private static Device device;

	@BeforeClass
	public static void plugIn() throws Exception {
		device = new Device("digital");
	}

	@AfterClass
	public static void unplug() throws Exception {
		settings("/dev/ttyS0", 19200); // the port the tests start with
		device.close();
		PreferenceStore.stack.clear(); // the sensors handed over to calibration by the engine's stops
	}

	/** A sensor at another speed than the settings' is found by the search, and its screen shows. */
	@Test
	public void searchFindsSensorAtItsSpeedAndShowsItsScreen() throws Exception {
		settings(Device.PORT, 9600); // the stand-in answers at 19200
		String searching = I18n.getMessageForKey("Transport.Connection.Not");
		StatusProperties status = StatusLineBean.getBean(StatusProperties.class, "StatusProperties");
		assertTrue(Ui.waitFor(() -> searching.equals(status.getLblConnectionInfo().trim()), 20000)); // the engine restarted
		String told = Ui.closeNextDialog(Ui.command(DeviceSearchHandler.ID));
		assertTrue(told, told.contains(String.format(I18n.getMessageForKey("MainCore.SwitchSpeed"), 19200)));
		assertEquals(19200, PreferenceStore.getIntPropertyFromStore("lls_transmitSpeed"));
		connected();
	}

	/**
	 * An analog sensor: the label its screen shows carries the voltage measured (half of a 0-20 V
	 * input), not the bare key of its format.
	 */
	@Test
	public void analogReadingShowsItsVoltage() {
		Monitor monitor = new Monitor(255, 1);
		monitor.setAnalogSensorData(32768, 100050, 100000, 300000, 0, 20, false);
		assertTrue(monitor.getLabelN(), Pattern.matches("U = 10[.,]00 V", monitor.getLabelN()));
	}

	/** The max value edited on the screen and saved with its button lands in page 3. */
	@Test
	public void editedMaxValueIsWrittenToPage3() throws Exception {
		connected();
		text("maxIndicationValue").setText("3000");
		assertNull(Ui.closeNextDialog(this::pressSave)); // no error shown
		assertEquals("b80b", page(3).substring(14, 18)); // bytes 7-8, LE
	}

	/** The volume view shows the level the sensor reports; monitoring hides and shows it. */
	@Test
	public void volumeViewShowsLiveLevelWhileMonitoring() throws Exception {
		connected();
		device.set("level 1234");
		assertTrue(Ui.waitFor(() -> shown().contains("N = 1234"), 10000));
		Ui.execute(MonitoringHandler.ID);
		assertNull(page().findView(VolumeView.ID));
		Ui.execute(MonitoringHandler.ID);
		device.set("level 2000");
		assertTrue(Ui.waitFor(() -> shown().contains("N = 2000"), 10000));
		boolean auto = PreferenceStore.getBooleanPropertyFromStore(AutoUpdateHandler.store_key);
		Ui.execute("ru.evvalix.monitor.perspectives.lls.autoupdate");
		assertEquals(!auto, PreferenceStore.getBooleanPropertyFromStore(AutoUpdateHandler.store_key));
		Ui.execute("ru.evvalix.monitor.perspectives.lls.autoupdate");
	}

	/** The history the sensor keeps is read when its view is opened and saved to a text file. */
	@Test
	public void historyIsReadAndSavedToFile() throws Exception {
		Sensor sensor = connected();
		device.set("mh 7200000");
		sensor.setAutoReply(1); // the sensor logs the change
		assertNull(Ui.closeNextDialog(this::pressSave));
		connected();
		page().showView(HistoryView.ID);
		String hours = I18n.getMessageForKey("History.Out.2") + " 2000";
		assertTrue(Ui.waitFor(() -> shown().contains(hours), 20000));
		File file = File.createTempFile("history", ".txt");
		file.delete();
		Ui.typeFileName(file);
		Ui.execute(ActionHistSaveHandler.ID);
		page().hideView(page().findView(HistoryView.ID));
		String saved = new String(Files.readAllBytes(file.toPath()), "Cp1251");
		file.delete();
		assertTrue(saved, saved.contains("LLS 30160") && saved.contains(hours));
	}

	/** Firmware 2.40 is older than the sensor's 3.05: the user is asked first. */
	@Test
	public void firmwareOlderThanTheSensorsAsksFirst() throws Exception {
		String told = loadFirmware("2.40");
		assertTrue(told, told.contains(I18n.getMessageForKey("LoadFirmware.checkFirmware.OldFirmware")));
	}

	/** A firmware file picked in the dialog is sent to the sensor frame by frame. */
	@Test
	public void firmwareFromFileIsLoadedIntoSensor() throws Exception {
		String told = loadFirmware("9.99");
		assertTrue(told, told.contains(I18n.getMessageForKey("LoadFirmware.Sensor.Success")));
		assertEquals("firmware 2", device.get("get firmware"));
	}

	/** Picks a firmware file of the given version in the dialog and returns what the program said. */
	private String loadFirmware(String version) throws Exception {
		connected();
		File file = File.createTempFile("firmware", ".enc");
		// passport: 119, length, device type LLS 30160 (LE), version; then the frames in hex
		Files.write(file.toPath(), ("w\u0008\u0001\u0000\u0000\u0000" + version + "0003AABBCC" + "000211EE").getBytes("ISO-8859-1"));
		Ui.typeFileName(file);
		String success = I18n.getMessageForKey("LoadFirmware.Sensor.Success");
		String told = agree(null, Ui.command(LoadFirmwareHandler.ID), texts -> texts.contains(success));
		file.delete();
		return told;
	}

	/** After the type is confirmed, the factory page 3 is written back. */
	@Test
	public void resetWritesFactoryPage3() throws Exception {
		connected();
		text("maxIndicationValue").setText("3000");
		assertNull(Ui.closeNextDialog(this::pressSave));
		connected();
		String type = I18n.getMessageForKey("MainCore.Reset.DeviceUndefined.Digital3");
		agree(type, Ui.command(ResetToFactoryHandler.ID), texts -> true); // the reset is done when the command returns
		assertEquals(hex(Arrays.copyOfRange(Gen3rdPage3.getBytes(), 1, 65)), page(3));
	}

	/** Calibration opens with the sensor's port and speed. */
	@Test
	public void toCalibrationTakesTheSensorAlong() throws Exception {
		connected();
		try {
			agree(null, Ui.command(ToCalibrationHandler.ID), texts -> true);
			assertEquals("ru.evvalix.configurator.calibration.perspective", Ui.activePerspective());
			assertEquals(Device.PORT, PreferenceStore.getPropertyFromStore("calibrationPort"));
			assertEquals(19200, PreferenceStore.getIntPropertyFromStore("calibrationSpeed"));
			assertFalse(PreferenceStore.getBooleanPropertyFromStore("calibration_src_fas"));
		} finally {
			agree(null, Ui.command("ru.evvalix.monitor.preference.sensor"), texts -> true);
			assertEquals(Ui.SENSOR_PERSPECTIVE, Ui.activePerspective());
		}
	}

	/** Firmware goes only at 19200: at another speed the user is told so and no file is asked for. */
	@Test
	public void firmwareLoadIsRefusedAtOtherSpeeds() throws Exception {
		settings(Device.PORT, 9600);
		String told = Ui.closeNextDialog(Ui.command(LoadFirmwareHandler.ID));
		assertTrue(told, told.contains(I18n.getMessageForKey("LoadFirmware.checkSpeed.Sensor.19200")));
	}

	/** A firmware load that ends before its progress window shows (a frame refused at once) leaves no window open. */
	@Test
	public void progressClosedBeforeItShowsNeverOpens() {
		Display display = Display.getCurrent();
		List<Shell> before = Arrays.asList(display.getShells());
		boolean[] opened = new boolean[1], looked = new boolean[1];
		ProgressModalEngine progress = new ProgressModalEngine("FwLoadProgress");
		progress.schedule();
		progress.close();
		display.timerExec(2000, () -> {
			for (Shell shell : display.getShells())
				if (!before.contains(shell) && shell.isVisible()) {
					opened[0] = true;
					progress.close(); // it has no close button: only this ends its loop
				}
			looked[0] = true;
		});
		assertTrue(Ui.waitFor(() -> looked[0], 5000));
		assertFalse(opened[0]);
	}

	/** A min value above the max value is refused with a message, and nothing is written. */
	@Test
	public void invertedRangeIsNotSaved() throws Exception {
		connected();
		String before = page(3);
		text("minIndicationValue").setText("1000");
		text("maxIndicationValue").setText("500");
		String told = Ui.closeNextDialog(this::pressSave);
		assertTrue(told, told.contains(I18n.getMessageForKey("ActionSaveHandler.InvalidMinMax")));
		assertEquals(before, page(3));
	}

	/** Sets the sensor port and speed as Service > Preferences does: a change restarts the engine on them. */
	private static void settings(String port, int speed) {
		if (port.equals(PreferenceStore.getPropertyFromStore("lls_comport"))
				&& speed == PreferenceStore.getIntPropertyFromStore("lls_transmitSpeed"))
			return;
		PreferenceStore.savePropertyToStore("lls_comport", port);
		PreferenceStore.savePropertyToStore("lls_transmitSpeed", speed);
		PreferenceStore.getInstance().fireRuntimeEvent(RuntimeEvent.LLS_PREFERENCE_CHANGED);
	}

	/** The stand-in at its speed in the settings, and its screen shown. */
	private Sensor connected() {
		settings(Device.PORT, 19200);
		assertTrue(Ui.waitFor(() -> bean.currentSensor.isActive() && shown().contains(DIGITAL), 30000));
		Ui.waitFor(() -> false, 1000); // the screen may be built anew for a type change still queued
		assertTrue(Ui.waitFor(() -> text("maxIndicationValue") != null, 10000));
		return bean.currentSensor.getParameters();
	}

	private Object pressSave() {
		String save = I18n.getMessageForKey("AllSensors.Save");
		Ui.find(Ui.mainShell(), c -> c instanceof Button && save.equals(((Button) c).getText())).notifyListeners(SWT.Selection, null);
		return null;
	}

	/**
	 * Runs the action, answering each dialog it opens as a user agreeing would (the combo set to the
	 * choice, then OK or Yes) until the texts answered satisfy done or 30 s pass; returns those texts.
	 */
	private static String agree(String choice, Callable<?> action, Predicate<String> done) throws Exception {
		Display display = Display.getCurrent();
		Shell main = Ui.mainShell();
		StringBuilder texts = new StringBuilder();
		boolean[] stop = new boolean[1];
		display.timerExec(200, new Runnable() {
			public void run() {
				if (stop[0])
					return;
				if (Ui.opening()) {
					display.timerExec(200, this);
					return;
				}
				for (Shell shell : display.getShells()) {
					if (shell != main && shell.isVisible()) {
						texts.append(shell.getText()).append('\n').append(texts(shell));
						Control combo = Ui.find(shell, c -> c instanceof Combo);
						if (combo != null && choice != null) {
							((Combo) combo).select(((Combo) combo).indexOf(choice));
							combo.notifyListeners(SWT.Modify, null);
						}
						Control ok = Ui.find(shell, c -> c instanceof Button && (Integer.valueOf(IDialogConstants.OK_ID)
								.equals(c.getData()) || Integer.valueOf(IDialogConstants.YES_ID).equals(c.getData())));
						if (ok != null)
							ok.notifyListeners(SWT.Selection, null);
					}
				}
				display.timerExec(200, this);
			}
		});
		action.call();
		Ui.waitFor(() -> done.test(texts.toString()), 30000);
		Ui.waitFor(() -> false, 1000); // dialogs still coming are answered too
		stop[0] = true;
		return texts.toString();
	}

	private static IWorkbenchPage page() {
		return PlatformUI.getWorkbench().getWorkbenchWindows()[0].getActivePage();
	}

	private static String shown() {
		return texts(Ui.mainShell());
	}

	private static Text text(String name) {
		return (Text) Ui.find(Ui.mainShell(), c -> c instanceof Text && name.equals(c.getData("name")) && !c.isDisposed());
	}

	private static String texts(Control control) {
		String text = control instanceof Label ? ((Label) control).getText()
				: control instanceof Text ? ((Text) control).getText()
						: control instanceof ExpandableComposite ? ((ExpandableComposite) control).getText() : "";
		StringBuilder all = new StringBuilder(text).append('\n');
		if (control instanceof Composite)
			for (Control child : ((Composite) control).getChildren())
				all.append(texts(child));
		return all.toString();
	}

	private static String page(int number) throws Exception {
		return device.get("page " + number).split(" ")[2];
	}

	private static String hex(byte[] bytes) {
		StringBuilder hex = new StringBuilder();
		for (byte b : bytes)
			hex.append(String.format("%02x", b));
		return hex.toString();
	}
}
