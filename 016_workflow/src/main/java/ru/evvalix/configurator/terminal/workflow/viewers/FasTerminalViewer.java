/*
 * Builds, for one FAS model variant and firmware version, the editors, preferences, monitors,
 * tabs, universal monitor parts and UI actions the configurator offers for that terminal. Each
 * getter starts from a base set shared by every FAS variant and then adds items after testing the
 * config with is(...) against three groups of FasConfig constants: the 70_81 pair, the 82 pair and
 * the 100 trio, with FAS_100_WIFI getting further WiFi items. The WiFi editor and the local server
 * connection editor are cached in fields so the connection page and the WiFi page share one live
 * instance of each. Every list or set getter builds a new collection per call.
 */
package ru.evvalix.configurator.terminal.workflow.viewers;

import static ru.evvalix.configurator.terminal.workflow.configs.FasConfig.FAS_100;
import static ru.evvalix.configurator.terminal.workflow.configs.FasConfig.FAS_100_HW3;
import static ru.evvalix.configurator.terminal.workflow.configs.FasConfig.FAS_100_WIFI;
import static ru.evvalix.configurator.terminal.workflow.configs.FasConfig.FAS_70_81;
import static ru.evvalix.configurator.terminal.workflow.configs.FasConfig.FAS_70_81_HW3;
import static ru.evvalix.configurator.terminal.workflow.configs.FasConfig.FAS_82;
import static ru.evvalix.configurator.terminal.workflow.configs.FasConfig.FAS_82_HW3;
import static ru.evvalix.configurator.utils.shared.I18n.getMessageForKey;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

import ru.evvalix.configurator.terminal.core.uihandlers.UiHandlerId;
import ru.evvalix.configurator.terminal.workflow.TabPageStringEntry;
import ru.evvalix.configurator.terminal.workflow.configs.FasConfig;
import ru.evvalix.configurator.terminal.workflow.editors.AbstractEditor;
import ru.evvalix.configurator.terminal.workflow.editors.AlertButtonEditor;
import ru.evvalix.configurator.terminal.workflow.editors.CSConnection;
import ru.evvalix.configurator.terminal.workflow.editors.CSConnectionWithDns;
import ru.evvalix.configurator.terminal.workflow.editors.CommunicationAccess;
import ru.evvalix.configurator.terminal.workflow.editors.CommunicationAccessHome;
import ru.evvalix.configurator.terminal.workflow.editors.DataGathering;
import ru.evvalix.configurator.terminal.workflow.editors.DataGatheringWithAdaptiveMode;
import ru.evvalix.configurator.terminal.workflow.editors.FASUniversalInput;
import ru.evvalix.configurator.terminal.workflow.editors.FASUniversalInputHW_3;
import ru.evvalix.configurator.terminal.workflow.editors.GPRS;
import ru.evvalix.configurator.terminal.workflow.editors.IButton;
import ru.evvalix.configurator.terminal.workflow.editors.LLDSpeedTransmit;
import ru.evvalix.configurator.terminal.workflow.editors.LLSSensors;
import ru.evvalix.configurator.terminal.workflow.editors.NetworkPriority;
import ru.evvalix.configurator.terminal.workflow.editors.RPM;
import ru.evvalix.configurator.terminal.workflow.editors.RoamingEditor;
import ru.evvalix.configurator.terminal.workflow.editors.WiFi;
import ru.evvalix.configurator.terminal.workflow.monitors.AbstractMonitor;
import ru.evvalix.configurator.terminal.workflow.monitors.FASRPM;
import ru.evvalix.configurator.terminal.workflow.monitors.GPRSWithLastInfo;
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
import ru.evvalix.configurator.terminal.workflow.preferences.GsmOutgoingNumber;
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
import ru.evvalix.configurator.utils.shared.TerminalGeneration;

/**
 * Configurable terminal viewer implementation for FAS terminal
 * 
 */
public class FasTerminalViewer implements ITerminalViewer {

    /**
     * Model variant tested in every getter through is(...) against groups of constants; where no
     * group matches, a getter returns only its base items.
     */
    private final FasConfig config;

    /**
     * Passed only to the GPRS and CSConnectionWithDns editors on the connection page; no other
     * item reads it.
     */
    private final int firmwareVersion;

    /**
     * Cached by getWifiEditor so NetworkPriority on the connection page and the WiFi page list
     * refer to the same editor while it is not disposed.
     */
    private WiFi wifiEditor;

    /**
     * Cached by getLocalCS and shared the same way as wifiEditor, between NetworkPriority and the
     * WiFi page.
     */
    private CSConnection localCs;

    /**
     * Constructor
     * 
     * @param config
     *            Configuration to set up viewer
     * @param firmwareVersion
     *            Version of terminal firmware
     */
    public FasTerminalViewer(final FasConfig config, final int firmwareVersion) {
        // No check is made here; a null config would throw NullPointerException at the first
        // is(...) call in any getter.
        this.config = config;
        this.firmwareVersion = firmwareVersion;
    }

    /**
     * Compares the page by identity and delegates to one builder per page; any other page yields
     * an empty list, never null. The ADDITIONAL and WIFI builders can also return empty lists for
     * variants that do not show those tabs.
     */
    @Override
    public List<AbstractEditor> getEditors(final TabPage page) {

        if (page == TabPage.COMMONS_TAB_PAGE) {
            return getCommonsPageEditors();
        }
        if (page == TabPage.INPUTS_TAB_PAGE) {
            return getInputsPageEditors();
        }
        if (page == TabPage.ADDITIONAL_TAB_PAGE) {
            return getAdditionalPageEditors();
        }
        if (page == TabPage.WIFI_TAB_PAGE) {
            return getWiFiEditors();
        }
        return new ArrayList<AbstractEditor>();
    }

    /**
     * Retrieves array of editor objects which appears on common page of tabbed
     * dialog
     * 
     * @return array of editors
     */
    private List<AbstractEditor> getCommonsPageEditors() {
        List<AbstractEditor> list = new ArrayList<AbstractEditor>();
        // The GPRS and DNS editors are held in locals because NetworkPriority, added below for
        // FAS_100_WIFI, must receive these exact instances rather than new ones.
        GPRS gprs = new GPRS(TerminalGeneration.FAS, firmwareVersion);
        list.add(gprs);
        CSConnectionWithDns dns = new CSConnectionWithDns(TerminalGeneration.FAS, firmwareVersion);
        list.add(dns);

        // Only one family branch runs. FAS_82 and FAS_82_HW3 also get LLSSensors on this page,
        // which the 70_81 pair does not.
        if (config.is(FAS_70_81, FAS_70_81_HW3)) {
            list.add(new DataGathering(TerminalGeneration.FAS));
            list.add(new CommunicationAccess());
        } else if (config.is(FAS_82, FAS_82_HW3)) {
            list.add(new DataGatheringWithAdaptiveMode(TerminalGeneration.FAS));
            list.add(new CommunicationAccess());
            list.add(new LLSSensors());
        } else if (config.is(FAS_100, FAS_100_HW3, FAS_100_WIFI)) {
            list.add(new DataGatheringWithAdaptiveMode(TerminalGeneration.FAS));
            list.add(new CommunicationAccessHome());
            list.add(new RoamingEditor());
            if (config.is(FAS_100_WIFI)) {
                // Inserted at index 0 so it comes before GPRS. For FAS_100_WIFI the list becomes
                // NetworkPriority, GPRS, CSConnectionWithDns, DataGatheringWithAdaptiveMode,
                // CommunicationAccessHome, RoamingEditor: six entries. Building it may create the
                // cached WiFi and local server editors before the WiFi page is built.
                list.add(0, new NetworkPriority(getWifiEditor(), getLocalCS(), dns, gprs));
            }
        }

        return list;
    }

    /**
     * Retrieves array of editor objects which appears on input setup page of
     * tabbed dialog
     * 
     * @return array of editors
     */
    private List<AbstractEditor> getInputsPageEditors() {
        List<AbstractEditor> list = new ArrayList<AbstractEditor>();
        // IButton and RPM are added for every variant; the branches below add the rest.
        list.add(new IButton());
        list.add(new RPM());
        // The non-HW3 70_81 and 82 models get LLSSensors plus FASUniversalInput. Their HW3
        // counterparts get only FASUniversalInputHW_3, so their inputs page holds three editors.
        if (config.is(FAS_70_81, FAS_82)) {
            list.add(new LLSSensors());
            list.add(new FASUniversalInput());
        } else if (config.is(FAS_70_81_HW3, FAS_82_HW3)) {
            list.add(new FASUniversalInputHW_3());
        } else if (config.is(FAS_100, FAS_100_HW3, FAS_100_WIFI)) {
            // Within the 100 family only FAS_100_HW3 uses the HW_3 input editor; FAS_100 and
            // FAS_100_WIFI use FASUniversalInput. Both are built with true, unlike the no-argument
            // forms used for the older families.
            if (config.is(FAS_100_HW3)) {
                list.add(new FASUniversalInputHW_3(true));
            } else {
                list.add(new FASUniversalInput(true));
            }
            list.add(new LLSSensors());
            list.add(new AlertButtonEditor(TerminalGeneration.FAS));
        }
        return list;
    }

    /**
     * Retrieves array of editor objects which appears on advanced page of
     * tabbed dialog
     * 
     * @return array of editors
     */
    private List<AbstractEditor> getAdditionalPageEditors() {
        // Capacity 1 matches the single editor this page can hold; it is filled only for the 100
        // family.
        List<AbstractEditor> list = new ArrayList<AbstractEditor>(1);
        if (config.is(FAS_100, FAS_100_HW3, FAS_100_WIFI)) {
            list.add(new LLDSpeedTransmit(TerminalGeneration.FAS));
        }
        return list;
    }

    /**
     * Retrieves array of editor objects which appears on WiFi settings page of
     * tabbed dialog
     * 
     * @return array of editors
     */
    private List<AbstractEditor> getWiFiEditors() {
        // Capacity 2 matches the two editors added for FAS_100_WIFI; other variants get an empty
        // list.
        List<AbstractEditor> list = new ArrayList<AbstractEditor>(2);
        if (config.is(FAS_100_WIFI)) {
            // The cached connection editor is pointed at LocalServerIp and LocalServerPort each
            // time this page is built. These are the same classes getPreferences adds for
            // FAS_100_WIFI. If the connection page created the editor first, these classes are
            // applied only once this list is built.
            getLocalCS().setServerIpClass(LocalServerIp.class);
            getLocalCS().setServerPortClass(LocalServerPort.class);
            list.add(getLocalCS());
            list.add(getWifiEditor());
        }
        return list;
    }

    /**
     * Returns the cached editor, or a new one when none exists yet or the previous one has been
     * disposed. Repeated calls between disposals return one instance.
     */
    private CSConnection getLocalCS() {
        if (localCs == null || localCs.isDisposed()) {
            // The group title, IP label and tooltip text come from I18n message keys.
            localCs = new CSConnection(
                getMessageForKey("FAS_100.WiFi.LCS"),
                getMessageForKey("FAS_100.WiFi.LCS.Ip"),
                getMessageForKey("FAS_100.WiFi.LCS.Ip.Tooltip"));
        }
        return localCs;
    }

    /**
     * Same lazy rule as getLocalCS: a new WiFi editor only when the field is null or the current
     * one is disposed.
     */
    private WiFi getWifiEditor() {
        if (wifiEditor == null || wifiEditor.isDisposed()) {
            wifiEditor = new WiFi();
        }
        return wifiEditor;
    }

    @Override
    public List<IUniversalPart> getPreferences() {
        // The 21 parts added before the family branch are common to every FAS variant.
        List<IUniversalPart> list = new ArrayList<IUniversalPart>();
        list.add(new ManufacturerId());
        list.add(new VehicleId());
        list.add(new RecordsStorePeriod());
        list.add(new ServerIp());
        list.add(new ServerDns());
        list.add(new GsmAccessPoint());
        list.add(new AdaptiveMode());
        list.add(new ServerPort());

        list.add(new FilterPeriod());
        list.add(new LLSSensorsCount());
        list.add(new SirenMode());
        list.add(new RPMCoef());
        list.add(new SpeedCoef());
        list.add(new IPDNSSelector());
        list.add(new RPMInput());
        list.add(new FTCFuelCoeff());
        list.add(new RegistratorMode());
        list.add(new UniversalInput());
        list.add(new SimCardNumber());
        list.add(new SmsByInputPreferences());
        list.add(new Threshold());

        // Adds 2 parts for the 70_81 and 82 families (23 in total) or 8 for the 100 family (29).
        // FAS_100_WIFI adds 5 more below, for 34.
        if (config.is(FAS_70_81, FAS_70_81_HW3, FAS_82, FAS_82_HW3)) {
            list.add(new RecordsForConnect());
            list.add(new ConnectionTimeout());
        } else if (config.is(FAS_100, FAS_100_HW3, FAS_100_WIFI)) {
            list.add(new GsmOutgoingNumber());
            list.add(new NetPriority());
            list.add(new AlertButton());
            list.add(new HomeNetworkConnectionPeriod());
            list.add(new RoamingConnectionPeriod());
            list.add(new RoamingDataSizeToConnect());
            list.add(new RoamingConnectionType());
            list.add(new LLDSpeed());

            // These WiFi and local server parts match the WiFi tab editors, including the
            // LocalServerIp and LocalServerPort classes set on the local connection editor.
            if (config.is(FAS_100_WIFI)) {
                list.add(new WiFiAccessPoint());
                list.add(new WiFiAccessPointList());
                list.add(new WiFiPassword());
                list.add(new LocalServerIp());
                list.add(new LocalServerPort());
            }
        }

        return list;
    }

    /**
     * Retrieves array of monitor objects
     * 
     * @return array of monitors
     */
    @Override
    public List<AbstractMonitor> getMonitors() {
        List<AbstractMonitor> list = new ArrayList<AbstractMonitor>();
        // Eight monitors are common to all variants.
        list.add(new MainInfo());
        list.add(new Memory());
        list.add(new Ignition());
        // Written with its full package name because IButton is already imported as the editor of
        // the same simple name; GPRS and WiFi below are handled the same way.
        list.add(new ru.evvalix.configurator.terminal.workflow.monitors.IButton());
        list.add(new TimeTemperature());
        list.add(new FASRPM());
        list.add(new GPS());
        list.add(new LLS());
        if (config.is(FAS_70_81, FAS_70_81_HW3, FAS_82, FAS_82_HW3)) {
            // The older families get the plain GPRS monitor (9 monitors); the 100 family gets
            // GPRSWithLastInfo and OptionalEquipment instead (10).
            list.add(new ru.evvalix.configurator.terminal.workflow.monitors.GPRS());
        } else if (config.is(FAS_100, FAS_100_HW3, FAS_100_WIFI)) {
            list.add(new GPRSWithLastInfo());
            list.add(new OptionalEquipment());
            if (config.is(FAS_100_WIFI)) {
                // After OptionalEquipment is added the size is 10, so inserting at index 9 puts
                // WiFi just before it and moves OptionalEquipment to index 10, giving 11 monitors.
                list.add(list.size() - 1, new ru.evvalix.configurator.terminal.workflow.monitors.WiFi()); // locate on the "Optional equipment"'s left side
            }
        }
        return list;
    }

    /**
     * Retrieves array of TabPageConstant and TabPage names.
     * 
     * @return array of TabPageConstant and TabPage names.
     */
    @Override
    public List<TabPageStringEntry> getAvailableTabs() {
        List<TabPageStringEntry> list = new ArrayList<TabPageStringEntry>();
        // The connection and inputs tabs are present for every variant; the tab entries correspond
        // to the pages getEditors serves.
        list.add(new TabPageStringEntry(TabPage.COMMONS_TAB_PAGE, getMessageForKey("Common.Pages.Connection")));
        list.add(new TabPageStringEntry(TabPage.INPUTS_TAB_PAGE, getMessageForKey("Common.Pages.Inputs")));
        if (config.is(FAS_100, FAS_100_HW3, FAS_100_WIFI)) {
            list.add(new TabPageStringEntry(TabPage.ADDITIONAL_TAB_PAGE, getMessageForKey("Common.Pages.Aux")));
            if (config.is(FAS_100_WIFI)) {
                // The label is a fixed string rather than a message key, so it stays the same in
                // every locale.
                list.add(new TabPageStringEntry(TabPage.WIFI_TAB_PAGE, "WiFi"));
            }
        }
        return list;
    }

    /**
     * Retrieves array of available universal monitors parts for this terminal.
     * 
     * @return list of available monitor parts
     */
    @Override
    public List<IUniversalPart> getAvailableUniversalMonitors() {
        // Only the 100 family has universal monitor parts; the other variants get an empty list.
        List<IUniversalPart> list = new ArrayList<IUniversalPart>();
        if (config.is(FAS_100, FAS_100_HW3, FAS_100_WIFI)) {
            // Order is LastConnection, then CurrentConnection and WiFiPart for FAS_100_WIFI only,
            // then Flags last.
            list.add(new LastConnection());
            if (config.is(FAS_100_WIFI)) {
                list.add(new CurrentConnection());
                list.add(new WiFiPart());
            }
            list.add(new Flags());
        }
        return list;
    }

    /**
     * Retrieves array of actions which should be visible for this kind of
     * terminal
     * 
     * @return array of enum constants
     */
    @Override
    public Set<UiHandlerId> getAvailableActions() {
        // EnumSet.of returns a modifiable set, which the add below relies on. Every variant gets
        // these 11 actions.
        Set<UiHandlerId> set = EnumSet.of(
            UiHandlerId.IMPORT,
            UiHandlerId.EXPORT,
            UiHandlerId.SAVE,
            UiHandlerId.CLEAR_MEMORY,
            UiHandlerId.RUN_DIAGNOSTICS,
            UiHandlerId.FLASH,
            UiHandlerId.CALIBRATE_RPM,
            UiHandlerId.CALIBRATE_SPEED,
            UiHandlerId.ACTIVATE_PREFERENCES_PAGE_1,
            UiHandlerId.ACTIVATE_PREFERENCES_PAGE_2,
            UiHandlerId.CONNECTION_PARAMS);
        if (config.is(FAS_100_WIFI)) {
            // The third preferences page action is offered only to the WiFi model, the same
            // variant that receives the WiFi tab.
            set.add(UiHandlerId.ACTIVATE_PREFERENCES_PAGE_3);
        }
        return set;
    }

    /**
     * Retrieves generation of terminal which this viewer match
     * 
     * @return terminal generation
     * 
     */
    @Override
    public TerminalGeneration getTerminalGeneration() {
        // The same generation is returned for every config variant and firmware version.
        return TerminalGeneration.FAS;
    }

}
