/*
 * Builds and wires a form section that edits a UniversalInput's result range and voltage range,
 * and shows a live voltage and a live value. createControls lays out a name field, four numeric
 * fields and two read-only labels. bindControls then ties the fields to the input and the labels
 * to the SpeedImpulseCount and SpeedResult monitoring parts through the inherited binder. The four
 * range fields also feed a UniversalPrecisionCalculator. On commit its result becomes this
 * editor's precision, which reformats the value label and is pushed into the input's precision
 * property. createControls must run before bindControls, and bindControls before commit, because
 * each step uses fields set by the one before.
 */
package ru.evvalix.configurator.terminal.workflow.editors;

import org.eclipse.core.databinding.Binding;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.forms.widgets.FormToolkit;

import ru.evvalix.configurator.help.HelpView;
import ru.evvalix.configurator.terminal.workflow.cellvalidators.DoubleValidator;
import ru.evvalix.configurator.terminal.workflow.converters.ShortToStringConverterWithMultiply;
import ru.evvalix.configurator.terminal.workflow.monitoringdata.Monitoring;
import ru.evvalix.configurator.terminal.workflow.monitoringdata.SpeedImpulseCount;
import ru.evvalix.configurator.terminal.workflow.monitoringdata.SpeedResult;
import ru.evvalix.configurator.terminal.workflow.monitors.MonitoringData;
import ru.evvalix.configurator.terminal.workflow.preferences.UniversalInput;
import ru.evvalix.configurator.terminal.workflow.preferences.UniversalPrecisionCalculator;
import ru.evvalix.configurator.terminal.workflow.universalcommand.PartsContainer;
import ru.evvalix.configurator.utils.shared.I18n;
import ru.evvalix.configurator.utils.shared.converters.IntToStringConverterWithMultiply;
import ru.evvalix.configurator.utils.shared.converters.StringToDoubleConverter;

public class UniversalAnalog extends AbstractUniversalUniversal {
    private static final String NAME = I18n.getMessageForKey("UniversalAnalog.Name");
    private static final String NAME_TT = I18n.getMessageForKey("UniversalAnalog.Name.Tooltip");

    private static final String MIN_VALUE = I18n.getMessageForKey("UniversalAnalog.MinValue");
    private static final String MIN_VALUE_TT = I18n.getMessageForKey("UniversalAnalog.MinValue.Tooltip");

    private static final String MAX_VALUE = I18n.getMessageForKey("UniversalAnalog.MaxValue");
    private static final String MAX_VALUE_TT = I18n.getMessageForKey("UniversalAnalog.MaxValue.Tooltip");

    private static final String MIN_VALUE_U = I18n.getMessageForKey("UniversalAnalog.MinValueVoltage");
    private static final String MIN_VALUE_U_TT = I18n.getMessageForKey("UniversalAnalog.MinValueVoltage.Tooltip");

    private static final String MAX_VALUE_U = I18n.getMessageForKey("UniversalAnalog.MaxValueVoltage");
    private static final String MAX_VALUE_U_TT = I18n.getMessageForKey("UniversalAnalog.MaxValueVoltage.Tooltip");

    private static final String CURR_VOLTAGE = I18n.getMessageForKey("UniversalAnalog.CurrVoltage");
    private static final String CURR_VALUE = I18n.getMessageForKey("UniversalAnalog.CurrValue");

    /**
     * Result limits allow -10000 to 10000 with up to 3 decimal places. The same bounds go both to
     * the input bindings and to the validators that feed the precision calculator.
     */
    private static final int RESULT_SCALE = 3;
    private static final double MIN_RESULT_VALUE = -10000;
    private static final double MAX_RESULT_VALUE = 10000;
    /**
     * Voltage limits allow 0 to 30 with 2 decimal places, shared in the same way by the voltage
     * bindings and their validators.
     */
    private static final double MIN_VOLTAGE = 0;
    private static final double MAX_VOLTAGE = 30;
    private static final int VOLTAGE_SCALE = 2;


    private Text edtMinValue;
    private Text edtMaxValue;
    private Text edtMinVoltage;
    private Text edtMaxVoltage;

    private Label lblVoltage;
    private Label lblValue;

    /**
     * Number of decimal places used by the live value label. It is written only through
     * setPrecision, so it stays in step with valueConverter.
     */
    private int precision;

    /**
     * Single converter for the live value label. setPrecision replaces its format and multiplier,
     * so the label binding must keep using this instance for precision changes to show.
     */
    private final ShortToStringConverterWithMultiply valueConverter = new ShortToStringConverterWithMultiply("#.##");
    /**
     * Receives the four range entries as doubles and computes the precision applied in commit.
     */
    private final UniversalPrecisionCalculator precisionCalculator = new UniversalPrecisionCalculator();
    /**
     * Stored so that commit can push a recalculated precision to the input. It is null until
     * bindPrecision runs.
     */
    private Binding precisionBinding;

    @Override
    protected void bindControls(PartsContainer parts, MonitoringData monitoringData) {
        UniversalInput input = parts.getPart(UniversalInput.class);

        bindName(input);
        bindVoltage(input);
        bindValues(input);
        bindCurrentVoltage(monitoringData.getMonitoring());
        bindCurrentValue(monitoringData.getMonitoring());
        // Precision is bound after the range fields that feed the calculator.
        bindPrecision(input);
    }

    protected void bindCurrentValue(final Monitoring monitoring)
    {
        SpeedResult result = monitoring.getPart(SpeedResult.class);
        // SpeedResult data is shown through valueConverter, so its decimals follow the last
        // precision set.
        binder.bindWithoutCommit(lblValue, valueConverter, result, "data");
    }

    protected void bindCurrentVoltage(final Monitoring monitoring)
    {
        SpeedImpulseCount impCount = monitoring.getPart(SpeedImpulseCount.class);
        // The raw count is scaled by 0.01 and shown with at most two decimals, matching the two
        // places allowed for voltage entries.
        IntToStringConverterWithMultiply voltageConverter = new IntToStringConverterWithMultiply("#.##", 0.01);
        binder.bindWithoutCommit(lblVoltage, voltageConverter, impCount, "data");
    }

    protected void bindPrecision(UniversalInput input)
    {
        // Binds this editor's own precision bean property (getPrecision/setPrecision) to the
        // input's precision. The Binding is kept for commit and is not added to visibleBindings.
        precisionBinding = binder.bindWithoutCommit(this, "precision", input, "precision");
    }

    protected void bindValues(UniversalInput input)
    {
        // The result fields go to the input's resMin and resMax with the result limits.
        visibleBindings.add(binder.bindWithoutCommit(edtMinValue, input, "resMin", MIN_RESULT_VALUE, MAX_RESULT_VALUE,
                RESULT_SCALE));

        visibleBindings.add(binder.bindWithoutCommit(edtMaxValue, input, "resMax", MIN_RESULT_VALUE, MAX_RESULT_VALUE,
                RESULT_SCALE));

        // Binds this editor's constant pullup (see getPullup) to the input's pullup property.
        visibleBindings.add(binder.bindWithoutCommit(this, "pullup", input, "pullup"));

        // A second, validator-guarded path converts the same text to a double and stores it in the
        // calculator's minValue. The calculator therefore tracks the field alongside the input
        // binding.
        final DoubleValidator minValErr = new DoubleValidator(edtMinValue, MIN_RESULT_VALUE, MAX_RESULT_VALUE, RESULT_SCALE);
        binder.bindViewToPojo(this.precisionCalculator, "minValue",
                this.edtMinValue, minValErr, new StringToDoubleConverter());

        final DoubleValidator maxValErr = new DoubleValidator(edtMaxValue, MIN_RESULT_VALUE, MAX_RESULT_VALUE, RESULT_SCALE);
        binder.bindViewToPojo(this.precisionCalculator, "maxValue",
                this.edtMaxValue, maxValErr, new StringToDoubleConverter());

    }

    protected void bindVoltage(UniversalInput input)
    {
        visibleBindings.add(binder.bindWithoutCommit(edtMinVoltage, input, "voltMin", MIN_VOLTAGE, MAX_VOLTAGE,
                VOLTAGE_SCALE));

        visibleBindings.add(binder.bindWithoutCommit(edtMaxVoltage, input, "voltMax", MIN_VOLTAGE, MAX_VOLTAGE,
                VOLTAGE_SCALE));

        // As with the result fields, each voltage field is also validated and copied into the
        // calculator as minVoltage or maxVoltage.
        final DoubleValidator minErr = new DoubleValidator(this.edtMinVoltage, MIN_VOLTAGE, MAX_VOLTAGE, VOLTAGE_SCALE);
        binder.bindViewToPojo(this.precisionCalculator, "minVoltage", this.edtMinVoltage, minErr,
                new StringToDoubleConverter());

        final DoubleValidator maxErr = new DoubleValidator(this.edtMaxVoltage, MIN_VOLTAGE, MAX_VOLTAGE, VOLTAGE_SCALE);
        binder.bindViewToPojo(this.precisionCalculator, "maxVoltage", this.edtMaxVoltage, maxErr,
                new StringToDoubleConverter());
    }

    @Override
    public void commit() {
        // The inherited commit runs first. Precision is then recalculated from the calculator's
        // current values, and updateTargetToModel copies precisionBinding's target side to its
        // model side. For example, a calculated precision of 2 switches the value label to "#.##"
        // and 0.01 before that copy.
        super.commit();
        this.setPrecision(this.precisionCalculator.calculatePrecision());
        this.precisionBinding.updateTargetToModel();
    }

    @Override
    protected void createControls(FormToolkit toolkit, Composite parent) {
        Composite root;

        // The section and its client composite come from the inherited builder. Widgets are added
        // as title/field pairs in display order, then attached with setClient.
        this.section = this.builder.createSubSection(toolkit, parent);
        this.section.clientVerticalSpacing = 0;

        root = this.builder.createSectionClient(this.section, toolkit);

        // edtName is an inherited field that bindName binds later.
        this.builder.addTitleLabel(NAME, root, toolkit);
        this.edtName = this.builder.addText(root, toolkit);
        this.edtName.setToolTipText(NAME_TT);

        this.builder.addTitleLabel(MIN_VALUE + ":", root, toolkit);
        this.edtMinValue = this.builder.addNumberText(root, toolkit);
        this.edtMinValue.setToolTipText(MIN_VALUE_TT);

        this.builder.addTitleLabel(MAX_VALUE + ":", root, toolkit);
        this.edtMaxValue = this.builder.addNumberText(root, toolkit);
        this.edtMaxValue.setToolTipText(MAX_VALUE_TT);

        this.builder.addTitleLabel(MIN_VALUE_U + ":", root, toolkit);
        this.edtMinVoltage = this.builder.addNumberText(root, toolkit);
        this.edtMinVoltage.setToolTipText(MIN_VALUE_U_TT);

        this.builder.addTitleLabel(MAX_VALUE_U + ":", root, toolkit);
        this.edtMaxVoltage = this.builder.addNumberText(root, toolkit);
        this.edtMaxVoltage.setToolTipText(MAX_VALUE_U_TT);

        this.builder.addTitleLabel(CURR_VOLTAGE, root, toolkit);
        this.lblVoltage = this.builder.addValueLabel("aaa", root, toolkit);

        this.builder.addTitleLabel(CURR_VALUE, root, toolkit);
        this.lblValue = this.builder.addValueLabel("bbb", root, toolkit);

        this.section.setClient(root);
        // Registers the section and its client composite under one help context.
        HelpView.setupHelp(new Control[] { this.section, root }, "editors/UniversalAnalog");
    }

    public int getPrecision() {
        return precision;
    }

    /**
     * Always 0. No control edits pullup, and setPullup discards whatever the binding writes, so
     * the bound pullup always reads as 0.
     */
    public int getPullup()
    {
        return 0;
    }

    /**
     * Builds a pattern with one optional digit per decimal place. 0 gives "#" and 3 gives "#.###".
     * A negative count skips the loop and yields "#.".
     */
    private String getValueFormat(int precision)
    {
        if (precision == 0)
        {
            return "#";
        }

        String format = "#.";
        for (int i=0; i<precision; i++)
        {
            format = format.concat("#");
        }
        return format;
    }

    /**
     * Divides 1 by 10 once per decimal place, so 0 gives 1 and 2 gives about 0.01 (a double, not
     * exact). A negative count also gives 1.
     */
    private double getValueMultiply(int precision)
    {
        double multiply = 1;
        for (int i=0; i<precision; i++)
        {
            multiply /= 10;
        }
        return multiply;
    }

    /**
     * Reconfigures valueConverter together with the field, so pattern and multiplier always derive
     * from the same precision. For example, 3 sets "#.###" and 0.001.
     */
    public void setPrecision(int precision) {
        this.precision = precision;
        this.valueConverter.setFormat(getValueFormat(precision));
        this.valueConverter.setMultiply(getValueMultiply(precision));
    }

    public void setPullup(int param)
    {
        // ничего не делаем
    }
}
