/*
 * Decodes a Wi-Fi status record in the same field order as WiFiPart: a signed length byte, five
 * unsigned bytes for state, channel, signal level, speed and encryption, then the access-point
 * name. Here the fixed offset is zero, so the name read takes all len bytes. setSignalLevel stores
 * the level multiplied by 20. Each setter fires a property change, and the signal-level setter may
 * fire two.
 */
package ru.evvalix.configurator.terminal.workflow.universalmonitoring;

import java.beans.PropertyChangeSupport;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.UnsupportedEncodingException;

import ru.evvalix.configurator.terminal.workflow.universalcommand.AbstractUniversalPart;

public class WiFiPart2 extends AbstractUniversalPart {

    private static final byte CODE = 0x0;
    /**
     * With an offset of 0, every positive len is taken in full as the name's byte count.
     */
    private static final int STATIC_PACKET_LENGTH = 0;
    public static final int MAX_ACCESS_POINT_LENGTH_WITHOUT_ZERO = 31;

    /**
     * Values the state byte is meant to take; they are stored without checking.
     */
    public static final int STATE_POWER_OFF = 0;
    public static final int STATE_POWER_ON_NO_CONNECTION = 1;
    public static final int STATE_CONNECTED = 2;

    /**
     * Values the encryption byte is meant to take; they are stored without checking.
     */
    public static final int ENCRYPTION_OPEN = 0;
    public static final int ENCRYPTION_WPA = 1;
    public static final int ENCRYPTION_WPA2 = 2;
    public static final int ENCRYPTION_WEP = 3;

    private int state;
    private int channel;
    private int signalLevel;
    private int connectionSpeed;
    private int encryption;
    /**
     * Starts empty, so getAccessPoint returns "" before the first read.
     */
    private String accessPoint = "";

    public byte getCode() {
        return CODE;
    }

    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
        // Signed, so length bytes of 128 and above read as negative and give an empty name.
        byte len = in.readByte();
        setState(readUByte(in));
        setChannel(readUByte(in));
        setSignalLevel(readUByte(in));
        setConnectionSpeed(readUByte(in));
        setEncryption(readUByte(in));

        // Runs after the five fixed bytes, so the name bytes are next in the stream.
        readAccessPoint(in, len);
    }

    private void readAccessPoint(ObjectInput in, byte len) throws IOException, UnsupportedEncodingException {
        // A len of 7 reads 7 name bytes after the five fixed ones; a len of 0 or less gives an
        // empty name.
        if (len > STATIC_PACKET_LENGTH) {
            byte[] availableStringBuffer = new byte[len - STATIC_PACKET_LENGTH];
            in.read(availableStringBuffer);
            // Decoded as UTF-8, so the name can have fewer characters than len.
            setAccessPoint(new String(availableStringBuffer, "UTF-8"));
        } else {
            // Clears any earlier name so that it does not carry over into a record with no name.
            setAccessPoint("");
        }
    }

    public void writeExternal(ObjectOutput out) throws IOException {
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        PropertyChangeSupport pcs = propertyChangeSupport;
        int oldValue = this.state;
        this.state = state;
        pcs.firePropertyChange("state", oldValue, state);
    }

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        PropertyChangeSupport pcs = propertyChangeSupport;
        int oldValue = this.channel;
        this.channel = channel;
        pcs.firePropertyChange("channel", oldValue, channel);
    }

    public int getSignalLevel() {
        return signalLevel;
    }

    public void setSignalLevel(int signalLevel) {
        PropertyChangeSupport pcs = propertyChangeSupport;

        // The stored level is the received byte times 20, so a byte of 3 is kept as 60, and
        // getSignalLevel returns the scaled figure.
        final int maxSignal = 20;
        // fire an intermediate value first so listeners are notified even when the level is unchanged
        if(this.signalLevel  == signalLevel * maxSignal)
            pcs.firePropertyChange("signalLevel", this.signalLevel, this.signalLevel = signalLevel * maxSignal -1);
        // Java evaluates arguments left to right, so the old value is read before the assignment
        // updates the field. For a byte of 3 with 60 already stored, listeners get 60 to 59 and
        // then 59 to 60; in every other case only this event fires.
        pcs.firePropertyChange("signalLevel", this.signalLevel, this.signalLevel = signalLevel * maxSignal);


    }

    public int getConnectionSpeed() {
        return connectionSpeed;
    }

    public void setConnectionSpeed(int connectionSpeed) {
        PropertyChangeSupport pcs = propertyChangeSupport;
        int oldValue = this.connectionSpeed;
        this.connectionSpeed = connectionSpeed;
        pcs.firePropertyChange("connectionSpeed", oldValue, connectionSpeed);
    }

    public int getEncryption() {
        return encryption;
    }

    public void setEncryption(int encryption) {
        PropertyChangeSupport pcs = propertyChangeSupport;
        int oldValue = this.encryption;
        this.encryption = encryption;
        pcs.firePropertyChange("encryption", oldValue, encryption);
    }

    public String getAccessPoint() {
        return accessPoint;
    }

    public void setAccessPoint(String accessPoint) {
        PropertyChangeSupport pcs = propertyChangeSupport;
        String oldValue = this.accessPoint;
        this.accessPoint = accessPoint;
        // PropertyChangeSupport compares with equals, so reading the same name again fires no
        // event.
        pcs.firePropertyChange("accessPoint", oldValue, accessPoint);
    }

    public String toString() {
        // Produces one line of all fields, ending in a newline.
        StringBuffer buffer = new StringBuffer();
        buffer.append(this.getClass().getSimpleName());

        buffer.append(" State == " + state);
        buffer.append("   Channel == " + channel);
        buffer.append("   ConnectionSpeed == " + connectionSpeed);
        buffer.append("   Encryption == " + encryption);
        buffer.append("   SignalLevel == " + signalLevel);
        buffer.append("   AccessPoint == " + accessPoint);
        buffer.append("\n");

        return buffer.toString();
    }
}
