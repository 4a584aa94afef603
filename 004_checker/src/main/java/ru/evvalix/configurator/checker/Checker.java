/*
 * Detects connected devices and stores the chosen connection in preferences. detector asks
 * CheckHandler for a USB terminal (only for TERMINAL or BOTH) and for COM ports that answer a
 * probe, then counts the hits. One hit is saved directly, and no hits set the terminal transport
 * to USB. Two or more hits open a blocking CheckerDialog, whose choice is read back through id and
 * port. Each save method writes keys to PreferenceStore and then sets the same values on the
 * Preferences bean held in control.
 */
package ru.evvalix.configurator.checker;

import java.util.ArrayList;

import ru.evvalix.configurator.preferences.PreferenceBean;
import ru.evvalix.configurator.preferences.Preferences;
import ru.evvalix.configurator.utils.Funcs;
import ru.evvalix.configurator.utils.shared.store.PreferenceStore;

public class Checker {

	/**
	 * Bean that each save method updates after writing the same values to PreferenceStore.
	 */
	private Preferences control = (Preferences) PreferenceBean.getBean(Preferences.class, "Preferences");
	
	/**
	 * TERMINAL probes USB and the terminal protocol on COM, SENSOR probes only the sensor protocol
	 * on COM, and BOTH probes everything; the value is passed on to each ComPortChecker.
	 */
	public enum DeviceCheck {
		TERMINAL, SENSOR, BOTH
	}

	
	/**
	 * Device id taken from the dialog: 0 for USB or no choice, 1 for a terminal on COM, 2 for a
	 * sensor on COM.
	 */
	private int id;
	private String port;

	public Checker() {
	}

	public void detector(DeviceCheck checkDeviceType) {
		// Returns at once, without probing or saving, when port checks are forbidden.
		if (Funcs.isCheckPortsForbidden()) {
			return;
		}

		CheckHandler ch = new CheckHandler();
		boolean fl = false;
		ArrayList<ComPortInfo> fl1 = new ArrayList<ComPortInfo>();

		// An exception from either probe is printed; fl1 stays empty if checkComPorts throws, and
		// fl keeps whatever checkUsb returned.
		try {
			if (checkDeviceType == DeviceCheck.TERMINAL || checkDeviceType == DeviceCheck.BOTH) {
				fl = ch.checkUsb();
			}
			fl1 = ch.checkComPorts(checkDeviceType);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Total hits are the COM ports found plus one for USB; for example, USB found and no COM
		// ports gives 1, which saves the USB terminal settings.
		if ((fl1.size() + (fl ? 1 : 0)) == 1) {
			Funcs.debugInfo(this, "devices == 1");
			if (fl && (checkDeviceType == DeviceCheck.TERMINAL || checkDeviceType == DeviceCheck.BOTH)) {
				saveTerminalUsbProperties();
			} else if (fl1.get(0).getDeviceId() == 1 && checkDeviceType == DeviceCheck.TERMINAL) {
				saveTerminalSerialProperties(fl1);
			} else if (fl1.get(0).getDeviceId() == 2 && checkDeviceType == DeviceCheck.SENSOR) {
				saveSensorSerialProperties(fl1);
			} else if (fl1.get(0).getDeviceId() == 2 && checkDeviceType == DeviceCheck.BOTH) {
				saveCalibrationSerialProperties(fl1);
			}
		} else if ((fl1.size() + (fl ? 1 : 0)) == 0) {
			Funcs.debugInfo(this, "devices == 0");
			// With nothing found, the terminal transport falls back to USB and calibration_src_fas
			// is left unchanged.
			setAndSaveFasTransport("FAS_USB_TRANSPORT");
		} else {
			// Reset so that a dialog closed without a choice reads as id 0.
			setId(0);
			CheckerDialog cd = new CheckerDialog(null, fl, fl1);
			// Blocking open makes cd.open() return only after the window closes, so the choice can
			// be read right after it.
			cd.setBlockOnOpen(true);
			cd.open();

			setId(cd.getDeviceId());
			setPort(cd.getPortName());
			// Id 0 comes from either the USB radio or no selection at all, and both cases save the
			// USB terminal settings.
			if (getId() == 0) {
				saveTerminalUsbProperties();
			} else if (getId() == 1 && checkDeviceType == DeviceCheck.TERMINAL) {
				ArrayList<ComPortInfo> cpil = new ArrayList<>();
				cpil.add(new ComPortInfo(getPort()));
				saveTerminalSerialProperties(cpil);
			} else if (getId() == 2 && checkDeviceType == DeviceCheck.SENSOR) {
				ArrayList<ComPortInfo> cpil = new ArrayList<>();
				cpil.add(new ComPortInfo(getPort()));
				saveSensorSerialProperties(cpil);
			} else if (getId() == 2 && checkDeviceType == DeviceCheck.BOTH){
				ArrayList<ComPortInfo> cpil = new ArrayList<>();
				cpil.add(new ComPortInfo(getPort()));
				saveCalibrationSerialProperties(cpil);
			}
		}
	}

	private void saveCalibrationSerialProperties(ArrayList<ComPortInfo> fl1) {
		// Calibration then reads from the sensor port at the sensor speed instead of from the
		// terminal.
		PreferenceStore.savePropertyToStore("calibration_src_fas", false);
		PreferenceStore.savePropertyToStore("calibrationPort", fl1.get(0).getPort());
		PreferenceStore.savePropertyToStore("calibrationSpeed", ComPortChecker.COM_LLS_SPEED);
		control.setCalibrationPort(fl1.get(0).getPort());
		control.setCalibrationSpeed(ComPortChecker.COM_LLS_SPEED);

	}

	private void saveSensorSerialProperties(ArrayList<ComPortInfo> fl1) {
		PreferenceStore.savePropertyToStore("calibration_src_fas", false);
		PreferenceStore.savePropertyToStore("lls_comport", fl1.get(0).getPort());
		PreferenceStore.savePropertyToStore("lls_transmitSpeed", ComPortChecker.COM_LLS_SPEED);
		control.setLlsport(fl1.get(0).getPort());
		control.setLlsspeed(ComPortChecker.COM_LLS_SPEED);
	}

	private void saveTerminalSerialProperties(ArrayList<ComPortInfo> fl1) {
		PreferenceStore.savePropertyToStore("calibration_src_fas", false);
		PreferenceStore.savePropertyToStore("transport", "FAS_SERIAL_TRANSPORT");
		PreferenceStore.savePropertyToStore("port", fl1.get(0).getPort());
		PreferenceStore.savePropertyToStore("speed", ComPortChecker.COM_FAS_SPEED);
		
		control.setFasport(fl1.get(0).getPort());
		control.setFasspeed(ComPortChecker.COM_FAS_SPEED);
		control.setFastranspor("FAS_SERIAL_TRANSPORT");
	}

	private void saveTerminalUsbProperties() {
		// true marks the terminal as the calibration source; each serial save method sets it to
		// false.
		PreferenceStore.savePropertyToStore("calibration_src_fas", true);
		setAndSaveFasTransport("FAS_USB_TRANSPORT");
	}

	private void setAndSaveFasTransport(String transport) {
		PreferenceStore.savePropertyToStore("transport", transport);
		control.setFastranspor(transport);
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getPort() {
		return port;
	}

	public void setPort(String port) {
		this.port = port;
	}

}
