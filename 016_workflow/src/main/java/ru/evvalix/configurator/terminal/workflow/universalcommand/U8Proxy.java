/*
 * Unsigned-byte part whose 'value' property stays in two-way sync with a named property of another
 * bean through Eclipse data binding. Its code is zero.
 */
package ru.evvalix.configurator.terminal.workflow.universalcommand;

import org.eclipse.core.databinding.Binding;
import org.eclipse.core.databinding.DataBindingContext;
import org.eclipse.core.databinding.beans.BeanProperties;
import org.eclipse.core.databinding.observable.value.IObservableValue;

/**
 * Прокси для вилакомплайта.
 * 
 */
public class U8Proxy extends U8Part {
	
	private Binding binding;
	
	public U8Proxy(Object bean, String propertyName, DataBindingContext context){
		IObservableValue target = BeanProperties.value(U8Proxy.this.getClass(), "value").observe(U8Proxy.this);
		IObservableValue model = BeanProperties.value(bean.getClass(), propertyName).observe(bean);
		binding = context.bindValue(target, model);
	}

	@Override
	public byte getCode() {
		return 0;
	}

	/**
	 * Освобождает привязку к свойству бина.
	 */
	public void dispose(){
		// Releases the binding so that neither side updates the other any more.
		binding.dispose();
	}

}
