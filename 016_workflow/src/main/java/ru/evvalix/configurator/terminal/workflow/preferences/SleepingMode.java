package ru.evvalix.configurator.terminal.workflow.preferences;

import ru.evvalix.configurator.terminal.workflow.universalcommand.U8Part;

/**
 * Класс для представления настройки 0x90 - режим работы в состоянии сна.
 */
public class SleepingMode extends U8Part {
    /**
     * Code 0x90 is also the value returned by SirenMode.
     */
    private static final byte CODE = (byte) 0x90;

    /**
     * Период отправки
     */
    private int sendingPeriod = 1;

    public byte getCode() {
        return CODE;
    }

    /**
     * @see SleepingMode#sendingPeriod
     */
    public int getSendingPeriod() {
        return sendingPeriod;
    }

    /**
     * Установка периода отправки.
     */
    public void setSendingPeriod(int sendingPeriod) {
        // Fires a change event carrying the previous period and the new one.
        propertyChangeSupport.firePropertyChange("sendingPeriod", this.sendingPeriod, this.sendingPeriod = sendingPeriod);
    }
}
