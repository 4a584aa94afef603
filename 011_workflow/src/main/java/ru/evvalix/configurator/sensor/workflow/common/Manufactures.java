/*
 * Holds factory constants for sensors and uses them in static checks. The two check overloads test
 * whether a value lies in an inclusive range chosen by input type or by generation, and by whether
 * it is a minimum or maximum setting. tuned compares two assembly counts from a sensor with the
 * factory pair for its type and generation and reports whether either differs.
 */
package ru.evvalix.configurator.sensor.workflow.common;

import ru.evvalix.configurator.sensor.workflow.common.enums.Generation;
import ru.evvalix.configurator.sensor.workflow.common.enums.InputType;
import ru.evvalix.configurator.utils.Funcs;
import ru.evvalix.configurator.utils.shared.SensorType;

public class Manufactures
{
    /**
     * Factory counts and ranges for analog sensors; the _F ranges apply to FREQUENCY input, the _U
     * ranges to every other input type.
     */
    public static final int CNT1_A = 100000;
    public static final int CNT2_A = 300000;
    public static final int MIN_VALUEAF_MIN_U = 0x0000;
    public static final int MIN_VALUEAF_MAX_U = 0x0FFF;
    public static final int MAX_VALUEAF_MIN_U = 0x0001;
    public static final int MAX_VALUEAF_MAX_U = 0x0FFF;
    public static final int MIN_VALUEAF_MIN_F = 29;   
    public static final int MIN_VALUEAF_MAX_F = 2000;
    public static final int MAX_VALUEAF_MIN_F = 29;
    public static final int MAX_VALUEAF_MAX_F = 2000;
    
    /**
     * Factory counts and ranges used for digital sensors of any generation other than the third.
     */
    public static final int CNT1_2 = 256;
    public static final int CNT2_2 = 3637247;
    public static final int MIN_VALUE2G_MIN = 0x0001;
    public static final int MIN_VALUE2G_MAX = 0x03FF;
    public static final int MAX_VALUE2G_MIN = 0x0001;
    public static final int MAX_VALUE2G_MAX = 0x03FF;
    
    /**
     * Third-generation counts and ranges; here a maximum may reach 0x0FFF while a minimum stops at
     * 0x03FF.
     */
    public static final int CNT1_3= 50000;
    public static final int CNT2_3 = 350000;
    public static final int MIN_VALUE3G_MIN = 0x0000;
    public static final int MIN_VALUE3G_MAX = 0x03FF;
    public static final int MAX_VALUE3G_MIN = 0x0000;
    public static final int MAX_VALUE3G_MAX = 0x0FFF;
    
    /**
     * Bounds are inclusive. For FREQUENCY, minimum and maximum both accept 29 to 2000. For any
     * other type, null included, the minimum accepts 0 to 0x0FFF and the maximum 1 to 0x0FFF, so a
     * maximum of 0 fails.
     */
    public static boolean check(int volume, InputType type, boolean isMin)
    {
    	boolean result = true;
    	
        if(type == InputType.FREQUENCY)
        {
        	if(isMin)
        	{
        		if(volume < MIN_VALUEAF_MIN_F || volume > MIN_VALUEAF_MAX_F)
        		{
        			result = false;
        		}
        	}
        	else
        	{
        		if(volume < MAX_VALUEAF_MIN_F || volume > MAX_VALUEAF_MAX_F)
        		{
        			result = false;
        		}
        	}
        }
        else if(type != InputType.FREQUENCY)
        {
        	if(isMin)
        	{
        		if(volume < MIN_VALUEAF_MIN_U || volume > MIN_VALUEAF_MAX_U)
        		{
        			result = false;
        		}
        	}
        	else
        	{
        		if(volume < MAX_VALUEAF_MIN_U || volume > MAX_VALUEAF_MAX_U)
        		{
        			result = false;
        		}
        	}
        }
        
        return result;
    }
    
    /**
     * Third generation accepts 0 to 0x03FF as a minimum and 0 to 0x0FFF as a maximum. Every other
     * generation, null included, accepts 1 to 0x03FF for both, so 0 fails there. Each failing
     * value is logged through Funcs.SystemOut.
     */
    public static boolean check(int value, Generation g, boolean isMin)
    {
    	boolean result = true;
    	
        if(g == Generation.THIRD)
        {
        	if(isMin)
        	{
        		if(value < MIN_VALUE3G_MIN || value > MIN_VALUE3G_MAX)
        		{
        			Funcs.SystemOut(Manufactures.class, "uValue=" + value + " <MIN_VALUE3G_MIN=" + MIN_VALUE3G_MIN + " or >MIN_VALUE3G_MAX=" + MIN_VALUE3G_MAX);
        			result = false;
        		}
        	}
        	else
        	{
        		if(value < MAX_VALUE3G_MIN || value > MAX_VALUE3G_MAX)
        		{
        			Funcs.SystemOut(Manufactures.class, "uValue=" + value + " <MAX_VALUE3G_MIN=" + MAX_VALUE3G_MIN + " or >MAX_VALUE3G_MAX=" + MAX_VALUE3G_MAX);
        			result = false;
        		}
        	}
        }
        else
        {
        	if(isMin)
        	{
        		if(value < MIN_VALUE2G_MIN || value > MIN_VALUE2G_MAX)
        		{
        			Funcs.SystemOut(Manufactures.class, "uValue=" + value + " <MIN_VALUE2G_MIN=" + MIN_VALUE2G_MIN + " or >MIN_VALUE2G_MAX=" + MIN_VALUE2G_MAX);
        			result = false;
        		}
        	}
        	else
        	{
        		if(value < MAX_VALUE2G_MIN || value > MAX_VALUE2G_MAX)
        		{
        			Funcs.SystemOut(Manufactures.class, "uValue=" + value + " <MAX_VALUE2G_MIN=" + MAX_VALUE2G_MIN + " or >MAX_VALUE2G_MAX=" + MAX_VALUE2G_MAX);
        			result = false;
        		}
        	}
        }
        
        return result;
    }
    
    /**
     * Returns true as soon as either count differs from the factory pair. It returns false when
     * both match, or when the type is neither DIGITAL nor ANALOG. E.g. a third-generation digital
     * sensor with 50000 and 350000 gives false, and with 50000 and 349999 gives true.
     */
    public static boolean tuned(Sensor sensor, int count1Assembly, int count2Assembly)
    {
        boolean dataEquals = false;

        if(sensor.getType() == SensorType.DIGITAL)
        {
            if(sensor.getGeneration() != Generation.THIRD)
            {
            	if(CNT1_2 != count1Assembly)
                    return true;
            	if(CNT2_2 != count2Assembly)
                    return true;
            }
            else if(sensor.getGeneration() == Generation.THIRD)
            {
            	if(CNT1_3 != count1Assembly)
                    return true;
            	if(CNT2_3 != count2Assembly)
                    return true;
            }
        }
        else if(sensor.getType() == SensorType.ANALOG)
        {
        	if(CNT1_A != count1Assembly)
                return true;
        	if(CNT2_A != count2Assembly)
                return true;
        }

        return dataEquals;
    }
}
