/*
 * Recognizes a FAS terminal from its bootloader and firmware versions and then supplies the
 * matching viewer, importer/exporter, preferences and monitors. isAcceptableDevice does the
 * detection: it rejects second-generation bootloaders and headers without "FAS", picks a FasConfig
 * from firmware number, Wi-Fi flag and hardware revision, and on success rebuilds the viewer and
 * importer/exporter for that config and firmware. The getters return whatever the last successful
 * detection built, so detection must run first for device-specific results.
 */
package ru.evvalix.configurator.terminal.workflow.configs;

import ru.evvalix.configurator.terminal.core.FirmwareRegistry;
import ru.evvalix.configurator.terminal.core.data.DataBootloaderVersion;
import ru.evvalix.configurator.terminal.core.data.DataFirmwareVersion;
import ru.evvalix.configurator.terminal.workflow.IFirmwareConfig;
import ru.evvalix.configurator.terminal.workflow.importexport.FasTerminalImporterExporter;
import ru.evvalix.configurator.terminal.workflow.importexport.ITerminalImporterExporter;
import ru.evvalix.configurator.terminal.workflow.universalcommand.PartsContainer;
import ru.evvalix.configurator.terminal.workflow.viewers.FasTerminalViewer;
import ru.evvalix.configurator.terminal.workflow.viewers.ITerminalViewer;
import ru.evvalix.configurator.utils.Funcs;
import ru.evvalix.configurator.utils.LogLevel;
import ru.evvalix.configurator.utils.shared.TerminalGeneration;
import ru.evvalix.configurator.utils.shared.TerminalType;

public class FasFirmwareConfig implements IFirmwareConfig {

    /**
     * Starts as UNDEFINED and is overwritten by every bootloader-overload call that passes the
     * header check, even when the result is UNDEFINED.
     */
    private FasConfig fasConfig = FasConfig.UNDEFINED;
    /**
     * Built for UNDEFINED and firmware 0 so the getters return an object before any device is
     * detected; replaced only on a successful match.
     */
    private ITerminalViewer terminalViewer = new FasTerminalViewer(fasConfig, 0);
    private ITerminalImporterExporter terminalImporterExporter =
            new FasTerminalImporterExporter(fasConfig, 0);


    @Override
    public boolean isAcceptableDevice(TerminalType terminalType) {
        // Terminal type alone never identifies a FAS device; only the bootloader/firmware overload
        // can match.
        return false;
    }

    @Override
    public boolean isAcceptableDevice(DataBootloaderVersion bootloaderVersion,
                                      DataFirmwareVersion firmwareVersion) {
        if (FirmwareRegistry.isSecondGeneration(bootloaderVersion)) {
            return false;
        }

        // Case-sensitive check, so a header with "fas" only in lower case is rejected.
        if (!bootloaderVersion.getHeader().contains("FAS")) return false;

        fasConfig = getAcceptableConfig(bootloaderVersion, firmwareVersion);

        if (fasConfig != FasConfig.UNDEFINED) {
            terminalViewer = new FasTerminalViewer(fasConfig, firmwareVersion.getFirmwareVersion());
            terminalImporterExporter = new FasTerminalImporterExporter(fasConfig,
                    firmwareVersion.getFirmwareVersion());

            Funcs.SystemOut(this, LogLevel.INFO, "Terminal config: " + fasConfig);
            return true;
        }

        return false;
    }

    @Override
    public ITerminalViewer getTerminalViewer() {
        return terminalViewer;
    }

    /**
     * Firmware ranges are inclusive. Without Wi-Fi, hardware 4 or above gives the plain config and
     * anything lower the _HW3 one; e.g. firmware 85 on hardware 3 gives FAS_82_HW3. With Wi-Fi,
     * firmware 100 to 2000 gives FAS_100_WIFI whatever the hardware, while firmware 90 gives
     * UNDEFINED. Without Wi-Fi, firmware below 70 or above 199 also falls through to UNDEFINED.
     */
    private static FasConfig getAcceptableConfig(DataBootloaderVersion bootloaderVersion,
            DataFirmwareVersion firmwareVersion) {
        int fwVersion = firmwareVersion.getFirmwareVersion();
        final int hardware = bootloaderVersion.getHardware();

        if (bootloaderVersion.getWifi() == 0) {

            if (fwVersion >= 70 && fwVersion <= 81) {
                return  hardware >= 4 ? FasConfig.FAS_70_81 : FasConfig.FAS_70_81_HW3;
            }
            if (fwVersion >= 82 && fwVersion <= 99) {
                return  hardware >= 4 ? FasConfig.FAS_82 : FasConfig.FAS_82_HW3;
            }
            if (fwVersion >= 100 && fwVersion <= 199) {
                return  hardware >= 4 ? FasConfig.FAS_100 : FasConfig.FAS_100_HW3;
            }

        } else if (fwVersion >= 100 && fwVersion <= 2000) {
            return  FasConfig.FAS_100_WIFI;
        }

        return FasConfig.UNDEFINED;
    }

    @Override
    public PartsContainer getAvailablePreferences() {
        // A fresh container is built on each call from the current viewer, so it follows the last
        // successful detection.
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
        return TerminalGeneration.FAS;
    }
}
