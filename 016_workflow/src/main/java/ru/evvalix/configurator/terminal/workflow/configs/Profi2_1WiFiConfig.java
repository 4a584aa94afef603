/*
 * Describes the PROFI2_1WIFI terminal through a Gen2TerminalConfig.Builder. Its values match
 * Profi2WiFiConfig, including hasWiFi true, so only the terminal type separates this configuration
 * from that one.
 */
package ru.evvalix.configurator.terminal.workflow.configs;

import ru.evvalix.configurator.utils.shared.TerminalType;

public class Profi2_1WiFiConfig extends Gen2TerminalConfig {

	public Profi2_1WiFiConfig() {
		super(new Gen2TerminalConfig.Builder()
				.terminalType(TerminalType.PROFI2_1WIFI)
				.numOfUniInputs(6)
				.numOfOutputs(2)
				.maxNumOfDigitalLls(6)
				.hasOpenBodySensor(true)
				.hasIButton(true)
				.numOfSimCards(2)
				.hasWiFi(true)
				.hasHeadset(true)
				.hasRs485(true)
				.numOfRs232Interfaces(1)
				.hasInternalBattery(true)
				.hasImpulseRpmInput(true)
				.hasOneWireController(true)
				.maxNumOfLlsAf(4));
	}
}
