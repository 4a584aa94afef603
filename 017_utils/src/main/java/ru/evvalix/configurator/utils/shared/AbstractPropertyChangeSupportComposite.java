/*
 * SWT Composite base that adds bound-property events. A PropertyChangeSupport with the widget as
 * source keeps global and per-name listeners. Subclasses call the guarded firePropertyChange
 * helper to notify them. The constructor only passes the parent and style bits to Composite.
 */
package ru.evvalix.configurator.utils.shared;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import org.eclipse.swt.widgets.Composite;

/**
 * Абстрактный класс для Composite и событий
 * 
 */
public abstract class AbstractPropertyChangeSupportComposite extends Composite {

	/*
	 * (non-Javadoc)
	 *
	 * @see org.eclipse.swt.widgets.Composite#Composite(Composite parent, int
	 * style)
	 */
	public AbstractPropertyChangeSupportComposite(final Composite parent, final int style) {
		super(parent, style);
	}

	/**
	 * Field initializers run after super(parent, style) returns, so this is still null while the
	 * Composite constructor runs. The null check in firePropertyChange covers calls made during
	 * that time.
	 */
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
	 * Notifies only when the name, old value and new value are all non-null, so a change from
	 * null, such as ("text", null, "a"), is not reported. Listener exceptions are swallowed.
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
