/*
 * Hands out one shared instance per key: getBean maps a fixed string to a class, and
 * findOrCreateBean builds that class through its public no-argument constructor on first request
 * and caches it in a static map keyed by class. An unknown key or a failed construction yields
 * null, and a failed build caches nothing, so the next request tries again. bindProperty
 * separately links a view property to a model property inside the SWT realm.
 */
package ru.evvalix.configurator.sensor.workflow.core;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.databinding.DataBindingContext;
import org.eclipse.core.databinding.beans.BeanProperties;
import org.eclipse.core.databinding.observable.Realm;
import org.eclipse.core.databinding.observable.value.IObservableValue;
import org.eclipse.jface.databinding.swt.SWTObservables;
import org.eclipse.swt.widgets.Display;

import ru.evvalix.comm.SerialPortWrapper;
import ru.evvalix.configurator.sensor.workflow.calibration.CalibrationEngine;
import ru.evvalix.configurator.sensor.workflow.calibration.model.CalibrationBean;
import ru.evvalix.configurator.sensor.workflow.common.AttachedDevicesBean;
import ru.evvalix.configurator.sensor.workflow.sensor.SensorEngine;
import ru.evvalix.configurator.utils.Funcs;

public class BeanFactory {

	private static Map<Class<?>, Object> beans = new HashMap<Class<?>, Object>();
			
	public static <T> T getBean(Class<T> clz, String string) {
		return getRealBean(clz, string);
	}

	private static <T> T getRealBean(Class<T> clz, String string) {
		// Key matching is case-sensitive and a null key throws NullPointerException; clz.cast
		// throws ClassCastException when the mapped object is not an instance of clz, e.g.
		// getBean(SensorEngine.class, "ComPort").
		if (string.equals("Engine")) 
			return clz.cast(findOrCreateBean(SensorEngine.class));
		if (string.equals("CalibrationEngine")) 
			return clz.cast(findOrCreateBean(CalibrationEngine.class));
		if (string.equals("ComPort")) 
			return clz.cast(findOrCreateBean(SerialPortWrapper.class));
		if (string.equals("ControlBus")) 
			return clz.cast(findOrCreateBean(ControlBus.class));
		if (string.equals("DataBean")) 
			return clz.cast(findOrCreateBean(CalibrationBean.class));
		if (string.equals("AttachedDevicesBean"))
			return clz.cast(findOrCreateBean(AttachedDevicesBean.class));
		return null;
	}
	
	private static <T> T findOrCreateBean(Class<T> clz) {
		if (beans.containsKey(clz))
			return clz.cast(beans.get(clz));
		try {
			Constructor<T> ctt = clz.getConstructor();
			T t = ctt.newInstance();
			beans.put(clz, t);
			return t;
		} catch (Exception e) {
			Funcs.printFullStack(e);
		} 
		return null;
	}
	
	public static void bindProperty(final Object view, final String propertyView, final Object model, final String propertyMdl) {
		
		// Realm.exec runs the binding at once on the UI thread and otherwise queues it
		// asynchronously, so the binding may not exist yet when this method returns.
		Realm realm = SWTObservables.getRealm(Display.getDefault());
		
		realm.exec(new Runnable() {
			
			@SuppressWarnings("unchecked")
			public void run() {
				try {
					IObservableValue u = BeanProperties.value(view.getClass(), propertyView).observe(view);
					IObservableValue t = BeanProperties.value(model.getClass(), propertyMdl).observe(model);
					DataBindingContext dbc = new DataBindingContext();
					dbc.bindValue(u, t);
				} catch (Exception e) {
					e.printStackTrace();
				}
				
			}
			
		});
		
	}
	
}
