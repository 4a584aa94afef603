/*
 * Edits the ignition settings of the ExtStnParameters part: a two-entry source combo bound to
 * ignitionState and a threshold text bound to ignitionLevel. The editor listens to its own combo,
 * and each selection or text change rebinds the threshold, so the threshold text is bound only
 * while the second entry (value 1) is chosen. Visibility of the threshold label and text follows
 * the part's ignitionVizibility property.
 */
package ru.evvalix.configurator.terminal.workflow.editors;

import it.unimi.dsi.fastutil.ints.Int2ObjectMap;
import it.unimi.dsi.fastutil.ints.Int2ObjectOpenHashMap;

import org.eclipse.core.databinding.Binding;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.forms.widgets.FormToolkit;

import ru.evvalix.configurator.help.HelpView;
import ru.evvalix.configurator.terminal.workflow.monitors.MonitoringData;
import ru.evvalix.configurator.terminal.workflow.preferences.ExtStnParameters;
import ru.evvalix.configurator.terminal.workflow.universalcommand.PartsContainer;
import ru.evvalix.configurator.utils.shared.I18n;
import ru.evvalix.configurator.utils.shared.converters.DoubleToStringConverter;
import ru.evvalix.configurator.utils.shared.converters.StringToDoubleConverter;
import ru.evvalix.configurator.utils.shared.validators.DoubleValidator;

public class IgnitionKeyEditor extends AbstractEditor implements
		SelectionListener, ModifyListener {

	private static final String TITLE = I18n
			.getMessageForKey("IgnitionKeyEditor.Title");
	private static final String SOURCE = I18n
			.getMessageForKey("IgnitionKeyEditor.Source");
	private static final String COMBO_0 = I18n
			.getMessageForKey("IgnitionKeyEditor.COMBO_0");
	private static final String COMBO_1 = I18n
			.getMessageForKey("IgnitionKeyEditor.COMBO_1");
	private static final String THRESHOLD = I18n
			.getMessageForKey("IgnitionKeyEditor.Threshold");

	/**
	 * Lower bound for the threshold validator, and also the level written when the second source
	 * is chosen while the level is exactly IGNITION_FROM_OFF.
	 */
	public static final double IGNITION_FROM_ON = 8.1;
	/**
	 * A level equal to this, 0.1 below the validator minimum, is replaced by IGNITION_FROM_ON in
	 * widgetSelected, so the bound text does not start out of range.
	 */
	public static final double IGNITION_FROM_OFF = 8.0;
	public static final double IGNITION_TO = 30;
	public static final int IGNITION_PRECISION = 1;

	private Combo cbSrc;
	private Text thrValue;
	private Label thrLbl;

	private ExtStnParameters bean;
	private Binding thrB;
	/**
	 * Created once in createControls with range 8.1 to 30 and precision 1, and reused by every
	 * threshold binding.
	 */
	private DoubleValidator thrValidator;

	@Override
	protected void createControls(FormToolkit toolkit, Composite parent) {
		section = builder.createSection(TITLE, toolkit, parent);
		Composite comp = builder.createSectionClient(section, toolkit);

		builder.addTitleLabel(SOURCE, comp, toolkit);
		cbSrc = builder.addCombo(comp, toolkit, 85);
		cbSrc.addSelectionListener(this);
		cbSrc.addModifyListener(this);

		thrLbl = builder.addTitleLabel(THRESHOLD + ":", comp, toolkit);
		thrValue = builder.addNumberText(comp, toolkit);

		section.setClient(comp);

		HelpView.setupHelp(new Control[] { section, comp },
				"editors/IgnitionKeyEditor"); //$NON-NLS-1$
		thrValidator = new DoubleValidator(thrValue, IGNITION_FROM_ON,
				IGNITION_TO, IGNITION_PRECISION);
	}

	@Override
	protected void bindControls(final PartsContainer container,
			MonitoringData data) {
		bean = container.getPart(ExtStnParameters.class);

		Int2ObjectMap<String> cbData = new Int2ObjectOpenHashMap<String>();
		cbData.put(0, COMBO_0);
		cbData.put(1, COMBO_1);

		visibleBindings.add(binder.bindWithCommit(cbSrc, cbData, bean,
				"ignitionState"));

		// The first binding follows the part's stored state rather than the combo, so it holds
		// before any combo event has been handled.
		bindThreshold(bean.getIgnitionState() == 1);
		binder.bindVisible(thrLbl, bean,
				"ignitionVizibility");
		binder.bindVisible(thrValue, bean,
				"ignitionVizibility");
	}

	/**
	 * Drops the current threshold binding, if any, and creates a new one only when bind is true;
	 * with false the text is left unbound. It runs from bindControls and again on every combo
	 * selection and text change.
	 */
	private void bindThreshold(boolean bind) {
		if (thrB != null) {
			visibleBindings.remove(thrB);
			thrB.dispose();
			// Re-validates with 8.1, a value inside the validator's range, before any new binding
			// is made.
			thrValidator.validate(IGNITION_FROM_ON);
		}
		if (bind) {
			thrB = binder.bindWithCommit(thrValue, thrValidator,
					new DoubleToStringConverter(), bean,
					"ignitionLevel",
					new StringToDoubleConverter());
			visibleBindings.add(thrB);
		}
	}

	public void widgetSelected(SelectionEvent e) {
		// Exact double comparison: only a level of exactly 8.0 is raised, e.g. 8.0 becomes 8.1
		// while 7.5 is left as is.
		if(cbSrc.getSelectionIndex() == 1 && bean.getIgnitionLevel() == IGNITION_FROM_OFF)
		{
			bean.setIgnitionLevel(IGNITION_FROM_ON);
		}
		bindThreshold(cbSrc.getSelectionIndex() == 1);
	}

	public void widgetDefaultSelected(SelectionEvent e) {
	}

	/**
	 * Rebinds on any text change of the combo, not only on user selection, so the threshold
	 * binding follows the combo whatever changed its text.
	 */
	public void modifyText(ModifyEvent e) {
		if (cbSrc != null) {
			bindThreshold(cbSrc.getSelectionIndex() == 1);
		}
	}
}
