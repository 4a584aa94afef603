/*
 * Holds one CAN parameter row: its entry from CANParametersProperties, PGN, offset, SPN, a value,
 * used, selected and fixed flags, and a list number. PGN, offset and SPN each keep an int and a
 * string copy. The string setters parse into the int, and the int setters fill the string only
 * while it is null or empty. Changes to length, used, value and the three strings go out through
 * firePropertyChange, while selected, fixed and number change without an event.
 */
package ru.evvalix.configurator.terminal.workflow.preferences.can2;

import ru.evvalix.configurator.utils.shared.AbstractPropertyChangeSupport;

public class CANParameter extends AbstractPropertyChangeSupport {
	private CANParametersProperties length;
	private int pgn;
	private int offset;
	private int spn;
	private String pgnStr;
	private String offsetStr;
	private String spnStr;
	private boolean used = false;
	private boolean fixed = false;
	private Object value;
	private boolean selected = false;
	/**
	 * Stays -1 until assigned; CANParametersList.add treats -1 as having no number yet.
	 */
	private int number = -1;

	/**
	 * Takes SPN, PGN and offset from the given entry, so a null entry fails at the first line.
	 */
	public CANParameter(CANParametersProperties length, boolean used){
		this.setSpn(length.getSpn());
		this.setLength(length);
		this.setUsed(used);
		this.setPgn(length.getPgn());
		this.setOffset(length.getOffset());
	}
	
	public CANParameter(CANParametersProperties length, boolean used, boolean fixed, int number){
		this(length, used);
		this.setFixed(fixed);
		this.setNumber(number); 
	}
	
	public CANParameter(){
		
	}

	public CANParametersProperties getLength() {
		return length;
	}

	public void setLength(CANParametersProperties length) {
		final CANParametersProperties old = this.length;
		this.length = length;
		firePropertyChange("length", old, this.length);
	}

	public int getPgn() {
		return pgn;
	}

	public void setPgn(int pgn) {
		this.pgn = pgn;
		// Once the string is set, this no longer updates it. Example: setPgn(65265) with no string
		// calls setPgnStr("65265"), which calls setPgn(65265) again, and that inner call stops
		// because the string now exists.
		if(getPgnStr() == null || getPgnStr().isEmpty())
			setPgnStr(String.valueOf(getPgn()));
	}

	public int getOffset() {
		return offset;
	}

	public void setOffset(int offset) {
		this.offset = offset;
		if(getOffsetStr() == null || getOffsetStr().isEmpty())
			setOffsetStr(String.valueOf(getOffset()));
	}

	public int getSpn() {
		return spn;
	}

	public void setSpn(int spn) {
		this.spn = spn;
		if(getSpnStr() == null || getSpnStr().isEmpty())
			setSpnStr(String.valueOf(getSpn()));
	}

	public boolean isUsed() {
		return used;
	}

	public void setUsed(boolean b) {
		final Boolean old = this.used;
		this.used = b;
		firePropertyChange("used", old, this.used);
	}

	public Object getValue() {
		return value;
	}

	public void setValue(Object value) {
		final Object old = this.value;
		this.value = value;
		firePropertyChange("value", old, this.value);
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public int getNumber() {
		return number;
	}

	public void setNumber(int number) {
		this.number = number;
	}

	public boolean isFixed() {
		return fixed;
	}

	public void setFixed(boolean fixed) {
		this.fixed = fixed;
	}

	public String getPgnStr() {
		return pgnStr;
	}

	public void setPgnStr(String pgnStr) {
		final String old = this.pgnStr;
		this.pgnStr = pgnStr;
		firePropertyChange("pgnStr", old, this.pgnStr);
		// Runs after the store and the event, so text that is not an integer throws
		// NumberFormatException with the new string already kept.
		setPgn(Integer.parseInt(getPgnStr()));
	}

	public String getOffsetStr() {
		return offsetStr;
	}

	public void setOffsetStr(String offsetStr) {
		final String old = this.offsetStr;
		this.offsetStr = offsetStr;
		firePropertyChange("offsetStr", old, this.offsetStr);
		setOffset(Integer.parseInt(getOffsetStr()));
	}

	public String getSpnStr() {
		return spnStr;
	}

	public void setSpnStr(String spnStr) {
		final String old = this.spnStr;
		this.spnStr = spnStr;
		firePropertyChange("spnStr", old, this.spnStr);
		setSpn(Integer.parseInt(getSpnStr()));
	}
	
	@Override
	public String toString() {
		String name;
		// A parameter built with the no-argument constructor has no length, so its name falls back
		// to the text "null".
		try{
			name = getLength().getName();
		} catch (Exception e) {
			name = "null";
		}
		return ("CANParameter " + getLength() + ": number=" + getNumber() + ", name=" + name + ", PGN=" + getPgn() + ", Offset=" + getOffset() + ", SPN=" + getSpn() + ", used=" + isUsed() + ", selected=" + isSelected() + ", value=" + getValue());
	}
	
}
