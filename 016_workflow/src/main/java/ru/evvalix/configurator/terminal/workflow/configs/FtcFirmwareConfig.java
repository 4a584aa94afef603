/*
 * Recognizes an FTC terminal from its bootloader and firmware versions and then serves the viewer,
 * importer/exporter, preferences and monitors for it. isAcceptableDevice rejects second-generation
 * bootloaders and headers without "FTC", chooses an FtcConfig from firmware number and Wi-Fi flag,
 * and on success rebuilds the viewer and importer/exporter with that config and firmware. Getters
 * return what the last successful detection built, or the UNDEFINED and firmware-0 defaults before
 * that.
 */
package ru.evvalix.configurator.terminal.workflow.configs;

import ru.evvalix.configurator.terminal.core.FirmwareRegistry;
import ru.evvalix.configurator.terminal.core.data.DataBootloaderVersion;
import ru.evvalix.configurator.terminal.core.data.DataFirmwareVersion;
import ru.evvalix.configurator.terminal.workflow.IFirmwareConfig;
import ru.evvalix.configurator.terminal.workflow.importexport.FtcTerminalImporterExporter;
import ru.evvalix.configurator.terminal.workflow.importexport.ITerminalImporterExporter;
import ru.evvalix.configurator.terminal.workflow.universalcommand.PartsContainer;
import ru.evvalix.configurator.terminal.workflow.viewers.FtcTerminalViewer;
import ru.evvalix.configurator.terminal.workflow.viewers.ITerminalViewer;
import ru.evvalix.configurator.utils.Funcs;
import ru.evvalix.configurator.utils.LogLevel;
import ru.evvalix.configurator.utils.shared.TerminalGeneration;
import ru.evvalix.configurator.utils.shared.TerminalType;

public class FtcFirmwareConfig implements IFirmwareConfig {

    private FtcConfig ftcConfig = FtcConfig.UNDEFINED;
    private ITerminalViewer terminalViewer = new FtcTerminalViewer(ftcConfig, 0);
    private ITerminalImporterExporter terminalImporterExporter =
            new FtcTerminalImporterExporter(ftcConfig, 0);

    @Override
    public boolean isAcceptableDevice(TerminalType terminalType) {
        // Terminal type alone never identifies an FTC device.
        return false;
    }

    @Override
    public boolean isAcceptableDevice(DataBootloaderVersion bootloaderVersion,
                                      DataFirmwareVersion firmwareVersion) {
        if (FirmwareRegistry.isSecondGeneration(bootloaderVersion)) {
            return false;
        }

        // Case-sensitive: only an upper-case "FTC" in the header passes.
        if (!bootloaderVersion.getHeader().contains("FTC")) return false;

        // Stored before the UNDEFINED check, so a failed match still resets ftcConfig while the
        // viewer and importer/exporter keep their earlier instances.
        ftcConfig = getAcceptableConfig(bootloaderVersion, firmwareVersion);

        if (ftcConfig != FtcConfig.UNDEFINED) {
            terminalViewer = new FtcTerminalViewer(ftcConfig, firmwareVersion.getFirmwareVersion());
            terminalImporterExporter = new FtcTerminalImporterExporter(ftcConfig,
                    firmwareVersion.getFirmwareVersion());
            Funcs.SystemOut(this, LogLevel.INFO, "Terminal config: " + ftcConfig);
            return true;
        }

        return false;
    }

    @Override
    public ITerminalViewer getTerminalViewer() {
        return terminalViewer;
    }

    /**
     * Ranges are inclusive and the hardware revision is not read. With a non-zero Wi-Fi flag,
     * firmware 70 to 81 gives FTC_70_81, exactly 82 gives FTC_82, 83 to 99 gives FTC_83 and 100 or
     * more gives FTC_100; e.g. 90 gives FTC_83. With a zero flag only firmware 100 or more
     * matches, as FTC_100_WIFI. Firmware below 70 in the first branch, or below 100 in the second,
     * gives UNDEFINED.
     */
    private static FtcConfig getAcceptableConfig(DataBootloaderVersion bootloaderVersion,
                                                 DataFirmwareVersion firmwareVersion) {
        int fwVersion = firmwareVersion.getFirmwareVersion();

        if (bootloaderVersion.getWifi() != 0) {
            if (fwVersion >= 70 && fwVersion <= 81) {
                return FtcConfig.FTC_70_81;
            } else if (fwVersion == 82) {
                return FtcConfig.FTC_82;
            } else if (fwVersion >= 83 && fwVersion <= 99) {
                return FtcConfig.FTC_83;
            } else if (fwVersion >= 100) {
                return FtcConfig.FTC_100;
            }
        } else if (fwVersion >= 100) {
            return FtcConfig.FTC_100_WIFI;
        }

        return FtcConfig.UNDEFINED;
    }

    @Override
    public PartsContainer getAvailablePreferences() {
        // Wraps the current viewer's preferences in a fresh container on each call.
        return new PartsContainer(terminalViewer.getPreferences());
    }

    @Override
    public PartsContainer getAvailableUniversalMonitors() {
        return new PartsContainer(terminalViewer.getAvailableUniversalMonitors());
    }

    @Override
    public ITerminalImporterExporter getTerminalImporterExporter() {
        return terminalImporterExporter;
    }

    @Override
    public TerminalGeneration getTerminalGeneration() {
        return TerminalGeneration.FTC;
    }
}
