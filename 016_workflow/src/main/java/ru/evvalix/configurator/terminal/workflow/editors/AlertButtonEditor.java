/*
 * Edits a terminal's alarm-button settings in a form section and keeps several dependent controls
 * in step. The constructors fix the terminal generation and whether a universal input can act as
 * the alarm button. createControls builds the alarm combo and, on second generation only, an SMS
 * on/off combo and a camera combo. bindControls needs those widgets and ties them to the
 * AlertButton, SMS, camera and universal-input preference parts, partly through this editor's own
 * bean properties (cbOnOff, smsAlert, smsTurnedOn, mode, pullUp). Selection and modify events from
 * the alarm combo drive setters that update the camera alert state and the visibility of the SMS
 * on/off row.
 */
package ru.evvalix.configurator.terminal.workflow.editors;

import it.unimi.dsi.fastutil.ints.Int2ObjectMap;
import it.unimi.dsi.fastutil.ints.Int2ObjectOpenHashMap;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.forms.widgets.FormToolkit;

import ru.evvalix.configurator.help.HelpView;
import ru.evvalix.configurator.terminal.workflow.configs.Gen1TerminalUtils;
import ru.evvalix.configurator.terminal.workflow.configs.Gen2TerminalUtils;
import ru.evvalix.configurator.terminal.workflow.configs.IGen1TerminalConfig;
import ru.evvalix.configurator.terminal.workflow.configs.IGen2TerminalConfig;
import ru.evvalix.configurator.terminal.workflow.configs.ITerminalConfig;
import ru.evvalix.configurator.terminal.workflow.editors.newuniversal2.UniversalInputsUtils;
import ru.evvalix.configurator.terminal.workflow.monitors.MonitoringData;
import ru.evvalix.configurator.terminal.workflow.preferences.AlertButton;
import ru.evvalix.configurator.terminal.workflow.preferences.CameraPrefs;
import ru.evvalix.configurator.terminal.workflow.preferences.LlsDataSource;
import ru.evvalix.configurator.terminal.workflow.preferences.SmsByInputPreferences;
import ru.evvalix.configurator.terminal.workflow.preferences.SmsByInputPreferences2;
import ru.evvalix.configurator.terminal.workflow.preferences.SmsMode;
import ru.evvalix.configurator.terminal.workflow.preferences.UniInputWorkingMode;
import ru.evvalix.configurator.terminal.workflow.preferences.UniversalInputPreference;
import ru.evvalix.configurator.terminal.workflow.preferences.UniversalPreferences;
import ru.evvalix.configurator.terminal.workflow.preferences.lls.LLSSensorsCount;
import ru.evvalix.configurator.terminal.workflow.preferences.lls.LLSType;
import ru.evvalix.configurator.terminal.workflow.universalcommand.PartsContainer;
import ru.evvalix.configurator.utils.Funcs;
import ru.evvalix.configurator.utils.shared.I18n;
import ru.evvalix.configurator.utils.shared.TerminalGeneration;

public class AlertButtonEditor extends AbstractEditor implements SelectionListener, ModifyListener {
    private static final String TITLE = I18n.getMessageForKey("AlertButtonEditor.Title");
    private static final String HDR = I18n.getMessageForKey("AlertButtonEditor.Hdr");
    private static final String HDR_TT = I18n.getMessageForKey("AlertButtonEditor.Hdr.Tooltip");
    private static final String ON_LT = I18n.getMessageForKey("AlertButtonEditor.On.LT");
    private static final String ON_PO = I18n.getMessageForKey("AlertButtonEditor.On.PO");
    private static final String OFF = I18n.getMessageForKey("Common.Off.Long");
    private static final String ON = I18n.getMessageForKey("Common.On.Long");
    private static final String AB_ONOFF = I18n.getMessageForKey("AlertButtonEditor.WorkOnOff");

    private final TerminalGeneration terminalGeneration;
	private final ITerminalConfig terminalConfig;
    /**
     * True only when a terminal configuration was passed in and its utility check reports an
     * alarm-button mode. It picks the label for "on", sets pull-up 1 and, on first generation,
     * enables the LLS and input-mode messages.
     */
    private final boolean isUniHasAlarmButtonMode;

    private Combo cbAlertButton;
    private Label lblAlertButtonOnOff;
    private Combo cbAlertButtonOnOff;
    private Combo cbCamera;
    /**
     * Receives the alarm combo's selection index in widgetSelected and is bound to an SMS
     * preference property in bindControls.
     */
    private int smsAlert = 0;
    private int pullUp = 1;
    private UniInputWorkingMode mode = UniInputWorkingMode.ALARM_BUTTON;
    private UniInputWorkingMode ui0mode;
    private UniInputWorkingMode ui1mode;
    /**
     * Kept from bindControls so the event handlers can look parts up later; null until then.
     */
    private PartsContainer preferences;
	private Label lblCamera;
	/**
	 * Assigned only in the second-generation branch of bindControls; while it is null,
	 * setCameraVisibility does nothing.
	 */
	private CameraPrefs cp;
	private boolean alertCbVisibility;
	private AlertButton bean;
	private SmsByInputPreferences2 smsBean;
	/**
	 * Mirrors SmsMode.turnedOn; together with the alarm combo's selection it decides whether the
	 * SMS on/off row is shown.
	 */
	private int smsTurnedOn;
	/**
	 * Mirrors AlertButton.value and is what the alarm combo binds to, so combo changes reach the
	 * preference through this property.
	 */
	private int cbOnOff;

	/**
	 * With no configuration, isUniHasAlarmButtonMode is false, so the branches that read
	 * terminalConfig are never reached.
	 */
	public AlertButtonEditor(TerminalGeneration terminalGeneration) {
        this.terminalGeneration = terminalGeneration;
        this.terminalConfig = null;
        this.isUniHasAlarmButtonMode = false;
    }
	
	public AlertButtonEditor(IGen1TerminalConfig terminalConfig) {
        this.terminalGeneration = TerminalGeneration.GEN_1;
        this.terminalConfig = terminalConfig;
		this.isUniHasAlarmButtonMode = Gen1TerminalUtils.isUniHasAlarmButtonMode(terminalConfig);
	}

    public AlertButtonEditor(IGen2TerminalConfig terminalConfig) {
        this.terminalGeneration = TerminalGeneration.GEN_2;
        this.terminalConfig = terminalConfig;
        this.isUniHasAlarmButtonMode = Gen2TerminalUtils.isUniHasAlarmButtonMode(terminalConfig);
    }

	/**
	 * Создает все контролы для редактора.
	 * 
	 * @see ru.evvalix.configurator.terminal.workflow.editors.AbstractEditor#createControls(org.eclipse.ui.forms.widgets.FormToolkit, org.eclipse.swt.widgets.Composite) 
	 */
	@Override
	protected void createControls(FormToolkit toolkit, Composite parent) {
		// создание секции и ее основного клиента
		this.section = this.builder.createSection(TITLE, toolkit, parent);
		final Composite composite = this.builder.createSectionClient(this.section,
			toolkit);

		// создание и настроечка контролов, обертка в бины и добавление
		// на форму
		this.builder.addTitleLabel(HDR, composite, toolkit);
		this.cbAlertButton = this.builder.addCombo(composite, toolkit, 140);
        this.cbAlertButton.setToolTipText(HDR_TT);
        // This editor listens to both events: a selection feeds smsAlert and the camera state, a
        // text change stores the index in cbOnOff.
        this.cbAlertButton.addSelectionListener(this);
        this.cbAlertButton.addModifyListener(this);

        // The SMS on/off and camera rows exist only on second generation; on first generation
        // their fields stay null.
        if (terminalGeneration.isSecondGeneration()) {
            lblAlertButtonOnOff = builder.addTitleLabel(AB_ONOFF, composite, toolkit);
            cbAlertButtonOnOff = builder.addCombo(composite, toolkit, 85);

            lblCamera = this.builder.addTitleLabel(CameraPrefs.CAMERA+":", composite, toolkit);
            this.cbCamera = this.builder.addCombo(composite, toolkit);
        }
		
		// сборка секции
		this.section.setClient(composite);

		// настройка интерактивной справки
		HelpView.setupHelp(new Control[] {section, composite},
			"editors/AlertButtonEditor");
	}
	
	/**
	 * Связывает контролы для редактора, а также сами контролы с данными
	 * мониторинга.
	 * 
	 * @see
	 * ru.evvalix.configurator.terminal.workflow.editors.AbstractEditor#bindControls
	 * (ru.evvalix.configurator.terminal.workflow.universalcommand.PartsContainer,
	 * ru.evvalix.configurator.terminal.workflow.monitors.MonitoringData)
	 */
	@Override
	protected void bindControls(
		PartsContainer preferences, MonitoringData md) {
		
		this.preferences = preferences;
		
		// Index 1 gets a different label depending on whether the alarm is served through a
		// universal input.
		final Int2ObjectMap<String> enabledValues = new Int2ObjectOpenHashMap<>();
		enabledValues.put(0, OFF);
        if (isUniHasAlarmButtonMode) {
            enabledValues.put(1, ON_LT);
        } else {
            enabledValues.put(1, ON_PO);
        }

        bean = preferences.getPart(AlertButton.class);
		smsBean = preferences.getPart(SmsByInputPreferences2.class);

        if (terminalGeneration.isSecondGeneration()) {
            final Int2ObjectMap<String> values = new Int2ObjectOpenHashMap<>();
            values.put(0, OFF);
            values.put(1, ON);
            visibleBindings.add(binder.bindWithCommit(cbAlertButtonOnOff, values, smsBean, "smsAlert"));

            SmsMode smsMode = preferences.getPart(SmsMode.class);
            // Each change of SmsMode.turnedOn reaches setSmsTurnedOn, which re-checks whether the
            // SMS on/off row is shown.
            binder.bindProperties(this, "smsTurnedOn", smsMode, "turnedOn");
            setMode(UniInputWorkingMode.ALARM_BUTTON);
            // The combo is linked to cbOnOff, and cbOnOff to the bean's value, so the combo never
            // binds to the bean directly.
            binder.bindProperties(this, "cbOnOff", bean, "value");
			binder.bindWithCommit(cbAlertButton, enabledValues, this, "cbOnOff");
            binder.bindEnabled(cbAlertButton, bean, "comboEnabled");
            if(isUniHasAlarmButtonMode) {
                setPullUp(1);
                // terminalConfig is not null here, since isUniHasAlarmButtonMode can be true only
                // when a configuration was passed to the constructor.
                UniversalInputsUtils.alarmEnabledCheck(preferences, true, UniversalInputsUtils.getUniInputs(preferences, terminalConfig.getNumOfUniInputs()));
            }
			// This property and cbAlertButtonOnOff are both bound to smsBean's smsAlert.
			binder.bindProperties(this, "smsAlert", smsBean, "smsAlert");

            final Int2ObjectMap<String> values2 = new Int2ObjectOpenHashMap<>();
            values2.put(0, OFF);
            values2.put(1, ON);
			cp = preferences.getPart(CameraPrefs.class);
			binder.bindWithCommit(cbCamera, values2, cp, "cameraAlert");
			binder.bindVisible(cbCamera, cp, "cameraAlertVisible");
			binder.bindVisible(lblCamera, cp, "cameraAlertVisible");
			// Initial sync after binding: the camera alert state follows the bean's value, and the
			// SMS on/off row follows the current smsTurnedOn and combo selection.
			setCameraVisibility();
			checkCbAlertOnOffVizibility();
        } else {
            setMode(UniInputWorkingMode.ALARM_BUTTON);
            if(isUniHasAlarmButtonMode) {
                setPullUp(1);
            }
            // First generation uses the older SMS part and binds smsAlert to its smsInput0
            // property.
            final SmsByInputPreferences sms = preferences.getPart(SmsByInputPreferences.class);
            binder.bindProperties(this, "cbOnOff", bean, "value");
				visibleBindings.add(
						binder.bindWithCommit(cbAlertButton, enabledValues, this, "cbOnOff")
						);
			binder.bindProperties(this, "smsAlert", sms, "smsInput0");
			// Mode and pull-up follow universal input 0; a NullPointerException during this lookup
			// is caught, and those two bindings are then skipped.
			try{
				UniversalInputPreference ui_pref = (UniversalInputPreference) preferences.getPart(UniversalPreferences.class).getSensor(0);
				binder.bindProperties( this, "mode", ui_pref, "mode");
				binder.bindProperties(this, "pullUp", ui_pref, "pullUp");
			}catch(NullPointerException ex){
				// NOP
			}
        }
	}

	/**
	 * The camera alert state is on only when AlertButton's value is exactly 1; e.g. value 0 turns
	 * it off.
	 */
	private void setCameraVisibility() {
		if(cp!=null)
			cp.setCameraAlertState(bean.getValue() == 1);
	}

	public int getPullUp() {
		return 1;
	}

	public void setPullUp(int pullUp) {
			this.propertyChangeSupport.firePropertyChange("pullUp",
				this.pullUp, this.pullUp = pullUp);
	}

	public UniInputWorkingMode getMode() {
		return mode;
	}
	
	public void setMode(UniInputWorkingMode mode) {
			this.propertyChangeSupport.firePropertyChange("mode",
				this.mode, this.mode = mode);
	}
	public int getSmsInput0() {
		return 3;
	}
	
	public int getSmsAlert() {
		return this.smsAlert;
	}

	public void setSmsAlert(int smsAlert) {
			this.propertyChangeSupport.firePropertyChange("smsAlert",
				this.smsAlert, this.smsAlert = smsAlert);
	}
	
	public UniInputWorkingMode getUi0mode() {
		return ui0mode;
	}
	
	public void setUi0mode(UniInputWorkingMode ui0mode) {
		this.propertyChangeSupport.firePropertyChange("ui0mode",
				this.ui0mode, this.ui0mode = ui0mode);
		// Whenever either input's mode changes, both modes are rechecked; e.g. ui0mode
		// ALARM_BUTTON gives index 1 and an enabled combo whatever ui1mode is, while neither in
		// that mode gives index 0 and a disabled combo.
		setCbAlertVisible(getUi0mode() == UniInputWorkingMode.ALARM_BUTTON
				|| getUi1mode() == UniInputWorkingMode.ALARM_BUTTON);
	}
	
	public UniInputWorkingMode getUi1mode() {
		return ui1mode;
	}
	
	public void setUi1mode(UniInputWorkingMode ui1mode) {
		this.propertyChangeSupport.firePropertyChange("ui1mode",
				this.ui1mode, this.ui1mode = ui1mode);				
		setCbAlertVisible(getUi0mode() == UniInputWorkingMode.ALARM_BUTTON
				|| getUi1mode() == UniInputWorkingMode.ALARM_BUTTON);
	}
	
	public boolean isCbAlertVisible() {
		return this.alertCbVisibility;
	}

	/**
	 * Besides storing the flag, this selects index 1 or 0 and enables or disables the alarm combo,
	 * which must already have been created.
	 */
	public void setCbAlertVisible(boolean alertCbVisibility) {
		this.alertCbVisibility = alertCbVisibility;
		this.cbAlertButton.select(isCbAlertVisible() ? 1 : 0);
		this.cbAlertButton.setEnabled(isCbAlertVisible());
	}
	/**
	 * Declared after the methods, but as a field initializer it is still created before any
	 * constructor body runs.
	 */
	private PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);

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

	@Override
	public void widgetSelected(SelectionEvent e) {
		try{
			// The source is cbAlertButton, the only widget that registers this listener; index 0
			// is Off and 1 is On. Any exception thrown in the handler is printed and dropped.
			int value = ((Combo) e.getSource()).getSelectionIndex();
			setSmsAlert(value);
			setCameraVisibility();
            if (terminalGeneration.isSecondGeneration()) {
                CameraPrefs part = preferences.getPart(CameraPrefs.class);
                // On second generation, the camera alert state follows the selection directly, and
                // the on/off row is rechecked.
                part.setCameraAlertState(value == 1);
				checkCbAlertOnOffVizibility();
            } else if (isUniHasAlarmButtonMode){
				UniversalInputPreference sensor = (UniversalInputPreference) preferences.getPart(UniversalPreferences.class).getSensor(0);
				int i = sensor.getMode();
				LLSType llsType = preferences.getPart(LLSType.class);
				LlsDataSource llsSrc = llsType.getValue();
				LLSSensorsCount llsSensorCount = preferences.getPart(LLSSensorsCount.class);
				int sensorsCount = llsSensorCount.getValue();

				// Example: index 1 with ANALOG_LLS and 2 sensors shows "AlertButton.UIMode"; with
				// 0 sensors and input 0 in another mode, "AlertButton.UITun" is shown instead.
				// Index 0 only rechecks the on/off row, whose widgets do not exist on first
				// generation.
				if(cbAlertButton.getSelectionIndex() > 0) {
					if(llsSrc==LlsDataSource.FREQ_LLS_AF || (llsSrc==LlsDataSource.ANALOG_LLS && sensorsCount > 0))
						Funcs.informMsg(I18n.getMessageForKey("AlertButton.UIMode"));
					else if(i!=UniInputWorkingMode.ALARM_BUTTON.getCode())
						Funcs.informMsg(I18n.getMessageForKey("AlertButton.UITun"));
				} else
					checkCbAlertOnOffVizibility();
			}
		}catch(Exception ex){ex.printStackTrace(); }
	}

	@Override
	public void widgetDefaultSelected(SelectionEvent e) {
		/**
		 * Not using
		 */	
	}

	public int getSmsTurnedOn() {
		return smsTurnedOn;
	}

	public void setSmsTurnedOn(int smsTurnedOn) {
		this.propertyChangeSupport.firePropertyChange("smsTurnedOn",
			this.smsTurnedOn, this.smsTurnedOn = smsTurnedOn);
		// Rechecked here because the on/off row depends on smsTurnedOn.
		checkCbAlertOnOffVizibility();
	}

	private void checkCbAlertOnOffVizibility() {
		// Example: smsTurnedOn 1 and selection 1 shows the row; smsTurnedOn 0 or selection 0 hides
		// it.
		setCbAlertOnOffVizibility((getSmsTurnedOn() > 0) && (cbAlertButton.getSelectionIndex() > 0));
	}

	private void setCbAlertOnOffVizibility(boolean b) {
		// On first generation both widgets are null, and catching the NullPointerException turns
		// the call into a no-op.
		try{
			lblAlertButtonOnOff.setVisible(b);
			cbAlertButtonOnOff.setVisible(b);
		}catch (NullPointerException e){ /*NOP*/ }
	}

	@Override
	public void modifyText(ModifyEvent e) {
		try{
			// Stores the alarm combo's current index in cbOnOff; exceptions are printed and
			// dropped.
			setCbOnOff(cbAlertButton.getSelectionIndex());
		}catch(Exception ex){ex.printStackTrace(); }
	}

	public int getCbOnOff() {
		return this.cbOnOff;
	}

	public void setCbOnOff(int cbOnOff) {
		// The old value is read before the assignment, and no event is sent when the value is
		// unchanged.
		this.propertyChangeSupport.firePropertyChange("cbOnOff",
				this.cbOnOff, this.cbOnOff = cbOnOff);
        checkCbAlertOnOffVizibility();
        // setCameraVisibility reads AlertButton's value, not cbOnOff.
        setCameraVisibility();
    }
}
