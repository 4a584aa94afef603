/*
 * Shows an on/off choice for one universal input and owns a UniversalInputMode for the same input,
 * whose expanded section stands for the on state. Picking an entry in the combo expands or
 * collapses that mode editor. The turnedOn property, bound to the stored preference, reads and
 * writes the same expanded state, so no separate flag is kept. init must run after createControls,
 * because it initialises the mode editor made there. Commit passes on to the mode editor, which
 * does nothing while collapsed, and validation checks the mode editor only while the input is on.
 */
package ru.evvalix.configurator.terminal.workflow.editors.newuniversal;

import it.unimi.dsi.fastutil.ints.Int2ObjectMap;
import it.unimi.dsi.fastutil.ints.Int2ObjectOpenHashMap;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.forms.widgets.FormToolkit;

import ru.evvalix.configurator.help.HelpView;
import ru.evvalix.configurator.terminal.workflow.configs.Gen1TerminalUtils;
import ru.evvalix.configurator.terminal.workflow.configs.IGen1TerminalConfig;
import ru.evvalix.configurator.terminal.workflow.editors.AbstractEditor;
import ru.evvalix.configurator.terminal.workflow.monitors.MonitoringData;
import ru.evvalix.configurator.terminal.workflow.preferences.LlsDataSource;
import ru.evvalix.configurator.terminal.workflow.preferences.UniversalInputPreference;
import ru.evvalix.configurator.terminal.workflow.preferences.UniversalPreferences;
import ru.evvalix.configurator.terminal.workflow.preferences.lls.LLSType;
import ru.evvalix.configurator.terminal.workflow.universalcommand.PartsContainer;
import ru.evvalix.configurator.utils.shared.I18n;

public class UniversalInputOnOff extends AbstractEditor implements SelectionListener {
	private final static String ON = I18n.getMessageForKey("Common.On.Long");
	private final static String OFF = I18n.getMessageForKey("Common.Off.Long");
	private final static String NUMBER = I18n.getMessageForKey("nu.UniversalInputOnOff.Number");
	
	private final int uiNumber;
	private final boolean isUniHasAlarmButtonMode;
	private final PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);

	private LlsDataSource type;
	private UniversalInputMode modePart;
	private Combo cbTurnedOn;
	private Composite sectionClient;
	private final IGen1TerminalConfig terminalConfig;
	private final int firmwareVersion;

	public UniversalInputOnOff(int uiNumber, IGen1TerminalConfig config, int firmwareVersion) {
		this.uiNumber = uiNumber;
		this.terminalConfig = config;
		this.firmwareVersion = firmwareVersion;
		this.isUniHasAlarmButtonMode = Gen1TerminalUtils.isUniHasAlarmButtonMode(config);
		@SuppressWarnings("unused")
		boolean hasMultiplexUni = Gen1TerminalUtils.hasMultiplexUni(config);
	}

	protected void createControls(FormToolkit tk, Composite parent) {
		section = builder.createSubSection(tk, parent);

		section.clientVerticalSpacing = 0;
		
		sectionClient = builder.createSectionClient(section, tk);

		// The label shows the input number one-based, so input 0 reads as 1.
		builder.addTitleLabel(NUMBER + (uiNumber + 1), sectionClient, tk);
		cbTurnedOn = builder.addCombo(sectionClient, tk);
		cbTurnedOn.addSelectionListener(this);
		// Created here but initialised only in init, on the same parent.
		modePart = new UniversalInputMode(uiNumber, terminalConfig, firmwareVersion);

		section.setClient(sectionClient);

		HelpView.setupHelp(new Control[] { section, sectionClient }, "editors/UniversalInputOnOff");
	}

	@Override
	public void init(FormToolkit toolkit, Composite parent, PartsContainer preferences, MonitoringData monData) {
		super.init(toolkit, parent, preferences, monData);

		modePart.init(toolkit, parent, preferences, monData);
		bindThis(preferences);
	}

	private void bindThis(PartsContainer preferences) {
		UniversalPreferences obj = preferences.getPart(UniversalPreferences.class);
		UniversalInputPreference univ = obj.getSensor(uiNumber);

		binder.bindWithoutCommit(this, "turnedOn", univ, "turnedOn");
		LLSType lls = preferences.getPart(LLSType.class);
		binder.bindWithoutCommit(this, "type", lls, "value");
		
		// Applies the analog lock for input 0 at once, instead of waiting for the binding to
		// report a type.
		if ((lls.getValue() == LlsDataSource.ANALOG_LLS) && (uiNumber == 0))
			setType(lls.getValue());
	}

	@Override
	protected void bindControls(PartsContainer preferences, MonitoringData monData) {
		UniversalPreferences obj = preferences.getPart(UniversalPreferences.class);
		Int2ObjectMap<String> hash = new Int2ObjectOpenHashMap<String>();
		// Index 0 is off and index 1 is on, the same values that setTurnedOn and getTurnedOn use.
		hash.put(0, OFF);
		hash.put(1, ON);
		visibleBindings.add(binder.bindWithoutCommit(cbTurnedOn, hash, obj.getSensor(uiNumber), "turnedOn"));
	}

	public void addPropertyChangeListener(String propertyName, PropertyChangeListener listener) {
		this.propertyChangeSupport.addPropertyChangeListener(propertyName, listener);
	}

	public void addPropertyChangeListener(PropertyChangeListener listener) {
		this.propertyChangeSupport.addPropertyChangeListener(listener);
	}

	public void removePropertyChangeListener(PropertyChangeListener listener) {
		this.propertyChangeSupport.removePropertyChangeListener(listener);
	}

	public void removePropertyChangeListener(String propertyName, PropertyChangeListener listener) {
		this.propertyChangeSupport.removePropertyChangeListener(propertyName, listener);
	}

	public LlsDataSource getType() {
		return this.type;
	}

	public void setType(LlsDataSource type) {
		// Without alarm-button mode, an analog level sensor on input 0 forces the input on in
		// analog mode and locks the combo. setAnalog already leaves the mode section expanded, so
		// getTurnedOn reads 1, in step with the combo.
		if ((!this.isUniHasAlarmButtonMode) && (type == LlsDataSource.ANALOG_LLS) && (this.uiNumber == 0)) {
			this.modePart.setAnalog();
			this.cbTurnedOn.select(1);
			this.cbTurnedOn.setEnabled(false);
		} else
			this.cbTurnedOn.setEnabled(true);
	}

	public void commit() {
		// The mode editor returns early when collapsed, so a turned-off input commits only this
		// editor's own bindings.
		super.commit();
		this.modePart.commit();
	}

	public void setVisible(boolean visible) {
		this.section.setExpanded(visible);
	}

	public boolean isVisible() {
		return this.section.isExpanded();
	}

	public void widgetSelected(SelectionEvent e) {
		// The selection index doubles as the turnedOn value, 0 or 1.
		setTurnedOn(this.cbTurnedOn.getSelectionIndex());
	}

	public void widgetDefaultSelected(SelectionEvent e) {
	}

	public void setTurnedOn(int turnedOn) {
		this.modePart.setVisible(turnedOn == 1);
	}

	public boolean isValid() {
		boolean isValid = super.isValid();
		if (!isValid)
			return isValid;

		// A turned-off input is valid whatever its mode settings hold.
		return modePart.isVisible() ? modePart.isValid() : true;
	}

	public int getTurnedOn() {
		return this.modePart.isVisible() ? 1 : 0;
	}
}
