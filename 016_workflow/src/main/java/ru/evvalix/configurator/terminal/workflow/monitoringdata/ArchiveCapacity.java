/*
 * Holds archive record counts decoded from a device reply as bound properties. Each setter reports
 * the old and new value to listeners through the inherited propertyChangeSupport. readExternal
 * reads two consecutive 16-bit values and derives the total capacity from them, so the three
 * properties stay consistent after a read.
 */
package ru.evvalix.configurator.terminal.workflow.monitoringdata;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import ru.evvalix.configurator.terminal.core.IStandartCommandData;
import ru.evvalix.configurator.terminal.core.data.AbstractCommandData;
import ru.evvalix.configurator.terminal.core.data.DataU16;

public class ArchiveCapacity extends AbstractCommandData implements
        IStandartCommandData {

	private int free;
	private int capacity;
	private int used;

	public int getFree() {
		return free;
	}

	public void setFree(int free) {
		int oldValue = this.free;
		this.free = free;
		propertyChangeSupport.firePropertyChange("free", oldValue, this.free);
	}

	public int getCapacity() {
		return capacity;
	}

	public void setCapacity(int capacity) {
		int oldValue = this.capacity;
		this.capacity = capacity;
		propertyChangeSupport.firePropertyChange("capacity", oldValue,
				this.capacity);
	}

	public int getUsed() {
		return used;
	}

	public void setUsed(int used) {
		int oldValue = this.used;
		this.used = used;
		propertyChangeSupport.firePropertyChange("used", oldValue, this.used);
	}

	@Override
	public void readExternal(ObjectInput input) throws IOException,
			ClassNotFoundException {
		DataU16 datau16 = new DataU16();
		datau16.readExternal(input);
		// Order matters: the stream carries the free count first, then the used count, both read
		// through the same DataU16 instance.
		setFree(datau16.getData());

		datau16.readExternal(input);
		setUsed(datau16.getData());
        // Capacity is derived rather than read: free 100 and used 24 give capacity 124, and the
        // change events fire as free, used, then capacity.
        setCapacity(this.free + this.used);
	}

	@Override
	public void writeExternal(ObjectOutput output) throws IOException {
		throw new IOException("Not yet implemented!");
	}

	@Override
	public byte getCommandCode() {
		return 0x00;
	}

	@Override
	public long getMaxTimeout() {
		return 0;
	}

	@Override
	public String toString() {
		return "Archive Capacity:\n"
				+ "\tCapacity: " + capacity + "\n"
				+ "\tUsed Records Count : " + used + "\n"
				+ "\tFree Records Count: " + free;
	}
}
