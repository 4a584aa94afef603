/*
 * Describes the PROFI2 terminal for the Gen2 superclass: six universal inputs, two outputs, six
 * digital LLS, two SIM cards, one RS-232 interface and no Wi-Fi, with every other boolean flag set
 * here true.
 */
package ru.evvalix.configurator.terminal.workflow.configs;

import ru.evvalix.configurator.utils.shared.TerminalType;

public class Profi2Config extends Gen2TerminalConfig {

	public Profi2Config() {
		super(new Gen2TerminalConfig.Builder()
				.terminalType(TerminalType.PROFI2)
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
