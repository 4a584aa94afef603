/*
 * Sets up the fuel-level sensor settings sub-section: one part holds the sensor-count and
 * filtering combos, and a second part holds the tank-volume field and the current level value.
 * createControls builds the widgets and init binds them. bindType ties the volume field to the
 * station parameters and the level label to the first sensor's monitoring data. setType then
 * switches which controls are enabled and whether the volume part is shown, depending on the
 * chosen data source. The bindings go through the owning composite's binder and its
 * visibleBindings list.
 */
package ru.evvalix.configurator.terminal.workflow.editors;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.forms.widgets.ExpandableComposite;
import org.eclipse.ui.forms.widgets.FormToolkit;

import ru.evvalix.configurator.terminal.workflow.monitors.MonitoringData;
import ru.evvalix.configurator.terminal.workflow.preferences.ExtStnParameters;
import ru.evvalix.configurator.terminal.workflow.preferences.FilterPeriod;
import ru.evvalix.configurator.terminal.workflow.preferences.LlsDataSource;
import ru.evvalix.configurator.terminal.workflow.universalcommand.PartsContainer;
import ru.evvalix.configurator.terminal.workflow.universalmonitoring.LLSDigitalContainer;
import ru.evvalix.configurator.terminal.workflow.universalmonitoring.LLSDigitalInfo;
import ru.evvalix.configurator.utils.shared.I18n;
import ru.evvalix.configurator.utils.shared.validators.IntegerValidator;

/**
 * создание вторичных элементов секции
 * 
 */

public class LLSSensorsSubSection2 extends LLSSensors2
{
	/**
	 * число датчиков
	 */
	private final static String COUNTER = I18n.getMessageForKey("LLSSensorsSubSection.Counter");
	/**
	 * тултип для числа датчиков
	 */
	private final static String COUNTER_TT = I18n.getMessageForKey("LLSSensorsSubSection.Counter.Tooltip");
	
	/**
	 * частота фильтрации показаний датчиков
	 */
	private final static String FILTRATION = I18n.getMessageForKey("LLSSensors.Filtration");
	/**
	 * тултип для частоты филитрации
	 */
	private final static String FILTRATION_TT = I18n.getMessageForKey("LLSSensors.Filtration.Tooltip");
	/**
	 * обьем бака
	 */
	private final static String TANK_VOLUME = I18n.getMessageForKey("LLSSensorsSubSection.TankVolume");
	/**
	 * уровень
	 */
	private final static String CURRENT = I18n.getMessageForKey("LLSSensorsSubSection.Current");
	
	/**
	 * Owning composite. Its binder and visibleBindings list receive the bindings made in bindType.
	 */
	private LLSSensorsComposite2 parent;
	
	public LLSSensorsSubSection2(int id, LLSSensorsComposite2 parent)
	{
		super(id);
		this.parent = parent;		
	}
	
	@Override
	public boolean isValid()
	{
		return super.isValid();
	}

	
	/**
	 * Inside this method the name parent means the Composite argument, not the field. The first
	 * section gets its client only after both combos are added to it, and the volume part is built
	 * the same way.
	 */
	@Override
	protected void createControls(FormToolkit toolkit, Composite parent)
	{		
		//секция с параметрами
		section = builder.createSubSection(toolkit, parent);
		Composite client = builder.createSectionClient(section, toolkit);

		//надпись число датчиков
		lblSensorsCount = builder.addTitleLabel(COUNTER, client, toolkit);
		//список чилса датчиков
		cbSensorsCount = builder.addCombo(client, toolkit, 33);
		cbSensorsCount.setToolTipText(COUNTER_TT);

		//надпись частота фильтрации
		lblFilter = builder.addTitleLabel(FILTRATION, client, toolkit);
		//список частоты фильтрации
		cbFilter = builder.addCombo(client, toolkit);
		cbFilter.setToolTipText(FILTRATION_TT);
		
		section.setClient(client);

		
		//секция с такирровками
		subsection = builder.createSubSection(toolkit, parent);
		Composite subsectionClient = builder.createSectionClient(subsection, toolkit);
		
		//надпись обьем бака
		lblVolume = builder.addTitleLabel(TANK_VOLUME, subsectionClient, toolkit);
		txtVolume = builder.addNumberText(subsectionClient, toolkit, 50);
		
		//надпись уровень
		lblCurrent = builder.addTitleLabel(CURRENT, subsectionClient, toolkit);		
		//вывод начения собственно
		txtCurrent = builder.addValueLabel("value", subsectionClient, toolkit);
		
		((ExpandableComposite) subsection).setClient(subsectionClient);
		
		// Only the three editable controls are tracked for changes; txtCurrent is a read-only
		// value label, so it is left out.
		chgLog.add(new Control[]{cbSensorsCount, cbFilter, txtVolume});		
	}


	@Override
	public void init(FormToolkit toolkit, Composite parent, PartsContainer preferences, MonitoringData monitoring)
	{
		// bindType runs after the base initialisation and uses txtVolume and txtCurrent, so those
		// controls must already exist.
		super.init(toolkit, parent, preferences, monitoring);
		
		//байнды для таирорвок
		bindType(preferences, monitoring);
	}
	
	
	/**
	 * байнды для таирорвок
	 * @param preferences
	 * @param monitoring
	 */
	protected void bindType(PartsContainer preferences, MonitoringData monitoring)
	{
		// Any NullPointerException in this block stops the remaining bindings. If it happens after
		// the volume binding, the volume field stays bound while the level label does not.
		try
		{
			ExtStnParameters extStn = preferences.getPart(ExtStnParameters.class);
			// The volume field commits its value into extStn's tankVolume, and only whole numbers
			// from 0 to 10000 pass the validator.
			LLSDigitalContainer llsdc = monitoring.getUniversalMonitoring().getPart(LLSDigitalContainer.class);
					
			//добавляем байнд для параметра объем бака
			parent.visibleBindings.add(parent.binder.bindWithCommit(txtVolume, extStn, "tankVolume",
					new IntegerValidator(txtVolume, 0, 10000)));
			
			// The level label always reads sensor 0. Its presentation combines that sensor's value
			// with extStn's tankVolume, and it is bound without commit because it only displays
			// data.
			LLSDigitalInfo activeSensor = llsdc.getSensor(0);
			LLSSensorPresentations lsp = new LLSSensorPresentations(binder, 
					activeSensor,
					"value",
					extStn,
					"tankVolume");
			parent.binder.bindWithoutCommit(txtCurrent, lsp, "presentation");			
		}
		catch(NullPointerException ex)
		{
			//	В качестве preferences передали пустой контейнер.
		}	
	}
	

	/**
	 * Showing means expanding the parameter section only; the volume part is handled separately by
	 * setVolumeVisible.
	 */
	@Override
	public void setVisible(boolean visible) 
	{
		section.setExpanded(visible);
	}

	@Override
	public boolean isVisible() 
	{
		return section.isExpanded();
	}


	//включает/отключает видимость элементов, 
	//в зависимости от состояния даных в контроллере
	public void setType(LlsDataSource llsType)
	{
		// The stored type is read back by getType.
		this.type = llsType;
		
		// Each call first resets to the default state: count combo enabled, section expanded,
		// volume part hidden, filter combo enabled. A source not listed below keeps these
		// defaults.
		cbSensorsCount.setEnabled(true);
		setVisible(true);
		
		setVolumeVisible(false);
		//разная доступность в зависимости от типа
		cbFilter.setEnabled(true);
		// FREQ_LLS_AF and CAN lock the setup to one value: llsbean gets 1, the filter period gets
		// 0, and the count combo is fixed to its first entry. Both combos are disabled, and only
		// CAN also shows the volume part.
		if(llsType == LlsDataSource.FREQ_LLS_AF)
		{
			llsbean.setValue(1);
			preferences.getPart(FilterPeriod.class).setValue(0);
			cbFilter.setEnabled(false);
			
			cbSensorsCount.select(0);
			cbSensorsCount.setEnabled(false);
		}
		else if(llsType == LlsDataSource.CAN)
		{
			llsbean.setValue(1);
			preferences.getPart(FilterPeriod.class).setValue(0);
			cbFilter.setEnabled(false);
			
			cbSensorsCount.select(0);
			cbSensorsCount.setEnabled(false);
			
			setVolumeVisible(true);
		}
		else if(llsType == LlsDataSource.ANALOG_LLS)
		{
			// Unlike the two cases above, the filter combo stays enabled for ANALOG_LLS even
			// though the filter period is reset to 0.
			llsbean.setValue(1);
			preferences.getPart(FilterPeriod.class).setValue(0);
			cbSensorsCount.select(0);
			cbSensorsCount.setEnabled(false);
			setVolumeVisible(true);
		}
	}
	
	public LlsDataSource getType()
	{
		return this.type;
	}
	
	/**
	 * Hiding also collapses the volume part, and showing also expands it, so its visible and
	 * expanded states always match.
	 */
	private void setVolumeVisible(boolean acceptTrue)
	{
		((ExpandableComposite) subsection).setVisible(acceptTrue);
		((ExpandableComposite) subsection).setExpanded(acceptTrue);
	}
	
}
