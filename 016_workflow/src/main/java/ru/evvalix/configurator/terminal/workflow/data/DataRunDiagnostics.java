/*
 * Runs a diagnostics command with an empty request and decodes the reply into nine on/off flags,
 * one per checked unit. readExternal reads a status byte, and only when it is zero reads a 16-bit
 * word and splits selected bits of it into the flag fields. Each flag is set through its setter,
 * so each change reaches property listeners. The flags keep whatever the last successful reply
 * set, and toString reports them for logging.
 */
package ru.evvalix.configurator.terminal.workflow.data;

import java.beans.PropertyChangeSupport;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import ru.evvalix.configurator.terminal.core.CommandErrorCode;
import ru.evvalix.configurator.terminal.core.IStandartCommandData;
import ru.evvalix.configurator.terminal.core.data.AbstractCommandData;
import ru.evvalix.configurator.terminal.shared.DataUtils;

public class DataRunDiagnostics
        extends AbstractCommandData
        implements IStandartCommandData
{
    private static final byte CODE = 0x12;

    /**
     * Each flag holds 0 or 1 once a reply has been decoded, and 0 before any reply.
     */
    private int RTC;
    private int FRAM;
    private int termalSensor;
    private int WIRE;
    private int DATAFLASH;
    private int GPS;
    private int wifi;
    private int modem;
    private int accelerometer;

    @Override
    public void readExternal(ObjectInput in) throws IOException,
            ClassNotFoundException
    {
        final int occurred = in.read();
        // Only a zero status byte leads on to the status word; any other value, including -1 at
        // end of stream, goes to the exception below.
        if (occurred == 0)
        {
            // DataUtils.readU16 supplies the word, and its byte order is defined there.
            int status = DataUtils.readU16(in);

            // Each flag is isolated with a mask and shifted down to bit 0; bits 0 to 6, 8 and 11
            // are used and the rest of the word is ignored. For example, status 0x0905 sets RTC,
            // termalSensor, modem and accelerometer to 1 and the other five flags to 0.
            setRTC(status & 0x01);
            setFRAM( (status & 0x02) >>> 1);
            setTermalSensor( (status & 0x04) >>> 2);
            setWIRE( (status & 0x08) >>> 3);
            setDATAFLASH( (status & 0x10) >>> 4);
            setGPS( (status & 0x20) >>> 5);
            setWifi( (status & 0x40) >>> 6);
            setModem( (status & 0x100) >>> 8);
            setAccelerometer( (status & 0x800) >>> 11);
        }
        else
        {
            // On this path the flags keep their previous values and setError is never reached.
            throw new IOException("Invalid status code: " + occurred);
        }

        setError(CommandErrorCode.ERROR_SUCCESS);
    }

    /**
     * Nothing is written, so the request body is empty.
     */
    @Override
    public void writeExternal(ObjectOutput out) throws IOException
    {
    }

    @Override
    public byte getCommandCode()
    {
        return CODE;
    }

    private static final long TIMEOUT = 1000;

    @Override
    public long getMaxTimeout()
    {
        return TIMEOUT;
    }

    public int getRTC()
    {
        return RTC;
    }

    public void setRTC(int rTC)
    {
        // Each setter saves the old value before assigning so the event carries both;
        // PropertyChangeSupport drops the event when they are equal, and the property name strings
        // are what listeners must subscribe to.
        int old = RTC;
        RTC = rTC;
        propertyChangeSupport.firePropertyChange("RTC", old, rTC);
    }

    public int getFRAM()
    {
        return FRAM;
    }

    public void setFRAM(int fRAM)
    {
        int old = FRAM;
        FRAM = fRAM;
        propertyChangeSupport.firePropertyChange("FRAM", old, fRAM);
    }

    public int getTermalSensor()
    {
        return termalSensor;
    }

    public void setTermalSensor(int termalSensor)
    {
        int old = this.termalSensor;
        this.termalSensor = termalSensor;
        propertyChangeSupport.firePropertyChange("termalSensor", old,
                termalSensor);
    }

    public int getWIRE()
    {
        return WIRE;
    }

    public void setWIRE(int wIRE)
    {
        int old = WIRE;
        WIRE = wIRE;
        propertyChangeSupport.firePropertyChange("WIRE", old, wIRE);
    }

    public int getDATAFLASH()
    {
        return DATAFLASH;
    }

    public void setDATAFLASH(int dATAFLASH)
    {
        int old = DATAFLASH;
        DATAFLASH = dATAFLASH;
        propertyChangeSupport.firePropertyChange("DATAFLASH", old, dATAFLASH);
    }

    public int getGPS()
    {
        return GPS;
    }

    public void setGPS(int gPS)
    {
        int old = GPS;
        GPS = gPS;
        propertyChangeSupport.firePropertyChange("GPS", old, gPS);
    }

    public int getModem()
    {
        return modem;
    }

    public void setModem(int modem)
    {
        int old = this.modem;
        this.modem = modem;
        propertyChangeSupport.firePropertyChange("modem", old, modem);
    }

    public int getWifi()
    {
        return wifi;
    }

    public void setWifi(int wifi)
    {
        int old = this.wifi;
        this.wifi = wifi;
        propertyChangeSupport.firePropertyChange("wifi", old, wifi);
    }

    public int getAccelerometer()
    {
        return accelerometer;
    }

    public void setAccelerometer(int accelerometer)
    {
        int old = this.accelerometer;
        this.accelerometer = accelerometer;
        propertyChangeSupport.firePropertyChange("accelerometer", old,
                accelerometer);
    }

	@Override
	public String toString() {
        StringBuilder sb = new StringBuilder("DataRunDiagnostics: ");
        sb.append("RTC == ").append(getRTC()).append(" ");
        sb.append("FRAM == ").append(getFRAM()).append(" ");
        sb.append("termalSensor == ").append(getTermalSensor()).append(" ");
        sb.append("WIRE == ").append(getWIRE()).append(" ");
        sb.append("DATAFLASH == ").append(getDATAFLASH()).append(" ");
        sb.append("GPS == ").append(getGPS()).append(" ");
        // The modem flag is labelled GSM and wifi is labelled WiFi; labels follow bit order except
        // that GSM is printed before WiFi.
        sb.append("GSM == ").append(getModem()).append(" ");
        sb.append("WiFi == ").append(getWifi()).append(" ");
        sb.append("Accelerometer == ").append(getAccelerometer());
        return sb.toString();
	}

}
