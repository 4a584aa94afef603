/*
 * Builds everything the configurator needs to show one generation-2 terminal: the editors for each
 * tab, the preference parts, the monitors, the universal monitor parts, the tab list and the set
 * of available actions. Each getter builds new objects on every call. Optional entries are chosen
 * from the capability flags and counts reported by the config, and from Gen2TerminalUtils checks
 * that take the config and the firmware version. getEditors sends each tab to a private builder.
 * The connection and inputs builders then link their observable editors to other editors of the
 * same list through subscribeObservers. The two final constructor values are the only state shared
 * between calls, and getEditors does not itself check whether a tab is listed by getAvailableTabs.
 */
package ru.evvalix.configurator.terminal.workflow.viewers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

import ru.evvalix.configurator.terminal.core.uihandlers.UiHandlerId;
import ru.evvalix.configurator.terminal.workflow.TabPageStringEntry;
import ru.evvalix.configurator.terminal.workflow.configs.Gen2TerminalUtils;
import ru.evvalix.configurator.terminal.workflow.configs.IGen2TerminalConfig;
import ru.evvalix.configurator.terminal.workflow.editors.AbstractEditor;
import ru.evvalix.configurator.terminal.workflow.editors.AccelerometerEditor2;
import ru.evvalix.configurator.terminal.workflow.editors.AccidentControl;
import ru.evvalix.configurator.terminal.workflow.editors.AlertButtonEditor;
import ru.evvalix.configurator.terminal.workflow.editors.BodyOpenedEditor;
import ru.evvalix.configurator.terminal.workflow.editors.CSConnectionWithDns2;
import ru.evvalix.configurator.terminal.workflow.editors.CommunicationAccessHome;
import ru.evvalix.configurator.terminal.workflow.editors.DataGatheringBlockingEditor;
import ru.evvalix.configurator.terminal.workflow.editors.DataGatheringOP;
import ru.evvalix.configurator.terminal.workflow.editors.DiscreteOutputEditor;
import ru.evvalix.configurator.terminal.workflow.editors.DriverIdentificationEditor;
import ru.evvalix.configurator.terminal.workflow.editors.EGTS;
import ru.evvalix.configurator.terminal.workflow.editors.GPRS2;
import ru.evvalix.configurator.terminal.workflow.editors.GeozoneNotificationsEditor;
import ru.evvalix.configurator.terminal.workflow.editors.GeozonesEditor;
import ru.evvalix.configurator.terminal.workflow.editors.HeadsetAndSms2;
import ru.evvalix.configurator.terminal.workflow.editors.IObservableEditor;
import ru.evvalix.configurator.terminal.workflow.editors.IdentificationOfAllowedKeyEditor;
import ru.evvalix.configurator.terminal.workflow.editors.IgnitionKeyEditor;
import ru.evvalix.configurator.terminal.workflow.editors.InternalAccumulatorEditor;
import ru.evvalix.configurator.terminal.workflow.editors.LLDSpeedTransmit;
import ru.evvalix.configurator.terminal.workflow.editors.OneWireEditor2;
import ru.evvalix.configurator.terminal.workflow.editors.PasswordEditor;
import ru.evvalix.configurator.terminal.workflow.editors.RPMEditor2;
import ru.evvalix.configurator.terminal.workflow.editors.RS485_232;
import ru.evvalix.configurator.terminal.workflow.editors.RoamingEditor;
import ru.evvalix.configurator.terminal.workflow.editors.RoamingEditor2;
import ru.evvalix.configurator.terminal.workflow.editors.SafeDrivingAcc;
import ru.evvalix.configurator.terminal.workflow.editors.SafeDrivingControl;
import ru.evvalix.configurator.terminal.workflow.editors.SpeedEditor2;
import ru.evvalix.configurator.terminal.workflow.editors.ThresholdPage;
import ru.evvalix.configurator.terminal.workflow.editors.WiFi2;
import ru.evvalix.configurator.terminal.workflow.editors.can2.CANEditor2;
import ru.evvalix.configurator.terminal.workflow.editors.lls.LLSSensorsEditor2;
import ru.evvalix.configurator.terminal.workflow.editors.newuniversal2.UniInputsEditor;
import ru.evvalix.configurator.terminal.workflow.editors.newuniversal2.UniversalInputCompositor;
import ru.evvalix.configurator.terminal.workflow.monitors.AbstractMonitor;
import ru.evvalix.configurator.terminal.workflow.monitors.ArchiveMonitor2;
import ru.evvalix.configurator.terminal.workflow.monitors.CANMonitor2;
import ru.evvalix.configurator.terminal.workflow.monitors.GPS2;
import ru.evvalix.configurator.terminal.workflow.monitors.IButtonOP;
import ru.evvalix.configurator.terminal.workflow.monitors.Ignition;
import ru.evvalix.configurator.terminal.workflow.monitors.LLSHW7Container;
import ru.evvalix.configurator.terminal.workflow.monitors.MainInfoHW7;
import ru.evvalix.configurator.terminal.workflow.monitors.OptionalEquipmentHW72;
import ru.evvalix.configurator.terminal.workflow.monitors.RpmSpeedHW72;
import ru.evvalix.configurator.terminal.workflow.monitors.TimeTemperature;
import ru.evvalix.configurator.terminal.workflow.monitors.UniversalHW72;
import ru.evvalix.configurator.terminal.workflow.monitors.WiFi2Monitor;
import ru.evvalix.configurator.terminal.workflow.preferences.Accelerometer;
import ru.evvalix.configurator.terminal.workflow.preferences.AdaptiveMode;
import ru.evvalix.configurator.terminal.workflow.preferences.AlertButton;
import ru.evvalix.configurator.terminal.workflow.preferences.CANPreference2;
import ru.evvalix.configurator.terminal.workflow.preferences.CalibrationTables;
import ru.evvalix.configurator.terminal.workflow.preferences.CameraPrefs;
import ru.evvalix.configurator.terminal.workflow.preferences.DataGatheringBlocking;
import ru.evvalix.configurator.terminal.workflow.preferences.DiscreteOutput;
import ru.evvalix.configurator.terminal.workflow.preferences.DriverIdentification;
import ru.evvalix.configurator.terminal.workflow.preferences.ExtStnParameters;
import ru.evvalix.configurator.terminal.workflow.preferences.FTCFuelCoeff;
import ru.evvalix.configurator.terminal.workflow.preferences.FilterPeriod;
import ru.evvalix.configurator.terminal.workflow.preferences.GPRS2Prefs;
import ru.evvalix.configurator.terminal.workflow.preferences.GeozonesPreferences;
import ru.evvalix.configurator.terminal.workflow.preferences.GsmHeadset;
import ru.evvalix.configurator.terminal.workflow.preferences.GsmOutgoingNumber;
import ru.evvalix.configurator.terminal.workflow.preferences.HomeNetworkConnectionPeriod;
import ru.evvalix.configurator.terminal.workflow.preferences.IPDNSSelector;
import ru.evvalix.configurator.terminal.workflow.preferences.IdentificationOfAllowedKey;
import ru.evvalix.configurator.terminal.workflow.preferences.InternalAccumulator;
import ru.evvalix.configurator.terminal.workflow.preferences.LLDSpeed;
import ru.evvalix.configurator.terminal.workflow.preferences.LocalServerIp;
import ru.evvalix.configurator.terminal.workflow.preferences.LocalServerPort;
import ru.evvalix.configurator.terminal.workflow.preferences.ManufacturerId;
import ru.evvalix.configurator.terminal.workflow.preferences.OneWireSensors;
import ru.evvalix.configurator.terminal.workflow.preferences.OutputsPreferences;
import ru.evvalix.configurator.terminal.workflow.preferences.RPM;
import ru.evvalix.configurator.terminal.workflow.preferences.RPMCoef;
import ru.evvalix.configurator.terminal.workflow.preferences.RS485n232prefs;
import ru.evvalix.configurator.terminal.workflow.preferences.RecordsStorePeriod;
import ru.evvalix.configurator.terminal.workflow.preferences.RegistratorMode;
import ru.evvalix.configurator.terminal.workflow.preferences.RoamingConnectionPeriod;
import ru.evvalix.configurator.terminal.workflow.preferences.RoamingConnectionType;
import ru.evvalix.configurator.terminal.workflow.preferences.RoamingDataSizeToConnect;
import ru.evvalix.configurator.terminal.workflow.preferences.SafeDriving;
import ru.evvalix.configurator.terminal.workflow.preferences.ServerDns;
import ru.evvalix.configurator.terminal.workflow.preferences.ServerIp;
import ru.evvalix.configurator.terminal.workflow.preferences.ServerPort;
import ru.evvalix.configurator.terminal.workflow.preferences.SirenMode;
import ru.evvalix.configurator.terminal.workflow.preferences.SleepingMode;
import ru.evvalix.configurator.terminal.workflow.preferences.SmsByInputPreferences2;
import ru.evvalix.configurator.terminal.workflow.preferences.SmsMode;
import ru.evvalix.configurator.terminal.workflow.preferences.SmsOutgoingNumber;
import ru.evvalix.configurator.terminal.workflow.preferences.Speed;
import ru.evvalix.configurator.terminal.workflow.preferences.SpeedCoef;
import ru.evvalix.configurator.terminal.workflow.preferences.Threshold;
import ru.evvalix.configurator.terminal.workflow.preferences.UniversalPreferences2;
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
import ru.evvalix.configurator.terminal.workflow.universalmonitoring.LLSCanInfo;
import ru.evvalix.configurator.terminal.workflow.universalmonitoring.LLSDigitalContainer;
import ru.evvalix.configurator.terminal.workflow.universalmonitoring.LastConnection;
import ru.evvalix.configurator.terminal.workflow.universalmonitoring.UniversalInputsContainer;
import ru.evvalix.configurator.terminal.workflow.universalmonitoring.WiFiPart2;
import ru.evvalix.configurator.utils.shared.I18n;
import ru.evvalix.configurator.utils.shared.TerminalGeneration;

/**
 * Both fields are final and no method changes them. Each call therefore reads the config again, so
 * results follow whatever the config reports at that moment.
 */
public class Gen2TerminalViewer implements ITerminalViewer {

	/**
	 * Supplies every hardware flag and count used below, such as outputs, universal inputs, SIM
	 * cards, RS-485/RS-232, Wi-Fi and iButton. Many editors and monitors also receive it.
	 */
	private final IGen2TerminalConfig config;
	/**
	 * Never inspected directly here. It is only passed on to Gen2TerminalUtils checks and to the
	 * constructors of editors and monitors.
	 */
	private final int firmwareVersion;

	public Gen2TerminalViewer(final IGen2TerminalConfig config, final int firmwareVersion) {
		this.config = config;
		this.firmwareVersion = firmwareVersion;
	}

	@Override
	public List<AbstractEditor> getEditors(TabPage tab) {
		// The tab is compared by reference. A null tab matches no branch and reaches the final
		// return without throwing.
		if (TabPage.COMMONS_TAB_PAGE == tab) {
			return getCommonsPageEditors();
		}
		if (TabPage.INPUTS_TAB_PAGE == tab) {
			return getInputsPageEditors();
		}
		if(TabPage.ADDITIONAL_TAB_PAGE == tab){
			return getAdditionalPageEditors();
		}
		if(TabPage.CAN_TAB_PAGE == tab){
			return getCanPageEditors();
		}
		if(TabPage.THRESHOLD_TAB_PAGE == tab){
			return getThresholdPageEditor();
		}
		if(TabPage.WIFI_TAB_PAGE == tab){
			return getWiFiEditors();
		}
		if(TabPage.IDENTIFICATION_TAB_PAGE == tab){
			return getIdentificationPageEditors();
		}
		if (TabPage.GEOZONES == tab) {
			return getGeozonesEditors();
		}
		if (TabPage.OUTPUTS == tab) {
			return getOutputsEditors();
		}
		if (TabPage.SAFE_DRIVING == tab) {
			return getSafeDrivingEditors();
		}
		// Any tab without a branch, including null, gets a new empty mutable list rather than
		// null, so callers can iterate it without checking.
		return new ArrayList<AbstractEditor>();
	}

	private List<AbstractEditor> getCommonsPageEditors(){
		// The capacity of 10 equals the most editors this method can add: five always-present
		// editors, plus GPRS2, plus the optional blocking editor, EGTS and the two connection
		// editors.
		final List<AbstractEditor> list = new ArrayList<AbstractEditor>(10);
		// Stays null when blocking is not supported. subscribeObservers then returns at once, so
		// no editor on this page gets subscribed.
		DataGatheringBlockingEditor dataGatheringBlockingEditor = null;
 		if (Gen2TerminalUtils.isDataGatheringBlockingSupported(config, firmwareVersion)) {
 			dataGatheringBlockingEditor = new DataGatheringBlockingEditor();
 			// Added before all other editors, so it heads the list.
 			list.add(dataGatheringBlockingEditor);
		}
		list.add(new GPRS2(config));
		if (Gen2TerminalUtils.isEgtsSupported(config)) {
			list.add(new EGTS());
		}
		if (Gen2TerminalUtils.isCsSettingsEditable(config)) {
			// Two connection editors that differ only by their index argument, 1 and 2. Both are
			// added together or neither is.
			list.add(new CSConnectionWithDns2(1));
			list.add(new CSConnectionWithDns2(2));
		}
		list.add(new DataGatheringOP(config, firmwareVersion));
		list.add(new CommunicationAccessHome());
		list.add(new HeadsetAndSms2(config));
		list.add(new RoamingEditor());
		list.add(new RoamingEditor2(config, firmwareVersion));
		// Must run after every editor has been added, because only editors already in the list get
		// subscribed. With all options enabled, the blocking editor subscribes the other 9 editors
		// and skips itself.
		subscribeObservers(dataGatheringBlockingEditor, list);
		return list;
	}

	// Subscribes every editor of another class in the list to the observable editor.
	private static <T> void subscribeObservers(final IObservableEditor<T> observableEditor, final List<T> observerEditors) {
		// A null observable means nothing to wire. This is the normal case when the optional
		// observable editor was not created.
		if (observableEditor == null) {
			return;
		}
		// Compares exact runtime classes. The observable itself is skipped, along with any other
		// instance of exactly the same class, but an instance of a subclass would still be
		// subscribed.
		final Class<? extends IObservableEditor> aClass = observableEditor.getClass();
		// Iterated as Object, so each element is cast back to T before subscribing. A null element
		// would throw NullPointerException at getClass.
		for (final Object observerEditor : observerEditors) {
			if (observerEditor.getClass().equals(aClass)) {
				continue;
			}
			observableEditor.subscribe((T) observerEditor);
		}
	}

	private List<AbstractEditor> getInputsPageEditors(){
		// The capacity of 6 is the maximum count here: five fixed editors plus the optional
		// serial-interface editor.
		final List<AbstractEditor> list = new ArrayList<AbstractEditor>(6);
		list.add(new IgnitionKeyEditor());
		list.add(new SpeedEditor2(this.config, this.firmwareVersion));
		// Kept in a local because it must later act as an observable in addition to being listed.
		final RPMEditor2 rpmEditor = new RPMEditor2(this.config);
		list.add(rpmEditor);
		final LLSSensorsEditor2 llsEditor = new LLSSensorsEditor2(this.config);
		list.add(llsEditor);
		// Shown when the terminal has RS-485 or at least one RS-232 interface. For example, no
		// RS-485 and a count of 0 leaves the editor out.
		if (config.hasRs485() || 0 < config.getNumOfRs232Interfaces()) {
			list.add(new RS485_232(config, firmwareVersion));
		}
		final UniversalInputCompositor uniEditor = new UniversalInputCompositor(config, firmwareVersion);
		list.add(uniEditor);
		// A one-element fixed-size list typed as UniInputsEditor. This lets the compositor be
		// passed as the only observer for the two subscriptions below.
		final List<UniInputsEditor> uniEditors = Arrays.asList(uniEditor);
		// The LLS editor and the RPM editor each subscribe only the universal input compositor.
		// Their classes differ from the compositor's, so the skip in subscribeObservers never
		// applies, and other editors on this page are not subscribed.
		subscribeObservers(llsEditor, uniEditors);
		subscribeObservers(rpmEditor, uniEditors);
		return list;
	}

	private List<AbstractEditor> getAdditionalPageEditors(){
		// A sizing hint only: at most seven editors are added, four of them depending on hardware
		// flags.
		final List<AbstractEditor> list = new ArrayList<AbstractEditor>(8);
		list.add(new AlertButtonEditor(config));
		if (config.hasInternalBattery()) {
			list.add(new InternalAccumulatorEditor());
		}
		// Requires RS-485 alone, unlike the inputs page, where an RS-232 interface is also enough
		// for the serial editor.
		if (config.hasRs485()) {
			list.add(new LLDSpeedTransmit(config));
		}
		if (config.hasOpenBodySensor()) {
			list.add(new BodyOpenedEditor());
		}
		list.add(new AccelerometerEditor2(config, firmwareVersion));
		list.add(new PasswordEditor());
		if (config.hasOneWireController()) {
			list.add(new OneWireEditor2(config, firmwareVersion));
		}
		return list;
	}

	private List<AbstractEditor> getCanPageEditors(){
		// A single fixed editor with no capability check. It is built whenever this tab is
		// requested.
		final List<AbstractEditor> list = new ArrayList<AbstractEditor>(1);
		list.add(new CANEditor2());
		return list;
	}

	private List<AbstractEditor> getThresholdPageEditor() {
		final List<AbstractEditor> list = new ArrayList<>(1);
		list.add(new ThresholdPage());
		return list;
	}

	private List<AbstractEditor> getWiFiEditors() {
		final List<AbstractEditor> list = new ArrayList<>(1);
		// Built even if the config reports no Wi-Fi. Whether the tab is offered is decided only in
		// getAvailableTabs.
		list.add(new WiFi2(firmwareVersion));
		return list;
	}

	private List<AbstractEditor> getIdentificationPageEditors() {
		// Both identification editors are always built together. The tab itself depends on the
		// advanced driver identification check in getAvailableTabs.
		final List<AbstractEditor> list = new ArrayList<>(2);
		list.add(new DriverIdentificationEditor());
		list.add(new IdentificationOfAllowedKeyEditor());
		return list;
	}

	
	private List<AbstractEditor> getGeozonesEditors() {
		// The geozone editors take no arguments, so this list does not depend on the config or the
		// firmware version.
		List<AbstractEditor> list = new ArrayList<>(2);
		list.add(new GeozoneNotificationsEditor());
		list.add(new GeozonesEditor());
		return list;
	}
	
	private List<AbstractEditor> getOutputsEditors() {
		// The same output count also sizes OutputsPreferences and decides, in getAvailableTabs,
		// whether the Geozones and Outputs tabs appear.
		int numOfOutputs = config.getNumOfOutputs();
		// A negative count would make the ArrayList constructor throw IllegalArgumentException. A
		// count of 0 gives an empty list.
		List<AbstractEditor> list = new ArrayList<>(numOfOutputs);
		DiscreteOutput output;
		// Index i is turned into a DiscreteOutput through lookup. For example, with 2 outputs,
		// lookup(0) and lookup(1) are tried, and any index that yields UNDEFINED is skipped, so
		// the list can hold fewer editors than the count.
		for (int i = 0; i < numOfOutputs; i++) {
			output = DiscreteOutput.lookup(i);
			if (output != DiscreteOutput.UNDEFINED) {
				list.add(new DiscreteOutputEditor(config, output));
			}
		}
		return list;
	}

	private List<AbstractEditor> getSafeDrivingEditors() {
		// Three editors in fixed order. The tab is offered only when hasSafeDriving holds.
		final List<AbstractEditor> list = new ArrayList<>();
		list.add(new SafeDrivingAcc());
		list.add(new SafeDrivingControl(config, firmwareVersion));
		list.add(new AccidentControl(config, firmwareVersion));
		return list;
	}

	@Override
	public List<IUniversalPart> getPreferences() {
		// The capacity of 64 is above the most parts added (51 when both optional parts are
		// present), so the list never has to grow. The order of parts is the order of the add
		// calls.
		final List<IUniversalPart> parts = new ArrayList<IUniversalPart>(64);
		// Computed once and used only for the universal-inputs part, together with the universal
		// input count.
		boolean uniHasAlarmButtonMode = Gen2TerminalUtils.isUniHasAlarmButtonMode(config);
		parts.add(new UniversalPreferences2(config.getNumOfUniInputs(), uniHasAlarmButtonMode));
		parts.add(new ManufacturerId());
		parts.add(new VehicleId());
		parts.add(new RecordsStorePeriod());
    	parts.add(new ServerIp());
    	parts.add(new ServerDns());
		// Sized by the number of SIM cards the config reports.
		parts.add(new GPRS2Prefs(config.getNumOfSimCards()));
		parts.add(new AdaptiveMode());
    	parts.add(new ServerPort());
		parts.add(new  FilterPeriod());
		parts.add(new SirenMode());
    	parts.add(new SpeedCoef());
    	parts.add(new RPMCoef());
    	parts.add(new IPDNSSelector());
    	parts.add(new FTCFuelCoeff());
    	parts.add(new RegistratorMode());
    	parts.add(new AlertButton());
    	parts.add(new HomeNetworkConnectionPeriod());
    	parts.add(new RoamingConnectionPeriod());
    	parts.add(new RoamingDataSizeToConnect());
    	parts.add(new RoamingConnectionType());
		parts.add(new LLDSpeed());
		parts.add(new WiFiAccessPoint());
		parts.add(new WiFiAccessPointList());
		parts.add(new WiFiPassword());
		parts.add(new LocalServerIp());
		parts.add(new LocalServerPort());
		parts.add(new Accelerometer());
		// This part and the one-wire sensors part are both sized by the universal input count, the
		// same count used for UniversalPreferences2.
		parts.add(new ExtStnParameters(config.getNumOfUniInputs()));
		parts.add(new OneWireSensors(config.getNumOfUniInputs()));
		parts.add(new RS485n232prefs());
		parts.add(new GsmHeadset());
		parts.add(new GsmOutgoingNumber());
		parts.add(new SmsMode());
		parts.add(new SmsOutgoingNumber());
		// Receives a flag from the terminal type's isProfi2 check, not a count.
		parts.add(new Speed(config.getTerminalType().isProfi2()));
		parts.add(new RPM());
		// One instance is both listed and handed to LLSSensorsCount, so that part refers to the
		// very LLSType object in this list.
		final LLSType llsType = new LLSType();
		parts.add(llsType);
		parts.add(new LLSSensorsCount(llsType));
		parts.add(new InternalAccumulator());
		parts.add(new UseCANPreference());
		parts.add(new CANPreference2());
		parts.add(new Threshold());
		parts.add(new SmsByInputPreferences2());
		parts.add(new CameraPrefs());
		parts.add(new CalibrationTables());
		parts.add(new DriverIdentification());
		parts.add(new IdentificationOfAllowedKey());
		parts.add(new DataGatheringBlocking());
		// Added only when the advanced energy-saving check passes for this config and firmware
		// version.
		if (Gen2TerminalUtils.hasAdvancedSaveEnergyMode(config, firmwareVersion)) {
			parts.add(new SleepingMode());
		}
		parts.add(new GeozonesPreferences());
		// Sized by the same output count that getOutputsEditors loops over.
		parts.add(new OutputsPreferences(config.getNumOfOutputs()));
		// Uses the same check as the safe driving tab in getAvailableTabs, so this part and that
		// tab appear together.
		if (Gen2TerminalUtils.hasSafeDriving(config, firmwareVersion)) {
			parts.add(new SafeDriving());
		}
        return parts;
	}

	@Override
	public List<AbstractMonitor> getMonitors() {
		// At most 13 monitors are added, so the capacity of 14 is never exceeded.
		final List<AbstractMonitor> monitors = new ArrayList<AbstractMonitor>(14);
		monitors.add(new MainInfoHW7(config));
		monitors.add(new ArchiveMonitor2(config));
		monitors.add(new Ignition());
		monitors.add(new RpmSpeedHW72());
		monitors.add(new TimeTemperature());
		monitors.add(new UniversalHW72(config));
		// Fully qualified because the editor class GPRS2 is imported under the same simple name.
		// Here the monitor class of that name is meant.
		monitors.add(new ru.evvalix.configurator.terminal.workflow.monitors.GPRS2(config));
		monitors.add(new OptionalEquipmentHW72(config, firmwareVersion));
		monitors.add(new GPS2());
		monitors.add(new LLSHW7Container(config));
		// The iButton and Wi-Fi monitors depend on the same config flags as their universal
		// monitor parts in getAvailableUniversalMonitors.
		if (config.hasIButton()) {
			monitors.add(new IButtonOP());
		}
		if (config.hasWiFi()) {
			monitors.add(new WiFi2Monitor());
		}
		monitors.add(new CANMonitor2());
		return monitors;
	}

	@Override
	public List<TabPageStringEntry> getAvailableTabs() {
		// Tabs are listed in a fixed order: connection, inputs, auxiliary and CAN always come
		// first, followed by whichever optional tabs pass their checks.
		final List<TabPageStringEntry> availableTabs = new ArrayList<TabPageStringEntry>();
		availableTabs.add(new TabPageStringEntry(TabPage.COMMONS_TAB_PAGE, I18n.getMessageForKey("Common.Pages.Connection")));
		availableTabs.add(new TabPageStringEntry(TabPage.INPUTS_TAB_PAGE, I18n.getMessageForKey("Common.Pages.Inputs")));
		availableTabs.add(new TabPageStringEntry(TabPage.ADDITIONAL_TAB_PAGE, I18n.getMessageForKey("Common.Pages.Aux")));
		// The CAN label is a literal and is not looked up through I18n like the other labels.
		availableTabs.add(new TabPageStringEntry(TabPage.CAN_TAB_PAGE, "CAN"));
		if (config.hasWiFi()) {
			availableTabs.add(new TabPageStringEntry(TabPage.WIFI_TAB_PAGE, I18n.getMessageForKey("Common.Pages.WiFi")));
		}
		if (Gen2TerminalUtils.hasAdvancedDriverIdentification(config, firmwareVersion)) {
			availableTabs.add(new TabPageStringEntry(TabPage.IDENTIFICATION_TAB_PAGE, I18n.getMessageForKey("Common.Pages.Identification")));
		}
		// Geozones and Outputs are added as a pair. They need at least one output and a passing
		// geozone check, so with 0 outputs neither tab appears even when geozones are supported.
		if (config.getNumOfOutputs() > 0 && Gen2TerminalUtils.hasGeozones(config, firmwareVersion)) {
			availableTabs.add(new TabPageStringEntry(TabPage.GEOZONES, I18n.getMessageForKey("Common.Pages.Geozones")));
			availableTabs.add(new TabPageStringEntry(TabPage.OUTPUTS, I18n.getMessageForKey("Common.Pages.Outputs")));
		}
		if (Gen2TerminalUtils.hasSafeDriving(config, firmwareVersion)) {
			availableTabs.add(new TabPageStringEntry(TabPage.SAFE_DRIVING, I18n.getMessageForKey("Common.Pages.SafeDriving")));
		}
		return availableTabs;
	}

	@Override
	public List<IUniversalPart> getAvailableUniversalMonitors() {
		// The capacity of 12 matches the maximum: nine fixed parts, the two optional ones and the
		// final LLS CAN part.
		final List<IUniversalPart> monitors = new ArrayList<IUniversalPart>(12);
		monitors.add(new LastConnection());
		monitors.add(new CurrentConnection());
		monitors.add(new Flags());
		// The universal inputs and the two LLS containers are sized from config counts, so their
		// sizes follow the terminal's hardware.
		monitors.add(new UniversalInputsContainer(config.getNumOfUniInputs()));
		monitors.add(new LLSDigitalContainer(config.getMaxNumOfDigitalLls()));
		monitors.add(new LLSAFContainer(config.getMaxNumOfLlsAf()));
		monitors.add(new InternalAccumulatorMonitor());
		monitors.add(new ArchiveInfo());
		monitors.add(new AccelerometerInfo());
		if (config.hasIButton()) {
			monitors.add(new IButtonId());
		}
		if (config.hasWiFi()) {
			monitors.add(new WiFiPart2());
		}
		monitors.add(new LLSCanInfo(0));
		return monitors;
	}

	@Override
	public Set<UiHandlerId> getAvailableActions() {
		// EnumSet requires UiHandlerId to be an enum. Iteration follows the enum's declaration
		// order, not the order of the add calls below.
		final Set<UiHandlerId> actions = EnumSet.noneOf(UiHandlerId.class);
		actions.add(UiHandlerId.IMPORT);
		actions.add(UiHandlerId.EXPORT);
		actions.add(UiHandlerId.SAVE);
		actions.add(UiHandlerId.CLEAR_MEMORY);
		actions.add(UiHandlerId.RUN_DIAGNOSTICS);
		actions.add(UiHandlerId.FLASH);
		// RPM calibration is offered only when the config has an impulse RPM input, while speed
		// calibration is always offered.
		if (config.hasImpulseRpmInput()) {
			actions.add(UiHandlerId.CALIBRATE_RPM);	
		}
		actions.add(UiHandlerId.CALIBRATE_SPEED);
		actions.add(UiHandlerId.ACTIVATE_PREFERENCES_PAGE_1);
		actions.add(UiHandlerId.ACTIVATE_PREFERENCES_PAGE_2);
		actions.add(UiHandlerId.DUMP);
		actions.add(UiHandlerId.RESTORE);
		actions.add(UiHandlerId.ACTIVATE_PREFERENCES_PAGE_3);
		actions.add(UiHandlerId.CONNECTION_PARAMS);
		return actions;
	}

    @Override
    public TerminalGeneration getTerminalGeneration() {
        // Fixed for this class and independent of the config and firmware version.
        return TerminalGeneration.GEN_2;
    }

}
