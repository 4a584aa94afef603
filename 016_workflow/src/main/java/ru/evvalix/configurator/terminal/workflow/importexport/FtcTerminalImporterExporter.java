/*
 * Copies FTC-terminal settings in both directions between a PartsContainer of preference parts and
 * an IImportExportDocument. writeDocument reads parts from the container into the document and
 * also fills in fixed constants for fields the container does not hold. readDocument goes the
 * other way and copies only fields the document has non-null, so parts with no value in the
 * document keep their current value. The FtcConfig passed in decides which model-specific groups
 * are copied: connection settings for 70_81/82/83, roaming, alert and LLD settings for FTC_100 and
 * its WiFi variant, and local server, SSID and network priorities for the WiFi variant only.
 * Server and local-server IPs are held as integers in the container and as strings in the
 * document, and are converted on each pass.
 */
package ru.evvalix.configurator.terminal.workflow.importexport;

import ru.evvalix.configurator.terminal.shared.IImportExportDocument;
import ru.evvalix.configurator.terminal.workflow.configs.FtcConfig;
import ru.evvalix.configurator.terminal.workflow.converters.StringIpToIntConverter;
import ru.evvalix.configurator.terminal.workflow.preferences.AlertButton;
import ru.evvalix.configurator.terminal.workflow.preferences.ConnectionTimeout;
import ru.evvalix.configurator.terminal.workflow.preferences.FilterPeriod;
import ru.evvalix.configurator.terminal.workflow.preferences.GsmAccessPoint;
import ru.evvalix.configurator.terminal.workflow.preferences.HomeNetworkConnectionPeriod;
import ru.evvalix.configurator.terminal.workflow.preferences.IPDNSSelector;
import ru.evvalix.configurator.terminal.workflow.preferences.LLDSpeed;
import ru.evvalix.configurator.terminal.workflow.preferences.LocalServerIp;
import ru.evvalix.configurator.terminal.workflow.preferences.LocalServerPort;
import ru.evvalix.configurator.terminal.workflow.preferences.ManufacturerId;
import ru.evvalix.configurator.terminal.workflow.preferences.NetPriority;
import ru.evvalix.configurator.terminal.workflow.preferences.RPMInput;
import ru.evvalix.configurator.terminal.workflow.preferences.RecordsForConnect;
import ru.evvalix.configurator.terminal.workflow.preferences.RecordsStorePeriod;
import ru.evvalix.configurator.terminal.workflow.preferences.RegistratorMode;
import ru.evvalix.configurator.terminal.workflow.preferences.RoamingConnectionPeriod;
import ru.evvalix.configurator.terminal.workflow.preferences.RoamingConnectionType;
import ru.evvalix.configurator.terminal.workflow.preferences.RoamingDataSizeToConnect;
import ru.evvalix.configurator.terminal.workflow.preferences.ServerDns;
import ru.evvalix.configurator.terminal.workflow.preferences.ServerIp;
import ru.evvalix.configurator.terminal.workflow.preferences.ServerPort;
import ru.evvalix.configurator.terminal.workflow.preferences.SimCardNumber;
import ru.evvalix.configurator.terminal.workflow.preferences.SirenMode;
import ru.evvalix.configurator.terminal.workflow.preferences.SpeedCoef;
import ru.evvalix.configurator.terminal.workflow.preferences.Threshold;
import ru.evvalix.configurator.terminal.workflow.preferences.UniversalInput;
import ru.evvalix.configurator.terminal.workflow.preferences.VehicleId;
import ru.evvalix.configurator.terminal.workflow.preferences.WiFiAccessPoint;
import ru.evvalix.configurator.terminal.workflow.preferences.lls.LLSSensorsCount;
import ru.evvalix.configurator.terminal.workflow.universalcommand.PartsContainer;
import ru.evvalix.configurator.utils.shared.TerminalGeneration;
import ru.evvalix.configurator.utils.shared.converters.IntToStringIpConverter;

/**
 * Implements the import/export pair for the FTC generation; both directions share the same config
 * checks, so a field exported for a model is read back for that same model.
 */
public class FtcTerminalImporterExporter implements ITerminalImporterExporter {
    /**
     * Model selector; each config.is(...) call below checks it against one or more FtcConfig
     * constants to enable a group of fields.
     */
    private final FtcConfig config;
    private final int firmwareVersion;

    /**
     * Stores the model config and the firmware version given by the caller; neither is changed
     * afterwards.
     */
    public FtcTerminalImporterExporter(FtcConfig config, int firmwareVersion) {
        super();
        this.config = config;
        this.firmwareVersion = firmwareVersion;
    }

    @Override
    public void writeDocument(IImportExportDocument document, PartsContainer container) {
        // Every part is dereferenced without a null check except SimCardNumber, so the container
        // must hold VehicleId, RPMInput, UniversalInput and the other parts used here.
        document.setRegistrationNumber(container.<VehicleId> getPart(VehicleId.class).getRegistrationNumber());
        SimCardNumber simCardNumber = container.<SimCardNumber> getPart(SimCardNumber.class);
        if (simCardNumber != null) {
            document.setPhone(simCardNumber.getValue());
        }
        // The same VehicleId part gives the id; its data is narrowed with an int cast.
        document.setId((int) container.<VehicleId> getPart(VehicleId.class).getData());
        // The RPM coefficient, object type and delivery coefficient are constants and are not
        // taken from the container.
        document.setRpmCoef(100000);
        document.setRpmInputType(container.<RPMInput> getPart(RPMInput.class).getType());
        document.setObjectType("FTC");
        document.setDeliveryCoef(1.0);
        // Only these three models export records-for-connect and connection timeout; for other
        // models those document fields are left as they were.
        if (config.is(FtcConfig.FTC_70_81, FtcConfig.FTC_82, FtcConfig.FTC_83)) {
            document.setLevToConnLocal(container.<RecordsForConnect> getPart(RecordsForConnect.class).getValue());
            document.setTimeOutConn(container.<ConnectionTimeout> getPart(ConnectionTimeout.class).getValue());
        }
        document.setTmrPeriod(container.<RecordsStorePeriod> getPart(RecordsStorePeriod.class).getValue());
        document.setAlwaysActive(container.<RegistratorMode> getPart(RegistratorMode.class).getValue());
        document.setTurnInputPullUp(container.<RPMInput> getPart(RPMInput.class).getPullup());
        document.setSirenTurnOn(container.<SirenMode> getPart(SirenMode.class).getValue());
        document.setSpeedInputType(1);//FIXME: Выяснить значение параметра, а также дефолтный
        // Only a zero/non-zero flag of SpeedCoef is exported: a value of 0.0 writes 0, while 0.5
        // or 2.0 both write 100000.
        document.setSpeedCoef(isSpeedCoeffZero(container) ? 0 : 100000); // назначение поля выяснить
        document.setSpeedInputRange(container.<UniversalInput> getPart(UniversalInput.class).getRange());
        document.setSpeedInputPullUp(container.<UniversalInput> getPart(UniversalInput.class).getPullup());
        // The server IP is held as an int in the container; the converter turns it into a string
        // for the document.
        document.setServerIp((String) new IntToStringIpConverter().convert(container.<ServerIp> getPart(ServerIp.class).getValue()));
        document.setServerPort(container.<ServerPort> getPart(ServerPort.class).getValue());
        document.setApn(container.<GsmAccessPoint> getPart(GsmAccessPoint.class).getValue());
        document.setSensorsCount(container.<LLSSensorsCount> getPart(LLSSensorsCount.class).getValue());
        document.setFilterLength(container.<FilterPeriod> getPart(FilterPeriod.class).getValue());
        // Long.toHexString gives lowercase digits without padding, so data 255 becomes "000ff" and
        // data 0x1A2B becomes "0001a2b"; the prefix is always exactly three zeros.
        document.setManufactureId("000" + Long.toHexString(container.<ManufacturerId> getPart(ManufacturerId.class).getData()));
        document.setInputMode(container.<UniversalInput> getPart(UniversalInput.class).getType());
        document.setUnivInputPrecision(container.<UniversalInput> getPart(UniversalInput.class).getPrecision());
        document.setUnivInputDevice(container.<UniversalInput> getPart(UniversalInput.class).getName());
        double coef = container.<UniversalInput> getPart(UniversalInput.class).getPrecisionCoeff();
        // Coefficients below 0.0001, including zero and negatives, are replaced by 1: 0.00005
        // writes 1, 0.25 writes 0.25.
        document.setUnivInputCoef(coef < 0.0001 ? 1 : coef);
        document.setUnivInputMin(0.0); //FIXME: Актуально для не FLS, здесь надо записать дефолтное значение, которое возможно в виде =null
        document.setUnivInputMax(10000.0); //FIXME: Актуально для не FLS, здесь надо записать дефолтное значение, которое возможно в виде =null
        // DNS is written only when the selector chooses DNS and a non-empty name exists; the
        // server IP above is written either way.
        if (isNeedExportDns(container)) {
            document.setServerDns(container.<ServerDns> getPart(ServerDns.class).getValue());
        }
        // Roaming, home-network and alert-button settings exist only on FTC_100 and FTC_100_WIFI.
        if (config.is(FtcConfig.FTC_100, FtcConfig.FTC_100_WIFI)) {
            document.setTimeoutToConnectHome(container.<HomeNetworkConnectionPeriod> getPart(HomeNetworkConnectionPeriod.class)
                    .getValue());
            document.setRoamingConnectionMode(container.<RoamingConnectionType> getPart(RoamingConnectionType.class).getValue());
            document.setTimeoutToConnectRoaming(container.<RoamingConnectionPeriod> getPart(RoamingConnectionPeriod.class).getValue());
            // The roaming data size is narrowed to int before it is stored.
            document.setDataSizeToConnectRoaming((int) container.<RoamingDataSizeToConnect> getPart(RoamingDataSizeToConnect.class).getValue());
            document.setAlertButton(container.<AlertButton> getPart(AlertButton.class).getValue());
        }
        // These constants are written for every model regardless of the container, and
        // readDocument never reads them back.
        document.setBreakRangeTimeIfNull(300); // см. документацию
        document.setBreakRangeIfNull(20); // см. документацию
        document.setDeliveryVolumeDiffIfNull(10.0); // см. документацию
        document.setTankVolumeDiffIfNull(1.0); // см. документацию
        document.setDiffThreshold(20.0);

        if (config.is(FtcConfig.FTC_100, FtcConfig.FTC_100_WIFI)){
        	document.setTransmitSpeedToLLD(container.<LLDSpeed> getPart(LLDSpeed.class).getValue());
        }
        
        // getClass().getSimpleName() returns the runtime class name, so a subclass would pass its
        // own name here instead of this class's name.
        Threshold.writeThresholdsToDocument(this.getClass().getSimpleName(), document, container);
        
        // WiFi variant only: the local server IP is converted from int to string like the main
        // server IP, and the NetPriority part must be present because it is used without a null
        // check.
        if ( config.is(FtcConfig.FTC_100_WIFI) ){
        	document.setLcsIp((String) new IntToStringIpConverter().convert(
        			container.<LocalServerIp> getPart(LocalServerIp.class).getValue()));
        	document.setLcsPort(container.<LocalServerPort> getPart(LocalServerPort.class).getValue());
        	document.setWifiSSID(container.<WiFiAccessPoint> getPart(WiFiAccessPoint.class).getValue());
                
        	NetPriority netPriority = container.<NetPriority> getPart(NetPriority.class);
			document.setNetPriorityOne(netPriority.getPriorityOne());
			document.setNetPriorityTwo(netPriority.getPriorityTwo());
			document.setNetPriorityThree(netPriority.getPriorityThree());        	
        }
    }

	/**
	 * Each document field is applied only when it is non-null. Fields that writeDocument fills
	 * with constants (id, RPM and speed coefficients, object type, manufacturer id, input min/max,
	 * break and delivery defaults) are not read, so importing and then exporting does not return
	 * the document's values for them.
	 */
	@Override
	public void readDocument(IImportExportDocument document, PartsContainer container) {
        if (document.getRegistrationNumber() != null) {
        	container.<VehicleId> getPart(VehicleId.class).setRegistrationNumber(document.getRegistrationNumber());
        }
        if (document.getPhone() != null) {
        	container.<SimCardNumber> getPart(SimCardNumber.class).setValue(document.getPhone());
        }
        if (document.getRpmInputType() != null) {
        	container.<RPMInput> getPart(RPMInput.class).setType(document.getRpmInputType());
        }
        if (config.is(FtcConfig.FTC_70_81, FtcConfig.FTC_82, FtcConfig.FTC_83)) {
            if (document.getLevToConnLocal() != null) {
            	container.<RecordsForConnect> getPart(RecordsForConnect.class).setValue(document.getLevToConnLocal());
            }
            if (document.getTimeOutConn() != null) {
            	container.<ConnectionTimeout> getPart(ConnectionTimeout.class).setValue(document.getTimeOutConn());
            }
        }
        if (document.getTmrPeriod() != null) {
            container.<RecordsStorePeriod> getPart(RecordsStorePeriod.class).setValue(document.getTmrPeriod());
        }
        if (document.getAlwaysActive() != null) {
            container.<RegistratorMode> getPart(RegistratorMode.class).setValue(document.getAlwaysActive());
        }
        if (document.getTurnInputPullUp() != null) {
        	container.<RPMInput> getPart(RPMInput.class).setPullup(document.getTurnInputPullUp());
        }
        if (document.getSirenTurnOn() != null) {
            container.<SirenMode> getPart(SirenMode.class).setValue(document.getSirenTurnOn());
        }
        // The input type is reset to 2 before the document is applied; the input mode at the later
        // step overrides it when present. For example, input mode 3 ends as 3, and a null mode
        // ends as 2. Moving this reset below that step would discard the imported mode.
        container.<UniversalInput> getPart(UniversalInput.class).setType(2); // Тип по умолчанию, не читается из документа
        if (document.getSpeedInputRange() != null) {
           container.<UniversalInput> getPart(UniversalInput.class).setRange(document.getSpeedInputRange());
        }
        if (document.getSpeedInputPullUp() != null) {
        	container.<UniversalInput> getPart(UniversalInput.class).setPullup(document.getSpeedInputPullUp());
        }
        // The selector is looked up once and may be null; the IP step sets USE_IP and the later
        // DNS step sets USE_DNS. When the document has both an IP and a DNS name, DNS wins because
        // it runs last.
        IPDNSSelector ipDnsChooser = container.<IPDNSSelector> getPart(IPDNSSelector.class);
        if (document.getServerIp() != null) {
            StringIpToIntConverter converter = new StringIpToIntConverter(); 
            // Dotted string to Integer; the converter's result is cast because convert is used
            // through an untyped return.
            container.<ServerIp> getPart(ServerIp.class).setValue((Integer) converter.convert(document.getServerIp()));
        	if ( ipDnsChooser != null ){
        		ipDnsChooser.setValue(IPDNSSelector.USE_IP);
        	}
        }
        if (document.getServerPort() != null) {
            container.<ServerPort> getPart(ServerPort.class).setValue(document.getServerPort());
        }
        if (document.getApn() != null) {
            container.<GsmAccessPoint> getPart(GsmAccessPoint.class).setValue(document.getApn());
        }
        if (document.getSensorsCount() != null) {
            container.<LLSSensorsCount> getPart(LLSSensorsCount.class).setValue(document.getSensorsCount());
        }
        if (document.getFilterLength() != null) {
            container.<FilterPeriod> getPart(FilterPeriod.class).setValue(document.getFilterLength());
        }
        if (document.getInputMode() != null) {
            container.<UniversalInput> getPart(UniversalInput.class).setType(document.getInputMode());
        }
        if (document.getUnivInputPrecision() != null) {
            container.<UniversalInput> getPart(UniversalInput.class).setPrecision(document.getUnivInputPrecision());
        }
        if (document.getUnivInputDevice() != null) {
            container.<UniversalInput> getPart(UniversalInput.class).setName(document.getUnivInputDevice());
        }
        if (document.getUnivInputCoef() != null) {
            container.<UniversalInput> getPart(UniversalInput.class).setPrecisionCoeff(document.getUnivInputCoef());
        }
        // An empty DNS string counts as absent, as does a container with no ServerDns part; in
        // both cases the selector keeps whatever the IP step chose.
        if ( document.getServerDns() != null && !document.getServerDns().isEmpty() && container.<ServerDns> getPart(ServerDns.class) != null ){
        	container.<ServerDns> getPart(ServerDns.class).setValue(document.getServerDns());
        	if ( ipDnsChooser != null ){
        		ipDnsChooser.setValue(IPDNSSelector.USE_DNS);
        	}
        }
        // Mirrors the FTC_100 groups of writeDocument, including LLD speed, which is exported in a
        // separate block there.
        if (config.is(FtcConfig.FTC_100, FtcConfig.FTC_100_WIFI)) {
            if (document.getTimeoutToConnectHome() != null) {
            	container.<HomeNetworkConnectionPeriod> getPart(HomeNetworkConnectionPeriod.class).setValue(document.getTimeoutToConnectHome());
            }
            if (document.getRoamingConnectionMode() != null) {
            	container.<RoamingConnectionType> getPart(RoamingConnectionType.class).setValue(document.getRoamingConnectionMode());
            }
            if (document.getTimeoutToConnectRoaming() != null) {
            	container.<RoamingConnectionPeriod> getPart(RoamingConnectionPeriod.class).setValue(document.getTimeoutToConnectRoaming());
            }
            if (document.getDataSizeToConnectRoaming() != null) {
            	// The stored value is converted with intValue(), matching the int cast used on
            	// export.
            	container.<RoamingDataSizeToConnect> getPart(RoamingDataSizeToConnect.class).setValue(document.getDataSizeToConnectRoaming().intValue());
            }
            if (document.getAlertButton() != null) {
            	container.<AlertButton> getPart(AlertButton.class).setValue(document.getAlertButton());
            }
            
            if (document.getTransmitSpeedToLLD() != null){
            	container.<LLDSpeed> getPart(LLDSpeed.class).setValue(document.getTransmitSpeedToLLD());
            }
        }
        
        // Thresholds are read for every model, matching the unconditional write in writeDocument.
        Threshold.readThresholdsFromDocument(document, container);
        
        // WiFi variant only: each of the three priorities is set separately, so a document with
        // only the first priority keeps the other two from the container.
        if ( config.is(FtcConfig.FTC_100_WIFI) ){
				
        	if ( document.getLcsIp() != null ){
        		container.<LocalServerIp> getPart(LocalServerIp.class)
        				.setValue((Integer) new StringIpToIntConverter().convert(document.getLcsIp()));
        	}
        	if ( document.getLcsPort() != null ){
        		container.<LocalServerPort> getPart(LocalServerPort.class)
        				.setValue(document.getLcsPort());
        	}
        	if ( document.getWifiSSID() != null ){
        		container.<WiFiAccessPoint> getPart(WiFiAccessPoint.class)
        				.setValue(document.getWifiSSID());
        	}
                
                NetPriority netPriority = container.<NetPriority> getPart(NetPriority.class);
                if ( document.getNetPriorityOne() != null ) {
                    netPriority.setPriorityOne(document.getNetPriorityOne());
                }
                if ( document.getNetPriorityTwo() != null ) {
                    netPriority.setPriorityTwo(document.getNetPriorityTwo());
                }
                if ( document.getNetPriorityThree() != null ) {
                    netPriority.setPriorityThree(document.getNetPriorityThree());
                }        	
        }
	}
	
	/**
	 * Returns true only when the ServerDns part exists with a non-empty value and the selector
	 * part exists and equals USE_DNS; any missing part or empty name yields false.
	 */
	private boolean isNeedExportDns(PartsContainer container) {
		ServerDns serverDns = container.<ServerDns> getPart(ServerDns.class);
		IPDNSSelector ipDnsChooser = container.<IPDNSSelector> getPart(IPDNSSelector.class);
		if ( serverDns != null && serverDns.getValue() != null 
				&& !serverDns.getValue().isEmpty() && ipDnsChooser != null && ipDnsChooser.getValue() == IPDNSSelector.USE_DNS ){
			return true;
		}
		return false;
	}

	/**
	 * Treats values very near zero as zero, with bounds 1e-14 above and -1e-13 below. For example,
	 * -5e-14 counts as zero, while 5e-14 does not and exports 100000; NaN also fails both tests
	 * and exports 100000.
	 */
	private boolean isSpeedCoeffZero(PartsContainer container) {
		double speedCoeff = (container.<SpeedCoef> getPart(SpeedCoef.class).getValue());
		if ( speedCoeff < 0.00000000000001 && speedCoeff > -0.0000000000001 ){
			return true;
		}
		return false;
	}

	/**
	 * Returns FTC for every FtcConfig model, so callers cannot tell models apart through this
	 * method.
	 */
	@Override
	public TerminalGeneration getTerminalGeneration() {
		return TerminalGeneration.FTC;
	}
}
