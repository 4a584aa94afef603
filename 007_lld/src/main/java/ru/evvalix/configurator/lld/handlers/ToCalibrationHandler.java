/*
 * Moves the user to the calibration perspective. Unsaved changes in the ChangeLog must be
 * confirmed first, and then the help view is shown. When the current sensor is an indicator, the
 * stored port and speed are copied into the calibration preferences, so the calibration
 * perspective starts from them. Any exception is printed and stops the remaining steps.
 */
package ru.evvalix.configurator.lld.handlers;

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

	public final static String ID = "ru.evvalix.monitor.perspectives.lld.actions.tocalibration";
	
	private final AttachedDevicesBean bean = 
		(AttachedDevicesBean) BeanFactory.getBean(AttachedDevicesBean.class, "AttachedDevicesBean");
	
	@Override
	public void addHandlerListener(IHandlerListener listener) {
	}

	@Override
	public void dispose() {
	}

	@Override
	public Object execute(ExecutionEvent event) throws ExecutionException {
		
	try {

	// If the user declines, nothing is shown, saved or switched.
	if (((ChangeLog)ChangeLogBean.getBean(ChangeLog.class, "ChangeLog")).isChanged())			
	if (!Funcs.dialogMsg(I18n.getMessageForKey("Exit.Fatal")))
	return null;			
		
	Funcs.showView("ru.evvalix.monitor.help.view");
	
	final SensorOnlineParameters dev = bean.currentSensor;
	// With no current sensor the type becomes UNDEFINED, so the preference copy is skipped but the
	// perspective still switches.
	final SensorType sensorType = (dev == null) ? SensorType.UNDEFINED : dev.getParameters().getType();
	if (sensorType == SensorType.INDICATOR) {
		// Последний активный коммуникационный порт
		final String comPort = 
			PreferenceStore.getPropertyFromStore("lls_comport");
		// An empty stored port leaves calibrationPort as it was, rather than overwriting it with
		// an empty value.
		if (!"".equals(comPort)) {
			PreferenceStore.savePropertyToStore("calibrationPort", comPort);
		}
		// Сохраним скорость для калибровки
		final int gSpeed = 
			PreferenceStore.getIntPropertyFromStore("lls_transmitSpeed"); 
		PreferenceStore.savePropertyToStore("calibrationSpeed", gSpeed);
		// The calibration source flag is cleared each time this indicator path runs.
		PreferenceStore.savePropertyToStore("calibration_src_fas", false);
	}
	
	Funcs.switchPerspective("ru.evvalix.configurator.calibration.perspective");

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
	public void removeHandlerListener(IHandlerListener listener) {
	}

}
