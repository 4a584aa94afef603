/*
 * Reads one signed byte giving the cellular signal level from a binary stream and reports it as
 * the "level" property; toString prints it unchanged.
 */
package ru.evvalix.configurator.terminal.workflow.monitoringdata;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import ru.evvalix.configurator.terminal.core.IStandartCommandData;
import ru.evvalix.configurator.terminal.core.data.AbstractCommandData;

/**
 * Класс для представления данных об уровне сигнала сотовой сети.
 */
public class MobileNetworkLevel extends AbstractCommandData implements IStandartCommandData {
	/**
	 * Stays 0 until readExternal or setLevel runs.
	 */
	private byte level;

	public byte getLevel() {
		return level;
	}

	public void setLevel(byte level) {
		byte oldLevel = this.level;
		this.level = level;
		propertyChangeSupport.firePropertyChange("level", oldLevel, level);
	}

	@Override
	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
		// Read as signed, so a raw byte above 0x7F shows as negative; for example 0xFF becomes -1.
		setLevel(in.readByte());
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
		return "Mobile Network Level: " + level;
	}
}
