/*
 * Packs a speed mode and a pull-up flag into the inherited one-byte value. The mode uses the low
 * three bits and pullUp uses bit 3. normalSpeed, speedLimit, soundOnOff and speedTime are kept
 * only in memory and are not written by writeExternal. The static constants give mode values and
 * suggested bounds.
 */
package ru.evvalix.configurator.terminal.workflow.preferences;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import ru.evvalix.configurator.terminal.workflow.universalcommand.U8Part;

public class Speed extends U8Part {

    private static final byte CODE = (byte) 0xA4;

    public boolean isProfi2() {
        return profi2;
    }

    public void setProfi2(boolean profi2) {
        this.profi2 = profi2;
    }
    private boolean profi2 = false;

    @Override
    public byte getCode() {
        return CODE;
    }

    /**
     * readExternal takes mode from the low three bits, so only values 0-7 survive a round trip.
     */
    public static final int MODE_OFF = 0;
    public static final int MODE_IMPULSE = 1;
    public static final int MODE_CAN = 2;
    public static int CAPTION_UI1 = 3;
    /**
     * These bounds are for callers to use. The setters in this class store values as given.
     */
    public static int NORMAL_SPEED_MIN = 5;
    public static int NORMAL_SPEED_MAX = 150;
    public static int NORMAL_SPEED_DEF = 60;
    public static int SPEED_LIMIT_MIN = 0;
    public static int SPEED_LIMIT_MAX = 50;
    public static int SPEED_TIME_MIN = 0;
    public static int SPEED_TIME_MAX = 300;
    public static int SPEED_LIMIT_DEF = 0;
    private int mode;
    private int pullUp;
    private int normalSpeed = NORMAL_SPEED_DEF;
    private int speedLimit = SPEED_LIMIT_DEF;
    private int soundOnOff = 0;
    private int speedTime;

    public Speed() {
        profi2 = false;
    }

    public Speed(boolean profi2) {
        this.profi2 = profi2;
    }

    @Override
    public void writeExternal(final ObjectOutput out) throws IOException {
        // The value is built as (pullUp << 3) ^ mode. For example, pullUp=1 and mode=2 give 8^2 =
        // 10. A mode above 7 or a pullUp above 1 would overlap the other field.
        value = 0;
        value ^= this.pullUp;
        value = value << 3;
        value ^= this.mode;
        super.writeExternal(out);
    }

    @Override
    public void readExternal(final ObjectInput in) throws IOException,
            ClassNotFoundException {
        super.readExternal(in);
        // Reading 10 gives mode 2 and pullUp 1. Bits above bit 3 are ignored.
        setMode(value & 7);
        setPullUp((value >>> 3) & 1);

    }

    /**
     * @return Значение поля {@link #mode}.
     */
    public int getMode() {
        return mode;
    }

    /**
     * @param mode Значение для инициализации поля {@link #mode}.
     */
    public void setMode(int mode) {
        propertyChangeSupport.firePropertyChange("mode", this.mode, this.mode = mode);
    }

    /**
     * @return Значение поля {@link #pullUp}.
     */
    public int getPullUp() {
        return pullUp;
    }

    /**
     * @param pullUp Значение для инициализации поля {@link #pullUp}.
     */
    public void setPullUp(int pullUp) {
        propertyChangeSupport.firePropertyChange("pullUp", this.pullUp, this.pullUp = pullUp);
    }

    /**
     * @return Значение поля {@link #normalSpeed}.
     */
    public int getNormalSpeed() {
        return normalSpeed;
    }

    /**
     * @param normalSpeed Значение для инициализации поля {@link #normalSpeed}.
     */
    public void setNormalSpeed(int normalSpeed) {
        propertyChangeSupport.firePropertyChange("normalSpeed", this.normalSpeed, this.normalSpeed = normalSpeed);
    }

    /**
     * @return Значение поля {@link #speedLimit}.
     */
    public int getSpeedLimit() {
        return speedLimit;
    }

    /**
     * @param speedLimit Значение для инициализации поля {@link #speedLimit}.
     */
    public void setSpeedLimit(int speedLimit) {
        propertyChangeSupport.firePropertyChange("speedLimit", this.speedLimit, this.speedLimit = speedLimit);
    }

    public int getSoundOnOff() {
        return soundOnOff;
    }

    public void setSoundOnOff(int soundOnOff) {
        // Turning the sound off sets normalSpeed to 0. Turning it on restores 60 only if
        // normalSpeed was 0, so a nonzero speed the user chose is kept. normalSpeed changes before
        // the soundOnOff event fires.
        if (soundOnOff == 0) {
            setNormalSpeed(0);
        } else {
            if (getNormalSpeed() == 0) {
                setNormalSpeed(NORMAL_SPEED_DEF);
            }

        }
        // Only 1 counts as enabled. A value of 2 keeps normalSpeed but sets soundOnOffEnabled to
        // false.
        setSoundOnOffEnabled(soundOnOff == 1);
        propertyChangeSupport.firePropertyChange("soundOnOff", this.soundOnOff, this.soundOnOff = soundOnOff);
    }
    private boolean soundOnOffEnabled;

    public boolean isSoundOnOffEnabled() {
        return soundOnOffEnabled;
    }

    public void setSoundOnOffEnabled(boolean soundOnOffEnabled) {
        propertyChangeSupport.firePropertyChange("soundOnOffEnabled", this.soundOnOffEnabled,
                this.soundOnOffEnabled = soundOnOffEnabled);
    }

    public int getSpeedTime() {
        return speedTime;
    }

    public void setSpeedTime(int speedTime) {
        // No property change event fires here, unlike the other setters.
        this.speedTime = speedTime;
    }
}
