/*
 * Reads a device's extended settings, either from the device's reply to a request frame or from a
 * saved file, decodes them as an ESETTINGS protocol buffer message, and copies each present field
 * into the matching preference part in the shared PartsContainer. writeExternal frames a request
 * built from default section instances. readExternal either strips the reply header and checks its
 * protocol and flag bytes, or reads the whole file. Both paths store the decoded message in
 * extSettings and call parse, which runs the section handlers in a fixed order, starting with the
 * system section so that a vehicle-id mismatch on file import can stop the rest. Each handler
 * fetches its parts by class, skips parts that are null, and for most fields copies a value only
 * when the message reports it present, unpacking bit fields and scaled integers on the way.
 */
package ru.evvalix.configurator.terminal.workflow.data.generation2;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInput;
import java.io.ObjectInputStream;
import java.io.ObjectOutput;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import ru.evvalix.configurator.terminal.core.CommandErrorCode;
import ru.evvalix.configurator.terminal.core.DeviceIdValidator;
import ru.evvalix.configurator.terminal.core.IStandartCommandData;
import ru.evvalix.configurator.terminal.core.data.AbstractCommandData;
import ru.evvalix.configurator.terminal.workflow.cellvalidators.IpDnsValidateUtils;
import ru.evvalix.configurator.terminal.workflow.converters.StringIpToIntConverter;
import ru.evvalix.configurator.terminal.workflow.data.generation2.ExtendedSettings.ESETTINGS;
import ru.evvalix.configurator.terminal.workflow.data.generation2.ExtendedSettings.ESETTINGS.DeviceSettings;
import ru.evvalix.configurator.terminal.workflow.data.generation2.ExtendedSettings.ESETTINGS.GSMSettings;
import ru.evvalix.configurator.terminal.workflow.data.generation2.ExtendedSettings.ESETTINGS.Geofences;
import ru.evvalix.configurator.terminal.workflow.data.generation2.ExtendedSettings.ESETTINGS.InterfaceSettings.CanSettings;
import ru.evvalix.configurator.terminal.workflow.data.generation2.ExtendedSettings.ESETTINGS.InterfaceSettings.RSSettings;
import ru.evvalix.configurator.terminal.workflow.data.generation2.ExtendedSettings.ESETTINGS.Monitoring;
import ru.evvalix.configurator.terminal.workflow.data.generation2.ExtendedSettings.ESETTINGS.Monitoring.PeripheralMonitoring;
import ru.evvalix.configurator.terminal.workflow.data.generation2.ExtendedSettings.ESETTINGS.OutputsSettings;
import ru.evvalix.configurator.terminal.workflow.data.generation2.ExtendedSettings.ESETTINGS.PeripheralSettings;
import ru.evvalix.configurator.terminal.workflow.data.generation2.ExtendedSettings.ESETTINGS.ServerSettings;
import ru.evvalix.configurator.terminal.workflow.data.generation2.ExtendedSettings.ESETTINGS.SystemSettings;
import ru.evvalix.configurator.terminal.workflow.data.generation2.ExtendedSettings.ESETTINGS.UniSettings;
import ru.evvalix.configurator.terminal.workflow.data.generation2.ExtendedSettings.ESETTINGS.UniSettings.UniSettings1;
import ru.evvalix.configurator.terminal.workflow.data.generation2.ExtendedSettings.ESETTINGS.UniSettings.UniSettings2;
import ru.evvalix.configurator.terminal.workflow.data.generation2.ExtendedSettings.ESETTINGS.UniSettings.UniSettings3;
import ru.evvalix.configurator.terminal.workflow.data.generation2.ExtendedSettings.ESETTINGS.UniSettings.UniSettings4;
import ru.evvalix.configurator.terminal.workflow.data.generation2.ExtendedSettings.ESETTINGS.UniSettings.UniSettings5;
import ru.evvalix.configurator.terminal.workflow.data.generation2.ExtendedSettings.ESETTINGS.UniSettings.UniSettings6;
import ru.evvalix.configurator.terminal.workflow.data.generation2.ExtendedSettings.ESETTINGS.WiFiSettings;
import ru.evvalix.configurator.terminal.workflow.preferences.Accelerometer;
import ru.evvalix.configurator.terminal.workflow.preferences.AdaptiveMode;
import ru.evvalix.configurator.terminal.workflow.preferences.AlertButton;
import ru.evvalix.configurator.terminal.workflow.preferences.CANPreference2;
import ru.evvalix.configurator.terminal.workflow.preferences.CameraPrefs;
import ru.evvalix.configurator.terminal.workflow.preferences.DataGatheringBlocking;
import ru.evvalix.configurator.terminal.workflow.preferences.DiscreteOutput;
import ru.evvalix.configurator.terminal.workflow.preferences.DiscreteOutputPreferences;
import ru.evvalix.configurator.terminal.workflow.preferences.DriverIdentification;
import ru.evvalix.configurator.terminal.workflow.preferences.ExtStnParameters;
import ru.evvalix.configurator.terminal.workflow.preferences.FTCFuelCoeff;
import ru.evvalix.configurator.terminal.workflow.preferences.GPRS2Prefs;
import ru.evvalix.configurator.terminal.workflow.preferences.Geozone;
import ru.evvalix.configurator.terminal.workflow.preferences.GeozonesPreferences;
import ru.evvalix.configurator.terminal.workflow.preferences.GsmHeadset;
import ru.evvalix.configurator.terminal.workflow.preferences.GsmOutgoingNumber;
import ru.evvalix.configurator.terminal.workflow.preferences.HomeNetworkConnectionPeriod;
import ru.evvalix.configurator.terminal.workflow.preferences.IPDNSSelector;
import ru.evvalix.configurator.terminal.workflow.preferences.IdentificationOfAllowedKey;
import ru.evvalix.configurator.terminal.workflow.preferences.InternalAccumulator;
import ru.evvalix.configurator.terminal.workflow.preferences.LLDSpeed;
import ru.evvalix.configurator.terminal.workflow.preferences.LlsDataSource;
import ru.evvalix.configurator.terminal.workflow.preferences.ManufacturerId;
import ru.evvalix.configurator.terminal.workflow.preferences.OneWireSensors;
import ru.evvalix.configurator.terminal.workflow.preferences.OutputsPreferences;
import ru.evvalix.configurator.terminal.workflow.preferences.RPM;
import ru.evvalix.configurator.terminal.workflow.preferences.RPMCoef;
import ru.evvalix.configurator.terminal.workflow.preferences.RS485n232prefs;
import ru.evvalix.configurator.terminal.workflow.preferences.RS485n232prefs.RSBaudRate;
import ru.evvalix.configurator.terminal.workflow.preferences.RecordsStorePeriod;
import ru.evvalix.configurator.terminal.workflow.preferences.RegistratorMode;
import ru.evvalix.configurator.terminal.workflow.preferences.RoamingConnectionPeriod;
import ru.evvalix.configurator.terminal.workflow.preferences.RoamingConnectionType;
import ru.evvalix.configurator.terminal.workflow.preferences.RoamingDataSizeToConnect;
import ru.evvalix.configurator.terminal.workflow.preferences.RpmDataSource;
import ru.evvalix.configurator.terminal.workflow.preferences.Rule;
import ru.evvalix.configurator.terminal.workflow.preferences.RulePriority;
import ru.evvalix.configurator.terminal.workflow.preferences.SafeDriving;
import ru.evvalix.configurator.terminal.workflow.preferences.ServerDns;
import ru.evvalix.configurator.terminal.workflow.preferences.ServerIp;
import ru.evvalix.configurator.terminal.workflow.preferences.ServerPort;
import ru.evvalix.configurator.terminal.workflow.preferences.SirenMode;
import ru.evvalix.configurator.terminal.workflow.preferences.SleepingMode;
import ru.evvalix.configurator.terminal.workflow.preferences.SmsByInputPreferences2;
import ru.evvalix.configurator.terminal.workflow.preferences.SmsMode;
import ru.evvalix.configurator.terminal.workflow.preferences.SmsOutgoingNumber;
import ru.evvalix.configurator.terminal.workflow.preferences.Speed;
import ru.evvalix.configurator.terminal.workflow.preferences.SpeedCoef;
import ru.evvalix.configurator.terminal.workflow.preferences.UniInputWorkingMode;
import ru.evvalix.configurator.terminal.workflow.preferences.UniversalInputPreferences2CrutchHolder;
import ru.evvalix.configurator.terminal.workflow.preferences.UniversalPreferences2;
import ru.evvalix.configurator.terminal.workflow.preferences.UseCANPreference;
import ru.evvalix.configurator.terminal.workflow.preferences.VehicleId;
import ru.evvalix.configurator.terminal.workflow.preferences.lls.LLSSensorsCount;
import ru.evvalix.configurator.terminal.workflow.preferences.lls.LLSType;
import ru.evvalix.configurator.terminal.workflow.universalcommand.PartsContainer;
import ru.evvalix.configurator.utils.Funcs;
import ru.evvalix.configurator.utils.shared.I18n;
import ru.evvalix.configurator.utils.shared.RuntimeEvent;
import ru.evvalix.configurator.utils.shared.store.PreferenceStore;

/**
 * Чтение расширенной конфигурации с устройства
 * 
 * 
 */
public class ExtDataReadConfiguration extends AbstractCommandData implements
		IStandartCommandData {

	private static final byte CODE = 0x2D;

	private static final long TIMEOUT = 1000;

	/**
	 * Holds the decoded message. readExternal assigns it before each call to parse, and every
	 * parse handler reads its sections from here, so no handler may run before a successful read
	 * has set it.
	 */
	private ESETTINGS extSettings;

	/**
	 * Receives all decoded values. getPart can return null for a part the container lacks, and the
	 * handlers treat a null part as absent and skip its fields instead of failing.
	 */
	private final PartsContainer preferences;

	/**
	 * Holds the import source, or null when the settings come from the device. A non-null file
	 * makes readExternal read the file instead of the stream, enables the vehicle-id prefix check
	 * in parseSystemSettings, and stops parseDeviceSettings from overwriting the stored password
	 * fields.
	 */
	private final File fileFrom;

	/**
	 * Only stores the part container and the optional file; nothing is read or parsed until
	 * readExternal runs.
	 */
	public ExtDataReadConfiguration(PartsContainer part, File fileFrom) {
		this.preferences = part;
		this.fileFrom = fileFrom;
	}

	@Override
	public byte getCommandCode() {
		return CODE;
	}

	@Override
	public long getMaxTimeout() {
		return TIMEOUT;
	}

	/**
	 * Runs every section handler against extSettings. The two shared parts are fetched once and
	 * passed down; either may be null, and some handlers check for that. Any exception from a
	 * handler is printed and rethrown as a RuntimeException. readExternal catches it and records
	 * ERROR_PARSING, so parts already updated before the failure keep their new values.
	 */
	private void parse() {
		try {
			ExtStnParameters extParams = preferences
					.getPart(ExtStnParameters.class);
			RS485n232prefs rsPref = preferences
					.getPart(RS485n232prefs.class);

			// The system section is handled first because its false result, a vehicle-id mismatch
			// during file import, must end the import before any other part is touched.
			boolean isCorrectImport = parseSystemSettings(extParams);
			if (!isCorrectImport) {
				return;
			}
			parseServerSettings(extParams);
			parseGsmSettings(extParams);
			parseDeviceSettings(extParams);
			// parseUniSettings looks up its own parts and needs neither of the shared ones.
			parseUniSettings();
			parseInterfaceSettings(extParams, rsPref);
			// The RS part is passed in so that tachograph fields can be stored in it; the handler
			// itself fetches the one-wire, camera, LLD and identification parts.
			parsePeriferalSettings(rsPref);
			parseWiFiSettings(extParams);
			parseOutputsSettings(extParams);
			parseGeofencesSettings(extParams);
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}

	/**
	 * Заполнение настроек сервера
	 * 
	 * @param extParams
	 * @throws UnsupportedEncodingException 
	 */
	private void parseServerSettings(ExtStnParameters extParams)
			throws UnsupportedEncodingException {
		// Each server field below is copied only when the message marks it present, so fields the
		// device omitted keep whatever value the part already held.
		if (extSettings.hasServerSettings()) {
			final ServerSettings serverSettings = extSettings.getServerSettings();
			{
				final HomeNetworkConnectionPeriod connectionPeriod = preferences
						.getPart(HomeNetworkConnectionPeriod.class);
				if (connectionPeriod != null && serverSettings.hasCONHOME()) {
					connectionPeriod.setValue(serverSettings.getCONHOME());
				}
			}
			{
				final RoamingConnectionPeriod connectionPeriod = preferences
						.getPart(RoamingConnectionPeriod.class);
				if (connectionPeriod != null && serverSettings.hasCONROAM()) {
					connectionPeriod.setValue(serverSettings.getCONROAM());
				}
			}
			{
				final RoamingDataSizeToConnect dataSize = preferences
						.getPart(RoamingDataSizeToConnect.class);
				if (dataSize != null && serverSettings.hasCONARCH()) {
					dataSize.setValue(serverSettings.getCONARCH());
				}
			}
			{
				final ServerDns serverDns = preferences.getPart(ServerDns.class);
				final ServerIp serverIp = preferences.getPart(ServerIp.class);
				final IPDNSSelector selector = preferences.getPart(IPDNSSelector.class);
				if (serverDns != null && serverIp != null && selector != null 
						&& serverSettings.hasCSADR()) {
					// The address bytes are decoded with the ServerDns part's encoding and
					// trimmed, then tested as a DNS name first and as an IP address second. A
					// value passing the DNS test sets the selector to USE_DNS and stores the text.
					// A value that fails the DNS test but passes the IP test sets USE_IP and
					// stores the address converted to an int. A value passing neither test leaves
					// the selector and both parts unchanged.
					final String val = new String(serverSettings.getCSADR().toByteArray(), serverDns.DEFAULT_ENCODING).trim();
					if (IpDnsValidateUtils.isValidDns(val, false)) {
						selector.setValue(IPDNSSelector.USE_DNS);
						serverDns.setValue(val);
					} else if (IpDnsValidateUtils.isValidIp(val, false)) {
						selector.setValue(IPDNSSelector.USE_IP);
						serverIp.setValue((Integer) new StringIpToIntConverter().convert(val));
					}
				}
			}
			{
				final ServerPort serverPort = preferences.getPart(ServerPort.class);
				if (serverPort != null && serverSettings.hasCSPORT()) {
					serverPort.setValue(serverSettings.getCSPORT());
				}
			}
			// The second-server, protocol-selection and EGTS fields live only in ExtStnParameters,
			// so all of them are skipped when that part is absent.
			if (extParams != null) {
				if (serverSettings.hasSrv1ProtoSel()) {
					extParams.setSrv1ProtoSel(serverSettings.getSrv1ProtoSel());
				}
				if (serverSettings.hasSrv2Addr()) {
					// new String(byte[]) decodes with the platform default charset, unlike the
					// primary address above, which uses the ServerDns encoding.
					extParams.setSrv2Address(new String(serverSettings.getSrv2Addr().toByteArray()));
				}
				if (serverSettings.hasSrv2Port()) {
					extParams.setSrv2Port(serverSettings.getSrv2Port());
				}
				if (serverSettings.hasSrv2ProtoSel()) {
					extParams.setSrv2ProtoSel(serverSettings.getSrv2ProtoSel());
				}
				if (serverSettings.hasEgtsTID()) {
					extParams.setEgtsTID(serverSettings.getEgtsTID());
				}
			}
		}
	}

	/**
	 * Заполнение настроек WiFi точки доступа
	 * 
	 * @param extParams
	 */
	private void parseWiFiSettings(ExtStnParameters extParams) {
		// The RF settings sub-message is handed to ExtStnParameters.parseRFSettings, which unpacks
		// it itself. The access-point parameter bytes are stored as text through setOrigAparam.
		if (extSettings.hasWiFiSettings()) {
			final WiFiSettings settings = extSettings.getWiFiSettings();
			if (settings.hasRFSettings()) {
				extParams.parseRFSettings(settings.getRFSettings());
			}
			if (settings.hasWiFiAPparam()) {
				extParams.setOrigAparam(new String(settings.getWiFiAPparam().toByteArray()));
			}
		}
	}

	/**
	 * Заполнение настроек периферии
	 * 
	 * @param rsParams
	 */
	private void parsePeriferalSettings(RS485n232prefs rsParams) {
		// Fills tachograph, one-wire temperature, camera, LLD and driver-key settings from the
		// peripheral section. It also reads the peripheral part of the separate monitoring
		// section.
		if (extSettings.hasPeripheralSettings()) {
			final PeripheralSettings settings = extSettings.getPeripheralSettings();
			// Настройки ТАХОГРАФА
			if (settings.hasPP01Amount() && rsParams != null) {
				rsParams.setPp01Amount(settings.getPP01Amount());
				int val = settings.getTachoDataWritingPeriod();
				// Periods outside 24..672 are replaced by 672. A received 10 or 1000 becomes 672,
				// while 24, 100 and 672 pass through unchanged.
				if (val < 24 || val > 672)
					val = 672;
				rsParams.setThgPeriod(val);
				rsParams.setThgRemove(settings.getTachoPersonalDataDeleting());
			}

			// Without a OneWireSensors part the method returns here, so the camera, LLD,
			// driver-identification and allowed-key settings further down are skipped as well.
			OneWireSensors sp = preferences.getPart(OneWireSensors.class);
			if (sp == null)
				return;

            // Sensor data is emptied before loading, so sensors that are missing from this message
            // do not survive from an earlier read.
            sp.clearAll();

			// Monitoring is a separate top-level section. Generated protobuf getters return the
			// default instance for an absent section, so hasPeripheralMonitoring is then false and
			// this block is skipped.
			final Monitoring monitoring = extSettings.getMonitoring();
			if (monitoring.hasPeripheralMonitoring()) {
				final PeripheralMonitoring ptms = monitoring.getPeripheralMonitoring();
				// Настройки Мониторинга Температурных Датчиков
				if (ptms.getTempSensIDCount() > 0) {
					sp.setTempSensIDList(ptms.getTempSensIDList());
				}
				if (ptms.getTempValueCount() > 0) {
					sp.setTempValueList(ptms.getTempValueList());
				}
                sp.temperatureSensorsMonitorProcessor();
            }
			// Sensor numbers come from the peripheral section rather than from monitoring, and
			// feed a separate preferences processor that runs only when at least one number
			// arrived.
			if (settings.getTempSensNumCount() > 0) {
				sp.setTempSensNumList(settings.getTempSensNumList());
				sp.temperatureSensorsPreferencesProcessor();
            }
			final CameraPrefs cameraPrefs = preferences.getPart(CameraPrefs.class);
            if (cameraPrefs != null && settings.hasCameraMode()){                
                cameraPrefs.setCameraMode(settings.getCameraMode());
            }
            
            final LLDSpeed lldSpeed = preferences.getPart(LLDSpeed.class);
            // Any one of mode, point position or input number marks the LLD as present through
            // setNextlld(true). This method sets that flag but never clears it.
            if (lldSpeed != null){                
                    if (settings.hasLLDMode()){
                        if (!lldSpeed.isNextlld()) {
                            lldSpeed.setNextlld(true);
                        }    
                        lldSpeed.setMode(settings.getLLDMode());
                    }
                    if (settings.hasLLDPointPosition()){
                        if (!lldSpeed.isNextlld()) {
                            lldSpeed.setNextlld(true);
                        } 
                        lldSpeed.setPointPosition(settings.getLLDPointPosition());
                    }
                    if (settings.hasLLDUniNumber()){
                        if (!lldSpeed.isNextlld()) {
                            lldSpeed.setNextlld(true);
                        } 
                        // A positive input number is decremented before storing: a received 3 is
                        // stored as 2, and 0 stays 0, so both 0 and 1 end up as 0.
                        int uni = settings.getLLDUniNumber();
                        if (uni > 0){
                            uni--;
                        }
                        lldSpeed.setUniNumber(uni);
                    }                                              
            }
            
            final DriverIdentification driverIdentification = preferences.getPart(DriverIdentification.class);
            if (driverIdentification != null){
		// The key identification period is copied without a presence check, so a message lacking
		// it writes the protobuf default for that field.
		driverIdentification.setKeyIdentificationDurationSec(settings.getKeyIdentificationPeriod());
            }
            
            final IdentificationOfAllowedKey identificationOfAllowedKey = preferences.getPart(IdentificationOfAllowedKey.class);
            if (identificationOfAllowedKey != null){
		// Both allowed-key values are also read without has-checks, like the identification period
		// above.
		identificationOfAllowedKey.setOutputByKeyModeOnOff(settings.getOutputByKeyMode());
		identificationOfAllowedKey.setOutputOffDelaySec(settings.getOutputOffDelay());
            }
		}
	}

	/**
	 * Настройки интерфейсов (CAN, RS)
	 * 
	 * @param extParams
	 * @param rsParams
	 * @throws UnsupportedEncodingException 
	 */
	private void parseInterfaceSettings(ExtStnParameters extParams,
			RS485n232prefs rsParams) throws UnsupportedEncodingException {
		// Parse CAN settings.
		if (extSettings.getInterfaceSettings().hasCanSettings()) {
			// The interface section comes from a protobuf getter that yields a default instance
			// when absent, so both the CAN and the RS presence checks are then false and nothing
			// in this method runs.
			final CanSettings can = extSettings.getInterfaceSettings().getCanSettings();
			final CANPreference2 canPref = preferences.getPart(CANPreference2.class);
			if (canPref != null) {
				if (can.hasCanMask()) {
					canPref.setMask(can.getCanMask());
				}
				// The extended CAN parameter list replaces the stored one only when it has
				// entries. An empty list leaves the previously stored extended parameters in
				// place.
				if (can.getExtendedCANParamsCount() > 0) {
					canPref.clearExtended();
					canPref.setExtended(can.getExtendedCANParamsList());
				}
			}
			// The CAN configuration value goes to a separate UseCANPreference part. It is applied
			// even when CANPreference2 is missing.
			final UseCANPreference pref = preferences.getPart(UseCANPreference.class);
			if (pref != null && can.hasCanConfig()) {
				pref.setValue(can.getCanConfig());
			}
		}
		// RS-settings:
		if (extSettings.getInterfaceSettings().hasRSSettings() && rsParams != null) {
			final RSSettings rs = extSettings.getInterfaceSettings().getRSSettings();
			if(rs.hasRSSettings()){
                            rsParams.setRs485n1(rs.getRSSettings());
                        }
			if(rs.hasRSBaud()){
                            // The received baud value is mapped to the part's own code through
                            // RSBaudRate.lookupCodeByValue before it is stored.
                            rsParams.setRs232Baud(RSBaudRate.lookupCodeByValue(rs.getRSBaud()));
                        }
			if(rs.hasRSSettings2()){
                            rsParams.setRs232n1(rs.getRSSettings2());
                        }
			if(rs.hasRSSettings3()){
                            rsParams.setRs232n2(rs.getRSSettings3());
                        }
		}
	}

	/**
	 * Заполнение данных об идентификаторах, 
	 * сроках следующих калибровок и ТО.
	 * 
	 * @param extParams
	 * @return false если импорт с файла не выполнен(несоответствует формат VID),
	 *         true в остальных случаях.
	 */
	private boolean parseSystemSettings(ExtStnParameters extParams) {
		// Returns true in every case except the failed prefix check, including when the message
		// has no system section at all.
		if (extSettings.hasSystemSettings()) {
			final SystemSettings system = extSettings.getSystemSettings();
			final VehicleId vid = preferences.getPart(VehicleId.class);			
			// The vehicle-id family check runs only for file imports. Each id is reduced to "20"
			// followed by the first three decimal digits of its numeric value, so 123456789
			// becomes "20123", and the current and imported results must pass
			// DeviceIdValidator.isIdEqauls2ndGen. Both ids need at least three digits for
			// substring to succeed.
			if (fileFrom != null) {
				String vid2003 = new StringBuilder("20")
						.append(new Long(vid.getData()).toString().substring(0, 3)).toString();
				String importedVid = new StringBuilder("20")
						.append(new Long(system.getVID()).toString().substring(0, 3)).toString();
				Funcs.debugInfo(this, new StringBuilder("VIDs: curr=").append(vid2003)
						.append(" new=").append(importedVid).toString());
				if (!DeviceIdValidator.isIdEqauls2ndGen(vid2003, importedVid)) {
					// On a mismatch a localized error message is shown, and returning false makes
					// parse stop before any part, including the vehicle id itself, has changed.
					Funcs.errorMsg(I18n.getMessageForKey("ExtDataReadConfiguration.ExportData.Noformat"));
					return false;
				}
			}
			// A device read reaches this line without the prefix check; a file import reaches it
			// only after the check passed.
			if (system.hasVID() && vid != null) {
				vid.setData(system.getVID());
			}
			final ManufacturerId did = preferences
					.getPart(ManufacturerId.class);
			// The manufacturer id is copied independently of the vehicle id, under its own
			// presence and null checks.
			if (system.hasDID() && did != null) {
				did.setData(system.getDID());
			}
			// FGPST, serial number and hours are stored in ExtStnParameters only when that part
			// exists and each field is present.
			if (extParams != null) {
				if (system.hasFGPST()) {
					extParams.setFgpst(system.getFGPST());
				}
				if (system.hasSerial()) {
					extParams.setSerial(system.getSerial());
				}
				if (system.hasHours()) {
					extParams.setHours(system.getHours());
				}
			}
		}
		return true;
	}

	/**
	 * Заполнение данных об GSM настройках
	 * 
	 * @param extParams
	 */
	private void parseGsmSettings(final ExtStnParameters extParams) {
		if (extSettings.hasGSMSettings()) {
			final GSMSettings settings = extSettings.getGSMSettings();
			// Расширенные данные
			if (extParams != null) {
				// SIM identifiers and settings go to ExtStnParameters only when that part exists.
				// Roaming lists are copied into new ArrayLists and set only when non-empty, so an
				// empty list keeps the previous one.
				if(settings.hasICCID0())
					extParams.setIccid0(settings.getICCID0());
				if(settings.hasSIM0SETT())
					extParams.setSim0set(settings.getSIM0SETT());
				if(settings.getSIM0ROAMCount() > 0)
					extParams.setSim0roam(new ArrayList<Integer>(settings.getSIM0ROAMList()));
				if(settings.hasICCID1())
					extParams.setIccid1(settings.getICCID1());
				if(settings.hasSIM1SETT())
					extParams.setSim1set(settings.getSIM1SETT());
				if(settings.getSIM1ROAMCount() > 0)
					extParams.setSim1roam(new ArrayList<Integer>(settings.getSIM1ROAMList()));
			}
			/*
			 * Данные об настройках коннекта.
			 */
			{
				// Each login, password, APN and SIM-number field is set only when present, and its
				// bytes become a string through the platform default charset.
				final GPRS2Prefs pref = preferences
						.getPart(GPRS2Prefs.class);
				if (pref != null) {
					if (settings.hasGprsLogin()) pref.setGprsLogin1(new String(settings.getGprsLogin().toByteArray()));
					if (settings.hasGprsPassw()) pref.setGprsPassw1(new String(settings.getGprsPassw().toByteArray()));
					if (settings.hasGprsLogin2()) pref.setGprsLogin2(new String(settings.getGprsLogin2().toByteArray()));
					if (settings.hasGprsPassw2()) pref.setGprsPassw2(new String(settings.getGprsPassw2().toByteArray()));
					if (settings.hasMDMAPN()) pref.setAp1(new String(settings.getMDMAPN().toByteArray()));
					if (settings.hasSIMTEL()) pref.setSimNumber1(new String(settings.getSIMTEL().toByteArray()));
					if (settings.hasMDMAPN2()) pref.setAp2(new String(settings.getMDMAPN2().toByteArray()));
					if (settings.hasSIMTEL2()) pref.setSimNumber2(new String(settings.getSIMTEL2().toByteArray()));
				}
			}
			/*
			 * Данные об номере для прослушки GSM
			 */
			{// audio outgoing number
				// The audio and SMS phone numbers below are stored as text in their own parts,
				// each guarded by a null check on the part and a presence check on the field.
				final GsmOutgoingNumber pref = preferences.getPart(GsmOutgoingNumber.class);
				if (pref != null && settings.hasAUDIOTEL()) {
					pref.setValue(new String(settings.getAUDIOTEL().toByteArray()));
				}
			}
			/*
			 * Данные об номере для SMS-оповещений
			 */
			{// sms outgoing number
				final SmsOutgoingNumber pref = preferences.getPart(SmsOutgoingNumber.class);
				if (pref != null && settings.hasSMSTEL()) {
					pref.setValue(new String(settings.getSMSTEL().toByteArray()));
				}
			}
			/*
			 * Параметры SMS
			 */
			{
				final SmsByInputPreferences2 pref = preferences
						.getPart(SmsByInputPreferences2.class);
				if (pref != null) {
					// The SMS bit mask and SMS language are set independently, so one of them can
					// arrive without the other.
					if (settings.hasSMSMSK()) pref.setBitMask(settings.getSMSMSK());
					if (settings.hasSMSLang()) pref.setSmsLang(settings.getSMSLang());
				}
			}
			// COMMFLAG
			if (settings.hasCOMMFLAG()) {
				// COMMFLAG packs four switches into its low bits: bit 0 is the roaming connection
				// type, bit 1 the SMS mode, bit 2 the headset and bit 3 auto-response. For a flag
				// of 10 (binary 1010), roaming gets 0, SMS gets 1, the headset gets 0 and
				// auto-response gets 1. Higher bits are not read.
				int flag = settings.getCOMMFLAG();
				{
					final RoamingConnectionType pref = preferences.getPart(RoamingConnectionType.class);
					if (pref != null) pref.setValue(flag & 0x0001);
				}
				{
					final SmsMode pref = preferences.getPart(SmsMode.class);
					if (pref != null) pref.setTurnedOn((flag >>> 1) & 0x0001);
				}
				{
					final GsmHeadset pref = preferences.getPart(GsmHeadset.class);
					if (pref != null) {
						pref.setTurnedOn((flag >>> 2) & 0x0001);
						pref.setAutoResponse((flag >>> 3) & 0x0001);
					}
				}
			}
			
			

		}
	}

	/**
	 * Заполнение данных об устройстве, а именно настроек, относящихся к
	 * используемым датчикам
	 * 
	 * @param extParams
	 */
	private void parseDeviceSettings(final ExtStnParameters extParams) {
		// Copies archiving, device flags, level sensor, speed, RPM, fuel, accelerometer,
		// vehicle-name and safe-driving values from the device section. SafeDriving, fetched once,
		// is shared by the accelerometer block and the safe-driving block near the end.
		if (extSettings.hasDeviceSettings()) {
			final DeviceSettings settings = extSettings.getDeviceSettings();
			RecordsStorePeriod storePeriodPref = preferences.getPart(RecordsStorePeriod.class);
			SafeDriving sd = preferences.getPart(SafeDriving.class);
			// Archiving period
			if (storePeriodPref != null && settings.hasArchivePeriod()) {
				// The archive period is set as received, with no range adjustment.
				storePeriodPref.setValue(settings.getArchivePeriod());
			}
			if (settings.hasDeviceFlags()) {
				// Bits 0 and 1 hold the working mode; bits 2 to 9 are single switches for adaptive
				// mode, accelerometer, battery, alert button, siren, gathering distance, data
				// blocking and sleep, in that order. For flags 533 (0x215) the mode is 1, adaptive
				// is 1, battery is 1 and sleep is 1, and every other switch is 0.
				int flags = settings.getDeviceFlags();
				// Working mode
				{
					RegistratorMode pref = preferences.getPart(RegistratorMode.class);
					// Masking with 0x0003 yields a working mode from 0 to 3.
					if (pref != null) pref.setValue(flags & 0x0003);
				}
				// Adaptive mode
				{
					final AdaptiveMode pref = preferences.getPart(AdaptiveMode.class);
					if (pref != null) pref.setValue((flags >>> 2) & 0x0001);
				}
				// Accelerometer
				{
					final Accelerometer pref = preferences.getPart(Accelerometer.class);
					if (pref != null) pref.setValue((flags >>> 3) & 0x0001);
				}
				// Battery
				{
					final InternalAccumulator pref = preferences.getPart(InternalAccumulator.class);
					if (pref != null) pref.setValue((flags >>> 4) & 0x0001);
				}
				// Alert button
				{
					final AlertButton pref = preferences.getPart(AlertButton.class);
					if (pref != null) pref.setValue((flags >>> 5) & 0x0001);
				}
				// Siren
				{
					final SirenMode pref = preferences.getPart(SirenMode.class);
					if (pref != null) pref.setValue((flags >>> 6) & 0x0001);
				}
				// Gather dist
				{
					// The gathering-distance switch goes to ExtStnParameters rather than to a part
					// of its own.
					if (extParams != null) extParams.setDataGatheringDistanceOnOff((flags >>> 7) & 0x00001);
				}
				// Data gathering blocking
				{
					final DataGatheringBlocking pref = preferences.getPart(DataGatheringBlocking.class);
					if (pref != null) pref.setValue((flags >>> 8) & 0x00001);
				}
				// Sleep mode
				{
					final SleepingMode pref = preferences.getPart(SleepingMode.class);
					if (pref != null) {
						pref.setValue((flags >>> 9) & 0x00001);
						if (settings.hasSleepSendingPeriod()) {
							// A sleep sending period of 0 is stored as 1; other values pass
							// unchanged. The period is read only when the SleepingMode part
							// exists.
							int period = settings.getSleepSendingPeriod();
							if (period == 0)
								period = 1;
							pref.setSendingPeriod(period);
						}
					}
				}
				// Ignition level
				if (settings.hasIgnitionLevel()) {
					// The level is rounded to one decimal place. A result of 8 or below gives
					// ignition state 0 and anything higher gives 1, so 8.0 gives 0 and 12.3 gives
					// 1. This value, the distance and the log mask below sit inside the
					// device-flags block, so they are applied only when the flags are present.
					double val = Funcs.round(settings.getIgnitionLevel(), 1);
					if (val <= 8)
						extParams.setIgnitionState(0);
					else
						extParams.setIgnitionState(1);
					extParams.setIgnitionLevel(val);
				}
				// Automatic way list gathering distance
				if (settings.hasDistanceLimit())
					extParams.setDataGatheringDistance(settings.getDistanceLimit());
				// Logging bitmask
				if (settings.hasLogMask()){
                                    final RS485n232prefs rsPref = preferences.getPart(RS485n232prefs.class);
                                    if (rsPref != null) {
                                        // Masking with 0xFFFFFFFFL reads the 32-bit mask as
                                        // unsigned, so a received -1 becomes 4294967295 instead of
                                        // a negative long.
                                        rsPref.setLoggingBitMask(new Long(settings.getLogMask() & 0xFFFFFFFFL));
                                    }
                                }
			}

			// LLS quantity
			{
				final LLSSensorsCount pref = preferences.getPart(LLSSensorsCount.class);
				if (pref != null && settings.hasLLSQuanity()) {
					// The sensor count is stored before the type is handled, in its own part.
					pref.setValue(settings.getLLSQuanity());
				}
			}
			// LLS type
			{
				final LLSType pref = preferences.getPart(LLSType.class);
				if (settings.hasLLSType()) {
					// The low 7 bits select the level-sensor data source and bit 7 is the LLD
					// switch. For type 131 (0x83) the source is LlsDataSource.lookup(3) and the
					// LLD value is 1. The LLD value is written even when the LLSType part is
					// missing.
					int type = settings.getLLSType();
                                        if (pref != null){
                                            LlsDataSource source = LlsDataSource.lookup(type & 0x007F);
                                            // When the LLSType part reports a count of zero, the
                                            // source is forced to OFF regardless of the received
                                            // bits.
                                            if (pref.getCount() == 0) {
                                                source = LlsDataSource.OFF;
                                            }
                                            pref.setValue(source);
                                        }
                                        final LLDSpeed pref1 = preferences.getPart(LLDSpeed.class);
                                        if (pref1 != null){
                                            pref1.setValue((type >>> 7) & 0x0001);
                                        }
				}
			}
			// LLS filtration
			if (settings.hasLLSFilter())
				extParams.setTsSensorFiltration(settings.getLLSFilter());
			{
				final SpeedCoef pref = preferences.getPart(SpeedCoef.class);
				if (pref != null && settings.hasInkpSpeed()) {
					// The speed coefficient is kept to five decimal places.
					pref.setValue(Funcs.round(settings.getInkpSpeed(), 5));
				}
			}
			// fillSpeedPart copies the speed input mode, pull-up and speed limits from this same
			// section into the Speed part.
			fillSpeedPart(settings);
			settings.getEvent();

			{// RPM coef
				final RPMCoef pref = preferences.getPart(RPMCoef.class);
				if (pref != null && settings.hasInkpRPM()) {
					float val = settings.getInkpRPM();
					// Coefficients below 9e-06, including zero and any negative value, are
					// replaced by 1 before rounding to five places; a value of 0.5 stays 0.5.
					if (val < 9e-06) {
						val = 1;
					}
					pref.setValue(Funcs.round(val, 5));
				}
			}
			{// RPM input
				final RPM pref = preferences.getPart(RPM.class);
				if (pref != null && settings.hasInputRPM()) {
					final int status = settings.getInputRPM();
					// Bits 0 and 1 select the RPM data source and bit 3 the pull-up. For a status
					// of 9 (binary 1001) the source is lookup(1) and the pull-up is 1. Bit 2 is
					// not read.
					pref.setMode(RpmDataSource.lookup(status & 0x00000003));
					pref.setPullUp((status >>> 3) & 0x00001);
				}
			}
                        {// fuel coefficient
				final FTCFuelCoeff pref = preferences.getPart(FTCFuelCoeff.class);
				if (pref != null && settings.hasInkpFuel()) {
					// The fuel coefficient is stored as received, without the rounding applied to
					// the speed and RPM coefficients.
					pref.setValue(settings.getInkpFuel());
				}
			}

			/*
			 * Extended parameters
			 */
			if (extParams != null) {
				//-- PWD и AutoPWD
				if(fileFrom == null){//Не при импорте настроек
					// The password and its enable flag are taken only on a device read. Each is
					// stored twice, as the current value and as the old value, so a later
					// comparison starts from equal values. A file import leaves both unchanged.
					if (settings.hasPwdID()) {
						extParams.setPassword(new String(settings.getPwdID().toByteArray()));
                                                extParams.setOldPassword(new String(settings.getPwdID().toByteArray()));
					}
					if (settings.hasEnPwdID()) {
						extParams.setAgreeToPwdRequest(settings.getEnPwdID());
                                                extParams.setOldAgreeToPwdRequest(settings.getEnPwdID());
					}
				}
				// ---- fuel tank
				if (settings.hasFuelTank())
					extParams.setTankVolume(settings.getFuelTank());
				// ---- acceleration
				if (settings.hasAccelParams())
					extParams.setAccelParams(settings.getAccelParams());
				// count is the number of dangerous thresholds, and each threshold is clamped to
				// 0..4 first. With a SafeDriving part, positions 0 to 3 go to the acceleration,
				// deceleration, slide-acceleration and vAcc thresholds, and entries after the
				// fourth are ignored. Without that part, the whole clamped list goes to
				// ExtStnParameters.
				int count = settings.getAccelDangThsCount();
				if (settings.getAccelDangThsCount() > 0) {
					List<Float> vals = normalizeAccelList(settings
							.getAccelDangThsList());
					if(sd != null) {
						sd.setAccThreshold(vals.get(0));
						if (count > 1) sd.setDecelThreshold(vals.get(1));
						if (count > 2) sd.setSlideAccThreshold(vals.get(2));
						if (count > 3) sd.setvAccThreshold(vals.get(3));
					} else {
						
						extParams.setAccelerometerDangerous(vals);
					}
				}
				// Crash thresholds are clamped the same way and always go to ExtStnParameters as a
				// list.
				if (settings.getAccelCrashThsCount() > 0) {
					extParams.setAccelerometerCrash(normalizeAccelList(settings
							.getAccelCrashThsList()));
				}
				// ---- Accel manual calibration On/Off
				if (settings.hasAccelManualCalib())
					extParams.setTerminalOrientation(settings
							.getAccelManualCalib());
				// ---- Vehicle name
				if (settings.hasVehicleName()) {
					final VehicleId pref = preferences.getPart(VehicleId.class);
					// The vehicle name is decoded as UTF-8 and stored as the registration number
					// on the VehicleId part.
					pref.setRegistrationNumber(new String(settings.getVehicleName().toStringUtf8()));
				}

			}
			
					
				// Safe driving preference construction {
			if (sd != null) {
				// The six locals record what was received so that the all-zero test below can see
				// it. An absent field leaves its local at 0, so a message with none of the six
				// behaves like one that sent all six as 0.
				int speed = 0,srl = 0, sdur = 0, rpm = 0, rrl = 0, rdur = 0;
				if (settings.hasNormalSpeed()) {
					speed = settings.getNormalSpeed();
					sd.setSpeedThreshold(speed);
				}
				if (settings.hasSpeedLimit()) {
					srl = settings.getSpeedLimit();
					sd.setSpeedError(srl);
                }
                if (settings.hasSpeedTime()) {
					sdur = settings.getSpeedTime();
					sd.setSpeedDuration(sdur);
                }
                if (settings.hasNormalRPM()) {
					rpm = settings.getNormalRPM();
					sd.setRpmThreshold(rpm);
                }
                if (settings.hasRPMLimit()) {
					rrl = settings.getRPMLimit();
					sd.setRpmError(rrl);
                }
                if (settings.hasRPMTime()) {
					rdur = settings.getRPMTime();
					sd.setRpmDuration(rdur);
				}
				if (speed == 0 && srl == 0 && sdur == 0 //all zero means the defaults are used
						&& rpm == 0 && rrl == 0 && rdur == 0) {
					// setDefaultValues runs after the individual setters above, so the defaults
					// are applied last.
					sd.setDefaultValues();
				}
				// Event bits
				if (settings.hasEvent()) {
					// Event bits 0 to 5 map to speed, RPM, acceleration, slide acceleration,
					// deceleration and vAcc, so 0x05 enables only the speed and acceleration
					// events. The alarm field below uses the same bit order for sounds.
					int bitfield = settings.getEvent();
					sd.setSpeedEvent(getBit(bitfield, 0));
					sd.setRpmEvent(getBit(bitfield, 1));
					sd.setAccEvent(getBit(bitfield, 2));
					sd.setSlideAccEvent(getBit(bitfield, 3));
					sd.setDecelEvent(getBit(bitfield, 4));
					sd.setvAccEvent(getBit(bitfield, 5));
				}
				// Sound bits
				if (settings.hasAlarm()) {
					int bitfield = settings.getAlarm();
					sd.setSpeedSound(getBit(bitfield, 0));
					sd.setRpmSound(getBit(bitfield, 1));
					sd.setAccSound(getBit(bitfield, 2));
					sd.setSlideAccSound(getBit(bitfield, 3));
					sd.setDecelSound(getBit(bitfield, 4));
					sd.setvAccSound(getBit(bitfield, 5));
				}						
			}//} /Safe driving preference
		}
	}
	
	// Clamps each acceleration threshold to the range [0, 4]
	private List<Float> normalizeAccelList(List<Float> list){
		// A null list yields an empty list, never null. For example, [5.2, -1.0, 2.5] becomes
		// [4.0, 0.0, 2.5].
		final List<Float> array = new ArrayList<Float>();
		if (list != null) {
			for (final float val : list) {
				array.add(Math.max(Math.min
                            (val, 4.0F), 0.0F));
			}
			return array;
		}
		return array;
	}

    /**
     * Tests one bit of mask: for mask 38 (binary 100110) and pos 2, 38 >> 2 is 9, 9 & 1 is 1, so
     * the result is true. pos 0 gives false.
     */
    private static boolean getBit(int mask, int pos) {
        int bit = (mask >> pos) & 1;
        if (bit == 1) {
            return true;
        } else {
            return false;
        }
    }

	/**
	 * Each block looks up the same Speed part again and writes one group of values, and each group
	 * is skipped on its own when its field is absent.
	 */
	private void fillSpeedPart(DeviceSettings settings) {
		{
			final Speed pref = preferences.getPart(Speed.class);
			if (pref != null && settings.hasInputSpeed()) {
				final int status = settings.getInputSpeed();
				// The mode comes from bits 0 and 1, and mode 2 becomes 1 unless the part reports a
				// Profi2 device; the pull-up is bit 3. For a status of 10 (binary 1010) the mode
				// is 2, kept only on Profi2, and the pull-up is 1.
				int inpMode = status & 0x00000003;
				if (!pref.isProfi2() && inpMode == 2){
                                    inpMode = 1;
                                }
				pref.setMode(inpMode);
				pref.setPullUp((status >>> 3) & 0x00001);
			}
		}
		{// speed soud on/off
			final Speed pref = preferences.getPart(Speed.class);
			if (pref != null && settings.hasNormalSpeed()) {
				final int val = settings.getNormalSpeed();
				pref.setNormalSpeed(val);
				// Normal speed also drives the sound switch: any positive value turns it on, and 0
				// or a negative value turns it off.
				pref.setSoundOnOff(val > 0 ? 1 : 0);
			}
		}
		{// speed limit
			final Speed pref = preferences.getPart(Speed.class);
			if (pref != null && settings.hasSpeedLimit()) {
				pref.setSpeedLimit(settings.getSpeedLimit());
			}
		}
		{// speed over limit time
			final Speed pref = preferences.getPart(Speed.class);
			if (pref != null && settings.hasSpeedTime()) {
				pref.setSpeedTime(settings.getSpeedTime());
			}
		}
	}

	/**
	 * Handles two sources. With fileFrom set, the file is read and parsed, the in argument is
	 * ignored, CONFIGURATION_IMPORT is fired and no error code is set on success. Without a file,
	 * the device reply in in is unpacked and checked. Any exception from either path, including
	 * the RuntimeException from parse, is caught and recorded as ERROR_PARSING.
	 */
	@Override
	public void readExternal(ObjectInput in) throws IOException,
			ClassNotFoundException {
		try {
			if (fileFrom != null) {
				final InputStream fis = new FileInputStream(fileFrom);
				final InputStream buf = new ObjectInputStream(fis);

				// The array is sized from available() and filled by one read call, and the bytes
				// are then decoded as a single ESETTINGS message.
				final byte[] data = new byte[buf.available()];
				buf.read(data);
				extSettings = ESETTINGS.parseFrom(data);
				parse();
				PreferenceStore.getInstance().fireRuntimeEvent(
						RuntimeEvent.CONFIGURATION_IMPORT);
			} else {
				// A device reply needs more than two bytes, enough for the protocol byte and the
				// length; otherwise ERROR_IO is recorded.
				if (in.available() > 2) {
					final int proto = in.read();
					// The length is two bytes, low byte first, so 0x10 followed by 0x01 gives
					// 0x0110 = 272. A length of 0 parses nothing and leaves the error code as it
					// was. Any other value is not compared with the byte count that follows.
					final int size = in.read() | (in.read() << 8);
					if (size > 0) {
						// All remaining bytes are read. Byte 0 of them is the flags byte and the
						// message starts at byte 3, so 40 remaining bytes give the parser 37.
						// Fewer than three remaining bytes make the copy size negative, and that
						// exception ends in the catch as ERROR_PARSING.
						final byte[] data = new byte[in.available()];
						in.read(data);
						final byte[] parsable = new byte[data.length - 3];
						for (int i = 3; i < data.length; i++) {
							parsable[i - 3] = data[i];
						}
						final byte flags = data[0];
						// in.read() returns 0..255, or -1 at end of stream, so proto <= 0 accepts
						// only 0 or -1; any other protocol records ERROR_INVALID_COMMAND. flags is
						// a signed byte, so 0x80 to 0xFF are negative and pass the flags <= 0 test
						// along with 0, while 0x01 to 0x7F give ERROR_PARSING.
						if (proto <= 0) {
							if (flags <= 0) {
								extSettings = ESETTINGS.parseFrom(parsable);
								parse();
								setError(CommandErrorCode.ERROR_SUCCESS);
							} else {
								setError(CommandErrorCode.ERROR_PARSING);
							}
						} else {
							setError(CommandErrorCode.ERROR_INVALID_COMMAND);
						}
					}
				} else {
					setError(CommandErrorCode.ERROR_IO);
				}
			}
		} catch (Exception e) {
			setError(CommandErrorCode.ERROR_PARSING);
		}
	}

	/**
	 * Maps universal input sections 1 to 6 onto inputs 0 to 5 of UniversalPreferences2. Present
	 * fields are rounded and stored: result ranges to three decimals, voltage and potential ranges
	 * to one, and the impulse coefficient to five. The temp locals only carry a value from message
	 * to setter and are overwritten by each input. Nothing happens when the UniversalPreferences2
	 * part is missing.
	 */
	private void parseUniSettings() {
		if (extSettings.hasUniSettings()) {
			final UniSettings settings = extSettings.getUniSettings();
			UniversalPreferences2 pref = preferences.getPart(UniversalPreferences2.class);
			SafeDriving sd = preferences.getPart(SafeDriving.class);
			double rMaxTemp = 0;
			double rMinTemp = 0;
			double uMaxTemp = 0;
			double uMinTemp = 0;
			double potMaxTemp = 0;
			double potMinTemp = 0;
			String uniName;
			double impulseTemp = 0;
			int flagTemp = 0;
			int speedLimitTemp = 0;

			if (pref != null) {
				// Each input is skipped when its section is absent or getUniInput returns null for
				// its index.
				if (settings.hasUniSettings1()) {
					final UniversalInputPreferences2CrutchHolder uni = pref
							.getUniInput(0);
					if (uni != null) {
						final UniSettings1 set = settings.getUniSettings1();
                                                if (set.hasRMax()){
                                                    rMaxTemp = Funcs.round(set.getRMax(), 3);
                                                    uni.setAnalogResultMax(rMaxTemp);
                                                }
						if (set.hasRMin()){
                                                    rMinTemp = Funcs.round(set.getRMin(), 3);
                                                    uni.setAnalogResultMin(rMinTemp);
                                                }
						if (set.hasUMax()){
                                                    uMaxTemp = Funcs.round(set.getUMax(), 1);
                                                    uni.setAnalogVoltageMax(uMaxTemp);
                                                }
						if (set.hasUMin()){
                                                    uMinTemp = Funcs.round(set.getUMin(), 1);
                                                    uni.setAnalogVoltageMin(uMinTemp);
                                                }
                                                if (set.hasPotMax()){
                                                    potMaxTemp = Funcs.round(set.getPotMax(), 1);
                                                    uni.setPotentialVoltageMax(potMaxTemp);
                                                }
						if (set.hasPotMin()){
                                                    potMinTemp = Funcs.round(set.getPotMin(), 1);
                                                    uni.setPotentialVoltageMin(potMinTemp);
                                                }                
						if (set.hasUniName()){
                                                    uniName = new String(set.getUniName().toStringUtf8());
                                                    uni.setName(uniName);
                                                }						
						if (set.hasImpulseCoef()){
                                                    impulseTemp = Funcs.round(set.getImpulseCoef(), 5);
                                                    uni.setK(impulseTemp);
                                                }						
						// A speed limit of 0 is stored as 20, and any other value passes through.
						// Inputs 1 and 2 also copy the limit into the SafeDriving threshold for
						// that input when the part exists.
						if (set.hasSpeedLimit()) {
							speedLimitTemp = set.getSpeedLimit();
							if(speedLimitTemp == 0){
                                                            speedLimitTemp = 20;
                                                        }
							uni.setSpeedLimit(speedLimitTemp); 
							if(sd != null){
                                                            sd.setUni1Threshold(speedLimitTemp);
                                                        }
						}						
						// Bit 0 is on/off, bits 1 to 4 the mode, bit 5 the pull-up, bits 6 to 8
						// the precision, bit 9 inversion, bit 10 one-wire, bit 12 the speed-limit
						// use and bit 13 discrete-output activation. For a flag of 12325 (0x3025)
						// the input is on, the mode is lookup(2), the pull-up is 1, the precision
						// is 0, inversion and one-wire are 0, and both bit 12 and bit 13 are 1.
						if (set.hasUniFlg()) {
							flagTemp = set.getUniFlg(); 
							uni.setTurnedOn(flagTemp & 1);
							uni.setMode(UniInputWorkingMode.lookup((flagTemp >> 1) & 0x000F));
							uni.setPullUp((flagTemp >> 5) & 1);
							uni.setPrecision((flagTemp >> 6) & 0x0007);
							uni.setInversion((flagTemp >> 9) & 1);
							uni.setOneWireBoolean(((flagTemp >> 10) & 1) == 1);
							uni.setUseSpeedLimit((flagTemp >> 12) & 1);
							uni.setActivateDiscreteOutput((flagTemp >> 13) & 1);
							// Bits 12 and 13 also set the SafeDriving event and sound flags for
							// input 1.
							if(sd != null){
								sd.setUni1Event(1 == ((flagTemp >> 12) & 1));
							
								sd.setUni1Sound(1 == ((flagTemp >> 13) & 1));
							}
						}
					}
				}
				
				if (settings.hasUniSettings2()) {
					final UniversalInputPreferences2CrutchHolder uni = pref
							.getUniInput(1);
					if (uni != null) {
						final UniSettings2 set = settings.getUniSettings2();
						if (set.hasRMax()){
                                                    rMaxTemp = Funcs.round(set.getRMax(), 3);
                                                    uni.setAnalogResultMax(rMaxTemp);
                                                }
						if (set.hasRMin()){
                                                    rMinTemp = Funcs.round(set.getRMin(), 3);
                                                    uni.setAnalogResultMin(rMinTemp);
                                                }
						if (set.hasUMax()){
                                                    uMaxTemp = Funcs.round(set.getUMax(), 1);
                                                    uni.setAnalogVoltageMax(uMaxTemp);
                                                }
						if (set.hasUMin()){
                                                    uMinTemp = Funcs.round(set.getUMin(), 1);
                                                    uni.setAnalogVoltageMin(uMinTemp);
                                                }
                                                if (set.hasPotMax()){
                                                    potMaxTemp = Funcs.round(set.getPotMax(), 1);
                                                    uni.setPotentialVoltageMax(potMaxTemp);
                                                }
						if (set.hasPotMin()){
                                                    potMinTemp = Funcs.round(set.getPotMin(), 1);
                                                    uni.setPotentialVoltageMin(potMinTemp);
                                                }                
						if (set.hasUniName()){
                                                    uniName = new String(set.getUniName().toStringUtf8());
                                                    uni.setName(uniName);
                                                }						
						if (set.hasImpulseCoef()){
                                                    impulseTemp = Funcs.round(set.getImpulseCoef(), 5);
                                                    uni.setK(impulseTemp);
                                                }						
						if (set.hasSpeedLimit()) {
							speedLimitTemp = set.getSpeedLimit();
							if(speedLimitTemp == 0){
                                                            speedLimitTemp = 20;
                                                        }
							uni.setSpeedLimit(speedLimitTemp); 
							if(sd != null){
                                                            sd.setUni2Threshold(speedLimitTemp);
                                                        }
						}						
						if (set.hasUniFlg()) {
							flagTemp = set.getUniFlg(); 
							uni.setTurnedOn(flagTemp & 1);
							uni.setMode(UniInputWorkingMode.lookup((flagTemp >> 1) & 0x000F));
							uni.setPullUp((flagTemp >> 5) & 1);
							uni.setPrecision((flagTemp >> 6) & 0x0007);
							uni.setInversion((flagTemp >> 9) & 1);
							uni.setOneWireBoolean(((flagTemp >> 10) & 1) == 1);
							uni.setUseSpeedLimit((flagTemp >> 12) & 1);
							uni.setActivateDiscreteOutput((flagTemp >> 13) & 1);
							// Bits 12 and 13 also set the SafeDriving event and sound flags for
							// input 2.
							if(sd != null){
								sd.setUni2Event(1 == ((flagTemp >> 12) & 1));
							
								sd.setUni2Sound(1 == ((flagTemp >> 13) & 1));
							}
						}
					}
				}
				
				if (settings.hasUniSettings3()) {
					final UniversalInputPreferences2CrutchHolder uni = pref
							.getUniInput(2);
					if (uni != null) {
						final UniSettings3 set = settings.getUniSettings3();
						if (set.hasRMax()){
                                                    rMaxTemp = Funcs.round(set.getRMax(), 3);
                                                    uni.setAnalogResultMax(rMaxTemp);
                                                }
						if (set.hasRMin()){
                                                    rMinTemp = Funcs.round(set.getRMin(), 3);
                                                    uni.setAnalogResultMin(rMinTemp);
                                                }
						if (set.hasUMax()){
                                                    uMaxTemp = Funcs.round(set.getUMax(), 1);
                                                    uni.setAnalogVoltageMax(uMaxTemp);
                                                }
						if (set.hasUMin()){
                                                    uMinTemp = Funcs.round(set.getUMin(), 1);
                                                    uni.setAnalogVoltageMin(uMinTemp);
                                                }
                                                if (set.hasPotMax()){
                                                    potMaxTemp = Funcs.round(set.getPotMax(), 1);
                                                    uni.setPotentialVoltageMax(potMaxTemp);
                                                }
						if (set.hasPotMin()){
                                                    potMinTemp = Funcs.round(set.getPotMin(), 1);
                                                    uni.setPotentialVoltageMin(potMinTemp);
                                                }                
						if (set.hasUniName()){
                                                    uniName = new String(set.getUniName().toStringUtf8());
                                                    uni.setName(uniName);
                                                }						
						if (set.hasImpulseCoef()){
                                                    impulseTemp = Funcs.round(set.getImpulseCoef(), 5);
                                                    uni.setK(impulseTemp);
                                                }						
						// Inputs 3 and 4 read bits 0 to 10 only; no speed limit, no bits 12 and 13
						// and no SafeDriving values are taken for them.
						if (set.hasUniFlg()) {
							flagTemp = set.getUniFlg(); 
							uni.setTurnedOn(flagTemp & 1);
							uni.setMode(UniInputWorkingMode.lookup((flagTemp >> 1) & 0x000F));
							uni.setPullUp((flagTemp >> 5) & 1);
							uni.setPrecision((flagTemp >> 6) & 0x0007);
							uni.setInversion((flagTemp >> 9) & 1);
							uni.setOneWireBoolean(((flagTemp >> 10) & 1) == 1);
						}
					}
				}
				
				if (settings.hasUniSettings4()) {
					final UniversalInputPreferences2CrutchHolder uni = pref
							.getUniInput(3);
					if (uni != null) {
						final UniSettings4 set = settings.getUniSettings4();
						if (set.hasRMax()){
                                                    rMaxTemp = Funcs.round(set.getRMax(), 3);
                                                    uni.setAnalogResultMax(rMaxTemp);
                                                }
						if (set.hasRMin()){
                                                    rMinTemp = Funcs.round(set.getRMin(), 3);
                                                    uni.setAnalogResultMin(rMinTemp);
                                                }
						if (set.hasUMax()){
                                                    uMaxTemp = Funcs.round(set.getUMax(), 1);
                                                    uni.setAnalogVoltageMax(uMaxTemp);
                                                }
						if (set.hasUMin()){
                                                    uMinTemp = Funcs.round(set.getUMin(), 1);
                                                    uni.setAnalogVoltageMin(uMinTemp);
                                                }
                                                if (set.hasPotMax()){
                                                    potMaxTemp = Funcs.round(set.getPotMax(), 1);
                                                    uni.setPotentialVoltageMax(potMaxTemp);
                                                }
						if (set.hasPotMin()){
                                                    potMinTemp = Funcs.round(set.getPotMin(), 1);
                                                    uni.setPotentialVoltageMin(potMinTemp);
                                                }                
						if (set.hasUniName()){
                                                    uniName = new String(set.getUniName().toStringUtf8());
                                                    uni.setName(uniName);
                                                }						
						if (set.hasImpulseCoef()){
                                                    impulseTemp = Funcs.round(set.getImpulseCoef(), 5);
                                                    uni.setK(impulseTemp);
                                                }						
						if (set.hasUniFlg()) {
							flagTemp = set.getUniFlg(); 
							uni.setTurnedOn(flagTemp & 1);
							uni.setMode(UniInputWorkingMode.lookup((flagTemp >> 1) & 0x000F));
							uni.setPullUp((flagTemp >> 5) & 1);
							uni.setPrecision((flagTemp >> 6) & 0x0007);
							uni.setInversion((flagTemp >> 9) & 1);
							uni.setOneWireBoolean(((flagTemp >> 10) & 1) == 1);
						}
					}
				}
				
				if (settings.hasUniSettings5()) {
					final UniversalInputPreferences2CrutchHolder uni = pref
							.getUniInput(4);
					if (uni != null) {
						final UniSettings5 set = settings.getUniSettings5();
						if (set.hasRMax()){
                                                    rMaxTemp = Funcs.round(set.getRMax(), 3);
                                                    uni.setAnalogResultMax(rMaxTemp);
                                                }
						if (set.hasRMin()){
                                                    rMinTemp = Funcs.round(set.getRMin(), 3);
                                                    uni.setAnalogResultMin(rMinTemp);
                                                }
						if (set.hasUMax()){
                                                    uMaxTemp = Funcs.round(set.getUMax(), 1);
                                                    uni.setAnalogVoltageMax(uMaxTemp);
                                                }
						if (set.hasUMin()){
                                                    uMinTemp = Funcs.round(set.getUMin(), 1);
                                                    uni.setAnalogVoltageMin(uMinTemp);
                                                }
                                                if (set.hasPotMax()){
                                                    potMaxTemp = Funcs.round(set.getPotMax(), 1);
                                                    uni.setPotentialVoltageMax(potMaxTemp);
                                                }
						if (set.hasPotMin()){
                                                    potMinTemp = Funcs.round(set.getPotMin(), 1);
                                                    uni.setPotentialVoltageMin(potMinTemp);
                                                }                
						if (set.hasUniName()){
                                                    uniName = new String(set.getUniName().toStringUtf8());
                                                    uni.setName(uniName);
                                                }						
						if (set.hasImpulseCoef()){
                                                    impulseTemp = Funcs.round(set.getImpulseCoef(), 5);
                                                    uni.setK(impulseTemp);
                                                }						
						if (set.hasUniFlg()) {
							flagTemp = set.getUniFlg(); 
							uni.setTurnedOn(flagTemp & 1);
							uni.setMode(UniInputWorkingMode.lookup((flagTemp >> 1) & 0x000F));
							uni.setPullUp((flagTemp >> 5) & 1);
							uni.setPrecision((flagTemp >> 6) & 0x0007);
							uni.setInversion((flagTemp >> 9) & 1);
							// Inputs 5 and 6 set the one-wire flag to false whatever bit 10 holds.
							uni.setOneWireBoolean(false);
						}
					}
				}
				
				if (settings.hasUniSettings6()) {
					final UniversalInputPreferences2CrutchHolder uni = pref
							.getUniInput(5);
					if (uni != null) {
						final UniSettings6 set = settings.getUniSettings6();
						if (set.hasRMax()){
                                                    rMaxTemp = Funcs.round(set.getRMax(), 3);
                                                    uni.setAnalogResultMax(rMaxTemp);
                                                }
						if (set.hasRMin()){
                                                    rMinTemp = Funcs.round(set.getRMin(), 3);
                                                    uni.setAnalogResultMin(rMinTemp);
                                                }
						if (set.hasUMax()){
                                                    uMaxTemp = Funcs.round(set.getUMax(), 1);
                                                    uni.setAnalogVoltageMax(uMaxTemp);
                                                }
						if (set.hasUMin()){
                                                    uMinTemp = Funcs.round(set.getUMin(), 1);
                                                    uni.setAnalogVoltageMin(uMinTemp);
                                                }
                                                if (set.hasPotMax()){
                                                    potMaxTemp = Funcs.round(set.getPotMax(), 1);
                                                    uni.setPotentialVoltageMax(potMaxTemp);
                                                }
						if (set.hasPotMin()){
                                                    potMinTemp = Funcs.round(set.getPotMin(), 1);
                                                    uni.setPotentialVoltageMin(potMinTemp);
                                                }                
						if (set.hasUniName()){
                                                    uniName = new String(set.getUniName().toStringUtf8());
                                                    uni.setName(uniName);
                                                }						
						if (set.hasImpulseCoef()){
                                                    impulseTemp = Funcs.round(set.getImpulseCoef(), 5);
                                                    uni.setK(impulseTemp);
                                                }						
						if (set.hasUniFlg()) {
							flagTemp = set.getUniFlg(); 
							uni.setTurnedOn(flagTemp & 1);
							uni.setMode(UniInputWorkingMode.lookup((flagTemp >> 1) & 0x000F));
							uni.setPullUp((flagTemp >> 5) & 1);
							uni.setPrecision((flagTemp >> 6) & 0x0007);
							uni.setInversion((flagTemp >> 9) & 1);
							uni.setOneWireBoolean(false);
						}
					}
				}
			}
		}
	}

	@Override
	public void writeExternal(ObjectOutput out) throws IOException {
		/*
		 * Формирование пакета запроса расширенных настроек
		 */
		final ESETTINGS.Builder data = ESETTINGS.newBuilder();
		// Параметры мониторинга
		final ESETTINGS.Monitoring.Builder monitoring = ESETTINGS.Monitoring
                            .newBuilder();
		// Every section of the request is filled from the default factories, so the message sent
		// has the same ten sections that the parse handlers look for in the reply.
		monitoring.setPeripheralMonitoring(ExtDefaultMonitoring
                            .createDefaultPeripheralMonitoring());
		data.setMonitoring(monitoring.build());
		data.setGSMSettings(ExtDataDefaultSettings.createDefaultGsmSettings());
		data.setUniSettings(ExtDataDefaultSettings.createDefaultUniSettings());
		// Параметры сервера
		data.setServerSettings(ExtDataDefaultSettings
                            .createDefaultServerSettings());
		// Параметры периферии
		data.setPeripheralSettings(ExtDataDefaultSettings
                            .createDefaultPeripheralSettings());
		// Параметры устройства
		data.setDeviceSettings(ExtDataDefaultSettings
                            .createDefaultDeviceSettings());
		// Идентификаторы и сроки следующих калибровок
		data.setSystemSettings(ExtDataDefaultSettings
                            .createDefaultSystemSettings());
		// Параметры интерфейсов
		data.setInterfaceSettings(ExtDataDefaultSettings
                            .createDefaultInterfaceSettings());
		// Параметры Wi-Fi
		data.setWiFiSettings(ExtDataDefaultSettings.createDefaultWiFiSettings());
		// Параметр DO
		data.setOutputsSettings(ExtDataDefaultSettings.createDefaultOutputSettings());
		// Геозоны
		data.setGeofences(ExtDataDefaultSettings.createDefaultGeofences());
		final byte[] d = data.build().toByteArray();
		// The frame is a two-byte length, low byte first, then bytes 0x02 and 0x00, then the
		// message. The length counts those two bytes plus the message, so a 300-byte message gives
		// a count of 302 = 0x012E, written as 0x2E then 0x01, and a frame of 306 bytes.
		final byte[] bytes = new byte[4 + 2 + d.length];
		final int count = 2 + d.length;
		bytes[0] = (byte) (count & 0xFF);
		bytes[1] = (byte) ((count >>> 8) & 0xFF);
		bytes[2] = (byte) 0x02;
		bytes[3] = (byte) 0x00;
		for (int i = 0; i < d.length; i++) {
			bytes[4 + i] = d[i];
		}
		out.write(bytes);
	}

	/**
	 * Only outputs 1 and 2 are read, each with up to three rules. A missing OutputsPreferences
	 * part ends the method, while a missing output or rule only skips that entry.
	 */
	private void parseOutputsSettings(ExtStnParameters params) {
		if (!extSettings.hasOutputsSettings()) {
			return;
		}
		// Контейнер параметров:
		final OutputsPreferences outputs = preferences
				.getPart(OutputsPreferences.class);
		if (outputs == null) {
			return;
		}
		// Настройки дискр. выходов:
		final OutputsSettings settings = extSettings.getOutputsSettings();
		// DO #1
		if (settings.hasOutput1()) {
			final DiscreteOutputPreferences output = 
					outputs.getOutputPrefs(DiscreteOutput.OUTPUT_1);
			if (output != null) {
				parseOutput1(output, settings.getOutput1());
			}
		}
		// DO #2
		if (settings.hasOutput2()) {
			final DiscreteOutputPreferences output = 
					outputs.getOutputPrefs(DiscreteOutput.OUTPUT_2);
			if (output != null) {
				parseOutput2(output, settings.getOutput2());
			}
		}
	}

	/**
	 * Rules 1, 2 and 3 of the message go to rule indices 0, 1 and 2. The same prefs object is
	 * returned after updating.
	 */
	private DiscreteOutputPreferences parseOutput1(
			DiscreteOutputPreferences prefs,
			OutputsSettings.Output1 settings) {
		if (settings.hasRule1()) {
			final Rule rule = prefs.getRule(0);
			if (rule != null) {
				parseOutput1Rule1(rule, settings.getRule1());
			}
		}
		if (settings.hasRule2()) {
			final Rule rule = prefs.getRule(1);
			if (rule != null) {
				parseOutput1Rule2(rule, settings.getRule2());
			}
		}
		if (settings.hasRule3()) {
			final Rule rule = prefs.getRule(2);
			if (rule != null) {
				parseOutput1Rule3(rule, settings.getRule3());
			}
		}
		return prefs;
	}

	/**
	 * Same mapping as parseOutput1, for the second output's rules.
	 */
	private DiscreteOutputPreferences parseOutput2(
			DiscreteOutputPreferences prefs,
			OutputsSettings.Output2 settings) {
		if (settings.hasRule1()) {
			final Rule rule = prefs.getRule(0);
			if (rule != null) {
				parseOutput2Rule1(rule, settings.getRule1());
			}
		}
		if (settings.hasRule2()) {
			final Rule rule = prefs.getRule(1);
			if (rule != null) {
				parseOutput2Rule2(rule, settings.getRule2());
			}
		}
		if (settings.hasRule3()) {
			final Rule rule = prefs.getRule(2);
			if (rule != null) {
				parseOutput2Rule3(rule, settings.getRule3());
			}
		}
		return prefs;
	}

	/**
	 * An Active value above 0 becomes 1, and anything else 0. Delays, durations and the speed
	 * limit arrive in tenths and are divided by 10, so an OnDelay of 25 becomes 2.5 and a
	 * SpeedLimit of 605 becomes 60.5. The repeat count and both masks pass through unchanged, and
	 * the priority goes through RulePriority.lookup.
	 */
	private Rule parseOutput1Rule1(final Rule rule,
			final OutputsSettings.Output1.Rule1 settings) {
		if (settings.hasActive()) {
			rule.setEnabled(settings.getActive() > 0 ? 1 : 0);
		}
		if (settings.hasPriority()) {
			rule.setPriority(RulePriority.lookup(settings.getPriority()));
		}
		if (settings.hasEventsMask()) {
			rule.setEventsMask(settings.getEventsMask());
		}
		if (settings.hasStatesMask()) {
			rule.setStatesMask(settings.getStatesMask());
		}
		final BigDecimal divider = new BigDecimal(10);
		if (settings.hasOnDelay()) {
			rule.setOnDelaySec(parseValueToDouble(settings.getOnDelay(), divider));
		}
		if (settings.hasOnTime()) {
			rule.setOnDurationSec(parseValueToDouble(settings.getOnTime(), divider));
		}
		if (settings.hasOffTime()) {
			rule.setOffDurationSec(parseValueToDouble(settings.getOffTime(), divider));
		}
		if (settings.hasRepeatsNum()) {
			rule.setNumOfCyclesRepeats(settings.getRepeatsNum());
		}
		if (settings.hasSpeedLimit()) {
			rule.setSpeedLimitKmH(parseValueToDouble(settings.getSpeedLimit(), divider));
		}
		return rule;
	}

	/**
	 * Same field conversions as parseOutput1Rule1, applied to the second rule of output 1.
	 */
	private Rule parseOutput1Rule2(final Rule rule,
			final OutputsSettings.Output1.Rule2 settings) {
		if (settings.hasActive()) {
			rule.setEnabled(settings.getActive() > 0 ? 1 : 0);
		}
		if (settings.hasPriority()) {
			rule.setPriority(RulePriority.lookup(settings.getPriority()));
		}
		if (settings.hasEventsMask()) {
			rule.setEventsMask(settings.getEventsMask());
		}
		if (settings.hasStatesMask()) {
			rule.setStatesMask(settings.getStatesMask());
		}
		final BigDecimal divider = new BigDecimal(10);
		if (settings.hasOnDelay()) {
			rule.setOnDelaySec(parseValueToDouble(settings.getOnDelay(), divider));
		}
		if (settings.hasOnTime()) {
			rule.setOnDurationSec(parseValueToDouble(settings.getOnTime(), divider));
		}
		if (settings.hasOffTime()) {
			rule.setOffDurationSec(parseValueToDouble(settings.getOffTime(), divider));
		}
		if (settings.hasRepeatsNum()) {
			rule.setNumOfCyclesRepeats(settings.getRepeatsNum());
		}
		if (settings.hasSpeedLimit()) {
			rule.setSpeedLimitKmH(parseValueToDouble(settings.getSpeedLimit(), divider));
		}
		return rule;
	}

	/**
	 * Same field conversions as parseOutput1Rule1, applied to the third rule of output 1.
	 */
	private Rule parseOutput1Rule3(final Rule rule,
			final OutputsSettings.Output1.Rule3 settings) {
		if (settings.hasActive()) {
			rule.setEnabled(settings.getActive() > 0 ? 1 : 0);
		}
		if (settings.hasPriority()) {
			rule.setPriority(RulePriority.lookup(settings.getPriority()));
		}
		if (settings.hasEventsMask()) {
			rule.setEventsMask(settings.getEventsMask());
		}
		if (settings.hasStatesMask()) {
			rule.setStatesMask(settings.getStatesMask());
		}
		final BigDecimal divider = new BigDecimal(10);
		if (settings.hasOnDelay()) {
			rule.setOnDelaySec(parseValueToDouble(settings.getOnDelay(), divider));
		}
		if (settings.hasOnTime()) {
			rule.setOnDurationSec(parseValueToDouble(settings.getOnTime(), divider));
		}
		if (settings.hasOffTime()) {
			rule.setOffDurationSec(parseValueToDouble(settings.getOffTime(), divider));
		}
		if (settings.hasRepeatsNum()) {
			rule.setNumOfCyclesRepeats(settings.getRepeatsNum());
		}
		if (settings.hasSpeedLimit()) {
			rule.setSpeedLimitKmH(parseValueToDouble(settings.getSpeedLimit(), divider));
		}
		return rule;
	}

	/**
	 * Same field conversions as parseOutput1Rule1, applied to the first rule of output 2.
	 */
	private Rule parseOutput2Rule1(final Rule rule,
			final OutputsSettings.Output2.Rule1 settings) {
		if (settings.hasActive()) {
			rule.setEnabled(settings.getActive() > 0 ? 1 : 0);
		}
		if (settings.hasPriority()) {
			rule.setPriority(RulePriority.lookup(settings.getPriority()));
		}
		if (settings.hasEventsMask()) {
			rule.setEventsMask(settings.getEventsMask());
		}
		if (settings.hasStatesMask()) {
			rule.setStatesMask(settings.getStatesMask());
		}
		final BigDecimal divider = new BigDecimal(10);
		if (settings.hasOnDelay()) {
			rule.setOnDelaySec(parseValueToDouble(settings.getOnDelay(), divider));
		}
		if (settings.hasOnTime()) {
			rule.setOnDurationSec(parseValueToDouble(settings.getOnTime(), divider));
		}
		if (settings.hasOffTime()) {
			rule.setOffDurationSec(parseValueToDouble(settings.getOffTime(), divider));
		}
		if (settings.hasRepeatsNum()) {
			rule.setNumOfCyclesRepeats(settings.getRepeatsNum());
		}
		if (settings.hasSpeedLimit()) {
			rule.setSpeedLimitKmH(parseValueToDouble(settings.getSpeedLimit(), divider));
		}
		return rule;
	}

	/**
	 * Same field conversions as parseOutput1Rule1, applied to the second rule of output 2.
	 */
	private Rule parseOutput2Rule2(final Rule rule,
			final OutputsSettings.Output2.Rule2 settings) {
		if (settings.hasActive()) {
			rule.setEnabled(settings.getActive() > 0 ? 1 : 0);
		}
		if (settings.hasPriority()) {
			rule.setPriority(RulePriority.lookup(settings.getPriority()));
		}
		if (settings.hasEventsMask()) {
			rule.setEventsMask(settings.getEventsMask());
		}
		if (settings.hasStatesMask()) {
			rule.setStatesMask(settings.getStatesMask());
		}
		final BigDecimal divider = new BigDecimal(10);
		if (settings.hasOnDelay()) {
			rule.setOnDelaySec(parseValueToDouble(settings.getOnDelay(), divider));
		}
		if (settings.hasOnTime()) {
			rule.setOnDurationSec(parseValueToDouble(settings.getOnTime(), divider));
		}
		if (settings.hasOffTime()) {
			rule.setOffDurationSec(parseValueToDouble(settings.getOffTime(), divider));
		}
		if (settings.hasRepeatsNum()) {
			rule.setNumOfCyclesRepeats(settings.getRepeatsNum());
		}
		if (settings.hasSpeedLimit()) {
			rule.setSpeedLimitKmH(parseValueToDouble(settings.getSpeedLimit(), divider));
		}
		return rule;
	}

	/**
	 * Same field conversions as parseOutput1Rule1, applied to the third rule of output 2.
	 */
	private Rule parseOutput2Rule3(final Rule rule,
			final OutputsSettings.Output2.Rule3 settings) {
		if (settings.hasActive()) {
			rule.setEnabled(settings.getActive() > 0 ? 1 : 0);
		}
		if (settings.hasPriority()) {
			rule.setPriority(RulePriority.lookup(settings.getPriority()));
		}
		if (settings.hasEventsMask()) {
			rule.setEventsMask(settings.getEventsMask());
		}
		if (settings.hasStatesMask()) {
			rule.setStatesMask(settings.getStatesMask());
		}
		final BigDecimal divider = new BigDecimal(10);
		if (settings.hasOnDelay()) {
			rule.setOnDelaySec(parseValueToDouble(settings.getOnDelay(), divider));
		}
		if (settings.hasOnTime()) {
			rule.setOnDurationSec(parseValueToDouble(settings.getOnTime(), divider));
		}
		if (settings.hasOffTime()) {
			rule.setOffDurationSec(parseValueToDouble(settings.getOffTime(), divider));
		}
		if (settings.hasRepeatsNum()) {
			rule.setNumOfCyclesRepeats(settings.getRepeatsNum());
		}
		if (settings.hasSpeedLimit()) {
			rule.setSpeedLimitKmH(parseValueToDouble(settings.getSpeedLimit(), divider));
		}
		return rule;
	}

	/**
	 * Rebuilds up to six geozones from flat vertex, coordinate, speed and name lists, and passes
	 * the resulting list, possibly empty, to setGeozones. The local preferences hides the field of
	 * the same name, which is reached through this.preferences.
	 */
	private void parseGeofencesSettings(ExtStnParameters extParams) {
		if (!extSettings.hasGeofences())
			return;
		final GeozonesPreferences preferences = this.preferences
				.getPart(GeozonesPreferences.class);
		if (preferences == null)
			return;
		final List<Geozone> geozones = new ArrayList<Geozone>(6);
		final Geofences settings = extSettings.getGeofences();
		// Количество вхождений отн-но границ
		if (settings.hasReqOccurNumber()) {
			// A required occurrence number of 0 is stored as 2; other values pass unchanged.
			int num = settings.getReqOccurNumber();
			if (num == 0) {
				num = 2;
			}
			preferences.setNumOfOccurrences(num);
		}
		// Кол-во узлов, для каждой геозоны:
		final int[] nodesNumber = new int[6];
		int total = 0;
		// Vertex counts are used only when exactly six are present. Otherwise every count and
		// total stay 0, so no zone is built.
		if (settings.getVerticesNumCount() == 6) {
			int node = 0;
			for (int current = 0; current < nodesNumber.length; current++) {
				nodesNumber[current] = node = settings.getVerticesNum(current);
				total += node;
			}
		}
		// Выбираем координаты, каждая для каждого узла геозоны:
		final int latNumber = settings.getLATCount();
		final int lonNumber = settings.getLONCount();
		// Latitude and longitude are flat lists shared by all zones, and both must hold exactly
		// total entries. If either length differs, the loop is skipped and an empty list is passed
		// to setGeozones.
		if (latNumber == total && lonNumber == total) {
			final BigDecimal speedDivider = new BigDecimal(10);
			final BigDecimal pointsDivider = new BigDecimal(10000000);
			int startNumer = 0;
			int endNumber;
			int nodeNumer;
			// Slots with zero vertices are skipped without consuming coordinates. For counts
			// [3,0,4,0,0,0], slot 0 uses coordinates 0 to 2, slot 2 uses 3 to 6, and two zones
			// result.
			for (int index = 0; index < nodesNumber.length; index++) {
				if (nodesNumber[index] == 0) {
					continue;
				}
				final Geozone geozone = new Geozone();
				endNumber = startNumer + nodesNumber[index];
				for (nodeNumer = startNumer; nodeNumer < endNumber; 
						nodeNumer++) {
					final int y = settings.getLAT(nodeNumer);
					final int x = settings.getLON(nodeNumer);
					// Coordinates are integers scaled by 10^7, so 557512345 becomes 55.7512345.
					// Longitude is passed as x and latitude as y.
					final BigDecimal bigY = parseValueToBigDecimal(y, pointsDivider);
					final BigDecimal bigX = parseValueToBigDecimal(x, pointsDivider);
					geozone.addVertex(bigX, bigY);
				}
				startNumer = endNumber;
				// Установка параметров скорости:
				final int speedLimit = settings.getGeofenceSpeedLimit(index);
				geozone.setMaxSpeedKmPerHour(parseValueToBigDecimal(
						speedLimit, speedDivider));
				// Установка имени отдельно взятой геозоны:
				geozone.setName(getGeozoneName(settings, index));
				geozones.add(geozone);
			}
		}
		preferences.setGeozones(geozones);
	}

	/**
	 * Dividing by a power of ten, as the dividers here do, always has an exact decimal result, so
	 * BigDecimal.divide without a rounding mode does not throw. For example, 605 divided by 10
	 * gives 60.5.
	 */
	private static BigDecimal parseValueToBigDecimal(int value,
			BigDecimal divider) {
		final BigDecimal number = new BigDecimal(value);
		return number.divide(divider);
	}

	/**
	 * Gives the same exact quotient as parseValueToBigDecimal, converted to double for the rule
	 * setters.
	 */
	private static double parseValueToDouble(int value,
			BigDecimal divider) {
		return parseValueToBigDecimal(value, divider).doubleValue();
	}

	/**
	 * Slots 0 to 5 map to the six name fields. An absent name, or any slot outside that range,
	 * gives null, which is passed on to setName as it is.
	 */
	private static String getGeozoneName(final Geofences settings, final int geozoneNumber) {
		String name = null;
		switch (geozoneNumber) {
			case 0:
				if (settings.hasGeofenceName0()) {
					name = settings.getGeofenceName0().toStringUtf8();
				}
				break;
			case 1:
				if (settings.hasGeofenceName1()) {
					name = settings.getGeofenceName1().toStringUtf8();
				}
				break;
			case 2:
				if (settings.hasGeofenceName2()) {
					name = settings.getGeofenceName2().toStringUtf8();
				}
				break;
			case 3:
				if (settings.hasGeofenceName3()) {
					name = settings.getGeofenceName3().toStringUtf8();
				}
				break;
			case 4:
				if (settings.hasGeofenceName4()) {
					name = settings.getGeofenceName4().toStringUtf8();
				}
				break;
			case 5:
				if (settings.hasGeofenceName5()) {
					name = settings.getGeofenceName5().toStringUtf8();
				}
				break;
		}
		return name;
	}
}
