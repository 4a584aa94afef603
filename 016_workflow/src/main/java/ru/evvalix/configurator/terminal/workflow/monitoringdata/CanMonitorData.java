/*
 * Holds one snapshot of CAN monitoring readings as bean properties: int readings named by SPN
 * number, two int-array readings, and long readings value26 to value49. Each reading has a getter
 * and a setter, and each setter reports the change through the inherited propertyChangeSupport.
 * setCompleted(true) marks a finished snapshot: it first notifies every registered
 * CanMonitorListener with one shared timestamp, then fires the completed property change.
 * clearExtended resets only the long readings. The externalization hooks read and write nothing,
 * so the readings exist only in memory.
 */
package ru.evvalix.configurator.terminal.workflow.monitoringdata;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.ArrayList;

import ru.evvalix.configurator.terminal.core.IStandartCommandData;
import ru.evvalix.configurator.terminal.core.data.AbstractCommandData;
import ru.evvalix.configurator.terminal.workflow.preferences.can2.CanMonitorListener;

/**
 * Inherits the propertyChangeSupport that every setter fires through, and implements
 * IStandartCommandData, whose command hooks below return fixed values.
 */
public class CanMonitorData extends AbstractCommandData implements IStandartCommandData
{
    /**
     * Keeps registered listeners in insertion order and allows duplicates, so a listener added
     * twice is called twice per completion; only fireCanMonitorDataReceived iterates it.
     */
    private final ArrayList<CanMonitorListener> listeners = new ArrayList<CanMonitorListener>();


    /**
     * There is no null check: a null listener is stored and causes a NullPointerException at the
     * next setCompleted(true).
     */
    public void addCanMonitorListener(CanMonitorListener listener)
    {
        listeners.add(listener);
    }

    /**
     * ArrayList.remove drops only the first entry that matches by equals, so a listener registered
     * twice needs two removals; removing an unknown listener does nothing.
     */
    public void removeCanMonitorListener(CanMonitorListener listener)
    {
        listeners.remove(listener);
    }

    /**
     * Reads nothing from the stream, and writeExternal writes nothing, so neither the readings nor
     * the completed flag survive externalization.
     */
    @Override
    public void readExternal(ObjectInput in) throws IOException,
            ClassNotFoundException
    {
    }

    @Override
    public void writeExternal(ObjectOutput out) throws IOException
    {
    }

    /**
     * Returns a fixed 0, as getMaxTimeout below does; neither value depends on any reading held
     * here.
     */
    @Override
    public byte getCommandCode()
    {
        return 0;
    }

    @Override
    public long getMaxTimeout()
    {
        return 0;
    }

    /**
     * Each int reading starts at 0 until its setter runs, so a getter cannot tell an unset reading
     * from a real 0.
     */
    private int SPN70;

    public int getSPN70()
    {
        return SPN70;
    }

    /**
     * Java evaluates arguments left to right, so the old value this.SPN70 is read before the
     * assignment stores spn and yields it as the new value. For example, with SPN70 at 3,
     * setSPN70(5) fires ("SPN70", 3, 5), and a handler calling getSPN70 already sees 5. Every
     * setter in this class uses the same old-then-assign order, with a property name string equal
     * to the field name.
     */
    public void setSPN70(int spn)
    {
        propertyChangeSupport.firePropertyChange("SPN70", this.SPN70,
                this.SPN70 = spn);
    }

    private int SPN91;

    public int getSPN91()
    {
        return SPN91;
    }

    public void setSPN91(int spn)
    {
        propertyChangeSupport.firePropertyChange("SPN91", this.SPN91,
                this.SPN91 = spn);
    }

    private int SPN100;

    public int getSPN100()
    {
        return SPN100;
    }

    public void setSPN100(int spn)
    {
        propertyChangeSupport.firePropertyChange("SPN100", this.SPN100,
                this.SPN100 = spn);
    }

    private int SPN110;

    public int getSPN110()
    {
        return SPN110;
    }

    public void setSPN110(int spn)
    {
        propertyChangeSupport.firePropertyChange("SPN110", this.SPN110,
                this.SPN110 = spn);
    }

    private int SPN174;

    public int getSPN174()
    {
        return SPN174;
    }

    public void setSPN174(int spn)
    {
        propertyChangeSupport.firePropertyChange("SPN174", this.SPN174,
                this.SPN174 = spn);
    }

    private int SPN175;

    public int getSPN175()
    {
        return SPN175;
    }

    public void setSPN175(int spn)
    {
        propertyChangeSupport.firePropertyChange("SPN175", this.SPN175,
                this.SPN175 = spn);
    }

    private int SPN182;

    public int getSPN182()
    {
        return SPN182;
    }

    public void setSPN182(int spn)
    {
        propertyChangeSupport.firePropertyChange("SPN182", this.SPN182,
                this.SPN182 = spn);
    }

    private int SPN184;

    public int getSPN184()
    {
        return SPN184;
    }

    public void setSPN184(int spn)
    {
        propertyChangeSupport.firePropertyChange("SPN184", this.SPN184,
                this.SPN184 = spn);
    }

    private int SPN190;

    public int getSPN190()
    {
        return SPN190;
    }

    public void setSPN190(int spn)
    {
        propertyChangeSupport.firePropertyChange("SPN190", this.SPN190,
                this.SPN190 = spn);
    }

    private int SPN244;

    public int getSPN244()
    {
        return SPN244;
    }

    public void setSPN244(int spn)
    {
        propertyChangeSupport.firePropertyChange("SPN244", this.SPN244,
                this.SPN244 = spn);
    }

    private int SPN245;

    public int getSPN245()
    {
        return SPN245;
    }

    public void setSPN245(int spn)
    {
        propertyChangeSupport.firePropertyChange("SPN245", this.SPN245,
                this.SPN245 = spn);
    }

    private int SPN247;

    public int getSPN247()
    {
        return SPN247;
    }

    public void setSPN247(int spn)
    {
        propertyChangeSupport.firePropertyChange("SPN247", this.SPN247,
                this.SPN247 = spn);
    }

    private int SPN250;

    public int getSPN250()
    {
        return SPN250;
    }

    public void setSPN250(int spn)
    {
        propertyChangeSupport.firePropertyChange("SPN250", this.SPN250,
                this.SPN250 = spn);
    }

    private int SPN521;

    public int getSPN521()
    {
        return SPN521;
    }

    public void setSPN521(int spn)
    {
        propertyChangeSupport.firePropertyChange("SPN521", this.SPN521,
                this.SPN521 = spn);
    }

    private int SPN522;

    public int getSPN522()
    {
        return SPN522;
    }

    public void setSPN522(int spn)
    {
        propertyChangeSupport.firePropertyChange("SPN522", this.SPN522,
                this.SPN522 = spn);
    }

    private int SPN527;

    public int getSPN527()
    {
        return SPN527;
    }

    public void setSPN527(int spn)
    {
        propertyChangeSupport.firePropertyChange("SPN527", this.SPN527,
                this.SPN527 = spn);
    }
    /**
     * Stores the caller's own array reference and copies nothing, so later writes into that array
     * change what getSPN582 returns without firing any event; the field is null until setSPN582
     * runs.
     */
    private int [] SPN582;

    public int [] getSPN582()
    {
        return SPN582;
    }

    /**
     * The old and new arguments are array references, so the event carries both arrays themselves,
     * not snapshots of their contents.
     */
    public void setSPN582(int [] spn)
    {
        propertyChangeSupport.firePropertyChange("SPN582", this.SPN582,
                this.SPN582 = spn);
    }

    private int SPN597;

    public int getSPN597()
    {
        return SPN597;
    }

    public void setSPN597(int spn)
    {
        propertyChangeSupport.firePropertyChange("SPN597", this.SPN597,
                this.SPN597 = spn);
    }
    private int SPN598;

    public int getSPN598()
    {
        return SPN598;
    }

    public void setSPN598(int spn)
    {
        propertyChangeSupport.firePropertyChange("SPN598", this.SPN598,
                this.SPN598 = spn);
    }

    private int SPN914;

    public int getSPN914()
    {
        return SPN914;
    }

    public void setSPN914(int spn)
    {
        propertyChangeSupport.firePropertyChange("SPN914", this.SPN914,
                this.SPN914 = spn);
    }

    private int SPN916;

    public int getSPN916()
    {
        return SPN916;
    }

    public void setSPN916(int spn)
    {
        propertyChangeSupport.firePropertyChange("SPN916", this.SPN916,
                this.SPN916 = spn);
    }

    /**
     * Behaves like SPN582: it is null until set, and getSPN928 hands out the stored reference, not
     * a copy.
     */
    private int [] SPN928;

    public int [] getSPN928()
    {
        return SPN928;
    }

    public void setSPN928(int [] spn)
    {
        propertyChangeSupport.firePropertyChange("SPN928", this.SPN928,
                this.SPN928 = spn);
    }
    private int SPN1624;

    public int getSPN1624()
    {
        return SPN1624;
    }

    public void setSPN1624(int spn)
    {
        propertyChangeSupport.firePropertyChange("SPN1624", this.SPN1624,
                this.SPN1624 = spn);
    }

    private int SPN1821;

    public int getSPN1821()
    {
        return SPN1821;
    }

    public void setSPN1821(int spn)
    {
        propertyChangeSupport.firePropertyChange("SPN1821", this.SPN1821,
                this.SPN1821 = spn);
    }

    private int SPN1856;

    public int getSPN1856()
    {
        return SPN1856;
    }

    public void setSPN1856(int spn)
    {
        propertyChangeSupport.firePropertyChange("SPN1856", this.SPN1856,
                this.SPN1856 = spn);
    }

    /**
     * The long readings value26 to value49 are the set that clearExtended resets; like the int
     * readings, each starts at 0.
     */
    private long value26;

    public long getValue26()
    {
        return value26;
    }

    /**
     * Uses the same old-then-assign order as the int setters, so by the time firePropertyChange
     * runs the field already holds the new long value.
     */
    public void setValue26(long value26)
    {
        propertyChangeSupport.firePropertyChange("value26", this.value26,
                this.value26 = value26);
    }

    private long value27;

    public long getValue27()
    {
        return value27;
    }

    public void setValue27(long value27)
    {
        propertyChangeSupport.firePropertyChange("value27", this.value27,
                this.value27 = value27);
    }

    private long value28;

    public long getValue28()
    {
        return value28;
    }

    public void setValue28(long value28)
    {
        propertyChangeSupport.firePropertyChange("value28", this.value28,
                this.value28 = value28);
    }

    private long value29;

    public long getValue29()
    {
        return value29;
    }

    public void setValue29(long value29)
    {
        propertyChangeSupport.firePropertyChange("value29", this.value29,
                this.value29 = value29);
    }

    private long value30;

    public long getValue30()
    {
        return value30;
    }

    public void setValue30(long value30)
    {
        propertyChangeSupport.firePropertyChange("value30", this.value30,
                this.value30 = value30);
    }

    private long value31;

    public long getValue31()
    {
        return value31;
    }

    public void setValue31(long value31)
    {
        propertyChangeSupport.firePropertyChange("value31", this.value31,
                this.value31 = value31);
    }

    private long value32;

    public long getValue32()
    {
        return value32;
    }

    public void setValue32(long value32)
    {
        propertyChangeSupport.firePropertyChange("value32", this.value32,
                this.value32 = value32);
    }

    private long value33;

    public long getValue33()
    {
        return value33;
    }

    public void setValue33(long value33)
    {
        propertyChangeSupport.firePropertyChange("value33", this.value33,
                this.value33 = value33);
    }

    private long value34;

    public long getValue34()
    {
        return value34;
    }

    public void setValue34(long value34)
    {
        propertyChangeSupport.firePropertyChange("value34", this.value34,
                this.value34 = value34);
    }

    private long value35;

    public long getValue35()
    {
        return value35;
    }

    public void setValue35(long value35)
    {
        propertyChangeSupport.firePropertyChange("value35", this.value35,
                this.value35 = value35);
    }

    private long value36;

    public long getValue36()
    {
        return value36;
    }

    public void setValue36(long value36)
    {
        propertyChangeSupport.firePropertyChange("value36", this.value36,
                this.value36 = value36);
    }

    private long value37;

    public long getValue37()
    {
        return value37;
    }

    public void setValue37(long value37)
    {
        propertyChangeSupport.firePropertyChange("value37", this.value37,
                this.value37 = value37);
    }

    private long value38;

    public long getValue38()
    {
        return value38;
    }

    public void setValue38(long value38)
    {
        propertyChangeSupport.firePropertyChange("value38", this.value38,
                this.value38 = value38);
    }

    private long value39;

    public long getValue39()
    {
        return value39;
    }

    public void setValue39(long value39)
    {
        propertyChangeSupport.firePropertyChange("value39", this.value39,
                this.value39 = value39);
    }

    private long value40;

    public long getValue40()
    {
        return value40;
    }

    public void setValue40(long value40)
    {
        propertyChangeSupport.firePropertyChange("value40", this.value40,
                this.value40 = value40);
    }

    private long value41;

    public long getValue41()
    {
        return value41;
    }

    public void setValue41(long value41)
    {
        propertyChangeSupport.firePropertyChange("value41", this.value41,
                this.value41 = value41);
    }

    private long value42;


    public long getValue42()
    {
        return value42;
    }

    public void setValue42(long value42)
    {
        propertyChangeSupport.firePropertyChange("value42", this.value42,
                this.value42 = value42);
    }

    private long value43;

    public long getValue43()
    {
        return value43;
    }

    public void setValue43(long value43)
    {
        propertyChangeSupport.firePropertyChange("value43", this.value43,
                this.value43 = value43);
    }

    private long value44;

    public long getValue44()
    {
        return value44;
    }

    public void setValue44(long value44)
    {
        propertyChangeSupport.firePropertyChange("value44", this.value44,
                this.value44 = value44);
    }

    private long value45;

    public long getValue45()
    {
        return value45;
    }

    public void setValue45(long value45)
    {
        propertyChangeSupport.firePropertyChange("value45", this.value45,
                this.value45 = value45);
    }

    private long value46;

    public long getValue46()
    {
        return value46;
    }

    public void setValue46(long value46)
    {
        propertyChangeSupport.firePropertyChange("value46", this.value46,
                this.value46 = value46);
    }

    private long value47;

    public long getValue47()
    {
        return value47;
    }

    public void setValue47(long value47)
    {
        propertyChangeSupport.firePropertyChange("value47", this.value47,
                this.value47 = value47);
    }

    private long value48;

    public long getValue48()
    {
        return value48;
    }

    public void setValue48(long value48)
    {
        propertyChangeSupport.firePropertyChange("value48", this.value48,
                this.value48 = value48);
    }

    private long value49;

    public long getValue49()
    {
        return value49;
    }

    public void setValue49(long value49)
    {
        propertyChangeSupport.firePropertyChange("value49", this.value49,
                this.value49 = value49);
    }

    /**
     * Starts false, changes only through setCompleted, and is left untouched by clearExtended.
     */
    private boolean completed;

    public boolean isCompleted()
    {
        return completed;
    }

    /**
     * Only a true flag notifies listeners, and it does so on every such call even when completed
     * is already true, so calling setCompleted(true) twice calls each listener twice. Passing
     * false goes straight to the property change call.
     */
    public void setCompleted(boolean flag)
    {
        // Listeners are notified before the flag itself changes
        if (flag)
        {
            fireCanMonitorDataReceived();
        }
        // completed is read as the old value before the assignment, so the first completion
        // reports (false, true).
        propertyChangeSupport.firePropertyChange("completed", completed,
                completed = flag);
    }

    /**
     * Resets all 24 long readings, value26 through value49, through their setters rather than by
     * direct assignment, so each reset is passed to firePropertyChange with its previous value.
     * The SPN readings, the array readings and completed keep their values.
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

    /**
     * Takes the current time once before the loop, so every listener in one round receives the
     * same millisecond value; with three listeners, all three get an identical timestamp even if
     * the calls together take longer than a millisecond.
     */
    private void fireCanMonitorDataReceived()
    {
        final long monitorBirth = System.currentTimeMillis();

        // Iterates the live ArrayList, so a listener that adds or removes a listener inside
        // onCanMonitorDataRead makes the iterator throw ConcurrentModificationException. An
        // exception from any listener also ends the loop, which leaves later listeners uncalled
        // and, in setCompleted, skips the completed property change.
        for (CanMonitorListener listener : listeners)
        {
            listener.onCanMonitorDataRead(monitorBirth);
        }
    }
}
