/*
 * Decodes a record made of a skipped length byte, a connection type, a six-byte UTC timestamp, an
 * address read as one int and a port. Each field is set through its setter, so listeners get one
 * change event per field that differs, in that same order. writeExternal writes nothing.
 */
package ru.evvalix.configurator.terminal.workflow.universalmonitoring;

import java.beans.PropertyChangeSupport;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import ru.evvalix.configurator.terminal.workflow.universalcommand.AbstractUniversalPart;

public class LastConnection extends AbstractUniversalPart {

	private final static byte CODE = 0x01;

	/**
	 * Values the type byte is meant to take; setType stores whatever byte arrives without checking
	 * it.
	 */
	public static final int CONNECTION_TYPE_NONE = 0;
	public static final int CONNECTION_TYPE_GPRS = 1;
	public static final int CONNECTION_TYPE_WIFI = 2;

	private int type;
	/**
	 * Milliseconds since the epoch, as built by readTime.
	 */
	private long time;
	/**
	 * The address is kept as one packed int from readInt, and toString prints that int as it is.
	 */
	private int ip;
	private int port;

	public byte getCode() {
		return CODE;
	}

	public void writeExternal(ObjectOutput out) throws IOException {

	}

	public void readExternal(ObjectInput in) throws IOException,
			ClassNotFoundException {
		// length byte, not used
		readUByte(in);
		setType(readUByte(in));
		setTime(readTime(in));
		setIp(readInt(in));
		setPort(readShort(in));
	}

	/**
	 * The six bytes arrive seconds first and year last, each as one unsigned byte.
	 */
	private long readTime(ObjectInput in) throws IOException {
		int s = in.readUnsignedByte();
		int i = in.readUnsignedByte();
		int h = in.readUnsignedByte();
		int d = in.readUnsignedByte();
		// The wire month counts from 1 and Calendar counts from 0, so a byte of 1 becomes
		// Calendar.JANUARY.
		int m = in.readUnsignedByte() - 1;
		// A year byte n stands for 2000 + n, so only years 2000 to 2255 can be expressed.
		int y = 2000 + in.readUnsignedByte();
		// Using a UTC calendar keeps the result independent of the host time zone. A default
		// Calendar is lenient, so out-of-range fields roll over: day 32 of month byte 1 becomes
		// the first day of the next month.
		Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
		calendar.set(y, m, d, h, i, s);
		Date date = new Date(calendar.getTimeInMillis());
		return date.getTime();
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		PropertyChangeSupport pcs = propertyChangeSupport;
		int oldValue = this.type;
		this.type = type;
		pcs.firePropertyChange("type", oldValue, type);
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		PropertyChangeSupport pcs = propertyChangeSupport;
		// Boxed as a Long; when old and new are equal, PropertyChangeSupport fires no event.
		Long oldValue = this.time;
		this.time = time;
		pcs.firePropertyChange("time", oldValue, time);
	}

	public int getIp() {
		return ip;
	}

	public void setIp(int ip) {
		PropertyChangeSupport pcs = propertyChangeSupport;
		int oldValue = this.ip;
		this.ip = ip;
		pcs.firePropertyChange("ip", oldValue, ip);
	}

	public int getPort() {
		return port;
	}

	public void setPort(int port) {
		PropertyChangeSupport pcs = propertyChangeSupport;
		int oldValue = this.port;
		this.port = port;
		pcs.firePropertyChange("port", oldValue, port);
	}

	public String toString() {
		return new StringBuilder("LastConnection: ").append("type == ").append(
				this.type).append(", ").append("time == ").append(this.time)
				.append(", ").append("ip == ").append(this.ip).append(", ")
				.append("port == ").append(this.port).toString();
	}
}
