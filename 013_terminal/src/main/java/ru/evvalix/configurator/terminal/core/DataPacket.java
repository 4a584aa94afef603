package ru.evvalix.configurator.terminal.core;

/**
 * A parsed reply frame: start byte, address (serial only), command, payload and the frame's CRC
 * (one byte on serial, two on USB).
 */
public class DataPacket
{
    private byte sign;
    /**
     * Stays 0 unless it is set. Only serial frames carry an address.
     */
    private byte address;
    private byte command;
    private byte[] data;
    /**
     * A short holds both sizes of CRC: the one-byte serial CRC and the two-byte USB CRC.
     */
    private short crc;

    public byte getSign()
    {
        return sign;
    }

    public void setSign(byte sign)
    {
        this.sign = sign;
    }

    public byte getAddress()
    {
        return address;
    }

    public void setAddress(byte address)
    {
        this.address = address;
    }

    public byte getCommand()
    {
        return command;
    }

    public void setCommand(byte command)
    {
        this.command = command;
    }

    public byte[] getData()
    {
        return data;
    }

    /**
     * Stores the caller's array as it is, so changes to that array show in the packet.
     */
    public void setData(byte[] data)
    {
        this.data = data;
    }

    public short getCrc()
    {
        return crc;
    }

    public void setCrc(short crc)
    {
        this.crc = crc;
    }
}
