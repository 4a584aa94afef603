/*
 * Calibration dialog variant that supplies its own title and labels, a maximum of 650 and a
 * scaling of the entered value, and stores a nonzero calibration result as the fuel coefficient.
 */
package ru.evvalix.configurator.terminal.workflow.dialog;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Shell;

import ru.evvalix.configurator.terminal.workflow.data.DataStopCalibration;
import ru.evvalix.configurator.terminal.workflow.preferences.FTCFuelCoeff;
import ru.evvalix.configurator.utils.shared.I18n;

public class FTCCalibration extends AbstractDialog {

	private FTCFuelCoeff ftcFuelCoeff;

	public FTCCalibration(Shell parent) {
		super(parent, SWT.DIALOG_TRIM | SWT.APPLICATION_MODAL);
	}

	public FTCCalibration(Shell parent, int style) {
		super(parent, style);
	}

	public void setFtcFuelCoeff(FTCFuelCoeff ftcFuelCoeff) {
		this.ftcFuelCoeff = ftcFuelCoeff;
	}

	@Override
	protected int getMaxValue() {
		return 650;
	}

	@Override
	protected void setStopCalibrationData(DataStopCalibration data) {
		// The entered value is multiplied by 100 before it is stored as the distance, e.g. 12
		// becomes 1200.
		data.setDistance(value * 100);
	}

	@Override
	protected void onDataCalibrated(DataStopCalibration data) {
		// A zero coefficient is ignored and the stored setting is kept. setFtcFuelCoeff must have
		// been called before a nonzero result arrives.
		if (data.getSpeedCoeff() > 0 || data.getSpeedCoeff() < 0)
			ftcFuelCoeff.setValue(data.getSpeedCoeff());
	}

	@Override
	protected void setLabels() {
		shell.setText(I18n.getMessageForKey("FTCCalibration.Title"));
		lblValue.setText(I18n.getMessageForKey("FTCCalibration.DeliveryVolume")); //$NON-NLS-1$
		edtValue.setToolTipText(I18n.getMessageForKey("FTCCalibration.DeliveryVolume.Tooltip")); //$NON-NLS-1$
		lblCaption.setText(I18n.getMessageForKey("FTCCalibration.Process")); //$NON-NLS-1$
	}
}
