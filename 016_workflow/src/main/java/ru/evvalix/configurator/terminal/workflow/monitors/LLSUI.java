/*
 * Shows one monitoring value as text in a collapsible subsection. createControls builds a title
 * label and a value label. bindControls takes the first entry of the universal inputs container
 * and wraps it in a ValuePresentation. That wrapper receives the input's integer value through the
 * binder, turns it into a decimal string and fires a "presentation" change, the property the value
 * label is bound to.
 */
package ru.evvalix.configurator.terminal.workflow.monitors;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.forms.widgets.FormToolkit;

import ru.evvalix.configurator.help.HelpView;
import ru.evvalix.configurator.terminal.workflow.universalcommand.PartsContainer;
import ru.evvalix.configurator.terminal.workflow.universalmonitoring.UniversalInputInfo;
import ru.evvalix.configurator.terminal.workflow.universalmonitoring.UniversalInputsContainer;
import ru.evvalix.configurator.utils.shared.Binder;
import ru.evvalix.configurator.utils.shared.I18n;

/** Данные ЛЛС
 */
public class LLSUI extends AbstractMonitor
{
	private Label lblLLSUI;
	
	@Override
	protected void createControls( Composite parent, FormToolkit toolkit )
	{
		section = builder.createSubSection(toolkit, parent);
		section.clientVerticalSpacing = 0;
		Composite client = builder.createSectionClient(section, toolkit);

		//	ЛЛС
		builder.addTitleLabel( I18n.getMessageForKey( "LLSUI.Title" ), client, toolkit );
		// Shows "-" until the first value arrives through the binding.
		lblLLSUI = builder.addValueLabel( "-", client, toolkit );

		section.setClient( client );
		HelpView.setupHelp(section, client, "monitors/LLSUI");
	}

	@Override
	protected void bindControls(MonitoringData data, PartsContainer monitoring) {
		// Index 0 picks only the first universal input.
		UniversalInputInfo uniInputInfo = data.getUniversalMonitoring().getPart(UniversalInputsContainer.class).getUniInputInfo(0);
		ValuePresentation valuePresentation = new ValuePresentation(uniInputInfo, binder);
		binder.bindWithoutCommit(lblLLSUI, valuePresentation, "presentation");
	}

	public static class ValuePresentation
	{
		private int value;
		private String presentation = "";
		
		private PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);
		
		public ValuePresentation(UniversalInputInfo uniInputInfo, Binder binder)
		{
			// Binds this object's "value" property to the input's "value", so an input update
			// reaches setValue and from there the displayed text.
			binder.bindWithoutCommit(this, "value", uniInputInfo, "value");
		}
		
		public int getValue()
		{
			return value;
		}
		
		public void setValue(int value)
		{
			this.value = value;
			// Each new value rewrites the text; for example, 42 becomes "42".
			setPresentation( Integer.toString(value));
		}
		
		public String getPresentation()
		{
			return presentation;
		}
		
		public void setPresentation(String presentation)
		{
			// Arguments are evaluated left to right, so the old text is read before the assignment
			// stores the new one. PropertyChangeSupport sends no event when both values are equal
			// and non-null.
			propertyChangeSupport.firePropertyChange("presentation", this.presentation, this.presentation = presentation);			
		}
		
		public void addPropertyChangeListener(String propertyName, PropertyChangeListener listener)
		{
			propertyChangeSupport.addPropertyChangeListener(propertyName, listener);
		}
		
		public void removePropertyChangeListener(PropertyChangeListener listener)
		{
			propertyChangeSupport.removePropertyChangeListener(listener);
		}
	}
	
	public void setVisible( boolean visible )
	{
		// Visibility is handled by expanding or collapsing the section, which itself stays in the
		// layout.
		section.setExpanded( visible );
	}
	
}
