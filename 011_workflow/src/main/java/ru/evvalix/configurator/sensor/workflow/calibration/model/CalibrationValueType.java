package ru.evvalix.configurator.sensor.workflow.calibration.model;

import ru.evvalix.configurator.utils.shared.ComparisonCondition;

/**
 * Тип значения.
 */
public enum CalibrationValueType
{
    /**
     * Объём.
     */
    VOLUME(ComparisonCondition.GREATER),

    /**
     * Индикация.
     */
    INDICATION(ComparisonCondition.GREATER_OR_EQUAL);

    //region Fields

    /**
     * Условие сравнения со следующим значением из диапазона.
     */
    private final ComparisonCondition nextValueComparisonCondition;

    //endregion

    //region Constructors

    /**
     * Конструктор класса.
     *
     * @param nextValueComparisonCondition условие сравнения со следующим значением.
     */
    CalibrationValueType(final ComparisonCondition nextValueComparisonCondition)
    {
        this.nextValueComparisonCondition = nextValueComparisonCondition;
    }

    //endregion

    //region Public Methods

    /**
     * Получить условие сравнения со следующим значением из диапазона.
     *
     * @return условие сравнения со следующим значением.
     */
    public ComparisonCondition getNextValueComparisonCondition()
    {
        return nextValueComparisonCondition;
    }

    //endregion
}
