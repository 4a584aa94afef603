package ru.evvalix.configurator.terminal.shared;

import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.ScrolledForm;

/**
 * Specifies basic adapter interface used to create
 * needed groups and make other stuff
 * on page designed for active terminal monitoring.
 * All registrators have their own specific
 * implementation of this interface, if it's needed.
 * The fabrics responsible for creating
 * and providing right instances of registrator specific
 * adapters.
 */
public interface IMonitoringAdapter {
	
	/**
	 * The method called to create registrator specific groups
	 * on monitoring page. Created groups should be placed
	 * before method exits and their state can be set to collapsed.
	 * The basic class groups activation required by the method caller.
	 * 
	 * @param toolkit
	 *            a tool kit used to create widgets, layouts and etc
	 * @param form
	 *            a scrolled form where groups should be placed
	 */
	public abstract void createGroups(FormToolkit toolkit, ScrolledForm form);
	
	/**
	 * The method called to deactivate monitoring adapter
	 * and stop all associated with it monitoring processes.
	 */
	public abstract void deactivate();
}
