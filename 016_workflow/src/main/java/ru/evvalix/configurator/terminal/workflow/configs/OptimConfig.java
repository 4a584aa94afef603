/*
 * Describes the first-generation OPTIM terminal through a Gen1TerminalConfig.Builder: two
 * universal inputs, up to three digital LLS, RS-485, impulse RPM input and an alert button, but no
 * iButton, open-body sensor, internal battery or impulse speed input.
 */
package ru.evvalix.configurator.terminal.workflow.configs;

import ru.evvalix.configurator.utils.shared.TerminalType;

public class OptimConfig extends Gen1TerminalConfig {

	public OptimConfig() {
		super(new Gen1TerminalConfig.Builder()
				.terminalType(TerminalType.OPTIM)
				.numOfUniInputs(2)
				.maxNumOfDigitalLls(3)
				.maxNumOfLlsAf(1)
				.hasIButton(false)
				.hasOpenBodySensor(false)
				.hasRs485(true)
				.hasInternalBattery(false)
				.hasImpulseRpmInput(true)
				.hasAlertButton(true)
				.hasImpulseSpeedInput(false)
				.hasAdditionalRs485Ts(false));
	}
}
