package ru.evvalix.configurator.terminal.core;

/**
 * Код ошибки, при выполнении команды.
 */
public enum CommandErrorCode {
    /**
     * Every value other than ERROR_SUCCESS counts as a failure in Core, which then re-polls the
     * bootloader version.
     */
    ERROR_SUCCESS,          /* Успешное выполнение команды */
    ERROR_CRC,              /* Ошибка CRC */
    ERROR_DEVICE_FAILURE,   /* Внутренняя ошибка устройства */
    ERROR_INVALID_COMMAND,  /* Недопустимая команда */
    ERROR_PARSING,          /* Ошибка разбора ответа */
    ERROR_TIMEOUT,          /* Ошибка по таймауту */
    ERROR_IO,               /* Ошибка ввода/вывода */
    ERROR_NO_SPACE,		    /* No space to store data */
}
