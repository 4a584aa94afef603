/*
 * Keeps the editable model of a terminal's extended settings, sent as command code 41. Three
 * generated message records (Extended, NonMdf and GSM settings) are unpacked into separate bean
 * properties, and every setter reports its change through the inherited property-change support so
 * that bound views update. Several setters also derive related flags, such as PP01 amount
 * visibility, ignition visibility, Wi-Fi enabled and per-slot temperature sensor visibility, and
 * some getters pack fields back into device bit fields. Temperature data is joined across two
 * records, so setNonMdfRecord has to run before setExtRecord for the eight sensor slots to be
 * filled.
 */
package ru.evvalix.configurator.terminal.workflow.preferences;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import ru.evvalix.configurator.terminal.core.CommandErrorCode;
import ru.evvalix.configurator.terminal.workflow.data.ExtendedParameters;
import ru.evvalix.configurator.terminal.workflow.preferences.wifi2.SsidAggregator;
import ru.evvalix.configurator.terminal.workflow.universalcommand.AbstractUniversalPart;
import ru.evvalix.configurator.utils.Funcs;
import ru.evvalix.configurator.utils.shared.AbstractPropertyChangeSupport;
import ru.evvalix.configurator.utils.shared.I18n;

/**
 * Расширенные параметры.
 */
public class ExtStnParameters extends AbstractUniversalPart
{
	/**
	 * Matches the 2.0f that each of the six danger and crash threshold fields starts with.
	 */
	public static final float DEFAULT_ACCEL_VALUE = 2.0f;

	/** Максимальное значение порога ускорения. */
	public static final float ACCEL_CONSTRAINT_MAX = 4.0f;

	/** Точность значения порога ускорения. */
	public static final int ACCEL_CONSTRAINT_PREC = 2;

	/** Минимальное значение порога ускорения. */
	public static final float ACCEL_CONSTRAINT_MIN = 0.0f;
	
	/** Код команды. */
	private static final byte CODE = 41;

	/** Значения для полей rs-485-2. */
	public static final int RS485_2_OFF = 0;
	public static final int RS485_2_CANLOG = 1;
	public static final int RS485_2_J1708 = 2;
	public static final int RS485_2_NMEA_REC = 3;
	public static final int RS485_2_NMEA_TRANSM = 4;
	public static final int RS485_2_PP01 = 5;
	public static final int RS485_2_CAMERA = 6;
	public static final int RS485_2_DV01 = 7;
	public static final int RS485_2_LLS = 8;
	public static final int RS485_2_DEBUG = 15;
	
	public static final int SIM_CARDS_OFFSET = 16;
	/** Максимальный объем бака. */
	public static final int MAX_TANK_VOLUME = 10000;

	/** Количество входов УИ. */
	private final int NUM_UNI_INPUTS;

	/**
	 * This is the same text that getTempSensNumTable writes as a literal for a slot that fails its
	 * check, and that getTempSensNumListPrepared turns into -1.
	 */
	private static final String FILLER = "FFFFFFFFFFFFFFFF";

	/**
	 * Holds a list for a bound view and reports replacement of the whole list as a "records"
	 * property change.
	 */
	static class ViewModel extends AbstractPropertyChangeSupport
	{
		private List<?> records = new ArrayList<>();

		public List<?> getRecords()
		{
			// Returns a copy, so callers that change the returned list do not alter the stored
			// records or skip the change event.
			return new ArrayList<>(records);
		}

		public void setRecords(List<?> list)
		{
			// The old list is read before the assignment, and the new list is copied from the
			// argument, so later changes to the caller's list are not seen here.
			firePropertyChange("records", records, records = new ArrayList<>(list));
		}
	}

	/** Максимальная длина строки без завершающего нуля. */
	public int getMaxLengthWithoutZero() {return 8;}

	/** Fires through the part's own support; an event whose old and new values are equal is not sent. */
	private void firePropertyChange(String propertyName, Object oldValue, Object newValue)
	{
		propertyChangeSupport.firePropertyChange(propertyName, oldValue, newValue);
	}


	// Модель.
	//

	/** Расширенная запись параметров. */
	private ExtendedParameters.ExtStnReg.Extended recordEx = null;
	/** Запись параметров NonMdf. */
	private ExtendedParameters.ExtStnReg.NonMdf recordNonMdf = null;
	/** Запись параметров GSM-модема. */
	private ExtendedParameters.ExtStnReg.GSM_SETT recordGsm = null;
	/**
	 * Only stored and returned here; none of its contents are unpacked into the other properties.
	 */
	private ExtendedParameters.ExtStnReg record = null;

	// Пароль
	private String password = "";
	/**
	 * Filled from the device record in setExtRecord, so it keeps the device's value while password
	 * may be edited.
	 */
	private String oldpassword = "";

	/**
	 * Set together with agreeToPwdRequest when a record arrives, which leaves a copy of the device
	 * value to compare against after the user edits.
	 */
	private int oldAgreeToPwdRequest = 0;

	private int agreeToPwdRequest = 0;

	/** Код ошибки команды */
	private CommandErrorCode errCode;

	/** Настройки RS-485/RS-232, значения rs485n2 - константы RS485_2_X */
	private int rs485n2History = -1;
	private int rs485n2 = RS485_2_LLS;
	private int rs232n1 = 0;
	private int rs232n2 = 0;
	/**
	 * Holds the code returned by RS485n232prefs.RSBaudRate.lookupCodeByValue, not the raw baud
	 * value from the record.
	 */
	private int rs232Baud = 0;
	private int pp01Amount = 1;
	private boolean ppAmountVisible =  false;

	/** Объем бака */
	private int tankVolume = 100;

	/** Параметры акселерометра */
	private int accelParams = 0;
	private int accelStatus = 0;
	/**
	 * Stored as a signed long; getEgtsTID masks it to its low 32 bits.
	 */
	private long egtsTID = 0;
	
	/** EGTS */
	private int srv1ProtoSel = 0;
	private int srv2ProtoSel = 0;
	private int srv2Port = 1;
	private int tsSensorFiltration = 0;
	private String srv2Address = "";
	/**
	 * These hold the list last given to the matching setter; changing a single threshold through
	 * its own setter does not update them.
	 */
	private List<Float> accelerometerDangerous = new ArrayList<>();
	private List<Float> accelerometerCrash     = new ArrayList<>();

	private String gprsLogin  = "";
	private String gprsPassw  = "";

	private int fgpst = 0;
	private int serial = 0;
	private int hours = 0;

	private long iccid0 = 0L;
	/**
	 * The default matches what setSim0set stores when it is given 0.
	 */
	private int sim0set = 16;

	/**
	 * Final, so setSim0roam clears and refills this list in place rather than replacing it.
	 */
	private final RoamingNetRecordList sim0roam = new RoamingNetRecordList();
	private long iccid1 = 0L;
	private int sim1set = 16;
	private final RoamingNetRecordList sim1roam = new RoamingNetRecordList();
	private String gprsLogin2 = "";
	private String gprsPassw2 = "";
	private String mdmApn2 = "";
	private String simTel2 = "";
	private String smsTel2 = "";
	private String audioTel2 = "";

	private int batteryPerm = 0;
	private double ignitionLevel = 8.0;
	private int ignitionState = 0;
	private SsidAggregator ssidAggregator = new SsidAggregator();
	/**
	 * Per-input sensor IDs from the Extended record; the position in the list is the UI input
	 * index, and 0 or -1 marks an empty input.
	 */
	private List<Long> tempSensNumList = new ArrayList<>();
	/**
	 * Sensor IDs from the NonMdf record, read in parallel with tempValueList.
	 */
	private List<Long> tempSensIDList = new ArrayList<>();
	private List<Integer> tempValueList = new ArrayList<>();
	private boolean tempSens0Visible;
	private boolean tempSens1Visible;
	private boolean tempSens2Visible;
	private boolean tempSens3Visible;
	private boolean tempSens4Visible;
	private boolean tempSens5Visible;
	private boolean tempSens6Visible;
	private boolean tempSens7Visible;
	
	/**
	 * A UI number equal to NUM_UNI_INPUTS is out of range for the inputs 0..NUM_UNI_INPUTS-1, and
	 * the code uses it to mean no input is assigned.
	 */
	private int tempSens0UINum;
	private int tempSens1UINum;
	private int tempSens2UINum;
	private int tempSens3UINum;
	private int tempSens4UINum;
	private int tempSens5UINum;
	private int tempSens6UINum;
	private int tempSens7UINum;
	
	private int tempSens0Value;
	private int tempSens1Value;
	private int tempSens2Value;
	private int tempSens3Value;
	private int tempSens4Value;
	private int tempSens5Value;
	private int tempSens6Value;
	private int tempSens7Value;

	private String tempSens0Id;
	private String tempSens1Id;
	private String tempSens2Id;
	private String tempSens3Id;
	private String tempSens4Id;
	private String tempSens5Id;
	private String tempSens6Id;
	private String tempSens7Id;
	private int dangerousChck = 0;

	private float dangAccelThs = 2.0f;
	private float dangDecelThs = 2.0f;
	private float dangSideAccTh = 2.0f;
	private int dangerousSms = 0;

	private int crashChck = 0;
	private float crashAccelThs = 2.0f;
	private float crashDecelThs = 2.0f;
	private float crashSideAccTh = 2.0f;
	private int crashSms = 0;
	/**
	 * Maps each sensor ID, as eight or more upper-case hex digits, to its reading; insertion order
	 * decides which of the eight slots each sensor takes.
	 */
	private final Map<String, Integer> ids = new LinkedHashMap<>();
	/**
	 * Maps the same hex ID keys to the UI input index the sensor is attached to.
	 */
	private final Map<String, Integer> uis = new LinkedHashMap<>();
	/**
	 * Bit 0 of the RF settings word; setting it to 1 also turns wifiEnabled on.
	 */
	private int oNoFF;
	private int onlyNotSent;
	private boolean wifiEnabled;
	/**
	 * Holds the last string encoded from, or parsed into, ssidAggregator.
	 */
	private String origAparam;
	boolean ignitionVizibility;
	private boolean tpmsVisible;
	private int dataGatheringDistanceOnOff;
	private int dataGatheringDistance = 100;
	/**
	 * Only its flips matter: each toggle is a change, so listeners are told to reload the roaming
	 * lists.
	 */
	private boolean refreshRoamList;
	/**
	 * A one-shot request. getAccelParams sends it as bit 2 and then resets it.
	 */
	private boolean clearAccCalibration = false;
	private int accCalibrationMode = 0;

	private int terminalOrientation = 1; 
	/**
	 * The calibration mode last read from the device. When it differs from accCalibrationMode, the
	 * calibration-clear bit is sent.
	 */
	private int oldAccCalibrationMode;
	
	public boolean getTpmsVisible()
	{
		return tpmsVisible;
	}
	
	public void setTpmsVisible(boolean tpmsVisible)
	{
		boolean oldTpmsVisible = this.tpmsVisible;
		this.tpmsVisible = tpmsVisible;
		// Fires directly on the support object, with the same effect as the private
		// firePropertyChange helper.
		propertyChangeSupport.firePropertyChange("tpmsVisible", oldTpmsVisible, this.tpmsVisible);
	}
	
	
	/** Конструктор. */
	public ExtStnParameters(int numUniInputs)
	{
		// Starts every slot with the out-of-range UI number NUM_UNI_INPUTS, so no sensor is tied
		// to an input until the device data assigns one.
		this.NUM_UNI_INPUTS = numUniInputs;
		setTempSens0UINum(NUM_UNI_INPUTS);
		setTempSens1UINum(NUM_UNI_INPUTS);
		setTempSens2UINum(NUM_UNI_INPUTS);
		setTempSens3UINum(NUM_UNI_INPUTS);
		setTempSens4UINum(NUM_UNI_INPUTS);
		setTempSens5UINum(NUM_UNI_INPUTS);
		setTempSens6UINum(NUM_UNI_INPUTS);
		setTempSens7UINum(NUM_UNI_INPUTS);
		
	}

	private void clearAll()
	{
		// Resets the ID and UI maps and blanks all eight slots. The UI number of each slot stays
		// as it was, because the null ID is never a key in the now-empty uis map.
		ids.clear();
		uis.clear();
		setTempSens0(null, 0);
		setTempSens1(null, 0);
		setTempSens2(null, 0);		
		setTempSens3(null, 0);		
		setTempSens4(null, 0);		
		setTempSens5(null, 0);		
		setTempSens6(null, 0);		
		setTempSens7(null, 0);		
	}
	
	public List<Float> getAccelerometerCrashList()
	{
		// Builds a new three-element list, ordered acceleration, deceleration then side, from the
		// current threshold fields.
		List<Float> tmp = new ArrayList<Float>();
		tmp.add(getCrashAccelThs());
		tmp.add(getCrashDecelThs());
		tmp.add(getCrashSideAccTh());
		return tmp;
	}
	
	public List<Float> getAccelerometerDangerousList()
	{
		List<Float> tmp = new ArrayList<Float>();
		tmp.add(getDangAccelThs());
		tmp.add(getDangDecelThs());
		tmp.add(getDangSideAccTh());
		return tmp;
	}
	
	public List<Float> getAccelerometerCrash()
	{
		// Returns the stored reference itself, which may be out of date if thresholds were later
		// set one by one.
		return accelerometerCrash;
	}

	public List<Float> getAccelerometerDangerous()
	{
		return accelerometerDangerous;
	}

	public int getAccelParams()
	{
		// Keeps bits 4..15 of the last device value, drops bits 16 and up, and rebuilds the low
		// nibble. For example, 0x0125 becomes 0x0120; with dangerousChck 1 and calibration mode 1
		// it becomes 0x0129.
		accelParams &= 0xFFF0;
		accelParams |= this.getDangerousChck();
		accelParams |= (this.getCrashChck() << 1);
		accelParams |= (this.isClearAccCalibration() ? (1 << 2) : 0);
		accelParams |= (this.getAccCalibrationMode() << 3);
		// The reset comes after bit 2 is built, so a clear request is sent once. Any call to this
		// getter, even one made only for display, uses up the request.
		clearAccCalibration = false;
		return accelParams;
	}

	public int getAccelStatus()
	{
		return accelStatus;
	}

	public int getAgreeToPwdRequest()
	{
		return agreeToPwdRequest;
	}

	public String getAudioTel2()
	{
		return audioTel2;
	}

	public int getBatteryPerm()
	{
		return batteryPerm;
	}

	@Override
	public byte getCode()
	{
		return CODE;
	}

	public float getCrashAccelThs()
	{
		return crashAccelThs;
	}

	public int getCrashChck()
	{
		return crashChck;
	}

	public float getCrashDecelThs()
	{
		return crashDecelThs;
	}

	public float getCrashSideAccTh()
	{
		return crashSideAccTh;
	}

	public int getCrashSms()
	{
		return crashSms;
	}

	public float getDangAccelThs()
	{
		return dangAccelThs;
	}

	public float getDangDecelThs()
	{
		return dangDecelThs;
	}

	public int getDangerousChck()
	{
		return dangerousChck;
	}

	public int getDangerousSms()
	{
		return dangerousSms;
	}

	public float getDangSideAccTh()
	{
		return dangSideAccTh;
	}

	public long getEgtsTID()
	{
		// Reads the field as unsigned 32-bit. For example, a stored -1 is returned as 4294967295.
		return ((long) egtsTID) & 0xFFFFFFFFL;
	}

	public CommandErrorCode getError()
	{
		return errCode;
	}

	public ExtendedParameters.ExtStnReg.Extended getExtRecord()
	{
		return recordEx;
	}

	public int getFgpst()
	{
		return fgpst;
	}

	public String getGprsLogin()
	{
		return gprsLogin;
	}

	public String getGprsLogin2()
	{
		return gprsLogin2;
	}

	public String getGprsPassw()
	{
		return gprsPassw;
	}

	public String getGprsPassw2()
	{
		return gprsPassw2;
	}

	public int getHours()
	{
		return hours;
	}

	public long getIccid0()
	{
		return iccid0;
	}

	public long getIccid1()
	{
		return iccid1;
	}

	public String getMdmApn2()
	{
		return mdmApn2;
	}

	public ExtendedParameters.ExtStnReg.NonMdf getNonMdfRecord()
	{
		return recordNonMdf;
	}

	public int getOldAgreeToPwdRequest()
	{
		return oldAgreeToPwdRequest;
	}

	public String getOldPassword()
	{
		return oldpassword;
	}

	public String getPassword()
	{
		return password;
	}

	public int getPp01Amount()
	{
		return this.pp01Amount;
	}

	public ExtendedParameters.ExtStnReg getRecord()
	{
		return record;
	}

	public ExtendedParameters.ExtStnReg.GSM_SETT getRecordGsm()
	{
		return recordGsm;
	}

	public int getRs232Baud()
	{
		return rs232Baud;
	}

	public int getRs232n1()
	{
		return rs232n1;
	}

	public int getRs232n2()
	{
		return rs232n2;
	}

	public int getRs485n2()
	{
		return rs485n2;
	}

	public int getSerial()
	{
		return serial;
	}

	public List<Integer> getSim0roam()
	{
		// An empty roaming list is sent as a single 0, which setSim0roam reads back as empty.
		final List<Integer> roams = sim0roam.getAsProtobufArray();
		if(roams.size() == 0)
		{
			roams.add(0);
		}

		return roams;
	}

	public int getSim0set()
	{
		return sim0set;
	}

	public List<Integer> getSim1roam()
	{
		final List<Integer> roams = sim1roam.getAsProtobufArray();
		if(roams.size() == 0)
		{
			roams.add(0);
		}

		return roams;
	}

	public int getSim1set()
	{
		return sim1set;
	}

	public RoamingNetRecordList getSimRoamGeneric(int value)
	{
		// Index 0 picks SIM 0, and every other value picks SIM 1.
		return value == 0 ? sim0roam : sim1roam;
	}

	public String getSimTel2()
	{
		return simTel2;
	}

	public String getSmsTel2()
	{
		return smsTel2;
	}
	
	public int getSrv1ProtoSel()
	{
		return srv1ProtoSel;
	}

	public String getSrv2Address()
	{
		return srv2Address;
	}

	public int getSrv2Port()
	{
		return srv2Port;
	}

	public int getSrv2ProtoSel()
	{
		return srv2ProtoSel;
	}

	public int getTankVolume()
	{
		return tankVolume;
	}

	public String getTempSens0Id()
	{
		return tempSens0Id;
	}

	public int getTempSens0UINum()
	{
		return tempSens0UINum;
	}

	public int getTempSens0Value()
	{
		return tempSens0Value;
	}

	public String getTempSens1Id()
	{
		return tempSens1Id;
	}

	public int getTempSens1UINum()
	{
		return tempSens1UINum;
	}

	public int getTempSens1Value()
	{
		return tempSens1Value;
	}

	public String getTempSens2Id()
	{
		return tempSens2Id;
	}

	public int getTempSens2UINum()
	{
		return tempSens2UINum;
	}

	public int getTempSens2Value()
	{
		return tempSens2Value;
	}
	
	public String getTempSens3Id()
	{
		return tempSens3Id;
	}

	public int getTempSens3UINum()
	{
		return tempSens3UINum;
	}

	public int getTempSens3Value()
	{
		return tempSens3Value;
	}
	
	public String getTempSens4Id()
	{
		return tempSens4Id;
	}

	public int getTempSens4UINum()
	{
		return tempSens4UINum;
	}

	public int getTempSens4Value()
	{
		return tempSens4Value;
	}
	
	public String getTempSens5Id()
	{
		return tempSens5Id;
	}

	public int getTempSens5UINum()
	{
		return tempSens5UINum;
	}

	public int getTempSens5Value()
	{
		return tempSens5Value;
	}
	
	public String getTempSens6Id()
	{
		return tempSens6Id;
	}

	public int getTempSens6UINum()
	{
		return tempSens6UINum;
	}

	public int getTempSens6Value()
	{
		return tempSens6Value;
	}
	
	public String getTempSens7Id()
	{
		return tempSens7Id;
	}

	public int getTempSens7UINum()
	{
		return tempSens7UINum;
	}

	public int getTempSens7Value()
	{
		return tempSens7Value;
	}
	
	public List<Long> getTempSensIDList()
	{
		return tempSensIDList;
	}
	
	public List<Long> getTempSensNumList()
	{
		return tempSensNumList;
	}
	
	public List<Long> getTempSensNumListPrepared() {
		// Returns one entry per UI input, with -1 for inputs that have no sensor, built from the
		// slot table keyed by UI number.
		LinkedHashMap<Integer, String> tempSensNum = getTempSensNumTable();
		List<Long> result = new ArrayList<Long>();
		for (int i = 0; i < NUM_UNI_INPUTS; i++) {
			result.add(-1L);
		};
		for (Map.Entry<Integer, String> e : tempSensNum.entrySet()) {
			try {
				BigInteger bi;
				// The filler text and an empty ID both become -1. Any other value is read as
				// hexadecimal, so "00001A2B" gives 6699.
				if (e.getValue().equals("FFFFFFFFFFFFFFFF") || e.getValue().equals("")) {
					bi = new BigInteger ("-1", 10);
				} else {
					bi = new BigInteger (e.getValue(), 16);
				};
				// Keys at or above NUM_UNI_INPUTS, including the unassigned marker, are dropped.
				// longValue keeps only the low 64 bits of larger values.
				if (e.getKey()<NUM_UNI_INPUTS)	result.set(e.getKey(),bi.longValue());
			} catch (Exception ex) {
				ex.printStackTrace();
				break;
			};
		};
		return result;
	}
	
	public LinkedHashMap<Integer, String> getTempSensNumTable() {
		// Puts each of the eight slots under its UI number. Slots that share a UI number overwrite
		// one another's value, but the key keeps the place where it was first inserted.
		LinkedHashMap<Integer, String> result = new LinkedHashMap<Integer, String>();
		
		//no.1
		if (getTempSens0UINum()<=NUM_UNI_INPUTS) {
			// Slots 0 and 1 put their ID when the UI number is at most NUM_UNI_INPUTS, and the
			// filler text otherwise.
			result.put(getTempSens0UINum(), getTempSens0Id());
		} else {
			result.put(getTempSens0UINum(), "FFFFFFFFFFFFFFFF");
		}
		
		//no.2
		if (getTempSens1UINum()<=NUM_UNI_INPUTS) {
			result.put(getTempSens1UINum(), getTempSens1Id());
		} else {
			result.put(getTempSens1UINum(), "FFFFFFFFFFFFFFFF");
		}

		//no.3
		if (getTempSens2UINum()!=NUM_UNI_INPUTS) {
			// Slots 2 to 7 put the filler text when the UI number equals NUM_UNI_INPUTS, and their
			// ID for every other UI number.
			result.put(getTempSens2UINum(), getTempSens2Id());
		} else {
			result.put(getTempSens2UINum(), "FFFFFFFFFFFFFFFF");
		}
		
		//no.4
		if (getTempSens3UINum()!=NUM_UNI_INPUTS) {
			result.put(getTempSens3UINum(), getTempSens3Id());
		} else {
			result.put(getTempSens3UINum(), "FFFFFFFFFFFFFFFF");
		}

		//no.5
		if (getTempSens4UINum()!=NUM_UNI_INPUTS) {
			result.put(getTempSens4UINum(), getTempSens4Id());
		} else {
			result.put(getTempSens4UINum(), "FFFFFFFFFFFFFFFF");
		}
		
		//no.6
		if (getTempSens5UINum()!=NUM_UNI_INPUTS) {
			result.put(getTempSens5UINum(), getTempSens5Id());
		} else {
			result.put(getTempSens5UINum(), "FFFFFFFFFFFFFFFF");
		}

		//no.7
		if (getTempSens6UINum()!=NUM_UNI_INPUTS) {
			result.put(getTempSens6UINum(), getTempSens6Id());
		} else {
			result.put(getTempSens6UINum(), "FFFFFFFFFFFFFFFF");
		}
		//no.8
		if (getTempSens7UINum()!=NUM_UNI_INPUTS) {
			result.put(getTempSens7UINum(), getTempSens7Id());
		} else {
			result.put(getTempSens7UINum(), "FFFFFFFFFFFFFFFF");
		}
		
		return result;		
	}
	
	public List<Integer> getTempValueList()
	{
		return tempValueList;
	}
	
	public void setTempValueList(List<Integer> tempValueList)
	{
		this.tempValueList = tempValueList;
	}

	public boolean isPpAmountVisible()
	{
		return this.ppAmountVisible;
	}
	
	public boolean isTempSens0Visible()
	{
		return tempSens0Visible;
	}

	public boolean isTempSens1Visible()
	{
		return tempSens1Visible;
	}
	
	public boolean isTempSens2Visible()
	{
		return tempSens2Visible;
	}
	
	public boolean isTempSens3Visible()
	{
		return tempSens3Visible;
	}
	
	public boolean isTempSens4Visible()
	{
		return tempSens4Visible;
	}
	
	public boolean isTempSens5Visible()
	{
		return tempSens5Visible;
	}
	
	public boolean isTempSens6Visible()
	{
		return tempSens6Visible;
	}
	
	public boolean isTempSens7Visible()
	{
		return tempSens7Visible;
	}

	@Override
	public void readExternal(ObjectInput input) throws IOException, ClassNotFoundException
	{
	}

	public void setAccelerometerCrash(List<Float> aValue)
	{
		// The list reference is stored first. If it has fewer than three entries, only the
		// thresholds up to the missing index are updated, and the error is printed.
		accelerometerCrash = aValue;
		try
		{
			setCrashAccelThs(aValue.get(0));
			setCrashDecelThs(aValue.get(1));
			setCrashSideAccTh(aValue.get(2));
		}
		catch (IndexOutOfBoundsException e)
		{
			e.printStackTrace();
		}
	}

	public void setAccelerometerDangerous(List<Float> aValue)
	{
		// Follows the same order as setAccelerometerCrash: acceleration, then deceleration, then
		// side threshold.
		accelerometerDangerous = aValue;
		try
		{
			setDangAccelThs(aValue.get(0));
			setDangDecelThs(aValue.get(1));
			setDangSideAccTh(aValue.get(2));
		}
		catch (IndexOutOfBoundsException e)
		{
			e.printStackTrace();
		}
	}

	public void setAccelParams(int value)
	{
		// Decodes bit 0 as the danger flag, bit 1 as the crash flag and bit 3 as the calibration
		// mode. Bit 2, the clear request, is never read back from the device.
		setDangerousChck(value & 1);
		setCrashChck((value & 2) >> 1);
		clearAccCalibration = false;
		int oldAccCalibrationMode1 = (value & (1 << 3)) >> 3; 
		setAccCalibrationMode(oldAccCalibrationMode1);
		// Recording the device mode means isClearAccCalibration stays false until the user changes
		// the mode or asks for a clear.
		oldAccCalibrationMode = oldAccCalibrationMode1;
		// The old field value is passed before the assignment in the argument list runs, so the
		// event carries old and new values correctly. Every setter below uses this idiom.
		firePropertyChange("accelParams", accelParams, (accelParams = value));
	}

	public void setAccelStatus(int value)
	{
		firePropertyChange("accelStatus", accelStatus, (accelStatus = value));
	}

	public void setAgreeToPwdRequest(int value)
	{
		firePropertyChange("agreeToPwdRequest", agreeToPwdRequest, (agreeToPwdRequest = value));
	}

	public void setAudioTel2(String value)
	{
		firePropertyChange("audioTel2", audioTel2, (audioTel2 = value));
	}

	public void setBatteryPerm(int value)
	{
		firePropertyChange("batteryPerm", batteryPerm, (batteryPerm = value));
	}

	public void setCrashAccelThs(float value)
	{
		firePropertyChange("crashAccelThs", crashAccelThs, (crashAccelThs = value));
	}

	public void setCrashChck(int value)
	{
		firePropertyChange("crashChck", crashChck, (crashChck = value));
	}

	public void setCrashDecelThs(float value)
	{
		firePropertyChange("crashDecelThs", crashDecelThs, (crashDecelThs = value));
	}

	public void setCrashSideAccTh(float value)
	{
		firePropertyChange("crashSideAccTh", crashSideAccTh, (crashSideAccTh = value));
	}

	public void setCrashSms(int value)
	{
		firePropertyChange("crashSms", crashSms, (crashSms = value));
	}

	public void setDangAccelThs(float value)
	{
		firePropertyChange("dangAccelThs", dangAccelThs, (dangAccelThs = value));
	}

	public void setDangDecelThs(float value)
	{
		firePropertyChange("dangDecelThs", dangDecelThs, (dangDecelThs = value));
	}

	public void setDangerousChck(int value)
	{
		firePropertyChange("dangerousChck", dangerousChck, (dangerousChck = value));
	}

	public void setDangerousSms(int value)
	{
		firePropertyChange("dangerousSms", dangerousSms, (dangerousSms = value));
	}

	public void setDangSideAccTh(float value)
	{
		firePropertyChange("dangSideAccTh", dangSideAccTh, (dangSideAccTh = value));
	}

	public void setEgtsTID(long value)
	{
		firePropertyChange("egtsTID", egtsTID, (egtsTID = value));
	}

	public void setError(CommandErrorCode error)
	{
		firePropertyChange("error", this.errCode, (this.errCode = error));
	}

	public void setExtRecord(ExtendedParameters.ExtStnReg.Extended data)
	{
		// The record is stored and announced before the null check, so passing null clears
		// recordEx but leaves every derived property as it was.
		firePropertyChange("recordEx", recordEx, (recordEx = data));
		if(data == null)
		{
			return;
		}

		// Read even when the record has no password field, in which case it takes whatever the
		// field getter returns by default. new String uses the platform's default charset.
		oldpassword = new String(getExtRecord().getPwdID().toByteArray());

		if(data.hasPwdID())
		{
			this.setPassword(new String(data.getPwdID().toByteArray()));
		}

		if(data.hasEnPwdID())
		{
			this.setAgreeToPwdRequest(data.getEnPwdID());
			this.setOldAgreeToPwdRequest(data.getEnPwdID());
		}

		if(data.hasRSSettings())
		{
			// Passes through setRs485n2, so this also sets PP01 amount visibility and, on the
			// first call, rs485n2History.
			this.setRs485n2(data.getRSSettings());
		}

		if(data.hasRSBaud())
		{
			setRs232Baud(RS485n232prefs.RSBaudRate.lookupCodeByValue(data.getRSBaud()));
		}

		if(data.hasFuelTank())
		{
			setTankVolume(data.getFuelTank());
		}
		if(data.hasIgnitionLevel())
		{
			// The level returned by Funcs.round sets the state: a value up to 8.0 gives state 0,
			// and anything higher, such as 12.0, gives state 1, which also makes
			// ignitionVizibility true.
			double tmp = Funcs.round(data.getIgnitionLevel(), 1);
			if (tmp <= 8.0)
			{
				this.setIgnitionState(0);
			}
			else
			{
				this.setIgnitionState(1);
			}
			
			setIgnitionLevel(tmp);
		}
		
		// Only a non-empty list runs the per-input pass. That pass relies on ids having been
		// filled by an earlier setNonMdfRecord to get real readings; otherwise the readings are 0.
		if(data.getTempSensNumCount() != 0)
		{
			setTempSensNumList(data.getTempSensNumList());
			tempSensorProcessor(false);
		}
		
		/*AccelParams*/
		if ( data.hasAccelParams() ) { setAccelParams ( data.getAccelParams() ); };

		/*EGTS*/
		if ( data.hasEgtsTID() ) { setEgtsTID ( data.getEgtsTID() ); };
		if ( data.hasSrv1ProtoSel() ) { setSrv1ProtoSel ( data.getSrv1ProtoSel() ); };
		if ( data.hasSrv2ProtoSel() ) { setSrv2ProtoSel ( data.getSrv2ProtoSel() ); };
		if ( data.hasSrv2Port() ) { setSrv2Port ( data.getSrv2Port() ); };
		if ( data.hasSrv2Addr() ) { setSrv2Address ( new String(data.getSrv2Addr().toByteArray()) ); };
		// Each list needs three entries in acceleration, deceleration, side order; shorter lists
		// update only some thresholds.
		if ( data.getAccelDangThsCount() > 0 ) { setAccelerometerDangerous ( data.getAccelDangThsList() ); }
		if ( data.getAccelCrashThsCount() > 0 ) { setAccelerometerCrash ( data.getAccelCrashThsList() ); };

		if(data.hasPP01Amount())
		{
			this.setPp01Amount(data.getPP01Amount());
		}
	}

	public void setFgpst(int value)
	{
		firePropertyChange("fgpst", fgpst, (fgpst = value));
	}

	public void setGprsLogin(String value)
	{
		firePropertyChange("gprsLogin", gprsLogin, (gprsLogin = value));
	}

	public void setGprsLogin2(String value)
	{
		firePropertyChange("gprsLogin2", gprsLogin2, (gprsLogin2 = value));
	}

	public void setGprsPassw(String value)
	{
		firePropertyChange("gprsPassw", gprsPassw, (gprsPassw = value));
	}

	public void setGprsPassw2(String value)
	{
		firePropertyChange("gprsPassw2", gprsPassw2, (gprsPassw2 = value));
	}

	public void setHours(int value)
	{
		firePropertyChange("hours", hours, (hours = value));
	}

	public void setIccid0(long value)
	{
		firePropertyChange("iccid0", iccid0, (iccid0 = value));
	}

	public void setIccid1(long value)
	{
		firePropertyChange("iccid1", iccid1, (iccid1 = value));
	}

	public void setMdmApn2(String value)
	{
		firePropertyChange("mdmApn2", mdmApn2, (mdmApn2 = value));
	}

	public void setNonMdfRecord(ExtendedParameters.ExtStnReg.NonMdf data)
	{
		// Stored and announced before the null check, as in setExtRecord.
		firePropertyChange("recordNonMdf", recordNonMdf, (recordNonMdf = data));
		if(data == null)
		{
			return;
		}
		if(data.hasAccelStatus()) 
		{ 
			this.setAccelStatus(data.getAccelStatus()); 
		}
		
		if(data.getTempSensIDCount() > 0)
		{
			this.setTempSensIDList(data.getTempSensIDList());
		}
		
		if(data.getTempValueCount() > 0)
		{
			this.setTempValueList(data.getTempValueList());
		}
		
		// Checks the counts in the incoming record. When both are non-zero, both lists were just
		// replaced, so the ID and value lists match this record.
		if(data.getTempSensIDCount() != 0 && data.getTempValueCount() != 0)
		{
			// The ID pass clears all slots and rebuilds the maps, so setExtRecord has to follow
			// for the slots to be filled again.
			tempSensorProcessor(true);
		}
	}

	public void setOldAgreeToPwdRequest(int value)
	{
		firePropertyChange("oldAgreeToPwdRequest", oldAgreeToPwdRequest, (oldAgreeToPwdRequest = value));
	}

	public void setOldPassword(String value)
	{
		firePropertyChange("oldpassword", oldpassword, (oldpassword = value));
	}

	public void setPassword(String value)
	{
		firePropertyChange("password", password, (password = value));
	}

	public void setPp01Amount(int value)
	{
		firePropertyChange("pp01Amount", pp01Amount, (pp01Amount = value));
	}

	public void setPpAmountVisible(boolean value)
	{
		firePropertyChange("ppAmountVisible", ppAmountVisible, (ppAmountVisible = value));
	}
	
	public void setRecord(ExtendedParameters.ExtStnReg value)
	{
		firePropertyChange("record", record, (record = value));
	}

	public void setRecordGsm(ExtendedParameters.ExtStnReg.GSM_SETT data)
	{
		// Only the login and password are unpacked, each as bytes decoded with the default
		// charset.
		firePropertyChange("recordGsm", recordGsm, (recordGsm = data));
		if(data == null)
		{
			return;
		}

		if(data.hasGprsLogin())
		{
			this.setGprsLogin(new String(data.getGprsLogin().toByteArray()));
		}
		if(data.hasGprsPassw())
		{
			this.setGprsPassw(new String(data.getGprsPassw().toByteArray()));
		}
	}

	public void setRs232Baud(int value)
	{
		firePropertyChange("rs232Baud", rs232Baud, (rs232Baud = value));
	}

	public void setRs232n1(int value)
	{
		firePropertyChange("rs232n1", rs232n1, (rs232n1 = value));
	}

	public void setRs232n2(int value)
	{
		firePropertyChange("rs232n2", rs232n2, (rs232n2 = value));
	}

	public void setRs485n2(int value)
	{
		// -1 means nothing has been recorded yet, so only the first value ever set is kept.
		if (rs485n2History == -1) rs485n2History = value;
		// The PP01 amount field is shown only while the port is set to RS485_2_PP01.
		if(value == RS485_2_PP01)
		{
			setPpAmountVisible(true);			
		}
		else
		{
			setPpAmountVisible(false);
		}
		firePropertyChange("rs485n2", rs485n2, (rs485n2 = value));
	}

	public void setSerial(int value)
	{
		firePropertyChange("serial", serial, (serial = value));
	}

	public void setSim0roam(ArrayList<Integer> roams)
	{
		int i=0;
		
		// A single 0 is the empty marker made by getSim0roam, so it becomes an empty list. The
		// caller's list is changed by this removal.
		if(1 == roams.size() && 0 == roams.get(0))
		{
			roams.remove(0);
		}
		sim0roam.clear();

		for(Integer r: roams)
		{
			// Each record gets its list position as its index, numbered from 0.
			sim0roam.put(i, new RoamingNetRecord(i, r));
			i++;
		}
		// Toggles the flag only when at least one record was loaded, which forces a change event
		// every time.
		if (i>0) setRefreshRoamList(!isRefreshRoamList());
	}

	public void setSim0set(int value)
	{
		// 0 is stored as 16, the same value the field starts with.
		if (value == 0) value = 16;
		firePropertyChange("sim0set", sim0set, (sim0set = value));
	}

	public void setSim1roam(ArrayList<Integer> roams)
	{
		int i=0;

		if(1 == roams.size() && 0 == roams.get(0))
		{
			roams.remove(0);
		}
		sim1roam.clear();

		for(Integer r: roams)
		{
			sim1roam.put(i, new RoamingNetRecord(i, r));
			i++;
		}
		if (i>0) setRefreshRoamList(!isRefreshRoamList());
	}

	public void setSim1set(int value)
	{
		if (value == 0) value = 16;
		firePropertyChange("sim1set", sim1set, (sim1set = value));
	}

	public void setSimTel2(String value)
	{
		firePropertyChange("simTel2", simTel2, (simTel2 = value));
	}

	public void setSmsTel2(String value)
	{
		firePropertyChange("smsTel2", smsTel2, (smsTel2 = value));
	}

	public boolean isRefreshRoamList()
	{
		return refreshRoamList;
	}
	public void setRefreshRoamList(boolean refreshRoamList)
	{
		firePropertyChange("refreshRoamList", this.refreshRoamList, (this.refreshRoamList = refreshRoamList));
	}

	public void setSrv1ProtoSel(int value)
	{
		firePropertyChange("srv1ProtoSel", srv1ProtoSel, (srv1ProtoSel = value));
		// Only one server may use protocol 1. Choosing it here while server 2 already has it
		// resets server 2 to 0, and that call stops because its new value is 0.
		if((value == 1) && (this.getSrv2ProtoSel() == 1))
		{
			// Failures while showing the message are ignored, so the reset of server 2 still
			// happens.
			try
			{
				Funcs.errorMsg(I18n.getMessageForKey("EGTS.AlreadyExist")+" 2");
			}
			catch (Exception e)
			{
			};
			setSrv2ProtoSel(0);
		}
	}

	public void setSrv2Address(String value)
	{
		// Cuts the text at the first NUL, so a padded buffer such as "host" followed by zero bytes
		// becomes "host".
		int idx = value.indexOf("\0");
		if (idx > -1)	value = value.substring(0, idx);
		firePropertyChange("srv2Address", srv2Address, (srv2Address = value));
	}

	public void setSrv2Port(int value)
	{
		firePropertyChange("srv2Port", srv2Port, (srv2Port = value));
	}

	public void setSrv2ProtoSel(int value)
	{
		firePropertyChange("srv2ProtoSel", srv2ProtoSel, (srv2ProtoSel = value));
		// Mirrors setSrv1ProtoSel, except that an exception from the message call here propagates
		// and skips the reset.
		if((value == 1) && (this.getSrv1ProtoSel() == 1))
		{
			Funcs.errorMsg(I18n.getMessageForKey("EGTS.AlreadyExist")+" 1");
			setSrv1ProtoSel(0);
		}
	}

	public void setTankVolume(int value)
	{
		firePropertyChange("tankVolume", tankVolume, (tankVolume = value));
	}

	public double getIgnitionLevel()
	{
		return ignitionLevel;
	}
	
	public int getIgnitionState()
	{
		return ignitionState;
	}
	
	public void setIgnitionState(int value)
	{
		// Only state 1 makes the ignition field visible.
		setIgnitionVizibility(value == 1 ? true : false);
		firePropertyChange("ignitionState", ignitionState, (ignitionState = value));
	}
	
	public void setIgnitionLevel(double aValue)
	{
		firePropertyChange("ignitionLevel", ignitionLevel, (ignitionLevel = aValue));
	}
	
	public boolean getIgnitionVizibility()
	{
		return ignitionVizibility;
	}
	
	public void setIgnitionVizibility(boolean aValue)
	{
		firePropertyChange("ignitionVizibility", ignitionVizibility, (ignitionVizibility = aValue));
	}
	
	public int getoNoFF()
	{
		return oNoFF;
	}
	
	public void setoNoFF(int oNoFF)
	{
		firePropertyChange("oNoFF", this.oNoFF, (this.oNoFF = oNoFF));
		// Only exactly 1 enables Wi-Fi; any other value disables it.
		setWifiEnabled(oNoFF == 1);
	}
	
	public boolean isWifiEnabled()
	{
		return wifiEnabled;
	}

	public void setWifiEnabled(boolean wifiEnabled)
	{
		firePropertyChange("wifiEnabled", this.wifiEnabled, (this.wifiEnabled = wifiEnabled));
	}
	
	public String getOrigAparam()
	{
		// Encodes again from the aggregator on every call and logs the result, so edits made
		// through getWifibean are included.
		String tmp = ssidAggregator.encoder();
		Funcs.SystemOut(this, "### origAparam:|" + tmp + "|");
		origAparam = tmp;
		return origAparam;
	}
	
	public void setOrigAparam(String aValue)
	{
		// The aggregator is filled before the event fires, so listeners see the parsed data.
		ssidAggregator.parcer(aValue);
		firePropertyChange("origAparam", origAparam, (origAparam = aValue));
	}
	
	public SsidAggregator getWifibean()
	{
		return ssidAggregator;
	}
	
	public void setWifibean(SsidAggregator ssidAggregator)
	{
		this.ssidAggregator = ssidAggregator;
	}
	
	private void setTempSens0(String id, int value)
	{
		setTempSens0Id(id);
		setTempSens0Value(value);
		// Every ID key in ids also has an entry in uis, because tempSensorProcessor writes both
		// maps together. A null ID from clearAll matches nothing, and the UI number stays
		// unchanged.
		if (uis.containsKey(id))
		{
			setTempSens0UINum(uis.get(id).intValue());
		}
	}

	public void setTempSens0Id(String value)
	{
		// The slot is shown only for a non-null, non-empty ID.
		setTempSens0Visible((value == null) || (value.length() <= 0) ? false : true);
		firePropertyChange("tempSens0Id", tempSens0Id, (tempSens0Id = value));
	}
	
	public void setTempSens0UINum(int value)
	{
		firePropertyChange("tempSens0UINum", tempSens0UINum, (tempSens0UINum = value));
	}
	
	public void setTempSens0Value(int value)
	{
		firePropertyChange("tempSens0Value", tempSens0Value, (tempSens0Value = value));
	}
	
	public void setTempSens0Visible(boolean value)
	{
		firePropertyChange("tempSens0Visible", tempSens0Visible, (tempSens0Visible = value));
	}
		
	private void setTempSens1(String id, int value)
	{
		setTempSens1Id(id);
		setTempSens1Value(value);		
		if (uis.containsKey(id))
		{
			setTempSens1UINum(uis.get(id).intValue());
		}
	}

	public void setTempSens1Id(String value)
	{
		setTempSens1Visible((value == null) || (value.length() <= 0) ? false : true);
		firePropertyChange("tempSens1Id", tempSens1Id, (tempSens1Id = value));
	}
	
	public void setTempSens1UINum(int value)
	{
		firePropertyChange("tempSens1UINum", tempSens1UINum, (tempSens1UINum = value));
	}
	
	public void setTempSens1Value(int value)
	{
		firePropertyChange("tempSens1Value", tempSens1Value, (tempSens1Value = value));
	}
	
	public void setTempSens1Visible(boolean value)
	{
		firePropertyChange("tempSens1Visible", tempSens1Visible, (tempSens1Visible = value));
	}
	
	
	private void setTempSens2(String id, int value)
	{
		setTempSens2Id(id);
		setTempSens2Value(value);
		if (uis.containsKey(id))
		{
			setTempSens2UINum(uis.get(id).intValue());
		}
	}

	public void setTempSens2Id(String value)
	{
		setTempSens2Visible((value == null) || (value.length() <= 0) ? false : true);
		firePropertyChange("tempSens2Id", tempSens2Id, (tempSens2Id = value));
	}
	
	public void setTempSens2UINum(int value)
	{
		firePropertyChange("tempSens2UINum", tempSens2UINum, (tempSens2UINum = value));
	}
	
	public void setTempSens2Value(int value)
	{
		firePropertyChange("tempSens2Value", tempSens2Value, (tempSens2Value = value));
	}
	
	public void setTempSens2Visible(boolean value)
	{
		firePropertyChange("tempSens2Visible", tempSens2Visible, (tempSens2Visible = value));
	}
	
	
	private void setTempSens3(String id, int value)
	{
		setTempSens3Id(id);
		setTempSens3Value(value);
		if (uis.containsKey(id))
		{
			setTempSens3UINum(uis.get(id).intValue());
		}
	}

	public void setTempSens3Id(String value)
	{
		setTempSens3Visible((value == null) || (value.length() <= 0) ? false : true);
		firePropertyChange("tempSens3Id", tempSens3Id, (tempSens3Id = value));
	}
	
	public void setTempSens3UINum(int value)
	{
		firePropertyChange("tempSens3UINum", tempSens3UINum, (tempSens3UINum = value));
	}
	
	public void setTempSens3Value(int value)
	{
		firePropertyChange("tempSens3Value", tempSens3Value, (tempSens3Value = value));
	}
	
	public void setTempSens3Visible(boolean value)
	{
		firePropertyChange("tempSens3Visible", tempSens3Visible, (tempSens3Visible = value));
	}
	
	
	private void setTempSens4(String id, int value)
	{
		setTempSens4Id(id);
		setTempSens4Value(value);
		if (uis.containsKey(id))
		{
			setTempSens4UINum(uis.get(id).intValue());
		}
	}

	public void setTempSens4Id(String value)
	{
		setTempSens4Visible((value == null) || (value.length() <= 0) ? false : true);
		firePropertyChange("tempSens4Id", tempSens4Id, (tempSens4Id = value));
	}
	
	public void setTempSens4UINum(int value)
	{
		firePropertyChange("tempSens4UINum", tempSens4UINum, (tempSens4UINum = value));
	}
	
	public void setTempSens4Value(int value)
	{
		firePropertyChange("tempSens4Value", tempSens4Value, (tempSens4Value = value));
	}
	
	public void setTempSens4Visible(boolean value)
	{
		firePropertyChange("tempSens4Visible", tempSens4Visible, (tempSens4Visible = value));
	}	
	
	private void setTempSens5(String id, int value)
	{
		setTempSens5Id(id);
		setTempSens5Value(value);
		if (uis.containsKey(id))
		{
			setTempSens5UINum(uis.get(id).intValue());
		}
	}

	public void setTempSens5Id(String value)
	{
		setTempSens5Visible((value == null) || (value.length() <= 0) ? false : true);
		firePropertyChange("tempSens5Id", tempSens5Id, (tempSens5Id = value));
	}
	
	public void setTempSens5UINum(int value)
	{
		firePropertyChange("tempSens5UINum", tempSens5UINum, (tempSens5UINum = value));
	}
	
	public void setTempSens5Value(int value)
	{
		firePropertyChange("tempSens5Value", tempSens5Value, (tempSens5Value = value));
	}
	
	public void setTempSens5Visible(boolean value)
	{
		firePropertyChange("tempSens5Visible", tempSens5Visible, (tempSens5Visible = value));
	}
	
	private void setTempSens6(String id, int value)
	{
		setTempSens6Id(id);
		setTempSens6Value(value);
		if (uis.containsKey(id))
		{
			setTempSens6UINum(uis.get(id).intValue());
		}
	}

	public void setTempSens6Id(String value)
	{
		setTempSens6Visible((value == null) || (value.length() <= 0) ? false : true);
		firePropertyChange("tempSens6Id", tempSens6Id, (tempSens6Id = value));
	}
	
	public void setTempSens6UINum(int value)
	{
		firePropertyChange("tempSens6UINum", tempSens6UINum, (tempSens6UINum = value));
	}
	
	public void setTempSens6Value(int value)
	{
		firePropertyChange("tempSens6Value", tempSens6Value, (tempSens6Value = value));
	}
	
	public void setTempSens6Visible(boolean value)
	{
		firePropertyChange("tempSens6Visible", tempSens6Visible, (tempSens6Visible = value));
	}
	
	private void setTempSens7(String id, int value)
	{
		setTempSens7Id(id);
		setTempSens7Value(value);
		if (uis.containsKey(id))
		{
			setTempSens7UINum(uis.get(id).intValue());
		}
	}

	public void setTempSens7Id(String value)
	{
		setTempSens7Visible((value == null) || (value.length() <= 0) ? false : true);
		firePropertyChange("tempSens7Id", tempSens7Id, (tempSens7Id = value));
	}
	
	public void setTempSens7UINum(int value)
	{
		firePropertyChange("tempSens7UINum", tempSens7UINum, (tempSens7UINum = value));
	}
	
	public void setTempSens7Value(int value)
	{
		firePropertyChange("tempSens7Value", tempSens7Value, (tempSens7Value = value));
	}
	
	public void setTempSens7Visible(boolean value)
	{
		firePropertyChange("tempSens7Visible", tempSens7Visible, (tempSens7Visible = value));
	}
		
	/**
	 * Stores the reference; the slots are not rebuilt until tempSensorProcessor runs.
	 */
	public void setTempSensIDList(List<Long> tempSensIDList)
	{
		this.tempSensIDList = tempSensIDList;
	}

	public void setTempSensNumList(List<Long> tempSensNumList)
	{
		this.tempSensNumList = tempSensNumList;
	}
	
	public void tempSensorProcessor(boolean org)
	{
		// The reading pass, where org is true, runs only for a non-empty ID list. It empties
		// everything and puts each sensor as unassigned.
		if(this.getTempSensIDList().size() > 0 && org)
		{
			clearAll();
			int count = 0;
			for(Long i: this.getTempSensIDList())
			{
				// The mask leaves the ID as it is, and %08X pads it to at least eight hex digits,
				// so 6699 becomes "00001A2B". The reading is taken by position, so tempValueList
				// needs at least as many entries as the ID list.
				ids.put(String.format("%08X", (i & ~0L)), getTempValueList().get(count++));
				uis.put(String.format("%08X", (i & ~0L)), NUM_UNI_INPUTS);
			}
		}
					
		// The assignment pass, where org is false, ties each listed ID to the UI input at its
		// position.
		if(this.getTempSensNumList().size() > 0 && !org)
		{
			int count = 0;
			for(Long i: this.getTempSensNumList())
			{
				// Entries of 0 and -1 are skipped, but count still advances, so count always
				// equals the input index. For example, in [0, 6699] the ID 6699 goes to input 1.
				if((i != 0L) && (i != -1L))
				{
					String key = String.format("%08X", (i & ~0L));
					int value = 0;
					if(ids.containsKey(key))
					{
						value = ids.get(key);
					}
					
					// A reading already known from the NonMdf pass is kept. An ID seen only here
					// is added with reading 0 after the known entries.
					ids.put(key, value);
					uis.put(key, count);
				}
				count++;
			}
			int c = 0;
			// Walks ids in insertion order and fills slots 0 to 7. Entries past the eighth are
			// ignored, and slots without an entry keep their earlier contents.
			for(Map.Entry<String, Integer> entry: ids.entrySet())
			{
				switch(c++)
				{
					case 0:
					{
						setTempSens0(entry.getKey(), entry.getValue());
						break;
					}
					case 1:
					{
						setTempSens1(entry.getKey(), entry.getValue());
						break;
					}
					case 2:
					{
						setTempSens2(entry.getKey(), entry.getValue());
						break;
					}			
					case 3:
					{
						setTempSens3(entry.getKey(), entry.getValue());
						break;
					}			
					case 4:
					{
						setTempSens4(entry.getKey(), entry.getValue());
						break;
					}			
					case 5:
					{
						setTempSens5(entry.getKey(), entry.getValue());
						break;
					}			
					case 6:
					{
						setTempSens6(entry.getKey(), entry.getValue());
						break;
					}	
					case 7:
					{
						setTempSens7(entry.getKey(), entry.getValue());
						break;
					}	
					default:
						break;
				}
			}
		}
	}
	
	@Override
	public void writeExternal(ObjectOutput output) throws IOException
	{
	}

	public int getTsSensorFiltration()
	{
		return tsSensorFiltration;
	}

	public void setTsSensorFiltration(int value)
	{
		firePropertyChange("tsSensorFiltration", tsSensorFiltration, (tsSensorFiltration = value));
	}

	public int getDataGatheringDistanceOnOff()
	{
		return dataGatheringDistanceOnOff;
	}
	
	public void setDataGatheringDistanceOnOff(int dataGatheringDistanceOnOff)
	{
		firePropertyChange("dataGatheringDistanceOnOff", this.dataGatheringDistanceOnOff, (this.dataGatheringDistanceOnOff = dataGatheringDistanceOnOff));
	}
	
	public int getDataGatheringDistance()
	{
		return dataGatheringDistance;
	}
	
	public void setDataGatheringDistance(int dataGatheringDistance)
	{
		// 0 is stored as 100, the field's starting value.
		if(dataGatheringDistance == 0)
		{
			dataGatheringDistance = 100;
		}
		firePropertyChange("dataGatheringDistance", this.dataGatheringDistance, (this.dataGatheringDistance = dataGatheringDistance));
	}
	
	public void setOnlyNotSent(int onlyNotSent)
	{
		firePropertyChange("onlyNotSent", this.onlyNotSent, (this.onlyNotSent = onlyNotSent));
	}
	
	public int getOnlyNotSent()
	{
		return this.onlyNotSent;
	}
	
	public int getRFSettings()
	{
		// Bit 0 carries oNoFF and bit 1 carries onlyNotSent. For example, 1 and 1 give 3.
		int tmp = oNoFF;
		tmp |= (onlyNotSent << 1);
		return tmp;
	}
	
	public void parseRFSettings(int data)
	{
		// The reverse of getRFSettings: 3 sets oNoFF to 1, which also enables Wi-Fi, and
		// onlyNotSent to 1.
		setoNoFF(data & 0x1);
		setOnlyNotSent((data & 0x2) >> 1);
	}

	public void clearAccCalibration()
	{
		// Asks the next getAccelParams call to send the calibration-clear bit once.
		clearAccCalibration = true;
	}

	public boolean isClearAccCalibration()
	{
		// True for an explicit request, or whenever the chosen mode differs from the one last read
		// from the device.
		return clearAccCalibration ? true :	accCalibrationMode != oldAccCalibrationMode;
	}

	public int getAccCalibrationMode()
	{
		return accCalibrationMode;
	}

	public void setAccCalibrationMode(int accCalibrationMode)
	{
		firePropertyChange("accCalibrationMode", this.accCalibrationMode,
				this.accCalibrationMode = accCalibrationMode);
	}

	public int getTerminalOrientation()
	{
		return terminalOrientation;
	}

	public void setTerminalOrientation(int aValue)
	{
		firePropertyChange("terminalOrientation", terminalOrientation,
				terminalOrientation = aValue);
	}
}
