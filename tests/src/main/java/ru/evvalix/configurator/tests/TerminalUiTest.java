/*
 * Tests that build the terminal editors and monitors on real SWT widgets and check what they show
 * or write back. inRealm gives each test a fresh shell in the display's data-binding realm and
 * disposes it afterwards. Tests find widgets by their text or tooltip, through shows and Ui.find.
 * They drive the widgets as a user would, then check the settings objects or the widgets' texts.
 * Settings and monitoring objects are filled before init, so the editors bind to them from the
 * start.
 */
package ru.evvalix.configurator.tests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Arrays;

import org.eclipse.core.databinding.DataBindingContext;
import org.eclipse.core.databinding.observable.Realm;
import org.eclipse.core.databinding.util.ILogger;
import org.eclipse.core.databinding.util.Policy;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.databinding.swt.DisplayRealm;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.junit.Test;

import ru.evvalix.configurator.terminal.core.CustomObjectInputStream;
import ru.evvalix.configurator.terminal.core.data.DataBootloaderVersion;
import ru.evvalix.configurator.terminal.core.data.DataFirmwareVersion;
import ru.evvalix.configurator.terminal.workflow.configs.Gen1FirmwareConfig;
import ru.evvalix.configurator.terminal.workflow.configs.Optim2_1Config;
import ru.evvalix.configurator.terminal.workflow.configs.Profi2Config;
import ru.evvalix.configurator.terminal.workflow.data.DataCanInfo;
import ru.evvalix.configurator.terminal.workflow.editors.AbstractEditor;
import ru.evvalix.configurator.terminal.workflow.editors.AccelerometerEditor2;
import ru.evvalix.configurator.terminal.workflow.editors.RS485_232;
import ru.evvalix.configurator.terminal.workflow.editors.SpeedEditor2;
import ru.evvalix.configurator.terminal.workflow.editors.can2.CanArrayDataPresentation;
import ru.evvalix.configurator.terminal.workflow.editors.can2.CanDataPresentation;
import ru.evvalix.configurator.terminal.workflow.monitoringdata.CanMonitorData;
import ru.evvalix.configurator.terminal.workflow.monitoringdata.Monitoring;
import ru.evvalix.configurator.terminal.workflow.monitors.ArchiveMonitor2;
import ru.evvalix.configurator.terminal.workflow.monitors.CANMonitor2;
import ru.evvalix.configurator.terminal.workflow.monitors.FASRPM;
import ru.evvalix.configurator.terminal.workflow.monitors.MonitoringData;
import ru.evvalix.configurator.terminal.workflow.monitors.TimeTemperature;
import ru.evvalix.configurator.terminal.workflow.preferences.CANPreference2;
import ru.evvalix.configurator.terminal.workflow.preferences.CameraPrefs;
import ru.evvalix.configurator.terminal.workflow.preferences.RS485n232prefs;
import ru.evvalix.configurator.terminal.workflow.preferences.UniversalInput;
import ru.evvalix.configurator.terminal.workflow.preferences.UniversalPreferences;
import ru.evvalix.configurator.terminal.workflow.universalcommand.PartsContainer;
import ru.evvalix.configurator.terminal.workflow.universalmonitoring.ArchiveInfo;
import ru.evvalix.configurator.terminal.workflow.universalmonitoring.ComServerConnectionStatus;
import ru.evvalix.configurator.terminal.workflow.viewers.Gen2TerminalViewer;
import ru.evvalix.configurator.terminal.workflow.viewers.TabPage;
import ru.evvalix.configurator.utils.shared.Binder;
import ru.evvalix.configurator.utils.shared.I18n;

/**
 * Monitoring, and the settings editors: what the terminal reports reaches the monitors'
 * labels, a second-generation CAN value shows only while its SPN is switched on, and the
 * first-generation inputs page sets up on its config's settings.
 */
public class TerminalUiTest {

	/**
	 * Lets a test body throw checked exceptions, which inRealm turns into an AssertionError
	 * because the realm's runnable cannot throw them.
	 */
	private interface UiTest {
		void run(Shell shell) throws Exception;
	}

	/** Runs the test on a fresh shell inside the display's realm, as on a screen. */
	private static void inRealm(UiTest test) {
		Display display = Display.getDefault();
		// Bindings made inside the runnable get the display realm as their default, so they need
		// no realm of their own.
		Realm.runWithDefault(DisplayRealm.getRealm(display), () -> {
			Shell shell = new Shell(display);
			try {
				test.run(shell);
			} catch (Exception e) {
				throw new AssertionError(e);
			} finally {
				// The shell is disposed even when the test fails, so no widgets carry over into
				// the next test.
				shell.dispose();
			}
		});
	}

	/**
	 * Searches the control and all its descendants for a Label or Text whose text equals the given
	 * string exactly; && binds tighter than ||, so each instanceof guards its own cast.
	 */
	private static boolean shows(Control control, String text) {
		if (control instanceof Label && text.equals(((Label) control).getText())
				|| control instanceof Text && text.equals(((Text) control).getText()))
			return true;
		if (control instanceof Composite)
			for (Control child : ((Composite) control).getChildren())
				if (shows(child, text))
					return true;
		return false;
	}

	/** On a terminal with two RS232 ports, the second port's amount is its own setting. */
	@Test
	public void secondRs232PortKeepsItsOwnAmount() {
		inRealm(shell -> {
			RS485n232prefs ports = new RS485n232prefs();
			// The two ports get different amounts, so the field showing "7" can only be the second
			// port's.
			ports.setPp2321Amount(5);
			ports.setPp2322Amount(7);
			RS485_232 editor = new RS485_232(new Optim2_1Config(), 0);
			editor.init(new FormToolkit(shell.getDisplay()), shell,
					new PartsContainer(new ArrayList<>(Arrays.asList(ports))), new MonitoringData());
			Text port2 = (Text) Ui.find(shell, c -> c instanceof Text && "7".equals(((Text) c).getText()));
			assertTrue(port2 != null);
			port2.setText("9");
			// commit writes the edited field back into the same RS485n232prefs instance, and the
			// first port must stay at 5.
			editor.commit();
			assertEquals(5, ports.getPp2321Amount());
			assertEquals(9, ports.getPp2322Amount());
		});
	}

	/** A monitor bound once follows each 0B reply that Monitoring parses (PROTOCOLS.md, FW70). */
	@Test
	public void monitoringReplyReachesTheMonitor() {
		inRealm(shell -> {
			MonitoringData data = new MonitoringData();
			// The Monitoring is set before init, so the monitor binds to the same object that
			// readExternal fills later.
			data.setMonitoring(new Monitoring());
			new TimeTemperature().init(shell, new FormToolkit(shell.getDisplay()), data,
					new PartsContainer(new ArrayList<>()));
			// status, manufacturer id u64, vehicle id u16, flags u16, temperature i16 LE in tenths, ...
			byte[] reply = new byte[120];
			// Offset 13 is 1 status byte, 8, 2 and 2 bytes after it, so the low byte of the
			// temperature: 230 tenths is 23.0, shown as "23".
			reply[13] = (byte) 230;
			data.getMonitoring().readExternal(new CustomObjectInputStream(new ByteArrayInputStream(reply)));
			assertTrue(shows(shell, "23"));
		});
	}

	/** The FAS speed monitor and the second-generation archive monitor take their first values without an error. */
	@Test
	public void speedAndArchiveMonitorsBindTheirFirstValues() {
		// Collects every status that data binding logs while the monitors set up; any entry fails
		// the test.
		ArrayList<IStatus> errors = new ArrayList<>();
		// The current logger is kept and put back in finally, so later tests log as before.
		ILogger log = Policy.getLog();
		Policy.setLog(errors::add);
		try {
			inRealm(shell -> {
				ArchiveInfo archive = new ArchiveInfo();
				// Both com server statuses are set so the archive monitor has a value to bind for
				// each connection.
				archive.setCs1CommStatus(ComServerConnectionStatus.ONLINE);
				archive.setCs2CommStatus(ComServerConnectionStatus.ONLINE);
				MonitoringData data = new MonitoringData();
				data.setMonitoring(new Monitoring());
				data.setUniversalMonitoring(new PartsContainer(new ArrayList<>(Arrays.asList(archive))));
				PartsContainer settings = new PartsContainer(new ArrayList<>(Arrays.asList(new UniversalInput())));
				FormToolkit toolkit = new FormToolkit(shell.getDisplay());
				new FASRPM().init(shell, toolkit, data, settings);
				new ArchiveMonitor2(new Optim2_1Config()).init(shell, toolkit, data, settings);
			});
		} finally {
			Policy.setLog(log);
		}
		// The list's text is the failure message, so a failure names the logged errors.
		assertEquals(errors.toString(), 0, errors.size());
	}

	/**
	 * A CAN presentation shows its value with offset or scale applied while its mask bit is set,
	 * and the off text once the bit is cleared.
	 */
	@Test
	public void canValueShowsScaledWhileItsSpnIsSwitchedOn() {
		inRealm(shell -> {
			CanMonitorData data = new CanMonitorData();
			CANPreference2 settings = new CANPreference2();
			Binder binder = new Binder(new DataBindingContext());
			CanDataPresentation coolant = new CanDataPresentation(data, settings, binder, 110, null, null, -40);
			CanArrayDataPresentation economy = new CanArrayDataPresentation(data, settings, binder, 582, 0.5);
			// Both bits are set before the values arrive, so both presentations start out switched
			// on.
			settings.setMask(1L << 3 | 1L << 16); // bits of SPN110 and SPN582
			data.setSPN110(100);
			data.setSPN582(new int[] { 10, 20 });
			// SPN110 has an offset of -40: 100 + (-40) = 60.
			assertEquals("60", coolant.updatePresentation());
			// SPN582 scales each element by 0.5: 10 gives 5.0 and 20 gives 10.0. The expected text
			// is formatted in the default locale, so its decimal separator is the same one
			// String.format uses there.
			assertEquals(String.format(" %.1f %.1f", 5.0, 10.0), economy.updatePresentation());
			// Only SPN582's bit is left, so the coolant value turns off without being changed.
			settings.setMask(1L << 16);
			assertEquals(CANMonitor2.OFF_IN_TERMINAL, coolant.updatePresentation());
		});
	}

	/** The universal input parts of a first-generation terminal bind its UniversalPreferences. */
	@Test
	public void firstGenerationInputsPageSetsUpOnItsSettings() {
		DataBootloaderVersion boot = new DataBootloaderVersion();
		boot.setHeader("PROFI");
		boot.setHardware(4);
		DataFirmwareVersion fw = new DataFirmwareVersion();
		fw.setFirmwareVersion(150);
		Gen1FirmwareConfig config = new Gen1FirmwareConfig();
		// The device must pass the config's check first, so the settings and monitors taken below
		// belong to a device it accepts.
		assertTrue(config.isAcceptableDevice(boot, fw));
		PartsContainer settings = config.getAvailablePreferences();
		// Naming sensor 0 gives the page a text to look for, which shows it was built on these
		// settings.
		settings.getPart(UniversalPreferences.class).getSensor(0).setName("Tank");
		MonitoringData data = new MonitoringData();
		data.setMonitoring(new Monitoring());
		data.setUniversalMonitoring(config.getAvailableUniversalMonitors());
		// CAN data is set too, so that every part of the monitoring data is present when the
		// editors init.
		data.setCanData(new DataCanInfo());
		inRealm(shell -> {
			FormToolkit toolkit = new FormToolkit(shell.getDisplay());
			// Every editor of the inputs tab is initialised on the same shell, settings and data.
			for (AbstractEditor editor : config.getTerminalViewer().getEditors(TabPage.INPUTS_TAB_PAGE))
				editor.init(toolkit, shell, settings, data);
			assertTrue(shows(shell, "Tank"));
		});
	}

	/** On a Profi2, the dangerous-driving camera is its own setting, apart from the crash camera. */
	@Test
	public void dangerousDrivingCameraLeavesTheCrashCamera() {
		inRealm(shell -> {
			PartsContainer settings = new PartsContainer(new Gen2TerminalViewer(new Profi2Config(), 273).getPreferences());
			new AccelerometerEditor2(new Profi2Config(), 273).init(new FormToolkit(shell.getDisplay()), shell, settings, new MonitoringData());
			// The combo for the dangerous-driving camera is found as the next sibling of its label
			// in the label's parent, so this depends on the order in which the editor lays out
			// that row.
			Control label = Ui.find(shell, c -> c instanceof Label && (CameraPrefs.CAMERA + ":").equals(((Label) c).getText()));
			Control[] row = label.getParent().getChildren();
			Combo dangerous = (Combo) row[Arrays.asList(row).indexOf(label) + 1];
			dangerous.select(1);
			// A programmatic select sends no Selection event in SWT, so the event is sent by hand
			// to run the editor's listener.
			dangerous.notifyListeners(SWT.Selection, new Event());
			assertEquals(1, settings.getPart(CameraPrefs.class).getCameraAccelDang());
			// The crash camera keeps its default of 0 after the dangerous-driving camera changes.
			assertEquals(0, settings.getPart(CameraPrefs.class).getCameraAccelCrash());
		});
	}

	/** A Profi2's speed editor in impulse mode (sound section hidden) still checks the coefficient. */
	@Test
	public void hiddenSoundSectionLeavesTheSpeedCoefficientChecked() {
		inRealm(shell -> {
			Gen2TerminalViewer viewer = new Gen2TerminalViewer(new Profi2Config(), 273);
			MonitoringData data = new MonitoringData();
			// The universal monitors come from the same viewer as the settings, so the editor
			// binds to the parts that belong to this device.
			data.setUniversalMonitoring(new PartsContainer(viewer.getAvailableUniversalMonitors()));
			SpeedEditor2 editor = new SpeedEditor2(new Profi2Config(), 273);
			editor.init(new FormToolkit(shell.getDisplay()), shell, new PartsContainer(viewer.getPreferences()), data);
			// The mode combo and the coefficient field are found by their localised tooltips.
			Combo mode = (Combo) Ui.find(shell, c -> I18n.getMessageForKey("SpeedEditor2.Mode.Tooltip").equals(c.getToolTipText()));
			mode.select(1); // impulse
			mode.notifyListeners(SWT.Selection, new Event());
			((Text) Ui.find(shell, c -> I18n.getMessageForKey("AbstractUniversalSpeed2.CoeffCalibr").equals(c.getToolTipText()))).setText("0");
			// The coefficient of 0 is set after the switch to impulse mode, so the check must
			// still run while the sound section is hidden.
			assertFalse(editor.isValid());
		});
	}
}
