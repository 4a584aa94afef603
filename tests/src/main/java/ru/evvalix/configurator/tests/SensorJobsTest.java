package ru.evvalix.configurator.tests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.Callable;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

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
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Test;

import ru.evvalix.comm.shared.ComPortId;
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
import ru.evvalix.configurator.sensor.workflow.common.Sensor;
import ru.evvalix.configurator.sensor.workflow.common.SensorOnlineParameters;
import ru.evvalix.configurator.sensor.workflow.common.Tank;
import ru.evvalix.configurator.sensor.workflow.common.pages.factory.digital.Gen3rdPage3;
import ru.evvalix.configurator.sensor.workflow.core.BeanFactory;
import ru.evvalix.configurator.sensor.workflow.core.ControlBus;
import ru.evvalix.configurator.sensor.workflow.sensor.SensorEngine;
import ru.evvalix.configurator.utils.shared.I18n;
import ru.evvalix.configurator.utils.shared.store.PreferenceStore;

/**
 * Jobs 11-17, sensor mode, through the commands, screens and engines the program joins, against the
 * device stand-in; then the rules they rest on: no answer means no sensor, firmware only at 19200,
 * an inverted range is not saved.
 */
public class SensorJobsTest {
	private static final String DIGITAL = I18n.getMessageForKey("DigitalSensor.Hdr");
	private static final String ANALOG = I18n.getMessageForKey("AnalogSensor.Hdr");

	private static final SensorEngine engine = BeanFactory.getBean(SensorEngine.class, "Engine");
	private final AttachedDevicesBean bean = BeanFactory.getBean(AttachedDevicesBean.class, "AttachedDevicesBean");
	private final ControlBus control = BeanFactory.getBean(ControlBus.class, "ControlBus");

	private Device device;

	/** The stand-in of that kind on the port; the engine lets go of the port before the stand-in goes. */
	private Device open(String kind) throws Exception {
		stop();
		return device = new Device(kind);
	}

	@After
	public void stop() throws Exception {
		engine.setActive(false);
		if (device != null)
			device.close();
		device = null;
	}

	@org.junit.BeforeClass
	public static void dumper() throws Exception { // DEBUG
		java.io.PrintStream out = new java.io.PrintStream(new java.io.FileOutputStream("/tmp/sjt/console.txt"), true);
		System.setOut(out);
		System.setErr(out);
		Thread t = new Thread(() -> {
			while (true) {
				try {
					Thread.sleep(15000);
					StringBuilder b = new StringBuilder("=== THREADS " + new java.util.Date() + "\n");
					for (java.util.Map.Entry<Thread, StackTraceElement[]> e : Thread.getAllStackTraces().entrySet()) {
						if (Arrays.toString(e.getValue()).contains("ru.evvalix.configurator.sensor")) {
							b.append(e.getKey().getName()).append('\n');
							for (StackTraceElement el : e.getValue())
								b.append("\t").append(el).append('\n');
						}
					}
					out.println(b);
				} catch (Exception e) {
				}
			}
		});
		t.setDaemon(true);
		t.start();
	}

	@AfterClass
	public static void clearStack() throws Exception {
		PreferenceStore.stack.clear(); // the sensors handed over to calibration by the engine's stops
	}

	/** Job 11: a sensor at another speed than the settings' is found by the search, and its screen shows. */
	@Test
	public void searchFindsSensorAtItsSpeedAndShowsItsScreen() throws Exception {
		for (String kind : new String[] { "digital", "analog" }) {
			open(kind);
			connect(9600); // the stand-in answers at 19200
			Ui.waitFor(() -> false, 2000); // the engine's detector has the port open
			assertNotNull(Ui.closeNextDialog(command(DeviceSearchHandler.ID))); // "speed switched"
			assertEquals(19200, PreferenceStore.getIntPropertyFromStore("lls_transmitSpeed"));
			connected(kind.equals("digital") ? DIGITAL : ANALOG);
		}
	}

	/** Job 12: the max value edited on the screen and saved with its button lands in page 3. */
	@Test
	public void editedMaxValueIsWrittenToPage3() throws Exception {
		Device device = open("digital");
		connect(19200);
		connected(DIGITAL);
		text("maxIndicationValue").setText("3000");
		assertNull(Ui.closeNextDialog(this::pressSave)); // no error shown
		assertEquals("b80b", page(device, 3).substring(14, 18)); // bytes 7-8, LE
	}

	/** Job 13: the volume view shows the level the sensor reports; monitoring hides and shows it. */
	@Test
	public void volumeViewShowsLiveLevelWhileMonitoring() throws Exception {
		Device device = open("digital");
		connect(19200);
		connected(DIGITAL);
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

	/** Job 14: the history the sensor keeps is read when its view is opened and saved to a text file. */
	@Test
	public void historyIsReadAndSavedToFile() throws Exception {
		Device device = open("digital");
		connect(19200);
		Sensor sensor = connected(DIGITAL);
		sensor.setAutoReply(1); // the sensor logs the change
		control.actionSave(sensor);
		device.set("mh 7200000");
		connect(19200); // read anew
		connected(DIGITAL);
		page().showView(HistoryView.ID);
		String hours = I18n.getMessageForKey("History.Out.2") + " 2000";
		assertTrue(Ui.waitFor(() -> shown().contains(hours), 20000));
		File file = new File(System.getProperty("java.io.tmpdir"), "history.txt");
		file.delete();
		typeFileName(I18n.getMessageForKey("ActionHistSaveHandler.Hdr"), file.getPath());
		Ui.execute(ActionHistSaveHandler.ID);
		String saved = new String(Files.readAllBytes(file.toPath()), "Cp1251");
		assertTrue(saved, saved.contains("LLS 30160") && saved.contains(hours));
	}

	/** Job 15: a firmware file picked in the dialog is sent to the sensor frame by frame. */
	@Test
	public void firmwareFromFileIsLoadedIntoSensor() throws Exception {
		Device device = open("digital");
		connect(19200);
		connected(DIGITAL);
		File file = File.createTempFile("firmware", ".enc");
		// passport: 119, length, device type LLS 30160 (LE), version; then the frames in hex
		Files.write(file.toPath(), ("w\u0008\u0001\u0000\u0000\u00009.99" + "0003AABBCC" + "000211EE").getBytes("ISO-8859-1"));
		typeFileName(I18n.getMessageForKey("Common.Buttons.Open"), file.getPath());
		String success = I18n.getMessageForKey("LoadFirmware.Sensor.Success");
		assertTrue(agree(null, command(LoadFirmwareHandler.ID), texts -> texts.contains(success)));
		assertEquals("firmware 2", device.get("get firmware"));
	}

	/** Job 16: after the type is confirmed, the factory page 3 is written back. */
	@Test
	public void resetWritesFactoryPage3() throws Exception {
		Device device = open("digital");
		connect(19200);
		Sensor sensor = connected(DIGITAL);
		sensor.setTopBorder(3000);
		control.actionSave(sensor);
		String type = I18n.getMessageForKey("MainCore.Reset.DeviceUndefined.Digital3");
		agree(type, command(ResetToFactoryHandler.ID), texts -> true);
		assertEquals(hex(Arrays.copyOfRange(Gen3rdPage3.getBytes(), 1, 65)), page(device, 3));
	}

	/** Job 17: calibration opens on the sensor's port and takes the sensor into a tank. */
	@Test
	public void toCalibrationTakesTheSensorAlong() throws Exception {
		open("digital");
		connect(19200);
		connected(DIGITAL);
		try {
			agree(null, command(ToCalibrationHandler.ID), texts -> true);
			assertEquals("ru.evvalix.configurator.calibration.perspective", Ui.activePerspective());
			assertEquals(Device.PORT, PreferenceStore.getPropertyFromStore("calibrationPort"));
			assertTrue(Ui.waitFor(() -> bean.getTanks().values().stream().map(Tank::getSensors)
					.flatMap(s -> s.values().stream()).map(SensorOnlineParameters::getParameters)
					.anyMatch(p -> p.getName().trim().equals("LLS 30160")), 20000));
		} finally {
			agree(null, command("ru.evvalix.monitor.preference.sensor"), texts -> true);
			assertEquals(Ui.SENSOR_PERSPECTIVE, Ui.activePerspective());
		}
	}

	/** A device that does not speak the sensor protocol is not taken for a sensor by the search. */
	@Test
	public void searchFindsNoSensorWhereNoneAnswers() throws Exception {
		open("fas");
		connect(19200);
		Ui.waitFor(() -> false, 2000);
		assertNull(Ui.closeNextDialog(command(DeviceSearchHandler.ID)));
		assertEquals(19200, PreferenceStore.getIntPropertyFromStore("lls_transmitSpeed"));
		Ui.waitFor(() -> false, 2000);
		assertFalse(bean.currentSensor.isActive());
		assertFalse(shown().contains(DIGITAL) || shown().contains(ANALOG));
	}

	/** Firmware goes only at 19200: at another speed the user is told so and no file is asked for. */
	@Test
	public void firmwareLoadIsRefusedAtOtherSpeeds() throws Exception {
		open("digital");
		connect(9600);
		System.out.println("DBG baud=" + control.getBaudrate() + " window=" + PlatformUI.getWorkbench().getActiveWorkbenchWindow()); // DEBUG
		String told = Ui.closeNextDialog(command(LoadFirmwareHandler.ID));
		assertTrue(told, told.contains(I18n.getMessageForKey("LoadFirmware.checkSpeed.Sensor.19200")));
	}

	/** A min value above the max value is refused with a message, and nothing is written. */
	@Test
	public void invertedRangeIsNotSaved() throws Exception {
		Device device = open("digital");
		connect(19200);
		connected(DIGITAL);
		String before = page(device, 3);
		text("minIndicationValue").setText("1000");
		text("maxIndicationValue").setText("500");
		String told = Ui.closeNextDialog(this::pressSave);
		assertTrue(told, told.contains(I18n.getMessageForKey("ActionSaveHandler.InvalidMinMax")));
		assertEquals(before, page(device, 3));
	}

	/** Picks the stand-in's port from the list as Service > Preferences does; the engine restarts on it. */
	private static void connect(int speed) {
		engine.setActive(false); // a changed port setting restarts the engine
		assertTrue(Arrays.asList(ComPortId.getAvailablesComports()).contains(Device.PORT));
		PreferenceStore.savePropertyToStore("lls_comport", Device.PORT);
		PreferenceStore.savePropertyToStore("lls_transmitSpeed", speed);
		engine.setActive(true);
	}

	private Sensor connected(String header) {
		BooleanSupplier shows = () -> bean.currentSensor.isActive() && shown().contains(header);
		assertTrue(header, Ui.waitFor(shows, 30000));
		Ui.waitFor(() -> false, 2000); // the screen may be built anew for each type change still queued
		assertTrue(header, shows.getAsBoolean());
		return bean.currentSensor.getParameters();
	}

	private Object pressSave() {
		String save = I18n.getMessageForKey("AllSensors.Save");
		find(main(), c -> c instanceof Button && save.equals(((Button) c).getText())).notifyListeners(SWT.Selection, null);
		return null;
	}

	/**
	 * Runs the action, answering each dialog it opens as a user agreeing would (the combo set to the
	 * choice, then OK or Yes) until the texts answered satisfy done or 30 s pass.
	 */
	private static boolean agree(String choice, Callable<?> action, Predicate<String> done) throws Exception {
		Display display = Display.getCurrent();
		Shell main = main();
		StringBuilder texts = new StringBuilder();
		boolean[] stop = new boolean[1];
		display.timerExec(200, new Runnable() {
			public void run() {
				try {
				StringBuilder dbg = new StringBuilder("TICK"); // DEBUG
				for (Shell shell : display.getShells()) {
					dbg.append(" [" + shell.getText() + " v=" + shell.isVisible() + " main=" + (shell == main) + "]");
					if (shell != main && shell.isVisible()) {
						texts.append(shell.getText()).append('\n').append(texts(shell));
						Control combo = find(shell, c -> c instanceof Combo);
						if (combo != null && choice != null) {
							((Combo) combo).select(((Combo) combo).indexOf(choice));
							combo.notifyListeners(SWT.Modify, null);
						}
						Control ok = find(shell, c -> c instanceof Button && (Integer.valueOf(IDialogConstants.OK_ID)
								.equals(c.getData()) || Integer.valueOf(IDialogConstants.YES_ID).equals(c.getData())));
						if (ok != null)
							ok.notifyListeners(SWT.Selection, null);
					}
				}
				System.out.println(dbg);
				} catch (Throwable t) { t.printStackTrace(); }
				if (!stop[0])
					display.timerExec(200, this);
			}
		});
		action.call();
		boolean result = Ui.waitFor(() -> done.test(texts.toString()), 30000);
		Ui.waitFor(() -> false, 1000); // dialogs still coming are answered too
		stop[0] = true;
		System.out.println("AGREE: " + texts); // DEBUG
		return result;
	}

	/** Types the path into the native file dialog with that title once it opens (xdotool, X11). */
	private static void typeFileName(String title, String path) throws Exception {
		new ProcessBuilder("sh", "-c", "timeout 30 xdotool search --sync --name \"$0\" windowfocus --sync; sleep 0.5;"
				+ " xdotool key ctrl+a; xdotool type --delay 20 \"$1\"; sleep 1; xdotool key Return", title, path).start();
	}

	private static Callable<?> command(String id) {
		return () -> {
			Ui.execute(id);
			return null;
		};
	}

	private static Shell main() {
		return PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();
	}

	private static IWorkbenchPage page() {
		return PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
	}

	private static String shown() {
		return texts(main());
	}

	private static Text text(String name) {
		return (Text) find(main(), c -> c instanceof Text && name.equals(c.getData("name")) && !c.isDisposed());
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

	private static Control find(Control control, Predicate<Control> which) {
		if (which.test(control))
			return control;
		if (control instanceof Composite)
			for (Control child : ((Composite) control).getChildren()) {
				Control found = find(child, which);
				if (found != null)
					return found;
			}
		return null;
	}

	private static String page(Device device, int number) throws Exception {
		return device.get("page " + number).split(" ")[2];
	}

	private static String hex(byte[] bytes) {
		StringBuilder hex = new StringBuilder();
		for (byte b : bytes)
			hex.append(String.format("%02x", b));
		return hex.toString();
	}
}
