package ru.evvalix.configurator.preferences;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.databinding.DataBindingContext;
import org.eclipse.core.databinding.beans.BeanProperties;
import org.eclipse.core.databinding.observable.value.IObservableValue;
import org.eclipse.jface.databinding.swt.SWTObservables;
import org.eclipse.swt.widgets.Display;

/**
 * Класс для связи данных с представлением
 */
public class PreferenceBean
{
	/**
	 * At most one instance per class, never removed; the map is not synchronized.
	 */
	private static Map<Class<?>, Object> beans = new HashMap<Class<?>, Object>();

	/**
	 * Получить бин для реализации биндинга.
	 * 
	 * @param type
	 * @param beanName
	 * @return
	 */
	public static <T> T getBean(Class<T> type, String beanName)
	{
		T result = getRealBean(type, beanName);

		return result;
	}

	private static <T> T getRealBean(Class<T> type, String beanName)
	{
		T result = null;

		// Only the name "Preferences" is known; any other name returns null.
		if (beanName.equals(Preferences.class.getSimpleName()))
		{
			result = type.cast(findOrCreateBean(Preferences.class));
		}
		return result;
	}

	/**
	 * Найти существующий бин указанного класса или создать его.
	 * 
	 * @param type
	 *            тип бина
	 * @return найденный или созданный бин
	 */
	private static <T> T findOrCreateBean(Class<T> type)
	{
		if (beans.containsKey(type))
		{
			return type.cast(beans.get(type));
		}
		else
		{
			try
			{
				// Needs a public no-arg constructor; if construction fails, the error is printed
				// and null is returned, and the next call tries again.
				Object bean = type.getConstructor().newInstance();
				beans.put(type, bean);
				return type.cast(bean);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}

		return null;
	}

	/**
	 * Биндинг свойств двух бинов
	 * 
	 * @param canvas
	 *            представление
	 * @param propertyCanvas
	 *            свойство представления
	 * @param bean
	 *            модель данных
	 * @param property
	 *            свойство модели
	 */
	public static void bindProperty(final Object canvas,
			final String propertyCanvas, final Object bean, final String property)
	{
		// Runs in the SWT display realm; JFace observables must be created and bound inside a
		// realm.
		SWTObservables.getRealm(Display.getDefault()).exec(new Runnable()
		{
			public void run()
			{
				try
				{
					// Создаем наблюдаемые значения
					IObservableValue canvasObservable = BeanProperties.value(
							canvas.getClass(), propertyCanvas).observe(canvas);
					IObservableValue modelObservable = BeanProperties.value(
							bean.getClass(), property).observe(bean);
					// Создаем binding
					DataBindingContext context = new DataBindingContext();
					context.bindValue(canvasObservable,
							modelObservable);
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		});
	}
}
