/*
 * Decides whether a terminal's manufacturer id and vehicle id form a known device, and maps the
 * manufacturer id to a TerminalType. Both lookups take the first five hex digits of the
 * manufacturer id and parse them as a decimal key into TerminalType. The command-line flag
 * --ignoreDeviceIdCheck makes isValidId accept any pair.
 */
package ru.evvalix.configurator.terminal.core;

import java.util.Arrays;

import org.eclipse.core.runtime.Platform;

import ru.evvalix.configurator.terminal.core.data.DataReadManufacturerId;
import ru.evvalix.configurator.terminal.core.data.DataReadVehicleId;
import ru.evvalix.configurator.utils.shared.TerminalType;

public class DeviceIdValidator
{
    private static boolean ignoreDeviceIdCheckInCommandLine()
    {
        return Arrays.asList(Platform.getCommandLineArgs()).contains("--ignoreDeviceIdCheck");
    }

    public static boolean isValidId(DataReadManufacturerId dRMI, DataReadVehicleId dRVI)
    {
        if (ignoreDeviceIdCheckInCommandLine())
        {
            return true;
        }
        String manufIdHex = Long.toHexString(dRMI.getData());
        // Fewer than five hex digits, e.g. 0xFFFF giving "ffff", leaves no key to read.
        if (manufIdHex.length() < 5)
        {
            return false;
        }

        // The first five hex digits are read back as a decimal int, so an id whose hex has a
        // letter among them is not a known id.
        int manufId;
        try
        {
            manufId = Integer.parseInt(manufIdHex.substring(0, 5));
        }
        catch (NumberFormatException e)
        {
            return false;
        }
        // Valid only if the key names a type and the vehicle id lies in that type's range.
        if ((TerminalType.containsKey(manufId) != TerminalType.UNDEFINED)
                && TerminalType.getRange(manufId).numberInRange(dRVI.getData()))
        {
            return true;
        }
        return false;
    }

    public static TerminalType getTerminalType(DataReadManufacturerId dRMI)
    {
        String manufIdHex = Long.toHexString(dRMI.getData());
        if (manufIdHex.length() < 5)
        {
            return TerminalType.UNDEFINED;
        }
        try
        {
            // Example: 0x20216ABCD gives hex "20216abcd", so the key is 20216.
            return TerminalType.containsKey(Integer.parseInt(manufIdHex.substring(0, 5)));
        }
        catch (NumberFormatException e)
        {
            return TerminalType.UNDEFINED;
        }
    }

    public static boolean isIdEqauls2ndGen(String first, String second)
    {
        boolean result = false;
        // Besides exact equality, "20216" and "20203" count as equal in either order.
        if (first.equals(second)) result = true;
        else if (first.equals("20216") && second.equals("20203")) result = true;
        else if (first.equals("20203") && second.equals("20216")) result = true;
        return result;
    }
}
