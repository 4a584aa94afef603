/*
 * Capability queries common to both terminal generations, so code reading inputs, LLS limits and
 * interfaces can work with either generation's profile.
 */
package ru.evvalix.configurator.terminal.workflow.configs;

import ru.evvalix.configurator.utils.shared.TerminalType;

public interface ITerminalConfig
{
    TerminalType getTerminalType();
    int getNumOfUniInputs();
    int getMaxNumOfDigitalLls();
    int getMaxNumOfLlsAf();
    boolean hasIButton();
    boolean hasOpenBodySensor();
    boolean hasRs485();
    boolean hasInternalBattery();
    boolean hasImpulseRpmInput();
}
