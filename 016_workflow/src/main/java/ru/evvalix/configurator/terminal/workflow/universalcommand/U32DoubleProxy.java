/*
 * Scaled-double part that binds its own 'value' property to a named property of another bean
 * through Eclipse data binding, so a change on either side updates the other. Its code and its
 * scale factor are both zero.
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
public class U32DoubleProxy extends U32DoublePart {
	
	private Binding binding;
	
	public U32DoubleProxy(Object bean, String propertyName, DataBindingContext context){
		IObservableValue target = BeanProperties.value(U32DoubleProxy.this.getClass(), "value").observe(U32DoubleProxy.this);
		IObservableValue model = BeanProperties.value(bean.getClass(), propertyName).observe(bean);
		binding = context.bindValue(target, model);
	}

	@Override
	protected int getScaleFactor() {
		return 0;
	}
	
	@Override
	public byte getCode() {
		return 0;
	}

	/**
	 * Освобождает привязку к свойству бина.
	 */
	public void dispose(){
		// Call this when the proxy is no longer needed, so the binding stops listening to both the
		// bean and this part.
		binding.dispose();
	}
}
