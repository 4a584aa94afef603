/*
 * Rule priority levels with int codes 1 to 3; lookup scans the constants and returns UNDEFINED for
 * any other code, 0 included.
 */
package ru.evvalix.configurator.terminal.workflow.preferences;

import ru.evvalix.configurator.utils.shared.EnumValue;

public enum RulePriority implements EnumValue {
    
    /**
     * Code -1 is the lookup fallback and also the default priority of a new Rule.
     */
    UNDEFINED(-1),
    HIGH(1),
    MEDIUM(2),
    LOW(3);
    
    private final int code;
    
    private RulePriority(int code) {
        this.code = code;
    }
    
    public int getCode() {
        return this.code;
    }
    
    public static RulePriority lookup(int code) {
        for (RulePriority v : values()) {
            if (v.code == code) {
                return v;
            }
        }
        return UNDEFINED;
    }
}
