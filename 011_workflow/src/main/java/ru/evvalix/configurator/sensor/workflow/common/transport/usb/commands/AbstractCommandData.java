/*
 * Base for parsed command replies: it keeps the error code and a PropertyChangeSupport that
 * publishes changes to that code and to subclass properties. Subclasses fill their fields while
 * reading a reply, and listeners registered through the add methods receive the events.
 */
package ru.evvalix.configurator.sensor.workflow.common.transport.usb.commands;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.IOException;
import java.io.ObjectInput;

import ru.evvalix.configurator.sensor.workflow.common.transport.usb.CommandErrorCode;
import ru.evvalix.configurator.utils.Funcs;
import ru.evvalix.configurator.utils.LogLevel;

public abstract class AbstractCommandData
	implements ICommandData, PropertyChangeListener
{
	/**
	 * Stays null with the no-argument constructor until setError is called, and isOk then reports
	 * false.
	 */
	protected CommandErrorCode errCode;
	protected PropertyChangeSupport propertyChangeSupport;


	public AbstractCommandData(CommandErrorCode err) {
		super();
		this.propertyChangeSupport = new PropertyChangeSupport(this);
		this.errCode = err;
	}
	
	public AbstractCommandData() {
		super();
		this.propertyChangeSupport = new PropertyChangeSupport(this);
	}


	/**
	 * Skips count bytes by reading them into a throwaway array.
	 */
	protected void passBytes(ObjectInput in, int count) throws IOException
	{
		byte[] b = new byte[count];
		in.read(b);
	}


	@Override
    public boolean isOk()
	{
		boolean result = false;

		// Only ERROR_SUCCESS counts as ok; null and every other code give false.
		if (errCode == CommandErrorCode.ERROR_SUCCESS)
		{
			result = true;
		}
		return result;
	}

	@Override
    public CommandErrorCode getError()
	{
		return errCode;
	}

	@Override
    public void setError(CommandErrorCode err)
	{
		CommandErrorCode oldErr = errCode;
		errCode = err;

		// PropertyChangeSupport fires no event when the old and new codes are equal and non-null.
		this.propertyChangeSupport.firePropertyChange("error", oldErr, err);
	}

	public void addPropertyChangeListener(String propertyName,PropertyChangeListener listener) {
		this.propertyChangeSupport.addPropertyChangeListener(propertyName, listener);
	}

	public void addPropertyChangeListener(PropertyChangeListener listener) {
		this.propertyChangeSupport.addPropertyChangeListener(listener);
	}

	public void removePropertyChangeListener(PropertyChangeListener listener) {
		this.propertyChangeSupport.removePropertyChangeListener(listener);
	}

	public void removePropertyChangeListener(String propertyName,PropertyChangeListener listener) {
		this.propertyChangeSupport.removePropertyChangeListener(propertyName, listener);
	}

	@Override
    public void propertyChange(PropertyChangeEvent evt) {
		// Events received here are only logged as a warning.
		Funcs.SystemOut(this, LogLevel.WARNING, "Unhandled propertyChange()");
	}
}
