/*
 * Names the fourteen rule states plus UNDEFINED, and each constant's code equals its offset.
 * Offsets 0 to 13 match the bit positions that Rule.getStatesMask uses. Lookup by code or by
 * offset scans the constants in order and returns UNDEFINED when nothing matches.
 */
package ru.evvalix.configurator.terminal.workflow.preferences;

import ru.evvalix.configurator.utils.shared.EnumValue;
import ru.evvalix.configurator.utils.shared.Maskable;

public enum RuleState implements EnumValue, Maskable {
    
    UNDEFINED(-1, -1),
    IGNITION_ON(0, 0),
    IGNITION_OFF(1, 1),
    GPS_EXISTS(2, 2),
    GPS_ABSENT(3, 3),
    INSIDE_GEOFENCE(4, 4),
    OUTSIDE_GEOFENCES(5, 5),
    EXCEEDING_SPEED_LIMIT_IN_GEOFENCE(6, 6),
    EXCEEDING_SPEED_LIMIT(7, 7),
    UNI_1_POTENTIAL_MODE_ON(8, 8),
    UNI_1_POTENTIAL_MODE_OFF(9, 9),
    UNI_2_POTENTIAL_MODE_ON(10, 10),
    UNI_2_POTENTIAL_MODE_OFF(11, 11),
    IDENTIFICATION_KEY_NOT_READ(12, 12),
    WI_FI_ZONE(13, 13);
    
    private final int code;
    private final int offset;
    
    private RuleState(int code, int offset) {
        this.code = code;
        this.offset = offset;
    }
    
    public int getCode() {
        return this.code;
    }
    
    @Override
    public int getOffset() {
        return this.offset;
    }
    
    public static RuleState lookupByCode(int code) {
        for (RuleState v : values()) {
            if (v.code == code) {
                return v;
            }
        }
        return UNDEFINED;
    }
    
    /**
     * An offset of 14 or more, or any negative offset other than -1, matches no state and yields
     * UNDEFINED; -1 matches UNDEFINED itself.
     */
    public static RuleState lookupByOffset(int offset) {
        for (RuleState v : values()) {
            if (v.offset == offset) {
                return v;
            }
        }
        return UNDEFINED;
    }
}
