/*
 * Reads a 64-byte page 2 of a sensor and writes it back with only two of its values editable. The
 * parsing constructor keeps bytes 0-31 verbatim and also decodes the address, counters, input
 * state and voltage and frequency readings from that range, plus cnt at offset 59 and level at 62.
 * getBytes emits the page number, the saved 32 bytes, 27 zero bytes, then cnt and level. As a
 * result, setCnt and setLevel change the output, while the other setters only change what their
 * getters return. The constructor sets the shared static NUMBER to 2.
 */
package ru.evvalix.configurator.sensor.workflow.common.pages;

import ru.evvalix.configurator.sensor.workflow.common.wrappers.IntFrom1Byte;
import ru.evvalix.configurator.sensor.workflow.common.wrappers.IntFrom2Bytes;
import ru.evvalix.configurator.sensor.workflow.common.wrappers.IntFrom3Bytes;

public class AnalogPage2 extends AbstractPage {

	private static int NUMBER = -1;

	private byte[] thirdPageFirstBytes = new byte[32];

	private byte[] notused = new byte[27];

	private IntFrom3Bytes cnt = new IntFrom3Bytes();

	private IntFrom2Bytes level = new IntFrom2Bytes();
	
	private FlowArray<byte[]> flow = new FlowArray<byte[]>();
	
	private IntFrom1Byte address = new IntFrom1Byte();
	
	private IntFrom3Bytes cnt1 = new IntFrom3Bytes();
	
	private IntFrom3Bytes cnt2 = new IntFrom3Bytes();

	private IntFrom1Byte inputState = new IntFrom1Byte();
	
	private IntFrom2Bytes minUk = new IntFrom2Bytes();
	
	private IntFrom2Bytes maxUk = new IntFrom2Bytes();
	
	private IntFrom2Bytes currU = new IntFrom2Bytes();
	
	private IntFrom2Bytes minFk = new IntFrom2Bytes();
	
	private IntFrom2Bytes maxFk = new IntFrom2Bytes();
	
	private IntFrom2Bytes currFrq = new IntFrom2Bytes();
	
	
	

	public AnalogPage2(byte[] in) {
		NUMBER = 2;

		// Only the first 32 bytes are kept, but the input must still reach offsets 59 and 62,
		// where cnt and level are read.
		for (int i = 0; i < 32; i++) {
			thirdPageFirstBytes[i] = in[i];
		}
		
		address.setValue(in[0]);
		cnt1.setValue(in, 9);
		cnt2.setValue(in, 12);
		inputState.setValue(in[15]);
		minUk.setValue(in, 16);
		maxUk.setValue(in, 18);
		currU.setValue(in, 20);

		minFk.setValue(in, 24);
		maxFk.setValue(in, 26);
		currFrq.setValue(in, 28);

		cnt.setValue(in, 59);
		level.setValue(in, 62);
	}
	
	public int getCnt() {
		return cnt.getValue();
	}

	public void setCnt(int cnt) {
		this.cnt.setValue(cnt);
	}

	
	public int getLevel() {
		return level.getValue();
	}

	public void setLevel(int level) {
		this.level.setValue(level);
	}

	/**
	 * Returns the internal array itself, so writing into it changes what getBytes emits.
	 */
	public byte[] getThirdPageFirstBytes() {
		return thirdPageFirstBytes;
	}

	@Override
	public byte[] getBytes() {
		// Within the body, the saved bytes take 0-31, zeros take 32-58, cnt starts at 59 and level
		// at 62, the same offsets the constructor reads. Input bytes 32-58 are not kept and come
		// back as zeros.
		flow.addPgNumber(NUMBER);
		flow.add(thirdPageFirstBytes);
		flow.add(notused);
		flow.add(cnt.flow());
		flow.add(level.flow());
		return flow.getStream();
	}

	@Override
	public int getPageNumber() {
		return NUMBER;
	}

	
	public int getCnt1() {
		return cnt1.getValue();
	}
	
	
	/**
	 * Replaces the wrapper object; getCnt1 then returns the new value, but getBytes still writes
	 * the saved raw bytes.
	 */
	public void setCnt1(IntFrom3Bytes cnt1) {
		this.cnt1 = cnt1;
	}
	
	
	public int getCnt2() {
		return cnt2.getValue();
	}
	
	
	public void setCnt2(IntFrom3Bytes cnt2) {
		this.cnt2 = cnt2;
	}
	
	
	public int getMinUk() {
		return minUk.getValue();
	}
	
	
	public void setMinUk(IntFrom2Bytes minUk) {
		this.minUk = minUk;
	}
	
	
	public int getMaxUk() {
		return maxUk.getValue();
	}
	
	
	public void setMaxUk(IntFrom2Bytes maxUk) {
		this.maxUk = maxUk;
	}
	
	
	public int getCurrU() {
		return currU.getValue();
	}
	
	
	public void setCurrU(IntFrom2Bytes currU) {
		this.currU = currU;
	}
	
	
	public int getMinFk() {
		return minFk.getValue();
	}
	
	
	public void setMinFk(IntFrom2Bytes minFk) {
		this.minFk = minFk;
	}
	
	
	public int getMaxFk() {
		return maxFk.getValue();
	}
	
	
	public void setMaxFk(IntFrom2Bytes maxFk) {
		this.maxFk = maxFk;
	}
	
	
	public int getCurrFrq() {
		return currFrq.getValue();
	}
	
	
	public void setCurrFrq(IntFrom2Bytes currFrq) {
		this.currFrq = currFrq;
	}
	
	
	
	public int getAddress() {
		return address.getValue();
	}

	
	public void setAddress(IntFrom1Byte address) {
		this.address = address;
	}

	
	public int getInputState() {
		return inputState.getValue();
	}

	
	public void setInputState(IntFrom1Byte inputState) {
		this.inputState = inputState;
	}
}
