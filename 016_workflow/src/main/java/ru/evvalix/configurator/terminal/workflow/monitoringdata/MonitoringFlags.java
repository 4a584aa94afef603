package ru.evvalix.configurator.terminal.workflow.monitoringdata;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import ru.evvalix.configurator.terminal.core.IStandartCommandData;
import ru.evvalix.configurator.terminal.core.data.AbstractCommandData;

/**
 * Класс для обработки результата получения текущих данных мониторинга
 * устройства.
 */
public class MonitoringFlags
        extends AbstractCommandData
        implements IStandartCommandData
{
    /** Флаг зажигания. */
    private boolean ignition;

    /** Флаг сирены. */
    private boolean siren;

    /** Флаг корректности gps. */
    private boolean gpsValid;

    /** Флаг доступности сети GSM. */
    private boolean gsmAvailable;

    /** Флаг активности сесии GPRS. */
    private boolean gprsActive;

    /** Флаг роуминга сети. */
    private boolean roaming;

    /** Флаг питания GPS. */
    private boolean gpsSupply;

    /** Флаг питания GSM. */
    private boolean gsmSupply;

    /** Флаг питания RS485. */
    private boolean rs485Supply;

    /** Флаг процесса передачи данных. */
    private boolean transferInProgress;

    /**
     * Флаг зажигания
     *
     * @return флаг зажигания
     */
    public boolean isIgnition()
    {
        return ignition;
    }

    /**
     * Установка значения флага зажигания
     *
     * @param ignition флаг зажигания
     */
    public void setIgnition(boolean ignition)
    {
        // The old value is captured before assignment so the change event carries both values;
        // PropertyChangeSupport fires nothing when old and new are equal.
        boolean oldIgnition = this.ignition;
        this.ignition = ignition;
        propertyChangeSupport.firePropertyChange("ignition", oldIgnition,
                ignition);
    }

    /**
     * Флаг сирены
     *
     * @return флаг сирены
     */
    public boolean isSiren()
    {
        return siren;
    }

    /**
     * Установка знаечния флага сирены
     *
     * @param siren флаг сирены
     */
    public void setSiren(boolean siren)
    {
        boolean oldSiren = this.siren;
        this.siren = siren;
        propertyChangeSupport.firePropertyChange("siren", oldSiren, siren);
    }

    /**
     * Флаг корректности GPS.
     *
     * @return флаг корректности GPS
     */
    public boolean isGpsValid()
    {
        return gpsValid;
    }

    /**
     * Установка значения флага корректности GPS.
     *
     * @param gpsValid новое значение флага корректности GPS
     */
    public void setGpsValid(boolean gpsValid)
    {
        boolean oldGpsValid = this.gpsValid;
        this.gpsValid = gpsValid;
        propertyChangeSupport.firePropertyChange("gpsValid", oldGpsValid,
                gpsValid);
    }

    /**
     * Флаг доступности GSM.
     *
     * @return флаг доступности GSM
     */
    public boolean isGsmAvailable()
    {
        return gsmAvailable;
    }

    /**
     * Установка значения флага доступности GSM.
     *
     * @param gsmAvailable новоей значение флага доступности GSM
     */
    public void setGsmAvailable(boolean gsmAvailable)
    {
        boolean oldGsmAvailable = this.gsmAvailable;
        this.gsmAvailable = gsmAvailable;
        propertyChangeSupport.firePropertyChange("gsmAvailable",
                oldGsmAvailable, gsmAvailable);
    }

    /**
     * Флаг активности сессии GPRS.
     *
     * @return флаг активности сессии GPRS
     */
    public boolean isGprsActive()
    {
        return gprsActive;
    }

    /**
     * Установка флага активности сессии GPRS.
     *
     * @param gprsActive новое значение для флага активности сессии GPRS
     */
    public void setGprsActive(boolean gprsActive)
    {
        boolean oldGprsActive = this.gprsActive;
        this.gprsActive = gprsActive;
        // The event is fired under the property name "gprsActive", so listeners register for that
        // exact string.
        propertyChangeSupport
                .firePropertyChange("gprsActive", oldGprsActive, gprsActive);
    }

    /**
     * Флаг роуминга GSM.
     *
     * @return флаг роуминга GSM
     */
    public boolean isRoaming()
    {
        return roaming;
    }

    /**
     * Установка флага роуминга GSM.
     *
     * @param roaming новое значений для флага роуминга GSM
     */
    public void setRoaming(boolean roaming)
    {
        boolean oldRoaming = this.roaming;
        this.roaming = roaming;
        propertyChangeSupport.firePropertyChange("roaming", oldRoaming,
                roaming);
    }

    /**
     * Флаг питания GPS.
     *
     * @return флаг питания GPS
     */
    public boolean isGpsSupply()
    {
        return gpsSupply;
    }

    /**
     * Установка значения для флага питания GPS
     *
     * @param gpsSupply новое значение для флага питания GPS
     */
    public void setGpsSupply(boolean gpsSupply)
    {
        boolean oldGpsSupply = this.gpsSupply;
        this.gpsSupply = gpsSupply;
        propertyChangeSupport.firePropertyChange("gpsSupply", oldGpsSupply,
                gpsSupply);
    }

    /**
     * Флаг питания GSM
     *
     * @return флаг питания GSM
     */
    public boolean isGsmSupply()
    {
        return gsmSupply;
    }

    /**
     * Установка значения для флага питания GSM
     *
     * @param gsmSupply новое значение для флага питания GSM
     */
    public void setGsmSupply(boolean gsmSupply)
    {
        boolean oldGsmSupply = this.gsmSupply;
        this.gsmSupply = gsmSupply;
        propertyChangeSupport.firePropertyChange("gsmSupply", oldGsmSupply,
                gsmSupply);
    }

    /**
     * Флаг питания RS485.
     *
     * @return флаг питания RS485
     */
    public boolean isRs485Supply()
    {
        return rs485Supply;
    }

    /**
     * Установка значения флага питания RS485
     *
     * @param rs485Supply новое значение для флага питания RS485
     */
    public void setRs485Supply(boolean rs485Supply)
    {
        boolean oldRs485Supply = this.rs485Supply;
        this.rs485Supply = rs485Supply;
        propertyChangeSupport.firePropertyChange("rs485Supply",
                oldRs485Supply, rs485Supply);
    }

    /**
     * Флаг процесса передачи данных.
     *
     * @return флаг процесса передачи данных
     */
    public boolean isTransferInProgress()
    {
        return transferInProgress;
    }

    /**
     * Установка значения для флага процесса передачи данных.
     *
     * @param transferInProgress новое значение для флага процесса передачи
     * данных
     */
    public void setTransferInProgress(boolean transferInProgress)
    {
        boolean oldTransferInProgress = this.transferInProgress;
        this.transferInProgress = transferInProgress;
        propertyChangeSupport.firePropertyChange("transferInProgress",
                oldTransferInProgress, transferInProgress);
    }

    /**
     * Reads exactly two bytes, low byte first, and maps bits 0 to 9 onto the ten flags in
     * declaration order; bits 10 to 15 are read but ignored. For example, bytes 0x05 then 0x02
     * give flags 0x0205, which sets ignition, gpsValid and rs485Supply and clears the rest.
     */
    public void readExternal(ObjectInput input)
            throws IOException, ClassNotFoundException
    {
        // Флаги передаются двумя байтами, младший байт первым
        int flags = (input.readUnsignedByte() | (input.readUnsignedByte() << 8));

        // Each flag goes through its setter so listeners get a change event per flag, and only for
        // flags whose value actually changes.
        setIgnition((flags & 1) == 1);
        setSiren(((flags >>> 1) & 1) == 1);
        setGpsValid(((flags >>> 2) & 1) == 1);
        setGsmAvailable(((flags >>> 3) & 1) == 1);
        setGprsActive(((flags >>> 4) & 1) == 1);
        setRoaming(((flags >>> 5) & 1) == 1);
        setGpsSupply(((flags >>> 6) & 1) == 1);
        setGsmSupply(((flags >>> 7) & 1) == 1);
        // Bit 8 is the lowest bit of the second byte, so rs485Supply and transferInProgress come
        // from the byte read second.
        setRs485Supply(((flags >>> 8) & 1) == 1);
        setTransferInProgress(((flags >>> 9) & 1) == 1);
    }

    /**
     * Serialization back to the device stream is not available; any call fails with IOException.
     */
    public void writeExternal(ObjectOutput output) throws IOException
    {
        throw new IOException("Not yet implemented!");
    }

    /**
     * Returns zero for both timeout and command code, so this class holds only a decoded fragment
     * of a monitoring response.
     */
    public long getMaxTimeout()
    {
        return 0;
    }

    public byte getCommandCode()
    {
        return 0;
    }

    /**
     * Produces one flag per line, tab indented, with no trailing newline after the last flag.
     */
    @Override
    public String toString()
    {
        StringBuffer buffer = new StringBuffer();
        buffer.append("Monitoring flags: \n");
        buffer.append("\tIgnition: ").append(ignition).append("\n");
        buffer.append("\tSiren: ").append(siren).append("\n");
        buffer.append("\tGPS Valid: ").append(gpsValid).append("\n");
        buffer.append("\tGSM Available: ").append(gsmAvailable).append("\n");
        buffer.append("\tGPRS Active: ").append(gprsActive).append("\n");
        buffer.append("\tRoaming: ").append(roaming).append("\n");
        buffer.append("\tGPS Supply: ").append(gpsSupply).append("\n");
        buffer.append("\tGSM Supply: ").append(gsmSupply).append("\n");
        buffer.append("\tRS485 Supply: ").append(rs485Supply).append("\n");
        buffer.append("\tTransfer in progress: ").append(transferInProgress);

        return buffer.toString();
    }
}
