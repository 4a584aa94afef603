package ru.evvalix.configurator.tests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.security.MessageDigest;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import ru.evvalix.configurator.lld.NewLLDPerspective;
import ru.evvalix.configurator.lld.handlers.ActionSaveHandler;
import ru.evvalix.configurator.lld.handlers.ToCalibrationHandler;
import ru.evvalix.configurator.lld.handlers.UpdateHandler;
import ru.evvalix.configurator.lld.workflow.core.AbstractLldCore;
import ru.evvalix.configurator.sensor.workflow.common.AttachedDevicesBean;
import ru.evvalix.configurator.sensor.workflow.common.Sensor;
import ru.evvalix.configurator.sensor.workflow.core.BeanFactory;
import ru.evvalix.configurator.sensor.workflow.core.ControlBus;
import ru.evvalix.configurator.utils.shared.I18n;
import ru.evvalix.configurator.utils.shared.RuntimeEvent;
import ru.evvalix.configurator.utils.shared.SensorType;
import ru.evvalix.configurator.utils.shared.store.PreferenceStore;

/**
 * Indicator mode (007/008) on the indicator stand-in, in the indicator perspective as a user
 * reaches it: LldEngine finds the indicator and reads its pages into the settings view (IndicatorScreen),
 * page 3 is updated, edited and saved, firmware is loaded, and calibration takes the indicator over.
 * One stand-in and one visit to the perspective serve the class; the last test leaves for calibration.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class IndicatorJobsTest {

	private final AttachedDevicesBean bean = BeanFactory.getBean(AttachedDevicesBean.class, "AttachedDevicesBean");
	private final ControlBus control = BeanFactory.getBean(ControlBus.class, "ControlBus");
	private static Device device;
	private static String sensorPort;

	@BeforeClass
	public static void start() throws Exception {
		device = new Device("indicator");
		sensorPort = PreferenceStore.getPropertyFromStore("lls_comport");
		PreferenceStore.savePropertyToStore("lls_comport", Device.PORT);
		PreferenceStore.savePropertyToStore("lls_transmitSpeed", 19200);
	}

	@AfterClass
	public static void leave() throws Exception {
		PreferenceStore.savePropertyToStore("lls_comport", sensorPort); // the sensor mode stays off the stand-in's port
		Ui.execute("ru.evvalix.monitor.preference.sensor");
		device.close();
	}

	/** Page 3 without the firmware CRC (bytes 60-61) is not written: the user is told, the indicator keeps its page. */
	@Test
	public void job27SaveIsRefusedWithoutFirmwareCrc() throws Exception {
		Sensor lld = openIndicatorMode();
		String before = page(3);
		lld.setFirmwareCRC(0);
		String dialog = Ui.closeNextDialog(() -> {
			Ui.execute(ActionSaveHandler.ID);
			return null;
		});
		assertTrue(dialog, dialog.contains("FW crc = 0"));
		assertEquals(before, page(3));
	}

	/** The settings are read into IndicatorScreen, update reads them again, an edited shine is saved to page 3. */
	@Test
	public void job27SettingsAreReadUpdatedAndSaved() throws Exception {
		Sensor lld = openIndicatorMode();
		assertEquals("LLD 1.05", lld.getName().trim());
		Combo[] shine = new Combo[1];
		assertTrue(Ui.waitFor(() -> (shine[0] = (Combo) Ui.find(Ui.mainShell(), c -> c instanceof Combo
				&& I18n.getMessageForKey("Indicator.Prefs.Shine.Tooltip").equals(c.getToolTipText()))) != null, 5000));
		assertEquals(1, shine[0].getSelectionIndex()); // code 100: medium
		String before = page(3);
		select(shine[0], 2);
		Ui.execute(ActionSaveHandler.ID);
		String after = page(3);
		assertEquals("00", after.substring(10, 12)); // code 0: maximum
		assertEquals(before.substring(0, 10) + before.substring(12, 124), after.substring(0, 10) + after.substring(12, 124));
		openIndicatorMode(); // the engine reads the indicator again after a save
		lld.setShine(0);
		Ui.execute(UpdateHandler.ID);
		assertTrue(Ui.waitFor(() -> lld.getShine() == 2 && shine[0].getSelectionIndex() == 2, 10000));
		openIndicatorMode();
		select(shine[0], 1);
		Ui.execute(ActionSaveHandler.ID);
		assertEquals(before, page(3)); // the same page, with the same CRC (bytes 62-63) as the indicator's own
	}

	/** Firmware from the chosen file goes to pages 10..68; its CRC and passport name are saved after. */
	@Test
	public void job28FirmwareLoadsIntoTheIndicator() throws Exception {
		Sensor lld = openIndicatorMode();
		byte[] firmware = new byte[3778];
		for (int i = 0; i < firmware.length; i++)
			firmware[i] = (byte) (i * 7);
		byte[] passport = "................LLD 1.06   ".getBytes("ISO-8859-1");
		MessageDigest md5 = MessageDigest.getInstance("MD5");
		md5.update(firmware);
		StringBuilder hash = new StringBuilder();
		for (byte b : md5.digest(passport))
			hash.append(String.format("%02x", b));
		File file = File.createTempFile("lld", ".omz");
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file))) {
			ZipEntry entry = new ZipEntry("firmware");
			entry.setComment(hash.toString());
			zip.putNextEntry(entry);
			zip.write(firmware);
			zip.putNextEntry(new ZipEntry("passport"));
			zip.write(passport);
			entry = new ZipEntry("info"); // passport 119, length, device type LLD (3), version
			entry.setExtra(new byte[] { 119, 8, 3, 0, 0, 0, '1', '.', '0', '6' });
			zip.putNextEntry(entry);
		}
		// what LoadFirmwareHandler does once the file is chosen in its (native) file dialog
		control.setFwFile(file);
		control.setWalkToFwLoad(true);
		control.fireRuntimeEvent(RuntimeEvent.LLD_LOAD_FIRMWARE);
		assertTrue(closeWindowShowing(I18n.getMessageForKey("LoadFirmware.Indicator.Success"), 30000));
		openIndicatorMode();
		file.delete();
		assertEquals("LLD 1.06", lld.getName().trim());
		assertFalse(control.isWalkToFwLoad());
		assertEquals(hex(firmware, 3712, 3776), page(68));
		assertEquals(hex(firmware, 3776, 3778), page(3).substring(120, 124));
		assertTrue(page(0).startsWith(hex("LLD 1.06".getBytes(), 0, 8)));
	}

	/** Calibration takes the indicator over on its port and speed. */
	@Test
	public void job29IndicatorGoesToCalibration() throws Exception {
		openIndicatorMode();
		PreferenceStore.savePropertyToStore("calibrationPort", "");
		PreferenceStore.savePropertyToStore("calibrationSpeed", 9600);
		PreferenceStore.savePropertyToStore("calibration_src_fas", true);
		Ui.execute(ToCalibrationHandler.ID);
		assertEquals("ru.evvalix.configurator.calibration.perspective", Ui.activePerspective());
		assertEquals(Device.PORT, PreferenceStore.getPropertyFromStore("calibrationPort"));
		assertEquals(19200, PreferenceStore.getIntPropertyFromStore("calibrationSpeed"));
		assertFalse(PreferenceStore.getBooleanPropertyFromStore("calibration_src_fas"));
	}

	/** Switches to the indicator perspective (Mode menu) and waits until the indicator's pages are read and the engine is idle. */
	private Sensor openIndicatorMode() throws Exception {
		Ui.execute("ru.evvalix.monitor.preference.lld");
		assertEquals(NewLLDPerspective.ID, Ui.activePerspective());
		assertTrue(Ui.waitFor(() -> bean.currentSensor.getParameters().getType() == SensorType.INDICATOR
				&& control.isLlsConnectionState() && !busy(), 20000));
		return bean.currentSensor.getParameters();
	}

	/** The core's detector or firmware job is on. */
	private static boolean busy() {
		for (Job job : Job.getJobManager().find(null))
			if (job.getClass().getName().startsWith(AbstractLldCore.class.getName()))
				return true;
		return false;
	}

	private static String page(int n) {
		try {
			return device.get("page " + n).split(" ")[2];
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	private static String hex(byte[] bytes, int from, int to) {
		StringBuilder hex = new StringBuilder();
		for (int i = from; i < to; i++)
			hex.append(String.format("%02x", bytes[i]));
		return hex.toString();
	}

	private static void select(Combo combo, int index) {
		combo.select(index);
		combo.notifyListeners(SWT.Selection, new Event());
	}

	/** Keeps the UI running until a window showing the text opens (others, as the progress window, stay), then closes it. */
	private static boolean closeWindowShowing(String text, long millis) {
		Display display = Display.getCurrent();
		long end = System.currentTimeMillis() + millis;
		boolean[] closed = new boolean[1];
		display.timerExec(200, new Runnable() {
			public void run() {
				if (Ui.opening()) {
					display.timerExec(200, this);
					return;
				}
				for (Shell shell : display.getShells())
					if (shell.isVisible() && Ui.find(shell, c -> c instanceof Label && ((Label) c).getText().contains(text)) != null) {
						shell.close();
						closed[0] = true;
					}
				if (!closed[0] && System.currentTimeMillis() < end)
					display.timerExec(200, this);
			}
		});
		return Ui.waitFor(() -> closed[0], millis);
	}
}
