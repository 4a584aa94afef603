/*
 * Models page 3 of a sensor, a 64-byte block of settings, counters, voltage and frequency limits
 * and two CRC fields, and serializes it in one of two layouts. The parsing constructor decodes
 * each field from a fixed offset and reads bytes 3-5 twice: once as waitEmissions, filterLength
 * and kSubtr, and once as sAddress1, sAddress2 and shine. getBytes writes the full layout, and
 * getLLDBytes writes the short one under a page number 100 below NUMBER. Both recompute crc from
 * the flow before appending it. The input state byte is tied to the pullup flag through
 * setInputState and getInputState.
 */
package ru.evvalix.configurator.sensor.workflow.common.pages;

import ru.evvalix.configurator.sensor.workflow.common.wrappers.IntFrom1Byte;
import ru.evvalix.configurator.sensor.workflow.common.wrappers.IntFrom2Bytes;
import ru.evvalix.configurator.sensor.workflow.common.wrappers.IntFrom3Bytes;

public class AnalogPage3 extends AbstractPage{

	/**
	 * Shared by all instances; each constructor sets it to 3, so getPageNumber returns -1 only
	 * before the first AnalogPage3 exists.
	 */
	private static int NUMBER = -1;

	private IntFrom1Byte address = new IntFrom1Byte();
	
	private IntFrom1Byte baudrate = new IntFrom1Byte();

	private IntFrom1Byte componentState = new IntFrom1Byte();

	private IntFrom1Byte waitEmissions = new IntFrom1Byte();
	
	private IntFrom1Byte filterLength = new IntFrom1Byte();
	
	private IntFrom1Byte kSubtr = new IntFrom1Byte();
	
	/**
	 * reserved1, reserved2, reserved3, unused and free are never filled from input or setters, so
	 * both layouts always emit zeros in those ranges.
	 */
	private byte[] reserved1 = new byte[3];
	
	private IntFrom3Bytes cnt1 = new IntFrom3Bytes();
	
	private IntFrom3Bytes cnt2 = new IntFrom3Bytes();
	
	private IntFrom1Byte inputState = new IntFrom1Byte();
	
	private IntFrom2Bytes minUk = new IntFrom2Bytes();
	
	private IntFrom2Bytes maxUk = new IntFrom2Bytes();
	
	private IntFrom2Bytes currU = new IntFrom2Bytes();
	
	private byte[] reserved2 = new byte[2];
	
	private IntFrom2Bytes minFk = new IntFrom2Bytes();
	
	private IntFrom2Bytes maxFk = new IntFrom2Bytes();
	
	private IntFrom2Bytes currFrq = new IntFrom2Bytes();
	
	private byte[] reserved3 = new byte[2];
	
	private byte[] unused = new byte[28];
	
	private IntFrom2Bytes frmwrCRC = new IntFrom2Bytes();
	
	private IntFrom2Bytes crc = new IntFrom2Bytes();
	
	private IntFrom1Byte sAddress1 = new IntFrom1Byte();
	
	private IntFrom1Byte sAddress2 = new IntFrom1Byte();
	
	private IntFrom1Byte shine = new IntFrom1Byte();

	private byte[] free = new byte[54];
	
	private FlowArray<byte[]> flow = new FlowArray<byte[]>();

	/**
	 * Pull-up flag kept outside the byte layout. With 1, setInputState stores 20 as 21; with 0, it
	 * stores 21 as 20. It is taken from the page only when getInputState sees a stored 21.
	 */
	private int pullup = 0;

	public AnalogPage3() {
		NUMBER = 3;
	}

	
	/**
	 * Input offsets: 0 address, 1 baudrate, 2 componentState, 3-5 the three one-byte settings, 6-8
	 * reserved, 9 and 12 the two counters, 15 inputState, 16/18/20 voltage min, max and current,
	 * 22-23 reserved, 24/26/28 frequency min, max and current, 30-59 skipped, 60 firmware CRC, 62
	 * crc.
	 */
	public AnalogPage3(byte[] in) {
		NUMBER = 3;
		address.setValue(in[0]);
		baudrate.setValue(in[1]);
		componentState.setValue(in[2]);
		waitEmissions.setValue(in[3]);
		filterLength.setValue(in[4]);
		kSubtr.setValue(in[5]);
		cnt1.setValue(in, 9);
		cnt2.setValue(in, 12);
		inputState.setValue(in[15]);
		minUk.setValue(in, 16);
		maxUk.setValue(in, 18);
		currU.setValue(in, 20);
		minFk.setValue(in, 24);
		maxFk.setValue(in, 26);
		currFrq.setValue(in, 28);
		frmwrCRC.setValue(in, 60);
		crc.setValue(in, 62);
		// These three read the same bytes 3-5 as waitEmissions, filterLength and kSubtr, and
		// getLLDBytes writes them in that place. Setting one view does not update the other.
		sAddress1.setValue(in[3]);
		sAddress2.setValue(in[4]);
		shine.setValue(in[5]);
	}

	
	@Override
	public AnalogPage3 clone() {
		// Copies every decoded value and pullup into fresh wrappers, so the copy and the original
		// share no field objects. The zero-filled byte arrays need no copying because nothing
		// writes into them.
		AnalogPage3 copy = new AnalogPage3();
		copy.address.setValue(address.getValue());
		copy.baudrate.setValue(baudrate.getValue());
		copy.componentState.setValue(componentState.getValue());
		copy.waitEmissions.setValue(waitEmissions.getValue());
		copy.filterLength.setValue(filterLength.getValue());
		copy.kSubtr.setValue(kSubtr.getValue());
		copy.cnt1.setValue(cnt1.getValue());
		copy.cnt2.setValue(cnt2.getValue());
		copy.inputState.setValue(inputState.getValue());
		copy.minUk.setValue(minUk.getValue());
		copy.maxUk.setValue(maxUk.getValue());
		copy.currU.setValue(currU.getValue());
		copy.minFk.setValue(minFk.getValue());
		copy.maxFk.setValue(maxFk.getValue());
		copy.currFrq.setValue(currFrq.getValue());
		copy.frmwrCRC.setValue(frmwrCRC.getValue());
		copy.crc.setValue(crc.getValue());
		copy.sAddress1.setValue(sAddress1.getValue());
		copy.sAddress2.setValue(sAddress2.getValue());
		copy.shine.setValue(shine.getValue());
		copy.pullup = pullup;
		return copy;
	}
	
	
	
	public void setFrmCRC(int frmwrCRC) {
		this.frmwrCRC.setValue(frmwrCRC);
	}
	
	
	public int getFrmCRC() {
		return frmwrCRC.getValue();
	}
	
	
	
	public int getAddress() {
		return address.getValue();
	}
	
	
	public void setAddress(int address) {
		this.address.setValue(address);
	}
	
	
	public int getSAddress1() {
		return sAddress1.getValue();
	}
	
	
	public void setSAddress1(int sAddr) {
		sAddress1.setValue(sAddr);
	}
	
	
	public int getSAddress2() {
		return sAddress2.getValue();
	}
	
	
	public void setSAddress2(int sAddr) {
		sAddress2.setValue(sAddr);
	}
	
	
	public int getShine() {
		return shine.getValue();
	}
	
	
	public void setShine(int shine) {
		this.shine.setValue(shine);
	}
	
	
	public int getBaudrate() {
		return baudrate.getValue();
	}

	
	public void setBaudrate(int baudrate) {
		this.baudrate.setValue(baudrate);
	}

	
	public int getFilterLength() {
		return filterLength.getValue();
	}

	
	public void setFilterLength(int filterLength) {
		this.filterLength.setValue(filterLength);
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

	
	public int getkSubtr() {
		return kSubtr.getValue();
	}

	
	public void setkSubtr(int kSubtr) {
		this.kSubtr.setValue(kSubtr);
	}

	
	public int getComponentState() {
		return componentState.getValue();
	}

	
	public void setComponentState(int state) {
		this.componentState.setValue(state);
	}


	public int getWaitEmissions() {
		return waitEmissions.getValue();
	}


	public void setWaitEmissions(int wait) {
		this.waitEmissions.setValue(wait);
	}


	// state 21 stands for state 20 with the pull-up enabled
	public void setInputState(int inputState) {
		// Only 20 and 21 are remapped, and only when pullup is 0 or 1: 20 with pullup 1 becomes
		// 21, 21 with pullup 0 becomes 20, and the other two pairs stay as they are. For example,
		// setPullup(1) followed by setInputState(20) stores 21. Any other value, or any other
		// pullup, is stored unchanged.
		if (inputState == 20 && this.getPullup() == 1) {
			inputState = 21;
		}

		if (inputState == 20 && this.getPullup() == 0) {
			inputState = 20;
		}

		if (inputState == 21 && this.getPullup() == 0) {
			inputState = 20;
		}

		if (inputState == 21 && this.getPullup() == 1) {
			inputState = 21;
		}
		this.inputState.setValue(inputState);
	}


	public int getInputState() {
		// Reading has a side effect: a stored 21 becomes pullup 1 plus a stored 20, and 20 is
		// returned. From then on getBytes writes 20 until setInputState is called again, which
		// with pullup 1 stores 21 once more.
		if (inputState.getValue() == 21) {
			this.setPullup(1);
			this.inputState.setValue(20);
		}
		return inputState.getValue();
	}

	
	public int getMinUk() {
		return minUk.getValue();
	}

	
	public void setMinUk(double minUk) {
		// The cast truncates toward zero, so 12.9 is stored as 12 and -0.5 as 0; setMaxUk,
		// setMinFk and setMaxFk work the same way.
		this.minUk.setValue((int) minUk);
	}
	
	
	public int getMaxUk() {
		return maxUk.getValue();
	}

	
	public void setMaxUk(double maxUk) {
		this.maxUk.setValue((int) maxUk);
	}

	
	public int getMinFk() {
		return minFk.getValue();
	}

	
	public void setMinFk(double minFk) {
		this.minFk.setValue((int) minFk);
	}

	
	public int getMaxFk() {
		return maxFk.getValue();
	}

	
	public void setMaxFk(double maxFk) {
		this.maxFk.setValue((int) maxFk);
	}
	
	
	public int getCurrFrq() {
		return currFrq.getValue();
	}
	
	
	public void setCurrFrq(int currFrq) {
		this.currFrq.setValue(currFrq);
	}
	
	
	public int getCurrU() {
		return currU.getValue();
	}
	
	
	public void setCurrU(int currU) {
		this.currU.setValue(currU);
	}

	
	public void setDateTime(long dateTime) {
	}


	@Override
	public byte[] getBytes() {
		
		// Body order: six one-byte settings, 3 reserved, cnt1 and cnt2 from 9 and 12, inputState
		// at 15, voltages at 16-21, 2 reserved, frequencies at 24-29, 2 reserved plus 28 unused,
		// firmware CRC at 60 and crc at 62. These are the same offsets the constructor reads.
		flow.addPgNumber(NUMBER);
		flow.add(address.flow());
		flow.add(baudrate.flow());
		flow.add(componentState.flow());
		flow.add(waitEmissions.flow());
		flow.add(filterLength.flow());
		flow.add(kSubtr.flow());
		flow.add(reserved1);
		flow.add(cnt1.flow());
		flow.add(cnt2.flow());
		flow.add(inputState.flow());
		flow.add(minUk.flow());
		flow.add(maxUk.flow());
		flow.add(currU.flow());
		flow.add(reserved2);
		flow.add(minFk.flow());
		flow.add(maxFk.flow());
		flow.add(currFrq.flow());
		flow.add(reserved3);
		flow.add(unused);
		flow.add(frmwrCRC.flow());
		// crc is computed after the firmware CRC is added and before crc itself is appended, so
		// any crc read from input or set by an earlier call is replaced each time.
		crc.setValue(flow.calculateCRC());
		flow.add(crc.flow());
		return flow.getStream();
	}
	
	public byte[] getLLDBytes() {
		
		// With NUMBER at 3 the page number passed is -97. The body puts the six one-byte fields in
		// bytes 0-5, zeros in 6-59, the firmware CRC at 60 and crc at 62, for 64 bytes in all.
		flow.addPgNumber(NUMBER - 100);
		flow.add(address.flow());
		flow.add(baudrate.flow());
		flow.add(componentState.flow());
		flow.add(sAddress1.flow());
		flow.add(sAddress2.flow());
		flow.add(shine.flow());
		//54
		flow.add(free); 
		//2
		flow.add(frmwrCRC.flow());
		// As in getBytes, crc is recomputed here after the firmware CRC, so the value read from
		// input is never the one written.
		crc.setValue(flow.calculateCRC());
		flow.add(crc.flow());
		return flow.getStream();
	}


	@Override
	public int getPageNumber() {
		return NUMBER;
	}


	public int getPullup() {
		return pullup;
	}


	public void setPullup(int pullup) {
		this.pullup = pullup;
	}


}
