/*
 * Packs the tachometer data source and a pull-up flag into the single byte of a U8Part sent under
 * code 0xA5. writeExternal builds the inherited value from both fields before the parent writes
 * it. readExternal lets the parent read the value first, then unpacks it through the setters so
 * listeners see the change.
 */
package ru.evvalix.configurator.terminal.workflow.preferences;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import ru.evvalix.configurator.terminal.workflow.universalcommand.U8Part;

public class RPM extends U8Part {
    
    private static final byte CODE = (byte) 0xA5;
    
    private RpmDataSource mode = RpmDataSource.UNDEFINED;
    
    private int pullUp;
    
    public byte getCode() {
        return CODE;
    }
    
    @Override
    public void writeExternal(ObjectOutput out) throws IOException {
        // bit 2: pull-up, bits 0-1: data source
        value = 0;
        // Example: pullUp 1 and mode IGNITION (code 2) give 1, shifted to 4, then 4 ^ 2 = 6; the
        // XOR acts as an OR because the low two bits are zero after the shift.
        value ^= pullUp;
        value <<= 2;
        value ^= mode.getCode();
        super.writeExternal(out);
    }
    
    @Override
    public void readExternal(ObjectInput in) throws IOException,
            ClassNotFoundException {
        super.readExternal(in);
        
        // Decoding 6: 6 & 3 = 2 maps to IGNITION, and (6 & 4) >>> 2 = 1 gives the pull-up.
        setMode(RpmDataSource.lookup(value & 0x3));
        setPullUp((value & 0x4) >>> 2);
    }
    
    public RpmDataSource getMode() {
        return mode;
    }
    
    public void setMode(RpmDataSource mode) {
        propertyChangeSupport.firePropertyChange("mode", this.mode,
                this.mode = mode);
    }
    
    public int getPullUp() {
        return this.pullUp;
    }
    
    public void setPullUp(int pullUp) {
        propertyChangeSupport.firePropertyChange("pullUp", this.pullUp,
                this.pullUp = pullUp);
    }
    
}
