/*
 * Packs two headset flags into the single U8Part value, with turnedOn in bit 0 and autoResponse in
 * bit 1. writeExternal rebuilds the value from the flags before the parent writes it. readExternal
 * splits the value the parent read back into the flags, firing a change event for each.
 */
package ru.evvalix.configurator.terminal.workflow.preferences;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import ru.evvalix.configurator.terminal.workflow.universalcommand.U8Part;

public class GsmHeadset extends U8Part {
    private static final byte CODE = (byte) 0xA9;

    private int turnedOn;

    private int autoResponse;

    @Override
    public byte getCode() {
        return CODE;
    }

    // value field must be calculated
    @Override
    public void setValue(int value) {
        this.propertyChangeSupport.firePropertyChange("value", this.value, this.value = value);
    }

    public int getTurnedOn() {
        return turnedOn;
    }

    public void setTurnedOn(int turnedOn) {
        this.propertyChangeSupport
                .firePropertyChange("turnedOn", this.turnedOn, this.turnedOn = turnedOn);
    }

    public int getAutoResponse() {
        return autoResponse;
    }

    public void setAutoResponse(int autoResponse) {
        this.propertyChangeSupport.firePropertyChange("autoResponse", this.autoResponse,
                this.autoResponse = autoResponse);
    }

    @Override
    public void writeExternal(ObjectOutput out) throws IOException {
        // For autoResponse 1 and turnedOn 0: 0 ^ 1 = 1, shifted gives 2, then 2 ^ 0 = 2. XOR into
        // cleared bits matches OR only while each flag is 0 or 1.
        this.value = 0;
        this.value ^= this.autoResponse;
        this.value <<= 1;
        this.value ^= this.turnedOn;

        super.writeExternal(out);
    }

    @Override
    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
        super.readExternal(in);

        // Each mask keeps a single bit, so a value of 3 sets both flags to 1 and any higher bits
        // are dropped.
        setTurnedOn(this.value & 0x01);
        setAutoResponse((this.value >>> 1) & 0x01);
    }
}
