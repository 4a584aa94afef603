/*
 * Builds the editor section for a voltage-control universal input. The constructor reads two
 * feature flags from the terminal config. createControls uses them with uiNumber to decide whether
 * camera and speed-limit widgets exist at all. bindControls connects the threshold, pull-up,
 * inversion and SMS controls and the two monitoring labels, then the optional camera and
 * speed-limit groups. Bind steps skip widgets that were not created. The speed-limit switch is
 * mirrored from the preference into this object's useSpeedLimit property. Each set of that
 * property rebinds the speed-limit text field, so the field has a commit binding only while the
 * switch is non-zero.
 */
package ru.evvalix.configurator.terminal.workflow.editors.newuniversal2;

import it.unimi.dsi.fastutil.ints.Int2ObjectMap;
import it.unimi.dsi.fastutil.ints.Int2ObjectOpenHashMap;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import org.eclipse.core.databinding.Binding;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.forms.widgets.FormToolkit;

import ru.evvalix.configurator.help.HelpView;
import ru.evvalix.configurator.terminal.workflow.configs.Gen2TerminalUtils;
import ru.evvalix.configurator.terminal.workflow.configs.IGen2TerminalConfig;
import ru.evvalix.configurator.terminal.workflow.monitors.MonitoringData;
import ru.evvalix.configurator.terminal.workflow.preferences.CameraPrefs;
import ru.evvalix.configurator.terminal.workflow.preferences.SmsByInputPreferences2;
import ru.evvalix.configurator.terminal.workflow.preferences.SmsMode;
import ru.evvalix.configurator.terminal.workflow.preferences.UniversalInputPreference2;
import ru.evvalix.configurator.terminal.workflow.preferences.UniversalPreferences2;
import ru.evvalix.configurator.terminal.workflow.universalcommand.PartsContainer;
import ru.evvalix.configurator.terminal.workflow.universalmonitoring.UniversalInputInfo;
import ru.evvalix.configurator.terminal.workflow.universalmonitoring.UniversalInputsContainer;
import ru.evvalix.configurator.utils.shared.I18n;
import ru.evvalix.configurator.utils.shared.converters.IntToBooleanConverter;
import ru.evvalix.configurator.utils.shared.converters.IntToStringConverter;
import ru.evvalix.configurator.utils.shared.converters.IntToStringConverterWithMultiply;
import ru.evvalix.configurator.utils.shared.validators.IntegerValidator;

/**
 * Контроль напряжения
 */
public class Potential extends AbstractUniversalEditorPart {

	/**
	 * Number of decimal digits passed for the threshold binding, so a value such as 12.5 V fits.
	 */
	public static final int POTENTIAL_PREC = 1;

	private static final String TAB = "\t"; //$NON-NLS-1$

	private static final String ON = I18n.getMessageForKey("Common.On.Long"); //$NON-NLS-1$
	private static final String OFF = I18n.getMessageForKey("Common.Off.Long"); //$NON-NLS-1$

	private static final String IN_THR = TAB + I18n.getMessageForKey("nu.Potential.InThr"); //$NON-NLS-1$
	private static final String PULLUP = TAB + I18n.getMessageForKey("nu.Potential.Pullup"); //$NON-NLS-1$
	private static final String PULLUP_TT = I18n.getMessageForKey("nu.Potential.Pullup.Tooltip"); //$NON-NLS-1$
	private static final String INPUT_INV = TAB + I18n.getMessageForKey("nu.Potential.InputInv"); //$NON-NLS-1$
	private static final String CURRENTU = TAB + I18n.getMessageForKey("nu.Potential.CurrentVoltage"); //$NON-NLS-1$
	private static final String CURRENTV = TAB + I18n.getMessageForKey("nu.Potential.CurrentValue"); //$NON-NLS-1$
	private static final String SMS = TAB + I18n.getMessageForKey("nu.Potential.SMS"); //$NON-NLS-1$

	private static final String USE_SPEED_LIMIT = TAB + I18n.getMessageForKey("nu.Potential.UseSpeedLimit");
	private static final String SPEED_LIMIT_KM_PER_HOUR = TAB + I18n.getMessageForKey("nu.Potential.SpeedLimitKmPerHour");
	private static final String ACTIVATE_DISCRETE_OUTPUT_NO1 =
			TAB + I18n.getMessageForKey("nu.Potential.ActivateDiscreteOutputNo1");

	/**
	 * Accepted speed-limit range in km/h for speedLimitValidator, 1 to 100 inclusive.
	 */
	private static final int MIN_SPEED_LIMIT = 1;
	private static final int MAX_SPEED_LIMIT = 100;

	/**
	 * Computed once in the constructor; createControls shows the speed-limit group only if it is
	 * true, uiNumber is below 2 and hasSafeDriving is false.
	 */
	private final boolean hasSpeedLimitNotification;

	/* Пороговое значение напряжения */
	private Text edtThreshold;

	/* Подтяжка */
	private Combo cbPullup;

	/* Инверсия */
	private Combo cbInversion;

	/* Текущее напряжение */
	private Label lblVoltage;

	/* Текущее значение */
	private Label lblValue;

	/** Отправка SMS по входу */
	private Combo cbSms;

	/** Метка для управления камерой */
	private Label lblCamera;

	/** Контроль камеры */
	private Combo cbCamera;

	/** Настройки для {@link #cbCamera} */
	private CameraPrefs cp;

	/** Использовать ограничение скорости */
	private Combo cbUseSpeedLimit;

	/** Контрол для {@link #cbUseSpeedLimit} */
	private Composite speedLimitComposite;

	/** Ограничения скорости в км/ч */
	private Text edtSpeedLimitKmPerHour;

	/** Активировать дискретный выход №1 при превышении */
	private Combo cbActivateDiscreteOutput;

	/**
	 * Mirror of the preference's useSpeedLimit, where 0 means off; updated through
	 * setUseSpeedLimit.
	 */
	private int useSpeedLimit;

	/**
	 * Current commit binding of edtSpeedLimitKmPerHour, or null while the speed limit is off or
	 * not yet bound.
	 */
	private Binding speedLimitBinding;

	/**
	 * Created only together with the speed-limit controls; stays null otherwise.
	 */
	private IntegerValidator speedLimitValidator;

	/**
	 * Fires "useSpeedLimit" changes from setUseSpeedLimit to listeners added through
	 * addPropertyChangeListener.
	 */
	private PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);

	private boolean hasSafeDriving;

	/**
	 * Конструктор с указанием номера вводва
	 *
	 * @param number
	 * 	номер входа
	 */
	public Potential(IGen2TerminalConfig config, int deviceType, int number) {
		// Both flags are set here, before createControls reads them.
		super(number);
		hasSpeedLimitNotification = Gen2TerminalUtils.hasSpeedLimitNotification(config, deviceType);
		hasSafeDriving = Gen2TerminalUtils.hasSafeDriving(config, deviceType);
	}

	@Override
	protected void bindControls(
			UniversalInputPreference2 preference,
			PartsContainer partsContainer,
			MonitoringData monitoringData) {

		// The threshold may be 0 to 30 with one decimal digit.
		visibleBindings.add(binder.bindWithCommit(edtThreshold, preference, "potentialVoltageMax", 0d, 30d, POTENTIAL_PREC)); //$NON-NLS-1$

		// The SMS part may be absent; then cbSms is left without a value binding.
		SmsByInputPreferences2 sms = partsContainer.getPart(SmsByInputPreferences2.class);

		Int2ObjectMap<String> map = new Int2ObjectOpenHashMap<String>();
		map.put(0, OFF);
		map.put(1, ON);

		if (sms != null) {
			Binding binding = binder.bindWithCommit(
					cbSms,
					map,
					sms,
					"smsInput" + uiNumber); //$NON-NLS-1$
			visibleBindings.add(binding);
		}

		bindPullup(preference);
		bindInversion(preference);
		bindCurrentVoltage(monitoringData);
		bindValue(monitoringData);
		bindCamera(preference);
		// Returns at once when the speed-limit controls were not created.
		bindSpeedLimitControls(preference);
	}

	protected void bindCurrentVoltage(MonitoringData monitoringData) {
		UniversalInputsContainer uic = monitoringData.getUniversalMonitoring().getPart(UniversalInputsContainer.class);
		UniversalInputInfo uii = uic.getUniInputInfo(uiNumber);
		// The raw reading is scaled by 0.01 and formatted with "#.##"; under DecimalFormat rules a
		// raw 1234 shows as 12.34.
		IntToStringConverterWithMultiply isme = new IntToStringConverterWithMultiply("#.##", 0.01); //$NON-NLS-1$
		binder.bindWithoutCommit(lblVoltage, isme, uii, "raw"); //$NON-NLS-1$
	}

	protected void bindInversion(UniversalInputPreference2 preference) {
		Int2ObjectMap<String> map = new Int2ObjectOpenHashMap<String>();
		map.put(0, OFF);
		map.put(1, ON);
		Binding binding = binder.bindWithCommit(cbInversion, map, preference, "inversion"); //$NON-NLS-1$
		visibleBindings.add(binding);
	}

	protected void bindPullup(UniversalInputPreference2 preference) {
		Int2ObjectMap<String> map = new Int2ObjectOpenHashMap<String>();
		map.put(0, OFF);
		map.put(1, ON);
		Binding binding = binder.bindWithCommit(cbPullup, map, preference, "pullUp"); //$NON-NLS-1$
		visibleBindings.add(binding);
	}


	protected void bindValue(MonitoringData monitoringData) {
		UniversalInputsContainer uic = monitoringData.getUniversalMonitoring().getPart(UniversalInputsContainer.class);
		UniversalInputInfo uii = uic.getUniInputInfo(uiNumber);
		IntToStringConverter ise = new IntToStringConverter();
		binder.bindWithoutCommit(lblValue, ise, uii, "value"); //$NON-NLS-1$
	}

	private void bindCamera(UniversalInputPreference2 preference) {
		// Camera widgets are created only when uiNumber < 4, so numbers above 3 bind nothing here.
		if(preference.getNumber() > 3)
			return;

		Int2ObjectMap<String> map = new Int2ObjectOpenHashMap<String>();
		map.put(0, OFF); map.put(1, ON);

		cp = preferences.getPart(CameraPrefs.class);
		// Property names are built from the number, e.g. number 2 binds "cameraUI2" and its
		// visibility to "cameraUI2Visible".
		visibleBindings.add(binder.bindWithCommit(cbCamera, map, cp, "cameraUI" + preference.getNumber())); //$NON-NLS-1$
		binder.bindVisible(cbCamera, cp, "cameraUI" + preference.getNumber() + "Visible"); //$NON-NLS-1$ //$NON-NLS-2$
		binder.bindVisible(lblCamera, cp, "cameraUI" + preference.getNumber() + "Visible"); //$NON-NLS-1$ //$NON-NLS-2$

		// This sits after the early return, so the SMS combo's enabled state is bound only for
		// inputs numbered 3 or lower.
		SmsMode smsMode = preferences.getPart(SmsMode.class);
		binder.bindEnabled(cbSms, smsMode, "smsEnabled");
	}

	private void bindSpeedLimitControls(UniversalInputPreference2 preference) {
		// Null means createControls skipped the speed-limit group for this input.
		if (cbUseSpeedLimit == null) {
			return;
		}

		Int2ObjectMap<String> map = new Int2ObjectOpenHashMap<String>();
		map.put(0, OFF); map.put(1, ON);
		Binding binding = binder.bindWithCommit(
				cbUseSpeedLimit,
				map,
				preference,
				"useSpeedLimit");
		visibleBindings.add(binding);

		// Links this object's useSpeedLimit to the preference's, so changes of the switch reach
		// setUseSpeedLimit and rebind the speed-limit field.
		binder.bindProperties(this, "useSpeedLimit", preference, "useSpeedLimit");

		Int2ObjectMap<String> activateMap = new Int2ObjectOpenHashMap<String>();
		activateMap.put(0, OFF); activateMap.put(1, ON);

		Binding activateBinding = binder.bindWithCommit(
				cbActivateDiscreteOutput,
				activateMap,
				preference,
				"activateDiscreteOutput");
		visibleBindings.add(activateBinding);

		// Shows or hides the nested composite, holding the limit field and the output combo, as
		// one unit according to useSpeedLimit.
		binder.bindVisible(speedLimitComposite, preference, "useSpeedLimit",
				new IntToBooleanConverter());
	}

	private void bindingSpeedLimitTextControl(int useSpeedLimit, UniversalInputPreference2 preference) {
		// Drops the previous field binding from visibleBindings and disposes it, so no more than
		// one binding targets the text field.
		if (speedLimitBinding != null) {
			visibleBindings.remove(speedLimitBinding);
			speedLimitBinding.dispose();
			if (speedLimitValidator != null) {
				/* Сбросить состояние валидатора */
				speedLimitValidator.validate(1);
			}
			speedLimitBinding = null;
		}

		// Binds the field only while the speed limit is on; with 0 the field stays unbound.
		if (useSpeedLimit != 0) {
			speedLimitBinding = binder.bindWithCommit(
					edtSpeedLimitKmPerHour,
					preference,
					"speedLimit",
					speedLimitValidator);
			visibleBindings.add(speedLimitBinding);
		}
	}

	@Override
	protected void createControls(final Composite parent, FormToolkit toolkit) {

		/* Пороговое значение */
		builder.addTitleLabel(IN_THR, parent, toolkit);
		edtThreshold = builder.addNumberText(parent, toolkit);

		/* Подтяжка */
		builder.addTitleLabel(PULLUP, parent, toolkit);
		cbPullup = builder.addCombo(parent, toolkit);
		cbPullup.setToolTipText(PULLUP_TT);

		/* Инверсия */
		builder.addTitleLabel(INPUT_INV, parent, toolkit);
		cbInversion = builder.addCombo(parent, toolkit);

		/* Текущее напряжение */
		builder.addTitleLabel(CURRENTU, parent, toolkit);
		lblVoltage = builder.addValueLabel("ccc", parent, toolkit); //$NON-NLS-1$

		/* Текущее значение */
		builder.addTitleLabel(CURRENTV, parent, toolkit);
		lblValue = builder.addValueLabel("ddd", parent, toolkit); //$NON-NLS-1$

		/* Отправка SMS */
		builder.addTitleLabel(SMS, parent, toolkit);
		cbSms = builder.addCombo(parent, toolkit);

		// Camera controls exist only for inputs 0 to 3, matching the check in bindCamera.
		if (uiNumber < 4) {
			lblCamera = builder.addTitleLabel(TAB + CameraPrefs.CAMERA + ":",parent, toolkit); //$NON-NLS-1$
			cbCamera =  builder.addCombo(parent, toolkit);
		}

		if (hasSpeedLimitNotification && uiNumber < 2 && !hasSafeDriving) {
			builder.addTitleLabel(USE_SPEED_LIMIT, parent, toolkit);

			cbUseSpeedLimit = builder.addCombo(parent, toolkit);

			// A two-column grid with zero margins spanning both parent columns, so its rows line
			// up with the rest of the section when shown.
			speedLimitComposite = new Composite(parent, SWT.NONE);
			GridLayout gl = new GridLayout(2, false);
			gl.marginHeight = 0;
			gl.marginWidth = 0;
			speedLimitComposite.setLayout(gl);
			GridData gd = new GridData(SWT.FILL, SWT.FILL, true, true);
			gd.horizontalSpan = 2;
			speedLimitComposite.setLayoutData(gd);

			builder.addTitleLabel(SPEED_LIMIT_KM_PER_HOUR, speedLimitComposite, toolkit);
			edtSpeedLimitKmPerHour = builder.addNumberText(speedLimitComposite, toolkit);

			builder.addTitleLabel(ACTIVATE_DISCRETE_OUTPUT_NO1, speedLimitComposite, toolkit);
			cbActivateDiscreteOutput = builder.addCombo(speedLimitComposite, toolkit);

			// Checks the speed-limit field against MIN_SPEED_LIMIT..MAX_SPEED_LIMIT; reused on
			// every rebinding.
			speedLimitValidator = new IntegerValidator(
					edtSpeedLimitKmPerHour,
					MIN_SPEED_LIMIT,
					MAX_SPEED_LIMIT);
		}

		HelpView.setupHelp(new Control[] {this.section, parent}, "editors/Potential"); //$NON-NLS-1$
	}

	public void addPropertyChangeListener(PropertyChangeListener listener) {
		propertyChangeSupport.addPropertyChangeListener(listener);
	}

	public void removePropertyChangeListener(PropertyChangeListener listener) {
		propertyChangeSupport.removePropertyChangeListener(listener);
	}

	/**
	 * Getter of the property linked by bindProperties.
	 */
	public int getUseSpeedLimit() {
		return useSpeedLimit;
	}

	public void setUseSpeedLimit(int useSpeedLimit) {
		// Keeps the old value for the change event. PropertyChangeSupport fires no event when old
		// and new are equal, but the rebinding below runs on every call.
		int oldUseSpeedLimit = this.useSpeedLimit;
		this.useSpeedLimit = useSpeedLimit;
		propertyChangeSupport.firePropertyChange("useSpeedLimit", oldUseSpeedLimit, useSpeedLimit);
		// Rebinds against the UniversalPreferences2 entry for uiNumber, looked up anew on each
		// call.
		bindingSpeedLimitTextControl(useSpeedLimit,
				preferences.getPart(UniversalPreferences2.class).getUniInput(uiNumber));
	}
}
