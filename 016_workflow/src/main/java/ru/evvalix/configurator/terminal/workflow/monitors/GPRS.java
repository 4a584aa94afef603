/*
 * Shows the terminal's mobile network state as a section of labels plus a signal level image.
 * bindControls registers this object as a listener on the monitoring flags, operator name, network
 * level, transmitted record count and archive info. Any change from these runs updateData, which
 * recomputes every label and the image. Labels are not set directly: each is bound to a string
 * property of this object, and the property's setter fires a change event. createControls must run
 * before bindControls, because updateData uses the image job made there; disposeControls unhooks
 * all listeners under the lock also handed to that job.
 */
package ru.evvalix.configurator.terminal.workflow.monitors;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.ImageHyperlink;

import ru.evvalix.configurator.help.HelpView;
import ru.evvalix.configurator.terminal.workflow.data.DataArchiveInfo;
import ru.evvalix.configurator.terminal.workflow.monitoringdata.MobileNetworkLevel;
import ru.evvalix.configurator.terminal.workflow.monitoringdata.MobileOperatorName;
import ru.evvalix.configurator.terminal.workflow.monitoringdata.MonitoringFlags;
import ru.evvalix.configurator.terminal.workflow.monitoringdata.RecordsTransmitted;
import ru.evvalix.configurator.terminal.workflow.universalcommand.PartsContainer;
import ru.evvalix.configurator.terminal.workflow.universalmonitoring.ArchiveInfo;
import ru.evvalix.configurator.utils.shared.I18n;

public class GPRS extends AbstractMonitor implements PropertyChangeListener {
	/**
	 * Placeholder shown in every value label until data arrives, and whenever GSM lacks supply or
	 * is unavailable.
	 */
	protected static final String INVALID = "---";
	private static final String TITLE = I18n.getMessageForKey("GPRSmon.Title");
	private static final String PROVIDER = I18n.getMessageForKey("GPRSmon.Provider");
	private static final String ROAMING = I18n.getMessageForKey("GPRSmon.Roaming");
	private static final String CONN = I18n.getMessageForKey("GPRSmon.Connection");
	private static final String STATUS = I18n.getMessageForKey("GPRSmon.Status");
	private static final String YES = I18n.getMessageForKey("Common.Yes");
	private static final String EXIST = I18n.getMessageForKey("Common.Exist");
	private static final String NO = I18n.getMessageForKey("Common.No");
	private static final String CONNECTED = I18n.getMessageForKey("GPRSmon.Connected");
	private static final String NOTCONNECTED = I18n.getMessageForKey("GPRSmon.NotConnected");
	private static final String RESULT = I18n.getMessageForKey("GPRSmon.Result");
	private static final String NOTRANSFER = I18n.getMessageForKey("GPRSmon.Notransfer");

	/**
	 * Source of the change events for this object's five label properties.
	 */
	protected PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);
	
	protected Composite sectionClient;
	protected Label lblOperator;
	protected Label lblGprs;
	protected Label lblRoaming;
	protected Label lblCSConnection;
	protected Label lblTransferProgress;
	protected ImageHyperlink imgLevel;
	
	protected MonitoringFlags flags;
	protected MobileOperatorName operatorName;
	protected RecordsTransmitted recordsTransmitted;
	protected MobileNetworkLevel networkLevel;
	protected DataArchiveInfo archive;
	protected ArchiveInfo archiveInfo;
	
	/**
	 * Passed to the image job; disposeControls holds it while unhooking listeners and disposing
	 * the section.
	 */
	private final Object lock = new Object();
	private String name = INVALID;
	private String gprs = INVALID;
	private String roaming = INVALID;
	private String connectedToCS = INVALID;
	private String progress = INVALID;

	private NetworkStateUpdateJob updateImageJob;

	
	@Override
	protected void createControls(Composite parent, FormToolkit toolkit) {
		section = builder.createSection(TITLE, toolkit, parent);
		sectionClient = builder.createSectionClient(section, toolkit);
		builder.addTitleLabel("GSM", sectionClient, toolkit);
		imgLevel = toolkit.createImageHyperlink(sectionClient, 0);
		imgLevel.setImage(SignalLevel.INVALID.getImage());
		// The image sits at the end of the GSM row and starts with the invalid level image until
		// the job replaces it.
		GridData data = new GridData(GridData.HORIZONTAL_ALIGN_END);
		imgLevel.setLayoutData(data);
		builder.addTitleLabel(PROVIDER, sectionClient, toolkit);
		lblOperator = builder.addValueLabel(INVALID, sectionClient, toolkit);
		builder.addTitleLabel("GPRS:", sectionClient, toolkit);
		lblGprs = builder.addValueLabel(INVALID, sectionClient, toolkit);
		builder.addTitleLabel(ROAMING, sectionClient, toolkit);
		lblRoaming = builder.addValueLabel(INVALID, sectionClient, toolkit);
		builder.addTitleLabel(CONN, sectionClient, toolkit);
		lblCSConnection = builder.addValueLabel(INVALID, sectionClient, toolkit);
		builder.addTitleLabel(STATUS, sectionClient, toolkit);
		lblTransferProgress = builder.addValueLabel(INVALID, sectionClient, toolkit);
		section.setClient(sectionClient);
		// Made here rather than in bindControls because it needs the section's display and the
		// image control.
		updateImageJob = new NetworkStateUpdateJob(section.getDisplay(), "UpdateImageJob", section, imgLevel, lock);
		
		HelpView.setupHelp(new Control[] {section, sectionClient}, "monitors/GPRS");
	}

	@Override
	protected void bindControls(MonitoringData data, PartsContainer partsContainer) {
		flags = data.getMonitoringPart(MonitoringFlags.class);
		operatorName = data.getMonitoringPart(MobileOperatorName.class);
		networkLevel = data.getMonitoringPart(MobileNetworkLevel.class);
		recordsTransmitted = data.getMonitoringPart(RecordsTransmitted.class);
		archive = data.getArchiveInfo();

		flags.addPropertyChangeListener(this);
		operatorName.addPropertyChangeListener(this);
		networkLevel.addPropertyChangeListener(this);
		recordsTransmitted.addPropertyChangeListener(this);
		archive.addPropertyChangeListener(this);
		
		binder.bindWithoutCommit(lblOperator, this, "name");
		binder.bindWithoutCommit(lblGprs, this, "gprs");
		binder.bindWithoutCommit(lblRoaming, this, "roaming");
		binder.bindWithoutCommit(lblCSConnection, this, "connectedToCS");
		binder.bindWithoutCommit(lblTransferProgress, this, "progress");

		// Fills the labels from the current state right away instead of waiting for the first
		// change event.
		updateData();
	}
	
	protected void updateData() {
		if (isGsmDataValid()) {
			setValidDataToLabels();
		} else {
			setInvalidDataToLabels();
		}
		
		// The second flag is true only when GSM has both supply and availability. The level is
		// passed even when the labels show the placeholder.
		updateImageJob.updateImage(flags.isGsmSupply(), flags.isGsmSupply()
				&& flags.isGsmAvailable(), networkLevel.getLevel());
	}

	/**
	 * The event itself is ignored: a change from any watched source rebuilds all labels. A new
	 * source therefore only needs registering in bindControls and removing in disposeControls.
	 */
	@Override
	public void propertyChange(PropertyChangeEvent event) {
		updateData();
	}
	
	/**
	 * GSM data counts as valid only when the modem has supply and is available. If either flag is
	 * false, all labels show the placeholder.
	 */
	protected boolean isGsmDataValid() {
		if ((flags.isGsmSupply() && flags.isGsmAvailable())) {			
			return true;
		} else {
			return false;
		}
	}
	
	protected void setValidDataToLabels() {
		setName(operatorName.getName());
		setGprs(flags.isGprsActive() ? EXIST : NO);
		setRoaming(flags.isRoaming() ? YES : NO);
		setConnectedToCS(flags.isTransferInProgress() ? CONNECTED : NOTCONNECTED);
		// During a transfer, RESULT is formatted with the transmitted record count and then the
		// archive's used count. Otherwise the fixed no-transfer text is shown.
		if (flags.isTransferInProgress()) {
			setProgress(String.format(RESULT, recordsTransmitted.getData(),
					archive.getUsed()));
		} else {
			setProgress(NOTRANSFER);
		}
	}
	
	private void setInvalidDataToLabels() {
		setName(INVALID);
		setGprs(INVALID);
		setRoaming(INVALID);
		setConnectedToCS(INVALID);
		setProgress(INVALID);
	}

	@Override
	protected void disposeControls() {
		// Не обновляем интерфейс после dispose
		synchronized(lock) {
			// Every source registered in bindControls is unhooked here, so no later event reaches
			// this monitor.
			flags.removePropertyChangeListener(this);
			operatorName.removePropertyChangeListener(this);
			networkLevel.removePropertyChangeListener(this);
			recordsTransmitted.removePropertyChangeListener(this);
			archive.removePropertyChangeListener(this);

			section.dispose();
		}
	}
	
	public String getName() {
		return name;
	}

	/**
	 * PropertyChangeSupport skips the event when the old and new values are equal and non-null, so
	 * a refresh with unchanged text does not redraw the label.
	 */
	public void setName(String name) {
		String old = this.name;
		this.name = name;
		propertyChangeSupport.firePropertyChange("name", old, name);
	}

	public String getGprs() {
		return gprs;
	}

	public void setGprs(String gprs) {
		String old = this.gprs;
		this.gprs = gprs;
		propertyChangeSupport.firePropertyChange("gprs", old, gprs);
	}

	public String getRoaming() {
		return roaming;
	}

	public void setRoaming(String roaming) {
		String old = this.roaming;
		this.roaming = roaming;
		propertyChangeSupport.firePropertyChange("roaming", old, roaming);
	}

	public String getProgress() {
		return progress;
	}

	public void setProgress(String progress) {
		String old = this.progress;
		this.progress = progress;
		propertyChangeSupport.firePropertyChange("progress", old, progress);
	}

	public String getConnectedToCS() {
		return connectedToCS;
	}

	public void setConnectedToCS(String connectedToCS) {
		String old = this.connectedToCS;
		this.connectedToCS = connectedToCS;
		propertyChangeSupport.firePropertyChange("connectedToCS", old, connectedToCS);
	}

	/**
	 * Registers a listener for one named property only; events for the other properties do not
	 * reach it.
	 */
	public void addPropertyChangeListener(String propertyName,
			PropertyChangeListener listener) {
		propertyChangeSupport.addPropertyChangeListener(propertyName, listener);
	}

	public void removePropertyChangeListener(PropertyChangeListener listener) {
		propertyChangeSupport.removePropertyChangeListener(listener);
	}
}
