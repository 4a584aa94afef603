/*
 * Holds the settings of one rule as mutable properties: an int enabled value, a priority, three
 * timing doubles, a repeat count, a speed limit and seventeen boolean flags, three for events and
 * fourteen for states. Every setter writes its field and reports the change, with old and new
 * value, through the inherited propertyChangeSupport. The mask methods pack the flags into an int
 * and unpack an int back into them, bit n standing for the flag named offsetN. This lets the flags
 * be edited one at a time or moved as a single number, and both paths end in the same per-flag
 * setters.
 */
package ru.evvalix.configurator.terminal.workflow.preferences;

import java.beans.PropertyChangeSupport;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import ru.evvalix.configurator.terminal.workflow.universalcommand.AbstractUniversalPart;

/**
 * There is no constructor here, so a new instance starts with zeroed numbers, false flags and
 * priority UNDEFINED.
 */
public class Rule extends AbstractUniversalPart {
	
	/**
	 * Kept as an int, not a boolean, and setEnabled stores any int value without a range check.
	 */
	private int enabled;
    /**
     * Starts as UNDEFINED rather than null, but setPriority does not reject null.
     */
    private RulePriority priority = RulePriority.UNDEFINED;
    /**
     * The three timing values and the speed limit are plain doubles with no range or sign checks
     * anywhere in this class.
     */
    private double onDelaySec;
    private double onDurationSec;
    private double offDurationSec;
    /**
     * Any int, including zero or a negative number, is stored as given.
     */
    private int numOfCyclesRepeats;
    private double speedLimitKmH;
    /**
     * Event flags, where bit n of getEventsMask mirrors offsetNEventEnabled for n from 0 to 2.
     */
    private boolean offset0EventEnabled;
    private boolean offset1EventEnabled;
    private boolean offset2EventEnabled;
    /**
     * State flags, where bit n of getStatesMask mirrors offsetNStateEnabled for n from 0 to 13, so
     * that mask never exceeds 0x3FFF (16383).
     */
    private boolean offset0StateEnabled;
    private boolean offset1StateEnabled;
    private boolean offset2StateEnabled;
    private boolean offset3StateEnabled;
    private boolean offset4StateEnabled;
    private boolean offset5StateEnabled;
    private boolean offset6StateEnabled;
    private boolean offset7StateEnabled;
    private boolean offset8StateEnabled;
    private boolean offset9StateEnabled;
    private boolean offset10StateEnabled;
    private boolean offset11StateEnabled;
    private boolean offset12StateEnabled;
    private boolean offset13StateEnabled;
    
    @Override
    public byte getCode() {
        return 0;
    }
    
    @Override
    public void readExternal(ObjectInput in) throws IOException,
            ClassNotFoundException {
    }
    
    @Override
    public void writeExternal(ObjectOutput out) throws IOException {
    }
    
    public int getEnabled() {
        return this.enabled;
    }
    
    public void setEnabled(int enabled) {
        // The old-value argument is read before the assignment in the third argument runs, because
        // Java evaluates arguments left to right. The assignment expression then yields the new
        // value, so one statement both updates the field and hands both values to the listeners.
        // Every setter in this class follows this pattern, and swapping the order would report the
        // new value as the old one.
        this.propertyChangeSupport.firePropertyChange("enabled", this.enabled, this.enabled = enabled);
    }

    public RulePriority getPriority() {
        return this.priority;
    }
    
    public void setPriority(RulePriority priority) {
        // There is no null check: passing null stores null, and getPriority then returns null
        // instead of UNDEFINED.
        this.propertyChangeSupport.firePropertyChange("priority", this.priority, this.priority = priority);
    }

    public double getOnDelaySec() {
        return this.onDelaySec;
    }
    
    public void setOnDelaySec(double onDelaySec) {
        this.propertyChangeSupport.firePropertyChange("onDelaySec", this.onDelaySec, this.onDelaySec = onDelaySec);
    }

    public double getOnDurationSec() {
        return this.onDurationSec;
    }
    
    public void setOnDurationSec(double onDurationSec) {
        this.propertyChangeSupport.firePropertyChange("onDurationSec", this.onDurationSec, this.onDurationSec = onDurationSec);
    }

    public double getOffDurationSec() {
        return this.offDurationSec;
    }
    
    public void setOffDurationSec(double offDurationSec) {
        this.propertyChangeSupport.firePropertyChange("offDurationSec", this.offDurationSec, this.offDurationSec = offDurationSec);
    }

    public int getNumOfCyclesRepeats() {
        return this.numOfCyclesRepeats;
    }
    
    public void setNumOfCyclesRepeats(int numOfCyclesRepeats) {
        this.propertyChangeSupport.firePropertyChange("numOfCyclesRepeats", this.numOfCyclesRepeats, this.numOfCyclesRepeats = numOfCyclesRepeats);
    }

    public double getSpeedLimitKmH() {
        return this.speedLimitKmH;
    }
    
    public void setSpeedLimitKmH(double speedLimitKmH) {
        this.propertyChangeSupport.firePropertyChange("speedLimitKmH", this.speedLimitKmH, this.speedLimitKmH = speedLimitKmH);
    }
    
    public int getEventsMask() {
        // Starting from zero leaves the bits of false flags clear; offset0 and offset2 set give 1
        // | 4 = 5, and all three set give 7.
        int mask = 0;
        mask |= this.offset0EventEnabled ? 1 : 0;
        mask |= this.offset1EventEnabled ? 1 << 1 : 0;
        mask |= this.offset2EventEnabled ? 1 << 2 : 0;
        return mask;
    }
    
    /**
     * Inverse of getEventsMask: each bit is shifted down to position 0 and tested, so for mask 5
     * offset0 and offset2 become true and offset1 false. All three flags are overwritten, and bits
     * above 2 are ignored, so 13 (binary 1101) sets the same flags as 5. Each flag goes through
     * its own setter, so listeners hear about each flag separately.
     */
    public void setEventsMask(int mask) {
        this.setOffset0EventEnabled(((mask >> 0) & 0x1) > 0);
        this.setOffset1EventEnabled(((mask >> 1) & 0x1) > 0);
        this.setOffset2EventEnabled(((mask >> 2) & 0x1) > 0);
    }
    
    public int getStatesMask() {
        // Packs the fourteen state flags into bits 0 to 13 by OR-ing in each set flag's bit;
        // offset1 and offset13 set give 2 | 8192 = 8194.
        int mask = 0;
        mask |= this.offset0StateEnabled ? 1 : 0;
        mask |= this.offset1StateEnabled ? 1 << 1 : 0;
        mask |= this.offset2StateEnabled ? 1 << 2 : 0;
        mask |= this.offset3StateEnabled ? 1 << 3 : 0;
        mask |= this.offset4StateEnabled ? 1 << 4 : 0;
        mask |= this.offset5StateEnabled ? 1 << 5 : 0;
        mask |= this.offset6StateEnabled ? 1 << 6 : 0;
        mask |= this.offset7StateEnabled ? 1 << 7 : 0;
        mask |= this.offset8StateEnabled ? 1 << 8 : 0;
        mask |= this.offset9StateEnabled ? 1 << 9 : 0;
        mask |= this.offset10StateEnabled ? 1 << 10 : 0;
        mask |= this.offset11StateEnabled ? 1 << 11 : 0;
        mask |= this.offset12StateEnabled ? 1 << 12 : 0;
        mask |= this.offset13StateEnabled ? 1 << 13 : 0;
        return mask;
    }
    
    /**
     * Inverse of getStatesMask, and every one of the fourteen flags is overwritten, so a flag
     * whose bit is clear becomes false. For 8194 (bits 1 and 13) only offset1StateEnabled and
     * offset13StateEnabled end up true. Bits 14 and above are dropped, and since each bit is
     * isolated with & 0x1 after the shift, a negative mask still decodes its low fourteen bits the
     * same way.
     */
    public void setStatesMask(int mask) {
        this.setOffset0StateEnabled(((mask >> 0) & 0x1) > 0);
        this.setOffset1StateEnabled(((mask >> 1) & 0x1) > 0);
        this.setOffset2StateEnabled(((mask >> 2) & 0x1) > 0);
        this.setOffset3StateEnabled(((mask >> 3) & 0x1) > 0);
        this.setOffset4StateEnabled(((mask >> 4) & 0x1) > 0);
        this.setOffset5StateEnabled(((mask >> 5) & 0x1) > 0);
        this.setOffset6StateEnabled(((mask >> 6) & 0x1) > 0);
        this.setOffset7StateEnabled(((mask >> 7) & 0x1) > 0);
        this.setOffset8StateEnabled(((mask >> 8) & 0x1) > 0);
        this.setOffset9StateEnabled(((mask >> 9) & 0x1) > 0);
        this.setOffset10StateEnabled(((mask >> 10) & 0x1) > 0);
        this.setOffset11StateEnabled(((mask >> 11) & 0x1) > 0);
        this.setOffset12StateEnabled(((mask >> 12) & 0x1) > 0);
        this.setOffset13StateEnabled(((mask >> 13) & 0x1) > 0);
    }

    public boolean isOffset0EventEnabled() {
        return this.offset0EventEnabled;
    }
    
    /**
     * Called by setEventsMask as well as directly, and the value set here shows up as bit 0 in the
     * next getEventsMask.
     */
    public void setOffset0EventEnabled(boolean offset0EventEnabled) {
        this.propertyChangeSupport.firePropertyChange("offset0EventEnabled", this.offset0EventEnabled, this.offset0EventEnabled = offset0EventEnabled);
    }
    
    public boolean isOffset1EventEnabled() {
        return this.offset1EventEnabled;
    }

    public void setOffset1EventEnabled(boolean offset1EventEnabled) {
        this.propertyChangeSupport.firePropertyChange("offset1EventEnabled", this.offset1EventEnabled, this.offset1EventEnabled = offset1EventEnabled);
    }

    public boolean isOffset2EventEnabled() {
        return this.offset2EventEnabled;
    }
    
    public void setOffset2EventEnabled(boolean offset2EventEnabled) {
        this.propertyChangeSupport.firePropertyChange("offset2EventEnabled", this.offset2EventEnabled, this.offset2EventEnabled = offset2EventEnabled);
    }
    
    public boolean isOffset0StateEnabled() {
        return this.offset0StateEnabled;
    }
    
    /**
     * Also reached through setStatesMask; this flag is bit 0 of getStatesMask.
     */
    public void setOffset0StateEnabled(boolean offset0StateEnabled) {
        this.propertyChangeSupport.firePropertyChange("offset0StateEnabled", this.offset0StateEnabled, this.offset0StateEnabled = offset0StateEnabled);
    }
    
    public boolean isOffset1StateEnabled() {
        return this.offset1StateEnabled;
    }
    
    public void setOffset1StateEnabled(boolean offset1StateEnabled) {
        this.propertyChangeSupport.firePropertyChange("offset1StateEnabled", this.offset1StateEnabled, this.offset1StateEnabled = offset1StateEnabled);
    }

    public boolean isOffset2StateEnabled() {
        return this.offset2StateEnabled;
    }
    
    public void setOffset2StateEnabled(boolean offset2StateEnabled) {
        this.propertyChangeSupport.firePropertyChange("offset2StateEnabled", this.offset2StateEnabled, this.offset2StateEnabled = offset2StateEnabled);
    }

    /**
     * Getters for state offsets 3 to 13 are named getOffsetN..., while offsets 0 to 2 use
     * isOffsetN...; both kinds return the stored flag.
     */
    public boolean getOffset3StateEnabled() {
        return this.offset3StateEnabled;
    }
    
    public void setOffset3StateEnabled(boolean offset3StateEnabled) {
        this.propertyChangeSupport.firePropertyChange("offset3StateEnabled", this.offset3StateEnabled, this.offset3StateEnabled = offset3StateEnabled);
    }

    public boolean getOffset4StateEnabled() {
        return this.offset4StateEnabled;
    }
    
    public void setOffset4StateEnabled(boolean offset4StateEnabled) {
        this.propertyChangeSupport.firePropertyChange("offset4StateEnabled", this.offset4StateEnabled, this.offset4StateEnabled = offset4StateEnabled);
    }

    public boolean getOffset5StateEnabled() {
        return this.offset5StateEnabled;
    }
    
    public void setOffset5StateEnabled(boolean offset5StateEnabled) {
        this.propertyChangeSupport.firePropertyChange("offset5StateEnabled", this.offset5StateEnabled, this.offset5StateEnabled = offset5StateEnabled);
    }

    public boolean getOffset6StateEnabled() {
        return this.offset6StateEnabled;
    }
    
    public void setOffset6StateEnabled(boolean offset6StateEnabled) {
        this.propertyChangeSupport.firePropertyChange("offset6StateEnabled", this.offset6StateEnabled, this.offset6StateEnabled = offset6StateEnabled);
    }

    public boolean getOffset7StateEnabled() {
        return this.offset7StateEnabled;
    }
    
    public void setOffset7StateEnabled(boolean offset7StateEnabled) {
        this.propertyChangeSupport.firePropertyChange("offset7StateEnabled", this.offset7StateEnabled, this.offset7StateEnabled = offset7StateEnabled);
    }

    public boolean getOffset8StateEnabled() {
        return this.offset8StateEnabled;
    }
    
    public void setOffset8StateEnabled(boolean offset8StateEnabled) {
        this.propertyChangeSupport.firePropertyChange("offset8StateEnabled", this.offset8StateEnabled, this.offset8StateEnabled = offset8StateEnabled);
    }

    public boolean getOffset9StateEnabled() {
        return this.offset9StateEnabled;
    }
    
    public void setOffset9StateEnabled(boolean offset9StateEnabled) {
        this.propertyChangeSupport.firePropertyChange("offset9StateEnabled", this.offset9StateEnabled, this.offset9StateEnabled = offset9StateEnabled);
    }

    public boolean getOffset10StateEnabled() {
        return this.offset10StateEnabled;
    }
    
    public void setOffset10StateEnabled(boolean offset10StateEnabled) {
        this.propertyChangeSupport.firePropertyChange("offset10StateEnabled", this.offset10StateEnabled, this.offset10StateEnabled = offset10StateEnabled);
    }

    public boolean getOffset11StateEnabled() {
        return this.offset11StateEnabled;
    }
    
    public void setOffset11StateEnabled(boolean offset11StateEnabled) {
        this.propertyChangeSupport.firePropertyChange("offset11StateEnabled", this.offset11StateEnabled, this.offset11StateEnabled = offset11StateEnabled);
    }

    public boolean getOffset12StateEnabled() {
        return this.offset12StateEnabled;
    }
    
    public void setOffset12StateEnabled(boolean offset12StateEnabled) {
        this.propertyChangeSupport.firePropertyChange("offset12StateEnabled", this.offset12StateEnabled, this.offset12StateEnabled = offset12StateEnabled);
    }

    public boolean getOffset13StateEnabled() {
        return this.offset13StateEnabled;
    }

    /**
     * This is the highest state flag, bit 13 (value 8192) of getStatesMask.
     */
    public void setOffset13StateEnabled(boolean offset13StateEnabled) {
        this.propertyChangeSupport.firePropertyChange("offset13StateEnabled", this.offset13StateEnabled, this.offset13StateEnabled = offset13StateEnabled);
    }
}
