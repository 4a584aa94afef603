/*
 * A DataInputStream adapter that satisfies ObjectInput, so readExternal can read primitive fields
 * from a reply payload; readObject always throws IOException.
 */
package ru.evvalix.configurator.sensor.workflow.common.transport.usb;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInput;

public class CustomObjectInputStream extends DataInputStream implements ObjectInput
{
	public CustomObjectInputStream(InputStream in)
	{
		super(in);
	}

	@Override
	public Object readObject() throws ClassNotFoundException, IOException
	{
		throw new IOException("Not yet implemented!");
	}
}
