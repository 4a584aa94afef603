/*
 * Decodes the third status page: device address, level borders, two counters, then live readings
 * (counters, temperature voltage, signed temperature, level before and after filtering) from
 * offset 51 on. getBytes rebuilds the page from the raw copy of bytes 0–35, 15 zero bytes and the
 * live readings, so the address, border and cnt1/cnt2 values are written back only through that
 * raw copy. Their setters replace the wrapper objects and change only what the getters return.
 */
package ru.evvalix.configurator.sensor.workflow.common.pages;

import ru.evvalix.configurator.sensor.workflow.common.wrappers.IntFrom1Byte;
import ru.evvalix.configurator.sensor.workflow.common.wrappers.IntFrom2Bytes;
import ru.evvalix.configurator.sensor.workflow.common.wrappers.IntFrom3Bytes;
import ru.evvalix.configurator.sensor.workflow.sensor.exceptions.LlsException;

public class DigitalPage2 extends AbstractPage {

	/**
	 * Static and shared; only the reading constructor sets it to 2, so the no-argument constructor
	 * leaves whatever an earlier instance set.
	 */
	private static int NUMBER = -1;

	/**
	 * Raw copy of offsets 0–35, which getBytes writes back unchanged.
	 */
	private byte[] thirdPageFirstBytes = new byte[36];
	/**
	 * Fills offsets 36–50 of the written page with zeros.
	 */
	private byte[] notused = new byte[15];
	private final IntFrom3Bytes cnt = new IntFrom3Bytes();
	private final IntFrom3Bytes cntT = new IntFrom3Bytes();
	private final IntFrom2Bytes uT = new IntFrom2Bytes();
	private final IntFrom1Byte T = new IntFrom1Byte();
	private final IntFrom2Bytes levelBeforeFilter = new IntFrom2Bytes();
	private final IntFrom2Bytes levelAfterFilter = new IntFrom2Bytes();

	/**
	 * Decoded from bytes that are also kept in thirdPageFirstBytes; setting a new wrapper here
	 * does not alter getBytes output.
	 */
	private IntFrom1Byte address = new IntFrom1Byte();
	private IntFrom2Bytes bottomBorder = new IntFrom2Bytes();
	private IntFrom2Bytes topBorder = new IntFrom2Bytes();
	private IntFrom3Bytes cnt1 = new IntFrom3Bytes();
	private IntFrom3Bytes cnt2 = new IntFrom3Bytes();

	/**
	 * This stream is a field; getBytes builds each copy of the page in a fresh local stream.
	 */
	private final FlowArray<byte[]> flow = new FlowArray<byte[]>();

	public DigitalPage2() {

	}

	/**
	 * Конструктор для чтения.
	 */

	public DigitalPage2(byte[] binBlock) throws LlsException {
		NUMBER = 2;
		try {
			address.setValue(binBlock[0]);
			bottomBorder.setValue(binBlock, 5);
			topBorder.setValue(binBlock, 7);
			cnt1.setValue(binBlock, 9);
			cnt2.setValue(binBlock, 12);
			cnt.setValue(binBlock, 51);
			cntT.setValue(binBlock, 54);
			uT.setValue(binBlock, 57);
			// T is switched to signed before its byte is set, unlike the other fields.
			T.setUnsigned(false);
			T.setValue(binBlock[59]);
			levelBeforeFilter.setValue(binBlock, 60);
			levelAfterFilter.setValue(binBlock, 62);
			// Copied after the field decoding, so a block too short for any field throws before
			// this copy.
			for (int i = 0; i < 36; i++) {
				thirdPageFirstBytes[i] = binBlock[i];
			}
		} catch (Exception e) {
			// Failures such as a block shorter than the offsets read are reported as LlsException.
			throw new LlsException(e);
		}
	}

	@Override
	public DigitalPage2 clone() {
		return this;
	}

	public byte[] getThirdPageFirstBytes() {
		return thirdPageFirstBytes;
	}

	public void setThirdPageFirstBytes(byte[] thirdPageFirstBytes) {
		this.thirdPageFirstBytes = thirdPageFirstBytes;
	}

	public byte[] getNotused() {
		return notused;
	}

	public void setNotused(byte[] notused) {
		this.notused = notused;
	}

	public int getCnt() {
		return cnt.getValue();
	}

	public void setCnt(int cnt) {
		this.cnt.setValue(cnt);
	}

	public int getCntT() {
		return cntT.getValue();
	}

	public void setCntT(int cntT) {
		this.cntT.setValue(cntT);
	}

	public int getUtemperature() {
		return uT.getValue();
	}

	public void setUtemperature(int uT) {
		this.uT.setValue(uT);
	}

	public int getLevelBeforeFilter() {
		return levelBeforeFilter.getValue();
	}

	public void setLevelBeforeFilter(int levelBeforeFilter) {
		this.levelBeforeFilter.setValue(levelBeforeFilter);
	}

	public int getLevelAfterFilter() {
		return levelAfterFilter.getValue();
	}

	public void setLevelAfterFilter(int levelAfterFilter) {
		this.levelAfterFilter.setValue(levelAfterFilter);
	}

	@Override
	public byte[] getBytes() {
		FlowArray<byte[]> flow = new FlowArray<byte[]>();
		try {
			flow.addPgNumber(DigitalPage2.NUMBER);
			flow.add(thirdPageFirstBytes);
			flow.add(notused);
			flow.add(cnt.flow());
			flow.add(cntT.flow());
			flow.add(uT.flow());
			flow.add(T.flow());
			flow.add(levelBeforeFilter.flow());
			flow.add(levelAfterFilter.flow());
		} catch (NullPointerException ne) {
			ne.printStackTrace();
		}

		return flow.getStream();
	}

	@Override
	public int getPageNumber() {
		return DigitalPage2.NUMBER;
	}

	public int getBottomBorder() {
		return bottomBorder.getValue();
	}

	public void setBottomBorder(IntFrom2Bytes bottomBorder) {
		this.bottomBorder = bottomBorder;
	}

	public int getTopBorder() {
		return topBorder.getValue();
	}

	public void setTopBorder(IntFrom2Bytes topBorder) {
		this.topBorder = topBorder;
	}

	public int getCnt1() {
		return cnt1.getValue();
	}

	public void setCnt1(IntFrom3Bytes cnt1) {
		this.cnt1 = cnt1;
	}

	public int getCnt2() {
		return cnt2.getValue();
	}

	public void setCnt2(IntFrom3Bytes cnt2) {
		this.cnt2 = cnt2;
	}

	public int getAddress() {
		return address.getValue();
	}

	public void setAddress(IntFrom1Byte address) {
		this.address = address;
	}

	public int getTemperature() {
		return T.getValue();
	}
}
