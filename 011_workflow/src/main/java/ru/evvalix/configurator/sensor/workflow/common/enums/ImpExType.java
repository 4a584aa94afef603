/*
 * Four plain constants without codes, told apart only by name and ordinal.
 */
package ru.evvalix.configurator.sensor.workflow.common.enums;

public enum ImpExType {
	FILE,
	TERMINAL,
	SENSOR,
	LLD
}
