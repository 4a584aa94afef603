package ru.evvalix.configurator.handlers;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;

/**
 * Обрабатывает переключение текущей локали. Новая локаль будет использована в интерфейсе
 * программы только после перезапуска.
 * 
 */
public class LocaleSwitchHandler extends AbstractSwitchHandler 
{

	/**
	 * The new locale is written as osgi.nl in config.ini and takes effect after a restart.
	 */
	public static final String ID = "ru.evvalix.monitor.locale.switcher";

	/**
	 * Идентификатор параметра-аргумента с именем текущей локали.
	 */
	public static final String CURRENT_LOCALE = "currentlocale";

	/**
	 * Идентификатор параметра-аргумента с именем новой локали.
	 */
	public static final String NEW_LOCALE = "newlocale";

	/**
	 * Выполняет обработку приходящей извне команды.
	 */
	public Object execute(ExecutionEvent event) throws ExecutionException {
		// Missing parameters come through as null; two nulls count as equal and change nothing.
		changeLocale(event.getParameter(CURRENT_LOCALE), event.getParameter(NEW_LOCALE));
		return null;
	}

	/**
	 * Переключение локали
	 * 
	 * @param currentLocale
	 *            текущая локаль
	 * @param newLocale
	 *            новая локаль
	 */
	public static void changeLocale(String currentLocale, String newLocale) {
		// Every config.ini line starting with "osgi.nl" is rewritten.
		changeParameterValue("osgi.nl", currentLocale, newLocale);
	}

}
