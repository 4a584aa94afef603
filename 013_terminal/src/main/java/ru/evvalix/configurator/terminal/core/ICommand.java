package ru.evvalix.configurator.terminal.core;

import it.unimi.dsi.fastutil.bytes.ByteList;

import ru.evvalix.configurator.terminal.core.commands.CommandPriority;

/**
 ************************************************************************************************************************
 * Интерфейс, описывающий команду,
 ************************************************************************************************************************
 */
public interface ICommand extends Comparable<ICommand>
{
    /**
     * Получить код команды
     */
    public byte getCode();

    /**
     * Получить таймаут ожидания ответа
     */
    public long getWaitTimeout();

    /**
     * Получить массив байт для передачи на устройство.
     * @param transport логика протокола обмена
     */
    public byte[] getBytes(Transport transport);

    /**
     * Распарсить пришедший ответ.
     * @param in входной массив байт
     * @param transport логика протокола обмена
     */
    public ICommandData parse(ByteList in, Transport transport);

    /**
     * Получить приоритет команды.
     */
    public CommandPriority getPriority();
}
