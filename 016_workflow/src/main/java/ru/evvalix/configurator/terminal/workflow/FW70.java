/*
 * Drives a first-generation terminal session over a transport job: on connect it looks up a
 * configurer for the bootloader and firmware versions, builds the adapters around one shared
 * MonitoringData, and queues the first read. Each reply arrives in handleCommandSend, which picks
 * the next command by the reply's class. That chain runs extended read (firmware 130+ on USB) or
 * plain config read, then diagnostics, then INIT_COMPLETE. After it, requestMonitoringJob polls at
 * LOWEST priority whenever the queue is empty. Saves take the same reply chain: extended write,
 * then config write, then an optional reboot and a vehicle-id read. Every failed reply except CAN
 * info disconnects the session.
 */
package ru.evvalix.configurator.terminal.workflow;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;

import ru.evvalix.configurator.terminal.core.CommandErrorCode;
import ru.evvalix.configurator.terminal.core.CommandRebootDecorator;
import ru.evvalix.configurator.terminal.core.FirmwareRegistry;
import ru.evvalix.configurator.terminal.core.ICommandData;
import ru.evvalix.configurator.terminal.core.ICommandDecorator;
import ru.evvalix.configurator.terminal.core.IStandartCommandData;
import ru.evvalix.configurator.terminal.core.ITransportJob;
import ru.evvalix.configurator.terminal.core.ITransportJobHandler;
import ru.evvalix.configurator.terminal.core.commands.CommandPriority;
import ru.evvalix.configurator.terminal.core.commands.StandartCommandImpl;
import ru.evvalix.configurator.terminal.core.data.DataBootloaderVersion;
import ru.evvalix.configurator.terminal.core.data.DataFirmwareVersion;
import ru.evvalix.configurator.terminal.core.data.DataReadVehicleId;
import ru.evvalix.configurator.terminal.shared.BeanFactory;
import ru.evvalix.configurator.terminal.shared.FirmwareAdaptersEventsBroadcaster;
import ru.evvalix.configurator.terminal.shared.FirmwareEvent;
import ru.evvalix.configurator.terminal.shared.FirmwareEventType;
import ru.evvalix.configurator.terminal.shared.FirmwareEventsBroadcaster;
import ru.evvalix.configurator.terminal.shared.IActionsAdapter;
import ru.evvalix.configurator.terminal.shared.IFirmware;
import ru.evvalix.configurator.terminal.shared.IImportExportAdapter;
import ru.evvalix.configurator.terminal.shared.IMonitoringAdapter;
import ru.evvalix.configurator.terminal.shared.IPreferencesAdapter;
import ru.evvalix.configurator.terminal.shared.IStatusLineAdapter;
import ru.evvalix.configurator.terminal.shared.SignalCatcher;
import ru.evvalix.configurator.terminal.workflow.data.DataArchiveInfo;
import ru.evvalix.configurator.terminal.workflow.data.DataCanInfo;
import ru.evvalix.configurator.terminal.workflow.data.DataReadConfiguration;
import ru.evvalix.configurator.terminal.workflow.data.DataReadUniversalMonitoring;
import ru.evvalix.configurator.terminal.workflow.data.DataRunDiagnostics;
import ru.evvalix.configurator.terminal.workflow.data.DataSaveConfiguration;
import ru.evvalix.configurator.terminal.workflow.data.DataSaveConfiguration130;
import ru.evvalix.configurator.terminal.workflow.data.ExtendedParametersMonitorCommand;
import ru.evvalix.configurator.terminal.workflow.data.ExtendedParametersReadCommand;
import ru.evvalix.configurator.terminal.workflow.data.ExtendedParametersSaveCommand;
import ru.evvalix.configurator.terminal.workflow.data.Reboot;
import ru.evvalix.configurator.terminal.workflow.monitoringdata.Monitoring;
import ru.evvalix.configurator.terminal.workflow.monitors.ExtStnMonitor;
import ru.evvalix.configurator.terminal.workflow.monitors.MonitoringData;
import ru.evvalix.configurator.terminal.workflow.universalcommand.PartsContainer;
import ru.evvalix.configurator.utils.Funcs;
import ru.evvalix.configurator.utils.LogLevel;
import ru.evvalix.configurator.utils.shared.I18n;
import ru.evvalix.configurator.utils.shared.TerminalGeneration;
import ru.evvalix.configurator.utils.shared.TerminalType;

public class FW70 implements IFirmware, ITransportJobHandler {

	/**
	 * The data commands built here live as long as the instance and are shared with every
	 * MonitoringData; the ones that depend on preferences are rebuilt in createAdapters on each
	 * connect.
	 */
	public FW70() {
		diagnostics = new DataRunDiagnostics();
		archiveInfo = new DataArchiveInfo();
		canInfo = new DataCanInfo();
		extStnInfo =new ExtStnMonitor();
		configs = new ConfigRegistry();
	}

	/**
	 * The order matters: setupCurrentConfig fills currentConfig and preferences, which
	 * createAdapters passes on, and createAdapters fills monitoringData, which the firmware check
	 * below reads. So bootloader and firmware versions must be set before this call, and the
	 * registry must know them.
	 */
	public synchronized void connect(ITransportJob transport) {
        connected = true;
		transportJob = transport;
        setupCurrentConfig();
			createAdapters();

			initializing = true;

			FirmwareEventsBroadcaster.getInstance().fireInitialize(
					new FirmwareEvent(this));
			
			// With firmware 135 the message is shown on the first connect only, because
			// fwOldShowed stays set on this instance across reconnects; with 140 or more it is
			// never shown.
			if(monitoringData.getFirmwareVersion().getFirmwareVersion() < 140) {
				if(fwOldShowed == false) {
					Funcs.dialogMsg(
							String.format(I18n.getMessageForKey("Common.FirmwareOld"), monitoringData.getFirmwareVersion().getFirmwareVersion()));
					fwOldShowed = true;
				}
			}
			
			//Need to execute all commands and then send Monitoring
			//Monitoring will be executed automatically when job is empty
			//This suits in all cases except if EXTENDED command is available
			//Therefore Extended will be called here then it may be needed
			requestExtendedParams();
	}
	/**
	 * Per-instance flag that limits the old-firmware dialog in connect to one showing.
	 */
	private boolean fwOldShowed = false;
	/**
	 * Called on every connect, so the adapters and the commands built from preferences are
	 * replaced each time and take the configuration found for the current device.
	 */
	private void createAdapters() {
		monitoringData = createMonitoringData();
		monitoringAdapter = new MonitoringAdapter(currentConfig, monitoringData, preferences);
		preferencesAdapter = new PreferencesAdapter(this, preferences, monitoringData, currentConfig);
		importExportAdapter = new ImportExportAdapter(1, this, currentConfig, preferences,
				monitoringData, transportJob, isUsbHardware());

		configReader = new DataReadConfiguration(preferences);
		configWriter = new DataSaveConfiguration(preferences);
		configWriter130 = new DataSaveConfiguration130(preferences);
		rebootDevice = new Reboot(preferences);
		
		extendedParamsRdr = new ExtendedParametersReadCommand(preferences);
		
		extendedParamsWrtr = new ExtendedParametersSaveCommand(preferences, monitoringData);
		extendedParamsRdrMonitor = new ExtendedParametersMonitorCommand(preferences, monitoringData);
	}
	
	/**
	 * Bundles the long-lived command objects into one MonitoringData, so the adapters read the
	 * same instances that the poll and handleCommandSend queue.
	 */
	private MonitoringData createMonitoringData() {
		MonitoringData data = new MonitoringData();
		data.setMonitoring(monitoring);
		data.setBootloaderVersion(bootloaderVersion);
		data.setFirmwareVersion(firmwareVersion);
		data.setDiagnostics(diagnostics);
		data.setArchiveInfo(archiveInfo);
		data.setUniversalMonitoring(monitors);
		data.setCanData(canInfo);
		data.setExtData(extStnInfo);
		
		return data;
	}

	/**
	 * Clearing universalMonitoring stops requestUniversalMonitoring and requestExtendedMonitoring
	 * from queuing anything; the next connect rebuilds it in setupCurrentConfig when the
	 * configuration has monitors. Clearing connected makes the next poll run stop without
	 * rescheduling.
	 */
	public synchronized void disconnect() {
		connected = false;

		FirmwareEventsBroadcaster.getInstance().fireTerminate(
				new FirmwareEvent(this));
		universalMonitoring = null;
	}

	/**
	 * Monitoring, preferences and import/export adapters are the ones built on connect, so they
	 * are null before the first connect; any unsupported class gets null.
	 */
	@SuppressWarnings("rawtypes")
	public Object getAdapter(Class adapterClass) {
		if (IMonitoringAdapter.class.equals(adapterClass))
			return monitoringAdapter;

		if (IPreferencesAdapter.class.equals(adapterClass))
			return preferencesAdapter;

		// A new status-line adapter is built on every call.
		if (IStatusLineAdapter.class.equals(adapterClass))
			return new StatusLineAdapter(bootloaderVersion, preferences);

		// Each call builds a new ActionsAdapter with its own MonitoringData wrapper, though the
		// wrapper holds the same shared data objects.
		if (IActionsAdapter.class.equals(adapterClass))
			return new ActionsAdapter(currentConfig,
					createMonitoringData(), preferences,
					importExportAdapter, preferencesAdapter);

		if (IImportExportAdapter.class.equals(adapterClass))
			return importExportAdapter;

		return null;
	}

	@Override
	public FirmwareAdaptersEventsBroadcaster getAdaptersEventsBroadcaster() {
		return adaptersEventsBroadcaster;
	}

	@Override
	public DataBootloaderVersion getBootloaderVersion() {
		return bootloaderVersion;
	}

	public DataFirmwareVersion getFirmwareVersion() {
		return firmwareVersion;
	}

	@Override
	public ITransportJob getTransport() {
		return transportJob;
	}

	/**
	 * Dispatch is by the class of the wrapped command, so a decorated write is handled like the
	 * plain one. The reboot flag is true only when the wrapper is exactly CommandRebootDecorator.
	 */
	@Override
	@SuppressWarnings("rawtypes")
	public void handleCommandSend(ICommandData data) {
		Class cls;
		boolean reboot = false;
		if (data instanceof ICommandDecorator) {
			reboot = CommandRebootDecorator.class.equals(data.getClass());
			cls = ((ICommandDecorator) data).getCommandData().getClass();

		} else
			cls = data.getClass();
		// A CAN info failure is tolerated. Instead of disconnecting, it re-arms the monitoring
		// poll, which waits for the queue to drain.
		if (cls.equals(canInfo.getClass())) {
			// The return skips the general error branch below, so a CAN failure never disconnects.
			if (data.getError() != CommandErrorCode.ERROR_SUCCESS) {
				requestMonitoringJob.schedule(1000);
				return;
			}
		}
		
		// A failed config write first reports an unsuccessful save when firmware is 130+ on USB
		// hardware; otherwise it reports success. Either way it then falls through to the general
		// error branch and disconnects.
		if (cls.equals(configWriter.getClass()) || cls.equals(configWriter130.getClass())) {
			if (data.getError() != CommandErrorCode.ERROR_SUCCESS) {
				if (monitoringData != null
						&& monitoringData.getFirmwareVersion().getFirmwareVersion() >= 130
						&& isUsbHardware()) {
					preferencesAdapter.preferencesSaved(false, "after configWriter/130");
				} else {
					preferencesAdapter.preferencesSaved(true, "after configWriter/130");
				}					
			}
		}

		// Any other failed reply ends the session; the connected check keeps a burst of failed
		// replies from firing terminate more than once.
		if (data.getError() != CommandErrorCode.ERROR_SUCCESS) {
			if (connected) {
				Funcs.SystemOut(this, "call disconnect() because data.getError() = " + data.getError());
				disconnect();
			}
			return;
		}

		// Reached only after a successful reply, so the flag is cleared on each one.
		setHasExecutionError(false);

		// A vehicle id read back that differs from the one given through setVehicleId means a
		// different device; the queued commands are cancelled before the disconnect so none of
		// them reaches it.
		if (cls.equals(vehicleIdCommand.getClass()))
			if (vehicleId != vehicleIdCommand.getData()) {
				Funcs.SystemOut(this, LogLevel.WARNING,
					"Initial vehicle id does not equals to readed vehicleId: initial = "
							+ vehicleId
							+ ", readed = "
							+ vehicleIdCommand.getData());
				transportJob.cancelAllCommands(this);
				disconnect();
				return;
			}

		// Step one of a save on firmware 130+ USB: after the extended write it queues the 130
		// config write, carrying the reboot flag on. It also queues a fresh extended read, which
		// runs config read and diagnostics again.
		if (cls.equals(extendedParamsWrtr.getClass()))
		{
			saveConfiguration(true, reboot);
			preferencesAdapter.preferencesSaved(true, "extendedParamsWrtr");
			requestExtendedParams();
			return;
		}

		// Final step of a config write; only a decorated write on USB hardware goes on to the
		// reboot command.
		if (cls.equals(configWriter.getClass()) || cls.equals(configWriter130.getClass()))
		{
			preferencesAdapter.preferencesSaved(true, "configWriter/130 with reboot");
			if (reboot && isUsbHardware())
				rebootDevice();
			return;
		}

		// Startup step two on firmware 130+ USB: the extended read leads into the plain config
		// read.
		if (cls.equals(extendedParamsRdr.getClass()))
		{
			preferencesAdapter.preferencesSaved(true, "extendedParamsRdr");
			requestConfiguration();
			return;
		}
		
		// After a reboot the vehicle id is read again, so the mismatch check above confirms that
		// the same device came back.
		if (cls.equals(rebootDevice.getClass()))
		{
			requestVehicleId();
			return;
		}

		// The config read always leads into diagnostics, at startup and after each save.
		if (cls.equals(configReader.getClass()))
		{
			preferencesAdapter.preferencesSaved(true, "configReader");
			requestDiagnostics();
			return;
		}

		// Only the first diagnostics reply after connect completes startup. Later diagnostics
		// replies skip this block and just re-arm the poll.
		if (cls.equals(diagnostics.getClass()) && initializing) {
			initializing = false;
			importExportAdapter.activate();

			FirmwareEvent event = new FirmwareEvent(this);			
			preferencesAdapter.preferencesSaved(true, "diag");
			event.setType(FirmwareEventType.INIT_COMPLETE);
			FirmwareEventsBroadcaster.getInstance().fireOccured(event);

			try {
				Funcs.SystemOut(this, "INITCOMPLETE");
				preferencesAdapter.initComplete();
			} catch (Exception ex) {
				ex.printStackTrace();
			}

			// An initComplete failure is only printed, so startup still goes on to monitoring
			// polling.
			requestMonitoringJob.schedule(1000);
		}

		// Polling restarts only when the queue has drained. This keeps monitoring from
		// interleaving with pending config commands. The job itself waits for the drain, since
		// a command another handler queued meanwhile gets its reply there, not here; each reply
		// puts it off to 1000 ms after the last.
		requestMonitoringJob.wakeUp(1000);
		requestMonitoringJob.schedule(1000);
	}

	/**
	 * A second-generation bootloader is always rejected. Any other device is accepted only when
	 * the registry has a configurer for its bootloader and firmware pair.
	 */
	public boolean isAcceptableDevice(DataBootloaderVersion bootloader,
			DataFirmwareVersion firmware) {
		if (FirmwareRegistry.isSecondGeneration(bootloader)) {
			return false;
		}
		if (configs.findConfigurer(bootloader, firmware) != null) {
			return true;
		}
		return false;
	}
	
	/**
	 * Only GEN_1 terminal types are accepted, and only if the registry has a configurer for the
	 * type.
	 */
	public boolean isAcceptableDevice(TerminalType type)
	{
		if(type.getGeneration() != TerminalGeneration.GEN_1) return false;
		if(configs.findConfigurer(type) != null) return true;
		return false;
	}

	/**
	 * Matches on the lowercased bootloader header, so the check ignores letter case. The
	 * bootloader version must be set first, or this fails with a null header source.
	 */
	@Override
	public boolean isUsbHardware() {
		String hwName = bootloaderVersion.getHeader().toLowerCase();
			if (hwName.contains("optim")
				|| hwName.contains("profi")
				|| hwName.contains("light")
				|| hwName.contains("smart"))
			return true;
		return false;
	}

	public void reboot() {
	}
	
	/**
	 * The USB check repeats the caller's condition, so a non-USB device never receives the reboot
	 * command.
	 */
	private void rebootDevice() {
		if (isUsbHardware())
			addCommand(rebootDevice, CommandPriority.HIGH);
	}
	
	/**
	 * With firmware 80 on non-USB hardware the request is skipped. With 80 on USB, or 90 on
	 * anything, it is queued. Before the first connect, when monitoringData is null, it is always
	 * queued.
	 */
	private void requestArchiveInfo() {
		if (monitoringData != null&&
				//версия прошивки не больше 82, хардвар не USB
					monitoringData.getFirmwareVersion().getFirmwareVersion() <= 82	
					&& !isUsbHardware()
		   )
		{
			return;
		}   		
		addCommand(archiveInfo, CommandPriority.LOWEST);
	}

	private void requestCanInfo() {
		addCommand(canInfo, CommandPriority.LOWEST);
	}

	private void requestConfiguration() {
		addCommand(configReader, CommandPriority.HIGH);
	}

	private void requestDiagnostics() {
		addCommand(diagnostics, CommandPriority.HIGH);
	}

	/**
	 * Needs a configuration with universal monitors, because disconnect and setupCurrentConfig
	 * leave universalMonitoring null otherwise.
	 */
	private void requestExtendedMonitoring() {
		if (universalMonitoring != null)
			addCommand(extendedParamsRdrMonitor, CommandPriority.LOWEST);
	}

	/**
	 * Chooses the start of the read chain: firmware 140 on USB queues the extended read, while
	 * 120, or any non-USB device, goes straight to the plain config read.
	 */
	private void requestExtendedParams() {
		if (monitoringData != null
				&& monitoringData.getFirmwareVersion().getFirmwareVersion() >= 130
				&& isUsbHardware() )
			addCommand(extendedParamsRdr, CommandPriority.HIGH);
		else
			requestConfiguration();
	}

	private void requestMonitoring() {
		addCommand(monitoring, CommandPriority.LOWEST);
	}

	private void requestUniversalMonitoring() {
		if (universalMonitoring != null) {
			addCommand(universalMonitoring, CommandPriority.LOWEST);
		}
	}

	/**
	 * Called from the poll and after a reboot; the reply is checked against vehicleId in
	 * handleCommandSend.
	 */
	private void requestVehicleId() {
		addCommand(vehicleIdCommand, CommandPriority.LOWEST);
		if (thrRead == false)
			thrRead = true;
	}

	@SuppressWarnings("unused")
	private <T extends IStandartCommandData> void addCommand(T cmdData) {
		transportJob.addCommand(this, new StandartCommandImpl(cmdData));
	}

	/**
	 * Every command is queued with this instance as handler, so its reply comes back to
	 * handleCommandSend.
	 */
	private <T extends IStandartCommandData> void addCommand(T cmdData, CommandPriority priority) {
		transportJob.addCommand(this, new StandartCommandImpl(cmdData, priority));
	}

	/**
	 * newFirmware selects the 130 writer; with reboot the writer is wrapped in
	 * CommandRebootDecorator, which handleCommandSend detects to trigger rebootDevice.
	 */
	private void saveConfiguration(boolean newFirmware, boolean reboot) {
		IStandartCommandData data;
		data = newFirmware ? configWriter130 : configWriter;
		if (reboot) {
			data = new CommandRebootDecorator(data);
		}
		addCommand(data, CommandPriority.HIGH);
		thrRead = false;
	}

	/**
	 * Firmware 130+ on USB starts with the extended write and leaves the config write to its
	 * reply; other devices write the configuration directly with the old writer.
	 */
	private void saveExtendedParams(boolean reboot) {
		if (monitoringData != null
				&& monitoringData.getFirmwareVersion().getFirmwareVersion() >= 130
				&& isUsbHardware()
				)
		{
			if (reboot) {
				CommandRebootDecorator cmd = new CommandRebootDecorator(extendedParamsWrtr);
				addCommand(cmd, CommandPriority.HIGH);
				reboot();
			} else
				addCommand(extendedParamsWrtr, CommandPriority.HIGH);
		} else
			saveConfiguration(false, reboot);
	}

	/**
	 * The no-argument form always asks for a reboot after the save.
	 */
	public int saveSettings() {
		return saveSettings(true);
	}

	/**
	 * The password check result selects the path and is returned to the caller: 0 starts a save, 1
	 * only reports the settings as saved, and any other value discards edits by reading the device
	 * again.
	 */
	@Override
	public int saveSettings(boolean reboot) {
		int passwordValidation = preferencesAdapter.checkPassword();
		if (passwordValidation == 0) {
			saveExtendedParams(reboot);
		} else if (passwordValidation == 1) {
			preferencesAdapter.preferencesSaved(true, "FW70.saveSettings");
		} else requestExtendedParams();

		return passwordValidation;
	}

	public void setBootloaderVersion(
			DataBootloaderVersion bootloaderVersion) {
		this.bootloaderVersion = bootloaderVersion;
	}

	public void setFirmwareVersion(DataFirmwareVersion firmwareVersion) {
		this.firmwareVersion = firmwareVersion;
	}

	@Override
	public void setSaveOk(boolean saveOk) {
		preferencesAdapter.preferencesSaved(saveOk, "saveOk");
	}

	/**
	 * Fails if the registry has no configurer for the current versions, so callers check
	 * isAcceptableDevice first. The configuration also supplies the preference and monitor
	 * containers that createAdapters and the poll use.
	 */
	private void setupCurrentConfig() {
		currentConfig = configs.findConfigurer(bootloaderVersion, firmwareVersion);
		control.setGeneration(currentConfig.getTerminalGeneration());
		Funcs.SystemOut(this, LogLevel.INFO, "Firmware config class: "
				+ currentConfig.getClass().getSimpleName());
		preferences = currentConfig.getAvailablePreferences();
		monitors = currentConfig.getAvailableUniversalMonitors();
		if (monitors != null) {
			universalMonitoring = new DataReadUniversalMonitoring(monitors);
		}
	}

	public void setVehicleId(long id) {
		vehicleId = id;
	}

	@Override
	public boolean isHasExecutionError() {
		return hasExecutionError;
	}

	private void setHasExecutionError(boolean executionError) {
		this.hasExecutionError = executionError;
	}

	public TerminalType getTerminalType() {
		return terminalType;
	}

	public void setTerminalType(TerminalType terminalType) {
		this.terminalType = terminalType;
	}

	/**
	 * Shared signal bean, told the terminal generation on each connect.
	 */
	private final SignalCatcher control = (SignalCatcher) BeanFactory
			.getBean(SignalCatcher.class, "SignalCatcher");
	private final Monitoring monitoring = new Monitoring();
	private final DataReadVehicleId vehicleIdCommand = new DataReadVehicleId();

	/**
	 * These command objects persist across reconnects, so MonitoringData wrappers built at
	 * different times still share them.
	 */
	private final DataArchiveInfo archiveInfo;
	private final DataCanInfo canInfo;
	private final ExtStnMonitor extStnInfo;
	private final DataRunDiagnostics diagnostics;
	
	private final ConfigRegistry configs;

	private MonitoringAdapter monitoringAdapter = null;
	private DataReadUniversalMonitoring universalMonitoring;
	private PartsContainer preferences;
	private PartsContainer monitors;
	private PreferencesAdapter preferencesAdapter = null;

	/**
	 * Built in createAdapters; handleCommandSend compares against their classes, so no reply can
	 * be handled before the first connect.
	 */
	private DataReadConfiguration configReader;
	private DataSaveConfiguration configWriter;
	private DataSaveConfiguration130 configWriter130;
	private Reboot rebootDevice;
	
	private DataBootloaderVersion bootloaderVersion;
	private DataFirmwareVersion firmwareVersion;
	
	private ExtendedParametersReadCommand extendedParamsRdr;
	private ExtendedParametersMonitorCommand extendedParamsRdrMonitor;
	private ExtendedParametersSaveCommand extendedParamsWrtr;

	private ITransportJob transportJob;
	private IFirmwareConfig currentConfig;
	private ImportExportAdapter importExportAdapter;
	/**
	 * Expected id for the check in handleCommandSend; it stays 0 unless setVehicleId is called.
	 */
	private long vehicleId;
	/**
	 * True from connect until the first successful diagnostics reply.
	 */
	private boolean initializing = false;
	
	/**
	 * Read by the poll job outside the lock, and by handleCommandSend to avoid disconnecting
	 * twice.
	 */
	private boolean connected = false;
	
	private boolean thrRead = false;
	
	private boolean hasExecutionError;
	private MonitoringData monitoringData;
	private TerminalType terminalType = TerminalType.UNDEFINED;

	private final FirmwareAdaptersEventsBroadcaster adaptersEventsBroadcaster = new FirmwareAdaptersEventsBroadcaster(
			this);

	/**
	 * This runs on an Eclipse job thread, not under the FW70 lock. It queues one polling round at
	 * LOWEST priority, so higher-priority config commands go ahead of it. The next round is
	 * scheduled from handleCommandSend and queued once the queue drains.
	 */
	private final Job requestMonitoringJob = new Job("RequestMonitoringJob") {

		// Each round queues vehicle id, monitoring, universal monitoring and CAN info. Archive
		// info is added when the hardware number is 7 or less, and extended monitoring when
		// firmware is above 130.
		protected IStatus run(IProgressMonitor monitor) {
			// After a disconnect the job stops without rescheduling, which ends polling until
			// connect runs again.
			if (!connected)
				return Status.OK_STATUS;
			// While other commands are pending, this round is put off by another second instead of
			// queuing behind them.
			if (!transportJob.isEmpty()) {
				if (connected)
					schedule(1000);
				return Status.OK_STATUS;
			}
			requestVehicleId();
			requestMonitoring();
			if (bootloaderVersion.getHardware() <= 7)
			{
				requestArchiveInfo();
			}
			requestUniversalMonitoring();
			
			if (monitoringData.getFirmwareVersion().getFirmwareVersion() > 130) {
				requestExtendedMonitoring();
			}
			
			requestCanInfo();
			return new Status(Status.OK, "ru.evvalix.configurator.terminal.workflow", "");
		}
	};

}
