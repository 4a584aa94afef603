/*
 * Keeps nine on/off SMS settings, seven inputs plus the dangerous and crash flags, as separate int
 * fields and packs them into one mask for setting 0xB0. writeExternal builds the mask with
 * getBitMask and writes it after a header that declares length 1. readExternal skips one byte,
 * reads the next, and lets setBitMask spread its bits over the fields through the public setters,
 * so each change is reported to listeners. The bitMask field only holds the last mask that was
 * built or read.
 */
package ru.evvalix.configurator.terminal.workflow.preferences;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import ru.evvalix.configurator.terminal.workflow.universalcommand.AbstractUniversalPart;

/**
 * Класс для представления настройки 0xB0 - настройка сигнализирующих SMS
 */
public class SmsByInputPreferences extends AbstractUniversalPart {
    private static final byte CODE = (byte) 0xB0;

    /**
     * Битовая маска, необходимая для передачи терминалу
     */
    private int bitMask = 0;

    // Настройки SMS

    private int smsInput0 = 0;
    private int smsInput1 = 0;
    private int smsInput2 = 0;
    private int smsInput3 = 0;
    private int smsInput4 = 0;
    private int smsInput5 = 0;
    private int smsInput6 = 0;
    /**
     * dangerousSms and crashSms sit between input4 and input5 in the mask, at bits 5 and 6.
     */
    private int dangerousSms = 0;
    private int crashSms = 0;


    /**
     * @see ru.evvalix.configurator.terminal.workflow.universalcommand.AbstractUniversalPart#getCode()
     */
    @Override
    public byte getCode() {
        return CODE;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void writeExternal(ObjectOutput out) throws IOException {
        // The code is written as the literal 0xB0, which equals CODE, and the length 1 declares a
        // single data byte.
        writeHeader(out, (byte) 0xB0, (byte) 1);
        writeUByte(out, getBitMask());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
        // Discards one byte, then reads the mask byte. in.read() returns -1 at end of stream; that
        // -1 has every bit set, so setBitMask then turns all nine fields to 1.
        in.read();
        setBitMask(in.read());
    }

    /**
     * @see SmsByInputPreferences#bitMask
     * <p/>
     * Возвращает битовую маску на основе данных из полей класса объекта
     * @return битовая маска
     */
    public int getBitMask() {
        // Bit layout: smsInput0 is bit 0, smsInput1 to smsInput4 are bits 1 to 4, dangerousSms is
        // bit 5, crashSms is bit 6, smsInput5 is bit 7 and smsInput6 is bit 8. For example,
        // smsInput0=1, dangerousSms=1 and smsInput5=1 give 1|32|128 = 161. Each field is shifted
        // as stored, so a value above 1 spills into higher bits: smsInput1=2 gives 4, the bit of
        // smsInput2.
        bitMask = getSmsInput0() |
                (getSmsInput1() << 1) |
                (getSmsInput2() << 2) |
                (getSmsInput3() << 3) |
                (getSmsInput4() << 4) |
                (getDangerousSms() << 5) |
                (getCrashSms() << 6) |
                (getSmsInput5() << 7) |
                (getSmsInput6() << 8);
        return bitMask;
    }

    /**
     * @see SmsByInputPreferences#bitMask
     * <p/>
     * Заполняет все поля в соответствиями с данными из битовой маски
     */
    private void setBitMask(int bitMask) {
        // Each line masks one bit and shifts it down to 0 or 1 before passing it to the setter, in
        // the same layout getBitMask uses. A byte from readExternal is 0 to 255, so bit 8 and
        // hence smsInput6 come out 0 for every byte value.
        this.bitMask = bitMask;
        this.setSmsInput0(bitMask & 1);
        this.setSmsInput1((bitMask & 2) >> 1);
        this.setSmsInput2((bitMask & 4) >> 2);
        this.setSmsInput3((bitMask & 8) >> 3);
        this.setSmsInput4((bitMask & 16) >> 4);
        this.setDangerousSms((bitMask & 32) >> 5);
        this.setCrashSms((bitMask & 64) >> 6);
        this.setSmsInput5((bitMask & 128) >> 7);
        this.setSmsInput6((bitMask & 256) >> 8);
    }

    /**
     * @see SmsByInputPreferences#smsInput0
     */
    public int getSmsInput0() {
        return smsInput0;
    }

    /**
     * @see SmsByInputPreferences#smsInput0
     */
    public void setSmsInput0(int smsInput0) {
        // Only this setter limits its argument: anything above 1 becomes 1, so 5 is stored as 1,
        // while zero and negative values are stored as given.
        if (smsInput0 > 1) {
            smsInput0 = 1;
        }
        propertyChangeSupport.firePropertyChange("smsInput0", this.smsInput0, this.smsInput0 = smsInput0);
    }

    /**
     * @see SmsByInputPreferences#smsInput1
     */
    public int getSmsInput1() {
        return smsInput1;
    }

    /**
     * @see SmsByInputPreferences#smsInput1
     */
    public void setSmsInput1(int smsInput1) {
        // No limit is applied here; the stored value goes into the mask shifted left by one.
        propertyChangeSupport.firePropertyChange("smsInput1", this.smsInput1, this.smsInput1 = smsInput1);
    }

    /**
     * @see SmsByInputPreferences#smsInput2
     */
    public int getSmsInput2() {
        return smsInput2;
    }

    /**
     * @see SmsByInputPreferences#smsInput2
     */
    public void setSmsInput2(int smsInput2) {
        propertyChangeSupport.firePropertyChange("smsInput2", this.smsInput2, this.smsInput2 = smsInput2);
    }

    /**
     * @see SmsByInputPreferences#smsInput3
     */
    public int getSmsInput3() {
        return smsInput3;
    }

    /**
     * @see SmsByInputPreferences#smsInput3
     */
    public void setSmsInput3(int smsInput3) {
        propertyChangeSupport.firePropertyChange("smsInput3", this.smsInput3, this.smsInput3 = smsInput3);
    }

    /**
     * @see SmsByInputPreferences#smsInput4
     */
    public int getSmsInput4() {
        return smsInput4;
    }

    /**
     * @see SmsByInputPreferences#smsInput4
     */
    public void setSmsInput4(int smsInput4) {
        propertyChangeSupport.firePropertyChange("smsInput4", this.smsInput4, this.smsInput4 = smsInput4);
    }

    /**
     * @see SmsByInputPreferences#smsInput5
     */
    public int getSmsInput5() {
        return smsInput5;
    }

    /**
     * @see SmsByInputPreferences#smsInput5
     */
    public void setSmsInput5(int smsInput5) {
        propertyChangeSupport.firePropertyChange("smsInput5", this.smsInput5, this.smsInput5 = smsInput5);
    }

    /**
     * @see SmsByInputPreferences#smsInput6
     */
    public int getSmsInput6() {
        return smsInput6;
    }

    /**
     * @see SmsByInputPreferences#smsInput6
     */
    public void setSmsInput6(int smsInput6) {
        propertyChangeSupport.firePropertyChange("smsInput6", this.smsInput6, this.smsInput6 = smsInput6);
    }

    /**
     * @see SmsByInputPreferences#dangerousSms
     */
    public int getDangerousSms() {
        return dangerousSms;
    }

    /**
     * @see SmsByInputPreferences#dangerousSms
     */
    public void setDangerousSms(int dangerousSms) {
        propertyChangeSupport.firePropertyChange("dangerousSms", this.dangerousSms, this.dangerousSms = dangerousSms);
    }

    /**
     * @see SmsByInputPreferences#crashSms
     */
    public int getCrashSms() {
        return crashSms;
    }

    /**
     * @see SmsByInputPreferences#crashSms
     */
    public void setCrashSms(int crashSms) {
        propertyChangeSupport.firePropertyChange("crashSms", this.crashSms, this.crashSms = crashSms);
    }
}
