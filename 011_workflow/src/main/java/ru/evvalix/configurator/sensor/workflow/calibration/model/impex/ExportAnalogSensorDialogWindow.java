/*
 * Shows a modal window for choosing which analog sensor number, from 1 to maxNumOfLlsAf, an export
 * goes to. createContents builds an optional label listing numbers already saved in the terminal,
 * a label and combo row bound to the "number" property, and OK and Cancel buttons. OK asks
 * Funcs.dialogMsg for confirmation when the chosen number is in addressesSavedInTerminal, and
 * closes with Window.OK only when that returns true. Cancel closes with Window.CANCEL. After the
 * window closes, the caller reads the return code and getNumber.
 */
package ru.evvalix.configurator.sensor.workflow.calibration.model.impex;

import it.unimi.dsi.fastutil.ints.Int2ObjectMap;
import it.unimi.dsi.fastutil.ints.Int2ObjectOpenHashMap;

import java.util.Collections;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.eclipse.core.databinding.DataBindingContext;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.forms.widgets.FormToolkit;

import ru.evvalix.configurator.utils.Funcs;
import ru.evvalix.configurator.utils.shared.AbstractPropertyChangeSupportWindow;
import ru.evvalix.configurator.utils.shared.Binder;
import ru.evvalix.configurator.utils.shared.ControlsBuilder;
import ru.evvalix.configurator.utils.shared.ControlsBuilder.CompositeBuilder;
import ru.evvalix.configurator.utils.shared.I18n;

public class ExportAnalogSensorDialogWindow extends AbstractPropertyChangeSupportWindow {

	/**
	 * These texts are resolved once, when the class is initialised.
	 */
	private static final String TITLE = I18n.getMessageForKey("ExportAnalogSensorDialogWindow.Title");
	private static final String OK = I18n.getMessageForKey("Common.Buttons.OK");
	private static final String CANCEL = I18n.getMessageForKey("Common.Buttons.Cancel");

	private static final String NUMBER = I18n.getMessageForKey("ExportAnalogSensorDialogWindow.Analog.Number");
	private static final String ALREADY_SAVED_TABLE_ADDRESSES = I18n.getMessageForKey("ExportAnalogSensorDialogWindow.Terminal.SavedAdresses");
	private static final String OVERWRITE_TABLE_MSG = I18n.getMessageForKey("ExportAnalogSensorDialogWindow.Terminal.OverwriteTable");

	private final int maxNumOfLlsAf;
	private final Set<Integer> addressesSavedInTerminal;

	private Binder binder;
	private ControlsBuilder builder;

	private int number;
	private Combo numbersCombo;

	public ExportAnalogSensorDialogWindow(Shell shell, int maxNumOfLlsAf) {
		// With an empty set, no saved-number label is shown and OK never asks before closing.
		this(shell, maxNumOfLlsAf, Collections.<Integer>emptySet());
	}


	public ExportAnalogSensorDialogWindow(Shell shell, int maxNumOfLlsAf, Set<Integer> addressesSavedInTerminal) {
		super(shell);
		
		setShellStyle(SWT.APPLICATION_MODAL | SWT.CLOSE);

		this.maxNumOfLlsAf = maxNumOfLlsAf;
		this.addressesSavedInTerminal = addressesSavedInTerminal;
		
		binder = new Binder(new DataBindingContext());
		builder = new ControlsBuilder();
	}

	@Override
	protected Control createContents(Composite parent) {
		getShell().setText(TITLE);

		FormToolkit toolkit = new FormToolkit(parent.getDisplay());
		
		Composite composite = new CompositeBuilder(parent)
			.numColumns(1)
				.marginWidth(20)
				.marginTop(10)
				.marginBottom(0)
				.build();
		composite.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		{
			// The numbers are joined with ", ", so {2, 5} shows the prefix text, ": ", then "2, 5"
			// in the set's iteration order.
			if (addressesSavedInTerminal != null && !addressesSavedInTerminal.isEmpty()) {
				Label labelIsUsedInTerminal = new Label(composite, SWT.LEFT | SWT.WRAP);
				labelIsUsedInTerminal.setLayoutData(new GridData(256, SWT.TOP, true, false, 1, 1));
				labelIsUsedInTerminal.setText(ALREADY_SAVED_TABLE_ADDRESSES + ": " + StringUtils.join(addressesSavedInTerminal, ", "));
			}

			Composite contentComposite = new CompositeBuilder(composite)
				.makeColumnsEqualWidth(true)
				.numColumns(2)
				.marginWidth(0)
				.marginTop(0)
				.marginBottom(0)
				.build();
			// Fills the width without taking extra height.
			contentComposite.setLayoutData(new GridData(SWT.FILL, SWT.NONE, true, false));
			{
				createAnalogSubsection(toolkit, contentComposite);
				
				// buttons
				Composite buttonComposite =	new CompositeBuilder(contentComposite)
					.numColumns(2)
					.horizontalSpacing(10)
					.makeColumnsEqualWidth(true)
					.marginWidth(0)
					.marginTop(10)
					.build();
				GridData gd = new GridData(SWT.RIGHT, SWT.NONE, true, true);
				// Spans both columns so the buttons sit on their own row below the label and
				// combo.
				gd.horizontalSpan = 2;
				buttonComposite.setLayoutData(gd);
				
				createButton(buttonComposite, OK).addSelectionListener(new SelectionListener() {

					@Override
					public void widgetSelected(SelectionEvent e) {
						boolean willClose = true;
						// number is the window's current bound value, autoboxed for the lookup.
						if (addressesSavedInTerminal.contains(number)) {
							// The message format gets the number, and a false answer leaves the
							// window open for another choice.
							willClose = Funcs.dialogMsg(String.format(OVERWRITE_TABLE_MSG, number));
						}
						if (willClose) {
							closeWindow();
						}
					}

					@Override
					public void widgetDefaultSelected(SelectionEvent e) {
						
					}
				});
				
				createButton(buttonComposite, CANCEL).addSelectionListener(new SelectionListener() {

					@Override
					public void widgetSelected(SelectionEvent e) {
						cancelWindow();
					}

					@Override
					public void widgetDefaultSelected(SelectionEvent e) {
						
					}
				});
			}
		}
		
		// Runs after the combo is bound, so the property change goes from the field default 0 to
		// 1.
		setNumber(1);
		
		// Fixes the size at 400 by 175 before Funcs.setPosition places the shell.
		getShell().setSize(400, 175);
		Funcs.setPosition(getShell());
		
		return super.createContents(parent);
	}
	
	/**
	 * Each button is 85 wide by hint and is pushed to the right of its cell.
	 */
	private Button createButton(Composite buttonComposite, String label) {
		GridData gd = new GridData(SWT.LEFT, SWT.FILL, true, true);
		gd.grabExcessHorizontalSpace = true;
		gd.widthHint = 85;
		gd.horizontalAlignment = SWT.RIGHT;
		Button button = new Button(buttonComposite, SWT.NONE);
		button.setLayoutData(gd);
		button.setText(label);
		
		return button;
	}

	private void createAnalogSubsection(FormToolkit toolkit, Composite contentComposite) {
		Label labelNumber = new Label(contentComposite, SWT.NONE);
		labelNumber.setText(NUMBER + ":");
		
		numbersCombo = builder.addCombo(contentComposite, toolkit);
		Int2ObjectMap<String> numbersCollection = new Int2ObjectOpenHashMap<String>();

		// Keys and labels both run from 1, so a maximum of 3 gives {1:"1", 2:"2", 3:"3"}. A
		// maximum of 0 or less leaves the combo empty.
		for (int i = 1; i <= maxNumOfLlsAf; i++) {
			numbersCollection.put(i, String.valueOf(i));
		}

		// "number" must match getNumber and setNumber and the name passed to firePropertyChange.
		binder.bindWithCommit(numbersCombo, numbersCollection, this, "number");
	}

	public int getNumber() {
		return number;
	}

	public void setNumber(int number) {
		Integer oldNumber = this.number;
		this.number = number;

		firePropertyChange("number", oldNumber, number);
	}
	
	private void closeWindow() {
		// The return code is set before close so that open() returns it.
		super.setReturnCode(Window.OK);
		super.close();
	}
	
	private void cancelWindow() {
		super.setReturnCode(Window.CANCEL);
		super.close();
	}
}
