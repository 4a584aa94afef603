package ru.evvalix.configurator.tests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.Consumer;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import ru.evvalix.configurator.calibration.CalibrationPerspective;
import ru.evvalix.configurator.calibration.handlers.AddSensorHandler;
import ru.evvalix.configurator.calibration.handlers.ClearAllHandler;
import ru.evvalix.configurator.calibration.handlers.ClearTerminalHandler;
import ru.evvalix.configurator.calibration.handlers.DiagrammHandler;
import ru.evvalix.configurator.calibration.handlers.ExportFileHandler;
import ru.evvalix.configurator.calibration.handlers.ExportLLDHandler;
import ru.evvalix.configurator.calibration.handlers.ExportSensorHandler;
import ru.evvalix.configurator.calibration.handlers.ExportTerminalHandler;
import ru.evvalix.configurator.calibration.handlers.ImportFileHandler;
import ru.evvalix.configurator.calibration.handlers.ImportLLDHandler;
import ru.evvalix.configurator.calibration.handlers.ImportSensorHandler;
import ru.evvalix.configurator.calibration.handlers.ImportTerminalHandler;
import ru.evvalix.configurator.calibration.handlers.MonitoringHandler;
import ru.evvalix.configurator.calibration.handlers.RemoveSensorHandler;
import ru.evvalix.configurator.calibration.handlers.TarPrefsHandler;
import ru.evvalix.configurator.sensor.workflow.calibration.CalibrationCore;
import ru.evvalix.configurator.sensor.workflow.calibration.CalibrationEngine;
import ru.evvalix.configurator.sensor.workflow.calibration.model.CalibrationBean;
import ru.evvalix.configurator.sensor.workflow.calibration.model.CalibrationVolumeRecord;
import ru.evvalix.configurator.sensor.workflow.common.AttachedDevicesBean;
import ru.evvalix.configurator.sensor.workflow.common.SensorOnlineParameters;
import ru.evvalix.configurator.sensor.workflow.common.Tank;
import ru.evvalix.configurator.sensor.workflow.common.enums.Stability;
import ru.evvalix.configurator.sensor.workflow.core.BeanFactory;
import ru.evvalix.configurator.sensor.workflow.core.ControlBus;
import ru.evvalix.configurator.utils.shared.I18n;
import ru.evvalix.configurator.utils.shared.RuntimeEvent;
import ru.evvalix.configurator.utils.shared.store.PreferenceStore;

/**
 * Jobs 18-26 (calibration mode) as a user takes them: the Calibration menu's and the calibration view's
 * commands and buttons, their dialogs answered, against the device stand-in reached through the calibration
 * port settings (sensors over serial).
 */
public class CalibrationJobsTest {

	/** The row an exported table ends with: one litre over the last, the sensor's top level (CalibrationDataWrapper). */
	private static final String CLOSING_ROW = "21:4095.0 ";
	private static ControlBus control;
	private static String OK;
	private static Device device;
	private static String kind;

	@BeforeClass
	public static void calibrationMode() throws Exception {
		control = BeanFactory.getBean(ControlBus.class, "ControlBus"); // the program's beans and texts, once it is up
		OK = I18n.getMessageForKey("Common.Buttons.OK");
		Thread dog = new Thread(() -> { // DBG
			while (true) {
				try { Thread.sleep(60000); } catch (InterruptedException e) { return; }
				dbg("DBG DUMP ----");
				for (java.util.Map.Entry<Thread, StackTraceElement[]> t : Thread.getAllStackTraces().entrySet()) {
					String st = java.util.Arrays.toString(t.getValue());
					if (st.contains("evvalix")) dbg("DBG " + t.getKey().getName() + ": " + st.replace(", ", "\n\t"));
				}
			}
		});
		dog.setDaemon(true);
		dog.start();
		PreferenceStore.savePropertyToStore("reverse", false);
		connect("digital");
		dialogs(press(IDialogConstants.YES_LABEL), () -> { Ui.execute("ru.evvalix.monitor.preference.calibration"); return null; });
		assertEquals(CalibrationPerspective.ID, Ui.activePerspective());
	}

	@AfterClass
	public static void sensorMode() throws Exception {
		dialogs(press(IDialogConstants.YES_LABEL), () -> { Ui.execute("ru.evvalix.monitor.preference.sensor"); return null; });
		device.close();
	}

	@After
	public void digitalSensorEmptyTable() throws Exception {
		if (!kind.equals("digital"))
			connect("digital");
		clean();
	}

	/** Ends a calibration left running and empties the table, as Stop and Clear all do. */
	private static void clean() throws Exception {
		if (control.getCalibrationInProc())
			dialogs(press(IDialogConstants.NO_LABEL), () -> click(button("ElementsAdapter.Stop")));
		PreferenceStore.savePropertyToStore("reverse", false);
		control.removeAllSensors("test");
		control.removeAllCalibrationRows("test", 1);
	}

	/** Job 18: a sensor added by its address is read from the device and polled; removing it empties the tank. */
	@Test
	public void sensorIsAddedAndRemoved() throws Exception {
		SensorOnlineParameters sensor = addSensor();
		assertEquals(1, sensor.getParameters().getAddress());
		assertEquals("LLS 30160", sensor.getParameters().getName());
		assertEquals(1, control.getSensorSwitcher().getCounter());
		List<String> seen = dialogs(press(OK), () -> { Ui.execute(RemoveSensorHandler.ID); return null; });
		assertEquals(1, seen.size());
		assertEquals(0, tank().getSensorsCount());
		assertEquals(0, control.getSensorSwitcher().getCounter());
	}

	/** Job 19: tank settings (reverse, full volume), then a step records the sensor's level against the volume. */
	@Test
	public void tankSettingsAndAStepRecordTheSensorLevel() throws Exception {
		dialogs(shell -> {
			Button reverse = find(shell, Button.class, null, SWT.CHECK);
			reverse.setSelection(true);
			reverse.notifyListeners(SWT.Selection, new Event());
			find(shell, Text.class, null, 0).setText("500");
			click(find(shell, Button.class, OK, SWT.PUSH));
		}, () -> { Ui.execute(TarPrefsHandler.ID); return null; });
		assertTrue(PreferenceStore.getBooleanPropertyFromStore("reverse"));
		assertEquals(500, PreferenceStore.getIntPropertyFromStore("volume"));
		addSensor();
		assertEquals(500, table()[0].getVolume());
		start(100);
		step(3000);
		CalibrationVolumeRecord[] table = table();
		assertEquals(2, table.length);
		assertEquals(400, table[1].getVolume());
		assertEquals(3000.0, table[1].getIndSensor0(), 0);
	}

	/** Job 20: the diagram shows a dot for each point of the table. */
	@Test
	public void diagramShowsTheTablePoints() throws Exception {
		fill();
		List<String> seen = dialogs(shell -> {
			org.eclipse.draw2d.FigureCanvas canvas = find(shell, org.eclipse.draw2d.FigureCanvas.class, null, 0);
			long dots = canvas.getContents().getChildren().stream()
					.filter(f -> f instanceof ru.evvalix.configurator.calibration.graph.ColoredDot).count();
			assertEquals(3, dots);
			shell.close();
		}, () -> { Ui.execute(DiagrammHandler.ID); return null; });
		assertEquals(1, seen.size());
	}

	/** Job 21: the table exported to a file, named in the file dialog, and imported back from it is the same. */
	@Test
	public void tableExportsToFileAndImportsBackEqual() throws Exception {
		String table = fill();
		File file = new File(System.getProperty("java.io.tmpdir"), "calibration" + System.nanoTime() + ".xml");
		file.deleteOnExit();
		typeFileName(file);
		List<String> seen = dialogs(press(OK), () -> { Ui.execute(ExportFileHandler.ID); return null; });
		assertTrue(seen.toString(), file.exists());
		clean();
		typeFileName(file);
		seen = dialogs(press(IDialogConstants.YES_LABEL), () -> { Ui.execute(ImportFileHandler.ID); return null; });
		assertEquals(seen.toString(), table + CLOSING_ROW, text(table()));
	}

	/** Job 22: exported to the sensor, the table sits in its calibration pages 8-14 and imports back the same. */
	@Test
	public void tableExportsToSensorAndImportsBackEqual() throws Exception {
		String table = fill();
		List<String> seen = dialogs(press(OK), () -> { Ui.execute(ExportSensorHandler.ID); return null; });
		// page 8: (volume in tenths, level) pairs, 4 bytes each, little-endian
		assertTrue(seen + " " + device.get("page 8"), device.get("page 8").startsWith("page 8 0000000000000000"
				+ "64000000e8030000" + "c8000000d0070000"));
		clean();
		addSensor();
		seen = dialogs(press(IDialogConstants.YES_LABEL), () -> { Ui.execute(ImportSensorHandler.ID); return null; });
		assertEquals(seen.toString(), table + CLOSING_ROW, text(table()));
	}

	/**
	 * Job 23: the terminal is reached for calibration over USB only (CalibrationTransport's terminal path is
	 * UsbHandler); with the sensors on the serial port, export, import and clear each tell the user the terminal
	 * is not connected and leave the table as it was.
	 */
	@Test
	public void terminalCommandsSayNoTerminalOverSerial() throws Exception {
		String table = fill();
		String[][] commands = { { ExportTerminalHandler.ID, "CalibrationCore.LOST_CONNECTION" },
				{ ImportTerminalHandler.ID, "CalibrationCore.LOST_CONNECTION" },
				{ ClearTerminalHandler.ID, "CalibrationCore.ClearTerminal.NoDevice" } };
		for (String[] command : commands) {
			List<String> seen = dialogs(press(OK), () -> { Ui.execute(command[0]); return null; });
			assertTrue(command[0] + ": " + seen, seen.toString().contains(I18n.getMessageForKey(command[1])));
		}
		assertEquals(table, text(table()));
	}

	/** Job 24: the indicator, put on the port in place of the sensor, takes the table and gives it back. */
	@Test
	public void tableExportsToIndicatorAndImportsBackEqual() throws Exception {
		String table = fill();
		connect("indicator");
		List<String> seen = dialogs(press(OK), () -> { Ui.execute(ExportLLDHandler.ID); return null; });
		// page 4: the levels, page 6: the litres, 2 bytes each
		assertTrue(seen + device.get("page 4"), device.get("page 4").startsWith("page 4 0000e803d007"));
		assertTrue(seen + device.get("page 6"), device.get("page 6").startsWith("page 6 00000a001400"));
		clean();
		seen = dialogs(press(IDialogConstants.YES_LABEL), () -> { Ui.execute(ImportLLDHandler.ID); return null; });
		assertEquals(seen.toString(), table + CLOSING_ROW, text(table()));
	}

	/** Job 25: Clear all, confirmed, takes the sensors and the table's rows away. */
	@Test
	public void clearAllEmptiesTheTable() throws Exception {
		fill();
		dialogs(press(IDialogConstants.YES_LABEL), () -> { Ui.execute(ClearAllHandler.ID); return null; });
		assertEquals(0, control.getSensorsCounter());
		assertEquals(1, table().length);
		assertEquals(1, tank().getNumOfCalibrationRows());
	}

	/** Job 26: the monitor view, hidden and shown again, shows each calibrated sensor's level. */
	@Test
	public void monitoringShowsTheSensorsLevels() throws Exception {
		addSensor();
		device.set("level 1500");
		Ui.execute(MonitoringHandler.ID);
		Ui.execute(MonitoringHandler.ID);
		assertTrue(Ui.waitFor(() -> {
			Label label = find(shell(), Label.class, null, 0, "N = 1500");
			return label != null && label.isVisible();
		}, 10000));
	}

	/**
	 * Types the file's path into the file dialog the next action opens, as a user does: its location field
	 * (Ctrl+L), the path, Enter.
	 */
	private static void typeFileName(File file) {
		Display display = Display.getCurrent();
		display.timerExec(2000, () -> {
			key(SWT.CTRL, 'l', 0);
			display.timerExec(500, () -> {
				key(SWT.CTRL, 'a', 0);
				for (char c : file.getPath().toCharArray())
					key(0, c, 0);
				display.timerExec(500, () -> key(0, '\0', SWT.CR));
			});
		});
	}

	private static void key(int modifier, char character, int keyCode) {
		Event modifierKey = new Event();
		modifierKey.keyCode = modifier;
		for (int type : new int[] { SWT.KeyDown, SWT.KeyUp }) {
			Event key = new Event();
			key.type = modifierKey.type = type;
			key.character = character;
			key.keyCode = keyCode;
			if (modifier != 0 && type == SWT.KeyDown)
				Display.getCurrent().post(modifierKey);
			Display.getCurrent().post(key);
			if (modifier != 0 && type == SWT.KeyUp)
				Display.getCurrent().post(modifierKey);
		}
	}

	/** Volume and levels of each row. */
	private static String text(CalibrationVolumeRecord[] table) {
		StringBuilder text = new StringBuilder();
		for (CalibrationVolumeRecord row : table)
			text.append(row.getVolume()).append(':').append(row.getIndSensor0()).append(' ');
		return text.toString();
	}

	private static void connect(String kind) throws Exception {
		if (device != null)
			device.close();
		device = new Device(kind);
		CalibrationJobsTest.kind = kind;
		PreferenceStore.savePropertyToStore("calibrationPort", Device.PORT);
		PreferenceStore.savePropertyToStore("calibrationSpeed", 19200);
		PreferenceStore.savePropertyToStore("calibration_src_fas", false);
		PreferenceStore.getInstance().fireRuntimeEvent(RuntimeEvent.CALIBRATION_PREFERENCE_CHANGED);
		if (Ui.activePerspective().equals(CalibrationPerspective.ID))
			assertTrue(Ui.waitFor(CalibrationJobsTest::connected, 10000));
	}

	/** The sensor's address picked in the add dialog (the first free one, 1), confirmed with OK. */
	private static SensorOnlineParameters addSensor() throws Exception {
		assertTrue(Ui.waitFor(CalibrationJobsTest::connected, 10000));
		int before = tank().getSensorsCount();
		for (Shell sh : Display.getCurrent().getShells()) dbg("DBG shell " + sh.getText() + " visible=" + sh.isVisible());
		dbg("DBG add: digital=" + control.isDigital() + " connected=" + connected() + " switcher=" + control.getSensorSwitcher().getCounter());
		List<String> seen = dialogs(press(OK), () -> { Ui.execute(AddSensorHandler.ID); return null; });
		dbg("DBG add seen: " + seen + " sensors=" + tank().getSensorsCount() + " alive=" + alive());
		assertEquals(before + 1, tank().getSensorsCount());
		return tank().getSensors().lastEntry().getValue();
	}

	/** Filling, a step whose level is below the last one recorded is refused with a message; the table stays. */
	@Test
	public void stepWithALowerLevelIsRefused() throws Exception {
		addSensor();
		start(10);
		step(2000);
		device.set("level 1000");
		SensorOnlineParameters sensor = tank().getSensors().firstEntry().getValue();
		assertTrue(Ui.waitFor(() -> sensor.getMonitor().getMonitoredLevel() == 1000, 10000));
		List<String> seen = dialogs(press(OK), () -> click(button("ElementsAdapter.Addrow")));
		assertTrue(seen.toString(), seen.toString().contains(I18n.getMessageForKey("Indication.Value.Exists")));
		assertEquals("0:0.0 10:2000.0 ", text(table()));
	}

	/** A level typed into the table is taken only in order between its neighbours' levels. */
	@Test
	public void levelTypedIntoTheTableMustKeepTheOrder() throws Exception {
		fill();
		TableViewer viewer = (TableViewer) BeanFactory.getBean(CalibrationBean.class, "DataBean").getViewer(1);
		for (String typed : new String[] { "3000", "1500" }) {
			viewer.editElement(viewer.getElementAt(1), 1);
			Text cell = find(viewer.getTable(), Text.class, null, 0);
			cell.setText(typed);
			List<String> seen = dialogs(press(OK), () -> { cell.notifyListeners(SWT.DefaultSelection, new Event()); return null; });
			assertEquals(typed.equals("3000") ? 1 : 0, seen.size());
		}
		assertEquals("0:0.0 10:1500.0 20:2000.0 ", text(table()));
	}

	/** Without sensors, Start and Remove sensor say there are none, and no calibration starts. */
	@Test
	public void withoutSensorsStartAndRemoveSayThereAreNone() throws Exception {
		String none = I18n.getMessageForKey("ElementsAdapter.NoSensors");
		assertTrue(dialogs(press(OK), () -> click(button("ElementsAdapter.Start"))).toString().contains(none));
		assertTrue(dialogs(press(OK), () -> { Ui.execute(RemoveSensorHandler.ID); return null; }).toString().contains(none));
		assertFalse(control.getCalibrationInProc());
	}

	/** A sensor added, two steps taken (10 l at level 1000, 20 l at 2000) and the calibration stopped; the table. */
	private static String fill() throws Exception {
		addSensor();
		start(10);
		step(1000);
		step(2000);
		dialogs(press(IDialogConstants.YES_LABEL), () -> click(button("ElementsAdapter.Stop")));
		assertEquals("0:0.0 10:1000.0 20:2000.0 ", text(table()));
		return text(table());
	}

	/** Start in the calibration view with the step given, its notice closed. */
	private static void start(int step) throws Exception {
		Button start = button("ElementsAdapter.Start");
		find(start.getParent(), Text.class, null, 0).setText(String.valueOf(step));
		dialogs(press(OK), () -> click(start));
		assertTrue(control.getCalibrationInProc());
	}

	/** A step: the tank filled to the level given on the stand-in, its reading steady, then "add row". */
	private static void step(int level) throws Exception {
		device.set("level " + level);
		SensorOnlineParameters sensor = tank().getSensors().firstEntry().getValue();
		boolean ok = Ui.waitFor(() -> sensor.getMonitor().getMonitoredLevel() == level, 10000);
		Ui.waitFor(() -> false, 500); // a few readings at the new level
		ok &= Ui.waitFor(() -> sensor.getStability() == Stability.STABLE, 10000);
		if (!ok) dbg("DBG step " + level + ": monitored=" + sensor.getMonitor().getMonitoredLevel() + " stab=" + sensor.getStability() + " alive=" + alive() + " sensors=" + tank().getSensorsCount() + " connected=" + connected());
		assertTrue(ok);
		int rows = table().length;
		Button add = button("ElementsAdapter.Addrow");
		assertTrue(add.isEnabled());
		dbg("DBG before add: agg=" + tank().isAllSensorsInPossibleStates(Stability.INPROC, Stability.STABLE) + " stab=" + sensor.getStability() + " n=" + tank().getSensorsCount() + " addr=" + sensor.getParameters().getAddress() + "/" + sensor.getOldAddress());
		List<String> seen = dialogs(press(OK), () -> click(add));
		dbg("DBG after add: seen=" + seen + " agg=" + tank().isAllSensorsInPossibleStates(Stability.INPROC, Stability.STABLE) + " stab=" + sensor.getStability());
		assertEquals(List.of(), seen);
		assertEquals(rows + 1, table().length);
	}

	static String alive() {
		try { Field f = Device.class.getDeclaredField("process"); f.setAccessible(true); Process p = (Process) f.get(device); return p.isAlive() ? "yes" : "exit " + p.exitValue(); } catch (Exception e) { return e.toString(); }
	}

	static void dbg(String s) { // DBG
		try { java.nio.file.Files.writeString(java.nio.file.Path.of("/tmp/calib-dbg.txt"), s + "\n", java.nio.file.StandardOpenOption.CREATE, java.nio.file.StandardOpenOption.APPEND); } catch (Exception e) { }
	}

	private static boolean connected() {
		try {
			Field field = CalibrationEngine.class.getDeclaredField("calibration");
			field.setAccessible(true);
			Object core = field.get(BeanFactory.getBean(CalibrationEngine.class, "CalibrationEngine"));
			return core != null && ((CalibrationCore) core).isConnected();
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	private static Tank tank() {
		return BeanFactory.getBean(AttachedDevicesBean.class, "AttachedDevicesBean").getTanks().get(1);
	}

	private static CalibrationVolumeRecord[] table() {
		return BeanFactory.getBean(CalibrationBean.class, "DataBean").getViewerTableForTank(1);
	}

	private static Shell shell() {
		return PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();
	}

	private static Button button(String key) {
		Button button = find(shell(), Button.class, I18n.getMessageForKey(key), SWT.PUSH);
		assertNotNull(key, button);
		return button;
	}

	private static Object click(Button button) {
		button.notifyListeners(SWT.Selection, new Event());
		return null;
	}

	private static Consumer<Shell> press(String label) {
		return shell -> {
			Button button = find(shell, Button.class, label, SWT.PUSH);
			if (button == null)
				shell.close();
			else
				click(button);
		};
	}

	/** The first visible control of the type (with the style bit, the text given) under the root. */
	private static <T extends Control> T find(Control root, Class<T> type, String text, int style) {
		return find(root, type, text, style, null);
	}

	private static <T extends Control> T find(Control root, Class<T> type, String text, int style, String containing) {
		if (type.isInstance(root) && (root.getStyle() & style) == style) {
			String shown = root instanceof Button ? ((Button) root).getText()
					: root instanceof Label ? ((Label) root).getText() : null;
			if ((text == null || text.replace("&", "").equals(shown == null ? null : shown.replace("&", "")))
					&& (containing == null || shown != null && shown.contains(containing)))
				return type.cast(root);
		}
		if (root instanceof Composite)
			for (Control child : ((Composite) root).getChildren()) {
				T found = find(child, type, text, style, containing);
				if (found != null)
					return found;
			}
		return null;
	}

	/**
	 * Runs the action; each window other than the main one that opens meanwhile gets the answer, and its title
	 * and texts are returned.
	 */
	private static List<String> dialogs(Consumer<Shell> answer, Callable<?> action) throws Exception {
		Display display = Display.getCurrent();
		Shell main = shell();
		List<String> seen = new ArrayList<>();
		boolean[] done = new boolean[1];
		AssertionError[] failed = new AssertionError[1];
		display.timerExec(200, new Runnable() {
			public void run() {
				if (done[0])
					return;
				for (Shell shell : display.getShells())
					if (shell != main && shell.isVisible()) {
						dbg("DBG answering shell " + shell.getText() + " parent=" + (shell.getParent() == main));
						StringBuilder text = new StringBuilder(shell.getText());
						texts(shell, text);
						seen.add(text.toString());
						try {
							answer.accept(shell);
						} catch (AssertionError | RuntimeException e) {
							failed[0] = new AssertionError(e);
							shell.close();
						}
						break;
					}
				display.timerExec(200, this);
			}
		});
		try {
			action.call();
		} finally {
			done[0] = true;
		}
		if (failed[0] != null)
			throw failed[0];
		return seen;
	}

	private static void texts(Control control, StringBuilder text) {
		if (control instanceof Label)
			text.append('\n').append(((Label) control).getText());
		else if (control instanceof Composite)
			for (Control child : ((Composite) control).getChildren())
				texts(child, text);
	}
}
