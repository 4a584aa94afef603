package ru.evvalix.configurator.tests;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.Callable;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.menus.CommandContributionItem;
import org.junit.Test;

import ru.evvalix.configurator.sensor.workflow.core.BeanFactory;
import ru.evvalix.configurator.sensor.workflow.core.ControlBus;
import ru.evvalix.configurator.sensor.workflow.sensor.SensorEngine;

/**
 * The start and the mode switches as a user makes them: the start dialog shown (not skipped), the sensor chosen there with the stand-in
 * plugged in, then the Mode menu and F6 switch into each mode; each switch shows its mode's views and leaves the Mode
 * items and File > Exit enabled. The program runs in its own process, as in SecondStartTest.
 */
public class ModeSwitchTest {
	static final String SENSOR = "ru.evvalix.monitor.preference.sensor", SENSOR_VIEW = "ru.evvalix.monitor.perspectives.sensor.settingsview",
			CALIBRATION_VIEW = "ru.evvalix.monitor.perspectives.calibration.CalibrationView";

	/** Runs inside the program once its window is up. */
	public static class Switches {
		@Test
		public void eachSwitchShowsItsModeAndKeepsTheCommands() throws Exception {
			assertTrue("the sensor mode chosen in the start dialog", SecondStartTest.SecondStart.shows(SENSOR_VIEW));
			// its engine started by the program's perspective listener, which the workbench adds on its early start
			SensorEngine engine = (SensorEngine) BeanFactory.getBean(SensorEngine.class, "Engine");
			assertTrue("the sensor engine started", Ui.waitFor(engine::isActive, 60000));
			// Must come before the switches, so that every switch below sees the changed order.
			announceAfterRendering();
			// The list ends in the sensor mode, which the F6 steps below start from.
			String[][] modes = { { "ru.evvalix.monitor.preference.calibration", CALIBRATION_VIEW },
					{ "ru.evvalix.monitor.preference.terminal", "ru.evvalix.monitor.monitoring.MonitoringView" },
					{ "ru.evvalix.monitor.preference.lld", "ru.evvalix.monitor.perspectives.newlld.settingsview" },
					{ SENSOR, SENSOR_VIEW } };
			for (String[] mode : modes)
				switched("Mode > " + mode[0], () -> modeItem(mode[0]).notifyListeners(SWT.Selection, new Event()), mode[1]);
			// Order matters: the second F6 step expects the calibration mode that this step
			// leaves.
			switched("F6 from the sensor", () -> f6(), CALIBRATION_VIEW);
			switched("F6 from the calibration", () -> f6(), SENSOR_VIEW);
		}

		/**
		 * The order the traces of a mode switch show: the workbench renders the new mode's layout before the page
		 * announces the switch, so the views opening in it reach the perspective listeners first. Made here by
		 * putting the page's handler of the perspective selection behind the renderers'.
		 */
		static void announceAfterRendering() throws Exception {
			IWorkbenchPage page = PlatformUI.getWorkbench().getWorkbenchWindows()[0].getActivePage();
			// These are private fields of the page's own runtime class. getDeclaredField does not
			// look into superclasses, so this throws if the class stops declaring them.
			Object broker = field(page, "broker"), handler = field(page, "selectionHandler");
			// Loaded through the broker's class loader, so the type matches the one its methods
			// take.
			Class<?> type = broker.getClass().getClassLoader().loadClass("org.osgi.service.event.EventHandler");
			// Unsubscribing and subscribing again puts the handler behind those already subscribed
			// to the topic.
			broker.getClass().getMethod("unsubscribe", type).invoke(broker, handler);
			broker.getClass().getMethod("subscribe", String.class, type).invoke(broker,
					"org/eclipse/e4/ui/model/ui/ElementContainer/selectedElement/*", handler);
		}

		static Object field(Object owner, String name) throws Exception {
			java.lang.reflect.Field field = owner.getClass().getDeclaredField(name);
			field.setAccessible(true);
			return field.get(owner);
		}

		/** The switch, with "Yes" to leaving a calibration that counts sensors; then its view and the commands. */
		static void switched(String step, Runnable action, String viewId) throws Exception {
			Callable<?> switching = () -> {
				action.run();
				return null;
			};
			// The "Yes" is answered only when a question will come. An unanswered dialog would
			// hold the UI thread.
			if (((ControlBus) BeanFactory.getBean(ControlBus.class, "ControlBus")).getSensorsCounter() > 0
					&& "ru.evvalix.configurator.calibration.perspective".equals(Ui.activePerspective()))
				TerminalJobsTest.answering(switching, TerminalJobsTest.press("Yes"));
			else
				switching.call();
			assertTrue(step + " shows " + viewId, SecondStartTest.SecondStart.shows(viewId));
			// Each command has 3 s to become enabled after the switch.
			for (String command : new String[] { SENSOR, "ru.evvalix.monitor.preference.terminal",
					"ru.evvalix.monitor.preference.calibration", "ru.evvalix.monitor.preference.lld", "ru.evvalix.monitor.exit" })
				assertTrue(step + ": " + command + " enabled", Ui.waitFor(() -> modeItem(command).isEnabled(), 3000));
		}

		/** The menu bar's item of the command, its menu shown first as a click on the menu does. */
		static MenuItem modeItem(String commandId) {
			for (MenuItem top : Ui.mainShell().getMenuBar().getItems()) {
				// Show then Hide, so the menu's items are filled in as on a click.
				top.getMenu().notifyListeners(SWT.Show, new Event());
				top.getMenu().notifyListeners(SWT.Hide, new Event());
				for (MenuItem item : top.getMenu().getItems())
					if (item.getData() instanceof CommandContributionItem
							&& commandId.equals(((CommandContributionItem) item.getData()).getCommand().getId()))
						return item;
			}
			throw new AssertionError("no menu item for " + commandId);
		}

		/** F6 as the keyboard sends it: through the display's key filter. */
		static void f6() {
			Event key = new Event();
			key.keyCode = SWT.F6;
			Ui.mainShell().notifyListeners(SWT.KeyDown, key);
		}
	}

	@Test
	public void aModeChosenInTheStartDialogThenTheModeMenuAndF6SwitchIntoEachMode() throws Exception {
		Path dir = SecondStartTest.programDir("mode-switch");
		File log = dir.resolve("program.log").toFile();
		// This property makes the program store the dialog as shown, so it appears.
		Process program = SecondStartTest.startProgram(dir, log, Switches.class, "-Dtests.startDialog=true");
		// The output is empty while no visible window's title matches; head keeps the first match.
		String find = "xdotool search --onlyvisible --name '^Telematics Configurator' | head -n 1";
		try {
			// the start dialog as a user sees it; the stand-in plugged in, then "Sensor" clicked
			assertTrue("the start dialog", Ui.waitFor(() -> !sh(find).isEmpty() || !program.isAlive(), 120000) && program.isAlive());
			try (Device device = new Device("digital")) {
				// getwindowgeometry --shell sets X and Y to the window's top-left, and the click
				// lands at a fixed offset from there.
				sh("eval $(xdotool getwindowgeometry --shell $(" + find + ")); xdotool mousemove $((X+115)) $((Y+75)) click 1");
				// The wait's result is not checked; the log check below fails if the run did not
				// finish.
				Ui.waitFor(() -> !program.isAlive(), 240000);
			}
		} finally {
			// waitFor makes sure the process has ended before its log is read.
			if (program.isAlive())
				program.destroyForcibly().waitFor();
		}
		String out = new String(Files.readAllBytes(log.toPath()));
		assertTrue(out, out.contains("1 passed, 0 failed"));
	}

	static String sh(String command) {
		try {
			// All of stdout is read before waitFor, so a full pipe cannot block the command.
			Process p = new ProcessBuilder("sh", "-c", command).redirectError(ProcessBuilder.Redirect.DISCARD).start();
			String out = new String(p.getInputStream().readAllBytes()).trim();
			p.waitFor();
			return out;
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}
}
