/*
 * Drives the connection to a terminal: on activation it reads settings, opens a serial port or
 * schedules a USB transport, and queues a bootloader-version request. Each finished command comes
 * back through handleCommandSend, which chains the next request (manufacturer id, vehicle id, then
 * firmware version once DeviceIdValidator accepts both ids) and finally picks and connects an
 * IFirmware from the registry. A failed command restarts the chain from the bootloader request
 * after a delay, and five timeout or CRC failures without a success between them reopen a serial
 * port. Firmware termination clears the current firmware and restarts polling, and a FAS
 * preference-change event stops and restarts the whole core. Status text goes out as
 * TransportEvent objects through FirmwareEventsBroadcaster.
 */
package ru.evvalix.configurator.terminal.core;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.window.Window;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.progress.UIJob;

import ru.evvalix.comm.SerialPortWrapper;
import ru.evvalix.comm.shared.ComPortException;
import ru.evvalix.comm.shared.NoSuchPortException;
import ru.evvalix.comm.shared.PortInUseException;
import ru.evvalix.configurator.help.HelpView;
import ru.evvalix.configurator.terminal.ConnectionStatusLine;
import ru.evvalix.configurator.terminal.core.commands.StandartCommandImpl;
import ru.evvalix.configurator.terminal.core.data.DataBootloaderVersion;
import ru.evvalix.configurator.terminal.core.data.DataFirmwareVersion;
import ru.evvalix.configurator.terminal.core.data.DataReadManufacturerId;
import ru.evvalix.configurator.terminal.core.data.DataReadVehicleId;
import ru.evvalix.configurator.terminal.shared.BeanFactory;
import ru.evvalix.configurator.terminal.shared.FirmwareEventsBroadcaster;
import ru.evvalix.configurator.terminal.shared.IFirmware;
import ru.evvalix.configurator.terminal.shared.IFirmwareEvent;
import ru.evvalix.configurator.terminal.shared.IFirmwareListener;
import ru.evvalix.configurator.terminal.shared.TransportEvent;
import ru.evvalix.configurator.utils.Funcs;
import ru.evvalix.configurator.utils.LogLevel;
import ru.evvalix.configurator.utils.shared.I18n;
import ru.evvalix.configurator.utils.shared.RuntimeEvent;
import ru.evvalix.configurator.utils.shared.RuntimeEventListener;
import ru.evvalix.configurator.utils.shared.TerminalType;
import ru.evvalix.configurator.utils.shared.store.PreferenceStore;

/**
 * Ядро.
 * <p>
 * Класс работы со всем приложением на физическом уровне. Создает и настраивает все необходимые компоненты для работы и
 * запускает их. Приложением является реализация интерфейса IFirmware.Входной точкой в приложение после активации
 * является хендлер handleCommandSend().
 *
 */
public class Core implements ITransportJobHandler, IFirmwareListener, RuntimeEventListener {
    /** Сообщение об отсутствии COM порта */
    private final static String COM_FAIL = I18n.getMessageForKey("Core.COMportFail");
    /** Сообщение об ошибке открытия COM порта */
    private final static String COM_CHCK = I18n.getMessageForKey("Core.COMportChck");
    /** Сообщение об ошибке открытия COM порта */
    private final static String COM_BUZY = I18n.getMessageForKey("Core.COMportInuse");
    /** Сообщение об ошибке открытия COM порта */
    private final static String COM_UNSUPP = I18n.getMessageForKey("Core.COMportUnsupp");
    /** Сообщение о сбое работы порта */
    private final static String PORT_FAIL = I18n.getMessageForKey("Core.PortFail");
    /** FAS protocol FTC error message template */
    private final static String MESSAGE = I18n.getMessageForKey("Core.Message");
    /** FAS protocol FTC preference page */
    private final static String FASFTC = I18n.getMessageForKey("Core.FASFTC");
    /** error */
    private final static String ERROR = I18n.getMessageForKey("Common.Error");
    /** Сообщение о крц */
    private final static String CRC = I18n.getMessageForKey("Core.CRC");
	/** Сообщение об отсутствии подключения */
    private final static String NOT_CONNECTED = I18n.getMessageForKey("Core.Notconnected");
	/** Сообщение о подключении */
    private final static String CONNECTED = I18n.getMessageForKey("Core.Connected");
    /** Хинт для FAS Protocol FTC */
    private final static String HELP_HINT = I18n.getMessageForKey("FASHelpView.Fkeys.0")
                                                + I18n.getMessageForKey("FASHelpView.Fkeys.1");

    /** Команда получения версии загрузчика */
    private final DataBootloaderVersion bootloaderVersion = new DataBootloaderVersion();
    /** Команда получения версии основного ПО устройства */
    private final DataFirmwareVersion firmwareVersion = new DataFirmwareVersion();
    /** Команда получения идентификатора устройства */
    private final DataReadManufacturerId manufacturerId = new DataReadManufacturerId();
    /**
     * Holds the vehicle id reply; together with manufacturerId it decides whether the device is
     * valid, and its data goes into the invalid-id message and to the chosen firmware.
     */
    private final DataReadVehicleId vehicleId = new DataReadVehicleId();

    /**
     * Блокировка
     */
    private final Object lock = new Object();

    /** Слушаемый порт */
    private SerialPortWrapper port = BeanFactory.getBean(SerialPortWrapper.class, "ComPort");
    /** Конфиг */
    private ICoreConfig config;
    /** Активно ли ядро */
    private boolean active = false;

    /** Com порт */
    private String portName;
    /** текущая скорость */
    private int portSpeed;
    /** Текущий транспорт */
    private ITransportJob currentTransport;
    /** Блокировка отсылки дубликатов сообщений об ошибке */
    private boolean invalidDeviceIdMessageShowed = false;

    /** Текущий репозиторий */
    private FirmwareRegistry firmwareRegistry;

    /** Текущее ПО терминала */
    private IFirmware currentFirmware;

    /** Порт */
    private SerialPortWrapper comPort;

    /** Счётчик таймаутов */
    private int timeoutCounter = 0;

    /** Статус бар состояния соединения */
    private final ConnectionStatusLine statusLine = new ConnectionStatusLine();

    /**
     * Конструктор.
     */
    public Core() {
        // The config supplies the port name and transport each time initConfig runs during
        // activation.
        config = BeanFactory.getBean(ICoreConfig.class, "CoreConfig");

        firmwareRegistry = BeanFactory.getBean(FirmwareRegistry.class, "FirmwareRegistry");
        // Registers this core with the broadcaster, so firmware events published there can reach
        // initialize, eventOccured and terminate below.
        FirmwareEventsBroadcaster.getInstance().addListener(this);
    }

    /**
	 * Запустить/Остановить ядро и все дочерние компоненты.
	 * <p>
	 * Основной метод класса. Открывает порт и запускает в работу ядро
	 *
	 * @param isActive если true – запускает все дочерние компоненты, если false – останавливает работу всех дочерних
	 *                 компонентов.
	 */
    public boolean setActive(boolean isActive) {
        // If an exception is thrown, the active flag keeps its old value, the error is reported
        // through processErrorActivating and false is returned.
        try {
            if (!isActive) {
                deactivate();
            } else {
                activate();
            }
            active = isActive;
        } catch (Exception e) {
            processErrorActivating(e);
            return false;
        }
        return true;
    }

    /**
	 * Активировать ядро.
	 */
    private void activate() throws Exception {

        /* set help hints */
        try {
            // The help hint has its own try block, so a missing view or a view of another type
            // cannot stop activation.
            HelpView v = (HelpView) Funcs.getViewById("ru.evvalix.monitor.help.view");

            if (v != null) {
                v.setHintBar(HELP_HINT);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The listener is added before the port is opened, so a preference change can still reach
        // onRuntimeEventOccured if activation later fails; deactivate removes it again.
        PreferenceStore.getInstance().addRuntimeEventListener(this);

        PreferenceStore.savePropertyToStore("last.perspective", "ru.evvalix.monitor.perspectives.fasftc");
        Funcs.SystemOut(this, "Terminal activated");
        statusLine.setRegistratorInfo(I18n.getMessageForKey("ConnectionStatusLine.Noequipment"));
        // Activation and deactivation both hold lock, so the two sequences never interleave when
        // called from different threads.
        synchronized (lock) {

            Funcs.SystemOut(this, "Activating core...");

            // initConfig replaces currentTransport and portName with the config's values before
            // the transport type is tested below.
            initConfig();
            timeoutCounter = 0;
            // инициализация транспортного уровня
            if (currentTransport instanceof TransportJobSerial) {
                // openPort returns the port field itself, so the null test below sees its result;
                // null means the open loop gave up, and the thrown Exception is reported by
                // setActive.
                comPort = openPort();
                if (port == null) {
                    throw new Exception("Com port fail");
                }
                ((TransportJobSerial) currentTransport).setPort(comPort);
            } else {
                ((TransportJobUsb) currentTransport).scheduleIt();
            }
            // Queues the first request of the identification chain; its reply arrives in
            // handleCommandSend.
            requestBootloaderVersion();  // поехали
            Funcs.SystemOut(this, "Core activated!");


        }

    }

    /**
	 * Деактивировать ядро.
	 */
    private void deactivate() throws Exception {
        // Disconnects the firmware first, then cancels this core's queued commands and stops the
        // transport.
        synchronized (lock) {
            Funcs.SystemOut(this, "Deactivating core...");
            if (currentFirmware != null) {
                currentFirmware.disconnect();
            }
            try {
                // A null currentTransport, as before any initConfig has run, throws
                // NullPointerException here; it is only printed, so deactivation still finishes
                // and the listener is removed.
                currentTransport.cancelAllCommands(this);
                currentTransport.stop();
                if (currentTransport instanceof TransportJobSerial) {
                    ((TransportJobSerial) currentTransport).stop();
                } else {
                    ((TransportJobUsb) currentTransport).stop();
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
            }

            Funcs.SystemOut(this, "Core deactivated!");

            active = false;
            // Removing the listener pairs with its addition in activate, so preference changes are
            // not handled while the core is stopped.
            PreferenceStore.getInstance().removeRuntimeEventListener(this);

        }
    }

    /**
	 * Инициализация конфига
	 */
    private void initConfig() {
        try {
            // readStore refreshes the config from the preference store before its values are
            // copied; on an exception the fields keep their previous values.
            config.readStore();
            portName = config.getPort();
            // The speed is fixed at 115200 here; config.getSpeed is not consulted.
            portSpeed = 115200;
            currentTransport = config.getTransport();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
	 * Перегрузить порт
	 */
    private void reset() {
        // Only a serial transport is reopened; for any other transport nothing happens, so
        // timeoutCounter is not cleared and keeps counting past 5.
        if (currentTransport instanceof TransportJobSerial) {
            try {
                ((TransportJobSerial) currentTransport).stop();
                // After the pause the config is re-read, the port reopened and handed to the
                // transport, and the chain restarts from the bootloader request.
                Funcs.sleep(2000);
                initConfig();
                comPort = openPort();
                ((TransportJobSerial) currentTransport).setPort(comPort);
                requestBootloaderVersion();
                timeoutCounter = 0;
            } catch (ComPortException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Обработка ошибки активации ядра.
     * <p>
     * В зависимости от ошибки, показывает ошибку в диалоговом окне.
     *
     * @param e исключение
     */
    protected void processErrorActivating(Exception e) {
        Funcs.SystemOut(this, LogLevel.ERROR, "Error while activating Core: " + e);
		// Every activation failure first broadcasts COM_FAIL as the connection status, whatever
		// the cause.
		fireConnectionStatusEvent(COM_FAIL);
		// The specific cases are tested before the general ComPortException one: only a missing
		// port also opens the preferences dialog, and an exception matching none of the cases is
		// only printed.
		if (e instanceof NoSuchPortException) {
            showErrorDialog("NoSuchPortException: " + COM_CHCK);
            // Accepting the dialog calls setActive(true) again, so a port that is still missing
            // brings back the error and the dialog until the user cancels.
            showPreferencesPage();
        } else if (e instanceof PortInUseException) {
            showErrorDialog("PortInUseException: " + COM_BUZY);
        } else if (isUnsupportedCommOperation(e)) {
            showErrorDialog("UnsupportedCommOperation: " + COM_UNSUPP);
		} else if (e instanceof ComPortException) {
			showErrorDialog("ComPortException: " + e.getMessage());
        } else {
            e.printStackTrace();
        }
    }

    /**
	 * Определить, является ли исключение ошибкой операции.
     *
     * @param e исключение
     * @return true если UnsupportedCommOperationException
     */
    private boolean isUnsupportedCommOperation(Exception e) {
        // The cause is matched by the text of its canonical class name, so any class whose name
        // contains UnsupportedCommOperationException counts; a null cause gives false.
        if (e.getCause() != null &&
                e.getCause().getClass().getCanonicalName().contains("UnsupportedCommOperationException")) {
            return true;
        } else {
            return false;
        }
    }

	/**
	 * Отобразить диалог с ошибкой.
	 *
	 * @param message сообщение об ошибке
	 */
    private void showErrorDialog(final String message) {
        // The dialog is opened inside a UIJob, so this method can be called from any thread while
        // the SWT dialog itself runs on the UI thread.
        new UIJob(PlatformUI.getWorkbench().getDisplay(), "Error info") {

            @Override
            @SuppressWarnings("synthetic-access")
            public IStatus runInUIThread(IProgressMonitor monitor) {
                MessageDialog.openError(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(), ERROR,
                        message);
                return Status.OK_STATUS;
            }
        }.schedule();
    }

    /**
	 * Открывает страницу свойств основного окна.
     */
    private void showPreferencesPage() {
        final CustomPreferencesDialog preferencesDialog =
                new CustomPreferencesDialog(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(), PlatformUI
                                                    .getWorkbench().getPreferenceManager());
        // FASFTC names the node selected in the dialog; confirming with OK tries activation again,
        // which may report a new error.
        preferencesDialog.setSelectedNode(FASFTC);
        preferencesDialog.getShell().setSize(680, 300);
        int result = preferencesDialog.open();
        if (result == Window.OK) {
            setActive(true);
        }
    }

    /**
	 * Открыть порт.
	 */

    private SerialPortWrapper openPort() throws ComPortException {

        // The field is set to null after a failed open, so a fresh port object is fetched from
        // BeanFactory before the next attempt.
        if (port == null) {
            port = BeanFactory.getBean(SerialPortWrapper.class, "ComPort");
        }
        try {
            int pErr;
			int n=0;
            Funcs.SystemOut(this, "Try to open " + portName + "/" + portSpeed);
            // The open is retried until it returns 0 or 99. A result of 3 gives up at once; each
            // result of 1 is counted, and when the count passes 50 the loop gives up, so fifty
            // such results are retried and the fifty-first ends it. Any other nonzero result is
            // retried without limit, and giving up leaves null as the method's result.
            while ((pErr = port.openPort(portName, portSpeed, true)) != 0 && pErr != 99) {
                if (pErr == 3) {
                    port = null;
                    break;
                } else if (pErr == 1) {
                    if (++n > 50) {
                        port = null;
                        break;
                    }
                }
                // Before each retry the port is closed and Funcs.wait pauses for 50, so every
                // attempt starts from a closed port.
                port.closePort();
                Funcs.wait(this, 50);

            }

        } catch (Exception e) {
            // Exceptions are printed, not rethrown; the caller gets whatever port holds at that
            // moment, possibly null.
            e.printStackTrace();
        }

        return port;
    }

    /**
     * Read by handleCommandSend and requestBootLoaderJob so that replies and scheduled polls
     * arriving after deactivation are dropped.
     */
    public boolean isActive() {
        return active;
    }

	/**
	 * Обработчик выходной очереди команд.
	 * <p>
	 * Обработчик, который регистрируется в транспортном объекте. Во время запуска ядра, здесь стартует чтение данных с
	 * порта. Дальнейший поток исполнения происходит согласно этому методу.
     */
    @Override
    public void handleCommandSend(ICommandData commandData) {

        if (!isActive()) {
            return;
        }

        // An I/O error stops the core entirely and schedules no retry, so the core stays inactive
        // until activated again.
        if (commandData.getError() == CommandErrorCode.ERROR_IO) {
            showErrorDialog(PORT_FAIL);
            setActive(false);
            return;
        }

        // Timeouts and CRC errors are counted, and the reset fires only when the count equals
        // exactly 5; a serial reset sets it back to 0, and so does any successful reply.
        if (commandData.getError() == CommandErrorCode.ERROR_TIMEOUT ||
                commandData.getError() == CommandErrorCode.ERROR_CRC) {
            try {
                timeoutCounter++;
                if (timeoutCounter == 5) {
                    reset();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Any failure reports a status, lets the invalid-id dialog show again, and restarts the
        // chain with a bootloader request 1000 ms later.
        if (commandData.getError() != CommandErrorCode.ERROR_SUCCESS) {
            invalidDeviceIdMessageShowed = false;
            informAboutProtocolError(commandData.getError());
            requestBootLoaderJob.schedule(1000);
            return;
        }
        // Reaching here means the command succeeded, so the consecutive failure count starts over.
        timeoutCounter = 0;
        // получение версии бутлоадера после включения терминала
        if (commandData instanceof DataBootloaderVersion) {
            // Each successful reply queues the next request: the bootloader version leads to the
            // manufacturer id, which leads to the vehicle id.
            requestManufacturerId();
        }

        if (commandData instanceof DataReadManufacturerId) {
            requestVehicleId();
        }

        // Validity is judged from the manufacturerId and vehicleId fields rather than from
        // commandData, so the check relies on the replies having been stored in those shared
        // objects.
        if (commandData instanceof DataReadVehicleId && DeviceIdValidator.isValidId(manufacturerId, vehicleId)) {
            requestFirmwareVersion();
        }
        if ((commandData instanceof DataReadVehicleId && !DeviceIdValidator.isValidId(manufacturerId, vehicleId))) {
            // The dialog appears at most once until a failed command clears the flag, and polling
            // restarts at once with no delay.
            showInvalidDeviceIdMessage();
            requestBootLoaderJob.schedule();
        }

        // Firmware is chosen only while none is set; later firmware-version replies are ignored,
        // and terminate clears the field to allow a new choice.
        if (commandData instanceof DataFirmwareVersion && currentFirmware == null) {
            activateFirmware(DeviceIdValidator.getTerminalType(manufacturerId));
        }

    }

    /**
	 * Отобразить в диалоге, что терминал неизвестного типа.
     */
    private void showInvalidDeviceIdMessage() {
        if (!invalidDeviceIdMessageShowed) {
            // Example: manufacturer id data of 255 is shown as ff in the MESSAGE template,
            // followed by the vehicle id data.
            showErrorDialog(String.format(MESSAGE, Long.toHexString(manufacturerId.getData()), vehicleId.getData()));
        }
        invalidDeviceIdMessageShowed = true;
    }

    /**
	 * Проинформировать о неудачном ответе от терминала.
	 *
	 * @param errorCode код ошибки.
     */
    private void informAboutProtocolError(CommandErrorCode errorCode) {
        Funcs.trashConsoleOut(this, "Last command failed with " + errorCode);

        // A CRC failure gets its own status text; every other error code, timeouts included, is
        // shown as not connected.
        if (errorCode == CommandErrorCode.ERROR_CRC) {
			fireConnectionStatusEvent(CRC);
        } else {
			fireConnectionStatusEvent(NOT_CONNECTED);
        }
    }

    /**
     * Запросить версию бутлоадера.
     */
    private void requestBootloaderVersion() {
        // Only this request checks for a null transport, because it is called from activate, reset
        // and the delayed job; the other requests are sent only from handleCommandSend.
        if (currentTransport == null) {
            return;
        }
        // The same bootloaderVersion object is wrapped in a new command on every poll, so one
        // instance serves all attempts.
        currentTransport.addCommand(this, new StandartCommandImpl<>(bootloaderVersion));
    }

    /**
	 * Запросить идентификатор терминала.
     */
    private void requestManufacturerId() {
        currentTransport.addCommand(this, new StandartCommandImpl<>(manufacturerId));
    }

    /**
	 * Запросить идентификатор ТС.
     */
    private void requestVehicleId() {
        currentTransport.addCommand(this, new StandartCommandImpl<>(vehicleId));
    }

    /**
     * Запросить версию.
     */
    private void requestFirmwareVersion() {
        currentTransport.addCommand(this, new StandartCommandImpl<>(firmwareVersion));
    }

    /**
	 * Активировать ПО терминала.
	 *
	 * @param TerminalType тип терминала
     */
    private void activateFirmware(TerminalType TerminalType) {
        Funcs.SystemOut(this, LogLevel.INFO, bootloaderVersion + "\n" + firmwareVersion
                + "\nActivating firmware for " + TerminalType + " .... ");

        // The parameter named TerminalType hides the enum type, so the constant is reached by its
        // full name. For a known type the registry is searched by type, then by bootloader and
        // firmware versions; for UNDEFINED no search is made and currentFirmware stays null.
        if (TerminalType != ru.evvalix.configurator.utils.shared.TerminalType.UNDEFINED) {

        currentFirmware = firmwareRegistry.findFirmware(TerminalType);

        if (currentFirmware == null) {
            currentFirmware = firmwareRegistry.findFirmware(bootloaderVersion, firmwareVersion);
        }

    }

        // With no match the method returns without connecting, and no further request is queued
        // from here.
        if (currentFirmware == null) {
            return;
        }
        // The identification data gathered by the chain is handed over before connect, so the
        // firmware has it when it starts using currentTransport.
        currentFirmware.setTerminalType(TerminalType);

        currentFirmware.setBootloaderVersion(bootloaderVersion);
        currentFirmware.setFirmwareVersion(firmwareVersion);
        currentFirmware.setVehicleId(vehicleId.getData());
        currentFirmware.connect(currentTransport);
    }

    /**
     * Job опроса бутлоадера.
     */
    private final Job requestBootLoaderJob = new Job("DetectBootLoaderVersionJob") {
        @Override
        protected IStatus run(IProgressMonitor monitor) {
            // The flag is checked when the job runs, because it may have been scheduled with a
            // delay before the core was deactivated.
            if (isActive()) {
                requestBootloaderVersion();
            }
            return new Status(IStatus.OK, "ru.evvalix.configurator.terminal", "");
        }
    };

    @Override
    public void initialize(IFirmwareEvent e) {
        // A firmware initialization is shown as the connected status.
        fireConnectionStatusEvent(CONNECTED);
    }

    /**
     * Other firmware events need no action from the core.
     */
    @Override
    public void eventOccured(IFirmwareEvent e) {

    }

    @Override
    public void terminate(IFirmwareEvent e) {
        // Clearing currentFirmware lets the next firmware-version reply select firmware again, and
        // polling restarts 1000 ms later.
        currentFirmware = null;
        fireConnectionStatusEvent(NOT_CONNECTED);
		requestBootLoaderJob.schedule(1000);
    }

	/**
	 * Вызов слушателей событий соединения.
	 *
	 * @param eventName имя события
     */
	private void fireConnectionStatusEvent(String eventName) {
        // Status texts are broadcast as TransportEvent objects through the same broadcaster this
        // core registered with.
        FirmwareEventsBroadcaster.getInstance().fireOccured(new TransportEvent(eventName));
    }

    /**
     * @return текущее ПО терминала
     */
    public IFirmware getCurrentFirmware() {
        // Null until activateFirmware finds a match, and null again after terminate.
        return currentFirmware;
    }

    @Override
    public void onRuntimeEventOccured(RuntimeEvent event) {
        // Only FAS preference changes restart the core; all other runtime events are ignored.
        if (event != RuntimeEvent.FAS_PREFERENCE_CHANGED) {
            return;
        }
        // Stopped before started, so the old transport's commands are cancelled and its port released
        // before the new transport is taken.
        setActive(false);
        String transportKey = PreferenceStore.getPropertyFromStore("transport");
        portName = PreferenceStore.getPropertyFromStore("port");
        portSpeed = 115200;


        // transportKey must be non-null, since equals is called on it; any key other than
        // FAS_SERIAL_TRANSPORT selects the USB transport.
        if (transportKey.equals("FAS_SERIAL_TRANSPORT")) {
            currentTransport = BeanFactory.getBean(TransportJobSerial.class,transportKey);
        } else {
            currentTransport = BeanFactory.getBean(TransportJobUsb.class, transportKey);
        }
        // setActive(true) runs activate, whose initConfig again takes portName and
        // currentTransport from the config as refreshed by readStore.
        setActive(true);

    }


}
