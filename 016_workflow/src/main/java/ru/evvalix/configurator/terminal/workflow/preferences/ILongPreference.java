/*
 * Contract for preferences that take their value as a long.
 */
package ru.evvalix.configurator.terminal.workflow.preferences;

public interface ILongPreference {
    void setValue(long value);
}
