package ru.evvalix.configurator.help;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.databinding.DataBindingContext;
import org.eclipse.core.databinding.beans.BeanProperties;
import org.eclipse.core.databinding.observable.value.IObservableValue;
import org.eclipse.jface.databinding.swt.SWTObservables;
import org.eclipse.swt.widgets.Display;

import ru.evvalix.configurator.utils.Funcs;

/**
 * Static registry holding one instance per bean class, so everything in the help UI shares the
 * same model.
 */
public class HelpBean {

    /**
     * Plain HashMap without locking; access is expected from a single thread.
     */
    private static Map<Class<?>, Object> beans = new HashMap<Class<?>, Object>();

    /**
     * Возвращает компонент имеющий уникальный идентификатор
     * 
     * @param expectedClass
     *            Класс ожидаемой опции
     * @param beanNode
     *            Имя опции
     * @return Кеш контейнер ожидаемой опции
     */
    public static <T> T getBean(Class<T> expectedClass, String beanNode) {

        return getRealBean(expectedClass, beanNode);
    }

    private static <T> T getRealBean(Class<T> expectedClass, String beanNode) {
        // Only the name "HelpPaneProperties" is known; any other name returns null regardless of
        // the class asked for.
        if (beanNode.equals("HelpPaneProperties")) {
            // Throws ClassCastException if expectedClass is not a supertype of HelpPaneProperties.
            return expectedClass.cast(findOrCreateBean(HelpPaneProperties.class));
        }

        return null;
    }

    private static <T> T findOrCreateBean(Class<T> beanClass) {
        if (beans.containsKey(beanClass)) {
            return beanClass.cast(beans.get(beanClass));
        }

        try {
            // Requires a public no-argument constructor; on any failure the exception is logged,
            // null is returned and nothing is cached, so the next call tries again.
            Constructor<T> nullConstructor = beanClass.getConstructor();
            T bean = nullConstructor.newInstance();
            beans.put(beanClass, bean);
            return bean;
        } catch (final Exception e) {
            Funcs.SystemOut(HelpBean.class,
                "Got Exception: " + e.getMessage());
        }

        return null;
    }

    /**
     * Связать компоненты
     * 
     * @param view
     *            компонент инициатор
     * @param propertyView
     *            Имя поля компонента отвечающего за событие
     * @param model
     *            компонент приемник
     * @param propertyMdl
     *            Имя поля компонента отвечающего за обработку события
     */
    public static DataBindingContext bindProperty(final Object view, final String propertyView,
                                    final Object model, final String propertyMdl) {

        // Binds the view property to the model property in both directions, with a new context
        // created on each call; disposing the returned context removes the binding.
        final DataBindingContext dataBindingContext = new DataBindingContext(
            SWTObservables.getRealm(Display.getDefault()));
        Runnable runnable = new Runnable() {
            public void run() {
                try {
                    @SuppressWarnings("unchecked")
                    IObservableValue viewObservable = BeanProperties.value(
                        view.getClass(), propertyView).observe(view);
                    @SuppressWarnings("unchecked")
                    IObservableValue modelObservable = BeanProperties.value(
                        model.getClass(), propertyMdl).observe(model);

                    dataBindingContext.bindValue(viewObservable, modelObservable);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        // Runs the binding inside the default display's realm, as the SWT observables require.
        SWTObservables.getRealm(Display.getDefault()).exec(runnable);
        return dataBindingContext;
    }
}
