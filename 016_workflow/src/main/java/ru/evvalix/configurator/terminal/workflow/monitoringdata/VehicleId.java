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
public class VehicleId
        extends AbstractCommandData
        implements IStandartCommandData
{
    /** ID транспортного средства. */
    private int id = 0;

    /**
     * Получение ID транспортного средства.
     *
     * @return ID транспортного средства.
     */
    public int getId()
    {
        return id;
    }

    /**
     * Установка ID транспортного средства.
     *
     * @param id ID транспортного средства
     */
    public void setId(int id)
    {
        int oldId = this.id;
        this.id = id;
        propertyChangeSupport.firePropertyChange("id", oldId, id);
    }

    /**
     * Reads two bytes low byte first and places them in the low 16 bits; the top byte is always
     * 0x02.
     */
    public void readExternal(ObjectInput input)
            throws IOException, ClassNotFoundException
    {
        // Младшие 16 бит читаются из потока (младший байт первым), к ним
        // добавляется фиксированный старший байт 0x02
        setId(2 << 24 | (input.readUnsignedByte() | (input.readUnsignedByte() << 8)));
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
        return "VehicleId: " + id;
    }
}
