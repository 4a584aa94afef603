/*
 * Identifiers of the UI actions sent to the actions adapter, each tied to a fixed string. lookup
 * maps a string back to its constant.
 */
package ru.evvalix.configurator.terminal.core.uihandlers;

public enum UiHandlerId {

    UNDEFINED("UNDEFINED"),
    ARCHIVE_DUMP("ARCHIVEDUMP"),
    CLEAR_MEMORY("CLEARMEMORY"),
    RUN_DIAGNOSTICS("RUNDIAGNOSTICS"),
    DUMP("DUMP"),
    EXPORT("EXPORT"),
    FLASH("FLASH"),
    IMPORT("IMPORT"),
    RESTORE("RESTORE"),
    ACTIVATE_PREFERENCES_PAGE_1("ACTIVATEPREFERENCESPAGE1"),
    ACTIVATE_PREFERENCES_PAGE_2("ACTIVATEPREFERENCESPAGE2"),
    ACTIVATE_PREFERENCES_PAGE_3("ACTIVATEPREFERENCESPAGE3"),
    CALIBRATE_FUEL("CALIBRATEFUEL"),
    FUEL_CONTROL("FUELCONTROL"),
    CALIBRATE_RPM("CALIBRATERPM"),
    SAVE("SAVE"),
    CALIBRATE_SPEED("CALIBRATESPEED"),
    /**
     * This string keeps its underscore, unlike the others, so lookup must be given
     * "CONNECTION_PARAMS" exactly.
     */
    CONNECTION_PARAMS("CONNECTION_PARAMS")
    ;

    private final String id;

    private UiHandlerId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    /**
     * A linear scan with exact, case-sensitive matching. For example, "ARCHIVEDUMP" gives
     * ARCHIVE_DUMP, while "ARCHIVE_DUMP" or null gives UNDEFINED.
     */
    public static UiHandlerId lookup(String id) {
        for (UiHandlerId handlerId : UiHandlerId.values())
            if (handlerId.id.equals(id))
                return handlerId;

        return UNDEFINED;
    }
}
