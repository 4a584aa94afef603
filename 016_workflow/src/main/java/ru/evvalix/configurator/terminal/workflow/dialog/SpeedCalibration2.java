/*
 * Calibration dialog for the speed sensor coefficient, built on AbstractDialog. It reports 10000
 * as the maximum value and sends the entered value as distance when calibration stops. A nonzero
 * returned speed coefficient is written into the SpeedCoef given through setSpeedCoeff.
 */
package ru.evvalix.configurator.terminal.workflow.dialog;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Shell;

import ru.evvalix.configurator.terminal.workflow.data.DataStopCalibration;
import ru.evvalix.configurator.terminal.workflow.preferences.SpeedCoef;
import ru.evvalix.configurator.utils.shared.I18n;

/**
 * 
 * 		Класс диалогового окна расчета коэффициента датчика скорости
 * 
 */
public class SpeedCalibration2 extends AbstractDialog {

	/**
	 * Must be set through setSpeedCoeff before a nonzero coefficient arrives, otherwise
	 * onDataCalibrated fails on null.
	 */
	private SpeedCoef speedCoeff;

	public SpeedCalibration2(Shell parent) {
		super(parent, SWT.APPLICATION_MODAL | SWT.DIALOG_TRIM);
	}

	public SpeedCalibration2(Shell parent, int styles) {
		super(parent, styles);
	}

	public void setSpeedCoeff(final SpeedCoef speedCoeff) {
		this.speedCoeff = speedCoeff;
	}

	@Override
	protected int getMaxValue() {
		return 10000;
	}

	@Override
	protected void setStopCalibrationData(DataStopCalibration data) {
		data.setDistance(value);
	}

	@Override
	protected void onDataCalibrated(final DataStopCalibration data) {
		// A zero coefficient is ignored, so the current SpeedCoef value is kept.
		if (data.getSpeedCoeff() > 0 || data.getSpeedCoeff() < 0) {
			speedCoeff.setValue(data.getSpeedCoeff());
		}
	}

	@Override
	protected int getHeight() {
		return 192;
	}

	@Override
	protected void setLabels() {
		shell.setText(I18n.getMessageForKey("SpeedCalibration.Title"));
		lblValue.setText(I18n.getMessageForKey("SpeedCalibration.Distance"));
		edtValue.setToolTipText(I18n.getMessageForKey("SpeedCalibration.Distance.Tooltip"));
		lblCaption.setText(I18n.getMessageForKey("SpeedCalibration.Process"));
	}
}
