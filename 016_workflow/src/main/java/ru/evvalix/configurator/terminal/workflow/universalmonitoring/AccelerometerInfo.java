/*
 * Decodes one accelerometer reading, part code 0x09, into the axis values x, y and z. readExternal
 * consumes one leading byte, then three 16-bit fields in x, y, z order, and passes each through
 * its setter so listeners see every axis change.
 */
package ru.evvalix.configurator.terminal.workflow.universalmonitoring;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import ru.evvalix.configurator.terminal.workflow.universalcommand.AbstractUniversalPart;

/**
 * Информация о текущих показаниях акселерометра
 * 
 */
public class AccelerometerInfo extends AbstractUniversalPart {
    private static final byte CODE = 0x09;
    private int x;
    private int y;
    private int z;

    @Override
    public byte getCode() {
        return CODE;
    }

    @Override
    public void writeExternal(ObjectOutput out) throws IOException {
        throw new IOException("Not implemented yet!");
    }

    @Override
    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
        // The first byte is read only to move past it; its value is not kept.
        readUByte(in); //номер показаний | 1000 0000
        // The (short) cast keeps the low 16 bits and sign-extends them, so a readShort result of
        // 65535 becomes -1. The Short box and unbox around it leave the value unchanged.
        setX(Short.valueOf((short) readShort(in)).shortValue());
        setY(Short.valueOf((short) readShort(in)).shortValue());
        setZ(Short.valueOf((short) readShort(in)).shortValue());
    }

    /**
     * @return the x
     */
    public int getX() {
        return x;
    }

    /**
     * @param x the x to set
     */
    public void setX(int x) {
        // The old value is captured before the write so the change event carries both the previous
        // and the new value.
        int oldX = this.x;
        this.x = x;
        propertyChangeSupport.firePropertyChange("x", oldX, x);
    }

    /**
     * @return the y
     */
    public int getY() {
        return y;
    }

    /**
     * @param y the y to set
     */
    public void setY(int y) {
        int oldY = this.y;
        this.y = y;
        propertyChangeSupport.firePropertyChange("y", oldY, y);
    }

    /**
     * @return the z
     */
    public int getZ() {
        return z;
    }

    /**
     * @param z the z to set
     */
    public void setZ(int z) {
        int oldZ = this.z;
        this.z = z;
        propertyChangeSupport.firePropertyChange("z", oldZ, z);
    }

    @Override
    public String toString() {
        return getClass().getCanonicalName() + " X == " + x + " Y == " + y + " Z == " + z;
    }
}
