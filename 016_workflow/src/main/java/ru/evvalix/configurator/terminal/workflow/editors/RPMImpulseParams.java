/*
 * Builds a form sub-section for pulse RPM parameters whose content depends on the
 * hasImpulseRpmInput flag given to the constructor. With the flag set, it shows counter and
 * current-value labels bound to monitoring data, a pullup combo bound to the RPM preference part,
 * and a calibrate link. Without the flag, it shows a button that asks each supplied
 * UniInputsEditor to configure input configurableUiNumber. The coefficient field appears in both
 * layouts and is always bound to RPMCoef. The bind methods test the optional widgets for null, so
 * they bind only what createControls actually built.
 */
package ru.evvalix.configurator.terminal.workflow.editors;

import it.unimi.dsi.fastutil.ints.Int2ObjectMap;
import it.unimi.dsi.fastutil.ints.Int2ObjectOpenHashMap;

import java.util.Collections;
import java.util.List;

import org.eclipse.core.databinding.Binding;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.forms.events.HyperlinkEvent;
import org.eclipse.ui.forms.events.IHyperlinkListener;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.Hyperlink;
import org.eclipse.ui.forms.widgets.Section;
import org.eclipse.wb.swt.SWTResourceManager;

import ru.evvalix.configurator.help.HelpView;
import ru.evvalix.configurator.terminal.core.PreferencesSaveProxy;
import ru.evvalix.configurator.terminal.workflow.dialog.RPMCalibration;
import ru.evvalix.configurator.terminal.workflow.editors.newuniversal2.UniInputsEditor;
import ru.evvalix.configurator.terminal.workflow.monitoringdata.Monitoring;
import ru.evvalix.configurator.terminal.workflow.monitoringdata.RPMImpulseCount;
import ru.evvalix.configurator.terminal.workflow.monitoringdata.RPMResult;
import ru.evvalix.configurator.terminal.workflow.monitors.MonitoringData;
import ru.evvalix.configurator.terminal.workflow.preferences.RPMCoef;
import ru.evvalix.configurator.terminal.workflow.universalcommand.PartsContainer;
import ru.evvalix.configurator.utils.Funcs;
import ru.evvalix.configurator.utils.shared.I18n;
import ru.evvalix.configurator.utils.shared.converters.IntToStringConverter;

/**
 * Редактор параметров импульсных оборотов
 */
public class RPMImpulseParams extends AbstractEditor implements IHyperlinkListener {
	
	private static final String COUNTER = I18n.getMessageForKey("RPMImpulseParams.Counter");
	private static final String CURRENT = I18n.getMessageForKey("RPMImpulseParams.Current");
	private static final String COEFF_CALIBR = I18n.getMessageForKey("RPMImpulseParams.CoeffCalibr");
	private static final String RECALC = I18n.getMessageForKey("RPMImpulseParams.Recalc");
	private static final String CALIBRATE = I18n.getMessageForKey("Common.Calibrate");
	private static final String CALIBRATE_TT = I18n.getMessageForKey("RPMImpulse.Calibrate.Tooltip");
	private static final String ON = I18n.getMessageForKey("Common.On.Long");
	private static final String OFF = I18n.getMessageForKey("Common.Off.Long");
	private static final String PULLUP = I18n.getMessageForKey("RPMIgnition.Pullup");
	private static final String PULLUP_TT = I18n.getMessageForKey("RPMIgnition.Pullup.Tooltip");
	private static final String CONFIGURE_UNI = I18n.getMessageForKey("Uni.Configure");

	/**
	 * Fixed at construction time. It selects which widgets createControls builds, and through the
	 * null checks it also selects which bindings are made.
	 */
	private final boolean hasImpulseRpmInput;
	/**
	 * Passed to configureRpmInput on every editor in uniInputsEditors when the configure button is
	 * pressed.
	 */
	private final int configurableUiNumber;
	/**
	 * Stored exactly as passed in. It is read only by the configure button's listener.
	 */
	private final List<UniInputsEditor> uniInputsEditors;

	private Label lblImpulses;
	private Label lblValue;
	private Text edtCoeff;

	private RPMCoef rpmCoeff;

	private Combo cbPullup;

	private Binding coeffBinding;

	private Section configureUniSection;

	private Button configureUniButton;

	/**
	 * Default layout: the impulse input is present, the input number is 0 and there are no uni
	 * editors, so the configure-button branch is never built.
	 */
	public RPMImpulseParams() {
		this(true, 0, Collections.<UniInputsEditor>emptyList());
	}

	public RPMImpulseParams(boolean hasImpulseRpmInput, int configurableUiNumber, List<UniInputsEditor> uniInputsEditors) {
		this.hasImpulseRpmInput = hasImpulseRpmInput;
		this.configurableUiNumber = configurableUiNumber;
		this.uniInputsEditors = uniInputsEditors;
	}

	protected void createControls(FormToolkit toolkit, Composite parent) {
		section = super.builder.createSubSection(toolkit, parent);

		// Two-column white composite with zero margins, built directly on the section. The
		// title/value pairs below fill one row each.
		ControlsBuilder.CompositeBuilder cb = new ControlsBuilder.CompositeBuilder(section).numColumns(2);
		cb.backgroundColor(SWTResourceManager.getColor(SWT.COLOR_WHITE));
		cb.marginHeight(0);
		cb.marginWidth(0);
		Composite sec = cb.build();

		if (hasImpulseRpmInput) {
			super.builder.addTitleLabel(COUNTER, sec, toolkit);
			lblImpulses = super.builder.addValueLabel("xxx", sec, toolkit);

			super.builder.addTitleLabel(CURRENT, sec, toolkit);
			lblValue = super.builder.addValueLabel("xxx", sec, toolkit);

			super.builder.addTitleLabel(PULLUP, sec, toolkit);
			cbPullup = super.builder.addCombo(sec, toolkit);
			cbPullup.setToolTipText(PULLUP_TT);
		} else {
			// Used only when there is no impulse input: a nested sub-section inside sec whose
			// client holds just the configure button.
			configureUniSection = super.builder.createSubSection(toolkit, sec);
			Composite configureUniSectionClient = super.builder.createSectionClient(configureUniSection, toolkit);
			configureUniButton = new Button(configureUniSectionClient, SWT.NONE);
			configureUniButton.setText(CONFIGURE_UNI);
			// Right-aligned, and grabs spare space in both directions.
			final GridData configureUniButtonLayoutData = new GridData(SWT.RIGHT, SWT.FILL, true, true);
			configureUniButton.setLayoutData(configureUniButtonLayoutData);
			configureUniButton.addSelectionListener(new SelectionListener() {
				@Override
				public void widgetSelected(SelectionEvent e) {
					// With the empty list from the default constructor, a click does nothing.
					for (UniInputsEditor uie: uniInputsEditors) {
						uie.configureRpmInput(configurableUiNumber);
					}
				}

				@Override
				public void widgetDefaultSelected(SelectionEvent e) {
				}
			});
			configureUniSection.setClient(configureUniSectionClient);
		}

		super.builder.addTitleLabel(COEFF_CALIBR, sec, toolkit);
		// The coefficient field is created in both layouts, so bindCoeff needs no null check.
		edtCoeff = super.builder.addNumberText(sec, toolkit, 100);
		edtCoeff.setToolTipText(RECALC);

		// The calibrate link exists only with an impulse input. It spans both columns and is
		// right-aligned, on its own row below the coefficient.
		if (hasImpulseRpmInput) {
			Hyperlink link = super.builder.addHyperlink(CALIBRATE, sec, toolkit);
			link.setToolTipText(CALIBRATE_TT);
			final GridData calibrateHyperlinkGridData = new GridData(SWT.RIGHT, SWT.NONE, true, true);
			calibrateHyperlinkGridData.horizontalSpan = 2;
			link.setLayoutData(calibrateHyperlinkGridData);
			link.addHyperlinkListener(this);
		}

		section.setClient(sec);
		HelpView.setupHelp(new Control[] { section, sec }, "editors/RPMImpulseParams");
	}

	protected void bindControls(PartsContainer c, MonitoringData data) {
		// Kept for linkActivated, which gives this part to the calibration dialog.
		rpmCoeff = c.getPart(RPMCoef.class);

		// There is no separate pullup step here; the pullup combo is bound at the end of
		// bindValue.
		bindImpulses(data.getMonitoring());
		bindValue(data.getMonitoring());
		bindCoeff(c);
	}

	private void bindImpulses(Monitoring monData) {
		// lblImpulses is null when hasImpulseRpmInput is false, and in that case no monitoring
		// binding is made.
		if (lblImpulses != null) {
			RPMImpulseCount imp = monData.getPart(RPMImpulseCount.class);
			IntToStringConverter str = new IntToStringConverter();

			binder.bindWithoutCommit(
					lblImpulses,
					str,
					imp,
					"data");
		}
	}

	private void bindValue(Monitoring monData) {
		// lblValue is null in the configure-button layout, for the same reason.
		if (lblValue != null) {
			RPMResult res = monData.getPart(RPMResult.class);
			IntToStringConverter str = new IntToStringConverter();

			binder.bindWithoutCommit(
					lblValue,
					str,
					res,
					"data");
		}
		// cbPullup is built together with the two labels, so it is bound here under its own null
		// check. The target is the "pullUp" property of the RPM part from the inherited
		// preferences field, not a part from the container passed to bindControls.
		if (cbPullup != null) {
			// Maps stored value 0 to OFF and 1 to ON, the same as in RPMImpulse.
			Int2ObjectMap m = new Int2ObjectOpenHashMap();

			m.put( 0, OFF);
			m.put( 1, ON);

			Binding pullUpBinding = binder.bindWithoutCommit(
					cbPullup,
					m,
					preferences.getPart(ru.evvalix.configurator.terminal.workflow.preferences.RPM.class),
					"pullUp");

			visibleBindings.add(pullUpBinding);
		}
	}

	private void bindCoeff(PartsContainer c) {
		RPMCoef coeff = c.getPart(RPMCoef.class);

		// Same limits as in RPMImpulse: 1e-5 to 10000.0, with 5 passed as the final argument.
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
		// Stops before creating the dialog when the confirm-and-save call returns false.
		if (!PreferencesSaveProxy.getInstance().confirmAndSavePreferencesIfChanged(false)) {
			return;
		}
	    // The parent shell comes from Funcs.getShell.
	    RPMCalibration dialog = new RPMCalibration(Funcs.getShell());
	    dialog.setRPMCoeff(rpmCoeff);
	    dialog.open();
	}

	public void linkEntered(HyperlinkEvent e) {
	}

	public void linkExited(HyperlinkEvent e) {
	}

	/**
	 * Hiding collapses the section without disposing anything, and isVisible reports that same
	 * expanded state.
	 */
	public void setVisible(boolean val) {
		section.setExpanded(val);
	}

	public boolean isVisible() {
		return section.isExpanded();
	}

}
