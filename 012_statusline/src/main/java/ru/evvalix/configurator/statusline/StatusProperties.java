/*
 * Holds the status line's shared state as bound properties; each setter fires a change event
 * through the inherited firePropertyChange, and the status bar and progress widget observe those
 * events through their bindings. Some setters cascade into others: setting the process text
 * switches indeterminate mode off and shows the progress area only for non-empty text, and setting
 * indeterminate mode copies its value into progressVisible. semaforeVisible is always stored as
 * false.
 */
package ru.evvalix.configurator.statusline;

import ru.evvalix.configurator.utils.shared.AbstractPropertyChangeSupport;
import ru.evvalix.configurator.utils.shared.SemaphoreColor;

public class StatusProperties extends AbstractPropertyChangeSupport{
	private String lblUnitInfo;
	/**
	 * The default is non-empty, yet progressVisible starts false; visibility follows the text only
	 * once the setter runs.
	 */
	private String lblProcessInfo = "def lblProcessInfo";
	private String lblConnectionInfo ;
	private boolean progressVisible = false;
	private boolean progressIndeterminate = false;
	private boolean progressRun = false;
	private boolean semaforeVisible = false;
	private SemaphoreColor semaphoreColor;
	private int selection;
	
	public String getLblUnitInfo() {
		return lblUnitInfo;
	}
	public void setLblUnitInfo(String lblUnitInfo) {
		firePropertyChange("lblUnitInfo", this.lblUnitInfo, this.lblUnitInfo = lblUnitInfo);
	}
	public String getLblProcessInfo() {
		return lblProcessInfo;
	}
	public void setLblProcessInfo(String lblProcessInfo) {
		// Order matters: switching indeterminate off first hides the progress area. Visibility is
		// then set from the text, so "Loading" ends with progressVisible true and null or "" ends
		// with it false.
		if(isProgressIndeterminate()) setProgressIndeterminate(false);
		if(lblProcessInfo != null && lblProcessInfo.length() > 0){
			setProgressVisible(true);
		} else setProgressVisible(false);
		firePropertyChange("lblProcessInfo", this.lblProcessInfo, this.lblProcessInfo = lblProcessInfo);
	}
	public String getLblConnectionInfo() {
		return lblConnectionInfo;
	}
	public void setLblConnectionInfo(String str) {
		// Two spaces are prepended to every value; a null argument is stored as "  null" by string
		// concatenation.
		firePropertyChange("lblConnectionInfo", lblConnectionInfo, this.lblConnectionInfo = "  " + str);
	}
	public boolean isProgressVisible() {
		return progressVisible;
	}
	public void setProgressVisible(boolean progressVisible) {
		firePropertyChange("progressVisible", this.progressVisible, this.progressVisible = progressVisible);
	}
	public boolean isProgressIndeterminate() {
		return progressIndeterminate;
	}
	public void setProgressIndeterminate(boolean progressIndeterminate) {
		// Visibility changes and fires its own event before the progressIndeterminate event.
		setProgressVisible(progressIndeterminate);
		firePropertyChange("progressIndeterminate", this.progressIndeterminate, this.progressIndeterminate = progressIndeterminate);
	}
	public boolean isProgressRun() {
		return progressRun;
	}
	public void setProgressRun(boolean progressRun) {
		firePropertyChange("progressRun", this.progressRun, this.progressRun = progressRun);
	}
	public int getSelection() {
		return selection;
	}
	public void setSelection(int selection) {
		firePropertyChange("selection", this.selection, this.selection = selection);
	}
	/**
	 * @return the semaforeVisible
	 */
	public boolean isSemaforeVisible() {
		return semaforeVisible;
	}
	/**
	 * Keeps the semaphore hidden; the given value is ignored.
	 * 
	 * @param semaforeVisible ignored
	 */
	public void setSemaforeVisible(boolean semaforeVisible) {
		firePropertyChange("semaforeVisible", this.semaforeVisible, this.semaforeVisible = false);
	}
	/**
	 * @return the semaphoreColor
	 */
	public SemaphoreColor getSemaphoreColor() {
		return semaphoreColor;
	}
	/**
	 * @param semaphoreColor the semaphoreColor to set
	 */
	public void setSemaphoreColor(SemaphoreColor semaphoreColor) {
		firePropertyChange("semaphoreColor", this.semaphoreColor, this.semaphoreColor = semaphoreColor);
	}

}
