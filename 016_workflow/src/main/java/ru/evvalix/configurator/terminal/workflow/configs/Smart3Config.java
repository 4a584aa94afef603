/*
 * Describes the SMART3 terminal: like Smart2Config but with RS-485 and impulse RPM input enabled,
 * and it is the only configuration in this group that calls hasOnlyLlsRs485, setting it true.
 */
package ru.evvalix.configurator.terminal.workflow.configs;

import ru.evvalix.configurator.utils.shared.TerminalType;

public class Smart3Config extends Gen2TerminalConfig {

	public Smart3Config() {
		super(new Gen2TerminalConfig.Builder()
			.terminalType(TerminalType.SMART3)
			.numOfUniInputs(1)
			.numOfOutputs(0)
			.maxNumOfDigitalLls(1)
			.hasOpenBodySensor(false)
			.hasIButton(false)
			.numOfSimCards(1)
			.hasWiFi(false)
			.hasHeadset(false)
			.hasRs485(true)
			.numOfRs232Interfaces(0)
			.hasInternalBattery(false)
			.hasImpulseRpmInput(true)
			.hasOneWireController(false)
			.maxNumOfLlsAf(1)
			.hasOnlyLlsRs485(true));
	}
}
