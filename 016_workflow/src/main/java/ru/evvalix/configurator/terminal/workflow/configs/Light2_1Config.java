/*
 * Profile for LIGHT2_1 with the same capability values as Light2Config, differing only in terminal
 * type; Gen2FirmwareConfig picks it for headers containing "light2.1", which it tests before
 * "light2".
 */
package ru.evvalix.configurator.terminal.workflow.configs;

import ru.evvalix.configurator.utils.shared.TerminalType;

public class Light2_1Config extends Gen2TerminalConfig
{
    public Light2_1Config()
    {
        // Every builder field except hasOnlyLlsRs485 is set explicitly, so changes to the builder
        // defaults affect this profile only through that flag.
        super(new Gen2TerminalConfig.Builder()
                                    .terminalType(TerminalType.LIGHT2_1)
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
