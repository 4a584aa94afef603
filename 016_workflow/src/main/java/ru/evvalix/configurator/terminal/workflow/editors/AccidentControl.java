/*
 * Edits a terminal's crash-detection settings in a form section. The section has an on/off
 * detection combo, three threshold text fields and an SMS combo, plus a photo combo on terminals
 * that are not Smart2. createControls must run first to build the widgets. bindControls then ties
 * them to the ExtStnParameters, SmsByInputPreferences2, CameraPrefs and SmsMode parts of the
 * preferences container. The detection flag is also bound to this editor's own enabledComboValue
 * bean property, whose setter opens and enables the sub-section holding the other settings only
 * while detection is on.
 */
package ru.evvalix.configurator.terminal.workflow.editors;

import it.unimi.dsi.fastutil.ints.Int2ObjectMap;
import it.unimi.dsi.fastutil.ints.Int2ObjectOpenHashMap;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.Section;

import ru.evvalix.configurator.help.HelpView;
import ru.evvalix.configurator.terminal.workflow.configs.IGen2TerminalConfig;
import ru.evvalix.configurator.terminal.workflow.monitors.MonitoringData;
import ru.evvalix.configurator.terminal.workflow.preferences.CameraPrefs;
import ru.evvalix.configurator.terminal.workflow.preferences.ExtStnParameters;
import ru.evvalix.configurator.terminal.workflow.preferences.SmsByInputPreferences2;
import ru.evvalix.configurator.terminal.workflow.preferences.SmsMode;
import ru.evvalix.configurator.terminal.workflow.universalcommand.PartsContainer;
import ru.evvalix.configurator.utils.shared.I18n;

public class AccidentControl extends AbstractEditor
{
    private Combo detectCombo;
    private Text accThreshold;
    private Text slideAccThreshold;
    private Text decelThreshold;
    private Combo smsCombo;
    private Combo photoCombo;
    /**
     * Mirror of the crashChck preference; only the value 1 opens and enables the sub-section, any
     * other value collapses and disables it.
     */
    private int enabledComboValue;
    /**
     * Backs the listener methods below, so the binder can observe enabledComboValue as a JavaBeans
     * property.
     */
    private final PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);
    private Section subSection;
    /**
     * Fixed at construction and read by both createControls and bindControls, so the photo row is
     * created and bound under the same condition and photoCombo is never bound while unset.
     */
    private boolean isSmart2;
    private Label photoLabel;
    private Label smsLabel;

    public AccidentControl(IGen2TerminalConfig terminalConfig, int targetCapacity)
    {
        // Only the terminal type is read from the configuration, and it must be known before
        // createControls runs.
        isSmart2 = terminalConfig.getTerminalType().isSmart2();
    }

    @Override
    protected void createControls(FormToolkit toolkit, Composite parent)
    {
        section = builder.createSection(I18n.getMessageForKey("AccidentControl.Title"), toolkit, parent);
        final Composite client = builder.createSectionClient(section, toolkit);

        builder.addTitleLabel(I18n.getMessageForKey("AccidentControl.Detect"), client, toolkit);
        detectCombo = builder.addCombo(client, toolkit);

        // The threshold, SMS and photo rows go into this nested sub-section so that
        // setEnabledComboValue can collapse or disable them as one block.
        subSection = builder.createSubSection(toolkit, client);
        final Composite subClient = builder.createSectionClient(subSection, toolkit);

        builder.addTitleLabel(I18n.getMessageForKey("AccidentControl.AccelerationThreshold"), subClient, toolkit);
        accThreshold = builder.addText(subClient, toolkit);

        builder.addTitleLabel(I18n.getMessageForKey("AccidentControl.SlideAccelerationThreshold"), subClient, toolkit);
        slideAccThreshold = builder.addText(subClient, toolkit);

        builder.addTitleLabel(I18n.getMessageForKey("AccidentControl.DecelerationThreshold"), subClient, toolkit);
        decelThreshold = builder.addText(subClient, toolkit);

        smsLabel = builder.addTitleLabel(I18n.getMessageForKey("AccidentControl.Sms"), subClient, toolkit);
        smsCombo = builder.addCombo(subClient, toolkit);

        if (!isSmart2) {
            photoLabel = builder.addTitleLabel(I18n.getMessageForKey("AccidentControl.Photo"), subClient, toolkit);
            photoCombo = builder.addCombo(subClient, toolkit);
        }

        subSection.setClient(subClient);
        section.setClient(client);

        // Attaches the "editors/AccidentControl" help topic to both the section and its client
        // area.
        HelpView.setupHelp(new Control[]{section, client}, "editors/AccidentControl");
    }
    
	/**
	 * Runs after createControls, because every widget used here must already exist.
	 */
	@Override
	protected void bindControls(PartsContainer preferences, MonitoringData md) {
        final SmsByInputPreferences2 simByInputPref = preferences.getPart(SmsByInputPreferences2.class);
        final CameraPrefs cameraPrefs = preferences.getPart(CameraPrefs.class);
        final ExtStnParameters extParamsPref = preferences.getPart(ExtStnParameters.class);
        final SmsMode smsPref = preferences.getPart(SmsMode.class);

        // The SMS combo and its label are enabled from SmsMode's smsEnabled flag, independently of
        // the crash-detection switch.
        binder.bindEnabled(smsCombo, smsPref, "smsEnabled");
        binder.bindEnabled(smsLabel, smsPref, "smsEnabled");

		// One map turns combo index 0/1 into localized Off/On labels and is reused for the
		// detection, SMS and photo combos.
		final Int2ObjectMap<String> commonOnOffValueSet = new Int2ObjectOpenHashMap<>();
		commonOnOffValueSet.put(0, I18n.getMessageForKey("Common.Off.Long"));
		commonOnOffValueSet.put(1, I18n.getMessageForKey("Common.On.Long"));

		binder.bindWithCommit(detectCombo, commonOnOffValueSet, extParamsPref, "crashChck");
		// A second binding to the same crashChck property routes its changes into
		// setEnabledComboValue; e.g. crashChck 0 collapses and disables the sub-section, crashChck
		// 1 opens and enables it.
		binder.bindProperties(this, "enabledComboValue", extParamsPref, "crashChck");

		// The thresholds are bound as floats with the arguments 0, 4.0f and 2 and no immediate
		// commit; unlike the combo bindings, these are kept in visibleBindings.
		visibleBindings.add(binder.bindWithoutCommitFloat(accThreshold, extParamsPref, "crashAccelThs", 0, 4.0f, 2));
		visibleBindings.add(binder.bindWithoutCommitFloat(decelThreshold, extParamsPref, "crashDecelThs", 0, 4.0f, 2));
		visibleBindings.add(binder.bindWithoutCommitFloat(slideAccThreshold, extParamsPref, "crashSideAccTh", 0, 4.0f, 2));

		binder.bindWithCommit(smsCombo, commonOnOffValueSet, simByInputPref, "crashSms");

		// Uses the same flag as createControls, because photoCombo and photoLabel exist only when
		// the terminal is not Smart2.
		if (!isSmart2) {
		    binder.bindWithCommit(photoCombo, commonOnOffValueSet, cameraPrefs, "cameraAccelCrash");

            // The photo controls are enabled from the camera's cameraRsState flag.
            binder.bindEnabled(photoCombo, cameraPrefs, "cameraRsState");
            binder.bindEnabled(photoLabel, cameraPrefs, "cameraRsState");
		}
	}

    public int getEnabledComboValue()
    {
        return enabledComboValue;
    }
    public void setEnabledComboValue(int value)
    {
        // Arguments are evaluated left to right, so the old value is read before the assignment;
        // PropertyChangeSupport sends no event when old and new values are equal.
        propertyChangeSupport.firePropertyChange("enabledComboValue", this.enabledComboValue, this.enabledComboValue = value);
        // These lines run even when no event was fired, and they need subSection, which
        // createControls creates.
        subSection.setExpanded(this.enabledComboValue == 1);
        subSection.setEnabled(this.enabledComboValue == 1);
    }

    /**
     * Listener registration by property name and for all properties, so the binder can treat this
     * editor as a JavaBean.
     */
    public void addPropertyChangeListener(String propertyName, PropertyChangeListener listener)
    {
        propertyChangeSupport.addPropertyChangeListener(propertyName, listener);
    }

    public void addPropertyChangeListener(PropertyChangeListener listener)
    {
        propertyChangeSupport.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener)
    {
        propertyChangeSupport.removePropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(String propertyName, PropertyChangeListener listener)
    {
        propertyChangeSupport.removePropertyChangeListener(propertyName, listener);
    }

}
