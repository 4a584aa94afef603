/*
 * Decodes extended-settings monitoring replies and spreads their values over shared monitoring
 * objects. writeExternal frames a request holding an ESETTINGS protobuf message with a default
 * monitoring block. readExternal strips the reply header, parses the remaining bytes into
 * ESETTINGS, stores it in extSettings and calls parse. parse hands each section present in the
 * message to its own method, each in a separate try/catch, so a failing section does not stop the
 * later ones. Those methods write into MonitoringData parts, its ExtStnMonitor and its CAN
 * monitor, and read PartsContainer preferences to choose where speed, LLS and extended CAN values
 * go.
 */
package ru.evvalix.configurator.terminal.workflow.data.generation2;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Map;

import ru.evvalix.configurator.terminal.core.CommandErrorCode;
import ru.evvalix.configurator.terminal.core.IStandartCommandData;
import ru.evvalix.configurator.terminal.core.data.AbstractCommandData;
import ru.evvalix.configurator.terminal.workflow.data.generation2.ExtendedSettings.ESETTINGS;
import ru.evvalix.configurator.terminal.workflow.data.generation2.ExtendedSettings.ESETTINGS.Monitoring.ArchiveMonitoring;
import ru.evvalix.configurator.terminal.workflow.data.generation2.ExtendedSettings.ESETTINGS.Monitoring.CANMonitoring;
import ru.evvalix.configurator.terminal.workflow.data.generation2.ExtendedSettings.ESETTINGS.Monitoring.DeviceMonitoring;
import ru.evvalix.configurator.terminal.workflow.data.generation2.ExtendedSettings.ESETTINGS.Monitoring.GPSMonitoring;
import ru.evvalix.configurator.terminal.workflow.data.generation2.ExtendedSettings.ESETTINGS.Monitoring.GSMMonitoring;
import ru.evvalix.configurator.terminal.workflow.data.generation2.ExtendedSettings.ESETTINGS.Monitoring.LLSMonitoring;
import ru.evvalix.configurator.terminal.workflow.data.generation2.ExtendedSettings.ESETTINGS.Monitoring.LLSMonitoring.LLS0;
import ru.evvalix.configurator.terminal.workflow.data.generation2.ExtendedSettings.ESETTINGS.Monitoring.LLSMonitoring.LLS1;
import ru.evvalix.configurator.terminal.workflow.data.generation2.ExtendedSettings.ESETTINGS.Monitoring.LLSMonitoring.LLS10;
import ru.evvalix.configurator.terminal.workflow.data.generation2.ExtendedSettings.ESETTINGS.Monitoring.LLSMonitoring.LLS11;
import ru.evvalix.configurator.terminal.workflow.data.generation2.ExtendedSettings.ESETTINGS.Monitoring.LLSMonitoring.LLS12;
import ru.evvalix.configurator.terminal.workflow.data.generation2.ExtendedSettings.ESETTINGS.Monitoring.LLSMonitoring.LLS13;
import ru.evvalix.configurator.terminal.workflow.data.generation2.ExtendedSettings.ESETTINGS.Monitoring.LLSMonitoring.LLS14;
import ru.evvalix.configurator.terminal.workflow.data.generation2.ExtendedSettings.ESETTINGS.Monitoring.LLSMonitoring.LLS15;
import ru.evvalix.configurator.terminal.workflow.data.generation2.ExtendedSettings.ESETTINGS.Monitoring.LLSMonitoring.LLS2;
import ru.evvalix.configurator.terminal.workflow.data.generation2.ExtendedSettings.ESETTINGS.Monitoring.LLSMonitoring.LLS3;
import ru.evvalix.configurator.terminal.workflow.data.generation2.ExtendedSettings.ESETTINGS.Monitoring.LLSMonitoring.LLS4;
import ru.evvalix.configurator.terminal.workflow.data.generation2.ExtendedSettings.ESETTINGS.Monitoring.LLSMonitoring.LLS5;
import ru.evvalix.configurator.terminal.workflow.data.generation2.ExtendedSettings.ESETTINGS.Monitoring.LLSMonitoring.LLS6;
import ru.evvalix.configurator.terminal.workflow.data.generation2.ExtendedSettings.ESETTINGS.Monitoring.LLSMonitoring.LLS7;
import ru.evvalix.configurator.terminal.workflow.data.generation2.ExtendedSettings.ESETTINGS.Monitoring.LLSMonitoring.LLS8;
import ru.evvalix.configurator.terminal.workflow.data.generation2.ExtendedSettings.ESETTINGS.Monitoring.LLSMonitoring.LLS9;
import ru.evvalix.configurator.terminal.workflow.data.generation2.ExtendedSettings.ESETTINGS.Monitoring.PeripheralMonitoring;
import ru.evvalix.configurator.terminal.workflow.data.generation2.ExtendedSettings.ESETTINGS.Monitoring.ServerMonitoring;
import ru.evvalix.configurator.terminal.workflow.data.generation2.ExtendedSettings.ESETTINGS.Monitoring.UNIMonitoring;
import ru.evvalix.configurator.terminal.workflow.data.generation2.ExtendedSettings.ESETTINGS.Monitoring.UNIMonitoring.UNI1;
import ru.evvalix.configurator.terminal.workflow.data.generation2.ExtendedSettings.ESETTINGS.Monitoring.UNIMonitoring.UNI2;
import ru.evvalix.configurator.terminal.workflow.data.generation2.ExtendedSettings.ESETTINGS.Monitoring.UNIMonitoring.UNI3;
import ru.evvalix.configurator.terminal.workflow.data.generation2.ExtendedSettings.ESETTINGS.Monitoring.UNIMonitoring.UNI4;
import ru.evvalix.configurator.terminal.workflow.data.generation2.ExtendedSettings.ESETTINGS.Monitoring.UNIMonitoring.UNI5;
import ru.evvalix.configurator.terminal.workflow.data.generation2.ExtendedSettings.ESETTINGS.Monitoring.UNIMonitoring.UNI6;
import ru.evvalix.configurator.terminal.workflow.data.generation2.ExtendedSettings.ESETTINGS.Monitoring.WiFiMonitoring;
import ru.evvalix.configurator.terminal.workflow.monitoringdata.CanMonitorData;
import ru.evvalix.configurator.terminal.workflow.monitoringdata.DriverStatus;
import ru.evvalix.configurator.terminal.workflow.monitoringdata.Gps;
import ru.evvalix.configurator.terminal.workflow.monitoringdata.HardwareTime;
import ru.evvalix.configurator.terminal.workflow.monitoringdata.MobileNetworkLevel;
import ru.evvalix.configurator.terminal.workflow.monitoringdata.MobileOperatorName;
import ru.evvalix.configurator.terminal.workflow.monitoringdata.MonitoringFlags;
import ru.evvalix.configurator.terminal.workflow.monitoringdata.OnboardVoltage;
import ru.evvalix.configurator.terminal.workflow.monitoringdata.RPMImpulseCount;
import ru.evvalix.configurator.terminal.workflow.monitoringdata.RPMResult;
import ru.evvalix.configurator.terminal.workflow.monitoringdata.RecordsTransmitted;
import ru.evvalix.configurator.terminal.workflow.monitoringdata.SDCard;
import ru.evvalix.configurator.terminal.workflow.monitoringdata.SpeedImpulseCount;
import ru.evvalix.configurator.terminal.workflow.monitoringdata.SpeedResult;
import ru.evvalix.configurator.terminal.workflow.monitoringdata.Temperature;
import ru.evvalix.configurator.terminal.workflow.monitors.ExtStnMonitor;
import ru.evvalix.configurator.terminal.workflow.monitors.MonitoringData;
import ru.evvalix.configurator.terminal.workflow.preferences.CANPreference2;
import ru.evvalix.configurator.terminal.workflow.preferences.ExtStnParameters;
import ru.evvalix.configurator.terminal.workflow.preferences.LlsDataSource;
import ru.evvalix.configurator.terminal.workflow.preferences.Speed;
import ru.evvalix.configurator.terminal.workflow.preferences.can2.CANParameter;
import ru.evvalix.configurator.terminal.workflow.preferences.lls.LLSType;
import ru.evvalix.configurator.terminal.workflow.universalcommand.PartsContainer;
import ru.evvalix.configurator.terminal.workflow.universalmonitoring.AccelerometerInfo;
import ru.evvalix.configurator.terminal.workflow.universalmonitoring.ArchiveInfo;
import ru.evvalix.configurator.terminal.workflow.universalmonitoring.ComServerConnectionStatus;
import ru.evvalix.configurator.terminal.workflow.universalmonitoring.Flags;
import ru.evvalix.configurator.terminal.workflow.universalmonitoring.IButtonId;
import ru.evvalix.configurator.terminal.workflow.universalmonitoring.InternalAccumulatorMonitor;
import ru.evvalix.configurator.terminal.workflow.universalmonitoring.LLSAFContainer;
import ru.evvalix.configurator.terminal.workflow.universalmonitoring.LLSAFInfo;
import ru.evvalix.configurator.terminal.workflow.universalmonitoring.LLSCanInfo;
import ru.evvalix.configurator.terminal.workflow.universalmonitoring.LLSDigitalContainer;
import ru.evvalix.configurator.terminal.workflow.universalmonitoring.LLSDigitalInfo;
import ru.evvalix.configurator.terminal.workflow.universalmonitoring.LastConnection;
import ru.evvalix.configurator.terminal.workflow.universalmonitoring.UniversalInputInfo;
import ru.evvalix.configurator.terminal.workflow.universalmonitoring.UniversalInputsContainer;
import ru.evvalix.configurator.terminal.workflow.universalmonitoring.WiFiPart2;
import ru.evvalix.configurator.utils.Funcs;

/**
 * Мониторинг данных расширенных настроек (используется в генерации 2)
 * 
 *
 */
public class ExtMonitoring extends AbstractCommandData implements IStandartCommandData {

    /**
     * Command byte returned by getCommandCode; the frame built in writeExternal carries only the
     * length and the type word 2, not this byte.
     */
    private final static byte CODE = 0x2D;
    /**
     * Value returned by getMaxTimeout; its unit is whatever the caller of that method applies.
     */
    private final static long TIMEOUT = 1000L;

    /**
     * Shared target of every parse method: results are written in place into its monitoring parts,
     * universal monitoring parts, ExtStnMonitor and CAN monitor, so callers read them from this
     * object rather than from a return value. When a part is absent (null), the values meant for
     * it are skipped or the absence is reported through Funcs.SystemOut.
     */
    private final MonitoringData monitoringData;
    /**
     * Only read in this class, through getPart: Speed gives the mode that routes speed values,
     * LLSType picks the sensor container and count, CANPreference2 lists the extended CAN slots,
     * and ExtStnParameters supplies the WiFi on/off state.
     */
    private final PartsContainer preferences;

    /**
     * Holds the last decoded reply. readExternal assigns it immediately before calling parse, and
     * parse dereferences it with no null check, so parse must not run before a successful
     * parseFrom.
     */
    private ESETTINGS extSettings;

    /**
     * Конструктор
     * @param monitoringData мониторинговые данные
     * @param preferences настройки
     */
    public ExtMonitoring(MonitoringData monitoringData, PartsContainer preferences) {
        // Neither argument is checked for null; a null monitoringData first fails at the top of
        // parse, outside its per-section try blocks, and readExternal then reports ERROR_PARSING.
        this.monitoringData = monitoringData;
        this.preferences = preferences;
    }
    
    public byte getCommandCode() {
        return CODE;
    }
    
    public long getMaxTimeout() {
        return TIMEOUT;
    }
    
    /**
     * Парсит данные
     */
    private void parse() {
        
        // получаем контейнер мониторинговых данных расширенных настроек 
        ExtStnMonitor extData = this.monitoringData.getExtData();
        
        // extData is fetched before this check and may be null; each section method that uses it
        // tests it first. A reply without a monitoring block returns here and changes nothing, not
        // even the CAN data, whereas a block that only lacks CAN monitoring makes setAllCansZero
        // reset it.
        if (!this.extSettings.hasMonitoring())
            return;
        // получаем мониторинговые данные расширенных настроек 
        ESETTINGS.Monitoring mon = this.extSettings.getMonitoring();
        
        // Each section runs inside its own catch of Throwable, so an exception (for example from a
        // null part) abandons only the rest of that section; fields it already wrote stay written
        // and the later sections still run. Sections sharing a target do not clash: the three
        // writers of SpeedImpulseCount are gated on different speed modes, and the archive and
        // server sections write different fields of ArchiveInfo.
        try {
            if (mon.hasServerMonitoring()) 
                parseServerMonitoring(mon, extData);
        } catch (Throwable err) {
            // The failure is only printed; no error code is set here, so readExternal still
            // reports ERROR_SUCCESS after a section has failed.
            err.printStackTrace();
        }
        
        try {
            if (mon.hasGSMMonitoring()) 
                parseGSMMonitoring(mon, extData);
        } catch (Throwable err) {
            err.printStackTrace();
        }

        try {
            if (mon.hasArchiveMonitoring()) 
                parseArchiveMonitoring(mon, extData);
        } catch (Throwable err) {
            err.printStackTrace();
        }
        
        try {
            if (mon.hasDeviceMonitoring()) 
                parseDeviceMonitoring(mon, extData);
        } catch (Throwable err) {
            err.printStackTrace();
        }
        
        try {
            // The peripheral section is the only one whose absence is reported; the other sections
            // are skipped silently when missing and their targets keep the previous poll's values.
            if (mon.hasPeripheralMonitoring()) 
                parsePeripheralMonitoring(mon, extData);
            else
             Funcs.SystemOut(this, "mon PeriferalMonitoring=null");
        } catch (Throwable err) {
            err.printStackTrace();
        }
        
        try {
            if (mon.hasGPSMonitoring()) 
                parseGPSMonitoring(mon, extData);
        } catch (Throwable err) {
            err.printStackTrace();
        }
        
        try {
            // Without CAN monitoring in the reply the CAN monitor is actively reset instead of
            // keeping the previous poll's values, unlike every other section, whose targets stay
            // as they were when the section is absent.
            if (mon.hasCANMonitoring()) 
                parseCANMonitoring(mon);
            else {
                setAllCansZero();
            }
        } catch (Throwable err) {
            err.printStackTrace();
        }
        
        try {
            if (mon.hasLLSMonitoring()) 
                parseLLSMonitoring(mon);
        } catch (Throwable err) {
            err.printStackTrace();
        }
        
        try {
            if (mon.hasUNIMonitoring()) 
                parseUNIMonitoring(mon);
        } catch (Throwable err) {
            err.printStackTrace();
        }
        
        try {
            if (mon.hasWiFiMonitoring())
                parseWiFiMonitoring(mon);
        }
        catch (Throwable err) {
            err.printStackTrace();
        } 
    }
    
    /**
     * Парсит данные по точке доступа WiFi
     * @param mon мониторинговые данные расширенных настроек 
     * @throws Throwable
     */
    private void parseWiFiMonitoring(ESETTINGS.Monitoring mon) throws Throwable {
        // The section is taken from the message without a presence check here because parse only
        // calls this method after hasWiFiMonitoring returned true.
        WiFiMonitoring wiFiMonitoring = mon.getWiFiMonitoring();
        WiFiPart2 wiFiPart2 = this.monitoringData.getUniversalMonitoring().getPart(WiFiPart2.class);
        // When the universal monitoring holds no WiFiPart2 nothing is written and the preferences
        // are not consulted at all.
        if (wiFiPart2 != null) { 
            // new String(byte[]) decodes the access point name with the platform default charset,
            // unlike the UTF-8 decoding used for the operator name and driver card ids elsewhere
            // in this class.
            wiFiPart2.setAccessPoint(new String(wiFiMonitoring.getWiFiAPName().toByteArray()));
            
            // Channel and signal level are copied without a presence check, so when the message
            // lacks them the message's default values overwrite the previous ones.
            wiFiPart2.setChannel(wiFiMonitoring.getWiFiActCh());
            
            wiFiPart2.setSignalLevel(wiFiMonitoring.getWiFiLevel());
            
            // состояние точки доступа WiFi из контейнера с настройками
            ExtStnParameters params = this.preferences.getPart(ExtStnParameters.class);
            // The on/off state comes from the device preferences, not from the reply. If getPart
            // yields null here, the resulting exception is caught in parse after name, channel and
            // level have already been written.
            wiFiPart2.setState(params.getoNoFF());
        }
    }
    
    /**
     * Парсит данные по универсальным входам
     * @param mon мониторинговые данные расширенных настроек 
     * @throws Throwable
     */
    private void parseUNIMonitoring( ESETTINGS.Monitoring mon) throws Throwable {
        // значения универсальных входов
        UNIMonitoring uniMonitoring = mon.getUNIMonitoring();
        // A missing UniversalInputsContainer skips all six inputs at once, including the speed
        // routing done for the sixth input.
        UniversalInputsContainer uniContainer = this.monitoringData.getUniversalMonitoring().getPart(UniversalInputsContainer.class);
        
        if (uniContainer != null) {
            // Inputs UNI1 to UNI6 go to zero-based slots 0 to 5 while setNumber stores the
            // one-based input number; for example UNI3 updates getUniInputInfo(2) with number 3.
            // Raw and processed values are applied independently, so a reply carrying only one of
            // them leaves the other at its previous value.
            if (uniMonitoring.hasUNI1()) {
                UNI1 uni = uniMonitoring.getUNI1();
                UniversalInputInfo uniInfo = uniContainer.getUniInputInfo(0);
                if (uniInfo != null) {
                    uniInfo.setNumber(1);
                    if (uni.hasUniRaw())
                        uniInfo.setRaw(uni.getUniRaw());
                    if (uni.hasUniData())
                        uniInfo.setValue(uni.getUniData());
                }
            }
            if (uniMonitoring.hasUNI2()) {
                UNI2 uni = uniMonitoring.getUNI2();
                UniversalInputInfo uniInfo = uniContainer.getUniInputInfo(1);
                if (uniInfo != null) {
                    uniInfo.setNumber(2);
                    if (uni.hasUniRaw())
                        uniInfo.setRaw(uni.getUniRaw());
                    if (uni.hasUniData())
                        uniInfo.setValue(uni.getUniData());
                }
            }
            if (uniMonitoring.hasUNI3()) {
                UNI3 uni = uniMonitoring.getUNI3();
                UniversalInputInfo uniInfo = uniContainer.getUniInputInfo(2);
                if (uniInfo != null) {
                    uniInfo.setNumber(3);
                    if (uni.hasUniRaw())
                        uniInfo.setRaw(uni.getUniRaw());
                    if (uni.hasUniData())
                        uniInfo.setValue(uni.getUniData());
                }
            }
            if (uniMonitoring.hasUNI4()) {
                UNI4 uni = uniMonitoring.getUNI4();
                UniversalInputInfo uniInfo = uniContainer.getUniInputInfo(3);
                if (uniInfo != null) {
                    uniInfo.setNumber(4);
                    if (uni.hasUniRaw())
                        uniInfo.setRaw(uni.getUniRaw());
                    if (uni.hasUniData())
                        uniInfo.setValue(uni.getUniData());
                }
            }
            if (uniMonitoring.hasUNI5()) {
                UNI5 uni = uniMonitoring.getUNI5();
                UniversalInputInfo uniInfo = uniContainer.getUniInputInfo(4);
                if (uniInfo != null) {
                    uniInfo.setNumber(5);
                    if (uni.hasUniRaw())
                        uniInfo.setRaw(uni.getUniRaw());
                    if (uni.hasUniData())
                        uniInfo.setValue(uni.getUniData());
                }
            }
            // Reads the section through mon again; it is the same message as uniMonitoring, so
            // this check gives the same answer as uniMonitoring.hasUNI6().
            if (mon.getUNIMonitoring().hasUNI6()) {
                UNI6 uni = uniMonitoring.getUNI6();
                UniversalInputInfo uniInfo = uniContainer.getUniInputInfo(5);
                if (uniInfo != null) {
                    uniInfo.setNumber(6);
                    if (uni.hasUniRaw())
                        uniInfo.setRaw(uni.getUniRaw());
                    if (uni.hasUniData())
                        uniInfo.setValue(uni.getUniData());
                    // при режиме скорости 1 значение UNI6 передается в счетчик импульсов скорости
                    SpeedImpulseCount speedImpCount = this.monitoringData.getMonitoringPart(SpeedImpulseCount.class);
                    // In speed mode 1 the sixth input feeds the speed impulse counter; mode 0
                    // takes GPS speed in parseGPSMonitoring and mode 2 the peripheral speed in
                    // parsePeripheralMonitoring. This runs only when slot 5 exists, and getUniData
                    // is copied even when hasUniData is false.
                    Speed speed = this.preferences.getPart(Speed.class);
                    if (speed.getMode() == 1 && speedImpCount != null)
                        speedImpCount.setData(uni.getUniData());
                }
            }
        }
    }
    
    /**
     * Парсит данные по LLS
     * @param mon мониторинговые данные расширенных настроек 
     * @throws Throwable
     */
    private void parseLLSMonitoring(ESETTINGS.Monitoring mon) throws Throwable {
        // LLS0 to LLS3 are routed by the configured data source: digital sensors, frequency (AF)
        // sensors limited by the configured count, or, for LLS0 only, a single CAN sensor. LLS4 to
        // LLS15 always go to the digital container.
        LLSMonitoring llsMonitoring = mon.getLLSMonitoring();
        LLSDigitalContainer llsDigitalContainer = this.monitoringData.getUniversalMonitoring().getPart(LLSDigitalContainer.class);
        LLSAFContainer llsAFContainer = this.monitoringData.getUniversalMonitoring().getPart(LLSAFContainer.class);
        LLSType llsType = this.preferences.getPart(LLSType.class);
        // Only the frequency branch checks this count; a digital sensor is skipped only when
        // getSensor returns null for its index.
        int llsCount = llsType.getCount(); // количество датчиков ЛЛС
        // Reused by the blocks below; each block assigns them afresh before use, so no sensor
        // object from one index is written with another index's values.
        LLSDigitalInfo lls = null;
        LLSAFInfo llsAF = null;
        
        // Значения LLS
        if (llsMonitoring.hasLLS0()) {
            LLS0 llsValues = llsMonitoring.getLLS0();
            if (llsType.getValue() == LlsDataSource.DIGITAL_LLS) {
                lls = llsDigitalContainer.getSensor(0);
                if (lls != null) {
                    if (llsValues.hasLevel()) {
                        lls.setValue(llsValues.getLevel());
                    }
                    if (llsValues.hasStatus()) {
                        // Only the low three bits of the status are kept: a status of 13 (binary
                        // 1101) is stored as 5 (binary 101). The same mask is applied for every
                        // sensor and every source.
                        lls.setState(llsValues.getStatus() & 7);
                    }
                    // Temperature is read only for digital sensors; the frequency and CAN branches
                    // ignore it even when the reply carries it.
                    if (llsValues.hasTemperature()) {
                        lls.setTemperature(llsValues.getTemperature());
                    }
                }
            } else {
                if (llsType.getValue() == LlsDataSource.FREQ_LLS_AF) {
                    llsAF = llsAFContainer.getSensor(0);
                    // The sensor index must be below the configured count: with a count of 2, LLS0
                    // and LLS1 update their frequency sensors while LLS2 and LLS3 are skipped even
                    // if the reply carries them.
                    if ((llsAF != null) && (llsCount >= 1)) {
                        if (llsValues.hasLevel()) {
                            llsAF.setValue(llsValues.getLevel());
                        }
                        if (llsValues.hasStatus()) {
                            llsAF.setState(llsValues.getStatus() & 7);
                        }
                    }
                }
                else
                    if (llsType.getValue() == LlsDataSource.CAN) {
                        // The CAN source has one LLSCanInfo part, fed from LLS0 only; LLS1 to LLS3
                        // have no CAN branch. This part is used without a null check, so its
                        // absence throws and ends the LLS section inside parse.
                        LLSCanInfo llsInfo = this.monitoringData.getUniversalMonitoring().getPart(LLSCanInfo.class);
                        if (llsValues.hasLevel()) {
                            llsInfo.setValue(llsValues.getLevel());
                        }
                        if (llsValues.hasStatus()) {
                            llsInfo.setState(llsValues.getStatus() & 7);
                        }
                    }
            }
        }
        
        // LLS1 to LLS3 repeat the LLS0 handling for indices 1 to 3 without the CAN branch; the
        // count test grows with the index (>= 2, >= 3, >= 4).
        if (llsMonitoring.hasLLS1()) {
            LLS1 llsValues = llsMonitoring.getLLS1();
            if (llsType.getValue() == LlsDataSource.DIGITAL_LLS) {
                lls = llsDigitalContainer.getSensor(1);
                if (lls != null) {
                    if (llsValues.hasLevel())
                        lls.setValue(llsValues.getLevel());
                    if (llsValues.hasStatus())
                        lls.setState(llsValues.getStatus() & 7);
                    if (llsValues.hasTemperature())
                        lls.setTemperature(llsValues.getTemperature());
                }
            } else if (llsType.getValue() == LlsDataSource.FREQ_LLS_AF) {
                llsAF = llsAFContainer.getSensor(1);
                if ((llsAF != null) && (llsCount >= 2)) {
                    if (llsValues.hasLevel())
                        llsAF.setValue(llsValues.getLevel());
                    if (llsValues.hasStatus())
                        llsAF.setState(llsValues.getStatus() & 7);
                }
            }
        }
        if (llsMonitoring.hasLLS2()) {
            LLS2 llsValues = llsMonitoring.getLLS2();
            if (llsType.getValue() == LlsDataSource.DIGITAL_LLS) {
                lls = llsDigitalContainer.getSensor(2);
                if (lls != null) {
                    if (llsValues.hasLevel())
                        lls.setValue(llsValues.getLevel());
                    if (llsValues.hasStatus())
                        lls.setState(llsValues.getStatus() & 7);
                    if (llsValues.hasTemperature())
                        lls.setTemperature(llsValues.getTemperature());
                }
            } else if (llsType.getValue() == LlsDataSource.FREQ_LLS_AF) {
                llsAF = llsAFContainer.getSensor(2);
                if ((llsAF != null) && (llsCount >= 3)) {
                    if (llsValues.hasLevel())
                        llsAF.setValue(llsValues.getLevel());
                    if (llsValues.hasStatus())
                        llsAF.setState(llsValues.getStatus() & 7);
                }
            }
        }
        if (llsMonitoring.hasLLS3()) {
            LLS3 llsValues = llsMonitoring.getLLS3();
            if (llsType.getValue() == LlsDataSource.DIGITAL_LLS) {
                lls = llsDigitalContainer.getSensor(3);
                if (lls != null) {
                    if (llsValues.hasLevel())
                        lls.setValue(llsValues.getLevel());
                    if (llsValues.hasStatus())
                        lls.setState(llsValues.getStatus() & 7);
                    if (llsValues.hasTemperature())
                        lls.setTemperature(llsValues.getTemperature());
                }
            } else if (llsType.getValue() == LlsDataSource.FREQ_LLS_AF) {
                llsAF = llsAFContainer.getSensor(3);
                if ((llsAF != null) && (llsCount >= 4)) {
                    if (llsValues.hasLevel())
                        llsAF.setValue(llsValues.getLevel());
                    if (llsValues.hasStatus())
                        llsAF.setState(llsValues.getStatus() & 7);
                }
            }
        }
        // From LLS4 onward neither the source type nor the count is checked; values always go to
        // the digital container, which must therefore exist whenever such fields arrive.
        if (llsMonitoring.hasLLS4()) {
            LLS4 llsValues = llsMonitoring.getLLS4();
            lls = llsDigitalContainer.getSensor(4);
            if (lls != null) {
                if (llsValues.hasLevel())
                    lls.setValue(llsValues.getLevel());
                if (llsValues.hasStatus())
                    lls.setState(llsValues.getStatus() & 7);
                if (llsValues.hasTemperature())
                    lls.setTemperature(llsValues.getTemperature());
            }
        }
        if (llsMonitoring.hasLLS5()) {
            LLS5 llsValues = llsMonitoring.getLLS5();
            lls = llsDigitalContainer.getSensor(5);
            if (lls != null) {
                if (llsValues.hasLevel())
                    lls.setValue(llsValues.getLevel());
                if (llsValues.hasStatus())
                    lls.setState(llsValues.getStatus() & 7);
                if (llsValues.hasTemperature())
                    lls.setTemperature(llsValues.getTemperature());
            }
        }
        if (llsMonitoring.hasLLS6()) {
            LLS6 llsValues = llsMonitoring.getLLS6();
            lls = llsDigitalContainer.getSensor(6);
            if (lls != null) {
                if (llsValues.hasLevel())
                    lls.setValue(llsValues.getLevel());
                if (llsValues.hasStatus())
                    lls.setState(llsValues.getStatus() & 7);
                if (llsValues.hasTemperature())
                    lls.setTemperature(llsValues.getTemperature());
            }
        }
        if (llsMonitoring.hasLLS7()) {
            LLS7 llsValues = llsMonitoring.getLLS7();
            lls = llsDigitalContainer.getSensor(7);
            if (lls != null) {
                if (llsValues.hasLevel())
                    lls.setValue(llsValues.getLevel());
                if (llsValues.hasStatus())
                    lls.setState(llsValues.getStatus() & 7);
                if (llsValues.hasTemperature())
                    lls.setTemperature(llsValues.getTemperature());
            }
        }
        if (llsMonitoring.hasLLS8()) {
            LLS8 llsValues = llsMonitoring.getLLS8();
            lls = llsDigitalContainer.getSensor(8);
            if (lls != null) {
                if (llsValues.hasLevel())
                    lls.setValue(llsValues.getLevel());
                if (llsValues.hasStatus())
                    lls.setState(llsValues.getStatus() & 7);
                if (llsValues.hasTemperature())
                    lls.setTemperature(llsValues.getTemperature());
            }
        }
        if (llsMonitoring.hasLLS9()) {
            LLS9 llsValues = llsMonitoring.getLLS9();
            lls = llsDigitalContainer.getSensor(9);
            if (lls != null) {
                if (llsValues.hasLevel())
                    lls.setValue(llsValues.getLevel());
                if (llsValues.hasStatus())
                    lls.setState(llsValues.getStatus() & 7);
                if (llsValues.hasTemperature())
                    lls.setTemperature(llsValues.getTemperature());
            }
        }
        if (llsMonitoring.hasLLS10()) {
            LLS10 llsValues = llsMonitoring.getLLS10();
            lls = llsDigitalContainer.getSensor(10);
            if (lls != null) {
                if (llsValues.hasLevel())
                    lls.setValue(llsValues.getLevel());
                if (llsValues.hasStatus())
                    lls.setState(llsValues.getStatus() & 7);
                if (llsValues.hasTemperature())
                    lls.setTemperature(llsValues.getTemperature());
            }
        }
        if (llsMonitoring.hasLLS11()) {
            LLS11 llsValues = llsMonitoring.getLLS11();
            lls = llsDigitalContainer.getSensor(11);
            if (lls != null) {
                if (llsValues.hasLevel())
                    lls.setValue(llsValues.getLevel());
                if (llsValues.hasStatus())
                    lls.setState(llsValues.getStatus() & 7);
                if (llsValues.hasTemperature())
                    lls.setTemperature(llsValues.getTemperature());
            }
        }
        if (llsMonitoring.hasLLS12()) {
            LLS12 llsValues = llsMonitoring.getLLS12();
            lls = llsDigitalContainer.getSensor(12);
            if (lls != null) {
                if (llsValues.hasLevel())
                    lls.setValue(llsValues.getLevel());
                if (llsValues.hasStatus())
                    lls.setState(llsValues.getStatus() & 7);
                if (llsValues.hasTemperature())
                    lls.setTemperature(llsValues.getTemperature());
            }
        }
        if (llsMonitoring.hasLLS13()) {
            LLS13 llsValues = llsMonitoring.getLLS13();
            lls = llsDigitalContainer.getSensor(13);
            if (lls != null) {
                if (llsValues.hasLevel())
                    lls.setValue(llsValues.getLevel());
                if (llsValues.hasStatus())
                    lls.setState(llsValues.getStatus() & 7);
                if (llsValues.hasTemperature())
                    lls.setTemperature(llsValues.getTemperature());
            }
        }
        if (llsMonitoring.hasLLS14()) {
            LLS14 llsValues = llsMonitoring.getLLS14();
            lls = llsDigitalContainer.getSensor(14);
            if (lls != null) {
                if (llsValues.hasLevel())
                    lls.setValue(llsValues.getLevel());
                if (llsValues.hasStatus())
                    lls.setState(llsValues.getStatus() & 7);
                if (llsValues.hasTemperature())
                    lls.setTemperature(llsValues.getTemperature());
            }
        }
        if (llsMonitoring.hasLLS15()) {
            LLS15 llsValues = llsMonitoring.getLLS15();
            lls = llsDigitalContainer.getSensor(15);
            if (lls != null) {
                if (llsValues.hasLevel())
                    lls.setValue(llsValues.getLevel());
                if (llsValues.hasStatus())
                    lls.setState(llsValues.getStatus() & 7);
                if (llsValues.hasTemperature())
                    lls.setTemperature(llsValues.getTemperature());
            }
        }
    }
    
    /**
     * Парсит данные по устройствам CAN
     * @param mon мониторинговые данные расширенных настроек 
     * @throws Throwable
     */
    private void parseCANMonitoring(ESETTINGS.Monitoring mon) throws Throwable {
        // Each fixed SPN field follows the same pattern, then the two list fields are copied, then
        // extended SPNs are matched to the slots configured in preferences. Nothing happens when
        // the CAN monitor is absent.
        CANMonitoring canValues = mon.getCANMonitoring();
        CanMonitorData canMonitorData = this.monitoringData.getCanMonitor2();
        
        if (canMonitorData != null) {
            // Stays false while the fields are rewritten and is set true only at the end; if any
            // step throws, the end is never reached and the flag stays false.
            canMonitorData.setCompleted(false);

            // Pattern for each scalar SPN: a stored 0 is first turned into 1; if the reply has the
            // field and it equals the stored value, 1 is written first; then the new value is
            // written, or 0 when the field is absent. Examples: stored 5, received 5 gives 5, 1,
            // 5; stored 0, received 0 gives 0, 1, 0; stored 7, absent gives 7, 0.
            if (canMonitorData.getSPN100() == 0)
                canMonitorData.setSPN100(1);
            if (canValues.hasSPN100()) {
                if (canMonitorData.getSPN100() == canValues.getSPN100())
                    canMonitorData.setSPN100(1);
                canMonitorData.setSPN100(canValues.getSPN100());
            } else {
                // An absent SPN always ends at 0, so after this method it cannot be told apart
                // from a received value of 0.
                canMonitorData.setSPN100(0);
            }

            if (canMonitorData.getSPN110() == 0)
                canMonitorData.setSPN110(1);
            if (canValues.hasSPN110()) {
                if (canMonitorData.getSPN110() == canValues.getSPN110())
                    canMonitorData.setSPN110(1);
                canMonitorData.setSPN110(canValues.getSPN110());
            } else {
                canMonitorData.setSPN110(0);
            }

            if (canMonitorData.getSPN1624() == 0)
                canMonitorData.setSPN1624(1);
            if (canValues.hasSPN1624()) {
                if (canMonitorData.getSPN1624() == canValues.getSPN1624())
                    canMonitorData.setSPN1624(1);
                canMonitorData.setSPN1624(canValues.getSPN1624());
            } else {
                canMonitorData.setSPN1624(0);
            }

            if (canMonitorData.getSPN174() == 0)
                canMonitorData.setSPN174(1);
            if (canValues.hasSPN174()) {
                if (canMonitorData.getSPN174() == canValues.getSPN174())
                    canMonitorData.setSPN174(1);
                canMonitorData.setSPN174(canValues.getSPN174());
            } else {
                canMonitorData.setSPN174(0);
            }

            if (canMonitorData.getSPN175() == 0)
                canMonitorData.setSPN175(1);
            if (canValues.hasSPN175()) {
                if (canMonitorData.getSPN175() == canValues.getSPN175())
                    canMonitorData.setSPN175(1);
                canMonitorData.setSPN175(canValues.getSPN175());
            } else {
                canMonitorData.setSPN175(0);
            }

            if (canMonitorData.getSPN182() == 0)
                canMonitorData.setSPN182(1);
            if (canValues.hasSPN182()) {
                if (canMonitorData.getSPN182() == canValues.getSPN182())
                    canMonitorData.setSPN182(1);
                canMonitorData.setSPN182(canValues.getSPN182());
            } else {
                canMonitorData.setSPN182(0);
            }

            if (canMonitorData.getSPN1821() == 0)
                canMonitorData.setSPN1821(1);
            if (canValues.hasSPN1821()) {
                if (canMonitorData.getSPN1821() == canValues.getSPN1821())
                    canMonitorData.setSPN1821(1);
                canMonitorData.setSPN1821(canValues.getSPN1821());
            } else {
                canMonitorData.setSPN1821(0);
            }

            if (canMonitorData.getSPN184() == 0)
                canMonitorData.setSPN184(1);
            if (canValues.hasSPN184()) {
                if (canMonitorData.getSPN184() == canValues.getSPN184())
                    canMonitorData.setSPN184(1);
                canMonitorData.setSPN184(canValues.getSPN184());
            } else {
                canMonitorData.setSPN184(0);
            }

            if (canMonitorData.getSPN1856() == 0)
                canMonitorData.setSPN1856(1);
            if (canValues.hasSPN1856()) {
                if (canMonitorData.getSPN1856() == canValues.getSPN1856())
                    canMonitorData.setSPN1856(1);
                canMonitorData.setSPN1856(canValues.getSPN1856());
            } else {
                canMonitorData.setSPN1856(0);
            }

            if (canMonitorData.getSPN190() == 0)
                canMonitorData.setSPN190(1);
            if (canValues.hasSPN190()) {
                if (canMonitorData.getSPN190() == canValues.getSPN190())
                    canMonitorData.setSPN190(1);
                canMonitorData.setSPN190(canValues.getSPN190());
            } else {
                canMonitorData.setSPN190(0);
            }

            if (canMonitorData.getSPN244() == 0)
                canMonitorData.setSPN244(1);
            if (canValues.hasSPN244()) {
                if (canMonitorData.getSPN244() == canValues.getSPN244())
                    canMonitorData.setSPN244(1);
                canMonitorData.setSPN244(canValues.getSPN244());
            } else {
                canMonitorData.setSPN244(0);
            }

            if (canMonitorData.getSPN245() == 0)
                canMonitorData.setSPN245(1);
            if (canValues.hasSPN245()) {
                if (canMonitorData.getSPN245() == canValues.getSPN245())
                    canMonitorData.setSPN245(1);
                canMonitorData.setSPN245(canValues.getSPN245());
            } else {
                canMonitorData.setSPN245(0);
            }

            if (canMonitorData.getSPN247() == 0)
                canMonitorData.setSPN247(1);
            if (canValues.hasSPN247()) {
                if (canMonitorData.getSPN247() == canValues.getSPN247())
                    canMonitorData.setSPN247(1);
                canMonitorData.setSPN247(canValues.getSPN247());
            } else {
                canMonitorData.setSPN247(0);
            }

            if (canMonitorData.getSPN250() == 0)
                canMonitorData.setSPN250(1);
            if (canValues.hasSPN250()) {
                if (canMonitorData.getSPN250() == canValues.getSPN250())
                    canMonitorData.setSPN250(1);
                canMonitorData.setSPN250(canValues.getSPN250());
            } else {
                canMonitorData.setSPN250(0);
            }

            if (canMonitorData.getSPN521() == 0) 
                canMonitorData.setSPN521(1);
            if (canValues.hasSPN521()) { 
                if (canMonitorData.getSPN521() == canValues.getSPN521())
                    canMonitorData.setSPN521(1);
                canMonitorData.setSPN521(canValues.getSPN521());
            } else {
                canMonitorData.setSPN521(0);
            }

            if (canMonitorData.getSPN522() == 0)
                canMonitorData.setSPN522(1);
            if (canValues.hasSPN522()) {
                if (canMonitorData.getSPN522() == canValues.getSPN522())
                    canMonitorData.setSPN522(1);
                canMonitorData.setSPN522(canValues.getSPN522());
            } else {
                canMonitorData.setSPN522(0);
            }

            if (canMonitorData.getSPN527() == 0)
                canMonitorData.setSPN527(1);
            if (canValues.hasSPN527()) {
                if (canMonitorData.getSPN527() == canValues.getSPN527())
                    canMonitorData.setSPN527(1);
                canMonitorData.setSPN527(canValues.getSPN527());
            } else {
                canMonitorData.setSPN527(0);
            }

            // The repeated field is copied element by element into a fresh int array through
            // unboxing, e.g. a list [3, 0, 12] becomes int[]{3, 0, 12}; an empty list gives a
            // zero-length array, whereas setAllCansZero stores three zeros.
            if (canValues.getSPN582Count() > 0) {
                int[] tmpInt = new int[canValues.getSPN582Count()];
                int i = 0;
                for (Integer el : canValues.getSPN582List()) tmpInt[i++] = el;
                canMonitorData.setSPN582(tmpInt);
            } else
                canMonitorData.setSPN582(new int[0]);

            if (canMonitorData.getSPN597() == 0)
                canMonitorData.setSPN597(1);
            if (canValues.hasSPN597()) {
                if (canMonitorData.getSPN597() == canValues.getSPN597())
                    canMonitorData.setSPN597(1);
                canMonitorData.setSPN597(canValues.getSPN597());
            } else {
                canMonitorData.setSPN597(0);
            }

            if (canMonitorData.getSPN598() == 0)
                canMonitorData.setSPN598(1);
            if (canValues.hasSPN598()) {
                if (canMonitorData.getSPN598() == canValues.getSPN598())
                    canMonitorData.setSPN598(1);
                canMonitorData.setSPN598(canValues.getSPN598());
            } else {
                canMonitorData.setSPN598(0);
            }

            if (canMonitorData.getSPN70() == 0)
                canMonitorData.setSPN70(1);
            if (canValues.hasSPN70()) {
                if (canMonitorData.getSPN70() == canValues.getSPN70())
                    canMonitorData.setSPN70(1);
                canMonitorData.setSPN70(canValues.getSPN70());
            } else {
                canMonitorData.setSPN70(0);
            }

            if (canMonitorData.getSPN91() == 0)
                canMonitorData.setSPN91(1);
            if (canValues.hasSPN91()) {
                if (canMonitorData.getSPN91() == canValues.getSPN91())
                    canMonitorData.setSPN91(1);
                canMonitorData.setSPN91(canValues.getSPN91());
            } else {
                canMonitorData.setSPN91(0);
            }

            if (canMonitorData.getSPN914() == 0)
                canMonitorData.setSPN914(1);
            if (canValues.hasSPN914()) {
                if (canMonitorData.getSPN914() == canValues.getSPN914())
                    canMonitorData.setSPN914(1);
                canMonitorData.setSPN914(canValues.getSPN914());
            } else {
                canMonitorData.setSPN914(0);
            }

            if (canMonitorData.getSPN916() == 0)
                canMonitorData.setSPN916(1);
            if (canValues.hasSPN916()) {
                if (canMonitorData.getSPN916() == canValues.getSPN916())
                    canMonitorData.setSPN916(1);
                canMonitorData.setSPN916(canValues.getSPN916());
            } else {
                canMonitorData.setSPN916(0);
            }

            // Same copy as for SPN582: a fresh array when entries arrive, a zero-length array
            // otherwise.
            if (canValues.getSPN928Count() > 0) {
                int[] tmpInt = new int[canValues.getSPN928Count()];
                int i = 0;
                for (Integer el : canValues.getSPN928List()) tmpInt[i++] = el;
                canMonitorData.setSPN928(tmpInt);
            }
            else
                canMonitorData.setSPN928(new int[0]);

            // обнуляем данные по CAN EXTEND
            canMonitorData.clearExtended();


            // если NumberCount>0 и ValueCount>0 и NumberCount==ValueCount
            if ((canValues.getSPNNumberCount() > 0)
                    && (canValues.getSPNValueCount() > 0)
                    && (canValues.getSPNNumberCount() == canValues.getSPNValueCount())) {

                // перебираем пользовательские CAN из настроек
                outerspn:
                for (Map.Entry<Integer, CANParameter> el : this.preferences.getPart(CANPreference2.class).getList()
                        .getExtendedList().entrySet()) {
                    // Position in the received SPN number list, used to fetch the value at the
                    // same position in the value list; restarted for each configured slot.
                    int i = 0;
                    // Extended values are matched only when the number and value lists are
                    // non-empty and equally long; for each configured slot the received numbers
                    // are scanned until one equals the slot's SPN. Example: numbers [190, 84],
                    // values [1500, 60], slot 27 configured with SPN 84: i=0 fails, i=1 matches
                    // and setValue27(60) is called.
                    for (Integer spn : canValues.getSPNNumberList()) {
                        // The value is fetched before the comparison on each step, so the two
                        // lists must stay aligned position by position; the equal-count check
                        // above keeps this index in range.
                        Long spnValue = canValues.getSPNValueList().get(i);
                        if (spn == el.getValue().getSpn()) {
                            // The preference key is the slot number; only keys 26 to 49 have a
                            // setter on the CAN monitor.
                            switch (el.getKey()) {
                                case 26:
                                    canMonitorData.setValue26(spnValue);
                                    // A match ends the scan for this slot, so when the same SPN
                                    // number is received twice only its first value is used.
                                    continue outerspn;
                                case 27:
                                    canMonitorData.setValue27(spnValue);
                                    continue outerspn;
                                case 28:
                                    canMonitorData.setValue28(spnValue);
                                    continue outerspn;
                                case 29:
                                    canMonitorData.setValue29(spnValue);
                                    continue outerspn;
                                case 30:
                                    canMonitorData.setValue30(spnValue);
                                    continue outerspn;
                                case 31:
                                    canMonitorData.setValue31(spnValue);
                                    continue outerspn;
                                case 32:
                                    canMonitorData.setValue32(spnValue);
                                    continue outerspn;
                                case 33:
                                    canMonitorData.setValue33(spnValue);
                                    continue outerspn;
                                case 34:
                                    canMonitorData.setValue34(spnValue);
                                    continue outerspn;
                                case 35:
                                    canMonitorData.setValue35(spnValue);
                                    continue outerspn;
                                case 36:
                                    canMonitorData.setValue36(spnValue);
                                    continue outerspn;
                                case 37:
                                    canMonitorData.setValue37(spnValue);
                                    continue outerspn;
                                case 38:
                                    canMonitorData.setValue38(spnValue);
                                    continue outerspn;
                                case 39:
                                    canMonitorData.setValue39(spnValue);
                                    continue outerspn;
                                case 40:
                                    canMonitorData.setValue40(spnValue);
                                    continue outerspn;
                                case 41:
                                    canMonitorData.setValue41(spnValue);
                                    continue outerspn;
                                case 42:
                                    canMonitorData.setValue42(spnValue);
                                    continue outerspn;
                                case 43:
                                    canMonitorData.setValue43(spnValue);
                                    continue outerspn;
                                case 44:
                                    canMonitorData.setValue44(spnValue);
                                    continue outerspn;
                                case 45:
                                    canMonitorData.setValue45(spnValue);
                                    continue outerspn;
                                case 46:
                                    canMonitorData.setValue46(spnValue);
                                    continue outerspn;
                                case 47:
                                    canMonitorData.setValue47(spnValue);
                                    continue outerspn;
                                case 48:
                                    canMonitorData.setValue48(spnValue);
                                    continue outerspn;
                                case 49:
                                    canMonitorData.setValue49(spnValue);
                                    continue outerspn;
                                // A matching SPN whose key lies outside 26 to 49 is dropped
                                // without storing anything.
                                default:
                                    continue outerspn;
                            }
                        }
                        // Advances only on a mismatch; a match leaves the inner loop through
                        // continue outerspn instead.
                        i++;
                    }
                }

            }

            // Marks the CAN data as complete for this poll; extended slots without a match keep
            // the cleared state set by clearExtended above.
            canMonitorData.setCompleted(true);
        }
    }
    
    /**
     * Парсит данные по GPS
     * @param mon мониторинговые данные расширенных настроек 
     * @param extData контейнер мониторинговых данных расширенных настроек 
     * @throws Throwable
     */
    private void parseGPSMonitoring(ESETTINGS.Monitoring mon, ExtStnMonitor extData) throws Throwable
    {
        GPSMonitoring gpsMonitoring = mon.getGPSMonitoring();
        // Without a Gps part no GPS field is applied, the speed routing for mode 0 is skipped too,
        // and the absence is reported through Funcs.SystemOut.
        Gps gps = this.monitoringData.getMonitoringPart(Gps.class);
       
        if (gps!= null) {
            // для каждого поля: если он есть, то устанавливаем его значение.
            if (gpsMonitoring.hasSpeedGPS()) {
                // Speed arrives in tenths: a raw 567 becomes 56.7.
                gps.setSpeed((double) gpsMonitoring.getSpeedGPS() / 10.0d);
                SpeedImpulseCount impCount = this.monitoringData.getMonitoringPart(SpeedImpulseCount.class);
                Speed speed = this.preferences.getPart(Speed.class);
                // In speed mode 0 the impulse counter gets the GPS speed truncated by the int
                // cast, 56.7 becoming 56; it reads the value just stored in gps, so this must
                // follow setSpeed.
                if (speed.getMode() == 0 && impCount != null)
                    impCount.setData((int) gps.getSpeed());
            }
            // The byte cast keeps only the low eight bits, so a count above 127 turns negative,
            // e.g. 130 becomes -126.
            if (gpsMonitoring.hasSatsGPS()) gps.setSatellitesCount((byte) gpsMonitoring.getSatsGPS());
            // Coordinates arrive as integer degrees times 10^7: a raw 557558000 becomes 55.7558;
            // longitude below uses the same scale.
            if (gpsMonitoring.hasLatGPS()) gps.setLatitude((double) gpsMonitoring.getLatGPS() / 10000000.d);
            if (gpsMonitoring.hasLonGPS()) gps.setLongitude((double) gpsMonitoring.getLonGPS() / 10000000.d);
            // The raw time value is converted by Funcs.getDateFromEvvalix; the same conversion
            // serves the RTC time and the server connection times in this class.
            if (gpsMonitoring.hasTimeGPS()) gps.setDate(Funcs.getDateFromEvvalix(gpsMonitoring.getTimeGPS()));
            // Altitude and, on the next line, direction both arrive in tenths: a raw 1234 becomes
            // 123.4.
            if (gpsMonitoring.hasAltGPS()) gps.setAlt((double) gpsMonitoring.getAltGPS() / 10.0d);
            if (gpsMonitoring.hasDirGPS()) gps.setDir(gpsMonitoring.getDirGPS() / 10.0d);
          
        } else
            Funcs.SystemOut(this, "mon Gps=" + gps);
    }
    
    /**
     * Парсит данные по пассажирам и датчикам
     * @param mon мониторинговые данные расширенных настроек 
     * @param extData контейнер мониторинговых данных расширенных настроек 
     * @throws Throwable
     */
    private void parsePeripheralMonitoring(ESETTINGS.Monitoring mon, ExtStnMonitor extData) throws Throwable
    {
        // Passenger, door, tachograph, driver card and temperature data go to extData when it
        // exists; the remaining values go to separate monitoring parts, each checked for null on
        // its own, so a missing extData does not stop them.
        PeripheralMonitoring pm = mon.getPeripheralMonitoring();
         
            // Missing passenger and door fields are reported; the other missing fields are skipped
            // silently and keep their previous values.
            if (extData != null)
            {
                if (pm.hasPassengerIn()) extData.setPassengerIn(pm.getPassengerIn());
                else  Funcs.SystemOut(this, "mon NO PassengerIn");
                if (pm.hasPassengerOut()) extData.setPassengerOut(pm.getPassengerOut());
                else  Funcs.SystemOut(this, "mon NO PassengerOut");
                if (pm.hasDoorsMask()) extData.setDoorsMask(pm.getDoorsMask());
                else  Funcs.SystemOut(this, "mon NO DoorsMask");
                // The reply's TMPSCorrectness field is stored as the TPMS status.
                if (pm.hasTMPSCorrectness()) extData.setTpmsStatus(pm.getTMPSCorrectness());
                if (pm.hasTachoStatus()) extData.setTachoStatus(pm.getTachoStatus());
                if (pm.hasDriverCardID0()) extData.setDriverCardId0(pm.getDriverCardID0().toStringUtf8());
                // The raw value is widened to long before adding the fixed offset 1230768000 and
                // multiplying by 1000, so the result cannot overflow int; a raw 100 becomes
                // 1230768100000. The second card's date below uses the same formula.
                if (pm.hasDDDSavingDate0()) extData.setDddSavingDate0(((long) pm.getDDDSavingDate0() + 1230768000) * 1000);
                if (pm.hasDriverCardID1()) extData.setDriverCardId1(pm.getDriverCardID1().toStringUtf8());
                if (pm.hasDDDSavingDate1()) extData.setDddSavingDate1(((long) pm.getDDDSavingDate1() + 1230768000) * 1000);
                if (pm.hasDriverStatus()) extData.setDriverStatus(pm.getDriverStatus());
                // Lists are replaced only when non-empty; an empty list in the reply leaves the
                // previous identifiers and values in place.
                if (pm.getTempSensIDCount() > 0) extData.setTempSensIdList(pm.getTempSensIDList());
                if (pm.getTempValueCount() > 0) extData.setTempSensValueList(pm.getTempValueList());
                // Called on each peripheral update with extData, after both lists are set, so it
                // sees this poll's lists or the kept ones.
                extData.tempSensorProcessor(true);
            }
        
          

            DriverStatus ds = this.monitoringData.getMonitoringPart(DriverStatus.class);
            // Pattern used from here on: update only when both the part and the field exist;
            // report only when the part is missing, not when the field is.
            if (ds != null && pm.hasDriverStatus()) ds.setStatus(pm.getDriverStatus());
            else if (ds == null) Funcs.SystemOut(this, "mon DriverStatus="
                    + ds);
                
            RPMResult rpmRes = this.monitoringData.getMonitoringPart(RPMResult.class);
            if (rpmRes != null && pm.hasRPM()) rpmRes.setData(pm.getRPM());
            else if (rpmRes == null) Funcs.SystemOut(this, "mon RPMResult="
                    + rpmRes);
                
            SpeedImpulseCount impCount = this.monitoringData.getMonitoringPart(SpeedImpulseCount.class);
            Speed speed = this.preferences.getPart(Speed.class);
            // Speed mode 2 sends the peripheral speed to the impulse counter; the Speed part is
            // used unchecked here, as in the GPS and UNI6 paths.
            if (speed.getMode() == 2 && impCount != null && pm.hasSpeed()) impCount.setData(pm.getSpeed());

            SpeedResult speedRes = this.monitoringData.getMonitoringPart(SpeedResult.class);
            // SpeedResult takes the peripheral speed regardless of the speed mode.
            if (speedRes != null && pm.hasSpeed()) speedRes.setData(pm.getSpeed());
            else if (speedRes == null) Funcs.SystemOut(this, "mon SpeedResult="
                    + speedRes);

            RPMImpulseCount rpmImpCount = this.monitoringData.getMonitoringPart(RPMImpulseCount.class);
            if (rpmImpCount != null && pm.hasRPMImp()) rpmImpCount.setData(pm.getRPMImp());
            else if (rpmImpCount == null) Funcs.SystemOut(this, "mon RPMImpulseCount="
                    + rpmImpCount);
            
            IButtonId iButtonId = this.monitoringData.getUniversalMonitoring().getPart(IButtonId.class);
            if (iButtonId != null && pm.hasIButtonID()) iButtonId.setValue(pm.getIButtonID());
            
            AccelerometerInfo accel = this.monitoringData.getUniversalMonitoring().getPart(AccelerometerInfo.class);
            // Positions are scaled by 100 and truncated: 0.987 gives 98 and -0.5 gives -50. Once
            // the count is above zero, indices 0 to 2 are read, so a list with fewer than three
            // entries throws and parse catches it after the earlier axes were set.
            if (accel != null && pm.getAccelPosCount() > 0) {
                accel.setX((int) (pm.getAccelPos(0) * 100f));
                accel.setY((int) (pm.getAccelPos(1) * 100f));
                accel.setZ((int) (pm.getAccelPos(2) * 100f));
            } else if (accel == null) Funcs.SystemOut(this, "mon AccelerometerInfo="
                    + accel);
    }
    
    /**
     * Парсит данные по устройству
     * @param mon мониторинговые данные расширенных настроек 
     * @param extData контейнер мониторинговых данных расширенных настроек 
     * @throws Throwable
     */
    private void parseDeviceMonitoring(ESETTINGS.Monitoring mon, ExtStnMonitor extData) throws Throwable
    {
        DeviceMonitoring dev = mon.getDeviceMonitoring();
        
        if (extData != null)
        { 
            // Accelerometer vectors replace extData's only when the reply's lists are non-empty;
            // the status is copied when present.
            if (dev.getAccelFwdVectCount() > 0) extData.setAccelFwdVect(dev.getAccelFwdVectList());
            if (dev.getAccelDownVectCount() > 0) extData.setAccelDwnVect(dev.getAccelDownVectList());
            if (dev.hasAccelStatus()) extData.setAccelStatus(dev.getAccelStatus());
        }
       
        // A missing SDCard part is reported; card type and size are otherwise applied each when
        // present.
        SDCard sd = this.monitoringData.getMonitoringPart(SDCard.class);
        if (sd != null)
        { 
            if (dev.hasSDCardType()) sd.setType(dev.getSDCardType());
            if (dev.hasSDCardSize()) sd.setSize(dev.getSDCardSize());
        } else Funcs.SystemOut(this, "mon SDCard=" + sd);
        
        MonitoringFlags flags = this.monitoringData.getMonitoringPart(MonitoringFlags.class);
        // MonFlg packs ten booleans into bits 0 to 9; e.g. 0x205 (bits 0, 2 and 9) sets ignition,
        // GPS valid and transfer in progress and clears the other seven. The flags change only
        // when the field is present.
        if (dev.hasMonFlg() && flags != null) {
            flags.setIgnition(((dev.getMonFlg() & 0x1)==1));
            // Shifts bind tighter than &, so each test reads (monFlg >>> n) & 1.
            flags.setSiren((dev.getMonFlg() >>> 0x1 & 0x1) ==1);
            flags.setGpsValid((dev.getMonFlg() >>> 0x2 & 0x1) ==1);
            flags.setGsmAvailable((dev.getMonFlg() >>> 0x3 & 0x1) ==1);
            flags.setGprsActive((dev.getMonFlg() >>> 0x4 & 0x1) ==1);
            flags.setRoaming((dev.getMonFlg() >>> 0x5 & 0x1) ==1);
            flags.setGpsSupply((dev.getMonFlg() >>> 0x6 & 0x1) ==1);
            flags.setGsmSupply((dev.getMonFlg() >>> 0x7 & 0x1) ==1);
            flags.setRs485Supply((dev.getMonFlg() >>> 0x8 & 0x1) ==1);
            flags.setTransferInProgress((dev.getMonFlg() >>> 0x9 & 0x1) ==1);
        }
          
        Flags deviceFlags = this.monitoringData.getUniversalMonitoring().getPart(Flags.class);
        if (dev.hasFlagDev() && deviceFlags != null) {
            // FlagDev holds six booleans in bits 0 to 5, a two-bit state in bits 6 and 7 and one
            // more boolean in bit 8. Example: 0x181 gives alert button true, state (0x181 >> 6) &
            // 3 = 2 and data gathering blocking true, all others false.
            int f = dev.getFlagDev();
            deviceFlags.setAlertButtonState((f & 0x1) == 1);
            deviceFlags.setGsmButton((f >> 0x1 & 0x1) == 1);
            deviceFlags.setBodyOpened((f >> 0x2 & 0x1) == 1);
            deviceFlags.setInternalAccumulatorChargeState((f >> 0x3 & 0x1) == 1);
            deviceFlags.setUseInternalAccumulator((f >> 0x4 & 0x1) == 1);
            deviceFlags.setHeatSimOn((f >> 0x5 & 0x1) == 1);
            deviceFlags.setState(f >> 0x6 & 0x3);
            deviceFlags.setDataGatheringBlocking((f >> 0x8 & 0x1) == 1);
        } else if (deviceFlags == null) Funcs.SystemOut(this, "mon Flags="
                + deviceFlags);
        
        Temperature t = this.monitoringData.getMonitoringPart(Temperature.class);
        // Temperature here and voltage below are passed through Funcs.round with 2; each is
        // skipped when its part or field is missing.
        if (t != null && dev.hasTemper()) t.setTemperature(Funcs.round(dev.getTemper(), 2));
        
        HardwareTime h = this.monitoringData.getMonitoringPart(HardwareTime.class);
        // RTC time uses the same Funcs.getDateFromEvvalix conversion as GPS time.
        if (h != null && dev.hasTimeRTC()) h.setDate(Funcs.getDateFromEvvalix(dev.getTimeRTC()));
        
        OnboardVoltage v = this.monitoringData.getMonitoringPart(OnboardVoltage.class);
        if (v!= null && dev.hasVoltage()) v.setVoltage(Funcs.round(dev.getVoltage(), 2));
        else if (v== null) Funcs.SystemOut(this, "mon OnboardVoltage="
                + v);
        
        InternalAccumulatorMonitor battery = this.monitoringData.getUniversalMonitoring().getPart(InternalAccumulatorMonitor.class);
        // Ubat is copied as received, without the rounding applied to voltage and temperature.
        if (battery != null && dev.hasUbat()) battery.setValue(dev.getUbat());
    }
    
    /**
     * Парсит данные по архиву
     * @param mon мониторинговые данные расширенных настроек 
     * @param extData контейнер мониторинговых данных расширенных настроек 
     * @throws Throwable
     */
    private void parseArchiveMonitoring(ESETTINGS.Monitoring mon,ExtStnMonitor extData) throws Throwable
    {
        ArchiveMonitoring arch = mon.getArchiveMonitoring();
        // ArchEndNN feeds both the last archive record number in extData and the used amount in
        // ArchiveInfo; the two updates are independent of each other.
        if (extData != null && arch.hasArchEndNN()) extData.setLastArchRecNum(arch.getArchEndNN());
       
        
        ArchiveInfo ai = this.monitoringData.getUniversalMonitoring().getPart(ArchiveInfo.class);
        if(ai != null)
        {
            if (arch.hasArchEndNN()) ai.setUsed(arch.getArchEndNN());
        } else  Funcs.SystemOut(this, "mon ArchiveCapacity="
                + ai);
    }
    
    /**
     * Парсит данные по мобильной сети
     * @param mon мониторинговые данные расширенных настроек 
     * @param extData контейнер мониторинговых данных расширенных настроек 
     * @throws Throwable
     */
    private void parseGSMMonitoring(ESETTINGS.Monitoring mon, ExtStnMonitor extData) throws Throwable
    {
        GSMMonitoring gsm = mon.getGSMMonitoring();
         
        
        MobileOperatorName op = this.monitoringData.getMonitoringPart(MobileOperatorName.class);
        // The operator name is decoded as UTF-8 from the message bytes.
        if (op != null && gsm.hasGSMOpName()) op.setName(gsm.getGSMOpName().toStringUtf8());
        else if (op == null) Funcs.SystemOut(this, "mon MobileOperatorName="
                + op);
        
        // A missing MobileOperatorName part is reported here a second time, once for each of its
        // two fields.
        if (op != null && gsm.hasIMEI()) op.setImei(gsm.getIMEI());
        else if (op == null) Funcs.SystemOut(this, "mon MobileOperatorName="
                + op);
        
        MobileNetworkLevel level = this.monitoringData.getMonitoringPart(MobileNetworkLevel.class);
        // The byte cast keeps only the low eight bits of the level.
        if (level != null && gsm.hasGSMLevel()) level.setLevel((byte) gsm.getGSMLevel());
        else if (level == null) Funcs.SystemOut(this, "mon MobileNetworkLevel="
                + level);
        
        // SIM status and PPP traffic counters go only to extData and are skipped when it is null.
        if (extData != null)
        {
            if (gsm.hasSIMSTATUS()) extData.setSimStatus(gsm.getSIMSTATUS());
            if (gsm.hasPppTrfInp()) extData.setPppTrafIn(gsm.getPppTrfInp());
            if (gsm.hasPppTrfOut()) extData.setPppTrafOut(gsm.getPppTrfOut());
        }
    }
    
    /**
     * Парсит данные по ком-серверу
     * @param mon мониторинговые данные расширенных настроек 
     * @param extData контейнер мониторинговых данных расширенных настроек 
     * @throws Throwable
     */
    private void parseServerMonitoring(ESETTINGS.Monitoring mon, ExtStnMonitor extData) throws Throwable
    {
        ServerMonitoring s = mon.getServerMonitoring();

        // The transmitted-records part is touched only when ArchSent is present, and its absence
        // is reported only in that case.
        if (s.hasArchSent()) {
            RecordsTransmitted tArch = this.monitoringData.getMonitoringPart(RecordsTransmitted.class);
            if (tArch != null) tArch.setData(s.getArchSent());
            else Funcs.SystemOut(this, "arInfo=" + tArch);
        }

        LastConnection lastCon = this.monitoringData.getUniversalMonitoring().getPart(LastConnection.class);
        if (lastCon != null) {
            // The connection time goes through Funcs.getDateFromEvvalix and is stored as its
            // getTime() result; IP and port are applied separately when present.
            if (s.hasTimeLastCon()) lastCon.setTime(Funcs.getDateFromEvvalix(s.getTimeLastCon()).getTime());
            if (s.hasIPAdrLastCon()) lastCon.setIp(s.getIPAdrLastCon());
            if (s.hasPortLastCon()) lastCon.setPort(s.getPortLastCon());
        } else Funcs.SystemOut(this, "lastConn=" + lastCon);

        if (extData != null)
        {
            // Session time and the two Egts values go only to extData.
            if (s.hasCSTimeSsn()) extData.setCsTimeSsn(s.getCSTimeSsn());
            if (s.hasEgtsNN()) extData.setEgtsNum(s.getEgtsNN());
            if (s.hasEgtsODM()) extData.setEgtsOdm(s.getEgtsODM());
        }
        
        ArchiveInfo archiveInfo = this.monitoringData.getUniversalMonitoring().getPart(ArchiveInfo.class);
        if (archiveInfo != null)
        {
            // Raw status numbers for both servers are converted through
            // ComServerConnectionStatus.fromValue before being stored.
            if (s.hasCS1CommStatus()) archiveInfo.setCs1CommStatus(ComServerConnectionStatus.fromValue(s.getCS1CommStatus()));
            if (s.hasCS2CommStatus()) archiveInfo.setCs2CommStatus(ComServerConnectionStatus.fromValue(s.getCS2CommStatus()));

            if (s.hasCS1NotSentRecsAmount()) archiveInfo.setCs1NotSentRecsAmount(s.getCS1NotSentRecsAmount());
            if (s.hasCS2NotSentRecsAmount()) archiveInfo.setCs2NotSentRecsAmount(s.getCS2NotSentRecsAmount());

            // TimeLastCon serves both LastConnection above and the first server's time here; the
            // second server has its own field.
            if (s.hasTimeLastCon()) archiveInfo.setTimeLastConCS1(Funcs.getDateFromEvvalix(s.getTimeLastCon()).getTime());
            if (s.hasTimeLastConCS2()) archiveInfo.setTimeLastConCS2(Funcs.getDateFromEvvalix(s.getTimeLastConCS2()).getTime());
        }
    }
    
    /**
     * Fewer than three available bytes count as an empty reply and are reported as success without
     * touching extSettings or the monitoring data.
     */
    @Override
    public void readExternal(ObjectInput input) throws IOException, ClassNotFoundException
    {
        try
        {
            // если байт больше 2, то читаем код ответа
            if (input.available() > 2) {
                // This first byte is read and discarded; its value is never checked.
                input.read();
                // длина меньше нуля не может быть
                int length = input.read() | input.read() << 8;

                // The two bytes read just above combine low byte first, since << binds tighter
                // than | and Java evaluates the left read first: bytes 0x2C and 0x01 give 300. The
                // value only gates parsing; the payload size comes from available(), not from it.
                if (length > 0) {
                    // Everything still available is read with a single read call.
                    byte[] dataBuffer = new byte[input.available()];
                    input.read(dataBuffer);
                    // Three more leading bytes are dropped before the protobuf bytes. With fewer
                    // than three left the array size is negative, the exception is caught below
                    // and ERROR_PARSING is set.
                    byte[] pBuffer = new byte[dataBuffer.length-3];
                    for (int i = 3; i < dataBuffer.length; i++)
                        pBuffer[i-3] = dataBuffer[i];

                    // parseFrom throws on malformed bytes, which leads to ERROR_PARSING;
                    // extSettings then keeps its previous message and parse is not called.
                    this.extSettings = ESETTINGS.parseFrom(pBuffer);

                    // парсим данные заданного формата
                    parse();
                }
            }
                
            // Also reached when nothing was parsed or when a section failed inside parse, since
            // parse swallows its own exceptions.
            setError(CommandErrorCode.ERROR_SUCCESS);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            setError(CommandErrorCode.ERROR_PARSING);
        }
    }

    /**
     * Обнуляет значения всех CAN
     * @throws Throwable
     */
    private void setAllCansZero() throws Throwable
    {
        CanMonitorData canMonitorData = this.monitoringData.getCanMonitor2();
        // Both list fields receive this same three-zero array, not the zero-length arrays
        // parseCANMonitoring stores when no list entries arrive.
        int[] tmpInt = {0, 0, 0};
        if (canMonitorData != null) {

            // Same completed-flag bracketing as in parseCANMonitoring, so readers see false while
            // the reset is in progress.
            canMonitorData.setCompleted(false);

            // Each scalar SPN is set to 1 and then to 0, ending at the same 0 that
            // parseCANMonitoring gives an absent field.
            canMonitorData.setSPN100(1);
            canMonitorData.setSPN110(1);
            canMonitorData.setSPN1624(1);
            canMonitorData.setSPN174(1);
            canMonitorData.setSPN175(1);
            canMonitorData.setSPN182(1);
            canMonitorData.setSPN1821(1);
            canMonitorData.setSPN184(1);
            canMonitorData.setSPN1856(1);
            canMonitorData.setSPN190(1);
            canMonitorData.setSPN244(1);
            canMonitorData.setSPN245(1);
            canMonitorData.setSPN247(1);
            canMonitorData.setSPN250(1);
            canMonitorData.setSPN521(1);
            canMonitorData.setSPN522(1);
            canMonitorData.setSPN527(1);
            canMonitorData.setSPN597(1);
            canMonitorData.setSPN598(1);
            canMonitorData.setSPN70(1);
            canMonitorData.setSPN91(1);
            canMonitorData.setSPN914(1);
            canMonitorData.setSPN916(1);

            canMonitorData.setSPN100(0);
            canMonitorData.setSPN110(0);
            canMonitorData.setSPN1624(0);
            canMonitorData.setSPN174(0);
            canMonitorData.setSPN175(0);
            canMonitorData.setSPN182(0);
            canMonitorData.setSPN1821(0);
            canMonitorData.setSPN184(0);
            canMonitorData.setSPN1856(0);
            canMonitorData.setSPN190(0);
            canMonitorData.setSPN244(0);
            canMonitorData.setSPN245(0);
            canMonitorData.setSPN247(0);
            canMonitorData.setSPN250(0);
            canMonitorData.setSPN521(0);
            canMonitorData.setSPN522(0);
            canMonitorData.setSPN527(0);

            canMonitorData.setSPN582(tmpInt);
            canMonitorData.setSPN597(0);
            canMonitorData.setSPN598(0);
            canMonitorData.setSPN70(0);
            canMonitorData.setSPN91(0);
            canMonitorData.setSPN914(0);
            canMonitorData.setSPN916(0);

            canMonitorData.setSPN928(tmpInt);

            // clear extended CAN values
            canMonitorData.clearExtended();

            // Extended slots are cleared just above, before the flag goes back to true.
            canMonitorData.setCompleted(true);
        }
    }
    
    /**
     * Request frame: two-byte length, two-byte type, then the serialized ESETTINGS message.
     */
    public void writeExternal(ObjectOutput output) throws IOException
    {
        // получаем дефолтные мониторинговые данные расширенных настроек 
        ESETTINGS.Builder b = ESETTINGS.newBuilder();
        // Only the monitoring block is filled; its contents come from
        // ExtDefaultMonitoring.createDefaultMonitoring.
        b.setMonitoring(ExtDefaultMonitoring.createDefaultMonitoring());
        
        // записываем размер дефолтных мониторинговых данных расширенных настроек 
        byte[] pBuffer = b.build().toByteArray();
        // The length counts the payload plus the two type bytes; a 10-byte payload gives 12.
        int messageLength = pBuffer.length + 2; // ( 2 bytes includes messageType)
        // The array is messageLength + 4 bytes, but only the first pBuffer.length + 4 are filled,
        // so the last two bytes stay zero; with a 10-byte payload it is 16 bytes long, bytes 14
        // and 15 being zero.
        byte[] buffer = new byte[messageLength + 4];
        // Low byte first: a length of 300 is written as 44 then 1. Only 16 bits are kept, so
        // higher bits of a larger length are lost.
        buffer[0] = (byte) (messageLength & 0x00FF);
        buffer[1] = (byte) (messageLength >>> 8 & 0x00FF);
        
        // записываем тип данных (в данном случае мониторинговые данные расширенных настроек - это 2)
        buffer[2] = 0x2;
        // The type word 2 follows the same low-byte-first order as the length.
        buffer[3] = 0x0;
        
        // записываем содержимое дефолтных мониторинговых данных расширенных настроек
        for (int i = 0; i < pBuffer.length; i++)
            buffer[i + 4] = pBuffer[i];
        
        // The whole array goes out in one write, trailing zero bytes included.
        output.write(buffer);
    }

}
