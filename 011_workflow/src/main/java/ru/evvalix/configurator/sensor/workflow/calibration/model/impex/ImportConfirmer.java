/*
 * Lets callers ask whether an import may go ahead, through isConfirmed.
 */
package ru.evvalix.configurator.sensor.workflow.calibration.model.impex;

public interface ImportConfirmer {

	boolean isConfirmed();
}
