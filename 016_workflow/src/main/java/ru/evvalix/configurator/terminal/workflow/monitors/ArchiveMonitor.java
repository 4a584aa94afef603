/*
 * Shows archive memory figures in a form section of three title/value label pairs. The nested
 * Presentation bean mirrors four counters of the ArchiveInfo part through one-way bindings and
 * turns them into text. Each counter setter fires its own change and then recomputes the matching
 * derived strings, which fire further changes that the label bindings pick up. bindControls
 * creates the Presentation after createControls has made the labels, and the bean is not stored in
 * a field of the monitor.
 */
package ru.evvalix.configurator.terminal.workflow.monitors;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.forms.widgets.FormToolkit;

import ru.evvalix.configurator.help.HelpView;
import ru.evvalix.configurator.terminal.workflow.universalcommand.PartsContainer;
import ru.evvalix.configurator.terminal.workflow.universalmonitoring.ArchiveInfo;
import ru.evvalix.configurator.utils.shared.Binder;
import ru.evvalix.configurator.utils.shared.I18n;

public class ArchiveMonitor extends AbstractMonitor {
	private static final String MEMORY_STATE = I18n.getMessageForKey("ArchiveMonitor.MemoryState");
	private static final String EVENTS = I18n.getMessageForKey("ArchiveMonitor.Events");
	private static final String FREE = I18n.getMessageForKey("ArchiveMonitor.Free");
	private static final String VOLUME = I18n.getMessageForKey("ArchiveMonitor.Volume");
	
	private Label lblUsed;
	private Label lblRecordsCount;
	private Label lblRecordsFree;
	
	/**
	 * Sits between ArchiveInfo and the labels; Binder reaches it through the property names used
	 * in the constructor and in bindControls, so getter and setter names must stay in step with
	 * those strings.
	 */
	public static class Presentation {
		private final PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);
		
		private long size;
		private long used;
		private long recordsCount;
		private long recordsUsed;
		
		private String sizePresentation = "";
		private String usedPresentation = ""; 
		private String recordsFreePresentation = "";
		private String recordsUsedPresentation = "";

		
		/**
		 * Each binding copies the named ArchiveInfo property into the same-named setter here, and
		 * that setter also updates the derived presentation strings.
		 */
		public Presentation(ArchiveInfo data, Binder binder){
			binder.bindWithoutCommit(this, "size", data, "size");
			binder.bindWithoutCommit(this, "used", data, "used");
			binder.bindWithoutCommit(this, "recordsCount", data, "recordsCount");
			binder.bindWithoutCommit(this, "recordsUsed", data, "recordsUsed");
		}

		public void addPropertyChangeListener(PropertyChangeListener listener) {
			propertyChangeSupport.addPropertyChangeListener(listener);
		}

		public long getRecordsCount() {
			return recordsCount;
		}

		public String getRecordsFreePresentation() {
			return recordsFreePresentation;
		}

		public long getRecordsUsed() {
			return recordsUsed;
		}

		public String getRecordsUsedPresentation() {
			return recordsUsedPresentation;
		}

		public long getSize() {
			return size;
		}

		public String getSizePresentation() {
			return sizePresentation;
		}

		public long getUsed() {
			return used;
		}

		public String getUsedPresentation() {
			return usedPresentation;
		}

		public void removePropertyChangeListener(PropertyChangeListener listener) {
			propertyChangeSupport.removePropertyChangeListener(listener);
		}

		public void setRecordsCount(long recordsCount) {
			// The third argument assigns the field only after the old value has been read, so
			// listeners get both old and new values; PropertyChangeSupport sends no event when the
			// two are equal.
			propertyChangeSupport.firePropertyChange("recordsCount", this.recordsCount, this.recordsCount = recordsCount);
			updateRecordsPresentation();
		}

		public void setRecordsFreePresentation(String recordsFreePresentation) {
			propertyChangeSupport.firePropertyChange("recordsFreePresentation", this.recordsFreePresentation, this.recordsFreePresentation = recordsFreePresentation);
		}

		public void setRecordsUsed(long recordsUsed) {
			propertyChangeSupport.firePropertyChange("recordsUsed", this.recordsUsed, this.recordsUsed = recordsUsed);
			updateRecordsPresentation();
		}

		public void setRecordsUsedPresentation(String recordsUsedPresentation) {
			propertyChangeSupport.firePropertyChange("recordsUsedPresentation", this.recordsUsedPresentation, this.recordsUsedPresentation = recordsUsedPresentation);
		}

		public void setSize(long size) {
			propertyChangeSupport.firePropertyChange("size", this.size, this.size = size);
			updateSizePresentation();
		}

		public void setSizePresentation(String sizePresentation) {
			propertyChangeSupport.firePropertyChange("sizePresentation", this.sizePresentation, this.sizePresentation = sizePresentation);
		}
		
		public void setUsed(long used) {
			propertyChangeSupport.firePropertyChange("used", this.used, this.used = used);
			updateSizePresentation();
		}
		
		public void setUsedPresentation(String usedPresentation) {
			propertyChangeSupport.firePropertyChange("usedPresentation", this.usedPresentation, this.usedPresentation = usedPresentation);
		}
		/**
		 * The free text is simply recordsCount as a string, while used records are divided by 1024
		 * with integer division: recordsCount 300 and recordsUsed 5000 give "300" and "4".
		 */
		private void updateRecordsPresentation(){
			setRecordsFreePresentation("" + recordsCount);
			setRecordsUsedPresentation("" + (recordsUsed / 1024));
		}
		/**
		 * Both values are shown in units of 1024, truncated toward zero: size 2048 and used 1536
		 * give "2" and "1", and any value below 1024 shows "0".
		 */
		private void updateSizePresentation(){
			setSizePresentation("" + (size / 1024));
			setUsedPresentation("" +  (used / 1024));
		}
	}

	@Override
	protected void bindControls(MonitoringData data,
			PartsContainer container) {
		// The events label shows the raw recordsUsed number rather than a divided presentation,
		// while the free and volume labels show derived strings.
		Presentation presentation = new Presentation(data.getUniversalMonitoring().getPart(ArchiveInfo.class), binder);
		binder.bindWithoutCommit(lblRecordsCount, presentation, "recordsUsed");
		binder.bindWithoutCommit(lblRecordsFree, presentation, "recordsFreePresentation");
		binder.bindWithoutCommit(lblUsed, presentation, "usedPresentation");
	}

	@Override
	protected void createControls(Composite parent, FormToolkit toolkit) {
		// Stored in the inherited field so that dispose can remove it.
		section = builder.createSection(MEMORY_STATE, toolkit, parent);
		
		Composite section_client = builder.createSectionClient(section,	toolkit);
		
		// Labels are added as alternating title and value pairs into the section client.
		builder.addTitleLabel(EVENTS, section_client, toolkit);
		lblRecordsCount = builder.addValueLabel("", section_client, toolkit);
		builder.addTitleLabel(FREE, section_client, toolkit);
		lblRecordsFree = builder.addValueLabel("", section_client, toolkit);
 		builder.addTitleLabel(VOLUME, section_client, toolkit);
		lblUsed = builder.addValueLabel("", section_client, toolkit);

		section.setClient(section_client);

		HelpView.setupHelp(new Control[]{section, section_client}, "monitors/ArchiveMonitor");

	}
}
