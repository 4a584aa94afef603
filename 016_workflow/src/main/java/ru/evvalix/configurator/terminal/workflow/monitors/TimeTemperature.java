/*
 * Monitor section showing the device temperature and hardware time as two title/value label pairs.
 * createControls builds the labels, each starting as "---". bindControls then binds the
 * temperature label directly to the Temperature part's "temperature" property. It binds the time
 * label to the HardwareTime part's "date" through a DateToString converter.
 */
package ru.evvalix.configurator.terminal.workflow.monitors;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.forms.widgets.FormToolkit;

import ru.evvalix.configurator.help.HelpView;
import ru.evvalix.configurator.terminal.workflow.converters.DateToString;
import ru.evvalix.configurator.terminal.workflow.monitoringdata.HardwareTime;
import ru.evvalix.configurator.terminal.workflow.monitoringdata.Temperature;
import ru.evvalix.configurator.terminal.workflow.universalcommand.PartsContainer;
import ru.evvalix.configurator.utils.shared.I18n;

public class TimeTemperature extends AbstractMonitor {
	private static final String TITLE = I18n
			.getMessageForKey("TimeTemperature.Title");
	private static final String TEMP = I18n
			.getMessageForKey("TimeTemperature.Temp");
	private static final String TIME = I18n
			.getMessageForKey("TimeTemperature.Time");

	private Label lblHardwareTemperature;
	private Label lblHardwareTime;

	@Override
	protected void createControls(Composite composite, FormToolkit toolkit) {
		section = builder.createSection(TITLE, toolkit, composite);
		Composite client = builder.createSectionClient(section, toolkit);
		builder.addTitleLabel(TEMP, client, toolkit);
		// Both value labels keep "---" until bindControls binds them to monitoring data.
		lblHardwareTemperature = builder.addValueLabel("---", client, toolkit);
		builder.addTitleLabel(TIME, client, toolkit);
		lblHardwareTime = builder.addValueLabel("---", client, toolkit);
		section.setClient(client);
		// Attaches the help topic "monitors/TimeTemperature" to this section.
		HelpView.setupHelp(section, client, "monitors/TimeTemperature");
	}

	@Override
	protected void bindControls(MonitoringData data, PartsContainer parts) {
		Temperature temperature = data.getMonitoringPart(Temperature.class);
		binder.bindWithoutCommit(lblHardwareTemperature, temperature, "temperature");
		HardwareTime time = data.getMonitoringPart(HardwareTime.class);
		// A new DateToString instance is passed for each binding, so the label gets the
		// converter's string form of the date rather than the date object itself.
		binder.bindWithoutCommit(lblHardwareTime, new DateToString(), time,
				"date");
	}

}
