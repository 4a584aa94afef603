/*
 * Hands out one shared instance per class for a fixed set of string ids, such as "ComPort" for
 * SerialPortWrapper. Each instance is created lazily through its public no-argument constructor
 * and cached in a static map. An unknown id, or a failed construction, yields null.
 */
package ru.evvalix.configurator.terminal.shared;

import java.util.HashMap;
import java.util.Map;

import ru.evvalix.comm.SerialPortWrapper;
import ru.evvalix.configurator.terminal.core.Core;
import ru.evvalix.configurator.terminal.core.CoreConfig;
import ru.evvalix.configurator.terminal.core.FirmwareRegistry;
import ru.evvalix.configurator.terminal.core.TransportJobSerial;
import ru.evvalix.configurator.terminal.core.TransportJobUsb;

public class BeanFactory {

	/**
	 * Keyed by concrete class, not by id. Once an instance is stored, every later request for that
	 * class returns the same object.
	 */
	private static Map<Class<?> , Object> beans = new HashMap<Class<?>, Object>(); 
	
	@SuppressWarnings("unchecked")
	public static <T> T getBean(Class<T> clazz, String beanId) {
		return (T) getRealBean(clazz, beanId);
	}
	
	@SuppressWarnings("unchecked")
	private static <T> T getRealBean(Class<T> clazz, String beanId) {
		// Ids must match exactly, case included. A null beanId throws NullPointerException here.
		// clazz.cast throws ClassCastException when the requested type cannot hold the bean, e.g.
		// getBean(String.class, "Core").
		if (beanId.equals("SignalCatcher")) {
			return clazz.cast(findOrCreateBean(SignalCatcher.class));
		} else if (beanId.equals("CoreConfig")) {
			return clazz.cast(findOrCreateBean(CoreConfig.class));
		} else if (beanId.equals("FAS_SERIAL_TRANSPORT")) {
			return clazz.cast(findOrCreateBean(TransportJobSerial.class));
		} else if (beanId.equals("FAS_USB_TRANSPORT")) {
			return clazz.cast(findOrCreateBean(TransportJobUsb.class));
		} else if (beanId.equals("Core")) {
			return clazz.cast(findOrCreateBean(Core.class));
		} else if (beanId.equals("FirmwareRegistry")) {
			return clazz.cast(findOrCreateBean(FirmwareRegistry.class));
		} else if (beanId.equals("DataBinder")) {
			return clazz.cast(findOrCreateBean(DataBinder.class));
		} else if (beanId.equals("ComPort")) {
			return clazz.cast(findOrCreateBean(SerialPortWrapper.class));
		} else {
			return null;
		}			
	}
	
	@SuppressWarnings("unchecked")
	private static <T> T findOrCreateBean(Class<T> clazz) {
		if (beans.containsKey(clazz)) {
			return (T) clazz.cast(beans.get(clazz));
		} else {
			try {
				// Any constructor failure is only printed. Because nothing is cached in that case,
				// the next request tries to construct the bean again.
				Object bean = clazz.getConstructor().newInstance();
				beans.put(clazz, bean);
				return (T) bean;
			} catch (Exception e) {
				e.printStackTrace();
				return null;			
			}
		}
	}

}
