/*
 * Shows a fuel figure in the RPM monitor layout. The speed label takes the SpeedImpulseCount value
 * through a converter whose multiply factor follows the FTCFuelCoeff preference.
 */
package ru.evvalix.configurator.terminal.workflow.monitors;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.forms.widgets.FormToolkit;

import ru.evvalix.configurator.help.HelpView;
import ru.evvalix.configurator.terminal.workflow.monitoringdata.SpeedImpulseCount;
import ru.evvalix.configurator.terminal.workflow.preferences.FTCFuelCoeff;
import ru.evvalix.configurator.terminal.workflow.universalcommand.PartsContainer;
import ru.evvalix.configurator.utils.shared.I18n;
import ru.evvalix.configurator.utils.shared.converters.IntToStringConverterWithMultiply;

public class FTCRPM extends RPM {
	private static final String TITLE = I18n.getMessageForKey("FTCRPM.Title");

	protected final IntToStringConverterWithMultiply fuelConverter = new IntToStringConverterWithMultiply(
			"#.#");
	private double coeff;

	@Override
	protected void bindSpeed(MonitoringData data, PartsContainer partsContainer) {
		// Bound before the speed label, so the factor is already in the converter when the label
		// takes its first value.
		binder.bindWithoutCommit(this, "coeff", partsContainer
				.getPart(FTCFuelCoeff.class), "value");
		binder.bindWithoutCommit(lblSpeed, fuelConverter, data
				.getMonitoringPart(SpeedImpulseCount.class), "data");
	}
	
	@Override
	protected void createControls(Composite parent, FormToolkit toolkit) {
		// lblSpeedTitle exists only after the parent has built the controls, so its text is set
		// afterwards.
		super.createControls(parent, toolkit);
		lblSpeedTitle.setText(TITLE);
		HelpView.setupHelp(section, "monitors/FTCRPM");
	}

	public double getCoeff() {
		return coeff;
	}

	public void setCoeff(double coeff) {
		this.coeff = coeff;
		// The preference value is divided by 100 before use, so a setting of 250 gives a factor of
		// 2.5.
		fuelConverter.setMultiply(coeff / 100);
	}

}
