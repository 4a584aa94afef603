/*
 * Holds one UniversalInputPreference per input, keyed 0 to amount-1, under code 0xA3. Writing
 * delegates to each input in the map's key-set order. Reading handles one record per call: it
 * routes the record by the input number in its header to the matching input, or skips it when no
 * such input exists.
 */
package ru.evvalix.configurator.terminal.workflow.preferences;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.HashMap;
import java.util.Map;

import ru.evvalix.configurator.terminal.workflow.universalcommand.AbstractUniversalPart;

public class UniversalPreferences extends AbstractUniversalPart {
    private static final byte CODE = (byte) 0xA3;

    private Map<Integer, UniversalInputPreference> sensors = new HashMap<>();

    public UniversalPreferences(int amount, boolean hasAlarmButtonMode) {
        for (int i = 0; i < amount; i++) {
            UniversalInputPreference p = new UniversalInputPreference(i, hasAlarmButtonMode);
            sensors.put(i, p);
        }
    }

    public int size() {
        return sensors.size();
    }

    public byte getCode() {
        return CODE;
    }

    public void writeExternal(ObjectOutput objectOutput) throws IOException {
        for (Integer key : sensors.keySet()) {
            sensors.get(key).writeExternal(objectOutput);
        }
    }

    public void readExternal(ObjectInput objectInput) throws IOException, ClassNotFoundException {
        // The header is a length byte, then an input number byte.
        int dlen = readUByte(objectInput);
        int number = readUByte(objectInput);
        UniversalInputPreference uip = sensors.get(new Integer(number));
        if (uip != null) {
            uip.readExternal(dlen, number, objectInput);
        } else {
            // The length counts the number byte, so only dlen - 1 more bytes remain; e.g. dlen 5
            // for input 9 in a four-input set reads and drops 4 bytes.
            readBytesAndIgnoreThem(dlen, objectInput);
        }
    }

    public void readBytesAndIgnoreThem(int datalen, ObjectInput objectInput) throws IOException, ClassNotFoundException {
        // A dlen of 0 or 1 reads nothing further.
        for (int i = 0; i < datalen - 1; i++) {
            readUByte(objectInput);
        }
    }

    public UniversalInputPreference getSensor(int k) {
        return sensors.get(k);
    }
}
