package ru.evvalix.configurator.sensor.workflow.common.pages;

import org.apache.commons.lang3.StringUtils;

import ru.evvalix.configurator.sensor.workflow.common.enums.Termistor;
import ru.evvalix.configurator.sensor.workflow.common.wrappers.IntFrom2Bytes;
import ru.evvalix.configurator.utils.shared.store.WorkConstants;

public class AnalogPage1 extends AbstractPage{

	/**
	 * Shared static field holding this page's number, 1.
	 */
	private static int NUMBER = 1;

	private IntFrom2Bytes termistor = new IntFrom2Bytes();

	/**
	 * Starts as 16 NUL bytes decoded with the default charset, so it is not empty before parsing.
	 */
	private String sensorName = new String(new byte[16]);

	private String dateSave = "";

	public AnalogPage1() {}

	public AnalogPage1(byte[] in) {
		NUMBER = 1;
		int offset = 0;
		termistor.setValue(in, offset);
		offset += 2;
		// Layout: thermistor code at 0-1, name at 2-17, 4 reserved bytes, then date at 22-63 (42
		// bytes).
		sensorName = new String(in, offset, 16, WorkConstants.ISO_8859_1_CHARSET).trim();
		// sensor name (16 bytes) followed by 4 reserved bytes
		offset += 20;
		dateSave = new String(in, offset, 42, WorkConstants.ISO_8859_1_CHARSET).trim();		
	}

	@Override
	public AnalogPage1 clone() {
		return this;
	}

	public String getTermictorModel() {
		// Maps the stored code through Termistor; a code it does not know is shown as its number.
		final Termistor model = Termistor.lookupByCode(termistor.getValue());
		return model != null ? model.name() : String.valueOf(termistor.getValue());
	}

	
	public String getSensorName() {
		return sensorName;
	}

	
	public void setSensorName(String sensorName) {
		this.sensorName = sensorName;
	}

	
	public String getDateSaving() {
		return dateSave;
	}

	
	public void setDateSaving(String dateSaving) {
		this.dateSave = dateSaving;
	}

	@Override
	public byte[] getBytes() {
		FlowArray<byte[]> flow = new FlowArray<byte[]>();
		flow.addPgNumber(NUMBER);
		flow.add(termistor.flow());
		// Padded to 16 but not truncated, so a longer name shifts every later field.
		flow.add(StringUtils.rightPad(getSensorName(), 16)
				.getBytes(WorkConstants.ISO_8859_1_CHARSET));
		// Four zero bytes fill the reserved gap, matching the offset skip in the parser.
		flow.add(new byte[4]);
		flow.add(StringUtils.rightPad(dateSave, 42)
				.getBytes(WorkConstants.ISO_8859_1_CHARSET));
		return flow.getStream();
	}

	@Override
	public int getPageNumber() {
		return NUMBER;
	}

}
