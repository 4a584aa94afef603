/*
 * Tests that drive the running program through its commands, keys and beans, and check the effects
 * on the perspective, the preference store, config.ini, the dialogs and the screen. Most steps run
 * a command through Ui.execute, or wrap it in Ui.closeNextDialog, which closes the dialog it opens
 * and returns that dialog's text for the assertions. Each test sets back the state it changes (the
 * change log flag, the calibration speed, the locale, the volume unit, the sensor port), because
 * later tests in the same workbench run see it.
 */
package ru.evvalix.configurator.tests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Properties;
import java.util.stream.IntStream;

import org.eclipse.core.runtime.Platform;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;
import org.junit.Test;

import ru.evvalix.comm.shared.ComPortId;
import ru.evvalix.configurator.checker.Checker;
import ru.evvalix.configurator.preferences.LlsConectionTab;
import ru.evvalix.configurator.preferences.PreferenceBean;
import ru.evvalix.configurator.preferences.Preferences;
import ru.evvalix.configurator.statusline.StatusLineBean;
import ru.evvalix.configurator.statusline.StatusProperties;
import ru.evvalix.configurator.utils.Funcs;
import ru.evvalix.configurator.utils.shared.ChangeLog;
import ru.evvalix.configurator.utils.shared.ChangeLogBean;
import ru.evvalix.configurator.utils.shared.I18n;
import ru.evvalix.configurator.utils.shared.store.PreferenceStore;

/** The program's start, menus, preferences, help, port checker, exit, keys and status line. */
public class ProgramJobsTest {

	@Test
	public void opensInTheStoredPerspectiveAndStoresTheWindowSize() {
		// The launcher writes the sensor perspective to the store before the workbench starts, so
		// this is the perspective the program should open in.
		assertEquals(PreferenceStore.getPropertyFromStore("last.perspective"), Ui.activePerspective());
		Funcs.getShell().setSize(1100, 700);
		// The width reaches the store through a listener rather than within setSize, so the check
		// polls for up to 3 s.
		assertTrue(Ui.waitFor(() -> PreferenceStore.getIntPropertyFromStore("shell_width") == 1100, 3000));
	}

	@Test
	public void modeMenuSwitchesPerspectivesAndAsksFirstAboutUnsavedChanges() throws Exception {
		// (calibration, and back from it, is the function key test's way)
		String[][] modes = { { "lld", "ru.evvalix.monitor.perspectives.newlld" },
				{ "terminal", "ru.evvalix.monitor.perspectives.fasftc" }, { "sensor", Ui.SENSOR_PERSPECTIVE } };
		// Each mode command has to switch the perspective before it returns, since the assertion
		// follows with no wait.
		for (String[] mode : modes) {
			Ui.execute("ru.evvalix.monitor.preference." + mode[0]);
			assertEquals(mode[1], Ui.activePerspective());
		}
		ChangeLog changeLog = (ChangeLog) ChangeLogBean.getBean(ChangeLog.class, "ChangeLog");
		// With changes pending, the next mode switch asks first; closing that question must leave
		// the sensor perspective in place (checked at the end).
		changeLog.setChanged(true);
		String question = Ui.closeNextDialog(() -> {
			Ui.execute("ru.evvalix.monitor.preference.lld");
			return null;
		});
		// The flag is reset before the assertions so that a failure here does not leave pending
		// changes that would make later tests ask.
		changeLog.resetChanges();
		assertTrue(question, question.contains(I18n.getMessageForKey("Exit.Fatal")));
		assertEquals(Ui.SENSOR_PERSPECTIVE, Ui.activePerspective());
	}

	@Test
	public void serviceMenuSwitchesLanguageInConfigIniAndVolumeUnitInTheStore() throws Exception {
		String config = new URL(Platform.getInstallLocation().getURL(), "configuration/config.ini").getFile();
		// Each switcher command asks for a restart, and while tests run preShutdown counts these
		// requests instead of shutting down. The four commands below should therefore raise the
		// count to at least restarts + 4.
		int restarts = Ui.shutdownRequests;
		Ui.execute("ru.evvalix.monitor.locale.switcher", "currentlocale", "en", "newlocale", "ru");
		// The file is read between the two switches, because the second switch writes osgi.nl=en
		// back.
		String switched = new String(Files.readAllBytes(Paths.get(config)));
		Ui.execute("ru.evvalix.monitor.locale.switcher", "currentlocale", "ru", "newlocale", "en");
		assertTrue(switched.contains("osgi.nl=ru\n"));
		assertTrue(new String(Files.readAllBytes(Paths.get(config))).contains("osgi.nl=en\n"));
		Ui.execute("ru.evvalix.monitor.volumeunit.switcher", "currentVolumeUnit", "litre", "newVolumeUnit", "gallon");
		assertEquals("gallon", PreferenceStore.getPropertyFromStore("volumeUnit"));
		Ui.execute("ru.evvalix.monitor.volumeunit.switcher", "currentVolumeUnit", "gallon", "newVolumeUnit", "litre");
		assertTrue(Ui.waitFor(() -> Ui.shutdownRequests >= restarts + 4, 3000));
	}

	@Test
	public void preferencesCommandOpensTheConnectionPreferences() throws Exception {
		assertNotNull(Ui.closeNextDialog(() -> {
			Ui.execute("ru.evvalix.monitor.preference.handler");
			return null;
		}));
	}

	/** The calibration connection tab leaves the sensor's speed alone. */
	@Test
	public void calibrationConnectionTabKeepsTheSensorSpeed() {
		Preferences control = PreferenceBean.getBean(Preferences.class, "Preferences");
		int speed = control.getLlsspeed(), calibration = PreferenceStore.getIntPropertyFromStore("calibrationSpeed");
		// This picks a calibration speed that differs from the sensor's: 9600 gives 19200, and any
		// other speed gives 9600. A tab that took the calibration value over would then visibly
		// change getLlsspeed.
		PreferenceStore.savePropertyToStore("calibrationSpeed", speed == 9600 ? 19200 : 9600);
		Shell shell = new Shell();
		new LlsConectionTab(shell, true);
		// Building the tab is the whole step under test; it is disposed without any save.
		shell.dispose();
		PreferenceStore.savePropertyToStore("calibrationSpeed", calibration);
		assertEquals(speed, control.getLlsspeed());
	}

	@Test
	public void portListComesFromGnuIoAndCheckerSavesTheSensorPort() throws Exception {
		try (Device device = new Device("digital")) {
			assertTrue(Arrays.asList(ComPortId.getAvailablesComports()).contains(Device.PORT));
			// The port is blanked first, so the port found afterwards can only have been written
			// by the checker.
			PreferenceStore.savePropertyToStore("lls_comport", "");
			new Checker().detector(Checker.DeviceCheck.SENSOR);
			assertEquals(Device.PORT, PreferenceStore.getPropertyFromStore("lls_comport"));
		}
	}

	@Test
	public void helpMenuShowsAboutWithTheBundleVersionAndTheHelpBrowser() throws Exception {
		Properties version = new Properties();
		// The expected version is read from the help bundle's version.properties, the file the
		// About text is checked against.
		try (InputStream in = Platform.getBundle("ru.evvalix.configurator.help").getEntry("version.properties").openStream()) {
			version.load(in);
		}
		String about = Ui.closeNextDialog(() -> {
			Ui.execute("ru.evvalix.monitor.help.about");
			return null;
		});
		assertTrue(about, about.contains(version.getProperty("version")));
		assertNotNull(Ui.closeNextDialog(() -> {
			Ui.execute("ru.evvalix.monitor.help.context");
			return null;
		}));
		assertNotNull(Ui.closeNextDialog(() -> {
			Ui.execute("ru.evvalix.monitor.fwid");
			return null;
		}));
	}

	@Test
	public void exitAsksFirstAndNoKeepsTheWindow() throws Exception {
		String question = Ui.closeNextDialog(() -> {
			Ui.execute("ru.evvalix.monitor.exit");
			return null;
		});
		assertTrue(question, question.contains(I18n.getMessageForKey("Exit.Fatal")));
		// Closing the exit question counts as "no", so the one workbench window has to remain.
		assertEquals(1, PlatformUI.getWorkbench().getWorkbenchWindowCount());
	}

	@Test
	public void functionKeyRunsItsCommandAndStatusLineShowsItsBean() throws Exception {
		ChangeLog changeLog = (ChangeLog) ChangeLogBean.getBean(ChangeLog.class, "ChangeLog");
		changeLog.setChanged(true);
		Shell shell = Funcs.getShell();
		String question = Ui.closeNextDialog(() -> { // F6: to calibration, which first asks about the changes
			Event key = new Event();
			key.keyCode = SWT.F6;
			shell.notifyListeners(SWT.KeyDown, key);
			return null;
		});
		changeLog.resetChanges();
		assertNotNull(question);
		// Closing the question about changes cancels the F6 switch to calibration.
		assertEquals(Ui.SENSOR_PERSPECTIVE, Ui.activePerspective());
		StatusLineBean.getBean(StatusProperties.class, "StatusProperties").setLblProcessInfo("status-line-test");
		Control[] label = new Control[1];
		// The bean's text reaches the status line later, so the label is searched for until it
		// shows; the holder array carries it into the colour check.
		assertTrue(Ui.waitFor(() -> (label[0] = Ui.find(shell,
				c -> c instanceof Label && "status-line-test".equals(((Label) c).getText()))) != null, 3000));
		// and painted: on the screen the label shows the shades of a text, not the black of a container GTK
		// does not paint (black and the edge of the line below: two colours)
		assertTrue(Ui.waitFor(() -> colours(label[0]) > 2, 3000));
	}

	/** How many colours the control shows on the screen. */
	private static long colours(Control control) {
		// The label's bounds are mapped from its parent to display coordinates, since copyArea on
		// a display GC reads the screen.
		Display display = control.getDisplay();
		Rectangle area = display.map(control.getParent(), null, control.getBounds());
		Image image = new Image(display, area.width, area.height);
		GC gc = new GC(display);
		gc.copyArea(image, area.x, area.y);
		gc.dispose();
		// The pixels are read into ImageData before the image is disposed.
		ImageData data = image.getImageData();
		image.dispose();
		// The index walks the area row by row: for a 100-pixel-wide area, i = 250 reads x = 50, y
		// = 2. The result is the number of distinct pixel values.
		return IntStream.range(0, area.width * area.height).map(i -> data.getPixel(i % area.width, i / area.width))
				.distinct().count();
	}
}
