/*
 * Packs an RPM input's pull-up flag and type into one payload byte under code 0x8D, after a header
 * with length 1. Reading discards the length byte, takes the payload and splits it through the
 * setters, which fire property changes. setType also folds out-of-range types to 0.
 */
package ru.evvalix.configurator.terminal.workflow.preferences;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import ru.evvalix.configurator.terminal.workflow.universalcommand.AbstractUniversalPart;

public class RPMInput extends AbstractUniversalPart {
    
    private static final byte CODE = (byte) 0x8D;
    
    private static final byte LENGTH = 0x01;
    
    private int pullup;
    
    private int type;
    
    public static final int TYPE_IMPULSE = 0;
    
    public static final int TYPE_IGNITION = 2;
    
    public int getPullup() {
        return pullup;
    }
    
    public void setPullup(int pullup) {
        propertyChangeSupport.firePropertyChange("pullup", this.pullup, this.pullup = pullup);
    }
    
    public int getType() {
        return type;
    }
    
    public void setType(int type) {
        // Types above 4 are stored as 0; the three-bit field read back can hold up to 7, so 5, 6
        // and 7 become 0.
        if (type > 4) {
            type = 0;
        }
        propertyChangeSupport.firePropertyChange("type", this.type, this.type = type);
    }
    
    @Override
    public byte getCode() {
        return CODE;
    }
    
    @Override
    public void writeExternal(ObjectOutput out) throws IOException {
        writeHeader(out, CODE, LENGTH);
        // Shift binds tighter than XOR, so this is (pullup << 3) ^ type: pullup 1 and
        // TYPE_IGNITION 2 give 8 ^ 2 = 10.
        writeUByte(out, pullup << 3 ^ type);
    }
    
    @Override
    public void readExternal(ObjectInput in) throws IOException,
            ClassNotFoundException {
        // Read length byte.
        in.read();
        
        final int value = readUByte(in);
        
        // Decoding 10: 10 & 7 = 2 is the type and (10 & 8) >>> 3 = 1 is the pull-up; any bits
        // above bit 3 are dropped.
        setType(value & 0x7);
        setPullup((value & 0x8) >>> 3);
    }
}
