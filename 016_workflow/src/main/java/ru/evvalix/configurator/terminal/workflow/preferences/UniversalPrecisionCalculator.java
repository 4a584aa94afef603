/*
 * Picks how many decimal places, at most 3, suit a linear mapping from a voltage range to a result
 * range. Callers set the four bounds and the one-wire flag, then call calculatePrecision. It
 * returns early for degenerate, reversed or one-wire settings. Otherwise it sizes the result span
 * and takes a base-10 logarithm against 32768.
 */
package ru.evvalix.configurator.terminal.workflow.preferences;

import java.math.BigDecimal;

import ru.evvalix.configurator.utils.Funcs;

public class UniversalPrecisionCalculator {
    private double minVoltage;
    private double maxVoltage;

    /**
     * Default result range is 1 to 4095; both voltages start at 0.
     */
    private double minValue = 1;
    private double maxValue = 4095;

    private boolean onewire;

    public int calculatePrecision() {
        Funcs.debugInfo(this, "calculatePrecision (oneWire=" + onewire + ")");

        // Equal bounds in either range, including the default voltages 0 and 0, give 1 before the
        // slope could divide by zero.
        if (doublesEquals(maxValue, minValue) ||
            doublesEquals(maxVoltage, minVoltage)) {
            return 1;
        }

        if (    maxValue < minValue ||
                maxVoltage < minVoltage ||
                onewire) {
            return 0;
        }
        //           Y = (maxValue - minValue) / (maxVoltage - minVoltage) * (X - maxVoltage) + maxValue
        double fn35v = (maxValue - minValue) / (maxVoltage - minVoltage) * (30 - maxVoltage) + maxValue;
        double fn0v = (maxValue - minValue) / (maxVoltage - minVoltage) * (0 - maxVoltage) + maxValue;

        double inputValueSpan = max(Math.abs(fn0v), Math.abs(fn35v), Math.abs(fn35v - fn0v));

        double logarithm = Math.log10(inputValueSpan/32768.0);
        // Example: results 0 to 100 over 0 to 30 V give span 100; 100/32768 ≈ 0.00305, log10 ≈
        // -2.52, negated 2.52, and BigDecimal.intValue truncates toward zero to 2. Spans above
        // 32768 make this negative, e.g. 400000 gives -1.
        int intValue = new BigDecimal(-1.0*logarithm).intValue();

        // Results 0 to 1 over 0 to 30 V would give 4 and are capped here.
        if (intValue > 3) {
            return 3; // current max precision
        }
        return intValue;
    }

    private boolean doublesEquals(double a, double b) {
        if (Math.abs(a - b) < 0.0000001) {
            return true;
        }
        return false;
    }


    public double getMaxValue() {
        return maxValue;
    }

    public double getMaxVoltage() {
        return maxVoltage;
    }

    public double getMinValue() {
        return minValue;
    }

    public double getMinVoltage() {
        return minVoltage;
    }


    private double max(double a, double b, double c) {
        return Math.max(Math.max(a, b), c);
    }

    public void setMaxValue(double maxValue) {
        this.maxValue = maxValue;
    }

    public void setMaxVoltage(double maxVoltage) {
        this.maxVoltage = maxVoltage;
    }

    public void setMinValue(double minValue) {
        this.minValue = minValue;
    }

    public void setMinVoltage(double minVoltage) {
        this.minVoltage = minVoltage;
    }

    public void setOneWire(boolean onewire) {
        this.onewire = onewire;
    }
}
