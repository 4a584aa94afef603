/*
 * Modal SWT dialog that drives one calibration run on the terminal: the user types an integer,
 * presses start, then stop. Subclasses supply the captions, the input limit, how the stop message
 * is filled and what happens once it is sent. open builds the widgets, wires listeners and
 * bindings, centres the shell and runs the event loop until the shell is disposed. Start and stop
 * queue commands on the transport job taken at construction. The transport calls back
 * handleCommandSend, and only a DataStopCalibration ends the run: it notifies the subclass and
 * disposes the window on the UI thread. Closing the window mid-run queues a zeroed stop message
 * instead.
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
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.progress.UIJob;
import org.eclipse.wb.swt.SWTResourceManager;

import ru.evvalix.configurator.terminal.core.Core;
import ru.evvalix.configurator.terminal.core.ICommandData;
import ru.evvalix.configurator.terminal.core.ITransportJob;
import ru.evvalix.configurator.terminal.core.ITransportJobHandler;
import ru.evvalix.configurator.terminal.core.commands.CommandPriority;
import ru.evvalix.configurator.terminal.core.commands.StandartCommandImpl;
import ru.evvalix.configurator.terminal.shared.BeanFactory;
import ru.evvalix.configurator.terminal.workflow.data.DataStartCalibration;
import ru.evvalix.configurator.terminal.workflow.data.DataStopCalibration;
import ru.evvalix.configurator.utils.Funcs;
import ru.evvalix.configurator.utils.shared.Binder;
import ru.evvalix.configurator.utils.shared.I18n;

/**
 * Базовый диалог калибровки
 */
public abstract class AbstractDialog extends Dialog implements SelectionListener, ShellListener, ITransportJobHandler {
	private PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);
	private DataBindingContext bindingContext;
	private Binder binder;
	protected Object result;
	protected Shell shell;
	protected int value;
	private Binding valueBinding;
	protected Text edtValue;
	protected Button btnStartCalibration;
	protected Button btnStopCalibration;
	protected Button btnCancel;
	protected Label lblCaption;
	protected Label lblValue;
	/**
	 * True between start and stop or cancel. It gates the stop button and decides whether closing
	 * the shell must send a cancel.
	 */
	protected boolean calibrating = false;
	/**
	 * Aggregate validation status of all bindings, written through setValid by the binding made in
	 * initBindings. startCalibration reads it.
	 */
	protected Status valid;
	
	/**
	 * Taken once in the constructor from the current firmware, so commands go to whichever
	 * transport was current when the dialog was created.
	 */
	private ITransportJob transportJob = null;

	public AbstractDialog(Shell parent, int style) {
		super(parent, style|SWT.APPLICATION_MODAL);
		transportJob = ((Core) BeanFactory.getBean(Core.class, "Core")).getCurrentFirmware().getTransport();
		setText("SWT Dialog");
		bindingContext = new DataBindingContext();
		binder = new Binder(bindingContext);
	}

	public Object open() {
		// Order matters: configureControls adds listeners to and binds the widgets that
		// createContents creates. setPosition needs the shell's size after layout.
		createContents();
		configureControls();
		shell.open();
		shell.layout();
		setPosition();
		Display display = getParent().getDisplay();
		// Blocks the caller in a nested event loop until the shell is disposed, either by a user
		// close or by disposeWindow. This class itself leaves result untouched.
		while (!shell.isDisposed()) {
			if (!display.readAndDispatch())
				display.sleep();
		}
		return result;
	}

	/** 
	 * Центрирует диалог относительно главного окна
	 */
	protected void setPosition() {
		Point parentLoc = shell.getParent().getLocation();
		Point parentSize = shell.getParent().getSize();
		// Example: a parent at (100,50) sized 800x600 gives a centre of (500,350). A 445x200 shell
		// is then placed at (278,250), with halves rounded down.
		int atX = parentLoc.x + parentSize.x / 2;
		int atY = parentLoc.y + parentSize.y / 2;
		Point shlSize = shell.getSize();
		shell.setLocation(new Point(atX - shlSize.x / 2, atY - shlSize.y / 2));
	}

	protected void configureControls() {
		setLabels();
		initBindings();
		btnStartCalibration.addSelectionListener(this);
		btnStopCalibration.addSelectionListener(this);
		btnCancel.addSelectionListener(this);

		shell.addShellListener(this);
	}

	/** 
	 * Присваивает значения надписям
	 */
	protected abstract void setLabels();

	private void initBindings() {
		// Binds the text field to the value property through getValue/setValue, passing 1 and
		// getMaxValue() to the binder. Subclasses must be able to answer getMaxValue while open is
		// building the dialog.
		valueBinding = binder.bindWithCommit(edtValue, this, "value", 1, getMaxValue()); //$NON-NLS-1$

		IObservableValue vmValidObservable = PojoObservables.observeValue(this,
				"valid");
		// Pushes the worst severity among all bindings into the valid property. Every validation
		// change therefore runs setValid and re-evaluates the stop button.
		bindingContext.bindValue(vmValidObservable,
				new AggregateValidationStatus(bindingContext.getBindings(),
						AggregateValidationStatus.MAX_SEVERITY), null, null);

	}
	
	/** 
	 * Максимальное  значение для поля ввода
	 */
	protected abstract int getMaxValue();

	public void widgetSelected(SelectionEvent e) {
		if (e.widget == btnCancel)
			cancel();
		else if (e.widget == btnStartCalibration)
			startCalibration();
		else if (e.widget == btnStopCalibration)
			stopCalibration();
	}

	/** 
	 * Закрывает диалог
	 */
	private void cancel() {
		shell.close();
	}

	/** 
	 * Запустить калибровку
	 */
	protected void startCalibration() {
		calibrating = true;
		
		// Stop becomes usable only if the current input is valid. Start is disabled so the button
		// cannot queue a second start command.
		btnStopCalibration.setEnabled(valid.isOK() && calibrating);
		btnStartCalibration.setEnabled(!calibrating);
		
		// This command's send callback also reaches handleCommandSend but is ignored there, since
		// it is not a DataStopCalibration.
		StandartCommandImpl command = new StandartCommandImpl(
				new DataStartCalibration(), CommandPriority.MEDIUM);
		transportJob.addCommand(this, command);
	}

	
	/** 
	 * Остановить калибровку. Отправляет результат.
	 */
	private void stopCalibration() {
		// Cleared before queuing so that closing the window while the stop is pending does not
		// also send a cancel.
		calibrating = false;
		DataStopCalibration dp = new DataStopCalibration();
		// The subclass writes the calibration result into the message before it is queued.
		setStopCalibrationData(dp);
		
		StandartCommandImpl command = new StandartCommandImpl(dp);
		transportJob.addCommand(this, command);
	}
	
	/** 
	 * Записать результат в объект ответа 
	 * @param dp - заполняемый ответ
	 */
	protected abstract void setStopCalibrationData(DataStopCalibration dp);

	@Override
	public void handleCommandSend(ICommandData command) {
		// Both a normal stop and a cancel send DataStopCalibration, so both reach onDataCalibrated
		// and close the window. A cancel passes zero rpm and distance.
		if (command instanceof DataStopCalibration) {
			DataStopCalibration dp = (DataStopCalibration) command;
			Funcs.SystemOut(this, dp.toString()); //$NON-NLS-1$
			onDataCalibrated(dp);
			disposeWindow();
		}
	}
	
	/** 
	 * Данные отправлены в терминал
	 * @param dp - отправленный ответ
	 */
	protected abstract void onDataCalibrated(DataStopCalibration dp);

	/**
	 * Disposal runs as a UIJob on the shell's display so that it happens on the UI thread,
	 * whatever thread delivers the transport callback. The early return covers a shell that is
	 * already gone.
	 */
	private void disposeWindow() {
		if (shell.isDisposed())
			return;
		new UIJob(shell.getDisplay(), "Closing Calibration window") {
			public IStatus runInUIThread(IProgressMonitor monitor) {
				shell.dispose();
				return new Status(IStatus.OK,
						"ru.evvalix.configurator.terminal.workflow", ""); //$NON-NLS-1$ //$NON-NLS-2$
			}
		}.schedule();
	}

	public void shellActivated(ShellEvent e) {
	}

	/**
	 * Closing mid-run queues a zeroed stop message; its send callback then reaches disposeWindow,
	 * which returns early once the shell is disposed. The value binding is released here together
	 * with the window.
	 */
	public void shellClosed(ShellEvent e) {
		if (calibrating)
			cancelCalibration();
		valueBinding.dispose();
	}

	@Override
	public void widgetDefaultSelected(SelectionEvent e) {
	}

	/** 
	 * Отменить калибровку. Отправляет результат с нулями.
	 */
	private void cancelCalibration() {
		calibrating = false;
		
		DataStopCalibration dp = new DataStopCalibration();
		dp.setRpm(0);
		dp.setDistance(0);
		StandartCommandImpl command = new StandartCommandImpl(dp);
		transportJob.addCommand(this, command);
	}

	public Status getValid() {
		return valid;
	}

	public void setValid(Status valid) {
		// Runs on each aggregate validation change. The stop button follows both input validity
		// and the calibrating flag, so invalid input disables it even mid-run.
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

	@Override
	public void shellDeactivated(ShellEvent arg0) {}

	@Override
	public void shellDeiconified(ShellEvent arg0) {}

	@Override
	public void shellIconified(ShellEvent arg0) {}
	
	/**
	 * Overridable size. createContents applies it before layout, and setPosition centres the shell
	 * using it.
	 */
	protected int getWidth() {
		return 445;
	}
	
	protected int getHeight() {
		return 200;
	}
	
	protected void createContents() {
		// Builds three stacked rows: a caption area that takes spare height, a label and text
		// field for the value, and a row with the start, stop and cancel buttons.
		shell = new Shell(getParent(), SWT.DIALOG_TRIM | SWT.APPLICATION_MODAL);
		shell.setSize(getWidth(), getHeight());

		GridLayout gl_shell = new GridLayout(1, false);
		gl_shell.verticalSpacing = 0;
		gl_shell.marginWidth = 0;
		gl_shell.marginHeight = 0;
		gl_shell.horizontalSpacing = 0;
		shell.setLayout(gl_shell);

		Composite composite_1 = new Composite(shell, SWT.NONE);
		GridData gd_composite_1 = new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1);
		gd_composite_1.heightHint = 76;
		gd_composite_1.widthHint = 498;
		composite_1.setLayoutData(gd_composite_1);
		composite_1.setBackground(SWTResourceManager.getColor(SWT.COLOR_LIST_BACKGROUND));

		FillLayout fl_composite_1 = new FillLayout(SWT.HORIZONTAL);
		fl_composite_1.marginWidth = 7;
		fl_composite_1.marginHeight = 7;
		composite_1.setLayout(fl_composite_1);

		lblCaption = new Label(composite_1, SWT.WRAP);
		lblCaption.setBackground(SWTResourceManager.getColor(SWT.COLOR_LIST_BACKGROUND));

		Composite composite = new Composite(shell, SWT.NONE);
		
		GridLayout gl_composite = new GridLayout(2, true);
		gl_composite.marginLeft = 70;
		gl_composite.horizontalSpacing = 25;
		composite.setLayout(gl_composite);
		GridData gd_composite = new GridData(SWT.FILL, SWT.TOP, false, false, 1, 1);
		gd_composite.heightHint = 47;
		composite.setLayoutData(gd_composite);

		lblValue = new Label(composite, SWT.NONE);
		lblValue.setLayoutData(new GridData(SWT.TRAIL, SWT.CENTER, false, true,1, 1));
		lblValue.setText(I18n.getMessageForKey("AbstractDialog.EngineRPM")); //$NON-NLS-1$

		edtValue = new Text(composite, SWT.BORDER | SWT.RIGHT);
		GridData gd_edtValue = new GridData(SWT.LEFT, SWT.CENTER, true, false, 1, 1);
		gd_edtValue.widthHint = 66;
		edtValue.setLayoutData(gd_edtValue);

		Composite composite_2 = new Composite(shell, SWT.NONE);
		GridLayout gl_composite_2 = new GridLayout(3, false);
		gl_composite_2.marginLeft = 50;
		composite_2.setLayout(gl_composite_2);
		composite_2.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false, 1, 1));

		btnStartCalibration = new Button(composite_2, SWT.NONE);
		btnStartCalibration.setLayoutData(new GridData(SWT.CENTER, SWT.CENTER, false, false, 1, 1));
		btnStartCalibration.setText(I18n.getMessageForKey("AbstractDialog.StartCalibration")); //$NON-NLS-1$

		btnStopCalibration = new Button(composite_2, SWT.NONE);
		btnStopCalibration.setLayoutData(new GridData(SWT.CENTER, SWT.CENTER, false, false, 1, 1));
		btnStopCalibration.setText(I18n.getMessageForKey("AbstractDialog.StopCalibration")); //$NON-NLS-1$
		// Stays disabled until a start with valid input enables it.
		btnStopCalibration.setEnabled(false);

		btnCancel = new Button(composite_2, SWT.NONE);
		btnCancel.setLayoutData(new GridData(SWT.CENTER, SWT.CENTER, false, false, 1, 1));
		btnCancel.setText(I18n.getMessageForKey("Common.Buttons.Cancel")); //$NON-NLS-1$
	}
}
