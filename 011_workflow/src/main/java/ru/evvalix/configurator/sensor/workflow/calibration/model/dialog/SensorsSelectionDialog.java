/*
 * Shows a dialog that lets the user pick one sensor address from a combo and exposes the pick as
 * selectedNumber. createDialogArea fills a map from list position to address text and binds the
 * combo to the "selectedNumber" property through Binder. setSelectedNumber takes a combo item
 * index and parses the item text at that index into the address. The class keeps its own
 * PropertyChangeSupport so the property change can be reported under that name.
 */
package ru.evvalix.configurator.sensor.workflow.calibration.model.dialog;

import it.unimi.dsi.fastutil.ints.Int2ObjectMap;
import it.unimi.dsi.fastutil.ints.Int2ObjectOpenHashMap;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.List;

import org.eclipse.core.databinding.DataBindingContext;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

import ru.evvalix.configurator.sensor.workflow.calibration.model.impex.ImpExSensorParameters;
import ru.evvalix.configurator.utils.Funcs;
import ru.evvalix.configurator.utils.shared.Binder;
import ru.evvalix.configurator.utils.shared.I18n;

public class SensorsSelectionDialog extends Dialog implements DisposeListener  {
	
	private List<ImpExSensorParameters> sensors;
	private Button btnSave;
	
	/**
	 * Holds 0xFF until setSelectedNumber first runs. After that it holds a parsed sensor address,
	 * or 0 when there is no selection.
	 */
	private int selectedNumber = 0xFF;
	
	private Combo cbSelector;
	
	/**
	 * Reset to false each time the dialog area is built, and set to true by the OK button's
	 * listener.
	 */
	private boolean okPressed;

	public SensorsSelectionDialog(Shell parentShell, List<ImpExSensorParameters> sensors) {
		super(parentShell);
		this.sensors = sensors;
	}
	
	@Override
	protected void configureShell(Shell shell) {
		// Reuses the group selection dialog's title key.
		shell.setText(I18n.getMessageForKey("SensorsGroupSelectionDialog.Title"));
		super.configureShell(shell);
		
		Funcs.forbidCloseWindowButton(shell);
		
		Funcs.setPosition(shell);
	}
	
	@Override
	protected Point getInitialSize() {
		return new Point(650, 250);
	}
	
	@Override
	protected Control createDialogArea(Composite parent) {
		setOkPressed(false);
		Composite composite = (Composite) super.createDialogArea(parent);
		composite.addDisposeListener(this);
		
		Label lblInfo = new Label(composite, SWT.NONE);
		lblInfo.setText(I18n.getMessageForKey("SensorsSelectionDialog.Message1"));
		
		Label lblInfo2 = new Label(composite, SWT.NONE);
		lblInfo2.setText(I18n.getMessageForKey("SensorsSelectionDialog.Message2"));
		
		Label lblInfo3 = new Label(composite, SWT.NONE);
		lblInfo3.setText(I18n.getMessageForKey("SensorsSelectionDialog.Message3"));
		
		Composite c = new Composite(composite, SWT.NONE);
		GridLayout gridLayout = new GridLayout(2, false);
		// Centres the label and combo pair horizontally and lets it fill the height.
		GridData gridData = new GridData(SWT.CENTER, SWT.FILL, true, true);
		c.setLayout(gridLayout);
		c.setLayoutData(gridData);
		
		Label lblInfo1 = new Label(c, SWT.NONE);
		lblInfo1.setText(I18n.getMessageForKey("SensorsSelectionDialog.Selector")+":");

		this.cbSelector = new Combo(c, SWT.NONE);
		// Keys are list positions from 0, and values are addresses as text, so addresses 3 and 7
		// give {0:"3", 1:"7"}.
		Int2ObjectMap<String> dataSource = new Int2ObjectOpenHashMap<String>();
		int i = 0;
		for (ImpExSensorParameters p: sensors) {
			dataSource.put(i++, p.getAddress()+"");
		}
		Binder binder = new Binder(new DataBindingContext());
		// The name "selectedNumber" must match this class's getter and setter and the name passed
		// to firePropertyChange.
		binder.bindWithCommit(this.cbSelector, dataSource, this, "selectedNumber");
		// Preselects the first item. With an empty sensor list the combo has no items.
		this.cbSelector.select(0);
		return composite;
	}

	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		btnSave = createButton(parent, IDialogConstants.OK_ID, I18n.getMessageForKey("Common.Buttons.OK"), true);
		btnSave.addSelectionListener(new SelectionListener() {
			
			@Override
			public void widgetSelected(SelectionEvent e) {
				setOkPressed(true);
			}
			
			@Override
			public void widgetDefaultSelected(SelectionEvent e) {}
		});
        
		createButton(parent, IDialogConstants.CANCEL_ID, I18n.getMessageForKey("Common.Buttons.Cancel"), false);
	}

	private void setOkPressed(boolean okPressed) {
		this.okPressed = okPressed;
	}

	private boolean isOkPressed() {
		return okPressed;
	}

	@Override
	public void widgetDisposed(DisposeEvent e) {
		
	}
	
	public int getSelectedNumber() {
		return selectedNumber;
	}
	public void setSelectedNumber(int index) {
		// Combo reports -1 for no selection.
		if (index != -1) {
			int oldSelectedNumber = selectedNumber;
			// With items "3" and "7", index 1 yields address 7. The items come from getAddress(),
			// so they always parse.
			selectedNumber = Integer.parseInt(cbSelector.getItems()[index]);
			// Both values are boxed ints and so never null. PropertyChangeSupport sends no event
			// when they are equal.
			firePropertyChange("selectedNumber", oldSelectedNumber, selectedNumber);
		} else {
			// Resetting to 0 sends no change event.
			selectedNumber = 0;
		}
	}
	
	private PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener listener) {
		propertyChangeSupport.addPropertyChangeListener(listener);
	}
	
	public void addPropertyChangeListener(String propertyName, PropertyChangeListener listener) {
		propertyChangeSupport.addPropertyChangeListener(propertyName, listener);
	}

	public void removePropertyChangeListener(PropertyChangeListener listener) {
		propertyChangeSupport.removePropertyChangeListener(listener);
	}

	public void removePropertyChangeListener(String propertyName, PropertyChangeListener listener) {
		propertyChangeSupport.removePropertyChangeListener(propertyName, listener);
	}
	
	/**
	 * Fires only when the name and both values are non-null. Any exception raised while firing is
	 * caught and dropped.
	 */
	private void firePropertyChange(String propertyName, Object oldValue, Object newValue) {
		try {
			if (propertyChangeSupport != null && propertyName != null && oldValue != null && newValue != null) {
				propertyChangeSupport.firePropertyChange(propertyName, oldValue, newValue);
			}
		} catch (Exception e) {
		}
	}

}
