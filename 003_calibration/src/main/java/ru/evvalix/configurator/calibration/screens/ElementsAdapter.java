/*
 * Builds the two SWT panels of the calibration screen and drives calibration state through the
 * shared ControlBus. The first panel holds the row and sensor buttons plus an ImpExpToolBar. The
 * second holds the step field and the start and stop buttons. Both create methods must run before
 * bindControls, which binds those widget fields, and before calibrationStartProcess and
 * calibrationStopProcess, which use the toolbar. Starting and stopping flip calibrationPermitted
 * and calibrationForbidden in opposite directions, so the two groups of buttons bound to them
 * enable and disable in turn. The showedStart and showedStop flags keep a repeated click from
 * re-running a start or stop that has already been shown.
 */
package ru.evvalix.configurator.calibration.screens;

import org.eclipse.core.databinding.DataBindingContext;
import org.eclipse.jface.util.IPropertyChangeListener;
import org.eclipse.jface.util.PropertyChangeEvent;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.wb.swt.SWTResourceManager;

import ru.evvalix.configurator.calibration.handlers.AddSensorHandler;
import ru.evvalix.configurator.help.HelpView;
import ru.evvalix.configurator.sensor.workflow.calibration.model.CalibrationBean;
import ru.evvalix.configurator.sensor.workflow.core.BeanFactory;
import ru.evvalix.configurator.sensor.workflow.core.ControlBus;
import ru.evvalix.configurator.utils.Funcs;
import ru.evvalix.configurator.utils.shared.Binder;
import ru.evvalix.configurator.utils.shared.I18n;
import ru.evvalix.configurator.utils.shared.store.PreferenceStore;

public class ElementsAdapter implements IPropertyChangeListener
{
	/**
	 * All labels and tooltips are resolved once, when the class loads, so a later change of
	 * language does not reach widgets built from these constants.
	 */
	private final static String ADD_ROW_TXT = I18n.getMessageForKey("ElementsAdapter.Addrow");
	private final static String ADD_ROW_TOOLTIP = I18n.getMessageForKey("ElementsAdapter.Addrow.Tooltip");
	private final static String DEL_ROW_TXT = I18n.getMessageForKey("ElementsAdapter.Delrow");
	private final static String DEL_ROW_TOOLTIP = I18n.getMessageForKey("ElementsAdapter.Delrow.Tooltip");
	private final static String CALIBRATION_STEP = I18n.getMessageForKey("ElementsAdapter.Step");
	private final static String START = I18n.getMessageForKey("ElementsAdapter.Start");
	private final static String START_TT = I18n.getMessageForKey("ElementsAdapter.Start.Tooltip");
	private final static String STOP = I18n.getMessageForKey("ElementsAdapter.Stop");
	private final static String STOP_TT = I18n.getMessageForKey("ElementsAdapter.Stop.Tooltip");

	private final static String ADD_SENSOR_TXT = I18n.getMessageForKey("CalibrationPerspective.menus.Sensor.AddSensor");
	private final static String ADD_SENSOR_TXT_TTS = I18n.getMessageForKey("CalibrationPerspective.menus.Sensor.AddSensor.Short");
	private final static String REMOVE_SENSOR_TXT = I18n.getMessageForKey("CalibrationPerspective.menus.Sensor.RemoveSensor");
	private final static String REMOVE_SENSOR_TXT_TTS = I18n.getMessageForKey("CalibrationPerspective.menus.Sensor.RemoveSensor.Short");

	/**
	 * Both beans come from BeanFactory by name and are shared with the rest of the application, so
	 * any flag set here is seen by every other user of the bus.
	 */
	private final ControlBus control =
			(ControlBus) BeanFactory.getBean(ControlBus.class, "ControlBus");
	private CalibrationBean calibration =
			(CalibrationBean) BeanFactory.getBean(CalibrationBean.class, "DataBean");

	private Text calibrationStep;
	private Button delSensorButton;
	private Button addSensorButton;
	private Button addRowButton;
	private Button delRowButton;
	private Button calibrationStartBtn;
	private Button calibrationStopBtn;

	/**
	 * showedStart turns true once a start has been handled and turns false again in
	 * calibrationStopProcess. showedStop turns true only when the user confirms the stop dialog,
	 * and a new start clears it.
	 */
	private boolean showedStart = false, showedStop = false;

	private ImpExpToolBar impExpToolBar;

	public ElementsAdapter()
	{
		// The string argument tags the caller. A fresh adapter begins with import allowed and
		// export blocked.
		control.setImportButtonActive("ElementsAdapter()", true);
		control.setExportButtonActive("ElementsAdapter()", false);

		// Registers this adapter so that propertyChange below receives PreferenceStore events.
		PreferenceStore.getInstance().addPropertyChangeListener(this);
	}

	public Text getTextField()
	{
		return calibrationStep;
	}

	/**
	 * row is captured by the add-row and delete-row handlers as the table index they send to the
	 * bus. The value returned is the given parent, with the new panel added as its child.
	 */
	public Composite createButtonsPanel(Composite parent,final int row)
	{
		Composite c = new Composite(parent, SWT.NONE);
		try
		{
			c.setBackground(SWTResourceManager.getColor(SWT.COLOR_WHITE));

			GridLayout gl_composite = new GridLayout();
			gl_composite.makeColumnsEqualWidth = false;
			gl_composite.numColumns = 7;
			c.setLayout(gl_composite);

            addRowButton = new Button(c, SWT.NONE);
            addRowButton.setText(ADD_ROW_TXT);
            addRowButton.setToolTipText(ADD_ROW_TOOLTIP);

            addRowButton.addSelectionListener(new SelectionListener()
			{
                // The handler keeps its own copy of row, so each button always acts on the index
                // given when the panel was built.
                private final int tn = row;

                @Override
				public void widgetSelected(SelectionEvent paramSelectionEvent)
				{
                    ((ControlBus)BeanFactory.getBean(ControlBus.class, "ControlBus")).addCalibrationRow("ElementsAdapter", tn);
				}
				@Override
				public void widgetDefaultSelected(SelectionEvent paramSelectionEvent)
				{
				}
			});
            // This starting state comes from isLld. bindControls later ties this button's enabled
            // state to calibrationForbidden instead.
            addRowButton.setEnabled(control.isLld());
            HelpView.setupHelp(addRowButton, "calibrationaddrow"+control.getDeviceType());

            delRowButton = new Button(c, SWT.NONE);
            delRowButton.setText(DEL_ROW_TXT);
            delRowButton.setToolTipText(DEL_ROW_TOOLTIP);

            delRowButton.addSelectionListener(new SelectionListener()
            {
                private final int tn = row;

                @Override
                public void widgetSelected(SelectionEvent paramSelectionEvent)
                {
                    ((ControlBus) BeanFactory.getBean(ControlBus.class, "ControlBus")).fireDelRow(tn);
                }

                @Override
                public void widgetDefaultSelected(SelectionEvent paramSelectionEvent)
                {
                }
            });
            delRowButton.setEnabled(control.isLld());
            // The help key is built by appending the device type, so each device type can have its
            // own help entry.
            HelpView.setupHelp(delRowButton, "calibrationdelrow"+control.getDeviceType());

            addSensorButton = new Button(c, SWT.NONE);
            addSensorButton.setToolTipText(I18n.getMessageForKey(ADD_SENSOR_TXT));
            addSensorButton.setText(ADD_SENSOR_TXT_TTS);
            HelpView.setupHelp(addSensorButton, "calibrationaddsensorbutton"+control.getDeviceType());
            addSensorButton.addSelectionListener(new SelectionAdapter() {
                public void widgetSelected(SelectionEvent paramSelectionEvent)
                {
                    runASH();
				}
			});

            delSensorButton = new Button(c, SWT.NONE);
            delSensorButton.setToolTipText(REMOVE_SENSOR_TXT);
            delSensorButton.setText(REMOVE_SENSOR_TXT_TTS);
            HelpView.setupHelp(delSensorButton, "calibrationdelsensorbutton");
            delSensorButton.addSelectionListener(new SelectionAdapter() {
                public void widgetSelected(SelectionEvent paramSelectionEvent)
                {
                	// Removing a sensor needs at least one to exist. Otherwise an error message is
                	// shown and the remove command is not run.
                	if (!showMessageIfSensorsNotExists())
                	{
                		Funcs.executeCmd(this, "ru.evvalix.monitor.perspectives.sensor.actions.remove");
                	}
				}
			});

            // The toolbar shares this panel's grid. calibrationStartProcess and
            // calibrationStopProcess use its export item, so this method must have run before
            // either of them.
            impExpToolBar = new ImpExpToolBar();
            impExpToolBar.createToolbar(c);

		}
		catch (Exception e)
		{
			// A failure partway through is only printed. The panel may then hold some of its
			// widgets, and later calls that use the missing fields can fail.
			e.printStackTrace();
		}
		return parent;
	}

	/**
	 * отображает сообщение := "Датчики отсутствуют", если таковые отсутствуют!
	 * @return true - датчики отсутствуют
	 */
	private boolean showMessageIfSensorsNotExists()
	{
		// With a sensor count of 0, isSensorsExists returns false, the error message is shown, and
		// callers get true and abort.
		if (!isSensorsExists())
		{
			Funcs.errorMsg(I18n.getMessageForKey("ElementsAdapter.NoSensors"));
			return true;
		}
		return false;
	}

	/**
	 *
	 * @return true если датчики существуют
	 */
	private boolean isSensorsExists()
	{
		// Only a count above zero counts as sensors present, so zero or a negative counter both
		// mean none.
		if (control.getSensorsCounter() > 0)
		{
			return true;
		}
		return false;
	}

	private void runASH()
	{
		AddSensorHandler.exec();
	}

	/**
	 * Добавляет панель с кнопками управления
	 * @param parent родительский объект
	 * @return Composite
	 */
	public Composite createApplyForm(Composite parent, FormToolkit formToolkit)
	{
		Composite c = new Composite(parent, SWT.NONE);
		try
		{
			GridLayout gl_composite = new GridLayout();
			gl_composite.makeColumnsEqualWidth = false;
			gl_composite.numColumns = 4;
			c.setLayout(gl_composite);
			c.setBackground(SWTResourceManager.getColor(SWT.COLOR_WHITE));

			Label lbl = new Label(c, SWT.CENTER);
			lbl.setBackground(SWTResourceManager.getColor(SWT.COLOR_WHITE));
			lbl.setText(CALIBRATION_STEP);

			calibrationStep = new Text(c, SWT.SINGLE | SWT.BORDER);
			GridData gd_calibrationStep = new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1);
			// Sets a fixed preferred width for the step field, which is placed in the
			// right-aligned grid cell.
			gd_calibrationStep.widthHint = 25;
			calibrationStep.setLayoutData(gd_calibrationStep);
			HelpView.setupHelp(calibrationStep, "calibrationstep");

			calibrationStartBtn = new Button(c, SWT.NONE);
			calibrationStartBtn.setText(START);
			calibrationStartBtn.setToolTipText(START_TT);
			HelpView.setupHelp(calibrationStartBtn, "calibrationstartbutton");

			calibrationStartBtn.addSelectionListener(new SelectionListener()
			{
				@Override
				public void widgetSelected(SelectionEvent e)
				{
					// A start with no sensors stops here, after the error message.
					if (showMessageIfSensorsNotExists()) return;
					// A start goes ahead only when the bus reports no calibration in progress and
					// no start has been shown yet. A second click after a successful start finds
					// calibrationInProc true and does nothing.
					if (!control.getCalibrationInProc() && !showedStart)
					{	// начали калибровку
						calibrationStartProcess();
						// Sets the static flag that calibrationStopProcess clears.
						PreferenceStore.calibration = true;
						// The reverse flag of the shared CalibrationBean decides which of the two
						// start messages is shown.
						if (calibration.isReverse())
							Funcs.informMsg(I18n.getMessageForKey("ElementsAdapter.CalibrationStartR"));
						else
							Funcs.informMsg(I18n.getMessageForKey("ElementsAdapter.CalibrationStart"));
						showedStart = true;
						showedStop = false;
					}
				}

				@Override
				public void widgetDefaultSelected(SelectionEvent e)
				{}
			});

			calibrationStopBtn = new Button(c, SWT.NONE);
			calibrationStopBtn.setText(STOP);
			calibrationStopBtn.setToolTipText(STOP_TT);
			HelpView.setupHelp(calibrationStopBtn, "calibrationstopbutton");

			calibrationStopBtn.addSelectionListener(new SelectionListener()
			{
				@Override
				public void widgetSelected(SelectionEvent e)
				{
					// calibrationStopProcess runs before the dialog, so calibration stops whatever
					// the user answers. The answer only decides whether showedStop stays true.
					if (control.getCalibrationInProc()  && !showedStop)
					{	// завершить калибровку
						calibrationStopProcess();
						if (Funcs.dialogMsg(I18n.getMessageForKey("ElementsAdapter.CalibrationStop")))
							showedStop = true;
					}
				}

				@Override
				public void widgetDefaultSelected(SelectionEvent e)
				{}
			});

			// The stop button starts out disabled until bindControls ties it to
			// calibrationForbidden.
			calibrationStopBtn.setEnabled(false);

		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return parent;
	}

	public void bindControls(Object data)
	{
		// The flags are set to the idle state before binding, so the bound widgets start with
		// start and sensor buttons enabled and stop and row buttons disabled.
		control.setCalibrationPermitted(true);
		control.setCalibrationForbidden(false);

		// Each call makes a new DataBindingContext and a new set of bindings.
		DataBindingContext dbc = new DataBindingContext();
		Binder bind = new Binder(dbc);

		// Ties the step field to the calibrationStep property of the given data object, passing 1
		// and 16000000 to the Binder with it.
		bind.bindWithCommit(calibrationStep,
				data, "calibrationStep", 1, 16000000);
		// The start and stop buttons are shown or hidden together, following the lls property of
		// the bus.
		bind.bindVisible(calibrationStopBtn,
				control, "lls");
		bind.bindVisible(calibrationStartBtn,
				control, "lls");

		bind.bindEnabled(calibrationStartBtn,
				control, "calibrationPermitted");
		bind.bindEnabled(addSensorButton,
				control, "calibrationPermitted");
        bind.bindEnabled(delSensorButton,
                control, "calibrationPermitted");
		bind.bindEnabled(calibrationStopBtn,
				control, "calibrationForbidden");
		bind.bindEnabled(addRowButton,
				control, "calibrationForbidden");
		bind.bindEnabled(delRowButton,
				control, "calibrationForbidden");
	}

	/**
	 * Marks the process as started on the bus first. It then flips the two flags, which disables
	 * start and the sensor buttons and enables stop and the row buttons through the bindings. It
	 * also locks the menu and sensor buttons and the export item, then refreshes the workspace.
	 * The import item is not changed here.
	 */
	public void calibrationStartProcess()
	{
		control.setCalibrationProcessStarted();
		control.setCalibrationPermitted(false);
		control.setCalibrationForbidden(true);
		control.setMenuButtonsEnabled(false);
		control.setSensorButtonsEnabled(false);
		impExpToolBar.getExportItem().setEnabled(false);
		Funcs.refreshCalibrationWorkspace();
	}

	public void calibrationStopProcess()
	{
		// Does the reverse of calibrationStartProcess and also clears both shown flags, so the
		// next start click passes the guard in the start handler.
		PreferenceStore.calibration = false;
		control.setCalibrationProcessStopped();
		control.setCalibrationForbidden(false);
		control.setMenuButtonsEnabled(true);
		control.setCalibrationPermitted(true);
		control.setSensorButtonsEnabled(true);
		impExpToolBar.getExportItem().setEnabled(true);
		Funcs.refreshCalibrationWorkspace();
		showedStart = false;
		showedStop = false;
	}

	@Override
	public void propertyChange(PropertyChangeEvent arg0) {
		// Only a change of the property named calibration_src_fas has an effect. It re-enables
		// calibrationPermitted and leaves calibrationForbidden as it is.
		if (arg0.getProperty().equals("calibration_src_fas"))
			control.setCalibrationPermitted(true);
	}

}
