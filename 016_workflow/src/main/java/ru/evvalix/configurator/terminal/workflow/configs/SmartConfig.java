/*
 * Describes the first-generation SMART1 terminal through a Gen1TerminalConfig.Builder: one
 * universal input, one digital LLS and one LLS Af, with the alert button as the only boolean
 * capability set true.
 */
package ru.evvalix.configurator.terminal.workflow.configs;

import ru.evvalix.configurator.utils.shared.TerminalType;

public class SmartConfig extends Gen1TerminalConfig {

	public SmartConfig() {
		super(new Gen1TerminalConfig.Builder()
				.terminalType(TerminalType.SMART1)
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
