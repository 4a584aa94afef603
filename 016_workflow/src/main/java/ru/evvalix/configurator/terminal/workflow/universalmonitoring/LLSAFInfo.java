package ru.evvalix.configurator.terminal.workflow.universalmonitoring;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import ru.evvalix.configurator.terminal.workflow.universalcommand.AbstractUniversalPart;

/**
 * Информация о ДУЖ-ФАЧ
 * 
 */
public class LLSAFInfo extends AbstractUniversalPart {

    /**
     * This code is shared with LLSAFContainer, so the code alone does not tell a single reading
     * from the container.
     */
    private static final byte CODE = 0x06; //общий с LLSAFContainer
    public static final int STATE_NO = 0;
    public static final int STATE_NOT_READY = 1;
    public static final int STATE_OK = 2;
    public static final int STATE_ERROR = 3;
    private int num;
    private int state;
    private int value;

    /**
     * @param num -- number of LLSAF
     */
    public LLSAFInfo(int num) {
        // The initial number is set without firing an event, because there are no listeners yet.
        this.num = num;
    }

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
        in.readByte();//Part number 00000110 | 00
        int headerByte = readUByte(in);
        // Only the low three bits hold the number. The higher bits are passed on whole so the
        // state can be taken from them.
        int sensorNum = headerByte & 0x07;
        readExternal(sensorNum, headerByte, in);
    }
    
    /**
     * Считываем данные, когда знаем номер, но не знаем part number
     * @param sensorNum -- has [0..7] numerical range
     * @param headerByte -- первый байт переданного индикатора (part code)
     * @param in -- откуда считываем 
     * @throws IOException 
     */
    public void readExternal(int sensorNum, int headerByte, ObjectInput in) throws IOException, ClassNotFoundException {
        // Example: header 0x12 (0001 0010) gives number 2 and state 2 (STATE_OK). The following
        // two bytes are the value.
        setNum(sensorNum);
        // The mask 0x07 allows 0..7, but only 0..3 have constants.
        setState(headerByte >>> 3 & 0x07);
        setValue(readShort(in));
    }

    /**
     * @return -- номер датчика уровня вообще
     */
    public int getNum() {
        return num;
    }

    /**
     * Задать номер датчика
     * @param num -- has [0..7] numerical range
     */
    public void setNum(int num) {
        int oldNum = this.num;
        this.num = num;
        propertyChangeSupport.firePropertyChange("num", oldNum, num);
    }

    /**
     * @return -- state of indicator; see constants
     */
    public int getState() {
        return state;
    }

    /**
     * @param state -- state of indicator; see constants
     */
    public void setState(int state) {
        int oldState = this.state;
        this.state = state;
        propertyChangeSupport.firePropertyChange("state", oldState, state);
    }

    /**
     * @return -- current sensor value
     */
    public int getValue() {
        return value;
    }

    /**
     * @param value -- current sensor value
     */
    public void setValue(int value) {
        int oldValue = this.value;
        this.value = value;
        propertyChangeSupport.firePropertyChange("value", oldValue, value);
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("LLSAFInfo: number = ");
        builder.append(num);
        builder.append(", state = ");
        builder.append(state);
        builder.append(", value = ");
        builder.append(value);
        return builder.toString();
    }
}
