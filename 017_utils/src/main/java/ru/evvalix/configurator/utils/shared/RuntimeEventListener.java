/*
 * Callback invoked with a RuntimeEvent when it occurs.
 */
package ru.evvalix.configurator.utils.shared;

public interface RuntimeEventListener {
	public void onRuntimeEventOccured(final RuntimeEvent event);
}
