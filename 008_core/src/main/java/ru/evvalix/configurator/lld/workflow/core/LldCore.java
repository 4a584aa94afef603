/*
 * Looks for an LLD indicator on a serial line and reports progress through the control bus.
 * runDetector creates a SerialTransport if there is none, then calls searchDevice every 250 ms.
 * The loop ends when a broadcast read of page 0 returns a model name containing "LLD", or when the
 * detector or active flag is cleared. Constant pages are read only after a successful search.
 * unavaiilable4show counts polls so that the unavailable message can appear on the fifth one, and
 * stop clears the flags that end the loop.
 */
package ru.evvalix.configurator.lld.workflow.core;

import ru.evvalix.configurator.sensor.workflow.common.SensorOnlineParameters;
import ru.evvalix.configurator.sensor.workflow.common.pages.IndicatorPage0;
import ru.evvalix.configurator.sensor.workflow.common.transport.DeviceReply;
import ru.evvalix.configurator.sensor.workflow.common.transport.serial.SerialTransport;
import ru.evvalix.configurator.utils.Funcs;
import ru.evvalix.configurator.utils.LogLevel;
import ru.evvalix.configurator.utils.shared.I18n;
import ru.evvalix.configurator.utils.shared.SensorType;

public class LldCore extends AbstractLldCore {
	/**
	 * A format template filled with the port (%s) and the baud (%d).
	 */
	private static final String CONNECTED = I18n.getMessageForKey("Transport.Connection.Info.0")
			+ "%s, %d " + I18n.getMessageForKey("Transport.Connection.Info.1");
	public static final String NOTCONNECTED = I18n.getMessageForKey("Transport.Connection.Not");
	private boolean lldUnavailableShown;
	private int unavaiilable4show = 0;

	public LldCore(String port, int baud) {
		bean.currentSensor = new SensorOnlineParameters(0, 1, 255);
		setPort(port);
		setBaud(baud);
		init();
		control.setLblUnitInfo("unknown");
	}

	@Override
	protected void runMonitor() {
	}

	private void init() {
		activate();
	}

	@Override
	protected void runDetector() {
		// Resets the poll count so that each detector run counts from zero.
		unavaiilable4show = 0;
		// The emergency flag stays set unless an indicator is found.
		control.setLlsInEmergency(true);
		if (!isActive()) {
			Funcs.debugInfo(this, "runDetector() !isActive()");
			return;
		}
		if (transport == null) {
			setTransport(new SerialTransport(getPort(), getBaud()));
		}
		control.setSearchLlsDevice(true, String.format(NOTCONNECTED, getPort(), getBaud()));
		setLldUnavailableShown(false);
		// The count is raised before each search, so with no device the fifth poll (about one
		// second in) shows the message once per run, because lldUnavailableShown then blocks any
		// repeat.
		while (isRunDetector() && isActive()) {
			unavaiilable4show++;
			if (searchDevice() && currentType == SensorType.INDICATOR) {
				control.setLlsInEmergency(false);
				break;
			}
			Funcs.sleep(250);
		}
		// Skipped when the loop ended because of stop rather than because a device was found.
		if (isRunDetector() && isActive()) {
			readConstantPages();
		}
		// Reached after both a successful search and a stop; only the early return above skips it.
		setRunDetector("runDetector EOF", false);
		control.setSearchLlsDevice(false, String.format(CONNECTED, getPort(), getBaud()));
	}
	
	@Override
	protected void stop() {
		// Clearing both flags first lets the detector loop exit at its next check.
		setActive(false);
		setRunDetector("LLDCore.stop()", false);
		deactivate();
		// no transport yet while the detector still opens the port (a quick mode switch), as in SensorCore
		if (transport != null)
			transport.disconnect();
		Funcs.SystemOut(this, LogLevel.INFO, "Stop LLD core ");
	}

	@Override
	protected boolean searchDevice() {
		boolean lldPresent = false;
		try {
			// 255 addresses all devices on the line
			DeviceReply reply = transport.execReadPageWithTimeout(255, 0, 0, 0);
			// The reply buffer is parsed even when the reply is not OK; a reply that is not OK but
			// of indicator type reaches neither branch below.
			currentType = onPageRead(reply.getReplyIntegerValue(), reply.getReplyBuffer(), reply.getCommandAddress());
			if (reply.isOk() && currentType == SensorType.INDICATOR) {
				lldPresent = true;
			} else if (currentType != SensorType.INDICATOR) {
				showLldUnavailable();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return lldPresent;
	}

	private void showLldUnavailable() {
		// Exact equality: the message fires only when the count is exactly 5, and the count is
		// then reset to 0.
		if (unavaiilable4show == 5 && !isLldUnavailableShown()) {
			Funcs.errorMsg(I18n.getMessageForKey("LLD.Unavailable"));
			setLldUnavailableShown(true);
			unavaiilable4show = 0;
		}
	}

	/**
	 * Any parse failure is caught and yields UNDEFINED; only a model string containing "LLD"
	 * yields INDICATOR.
	 */
	private SensorType onPageRead(int data, byte[] replyBuffer, int srcAddress) {
		SensorType typeId = SensorType.UNDEFINED;
		try {
			IndicatorPage0 indPage0 = new IndicatorPage0(replyBuffer);
			if (indPage0.getSensorModel().contains("LLD")) {
				fireSensorTypeChanged(SensorType.INDICATOR, srcAddress);
				typeId = SensorType.INDICATOR;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return typeId;
	}

	private void fireSensorTypeChanged(SensorType sensorType, int srcAddress) {
		control.setTypeChanged(sensorType);
		control.setSearchDevice("fireSensorTypeChanged", false);
	}

	public boolean isLldUnavailableShown() {
		return lldUnavailableShown;
	}

	public void setLldUnavailableShown(boolean lldUnavailableShown) {
		this.lldUnavailableShown = lldUnavailableShown;
	}
}
