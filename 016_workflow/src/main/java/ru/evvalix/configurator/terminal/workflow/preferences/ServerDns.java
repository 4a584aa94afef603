package ru.evvalix.configurator.terminal.workflow.preferences;

import ru.evvalix.configurator.terminal.workflow.universalcommand.StringPart;

/**
 * Класс для представления настройки 0x8B - DNS-имя под сервер
 */
public class ServerDns extends StringPart {
    /**
     * Code 0x8B identifies the server DNS name setting.
     */
    private static final byte CODE = (byte) 0x8B;
    /**
     * Максимальная перед крайним нулём
     */
    private static final byte MAX_LENGTH_WITHOUT_ZERO = 39;

    /**
     * @see ru.evvalix.configurator.terminal.workflow.universalcommand.AbstractUniversalPart#getCode()
     */
    @Override
    public byte getCode() {
        return CODE;
    }

    @Override
    protected int getMaxLengthWithoutZero() {
        // Subtracts one more from the constant, so the limit passed on is 38 characters.
        return MAX_LENGTH_WITHOUT_ZERO - 1;
    }

}
