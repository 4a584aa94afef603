package ru.evvalix.configurator.terminal.workflow.universalmonitoring;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.HashMap;
import java.util.Map;

import ru.evvalix.configurator.terminal.workflow.universalcommand.AbstractUniversalPart;

/**
 * Контейнер для контейнеров. То есть, контейнер для {@link LLSAFInfo}
 * 
 */
public class LLSAFContainer extends AbstractUniversalPart {
    private static final byte CODE = 0x06;
    /**
     * Keys 0..maxNumOfLlsAf-1 are filled once in the constructor. setSensor never adds keys, so
     * this set of keys stays fixed.
     */
    private final Map<Integer, LLSAFInfo> sensors = new HashMap<>();
    private final int maxNumOfLlsAf;

    /**
     * @param amountOfLlsAf -- максимальное количество ДУЖ-ФАЧ
     */
    public LLSAFContainer(int amountOfLlsAf) {
        this.maxNumOfLlsAf = amountOfLlsAf;
        // If the count is zero or negative, the map stays empty and every incoming reading is
        // skipped.
        for (int i = 0; i < amountOfLlsAf; i++) {
            sensors.put(Integer.valueOf(i), new LLSAFInfo(i));
        }
    }

    /**
     * @return -- the maxNumOfLlsAf
     */
    public int getMaxNumOfLlsAf() {
        return maxNumOfLlsAf;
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
        readUByte(in);//Part number 00000 | 00
        int headerByte = readUByte(in);
        // The low three bits select the sensor, giving 0..7. Bits 3..5 carry the state, which
        // LLSAFInfo decodes from the same header byte.
        int sensorNum = headerByte & 0x07;
        LLSAFInfo llsaf = sensors.get(sensorNum);
        if (llsaf != null) {
            llsaf.readExternal(sensorNum, headerByte, in);
        } else {
            // A reading for a number with no entry is consumed anyway, so the next part starts at
            // the right byte.
            readBytesAndIgnoreThem(3, in);
        }
    }

    /**
     * Если мы натыкаемся на информацию по несуществующему датчику уровня, то считываем поток в никуда
     * @param amount -- сколько раз считать
     * @param in -- откуда считывать
     * @throws IOException
     * @throws ClassNotFoundException
     */
    public void readBytesAndIgnoreThem(int amount, ObjectInput in) throws IOException, ClassNotFoundException {
        for (int i = 0; i < amount - 1; i++) {
            readUByte(in);
        }
    }

    /**
     * Получить описание датчика уровня
     * @param sensorNum -- номер датчика
     * @return описание датчика или null, если такого номера нет
     */
    public LLSAFInfo getSensor(int sensorNum) {
        return sensors.get(sensorNum);
    }

    /**
     * Заменить описание датчика, если датчик с таким номером есть
     * @param sensorNum -- номер датчика
     * @param sensorInfo -- новое описание датчика
     */
    public void setSensor(int sensorNum, LLSAFInfo sensorInfo) {
        // Replacement happens only for existing numbers. A null sensorInfo is stored as is and
        // later returned by getSensor.
        if (sensors.containsKey(sensorNum)) {
            sensors.put(sensorNum, sensorInfo);
        }
    }
}
