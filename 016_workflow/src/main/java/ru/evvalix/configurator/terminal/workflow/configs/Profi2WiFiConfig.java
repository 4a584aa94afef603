/*
 * Describes the PROFI2WIFI terminal through a Gen2TerminalConfig.Builder. Its values equal those
 * of Profi2Config except hasWiFi, which is true here, so the Wi-Fi flag and terminal type are what
 * set this variant apart.
 */
package ru.evvalix.configurator.terminal.workflow.configs;

import ru.evvalix.configurator.utils.shared.TerminalType;

public class Profi2WiFiConfig extends Gen2TerminalConfig {

	public Profi2WiFiConfig() {
		super(new Gen2TerminalConfig.Builder()
				.terminalType(TerminalType.PROFI2WIFI)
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
