/*
 * Variant of the I-Button monitor that reuses the parent's section and labels. It takes the key id
 * from the value of the universal monitoring IButtonId part and shows a different slice of its
 * bits. It also points the section help at its own topic.
 */
package ru.evvalix.configurator.terminal.workflow.monitors;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import ru.evvalix.configurator.help.HelpView;
import ru.evvalix.configurator.terminal.workflow.converters.BooleanModelToTarget;
import ru.evvalix.configurator.terminal.workflow.monitoringdata.MonitoringFlags;
import ru.evvalix.configurator.terminal.workflow.universalcommand.PartsContainer;
import ru.evvalix.configurator.terminal.workflow.universalmonitoring.IButtonId;

public class IButtonOP extends IButton {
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
		 * code << 8 >>> 16 drops the top byte and the low byte, keeping bits 8 to 55 as exactly 12
		 * hex digits, e.g. 0x0123456789ABCDEF gives 23456789ABCD. The zero check uses the raw
		 * code, so 0xFF shows 000000000000.
		 */
		public void setCode(long code) {
			this.code = code;
			if (code == 0)
				setPresentation("");
			else
				setPresentation(String.format("%012X",code <<8 >>>16));
		}
		public void addPropertyChangeListener(PropertyChangeListener l){
			propertyChangeSupport.addPropertyChangeListener(l);
		}
		public void removePropertyChangeListener(PropertyChangeListener l){
			propertyChangeSupport.removePropertyChangeListener(l);
		}
		
	}
	
	@Override
	protected void bindControls(MonitoringData data, PartsContainer container) {
		// IButtonPresentation here is this class's nested version, not the parent's.
		IButtonPresentation ibp = new IButtonPresentation();
		binder.bindWithoutCommit(ibp, "code",data.getUniversalMonitoring()
				.getPart(IButtonId.class), "value");
		binder.bindWithoutCommit(lblIButtonId, ibp, "presentation");
		binder.bindWithoutCommit(lblSiren, new BooleanModelToTarget(), data
				.getMonitoringPart(MonitoringFlags.class), "siren");
		HelpView.setupHelp(section,  "monitors/IButtonOP");
	}
}
