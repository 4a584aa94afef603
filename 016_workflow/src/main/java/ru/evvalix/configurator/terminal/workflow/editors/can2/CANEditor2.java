package ru.evvalix.configurator.terminal.workflow.editors.can2;

import it.unimi.dsi.fastutil.ints.Int2ObjectMap;
import it.unimi.dsi.fastutil.ints.Int2ObjectOpenHashMap;

import org.eclipse.core.databinding.Binding;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.forms.widgets.FormToolkit;

import ru.evvalix.configurator.help.HelpView;
import ru.evvalix.configurator.terminal.workflow.editors.AbstractEditor;
import ru.evvalix.configurator.terminal.workflow.monitors.MonitoringData;
import ru.evvalix.configurator.terminal.workflow.preferences.CANPreference2;
import ru.evvalix.configurator.terminal.workflow.preferences.can2.CANParameter;
import ru.evvalix.configurator.terminal.workflow.universalcommand.PartsContainer;
import ru.evvalix.configurator.utils.shared.I18n;

/**
 * CAN page of a second-generation terminal: an on/off combo for each fixed SPN of CANPreference2.
 * The preference fires no event for these properties, so the combos are read again whenever its
 * parameter list reports a change (reading the settings sets the whole mask).
 */
public class CANEditor2 extends AbstractEditor implements ICANDataChangeListener {

	private static final String TITLE = I18n.getMessageForKey("CANCompositor.Title");
	private static final String ON = I18n.getMessageForKey("Common.On.Long");
	private static final String OFF = I18n.getMessageForKey("Common.Off.Long");

	/**
	 * One combo per fixed SPN, kept in the order of FIXED_SPN_NUMBERS. The labels and bindings use
	 * the same index.
	 */
	private final Combo[] combos = new Combo[CANPreference2.FIXED_SPN_NUMBERS.length];

	private CANPreference2 preference;

	@Override
	protected void createControls(FormToolkit toolkit, Composite parent) {
		section = builder.createSection(TITLE, toolkit, parent);
		Composite client = builder.createSectionClient(section, toolkit);
		for (int i = 0; i < combos.length; i++) {
			// A message key "CANEditor.SPN<number>" must exist for every fixed SPN.
			builder.addTitleLabel(I18n.getMessageForKey("CANEditor.SPN" + CANPreference2.FIXED_SPN_NUMBERS[i]), client, toolkit);
			combos[i] = builder.addCombo(client, toolkit);
		}
		section.setClient(client);
		HelpView.setupHelp(new Control[] { section, client }, "editors/CANEditor");
	}

	@Override
	protected void bindControls(PartsContainer container, MonitoringData data) {
		// The map keys are the property values: 0 shows as OFF and 1 as ON.
		Int2ObjectMap<String> items = new Int2ObjectOpenHashMap<String>();
		items.put(0, OFF);
		items.put(1, ON);
		// Kept in a field so that disposeControls can remove the listener from this same
		// preference.
		preference = container.getPart(CANPreference2.class);
		for (int i = 0; i < combos.length; i++)
			visibleBindings.add(binder.bindWithoutCommit(combos[i], items, preference, "SPN" + CANPreference2.FIXED_SPN_NUMBERS[i]));
		// Registered after the bindings exist, so the first refresh finds all of them.
		preference.getListener().addChangeListener(this);
	}

	@Override
	protected void disposeControls() {
		// The listener is removed before the controls go. A refresh that is already queued still
		// checks the section.
		preference.getListener().removeChangeListener(this);
		super.disposeControls();
	}

	/**
	 * The list reports from the thread that changed it, so the combos are set on the UI thread.
	 */
	private void refresh() {
		Display.getDefault().asyncExec(() -> {
			// A refresh queued before disposal can run after it, and this check skips it then.
			if (!section.isDisposed())
				for (Binding binding : visibleBindings)
					binding.updateModelToTarget();
		});
	}

	@Override
	public void addTask(CANParameter can) {
		// Any change to the table rereads every combo, because any change may alter the whole
		// mask.
		refresh();
	}

	@Override
	public void removeTask(CANParameter can) {
		refresh();
	}

	@Override
	public void updateTask(CANParameter can) {
		refresh();
	}

	@Override
	public void updateTable(int column) {
		refresh();
	}
}
