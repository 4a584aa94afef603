package ru.evvalix.configurator.terminal.shared;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.core.databinding.Binding;
import org.eclipse.core.databinding.DataBindingContext;
import org.eclipse.core.databinding.UpdateValueStrategy;
import org.eclipse.core.databinding.beans.BeanProperties;
import org.eclipse.core.databinding.observable.value.IObservableValue;
import org.eclipse.jface.databinding.swt.SWTObservables;
import org.eclipse.swt.widgets.Label;

/**
 * Класс для работы с databinding-binder'ами.<br/>
 * Биндинги группируются по объекту-владельцу ("активатору") и могут быть
 * уничтожены все разом через {@link #disposeAll(Object)}.
 */
public class DataBinder {	
	
	/**
	 * Структура {@code databinding}-управляющих элементов.
	 */
	private Map<Object, List<Binding>> bindings = new HashMap<Object, List<Binding>>();

	/**
	 * Volatile so the double-checked lazy creation in getContext publishes a fully built context
	 * to other threads.
	 */
	private volatile DataBindingContext bindingContext;
	
	private Binding bind(Object activator, IObservableValue observableValue, 
			IObservableValue myBeanPropertyValue) {
		
		return bind(activator, observableValue, myBeanPropertyValue, null);
	}
	
	private Binding bind(Object activator, IObservableValue observableValue, 
			IObservableValue myBeanPropertyValue, UpdateValueStrategy strategy) {
		// The binding is recorded under its activator so that disposeAll can release everything
		// that owner created.
		List<Binding> ownerBindings = findOrCreateOwnerBindingList(activator);
					
		// A null strategy falls back to the library's default update policy in both directions.
		Binding binding = getContext().bindValue(observableValue, myBeanPropertyValue, strategy, null);
		ownerBindings.add(binding);
		
		return binding;
	}
	
	/**
	 * Получение контекста биндинга (создаётся при первом обращении).
	 * 
	 * @return {@code DataBindingContext}
	 */
	private DataBindingContext getContext() {
		// Double-checked locking: the lock is only taken while the context does not yet exist.
		if (bindingContext == null) {
			synchronized (this) {
				if (bindingContext == null) {
					bindingContext = new DataBindingContext();
				}
			}
		}
		
		return bindingContext;
	}

	/**
	 * Создание {@code databinding}-управляющего элемента, связывающего свойства двух объектов.
	 * 
	 * @param activator имя "активатора"
	 * @param modelObject1 первый модельный объект
	 * @param modelProperty1 свойство объекта <b>modelObject1</b>
	 * @param modelObject2 второй модельный объект
	 * @param modelProperty2 свойство объекта <b>modelObject2</b>
	 * 
	 * @return {@code Binding}&nbsp;-&nbsp;управляющий элемент
	 */
	public Binding bind(Object activator, Object modelObject1, String modelProperty1, Object modelObject2, String modelProperty2) {
		return bind(activator, BeanProperties.value(modelObject1.getClass(), modelProperty1).observe(modelObject1),
				BeanProperties.value(modelObject2.getClass(), modelProperty2).observe(modelObject2));
	}
	
	/**
	 * Создание биндинга двух свойств объектов (без привязки к владельцу).
	 */
	public Binding bindProperties(Object modelObject1, String modelProperty1, Object modelObject2, String modelProperty2) {
		// Not recorded under any activator, so disposeAll never releases it; the caller must
		// dispose it.
		IObservableValue observableValue = BeanProperties.
			value(modelObject1.getClass(), modelProperty1).observe(modelObject1);
		IObservableValue myBeanPropertyValue = BeanProperties.
			value(modelObject2.getClass(), modelProperty2).observe(modelObject2);
		
		return getContext().bindValue(observableValue, myBeanPropertyValue);
	}
	
	/**
	 * Создание {@code databinding}-управляющего элемента для {@code model}-объекта.
	 * 
	 * @param activator имя "активатора"
	 * @param GUIobject GUI-компонент
	 * @param modelObject модельный объект
	 * @param modelProperty свойство модельного объекта <b>modelObject</b>
	 * 
	 * @return {@code Binding}&nbsp;-&nbsp;управляющий элемент
	 */
	public Binding bind(Object activator, Label GUIobject, Object modelObject, String modelProperty) {
		// Only the label's text is observed, so the model property is shown as text.
		IObservableValue observableValue = SWTObservables.observeText(GUIobject);
		IObservableValue myBeanPropertyValue = BeanProperties.
			value(modelObject.getClass(), modelProperty).observe(modelObject);
		
		return bind(activator, observableValue, myBeanPropertyValue, null);
	}
	
	/**
	 * Удаление {@code databinding}-управляющий элемент.
	 * 
	 * @param activator активатор
	 * @param binding удаляемый {@code databinding}-управляющий элемент
	 */
	public void dispose(Object activator, Binding binding) {
		// An unknown activator gets an empty list registered here as a side effect, and the
		// binding is still disposed.
		List<Binding> ownerBindings = findOrCreateOwnerBindingList(activator);
		ownerBindings.remove(binding);
		binding.dispose();			
    }
	
	/**
	 * Уничтожение {@code databinding}-управляющих элементов, относящихся к объекту--владельцу {@code activator}.
	 * 
	 * @param activator объект-владелец
	 */
	public void disposeAll(Object activator) {
		List<Binding> ownerBindings = findOrCreateOwnerBindingList(activator);
		// Disposes every binding first, then clears the list; the activator's key remains in the
		// map.
		for (Binding binding : ownerBindings) {
			binding.dispose();
		}
		
		ownerBindings.clear();
	}	
	
	/**
	 * Never returns null; the first call for an activator creates and stores an empty list.
	 */
	private List<Binding> findOrCreateOwnerBindingList(Object activator) {
		List<Binding> ownerBindings = null;
    	if (bindings.containsKey(activator)) {
    		ownerBindings = bindings.get(activator);
    	} else {
    		ownerBindings = new ArrayList<Binding>();
    		bindings.put(activator, ownerBindings);
    	}
    	return ownerBindings;
	}

}
