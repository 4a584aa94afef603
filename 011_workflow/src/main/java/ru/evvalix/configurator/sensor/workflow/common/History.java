/*
 * Holds a device's event history and calibration table and renders both as text. setData cuts a
 * byte array into 15-byte records. Each record is parsed by the inner HistoryRecord and kept in a
 * map keyed by record id. onlyHistory and toTxt sort that map by id and join each record's line
 * under a header built from the motorHours, reloads and records totals, which callers set
 * separately. toTxt also appends calibrationToTxt, which prints the list given through
 * setCalibrationInfo. Both constructors clear the flash-calibration flag on the shared ControlBus,
 * and setCalibrationInfo sets it again once a non-empty list arrives.
 */
package ru.evvalix.configurator.sensor.workflow.common;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;

import ru.evvalix.configurator.sensor.workflow.calibration.model.CalibrationVolumeRecord;
import ru.evvalix.configurator.sensor.workflow.common.wrappers.IntFrom1Byte;
import ru.evvalix.configurator.sensor.workflow.common.wrappers.IntFrom2Bytes;
import ru.evvalix.configurator.sensor.workflow.common.wrappers.IntFrom4Bytes;
import ru.evvalix.configurator.sensor.workflow.core.BeanFactory;
import ru.evvalix.configurator.sensor.workflow.core.ControlBus;
import ru.evvalix.configurator.utils.shared.I18n;
import ru.evvalix.configurator.utils.shared.SerialBaudrate;

public class History
{
	/**
	 * Each calibration row is a 10-wide floating value with no decimals, then a 12-wide integer,
	 * so String.format needs a floating-point first argument and an integral second one.
	 */
	private static final String CALIBRATION_ROW_FORMAT = "%10.0f%12d\r\n";
	
    /**
     * control interface
     */
    private final ControlBus control = (ControlBus) BeanFactory.getBean(ControlBus.class, "ControlBus");
    
    /**
     * history record data array
     */
    private HashMap<Integer, HistoryRecord> array = null;
    
    /**
     * Calibration data from Flash device memory
     */
    private ArrayList<CalibrationVolumeRecord> calibrationData = new ArrayList<>();
    
    /**
     * header totals: motor hours, reloads, records
     */
    public static final int HEADER_LENGTH = 8;
    /**
     * These totals are not read from the byte data and stay 0 until the setters run; the header
     * shows motorHours/60/60 with integer division, e.g. 7199 shows as 1 and 7200 as 2.
     */
    private int motorHours = 0, reloads = 0, records = 0;
    

    public History(byte[] src, int start, int len)
    {
        array = new HashMap<Integer,HistoryRecord>();
        control.setFlashCalibrationExist(false);
        setData(src, start, len);
    }
    
    public History()
    {
        array = new HashMap<Integer,HistoryRecord>();
        control.setFlashCalibrationExist(false);
    }
    
    public void clear()
    {
        array.clear();
        calibrationData.clear();
    }
    
    /**
     * Walks src from start in steps of 15 while the offset is below len, one record per step. A
     * record with an id already held replaces the earlier one. New records are added to those
     * already held, so call clear first to replace them.
     */
    public void setData(byte[] src, int start, int len)
    {
        for(int i=0; i< len; i+=15)
        {
            byte[] bt = new byte[15];
            try
            {
                for(int j=0; j<15; j++)
                {
                    // A step that reaches past the end of src throws here, and the catch drops
                    // that chunk, so a short array yields only its whole leading records.
                    bt[j] = src[start+i+j];
                }
                HistoryRecord hr = new History.HistoryRecord(bt); 
                array.put(hr.getId(), hr);
            } catch(Exception e)
            {
                continue;
            }
        }
    }

    /**
     * Gives the records without the id-5 separator and without calibration rows; with no records
     * held the header is omitted and the result is empty.
     */
    public String onlyHistory()
    {
        String out = "";
        if(array.entrySet().size()>0)
        {
            out = String.format( "\t" + I18n.getMessageForKey("History.Out.1") + "\n" + 
            		"\t" + I18n.getMessageForKey("History.Out.2") +" %d\n" +
            		"\t" + I18n.getMessageForKey("History.Out.3") +" %d\n" +
            		"\t" + I18n.getMessageForKey("History.Out.4") +" %d\n\n" +
            		"\t" + I18n.getMessageForKey("History.Out.5") +" \n", (motorHours/60/60), reloads, records);
        }
        // The TreeMap copy orders records by ascending id, which the HashMap does not guarantee.
        Map<Integer, HistoryRecord> map = new TreeMap<Integer, HistoryRecord>(array);
        Iterator<Map.Entry<Integer, HistoryRecord>> iterator = map.entrySet().iterator();
        while (iterator.hasNext()) 
        {
            Map.Entry<Integer, HistoryRecord> entry = iterator.next();
            
            out += ((HistoryRecord)entry.getValue()).toTxt();
        }

        return out;
    }
      
    /**
     * Same as onlyHistory plus a separator after the record with id 5 and the calibration table.
     * The calibration table is appended even when no records are held. Any exception is printed,
     * and the text built up to that point is returned.
     */
    public String toTxt()
    {
        String out = "";
        try
        {
            if(array.entrySet().size()>0)
            {
                out = String.format("\t" + I18n.getMessageForKey("History.Out.1") + "\n" + 
                			"\t" + I18n.getMessageForKey("History.Out.2") + " %d\n" +
                			"\t" + I18n.getMessageForKey("History.Out.3") + " %d\n" +
                			"\t" + I18n.getMessageForKey("History.Out.4") + " %d\n\n" +
                			"\t" + I18n.getMessageForKey("History.Out.5") + " \n", (motorHours/60/60), reloads, records);
            }
            Map<Integer, HistoryRecord> map = new TreeMap<Integer, HistoryRecord>(array);
            Iterator<Map.Entry<Integer, HistoryRecord>> iterator = map.entrySet().iterator();
            while (iterator.hasNext()) 
            {
                Map.Entry<Integer, HistoryRecord> entry = iterator.next();
                                
                out+=((HistoryRecord)entry.getValue()).toTxt();
                
                if(entry.getKey() == 5)
                    out += "------------------------------\r\n";
            }
            
            out += calibrationToTxt();
            
        } catch(Exception e)
        {
           e.printStackTrace();
        }
        
        return out;
    }
    
    /**
     * Prints a title, a column caption, a fixed 0/0 first row and then one row per entry, with
     * volume divided by 10 in integer arithmetic (1234 prints 123, -1 prints 0).
     */
    public String calibrationToTxt()
    {
    	String out = "";
    	if(calibrationData.size()>0)
        {
    		out += "\r\n\t" + I18n.getMessageForKey("History.Out.6") + "\r\n";
    		out += I18n.getMessageForKey("History.Out.7") +"\r\n";
    		
    		int itemNumber = 0, clearIntervalCounter = 0;
    		boolean isEmptyValue = false;
    		out += String.format(CALIBRATION_ROW_FORMAT, 0d, 0);
    		
    		for(CalibrationVolumeRecord cData : calibrationData)
    		{
    			// An entry counts as empty when its volume is -1 or 0 and its sensor reading is 0.
    			if((cData.getVolume() == -1 || cData.getVolume() == 0) && cData.getIndSensor0() == 0)
    			{
    				// The first empty entry is skipped and marks the current itemNumber. Skipped
    				// entries do not advance itemNumber, so the distance checked below counts
    				// printed rows only.
    				if(!isEmptyValue)
    				{
    					clearIntervalCounter = itemNumber;
    					isEmptyValue = true;
    					continue;
    				}
    				else if(isEmptyValue)
    				{
    					// Trace: row printed (itemNumber 1), empty (skipped, mark 1), row printed
    					// (itemNumber 2), empty gives 2-1 = 1, so output stops. Two empties in a
    					// row give 0, so the flag resets and the second one prints as a zero row.
    					if(itemNumber - clearIntervalCounter == 1)
    					{
    						return out;
    					}
    					else
    					{
    						isEmptyValue = false;
    					}
    				}
    			}
    			
    			out += String.format(CALIBRATION_ROW_FORMAT, cData.getIndSensor0(), cData.getVolume()/10);
    			itemNumber++;
    		}
        }
    	
    	return out;
    }

    public int getMotorHours()
	{
		return motorHours;
	}
	
	public void setMotorHours(int motorHours)
	{
		this.motorHours = motorHours;
	}

	public int getReloads()
	{
		return reloads;
	}
	
	public void setReloads(int reloads)
	{
		this.reloads = reloads;
	}
	
	public int getRecords()
	{
		return records;
	}
	public void setRecords(int records)
	{
		this.records = records;
	}

	/**
	 * One 15-byte record: id in bytes 0-3, opcode in 4-5, time in 6-9, value in 10-13 and a check
	 * byte at 14, each decoded by its wrapper type.
	 */
	private class HistoryRecord
    {
        private final IntFrom4Bytes id = new IntFrom4Bytes();
        private final IntFrom2Bytes opcode = new IntFrom2Bytes();
        private final IntFrom4Bytes time = new IntFrom4Bytes();
        private final IntFrom4Bytes value = new IntFrom4Bytes();
        private final IntFrom1Byte crc = new IntFrom1Byte();
        
        public int getId()
        {
            return id.getValue();
        }
        
        public HistoryRecord(byte[] src)
        {
            try  
            {
                id.setValue(src, 0);
                opcode.setValue(src, 4);
                time.setValue(src, 6);
                value.setValue(src, 10);
                crc.setValue(src[14]);
            } catch(Exception e)
            {
                // A parse failure is only printed, so the record is still built and setData stores
                // it with whatever the wrappers hold.
                e.printStackTrace();
            }
        }
        
        public String toTxt()
        {
            try
            {
                Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
                // time counts seconds since the epoch; multiplying by 1000L in long arithmetic
                // gives milliseconds without int overflow.
                cal.setTimeInMillis(time.getLongValue()*1000L);
                
                // Only the low 10 bits of the opcode pick the event label; codes without a case,
                // such as 9, show the masked code in hex, e.g. 0x40B shows as "b".
                String opstrType = Integer.toHexString(opcode.getValue()& 0x3FF) + "";
                String strValue = value.getValue() + "";
                switch(opcode.getValue() & 0x3FF)
                {
                    case 0: opstrType = I18n.getMessageForKey("History.Out.9"); break;
                    case 1: opstrType = I18n.getMessageForKey("History.Out.10");
                            strValue = SerialBaudrate.lookupSpeed(value.getValue()) + ""; break;
                    case 2: opstrType = I18n.getMessageForKey("History.Out.11"); break;
                    case 3: opstrType = I18n.getMessageForKey("History.Out.12"); break;
                    case 4: opstrType = I18n.getMessageForKey("History.Out.13"); break;
                    case 5: opstrType = I18n.getMessageForKey("History.Out.14");
                    		// Values 0 to 2 get labels; any other value stays a plain number.
                    		switch(value.getValue())
		                    {
		                        case 0:strValue = I18n.getMessageForKey("DigitalSensor.Prefs.Ar.Combo_0");break;
		                        case 1:strValue = I18n.getMessageForKey("DigitalSensor.Prefs.Ar.Combo_1");break;
		                        case 2:strValue = I18n.getMessageForKey("DigitalSensor.Prefs.Ar.Combo_2");break;
		                    }
                    		break;
                    case 6: opstrType = I18n.getMessageForKey("History.Out.15"); break;
                    case 7: opstrType = I18n.getMessageForKey("History.Out.16");break;
                    case 8: opstrType = I18n.getMessageForKey("History.Out.17");break;
                    case 10: opstrType = I18n.getMessageForKey("History.Out.18");break;
                }
                SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss dd.MM.yyyy zzz");
                sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
                return String.format("\t%d\t\t%s\t\t%s\t\t\t%s\r\n", id.getValue(), sdf.format(cal.getTime()), opstrType, strValue);
            }  catch(Exception e)
            {
                // On failure the exception message takes the place of the whole line in the
                // report.
                return e.getMessage();
            }
        }
    }

	public ArrayList<CalibrationVolumeRecord> getCalibrationInfo()
	{
		// This is the held list itself, so changes made through it show in later output.
		return calibrationData;
	}

	public void setCalibrationInfo(ArrayList<CalibrationVolumeRecord> calibrationData)
	{
		// The list is stored as given; a null or empty list leaves the ControlBus flag as it was,
		// and nothing here clears it.
		this.calibrationData = calibrationData;
		if(calibrationData != null)
		{
			if(calibrationData.size() > 0)
				control.setFlashCalibrationExist(true);
		}			
	}
}
