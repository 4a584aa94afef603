/*
 * Builds the editor for a universal input in potential mode, with a voltage threshold, pull-up,
 * inversion and per-input SMS setting, plus read-only voltage and value readouts from monitoring.
 * createControls lays out title/control pairs in a fixed order and attaches help, and bindControls
 * then binds each widget. The editable bindings are collected in visibleBindings and the
 * monitoring labels are bound separately without being collected. Pull-up, inversion and SMS each
 * use their own 0 to Off, 1 to On map, so their combos offer exactly these two choices.
 */
package ru.evvalix.configurator.terminal.workflow.editors.newuniversal;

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
import ru.evvalix.configurator.terminal.workflow.editors.newuniversal2.AbstractUniversalEditorPart;
import ru.evvalix.configurator.terminal.workflow.monitors.MonitoringData;
import ru.evvalix.configurator.terminal.workflow.preferences.SmsByInputPreferences;
import ru.evvalix.configurator.terminal.workflow.preferences.UniversalInputPreference;
import ru.evvalix.configurator.terminal.workflow.universalcommand.PartsContainer;
import ru.evvalix.configurator.terminal.workflow.universalmonitoring.UniversalInputInfo;
import ru.evvalix.configurator.terminal.workflow.universalmonitoring.UniversalInputsContainer;
import ru.evvalix.configurator.utils.shared.I18n;
import ru.evvalix.configurator.utils.shared.converters.IntToStringConverter;
import ru.evvalix.configurator.utils.shared.converters.IntToStringConverterWithMultiply;

public class Potential extends AbstractUniversalEditorPart
{
	/**
	 * Public constant not read anywhere else in this class.
	 */
	public static final int POTENTIAL_PREC = 1;

	private static final String ON = I18n.getMessageForKey("Common.On.Long");

	private static final String OFF = I18n.getMessageForKey("Common.Off.Long");

	private static final String IN_THR = I18n.getMessageForKey("nu.Potential.InThr");

	private static final String PULLUP = I18n.getMessageForKey("nu.Potential.Pullup");

	private static final String PULLUP_TT = I18n.getMessageForKey("nu.Potential.Pullup.Tooltip");

	private static final String INPUT_INV = I18n.getMessageForKey("nu.Potential.InputInv");

	private static final String CURRENTU = I18n.getMessageForKey("nu.Potential.CurrentVoltage");

	private static final String CURRENTV = I18n.getMessageForKey("nu.Potential.CurrentValue");

	private static final String SMS = I18n.getMessageForKey("nu.Potential.SMS");

	private Text edtThreshold;

	private Combo cbPullup;

	private Combo cbInversion;

	private Label lblVoltage;

	private Label lblValue;

	private Combo cbSms;

	public Potential(int uiNumber)
	{
		super(uiNumber);
	}

	@Override
	protected void createControls(Composite rootComposite, FormToolkit toolkit)
	{
		builder.addTitleLabel(IN_THR, rootComposite, toolkit);
		// Each title label is added just before the control it names, so both end up next to each
		// other in the root composite's layout order.
		edtThreshold = builder.addNumberText(rootComposite, toolkit);

		builder.addTitleLabel(PULLUP, rootComposite, toolkit);
		cbPullup = builder.addCombo(rootComposite, toolkit);
		cbPullup.setToolTipText(PULLUP_TT);

		builder.addTitleLabel(INPUT_INV, rootComposite, toolkit);
		cbInversion = builder.addCombo(rootComposite, toolkit);

		builder.addTitleLabel(CURRENTU, rootComposite, toolkit);
		lblVoltage = builder.addValueLabel("ccc", rootComposite, toolkit);
		builder.addTitleLabel(CURRENTV, rootComposite, toolkit);
		lblValue = builder.addValueLabel("ddd", rootComposite, toolkit);
		builder.addTitleLabel(SMS, rootComposite, toolkit);
		cbSms = builder.addCombo(rootComposite, toolkit);

		// Attaches the "editors/Potential" help context to both the section and the client
		// composite.
		HelpView.setupHelp(new Control[] { section, rootComposite }, "editors/Potential");
	}

	@Override
	protected void bindControls(UniversalInputPreference preference, PartsContainer parts, MonitoringData monitoring)
	{
		// Порог задаётся в вольтах
		this.visibleBindings.add(this.binder.bindWithoutCommit(edtThreshold, preference, "potentialVoltageMax", 0.0, 30.0, 1));

		// Returns the SMS preference block that may be absent from this parts container; the null
		// check below then leaves the SMS combo unbound.
		SmsByInputPreferences smsByInputsPrefs = parts.getPart(SmsByInputPreferences.class);

		Int2ObjectMap onOffMap = new Int2ObjectOpenHashMap();
		onOffMap.put(0, OFF);
		onOffMap.put(1, ON);

		if (null != smsByInputsPrefs)
		{
			// The property name is built 1-based from the 0-based input index, so uiNumber 0 binds
			// to "smsInput1" and uiNumber 2 to "smsInput3".
			Binding cbGsmReportBinding = binder.bindWithoutCommit(cbSms, onOffMap, smsByInputsPrefs, "smsInput" + (uiNumber + 1));
			this.visibleBindings.add(cbGsmReportBinding);
		}
		bindPullup(preference);
		bindInversion(preference);
		bindCurrentVoltage(monitoring);
		bindValue(monitoring);
	}

	protected void bindCurrentVoltage(MonitoringData monitoring)
	{
		UniversalInputInfo inputInfo = monitoring.getUniversalMonitoring().getPart(UniversalInputsContainer.class).getUniInputInfo(uiNumber);

		// Raw readings go through "#.##" with factor 0.01, the same pair Multiplex.setPrecision
		// builds for precision 2.
		IntToStringConverterWithMultiply converter = new IntToStringConverterWithMultiply("#.##", 0.01);

		// Only editable bindings go into visibleBindings, so this monitoring binding is not
		// collected.
		binder.bindWithoutCommit(lblVoltage, converter, inputInfo, "raw");
	}

	protected void bindInversion(UniversalInputPreference preference)
	{
		Int2ObjectMap onOffMap = new Int2ObjectOpenHashMap();
		onOffMap.put(0, OFF);
		onOffMap.put(1, ON);

		Binding bindInversion = binder.bindWithoutCommit(cbInversion, onOffMap, preference, "inversion");
		this.visibleBindings.add(bindInversion);
	}

	protected void bindPullup(UniversalInputPreference preference)
	{
		Int2ObjectMap onOffMap = new Int2ObjectOpenHashMap();
		onOffMap.put(0, OFF);
		onOffMap.put(1, ON);

		Binding bindPullup = binder.bindWithoutCommit(cbPullup, onOffMap, preference, "pullUp");
		this.visibleBindings.add(bindPullup);
	}

	protected void bindValue(MonitoringData monitoring)
	{
		UniversalInputInfo inputInfo = monitoring.getUniversalMonitoring().getPart(UniversalInputsContainer.class).getUniInputInfo(uiNumber);

		// Unlike the voltage label, the value uses a plain converter with no scaling.
		IntToStringConverter converter = new IntToStringConverter();

		binder.bindWithoutCommit(lblValue, converter, inputInfo, "value");
	}
}
