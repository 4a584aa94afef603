/*
 * Builds the configuration UI for FTC-generation terminals: the editors for each tab page, the
 * preference parts, the monitors, the visible tabs, the universal monitoring parts and the allowed
 * actions. Every list depends on which FtcConfig variant the config reports, with FTC_100 and
 * FTC_100_WIFI getting the most content. Each call builds fresh objects, except the WiFi editor
 * and the local-server connection editor. Those two are cached in fields and shared between the
 * connection tab, where NetworkPriority holds them, and the WiFi tab, which shows them directly.
 * The cache holds them until they report themselves disposed.
 */
package ru.evvalix.configurator.terminal.workflow.viewers;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

import ru.evvalix.configurator.terminal.core.uihandlers.UiHandlerId;
import ru.evvalix.configurator.terminal.workflow.TabPageStringEntry;
import ru.evvalix.configurator.terminal.workflow.configs.FtcConfig;
import ru.evvalix.configurator.terminal.workflow.editors.AbstractEditor;
import ru.evvalix.configurator.terminal.workflow.editors.CSConnection;
import ru.evvalix.configurator.terminal.workflow.editors.CSConnectionWithDns;
import ru.evvalix.configurator.terminal.workflow.editors.CommunicationAccess;
import ru.evvalix.configurator.terminal.workflow.editors.CommunicationAccessHome;
import ru.evvalix.configurator.terminal.workflow.editors.DataGathering;
import ru.evvalix.configurator.terminal.workflow.editors.DataGatheringWithAdaptiveMode;
import ru.evvalix.configurator.terminal.workflow.editors.FTCUniversalInput;
import ru.evvalix.configurator.terminal.workflow.editors.GPRS;
import ru.evvalix.configurator.terminal.workflow.editors.IButton;
import ru.evvalix.configurator.terminal.workflow.editors.LLDSpeedTransmit;
import ru.evvalix.configurator.terminal.workflow.editors.LLSSensors;
import ru.evvalix.configurator.terminal.workflow.editors.LLSSensorsFTC;
import ru.evvalix.configurator.terminal.workflow.editors.NetworkPriority;
import ru.evvalix.configurator.terminal.workflow.editors.RPM;
import ru.evvalix.configurator.terminal.workflow.editors.RoamingEditor;
import ru.evvalix.configurator.terminal.workflow.editors.ThresholdPage;
import ru.evvalix.configurator.terminal.workflow.editors.WiFi;
import ru.evvalix.configurator.terminal.workflow.monitors.AbstractMonitor;
import ru.evvalix.configurator.terminal.workflow.monitors.FTCRPM;
import ru.evvalix.configurator.terminal.workflow.monitors.GPS;
import ru.evvalix.configurator.terminal.workflow.monitors.Ignition;
import ru.evvalix.configurator.terminal.workflow.monitors.LLS;
import ru.evvalix.configurator.terminal.workflow.monitors.MainInfo;
import ru.evvalix.configurator.terminal.workflow.monitors.Memory;
import ru.evvalix.configurator.terminal.workflow.monitors.OptionalEquipment;
import ru.evvalix.configurator.terminal.workflow.monitors.TimeTemperature;
import ru.evvalix.configurator.terminal.workflow.preferences.AdaptiveMode;
import ru.evvalix.configurator.terminal.workflow.preferences.AlertButton;
import ru.evvalix.configurator.terminal.workflow.preferences.ConnectionTimeout;
import ru.evvalix.configurator.terminal.workflow.preferences.FTCFuelCoeff;
import ru.evvalix.configurator.terminal.workflow.preferences.FilterPeriod;
import ru.evvalix.configurator.terminal.workflow.preferences.GsmAccessPoint;
import ru.evvalix.configurator.terminal.workflow.preferences.HomeNetworkConnectionPeriod;
import ru.evvalix.configurator.terminal.workflow.preferences.IPDNSSelector;
import ru.evvalix.configurator.terminal.workflow.preferences.LLDSpeed;
import ru.evvalix.configurator.terminal.workflow.preferences.LocalServerIp;
import ru.evvalix.configurator.terminal.workflow.preferences.LocalServerPort;
import ru.evvalix.configurator.terminal.workflow.preferences.ManufacturerId;
import ru.evvalix.configurator.terminal.workflow.preferences.NetPriority;
import ru.evvalix.configurator.terminal.workflow.preferences.RPMCoef;
import ru.evvalix.configurator.terminal.workflow.preferences.RPMInput;
import ru.evvalix.configurator.terminal.workflow.preferences.RecordsForConnect;
import ru.evvalix.configurator.terminal.workflow.preferences.RecordsStorePeriod;
import ru.evvalix.configurator.terminal.workflow.preferences.RegistratorMode;
import ru.evvalix.configurator.terminal.workflow.preferences.RoamingConnectionPeriod;
import ru.evvalix.configurator.terminal.workflow.preferences.RoamingConnectionType;
import ru.evvalix.configurator.terminal.workflow.preferences.RoamingDataSizeToConnect;
import ru.evvalix.configurator.terminal.workflow.preferences.ServerDns;
import ru.evvalix.configurator.terminal.workflow.preferences.ServerIp;
import ru.evvalix.configurator.terminal.workflow.preferences.ServerPort;
import ru.evvalix.configurator.terminal.workflow.preferences.SimCardNumber;
import ru.evvalix.configurator.terminal.workflow.preferences.SirenMode;
import ru.evvalix.configurator.terminal.workflow.preferences.SmsByInputPreferences;
import ru.evvalix.configurator.terminal.workflow.preferences.SpeedCoef;
import ru.evvalix.configurator.terminal.workflow.preferences.Threshold;
import ru.evvalix.configurator.terminal.workflow.preferences.UniversalInput;
import ru.evvalix.configurator.terminal.workflow.preferences.VehicleId;
import ru.evvalix.configurator.terminal.workflow.preferences.WiFiAccessPoint;
import ru.evvalix.configurator.terminal.workflow.preferences.WiFiAccessPointList;
import ru.evvalix.configurator.terminal.workflow.preferences.WiFiPassword;
import ru.evvalix.configurator.terminal.workflow.preferences.lls.LLSSensorsCount;
import ru.evvalix.configurator.terminal.workflow.universalcommand.IUniversalPart;
import ru.evvalix.configurator.terminal.workflow.universalmonitoring.CurrentConnection;
import ru.evvalix.configurator.terminal.workflow.universalmonitoring.Flags;
import ru.evvalix.configurator.terminal.workflow.universalmonitoring.LastConnection;
import ru.evvalix.configurator.terminal.workflow.universalmonitoring.WiFiPart;
import ru.evvalix.configurator.utils.shared.I18n;
import ru.evvalix.configurator.utils.shared.TerminalGeneration;

/**
 * Answers ITerminalViewer queries for one FTC terminal, using the config variant and firmware
 * version fixed at construction.
 */
public class FtcTerminalViewer implements ITerminalViewer {

    /**
     * Variant selector; every branch below queries it through config.is with one or more FtcConfig
     * constants.
     */
    private final FtcConfig config;
    /**
     * Passed unchanged to the GPRS and CSConnectionWithDns editors, which take a firmware version
     * alongside the terminal generation.
     */
    private final int firmwareVersion;
    /**
     * Lazily created by getWifiEditor; null until the first FTC_100_WIFI connection or WiFi tab
     * request.
     */
    private WiFi wifiEditor;
    /**
     * Lazily created by getLocalCS; the same instance goes to NetworkPriority and onto the WiFi
     * tab, so both tabs edit one object.
     */
    private CSConnection localCs;

    public FtcTerminalViewer(FtcConfig config, int firmwareVersion) {
        this.config = config;
        this.firmwareVersion = firmwareVersion;
    }

    /**
     * Dispatches by tab identity; any tab without a branch, including null, gets a new empty list
     * rather than null.
     */
    @Override
    public List<AbstractEditor> getEditors(TabPage tabPage) {
        if (tabPage == TabPage.COMMONS_TAB_PAGE) {
            return getCommonsPageEditors();
        } else if (tabPage == TabPage.INPUTS_TAB_PAGE) {
            return getInputsPageEditors();
        } else if (tabPage == TabPage.THRESHOLD_TAB_PAGE) {
            return getThresholdPageEditor();
        } else if (tabPage == TabPage.ADDITIONAL_TAB_PAGE) {
            return getAdditionalPageEditors();
        } else if (tabPage == TabPage.WIFI_TAB_PAGE) {
            return getWiFiEditors();
        }
        return new ArrayList<AbstractEditor>(0);
    }

    /**
     * Builds the connection tab. The GPRS editor goes first for every variant and is kept in a
     * local so the FTC_100_WIFI branch can pass it to NetworkPriority. With FTC_100_WIFI the list
     * ends as NetworkPriority, GPRS, CSConnectionWithDns, DataGatheringWithAdaptiveMode,
     * CommunicationAccessHome, RoamingEditor, LLSSensors. If no variant branch matches, only GPRS
     * is returned.
     */
    private List<AbstractEditor> getCommonsPageEditors() {
        List<AbstractEditor> editors = new ArrayList<AbstractEditor>();

        GPRS gprs = new GPRS(TerminalGeneration.FTC, firmwareVersion);
        editors.add(gprs);
        if (config.is(FtcConfig.FTC_70_81)) {
            editors.add(new CSConnection());
            editors.add(new DataGathering(TerminalGeneration.FTC));
            editors.add(new CommunicationAccess());
        } else if (config.is(FtcConfig.FTC_82, FtcConfig.FTC_83)) {
            editors.add(new CSConnectionWithDns(TerminalGeneration.FTC, firmwareVersion));
            editors.add(new DataGathering(TerminalGeneration.FTC));
            editors.add(new CommunicationAccess());
            editors.add(new LLSSensorsFTC());
        } else if (config.is(FtcConfig.FTC_100, FtcConfig.FTC_100_WIFI)) {
            // Held in a local rather than added inline because NetworkPriority, added later for
            // FTC_100_WIFI, needs this exact instance.
            CSConnectionWithDns editor = new CSConnectionWithDns(TerminalGeneration.FTC, firmwareVersion);
            editors.add(editor);
            // Plain FTC_100 keeps the ordinary DataGathering; the other variant in this branch,
            // FTC_100_WIFI, gets the adaptive-mode version.
            if (config.is(FtcConfig.FTC_100)) {
                editors.add(new DataGathering(TerminalGeneration.FTC));
            } else {
                editors.add(new DataGatheringWithAdaptiveMode(TerminalGeneration.FTC));
            }
            editors.add(new CommunicationAccessHome());
            editors.add(new RoamingEditor());

            if (config.is(FtcConfig.FTC_100_WIFI)) {
                editors.add(new LLSSensors());
                // Inserted at index 0 after the other editors are added, so NetworkPriority shows
                // first. It receives the cached WiFi and local-server editors together with this
                // call's server and GPRS editors.
                editors.add(0, new NetworkPriority(getWifiEditor(), getLocalCS(), editor, gprs));
            }
        }

        return editors;
    }

    /**
     * Same four input editors for every variant; the config is not consulted.
     */
    private List<AbstractEditor> getInputsPageEditors() {
        List<AbstractEditor> editors = new ArrayList<AbstractEditor>();
        editors.add(new IButton());
        editors.add(new RPM());
        editors.add(new LLSSensorsFTC());
        editors.add(new FTCUniversalInput());
        return editors;
    }

    /**
     * Single-element list, hence the initial capacity of 1; the threshold editor does not vary by
     * config.
     */
    private List<AbstractEditor> getThresholdPageEditor() {
        List<AbstractEditor> editors = new ArrayList<AbstractEditor>(1);
        editors.add(new ThresholdPage());
        return editors;
    }

    /**
     * Empty for variants other than FTC_100 and FTC_100_WIFI; the capacity of 1 matches the single
     * editor it can hold.
     */
    private List<AbstractEditor> getAdditionalPageEditors() {
        List<AbstractEditor> editors = new ArrayList<AbstractEditor>(1);
        if (config.is(FtcConfig.FTC_100, FtcConfig.FTC_100_WIFI)) {
            editors.add(new LLDSpeedTransmit(TerminalGeneration.FTC));
        }
        return editors;
    }

    /**
     * Only FTC_100_WIFI gets editors here; every other variant gets an empty list.
     */
    private List<AbstractEditor> getWiFiEditors() {
        List<AbstractEditor> editors = new ArrayList<AbstractEditor>(2);
        if (config.is(FtcConfig.FTC_100_WIFI)) {
            // Switches the shared connection editor to the local-server IP and port preference
            // classes before it is shown. Each getLocalCS call returns the same cached instance,
            // so the settings land on the editor that is added next.
            getLocalCS().setServerIpClass(LocalServerIp.class);
            getLocalCS().setServerPortClass(LocalServerPort.class);
            editors.add(getLocalCS());
            editors.add(getWifiEditor());
        }
        return editors;
    }

    /**
     * Recreates the editor when it has never been built or has been disposed. A disposed instance
     * is dropped instead of reused, so a later tab build gets a live editor, but any
     * NetworkPriority built earlier still holds the old instance.
     */
    private CSConnection getLocalCS() {
        if (localCs == null || localCs.isDisposed()) {
            // Titled from the WiFi local-server message keys rather than the CSConnection defaults
            // used for the plain FTC_70_81 connection editor.
            localCs = new CSConnection(I18n.getMessageForKey("FAS_100.WiFi.LCS"),
                    I18n.getMessageForKey("FAS_100.WiFi.LCS.Ip"),
                    I18n.getMessageForKey("FAS_100.WiFi.LCS.Ip.Tooltip"));
        }
        return localCs;
    }

    /**
     * Same lazy create-or-recreate rule as getLocalCS, applied to the WiFi editor shared with
     * NetworkPriority.
     */
    private WiFi getWifiEditor() {
        if (wifiEditor == null || wifiEditor.isDisposed()) {
            wifiEditor = new WiFi();
        }
        return wifiEditor;
    }

    /**
     * Starts with 21 parts common to all variants. FTC_70_81, FTC_82 and FTC_83 add two
     * connection-count and timeout parts. FTC_100 and FTC_100_WIFI add seven network and roaming
     * parts, and FTC_100_WIFI five more for WiFi and the local server, for a total of 33.
     */
    @Override
    public List<IUniversalPart> getPreferences() {
        List<IUniversalPart> parts = new ArrayList<IUniversalPart>();

        parts.add(new ManufacturerId());
        parts.add(new VehicleId());
        parts.add(new RecordsStorePeriod());
        parts.add(new ServerIp());
        parts.add(new ServerDns());
        parts.add(new GsmAccessPoint());
        parts.add(new AdaptiveMode());
        parts.add(new ServerPort());
        parts.add(new FilterPeriod());
        parts.add(new LLSSensorsCount());
        parts.add(new SirenMode());
        parts.add(new RPMCoef());
        parts.add(new SpeedCoef());
        parts.add(new IPDNSSelector());
        parts.add(new RPMInput());
        parts.add(new FTCFuelCoeff());
        parts.add(new RegistratorMode());
        parts.add(new UniversalInput());
        parts.add(new SimCardNumber());

        parts.add(new SmsByInputPreferences()); 
        parts.add(new Threshold());
        if (config.is(FtcConfig.FTC_70_81, FtcConfig.FTC_82, FtcConfig.FTC_83)) {
            parts.add(new RecordsForConnect());
            parts.add(new ConnectionTimeout());
        } else if (config.is(FtcConfig.FTC_100, FtcConfig.FTC_100_WIFI)) {
            parts.add(new NetPriority());
            parts.add(new AlertButton());
            parts.add(new HomeNetworkConnectionPeriod());
            parts.add(new RoamingConnectionPeriod());
            parts.add(new RoamingDataSizeToConnect());
            parts.add(new RoamingConnectionType());
            parts.add(new LLDSpeed());
            // WiFi and local-server preferences. LocalServerIp and LocalServerPort here are the
            // same classes getWiFiEditors assigns to the local connection editor.
            if (config.is(FtcConfig.FTC_100_WIFI)) {
                parts.add(new WiFiAccessPoint());
                parts.add(new WiFiAccessPointList());
                parts.add(new WiFiPassword());
                parts.add(new LocalServerIp());
                parts.add(new LocalServerPort());
            }
        }

        return parts;
    }

    /**
     * Nine monitors for every variant; the IButton, GPRS and WiFi monitors are written with full
     * package names because editor classes with the same simple names are imported.
     */
    @Override
    public List<AbstractMonitor> getMonitors() {
        List<AbstractMonitor> monitors = new ArrayList<AbstractMonitor>();
        monitors.add(new MainInfo());
        monitors.add(new Memory());
        monitors.add(new Ignition());
        monitors.add(new ru.evvalix.configurator.terminal.workflow.monitors.IButton());
        monitors.add(new TimeTemperature());
        monitors.add(new FTCRPM());
        monitors.add(new GPS());
        monitors.add(new LLS());
        monitors.add(new ru.evvalix.configurator.terminal.workflow.monitors.GPRS());
        if (config.is(FtcConfig.FTC_100, FtcConfig.FTC_100_WIFI)) {
            monitors.add(new OptionalEquipment());
            if (config.is(FtcConfig.FTC_100_WIFI)) {
                // Inserts before the last element, which is OptionalEquipment. The list grows from
                // 9 to 10 with OptionalEquipment, then WiFi goes in at index 9, pushing
                // OptionalEquipment to index 10 so it stays last.
                monitors.add(monitors.size() - 1, new ru.evvalix.configurator.terminal.workflow.monitors.WiFi());
            }
        }
        return monitors;
    }

    /**
     * Connection and inputs tabs are always present; the auxiliary tab appears for FTC_100 and
     * FTC_100_WIFI, and the WiFi tab only for FTC_100_WIFI.
     */
    @Override
    public List<TabPageStringEntry> getAvailableTabs() {
        List<TabPageStringEntry> availableTabs = new ArrayList<TabPageStringEntry>();
        availableTabs.add(
                new TabPageStringEntry(TabPage.COMMONS_TAB_PAGE, I18n.getMessageForKey("Common.Pages.Connection")));
        availableTabs.add(new TabPageStringEntry(TabPage.INPUTS_TAB_PAGE, 
                I18n.getMessageForKey("Common.Pages.Inputs")));
        if (config.is(FtcConfig.FTC_100, FtcConfig.FTC_100_WIFI)) {
            availableTabs.add(new TabPageStringEntry(TabPage.ADDITIONAL_TAB_PAGE, 
                    I18n.getMessageForKey("Common.Pages.Aux")));
            if (config.is(FtcConfig.FTC_100_WIFI)) {
                // The WiFi tab label is a literal string, not looked up through I18n like the
                // other tab names.
                availableTabs.add(new TabPageStringEntry(TabPage.WIFI_TAB_PAGE, "WiFi"));
            }
        }
        return availableTabs;
    }

    /**
     * Empty for the FTC_70_81, FTC_82 and FTC_83 variants. For FTC_100_WIFI the two connection and
     * WiFi parts go between LastConnection and Flags, so the order is LastConnection,
     * CurrentConnection, WiFiPart, Flags, Threshold.
     */
    @Override
    public List<IUniversalPart> getAvailableUniversalMonitors() {
        List<IUniversalPart> parts = new ArrayList<IUniversalPart>();
        if (config.is(FtcConfig.FTC_100, FtcConfig.FTC_100_WIFI)) {
            parts.add(new LastConnection());
            if (config.is(FtcConfig.FTC_100_WIFI)) {
                parts.add(new CurrentConnection());
                parts.add(new WiFiPart());
            }
            parts.add(new Flags());
            // A separate Threshold instance from the one getPreferences adds, since each call
            // creates its own.
            parts.add(new Threshold());
        }
        return parts;
    }

    /**
     * Starts from the eleven actions every variant allows. FUEL_CONTROL is added for FTC_83 and
     * both FTC_100 variants, and the third preferences page only for FTC_100_WIFI.
     */
    @Override
    public Set<UiHandlerId> getAvailableActions() {
        // EnumSet.of returns a modifiable set, which the add calls below depend on.
        Set<UiHandlerId> actions = EnumSet.of(UiHandlerId.IMPORT, UiHandlerId.EXPORT, UiHandlerId.SAVE,
                UiHandlerId.CLEAR_MEMORY, UiHandlerId.RUN_DIAGNOSTICS, UiHandlerId.FLASH, UiHandlerId.CALIBRATE_RPM,
                UiHandlerId.CALIBRATE_FUEL, UiHandlerId.ACTIVATE_PREFERENCES_PAGE_1,
                UiHandlerId.ACTIVATE_PREFERENCES_PAGE_2, UiHandlerId.CONNECTION_PARAMS);
        if (config.is(FtcConfig.FTC_83, FtcConfig.FTC_100, FtcConfig.FTC_100_WIFI)) {
            actions.add(UiHandlerId.FUEL_CONTROL);
            if (config.is(FtcConfig.FTC_100_WIFI)) {
                actions.add(UiHandlerId.ACTIVATE_PREFERENCES_PAGE_3);
            }
        }
        return actions;
    }

    /**
     * Fixed to FTC for every config variant; the same constant is passed to the GPRS,
     * DataGathering and LLDSpeedTransmit editors built above.
     */
    @Override
    public TerminalGeneration getTerminalGeneration() {
        return TerminalGeneration.FTC;
    }
}
