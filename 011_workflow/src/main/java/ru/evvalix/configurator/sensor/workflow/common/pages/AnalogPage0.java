package ru.evvalix.configurator.sensor.workflow.common.pages;

import org.apache.commons.lang3.StringUtils;

import ru.evvalix.configurator.sensor.workflow.sensor.exceptions.LlsException;
import ru.evvalix.configurator.utils.shared.store.WorkConstants;

public class AnalogPage0 extends AbstractPage{
	
	private static int NUMBER = -1;
	
	private String sensorModel;
	
	private byte[] reserved1 = new byte[14];
	
	private String copyright;
	
	private byte[] reserved2 = new byte[22];

	private int modelLen = 13;

	private int copyrightOff = 29;

	public AnalogPage0(byte[] in) throws LlsException {
		NUMBER = 0;
		reserved1[12] = 13;
		reserved1[13] = 10;
		// This check decodes the whole array with the platform default charset, unlike the field
		// reads below, and throws with the message "INDICATOR" on a match.
		if(new String(in).indexOf("LLD") > -1){
			throw new LlsException("INDICATOR");
		}
		try {
			sensorModel = new String(in, 0, modelLen,
					WorkConstants.ISO_8859_1_CHARSET).trim();
			copyright = new String(in, copyrightOff, 13,
					WorkConstants.ISO_8859_1_CHARSET).trim();
		} catch (Exception e) {
			throw new LlsException(e);
		}

	}

	
	public AnalogPage0() {
		NUMBER = 0;
		this.reserved1[12] = 13;
		this.reserved1[13] = 10;
	}

	
	public String getSensorModel() {
		return sensorModel;
	}

	public void setSensorModel(String model) {
		sensorModel = model;
	}

	
	public String getCopyright() {
		return copyright;
	}

	public void setCopyright(String cpr) {
		this.copyright = cpr;
	}

	@Override
	public AnalogPage0 clone() {
		return this;
	}

	@Override
	public byte[] getBytes() {
		FlowArray<byte[]> flow = new FlowArray<byte[]>();
		try {
			flow.addPgNumber(NUMBER);
			String sensModel = StringUtils.rightPad(sensorModel, 13)
					+ "\r\n";
			flow.add(sensModel.getBytes(WorkConstants.ISO_8859_1_CHARSET));
			flow.add(reserved1);
			flow.add(StringUtils.rightPad(
							copyright != null ? copyright : "Evvalix 2010",
							13).getBytes(WorkConstants.ISO_8859_1_CHARSET));
			flow.add(reserved2);
		} catch (Exception e) {
			// On an encoding failure the trace is printed, and whatever was added before the
			// failure is still returned.
			e.printStackTrace();
		}
		return flow.getStream();
	}

	@Override
	public int getPageNumber() {
		return NUMBER;
	}

}
