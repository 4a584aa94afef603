/*
 * Builds and wires a form section that edits a UniversalInput's voltage threshold, pullup and
 * signal inversion, and shows a live voltage and a live value. createControls lays out a name
 * field, a numeric threshold field, two on/off combos and two read-only labels. bindControls binds
 * them to the input and to the SpeedImpulseCount and SpeedResult monitoring parts. The threshold
 * is stored in the input's voltMax property. createControls must run first, because every binding
 * uses the widgets it creates.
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
import ru.evvalix.configurator.terminal.workflow.monitoringdata.Monitoring;
import ru.evvalix.configurator.terminal.workflow.monitoringdata.SpeedImpulseCount;
import ru.evvalix.configurator.terminal.workflow.monitoringdata.SpeedResult;
import ru.evvalix.configurator.terminal.workflow.monitors.MonitoringData;
import ru.evvalix.configurator.terminal.workflow.preferences.UniversalInput;
import ru.evvalix.configurator.terminal.workflow.universalcommand.PartsContainer;
import ru.evvalix.configurator.utils.shared.I18n;
import ru.evvalix.configurator.utils.shared.converters.IntToStringConverter;
import ru.evvalix.configurator.utils.shared.converters.IntToStringConverterWithMultiply;

public class UniversalPotential extends AbstractUniversalUniversal {
    private static final String ON = I18n.getMessageForKey("Common.On.Long");
    private static final String OFF = I18n.getMessageForKey("Common.Off.Long");

    private static final String NAME = I18n.getMessageForKey("UniversalPotential.Name");
    private static final String NAME_TT = I18n.getMessageForKey("UniversalPotential.Name.Tooltip");

    private static final String VOLTAGE_THR = I18n.getMessageForKey("UniversalPotential.VoltageThr");
    private static final String PULLUP = I18n.getMessageForKey("UniversalPotential.Pullup");
    private static final String PULLUP_TT = I18n.getMessageForKey("UniversalPotential.Pullup.Tooltip");

    private static final String SIGNAL_INVERS = I18n.getMessageForKey("UniversalPotential.SignalInversion");
    private static final String CURRENT = I18n.getMessageForKey("UniversalPotential.Current");
    private static final String VALUE = I18n.getMessageForKey("UniversalPotential.Value");

    private Text edtThreshold;
    private Combo cbPullup;
    private Combo cbInversion;
    private Label lblVoltage;
    private Label lblValue;

    @Override
    protected void bindControls(PartsContainer parts, MonitoringData monitoringData) {
        UniversalInput input = parts.getPart(UniversalInput.class);

        bindName(input);
        // The threshold is stored in voltMax with limits written inline: 0 to 30 with two decimal
        // places. It is added to visibleBindings like the combo bindings.
        visibleBindings.add(binder.bindWithoutCommit(edtThreshold, input, "voltMax", 0.0, 30.0, 2));
        bindPullup(input);
        bindInversion(input);
        // The two monitoring labels are not added to visibleBindings, unlike the input bindings
        // above.
        bindCurrentVoltage(monitoringData.getMonitoring());
        bindCurrentValue(monitoringData.getMonitoring());
    }

    protected void bindCurrentValue(final Monitoring monitoring)
    {
        SpeedResult result = monitoring.getPart(SpeedResult.class);
        IntToStringConverter valConv = new IntToStringConverter();
        // The value is shown as a plain integer, with no scaling, unlike the voltage label.
        binder.bindWithoutCommit(lblValue, valConv, result, "data");
    }

    protected void bindCurrentVoltage(final Monitoring monitoring)
    {
        SpeedImpulseCount impCount = monitoring.getPart(SpeedImpulseCount.class);
        // The raw count is scaled by 0.01 and shown with at most two decimals. For example, a
        // scale of 0.01 turns a count into hundredths shown as "#.##".
        IntToStringConverterWithMultiply voltageConverter = new IntToStringConverterWithMultiply("#.##", 0.01);
        binder.bindWithoutCommit(lblVoltage, voltageConverter, impCount, "data");
    }

    protected void bindInversion(UniversalInput input)
    {
        // 0 shows OFF and 1 shows ON. The key is what the binding pairs with the input's inversion
        // value.
        final Int2ObjectMap<String> map = new Int2ObjectOpenHashMap<String>();
        map.put(0, OFF);
        map.put(1, ON);
        final Binding b = binder.bindWithoutCommit(this.cbInversion, map, input, "inversion");
        this.visibleBindings.add(b);
    }

    protected void bindPullup(UniversalInput input)
    {
        // Uses the same 0 = OFF, 1 = ON mapping as inversion, but binds it to the input's pullup
        // property.
        final Int2ObjectMap<String> map = new Int2ObjectOpenHashMap<String>();
        map.put(0, OFF);
        map.put(1, ON);

        final Binding b = binder.bindWithoutCommit(this.cbPullup, map, input, "pullup");
        this.visibleBindings.add(b);
    }

    @Override
    protected void createControls(FormToolkit toolkit, Composite parent) {
        Composite root;

        this.section = this.builder.createSubSection(toolkit, parent);
        this.section.clientVerticalSpacing = -2;

        root = this.builder.createSectionClient(this.section, toolkit);

        this.builder.addTitleLabel(NAME, root, toolkit);
        this.edtName = this.builder.addText(root, toolkit);
        this.edtName.setToolTipText(NAME_TT);

        this.builder.addTitleLabel(VOLTAGE_THR, root, toolkit);
        // The threshold field carries no tooltip. Its limits come from the binding in
        // bindControls.
        this.edtThreshold = this.builder.addNumberText(root, toolkit);

        this.builder.addTitleLabel(PULLUP, root, toolkit);
        this.cbPullup = this.builder.addCombo(root, toolkit);
        this.cbPullup.setToolTipText(PULLUP_TT);

        this.builder.addTitleLabel(SIGNAL_INVERS, root, toolkit);
        this.cbInversion = this.builder.addCombo(root, toolkit);

        this.builder.addTitleLabel(CURRENT, root, toolkit);
        // Read-only labels for the live voltage and value, filled by the monitoring bindings.
        this.lblVoltage = this.builder.addValueLabel("ccc", root, toolkit);

        this.builder.addTitleLabel(VALUE, root, toolkit);
        this.lblValue = this.builder.addValueLabel("ddd", root, toolkit);

        this.section.setClient(root);
        // Registers the section and its client composite under one help context.
        HelpView.setupHelp(new Control[] { this.section, root }, "editors/UniversalPotential");
    }
}
