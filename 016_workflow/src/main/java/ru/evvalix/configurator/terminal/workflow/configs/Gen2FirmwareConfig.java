/*
 * Picks the hardware profile of a second-generation terminal and builds the viewer and
 * importer/exporter that the rest of the workflow fetches through the getters. When it returns
 * true, either isAcceptableDevice overload replaces the shared terminalConfig field, so callers
 * should call one of them before reading the viewer, importer/exporter or preferences. Until then
 * those objects are built from the default builder profile with firmware version 0. The
 * version-based overload matches substrings of the lowercased bootloader header, then rebuilds the
 * viewer and importer/exporter from that profile and the reported firmware version.
 */
package ru.evvalix.configurator.terminal.workflow.configs;

import ru.evvalix.configurator.terminal.core.FirmwareRegistry;
import ru.evvalix.configurator.terminal.core.data.DataBootloaderVersion;
import ru.evvalix.configurator.terminal.core.data.DataFirmwareVersion;
import ru.evvalix.configurator.terminal.workflow.IFirmwareConfig;
import ru.evvalix.configurator.terminal.workflow.importexport.Gen2TerminalImporterExporter;
import ru.evvalix.configurator.terminal.workflow.importexport.ITerminalImporterExporter;
import ru.evvalix.configurator.terminal.workflow.universalcommand.PartsContainer;
import ru.evvalix.configurator.terminal.workflow.viewers.Gen2TerminalViewer;
import ru.evvalix.configurator.terminal.workflow.viewers.ITerminalViewer;
import ru.evvalix.configurator.utils.Funcs;
import ru.evvalix.configurator.utils.LogLevel;
import ru.evvalix.configurator.utils.shared.TerminalGeneration;
import ru.evvalix.configurator.utils.shared.TerminalType;

public class Gen2FirmwareConfig implements IFirmwareConfig
{
    /**
     * Substrings searched for in the lowercased bootloader header; they are lowercase so the match
     * ignores the header's case.
     */
    private static final String PROFI2 = "profi2";
    private static final String LITE2 = "light2";
    private static final String OPTIM2 = "optim2";
    private static final String SMART2 = "smart2";
    private static final String SMART3 = "smart3";
    private static final String PROFI_3G = "profi 3g";
    
    /**
     * Each ".1" name contains its base name ("profi2.1" contains "profi2"), which is why the
     * header checks test these before the base names.
     */
    private static final String PROFI2_1 = "profi2.1";
    private static final String LITE2_1 = "light2.1";
    private static final String OPTIM2_1 = "optim2.1";
    private static final String SMART2_1 = "smart2.1";
    /**
     * Tested together with a profi match to choose between the Wi-Fi and the plain profile.
     */
    private static final String WIFI = "wifi";

    /**
     * Starting state before any device is accepted: the default builder profile, with viewer and
     * importer/exporter built for firmware version 0.
     */
    private IGen2TerminalConfig terminalConfig = new Gen2TerminalConfig.Builder().build();
    private ITerminalViewer terminalViewer = new Gen2TerminalViewer(terminalConfig, 0);
    private ITerminalImporterExporter terminalImporterExporter = new Gen2TerminalImporterExporter(terminalConfig, 0);

    @Override
    public PartsContainer getAvailablePreferences()
    {
        // Wraps whatever the current viewer offers, so the result follows the last profile chosen
        // by the version-based isAcceptableDevice.
        return new PartsContainer(terminalViewer.getPreferences());
    }

    @Override
    public PartsContainer getAvailableUniversalMonitors()
    {
        return new PartsContainer(terminalViewer.getAvailableUniversalMonitors());
    }

    /**
     * Maps each listed terminal type straight to its profile class and returns true; any other
     * type returns false and leaves the current profile as it was. This overload assigns only
     * terminalConfig, so terminalViewer and terminalImporterExporter keep the objects they already
     * held.
     */
    @Override
    public boolean isAcceptableDevice(TerminalType terminalType)
    {
        // TODO: сделать красиво.
        switch (terminalType)
        {
            case PROFI2:
                terminalConfig = new Profi2Config();
                return true;
            case PROFI2WIFI:
                terminalConfig = new Profi2WiFiConfig();
                return true;
            case OPTIM2:
                terminalConfig = new Optim2Config();
                return true;
            case LIGHT2:
                terminalConfig = new Light2Config();
                return true;
            case SMART2:
                terminalConfig = new Smart2Config();
                return true;
            case PROFI2_1:
                terminalConfig = new Profi2_1Config();
                return true;
            case PROFI2_1WIFI:
                terminalConfig = new Profi2_1WiFiConfig();
                return true;
            case OPTIM2_1:
                terminalConfig = new Optim2_1Config();
                return true;
            case LIGHT2_1:
                terminalConfig = new Light2_1Config();
                return true;
            case SMART2_1:
                terminalConfig = new Smart2_1Config();
                return true;
            case PROFI3G:
                terminalConfig = new Profi3GConfig();
                return true;
            case SMART3:
                terminalConfig = new Smart3Config();
                return true;
            default:
                return false;
        }
    }

    /**
     * Returns false for anything FirmwareRegistry does not report as second generation before the
     * header is read, so the substring checks only see second-generation bootloaders.
     */
    @Override
    public boolean isAcceptableDevice(DataBootloaderVersion bootloaderVersion, DataFirmwareVersion firmwareVersion)
    {
        if (!FirmwareRegistry.isSecondGeneration(bootloaderVersion))
            return false;

        String heaader = bootloaderVersion.getHeader().toLowerCase();
        
        // The order of the checks decides the profile. A header of "Profi2.1 WiFi" lowercases to
        // "profi2.1 wifi", which also contains "profi2", but the profi2.1 branch comes first and,
        // seeing "wifi", picks Profi2_1WiFiConfig.
        if (heaader.contains(PROFI_3G))
        {
            terminalConfig = new Profi3GConfig();
        } 
        else if (heaader.contains(PROFI2_1)) 
        {
                terminalConfig = heaader.contains(WIFI)
                        ? new Profi2_1WiFiConfig() 
                        : new Profi2_1Config();
            }
            else if (heaader.contains(OPTIM2_1))
            {    
                terminalConfig = new Optim2_1Config();
            }
            else if (heaader.contains(LITE2_1))
            {    
                terminalConfig = new Light2_1Config();
            }
            else if (heaader.contains(SMART2_1))
            {
                terminalConfig = new Smart2_1Config();
            }
            else if (heaader.contains(PROFI2))
            {
                terminalConfig = heaader.contains(WIFI)
                        ? new Profi2WiFiConfig()
                        : new Profi2Config();
            }
            else if (heaader.contains(OPTIM2))
            {
                terminalConfig = new Optim2Config();
            }
            else if (heaader.contains(LITE2))
            {
                terminalConfig = new Light2Config();
            }
            else if (heaader.contains(SMART2))
            {
                terminalConfig = new Smart2Config();
            }
            else if (heaader.contains(SMART3))
            {
                terminalConfig = new Smart3Config();
            }
            else
            {
                // No known name in the header: returns false and leaves the profile, viewer and
                // importer/exporter as they were.
                return false;
            }

            // The viewer and importer/exporter get the new profile and the same firmware version,
            // so both agree on which settings exist.
            terminalViewer = new Gen2TerminalViewer(terminalConfig, firmwareVersion.getFirmwareVersion());
            terminalImporterExporter = new Gen2TerminalImporterExporter(terminalConfig, firmwareVersion.getFirmwareVersion());

            // Logs the simple class name of the chosen profile at INFO level.
            Funcs.SystemOut(this, LogLevel.INFO, "Terminal config: " + terminalConfig.getClass().getSimpleName());

            return true;
    }

    @Override
    public ITerminalViewer getTerminalViewer()
    {
        return terminalViewer;
    }

    @Override
    public ITerminalImporterExporter getTerminalImporterExporter()
    {
        return terminalImporterExporter;
    }

    @Override
    public TerminalGeneration getTerminalGeneration()
    {
        // Reports GEN_2 whichever profile was selected.
        return TerminalGeneration.GEN_2;
    }
}
