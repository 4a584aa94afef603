package ru.evvalix.configurator.tests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.core.runtime.Platform;
import org.junit.Test;

/**
 * A second start: the program is started twice in its own process on one workspace, so the
 * second start renders the layout the first one saved (another mode than the one chosen at start).
 */
public class SecondStartTest {
	static final String TERMINAL = "ru.evvalix.monitor.perspectives.fasftc";
	static final File PRODUCT = new File(Platform.getInstallLocation().getURL().getFile());

	/** The first start ends in the terminal mode, whose layout the workbench saves. */
	public static class FirstStart {
		@Test
		public void endsInTheTerminalMode() throws Exception {
			Ui.execute("ru.evvalix.monitor.preference.terminal");
			assertEquals(TERMINAL, Ui.activePerspective());
		}
	}

	/** The second start opens the mode chosen at start (the sensor, through the store), and Mode switches. */
	public static class SecondStart {
		@Test
		public void opensTheChosenModeAndTheModeMenuSwitches() throws Exception {
			assertTrue("the chosen sensor mode on the screen", shows("ru.evvalix.monitor.perspectives.sensor.settingsview"));
			Ui.execute("ru.evvalix.monitor.preference.terminal");
			assertTrue("Mode > Terminal", shows("ru.evvalix.monitor.monitoring.MonitoringView"));
			Ui.execute("ru.evvalix.monitor.preference.sensor");
			assertTrue("Mode > Sensor", shows("ru.evvalix.monitor.perspectives.sensor.settingsview"));
		}

		/** Whether the view's part is on the screen (the workbench keeps its model element in its widget). */
		static boolean shows(String viewId) {
			// The string form of the part's model element starts with the view id followed by "=".
			return Ui.waitFor(() -> Ui.find(Ui.mainShell(), c -> c.isVisible()
					&& String.valueOf(c.getData("modelElement")).startsWith(viewId + "=")) != null, 3000);
		}
	}

	@Test
	public void secondStartOnTheSavedLayoutOpensTheChosenModeAndTheModeMenuSwitches() throws Exception {
		Path dir = programDir("second-start");
		// Order matters: SecondStart needs the layout FirstStart saved in the same workspace.
		for (Class<?> start : new Class<?>[] { FirstStart.class, SecondStart.class }) {
			File log = dir.resolve(start.getSimpleName() + ".log").toFile();
			Process program = startProgram(dir, log, start);
			// the event loop keeps running meanwhile: the console log it drains would fill and hold the writers
			boolean ended = Ui.waitFor(() -> !program.isAlive(), 150000);
			// On a timeout the program is killed, and the assertion below then fails, showing its
			// log.
			if (!ended)
				program.destroyForcibly().waitFor();
			String out = new String(Files.readAllBytes(log.toPath()));
			assertTrue(out, ended && out.contains("1 passed, 0 failed"));
		}
	}

	/** A directory for programs a test starts, with the product's config.ini in its configuration area. */
	static Path programDir(String prefix) throws IOException {
		// A new directory for each call. Nothing here deletes it.
		Path dir = Files.createTempDirectory(prefix);
		Files.createDirectories(dir.resolve("configuration"));
		Files.copy(new File(PRODUCT, "configuration/config.ini").toPath(), dir.resolve("configuration/config.ini"));
		return dir;
	}

	/** The program in a process of its own on the directory, running the test class inside it; its output in the log. */
	static Process startProgram(Path dir, File log, Class<?> test, String... properties) throws IOException {
		// The same java as this process. If device.standin is unset, the string "null" is passed.
		List<String> command = new ArrayList<>(Arrays.asList(new File(System.getProperty("java.home"), "bin/java").getPath(),
				"-Ddevice.port=" + Device.PORT, "-Ddevice.standin=" + System.getProperty("device.standin"),
				// a sensor port of its own: this program's sensor mode would try a taken one again and again,
				// each time with a descriptor that gnu.io keeps
				"-Dtests.sensor.port=" + dir.resolve("sensor-port")));
		// Placed before -jar, so they are JVM options and not program arguments.
		command.addAll(Arrays.asList(properties));
		// The launcher file name is fixed and must exist in the product's plugins directory.
		command.addAll(Arrays.asList("-jar", new File(PRODUCT, "plugins/org.eclipse.equinox.launcher_1.6.400.jar").getPath(),
				"-configuration", dir.resolve("configuration").toString(), "-data", dir.resolve("workspace").toString(),
				"-application", "ru.evvalix.configurator.tests.junit", test.getName()));
		// Output and errors both go into the log file, which is truncated when the process starts.
		return new ProcessBuilder(command).directory(dir.toFile()).redirectErrorStream(true).redirectOutput(log).start();
	}
}
