package ru.evvalix.configurator.terminal.shared;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Copies bean properties from one object to another of exactly the same class by calling matching
 * get/set pairs through reflection.
 */
public class SimpleBeanCloner {

	/**
	 * Copies are shallow: the getter result is passed to the setter as the same reference. Any
	 * invocation exception propagates mid-loop and leaves the target partly copied. A null source
	 * or target throws NullPointerException.
	 */
	@SuppressWarnings("rawtypes")
	public void clone(Object source, Object target) throws Exception {
		// Exact class equality is required, so a subclass instance does not qualify, even in
		// either direction.
		if (!target.getClass().equals(source.getClass()))
			throw new Exception("Classes of source and target are not equals!");
		Class targetClass = source.getClass();
		// getMethods returns public methods, including inherited ones, so properties from
		// superclasses are copied and non-public get/set pairs are skipped.
		Method[] methods = targetClass.getMethods();

		Map<Method, Method> getAndSet = findPairs(Arrays.asList(methods));
		// Iterates a HashMap, so the order of setter calls is unspecified. Setters that depend on
		// each other may run in any order.
		for (Method get : getAndSet.keySet()) {
			Method set = getAndSet.get(get);
			Object value = get.invoke(source);
			set.invoke(target, value);
		}
	}

	/**
	 * Builds a map from each getter to the first matching setter. Getters with no setter are
	 * dropped.
	 */
	private Map<Method, Method> findPairs(List<Method> methodsList) {
		Map<Method, Method> getAndSet = new HashMap<Method, Method>();
		for (Method get : methodsList) {
			if (isGetter(get)) {
				Method set = findSetterForGetter(get, methodsList);
				if (set != null)
					getAndSet.put(get, set);
			}
		}
		return getAndSet;
	}
	
	/**
	 * Returns the first match in list order. getMethods does not guarantee that order, so
	 * among overloaded setters the chosen one is unspecified.
	 */
	private Method findSetterForGetter(final Method get, final List<Method> methodsList) {
		for (Method set : methodsList) {
			if (isSetter(set) && isPair(get, set))
				return set;
		}
		return null;
	}
	
	/**
	 * Names match after removing the prefix. For example, getSpeedCoef becomes SpeedCoef, and
	 * setSpeedCoef becomes SpeedCoef. setSpeedCoefIfNull becomes SpeedCoefIfNull and is not
	 * matched.
	 */
	private boolean isPair(Method get, Method set) {
		String getterName = get.getName().replaceFirst("get", "");
		String setteName = set.getName().replaceFirst("set", "");
		if (!getterName.equals(setteName))
			return false;
		// Types must be exactly equal. An int getter and an Integer setter do not pair, and
		// neither does a subtype.
		if (!get.getReturnType().equals(set.getParameterTypes()[0]))
			return false;
		return true;
	}

	/**
	 * Only "get" prefixes count, so boolean "is" getters are never copied. Static methods with no
	 * parameters also qualify.
	 */
	private boolean isGetter(Method method) {
		if (method.getName().startsWith("get")
				&& (method.getParameterTypes().length == 0))
			return true;
		return false;
	}

	/**
	 * Any method named set... with one parameter qualifies, whatever its return type.
	 */
	private boolean isSetter(Method method) {
		if (method.getName().startsWith("set")
				&& (method.getParameterTypes().length == 1))
			return true;
		return false;
	}
}
