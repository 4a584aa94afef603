/*
 * Shows the common labels from AbstractUniversalSpeed in a subsection and gives the value label a
 * current-value caption. The caption is changed only after createLabels has built the label.
 * Visibility is the subsection's expansion state.
 */
package ru.evvalix.configurator.terminal.workflow.editors;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.forms.widgets.FormToolkit;

import ru.evvalix.configurator.help.HelpView;
import ru.evvalix.configurator.utils.shared.I18n;

public class SpeedInputParams extends AbstractUniversalSpeed {

	@Override
	protected void createControls(FormToolkit toolkit, Composite parent) {
		section = builder.createSubSection(toolkit, parent);
		section.clientVerticalSpacing = -2;
		final Composite client = builder.createSectionClient(section, toolkit);

		// The title rename below uses lblValueTitle, so it has to follow this call.
		createLabels(toolkit, client);
		
		//переименуем заголовок значения, заданный по умолчанию
		lblValueTitle.setText(I18n.getMessageForKey("SpeedInputParams.Current"));
		
		section.setClient(client);
		HelpView.setupHelp(new Control[]{section, client}, "editors/SpeedInputParams");
	}
	
	@Override
	public void setVisible(boolean enabled) {
		// Expansion stands in for visibility, and isVisible reads that same state back.
		section.setExpanded(enabled);
	}

	@Override
	public boolean isVisible() {
		return section.isExpanded();
	}
}
