/*
 * Event describing a sensor to be added: its number, tank, bus address and whether it runs without
 * a monitor. Each instance gets its own 64-bit id when it is built. Only the address can be
 * changed afterwards, so a listener can reassign it. The constructor logs the number, address and
 * tank through Funcs.debugInfo.
 */
package ru.evvalix.configurator.sensor.workflow.common.events;

import java.util.EventObject;
import java.util.UUID;

import ru.evvalix.configurator.utils.Funcs;

public class AddSensorEvent extends EventObject {

	private static final long serialVersionUID = 8484313207812430133L;

	/**
	 * Taken from the high 64 bits of a fresh random UUID, so the ids of two events differ only
	 * with high probability, not by construction.
	 */
	private final  long uuid = UUID.randomUUID().getMostSignificantBits();
	
	private final int number;

	private final int tank;
	
	private final boolean withoutMonitor;
	
	private int address;

	public AddSensorEvent(Object source, int number, int tank, int address, boolean withoutMonitor) {
		super(source);
		this.number = number;
		this.tank = tank;
		this.address = address;
		this.withoutMonitor = withoutMonitor;
		Funcs.debugInfo(this, "Formed AddSensorEvent num:" + number + " addr:" + address + " tank:" + tank);
	}

	
	public int getSensorNumber() {
		return this.number;
	}

	
	public int getTankNumber() {
		return this.tank;
	}
	
	
	public boolean isWithoutMonitor() {
		return this.withoutMonitor;
	}

	
	public int getAddress() {
		return address;
	}

	
	public void setAddress(int address) {
		this.address = address;
	}


	public long getUuid() {
		return uuid;
	}


	@Override
	public String toString() {
		return "AddSensorEvent [uuid=" + uuid + ", number=" + number + ", tank=" + tank + ", withoutMonitor=" + withoutMonitor + ", address=" + address + "]";
	}
	
}
