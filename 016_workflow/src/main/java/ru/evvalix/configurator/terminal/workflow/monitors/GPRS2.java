/*
 * Shows the mobile network state like the GPRS monitor, but without the connection and transfer
 * rows. It adds an active SIM row when the terminal config reports more than one SIM card. The
 * monitoring flags, operator name and network level notify this object, and each change reruns
 * updateData, which rebuilds the labels and the signal image. The active SIM value reaches
 * setActiveSim through a property binding from the extended data, and setActiveSim turns it into
 * the SIM label text. createControls must run before bindControls, because updateData uses the
 * image job made there.
 */
package ru.evvalix.configurator.terminal.workflow.monitors;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.ImageHyperlink;

import ru.evvalix.configurator.help.HelpView;
import ru.evvalix.configurator.terminal.workflow.configs.IGen2TerminalConfig;
import ru.evvalix.configurator.terminal.workflow.monitoringdata.MobileNetworkLevel;
import ru.evvalix.configurator.terminal.workflow.monitoringdata.MobileOperatorName;
import ru.evvalix.configurator.terminal.workflow.monitoringdata.MonitoringFlags;
import ru.evvalix.configurator.terminal.workflow.universalcommand.PartsContainer;
import ru.evvalix.configurator.utils.shared.I18n;

public class GPRS2 extends AbstractMonitor implements PropertyChangeListener {
	private static final String INVALID = "---";
	private static final String TITLE = I18n.getMessageForKey("GPRSmon.Title");
	private static final String SIM = I18n.getMessageForKey("GPRSmon.ActiveSim");
	private static final String NOSIM = I18n.getMessageForKey("GPRSmon.ActiveSim.Not");
	private static final String PROVIDER = I18n.getMessageForKey("GPRSmon.Provider");
	private static final String ROAMING = I18n.getMessageForKey("GPRSmon.Roaming");
	private static final String YES = I18n.getMessageForKey("Common.Yes");
	private static final String EXIST = I18n.getMessageForKey("Common.Exist");
	private static final String NO = I18n.getMessageForKey("Common.No");

	protected PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);
	
	protected Composite sectionClient;
	protected Label lblOperator;
	protected Label lblSim;
	protected Label lblGprs;
	protected Label lblRoaming;
	protected ImageHyperlink imgLevel;
	
	protected MonitoringFlags flags;
	protected MobileOperatorName operatorName;
	protected MobileNetworkLevel networkLevel;

	/**
	 * Read both when building and when binding; the SIM label exists only when the card count is
	 * above one.
	 */
	private final IGen2TerminalConfig terminalConfig;
	private final Object lock = new Object();
	/**
	 * Stays at the no-SIM text until a SIM status arrives; on single-SIM terminals it is never
	 * shown because the label is not made.
	 */
	private String sim = NOSIM;
	private int activeSim = 0;
	private String name = INVALID;
	private String gprs = INVALID;
	private String roaming = INVALID;
	private NetworkStateUpdateJob updateImageJob;
	
	public GPRS2(IGen2TerminalConfig terminalConfig) {
		this.terminalConfig = terminalConfig;
	}
	
	@Override
	protected void createControls(Composite parent, FormToolkit toolkit) {
		section = builder.createSection(TITLE, toolkit, parent);
		sectionClient = builder.createSectionClient(section, toolkit);
		// The SIM row here and its binding in bindControls use the same test, and lblSim stays
		// null when there is one card or fewer. The two checks must therefore stay identical.
		if (terminalConfig.getNumOfSimCards() > 1) { 
			builder.addTitleLabel(SIM, sectionClient, toolkit);
			lblSim = builder.addValueLabel(INVALID, sectionClient, toolkit); 
		}
		builder.addTitleLabel("GSM", sectionClient, toolkit);
		imgLevel = toolkit.createImageHyperlink(sectionClient, 0);
		imgLevel.setImage(SignalLevel.INVALID.getImage());
		GridData data = new GridData(GridData.HORIZONTAL_ALIGN_END);
		imgLevel.setLayoutData(data);
		builder.addTitleLabel(PROVIDER, sectionClient, toolkit);
		lblOperator = builder.addValueLabel(INVALID, sectionClient, toolkit);
		builder.addTitleLabel("GPRS:", sectionClient, toolkit);
		lblGprs = builder.addValueLabel(INVALID, sectionClient, toolkit);
		builder.addTitleLabel(ROAMING, sectionClient, toolkit);
		lblRoaming = builder.addValueLabel(INVALID, sectionClient, toolkit);
		section.setClient(sectionClient);
		updateImageJob = new NetworkStateUpdateJob(section.getDisplay(), "UpdateImageJob", section, imgLevel, lock);
		
		HelpView.setupHelp(section, sectionClient, "monitors/GPRS");
	}

	@Override
	protected void bindControls(MonitoringData data, PartsContainer partsContainer) {
		flags = data.getMonitoringPart(MonitoringFlags.class);
		operatorName = data.getMonitoringPart(MobileOperatorName.class);
		networkLevel = data.getMonitoringPart(MobileNetworkLevel.class);

		flags.addPropertyChangeListener(this);
		operatorName.addPropertyChangeListener(this);
		networkLevel.addPropertyChangeListener(this);
	
		// Binds simStatus from the extended data into activeSim; setActiveSim then derives the sim
		// text that the label shows.
		if (terminalConfig.getNumOfSimCards() > 1) {
			binder.bindProperties(this, "activeSim", data.getExtData(), "simStatus");
			binder.bindWithoutCommit(lblSim, this, "sim");
		}
		
		binder.bindWithoutCommit(lblOperator, this, "name");
		binder.bindWithoutCommit(lblGprs, this, "gprs");
		binder.bindWithoutCommit(lblRoaming, this, "roaming");

		// Fills the labels from the current state at once rather than on the first change event.
		updateData();
	}
	
	protected void updateData() {
		if (isGsmDataValid()) {
			setValidDataToLabels();
		} else {
			setInvalidDataToLabels();
		}
		
		// The second flag is true only with both GSM supply and availability. The level is always
		// passed, even when the labels show the placeholder.
		updateImageJob.updateImage(flags.isGsmSupply(), flags.isGsmSupply()
				&& flags.isGsmAvailable(), networkLevel.getLevel());
	}

	/**
	 * Event details are ignored; a change from any watched source refreshes everything.
	 */
	@Override
	public void propertyChange(PropertyChangeEvent event) {
		updateData();
	}
	
	/**
	 * Valid only when GSM has supply and is available. Otherwise name, GPRS and roaming show the
	 * placeholder, while the SIM row keeps its own value.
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
	}
	
	private void setInvalidDataToLabels() {
		setName(INVALID);
		setGprs(INVALID);
		setRoaming(INVALID);
	}

	@Override
	protected void disposeControls() {
		// Не обновляем интерфейс после dispose
		synchronized(lock) {
			// Every source registered in bindControls is unhooked here, inside the lock, so no
			// later event reaches this monitor.
			flags.removePropertyChangeListener(this);
			operatorName.removePropertyChangeListener(this);
			networkLevel.removePropertyChangeListener(this);

			section.dispose();
		}
	}
	
	public String getName() {
		return name;
	}

	/**
	 * No event fires when the old and new text are equal and non-null, so an unchanged refresh
	 * leaves the label alone.
	 */
	public void setName(String name) {
		String old = this.name;
		this.name = name;
		propertyChangeSupport.firePropertyChange("name", old, name);
	}

	public String getSim() {
		return sim;
	}

	public void setSim(String sim) {
		String old = this.sim;
		this.sim = sim;
		propertyChangeSupport.firePropertyChange("sim", old, sim);
	}
	
	public int getActiveSim() {
		return activeSim;
	}
	
	/**
	 * The activeSim event fires first, and then the text is derived. For example, 1 or 2 gives
	 * "SIM1" or "SIM2", 0 gives the no-SIM text, and any other number such as 5 shows "undef value
	 * = 5".
	 */
	public void setActiveSim(int value) {
		int old = this.activeSim;
		this.activeSim = value;
		propertyChangeSupport.firePropertyChange("activeSim", old, value);

		switch (activeSim) {
		case 1:
		case 2:
			setSim("SIM" + activeSim);
			break;
		case 0:
			setSim(NOSIM);
			break;
		default:
			setSim("undef value = " + activeSim);
		}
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

	public void addPropertyChangeListener(String propertyName,
			PropertyChangeListener listener) {
		propertyChangeSupport.addPropertyChangeListener(propertyName, listener);
	}

	public void removePropertyChangeListener(PropertyChangeListener listener) {
		propertyChangeSupport.removePropertyChangeListener(listener);
	}
}
