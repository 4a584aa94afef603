/*
 * Builds the optional equipment monitor for a terminal whose rows depend on its configuration and
 * firmware version. The alarm, internal battery and body sensor rows appear only when the
 * configuration reports that hardware, and the accelerometer row always appears. The passenger
 * counting rows appear only above firmware 144. bindControls repeats the same checks so that every
 * label it binds exists; a condition changed in one method needs the same change in the other. Two
 * nested beans merge several monitoring values into one "presentation" string and fire a change
 * whenever that text differs.
 */
package ru.evvalix.configurator.terminal.workflow.monitors;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.forms.widgets.FormToolkit;

import ru.evvalix.configurator.help.HelpView;
import ru.evvalix.configurator.terminal.workflow.configs.IGen1TerminalConfig;
import ru.evvalix.configurator.terminal.workflow.converters.BooleanModelToTarget;
import ru.evvalix.configurator.terminal.workflow.preferences.AlertButton;
import ru.evvalix.configurator.terminal.workflow.preferences.ExtStnParameters;
import ru.evvalix.configurator.terminal.workflow.universalcommand.PartsContainer;
import ru.evvalix.configurator.terminal.workflow.universalmonitoring.AccelerometerInfo;
import ru.evvalix.configurator.terminal.workflow.universalmonitoring.Flags;
import ru.evvalix.configurator.terminal.workflow.universalmonitoring.InternalAccumulatorMonitor;
import ru.evvalix.configurator.utils.shared.Binder;
import ru.evvalix.configurator.utils.shared.I18n;

public class OptionalEquipmentHW7 extends OptionalEquipment
{
    private static final String ACCUM = I18n.getMessageForKey("OptionalEquipmentHW7.IntAccum");
    private static final String BODY = I18n.getMessageForKey("OptionalEquipmentHW7.Body");
    private static final String ACCEL = I18n.getMessageForKey("OptionalEquipmentHW7.Accel");
    private static final String PASS = I18n.getMessageForKey("OptionalEquipmentHW7.Passengers");
    private static final String DOORS = I18n.getMessageForKey("OptionalEquipmentHW7.Doors");
    private static final String INB = I18n.getMessageForKey("OptionalEquipmentHW7.Inbound");
    private static final String OUTB = I18n.getMessageForKey("OptionalEquipmentHW7.Outbound");
    private static final String OPEN = I18n.getMessageForKey("OptionalEquipmentHW7.Body.Open");
    private static final String CLOSE = I18n.getMessageForKey("OptionalEquipmentHW7.Body.Close");
    private static final String IA_OFF = I18n.getMessageForKey("OptionalEquipmentHW7.IntAccum.Off");
    private static final String IA_CH = I18n.getMessageForKey("OptionalEquipmentHW7.IntAccum.Chrg");

    private final IGen1TerminalConfig terminalConfig;
    private final int firmwareVersion;

    private Label lblAccum;
    private Label lblBody;
    private Label lblAccel;

    private Label doorsLbl;
    private Label inCounterLbl;
    private Label outCounterLbl;
    private Label doorsLblTxt;
    private Label inCounterLblTxt;
    private Label outCounterLblTxt;

    private Label ppLblTxt;

    public OptionalEquipmentHW7(IGen1TerminalConfig config, int version)
    {
        terminalConfig = config;
        firmwareVersion = version;
    }

    @Override
    protected void createControls(Composite client, FormToolkit toolkit)
    {
        section = builder.createSection(TITLE, toolkit, client);
        Composite sectionClient = builder.createSectionClient(section, toolkit);

        // Without an alert button lblAlertButton stays null, and bindControls skips the inherited
        // alert bindings under the same condition.
        if (terminalConfig.hasAlertButton())
        {
            builder.addTitleLabel(ALARM, sectionClient, toolkit);
            lblAlertButton = builder.addValueLabel(ALERT_DISABLED, sectionClient, toolkit);
        }

        if (terminalConfig.hasInternalBattery())
        {
            builder.addTitleLabel(ACCUM, sectionClient, toolkit);
            lblAccum = builder.addValueLabel("", sectionClient, toolkit);
        }

        if (terminalConfig.hasOpenBodySensor())
        {
            builder.addTitleLabel(BODY, sectionClient, toolkit);
            lblBody = builder.addValueLabel("", sectionClient, toolkit);
        }

        builder.addTitleLabel(ACCEL, sectionClient, toolkit);
        lblAccel = builder.addValueLabel("", sectionClient, toolkit);

        // Versions 144 and below get no passenger rows, so the doors and counter label fields stay
        // null and bindControls must not touch them.
        if (firmwareVersion > 144) {
            ppLblTxt = builder.addTitleLabel(PASS, sectionClient, toolkit);
            builder.addValueLabel("", sectionClient, toolkit);

            // The tab prefix indents the doors and counter titles beneath the passenger title.
            doorsLblTxt = builder.addTitleLabel("\t" + DOORS, sectionClient, toolkit);
            doorsLbl = builder.addValueLabel("", sectionClient, toolkit);

            inCounterLblTxt = builder.addTitleLabel("\t" + INB, sectionClient, toolkit);
            inCounterLbl = builder.addValueLabel("", sectionClient, toolkit);

            outCounterLblTxt = builder.addTitleLabel("\t" + OUTB, sectionClient, toolkit);
            outCounterLbl = builder.addValueLabel("", sectionClient, toolkit);
        }

        section.setClient(sectionClient);

        HelpView.setupHelp(section, sectionClient, "monitors/OptionalEquipmentHW7");
    }

    @Override
    protected void bindControls(MonitoringData monData, PartsContainer pc)
    {
        // Same test as in createControls; binding without it would hand the binder a null label.
        if (terminalConfig.hasAlertButton())
        {
            binder.bindWithoutCommit(lblAlertButton, this, "alertInfo");
            binder.bindWithoutCommit(this, "alertEnabled", pc.<AlertButton>getPart(AlertButton.class), 
                                         "value");
            binder.bindWithoutCommit(this, "alertState", monData.getUniversalMonitoring()
                                         .<Flags>getPart(Flags.class),"alertButtonState");
        }

        if (terminalConfig.hasInternalBattery())
        {
            // The presentation object binds itself to the monitoring parts in its constructor; the
            // label is then bound to its derived text.
            AccumulatorPresentation accumPresentation = new AccumulatorPresentation(monData, binder);
            binder.bindWithoutCommit(lblAccum, accumPresentation, "presentation");
        }

        if (terminalConfig.hasOpenBodySensor()) {
            // The bodyOpened flag reaches the label through a converter built from the open and
            // closed texts.
            binder.bindWithoutCommit(lblBody, new BooleanModelToTarget(OPEN, CLOSE),
                    monData.getUniversalMonitoring().getPart(Flags.class), "bodyOpened");
        }

        AccelerometerPresentation accelPresentation = new AccelerometerPresentation(monData, binder);
        binder.bindWithoutCommit(lblAccel, accelPresentation, "presentation");

        if (firmwareVersion > 144) {

            // All seven passenger labels share one visibility property, so the block shows or
            // hides as a unit.
            ExtStnParameters paramsModel = pc.getPart(ExtStnParameters.class);
            binder.bindVisible(ppLblTxt, paramsModel, "ppAmountVisible");
            binder.bindVisible(doorsLblTxt, paramsModel, "ppAmountVisible");
            binder.bindVisible(inCounterLblTxt, paramsModel, "ppAmountVisible");
            binder.bindVisible(outCounterLblTxt, paramsModel, "ppAmountVisible");
            binder.bindVisible(doorsLbl, paramsModel, "ppAmountVisible");
            binder.bindVisible(inCounterLbl, paramsModel, "ppAmountVisible");
            binder.bindVisible(outCounterLbl, paramsModel, "ppAmountVisible");

            ExtStnMonitor extData = monData.getExtData();
            binder.bindWithoutCommit(doorsLbl, extData, "doorsMaskStr");
            binder.bindWithoutCommit(inCounterLbl, extData, "passengerIn");
            binder.bindWithoutCommit(outCounterLbl, extData, "passengerOut");
        }
    }

    /**
     * Combines the internal battery flags and voltage into a single display string for one label.
     * Each input setter stores its value and rebuilds the text, and only the text fires change
     * events.
     */
    public static class AccumulatorPresentation
    {
        private PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);

        private String presentation = "";
        private boolean useAccum;
        private double voltage;
        private boolean accumChargeState;

        public AccumulatorPresentation(MonitoringData data, Binder binder)
        {
            Flags flags = data.getUniversalMonitoring().getPart(Flags.class);
            InternalAccumulatorMonitor accumMonitor = data.getUniversalMonitoring()
                    .getPart(InternalAccumulatorMonitor.class);
            binder.bindWithoutCommit(this, "useAccum", flags, "useInternalAccumulator");
            binder.bindWithoutCommit(this, "accumChargeState", flags, "internalAccumulatorChargeState");
            binder.bindWithoutCommit(this, "voltage", accumMonitor, "value");
        }

        /**
         * Use of the battery is checked before charging, so a charging flag has no effect while
         * useAccum is false.
         */
        private void updatePresentation()
        {
            if (!useAccum)
            {
                setPresentation(IA_OFF);
            }
            else if (accumChargeState)
            {
                // IA_CH is a localized format pattern that receives the voltage as its argument.
                setPresentation(String.format(IA_CH, voltage));
            }
            else
            {
                // String.format uses the default locale, so a voltage of 12.34 shows as "12.3 V"
                // or, with a comma locale, "12,3 V".
                setPresentation(String.format("%.1f V", voltage));
            }
        }

        public String getPresentation()
        {
            return presentation;
        }

        /**
         * Fires only when the new text differs from the current one. Text set from outside is
         * replaced by the next input change.
         */
        public void setPresentation(String presentation)
        {
            propertyChangeSupport.firePropertyChange("presentation", 
                    this.presentation, this.presentation = presentation);
        }

        public boolean getUseAccum()
        {
            return useAccum;
        }

        public void setUseAccum(boolean useAccum)
        {
            // Input setters fire no events of their own; observers see only the resulting
            // presentation change.
            this.useAccum = useAccum;
            updatePresentation();
        }

        public double getVoltage()
        {
            return voltage;
        }

        public void setVoltage(double voltage)
        {
            this.voltage = voltage;
            updatePresentation();
        }

        public boolean isAccumChargeState()
        {
            return accumChargeState;
        }

        public void setAccumChargeState(boolean accumChargeState)
        {
            this.accumChargeState = accumChargeState;
            updatePresentation();
        }

        public void addPropertyChangeListener(String propertyName,
                PropertyChangeListener listener)
        {
            propertyChangeSupport.addPropertyChangeListener(propertyName, listener);
        }

        /**
         * Only a property-specific add and a general remove are offered.
         */
        public void removePropertyChangeListener(PropertyChangeListener listener)
        {
            propertyChangeSupport.removePropertyChangeListener(listener);
        }
    }

    /**
     * Formats the three accelerometer axes as one display string, rebuilding it whenever any
     * single axis is set.
     */
    public static class AccelerometerPresentation
    {
        private PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);

        private String presentation = "";
        /**
         * The axis values are divided by 100 for display, so 100 shows as 1.00g.
         */
        private int x;
        private int y;
        private int z;

        public AccelerometerPresentation(MonitoringData data, Binder binder)
        {
            AccelerometerInfo accelMonitor = data.getUniversalMonitoring().getPart(AccelerometerInfo.class);
            binder.bindWithoutCommit(this, "x", accelMonitor, "x");
            binder.bindWithoutCommit(this, "y", accelMonitor, "y");
            binder.bindWithoutCommit(this, "z", accelMonitor, "z");
        }

        private void updatePresentation()
        {
            // An all-zero reading is shown as dashes rather than as zero g. Example: x 100, y -50,
            // z 0 gives "1.00g, -0.50g, 0.00g", with the locale's decimal separator.
            if ((x != 0) || (y != 0) || (z != 0))
            {
                setPresentation(String.format("%.2fg, %.2fg, %.2fg", x / 100., y / 100., z / 100.));
            }
            else
            {
                setPresentation("--, --, --");
            }
        }

        public String getPresentation()
        {
            return presentation;
        }

        public void setPresentation(String presentation)
        {
            propertyChangeSupport.firePropertyChange("presentation", 
                    this.presentation, this.presentation = presentation);
        }

        public int getX()
        {
            return x;
        }

        /**
         * Each axis setter rebuilds the text, so a three-axis update can fire up to three
         * intermediate strings while the axes change one by one.
         */
        public void setX(int x)
        {
            this.x = x;
            updatePresentation();
        }

        public int getY()
        {
            return y;
        }

        public void setY(int y)
        {
            this.y = y;
            updatePresentation();
        }

        public int getZ()
        {
            return z;
        }

        public void setZ(int z)
        {
            this.z = z;
            updatePresentation();
        }

        /**
         * Listeners registered here receive the "presentation" events fired by setPresentation.
         */
        public void addPropertyChangeListener(String propertyName,
                PropertyChangeListener listener)
        {
            propertyChangeSupport.addPropertyChangeListener(propertyName, listener);
        }

        public void removePropertyChangeListener(PropertyChangeListener listener)
        {
            propertyChangeSupport.removePropertyChangeListener(listener);
        }
    }
}
