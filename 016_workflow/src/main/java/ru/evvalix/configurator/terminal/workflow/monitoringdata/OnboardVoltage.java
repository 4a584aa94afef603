package ru.evvalix.configurator.terminal.workflow.monitoringdata;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import ru.evvalix.configurator.terminal.core.IStandartCommandData;
import ru.evvalix.configurator.terminal.core.data.AbstractCommandData;
import ru.evvalix.configurator.terminal.core.data.DataU16;

/**
 * Класс для обработки результата получения текущих данных мониторинга
 * устройства.
 */
public class OnboardVoltage
        extends AbstractCommandData
        implements IStandartCommandData
{
    /** Значение напряжения на борту. */
    private double voltage = 0d;

    /**
     * Получение значения напряжения на борту
     *
     * @return напряжение на борту
     */
    public double getVoltage()
    {
        return voltage;
    }

    /**
     * Установка значения напряжения на борту
     *
     * @param voltage напряжение на борту
     */
    public void setVoltage(double voltage)
    {
        double oldVoltage = this.voltage;
        this.voltage = voltage;
        propertyChangeSupport.firePropertyChange("voltage", oldVoltage,
                voltage);
    }

    /**
     * Reads an unsigned 16-bit value and scales it by one tenth, so a raw 125 becomes 12.5 and the
     * range is 0 to 6553.5.
     */
    public void readExternal(ObjectInput input)
            throws IOException, ClassNotFoundException
    {
        DataU16 data = new DataU16();
        data.readExternal(input);

        // Division by 10d keeps the fractional part; dividing by an integer 10 would drop it.
        setVoltage(data.getData() / 10d);
    }

    /**
     * Writing is not available and always throws IOException.
     */
    public void writeExternal(ObjectOutput output) throws IOException
    {
        throw new IOException("Not yet implemented!");
    }

    public byte getCommandCode()
    {
        return 0;
    }

    public long getMaxTimeout()
    {
        return 0;
    }

    @Override
    public String toString()
    {
        return "Onboard Voltage: " + voltage;
    }
}
