/*
 * Gen1-only capability flags added to the shared terminal profile.
 */
package ru.evvalix.configurator.terminal.workflow.configs;

public interface IGen1TerminalConfig extends ITerminalConfig
{
    boolean hasAlertButton();
    boolean hasImpulseSpeedInput();
    boolean hasAdditionalRs485Ts();
}
