package ru.evvalix.configurator.terminal.workflow.preferences;

import ru.evvalix.configurator.terminal.workflow.universalcommand.StringPart;

/**
 * Класс для представления настройки 0xA0 - номер симкарты.
 */
public class SimCardNumber extends StringPart {
    /**
     * Максимальное количество символов
     */
    public static final int MAX_LENGTH = 20;

    /**
     * Код универсальной команды.
     */
    private static final byte CODE = (byte) 0xA0;

    /**
     * Возвращает код универсальной команды.
     */
    public byte getCode() {
        // Code 0xA0 identifies the SIM card number setting.
        return CODE;
    }

    /**
     * Возвращает максимальную длину номера без завершающего нуля.
     */
    protected int getMaxLengthWithoutZero() {
        // Returns 19 when MAX_LENGTH is 20, leaving room for the terminating zero.
        return MAX_LENGTH - 1;
    }
}
