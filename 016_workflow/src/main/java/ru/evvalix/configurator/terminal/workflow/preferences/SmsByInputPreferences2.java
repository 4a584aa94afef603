/*
 * Keeps ten on/off SMS flags and packs them into one integer bit mask. getBitMask builds the mask
 * from the flag fields, and setBitMask splits a mask back into the flags. writeExternal writes a
 * header and then the mask, and readExternal skips one byte before reading the mask. Every setter
 * fires a property change event, so setBitMask tells listeners about each flag that changes.
 */
package ru.evvalix.configurator.terminal.workflow.preferences;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.EnumSet;

import ru.evvalix.configurator.terminal.workflow.universalcommand.AbstractUniversalPart;

public class SmsByInputPreferences2 extends AbstractUniversalPart {

    /**
     * Part code. getCode returns it, and writeExternal passes it to writeHeader.
     */
    private static final byte CODE = (byte) 0xB0;

    public enum SmsLangs {
        RUSSIAN(0),
        ENGLISH(1),
        PORTUGESE(2),
        SPANISH(3);

        int code = 0;

        SmsLangs(int code) {
            this.code = code;
        }

        int getCode() {
            return this.code;
        }

        /**
         * Scans all constants and returns the first one whose code matches. Any unknown code falls
         * back to RUSSIAN, so lookupByCode(7) gives RUSSIAN.
         */
        public static SmsLangs lookupByCode(int code) {
            EnumSet<SmsLangs> set = EnumSet.allOf(SmsLangs.class);
            for (SmsLangs b : set) {
                if (b.getCode() == code) {
                    return b;
                }
            }
            return RUSSIAN;
        }
    }

    //битовые флаги
    private int bitMask = 0;
    /**
     * Each flag takes one bit in getBitMask, so it should be 0 or 1. A value of 2 would shift into
     * the bit above it and set a neighbouring flag there.
     */
    private int smsAlert = 0;
    private int smsInput0 = 0;
    private int smsInput1 = 0;
    private int smsInput2 = 0;
    private int smsInput3 = 0;
    private int smsInput4 = 0;
    private int smsInput5 = 0;
    private int dangerousSms = 0;
    private int crashSms = 0;
    private int bodyOpen = 0;

    /**
     * smsLang is not part of the bit mask, so writeExternal and readExternal leave it unchanged.
     */
    private int smsLang = 0;

    @Override
    public byte getCode() {
        return CODE;
    }

    @Override
    public void writeExternal(ObjectOutput out) throws IOException {
        // The byte 0x01 passed with the header sits just before the mask. readExternal skips
        // exactly one byte, matching this layout.
        writeHeader(out, SmsByInputPreferences2.CODE, (byte) 0x01);
        this.writeUByte(out, getBitMask());
    }

    @Override
    public void readExternal(ObjectInput in) throws
            IOException, ClassNotFoundException {
        // пропускаем байт перед битовой маской
        in.read();
        // in.read() returns -1 at end of stream. setBitMask(-1) would then set every flag to 1,
        // because -1 has all bits set.
        setBitMask(in.read());
    }

    /**
     * Собирает битовое поле из флагов.
     *
     * @return битовое поле
     */
    public int getBitMask() {
        // Bit layout: bit 0 smsAlert, bits 1-4 smsInput0-3, bit 5 dangerousSms, bit 6 crashSms,
        // bit 7 smsInput4, bit 8 smsInput5, bit 9 bodyOpen. For example, smsAlert=1 and crashSms=1
        // give 1|64 = 65. The result is also stored in the bitMask field.
        bitMask = getSmsAlert()
                | (getSmsInput0() << 1)
                | (getSmsInput1() << 2)
                | (getSmsInput2() << 3)
                | (getSmsInput3() << 4)
                | (getDangerousSms() << 5)
                | (getCrashSms() << 6)
                | (getSmsInput4() << 7)
                | (getSmsInput5() << 8)
                | (getBodyOpen() << 9);
        return bitMask;
    }

    public void setBitMask(int m) {
        // Each flag is masked and shifted down to 0 or 1. For example, 0x41 sets smsAlert=1 and
        // crashSms=1 and clears all the others.
        bitMask = m;
        setSmsAlert(bitMask & 1);
        setSmsInput0((bitMask & 2) >> 1);
        setSmsInput1((bitMask & 4) >> 2);
        setSmsInput2((bitMask & 8) >> 3);
        setSmsInput3((bitMask & 0x10) >> 4);
        setDangerousSms((bitMask & 0x20) >> 5);
        setCrashSms((bitMask & 0x40) >> 6);
        setSmsInput4((bitMask & 0x80) >> 7);
        setSmsInput5((bitMask & 0x100) >> 8);
        setBodyOpen((bitMask & 0x200) >> 9);
    }

    public int getSmsInput0() {
        return smsInput0;
    }

    public void setSmsInput0(int smsInput0) {
        // Values above 1 are clamped to 1 here. Zero and negative values pass through, and none of
        // the other flag setters clamp.
        if (smsInput0 > 1) {
            smsInput0 = 1;
        }

        // The old value is read before the assignment in the third argument runs.
        // PropertyChangeSupport sends no event when the old and new values are equal.
        propertyChangeSupport.firePropertyChange("smsInput0", this.smsInput0,
                this.smsInput0 = smsInput0);
    }

    public int getSmsInput1() {
        return smsInput1;
    }

    public void setSmsInput1(int smsInput1) {
        propertyChangeSupport.firePropertyChange("smsInput1", this.smsInput1, this.smsInput1 = smsInput1);
    }

    public int getSmsInput2() {
        return smsInput2;
    }

    public void setSmsInput2(int smsInput2) {
        propertyChangeSupport.firePropertyChange("smsInput2", this.smsInput2, this.smsInput2 = smsInput2);
    }

    public int getSmsInput3() {
        return smsInput3;
    }

    public void setSmsInput3(int smsInput3) {
        propertyChangeSupport.firePropertyChange("smsInput3", this.smsInput3, this.smsInput3 = smsInput3);
    }

    public int getSmsInput4() {
        return smsInput4;
    }

    public void setSmsInput4(int smsInput4) {
        propertyChangeSupport.firePropertyChange("smsInput4", this.smsInput4, this.smsInput4 = smsInput4);
    }

    public int getSmsInput5() {
        return smsInput5;
    }

    public void setSmsInput5(int smsInput5) {
        propertyChangeSupport.firePropertyChange("smsInput5", this.smsInput5, this.smsInput5 = smsInput5);
    }

    public int getDangerousSms() {
        return dangerousSms;
    }

    public void setDangerousSms(int dangerousSms) {
        propertyChangeSupport.firePropertyChange("dangerousSms", this.dangerousSms, this.dangerousSms = dangerousSms);
    }

    public int getCrashSms() {
        return crashSms;
    }

    public void setCrashSms(int crashSms) {
        propertyChangeSupport.firePropertyChange("crashSms", this.crashSms, this.crashSms = crashSms);
    }

    public int getSmsAlert() {
        return smsAlert;
    }

    public void setSmsAlert(int smsAlert) {
        propertyChangeSupport.firePropertyChange("smsAlert", this.smsAlert,
                this.smsAlert = smsAlert);
    }

    public int getBodyOpen() {
        return bodyOpen;
    }

    public void setBodyOpen(int bodyOpen) {
        propertyChangeSupport.firePropertyChange("bodyOpen", this.bodyOpen,
                this.bodyOpen = bodyOpen);
    }

    public int getSmsLang() {
        return smsLang;
    }

    public void setSmsLang(int smsLang) {
        propertyChangeSupport.firePropertyChange("smsLang", this.smsLang, this.smsLang = smsLang);
    }
}
