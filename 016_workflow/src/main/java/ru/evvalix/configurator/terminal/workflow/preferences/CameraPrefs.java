/*
 * Holds a terminal's video-recording settings as one int flag per trigger: the alarm, two
 * acceleration sensors and four discrete inputs, each set through a setter that fires a
 * property-change event named after its field. getCameraMode packs the seven flags into a bit mask
 * and setCameraMode spreads a mask back over them, so the mask and the flags are two views of the
 * same settings. A second group of boolean visibility flags is derived: cameraRsState acts as a
 * master switch, each alarm or acceleration flag is visible only when its own requested state and
 * the switch are both true, and the four input flags simply copy the switch.
 */
package ru.evvalix.configurator.terminal.workflow.preferences;

import java.beans.PropertyChangeEvent;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import ru.evvalix.configurator.terminal.workflow.universalcommand.IUniversalPart;
import ru.evvalix.configurator.utils.shared.AbstractPropertyChangeSupport;
import ru.evvalix.configurator.utils.shared.I18n;

/**
 * Класс, хранящие настройки настройки видео-терминала.
 *
 */
public class CameraPrefs extends AbstractPropertyChangeSupport implements IUniversalPart {

	//
	// Локализация:
	// -----------------------------------------------------------------------------------------------------------------

	public static final String CAMERA = I18n.getMessageForKey("CameraPrefs.Sign");

	/**
	 * Alarm flag, read as 0 or 1; in the camera mode it is bit 0 (value 1), the
	 * dangerous-acceleration flag is bit 5 (value 32) and the crash-sensor flag is bit 6 (value
	 * 64).
	 */
	private int cameraAlert;

	private boolean cameraAlertVisible;

	/**
	 * Requested visibility of the alarm setting before the master switch is applied; its setter
	 * fires no event for this field.
	 */
	private boolean cameraAlertState;

	private int cameraAccelDang;

	private boolean cameraAccelDangVisible;

	/**
	 * Requested visibility for the dangerous-acceleration setting, ANDed with cameraRsState to
	 * give cameraAccelDangVisible.
	 */
	private boolean cameraAccelDangVisibleState;

	private int cameraAccelCrash;

	private boolean cameraAccelCrashVisible;

	private boolean cameraAccelCrashVisibleState;

	/**
	 * Discrete inputs 0 to 3 occupy bits 1 to 4 (values 2, 4, 8 and 16); their visibility flags
	 * have no requested state and follow cameraRsState directly.
	 */
	private int cameraUI0;

	private boolean cameraUI0Visible;

	private int cameraUI1;

	private boolean cameraUI1Visible;

	private int cameraUI2;

	private boolean cameraUI2Visible;

	private int cameraUI3;

	private boolean cameraUI3Visible;

	private boolean cameraRsState;

	/**
	 * Last mask built or received; getCameraMode overwrites it from the seven flags on every call.
	 */
	private int cameraMode;

	public int getCameraMode() {
		// Precedence makes each term (flag << n) & bit, so for the six shifted flags only the
		// lowest bit counts, and the terms are then ORed with the alarm flag. Example: alarm 1,
		// input 2 set to 1 and crash sensor 1 give 1 | 8 | 64 = 73.
		cameraMode = getCameraAlert()
					| (getCameraUI0() << 1) & 2
					| (getCameraUI1() << 2) & 4
					| (getCameraUI2() << 3) & 8
					| (getCameraUI3() << 4) & 16
					| (getCameraAccelDang() << 5) & 32
					| (getCameraAccelCrash() << 6) & 64;
		return cameraMode;
	}

	public void setCameraMode(int cameraMode){
		// Only bits 0 to 6 are read, one setter per bit, each firing its own event; higher bits
		// last in the cached field only until the next getCameraMode. Example: 73 sets the alarm,
		// input 2 and crash-sensor flags to 1 and the other four to 0.
		setCameraAlert(cameraMode & 1);
		setCameraUI0((cameraMode >> 1) & 1);
		setCameraUI1((cameraMode >> 2) & 1);
		setCameraUI2((cameraMode >> 3) & 1);
		setCameraUI3((cameraMode >> 4) & 1);
		setCameraAccelDang((cameraMode >> 5) & 1);
		setCameraAccelCrash((cameraMode >> 6) & 1);
		this.cameraMode = cameraMode;
	}

	public int getCameraAlert() {
		return cameraAlert;
	}

	/**
	 * Установить запись видео по тревоге.
	 * @param cameraAlert
	 *        0 - не записывать. 1 - записывать
	 */
	public void setCameraAlert(int cameraAlert) {
		// The old value is captured before the assignment so the event can carry both the previous
		// and the new value; the other event-firing setters keep the same order.
		Integer oldValue = this.cameraAlert;
		this.cameraAlert = cameraAlert;
		firePropertyChange("cameraAlert", oldValue, cameraAlert);
	}

	public int getCameraAccelDang() {
		return cameraAccelDang;
	}

	/**
	 * Установить запись видео по датчику опасного ускорения.
	 * @param cameraAccelDang
	 *        0 - не записывать. 1 - записывать
	 */
	public void setCameraAccelDang(int cameraAccelDang) {
		Integer oldValue = this.cameraAccelDang;
		this.cameraAccelDang = cameraAccelDang;
		firePropertyChange("cameraAccelDang", oldValue, cameraAccelDang);
	}


	public int getCameraAccelCrash() {
		return cameraAccelCrash;
	}

	/**
	 * Установить запись видео по датчику ускорения.
	 * @param cameraAccelCrash
	 *        0 - не записывать. 1 - записывать
	 */
	public void setCameraAccelCrash(int cameraAccelCrash) {
		Integer oldValue = this.cameraAccelCrash;
		this.cameraAccelCrash = cameraAccelCrash;
		firePropertyChange("cameraAccelCrash", oldValue, cameraAccelCrash);
	}

	public int getCameraUI0() {
		return cameraUI0;
	}

	/**
	 * Установить запись видео по дискретному входу 0.
	 * @param cameraUI0
	 *        0 - не записывать. 1 - записывать
	 */
	public void setCameraUI0(int cameraUI0) {
		Integer oldValue = this.cameraUI0;
		this.cameraUI0 = cameraUI0;
		firePropertyChange("cameraUI0", oldValue, cameraUI0);
	}

	public boolean isCameraUI0Visible() {
		return cameraUI0Visible;
	}

	public void setCameraUI0Visible(boolean cameraUI0Visible) {
		Boolean oldValue = this.cameraUI0Visible;
		this.cameraUI0Visible = cameraUI0Visible;
		firePropertyChange("cameraUI0Visible", oldValue, cameraUI0Visible);
	}

	public int getCameraUI1() {
		return cameraUI1;
	}

	/**
	 * Установить запись видео по дискретному входу 1.
	 * @param cameraUI1
	 *        0 - не записывать. 1 - записывать
	 */
	public void setCameraUI1(int cameraUI1) {
		Integer oldValue = this.cameraUI1;
		this.cameraUI1 = cameraUI1;
		firePropertyChange("cameraUI1", oldValue, cameraUI1);
	}

	public boolean isCameraUI1Visible() {
		return cameraUI1Visible;
	}

	public void setCameraUI1Visible(boolean cameraUI1Visible) {
		Boolean oldValue = this.cameraUI1Visible;
		this.cameraUI1Visible = cameraUI1Visible;
		firePropertyChange("cameraUI1Visible", oldValue, cameraUI1Visible);
	}

	public int getCameraUI2() {
		return cameraUI2;
	}

	/**
	 * Установить запись видео по дискретному входу 2.
	 * @param cameraUI2
	 *        0 - не записывать. 1 - записывать
	 */
	public void setCameraUI2(int cameraUI2) {
		Integer oldValue = this.cameraUI2;
		this.cameraUI2 = cameraUI2;
		firePropertyChange("cameraUI2", oldValue, cameraUI2);
	}

	public boolean isCameraUI2Visible() {
		return cameraUI2Visible;
	}

	public void setCameraUI2Visible(boolean cameraUI2Visible) {
		Boolean oldValue = this.cameraUI2Visible;
		this.cameraUI2Visible = cameraUI2Visible;
		firePropertyChange("cameraUI2Visible", oldValue, cameraUI2Visible);
	}

	public int getCameraUI3() {
		return cameraUI3;
	}

	/**
	 * Установить запись видео по дискретному входу 3.
	 * @param cameraUI3
	 *        0 - не записывать. 1 - записывать
	 */
	public void setCameraUI3(int cameraUI3) {
		Integer oldValue = this.cameraUI3;
		this.cameraUI3 = cameraUI3;
		firePropertyChange("cameraUI3", oldValue, cameraUI3);
	}

	public boolean isCameraUI3Visible() {
		return cameraUI3Visible;
	}

	public void setCameraUI3Visible(boolean cameraUI3Visible) {
		Boolean oldValue = this.cameraUI3Visible;
		this.cameraUI3Visible = cameraUI3Visible;
		firePropertyChange("cameraUI3Visible", oldValue, cameraUI3Visible);
	}

	public boolean isCameraAlertVisible() {
		return cameraAlertVisible;
	}

	public void setCameraAlertVisible(boolean cameraAlertVisible) {
		Boolean oldValue = this.cameraAlertVisible;
		this.cameraAlertVisible = cameraAlertVisible;
		firePropertyChange("cameraAlertVisible", oldValue, cameraAlertVisible);
	}

	public boolean isCameraAlertState() {
		return cameraAlertState;
	}

	public void setCameraAlertState(boolean cameraAlertState) {
		// The requested state is stored first because the next line reads it back through the
		// getter; with cameraRsState false the visible flag stays false whatever is requested, and
		// the crash-sensor and dangerous-acceleration state setters below work the same way.
		this.cameraAlertState = cameraAlertState;
		setCameraAlertVisible(isCameraAlertState() & isCameraRsState());
	}

	public boolean isCameraAccelCrashVisible() {
		return cameraAccelCrashVisible;
	}

	public void setCameraAccelCrashVisible(boolean cameraAccelCrashVisible) {
		Boolean oldValue = this.cameraAccelCrashVisible;
		this.cameraAccelCrashVisible = cameraAccelCrashVisible;
		firePropertyChange("cameraAccelCrashVisible", oldValue, cameraAccelCrashVisible);
	}

	public boolean isCameraAccelCrashVisibleState() {
		return cameraAccelCrashVisibleState;
	}

	public void setCameraAccelCrashVisibleState(boolean cameraAccelCrashVisibleState) {
		this.cameraAccelCrashVisibleState = cameraAccelCrashVisibleState;
		setCameraAccelCrashVisible(isCameraAccelCrashVisibleState() & isCameraRsState());
	}

	public boolean isCameraAccelDangVisible() {
		return cameraAccelDangVisible;
	}

	public void setCameraAccelDangVisible(boolean cameraAccelDangVisible) {
		Boolean oldValue = this.cameraAccelDangVisible;
		this.cameraAccelDangVisible = cameraAccelDangVisible;
		firePropertyChange("cameraAccelDangVisible", oldValue, cameraAccelDangVisible);
	}

	public boolean isCameraAccelDangVisibleState() {
		return cameraAccelDangVisibleState;
	}

	public void setCameraAccelDangVisibleState(boolean cameraAccelDangVisibleState) {
		this.cameraAccelDangVisibleState = cameraAccelDangVisibleState;
		setCameraAccelDangVisible(isCameraAccelDangVisibleState() & isCameraRsState());
	}

	public boolean isCameraRsState() {
		return cameraRsState;
	}

	public void setCameraRsState(boolean cameraRsState) {
		Boolean oldValue =  this.cameraRsState;
		// Assigned before the visibility flags are recomputed, since each recomputation reads it
		// back through isCameraRsState; listeners of the cameraRsState event, which fires first,
		// still see the previous visibility flags.
		this.cameraRsState = cameraRsState;
		firePropertyChange("cameraRsState", oldValue, cameraRsState);
		// The alarm and both acceleration flags are re-derived from their stored requested states,
		// so turning the switch off and on again restores what was requested before.
		setCameraAlertVisible(isCameraAlertState() & isCameraRsState());
		// The input flags have no requested state of their own, so they copy the switch.
		setCameraUI0Visible(cameraRsState);
		setCameraUI1Visible(cameraRsState);
		setCameraUI2Visible(cameraRsState);
		setCameraUI3Visible(cameraRsState);

		setCameraAccelCrashVisible(isCameraAccelCrashVisibleState() & isCameraRsState());

		setCameraAccelDangVisible(isCameraAccelDangVisibleState() & isCameraRsState());

	}

	@Override
	public void readExternal(ObjectInput input) throws IOException, ClassNotFoundException {
	}

	@Override
	public void writeExternal(ObjectOutput output) throws IOException {
	}

	@Override
	public void propertyChange(PropertyChangeEvent evt) {
	}

	@Override
	public byte getCode() {
		return 0x0;
	}

}
