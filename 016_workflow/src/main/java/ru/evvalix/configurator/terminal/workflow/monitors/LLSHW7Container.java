/*
 * Builds a titled section holding a "transmission off" label and four sensor sub-monitors (digital
 * list, frequency, LLSUI and CAN), and expands only the one that matches the selected fuel level
 * data source. The sub-monitors are created in the constructor but get their controls in init,
 * inside sectionClient, which createControls assigns. bindControls listens to LLSType to switch
 * the visible sub-monitor. It also binds the sensor count to numActiveSensors, which shows the
 * transmission-off label when no sensors are configured.
 */
package ru.evvalix.configurator.terminal.workflow.monitors;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.forms.widgets.FormToolkit;

import ru.evvalix.configurator.help.HelpView;
import ru.evvalix.configurator.terminal.workflow.configs.ITerminalConfig;
import ru.evvalix.configurator.terminal.workflow.preferences.LlsDataSource;
import ru.evvalix.configurator.terminal.workflow.preferences.lls.LLSSensorsCount;
import ru.evvalix.configurator.terminal.workflow.preferences.lls.LLSType;
import ru.evvalix.configurator.terminal.workflow.universalcommand.PartsContainer;
import ru.evvalix.configurator.utils.shared.I18n;

public class LLSHW7Container extends AbstractMonitor implements PropertyChangeListener {
	
	private static final String TITLE = I18n.getMessageForKey("LLSHW7Container.Title");
	private static final String TRANSMISSION_OFF =I18n.getMessageForKey("LLSHW7Container.TransmissionOff");
	
	private LLSHW7List llsList;
	private Composite sectionClient;
	private LLSAF llsAF;
	private LLSUI llsUI;
	private LLSCAN llsCan;
	private Label lblTransOff;
	
	/** Количество активных (видимых) сенсоров*/
	private int numActiveSensors = 0;
	
	/**
	 * Each sub-monitor is sized from the terminal config here, but none has widgets until init
	 * runs.
	 */
	public LLSHW7Container(ITerminalConfig config) {
		llsList = new LLSHW7List(config.getMaxNumOfDigitalLls());
		llsAF = new LLSAF(config.getMaxNumOfLlsAf());
		llsCan = new LLSCAN();
		llsUI = new LLSUI();
	}

	@Override
	protected void createControls(Composite parent, FormToolkit toolkit) {
		this.section = builder.createSection(TITLE, toolkit, parent);	
		sectionClient = builder.createSectionClient(section, toolkit);
		
		lblTransOff = builder.addTitleLabel(TRANSMISSION_OFF, sectionClient, toolkit);
		// Hidden at start; setNumActiveSensors shows it only when the bound sensor count becomes
		// 0.
		lblTransOff.setVisible(false); /* пока считаем что передача данных идет */
		builder.addValueLabel("", sectionClient, toolkit);
		section.setClient(sectionClient);		
		
		HelpView.setupHelp(sectionClient, "monitors/LLSHW7Container");
	}
	
	@Override
	public void init(Composite parent, FormToolkit toolkit, MonitoringData data, PartsContainer pc ) {
		// Must run before the child init calls, since the children are placed into sectionClient
		// and it is only assigned in createControls.
		super.init(parent, toolkit, data, pc);
		// The children are created into the same client composite in this order.
		llsAF.init(sectionClient, toolkit, data, pc);
		llsUI.init(sectionClient, toolkit, data, pc);
		llsList.init(sectionClient, toolkit, data, pc);		
		llsCan.init(sectionClient, toolkit, data, pc);
	}

	@Override
	protected void bindControls(MonitoringData data, PartsContainer pc) {		
		LLSType llsType = pc.getPart(LLSType.class);
		// The listener covers only later changes, so the current source is applied right away on
		// the next line.
		llsType.addPropertyChangeListener(this);
		processLLSTypeChanged(llsType);
		
		LLSSensorsCount llsSensorsCount = pc.getPart(LLSSensorsCount.class);
		binder.bindWithoutCommit(this, "numActiveSensors", 
				llsSensorsCount, "value");		
	}

	/* Управление в зависимости от выбранного источника данных */
	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		// Only events whose source is an LLSType switch the sub-monitors; any other event is
		// ignored.
		if (evt.getSource() instanceof LLSType) {
			processLLSTypeChanged((LLSType) evt.getSource());
		}
	}
	
	private void processLLSTypeChanged(final LLSType llsType) {
		// The switch runs later on the UI thread, and it reads llsType.getValue() when it runs,
		// not when the event fired.
		PlatformUI.getWorkbench().getDisplay().asyncExec( new Runnable() {							
			@Override
			public void run() {
				// Each known source expands exactly one sub-monitor, and OFF collapses all four; a
				// value matching none of the branches leaves the sections as they were.
				if (llsType.getValue() == LlsDataSource.DIGITAL_LLS) {
					llsList.setVisible(true);
					llsAF.setVisible(false);
					llsUI.setVisible(false);
					llsCan.setVisible(false);					
				 } else if ( llsType.getValue() == LlsDataSource.FREQ_LLS_AF) {
					 llsList.setVisible(false);
					llsAF.setVisible(true);
					llsUI.setVisible(false);
					llsCan.setVisible(false);					
				 } else if ( llsType.getValue() == LlsDataSource.ANALOG_LLS) {
					 llsList.setVisible(false);
						llsAF.setVisible(false);
						llsUI.setVisible(true);	
						llsCan.setVisible(false);					
				 } else if ( llsType.getValue() == LlsDataSource.CAN) {
					 llsList.setVisible(false);
					 llsAF.setVisible(false);
					 llsUI.setVisible(false);
					 llsCan.setVisible(true);					
				 } else if (llsType.getValue() == LlsDataSource.OFF) {
					 llsList.setVisible(false);
					 llsAF.setVisible(false);
					 llsUI.setVisible(false);
					 llsCan.setVisible(false);					
				 }
			}
		});		
	}
		
	/** 
	 * Возвращает количество показываемых (активных) сенсоров цифровых ДУТ.
	 * @return значение numActiveSensors.
	 */
	public int getNumActiveSensors() {
		return numActiveSensors;
	}

	public void setNumActiveSensors(final int numActiveSensors) {
		// The old value is read before the assignment inside the argument list runs, so a change
		// from 2 to 0 fires (2, 0); if the count is unchanged, PropertyChangeSupport fires
		// nothing.
		propertyChangeSupport.firePropertyChange("numActiveSensors", this.numActiveSensors, 
				this.numActiveSensors = numActiveSensors);										
		// A count of zero means no sensors and therefore no data, so the label is shown; any
		// non-zero count hides it again.
		if (getNumActiveSensors() == 0) {
			lblTransOff.setVisible(true);  /*нет датчиков - нет данных*/					
		}
		else {
			lblTransOff.setVisible(false);			
		}												
	}
	
	/**
	 * Lets the binder observe numActiveSensors; field initializers run before the constructor
	 * body, so it exists before any setter call.
	 */
	private PropertyChangeSupport propertyChangeSupport = 
		new PropertyChangeSupport(this);

	public void addPropertyChangeListener(String propertyName,
            PropertyChangeListener listener) {
		
		propertyChangeSupport.addPropertyChangeListener(
				propertyName, listener);
	}

	public void removePropertyChangeListener(
			PropertyChangeListener listener) {
		
		propertyChangeSupport.removePropertyChangeListener(listener);
	}
}
