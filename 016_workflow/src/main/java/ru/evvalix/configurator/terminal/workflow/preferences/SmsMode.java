/*
 * Holds a single on/off SMS switch, stored in the low bit of the inherited one-byte value.
 * setTurnedOn also keeps the derived smsEnabled flag in step. Both serialization methods move the
 * switch through value before or after the superclass call.
 */
package ru.evvalix.configurator.terminal.workflow.preferences;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import ru.evvalix.configurator.terminal.workflow.universalcommand.U8Part;

public class SmsMode extends U8Part {

    private static final byte CODE = (byte) 0xAB;

    @Override
    public byte getCode() {
        return CODE;
    }

    private int turnedOn;
    private boolean smsEnabled;

    public int getTurnedOn() {
        return this.turnedOn;
    }

    public void setTurnedOn(int turnedOn) {
        // smsEnabled is true only when turnedOn is exactly 1, so a turnedOn of 2 gives false.
        setSmsEnabled(turnedOn == 1);
        propertyChangeSupport.firePropertyChange("turnedOn", this.turnedOn,
                this.turnedOn = turnedOn);
    }

    @Override
    public void writeExternal(final ObjectOutput out) throws IOException {
        value = 0;
        // XOR into a zeroed value leaves value equal to turnedOn.
        value ^= this.turnedOn;
        super.writeExternal(out);
    }

    @Override
    public void readExternal(final ObjectInput in) throws IOException,
            ClassNotFoundException {
        super.readExternal(in);
        // Only the lowest bit is kept, so a stored byte of 3 gives turnedOn 1.
        setTurnedOn(value & 1);
    }

    public boolean isSmsEnabled() {
        return smsEnabled;
    }

    public void setSmsEnabled(boolean smsEnabled) {
        propertyChangeSupport.firePropertyChange("smsEnabled", this.smsEnabled,
                this.smsEnabled = smsEnabled);
    }
}
