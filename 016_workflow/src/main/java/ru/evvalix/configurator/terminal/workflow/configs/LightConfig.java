/*
 * Fixed profile for the first-generation LIGHT model: one universal input, at most one digital LLS
 * and one LLS AF, and an alert button. It has no iButton, open-body sensor, RS-485, internal
 * battery, impulse RPM or speed input, or additional Rs485 Ts.
 */
package ru.evvalix.configurator.terminal.workflow.configs;

import ru.evvalix.configurator.utils.shared.TerminalType;

public class LightConfig extends Gen1TerminalConfig
{
    public LightConfig()
    {
        // Uses the Gen1 builder, which carries the alert-button, impulse-speed and
        // additional-Rs485-Ts flags that Gen2 profiles do not have.
        super(new Gen1TerminalConfig.Builder()
                                    .terminalType(TerminalType.LIGHT)
                                    .numOfUniInputs(1)
                                    .maxNumOfDigitalLls(1)
                                    .maxNumOfLlsAf(1)
                                    .hasIButton(false)
                                    .hasOpenBodySensor(false)
                                    .hasRs485(false)
                                    .hasInternalBattery(false)
                                    .hasImpulseRpmInput(false)
                                    .hasAlertButton(true)
                                    .hasImpulseSpeedInput(false)
                                    .hasAdditionalRs485Ts(false));
    }
}
