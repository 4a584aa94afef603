package ru.evvalix.configurator.sensor.workflow.calibration.model;

import java.util.ArrayList;
import java.util.UUID;

import ru.evvalix.configurator.utils.shared.AbstractPropertyChangeSupport;

/**
 * Строка калибровочной таблицы: объём и индикации датчиков.
 */
public class CalibrationVolumeRecord extends AbstractPropertyChangeSupport
{
    //region Fields

    /**
     * Идентификатор строки.
     */
    private final long rowid;
    /**
     * Кол-во датчиков
     */
    private int sensorCounter = 0;

    /**
     * Объём
     */
    private Integer volume = 0;

    /**
     * Индикация 0
     */
    private Double indSensor0 = 0.0;

    /**
     * Индикация 1
     */
    private Double indSensor1 = 0.0;

    /**
     * Индикация 2
     */
    private Double indSensor2 = 0.0;

    /**
     * Индикация 3
     */
    private Double indSensor3 = 0.0;

    /**
     * Индикация 4
     */
    private Double indSensor4 = 0.0;

    /**
     * Индикация 5
     */
    private Double indSensor5 = 0.0;

    //endregion

    //region Constructors

    /**
     * Конструктор класса.
     */
    public CalibrationVolumeRecord()
    {
        // Takes the high 64 bits of a random UUID as the row id, so ids are unlikely but not
        // certain to be unique.
        this(UUID.randomUUID().getMostSignificantBits());
    }

    /**
     * Конструктор класса.
     *
     * @param rowid Идентификатор строки.
     */
    public CalibrationVolumeRecord(long rowid)
    {
        this.rowid = rowid;
    }

    //endregion

    //region Public Methods

    /**
     * Проверка строки на пустоту
     * @return true, если строка пустая
     */
    public boolean isEmpty()
    {

        //проверяем: должны быть все нули (пустые значения суммируются дают 0) + объём 0
        Double check = getIndSensor0() + getIndSensor1() +
                getIndSensor2() + getIndSensor3() +
                getIndSensor4() + getIndSensor5();
        // Indications that cancel out to 0 in the sum also pass as empty, not only all zeros.
        return check == 0 && getVolume() == 0;


    }

    /**
     * Устанавливает данные из уже существующего CalibrationVolumeRecord
     * @param o - исходный CalibrationVolumeRecord
     */
    public void setFromObject(CalibrationVolumeRecord o)
    {
        // Each setter fires its own change event; rowid and sensorCounter are not copied.
        setVolume(o.getVolume());
        setIndSensor0(o.getIndSensor0());
        setIndSensor1(o.getIndSensor1());
        setIndSensor2(o.getIndSensor2());
        setIndSensor3(o.getIndSensor3());
        setIndSensor4(o.getIndSensor4());
        setIndSensor5(o.getIndSensor5());
    }

    /**
     * Установка значения в графы, по номеру
     * @param sensorNumber - номер датчика, то есть 0-N
     * @param value - значение
     */
    public void setIndicationByNumber(int sensorNumber, Double value)
    {
        //metadata info
        setSensorCounter(sensorNumber);
        //устанавливаем значение в соответствуещее поле
        switch (sensorNumber)
        {
            // Only columns 0 to 5 exist; other numbers are ignored without error.
            case 0:
                setIndSensor0(value);
                break;
            case 1:
                setIndSensor1(value);
                break;
            case 2:
                setIndSensor2(value);
                break;
            case 3:
                setIndSensor3(value);
                break;
            case 4:
                setIndSensor4(value);
                break;
            case 5:
                setIndSensor5(value);
                break;
        }
    }

    /**
     * Геттер для получения данных из колонки по номеру
     * @param sensorNumber - номер датчика, то есть 0-N
     * @return - значение из графы
     */
    public Double getIndicationByNumber(int sensorNumber)
    {
        // Numbers outside 0 to 5 return -1.0 instead of throwing.
        Double outValue = -1.0;
        switch (sensorNumber)
        {
            case 0:
                outValue = getIndSensor0();
                break;
            case 1:
                outValue = getIndSensor1();
                break;
            case 2:
                outValue = getIndSensor2();
                break;
            case 3:
                outValue = getIndSensor3();
                break;
            case 4:
                outValue = getIndSensor4();
                break;
            case 5:
                outValue = getIndSensor5();
                break;
        }
        return outValue;
    }

    /**
     * Получить объем.
     *
     * @return Объем.
     */
    public int getVolume()
    {
        return volume;
    }

    /**
     * Установить объем.
     *
     * @param volume Объём
     */
    public void setVolume(int volume)
    {
        Integer oldValue = this.volume;
        this.volume = volume;
        // Fires even when the value is unchanged; the base class decides whether listeners are
        // told.
        firePropertyChange("volume", oldValue, this.volume);
    }

    /**
     * Получить индикацию первого датчика.
     *
     * @return индикация первого датчика.
     */
    public Double getIndSensor0()
    {
        return indSensor0;
    }

    /**
     * Установить индикацию первого датчика.
     *
     * @param indSensor0 индикация первого датчика.
     */
    public void setIndSensor0(Double indSensor0)
    {
        Double oldValue = this.indSensor0;
        this.indSensor0 = indSensor0;
        firePropertyChange("indSensor0", oldValue, indSensor0);
    }

    /**
     * Получить индикацию второго датчика.
     *
     * @return индикация второго датчика.
     */
    public Double getIndSensor1()
    {
        return indSensor1;
    }

    /**
     * Установить индикацию второго датчика.
     *
     * @param indSensor1 индикация второго датчика.
     */
    public void setIndSensor1(Double indSensor1)
    {
        Double oldValue = this.indSensor1;
        this.indSensor1 = indSensor1;
        firePropertyChange("indSensor1", oldValue, indSensor1);
    }

    /**
     * Получить индикацию третьего датчика.
     *
     * @return индикация третьего датчика.
     */
    public Double getIndSensor2()
    {
        return indSensor2;
    }

    /**
     * Установить индикацию третьего датчика.
     *
     * @param indSensor2 индикация третьего датчика.
     */
    public void setIndSensor2(Double indSensor2)
    {
        Double oldValue = this.indSensor2;
        this.indSensor2 = indSensor2;
        firePropertyChange("indSensor2", oldValue, indSensor2);
    }

    /**
     * Получить индикацию четвертого датчика.
     *
     * @return индикация четвертого датчика.
     */
    public Double getIndSensor3()
    {
        return indSensor3;
    }

    /**
     * Установить индикацию четвертого датчика.
     *
     * @param indSensor3 индикация четвертого датчика.
     */
    public void setIndSensor3(Double indSensor3)
    {
        Double oldValue = this.indSensor3;
        this.indSensor3 = indSensor3;
        firePropertyChange("indSensor3", oldValue, indSensor3);
    }

    /**
     * Получить индикацию пятого датчика
     *
     * @return индикация пятого датчика
     */
    public Double getIndSensor4()
    {
        return indSensor4;
    }

    /**
     * Установить индикацию пятого датчика.
     *
     * @param indSensor4 индикация пятого датчика.
     */
    public void setIndSensor4(Double indSensor4)
    {
        Double oldValue = this.indSensor4;
        this.indSensor4 = indSensor4;
        firePropertyChange("indSensor4", oldValue, indSensor4);
    }

    /**
     * Получить индикацию шестого датчика
     *
     * @return индикация шестого датчика
     */
    public Double getIndSensor5()
    {
        return indSensor5;
    }

    /**
     * Установить индикацию шестого датчика.
     *
     * @param indSensor5 индикация шестого датчика.
     */
    public void setIndSensor5(Double indSensor5)
    {
        Double oldValue = this.indSensor5;
        this.indSensor5 = indSensor5;
        firePropertyChange("indSensor5", oldValue, indSensor5);
    }

    /**
     * Получить количество датчиков.
     *
     * @return количество датчиков.
     */
    public int getSensorCounter()
    {
        return sensorCounter;
    }

    /**
     * Установить количество датчиков. Значение
     * меняется, только если новое больше текущего
     *
     * @param sensorCounter количество датчиков.
     */
    public void setSensorCounter(int sensorCounter)
    {

        // Значение только увеличивается
        if (sensorCounter > getSensorCounter())
        {
            // The counter never decreases, so one record can only widen its known column range.
            this.sensorCounter = sensorCounter;
        }
    }

    /**
     * Преобразователь в строку.
     *
     * @return строка - СПИСОК СВОЙСТВ
     */
    @Override
    public String toString()
    {

        StringBuilder sb = new StringBuilder();
        sb
                .append("CVR: ")
                .append("volume=").append(getVolume()).append("; ")
                .append("[1: ").append(getIndSensor0()).append("], ")
                .append("[2: ").append(getIndSensor1()).append("], ")
                .append("[3: ").append(getIndSensor2()).append("], ")
                .append("[4: ").append(getIndSensor3()).append("], ")
                .append("[5: ").append(getIndSensor4()).append("], ")
                .append("[6: ").append(getIndSensor5()).append("]; ")
                .append("UUID=").append(getRowid()).append(";");

        return sb.toString();
    }

    /**
     * Получить список графов, у которых значение этого графа не валидно для записи в
     * ручную (тип ввода 4095), то есть исключаем 4095 и 0
     * @return список граф не соответствующих условиям
     */
    public ArrayList<Integer> get4095UnCompleted()
    {
        ArrayList<Integer> out = new ArrayList<Integer>();
        int zeroCounter = 0;
        for (int address = 0; address < 6; address++)
        {
            Double value = getIndicationByNumber(address);
            if (value != null)
            {
                // Only values strictly between 0 and 4095 are listed; 0 and 4095 or more are not.
                if (value < 4095 && value > 0)
                {
                    out.add(address);
                }
                else if (value == 0)
                {
                    zeroCounter++;
                }
            }
        }
        // An all-zero row marks every column, which replaces the per-column result.
        if (zeroCounter == 6)
        {
            for (int x = 0; x < 6; x++)
            {
                out.add(x);
            }
        }
        return out;
    }

    /**
     * Получить идентификатор строки.
     *
     * @return Идентификатор строки.
     */
    public long getRowid()
    {
        return rowid;
    }

    public Double getMaxIndication()
    {
        Double out = 0.0;
        for (int address = 0; address < 6; address++)
        {
            Double value = getIndicationByNumber(address);
            // Starting at 0.0, so all-negative values give 0.0; a null column would throw on
            // unboxing.
            out = value > out ? value : out;
        }
        return out;
    }

    public Double getMinIndication()
    {
        // Starting at 4095.0, so values above it never lower the result below 4095.0.
        Double out = 4095.0;
        for (int address = 0; address < 6; address++)
        {
            Double value = getIndicationByNumber(address);
            out = value < out ? value : out;
        }
        return out;
    }

    //endregion
}
