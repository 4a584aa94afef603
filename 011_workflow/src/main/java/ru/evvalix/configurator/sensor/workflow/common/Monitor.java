/*
 * Holds the live readings of one sensor for display: level, pulse counters, temperature, scale
 * limits, percentage and a stability state. Each change is published as a property-change event.
 * setDigitalSensorData and setAnalogSensorData take new readings and fan out to the setters, which
 * also rebuild the text labels; the stability setter also forwards the state to the ControlBus
 * under this monitor's address and tank. takeStability derives stability from a five-slot ring
 * buffer of recent levels that persists across calls, so the result depends on the sequence of
 * readings, not only the latest. A TreeMap keeps calibration rows keyed by row number, seeded with
 * an empty row 0.
 */
package ru.evvalix.configurator.sensor.workflow.common;

import java.util.TreeMap;

import ru.evvalix.configurator.sensor.workflow.calibration.model.AnalogueIndication;
import ru.evvalix.configurator.sensor.workflow.calibration.model.DigitalIndication;
import ru.evvalix.configurator.sensor.workflow.calibration.model.Indication;
import ru.evvalix.configurator.sensor.workflow.common.enums.InputType;
import ru.evvalix.configurator.sensor.workflow.common.enums.Stability;
import ru.evvalix.configurator.sensor.workflow.core.BeanFactory;
import ru.evvalix.configurator.sensor.workflow.core.ControlBus;
import ru.evvalix.configurator.utils.Funcs;
import ru.evvalix.configurator.utils.shared.AbstractPropertyChangeSupport;
import ru.evvalix.configurator.utils.shared.I18n;
import ru.evvalix.configurator.utils.shared.SensorType;

/**
 * Представляет состояние датчика для отображения состояния и параметров
 * датчика на экране.
 */
public class Monitor extends AbstractPropertyChangeSupport {
	/*
	 * Данный класс используется для отображения параметров конкретного датчика в UI.
	 */

	private ControlBus control = BeanFactory.getBean(ControlBus.class, "ControlBus");
	
	/**
	 * Threshold on cnt2 - cnt1 in takeStability: above it the stricter tolerances (2 and 5) apply,
	 * otherwise the looser ones (3 and 7).
	 */
	private static final int CNT_DIFF = 50000;
	
	/** Постоянная строка формата общего вида. */
	private static final String U_FORMAT = I18n.getMessageForKey("Monitor.Uformat");
	
	/** Постоянная строка формата частотного вида. */
	private static final String F_FORMAT = I18n.getMessageForKey("Monitor.Fformat");
	/**
	 * Temperature label format, applied by setTemp on every call.
	 */
	private static final String T_FORMAT = "T = %4d °C";
	/**
	 * Format for labelN, applied in setMonitoredLevel; the analogue path switches it to U_FORMAT
	 * or F_FORMAT, and the digital path sets it back to this pattern.
	 */
	private String work_format = "N = %4.0f";
	
	/** Макимальное значение шкалы. */
	private double valueMax = 0; 
	
	/** Минимальное значение шкалы. */
	private double valueMin = 0;
	
	/** Отслеживаемое значение шкалы. */
	private double monitoredLevel = 0;
	
	/**
	 * Last converted analogue value; addCalibrationRow also captures it when it adds a non-zero
	 * row for an ANALOG sensor.
	 */
	private double analogueValue = 0;

	/** CNT - количество импульсов на сегменте измерения. */
	private int cnt = 0;
	/**
	 * Raw temperature as last passed to setTemp; only tempStr fires a change event, this field
	 * does not.
	 */
	private int temp = 0;
	
	/** CNT1 - количество импульсов до отсечки импульсного датчика. */
	private int cnt1 = 0;

	/** CNT2 - количество импульсов за 1 секунду импульсного датчика. */
	private int cnt2 = 0;
	
	/** Вычисленный CNT2-CNT1 для импульсного датчика. */
	private int cntSubtr = 0;
		
	/** Процентное значение шкалы. */
	private int percent = 0;
	
	/** Метка устройства. */
	private String labelDevice = "";
	private String tempStr = "";

	/** Текущее состояние датчика. */
	private Stability stability = Stability.NOT_CONNECTED;

	/** Буфер для отслеживания стабильности уровня. */
	private int previousNIdx = -1;
	/**
	 * Ring of the five most recent levels given to takeStability. -1 marks an unwritten slot, so
	 * hasNegativeN stays true until five readings have arrived. previousNIdx points at the newest
	 * slot.
	 */
	private final int prevNBuffer[] = new int[] {-1, -1, -1, -1, -1};		
	/**
	 * Set when the index first wraps, i.e. on the sixth reading, and never cleared, so the
	 * averaging rules in takeStability apply from then on.
	 */
	private boolean isPrevNBufferFull = false;
	
	/** Метка значения уровня датчика. */
	private String labelN = String.format("N = %4.0f", monitoredLevel);
	
	/** Метка значения CNT. */
	private String labelCnt = String.format("CNTT = %d", cnt);
	
	/** Список значений калибровки по строкам. */
	private TreeMap<Integer, Indication> calibrationIndications = new TreeMap<>();
	
	/** Тип датчика. */
	private SensorType type = SensorType.UNDEFINED;
	
	/** Адрес БПД к которому относится данный датчик. */
	private int address;
	
	/** Номер бака. */
	private int tank;	
	
	/**
	 * Address and tank are set first because setStability reports to the ControlBus with them. Row
	 * 0 is added while the type is still UNDEFINED, which works because row 0 always takes a plain
	 * Indication.
	 */
	public Monitor(int address, int tank) {
		super();				
		this.setAddress(address);
		this.setTank(tank);
		addCalibrationRow(0);	
	}
	
	public void setAddress(int address) {
		this.address = address;
	}	
	
	public void setTank(int tank) {
		this.tank = tank;
	}		
	
	@Override
	public Monitor clone() {
		return this;			
	}
	
	public void removeCalibrationRow(int row) {
		if (calibrationIndications.containsKey(row)) {
			calibrationIndications.remove(row);
		}		
	}
	
	/**
	 * Row 0 always gets a plain Indication. Other rows capture the current reading: analogueValue
	 * for ANALOG, the monitored level for DIGITAL. For any other type nothing is added and only a
	 * log line is written. An existing row is never replaced, unlike the two-argument overload.
	 */
	public void addCalibrationRow(int row) {
		try {
			Indication ind = null;
			if (row == 0) {
				ind = new Indication();
			} else if (type == SensorType.ANALOG) {
	    		ind = new AnalogueIndication(analogueValue);
	    	} else if (type == SensorType.DIGITAL) {
	    		ind = new DigitalIndication(getMonitoredLevel());	    		
	    	}
	    	if (ind == null) {
	    		Funcs.SystemOut(this, "ind == null:" + type);
	    	} else {
	    		if (!calibrationIndications.containsKey(row)) {
	    			calibrationIndications.put(row, ind);
	    		}
	    	}
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Replaces the map rather than clearing it, so a map obtained earlier from getIndications
	 * keeps its old rows; row 0 is then added again.
	 */
	public void clearCalibration() {
		calibrationIndications = new TreeMap<>();
		addCalibrationRow(0);
	}
	
	/**
	 * Stores a DigitalIndication whatever the sensor type and overwrites any row already under
	 * that key.
	 */
	public void addCalibrationRow(int row, double value) {
		DigitalIndication ind = new DigitalIndication(value);		
		calibrationIndications.put(row, ind);
	}
	
	public Indication getCalibrationRow(int row) {
		return calibrationIndications.get(row);
	}
	
	/**
	 * Passes level -1 so stability becomes NOT_CONNECTED. In the digital path fix is -1. In the
	 * analogue path cnt is non-zero, so the cnt==0 shortcut is skipped and takeStability gets -1.
	 * A negative level then returns NOT_CONNECTED.
	 */
	public void setInvalidData(SensorType type) {
		if (type == SensorType.DIGITAL) {
			setDigitalSensorData(-1, 0, 0, 0, 0, 0, 0);
		} else {
			setAnalogSensorData(-1, 100050, 100000, 300000, 0, 20, false);
		}
	}
	
	/**
	 * Обновление параметров физического сенсора.
	 */
	public void setDigitalSensorData(int l, int cnt, int cnt1, int cnt2, int f_min, int f_max, int temp) {
		// Keeps the raw level, including a negative no-data marker, for takeStability; the
		// displayed level and percentage use the value clamped to 0.
		final int fix = l;
		if (l < 0) {
			l = 0;
		}
		
		Funcs.trashConsoleOut(this, "#setData DIGITAL " + 
                "Address:" + address + ", " + 
  		        "l=" + l + ", " + 
		        "cnt=" + cnt + ", " + 
                "cnt1=" + cnt1 + ", " + 
  		        "cnt2=" + cnt2 + ", " + 
                "bottom=" + f_min + ", " + 
  		        "top=" + f_max + ", " + 
                "temp=" + temp);

		setTemp(temp);		
		setMonitoredLevel(l);
		setCnt(cnt);
		
		// Percentage is recomputed only when a positive top is given: l=300, f_min=100, f_max=500
		// gives 200*100/400 = 50, and a level at or below f_min gives 0. Otherwise the previous
		// percentage stays.
		if (f_max > 0) {			
			int i = l - f_min;			
			setPercent((i > 0)? i * 100 / (f_max - f_min):0);
			setValueMax(f_max);		
		}
		
		// A negative bottom leaves the previous minimum in place.
		if (f_min >= 0) {
			setValueMin(f_min);			
		}
		
		setStability(takeStability(fix, cnt1, cnt2));

		/*
		 * Определяем формат представления.
		 */
		work_format = "N = %4.0f";		
	}
		
	public void setAnalogSensorData(int l, int cnt, int cnt1, int cnt2, double kMin, double kMax, boolean freq) {
		// Only a negative level is kept as a marker; for a valid level fix is 0 and stability is
		// judged on the converted value instead.
		final int fix =  (l < 0)? l:0;
		if (l < 0) {
			l = 0;
		}		
		Funcs.trashConsoleOut(this, "#setData ANALOG " + 
                "Address: 255 (" + address + "), " + 
  		        "l=" + l + ", " + 
		        "cnt=" + cnt + ", " + 
                "cnt1=" + cnt1 + ", " + 
  		        "cnt2=" + cnt2 + ", " + 
                "kMin=" + kMin + ", " + 
  		        "kMax=" + kMax + ", " +
                "freq=" + freq);
		
		try {
			// The format is chosen before setMonitoredLevel because that setter builds labelN from
			// work_format.
			if (freq) {
				analogueValue = SensorUtils.calculateAnalogueFrq(kMin, kMax, l);
				work_format = F_FORMAT;
			} else {
				analogueValue = SensorUtils.calculateAnalogueVoltage(kMin, kMax, l);
				work_format = U_FORMAT;
			}
						
			setMonitoredLevel(analogueValue);
			setCnt(cnt);
			// Raw reading scaled to the 16-bit range, e.g. l=32768 gives 3276800/65535 = 50.
			setPercent(l * 100 / 65535);
			
			setValueMin(kMin);
			setValueMax(kMax);
			
			// A zero segment count while cnt1 is positive is reported UNSTABLE directly;
			// takeStability is skipped, so the level buffer does not advance for this reading.
			if (cnt == 0 && cnt1 > 0) {
				setStability(Stability.UNSTABLE);
			} else {
				setStability(takeStability((fix < 0)? fix:(int)analogueValue, cnt1, cnt2));
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Переинициализация.
	 */
	public void init() {
		// Resets the displayed values and stability but not the level ring buffer or the
		// calibration rows, so later stability still depends on readings taken before this call.
		setTemp(0);
		setMonitoredLevel(0);
		setCnt(0);
		setPercent(0);
		setValueMin(0);
		setValueMax(0);
		setStability(Stability.NOT_CONNECTED);		
	}

	public int getCnt() {
		return cnt;
	}
	
	public void setCnt(int cnt) {
		Integer oldCNT = this.cnt;		
		this.cnt = cnt;
		firePropertyChange("cnt", oldCNT, cnt);
		setLabelCnt(String.format("CNTT = %d", this.cnt));
	}	

	public double getValueMin() {
		return valueMin;
	}
	
	public void setValueMin(double valueMin) {
		Double oldValueMin = this.valueMin;
		this.valueMin = valueMin;
		firePropertyChange("valueMin", oldValueMin, valueMin);		
	}
	
	public double getValueMax() {
		return valueMax;
	}
	
	public void setValueMax(double valueMax) {
		Double oldValueMax = this.valueMax;
		this.valueMax = valueMax;
		firePropertyChange("valueMax", oldValueMax, valueMax);		
	}

	public String getLabelDevice() {
		return labelDevice;
	}

	public void setLabelDevice(String labelDevice) {
		String oldLabelDevice = this.labelDevice;
		this.labelDevice = labelDevice;
		firePropertyChange("labelDevice", oldLabelDevice, labelDevice);			
		
	}

	public int getPercent() {
		return percent;
	}
	
	/**
	 * Values above 100 are clamped; negative values are stored as given.
	 */
	public void setPercent(int percent) {
		if (percent > 100) percent = 100;
		Integer oldPercent = this.percent;
		this.percent = percent;
		firePropertyChange("percent", oldPercent, percent);		
	}

	public Stability getStability() {
		return stability;
	}

	/**
	 * Besides the property event, every call pushes the state to the ControlBus for this address
	 * and tank.
	 */
	public void setStability(Stability stability) {
		   Stability oldStability = this.stability;
		this.stability = stability;
		firePropertyChange("stability", oldStability, stability);
		control.setStability(address, tank, stability);
	}

	public double getMonitoredLevel() {
		return monitoredLevel;
	}

	/**
	 * labelN is rebuilt with the current work_format, so a caller changing the format must do so
	 * before this call.
	 */
	public void setMonitoredLevel(double monitoredLevel) {
		Double oldMonitoredLevel = this.monitoredLevel;
		this.monitoredLevel = monitoredLevel;
		firePropertyChange("monitoredLevel", oldMonitoredLevel, monitoredLevel);
		setLabelN(String.format(work_format, monitoredLevel));
	}
	
	/**
	 * Определение стабильности.
	 */
	private Stability takeStability(int l, int cnt1, int cnt2) {
		// The index advances before writing: the first call writes slot 0, and the sixth wraps to
		// slot 0 and marks the buffer full.
		if (++previousNIdx == prevNBuffer.length) {
			previousNIdx = 0;
			isPrevNBufferFull = true;
		}
		
		prevNBuffer[previousNIdx] = l;
		
		// While any slot is negative (at startup or after a no-data reading), only the newest two
		// readings are compared. A negative current level gives NOT_CONNECTED, two non-negative
		// levels within 1 give INPROC, and anything else gives UNSTABLE.
		if (hasNegativeN()) {
			if (l < 0) {
				return Stability.NOT_CONNECTED;
			}
			int current = prevNBuffer[previousNIdx];
			int previous = previousNIdx > 0? prevNBuffer[previousNIdx - 1]: prevNBuffer[prevNBuffer.length - 1];
			if (previous >= 0 && current >= 0 && Math.abs(previous - current) <= 1) {
				return Stability.INPROC;
			} else {
				return Stability.UNSTABLE;
			}
		} else {
			// With no negative slot and the buffer not yet marked full, this is the fifth reading.
			// If it is within 1 of the fourth the result is INPROC; otherwise control falls
			// through and, since the buffer is not full, UNSTABLE is returned.
			if (!isPrevNBufferFull && previousNIdx > 0 && Math.abs(prevNBuffer[previousNIdx - 1] - prevNBuffer[previousNIdx]) <= 1) {
				return Stability.INPROC;
			}
		}
		
		if (isPrevNBufferFull) {
			int deltaCnt = cnt2 - cnt1;
			// Compares the newest level with the mean of all five: {100,101,100,102,100} sums to
			// 503, the mean is 100, the newest is 100, delta 0 gives STABLE.
			double curDelta = Math.abs(getAverageN() - prevNBuffer[previousNIdx]);
			if (deltaCnt > CNT_DIFF) {
				if (curDelta <= 2) {
					return Stability.STABLE;
				} else if (curDelta <= 5) {
					return Stability.INPROC;
				} else {
					return Stability.UNSTABLE;
				}
			} else {
				if (curDelta <= 3) {
					return Stability.STABLE;
				} else if (curDelta <= 7) {
					return Stability.INPROC;
				} else {
					return Stability.UNSTABLE;
				}				
			}
		}
		
		return Stability.UNSTABLE;
	}
	
	/**
	 * Sum and divisor are both int, so the mean is truncated before it is returned as a double.
	 */
	private double getAverageN() {
		int sum = 0;
		for (int k : prevNBuffer) {
			sum += k;
		}
		return sum / prevNBuffer.length;
	}
	
	private boolean hasNegativeN() {
		for (int k : prevNBuffer) {
			if (k < 0) {
				return true;
			}
		}
		return false;
	}
	
	public String getLabelN() {
		return labelN;
	}

	public void setLabelN(String labelN) {
		String oldLabelN = this.labelN;
		this.labelN = labelN;
		firePropertyChange("labelN", oldLabelN, labelN);		
	}

	public String getLabelCnt() {
		return labelCnt;
	}

	public void setLabelCnt(String labelCnt) {
		String oldLabelCnt = this.labelCnt;
		this.labelCnt = labelCnt;
		firePropertyChange("labelCnt", oldLabelCnt, labelCnt);
	}

	public int getCnt1() {
		return cnt1;
	}

	public void setCnt1(int cnt1) {
		Integer oldCnt1 = this.cnt1;
		this.cnt1 = cnt1;
		firePropertyChange("cnt1", oldCnt1, cnt1);
	}

	public int getCnt2() {
		return cnt2;
	}

	public void setCnt2(int cnt2) {
		// cntSubtr uses the stored cnt1 before cnt2 is saved, so setCnt1 must be called first for
		// the difference to belong to the same pair.
		this.setCntSubtr(cnt2 - this.getCnt1());		
		Integer oldCnt2 = this.cnt2;
		this.cnt2 = cnt2;
		firePropertyChange("cnt2", oldCnt2, cnt2);
	}

	/**
	 * Returns the live map, so changes through it affect this monitor until clearCalibration swaps
	 * in a new one.
	 */
	public TreeMap<Integer, Indication> getIndications() {
		return calibrationIndications;
	}

	public void setType(SensorType type) {
		this.type = type;			
	}

	public void setInputType(InputType monitor) {
				
	}

	public int getCntSubtr() {
		return cntSubtr;
	}

	public void setCntSubtr(int cntSubtr) {
		Integer oldCntSubtr = this.cntSubtr;
		this.cntSubtr = cntSubtr;
		firePropertyChange("cntSubtr", oldCntSubtr, cntSubtr);			
	}

	public int getTemp() {
		return temp;
	}

	public void setTemp(int temp) {
		this.temp = temp;
		setTempStr(String.format(T_FORMAT, temp));
	}

	public String getTempStr() {
		return tempStr;
	}

	public void setTempStr(String tempStr) {
		String oldTempStr = this.tempStr;
		this.tempStr = tempStr;
		firePropertyChange("tempStr", oldTempStr, tempStr);		
	}
}
