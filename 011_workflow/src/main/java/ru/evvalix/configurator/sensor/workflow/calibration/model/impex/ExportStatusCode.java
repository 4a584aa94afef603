/*
 * Lists the outcomes an export of a sensor calibration table can report: success, cancellation and
 * named failure cases.
 */
package ru.evvalix.configurator.sensor.workflow.calibration.model.impex;

public enum ExportStatusCode {

	SUCCESSFULY_COMPLETED,
	CANCELLED,
	UNSPECIFIED_ERROR,
	TOO_LONG_TABLE_FOR_SENSOR,
	NONE_30160_SENSOR,
	LLD_UNAVAILABLE,
	NETWORK_ADRESSES_DOESNT_MATCH_FOR_LLD,
	TERMINAL_NOT_CONNECTED;
}
