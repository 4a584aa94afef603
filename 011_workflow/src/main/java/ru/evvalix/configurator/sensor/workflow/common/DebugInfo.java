/*
 * Decodes a sensor's debug reply from a raw byte array into typed fields at fixed offsets and
 * renders them as a multi-line Russian summary. All parsing happens in the constructor; the
 * getters only read the stored values.
 */
package ru.evvalix.configurator.sensor.workflow.common;

import java.util.Formatter;

import ru.evvalix.configurator.sensor.workflow.common.wrappers.IntFrom1Byte;
import ru.evvalix.configurator.sensor.workflow.common.wrappers.IntFrom3Bytes;
import ru.evvalix.configurator.sensor.workflow.common.wrappers.IntFrom4Bytes;
import ru.evvalix.configurator.utils.shared.store.WorkConstants;

public class DebugInfo {

	IntFrom1Byte sensorType = new IntFrom1Byte();	
	String uniqueSensorId;
	String firmwareSign;
	IntFrom1Byte autoTune = new IntFrom1Byte();
	IntFrom3Bytes mainChanelValue = new IntFrom3Bytes();
	IntFrom3Bytes refChanelValue = new IntFrom3Bytes();
    IntFrom4Bytes recalculateCoeff = new IntFrom4Bytes();
    IntFrom1Byte coeffSense = new IntFrom1Byte();
    IntFrom1Byte temp = new IntFrom1Byte();
    IntFrom1Byte errorCode = new IntFrom1Byte();
	IntFrom1Byte crc8 = new IntFrom1Byte();
	
	/**
	 * The offsets are fixed: type at 3, UID in 4..14, firmware text in 15..25 and auto-tune at 26.
	 * The two channel values sit at 27 and 30, the coefficient at 33, then sensitivity,
	 * temperature and error code at 37, 38 and 39, so the array must be long enough for all of
	 * them.
	 */
	public DebugInfo(byte[] data) {
		sensorType.setValue(data, 3);
		uniqueSensorId=formatHex(data, 4, 4+11);
		// The firmware sign is 11 bytes decoded as ISO-8859-1, with spaces and control characters
		// such as zero bytes trimmed from both ends.
		firmwareSign=new String(data, 15, 11, WorkConstants.ISO_8859_1_CHARSET).trim();
		autoTune.setValue(data, 26);
		mainChanelValue.setValue(data, 27);
		refChanelValue.setValue(data, 30);
		recalculateCoeff.setValue(data, 33);
		coeffSense.setValue(data, 33+4);
		temp.setValue(data, 33+5);
		errorCode.setValue(data, 33+6);
	}

	/**
	 * Emits two lowercase hex digits per byte from first up to but not including last, so the 11
	 * UID bytes give a 22-character string. A negative byte prints as its unsigned value, so -1
	 * becomes "ff".
	 */
	private static String formatHex(byte[] bytes, int first, int last) {
		Formatter formatter = new Formatter();
		for (int i = first; i<last;i++)
			formatter.format("%02x", bytes[i]);
		String result = formatter.toString();
		formatter.close();		
		return result;
	}
	
	public int getSensorType() {
		return sensorType.getValue();
	}
	
	/**
	 * Auto-tune prints as off for 0 and as on for any other value; the other fields print as
	 * stored.
	 */
	public String getReadable() {
		return String.format(
			"Тип датчика: %d\n"
		  + "UID датчика: %s\n"
		  + "Версия ПО: %s\n"
		  + "Автоподстройка: %s\n"
		  + "Основной : %d\n"
		  + "Референсный : %d\n"
		  + "Коэф.пересчета: %d\n"
		  + "Чувствительность: %d\n"
		  + "Температура: %d",
	            this.sensorType.getValue(),
	            this.uniqueSensorId,
	            this.firmwareSign,
	            this.autoTune.getValue()==0?"ВЫКЛ":"ВКЛ",
	            this.mainChanelValue.getValue(),
	            this.refChanelValue.getValue(),
	            this.recalculateCoeff.getValue(),
	            this.coeffSense.getValue(),
	            this.temp.getValue());
	}	
}
