/*
 * Maps a few fixed bean names to shared instances that are created lazily and cached by class, and
 * binds a view property to a model property. getBean passes the name to getRealBean, which picks
 * one concrete class. findOrCreateBean returns the cached object for that class, or builds one
 * with its public no-argument constructor and stores it. Every later request for the same name
 * therefore gets the same object from the static map.
 */
package ru.evvalix.configurator.lld.workflow.core;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.databinding.DataBindingContext;
import org.eclipse.core.databinding.beans.BeanProperties;
import org.eclipse.core.databinding.observable.value.IObservableValue;
import org.eclipse.jface.databinding.swt.SWTObservables;
import org.eclipse.swt.widgets.Display;

import ru.evvalix.comm.SerialPortWrapper;
import ru.evvalix.configurator.sensor.workflow.calibration.model.CalibrationBean;
import ru.evvalix.configurator.sensor.workflow.common.AttachedDevicesBean;
import ru.evvalix.configurator.utils.Funcs;

public class BeanFactory {
	/**
	 * Keyed by concrete class, not by name; entries are added on first creation and never removed.
	 */
	private static Map<Class<?>, Object> beans = new HashMap<Class<?>, Object>();

	public static <T> T getBean(Class<T> TYPE, String beanName) {
		return getRealBean(TYPE, beanName);
	}

	private static <T> T getRealBean(Class<T> TYPE, String beanName) {
		// An unknown name returns null; a TYPE that does not fit the chosen class, e.g.
		// getBean(String.class, "Engine"), makes TYPE.cast throw ClassCastException.
		if (beanName.equals("Engine")) {
			return (TYPE.cast(findOrCreateBean(LldEngine.class)));
		} else if (beanName.equals("ComPort")) {
			return TYPE.cast(findOrCreateBean(SerialPortWrapper.class));
		} else if (beanName.equals("DataBean")) {
			return TYPE.cast(findOrCreateBean(CalibrationBean.class));
		} else if (beanName.equals("AttachedDevicesBean")) {
			return TYPE.cast(findOrCreateBean(AttachedDevicesBean.class));
		}
		return null;
	}

	private static <T> T findOrCreateBean(Class<T> TYPE) {
		if (beans.containsKey(TYPE)) {
			return TYPE.cast(beans.get(TYPE));
		} else {
			try {
				// If construction fails, the stack is printed, null is returned and nothing is
				// cached, so the next call tries again.
				T bean = TYPE.getConstructor().newInstance();
				beans.put(TYPE, bean);
				return bean;
			} catch (Exception ex) {
				Funcs.printFullStack(ex);
				return null;
			}
		}
	}

	public static void bindProperty(final Object view, final String propertyView, final Object model,
			final String propertyMdl) {
		// The binding runs inside the default display's realm; each call makes a new
		// DataBindingContext whose bindValue links the view value (target) to the model value with
		// the default two-way update strategies.
		SWTObservables.getRealm(Display.getDefault()).exec(new Runnable() {
			@Override
			public void run() {
				try {
					IObservableValue lblObserved = BeanProperties.value(view.getClass(), propertyView).observe(view);
					IObservableValue mdlObserved = BeanProperties.value(model.getClass(), propertyMdl).observe(model);
					DataBindingContext dbc = new DataBindingContext();
					dbc.bindValue(lblObserved, mdlObserved);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		});

	}

}
