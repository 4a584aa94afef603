/*
 * One editable calibration row, made of a volume in litres and six sensor readings, each of which
 * may be null. Every setter fires a property change and then asks the owning ModelProvider to
 * rebuild its record array from its row list, so an edit made through data binding reaches the
 * provider's table at once.
 */
package ru.evvalix.configurator.sensor.workflow.calibration.model;

import ru.evvalix.configurator.utils.shared.AbstractPropertyChangeSupport;

public class SingleRow extends AbstractPropertyChangeSupport {
	/**
	 * Must not be null, because every setter calls it, including the setters run by the
	 * constructor.
	 */
	private final ModelProvider modelProvider;
	
	private long rowid = -1;
	/**
	 * Boxed, but never null once the constructor has run, so getLiter can unbox it.
	 */
	private Integer liter;
	private Double sensor1;
	private Double sensor2;
	private Double sensor3;
	private Double sensor4;
	private Double sensor5;
	private Double sensor6;
	
	public SingleRow(int liter, Double sensor1,  Double sensor2, Double sensor3,  Double sensor4, Double sensor5, Double sensor6, ModelProvider modelProvider, long rowid) {
		this.modelProvider = modelProvider;
		// The setters run before rowid is set, so rebuilds triggered here see this row's rowid as
		// -1; replaceListFromArray adds the row to the list only after the constructor returns.
		this.setLiter(liter);
		this.setSensor1(sensor1);
		this.setSensor2(sensor2);
		this.setSensor3(sensor3);
		this.setSensor4(sensor4);
		this.setSensor5(sensor5);
		this.setSensor6(sensor6);
		this.setRowid(rowid);
	}
	
	public String toString(){
		return "SingleRow: v=" + this.getLiter() + ";1=" + this.getSensor1() + ";2=" + this.getSensor2() + ";3=" + this.getSensor3() + ";4=" + this.getSensor4() + ";5=" + this.getSensor5() + ";6=" + this.getSensor6();
	}

	public int getLiter() {
		return liter;
	}

	public void setLiter(int liter) {
		// Negative volumes are clamped to 0, so -5 is stored as 0.
		if (liter<0) liter=0;
		// Arguments are evaluated left to right, so the old value is read before the assignment
		// stores the new one; on the first call the event carries null as the old value.
		this.firePropertyChange("liter", this.liter, this.liter=liter);
		this.liter=liter;
		this.modelProvider.replaceArrayFromList();
	}

	public Double getSensor1() {
		return sensor1;
	}

	public void setSensor1(Double sensor1) {
		Double oldValue = this.sensor1;
		this.sensor1 = sensor1;
		this.firePropertyChange("sensor1", oldValue, sensor1);
		this.modelProvider.replaceArrayFromList();
	}

	public Double getSensor2() {
		return sensor2;
	}

	public void setSensor2(Double sensor2) {
		Double oldValue = this.sensor2;
		this.sensor2 = sensor2;
		this.firePropertyChange("sensor2", oldValue, sensor2);
		this.modelProvider.replaceArrayFromList();
	}

	public Double getSensor3() {
		return sensor3;
	}

	public void setSensor3(Double sensor3) {
		Double oldValue = this.sensor3;
		this.sensor3 = sensor3;
		this.firePropertyChange("sensor3", oldValue, sensor3);
		this.modelProvider.replaceArrayFromList();
	}

	public Double getSensor4() {
		return sensor4;
	}

	public void setSensor4(Double sensor4) {
		Double oldValue = this.sensor4;
		this.sensor4 = sensor4;
		this.firePropertyChange("sensor4", oldValue, sensor4);
		this.modelProvider.replaceArrayFromList();
	}

	public Double getSensor5() {
		return sensor5;
	}

	public void setSensor5(Double sensor5) {
		Double oldValue = this.sensor5;
		this.sensor5 = sensor5;
		this.firePropertyChange("sensor5", oldValue, sensor5);
		this.modelProvider.replaceArrayFromList();
	}

	public Double getSensor6() {
		return sensor6;
	}

	public void setSensor6(Double sensor6) {
		Double oldValue = this.sensor6;
		this.sensor6 = sensor6;
		this.firePropertyChange("sensor6", oldValue, sensor6);
		this.modelProvider.replaceArrayFromList();
	}
	
	/**
	 * get sensor reading by number
	 * @return null if number is bad
	 */
	public Double getSensorbyNumber(int number){
		switch(number){
		case 1: return this.getSensor1();
		case 2: return this.getSensor2();
		case 3: return this.getSensor3();
		case 4: return this.getSensor4();
		case 5: return this.getSensor5();
		case 6: return this.getSensor6();
		}
		return null;
	}

	public long getRowid() {
		return rowid;
	}

	public void setRowid(long rowid) {
		this.rowid = rowid;
	}

}
