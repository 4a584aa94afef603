/*
 * Represents setting 0x88 as one int value and moves it to and from a stream. writeExternal writes
 * a header carrying the code and the length 4, then the int. readExternal skips one byte and
 * passes the int it reads to setValue, so listeners are told about the loaded value.
 */
package ru.evvalix.configurator.terminal.workflow.preferences;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import ru.evvalix.configurator.terminal.workflow.universalcommand.AbstractUniversalPart;

/**
 * Класс для представления настройки 0x88 - IP-адрес сервера
 */
public class ServerIp extends AbstractUniversalPart implements IIntegerPreference {
    private static byte CODE = (byte) 0x88;
    /**
     * Payload length that the header declares, the size of the single int written after it.
     */
    private static final byte LENGTH = 4;

    /**
     * IP-адрес сервера
     */
    private int value;

    /**
     * {@inheritDoc}
     */
    public void setValue(int value) {
        // Reads the old value before the assignment, because arguments are evaluated left to
        // right, so the event reports both values.
        propertyChangeSupport.firePropertyChange("value", this.value, this.value = value);
    }

    /**
     * {@inheritDoc}
     */
    public int getValue() {
        return value;
    }

    /**
     * @see ru.evvalix.configurator.terminal.workflow.universalcommand.AbstractUniversalPart#getCode()
     */
    @Override
    public byte getCode() {
        return CODE;
    }

    /**
     * @see ru.evvalix.configurator.terminal.workflow.universalcommand.AbstractUniversalPart#writeExternal(ObjectOutput)
     */
    public void writeExternal(ObjectOutput out) throws IOException {
        writeHeader(out, getCode(), LENGTH);
        writeInt(out, value);
    }

    /**
     * @see ru.evvalix.configurator.terminal.workflow.universalcommand.AbstractUniversalPart#readExternal(ObjectInput)
     */
    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
        // Discards a single byte before the value; its content is not compared with CODE or
        // LENGTH.
        in.read();
        setValue(readInt(in));
    }

}
