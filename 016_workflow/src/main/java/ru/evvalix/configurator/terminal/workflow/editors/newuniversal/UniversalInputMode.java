/*
 * Edits the operating mode of one universal input, chosen by uiNumber, and its optional 1-Wire
 * flag. createControls builds the mode combo and registers one part per mode. It also adds a
 * 1-Wire checkbox when the firmware is 142 or later and there are more than two inputs. The parts
 * are registered in the same order that bindControls labels the combo entries, so a combo index,
 * the stored mode value and the shown part's index all match. Selection events and the binder both
 * drive setMode and setOneWire, and property change events keep the checkbox state and its enabled
 * flag in step. The section's expanded state stands for whether the input is turned on, and a
 * collapsed section commits nothing.
 */
package ru.evvalix.configurator.terminal.workflow.editors.newuniversal;

import it.unimi.dsi.fastutil.ints.Int2ObjectMap;
import it.unimi.dsi.fastutil.ints.Int2ObjectOpenHashMap;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import org.eclipse.core.databinding.Binding;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.forms.widgets.FormToolkit;

import ru.evvalix.configurator.help.HelpView;
import ru.evvalix.configurator.terminal.workflow.configs.Gen1TerminalUtils;
import ru.evvalix.configurator.terminal.workflow.configs.IGen1TerminalConfig;
import ru.evvalix.configurator.terminal.workflow.editors.AbstractEditor;
import ru.evvalix.configurator.terminal.workflow.editors.PartsCollection;
import ru.evvalix.configurator.terminal.workflow.editors.newuniversal2.Alarm;
import ru.evvalix.configurator.terminal.workflow.editors.newuniversal2.Analog;
import ru.evvalix.configurator.terminal.workflow.editors.newuniversal2.Freq;
import ru.evvalix.configurator.terminal.workflow.editors.newuniversal2.Impulse;
import ru.evvalix.configurator.terminal.workflow.monitors.MonitoringData;
import ru.evvalix.configurator.terminal.workflow.preferences.LlsDataSource;
import ru.evvalix.configurator.terminal.workflow.preferences.UniversalInputPreference;
import ru.evvalix.configurator.terminal.workflow.preferences.UniversalPreferences;
import ru.evvalix.configurator.terminal.workflow.preferences.lls.LLSType;
import ru.evvalix.configurator.terminal.workflow.universalcommand.PartsContainer;
import ru.evvalix.configurator.utils.Funcs;
import ru.evvalix.configurator.utils.shared.I18n;

public class UniversalInputMode extends AbstractEditor implements SelectionListener {
	/**
	 * Combo labels are listed in the order of the mode indices they are shown at.
	 */
	private final static String MODE = I18n.getMessageForKey("nu.UniversalInputMode.Mode");
	private final static String COMBO_ANALOG = I18n.getMessageForKey("nu.UniversalInputMode.Combo.0");
	private final static String COMBO_POTENTIAL = I18n.getMessageForKey("nu.UniversalInputMode.Combo.1");
	private final static String COMBO_IMPULSIVE = I18n.getMessageForKey("nu.UniversalInputMode.Combo.2");
	private final static String COMBO_ALARM_BUTTON = I18n.getMessageForKey("nu.UniversalInputMode.Combo.3");
	private final static String COMBO_FREQUENCY = I18n.getMessageForKey("nu.UniversalInputMode.Combo.4");
	private final static String COMBO_MULTIPLIER = I18n.getMessageForKey("nu.UniversalInputMode.Combo.5");
	private final static String ONE_WIRE = I18n.getMessageForKey("nu.UniversalInputMode.1wire");

	/**
	 * Zero-based input index; input 0 and input 3 get special handling below.
	 */
	private final int uiNumber;
	private final int numOfUniInputs;
	private final boolean isUniHasAlarmButtonMode;
	private final boolean hasMultiplexUni;
	private final int firmwareVersion;

	/**
	 * Mode parts in combo order; the one shown is the current mode, and its index is what getMode
	 * returns.
	 */
	private final PartsCollection parts = new PartsCollection();
	private Composite sectionClient;
	private Combo cbMode;
	private Button chck1Wire;
	private LlsDataSource type;
	/**
	 * Holds 0 or 1 as stored in the preference bean, and oneWireBoolean mirrors it for the
	 * checkbox selection binding.
	 */
	private int oneWire;
	private boolean oneWireBoolean;
	private UniversalPreferences inputs;
	private boolean showIfLlsUI;
	private boolean showIfOneWire;
	private Binding modeBinder;
	private UniversalInputPreference bean;

	private final PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);

	public UniversalInputMode(int uiNumber, IGen1TerminalConfig config, int firmwareVersion) {
		this.uiNumber = uiNumber;
		this.numOfUniInputs = config.getNumOfUniInputs();
		this.firmwareVersion = firmwareVersion;
		this.isUniHasAlarmButtonMode = Gen1TerminalUtils.isUniHasAlarmButtonMode(config);
		this.hasMultiplexUni = Gen1TerminalUtils.hasMultiplexUni(config);
	}

	@Override
	protected void createControls(FormToolkit tk, Composite parent) {
		section = builder.createSubSection(tk, parent);
		section.clientVerticalSpacing = -3;
		sectionClient = builder.createSectionClient(section, tk);

		// Older firmware, or a terminal with two or fewer inputs, gets no checkbox, so chck1Wire
		// stays null and 1-Wire is set to off.
		if (firmwareVersion >= 142) {
			if (numOfUniInputs > 2) {
				builder.addTitleLabel(ONE_WIRE, sectionClient, tk);
				chck1Wire = builder.addCheckBox(sectionClient, tk);
				chck1Wire.addSelectionListener(this);
			} else
				setOneWire(0);
		} else
			setOneWire(0);

		builder.addTitleLabel(MODE, sectionClient, tk);
		cbMode = builder.addCombo(sectionClient, tk);
		cbMode.addSelectionListener(this);
		// Part order must match the combo labels built in bindControls. Without alarm-button mode
		// it is Analog 0, Potential 1, Impulse 2, Freq 3 and, on input 3 with multiplex support,
		// Multiplex 4. With alarm-button mode, Alarm takes 3 and the later parts move up by one.
		parts.addPart(new Analog(uiNumber));
		parts.addPart(new Potential(uiNumber));
		parts.addPart(new Impulse(uiNumber));
		if (isUniHasAlarmButtonMode)
			parts.addPart(new Alarm(uiNumber));
		parts.addPart(new Freq(uiNumber));
		if ((hasMultiplexUni) && (uiNumber == 3))
			parts.addPart(new Multiplex(uiNumber));

		section.setClient(sectionClient);

		HelpView.setupHelp(new Control[] { section, sectionClient }, "editors/UniversalInputMode");
	}

	@Override
	public void init(FormToolkit tk, Composite parent, PartsContainer preferences, MonitoringData monData) {
		super.init(tk, parent, preferences, monData);

		// Parts are created inside sectionClient, which createControls makes. The editor's own
		// mode property is then bound to the stored mode of this input.
		parts.initAll(tk, sectionClient, preferences, monData);
		UniversalPreferences obj = preferences.getPart(UniversalPreferences.class);
		UniversalInputPreference univ = obj.getSensor(uiNumber);

		binder.bindWithoutCommit(this, "mode", univ, "mode");
	}

	@Override
	protected void bindControls(PartsContainer preferences, MonitoringData monData) {
		this.inputs = preferences.getPart(UniversalPreferences.class);
		// Keys are combo indices taken from a running counter, so an optional entry shifts every
		// entry after it, exactly as the parts list does.
		Int2ObjectMap<String> hash = new Int2ObjectOpenHashMap<String>();
		int i = 0;
		hash.put(i++, COMBO_ANALOG);
		hash.put(i++, COMBO_POTENTIAL);
		hash.put(i++, COMBO_IMPULSIVE);
		if (isUniHasAlarmButtonMode) {
			hash.put(i++, COMBO_ALARM_BUTTON);
		}
		hash.put(i++, COMBO_FREQUENCY);
		if ((hasMultiplexUni) && (uiNumber == 3)) {
			hash.put(i++, COMBO_MULTIPLIER);
			// A multiplexed input 3 takes as its precision the sum of the precisions of inputs 0
			// and 1; for example, 2 and 3 give 5.
			this.inputs.getSensor(3).setPrecision(this.inputs.getSensor(0).getPrecision() + this.inputs.getSensor(1).getPrecision());
		}

		hash.put(2, COMBO_IMPULSIVE);

		this.modeBinder = binder.bindWithCommit(cbMode, hash, this.inputs.getSensor(uiNumber), "mode");
		visibleBindings.add(modeBinder);

		this.bean = preferences.getPart(UniversalPreferences.class).getSensor(uiNumber);
		// This is the same test that decides whether the checkbox is created, so chck1Wire is
		// non-null inside it.
		if ((this.numOfUniInputs > 2) && (this.firmwareVersion >= 142)) {
			binder.bindProperties(this, "oneWire", this.bean, "oneWire");
			binder.bindSelection(this.chck1Wire, this, "oneWireBoolean");
		}
		LLSType lls = preferences.getPart(LLSType.class);
		binder.bindWithoutCommit(this, "type", lls, "value");
		// The checkbox is enabled only while showIfLlsUI is true, which setType maintains.
		if (this.chck1Wire != null)
			binder.bindEnabled(this.chck1Wire, this, "showIfLlsUI");
	}

	public void commit() {
		// A collapsed, turned-off input commits neither its own bindings nor its mode part.
		if (!isVisible())
			return;

		super.commit();
		this.parts.getVisiblePart().commit();
	}

	public void setVisible(boolean visible) {
		this.section.setExpanded(visible);
	}

	public boolean isVisible() {
		return this.section.isExpanded();
	}

	public void widgetSelected(SelectionEvent evt) {
		if (evt.getSource() instanceof Combo) {
			// Input 3 applies a new mode only while inputs 0 and 1 are in mode 0 and input 3
			// itself is in mode 4. Choosing index 4 in any other state shows an error and puts the
			// combo back on the index of the part currently shown.
			if (uiNumber == 3) {

				if ((this.inputs.getSensor(0).getMode() == 0) && (this.inputs.getSensor(1).getMode() == 0)
						&& (this.inputs.getSensor(3).getMode() == 4)) {
					setMode(this.cbMode.getSelectionIndex());
					this.inputs.getSensor(3).setPrecision(
							this.inputs.getSensor(0).getPrecision() + this.inputs.getSensor(1).getPrecision());
				} else if (((Combo) evt.getSource()).getSelectionIndex() == 4) {
					Funcs.errorMsg(I18n.getMessageForKey("nu.UniversalInputMode.Multiplex.Error"));
					this.cbMode.select(getMode());
				}
			} else {
				setMode(this.cbMode.getSelectionIndex());
			}
		} else if ((evt.getSource() instanceof Button) && (this.chck1Wire != null))
			setOneWire(this.chck1Wire.getSelection() ? 1 : 0);
	}

	public void setMode(int mode) {
		parts.safeSetVisiblePart(mode);
	}

	/**
	 * The reported mode is the index of the part shown, not a separately stored value.
	 */
	public int getMode() {
		return parts.getVisiblePartIndex();
	}

	public void widgetDefaultSelected(SelectionEvent event) {
	}

	public boolean isValid() {
		boolean isValid = super.isValid();
		if (!isValid)
			return isValid;

		// With no part shown there is nothing more to check, so the result stays true.
		return parts.getVisiblePart() != null ? parts.getVisiblePart().isValid() : true;
	}

	public boolean isChanged() {
		if (super.isChanged())
			return true;
		return this.parts.isChanged();
	}

	public LlsDataSource getType() {
		return this.type;
	}

	public void setAnalog() {
		// The binding then revalidates the combo's index 0. The section ends up expanded whatever
		// its state was before.
		this.cbMode.select(0);
		this.modeBinder.validateTargetToModel();
		setMode(0);

		setVisible(false);
		setVisible(true);
	}

	public void setType(LlsDataSource type) {
		// Without alarm-button support, an analog level sensor on input 0 clears 1-Wire and
		// disables its checkbox through the showIfLlsUI binding.
		if ((!this.isUniHasAlarmButtonMode) && (type == LlsDataSource.ANALOG_LLS) && (this.uiNumber == 0)) {
			setOneWireBoolean(false);
			setShowIfLlsUI(false);
		} else
			setShowIfLlsUI(true);
	}

	public int getOneWire() {
		return this.oneWire;
	}

	public void setOneWire(int oneWire) {
		// An analog level sensor on input 0 overrides the requested value: the checkbox is
		// disabled, and the value is still stored at the end of the method.
		if ((preferences.getPart(LLSType.class).getValue() == LlsDataSource.ANALOG_LLS) && (uiNumber == 0)) {
			setShowIfOneWire(false);
			if (this.chck1Wire != null)
				this.chck1Wire.setEnabled(false);
		} else if (oneWire == 1) {
			setMode(0);
			this.bean.setMode(0);
			this.cbMode.select(0);
			setShowIfOneWire(false);
			if (this.chck1Wire != null) {
				this.chck1Wire.setEnabled(true);
				this.chck1Wire.setSelection(true);
			}

		} else if (oneWire == 0) {
			setShowIfOneWire(true);
			if (this.chck1Wire != null)
				this.chck1Wire.setSelection(false);
		}

		setOneWireBoolean(oneWire == 1);
		// The old value is read before the assignment in the argument list, so listeners get the
		// previous and the new value. No event fires when the two are equal.
		this.propertyChangeSupport.firePropertyChange("oneWire", this.oneWire, this.oneWire = oneWire);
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

	/**
	 * Read by the enabled binding on the 1-Wire checkbox.
	 */
	public boolean isShowIfLlsUI() {
		return this.showIfLlsUI;
	}

	public void setShowIfLlsUI(boolean showIfLlsUI) {
		this.propertyChangeSupport.firePropertyChange("showIfLlsUI", this.showIfLlsUI, this.showIfLlsUI = showIfLlsUI);
	}

	public boolean isShowIfOneWire() {
		return this.showIfOneWire;
	}

	public void setShowIfOneWire(boolean showIfOneWire) {
		this.propertyChangeSupport.firePropertyChange("showIfOneWire", this.showIfOneWire,
				this.showIfOneWire = showIfOneWire);
	}

	public boolean isOneWireBoolean() {
		return this.oneWireBoolean;
	}

	public void setOneWireBoolean(boolean oneWireBoolean) {
		this.propertyChangeSupport.firePropertyChange("oneWireBoolean", this.oneWireBoolean,
				this.oneWireBoolean = oneWireBoolean);
	}
}
