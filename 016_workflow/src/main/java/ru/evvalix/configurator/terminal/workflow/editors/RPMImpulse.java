/*
 * Builds a form sub-section for pulse-based RPM settings: a pullup on/off combo, two read-only
 * labels fed from monitoring data (pulse counter and current value), and a calibration coefficient
 * field with a link that opens a calibration dialog. bindControls uses the widgets that
 * createControls creates, so createControls has to run first. The combo and coefficient are bound
 * to preference parts taken from the PartsContainer, and the labels to parts of the monitoring
 * data. Only the combo and coefficient bindings are added to visibleBindings. The link handler
 * saves preferences first and opens the dialog only if that succeeds, passing it the RPMCoef part
 * kept during binding.
 */
package ru.evvalix.configurator.terminal.workflow.editors;

import it.unimi.dsi.fastutil.ints.Int2ObjectMap;
import it.unimi.dsi.fastutil.ints.Int2ObjectOpenHashMap;

import org.eclipse.core.databinding.Binding;
import org.eclipse.swt.widgets.Combo;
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
import ru.evvalix.configurator.terminal.workflow.dialog.RPMCalibration;
import ru.evvalix.configurator.terminal.workflow.monitoringdata.Monitoring;
import ru.evvalix.configurator.terminal.workflow.monitoringdata.RPMImpulseCount;
import ru.evvalix.configurator.terminal.workflow.monitoringdata.RPMResult;
import ru.evvalix.configurator.terminal.workflow.monitors.MonitoringData;
import ru.evvalix.configurator.terminal.workflow.preferences.RPMCoef;
import ru.evvalix.configurator.terminal.workflow.preferences.RPMInput;
import ru.evvalix.configurator.terminal.workflow.universalcommand.PartsContainer;
import ru.evvalix.configurator.utils.shared.I18n;
import ru.evvalix.configurator.utils.shared.converters.IntToStringConverter;

public class RPMImpulse extends AbstractEditor implements IHyperlinkListener {
	
    private static final String ON        = I18n.getMessageForKey("Common.On.Long");
    private static final String OFF       = I18n.getMessageForKey("Common.Off.Long");
    private static final String PULLUP    = I18n.getMessageForKey("RPMIgnition.Pullup");
    private static final String PULLUP_TT = I18n.getMessageForKey("RPMIgnition.Pullup.Tooltip");
    
	private static final String COUNTER = I18n.getMessageForKey("RPMImpulse.Counter");
	private static final String CURRENT = I18n.getMessageForKey("RPMIgnition.Current");
	
	private static final String COEFF_CALIBR = I18n.getMessageForKey("RPMImpulse.CoeffCalibr");
	private static final String RECALC = I18n.getMessageForKey("RPMImpulse.Recalc");
	
	private static final String CALIBRATE = I18n.getMessageForKey("Common.Calibrate");
	
	private static final String CALIBRATE_TT = I18n.getMessageForKey("RPMImpulse.Calibrate.Tooltip");
	
	/**
	 * Shows OFF or ON for the stored values 0 and 1, through the map built in bindPullup.
	 */
	protected Combo cbPullup;

	private Label lblImpulses;
	private Label lblValue;
	private Text edtCoeff;
	
	/**
	 * The RPMCoef part stored by bindControls so that linkActivated can hand it to the calibration
	 * dialog; it is null until bindControls has run.
	 */
	private RPMCoef rpmCoeff;
	
	/**
	 * Kept in a field and also added to visibleBindings by bindCoeff.
	 */
	private Binding coeffBinding;
	
	protected void createControls(FormToolkit toolkit, Composite parent) {

		// RPMImpulse editor section
		section       = super.builder.createSubSection(toolkit, parent);
		Composite sec = super.builder.createSectionClient(section, toolkit);
		
		super.builder.addTitleLabel(PULLUP, sec, toolkit);
		cbPullup = super.builder.addCombo(sec, toolkit);
		cbPullup.setToolTipText(PULLUP_TT);
		
		super.builder.addTitleLabel(COUNTER, sec, toolkit);
		// The text given here is only initial content; bindImpulses later ties the label to the
		// pulse count.
		lblImpulses = super.builder.addValueLabel("bbbb", sec, toolkit);

		super.builder.addTitleLabel(CURRENT, sec, toolkit);
		lblValue = super.builder.addValueLabel("aaa", sec, toolkit);
		
		super.builder.addTitleLabel(COEFF_CALIBR, sec, toolkit);
		// A nested container, so the coefficient field and the calibrate link sit together under
		// the single title label added above.
		Composite cntr = super.builder.addComposite(sec, toolkit, 1, 1);
		
		edtCoeff = super.builder.addNumberText(cntr, toolkit, 100);
		edtCoeff.setToolTipText(RECALC);
		
		Hyperlink link = super.builder.addHyperlink(CALIBRATE, cntr, toolkit);
		link.setToolTipText(CALIBRATE_TT);
		// Activation is handled by linkActivated in this class; linkEntered and linkExited do
		// nothing.
		link.addHyperlinkListener(this);
		
		section.setClient(sec);
        HelpView.setupHelp(new Control[] { section, sec }, "editors/RPMImpulse");
	}
	
	protected void bindControls(PartsContainer c, MonitoringData data) {
		// Stored before the individual binds so the calibration link works on the same RPMCoef
		// instance that the coefficient field edits.
		rpmCoeff = c.getPart(RPMCoef.class);
		
		bindPullup(c);
		bindImpulses(data.getMonitoring());
		bindValue(data.getMonitoring());
		bindCoeff(c);
	}
	
	@SuppressWarnings("unchecked")
    protected void bindPullup(PartsContainer c) {
		// Raw-typed map from stored integer to display text, which is why the method suppresses
		// unchecked warnings: 0 becomes OFF and 1 becomes ON.
		Int2ObjectMap m = new Int2ObjectOpenHashMap();
		
		m.put( 0, OFF);
		m.put( 1, ON);
		
		RPMInput in = c.getPart(RPMInput.class);
		
		// Targets the "pullup" property of the RPMInput part; the returned binding is collected in
		// visibleBindings.
		Binding b = binder.bindWithoutCommit(cbPullup, m, in, "pullup");
		visibleBindings.add(b);
	}
		
	
	private void bindImpulses(Monitoring monData) {
		RPMImpulseCount imp = monData.getPart(RPMImpulseCount.class);
		IntToStringConverter str = new IntToStringConverter();
		// Converts the integer "data" property of RPMImpulseCount to text for the label; the
		// binding is not added to visibleBindings.
		binder.bindWithoutCommit(
				lblImpulses,
				str,
				imp,
				"data");
	}
	
	private void bindValue(Monitoring monData) {
		RPMResult res = monData.getPart(RPMResult.class);
		IntToStringConverter str = new IntToStringConverter();

		binder.bindWithoutCommit(
				lblValue,
				str,
				res,
				"data");
	}
	
	private void bindCoeff(PartsContainer c) {
		RPMCoef coeff = c.getPart(RPMCoef.class);
		
		// Limits the coefficient to the range 1e-5 to 10000.0; the last argument, 5, is also
		// passed through to the binder.
		coeffBinding = binder.bindWithoutCommit(
				edtCoeff,
				coeff,
				"value",
				1e-5D,
				10000.0D,
				5
				);
		visibleBindings.add(coeffBinding);

	}
	
	/**
	 * Implementation of IHyperlinkListener
	 */
	public void linkActivated(HyperlinkEvent e) {
		// If saving the preferences reports failure, the method returns before any dialog is
		// created.
		if (!PreferencesSaveProxy.getInstance().savePreferences()) {
			return;
		}
	    RPMCalibration dialog = 
	        new RPMCalibration(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell());
	    dialog.setRPMCoeff(rpmCoeff);
	    dialog.open();
	}
	
	public void linkEntered(HyperlinkEvent e) {
	}
	
	public void linkExited(HyperlinkEvent e) {
	}
	
	/**
	 * Visibility is the section's expanded state, so hiding collapses the section and leaves its
	 * widgets in place.
	 */
	public void setVisible(boolean val) {
		section.setExpanded(val);
	}

	public boolean isVisible() {
		return section.isExpanded();
	}
    
}
