/*
 * Command that asks the terminal for its list of authorized RFID keys and stores the answer in the
 * driver settings. writeExternal sends a small fixed request; readExternal checks the reply's
 * header, decodes the protobuf payload with RfidKeys and passes the keys to parse, which hands
 * them to the DriverIdentification part. The result is reported only through setError codes.
 */
package ru.evvalix.configurator.terminal.workflow.data.generation2;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Collections;
import java.util.List;

import ru.evvalix.configurator.terminal.core.CommandErrorCode;
import ru.evvalix.configurator.terminal.core.IStandartCommandData;
import ru.evvalix.configurator.terminal.core.data.AbstractCommandData;
import ru.evvalix.configurator.terminal.workflow.preferences.DriverIdentification;
import ru.evvalix.configurator.terminal.workflow.universalcommand.PartsContainer;
import ru.evvalix.configurator.utils.Funcs;

/**
 * Команда чтения RFID-ключей.
 */
public class RfidKeysReadCommand extends AbstractCommandData implements IStandartCommandData {
    /** Код команды. */
    private static final byte CODE = 0x2D;
    /** Максимальное время выполнения. */
    private static final long TIMEOUT = 1000;
    /** Объект с настройками драйвера. */
    private final PartsContainer preferences;

    /**
     * Создание команды
     */
    public RfidKeysReadCommand(final PartsContainer preferences) {
        // Settings container that parse reads the DriverIdentification part from; it is shared
        // with other commands.
        this.preferences = preferences;
    }

    @Override
    public void readExternal(final ObjectInput in) throws IOException, ClassNotFoundException {
        try {
            // Expected reply: a version byte 0, six zero header bytes, a two-byte length L, a
            // version byte 0, and then L - 1 bytes of protobuf data.
            int readed = 0;
            //проверка размера пакета
            if (in.available() <= 2) {
                setError(CommandErrorCode.ERROR_IO);
                return;
            }
            //версия
            readed = in.read();
            if (readed != 0) {
                setError(CommandErrorCode.ERROR_INVALID_COMMAND);
                return;
            }
            //заголовок
            for (int i = 0; i <= 2; i++) {
                // Two bytes read low byte first, so 0x05 0x00 gives 5; all three pairs must be
                // zero.
                readed = in.read() | (in.read() << 8);
                if (readed != 0) {
                    setError(CommandErrorCode.ERROR_PARSING);
                    return;
                }
            }
            //длина МОЕГО пакета данных
            readed = in.read() | (in.read() << 8);
            // L counts the version byte as well, so it must be at least 1; for example, L = 6
            // leaves a 5-byte payload.
            if (readed < 1) {
                setError(CommandErrorCode.ERROR_PARSING);
                return;
            }
            //версия
            if (in.read() != 0) {
                setError(CommandErrorCode.ERROR_PARSING);
                return;
            }

            // When L is 1 the array is empty, and parsing it yields a message with no keys.
            final byte[] data = new byte[readed - 1];
            in.read(data);

            final RfidKeys.RFIDKEYS rfidkeys = RfidKeys.RFIDKEYS.parseFrom(data);
            parse(rfidkeys);
            Funcs.debugInfo(this, "Read rfid keys: " + rfidkeys.toString());

            setError(CommandErrorCode.ERROR_SUCCESS);
        } catch (Exception e) {
            // Any exception, including a malformed protobuf payload or a missing settings
            // container, is reported as a parsing error.
            setError(CommandErrorCode.ERROR_PARSING);
        }
    }

    @Override
    public void writeExternal(ObjectOutput out) throws IOException {
        // The request is 9 bytes: six zero header bytes, a two-byte length set to 1, and one data
        // byte set to 1.
        final byte[] cmd = new byte[9];

        // длина данных и версия формата данных
        cmd[6] = (byte) (1 & 0xFF);
        cmd[8] = (byte) (1 & 0xFF);

        out.write(cmd);
    }

    /*
     * (non-Javadoc)
     * @see
     * ru.evvalix.configurator.terminal.core.IStandartCommandData#getCommandCode
     * ()
     */
    @Override
    public byte getCommandCode() {
        return CODE;
    }

    @Override
    public long getMaxTimeout() {
        return TIMEOUT;
    }

    /**
     * Сохранение данных.
     */
    private void parse(RfidKeys.RFIDKEYS rfidkeys) {
        // Without a DriverIdentification part the keys are dropped, but readExternal still reports
        // success.
        final DriverIdentification identification = preferences.getPart(DriverIdentification.class);

        if (identification == null) {
            return;
        }

        final List<Long> keys = rfidkeys.getAutorizedKeysList();
        // A single key of 0 means no keys; it undoes the placeholder that
        // RfidKeysWriteCommand.toRfidKeys sends for an empty list.
        final List<Long> ret = (keys.size() == 1 && keys.get(0).equals(0L) ? Collections.<Long>emptyList() : keys);

        identification.initKeys(ret);
    }
}
