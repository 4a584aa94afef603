package ru.evvalix.configurator.sensor.workflow.calibration.model;

/**
 * Значение показаний, поступающих с аналогового канала.
 * 
 *
 */
public class AnalogueIndication extends Indication {

	public AnalogueIndication() {
		super();
	}
	
	/**
	 * Builds an indication from a raw input value; the no-argument form leaves the base default.
	 */
	public AnalogueIndication(double uin) {
		super(uin);
	}

}
