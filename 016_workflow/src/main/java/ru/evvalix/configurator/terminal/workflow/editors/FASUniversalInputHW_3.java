package ru.evvalix.configurator.terminal.workflow.editors;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.forms.widgets.FormToolkit;

import ru.evvalix.configurator.help.HelpView;
import ru.evvalix.configurator.terminal.workflow.preferences.UniversalInput;
import ru.evvalix.configurator.utils.shared.I18n;

/**
 * This editor has additional data point for pulses per speed unit.
 * 
 */
public class FASUniversalInputHW_3 extends FASUniversalInput {

	private static final String TITLE = I18n
			.getMessageForKey("FASUniversalInputHW_3.Title");

	private static final String MODE = I18n
			.getMessageForKey("FASUniversalInputHW_3.Mode");

	/**
	 * The default is an editor without the alert button.
	 */
	public FASUniversalInputHW_3() {
		this(false);
	}

	public FASUniversalInputHW_3(final boolean alertButton) {
		this.alertButton = alertButton;
	}

	/**
	 * Adds only the dummy part and the pulses per speed unit part.
	 * 
	 */
	@Override
	protected void createControls(FormToolkit toolkit, Composite composite) {
		section = builder.createSection(TITLE, toolkit, composite);
		sectionClient = builder.createSectionClient(section, toolkit);

		builder.addTitleLabel(MODE, sectionClient, toolkit);
		cbMode = builder.addCombo(sectionClient, toolkit);
		cbMode.addSelectionListener(this);
		
		// Parts are added in this order, the dummy part first and then the pulses per speed unit
		// part. The speed part gets the same alert button flag as the editor.
		parts.addPart(new Dummy());
		parts.addPart(new Speed(this.alertButton));

		section.setClient(sectionClient);

		HelpView.setupHelp(new Control[] { section, sectionClient },
				"editors/FASUniversalInputHW_3");
	}	
	
	/**
	 * Removes the third mode entry from the Combobox.
	 * 
	 */	
	@Override
	protected void bindMode(UniversalInput part) {
		super.bindMode(part);
		// This must run after super.bindMode, which fills the combo. Removing index 2 moves every
		// later entry up by one.
		cbMode.remove(2);
	}

}
