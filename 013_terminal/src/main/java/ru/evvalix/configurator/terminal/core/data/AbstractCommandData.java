/*
 * Holds the state shared by every device command result: an error code and a PropertyChangeSupport
 * that subclasses use to notify listeners whenever a setter changes a field. isOk compares the
 * stored code with ERROR_SUCCESS. setError fires an "error" event carrying the old and new codes.
 */
package ru.evvalix.configurator.terminal.core.data;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import ru.evvalix.configurator.terminal.core.CommandErrorCode;
import ru.evvalix.configurator.terminal.core.ICommandData;
import ru.evvalix.configurator.utils.Funcs;
import ru.evvalix.configurator.utils.LogLevel;

public abstract class AbstractCommandData implements ICommandData, PropertyChangeListener {
	/**
	 * Stays null when the no-argument constructor is used until setError runs, so isOk returns
	 * false for a fresh result.
	 */
	protected CommandErrorCode errCode;
	protected PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(
			this);

	public AbstractCommandData() {
	}

	public AbstractCommandData(CommandErrorCode _errCode) {
		this.errCode = _errCode;
	}

	@Override
	public boolean isOk() {
		if (this.errCode == CommandErrorCode.ERROR_SUCCESS) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public CommandErrorCode getError() {
		return this.errCode;
	}

	@Override
	public void setError(CommandErrorCode _errCode) {
		CommandErrorCode oldValue = this.errCode;
		this.errCode = _errCode;
		// PropertyChangeSupport sends nothing when old and new values are equal and non-null, so
		// setting the same code twice notifies only once.
		this.propertyChangeSupport.firePropertyChange("error", oldValue,
				this.errCode);
	}

	public void addPropertyChangeListener(String propertyName,
			PropertyChangeListener listener) {
		this.propertyChangeSupport.addPropertyChangeListener(propertyName,
				listener);
	}

	public void addPropertyChangeListener(PropertyChangeListener listener) {
		this.propertyChangeSupport.addPropertyChangeListener(listener);
	}

	public void removePropertyChangeListener(PropertyChangeListener listener) {
		this.propertyChangeSupport.removePropertyChangeListener(listener);
	}

	public void removePropertyChangeListener(String propertyName,
			PropertyChangeListener listener) {
		this.propertyChangeSupport.removePropertyChangeListener(propertyName,
				listener);
	}

	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		// The class is registered as a listener type but only logs a warning for every event it
		// receives.
		Funcs.SystemOut(this, LogLevel.WARNING, "Unhandled propertyChange()");
	}
}
