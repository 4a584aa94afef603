/*
 * Shows an ignition section with two bound values: the ignition flag from MonitoringFlags and the
 * voltage property of the OnboardVoltage part. Both labels start at --- until their bindings
 * supply a value.
 */
package ru.evvalix.configurator.terminal.workflow.monitors;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.forms.widgets.FormToolkit;

import ru.evvalix.configurator.help.HelpView;
import ru.evvalix.configurator.terminal.workflow.converters.BooleanModelToTarget;
import ru.evvalix.configurator.terminal.workflow.monitoringdata.MonitoringFlags;
import ru.evvalix.configurator.terminal.workflow.monitoringdata.OnboardVoltage;
import ru.evvalix.configurator.terminal.workflow.universalcommand.PartsContainer;
import ru.evvalix.configurator.utils.shared.I18n;

public class Ignition extends AbstractMonitor {

	private static final String TITLE = I18n.getMessageForKey("Ignition.Title");
	private static final String STATUS = I18n.getMessageForKey("Ignition.Status");
	private static final String VOLTAGE = I18n.getMessageForKey("Ignition.Voltage");
	private Label lblIgnition;
	private Label lblOnboardVoltage;

	@Override
	protected void createControls(Composite parent, FormToolkit toolkit) {

		// The section caption and both row titles come from I18n keys, read once when the class
		// loads.
		section = builder.createSection(TITLE, toolkit, parent);

		// client
		Composite levelsSectionClient = builder.createSectionClient(section,
				toolkit);

		builder.addTitleLabel(STATUS, levelsSectionClient, toolkit);
		lblIgnition = builder.addValueLabel("---", levelsSectionClient, toolkit);
		
		builder.addTitleLabel(VOLTAGE, levelsSectionClient, toolkit);
		lblOnboardVoltage = builder.addValueLabel("---", levelsSectionClient, toolkit);

		section.setClient(levelsSectionClient);
		HelpView.setupHelp(section, levelsSectionClient, "monitors/Ignition");
	}

	@Override
	protected void bindControls(MonitoringData data, PartsContainer container) {
		// The boolean ignition flag passes through BooleanModelToTarget to become label text.
		binder.bindWithoutCommit(lblIgnition, new BooleanModelToTarget(),
				data.getMonitoringPart(MonitoringFlags.class),
				"ignition");
		
		// Voltage is bound with no converter, unlike the ignition flag.
		binder.bindWithoutCommit(lblOnboardVoltage,
				data.getMonitoringPart(OnboardVoltage.class), "voltage");
	}
}
