package ru.evvalix.configurator.terminal.core;

import java.io.Externalizable;

/**
 ************************************************************************************************************************
 * Интерфейс с которого наследуются все распарсеные команды.
 ************************************************************************************************************************
 */
public interface IStandartCommandData extends ICommandData, Externalizable
{
    /**
     * Получить код команды
     */
    public byte getCommandCode();

    /**
     * Если есть, то максимальное время выполнения команды.
     */
    public long getMaxTimeout();
}
