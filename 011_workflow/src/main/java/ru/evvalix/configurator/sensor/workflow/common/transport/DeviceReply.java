/*
 * Holds the outcome of one device exchange: an error, a success flag, the command address, a byte
 * payload, an integer value and a logic flag. Once an exception is set, every setter except setOk,
 * setCommandAddress and setException ignores its input, so the reply keeps the state it had when
 * the failure happened. setReply can be called repeatedly to build a multi-part payload.
 */
package ru.evvalix.configurator.sensor.workflow.common.transport;

import ru.evvalix.configurator.utils.shared.store.WorkConstants;

public class DeviceReply {

    private Exception exception = null;
    private boolean status = false;
    private int command;
    private byte[] buffer = new byte[0];
    private int value;
    private boolean logic = false;

    public void setException(final Exception exception) {
        this.exception = exception;
    }

    public boolean hasException() {
        return exception != null;
    }

    public boolean isOk() {
        return status;
    }

    public void setOk(boolean status) {
        this.status = status;
    }

    public void setCommandAddress(int command) {
        this.command = command;
    }

    public int getCommandAddress() {
        return this.command;
    }

    /**
     * The first part is stored whole; each later part loses its first four bytes before it is
     * appended. For example, stored {A,B,C} plus {h1,h2,h3,h4,D} gives {A,B,C,D}. Each part
     * overwrites the integer value with the latest one and sets the status to true.
     */
    public void setReply(int value, byte[] buffer) {
        if (hasException())
            return;

        if (getReplyBuffer().length == 0) {
            setReplyBuffer(buffer);
        } else {
            // The stored buffer is decoded and re-encoded as ISO-8859-1, so every byte value
            // survives.
            String returnString = new String(getReplyBuffer(), WorkConstants.ISO_8859_1_CHARSET);
            returnString += new String(buffer,
                    WorkConstants.ISO_8859_1_CHARSET).substring(4); // IndexOutOfBoundsException
            setReplyBuffer(returnString
                    .getBytes(WorkConstants.ISO_8859_1_CHARSET));
        }

        setReplyIntegerValue(value);
        setReplyStatus(true);
    }

    public void setReplyStatus(boolean status) {
        if (hasException()) {
            return;
        }

        setOk(status);
        this.status = status;
    }

    public void setReplyIntegerValue(int value) {
        if (hasException()) {
            return;
        }

        this.value = value;
    }

    /**
     * A null buffer is ignored and leaves the status unchanged; a non-null one is stored by
     * reference and marks the reply successful.
     */
    public void setReplyBuffer(byte[] buffer) {
        if (hasException()) {
            return;
        }

        if (buffer != null) {
            this.buffer = buffer;
            setReplyStatus(true);
        }
    }

    public int getReplyIntegerValue() {
        return value;
    }

    public byte[] getReplyBuffer() {
        return buffer;
    }

    public int getReplyBufferSize() {
        if (buffer != null) {
            return buffer.length;
        } else {
            return 0;
        }
    }

    public boolean getReplyStatus() {
        return status;
    }

    public boolean getLogic() {
        return logic;
    }

    public void setLogic(boolean logic) {
        if (hasException()) {
            return;
        }

        this.logic = logic;
    }
}
