package ru.evvalix.configurator.sensor.workflow.calibration.model;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentSkipListMap;

import ru.evvalix.configurator.sensor.workflow.common.SensorOnlineParameters;
import ru.evvalix.configurator.utils.Funcs;

/**
 * Временная таблица с калибровочными данными, в строках и столбцах
 * указывается уже не код ({@link Indication}) а собственно значения.
 */
public class CalibrationDataWrapper
{
    //region ...Fields...

    /**
     * Таблица с оригинальными данными, без преобразований
     * (считанная с датчика или полученная при чтении файла)
     */
    private TreeMap<Integer, CalibrationVolumeRecord> originalTable = new TreeMap<Integer, CalibrationVolumeRecord>();
    /**
     * Таблица с адресами датчиков (и таблицы-источники для импорта)
     */
    private TreeMap<Integer, Integer> addressesList = new TreeMap<Integer, Integer>();
    /**
     * Размер оригинальной таблицы
     */
    private int originalSize = 0;
    /**
     * Признак наличия дублей в графе объёма
     */
    private boolean hasDuplicateVolumes = false;
    /**
     * Признак наличия дублей в графе индикации
     */
    private boolean hasDuplicateIndications = false;
    /**
     * Кол-во датчиков (число граф)
     */
    private int sensorsCounter = 0;
    /**
     * Калибровочные таблицы по каждому датчику
     */
    private Map<Integer, SensorCalibrationTable> calibrationTablesBySensors =
            new LinkedHashMap<Integer, SensorCalibrationTable>();

    //endregion

    //region ...Constructor...

    /**
     * Конструктор - копия
     * @param another оригинальный объект
     */
    public CalibrationDataWrapper(CalibrationDataWrapper another)
    {
        // Копим данные по каждому датчику
        for (Map.Entry<Integer, SensorCalibrationTable> entry : another.calibrationTablesBySensors.entrySet())
        {
            // The copy shares the per-sensor table objects with the source; only the map holding
            // them is new.
            this.calibrationTablesBySensors.put(entry.getKey(), entry.getValue());
        }

        //заполняем оригинальную таблицу
        for (Map.Entry<Integer, CalibrationVolumeRecord> entry : another.originalTable.entrySet())
        {
            // Records are shared as well, so editing one through either wrapper changes both.
            originalTable.put(entry.getKey(), entry.getValue());
        }

        //получаем размер таблицы
        this.originalSize = another.originalTable.size();

        // The setter only assigns, so a zero count from the source is copied as is.
        this.setSensorsCounter(another.sensorsCounter);

        //заполняем массив адресов
        for (Map.Entry<Integer, Integer> entry : another.addressesList.entrySet())
        {
            this.addressesList.put(entry.getKey(), entry.getValue());
        }
    }

    /**
     * Конструктор - инициилизация массивом VolumeRecord и списком адресов SensParams
     * @param volumeRecords массив из VolumeRecord
     * @param sensorsList список ({@link ru.evvalix.configurator.sensor.workflow.common.SensorOnlineParameters})
     */
    public CalibrationDataWrapper(CalibrationVolumeRecord[] volumeRecords,
                                  ConcurrentSkipListMap<Integer, SensorOnlineParameters> sensorsList)
    {
        // Sorts the caller's array in place, so the caller sees it reordered by volume afterwards.
        calibrateSensors(volumeRecords, sensorsList);
    }

    //endregion

    //region ...Private Methods...

    /**
     * Собственно процедура преобразования индикации (в кодах)
     * в значения (в литрах)
     * @param volumeRecords данные, полученные с датчика (или при импорте)
     * @param sensorsParams адреса и данные по каждому из датчиков
     */
    private void calibrateSensors(CalibrationVolumeRecord[] volumeRecords,
                                  Map<Integer, SensorOnlineParameters> sensorsParams)
    {
        //получаем кол-во датчиков и заготовки локальных таблиц
        final int sensorsNumber = sensorsParams.size();
        setSensorsCounter(sensorsNumber);
        //теперь, получаем адреса датчиков
        for (Map.Entry<Integer, SensorOnlineParameters> entry : sensorsParams.entrySet())
        {
            // Keys are sensor numbers counted from 1; the value is the device address from its
            // parameters.
            addressesList.put(entry.getKey(), entry.getValue().getParameters().getAddress());
        }
        //сортируем данные по объёму
        Arrays.sort(volumeRecords, new Comparator<CalibrationVolumeRecord>()
        {
            @Override
            public int compare(CalibrationVolumeRecord cr0, CalibrationVolumeRecord cr1)
            {
                // Ascending by volume; equal volumes compare as 0, and the stable sort keeps their
                // input order.
                int res = cr0.getVolume() == cr1.getVolume() ? 0 : cr0.getVolume() > cr1.getVolume() ? 1 : -1;

                return res;
            }
        });

        //устанавливаем исходный размер таблицы,
        //заполняем массив, на основе которого
        //будет происходить конвертация
        //и вскоре собственно калибровка
        this.originalSize = volumeRecords.length;
        for (CalibrationVolumeRecord cvr : volumeRecords)
        {
            // Keyed by volume, so a later record with the same volume replaces an earlier one
            // here, while the loop below still walks every array entry.
            this.originalTable.put(cvr.getVolume(), cvr);
        }
        //теперь собственно калибровка

        //общий цикл
        //выясняем есть ли в таблице строка 0 литров, если нет - создаем ее
        int zeroIntValue = 0;
        // A row with volume 0 becomes the starting row; otherwise one is built from each sensor's
        // minimum indication.
        CalibrationVolumeRecord tmpCVR = originalTable.get(zeroIntValue);
        CalibrationVolumeRecord firstRow;
        //счетчик цикла
        int position = 0;
        if (tmpCVR == null)
        {
            //если в таблицe нет нулевой строки, то создаем искусственную с 0 объемом и минимальнымм значениями
            firstRow = createMinVolumeRecord(zeroIntValue, sensorsParams);
        }
        else
        {
            //если в таблице есть 0 строка, то берем ее
            firstRow = tmpCVR;
            // The real zero row is already used as the starting row, so the walk starts at index 1
            // to avoid adding it twice.
            position = 1;
        }
        // Множество идентификаторов датчиков
        final Set<Integer> sensorsNumbers = sensorsParams.keySet();
        // Здесь будем собирать данные по каждому датчику
        this.calibrationTablesBySensors = new LinkedHashMap<Integer, SensorCalibrationTable>();
        // Считываем данные для каждого датчика
        for (int sensorNumber : sensorsNumbers)
        {
            // Создаем таблицу для накапливания данных
            SensorCalibrationTable newCalibrationTable = new SensorCalibrationTable(sensorNumber);
            // Вставляем строку с нулевым объёмом
            newCalibrationTable.addRow(zeroIntValue,
                    // По зашаренному идентификатору определяем код индикации
                    firstRow.getIndicationByNumber(sensorNumber - 1));
            // Вставляем новую строку в хранилище таблиц
            calibrationTablesBySensors.put(sensorNumber, newCalibrationTable);
        }
        //текущая строка
        CalibrationVolumeRecord currRow;
        //предыдущая строка - изначально первая
        CalibrationVolumeRecord prevRow = firstRow;
        // One pass per input row; every sensor table gets exactly one new row per pass, before
        // duplicates are removed.
        while (position < volumeRecords.length)
        {
            //текущая строка
            currRow = volumeRecords[position];
            //для хранения информации о текущем объёме
            double lastTankCount = currRow.getVolume() - prevRow.getVolume();
            //сколько датчиков поменяло значение
            int valueChangesQty = 0;
            // Набираем данные в коллекцию, на случай,
            // если несколько датчиков поменяют значение
            ArrayList<CalibrationRow> bufferForDelayedInsert = new ArrayList<CalibrationRow>(sensorsNumber);
            // Считываем данные для каждого датчика
            for (Map.Entry<Integer, SensorOnlineParameters> sensorParameters : sensorsParams.entrySet())
            {
                // Record columns are counted from 0, so sensor number N reads column N - 1.
                int sensorNmb = sensorParameters.getKey();
                // Получаем таблицу текущего датчика
                SensorCalibrationTable sensorCalibrationTable = calibrationTablesBySensors.get(sensorNmb);
                // Берём последнюю строку в локальной таблице
                SensorCalibrationTableRow lastCalibrationTableRow = sensorCalibrationTable.lastRow();
                // Берём новую индикацию, находящуюся под номером датчика
                double newIndicationDouble = currRow.getIndicationByNumber(sensorNmb - 1);
                // Последний объём
                double lastTankValue = lastCalibrationTableRow.getVolume();
                // Индикация в последней строке локальной таблицы
                double lastIndicationDouble = lastCalibrationTableRow.getIndication();
                // Нужно ли увеличивать объём?
                boolean needIncrementTrueFalse = true;
                // Индикация не выросла
                if (newIndicationDouble <= lastIndicationDouble)
                {
                    // Indications never fall: a drop or a repeat keeps the previous value and this
                    // sensor takes no share of the volume.
                    newIndicationDouble = lastIndicationDouble;
                    needIncrementTrueFalse = false;
                }
                // Новая индикация равна минимальной
                if (newIndicationDouble == sensorParameters.getValue().
                        getSensorMinIndication())
                {
                    // A sensor still at its minimum indication stays at volume 0, so it takes no
                    // volume until its reading rises.
                    lastTankValue = zeroIntValue;
                    needIncrementTrueFalse = false;
                }
                // Если увеличение объёма необходимо,
                // выставляем значение для последующего
                // распределения количества литров по датчикам
                if (needIncrementTrueFalse)
                {
                    // The added volume is split evenly among sensors whose reading rose; e.g. 30
                    // litres with 3 rising sensors gives 10 each.
                    valueChangesQty++;
                }
                // Строка добавляется в буфер
                CalibrationRow newRow = new CalibrationRow(sensorNmb, lastTankValue, newIndicationDouble, needIncrementTrueFalse);
                // Rows are buffered because the share is known only after every sensor of this
                // input row is checked.
                bufferForDelayedInsert.add(newRow);
            }
            //в зависимости от кол-ва изменившихся датчиков, формируем
            //общее значение объема ()
            if (valueChangesQty == 0)
            {
                //если индикация ни одного датчика не изменилась,
                //объём не распределяется
                lastTankCount = 0;
            }
            else
            {
                //деление даже если на 1 лучше
                lastTankCount /= valueChangesQty;
            }
            //теперь прибавляем получившийся объём к тем строкам, у которых
            //стоит признак needIncrementTrueFalse == true и добавляем эту строку
            for (CalibrationDataWrapper.CalibrationRow item: bufferForDelayedInsert)
            {
                // Sensors without the increment flag repeat their last volume (or 0 at minimum
                // indication).
                double lastTankCountForThisRow = item.volume;
                // Если признак true
                if (item.incrementVolumeLater)
                {
                    // Увеличиваем объём
                    lastTankCountForThisRow = item.volume + lastTankCount;
                }
                // Получаем таблицу
                SensorCalibrationTable sensorCalibrationTable
                        = this.calibrationTablesBySensors.get(item.sensorNmb);
                // Only sensors already in the map get rows; a missing table is skipped silently.
                if (sensorCalibrationTable != null)
                {
                    // Добавляем новую строку
                    sensorCalibrationTable.addRow(lastTankCountForThisRow, item.indication);
                }
            }
            // Переходим к следующей строке в таблице
            position++;
            // Новая строка превращается в предыдущую
            prevRow = currRow;
        }
        // Окончили считывание данных, теперь обрабатываем таблицы
        for (SensorCalibrationTable table : calibrationTablesBySensors.values())
        {
            // Строки с повторяющимися значениями удаляются
            removeRowsWithDuplicateIndications(table);
            // Если последняя индикация датчика меньше, чем максимальная,
            // в таблице создаётся новая строка с максимальной индикацией
            addRowWithMaxIndication(sensorsParams.get(table.getSensorNmb()), table);
        }
        // Duplicates are removed before the maximum row is added, so the added row is compared
        // against the last remaining indication.
        Funcs.ConsoleDebug(calibrationTablesBySensors.toString());
    }

    /**
     * Удаляет из таблицы строки, индикация которых совпадает
     * с индикацией предыдущей строки
     * @param calibrationTable соответствующая таблица калибровки
     */
    private static void removeRowsWithDuplicateIndications(SensorCalibrationTable calibrationTable)
    {
        // Expects at least the zero row; an empty row list would throw on the first next().
        Iterator<SensorCalibrationTableRow> rowIterator = calibrationTable.getRows().iterator();
        SensorCalibrationTableRow prevRow = rowIterator.next();
        while (rowIterator.hasNext())
        {
            SensorCalibrationTableRow row = rowIterator.next();
            if (row.getIndication() == prevRow.getIndication())
            {
                // Keeps the first row of each run of equal indications, so the lowest volume for
                // that indication survives.
                rowIterator.remove();
            }
            else
            {
                prevRow = row;
            }
        }
    }

    /**
     * Если последняя индикация датчика меньше, чем максимальная, в таблице
     * создаётся новая строка с максимальной индикацией
     * @param params данные по датчику
     * @param calibrationTable соответствующая таблица калибровки
     */
    private static void addRowWithMaxIndication(SensorOnlineParameters params,
                                                SensorCalibrationTable calibrationTable)
    {
        SensorCalibrationTableRow lastRow = calibrationTable.lastRow();
        double maxIndication = params.getSensorMaxIndication();
        if (lastRow.getIndication() < maxIndication)
        {
            // The volume is one more than the last row so volumes keep rising strictly.
            calibrationTable.addRow(lastRow.getVolume() + 1, maxIndication);
        }
    }

    /**
     * Пустой объём, но со значениями, требуется при преобразованиях
     * Если в таблице нет нулевого объёма, то он создаётся
     * @return строка с заданным объёмом и минимальными индикациями датчиков
     */
    private static CalibrationVolumeRecord createMinVolumeRecord(int volume,
                                                                 Map<Integer, SensorOnlineParameters> sensorsList)
    {
        CalibrationVolumeRecord result = new CalibrationVolumeRecord();
        result.setVolume(volume);
        for (Map.Entry<Integer, SensorOnlineParameters> entry : sensorsList.entrySet())
        {
            // Sensor numbers start at 1 but record columns at 0, hence the minus one.
            result.setIndicationByNumber(entry.getKey() - 1, entry.getValue().getSensorMinIndication());
        }
        return result;
    }
    //endregion

    //region ...Getters/Setters...

    public TreeMap<Integer, CalibrationVolumeRecord> getDirtyCalibrationVolumeRecordMap()
    {
        return this.originalTable;
    }

    /**
     * Получить калибровочные таблицы по каждому датчику
     * @return калибровочные таблицы
     */
    public Map<Integer, SensorCalibrationTable> getCalibrationTablesBySensors()
    {
        return calibrationTablesBySensors;
    }

    public void setCalibrationTablesBySensors(Map<Integer, SensorCalibrationTable> resultingTableBySensors)
    {
        this.calibrationTablesBySensors = resultingTableBySensors;
    }

    public Double getDirtyMaxIndication()
    {
        // Throws when the table is empty, since lastEntry returns null.
        return originalTable.lastEntry().getValue().getMaxIndication();
    }

    /**
     * Размер таблицы
     * @return размер
     */
    public int dirtySize()
    {
        // Can be less than originalSize when input rows shared a volume.
        return originalTable.size();
    }

    /**
     * Признак наличия дублей в графе объёма
     * @return true, если есть
     */
    public boolean isHasDuplicateVolumes()
    {
        return hasDuplicateVolumes;
    }

    public void setHasDuplicateVolumes(boolean hasDuplicates)
    {
        this.hasDuplicateVolumes = hasDuplicates;
    }

    /**
     * Признак наличия дублей в графе индикации
     * @return true, если есть
     */
    public boolean isHasDuplicateIndications()
    {
        return hasDuplicateIndications;
    }

    public void setHasDuplicateIndications(boolean hasDuplicates)
    {
        this.hasDuplicateIndications = hasDuplicates;
    }

    /**
     * Число датчиков / граф
     * @return число датчиков / граф
     */
    public int getSensorsCounter()
    {
        return sensorsCounter;
    }

    public void setSensorsCounter(int sensorsCounter)
    {
        this.sensorsCounter = sensorsCounter;
    }

    /**
     * Список всех адресов
     * @return список адресов
     */
    public TreeMap<Integer, Integer> getAddressesList()
    {
        return addressesList;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        sb.append("\n");
        sb.append("CalibrationDataWrapper:").append("\n");
        sb.append("\toriginal table size:").append(this.originalSize).append("\n");
        sb.append("\tsensors in table:").append(this.addressesList.size()).append("\n");
        sb.append("\tcalibration tables:").append(this.calibrationTablesBySensors).append("\n");

        return sb.toString();
    }

    /**
     * Строка таблицы конвертации.
     */
    private static class CalibrationRow
    {
        private int sensorNmb;

        private double volume;

        private double indication;

        private boolean incrementVolumeLater;

        public CalibrationRow(int sensorNmb, double volume, double indication, boolean incrementVolumeLater)
        {
            this.sensorNmb = sensorNmb;
            this.volume = volume;
            this.indication = indication;
            this.incrementVolumeLater = incrementVolumeLater;
        }
    }

    //endregion
}
