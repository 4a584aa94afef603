/*
 * Edits which source feeds the fuel-level sensor readings. A combo bound to the LLSType preference
 * chooses the source, and an LLSSensorsSubSection owned by this editor shows the count, filter and
 * tank-volume controls that fit it. createControls builds the combo and the subsection. init
 * initialises the subsection, then applies OFF when LLSSensorsCount is 0 and the stored type
 * otherwise. Each combo selection and each setSensorCount call runs applyZeroCheck, which shows or
 * hides the subsection, pushes the type into both subsection and preference, and may show notices.
 * Changes of uniHasAlarm and sensorCount are announced to listeners through propertyChangeSupport.
 */
package ru.evvalix.configurator.terminal.workflow.editors;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.EnumMap;

import org.eclipse.core.databinding.Binding;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.forms.widgets.FormToolkit;

import ru.evvalix.configurator.help.HelpView;
import ru.evvalix.configurator.terminal.workflow.monitors.MonitoringData;
import ru.evvalix.configurator.terminal.workflow.preferences.AlertButton;
import ru.evvalix.configurator.terminal.workflow.preferences.LlsDataSource;
import ru.evvalix.configurator.terminal.workflow.preferences.UniversalPreferences;
import ru.evvalix.configurator.terminal.workflow.preferences.lls.LLSSensorsCount;
import ru.evvalix.configurator.terminal.workflow.preferences.lls.LLSType;
import ru.evvalix.configurator.terminal.workflow.universalcommand.PartsContainer;
import ru.evvalix.configurator.utils.Funcs;
import ru.evvalix.configurator.utils.shared.I18n;

public class LLSSensorsComposite extends AbstractEditor implements
		SelectionListener {

	// GUI Strings
	private static final String TITLE = I18n
			.getMessageForKey("LLSSensorsComposite.Title");
	private static final String TYPE = I18n
			.getMessageForKey("LLSSensorsComposite.Type");
	
	private static final String COMBO_0 = I18n
			.getMessageForKey("LLSSensorsComposite.Combo.0");
	private static final String COMBO_1 = I18n
			.getMessageForKey("LLSSensorsComposite.Combo.1");
	private static final String COMBO_2 = I18n
			.getMessageForKey("LLSSensorsComposite.Combo.2");
	private static final String COMBO_3 = I18n
			.getMessageForKey("LLSSensorsComposite.Combo.3");
	private static final String COMBO_4 = I18n
			.getMessageForKey("LLSSensorsComposite.Combo.4");

	// GUI Compontnts

	private LLSSensorsSubSection sensorsEditor;
	private Composite sectionClient;
	private Combo cbSensorType;
		
	private LLSType llsBean;
	/**
	 * When true, the digital source is left out of the combo, and the subsection receives the same
	 * flag.
	 */
	private boolean uniHasAlarm;
	private final int maxSensorsCount;
	/**
	 * Last count passed to setSensorCount; starts at 0 and is changed nowhere else.
	 */
	private int sensorCount = 0;


	public LLSSensorsComposite(boolean uniHasAlarm, int maxSensorsCount) {
		// Runs after the field initialisers, so propertyChangeSupport already exists even though
		// it is declared further down. No listener can be attached yet, so this first event
		// reaches nobody.
		this.setUniHasAlarm(uniHasAlarm);
		this.maxSensorsCount = maxSensorsCount;
	}

	@Override
	protected void bindControls(PartsContainer preferences, MonitoringData data) {
		final EnumMap<LlsDataSource, String> captionMap = getCaptionMap();
		llsBean = preferences.getPart(LLSType.class);
		Binding b = binder.<LlsDataSource> bindWithCommit(
				cbSensorType, captionMap, LlsDataSource.class, llsBean, "value");

		// Applies the stored type with check false, so the subsection follows the preference on
		// load without any notice popping up.
		applyZeroCheck(llsBean.getValue(), false);

		visibleBindings.add(b);
	}

	private EnumMap<LlsDataSource, String> getCaptionMap() {
		// EnumMap keeps its keys in enum declaration order whatever the insertion order. With
		// uniHasAlarm true the map has four entries (no DIGITAL_LLS); otherwise it has five.
		final EnumMap<LlsDataSource, String> captionMap = new EnumMap<LlsDataSource, String>(
				LlsDataSource.class);
		if (!isUniHasAlarm()) {
			captionMap.put(LlsDataSource.DIGITAL_LLS, COMBO_0);
		}
		captionMap.put(LlsDataSource.FREQ_LLS_AF, COMBO_1);
		captionMap.put(LlsDataSource.ANALOG_LLS, COMBO_2);
		captionMap.put(LlsDataSource.CAN, COMBO_3);
		captionMap.put(LlsDataSource.OFF, COMBO_4);
		return captionMap;
	}

	private void bindThis(PartsContainer preferences) {
	}

	@Override
	public void commit() {
		super.commit();
		// The subsection's isVisible reports whether its section is expanded, so a collapsed
		// subsection (source OFF) does not commit its own values.
		if (sensorsEditor.isVisible())
			this.sensorsEditor.commit();
	}

	@Override
	protected void createControls(FormToolkit toolkit, Composite parent) {
		section = builder.createSection(TITLE, toolkit, parent);
		sectionClient = builder.createSectionClient(section, toolkit);
		// TODO Rename component and field - type, for example,
		// but not cbSensorType
		// SensorsCount is what used for sensors count now
		builder.addTitleLabel(TYPE, sectionClient, toolkit);
		cbSensorType = builder.addCombo(sectionClient, toolkit);
		cbSensorType.addSelectionListener(this);
		sensorsEditor = new LLSSensorsSubSection(maxSensorsCount, isUniHasAlarm(),this);
		section.setClient(sectionClient);
		final Control[] ctrls = { section, sectionClient };
		HelpView.setupHelp(ctrls, "editors/LLSSensorsComposite");
	}

	public LlsDataSource getSensorType() {
		// Answers with the type last given to the subsection, which can differ from llsBean until
		// setSensorType puts them back in step.
		return sensorsEditor.getType();
	}

	@Override
	public void init(FormToolkit toolkit, Composite parent,
			PartsContainer preferences, MonitoringData data) {
		super.init(toolkit, parent, preferences, data);
		// Stored before the count lookup below and before applyZeroCheck, both of which read
		// preferences.
		this.preferences = preferences;
		// The subsection is placed inside sectionClient, which createControls must already have
		// built.
		this.sensorsEditor.init(toolkit, sectionClient, preferences, data);

		bindThis(preferences);


		// A count of 0 overrides whatever type is stored: count 0 with a stored ANALOG_LLS still
		// shows OFF and writes OFF back to llsBean.
		if (preferences.getPart(LLSSensorsCount.class).getValue() == 0) {
			setSensorType(LlsDataSource.OFF);
		} else {
			Funcs.SystemOut(this, "LLSSensorsCount.class.getValue() = "+preferences.getPart(LLSSensorsCount.class).getValue());
			setSensorType(preferences.getPart(LLSType.class).getValue());
		}

	}

	/**
	 * Keeps the subsection and the LLSType preference in step. llsBean is assigned in
	 * bindControls, so this must not run before binding.
	 */
	public void setSensorType(final LlsDataSource type) {
		sensorsEditor.setType(type);
		llsBean.setValue(type);
	}

	public boolean isUniHasAlarm() {
		return uniHasAlarm;
	}

	public void setUniHasAlarm(boolean uniHasAlarm) {
		// The old value is evaluated before the assignment in the third argument, so listeners
		// receive the old value, then the new one. PropertyChangeSupport sends nothing when the
		// two are equal.
		propertyChangeSupport.firePropertyChange("uniHasAlarm",
				this.uniHasAlarm, this.uniHasAlarm = uniHasAlarm);
	}

	public void widgetDefaultSelected(SelectionEvent e) {
		// no default operations
	}

	private void applyZeroCheck(final LlsDataSource type, boolean check) {
		try {
			// Resets to a shown subsection with the volume panel hidden before branching;
			// setSensorType below may reopen the volume panel for ANALOG_LLS.
			sensorsEditor.setVisible(true);
			sensorsEditor.setVolumeVisible(false);
			if (type == LlsDataSource.OFF) {
				// OFF forces the stored count to 0 and hides the whole subsection.
				this.preferences.getPart(LLSSensorsCount.class).setValue(0);
				sensorsEditor.setVisible(false);
				sensorsEditor.setVolumeVisible(false);
			} else {
				setSensorType(type);
				// Notices appear only when check is true; these branches only decide which one.
				// With uniHasAlarm, sensor 0 is tested first: mode 3 with AlertButton above 0
				// gives UIAlert. Otherwise FREQ_LLS_AF with a mode other than 4 gives UI2Freq, and
				// ANALOG_LLS with a mode other than 0 gives UI2Analog. Example for ANALOG_LLS:
				// mode 3 with AlertButton 1 gives UIAlert, mode 2 with AlertButton 0 gives
				// UI2Analog, and mode 0 gives nothing.
				if (isUniHasAlarm() == true) {
					UniversalPreferences p = this.preferences
							.getPart(UniversalPreferences.class);
					if ((type == LlsDataSource.FREQ_LLS_AF)
							|| (type == LlsDataSource.ANALOG_LLS)) {
						if ((p.getSensor(0).getMode() == 3)
								&& this.preferences
										.getPart(AlertButton.class).getValue() > 0) {
							if (check)
								Funcs
										.informMsg(I18n
												.getMessageForKey("LLSSensorsComposite.UIAlert"));
						} else {
							if (type == LlsDataSource.FREQ_LLS_AF) {

								if (p.getSensor(0).getMode() != 4)
									if (check) {
										Funcs
												.informMsg(I18n
														.getMessageForKey("LLSSensorsComposite.UI2Freq"));
									}
							} else if (type == LlsDataSource.ANALOG_LLS
									&& (p.getSensor(0).getMode() != 0)) {
								if (check) {
									Funcs
											.informMsg(I18n
													.getMessageForKey("LLSSensorsComposite.UI2Analog"));
								}
							}

						}
					}
				} else {
					// Without uniHasAlarm no sensor mode is consulted. When check is true,
					// FREQ_LLS_AF always yields UI2Freq and ANALOG_LLS UI2Analog; CAN and
					// DIGITAL_LLS give no notice.
					if (type == LlsDataSource.FREQ_LLS_AF) {
						if (check)

							Funcs
									.informMsg(I18n
											.getMessageForKey("LLSSensorsComposite.UI2Freq"));
					} else if (type == LlsDataSource.ANALOG_LLS && check) {
						Funcs
								.informMsg(I18n
										.getMessageForKey("LLSSensorsComposite.UI2Analog"));
					}
				}
			}
		} catch (Exception e) {
			// Any exception is printed and swallowed, so the selection listener and setSensorCount
			// return normally even when a preference lookup fails.
			e.printStackTrace();
		}
	}

	public void widgetSelected(SelectionEvent e) {
		// Reads the type from llsBean, which the combo binding updates. check is the subsection's
		// active flag, so notices appear only after the subsection has applied a type with its
		// controls built.
		applyZeroCheck(llsBean.getValue(), sensorsEditor.active());

	}
	
	// property change listener staff
	protected PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(
			this);

	/**
	 * add property change listener so others can listen to changing of
	 * the uniHasAlarm and sensorCount properties
	 * 
	 * @param listener
	 */

	public void addPropertyChangeListener(PropertyChangeListener listener) {
		propertyChangeSupport.addPropertyChangeListener(listener);
	}

	public void removePropertyChangeListener(PropertyChangeListener listener) {
		propertyChangeSupport.removePropertyChangeListener(listener);
	}

	/**
	 * @return the sensorCount
	 */
	public int getSensorCount() {
		return sensorCount;
	}

	/**
	 * @param sensorCount
	 *            the sensorCount to set
	 */
	public void setSensorCount(int sensorCount) {
		Funcs.SystemOut(this, "setSensorCount = "+sensorCount);
		// A zero or negative count switches the stored source to OFF before the event is fired.
		if (sensorCount <= 0) {
			this.preferences.getPart(LLSType.class).setValue(LlsDataSource.OFF);
		}
		this.propertyChangeSupport.firePropertyChange("sensorCount", this.sensorCount,
				this.sensorCount = sensorCount);
		// Combo items run from 0 to maxSensorsCount, so the count doubles as the item index: count
		// 3 selects "3".
		this.sensorsEditor.setCbSensorsCount(this.sensorCount);
		// Re-applies the current type without notices; for example, setSensorCount(0) leads
		// applyZeroCheck to hide the subsection when llsBean reads OFF.
		this.applyZeroCheck(this.llsBean.getValue(), false);
	}

}
