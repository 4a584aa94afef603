/*
 * Describes the PROFI2_1 terminal through a Gen2TerminalConfig.Builder passed to the superclass.
 * Every value set here matches Profi2Config, so the terminal type alone distinguishes the two
 * configurations.
 */
package ru.evvalix.configurator.terminal.workflow.configs;

import ru.evvalix.configurator.utils.shared.TerminalType;

public class Profi2_1Config extends Gen2TerminalConfig {

	public Profi2_1Config() {
		super(new Gen2TerminalConfig.Builder()
				.terminalType(TerminalType.PROFI2_1)
				.numOfUniInputs(6)
				.numOfOutputs(2)
				.maxNumOfDigitalLls(6)
				.hasOpenBodySensor(true)
				.hasIButton(true)
				.numOfSimCards(2)
				.hasWiFi(false)
				.hasHeadset(true)
				.hasRs485(true)
				.numOfRs232Interfaces(1)
				.hasInternalBattery(true)
				.hasImpulseRpmInput(true)
				.hasOneWireController(true)
				.maxNumOfLlsAf(4));
	}
}
