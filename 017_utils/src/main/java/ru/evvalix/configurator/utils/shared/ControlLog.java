package ru.evvalix.configurator.utils.shared;

import java.util.Stack;

import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseTrackListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Text;

/**
 * This class represents a determination of changing state of the controls.
 * 
 *@category Utils/Shared
 *
 */
public class ControlLog implements SelectionListener, ModifyListener,MouseTrackListener {
	private Control control;
	private boolean changed = false;
	/**
	 * Holds Combo selection indexes and Text contents as Objects; only cleanStack clears it.
	 */
	private Stack<Object> stack = new Stack<Object>();
	

	/**
	 * Combo and Button report selection, Text reports modification; other control types get no
	 * listener and never become changed.
	 */
	public ControlLog(Control control) {
		super();
		this.setControl(control);
		if (control instanceof Combo) {
			((Combo) control).addSelectionListener(this);
		} else if (control instanceof Text) {
			((Text) control).addModifyListener(this);
		} else if (control instanceof Button) {
			((Button) control).addSelectionListener(this);
		}
		
	}
	
	public void cleanStack(){
		stack.clear();
	}


	public void modifyText(ModifyEvent e) {
		// Marks the control changed when the user edits it. Text a binding sets while the control
		// has no focus, for example after a read, does not count.
		if (control.isFocusControl())
			this.setChanged(true);	
	}

	/**
	 * Any selection marks the control changed; for a Combo the new selection index is also pushed
	 * onto the stack.
	 */
	public void widgetSelected(SelectionEvent e) {
		setChanged(true);
		if (getControl() instanceof Combo) {
			stack.add(((Combo) control).getSelectionIndex());
		}
	}

	public void widgetDefaultSelected(SelectionEvent e) {

	}

	public Control getControl() {
		return control;
	}

	public void setControl(Control control) {
		this.control = control;
	}

	public boolean isChanged() {
		return changed;
	}

	public void setChanged(boolean changed) {
		this.changed = changed;
	}

	public void mouseEnter(MouseEvent e) {}

	

	/**
	 * Casts to Text, so a mouse-track listener must be attached only to Text controls, or a
	 * ClassCastException follows. The constructor does not register one.
	 */
	public void mouseExit(MouseEvent e) {
		stack.add(((Text)control).getText());
	}

	public void mouseHover(MouseEvent e) {}
}
