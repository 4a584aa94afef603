/*
 * Revolutions-only monitor section: one title/value pair, bound to an RPMPresentation that
 * combines the RPM source mode from the preferences parts with the measured RPMResult data. It
 * reuses the RpmSpeedHW7 message keys and help topic, so its title and texts are the same as that
 * monitor's. createControls has to run before bindControls, because lblRPM is created there. The
 * nested SpeedPresentation follows the same mode/value scheme for speed.
 */
package ru.evvalix.configurator.terminal.workflow.monitors;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.forms.widgets.FormToolkit;

import ru.evvalix.configurator.help.HelpView;
import ru.evvalix.configurator.terminal.workflow.monitoringdata.RPMResult;
import ru.evvalix.configurator.terminal.workflow.monitoringdata.SpeedResult;
import ru.evvalix.configurator.terminal.workflow.preferences.RpmDataSource;
import ru.evvalix.configurator.terminal.workflow.preferences.Speed;
import ru.evvalix.configurator.terminal.workflow.universalcommand.PartsContainer;
import ru.evvalix.configurator.utils.shared.Binder;
import ru.evvalix.configurator.utils.shared.I18n;

public class RpmSpeedHW72 extends AbstractMonitor {
	private static final String TITLE = I18n
			.getMessageForKey("RpmSpeedHW7.Title");
	private static final String RPMS = I18n
			.getMessageForKey("RpmSpeedHW7.Rpms");
	private static final String T_OFF = I18n
			.getMessageForKey("RpmSpeedHW7.Off");

	/**
	 * Created in createControls and bound in bindControls, so it is null before the section is
	 * built.
	 */
	private Label lblRPM;

	@Override
	protected void createControls(Composite composite, FormToolkit toolkit) {
		section = builder.createSection(TITLE, toolkit, composite);
		Composite client = builder.createSectionClient(section, toolkit);
		builder.addTitleLabel(RPMS, client, toolkit);
		lblRPM = builder.addValueLabel("---", client, toolkit);
		section.setClient(client);
		HelpView.setupHelp(section, client, "monitors/RpmSpeedHW7");
	}

	@Override
	protected void bindControls(MonitoringData monitoringData,
			PartsContainer parts) {
		RPMPresentation rpmPresentation = new RPMPresentation(monitoringData.getMonitoringPart(RPMResult.class),
				parts.getPart(ru.evvalix.configurator.terminal.workflow.preferences.RPM.class), binder);
		// The label follows the presentation's "presentation" property, so it changes whenever
		// either the RPM mode or the measured value changes.
		binder.bindWithoutCommit(lblRPM, rpmPresentation, "presentation");
	}

	/**
	 * Builds the revolutions text. Example: mode OFF gives T_OFF; any other mode, or a mode that
	 * has not been set yet (null), with value 900 gives "900".
	 */
	public static class RPMPresentation {
		private PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);
		private RpmDataSource mode;
		private int value;
		private String presentation = "";

		public RPMPresentation(RPMResult rpmResult, ru.evvalix.configurator.terminal.workflow.preferences.RPM rpm,
				Binder binder) {
			// Both bindings feed setMode and setValue, and each of those setters recomputes the
			// text.
			binder.bindWithoutCommit(this, "mode", rpm, "mode");
			binder.bindWithoutCommit(this, "value", rpmResult, "data");
		}

		private void updatePresentation() {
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
			// The old string is captured before the assignment. Equal non-null strings fire
			// nothing, so repeated identical updates leave the label alone.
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
	 * Speed counterpart of RPMPresentation: the mode is an int, and 0 means off. Example: mode 0
	 * with value 40 shows T_OFF, and mode 1 with value 40 shows "40".
	 */
	public static class SpeedPresentation {
		private PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);
		private int mode;
		private int value;
		private String presentation = "";

		/**
		 * Mode comes from the Speed preference's "mode" and the value from the SpeedResult "data".
		 */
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
