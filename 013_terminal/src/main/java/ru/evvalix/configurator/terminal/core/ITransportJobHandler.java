package ru.evvalix.configurator.terminal.core;

/**
 * Слушатель транспорта.
 *
 */
public interface ITransportJobHandler
{
    /**
     * Обработаем результат выполнения команды.
     * @param result результат выполнения
     */
    void handleCommandSend(final ICommandData result);
}
