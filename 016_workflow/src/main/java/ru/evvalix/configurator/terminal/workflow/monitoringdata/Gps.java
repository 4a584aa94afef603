/*
 * Decodes one satellite-navigation record from a binary stream into bean-style properties, and
 * reports each change through the inherited propertyChangeSupport. readExternal reads the
 * satellite count, two scaled coordinates and a scaled speed. It then hands the time bytes that
 * follow to a HardwareTime and copies that object's date. alt and dir are never taken from the
 * stream and change only through their setters.
 */
package ru.evvalix.configurator.terminal.workflow.monitoringdata;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Date;

import ru.evvalix.configurator.terminal.core.IStandartCommandData;
import ru.evvalix.configurator.terminal.core.data.AbstractCommandData;
import ru.evvalix.configurator.terminal.shared.DataUtils;

/**
 * Класс для описания данных, поставляемых ГЛОНАСС/GPS модулем. 
 */
public class Gps extends AbstractCommandData implements IStandartCommandData {
	private byte satellitesCount;
	private double latitude;
	private double longitude;
	private double speed;
	private double alt;
	private double dir;
	/**
	 * Holds the construction time until readExternal or setDate replaces it, so toString shows
	 * that time before any read; after setDate(null), toString prints UNKNOWN.
	 */
	private Date date;
	
	public Gps() {
		this.date = new Date();
	}
	
	public byte getSatellitesCount() {
		return satellitesCount;
	}
	public void setSatellitesCount(byte satellitesCount) {
		byte oldCount = this.satellitesCount;
		this.satellitesCount = satellitesCount;
		propertyChangeSupport.firePropertyChange("satellitesCount", oldCount, satellitesCount);
	}
	public double getLatitude() {
		return latitude;
	}
	public void setLatitude(double latitude) {
		Double oldLatitude = this.latitude;
		this.latitude = latitude;
		propertyChangeSupport.firePropertyChange("latitude", oldLatitude, latitude);
	}
	public double getLongitude() {
		return longitude;
	}
	public void setLongitude(double longitude) {
		Double oldLongitude = this.longitude;
		this.longitude = longitude;
		propertyChangeSupport.firePropertyChange("longitude", oldLongitude, longitude);
	}
	public double getSpeed() {
		return speed;
	}
	public void setSpeed(double speed) {
		Double oldSpeed = this.speed;
		this.speed = speed;
		propertyChangeSupport.firePropertyChange("speed", oldSpeed, speed);
	}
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
		setSatellitesCount(in.readByte());
		// ObjectInput.readInt assembles big-endian, so reverseBytes turns a little-endian wire
		// value around. The result is in units of 1e-7, so a raw 557558000 becomes 55.7558.
		setLatitude(Integer.reverseBytes(in.readInt()) / 10000000.0d);
		setLongitude(Integer.reverseBytes(in.readInt()) / 10000000.0d);
		// Speed arrives in tenths, so a raw 605 becomes 60.5.
		setSpeed(DataUtils.readU16(in) / 10.0d);
		// The time fields follow the speed directly in the stream, so this must stay the last
		// read; HardwareTime consumes the next six bytes.
		HardwareTime hwTime = new HardwareTime();
		hwTime.readExternal(in);
		setDate(hwTime.getDate());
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
	
	/**
	 * Prints the count, coordinates, speed and date, but not alt or dir.
	 */
	@Override
	public String toString() {
		StringBuffer output = new StringBuffer();
		output.append("GPS Data: \n");
		output.append("\tSatellites Count: " + satellitesCount + "\n");
		output.append("\tLatitude: " + latitude + "\n");
		output.append("\tLongitude: " + longitude + "\n");
		output.append("\tSpeed: " + speed + "\n");
		if (date == null) {
			output.append("\tDate: UNKNOWN");
		} else {
			output.append("\tDate: " + date.toString());
		}
		
		return output.toString();
	}

	public double getAlt() {
		return alt;
	}

	public void setAlt(double alt) {
		Double oldAlt = this.alt;
		this.alt = alt;
		propertyChangeSupport.firePropertyChange("alt", oldAlt, alt);
	}

	public double getDir() {
		return dir;
	}

	public void setDir(double dir) {
		Double oldDir = this.dir;
		this.dir = dir;
		propertyChangeSupport.firePropertyChange("dir", oldDir, dir);
	}

}
