/*
 * Edits the fuel-level sensor source for terminals described by the profi2 and optim2 flags. A
 * combo bound to the LLSType preference offers all five sources, and an LLSSensorsSubSection2
 * owned here holds the dependent controls. createControls builds both; init initialises the
 * subsection and binds this editor's sensorType property to the same preference without commit. On
 * each selection, widgetSelected pushes the chosen type into the subsection and the preference.
 * For a digital source it asks the RS485/RS232 preferences to check the configuration, and for
 * frequency, CAN and analog sources it forces LLSSensorsCount to 1.
 */
package ru.evvalix.configurator.terminal.workflow.editors;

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
import ru.evvalix.configurator.terminal.workflow.preferences.LlsDataSource;
import ru.evvalix.configurator.terminal.workflow.preferences.RS485n232prefs;
import ru.evvalix.configurator.terminal.workflow.preferences.lls.LLSSensorsCount;
import ru.evvalix.configurator.terminal.workflow.preferences.lls.LLSType;
import ru.evvalix.configurator.terminal.workflow.universalcommand.PartsContainer;
import ru.evvalix.configurator.utils.Funcs;
import ru.evvalix.configurator.utils.shared.I18n;

public class LLSSensorsComposite2 extends AbstractEditor implements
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

	private LLSSensorsSubSection2 sensorsEditor;
	private Composite sectionClient;
	private Combo cbSensorType;


	private final int maxSensorsCount;
	private final boolean profi2;
	private final boolean optim2;

	
	private LLSType llsBean;


	/**
	 * profi2 and optim2 are read only in widgetSelected, where they pick the arguments passed to
	 * checkLLSonRS.
	 */
	public LLSSensorsComposite2(int maxSensorsCount, boolean profi2, boolean optim2) {
		this.maxSensorsCount = maxSensorsCount;
		this.profi2 = profi2;
		this.optim2 = optim2;
	}

	@Override
	protected void bindControls(PartsContainer preferences, MonitoringData data) {
		final EnumMap<LlsDataSource, String> captionMap = getCaptionMap();
		llsBean = preferences.getPart(LLSType.class);
		Binding b = binder.<LlsDataSource> bindWithCommit(
				cbSensorType, captionMap, LlsDataSource.class, llsBean, "value");
		this.visibleBindings.add(b);
	}

	private EnumMap<LlsDataSource, String> getCaptionMap() {
		// Unlike LLSSensorsComposite, DIGITAL_LLS is always offered here; EnumMap yields the
		// entries in enum declaration order.
		final EnumMap<LlsDataSource, String> captionMap = new EnumMap<LlsDataSource, String>(
				LlsDataSource.class);
		captionMap.put(LlsDataSource.DIGITAL_LLS, COMBO_0);
		captionMap.put(LlsDataSource.FREQ_LLS_AF, COMBO_1);
		captionMap.put(LlsDataSource.ANALOG_LLS, COMBO_2);
		captionMap.put(LlsDataSource.CAN, COMBO_3);
		captionMap.put(LlsDataSource.OFF, COMBO_4);
		return captionMap;
	}

	private void bindThis(PartsContainer preferences) {
		// The sensorType property resolves through getSensorType and setSensorType, so it reads
		// from the subsection and writes to both the subsection and llsBean.
		binder.bindWithoutCommit(this, "sensorType", preferences
				.getPart(LLSType.class), "value");
	}

	@Override
	public void commit() {
		super.commit();
		// Subsection values are committed only while the subsection reports itself visible.
		if (sensorsEditor.isVisible())
			this.sensorsEditor.commit();
	}

	@Override
	protected void createControls(FormToolkit toolkit, Composite parent) {
		section = builder.createSection(TITLE, toolkit, parent);
		sectionClient = builder.createSectionClient(section, toolkit);
		builder.addTitleLabel(TYPE, sectionClient, toolkit);
		cbSensorType = builder.addCombo(sectionClient, toolkit);
		cbSensorType.addSelectionListener(this);
		sensorsEditor = new LLSSensorsSubSection2(maxSensorsCount, this);
		section.setClient(sectionClient);
		final Control[] ctrls = { section, sectionClient };
		HelpView.setupHelp(ctrls, "editors/LLSSensorsComposite2");
	}

	public LlsDataSource getSensorType() {
		return sensorsEditor.getType();
	}

	@Override
	public void init(FormToolkit toolkit, Composite parent,
			PartsContainer preferences, MonitoringData data) {
		super.init(toolkit, parent, preferences, data);
		// The subsection is laid out inside sectionClient, which createControls built.
		this.sensorsEditor.init(toolkit, sectionClient, preferences, data);

		this.bindThis(preferences);
	}

	public void setSensorType(final LlsDataSource type) {
		sensorsEditor.setType(type);
		llsBean.setValue(type);
	}

	public void widgetDefaultSelected(SelectionEvent e) {
		// no default operations
	}

	public void widgetSelected(SelectionEvent e) {
		// The type is taken from llsBean, not from the combo text.
		final LlsDataSource type = llsBean.getValue();
		this.setSensorType(type);
		// The RS check runs only for DIGITAL_LLS with a stored count above 0.
		if (type==LlsDataSource.DIGITAL_LLS && preferences.getPart(LLSSensorsCount.class).getValue() > 0) {
			// Let the RS485/RS232 settings check the digital LLS configuration
			boolean isP2 = false;
			int idx = 0;
			// profi2 wins when both flags are set. profi2 and optim2 both true give (true, 1),
			// optim2 alone gives (true, 2), and neither gives (false, 0).
			if (profi2 || optim2) {
				isP2 = true;
			}
			if (profi2) {
				idx = 1;
			} else if (optim2) {
				idx = 2;
			}
			preferences.getPart(RS485n232prefs.class).checkLLSonRS(isP2, idx);
		}
		// These three sources write a count of 1, overriding any earlier value; DIGITAL_LLS and
		// OFF leave the stored count unchanged.
		if (type==LlsDataSource.FREQ_LLS_AF || type == LlsDataSource.CAN || type == LlsDataSource.ANALOG_LLS) {
			Funcs.SystemOut(this, "Going to set LLSSensorsCount = 1");
			this.preferences.getPart(LLSSensorsCount.class).setValue(1);
		}

	}
	
}
