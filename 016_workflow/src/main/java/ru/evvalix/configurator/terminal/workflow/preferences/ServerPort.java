package ru.evvalix.configurator.terminal.workflow.preferences;

import ru.evvalix.configurator.terminal.workflow.universalcommand.U16Part;

/**
 * Класс представляющий настройку 0x89 - порт основного сервера
 */
public class ServerPort extends U16Part {
    /**
     * Code 0x89. Serialization as an unsigned 16-bit value comes from U16Part.
     */
    private static final byte CODE = (byte) 0x89;

    /**
     * Получение кода
     */
    public byte getCode() {
        return CODE;
    }
}
