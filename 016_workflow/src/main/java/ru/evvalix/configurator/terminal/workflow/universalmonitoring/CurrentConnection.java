package ru.evvalix.configurator.terminal.workflow.universalmonitoring;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import ru.evvalix.configurator.terminal.workflow.universalcommand.AbstractUniversalPart;
import ru.evvalix.configurator.utils.Funcs;

/**
 * Информация о текущем подключении
 *
 */
public class CurrentConnection extends AbstractUniversalPart {
    /**
     * Part code returned by getCode, identifying current-connection information.
     */
    private static final byte CODE = 0x03;
    public static final int CONNECTION_TYPE_NONE = 0;
    public static final int CONNECTION_TYPE_WIFI = 1;
    public static final int CONNECTION_TYPE_GPRS = 1;
    private int type;      // Тип подключения. 0x00 = нет подключения,  0x01 = WiFi, 0x01 = GPRS.
    private int progressTime;   // Время выполнения (в сек.)
    private int ip;     //IP адрес. Передаётся только для WiFi.
    private int port;   // Порт. Передаётся только для WiFi.

    @Override
    public byte getCode() {
        return CODE;
    }

    @Override
    public void writeExternal(ObjectOutput out) throws IOException {
        //не нужно
    }

    @Override
    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
        // Layout after the part-number byte: 1 byte type, 2 bytes time, 4 bytes IP, 2 bytes port.
        // IP and port are read for every type so that the stream stays aligned.
        readUByte(in); //номер части | 0x1000 0000
        setType(readUByte(in));
        setProgressTime(readShort(in));
        // The IP is kept as a raw 32-bit int. toString prints it as a plain number, not in dotted
        // form.
        setIp(readInt(in));
        setPort(readShort(in));
        // Logging happens only after all four fields are set, so the printed line reflects the
        // whole part.
        Funcs.SystemOut(this, this.toString());
    }

    /**
     * @return the type
     */
    public int getType() {
        return type;
    }

    /**
     * @param type the type to set
     */
    public void setType(int type) {
        int oldType = this.type;
        this.type = type;
        propertyChangeSupport.firePropertyChange("type", oldType, type);
    }

    /**
     * @return the progressTime
     */
    public int getProgressTime() {
        return progressTime;
    }

    /**
     * @param progressTime the progressTime to set
     */
    public void setProgressTime(int progressTime) {
        int oldProgressTime = this.progressTime;
        this.progressTime = progressTime;
        propertyChangeSupport.firePropertyChange("progressTime", oldProgressTime, progressTime);
    }

    /**
     * @return the ip
     */
    public int getIp() {
        return ip;
    }

    /**
     * @param ip the ip to set
     */
    public void setIp(int ip) {
        int oldIp = this.ip;
        this.ip = ip;
        propertyChangeSupport.firePropertyChange("ip", oldIp, ip);
    }

    /**
     * @return the port
     */
    public int getPort() {
        return port;
    }

    /**
     * @param port the port to set
     */
    public void setPort(int port) {
        int oldPort = this.port;
        this.port = port;
        propertyChangeSupport.firePropertyChange("port", oldPort, port);
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("CurrentConnection:");
        builder.append(" type == ");
        builder.append(type);
        builder.append(", time == ");
        builder.append(progressTime);
        builder.append(", ip == ");
        builder.append(ip);
        builder.append(", port == ");
        builder.append(port);
        return builder.toString();
    }
}
