/*
 * Part with code 0 whose reading consumes one length-prefixed block and discards it, and whose
 * writing outputs nothing.
 */
package ru.evvalix.configurator.terminal.workflow.preferences;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import ru.evvalix.configurator.terminal.workflow.universalcommand.AbstractUniversalPart;

public class UnknownPreference extends AbstractUniversalPart {

    public UnknownPreference() {
    }

    public byte getCode() {
        return 0;
    }

    public void writeExternal(ObjectOutput objectOutput) throws IOException {
        // NOOP
    }

    public void readExternal(ObjectInput objectInput) throws IOException, ClassNotFoundException {
        // One readUByte gives the block length; the buffer of that size is dropped after reading.
        objectInput.read(new byte[readUByte(objectInput)]);
    }
}
