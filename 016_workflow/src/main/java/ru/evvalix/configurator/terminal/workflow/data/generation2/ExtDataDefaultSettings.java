/*
 * Builds protobuf settings messages for the generation-2 extended settings, one static factory per
 * settings group, with every listed field set to zero, 0.0f or ByteString.EMPTY. Each factory
 * makes a fresh generated builder, fills it, and returns the built message, so callers get a new
 * message on every call and share no mutable state. Nested groups (the six universal-input blocks,
 * the RS and CAN blocks, and the output rules) are built first on their own builders and then set
 * on the parent before the parent is built. Repeated fields get exactly one zero element, copied
 * in from three shared single-element lists.
 */
package ru.evvalix.configurator.terminal.workflow.data.generation2;

import com.google.protobuf.ByteString;

import ru.evvalix.configurator.terminal.workflow.data.generation2.ExtendedSettings.ESETTINGS.DeviceSettings;
import ru.evvalix.configurator.terminal.workflow.data.generation2.ExtendedSettings.ESETTINGS.Geofences;
import ru.evvalix.configurator.terminal.workflow.data.generation2.ExtendedSettings.ESETTINGS.InterfaceSettings;
import ru.evvalix.configurator.terminal.workflow.data.generation2.ExtendedSettings.ESETTINGS.OutputsSettings;
import ru.evvalix.configurator.terminal.workflow.data.generation2.ExtendedSettings.ESETTINGS.PeripheralSettings;
import ru.evvalix.configurator.terminal.workflow.data.generation2.ExtendedSettings.ESETTINGS.ServerSettings;
import ru.evvalix.configurator.terminal.workflow.data.generation2.ExtendedSettings.ESETTINGS.SystemSettings;
import ru.evvalix.configurator.terminal.workflow.data.generation2.ExtendedSettings.ESETTINGS.UniSettings;
import ru.evvalix.configurator.terminal.workflow.data.generation2.ExtendedSettings.ESETTINGS.WiFiSettings;

import java.util.Arrays;
import java.util.Collection;

/**
 * Static-only holder of the factories. It has no instance state. The only shared data are the
 * three constant lists below, which are read but never changed by the shown code.
 */
public class ExtDataDefaultSettings {
    
    /**
     * A one-element list holding 0, passed to addAll on repeated int fields so that each starts
     * with a single zero entry, for example SIM0ROAM becomes [0]. Arrays.asList gives a fixed-size
     * list, so adding to or removing from it would throw; the builders only read from it.
     */
    private static final Collection<Integer> ONE_SIZE_INT_COLLECTION = Arrays.asList(0);
    /**
     * The same single zero entry, typed as Long for repeated 64-bit fields such as TempSensNum and
     * ExtendedCANParams.
     */
    private static final Collection<Long> ONE_SIZE_LONG_COLLECTION = Arrays.asList(0L);
    /**
     * The same single zero entry, typed as Float for the accelerometer threshold and filter lists.
     */
    private static final Collection<Float> ONE_SIZE_FLOAT_COLLECTION = Arrays.asList(0f);
    
    /**
     * Private so the class cannot be instantiated; all access goes through the static factories.
     */
    private ExtDataDefaultSettings() {
    }
    
    /**
     * Fills both SIM slots (ICCID, settings word, roaming list) with zeros and sets every phone,
     * APN and GPRS credential field to an empty byte string.
     */
    public static ExtendedSettings.ESETTINGS.GSMSettings createDefaultGsmSettings() {
        
        ExtendedSettings.ESETTINGS.GSMSettings.Builder builder = ExtendedSettings.ESETTINGS.GSMSettings.newBuilder();

        builder.setICCID0(0);
        builder.setSIM0SETT(0);
        // addAll appends to the builder's list, and the builder is new, so SIM0ROAM ends with
        // exactly one element, 0. Calling this twice on one builder would give two elements.
        builder.addAllSIM0ROAM(ONE_SIZE_INT_COLLECTION);
        builder.setICCID1(0);
        builder.setSIM1SETT(0);
        builder.addAllSIM1ROAM(ONE_SIZE_INT_COLLECTION);
        // Text-like fields are ByteString, not String, so the empty value is ByteString.EMPTY
        // rather than "".
        builder.setGprsLogin(ByteString.EMPTY);
        builder.setGprsPassw(ByteString.EMPTY);
        builder.setMDMAPN(ByteString.EMPTY);
        builder.setSIMTEL(ByteString.EMPTY);
        builder.setAUDIOTEL(ByteString.EMPTY);
        builder.setSMSTEL(ByteString.EMPTY);
        builder.setCOMMFLAG(0);
        builder.setSMSMSK(0);
        builder.setGprsLogin2(ByteString.EMPTY);
        builder.setGprsPassw2(ByteString.EMPTY);
        builder.setMDMAPN2(ByteString.EMPTY);
        builder.setSIMTEL2(ByteString.EMPTY);
        builder.setSMSLang(0);
    
        return builder.build();
    }
    
    /**
     * Builds six nested universal-input blocks, each on its own builder, and attaches each to the
     * outer UniSettings builder before the outer message is built.
     */
    public static ExtendedSettings.ESETTINGS.UniSettings createDefaultUniSettings() {
        
        ExtendedSettings.ESETTINGS.UniSettings.Builder builder = ExtendedSettings.ESETTINGS.UniSettings.newBuilder();

        // Each block type (UniSettings1 to UniSettings6) is a distinct generated message, so the
        // same zeroing code is repeated per type instead of being shared through a loop or helper.
        UniSettings.UniSettings1.Builder uniSettings1Builder = UniSettings.UniSettings1.newBuilder();
        
        uniSettings1Builder.setUniFlg(0);
        uniSettings1Builder.setImpulseCoef(0.0f);
        uniSettings1Builder.setUMin(0.0f);
        uniSettings1Builder.setUMax(0.0f);
        uniSettings1Builder.setRMin(0.0f);
        uniSettings1Builder.setRMax(0.0f);
        uniSettings1Builder.setPotMin(0.0f);
        uniSettings1Builder.setPotMax(0.0f);
        uniSettings1Builder.setUniName(ByteString.EMPTY);
        uniSettings1Builder.setSpeedLimit(0);
        // build() freezes the block's values at this point, so later changes to
        // uniSettings1Builder would not reach the outer builder.
        builder.setUniSettings1(uniSettings1Builder.build());
        
        UniSettings.UniSettings2.Builder uniSettings2Builder = UniSettings.UniSettings2.newBuilder();
        
        uniSettings2Builder.setUniFlg(0);
        uniSettings2Builder.setImpulseCoef(0.0f);
        uniSettings2Builder.setUMin(0.0f);
        uniSettings2Builder.setUMax(0.0f);
        uniSettings2Builder.setRMin(0.0f);
        uniSettings2Builder.setRMax(0.0f);
        uniSettings2Builder.setPotMin(0.0f);
        uniSettings2Builder.setPotMax(0.0f);
        uniSettings2Builder.setUniName(ByteString.EMPTY);
        uniSettings2Builder.setSpeedLimit(0);
        builder.setUniSettings2(uniSettings2Builder.build());
        
        UniSettings.UniSettings3.Builder uniSettings3Builder = UniSettings.UniSettings3.newBuilder();
        
        // Blocks 3 to 6 set the same fields as blocks 1 and 2 except SpeedLimit, which is left at
        // whatever default the generated builder starts with.
        uniSettings3Builder.setUniFlg(0);
        uniSettings3Builder.setImpulseCoef(0.0f);
        uniSettings3Builder.setUMin(0.0f);
        uniSettings3Builder.setUMax(0.0f);
        uniSettings3Builder.setRMin(0.0f);
        uniSettings3Builder.setRMax(0.0f);
        uniSettings3Builder.setPotMin(0.0f);
        uniSettings3Builder.setPotMax(0.0f);
        uniSettings3Builder.setUniName(ByteString.EMPTY);
        builder.setUniSettings3(uniSettings3Builder.build());
        
        UniSettings.UniSettings4.Builder uniSettings4Builder = UniSettings.UniSettings4.newBuilder();
        
        uniSettings4Builder.setUniFlg(0);
        uniSettings4Builder.setImpulseCoef(0.0f);
        uniSettings4Builder.setUMin(0.0f);
        uniSettings4Builder.setUMax(0.0f);
        uniSettings4Builder.setRMin(0.0f);
        uniSettings4Builder.setRMax(0.0f);
        uniSettings4Builder.setPotMin(0.0f);
        uniSettings4Builder.setPotMax(0.0f);
        uniSettings4Builder.setUniName(ByteString.EMPTY);
        builder.setUniSettings4(uniSettings4Builder.build());
        
        UniSettings.UniSettings5.Builder uniSettings5Builder = UniSettings.UniSettings5.newBuilder();
        
        uniSettings5Builder.setUniFlg(0);
        uniSettings5Builder.setImpulseCoef(0.0f);
        uniSettings5Builder.setUMin(0.0f);
        uniSettings5Builder.setUMax(0.0f);
        uniSettings5Builder.setRMin(0.0f);
        uniSettings5Builder.setRMax(0.0f);
        uniSettings5Builder.setPotMin(0.0f);
        uniSettings5Builder.setPotMax(0.0f);
        uniSettings5Builder.setUniName(ByteString.EMPTY);
        builder.setUniSettings5(uniSettings5Builder.build());
        
        UniSettings.UniSettings6.Builder uniSettings6Builder = UniSettings.UniSettings6.newBuilder();
        
        uniSettings6Builder.setUniFlg(0);
        uniSettings6Builder.setImpulseCoef(0.0f);
        uniSettings6Builder.setUMin(0.0f);
        uniSettings6Builder.setUMax(0.0f);
        uniSettings6Builder.setRMin(0.0f);
        uniSettings6Builder.setRMax(0.0f);
        uniSettings6Builder.setPotMin(0.0f);
        uniSettings6Builder.setPotMax(0.0f);
        uniSettings6Builder.setUniName(ByteString.EMPTY);
        builder.setUniSettings6(uniSettings6Builder.build());
    
        return builder.build();
    }
    
    /**
     * Zeroes the connection mode fields (home, roaming, archive), the first server address and
     * port, and the second server's address, port and protocol selector, plus the EGTS terminal
     * ID.
     */
    public static ServerSettings createDefaultServerSettings() {
    
        ServerSettings.Builder builder = ServerSettings.newBuilder();
        builder.setCONHOME(0);
        builder.setCONROAM(0);
        builder.setCONARCH(0);
        builder.setCSADR(ByteString.EMPTY);
        builder.setCSPORT(0);
        builder.setSrv1ProtoSel(0);
        builder.setSrv2Addr(ByteString.EMPTY);
        builder.setSrv2Port(0);
        builder.setSrv2ProtoSel(0);
        builder.setEgtsTID(0);
        return builder.build();
    }
    
    /**
     * Zeroes the peripheral counts, camera, tachograph, LLD and key-output options.
     */
    public static PeripheralSettings createDefaultPeripheralSettings() {
        
        PeripheralSettings.Builder builder = PeripheralSettings.newBuilder();
        builder.setPP01Amount(0);
        // TempSensNum is a repeated long field, so it takes the Long list and ends as [0L].
        builder.addAllTempSensNum(ONE_SIZE_LONG_COLLECTION);
        builder.setCameraMode(0);
        builder.setTachoDataWritingPeriod(0);
        builder.setTachoPersonalDataDeleting(0);
        builder.setLLDMode(0);
        builder.setLLDUniNumber(0);
        builder.setLLDPointPosition(0);
        builder.setOutputByKeyMode(0);
        builder.setKeyIdentificationPeriod(0);
        builder.setOutputOffDelay(0);
        return builder.build();
    }
    
    /**
     * The largest flat group. It sets archive, LLS, speed, RPM, fuel, password, accelerometer,
     * limits and alarm fields directly on one builder, with no nested messages.
     */
    public static DeviceSettings createDefaultDeviceSettings() {
        
        DeviceSettings.Builder builder = DeviceSettings.newBuilder();

        builder.setArchivePeriod(0);
        builder.setDeviceFlags(0);
        builder.setLLSType(0);
        builder.setLLSFilter(0);
        builder.setLLSQuanity(0);
        builder.setInkpSpeed(0.0f);
        builder.setInputSpeed(0);
        builder.setInkpRPM(0.0f);
        builder.setInputRPM(0);
        builder.setInkpFuel(0.0f);
        // PwdID is an empty byte string while EnPwdID on the next line is a separate numeric
        // field, also set to 0.
        builder.setPwdID(ByteString.EMPTY);
        builder.setEnPwdID(0);
        builder.setFuelTank(0);
        builder.setAccelParams(0);
        // Each of the three accelerometer lists (danger thresholds, crash thresholds, filter) gets
        // one 0.0f element from the shared float list.
        builder.addAllAccelDangThs(ONE_SIZE_FLOAT_COLLECTION);
        builder.addAllAccelCrashThs(ONE_SIZE_FLOAT_COLLECTION);
        builder.addAllAccelFilter(ONE_SIZE_FLOAT_COLLECTION);
        builder.setIgnitionLevel(0.0f);
        builder.setVehicleName(ByteString.EMPTY);
        builder.setNormalSpeed(0);
        builder.setSpeedLimit(0);
        builder.setLogMask(0);
        builder.setDistanceLimit(0);
        builder.setSleepSendingPeriod(0);
        builder.setSpeedTime(0);
        builder.setNormalRPM(0);
        builder.setRPMLimit(0);
        builder.setRPMTime(0);
        builder.setEvent(0);
        builder.setAlarm(0);
        builder.setAccelManualCalib(0);
        
        return builder.build();
    }
    
    /**
     * Five scalar identity and counter fields, all 0.
     */
    public static SystemSettings createDefaultSystemSettings() {
        
        SystemSettings.Builder builder = SystemSettings.newBuilder();
        builder.setFGPST(0);
        builder.setSerial(0);
        builder.setDID(0);
        builder.setVID(0);
        builder.setHours(0);
        return builder.build();
    }
    
    /**
     * Builds the RS and CAN blocks separately and sets each on the InterfaceSettings builder. The
     * two blocks do not depend on each other, so their order here does not affect the result.
     */
    public static InterfaceSettings createDefaultInterfaceSettings() {
        
        InterfaceSettings.Builder builder = InterfaceSettings.newBuilder();
        InterfaceSettings.RSSettings.Builder rsSettingsBuilder = InterfaceSettings.RSSettings.newBuilder();
        
        rsSettingsBuilder.setRSSettings(0);
        rsSettingsBuilder.setRSBaud(0);
        rsSettingsBuilder.setRSSettings2(0);
        rsSettingsBuilder.setRSSettings3(0);
        // The setter on the outer builder and the one on the inner builder share the name
        // RSSettings but act on different messages: here the whole RS block, above a scalar field
        // inside it.
        builder.setRSSettings(rsSettingsBuilder.build());
        
        InterfaceSettings.CanSettings.Builder canSettingsBuilder = InterfaceSettings.CanSettings.newBuilder();
    
        canSettingsBuilder.setCanMask(0);
        canSettingsBuilder.setCanConfig(0);
        // ExtendedCANParams is repeated long, so it ends as a single 0L entry.
        canSettingsBuilder.addAllExtendedCANParams(ONE_SIZE_LONG_COLLECTION);
    
        builder.setCanSettings(canSettingsBuilder.build());
    
        return builder.build();
    }
    
    /**
     * One numeric RF field and one empty byte-string access-point parameter.
     */
    public static WiFiSettings createDefaultWiFiSettings() {
        
        WiFiSettings.Builder builder = WiFiSettings.newBuilder();
        
        builder.setRFSettings(0);
        builder.setWiFiAPparam(ByteString.EMPTY);
    
        return builder.build();
    }
    
    /**
     * Builds two outputs with three rules each, six rule messages in all, each holding the same
     * nine zeroed fields.
     */
    public static OutputsSettings createDefaultOutputSettings() {
    
        OutputsSettings.Builder builder = OutputsSettings.newBuilder();
        
        OutputsSettings.Output1.Builder output1Builder = OutputsSettings.Output1.newBuilder();
        
        // Rules are nested under their output type (Output1.Rule1 is not Output2.Rule1), so each
        // of the six needs its own builder.
        OutputsSettings.Output1.Rule1.Builder output1Rule1Builder = OutputsSettings.Output1.Rule1.newBuilder();
        
        output1Rule1Builder.setActive(0);
        output1Rule1Builder.setPriority(0);
        output1Rule1Builder.setEventsMask(0);
        output1Rule1Builder.setStatesMask(0);
        output1Rule1Builder.setOnDelay(0);
        output1Rule1Builder.setOnTime(0);
        output1Rule1Builder.setOffTime(0);
        output1Rule1Builder.setRepeatsNum(0);
        output1Rule1Builder.setSpeedLimit(0);
        // The rule is built and attached to output1Builder before the next rule starts. Output1
        // itself is attached only after all three rules are set.
        output1Builder.setRule1(output1Rule1Builder.build());
        
        OutputsSettings.Output1.Rule2.Builder output1Rule2Builder = OutputsSettings.Output1.Rule2.newBuilder();
        
        output1Rule2Builder.setActive(0);
        output1Rule2Builder.setPriority(0);
        output1Rule2Builder.setEventsMask(0);
        output1Rule2Builder.setStatesMask(0);
        output1Rule2Builder.setOnDelay(0);
        output1Rule2Builder.setOnTime(0);
        output1Rule2Builder.setOffTime(0);
        output1Rule2Builder.setRepeatsNum(0);
        output1Rule2Builder.setSpeedLimit(0);
        output1Builder.setRule2(output1Rule2Builder.build());
        
        OutputsSettings.Output1.Rule3.Builder output1Rule3Builder = OutputsSettings.Output1.Rule3.newBuilder();
        
        output1Rule3Builder.setActive(0);
        output1Rule3Builder.setPriority(0);
        output1Rule3Builder.setEventsMask(0);
        output1Rule3Builder.setStatesMask(0);
        output1Rule3Builder.setOnDelay(0);
        output1Rule3Builder.setOnTime(0);
        output1Rule3Builder.setOffTime(0);
        output1Rule3Builder.setRepeatsNum(0);
        output1Rule3Builder.setSpeedLimit(0);
        output1Builder.setRule3(output1Rule3Builder.build());
        
        // Output1 must be built after its three rules are set on it, since build() takes a
        // snapshot of the builder.
        builder.setOutput1(output1Builder.build());
        
        OutputsSettings.Output2.Builder output2Builder = OutputsSettings.Output2.newBuilder();
        
        OutputsSettings.Output2.Rule1.Builder output2Rule1Builder = OutputsSettings.Output2.Rule1.newBuilder();
        
        output2Rule1Builder.setActive(0);
        output2Rule1Builder.setPriority(0);
        output2Rule1Builder.setEventsMask(0);
        output2Rule1Builder.setStatesMask(0);
        output2Rule1Builder.setOnDelay(0);
        output2Rule1Builder.setOnTime(0);
        output2Rule1Builder.setOffTime(0);
        output2Rule1Builder.setRepeatsNum(0);
        output2Rule1Builder.setSpeedLimit(0);
        output2Builder.setRule1(output2Rule1Builder.build());
        
        OutputsSettings.Output2.Rule2.Builder output2Rule2Builder = OutputsSettings.Output2.Rule2.newBuilder();
        
        output2Rule2Builder.setActive(0);
        output2Rule2Builder.setPriority(0);
        output2Rule2Builder.setEventsMask(0);
        output2Rule2Builder.setStatesMask(0);
        output2Rule2Builder.setOnDelay(0);
        output2Rule2Builder.setOnTime(0);
        output2Rule2Builder.setOffTime(0);
        output2Rule2Builder.setRepeatsNum(0);
        output2Rule2Builder.setSpeedLimit(0);
        output2Builder.setRule2(output2Rule2Builder.build());
        
        OutputsSettings.Output2.Rule3.Builder output2Rule3Builder = OutputsSettings.Output2.Rule3.newBuilder();
        
        output2Rule3Builder.setActive(0);
        output2Rule3Builder.setPriority(0);
        output2Rule3Builder.setEventsMask(0);
        output2Rule3Builder.setStatesMask(0);
        output2Rule3Builder.setOnDelay(0);
        output2Rule3Builder.setOnTime(0);
        output2Rule3Builder.setOffTime(0);
        output2Rule3Builder.setRepeatsNum(0);
        output2Rule3Builder.setSpeedLimit(0);
        output2Builder.setRule3(output2Rule3Builder.build());
        
        // Same pattern as Output1: Output2's three rules are attached first, then the output is
        // built and set on the outer builder.
        builder.setOutput2(output2Builder.build());
        
        return builder.build();
    }
    
    /**
     * The four repeated geofence lists each get one zero element, and the six geofence name fields
     * are set to empty byte strings.
     */
    public static Geofences createDefaultGeofences() {
    
        Geofences.Builder builder = Geofences.newBuilder();
        
        builder.setReqOccurNumber(0);
        // LAT, LON, VerticesNum and GeofenceSpeedLimit all draw from the same int list. Each
        // builder list receives its own copy of the element, so they stay independent within the
        // message.
        builder.addAllLAT(ONE_SIZE_INT_COLLECTION);
        builder.addAllLON(ONE_SIZE_INT_COLLECTION);
        builder.addAllVerticesNum(ONE_SIZE_INT_COLLECTION);
        builder.addAllGeofenceSpeedLimit(ONE_SIZE_INT_COLLECTION);
        // The names are six separate scalar fields (GeofenceName0 to GeofenceName5), not a
        // repeated field, so each is set on its own.
        builder.setGeofenceName0(ByteString.EMPTY);
        builder.setGeofenceName1(ByteString.EMPTY);
        builder.setGeofenceName2(ByteString.EMPTY);
        builder.setGeofenceName3(ByteString.EMPTY);
        builder.setGeofenceName4(ByteString.EMPTY);
        builder.setGeofenceName5(ByteString.EMPTY);
        
        return builder.build();
    }
}
