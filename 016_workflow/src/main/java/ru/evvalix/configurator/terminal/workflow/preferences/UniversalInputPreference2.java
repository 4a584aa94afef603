/*
 * Abstract bean holding the settings of one numbered universal input. A concrete subclass supplies
 * setOneWireBoolean. Each setter saves the old value, stores the new one and fires a property
 * change under the field's name through the inherited propertyChangeSupport, so bound views follow
 * each change. Two rules sit on top of plain storage. Choosing the alarm-button mode also switches
 * pull-up on. The one-wire, speed-limit and discrete-output getters report 0 for inputs whose
 * number is too high for that feature, whatever value was stored.
 */
package ru.evvalix.configurator.terminal.workflow.preferences;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import ru.evvalix.configurator.terminal.workflow.universalcommand.AbstractUniversalPart;

public abstract class UniversalInputPreference2 extends AbstractUniversalPart {
    /**
     * Value setMode writes into pullUp when the alarm-button mode is chosen; pull-up is kept as an
     * int flag, not a boolean.
     */
    private final static int PULLUP_ON = 1;

    public static final int VOLTAGE_SCALE = 100;
    public static final int RES_SCALE = 1000;
    public static final int PRECISION_SCALE = 100000;

    public static final byte MAX_NAME_LENGTH_WITHOUT_ZERO = 19;

    protected static final byte MIN_LENGTH = 23;
    /**
     * Returned by getCode; UniversalPreferences and UniversalPreferences2 return the same 0xA3
     * value.
     */
    private static final byte CODE = (byte) 0xA3;
    /**
     * Initial speedLimit of every new instance until setSpeedLimit runs.
     */
    private static final int DEFAULT_SPEED_LIMIT = 20;

    /**
     * Input index given to the constructor; the masked getters compare it against 2 and 4.
     */
    private int number;
    private int turnedOn;
    private UniInputWorkingMode mode;
    private int pullUp;
    private int precision;
    private int inversion;
    /**
     * Raw stored flags; getOneWire, getUseSpeedLimit and getActivateDiscreteOutput may report 0
     * instead of these values, depending on number.
     */
    private int oneWire;
    private int useSpeedLimit;
    private int activateDiscreteOutput;
    private double k;
    private double analogVoltageMin;
    private double analogVoltageMax;
    private double analogResultMin;
    private double analogResultMax;
    private double potentialVoltageMin;
    private double potentialVoltageMax;
    /**
     * Starts as an empty string rather than null.
     */
    private String name = new String("");
    private int speedLimit = DEFAULT_SPEED_LIMIT;
    /**
     * Set only through setHasAlarmButtonMode and read back through isHasUniAlarm.
     */
    private boolean hasAlarmButtonMode = false;
    /**
     * These UI-state flags start true; the subclass clears them when one-wire is switched on and
     * sets them back when it is switched off.
     */
    private boolean analogModeTxtActive = true;
    private boolean analogModeTxtVoltActive = true;
    private boolean oneWireActive = true;
    private boolean modeComboEnabled = true;

    /**
     * Prints the raw oneWire, useSpeedLimit and activateDiscreteOutput fields, not the masked
     * getter values, so a high-numbered input can show a nonzero flag here while its getter
     * returns 0.
     */
    @Override
    public String toString() {
        // Shows null for the mode name while mode is still unset.
        return "UI " + number + ": " + ("mode=" + mode + "(" + (mode == null ? "null" : mode.name()) + ")")
                + "," + "turnedOn=" + turnedOn
                + "," + "pullUp=" + pullUp
                + "," + "precision=" + precision
                + "," + "inversion=" + inversion
                + "," + "oneWire=" + oneWire
                + "," + "useSpeedLimit=" + useSpeedLimit
                + "," + "activateDiscreteOutput=" + activateDiscreteOutput
                + "," + "K=" + k
                + "," + "analogVoltageMin=" + analogVoltageMin
                + "," + "analogVoltageMax=" + analogVoltageMax
                + "," + "analogResultMin=" + analogResultMin
                + "," + "analogResultMax=" + analogResultMax
                + "," + "potentialVoltageMin=" + potentialVoltageMin
                + "," + "potentialVoltageMax=" + potentialVoltageMax
                + "," + "name=" + name
                + "," + "speedLimit=" + speedLimit
                + "";
    }

    /**
     * Goes through setNumber, so the number is stored the same way as a later change, with its
     * property change fired.
     */
    public UniversalInputPreference2(int number) {
        this.setNumber(number);
    }

    public byte getCode() {
        return CODE;
    }

    public void writeExternal(ObjectOutput objectOutput) throws IOException {
    }

    public void readExternal(ObjectInput objectInput) {
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        int oldNumber = this.number;
        this.number = number;
        // Changing the number after construction also changes what the masked getters report,
        // since they test this field on every call.
        propertyChangeSupport.firePropertyChange("number", oldNumber, number);
    }

    public int getTurnedOn() {
        return turnedOn;
    }

    public void setTurnedOn(int turnedOn) {
        int oldTurnedOn = this.turnedOn;
        this.turnedOn = turnedOn;
        propertyChangeSupport.firePropertyChange("turnedOn", oldTurnedOn, turnedOn);
    }

    public UniInputWorkingMode getMode() {
        return mode;
    }

    public void setMode(UniInputWorkingMode mode) {
        UniInputWorkingMode oldMode = this.mode;
        this.mode = mode;
        propertyChangeSupport.firePropertyChange("mode", oldMode, mode);
        // The mode event fires first, then setPullUp(1) fires its own "pullUp" event; switching to
        // any other mode leaves pullUp as it was, so leaving alarm-button mode does not clear
        // pull-up.
        if (UniInputWorkingMode.ALARM_BUTTON == mode) {
            setPullUp(PULLUP_ON);
        }
    }

    public int getPullUp() {
        return pullUp;
    }

    public void setPullUp(int pullUp) {
        int oldPullUp = this.pullUp;
        this.pullUp = pullUp;
        propertyChangeSupport.firePropertyChange("pullUp", oldPullUp, pullUp);
    }

    public int getPrecision() {
        return precision;
    }

    public void setPrecision(int precision) {
        int oldPrecision = this.precision;
        this.precision = precision;
        propertyChangeSupport.firePropertyChange("precision", oldPrecision, precision);
    }

    public int getInversion() {
        return inversion;
    }

    public void setInversion(int inversion) {
        int oldInversion = this.inversion;
        this.inversion = inversion;
        propertyChangeSupport.firePropertyChange("inversion", oldInversion, inversion);
    }

    public double getK() {
        return k;
    }

    /**
     * The event name is the lower-case "k", which listeners must match.
     */
    public void setK(double k) {
        double oldK = this.k;
        this.k = k;
        propertyChangeSupport.firePropertyChange("k", oldK, k);
    }

    public double getAnalogVoltageMin() {
        return analogVoltageMin;
    }

    public void setAnalogVoltageMin(double analogVoltageMin) {
        double oldAnalogVoltageMin = this.analogVoltageMin;
        this.analogVoltageMin = analogVoltageMin;
        propertyChangeSupport.firePropertyChange("analogVoltageMin", oldAnalogVoltageMin, analogVoltageMin);
    }

    public double getAnalogVoltageMax() {
        return analogVoltageMax;
    }

    public void setAnalogVoltageMax(double analogVoltageMax) {
        double oldAnalogVoltageMax = this.analogVoltageMax;
        this.analogVoltageMax = analogVoltageMax;
        propertyChangeSupport.firePropertyChange("analogVoltageMax", oldAnalogVoltageMax, analogVoltageMax);
    }

    public double getAnalogResultMin() {
        return analogResultMin;
    }

    public void setAnalogResultMin(double analogResultMin) {
        double oldAnalogResultMin = this.analogResultMin;
        this.analogResultMin = analogResultMin;
        propertyChangeSupport.firePropertyChange("analogResultMin", oldAnalogResultMin, analogResultMin);
    }

    public double getAnalogResultMax() {
        return analogResultMax;
    }

    public void setAnalogResultMax(double analogResultMax) {
        double oldAnalogResultMax = this.analogResultMax;
        this.analogResultMax = analogResultMax;
        propertyChangeSupport.firePropertyChange("analogResultMax", oldAnalogResultMax, analogResultMax);
    }

    public double getPotentialVoltageMin() {
        return potentialVoltageMin;
    }

    public void setPotentialVoltageMin(double potentialVoltageMin) {
        double oldPotentialVoltageMin = this.potentialVoltageMin;
        this.potentialVoltageMin = potentialVoltageMin;
        propertyChangeSupport.firePropertyChange("potentialVoltageMin", oldPotentialVoltageMin, potentialVoltageMin);
    }

    public double getPotentialVoltageMax() {
        return potentialVoltageMax;
    }

    public void setPotentialVoltageMax(double potentialVoltageMax) {
        double oldPotentialVoltageMax = this.potentialVoltageMax;
        this.potentialVoltageMax = potentialVoltageMax;
        propertyChangeSupport.firePropertyChange("potentialVoltageMax", oldPotentialVoltageMax, potentialVoltageMax);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        String oldName = this.name;
        this.name = name;
        propertyChangeSupport.firePropertyChange("name", oldName, name);
    }

    public int getSpeedLimit() {
        return speedLimit;
    }

    public void setSpeedLimit(int speedLimit) {
        int oldSpeedLimit = this.speedLimit;
        this.speedLimit = speedLimit;
        propertyChangeSupport.firePropertyChange("speedLimit", oldSpeedLimit, speedLimit);
    }

    public int getOneWire() {
        // Inputs numbered 4 and up always report 0, so input 5 with a stored 1 reads as 0; inputs
        // 0 to 3 report the stored value. setOneWire still stores any value for every input.
        return number >= 4 ? 0 : oneWire;
    }

    public void setOneWire(int oneWire) {
        int oldOneWire = this.oneWire;
        this.oneWire = oneWire;
        propertyChangeSupport.firePropertyChange("oneWire", oldOneWire, oneWire);
    }

    public int getUseSpeedLimit() {
        // Only inputs 0 and 1 report their stored flag; input 3 with a stored 1 reads as 0.
        return number >= 2 ? 0 : useSpeedLimit;
    }

    public void setUseSpeedLimit(int useSpeedLimit) {
        int oldUseSpeedLimit = this.useSpeedLimit;
        this.useSpeedLimit = useSpeedLimit;
        propertyChangeSupport.firePropertyChange("useSpeedLimit", oldUseSpeedLimit, useSpeedLimit);
    }

    public int getActivateDiscreteOutput() {
        // Same masking as getUseSpeedLimit: only inputs 0 and 1 report the stored flag.
        return number >= 2 ? 0 : activateDiscreteOutput;
    }

    public void setActivateDiscreteOutput(int activateDiscreteOutput) {
        int oldActivateDiscreteOutput = this.activateDiscreteOutput;
        this.activateDiscreteOutput = activateDiscreteOutput;
        propertyChangeSupport.firePropertyChange("activateDiscreteOutput", oldActivateDiscreteOutput, activateDiscreteOutput);
    }

    /**
     * Returns the flag written by setHasAlarmButtonMode, under a different name.
     */
    public boolean isHasUniAlarm() {
        return hasAlarmButtonMode;
    }

    public void setHasAlarmButtonMode(boolean hasAlarmButtonMode) {
        // Unlike the other setters, this one fires no property change, so bound listeners are not
        // told of the new value.
        this.hasAlarmButtonMode = hasAlarmButtonMode;
    }

    public boolean isAnalogModeTxtActive() {
        return analogModeTxtActive;
    }

    public void setAnalogModeTxtActive(boolean analogModeTxtActive) {
        boolean oldAnalogModeTxtActive = this.analogModeTxtActive;
        this.analogModeTxtActive = analogModeTxtActive;
        propertyChangeSupport.firePropertyChange("analogModeTxtActive", oldAnalogModeTxtActive, analogModeTxtActive);
    }

    public boolean isOneWireActive() {
        return oneWireActive;
    }

    public void setOneWireActive(boolean oneWireActive) {
        boolean oldOneWireActive = this.oneWireActive;
        this.oneWireActive = oneWireActive;
        propertyChangeSupport.firePropertyChange("oneWireActive", oldOneWireActive, oneWireActive);
    }

    /**
     * The only abstract member, so every instance comes from a subclass that decides what toggling
     * one-wire does.
     */
    public abstract void setOneWireBoolean(boolean s);

    public boolean isModeComboEnabled() {
        return modeComboEnabled;
    }

    public void setModeComboEnabled(boolean modeComboEnabled) {
        boolean oldModeComboEnabled = this.modeComboEnabled;
        this.modeComboEnabled = modeComboEnabled;
        propertyChangeSupport.firePropertyChange("modeComboEnabled", oldModeComboEnabled, modeComboEnabled);
    }

    public boolean isAnalogModeTxtVoltActive() {
        return analogModeTxtVoltActive;
    }

    public void setAnalogModeTxtVoltActive(boolean analogModeTxtVoltActive) {
        boolean oldAnalogModeTxtVoltActive = this.analogModeTxtVoltActive;
        this.analogModeTxtVoltActive = analogModeTxtVoltActive;
        propertyChangeSupport.firePropertyChange("analogModeTxtVoltActive", oldAnalogModeTxtVoltActive, analogModeTxtVoltActive);
    }
}
