/*
 * Recognizes first-generation terminals of four model lines and exposes the viewer and
 * importer/exporter built for the matched model. A match sets terminalConfig to that model's
 * config object. The bootloader/firmware overload also rebuilds the viewer and importer/exporter
 * from that config and the firmware number, and logs the config class name. Before any match, the
 * fields hold a Builder-default config and firmware 0.
 */
package ru.evvalix.configurator.terminal.workflow.configs;

import ru.evvalix.configurator.terminal.core.FirmwareRegistry;
import ru.evvalix.configurator.terminal.core.data.DataBootloaderVersion;
import ru.evvalix.configurator.terminal.core.data.DataFirmwareVersion;
import ru.evvalix.configurator.terminal.workflow.IFirmwareConfig;
import ru.evvalix.configurator.terminal.workflow.importexport.Gen1TerminalImporterExporter;
import ru.evvalix.configurator.terminal.workflow.importexport.ITerminalImporterExporter;
import ru.evvalix.configurator.terminal.workflow.universalcommand.PartsContainer;
import ru.evvalix.configurator.terminal.workflow.viewers.Gen1TerminalViewer;
import ru.evvalix.configurator.terminal.workflow.viewers.ITerminalViewer;
import ru.evvalix.configurator.utils.Funcs;
import ru.evvalix.configurator.utils.LogLevel;
import ru.evvalix.configurator.utils.shared.TerminalGeneration;
import ru.evvalix.configurator.utils.shared.TerminalType;

public class Gen1FirmwareConfig implements IFirmwareConfig {

    /**
     * Substrings looked for in the lower-cased bootloader header; LITE matches the text "light".
     */
    private final static String PROFI = "profi";
    private final static String OPTIM = "optim";
    private final static String LITE = "light";
    private final static String SMART = "smart";
    /**
     * Default config from a Builder with no overrides; these fields are only ever assigned new
     * objects, so the getters never return null.
     */
    private IGen1TerminalConfig terminalConfig = new Gen1TerminalConfig.Builder().build();
    private ITerminalViewer terminalViewer = new Gen1TerminalViewer(terminalConfig, 0);
    private ITerminalImporterExporter terminalImporterExporter =
            new Gen1TerminalImporterExporter(terminalConfig, 0);

    @Override
    public boolean isAcceptableDevice(TerminalType terminalType) {
        // Maps a known TerminalType to its config, with SMART1 going to SmartConfig; any other
        // value returns false and leaves terminalConfig as it was. Only terminalConfig is replaced
        // here, not the viewer or importer/exporter. A null type throws NullPointerException from
        // the switch.
        switch (terminalType) {
            case PROFI:
                terminalConfig = new ProfiConfig();
                break;
            case OPTIM:
                terminalConfig = new OptimConfig();
                break;
            case LIGHT:
                terminalConfig = new LightConfig();
                break;
            case SMART1:
                terminalConfig = new SmartConfig();
                break;
            default:
                return false;
        }
        return true;
    }

    @Override
    public boolean isAcceptableDevice(DataBootloaderVersion bootloaderVersion,
                                      DataFirmwareVersion firmwareVersion) {
        if (FirmwareRegistry.isSecondGeneration(bootloaderVersion)) {
            return false;
        }

        // Lower-casing makes this match case-insensitive, unlike the FAS and FTC header checks.
        String name = bootloaderVersion.getHeader().toLowerCase();

        // The substrings are checked in this order, so a header containing both "profi" and
        // "smart" becomes ProfiConfig. No match returns false and leaves all fields unchanged.
        if (name.contains(PROFI)) {
            terminalConfig = new ProfiConfig();
        } else if (name.contains(OPTIM)) {
            terminalConfig = new OptimConfig();
        } else if (name.contains(LITE)) {
            terminalConfig = new LightConfig();
        } else if (name.contains(SMART)) {
            terminalConfig = new SmartConfig();
        } else {
            return false;
        }

        // The firmware number plays no part in choosing the model; it is only handed to the viewer
        // and importer/exporter.
        terminalViewer = new Gen1TerminalViewer(terminalConfig, firmwareVersion.getFirmwareVersion());
        terminalImporterExporter =
                new Gen1TerminalImporterExporter(terminalConfig, firmwareVersion.getFirmwareVersion());
        Funcs.SystemOut(this, LogLevel.INFO, "Terminal config: "
                + terminalConfig.getClass().getSimpleName());

        return true;
    }

    @Override
    public ITerminalViewer getTerminalViewer() {
        return terminalViewer;
    }

    @Override
    public PartsContainer getAvailablePreferences() {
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
        return TerminalGeneration.GEN_1;
    }
}
