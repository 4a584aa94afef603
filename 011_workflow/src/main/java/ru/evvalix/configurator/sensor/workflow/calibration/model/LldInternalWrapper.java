/*
 * Keeps the four LLD calibration pages, numbered 4 to 7 and stored at index page − 4, and converts
 * between them and CalibrationVolumeRecord arrays. Pages 4 and 6 hold level and volume values for
 * sensor 1, and pages 5 and 7 hold the same for sensor 2. Pages arrive either as raw bytes through
 * setPageBytes, which also records the row count, or as records through setCalibrationInfo.
 * getCalibrationInfo reads them back using the stored row counts.
 */
package ru.evvalix.configurator.sensor.workflow.calibration.model;

import ru.evvalix.configurator.sensor.workflow.common.pages.LldCalibrationPage;
import ru.evvalix.configurator.sensor.workflow.common.wrappers.IntFrom4Bytes;

/**
 * Вспомогательный класс для хранения страниц данных калибровки сенсоров-уровнемеров LLD.
 */
public class LldInternalWrapper {
    /**
     * A slot stays null until its page is set, so getPageBytes or getCalibrationInfo on a page
     * that was never loaded throws a NullPointerException.
     */
    private LldCalibrationPage[] pages = new LldCalibrationPage[4];
    private CalibrationVolumeRecord[] cData = null;
    /**
     * Set to 1 or 2 by whichever page or sensor was handled last, so it is not a count of sensors.
     */
    private int sensors = 0;
    private int zeroValue1 = 0;
    private int zeroValue2 = 0;
    /**
     * Row counts per sensor come from setPageBytes or from these setters; setCalibrationInfo
     * leaves them unchanged.
     */
    private int rows1 = 0;
    private int rows2 = 0;

    public LldInternalWrapper(int sensors) {
        this.setSensors(sensors);
    }

    /**
     * Возвращает байты страницы калибровки
     * @param page номер страницы 4-7
     * @return байты страницы
     */
    public byte[] getPageBytes(int page) {
        // Page 6 maps to pages[2]; a page number outside 4–7 throws
        // ArrayIndexOutOfBoundsException.
        return pages[page - 4].getBytes();
    }

    /**
     * Устанавливает массив байтов данных прочитанных со страницы.
     * @param page номер страницы 4-7
     * @param inData массив байтов для записи
     * @param rows количество записей
     */
    public void setPageBytes(int page, byte[] inData, int rows) {
        // The level and volume pages of one sensor share one row count, so loading page 6 after
        // page 4 overwrites rows1 with page 6's count.
        if (page == 4 || page == 6) {
            this.setSensors(1);
            this.setRows1(rows);
        }
        if (page == 5 || page == 7) {
            this.setSensors(2);
            this.setRows2(rows);
        }
        LldCalibrationPage lldPage = new LldCalibrationPage(page);
        lldPage.setData(inData, rows);
        pages[page - 4] = lldPage;
    }

    /**
     * Установка данных калибровки для сенсора 1 или 2
     * @param number сенсор 1 или 2
     * @param cData массив данных CalibrationVolumeRecord
     */
    public void setCalibrationInfo(int number, CalibrationVolumeRecord[] cData) {
        this.setSensors(number);
        // Sensor 2 maps to pages 5 and 7, and any other number maps to pages 4 and 6.
        int calibrLevel = number == 2 ? 5 : 4;
        int calibrVolume = number == 2 ? 7 : 6;
        LldCalibrationPage pageCal = new LldCalibrationPage(calibrLevel);
        LldCalibrationPage pageVol = new LldCalibrationPage(calibrVolume);
        IntFrom4Bytes[] levelCal = new IntFrom4Bytes[cData.length];
        IntFrom4Bytes[] volumes = new IntFrom4Bytes[cData.length];
        int count = 0;
        for (CalibrationVolumeRecord rec : cData) {
            // Indications are stored as whole numbers through intValue(), while volumes are stored
            // as given.
            levelCal[count] = new IntFrom4Bytes(rec.getIndicationByNumber(number).intValue());
            volumes[count++] = new IntFrom4Bytes(rec.getVolume());
        }
        pageCal.setData(levelCal, 0);
        pageVol.setData(volumes, 0);
        pages[calibrLevel - 4] = pageCal;
        pages[calibrVolume - 4] = pageVol;
    }

    /**
     * Получить данные калибровки для сенсора 1 или 2
     * @param sensor сенсор 1 или 2
     * @return массив CalibrationVolumeRecord[]
     */
    public CalibrationVolumeRecord[] getCalibrationInfo(int sensor) {
        int numberOfRows = 0;
        if (sensor == 1) {
            numberOfRows = this.getRows1();
        } else if (sensor == 2) {
            numberOfRows = this.getRows2();
        } else {
            throw new RuntimeException("LLD can have from 1 to 2 sensors. Called for " + sensor);
        }
        // A new array is built on every call and is also kept in the cData field.
        cData = new CalibrationVolumeRecord[numberOfRows];
        for (int i = 0; i < numberOfRows; i++) {
            CalibrationVolumeRecord rec = new CalibrationVolumeRecord();
            if (sensor == 1) {
                rec.setVolume(((IntFrom4Bytes) pages[2].getDataArray().get(i)).getValue());
                // For sensor 1 the volume comes from page 6 and the level from page 4, and the
                // level is turned into a double by multiplying it by 1.0.
                rec.setIndicationByNumber(sensor, ((IntFrom4Bytes) pages[0].getDataArray().get(i)).getValue() * 1.0);
            } else if (this.getSensors() == 2 && sensor == 2) {
                rec.setVolume(((IntFrom4Bytes) pages[3].getDataArray().get(i)).getValue());
                rec.setIndicationByNumber(sensor, ((IntFrom4Bytes) pages[1].getDataArray().get(i)).getValue() * 1.0);
            }
            cData[i] = rec;
        }
        return cData;
    }

    public int getZeroValue1() {
        return zeroValue1;
    }

    public void setZeroValue1(int zeroValue1) {
        this.zeroValue1 = zeroValue1;
    }

    public int getZeroValue2() {
        return zeroValue2;
    }

    public void setZeroValue2(int zeroValue2) {
        this.zeroValue2 = zeroValue2;
    }

    public int getSensors() {
        return sensors;
    }

    public void setSensors(int sensors) {
        this.sensors = sensors;
    }

    public int getRows1() {
        return rows1;
    }

    public void setRows1(int rows1) {
        this.rows1 = rows1;
    }

    public int getRows2() {
        return rows2;
    }

    public void setRows2(int rows2) {
        this.rows2 = rows2;
    }
}
