package ru.evvalix.configurator.tests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.Consumer;

import org.eclipse.core.commands.NotEnabledException;
import org.eclipse.core.runtime.ILogListener;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import ru.evvalix.configurator.calibration.CalibrationPerspective;
import ru.evvalix.configurator.calibration.graph.ColoredDot;
import ru.evvalix.configurator.calibration.handlers.AddSensorHandler;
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
import ru.evvalix.configurator.sensor.workflow.calibration.CalibrationCore;
import ru.evvalix.configurator.sensor.workflow.calibration.CalibrationEngine;
import ru.evvalix.configurator.sensor.workflow.calibration.model.CalibrationBean;
import ru.evvalix.configurator.sensor.workflow.calibration.model.CalibrationVolumeRecord;
import ru.evvalix.configurator.sensor.workflow.calibration.model.SensorCalibrationTable;
import ru.evvalix.configurator.sensor.workflow.calibration.model.SensorCalibrationTableRow;
import ru.evvalix.configurator.sensor.workflow.calibration.model.impex.ExportWrapper;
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
 * Calibration mode as a user takes it: the Calibration menu's and the calibration view's
 * commands and buttons, their dialogs answered, against the device stand-in reached through the calibration
 * port settings (sensors over serial).
 */
public class CalibrationJobsTest {

	/** The row an exported table ends with: a litre over the last, the sensor's top level (CalibrationDataWrapper). */
	private static final String CLOSING_ROW = "21:4095.0 ";
	private static ControlBus control;
	private static String OK;
	private static Device device;
	private static String kind;

	@BeforeClass
	public static void calibrationMode() throws Exception {
		control = BeanFactory.getBean(ControlBus.class, "ControlBus"); // the program's beans and texts, once it is up
		OK = I18n.getMessageForKey("Common.Buttons.OK");
		// the mode first, the stand-in after: a sensor mode left on the stand-in's port would take it over
		dialogs(press(IDialogConstants.YES_LABEL), Ui.command("ru.evvalix.monitor.preference.calibration"));
		assertEquals(CalibrationPerspective.ID, Ui.activePerspective());
		connect("digital");
		clean();
	}

	@AfterClass
	public static void sensorMode() throws Exception {
		device.close();
		dialogs(press(IDialogConstants.YES_LABEL), Ui.command("ru.evvalix.monitor.preference.sensor"));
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

	/**
	 * A sensor added from the Calibration menu by its address is read from the device; removing it
	 * empties the tank.
	 */
	@Test
	public void sensorIsAddedAndRemoved() throws Exception {
		assertTrue(Ui.waitFor(CalibrationJobsTest::connected, 10000));
		dialogs(press(OK), menu("CalibrationPerspective.menus.Sensor.AddSensor"));
		assertEquals(1, tank().getSensorsCount());
		SensorOnlineParameters sensor = tank().getSensors().firstEntry().getValue();
		assertEquals(1, sensor.getParameters().getAddress());
		assertEquals("LLS 30160", sensor.getParameters().getName());
		dialogs(press(OK), menu("CalibrationPerspective.menus.Sensor.RemoveSensor"));
		assertEquals(0, tank().getSensorsCount());
	}

	/** Tank settings from the Calibration menu (reverse, full volume), then a step records the sensor's level. */
	@Test
	public void tankSettingsAndAStepRecordTheSensorLevel() throws Exception {
		dialogs(shell -> {
			Button reverse = find(shell, Button.class, null, SWT.CHECK);
			reverse.setSelection(true);
			reverse.notifyListeners(SWT.Selection, new Event());
			find(shell, Text.class, null, 0).setText("500");
			click(find(shell, Button.class, OK, SWT.PUSH));
		}, menu("CalibrationPerspective.menus.Sensor.CalibrationTuning"));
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

	/** A recorded step on screen: the level a step recorded, and its sensor's header, lie in the part of the table seen. */
	@Test
	public void recordedLevelsShowInTheTable() throws Exception {
		fill();
		Table table = find(shell(), Table.class, null, 0);
		TableColumn sensor = table.getColumn(1);
		assertEquals("N1 (1)", sensor.getText());
		TableItem row = table.getItem(1);
		assertTrue(sensor.getWidth() + " " + table.isVisible() + " " + row.isDisposed(), Ui.waitFor(() -> row.getBounds(1).width > 0, 5000)); // laid out
		Rectangle cell = row.getBounds(1);
		GC gc = new GC(table);
		int text = Math.max(gc.textExtent(row.getText(1)).x, gc.textExtent(sensor.getText()).x);
		gc.dispose();
		// the texts sit at their cell's left or right end, as the column is aligned; the page shows the table's left part
		int end = sensor.getAlignment() == SWT.RIGHT ? cell.x + cell.width : cell.x + text;
		assertTrue(end + " past " + table.getParent().getClientArea(), end <= table.getParent().getClientArea().width - table.getLocation().x);
	}

	/** The diagram shows a dot for each point of the table. */
	@Test
	public void diagramShowsTheTablePoints() throws Exception {
		fill();
		List<String> seen = dialogs(shell -> {
			try { // the draw2d canvas's figures, through reflection: the tests bundle does not see draw2d
				Control canvas = Arrays.stream(shell.getChildren())
						.filter(c -> c.getClass().getSimpleName().equals("FigureCanvas")).findFirst().get();
				Object figure = canvas.getClass().getMethod("getContents").invoke(canvas);
				List<?> figures = (List<?>) figure.getClass().getMethod("getChildren").invoke(figure);
				assertEquals(3, figures.stream().filter(ColoredDot.class::isInstance).count());
			} catch (ReflectiveOperationException e) {
				throw new AssertionError(e);
			}
			shell.close();
		}, Ui.command(DiagrammHandler.ID));
		assertEquals(1, seen.size());
	}

	/** The table exported to a file, named in the file dialog, and imported back from it is the same. */
	@Test
	public void tableExportsToFileAndImportsBackEqual() throws Exception {
		String table = fill();
		File file = new File(System.getProperty("java.io.tmpdir"), "calibration" + System.nanoTime() + ".xml");
		file.deleteOnExit();
		Ui.typeFileName(file);
		dialogs(press(OK), Ui.command(ExportFileHandler.ID));
		assertTrue(file.exists());
		clean();
		Ui.typeFileName(file);
		dialogs(press(IDialogConstants.YES_LABEL), Ui.command(ImportFileHandler.ID));
		assertEquals(table + CLOSING_ROW, text(table()));
	}

	/** Loading a .ctb file, declined at the question, leaves the tank's step as it was. */
	@Test
	public void declinedCtbLoadKeepsTheStep() throws Exception {
		fill();
		File file = ctb(null, press(OK));
		tank().setCalibrationStep(7);
		ctb(file, press(IDialogConstants.NO_LABEL));
		assertEquals(7, tank().getCalibrationStep());
	}

	/** A .ctb file saved beside a second tank (an indicator's second sensor) loads its first tank back. */
	@Test
	public void ctbSavedWithASecondTankLoadsBack() throws Exception {
		AttachedDevicesBean bean = BeanFactory.getBean(AttachedDevicesBean.class, "AttachedDevicesBean");
		bean.addSimpleTank(2).addSensor("test", 2, 2, true);
		try {
			String table = fill();
			File file = ctb(null, press(OK));
			clean();
			ctb(file, press(OK));
			assertEquals(table, text(table()));
		} finally {
			bean.getTanks().remove(2);
		}
	}

	/** Removing the only sensor of a four-row table leaves the one row of the emptied tank. */
	@Test
	public void lastSensorRemovedLeavesOneRow() throws Exception {
		addSensor();
		start(10);
		for (int level = 1000; level <= 3000; level += 1000)
			step(level);
		dialogs(press(IDialogConstants.YES_LABEL), () -> click(button("ElementsAdapter.Stop")));
		dialogs(press(OK), menu("CalibrationPerspective.menus.Sensor.RemoveSensor"));
		assertEquals(1, table().length);
	}

	/** Exported to the sensor, the table sits in its calibration pages 8-14 and imports back the same. */
	@Test
	public void tableExportsToSensorAndImportsBackEqual() throws Exception {
		String table = fill();
		dialogs(press(OK), Ui.command(ExportSensorHandler.ID));
		// page 8: (volume in tenths, level) pairs, 4 bytes each, little-endian
		assertEquals("page 8 0000000000000000" + "64000000e8030000" + "c8000000d0070000",
				device.get("page 8").substring(0, 55));
		clean();
		addSensor();
		dialogs(press(IDialogConstants.YES_LABEL), Ui.command(ImportSensorHandler.ID));
		assertEquals(table + CLOSING_ROW, text(table()));
	}

	/**
	 * With a terminal on USB as the source, the sensor behind it is read through it; the table exported to
	 * the terminal (the calibration table it keeps for sensor 1) imports back the same.
	 */
	@Test
	public void tableExportsToTerminalAndImportsBackEqual() throws Exception {
		connect("profi");
		String table = fill();
		dialogs(press(OK), Ui.command(ExportTerminalHandler.ID));
		assertTrue(device.get("get tables").startsWith("tables {1: "));
		clean();
		addSensor();
		dialogs(press(IDialogConstants.YES_LABEL), Ui.command(ImportTerminalHandler.ID));
		assertEquals(table + CLOSING_ROW, text(table()));
	}

	/** The indicator, put on the port in place of the sensor, takes the table and gives it back. */
	@Test
	public void tableExportsToIndicatorAndImportsBackEqual() throws Exception {
		String table = fill();
		connect("indicator");
		dialogs(press(OK), Ui.command(ExportLLDHandler.ID));
		// page 4: the levels, page 6: the litres, 2 bytes each
		assertEquals("page 4 0000e803d007", device.get("page 4").substring(0, 19));
		assertEquals("page 6 00000a001400", device.get("page 6").substring(0, 19));
		clean();
		dialogs(press(IDialogConstants.YES_LABEL), Ui.command(ImportLLDHandler.ID));
		assertEquals(table + CLOSING_ROW, text(table()));
	}

	/** The indicator's rule: a table too long for the indicator (100 rows) is thinned to 56 rows taken evenly across it. */
	@Test
	public void longTableIsThinnedEvenly() {
		SensorCalibrationTable table = new SensorCalibrationTable(1);
		for (int row = 0; row < 100; row++)
			table.addRow(row, 10 * row);
		List<SensorCalibrationTableRow> rows = ExportWrapper.thinOutCalibrationTable(table, 56).getRows();
		assertEquals(56, rows.size());
		assertEquals(0, rows.get(0).getVolume(), 0);
		assertEquals(99, rows.get(55).getVolume(), 0);
		for (int i = 1; i < rows.size(); i++)
			assertTrue(rows.get(i - 1) + " to " + rows.get(i), rows.get(i).getVolume() - rows.get(i - 1).getVolume() <= 2);
	}

	/** The table rebuilt in place, as the view does when it names the tank's tab, keeps each row's own volume and level. */
	@Test
	public void rebuiltTableKeepsEachRow() throws Exception {
		String table = fill();
		tank().getName();
		assertEquals(table, text(table()));
	}

	/** Calibration > Clear all, confirmed, takes the sensors and the table's rows away. */
	@Test
	public void clearAllEmptiesTheTable() throws Exception {
		fill();
		dialogs(press(IDialogConstants.YES_LABEL), menu("CalibrationPerspective.menus.Sensor.CleanAll"));
		assertEquals(0, control.getSensorsCounter());
		assertEquals(1, table().length);
		assertEquals(1, tank().getNumOfCalibrationRows());
	}

	/**
	 * The monitor view, hidden and shown again, shows each calibrated sensor's level; the view it
	 * closed no longer follows the sensors (no errors of its disposed tiles).
	 */
	@Test
	public void monitoringShowsTheSensorsLevels() throws Exception {
		List<String> errors = new ArrayList<>();
		ILogListener log = (status, plugin) -> {
			StringWriter trace = new StringWriter();
			if (status.getException() != null)
				status.getException().printStackTrace(new PrintWriter(trace));
			if (trace.toString().contains("Widget is disposed") && trace.toString().contains("configurator.calibration."))
				errors.add(trace.toString());
		};
		Platform.addLogListener(log);
		try {
			Ui.execute(MonitoringHandler.ID);
			Ui.execute(MonitoringHandler.ID);
			addSensor();
			device.set("level 1500");
			assertTrue(Ui.waitFor(() -> {
				Label label = find(shell(), Label.class, null, 0, "N = 1500");
				return label != null && label.isVisible();
			}, 10000));
		} finally {
			Platform.removeLogListener(log);
		}
		assertEquals(List.of(), errors);
	}

	/** Filling, a step whose level is below the last one recorded is refused with a message; the table stays. */
	@Test
	public void stepWithALowerLevelIsRefused() throws Exception {
		addSensor();
		start(10);
		step(2000);
		steady(1000);
		List<String> seen = dialogs(press(OK), () -> click(button("ElementsAdapter.Addrow")));
		assertTrue(seen.toString(), seen.toString().contains(I18n.getMessageForKey("Indication.Value.Exists")));
		assertEquals("0:0.0 10:2000.0 ", text(table()));
	}

	/** While a calibration runs, sensors can be neither added nor removed: the commands are disabled. */
	@Test
	public void sensorsStayWhileCalibrating() throws Exception {
		addSensor();
		start(10);
		for (String command : new String[] { AddSensorHandler.ID, RemoveSensorHandler.ID })
			try {
				Ui.execute(command);
				fail(command + " ran while calibrating");
			} catch (NotEnabledException expected) {
			}
		assertEquals(1, tank().getSensorsCount());
	}

	/** Without sensors, Start and Remove sensor say there are none, and no calibration starts. */
	@Test
	public void withoutSensorsStartAndRemoveSayThereAreNone() throws Exception {
		String none = I18n.getMessageForKey("ElementsAdapter.NoSensors");
		assertTrue(dialogs(press(OK), () -> click(button("ElementsAdapter.Start"))).toString().contains(none));
		assertTrue(dialogs(press(OK), Ui.command(RemoveSensorHandler.ID)).toString().contains(none));
		assertFalse(control.getCalibrationInProc());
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
		boolean terminal = kind.equals("profi"); // the terminal as the source, over USB, with a sensor behind it
		device = new Device(kind, terminal);
		CalibrationJobsTest.kind = kind;
		PreferenceStore.savePropertyToStore("calibrationPort", Device.PORT);
		PreferenceStore.savePropertyToStore("calibrationSpeed", 19200);
		PreferenceStore.savePropertyToStore("calibration_src_fas", terminal);
		PreferenceStore.getInstance().fireRuntimeEvent(RuntimeEvent.CALIBRATION_PREFERENCE_CHANGED);
		if (Ui.activePerspective().equals(CalibrationPerspective.ID))
			assertTrue(Ui.waitFor(CalibrationJobsTest::connected, 10000));
	}

	/** The sensor's address picked in the add dialog (the first free one, 1), confirmed with OK. */
	private static SensorOnlineParameters addSensor() throws Exception {
		assertTrue(Ui.waitFor(CalibrationJobsTest::connected, 10000));
		int before = tank().getSensorsCount();
		dialogs(press(OK), Ui.command(AddSensorHandler.ID));
		assertEquals(before + 1, tank().getSensorsCount());
		return tank().getSensors().lastEntry().getValue();
	}

	/** Saves the tables to a new .ctb file (file null) or loads them from the file, as Export/Import > file do. */
	private static File ctb(File file, Consumer<Shell> answer) throws Exception {
		RuntimeEvent event = file == null ? RuntimeEvent.CALIBRATION_SAVE_FILE : RuntimeEvent.CALIBRATION_LOAD_FILE;
		if (file == null)
			(file = new File(System.getProperty("java.io.tmpdir"), "calibration" + System.nanoTime() + ".ctb")).deleteOnExit();
		Ui.typeFileName(file);
		dialogs(answer, () -> { control.fireRuntimeEvent(event); return null; });
		return file;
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
		int rows = table().length;
		Button add = button("ElementsAdapter.Addrow");
		String refused = I18n.getMessageForKey("ControlBus.FireAddRow.CorrectStates");
		List<String> shown;
		int tries = 0;
		do { // a reading missed just before the click (not connected, then unstable) refuses the row: steady again
			steady(level);
			assertTrue(add.isEnabled());
			shown = dialogs(press(OK), () -> click(add));
		} while (shown.size() == 1 && shown.get(0).contains(refused) && ++tries < 3);
		assertEquals(List.of(), shown);
		assertEquals(rows + 1, table().length);
	}

	/** The tank's fuel at the level given on the stand-in, until the sensor reads it steadily. */
	private static void steady(int level) throws Exception {
		device.set((kind.equals("profi") ? "sensor level " : "level ") + level);
		SensorOnlineParameters sensor = tank().getSensors().firstEntry().getValue();
		assertTrue(Ui.waitFor(() -> sensor.getMonitor().getMonitoredLevel() == level, 10000));
		Ui.waitFor(() -> false, 500); // a few readings at the new level
		assertTrue(Ui.waitFor(() -> sensor.getStability() == Stability.STABLE, 10000));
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

	/** Selects the item of the main menu's Calibration menu, as a user does. */
	private static Callable<?> menu(String item) {
		return () -> {
			for (MenuItem top : shell().getMenuBar().getItems())
				if (top.getText().replace("&", "").equals(I18n.getMessageForKey("CalibrationPerspective.menus.Calibration"))) {
					top.getMenu().notifyListeners(SWT.Show, new Event());
					for (MenuItem entry : top.getMenu().getItems())
						if (entry.getText().split("\t")[0].replace("&", "").equals(I18n.getMessageForKey(item))) {
							assertTrue(item, entry.isEnabled());
							entry.notifyListeners(SWT.Selection, new Event());
							return null;
						}
				}
			throw new AssertionError("no menu item " + item);
		};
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
				if (Ui.opening()) {
					display.timerExec(200, this);
					return;
				}
				for (Shell shell : display.getShells())
					if (shell != main && shell.isVisible()) {
						StringBuilder text = new StringBuilder(shell.getText());
						Ui.texts(shell, text);
						seen.add(text.toString());
						try {
							answer.accept(shell);
						} catch (Throwable e) {
							failed[0] = e instanceof AssertionError ? (AssertionError) e : new AssertionError(e);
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

}
