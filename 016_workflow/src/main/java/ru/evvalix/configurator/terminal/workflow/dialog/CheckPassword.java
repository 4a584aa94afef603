/*
 * Modal prompt that compares a typed password with the one passed to the constructor. open()
 * builds the widgets, centres the shell over its parent and pumps events until the shell is
 * disposed, then returns ret. ret is PASSWORD_OK on a match and PASSWORD_DO_NOTHING after Cancel.
 * A mismatch only shows the red error text and keeps the dialog open. Escape is suppressed, so the
 * buttons are the way out.
 */
package ru.evvalix.configurator.terminal.workflow.dialog;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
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
import org.eclipse.swt.widgets.Text;
import org.eclipse.wb.swt.SWTResourceManager;

import ru.evvalix.configurator.utils.shared.I18n;

/**
 * Dialog for a password check
 * 
 *
 */
public class CheckPassword extends Dialog implements DisposeListener {
	
	public  static final int PASSWORD_OK = 0;
	public  static final int PASSWORD_WRONG = -1;
	public  static final int PASSWORD_DO_NOTHING = 1;
	public  static final int INITIAL_VALUE = 101;
	private static final String TITLE = I18n.getMessageForKey("CheckPassword.Title");
	private static final String ASK = I18n.getMessageForKey("CheckPassword.Pwd");
	private static final String OK = I18n.getMessageForKey("Common.Buttons.OK");
	protected static final String WRONG_PWD = I18n.getMessageForKey("CheckPassword.Wrongpwd");
	private static final String CANCEL = I18n.getMessageForKey("Common.Buttons.Cancel");
	private Shell shell;
	private String oldPassword = "";
	
	/**
	 * Starts as PASSWORD_WRONG, which open() returns if the shell is disposed without either
	 * button setting it.
	 */
	private int ret = -1;
	private Label errorTxt;
	protected String newPassword;
	
	/**
	 * Constructor
	 * 
	 * @param parent parent window
	 * @param oldPassword old password which should be checked
	 */
	public CheckPassword(Shell parent, String oldPassword) {
		super(parent, 0);
		this.oldPassword = oldPassword;
	}
	
	/**
	 * Opens the dialog
	 * 
	 * @return PASSWORD_OK in the case of success
	 * PASSWORD_DO_NOTHING to do nothing
	 * any other value to indicate a mistake
	 * 
	 * @see CheckPassword#PASSWORD_OK
	 * @see CheckPassword#PASSWORD_WRONG
	 * @see CheckPassword#PASSWORD_DO_NOTHING
	 */
	public int open() {
		shell = new Shell(getParent(), SWT.APPLICATION_MODAL);
		shell.setText(TITLE);
		
		shell.setLayout(new GridLayout(2, true));
		shell.setSize(450, 350);
		errorTxt = new Label(shell, SWT.NONE);
		errorTxt.setFont(SWTResourceManager.getFont("Segoe UI", 9, SWT.BOLD));
		errorTxt.setForeground(SWTResourceManager.getColor(SWT.COLOR_RED));
		errorTxt.setLayoutData(new GridData(SWT.CENTER, SWT.CENTER, false, false, 2, 1));
		// The run of spaces gives the label its packed width, leaving room for the error text
		// shown later.
		errorTxt.setText("                                                      ");
		
		Label lbl = new Label(shell, SWT.NONE);
		lbl.setText(ASK);
		final Text passwordText = new Text(shell, SWT.BORDER | SWT.PASSWORD);
		// At most 10 characters can be typed, so a stored password longer than that can never
		// match.
		passwordText.setTextLimit(10);
		passwordText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
		passwordText.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				newPassword = passwordText.getText();
			}
		});
		Button okBtn = new Button(shell, SWT.PUSH);
		okBtn.setText(OK);
		GridData data = new GridData(GridData.HORIZONTAL_ALIGN_END);
		data.horizontalAlignment = SWT.CENTER;
		okBtn.setLayoutData(data);
		okBtn.addSelectionListener(new SelectionListener() {
			public void widgetSelected(SelectionEvent e) {
				newPassword = passwordText.getText();
				// Empty and wrong input take the same path. A null stored password never matches,
				// since String.equals(null) is false.
				if (newPassword.equals(oldPassword)) {
					ret = PASSWORD_OK;
					close();
				} else if (newPassword.isEmpty() == true) {
					ret = PASSWORD_WRONG;
					errorTxt.setText(WRONG_PWD);
				} else {
					ret = PASSWORD_WRONG;
					errorTxt.setText(WRONG_PWD);
				}
			}
			public void widgetDefaultSelected(SelectionEvent e) {}
		});
		
		Button cancelBtn = new Button(shell, SWT.PUSH);
		cancelBtn.setLayoutData(new GridData(SWT.CENTER, SWT.CENTER, false, false, 1, 1));
		cancelBtn.setText(CANCEL);
		cancelBtn.addSelectionListener(new SelectionListener() {
			public void widgetSelected(SelectionEvent e) {
				ret = PASSWORD_DO_NOTHING;
				close();
			}
			public void widgetDefaultSelected(SelectionEvent e) {}
		});
		
		shell.addListener (SWT.Traverse, new Listener () {
			public void handleEvent (Event event) {
				// Cancelling this traversal stops Escape from closing the shell.
				if (event.detail == SWT.TRAVERSE_ESCAPE) event.doit = false;
			}
		});
		
		// Enter in the password field activates OK.
		shell.setDefaultButton(okBtn);
		
		// pack() replaces the 450×350 size set above with the preferred size of the contents.
		shell.pack();
		
		shell.open();
		shell.layout();
		// Must follow pack and open so that centring uses the final size.
		setPosition();
		shell.addDisposeListener(this);
		Display display = getParent().getDisplay();
		while (!shell.isDisposed()) {
			if (!display.readAndDispatch())
				display.sleep();
		}
		return ret;
	}
	
	/**
	 * Disposing the shell ends the loop in open(), which then returns ret.
	 */
	public void close() {
		shell.dispose();
	}
	
	/**
	 * Last stored result; it can still be read after open() has returned.
	 */
	public int getState() {
		return ret;
	}
	
	/**
	 * Sets dialog position depends on parent window
	 */
	protected void setPosition() {
		// Example: a parent at (0, 0) sized 1000×800 and a 300×150 shell give (500-150, 400-75) =
		// (350, 325).
		Point parentLocation = shell.getParent().getLocation();
		Point parentSize = shell.getParent().getSize();
		
		int centerParentX = parentLocation.x + parentSize.x / 2;
		int centerParentY = parentLocation.y + parentSize.y / 2;
		
		Point shellSize = shell.getSize();
		int dialogX = centerParentX - shellSize.x / 2;
		int dialogY = centerParentY - shellSize.y / 2;
		
		shell.setLocation(new Point(dialogX, dialogY));
	}

	@Override
	public void widgetDisposed(DisposeEvent e) {}

}
