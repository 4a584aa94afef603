/*
 * Holds the on/off state of 25 fixed CAN parameters, each keyed by an SPN number, plus a list of
 * extended parameters, all kept in one CANParametersList, as a universal command part with code
 * 0xAE. getMask packs the used flags read from the list into a long, one bit per SPN in
 * FIXED_SPN_NUMBERS order, and setMask unpacks a long back into per-SPN tasks on that list. Both
 * pass the packed word through setValue, which fires a "value" property change. Extended
 * parameters cross this boundary as a List<Long>, parsed and encoded by ExtendedCANParams.
 */
package ru.evvalix.configurator.terminal.workflow.preferences;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.List;
import java.util.Vector;

import ru.evvalix.configurator.terminal.workflow.preferences.can2.CANParameter;
import ru.evvalix.configurator.terminal.workflow.preferences.can2.CANParametersList;
import ru.evvalix.configurator.terminal.workflow.preferences.can2.CANParametersProperties;
import ru.evvalix.configurator.terminal.workflow.preferences.can2.ExtendedCANParams;
import ru.evvalix.configurator.terminal.workflow.universalcommand.AbstractUniversalPart;

public class CANPreference2 extends AbstractUniversalPart {

	/**
	 * SPNs of the fixed parameters in mask order: the SPN at index i is bit i in getMask and
	 * setMask, and index i + 1 is what getFixedNumberBySpn returns for it.
	 */
	public static int[] FIXED_SPN_NUMBERS = { 70, 91, 100, 110, 174, 175, 182,
			184, 190, 244, 245, 247, 250, 521, 522, 527, 582, 597, 598, 914,
			916, 928, 1624, 1821, 1856 };

	/**
	 * Linear search returning the 1-based position of spn in FIXED_SPN_NUMBERS, or -1 when it is
	 * absent; for example spn 100 sits at index 2 and yields 3, while spn 71 yields -1. For a
	 * listed SPN, this result minus 1 is its bit in the mask.
	 */
	public static int getFixedNumberBySpn(int spn) {
		int number = -1;
		for (int i = 0; i < FIXED_SPN_NUMBERS.length; i++) {
			if (FIXED_SPN_NUMBERS[i] == spn) {
				number = i + 1;
				break;
			}
		}
		return number;
	}

	/**
	 * Command code that getCode reports for this part.
	 */
	private static final byte CODE = (byte) 0xAE;

	/**
	 * Last packed mask; it is assigned only inside setValue, so listeners see each change, and
	 * getMask refreshes it from the list before returning it.
	 */
	private long value;
	/**
	 * Single store shared by the SPN getters and setters and the extended-parameter methods;
	 * getList and getListener both hand out this same instance.
	 */
	private CANParametersList list = new CANParametersList();
	
	public Vector<Vector<Object>> getVectors(){
		return list.getVectors();
	}
	
	public CANParametersList getList() {
		return list;
	}

	public CANParametersList getListener(){
		return list;
	}
	/* (non-Javadoc)
	 * @see ru.evvalix.configurator.terminal.workflow.universalcommand.AbstractUniversalPart#getCode()
	 */
	@Override
	public byte getCode() {
		return CODE;
	}

	/* (non-Javadoc)
	 * @see ru.evvalix.configurator.terminal.workflow.universalcommand.AbstractUniversalPart#writeExternal(java.io.ObjectOutput)
	 */
	@Override
	public void writeExternal(ObjectOutput out) throws IOException {
	}

	/* (non-Javadoc)
	 * @see ru.evvalix.configurator.terminal.workflow.universalcommand.AbstractUniversalPart#readExternal(java.io.ObjectInput)
	 */
	@Override
	public void readExternal(ObjectInput in) throws IOException,
			ClassNotFoundException {
	}

	// Bit 0 holds SPN70, bit 24 holds SPN1856.
	public long getMask(){
		// Starts from SPN1856 and shifts left once before each further OR, so after 24 shifts it
		// lands in bit 24 while SPN70, ORed last, stays in bit 0. Each getter yields only 0 or 1,
		// so every OR sets at most the lowest bit. Example: with only SPN70 and SPN100 used the
		// result is binary 101, that is 5.
		long mask = 0;
		mask |= getSPN1856();
		mask = mask << 1;
		mask |= getSPN1821();
		mask = mask << 1;
		mask |= getSPN1624();
		mask = mask << 1;
		mask |= getSPN928();
		mask = mask << 1;  
		mask |= getSPN916();
		mask = mask << 1;
		mask |= getSPN914();
		mask = mask << 1;
		mask |= getSPN598();
		mask = mask << 1;
		mask |= getSPN597();
		mask = mask << 1;
		mask |= getSPN582();
		mask = mask << 1;
		mask |= getSPN527();
		mask = mask << 1;
		mask |= getSPN522();
		mask = mask << 1;
		mask |= getSPN521();
		mask = mask << 1;
		mask |= getSPN250();
		mask = mask << 1;
		mask |= getSPN247();
		mask = mask << 1;
		mask |= getSPN245();
		mask = mask << 1;
		mask |= getSPN244();
		mask = mask << 1;
		mask |= getSPN190();
		mask = mask << 1;
		mask |= getSPN184();
		mask = mask << 1;
		mask |= getSPN182();
		mask = mask << 1;
		mask |= getSPN175();
		mask = mask << 1;
		mask |= getSPN174();
		mask = mask << 1;
		mask |= getSPN110();
		mask = mask << 1;
		mask |= getSPN100();
		mask = mask << 1;
		mask |= getSPN91();
		mask = mask << 1;
		mask |= getSPN70();

		// Storing the fresh mask makes getMask a write as well as a read: it updates value and
		// goes through the "value" property change.
		setValue(mask);
		return getValue();
	}
	
	public void setMask(long mask){
		// Stores the raw mask before unpacking, so value keeps any bits above bit 24 even though
		// no SPN setter reads them.
		setValue(mask);
		// Each line shifts the bit for one SPN down to position 0 and masks it to 0 or 1, the
		// inverse of getMask; for example mask 5 marks SPN70 and SPN100 used and every other fixed
		// SPN unused.
		setSPN70((int) (mask & 1L));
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
		// Bit 24 is the last one read, matching the 25 entries of FIXED_SPN_NUMBERS.
		setSPN1856((int) ((mask >>> 24) & 1L));
	}
	
	public long getValue() {
		return value;
	}

	public void setValue(long value) {
		// Java evaluates the old this.value argument before the assignment in the third argument,
		// so listeners receive the previous mask as old value and the new mask as new value.
		propertyChangeSupport.firePropertyChange("value",this.value,this.value = value);
	}

	//----------------------------------------------------------
	// SPN's.
	public int getSPN70() {
		// Converts the used flag of the list entry for this SPN into 1 or 0, the form getMask ORs
		// into the mask; every getSPN method below follows the same pattern.
		return (list.getBySPN(CANParametersProperties.SPN70.getSpn()).isUsed()?1:0);
	}

	/**
	 * Only exactly 1 marks the SPN used; 0 or any other number marks it unused. The parameter is
	 * handed to the list as a task together with the number CANParametersProperties gives for it,
	 * and every setSPN method below does the same.
	 */
	public void setSPN70(int value) {
		list.addTask(new CANParameter(
				CANParametersProperties.SPN70,
				value==1,
				true,
				CANParametersProperties.SPN70.getNumber()));
	}

	public int getSPN91() {
		return (list.getBySPN(CANParametersProperties.SPN91.getSpn()).isUsed()?1:0);
	}

	public void setSPN91(int value) {
		list.addTask(new CANParameter(
				CANParametersProperties.SPN91,
				value==1,
				true,
				CANParametersProperties.SPN91.getNumber()));
	}

	public int getSPN100() {
		return (list.getBySPN(CANParametersProperties.SPN100.getSpn()).isUsed()?1:0);
	}

	public void setSPN100(int value) {
		list.addTask(new CANParameter(
				CANParametersProperties.SPN100,
				value==1,
				true,
				CANParametersProperties.SPN100.getNumber()));
	}

	public int getSPN110() {
		return (list.getBySPN(CANParametersProperties.SPN110.getSpn()).isUsed()?1:0);
	}

	public void setSPN110(int value) {
		list.addTask(new CANParameter(
				CANParametersProperties.SPN110,
				value==1,
				true,
				CANParametersProperties.SPN110.getNumber()));
	}

	public int getSPN174() {
		return (list.getBySPN(CANParametersProperties.SPN174.getSpn()).isUsed()?1:0);
	}

	public void setSPN174(int value) {
		list.addTask(new CANParameter(
				CANParametersProperties.SPN174,
				value==1,
				true,
				CANParametersProperties.SPN174.getNumber()));
	}

	public int getSPN175() {
		return (list.getBySPN(CANParametersProperties.SPN175.getSpn()).isUsed()?1:0);
	}

	public void setSPN175(int value) {
		list.addTask(new CANParameter(
				CANParametersProperties.SPN175,
				value==1,
				true,
				CANParametersProperties.SPN175.getNumber()));
	}

	public int getSPN182() {
		return (list.getBySPN(CANParametersProperties.SPN182.getSpn()).isUsed()?1:0);
	}

	public void setSPN182(int value) {
		list.addTask(new CANParameter(
				CANParametersProperties.SPN182,
				value==1,
				true,
				CANParametersProperties.SPN182.getNumber()));
	}

	public int getSPN184() {
		return (list.getBySPN(CANParametersProperties.SPN184.getSpn()).isUsed()?1:0);
	}

	public void setSPN184(int value) {
		list.addTask(new CANParameter(
				CANParametersProperties.SPN184,
				value==1,
				true,
				CANParametersProperties.SPN184.getNumber()));
	}

	/**
	 * Source of bit 8 in getMask.
	 */
	public int getSPN190() {
		return (list.getBySPN(CANParametersProperties.SPN190.getSpn()).isUsed()?1:0);
	}

	public void setSPN190(int value) {
		list.addTask(new CANParameter(
				CANParametersProperties.SPN190,
				value==1,
				true,
				CANParametersProperties.SPN190.getNumber()));
	}

	public int getSPN244() {
		return (list.getBySPN(CANParametersProperties.SPN244.getSpn()).isUsed()?1:0);
	}

	public void setSPN244(int value) {
		list.addTask(new CANParameter(
				CANParametersProperties.SPN244,
				value==1,
				true,
				CANParametersProperties.SPN244.getNumber()));
	}

	public int getSPN245() {
		return (list.getBySPN(CANParametersProperties.SPN245.getSpn()).isUsed()?1:0);
	}

	public void setSPN245(int value) {
		list.addTask(new CANParameter(
				CANParametersProperties.SPN245,
				value==1,
				true,
				CANParametersProperties.SPN245.getNumber()));
	}

	public int getSPN247() {
		return (list.getBySPN(CANParametersProperties.SPN247.getSpn()).isUsed()?1:0);
	}

	public void setSPN247(int value) {
		list.addTask(new CANParameter(
				CANParametersProperties.SPN247,
				value==1,
				true,
				CANParametersProperties.SPN247.getNumber()));
	}

	public int getSPN250() {
		return (list.getBySPN(CANParametersProperties.SPN250.getSpn()).isUsed()?1:0);
	}

	public void setSPN250(int value) {
		list.addTask(new CANParameter(
				CANParametersProperties.SPN250,
				value==1,
				true,
				CANParametersProperties.SPN250.getNumber()));
	}

	public int getSPN521() {
		return (list.getBySPN(CANParametersProperties.SPN521.getSpn()).isUsed()?1:0);
	}

	public void setSPN521(int value) {
		list.addTask(new CANParameter(
				CANParametersProperties.SPN521,
				value==1,
				true,
				CANParametersProperties.SPN521.getNumber()));
	}

	public int getSPN522() {
		return (list.getBySPN(CANParametersProperties.SPN522.getSpn()).isUsed()?1:0);
	}

	public void setSPN522(int value) {
		list.addTask(new CANParameter(
				CANParametersProperties.SPN522,
				value==1,
				true,
				CANParametersProperties.SPN522.getNumber()));
	}

	public int getSPN527() {
		return (list.getBySPN(CANParametersProperties.SPN527.getSpn()).isUsed()?1:0);
	}

	public void setSPN527(int value) {
		list.addTask(new CANParameter(
				CANParametersProperties.SPN527,
				value==1,
				true,
				CANParametersProperties.SPN527.getNumber()));
	}

	public int getSPN582() {
		return (list.getBySPN(CANParametersProperties.SPN582.getSpn()).isUsed()?1:0);
	}

	public void setSPN582(int value) {
		list.addTask(new CANParameter(
				CANParametersProperties.SPN582,
				value==1,
				true,
				CANParametersProperties.SPN582.getNumber()));
	}

	public int getSPN597() {
		return (list.getBySPN(CANParametersProperties.SPN597.getSpn()).isUsed()?1:0);
	}

	public void setSPN597(int value) {
		list.addTask(new CANParameter(
				CANParametersProperties.SPN597,
				value==1,
				true,
				CANParametersProperties.SPN597.getNumber()));
	}

	public int getSPN598() {
		return (list.getBySPN(CANParametersProperties.SPN598.getSpn()).isUsed()?1:0);
	}

	public void setSPN598(int value) {
		list.addTask(new CANParameter(
				CANParametersProperties.SPN598,
				value==1,
				true,
				CANParametersProperties.SPN598.getNumber()));
	}

	public int getSPN914() {
		return (list.getBySPN(CANParametersProperties.SPN914.getSpn()).isUsed()?1:0);
	}

	public void setSPN914(int value) {
		list.addTask(new CANParameter(
				CANParametersProperties.SPN914,
				value==1,
				true,
				CANParametersProperties.SPN914.getNumber()));
	}

	public int getSPN916() {
		return (list.getBySPN(CANParametersProperties.SPN916.getSpn()).isUsed()?1:0);
	}

	public void setSPN916(int value) {
		list.addTask(new CANParameter(
				CANParametersProperties.SPN916,
				value==1,
				true,
				CANParametersProperties.SPN916.getNumber()));
	}

	public int getSPN928() {
		return (list.getBySPN(CANParametersProperties.SPN928.getSpn()).isUsed()?1:0);
	}

	public void setSPN928(int value) {
		list.addTask(new CANParameter(
				CANParametersProperties.SPN928,
				value==1,
				true,
				CANParametersProperties.SPN928.getNumber()));
	}

	public int getSPN1624() {
		return (list.getBySPN(CANParametersProperties.SPN1624.getSpn()).isUsed()?1:0);
	}

	public void setSPN1624(int value) {
		list.addTask(new CANParameter(
				CANParametersProperties.SPN1624,
				value==1,
				true,
				CANParametersProperties.SPN1624.getNumber()));
	}

	public int getSPN1821() {
		return (list.getBySPN(CANParametersProperties.SPN1821.getSpn()).isUsed()?1:0);
	}

	public void setSPN1821(int value) {
		list.addTask(new CANParameter(
				CANParametersProperties.SPN1821,
				value==1,
				true,
				CANParametersProperties.SPN1821.getNumber()));
	}

	public int getSPN1856() {
		return (list.getBySPN(CANParametersProperties.SPN1856.getSpn()).isUsed()?1:0);
	}

	/**
	 * Fed from bit 24 by setMask, the highest bit any setter reads.
	 */
	public void setSPN1856(int value) {
		list.addTask(new CANParameter(
				CANParametersProperties.SPN1856,
				value==1,
				true,
				CANParametersProperties.SPN1856.getNumber()));
	}

	//----------------------------------------------------------
	// End of SPN's.
	
	public boolean isSPNEnabled(int spn){
		// Reads the shared list, not the packed value field.
		return list.isSPNEnabled(spn);
	}

	public void clearExtended() {
		list.clearExtendedList();
	}

	public void setExtended(List<Long> list) {
		// The parameter named list shadows the field, so the field is reached through this.list;
		// the longs are first parsed by ExtendedCANParams into CANParameter objects and only then
		// added to the shared list.
		final Vector<CANParameter> extended = ExtendedCANParams.parse(list);
		this.list.addExtended(extended);
	}

	public List<Long> getExtended() {
		// Reverse of setExtended: the extended parameters held by the list are encoded back into
		// longs by ExtendedCANParams.
		return ExtendedCANParams.encode(list.getExtended());
	}

}
