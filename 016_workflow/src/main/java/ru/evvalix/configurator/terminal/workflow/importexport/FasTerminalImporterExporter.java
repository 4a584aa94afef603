/*
 * Copies FAS terminal settings between an IImportExportDocument and a PartsContainer of
 * configuration parts, in both directions. writeDocument reads the parts and fills the document,
 * writing some fields as fixed constants and adding model-specific fields based on the FasConfig
 * given at construction. readDocument goes the other way and copies only the document fields that
 * are non-null, so absent fields leave the container's current values in place. Private helpers
 * translate universal input subtype codes between the two numberings, pick the exported upper
 * limit for the universal input, and decide whether DNS and the speed coefficient are exported.
 */
package ru.evvalix.configurator.terminal.workflow.importexport;

import ru.evvalix.configurator.terminal.shared.IImportExportDocument;
import ru.evvalix.configurator.terminal.workflow.configs.FasConfig;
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

public class FasTerminalImporterExporter implements ITerminalImporterExporter {
    /**
     * Model variant that chooses which optional groups are written and read: records-for-connect
     * and timeout, roaming and alert settings, or Wi-Fi and network priorities.
     */
    private final FasConfig config;
    private final int firmwareVersion;

    public FasTerminalImporterExporter(FasConfig config, int firmwareVersion) {
        this.config = config;
        this.firmwareVersion = firmwareVersion;
    }

    @Override // ru.evvalix.configurator.terminal.workflow.importexport.ITerminalImporterExporter
    public void writeDocument(IImportExportDocument document, PartsContainer container) {
        // VehicleId is used without a null check, unlike SimCardNumber below, so the container
        // must hold a VehicleId part or this line throws.
        document.setRegistrationNumber(container.getPart(VehicleId.class).getRegistrationNumber());
        SimCardNumber part = container.getPart(SimCardNumber.class);
        if (part != null) {
            document.setPhone(part.getValue());
        }
        // The cast to int keeps only what fits in an int of the part's data value.
        document.setId((int) container.getPart(VehicleId.class).getData());
        document.setDutyConsumptionMillisIfNull(100);
        document.setMotorHourConsumptionIfNull(0);
        document.setMileageConsumptionIfNull(0);
        document.setRpmInputType(container.getPart(RPMInput.class).getType());
        // The RPM coefficient, object type and delivery coefficient below are constants and do not
        // depend on any part.
        document.setRpmCoef(100000);
        document.setObjectType("FAS");
        document.setDeliveryCoef(1.0d);
        // Only the 70_81 and 82 variants, with or without HW3, export records-for-connect and
        // connection timeout.
        if (this.config.is(FasConfig.FAS_70_81, FasConfig.FAS_70_81_HW3, FasConfig.FAS_82, FasConfig.FAS_82_HW3)) {
            document.setLevToConnLocal(container.getPart(RecordsForConnect.class).getValue());
            document.setTimeOutConn(container.getPart(ConnectionTimeout.class).getValue());
        }
        document.setTmrPeriod(container.getPart(RecordsStorePeriod.class).getValue());
        document.setAlwaysActive(container.getPart(RegistratorMode.class).getValue());
        document.setTurnInputPullUp(container.getPart(RPMInput.class).getPullup());
        document.setSirenTurnOn(container.getPart(SirenMode.class).getValue());
        // Universal input type 1 is exported as a speed input using its subtype. For FAS_100
        // models the input state is 0 here, and it becomes 1 for type 2 below. Other types leave
        // the state unset.
        if (container.getPart(UniversalInput.class).getType() == 1) {
            document.setSpeedInputType(container.getPart(UniversalInput.class).getSubType());
            if (this.config.is(FasConfig.FAS_100, FasConfig.FAS_100_HW3, FasConfig.FAS_100_WIFI)) {
                document.setUnivInputState(0);
            }
        }
        // Only whether the coefficient is zero matters: the document gets 0 or the fixed 100000,
        // never the part's own value.
        document.setSpeedCoef(isSpeedCoeffZero(container) ? 0 : 100000);
        document.setSpeedInputRange(container.getPart(UniversalInput.class).getRange());
        document.setSpeedInputPullUp(container.getPart(UniversalInput.class).getPullup());
        // The container holds the server address as an int, and the document gets it in string
        // form through IntToStringIpConverter.
        document.setServerIp((String) new IntToStringIpConverter().convert(container.getPart(ServerIp.class).getValue()));
        document.setServerPort(container.getPart(ServerPort.class).getValue());
        document.setApn(container.getPart(GsmAccessPoint.class).getValue());
        document.setSensorsCount(container.getPart(LLSSensorsCount.class).getValue());
        document.setFilterLength(container.getPart(FilterPeriod.class).getValue());
        // Long.toHexString gives lowercase hex without leading zeros, and "000" is put in front.
        // For example, data 0x1A2B becomes "0001a2b".
        document.setManufactureId("000" + Long.toHexString(container.getPart(ManufacturerId.class).getData()));
        document.setInputMode(container.getPart(UniversalInput.class).getType());
        // For type 2, the subtype is written as a document input type code through the swapped
        // mapping in writeUniversalInput.
        if (container.getPart(UniversalInput.class).getType() == 2) {
            writeUniversalInput(document, container.getPart(UniversalInput.class));
            if (this.config.is(FasConfig.FAS_100, FasConfig.FAS_100_HW3, FasConfig.FAS_100_WIFI)) {
                document.setUnivInputState(1);
            }
        }
        document.setUnivInputPrecision(container.getPart(UniversalInput.class).getPrecision());
        document.setUnivInputDevice(container.getPart(UniversalInput.class).getName());
        double precisionCoeff = container.getPart(UniversalInput.class).getPrecisionCoeff();
        // Any coefficient below 1e-4, including zero and negatives, is exported as 1.0. For
        // example, 0.00005 becomes 1.0 and 0.5 stays 0.5.
        document.setUnivInputCoef(precisionCoeff < 1.0E-4d ? 1.0d : precisionCoeff);
        document.setUnivInputMin(0.0d);
        // This throws for a universal input type outside 0 to 2, which stops the export after
        // earlier fields have already been set on the document.
        writeUnivInputThreshold(document, container.getPart(UniversalInput.class));
        // DNS is exported only when a non-empty name exists and the selector chooses DNS.
        // Otherwise the document gets no DNS value.
        if (isNeedExportDns(container)) {
            document.setServerDns(container.getPart(ServerDns.class).getValue());
        }
        // Home and roaming connection periods, roaming mode, alert button and LLD speed exist only
        // on the FAS_100 variants.
        if (this.config.is(FasConfig.FAS_100, FasConfig.FAS_100_HW3, FasConfig.FAS_100_WIFI)) {
            document.setTimeoutToConnectHome(container.getPart(HomeNetworkConnectionPeriod.class).getValue());
            document.setRoamingConnectionMode(container.getPart(RoamingConnectionType.class).getValue());
            document.setTimeoutToConnectRoaming(container.getPart(RoamingConnectionPeriod.class).getValue());
            // The roaming data size is narrowed to int for the document.
            document.setDataSizeToConnectRoaming((int) container.getPart(RoamingDataSizeToConnect.class).getValue());
            document.setAlertButton(container.getPart(AlertButton.class).getValue());
            document.setTransmitSpeedToLLD(container.getPart(LLDSpeed.class).getValue());
        }
        // Threshold handles all threshold fields itself and is passed this class's simple name.
        Threshold.writeThresholdsToDocument(getClass().getSimpleName(), document, container);
        // Only the Wi-Fi variant has a local server, an SSID and network priorities. NetPriority
        // is read without a null check, so that part must exist for this model.
        if (this.config.is(FasConfig.FAS_100_WIFI)) {
            document.setLcsIp((String) new IntToStringIpConverter().convert(container.getPart(LocalServerIp.class).getValue()));
            document.setLcsPort(container.getPart(LocalServerPort.class).getValue());
            document.setWifiSSID(container.getPart(WiFiAccessPoint.class).getValue());
            NetPriority netPriority = container.getPart(NetPriority.class);
            document.setNetPriorityOne(netPriority.getPriorityOne());
            document.setNetPriorityTwo(netPriority.getPriorityTwo());
            document.setNetPriorityThree(netPriority.getPriorityThree());
        }
    }

    @Override // ru.evvalix.configurator.terminal.workflow.importexport.ITerminalImporterExporter
    public void readDocument(IImportExportDocument document, PartsContainer container) {
        // Every field below is applied only when the document has it, so a partial document
        // updates just the matching parts.
        if (document.getRegistrationNumber() != null) {
            container.getPart(VehicleId.class).setRegistrationNumber(document.getRegistrationNumber());
        }
        if (document.getPhone() != null) {
            container.getPart(SimCardNumber.class).setValue(document.getPhone());
        }
        if (document.getRpmInputType() != null) {
            container.getPart(RPMInput.class).setType(document.getRpmInputType());
        }
        if (document.getLevToConnLocal() != null) {
            container.getPart(RecordsForConnect.class).setValue(document.getLevToConnLocal());
        }
        if (document.getTimeOutConn() != null) {
            container.getPart(ConnectionTimeout.class).setValue(document.getTimeOutConn());
        }
        if (this.config.is(FasConfig.FAS_70_81, FasConfig.FAS_70_81_HW3, FasConfig.FAS_82, FasConfig.FAS_82_HW3)) {
            if (document.getLevToConnLocal() != null) {
                container.getPart(RecordsForConnect.class).setValue(document.getLevToConnLocal());
            }
            if (document.getTimeOutConn() != null) {
                container.getPart(ConnectionTimeout.class).setValue(document.getTimeOutConn());
            }
        }
        if (document.getTmrPeriod() != null) {
            container.getPart(RecordsStorePeriod.class).setValue(document.getTmrPeriod());
        }
        if (document.getAlwaysActive() != null) {
            container.getPart(RegistratorMode.class).setValue(document.getAlwaysActive());
        }
        if (document.getTurnInputPullUp() != null) {
            container.getPart(RPMInput.class).setPullup(document.getTurnInputPullUp());
        }
        if (document.getSirenTurnOn() != null) {
            container.getPart(SirenMode.class).setValue(document.getSirenTurnOn());
        }
        // The universal input type is reset to 2 first. It changes only if the document carries an
        // input mode (see below), so a document without one leaves type 2.
        container.getPart(UniversalInput.class).setType(2);
        if (document.getSpeedInputRange() != null) {
            container.getPart(UniversalInput.class).setRange(document.getSpeedInputRange());
        }
        if (document.getSpeedInputPullUp() != null) {
            container.getPart(UniversalInput.class).setPullup(document.getSpeedInputPullUp());
        }
        // Setting the IP also switches the selector to IP. The DNS block further down runs later
        // and switches it to DNS when a DNS name is present, so DNS wins when a document has both.
        if (document.getServerIp() != null) {
            StringIpToIntConverter converter = new StringIpToIntConverter();
            container.getPart(ServerIp.class).setValue((Integer) converter.convert(document.getServerIp()));
            IPDNSSelector part = container.getPart(IPDNSSelector.class);
            if (part != null) {
                part.setValue(IPDNSSelector.USE_IP);
            }
        }
        if (document.getServerPort() != null) {
            container.getPart(ServerPort.class).setValue(document.getServerPort());
        }
        if (document.getApn() != null) {
            container.getPart(GsmAccessPoint.class).setValue(document.getApn());
        }
        if (document.getSensorsCount() != null) {
            container.getPart(LLSSensorsCount.class).setValue(document.getSensorsCount());
        }
        if (document.getFilterLength() != null) {
            container.getPart(FilterPeriod.class).setValue(document.getFilterLength());
        }
        // This overrides the type 2 default set above.
        if (document.getInputMode() != null) {
            container.getPart(UniversalInput.class).setType(document.getInputMode());
        }
        if (document.getUnivInputPrecision() != null) {
            container.getPart(UniversalInput.class).setPrecision(document.getUnivInputPrecision());
        }
        if (document.getUnivInputDevice() != null) {
            container.getPart(UniversalInput.class).setName(document.getUnivInputDevice());
        }
        // The coefficient is copied as given, with no check for values near zero like the one on
        // export.
        if (document.getUnivInputCoef() != null) {
            container.getPart(UniversalInput.class).setPrecisionCoeff(document.getUnivInputCoef().doubleValue());
        }
        // The document's input type code goes back to the container subtype with the inverse
        // mapping. An unknown code throws after earlier fields have already been applied.
        if (document.getUnivInputType() != null) {
            setUniversalInputSubType(document.getUnivInputType(), container.getPart(UniversalInput.class));
        }
        // Empty DNS strings are ignored, as is a container without a ServerDns part. That keeps
        // the IP choice made above.
        if (document.getServerDns() != null && !document.getServerDns().isEmpty() && container.getPart(ServerDns.class) != null) {
            container.getPart(ServerDns.class).setValue(document.getServerDns());
            IPDNSSelector part2 = container.getPart(IPDNSSelector.class);
            if (part2 != null) {
                part2.setValue(IPDNSSelector.USE_DNS);
            }
        }
        // These are read back only for FAS_100 variants, matching what writeDocument exports.
        if (this.config.is(FasConfig.FAS_100, FasConfig.FAS_100_HW3, FasConfig.FAS_100_WIFI)) {
            if (document.getTimeoutToConnectHome() != null) {
                container.getPart(HomeNetworkConnectionPeriod.class).setValue(document.getTimeoutToConnectHome());
            }
            if (document.getRoamingConnectionMode() != null) {
                container.getPart(RoamingConnectionType.class).setValue(document.getRoamingConnectionMode());
            }
            if (document.getTimeoutToConnectRoaming() != null) {
                container.getPart(RoamingConnectionPeriod.class).setValue(document.getTimeoutToConnectRoaming());
            }
            if (document.getDataSizeToConnectRoaming() != null) {
                // The document value is narrowed with intValue before it is stored.
                container.getPart(RoamingDataSizeToConnect.class).setValue(document.getDataSizeToConnectRoaming().intValue());
            }
            if (document.getAlertButton() != null) {
                container.getPart(AlertButton.class).setValue(document.getAlertButton());
            }
            if (document.getTransmitSpeedToLLD() != null) {
                container.getPart(LLDSpeed.class).setValue(document.getTransmitSpeedToLLD());
            }
        }
        // Threshold reads its own fields from the document, whatever the model.
        Threshold.readThresholdsFromDocument(document, container);
        // The Wi-Fi block mirrors the export. Each priority is set on its own, so one missing
        // priority keeps its current value.
        if (this.config.is(FasConfig.FAS_100_WIFI)) {
            if (document.getLcsIp() != null) {
                container.getPart(LocalServerIp.class).setValue((Integer) new StringIpToIntConverter().convert(document.getLcsIp()));
            }
            if (document.getLcsPort() != null) {
                container.getPart(LocalServerPort.class).setValue(document.getLcsPort());
            }
            if (document.getWifiSSID() != null) {
                container.getPart(WiFiAccessPoint.class).setValue(document.getWifiSSID());
            }
            // NetPriority is used without a null check, so a Wi-Fi container must hold it whenever
            // the document has any priority.
            NetPriority part3 = container.getPart(NetPriority.class);
            if (document.getNetPriorityOne() != null) {
                part3.setPriorityOne(document.getNetPriorityOne());
            }
            if (document.getNetPriorityTwo() != null) {
                part3.setPriorityTwo(document.getNetPriorityTwo());
            }
            if (document.getNetPriorityThree() != null) {
                part3.setPriorityThree(document.getNetPriorityThree());
            }
        }
    }

    /**
     * Maps container subtype to document input type by swapping 0 and 1 and keeping 2. For
     * example, subtype 0 is written as 1. Any other subtype throws.
     */
    private void writeUniversalInput(IImportExportDocument document, UniversalInput universalInput) {
        int i;
        int subType = universalInput.getSubType();
        switch (subType) {
            case 0:
                i = 1;
                break;
            case 1:
                i = 0;
                break;
            case 2:
                i = 2;
                break;
            default:
                throw new RuntimeException(String.format("Unknown universal input subtype: %d ", Integer.valueOf(subType)));
        }
        document.setUnivInputType(i);
    }

    /**
     * Chooses the exported upper limit of the universal input. Types 0 and 1 get 0. Type 2 gets 0
     * for subtype 1 and 10000 for any other subtype, so type 2 with subtype 0 gives 10000. Any
     * other type throws.
     */
    private void writeUnivInputThreshold(IImportExportDocument document, UniversalInput input) {
        int type = input.getType();
        int subType = input.getSubType();
        switch (type) {
            case 0:
            case 1:
                document.setUnivInputMax(0.0d);
                return;
            case 2:
                if (subType == 1) {
                    document.setUnivInputMax(0.0d);
                    return;
                } else {
                    document.setUnivInputMax(10000.0d);
                    return;
                }
            default:
                throw new RuntimeException("Unknown subtype of universal input");
        }
    }

    /**
     * True only when the ServerDns part exists with a non-null, non-empty value and an
     * IPDNSSelector part exists set to USE_DNS. A missing part gives false instead of throwing.
     */
    private boolean isNeedExportDns(PartsContainer container) {
        ServerDns serverDns = container.getPart(ServerDns.class);
        IPDNSSelector dnsSelector = container.getPart(IPDNSSelector.class);
        return (serverDns == null || serverDns.getValue() == null || serverDns.getValue().isEmpty() || dnsSelector == null || dnsSelector.getValue() != IPDNSSelector.USE_DNS) ? false : true;
    }

    /**
     * Treats the coefficient as zero inside the open range (-1e-13, 1e-14). The range is not
     * symmetric: 5e-15 and -5e-14 count as zero, while 1e-14 does not and exports 100000.
     */
    private boolean isSpeedCoeffZero(PartsContainer container) {
        double value = container.getPart(SpeedCoef.class).getValue();
        return value < 1.0E-14d && value > -1.0E-13d;
    }

    /**
     * Inverse of writeUniversalInput. Because swapping 0 and 1 undoes itself, a subtype written
     * and read back comes out unchanged, for example 1 to 0 to 1.
     */
    private void setUniversalInputSubType(int inputType, UniversalInput input) {
        int subType;
        switch (inputType) {
            case 0:
                subType = 1;
                break;
            case 1:
                subType = 0;
                break;
            case 2:
                subType = 2;
                break;
            default:
                throw new RuntimeException("Unknown universal input subtype!");
        }
        input.setSubType(subType);
    }

    @Override // ru.evvalix.configurator.terminal.workflow.importexport.ITerminalImporterExporter
    public TerminalGeneration getTerminalGeneration() {
        return TerminalGeneration.FAS;
    }
}
