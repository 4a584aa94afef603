/*
 * Builds and binds an SWT form section that edits accelerometer settings, laying it out in one of
 * two ways fixed at construction by whether the terminal supports safe driving. createControls
 * builds the widgets and bindControls then binds them to preference parts, so the widgets must
 * exist first. Without safe driving, the section has a link to the calibration dialog and two
 * groups, dangerous driving and crash, each with an on/off checkbox, three threshold fields and
 * SMS and camera combos. The editor is itself a bean: its int check properties are synced with
 * ExtStnParameters, and each setter also fires a boolean property that enables or disables that
 * group's widgets. With safe driving, the calibration mode property shows either a manual
 * orientation subsection or a clear-calibration link.
 */
package ru.evvalix.configurator.terminal.workflow.editors;

import it.unimi.dsi.fastutil.ints.Int2ObjectMap;
import it.unimi.dsi.fastutil.ints.Int2ObjectOpenHashMap;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import org.eclipse.core.databinding.Binding;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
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

import ru.evvalix.configurator.help.HelpView;
import ru.evvalix.configurator.terminal.core.PreferencesSaveProxy;
import ru.evvalix.configurator.terminal.workflow.configs.Gen2TerminalUtils;
import ru.evvalix.configurator.terminal.workflow.configs.IGen2TerminalConfig;
import ru.evvalix.configurator.terminal.workflow.converters.AccelStatusConverter;
import ru.evvalix.configurator.terminal.workflow.dialog.AccelerometerCalibration;
import ru.evvalix.configurator.terminal.workflow.monitors.ExtStnMonitor;
import ru.evvalix.configurator.terminal.workflow.monitors.MonitoringData;
import ru.evvalix.configurator.terminal.workflow.preferences.Accelerometer;
import ru.evvalix.configurator.terminal.workflow.preferences.CameraPrefs;
import ru.evvalix.configurator.terminal.workflow.preferences.ExtStnParameters;
import ru.evvalix.configurator.terminal.workflow.preferences.SmsByInputPreferences2;
import ru.evvalix.configurator.terminal.workflow.preferences.SmsMode;
import ru.evvalix.configurator.terminal.workflow.universalcommand.PartsContainer;
import ru.evvalix.configurator.utils.Funcs;
import ru.evvalix.configurator.utils.shared.I18n;

@SuppressWarnings("nls")
public class AccelerometerEditor2 extends AbstractEditor implements IHyperlinkListener { 
		
	/**
	 * On activation, clears the accelerometer calibration stored in the given ExtStnParameters,
	 * then asks PreferencesSaveProxy to confirm and save the preferences if they changed, passing
	 * false as its argument. Used only in the safe-driving layout.
	 */
	public static final class ClearCalibrationListener implements
			IHyperlinkListener {
		/**
		 * The parameters part whose calibration is cleared; set once, in the constructor.
		 */
		private ExtStnParameters ext;

		public ClearCalibrationListener(ExtStnParameters ext) {
			this.ext = ext;
		}

		@Override
		public void linkExited(HyperlinkEvent e) {

		}

		@Override
		public void linkEntered(HyperlinkEvent e) {

		}

		@Override
		public void linkActivated(HyperlinkEvent e) {
			ext.clearAccCalibration();
			if(!PreferencesSaveProxy.getInstance().confirmAndSavePreferencesIfChanged(false)){
				return;
			}
		}
	}

	/**
	 * Localized texts looked up once, when the class loads, from I18n keys.
	 */
	private static final String TITLE = I18n.getMessageForKey("AccelerometerEditor.Title");	
	private static final String HDR = I18n.getMessageForKey("AccelerometerEditor.Hdr");
	private static final String HDR_TT = I18n.getMessageForKey("AccelerometerEditor.Hdr.Tooltip");
	private static final String CALIBRATE = I18n.getMessageForKey("Common.Calibrate");
	private static final String CALIBRATE_TT = I18n.getMessageForKey("AccelerometerEditor.Calibrate.Tooltip");
	private static final String DANGEROUS = I18n.getMessageForKey("AccelerometerEditor.Filters.Dangerous");
	private static final String THR_ACC = I18n.getMessageForKey("AccelerometerEditor.Filters.Thr.Acc");
	private static final String THR_SLOW = I18n.getMessageForKey("AccelerometerEditor.Filters.Thr.Slow");
	private static final String THR_ACC_SLIDE = I18n.getMessageForKey("AccelerometerEditor.Filters.Thr.Acc.Slide");
	private static final String SMS = I18n.getMessageForKey("AccelerometerEditor.Filters.Sms");
	private static final String CRASHES = I18n.getMessageForKey("AccelerometerEditor.Filters.Crashes");
	private static final String ON = I18n.getMessageForKey("Common.On.Long");
	private static final String OFF = I18n.getMessageForKey("Common.Off.Long");

		
	private Combo cbAccellerometer;
	private Button dangerousChckB;
	private Combo cbDangerousCamera;
	private Text dangerousAccelerationThreshold;
	private Text dangerousSlowdownThreshold;
	private Text dangerousAccelerationSideThreshold;
	private Combo dangerousSms;
	private Button crashChckB;
	private Combo cbCrashCamera;
	private Text crashAccelerationThreshold;	
	private Text crashSlowdownThreshold;
	private Text crashAccelerationSideThreshold;
	private Combo crashSms;	
	/**
	 * Mirrors the ExtStnParameters ints of the same names through bindProperties; the setters
	 * treat 1 as on and any other value as off, but store the value unchanged.
	 */
	private int dangerousChck;
	private int crashChck;
	/**
	 * Boolean forms of the two checks, kept only by the int setters, so that bindEnabled can tie
	 * widget enablement to a boolean property.
	 */
	private boolean booleanDangerousChck;
	private boolean booleanCrashChck;		
	private Label crashSlowdownThresholdLbl;
	private Label crashAccelerationThresholdLbl;
	private Label  crashAccelerationSideThresholdLbl;	
	private Label dangerousAccelerationSideThresholdLbl;
	private Label dangerousSlowdownThresholdLbl;
	private Label dangerousAccelerationThresholdLbl;
	private Label crashSmsLbl;
	private Label dangerousSmsLbl;
	private MonitoringData monitoring;
	/**
	 * Camera preferences part, null until bindCamera assigns it; the check setters test for null
	 * because bindProperties runs before bindCamera in bindControls.
	 */
	private CameraPrefs cp;

	private Label lblCrashCamera;
	private Label lblDangerousCamera;
	/**
	 * Fixed in the constructor; it picks the layout in createControls, the bindings in
	 * bindControls and the help page.
	 */
	private final boolean hasSafeDriving;

	private Combo calibrationModeCombo;
	private Combo terminalOrientationCombo;
	private Label accStatusLabel;
	/**
	 * Terminal orientation choices, keys 1 to 24, each shown as its own number.
	 */
	private Int2ObjectOpenHashMap<String> orientationMap;
	private Hyperlink clearCalibration;

	/**
	 * Calibration mode from ExtStnParameters: 0 is auto and 1 is manual, per the combo map built
	 * in bindControls.
	 */
	private int calibrationMode;

	private Section manualModeSubsection;

	public AccelerometerEditor2(IGen2TerminalConfig config,
			int terminalVersion) {
		this.hasSafeDriving = Gen2TerminalUtils.hasSafeDriving(config, terminalVersion);
		orientationMap = new Int2ObjectOpenHashMap<String>();
		// Key 0 gets no entry; setCalibrationMode replaces a stored orientation of 0 with 1, the
		// lowest key here.
		for (int i = 1; i <= 24; i++) {
			orientationMap.put(i, String.valueOf(i));
		}
	}

	@Override
	protected void createControls(FormToolkit toolkit, Composite parent) {
		// Widgets go into sectClient as label and control pairs; empty title labels fill the label
		// column where a row has no caption.
		section = builder.createSection(TITLE, toolkit, parent);
		Composite sectClient = builder.createSectionClient(section, toolkit);

		builder.addTitleLabel(HDR, sectClient, toolkit);
		cbAccellerometer = builder.addCombo(sectClient, toolkit);
		cbAccellerometer.setToolTipText(HDR_TT);

		// Only this branch creates the threshold, SMS and camera widgets; in the safe-driving
		// layout those fields stay null, and the status, calibration and orientation widgets stay
		// null in the other layout.
		if (!hasSafeDriving){ 
			builder.addTitleLabel("", sectClient, toolkit);
			Hyperlink hypCalibrate = builder.addHyperlink(CALIBRATE, sectClient, toolkit);
			hypCalibrate.setToolTipText(CALIBRATE_TT);
			hypCalibrate.addHyperlinkListener(this);

			builder.addTitleLabel(DANGEROUS, sectClient, toolkit);
			dangerousChckB = builder.addCheckBox(sectClient, toolkit);
			// A click is turned into 1 or 0 and passed through setDangerousChck, so the bound
			// model value, the camera state and the group's enablement all follow the checkbox.
			dangerousChckB.addSelectionListener(new SelectionListener(){

				@Override
				public void widgetSelected(SelectionEvent e) {
					setDangerousChck(dangerousChckB.getSelection() ? 1 : 0);
				}

				@Override
				public void widgetDefaultSelected(SelectionEvent e) {
				}

			});

			dangerousAccelerationThresholdLbl = builder.addTitleLabel(THR_ACC,  sectClient, toolkit);
			dangerousAccelerationThreshold = builder.addText(sectClient, toolkit);

			dangerousSlowdownThresholdLbl = builder.addTitleLabel(THR_SLOW,  sectClient, toolkit);
			dangerousSlowdownThreshold = builder.addText(sectClient, toolkit);

			dangerousAccelerationSideThresholdLbl = builder.addTitleLabel(THR_ACC_SLIDE,  sectClient, toolkit);
			dangerousAccelerationSideThreshold = builder.addText(sectClient, toolkit);

			dangerousSmsLbl = builder.addTitleLabel(SMS + ":",  sectClient, toolkit);
			dangerousSms = builder.addCombo(sectClient, toolkit, 85);

			lblDangerousCamera = builder.addTitleLabel(CameraPrefs.CAMERA + ":", sectClient, toolkit);
			cbDangerousCamera = builder.addCombo(sectClient, toolkit, 85);

			// Two empty labels form a blank row that separates the dangerous group from the crash
			// group.
			builder.addTitleLabel("",sectClient, toolkit);
			builder.addTitleLabel("",sectClient, toolkit);

			builder.addTitleLabel(CRASHES, sectClient, toolkit);
			crashChckB = builder.addCheckBox(sectClient, toolkit);
			// Same pattern as the dangerous checkbox, going through setCrashChck.
			crashChckB.addSelectionListener(new SelectionListener(){

				@Override
				public void widgetSelected(SelectionEvent e) {
					setCrashChck((crashChckB.getSelection() ? 1 : 0));
				}

				@Override
				public void widgetDefaultSelected(SelectionEvent e) {
				}				

			});		
			crashAccelerationThresholdLbl = builder.addTitleLabel(THR_ACC,  sectClient, toolkit);
			crashAccelerationThreshold = builder.addText(sectClient, toolkit);

			crashSlowdownThresholdLbl = builder.addTitleLabel(THR_SLOW,  sectClient, toolkit);
			crashSlowdownThreshold = builder.addText(sectClient, toolkit);

			crashAccelerationSideThresholdLbl = builder.addTitleLabel(THR_ACC_SLIDE,  sectClient, toolkit);
			crashAccelerationSideThreshold = builder.addText(sectClient, toolkit);

			crashSmsLbl = builder.addTitleLabel(SMS + ":",  sectClient, toolkit);
			crashSms = builder.addCombo(sectClient, toolkit, 85);

			lblCrashCamera = builder.addTitleLabel(CameraPrefs.CAMERA + ":", sectClient, toolkit);
			cbCrashCamera = builder.addCombo(sectClient, toolkit, 85);
		} else {

			builder.addTitleLabel(I18n.getMessageForKey("SafeDrivingAcc.Status"), sectClient, toolkit);
			accStatusLabel = builder.addValueLabel("", sectClient,
					toolkit);
			
			builder.addTitleLabel(I18n.getMessageForKey("AccelerometerEditor.Calibration"), sectClient, toolkit);
			calibrationModeCombo = builder.addCombo(sectClient, toolkit);
			
			
			// The manual subsection holds only the orientation combo; setCalibrationMode expands
			// and enables it when the mode is 1.
			manualModeSubsection = builder.createSubSection(toolkit,
					sectClient);
			Composite manualModeClient = builder.createSectionClient(
					manualModeSubsection, toolkit);
			builder.addTitleLabel(I18n.getMessageForKey("AccelerometerEditor.TerminalPosition"), manualModeClient, toolkit);
			terminalOrientationCombo = builder.addCombo(manualModeClient, toolkit);
			manualModeSubsection.setClient(manualModeClient);
			
			
			builder.addTitleLabel("", sectClient, toolkit);
			clearCalibration = builder.addHyperlink(I18n.getMessageForKey("AccelerometerEditor.ClearCalibration"), sectClient, toolkit);
			clearCalibration.setToolTipText(I18n.getMessageForKey("AccelerometerEditor.ClearCalibration.Tooltip"));
						
		}
		section.setClient(sectClient);
		
		// The help page id differs by layout, so each layout shows its own help.
		if (hasSafeDriving) {
			HelpView.setupHelp(new Control[] { section, sectClient },
					"editors/AccelerometerEditor275"); //$NON-NLS-1$
		} else {
			HelpView.setupHelp(new Control[] { section, sectClient },
					"editors/AccelerometerEditor"); //$NON-NLS-1$
		}
	}

	@Override
	protected void bindControls(PartsContainer preferences,
			MonitoringData monitoring) {
		try {

			// Kept for later use: linkActivated passes both to the calibration dialog, and
			// setCalibrationMode reads preferences again.
			this.preferences = preferences;
			this.monitoring = monitoring;

			// Shared combo mapping, 0 shown as off and 1 as on, used for the accelerometer and SMS
			// combos.
			Int2ObjectMap offOn = new Int2ObjectOpenHashMap();
			offOn.put(0, OFF);
			offOn.put(1, ON);

			Accelerometer tl = preferences.getPart(Accelerometer.class);
			// The accelerometer on/off combo is bound in both layouts.
			Binding binding = binder.bindWithoutCommit(cbAccellerometer, offOn,
					tl, "value");
			visibleBindings.add(binding);

			ExtStnParameters ext = preferences
					.getPart(ExtStnParameters.class);
			if (!hasSafeDriving) {
				// Links this editor's dangerousChck with the one in ExtStnParameters, so model
				// values reach setDangerousChck, which updates the checkbox and the group's
				// enablement.
				binder.bindProperties(this,
						"dangerousChck", ext, "dangerousChck");
				visibleBindings.add(binder.bindWithoutCommitFloat(dangerousAccelerationThreshold, 
						ext, "dangAccelThs", 0, 4, 2));
				visibleBindings.add(binder.bindWithoutCommitFloat(dangerousSlowdownThreshold, 
						ext, "dangDecelThs", 0, 4, 2));
				visibleBindings.add(binder.bindWithoutCommitFloat(dangerousAccelerationSideThreshold, 
						ext, "dangSideAccTh", 0, 4, 2));


				binder.bindProperties(this,
						"crashChck", ext, "crashChck");
				visibleBindings.add(binder.bindWithoutCommitFloat(crashAccelerationThreshold, ext, "crashAccelThs", 0, 4,2));
				visibleBindings.add(binder.bindWithoutCommitFloat(crashSlowdownThreshold, ext, "crashDecelThs", 0, 4,2));
				visibleBindings.add(binder.bindWithoutCommitFloat(crashAccelerationSideThreshold, ext, "crashSideAccTh", 0, 4,2));

				SmsByInputPreferences2 sms = preferences.getPart(SmsByInputPreferences2.class);
				visibleBindings.add(binder.bindWithoutCommit(dangerousSms, offOn, sms, "dangerousSms"));
				visibleBindings.add(binder.bindWithoutCommit(crashSms, offOn, sms, "crashSms"));				
				
				
				// Runs after both check properties are bound, so bindCamera can seed the camera
				// enablement from their current values.
				bindCamera();
			} else {
				AccelStatusConverter statConv = new AccelStatusConverter();
				ExtStnMonitor extData = monitoring.getExtData();
				// Binding calibrationMode to accCalibrationMode routes every model change through
				// setCalibrationMode, which updates the subsection and the clear link.
				binder.bindProperties(this, "calibrationMode", ext, "accCalibrationMode");
				// The status label shows accelStatus from live monitoring data, converted by
				// AccelStatusConverter.
				binder.bindWithoutCommit(accStatusLabel, statConv, extData, "accelStatus");
				Int2ObjectOpenHashMap<String> calibrationMode = new Int2ObjectOpenHashMap<String>();
				calibrationMode.put(0, I18n.getMessageForKey("AccelerometerEditor.Calibration.Auto"));
				calibrationMode.put(1, I18n.getMessageForKey("AccelerometerEditor.Calibration.Manual"));
				// This combo uses bindWithCommit, unlike the other combos in this layout.
				visibleBindings.add(binder.bindWithCommit(calibrationModeCombo, calibrationMode , ext, "accCalibrationMode"));
				Binding orientationBinding = binder.bindWithoutCommit(terminalOrientationCombo, orientationMap, ext, "terminalOrientation");
				visibleBindings.add(orientationBinding);
				// A new listener is added each time bindControls runs.
				clearCalibration.addHyperlinkListener(new ClearCalibrationListener(ext) );
			}
			// Called in both layouts, after the layout-specific bindings.
			bindEnabled();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Binds both camera combos to CameraPrefs with commit, ties the enablement of each camera
	 * label and combo to a CameraPrefs visible property, and then seeds those properties from the
	 * current checks. For example, with dangerousChck 1 and crashChck 0, the dangerous camera
	 * widgets start enabled and the crash ones disabled.
	 */
	private void bindCamera(){
		Int2ObjectMap offOn = new Int2ObjectOpenHashMap();
		offOn.put(0, OFF);
		offOn.put(1, ON);

		cp = preferences.getPart(CameraPrefs.class);

		visibleBindings.add(binder.bindWithCommit(cbCrashCamera, offOn, cp, "cameraAccelCrash"));
		visibleBindings.add(binder.bindWithCommit(cbDangerousCamera, offOn, cp, "cameraAccelDang"));

		binder.bindEnabled(lblDangerousCamera, cp, "cameraAccelDangVisible");
		binder.bindEnabled(cbDangerousCamera, cp, "cameraAccelDangVisible");
		binder.bindEnabled(lblCrashCamera, cp, "cameraAccelCrashVisible");
		binder.bindEnabled(cbCrashCamera, cp, "cameraAccelCrashVisible");

		if (getDangerousChck() == 1) {
			cp.setCameraAccelDangVisibleState(true);
		} else {
			cp.setCameraAccelDangVisibleState(false);
		}

		if (getCrashChck() == 1) {
			cp.setCameraAccelCrashVisibleState(true);
		} else {
			cp.setCameraAccelCrashVisibleState(false);
		}
	}


	/**
	 * Threshold and SMS widgets are enabled by the editor's boolean check properties, while the
	 * SMS label and combo are also shown or hidden by SmsMode.smsEnabled. Enablement and
	 * visibility are therefore independent.
	 */
	private void bindEnabled() {
		try {			
			SmsMode sm = preferences.getPart(SmsMode.class);
			binder.bindEnabled(dangerousAccelerationThresholdLbl, this, "booleanDangerousChck");
			binder.bindEnabled(dangerousAccelerationThreshold, this, "booleanDangerousChck");
			binder.bindEnabled(dangerousAccelerationSideThresholdLbl, this, "booleanDangerousChck");
			binder.bindEnabled(dangerousAccelerationSideThreshold, this, "booleanDangerousChck");
			binder.bindEnabled(dangerousSlowdownThresholdLbl, this, "booleanDangerousChck");
			binder.bindEnabled(dangerousSlowdownThreshold, this, "booleanDangerousChck");

			binder.bindVisible(dangerousSmsLbl, sm, "smsEnabled");
			binder.bindVisible(dangerousSms, sm, "smsEnabled");

			binder.bindEnabled(dangerousSmsLbl, this, "booleanDangerousChck");
			binder.bindEnabled(dangerousSms, this, "booleanDangerousChck");


			binder.bindEnabled(crashAccelerationThresholdLbl, this, "booleanCrashChck");
			binder.bindEnabled(crashAccelerationThreshold, this, "booleanCrashChck");
			binder.bindEnabled(crashAccelerationSideThresholdLbl, this, "booleanCrashChck");
			binder.bindEnabled(crashAccelerationSideThreshold, this, "booleanCrashChck");
			binder.bindEnabled(crashSlowdownThresholdLbl, this, "booleanCrashChck");
			binder.bindEnabled(crashSlowdownThreshold, this, "booleanCrashChck");

			binder.bindVisible(crashSmsLbl, sm, "smsEnabled");
			binder.bindVisible(crashSms, sm, "smsEnabled");

			binder.bindEnabled(crashSmsLbl, this, "booleanCrashChck");
			binder.bindEnabled(crashSms, this, "booleanCrashChck");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public int getCrashChck() {
		return crashChck;
	}

	/**
	 * Order of steps: sync the checkbox, update camera enablement if CameraPrefs is bound, fire
	 * crashChck, then fire the boolean form. The old value is read before the assignment inside
	 * the call, so going from 0 to 1 fires crashChck 0 to 1 and then booleanCrashChck false to
	 * true. PropertyChangeSupport fires nothing when old and new are equal.
	 */
	public void setCrashChck(int crashChck) {
		boolean b = (crashChck == 1);
		crashChckB.setSelection(b);
		if (cp != null) {
			cp.setCameraAccelCrashVisibleState(b);
		}
		propertyChangeSupport.firePropertyChange("crashChck",this.crashChck, this.crashChck = crashChck);
		setBooleanCrashChck(b);
	}

	public int getDangerousChck() {
		return dangerousChck;
	}

	/**
	 * Same steps as setCrashChck for the dangerous group; for example, a value of 2 is stored as 2
	 * but shown unchecked, with the group disabled.
	 */
	public void setDangerousChck(int dangerousChck) {
		boolean b = (dangerousChck == 1);
		dangerousChckB.setSelection(b);
		if (cp != null) {
			cp.setCameraAccelDangVisibleState(b);
		}

		propertyChangeSupport.firePropertyChange("dangerousChck",this.dangerousChck, this.dangerousChck = dangerousChck );
		setBooleanDangerousChck(b);
	}

	public boolean isBooleanDangerousChck() {
		return booleanDangerousChck;
	}

	/**
	 * Fires with the old value, then stores the new one; the widgets bound in bindEnabled follow
	 * this property.
	 */
	public void setBooleanDangerousChck(boolean booleanDangerousChck) {
		propertyChangeSupport.firePropertyChange("booleanDangerousChck", this.booleanDangerousChck, this.booleanDangerousChck = booleanDangerousChck);		
	}

	public boolean isBooleanCrashChck() {
		return booleanCrashChck;
	}

	public void setBooleanCrashChck(boolean booleanCrashChck) {
		propertyChangeSupport.firePropertyChange("booleanCrashChck", this.booleanCrashChck, this.booleanCrashChck = booleanCrashChck);		
	}


	/**
	 * Opens the calibration dialog with the preferences and monitoring data stored by
	 * bindControls; this listener is registered only in the non-safe-driving layout.
	 */
	@Override
	public void linkActivated(HyperlinkEvent e) {
		new AccelerometerCalibration(Funcs.getShell(), preferences, monitoring)
		.open();

	}

	@Override
	public void linkEntered(HyperlinkEvent e) {


	}

	@Override
	public void linkExited(HyperlinkEvent e) {


	}

	/**
	 * Instance field initializers run before the constructor body, so this exists before any
	 * setter can fire.
	 */
	private final PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(
			this);

	/**
	 * These add and remove methods let the bindings that pass this editor as a bean observe its
	 * properties.
	 */
	public void addPropertyChangeListener(String propertyName,
			PropertyChangeListener listener) {
		this.propertyChangeSupport.addPropertyChangeListener(propertyName,
				listener);
	}

	public void addPropertyChangeListener(PropertyChangeListener listener) {
		this.propertyChangeSupport.addPropertyChangeListener(listener);
	}

	public void removePropertyChangeListener(PropertyChangeListener listener) {
		this.propertyChangeSupport.removePropertyChangeListener(listener);
	}

	public void removePropertyChangeListener(String propertyName,
			PropertyChangeListener listener) {
		this.propertyChangeSupport.removePropertyChangeListener(propertyName,
				listener);
	}


	public int getCalibrationMode() {
		return calibrationMode;
	}

	/**
	 * Fires first, then updates the UI: mode 1 expands and enables the manual subsection and hides
	 * the clear link, mode 0 collapses and disables the subsection and shows the link, and any
	 * other value collapses the subsection and hides the link. It reads preferences, which
	 * bindControls stores before binding this property. An orientation of 0 has no combo entry, so
	 * it is set to 1.
	 */
	public void setCalibrationMode(int calibrationMode) {
		propertyChangeSupport.firePropertyChange("calibrationMode", this.calibrationMode, this.calibrationMode = calibrationMode);
		manualModeSubsection.setExpanded(calibrationMode == 1);
		manualModeSubsection.setEnabled(calibrationMode == 1);
		clearCalibration.setVisible(calibrationMode == 0);
		ExtStnParameters part = this.preferences.getPart(ExtStnParameters.class);
		if (part.getTerminalOrientation() == 0) {
			part.setTerminalOrientation(1);
		}
	}
	

}
