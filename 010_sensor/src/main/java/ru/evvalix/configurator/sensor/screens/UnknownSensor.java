/*
 * Builds an untitled form section with an empty client composite under the given parent; no
 * controls or bindings are added.
 */
package ru.evvalix.configurator.sensor.screens;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.Section;

import ru.evvalix.configurator.sensor.screens.utils.ControlsBuilder;
import ru.evvalix.configurator.utils.shared.AbstractPropertyChangeSupport;

public class UnknownSensor extends AbstractPropertyChangeSupport {
	
	public UnknownSensor(Composite parent, FormToolkit toolkit) {

		final ControlsBuilder builder = new ControlsBuilder();
		Section section = builder.createSection("", toolkit, parent, Section.NO_TITLE);
		Composite client = builder.createSectionClient(section, toolkit);
		// The section only lays out and shows the client composite once it is set as its client.
		section.setClient(client);
	}
}
