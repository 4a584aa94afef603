/*
 * Calibration dialog for the RPM sensor coefficient, built on AbstractDialog. Starting calibration
 * disables the stop button and starts a background thread. After 15 seconds that thread sets
 * timerExceeded and, on the UI thread, enables the button only if validation is OK and calibration
 * is still running. setValid applies the same check plus timerExceeded. On stop, the entered value
 * is sent as rpm, and a nonzero returned coefficient is written into the RPMCoef passed to
 * setRPMCoeff.
 */
package ru.evvalix.configurator.terminal.workflow.dialog;

import org.eclipse.core.runtime.Status;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Shell;

import ru.evvalix.configurator.terminal.workflow.data.DataStopCalibration;
import ru.evvalix.configurator.terminal.workflow.preferences.RPMCoef;
import ru.evvalix.configurator.utils.Funcs;
import ru.evvalix.configurator.utils.shared.I18n;

/**
 * 
 *         Класс диалогового окна расчета коэффициента датчика оборотов
 * 
 */
public class RPMCalibration extends AbstractDialog {
	/**
	 * Must be set through setRPMCoeff before a nonzero coefficient arrives in onDataCalibrated,
	 * otherwise that call fails on null.
	 */
	private RPMCoef rpmCoeff;
	/**
	 * Set to true by the timer thread once the 15 seconds have passed; setValid reads it so
	 * validation changes cannot enable the stop button earlier.
	 */
	private boolean timerExceeded = false;

	public RPMCalibration(Shell parent) {
		super(parent, SWT.APPLICATION_MODAL | SWT.DIALOG_TRIM);
	}

	@Override
	protected void startCalibration() {
		super.startCalibration();
		// The button stays disabled until the timer thread or a later setValid call enables it.
		btnStopCalibration.setEnabled(false);
		startTimerThread();
	}

	// Кнопка остановки калибровки становится доступна не раньше чем через 15 секунд
	private void startTimerThread() {
		Runnable timer = new Runnable() {
			@Override
			public void run() {
				Funcs.sleep(15000);
				synchronized (this) {
					timerExceeded = true;
				}
				// The dialog may have been closed during the 15 second sleep, so the shell is
				// checked before its display is used.
				if (!shell.isDisposed()) {
					shell.getDisplay().syncExec(new Runnable() {
						@Override
						public void run() {
							// Checked again on the UI thread, because the button can be disposed
							// between the shell check and this runnable.
							if (!btnStopCalibration.isDisposed())
								btnStopCalibration.setEnabled(valid.isOK()
										&& calibrating);
						}
					});
				}
			}
		};
		new Thread(timer).start();
	}

	@Override
	public void setValid(Status valid) {
		super.setValid(valid);
		// All three conditions must hold, so a valid value entered in the first 15 seconds still
		// leaves the button disabled.
		btnStopCalibration.setEnabled(valid.isOK() && calibrating
				&& timerExceeded);
	}

	@Override
	public Object open() {
		return super.open();
	}

	@Override
	protected int getMaxValue() {
		return 30000;
	}

	@Override
	protected void setStopCalibrationData(DataStopCalibration data) {
		data.setRpm(value);
	}

	@Override
	protected void onDataCalibrated(final DataStopCalibration data) {
		Funcs.SystemOut(this, "DataStopCalibration: k="
				+ data.getRpmCoeff());
		// Only a nonzero coefficient is stored; zero leaves the current RPMCoef value unchanged.
		if (data.getRpmCoeff() > 0 || data.getRpmCoeff() < 0) {
			rpmCoeff.setValue(data.getRpmCoeff());
		}
	}

	public void setRPMCoeff(final RPMCoef rpmCoeff) {
		this.rpmCoeff = rpmCoeff;
	}

	@Override
	protected int getHeight() {
		return 202;
	}

	@Override
	protected void setLabels() {
		shell.setText(I18n.getMessageForKey("RPMCalibration.Title"));
		lblValue.setText(I18n.getMessageForKey("RPMCalibration.RPM"));
		edtValue.setToolTipText(I18n.getMessageForKey("RPMCalibration.RPM.Tooltip"));
		lblCaption.setText(I18n.getMessageForKey("RPMCalibration.Process"));
	}
}
