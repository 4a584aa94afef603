/*
 * Stops sensor activity when the workbench closes. Before shutdown it deactivates the sensor
 * engine and closes the serial port, both fetched from BeanFactory by name. After shutdown it
 * disposes the SWT resources held by SWTResourceManager.
 */
package ru.evvalix.configurator.sensor;

import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchListener;
import org.eclipse.wb.swt.SWTResourceManager;

import ru.evvalix.comm.SerialPortWrapper;
import ru.evvalix.configurator.sensor.workflow.core.BeanFactory;
import ru.evvalix.configurator.sensor.workflow.sensor.SensorEngine;

public class WorkbenchShutdownListener implements IWorkbenchListener {

	private SensorEngine engine;

	@Override
	public void postShutdown(IWorkbench workbench) {
		SWTResourceManager.dispose();
	}

	@Override
	public boolean preShutdown(IWorkbench workbench, boolean forced) {
		engine = (SensorEngine) BeanFactory.getBean(SensorEngine.class,
				"Engine");

		if (engine.isActive()) {
			engine.setActive(false);
		}

		SerialPortWrapper port = (SerialPortWrapper) BeanFactory.getBean(
				SerialPortWrapper.class, "ComPort");

		if (port.isActive()) {
			port.closePort();
		}

		// Returning true lets shutdown proceed; this listener never vetoes it.
		return true;
	}
}
