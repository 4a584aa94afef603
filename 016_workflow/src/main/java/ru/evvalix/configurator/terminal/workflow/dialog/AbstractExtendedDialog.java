/*
 * Base for modal calibration dialogs that send commands through the transport job of the current
 * firmware. open() builds the shell and lets the subclass set its texts. It then binds the
 * aggregate validation status into setValid, wires the button and shell listeners, centres the
 * dialog over its parent and pumps SWT events until the shell is disposed. Start sets the
 * calibrating flag, and read replies reach the subclass's onDataCalibrated only while that flag is
 * set. Stop, Cancel and closing the window clear it, and cancelCalibration may queue a save
 * command.
 */
package ru.evvalix.configurator.terminal.workflow.dialog;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import org.eclipse.core.databinding.AggregateValidationStatus;
import org.eclipse.core.databinding.Binding;
import org.eclipse.core.databinding.DataBindingContext;
import org.eclipse.core.databinding.beans.PojoObservables;
import org.eclipse.core.databinding.observable.value.IObservableValue;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.events.ShellEvent;
import org.eclipse.swt.events.ShellListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Dialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.progress.UIJob;
import org.eclipse.wb.swt.SWTResourceManager;

import ru.evvalix.configurator.terminal.core.Core;
import ru.evvalix.configurator.terminal.core.ICommandData;
import ru.evvalix.configurator.terminal.core.ITransportJob;
import ru.evvalix.configurator.terminal.core.ITransportJobHandler;
import ru.evvalix.configurator.terminal.core.commands.StandartCommandImpl;
import ru.evvalix.configurator.terminal.shared.BeanFactory;
import ru.evvalix.configurator.terminal.workflow.data.ExtendedParametersReadCommand;
import ru.evvalix.configurator.terminal.workflow.data.ExtendedParametersSaveCommand;
import ru.evvalix.configurator.terminal.workflow.monitors.MonitoringData;
import ru.evvalix.configurator.terminal.workflow.preferences.ExtStnParameters;
import ru.evvalix.configurator.terminal.workflow.universalcommand.PartsContainer;
import ru.evvalix.configurator.utils.Funcs;
import ru.evvalix.configurator.utils.shared.Binder;
import ru.evvalix.configurator.utils.shared.I18n;

public abstract class AbstractExtendedDialog extends Dialog implements SelectionListener, ShellListener, ITransportJobHandler {
	private PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);
	private DataBindingContext bindingContext;
	
	protected Object result;
	protected Shell shell;
    protected int value;
	
	/**
	 * Set by startCalibration and cleared by stop, cancel or close; it gates both the Stop button
	 * and whether read replies are forwarded to onDataCalibrated.
	 */
	protected boolean calibrating = false;
	protected Status valid;
    
    protected ITransportJob transportJob = null;
	
	protected String onStartMessage;
	protected String onCancelMessage;
	protected String onStopMessage;

	protected Button btnStartCalibration;
	protected Button btnStopCalibration;
	protected Button btnCancel;
	
	protected Label lblCaption;

	protected PartsContainer preferences;

    protected MonitoringData monitoring;

	public AbstractExtendedDialog(Shell parent, int style) {
		super(parent, style);
        
        // The transport is resolved once, from the firmware current at construction time; every
        // command this dialog queues goes to that job.
        transportJob = ((Core)BeanFactory.getBean(Core.class,"Core")).getCurrentFirmware().getTransport();
		setText("SWT Dialog");
		bindingContext = new DataBindingContext();
		new Binder(bindingContext);
	}
	
	/**
	 * The order matters: widgets must exist before configureControls adds listeners and bindings,
	 * and the shell must be open and laid out before setPosition reads its size. The call blocks
	 * in the event loop until the shell is disposed.
	 */
	public Object open() {
		createContents();
		
		configureControls();
		
		shell.open();
		shell.layout();
		this.setPosition();
		Display display = getParent().getDisplay();
		while (!shell.isDisposed()) {
			if (!display.readAndDispatch())
				display.sleep();
		}
		return result;
	}
	
	/**
	 * Centres on the parent with integer halves: a parent at (100, 50) sized 800×600 has its
	 * centre at (500, 350), so a 445×200 shell goes to (500-222, 350-100) = (278, 250).
	 */
	protected void setPosition() {
		Point parentLocation = shell.getParent().getLocation();
		Point parentSize = shell.getParent().getSize();
		
		int centerParentX = parentLocation.x + parentSize.x / 2;
		int centerParentY = parentLocation.y + parentSize.y / 2;
		
		Point shellSize = shell.getSize();
		int dialogX = centerParentX - shellSize.x / 2;
		int dialogY = centerParentY - shellSize.y / 2;
		
		shell.setLocation(new Point(dialogX, dialogY));
	}
	
	/**
	 * setLabels runs first because subclasses fill the caption and onStartMessage there. This
	 * object is registered after the anonymous listeners from createContents, so on Stop and
	 * Cancel those run first.
	 */
	protected void configureControls() {
		setLabels();
		initBindings();
		
		btnStartCalibration.addSelectionListener(this);
		btnStopCalibration.addSelectionListener(this);
		btnCancel.addSelectionListener(this);
		
		shell.addShellListener(this);
	}
	
	protected abstract void setLabels() ;
	
	/**
	 * Binds this object's valid property to the worst status across all bindings in the context.
	 * The binding writes through setValid, which touches btnStopCalibration, so this must run
	 * after createContents.
	 */
	private void initBindings() {
		IObservableValue<Object> result = PojoObservables.observeValue(this, "valid");

		bindingContext.bindValue(result, new AggregateValidationStatus(bindingContext.getBindings(),
				AggregateValidationStatus.MAX_SEVERITY), null, null);
	}
	
	/**
	 * Возвращает максимальное значение
	 */
	protected abstract int getMaxValue();

	@Override
	public void widgetSelected(SelectionEvent e) {
		// Dispatches by widget identity; Stop and Cancel (while calibrating) also have anonymous
		// listeners that call cancelCalibration, so a click runs both handlers.
		if (e.widget == btnCancel) {
			cancel();
		} else if (e.widget == btnStartCalibration) {
			startCalibration();
		} else if (e.widget == btnStopCalibration) {
			stopCalibration();
		} 		
	}
	
	@Override
	public void widgetDefaultSelected(SelectionEvent e) {
	}
	
	private void cancel() {
		lblCaption.setText(onCancelMessage);
		shell.dispose();
	}
	
	/**
	 * Stop is enabled only if the aggregate status is OK. Start is disabled so no second
	 * calibration can begin from this dialog.
	 */
	protected void startCalibration() {
		lblCaption.setText(onStartMessage);

		calibrating = true;
		btnStopCalibration.setEnabled(valid.isOK() && calibrating);
		btnStartCalibration.setEnabled(false);
	}

	/**
	 * Clearing calibrating first makes handleCommandSend drop any read replies still arriving.
	 * Closing goes through disposeWindow, which hands the dispose to the UI thread.
	 */
	protected void stopCalibration() {
		calibrating = false;
		setStopCalibrationData();
		disposeWindow();
	}

	protected abstract void setStopCalibrationData();

	/**
	 * Callback for commands queued with this dialog as handler. Save commands are only logged;
	 * read commands reach onDataCalibrated only while calibrating, so replies after stop or cancel
	 * are ignored.
	 */
	@Override
	public void handleCommandSend(ICommandData cmd) {
		if (cmd instanceof ExtendedParametersSaveCommand) {
			Funcs.SystemOut(this, cmd.toString());
		} else if (cmd instanceof ExtendedParametersReadCommand && calibrating) {
			onDataCalibrated((ExtendedParametersReadCommand) cmd);
		}
	}

    protected abstract void onDataCalibrated(ExtendedParametersReadCommand cmd);

	/**
	 * Returns quietly if the shell is already gone. Otherwise it schedules a UIJob, so the dispose
	 * runs on the display thread and happens after this method returns.
	 */
	private void disposeWindow() {
		if (shell.isDisposed()) return;

		UIJob job = new UIJob(shell.getDisplay(), "Closing Calibration window") //$NON-NLS-1$
		{

			@Override
			public IStatus runInUIThread(IProgressMonitor monitor) {
				shell.dispose();
				return new Status(Status.OK, "ru.evvalix.configurator.terminal.workflow", ""); //$NON-NLS-1$ //$NON-NLS-2$
			}
		};

		job.schedule();
	}

	@Override
	public void shellIconified(ShellEvent e) {}

	@Override
	public void shellDeiconified(ShellEvent e) {}

	@Override
	public void shellDeactivated(ShellEvent e) {}

	/**
	 * On a Close event, a running calibration is cancelled first. Any exception is swallowed so
	 * the close goes ahead.
	 */
	@Override
	public void shellClosed(ShellEvent e) {
		try {
			if (calibrating)
				cancelCalibration();
			
			valueBinding.dispose();
		} catch (Exception ex) {}
	}
	
	private Binding valueBinding;
	private void cancelCalibration() {
		calibrating = false;
        ExtStnParameters extConfig = preferences.getPart(ExtStnParameters.class);
		// Only for accelerometer status 0 or 1 are the parameters masked to their low three bits,
		// e.g. 45 & 7 = 5, and a save command with the preferences queued. Both comparisons are
		// evaluated because | does not short-circuit. Any other status only clears the flag.
		if ( extConfig.getAccelStatus() == 0 
				| extConfig.getAccelStatus() == 1 ) {
			//оставить только три младших бита параметров
			extConfig.setAccelParams(7 & extConfig.getAccelParams());
			ExtendedParametersSaveCommand cmd = new ExtendedParametersSaveCommand(preferences, monitoring);
            transportJob.addCommand(this, new StandartCommandImpl(cmd));
		}
	}

	@Override
	public void shellActivated(ShellEvent e) {}
	
	public Status getValid() {
		return valid;
	}

	/**
	 * Receives each new aggregate status from the binding. Stop follows valid.isOK() &&
	 * calibrating, so a validation error during calibration disables it again.
	 */
	public void setValid(Status valid) {
		btnStopCalibration.setEnabled(valid.isOK() && calibrating);
		
		this.valid = valid;
	}
	
    public int getValue() {
        return value;
    }
    
    public void setValue(int value) {
        this.value = value;
    }
    
    public void addPropertyChangeListener(String propertyName, PropertyChangeListener listener) {
        propertyChangeSupport.addPropertyChangeListener(propertyName, listener);
    }
    
    public void removePropertyChangeListener(PropertyChangeListener listener) {
        propertyChangeSupport.removePropertyChangeListener(listener);
    }

	protected int getWidth() { return 445; }
    protected int getHeight() { return 200; }

	/**
	 * Builds a one-column shell without margins. It has a caption row that takes spare space, an
	 * empty two-column row 47 pixels high, and a three-column row with Start, Stop and Cancel.
	 */
	protected void createContents() {
		shell = new Shell(getParent(), SWT.DIALOG_TRIM | SWT.APPLICATION_MODAL);
		shell.setSize(getWidth(), getHeight());
		GridLayout gl_shell = new GridLayout(1, false);
		gl_shell.verticalSpacing = 0;
		gl_shell.marginWidth = 0;
		gl_shell.marginHeight = 0;
		gl_shell.horizontalSpacing = 0;
		shell.setLayout(gl_shell);
		
		Composite composite = new Composite(shell, SWT.NONE);
		GridData gd_composite = new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1);
		gd_composite.widthHint = 498;
		gd_composite.heightHint = 76;
		composite.setLayoutData(gd_composite);
		composite.setBackground(SWTResourceManager.getColor(SWT.COLOR_LIST_BACKGROUND));
		FillLayout fl_composite = new FillLayout(SWT.HORIZONTAL);
		fl_composite.marginWidth = 7;
		fl_composite.marginHeight = 7;
		composite.setLayout(fl_composite);
		
		lblCaption = new Label(composite, SWT.WRAP);
		lblCaption.setBackground(SWTResourceManager.getColor(SWT.COLOR_LIST_BACKGROUND));
		
		Composite composite_0 = new Composite(shell, SWT.NONE);
		GridLayout gl_composite_0 = new GridLayout(2, true);
		gl_composite_0.marginLeft = 70;
		gl_composite_0.horizontalSpacing = 25;
		composite_0.setLayout(gl_composite_0);
		GridData gd_composite_0 = new GridData(SWT.FILL, SWT.TOP, false, false, 1, 1);
		gd_composite_0.heightHint = 47;
		composite_0.setLayoutData(gd_composite_0);
		
		Composite composite_1 = new Composite(shell, SWT.NONE);
		GridLayout gl_composite_1 = new GridLayout(3, false);
		gl_composite_1.marginLeft = 50;
		composite_1.setLayout(gl_composite_1);
		GridData gd_composite_1 = new GridData(SWT.FILL, SWT.FILL, true, false, 1, 1);
		composite_1.setLayoutData(gd_composite_1);
		
		btnStartCalibration = new Button(composite_1, SWT.NONE);
		btnStartCalibration.setLayoutData(new GridData(SWT.CENTER, SWT.CENTER, false, false, 1, 1));
		btnStartCalibration.setText(I18n.getMessageForKey("AbstractDialog.StartCalibration"));
		
		btnStopCalibration = new Button(composite_1, SWT.NONE);
		btnStopCalibration.setLayoutData(new GridData(SWT.CENTER, SWT.CENTER, false, false, 1, 1));
		btnStopCalibration.setText(I18n.getMessageForKey("AbstractDialog.StopCalibration"));
		btnStopCalibration.setEnabled(false);
		// A Stop click first cancels, which clears calibrating and may queue the save command; the
		// shared widgetSelected then runs stopCalibration.
		btnStopCalibration.addSelectionListener(new SelectionListener() {
			public void widgetSelected(SelectionEvent e) {
				cancelCalibration();
			}
			public void widgetDefaultSelected(SelectionEvent e) {}
		});
		
		btnCancel = new Button(composite_1, SWT.NONE);
		btnCancel.setLayoutData(new GridData(SWT.CENTER, SWT.CENTER, false, false, 1, 1));
		btnCancel.setText(I18n.getMessageForKey("Common.Buttons.Cancel"));
		btnCancel.addSelectionListener(new SelectionListener() {
			public void widgetSelected(SelectionEvent e) {
				// This only sends the cancel command while calibrating; the window itself is
				// closed by widgetSelected through cancel().
				if (calibrating)
					cancelCalibration();
			}
			public void widgetDefaultSelected(SelectionEvent e) {}
		});
	}
}
