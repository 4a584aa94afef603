/*
 * Builds the speed settings form: a mode combo offering GPS and CAN, plus impulse counting on the
 * sixth universal input for Profi2 terminals. Depending on the terminal it may also hold
 * speeding-sound controls, and on Profi2 a subsection with pull-up, live impulse and value
 * readouts and a calibration coefficient. createControls lays out the widgets, init adds the
 * nested parts and the mode binding, and bindControls wires widgets to the Speed and
 * UniversalPreferences2 parts. A mode change reaches setCbModeUi, which fires a property change
 * and runs checkMode. checkMode then reconfigures input 6, the sound section, sound enablement and
 * the Profi2 subsection in that order.
 */
package ru.evvalix.configurator.terminal.workflow.editors;

import it.unimi.dsi.fastutil.ints.Int2ObjectMap;
import it.unimi.dsi.fastutil.ints.Int2ObjectOpenHashMap;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import org.eclipse.core.databinding.Binding;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.forms.events.HyperlinkEvent;
import org.eclipse.ui.forms.events.IHyperlinkListener;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.Section;

import ru.evvalix.configurator.help.HelpView;
import ru.evvalix.configurator.terminal.core.PreferencesSaveProxy;
import ru.evvalix.configurator.terminal.workflow.cellvalidators.DoubleValidator;
import ru.evvalix.configurator.terminal.workflow.cellvalidators.IntegerValidator;
import ru.evvalix.configurator.terminal.workflow.configs.Gen2TerminalUtils;
import ru.evvalix.configurator.terminal.workflow.configs.IGen2TerminalConfig;
import ru.evvalix.configurator.terminal.workflow.dialog.SpeedCalibration2;
import ru.evvalix.configurator.terminal.workflow.monitors.MonitoringData;
import ru.evvalix.configurator.terminal.workflow.preferences.Speed;
import ru.evvalix.configurator.terminal.workflow.preferences.SpeedCoef;
import ru.evvalix.configurator.terminal.workflow.preferences.UniInputWorkingMode;
import ru.evvalix.configurator.terminal.workflow.preferences.UniversalInputPreferences2CrutchHolder;
import ru.evvalix.configurator.terminal.workflow.preferences.UniversalPreferences2;
import ru.evvalix.configurator.terminal.workflow.universalcommand.PartsContainer;
import ru.evvalix.configurator.terminal.workflow.universalmonitoring.UniversalInputInfo;
import ru.evvalix.configurator.terminal.workflow.universalmonitoring.UniversalInputsContainer;
import ru.evvalix.configurator.utils.shared.I18n;
import ru.evvalix.configurator.utils.shared.converters.IntToStringConverter;
import ru.evvalix.configurator.utils.shared.converters.IntToStringConverterWithMultiply;
import ru.evvalix.configurator.utils.shared.converters.LongToStringConverter;
import ru.evvalix.configurator.utils.shared.converters.StringToDoubleConverter;

/**
 * <p>
 * Редактор скорости.
 * </p>
 */
public class SpeedEditor2 extends AbstractEditor implements IHyperlinkListener {
	
	private static final String TITLE = I18n
			.getMessageForKey("SpeedEditor2.Title");

	/**
	 * Символ ':'.
	 */
	private static final String DDOT = ":";

	private static final String MODE = I18n
			.getMessageForKey("SpeedEditor2.Mode");
	
	private static final String SOUND = I18n
	.getMessageForKey("SpeedEditor2.Sound");

	private static final String MODE_TT = I18n
			.getMessageForKey("SpeedEditor2.Mode.Tooltip");

	private static final String CAPTION_GPS = I18n
			.getMessageForKey("SpeedEditor2.Combo.0");

	private static final String CAPTION_IMPULSE = I18n
			.getMessageForKey("SpeedEditor2.Combo.1");

	private static final String CAPTION_CAN = I18n
			.getMessageForKey("SpeedEditor2.Combo.2");

	private static final String LBL_IMPULSES = I18n
			.getMessageForKey("AbstractUniversalSpeed2.LblImpulses");

	private static final String LBL_VALUE = I18n
			.getMessageForKey("AbstractUniversalSpeed2.LblValue");

	private static final String COEFF_CALIBR = I18n
			.getMessageForKey("AbstractUniversalSpeed2.CoeffCalibr");

	private static final String CALIBRATE = I18n.getMessageForKey("Common.Calibrate");
	
	private static final String ON = I18n.getMessageForKey("Common.On.Long");
	
	private static final String OFF = I18n.getMessageForKey("Common.Off.Long");
	
	private static final String MAX_SPEED = I18n
			.getMessageForKey("SpeedEditor2.Sound.MaxSpeed");

	private static final String THRESHOLD = I18n
			.getMessageForKey("SpeedEditor2.Sound.Threshold");

	private static final String PULLUP = I18n
			.getMessageForKey("SpeedImpulse2.Pullup");

	private static final String PULLUP_TT = I18n
			.getMessageForKey("SpeedImpulse2.Pullup.Tooltip");
	
	
	private final PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);
	
	/**
	 * Nested parts placed into sectionClient during init and hidden straight after.
	 */
	private final PartsCollection parts = new PartsCollection();

	private Combo cbMode; // Комбо-бокс выбора режима.
	
	private Combo cbSound; //Комбо-бокс выбора видимости секции звука.
	
	private Composite sectionClient;
	
	private Text maxSpeed;
	
	private Text threshold;
	
	private Speed speedBean;
	
	private Binding maxSpeedBind;
	
	private Binding thresholdBind;
	
	protected Section subsectionSound;
	
	private Section subsectionUI;
	
	private Label lblImpulses;
	
	private Label lblValue;
	
	private Text edtCoeff;
	
	private SpeedCoef speedCoeff;
	
	private Combo cbPullup;
	
	/**
	 * Значение режим расчёта скорости
	 */
	private int cbModeUi;  
	
	/**
	 * Флаг видимости секции "Звук"
	 */
	private boolean soundVisible;
	
	/**
	 * Лейбл "Звук".
	 *
	 */
	private Control lblSound;

	
	/**
	 * True only for Profi2 terminals; gates the impulse mode entry, the input-6 subsection and
	 * every input-6 binding, so cbPullup, lblImpulses, lblValue, edtCoeff and subsectionUI stay
	 * null when false.
	 */
	private final boolean hasUniInput6;
	
	/**
	 * False when the terminal at this index has safe driving or is Smart2; then lblSound, cbSound,
	 * subsectionSound, maxSpeedBind and thresholdBind are never created, and each access to them
	 * is guarded by this flag.
	 */
	private final boolean hasSpeedingSoundNotification;
	
	/**
	 * Конструкор для редактора скорости
	 * 
	 * @param config
	 *            текущая конфигурация
	 * @param indx
	 */
	public SpeedEditor2(IGen2TerminalConfig config, int indx) {
		hasUniInput6 = config.getTerminalType().isProfi2();
		hasSpeedingSoundNotification = !Gen2TerminalUtils.hasSafeDriving(config, indx) &&
				!config.getTerminalType().isSmart2();
	}
	
	@Override
	protected void createControls(FormToolkit toolkit, Composite parent) {
		section = builder.createSection(TITLE, toolkit, parent);
		// Kept in a field because init later places the nested parts into this same client.
		sectionClient = builder.createSectionClient(section, toolkit);

		builder.addTitleLabel(MODE, sectionClient, toolkit);
		cbMode = builder.addCombo(sectionClient, toolkit);
		cbMode.setToolTipText(MODE_TT);
		cbMode.setData("name", "cbMode");
		
		// The input-6 widgets exist only on Profi2; their subsection is shown only in impulse
		// mode, through setUIVisible called from checkMode.
		if( hasUniInput6) {
			subsectionUI = builder.createSubSection( toolkit, sectionClient);
			final Composite uiClient = builder.createSectionClient( subsectionUI, toolkit);
			builder.addTitleLabel(PULLUP + DDOT, uiClient, toolkit);
			cbPullup = builder.addCombo(uiClient, toolkit);
			cbPullup.setToolTipText(PULLUP_TT);
			
			createLabels( toolkit, uiClient);
			subsectionUI.setClient(uiClient);
		}
		
		// Everything created here is skipped when the terminal has no speeding-sound notification,
		// which is why later code checks the flag before touching these widgets.
		if (hasSpeedingSoundNotification) {
			lblSound = builder.addTitleLabel(SOUND + DDOT, sectionClient, toolkit);
			cbSound = builder.addCombo(sectionClient, toolkit);
			cbSound.setData("name", "cbSound");
			
			subsectionSound = builder.createSubSection(toolkit, sectionClient);
			final Composite client = builder.createSectionClient(subsectionSound,
					toolkit);

			builder.addTitleLabel(MAX_SPEED + DDOT, client, toolkit);
			maxSpeed = builder.addText(client, toolkit);

			builder.addTitleLabel(THRESHOLD + DDOT, client, toolkit);
			threshold = builder.addText(client, toolkit);

			subsectionSound.setClient(client);
		}

		section.setClient(sectionClient);
		HelpView.setupHelp(new Control[]{section, sectionClient}, "editors/SpeedEditor2");
	}
	
	private void createLabels(FormToolkit toolkit, Composite parent) {
		builder.addTitleLabel(LBL_IMPULSES + DDOT, parent, toolkit);
		// Both readouts show "0" until bindImpulses and bindValue attach them to live monitoring
		// data.
		lblImpulses = builder.addValueLabel("0",parent, toolkit);

		builder.addTitleLabel(LBL_VALUE + DDOT, parent, toolkit);
		lblValue = builder.addValueLabel("0",parent, toolkit);

		builder.addTitleLabel(COEFF_CALIBR + DDOT, parent, toolkit);
		
		edtCoeff = builder.addNumberText(parent, toolkit, 100);
		edtCoeff.setToolTipText(COEFF_CALIBR);

		builder.addTitleLabel("", parent, toolkit);
		// This editor is the listener, so a click lands in linkActivated and opens the calibration
		// dialog.
		builder.addHyperlink(CALIBRATE, parent, toolkit).addHyperlinkListener(this);
	}
	
	
	
	@Override
	public boolean isValid() {
		// при скрытой секции звука её поля не проверяются: visibleBindingSounds убирает их из
		// visibleBindings, а поля, которые видны, проверяются всегда
		boolean valid = super.isValid();
		return valid;
	}

	@Override
	public void init(FormToolkit toolkit, Composite parent, PartsContainer cont, final MonitoringData monitoringData) {
		super.init(toolkit, parent, cont, monitoringData);
			
		// Depends on sectionClient, which only createControls assigns; the nested parts start
		// hidden.
		parts.initAll(toolkit, sectionClient, cont, monitoringData);
		parts.hideAllParts();
		// bindThis does nothing if the container, its Speed part or binder is missing.
		bindThis(cont);
	}

	@Override
	protected void bindControls(final PartsContainer container, final MonitoringData monitoringData) {
		// Stored for linkActivated, which hands this SpeedCoef to the calibration dialog.
		speedCoeff = container.getPart(SpeedCoef.class);
		
		// Index 5 in these helpers addresses the sixth universal input, the one checkMode switches
		// to impulse counting.
		if( hasUniInput6) {
			bindImpulses( monitoringData.getUniversalMonitoring());
			bindValue( monitoringData);
			bindCoeff( container);
			bindPullup( container);
		}
		
		/*
		 * выпадающий список "Режим"
		 */
		final Int2ObjectMap<String> modeList = new Int2ObjectOpenHashMap<String>();
		// Codes are assigned consecutively, so they differ by terminal: on Profi2 0 is GPS, 1
		// impulse and 2 CAN; otherwise 0 is GPS and 1 CAN. Code 1 is treated as impulse by
		// checkMode and setSoundVisible only under hasUniInput6, and setSoundsEnabled and
		// setUIVisible have no effect on other terminals, so CAN at code 1 is never handled as
		// impulse.
		int i = 0;
		modeList.put(i++, CAPTION_GPS); 
		
		if( hasUniInput6) { // прорисовать кнопку "импульсный" при условии, что камень имеет p2
			modeList.put( i++, CAPTION_IMPULSE);
		}

		modeList.put( i, CAPTION_CAN);

		speedBean = container.getPart(Speed.class);
		speedBean.setProfi2( hasUniInput6);
		// cbModeUi mirrors Speed.mode, and the combo commits into cbModeUi, so a new selection
		// reaches setCbModeUi and from there checkMode.
		binder.bindProperties(this, "cbModeUi", speedBean, "mode");
		Binding bindCombo = binder.bindWithCommit(cbMode, modeList, this, "cbModeUi");
		visibleBindings.add(bindCombo);
		
		// The sound combo stores 0 for off and 1 for on in Speed.soundOnOff; checkMode later reads
		// that value to decide whether the sound section is shown.
		if (hasSpeedingSoundNotification) {
			final Int2ObjectMap<String> yesNoList = new Int2ObjectOpenHashMap<String>();
			yesNoList.put(0, OFF);
			yesNoList.put(1, ON);
			binder.bindWithCommit(cbSound, yesNoList, speedBean, "soundOnOff");

			// Both sound fields are validated as integers within the bounds Speed declares; the
			// resulting bindings are kept so visibleBindingSounds can add or remove them later.
			maxSpeedBind = binder.bindWithCommit(this.maxSpeed,
					new IntegerValidator(this.maxSpeed, Speed.NORMAL_SPEED_MIN,
							Speed.NORMAL_SPEED_MAX), speedBean, "normalSpeed");

			thresholdBind = binder.bindWithCommit(this.threshold,
					new IntegerValidator(this.threshold, Speed.SPEED_LIMIT_MIN,
							Speed.SPEED_LIMIT_MAX), speedBean, "speedLimit");
		}
		
		// выбор режима шестого универсального входа недоступен,
		// пока выбран импульсный режим расчёта скорости
		if(hasUniInput6) {
			final UniversalInputPreferences2CrutchHolder uniParams = container.getPart( UniversalPreferences2.class).getUniInput(5);
			// Evaluated once at bind time from the combo's current index; afterwards checkMode
			// locks or unlocks the input-6 mode combo on each mode change.
			uniParams.setModeComboEnabled( cbMode.getSelectionIndex() != 1);
		}
		
		// Links this editor's soundVisible property, which setSoundVisible announces through
		// propertyChangeSupport, to Speed.soundOnOffEnabled.
		binder.bindProperties(this, "soundVisible", speedBean, "soundOnOffEnabled");
	}

	/**
	 * Метод инкапсулирует работу с привязкой к полям ввода секции "звук"
	 * @param bind 
	 * 			true - поля участвуют в работе {@link #isValid()} 
	 */
	private void visibleBindingSounds(final boolean bind){
		// Called only from setSoundVisible under hasSpeedingSoundNotification, because both
		// bindings are null otherwise.
		if (bind) {
			visibleBindings.add(maxSpeedBind);
			visibleBindings.add(thresholdBind);
		} else {
			visibleBindings.remove(maxSpeedBind);
			visibleBindings.remove(thresholdBind);
		}
	}
	
	
	/**
	 * Привязка свойства <code>mode</code> этого редактора к настройкам скорости.
	 * 
	 * @param cont
	 */
	private void bindThis(PartsContainer cont) {
		if (cont != null) {
			Speed s = cont.getPart(Speed.class);
			if (s != null) {
				if (binder != null) {
					// getMode reads the combo index and setMode discards its argument, so through
					// this binding the combo's index can reach Speed.mode while Speed.mode cannot
					// change the combo.
					binder.bindWithCommit(this, "mode", s, "mode");
				}
			}
		}
	}

	private void bindCoeff(PartsContainer cont) {
		// A failure is printed and swallowed so the remaining bindings in bindControls are still
		// made.
		try {
			final UniversalPreferences2 uic = cont.getPart( UniversalPreferences2.class);
            final UniversalInputPreferences2CrutchHolder uniParams = uic.getUniInput(5);
            // Edits the coefficient k of input 6 as a double bounded by 0.00001 and 100000.0.
            final Binding bind = binder.bindWithCommit( edtCoeff, uniParams, "k", 0.00001, 100000.0, 5);
            visibleBindings.add( bind);
		}catch( Exception ex) {
			ex.printStackTrace();
		}
	}
	
	
	protected void bindImpulses( final PartsContainer container) {
		try {
			// Shows the raw impulse count of input 6 from monitoring, read-only, via a
			// long-to-string converter.
			final UniversalInputInfo uii = container.getPart( UniversalInputsContainer.class).getUniInputInfo( 5);
			final LongToStringConverter converter = new LongToStringConverter();
			binder.bindWithoutCommit( lblImpulses, converter, uii, "raw");
		}catch( Exception ex) {
			ex.printStackTrace();
		}
	}

	protected void bindValue( final MonitoringData md) {
		try {
			final IntToStringConverterWithMultiply converter = new IntToStringConverterWithMultiply("#");
			binder.bindViewToPojo( converter, "multiply", edtCoeff, 
					new DoubleValidator( edtCoeff, 0.00001, 10000.0, 5), 
					new StringToDoubleConverter());
			
			// Taken from the monitoring data, not from the preferences container that the other
			// bindings use.
			final UniversalInputInfo uii = md.getUniversalMonitoring().getPart( UniversalInputsContainer.class).getUniInputInfo( 5);
			final IntToStringConverter converter1 = new IntToStringConverter();
			binder.bindWithoutCommit( lblValue, converter1, uii, "value");
		}catch( Exception ex) {
			ex.printStackTrace();
		}
	}
	
	protected void bindPullup(PartsContainer container) {
		// Pull-up uses the same 0 for off, 1 for on mapping as the sound combo, stored in input
		// 6's pullUp.
		Int2ObjectMap<String> yesNoList = new Int2ObjectOpenHashMap<String>();
		yesNoList.put(0, OFF);
		yesNoList.put(1, ON);
		
		final UniversalPreferences2 uic = container.getPart( UniversalPreferences2.class);
        final UniversalInputPreferences2CrutchHolder uniParams = uic.getUniInput( 5);
		Binding bind = binder.bindWithCommit(cbPullup, yesNoList, uniParams, "pullUp");
		visibleBindings.add(bind);
	}

	public boolean isSoundVisible() {
		return soundVisible;
	}
	
	/**
	 * Выставляет видимость секции "Звук" <br/>
	 * Выставляет видимость связанных биндов (полей отображающих информацию)
	 * <br/>
	 * Если видимость включается и {@link Speed#getNormalSpeed()} = 0,
	 * устанавливаем значение {@link Speed#NORMAL_SPEED_DEF}
	 * @param state - флаг видимости
	 */
	public void setSoundVisible(boolean state) {
		//в импульсном режиме секция звука скрыта
		if (hasUniInput6) {
			// Example: on Profi2 with cbModeUi 1 (impulse), a request of true becomes false, so
			// the sound section cannot open in impulse mode.
			state &= getCbModeUi() != 1;
		}
		
		if (state) {
			// A zero normal speed is what setSoundsEnabled(false) leaves behind; reopening the
			// section replaces it with NORMAL_SPEED_DEF.
			if (speedBean.getNormalSpeed() == 0) {
				speedBean.setNormalSpeed(Speed.NORMAL_SPEED_DEF);
			}
		}

		// The old flag is read before the assignment inside the argument list, so listeners
		// receive the previous and the new value.
		propertyChangeSupport.firePropertyChange("soundVisible", soundVisible, this.soundVisible = state);
		
		if( hasSpeedingSoundNotification) {
			subsectionSound.setExpanded(state);
			visibleBindingSounds(state);
		}
	}
	
	private void setUIVisible(boolean state) {
		// Null on non-Profi2 terminals, where createControls never builds this subsection.
		if (subsectionUI != null) {
			subsectionUI.setExpanded(state);
			subsectionUI.setVisible(state);
		}
	}

	
	/**
	 * Метод для выставления видимости секции "Звук"
	 *  на основание значения нового режима расчета
	 * @param value
	 * 		- новый режим расчета
	 */
	private void checkMode(int value) {
		final UniversalPreferences2 uic = preferences.getPart( UniversalPreferences2.class);
        final UniversalInputPreferences2CrutchHolder uniParams = uic.getUniInput( 5);

		// Example on Profi2: choosing impulse (1) switches input 6 on in IMPULSIVE mode, locks its
		// mode combo and hides sound; setSoundsEnabled(false) then zeroes normal speed and selects
		// off, and setUIVisible(true) shows the input subsection. Choosing GPS (0) unlocks the
		// combo and shows sound only if soundOnOff is 1.
		if( hasUniInput6 && value == 1) {
			uniParams.setModeComboEnabled( false);
			uniParams.setTurnedOn( 1);
			uniParams.setMode( UniInputWorkingMode.IMPULSIVE);
			setSoundVisible(false);
		}else {
			if( uniParams != null) {
				uniParams.setModeComboEnabled( true);
			}
			setSoundVisible(speedBean.getSoundOnOff() == 1);
		}

		// Runs after setSoundVisible, so on entering impulse mode the section is hidden before
		// normal speed is zeroed.
		setSoundsEnabled(value != 1);
		setUIVisible( value == 1);
	}
	
	/**
	 * Значение режим расчёта скорости - индекс, выбранный в комбо-боксе "Режим".
	 */
	public int getMode() {
		// The meaning of the index depends on the terminal, as laid out by the mode map in
		// bindControls.
		return cbMode.getSelectionIndex();
	}

	/**
	 * Значение режима задаётся только через комбо-бокс "Режим".
	 */
	public void setMode(int value) {
	}

	/**
	 * These delegates let data binding observe soundVisible and cbModeUi, both of which are fired
	 * through propertyChangeSupport.
	 */
	public void addPropertyChangeListener(String propertyName, PropertyChangeListener listener) {
		propertyChangeSupport.addPropertyChangeListener(propertyName, listener);
	}
	
	public void addPropertyChangeListener(PropertyChangeListener listener) {
		propertyChangeSupport.addPropertyChangeListener(listener);
	}
	
	public void removePropertyChangeListener(String propertyName, PropertyChangeListener listener) {
		propertyChangeSupport.removePropertyChangeListener(propertyName, listener);
	}
	
	public void removePropertyChangeListener(PropertyChangeListener listener) {
		propertyChangeSupport.removePropertyChangeListener(listener);
	}

	public int getCbModeUi() {
		return cbModeUi;
	}

	public void setCbModeUi(int cbModeUi) {
		// The change is fired before checkMode, so listeners see the new mode before its side
		// effects; the old value is read before the assignment.
		propertyChangeSupport.firePropertyChange("cbModeUi", this.cbModeUi, this.cbModeUi = cbModeUi);
		checkMode(cbModeUi);
	}
	
	private void setSoundsEnabled(boolean state) {
		// Without Profi2 there is no impulse mode, so the sound controls are never disabled there.
		if( !hasUniInput6) state = true;
		
		if (!state) {
			speedBean.setNormalSpeed(0);
		}

		if (hasSpeedingSoundNotification) {
			lblSound.setEnabled(state);
			cbSound.setEnabled(state);
			if (!state) {
				// Index 0 is OFF in the sound combo's map.
				cbSound.select(0);
			}
		}
	}

	public void linkActivated(HyperlinkEvent e) {
		// Preferences are saved first; when savePreferences returns false no dialog is opened.
		if( !PreferencesSaveProxy.getInstance().savePreferences()) {
			return;
		}
		
		final SpeedCalibration2 sc = new SpeedCalibration2( PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell());
		// speedCoeff is assigned in bindControls, so bindings must exist before the link is used.
		SpeedCoef coef = speedCoeff;
		coef.setValue( preferences.getPart( UniversalPreferences2.class).getUniInput(5).getK());
		sc.setSpeedCoeff( coef);
		sc.open();
		// Whatever the dialog leaves in coef is written back as input 6's k once open returns.
		preferences.getPart( UniversalPreferences2.class).getUniInput(5).setK( coef.getValue());
	}
	
	/**
	 * Required by IHyperlinkListener; hovering over the link does nothing.
	 */
	public void linkEntered(HyperlinkEvent e) {
		
	}
	
	public void linkExited(HyperlinkEvent e) {
		
	}
}
