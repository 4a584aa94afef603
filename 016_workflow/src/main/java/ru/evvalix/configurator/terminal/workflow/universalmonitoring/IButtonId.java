/*
 * Decodes a part with code 0x0A that carries one 64-bit identifier. One leading byte is discarded,
 * then eight bytes are read as a long, byte-reversed and stored through setValue, which fires a
 * change event.
 */
package ru.evvalix.configurator.terminal.workflow.universalmonitoring;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import ru.evvalix.configurator.terminal.workflow.universalcommand.AbstractUniversalPart;

/**
 * Идентификатор ключа Dallas
 * 
 */
public class IButtonId extends AbstractUniversalPart {

    private static final byte CODE = 0x0A;
    private long value;
    
    @Override
    public byte getCode() {
        return CODE;
    }

    @Override
    public void writeExternal(ObjectOutput out) throws IOException {
        throw new IOException("Not implemeted yet!");
    }

    @Override
    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
        in.readByte(); //номер части | 0x1000 0000
        // DataInput's readLong is big-endian, so reversing makes the first byte on the wire the
        // lowest one: bytes 01 00 00 00 00 00 00 00 give 1, not 72057594037927936.
        setValue(Long.reverseBytes(in.readLong()));
    }

    /**
     * @param value the value to set
     */
    public void setValue(long value) {
        Long oldValue = this.value;
        this.value = value;
        propertyChangeSupport.firePropertyChange("value", oldValue, Long.valueOf(value));
    }

    /**
     * @return the value
     */
    public long getValue() {
        return value;
    }
}
