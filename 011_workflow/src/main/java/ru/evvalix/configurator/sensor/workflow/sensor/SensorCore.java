package ru.evvalix.configurator.sensor.workflow.sensor;

import ru.evvalix.configurator.sensor.workflow.common.pages.AnalogPage0;
import ru.evvalix.configurator.sensor.workflow.common.pages.DigitalPage0;
import ru.evvalix.configurator.sensor.workflow.common.transport.DeviceReply;
import ru.evvalix.configurator.sensor.workflow.common.transport.serial.SerialTransport;
import ru.evvalix.configurator.sensor.workflow.sensor.exceptions.LlsException;
import ru.evvalix.configurator.utils.Funcs;
import ru.evvalix.configurator.utils.LogLevel;
import ru.evvalix.configurator.utils.shared.SensorType;

/**
 * Ядро работы с датчиком. Ищет подключенное устройство через транспорт
 * (порт), определяет его тип и опрашивает его, сообщая состояние в шину
 * управления.
 */
public class SensorCore extends AbstractSensorCore {

	/**
	 * Opens the transport's owner state right away: init() sets single-sensor mode and activates
	 * the core before the label is reset.
	 */
	public SensorCore(String port, int speed) {
		setPort(port);
		setBaud(speed);
		init();
		control.setLblUnitInfo("unknown");
	}

	/**
	 * Leaves port, baud and activation unset; a core built this way does nothing until those are
	 * supplied.
	 */
	public SensorCore() {
	}

	private void init() {
		control.setMultiSensor(false);
		setRunMonitor("init", false);

		activate();
	}

	/**
	 * Метод на подключении к датчику, пока работает - опрашивает, пока не
	 * сдохнет.
	 */
	@Override
	protected void runMonitor() {
		// The detector is stopped first so that detection and monitoring never poll the port at
		// the same time.
		setRunDetector("runMonitor", false);

		// With no current sensor there is nothing to poll, so the monitor exits without scheduling
		// the detector again.
		if (bean.currentSensor == null)
			return;

		try {

			while (isRunMonitor() && isActive()) {
				// An indicator or a lost sensor ends monitoring; the detector is rescheduled only
				// while the port is still connected.
				if (currentType == SensorType.INDICATOR || bean.currentSensor == null) {
					if (transport.isConnected()) 
						exitMonitorToDetector();
					break;
				}
				// Each read holds the same lock as searchDevice, so a read and a search never
				// interleave on the transport; the pause after it lets a waiting event take the lock.
				synchronized (lock) {
					readMonitorData();
				}
				Funcs.sleep(50);
			}
		} catch (LlsException e) {
			// Only a timeout is treated as a lost device and restarts detection; any other
			// LlsException just ends the monitor loop.
			if (e.getMessage().toLowerCase().contains("timeout".toLowerCase())) {
				control.setLlsConnectionState(false);
				exitMonitorToDetector();
			}
		}
	}

	/**
	 * Рестарт.
	 */
	private void exitMonitorToDetector() {
		// Monitoring is stopped before the state is reset and the detector job is scheduled, so
		// the two loops never run together.
		setRunMonitor("exitMonitorToDetector", false);
		setInitialState();
		detectorJob.schedule();
	}

	/**
	 * Метод поиска датчика.
	 */
	@Override
	protected void runDetector() {
		control.clearHasErrors();
		setRunMonitor("runDetector", false);
		control.setLlsInEmergency(true);
		control.setTuned(false);

		// bean.currentSensor must be non-null here; unlike runMonitor, this method does not check
		// it.
		bean.currentSensor.getMonitor().init();

		if (isRunDetector() && isActive()) {
			// The transport is created lazily once; with an empty port name the detector quits
			// without searching.
			if (transport == null)
				if (getPort().isEmpty())
					return;
				else
					setTransport(new SerialTransport(getPort(), getBaud()));

			control.setSearchLlsDevice(true, String.format(NOTCONNECTED, getPort(), getBaud()));

			while (isRunDetector() && isActive()) {
				// This loop spins until a digital or analog sensor answers; undefined and
				// indicator replies keep it searching.
				if (searchDevice() && (currentType != SensorType.UNDEFINED && currentType != SensorType.INDICATOR)) {
					control.setSearchLlsDevice(false, String.format(CONNECTED, getPort(), getBaud()));
					control.setLlsInEmergency(false);
					setRunDetector("runDetector EOF", false);
					// Registers the found sensor before the monitor starts, so the monitor sees a
					// current sensor.
					addSensor(1, 255, 1);
					monitorJob.schedule();
					break;
				}
			}
		} else
			Funcs.SystemOut(this, "runDetector() stopped or !isActive()");
	}

	/**
	 * Выключает все процессы и отключает транспорт.
	 */
	@Override
	protected void disconnect() {
		// Both loop flags are cleared before the transport closes, so the loops exit instead of
		// reading a closed port.
		setRunDetector("deactivate()", false);
		setRunMonitor("deactivate()", false);

		if (transport != null)
			transport.disconnect();

		deactivate();
		Funcs.SystemOut(this, LogLevel.INFO, "Stop LLS core ");
	}

	/**
	 * Поиск устройства. При коннекте. Просто узнает, что это у нас воткнуто к
	 * машине.
	 * 
	 * @return true, если устройство ответило
	 */
	@Override
	protected boolean searchDevice() {
		synchronized (lock) {
			boolean result = false;
			try {
				readDebugInfo();
				// Reads page 0 at address 255; the page contents decide the sensor type even when
				// the reply is not OK.
				DeviceReply rpl = transport.execReadPage(255, 0);
				currentType = onPageRead(rpl.getReplyIntegerValue(), rpl.getReplyBuffer(), rpl.getCommandAddress());
				if (rpl.isOk())
					result = true;
				else if (isBrokenThirdDigital())
					delayedLoadDigitalFW(control.isLlsInEmergency());
			} catch (Exception e) {
				// Errors are logged and reported as no answer, so the detector loop simply tries
				// again.
				e.printStackTrace();
			}
			return result;
		}
	}

	/**
	 * Определяет тип датчика по прочитанной нулевой странице.
	 * 
	 * @param address
	 * @param data
	 * @param commandAddress
	 */
	private SensorType onPageRead(int address, byte[] data, int commandAddress) {
		try {
			// The digital page format is tried first; a page that parses as digital is never
			// checked as analog.
			new DigitalPage0(data);
			fireSensorTypeChanged(SensorType.DIGITAL, commandAddress);
			return SensorType.DIGITAL;
		} catch (LlsException notDigital) {
			try {
				new AnalogPage0(data);
				fireSensorTypeChanged(SensorType.ANALOG, commandAddress);
				return SensorType.ANALOG;
			} catch (LlsException notAnalog) {
			}
		}
		return SensorType.UNDEFINED;
	}

	/**
	 * Спрашивает у транспорта, не сломанный ли это цифровой датчик третьей
	 * версии.
	 * 
	 * @return ответ устройства, false при ошибке
	 */
	private boolean isBrokenThirdDigital() {
		boolean result = false;
		try {
			// Any failure or non-OK reply counts as false, so the firmware reload is skipped.
			DeviceReply rpl = transport.isIt3rd();
			if (rpl.isOk())
				result = rpl.getLogic();
		} catch (Exception e) {
		}
		return result;
	}

	private void fireSensorTypeChanged(SensorType type, int commandAddress) {
		control.setTypeChanged(type);
		control.setSearchDevice("fireSensorTypeChanged", false);
	}


}
