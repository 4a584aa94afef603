/*
 * Shows a dialog in which the user picks one group of sensor tables with a radio button, with each
 * group's sensor addresses listed under its button. The constructor sizes the button array from
 * the map. createDialogArea builds one radio per index from 0 to size-1 and tags it with that
 * index under "number". widgetSelected copies the tag into selectedGroupNumber, which the caller
 * reads after the dialog closes. The map keys must be exactly 0 to size-1 and every list must be
 * non-empty, since labels read groups.get(i).get(0). selectedGroupNumber stays 0 if no radio is
 * clicked.
 */
package ru.evvalix.configurator.sensor.workflow.calibration.model.dialog;

import java.util.HashMap;
import java.util.List;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.wb.swt.SWTResourceManager;

import ru.evvalix.configurator.sensor.workflow.calibration.model.impex.ImpExSensorParameters;
import ru.evvalix.configurator.utils.Funcs;
import ru.evvalix.configurator.utils.shared.I18n;

public class SensorsGroupSelectionDialog extends Dialog implements SelectionListener, DisposeListener {
	
	private Button[] groupsButtons;
	private HashMap<Integer, List<ImpExSensorParameters>> groups;
	private Button btnSave;
	private int selectedGroupNumber;

	public SensorsGroupSelectionDialog(Shell parentShell, HashMap<Integer, List<ImpExSensorParameters>> groups) {
		super(parentShell);
		this.groups = groups;
		// One slot per group, filled in createDialogArea in key order.
		this.groupsButtons = new Button[groups.size()];
	}
	
	@Override
	protected void configureShell(Shell shell) {
		shell.setText(I18n.getMessageForKey("SensorsGroupSelectionDialog.Title"));
		super.configureShell(shell);
		
		Funcs.setPosition(shell);
	}
	
	@Override
	protected Point getInitialSize() {
		// The height grows with the group count, so 3 groups give a 410 by 390 window.
		return new Point(410, groups.size()*130);
	}
	
	@Override
	protected Control createDialogArea(Composite parent) {
		int fontSize = 10;
		Composite composite = (Composite) super.createDialogArea(parent);
		composite.addDisposeListener(this);
		
		Label lblInfo = new Label(composite, SWT.NONE);
		lblInfo.setFont(SWTResourceManager.getFont("Segoe UI", fontSize, SWT.NORMAL));
		lblInfo.setText(I18n.getMessageForKey("SensorsGroupSelectionDialog.Message"));
		
		Label lblInfo1 = new Label(composite, SWT.NONE);
		lblInfo1.setFont(SWTResourceManager.getFont("Segoe UI", fontSize, SWT.NORMAL));
		lblInfo1.setText(I18n.getMessageForKey("SensorsGroupSelectionDialog.Selector")+":");

		
		// This label has no text, so it leaves an empty row between the prompts and the first
		// radio.
		Label label = new Label(composite, SWT.NONE);
		
		for (int i = 0; i < groups.size(); i++) {
			groupsButtons[i] = new Button(composite, SWT.RADIO);
			getStepsList(i);
			groupsButtons[i].setFont(SWTResourceManager.getFont("Segoe UI", fontSize, SWT.NORMAL));
			// The caption uses the group's first table, so for i = 1 with 10 rows and 9 steps it
			// shows the group word, "2", then 10 and 9 after the localized rows and steps words.
			groupsButtons[i].setText(I18n.getMessageForKey("SensorsGroupSelectionDialog.Group")+" "+(i+1)+" "+"( "+
					I18n.getMessageForKey("SensorsGroupSelectionDialog.Rows")+" "+groups.get(i).get(0).getNumOfRows()+", "+
					I18n.getMessageForKey("SensorsGroupSelectionDialog.Steps")+":"+" "+ groups.get(i).get(0).getSteps().size()+")");
			// widgetSelected reads this index back to learn which group key was chosen.
			groupsButtons[i].setData("number", i);
			groupsButtons[i].addSelectionListener(this);
			// Lists every sensor in the group as an indented line under its radio.
			for (ImpExSensorParameters ss: groups.get(i)) {
				Label label1 = new Label(composite, SWT.NONE);
				label1.setText("\t- "+I18n.getMessageForKey("SensorsGroupSelectionDialog.Sensor")+" "+ss.getAddress());
			}
		}
		return composite;
	}
	
	/**
	 * Joins the first table's steps with commas and trims the trailing comma, so steps 5, 5 and 10
	 * give "5,5,10" and an empty list gives "".
	 */
	private String getStepsList(int groupNumber) {
		String steps = "";
		for (Integer step: groups.get(groupNumber).get(0).getSteps()) {
			steps = steps + Math.round(step) + ",";
		}
		if (steps.length() > 0) {
			steps = steps.substring(0, steps.length() - 1);
		}
		return steps;
	}

	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		btnSave = createButton(parent, IDialogConstants.OK_ID, I18n.getMessageForKey("Common.Buttons.OK"), true);
		// The OK button shares this listener, but it has no "number" data, so widgetSelected
		// leaves the selection unchanged for it.
		btnSave.addSelectionListener(this);
        
		createButton(parent, IDialogConstants.CANCEL_ID, IDialogConstants.CANCEL_LABEL, false);
	}

	@Override
	public void widgetDisposed(DisposeEvent e) {
		
	}

	@Override
	public void widgetSelected(SelectionEvent e) {
		// The cast holds because only Buttons register this listener.
		Button btn = (Button) e.getSource();
		Object number = btn.getData("number");
		if (number != null) {
			setSelectedGroupNumber((Integer) number);
		}
	}

	@Override
	public void widgetDefaultSelected(SelectionEvent e) {
		
	}
	
	public int getSelectedGroupNumber() {
		return selectedGroupNumber;
	}
	public void setSelectedGroupNumber(int selectedGroupNumber) {
		this.selectedGroupNumber = selectedGroupNumber;
	}

}
