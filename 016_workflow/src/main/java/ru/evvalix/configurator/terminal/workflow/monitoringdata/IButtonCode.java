/*
 * Reads a six-byte key identifier from a binary stream into a long and reports it as the "code"
 * property.
 */
package ru.evvalix.configurator.terminal.workflow.monitoringdata;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import ru.evvalix.configurator.terminal.core.IStandartCommandData;
import ru.evvalix.configurator.terminal.core.data.AbstractCommandData;

/**
 * Класс описывает данные об идентификационном номере ключа Dallas Touch Memory.
 */
public class IButtonCode extends AbstractCommandData implements IStandartCommandData {
	private long code;

	public long getCode() {
		return code;
	}

	public void setCode(long code) {
		long oldCode = this.code;
		this.code = code;
		propertyChangeSupport.firePropertyChange("code", oldCode, code);
	}

	@Override
	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
		/*
		 * Six bytes, least significant first
		 */
		long result = 0;
	
		// Each pass shifts the next unsigned byte left by 0, 8, ... 40 bits, so the result fits in
		// 48 bits and is never negative. Bytes 0x01, 0x02 and then four zeros give 0x0201 = 513.
		// The long cast keeps shifts of 32 or more from being masked as they would be in int
		// arithmetic.
		for (int i = 0; i < 6 * Byte.SIZE; i += Byte.SIZE) {
			result |= ((long)in.readUnsignedByte()) << i;
		}
		
		setCode(result);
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
		StringBuilder output = new StringBuilder();
		output.append("IButton ID: " + code);
		
		return output.toString();
	}

}
