/*
 * Describes the OPTIM2 terminal by passing a filled Gen2TerminalConfig.Builder to the superclass:
 * four universal inputs, two outputs, six digital LLS, two SIM cards, two RS-232 interfaces and no
 * Wi-Fi, with every other flag set here true.
 */
package ru.evvalix.configurator.terminal.workflow.configs;

import ru.evvalix.configurator.utils.shared.TerminalType;

public class Optim2Config extends Gen2TerminalConfig {

	public Optim2Config() {
		super(new Gen2TerminalConfig.Builder()
				.terminalType(TerminalType.OPTIM2)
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
