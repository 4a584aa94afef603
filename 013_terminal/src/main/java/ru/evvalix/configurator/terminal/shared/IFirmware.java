/*
 * Contract for a device firmware handler. It binds to and releases a transport job, records
 * bootloader and firmware versions and a vehicle id, and tests device fit by versions or by
 * terminal type. It also declares saving settings, returning an int, and rebooting. Through
 * IAdaptable, callers can request adapters, and each firmware exposes a broadcaster for its
 * adapters' events.
 */
package ru.evvalix.configurator.terminal.shared;

import org.eclipse.core.runtime.IAdaptable;

import ru.evvalix.configurator.terminal.core.ITransportJob;
import ru.evvalix.configurator.terminal.core.data.DataBootloaderVersion;
import ru.evvalix.configurator.terminal.core.data.DataFirmwareVersion;
import ru.evvalix.configurator.utils.shared.TerminalType;

public interface IFirmware extends IAdaptable {

	public void connect(ITransportJob transportJob);
	
	public void disconnect();

	public void setBootloaderVersion(DataBootloaderVersion bootloaderVersion);

	public void setFirmwareVersion(DataFirmwareVersion firmwareVersion);

	public void setVehicleId(long vehicleId);
	
	public ITransportJob getTransport();
	
	public boolean isAcceptableDevice(DataBootloaderVersion bversion,
			DataFirmwareVersion fversion);
	
	public boolean isAcceptableDevice(TerminalType type);

	public FirmwareAdaptersEventsBroadcaster getAdaptersEventsBroadcaster();

	public int saveSettings();
	
	public int saveSettings(boolean report);

	public void reboot();

	public DataBootloaderVersion getBootloaderVersion();

	public DataFirmwareVersion getFirmwareVersion();

	public void setSaveOk(boolean b);

	public boolean isUsbHardware();

	public boolean isHasExecutionError();

	public void setTerminalType(TerminalType type);
	
	
}
