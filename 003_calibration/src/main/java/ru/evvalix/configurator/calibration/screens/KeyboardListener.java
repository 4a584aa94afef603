/*
 * Listens for key releases on a widget linked to a tank index. On each release it looks up the
 * shared ControlBus and checks the key code only while calibration is in progress.
 */
package ru.evvalix.configurator.calibration.screens;

import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;

import ru.evvalix.configurator.sensor.workflow.core.BeanFactory;
import ru.evvalix.configurator.sensor.workflow.core.ControlBus;

public class KeyboardListener implements KeyListener
{
	private int tank = 0;

	public KeyboardListener(int tank)
	{
		this.tank = tank;
	}

	@Override
	public void keyPressed(KeyEvent arg0)
{	}

	@Override
	public void keyReleased(KeyEvent arg0)
	{
		// The bus is fetched by name on every release.
		ControlBus control =
			(ControlBus) BeanFactory.getBean(ControlBus.class, "ControlBus");
		if (control.getCalibrationInProc())
		{
			switch (arg0.keyCode)
{
			default:
				break;
			}
		}
	}

}
