/*
 * Shows one section with a title label and a value label for each universal input counted by the
 * terminal configuration, and keeps both labels in step with the model. createControls fills the
 * titles and values lists, and bindControls must run after it because both binding passes look
 * labels up by index. For each input, a title presentation follows the preference name. A value
 * presentation follows the preference mode, precision, on flag and one-wire flag, plus the
 * monitored value. Each label is bound to the presentation property of its object, and readings
 * are divided by a power of ten taken from the precision before formatting.
 */
package ru.evvalix.configurator.terminal.workflow.monitors;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.forms.widgets.FormToolkit;

import ru.evvalix.configurator.help.HelpView;
import ru.evvalix.configurator.terminal.workflow.configs.IGen1TerminalConfig;
import ru.evvalix.configurator.terminal.workflow.preferences.UniversalInputPreference;
import ru.evvalix.configurator.terminal.workflow.preferences.UniversalPreferences;
import ru.evvalix.configurator.terminal.workflow.universalcommand.PartsContainer;
import ru.evvalix.configurator.terminal.workflow.universalmonitoring.UniversalInputInfo;
import ru.evvalix.configurator.terminal.workflow.universalmonitoring.UniversalInputsContainer;
import ru.evvalix.configurator.utils.shared.Binder;
import ru.evvalix.configurator.utils.shared.I18n;

public class UniversalHW7 extends AbstractMonitor {

	/**
	 * Presents the title of the universal input with the given number.
	 * It is the input name, or the numbered default when the name is empty.
	 */
	public static class UniversalInputTitlePresentation {

		/**
		 * Holds the raw name last passed to setTitle, which getTitle returns; presentation holds
		 * the text actually shown.
		 */
		private String presentationTitle = "";
		private String presentation = "";

		/**
		 * Zero-based index of the input; the default presentation adds one, so index 0 appears as
		 * number 1.
		 */
		private final int inputNumber;
		
		private final PropertyChangeSupport propertyChangeSupport =
			new PropertyChangeSupport(this);
		
		/**
		 * Creates an instance bounding it with "input".
		 * 
		 * @param inputNumber
		 *   the indicator index. Used as default presentation.
		 * 
		 * @param input
		 *   the indicator preferences to bind to.
		 *   
		 * @param binder
		 *   the binder used to perform binding.
		 */
		public UniversalInputTitlePresentation(int inputNumber,
				UniversalInputPreference input, Binder binder) {
			this.inputNumber = inputNumber;
			// Links the title property to the preference name; setTitle is where the name becomes
			// the shown presentation.
			binder.bindWithoutCommit(this, "title", input, "name");
		}

		public void addPropertyChangeListener(String key,
				PropertyChangeListener listener) {
			propertyChangeSupport.addPropertyChangeListener(key, listener);			
		}

		public String getPresentation() {
			return presentation;
		}

		public String getTitle() {
			return presentationTitle;
		}

		public void removePropertyChangeListener(
				PropertyChangeListener listener) {
			propertyChangeSupport.removePropertyChangeListener(listener);
		}

		public void setPresentation(String presentation) {
			String oldPresentation = this.presentation;
			this.presentation = presentation;
			propertyChangeSupport.firePropertyChange("presentation", oldPresentation, presentation);
		}

		public void setTitle(String title) {
			this.presentationTitle = title;

			// A name that is empty or only whitespace falls back to the numbered default, so index
			// 2 with a blank name presents NUMBER followed by 3; any other name is shown
			// untrimmed.
			if (title.trim().equals("")) {
				this.setPresentation(NUMBER + (inputNumber + 1));
			} else {
				this.setPresentation(title);
			}
		}
	}
	
	/**
	 * Presents a value of the universal input.
	 * The input must have a mode, a value, a multiply number, and
	 * the 'turned on' flag; a turned off input is shown as off.
	 */
	public static class UniversalInputValuePresentation {
		private final PropertyChangeSupport propertyChangeSupport =
			new PropertyChangeSupport(this);
		
		private String presentation = "";
		
		/**
		 * Mode codes as updatePresentation reads them: 0 and 4 are analog, 1 potential, 2 impulse,
		 * 3 alarm.
		 */
		private int mode;
		private int value;
		private int multiply;
		private int turnedOn;
		/**
		 * Starts as a default-locale DecimalFormat and is replaced by a fixed pattern the first
		 * time setMultiply runs.
		 */
		private DecimalFormat formatter = new DecimalFormat ();
		/**
		 * Divisor equal to ten to the power multiply, so multiply 2 gives 100 and a raw 1234 reads
		 * as 12.34.
		 */
		private int multiplyCoeff = 1;
		private int oneWire;
		
		public UniversalInputValuePresentation(UniversalInputInfo inputInfo, UniversalInputPreference input, Binder binder) {
			// Mode, precision, on flag and one-wire flag come from the preference, while value
			// comes from the monitored input info.
			binder.bindWithoutCommit(this, "mode", input, "mode");
			binder.bindWithoutCommit(this, "multiply", input, "precision");
			binder.bindWithoutCommit(this, "turnedOn", input, "turnedOn");
			binder.bindWithoutCommit(this, "value", inputInfo, "value");
			binder.bindWithoutCommit(this, "oneWire", input, "oneWire");
		}

		public void addPropertyChangeListener(String key,
				PropertyChangeListener listener) {
			propertyChangeSupport.addPropertyChangeListener(key, listener);
		}

		public int getMode() {
			return mode;
		}

		public int getMultiply() {
			return multiply;
		}
		
		public int getOneWire() {
			return oneWire;
		}
		
		public String getPresentation() {
			return presentation;
		}

		public int getTurnedOn() {
			return turnedOn;
		}

		public int getValue() {
			return value;
		}
		
		private void makeAlarmPresentation(int value){
			// Alarm mode always scales the raw value, whatever the one-wire flag says.
			this.setPresentation(formatter.format((double) value / multiplyCoeff));
		}

		private void makeAnalogPresentation(int value) {
			// With oneWire 0 the value is divided by multiplyCoeff; otherwise the unscaled value
			// still goes through the current formatter, so 215 prints as 215.
			if (this.oneWire == 0){
				this.setPresentation(formatter.format((double) value / multiplyCoeff));
			} else {
				this.setPresentation(formatter.format((double) value));
			}
		}

		private void makeImpulsePresentation(int value) {
			// Impulse counts print as a plain integer, ignoring precision and formatter.
			this.setPresentation(String.format("%d", value));
		}

		private void makePotentialPresentation(int value) {
			// Only the exact raw value 1000 counts as on; 999, 1001 and every other value show as
			// off.
			if (value == 1000) {
				this.setPresentation(ON);
			} else {
				this.setPresentation(OFF);
			}
		}

		public void removePropertyChangeListener(
				PropertyChangeListener listener) {
			propertyChangeSupport.removePropertyChangeListener(listener);
		}

		public void setMode(int mode) {
			// The mode is only stored; the shown text changes on the next value, on-flag or
			// precision update.
			this.mode = mode;
		}

		public void setMultiply(int multiply) {
			// Formatter and divisor are rebuilt before the refresh, so the new precision is used
			// at once.
			this.multiply = multiply;
			updateFormatter();
			updateMultiplyCoeff();
			updatePresentation();
		}
		
		public void setOneWire(int oneWire) {
			// One-wire mode clears only the multiply field; formatter and multiplyCoeff keep their
			// old values until setMultiply runs again, and no refresh happens here.
			if (oneWire == 1) {
				this.multiply = 0;
			}
			int oldValue = this.oneWire;
			this.oneWire = oneWire;
			propertyChangeSupport.firePropertyChange("oneWire", oldValue, oneWire);
		}

		public void setPresentation(String presentation) {
			String oldPresentation = this.presentation;
			this.presentation = presentation;
			propertyChangeSupport.firePropertyChange("presentation", oldPresentation, presentation);
		}

		public void setTurnedOn(int turnedOn) {
			this.turnedOn = turnedOn;
			updatePresentation();
		}

		public void setValue(int value) {
			// Every new reading is rendered again with the current mode and scaling.
			this.value = value;
			updatePresentation();
		}
		
		private void updateFormatter(){
			if (this.multiply != 0){
				// Adds one optional digit per decimal place: multiply 3 gives #.###, so 12.5
				// prints as 12.5 and 12.0 as 12, with no trailing zeros.
				String format = "#.";
				for (int i = 0; i < this.multiply; ++i) {
					format = format.concat("#");
				}
				this.formatter = new DecimalFormat (format);
			} else {
				// Zero precision uses #, which rounds to a whole number with DecimalFormat's
				// default half-even rounding, so 2.5 prints as 2.
				this.formatter = new DecimalFormat ("#");
			}		
			// English symbols make the decimal separator a dot in any default locale.
			this.formatter.setDecimalFormatSymbols(DecimalFormatSymbols.getInstance(Locale.ENGLISH));
		}
		
		private void updateMultiplyCoeff() {
			this.multiplyCoeff = (int) Math.pow(10, this.multiply);
		}
		
		private void updatePresentation() {
			// A turned-off input shows T_OFF whatever its mode or value.
			if (this.turnedOn == 0) {
				this.setPresentation(T_OFF);
				return;
			}
			
			// The checks are independent ifs, so each matching branch sets the presentation in
			// turn and the last one wins. Mode 3 formats the scaled value. Modes outside 0 to 4
			// leave the previous presentation in place.
			if (this.mode == 0) {
				makeAnalogPresentation(value);
			}
			if (this.mode == 2) {
				makeImpulsePresentation(value);
			}
			if (this.mode == 1) {
				makePotentialPresentation(value);
			}
			if (this.mode == 3) {
				makeAlarmPresentation(value);
			}
			if (this.mode == 4) {
				makeAnalogPresentation(value);
			}
		}
	}

	/* Number of the universal inputs present in the device. */
	private final int numOfUniInputs;

	/**
	 * Filled by createControls in input order, so element i belongs to input i.
	 */
	private final List<Label> values = new ArrayList<Label>();
	private final List<Label> titles = new ArrayList<Label>();
	
	/**
	 * The message texts are looked up once, when the class is loaded.
	 */
	private static final String TITLE = I18n.getMessageForKey("UniversalHW7.Title");
	private static final String NUMBER = I18n.getMessageForKey("UniversalHW7.Number");	
	/**
	 * T_OFF marks a disabled input, while OFF and ON are the two states of potential mode.
	 */
	private static final String T_OFF = I18n.getMessageForKey("UniversalHW7.Off");
	private static final String OFF = I18n.getMessageForKey("Common.Off.Short");
	private static final String ON = I18n.getMessageForKey("Common.On.Short");	
	
	/**
	 * Creates an instance taking necessary information from "config".
	 * 
	 * @param config
	 *   the configuration used to take the information about the device.
	 */
	public UniversalHW7(IGen1TerminalConfig config) {
		this.numOfUniInputs = config.getNumOfUniInputs();
	}

	@Override
	protected void bindControls(MonitoringData monitoringData,
			PartsContainer partsContainer) {
		// Both passes call get on titles and values, so without createControls having filled them
		// they would throw IndexOutOfBoundsException.
		bindPreferences(partsContainer);		
		bindMonitoring(monitoringData, partsContainer);
	}

	/* Binds the monitoring data to the values. */
	private void bindMonitoring(MonitoringData monitoringData, PartsContainer partsContainer) {
		UniversalPreferences preferences =
			partsContainer.getPart(UniversalPreferences.class);

		UniversalInputsContainer inputsContainer =
			monitoringData.getUniversalMonitoring().getPart(UniversalInputsContainer.class);

		// Preference, monitoring entry and value label are all paired by the same zero-based
		// index.
		for (int index = 0; index < numOfUniInputs; index++) {
			UniversalInputInfo input = inputsContainer.getUniInputInfo(index);	
			UniversalInputPreference preference = preferences.getSensor(index);

			/* Do not commit changes to the monitoring. */
			UniversalInputValuePresentation presentation =
				new UniversalInputValuePresentation(input, preference, binder);

			// The label takes its text from the presentation property, which the value object
			// refreshes on each relevant change.
			binder.bindWithoutCommit(values.get(index), presentation, "presentation");
		}
	}

	/* Binds the preferences to the titles. */
	private void bindPreferences(PartsContainer partsContainer) {
		UniversalPreferences preferences =
			partsContainer.getPart(UniversalPreferences.class);

		for (int index = 0; index < numOfUniInputs; index++) {
			UniversalInputPreference preference = preferences.getSensor(index);
			/* Do not commit changes to the model. */
			UniversalInputTitlePresentation presentation =
				new UniversalInputTitlePresentation(index, preference, binder);

			binder.bindWithoutCommit(titles.get(index), presentation, "presentation");
		}
	}

	@Override
	protected void createControls(Composite parent, FormToolkit toolkit) {
		// section, builder and binder are inherited; section is assigned here and gets its client
		// only after all rows exist.
		section = builder.createSection(TITLE, toolkit, parent);
		Composite client = builder.createSectionClient(section, toolkit);

		for (int index = 0; index < numOfUniInputs; index++) {
			// The initial text is NUMBER, a colon and the one-based index, shown until the bound
			// presentation replaces it.
			Label title = builder.addTitleLabel("" + NUMBER + ":" + (index + 1), client, toolkit);
			// The cast expects the builder to have set GridData; widthHint 250 fixes the title
			// column width.
			GridData data = (GridData) title.getLayoutData();
			data.widthHint = 250;
			title.setLayoutData(data);
			
			titles.add(title);

			// A dash stands in until the first presentation arrives.
			Label value = builder.addValueLabel("-", client, toolkit);
			values.add(value);
			
			HelpView.setupHelp(title, "monitors/UniversalHW7");
		}

		section.setClient(client);
	}
}
