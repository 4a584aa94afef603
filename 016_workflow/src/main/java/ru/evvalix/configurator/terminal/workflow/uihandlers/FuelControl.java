/*
 * UI handler for the FUEL_CONTROL identifier that never requests a preferences save. Whether it is
 * enabled and handled depends on the generation reported by the shared SignalCatcher bean.
 */
package ru.evvalix.configurator.terminal.workflow.uihandlers;

import ru.evvalix.configurator.terminal.core.uihandlers.AbstractUIHandler;
import ru.evvalix.configurator.terminal.core.uihandlers.UiHandlerId;
import ru.evvalix.configurator.terminal.shared.BeanFactory;
import ru.evvalix.configurator.terminal.shared.SignalCatcher;

/**
 * Обработчик UI-действия "Контроль топлива".
 */
public class FuelControl extends AbstractUIHandler {
	/**
	 * Идентфикатор обработчика.
	 */
	public static final String IDD = "ru.evvalix.monitor.perspectives.fasftc.fuelcontrol";

	@Override
	public UiHandlerId getId() {
		return UiHandlerId.FUEL_CONTROL;
	}

	/**
	 * Никогда не сохранять настройки перед выполнением одноименного UI-действия.
	 */
	@Override
	public boolean requestSavePreferences() {
		return false;
	}

	/**
	 * Fetches the SignalCatcher bean on every call, so the result follows the current generation
	 * rather than one fixed at construction.
	 */
	public boolean isEnabled(){
		SignalCatcher catcher = (SignalCatcher)BeanFactory.getBean(
				SignalCatcher.class, "SignalCatcher");
		return catcher.getGeneration().isFtc();
	}

	@Override
	public boolean isHandled(){
		// Same check as isEnabled: the handler takes the action only while getGeneration().isFtc()
		// is true.
		SignalCatcher catcher = (SignalCatcher)BeanFactory.getBean(
				SignalCatcher.class, "SignalCatcher");
		return catcher.getGeneration().isFtc();
	}

}
