/*
 * Holds a litre amount with a fixed row id, and reports each change of litres to property
 * listeners.
 */
package ru.evvalix.configurator.sensor.workflow.calibration.model;

import java.util.UUID;

import ru.evvalix.configurator.utils.Funcs;
import ru.evvalix.configurator.utils.shared.AbstractPropertyChangeSupport;

public class Volume extends AbstractPropertyChangeSupport  {
	
	private final long rowid;
	private int litres=0;
	
	public Volume(String src, int l){
		// Without an explicit id, the row id is the high 64 bits of a random UUID, so it may be
		// negative.
		this(src, l, UUID.randomUUID().getMostSignificantBits());
	}

	public Volume(String src, int l, long uuid){
		this.setLitres(l);
		this.rowid = uuid;
Funcs.SystemOut(this, "source=" + src + "." + this.toString());
	}
	
	public int getLitres() {
		return litres;
	}

	public void setLitres(int l){
		int oldValue = this.litres;
		this.litres=l;
		this.firePropertyChange("litres", oldValue, l);
	}
	
	public int getDeciLitres() {
		// Ten decilitres make a litre, so 7 litres gives 70.
		return this.getLitres() * 10;
	}
	
	public String toString(){
		return "Volume:[litres=" + this.getLitres() + ", rowUUID=" + this.getRowid() + "];";
	}

	public long getRowid() {
		return rowid;
	}
	

}
