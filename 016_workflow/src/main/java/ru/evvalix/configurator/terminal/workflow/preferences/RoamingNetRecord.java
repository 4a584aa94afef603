/*
 * Holds one roaming network entry: a list position number, the MCC and MNC as integers, and the
 * combined MCC+MNC code as text, with each change reported to property listeners. The string
 * constructors validate the MCC first, then the MNC. The MNC step builds the combined code by
 * shifting the MCC left by the MNC's digit count, so the MCC must be set before the MNC.
 */
package ru.evvalix.configurator.terminal.workflow.preferences;

import java.util.regex.Pattern;

import ru.evvalix.configurator.utils.shared.AbstractPropertyChangeSupport;

public class RoamingNetRecord extends AbstractPropertyChangeSupport {
	
	/**
	 * Stays -1 until a list or constructor assigns a position.
	 */
	private int number = -1;
    
    private int mccInput;
    
    private int mncInput;
    
    private String mccMnc;
    
    
    public RoamingNetRecord() {
    	
    }
    
    /**
     * Takes the combined code directly; key becomes the number, and the MCC and MNC fields stay 0.
     */
    public RoamingNetRecord(int key, int value){
    	setNumber(key);
    	setMccMnc(value + "");
    }
    
	
	public int getNumber() {
		return number;
	}

	public void setNumber(int number) {
		firePropertyChange("number", this.number,
                this.number = number);
	}

	public String getMccMnc() {
        return mccMnc;
    }
    
    public void setMccMnc(String mccMnc) {
        firePropertyChange("mccMnc",
                this.mccMnc, this.mccMnc = mccMnc);
    }

    public int getMccInput() {
        return mccInput;
    }
    
    public void setMccInput(int mcc) {
        firePropertyChange("mccInput",
                this.mccInput, this.mccInput = mcc);
    }

    public int getMncInput() {
        return mncInput;
    }
    
    public void setMncInput(int mnc) {
        firePropertyChange("mncInput",
                this.mncInput, this.mncInput = mnc);
    }
    
    /**
     * Sets MNC and builds the combined MCC+MNC code for a 2- or 3-digit MNC.
     */
    public void setMncInput(int mnc, int size){
    	setMncInput(mnc);
    	if(size == 2){	
    		// Example: MCC 250 with two-digit MNC 1 (from "01") gives 1 + 25000 = 25001; as three
    		// digits ("001") it gives 1 + 250000 = 250001, so the digit count keeps leading zeros
    		// apart.
    		int temp = getMncInput() + getMccInput() * 100;
    		setMccMnc(temp + "");
    	} else if(size == 3){
    		int temp = getMncInput() + getMccInput() * 1000;
    		setMccMnc(temp + "");
    	} else {
    		// Any other size stores non-numeric text, which the list's integer export cannot
    		// parse.
    		setMccMnc("incorrect MNC:" + getMncInput());
    	}
    }
    
    
    public RoamingNetRecord(String mcc, String mnc) {
    	// If the MCC fails, nothing is set and mccMnc stays null; if only the MNC fails, the MCC
    	// is kept and mccMnc stays null.
    	if(validateMcc(mcc)){
    		setMccInput(Integer.parseInt(mcc));
    		if(validateMnc(mnc)){
    			setMncInput(Integer.parseInt(mnc), mnc.length());
    		}
    	}
    }
    
    
    public RoamingNetRecord(int i, String mccString, String mncString) {
    	this(mccString, mncString);
    	setNumber(i);
    }

    
    public boolean validateMcc(String mcc){
		// Accepts exactly three digits with the first from 2 to 9: "250" passes, while "150" and
		// "25" fail; a match also stores the MCC.
		Pattern pattern = Pattern.compile("[2-9]([0-9]{2})");
		if(mcc != null){
			if(pattern.matcher(mcc).matches()){
				setMccInput(Integer.parseInt(mcc));
				return true;
			} else {
				return getError("Error MCC:" + mcc);
			}
			
		} else {
			return getError("Error MCC:" + mcc);
		}
	}
    
    public boolean validateMnc(String mnc){
    	// Accepts two or three digits; a match also rebuilds the combined code from the MCC
    	// currently held, so 0 is used if no MCC was set yet.
    	Pattern pattern = Pattern.compile("[0-9]{2,3}");
    	if(mnc != null){
			if(pattern.matcher(mnc).matches()){
				setMncInput(Integer.parseInt(mnc), mnc.length());
				return true;
			} else {
				return getError("Error MNC:" + mnc);
			}
		} else {
			return getError("Error MNC:" + mnc);
		}
	}
    
    /**
     * Returns false for every message, which is what each failure path of the validators hands
     * back.
     */
    private boolean getError(String string) {
		return false;
	}
    
}
