/*
 * Holds one attached sensor's tank, number and address as plain ints; the constructor fills all
 * three and each can be changed later through its setter.
 */
package ru.evvalix.configurator.sensor.workflow.common.wrappers;

public class AttachedSensor {
	
	private int tank;
	private int number;
	private int address;
	
	/**
	 * Assigns through the setters, not the fields.
	 */
	public AttachedSensor(int tank, int number, int address) {
		this.setTank(tank);
		this.setNumber(number);
		this.setAddress(address);
	}

	public int getNumber() {
		return number;
	}

	public void setNumber(int number) {
		this.number = number;
	}

	public int getAddress() {
		return address;
	}

	public void setAddress(int address) {
		this.address = address;
	}

	public int getTank() {
		return tank;
	}

	public void setTank(int tank) {
		this.tank = tank;
	}

}
