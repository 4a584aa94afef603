/*
 * Command handler that clears the calibration after the user confirms a warning dialog. It resets
 * the change log, removes every sensor and calibration row through the ControlBus, restores the
 * over-USB flag from the stored preference and refreshes the workspace. Declining the dialog
 * leaves everything unchanged. isEnabled and isHandled always return true, and the listener
 * methods ignore registrations.
 */
package ru.evvalix.configurator.calibration.handlers;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.commands.IHandler;
import org.eclipse.core.commands.IHandlerListener;

import ru.evvalix.configurator.sensor.workflow.core.BeanFactory;
import ru.evvalix.configurator.sensor.workflow.core.ControlBus;
import ru.evvalix.configurator.utils.Funcs;
import ru.evvalix.configurator.utils.shared.ChangeLog;
import ru.evvalix.configurator.utils.shared.ChangeLogBean;
import ru.evvalix.configurator.utils.shared.I18n;
import ru.evvalix.configurator.utils.shared.store.PreferenceStore;

public class ClearAllHandler implements IHandler {

	public static final String ID = "ru.evvalix.monitor.perspectives.sensor.actions.clear.all";
	private final ControlBus control = (ControlBus) BeanFactory.getBean(ControlBus.class, "ControlBus");

	@Override
	public void addHandlerListener(IHandlerListener handlerListener) {
	}

	@Override
	public void dispose() {
	}

	@Override
	public Object execute(ExecutionEvent event) throws ExecutionException {
		// Every step below, including resetChanges, runs only when dialogMsg returns true.
		if (Funcs.dialogMsg(I18n.getMessageForKey("Funcs.Messages.Hdr"),
		              I18n.getMessageForKey("ClearAllHandler.Warning"))) {
			((ChangeLog) ChangeLogBean.getBean(ChangeLog.class, "ChangeLog")).resetChanges();
			// Both removal calls pass this class's simple name as their source argument.
			control.removeAllSensors(ClearAllHandler.class.getSimpleName());
			control.removeAllCalibrationRows(ClearAllHandler.class.getSimpleName(),
			                                 1);
			// The preference is read on every clear, so the currently stored value is applied.
			control.getSensorSwitcher().setOverUsb(
			                                       PreferenceStore.getBooleanPropertyFromStore("calibration_src_fas"));
			// The refresh comes last, after all state has changed, so the workspace shows the
			// cleared state.
			Funcs.refreshCalibrationWorkspace();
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
