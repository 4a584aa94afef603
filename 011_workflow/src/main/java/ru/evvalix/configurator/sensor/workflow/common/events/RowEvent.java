/*
 * Calibration event for adding or deleting a row, identified either by a row number plus a freshly
 * generated random id, or by an existing id with row number 0. The tank number is not a
 * constructor argument and stays 0 until setTankNumber is called.
 */
package ru.evvalix.configurator.sensor.workflow.common.events;

import java.util.UUID;

public class RowEvent extends CalibrationEvent {

	private static final long serialVersionUID = 8484313207812430133L;

	private int rowNumber;
	
	private int tankNumber;
	
	private long rowid = -1;


	public RowEvent(Object source, int rowNumber) {
		super(source);
		this.rowNumber = rowNumber;
		setRowid(UUID.randomUUID().getMostSignificantBits());
	}

	
	/**
	 * Row number is set to 0 here, so a listener receiving this form identifies the row through
	 * getRowid.
	 */
	public RowEvent(Object source, long rowid) {
		super(source);
		this.rowNumber = 0;
		setRowid(rowid);
	}

	
	public int getRowNumber() {
		return rowNumber;
	}
	
	
	@Override
	public String toString() {
		return "RowEvent:" + "[rowNumber=" + this.getRowNumber() + ", tankNumber=" + getTankNumber() + ", rowUUID=" + getRowid() + "];";
	}

	
	public int getTankNumber() {
		return this.tankNumber;
	}

	
	public void setTankNumber(int tankNumber) {
		this.tankNumber = tankNumber;
	}

	
	public long getRowid() {
		return rowid;
	}

	
	public void setRowid(long rowid) {
		this.rowid = rowid;
	}

}
