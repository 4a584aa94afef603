/*
 * Exposes a bound boolean bean property, inProc, that is tied through a Binder to the shared
 * ControlBus property calibrationInProc. createContributionItems sets up the binding and then
 * resets inProc to false. Changes are announced through PropertyChangeSupport, and the add and
 * remove listener methods let observers of inProc register.
 */
package ru.evvalix.configurator.calibration.screens;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import org.eclipse.core.databinding.DataBindingContext;
import org.eclipse.ui.menus.ExtensionContributionFactory;
import org.eclipse.ui.menus.IContributionRoot;
import org.eclipse.ui.services.IServiceLocator;

import ru.evvalix.configurator.sensor.workflow.core.BeanFactory;
import ru.evvalix.configurator.sensor.workflow.core.ControlBus;
import ru.evvalix.configurator.utils.shared.Binder;

public class CalibrationToolBar extends ExtensionContributionFactory
{
	private Binder bind = new Binder(new DataBindingContext());
	/**
	 * The ControlBus is looked up by name from BeanFactory when the instance is built, so this
	 * binding works on the same bus the calibration screens use.
	 */
	private ControlBus control = (ControlBus) BeanFactory.getBean(
		ControlBus.class, "ControlBus");

	private boolean inProc;
	private Object lock = new Object();

	@Override
	public void createContributionItems(IServiceLocator serviceLocator,
			IContributionRoot additions)
	{
		bind.bindProperties(this, "inProc", control, "calibrationInProc");
		setInProc(false);
	}

	public boolean isInProc()
{
		return inProc;
	}

	public void setInProc(boolean inProc)
{
		synchronized (lock)
		{
			// Java evaluates arguments left to right, so the old value is read before the
			// assignment runs. For example, going from true to false fires the event with old true
			// and new false. When the old and new values are equal, PropertyChangeSupport sends no
			// event.
			this.propertyChangeSupport.firePropertyChange("inProc", this.inProc,
				this.inProc = inProc);
		}
	}

	/**
	 * Field initializers run in text order, so this one is ready only after construction.
	 * setInProc must not be called from an earlier initializer.
	 */
	private PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(
		this);

	public void addPropertyChangeListener(PropertyChangeListener l)
	{
		propertyChangeSupport.addPropertyChangeListener(l);
	}

	public void addPropertyChangeListener(String propertyName,
			PropertyChangeListener l)
	{
		propertyChangeSupport.addPropertyChangeListener(propertyName, l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l)
	{
		propertyChangeSupport.removePropertyChangeListener(l);
	}

	public void removePropertyChangeListener(String propertyName,
			PropertyChangeListener l)
	{
		propertyChangeSupport.removePropertyChangeListener(propertyName, l);
	}
}
