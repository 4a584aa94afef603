package ru.evvalix.configurator.checker;

/**
 * A port that answered the checker, with the kind of device found on it: 1 a terminal, 2 a sensor.
 */
public class ComPortInfo {

	private final String port;
	/**
	 * The device kind is 0 until setDeviceId is called, while the port is fixed at construction.
	 */
	private int deviceId;

	public ComPortInfo(String port) {
		this.port = port;
	}

	public String getPort() {
		return port;
	}

	public int getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(int deviceId) {
		this.deviceId = deviceId;
	}
}
