package ru.evvalix.configurator.terminal.workflow.monitoringdata;

import ru.evvalix.configurator.terminal.core.data.DataU16;

/**
 * Класс для обработки результата получения текущих данных мониторинга
 * устройства.
 */
public class SpeedImpulseCount
        extends DataU16
{
    /**
     * Only the text label differs; reading and storing come from DataU16.
     */
    @Override
    public String toString()
    {
        return "Speed Impulses Count: " + data;
    }
}
