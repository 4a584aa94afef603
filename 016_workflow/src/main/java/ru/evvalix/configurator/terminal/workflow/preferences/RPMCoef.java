/*
 * A coefficient carried as a U32DoublePart under code 0x87, with limits and a display scale of
 * five decimals for callers.
 */
package ru.evvalix.configurator.terminal.workflow.preferences;

import ru.evvalix.configurator.terminal.workflow.universalcommand.U32DoublePart;

public class RPMCoef extends U32DoublePart {
    
    /** Minimum value of RPMCoef. */
    public static final double MINVALUE = 0.00001;
    
    /** Maximum value of RPMCoef. */
    public static final double MAXVALUE = 10000;
    
    /** Visible scale */
    public static final int VISIBLE_SCALE = 5;
    
    private static final byte CODE = (byte)0x87;
    
    @Override
    protected int getScaleFactor() {
        // 100000 is 10^5, which matches VISIBLE_SCALE of 5 and makes MINVALUE 0.00001 exactly one
        // unit at this scale.
        return 100000;
    }
    
    public byte getCode() {
        return CODE;
    }
    
}
