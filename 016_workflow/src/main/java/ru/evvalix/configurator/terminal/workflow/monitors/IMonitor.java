/*
 * Contract for a monitor: init gets the parent composite, form toolkit, monitoring data and parts
 * container, and dispose ends it.
 */
package ru.evvalix.configurator.terminal.workflow.monitors;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.forms.widgets.FormToolkit;

import ru.evvalix.configurator.terminal.workflow.universalcommand.PartsContainer;

public interface IMonitor {
	void init(Composite composite, FormToolkit toolkit, 
			MonitoringData data, PartsContainer container);
	void dispose();
}
