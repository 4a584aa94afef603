/*
 * A U8Part with part code -102 that adds a comboEnabled flag, true until changed; setComboEnabled
 * stores the new flag and reports the old and new values to property listeners.
 */
package ru.evvalix.configurator.terminal.workflow.preferences;

import ru.evvalix.configurator.terminal.workflow.universalcommand.U8Part;

public class AlertButton extends U8Part {

    private static final byte CODE = -102;

	private boolean comboEnabled = true;

	@Override
	public byte getCode() {
		return CODE;
	}

	public boolean isComboEnabled() {
		return comboEnabled;
	}

	public void setComboEnabled(boolean comboEnabled) {
		propertyChangeSupport.firePropertyChange("comboEnabled", this.comboEnabled, this.comboEnabled = comboEnabled);
	}
}
