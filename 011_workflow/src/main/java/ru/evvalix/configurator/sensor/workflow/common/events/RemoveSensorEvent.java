/*
 * Event naming a sensor to remove by its number and tank, with no address; it has no setters, so
 * both values stay as given.
 */
package ru.evvalix.configurator.sensor.workflow.common.events;

import java.util.EventObject;

public class RemoveSensorEvent extends EventObject {

	private static final long serialVersionUID = 8484313207812430133L;

	private int number;

	private int tank;

	
	public RemoveSensorEvent(Object source, int number, int tank) {
		super(source);
		this.number = number;
		this.tank = tank;
	}
	
	
	public int getSensorNumber() {
		return number;
	}

	
	public int getTankNumber() {
		return tank;
	}

	
	@Override
	public String toString() {
		// For number 2 and tank 1 this gives "RemoveSensorEvent:[number=2, tank=1];".
		return "RemoveSensorEvent:" + "[number=" + this.getSensorNumber()
				+ ", tank=" + this.getTankNumber() + "];";
	}

}
