/*
 * Command handler that moves the user to the calibration perspective. If the change log reports
 * unsaved changes, the user must confirm a dialog first. The handler then opens the help view. For
 * analog or digital sensors it copies the sensor's port and speed preferences into the calibration
 * preferences and clears the calibration source flag. Any exception is printed, and the command
 * returns null either way.
 */
package ru.evvalix.configurator.sensor.handlers;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.commands.IHandler;
import org.eclipse.core.commands.IHandlerListener;

import ru.evvalix.configurator.sensor.workflow.common.AttachedDevicesBean;
import ru.evvalix.configurator.sensor.workflow.common.SensorOnlineParameters;
import ru.evvalix.configurator.sensor.workflow.core.BeanFactory;
import ru.evvalix.configurator.utils.Funcs;
import ru.evvalix.configurator.utils.shared.ChangeLog;
import ru.evvalix.configurator.utils.shared.ChangeLogBean;
import ru.evvalix.configurator.utils.shared.I18n;
import ru.evvalix.configurator.utils.shared.SensorType;
import ru.evvalix.configurator.utils.shared.store.PreferenceStore;

public class ToCalibrationHandler implements IHandler {
	final private AttachedDevicesBean bean;
	public final static String ID = "ru.evvalix.monitor.perspectives.sensor.actions.tocalibration"; //$NON-NLS-1$

	public ToCalibrationHandler() {
		super();
		bean = (AttachedDevicesBean) BeanFactory.getBean(AttachedDevicesBean.class, "AttachedDevicesBean"); //$NON-NLS-1$
	}

	@Override
	public void addHandlerListener(IHandlerListener handlerListener) {
	}

	@Override
	public void dispose() {
	}

	@Override
	public Object execute(ExecutionEvent event) throws ExecutionException {
		try {
			// The change log is fetched on each execution, so every run checks the current change
			// state.
			ChangeLog changeLog = (ChangeLog) ChangeLogBean.getBean(ChangeLog.class, "ChangeLog"); //$NON-NLS-1$
			if (changeLog.isChanged()) {
				// If the user declines the dialog, the handler returns before any view, preference
				// or perspective change.
				if (!Funcs.dialogMsg(I18n.getMessageForKey("Exit.Fatal"))) { //$NON-NLS-1$
					return null;
				}
			}
			Funcs.showView("ru.evvalix.monitor.help.view"); //$NON-NLS-1$
			SensorOnlineParameters sol = bean.currentSensor;
			SensorType type = null;
			// With no current sensor the type is UNDEFINED, so no calibration preferences are
			// written.
			if (sol == null) {
				type = SensorType.UNDEFINED;
			} else {
				type = sol.getParameters().getType();
			}
			if (type == SensorType.ANALOG || type == SensorType.DIGITAL) {
				String port = PreferenceStore.getPropertyFromStore("lls_comport"); //$NON-NLS-1$
				// The port is copied only when non-empty, so an unset sensor port leaves the
				// previous calibration port in place.
				if (!"".equals(port)) { //$NON-NLS-1$
					PreferenceStore.savePropertyToStore("calibrationPort", port); //$NON-NLS-1$
				}
				// The speed is copied whatever value is stored, unlike the port.
				PreferenceStore.savePropertyToStore("calibrationSpeed", //$NON-NLS-1$
						PreferenceStore.getIntPropertyFromStore("lls_transmitSpeed")); //$NON-NLS-1$
				PreferenceStore.savePropertyToStore("calibration_src_fas", Boolean.valueOf(false)); //$NON-NLS-1$
			}
			// The switch happens for every sensor type, including UNDEFINED.
			Funcs.switchPerspective("ru.evvalix.configurator.calibration.perspective"); //$NON-NLS-1$
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public boolean isEnabled() {
		return true;
	}

	@Override
	public boolean isHandled() {
		return true;
	}

	@Override
	public void removeHandlerListener(IHandlerListener handlerListener) {
	}

}
