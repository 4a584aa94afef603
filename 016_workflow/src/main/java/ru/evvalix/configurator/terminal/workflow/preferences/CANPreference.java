/*
 * Holds 25 on/off SPN flags and converts them to and from a 64-bit mask in which each flag owns
 * one bit, from SPN70 at bit 0 up to SPN1856 at bit 24. writeExternal packs the flags, calls
 * writeHeader with code -82 and length 8, then writes the mask least significant byte first.
 * readExternal reads such a mask back and unpacks it. getMask and setMask do the same packing and
 * unpacking without a stream. Each of these four also stores the mask in value, and every setter
 * reports changes through propertyChangeSupport.
 */
package ru.evvalix.configurator.terminal.workflow.preferences;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import ru.evvalix.configurator.terminal.workflow.universalcommand.AbstractUniversalPart;

public class CANPreference extends AbstractUniversalPart {

	/**
	 * Byte count passed to writeHeader; it equals the eight bytes that writeLong emits for the
	 * mask.
	 */
	private static final byte LENGTH = 8;
	private static final byte CODE = -82;
	
	/**
	 * One field per flag, expected to be 0 or 1, and the unpacking code only ever stores 0 or 1.
	 * The bit of each field follows declaration order: SPN70 at bit 0, SPN91 at bit 1, and so on
	 * through SPN1856 at bit 24.
	 */
	private int SPN70, SPN91, SPN100, SPN110, SPN174, SPN175, SPN182, SPN184, SPN190, SPN244,
			SPN245, SPN247, SPN250, SPN521, SPN522, SPN527, SPN582, SPN597, SPN598,
			SPN914, SPN916, SPN928, SPN1624, SPN1821, SPN1856;

    /**
     * Last mask packed or unpacked. Setting a single SPN field does not refresh it, so it can lag
     * behind the flags until getMask, writeExternal, setMask or readExternal runs.
     */
    private long value;

	@Override
	public byte getCode() {
		return CODE;
	}

    @Override
	public void writeExternal(ObjectOutput out) throws IOException {
		writeHeader(out, getCode(), LENGTH);
		
		// Pack the SPN flags into a bit mask, SPN70 ending up in the lowest bit
		long value = 0;
		// XOR into a zero low bit works as OR for a 0 or 1 flag. The flag taken first is shifted
		// 24 times, so SPN1856 ends at bit 24; for example, only SPN1856 and SPN70 set gives
		// 0x1000001.
		value ^= getSPN1856(); value <<= 1;
		value ^= getSPN1821(); value <<= 1;
		value ^= getSPN1624(); value <<= 1;
		value ^= getSPN928(); value <<= 1;
		value ^= getSPN916(); value <<= 1;
		value ^= getSPN914(); value <<= 1;
		value ^= getSPN598(); value <<= 1;
		value ^= getSPN597(); value <<= 1;
		value ^= getSPN582(); value <<= 1;
		value ^= getSPN527(); value <<= 1;
		value ^= getSPN522(); value <<= 1;
		value ^= getSPN521(); value <<= 1;
		value ^= getSPN250(); value <<= 1;
		value ^= getSPN247(); value <<= 1;
		value ^= getSPN245(); value <<= 1;
		value ^= getSPN244(); value <<= 1;
		value ^= getSPN190(); value <<= 1;
		value ^= getSPN184(); value <<= 1;
		value ^= getSPN182(); value <<= 1;
		value ^= getSPN175(); value <<= 1;
		value ^= getSPN174(); value <<= 1;
		value ^= getSPN110(); value <<= 1;
		value ^= getSPN100(); value <<= 1;
		value ^= getSPN91(); value <<= 1;
		value ^= getSPN70();
		
		// ObjectOutput.writeLong is big-endian, so reversing first sends the low byte first:
		// 0x1000001 goes out as 01 00 00 01 00 00 00 00.
		out.writeLong(Long.reverseBytes(value));
		// Recorded only after the write succeeded; an IOException from the header or the long
		// leaves value unchanged.
		setValue(value);
	}
    @Override
	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
		// Skip the length byte
		in.read();
		// Undoes the little-endian order used by writeExternal, so bit 0 is SPN70 again.
		long mask = Long.reverseBytes(in.readLong());

        // value keeps all 64 bits as received, while only bits 0 to 24 reach a flag. For example,
        // a mask of 0x2000001 leaves value at 0x2000001 but sets just SPN70.
        setValue(mask);

		setSPN70((int) ((mask >>> 0) & 1L));
		setSPN91((int) ((mask >>> 1) & 1L));
		setSPN100((int) ((mask >>> 2) & 1L));
		setSPN110((int) ((mask >>> 3) & 1L));
		setSPN174((int) ((mask >>> 4) & 1L));
		setSPN175((int) ((mask >>> 5) & 1L));
		setSPN182((int) ((mask >>> 6) & 1L));
		setSPN184((int) ((mask >>> 7) & 1L));
		setSPN190((int) ((mask >>> 8) & 1L));
		setSPN244((int) ((mask >>> 9) & 1L));
		setSPN245((int) ((mask >>> 10) & 1L));
		setSPN247((int) ((mask >>> 11) & 1L));
		setSPN250((int) ((mask >>> 12) & 1L));
		setSPN521((int) ((mask >>> 13) & 1L));
		setSPN522((int) ((mask >>> 14) & 1L));
		setSPN527((int) ((mask >>> 15) & 1L));
		setSPN582((int) ((mask >>> 16) & 1L));
		setSPN597((int) ((mask >>> 17) & 1L));
		setSPN598((int) ((mask >>> 18) & 1L));
		setSPN914((int) ((mask >>> 19) & 1L));
		setSPN916((int) ((mask >>> 20) & 1L));
		setSPN928((int) ((mask >>> 21) & 1L));
		setSPN1624((int) ((mask >>> 22) & 1L));
		setSPN1821((int) ((mask >>> 23) & 1L));
		setSPN1856((int) ((mask >>> 24) & 1L));
	}

    /**
     * Rebuilds the mask from the current flags in the same order as writeExternal, so both yield
     * identical bits for identical flags.
     */
    public long getMask() {
        long value = 0;
        value ^= getSPN1856(); value <<= 1;
        value ^= getSPN1821(); value <<= 1;
        value ^= getSPN1624(); value <<= 1;
        value ^= getSPN928(); value <<= 1;
        value ^= getSPN916(); value <<= 1;
        value ^= getSPN914(); value <<= 1;
        value ^= getSPN598(); value <<= 1;
        value ^= getSPN597(); value <<= 1;
        value ^= getSPN582(); value <<= 1;
        value ^= getSPN527(); value <<= 1;
        value ^= getSPN522(); value <<= 1;
        value ^= getSPN521(); value <<= 1;
        value ^= getSPN250(); value <<= 1;
        value ^= getSPN247(); value <<= 1;
        value ^= getSPN245(); value <<= 1;
        value ^= getSPN244(); value <<= 1;
        value ^= getSPN190(); value <<= 1;
        value ^= getSPN184(); value <<= 1;
        value ^= getSPN182(); value <<= 1;
        value ^= getSPN175(); value <<= 1;
        value ^= getSPN174(); value <<= 1;
        value ^= getSPN110(); value <<= 1;
        value ^= getSPN100(); value <<= 1;
        value ^= getSPN91(); value <<= 1;
        value ^= getSPN70();

        // This getter has a side effect: it overwrites value and fires a value event if it
        // changed. It also drops any bits above 24 left there by setMask or readExternal.
        setValue(value);

        return getValue();
    }

    /**
     * Same unpacking as readExternal, without the stream. value is set before the flags, so
     * listeners of value see the new mask while the flags still hold their old values.
     */
    public void setMask(long mask) {
        setValue(mask);

        setSPN70((int) ((mask >>> 0) & 1L));
        setSPN91((int) ((mask >>> 1) & 1L));
        setSPN100((int) ((mask >>> 2) & 1L));
        setSPN110((int) ((mask >>> 3) & 1L));
        setSPN174((int) ((mask >>> 4) & 1L));
        setSPN175((int) ((mask >>> 5) & 1L));
        setSPN182((int) ((mask >>> 6) & 1L));
        setSPN184((int) ((mask >>> 7) & 1L));
        setSPN190((int) ((mask >>> 8) & 1L));
        setSPN244((int) ((mask >>> 9) & 1L));
        setSPN245((int) ((mask >>> 10) & 1L));
        setSPN247((int) ((mask >>> 11) & 1L));
        setSPN250((int) ((mask >>> 12) & 1L));
        setSPN521((int) ((mask >>> 13) & 1L));
        setSPN522((int) ((mask >>> 14) & 1L));
        setSPN527((int) ((mask >>> 15) & 1L));
        setSPN582((int) ((mask >>> 16) & 1L));
        setSPN597((int) ((mask >>> 17) & 1L));
        setSPN598((int) ((mask >>> 18) & 1L));
        setSPN914((int) ((mask >>> 19) & 1L));
        setSPN916((int) ((mask >>> 20) & 1L));
        setSPN928((int) ((mask >>> 21) & 1L));
        setSPN1624((int) ((mask >>> 22) & 1L));
        setSPN1821((int) ((mask >>> 23) & 1L));
        setSPN1856((int) ((mask >>> 24) & 1L));
    }

    public long getValue() {
        return value;
    }

    /**
     * Changes only the stored mask, not the SPN fields; call setMask to update both.
     */
    public void setValue(long value) {
        propertyChangeSupport.firePropertyChange("value", this.value, this.value = value);
    }

	public int getSPN70() {
		return SPN70;
	}

	/**
	 * The old value is read as an argument before the assignment inside the call runs, so
	 * listeners get both old and new values. PropertyChangeSupport sends no event when the two are
	 * equal. Every SPN setter follows this pattern and accepts any int, but callers are expected
	 * to pass 0 or 1, the values the mask code works with.
	 */
	public void setSPN70(int SPN70) {
		propertyChangeSupport.firePropertyChange("SPN70", this.SPN70, this.SPN70 = SPN70);
	}

	public int getSPN91() {
		return SPN91;
	}

	public void setSPN91(int SPN91) {
		propertyChangeSupport.firePropertyChange("SPN91", this.SPN91, this.SPN91 = SPN91);
	}

	public int getSPN100() {
		return SPN100;
	}

	public void setSPN100(int SPN100) {
		propertyChangeSupport.firePropertyChange("SPN100", this.SPN100, this.SPN100 = SPN100);
	}

	public int getSPN110() {
		return SPN110;
	}

	public void setSPN110(int SPN110) {
		propertyChangeSupport.firePropertyChange("SPN110", this.SPN110, this.SPN110 = SPN110);
	}

	public int getSPN174() {
		return SPN174;
	}

	public void setSPN174(int SPN174) {
		propertyChangeSupport.firePropertyChange("SPN174", this.SPN174, this.SPN174 = SPN174);
	}

	public int getSPN175() {
		return SPN175;
	}

	public void setSPN175(int SPN175) {
		propertyChangeSupport.firePropertyChange("SPN175", this.SPN175, this.SPN175 = SPN175);
	}

	public int getSPN182() {
		return SPN182;
	}

	public void setSPN182(int SPN182) {
		propertyChangeSupport.firePropertyChange("SPN182", this.SPN182, this.SPN182 = SPN182);
	}

	public int getSPN184() {
		return SPN184;
	}

	public void setSPN184(int SPN184) {
		propertyChangeSupport.firePropertyChange("SPN184", this.SPN184, this.SPN184 = SPN184);
	}

	public int getSPN190() {
		return SPN190;
	}

	public void setSPN190(int SPN190) {
		propertyChangeSupport.firePropertyChange("SPN190", this.SPN190, this.SPN190 = SPN190);
	}

	public int getSPN244() {
		return SPN244;
	}

	public void setSPN244(int SPN244) {
		propertyChangeSupport.firePropertyChange("SPN244", this.SPN244, this.SPN244 = SPN244);
	}

	public int getSPN245() {
		return SPN245;
	}

	public void setSPN245(int SPN245) {
		propertyChangeSupport.firePropertyChange("SPN245", this.SPN245, this.SPN245 = SPN245);
	}

	public int getSPN247() {
		return SPN247;
	}

	public void setSPN247(int SPN247) {
		propertyChangeSupport.firePropertyChange("SPN247", this.SPN247, this.SPN247 = SPN247);
	}

	public int getSPN250() {
		return SPN250;
	}

	public void setSPN250(int SPN250) {
		propertyChangeSupport.firePropertyChange("SPN250", this.SPN250, this.SPN250 = SPN250);
	}

	public int getSPN521() {
		return SPN521;
	}

	public void setSPN521(int SPN521) {
		propertyChangeSupport.firePropertyChange("SPN521", this.SPN521, this.SPN521 = SPN521);
	}

	/**
	 * SPN522 maps to bit 14 of the mask.
	 */
	public int getSPN522() {
		return SPN522;
	}

	public void setSPN522(int SPN522) {
		propertyChangeSupport.firePropertyChange("SPN522", this.SPN522, this.SPN522 = SPN522);
	}

	public int getSPN527() {
		return SPN527;
	}

	public void setSPN527(int SPN527) {
		propertyChangeSupport.firePropertyChange("SPN527", this.SPN527, this.SPN527 = SPN527);
	}

	public int getSPN582() {
		return SPN582;
	}

	public void setSPN582(int SPN582) {
		propertyChangeSupport.firePropertyChange("SPN582", this.SPN582, this.SPN582 = SPN582);
	}

	public int getSPN597() {
		return SPN597;
	}

	public void setSPN597(int SPN597) {
		propertyChangeSupport.firePropertyChange("SPN597", this.SPN597, this.SPN597 = SPN597);
	}

	public int getSPN598() {
		return SPN598;
	}

	public void setSPN598(int SPN598) {
		propertyChangeSupport.firePropertyChange("SPN598", this.SPN598, this.SPN598 = SPN598);
	}

	public int getSPN914() {
		return SPN914;
	}

	public void setSPN914(int SPN914) {
		propertyChangeSupport.firePropertyChange("SPN914", this.SPN914, this.SPN914 = SPN914);
	}

	public int getSPN916() {
		return SPN916;
	}

	public void setSPN916(int SPN916) {
		propertyChangeSupport.firePropertyChange("SPN916", this.SPN916, this.SPN916 = SPN916);
	}

	public int getSPN928() {
		return SPN928;
	}

	public void setSPN928(int SPN928) {
		propertyChangeSupport.firePropertyChange("SPN928", this.SPN928, this.SPN928 = SPN928);
	}

	public int getSPN1624() {
		return SPN1624;
	}

	public void setSPN1624(int SPN1624) {
		propertyChangeSupport.firePropertyChange("SPN1624", this.SPN1624, this.SPN1624 = SPN1624);
	}

	public int getSPN1821() {
		return SPN1821;
	}

	public void setSPN1821(int SPN1821) {
		propertyChangeSupport.firePropertyChange("SPN1821", this.SPN1821, this.SPN1821 = SPN1821);
	}

	/**
	 * SPN1856 is the highest flag, at bit 24, and the first one folded in by the packing code.
	 */
	public int getSPN1856() {
		return SPN1856;
	}

	public void setSPN1856(int SPN1856) {
		propertyChangeSupport.firePropertyChange("SPN1856", this.SPN1856, this.SPN1856 = SPN1856);
	}
}
