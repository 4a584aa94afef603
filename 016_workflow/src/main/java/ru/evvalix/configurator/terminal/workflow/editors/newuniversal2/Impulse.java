/*
 * Builds the editor section for an impulse-counting universal input. createControls lays out a
 * pull-up combo, a calibration-coefficient field and two read-only labels, and it must run first
 * because every bind method uses those widget fields. Both bindControls overloads do the same four
 * steps. The pull-up and coefficient are commit bindings on the preference's "pullUp" and "k"
 * properties, tracked in visibleBindings. The labels follow this input's monitoring entry ("raw"
 * pulse count, "value"). bindPullup and bindCoeff take Object so either preference type can be
 * passed.
 */
package ru.evvalix.configurator.terminal.workflow.editors.newuniversal2;

import it.unimi.dsi.fastutil.ints.Int2ObjectMap;
import it.unimi.dsi.fastutil.ints.Int2ObjectOpenHashMap;

import org.eclipse.core.databinding.Binding;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.forms.widgets.FormToolkit;

import ru.evvalix.configurator.help.HelpView;
import ru.evvalix.configurator.terminal.workflow.monitors.MonitoringData;
import ru.evvalix.configurator.terminal.workflow.preferences.UniversalInputPreference;
import ru.evvalix.configurator.terminal.workflow.preferences.UniversalInputPreference2;
import ru.evvalix.configurator.terminal.workflow.universalcommand.PartsContainer;
import ru.evvalix.configurator.terminal.workflow.universalmonitoring.UniversalInputInfo;
import ru.evvalix.configurator.terminal.workflow.universalmonitoring.UniversalInputsContainer;
import ru.evvalix.configurator.utils.shared.I18n;
import ru.evvalix.configurator.utils.shared.converters.IntToStringConverter;
import ru.evvalix.configurator.utils.shared.converters.LongToStringConverter;

/**
 * Импульсный датчик
 */
public class Impulse extends AbstractUniversalEditorPart {

	/**
	 * Prefix added to title texts so they appear indented under the section.
	 */
	private static final String TAB = "\t"; //$NON-NLS-1$

	private static final String ON = I18n.getMessageForKey("Common.On.Long"); //$NON-NLS-1$
	private static final String OFF = I18n.getMessageForKey("Common.Off.Long"); //$NON-NLS-1$

	private static final String PULLUP = TAB + I18n.getMessageForKey("nu.Impulse.Pullup"); //$NON-NLS-1$
	private static final String PULLUP_TT = I18n.getMessageForKey("nu.Impulse.Pullup.Tooltip"); //$NON-NLS-1$

	private static final String COEFF_CALIBR = TAB + I18n.getMessageForKey("nu.Impulse.CoeffCalibr"); //$NON-NLS-1$
	private static final String COEFF_CALIBR_TT = I18n.getMessageForKey("nu.Impulse.CoeffCalibr.Tooltip"); //$NON-NLS-1$

	private static final String COUNTER = TAB + I18n.getMessageForKey("nu.Impulse.Counter"); //$NON-NLS-1$
	private static final String CURRENT = TAB + I18n.getMessageForKey("nu.Impulse.Current"); //$NON-NLS-1$

	/*
	 * Максимальная и минимальная точность коэффициента
	 */
	public static final int PRECISION_COEFF_SCALE = 5;
	/**
	 * Upper bound for the coefficient, 10^5; together with a scale of 5 digits the smallest step
	 * is 10^-5, equal to MIN_PRECISION_COEFF.
	 */
	public static final int MAX_PRECISION_COEFF = 100000;
	public final static double MIN_PRECISION_COEFF = 0.00001;

	/* Подтяжка */
	private Combo cbPullup;

	/* Коэффициент калибровки */
	private Text edtCoeff;

	/* Количество импульсов */
	private Label lblImpulses;

	/* Текущее значение */
	private Label lblValue;

	public Impulse(int number) {
		super(number);
	}

	@Override
	protected void createControls(Composite parent, FormToolkit toolkit) {

		/* Подтяжка */
		builder.addTitleLabel(PULLUP + ":", parent, toolkit); //$NON-NLS-1$
		cbPullup = builder.addCombo(parent, toolkit);
		cbPullup.setToolTipText(PULLUP_TT);

		/* Коэффициент калибровки */
		builder.addTitleLabel(COEFF_CALIBR, parent, toolkit);
		edtCoeff = builder.addNumberText(parent, toolkit);
		edtCoeff.setToolTipText(COEFF_CALIBR_TT);

		/* Количество импульсов */
		builder.addTitleLabel(COUNTER, parent, toolkit);
		// "eee" is only the initial text given to the builder; bindImpulses later binds this label
		// to the monitored pulse count.
		lblImpulses = builder.addValueLabel("eee", parent, toolkit); //$NON-NLS-1$

		/* Текущее значение */
		builder.addTitleLabel(CURRENT, parent, toolkit);
		lblValue = builder.addValueLabel("fff", parent, toolkit); //$NON-NLS-1$

		// Attaches the same help topic to both the section and the parent composite.
		HelpView.setupHelp(new Control[] { this.section, parent }, "editors/Impulse"); //$NON-NLS-1$

	}

	@Override
	protected void bindControls(
			UniversalInputPreference2 preference,
			PartsContainer partsContainer,
			MonitoringData monitoringData) {
		bindPullup(preference);
		bindCoeff(preference);
		bindImpulses(monitoringData);
		bindValue(monitoringData);
	}

	@Override
	protected void bindControls(UniversalInputPreference preference, PartsContainer partsContainer, MonitoringData monitoringData) {
		bindPullup(preference);
		bindCoeff(preference);
		bindImpulses(monitoringData);
		bindValue(monitoringData);
	}

	/**
	 * Adds nothing to the inherited commit; kept as a plain delegation.
	 */
	@Override
	public void commit() {
		super.commit();
	}

	protected void bindCoeff(Object preference) {
		// Passes MIN_PRECISION_COEFF..MAX_PRECISION_COEFF and scale 5 to the binder, so a
		// coefficient such as 0.00001 is at the lower edge of the range.
		visibleBindings.add(binder.bindWithCommit(edtCoeff, preference, "k", MIN_PRECISION_COEFF, MAX_PRECISION_COEFF, PRECISION_COEFF_SCALE)); //$NON-NLS-1$
	}

	protected void bindPullup(Object preference) {
		// Maps the stored integer to its combo text: 0 shows OFF, 1 shows ON.
		Int2ObjectMap<String> map = new Int2ObjectOpenHashMap<String>(); 
		map.put(0, OFF);
		map.put(1, ON);
		Binding binding = binder.bindWithCommit(cbPullup, map, preference, "pullUp"); //$NON-NLS-1$
		visibleBindings.add(binding);
	}

	protected void bindImpulses(MonitoringData monitoringData) {
		// Looks up this input's entry by uiNumber in the universal inputs part of monitoring data.
		UniversalInputsContainer uic = monitoringData.getUniversalMonitoring().getPart(UniversalInputsContainer.class);
		UniversalInputInfo uii = uic.getUniInputInfo(uiNumber);
		LongToStringConverter lse = new LongToStringConverter(); 
		// Read-only binding with a long converter; unlike the editable bindings it is not added to
		// visibleBindings.
		binder.bindWithoutCommit(lblImpulses, lse, uii, "raw"); //$NON-NLS-1$
	}

	protected void bindValue(MonitoringData monitoringData) {
		UniversalInputsContainer uic = monitoringData.getUniversalMonitoring().getPart(UniversalInputsContainer.class);
		UniversalInputInfo uii = uic.getUniInputInfo(uiNumber);
		IntToStringConverter ise = new IntToStringConverter(); 
		// Same lookup as bindImpulses, but shows the "value" property through an int converter.
		binder.bindWithoutCommit(lblValue, ise, uii, "value"); //$NON-NLS-1$
	}

}
