/*
 * Command that sends the driver's RFID key list to the terminal. writeExternal takes the keys from
 * the DriverIdentification part, turns them into an RfidKeys message through toRfidKeys and frames
 * it behind an 8-byte header. readExternal only checks the header of the terminal's reply; that
 * reply carries no key data.
 */
package ru.evvalix.configurator.terminal.workflow.data.generation2;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.List;

import ru.evvalix.configurator.terminal.core.CommandErrorCode;
import ru.evvalix.configurator.terminal.core.IStandartCommandData;
import ru.evvalix.configurator.terminal.core.data.AbstractCommandData;
import ru.evvalix.configurator.terminal.workflow.preferences.DriverIdentification;
import ru.evvalix.configurator.terminal.workflow.universalcommand.PartsContainer;
import ru.evvalix.configurator.utils.Funcs;

/**
 * Команда записи RFID-ключей.
 */
public class RfidKeysWriteCommand extends AbstractCommandData implements IStandartCommandData {
    /** Код команды. */
    private static final byte CODE = 0x2E;
    /** Максимальное время выполнения. */
    private static final long TIMEOUT = 1000;
    /** Объект с настройками драйвера. */
    private final PartsContainer preferences;

    /**
     * Создание команды
     */
    public RfidKeysWriteCommand(final PartsContainer preferences) {
        this.preferences = preferences;
    }

    @Override
    public void readExternal(final ObjectInput in) throws IOException, ClassNotFoundException {
        try {
            // The reply is checked the same way as in RfidKeysReadCommand, but any bytes after the
            // version byte are left unread.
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
                readed = in.read() | (in.read() << 8);
                if (readed != 0) {
                    setError(CommandErrorCode.ERROR_PARSING);
                    return;
                }
            }
            //длина МОЕГО пакета данных
            readed = in.read() | (in.read() << 8);
            if (readed < 1) {
                setError(CommandErrorCode.ERROR_PARSING);
                return;
            }
            //версия
            if (in.read() != 0) {
                setError(CommandErrorCode.ERROR_PARSING);
                return;
            }
            setError(CommandErrorCode.ERROR_SUCCESS);
        } catch (Exception e) {
            setError(CommandErrorCode.ERROR_PARSING);
        }
    }

    @Override
    public void writeExternal(ObjectOutput out) throws IOException {
        try {
            byte[] buffer;
            DriverIdentification identification = preferences.getPart(DriverIdentification.class);
            if (identification == null) {
                // Without a DriverIdentification part the payload is empty, so the command is just
                // the 8 header bytes with length 0.
                buffer = new byte[0];
            } else {
                final RfidKeys.RFIDKEYS toSend = toRfidKeys(identification.getKeys());
                Funcs.debugInfo(this, "Write rfid keys: " + toSend.toString());
                buffer = toSend.toByteArray();
            }
            // 8 bytes of header (six zero bytes and a two-byte length) come before the protobuf
            // bytes.
            final byte[] cmd = new byte[buffer.length + 8];

            // заголовок
            for (int i = 0; i < 6; i++) {
                cmd[i] = 0;
            }
            // длина
            cmd[6] = (byte) (buffer.length & 0xFF);
            // The length is written low byte first; for example, 300 bytes gives 0x2C then 0x01.
            cmd[7] = (byte) ((buffer.length >>> 8) & 0xFF);
            // данные
            for (int i = 0; i < buffer.length; i++) {
                cmd[i + 8] = buffer[i];
            }

            out.write(cmd);
        } catch (Exception e) {
            // Exceptions are printed and not rethrown; if one occurs before the write, nothing is
            // sent.
            e.printStackTrace();
        }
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
     * Построение сообщения с ключами для отправки.
     *
     * @param keys Список ключей.
     * @return Сообщение с ключами.
     */
    private static RfidKeys.RFIDKEYS toRfidKeys(List<DriverIdentification.Key> keys) {
        RfidKeys.RFIDKEYS.Builder builder = RfidKeys.RFIDKEYS.newBuilder();

        // An empty list cannot be told apart from no message on the wire, so it is sent as one key
        // of 0, which RfidKeysReadCommand.parse turns back into an empty list.
        if (!keys.isEmpty()) {
            for (DriverIdentification.Key key : keys) {
                builder.addAutorizedKeys(key.getId());
            }
        } else {
            builder.addAutorizedKeys(0L);
        }

        // build cannot fail, because an RFIDKEYS message is always initialized.
        return builder.build();
    }
}
