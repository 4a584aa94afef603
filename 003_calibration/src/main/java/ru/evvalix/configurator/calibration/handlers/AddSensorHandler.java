/*
 * Command handler that adds a sensor to the calibration through the shared ControlBus. execute
 * delegates to the static exec, which holds a class-wide lock, refuses when the bus is not in
 * digital mode and otherwise runs inJob. inJob checks the sensor count against 6 and opens a modal
 * dialog over the attached-devices bean. On OK it registers the sensor, makes sure tank 1 exists
 * in both the bus and the bean, and fires the add-sensor event with the dialog's address.
 */
package ru.evvalix.configurator.calibration.handlers;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.jface.window.Window;

import ru.evvalix.configurator.calibration.screens.AddSensorDialogWindow;
import ru.evvalix.configurator.sensor.workflow.common.AttachedDevicesBean;
import ru.evvalix.configurator.sensor.workflow.common.Tank;
import ru.evvalix.configurator.sensor.workflow.core.BeanFactory;
import ru.evvalix.configurator.sensor.workflow.core.ControlBus;
import ru.evvalix.configurator.utils.Funcs;
import ru.evvalix.configurator.utils.shared.I18n;

/**
 * Action to add sensor to the calibration
 */

public class AddSensorHandler extends AbstractHandler {

	public static final String ID = "ru.evvalix.monitor.perspectives.sensor.actions.add";

	/**
	 * Looked up once when the class initialises and shared by every instance and by the static
	 * exec.
	 */
	private static final ControlBus control = (ControlBus) BeanFactory.getBean(ControlBus.class, "ControlBus");

	/**
	 * Static, so exec calls from any instance run one at a time; the modal dialog opens inside
	 * this lock, so a second call waits until the first dialog closes.
	 */
	private final static Object lock = new Object();

	@Override
        public Object execute(ExecutionEvent event) throws ExecutionException {
		exec();
		return null;
	}

	public static void exec() {
		try {
			synchronized (lock) {

				// In non-digital mode only the error message is shown and no dialog opens.
				if (!control.isDigital()) {
					Funcs.errorMsg(I18n.getMessageForKey("AddSensorHandler.OnlyOneAnalog"));
				} else {
					inJob();
				}
			}
		} catch (Exception e) {
			// Exceptions are printed and swallowed, so the command itself never reports failure.
			e.printStackTrace();
		}

	}

	private static void inJob() {
		// A count of exactly 6 stops here, and the message is formatted with 6.
		if (control.getSensorSwitcher().getCounter() == 6) {
			Funcs.errorMsg(String.format(I18n.getMessageForKey("ControlBus.setSensorsCounter"), 6));
		} else {
			// tank 1 is used by default; it is created if the bean does not have it yet
			final AttachedDevicesBean bean = (AttachedDevicesBean) BeanFactory.getBean(AttachedDevicesBean.class,
			                                                                           "AttachedDevicesBean");
			AddSensorDialogWindow dlg = new AddSensorDialogWindow(Funcs.getShell(), bean);
			dlg.setBlockOnOpen(true);
			if (dlg.open() == Window.OK) {
				int tank = 1;
				int address = dlg.getAddress();
				// The sensor count is raised before the tank check and the event, so listeners of
				// the event see the new count.
				control.getSensorSwitcher().addSensor();
				Funcs.SystemOut(AddSensorHandler.class, "address=" + address);
				// Tank 1 is added to the bus and the bean only once; later sensors reuse it
				// without another addTank.
				if (bean.getTanks().get(tank) == null) {
					control.addTank();
					bean.getTanks().put(tank, new Tank(tank, AddSensorHandler.class.getSimpleName()));
				}

				control.fireAddSensor("ASH", address, tank);
			} else {
				// Cancelling the dialog calls setDigital with true instead of adding a sensor.
				control.setDigital("ASH", true);
			}
		}
	}

	@Override
	public void setEnabled(Object evaluationContext) {
		super.setEnabled(evaluationContext);
	}
}
