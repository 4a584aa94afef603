/*
 * Holds an inclusive id range, so both min and max count as in range. A 0..0 range matches only 0.
 */
package ru.evvalix.configurator.utils.shared;

public class TerminalIdRange {

    long min;
    long max;

    public TerminalIdRange(long min, long max) {
        this.min = min;
        this.max = max;
    }

    public boolean numberInRange(long number) {
        if (number >= min && number <= max) {
            return true;
        }
        return false;
    }

}
