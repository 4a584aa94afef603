/*
 * Reads a 64-bit identifier from a part body and publishes it as the data property.
 */
package ru.evvalix.configurator.terminal.workflow.preferences;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import ru.evvalix.configurator.terminal.workflow.universalcommand.AbstractUniversalPart;

public class ManufacturerId extends AbstractUniversalPart {

    private static final byte CODE = (byte) 0x80;

    private long data;

    @Override
    public byte getCode() {
        return CODE;
    }

    public long getData() {
        return data;
    }

    public void setData(long data) {
        this.propertyChangeSupport.firePropertyChange("data", this.data, this.data = data);
    }

    @Override
    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
        // Skips one byte as the length field without checking its value.
        in.read();// length field
        // readLong is big-endian, so reverseBytes reads the eight bytes as little-endian. Bytes 01
        // 00 00 00 00 00 00 00 give 1.
        long data = Long.reverseBytes(in.readLong());
        setData(data);
    }

    @Override
    public void writeExternal(ObjectOutput out) throws IOException {

    }
}
