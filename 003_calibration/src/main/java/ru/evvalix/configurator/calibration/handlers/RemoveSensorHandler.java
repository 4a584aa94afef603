/*
 * Looks up the control bus and the attached-devices bean by name from BeanFactory, and stops with
 * an error message when the bus counts no sensors. Otherwise it shows a modal
 * RemoveSensorDialogWindow. On OK the chosen address is turned into the sensor's number and its
 * tank, the removal is fired on the bus, and the sensor switcher is told to drop the sensor
 * afterwards.
 */
package ru.evvalix.configurator.calibration.handlers;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.jface.window.Window;

import ru.evvalix.configurator.calibration.screens.RemoveSensorDialogWindow;
import ru.evvalix.configurator.sensor.workflow.common.AttachedDevicesBean;
import ru.evvalix.configurator.sensor.workflow.core.BeanFactory;
import ru.evvalix.configurator.sensor.workflow.core.ControlBus;
import ru.evvalix.configurator.utils.Funcs;
import ru.evvalix.configurator.utils.shared.I18n;

/**
 * Asks which attached sensor to remove and removes it from its tank.
 */
public class RemoveSensorHandler extends AbstractHandler {

	public static final String ID = "ru.evvalix.monitor.perspectives.sensor.actions.remove";

	@Override
	public Object execute(ExecutionEvent event) throws ExecutionException {
		ControlBus control = BeanFactory.getBean(ControlBus.class, "ControlBus");
		AttachedDevicesBean bean = BeanFactory.getBean(AttachedDevicesBean.class, "AttachedDevicesBean");
		// A count of zero or below ends the command before any dialog is built.
		if (control.getSensorsCounter() <= 0) {
			Funcs.errorMsg(I18n.getMessageForKey("ElementsAdapter.NoSensors"));
			return null;
		}
		RemoveSensorDialogWindow dlg = new RemoveSensorDialogWindow(Funcs.getShell(), bean);
		dlg.setBlockOnOpen(true);
		if (dlg.open() == Window.OK) {
			int address = dlg.getAddress();
			// Both lookups read the bean for the same address before the removal event is fired.
			control.fireRemoveSensor(bean.lookupNumberByAddress(address), bean.lookupTankByAddress(address));
			control.getSensorSwitcher().removeSensor();
		}
		return null;
	}
}
