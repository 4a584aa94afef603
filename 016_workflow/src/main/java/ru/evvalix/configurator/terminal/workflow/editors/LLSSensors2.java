/*
 * Builds a form section with a sensor-count combo offering 1 to the maximum and a filtration combo
 * that writes the tsSensorFiltration property of ExtStnParameters. bindControls stores the
 * PartsContainer, binds count and filter, and then ties the visibility of every created label and
 * combo to the visible property of the LLSType part. The same visible property drives this
 * editor's on property, and switching on raises a zero sensor count to 1. Because setOn reads the
 * stored preferences, the order inside bindControls matters: preferences is saved first, and the
 * on binding is made last.
 */
package ru.evvalix.configurator.terminal.workflow.editors;

import it.unimi.dsi.fastutil.ints.Int2ObjectMap;
import it.unimi.dsi.fastutil.ints.Int2ObjectOpenHashMap;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import org.eclipse.core.databinding.Binding;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.forms.widgets.FormToolkit;

import ru.evvalix.configurator.help.HelpView;
import ru.evvalix.configurator.terminal.workflow.monitors.MonitoringData;
import ru.evvalix.configurator.terminal.workflow.preferences.ExtStnParameters;
import ru.evvalix.configurator.terminal.workflow.preferences.LlsDataSource;
import ru.evvalix.configurator.terminal.workflow.preferences.lls.LLSSensorsCount;
import ru.evvalix.configurator.terminal.workflow.preferences.lls.LLSType;
import ru.evvalix.configurator.terminal.workflow.universalcommand.PartsContainer;
import ru.evvalix.configurator.utils.shared.Binder;
import ru.evvalix.configurator.utils.shared.I18n;

public class LLSSensors2 extends AbstractEditor {

	private final static String TITLE = I18n.getMessageForKey("LLSSensors.Title"); //$NON-NLS-1$

	private final static String COUNTER = I18n.getMessageForKey("LLSSensors.Counter"); //$NON-NLS-1$

	private final static String COUNTER_TT = I18n
	.getMessageForKey("LLSSensors.Counter.Tooltip"); //$NON-NLS-1$

	private final static String FILTRATION = I18n.getMessageForKey("LLSSensors.Filtration"); //$NON-NLS-1$

	private final static String FILTRATION_TT = I18n
	.getMessageForKey("LLSSensors.Filtration.Tooltip"); //$NON-NLS-1$

	private final static String COMBO_0 = I18n.getMessageForKey("LLSSensors.Combo.0"); //$NON-NLS-1$

	private final static String COMBO_60 = I18n.getMessageForKey("LLSSensors.Combo.60"); //$NON-NLS-1$

	private final static String COMBO_120 = I18n
	.getMessageForKey("LLSSensors.Combo.120"); //$NON-NLS-1$

	private final static String COMBO_200 = I18n
	.getMessageForKey("LLSSensors.Combo.200"); //$NON-NLS-1$

	private final static String COMBO_300 = I18n
	.getMessageForKey("LLSSensors.Combo.300"); //$NON-NLS-1$

	private final static int DEFAULT_SENSORS_COUNT = 4;

	protected LlsDataSource type = LlsDataSource.UNDEFINED;
	
	protected Combo cbSensorsCount;
	
	/**
	 * Label fields are kept so that bindVisibles can hide each label together with its combo.
	 */
	protected Label lblSensorsCount;

	protected Combo cbFilter;
	
	protected Label lblFilter;

	protected int maxSensorsCount;
	
	protected Text txtVolume;
	
	protected Label lblVolume;
	
	protected Label txtCurrent;
	
	protected Label lblCurrent;
	
	protected Composite subsection;
	
	/**
	 * Mirrors the LLSType visible property through the binding made in bindVisibles; only setOn
	 * changes it.
	 */
	private boolean on;
	
	protected int currentLevel = 0;

	/**
	 * Count preference part, set in bindSensorsCount; setOn fetches the same part again from
	 * preferences rather than using this field.
	 */
	protected LLSSensorsCount llsbean;
	
	public LLSSensors2() {
		this(DEFAULT_SENSORS_COUNT);
	}
	
	/**
	 * Adds no rule of its own; validity is whatever AbstractEditor decides.
	 */
	@Override
	public boolean isValid() {
		return super.isValid();
	}

	public LLSSensors2(int maxSensorsCount) {
		super();
		this.maxSensorsCount = maxSensorsCount;
	}
	
	/**
	 * Keeps each label returned by addTitleLabel so that its visibility can follow its combo; this
	 * must run before bindControls.
	 */
	protected void createControls(FormToolkit toolkit, Composite parent) {
		section = builder.createSection(TITLE, toolkit, parent);
		final Composite client = builder.createSectionClient(section, toolkit);

		lblSensorsCount = builder.addTitleLabel(COUNTER, client, toolkit);
		cbSensorsCount = builder.addCombo(client, toolkit, 33);
		cbSensorsCount.setToolTipText(COUNTER_TT);

		lblFilter = builder.addTitleLabel(FILTRATION, client, toolkit);
		cbFilter = builder.addCombo(client, toolkit);
		cbFilter.setToolTipText(FILTRATION_TT);
		section.setClient(client);
		HelpView
		.setupHelp(new Control[] { section, client }, "editors/LLSSensors"); //$NON-NLS-1$
	}

	protected void bindControls(PartsContainer preferences, MonitoringData data) {
		// Saved first, because setOn reads the count part through this field as soon as the on
		// binding delivers a value.
		this.preferences = preferences;
		bindSensorsCount(preferences);
		bindFilter(preferences);
		bindVisibles(preferences, data);
	}

	/**
	 * Every widget that exists gets its visibility bound to the same flag; fields still null are
	 * skipped, so this runs without failing whichever widgets createControls made.
	 */
	private void bindVisibles(PartsContainer preferences, MonitoringData data) {
		final LLSType llsTypeBean = preferences.getPart(LLSType.class);
		
		if(lblSensorsCount != null){
			binder.bindVisible(lblSensorsCount, llsTypeBean, "visible");
		}
		if(cbSensorsCount != null){
			binder.bindVisible(cbSensorsCount, llsTypeBean, "visible");
		}
		if(lblFilter != null){
			binder.bindVisible(lblFilter, llsTypeBean, "visible");
		}
		if(cbFilter != null){
			binder.bindVisible(cbFilter, llsTypeBean, "visible");
		}
		if(lblVolume != null){
			binder.bindVisible(lblVolume, llsTypeBean, "visible");
		}
		if(txtVolume != null){
			binder.bindVisible(txtVolume, llsTypeBean, "visible");
		}
		if(lblCurrent != null){
			binder.bindVisible(lblCurrent, llsTypeBean, "visible");
		}
		if(txtCurrent != null){
			binder.bindVisible(txtCurrent, llsTypeBean, "visible");
		}
		
		// Bound last, after preferences has been set, so setOn can reach the count part whenever
		// the flag arrives.
		binder.bindProperties(this, "on", llsTypeBean, "visible");
	}

	@SuppressWarnings("unchecked")
	protected void bindSensorsCount(PartsContainer preferences) {
		final Int2ObjectMap counts = new Int2ObjectOpenHashMap();
		// Starts at 1, so zero has no combo entry; with the default 4 the keys are 1, 2, 3 and 4.
		for (int i = 1; i < maxSensorsCount + 1; i++) {
			counts.put(i, String.valueOf(i));
		}
		llsbean = preferences.getPart(LLSSensorsCount.class);
		final Binding binding = binder.bindWithCommit(cbSensorsCount, counts,
				llsbean, "value"); //$NON-NLS-1$
		visibleBindings.add(binding);
	}

	@SuppressWarnings("unchecked")
	protected void bindFilter(PartsContainer preferences) {
		Int2ObjectMap filtersMap = createFilterMap();
		ExtStnParameters periodBean = preferences.getPart(ExtStnParameters.class);
		// Uses the commit variant and the same key-to-label map that createFilterMap returns.
		final Binding binding = binder.bindWithCommit(cbFilter, filtersMap,
				periodBean, "tsSensorFiltration"); //$NON-NLS-1$
		visibleBindings.add(binding);
	}

	/**
	 * Maps each stored filter value to its localized label; a new map is built on each call.
	 */
	protected Int2ObjectMap<String> createFilterMap() {
		final Int2ObjectMap map = new Int2ObjectOpenHashMap();
		map.put(0, COMBO_0);
		map.put(60, COMBO_60);
		map.put(120, COMBO_120);
		map.put(200, COMBO_200);
		map.put(300, COMBO_300);

		return map;
	}
	
	public boolean isOn() {
		return on;
	}

	/**
	 * The raise to 1 happens before the event fires, so listeners already see the corrected count;
	 * switching off leaves the count unchanged.
	 */
	public void setOn(boolean on) {
		// when switched on, at least one sensor must be configured
		if(on && preferences.getPart(LLSSensorsCount.class).getValue() == 0){
			preferences.getPart(LLSSensorsCount.class).setValue(1);
		}
		final PropertyChangeSupport propertyChangeSupport = this.propertyChangeSupport;
		final boolean oldValue = this.on;
		final boolean newValue = this.on = on;
		// PropertyChangeSupport skips the event when the old and new values are equal, so setting
		// the same flag again notifies no one.
		propertyChangeSupport.firePropertyChange("on", oldValue, newValue); //$NON-NLS-1$
	}

	protected PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(
			this);

	public void addPropertyChangeListener(PropertyChangeListener listener) {
		propertyChangeSupport.addPropertyChangeListener(listener);
	}

	public void removePropertyChangeListener(PropertyChangeListener listener) {
		propertyChangeSupport.removePropertyChangeListener(listener);
	}
	
	/**
	 * Combines a raw reading and a volume into a scaled integer and its decimal text; a change to
	 * either input refires value and then presentation.
	 */
	public static class LLSSensorPresentations{
		private PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);
		private String presentation = ""; //$NON-NLS-1$
		private int value;
		private int rawValue;
		/**
		 * Starts at 0, so until a volume arrives every reading scales to 0.
		 */
		private int volume;
		
		/**
		 * Binds this bean's value to property on obj and its volume to property2 on obj2.
		 */
		public LLSSensorPresentations(Binder binder, Object obj, String property, Object obj2, String property2){
			binder.bindWithoutCommit(this, "value", obj, property);
			binder.bindWithoutCommit(this, "volume", obj2, property2);
		}

		public String getPresentation() {
			return presentation;
		}

		public void setPresentation(String presentation) {
			final PropertyChangeSupport propertyChangeSupport = this.propertyChangeSupport;
			final String oldValue = this.presentation;
			final String newValue = this.presentation = presentation;
			propertyChangeSupport.firePropertyChange("presentation", oldValue,
					newValue); //$NON-NLS-1$
		}

		public int getValue() {
			return value;
		}

		@SuppressWarnings("boxing")
		public void setValue(int value) {
			final PropertyChangeSupport propertyChangeSupport = this.propertyChangeSupport;
			// Keeps the unscaled reading so that setVolume can rescale it later.
			this.rawValue = value;
			final int oldValue = this.value;
			// Integer scaling: raw 4095 gives the full volume, and raw 1000 with volume 60 gives
			// 60000 / 4095 = 14, with the fraction dropped.
			final int newValue = this.value = (value * getVolume()) / 4095;
			propertyChangeSupport.firePropertyChange("value", oldValue, newValue); //$NON-NLS-1$
			// Presentation follows every value change; a volume change rescales the last raw level
			// through this method.
			updatePresentation();
		}
		
		@SuppressWarnings("boxing")
		private void updatePresentation() {
			// The presentation is the scaled integer in plain decimal.
			setPresentation(String.format("%d", value));
		}

		public void addPropertyChangeListener(PropertyChangeListener listener) {
			propertyChangeSupport.addPropertyChangeListener(listener);
		}

		public void removePropertyChangeListener(PropertyChangeListener listener) {
			propertyChangeSupport.removePropertyChangeListener(listener);
		}

		public int getVolume() {
			return volume;
		}

		@SuppressWarnings("boxing")
		public void setVolume(int volume) {
			final PropertyChangeSupport propertyChangeSupport = this.propertyChangeSupport;
			final int oldValue = this.volume;
			final int newValue = this.volume = volume;
			propertyChangeSupport.firePropertyChange("volume", oldValue, newValue); //$NON-NLS-1$
			// Recomputes value from the stored raw reading under the new volume, which also
			// refreshes presentation.
			setValue(rawValue);
		}
	}
}
