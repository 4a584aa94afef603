/*
 * Describes the SMART2_1 terminal through a Gen2TerminalConfig.Builder passed to the superclass.
 * Every value set here matches Smart2Config, so only the terminal type tells the two
 * configurations apart.
 */
package ru.evvalix.configurator.terminal.workflow.configs;

import ru.evvalix.configurator.utils.shared.TerminalType;

public class Smart2_1Config extends Gen2TerminalConfig {

	public Smart2_1Config() {
		super(new Gen2TerminalConfig.Builder()
				.terminalType(TerminalType.SMART2_1)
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
