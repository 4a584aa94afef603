/*
 * Holds the digital sensor's settings page: network address, baud rate, auto-reply mode and
 * interval, filter length, level borders, counter references, temperature compensation constants,
 * a date/time value, and hardware and tuning bytes. The reading constructor decodes each field
 * from a fixed offset between 0 and 49. getBytes writes the page number and then the same fields
 * in offset order, followed by 12 unused bytes and a crc8 byte. Both constructors set baud rate 7
 * and set the shared static NUMBER to 3. A page read and then written keeps each decoded field at
 * the offset it came from.
 */
package ru.evvalix.configurator.sensor.workflow.common.pages;

import ru.evvalix.configurator.sensor.workflow.common.wrappers.IntFrom1Byte;
import ru.evvalix.configurator.sensor.workflow.common.wrappers.IntFrom2Bytes;
import ru.evvalix.configurator.sensor.workflow.common.wrappers.IntFrom3Bytes;
import ru.evvalix.configurator.sensor.workflow.common.wrappers.IntFrom4Bytes;

public class DigitalPage3 extends AbstractPage {

	/**
	 * Static and shared by all instances; both constructors set it to 3.
	 */
	private static int NUMBER = -1;

	/**
	 * Offset 0; the following single-byte settings occupy offsets 1–4 in declaration order.
	 */
	private IntFrom1Byte address = new IntFrom1Byte();
	private IntFrom1Byte baudrate = new IntFrom1Byte();
	private IntFrom1Byte autoreply = new IntFrom1Byte();
	private IntFrom1Byte autoreplyInterval = new IntFrom1Byte();
	private IntFrom1Byte filterLength = new IntFrom1Byte();
	/**
	 * Offsets 5–6 and 7–8 for the bottom and top borders.
	 */
	private IntFrom2Bytes bottomBorder = new IntFrom2Bytes();
	private IntFrom2Bytes topBorder = new IntFrom2Bytes();
	/**
	 * Read from offsets 44 and 47, the last decoded fields.
	 */
	private IntFrom3Bytes refCnt1 = new IntFrom3Bytes();
	private IntFrom3Bytes refCnt2 = new IntFrom3Bytes();

	/**
	 * Эталоны температур
	 */
	private IntFrom2Bytes ut1 = new IntFrom2Bytes();
	/**
	 * Offsets 15–16 for ut1 and 17–18 for ut2.
	 */
	private IntFrom2Bytes ut2 = new IntFrom2Bytes();

	/**
	 * Нули предварительной компенсации температурной нелинейности
	 */
	private IntFrom2Bytes kT0 = new IntFrom2Bytes();
	/**
	 * kT0 through kT3 occupy offsets 19–26, two bytes each, in order.
	 */
	private IntFrom2Bytes kT1 = new IntFrom2Bytes();
	private IntFrom2Bytes kT2 = new IntFrom2Bytes();
	private IntFrom2Bytes kT3 = new IntFrom2Bytes();

	/**
	 * Эталоны температур предварительной компенсации
	 */
	private IntFrom2Bytes uT0 = new IntFrom2Bytes();
	/**
	 * uT0 through uT3 occupy offsets 27–34.
	 */
	private IntFrom2Bytes uT1 = new IntFrom2Bytes();
	private IntFrom2Bytes uT2 = new IntFrom2Bytes();
	private IntFrom2Bytes uT3 = new IntFrom2Bytes();

	/**
	 * Коэффициент ФС
	 */
	private IntFrom1Byte kSubtr = new IntFrom1Byte();
	/**
	 * Four bytes at offset 36; exposed as a long through getDateTime and setDateTime.
	 */
	private IntFrom4Bytes dateTime = new IntFrom4Bytes();
	/**
	 * Offsets 40–43 hold hard, initParams, autoTune and coeffSens in that order.
	 */
	private IntFrom1Byte hard = new IntFrom1Byte();
	private IntFrom1Byte initParams = new IntFrom1Byte();
	private IntFrom1Byte autoTune = new IntFrom1Byte();
	private IntFrom1Byte coeffSens = new IntFrom1Byte();
	/**
	 * Offsets 9 and 12, between the borders and ut1.
	 */
	private IntFrom3Bytes cnt1 = new IntFrom3Bytes();
	private IntFrom3Bytes cnt2 = new IntFrom3Bytes();

	/**
	 * Неиспользуемые байты и контрольная сумма
	 */
	private byte[] unused = new byte[12];
	private IntFrom1Byte crc8 = new IntFrom1Byte();

	/**
	 * This stream is recreated on each getBytes call, so the page is written once per call.
	 */
	private FlowArray<byte[]> flow = new FlowArray<byte[]>();

	/**
	 * Конструктор для заполнения и дальнейшей записи.
	 */

	public DigitalPage3() {
		// Baud rate 7 is the default for a page built for writing.
		setBaudrate(7);
		NUMBER = 3;
	}

	/**
	 * Конструктор для чтения.
	 */

	public DigitalPage3(byte[] binBlock) {
		// Set before parsing, so 7 remains if reading fails before offset 1.
		setBaudrate(7);
		NUMBER = 3;
		// Any exception is swallowed: fields decoded before the failure keep their values, and the
		// rest keep their defaults.
		try {
			address.setValue(binBlock[0]);
			baudrate.setValue(binBlock[1]);
			autoreply.setValue(binBlock[2]);
			autoreplyInterval.setValue(binBlock[3]);
			filterLength.setValue(binBlock[4]);
			bottomBorder.setValue(binBlock, 5);
			topBorder.setValue(binBlock, 7);
			cnt1.setValue(binBlock, 9);
			cnt2.setValue(binBlock, 12);
			ut1.setValue(binBlock, 15);
			ut2.setValue(binBlock, 17);
			kT0.setValue(binBlock, 19);
			kT1.setValue(binBlock, 21);
			kT2.setValue(binBlock, 23);
			kT3.setValue(binBlock, 25);
			uT0.setValue(binBlock, 27);
			uT1.setValue(binBlock, 29);
			uT2.setValue(binBlock, 31);
			uT3.setValue(binBlock, 33);
			kSubtr.setValue(binBlock[35]);
			// The 4-byte value at 36–39 is followed directly by hard at 40.
			dateTime.setValue(binBlock, 36);
			hard.setValue(binBlock[40]);
			initParams.setValue(binBlock, 41);
			autoTune.setValue(binBlock, 42);
			coeffSens.setValue(binBlock, 43);
			refCnt1.setValue(binBlock, 44);
			refCnt2.setValue(binBlock, 47);

		} catch (Exception e) {
		}
	}

	@Override
	public DigitalPage3 clone() {
		return this;
	}

	public int getAddress() {
		return address.getValue();
	}

	public void setAddress(int address) {
		this.address.setValue(address);
	}

	public int getBaudrate() {
		return baudrate.getValue();
	}

	public long getDateTime() {
		return dateTime.getValue();
	}

	public void setBaudrate(int baudrate) {
		this.baudrate.setValue(baudrate);
	}

	public int getAutoreply() {
		return autoreply.getValue();
	}

	public void setAutoreply(int autoreply) {
		this.autoreply.setValue(autoreply);
	}

	public int getAutoreplyInterval() {
		return autoreplyInterval.getValue();
	}

	public void setAutoreplyInterval(int autoreplyInterval) {
		this.autoreplyInterval.setValue(autoreplyInterval);
	}

	public int getFilterLength() {
		return filterLength.getValue();
	}

	public void setFilterLength(int filterLength) {
		this.filterLength.setValue(filterLength);
	}

	public int getBottomBorder() {
		return bottomBorder.getValue();
	}

	public void setBottomBorder(int bottomBorder) {
		this.bottomBorder.setValue(bottomBorder);
	}

	public int getTopBorder() {
		return topBorder.getValue();
	}

	public void setTopBorder(int topBorder) {
		this.topBorder.setValue(topBorder);
	}

	public int getRefCnt1() {
		return refCnt1.getValue();
	}

	public void setRefCnt1(int refCnt1) {
		this.refCnt1.setValue(refCnt1);
	}

	public int getRefCnt2() {
		return refCnt2.getValue();
	}

	public void setRefCnt2(int refCnt2) {
		this.refCnt2.setValue(refCnt2);
	}

	public int getUT1() {
		return ut1.getValue();
	}

	public void setUT1(int UT1) {
		this.ut1.setValue(UT1);
	}

	public int getUT2() {
		return ut2.getValue();
	}

	public void setUT2(int UT2) {
		this.ut2.setValue(UT2);
	}

	public int getkSubtr() {
		return kSubtr.getValue();
	}

	public void setkSubtr(int kSubtr) {
		this.kSubtr.setValue(kSubtr);
	}

	public int getKt0() {
		return kT0.getValue();
	}

	public void setKt0(int kT0) {
		this.kT0.setValue(kT0);
	}

	public int getKt1() {
		return kT1.getValue();
	}

	public void setKt1(int kT1) {
		this.kT1.setValue(kT1);
	}

	public int getKt2() {
		return kT2.getValue();
	}

	public void setKt2(int kT2) {
		this.kT2.setValue(kT2);
	}

	public int getKt3() {
		return kT3.getValue();
	}

	public void setKt3(int kT3) {
		this.kT3.setValue(kT3);
	}

	public int getUt0() {
		return uT0.getValue();
	}

	public void setUt0(int uT0) {
		this.uT0.setValue(uT0);
	}

	public int getUt1() {
		return uT1.getValue();
	}

	public void setUt1(int uT1) {
		this.uT1.setValue(uT1);
	}

	public int getUt2() {
		return uT2.getValue();
	}

	public void setUt2(int uT2) {
		this.uT2.setValue(uT2);
	}

	public int getUt3() {
		return uT3.getValue();
	}

	public void setUt3(int uT3) {
		this.uT3.setValue(uT3);
	}

	public void setDateTime(long dateTime) {
		this.dateTime.setValue(dateTime);
	}

	public void setHard(int hard) {
		this.hard.setValue(hard);
	}

	public int getHard() {
		return this.hard.getValue();
	}

	/**
	 * Fields are added in the same order as the reading offsets, so cnt1 after topBorder lands at
	 * offset 9 and refCnt1 at offset 44. Reordering these calls would move fields on the device.
	 */
	@Override
	public byte[] getBytes() {
		flow = new FlowArray<byte[]>();
		flow.addPgNumber(DigitalPage3.NUMBER);
		flow.add(address.flow());
		flow.add(baudrate.flow());
		flow.add(autoreply.flow());
		flow.add(autoreplyInterval.flow());
		flow.add(filterLength.flow());
		flow.add(bottomBorder.flow());
		flow.add(topBorder.flow());
		flow.add(cnt1.flow());
		flow.add(cnt2.flow());
		flow.add(ut1.flow());
		flow.add(ut2.flow());
		flow.add(kT0.flow());
		flow.add(kT1.flow());
		flow.add(kT2.flow());
		flow.add(kT3.flow());
		flow.add(uT0.flow());
		flow.add(uT1.flow());
		flow.add(uT2.flow());
		flow.add(uT3.flow());
		flow.add(kSubtr.flow());
		flow.add(dateTime.flow());
		flow.add(hard.flow());
		flow.add(initParams.flow());
		flow.add(autoTune.flow());
		flow.add(coeffSens.flow());
		flow.add(refCnt1.flow());
		flow.add(refCnt2.flow());
		// Offsets 50–61 come from the unused array, which the reading constructor does not fill.
		flow.add(unused);
		// The last byte, offset 62, is written from whatever crc8 holds.
		flow.add(crc8.flow());

		return flow.getStream();
	}

	@Override
	public int getPageNumber() {
		return DigitalPage3.NUMBER;
	}

	public int getCoeffSens() {
		return coeffSens.getValue();
	}

	/**
	 * Writes the byte serialized at offset 43.
	 */
	public void setCoeffSence(int coeffSence) {
		this.coeffSens.setValue(coeffSence);
	}

	public int getCnt1() {
		return cnt1.getValue();
	}

	public void setCnt1(int cnt1) {
		this.cnt1.setValue(cnt1);
	}

	public int getCnt2() {
		return cnt2.getValue();
	}

	public void setCnt2(int cnt2) {
		this.cnt2.setValue(cnt2);
	}

	public int getAutoTune() {
		return autoTune.getValue();
	}

	public void setAutoTune(int autoTune) {
		this.autoTune.setValue(autoTune);
	}

}// end class
