/*
 * Holds the data sources that the monitors bind to: archive info, diagnostics, bootloader and
 * firmware versions, the monitoring container, the universal monitoring parts, and CAN and
 * external data. It is filled through the setters before the monitors are bound. Each getter
 * returns the field as last set, or null if it was never set.
 */
package ru.evvalix.configurator.terminal.workflow.monitors;

import ru.evvalix.configurator.terminal.core.IStandartCommandData;
import ru.evvalix.configurator.terminal.core.data.DataBootloaderVersion;
import ru.evvalix.configurator.terminal.core.data.DataFirmwareVersion;
import ru.evvalix.configurator.terminal.workflow.data.DataArchiveInfo;
import ru.evvalix.configurator.terminal.workflow.data.DataCanInfo;
import ru.evvalix.configurator.terminal.workflow.data.DataRunDiagnostics;
import ru.evvalix.configurator.terminal.workflow.monitoringdata.CanMonitorData;
import ru.evvalix.configurator.terminal.workflow.monitoringdata.Monitoring;
import ru.evvalix.configurator.terminal.workflow.universalcommand.PartsContainer;

public class MonitoringData
{
    private Monitoring monitoring;
    
    private DataArchiveInfo archiveInfo;

    /** Данные результатов самодиагностического теста. */
    private DataRunDiagnostics diagnostics;
    
    private DataBootloaderVersion bootloaderVersion;
    private DataFirmwareVersion firmwareVersion;

    /**
     * Container of universal monitoring parts, from which monitors fetch parts such as the inputs
     * container or Flags by their class.
     */
    private PartsContainer universalMonitoring;

    /** Данные CAN. */
    private DataCanInfo canData;

    /** Данные CAN. */
    private CanMonitorData canMonitor2;

    /** Вывод информации от STN1110 */
    private ExtStnMonitor extData;

    public Monitoring getMonitoring()
    {
        return monitoring;
    }

    public void setMonitoring(Monitoring monitoring)
    {
        this.monitoring = monitoring;
    }

    /**
     * Delegates to the monitoring container, so setMonitoring must be called first; with no
     * container this throws a NullPointerException. The type parameter returns the part already
     * typed, as in getMonitoringPart(MobileOperatorName.class).
     */
    public <T extends IStandartCommandData> T getMonitoringPart( Class<T> monitoringPart )
    {
        return monitoring.getPart( monitoringPart );
    }

    public DataArchiveInfo getArchiveInfo()
    {
        return archiveInfo;
    }

    public void setArchiveInfo(DataArchiveInfo archiveInfo)
    {
        this.archiveInfo = archiveInfo;
    }

    public DataRunDiagnostics getDiagnostics() 
    {
        return diagnostics;
    }

    public void setDiagnostics(DataRunDiagnostics diagnostics) 
    {
        this.diagnostics = diagnostics;
    }

    public DataBootloaderVersion getBootloaderVersion()
    {
        return bootloaderVersion;
    }
    
    public void setBootloaderVersion(DataBootloaderVersion bootloaderVersion)
    {
        this.bootloaderVersion = bootloaderVersion;
    }
    
    public DataFirmwareVersion getFirmwareVersion()
    {
        return firmwareVersion;
    }
    
    public void setFirmwareVersion(DataFirmwareVersion firmwareVersion)
    {
        this.firmwareVersion = firmwareVersion;
    }

    public PartsContainer getUniversalMonitoring()
    {
        return universalMonitoring;
    }

    public void setUniversalMonitoring(PartsContainer universalMonitoring)
    {
        this.universalMonitoring = universalMonitoring;
    }

    public DataCanInfo getCanData()
    {
        return canData;
    }
    
    public void setCanData(DataCanInfo canData)
    {
        this.canData = canData;
    }
    
    public ExtStnMonitor getExtData() 
    {
        return extData;
    }
    
    public void setExtData(ExtStnMonitor extData) 
    {
        this.extData = extData;
    }
    
    public CanMonitorData getCanMonitor2() 
    {
        return canMonitor2;
    }
    
    public void setCanMonitor2(CanMonitorData canMonitor2) 
    {
        this.canMonitor2 = canMonitor2;
    }
    
}
