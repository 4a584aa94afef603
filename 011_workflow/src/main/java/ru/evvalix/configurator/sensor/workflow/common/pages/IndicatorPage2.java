/*
 * Represents page 2, the indicator settings page. The constructor reads single-byte settings, zero
 * values, calibration point counts and two 16-bit CRC fields from fixed offsets of a raw array.
 * Setters change them, and getBytes writes them back in the same order behind the page-number
 * byte. The stream ends with a CRC that getBytes computes over everything written after the page
 * number, so it is recalculated on every serialization rather than taken from the parsed input.
 */
package ru.evvalix.configurator.sensor.workflow.common.pages;

import ru.evvalix.configurator.sensor.workflow.common.wrappers.IntFrom1Byte;
import ru.evvalix.configurator.sensor.workflow.common.wrappers.IntFrom2Bytes;
import ru.evvalix.configurator.utils.Funcs;

public class IndicatorPage2 extends AbstractPage {

	// номер страницы
	private static int			NUMBER				= -1;
	// адрес индикатора
	private IntFrom1Byte		address				= new IntFrom1Byte(255);
	// скорость подключения
	private IntFrom1Byte		baudrate			= new IntFrom1Byte();
	// состояние компонента
	private IntFrom1Byte		componentState		= new IntFrom1Byte();
	// адрес сенсора 1
	private IntFrom1Byte		addressSensor1		= new IntFrom1Byte();
	// адрес сенсора 2
	private IntFrom1Byte		addressSensor2		= new IntFrom1Byte();
	// яркость
	private IntFrom1Byte		shine				= new IntFrom1Byte();
	// байтовый массив
	private byte[]				reserved1			= new byte[11];
	// Значение нуля сенсора 1
	private IntFrom1Byte		zeroValue1			= new IntFrom1Byte();
	// Количество точек тарировки сенсора 1
	private IntFrom1Byte		rows1				= new IntFrom1Byte();
	// Значение нуля сенсора 2
	private IntFrom1Byte		zeroValue2			= new IntFrom1Byte();
	// Количество точек тарировки сенсора 2
	private IntFrom1Byte		rows2				= new IntFrom1Byte();
	// Байтовый массив
	private byte[]				unused				= new byte[39];

	// CRC обновлеия ПО
	private IntFrom2Bytes		frmwrCRC			= new IntFrom2Bytes();
	/**
	 * Page checksum; the value parsed from offset 62 is replaced in getBytes by a freshly
	 * calculated one.
	 */
	private IntFrom2Bytes		crc					= new IntFrom2Bytes();

	/**
	 * Collects the page as a list of byte arrays; FlowArray skips element 0, the page number, when
	 * calculating the CRC and cuts getStream output at 65 bytes.
	 */
	private FlowArray<byte[]>	flow				= new FlowArray<byte[]>();


	public IndicatorPage2() {
		NUMBER = 2;
	}

	/**
	 * Offsets follow the getBytes order without the page-number byte: fields at 0 to 5, an 11-byte
	 * gap, four fields at 17 to 20, a 39-byte gap through 59, then the firmware CRC at 60 and the
	 * page CRC at 62. There is no guard here, so an array shorter than the largest offset read
	 * throws ArrayIndexOutOfBoundsException directly.
	 */
	public IndicatorPage2(byte[] bytes) {
		NUMBER = 2;
		address.setValue(bytes[0]);
		baudrate.setValue(bytes[1]);
		componentState.setValue(bytes[2]);
		addressSensor1.setValue(bytes[3]);
		addressSensor2.setValue(bytes[4]);
		shine.setValue(bytes[5]);
		zeroValue1.setValue(bytes[17]);
		rows1.setValue(bytes[18]);
		zeroValue2.setValue(bytes[19]);
		rows2.setValue(bytes[20]);
		frmwrCRC.setValue(bytes, 60);
		crc.setValue(bytes, 62);

		Funcs.SystemOut(this, toString());
	}

	@Override
	public IndicatorPage2 clone() {
		// TODO clone
		return this;
	}

	public void setFrmCRC(int frmCRC) {
		frmwrCRC.setValue(frmCRC);
	}

	public int getFrmCRC() {
		return frmwrCRC.getValue();
	}

	public int getAddress() {
		return address.getValue();
	}

	public void setAddress(int address) {
		this.address.setValue(255);
	}

	public int getAddressSensor1() {
		return addressSensor1.getValue();
	}

	public void setAddressSensor1(int addressSensor1) {
		Funcs.SystemOut(this, "setAddressSensor1=" + addressSensor1);
		this.addressSensor1.setValue(addressSensor1);
	}

	public int getAddressSensor2() {
		return addressSensor2.getValue();
	}

	public void setAddressSensor2(int addressSensor2) {
		Funcs.SystemOut(this, "setAddressSensor2=" + addressSensor2);
		this.addressSensor2.setValue(addressSensor2);
	}

	public int getShine() {
		return shine.getValue();
	}

	public void setShine(int shine) {
		Funcs.SystemOut(this, "shine on page = " + shine);
		this.shine.setValue(shine);
	}

	public int getBaudrate() {
		return baudrate.getValue();
	}

	public void setBaudrate(int baudrate) {
		this.baudrate.setValue(baudrate);
	}

	public int getZeroValue1() {
		return zeroValue1.getValue();
	}

	public void setZeroValue1(int zeroValue1) {
		this.zeroValue1.setValue(zeroValue1);
	}

	public int getRows1() {
		return rows1.getValue();
	}

	public void setRows1(int rows1) {
		this.rows1.setValue(rows1);
	}

	public int getZeroValue2() {
		return zeroValue2.getValue();
	}

	public void setZeroValue2(int zeroValue2) {
		this.zeroValue2.setValue(zeroValue2);
	}

	public int getRows2() {
		return rows2.getValue();
	}

	public void setRows2(int rows2) {
		this.rows2.setValue(rows2);
	}

	@Override
	public byte[] getBytes() {
		flow.addPgNumber(NUMBER);

		flow.add(address.flow());
		flow.add(baudrate.flow());
		flow.add(componentState.flow());
		flow.add(addressSensor1.flow());
		flow.add(addressSensor2.flow());
		flow.add(shine.flow());
		flow.add(reserved1);
		flow.add(zeroValue1.flow());
		flow.add(rows1.flow());
		flow.add(zeroValue2.flow());
		flow.add(rows2.flow());
		flow.add(unused);

		// The firmware CRC is added before the page CRC is computed so the checksum covers it;
		// calculateCRC copies elements 1 onward into a 62-byte buffer, which these fields fill
		// exactly if each one-byte wrapper contributes one byte: 6 + 11 + 4 + 39 + 2 = 62. If they
		// overflow the buffer, calculateCRC returns 0.
		flow.add(frmwrCRC.flow());
		crc.setValue(flow.calculateCRC());
		// Appended last so the CRC is not part of its own input.
		flow.add(crc.flow());
		return flow.getStream();
	}

	@Override
	public int getPageNumber() {
		return NUMBER;
	}

	@Override
	public String toString() {
		final StringBuilder sb = new StringBuilder();
		sb.append("IndicatorPage3 [");
		sb.append("address=").append(address.getValue()).append(", ");
		sb.append("baudrate=").append(baudrate.getValue()).append(", ");
		sb.append("componentState=").append(componentState.getValue()).append(", ");
		sb.append("addressSensor1=").append(addressSensor1.getValue()).append(", ");
		sb.append("addressSensor2=").append(addressSensor2.getValue()).append(", ");
		sb.append("shine=").append(shine.getValue()).append("]");
		return sb.toString();
	}
}
