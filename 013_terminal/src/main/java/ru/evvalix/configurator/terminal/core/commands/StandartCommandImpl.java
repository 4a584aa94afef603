/*
 * Adapts an IStandartCommandData to ICommand: it serialises the data into a transport message and
 * later parses the device reply back into that same object. Failures are recorded on the object as
 * error codes instead of being thrown. getBytes reads the shared data, and parse writes into it
 * and returns it. Ordering uses only CommandPriority.
 */
package ru.evvalix.configurator.terminal.core.commands;

import it.unimi.dsi.fastutil.bytes.ByteList;
import it.unimi.dsi.fastutil.io.FastByteArrayInputStream;
import it.unimi.dsi.fastutil.io.FastByteArrayOutputStream;

import java.io.IOException;

import ru.evvalix.configurator.terminal.core.CommandErrorCode;
import ru.evvalix.configurator.terminal.core.CustomObjectInputStream;
import ru.evvalix.configurator.terminal.core.CustomObjectOutputStream;
import ru.evvalix.configurator.terminal.core.DataPacket;
import ru.evvalix.configurator.terminal.core.ICommand;
import ru.evvalix.configurator.terminal.core.IStandartCommandData;
import ru.evvalix.configurator.terminal.core.Transport;
import ru.evvalix.configurator.utils.Funcs;
import ru.evvalix.configurator.utils.LogLevel;

public class StandartCommandImpl<T extends IStandartCommandData> implements ICommand {
    private T                data;
    private CommandPriority priority;

    public StandartCommandImpl(T command) {
        this(command, CommandPriority.DEFAULT);
    }

    public StandartCommandImpl(T command, CommandPriority priority) {
        this.data = command;
        this.priority = priority;
    }

    @Override
    public int compareTo(final ICommand o) {
        // Compares by enum declaration order. EXTRA sorts first and LOW last, so HIGH versus LOW
        // gives a negative result. Equal priorities give 0 whatever the command codes.
        return priority.compareTo(o.getPriority());
    }

    @Override
    public byte[] getBytes(Transport transport) {
        byte[] result = null;
        FastByteArrayOutputStream baos = new FastByteArrayOutputStream();
        CustomObjectOutputStream oos = new CustomObjectOutputStream(baos);
        try {
            data.writeExternal(oos);
            // trim shrinks the backing array to the bytes actually written, so baos.array is
            // exactly the payload and carries no unused trailing capacity.
            baos.trim();
            result = transport.formMessage(data.getCommandCode(), baos.array);
        } catch (IOException e) {
            e.printStackTrace();
            // Even after a write failure a message is still formed, with a null payload.
            result = transport.formMessage(data.getCommandCode(), null);
        }
        return result;
    }

    @Override
    public byte getCode() {
        return data.getCommandCode();
    }

    @Override
    public CommandPriority getPriority() {
        return priority;
    }

    @Override
    public long getWaitTimeout() {
        return data.getMaxTimeout();
    }

    @Override
    public T parse(ByteList preParsedData, Transport transport) {
        try {
            if (preParsedData.size() == 0) {
                data.setError(CommandErrorCode.ERROR_TIMEOUT);
                String preParsedDataHexString = Funcs.bytesToHexString(preParsedData.toByteArray());
                if (!preParsedDataHexString.isEmpty())
                    Funcs.SystemOut(this, LogLevel.WARNING, "ERROR_TIMEOUT: " + preParsedDataHexString);
            } else {
                // A null from parsePacket is treated as a CRC failure, and the raw bytes are
                // logged.
                DataPacket packet = transport.parsePacket(preParsedData);
                if (packet == null) {
                    Funcs.SystemOut(this, LogLevel.WARNING, "CRC Error: "
                            + Funcs.bytesToHexString(preParsedData.toByteArray()));
                    data.setError(CommandErrorCode.ERROR_CRC);
                } else {
                    // A reply carrying a different command code from the one sent is rejected as
                    // an invalid command.
                    if (packet.getCommand() != data.getCommandCode()) {
                        Funcs.SystemOut(this, LogLevel.WARNING, "Invalid Command Error: "
                                + Funcs.bytesToHexString(preParsedData.toByteArray()));
                        Funcs.SystemOut(this, LogLevel.WARNING, "where sent: "
                                + Funcs.byteToHexValue(data.getCommandCode()));
                        data.setError(CommandErrorCode.ERROR_INVALID_COMMAND);
                    } else {
                        // The first payload byte is a status. An empty payload or a non-zero
                        // status means device failure, except for code 0x29, which records
                        // success. In both of those cases readExternal is skipped. For example,
                        // payload {0x01} with code 0x05 gives ERROR_DEVICE_FAILURE, and with code
                        // 0x29 it gives ERROR_SUCCESS.
                        if (packet.getData().length == 0 || packet.getData()[0] != 0) {
                            if (data.getCommandCode() != 0x29) {// для команды 0x29 ненулевой статус не считается ошибкой
                                data.setError(CommandErrorCode.ERROR_DEVICE_FAILURE);
                            } else {
                                data.setError(CommandErrorCode.ERROR_SUCCESS);
                            }
                        } else {
                            // The stream starts at the status byte, so readExternal reads it
                            // first.
                            CustomObjectInputStream ois = new CustomObjectInputStream(new FastByteArrayInputStream(packet.getData()));
                            data.readExternal(ois);
                        }
                    }
                }
            }
        } catch (Exception ex) {
            // Any exception, including one from parsePacket or readExternal, becomes
            // ERROR_PARSING.
            Funcs.SystemOut(this, LogLevel.WARNING, "Can't parse data: " + Funcs.bytesToHexString(preParsedData.toByteArray()));
            ex.printStackTrace();
            data.setError(CommandErrorCode.ERROR_PARSING);
        }
        // The same data instance is always returned, so callers must check its error code.
        return data;
    }

}
