/*
 * Decides, for a first-generation terminal, which editors, preference parts, monitors, universal
 * monitors, tabs and actions the configurator offers. The choices rest on three inputs: the
 * hardware flags queried from the config, the firmware version, and an alarm-button mode flag
 * worked out once in the constructor. Each public method builds and returns a new list or set of
 * new instances on every call. No method changes the fields, so the methods can be called in any
 * order and any number of times.
 */
package ru.evvalix.configurator.terminal.workflow.viewers;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

import ru.evvalix.configurator.terminal.core.uihandlers.UiHandlerId;
import ru.evvalix.configurator.terminal.workflow.TabPageStringEntry;
import ru.evvalix.configurator.terminal.workflow.configs.Gen1TerminalUtils;
import ru.evvalix.configurator.terminal.workflow.configs.IGen1TerminalConfig;
import ru.evvalix.configurator.terminal.workflow.editors.AbstractEditor;
import ru.evvalix.configurator.terminal.workflow.editors.AccelerometerEditor;
import ru.evvalix.configurator.terminal.workflow.editors.AlertButtonEditor;
import ru.evvalix.configurator.terminal.workflow.editors.CANCompositor;
import ru.evvalix.configurator.terminal.workflow.editors.CSConnectionWithDns;
import ru.evvalix.configurator.terminal.workflow.editors.CommunicationAccessHome;
import ru.evvalix.configurator.terminal.workflow.editors.DataGatheringOP;
import ru.evvalix.configurator.terminal.workflow.editors.EGTS;
import ru.evvalix.configurator.terminal.workflow.editors.GPRS;
import ru.evvalix.configurator.terminal.workflow.editors.HeadsetAndSms;
import ru.evvalix.configurator.terminal.workflow.editors.IButton;
import ru.evvalix.configurator.terminal.workflow.editors.IgnitionKeyEditor;
import ru.evvalix.configurator.terminal.workflow.editors.InternalAccumulatorEditor;
import ru.evvalix.configurator.terminal.workflow.editors.LLDSpeedTransmit;
import ru.evvalix.configurator.terminal.workflow.editors.OneWireEditor;
import ru.evvalix.configurator.terminal.workflow.editors.PasswordEditor;
import ru.evvalix.configurator.terminal.workflow.editors.RPMEditor;
import ru.evvalix.configurator.terminal.workflow.editors.RS485n2;
import ru.evvalix.configurator.terminal.workflow.editors.RoamingEditor;
import ru.evvalix.configurator.terminal.workflow.editors.SpeedEditor;
import ru.evvalix.configurator.terminal.workflow.editors.lls.LLSSensorsEditor;
import ru.evvalix.configurator.terminal.workflow.editors.newuniversal.UniversalInputCompositor;
import ru.evvalix.configurator.terminal.workflow.monitors.AbstractMonitor;
import ru.evvalix.configurator.terminal.workflow.monitors.ArchiveMonitor;
import ru.evvalix.configurator.terminal.workflow.monitors.CANMonitor;
import ru.evvalix.configurator.terminal.workflow.monitors.GPRSWithLastInfoOP;
import ru.evvalix.configurator.terminal.workflow.monitors.GPS;
import ru.evvalix.configurator.terminal.workflow.monitors.IButtonOP;
import ru.evvalix.configurator.terminal.workflow.monitors.Ignition;
import ru.evvalix.configurator.terminal.workflow.monitors.LLSHW7Container;
import ru.evvalix.configurator.terminal.workflow.monitors.MainInfoHW7;
import ru.evvalix.configurator.terminal.workflow.monitors.OptionalEquipmentHW7;
import ru.evvalix.configurator.terminal.workflow.monitors.RpmSpeedHW7;
import ru.evvalix.configurator.terminal.workflow.monitors.TimeTemperature;
import ru.evvalix.configurator.terminal.workflow.monitors.UniversalHW7;
import ru.evvalix.configurator.terminal.workflow.preferences.Accelerometer;
import ru.evvalix.configurator.terminal.workflow.preferences.AdaptiveMode;
import ru.evvalix.configurator.terminal.workflow.preferences.AlertButton;
import ru.evvalix.configurator.terminal.workflow.preferences.CANPreference;
import ru.evvalix.configurator.terminal.workflow.preferences.ExtStnParameters;
import ru.evvalix.configurator.terminal.workflow.preferences.FTCFuelCoeff;
import ru.evvalix.configurator.terminal.workflow.preferences.FilterPeriod;
import ru.evvalix.configurator.terminal.workflow.preferences.GsmAccessPoint;
import ru.evvalix.configurator.terminal.workflow.preferences.GsmHeadset;
import ru.evvalix.configurator.terminal.workflow.preferences.GsmOutgoingNumber;
import ru.evvalix.configurator.terminal.workflow.preferences.HomeNetworkConnectionPeriod;
import ru.evvalix.configurator.terminal.workflow.preferences.IPDNSSelector;
import ru.evvalix.configurator.terminal.workflow.preferences.InternalAccumulator;
import ru.evvalix.configurator.terminal.workflow.preferences.LLDSpeed;
import ru.evvalix.configurator.terminal.workflow.preferences.LocalServerIp;
import ru.evvalix.configurator.terminal.workflow.preferences.LocalServerPort;
import ru.evvalix.configurator.terminal.workflow.preferences.ManufacturerId;
import ru.evvalix.configurator.terminal.workflow.preferences.RPM;
import ru.evvalix.configurator.terminal.workflow.preferences.RPMCoef;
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
import ru.evvalix.configurator.terminal.workflow.preferences.SmsMode;
import ru.evvalix.configurator.terminal.workflow.preferences.SmsOutgoingNumber;
import ru.evvalix.configurator.terminal.workflow.preferences.Speed;
import ru.evvalix.configurator.terminal.workflow.preferences.SpeedCoef;
import ru.evvalix.configurator.terminal.workflow.preferences.Threshold;
import ru.evvalix.configurator.terminal.workflow.preferences.UniversalPreferences;
import ru.evvalix.configurator.terminal.workflow.preferences.UseCANPreference;
import ru.evvalix.configurator.terminal.workflow.preferences.VehicleId;
import ru.evvalix.configurator.terminal.workflow.preferences.WiFiAccessPoint;
import ru.evvalix.configurator.terminal.workflow.preferences.WiFiAccessPointList;
import ru.evvalix.configurator.terminal.workflow.preferences.WiFiPassword;
import ru.evvalix.configurator.terminal.workflow.preferences.lls.LLSSensorsCount;
import ru.evvalix.configurator.terminal.workflow.preferences.lls.LLSType;
import ru.evvalix.configurator.terminal.workflow.universalcommand.IUniversalPart;
import ru.evvalix.configurator.terminal.workflow.universalmonitoring.AccelerometerInfo;
import ru.evvalix.configurator.terminal.workflow.universalmonitoring.ArchiveInfo;
import ru.evvalix.configurator.terminal.workflow.universalmonitoring.CurrentConnection;
import ru.evvalix.configurator.terminal.workflow.universalmonitoring.Flags;
import ru.evvalix.configurator.terminal.workflow.universalmonitoring.IButtonId;
import ru.evvalix.configurator.terminal.workflow.universalmonitoring.InternalAccumulatorMonitor;
import ru.evvalix.configurator.terminal.workflow.universalmonitoring.LLSAFContainer;
import ru.evvalix.configurator.terminal.workflow.universalmonitoring.LLSDigitalContainer;
import ru.evvalix.configurator.terminal.workflow.universalmonitoring.LastConnection;
import ru.evvalix.configurator.terminal.workflow.universalmonitoring.UniversalInputsContainer;
import ru.evvalix.configurator.utils.shared.I18n;
import ru.evvalix.configurator.utils.shared.TerminalGeneration;

/**
 * Answers the ITerminalViewer queries for one config and firmware version. Most methods add items
 * in a fixed order and insert the optional ones where a hardware flag or a version threshold
 * allows.
 */
public class Gen1TerminalViewer
    implements ITerminalViewer
{

    /**
     * Queried again on every list build, so each call reflects whatever the config's has...
     * methods return at that moment.
     */
    private final IGen1TerminalConfig config;

    /**
     * Compared against the thresholds 130 and 145 on the additional page, and passed on to the
     * GPRS, CS connection, universal input and optional equipment parts.
     */
    private final int firmwareVersion;

    /**
     * When true, the speed editor and all the hardware editors in the first block of the
     * additional page are left out. The flag is also passed to HeadsetAndSms and
     * UniversalPreferences.
     */
    private boolean isUniHasAlarmButtonMode;

    public Gen1TerminalViewer(final IGen1TerminalConfig config, final int firmwareVersion)
    {
        this.config = config;
        this.firmwareVersion = firmwareVersion;
        // Computed only here, unlike the other config queries that run on every call, so a later
        // change in the config's answer does not reach this flag.
        isUniHasAlarmButtonMode = Gen1TerminalUtils.isUniHasAlarmButtonMode(config);
    }

    /**
     * Dispatches on the tab identity with reference comparison. Any page not matched, including
     * null, falls through to an empty list instead of throwing.
     */
    @Override
    public List<AbstractEditor> getEditors(final TabPage page)
    {
        if (page == TabPage.COMMONS_TAB_PAGE)
        {
            return getCommonsPageEditors();
        }
        else if (page == TabPage.INPUTS_TAB_PAGE)
        {
            return getInputsPageEditors();
        }
        else if (page == TabPage.ADDITIONAL_TAB_PAGE)
        {
            return getAdditionalPageEditors();
        }
        else if (page == TabPage.CAN_TAB_PAGE)
        {
            return getCanPageEditors();
        }
        // A new mutable list is returned each time, so a caller may add to it without affecting
        // other calls.
        return new ArrayList<AbstractEditor>();
    }

    /**
     * Connection page: GPRS first, then the optional EGTS and CS editors, then four editors that
     * are always present.
     */
    private List<AbstractEditor> getCommonsPageEditors()
    {
        List<AbstractEditor> list = new ArrayList<AbstractEditor>();
        list.add(new GPRS(TerminalGeneration.GEN_1, firmwareVersion));
        // EGTS depends on both the config and the firmware version, while the CS check below looks
        // only at the config.
        if (Gen1TerminalUtils.isEgtsSupported(config, firmwareVersion))
        {
            list.add(new EGTS());
        }
        if (Gen1TerminalUtils.isCsSettingsEditable(config))
        {
            list.add(new CSConnectionWithDns(TerminalGeneration.GEN_1, firmwareVersion));
        }
        list.add(new DataGatheringOP(config));
        list.add(new CommunicationAccessHome());
        list.add(new RoamingEditor());
        list.add(new HeadsetAndSms(isUniHasAlarmButtonMode));

        return list;
    }

    private List<AbstractEditor> getInputsPageEditors()
    {
        // The capacity of 6 is only a sizing hint: the list ends with 5 editors, or 4 when
        // alarm-button mode drops the speed editor.
        List<AbstractEditor> list = new ArrayList<AbstractEditor>(6);
        list.add(new IgnitionKeyEditor());
        // In alarm-button mode the speed editor is omitted. For example, with the mode on the page
        // shows ignition, RPM, LLS and universal inputs only.
        if (!isUniHasAlarmButtonMode)
        {
            list.add(new SpeedEditor(config));
        }
        list.add(new RPMEditor(config));
        list.add(new LLSSensorsEditor(config));
        list.add(new UniversalInputCompositor(config, firmwareVersion));
        return list;
    }

    /**
     * Trace with firmware 140, alarm mode off, iButton present, no battery and no extra RS-485:
     * IButton, LLDSpeedTransmit, AlertButtonEditor, AccelerometerEditor, PasswordEditor.
     */
    private List<AbstractEditor> getAdditionalPageEditors()
    {
        List<AbstractEditor> list = new ArrayList<AbstractEditor>();

        // Everything inside this block is skipped in alarm-button mode. The alert button and
        // accelerometer editors below it are added in every case.
        if (!isUniHasAlarmButtonMode)
        {
            if (config.hasIButton())
            {
                // The boundary is strict: firmware 144 gets IButton and 145 gets OneWireEditor.
                // Exactly one of the two is added, and only when the config reports iButton
                // hardware.
                if (this.firmwareVersion < 145)
                { // HW7: iButton
                    list.add(new IButton());
                }
                else
                { // HW7: One Wire
                    list.add(new OneWireEditor(config));
                }
            }
            if (config.hasInternalBattery())
            {
                list.add(new InternalAccumulatorEditor());
            }
            list.add(new LLDSpeedTransmit(config));
            if (config.hasAdditionalRs485Ts())
            {
                list.add(new RS485n2());
            }
        }
        list.add(new AlertButtonEditor(config));
        list.add(new AccelerometerEditor());
        // Firmware 129 has no password editor and 130 or above has one.
        if (this.firmwareVersion >= 130)
        {
            list.add(new PasswordEditor());
        }

        return list;
    }

    private List<AbstractEditor> getCanPageEditors()
    {
        // The CAN page always holds exactly one editor, the CAN compositor.
        List<AbstractEditor> list = new ArrayList<AbstractEditor>(1);
        list.add(new CANCompositor());
        return list;
    }

    /**
     * Returns 41 parts in every case, plus AlertButton and InternalAccumulator when the config
     * reports that hardware, so at most 43. The order matches the order of the add calls.
     */
    @Override
    public List<IUniversalPart> getPreferences()
    {
        List<IUniversalPart> list = new ArrayList<IUniversalPart>();

        list.add(new ManufacturerId());
        list.add(new VehicleId());
        list.add(new RecordsStorePeriod());
        list.add(new ServerIp());
        list.add(new ServerDns());
        list.add(new GsmAccessPoint());
        list.add(new SimCardNumber());
        list.add(new AdaptiveMode());
        list.add(new ServerPort());
        list.add(new FilterPeriod());
        list.add(new SirenMode());
        list.add(new SpeedCoef());
        list.add(new RPMCoef());
        list.add(new IPDNSSelector());
        list.add(new FTCFuelCoeff());
        list.add(new RegistratorMode());
        // Depends only on the config's hardware flag, not on alarm-button mode.
        if (config.hasAlertButton())
        {
            list.add(new AlertButton());
        }
        list.add(new HomeNetworkConnectionPeriod());
        list.add(new RoamingConnectionPeriod());
        list.add(new RoamingDataSizeToConnect());
        list.add(new RoamingConnectionType());
        list.add(new LLDSpeed());
        list.add(new WiFiAccessPoint());
        list.add(new WiFiAccessPointList());
        list.add(new WiFiPassword());
        list.add(new LocalServerIp());
        list.add(new LocalServerPort());
        list.add(new Accelerometer());
        // Sized by the config's universal input count, as UniversalPreferences is below, so both
        // parts cover the same number of inputs.
        list.add(new ExtStnParameters(config.getNumOfUniInputs()));
        list.add(new GsmHeadset());
        list.add(new GsmOutgoingNumber());
        list.add(new SmsMode());
        list.add(new SmsOutgoingNumber());
        list.add(new Speed());
        list.add(new RPM());
        // Receives the alarm-button mode flag computed in the constructor, not a fresh query of
        // the config.
        list.add(new UniversalPreferences(config.getNumOfUniInputs(), isUniHasAlarmButtonMode));

        // Same battery check that decides whether the additional page shows
        // InternalAccumulatorEditor.
        if (config.hasInternalBattery())
        {
            list.add(new InternalAccumulator());
        }

        list.add(new UseCANPreference());
        list.add(new CANPreference());

        list.add(new Threshold());
        list.add(new SmsByInputPreferences());

        // One LLSType instance is both added to the list and handed to LLSSensorsCount, so the
        // count part refers to the same type object the list holds. Type is added before count.
        LLSType llsType = new LLSType();
        list.add(llsType);
        list.add(new LLSSensorsCount(llsType));

        return list;
    }

    /**
     * Seven monitors are always present. RPM/speed, the LLS container and the iButton monitor each
     * depend on their own hardware flag, giving between 7 and 10 monitors, with CAN always last.
     */
    @Override
    public List<AbstractMonitor> getMonitors()
    {
        List<AbstractMonitor> list = new ArrayList<AbstractMonitor>();
        list.add(new MainInfoHW7(config));
        list.add(new ArchiveMonitor());
        list.add(new Ignition());

        // Added only when the config reports an impulse RPM input.
        if (config.hasImpulseRpmInput())
        {
            list.add(new RpmSpeedHW7(config));
        }

        list.add(new TimeTemperature());
        list.add(new UniversalHW7(config));
        list.add(new GPRSWithLastInfoOP());
        // The only monitor that is given the firmware version as well as the config.
        list.add(new OptionalEquipmentHW7(config, firmwareVersion));
        list.add(new GPS());

        // The LLS container is tied to the RS-485 flag.
        if (config.hasRs485())
        {
            list.add(new LLSHW7Container(config));
        }

        // Same iButton flag that selects the iButton or One Wire editor and the IButtonId
        // universal monitor.
        if (config.hasIButton())
        {
            list.add(new IButtonOP());
        }

        list.add(new CANMonitor());

        return list;
    }

    /**
     * Always the same four tabs, in the same order as the pages handled by getEditors.
     */
    @Override
    public List<TabPageStringEntry> getAvailableTabs()
    {
        final List<TabPageStringEntry> list = new ArrayList<TabPageStringEntry>();

        // Labels are looked up through I18n on each call, so they follow the localisation in
        // effect at that time.
        list.add(new TabPageStringEntry(TabPage.COMMONS_TAB_PAGE, I18n.getMessageForKey("Common.Pages.Connection")));
        list.add(new TabPageStringEntry(TabPage.INPUTS_TAB_PAGE, I18n.getMessageForKey("Common.Pages.Inputs")));
        list.add(new TabPageStringEntry(TabPage.ADDITIONAL_TAB_PAGE, I18n.getMessageForKey("Common.Pages.Aux")));
        // The CAN label is a literal and is not translated.
        list.add(new TabPageStringEntry(TabPage.CAN_TAB_PAGE, "CAN"));

        return list;
    }

    /**
     * Nine universal monitors are always returned, plus IButtonId when the config reports iButton
     * hardware.
     */
    @Override
    public List<IUniversalPart> getAvailableUniversalMonitors()
    {
        final List<IUniversalPart> availableUniversalMonitors = new ArrayList<IUniversalPart>();

        availableUniversalMonitors.add(new LastConnection());
        availableUniversalMonitors.add(new CurrentConnection());
        availableUniversalMonitors.add(new Flags());
        // Sized from the config's universal input count, matching ExtStnParameters and
        // UniversalPreferences in the preference list.
        availableUniversalMonitors.add(new UniversalInputsContainer(config.getNumOfUniInputs()));
        // Sized from the config's maximum digital LLS count.
        availableUniversalMonitors.add(new LLSDigitalContainer(config.getMaxNumOfDigitalLls()));
        // Built with a fixed argument of 1 rather than a value from the config.
        availableUniversalMonitors.add(new LLSAFContainer(1));
        availableUniversalMonitors.add(new InternalAccumulatorMonitor());
        availableUniversalMonitors.add(new ArchiveInfo());
        availableUniversalMonitors.add(new AccelerometerInfo());

        if (config.hasIButton())
        {
            availableUniversalMonitors.add(new IButtonId());
        }

        return availableUniversalMonitors;
    }

    @Override
    public Set<UiHandlerId> getAvailableActions()
    {
        // EnumSet iterates in the enum's declaration order, not insertion order. Adding
        // ACTIVATE_PREFERENCES_PAGE_3 after CONNECTION_PARAMS therefore does not decide where it
        // appears when iterated. The set always holds these same twelve actions.
        final Set<UiHandlerId> availableActions = EnumSet.noneOf(UiHandlerId.class);
        availableActions.add(UiHandlerId.IMPORT);
        availableActions.add(UiHandlerId.EXPORT);
        availableActions.add(UiHandlerId.SAVE);
        availableActions.add(UiHandlerId.CLEAR_MEMORY);
        availableActions.add(UiHandlerId.RUN_DIAGNOSTICS);
        availableActions.add(UiHandlerId.FLASH);
        availableActions.add(UiHandlerId.CALIBRATE_RPM);
        availableActions.add(UiHandlerId.CALIBRATE_SPEED);
        availableActions.add(UiHandlerId.ACTIVATE_PREFERENCES_PAGE_1);
        availableActions.add(UiHandlerId.ACTIVATE_PREFERENCES_PAGE_2);
        availableActions.add(UiHandlerId.CONNECTION_PARAMS);
        availableActions.add(UiHandlerId.ACTIVATE_PREFERENCES_PAGE_3);
        return availableActions;
    }

    @Override
    public TerminalGeneration getTerminalGeneration()
    {
        // Constant result, the same generation value passed to the GPRS and CS connection editors
        // on the connection page.
        return TerminalGeneration.GEN_1;
    }
}
