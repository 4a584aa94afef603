/*
 * Holds the settings of one numbered universal input and converts them to and from a binary part
 * with code 0xA3. writeExternal writes the header, the input number, a 16-bit word of six packed
 * settings, eight scaled fixed-point numbers and a zero-terminated UTF-8 name. readExternal reads
 * the length and number, then hands them to the overload that decodes the rest. The uniHasAlarm
 * flag selects between two mode numberings: writing adds one to modes from 3 up when the flag is
 * off, reading maps some wire values back, and setUniHasAlarm adds one when the flag is switched
 * on.
 */
package ru.evvalix.configurator.terminal.workflow.preferences;

import it.unimi.dsi.fastutil.bytes.ByteArrayList;
import it.unimi.dsi.fastutil.bytes.ByteList;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.UnsupportedEncodingException;
import java.util.Iterator;

import ru.evvalix.configurator.terminal.workflow.universalcommand.AbstractUniversalPart;
import ru.evvalix.configurator.terminal.workflow.universalcommand.PartUtils;
import ru.evvalix.configurator.utils.Funcs;

/*
 * Настройки универсальных входов.
 * количество- должны учитываться в НАстройках терминала 
 */
public class UniversalInputPreference extends AbstractUniversalPart {
	/**
	 * Values are multiplied by the scale and truncated on write, and divided by it on read; a k of
	 * 1.5 goes out as 150000.
	 */
	public static final int VOLTAGE_SCALE = 100;
	public static final int RES_SCALE = 1000;
	public static final int PRECISION_SCALE = 100000;
	/**
	 * Limit handed to PartUtils.trimField; no nine-character cut follows here, unlike
	 * UniversalInput.
	 */
	public static final byte MAX_NAME_LENGTH_WITHOUT_ZERO = 19;

	public static final int MODE_ANALOG = 0;
	public static final int MODE_POTENTIAL = 1;
	public static final int MODE_IMPULSE = 2;
	
	/*
	 * Терминалы могут иметь или не иметь универсальные "тревожные" входы.
	 * 
	 * так как в самой запаковке значения распределены в следующем порядке
	 *  MODE_ANALOG 		(форма "Аналоговый")
	 *  MODE_POTENTIAL 		(форма "Потенциальный")
	 *  MODE_IMPULSE 		(форма "Импульсный")
	 *  MODE_ALARM 			(форма "Тревога")
	 *  MODE_FREQ 			(форма "Частота")
	 *  MODE_MULTIPLEX 		("мультиплекс")
	 * вследствие чего, если значение mode > 2, для терминалов без "тревожных" входов,
	 * при записи необходимо увеличивать значение на единицу.
	 * но собственно само значение не поменяется, а те кто позовет функцию getMode()
	 * должны учесть тот самый +1.
	 * 
	 */
	
	
	
	public static final int MODE_ALARM = 3;
	/**
	 * Shares the value 3 with MODE_ALARM.
	 */
	public static final int MODE_LLS = MODE_ALARM;
	public static final int MODE_FREQ = 4;
	public static final int MODE_MULTIPLEX = 5;
	
	private static final byte CODE = (byte)0xA3;
	
	/**
	 * 23 = 1 number byte + 2 packed word + 4 k + 2 + 2 analog voltages + 4 + 4 results + 2 + 2
	 * potential voltages; readName takes the rest of the packet length as the name.
	 */
	protected static final byte MIN_LENGTH = 23; // минимальная длина без NAME. 
	
	
	private int number; // uint8
	private int turnedOn; // 0		// uint16
	private int mode; // 1-4
	private int pullUp; // 5
	private int precision; // 6-8
	private int inversion; // 9
	private int oneWire; // 10
	
	private double k; // uint32 => double
	private double analogVoltageMin = 0.0; 			// uint16 => double
	/**
	 * The default maximum is 40.95; with a scale of 100 that is 4095, which fits in 16
	 * bits.
	 */
	private double analogVoltageMax = 40.95;		// uint16 => double
	private double analogResultMin;					// uint32 => double
	private double analogResultMax;					// uint32 => double
	private double potentialVoltageMin;				// uint16 => double
	private double potentialVoltageMax;				// uint16 => double
	
	private String name = new String("");
	/**
	 * Decides whether mode values from 3 up are shifted on write and on read.
	 */
	private boolean uniHasAlarm;
	
	/**
	 * uniHasAlarm is set while mode is still 0, so its mode shift cannot apply during
	 * construction.
	 */
	public UniversalInputPreference(int number, boolean uniHasAlarm){
		setUniHasAlarm(uniHasAlarm);
		setNumber(number);
	}
	
	@Override
	public byte getCode() {
		return CODE;
	}

	
	/**
	 * First copies potentialVoltageMax into potentialVoltageMin, so both potential fields go out
	 * equal and the object keeps the new minimum, with an event. With alarm inputs and mode 3, it
	 * also sets pullUp to 1 directly, without an event. Fields are then written in the order the
	 * readExternal overload expects.
	 */
	@Override
	public void writeExternal(ObjectOutput out) throws IOException {
		// формируем костыль....
		setPotentialVoltageMin(getPotentialVoltageMax());
		
		String checkedName = PartUtils.trimField(name, MAX_NAME_LENGTH_WITHOUT_ZERO);
		writeHeader(out, CODE, PartUtils.calcLength(checkedName, MIN_LENGTH));
		// The number precedes the packed word and is counted in MIN_LENGTH.
		writeUByte(out, number);
		// mode 3 is MODE_ALARM; the forced pullUp stays in the object after the write.
		if (isUniHasAlarm() && mode == 3){
			// если есть "тревожный" кошечек, то какой бы он ни был, но сигнализировать-то он всё равно должен!
			pullUp=1;
		}
		
		// Only the written value shifts: without alarm inputs, mode 3 goes out as 4 and mode 5 as
		// 6. Modes 0-2 and the field itself stay unchanged.
		int newMode = 0;
		newMode = getMode();
		if(!isUniHasAlarm() && newMode >= 3){
			newMode++;
		}
		
		// Built top-down by XOR and then a shift by the next field's width. XOR works as OR only
		// while each value fits its width, so the shifted mode must stay within 0-15.
		int pack = 0;
		pack = pack ^oneWire; 
		pack = pack<<1;
		
		pack = pack ^inversion;
		pack = pack<<3;

		pack = pack ^ precision;
		pack = pack<<1;

		pack = pack ^ pullUp;
		pack = pack<<4;
		
		pack = pack ^  newMode;
		pack = pack << 1;
		
		pack = pack ^ turnedOn;
		
		writeShort(out,pack);
		writeU32(out,(long)(k*PRECISION_SCALE));
		writeShort(out,(int)(analogVoltageMin * VOLTAGE_SCALE) );
		writeShort(out,(int)(analogVoltageMax * VOLTAGE_SCALE) );
		writeU32(out,(long)(analogResultMin * RES_SCALE) );
		writeU32(out,(long)(analogResultMax * RES_SCALE) );
		writeShort(out,(int)(potentialVoltageMin * VOLTAGE_SCALE) );
		writeShort(out,(int)(potentialVoltageMax * VOLTAGE_SCALE) );

		
		out.write(checkedName.getBytes("UTF-8") );
		out.write(0);
		
		Funcs.debugInfo(this, "WROTE UI number "+number+", mode="+newMode);
		Funcs.debugInfo(this, "	u16="+pack + ":oneWire="+oneWire+",inversion="+inversion+",precision="+precision+",pullUp="+pullUp+",mode="+newMode+",turnedOn="+turnedOn);
		Funcs.debugInfo(this, "	k ("+k+")* PRECISION_SCALE ("+PRECISION_SCALE+")="+(long)(k*PRECISION_SCALE));
		Funcs.debugInfo(this, "	analogVoltageMin * VOLTAGE_SCALE="+(int)(analogVoltageMin*VOLTAGE_SCALE));
		Funcs.debugInfo(this, "	analogVoltageMax * VOLTAGE_SCALE="+(int)(analogVoltageMax*VOLTAGE_SCALE));
		Funcs.debugInfo(this, "	analogResultMin * RES_SCALE="+(long)(analogResultMin*RES_SCALE));
		Funcs.debugInfo(this, "	analogResultMax * RES_SCALE="+(long)(analogResultMax*RES_SCALE));
		Funcs.debugInfo(this, "	potentialVoltageMin * VOLTAGE_SCALE="+(int)(potentialVoltageMin*VOLTAGE_SCALE));
		Funcs.debugInfo(this, "	potentialVoltageMax * VOLTAGE_SCALE="+(int)(potentialVoltageMax*VOLTAGE_SCALE));
		Funcs.debugInfo(this, "	name="+checkedName);
	}
	
	
	/**
	 * The overload takes length and number as arguments, so code holding them can decode the rest
	 * directly.
	 */
	@Override
	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
		int len = readUByte(in);
		int number = readUByte(in);
		
		readExternal(len, number, in);
	}
	/**
	 * packLength counts the 23 fixed bytes plus the name; the stream is read in the order
	 * writeExternal wrote it.
	 */
	public void readExternal(int packLength, int number, ObjectInput in) throws IOException, ClassNotFoundException {
		setNumber(number); 
		
		int i = readShort(in);
		
		setTurnedOn(i & 1);
		// >>> binds tighter than &, so this is (i >>> 1) & 15, the four mode bits.
		int modeBeforeSetting = i >>> 1 & 15;
		
		setPullUp(i >>> 5 & 1);
		setPrecision(i>>>6 & 7);
		int mode = modeBeforeSetting;
		
		// Without alarm inputs, wire value 4 becomes 3, undoing the write shift, and 5 becomes 4
		// only for input number 3; any other value is stored as read. So mode 4, written as 5,
		// reads back as 4 for input 3 but as 5 for other inputs.
		if (!isUniHasAlarm() && mode == 4){
			mode = 3;
		}
		if (!isUniHasAlarm() && mode == 5 && number == 3){
			mode = 4;
		}
		
		
		setMode(mode);
		setInversion(i >>> 9 & 1);
		setOneWire(i >>> 10 & 1);

		// 150000 / 100000.0 gives 1.5.
		setK(readU32(in)/(double)PRECISION_SCALE);
		
		setAnalogVoltageMin(readShort(in)/(double)VOLTAGE_SCALE);
		setAnalogVoltageMax(readShort(in)/(double)VOLTAGE_SCALE);
		setAnalogResultMin(readU32(in)/(double)RES_SCALE);
		setAnalogResultMax(readU32(in)/(double)RES_SCALE);
		setPotentialVoltageMin(readShort(in)/(double)VOLTAGE_SCALE);
		setPotentialVoltageMax(readShort(in)/(double)VOLTAGE_SCALE);
		
		readName(packLength, in);
		
		Funcs.debugInfo(this, "READ UI number "+number+", mode(before set)="+modeBeforeSetting);
		Funcs.debugInfo(this, "	u16="+i + ":oneWire="+oneWire+",inversion="+inversion+",precision="+precision+",pullUp="+pullUp+",mode(after set)="+mode+",turnedOn="+turnedOn);
		Funcs.debugInfo(this, "	k="+k);
		Funcs.debugInfo(this, "	analogVoltageMin="+analogVoltageMin);
		Funcs.debugInfo(this, "	analogVoltageMax="+analogVoltageMax);
		Funcs.debugInfo(this, "	analogResultMin="+analogResultMin);
		Funcs.debugInfo(this, "	analogResultMax="+analogResultMax);
		Funcs.debugInfo(this, "	potentialVoltageMin="+potentialVoltageMin);
		Funcs.debugInfo(this, "	potentialVoltageMax="+potentialVoltageMax);
		Funcs.debugInfo(this, "	name="+name);
	}

	//TODO вынести в абстрактную часть
	private void readName(int packetLength, ObjectInput in) throws IOException, UnsupportedEncodingException{
		// packetLength must be at least MIN_LENGTH, since a negative array size throws
		// NegativeArraySizeException.
		byte[] tmp = new byte[packetLength - MIN_LENGTH];
		in.read(tmp);
		// Every zero byte is dropped, not only the terminator, so bytes after an inner zero stay
		// joined to the name.
		ByteList bl = new ByteArrayList(tmp);
		Iterator <Byte> iter = bl.iterator();
		// нулевые байты из имени выбрасываются
		while (iter.hasNext()){
			byte b = iter.next();
			if (b == 0){
				iter.remove();
			}
		}
		String s = new String(bl.toByteArray(), "UTF-8");
		setName(s);
	}

	public int getNumber() {
		return number;
	}

	public void setNumber(int number) {
		int oldVal = this.number;
		this.number = number;
		propertyChangeSupport.firePropertyChange("number", oldVal, number);
	}

	public int getTurnedOn() {
		return turnedOn;
	}

	public void setTurnedOn(int turnedOn) {
		int oldVal = this.turnedOn;
		this.turnedOn = turnedOn;
		propertyChangeSupport.firePropertyChange("turnedOn", oldVal, turnedOn);
	}

	public int getMode() {
		return mode;
	}

	/**
	 * Logs every call, including those made while reading a packet and by setUniHasAlarm.
	 */
	public void setMode(int mode) {
		Funcs.debugInfo(this, "setMode="+mode);
		int oldVal = this.mode;
		this.mode = mode;
		propertyChangeSupport.firePropertyChange("mode", oldVal, mode);
	}

	public int getPullUp() {
		return pullUp;
	}

	public void setPullUp(int pullUp) {
		int oldVal = this.pullUp;
		this.pullUp = pullUp;
		propertyChangeSupport.firePropertyChange("pullUp", oldVal, pullUp);
	}

	public int getPrecision() {
		return precision;
	}

	public void setPrecision(int precision) {
		int oldVal = this.precision;
		this.precision = precision;
		propertyChangeSupport.firePropertyChange("precision", oldVal, precision);
	}

	public int getInversion() {
		return inversion;
	}

	public void setInversion(int inversion) {
		int oldVal = this.inversion;
		this.inversion = inversion;
		propertyChangeSupport.firePropertyChange("inversion", oldVal, inversion);
	}

	public double getK() {
		return k;
	}

	public void setK(double k) {
		Double oldVal = this.k;
		this.k = k;
		propertyChangeSupport.firePropertyChange("k", oldVal, k);
	}

	public double getAnalogVoltageMin() {
		return analogVoltageMin;
	}

	public void setAnalogVoltageMin(double analogVoltageMin) {
		Double oldVal = this.analogVoltageMin;
		this.analogVoltageMin = analogVoltageMin;
		propertyChangeSupport.firePropertyChange("analogVoltageMin", oldVal, analogVoltageMin);
	}

	public double getAnalogVoltageMax() {
		return analogVoltageMax;
	}

	public void setAnalogVoltageMax(double analogVoltageMax) {
		Double oldVal = this.analogVoltageMax;
		this.analogVoltageMax = analogVoltageMax;
		propertyChangeSupport.firePropertyChange("analogVoltageMax", oldVal, analogVoltageMax);
	}

	public double getAnalogResultMin() {
		return analogResultMin;
	}

	public void setAnalogResultMin(double analogResultMin) {
		Double oldVal = this.analogResultMin;
		this.analogResultMin = analogResultMin;
		propertyChangeSupport.firePropertyChange("analogResultMin", oldVal, analogResultMin);
	}

	public double getAnalogResultMax() {
		return analogResultMax;
	}

	public void setAnalogResultMax(double analogResultMax) {
		Double oldVal = this.analogResultMax;
		this.analogResultMax = analogResultMax;
		propertyChangeSupport.firePropertyChange("analogResultMax", oldVal, analogResultMax);
	}

	public double getPotentialVoltageMin() {
		return potentialVoltageMin;
	}

	public void setPotentialVoltageMin(double potentialVoltageMin) {
		Double oldVal = this.potentialVoltageMin;
		this.potentialVoltageMin = potentialVoltageMin;
		propertyChangeSupport.firePropertyChange("potentialVoltageMin", oldVal, potentialVoltageMin);
	}

	public double getPotentialVoltageMax() {
		return potentialVoltageMax;
	}

	public void setPotentialVoltageMax(double potentialVoltageMax) {
		Double oldVal = this.potentialVoltageMax;
		this.potentialVoltageMax = potentialVoltageMax;
		propertyChangeSupport.firePropertyChange("potentialVoltageMax", oldVal, potentialVoltageMax);
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		String oldVal =  this.name;
		this.name = name;
		propertyChangeSupport.firePropertyChange("name", oldVal, name);
	}

	public int getOneWire() {
		return oneWire;
	}

	public void setOneWire(int oneWire) {
		int oldVal = this.oneWire;
		this.oneWire = oneWire;
		propertyChangeSupport.firePropertyChange("oneWire", oldVal, oneWire);
	}


	public boolean isUniHasAlarm() {
		return uniHasAlarm;
	}


	/**
	 * Only a switch from false to true with mode above MODE_IMPULSE adds one: mode 3 becomes 4,
	 * and its event fires before the uniHasAlarm event. Switching back to false leaves mode
	 * unchanged.
	 */
	public void setUniHasAlarm(boolean uniHasAlarm) {
		if(!isUniHasAlarm() && uniHasAlarm && getMode() > MODE_IMPULSE){
			setMode(getMode() + 1);
		}
		boolean oldVal = this.uniHasAlarm;
		this.uniHasAlarm = uniHasAlarm;
		propertyChangeSupport.firePropertyChange("uniHasAlarm", oldVal, uniHasAlarm);
		
	}

}
