package ru.evvalix.configurator.terminal.workflow.monitoringdata;

import ru.evvalix.configurator.terminal.core.data.DataU16;

/**
 * Класс для обработки результата получения скорости.
 */
public class SpeedResult
        extends DataU16
{
    /**
     * Установка скорость.
     *
     * @param data скорость
     */
    @Override
    public void setData(int data)
    {
        // Overrides setData so listeners get a "data" change event with the previous value
        // whenever the speed changes.
        int oldData = this.data;
        this.data = data;
        propertyChangeSupport.firePropertyChange("data", oldData, data);
    }

    @Override
    public String toString()
    {
        return "Speed: " + data;
    }
}
