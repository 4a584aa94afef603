/*
 * JFace ApplicationWindow base that adds bound-property events. A PropertyChangeSupport with the
 * window as source stores global and per-name listeners. Subclasses publish changes through the
 * guarded firePropertyChange helper. The constructor only forwards the parent shell, which may be
 * null for a top-level window.
 */
package ru.evvalix.configurator.utils.shared;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import org.eclipse.jface.window.ApplicationWindow;
import org.eclipse.swt.widgets.Shell;

/**
 * Абстрактный класс для главного окна и событий
 * 
 */
public abstract class AbstractPropertyChangeSupportWindow extends ApplicationWindow {

	/*
	 * (non-Javadoc)
	 *
	 * @see org.eclipse.jface.window.ApplicationWindow#ApplicationWindow(Shell
	 * parentShell)
	 */
	public AbstractPropertyChangeSupportWindow(final Shell parentShell) {
		super(parentShell);
	}

	/**
	 * Set only after the ApplicationWindow constructor finishes, so it is null if anything during
	 * super(parentShell) reaches firePropertyChange, which the null check allows for.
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
	 * Skips firing when any argument is null, and PropertyChangeSupport itself skips equal
	 * non-null values. For example, ("title", "a", "a") notifies no one. Any exception from a
	 * listener is caught and ignored.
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
