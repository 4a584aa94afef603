/*
 * Holds the calibration tables of up to six tanks as arrays of CalibrationVolumeRecord, which UI
 * viewers bind to, and checks new volumes and indications against those tables. init reads the
 * reverse, synchro and volume settings from PreferenceStore and resets every table to one starting
 * record. It then pushes the models back through any registered ModelProvider bindings. Each table
 * setter drops empty rows before storing and fires a property change, so bound viewers refresh.
 * Validation looks at the neighbouring rows and applies a comparison rule taken from
 * CalibrationValueType, reversed when reverse mode is on.
 */
package ru.evvalix.configurator.sensor.workflow.calibration.model;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListMap;

import org.eclipse.jface.util.IPropertyChangeListener;
import org.eclipse.jface.util.PropertyChangeEvent;

import ru.evvalix.configurator.sensor.workflow.common.AttachedDevicesBean;
import ru.evvalix.configurator.sensor.workflow.common.SensorOnlineParameters;
import ru.evvalix.configurator.sensor.workflow.common.Tank;
import ru.evvalix.configurator.sensor.workflow.core.BeanFactory;
import ru.evvalix.configurator.sensor.workflow.core.ControlBus;
import ru.evvalix.configurator.utils.Funcs;
import ru.evvalix.configurator.utils.shared.AbstractPropertyChangeSupport;
import ru.evvalix.configurator.utils.shared.ComparisonCondition;
import ru.evvalix.configurator.utils.shared.I18n;
import ru.evvalix.configurator.utils.shared.store.PreferenceStore;

public class CalibrationBean extends AbstractPropertyChangeSupport implements IPropertyChangeListener {
	/**
	 * Supplies the LLD flag that, like reverse mode, keeps rejectEmptyRows from trimming tables.
	 */
	private final ControlBus control = (ControlBus)BeanFactory.getBean(ControlBus.class, "ControlBus");
	
	// this array represents the Data model behind the UI
	private CalibrationVolumeRecord viewerTable1[] = new CalibrationVolumeRecord[1];
	private CalibrationVolumeRecord viewerTable2[] = new CalibrationVolumeRecord[1];
	private CalibrationVolumeRecord viewerTable3[] = new CalibrationVolumeRecord[1];
	private CalibrationVolumeRecord viewerTable4[] = new CalibrationVolumeRecord[1];
	private CalibrationVolumeRecord viewerTable5[] = new CalibrationVolumeRecord[1];
	private CalibrationVolumeRecord viewerTable6[] = new CalibrationVolumeRecord[1];
	
	/**
	 * Slots 0 to 6 are filled from outside through setModelProvider; init only refreshes the slots
	 * that are not null.
	 */
	private final ModelProvider[] modelProvider = new ModelProvider[7];
	// references to the UI widget which holds the CalibrationVolumeRecord entries
	private final Object[] calibrationViewers = new Object[7];

	/**
	 * Eleven per-sensor maximums, each 4095 (0xfff) by default. In reverse mode init uses entries
	 * 1 to 6 as the starting indications.
	 */
	private final double[] maxValue = {(double)0xfff,(double) 0xfff,(double) 0xfff,(double) 0xfff,
								  (double) 0xfff, (double) 0xfff,(double) 0xfff,(double) 0xfff,
								  (double) 0xfff,(double) 0xfff,(double) 0xfff};
	/**
	 * These fields mirror the preference store, but isSynchro and isReverse read the store
	 * directly, not these fields.
	 */
	private boolean synchro = false;
	private boolean reverse = false;
	private int volume = 0;
	
//	  ============================================
//      METHODS OF CLASS
//    ============================================
	
	
    public CalibrationBean(){
    	init();
    };
    
    /**
     * Reloads synchro from the stored "syncro" preference; called from init and whenever
     * propertyChange sees a "syncro" event.
     */
    private void synchro_init(){
		setSynchro(PreferenceStore.getBooleanPropertyFromStore("syncro"));
    }
    /**
     * Any non-null bean resets all tables; the bean itself is not kept.
     */
    public void setAttachedbean(AttachedDevicesBean beanattached){
    	if ( beanattached != null)
    		init();
    }
    public void init(){
		synchro_init();
		// setReverse sets volume to 0 when reverse is off, but the next line overwrites volume
		// with the stored value either way.
		setReverse(PreferenceStore.getBooleanPropertyFromStore("reverse"));
		setVolume(PreferenceStore.getIntPropertyFromStore("volume"));
		// Fresh one-element arrays are needed, so the setters below fire with a new old/new pair
		// and not with the arrays viewers already hold.
		viewerTable1 = new CalibrationVolumeRecord[1];
		viewerTable2 = new CalibrationVolumeRecord[1];
		viewerTable3 = new CalibrationVolumeRecord[1];
		viewerTable4 = new CalibrationVolumeRecord[1];
		viewerTable5 = new CalibrationVolumeRecord[1];
		viewerTable6 = new CalibrationVolumeRecord[1];
		// One record instance is shared by all six tables, so a change to it through one table
		// shows in every table. Example: reverse on gives indications 4095 on all six sensors;
		// reverse off gives 0.
		CalibrationVolumeRecord rec = new CalibrationVolumeRecord();
		Funcs.SystemOut(this, "isReverse:"+isReverse()+" volume="+getVolume());		
		rec.setVolume(getVolume());
		rec.setIndSensor0(isReverse()?getMaxValue(1):0);
		rec.setIndSensor1(isReverse()?getMaxValue(2):0);
		rec.setIndSensor2(isReverse()?getMaxValue(3):0);
		rec.setIndSensor3(isReverse()?getMaxValue(4):0);
		rec.setIndSensor4(isReverse()?getMaxValue(5):0);
		rec.setIndSensor5(isReverse()?getMaxValue(6):0);
		
		
		viewerTable1[0] = rec;
		setViewerTable1(viewerTable1);
		
		viewerTable2[0] = rec;
		setViewerTable2(viewerTable2);
		
		viewerTable3[0] = rec;
		setViewerTable3(viewerTable3);
		
		viewerTable4[0] = rec;
		setViewerTable4(viewerTable4);
		
		viewerTable5[0] = rec;
		setViewerTable5(viewerTable5);

		viewerTable6[0] = rec;
		setViewerTable6(viewerTable6);

		// Copies each bound widget value back into its model. A NullPointerException from any
		// binding ends the loop and is ignored, so later providers are skipped.
		try {
			for (int i=0; i < modelProvider.length; i++){
				ModelProvider mp = modelProvider[i];
				if ( mp != null) {
					mp.getBinding().updateTargetToModel();
				}
			}
		} catch (NullPointerException ex){
			;
		}
    }

	
	/**
	 * A tank outside 1 to 6 is ignored; msg is used only for logging.
	 */
	public void setViewerTableToTank(String msg, CalibrationVolumeRecord model[], int tank){
		Funcs.SystemOut(this, "Tank="+tank+", src="+msg );
		switch (tank){
		case 1: setViewerTable1(model); break;
		case 2: setViewerTable2(model); break;
		case 3: setViewerTable3(model); break;
		case 4: setViewerTable4(model); break;
		case 5: setViewerTable5(model); break;
		case 6: setViewerTable6(model); break;
		}
	}
	
	/**
	 * Returns null for a tank outside 1 to 6; callers such as isValueValid loop over the result
	 * without a null check, so they need a valid tank.
	 */
	public CalibrationVolumeRecord[] getViewerTableForTank(int tank) {
		CalibrationVolumeRecord[] crs = null;
		
		switch (tank) {
		case 1:
			crs = getViewerTable1();
			break;
		case 2:
			crs = getViewerTable2();
			break;
		case 3:
			crs = getViewerTable3();
			break;
		case 4:
			crs = getViewerTable4();
			break;
		case 5:
			crs = getViewerTable5();
			break;
		case 6:
			crs = getViewerTable6();
			break;
		}
		
		return crs;
	}

	/**
	 * Rejects records with empty indication values
	 * if neither in reverse mode nor in LLD mode.
	 * 
	 * @param crs	Array of records
	 * @return		Array of records with no of indications > 0
	 */
	private CalibrationVolumeRecord[] rejectEmptyRows(CalibrationVolumeRecord[] crs) {
		// Uses the reverse field here, while isSatisfiedToCondition reads reverse from the store.
		// The first record is never removed. For an empty record at index k the result is a copy
		// of records 0 to k-1. Example: four records with index 2 empty gives ctr 3 at that point,
		// so records 0 and 1 are kept. If several later records are empty, the last one sets the
		// cut. Any exception returns what was built so far, and a null input returns null.
		if (reverse || control.isLld()) {
			return crs;
		}
		CalibrationVolumeRecord[] nrs = crs;
		try {
			if (crs.length > 1) {
				int ctr = 0;
				for (CalibrationVolumeRecord cr : crs) {
					if (ctr++ == 0)
						continue;
					if (cr.isEmpty()) {
						nrs = new CalibrationVolumeRecord[ctr - 1];
						for (int i = 0; i < ctr - 1; i++) {
							nrs[i] = crs[i];
						}
					}
				}
			}
		} catch (Exception e) {
		}
		
		return nrs;
	}
	
	/**
	 * prevRec and nextRec may be null at the table ends. With prev the rule is checked as
	 * isSatisfied(new value, previous value), and with next as isSatisfied(next value, new value),
	 * so the new value must fit between its neighbours in the order the type asks for.
	 */
	private <V extends Comparable<V>> boolean isSatisfiedToCondition(CalibrationValueType type, V nextValue, 
			IValueGetter<V, CalibrationVolumeRecord> getter, CalibrationVolumeRecord prevRec, CalibrationVolumeRecord nextRec) {
		ComparisonCondition nextValueComparisonCondition = type.getNextValueComparisonCondition();
		if (isReverse()) {
			nextValueComparisonCondition = nextValueComparisonCondition.getReverseCondition();
		}
		
		if (prevRec != null) {
			V prevValue = getter.getValue(prevRec);
			if (!nextValueComparisonCondition.isSatisfied(nextValue, prevValue)) {
				return false;
			}
		}
		if (nextRec != null) {
			V nextRecValue = getter.getValue(nextRec);
			if (!nextValueComparisonCondition.isSatisfied(nextRecValue, nextValue)) {
				return false;
			}
		}
		
		return true;
	}

	/**
	 * Types other than VOLUME and INDICATION show no message.
	 */
	public void showIncorrectCalibrationValueMessage(CalibrationValueType type) {
		String messageKey = null;
		if (type == CalibrationValueType.VOLUME) {
			messageKey = isReverse() ? "Volume.Value.Exists.Reverse" : "Volume.Value.Exists";
		} else if (type == CalibrationValueType.INDICATION) {
			messageKey = isReverse() ? "Indication.Value.Exists.Reverse" : "Indication.Value.Exists";
		}
		if (messageKey != null) {
			Funcs.errorMsg(I18n.getMessageForKey(messageKey));
		}
	}

	/**
	 * Only the row whose rowid matches changedRow is checked against its neighbours. If no row
	 * matches, the value is accepted.
	 */
	private <V extends Comparable<V>> boolean isValueValid(CalibrationValueType type, int tank,
			SingleRow changedRow, V value, IValueGetter<V, CalibrationVolumeRecord> getter) {

		if (value == null) {
			Funcs.errorMsg(I18n.getMessageForKey("Value.Null"));
			return false;
		}

		CalibrationVolumeRecord[] viewerTable = getViewerTableForTank(tank);
		for (int i = 0; i < viewerTable.length; i++) {
			CalibrationVolumeRecord record = viewerTable[i];
			if (record.getRowid() == changedRow.getRowid()) {
				CalibrationVolumeRecord prevRec = i > 0 ? viewerTable[i-1] : null;
				CalibrationVolumeRecord nextRec = i < viewerTable.length-1 ? viewerTable[i+1] : null;
				if (!isSatisfiedToCondition(type, value, getter, prevRec, nextRec)) {
					showIncorrectCalibrationValueMessage(type);
					return false;
				}
			}
		}

		return true;
	}
	
	private static IValueGetter<Integer, CalibrationVolumeRecord> getVolumeGetter() {
		return new IValueGetter<Integer, CalibrationVolumeRecord>() {
			@Override
			public Integer getValue(CalibrationVolumeRecord rec) {
				return rec.getVolume();
			}
		};
	}
	
	/**
	 * sensorNmb is a zero-based index; callers subtract 1 from the one-based sensor number.
	 */
	private static IValueGetter<Double, CalibrationVolumeRecord> getIndicationGetter(final int sensorNmb) {
		return new IValueGetter<Double, CalibrationVolumeRecord>() {
			@Override
			public Double getValue(CalibrationVolumeRecord rec) {
				return rec.getIndicationByNumber(sensorNmb);
			}
		};
	}

	public boolean isVolumeValid(int tank, Integer volume, SingleRow changedRow) {
		Funcs.SystemOut(this, "isVolumeValid");
		return isValueValid(CalibrationValueType.VOLUME, tank, changedRow, volume, getVolumeGetter());
	}
	
	public boolean isIndicationValid(int tank, int sensor, Double indication, SingleRow changedRow) {
		Funcs.SystemOut(this, "isIndicationValid");
		// Example: sensor 3 reads getIndicationByNumber(2).
		return isValueValid(CalibrationValueType.INDICATION, tank, changedRow, indication, getIndicationGetter(sensor-1));
	}

	/**
	 * Checks whether calibration record contains valid data or not:
	 * its volume and indications must fit well after the existing calibration data of the tank.
	 * 
	 * @param tank			tank number
	 * @param sensorEntryset	sensors of the tank
	 * @param rec			record to check
	 * @return				true if the record is valid
	 */
	public boolean isCalibrationRecordValid(int tank, Set<Map.Entry<Integer, SensorOnlineParameters>> sensorEntryset, CalibrationVolumeRecord rec) {
		IValueGetter<Integer, CalibrationVolumeRecord> volumeGetter = getVolumeGetter();

		List<IValueGetter<Double, CalibrationVolumeRecord>> indicationGetters = new LinkedList<IValueGetter<Double,CalibrationVolumeRecord>>();
		
		for (Map.Entry<Integer, SensorOnlineParameters> sensorEntry : sensorEntryset) {
			int nmb = sensorEntry.getKey();
			// Map keys are one-based sensor numbers.
			indicationGetters.add(getIndicationGetter(nmb-1));
		}
		
		CalibrationVolumeRecord[] viewerTable = getViewerTableForTank(tank);
		for (CalibrationVolumeRecord crec : viewerTable) {
			if (!isSatisfiedToCondition(CalibrationValueType.VOLUME, volumeGetter.getValue(rec), volumeGetter, crec, null)) {
				showIncorrectCalibrationValueMessage(CalibrationValueType.VOLUME);
				return false;
			}
			for (IValueGetter<Double, CalibrationVolumeRecord> ig : indicationGetters) {
				if (!isSatisfiedToCondition(CalibrationValueType.INDICATION, ig.getValue(rec), ig, crec, null)) {
					showIncorrectCalibrationValueMessage(CalibrationValueType.INDICATION);
					return false;
				}
			}
		}
		
		return true;
	}

	public CalibrationVolumeRecord[] getViewerTable1() {
		return viewerTable1;
	}

	/**
	 * Only table 1 refuses null or empty arrays; they are logged and the old table is kept.
	 */
	public void setViewerTable1(CalibrationVolumeRecord[] viewerTable1) {
		if ((viewerTable1 != null) && (viewerTable1.length > 0)) {
			for (CalibrationVolumeRecord crec: viewerTable1) {
				Funcs.SystemOut(this,crec.toString());
			}
			// The old value argument is read before the assignment inside the next argument runs,
			// so listeners receive the previous array and the filtered new one.
			firePropertyChange("viewerTable1", this.viewerTable1, this.viewerTable1 = rejectEmptyRows(viewerTable1));
		}
		else
			Funcs.SystemOut(this, "### viewerTable1="+viewerTable1+" l="+(viewerTable1 == null ? 0 : viewerTable1.length));
		
	}

	public CalibrationVolumeRecord[] getViewerTable2() {
		return viewerTable2;
	}

	/**
	 * Tables 2 to 6 pass the array straight to rejectEmptyRows, so null is stored here.
	 */
	public void setViewerTable2(CalibrationVolumeRecord[] viewerTable2) {
		firePropertyChange("viewerTable2", this.viewerTable2, this.viewerTable2 = rejectEmptyRows(viewerTable2));
	}


	public CalibrationVolumeRecord[] getViewerTable3() {
		return viewerTable3;
	}


	public void setViewerTable3(CalibrationVolumeRecord[] viewerTable3) {
		firePropertyChange("viewerTable3", this.viewerTable3, this.viewerTable3 = rejectEmptyRows(viewerTable3));
	}


	public CalibrationVolumeRecord[] getViewerTable4() {
		return viewerTable4;
	}


	public void setViewerTable4(CalibrationVolumeRecord[] viewerTable4) {
		firePropertyChange("viewerTable4", this.viewerTable4, this.viewerTable4 = rejectEmptyRows(viewerTable4));
	}


	public CalibrationVolumeRecord[] getViewerTable5() {
		return viewerTable5;
	}


	public void setViewerTable5(CalibrationVolumeRecord[] viewerTable5) {
		firePropertyChange("viewerTable5", this.viewerTable5, this.viewerTable5 = rejectEmptyRows(viewerTable5));
	}


	public CalibrationVolumeRecord[] getViewerTable6() {
		return viewerTable6;
	}

	public void setViewerTable6(CalibrationVolumeRecord[] viewerTable6) {
		firePropertyChange("viewerTable6", this.viewerTable6, this.viewerTable6 = rejectEmptyRows(viewerTable6));
	}

	/**
	 * получить набор записей в виде массива {@link CalibrationVolumeRecord} для
	 * бака с особым номером
	 * 
	 * @param numberTank номер бака
	 * @return набор записей бака
	 */
	public CalibrationVolumeRecord [] getCalibrationDataRecords(int numberTank) {
		switch (numberTank) {
		case 1:
			return getViewerTable1();
		case 2:
			return getViewerTable2();
		case 3:
			return getViewerTable3();
		case 4:
			return getViewerTable4();
		case 5:
			return getViewerTable5();
		case 6:
			return getViewerTable6();
		default:
			return null;

		}
	}

	/**
	 * Возвращает множество оболочек для набора записей калибровки
	 * представленного в виде хеш-таблицы, где ключ хеш-таблицы -
	 * номер бака, значение - набор записей бака ({@link CalibrationDataWrapper})
	 * @param datas данные бортового устройства представленные в виде
	 * хеш-таблицы - ключ номер бака - данные бака ({@link Tank})
	 * @return множество оболочек
	 */
	public HashMap <Integer, CalibrationDataWrapper> getWrappedCalibrationDataRecords(
			final ConcurrentHashMap<Integer, Tank> datas)
	{
		// Keys come from Tank.getNumber(), not from the map key; two tanks with the same number
		// leave only the last one handled.
		final HashMap <Integer, CalibrationDataWrapper> calibrationsDataWrappers =
				new HashMap<Integer, CalibrationDataWrapper>();

		for (Map.Entry<Integer, Tank> tankEntry: datas.entrySet()) {
			int numberTank = tankEntry.getValue().getNumber();
			calibrationsDataWrappers.put(numberTank,
					getWrappedCalibrationDataRecords(
							numberTank,
							tankEntry.getValue().getSensors()));
		}

		return calibrationsDataWrappers;
	}

	/**
	 * Возвращает оболочку для всего набора записей калибровки ({@link CalibrationVolumeRecord})
	 * @param numberOfTank номер бака в чьей таблице калибровки требуется оболочка
	 * @param sensorsData описание сенсоров для бака
	 * @return оболочка для набора записей.
	 */
	public CalibrationDataWrapper getWrappedCalibrationDataRecords (
			int numberOfTank,
			final ConcurrentSkipListMap<Integer,
			SensorOnlineParameters> sensorsData)
	{
		// Wraps the live table array for the tank, which is null for an unknown tank number,
		// together with its sensor descriptions.
		final CalibrationDataWrapper calibrationsDataWrapper =
				new CalibrationDataWrapper(
						getCalibrationDataRecords(numberOfTank),
						sensorsData);

		Funcs.SystemOut(this, "getWrappedCalibrationDataRecords tank " +
					numberOfTank + " called:"+calibrationsDataWrapper.toString());

		return calibrationsDataWrapper;
	}

	/**
	 * Index is used as given; any value outside 0 to 6 throws ArrayIndexOutOfBoundsException.
	 */
	public ModelProvider getModelProvider(int nmb) {
		return modelProvider[nmb];
	}

	public void setModelProvider(int nmb, ModelProvider modelProvider) {
		this.modelProvider[nmb] = modelProvider;
	}
	public Object getViewer(int nmb) {
		return calibrationViewers[nmb];
	}

	public void setViewer(int nmb, Object viewer) {
		calibrationViewers[nmb] = viewer;
	}

	/**
	 * Reads the stored preference, not the field set by setSynchro.
	 */
	public boolean isSynchro() {
		return PreferenceStore.getBooleanPropertyFromStore("syncro");
	}

	public void setSynchro(boolean synchro) {
		Boolean oldSynch = this.synchro;
		this.synchro = synchro;
		firePropertyChange("synchro", oldSynch, synchro);
	}

	public boolean isReverse() {
		return PreferenceStore.getBooleanPropertyFromStore("reverse");
	}

	/**
	 * Fires with the field's old value, then resets volume to 0 when the stored preference, not
	 * the new argument, says reverse is off.
	 */
	public void setReverse(boolean reverse) {
		Boolean oldRev = this.reverse ;
		this.reverse = reverse;
		firePropertyChange("reverse", oldRev, reverse);
		if (!isReverse())
			setVolume(0);
	}

	public int getVolume() {
		return volume;
	}

	public void setVolume(int volume) {
		Integer oldVolume = this.volume;
		this.volume = volume;
		firePropertyChange("volume", oldVolume, volume);
	}

	/**
	 * indSensorNmb is one-based, from 1 to 11.
	 */
	public double getMaxValue(int indSensorNmb) {
		return maxValue[indSensorNmb - 1];
	}

	/**
	 * Numbers of 0 or less are ignored. A real change rebuilds every table through init, which
	 * discards existing records; setting the same value leaves the tables as they are.
	 */
	public void setMaxValue(int indSensorNmb, double maxValue) {
		if (indSensorNmb > 0) {
			boolean b = this.maxValue[indSensorNmb - 1] != maxValue;
			this.maxValue[indSensorNmb - 1] = maxValue;
			if (b) {
				init();				
			}
		}
	}
	/**
	 * Reacts only to "syncro" events, reloading the flag from the store instead of taking the
	 * event value.
	 */
	@Override
	public void propertyChange(PropertyChangeEvent event) {
		if (event.getProperty().equals("syncro"))
			synchro_init();
	}
	
	

	
}
