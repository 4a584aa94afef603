/*
 * Holds one double reading with a row id, and reports each change of the reading to property
 * listeners under the name "indication".
 */
package ru.evvalix.configurator.sensor.workflow.calibration.model;

import ru.evvalix.configurator.utils.shared.AbstractPropertyChangeSupport;

public class Indication extends AbstractPropertyChangeSupport  {
	
	protected double value=0.0;
	/**
	 * Stays -1 until a row id is passed to the three-argument constructor or to setRowid; changing
	 * it fires no event.
	 */
	private long rowid = -1;
	
	public Indication(){
		this.setIndication(0.0);
	}
	
	public Indication(double i){
		this.setIndication(i);
	}
	
	public Indication(double i, long uuid){
		this(i);
		this.setRowid(uuid);
	}
	
	public void setIndication(double ind){
		double oldValue = this.value;
		this.value=ind;
		this.firePropertyChange("indication", oldValue, ind);
	}
	
	public double getIndication(){
		return this.value;
	}
	
	public String toString(){
		return "Indication:[value=" + this.getIndication() +", rowUUID=" + this.getRowid() + "];";
	}

	public long getRowid() {
		return rowid;
	}

	public void setRowid(long rowid) {
		this.rowid = rowid;
	}
	
}
