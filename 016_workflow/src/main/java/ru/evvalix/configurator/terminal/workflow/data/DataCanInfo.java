/*
 * Turns a device reply into observable properties. readExternal checks a leading status byte,
 * parses the rest of the stream as a CanDt.CanDtRec record, and copies each field the record
 * carries into the matching SPN property through its setter. Every setter goes through the
 * inherited propertyChangeSupport, so listeners registered there get one event for each value that
 * actually changes. A second group of long properties, value26 to value49, and a completed flag
 * are never touched by readExternal: they are set from outside, and clearExtended zeroes the long
 * group. writeExternal adds no bytes to the outgoing request.
 */
package ru.evvalix.configurator.terminal.workflow.data;

import java.beans.PropertyChangeSupport;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import ru.evvalix.configurator.terminal.core.CommandErrorCode;
import ru.evvalix.configurator.terminal.core.IStandartCommandData;
import ru.evvalix.configurator.terminal.core.data.AbstractCommandData;
import ru.evvalix.configurator.utils.Funcs;

public class DataCanInfo extends AbstractCommandData implements IStandartCommandData 
{	
	/**
	 * Returned by getCommandCode; each command data class in this package carries its own code,
	 * such as 0x03 in DataClearMemory and 0x1E in DataReadConfiguration.
	 */
	private static final byte	CODE			= 0x22;
	/**
	 * Returned by getMaxTimeout; the two universal read commands use the same 1000L, while
	 * DataClearMemory allows 3000L.
	 */
	private static final long	TIMEOUT			= 1000L;
	
	@Override
	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException 
	{
		// The first byte is a status code. Any value other than 0, including the -1 that read
		// returns at end of stream, throws an IOException before any property is touched, so a
		// failed reply leaves the earlier values in place.
		int code = in.read();
		if (code != 0)
			throw new IOException("Invalid status code: " + code);
					
		// The record body is whatever remains after the status byte, sized from what available()
		// reports at this point.
		byte[] data = new byte[in.available()];
		
		in.read(data);
		
		// If parsing throws, the method exits before any setter runs and before setError, so the
		// error code keeps its previous value.
		CanDt.CanDtRec dtRec = CanDt.CanDtRec.parseFrom(data);
		
	    // Each scalar is copied only when the record marks it present. An absent field keeps its
	    // previous value instead of being reset to 0, so a reply carrying only SPN91 changes SPN91
	    // alone and fires at most one event.
	    if (dtRec.hasSPN70()) setSPN70( dtRec.getSPN70());
	    if (dtRec.hasSPN91()) setSPN91( dtRec.getSPN91());
	    if (dtRec.hasSPN100()) setSPN100( dtRec.getSPN100());
	    if (dtRec.hasSPN110()) setSPN110( dtRec.getSPN110());
	    if (dtRec.hasSPN174()) setSPN174( dtRec.getSPN174());
	    if (dtRec.hasSPN175()) setSPN175( dtRec.getSPN175());
	    if (dtRec.hasSPN182()) setSPN182( dtRec.getSPN182());
	    if (dtRec.hasSPN184()) setSPN184( dtRec.getSPN184());
	    if (dtRec.hasSPN190()) setSPN190( dtRec.getSPN190());
	    if (dtRec.hasSPN244()) setSPN244( dtRec.getSPN244());
	    if (dtRec.hasSPN245()) setSPN245( dtRec.getSPN245());
	    if (dtRec.hasSPN247()) setSPN247( dtRec.getSPN247());
	    if (dtRec.hasSPN250()) setSPN250( dtRec.getSPN250());
	    if (dtRec.hasSPN521()) setSPN521( dtRec.getSPN521());
	    if (dtRec.hasSPN522()) setSPN522( dtRec.getSPN522());
	    if (dtRec.hasSPN527()) setSPN527( dtRec.getSPN527());
	    // Repeated fields have no presence flag, so the count decides. With 3 entries a new int[3]
	    // is filled in order and passed to the setter; an empty list leaves the previous array, or
	    // null before the first such reply, untouched.
	    if (dtRec.getSPN582Count() > 0) {
	    	int[] res = new int[dtRec.getSPN582Count()];
	    	for (int i = 0; i < res.length; i++)
	    		res[i] = dtRec.getSPN582(i);
	    	setSPN582( res);
	    }
	    if (dtRec.hasSPN597()) setSPN597( dtRec.getSPN597());
	    if (dtRec.hasSPN598()) setSPN598( dtRec.getSPN598());
	    if (dtRec.hasSPN914()) setSPN914( dtRec.getSPN914());
	    if (dtRec.hasSPN916()) setSPN916( dtRec.getSPN916());
	    // Same copying rule as SPN582. A fresh array is built on every non-empty reply, so
	    // setSPN928 fires even when the entries equal the previous ones.
	    if (dtRec.getSPN928Count() > 0) {
	    	int[] res = new int[dtRec.getSPN928Count()];
	    	for (int i = 0; i < res.length; i++)
	    		res[i] = dtRec.getSPN928(i);
	    	setSPN928( res);
	    }
	    if (dtRec.hasSPN1624()) setSPN1624( dtRec.getSPN1624());
	    if (dtRec.hasSPN1821()) setSPN1821( dtRec.getSPN1821());
	    if (dtRec.hasSPN1856()) setSPN1856( dtRec.getSPN1856());
		
		// Success is recorded only after every present field has been copied; reaching this line
		// means the status was 0 and the body parsed.
		setError(CommandErrorCode.ERROR_SUCCESS);
	}

	/**
	 * The request for this command carries no payload of its own.
	 */
	@Override
	public void writeExternal(ObjectOutput out) throws IOException 
	{
		//nothing to do
	}

	@Override
	public byte getCommandCode() 
	{
		return CODE;
	}

	/**
	 * Upper bound on waiting for the reply, as configured in TIMEOUT.
	 */
	@Override
	public long getMaxTimeout() 
	{
		return TIMEOUT;
	}
	
	/*
	 * SPNs
	 */
	
	public int getSPN70()				{ return SPN70; }
	public int getSPN91()				{ return SPN91; }
	public int getSPN100()				{ return SPN100; }
	public int getSPN110()				{ return SPN110; }
	public int getSPN174()				{ return SPN174; }
	public int getSPN175()				{ return SPN175; }
	public int getSPN182()				{ return SPN182; }
	public int getSPN184()				{ return SPN184; }
	public int getSPN190()				{ return SPN190; }		
	public int getSPN244()				{ return SPN244; }
	public int getSPN245()				{ return SPN245; }
	public int getSPN247()				{ return SPN247; }
	public int getSPN250()				{ return SPN250; }
	public int getSPN521()				{ return SPN521; }
	public int getSPN522()				{ return SPN522; }
	public int getSPN527()				{ return SPN527; }
	/**
	 * Returns the stored array itself, so changes a caller makes to it show up here without any
	 * event. It is null until a reply with at least one SPN582 entry arrives.
	 */
	public int[] getSPN582()			{ return SPN582; }
	public int getSPN597()				{ return SPN597; }
	public int getSPN598()				{ return SPN598; }
	public int getSPN914()				{ return SPN914; }
	public int getSPN916()				{ return SPN916; }
	/**
	 * Like getSPN582, this returns the shared array, which stays null until a non-empty SPN928
	 * list is read.
	 */
	public int[] getSPN928()			{ return SPN928; }
	public int getSPN1624()				{ return SPN1624; }
	public int getSPN1821()				{ return SPN1821; }
	public int getSPN1856()				{ return SPN1856; }
	
	/**
	 * Of the setters in this class, only this one also passes its value to Funcs.SystemOut, as a
	 * tab-prefixed text line.
	 */
	public void setSPN70(int SPN70) 
	{
		Funcs.SystemOut(this, "\t SPN70 = " + SPN70);
		
		// Arguments are evaluated left to right, so the old value is read before the assignment
		// expression stores and yields the new one. PropertyChangeSupport skips the event when old
		// and new are equal, so setting 5 twice in a row fires once.
		propertyChangeSupport.firePropertyChange("SPN70", this.SPN70, this.SPN70 = SPN70);
	}

	public void setSPN91(int SPN91) 
	{
		// Same old-then-new pattern as setSPN70, without the text output. The ints are boxed, so
		// an equal value fires no event.
		propertyChangeSupport.firePropertyChange("SPN91", this.SPN91, this.SPN91 = SPN91);
	}

	public void setSPN100(int SPN100) 
	{
		propertyChangeSupport.firePropertyChange("SPN100", this.SPN100, this.SPN100 = SPN100);
	}

	public void setSPN110(int SPN110) 
	{
		propertyChangeSupport.firePropertyChange("SPN110", this.SPN110, this.SPN110 = SPN110);
	}

	public void setSPN174(int SPN174) 
	{
		propertyChangeSupport.firePropertyChange("SPN174", this.SPN174, this.SPN174 = SPN174);
	}

	public void setSPN175(int SPN175) 
	{
		propertyChangeSupport.firePropertyChange("SPN175", this.SPN175, this.SPN175 = SPN175);
	}

	public void setSPN182(int SPN182) 
	{
		propertyChangeSupport.firePropertyChange("SPN182", this.SPN182, this.SPN182 = SPN182);
	}

	public void setSPN184(int SPN184) 
	{
		propertyChangeSupport.firePropertyChange("SPN184", this.SPN184, this.SPN184 = SPN184);
	}

	public void setSPN190(int SPN190) 
	{
		propertyChangeSupport.firePropertyChange("SPN190", this.SPN190, this.SPN190 = SPN190);
	}

	public void setSPN244(int SPN244) 
	{
		propertyChangeSupport.firePropertyChange("SPN244", this.SPN244, this.SPN244 = SPN244);
	}

	public void setSPN245(int SPN245) 
	{
		propertyChangeSupport.firePropertyChange("SPN245", this.SPN245, this.SPN245 = SPN245);
	}

	public void setSPN247(int SPN247) 
	{
		propertyChangeSupport.firePropertyChange("SPN247", this.SPN247, this.SPN247 = SPN247);
	}

	public void setSPN250(int SPN250) 
	{
		propertyChangeSupport.firePropertyChange("SPN250", this.SPN250, this.SPN250 = SPN250);
	}
	
	public void setSPN521(int SPN521) 
	{
		propertyChangeSupport.firePropertyChange("SPN521", this.SPN521, this.SPN521 = SPN521);
	}
	
	public void setSPN522(int SPN522) 
	{
		propertyChangeSupport.firePropertyChange("SPN522", this.SPN522, this.SPN522 = SPN522);
	}
	
	public void setSPN527(int SPN527) 
	{
		propertyChangeSupport.firePropertyChange("SPN527", this.SPN527, this.SPN527 = SPN527);
	}
	
	/**
	 * For arrays PropertyChangeSupport compares with equals, which on arrays means identity.
	 * Passing the same array object again fires nothing, while a different array with identical
	 * contents fires an event.
	 */
	public void setSPN582(int[] SPN582) 
	{
		propertyChangeSupport.firePropertyChange("SPN582", this.SPN582, this.SPN582 = SPN582);
	}
	
	public void setSPN597(int SPN597) 
	{
		propertyChangeSupport.firePropertyChange("SPN597", this.SPN597, this.SPN597 = SPN597);
	}
	
	public void setSPN598(int SPN598) 
	{
		propertyChangeSupport.firePropertyChange("SPN598", this.SPN598, this.SPN598 = SPN598);
	}
	
	public void setSPN914(int SPN914) 
	{
		propertyChangeSupport.firePropertyChange("SPN914", this.SPN914, this.SPN914 = SPN914);
	}
	
	public void setSPN916(int SPN916) 
	{
		propertyChangeSupport.firePropertyChange("SPN916", this.SPN916, this.SPN916 = SPN916);
	}
	
	/**
	 * Same identity-based comparison as setSPN582.
	 */
	public void setSPN928(int[] SPN928) 
	{
		propertyChangeSupport.firePropertyChange("SPN928", this.SPN928, this.SPN928 = SPN928);
	}
	
	public void setSPN1624(int SPN1624) 
	{
		propertyChangeSupport.firePropertyChange("SPN1624", this.SPN1624, this.SPN1624 = SPN1624);
	}
	
	public void setSPN1821(int SPN1821) 
	{
		propertyChangeSupport.firePropertyChange("SPN1821", this.SPN1821, this.SPN1821 = SPN1821);
	}
	
	public void setSPN1856(int SPN1856) 
	{
		propertyChangeSupport.firePropertyChange("SPN1856", this.SPN1856, this.SPN1856 = SPN1856);
	}
	
	/**
	 * Backing fields for the SPN properties. Ints default to 0, so a getter returns 0 both for a
	 * reported zero and for a field that no reply has carried yet.
	 */
	private int SPN70;
	private int SPN91;
	private int SPN100;
	private int SPN110;
	private int SPN174;
	private int SPN175;
	private int SPN182;
	private int SPN184;
	private int SPN190;
	private int SPN244;
	private int SPN245;
	private int SPN247;
	private int SPN250;
	private int SPN521;
	private int SPN522;
	private int SPN527;
	/**
	 * Null until the first non-empty SPN582 list is read.
	 */
	private int[] SPN582;
	private int SPN597;
	private int SPN598;
	private int SPN914;
	private int SPN916;
	/**
	 * Null until the first non-empty SPN928 list is read.
	 */
	private int[] SPN928;
	private int SPN1624;
	private int SPN1821;
	private int SPN1856;
	
	/*
	 * Extended bytes
	 */

	public long getValue26()				{ return value26; }
	public long getValue27()				{ return value27; }
	public long getValue28()				{ return value28; }
	public long getValue29()				{ return value29; }
	public long getValue30()				{ return value30; }
	public long getValue31()				{ return value31; }
	public long getValue32()				{ return value32; }
	public long getValue33()				{ return value33; }
	public long getValue34()				{ return value34; }
	public long getValue35()				{ return value35; }
	public long getValue36()				{ return value36; }
	public long getValue37()				{ return value37; }
	public long getValue38()				{ return value38; }
	public long getValue39()				{ return value39; }
	public long getValue40()				{ return value40; }
	public long getValue41()				{ return value41; }
	public long getValue42()				{ return value42; }
	public long getValue43()				{ return value43; }
	public long getValue44()				{ return value44; }
	public long getValue45()				{ return value45; }
	public long getValue46()				{ return value46; }
	public long getValue47()				{ return value47; }
	public long getValue48()				{ return value48; }
	public long getValue49()				{ return value49; }	
	
	/**
	 * Each setter fires an event named value26 through value49 with the old and new boxed longs,
	 * so setting an unchanged value fires nothing. readExternal never calls these setters.
	 */
	public void setValue26(long value26) 					{ propertyChangeSupport.firePropertyChange("value26", this.value26, this.value26 = value26); }
	public void setValue27(long value27) 					{ propertyChangeSupport.firePropertyChange("value27", this.value27, this.value27 = value27); }
	public void setValue28(long value28) 					{ propertyChangeSupport.firePropertyChange("value28", this.value28, this.value28 = value28); }
	public void setValue29(long value29) 					{ propertyChangeSupport.firePropertyChange("value29", this.value29, this.value29 = value29); }
	public void setValue30(long value30) 					{ propertyChangeSupport.firePropertyChange("value30", this.value30, this.value30 = value30); }
	public void setValue31(long value31) 					{ propertyChangeSupport.firePropertyChange("value31", this.value31, this.value31 = value31); }
	public void setValue32(long value32) 					{ propertyChangeSupport.firePropertyChange("value32", this.value32, this.value32 = value32); }
	public void setValue33(long value33) 					{ propertyChangeSupport.firePropertyChange("value33", this.value33, this.value33 = value33); }
	public void setValue34(long value34) 					{ propertyChangeSupport.firePropertyChange("value34", this.value34, this.value34 = value34); }
	public void setValue35(long value35) 					{ propertyChangeSupport.firePropertyChange("value35", this.value35, this.value35 = value35); }
	public void setValue36(long value36) 					{ propertyChangeSupport.firePropertyChange("value36", this.value36, this.value36 = value36); }
	public void setValue37(long value37) 					{ propertyChangeSupport.firePropertyChange("value37", this.value37, this.value37 = value37); }
	public void setValue38(long value38) 					{ propertyChangeSupport.firePropertyChange("value38", this.value38, this.value38 = value38); }
	public void setValue39(long value39) 					{ propertyChangeSupport.firePropertyChange("value39", this.value39, this.value39 = value39); }
	public void setValue40(long value40) 					{ propertyChangeSupport.firePropertyChange("value40", this.value40, this.value40 = value40); }
	public void setValue41(long value41) 					{ propertyChangeSupport.firePropertyChange("value41", this.value41, this.value41 = value41); }
	public void setValue42(long value42) 					{ propertyChangeSupport.firePropertyChange("value42", this.value42, this.value42 = value42); }
	public void setValue43(long value43) 					{ propertyChangeSupport.firePropertyChange("value43", this.value43, this.value43 = value43); }
	public void setValue44(long value44) 					{ propertyChangeSupport.firePropertyChange("value44", this.value44, this.value44 = value44); }
	public void setValue45(long value45) 					{ propertyChangeSupport.firePropertyChange("value45", this.value45, this.value45 = value45); }
	public void setValue46(long value46) 					{ propertyChangeSupport.firePropertyChange("value46", this.value46, this.value46 = value46); }
	public void setValue47(long value47) 					{ propertyChangeSupport.firePropertyChange("value47", this.value47, this.value47 = value47); }
	public void setValue48(long value48) 					{ propertyChangeSupport.firePropertyChange("value48", this.value48, this.value48 = value48); }
	public void setValue49(long value49) 					{ propertyChangeSupport.firePropertyChange("value49", this.value49, this.value49 = value49); }
	
	/**
	 * Backing fields for the 24 extended values, all 0 until set; clearExtended returns them to
	 * that state.
	 */
	private long value26;
	private long value27;
	private long value28;
	private long value29;
	private long value30;
	private long value31;
	private long value32;
	private long value33;
	private long value34;
	private long value35;
	private long value36;
	private long value37;
	private long value38;
	private long value39;
	private long value40;
	private long value41;
	private long value42;
	private long value43;
	private long value44;
	private long value45;
	private long value46;
	private long value47;
	private long value48;
	private long value49;
			
	
	public boolean isCompleted() 
	{
		return completed;
	}

	/**
	 * The completed flag does not depend on the status byte or on setError. No other method of
	 * this class calls setCompleted, and an event fires only when the flag actually flips.
	 */
	public void setCompleted(boolean completed) 
	{
		propertyChangeSupport.firePropertyChange("completed", this.completed, this.completed = completed);
	}

	private boolean	completed;
	
	/**
	 * Zeroes all 24 extended values through their setters rather than the fields, so listeners get
	 * one event for each value that was nonzero, and a value already at 0 produces none. The SPN
	 * properties and completed are left unchanged.
	 */
	public void clearExtended() 
	{
		setValue26(0L);
		setValue27(0L);
		setValue28(0L);
		setValue29(0L);
		setValue30(0L);
		setValue31(0L);
		setValue32(0L);
		setValue33(0L);
		setValue34(0L);
		setValue35(0L);
		setValue36(0L);
		setValue37(0L);
		setValue38(0L);
		setValue39(0L);
		setValue40(0L);
		setValue41(0L);
		setValue42(0L);
		setValue43(0L);
		setValue44(0L);
		setValue45(0L);
		setValue46(0L);
		setValue47(0L);
		setValue48(0L);
		setValue49(0L);
	}

	
}
