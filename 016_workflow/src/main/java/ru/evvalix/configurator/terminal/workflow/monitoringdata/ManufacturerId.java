/*
 * Assembles an eight-byte manufacturer identifier from a binary stream into a long. Unlike the
 * sibling classes, it writes the field directly, so no property change is reported.
 */
package ru.evvalix.configurator.terminal.workflow.monitoringdata;

import it.unimi.dsi.fastutil.ints.IntArrayList;
import it.unimi.dsi.fastutil.ints.IntList;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Collections;

import ru.evvalix.configurator.terminal.core.IStandartCommandData;
import ru.evvalix.configurator.terminal.core.data.AbstractCommandData;

/**
 * Класс для представление дынных об изготовителе модуля.
 */
public class ManufacturerId extends AbstractCommandData implements IStandartCommandData {
	private long id;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	@Override
	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
		IntList bytes = new IntArrayList();
		for (int i = 0; i < 8; i++) {
			bytes.add(in.readUnsignedByte());
		}
		// After the reverse, the last byte read is folded in first and ends up most significant,
		// so the wire order is least significant byte first. Because the low byte is zero after
		// each shift, ^= works as |.
		Collections.reverse(bytes);
	
		int offset = 0;
		id = 0;
		for (int b : bytes) {
			id ^= b;
			if (offset < 7) {
				id = id << Byte.SIZE;
			}
			offset++;
		}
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
		return "Manufacturer ID: 000" + Long.toHexString(id);
	}
}
