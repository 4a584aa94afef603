/*
 * Decodes the internal accumulator reading, part code 0x07. One leading byte is skipped and a
 * 16-bit raw value is scaled by 0.1 into a double, stored through setValue so that listeners
 * receive the change.
 */
package ru.evvalix.configurator.terminal.workflow.universalmonitoring;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import ru.evvalix.configurator.terminal.workflow.universalcommand.AbstractUniversalPart;

/**
 * Показания внутреннего аккумулятора
 * 
 */
public class InternalAccumulatorMonitor extends AbstractUniversalPart {

    private static final byte CODE = 0x07;
    private double value;

    @Override
    public byte getCode() {
        return CODE;
    }

    @Override
    public void writeExternal(ObjectOutput out) throws IOException {
        throw new IOException("Not yet implemented!");
    }

    @Override
    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
        // read returns -1 at end of stream instead of throwing, so a missing first byte is not
        // detected here.
        in.read(); //номер части, игнорируется
        // A raw value of 123 becomes about 12.3; double arithmetic can leave a small rounding
        // error in the last digits.
        setValue(readShort(in) * 0.1);
    }

    /**
     * @return the value
     */
    public double getValue() {
        return value;
    }

    /**
     * @param value the value to set
     */
    public void setValue(double value) {
        Double oldValue = this.value;
        this.value = value;
        propertyChangeSupport.firePropertyChange("value", oldValue, Double.valueOf(value));
    }
}
