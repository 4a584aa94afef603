package ru.evvalix.configurator.terminal.core;

import java.beans.PropertyChangeListener;

/**
 ************************************************************************************************************************
 * Интерфейс к конфигурации ядра ftc
 ************************************************************************************************************************
 */
public interface ICoreConfig
{
    /**
     * Получить параметры связи
     */
    public String getPort();
    /**
     * Speed of the connection whose port is given by getPort.
     */
    public int getSpeed();

    /**
     * Получения транспорта.
     * В качестве транспорта может выступать GSM, Bluetooth, COM
     * и тд
     * @return транспортный объект
     */
    public ITransportJob getTransport();

    /**
     * Добавить слушателя на изменение свойства
     */
    public void addPropertyChangeListener(String id, PropertyChangeListener listener);

    /**
     * Перечитать данные из хранилища
     */
    public void readStore();
}
