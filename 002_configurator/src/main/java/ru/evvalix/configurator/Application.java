/*
 * Runs the workbench as the application and shuts it down. start prepares the preference store,
 * creates the display and runs the workbench until it ends, turning a restart request into a
 * restart exit code. stop closes the serial port and the store, then queues the workbench close on
 * the UI thread.
 */
package ru.evvalix.configurator;

import org.eclipse.equinox.app.IApplication;
import org.eclipse.equinox.app.IApplicationContext;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.PlatformUI;

import ru.evvalix.comm.SerialPortWrapper;
import ru.evvalix.configurator.sensor.workflow.core.BeanFactory;
import ru.evvalix.configurator.utils.shared.store.PreferenceStore;
import ru.evvalix.configurator.utils.views.ConsoleLog;

public class Application implements IApplication {

	private SerialPortWrapper comPort = (SerialPortWrapper) BeanFactory.getBean(SerialPortWrapper.class, "ComPort");
	
	public Object start(IApplicationContext context) throws Exception {
		
		PreferenceStore.getInstance();
		
		Display display = PlatformUI.createDisplay();
		
		try {
			// Blocks until the workbench ends; only RETURN_RESTART maps to a restart exit, and any
			// other code exits normally.
			final int returnCode = PlatformUI.createAndRunWorkbench(display,
					new ApplicationWorkbenchAdvisor());

			if (returnCode == PlatformUI.RETURN_RESTART)
				return IApplication.EXIT_RESTART;
			else
				return IApplication.EXIT_OK;
		} catch (Exception e) {
			throw e;
		} finally {
			display.dispose();
		}
	}

	public void stop() {
		if (!PlatformUI.isWorkbenchRunning())
			return;
		
		try {
			closeCommonResources();

			final IWorkbench workbench = PlatformUI.getWorkbench();
			final Display display = workbench.getDisplay();
			// Queued with asyncExec so the close runs on the display thread, whichever thread
			// calls stop.
			display.asyncExec(new Runnable() {
				public void run() {
					try {
						if (!display.isDisposed()) {
							workbench.close();
							ConsoleLog.close();
							display.dispose();
						}
					} catch (Exception e) {}
				}
			});
		} catch (Exception e) {}
	}

	private void closeCommonResources() {
		comPort.closePort();
		PreferenceStore.close();
	}

}
