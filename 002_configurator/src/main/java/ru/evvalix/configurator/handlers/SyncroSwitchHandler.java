package ru.evvalix.configurator.handlers;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;

import ru.evvalix.configurator.utils.shared.store.PreferenceStore;

/**
 * Calibration keys F4 and F5 (ru.evvalix.monitor.preference.swsyncro.on / .off): switches the synchronous
 * reading of the sensors, kept in the store as "syncro", which the calibration follows.
 */
public class SyncroSwitchHandler extends AbstractHandler {

	@Override
	public Object execute(ExecutionEvent event) {
		// Any command id ending in ".on" stores true, and every other id, ".off" included, stores
		// false.
		PreferenceStore.savePropertyToStore("syncro", event.getCommand().getId().endsWith(".on"));
		return null;
	}
}
