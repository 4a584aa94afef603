/*
 * Describes the first-generation PROFI terminal through a Gen1TerminalConfig.Builder: four
 * universal inputs, up to six digital LLS and one LLS Af, with every boolean capability flag set
 * here true.
 */
package ru.evvalix.configurator.terminal.workflow.configs;

import ru.evvalix.configurator.utils.shared.TerminalType;

public class ProfiConfig extends Gen1TerminalConfig {

	public ProfiConfig() {
		super(new Gen1TerminalConfig.Builder()
				.terminalType(TerminalType.PROFI)
				.numOfUniInputs(4)
				.maxNumOfDigitalLls(6)
				.maxNumOfLlsAf(1)
				.hasIButton(true)
				.hasOpenBodySensor(true)
				.hasRs485(true)
				.hasInternalBattery(true)
				.hasImpulseRpmInput(true)
				.hasAlertButton(true)
				.hasImpulseSpeedInput(true)
				.hasAdditionalRs485Ts(true));
	}
}
