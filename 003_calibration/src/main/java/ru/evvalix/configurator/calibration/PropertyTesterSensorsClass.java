/*
 * Answers the "sensorsvisible" property from the shared control bus flag isSensorButtonsEnabled,
 * and any other property name yields true. The bus is fetched from BeanFactory once, when the
 * tester is constructed.
 */
package ru.evvalix.configurator.calibration;

import org.eclipse.core.expressions.PropertyTester;

import ru.evvalix.configurator.sensor.workflow.core.BeanFactory;
import ru.evvalix.configurator.sensor.workflow.core.ControlBus;

public class PropertyTesterSensorsClass extends PropertyTester {

    //Настраиваем управляющую шину
    private ControlBus control = (ControlBus) BeanFactory.getBean(ControlBus.class, "ControlBus");

	public boolean test(Object receiver, String property, Object[] args, Object expectedValue) {
		boolean res = true;
        if (property.equals("sensorsvisible"))
        	res = control.isSensorButtonsEnabled();
        return res;
	}

}
