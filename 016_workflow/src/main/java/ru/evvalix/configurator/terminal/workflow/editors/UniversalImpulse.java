/*
 * Builds and wires a form section that edits a UniversalInput's input range, pullup and
 * calibration coefficient, and shows two live readings. createControls lays out a name field, two
 * combos, a numeric coefficient field and two read-only labels. bindControls binds the combos and
 * the coefficient to the input's range, pullup and precisionCoeff properties. It binds both labels
 * to the same SpeedImpulseCount monitoring part. One label shows that count as a plain integer.
 * The other shows it through a converter whose multiplier comes from the coefficient field, so the
 * one field drives both the stored coefficient and the scaled reading. createControls must run
 * before bindControls, because every bind method uses its widgets.
 */
package ru.evvalix.configurator.terminal.workflow.editors;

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
import ru.evvalix.configurator.terminal.workflow.cellvalidators.DoubleValidator;
import ru.evvalix.configurator.terminal.workflow.monitoringdata.Monitoring;
import ru.evvalix.configurator.terminal.workflow.monitoringdata.SpeedImpulseCount;
import ru.evvalix.configurator.terminal.workflow.monitors.MonitoringData;
import ru.evvalix.configurator.terminal.workflow.preferences.UniversalInput;
import ru.evvalix.configurator.terminal.workflow.universalcommand.PartsContainer;
import ru.evvalix.configurator.utils.shared.I18n;
import ru.evvalix.configurator.utils.shared.converters.IntToStringConverter;
import ru.evvalix.configurator.utils.shared.converters.IntToStringConverterWithMultiply;
import ru.evvalix.configurator.utils.shared.converters.StringToDoubleConverter;

public class UniversalImpulse extends AbstractUniversalUniversal {
    private static final String ON = I18n.getMessageForKey("Common.On.Long");
    private static final String OFF = I18n.getMessageForKey("Common.Off.Long");

    private static final String NAME = I18n.getMessageForKey("UniversalImpulse.Name");
    private static final String NAME_TT = I18n.getMessageForKey("UniversalImpulse.Name.Tooltip");

    private static final String INP_U_RG = I18n.getMessageForKey("UniversalImpulse.InputURange");
    private static final String INP_U_RG_TT = I18n.getMessageForKey("UniversalImpulse.InputURange.Tooltip");

    private static final String PULLUP = I18n.getMessageForKey("UniversalImpulse.Pullup");
    private static final String PULLUP_TT = I18n.getMessageForKey("UniversalImpulse.Pullup.Tooltip");

    private static final String COEFF_CALIBR = I18n.getMessageForKey("UniversalImpulse.CoeffCalibr");
    private static final String COEFF_CALIBR_TT = I18n.getMessageForKey("UniversalImpulse.CoeffCalibr.Tooltip");

    private static final String COUNTER = I18n.getMessageForKey("UniversalImpulse.Counter");
    private static final String CURRENT = I18n.getMessageForKey("UniversalImpulse.Current");


    private static final String COMBO_0 = I18n.getMessageForKey("UniversalImpulse.Combo.0");
    private static final String COMBO_1 = I18n.getMessageForKey("UniversalImpulse.Combo.1");
    private static final String COMBO_2 = I18n.getMessageForKey("UniversalImpulse.Combo.2");
    private static final String COMBO_3 = I18n.getMessageForKey("UniversalImpulse.Combo.3");

    /**
     * Coefficient limits run from 0.00001 to 10000 with 5 decimal places. The minimum is one unit
     * in the fifth place, so zero and negative coefficients fall outside the range.
     */
    private static final int PRECISION_COEFF_SCALE = 5;
    private static final int MAX_PRECISION_COEFF = 10000;
    private static final double MIN_PRECISION_COEFF = 0.00001;


    private Combo cbRange;
    private Combo cbPullup;
    private Text edtCoeff;
    private Label lblImpulses;
    private Label lblValue;

    protected void bindCoeff(UniversalInput input)
    {
        // Stores the coefficient in precisionCoeff with the same limits and scale used by the
        // validator in bindValue.
        visibleBindings.add(binder.bindWithoutCommit(edtCoeff, input, "precisionCoeff", MIN_PRECISION_COEFF, (double) MAX_PRECISION_COEFF,
                PRECISION_COEFF_SCALE));
    }

    @Override
    protected void bindControls(PartsContainer parts, MonitoringData monitoringData) {
        UniversalInput input = parts.getPart(UniversalInput.class);

        bindName(input);
        bindRange(input);
        bindPullup(input);
        bindCoeff(input);
        // Both monitoring bindings read SpeedImpulseCount. bindValue also attaches a second
        // binding to edtCoeff, which bindCoeff has already bound to the input.
        bindImpulses(monitoringData.getMonitoring());
        bindValue(monitoringData.getMonitoring());
    }

    protected void bindImpulses(Monitoring monitoring)
    {
        SpeedImpulseCount spd = monitoring.getPart(SpeedImpulseCount.class);
        IntToStringConverter intConv = new IntToStringConverter();
        // Shows the raw count unchanged as an integer.
        binder.bindWithoutCommit(lblImpulses, intConv, spd, "data");
    }

    protected void bindPullup(UniversalInput input)
    {
        // Combo entries keyed by the integer the binding pairs with the input's pullup value: 0
        // shows OFF and 1 shows ON.
        final Int2ObjectMap<String> map = new Int2ObjectOpenHashMap<String>();
        map.put(0, OFF);
        map.put(1, ON);
        final Binding b = binder.bindWithoutCommit(this.cbPullup, map, input, "pullup");
        this.visibleBindings.add(b);
    }

    protected void bindRange(UniversalInput input)
    {
        // Four choices keyed 0 to 3. The key is what the binding pairs with the input's range
        // value, and each text is a localized label.
        final Int2ObjectMap<String> map = new Int2ObjectOpenHashMap<String>();

        map.put(0, COMBO_0);
        map.put(1, COMBO_1);
        map.put(2, COMBO_2);
        map.put(3, COMBO_3);

        final Binding b = binder.bindWithoutCommit(this.cbRange, map, input, "range");
        this.visibleBindings.add(b);
    }

    protected void bindValue(Monitoring monitoring)
    {
        SpeedImpulseCount spd = monitoring.getPart(SpeedImpulseCount.class);
        // Pattern "#" shows no decimals. The multiplier is not set here but comes from the
        // coefficient binding below.
        IntToStringConverterWithMultiply intConv = new IntToStringConverterWithMultiply("#");
        binder.bindWithoutCommit(lblValue, intConv, spd, "data");

        final DoubleValidator coeffErr = new DoubleValidator(this.edtCoeff, MIN_PRECISION_COEFF, (double) MAX_PRECISION_COEFF, PRECISION_COEFF_SCALE);
        // Text in edtCoeff that passes the validator is converted to a double and written to the
        // converter's multiply property. Editing the coefficient therefore changes the label's
        // scaling directly, without using the value stored in the input.
        binder.bindViewToPojo(intConv, "multiply", this.edtCoeff, coeffErr,
                new StringToDoubleConverter());
    }

    @Override
    protected void createControls(FormToolkit toolkit, Composite parent) {
        Composite root;

        this.section = this.builder.createSubSection(toolkit, parent);
        this.section.clientVerticalSpacing = -3;

        root = this.builder.createSectionClient(this.section, toolkit);

        this.builder.addTitleLabel(NAME, root, toolkit);
        this.edtName = this.builder.addText(root, toolkit);
        this.edtName.setToolTipText(NAME_TT);

        this.builder.addTitleLabel(INP_U_RG, root, toolkit);
        // The range combo is the only one created with the extra argument to addCombo.
        this.cbRange = this.builder.addCombo(root, toolkit, 33);
        this.cbRange.setToolTipText(INP_U_RG_TT);

        this.builder.addTitleLabel(PULLUP, root, toolkit);
        this.cbPullup = this.builder.addCombo(root, toolkit);
        this.cbPullup.setToolTipText(PULLUP_TT);

        this.builder.addTitleLabel(COEFF_CALIBR, root, toolkit);
        this.edtCoeff = this.builder.addNumberText(root, toolkit);
        this.edtCoeff.setToolTipText(COEFF_CALIBR_TT);

        this.builder.addTitleLabel(COUNTER, root, toolkit);
        // Two read-only labels follow: the raw counter and the scaled current value, both filled
        // by the monitoring bindings.
        this.lblImpulses = this.builder.addValueLabel("xxx", root, toolkit);

        this.builder.addTitleLabel(CURRENT, root, toolkit);
        this.lblValue = this.builder.addValueLabel("xxx", root, toolkit);

        this.section.setClient(root);
        // Registers the section and its client composite under one help context.
        HelpView.setupHelp(new Control[] { this.section, root }, "editors/UniversalImpulse");
    }
}
