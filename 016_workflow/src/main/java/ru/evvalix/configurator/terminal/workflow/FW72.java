package ru.evvalix.configurator.terminal.workflow;

import java.util.Date;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;

import ru.evvalix.configurator.terminal.core.CommandErrorCode;
import ru.evvalix.configurator.terminal.core.FirmwareRegistry;
import ru.evvalix.configurator.terminal.core.ICommandData;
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
import ru.evvalix.configurator.terminal.workflow.configs.Gen2TerminalUtils;
import ru.evvalix.configurator.terminal.workflow.data.DataArchiveInfo;
import ru.evvalix.configurator.terminal.workflow.data.DataReadUniversalMonitoring;
import ru.evvalix.configurator.terminal.workflow.data.DataRunDiagnostics;
import ru.evvalix.configurator.terminal.workflow.data.Reboot;
import ru.evvalix.configurator.terminal.workflow.data.generation2.ExtDataReadConfiguration;
import ru.evvalix.configurator.terminal.workflow.data.generation2.ExtDataSaveConfiguration;
import ru.evvalix.configurator.terminal.workflow.data.generation2.ExtMonitoring;
import ru.evvalix.configurator.terminal.workflow.data.generation2.RTCRead;
import ru.evvalix.configurator.terminal.workflow.data.generation2.RTCWrite;
import ru.evvalix.configurator.terminal.workflow.data.generation2.RfidKeysReadCommand;
import ru.evvalix.configurator.terminal.workflow.data.generation2.RfidKeysWriteCommand;
import ru.evvalix.configurator.terminal.workflow.monitoringdata.CanMonitorData;
import ru.evvalix.configurator.terminal.workflow.monitoringdata.Monitoring;
import ru.evvalix.configurator.terminal.workflow.monitors.ExtStnMonitor;
import ru.evvalix.configurator.terminal.workflow.monitors.MonitoringData;
import ru.evvalix.configurator.terminal.workflow.preferences.DriverIdentification;
import ru.evvalix.configurator.terminal.workflow.universalcommand.PartsContainer;
import ru.evvalix.configurator.utils.Funcs;
import ru.evvalix.configurator.utils.LogLevel;
import ru.evvalix.configurator.utils.shared.TerminalGeneration;
import ru.evvalix.configurator.utils.shared.TerminalType;

/**
 * 
 * Расширение для общения со вторым поколением ST-N и различных флешбоксов. 
 */
public class FW72
	implements IFirmware, ITransportJobHandler {

	/** Переключатель сигналов. */
	private final SignalCatcher control;	
	/** 
	 * Данные, однократно получаемые при подключении к БЖД. Актуальные, 
	 * постоянно изменяющиеся данные получаются в ExtMonitoring и хранятся 
	 * в Monitoring.
	 */	
	private final DataRunDiagnostics diagnostics;
	
	private final Monitoring monitoring = new Monitoring();
	
	private final DataReadVehicleId vehicleIdCommand = new DataReadVehicleId();
	
	private final DataArchiveInfo archiveInfo;
	
	private final CanMonitorData canMonitor2;
	
	private final ExtStnMonitor extStnInfo;	
	
	/**
	 * Конфигурационные данные о физических и логических параметрах терминала и 
	 * их расположения в flash памяти вычислительного модуля. 
	 */
	private final ConfigRegistry configs;
	
	private Reboot rebootDevice;	
	/** Версия загрузчика. */	
	private DataBootloaderVersion bootloaderVersion;
	
	private DataFirmwareVersion firmwareVersion;
	/**
	 * Параметры, которые можно настраивать. 
	 */
	private PartsContainer preferences;
	/**
	 * Параметры универсального мнемокадра.
	 */
	private PartsContainer monitors;
	
	private PreferencesAdapter preferencesAdapter = null;
	
	private MonitoringAdapter monitoringAdapter = null;
	
	/** Принимает конфигурацию от терминала. */
	private ExtDataReadConfiguration configReader;	
	/** Отправляет данные в терминал. */	
	private ExtDataSaveConfiguration configWriter;
	
	private RTCRead rtcReader;
	
	private RTCWrite rtcWriter;
	/**
	 * Чтение "токенов" водителей. 
	 */
	private RfidKeysReadCommand rfidKeysReader;
	/**
	 * Запись "токенов" водителей. 
	 */
	private RfidKeysWriteCommand rfidKeysWriter;
	
	private MonitoringData monitoringData; 	
	
	private ExtMonitoring extMonitoring;
	
	/**
	 * Очередь команд для терминала второго поколения. 
	 */
	private ITransportJob transportJob;
	/**
	 * Текущая конфигурация БЖД.
	 */
	private IFirmwareConfig currentConfig;
	/**
	 * Инструменты для импорта/экспорта настроечных параметров и конфигурационных данных.
	 */
	private ImportExportAdapter importExportAdapter;
	
	private long vehicleId; 
	
	private boolean initializing = false;

	private boolean connected = false;
	
	private boolean hasExecutionError;
	
	private TerminalType terminalType = TerminalType.UNDEFINED;

	/**
	 * Объект, отвечающий за рассылку событий, генерируемых адаптерами от устройств
	 * второго поколения(ST-Nano, flashbox-у и т.п.).
	 */
	private final FirmwareAdaptersEventsBroadcaster adaptersEventsBroadcaster = 
		new FirmwareAdaptersEventsBroadcaster(this); 
	
	/**
	 * Создает экземпляр данного класса.
	 */
	public FW72() {
		control = BeanFactory.getBean(SignalCatcher.class, "SignalCatcher");
		diagnostics = new DataRunDiagnostics();
		archiveInfo = new DataArchiveInfo();
		canMonitor2 = new CanMonitorData();
		extStnInfo = new ExtStnMonitor();
		configs = new ConfigRegistry();
	}	
	
	/**
	 * Этот метод вызывается при подключении к устройству. Конфигурирует конкретное
	 * устройство(класс устройства), создает адаптеры и отсылает первоначальные запросы
	 * на считывание настроечных данных.
	 * <p>
	 * 
	 * @param transportJob транспортный объект для передачи команд
	 */
	public synchronized void connect(ITransportJob transportJob) {
		// The order matters. transportJob must be set before createAdapters, because
		// ImportExportAdapter receives it. setupCurrentConfig must run before createAdapters,
		// because that sets currentConfig and preferences. bootloaderVersion and firmwareVersion
		// must already be set, since the config lookup uses them and firmwareVersion is
		// dereferenced below.
		this.transportJob = transportJob;
		connected = true;
		setupCurrentConfig();
		createAdapters();
		// initializing is set before the first request, so the diagnostics reply at the end of the
		// sequence is recognised as completion of this connect.
		initializing = true;
		FirmwareEventsBroadcaster.getInstance()
			.fireInitialize(new FirmwareEvent(this));
		// The configuration read starts the chain in handleCommandSend. RFID keys are queued after
		// it, also at HIGH priority.
		requestConfiguration(); // сначала читаем конфигурацию
		if (Gen2TerminalUtils.hasAdvancedDriverIdentification(terminalType, firmwareVersion.getFirmwareVersion())) {
			requestRfidKeys();
		}
	}
	/**
	 * Помещает команду в очередь. 
	 * 
	 * @param data данные для команды
	 */
	private <T extends IStandartCommandData> void addCommand(T data) {
		// Commands are queued with this object as handler, so replies come back to
		// handleCommandSend and cancelAllCommands(this) can drop them.
		transportJob.addCommand(this, new StandartCommandImpl(data));
	}
	/**
	 * Помещает команду в очередь с определенным приоритетом. 
	 * 
	 * @param data данные для команды
	 * @param priority приоритет команды
	 */
	private <T extends IStandartCommandData> void addCommand(
			T data, CommandPriority priority) {
		
		transportJob.addCommand(this, new StandartCommandImpl(data, priority));
	}
	/**
	 * Запрашивает "токены" с терминала.
	 */
	private void requestRfidKeys() {
		addCommand(rfidKeysReader, CommandPriority.HIGH);
	}
	/**
	 * Сохраняет вычитанные до этого "токены" в БЖД.
	 */
	private void saveRfidKeys() {
		addCommand(rfidKeysWriter, CommandPriority.HIGH);
	}
	/**
	 * Создает адаптеры.
	 */
	private void createAdapters() {
		monitoringData = createMonitoringData();
		monitoringAdapter = new MonitoringAdapter(currentConfig, monitoringData, preferences);
		// The adapters and commands share one preferences container. Reads fill it and writes send
		// from it.
		extMonitoring = new ExtMonitoring(monitoringData, preferences);
		preferencesAdapter = 
			new PreferencesAdapter(this, preferences, monitoringData, currentConfig);
		importExportAdapter = 
			new ImportExportAdapter(
					2, this, currentConfig, preferences,
					monitoringData, transportJob, false);
		configReader = new ExtDataReadConfiguration(preferences, null);
		configWriter  = new ExtDataSaveConfiguration(preferences, null);
		rtcReader = new RTCRead();
		rtcWriter = new RTCWrite();
		rfidKeysReader = new RfidKeysReadCommand(preferences);
		rfidKeysWriter = new RfidKeysWriteCommand(preferences);
		rebootDevice = new Reboot(preferences);
	}
	/**
     * Создает модель объектов, получаемых от БЖД.
     * 
     * @return модель объектов
     */
    private MonitoringData createMonitoringData() {
    	MonitoringData monitoringData = new MonitoringData();
    	monitoringData.setMonitoring(monitoring);
		monitoringData.setBootloaderVersion(bootloaderVersion);
		monitoringData.setFirmwareVersion(firmwareVersion);
		monitoringData.setDiagnostics(diagnostics);
		monitoringData.setUniversalMonitoring(monitors);
		monitoringData.setArchiveInfo(archiveInfo);
		monitoringData.setCanMonitor2(canMonitor2);
		monitoringData.setExtData(extStnInfo);
		
		return monitoringData;
    }
    /**
     * Рассылает событие об отключении терминала. Устанавливается статус
     * disconnected для этого объекта.
     */
	public synchronized void disconnect() {
		// Only the flag is changed and the event fired. Queued commands are left; the polling job
		// stops at its next run.
		connected = false;
		// возвестим об отключении
		FirmwareEventsBroadcaster.getInstance().
			fireTerminate(new FirmwareEvent(this));
	}
	/**
     * Возвращает адаптер для определенного элемента.
     * 
     * @param c класс, под которого нужно создать адаптер
     * @return адаптер для заданного класса или null, если для заданного
     * 			класса к данному объекту адаптер не может быть 
     * 			привязан.
     */
	public Object getAdapter(@SuppressWarnings("rawtypes") Class c) {
		// The monitoring, preferences and import/export adapters are shared instances and stay
		// null until connect. The status line and actions adapters are built anew on each call.
		if (IMonitoringAdapter.class.equals(c)) {
			return monitoringAdapter;
		}
		if (IPreferencesAdapter.class.equals(c)) {
			return preferencesAdapter;
		}
		if (IStatusLineAdapter.class.equals(c)) {
			return new StatusLineAdapter(bootloaderVersion, preferences);
		}
		if (IActionsAdapter.class.equals(c)) {
			// A new MonitoringData is built here; it shares the same monitoring, diagnostics and
			// version objects with the one held by the adapters.
			return new ActionsAdapter(currentConfig, createMonitoringData(), 
					preferences, importExportAdapter, preferencesAdapter);
		}
		if (IImportExportAdapter.class.equals(c)) {
			return importExportAdapter;
		}
		return null;
	}
	@Override
	public FirmwareAdaptersEventsBroadcaster getAdaptersEventsBroadcaster() {
		return adaptersEventsBroadcaster;
	}
	/**
	 * Возвращает версию загрузчика.
	 * 
	 * @return версия загрузчика.
	 */
	@Override
	public DataBootloaderVersion getBootloaderVersion() {
		return bootloaderVersion;
	}
	
	public DataFirmwareVersion getFirmwareVersion() {
		return firmwareVersion;
	}
	/**
	 * Возвращает объект транспорта.
	 * 
	 * @return объект транспорта
	 */
	@Override
	public ITransportJob getTransport() {
		return transportJob;
	}
	@SuppressWarnings("rawtypes")
	public void handleCommandSend(ICommandData data) {
		// Ошибка чтения ключей RFID не прерывает работу.
		if (data.getError() == CommandErrorCode.ERROR_SUCCESS || RfidKeysReadCommand.class.equals(data.getClass())) {
			setHasExecutionError(false);
			Class c = data.getClass();
			// The vehicle id must match the one given through setVehicleId before connecting. On a
			// mismatch all queued commands for this handler are dropped and the device is
			// disconnected, and no further polling is scheduled.
			if (c.equals(vehicleIdCommand.getClass()) && vehicleId != vehicleIdCommand.getData()) {
				Funcs.SystemOut(this, LogLevel.WARNING, 
						"Initial vehicle id does not equals to readed vehicleId: initial = " +
						vehicleId + " readed = " + vehicleIdCommand.getData());
				transportJob.cancelAllCommands(this);
				disconnect();
				return;
			}
			
			if (c.equals(configWriter.getClass())) {
				// After a successful write, the configuration is read back, which runs the RTC and
				// diagnostics steps again.
				preferencesAdapter.preferencesSaved(true, "after configWriter");
				rebootDevice();
				return;
			} 
			else if (c.equals(rfidKeysWriter.getClass())) {
				DriverIdentification part = preferences.getPart(DriverIdentification.class);
				// Clearing the flag stops saveSettings from resending unchanged keys.
				part.setKeysChanged(false);
				return;
			}
			else if (c.equals(rebootDevice.getClass())) {
				// A completed reboot command is followed by a fresh configuration read.
				requestConfiguration();
				return;
			} else if (c.equals(configReader.getClass())) {
				requestRTC();
				return;
			} else if (c.equals(rtcWriter.getClass())) {	
				requestRTC();
				return;
			} else if (c.equals(rtcReader.getClass())) {
				// Date.getYear() counts from 1900, so the device year is shifted the same way
				// before comparing. For example, a device year of 1900 + 124 gives 124, which is
				// then compared with getYear(). Only the year is checked; a wrong day or hour
				// within the right year is left as is.
				Date date = new Date(System.currentTimeMillis());
				int currentYear = date.getYear();
				int year = rtcReader.getYear() - 1900;
				if (year != currentYear) {
					Funcs.SystemOut(this, "Time in device:" 
							+ rtcReader.getCurrentRTC() + "  - is fail! It will be resetting to local.");
					// Год в устройстве не совпадает с текущим, синхронизируем с временем ПК
					setRTC();
				} else {
					requestDiagnostics();
				}
				return;
			}  else if (c.equals(diagnostics.getClass()) && initializing) {
					initializing = false;
					importExportAdapter.activate();
					FirmwareEvent event = new FirmwareEvent(this);
					event.setType(FirmwareEventType.INIT_COMPLETE);
					FirmwareEventsBroadcaster.getInstance().fireOccured(event);
					// An exception from initComplete is printed and swallowed, so polling is still
					// scheduled and the event already fired stands.
					try {
						Funcs.SystemOut(this, "INITCOMPLETE");
						preferencesAdapter.initComplete();
					} catch (Exception e) {
						e.printStackTrace();
					}
					// используем специальную джобу, так как иначе, если очередь пуста,
					// все будет стоять
					requestMonitoringJob.schedule(1000);
					Funcs.SystemOut(this, "" + data);
			}
			// Polling restarts only when nothing else is queued. This keeps HIGH-priority work
			// from interleaving with a fresh poll started by this handler. The job itself waits
			// for the queue to drain, since another handler's command may take the last reply;
			// each reply puts it off to 1000 ms after the last.
			requestMonitoringJob.wakeUp(1000);
			requestMonitoringJob.schedule(1000);
		}
		 else {
			 // Any other error ends the session: the flag is raised for isHasExecutionError,
			 // pending commands are dropped and the terminate event is fired once, because
			 // connected guards it. The transport is then rescheduled.
			 setHasExecutionError(true);
			 // отменяем все приходящие комманды
			 transportJob.cancelAllCommands(this);
			 if (connected) { // если был connected
				 disconnect();
			 }
			 transportJob.scheduleIt();
		 }
		 
	 }
	/**
	 * Если терминал второй генерации и для него есть конфигурация,
	 * то возвращает true, в противном случае false.
	 * 
	 * @param type тип конфигурации. 
	 * @return true - firmware для данного типа конфигурации является окоонечным, в противном
	 *         случае false
	 */
	public boolean isAcceptableDevice(TerminalType type) {
		// Both conditions are needed: a second-generation type and a configurer registered for it.
		if (type.getGeneration() == TerminalGeneration.GEN_2) {
			if (configs.findConfigurer(type) != null) {
				return true;
			}
		}
		return false;
	}	
	/**
	 * Вызывается при обнаружении устройства.
	 * 
	 * @param bootloader версия загрузчика
	 * @param firmware версия БЖД
	 * @return true - текущая версия БЖД является окоонечной, в противном
	 *         случае false
	 */
	public boolean isAcceptableDevice(DataBootloaderVersion bootloader, DataFirmwareVersion firmware) {
		// The bootloader must mark the device as second generation, and a configurer must exist
		// for this bootloader and firmware pair.
		if (FirmwareRegistry.isSecondGeneration(bootloader)) {
			if (configs.findConfigurer(bootloader, firmware) != null) {
				return true;
			}
		}
		return false;
	}	
	/**
     * Версия для STN флешбоксов поддерживает подключение/отключение
     * по USB интерфейсу.
     * 
     * @return всегда true
     */
	@Override
	public boolean isUsbHardware() {
		return true;
	}	
	/**
	 * Пустая заглушка.
	 */
	public void reboot() {
	}
	
	/**
	 * This only re-reads the configuration; it queues no Reboot command.
	 */
	private void rebootDevice() {
		// запрос конфигурации терминала
		requestConfiguration();
	}
	/**
	 * Направляет запрос на получение конфигурации БЖД.
	 */
	private void requestConfiguration() {	
		addCommand(configReader, CommandPriority.HIGH);
	}
	/**
 	 * Отправляет запрос на получение диагностических параметров БЖД.
 	 */
 	private void requestDiagnostics() {	
		addCommand(diagnostics, CommandPriority.HIGH);
	}
	/**
	 * Запрос времени.
	 */
	private void requestRTC() {
		addCommand(rtcReader, CommandPriority.HIGH);
	}
	/**
	 * Отправляет команду записи времени в терминал.
	 */
	private void setRTC() {
		addCommand(rtcWriter, CommandPriority.HIGH);
	}
	/**
 	 * Отправляет запрос на получение мониторинговых параметров БЖД.
 	 */
 	private void requestMonitoring() {	
		addCommand(extMonitoring, CommandPriority.LOWEST);
	}
 	/** 
 	 * Посылает команду на получение VehicleId.
 	 */
 	private void requestVehicleId() {
 		addCommand(vehicleIdCommand, CommandPriority.LOWEST);
 	}
 	/**
	 * Отправляет конфигурацию в терминал.
	 */
	private void saveConfiguration() {
		addCommand(configWriter, CommandPriority.HIGH);
	}
	/**
	 * Проверяет пароль и сохраняет настройки в терминал.
	 */
	public int saveSettings() {
		return saveSettings(true);
	}
	
	@Override
	public int saveSettings(boolean saveIfOk) {
		// 0 means the password was accepted: changed RFID keys are queued first, then the
		// configuration, both at HIGH priority. 1 reports success without writing. Any other value
		// is returned to the caller with no action.
		int checkOK = preferencesAdapter.checkPassword();

		if (checkOK == 0) {
			if (Gen2TerminalUtils.hasAdvancedDriverIdentification(terminalType, firmwareVersion.getFirmwareVersion())) {
				DriverIdentification part = preferences.getPart(DriverIdentification.class);
				if (isRfidKeysChanged(part)) {
					saveRfidKeys();
				}
			}

			saveConfiguration();
		} else if (checkOK == 1) {
			setSaveOk(true);
		}

		return checkOK;
	}

	private static boolean isRfidKeysChanged(DriverIdentification part) {
		// A missing DriverIdentification part counts as unchanged.
		return part != null && part.isKeysChanged();
	}
	/**
	 * Устанавливает версию загрузчика.
	 * 
	 * @param bootloaderVersion версия загрузчика 
	 */
	public void setBootloaderVersion(DataBootloaderVersion bootloaderVersion) {
		this.bootloaderVersion = bootloaderVersion;
	}
	
	public void setFirmwareVersion(DataFirmwareVersion firmwareVersion) {
		this.firmwareVersion = firmwareVersion;
	}
	
	@Override
	public void setSaveOk(boolean done) {
		preferencesAdapter.preferencesSaved(done, "setSaveOk");
	}
	
	private void setupCurrentConfig() {
		// The configurer must exist for the stored versions; currentConfig is dereferenced right
		// away.
		currentConfig = configs.findConfigurer(bootloaderVersion, firmwareVersion);
		control.setGeneration(currentConfig.getTerminalGeneration());
		Funcs.SystemOut(this, LogLevel.INFO, "Firmware config class: " + currentConfig.getClass().getSimpleName());
		preferences = currentConfig.getAvailablePreferences();
		monitors = currentConfig.getAvailableUniversalMonitors();
		if (monitors != null) {
			// The object is created only for its constructor's effect on monitors and is not kept.
			new DataReadUniversalMonitoring(monitors);
		}
	}
	/**
	 * Устанавливает прочитанное значение vehicleId.
	 * 
	 * @param vehicleId прочитанное значение vehicleId.
	 */
	public void setVehicleId(long vehicleId) {
		this.vehicleId = vehicleId;
	}
	@Override
	public boolean isHasExecutionError() {
		return hasExecutionError;
	}
	
	public void setHasExecutionError(boolean hasExecutionError) {
		this.hasExecutionError = hasExecutionError;
	}
	
	public TerminalType getTerminalType() {
		return terminalType;
	}
	
	public void setTerminalType(TerminalType terminalType) {
		this.terminalType = terminalType;
	}
	// Для MonitoringAdapter
	private final Job requestMonitoringJob = new Job("RequestMonitoringJob") {
	protected IStatus run(IProgressMonitor monitor) {
		if (!connected)
			return Status.OK_STATUS;
		if (!transportJob.isEmpty()) {
			if (connected)
				schedule(1000);
			return Status.OK_STATUS;
		}
		requestVehicleId();
		requestMonitoring();
		return new Status(IStatus.OK, "ru.evvalix.configurator.terminal.workflow", "");
	}
};
}
