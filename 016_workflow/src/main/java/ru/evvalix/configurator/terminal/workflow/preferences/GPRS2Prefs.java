/*
 * Holds two numbered sets of mobile-data settings, each with an access point, SIM number, login
 * and password, plus a SIM count passed to the constructor. Each string setter captures the old
 * value, assigns the new one and fires a property-change event through the inherited
 * propertyChangeSupport under the field's name; the count is stored without any event. toString
 * joins the eight strings into one semicolon-separated line.
 */
package ru.evvalix.configurator.terminal.workflow.preferences;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import ru.evvalix.configurator.terminal.workflow.universalcommand.AbstractUniversalPart;

public class GPRS2Prefs extends AbstractUniversalPart {

	/**
	 * The eight strings start as null and stay so until their setters run.
	 */
	private String ap1;

	private String simNumber1;

	private String gprsLogin1;

	private String gprsPassw1;

	private String ap2;

	private String simNumber2;

	private String gprsLogin2;

	private String gprsPassw2;

	/**
	 * Stored as given, with no range check against the two sets held here.
	 */
	private int simNumbers;

	public GPRS2Prefs(int simNumbers) {
		super();
		setSimNumbers(simNumbers);
	}

	@Override
	public byte getCode() {
		return 0;
	}

	@Override
	public void readExternal(ObjectInput inStream) throws IOException, ClassNotFoundException {
	}

	@Override
	public void writeExternal(ObjectOutput outStream) throws IOException {
	}

	/**
	 * @return the ap1
	 */
	public String getAp1() {
		return this.ap1;
	}

	/**
	 * @param ap1
	 *            the ap1 to set
	 */
	public void setAp1(String ap1) {
		// Captured before the assignment so the event carries the previous and the new value; the
		// other seven setters keep the same order.
		String oldValue = this.ap1;
		this.ap1 = ap1;
		this.propertyChangeSupport.firePropertyChange("ap1", oldValue, ap1);
	}

	/**
	 * @return the ap2
	 */
	public String getAp2() {
		return this.ap2;
	}

	/**
	 * @param ap2
	 *            the ap2 to set
	 */
	public void setAp2(String ap2) {
		String oldValue = this.ap2;
		this.ap2 = ap2;
		this.propertyChangeSupport.firePropertyChange("ap2", oldValue, ap2);
	}

	/**
	 * @return the simNumber1
	 */
	public String getSimNumber1() {
		return this.simNumber1;
	}

	/**
	 * @param simNumber1
	 *            the simNumber1 to set
	 */
	public void setSimNumber1(String simNumber1) {
		String oldValue = this.simNumber1;
		this.simNumber1 = simNumber1;
		this.propertyChangeSupport.firePropertyChange("simNumber1", oldValue, simNumber1);
	}

	/**
	 * @return the simNumber2
	 */
	public String getSimNumber2() {
		return this.simNumber2;
	}

	/**
	 * @param simNumber2
	 *            the simNumber2 to set
	 */
	public void setSimNumber2(String simNumber2) {
		String oldValue = this.simNumber2;
		this.simNumber2 = simNumber2;
		this.propertyChangeSupport.firePropertyChange("simNumber2", oldValue, simNumber2);
	}

	/**
	 * @return the gprsLogin1
	 */
	public String getGprsLogin1() {
		return this.gprsLogin1;
	}

	/**
	 * @param grpsLogin1
	 *            the gprsLogin1 to set
	 */
	public void setGprsLogin1(String grpsLogin1) {
		// The event is named gprsLogin1 after the field, not after the parameter spelling
		// grpsLogin1; the other login and password setters do the same.
		String oldValue = this.gprsLogin1;
		this.gprsLogin1 = grpsLogin1;
		this.propertyChangeSupport.firePropertyChange("gprsLogin1", oldValue, grpsLogin1);
	}

	/**
	 * @return the gprsLogin2
	 */
	public String getGprsLogin2() {
		return this.gprsLogin2;
	}

	/**
	 * @param grpsLogin2
	 *            the gprsLogin2 to set
	 */
	public void setGprsLogin2(String grpsLogin2) {
		String oldValue = this.gprsLogin2;
		this.gprsLogin2 = grpsLogin2;
		this.propertyChangeSupport.firePropertyChange("gprsLogin2", oldValue, grpsLogin2);
	}

	/**
	 * @return the gprsPassw1
	 */
	public String getGprsPassw1() {
		return this.gprsPassw1;
	}

	/**
	 * @param grpsPassw1
	 *            the gprsPassw1 to set
	 */
	public void setGprsPassw1(String grpsPassw1) {
		String oldValue = this.gprsPassw1;
		this.gprsPassw1 = grpsPassw1;
		this.propertyChangeSupport.firePropertyChange("gprsPassw1", oldValue, grpsPassw1);
	}

	/**
	 * @return the gprsPassw2
	 */
	public String getGprsPassw2() {
		return this.gprsPassw2;
	}

	/**
	 * @param grpsPassw2
	 *            the gprsPassw2 to set
	 */
	public void setGprsPassw2(String grpsPassw2) {
		String oldValue = this.gprsPassw2;
		this.gprsPassw2 = grpsPassw2;
		this.propertyChangeSupport.firePropertyChange("gprsPassw2", oldValue, grpsPassw2);
	}

	public int getSimNumbers() {
		return this.simNumbers;
	}

	/**
	 * Changes the count without firing an event, unlike the string setters, so bound listeners do
	 * not see it.
	 */
	public void setSimNumbers(int simNumbers) {
		this.simNumbers = simNumbers;
	}

	@Override
	public String toString() {
		StringBuilder buf = new StringBuilder();
		// The APN pair comes first, then the SIM pair, then login and password per set, with no
		// semicolon after the last; a null field appears as the text null. Example: with only ap1
		// set to internet the result begins APN1=internet;APN2=null;.
		buf.append("APN1=").append(getAp1()).append(";");
		buf.append("APN2=").append(getAp2()).append(";");
		buf.append("SIM1=").append(getSimNumber1()).append(";");
		buf.append("SIM2=").append(getSimNumber2()).append(";");
		buf.append("Login1=").append(getGprsLogin1()).append(";");
		buf.append("Password1=").append(getGprsPassw1()).append(";");
		buf.append("Login2=").append(getGprsLogin2()).append(";");
		buf.append("Password2=").append(getGprsPassw2());
		return buf.toString();
	}

}
