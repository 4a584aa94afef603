package ru.evvalix.configurator.terminal.workflow.configs;

/** Типы конфигов ФТК-терминалов. При добавлении нового типа см. FtcFirmwareConfig */
public enum FtcConfig {

    UNDEFINED,
    FTC_70_81,
    FTC_82,
    FTC_83,
    FTC_100,
    FTC_100_WIFI;

    /**
     * True when this constant equals any of the arguments; an empty argument list always gives
     * false.
     */
    public boolean is(FtcConfig...configs) {
        for (FtcConfig config : configs) {
            if (this == config) return true;
        }
        
        return false;
    }

}
