/*
 * Shows one universal input's current monitored value as text, scaled and rounded to a precision
 * that is kept in step with the input's preference. bindControls links the value label to
 * monitoring through valueConverter and links this object's "precision" property to the
 * preference. Each setPrecision call rebuilds the converter's format and factor, so later label
 * updates use the new precision. On commit the precision is recalculated, applied here, then
 * pushed to the preference through the stored binding.
 */
package ru.evvalix.configurator.terminal.workflow.editors.newuniversal;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import org.eclipse.core.databinding.Binding;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.forms.widgets.FormToolkit;

import ru.evvalix.configurator.terminal.workflow.editors.newuniversal2.AbstractUniversalEditorPart;
import ru.evvalix.configurator.terminal.workflow.monitors.MonitoringData;
import ru.evvalix.configurator.terminal.workflow.preferences.UniversalInputPreference;
import ru.evvalix.configurator.terminal.workflow.preferences.UniversalPrecisionCalculator;
import ru.evvalix.configurator.terminal.workflow.universalcommand.PartsContainer;
import ru.evvalix.configurator.terminal.workflow.universalmonitoring.UniversalInputInfo;
import ru.evvalix.configurator.terminal.workflow.universalmonitoring.UniversalInputsContainer;
import ru.evvalix.configurator.utils.Funcs;
import ru.evvalix.configurator.utils.shared.I18n;
import ru.evvalix.configurator.utils.shared.converters.IntToStringConverterWithMultiply;
import ru.evvalix.configurator.utils.views.ConsoleLog;

public class Multiplex extends AbstractUniversalEditorPart
{
	private static final String CURRENTV = I18n.getMessageForKey("nu.Analog.CurrentValue");

	/**
	 * One converter instance is shared by the label binding and setPrecision, which is why a
	 * precision change alters later label updates without rebinding.
	 */
	private final IntToStringConverterWithMultiply valueConverter = new IntToStringConverterWithMultiply("#.##");

	private final UniversalPrecisionCalculator precisionCalculator = new UniversalPrecisionCalculator();

	/**
	 * Backs the listener methods below so that data binding can observe the "type" property;
	 * "precision" changes fire no events.
	 */
	private final PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);

	/**
	 * Assigned only in bindPrecision, so commit must not run before bindControls.
	 */
	private Binding precisionBinding;

	private Label lblValue;

	private int type;

	private int precision;

	public Multiplex(int number)
	{
		super(number);

		Funcs.debugInfo(this, "Multiplex(" + number + ")");
	}

	@Override
	protected void createControls(Composite rootComposite, FormToolkit toolkit)
	{
		builder.addTitleLabel(CURRENTV, rootComposite, toolkit);
		lblValue = builder.addValueLabel("0", rootComposite, toolkit);
	}

	@Override
	protected void bindControls(UniversalInputPreference preference, PartsContainer parts, MonitoringData monitoring)
	{
		this.preferences = parts;

		// The value binding reads the converter that setPrecision configures, so both bindings use
		// the same converter object.
		bindCurrentValue(monitoring);
		bindPrecision(preference);
	}

	public void addPropertyChangeListener(PropertyChangeListener listener)
	{
		propertyChangeSupport.addPropertyChangeListener(listener);
	}

	public void removePropertyChangeListener(PropertyChangeListener listener)
	{
		propertyChangeSupport.removePropertyChangeListener(listener);
	}

	public void addPropertyChangeListener(String propertyName, PropertyChangeListener listener)
	{
		propertyChangeSupport.addPropertyChangeListener(propertyName, listener);
	}

	public void removePropertyChangeListener(String propertyName, PropertyChangeListener listener)
	{
		propertyChangeSupport.removePropertyChangeListener(propertyName, listener);
	}

	protected void bindPrecision(UniversalInputPreference inputPreference)
	{
		// Binds this part's "precision" property to the preference's "precision" property; the
		// returned binding is kept so commit can push the value explicitly.
		precisionBinding = binder.bindWithoutCommit(this, "precision", inputPreference, "precision"); //$NON-NLS-1$ //$NON-NLS-2$
	}

	protected void bindCurrentValue(MonitoringData monitoringData)
	{
		// Looks up the monitoring record by uiNumber, so this part shows the input with the same
		// index it was built for.
		UniversalInputInfo inputInfo = monitoringData.getUniversalMonitoring().getPart(UniversalInputsContainer.class).getUniInputInfo(uiNumber);

		binder.bindWithoutCommit(lblValue, valueConverter, inputInfo, "value");
	}

	public void setType(int value)
	{
		// The argument order matters: the old value is read before the assignment, so listeners
		// get (old, new); PropertyChangeSupport sends nothing when both are equal.
		this.propertyChangeSupport.firePropertyChange("type", this.type, this.type = value); //$NON-NLS-1$
	}

	public int getType()
	{
		return this.type;
	}

	/**
	 * Reports pull-up as 0, and setPullUp discards what it is given.
	 */
	public int getPullUp()
	{
		return 0;
	}

	public void setPullUp(int value)
	{}

	public void setPrecision(int value)
	{
		this.precision = value;

		// Format and factor are derived together from one value: precision 2 gives "#.##" and
		// 0.01, precision 0 gives "#" and 1.
		valueConverter.setFormat(getValueFormat(value));
		valueConverter.setMultiply(getValueMultiply(value));
	}

	public int getPrecision()
	{
		return this.precision;
	}

	private String getValueFormat(int precision)
	{
		// A negative precision skips this branch and the loop, giving "#." here and a factor of 1
		// below.
		if (0 == precision)
			return "#";

		String format = "#.";

		for (int i = 0; i < precision; i++)
			format += "#";

		return format;
	}

	private double getValueMultiply(int precision)
	{
		double multiply = 1;

		// Divides by ten once per digit, so precision 3 gives about 0.001, with the usual
		// floating-point rounding.
		for (int i = 0; i < precision; i++)
			multiply /= 10;

		return multiply;
	}

	@Override
	public void commit()
	{
		super.commit();

		// The log line and the applied value come from separate calculatePrecision calls.
		ConsoleLog.out().println("Calculated precision = " + this.precisionCalculator.calculatePrecision());
		setPrecision(this.precisionCalculator.calculatePrecision());

		// Copies the newly set precision from this object into the preference, after super.commit
		// has run.
		this.precisionBinding.updateTargetToModel();
	}
}
