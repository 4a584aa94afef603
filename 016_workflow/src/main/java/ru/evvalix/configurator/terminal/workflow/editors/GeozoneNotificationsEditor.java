/*
 * Shows a form section with one number text, bound straight to the numOfOccurrences property of
 * the GeozonesPreferences part. The part, the property name and the values 1 and 10 go to
 * bindWithCommit. The editor keeps no bean properties of its own, and its PropertyChangeSupport
 * only holds listeners: nothing in this class fires an event.
 */
package ru.evvalix.configurator.terminal.workflow.editors;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import org.eclipse.core.databinding.Binding;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.forms.widgets.FormToolkit;

import ru.evvalix.configurator.help.HelpView;
import ru.evvalix.configurator.terminal.workflow.monitors.MonitoringData;
import ru.evvalix.configurator.terminal.workflow.preferences.GeozonesPreferences;
import ru.evvalix.configurator.terminal.workflow.universalcommand.PartsContainer;
import ru.evvalix.configurator.utils.shared.I18n;

public class GeozoneNotificationsEditor extends AbstractEditor {
	
	private static final String TITLE = I18n.getMessageForKey("GeozoneNotificationsEditor.Title");
	private static final String NUM_OF_OCCURRENCES = I18n.getMessageForKey("GeozoneNotificationsEditor.SignalType.NumOfOccurrences");
	
	private Text txtNumOfOccurrences;

	@Override
	protected void createControls(FormToolkit toolkit, Composite parent) {
		section = builder.createSection(TITLE, toolkit, parent);
		Composite client = builder.createSectionClient(section, toolkit);

		createSignalParamsControls(toolkit, client);
		
		section.setClient(client);

		HelpView.setupHelp(new Control[] { section, client },
				"editors/GeozoneNotificationsEditor");
	}

	private void createSignalParamsControls(FormToolkit toolkit,
			Composite client) {
		// The label is the localized message with a colon appended.
		builder.addTitleLabel(NUM_OF_OCCURRENCES + ":", client, toolkit);
		txtNumOfOccurrences = builder.addNumberText(client, toolkit);		
	}

	@Override
	protected void bindControls(PartsContainer partsContainer, MonitoringData monitoringData) {
		// Without the part no binding is made, and the text is left unbound.
		GeozonesPreferences geozonesPart = partsContainer.getPart(GeozonesPreferences.class);
		if (geozonesPart != null) {
			// Commits go directly to the part's property and not through an editor property, as in
			// editors that keep their own copy. The binding joins visibleBindings like any other.
			Binding binding = binder.bindWithCommit(txtNumOfOccurrences, geozonesPart, "numOfOccurrences", 
					1, 10);
			visibleBindings.add(binding);
		}
	}

/**
 * The named add and remove variants below register listeners for one property only, while the
 * plain ones cover all properties.
 */
private PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);

/**
 * Add PropertyChangeListener for a specific property.
 * 
 * @param propertyName
 * @param listener
 */
public void addPropertyChangeListener(String propertyName,
		PropertyChangeListener listener) {
	// Only changes of the named property reach this listener.
	propertyChangeSupport.addPropertyChangeListener(propertyName, listener);
}

/**
 * Add PropertyChangeListener.
 * 
 * @param listener
 */
public void addPropertyChangeListener(PropertyChangeListener listener) {
	propertyChangeSupport.addPropertyChangeListener(listener);
}

/**
 * Remove PropertyChangeListener.
 * 
 * @param listener
 */
public void removePropertyChangeListener(PropertyChangeListener listener) {
	propertyChangeSupport.removePropertyChangeListener(listener);
}

/**
 * Remove PropertyChangeListener for a specific property.
 * 
 * @param propertyName
 * @param listener
 */
public void removePropertyChangeListener(String propertyName,
		PropertyChangeListener listener) {
	// Needs the same name that was used when adding, because the plain remove method does not drop
	// a listener that was registered for a name.
	propertyChangeSupport.removePropertyChangeListener(propertyName, listener);
}

}
