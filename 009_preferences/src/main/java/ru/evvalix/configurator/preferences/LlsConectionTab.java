/*
 * Builds the LLS connection panel: a read-only combo of the available COM ports and one of serial
 * baud rates, both preselected from the preference store. Selections go through setNewCOM and
 * setNewSpeed, which fire property changes that the bindings pass into the shared Preferences
 * bean. The forCalibration flag picks which stored keys and which bean properties are used. This
 * lets the same panel serve both the plain LLS settings and the calibration tab.
 */
package ru.evvalix.configurator.preferences;

import org.eclipse.core.databinding.DataBindingContext;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

import ru.evvalix.comm.shared.ComPortId;
import ru.evvalix.configurator.utils.shared.Binder;
import ru.evvalix.configurator.utils.shared.I18n;
import ru.evvalix.configurator.utils.shared.SerialBaudrate;
import ru.evvalix.configurator.utils.shared.store.PreferenceStore;

public class LlsConectionTab extends IConectionTab
{
	private final Preferences control = PreferenceBean.getBean(Preferences.class, Preferences.class.getSimpleName());

	/**
	 * Initial values come from the bean's LLS properties even in calibration mode; the constructor
	 * replaces the speed, and the port when a stored port is found.
	 */
	private String newCOM = control.getLlsport();
	private int newSpeed = control.getLlsspeed();

	private Combo comboCOM;
	private Combo comboBaudrate;

	public LlsConectionTab(final Composite parent, boolean forCalibration)
	{
		try
		{
			Label llsHeader = new Label(parent, SWT.NONE);
			llsHeader.setText(I18n.getMessageForKey("PreferenceView.Connection.LLS"));
			llsHeader.setFont(PreferenceView.getHdrFont());
			PreferenceView.emptyLabel(parent, SWT.NONE);

			Label loComPort = new Label(parent, SWT.NONE);
			loComPort.setText("\t" + I18n.getMessageForKey("PreferenceView.COM") + ":");

			comboCOM = new Combo(parent, SWT.READ_ONLY);
			String[] availablesComports = ComPortId.getAvailablesComports();
			comboCOM.setItems(availablesComports);
			// Items must be set first, because the stored port is selected by its index in this
			// array.
			selectInitialComPortIfExists(forCalibration, availablesComports);

			// добавим обработчик выбора порта
			comboCOM.addSelectionListener(new SelectionListener()
			{
				@Override
				public void widgetSelected(SelectionEvent evt)
				{
					setNewCOM(comboCOM.getItems()[comboCOM.getSelectionIndex()]);
				}

				@Override
				public void widgetDefaultSelected(SelectionEvent e)
				{
				}
			});

			Label loBaudrate = new Label(parent, SWT.NONE);
			loBaudrate.setText("\t" + I18n.getMessageForKey("PreferenceView.Baudrate") + ":");

			comboBaudrate = new Combo(parent, SWT.READ_ONLY);

			comboBaudrate.addSelectionListener(new SelectionListener()
			{
				@Override
				public void widgetSelected(SelectionEvent e)
				{
					// получим что выбрали из списка
					String valueString = comboBaudrate.getItems()[comboBaudrate.getSelectionIndex()];
					int value = Integer.parseInt(valueString);

					// сохраняем для последующего использования
					setNewSpeed(value);
				}

				@Override
				public void widgetDefaultSelected(SelectionEvent e)
				{
				}
			});

			comboBaudrate.setItems(SerialBaudrate.getAll());
			
			// Calibration and plain LLS read separate stored keys and bind to their own fields in
			// control.
			String baudrateKey = forCalibration ? "calibrationSpeed" : "lls_transmitSpeed";
			int valueBaudrate = PreferenceStore.getIntPropertyFromStore(baudrateKey);
			// Selecting in code does not fire the selection listener, which is why the stored
			// speed is pushed with setNewSpeed below.
			comboBaudrate.select(SerialBaudrate.lookupByValue(valueBaudrate));
			// Binding before the two setter calls below lets their property events reach the bound
			// properties in control.
			bind(forCalibration);

			try
			{
				// With no port selected getSelectionIndex returns -1 and the array access throws;
				// the empty catch then keeps newCOM at its initial value. E.g. stored COM5 while
				// only COM1 and COM3 exist leaves newCOM unchanged.
				String comboText = comboCOM.getItems()[comboCOM.getSelectionIndex()];
				setNewCOM(comboText);
			}
			catch (Exception e)
			{
			}

			// Uses the stored number itself rather than the combo's text, so the speed is set
			// whatever the combo ended up showing.
			setNewSpeed(valueBaudrate);
		}

		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	@SuppressWarnings("hiding")
	private void selectInitialComPortIfExists(boolean forCalibration, String[] availablesComports)
	{
		// Linear search by exact string match: with ports COM1 and COM3 and stored COM3, index 1
		// is selected; no match, including a null stored value, leaves the freshly filled combo
		// without a selection.
		String portKey = forCalibration ? "calibrationPort" : "lls_comport";
		String currentBdPort = PreferenceStore.getPropertyFromStore(portKey);
		for(int i=0;i<availablesComports.length;i++) 
		{
			if(!availablesComports[i].equals(currentBdPort))
			{
				continue;
			}
			comboCOM.select(i);
			return;
		}

		comboCOM.select(-1);
	}

	private void bind(boolean forCalibration)
	{
		Binder binder = new Binder(new DataBindingContext());
		// Two-way bindings, so each setter's property event updates control.llsport and
		// control.llsspeed, or for calibration control.calibrationPort and calibrationSpeed.
		binder.bindProperties(this, "newCOM", control, forCalibration ? "calibrationPort" : "llsport");
		binder.bindProperties(this, "newSpeed", control, forCalibration ? "calibrationSpeed" : "llsspeed");
	}

	@Override
	public String getNewCOM()
	{
		return newCOM;
	}

	@Override
	public void setNewCOM(String newCOM)
	{
		String oldValue = this.newCOM;
		this.newCOM = newCOM;

		this.firePropertyChange("newCOM", oldValue, newCOM);
	}

	@Override
	public int getNewSpeed()
	{
		return newSpeed;
	}

	@Override
	public void setNewSpeed(int newSpeed)
	{
		Integer oldValue = this.newSpeed;
		this.newSpeed = newSpeed;

		this.firePropertyChange("newSpeed", oldValue, newSpeed);
	}

	@Override
	public String getNewTransport()
	{
		return null; // Don't use for LLS
	}

	@Override
	public void setNewTransport(String newTransport)
	{
		// Don't use for LLS
	}

	@Override
	public boolean isSourceTerminal()
	{
		// This panel has no terminal source: the flag always reads false and writes are ignored.
		return false;
	}

	@Override
	public void setSourceTerminal(boolean sourceTerminal)
	{	
		
	}
}
