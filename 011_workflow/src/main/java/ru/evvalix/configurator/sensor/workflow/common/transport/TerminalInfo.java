/*
 * Observable holder for a connected terminal's vehicle id, type and firmware version. Each setter
 * reports the old and new value to property-change listeners under the field's name. The type can
 * be set directly or derived from a manufacturer id through DeviceIdValidator.
 */
package ru.evvalix.configurator.sensor.workflow.common.transport;

import ru.evvalix.configurator.sensor.workflow.common.transport.usb.commands.DataFirmwareVersion;
import ru.evvalix.configurator.sensor.workflow.common.transport.usb.commands.DataReadManufacturerId;
import ru.evvalix.configurator.utils.Funcs;
import ru.evvalix.configurator.utils.shared.AbstractPropertyChangeSupport;

public class TerminalInfo extends AbstractPropertyChangeSupport {
	private long vehicleId = 0;
	private TerminalType termType = TerminalType.UNDEFINED;		
	private DataFirmwareVersion firmwareVersion;
	
	
	public long getVehicleId() {
		return vehicleId;
	}
	
	public void setVehicleId(long vehicleId) {
		Long oldVehicleId = this.vehicleId;
		this.vehicleId = vehicleId;
		firePropertyChange( "vehicleId", oldVehicleId, vehicleId);
	}
	
	public TerminalType getTermType() {
		return termType;
	}
	
	public DataFirmwareVersion getFirmwareVersion() {
		return firmwareVersion;
	}
		
	public void setTermType(TerminalType termType) {
		TerminalType oldTermType = this.termType;
		this.termType = termType;
		firePropertyChange( "termType", oldTermType, termType);
	}
			
	/**
	 * The validity result is discarded; only the type the validator stored is used. If the
	 * validator returns before its lookup (bypass flag or short id), the type from its last
	 * earlier call is applied, or null if there was none.
	 */
	public void setTermType(DataReadManufacturerId id) {	
		DeviceIdValidator.isValidId(id, vehicleId);
		setTermType(DeviceIdValidator.type);
	}		
	
	
	/**
	 * The argument is dereferenced for the log line, so a null argument throws
	 * NullPointerException before any field changes.
	 */
	public void setFirmwareVersion(
			DataFirmwareVersion firmwareVersion) {
		Funcs.SystemOut(this,
				"DataFirmwareVersion:" +firmwareVersion.getFirmwareVersion()	);
		DataFirmwareVersion oldFirmwareVersion = this.firmwareVersion;
		this.firmwareVersion = firmwareVersion;
		firePropertyChange( "firmwareVersion", oldFirmwareVersion, firmwareVersion);
	}
	
}
