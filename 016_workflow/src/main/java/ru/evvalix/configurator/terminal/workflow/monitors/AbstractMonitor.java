/*
 * Base for monitor panels that build a form section and bind its labels to monitoring data. init
 * creates a fresh ControlsBuilder and Binder, then calls createControls before bindControls, so
 * bindings always target widgets the subclass has just made. Subclasses must assign section in
 * createControls, because dispose removes the bindings first and then disposes section.
 */
package ru.evvalix.configurator.terminal.workflow.monitors;

import org.eclipse.core.databinding.DataBindingContext;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.Section;

import ru.evvalix.configurator.terminal.workflow.editors.ControlsBuilder;
import ru.evvalix.configurator.terminal.workflow.universalcommand.PartsContainer;
import ru.evvalix.configurator.utils.shared.AbstractPropertyChangeSupport;
import ru.evvalix.configurator.utils.shared.Binder;

public abstract class AbstractMonitor extends AbstractPropertyChangeSupport implements IMonitor {
	protected ControlsBuilder builder;
	protected Binder binder;
	protected Section section;
	
	@Override
	public void init(Composite parent, FormToolkit toolkit,
			MonitoringData data, PartsContainer container) {
		builder = new ControlsBuilder();
		binder = new Binder(new DataBindingContext());
		createControls(parent, toolkit);
		bindControls(data, container);
	}
	
	protected abstract void createControls(Composite parent, FormToolkit toolkit);

	protected abstract void bindControls(MonitoringData data,
			PartsContainer container);

	@Override
	public void dispose() {
		// Bindings are removed before the widgets they target are disposed.
		binder.disposeBindings();
		disposeControls();
	}
	
	protected void disposeControls(){
		section.dispose();
	}
}
