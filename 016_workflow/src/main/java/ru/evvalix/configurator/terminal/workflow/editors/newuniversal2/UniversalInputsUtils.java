/*
 * Static helpers shared by the universal input editors. One collects every input's preferences
 * holder, and the others enable or disable the alert button combo according to whether any
 * switched-on input is in alarm button mode.
 */
package ru.evvalix.configurator.terminal.workflow.editors.newuniversal2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import ru.evvalix.configurator.terminal.workflow.preferences.AlertButton;
import ru.evvalix.configurator.terminal.workflow.preferences.UniInputWorkingMode;
import ru.evvalix.configurator.terminal.workflow.preferences.UniversalInputPreferences2CrutchHolder;
import ru.evvalix.configurator.terminal.workflow.preferences.UniversalPreferences2;
import ru.evvalix.configurator.terminal.workflow.universalcommand.PartsContainer;

public class UniversalInputsUtils
{
	private UniversalInputsUtils()
	{

	}

	/**
	 * Returns the holders for indexes 0 to numOfInputs-1 in order; numOfInputs 0 gives an empty
	 * list.
	 */
	public static Collection<UniversalInputPreferences2CrutchHolder> getUniInputs(final PartsContainer container,
                                                                      final int numOfInputs)
	{
		final UniversalPreferences2 uni = container.getPart(UniversalPreferences2.class);
		final List<UniversalInputPreferences2CrutchHolder> uniInputs = new ArrayList<UniversalInputPreferences2CrutchHolder>(
		        numOfInputs);

		for (int i = 0; i < numOfInputs; i++)
		{
			uniInputs.add(uni.getUniInput(i));
		}

		return uniInputs;
	}

	/**
	 * Включение/выключение поля "Оповещения" на вкладке "Оповещения".
	 */
	public static void alarmEnabledCheck(final PartsContainer container, final boolean isUniHasAlarmButtonMode,
	        final Collection<UniversalInputPreferences2CrutchHolder> uniInputs)
	{
		final AlertButton alarm = container.getPart(AlertButton.class);

		// On terminals with alarm mode, the combo is enabled only while some input is on and in
		// ALARM_BUTTON; otherwise it is disabled and its value reset to 0. Other terminals keep it
		// enabled.
		if (isUniHasAlarmButtonMode)
		{
			if (isAlarmModeEnabled(uniInputs))
				alarm.setComboEnabled(true);
			else
			{
				alarm.setComboEnabled(false);
				alarm.setValue(0);
			}
		}
		else
		{
			alarm.setComboEnabled(true);
		}
	}

	/**
	 * Returns true at the first holder with turnedOn 1 and mode ALARM_BUTTON; an empty collection
	 * gives false.
	 */
	public static boolean isAlarmModeEnabled(final Collection<UniversalInputPreferences2CrutchHolder> uniInputs)
	{
		for (UniversalInputPreferences2CrutchHolder uni : uniInputs)
		{
			final int on = uni.getTurnedOn();
			final UniInputWorkingMode mode = uni.getMode();

			if (on == 1 && mode == UniInputWorkingMode.ALARM_BUTTON)
			{
				return true;
			}
		}

		return false;
	}
}
