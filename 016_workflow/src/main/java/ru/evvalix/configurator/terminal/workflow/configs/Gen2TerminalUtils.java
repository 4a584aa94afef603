/*
 * Answers, from a terminal's model and firmware version, whether a setting or feature is available
 * on a second-generation terminal. Each static check tests TerminalType predicates and compares
 * the firmware version against a first-supporting-version constant with >=, so a version equal to
 * the constant already counts as supported. Some checks look only at the model and some only at
 * the version.
 */
package ru.evvalix.configurator.terminal.workflow.configs;

import ru.evvalix.configurator.utils.shared.TerminalType;

public class Gen2TerminalUtils
{
    /**
     * Minimum firmware versions, each compared inclusively: with a threshold of 260, firmware 260
     * passes and 259 fails.
     */
    private static final int SAFE_DRIVING_FIRST_FW_VERSION_GEN2_1 = 2103;
    private static final int SAFE_DRIVING_FIRST_FW_VERSION_SMART2 = 285;
    private static final int SAFE_DRIVING_FIRST_FW_VERSION_GEN2 = 275;
    private static final int DRIVER_IDENTIFICATION_FIRST_FW_VERSION = 260;
    private static final int DATA_GATHERING_BLOCKING_FIRST_FW_VERSION = 260;
    private static final int SPEED_LIMIT_NOTIFICATION_FIRST_FW_VERSION = 261;
    private static final int ADVANCED_SAVE_ENERGY_FIRST_FW_VERSION = 261;
    private static final int GEOZONES_FIRST_FW_VERSION = 261;
    private static final int HOME_PARAMETERS_ROAMING_FIRST_FW_VERSION = 273;
    private static final int ONLY_NOT_SENT_WIFI_FIRST_FW_VERSION = 273;

    /**
     * The class only holds static checks, so the private constructor keeps it from being
     * instantiated.
     */
    private Gen2TerminalUtils()
    {

    }
    
    /**
     * Every type that does not report isSmart2 supports EGTS.
     */
    public static boolean isEgtsSupported(final IGen2TerminalConfig terminalConfig)
    {
        final TerminalType terminalType = terminalConfig.getTerminalType();
        if (terminalType.isSmart2())
        {
            return false;
        }
        return true;
    }
    
    public static boolean isCsSettingsEditable(final IGen2TerminalConfig terminalConfig)
    {
        final TerminalType terminalType = terminalConfig.getTerminalType();
        if (terminalType.isSmart2())
        {
            return false;
        }
        return true;
    }

    /**
     * Delegates to the TerminalType overload so that callers holding only a type get the same
     * answer.
     */
    public static boolean hasAdvancedDriverIdentification(final IGen2TerminalConfig terminalConfig, final int firmwareVersion)
    {
        return hasAdvancedDriverIdentification(terminalConfig.getTerminalType(), firmwareVersion);
    }
    
    /**
     * Needs a profi2 or optim2 type and firmware 260 or later; an optim2 type on 259, for example,
     * returns false.
     */
    public static boolean hasAdvancedDriverIdentification(final TerminalType terminalType, final int firmwareVersion)
    {
        if ((terminalType.isProfi2() || terminalType.isOptim2()) &&
            firmwareVersion >= DRIVER_IDENTIFICATION_FIRST_FW_VERSION)
        {
            return true;
        }
        return false;
    }

    public static boolean isDataGatheringBlockingSupported(final IGen2TerminalConfig terminalConfig, 
                                                           final int firmwareVersion)
    {
        final TerminalType terminalType = terminalConfig.getTerminalType();
        if ((terminalType.isProfi2() || terminalType.isOptim2() || terminalType.isLight2()) &&
            firmwareVersion >= DATA_GATHERING_BLOCKING_FIRST_FW_VERSION)
        {
            return true;
        }
        return false;
    }

    /**
     * Follows only the profile's RS-485 flag, with no version check.
     */
    public static boolean hasDigitalLlsAsSourse(final IGen2TerminalConfig terminalConfig)
    {
        return terminalConfig.hasRs485();
    }
    
    public static boolean isUniHasAlarmButtonMode(final IGen2TerminalConfig terminalConfig)
    {
        final TerminalType terminalType = terminalConfig.getTerminalType();
        if (terminalType.isLight2() || terminalType.isSmart2())
        {
            return true;
        }
        return false;
    }
    
    public static boolean hasPpoSru(final IGen2TerminalConfig terminalConfig)
    {
        return terminalConfig.getTerminalType().isProfi2();
    }

    public static boolean hasSpeedLimitNotification(final IGen2TerminalConfig terminalConfig, 
                                                    final int firmwareVersion)
    {
        final TerminalType terminalType = terminalConfig.getTerminalType();
        if ((terminalType.isProfi2() || terminalType.isOptim2()) &&
            firmwareVersion >= SPEED_LIMIT_NOTIFICATION_FIRST_FW_VERSION)
        {
            return true;
        }
        return false;
    }

    /**
     * The result depends only on firmwareVersion; the profile is not read.
     */
    public static boolean hasAdvancedSaveEnergyMode(final IGen2TerminalConfig terminalConfig, 
                                                    final int firmwareVersion)
    {
        if (firmwareVersion >= ADVANCED_SAVE_ENERGY_FIRST_FW_VERSION)
        {
            return true;
        }
        return false;
    }

    /**
     * The result depends only on firmwareVersion, 261 or later; the profile is not read.
     */
    public static boolean hasGeozones(final IGen2TerminalConfig terminalConfig, final int firmwareVersion)
    {
        if (firmwareVersion >= GEOZONES_FIRST_FW_VERSION)
        {
            return true;
        }
        return false;
    }
    
    /**
     * Any type that does not report isSmart2 qualifies once the firmware reaches 273.
     */
    public static boolean hasHomeParametersRoaming(final IGen2TerminalConfig terminalConfig, 
                                                   final int firmwareVersion)
    {
        if (!terminalConfig.getTerminalType().isSmart2() && 
            firmwareVersion >= HOME_PARAMETERS_ROAMING_FIRST_FW_VERSION)
        {
            return true;
        }
        return false;
    }
    
    /**
     * Takes only the version, so the same threshold applies to every model.
     */
    public static boolean hasOnlyNotSentWifiOption(final int firmwareVersion)
    {
        if (firmwareVersion >= ONLY_NOT_SENT_WIFI_FIRST_FW_VERSION)
        {
            return true;
        }
        return false;
    }
    
    /**
     * The first matching type predicate decides, in this order: profi 3G always true, smart3
     * always false, smart2 from 285, isLine2_1 from 2103, isLine2 from 275, anything else false. A
     * type that reaches the isLine2_1 branch with firmware 2102 gets false, even though 2102 is
     * above the 275 threshold of the next branch.
     */
    public static boolean hasSafeDriving(final IGen2TerminalConfig terminalConfig, final int firmwareVersion)
    {
        final TerminalType terminalType = terminalConfig.getTerminalType();
        if (terminalType.isProfi3G())
        {
            return true;
        }
        if (terminalType.isSmart3())
        {
            return false;
        }
        if (terminalType.isSmart2())
        {
            if (firmwareVersion >= SAFE_DRIVING_FIRST_FW_VERSION_SMART2)
            {
                return true;
            }
            return false;
        }
        if (terminalType.isLine2_1())
        {
            if (firmwareVersion >= SAFE_DRIVING_FIRST_FW_VERSION_GEN2_1)
            {
                return true;
            }
            return false;
        }
        if (terminalType.isLine2())
        {
            if (firmwareVersion >= SAFE_DRIVING_FIRST_FW_VERSION_GEN2)
            {
                return true;
            }
            return false;
        }
        return false;
    }
}
