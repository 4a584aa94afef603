package ru.evvalix.configurator.terminal.core;

/**
 * Класс специальной команды перезагрузки терминала.
 */
public class CommandRebootDecorator extends CommandDecorator {

    /**
     * Конструктор.
     *
     * @param commandData декорируемые данные
     */
    public CommandRebootDecorator(IStandartCommandData commandData) {
        // Adds no behaviour; the type alone marks the command as a reboot.
        super(commandData);
    }

}
