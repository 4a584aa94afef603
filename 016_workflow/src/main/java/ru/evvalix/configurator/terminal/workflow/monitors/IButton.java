/*
 * Shows an I-Button section with the key id and the siren state. The id label is not bound to the
 * model directly. A local IButtonPresentation takes the numeric code from the IButtonCode part and
 * turns it into a hex string that the label shows. The siren label shows the MonitoringFlags siren
 * value through a boolean converter.
 */
package ru.evvalix.configurator.terminal.workflow.monitors;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.forms.widgets.FormToolkit;

import ru.evvalix.configurator.help.HelpView;
import ru.evvalix.configurator.terminal.workflow.converters.BooleanModelToTarget;
import ru.evvalix.configurator.terminal.workflow.monitoringdata.IButtonCode;
import ru.evvalix.configurator.terminal.workflow.monitoringdata.MonitoringFlags;
import ru.evvalix.configurator.terminal.workflow.universalcommand.PartsContainer;
import ru.evvalix.configurator.utils.shared.I18n;

public class IButton extends AbstractMonitor {
	/**
	 * Bean that turns a numeric code into display text; only presentation fires change events,
	 * code does not.
	 */
	public static class IButtonPresentation{
		private PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);
		private long code;
		private String presentation = "";
		public String getPresentation(){
			return presentation;
		}
		public void setPresentation(String presentation){
			String oldPresentation = this.presentation;
			this.presentation = presentation;
			propertyChangeSupport.firePropertyChange("presentation", oldPresentation, this.presentation);
		}
		public long getCode() {
			return code;
		}
		/**
		 * Zero means no key and shows an empty string. Any other code prints as upper-case hex
		 * padded to 12 digits, e.g. 0x1A2B gives 000000001A2B. A code wider than 48 bits prints
		 * more digits, and a negative code prints as 16 unsigned hex digits.
		 */
		public void setCode(long code) {
			this.code = code;
			if (code == 0)
				setPresentation("");
			else
				setPresentation(String.format("%012X",code));
		}
		public void addPropertyChangeListener(PropertyChangeListener l){
			propertyChangeSupport.addPropertyChangeListener(l);
		}
		public void removePropertyChangeListener(PropertyChangeListener l){
			propertyChangeSupport.removePropertyChangeListener(l);
		}
		
	}
	
	private static final String ID = I18n.getMessageForKey("IButtonMon.Id");
	private static final String SOUND = I18n.getMessageForKey("IButtonMon.Sound");
	
	/**
	 * Protected so a subclass can rebind the same labels to another source.
	 */
	protected Label lblIButtonId;
	protected Label lblSiren;

	@Override
	protected void createControls(Composite parent, FormToolkit toolkit) {

		section = builder.createSection("I-Button", toolkit, parent);

		// client
		Composite iButtonSectionClient = builder.createSectionClient(section,
				toolkit);

		builder.addTitleLabel(ID, iButtonSectionClient, toolkit);
		lblIButtonId = builder
				.addValueLabel("---", iButtonSectionClient, toolkit);

		builder.addTitleLabel(SOUND, iButtonSectionClient, toolkit);
		lblSiren = builder.addValueLabel("---",
				iButtonSectionClient, toolkit);

		section.setClient(iButtonSectionClient);
		HelpView.setupHelp(section, iButtonSectionClient, "monitors/IButton");
	}

	@Override
	protected void bindControls(MonitoringData data, PartsContainer container) {
		
		// ibp is held only by the bindings: its code follows the IButtonCode part's code, and the
		// id label follows its presentation.
		IButtonPresentation ibp = new IButtonPresentation();
		binder.bindWithoutCommit(ibp, "code",data.getMonitoringPart(IButtonCode.class), "code");
		binder.bindWithoutCommit(lblIButtonId, ibp, "presentation");
		
		binder.bindWithoutCommit(lblSiren, new BooleanModelToTarget(), data
				.getMonitoringPart(MonitoringFlags.class), "siren");
	}

}
