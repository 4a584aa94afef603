/*
 * Holds one protocol frame split into an optional address byte, a command byte, a length byte and
 * a payload. It is built either by parsing a received byte list or directly from fields.
 */
package ru.evvalix.configurator.terminal.core;

import java.util.ArrayList;
import java.util.List;

public class Message
{
    public byte    address;
    public byte    cmd;
    public byte    len;
    public List<Byte> data;
    public boolean addressIsPresent;
    
    public Message(List<Byte> in, boolean addressIsPresent)
    {
        this.addressIsPresent = addressIsPresent;
        if(addressIsPresent) 
        {
            // Removes the address from the caller's list, so the list passed in is one element
            // shorter afterwards and the command is then at index 0.
            address = in.get(0);
            in.remove(0);
            cmd = in.get(0);
        }
        else cmd = in.get(0);
        len = in.get(1);
        // The payload is everything from index 2 on; len is copied as given, not compared with the
        // payload size.
        data = new ArrayList<Byte>(in.subList(2, in.size()));
    }
    
    public Message(byte address, byte cmd, byte len, List<Byte> data)
    {
        this.address = address;
        this.cmd = cmd;
        this.len = len;
        this.data = data;
        this.addressIsPresent = true;
    }
    
    public Message(byte cmd, byte len, List<Byte> data)
    {
        this.cmd = cmd;
        this.len = len;
        this.data = data;
        this.addressIsPresent = false;
    }
    
    public List<Byte> toByteList()
    {
        List<Byte> bytes = new ArrayList<Byte>();
        bytes.add(address);
        bytes.add(cmd);
        bytes.add(len);
        bytes.addAll(data);
        return bytes;
    }
    
    public String getDataAsString()
    {
        byte[] bytes = new byte[data.size()];
        int i = 0;
        for(byte b : data)
        {
            bytes[i] = b;
            i++;
        }
        return new String(bytes);
    }
}
