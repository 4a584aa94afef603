/*
 * Collects firmware handlers contributed through an Eclipse extension point and picks one for a
 * device. The constructor loads every configuration element of the extension point in registry
 * order. Both findFirmware overloads return the first handler whose isAcceptableDevice accepts the
 * device, so that order decides ties. The static isSecondGeneration classifies a bootloader's
 * hardware number without needing an instance.
 */
package ru.evvalix.configurator.terminal.core;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Status;
import org.eclipse.ui.statushandlers.StatusManager;

import ru.evvalix.configurator.terminal.core.data.DataBootloaderVersion;
import ru.evvalix.configurator.terminal.core.data.DataFirmwareVersion;
import ru.evvalix.configurator.terminal.core.dummyfirmware.DummyFirmware;
import ru.evvalix.configurator.terminal.shared.IFirmware;
import ru.evvalix.configurator.utils.Funcs;
import ru.evvalix.configurator.utils.LogLevel;
import ru.evvalix.configurator.utils.shared.I18n;
import ru.evvalix.configurator.utils.shared.TerminalType;

public class FirmwareRegistry
{
    private static final String EXTENSION_ID = "ru.evvalix.monitor.perspectives.fasftc.core.firmware";

    private static final String ERROR = I18n.getMessageForKey("FirmwareRegistry.Error");

    private static final int HW_OPTIM2 = 7;
    private static final int HW_LIGHT2 = 10;
    private static final int HW_PROFI2 = 9;
    private static final int HW_PROFI2WIFI = 11;
    private static final int HW_PROFI3G = 12;
    private static final int HW_SMART2 = 15;

    private final List<IFirmware> firmwares;

    private final DummyFirmware dummyFirmware;
    /**
     * Hardware numbers 7, 9, 10, 11, 12 and 15 that count as second generation.
     */
    private static final Set<Integer> hwGen2 = new HashSet<Integer>();
    static
    {
        hwGen2.add(HW_OPTIM2);
        hwGen2.add(HW_LIGHT2);
        hwGen2.add(HW_PROFI2);
        hwGen2.add(HW_PROFI2WIFI);
        hwGen2.add(HW_SMART2);
        hwGen2.add(HW_PROFI3G);
    }

    public FirmwareRegistry()
    {
        firmwares = new ArrayList<IFirmware>();
        dummyFirmware = new DummyFirmware();
        // Runs after the list is created, because loading adds to it.
        fillFirmwares();
    }

    public static boolean isSecondGeneration(final DataBootloaderVersion dBV)
    {
        int hardwaveVersion = dBV.getHardware();
        // Example: hardware 9 matches the set, 18 matches the 16 to 20 range, and 13 matches
        // neither, so it returns false.
        return isHardwareGen2(hardwaveVersion) || isHardwareGen2_1(hardwaveVersion);
    }

    private static boolean isHardwareGen2(final int hardwaveVersion)
    {
        return FirmwareRegistry.hwGen2.contains(hardwaveVersion);
    }

    private static boolean isHardwareGen2_1(final int hardwaveVersion)
    {
        // Accepts 16 to 20 inclusive, since HW_SMART2 is 15.
        return hardwaveVersion > HW_SMART2 && hardwaveVersion < 21;
    }

    public IFirmware findFirmware(final TerminalType device)
    {
        IFirmware result = null;
        for (IFirmware f : firmwares)
        {
            if (f.isAcceptableDevice(device))
            {
                result = f;
                break;
            }
        }
        // Null when no handler accepts the type, so callers must check.
        return result;
    }

    public IFirmware findFirmware(final DataBootloaderVersion dbv, final DataFirmwareVersion dfv)
    {
        IFirmware result = null;
        for (IFirmware f : firmwares)
        {
            if (f.isAcceptableDevice(dbv, dfv))
            {
                result = f;
                break;
            }
        }
        // Unlike the TerminalType overload, this never returns null: the dummyFirmware instance is
        // returned when nothing matches.
        return result == null ? this.dummyFirmware : result;
    }

    private void fillFirmwares()
    {
        try
        {
            IExtensionRegistry registry = Platform.getExtensionRegistry();
            IConfigurationElement[] elements = registry.getConfigurationElementsFor(EXTENSION_ID);

            IFirmware firmware;
            for (IConfigurationElement element : elements)
            {
                // Instantiates the class named by the element's "class" attribute; the cast throws
                // ClassCastException if that class does not implement IFirmware.
                firmware = IFirmware.class.cast(element.createExecutableExtension("class"));
                this.firmwares.add(firmware);
            }
        }
        catch (CoreException ex)
        {
            // A CoreException ends the loop, so handlers loaded before the failure stay registered
            // and the rest are skipped; the error is logged and shown to the user.
            Funcs.SystemOut(this, LogLevel.ERROR, "Error while activating firmware: " + ex);
            StatusManager.getManager().handle(new Status(
                IStatus.ERROR, "ru.evvalix.configurator.terminal", ERROR, ex), StatusManager.SHOW);
        }
    }
}
