package ru.evvalix.configurator.sensor.workflow.calibration.model;

/**
 * Индикация цифровая.
 */
public class DigitalIndication extends Indication
{
    //region Constructors

    /**
     * Конструктор класса.
     */
    public DigitalIndication()
    {
    }

    /**
     * Конструктор класса.
     *
     * @param value значение.
     */
    public DigitalIndication(final double value)
    {
        // Stores the value through the Indication constructor.
        super(value);
    }

    //endregion
}
