/*
 * Builds a form section with two combos, one for the sensor count and one for the filtration
 * period, and binds them to preference parts taken from a PartsContainer. createControls has to
 * run before bindControls, because the bind methods read the combos it stores in fields.
 * bindControls binds the count, then the filter, then tries to bind txtVolume to the tankVolume
 * property and txtCurrent to an LLSSensorPresentations bean. That bean scales sensor 0's raw
 * reading by tankVolume and exposes the result as text. The editor also has its own
 * PropertyChangeSupport, and widgetSelected writes the count combo's index into the count bean.
 */
package ru.evvalix.configurator.terminal.workflow.editors;

import it.unimi.dsi.fastutil.ints.Int2ObjectMap;
import it.unimi.dsi.fastutil.ints.Int2ObjectOpenHashMap;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import org.eclipse.core.databinding.Binding;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.forms.widgets.FormToolkit;

import ru.evvalix.configurator.help.HelpView;
import ru.evvalix.configurator.terminal.workflow.monitors.MonitoringData;
import ru.evvalix.configurator.terminal.workflow.preferences.ExtStnParameters;
import ru.evvalix.configurator.terminal.workflow.preferences.FilterPeriod;
import ru.evvalix.configurator.terminal.workflow.preferences.LlsDataSource;
import ru.evvalix.configurator.terminal.workflow.preferences.lls.LLSSensorsCount;
import ru.evvalix.configurator.terminal.workflow.universalcommand.PartsContainer;
import ru.evvalix.configurator.terminal.workflow.universalmonitoring.LLSDigitalContainer;
import ru.evvalix.configurator.terminal.workflow.universalmonitoring.LLSDigitalInfo;
import ru.evvalix.configurator.utils.Funcs;
import ru.evvalix.configurator.utils.shared.Binder;
import ru.evvalix.configurator.utils.shared.I18n;

public class LLSSensors extends AbstractEditor implements SelectionListener {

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

	/**
	 * Used by the no-argument constructor, so by default the count combo offers 0 through 4.
	 */
	private final static int DEFAULT_SENSORS_COUNT = 4;

	protected LlsDataSource type = LlsDataSource.UNDEFINED;
	
	protected Combo cbSensorsCount;

	protected Combo cbFilter;

	/**
	 * Upper bound of the count choices; bindSensorsCount adds every key from 0 to this value
	 * inclusive.
	 */
	protected int maxSensorsCount;
	
	protected Text txtVolume;
	
	protected Label lblVolume;
	
	protected Label txtCurrent;
	
	protected Label lblCurrent;
	
	protected Composite subsection;
	
	protected int currentLevel = 0;

	/**
	 * Count preference part, stored by bindSensorsCount so that widgetSelected can write to it; it
	 * stays null until binding has run.
	 */
	protected LLSSensorsCount llsbean;
	
	public LLSSensors() {
		this(DEFAULT_SENSORS_COUNT);
	}

	public LLSSensors(int maxSensorsCount) {
		super();
		this.maxSensorsCount = maxSensorsCount;
	}
	
	/**
	 * Stores both combos in fields that the bind methods use, so this must run before
	 * bindControls.
	 */
	protected void createControls(FormToolkit toolkit, Composite parent) {
		section = builder.createSection(TITLE, toolkit, parent);
		final Composite client = builder.createSectionClient(section, toolkit);

		builder.addTitleLabel(COUNTER, client, toolkit);
		cbSensorsCount = builder.addCombo(client, toolkit, 33);
		cbSensorsCount.setToolTipText(COUNTER_TT);

		builder.addTitleLabel(FILTRATION, client, toolkit);
		cbFilter = builder.addCombo(client, toolkit);
		cbFilter.setToolTipText(FILTRATION_TT);

		section.setClient(client);
		
		HelpView
		.setupHelp(new Control[] { section, client }, "editors/LLSSensors"); //$NON-NLS-1$
	}

	/**
	 * The type step may add zero, one or two bindings to visibleBindings, depending on where a
	 * NullPointerException stops it.
	 */
	protected void bindControls(PartsContainer preferences, MonitoringData data) {
		bindSensorsCount(preferences);
		bindFilter(preferences);
		bindType(preferences, data);
	}

	@SuppressWarnings("unchecked")
	protected void bindSensorsCount(PartsContainer preferences) {
		llsbean = preferences.getPart(LLSSensorsCount.class);
		final Int2ObjectMap counts = new Int2ObjectOpenHashMap();
		// The bound is maxSensorsCount + 1 so the maximum itself is a choice; with the default 4
		// the map holds keys 0, 1, 2, 3 and 4, each labelled with its own digits.
		for (int i = 0; i < maxSensorsCount + 1; i++) {
			counts.put(i, String.valueOf(i));
		}
		// Uses the binder's commit variant, unlike the filter and type bindings in this class.
		final Binding binding = binder.bindWithCommit(cbSensorsCount, counts,
				llsbean, "value"); //$NON-NLS-1$
		visibleBindings.add(binding);
	}

	@SuppressWarnings("unchecked")
	protected void bindFilter(PartsContainer preferences) {
		Int2ObjectMap filtersMap = createFilterMap();
		FilterPeriod periodBean = preferences.getPart(FilterPeriod.class);
		final Binding binding = binder.bindWithoutCommit(cbFilter, filtersMap,
				periodBean, "value"); //$NON-NLS-1$
		visibleBindings.add(binding);
	}

	/**
	 * Keys are the stored filter values and values are the localized labels; a new map is built on
	 * each call, and subclasses can override this method to change the choices.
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
	
	/**
	 * Binds tankVolume to txtVolume with 0 and 10000 passed as bounds. It then binds txtCurrent to
	 * a presentation bean built from sensor 0 and the same tankVolume, so the label follows both
	 * the reading and the volume.
	 */
	protected void bindType(PartsContainer preferences, MonitoringData data){
		try{
			final ExtStnParameters parametersBean = preferences.getPart(ExtStnParameters.class);
			final LLSDigitalContainer llsDigitalBean = data.getUniversalMonitoring().getPart(LLSDigitalContainer.class);
			final Binding binding = binder.bindWithoutCommit(txtVolume, parametersBean, "tankVolume", 0, 10000);
			visibleBindings.add(binding);
			
			// Only sensor index 0 feeds the current-level label, whatever count is chosen.
			final LLSDigitalInfo sensor1 = llsDigitalBean.getSensor(0);
			final Binding binding2 = binder.bindWithoutCommit(txtCurrent, 
					new LLSSensorPresentations(binder, sensor1, "value", parametersBean, "tankVolume"), "presentation");
			visibleBindings.add(binding2);
		}catch(NullPointerException npe){
			// monitoring data or its parts are not available yet
		}
		
	}
	
	
	
	/**
	 * Listener support for this editor's own bound properties, separate from the one inside
	 * LLSSensorPresentations.
	 */
	protected PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(
			this);

	public void addPropertyChangeListener(PropertyChangeListener listener) {
		propertyChangeSupport.addPropertyChangeListener(listener);
	}

	public void removePropertyChangeListener(PropertyChangeListener listener) {
		propertyChangeSupport.removePropertyChangeListener(listener);
	}
	
	/**
	 * Adapter bean that combines a raw reading and a volume into a scaled integer and its text.
	 * Both inputs arrive through the binder, and a change to either one refires value and then
	 * presentation, so a label bound to presentation stays current.
	 */
	public static class LLSSensorPresentations{
		private PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);
		private String presentation = ""; //$NON-NLS-1$
		private int value;
		private int rawValue;
		/**
		 * Starts at 100, so before a volume is bound, raw 4095 gives 100 and raw 2048 gives 50.
		 */
		private int volume = 100;
		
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
			// Logs the same formula that the lines below apply.
			Funcs.debugInfo(this, "level (" +value + " * volume=" + getVolume() + " / 4095) = " + value * getVolume() / 4095);
			final PropertyChangeSupport propertyChangeSupport = this.propertyChangeSupport;
			// Keeps the unscaled reading so that setVolume can rescale it later.
			this.rawValue = value;
			final int oldValue = this.value;
			// Integer scaling: raw 2048 with volume 100 gives 204800 / 4095 = 50, with the
			// fraction dropped, and raw 4095 gives exactly the volume.
			final int newValue = this.value = (value * getVolume()) / 4095;
			propertyChangeSupport.firePropertyChange("value", oldValue, newValue); //$NON-NLS-1$
			// The presentation is refreshed on every value change; a volume change rescales the
			// last raw level through this method.
			updatePresentation();
		}
		
		@SuppressWarnings("boxing")
		private void updatePresentation() {
			// The presentation is the scaled integer in plain decimal, with no unit or fraction.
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

	/**
	 * Writes the count combo's selection index directly as the count value; if binding has not yet
	 * stored both references, they are only logged.
	 */
	@Override
	public void widgetSelected(SelectionEvent e) {
		if( llsbean != null && cbSensorsCount != null ){
			llsbean.setValue( cbSensorsCount.getSelectionIndex() );
		}else{
			Funcs.SystemOut(this, "llsbean = " + llsbean + " cbSensorsCount = " + cbSensorsCount);
		}
	}

	/**
	 * A default selection needs no action.
	 */
	public void widgetDefaultSelected(SelectionEvent e) {
	}
}
