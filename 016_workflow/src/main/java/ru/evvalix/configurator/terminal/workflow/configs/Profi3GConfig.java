/*
 * Describes the PROFI3G terminal through a Gen2TerminalConfig.Builder passed to the superclass.
 * The counts and flags set here are the same as Profi2Config's: six universal inputs, two outputs,
 * one RS-232 interface, no Wi-Fi.
 */
package ru.evvalix.configurator.terminal.workflow.configs;

import ru.evvalix.configurator.utils.shared.TerminalType;

public class Profi3GConfig extends Gen2TerminalConfig {

	public Profi3GConfig() {
		super(new Gen2TerminalConfig.Builder()
				.terminalType(TerminalType.PROFI3G)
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
