/*
 * Converts terminal settings between a PartsContainer of preference parts and an
 * IImportExportDocument, in both directions. writeDocument pulls each part out of the container
 * and fills the document, adding fixed constants, turning stored int IP addresses into dotted
 * strings and passing universal inputs to writeUniversalInputs and thresholds to Threshold.
 * readDocument goes the other way but copies only the fields the document actually holds, so
 * missing values keep what the container already had. The config gives the number of universal
 * inputs, which decides how many slot writers run and whether the document must also be an
 * IImportExportDocument2.
 */
package ru.evvalix.configurator.terminal.workflow.importexport;

import ru.evvalix.configurator.terminal.shared.IImportExportDocument;
import ru.evvalix.configurator.terminal.shared.IImportExportDocument2;
import ru.evvalix.configurator.terminal.workflow.configs.IGen2TerminalConfig;
import ru.evvalix.configurator.terminal.workflow.converters.StringIpToIntConverter;
import ru.evvalix.configurator.terminal.workflow.editors.GPRS;
import ru.evvalix.configurator.terminal.workflow.preferences.Accelerometer;
import ru.evvalix.configurator.terminal.workflow.preferences.AlertButton;
import ru.evvalix.configurator.terminal.workflow.preferences.CANPreference2;
import ru.evvalix.configurator.terminal.workflow.preferences.ExtStnParameters;
import ru.evvalix.configurator.terminal.workflow.preferences.FilterPeriod;
import ru.evvalix.configurator.terminal.workflow.preferences.GPRS2Prefs;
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
import ru.evvalix.configurator.terminal.workflow.preferences.SirenMode;
import ru.evvalix.configurator.terminal.workflow.preferences.SpeedCoef;
import ru.evvalix.configurator.terminal.workflow.preferences.Threshold;
import ru.evvalix.configurator.terminal.workflow.preferences.UniInputWorkingMode;
import ru.evvalix.configurator.terminal.workflow.preferences.UniversalInputPreferences2CrutchHolder;
import ru.evvalix.configurator.terminal.workflow.preferences.UniversalPreferences2;
import ru.evvalix.configurator.terminal.workflow.preferences.VehicleId;
import ru.evvalix.configurator.terminal.workflow.preferences.WiFiAccessPoint;
import ru.evvalix.configurator.terminal.workflow.preferences.lls.LLSSensorsCount;
import ru.evvalix.configurator.terminal.workflow.universalcommand.PartsContainer;
import ru.evvalix.configurator.utils.shared.TerminalGeneration;
import ru.evvalix.configurator.utils.shared.converters.IntToStringIpConverter;

/**
 * читает/заносит в/из файл
 * xml-вый. Конкретная реализация - для Gen2 класса.
 */
public class Gen2TerminalImporterExporter implements
		ITerminalImporterExporter {
	/**
	 * Source of getNumOfUniInputs(), which bounds the turned-on count and decides which of the six
	 * per-slot writers run.
	 */
	private final IGen2TerminalConfig config;
	private final int firmwareVersion;
	protected GPRS gprsEditor;

	public Gen2TerminalImporterExporter(IGen2TerminalConfig config, int firmwareVersion) {
		this.config = config;
		this.firmwareVersion = firmwareVersion;
	}

	/**
	 * Запись из контейнера в файл
	 */
	@Override
	public void writeDocument(IImportExportDocument doc, PartsContainer container) {
		// vehicle id...
		VehicleId vehicleId = container.getPart(VehicleId.class);
		// The vehicle part's data is narrowed to int with a cast before it becomes the document
		// id; the other vehicle fields are copied as they are.
		doc.setId((int) vehicleId.getData());
		doc.setRegistrationNumber(vehicleId.getRegistrationNumber());
		doc.setGarageNumber(vehicleId.getGarageNum());
		doc.setBrand(vehicleId.getBrand());
		doc.setModel(vehicleId.getModel());
		doc.setComment(vehicleId.getComment());

		// Three consumption fields get fixed values (100, 0 and 0) through the document's IfNull
		// setters rather than through plain setters.
		doc.setDutyConsumptionMillisIfNull(100);
		doc.setMotorHourConsumptionIfNull(0);
		doc.setMileageConsumptionIfNull(0);
		
		// Filter length comes only from ExtStnParameters on export, while readDocument writes the
		// same document value back into two parts.
		doc.setFilterLength(container.getPart(ExtStnParameters.class).getTsSensorFiltration()); // filter length
				
		// CAN is exported as OFF
		RpmDataSource rpmDataSourceOfContainer = container.getPart(RPM.class).getMode();
		// Starts from OFF so that a CAN mode is exported as OFF; any other mode is passed through
		// unchanged. For example, CAN gives OFF's code, while a non-CAN mode gives its own code.
		RpmDataSource rpmDataSourcesForExchangingSmartDbSuported = RpmDataSource.OFF;
		if (rpmDataSourceOfContainer != RpmDataSource.CAN)
			rpmDataSourcesForExchangingSmartDbSuported = (RpmDataSource) rpmDataSourceOfContainer;
		doc.setRpmInputType(rpmDataSourcesForExchangingSmartDbSuported.getCode());
		
		// These three values are constants and do not depend on the container.
		doc.setRpmCoef(100000);
		doc.setObjectType("FAS");
		doc.setDeliveryCoef(1.0D);
		
		doc.setTmrPeriod(container.getPart(RecordsStorePeriod.class).getValue());
		doc.setAlwaysActive(container.getPart(RegistratorMode.class).getValue());
		// Pull-up is read from the same RPM part that supplies the mode above.
		doc.setTurnInputPullUp(container.getPart(RPM.class).getPullUp()); // Turn input pull-up
		doc.setSirenTurnOn(container.getPart(SirenMode.class).getValue());
		// The container keeps the server IP as an int; IntToStringIpConverter turns it into the
		// dotted text form the document stores, and the result is cast to String.
		doc.setServerIp((String) new IntToStringIpConverter().convert(container.getPart(ServerIp.class).getValue()));
		doc.setServerPort(container.getPart(ServerPort.class).getValue());
		// Only the first access point and the first SIM number go into the document's single APN
		// and phone fields.
		doc.setApn(container.getPart(GPRS2Prefs.class).getAp1());
		doc.setPhone(container.getPart(GPRS2Prefs.class).getSimNumber1());
		doc.setSensorsCount(container.getPart(LLSSensorsCount.class).getValue());
		// Input mode is always written as 0, whatever the universal inputs are set to.
		doc.setInputMode(0); // Uni input mode
		// The coefficient is scaled by 100000 and the cast cuts off the fraction: 1.23456789
		// becomes 123456.789 and is written as 123456.
		doc.setSpeedCoef((int) (container.getPart(SpeedCoef.class).getValue()*100000.0));
		// Written as lowercase hex with no leading zeros, so 255 is stored as "ff".
		doc.setManufactureId(Long.toHexString(container.getPart(ManufacturerId.class).getData()));
		
		// ServerDNS может быть в паре с IP или вместо IP, в зависимости от предпочтительной формы настройки
		if (isNeedExportDns(container))
			doc.setServerDns(container.getPart(ServerDns.class).getValue());
		
		// The roaming type picks which one of two roaming fields is exported; the other is not set
		// at all.
		doc.setRoamingConnectionMode(container.getPart(RoamingConnectionType.class).getValue());
		doc.setTimeoutToConnectHome(container.getPart(HomeNetworkConnectionPeriod.class).getValue());
		// Type 0 exports the roaming timeout. Any other type exports the data size, with 0
		// replaced by 100: a stored 0 is written as 100, and 250 stays 250.
		if (container.getPart(RoamingConnectionType.class).getValue() == 0)
			doc.setTimeoutToConnectRoaming(container.getPart(RoamingConnectionPeriod.class).getValue());
		else 
		    doc.setDataSizeToConnectRoaming((int) (container.getPart(RoamingDataSizeToConnect.class).getValue() == 0 ? 100 : container.getPart(RoamingDataSizeToConnect.class).getValue()));
		
		doc.setAlertButton(container.getPart(AlertButton.class).getValue());
		doc.setTransmitSpeedToLLD(container.getPart(LLDSpeed.class).getValue());
		// The local server IP is converted from int to dotted string in the same way as the main
		// server IP.
		doc.setLcsIp((String) new IntToStringIpConverter().convert(container.getPart(LocalServerIp.class).getValue()));
		doc.setLcsPort(container.getPart(LocalServerPort.class).getValue());
		doc.setWifiSSID(container.getPart(WiFiAccessPoint.class).getValue());
		
		// universal inputs
		writeUniversalInputs(doc, container);

		// flags					
		doc.setUseAccelerometer(container.getPart(Accelerometer.class).getValue());
		// Accelerometer and internal accumulator values are copied as they are, unlike the CAN
		// flag below, which is reduced to 0 or 1.
		doc.setUseRPS(container.getPart(InternalAccumulator.class).getValue());
		// Any positive CAN preference becomes 1; zero or a negative value becomes 0.
		if (container.getPart(CANPreference2.class).getValue() > 0)
			doc.setUseCAN(1);
		else doc.setUseCAN(0);

		// thresholds
		Threshold.writeThresholdsToDocument(getClass().getSimpleName(),
				doc, container);
	}

	/**
	 * Чтение из файла в контейнер
	 */
	@Override
	public void readDocument(IImportExportDocument doc, PartsContainer container) {
		// vehicle id...
		if(doc.getRegistrationNumber() != null)
			container.getPart(VehicleId.class).setRegistrationNumber(doc.getRegistrationNumber());
		// Each field below is copied only when the document holds a non-null value, so an absent
		// field leaves the container's value untouched. Of the vehicle fields that writeDocument
		// exports, only the registration number is read back. The RPM mode is set to whatever
		// RpmDataSource.lookup returns for the stored code, and no CAN-to-OFF mapping is applied
		// on this path.
		if(doc.getRpmInputType() != null) {
			RpmDataSource dataSourceFromDatabase = RpmDataSource.lookup(doc.getRpmInputType());
			container.getPart(RPM.class).setMode(dataSourceFromDatabase); // TODO add not CAN!
		}
		// The one document filter length feeds both ExtStnParameters here and FilterPeriod further
		// down.
		if(doc.getFilterLength() != null)
			container.getPart(ExtStnParameters.class).setTsSensorFiltration(doc.getFilterLength());
		if(doc.getTmrPeriod() != null)
			container.getPart(RecordsStorePeriod.class).setValue(doc.getTmrPeriod());
		if(doc.getAlwaysActive() != null)
			container.getPart(RegistratorMode.class).setValue(doc.getAlwaysActive());
		if(doc.getTurnInputPullUp() != null)
			container.getPart(RPM.class).setPullUp(doc.getTurnInputPullUp());
		if(doc.getSirenTurnOn() != null)
			container.getPart(SirenMode.class).setValue(doc.getSirenTurnOn());
		// Importing an IP turns it back into an int and, if the container has an IPDNSSelector,
		// marks IP as the chosen form.
		if(doc.getServerIp() != null) {
			StringIpToIntConverter ipConverter = new StringIpToIntConverter();
			container.getPart(ServerIp.class).setValue((Integer) ipConverter.convert(doc.getServerIp()));
			// The selector part may be missing from the container, so it is null-checked before
			// use.
			IPDNSSelector ipDns = container.getPart(IPDNSSelector.class);
            if (ipDns != null)
                ipDns.setValue(IPDNSSelector.USE_IP);
		}
		if(doc.getServerPort() != null)
			container.getPart(ServerPort.class).setValue(doc.getServerPort());
		if(doc.getApn() != null)
			container.getPart(GPRS2Prefs.class).setAp1(doc.getApn());
		if(doc.getPhone() != null)
			container.getPart(GPRS2Prefs.class).setSimNumber1(doc.getPhone());
		if(doc.getSensorsCount() != null)
			container.getPart(LLSSensorsCount.class).setValue(doc.getSensorsCount());
		if(doc.getFilterLength() != null)
			container.getPart(FilterPeriod.class).setValue(doc.getFilterLength());
		// DNS is applied only when it is non-empty and the container has a ServerDns part. Because
		// this runs after the IP block, a document that holds both an IP and a non-empty DNS
		// leaves the selector on USE_DNS.
		if(doc.getServerDns() != null && !doc.getServerDns().isEmpty() && container.getPart(ServerDns.class) != null) {
			container.getPart(ServerDns.class).setValue(doc.getServerDns());
		    // маркировка что буду использовать DNS выбрана
            IPDNSSelector ipDns = container.getPart(IPDNSSelector.class);
            if (ipDns != null)
                ipDns.setValue(IPDNSSelector.USE_DNS);
		}
		if(doc.getTimeoutToConnectHome() != null)
			container.getPart(HomeNetworkConnectionPeriod.class).setValue(doc.getTimeoutToConnectHome());
		// The roaming timeout and data size are each read whenever they are present, whatever the
		// mode; writeDocument, by contrast, exports only one of them.
		if(doc.getRoamingConnectionMode() != null)
			container.getPart(RoamingConnectionType.class).setValue(doc.getRoamingConnectionMode());
		if(doc.getTimeoutToConnectRoaming() != null)
			container.getPart(RoamingConnectionPeriod.class).setValue(doc.getTimeoutToConnectRoaming());
		// The data size is narrowed with intValue() before it is stored.
		if(doc.getDataSizeToConnectRoaming() != null)
		    container.getPart(RoamingDataSizeToConnect.class).setValue(doc.getDataSizeToConnectRoaming().intValue());
		if(doc.getAlertButton() != null)
			container.getPart(AlertButton.class).setValue(doc.getAlertButton());
		if(doc.getTransmitSpeedToLLD() != null)
			container.getPart(LLDSpeed.class).setValue(doc.getTransmitSpeedToLLD());
		// The local server IP is converted to int, but unlike the main server IP it does not
		// change the IP/DNS selector.
		if(doc.getLcsIp() != null)
			container.getPart(LocalServerIp.class).setValue((Integer) new StringIpToIntConverter().convert(doc.getLcsIp()));
		if(doc.getLcsPort() != null)
			container.getPart(LocalServerPort.class).setValue(doc.getLcsPort());
		if(doc.getWifiSSID() != null)
			container.getPart(WiFiAccessPoint.class).setValue(doc.getWifiSSID());

		// thresholds
		Threshold.readThresholdsFromDocument(doc, container);
	}

	// uni input types in the xml document
	private static final int XML_UNI_POTENTIAL = 0;
	/**
	 * FREQUENCY mode is also written with the impulsive code 2, so frequency and impulsive inputs
	 * share a type code in the document.
	 */
	private static final int XML_UNI_ANALOG = 1;
	private static final int XML_UNI_IMPULSIVE = 2;

	/**
	 * Fills the first universal-input slot of the document. Every field of the slot is first reset
	 * (state 0, the rest null), so a switched-off input leaves nothing behind from earlier content
	 * of the same document. When the input is on, state, name and analog result max are written,
	 * and then the mode adds its own fields.
	 */
	private void writeUniversal0(IImportExportDocument doc, UniversalPreferences2 preferences) {
		UniversalInputPreferences2CrutchHolder uiSet0 = preferences.getUniInput(0);
		doc.setUnivInputState(0);
		doc.setUnivInputType(null); 			// potential/analog/impulsive
		doc.setUnivInputPrecision(null);
		doc.setUnivInputDevice(null);
		doc.setUnivInputCoef(null);
		doc.setUnivInputMin(null);
		doc.setUnivInputMax(null);

		doc.setUnivInputMinVoltage(null);
		doc.setUnivInputMaxVoltage(null);
		// A turned-on value of 0 ends the method with the slot already cleared. Any other value,
		// not only 1, is written as the state.
		if(uiSet0.getTurnedOn() == 0)
			return;
		doc.setUnivInputState(uiSet0.getTurnedOn());			// on/off
		doc.setUnivInputDevice(uiSet0.getName());
		doc.setUnivInputMax(uiSet0.getAnalogResultMax());
		
		// In potential mode the max written just before is replaced by the potential voltage max,
		// so Min/Max and MinVoltage/MaxVoltage carry the same two voltages.
		if(uiSet0.getMode() == UniInputWorkingMode.POTENTIAL) {
			doc.setUnivInputType(XML_UNI_POTENTIAL); 			// potential/analog/impulsive
			doc.setUnivInputMax(uiSet0.getPotentialVoltageMax());
			doc.setUnivInputMin(uiSet0.getPotentialVoltageMin());
			doc.setUnivInputMinVoltage(uiSet0.getPotentialVoltageMin());
			doc.setUnivInputMaxVoltage(uiSet0.getPotentialVoltageMax());
		} else if (uiSet0.getMode() == UniInputWorkingMode.ANALOG) {
			doc.setUnivInputType(XML_UNI_ANALOG); 			// potential/analog/impulsive
			doc.setUnivInputPrecision(uiSet0.getPrecision());
			doc.setUnivInputMin(uiSet0.getAnalogResultMin());

			doc.setUnivInputMinVoltage(uiSet0.getAnalogVoltageMin());
			doc.setUnivInputMaxVoltage(uiSet0.getAnalogVoltageMax());
		} else if (uiSet0.getMode() == UniInputWorkingMode.IMPULSIVE) {
			doc.setUnivInputType(XML_UNI_IMPULSIVE); 			// potential/analog/impulsive
			doc.setUnivInputCoef(1.0);
		} else if (uiSet0.getMode() == UniInputWorkingMode.FREQUENCY) {
			doc.setUnivInputType(XML_UNI_IMPULSIVE);
		}

	}

	/**
	 * Same reset-then-fill sequence as slot 0, but for input index 1 and the UnivInput2 fields.
	 */
	private void writeUniversal1(IImportExportDocument doc, UniversalPreferences2 preferences) {
		UniversalInputPreferences2CrutchHolder uiSet1 = preferences.getUniInput(1);
		doc.setUnivInput2State(0);
		doc.setUnivInput2Type(null); 			// potential/analog/impulsive
		doc.setUnivInput2Precision(null);
		doc.setUnivInput2Device(null);
		doc.setUnivInput2Coef(null);
		doc.setUnivInput2Min(null);
		doc.setUnivInput2Max(null);

		doc.setUnivInput2MinVoltage(null);
		doc.setUnivInput2MaxVoltage(null);
		if (uiSet1.getTurnedOn() == 0) {
			return;
		}

		doc.setUnivInput2State(uiSet1.getTurnedOn());			// on/off
		doc.setUnivInput2Device(uiSet1.getName());
		doc.setUnivInput2Max(uiSet1.getAnalogResultMax());
		if(uiSet1.getMode() == UniInputWorkingMode.POTENTIAL) {
			doc.setUnivInput2Type(XML_UNI_POTENTIAL); 			// potential/analog/impulsive
			doc.setUnivInput2Max(uiSet1.getPotentialVoltageMax());
			doc.setUnivInput2Min(uiSet1.getPotentialVoltageMin());

			doc.setUnivInput2MinVoltage(uiSet1.getPotentialVoltageMin());
			doc.setUnivInput2MaxVoltage(uiSet1.getPotentialVoltageMax());
		} else if (uiSet1.getMode() == UniInputWorkingMode.ANALOG) {
			doc.setUnivInput2Type(XML_UNI_ANALOG); 			// potential/analog/impulsive
			doc.setUnivInput2Precision(uiSet1.getPrecision());
			doc.setUnivInput2Min(uiSet1.getAnalogResultMin());

			doc.setUnivInput2MinVoltage(uiSet1.getAnalogVoltageMin());
			doc.setUnivInput2MaxVoltage(uiSet1.getAnalogVoltageMax());
		} else if (uiSet1.getMode() == UniInputWorkingMode.IMPULSIVE) {
			doc.setUnivInput2Type(XML_UNI_IMPULSIVE); 			// potential/analog/impulsive
			doc.setUnivInput2Coef(1.0);
		} else if (uiSet1.getMode() == UniInputWorkingMode.FREQUENCY) {
			doc.setUnivInput2Type(XML_UNI_IMPULSIVE);
		}
	}

	/**
	 * Same sequence for input index 2 and the UnivInput3 fields, with one difference in potential
	 * mode noted below.
	 */
	private void writeUniversal2(IImportExportDocument doc, UniversalPreferences2 preferences) {
		UniversalInputPreferences2CrutchHolder uiSet2 = preferences.getUniInput(2);
		doc.setUnivInput3State(0);
		doc.setUnivInput3Type(null); 			// potential/analog/impulsive
		doc.setUnivInput3Precision(null);
		doc.setUnivInput3Device(null);
		doc.setUnivInput3Coef(null);
		doc.setUnivInput3Min(null);
		doc.setUnivInput3Max(null);

		doc.setUnivInput3MinVoltage(null);
		doc.setUnivInput3MaxVoltage(null);

		if(uiSet2.getTurnedOn() == 0) {
			return;
		}						

		doc.setUnivInput3State(uiSet2.getTurnedOn());			// on/off
		doc.setUnivInput3Device(uiSet2.getName());
		doc.setUnivInput3Max(uiSet2.getAnalogResultMax());
		if (uiSet2.getMode() == UniInputWorkingMode.POTENTIAL) {
			doc.setUnivInput3Type(XML_UNI_POTENTIAL); 			// potential/analog/impulsive
			// In this slot, potential mode writes Max and Min as 0.0 and puts the potential
			// voltages only into the MinVoltage/MaxVoltage fields.
			doc.setUnivInput3Max(0.0);
			doc.setUnivInput3Min(0.0);

			doc.setUnivInput3MinVoltage(uiSet2.getPotentialVoltageMin());
			doc.setUnivInput3MaxVoltage(uiSet2.getPotentialVoltageMax());
		} else if (uiSet2.getMode() == UniInputWorkingMode.ANALOG) {
			doc.setUnivInput3Type(XML_UNI_ANALOG); 			// potential/analog/impulsive
			doc.setUnivInput3Precision(uiSet2.getPrecision());
			doc.setUnivInput3Min(uiSet2.getAnalogResultMin());

			doc.setUnivInput3MinVoltage(uiSet2.getAnalogVoltageMin());
			doc.setUnivInput3MaxVoltage(uiSet2.getAnalogVoltageMax());
		} else if (uiSet2.getMode() == UniInputWorkingMode.IMPULSIVE) {
			doc.setUnivInput3Type(XML_UNI_IMPULSIVE); 			// potential/analog/impulsive
			doc.setUnivInput3Coef(1.0);
		} else if (uiSet2.getMode() == UniInputWorkingMode.FREQUENCY) {
			doc.setUnivInput3Type(XML_UNI_IMPULSIVE);
		}
	}

	/**
	 * Same sequence for input index 3 and the UnivInput4 fields, matching slots 0 and 1 in
	 * potential mode.
	 */
	private void writeUniversal3(IImportExportDocument doc, UniversalPreferences2 preferences) {
		UniversalInputPreferences2CrutchHolder uiSet3 = preferences.getUniInput(3);
		doc.setUnivInput4State(0);
		doc.setUnivInput4Type(null); 			// potential/analog/impulsive
		doc.setUnivInput4Precision(null);
		doc.setUnivInput4Device(null);
		doc.setUnivInput4Coef(null);
		doc.setUnivInput4Min(null);
		doc.setUnivInput4Max(null);

		doc.setUnivInput4MinVoltage(null);
		doc.setUnivInput4MaxVoltage(null);
		if(uiSet3.getTurnedOn() == 0)
			return;

		doc.setUnivInput4State(uiSet3.getTurnedOn());			// on/off
		doc.setUnivInput4Device(uiSet3.getName());
		doc.setUnivInput4Max(uiSet3.getAnalogResultMax());
		if (uiSet3.getMode() == UniInputWorkingMode.POTENTIAL) {
			doc.setUnivInput4Type(XML_UNI_POTENTIAL); 			// potential/analog/impulsive
			doc.setUnivInput4Max(uiSet3.getPotentialVoltageMax());
			doc.setUnivInput4Min(uiSet3.getPotentialVoltageMin());

			doc.setUnivInput4MinVoltage(uiSet3.getPotentialVoltageMin());
			doc.setUnivInput4MaxVoltage(uiSet3.getPotentialVoltageMax());
		} else if (uiSet3.getMode() == UniInputWorkingMode.ANALOG) {
			doc.setUnivInput4Type(XML_UNI_ANALOG); 			// potential/analog/impulsive
			doc.setUnivInput4Precision(uiSet3.getPrecision());
			doc.setUnivInput4Min(uiSet3.getAnalogResultMin());

			doc.setUnivInput4MinVoltage(uiSet3.getAnalogVoltageMin());
			doc.setUnivInput4MaxVoltage(uiSet3.getAnalogVoltageMax());
		} else if(uiSet3.getMode() == UniInputWorkingMode.IMPULSIVE) {
			doc.setUnivInput4Type(XML_UNI_IMPULSIVE); 			// potential/analog/impulsive
			doc.setUnivInput4Coef(1.0);
		} else if(uiSet3.getMode() == UniInputWorkingMode.FREQUENCY) {
			doc.setUnivInput4Type(XML_UNI_IMPULSIVE);
		}
	}

	/**
	 * Fills slot 5 using IImportExportDocument2 setters. Only impulsive and frequency modes get a
	 * type here; an input that is on in any other mode gets state, name and analog result max, but
	 * its type stays null.
	 */
	private void writeUniversal4(IImportExportDocument2 doc, UniversalPreferences2 preferences) {
		UniversalInputPreferences2CrutchHolder uiSet4 = preferences.getUniInput(4);
		doc.setUnivInput5State(0);
		doc.setUnivInput5Type(null); 			// potential/analog/impulsive
		doc.setUnivInput5Precision(null);
		doc.setUnivInput5Device(null);
		doc.setUnivInput5Coef(null);
		doc.setUnivInput5Min(null);
		doc.setUnivInput5Max(null);

		doc.setUnivInput5MinVoltage(null);
		doc.setUnivInput5MaxVoltage(null);																								
		if(uiSet4.getTurnedOn() == 0)
			return;
		
		doc.setUnivInput5State(uiSet4.getTurnedOn());			// on/off
		doc.setUnivInput5Device(uiSet4.getName());
		doc.setUnivInput5Max(uiSet4.getAnalogResultMax());
		if (uiSet4.getMode() == UniInputWorkingMode.IMPULSIVE) {
			doc.setUnivInput5Type(XML_UNI_IMPULSIVE); 			// potential/analog/impulsive
			doc.setUnivInput5Coef(1.0);
		} else if (uiSet4.getMode() == UniInputWorkingMode.FREQUENCY) {
			doc.setUnivInput5Type(XML_UNI_IMPULSIVE);
		}
	}

	/**
	 * Same as the slot 5 writer, but for input index 5 and the UnivInput6 fields.
	 */
	private void writeUniversal5(IImportExportDocument2 doc, UniversalPreferences2 preferences) {
		UniversalInputPreferences2CrutchHolder uiSet5 = preferences.getUniInput(5);
		doc.setUnivInput6State(0);
		doc.setUnivInput6Type(null); 			// potential/analog/impulsive
		doc.setUnivInput6Precision(null);
		doc.setUnivInput6Device(null);
		doc.setUnivInput6Coef(null);
		doc.setUnivInput6Min(null);
		doc.setUnivInput6Max(null);

		doc.setUnivInput6MinVoltage(null);
		doc.setUnivInput6MaxVoltage(null);
		if(uiSet5.getTurnedOn() == 0)
			return;
		
		doc.setUnivInput6State(uiSet5.getTurnedOn());			// on/off
		doc.setUnivInput6Device(uiSet5.getName());
		doc.setUnivInput6Max(uiSet5.getAnalogResultMax());
		if (uiSet5.getMode() == UniInputWorkingMode.IMPULSIVE) {
			doc.setUnivInput6Type(XML_UNI_IMPULSIVE); 			// potential/analog/impulsive
			doc.setUnivInput6Coef(1.0);
		} else if (uiSet5.getMode() == UniInputWorkingMode.FREQUENCY) {
			doc.setUnivInput6Type(XML_UNI_IMPULSIVE);
		}
	}

	/**
	 * Counts the enabled inputs and then writes each slot the config provides.
	 */
	private void writeUniversalInputs(IImportExportDocument doc, PartsContainer container) {
		UniversalPreferences2 preferences = container.getPart(UniversalPreferences2.class);
		// n of turned on uni inputs
		int numTurnedOn = 0;
		// Only a turned-on value of exactly 1 is counted, while the slot writers treat any
		// non-zero value as enabled and write it as the state.
		for(int i = 0; i < config.getNumOfUniInputs(); i++)
			if(preferences.getUniInput(i).getTurnedOn() == 1)
				numTurnedOn++;
		// The count is written before the per-slot fields and covers only the first
		// getNumOfUniInputs() inputs.
		doc.setUnivInputsCount(numTurnedOn);

		// each of inputs
		int universalInputs = config.getNumOfUniInputs();

		// Slot 0 is written unconditionally; each later slot needs the input count to reach its
		// position, so with 4 inputs only slots 0 to 3 are written and the slot 5 and 6 fields are
		// not touched.
		writeUniversal0(doc, preferences);

		if(universalInputs >= 2)
			writeUniversal1(doc, preferences);

		if(universalInputs >= 3)
			writeUniversal2(doc, preferences);

		if(universalInputs >= 4)
			writeUniversal3(doc, preferences);

		// Slots 5 and 6 cast the document to IImportExportDocument2, so with 5 or more inputs the
		// document must implement that interface or a ClassCastException is thrown.
		if(universalInputs >= 5)
			writeUniversal4((IImportExportDocument2) doc, preferences);

		if(universalInputs >= 6)
			writeUniversal5((IImportExportDocument2) doc, preferences);
	}

	/**
	 * True only when the ServerDns part exists and holds a non-empty value and the IPDNSSelector
	 * exists and is set to USE_DNS. Otherwise the document's DNS field is not set, while the IP is
	 * exported either way.
	 */
	private static boolean isNeedExportDns(PartsContainer container) {
		ServerDns    serverDns = container.getPart(ServerDns.class);
		IPDNSSelector dnsMark   = container.getPart(IPDNSSelector.class);
		return serverDns != null && serverDns.getValue() != null && !serverDns.getValue().isEmpty() && dnsMark != null && dnsMark.getValue() == IPDNSSelector.USE_DNS;
	}

	/**
	 * Always reports GEN_2; nothing in the config or in the firmware version passed to the
	 * constructor changes it.
	 */
	@Override
	public TerminalGeneration getTerminalGeneration() {
		return TerminalGeneration.GEN_2;
	}
}
