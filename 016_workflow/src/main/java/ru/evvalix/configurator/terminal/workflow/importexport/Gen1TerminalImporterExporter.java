/*
 * Copies a first-generation terminal's settings between a PartsContainer of preference parts and
 * an IImportExportDocument, in both directions. writeDocument reads each part into a document
 * field, adds fixed values for fields no part supplies, and hands off to the universal-input
 * helpers and then to Threshold. readDocument goes the other way and applies only the document
 * values that are non-null, so a partial document changes only what it carries. The
 * IGen1TerminalConfig decides the per-model branches: internal battery, the alarm-button variant
 * of the universal inputs, the number of universal inputs and whether an alert button is imported.
 */
package ru.evvalix.configurator.terminal.workflow.importexport;

import ru.evvalix.configurator.terminal.shared.IImportExportDocument;
import ru.evvalix.configurator.terminal.workflow.configs.Gen1TerminalUtils;
import ru.evvalix.configurator.terminal.workflow.configs.IGen1TerminalConfig;
import ru.evvalix.configurator.terminal.workflow.converters.StringIpToIntConverter;
import ru.evvalix.configurator.terminal.workflow.preferences.Accelerometer;
import ru.evvalix.configurator.terminal.workflow.preferences.AlertButton;
import ru.evvalix.configurator.terminal.workflow.preferences.CANPreference;
import ru.evvalix.configurator.terminal.workflow.preferences.FilterPeriod;
import ru.evvalix.configurator.terminal.workflow.preferences.GsmAccessPoint;
import ru.evvalix.configurator.terminal.workflow.preferences.HomeNetworkConnectionPeriod;
import ru.evvalix.configurator.terminal.workflow.preferences.IPDNSSelector;
import ru.evvalix.configurator.terminal.workflow.preferences.InternalAccumulator;
import ru.evvalix.configurator.terminal.workflow.preferences.LLDSpeed;
import ru.evvalix.configurator.terminal.workflow.preferences.LocalServerIp;
import ru.evvalix.configurator.terminal.workflow.preferences.LocalServerPort;
import ru.evvalix.configurator.terminal.workflow.preferences.ManufacturerId;
import ru.evvalix.configurator.terminal.workflow.preferences.RPM;
import ru.evvalix.configurator.terminal.workflow.preferences.RecordsStorePeriod;
import ru.evvalix.configurator.terminal.workflow.preferences.RegistratorMode;
import ru.evvalix.configurator.terminal.workflow.preferences.RoamingConnectionPeriod;
import ru.evvalix.configurator.terminal.workflow.preferences.RoamingConnectionType;
import ru.evvalix.configurator.terminal.workflow.preferences.RoamingDataSizeToConnect;
import ru.evvalix.configurator.terminal.workflow.preferences.RpmDataSource;
import ru.evvalix.configurator.terminal.workflow.preferences.ServerDns;
import ru.evvalix.configurator.terminal.workflow.preferences.ServerIp;
import ru.evvalix.configurator.terminal.workflow.preferences.ServerPort;
import ru.evvalix.configurator.terminal.workflow.preferences.SimCardNumber;
import ru.evvalix.configurator.terminal.workflow.preferences.SirenMode;
import ru.evvalix.configurator.terminal.workflow.preferences.Speed;
import ru.evvalix.configurator.terminal.workflow.preferences.SpeedCoef;
import ru.evvalix.configurator.terminal.workflow.preferences.Threshold;
import ru.evvalix.configurator.terminal.workflow.preferences.UniversalInputPreference;
import ru.evvalix.configurator.terminal.workflow.preferences.UniversalPreferences;
import ru.evvalix.configurator.terminal.workflow.preferences.VehicleId;
import ru.evvalix.configurator.terminal.workflow.preferences.WiFiAccessPoint;
import ru.evvalix.configurator.terminal.workflow.preferences.lls.LLSSensorsCount;
import ru.evvalix.configurator.terminal.workflow.universalcommand.PartsContainer;
import ru.evvalix.configurator.utils.shared.TerminalGeneration;
import ru.evvalix.configurator.utils.shared.converters.IntToStringIpConverter;

/**
 * Both fields are final and set once, and no method changes the container's set of parts, so one
 * instance can serve repeated reads and writes for the same terminal config.
 */
public class Gen1TerminalImporterExporter implements ITerminalImporterExporter {

	/**
	 * Queried during export for the battery, the alarm-button variant and the universal input
	 * count; during import only hasAlertButton is consulted.
	 */
	private final IGen1TerminalConfig config;
	private final int firmwareVersion;

	public Gen1TerminalImporterExporter(IGen1TerminalConfig config, int firmwareVersion) {
		this.config = config;
		this.firmwareVersion = firmwareVersion;
	}

	@Override
	public void writeDocument(IImportExportDocument doc, PartsContainer c) {
		doc.setRegistrationNumber(c.getPart(VehicleId.class).getRegistrationNumber());
		doc.setId((int) c.getPart(VehicleId.class).getData());
		// Fixed values for fields that have no part in the container: 100 for duty consumption and
		// 0 for motor-hour and mileage consumption.
		doc.setDutyConsumptionMillisIfNull(100);
		doc.setMotorHourConsumptionIfNull(0);
		doc.setMileageConsumptionIfNull(0);
		// A CAN source is exported as OFF; every other mode is exported unchanged. For example,
		// mode CAN writes OFF's code, while any non-CAN mode writes its own code.
		RpmDataSource rpmMode = RpmDataSource.OFF;
		if (c.getPart(RPM.class).getMode() != RpmDataSource.CAN) {
			rpmMode = c.getPart(RPM.class).getMode();
		}
		doc.setRpmInputType(rpmMode.getCode());
		// These constants are written regardless of the container's contents.
		doc.setRpmCoef(100_000);
		doc.setObjectType("FAS");
		doc.setDeliveryCoef(1.0);
		doc.setTmrPeriod(c.getPart(RecordsStorePeriod.class).getValue());
		doc.setAlwaysActive(c.getPart(RegistratorMode.class).getValue());
		doc.setTurnInputPullUp(c.getPart(RPM.class).getPullUp());
		doc.setSirenTurnOn(c.getPart(SirenMode.class).getValue());
		// The part holds the address as an int, which the converter turns into the string form the
		// document stores. The same conversion is applied to the local server address below.
		doc.setServerIp((String) new IntToStringIpConverter().convert(c.getPart(ServerIp.class).getValue()));
		doc.setServerPort(c.getPart(ServerPort.class).getValue());
		doc.setApn(c.getPart(GsmAccessPoint.class).getValue());
		doc.setPhone(c.getPart(SimCardNumber.class).getValue());
		doc.setSensorsCount(c.getPart(LLSSensorsCount.class).getValue());
		doc.setFilterLength(c.getPart(FilterPeriod.class).getValue());
		// Collapses the speed mode to a flag: 0 stays 0, and any other mode, whatever its value,
		// becomes 1.
		doc.setInputMode(c.getPart(Speed.class).getMode() == 0 ? 0 : 1);
		// Stores the coefficient as a fixed-point int scaled by 100000, with the cast truncating
		// toward zero. For example, 1.23456789 becomes 123456.789 and is written as 123456.
		int preset = (int) (c.getPart(SpeedCoef.class).getValue() * 100000.0);
		doc.setSpeedCoef(preset);
		// The id is written as lowercase hex with no leading zeros, so 255 becomes "ff".
		doc.setManufactureId(Long.toHexString(c.getPart(ManufacturerId.class).getData()));
		// The DNS name is written only when the selector chooses DNS and the name is non-empty.
		// Otherwise this method leaves the document's DNS field untouched.
		if (isNeedExportDns(c)) {
			doc.setServerDns(c.getPart(ServerDns.class).getValue());
		}
		doc.setRoamingConnectionMode(c.getPart(RoamingConnectionType.class).getValue());
		doc.setTimeoutToConnectHome(c.getPart(HomeNetworkConnectionPeriod.class).getValue());
		// Exactly one of the two roaming fields is written. Type 0 exports the connection period;
		// any other type exports the data size, where 0 is replaced by 100. For example, 0 becomes
		// 100, while 250 stays 250.
		if (c.getPart(RoamingConnectionType.class).getValue() == 0) {
			doc.setTimeoutToConnectRoaming(c.getPart(RoamingConnectionPeriod.class).getValue());
		} else {
			long givenSize = c.getPart(RoamingDataSizeToConnect.class).getValue();				
			doc.setDataSizeToConnectRoaming((int) (givenSize != 0 ? c.getPart(RoamingDataSizeToConnect.class).getValue() : 100L));
		}
		doc.setAlertButton(c.getPart(AlertButton.class).getValue());
		doc.setTransmitSpeedToLLD(c.getPart(LLDSpeed.class).getValue());
		doc.setLcsIp((String) new IntToStringIpConverter().convert(c.getPart(LocalServerIp.class).getValue()));
		doc.setLcsPort(c.getPart(LocalServerPort.class).getValue());
		doc.setWifiSSID(c.getPart(WiFiAccessPoint.class).getValue());
		writeUniversalInputs(doc, c);
		doc.setUseAccelerometer(c.getPart(Accelerometer.class).getValue());
		
		// The internal accumulator part is read only on models with an internal battery; on other
		// models the field is left unset.
		if (config.hasInternalBattery()) {
			doc.setUseRPS(c.getPart(InternalAccumulator.class).getValue());
		}
		
		// The alarm-button variant skips the CAN flag entirely and never reads the CAN part.
		// Otherwise any positive value exports 1, and zero or a negative value exports 0.
		if (!Gen1TerminalUtils.isUniHasAlarmButtonMode(config)) {
			if(c.getPart(CANPreference.class).getValue() > 0) {
				doc.setUseCAN(1);
			} else {
				doc.setUseCAN(0);
			}
		}
		// Thresholds are written last, and this class's simple name is passed along with the
		// document and the container.
		Threshold.writeThresholdsToDocument(getClass().getSimpleName(), doc, c);
	}

	@Override
	public void readDocument(IImportExportDocument doc, PartsContainer c) {
		if (doc.getRegistrationNumber() != null) c.getPart(VehicleId.class).setRegistrationNumber(doc.getRegistrationNumber());
		if (doc.getPhone() != null) c.getPart(SimCardNumber.class).setValue(doc.getPhone());
		if (doc.getRpmInputType() != null) {
			// Maps the stored code back to an RpmDataSource through lookup, the counterpart of the
			// getCode call used on export.
			RpmDataSource rpmMode = RpmDataSource.lookup(doc.getRpmInputType());
			c.getPart(RPM.class).setMode(rpmMode);
		}
		if (doc.getTmrPeriod() != null) c.getPart(RecordsStorePeriod.class).setValue(doc.getTmrPeriod());
		if (doc.getAlwaysActive() != null) c.getPart(RegistratorMode.class).setValue(doc.getAlwaysActive());
		if (doc.getTurnInputPullUp() != null) c.getPart(RPM.class).setPullUp(doc.getTurnInputPullUp());
		if (doc.getSirenTurnOn() != null) c.getPart(SirenMode.class).setValue(doc.getSirenTurnOn());
		// This block runs before the DNS block. When a document carries both an IP and a non-empty
		// DNS name, the selector therefore ends on USE_DNS.
		if (doc.getServerIp() != null) {
			c.getPart(ServerIp.class).setValue((Integer) new StringIpToIntConverter().convert(doc.getServerIp()));
			// An IP address was imported, so switch the selector to IP
			IPDNSSelector sel = c.getPart(IPDNSSelector.class);
			if (sel != null) {
				sel.setValue(IPDNSSelector.USE_IP);
			}
		}
		if (doc.getServerPort() != null) c.getPart(ServerPort.class).setValue(doc.getServerPort());
		if (doc.getApn() != null) c.getPart(GsmAccessPoint.class).setValue(doc.getApn());
		if (doc.getPhone() != null) c.getPart(SimCardNumber.class).setValue(doc.getPhone());
		if (doc.getSensorsCount() != null) c.getPart(LLSSensorsCount.class).setValue(doc.getSensorsCount());
		if (doc.getFilterLength() != null) c.getPart(FilterPeriod.class).setValue(doc.getFilterLength());
		// An empty DNS string is ignored, as is any DNS name when the container has no ServerDns
		// part. In either case the selector stays as the IP block left it.
		if (doc.getServerDns() != null && !doc.getServerDns().isEmpty()
			&& c.getPart(ServerDns.class) != null) {
			c.getPart(ServerDns.class).setValue(doc.getServerDns());
			// A DNS name was imported, so switch the selector to DNS
			IPDNSSelector sel = c.getPart(IPDNSSelector.class);
			if (sel != null) {
				sel.setValue(IPDNSSelector.USE_DNS);
			}
		}
		if (doc.getTimeoutToConnectHome() != null) c.getPart(HomeNetworkConnectionPeriod.class).setValue(doc.getTimeoutToConnectHome());
		if (doc.getRoamingConnectionMode() != null) c.getPart(RoamingConnectionType.class).setValue(doc.getRoamingConnectionMode());
		if (doc.getTimeoutToConnectRoaming() != null) c.getPart(RoamingConnectionPeriod.class).setValue(doc.getTimeoutToConnectRoaming());
		// The document value is narrowed with intValue before it is stored in the part.
		if (doc.getDataSizeToConnectRoaming() != null) c.getPart(RoamingDataSizeToConnect.class).setValue(doc.getDataSizeToConnectRoaming().intValue());
		// The alert button is imported only if the terminal has one
		if (doc.getAlertButton() != null && config.hasAlertButton()) {
			c.getPart(AlertButton.class).setValue(doc.getAlertButton());
		}

		if (doc.getTransmitSpeedToLLD() != null) c.getPart(LLDSpeed.class).setValue(doc.getTransmitSpeedToLLD());
		// Converts the dotted string back to the int form the part holds, the reverse of the
		// export conversion.
		if (doc.getLcsIp() != null) c.getPart(LocalServerIp.class).setValue((Integer) new StringIpToIntConverter().convert(doc.getLcsIp()));
		if (doc.getLcsPort() != null) c.getPart(LocalServerPort.class).setValue(doc.getLcsPort());
		if (doc.getWifiSSID() != null) c.getPart(WiFiAccessPoint.class).setValue(doc.getWifiSSID());

		// Thresholds are read last, after all the scalar fields.
		Threshold.readThresholdsFromDocument(doc, c);
	}

	@Override
	public TerminalGeneration getTerminalGeneration() {
		return TerminalGeneration.GEN_1;
	}


	// private methods
	private void writeUniversalInputs(IImportExportDocument doc, PartsContainer c) {
		UniversalPreferences universalPreferences = c.getPart(UniversalPreferences.class);
		int sensorsTurnedOn = 0;
		for (int i = 0; i < config.getNumOfUniInputs(); i++) {
			if (universalPreferences.getSensor(i).getTurnedOn() == 1) {
				sensorsTurnedOn++;
			}
		}
		doc.setUnivInputsCount(sensorsTurnedOn);

		// universal inputs
		writeUniversal0(doc, universalPreferences);
		if (!Gen1TerminalUtils.isUniHasAlarmButtonMode(config)) {
			if (config.getNumOfUniInputs() >= 2) writeUniversal1(doc, universalPreferences);
			if (config.getNumOfUniInputs() >= 3) writeUniversal2(doc, universalPreferences);
			if (config.getNumOfUniInputs() >= 4) writeUniversal3(doc, universalPreferences);
		}
	}

	/**
	 * Clears every field for input 0 first, so a disabled input exports state 0 and nulls rather
	 * than stale values. The fields are then filled by mode: mode 1 gives type 0 with the
	 * potential voltage range, mode 0 gives type 1 with precision and analog ranges, and mode 2
	 * gives type 2 with coefficient 1.0.
	 */
	private void writeUniversal0(IImportExportDocument doc, UniversalPreferences universalPreferences) {
		UniversalInputPreference s = universalPreferences.getSensor(0);
		doc.setUnivInputState(0);
		doc.setUnivInputType(null);
		doc.setUnivInputPrecision(null);
		doc.setUnivInputDevice(null);
		doc.setUnivInputCoef(null);
		doc.setUnivInputMin(null);
		doc.setUnivInputMax(null);
		doc.setUnivInputMinVoltage(null);
		doc.setUnivInputMaxVoltage(null);
		if (s.getTurnedOn() == 0) {
			return;
		}
		doc.setUnivInputState(s.getTurnedOn());
		doc.setUnivInputDevice(s.getName());
		// The maximum is preset to the analog result maximum, which modes other than 1 keep. Mode
		// 1 overwrites it with the voltage maximum.
		doc.setUnivInputMax(s.getAnalogResultMax());
		if (s.getMode() == 1) {
			doc.setUnivInputType(0);
			// In mode 1 the value range and the voltage range are the same numbers, both taken
			// from the potential voltage limits.
			doc.setUnivInputMax(s.getPotentialVoltageMax());
			doc.setUnivInputMin(s.getPotentialVoltageMin());
			doc.setUnivInputMinVoltage(s.getPotentialVoltageMin());
			doc.setUnivInputMaxVoltage(s.getPotentialVoltageMax());
		}
		if (s.getMode() == 0) {
			doc.setUnivInputType(1);
			doc.setUnivInputPrecision(s.getPrecision());
			doc.setUnivInputMin(s.getAnalogResultMin());
			doc.setUnivInputMinVoltage(s.getAnalogVoltageMin());
			doc.setUnivInputMaxVoltage(s.getAnalogVoltageMax());
		}
		if (s.getMode() == 2) {
			doc.setUnivInputType(2);
			doc.setUnivInputCoef(1.0);
		}
		// Called last because it may override the type already set for modes 3, 4 and 5.
		fillResetFreqMulty(doc, universalPreferences, 0);
	}

	/**
	 * Same layout as writeUniversal0, but sensor index 1 goes to the document's UnivInput2 fields,
	 * so the document numbering starts at 1 where the sensor index starts at 0.
	 */
	private void writeUniversal1(IImportExportDocument doc, UniversalPreferences universalPreferences) {
		UniversalInputPreference s = universalPreferences.getSensor(1);
		doc.setUnivInput2State(0);
		doc.setUnivInput2Type(null);
		doc.setUnivInput2Precision(null);
		doc.setUnivInput2Device(null);
		doc.setUnivInput2Coef(null);
		doc.setUnivInput2Min(null);
		doc.setUnivInput2Max(null);
		doc.setUnivInput2MinVoltage(null);
		doc.setUnivInput2MaxVoltage(null);
		if (s.getTurnedOn() == 0) {
			return;
		}
		doc.setUnivInput2State(s.getTurnedOn());
		doc.setUnivInput2Device(s.getName());
		doc.setUnivInput2Max(s.getAnalogResultMax());
		if (s.getMode() == 1) {
			doc.setUnivInput2Type(0);
			doc.setUnivInput2Max(s.getPotentialVoltageMax());
			doc.setUnivInput2Min(s.getPotentialVoltageMin());
			doc.setUnivInput2MinVoltage(s.getPotentialVoltageMin());
			doc.setUnivInput2MaxVoltage(s.getPotentialVoltageMax());
		}
		if (s.getMode() == 0) {
			doc.setUnivInput2Type(1);
			doc.setUnivInput2Precision(s.getPrecision());
			doc.setUnivInput2Min(s.getAnalogResultMin());
			doc.setUnivInput2MinVoltage(s.getAnalogVoltageMin());
			doc.setUnivInput2MaxVoltage(s.getAnalogVoltageMax());
		}
		if (s.getMode() == 2) {
			doc.setUnivInput2Type(2);
			doc.setUnivInput2Coef(1.0);
		}
		fillResetFreqMulty(doc, universalPreferences, 1);
	}

	/**
	 * Same as writeUniversal0 for sensor index 2, writing the document's UnivInput3 fields.
	 */
	private void writeUniversal2(IImportExportDocument doc, UniversalPreferences universalPreferences) {
		UniversalInputPreference s = universalPreferences.getSensor(2);
		doc.setUnivInput3State(0);
		doc.setUnivInput3Type(null);
		doc.setUnivInput3Precision(null);
		doc.setUnivInput3Device(null);
		doc.setUnivInput3Coef(null);
		doc.setUnivInput3Min(null);
		doc.setUnivInput3Max(null);
		doc.setUnivInput3MinVoltage(null);
		doc.setUnivInput3MaxVoltage(null);
		if (s.getTurnedOn() == 0) {
			return;
		}
		doc.setUnivInput3State(s.getTurnedOn());
		doc.setUnivInput3Device(s.getName());
		doc.setUnivInput3Max(s.getAnalogResultMax());
		if (s.getMode() == 1) {
			doc.setUnivInput3Type(0);
			doc.setUnivInput3Max(s.getPotentialVoltageMax());
			doc.setUnivInput3Min(s.getPotentialVoltageMin());
			doc.setUnivInput3MinVoltage(s.getPotentialVoltageMin());
			doc.setUnivInput3MaxVoltage(s.getPotentialVoltageMax());
		}
		if (s.getMode() == 0) {
			doc.setUnivInput3Type(1);
			doc.setUnivInput3Precision(s.getPrecision());
			doc.setUnivInput3Min(s.getAnalogResultMin());
			doc.setUnivInput3MinVoltage(s.getAnalogVoltageMin());
			doc.setUnivInput3MaxVoltage(s.getAnalogVoltageMax());
		}
		if (s.getMode() == 2) {
			doc.setUnivInput3Type(2);
			doc.setUnivInput3Coef(1.0);
		}
		fillResetFreqMulty(doc, universalPreferences, 2);
	}

	/**
	 * Same as writeUniversal0 for sensor index 3, writing the UnivInput4 fields, except that mode
	 * 4 is also handled here.
	 */
	private void writeUniversal3(IImportExportDocument doc, UniversalPreferences universalPreferences) {
		UniversalInputPreference s = universalPreferences.getSensor(3);
		doc.setUnivInput4State(0);
		doc.setUnivInput4Type(null);
		doc.setUnivInput4Precision(null);
		doc.setUnivInput4Device(null);
		doc.setUnivInput4Coef(null);
		doc.setUnivInput4Min(null);
		doc.setUnivInput4Max(null);
		doc.setUnivInput4MinVoltage(null);
		doc.setUnivInput4MaxVoltage(null);
		if (s.getTurnedOn() == 0) {
			return;
		}
		doc.setUnivInput4State(s.getTurnedOn());
		doc.setUnivInput4Device(s.getName());
		doc.setUnivInput4Max(s.getAnalogResultMax());
		if (s.getMode() == 1) {
			doc.setUnivInput4Type(0);
			doc.setUnivInput4Max(s.getPotentialVoltageMax());
			doc.setUnivInput4Min(s.getPotentialVoltageMin());
			doc.setUnivInput4MinVoltage(s.getPotentialVoltageMin());
			doc.setUnivInput4MaxVoltage(s.getPotentialVoltageMax());
		}
		if (s.getMode() == 0) {
			doc.setUnivInput4Type(1);
			doc.setUnivInput4Precision(s.getPrecision());
			doc.setUnivInput4Min(s.getAnalogResultMin());
			doc.setUnivInput4MinVoltage(s.getAnalogVoltageMin());
			doc.setUnivInput4MaxVoltage(s.getAnalogVoltageMax());
		}
		// Only on this input does mode 4 export the analog fields the way mode 0 does. On inputs 1
		// to 3, mode 4 gets only a type from fillResetFreqMulty, with no range values.
		if (s.getMode() == 4) {
			doc.setUnivInput4Type(1);
			doc.setUnivInput4Precision(s.getPrecision());
			doc.setUnivInput4Min(s.getAnalogResultMin());
			doc.setUnivInput4MinVoltage(s.getAnalogVoltageMin());
			doc.setUnivInput4MaxVoltage(s.getAnalogVoltageMax());
		}
		if (s.getMode() == 2) {
			doc.setUnivInput4Type(2);
			doc.setUnivInput4Coef(1.0);
		}
		fillResetFreqMulty(doc, universalPreferences, 3);
	}

	/**
	 * Sets the document type for modes the writers do not handle, and the mode numbering shifts by
	 * one on alarm-button models. Without the alarm button, mode 3 gives type 2 and mode 4 gives
	 * type 1; with it, mode 4 gives type 2 and mode 5 gives type 1. Any other mode keeps the type
	 * the caller set.
	 */
	private void fillResetFreqMulty(IImportExportDocument doc, UniversalPreferences up, int sensorIndex) {
		boolean isUniHasAlarmButtonMode = Gen1TerminalUtils.isUniHasAlarmButtonMode(config);
		UniversalInputPreference sensor = up.getSensor(sensorIndex);
		// The index selects which numbered document field is set, from 0 to UnivInputType up to 3
		// to UnivInput4Type. Any other index changes nothing.
		switch (sensorIndex) {
			case 0:
				if (!isUniHasAlarmButtonMode && sensor.getMode() == 3) {
					doc.setUnivInputType(2);
				} else if (isUniHasAlarmButtonMode && sensor.getMode() == 4) {
					doc.setUnivInputType(2);
				} else if (!isUniHasAlarmButtonMode && sensor.getMode() == 4) {
					doc.setUnivInputType(1);
				} else if (isUniHasAlarmButtonMode && sensor.getMode() == 5) {
					doc.setUnivInputType(1);
				}
				break;
			case 1:
				if (!isUniHasAlarmButtonMode && sensor.getMode() == 3) {
					doc.setUnivInput2Type(2);
				} else if (isUniHasAlarmButtonMode && sensor.getMode() == 4) {
					doc.setUnivInput2Type(2);
				} else if (!isUniHasAlarmButtonMode && sensor.getMode() == 4) {
					doc.setUnivInput2Type(1);
				} else if (isUniHasAlarmButtonMode && sensor.getMode() == 5) {
					doc.setUnivInput2Type(1);
				}
				break;
			case 2:
				if (!isUniHasAlarmButtonMode && sensor.getMode() == 3) {
					doc.setUnivInput3Type(2);
				} else if (isUniHasAlarmButtonMode && sensor.getMode() == 4) {
					doc.setUnivInput3Type(2);
				} else if (!isUniHasAlarmButtonMode && sensor.getMode() == 4) {
					doc.setUnivInput3Type(1);
				} else if (isUniHasAlarmButtonMode && sensor.getMode() == 5) {
					doc.setUnivInput3Type(1);
				}
				break;
			case 3:
				if (!isUniHasAlarmButtonMode && sensor.getMode() == 3) {
					doc.setUnivInput4Type(2);
				} else if (isUniHasAlarmButtonMode && sensor.getMode() == 4) {
					doc.setUnivInput4Type(2);
				} else if (!isUniHasAlarmButtonMode && sensor.getMode() == 4) {
					doc.setUnivInput4Type(1);
				} else if (isUniHasAlarmButtonMode && sensor.getMode() == 5) {
					doc.setUnivInput4Type(1);
				}
				break;
		}
	}

	/**
	 * Returns true only when both parts exist, the name is non-null and non-empty, and the
	 * selector equals USE_DNS. A missing part therefore means no DNS export rather than an
	 * exception.
	 */
	private boolean isNeedExportDns(PartsContainer c) {
		ServerDns dns = c.getPart(ServerDns.class);
		IPDNSSelector sel = c.getPart(IPDNSSelector.class);
		if (dns != null && dns.getValue() != null && !dns.getValue().isEmpty()
			&& sel != null && sel.getValue() == IPDNSSelector.USE_DNS)
			return true;
		return false;
	}
}
