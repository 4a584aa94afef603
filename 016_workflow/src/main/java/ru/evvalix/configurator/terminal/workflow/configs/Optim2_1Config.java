/*
 * Describes the OPTIM2_1 terminal through a Gen2TerminalConfig.Builder passed to the superclass.
 * Every value set here matches Optim2Config, so only the terminal type tells these two
 * configurations apart.
 */
package ru.evvalix.configurator.terminal.workflow.configs;

import ru.evvalix.configurator.utils.shared.TerminalType;

public class Optim2_1Config extends Gen2TerminalConfig {

	public Optim2_1Config() {
		super(new Gen2TerminalConfig.Builder()
				.terminalType(TerminalType.OPTIM2_1)
				.numOfUniInputs(4)
				.numOfOutputs(2)
				.maxNumOfDigitalLls(6)
				.hasOpenBodySensor(true)
				.hasIButton(true)
				.numOfSimCards(2)
				.hasWiFi(false)
				.hasHeadset(true)
				.hasRs485(true)
				.numOfRs232Interfaces(2)
				.hasInternalBattery(true)
				.hasImpulseRpmInput(true)
				.hasOneWireController(true)
				.maxNumOfLlsAf(4));
	}
}
