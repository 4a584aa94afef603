/*
 * Decodes one fuel-level sensor reading from a binary stream: a signed temperature byte, then a
 * 16-bit word that packs the level with three status flags. Each decoded value is reported through
 * the inherited propertyChangeSupport under its property name.
 */
package ru.evvalix.configurator.terminal.workflow.monitoringdata;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import ru.evvalix.configurator.terminal.core.IStandartCommandData;
import ru.evvalix.configurator.terminal.core.data.AbstractCommandData;
import ru.evvalix.configurator.terminal.shared.DataUtils;

/**
 * Класс для представления данных ДУТ
 */

public class LLS extends AbstractCommandData implements IStandartCommandData {
	private byte temperature;
	/**
	 * Raw 12-bit level code in 0..4095, not converted to any unit.
	 */
	private int fuelLevel;
	private boolean error;
	private boolean connected;
	private boolean ready;
	
	public byte getTemperature() {
		return temperature;
	}
	public void setTemperature(byte temperature) {
		byte oldTemperature = this.temperature;
		this.temperature = temperature;
		propertyChangeSupport.firePropertyChange("temperature", oldTemperature, temperature);
	}
	public int getFuelLevel() {
		return fuelLevel;
	}
	public void setFuelLevel(int fuelLevel) {
		int oldFuelLevel = this.fuelLevel;
		this.fuelLevel = fuelLevel;
		propertyChangeSupport.firePropertyChange("fuelLevel", oldFuelLevel, fuelLevel);
	}
	public boolean isError() {
		return error;
	}
	public void setError(boolean error) {
		boolean oldError = this.error;
		this.error = error;
		propertyChangeSupport.firePropertyChange("error", oldError, error);
	}
	public boolean isConnected() {
		return connected;
	}
	public void setConnected(boolean connected) {
		boolean oldConnected = this.connected;
		this.connected = connected;
		propertyChangeSupport.firePropertyChange("connected", oldConnected, connected);
	}
	public boolean isReady() {
		return ready;
	}
	public void setReady(boolean ready) {
		boolean oldReady = this.ready;
		this.ready = ready;
		propertyChangeSupport.firePropertyChange("ready", oldReady, ready);		
	}
	@Override
	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
		// Read as signed, so raw byte 0xF6 becomes -10.
		setTemperature(in.readByte()); 
		// Bits 0-11 carry the level, bit 12 the error flag, bit 13 connected and bit 14 ready; bit
		// 15 is ignored. For example 0x6123 gives level 0x123 = 291, error false, connected true
		// and ready true.
		int data = DataUtils.readU16(in);
		setFuelLevel(data & 4095);
		// >>> binds tighter than &, so each flag is (data >>> n) & 1.
		setError((data >>> 12 & 1) == 1);
		setConnected((data >>> 13 & 1) == 1);
		setReady((data >>> 14 & 1) == 1);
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
		StringBuffer output = new StringBuffer();
		output.append("LLS Data:\n");
		output.append("\tConnected: " + this.connected + "\n");
		output.append("\tFuel Level Code: " + this.fuelLevel + "\n");
		output.append("\tTemperature: " + this.temperature + "\n");
		output.append("\tReady: " + this.ready + "\n");
		output.append("\tError: " + this.error);
		return output.toString();
	}
}
