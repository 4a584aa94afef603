/*
 * Fixed profile for the LIGHT2 model, built by passing a configured Gen2TerminalConfig.Builder to
 * the protected constructor. Compared with the builder defaults it has 2 universal inputs instead
 * of 4, 1 output, 1 SIM and at most 2 digital LLS. It has no RS-232, iButton, open-body sensor or
 * 1-Wire controller, but it adds an internal battery. hasOnlyLlsRs485 is not set, so it stays
 * false.
 */
package ru.evvalix.configurator.terminal.workflow.configs;

import ru.evvalix.configurator.utils.shared.TerminalType;

public class Light2Config extends Gen2TerminalConfig
{
    public Light2Config()
    {
        super(new Gen2TerminalConfig.Builder()
                                    .terminalType(TerminalType.LIGHT2)
                                    .numOfUniInputs(2)
                                    .numOfOutputs(1)
                                    .maxNumOfDigitalLls(2)
                                    .hasOpenBodySensor(false)
                                    .hasIButton(false)
                                    .numOfSimCards(1)
                                    .hasWiFi(false)
                                    .hasHeadset(false)
                                    .hasRs485(true)
                                    .numOfRs232Interfaces(0)
                                    .hasInternalBattery(true)
                                    .hasImpulseRpmInput(false)
                                    .hasOneWireController(false)
                                    .maxNumOfLlsAf(1));
    }
}
