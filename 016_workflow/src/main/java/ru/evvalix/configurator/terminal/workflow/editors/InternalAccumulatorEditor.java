/*
 * Shows one On/Off combo for the InternalAccumulator part inside a collapsible section with help
 * attached. The combo is created in createControls and bound to the part's value property in
 * bindControls, so createControls has to run first.
 */
package ru.evvalix.configurator.terminal.workflow.editors;

import it.unimi.dsi.fastutil.ints.Int2ObjectMap;
import it.unimi.dsi.fastutil.ints.Int2ObjectOpenHashMap;

import org.eclipse.core.databinding.Binding;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.forms.widgets.FormToolkit;

import ru.evvalix.configurator.help.HelpView;
import ru.evvalix.configurator.terminal.workflow.monitors.MonitoringData;
import ru.evvalix.configurator.terminal.workflow.preferences.InternalAccumulator;
import ru.evvalix.configurator.terminal.workflow.universalcommand.PartsContainer;
import ru.evvalix.configurator.utils.shared.I18n;

/**
 * InternalAccumulator editor. InternalAccumulator bit is
 * presented as combo box with possible values: On or Off.
 * 
 */
public class InternalAccumulatorEditor extends AbstractEditor {
	/**
	 * Shared message keys, giving the same On/Off labels the other editors in this package use.
	 */
	private static final String ON = I18n.getMessageForKey("Common.On.Long"); //$NON-NLS-1$
	private static final String OFF = I18n.getMessageForKey("Common.Off.Long"); //$NON-NLS-1$

	private static final String TITLE = I18n.getMessageForKey("InternalAccumulatorEditor.Title"); //$NON-NLS-1$
	private static final String USE = I18n.getMessageForKey("InternalAccumulatorEditor.Use"); //$NON-NLS-1$
	private static final String USE_TT = I18n.getMessageForKey("InternalAccumulatorEditor.Use.Tooltip"); //$NON-NLS-1$
	// Widgets
	private Combo cbUseAccum;

	@Override
	protected void createControls(FormToolkit toolkit, Composite parent) {
		section = builder.createSection(TITLE, toolkit, parent);
		Composite comp = builder.createSectionClient(section, toolkit);
		
		builder.addTitleLabel(USE, comp, toolkit);
		cbUseAccum = builder.addCombo(comp, toolkit);
		cbUseAccum.setToolTipText(USE_TT);

		section.setClient(comp);
		
		HelpView.setupHelp(new Control[] {section, comp}, "editors/InternalAccumulatorEditor"); //$NON-NLS-1$
	}

	@Override
	protected void bindControls(final PartsContainer container, MonitoringData data) {
		// Keys are the stored values and the strings are what the combo shows: 0 displays OFF, 1
		// displays ON.
		Int2ObjectMap<String> cbData = new Int2ObjectOpenHashMap<String>();
		cbData.put(0, OFF);
		cbData.put(1, ON);
		
		InternalAccumulator part = container.getPart(InternalAccumulator.class);
		// Bound with bindWithoutCommit, unlike the bindWithCommit calls in the other editors here,
		// and tracked in visibleBindings like theirs.
		Binding binding = binder.bindWithoutCommit(cbUseAccum, cbData, part, "value");
		visibleBindings.add(binding);
	}
	
}
