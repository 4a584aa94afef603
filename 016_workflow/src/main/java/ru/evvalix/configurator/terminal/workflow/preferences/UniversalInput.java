/*
 * Converts one universal input's settings to and from a binary part with code 0x92. writeExternal
 * shortens the name, writes the header, packs seven integer settings into one 16-bit word, then
 * writes five scaled fixed-point numbers and a zero-terminated UTF-8 name. readExternal reads the
 * same layout in the same order, starting after the length byte, and stores each value through its
 * setter. Each setter reports the old and new value through the inherited propertyChangeSupport,
 * so listeners also see every field change made while a packet is read.
 */
package ru.evvalix.configurator.terminal.workflow.preferences;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import ru.evvalix.configurator.terminal.workflow.universalcommand.AbstractUniversalPart;
import ru.evvalix.configurator.terminal.workflow.universalcommand.PartUtils;
import ru.evvalix.configurator.utils.Funcs;

public class UniversalInput extends AbstractUniversalPart{
	/**
	 * Fixed-point factors for the doubles: a value is multiplied by its scale and cast on write,
	 * which truncates toward zero, and divided by the same scale on read, so 12.345 V goes out as
	 * 1234 and comes back as 12.34.
	 */
	public static final int VOLTAGE_SCALE = 100;
	public static final int RES_SCALE = 1000;
	public static final int PRECISION_SCALE = 100000;
	
	/**
	 * The speed and universal subtype groups both start at 0, so a subType value only has meaning
	 * together with type.
	 */
	public static final int TYPE_OFF = 0;
	public static final int TYPE_SPEED = 1;
	public static final int TYPE_UNIVERSAL = 2;
	
	public static final int SUBTYPE_SPEED_GENERATOR = 0;
	public static final int SUBTYPE_SPEED_IMPULSE = 1;
	
	public static final int SUBTYPE_UNIVERSAL_ANALOG = 0;
	public static final int SUBTYPE_UNIVERSAL_POTENTIAL = 1;
	public static final int SUBTYPE_UNIVERSAL_IMPULSE = 2;
	/**
	 * LLS shares the number 2 with the impulse subtype, so the packet cannot tell the two apart.
	 */
	public static final int SUBTYPE_UNIVERSAL_LLS = SUBTYPE_UNIVERSAL_IMPULSE;

	/**
	 * getCode returns this value and writeExternal passes it to writeHeader.
	 */
	private static final byte CODE = (byte)0x92;

	/**
	 * Bytes of fixed fields after the length byte: 2 for the packed word plus 4 + 2 + 2 + 4 + 4
	 * for the scaled numbers, 18 in all; readExternal treats whatever remains of the packet length
	 * as the name.
	 */
	protected static final byte MIN_LENGTH = 18;
	protected static final byte MAX_NAME_LENGTH_WITHOUT_ZERO = 19;
	
	protected int type; // 0... 1
	protected int subType; // 2... 3 
	protected int pullup;// 4
	protected int range;// 8...5
	protected int precision; // 11...9
	protected int inversion; // 12
	
	
	protected int unused; // 15...13
	// Общий размер запаковки 16 бит, 2 байта
	
	protected double precisionCoeff; // 4
	protected double voltMin; // 2
	protected double voltMax; // 2
	protected double resMin; // 4
	protected double resMax; // 4
	
	protected String name = new String("");

	@Override
	public byte getCode() {
		return CODE;
	}

	public String toString(){
		return new StringBuilder("FAS UI : type=").append(type).append(", subtype=").append(subType)
		  .append(",pullUp=").append(pullup).append(",precision=").append(precision)
		  .append(",inversion=").append(inversion).append(",K=").append(precisionCoeff)
		  .append(",voltMin=").append(voltMin).append(",voltMax=").append(voltMax)
		  .append(",resMin=").append(resMin).append(",resMax=").append(resMax)
		  .append(",name=").append(name).toString();
	}

	
	
	@Override
	public void writeExternal(ObjectOutput out) throws IOException {
		String checkedName = PartUtils.trimField(name, MAX_NAME_LENGTH_WITHOUT_ZERO);
		// getBytes here uses the platform default charset, while the name itself is written as
		// UTF-8 below.
		if (checkedName.getBytes().length >= MAX_NAME_LENGTH_WITHOUT_ZERO){
			//TODO -  сделать локализацию.
			checkedName = "Name up to 19 bytes";
		}
		// The cut counts characters, not bytes: the fallback text becomes "Name up t", and nine
		// Cyrillic letters still give 18 UTF-8 bytes.
		int len = 9;
		if (checkedName.length() < len ){
			len = checkedName.length();
		}
		// имя обрезается до девяти символов
		checkedName = checkedName.substring(0, len);
		
		writeHeader(out, CODE, PartUtils.calcLength(checkedName, MIN_LENGTH));
		
		// Fields go in from the highest bits down, each XORed in and then shifted by the width of
		// the next one, which puts type at bits 0-1 and unused at 13-15. XOR acts as OR only while
		// each value fits its width (range 0-15, precision 0-7); otherwise its extra bits mix into
		// the neighbouring field.
		int val = 0;
		val=val^unused;
		val= val <<1;
		
		val=val^inversion;
		val=val<<3;
		
		val=val^precision;
		val=val<<4;
		
		val=val^range;
		val=val<<1;
		
		val=val^pullup;
		val=val<<2;
		
		val=val^subType;
		val=val<<2;
		
		val=val^type;
		writeShort(out, val);
		
		// Example: 0.123456 × 100000 = 12345.6, sent as 12345.
		long tmp =(long)(precisionCoeff*PRECISION_SCALE);  
		writeU32(out, tmp);
		
		val = (int)(voltMin*VOLTAGE_SCALE);
		writeShort(out, val);
		
		val = (int)(voltMax*VOLTAGE_SCALE);
		writeShort(out, val);
		
		tmp = (long)(resMin*RES_SCALE);
		writeU32(out, tmp);

		tmp = (long)(resMax*RES_SCALE);
		writeU32(out, tmp);
		
		// One zero byte follows the UTF-8 bytes and ends the name in the packet.
		out.write(checkedName.getBytes("UTF-8"));
		out.write(0);
		Funcs.debugInfo(this, "WRTR "+toString());
	}

	@Override
	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
		// The length is read as a signed byte; the fields after it follow the order writeExternal
		// wrote them in.
		byte len = in.readByte();
		int val = readShort(in);

		// установка видов входа.
		int x = val & 3; // 0 ... 1 - type
		// TODO установка зависимостей
		setType((byte)x );
		
		
		// Each step shifts the consumed bits away and masks the width of the next field, mirroring
		// the shifts in writeExternal.
		val = val >>> 2;// 2 ... 3
		x = val & 3;
		setSubType((byte)x);
		
		val = val >>> 2; // 4
		x = val & 1;
		setPullup((byte)x);
		
		val = val >>> 1;// 5 ... 8
		x = val & 0xf;
		setRange((byte)x);
		
		val = val >>> 4; // 9 ... 11
		x = val & 0x7;
		setPrecision((byte)x);
		
		val = val >>> 3;
		x = val & 0x1;
		setInversion((byte)x);
		
		val = val >>> 1;
		x = val & 0x7;
		setUnused((byte)x); // это "неиспользуемые" единицы из 2-х байт.
		
		long l = readU32(in);
		double dbl = l/(double)PRECISION_SCALE;
		setPrecisionCoeff(dbl);
		
		x = readShort(in);
		dbl = (x /(double)VOLTAGE_SCALE);
		setVoltMin(dbl);

		x = readShort(in);
		dbl = (x /(double)VOLTAGE_SCALE);
		setVoltMax(dbl);
		
		l = readU32(in);
		dbl = l/(double)RES_SCALE;
		setResMin(dbl);
		
		l = readU32(in);
		dbl = l/(double)RES_SCALE;
		setResMax(dbl);
		
		// The name occupies whatever the packet length leaves after the fixed fields. It ends
		// at its first zero byte.
		byte[] tmp = new byte[len - MIN_LENGTH];
		in.read(tmp);
		String s  =new String(tmp, "UTF-8");
		setName(s.indexOf(0) < 0 ? s : s.substring(0, s.indexOf(0)));
		Funcs.debugInfo(this, "RDR "+toString());
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		int oldVal = this.type;
		this.type = type;
		propertyChangeSupport.firePropertyChange("type", oldVal, type);
	}

	public int getSubType() {
		return subType;
	}

	public void setSubType(int subType) {
		int oldVal = this.subType;
		this.subType = subType;
		propertyChangeSupport.firePropertyChange("subType", oldVal, subType);
	}

	public int getPullup() {
		return pullup;
	}

	public void setPullup(int pullup) {
		int oldVal = this.pullup;
		this.pullup = pullup;
		propertyChangeSupport.firePropertyChange("pullup", oldVal, pullup);
	}

	public int getRange() {
		return range;
	}

	public void setRange(int range) {
		int oldVal = this.range;
		this.range = range;
		propertyChangeSupport.firePropertyChange("range", oldVal, range);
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

	public int getUnused() {
		return unused;
	}

	public void setUnused(int unused) {
		int oldVal = this.unused;
		this.unused = unused;
		propertyChangeSupport.firePropertyChange("unused", oldVal, unused);
	}

	public double getPrecisionCoeff() {
		return precisionCoeff;
	}

	public void setPrecisionCoeff(double precisionCoeff) {
		Double oldVal = this.precisionCoeff;
		this.precisionCoeff = precisionCoeff;
		propertyChangeSupport.firePropertyChange("precisionCoeff", oldVal, precisionCoeff);
	}

	public double getVoltMin() {
		return voltMin;
	}

	public void setVoltMin(double voltMin) {
		Double oldVal = this.voltMin;
		this.voltMin = voltMin;
		propertyChangeSupport.firePropertyChange("voltMin", oldVal, voltMin);
	}

	public double getVoltMax() {
		return voltMax;
	}

	public void setVoltMax(double voltMax) {
		Double oldVal = this.voltMax;
		this.voltMax = voltMax;
		propertyChangeSupport.firePropertyChange("voltMax", oldVal, voltMax);
	}

	public double getResMin() {
		return resMin;
	}

	public void setResMin(double resMin) {
		Double oldVal = this.resMin;
		this.resMin = resMin;
		propertyChangeSupport.firePropertyChange("resMin", oldVal, resMin);
	}

	public double getResMax() {
		return resMax;
	}

	public void setResMax(double resMax) {
		Double oldVal = this.resMax;
		this.resMax = resMax;
		propertyChangeSupport.firePropertyChange("resMax", oldVal, resMax);
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		String oldVal = this.name;
		this.name = name;
		propertyChangeSupport.firePropertyChange("name", oldVal, name);
	}
}
