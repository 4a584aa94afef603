/*
 * A one-byte preference part with its own code and four extra bean properties: the nextlld flag, a
 * mode taken from the MODE_ constants, a point position and uniNumber. Each setter fires a
 * property change event, and no extra property is packed into or read from the inherited value
 * here.
 */
package ru.evvalix.configurator.terminal.workflow.preferences;

import ru.evvalix.configurator.terminal.workflow.universalcommand.U8Part;

public class LLDSpeed extends U8Part {
    private final static byte CODE = (byte) 0x9F;

    public final static int MODE_OFF = 0;

    public final static int MODE_GPS = 1;

    public final static int MODE_UI = 2;

    public final static int MODE_POUCC = 3;

    private boolean nextlld;

    /**
     * Starts as MODE_OFF. setMode accepts any int, not only 0 to 3.
     */
    private int mode = MODE_OFF;

    /**
     * pointPosition and uniNumber both start at 0.
     */
    private int pointPosition = 0;

    private int uniNumber = 0;

    @Override
    public byte getCode() {
        return CODE;
    }

    public boolean isNextlld() {
        return nextlld;
    }

    public void setNextlld(boolean nextlld) {
        this.propertyChangeSupport.firePropertyChange("nextlld", this.nextlld,
                this.nextlld = nextlld);
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.propertyChangeSupport.firePropertyChange("mode", this.mode, this.mode = mode);
    }

    public int getPointPosition() {
        return pointPosition;
    }

    public void setPointPosition(int pointPosition) {
        this.propertyChangeSupport.firePropertyChange("pointPosition", this.pointPosition,
                this.pointPosition = pointPosition);
    }

    public int getUniNumber() {
        return uniNumber;
    }

    public void setUniNumber(int uniNumber) {
        this.propertyChangeSupport.firePropertyChange("uniNumber", this.uniNumber,
                this.uniNumber = uniNumber);
    }
}
