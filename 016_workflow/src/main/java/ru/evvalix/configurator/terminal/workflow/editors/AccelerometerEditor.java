/*
 * Builds a collapsible accelerometer section with an on/off combo and a calibrate hyperlink, then
 * binds the combo to the Accelerometer part's "value" property. bindControls needs the combo from
 * createControls and stores the preferences and monitoring data that the hyperlink handler later
 * passes to the calibration dialog. Two integer flags, crash and dangerous, are mirrored into
 * check buttons and into derived boolean properties, and each change is announced through the
 * editor's own PropertyChangeSupport.
 */
package ru.evvalix.configurator.terminal.workflow.editors;

import it.unimi.dsi.fastutil.ints.Int2ObjectMap;
import it.unimi.dsi.fastutil.ints.Int2ObjectOpenHashMap;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import org.eclipse.core.databinding.Binding;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.forms.events.HyperlinkEvent;
import org.eclipse.ui.forms.events.IHyperlinkListener;
import org.eclipse.ui.forms.widgets.FormToolkit;

import ru.evvalix.configurator.help.HelpView;
import ru.evvalix.configurator.terminal.workflow.dialog.AccelerometerCalibration;
import ru.evvalix.configurator.terminal.workflow.monitors.MonitoringData;
import ru.evvalix.configurator.terminal.workflow.preferences.Accelerometer;
import ru.evvalix.configurator.terminal.workflow.universalcommand.PartsContainer;
import ru.evvalix.configurator.utils.Funcs;
import ru.evvalix.configurator.utils.shared.I18n;

/**
 * Accelerometer parameters editor.
 * 
 */
public class AccelerometerEditor extends AbstractEditor implements IHyperlinkListener {
	private static final String TITLE = I18n.getMessageForKey("AccelerometerEditor.Title");
	private static final String HDR = I18n.getMessageForKey("AccelerometerEditor.Hdr");
	private static final String HDR_TT = I18n.getMessageForKey("AccelerometerEditor.Hdr.Tooltip");
	private static final String CALIBRATE = I18n.getMessageForKey("Common.Calibrate");

	private static final String ON = I18n.getMessageForKey("Common.On.Long");
	private static final String OFF = I18n.getMessageForKey("Common.Off.Long");

	private Combo cbAccellerometer;

	private Button dangerousChckB;
	private Button crashChckB;

	private int dangerousChck;
	private int crashChck;

	private boolean booleanDangerousChck;
	private boolean booleanCrashChck;

	private MonitoringData monitoring;

	@Override
	protected void createControls(FormToolkit toolkit, Composite parent) {
		// The section is kept in the inherited field so the rest of the editor can reach it after
		// the controls are built.
		section = builder.createSection(TITLE, toolkit, parent);

		Composite layoutComposite = builder.createSectionClient(section, toolkit);
		builder.addTitleLabel(HDR, layoutComposite, toolkit);
		cbAccellerometer = builder.addCombo(layoutComposite, toolkit);
		cbAccellerometer.setToolTipText(HDR_TT);
		// An empty title label comes before the hyperlink, following the same label-then-control
		// order as the header row above it.
		builder.addTitleLabel("", layoutComposite, toolkit);
		builder.addHyperlink(CALIBRATE, layoutComposite, toolkit).addHyperlinkListener(this);
		section.setClient(layoutComposite);
		HelpView.setupHelp(new Control[] { section, layoutComposite }, "editors/AccelerometerEditor");
	}

	@Override
	protected void bindControls(PartsContainer preferences, MonitoringData monitoring) {
		try {
			this.preferences = preferences;
			this.monitoring = monitoring;
			// Keys are the stored integer values and values are the texts shown in the combo, so a
			// part value of 1 shows the ON text and 0 shows OFF.
			Int2ObjectMap<String> map = new Int2ObjectOpenHashMap<String>();
			map.put(0, OFF);
			map.put(1, ON);

			Accelerometer accell = preferences.getPart(Accelerometer.class);

			// The binding is added to visibleBindings with the others created for this editor.
			Binding bvAccelerometer = binder.bindWithoutCommit(cbAccellerometer, map, accell,
					"value"); //$NON-NLS-1$
			visibleBindings.add(bvAccelerometer);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public int getCrashChck() {
		return crashChck;
	}

	public void setCrashChck(int crashChck) {
		Funcs.SystemOut(this, "setCrashChck=" + crashChck);
		// Only the value 1 checks the box; 0, 2 or any other value clears it.
		crashChckB.setSelection(crashChck == 1 ? true : false);
		// The old value is read as the second argument before the assignment in the third stores
		// the new one, so listeners get both. PropertyChangeSupport sends no event when the two
		// are equal.
		propertyChangeSupport.firePropertyChange("crashChck", this.crashChck, (this.crashChck = crashChck));

		// The boolean is derived from the stored integer, so 1 gives true and anything else gives
		// false, and it fires its own change event.
		setBooleanCrashChck(getCrashChck() == 1);
	}

	public int getDangerousChck() {
		return dangerousChck;
	}

	public void setDangerousChck(int dangerousChck) {
		Funcs.SystemOut(this, "setDangerousChck=" + dangerousChck);
		dangerousChckB.setSelection(dangerousChck == 1 ? true : false);
		propertyChangeSupport.firePropertyChange("dangerousChck", this.dangerousChck, (this.dangerousChck = dangerousChck));

		// Same derivation as the crash flag: the boolean is true only when the stored value is 1.
		setBooleanDangerousChck(getDangerousChck() == 1);
	}

	public boolean isBooleanDangerousChck() {
		return booleanDangerousChck;
	}

	/**
	 * Assigning inside the call passes the old value first, so the event carries both values; an
	 * unchanged value sends no event.
	 */
	public void setBooleanDangerousChck(boolean booleanDangerousChck) {
		propertyChangeSupport.firePropertyChange("booleanDangerousChck", this.booleanDangerousChck,
				(this.booleanDangerousChck = booleanDangerousChck));
	}

	public boolean isBooleanCrashChck() {
		return booleanCrashChck;
	}

	public void setBooleanCrashChck(boolean booleanCrashChck) {
		propertyChangeSupport.firePropertyChange("booleanCrashChck", this.booleanCrashChck,
				(this.booleanCrashChck = booleanCrashChck));
	}

	/**
	 * The monitoring field is set only in bindControls, so before binding the dialog receives null
	 * for it.
	 */
	public void linkActivated(HyperlinkEvent e) {
		Shell parent = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();

		new AccelerometerCalibration(parent, preferences, monitoring).open();
	}

	/**
	 * Hovering over the hyperlink has no effect; only activation opens the dialog.
	 */
	public void linkEntered(HyperlinkEvent e) {
		// This method is intentionally empty
	}

	public void linkExited(HyperlinkEvent e) {
		// This method is intentionally empty
	}

	/**
	 * PropertyChangeSupport.
	 */
	private final PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);

	/**
	 * A listener added here receives only events for the given name, for example "crashChck", and
	 * none for the other properties.
	 */
	public void addPropertyChangeListener(String propertyName, PropertyChangeListener listener) {
		propertyChangeSupport.addPropertyChangeListener(propertyName, listener);
	}

	public void addPropertyChangeListener(PropertyChangeListener listener) {
		propertyChangeSupport.addPropertyChangeListener(listener);
	}

	public void removePropertyChangeListener(PropertyChangeListener listener) {
		propertyChangeSupport.removePropertyChangeListener(listener);
	}

	public void removePropertyChangeListener(String propertyName, PropertyChangeListener listener) {
		propertyChangeSupport.removePropertyChangeListener(propertyName, listener);
	}
}
