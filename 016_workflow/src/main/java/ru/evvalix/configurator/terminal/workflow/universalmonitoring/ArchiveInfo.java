/*
 * Holds the archive figures of a part with code 0x08: size, used amount, record capacity and
 * records used. It also holds per-server connection status, unsent record counts and
 * last-connection times. readExternal skips one byte and fills only the first four figures, in a
 * fixed order, through their setters, so each assignment fires a property change. The
 * server-related fields change only through their own setters and otherwise keep their defaults,
 * null or 0. toString reports only the four archive figures.
 */
package ru.evvalix.configurator.terminal.workflow.universalmonitoring;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import ru.evvalix.configurator.terminal.workflow.universalcommand.AbstractUniversalPart;

/**
 * Информация об архиве
 * 
 */
public class ArchiveInfo extends AbstractUniversalPart {
    /**
     * Part identifier returned by getCode; among the parts in this package only this class uses
     * 0x08.
     */
    private static final byte CODE = 0x08;
    private long size;
    private long used;
    private long recordsCount;
    private long recordsUsed;
    /**
     * Null until setCs1CommStatus is called, because readExternal never assigns it; readers of
     * this property must handle null.
     */
    private ComServerConnectionStatus cs1CommStatus;
    private ComServerConnectionStatus cs2CommStatus;
    /**
     * Stays 0 unless set explicitly; it is not taken from the decoded payload.
     */
    private int cs1NotSentRecsAmount;
    private int cs2NotSentRecsAmount;
    /**
     * Set only through its setter and stored as given, with no conversion in this class.
     */
    private long timeLastConCS1;
    private long timeLastConCS2;


    @Override
    public byte getCode() {
        return CODE;
    }

    @Override
    public void writeExternal(ObjectOutput out) throws IOException {
        throw new IOException("Not implemented yet!");
    }

    @Override
    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
        // The leading byte must still be consumed so that the next read starts at the first 32-bit
        // field.
        readUByte(in); //номер части | 0x1000 0000
        // The order is fixed by the payload: size, used, recordsCount, recordsUsed. Swapping two
        // calls would silently put values in the wrong fields, since all four are read the same
        // way.
        setSize(readU32(in));
        setUsed(readU32(in));
        setRecordsCount(readU32(in));
        setRecordsUsed(readU32(in));
    }

    /**
     * @return the size
     */
    public long getSize() {
        return size;
    }

    /**
     * @param size the size to set
     */
    public void setSize(long size) {
        // The old value is boxed into a Long before the field is overwritten, so the event carries
        // both the previous and the new figure.
        Long oldSize = this.size;
        this.size = size;
        propertyChangeSupport.firePropertyChange("size", oldSize, Long.valueOf(size));
    }

    /**
     * @return the used
     */
    public long getUsed() {
        return used;
    }

    /**
     * @param used the used to set
     */
    public void setUsed(long used) {
        Long oldUsed = this.used;
        this.used = used;
        propertyChangeSupport.firePropertyChange("used", oldUsed, Long.valueOf(used));
    }

    /**
     * @return the recordsCount
     */
    public long getRecordsCount() {
        return recordsCount;
    }

    /**
     * @param recordsCount the recordsCount to set
     */
    public void setRecordsCount(long recordsCount) {
        Long oldRecordsCount = this.recordsCount;
        this.recordsCount = recordsCount;
        propertyChangeSupport.firePropertyChange("recordsCount", oldRecordsCount, Long.valueOf(recordsCount));
    }

    /**
     * @return the recordsUsed
     */
    public long getRecordsUsed() {
        return recordsUsed;
    }

    /**
     * @param recordsUsed the recordsUsed to set
     */
    public void setRecordsUsed(long recordsUsed) {
        Long oldRecordsUsed = this.recordsUsed;
        this.recordsUsed = recordsUsed;
        propertyChangeSupport.firePropertyChange("recordsUsed", oldRecordsUsed, Long.valueOf(recordsUsed));
    }

    @Override
    public String toString() {
        // Only the four decoded figures are printed, for example "ArchiveInfo: size == 1024 used
        // == 16 recordsCount == 100 recordsUsed == 4".
        StringBuilder builder = new StringBuilder("ArchiveInfo:");
        builder.append(" size == ");
        builder.append(size);
        builder.append(" used == ");
        builder.append(used);
        builder.append(" recordsCount == ");
        builder.append(recordsCount);
        builder.append(" recordsUsed == ");
        builder.append(recordsUsed);
        return builder.toString();
    }

    /**
     * @return the cs1CommStatus
     */
    public ComServerConnectionStatus getCs1CommStatus() {
        return cs1CommStatus;
    }

    /**
     * @param cs1CommStatus the cs1CommStatus to set
     */
    public void setCs1CommStatus(ComServerConnectionStatus cs1CommStatus) {
        // Object-typed property passed to firePropertyChange as is; either the old or the new
        // status may be null.
        ComServerConnectionStatus oldCs1CommStatus = this.cs1CommStatus;
        this.cs1CommStatus = cs1CommStatus;
        propertyChangeSupport.firePropertyChange("cs1CommStatus", oldCs1CommStatus, cs1CommStatus);
    }

    /**
     * @return the cs2CommStatus
     */
    public ComServerConnectionStatus getCs2CommStatus() {
        return cs2CommStatus;
    }

    /**
     * @param cs2CommStatus the cs2CommStatus to set
     */
    public void setCs2CommStatus(ComServerConnectionStatus cs2CommStatus) {
        ComServerConnectionStatus oldCs2CommStatus = this.cs2CommStatus;
        this.cs2CommStatus = cs2CommStatus;
        propertyChangeSupport.firePropertyChange("cs2CommStatus", oldCs2CommStatus, cs2CommStatus);
    }

    /**
     * @return the cs1NotSentRecsAmount
     */
    public int getCs1NotSentRecsAmount() {
        return cs1NotSentRecsAmount;
    }


    /**
     * @param cs1NotSentRecsAmount the cs1NotSentRecsAmount to set
     */
    public void setCs1NotSentRecsAmount(int cs1NotSentRecsAmount) {
        int oldCs1NotSentRecsAmount = this.cs1NotSentRecsAmount;
        this.cs1NotSentRecsAmount = cs1NotSentRecsAmount;
        propertyChangeSupport.firePropertyChange("cs1NotSentRecsAmount", oldCs1NotSentRecsAmount, cs1NotSentRecsAmount);
    }


    /**
     * @return the cs2NotSentRecsAmount
     */
    public int getCs2NotSentRecsAmount() {
        return cs2NotSentRecsAmount;
    }


    /**
     * @param cs2NotSentRecsAmount the cs2NotSentRecsAmount to set
     */
    public void setCs2NotSentRecsAmount(int cs2NotSentRecsAmount) {
        int oldCs2NotSentRecsAmount = this.cs2NotSentRecsAmount;
        this.cs2NotSentRecsAmount = cs2NotSentRecsAmount;
        propertyChangeSupport.firePropertyChange("cs2NotSentRecsAmount", oldCs2NotSentRecsAmount, cs2NotSentRecsAmount);
    }


    /**
     * @return the timeLastConCS2
     */
    public long getTimeLastConCS2() {
        return timeLastConCS2;
    }


    /**
     * @param timeLastConCS2 the timeLastConCS2 to set
     */
    public void setTimeLastConCS2(long timeLastConCS2) {
        // Same pattern as the archive figures: the old long is captured as a Long first, so
        // listeners get the previous time.
        Long oldTimeLastConCS2 = this.timeLastConCS2;
        this.timeLastConCS2 = timeLastConCS2;
        propertyChangeSupport.firePropertyChange("timeLastConCS2", oldTimeLastConCS2, Long.valueOf(timeLastConCS2));
    }


    /**
     * @return the timeLastConCS1
     */
    public long getTimeLastConCS1() {
        return timeLastConCS1;
    }


    /**
     * @param timeLastConCS1 the timeLastConCS1 to set
     */
    public void setTimeLastConCS1(long timeLastConCS1) {
        Long oldTimeLastConCS1 = this.timeLastConCS1;
        this.timeLastConCS1 = timeLastConCS1;
        propertyChangeSupport.firePropertyChange("timeLastConCS1", oldTimeLastConCS1, Long.valueOf(timeLastConCS1));
    }


}
