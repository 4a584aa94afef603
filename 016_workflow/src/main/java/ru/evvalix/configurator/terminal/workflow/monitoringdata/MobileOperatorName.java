/*
 * Holds the cellular operator name, read as a fixed 16-byte field from a binary stream, plus an
 * imei value that is set only through its setter.
 */
package ru.evvalix.configurator.terminal.workflow.monitoringdata;

import it.unimi.dsi.fastutil.bytes.ByteArrayList;
import it.unimi.dsi.fastutil.bytes.ByteList;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import ru.evvalix.configurator.terminal.core.IStandartCommandData;
import ru.evvalix.configurator.terminal.core.data.AbstractCommandData;

/**
 * Класс для представления данных по названию оператора сотовой сети.
 */
public class MobileOperatorName extends AbstractCommandData implements IStandartCommandData {
	private String name;
	private long imei;

	public MobileOperatorName() {
		// toString shows this placeholder until readExternal or setName replaces it.
		this.name = "---";
		this.imei = 0;
	}
	
	public String getName() {
		return name;
	}

	public void setName(String name) {
		String oldName = this.name;
		this.name = name;
		propertyChangeSupport.firePropertyChange("name", oldName, name);
	}

	@Override
	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
		ByteList bytes = new ByteArrayList();
		for (int i = 0; i < 16; i++) {
			// Exactly 16 bytes are consumed whatever the name's length, so the next field in the
			// stream starts right after them.
			bytes.add(in.readByte());
		}
		// Decoded with the platform default charset. Any padding bytes stay in the string as they
		// are and are not trimmed.
		setName(new String(bytes.toByteArray()));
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
		return "Mobile Operator: " + name;
	}

	public long getImei() {
		return imei;
	}

	public void setImei(long imei) {
		Long oldImei = this.imei;
		this.imei = imei;
		propertyChangeSupport.firePropertyChange("imei", oldImei, imei);
	}	
}
