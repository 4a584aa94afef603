/*
 * Describes the SMART2 terminal through a Gen2TerminalConfig.Builder: one universal input, no
 * outputs, one digital LLS, one SIM card and no RS-232 interfaces, with every boolean capability
 * flag set here false.
 */
package ru.evvalix.configurator.terminal.workflow.configs;

import ru.evvalix.configurator.utils.shared.TerminalType;

public class Smart2Config extends Gen2TerminalConfig {

	public Smart2Config() {
		super(new Gen2TerminalConfig.Builder()
				.terminalType(TerminalType.SMART2)
				.numOfUniInputs(1)
				.numOfOutputs(0)
				.maxNumOfDigitalLls(1)
				.hasOpenBodySensor(false)
				.hasIButton(false)
				.numOfSimCards(1)
				.hasWiFi(false)
				.hasHeadset(false)
				.hasRs485(false)
				.numOfRs232Interfaces(0)
				.hasInternalBattery(false)
				.hasImpulseRpmInput(false)
				.hasOneWireController(false)
				.maxNumOfLlsAf(1));
	}
}
