/*
 * Base editor section for a speed sensor. createLabels builds labels for the impulse count and the
 * computed value, a coefficient field and a calibrate link. bindControls binds the impulse count,
 * the value label and the coefficient field, in that order. The value label uses a converter whose
 * multiply property is filled from the coefficient field. Only the coefficient binding goes into
 * visibleBindings, so it alone affects validation, commit and the changed flag. The link saves
 * preferences and then opens the speed calibration dialog with the current SpeedCoef.
 */
package ru.evvalix.configurator.terminal.workflow.editors;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.forms.events.HyperlinkEvent;
import org.eclipse.ui.forms.events.IHyperlinkListener;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.Hyperlink;

import ru.evvalix.configurator.help.HelpView;
import ru.evvalix.configurator.terminal.core.PreferencesSaveProxy;
import ru.evvalix.configurator.terminal.workflow.cellvalidators.DoubleValidator;
import ru.evvalix.configurator.terminal.workflow.dialog.SpeedCalibration;
import ru.evvalix.configurator.terminal.workflow.monitoringdata.Monitoring;
import ru.evvalix.configurator.terminal.workflow.monitoringdata.SpeedImpulseCount;
import ru.evvalix.configurator.terminal.workflow.monitors.MonitoringData;
import ru.evvalix.configurator.terminal.workflow.preferences.SpeedCoef;
import ru.evvalix.configurator.terminal.workflow.universalcommand.PartsContainer;
import ru.evvalix.configurator.utils.Funcs;
import ru.evvalix.configurator.utils.LogLevel;
import ru.evvalix.configurator.utils.shared.I18n;
import ru.evvalix.configurator.utils.shared.converters.IntToStringConverter;
import ru.evvalix.configurator.utils.shared.converters.IntToStringConverterWithMultiply;
import ru.evvalix.configurator.utils.shared.converters.StringToDoubleConverter;

public abstract class AbstractUniversalSpeed extends AbstractEditor implements IHyperlinkListener {
	private static final String LBL_IMPULSES = I18n.getMessageForKey("AbstractUniversalSpeed.LblImpulses"); //$NON-NLS-N$
	private static final String LBL_VALUE    = I18n.getMessageForKey("AbstractUniversalSpeed.LblValue");    //$NON-NLS-N$
	private static final String COEFF_CALIBR = I18n.getMessageForKey("AbstractUniversalSpeed.CoeffCalibr"); //$NON-NLS-N$
	private static final String EDIT_COEFF   = I18n.getMessageForKey("AbstractUniversalSpeed.EditCoeff");   //$NON-NLS-N$
	private static final String CALIBRATE    = I18n.getMessageForKey("Common.Calibrate");            //$NON-NLS-N$
	private static final String CALIBRATE_TT = I18n.getMessageForKey("AbstractUniversalSpeed.Calibrate.Tooltip"); //$NON-NLS-N$

    protected Label lblImpulses;
    protected Label lblValue;
    protected Label lblValueTitle;
    protected Text edtCoeff;
    protected Hyperlink lnkCalibrate;
    /**
     * Taken from the preferences in bindControls and passed to the calibration dialog, which may
     * write a new coefficient into it.
     */
    protected SpeedCoef speedCoeff;
    
    protected Label lt;
    protected Label lc;
    
	/**
	 * The coefficient field accepts values from 0.00001 to 10000.0; any error while binding is
	 * printed and the field stays unbound.
	 */
	protected void bindCoeff(PartsContainer preferences) {	
		try {
			SpeedCoef coeff = preferences.getPart(SpeedCoef.class);
			visibleBindings.add(binder.bindWithoutCommit(edtCoeff,
											   coeff,
											   "value",
									           0.00001,
									           10000.0,
									           5));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	protected void bindControls(PartsContainer preferences, MonitoringData data) {
		speedCoeff = preferences.getPart(SpeedCoef.class);

		// The value binding uses edtCoeff, so createLabels must have run before this.
		bindImpulses(data.getMonitoring());
		bindValue(data.getMonitoring());
		bindCoeff(preferences);
	}
	
	protected void bindImpulses(Monitoring monitoring) {
		try {
			SpeedImpulseCount impulses = monitoring.getPart(SpeedImpulseCount.class);
			IntToStringConverter c = new IntToStringConverter();

			// Not added to visibleBindings, so impulse updates never mark the editor changed and
			// never take part in validation or commit.
			binder.bindWithoutCommit(lblImpulses, c, impulses, "data");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	protected void bindValue(Monitoring monitoring) {
		//TODO: проверить значение коэффициента
		try {
			IntToStringConverterWithMultiply c = new IntToStringConverterWithMultiply("#");
			
			// Validated edtCoeff text is converted to a double and written into the converter's
			// multiply property; the same converter then formats lblValue from the impulse count.
			binder.bindViewToPojo(c, 
					  			  "multiply", 
					  			  edtCoeff, 
					  			  new DoubleValidator(edtCoeff, 0.00001, 10000.0, 5), 
					  			  new StringToDoubleConverter()
					  			  );		
			binder.bindWithoutCommit(lblValue, 
							c, 
							monitoring.getPart(SpeedImpulseCount.class), 
							"data");				
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	protected void createLabels(FormToolkit toolkit, Composite parent) {
		lt = builder.addTitleLabel(LBL_IMPULSES, parent, toolkit);
		lblImpulses = builder.addValueLabel("0", parent, toolkit);
		lblValueTitle = builder.addTitleLabel(LBL_VALUE, parent, toolkit);
		lblValue = builder.addValueLabel("0", parent, toolkit);
		lc = builder.addTitleLabel(COEFF_CALIBR, parent, toolkit);

		// One composite holds both the coefficient field and the link, so together they fill one
		// cell of the parent grid.
		Composite tmp = builder.addComposite(parent, toolkit, 1, 1);

		edtCoeff = builder.addNumberText(tmp, toolkit, 100);
		edtCoeff.setToolTipText(EDIT_COEFF); 

		lnkCalibrate = builder.addHyperlink(CALIBRATE, tmp, toolkit);
		lnkCalibrate.addHyperlinkListener(this);
		lnkCalibrate.setToolTipText(CALIBRATE_TT);
		
		HelpView.setupHelp(new Control[] {section, parent}, "editors/SpeedGenerator");
	}

	@Override
	public void linkActivated(HyperlinkEvent e) {
		// If saving the preferences returns false, the calibration dialog is not opened.
		if (!PreferencesSaveProxy.getInstance().savePreferences()) {
			return;		
		}
		SpeedCalibration speedDialog = new SpeedCalibration(
				PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell());
		speedDialog.setSpeedCoeff(speedCoeff);
		speedDialog.open();
	}

	@Override
	public void linkEntered(HyperlinkEvent e) {
		// Link hover events are only logged as warnings.
		Funcs.SystemOut(this, LogLevel.WARNING,
		"Unhandled event linkEntered");
	}

	@Override
	public void linkExited(HyperlinkEvent e) {
		Funcs.SystemOut(this, LogLevel.WARNING,
		"Unhandled event linkExited");
	}
}
