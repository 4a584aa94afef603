/*
 * Base class that gives subclasses bound-property events through a PropertyChangeSupport whose
 * source is the subclass instance. Listeners can be added and removed globally or for one property
 * name. Subclasses fire changes through a guarded helper. A ChangeLog instance is also exposed to
 * subclasses.
 */
package ru.evvalix.configurator.utils.shared;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

public abstract class AbstractPropertyChangeSupport {

	protected ChangeLog chgLog = ChangeLogBean.getBean(ChangeLog.class, "ChangeLog");

	private PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener listener) {
		propertyChangeSupport.addPropertyChangeListener(listener);
	}
	
	public void addPropertyChangeListener(String name, PropertyChangeListener listener) {
		propertyChangeSupport.addPropertyChangeListener(name, listener);
	}

	public void removePropertyChangeListener(PropertyChangeListener listener) {
		propertyChangeSupport.removePropertyChangeListener(listener);
	}
	
	public void removePropertyChangeListener(String name, PropertyChangeListener listener) {
		propertyChangeSupport.removePropertyChangeListener(name, listener);
	}

	/**
	 * Fires nothing if any argument is null. For example, ("x", null, 5) notifies no one.
	 * PropertyChangeSupport also skips equal non-null old and new values. Exceptions thrown by
	 * listeners are silently dropped.
	 */
	protected void firePropertyChange(String propertyName, Object oldValue, Object newValue) {
		try {
			if (propertyChangeSupport != null
					&& propertyName != null
					&& oldValue != null
					&& newValue != null) {
				propertyChangeSupport.firePropertyChange(propertyName, oldValue, newValue);
			}
		} catch (Exception e) {
		}
	}
	
}
