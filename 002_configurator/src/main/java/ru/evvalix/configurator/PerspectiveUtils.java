/*
 * Decides whether leaving the calibration perspective may go ahead.
 */
package ru.evvalix.configurator;

import ru.evvalix.configurator.sensor.workflow.core.BeanFactory;
import ru.evvalix.configurator.sensor.workflow.core.ControlBus;
import ru.evvalix.configurator.utils.Funcs;
import ru.evvalix.configurator.utils.shared.I18n;

public class PerspectiveUtils {

	/**
	 * Resolved once, when the class loads.
	 */
	private static final String CONFIRM_SWITCH_FROM_CALIBRATION = I18n.getMessageForKey("Perspective.Switch.FromCalibration.LostUnsavedChanges");
	
	private PerspectiveUtils() { }
	
	public static boolean confirmSwitchFromCalibration(){
		ControlBus controlBus = ((ControlBus)BeanFactory.getBean(ru.evvalix.configurator.sensor.workflow.core.ControlBus.class, "ControlBus"));
		// Outside calibration, or with the sensor counter at 0, the switch goes ahead; otherwise
		// the user's answer to the warning decides.
		if ("ru.evvalix.configurator.calibration.perspective".equals(Funcs.getCurrentPerspective())) {
			if (controlBus.getSensorsCounter() == 0) {
				return true;
			}
			return Funcs.dialogMsg(CONFIRM_SWITCH_FROM_CALIBRATION);
		} else {
			return true;
		}	
	}

}
