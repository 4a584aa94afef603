package ru.evvalix.configurator.terminal.workflow.universalmonitoring;

/**
 * Возможные статусы подключения к комсерверу
 * 
 */
public enum ComServerConnectionStatus {
    /**
     * Ожидание интервала связи
     */
    WAITING(0),
    /**
     * Подключение к точке доступа
     */
    CONNECTING(1),
    /**
     * Подключение к комсерверу
     */
    CONNECTED(2),
    /**
     * Передача данных на комсервер
     */
    TRANSFERING(3),
    /**
     * Режим Online
     */
    ONLINE(4),
    /**
     * Ошибка GSM
     */
    NO_GSM(5),
    /**
     * Ошибка GPRS
     */
    NO_GPRS(6),
    /**
     * Канал связи не используется
     */
    NOT_USED(7),
    /**
     * Ожидание интервала связи (терминал подключен к Wi-Fi)
     */
    WI_FI_CONNECTED(8),
    /**
     * Передача данных на комсервер заблокирована
     */
    BLOCKED(9);

    /**
     * Status code as transmitted. Codes 0..9 happen to follow declaration order, but lookups go
     * through this field, not through ordinal().
     */
    private final int value;

    ComServerConnectionStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * This is a linear search over the constants. Any code outside 0..9 yields null, so callers
     * must handle a null result.
     */
    public static ComServerConnectionStatus fromValue(int value) {
        for (ComServerConnectionStatus cs : values()) {
            if (cs.value == value) {
                return cs;
            }
        }
        return null; //значение не распознано
    }
}
