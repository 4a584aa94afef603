package ru.evvalix.configurator.terminal.workflow.editors;

import ru.evvalix.configurator.terminal.workflow.configs.IGen2TerminalConfig;
import ru.evvalix.configurator.terminal.workflow.preferences.LlsDataSource;
import ru.evvalix.configurator.terminal.workflow.preferences.RpmDataSource;
import ru.evvalix.configurator.terminal.workflow.preferences.UniInputWorkingMode;
import ru.evvalix.configurator.utils.shared.I18n;

/**
 * Утилиты на предмет настройки входов (настраиваемых входов и исторического Универсального входа).
 */
public class UniInformMessageUtils
{
    private static final String NEW_LINE = "\n"; //$NON-NLS-1$
    private static final String COLON = ":"; //$NON-NLS-1$
    private static final String SPACE = " "; //$NON-NLS-1$
    private static final String COLON_AND_SPACE = ": "; //$NON-NLS-1$
    private static final String COLON_AND_NEW_LINE = ":\n"; //$NON-NLS-1$
    
    private static final String ON = I18n.getMessageForKey("Common.On.Long"); //$NON-NLS-1$
    private static final String OFF = I18n.getMessageForKey("Common.Off.Long"); //$NON-NLS-1$
    private static final String NO = I18n.getMessageForKey("Common.No");//$NON-NLS-1$
    
    private static final String WORKING_MODE = I18n.getMessageForKey("nu.UniversalInputOnOff.Mode"); //$NON-NLS-1$
    private static final String ANALOG = I18n.getMessageForKey("nu.UniversalInputMode.Combo.0"); //$NON-NLS-1$
    private static final String FREQUENCY = I18n.getMessageForKey("nu.UniversalInputMode.Combo.4"); //$NON-NLS-1$
    private static final String PULLUP = I18n.getMessageForKey("nu.Impulse.Pullup");//$NON-NLS-1$
    private static final String UI = I18n.getMessageForKey("Uni.Title"); //$NON-NLS-1$
    private static final String ONE_WIRE = I18n.getMessageForKey("OneWireEditor.TUI"); //$NON-NLS-1$
    
    private static final String MIN_VALUE = I18n.getMessageForKey("UniversalAnalog.MinValue"); //$NON-NLS-1$
    private static final String MAX_VALUE = I18n.getMessageForKey("UniversalAnalog.MaxValue"); //$NON-NLS-1$
    private static final String MIN_VALUE_U = I18n.getMessageForKey("UniversalAnalog.MinValueVoltage"); //$NON-NLS-1$
    private static final String MAX_VALUE_U = I18n.getMessageForKey("UniversalAnalog.MaxValueVoltage"); //$NON-NLS-1$
    
    private static final String MULTI_AUTO_CONFIGURE = I18n.getMessageForKey("Uni.MultiAutoConfigure"); //$NON-NLS-1$
    private static final String SINGLE_AUTO_CONFIGURE = I18n.getMessageForKey("Uni.SingleAutoConfigure");//$NON-NLS-1$
    private static final String NEED_MULTI_CONFIGURE = I18n.getMessageForKey("Uni.NeedMultiConfigure");//$NON-NLS-1$
    private static final String NEED_SINGLE_CONFIGURE = I18n.getMessageForKey("Uni.NeedSingleConfigure");//$NON-NLS-1$
    
    /**
     * Конструктор по умолчанию.
     */
    private UniInformMessageUtils()
    {
        super();
    }
    
    /**
     * Возвращает сообщение для дополнительных параметров, связанных с настройкой входа для работы со счетчиком оборотов.<br>
     * Сообщение формируется, если терминал не имеет импульсного входа оборотов, а в настройке "Источник ОБОРОТОВ" указан
     * импульсный вход оборотов или частотный настраиваемый вход.
     * @param cfg - конфигурация терминала;
     * @param rpmDataSource - источник оборотов;
     * @param uiNumber - номер настраиваемого входа, используемого для снятия оборотов.
     * @return текст сообщения настройки дополнительных параметров.
     */
    public static String getNeedConfigureMsgForRpm(IGen2TerminalConfig cfg, RpmDataSource rpmDataSource, int uiNumber)
    {
        // Only valid when the terminal lacks an impulse rpm input, the rpm source is the combined
        // impulse-or-frequency value, and a real input index is given. Any other combination
        // throws.
        if (cfg.hasImpulseRpmInput() || (rpmDataSource != RpmDataSource.IMPULSE_RPM_OR_UNI_FREQ_INPUT) || uiNumber < 0) {
            throw new IllegalArgumentException();
        }
        StringBuilder sb = new StringBuilder();
        String paramsMsg = getParamsMsg(cfg, UniInputWorkingMode.FREQUENCY, uiNumber);
        // uiNumber is zero-based, but the message shows it one-based. For example, uiNumber 0
        // appears as input 1 both here and in getUi.
        sb.append(String.format(NEED_SINGLE_CONFIGURE, uiNumber + 1)).append(COLON_AND_NEW_LINE);
        sb.append(paramsMsg);
        sb.append(String.format(SINGLE_AUTO_CONFIGURE, uiNumber + 1));
        return sb.toString();
    }
    
    /**
     * Возвращает сообщение дополнительных параметров, связанных с настройкой входа
     * для определения уровня жидкости (частотный или аналоговый датчик).
     * @param cfg - конфигурация терминала;
     * @param llsDataSource - тип сенсора;  
     * @return текст сообщения настройки дополнительных параметров.
     */
    public static String getNeedConfigureMsgForSensor(IGen2TerminalConfig cfg, LlsDataSource llsDataSource)
    {
        // Only the frequency and analog sensor types produce a message. Every other LlsDataSource
        // is rejected here, before any text is built.
        if (llsDataSource != LlsDataSource.FREQ_LLS_AF && llsDataSource != LlsDataSource.ANALOG_LLS) {
            throw new IllegalArgumentException();
        }
        StringBuilder sb = new StringBuilder();
        // With more than one configurable input, no particular input is named. The index -1 makes
        // getUi print the bare title without a number.
        if (cfg.getNumOfUniInputs() > 1) {
            int uiNumber = -1;
            sb.append(NEED_MULTI_CONFIGURE).append(COLON_AND_NEW_LINE);
            sb.append(getParamsForLlsTypeMsg(cfg, llsDataSource, uiNumber));
            sb.append(MULTI_AUTO_CONFIGURE);
            
        }
        else {
            // A terminal with one input, or none, always reports input index 0, shown as 1.
            int uiNumber = 0;
            sb.append(String.format(NEED_SINGLE_CONFIGURE, uiNumber + 1)).append(COLON_AND_NEW_LINE);
            sb.append(getParamsForLlsTypeMsg(cfg, llsDataSource, uiNumber));
            sb.append(String.format(SINGLE_AUTO_CONFIGURE, uiNumber + 1));
        }
        return sb.toString();
    }
    
    /**
     * Возвращает дополнительные параметры необходимые для корректной работы входа при определении
     * уровня жидкости в зависимости от типа сенсора.
     * @param cfg - конфигурация терминала;
     * @param llsType - тип сенсора;
     * @param uiNumber - номер настраиваемого входа.
     * @return текст сообщения по дополнительным настройкам.
     */
    private static String getParamsForLlsTypeMsg(IGen2TerminalConfig cfg, LlsDataSource llsType, int uiNumber)
    {
        // UNDEFINED is never the final value, because the caller already limits llsType to the two
        // types mapped below. If it did reach getWorkingMode, that method would throw.
        UniInputWorkingMode mode = UniInputWorkingMode.UNDEFINED;
        if (llsType == LlsDataSource.FREQ_LLS_AF) {
            mode = UniInputWorkingMode.FREQUENCY;
        }
        else if (llsType == LlsDataSource.ANALOG_LLS) {
            mode = UniInputWorkingMode.ANALOG;
        }
        return getParamsMsg(cfg, mode, uiNumber);
    }
    
    /**
     * Возвращает дополнительные параметры настраиваемых входов
     * в зависимости от режима работы входа.
     */
    private static String getParamsMsg(IGen2TerminalConfig cfg, UniInputWorkingMode mode, int uiNumber)
    {
        StringBuilder sb = new StringBuilder();
        sb.append(getUi(uiNumber)).append(COLON_AND_SPACE).append(ON).append(NEW_LINE);
        sb.append(WORKING_MODE).append(COLON_AND_SPACE).append(getWorkingMode(mode)).append(NEW_LINE);
        // The 1-Wire line is added only when the terminal has that controller, and the value shown
        // is always "no".
        if (cfg.hasOneWireController()) {
            sb.append(ONE_WIRE).append(COLON_AND_SPACE).append(NO).append(NEW_LINE);
        }
        
        if (mode == UniInputWorkingMode.FREQUENCY) {
            sb.append(PULLUP).append(COLON_AND_SPACE).append(OFF).append(NEW_LINE);
        }
        else if (mode == UniInputWorkingMode.ANALOG) {
            sb.append(MIN_VALUE).append(COLON_AND_SPACE).append(0).append(NEW_LINE);
            // The analog maximum is written as the decimal number 4095. The voltage range below is
            // 0 to 30.
            sb.append(MAX_VALUE).append(COLON_AND_SPACE).append(0xFFF).append(NEW_LINE);
            sb.append(MIN_VALUE_U).append(COLON_AND_SPACE).append(0).append(NEW_LINE);
            sb.append(MAX_VALUE_U).append(COLON_AND_SPACE).append(30).append(NEW_LINE);
        }
        return sb.toString();
    }
    
    /**
     * Возвращает строковое значение настраиваемого входа.<br>
     * Используется для настройки дополнительных параметров входов.
     * @param uiNumber - номер настраиваемого входа; отрицательное значение означает вход без номера.
     * @return строковое значение настраиваемого входа.
     */
    private static String getUi(int uiNumber)
    {
        // A negative index means no particular input. Any other index is shown one-based, for
        // example 2 becomes UI + "3".
        return uiNumber < 0 ? UI : UI + String.valueOf(uiNumber + 1);
    }
    
    /**
     * Возвращает текстовое значение текущего режима работы входа.
     * @param mode - режим работы настраиваемого входа.
     * @return текстовое значение режима работы входа.
     */
    private static String getWorkingMode(UniInputWorkingMode mode)
    {
        if (mode == UniInputWorkingMode.FREQUENCY) {
            return FREQUENCY;
        }
        else if (mode == UniInputWorkingMode.ANALOG) {
            return ANALOG;
        }
        // Only the frequency and analog modes have a display name, so any other mode throws.
        throw new IllegalArgumentException();
    }
}
