/*
 * Stops calibration work and releases the serial port before the workbench shuts down, then
 * disposes cached SWT resources after shutdown. The engine is looked up once at construction,
 * while the port is looked up only at shutdown time.
 */
package ru.evvalix.configurator.calibration;

import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchListener;
import org.eclipse.wb.swt.SWTResourceManager;

import ru.evvalix.comm.SerialPortWrapper;
import ru.evvalix.configurator.sensor.workflow.calibration.CalibrationEngine;
import ru.evvalix.configurator.sensor.workflow.core.BeanFactory;

public class WorkbenchShutdownListener implements IWorkbenchListener
{
    private CalibrationEngine engine = (CalibrationEngine)BeanFactory.getBean(CalibrationEngine.class,
    		"CalibrationEngine");
    
	public void postShutdown(IWorkbench workbench)
	{
	    SWTResourceManager.dispose();
	}

	/**
	 * Always returns true, so shutdown is never vetoed. Any Throwable from stopping the engine or
	 * closing the port is swallowed, and if setActive throws, this method does not close the port.
	 */
	public boolean preShutdown(IWorkbench workbench, boolean forced)
	{
		try {
			engine.setActive(false);
			// закрываем порт
			SerialPortWrapper serialPort = (SerialPortWrapper)BeanFactory.getBean(SerialPortWrapper.class, "ComPort");
			if (serialPort.isActive()) {
				serialPort.closePort();
			}
		} catch (Throwable t) {}
	    return true;
	}

}
