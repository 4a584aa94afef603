/*
 * Builds one UniversalInputPreferences2CrutchHolder per input, numbered 0 to count-1, and gives
 * each the same alarm-button flag, under code 0xA3. getUniInput looks an input up by number and
 * returns null for any number outside that range, as HashMap.get does for absent keys.
 */
package ru.evvalix.configurator.terminal.workflow.preferences;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.HashMap;
import java.util.Map;

import ru.evvalix.configurator.terminal.workflow.universalcommand.AbstractUniversalPart;

public class UniversalPreferences2 extends AbstractUniversalPart {

    private static final byte CODE = (byte) 0xA3;

    private Map<Integer, UniversalInputPreferences2CrutchHolder> uniInputs = new HashMap<>();


    public UniversalPreferences2(int count, boolean hasAlarmButtonMode) {
        for (int i = 0; i < count; i++) {
            UniversalInputPreferences2CrutchHolder p = new UniversalInputPreferences2CrutchHolder(i);
            p.setHasAlarmButtonMode(hasAlarmButtonMode);
            uniInputs.put(i, p);
        }
    }

    public int size() {
        return uniInputs.size();
    }

    public byte getCode() {
        return CODE;
    }

    @Override
    public void writeExternal(ObjectOutput objectOutput) throws IOException {

    }

    @Override
    public void readExternal(ObjectInput objectInput) throws IOException, ClassNotFoundException {

    }

    public UniversalInputPreferences2CrutchHolder getUniInput(int number) {
        return uniInputs.get(number);
    }
}
