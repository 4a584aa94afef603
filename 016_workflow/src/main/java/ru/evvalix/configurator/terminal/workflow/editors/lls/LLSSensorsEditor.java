package ru.evvalix.configurator.terminal.workflow.editors.lls;

import ru.evvalix.configurator.terminal.workflow.configs.Gen1TerminalUtils;
import ru.evvalix.configurator.terminal.workflow.configs.IGen1TerminalConfig;
import ru.evvalix.configurator.terminal.workflow.editors.LLSSensorsComposite;

/**
 * Fuel level sensor editor of a first-generation terminal, set up from its config: the alarm
 * button mode of the universal inputs and the terminal's maximum number of digital sensors.
 */
public class LLSSensorsEditor extends LLSSensorsComposite {

	public LLSSensorsEditor(IGen1TerminalConfig config) {
		// Both values are read once, here. A later change to the config does not reach this
		// editor.
		super(Gen1TerminalUtils.isUniHasAlarmButtonMode(config), config.getMaxNumOfDigitalLls());
	}
}
