/*
 * Contract for editors that configure an LLS sensor or RPM input by number.
 */
package ru.evvalix.configurator.terminal.workflow.editors.newuniversal2;

import ru.evvalix.configurator.terminal.workflow.preferences.LlsDataSource;

public interface UniInputsEditor {
	void configureSensor(LlsDataSource llsDataSource, int sensorNumber);
	void configureRpmInput(int rpmInputNumber);
}
