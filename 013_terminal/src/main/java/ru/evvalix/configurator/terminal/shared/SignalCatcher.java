/*
 * Holds one mutable TerminalGeneration, set to GEN_2 by the field initializer, which the empty
 * constructor leaves unchanged; the setter accepts null.
 */
package ru.evvalix.configurator.terminal.shared;

import ru.evvalix.configurator.utils.shared.TerminalGeneration;

public class SignalCatcher {
	private TerminalGeneration generation = TerminalGeneration.GEN_2;

	
	public SignalCatcher() {

	}



	public TerminalGeneration getGeneration() {
		return generation;
	}



	public void setGeneration(TerminalGeneration generation) {
		this.generation = generation;
	}
	
}
