/*
 * Shows one input's reading in the RPM monitor layout, with text chosen by that input's settings.
 * bindSpeed ties the speed label to SpeedResult through the inner converter. It also feeds the
 * type, subtype, name and precision settings into setters on this object. Each setter stores its
 * value, rebuilds the title or number format, and pushes the current speed through the converter
 * again. That refresh is needed because the converter reads these fields on every conversion. For
 * type 2 the reading shows as on/off (subtype 1) or a scaled analog value (subtype 0); other types
 * show the raw integer.
 */
package ru.evvalix.configurator.terminal.workflow.monitors;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import org.eclipse.core.databinding.Binding;
import org.eclipse.core.databinding.conversion.IConverter;

import ru.evvalix.configurator.help.HelpView;
import ru.evvalix.configurator.terminal.workflow.monitoringdata.SpeedResult;
import ru.evvalix.configurator.terminal.workflow.preferences.UniversalInput;
import ru.evvalix.configurator.terminal.workflow.universalcommand.PartsContainer;
import ru.evvalix.configurator.utils.shared.I18n;

public class FASRPM extends RPM {
	private static final String TITLE = I18n.getMessageForKey("FASRPM.Title");

	private int type;
	private int subType;
	private int multiply;
	private String inputName = "";
	private String title = "";

	private DecimalFormat formatter = new DecimalFormat("#");
	private Converter speedConverter = new Converter();
	private Binding speedBinding;
	/**
	 * Equals 10 to the power of multiply and divides analog readings, so multiply 2 gives 100.
	 */
	private int multiplyCoeff = 1;

	@Override
	protected void bindSpeed(MonitoringData data, PartsContainer partsContainer) {
		HelpView.setupHelp(section, "monitors/FASRPM");
		
		UniversalInput settings = partsContainer.getPart(UniversalInput.class);
		// Bound first: the settings bindings below push their first values at once, through setters
		// that redraw the speed label with speedBinding.
		speedBinding = binder.bindWithoutCommit(lblSpeed, speedConverter, data
				.getMonitoringPart(SpeedResult.class), "data");
		binder.bindWithoutCommit(this, "type", settings, "type");
		binder.bindWithoutCommit(this, "subType", settings, "subType");
		binder.bindWithoutCommit(this, "inputName", settings, "name");
		binder.bindWithoutCommit(this, "multiply", settings, "precision");
		// The title label follows the title property through the change event that setTitle fires.
		binder.bindWithoutCommit(lblSpeedTitle, this, "title");
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		String oldTitle = this.title;
		this.title = title;
		propertyChangeSupport.firePropertyChange("title", oldTitle, title);
	}

	public String getInputName() {
		return inputName;
	}

	public void setInputName(String inputName) {
		this.inputName = inputName;
		updateTitle();
	}

	public int getSubType() {
		return subType;
	}

	public void setSubType(int subType) {
		this.subType = subType;
		updateTitle();
		speedBinding.updateModelToTarget();
	}

	public int getMultiply() {
		return multiply;
	}

	/**
	 * The formatter and the coefficient are both rebuilt before the refresh, so the redrawn value
	 * uses the new precision for both scaling and digits.
	 */
	public void setMultiply(int multiply) {
		this.multiply = multiply;
		updateFormatter();
		updateMultiplyCoeff();
		speedBinding.updateModelToTarget();
	}

	/**
	 * For example, multiply 2 builds the pattern "#.##", allowing at most two fraction digits.
	 * English symbols keep a dot as the decimal separator whatever the default locale is.
	 */
	private void updateFormatter() {
		if (multiply != 0) {
			String pattern = "#.";
			for (int i = 0; i < multiply; i++)
				pattern = pattern.concat("#");
			formatter = new DecimalFormat(pattern);
		} else {
			formatter = new DecimalFormat("#");
		}
		formatter.setDecimalFormatSymbols(DecimalFormatSymbols
				.getInstance(Locale.ENGLISH));
	}

	private void updateMultiplyCoeff() {
		multiplyCoeff = (int) Math.pow(10, multiply);
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
		updateTitle();
		speedBinding.updateModelToTarget();
	}

	protected void updateTitle() {
		// Type 2 labels the value with the input's own name plus a colon; every other type uses
		// the fixed localized title.
		if (type == 2) {
			setTitle(inputName + ":");
		} else {
			setTitle(TITLE);
		}
	}

	private class Converter implements IConverter {
		private final String ON = I18n.getMessageForKey("Common.On.Short");
		private final String OFF = I18n.getMessageForKey("Common.Off.Short");

		@Override
		public Object convert(Object fromObject) {
			int value = (Integer) fromObject;
			if ((type == 2) && (subType == 1)) {
				return convertPotential(value);
			} else if ((type == 2) && (subType == 0)) {
				return convertAnalog(value);
			} else {
				return String.format("%d", value);
			}
		}

		private String convertPotential(int value) {
			// Only exactly 1000 means on; every other value shows off.
			if (value == 1000) {
				return ON;
			} else {
				return OFF;
			}
		}

		private String convertAnalog(int value) {
			// Only the low 16 bits count, read as signed: with multiply 2, 1234 gives 12.34, and
			// 65535 becomes -1 before scaling.
			double val = (double) (short) value / multiplyCoeff;
			return formatter.format(val);
		}

		@Override
		public Object getFromType() {
			return Object.class;
		}

		@Override
		public Object getToType() {
			return String.class;
		}
	}

}
