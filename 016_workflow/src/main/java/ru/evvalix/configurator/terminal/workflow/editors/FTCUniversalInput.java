/*
 * Edits the settings of a pulse-counting universal input and shows live pulse readings with a fuel
 * value derived from them. createControls builds the form, including read-only Mode and Type
 * combos, and bindControls then wires those widgets to the UniversalInput and FTCFuelCoeff
 * preference parts and to the SpeedImpulseCount monitoring part, so it relies on widgets that
 * createControls has already made. The coefficient combo feeds both the stored FTCFuelCoeff value
 * and this editor's coeff property, whose setter rescales the converter used for the fuel label.
 * The Calibrate link saves preferences and then opens a calibration dialog on the same
 * FTCFuelCoeff part.
 */
package ru.evvalix.configurator.terminal.workflow.editors;

import it.unimi.dsi.fastutil.ints.Int2ObjectMap;
import it.unimi.dsi.fastutil.ints.Int2ObjectOpenHashMap;

import java.beans.PropertyChangeSupport;

import org.eclipse.core.databinding.Binding;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.forms.events.HyperlinkEvent;
import org.eclipse.ui.forms.events.IHyperlinkListener;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.Hyperlink;

import ru.evvalix.configurator.help.HelpView;
import ru.evvalix.configurator.terminal.core.PreferencesSaveProxy;
import ru.evvalix.configurator.terminal.workflow.cellvalidators.DoubleValidator;
import ru.evvalix.configurator.terminal.workflow.dialog.FTCCalibration;
import ru.evvalix.configurator.terminal.workflow.monitoringdata.Monitoring;
import ru.evvalix.configurator.terminal.workflow.monitoringdata.SpeedImpulseCount;
import ru.evvalix.configurator.terminal.workflow.monitors.MonitoringData;
import ru.evvalix.configurator.terminal.workflow.preferences.FTCFuelCoeff;
import ru.evvalix.configurator.terminal.workflow.preferences.UniversalInput;
import ru.evvalix.configurator.terminal.workflow.universalcommand.PartsContainer;
import ru.evvalix.configurator.utils.Funcs;
import ru.evvalix.configurator.utils.shared.I18n;
import ru.evvalix.configurator.utils.shared.converters.IntToStringConverter;
import ru.evvalix.configurator.utils.shared.converters.IntToStringConverterWithMultiply;
import ru.evvalix.configurator.utils.shared.converters.StringToDoubleConverter;

/**
 * "Universal Input" editor for the FTC type of input.
 */
public class FTCUniversalInput extends AbstractEditor implements
		IHyperlinkListener, SelectionListener, KeyListener {

	private static final String ON = I18n.getMessageForKey("Common.On.Long");
	private static final String OFF = I18n.getMessageForKey("Common.Off.Long");
	private static final String TITLE = I18n
			.getMessageForKey("FTCUniversalInput.Title");
	private static final String COUNTER = I18n
			.getMessageForKey("FTCUniversalInput.Counter");
	private static final String MODE = I18n
			.getMessageForKey("FTCUniversalInput.Mode");
	private static final String PLUG_IN = I18n
			.getMessageForKey("FTCUniversalInput.Plug.In");
	private static final String TYPE = I18n
			.getMessageForKey("FTCUniversalInput.Type");
	private static final String TYPE_IMPULSE = I18n
			.getMessageForKey("FTCUniversalInput.Type.Impulse");
	private static final String VOLTAGE_IN = I18n
			.getMessageForKey("FTCUniversalInput.VoltageIn");
	private static final String VOLTAGE_IN_TT = I18n
			.getMessageForKey("FTCUniversalInput.VoltageIn.Tooltip");
	private static final String PULLUP = I18n
			.getMessageForKey("FTCUniversalInput.Pullup");
	private static final String PULLUP_TT = I18n
			.getMessageForKey("FTCUniversalInput.Pullup.Tooltip");
	private static final String IMP_COUNTER = I18n
			.getMessageForKey("FTCUniversalInput.ImpCounter");
	private static final String CURRENT = I18n
			.getMessageForKey("FTCUniversalInput.Current");
	private static final String COEFF_CALIBR = I18n
			.getMessageForKey("FTCUniversalInput.CoeffCalibr");
	private static final String FIRST = I18n
			.getMessageForKey("FTCUniversalInput.1");
	private static final String SECOND = I18n
			.getMessageForKey("FTCUniversalInput.2");
	private static final String CALIBRATE = I18n
			.getMessageForKey("Common.Calibrate");
	private static final String CALIBRATE_TT = I18n
			.getMessageForKey("FTCUniversalInput.Calibrate.Tooltip");
	
	private static final String COMBO_0 = I18n
			.getMessageForKey("FTCUniversalInput.Combo.0");
	private static final String COMBO_1 = I18n
			.getMessageForKey("FTCUniversalInput.Combo.1");
	private static final String COMBO_2 = I18n
			.getMessageForKey("FTCUniversalInput.Combo.2");
	private static final String COMBO_3 = I18n
			.getMessageForKey("FTCUniversalInput.Combo.3");	

	/**
	 * Raises the inputName change events fired by setInputName.
	 */
	private final PropertyChangeSupport pcs = new PropertyChangeSupport(this);

	private Combo cbRange;
	private Combo cbPullup;
	private Combo cbCoeff;
	private Label lblImpulses;
	private Label lblValue;

	/**
	 * Starts as the COUNTER label text.
	 */
	private String inputName = COUNTER;
	private FTCFuelCoeff ftcCoeffPrt;
	/**
	 * Formats the SpeedImpulseCount value shown in lblValue with the pattern "#.#"; setCoeff
	 * replaces its multiplier each time it runs.
	 */
	private final IntToStringConverterWithMultiply fuelConverter = new IntToStringConverterWithMultiply(
			"#.#");

	private double coeff;

	/**
	 * Binds the editable combo text to the FTCFuelCoeff "value" property, accepting numbers from
	 * 0.0 up to 42949.67295, with 5 passed as the last argument to the binder; the binding is kept
	 * in visibleBindings like the other preference bindings.
	 */
	private void bindCoeff(PartsContainer parts) {
		FTCFuelCoeff ftcCoeffPrt = parts.getPart(FTCFuelCoeff.class);
		visibleBindings.add(binder.bindEditableComboWithoutCommit(cbCoeff,
				ftcCoeffPrt, "value", 0.0, 42949.67295, 5));

	}

	@Override
	protected void bindControls(PartsContainer parts, MonitoringData md) {
		// Stored before the bindings are made so that linkActivated can hand this same part to the
		// calibration dialog.
		ftcCoeffPrt = parts.getPart(FTCFuelCoeff.class);

		bindRange(parts);
		bindPullup(parts);
		// Both labels are bound to the same SpeedImpulseCount "data" value: lblImpulses shows it
		// as a plain integer, and lblValue shows it through fuelConverter.
		bindImpulses(md.getMonitoring());
		bindValue(md.getMonitoring());
		bindCoeff(parts);
		bindInputName(parts);
	}

	/**
	 * Binds impulse count label.
	 * 
	 * @param monitoring
	 *            Instance of <code>Monitoring</code> data holder for all
	 *            monitoring data of certain terminal generation.
	 */
	protected void bindImpulses(Monitoring monitoring) {
		SpeedImpulseCount part = monitoring.getPart(SpeedImpulseCount.class);
		IntToStringConverter conv = new IntToStringConverter();
		binder.bindWithoutCommit(lblImpulses, conv, part, "data");
	}

	/**
	 * Keeps this editor's inputName property in step with the UniversalInput "name" property
	 * through the getter and setter below.
	 */
	protected void bindInputName(PartsContainer parts) {
		UniversalInput inputsPrt = parts.getPart(UniversalInput.class);
		Binding binding = binder.bindWithoutCommit(this, "inputName",
				inputsPrt, "name");
		visibleBindings.add(binding);
	}

	protected void bindPullup(PartsContainer parts) {
		// Keys are the stored pullup values, 0 for off and 1 for on, and the values are the combo
		// texts; the binder maps between the two.
		Int2ObjectMap pullup = new Int2ObjectOpenHashMap();
		pullup.put(0, OFF);
		pullup.put(1, ON);

		UniversalInput prt = parts.getPart(UniversalInput.class);
		Binding binding = binder.bindWithoutCommit(cbPullup, pullup, prt,
				"pullup");
		visibleBindings.add(binding);
	}

	protected void bindRange(PartsContainer parts) {
		// Keys 0 to 3 are values of the UniversalInput "range" property, each paired with the
		// combo text of the same number.
		Int2ObjectMap range = new Int2ObjectOpenHashMap();

		range.put(0, COMBO_0);
		range.put(1, COMBO_1);
		range.put(2, COMBO_2);
		range.put(3, COMBO_3);

		UniversalInput prt = parts.getPart(UniversalInput.class);

		Binding binding = binder.bindWithoutCommit(cbRange, range, prt, "range");
		visibleBindings.add(binding);
	}

	/**
	 * Binds the fuel value label and the calibration coefficient combo.
	 * 
	 * @param monitoring
	 *            Instance of <code>Monitoring</code> data holder for all
	 *            monitoring data of certain terminal generation.
	 */
	protected void bindValue(Monitoring monitoring) {
		SpeedImpulseCount part = monitoring.getPart(SpeedImpulseCount.class);
		binder.bindWithoutCommit(lblValue, fuelConverter, part, "data");

		// Binds the same combo a second time, here to this editor's coeff property, so an accepted
		// entry reaches setCoeff and rescales fuelConverter; the validator uses the same 0.0 to
		// 42949.67295 range as bindCoeff.
		DoubleValidator validator = new DoubleValidator(cbCoeff, 0.0, 42949.67295, 5);
		binder.bindEditableComboToPojo(this, "coeff", cbCoeff, validator,
				new StringToDoubleConverter());
	}

	@Override
	protected void createControls(FormToolkit toolkit, Composite parent) {
		section = builder.createSection(TITLE, toolkit, parent);

		Composite sectionClient = builder.createSectionClient(section, toolkit);

		builder.addTitleLabel(MODE, sectionClient, toolkit);
		// Mode and Type are display-only: each combo gets one fixed entry, shows it and is
		// disabled, and neither is bound to a preference part.
		Combo cmb = builder.addCombo(sectionClient, toolkit);
		cmb.add(PLUG_IN, 0);
		cmb.setText(PLUG_IN);
		cmb.setEnabled(false);

		builder.addTitleLabel(TYPE, sectionClient, toolkit);
		cmb = builder.addCombo(sectionClient, toolkit);
		cmb.add(TYPE_IMPULSE, 0);
		cmb.setText(TYPE_IMPULSE);
		cmb.setEnabled(false);

		builder.addTitleLabel(VOLTAGE_IN, sectionClient, toolkit);
		cbRange = builder.addCombo(sectionClient, toolkit, 33);
		cbRange.setToolTipText(VOLTAGE_IN_TT);
		
		builder.addTitleLabel(PULLUP, sectionClient, toolkit);
		cbPullup = builder.addCombo(sectionClient, toolkit);
		cbPullup.setToolTipText(PULLUP_TT);

		builder.addTitleLabel(IMP_COUNTER, sectionClient, toolkit);
		lblImpulses = builder.addValueLabel("eee", sectionClient, toolkit);

		builder.addTitleLabel(CURRENT, sectionClient, toolkit);
		lblValue = builder.addValueLabel("fff", sectionClient, toolkit);

		builder.addTitleLabel(COEFF_CALIBR, sectionClient, toolkit);

		// Holds the coefficient combo together with the Calibrate hyperlink.
		Composite comboWithLink = builder.addComposite(sectionClient, toolkit,
				1, 1);

		cbCoeff = builder.addEditableCombo(comboWithLink, toolkit, 140);
		// Preset entries; widgetSelected replaces the chosen one with its numeric value.
		cbCoeff.add(FIRST);
		cbCoeff.add(SECOND);

		// The selection listener fills in the preset value, and the key listener blocks spaces
		// while the user types.
		cbCoeff.addSelectionListener(this);
		cbCoeff.addKeyListener(this);

		Hyperlink hyperlink = builder.addHyperlink(CALIBRATE, comboWithLink,
				toolkit);
		hyperlink.setToolTipText(CALIBRATE_TT);

		hyperlink.addHyperlinkListener(this);

		section.setClient(sectionClient);

		HelpView.setupHelp(new Control[] { section, sectionClient },
				"editors/FTCUniversalInput");
	}	

	public double getCoeff() {
		return coeff;
	}

	public String getInputName() {
		return inputName;
	}

	
	/**
	 * Skip the space button.
	 * 
	 */
	public void keyPressed(KeyEvent e) {
		// Key code 32 is the space character; clearing doit cancels it, so no space can be typed
		// into the coefficient combo.
		if (e.keyCode == 32)
			e.doit = false;		
	}

	public void keyReleased(KeyEvent e) {
		// Empty method.
	}	
	
	public void linkActivated(HyperlinkEvent e) {
		
		// Opens the dialog only after the current preferences are saved; if savePreferences
		// returns false, the link does nothing.
		if (!PreferencesSaveProxy.getInstance().savePreferences())
			return;

		FTCCalibration calibration = new FTCCalibration(PlatformUI
				.getWorkbench().getActiveWorkbenchWindow().getShell());
		calibration.setFtcFuelCoeff(ftcCoeffPrt);
		calibration.open();
	}

	public void linkEntered(HyperlinkEvent e) {
		// Empty method
	}

	public void linkExited(HyperlinkEvent e) {
		// Empty method
	}

	public void setCoeff(double coeff) {

		// Divides by 100, so a coefficient of 3.571 sets a multiplier of 0.03571, and 1.0 sets
		// 0.01.
		fuelConverter.setMultiply(coeff / 100.0);
	}

	public void setInputName(String name) {
		this.pcs.firePropertyChange("inputName", this.inputName,
				this.inputName = name);
		this.pcs.firePropertyChange("inputName", this.inputName,
				this.inputName = COUNTER);
	}

	public void widgetDefaultSelected(SelectionEvent e) {
		Funcs.ConsoleDebug("Widget Default selected");
	}


	public void widgetSelected(SelectionEvent e) {
		// Index 0 becomes "1.0" and index 1 becomes "3.571"; typed text gives index -1 and is left
		// unchanged.
		int num = cbCoeff.getSelectionIndex();		
		
		if (num == 0)
			cbCoeff.setText("1.0");
		
		else if (num == 1)
			cbCoeff.setText("3.571");	
	}

}
