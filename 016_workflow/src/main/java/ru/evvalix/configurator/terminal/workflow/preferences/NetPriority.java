/*
 * Packs three 3-bit priorities into a two-byte body: priorityOne in bits 0–2, priorityTwo in bits
 * 3–5 and priorityThree in bits 6–8. writeExternal writes a header with the code and body length,
 * then the packed short. readExternal starts at the length byte, skips it, unpacks the short and
 * fires change events through the setters.
 */
package ru.evvalix.configurator.terminal.workflow.preferences;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import ru.evvalix.configurator.terminal.workflow.universalcommand.AbstractUniversalPart;

public class NetPriority extends AbstractUniversalPart {

    /**
     * Named values for a priority field; each field has room for 0 to 7.
     */
    public final static int DEFAULT_CS_OTHER_WIFI = 1;

    public final static int DEFAULT_CS_OTHER_GPRS = 2;

    public final static int LOCAL_CS_OTHER_WIFI = 3;

    private final static byte CODE = (byte) 0x99;

    private final static byte BODY_LENGTH = 2;

    private int priorityOne = 0;

    private int priorityTwo = 0;

    private int priorityThree = 0;

    @Override
    public byte getCode() {
        return CODE;
    }

    @Override
    public void writeExternal(ObjectOutput out) throws IOException {
        writeHeader(out, CODE, BODY_LENGTH);
        // With one 1, two 2 and three 3: 3, shifted gives 24, 24 ^ 2 = 26, shifted gives 208, and
        // 208 ^ 1 = 209. XOR matches OR only while each priority stays within 0–7; larger values
        // spill into the neighbouring field.
        int data = 0;
        data ^= priorityThree;
        data <<= 3;
        data ^= priorityTwo;
        data <<= 3;
        data ^= priorityOne;
        writeShort(out, data);

    }

    @Override
    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
        readUByte(in);// body length
        final int data = readShort(in);
        // Each 0x07 mask takes three bits, so 209 yields 1, 2 and 3.
        setPriorityOne(data & 0x07);
        setPriorityTwo((data >>> 3) & 0x07);
        setPriorityThree((data >>> 6) & 0x07);
    }

    public int getPriorityOne() {
        return priorityOne;
    }

    public void setPriorityOne(int priorityOne) {
        this.propertyChangeSupport.firePropertyChange("priorityOne", this.priorityOne,
                this.priorityOne = priorityOne);
    }

    public int getPriorityTwo() {
        return priorityTwo;
    }

    public void setPriorityTwo(int priorityTwo) {
        this.propertyChangeSupport.firePropertyChange("priorityTwo", this.priorityTwo,
                this.priorityTwo = priorityTwo);
    }

    public int getPriorityThree() {
        return priorityThree;
    }

    public void setPriorityThree(int priorityThree) {
        this.propertyChangeSupport.firePropertyChange("priorityThree", this.priorityThree,
                this.priorityThree = priorityThree);
    }
}
