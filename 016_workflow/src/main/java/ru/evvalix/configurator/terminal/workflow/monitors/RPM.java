/*
 * Abstract monitor section that shows revolutions and speed as two title/value label pairs.
 * createControls builds the section and its labels, each value starting as "---", and bindControls
 * then binds them, so it relies on createControls having run first. The revolutions label is bound
 * here to the "data" property of the RPMResult part, while binding the speed label is left to
 * subclasses through bindSpeed. Listeners registered through addPropertyChangeListener are held in
 * the shared propertyChangeSupport.
 */
package ru.evvalix.configurator.terminal.workflow.monitors;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.forms.widgets.FormToolkit;

import ru.evvalix.configurator.terminal.workflow.monitoringdata.RPMResult;
import ru.evvalix.configurator.terminal.workflow.universalcommand.PartsContainer;
import ru.evvalix.configurator.utils.shared.I18n;

public abstract class RPM extends AbstractMonitor implements
		PropertyChangeListener {
	private static final String TITLE = I18n.getMessageForKey("RPM.Title");
	private static final String RPMS = I18n.getMessageForKey("RPM.Rpms");
	private static final String SPEED = I18n.getMessageForKey("RPM.Speed");
	protected PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(
			this);
	protected Label lblRPM;
	protected Label lblSpeed;
	/**
	 * Kept together with lblSpeed so a subclass can reach the speed title as well as its value.
	 */
	protected Label lblSpeedTitle;
	protected Label lt;

	@Override
	protected void createControls(Composite composite, FormToolkit toolkit) {
		section = builder.createSection(TITLE, toolkit, composite);
		Composite client = builder.createSectionClient(section, toolkit);
		lt = builder.addTitleLabel(RPMS, client, toolkit);
		lblRPM = builder.addValueLabel("---", client, toolkit);
		lblSpeedTitle = builder.addTitleLabel(SPEED, client, toolkit);
		lblSpeed = builder.addValueLabel("---", client, toolkit);
		section.setClient(client);
	}

	@Override
	protected void bindControls(MonitoringData monitoringData,
			PartsContainer parts) {
		binder.bindWithoutCommit(lblRPM, monitoringData
				.<RPMResult> getMonitoringPart(RPMResult.class), "data");
		// Runs after the revolutions binding, with the same monitoring data and preferences parts,
		// so the subclass decides what lblSpeed shows.
		bindSpeed(monitoringData, parts);
	}

	protected abstract void bindSpeed(MonitoringData monitoringData,
			PartsContainer parts);

	@Override
	public void propertyChange(PropertyChangeEvent event) {
	}

	public void addPropertyChangeListener(String p,
			PropertyChangeListener listener) {
		// Registers the listener for the named property p only, not for every property of this
		// monitor.
		propertyChangeSupport.addPropertyChangeListener(p, listener);
	}

	public void removePropertyChangeListener(PropertyChangeListener listener) {
		propertyChangeSupport.removePropertyChangeListener(listener);
	}
}
