package ru.evvalix.configurator.sensor.workflow.calibration.model;

import java.util.ArrayList;
import java.util.List;

import ru.evvalix.configurator.sensor.workflow.common.pages.CalibrationPage;

/**
 * Вспомогательная "полу-таблица" данных калибровки в классе
 * страниц по одному из поколений датчика.
 */
public class GenerationThirdInternalWrapper
{
    //region ...Fields...

    private ArrayList<CalibrationPage> pages = new ArrayList<CalibrationPage>();
    private int numOfSensors = 0;
    private int sensorNumber;

    //endregion

    //region ...Constructor...

    public GenerationThirdInternalWrapper(int numOfSensors, int sensorNumber)
    {

        this.numOfSensors = numOfSensors;
        this.sensorNumber = sensorNumber;

    }

    //endregion

    //region ...Public Methods...

    /**
     * Полученные результаты
     * из "грязной" таблицы
     * @param calibration строки калибровочной таблицы
     */
    public void setPerPages(CalibrationVolumeRecord[] calibration)
    {

        //используем page 8-14
        int position = 0;
        //пакуем поиновым образом, требуется также номер добавляемой страницы
        for (int pN = 8; pN < 15; pN++)
        {
            CalibrationPage cp = new CalibrationPage(pN);
            position = cp.setCalibrationData(numOfSensors, sensorNumber, calibration, position);
            pages.add(cp);
        }

    }

    /**
     * Полученные результаты
     * из "чистой" таблицы
     * @param rows строки калибровочной таблицы датчика
     */
    public void setPerPages(List<SensorCalibrationTableRow> rows)
    {

        //используем page 8-14
        int position = 0;
        //пакуем поиновым образом, требуется также номер добавляемой страницы
        for (int pN = 8; pN < 15; pN++)
        {
            CalibrationPage cp = new CalibrationPage(pN);
            // Same page filling as for records, but taking the sensor's table rows.
            position = cp.setCalibrationData(numOfSensors, sensorNumber, rows, position);
            pages.add(cp);
        }

    }

    /**
     * Преобразует массив байт в массив объектов {@link ru.evvalix.configurator.sensor.workflow.calibration.model.CalibrationVolumeRecord}
     * используется извне
     * @param pn - номер страницы (8-14)
     * @param calibration - массив байт
     * @return - массив объектов
     */
    public static ArrayList<CalibrationVolumeRecord> transformToCalibrationData(int pn,byte[] calibration)
    {

        // Page number must be 8 to 14 to match the pages this class builds.
        CalibrationPage cp = new CalibrationPage(pn, calibration);
        return cp.getCalibrationDataArray();

    }

    /**
     * Преобразует страницу в массив объектов {@link ru.evvalix.configurator.sensor.workflow.calibration.model.CalibrationVolumeRecord}
     * используется извне
     * @param cp - страница калибровки
     * @return - массив объектов
     */
    public static ArrayList<CalibrationVolumeRecord> transformToCalibrationData(CalibrationPage cp)
    {

        return cp.getCalibrationDataArray();

    }

    /**
     * Вернуть содержимое в байтовом виде
     * @param pNumber - номер страницы (8-14)
     * @return - контент
     */
    public byte[] getPageBytes(int pNumber)
    {
        // Pages were added starting at 8, so page 8 is at index 0; numbers outside 8 to 14 throw.
        return pages.get(pNumber - 8).getBytes();// (pNumber -8) - сдвиг
    }

    //endregion
}
