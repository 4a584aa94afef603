/*
 * A DataOutputStream adapter that satisfies ObjectOutput, so writeExternal can write primitive
 * fields of a request; writeObject always throws IOException.
 */
package ru.evvalix.configurator.sensor.workflow.common.transport.usb;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.ObjectOutput;
import java.io.OutputStream;

public class CustomObjectOutputStream extends DataOutputStream implements ObjectOutput
{
	public CustomObjectOutputStream(OutputStream out)
	{
		super(out);
	}

	@Override
	public void writeObject(Object obj) throws IOException
	{
		throw new IOException("Not yet implemented!");
	}
}
