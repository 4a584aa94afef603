/*
 * Keeps one tank's calibration data in step with the calibration bean's viewer table. It holds
 * three collections: sensors keyed by position number, volume rows keyed by row position, and a
 * stability aggregator keyed by sensor address. Sensor and row events (addSensor, removeSensor,
 * onAddRow, onDelRow, uploadCalibrationTable) update these maps first. performCalibration then
 * compares the number of volumes with the bean's table length and decides whether a row was added,
 * removed or kept, and writes back a rebuilt table. The constructor must fetch the calibration
 * bean and the control bus before bind and init run. Setting reverse or volume re-runs init, which
 * resets every sensor to a single fixed end row.
 */
package ru.evvalix.configurator.sensor.workflow.common;

import java.util.Arrays;
import java.util.Iterator;
import java.util.Map.Entry;
import java.util.concurrent.ConcurrentSkipListMap;

import ru.evvalix.configurator.sensor.workflow.calibration.model.CalibrationBean;
import ru.evvalix.configurator.sensor.workflow.calibration.model.CalibrationValueType;
import ru.evvalix.configurator.sensor.workflow.calibration.model.CalibrationVolumeRecord;
import ru.evvalix.configurator.sensor.workflow.calibration.model.Indication;
import ru.evvalix.configurator.sensor.workflow.calibration.model.LevelStabilityAggregator;
import ru.evvalix.configurator.sensor.workflow.calibration.model.Volume;
import ru.evvalix.configurator.sensor.workflow.common.enums.Stability;
import ru.evvalix.configurator.sensor.workflow.common.events.RowEvent;
import ru.evvalix.configurator.sensor.workflow.core.BeanFactory;
import ru.evvalix.configurator.sensor.workflow.core.ControlBus;
import ru.evvalix.configurator.utils.Funcs;
import ru.evvalix.configurator.utils.shared.AbstractPropertyChangeSupport;
import ru.evvalix.configurator.utils.shared.I18n;
import ru.evvalix.configurator.utils.shared.SensorType;
import ru.evvalix.configurator.utils.shared.store.PreferenceStore;

/**
 * Клак для хранения требуемых данных, относящихся к измерениям
 *
 */
public class Tank extends AbstractPropertyChangeSupport
{
    /**
     * Номер клака
     */
    private int number = 0;

    /**
     * Litres added per new row in direct mode, or subtracted in reverse mode, by onAddRow. getName
     * replaces it with one tenth of the bean volume when the bean is in reverse mode.
     */
    private int calibrationStep = 20;

    /**
     * Набор сенсоров
     */
    private ConcurrentSkipListMap<Integer, SensorOnlineParameters> sensors = 
        new ConcurrentSkipListMap<Integer, SensorOnlineParameters>();

    /**
     * Keys are row positions. Key 0 is the fixed end row written by init, and onAddRow appends at
     * the last key plus one. performEqualRows pairs the volumes in ascending key order with table
     * rows, so that order is the row order.
     */
    private ConcurrentSkipListMap<Integer, Volume> volumes = new ConcurrentSkipListMap<Integer, Volume>();

    /**
     * Owns the per-tank viewer table that every performCalibration path reads with
     * getViewerTableForTank and replaces with setViewerTableToTank.
     */
    private final CalibrationBean calibration;
    
    private final ControlBus control;

    /**
     * Written by setReverse, but isReverse reads the preference store, not this field.
     */
    private boolean reverse = false;
    
    /**
     * Written by setSynchro and passed to the bean. isSynchro reads the preference store instead.
     */
    private boolean synchro = false;
    
    /**
     * Bound to the bean's volume property. init only logs it; the fixed end row takes its litres
     * from the preference store.
     */
    private int volume;

    /**
     * Агрегатор стабильности
     */
    private final LevelStabilityAggregator stabilityAggregator = new LevelStabilityAggregator();

    /**
     * caller only tags the log text that init writes.
     */
    public Tank(final int aNumber, final String caller)
    {
        super();
        // Both beans must be present before bind and init, because init calls performCalibration
        // and toggles the control bus.
        this.calibration = BeanFactory.getBean(CalibrationBean.class, "DataBean");
        this.control = BeanFactory.getBean(ControlBus.class, "ControlBus");
        setNumber(aNumber);
        // Binding happens before the first init, so the bound properties are linked when the
        // initial table is built.
        bind();
        init("constr-" + caller);
    }

    /**
     * Puts a placeholder at key 0 with address 255, below the 1-based keys used elsewhere. The
     * stability aggregator and the table are not touched.
     */
    public void addZeroSensor()
    {
        sensors.put(0, new SensorOnlineParameters(0, 0, 255));
    }
    
    /**
     * Resets to one fixed end row. In reverse mode it is the full volume read from the "volume"
     * preference; in direct mode it is 0 litres. Only key 0 of volumes is overwritten, and other
     * keys stay. Every sensor's calibration is cleared and reseeded with that row's id, then the
     * table is rebuilt with row id -1.
     */
    public void init(final String from)
    {
        Funcs.SystemOut(this, "Tank " + getNumber() + " init(" + from + ") reverse " + this.isReverse() + ", volume = " + getVolume());
        
        Volume fixedEndVolume = isReverse() ? new Volume(from + "-rev-init", PreferenceStore.getIntPropertyFromStore("volume")) : 
            new Volume(from + "-dir-init", 0);
            
        volumes.put(0, fixedEndVolume);
        for (Entry<Integer, SensorOnlineParameters> en : sensors.entrySet())
        {
            en.getValue().clearCalibration();
            en.getValue().initCalibration(fixedEndVolume.getRowid());
        }
        performCalibration("init");
        // Inverting the flag makes its value differ from before on every call.
        control.setFocusView(!control.isFocusView());
    }

    /**
     * Linear scan over every volume row. It returns false at the first row whose litres equal the
     * value, and true for an empty map.
     */
    public boolean isUniqVolume(final int volume)
    {
        boolean uniq = true;
        for (Entry<Integer, Volume> ev : volumes.entrySet())
        {
            if (ev.getValue().getLitres() == volume)
                return false;
        }
        return uniq;
    }

    /**
     * Links these three properties by name to the calibration bean through BeanFactory. The names
     * must match the getter and setter pairs at the end of the class.
     */
    private void bind()
    {
        BeanFactory.bindProperty(this, "reverse", calibration, "reverse");
        BeanFactory.bindProperty(this, "synchro", calibration, "synchro");
        BeanFactory.bindProperty(this, "volume", calibration, "volume");
    }

    /**
     * Always yields 1. Every call into the calibration bean and the control bus in this class
     * passes this value as the tank index.
     */
    public int getNumber()
    {
        return 1;
    }

    public void setNumber(final int aNumber)
    {
        this.number = 1;
    }

    /**
     * Returns the live map, so changes made by a caller alter this tank directly.
     */
    public ConcurrentSkipListMap<Integer, SensorOnlineParameters> getSensors()
    {
        return sensors;
    }

    /**
     * Сохраняет набор датчиков
     * 
     * @param sensorsSet
     *            Сохраняемый набор датчиков
     */
    public void setSensors(final ConcurrentSkipListMap<Integer, SensorOnlineParameters> sensorsSet)
    {
        // Clears and refills the existing map instead of replacing it, so references obtained
        // earlier from getSensors stay current.
        sensors.clear();
        sensors.putAll(sensorsSet);
    }

    /**
     * 
     * @param address
     *            адрес сенсора
     * @return номер в клаке на сенсор с данным адресом
     */
    public int getNumberByAddress(final int address)
    {
        // Walks keys in ascending order and returns the key of the first sensor with this address,
        // or -1 if none has it.
        for (Entry<Integer, SensorOnlineParameters> sens : sensors.entrySet())
        {
            if (sens.getValue().getParameters().getAddress() == address)
            {
                return sens.getKey();
            }
        }
        return -1;
    }

    /**
     * Добавляет датчик в клак.
     * 
     * @param sensor
     *            - {@link SensorOnlineParameters} добавляемый датчик;
     */
    public void addSensor(SensorOnlineParameters sensor)
    {
        // On a key collision only the next key is tried. For example, sensor number 2 with key 2
        // taken is stored at key 3 while its own number stays 2. If key 3 is also taken, put
        // replaces that entry.
        int sensorNumber = sensor.getNumber();
        if (sensors.get(sensorNumber) != null)
        {
            sensorNumber++;
        }
        sensors.put(sensorNumber, sensor);
        // The aggregator tracks sensors by address, not by map key.
        stabilityAggregator.addSensor(sensor.getParameters().getAddress());
        Funcs.SystemOut(this, "addSensor(" + sensor + ")");
        // With at most the fixed end row present, init rebuilds everything. Otherwise the existing
        // table rows get a zero column for the new sensor.
        if ( (volumes.size() == 1) || (volumes.size() == 0) )
        {
            init("Tank.addSensor(SOP)");
        }
        else
        {
            addSensorProcessor(sensorNumber);
        }
    }

    /**
     * Добавляет датчик в клак.
     * 
     * @param logFrom
     *            - {@link String} - поле от кого пришла информация;
     * @param address
     *            - {@link Integer} - адрес датчика;
     */
    public SensorOnlineParameters addSensor(final String logFrom, final int number, final int address, final boolean isIndicator)
    {
        // Uses the same one-step collision rule as the other overload. The new sensor carries
        // getNumber() as its tank and is returned from the map after insertion.
        int sensorNumber = number;
        if (sensors.get(number) != null)
        {
            Funcs.SystemOut(this, logFrom + ": Found exists sensor " + number + " with address " + address);
            sensorNumber = number +1;
        }
        sensors.put(sensorNumber, new SensorOnlineParameters(sensorNumber, getNumber(), address));
        SensorOnlineParameters sensor = sensors.get(sensorNumber);
        Funcs.SystemOut(this, logFrom + ": Add new sensor "  + sensorNumber +
                " address " + address);
        // The sensor starts with an empty history before any calibration runs.
        sensor.getParameters().clearHistory();
        // Indicator sensors skip the table rebuild and only get the INDICATOR type. Any exception
        // here is swallowed, so registration with the aggregator below still runs.
        try
        {
            if (!isIndicator)
                this.performCalibration("addSensor");
            else
            {
                sensor.getParameters().setType(SensorType.INDICATOR);
                Funcs.SystemOut(this, logFrom +": Sat type " + sensor.getParameters().getType() 
                        + " to sensor " + sensor.getNumber() + " addr " + sensor.getParameters().getAddress());
            }
        }
        catch(Exception e)
        {
            ;
        }
        stabilityAggregator.addSensor(sensor.getParameters().getAddress());
        return sensor;
    }

    /**
     * Удаляет датчик из системы.
     * 
     * @param number
     *            - номер удаляемого датчика.
     */
    public void removeSensor(final int number)
    {
        // An unknown number is a no-op. The aggregator entry is removed by address before the
        // sensor leaves the map.
        SensorOnlineParameters sensor = sensors.get(number);
        if (sensor != null)
        {
            stabilityAggregator.removeSensor(sensor.getParameters().getAddress());
            removeSensorProcessor(number);

            // Only removing the last sensor resets the volumes. cleanVolumes already rebuilds the
            // table through init, so this is a second rebuild.
            if (sensors.size() == 0)
            {
                cleanVolumes("Tank.removeSensor" + number);
                performCalibration("removeSensor");
            }
        }
    }

    /**
     * Removes one sensor, renumbers the rest, and drops its column from every table row.
     */
    private void removeSensorProcessor(final int number)
    {
        // The count is taken before the removal, because the column loop below must visit every
        // old column.
        int sensorCount = sensors.size();
        Funcs.SystemOut(this, "\tremoveSensorProcessor(" + number + ")");
        sensors.remove(number);
        ConcurrentSkipListMap<Integer, SensorOnlineParameters> tempSensors = new ConcurrentSkipListMap<Integer, SensorOnlineParameters>();
        int i = 1;
        // Renumbers the remaining sensors 1..n in key order, both the map key and the sensor's own
        // number. For example, keys 1, 2, 3 with 2 removed become 1, 2.
        for (Entry<Integer, SensorOnlineParameters> oldSens : sensors.entrySet())
        {
            final SensorOnlineParameters param = oldSens.getValue();
            param.setNumber(i++);
            tempSensors.put(param.getNumber(), param);
        }
        setSensors(tempSensors);

        CalibrationVolumeRecord[] table = calibration.getViewerTableForTank(getNumber());
        CalibrationVolumeRecord[] newrecs = new CalibrationVolumeRecord[table.length];
        int baseIndex = 0;
        // Table columns are 0-based and sensor numbers are 1-based. With three sensors and number
        // 2 removed, columns 0 and 2 are copied to 0 and 1.
        int beanNumber = number - 1;
        Funcs.SystemOut(this, "\tremoveSensorProcessor(beannumber="+beanNumber+")");
        for (CalibrationVolumeRecord rec : table)
        {
            // Each row is rebuilt with the same row id, so later lookups by row id still match.
            CalibrationVolumeRecord record = new CalibrationVolumeRecord(rec.getRowid());
            int nextToInDex = 0;
            for (int i1 = 0; i1 < sensorCount; i1++)
            {
                if (i1 != beanNumber)
                {
                    record.setIndicationByNumber(nextToInDex++, rec.getIndicationByNumber(i1));
                }
            }
            record.setVolume(rec.getVolume());
            newrecs[baseIndex++] = record;
        }
        calibration.setViewerTableToTank("removeSensorProcessor", newrecs, getNumber());
    }

    /**
     * Sets column number-1 to 0.0 in every existing row, changing the fetched records in place,
     * and then writes the same array back. Sensor 3, for example, gets column 2.
     */
    private void addSensorProcessor(final int number)
    {
        CalibrationVolumeRecord[] table = calibration.getViewerTableForTank(getNumber());
        for (CalibrationVolumeRecord rec : table)
        {
            rec.setIndicationByNumber(number - 1, 0.0);
        }
        calibration.setViewerTableToTank("addSensorProcessor", table, getNumber());
    }

    public void removeAllSensors()
    {
        // The iterators of ConcurrentSkipListMap are weakly consistent, so removing through the
        // map during iteration does not throw ConcurrentModificationException.
        Iterator<Entry<Integer, SensorOnlineParameters>> iterator = sensors.entrySet().iterator();
        while (iterator.hasNext())
        {
            Entry<Integer, SensorOnlineParameters> entry = iterator.next();
            stabilityAggregator.removeSensor(entry.getValue().getParameters().getAddress());
            Funcs.SystemOut(this, "Removing sensor " + entry.getKey() 
                    + "(" + entry.getValue().getParameters().getAddress() + ")" + "sensor");
            sensors.remove(entry.getKey());
        }
        // cleanVolumes rebuilds the table with no sensors. The single empty record set below
        // replaces that result regardless.
        cleanVolumes("Tank.removeAllSensors");

        CalibrationVolumeRecord[] table = new CalibrationVolumeRecord[1];
        table[0] = new CalibrationVolumeRecord();
        calibration.setViewerTableToTank("performRemoveAllRows tank:" + getNumber(), table, getNumber());
    }

    public int getSensorsCount()
    {
        return sensors.size();
    }

    /**
     * Проверяет, находятся ли все датчики в одном из допустимых состояний
     * 
     * @param possibleStates
     *            - {@link Stability} допустимые состояния
     * @return true, если все датчики находятся в допустимых состояниях
     */
    public boolean isAllSensorsInPossibleStates(Stability... possibleStates)
    {
        return stabilityAggregator.isAllInPossibleStates(possibleStates);
    }

    /**
     * Устанавливает состояние стабильности для датчика
     * 
     * @param address
     *            - {@link Integer} адрес датчика
     * @param stability
     *            - {@link Stability} состояние стабильности для датчика
     */
    public void setStability(final int address, final Stability stability)
    {
        stabilityAggregator.setStability(address, stability);
    }

    /**
     * Each record becomes a Volume at key row and one indication for the sensor at key colNumber.
     * colNumber 1 to 6 select getIndSensor0 to getIndSensor5; other values add no indication.
     * Volumes are not cleared first, so keys beyond the records' count keep their old rows.
     */
    public void uploadCalibrationTable(final CalibrationVolumeRecord[] records, final int colNumber)
    {
        int row = 0;
        SensorOnlineParameters param = sensors.get(colNumber);
        for (final CalibrationVolumeRecord r : records)
        {
            Funcs.SystemOut(this,r.toString());
            // put replaces any volume already stored at this key.
            volumes.put(row, new Volume("uploadCalibrationTable", r.getVolume(), r.getRowid()));
            try
            {
                // For example, colNumber 2 selects case 1 and getIndSensor1.
                switch (colNumber - 1)
                {
                case 0:
                    param.addIndication(row, r.getIndSensor0(), r.getRowid());
                    break;

                case 1:
                    param.addIndication(row, r.getIndSensor1(), r.getRowid());
                    break;

                case 2:
                    param.addIndication(row, r.getIndSensor2(), r.getRowid());
                    break;

                case 3:
                    param.addIndication(row, r.getIndSensor3(), r.getRowid());
                    break;

                case 4:
                    param.addIndication(row, r.getIndSensor4(), r.getRowid());
                    break;

                case 5:
                    param.addIndication(row, r.getIndSensor5(), r.getRowid());
                    break;
                }
                // row advances only when the switch completes without an exception. A failing
                // record therefore leaves the next record writing the same key.
                row++;
            }
            catch(Exception e)
            {
                ;
            }
        }
        // The uploaded records become the bean's table as given, not rebuilt from the maps.
        calibration.setViewerTableToTank("sct" + getNumber(), records, getNumber());
        Funcs.SystemOut(this, "uploadCalibrationTable: Tank " + getNumber() + " volumes = " + volumes.size());
        control.setFocusView(!control.isFocusView());
    }

    /**
     * Has side effects. Unless LLD mode is on, it rebuilds the table. In bean reverse mode it sets
     * the step to the bean volume divided by 10 with integer division, so 250 gives 25 and fires
     * calibrationStep.
     */
    public String getName()
    {
        Funcs.debugInfo(this, "LLD=" + control.isLld());
        if (!control.isLld())
        {
            this.performCalibration("getName");
        }
        if (calibration.isReverse())
        {
            this.setCalibrationStep(calibration.getVolume() / 10);
        }
        return String.format(I18n.getMessageForKey("Tank.Name") + " %d", getNumber());
    }

    public void setRecords(CalibrationVolumeRecord[] records)
    {
    }

    /**
     * @return the calibrationStep
     */
    public int getCalibrationStep()
    {
        return calibrationStep;
    }

    /**
     * @param calibrationStep
     *            the calibrationStep to set
     */
    public void setCalibrationStep(int calibrationStep)
    {
        // The old value is boxed so it can be passed to firePropertyChange together with the new
        // one.
        Integer oldVal = this.calibrationStep;
        this.calibrationStep = calibrationStep;
        firePropertyChange("calibrationStep", oldVal, calibrationStep);
    }

    /**
     * The count includes the fixed end row at key 0.
     */
    public int getNumOfCalibrationRows()
    {
        return volumes.size();
    }

    public ConcurrentSkipListMap<Integer, Volume> getVolumes()
    {
        return volumes;
    }

    /**
     * Replaces the map, so a map obtained earlier from getVolumes no longer reflects this tank.
     * init then puts the fixed end row back at key 0. init already inverted the focus flag once,
     * so after this second inversion the flag holds its value from before the call.
     */
    public void cleanVolumes(final String from)
    {
        volumes = new ConcurrentSkipListMap<Integer, Volume>();
        init(from + "-cleanVolumes");
        control.setFocusView(!control.isFocusView());
    }

    /**
     * Swaps the reference without rebuilding the table. The next performCalibration compares
     * against the new map.
     */
    public void setVolumes(ConcurrentSkipListMap<Integer, Volume> volumes)
    {
        this.volumes = volumes;
    }

    /**
     * -1 means no specific row. performAddRow then finds no volume, and performRemoveRow matches
     * no row.
     */
    private void performCalibration(String from)
    {
        performCalibration(from, -1L);
    }

    /**
     * The mode is chosen by comparing volumes.size() with the table length. Zero volumes gives one
     * empty record, fewer gives a removal, more gives an addition, and an equal count gives a full
     * rebuild. For example, a 3-row table with 4 volumes after onAddRow takes the add path.
     */
    private void performCalibration(String from, long rowUUID)
    {
        Funcs.SystemOut(this, "performCalibration from " + from + " volumes " + volumes.size() + " rowUUID " + rowUUID);
        CalibrationVolumeRecord[] oldData = calibration.getViewerTableForTank(getNumber());
        int calIndex = volumes.size();
        int oldDataLen = oldData.length;
        CalibrationVolumeRecord[] data;
        if (calIndex == 0)
        {
            Funcs.SystemOut(this, "\tMODE: remove all.");
            CalibrationVolumeRecord[] table = new CalibrationVolumeRecord[1];
            table[0] = new CalibrationVolumeRecord();
            calibration.setViewerTableToTank("performRemoveAllRows tank:" + getNumber(), table, getNumber());
        }
        else
        {
            if (calIndex < oldDataLen) // remove record
            {
                Funcs.SystemOut(this, "\tMODE: remove.");
                data = performRemoveRow(oldData, rowUUID);
                calibration.setViewerTableToTank("performRemoveRow tank:" + getNumber(), data, getNumber());
            }
            else
            {
                if (calIndex > oldDataLen)
                {
                    Funcs.SystemOut(this, "\tMODE: add.");
                    data = performAddRow(oldData, rowUUID);
                    calibration.setViewerTableToTank("performAddRow tank:" + getNumber(), data, getNumber());
                }
                else // equal
                {
                    Funcs.SystemOut(this, "\tMODE: equal.");
                    data = performEqualRows(oldData);
                    calibration.setViewerTableToTank("performEqualRows tank:" + getNumber(), data, getNumber());
                }
            }
        }
    }

    /**
     * Rebuilds each row i from the i-th volume in key order and from each sensor's indication
     * stored under i. The loop is bounded by oldData's length while the result is sized by
     * volumes.size(). The two agree when performCalibration takes this path.
     */
    private CalibrationVolumeRecord[] performEqualRows(CalibrationVolumeRecord[] oldData)
    {
        int calIndex = volumes.size();
        int oldDataLen = oldData.length;
        Funcs.SystemOut(this, "\tequal rows, calIndex = " + calIndex + " old data length = " + oldDataLen);
        CalibrationVolumeRecord[] data = new CalibrationVolumeRecord[calIndex];
        Iterator<Volume> volIt = volumes.values().iterator();
        for (int i = 0; i < oldDataLen; i++)
        {
            Volume v = volIt.next();
            Indication ind[] = new Indication[sensors.size()];
            int j = 0;
            for (Entry<Integer, SensorOnlineParameters> sens : sensors.entrySet())
            {
                // Columns are filled by iteration position j, not by sensor key, so a gap in
                // sensor keys would shift later sensors left.
                ind[j++] = sens.getValue().getIndications().get(i);
            }
            CalibrationVolumeRecord rec = new CalibrationVolumeRecord(v.getRowid());
            rec.setVolume(v.getLitres());
            for (int n = 0; n < ind.length; n++)
            {
                rec.setIndicationByNumber(n, ind[n].getIndication());
            }

            data[i] = rec;
        }
        return data;
    }

    /**
     * Copies every record whose row id differs from rowUUID, keeping their order. For example, ids
     * a, b, c, d with c removed give a, b, d.
     */
    private CalibrationVolumeRecord[] performRemoveRow(CalibrationVolumeRecord[] oldData, long rowUUID)
    {
        int oldDataLen = oldData.length;
        int c = 0;
        // The result is exactly one slot shorter, so this expects exactly one row to carry
        // rowUUID. If no row matches (-1 after the volumes were reset), the table is rebuilt from
        // the volumes instead.
        CalibrationVolumeRecord[] data = new CalibrationVolumeRecord[oldDataLen - 1];
        Funcs.SystemOut(this, "\tremoving row "
                + " old data length = " + oldDataLen + " rowUUID = " + rowUUID);
        try
        {
            for (int row = 0; row < oldDataLen; row++)
            {
                if (rowUUID != oldData[row].getRowid())
                {
                    data[c++] = oldData[row];
                }
            }
        }
        catch (ArrayIndexOutOfBoundsException e)
        {
            // Arrays.copyOf trims or pads oldData to volumes.size(). performEqualRows only uses
            // the length of that array, because it rebuilds every row from volumes and
            // indications.
            data = performEqualRows(Arrays.copyOf(oldData, volumes.size()));
        }
        return data;
    }

    /**
     * Builds the new row from the volume with this row id and each sensor's indication at position
     * calIndex-1, the newest one. The column is the sensor key minus 1. If no volume has the id,
     * as with -1, the table stays unchanged.
     */
    private CalibrationVolumeRecord[] performAddRow(CalibrationVolumeRecord[] oldData, long rowUUID)
    {
        CalibrationVolumeRecord[] data;
        int calIndex = volumes.size();
        int oldDataLen = oldData.length;
        Volume vol = getVolumeForUUID(rowUUID);
        if (vol != null)
        {
            Funcs.SystemOut(this, "\tadding row, calIndex = " + calIndex + " old data length = " + oldDataLen
                    + " rowUUID = " + rowUUID + ";" + vol);
            CalibrationVolumeRecord rec = new CalibrationVolumeRecord(vol.getRowid());
            for (Entry<Integer, SensorOnlineParameters> sens : sensors.entrySet())
            {
                try
                {
                    double ind = sens.getValue().getIndications().get(calIndex - 1).getIndication();
                    rec.setIndicationByNumber(sens.getKey() - 1, ind);
                }
                catch (NullPointerException e)
                {
                    // A missing indication stops the filling, so the remaining sensors keep their
                    // default column values in this record.
                    break;
                }
            }
            rec.setVolume(vol != null ? vol.getLitres() : 0);
            Funcs.SystemOut(this, "\tsat " + rec);
            // If the bean rejects the record, the row is removed from volumes and indications.
            // Returning oldData then keeps the table consistent with the reduced volume count.
            if (!calibration.isCalibrationRecordValid(getNumber(), sensors.entrySet(),rec))
            {
                removeRow(rowUUID);
                data = oldData;
            }
            else
            {
                // Appends at the last slot. Old length 3 and calIndex 4 copy rows 0 to 2 and put
                // the new record at 3.
                data = new CalibrationVolumeRecord[calIndex];
                for (int i = 0; i < oldDataLen; i++)
                {
                    data[i] = oldData[i];
                }
                data[calIndex - 1] = rec;
            }
        }
        else
        {
            data = oldData;
        }
        return data;
    }

    /**
     * Linear scan in key order that returns the first volume with this row id, or null when there
     * is none or the map is empty.
     */
    private Volume getVolumeForUUID(long rowUUID)
    {
        Iterator<Entry<Integer, Volume>> iterator = volumes.entrySet().iterator();
        Entry<Integer, Volume> vol = null;
        boolean found = false;
        while (iterator.hasNext())
        {
            vol = iterator.next();
            if (vol.getValue().getRowid() == rowUUID)
            {
                found = true;
                break;
            }
        }
        return found ? vol.getValue() : null;
    }

    /**
     * Refuses the row if any connected sensor's current reading fails its condition. In that case
     * it shows a message, changes nothing and returns false. Otherwise it appends a volume, lets
     * each sensor add its own row, and then rebuilds the table for that row id.
     */
    public boolean onAddRow(RowEvent ev)
    {
        boolean res = true;
        for (SensorOnlineParameters sensor : sensors.values())
        {
            if (sensor.getStability() != Stability.NOT_CONNECTED && !sensor.isCurrentIndicationSatisfiedCondition())
            {
                calibration.showIncorrectCalibrationValueMessage(CalibrationValueType.INDICATION);
                res = false;
                break;
            }
        }
        if (res)
        {
            // last() throws NoSuchElementException on an empty map. init and cleanVolumes keep the
            // key-0 row present.
            int lastNumber = volumes.keySet().last();
            int scrollCount = 0;
            try
            {
                scrollCount = volumes.get(lastNumber).getLitres();
            }
            catch (NullPointerException e)
            {
                scrollCount = 0;
            }
            Volume vol;
            Funcs.SystemOut(this, "onAddRow(" + ev + ")");
                if (this.isReverse())
                {
                    // Reverse mode steps down and clamps at zero, so last 10 with step 20 gives 0.
                    // Direct mode steps up, so last 40 with step 20 gives 60.
                    scrollCount -= this.getCalibrationStep(); 
                    scrollCount = scrollCount < 0 ? 0 : scrollCount;
                    vol = new Volume("onAddRow-reverse", scrollCount, ev.getRowid());
                }
                else
                {
                    vol = new Volume("onAddRow-direct", scrollCount + this.getCalibrationStep(), ev.getRowid());
                }
                // Each sensor's own row must exist before performCalibration, because
                // performAddRow reads every sensor's indication at calIndex-1.
                volumes.put(lastNumber + 1, vol);
                for (SensorOnlineParameters sensor : sensors.values())
                {
                    sensor.onAddRow(ev);
                }
                performCalibration("onAddRow", ev.getRowid());
                printCalibrationTables();
        }
        return res;
    }

    /**
     * Debug dump of the bean's table, then the volumes, then every sensor indication, in that
     * order.
     */
    private void printCalibrationTables()
    {
        Funcs.debugInfo(this, "*************************");
        for (CalibrationVolumeRecord rec : calibration.getViewerTableForTank(getNumber()))
        {
            Funcs.debugInfo(this, rec.toString());
        }
        Funcs.SystemOut(this, "*************************");
        for (Volume vol : volumes.values())
        {
            Funcs.debugInfo(this, vol.toString());
        }
        Funcs.SystemOut(this, "*************************");
        for (SensorOnlineParameters sensor : sensors.values())
        {
            for (Indication ind : sensor.getIndications().values())
            {
                Funcs.debugInfo(this, ind.toString());
            }
        }
    }

    /**
     * Changes the litres of the matching Volume in place. The bean's table is not rewritten by
     * this method.
     */
    public void onUpdateVolume(final long rowUUID, final int newValue)
    {
        CalibrationVolumeRecord tableValue[] = calibration.getViewerTableForTank(getNumber());
        int index = 0;
        for (CalibrationVolumeRecord rec : tableValue)
        {
            if (rec.getRowid() == rowUUID)
            {
                break;
            }
            index++;
        }
        // The volume is looked up by the row id. If no volume matches, nothing changes.
        Volume vol = getVolumeForUUID(rowUUID);
        if (vol != null)
        {
            vol.setLitres(newValue);
        }
    }

    /*****************************************************
     * onUpdateIndication
     *****************************************************/
    public void onUpdateIndication(final long rowUUID, final int number, final double newValue)
    {
        // number is the sensor's map key. An unknown key changes nothing, and the row update
        // itself is delegated to the sensor.
        SensorOnlineParameters sensor = sensors.get(number);
        if (sensor != null)
        {
            sensor.onUpdateRow(rowUUID, newValue);
        }
    }
    
    /**
     * Removes the first entry with this row id. Keys are not renumbered, so gaps remain in the
     * volume keys. Returns false when no entry matches.
     */
    private boolean removeFromVolumes(final long rowUUID)
    {
        boolean res = false;
        Iterator<Entry<Integer, Volume>> iterator = volumes.entrySet().iterator();
        while (iterator.hasNext())
        {
            Entry<Integer, Volume> vol = iterator.next();
            if (vol.getValue().getRowid() == rowUUID)
            {
                volumes.remove(vol.getKey());
                res = true;
                break;
            }
        }
        return res;
    }
    
    private boolean removeFromVolumes(final RowEvent ev)
    {
        return removeFromVolumes(ev.getRowid());
    }
    
    /**
     * Wraps the row id in a RowEvent with this tank as the source, so sensors receive the same
     * call as from onDelRow.
     */
    private void removeFromIndications(final long rowUUID)
    {
        removeFromIndications(new RowEvent(this, rowUUID));
    }
    
    private void removeFromIndications(final RowEvent ev)
    {
        for (SensorOnlineParameters sensor : sensors.values())
        {
            sensor.onDelRow(ev);
        }
    }
    
    /**
     * Indications are removed even when no volume matched. The result reports only the volume
     * removal.
     */
    private boolean removeRow(final long rowUUID)
    {
        boolean res = removeFromVolumes(rowUUID);
        removeFromIndications(rowUUID);
        return res;
    }
    
    private boolean removeRow(final RowEvent ev)
    {
        boolean res = removeFromVolumes(ev);
        removeFromIndications(ev);
        return res;
    }

    /**
     * A row id of -1 is ignored. The table is rebuilt only when a volume was really removed, which
     * gives performRemoveRow a table exactly one row longer than the volumes. The tank's current
     * calibration row id is then reset to -1.
     */
    public void onDelRow(RowEvent ev)
    {
        ev.getRowNumber();
        if (ev.getRowid() != -1L)
        {
            Funcs.SystemOut(this, "onDelRow(" + ev + ")");
            if (removeRow(ev))
            {
                performCalibration("onDelRow", ev.getRowid());
            }
            control.setCurrentCalibrationRowId(getNumber(), -1L);
        }
    }

	/**
	 * @return the reverse
	 */
	public boolean isReverse() {
		// Reads the "reverse" preference, so it can differ from the field that setReverse writes.
		return PreferenceStore.getBooleanPropertyFromStore("reverse");
	}

	/**
	 * @param reverse the reverse to set
	 */
	public void setReverse(boolean reverse) {
		isReverse();
		Boolean oldVal = this.reverse;
		// The change event carries the field's old value, and init then rebuilds using the
		// preference-store flag.
		this.reverse = reverse;
		firePropertyChange("reverse", oldVal, reverse);
		this.init("setrev");
	} 

	/**
	 * @return the synchro
	 */
	public boolean isSynchro() {
		// Reads the preference key spelled "syncro", not "synchro".
		return PreferenceStore.getBooleanPropertyFromStore("syncro");
	}

	/**
	 * @param synchro the synchro to set
	 */
	public void setSynchro(boolean synchro) {
		isReverse();
		Boolean oldVal = this.synchro;
		this.synchro = synchro;
		// Unlike setReverse and setVolume, this passes the value to the bean and does not re-run
		// init.
		firePropertyChange("synchro", oldVal, synchro);
		calibration.setSynchro(synchro);
	}

	/**
	 * @return the volume
	 */
	public int getVolume() {
		return volume;
	}

	/**
	 * @param volume the volume to set
	 */
	public void setVolume(int volume) {
		getVolume();
		Integer oldVal = this.volume;
		// init runs after the event. It rebuilds the end row from the "volume" preference, not
		// from this field.
		this.volume = volume;
		firePropertyChange("volume", oldVal, volume);
		this.init("setval");
	}

}
