/*
 * Modal warning dialog that asks the user to continue or cancel. open builds the shell, centres it
 * over the parent and runs its own event loop until the shell is disposed. It then returns 0 for
 * Continue, 1 for Cancel, or -1 if the shell was disposed any other way. Escape cannot close it,
 * and Enter selects Continue because Continue is the default button. getState returns the same
 * code after open has finished.
 */
package ru.evvalix.configurator.terminal.workflow.dialog;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Dialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;

import ru.evvalix.configurator.utils.shared.I18n;

public class WarningPassword extends Dialog implements DisposeListener {
	private Shell shell;
	/**
	 * Stays -1 unless a button handler runs, for example when the shell is closed through close().
	 */
	private int ret = -1;
	private Label message = null;
	protected String newPassword;
	
	/**
	 * These texts are read once when the class loads, so later message lookups do not change them.
	 */
	private static final String WARNING  = I18n.getMessageForKey("WarningPassword.Message");
	private static final String TITLE  = I18n.getMessageForKey("WarningPassword.Title");
	private static final String CONTINUE = I18n.getMessageForKey("Common.Buttons.Continue");
	private static final String CANCEL = I18n.getMessageForKey("Common.Buttons.Cancel");
	
	public WarningPassword(Shell parent) {
		super(parent, SWT.NONE);
	}
	
	public int open() {
		shell = new Shell(getParent(), SWT.APPLICATION_MODAL);
		shell.setText(TITLE);
		// Two equal columns: the message spans both, and each button takes one.
		shell.setLayout(new GridLayout(2, true));
		message = new Label(shell, SWT.NONE);
		message.setAlignment(SWT.CENTER);
		message.setText(WARNING);
		message.setLayoutData(new GridData(SWT.CENTER,SWT.CENTER, false, false, 2, 1));

		Button btnOk = new Button(shell, SWT.PUSH);
		btnOk.setText(CONTINUE);
		GridData d = new GridData(GridData.HORIZONTAL_ALIGN_END);
		d.horizontalAlignment = SWT.CENTER;
		btnOk.setLayoutData(d);
		btnOk.addSelectionListener(new SelectionListener() {
			@Override
			public void widgetSelected(SelectionEvent arg0) {
				ret = 0;
				shell.dispose();
			}

			@Override
			public void widgetDefaultSelected(SelectionEvent arg0) {
			}
		});

		Button btnCancel = new Button(shell, SWT.PUSH);
		btnCancel.setLayoutData(new GridData(SWT.CENTER,SWT.CENTER, false, false, 1, 1));
		btnCancel.setText(CANCEL);
		btnCancel.addSelectionListener(new SelectionListener() {
			@Override
			public void widgetSelected(SelectionEvent arg0) {
				ret = 1;
				shell.dispose();
			}

			@Override
			public void widgetDefaultSelected(SelectionEvent arg0) {
			}
		});

		// Закрытие окна по Escape запрещено
		shell.addListener(SWT.Traverse, new Listener() {
			@Override
			public void handleEvent(Event e) {
				// Setting doit to false cancels the Escape traversal that would otherwise close
				// the shell.
				if (e.detail == SWT.TRAVERSE_ESCAPE) {
					e.doit = false;
				}
			}
		});
		shell.setDefaultButton(btnOk);

		shell.pack();
		shell.open();
		shell.layout();

		// Called after pack and open, so the shell size used for centring is final.
		setPosition();

		shell.addDisposeListener(this);

		Display display = getParent().getDisplay();
		// Blocks the caller while still dispatching UI events, until a button or close() disposes
		// the shell.
		while (!shell.isDisposed()) {
			if (!display.readAndDispatch())
				display.sleep();
		}

		return ret;
	}

	public void close() {
		shell.dispose();
	}

	public int getState() {
		return ret;
	}

	protected void setPosition() {
		// The dialog is centred on the parent: parent at (100,50) with size 800x600 has centre
		// (500,350); a 300x100 dialog is then placed at (350,300).
		Point x1 = shell.getParent().getLocation();
		Point x2 = shell.getParent().getSize();
		int px = x1.x + x2.x / 2;
		int py = x1.y + x2.y / 2;

		Point y = shell.getSize();
		px -= y.x / 2;
		py -= y.y / 2;

		shell.setLocation(new Point(px, py));
	}

	@Override
	public void widgetDisposed(DisposeEvent arg0) {
	}
}
