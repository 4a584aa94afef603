/*
 * Turns six clock bytes from a binary stream into a Date read as UTC and reports it as the "date"
 * property.
 */
package ru.evvalix.configurator.terminal.workflow.monitoringdata;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import ru.evvalix.configurator.terminal.core.IStandartCommandData;
import ru.evvalix.configurator.terminal.core.data.AbstractCommandData;

/**
 * Класс для описания данных времени, поставляется часами модуля.
 */
public class HardwareTime extends AbstractCommandData implements IStandartCommandData {
	private Date date;
	public Date getDate() {
		return date;
	}
	public void setDate(Date date) {
		Date oldDate = this.date;
		this.date = date;
		propertyChangeSupport.firePropertyChange("date", oldDate, date);
	}
	@Override
	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
		int seconds = in.readUnsignedByte();
		int minutes = in.readUnsignedByte();
		int hours = in.readUnsignedByte();
		int dayOfMonth = in.readUnsignedByte();
		// The stream's month is 1-based and Calendar months are 0-based, so byte 3 becomes
		// Calendar month 2 (March). A 0 byte gives -1, which the default lenient Calendar rolls
		// into December of the year before.
		int month = in.readUnsignedByte() - 1;
		// Only the years past 2000 are carried, so byte n means 2000 + n and the range ends at
		// 2000 + 255.
		int year = 2000 + in.readUnsignedByte();
		
		TimeZone tz = TimeZone.getTimeZone("UTC");
		Calendar cal = Calendar.getInstance(tz);
		cal.set(year, month, dayOfMonth, hours, minutes, seconds);
		Date newDate = new Date(cal.getTimeInMillis());
		setDate(newDate);
	}
	public void writeExternal(ObjectOutput out) throws IOException {
		throw new IOException("Not yet implemented!");		
	}
	public byte getCommandCode() {
		return 0;
	}
	public long getMaxTimeout() {
		return 0;
	}
	
	@Override
	public String toString() {	
		StringBuilder out = new StringBuilder();
		if (date == null) {
			out.append("Hardware Time: UNKNOWN");
		} else {
			out.append("Hardware Time: " + date.toString());
		}
		return out.toString();
	}
}
