package ru.evvalix.configurator.sensor.workflow.calibration.model;

/**
 * Интерфейс для получения значения по элементу.
 *
 * @param <V> тип значения, возвращаемого методом.
 * @param <T> тип элемента, к которому применяется метод.
 */
public interface IValueGetter<V extends Comparable<V>, T>
{
    //region Public Methods

    /**
     * Получить значение применительно к указанному элементу.
     *
     * @param element элемент.
     *
     * @return значение.
     */
    V getValue(final T element);

    //endregion
}
