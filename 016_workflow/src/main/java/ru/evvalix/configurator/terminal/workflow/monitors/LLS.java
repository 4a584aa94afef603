/*
 * Shows an LLS section with four value rows, named 0 to 3 in code and titled by the LLS.Title.1 to
 * LLS.Title.4 keys. Each label is bound to a representation property of one LLSGroup, and that
 * group is itself bound to the sensors in the monitoring data. The labels therefore show what the
 * group derives, not raw sensor values.
 */
package ru.evvalix.configurator.terminal.workflow.monitors;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.forms.widgets.FormToolkit;

import ru.evvalix.configurator.help.HelpView;
import ru.evvalix.configurator.terminal.workflow.converters.LLSGroup;
import ru.evvalix.configurator.terminal.workflow.universalcommand.PartsContainer;
import ru.evvalix.configurator.utils.shared.I18n;

public class LLS extends AbstractMonitor{
	private static final String TITLE_1 = I18n.getMessageForKey("LLS.Title.1");
	private static final String TITLE_2 = I18n.getMessageForKey("LLS.Title.2");
	private static final String TITLE_3 = I18n.getMessageForKey("LLS.Title.3");
	private static final String TITLE_4 = I18n.getMessageForKey("LLS.Title.4");
	/**
	 * One group per monitor, shared by the four label bindings and the sensor binding.
	 */
	private final LLSGroup llsGroup = new LLSGroup();
	private Label lblLLS0;
	private Label lblLLS1;
	private Label lblLLS2;
	private Label lblLLS3;

	@Override
	protected void createControls(Composite parent, FormToolkit toolkit) {
		// section
		section = builder.createSection("LLS", toolkit, parent);

        Composite llsSectionClient = builder
                .createSectionClient(section, toolkit);

        builder.addTitleLabel(TITLE_1,
				llsSectionClient, toolkit);
		lblLLS0 = builder.addValueLabel("---", llsSectionClient, toolkit);

		builder.addTitleLabel(TITLE_2,
				llsSectionClient, toolkit);
		lblLLS1 = builder.addValueLabel("---", llsSectionClient, toolkit);
		
		
		builder.addTitleLabel(TITLE_3,
				llsSectionClient, toolkit);
		lblLLS2 = builder.addValueLabel("---", llsSectionClient, toolkit);
		
		
		builder.addTitleLabel(TITLE_4,
				llsSectionClient, toolkit);
		lblLLS3 = builder.addValueLabel("---", llsSectionClient, toolkit);
		
		section.setClient(llsSectionClient);

		HelpView.setupHelp(section, llsSectionClient, "monitors/LLS");
		
	}

	@Override
	protected void bindControls(MonitoringData data, PartsContainer container) {
		
		// Titles 1 to 4 pair in order with the LLS0 to LLS3 representations.
		binder.bindWithoutCommit(lblLLS0, llsGroup, "LLS0Representation");
		binder.bindWithoutCommit(lblLLS1, llsGroup, "LLS1Representation");
		binder.bindWithoutCommit(lblLLS2, llsGroup, "LLS2Representation");
		binder.bindWithoutCommit(lblLLS3, llsGroup, "LLS3Representation");
		// The group gets the same binder and the monitoring data so it can bind itself to the
		// sensors.
		llsGroup.bindSensors(binder, data.getMonitoring());
	}

}
