package ru.evvalix.configurator.terminal.workflow.editors.lls;

import java.util.LinkedList;
import java.util.List;

import org.eclipse.swt.events.SelectionEvent;

import ru.evvalix.configurator.terminal.workflow.configs.IGen2TerminalConfig;
import ru.evvalix.configurator.terminal.workflow.editors.IObservableEditor;
import ru.evvalix.configurator.terminal.workflow.editors.LLSSensorsComposite2;
import ru.evvalix.configurator.terminal.workflow.editors.newuniversal2.UniInputsEditor;
import ru.evvalix.configurator.terminal.workflow.preferences.lls.LLSSensorsCount;
import ru.evvalix.configurator.terminal.workflow.preferences.lls.LLSType;

/**
 * Fuel level sensor editor of a second-generation terminal, set up from its config. When a source
 * is chosen, the subscribed universal input editors set up the inputs the sensors use.
 */
public class LLSSensorsEditor2 extends LLSSensorsComposite2 implements IObservableEditor<UniInputsEditor> {

	/**
	 * Subscribers are told in the order they subscribed. An editor subscribed twice is told twice.
	 */
	private final List<UniInputsEditor> uniInputsEditors = new LinkedList<UniInputsEditor>();

	public LLSSensorsEditor2(IGen2TerminalConfig config) {
		// The maximum count and the terminal type flags are fixed at construction.
		super(config.getMaxNumOfDigitalLls(), config.getTerminalType().isProfi2(), config.getTerminalType().isOptim2());
	}

	@Override
	public void widgetSelected(SelectionEvent e) {
		// The superclass handles the selection first. Then each subscriber gets the type and count
		// read from the preferences at that moment.
		super.widgetSelected(e);
		for (UniInputsEditor editor : uniInputsEditors) {
			editor.configureSensor(preferences.getPart(LLSType.class).getValue(),
					preferences.getPart(LLSSensorsCount.class).getValue());
		}
	}

	@Override
	public void subscribe(UniInputsEditor subscriber) {
		uniInputsEditors.add(subscriber);
	}
}
