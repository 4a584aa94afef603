/*
 * Modal dialog that shows a live delivery value while the device runs a fuel test. open builds the
 * window and binds the value label to the SpeedResult part of the given Monitoring. It then queues
 * a reset-fuel command on the serial transport and runs the event loop until the shell is
 * disposed. The transport reports back through handleCommandSend, which shows an error box on the
 * UI thread when a command fails. Disposing the shell, from the Close button or the title bar,
 * releases the binding through widgetDisposed.
 */
package ru.evvalix.configurator.terminal.workflow.dialog;

import org.eclipse.core.databinding.DataBindingContext;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Dialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.progress.UIJob;

import ru.evvalix.configurator.terminal.core.CommandErrorCode;
import ru.evvalix.configurator.terminal.core.ICommandData;
import ru.evvalix.configurator.terminal.core.ITransportJob;
import ru.evvalix.configurator.terminal.core.ITransportJobHandler;
import ru.evvalix.configurator.terminal.core.TransportJobSerial;
import ru.evvalix.configurator.terminal.core.commands.CommandPriority;
import ru.evvalix.configurator.terminal.core.commands.StandartCommandImpl;
import ru.evvalix.configurator.terminal.shared.BeanFactory;
import ru.evvalix.configurator.terminal.workflow.data.DataResetFuel;
import ru.evvalix.configurator.terminal.workflow.monitoringdata.Monitoring;
import ru.evvalix.configurator.terminal.workflow.monitoringdata.SpeedResult;
import ru.evvalix.configurator.utils.shared.Binder;
import ru.evvalix.configurator.utils.shared.I18n;
import ru.evvalix.configurator.utils.shared.converters.IntToStringConverterWithMultiply;

public class FuelControl extends Dialog implements DisposeListener,
		ITransportJobHandler {
	protected Object result;
	protected Shell shell;
	/**
	 * Created once in the constructor; open adds the label binding to it and widgetDisposed
	 * disposes it.
	 */
	private final DataBindingContext bindingContext;
	private final Binder binder;
	private Label lblValue;

	public FuelControl(Shell parent) {
		super(parent, SWT.DIALOG_TRIM | SWT.APPLICATION_MODAL);
		setText("SWT Dialog");
		bindingContext = new DataBindingContext();
		binder = new Binder(bindingContext);
	}

	private void createContents() {
		shell = new Shell(getParent(), SWT.DIALOG_TRIM | SWT.APPLICATION_MODAL);
		shell.setSize(339, 97);
		shell.setText(I18n.getMessageForKey("FuelControl.TestDelivery"));
		shell.setLayout(new GridLayout(1, false));

		Composite composite = new Composite(shell, SWT.NONE);
		composite.setLayout(new GridLayout(2, false));
		GridData gd_composite = new GridData(SWT.FILL, SWT.CENTER, true, true,
				1, 1);
		gd_composite.heightHint = 38;
		gd_composite.widthHint = 171;
		composite.setLayoutData(gd_composite);

		Label lblDeliveryVolume = new Label(composite, SWT.NONE);
		lblDeliveryVolume.setText(I18n
				.getMessageForKey("FuelControl.DeliveryVolume"));

		// Target of the binding made in open; the text set here is only the starting display
		// before the binding updates it.
		lblValue = new Label(composite, SWT.NONE);
		lblValue.setAlignment(SWT.RIGHT);
		lblValue.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, true, 1,
				1));
		lblValue.setText("0");

		Composite composite_1 = new Composite(shell, SWT.NONE);
		GridLayout gl_composite_1 = new GridLayout(1, false);
		gl_composite_1.verticalSpacing = 0;
		gl_composite_1.marginHeight = 0;
		gl_composite_1.horizontalSpacing = 0;
		composite_1.setLayout(gl_composite_1);
		GridData gd_composite_1 = new GridData(SWT.FILL, SWT.CENTER, false,
				false, 1, 1);
		gd_composite_1.heightHint = 29;
		composite_1.setLayoutData(gd_composite_1);

		Button btnClose = new Button(composite_1, SWT.NONE);
		btnClose.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// Disposing the shell ends the loop in open and triggers widgetDisposed.
				shell.dispose();
			}
		});
		btnClose.setLayoutData(new GridData(SWT.CENTER, SWT.CENTER, true, true,
				1, 1));
		btnClose.setText(I18n.getMessageForKey("Common.Buttons.Close"));
	}

	@Override
	public void handleCommandSend(final ICommandData data) {
		// Successful commands need no feedback.
		if (data.isOk())
			return;
		// UIJob opens the message box on the UI thread, whatever thread calls this handler.
		new UIJob(shell.getDisplay(), "Showing error message!") {

			@Override
			public IStatus runInUIThread(IProgressMonitor monitor) {
				// A device failure gets its own message; any other error code is appended to a
				// generic message.
				if (data.getError() == CommandErrorCode.ERROR_DEVICE_FAILURE)
					MessageDialog.openError(shell, I18n
							.getMessageForKey("Common.Error"), I18n
							.getMessageForKey("FuelControl.EquipmentError"));
				else
					MessageDialog.openError(
							shell,
							I18n.getMessageForKey("Common.Error"),
							I18n.getMessageForKey("FuelControl.UnknownError")
									+ data.getError());
				return Status.OK_STATUS;
			}
		}.schedule();

	}

	public Object open(Monitoring monitoring) {
		createContents();
		// The label follows the monitoring part's data property, converted with the "#.#" pattern
		// and factor 0.01.
		binder.bindWithoutCommit(lblValue, new IntToStringConverterWithMultiply(
				"#.#",0.01), monitoring.getPart(SpeedResult.class),
				"data");
		shell.open();
		shell.layout();
		// Registered after the shell is open, so any later disposal releases the binding.
		shell.addDisposeListener(this);
		setPosition();
		// Sent only after the window is shown, so a failure message has a parent shell.
		sendResetCommand();
		Display display = getParent().getDisplay();
		while (!shell.isDisposed()) {
			if (!display.readAndDispatch()) {
				display.sleep();
			}
		}
		return result;
	}

	private void sendResetCommand() {
		ITransportJob tr = (ITransportJob) BeanFactory.getBean(
				TransportJobSerial.class, "FAS_SERIAL_TRANSPORT");
		// Passing this as the handler routes the command outcome to handleCommandSend; the reset
		// is queued at HIGH priority.
		tr.addCommand(this, new StandartCommandImpl(new DataResetFuel(),
				CommandPriority.HIGH));
	}

	/**
	 * Выбор позиции окна (по центру)
	 */
	protected void setPosition() {
		// Centres the dialog on its parent. For example, a parent at (0, 0) sized 800x600 has its
		// middle at (400, 300), so a 339x97 shell is placed at (231, 252).
		Point parentLocation = shell.getParent().getLocation();
		Point parentSize = shell.getParent().getSize();
		int parentMiddleX = parentSize.x / 2 + parentLocation.x;
		int parentMiddleY = parentSize.y / 2 + parentLocation.y;
		Point selfSize = shell.getSize();
		int selfLocationX = parentMiddleX - selfSize.x / 2;
		int selfLocationY = parentMiddleY - selfSize.y / 2;
		shell.setLocation(new Point(selfLocationX, selfLocationY));
	}

	@Override
	public void widgetDisposed(DisposeEvent e) {
		// Releases the label binding so it stops updating a disposed widget.
		binder.disposeBindings();
	}
}
