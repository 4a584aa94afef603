/*
 * Shows a GPS section with time, speed, satellite count, coordinates, altitude and direction, and
 * keeps its caption showing the receiver state. The monitor listens to the Gps and MonitoringFlags
 * parts. Every change from either reruns propertyChange, which rewrites all six string properties
 * from the Gps part or resets them to ---. Each setter fires a bean event that the binder carries
 * to its label. The caption is changed through one reused UI job on the workbench display, and a
 * lock shared with disposeControls stops that job from touching the section while it is being
 * disposed.
 */
package ru.evvalix.configurator.terminal.workflow.monitors;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.progress.UIJob;
import org.eclipse.wb.swt.SWTResourceManager;

import ru.evvalix.configurator.help.HelpView;
import ru.evvalix.configurator.terminal.workflow.converters.DateToString;
import ru.evvalix.configurator.terminal.workflow.monitoringdata.Gps;
import ru.evvalix.configurator.terminal.workflow.monitoringdata.MonitoringFlags;
import ru.evvalix.configurator.terminal.workflow.universalcommand.PartsContainer;
import ru.evvalix.configurator.utils.shared.I18n;

public class GPS2 extends AbstractMonitor implements
		PropertyChangeListener {

	/**
	 * UI job that rebuilds the section caption from the last supply and valid values. One instance
	 * is reused, and it reads the values when it runs, so setters called again before it runs
	 * replace the earlier values.
	 */
	private class UpdateTitleJob extends UIJob {

		private boolean supply;
		private boolean valid;

		public UpdateTitleJob(Display jobDisplay, String name) {
			super(jobDisplay, name);
		}

		public void setSupply(boolean supply) {
			this.supply = supply;
		}

		public void setValid(boolean valid) {
			this.valid = valid;
		}

		@Override
		public IStatus runInUIThread(IProgressMonitor monitor) {
			// Holds the lock shared with disposeControls, so the disposed check and the caption
			// change happen with no dispose in between.
			synchronized (lock)
			{
				if (section.isDisposed())
					return Status.OK_STATUS;
				Color color;
				String currentText = section.getText();
				String newText;
	
				// Caption cases: no supply gives GPS plus the off text in the standard color;
				// supply without valid data gives GPS plus the invalid text in invalidColor
				// (orange); supply with valid data leaves plain GPS in the standard color.
				newText = DEFAULT_CAPTION;
				color = standartColor;

				if (!supply ) {
					newText += T_OFF;
				} else {
					if (!valid) {						
						newText += INVALID_DATA;
						color = invalidColor;
					} 
				}
	
				// Each caption text maps to one color, so the color and layout are applied only
				// when the text moves to another case.
				if (!currentText.equals(newText)) {
					section.setText(newText);
					section.setTitleBarForeground(color);
					section.layout();					
				}
			}
			return Status.OK_STATUS;
		}

	}
	private static final String DEFAULT_CAPTION = "GPS";

	private static final String INVALID = "---";
	private static final String TIME = I18n.getMessageForKey("GPS.Time");
	private static final String SPEED = I18n.getMessageForKey("GPS.Speed");
	private static final String SATELLITES = I18n.getMessageForKey("GPS.Satellites");
	private static final String COORDS = I18n.getMessageForKey("GPS.Coordinates");
	private static final String T_OFF =  I18n.getMessageForKey("GPS.Off"); 
	private static final String ALT = I18n.getMessageForKey("GPS.Alt");
	private static final String DIR = I18n.getMessageForKey("GPS.Dir");
	private static final String INVALID_DATA = 	I18n.getMessageForKey("GPS.Invalid");
	private final PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(
			this);
	private final DateToString dateToStringConverter = new DateToString();
	/**
	 * Built when GPS2 is constructed, so the workbench must already be running then; the job runs
	 * on the workbench display thread, where SWT widgets may be changed.
	 */
	private final UpdateTitleJob titleJob = new UpdateTitleJob(PlatformUI
			.getWorkbench().getDisplay(), "GPSTitleJob");
	private final Object lock = new Object();
	

	private final Color invalidColor = SWTResourceManager.getColor(new RGB(255, 128, 0));
	private Label lblSatellites;
	private Label lblGpsTime;
	private Label lblGpsSpeed;
	private Label lblLongitude;

	/**
	 * Bean values shown by the labels; all start as ---, the same text the labels are created
	 * with.
	 */
	private String latlon = INVALID;
	private String date = INVALID;
	private String satellitesCount = INVALID;
	private String speed = INVALID;
	private String alt = INVALID;
	private String dir = INVALID;
	private Gps gpsData;
	private MonitoringFlags flags;
	private Color standartColor;
	private Label lblAlt;
	private Label lblDir;

	@Override
	protected void createControls(Composite parent, final FormToolkit toolkit) {

		// section
		section = builder.createSection(DEFAULT_CAPTION, toolkit, parent);
		// Saves the section's initial caption color so the title job can restore it after the
		// invalid color.
		standartColor = section.getTitleBarForeground();

		// client
		Composite gpsSectionClient = builder
				.createSectionClient(section, toolkit);
		// add controls to client
		builder.addTitleLabel(TIME, gpsSectionClient, toolkit);
		lblGpsTime = builder.addValueLabel(INVALID, gpsSectionClient, toolkit);

		builder.addTitleLabel(SPEED, gpsSectionClient, toolkit);
		lblGpsSpeed = builder.addValueLabel(INVALID, gpsSectionClient, toolkit);

		builder.addTitleLabel(SATELLITES, gpsSectionClient, toolkit);
		lblSatellites = builder.addValueLabel(INVALID, gpsSectionClient, toolkit);

		builder.addTitleLabel(COORDS, gpsSectionClient, toolkit);
		lblLongitude = builder.addValueLabel(INVALID, gpsSectionClient, toolkit);
		
		builder.addTitleLabel(ALT, gpsSectionClient, toolkit);
		lblAlt = builder.addValueLabel(INVALID, gpsSectionClient, toolkit);

		builder.addTitleLabel(DIR, gpsSectionClient, toolkit);
		lblDir = builder.addValueLabel(INVALID, gpsSectionClient, toolkit);
		
		section.setClient(gpsSectionClient);
		HelpView.setupHelp(section, gpsSectionClient, "monitors/GPS");
	}

	@Override
	protected void bindControls(MonitoringData data, PartsContainer container) {
		gpsData = data.getMonitoringPart(Gps.class);
		flags = data.getMonitoringPart(MonitoringFlags.class);

		gpsData.addPropertyChangeListener(this);
		flags.addPropertyChangeListener(this);

		// The property names here must match the names the setters fire, e.g. latLon and not the
		// field name latlon.
		binder.bindWithoutCommit(lblGpsTime, this, "date");
		binder.bindWithoutCommit(lblSatellites, this, "satellitesCount");
		binder.bindWithoutCommit(lblGpsSpeed, this, "speed");
		binder.bindWithoutCommit(lblLongitude, this, "latLon");
		binder.bindWithoutCommit(lblAlt, this, "alt");
		binder.bindWithoutCommit(lblDir, this, "dir");
		
		// Fills the labels and caption once at bind time; the event argument is never read, so
		// null is accepted, but gpsData and flags must already be set.
		propertyChange(null);
	}

	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		// With a valid fix the Gps values are formatted into the labels; without one every label
		// shows ---. The caption is refreshed in both cases.
		if(flags.isGpsValid()) {
			setInvalidDataToLabels();
		} else {
			setValidDataToLabels();
		}
		updateSectionTitle();
	}

	/**
	 * Speed, altitude and direction are rounded to whole numbers with %.0f, so 12.6 becomes 13.
	 * Coordinates keep five decimals: 55.75 and 37.6 give 55.75000N 37.60000E. String.format uses
	 * the default locale, so the decimal separator follows it.
	 */
	protected void setInvalidDataToLabels() {
		setDate((String) dateToStringConverter.convert(gpsData.getDate()));
		setSatellitesCount(Integer.toString(gpsData.getSatellitesCount()));
		setSpeed(String.format("%.0f", gpsData.getSpeed()));
		setAlt(String.format("%.0f", gpsData.getAlt()));
		setDir(String.format("%.0f", gpsData.getDir()));
		
		setLatLon(String.format("%.5fN %.5fE", gpsData.getLatitude(), gpsData.getLongitude()));
	}

	/**
	 * Resets every property to ---. PropertyChangeSupport fires nothing when the old and new
	 * strings are equal, so repeated calls cause no label updates.
	 */
	protected void setValidDataToLabels() {
		setLatLon(INVALID);
		setDate(INVALID);
		setSatellitesCount(INVALID);
		setSpeed(INVALID);
		setAlt(INVALID);
		setDir(INVALID);
	}

	/**
	 * Hands the current flags to the shared job and schedules it instead of changing the section
	 * here, because the caption must be changed on the display thread.
	 */
	protected void updateSectionTitle() {
		titleJob.setSupply(flags.isGpsSupply());
		titleJob.setValid(flags.isGpsValid());
		titleJob.schedule();
	}

	public String getAlt() {
		return alt;
	}

	/**
	 * Each setter stores the value, then fires under the property name the binding uses, with the
	 * old value so listeners see the change.
	 */
	public void setAlt(String val) {
		String old = alt;
		alt = val;
		propertyChangeSupport.firePropertyChange("alt", old, alt);
	}
	

	public String getDir() {
		return dir;
	}

	public void setDir(String val) {
		String old = dir;
		dir = val;
		propertyChangeSupport.firePropertyChange("dir", old, dir);
	}
	public String getLatLon() {
		return latlon;
	}

	public void setLatLon(String coords) {
		String old = latlon;
		latlon = coords;
		propertyChangeSupport.firePropertyChange("latLon", old, latlon);
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		String old = this.date;
		this.date = date;
		propertyChangeSupport.firePropertyChange("date", old, this.date);
	}

	public String getSatellitesCount() {
		return satellitesCount;
	}

	public void setSatellitesCount(String satellitesCount) {
		String old = this.satellitesCount;
		this.satellitesCount = satellitesCount;
		propertyChangeSupport.firePropertyChange("satellitesCount", old,
				this.satellitesCount);
	}

	public String getSpeed() {
		return speed;
	}

	public void setSpeed(String speed) {
		String old = this.speed;
		this.speed = speed;
		propertyChangeSupport.firePropertyChange("speed", old, this.speed);
	}

	@Override
	protected void disposeControls() {
		// Runs under the lock, so a title job already running finishes first and a later one finds
		// the section disposed and returns.
		synchronized (lock) {
			gpsData.removePropertyChangeListener(this);
			flags.removePropertyChangeListener(this);
			section.dispose();
		}
	}

	/**
	 * Registers a listener for one named property only.
	 */
	public void addPropertyChangeListener(String propertyName,
			PropertyChangeListener listener) {
		propertyChangeSupport.addPropertyChangeListener(propertyName, listener);
	}

	public void removePropertyChangeListener(PropertyChangeListener listener) {
		propertyChangeSupport.removePropertyChangeListener(listener);
	}

}
