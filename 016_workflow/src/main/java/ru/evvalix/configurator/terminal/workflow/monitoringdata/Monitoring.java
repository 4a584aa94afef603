/*
 * Reads the whole monitoring record for command code 0x0b. It skips one header byte and then hands
 * the same stream to a fixed list of part decoders in turn. The list order is the wire order: each
 * part consumes its own bytes and leaves the stream at the start of the next part. Callers then
 * fetch decoded parts by exact class, and the four LLS entries differ only by position.
 */
package ru.evvalix.configurator.terminal.workflow.monitoringdata;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.ArrayList;
import java.util.List;

import ru.evvalix.configurator.terminal.core.CommandErrorCode;
import ru.evvalix.configurator.terminal.core.IStandartCommandData;
import ru.evvalix.configurator.terminal.core.data.AbstractCommandData;

public class Monitoring extends AbstractCommandData implements IStandartCommandData {
	private final static byte COMMAND_CODE = 0x0b;
	private final static long DEFAULT_TIMEOUT = 1000;
	/**
	 * Its twenty-two entries are created once, and each readExternal call decodes into these same
	 * objects, so references returned by getPart stay current.
	 */
	private final List<IStandartCommandData> parts;

	public Monitoring() {
		super();
		parts = new ArrayList<IStandartCommandData>();
		parts.add(new ManufacturerId());
		parts.add(new VehicleId());
		parts.add(new MonitoringFlags());
		parts.add(new Temperature());
		parts.add(new HardwareTime());
		parts.add(new Gps());
		parts.add(new RPMResult());
		parts.add(new SpeedResult());
		parts.add(new OnboardVoltage());
		parts.add(new ArchiveCapacity());
		parts.add(new MobileOperatorName());
		parts.add(new LLS());
		parts.add(new LLS());
		parts.add(new LLS());
		parts.add(new LLS());
		parts.add(new IButtonCode());
		parts.add(new MobileNetworkLevel());
		parts.add(new RecordsTransmitted());
		parts.add(new SpeedImpulseCount());
		parts.add(new RPMImpulseCount());
		parts.add(new SDCard());
		parts.add(new DriverStatus());
	}

	@SuppressWarnings("unchecked")
	public <T extends IStandartCommandData> T getPart(Class<T> type) {
		for (IStandartCommandData part : parts) {
			// Matches the exact runtime class, so a subclass of type never matches. For LLS this
			// returns the first of the four entries, and it returns null when nothing matches.
			if (part.getClass().equals(type)) {
				return (T)type.cast(part);
			}
		}
		
		return null;
	}
	
	@SuppressWarnings("unchecked")
	public <T extends IStandartCommandData> List<T> getParts(Class<T> type) {
		List<T> result = new ArrayList<T>();
		for (IStandartCommandData part : parts) {
			if (part.getClass().equals(type)) {
				result.add((T)type.cast(part));
			}
		}
			
		return result;
	}
	
	public synchronized void setMonitoringParts(List<IStandartCommandData> parts) {
	}
	
	@Override
	public synchronized void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
		// The header byte is read and thrown away before the first part starts.
		in.readByte(); // skip header
		for (IStandartCommandData command : parts) {
			command.readExternal(in);
		}
		
		// Reached only if every part read without throwing; an exception leaves the parts before
		// it already updated.
		setError(CommandErrorCode.ERROR_SUCCESS);
	}
	
	public void writeExternal(ObjectOutput out) throws IOException {
		
	}

	public byte getCommandCode() {
		return COMMAND_CODE;
	}

	public long getMaxTimeout() {
		return DEFAULT_TIMEOUT;
	}
	
	@Override
	public String toString() {
		StringBuffer output = new StringBuffer();
		output.append("Monitoring Data {\n");
		
		for (IStandartCommandData part : parts) {
			output.append(part.toString());
			output.append("\n");
		}
		
		output.append("}\n");
		
		return output.toString();
	}

}
