/*
 * Reads the device temperature as one signed 16-bit value in tenths of a degree, with the low byte
 * first. It stores the value as a double and announces changes to listeners under the property
 * name "temperature".
 */
package ru.evvalix.configurator.terminal.workflow.monitoringdata;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import ru.evvalix.configurator.terminal.core.IStandartCommandData;
import ru.evvalix.configurator.terminal.core.data.AbstractCommandData;

/**
 * Класс для обработки результата получения текущей температуры устройства.
 */
public class Temperature
        extends AbstractCommandData
        implements IStandartCommandData
{
    /** Текущая температура устройства. */
    private double temperature;

    /**
     * Получение текущей температуры устройства.
     *
     * @return температура устройства.
     */
    public double getTemperature()
    {
        return temperature;
    }

    /**
     * Установка текущей температуры устройства.
     *
     * @param temperature температура устройства
     */
    public void setTemperature(double temperature)
    {
        // Capturing the old value before assigning lets listeners receive both values;
        // PropertyChangeSupport sends no event when old and new are equal.
        double oldTemperature = this.temperature;
        this.temperature = temperature;
        propertyChangeSupport.firePropertyChange("temperature", oldTemperature,
                temperature);
        this.temperature = temperature;
    }

    public void readExternal(ObjectInput input)
            throws IOException, ClassNotFoundException
    {
        // readShort reads big-endian, so reverseBytes swaps it into low-byte-first order while
        // keeping the sign. Bytes 0xFA 0x00 give 250, which is 25.0, and bytes 0xF6 0xFF give -10,
        // which is -1.0.
        setTemperature(Short.reverseBytes(input.readShort()) / 10d);
    }

    public void writeExternal(ObjectOutput output) throws IOException
    {
        throw new IOException("Not yet implemented!");
    }

    public long getMaxTimeout()
    {
        return 0;
    }

    public byte getCommandCode()
    {
        return 0;
    }

    @Override
    public String toString()
    {
        return "Device Temperature: " + temperature;
    }
}
