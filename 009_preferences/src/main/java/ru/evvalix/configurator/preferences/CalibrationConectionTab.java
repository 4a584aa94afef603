/*
 * Builds the calibration part of the Connection tab. Two radio buttons choose the terminal or the
 * sensor as the source. A nested LLS panel, built in calibration mode, holds the port and speed.
 * The choice is kept in sourceTerminal, which is bound to the shared Preferences bean. Choosing
 * the sensor shows the LLS panel and choosing the terminal hides it, while all port and speed
 * calls are forwarded to that panel.
 */
package ru.evvalix.configurator.preferences;

import org.eclipse.core.databinding.DataBindingContext;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

import ru.evvalix.configurator.utils.shared.Binder;
import ru.evvalix.configurator.utils.shared.I18n;

public class CalibrationConectionTab extends IConectionTab
{
	/**
	 * Shared instance cached by PreferenceBean per class, so this tab, the LLS panel and
	 * PreferenceView all read and write the same object.
	 */
	private final Preferences control = PreferenceBean.getBean(Preferences.class, Preferences.class.getSimpleName());

	/**
	 * Starts from the shared bean's value; the last step of the constructor applies it to the
	 * radio buttons and the panel.
	 */
	private boolean sourceTerminal = control.isSourceTerminal();

	private Button terminal;
	private Button sensor;
	private LlsConectionTab llsTab;
	/**
	 * Set to the LLS tab as soon as the constructor builds it; the port and speed accessors below
	 * go through it.
	 */
	private IConectionTab conn;
	private Composite panelLLS;
	
	public CalibrationConectionTab(final Composite parent)
	{
		try
		{
			// Спецификация
			Label hdr = new Label(parent, SWT.NONE);
			hdr.setFont(PreferenceView.getHdrFont());
			hdr.setText(I18n.getMessageForKey("PreferenceView.Connection.Calibration"));
			// SWT.NONE is 0, so this is a blank filler label in the second column of the parent's
			// two-column grid, which keeps each header on its own row.
			PreferenceView.emptyLabel(parent, SWT.NONE);

			terminal = new Button(parent, SWT.RADIO);
			terminal.setFont(PreferenceView.getHdrFont());
			terminal.setText(I18n.getMessageForKey("PreferenceView.Connection.Calibration.Terminal"));
			// Provisional default, replaced by the stored choice when setTerminalPanelActive runs
			// at the end of the constructor.
			terminal.setSelection(true);
			PreferenceView.emptyLabel(parent, SWT.NONE);

			sensor = new Button(parent, SWT.RADIO);
			sensor.setFont(PreferenceView.getHdrFont());
			sensor.setText(I18n.getMessageForKey("PreferenceView.Connection.Calibration.Sensor"));
			PreferenceView.emptyLabel(parent, SWT.NONE);
			
			// ЛЛС
			panelLLS = new Composite(parent, SWT.NONE);
			panelLLS.setLayout(new GridLayout(2, false));
			panelLLS.setLayoutData(new GridData(0, 0, false, false, 0, 0));
			llsTab = new LlsConectionTab(panelLLS, true);
			conn = llsTab;
			PreferenceView.emptyLabel(parent, SWT.NONE);

			// Биндинг
			bind();

			terminal.addSelectionListener(new SelectionListener()
			{
				@Override
				public void widgetSelected(SelectionEvent e)
				{
					setTerminalPanelActive(true);
				}

				@Override
				public void widgetDefaultSelected(SelectionEvent e)
				{
				}
			});
			
			sensor.addSelectionListener(new SelectionListener()
			{
				@Override
				public void widgetSelected(SelectionEvent e)
				{
					setTerminalPanelActive(false);
				}

				@Override
				public void widgetDefaultSelected(SelectionEvent e)
				{
				}
			});
			
			setTerminalPanelActive(isSourceTerminal());
		}
		catch (Exception e)
		{
			// Any failure while building is printed and swallowed, so the caller still gets the
			// object, possibly with some widgets missing.
			e.printStackTrace();
		}
	}

	/**
	 * Keeps the flag, the panel visibility and both radio buttons consistent. True selects the
	 * terminal and hides the LLS panel, false selects the sensor and shows it, and either way a
	 * sourceTerminal property change is fired.
	 */
	private void setTerminalPanelActive(boolean active)
	{
		setSourceTerminal(active);
		panelLLS.setVisible(!active);
		terminal.setSelection(active);
		sensor.setSelection(!active);
		if (!active)
		{
			conn = this.llsTab;
		}
	}

	private void bind()
	{
		Binder binder = new Binder(new DataBindingContext());
		binder.bindProperties(this, "sourceTerminal", control, "sourceTerminal");
	}

	@Override
	public String getNewCOM()
	{
		return conn.getNewCOM();
	}

	@Override
	public void setNewCOM(String newCOM)
	{
		conn.setNewCOM(newCOM);

	}

	@Override
	public int getNewSpeed()
	{
		return conn.getNewSpeed();
	}

	@Override
	public void setNewSpeed(int newSpeed)
	{
		conn.setNewSpeed(newSpeed);
	}

	@Override
	public String getNewTransport()
	{
		// Calibration has no transport: null is returned here and setNewTransport ignores its
		// argument.
		return null;
	}

	@Override
	public void setNewTransport(String newTransport)
	{
	}

	public boolean isSourceTerminal()
	{
		return sourceTerminal;
	}

	public void setSourceTerminal(boolean sourceTerminal)
	{
		Boolean oldValue = this.sourceTerminal;
		this.sourceTerminal = sourceTerminal;
		this.firePropertyChange("sourceTerminal", oldValue, sourceTerminal);
	}
	
	
}
