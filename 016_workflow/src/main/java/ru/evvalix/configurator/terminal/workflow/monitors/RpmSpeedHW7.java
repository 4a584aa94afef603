/*
 * Monitor section that shows revolutions and, only when the terminal config reports an impulse
 * speed input, speed. The constructor reads that flag once, createControls builds the labels from
 * it, and bindControls binds each value label to a presentation object. Each presentation object
 * in turn is bound to two sources: a mode from the preferences parts and a measured value from the
 * monitoring data. Whenever either one changes, it rebuilds its "presentation" text and fires a
 * change that updates the label.
 */
package ru.evvalix.configurator.terminal.workflow.monitors;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.forms.widgets.FormToolkit;

import ru.evvalix.configurator.help.HelpView;
import ru.evvalix.configurator.terminal.workflow.configs.IGen1TerminalConfig;
import ru.evvalix.configurator.terminal.workflow.monitoringdata.RPMResult;
import ru.evvalix.configurator.terminal.workflow.monitoringdata.SpeedResult;
import ru.evvalix.configurator.terminal.workflow.preferences.RpmDataSource;
import ru.evvalix.configurator.terminal.workflow.preferences.Speed;
import ru.evvalix.configurator.terminal.workflow.universalcommand.PartsContainer;
import ru.evvalix.configurator.utils.shared.Binder;
import ru.evvalix.configurator.utils.shared.I18n;

public class RpmSpeedHW7 extends AbstractMonitor {
	private static final String TITLE = I18n
			.getMessageForKey("RpmSpeedHW7.Title");
	private static final String RPMS = I18n
			.getMessageForKey("RpmSpeedHW7.Rpms");
	private static final String SPEED = I18n
			.getMessageForKey("RpmSpeedHW7.Speed");
	private static final String T_OFF = I18n
			.getMessageForKey("RpmSpeedHW7.Off");
	
	/**
	 * Fixed at construction, so the speed row cannot appear or disappear later for the same
	 * monitor.
	 */
	private final boolean hasImpulseSpeedInput;
	
	protected Label lblRPM;
	protected Label lblSpeed;
	
	public RpmSpeedHW7(IGen1TerminalConfig config) {
		hasImpulseSpeedInput = config.hasImpulseSpeedInput();
	}
	
	@Override
	protected void createControls(Composite composite, FormToolkit toolkit) {
		section = builder.createSection(TITLE, toolkit, composite);
		Composite client = builder.createSectionClient(section, toolkit);
		builder.addTitleLabel(RPMS, client, toolkit);
		lblRPM = builder.addValueLabel("---", client, toolkit);
		if (hasImpulseSpeedInput) {
			builder.addTitleLabel(SPEED, client, toolkit);
			// lblSpeed stays null when there is no impulse speed input, and bindControls checks
			// for that.
			lblSpeed = builder.addValueLabel("---", client, toolkit);
		}
		section.setClient(client);
		// Attaches the help topic "monitors/RpmSpeedHW7" to this section.
		HelpView.setupHelp(section, client, "monitors/RpmSpeedHW7");
	}

	@Override
	protected void bindControls(MonitoringData monitoringData,
			PartsContainer parts) {
		// The RPM preferences part is named by its full package because the simple name RPM is the
		// abstract monitor class in this package.
		RPMPresentation rpmPresentation = new RPMPresentation(monitoringData.getMonitoringPart(RPMResult.class),
				parts.getPart(ru.evvalix.configurator.terminal.workflow.preferences.RPM.class), binder);
		binder.bindWithoutCommit(lblRPM, rpmPresentation, "presentation");
		SpeedPresentation speedPresentation = new SpeedPresentation(monitoringData.getMonitoringPart(SpeedResult.class),
				parts.getPart(Speed.class), binder);
		// Only the label is guarded here, because it exists only when createControls added the
		// speed row.
		if (lblSpeed != null) {
			binder.bindWithoutCommit(lblSpeed, speedPresentation, "presentation");
		}
	}


	 /**
	  * Turns the RPM source mode and the measured revolutions into one display string. Example:
	  * mode OFF gives the T_OFF text whatever the value; any other mode with value 1500 gives
	  * "1500".
	  */
	 public static class RPMPresentation {
		private PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);
		private RpmDataSource mode;
		private int value;
		private String presentation = "";

		/**
		 * Binds this object's "mode" to the preference's "mode" and its "value" to the result's
		 * "data", so the two setters are driven by those sources.
		 */
		public RPMPresentation(RPMResult rpmResult, ru.evvalix.configurator.terminal.workflow.preferences.RPM rpm,
				Binder binder) {
			binder.bindWithoutCommit(this, "mode", rpm, "mode");
			binder.bindWithoutCommit(this, "value", rpmResult, "data");
		}

		private void updatePresentation() {
			// mode starts out null, and until it is set this test is false, so the raw value is
			// shown.
			if (mode == RpmDataSource.OFF) {
				setPresentation(T_OFF);
			} else {
				setPresentation(String.valueOf(value));
			}
		}

		public RpmDataSource getMode() {
			return mode;
		}

		public void setMode(RpmDataSource mode) {
			this.mode = mode;
			updatePresentation();
		}

		public int getValue() {
			return value;
		}

		public void setValue(int value) {
			this.value = value;
			updatePresentation();
		}

		public String getPresentation() {
			return presentation;
		}

		public void setPresentation(String presentation) {
			// The old value is read before the assignment in the same argument list.
			// PropertyChangeSupport fires no event when the old and new strings are equal and
			// non-null.
			propertyChangeSupport.firePropertyChange("presentation", this.presentation, this.presentation = presentation);
		}

		public void addPropertyChangeListener(PropertyChangeListener listener) {
			propertyChangeSupport.addPropertyChangeListener(listener);
		}

		public void removePropertyChangeListener(PropertyChangeListener listener) {
			propertyChangeSupport.removePropertyChangeListener(listener);
		}
	}

	/**
	 * Same scheme as RPMPresentation, except that the speed mode is an int and 0 means off.
	 * Example: mode 0 with value 57 gives T_OFF, and mode 2 with value 57 gives "57".
	 */
	public static class SpeedPresentation {
		private PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);
		private int mode;
		private int value;
		private String presentation = "";

		public SpeedPresentation(SpeedResult speedResult, Speed speed, Binder binder) {
			binder.bindWithoutCommit(this, "mode", speed, "mode");
			binder.bindWithoutCommit(this, "value", speedResult, "data");
		}

		private void updatePresentation() {
			if (mode == 0) {
				setPresentation(T_OFF);
			} else {
				setPresentation(value + "");
			}
		}

		public int getMode() {
			return mode;
		}

		public void setMode(int mode) {
			this.mode = mode;
			updatePresentation();
		}

		public int getValue() {
			return value;
		}

		public void setValue(int value) {
			this.value = value;
			updatePresentation();
		}

		public String getPresentation() {
			return presentation;
		}

		public void setPresentation(String presentation) {
			propertyChangeSupport.firePropertyChange("presentation", this.presentation, this.presentation = presentation);
		}

		public void addPropertyChangeListener(PropertyChangeListener listener) {
			propertyChangeSupport.addPropertyChangeListener(listener);
		}

		public void removePropertyChangeListener(PropertyChangeListener listener) {
			propertyChangeSupport.removePropertyChangeListener(listener);
		}
	}
}
