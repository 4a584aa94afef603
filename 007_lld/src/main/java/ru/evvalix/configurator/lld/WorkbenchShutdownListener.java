/*
 * Frees resources as the workbench closes. preShutdown stops the LldEngine and closes the serial
 * port if it is still open, then postShutdown disposes the resources cached by SWTResourceManager.
 */
package ru.evvalix.configurator.lld;

import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchListener;
import org.eclipse.wb.swt.SWTResourceManager;

import ru.evvalix.comm.SerialPortWrapper;
import ru.evvalix.configurator.lld.workflow.core.BeanFactory;
import ru.evvalix.configurator.lld.workflow.core.LldEngine;

public class WorkbenchShutdownListener implements IWorkbenchListener {
	
	private LldEngine engine;

	@Override
	public void postShutdown(IWorkbench workbench) {
	SWTResourceManager.dispose();	
	}

	@Override
	public boolean preShutdown(IWorkbench workbench, boolean force) {
	engine = (LldEngine) BeanFactory.getBean(LldEngine.class, "Engine");
	if (engine.isActive()) {
			engine.setActive(false);
	}
	// Убедимся, что порт закрыт
	final SerialPortWrapper comPort = (SerialPortWrapper) 
		BeanFactory.getBean(SerialPortWrapper.class, "ComPort");
	if (comPort.isActive())
	comPort.closePort();
	// Returning true in every case means this listener never vetoes shutdown.
	return true;
	}

}
