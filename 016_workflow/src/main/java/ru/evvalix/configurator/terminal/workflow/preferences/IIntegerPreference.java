/*
 * Contract for preferences that take their value as an int.
 */
package ru.evvalix.configurator.terminal.workflow.preferences;

public interface IIntegerPreference {
    void setValue(int integer);
}
