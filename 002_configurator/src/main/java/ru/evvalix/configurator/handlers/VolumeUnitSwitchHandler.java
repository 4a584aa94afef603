package ru.evvalix.configurator.handlers;

import java.util.Objects;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;

import ru.evvalix.configurator.utils.Funcs;
import ru.evvalix.configurator.utils.shared.store.PreferenceStore;

public class VolumeUnitSwitchHandler extends AbstractSwitchHandler {

	public static final String ID = "ru.evvalix.monitor.volumeunit.switcher";
	
	/**
	 * Идентификатор параметра-аргумента с текущей единицей измерения объема.
	 */
	public static final String CURRENT_VOLUME_UNIT = "currentVolumeUnit";
	
	/**
	 * Идентификатор параметра-аргумента с новой единицей измерения объема.
	 */
	public static final String NEW_VOLUME_UNIT = "newVolumeUnit";

	/**
	 * Выполняет обработку приходящей извне команды.
	 */
	public Object execute(ExecutionEvent event) throws ExecutionException {
		changeVolumeUnit(event.getParameter(CURRENT_VOLUME_UNIT), event.getParameter(NEW_VOLUME_UNIT));
		return null;
	}
	
	/**
	 * Переключение единицы измерения объема.
	 * 
	 * @param currentVolumeUnit текущая единица измерения
	 * @param newVolumeUnit новая единица измерения
	 */
	public static void changeVolumeUnit(String currentVolumeUnit, String newVolumeUnit) {
		// An unchanged unit neither saves nor restarts; two nulls count as equal.
		if ( Objects.equals(currentVolumeUnit, newVolumeUnit) )
			return;
		try {
			// The value goes to the preference store rather than config.ini, and the restart
			// follows only if saving succeeds.
			PreferenceStore.savePropertyToStore("volumeUnit", newVolumeUnit);
			Funcs.restartUI();
		} catch (Exception e) {
			Funcs.printFullStack(e);
		}
	}
}
