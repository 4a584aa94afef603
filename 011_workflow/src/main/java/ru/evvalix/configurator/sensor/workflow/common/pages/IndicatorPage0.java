package ru.evvalix.configurator.sensor.workflow.common.pages;

public class IndicatorPage0 extends AbstractPage {

	// номер страницы
	private static int			NUMBER			= -1;
	// модель сенсора (11)
	private String				sensorModel;
	// производственный номер (14)
	private String				manufacturingNumber;
	// copyright (14)
	private String				copyright;
	// байтовый массив (22)
	private byte[]				reserved2		= new byte[22];
	// длина модели в пейдже (11)
	private int					modelLen		= 11;
	// длина производственного номера в пейдже (14)
	private int					mnLen			= 14;
	// оффсет в пейдже для копирайта
	private int					copyrightOff	= 27;

	private FlowArray<byte[]>	flow			= new FlowArray<byte[]>();

	public IndicatorPage0(byte[] stream_of_bytes) {
		NUMBER = 0;

		String allBytes = new String(stream_of_bytes);
		try {
			sensorModel = allBytes.substring(0, modelLen);
			setManufacturingNumber(allBytes.substring(13, 13 + mnLen));
			copyright = allBytes.substring(copyrightOff, copyrightOff + 13);
			

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public IndicatorPage0() {
		NUMBER = 0;
	}

	public String getSensorModel() {
		return sensorModel;
	}

	public void setSensorModel(String sensorModel) {
		this.sensorModel = sensorModel;
	}

	public String getCopyright() {
		return copyright;
	}

	public void setCopyright(String copyright) {
		this.copyright = copyright;
	}

	@Override
	public IndicatorPage0 clone() {
		// TODO clone
		return this;
	}

	@Override
	public byte[] getBytes() {
		try {
			flow.addPgNumber(NUMBER);
			// The line-break characters are appended before padding, so an 11-character model
			// becomes exactly 13 characters; %-13s only pads with spaces and never truncates
			// longer text.
			flow.add(String.format("%-13s", getSensorModel() + '\n' + '\r').getBytes());
			flow.add(String.format("%-14s", getManufacturingNumber() + '\n' + '\r').getBytes());
			flow.add((copyright != null ? String.format("%-14s\0", getCopyright()).getBytes() : "Acmesens 2010\0".getBytes()));
			flow.add(reserved2);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return flow.getStream();
	}

	@Override
	public int getPageNumber() {
		return NUMBER;
	}

	public String getManufacturingNumber() {
		return manufacturingNumber;
	}

	public void setManufacturingNumber(String manufacturingNumber) {
		this.manufacturingNumber = manufacturingNumber;
	}
}
