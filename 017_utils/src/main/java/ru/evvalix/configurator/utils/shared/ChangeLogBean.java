package ru.evvalix.configurator.utils.shared;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.databinding.DataBindingContext;
import org.eclipse.core.databinding.beans.BeanProperties;
import org.eclipse.core.databinding.observable.Realm;
import org.eclipse.core.databinding.observable.value.IObservableValue;
import org.eclipse.jface.databinding.swt.SWTObservables;
import org.eclipse.swt.widgets.Display;

/**
 * This class represents a container of controls used in UI. It allows to
 * identify any changes in state of that controls.
 *
 * @category Utils/Shared
 *
 */
@SuppressWarnings("unchecked")
public class ChangeLogBean {

	/**
	 * One shared instance per class, kept for the life of the program; the map is not
	 * synchronized, so calls are expected from a single thread.
	 */
	private static Map<Class<?>, Object> beans = new HashMap<Class<?>, Object>();

	/**
	 * Only the id "ChangeLog" is recognised; any other id returns null. The class argument must
	 * accept a ChangeLog, or the cast throws.
	 */
	public static <T> T getBean(Class<T> clazz, String id) {
		return (T) getRealBean(clazz, id);
	}

	private static <T> T getRealBean(Class<T> clazz, String id) {
		if (id.equals("ChangeLog"))
			return clazz.cast(findOrCreateBean(ChangeLog.class));
		return null;
	}

	/**
	 * Creates the bean through its public no-argument constructor on first request and caches it.
	 * If construction fails, the stack trace is printed and null is returned without caching, so
	 * the next call tries again.
	 */
	private static <T> T findOrCreateBean(Class<T> clazz) {
		if (beans.containsKey(clazz))
			return clazz.cast(beans.get(clazz));
		else
			try {
				Object bean = clazz.getConstructor().newInstance();
				beans.put(clazz, bean);
				return (T) bean;
			} catch (Exception e) {
				e.printStackTrace();
			}
		return null;
	}

	/**
	 * Binds a bean property of the view to a bean property of the model. Binding errors are
	 * printed, not thrown, so the caller cannot tell the binding failed.
	 */
	public static void bindProperty(final Object view,
			final String propertyView, final Object model,
			final String propertyMdl) {

		// Data binding needs a realm; the default display's realm ties the binding to the SWT UI
		// thread.
		Realm realm = SWTObservables.getRealm(Display.getDefault());

		realm.exec(new Runnable() {
			public void run() {
				// сначала получаем наблюдаемый объект, у которого будет
				// изменяться свойство value
				try {
					IObservableValue oViewValue = BeanProperties.value(
							view.getClass(), propertyView).observe(view);

					// затем получаем наблюдаемый объект, который устанавливает
					// свойство value свойству

					IObservableValue oModelValue = BeanProperties.value(
							model.getClass(), propertyMdl).observe(model);

					// создаем простой контекст связывания и подключаем
					// связывание
					DataBindingContext context = new DataBindingContext();
					// Each call creates its own context, which is never disposed, so bindings stay
					// active for as long as the objects live.
					context.bindValue(oViewValue, oModelValue);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});
	}

}
