/*
 * Converts a calibration page between the sensor's raw bytes and calibration volume records. The
 * reading constructor walks fixed 8-byte slots, each a 4-byte volume followed by a 4-byte
 * indication, and keeps only the pairs where both values are positive. getCalibrationDataArray
 * returns those pairs. For writing, setPageNumber first puts the page number into the stream. The
 * setCalibrationData overloads then append records beyond an already-written count until the
 * stream refuses a pair, and getBytes returns the stream. The returned count lets a caller resume
 * filling the next page where this one stopped.
 */
package ru.evvalix.configurator.sensor.workflow.common.pages;

import java.util.ArrayList;
import java.util.List;

import ru.evvalix.configurator.sensor.workflow.calibration.model.CalibrationVolumeRecord;
import ru.evvalix.configurator.sensor.workflow.calibration.model.SensorCalibrationTableRow;
import ru.evvalix.configurator.sensor.workflow.common.wrappers.IntFrom4Bytes;
import ru.evvalix.configurator.utils.Funcs;
import ru.evvalix.configurator.utils.shared.MathUtils;

/**
 * Класс описывающий страницу с данными калибровочной таблицы.
 * В основном используется тогда, когда нужно преобразовать массив данных с датчика в
 * конкретные коэффициенты.
 */
public class CalibrationPage extends AbstractPage
{
    /**
     * Number of bytes scanned for pairs: 64 bytes is 8 slots of 8 bytes each.
     */
    private int STANDART_OFFSET = 64;
    /**
     * Page number of this CalibrationPage instance.
     */
    private int NUMBER = -1;
    /**
     * Write buffer: the page number, then the volume/indication pairs added by setCalibrationData;
     * the reading constructor only puts the page number here.
     */
    private FlowArray<byte[]> flow = new FlowArray<byte[]>();
    /**
     * Filled only by the reading constructor; the write path never adds to it.
     */
    private ArrayList<CalibrationVolumeRecord> recFromPage = new ArrayList<CalibrationVolumeRecord>();

    public CalibrationPage(int pageNumber)
    {
        setPageNumber(pageNumber);
    }

    public CalibrationPage(int pageNumber, byte[] data)
    {
        // Any exception, such as data too short for the last slot, ends parsing silently, and the
        // records parsed before it stay in recFromPage.
        try
        {
            setPageNumber(pageNumber);
            int i = 0;
            // A leading byte equal to the page number is treated as a header, so slots start at
            // index 1 instead of 0; for page 5 with data[0] == 5 the slots start at 1, 9, …, 57.
            if (data[i] == pageNumber)
            {
                i++;
                STANDART_OFFSET = 64;
            }

            // Eight iterations: ii runs from i to i + 56 in steps of 8, with the volume at ii and
            // the indication at ii + 4.
            for (int ii = i; ii < i + STANDART_OFFSET; ii += 8)
            {
                IntFrom4Bytes vol = new IntFrom4Bytes(data, ii);
                IntFrom4Bytes ind = new IntFrom4Bytes(data, ii + 4);

                CalibrationVolumeRecord cvr = new CalibrationVolumeRecord();

                int volume = vol.getValue();
                int indication = ind.getValue();

                // Slots with a zero or negative volume or indication count as empty and are not
                // returned.
                if (volume > 0 && indication > 0)
                {
                    cvr.setVolume(volume);
                    // The page holds one indication per volume, so it is stored as sensor 0's
                    // reading.
                    cvr.setIndSensor0(1.0D * indication);

                    recFromPage.add(cvr);
                }
            }
        }
        catch (Exception e)
        {
        }
    }

    public ArrayList<CalibrationVolumeRecord> getCalibrationDataArray()
    {
        return recFromPage;
    }

    @Override
    public byte[] getBytes()
    {
        return flow.getStream();
    }

    @Override
    public int getPageNumber()
    {
        // Returns the per-instance page number.
        return this.NUMBER;
    }

    /**
     * Besides storing the number, this hands it to the stream; the constructors call it before any
     * pair is added, so the number leads the page bytes.
     */
    public void setPageNumber(int number)
    {
        this.NUMBER = number;
        flow.addPgNumber(number);
    }

    /**
     * Skips the first countOfWrittenIndications records and appends the rest one by one, returning
     * the old count plus the number appended. Example: 20 records, count 8, and the stream accepts
     * 8 more, so it returns 16 and record 16 starts the next page.
     */
    public int setCalibrationData(final int K0, final int K, final CalibrationVolumeRecord[] rec, final int countOfWrittenIndications)
    {

        int index = 0;
        int newCount = countOfWrittenIndications;
        for (CalibrationVolumeRecord r : rec)
        {
            // The post-increment compares the record's zero-based position before moving on, so
            // exactly countOfWrittenIndications records are skipped.
            if (index++ < countOfWrittenIndications)
            {
                continue;
            }
            Funcs.SystemOut(this, r.toString());
            boolean res = addDataRecordToPage(K0, K, r);
            if (res)
            {
                newCount++;
            }
            else
            {
                // Stopping at the first refused pair keeps the records in order, and the returned
                // count then points at the refused record.
                break;
            }

        }
        return newCount;
    }

    /**
     * Same resume-and-fill logic as the array overload, over table rows.
     */
    public int setCalibrationData(final int K0, final int K,
            final List<SensorCalibrationTableRow> rec,
            final int countOfWrittenIndications)
    {

        int index = 0;
        int newCount = countOfWrittenIndications;

        for (SensorCalibrationTableRow r : rec)
        {
            if (index++ < countOfWrittenIndications)
            {
                continue; // До количества записанных, мы еще не дошли.
            }
            Funcs.SystemOut(this, r.toString());
            boolean res = addDataRecordToPage(K0, K, r);
            if (res)
            {
                newCount++; // Мы записали в страницу еще одну запись таблицы.
            }
            else
            {
                break;
            }

        }
        return newCount;
    }

    /**
     * The volume is written as 10 × volume / K0 (volume 50 with K0 = 2 gives 250), and the
     * indication is the record's reading for sensor K, rounded to an int.
     */
    private boolean addDataRecordToPage(final int K0, final int K,
            final CalibrationVolumeRecord r)
    {
        IntFrom4Bytes volume = new IntFrom4Bytes(Math.round((10 * r.getVolume()) / K0));
        Double iz0Ind = r.getIndicationByNumber(K);
        // A record with no reading for sensor K writes nothing but still returns true, so the
        // caller counts it as written.
        if (iz0Ind != null)
        {
            double iz0 = iz0Ind.doubleValue();
            IntFrom4Bytes input = new IntFrom4Bytes((int) Math.round(iz0));
            if (!flow.addPairWithCount(volume.flow(), input.flow()))
            {
                // Эту пару не удалось записать.
                return false;
            }
        }
        return true;
    }

    /**
     * Table rows ignore K0 and K: the volume is scaled by 10 before MathUtils.round (12.3 becomes
     * 123.0), and the indication is rounded as-is.
     */
    private boolean addDataRecordToPage(final int K0, final int K,
            final SensorCalibrationTableRow r)
    {
        IntFrom4Bytes volume = new IntFrom4Bytes(MathUtils.round(r.getVolume() * 10.0));
        IntFrom4Bytes input = new IntFrom4Bytes(MathUtils.round(r.getIndication()));
        if (!flow.addPairWithCount(volume.flow(), input.flow()))
        {
            // Эту пару не удалось записать.
            return false;
        }
        return true;
    }
}
