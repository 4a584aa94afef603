/*
 * Holds two integer settings, an output mode on/off switch and an output off delay in seconds.
 * Each has a getter and a setter that fires a property change event through the inherited
 * propertyChangeSupport.
 */
package ru.evvalix.configurator.terminal.workflow.preferences;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import ru.evvalix.configurator.terminal.workflow.universalcommand.AbstractUniversalPart;

public class IdentificationOfAllowedKey extends AbstractUniversalPart {

    /**
     * Both fields default to 0 and accept any int, since the setters check no range.
     */
    private int outputByKeyModeOnOff;

    private int outputOffDelaySec;

    @Override
    public byte getCode() {
        return 0;
    }

    @Override
    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
    }

    @Override
    public void writeExternal(ObjectOutput out) throws IOException {
    }

    public int getOutputByKeyModeOnOff() {
        return outputByKeyModeOnOff;
    }

    /**
     * The old value is read before the assignment inside the argument list runs.
     * PropertyChangeSupport fires nothing when old and new ints are equal.
     */
    public void setOutputByKeyModeOnOff(int outputByKeyModeOnOff) {
        this.propertyChangeSupport.firePropertyChange("outputByKeyModeOnOff",
                this.outputByKeyModeOnOff, this.outputByKeyModeOnOff = outputByKeyModeOnOff);
    }

    public int getOutputOffDelaySec() {
        return outputOffDelaySec;
    }

    public void setOutputOffDelaySec(int outputOffDelaySec) {
        this.propertyChangeSupport.firePropertyChange("outputOffDelaySec", this.outputOffDelaySec,
                this.outputOffDelaySec = outputOffDelaySec);
    }


}
