package ru.evvalix.configurator.terminal.workflow.editors;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.forms.widgets.FormToolkit;

import ru.evvalix.configurator.terminal.workflow.monitors.MonitoringData;
import ru.evvalix.configurator.terminal.workflow.universalcommand.PartsContainer;

/**
 * The part of a switched-off mode: no controls, nothing to bind or commit. It keeps its visible
 * flag, so the owner finds it as the visible part while that mode is chosen.
 */
public class Dummy extends AbstractEditor {

	/**
	 * Starts false, so the part counts as not visible until the owner sets the flag.
	 */
	private boolean visible;

	@Override
	protected void createControls(FormToolkit toolkit, Composite parent) {
	}

	@Override
	protected void bindControls(PartsContainer preferences, MonitoringData data) {
	}

	@Override
	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	@Override
	public boolean isVisible() {
		return visible;
	}
}
