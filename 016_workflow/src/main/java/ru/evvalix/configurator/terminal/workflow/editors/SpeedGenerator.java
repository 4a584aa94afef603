/*
 * Shows a generator-based speed input as a subsection holding only the common labels from
 * AbstractUniversalSpeed. bindControls adds to the inherited bindings a link between
 * UniversalInput.range and this editor's range property. That property is fixed: getRange returns
 * DEFAULT_GENERATOR_RANGE and setRange discards its argument. Visibility as Hidable is the
 * subsection's expansion state.
 */
package ru.evvalix.configurator.terminal.workflow.editors;

import org.eclipse.core.databinding.Binding;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.forms.widgets.FormToolkit;

import ru.evvalix.configurator.terminal.workflow.monitors.MonitoringData;
import ru.evvalix.configurator.terminal.workflow.preferences.UniversalInput;
import ru.evvalix.configurator.terminal.workflow.universalcommand.PartsContainer;

public class SpeedGenerator extends AbstractUniversalSpeed implements Hidable {
	/* fixed input range reported for the generator */
	private static final int DEFAULT_GENERATOR_RANGE = 0x3;
	
	@Override
	protected void createControls(FormToolkit toolkit, Composite parent) {
		section = builder.createSubSection(toolkit, parent);
		final Composite client = builder.createSectionClient(section, toolkit);
		section.clientVerticalSpacing = 0;

		createLabels(toolkit, client);

		section.setClient(client);
	}
	
	@Override
	protected void bindControls(final PartsContainer container, final MonitoringData monitoringData) {
		super.bindControls(container, monitoringData);
		
		bindRange(container);
	}

	private void bindRange(PartsContainer container) { 
		UniversalInput input = container.getPart(UniversalInput.class);
		// The binding joins visibleBindings like the inherited ones, with this editor's fixed
		// range on one side.
		Binding bind = binder.bindWithoutCommit(this, "range", input, "range");
		visibleBindings.add(bind);
	}

	public int getRange() {
		return DEFAULT_GENERATOR_RANGE;
	}

	public void setRange(int param) {}

	/**
	 * @see ru.evvalix.configurator.terminal.workflow.editors.SpeedImpulse#setVisible(boolean)
	 * 
	 */
	@Override
	public void setVisible(boolean visible) {
		// Visibility means expansion here rather than SWT setVisible, and isVisible reads the same
		// flag back.
		section.setExpanded(visible);
	}

	/**
	 * @see ru.evvalix.configurator.terminal.workflow.editors.SpeedImpulse#isVisible()
	 * 
	 */
	@Override
	public boolean isVisible() {
		return section.isExpanded();
	}
}
