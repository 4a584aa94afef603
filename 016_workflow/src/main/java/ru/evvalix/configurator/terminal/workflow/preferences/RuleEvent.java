/*
 * Names the rule events, each with a code and a bit offset that are equal for every constant here.
 * Offsets 0 to 2 match the event bits that Rule.getEventsMask packs, and both lookups fall back to
 * UNDEFINED.
 */
package ru.evvalix.configurator.terminal.workflow.preferences;

import ru.evvalix.configurator.utils.shared.EnumValue;
import ru.evvalix.configurator.utils.shared.Maskable;

public enum RuleEvent implements EnumValue, Maskable {
    
    UNDEFINED(-1, -1),
    ENTER_TO_GEOFENCE(0, 0),
    EXIT_FROM_GEOFENCE(1, 1),
    EXT_IDENTIFACTION_KEY_AUTH(2, 2);
    
    private final int code;
    private final int offset;
    
    private RuleEvent(int code, int offset) {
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
    
    /**
     * Scans values() in declaration order; an unknown code such as 3 returns UNDEFINED, and so
     * does -1.
     */
    public static RuleEvent lookupByCode(int code) {
    	for (RuleEvent v : values()) {
    		if (v.code == code) {
    			return v;
    		}
    	}
    	return UNDEFINED;
    }
    
    public static RuleEvent lookupByOffset(int offset) {
    	for (RuleEvent v : values()) {
    		if (v.offset == offset) {
    			return v;
    		}
    	}
    	return UNDEFINED;
    }
}
