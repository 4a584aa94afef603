/*
 * Shows a subject and message in a borderless tool window that stays on top and does not block in
 * open. It sits 10 pixels in from the lower right of the primary monitor's client area. open must
 * run on the display's thread, as timerExec requires.
 */
package ru.evvalix.configurator.utils.views;

import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

/**
 * A small pop-up without trim in the lower right corner of the screen that shows a subject and a
 * message and closes itself after a few seconds or on a click.
 */
public class NotificationPopUpUI extends Window {

	private static final int SHOW_MS = 5000;

	private final Display display;
	private final String subj;
	private final String message;

	public NotificationPopUpUI(Display display, String subj, String message) {
		// This parent shell exists only for the pop-up, and close disposes it.
		super(new Shell(display));
		setShellStyle(SWT.NO_TRIM | SWT.ON_TOP | SWT.TOOL);
		setBlockOnOpen(false);
		this.display = display;
		this.subj = subj;
		this.message = message;
	}

	@Override
	protected Control createContents(Composite parent) {
		Composite comp = new Composite(parent, SWT.BORDER);
		comp.setLayout(new GridLayout(1, false));
		Label lblSubj = new Label(comp, SWT.NONE);
		lblSubj.setFont(JFaceResources.getBannerFont());
		lblSubj.setText(subj == null ? "" : subj);
		Label lblMessage = new Label(comp, SWT.WRAP);
		lblMessage.setText(message == null ? "" : message);
		// A click closes the pop-up only on the two labels, not on the composite's border or
		// margins.
		lblSubj.addListener(SWT.MouseDown, e -> close());
		lblMessage.addListener(SWT.MouseDown, e -> close());
		return comp;
	}

	@Override
	protected Point getInitialLocation(Point initialSize) {
		Rectangle area = display.getPrimaryMonitor().getClientArea();
		// Example: a client area of 1920x1040 at 0,0 and a size of 300x80 give 1610,950.
		return new Point(area.x + area.width - initialSize.x - 10, area.y + area.height - initialSize.y - 10);
	}

	@Override
	public int open() {
		int result = super.open();
		// The timer still fires if a click closed the pop-up first, and the isDisposed check in
		// close then skips a second dispose.
		display.timerExec(SHOW_MS, this::close);
		return result;
	}

	@Override
	public boolean close() {
		Shell parent = getParentShell();
		boolean closed = super.close();
		if (parent != null && !parent.isDisposed())
			parent.dispose();
		return closed;
	}
}
