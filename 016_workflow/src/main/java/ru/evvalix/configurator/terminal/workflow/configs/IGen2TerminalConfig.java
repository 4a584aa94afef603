/*
 * Capabilities described only by second-generation profiles, added to the shared terminal profile
 * contract.
 */
package ru.evvalix.configurator.terminal.workflow.configs;

public interface IGen2TerminalConfig extends ITerminalConfig
{
    int getNumOfOutputs();
    int getNumOfSimCards();
    boolean hasWiFi();
    boolean hasHeadset();
    int getNumOfRs232Interfaces();
    boolean hasOneWireController();
    boolean hasOnlyLlsRs485();
}
