/*
 * Shows the settings that depend on the chosen sensor source: a sensor-count combo, a
 * filter-period combo, and a separate collapsible panel with tank volume and the current reading.
 * The owning LLSSensorsComposite calls setType. The type is stored even before the controls exist
 * and is reapplied at the end of createControls. Each application enables, disables or forces
 * values in the count and filter controls and shows or hides both panels. init binds the volume
 * field and current-reading label through the owner's binder and the filter combo through this
 * editor's binder, and fills the count combo from LLSSensorsCount.
 */
package ru.evvalix.configurator.terminal.workflow.editors;

import it.unimi.dsi.fastutil.ints.Int2ObjectMap;
import it.unimi.dsi.fastutil.ints.Int2ObjectOpenHashMap;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.forms.widgets.ExpandableComposite;
import org.eclipse.ui.forms.widgets.FormToolkit;

import ru.evvalix.configurator.terminal.workflow.monitors.MonitoringData;
import ru.evvalix.configurator.terminal.workflow.preferences.ExtStnParameters;
import ru.evvalix.configurator.terminal.workflow.preferences.FilterPeriod;
import ru.evvalix.configurator.terminal.workflow.preferences.LlsDataSource;
import ru.evvalix.configurator.terminal.workflow.preferences.lls.LLSSensorsCount;
import ru.evvalix.configurator.terminal.workflow.universalcommand.PartsContainer;
import ru.evvalix.configurator.terminal.workflow.universalmonitoring.LLSDigitalContainer;
import ru.evvalix.configurator.terminal.workflow.universalmonitoring.LLSDigitalInfo;
import ru.evvalix.configurator.utils.shared.I18n;
import ru.evvalix.configurator.utils.shared.validators.IntegerValidator;

public class LLSSensorsSubSection extends LLSSensors {
	
	private static final String COUNTER = I18n
	.getMessageForKey("LLSSensorsSubSection.Counter");
	private static final String COUNTER_TT = I18n
	.getMessageForKey("LLSSensorsSubSection.Counter.Tooltip");
	private static final String FILTRATION = I18n
	.getMessageForKey("LLSSensors.Filtration");
private static final String FILTRATION_TT = I18n
	.getMessageForKey("LLSSensors.Filtration.Tooltip");
	private static final String TANK_VOLUME = I18n
	.getMessageForKey("LLSSensorsSubSection.TankVolume");
	private static final String CURRENT = I18n
	.getMessageForKey("LLSSensorsSubSection.Current");
	
	private boolean uniHasAlarm;
	/**
	 * Owning editor; its binder and visibleBindings receive the volume bindings.
	 */
	private LLSSensorsComposite main;
	/**
	 * Guards setType, which may be called before createControls has built the combos.
	 */
	private boolean controlsCreated = false;
	/**
	 * Set once setType runs with the controls built; the owner reads it to decide whether to show
	 * notices.
	 */
	private boolean active = false;


	public  LLSSensorsSubSection(int maxSensorsCount, boolean uniHAsAl, LLSSensorsComposite main) {
		super(maxSensorsCount);
		this.setUniHasAlarm(uniHAsAl);
		this.main = main;
	}

	@Override
	protected void createControls(FormToolkit toolkit, Composite parent) {

		section = builder.createSubSection(toolkit, parent);

		final Composite ssClient = builder.createSectionClient(section, toolkit);
		builder.addTitleLabel(COUNTER, ssClient, toolkit);
		cbSensorsCount = builder.addCombo(ssClient, toolkit, 33);
		cbSensorsCount.setToolTipText(COUNTER_TT);
		cbSensorsCount.addSelectionListener(this);
		builder.addTitleLabel(FILTRATION, ssClient, toolkit);
		cbFilter = builder.addCombo(ssClient, toolkit);
		cbFilter.setToolTipText(FILTRATION_TT);
		section.setClient(ssClient);

		subsection = builder.createSubSection(toolkit, parent);
		final Composite volClient = builder.createSectionClient(subsection, toolkit);
		lblVolume = builder.addTitleLabel(TANK_VOLUME, volClient, toolkit);
		txtVolume = builder.addNumberText(volClient, toolkit, 50);
		lblCurrent = builder.addTitleLabel(CURRENT, volClient, toolkit);
		txtCurrent = builder.addValueLabel("0", volClient, toolkit);
		((ExpandableComposite) subsection).setClient(volClient);
		// Set only after every control exists, so the setType call below takes the full path.
		controlsCreated = true;

		// Replays a type stored by an earlier setType call.
		if (type != LlsDataSource.UNDEFINED) {
			setType(type);
		}
	}


	@Override
	public void init(FormToolkit toolkit, Composite parent, PartsContainer preferences, MonitoringData data) {
		super.init(toolkit, parent, preferences, data);
		// llsbean stays null until bindSensorsCount runs, so setType calls before then skip the
		// count lookups behind their null checks.
		bindType(preferences, data);
		bindFilter(preferences);
		bindSensorsCount(preferences);
	}

	@Override
	protected void bindType(PartsContainer preferences, MonitoringData data) {
		try {
			ExtStnParameters eP = preferences.getPart(ExtStnParameters.class);
			final LLSDigitalContainer llscontainer = (LLSDigitalContainer) data.getUniversalMonitoring().getPart(LLSDigitalContainer.class);
			
			main.visibleBindings.add(main.binder.<String> bindWithCommit(this.txtVolume, eP,
					"tankVolume", new IntegerValidator(this.txtVolume, 0, 10000)));
			
			// The current-reading label follows only sensor 0 of the digital monitoring container,
			// combined with the tank volume by LLSSensorPresentations.
			final LLSDigitalInfo info = llscontainer.getSensor(0);
			LLSSensorPresentations lsp = new LLSSensorPresentations(main.binder, info, "value",  eP, "tankVolume");
			main.binder.<String> bindWithoutCommit(this.txtCurrent, lsp, "presentation");
			
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void bindFilter(PartsContainer preferences) {
		final Int2ObjectMap<String> filterMap = createFilterMap();
				final FilterPeriod filter = preferences.getPart(FilterPeriod.class);
				// Bind filter combo
				binder.<Integer, String, Int2ObjectMap<String>, FilterPeriod> bindWithCommit(
						this.cbFilter, filterMap, filter, "value");
			}


	@Override
	protected void bindSensorsCount(PartsContainer preferences) {
		final Int2ObjectMap<String> countMap = new Int2ObjectOpenHashMap<String>();
				for (int i = 0; i <= this.maxSensorsCount; i++) {
					countMap.put(i, String.valueOf(i));
				}
				// Items are the numbers 0 to maxSensorsCount in order, so the item index equals
				// the count. With maxSensorsCount 4 there are five items, and count 2 selects "2".
				for (int i = 0; i <= this.maxSensorsCount; i++) {
					this.cbSensorsCount.add(String.valueOf(i));
				}
				this.llsbean = preferences.getPart(LLSSensorsCount.class);
				// The count combo is filled and selected from LLSSensorsCount here, not bound.
				this.cbSensorsCount.select(this.llsbean.getValue());
			}

	public void setCbSensorsCount(int idx) {
		cbSensorsCount.select(idx);
	}
	
	@Override
	public void setVisible(boolean value) {
		// section is null until createControls runs, so calls made before that do nothing.
		if(section != null) {
			section.setExpanded(value);
			section.setVisible(value);
		}
	}
	
	@Override
	public boolean isVisible() {
		// Reports expansion, not SWT visibility; setVisible always sets both together.
		return this.section.isExpanded();
	}
	
	public boolean active() {
		return active;
	}

	public void setType(LlsDataSource value) {
		this.type = value;
		if(!controlsCreated) {
			return;
		}
		// Every call first resets to count and filter enabled, subsection shown and volume hidden;
		// each branch below then narrows that.
		this.cbSensorsCount.setEnabled(true);
		this.setVisible(true);
		this.setVolumeVisible(false);
		this.cbFilter.setEnabled(true);
			if (value == LlsDataSource.DIGITAL_LLS) {
				// DIGITAL_LLS leaves the stored count untouched and only displays it, showing a
				// stored 0 as 1 in the combo.
				if (llsbean!=null) {
					if (llsbean.getValue()==0) {
						this.cbSensorsCount.select(1);
					} else {
						this.cbSensorsCount.select(llsbean.getValue());
					}
				}
			} else if (value == LlsDataSource.FREQ_LLS_AF) {
				// FREQ_LLS_AF writes count 1 and filter 0 and locks both combos.
				if (llsbean!=null)
				llsbean.setValue(1);
				if (this.preferences!=null)
				this.preferences.getPart(FilterPeriod.class).setValue(0);
				this.cbFilter.setEnabled(false);
				this.cbSensorsCount.select(1);
				this.cbSensorsCount.setEnabled(false);
			} else if (value == LlsDataSource.CAN) {
				if (llsbean!=null)
				llsbean.setValue(1);
				if (this.preferences!=null)
				this.preferences.getPart(FilterPeriod.class).setValue(0);
				if (this.cbFilter!=null)
				this.cbFilter.setEnabled(false);
				if (this.cbSensorsCount!=null) {
					this.cbSensorsCount.select(1);
					this.cbSensorsCount.setEnabled(false);
				}
				this.setVolumeVisible(false);
			}	else if (value == LlsDataSource.ANALOG_LLS) {
				// ANALOG_LLS pins the count to 1 but leaves the filter editable and opens the
				// volume panel.
				if (llsbean!=null)llsbean.setValue(1);
				if (this.cbSensorsCount!=null) {
					this.cbSensorsCount.select(1);
					this.cbSensorsCount.setEnabled(false);
				}
				this.setVolumeVisible(true);
			}	else if (value == LlsDataSource.OFF) {
				// OFF writes count 0 and hides both panels.
				if (llsbean!=null)llsbean.setValue(0);
				if (this.cbSensorsCount!=null) {
					this.cbSensorsCount.select(0);
					this.cbSensorsCount.setEnabled(false);
					this.setVolumeVisible(false);
					this.setVisible(false);
				}
			}
		// Reached for every type once the controls exist, including a type with no branch above,
		// which gets only the reset.
		active = true;

	}

	public LlsDataSource getType() {
		return this.type;
	}

	public void setVolumeVisible(boolean value) {
		// Sets visibility and expansion together, so the panel is either shown open or hidden
		// collapsed.
		if(subsection != null) {
		((ExpandableComposite) subsection).setVisible(value);
		((ExpandableComposite)
				subsection).setExpanded(value);
		}
	}
	public boolean isUniHasAlarm() {
		return uniHasAlarm;
	}

	public void setUniHasAlarm(boolean uniHasAlarm) {
		this.uniHasAlarm = uniHasAlarm;
	}



}
