/*
 * Command 0x19 sends two 16-bit inputs, distance then rpm, and reads back calibration results.
 * readExternal skips one status byte and then reads five unsigned 32-bit values in a fixed order.
 * Two of them are scaled into coefficients, and three are stored as counts or a time. Every value
 * goes through a setter, so property listeners see each update, and success is recorded whatever
 * the status byte held.
 */
package ru.evvalix.configurator.terminal.workflow.data;

import java.beans.PropertyChangeSupport;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import ru.evvalix.configurator.terminal.core.CommandErrorCode;
import ru.evvalix.configurator.terminal.core.IStandartCommandData;
import ru.evvalix.configurator.terminal.core.data.AbstractCommandData;
import ru.evvalix.configurator.terminal.shared.DataUtils;

public class DataStopCalibration
    extends AbstractCommandData
    implements IStandartCommandData
{

    private static final int MAX_TIMEOUT = 1000;
    private static final byte COMMAND_CODE = 0x19;
   
    /**
     * Converts the raw fixed-point coefficients: a raw 123456 becomes 1.23456.
     */
    private static final double SCALE_FACTOR = 100000.0;
    
    /**
     * Inputs for the request; they are only written, never filled from the reply.
     */
    private int distance;
    private int rpm;
    
    @Override
    public void readExternal(ObjectInput in) throws IOException,
            ClassNotFoundException
    {
      // The status byte is consumed without a check, so the five fields below are read whatever it
      // held.
      in.read();
      // The reply order is fixed at rpmCoeff, speedCoeff, rpmImpCount, speedImpCount,
      // calibrationTime, four bytes each; reordering these calls would assign values to the wrong
      // fields.
      setRpmCoeff(DataUtils.readU32(in) / SCALE_FACTOR);
      setSpeedCoeff(DataUtils.readU32(in) / SCALE_FACTOR);
      setRpmImpCount(DataUtils.readU32(in) );
      setSpeedImpCount(DataUtils.readU32(in) );
      setCalibrationTime(DataUtils.readU32(in));
      setError(CommandErrorCode.ERROR_SUCCESS);

    }

    @Override
    public void writeExternal(ObjectOutput out) throws IOException
    {
        // Writes distance then rpm as two 16-bit fields through DataUtils, and this order defines
        // the request layout.
        DataUtils.writeU16(out, distance);
        DataUtils.writeU16(out, rpm);
    }

    @Override
    public byte getCommandCode()
    {
        return COMMAND_CODE;
    }

    @Override
    public long getMaxTimeout()
    {
        return MAX_TIMEOUT;
    }

    public int getDistance()
    {
        return distance;
    }

    public void setDistance(int distance)
    {
        int old = this.distance;
        this.distance = distance;
        propertyChangeSupport.firePropertyChange("distance", old, distance);
    }

    public int getRpm()
    {
        return rpm;
    }

    public void setRpm(int rpm)
    {
        int old = this.rpm;
        this.rpm = rpm;
        propertyChangeSupport.firePropertyChange("rpm", old, rpm);
    }

    public double getRpmCoeff()
    {
        return rpmCoeff;
    }

    public void setRpmCoeff(double rpmCoeff)
    {
        // Boxing the old value selects the Object overload of firePropertyChange, since
        // PropertyChangeSupport has no double or long variant; equal values still suppress the
        // event.
        Double old = this.rpmCoeff;
        this.rpmCoeff = rpmCoeff;
        propertyChangeSupport.firePropertyChange("rpmCoeff", old,
                rpmCoeff);
    }

    public double getSpeedCoeff()
    {
        return speedCoeff;
    }

    public void setSpeedCoeff(double speedCoeff)
    {
        Double old = this.speedCoeff;
        this.speedCoeff = speedCoeff;
        propertyChangeSupport.firePropertyChange("speedCoeff", old,
                speedCoeff);
    }

    public long getRpmImpCount()
    {
        return rpmImpCount;
    }

    public void setRpmImpCount(long rpmImpCount)
    {
        Long old = this.rpmImpCount;
        this.rpmImpCount = rpmImpCount;
        propertyChangeSupport.firePropertyChange("rpmImpCount", old,
                rpmImpCount);
    }

    public long getSpeedImpCount()
    {
        return speedImpCount;
    }

    public void setSpeedImpCount(long speedImpCount)
    {
        Long old = this.speedImpCount;
        this.speedImpCount = speedImpCount;
        propertyChangeSupport.firePropertyChange("speedImpCount", old,
                speedImpCount);
    }

    public long getCalibrationTime()
    {
        return calibrationTime;
    }

    public void setCalibrationTime(long calibrationTime)
    {
        Long old = this.calibrationTime;
        this.calibrationTime = calibrationTime;
        propertyChangeSupport.firePropertyChange("calibrationTime", old,
                calibrationTime);
    }

    /**
     * Results of the last reply; they are declared after the methods but start at 0 like the
     * fields above.
     */
    private double rpmCoeff;
    private double speedCoeff;
    private long rpmImpCount;
    private long speedImpCount;
    private long calibrationTime;
    
	@Override
	public String toString() {
		// Only the five reply values appear; distance and rpm are not printed.
		StringBuilder builder = new StringBuilder();
		builder.append("DataStopCalibration:  ");
		builder.append("speedCoeff == ").append(speedCoeff).append(" ");
		builder.append("rpmCoeff == ").append(rpmCoeff).append(" ");
		builder.append("speedImpCount == ").append(speedImpCount).append(" ");
		builder.append("rpmImpCount == ").append(rpmImpCount).append(" ");
		builder.append("calibrationTime == ").append(calibrationTime);
		return builder.toString();
	}
	
	
    
}
