/*
 * Hands out shared model beans by name and can bind a view property to a model property. A static
 * map keeps one instance per class, created lazily through its public no-argument constructor, so
 * repeated lookups return the same object. Only the name "StatusProperties" is recognized; any
 * other name yields null. bindProperty builds its binding inside the realm of the default SWT
 * display.
 */
package ru.evvalix.configurator.statusline;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.databinding.DataBindingContext;
import org.eclipse.core.databinding.beans.BeanProperties;
import org.eclipse.core.databinding.observable.Realm;
import org.eclipse.core.databinding.observable.value.IObservableValue;
import org.eclipse.jface.databinding.swt.SWTObservables;
import org.eclipse.swt.widgets.Display;

public class StatusLineBean {
    private static Map<Class<?>, Object> beans = new HashMap<Class<?>, Object>();
 
	@SuppressWarnings("javadoc")
	public static <T> T getBean(Class<T> clazz, String beanName) {
		return getRealBean(clazz, beanName);
	}

    private static <T> T getRealBean(Class<T> clazz, String beanName) {
    	// clazz.cast throws ClassCastException if clazz is not StatusProperties or one of its
    	// supertypes.
    	if(beanName.equals("StatusProperties")){
    		return clazz.cast(findOrCreateBean(StatusProperties.class));
    	}
        return null;
    }

 
    private static <T> T findOrCreateBean(Class<T> clazz) {
        if (beans.containsKey(clazz)){
            return clazz.cast(beans.get(clazz));
        }
        try {
			// Needs a public no-argument constructor. On failure the trace is printed, nothing is
			// cached and null is returned, so the next call tries again.
			Object obj = clazz.getConstructor().newInstance();
			beans.put(clazz, obj);			
			return (T) obj;
		} catch (Exception e) {
			e.printStackTrace();
		}
        return null;
    }
 
	@SuppressWarnings("javadoc")
	public static void bindProperty(final Object view, final String propertyView, final Object model, final String propertyMdl) {
		Realm realm = SWTObservables.getRealm(Display.getDefault());
		realm.exec(new Runnable() {
			@Override
			public void run() {				
				try {
					IObservableValue viewValue = BeanProperties.value(view.getClass(), propertyView).observe(view);
					IObservableValue modelValue = BeanProperties.value(model.getClass(), propertyMdl).observe(model);
					// Each call creates its own context, so the bindings made here are not grouped
					// with any others.
					DataBindingContext dbc = new DataBindingContext();
					dbc.bindValue(viewValue, modelValue);
				} catch (Exception e) {				
					e.printStackTrace();
				}				
			}
		});
	}	 
}
