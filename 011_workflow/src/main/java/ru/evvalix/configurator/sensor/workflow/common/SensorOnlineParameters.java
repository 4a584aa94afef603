/*
 * Represents one sensor row of a unit: its number, tank, address, Sensor settings, a Monitor with
 * the live reading, and calibration indications keyed by row number. Table events arrive through
 * onAddRow, onUpdateRow and onDelRow and are matched to entries by rowid. initCalibration fills
 * row 0 from the sensor's range once per sensor number, until clearCalibration resets the flag.
 * The reverse and syncro preferences are read from PreferenceStore on each call and decide which
 * range end seeds rows and whether live readings are used.
 */
package ru.evvalix.configurator.sensor.workflow.common;

import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;

import ru.evvalix.configurator.sensor.workflow.calibration.model.CalibrationBean;
import ru.evvalix.configurator.sensor.workflow.calibration.model.CalibrationValueType;
import ru.evvalix.configurator.sensor.workflow.calibration.model.Indication;
import ru.evvalix.configurator.sensor.workflow.common.enums.InputType;
import ru.evvalix.configurator.sensor.workflow.common.enums.Stability;
import ru.evvalix.configurator.sensor.workflow.common.events.RowEvent;
import ru.evvalix.configurator.sensor.workflow.core.BeanFactory;
import ru.evvalix.configurator.sensor.workflow.core.ControlBus;
import ru.evvalix.configurator.utils.Funcs;
import ru.evvalix.configurator.utils.shared.AbstractPropertyChangeSupport;
import ru.evvalix.configurator.utils.shared.ComparisonCondition;
import ru.evvalix.configurator.utils.shared.SensorType;
import ru.evvalix.configurator.utils.shared.store.PreferenceStore;

public class SensorOnlineParameters extends AbstractPropertyChangeSupport 
{
	/**
	 * Shared beans fetched when the object is built: the bus is notified when a monitor is
	 * installed, and the calibration bean receives the row 0 value.
	 */
	private final ControlBus control = BeanFactory.getBean(ControlBus.class, "ControlBus");
    private final CalibrationBean calibration = BeanFactory.getBean(CalibrationBean.class, "DataBean");	
    /**
     * Sorted concurrent map, so lastEntry is the highest row number and onDelRow may remove
     * entries while iterating.
     */
    private ConcurrentSkipListMap<Integer, Indication> indications = new ConcurrentSkipListMap<Integer, Indication>();

	/** Номер БПД. */
	private int number = 1;
	
	/** Адрес датчика БПД. */
	private int address = 0xFF;
	
	/** Флаг активности датчика БПД. Неактивными по умолчанию считаются все датчики кроме первого. */
	private boolean active = false;
	
	/** Параметры датчика БПД. */
	private Sensor parameters = new Sensor();
	
	/** Устройство мониторинга датчика. Включает в себя информацию о состоянии БПД. */
	private Monitor monitor = new Monitor(0xff, 1);
	
	/** Номер бака, к которому относится данная строка. */
	private int tank = 0;
	
	/** 
	 * Флаги инициализации калибровки.
	 * Выполняются один раз, позже заполняется строка посредством
	 * установки новой записи.
	 */
	private final boolean[] calibrationInited = new boolean[11];

	@Override
	public String toString() {
		return "SOP:[tank=" + getTankNumber() + ", " + 
				       "number=" + getNumber() + ", " + 
				       "address=" + getOldAddress() + "];\n\t" +
				   "PRAMS:" + getParameters();
	}
	
	/** Default constructor. */
	public SensorOnlineParameters() {
		// Leaves indications empty, unlike the three-argument constructor, which seeds row 0; the
		// Monitor keeps its default address 0xff.
		super();
		
		this.address = 0xFF;
	}
	
	/** Constructor. */
	public SensorOnlineParameters(int number, int tank, int address) {
		super();
		
		// The address goes to the Sensor settings, the Monitor and the local field, so all three
		// match at creation; later setAddress and setOldAddress each update only some of them.
		try {
		    this.setNumber(number);
			this.setTankNumber(tank);
			this.parameters.setAddress(address);
			this.monitor.setAddress(address);
			
			this.address = address;
			
			/*
			 * По умолчанию создаем пустую строку.
			 */
			indications.put(0, new Indication(0.0));			
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	/** Возвращает адрес. */
	public int getOldAddress() {
		// Returns the field set by the constructor or setOldAddress; setAddress does not change
		// it.
		return this.address;
	}

	/** Устанавливает новый адрес. */
	public void setAddress(int address) {
		// Updates the Sensor settings and the Monitor but not the field read by getOldAddress.
		this.parameters.setAddress(address);
		this.monitor.setAddress(address);		
	}

	/** Устанавливает новый адрес. */
	public void setOldAddress(int address) {		
		// Updates the field and the Monitor but leaves the Sensor settings' address unchanged.
		this.address = address;
		this.monitor.setAddress(address);
	}	
	
	/** Возвращает номер БПД. */
	public int getNumber() {
		return number;
	}
	
	/** Устанавливает номер БПД. */
	public void setNumber(int number) {
		Integer oldNumber = this.number;
		this.number = number;
		firePropertyChange("number", oldNumber, number);
	}
	
	public Monitor getMonitor() {
		return monitor;
	}

	public void setMonitor(Monitor monitor) {
		Monitor oldMonitor = this.monitor;
		this.monitor = monitor;
		firePropertyChange("monitor", oldMonitor, monitor);
		// Each time a monitor is installed, the bus is told the application is ready.
		control.setApplicationReady(true);
	}
	
	/** Сбрасывает флаг инициализации калибровки. */
	public void clearCalibration() {
		// The number indexes calibrationInited, so it must lie in 0..10; after the reset the next
		// initCalibration call refills row 0.
		if (getNumber() >= 0) {
			calibrationInited[getNumber()] = false;
		}
	}
	
	/** Инициализирует калибровку. */
	public void initCalibration() {
		initCalibration(-1l);
	}

	/** Инициализирует калибровку, заполняя нулевую строку один раз. */
	public void initCalibration(long rowid) {
		Indication ind = indications.get(0);
		
		try {
			// The flag is per sensor number, so row 0 is written at most once until
			// clearCalibration; a NullPointerException here is logged rather than propagated.
			if (getNumber() >= 0 && !calibrationInited[getNumber()]) {
				fillTopIndication(rowid);
				calibrationInited[getNumber()] = true;
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
	}
	
	/** Возвращает параметры. */
	public Sensor getParameters() {
		return parameters;
	}
	
	private void fillTopIndication(long rowid) {
		try {
			// Row 0 starts at the range end the table begins from: the minimum normally, the
			// maximum when the reverse preference is set.
			double indication = isReverse() ? getSensorMaxIndication() : getSensorMinIndication();	
			updateZeroRow(indication, rowid);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void updateZeroRow(double indication, long rowid) {
		// INDICATOR sensors get no update. For others row 0 is replaced and the same value is
		// passed to the calibration bean under this sensor number.
		if (parameters.getType() != SensorType.INDICATOR) {	
			indications.put(0, new Indication(indication, rowid));
			calibration.setMaxValue(getNumber(), indication);
		}	
	}
	
	/** Устанавливает параметры. */
	public void setParameters(Sensor parameters) {
		// Installing settings marks the sensor active.
		setActive(true);
		Sensor oldParameters = this.parameters;
		this.parameters = parameters;
		firePropertyChange("parameters", oldParameters, parameters);	
	}
	
	
	/** Вернет true, если переданный объект является идентичным определяемому. */
	public boolean isEqual(SensorOnlineParameters object) {
		// Equality here is number plus sensor type; tank and address are ignored.
		if ((this.number == object.getNumber()) &&
		   (this.parameters.getType() == object.getParameters().getType())) {
			return true;
		}
		return false;
	}

	/** Возвращает флаг активности. */
	public boolean isActive() {
		return active;
	}

	/** Устанавливает флаг активности. */
	public void setActive(boolean active) {
		this.active = active;
	}

	/** Возвращает номер бака. */
	public int getTankNumber() {
		return tank;
	}

	/** Устанавливает номер бака. */
	public void setTankNumber(int tank) {
		this.tank = tank;
		// Keeps the Monitor's tank in step, since the Monitor reports stability per address and
		// tank.
		monitor.setTank(tank);
	}
	
	/** Устанавливает тип сенсора. */
	public void setType(SensorType type) {
		parameters.setType(type);
	}	
	
	/** Добавляет индикацию. */
	public void addIndication(int rowNumber, double indication, long rowid) {
	    // Overwrites any entry already at that row number.
	    indications.put(rowNumber, new Indication(indication, rowid));
	}	
	
	/** Возвращает значение для первой строки 
	 * в зависимости от текущих настроек датчика.
	 * */
	public double getSensorMinIndication() {
		// Non-analogue sensors, and analogue ones with another input type, fall back to 0.
		double indication = 0d;
		
		if (parameters.getType() == SensorType.ANALOG) {
			InputType itype = InputType.lookup(parameters.getInputType());
			
			if (itype == InputType.ANALOGUE) {
				indication = parameters.getuMin();				
			} else if (itype == InputType.FREQUENCY
					|| itype == InputType.FREQUENCYp) {
				indication = parameters.getfMin();
			}			
		}

		return indication;
	}
	
	/** Возвращает значение для последней строки в зависимости 
	 * от текущих настроек датчика.
	 * */
	public double getSensorMaxIndication() {
            // Falls back to 4095 for non-analogue sensors and for analogue input types other than
            // voltage or frequency.
            double indication = 4095d;
            
            if (parameters.getType() == SensorType.ANALOG) {
                InputType itype = InputType.lookup(parameters.getInputType()); 
                
                if (itype == InputType.ANALOGUE) {
                    indication = parameters.getuMax();              
                } else if (itype == InputType.FREQUENCY
                        || itype == InputType.FREQUENCYp) {
                    indication = parameters.getfMax();
                }           
            }
            
            return indication;  	
	}

	public boolean isCurrentIndicationSatisfiedCondition() {
		// With no rows, or without the syncro preference, the check always passes; otherwise the
		// condition is inverted when reverse is set.
		Map.Entry<Integer, Indication> entry = indications.lastEntry();
		if ((entry != null) && (isSynchro())) {
			ComparisonCondition cond = CalibrationValueType
				.INDICATION.getNextValueComparisonCondition();
			if (isReverse()) {
				cond = cond.getReverseCondition();
			}
			double value = entry.getValue().getIndication();	
			// The live Monitor level is the first operand and the last row's indication the
			// second.
			return cond.isSatisfied(monitor.getMonitoredLevel(), value);
		} else {
			return true;
		}
	}
	
	public void onAddRow(RowEvent e) {
		// The new row defaults to the range end opposite the one row 0 uses.
		double value = isReverse() ? getSensorMinIndication() : getSensorMaxIndication();
		Indication ind = new Indication(value, e.getRowid());
		// A connected sensor in syncro mode supplies the live level. Otherwise the current last
		// row's value is copied, and only an empty map leaves the range default.
		if ((getStability() != Stability.NOT_CONNECTED) && isSynchro()) {
			ind.setIndication(monitor.getMonitoredLevel());	
		} else {
			Map.Entry<Integer, Indication> entry = indications.lastEntry();			
			if (entry != null) {
				ind.setIndication(entry.getValue().getIndication());
			}
		}
		indications.put(e.getRowNumber(), ind);
		Funcs.SystemOut(this, "\tonAddRow(" + e + "), indication=" +  "" + ind.getIndication());		
	}
	
	public void onUpdateRow(long rowid, double value) {
		// Only the first entry with that rowid is changed, and it is changed in place, so anyone
		// holding that Indication sees the new value.
		for (Map.Entry<Integer, Indication> entry : indications.entrySet()) {
			if (entry.getValue().getRowid() == rowid) {
				entry.getValue().setIndication(value);
				break;
			}
		}
	}
	
	public void onDelRow(RowEvent e) {
		Funcs.SystemOut(this, "onDelRow(" + e + ")");	
		// Linear scan by rowid that stops at the first match; the map's weakly consistent iterator
		// allows removal inside the loop.
		for (Map.Entry<Integer, Indication> entry : indications.entrySet()) {
			if (entry.getValue().getRowid() == e.getRowid()) {
				indications.remove(entry.getKey());
				Funcs.SystemOut(this, "\t deleted " + entry.getValue().getIndication());	
				break;
			}
		}
	}
	
	public ConcurrentSkipListMap<Integer, Indication> getIndications() {
		return indications;
	}
	
	/**
	 * Replaces the reference; a map handed out earlier is no longer used here.
	 */
	public void setIndications(ConcurrentSkipListMap<Integer, Indication> indications) {
		this.indications = indications;
	}
	
	/**
	 * The preference is read on every call, so a change takes effect on the next check.
	 */
	public boolean isReverse() {
		final String REVERSE = "reverse";
		return PreferenceStore.getBooleanPropertyFromStore(REVERSE);
	}
	
	public boolean isSynchro() {
		final String SYNCRO = "syncro";
		return PreferenceStore.getBooleanPropertyFromStore(SYNCRO);
	}
	
	public Stability getStability() {
		// Delegates to the Monitor, so a monitor set through setMonitor changes the result.
		return monitor.getStability();
	}
}
