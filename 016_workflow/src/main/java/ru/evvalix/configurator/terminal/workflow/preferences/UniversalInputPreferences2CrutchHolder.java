/*
 * Concrete input settings that tie the one-wire checkbox to the rest of the input. Switching
 * one-wire on for inputs 0 to 3 locks the analog fields and mode selector, and forces analog mode
 * with both ranges at 0 to 30; switching it off unlocks them. configureSensor and
 * configureRpmInput share one private helper that turns the input on, sets its mode and clears
 * one-wire and pull-up. setLlsType re-enables fields for input 0 only.
 */
package ru.evvalix.configurator.terminal.workflow.preferences;

/**
 * Класс нужен для удобства взаимодействия с binding'ом
 */

public class UniversalInputPreferences2CrutchHolder extends UniversalInputPreference2 {
    /**
     * Boolean copy kept for the "oneWireBoolean" event; it hides nothing of the parent's int,
     * which stays private there, and isOneWireBoolean reads the int getter instead of this field.
     */
    private boolean oneWire;


    public UniversalInputPreferences2CrutchHolder(int number) { super(number); }

    /**
     * True only when getOneWire returns 1, so inputs 4 and up always read false here.
     */
    public boolean isOneWireBoolean() {
        return getOneWire() == 1;
    }

    public void setOneWireBoolean(boolean b) {
        // Inputs 4 and up skip every side effect; only the boolean field and its event change.
        if (getNumber() < 4) {

            if (b) {
                setOneWire(1);
                setAnalogModeTxtActive(false);
                setAnalogModeTxtVoltActive(false);
                setModeComboEnabled(false);
                setMode(UniInputWorkingMode.ANALOG);
                setAnalogResultMin(0.0);
                setAnalogResultMax(30.0);
                setAnalogVoltageMin(0.0);
                setAnalogVoltageMax(30.0);
            }
            else {
                setOneWire(0);
                setAnalogModeTxtActive(true);
                setAnalogModeTxtVoltActive(true);
                setModeComboEnabled(true);
            }
        }
        // Runs for every input, after any side effects above.
        boolean oldOneWire = this.oneWire;
        oneWire = b;
        propertyChangeSupport.firePropertyChange("oneWireBoolean", oldOneWire, b);
    }

    public void setLlsType(int llsType) {
        // Only input 0 reacts; every other input returns at once.
        if(getNumber() != 0) {
            return;
        }

        if (getOneWire() != 1) {
            setAnalogModeTxtActive(true);
            setOneWireActive(true);
        }

        // For types 1 and 2 the mode selector is left as it is.
        if (llsType == 2 || llsType == 1) {
            return;
        }

        if (getNumber() != 5 && getOneWire() == 0) {
            setModeComboEnabled(true);
        }
    }

    public void configureSensor(LlsDataSource selectedItem) {
        // Any other value, null included, changes nothing.
        if (selectedItem == LlsDataSource.ANALOG_LLS) {
            disable1WireWithPullupAndSetWorkingMode(UniInputWorkingMode.ANALOG);
            setAnalogVoltageMin(0.0);
            setAnalogVoltageMax(30.0);
            setAnalogResultMin(0.0);
            setAnalogResultMax(4095.0);
        } else if (selectedItem == LlsDataSource.FREQ_LLS_AF) {
            disable1WireWithPullupAndSetWorkingMode(UniInputWorkingMode.FREQUENCY);
        }
    }

    public void configureRpmInput() {
        disable1WireWithPullupAndSetWorkingMode(UniInputWorkingMode.FREQUENCY);
    }

    /**
     * Order matters: setPullUp(0) runs last, so it overrides the pull-up that setMode switches on
     * for ALARM_BUTTON, and setOneWireBoolean(false) re-enables the analog fields and mode
     * selector for inputs 0 to 3.
     */
    private void disable1WireWithPullupAndSetWorkingMode(UniInputWorkingMode frequency) {
        setTurnedOn(1);
        setMode(frequency);
        setOneWireActive(true);
        setOneWire(0);
        setOneWireBoolean(false);
        setPullUp(0);
    }
}
