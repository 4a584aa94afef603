/*
 * Preferences dialog with a Connection tab and an Application tab. The Connection panel is chosen
 * by matching substrings of the active perspective's id. Save picks its routine with the same
 * checks in the same order, so the panel and the save path agree. The LLS and calibration routines
 * write only the values that differ from the store and fire a runtime event when any did; the FAS
 * routine writes and fires on every save. The help checkbox writes straight to the store, and a
 * pageShowed flag on the bean is raised while the dialog content exists.
 */
package ru.evvalix.configurator.preferences;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;
import org.eclipse.ui.PlatformUI;

import ru.evvalix.configurator.utils.Funcs;
import ru.evvalix.configurator.utils.shared.I18n;
import ru.evvalix.configurator.utils.shared.RuntimeEvent;
import ru.evvalix.configurator.utils.shared.store.PreferenceStore;

/**
 * Диалоговое окно настроек приложения
 * <p>
 * Диалоговое окно состоит из отдельных вкладок, каждую из которых можно
 * редактировать независимо от остальных. Функции сохранения реализуются
 * переключением содержимого соответствующих изменяемых бинов.
 */
public class PreferenceView extends Dialog implements SelectionListener,
		DisposeListener
{
	/**
	 * Идентификатор шрифта из preference store диалоговых окон.
	 * <p>
	 * Значение: "org.eclipse.jface.dialogfont"
	 */
	public static final String DIALOG_FONT_ID = "org.eclipse.jface.dialogfont";

	/**
	 * Идентификатор шрифта по умолчанию.
	 * <p>
	 * Значение: "ru.evvalix.configurator.terminal.preferences.fontOverride1"
	 */
	public static final String DEFAULT_FONT_ID = "ru.evvalix.configurator.terminal.preferences.fontOverride1";

	/**
	 * Shared bean from PreferenceBean, the same object the connection panels and PreferenceHandler
	 * use.
	 */
	private final Preferences control;

	private TabFolder tabFolder; // Главное окно настроечной страницы
	private Button btnSave; // Локальное свойство кнопки сохранить настройки

	/**
	 * Index of the selected tab, updated only from TabFolder selection events; it starts at 0, the
	 * Connection tab, which is shown first.
	 */
	private int tabIndex; // Флаг для разбора необходимой вкладки

	/**
	 * Read once when the dialog object is created, so an active window and page must exist then,
	 * and later perspective switches do not affect this dialog.
	 */
	private String perspectiveID = PlatformUI.getWorkbench()
			.getActiveWorkbenchWindow().getActivePage().getPerspective()
			.getId();

	/**
	 * Stays null when the perspective id matches none of the four checks; only the calibration
	 * save reads it.
	 */
	private IConectionTab conn;

	public PreferenceView(Shell parentShell)
	{
		super(parentShell);
		control = PreferenceBean.getBean(Preferences.class,
				Preferences.class.getSimpleName());
	}

	/**
	 * Each call creates a new bold 8-point Verdana Font on the workbench display.
	 */
	public static Font getHdrFont()
	{
		Display display = PlatformUI.getWorkbench().getDisplay();
		FontData fd = new FontData("Verdana", 8, SWT.BOLD);
		return new Font(display, fd);
	}

	@Override
	protected void configureShell(Shell shell)
	{
		String txt = I18n.getMessageForKey("PreferenceView.Hdr");
		shell.setText(txt);
		super.configureShell(shell);
		Funcs.setPosition(shell);
	}

	@Override
	protected Point getInitialSize()
	{
		return new Point(610, 340);
	}

	@Override
	protected Control createDialogArea(Composite parent)
	{
		Composite container = (Composite) super.createDialogArea(parent);
		// Disposing this container clears pageShowed in widgetDisposed, pairing with
		// setPageShowed(true) at the end of this method.
		container.addDisposeListener(this);
		// Создаем вкладки
		tabFolder = new TabFolder(container, SWT.BORDER);
		tabFolder
				.setLayoutData(new GridData(GridData.FILL_BOTH | GridData.GRAB_HORIZONTAL));
		// The dialog itself listens, so widgetSelected receives tab changes as well as Save
		// clicks.
		tabFolder.addSelectionListener(this);

		// ... первая
		Composite conn_container = new Composite(tabFolder, SWT.NONE);
		// Two columns: panels put a header or label in the first and a value widget or blank
		// filler in the second.
		conn_container.setLayout(new GridLayout(2, false));
		conn_container.setLayoutData(new GridData(0, 0,
				false, true, 0, 0));

		TabItem conn_item = new TabItem(tabFolder, SWT.NONE);
		conn_item
				.setText(I18n.getMessageForKey("PreferenceView.Connection"));
		conn_item.setControl(conn_container);

		////////////////////////////////////////
		// Различные варианты настроечной панели
		try
		{
			// The first match wins; both LLS perspectives get the plain, non-calibration panel.
			if (perspectiveID.contains("ru.evvalix.monitor.perspectives.sensor.newlls"))
			{
				conn = new LlsConectionTab(conn_container, false);
			}
			else if (perspectiveID.contains("ru.evvalix.monitor.perspectives.newlld"))
			{
				conn = new LlsConectionTab(conn_container, false);
			}
			else if (perspectiveID.contains("ru.evvalix.monitor.perspectives.fasftc"))
			{
				conn = new TerminalConectionTab(conn_container);
			}
			else if(perspectiveID.contains("ru.evvalix.configurator.calibration.perspective"))
			{
				conn = new CalibrationConectionTab(conn_container);
			}
		}
		catch (RuntimeException e)
		{
			// При ошибке создания панели выбираем вкладку "приложение"
			tabFolder.setSelection(1);
		}
		////////////////////////////////////////////////////////////////////

		/////////////////////
		//2) Application tab
		/////////////////////
		Composite app_container = new Composite(tabFolder, SWT.NONE);
		app_container.setLayout(new GridLayout(2, false));
		app_container.setLayoutData(new GridData(0, 0,
				false, true, 0, 0));

		TabItem app_item = new TabItem(tabFolder, SWT.NONE);
		app_item
				.setText(I18n.getMessageForKey("PreferenceView.Tab.Application"));
		app_item.setControl(app_container);

		// Подсказки
		final Button butHelp = new Button(app_container, SWT.CHECK);
		butHelp.setText(I18n.getMessageForKey("PreferenceView.ShowAgain"));
		// The stored key is the inverse of the checkbox: checked means help is shown, so
		// dont.show.again holds false.
		boolean isShowHelp = !PreferenceStore.getBooleanPropertyFromStore("dont.show.again");
		butHelp.setSelection(isShowHelp);
		
		butHelp.addSelectionListener(new SelectionListener()
		{
			@Override
			public void widgetSelected(SelectionEvent evnt)
			{
				// Saved on each toggle, independent of the Save button; e.g. unchecking stores
				// dont.show.again as true.
				boolean isShowHelp = !butHelp.getSelection();
				PreferenceStore.savePropertyToStore("dont.show.again", Boolean.valueOf(isShowHelp));
			}

			@Override
			public void widgetDefaultSelected(SelectionEvent arg0)
			{
			}
		});
		
		control.setPageShowed(true);

		return tabFolder;
	}

	@Override
	protected void createButtonsForButtonBar(Composite parent)
	{
		btnSave = createButton(parent, IDialogConstants.OK_ID,
				I18n.getMessageForKey("Common.Buttons.Save"), true);
		// Routes Save to widgetSelected; because the button uses OK_ID, the JFace Dialog also
		// treats it as its OK button and closes.
		btnSave.addSelectionListener(this);
		createButton(parent, IDialogConstants.CANCEL_ID,
				I18n.getMessageForKey("Common.Buttons.Cancel"), false);
	}

	@Override
	public void widgetSelected(SelectionEvent evnt)
	{
		// Разберем события фильтруя их по кнопкам и текущей вкладе
		Object source = evnt.getSource();
		// Only Save reaches this branch, since Cancel gets no listener from this class; what is
		// saved depends on the tab selected last.
		if (source instanceof Button)
		{

			switch (tabIndex)
			{
				case 0: // Connection
				{
					if (perspectiveID.contains("ru.evvalix.monitor.perspectives.sensor.newlls"))
					{
						saveLlsProperties();
					}
					else if (perspectiveID.contains("ru.evvalix.monitor.perspectives.newlld"))
					{
						saveLlsProperties();
					}
					else if (perspectiveID.contains("ru.evvalix.monitor.perspectives.fasftc"))
					{
						saveFasProperties();
					}
					else if (perspectiveID.contains("ru.evvalix.configurator.calibration.perspective"))
					{
						saveCalibrationProperties();
					}
					break;
				}
				case 1: // Apply font
				{
					Funcs.SystemOut(this, "Ok where FONTS");
					////////////////////////////
					///Применить другой шрифт///
					saveFontProperties();
					break;
				}
			}

		}
		else if (source instanceof TabFolder)
		{
			tabIndex = tabFolder.getSelectionIndex();
		}
	}

	/**
	 *  Сохраняем свойства для ЛЛС-диагностики
	 */
	private void saveLlsProperties() 
	{
		// Получаем свойства из хранилища
		String curLlsPort = PreferenceStore.getPropertyFromStore("lls_comport");
		// control holds the values bound from the LLS panel; comparing them with the store avoids
		// rewriting unchanged settings and suppresses the event. E.g. stored speed 9600 and bean
		// speed 19200 writes 19200 and fires LLS_PREFERENCE_CHANGED.
		String newLlsPort = control.getLlsport();
		int curLlsSpeed = PreferenceStore.getIntPropertyFromStore("lls_transmitSpeed");
		int newLlsSpeed = control.getLlsspeed();

		boolean isChanged = false; // Произошли ли изменения

		if (curLlsSpeed != newLlsSpeed)
		{
			PreferenceStore.savePropertyToStore("lls_transmitSpeed", newLlsSpeed);
			isChanged = true;
		}

		if (!curLlsPort.equals(newLlsPort))
		{
			PreferenceStore.savePropertyToStore("lls_comport", newLlsPort);
			isChanged = true;
		}

		// Если произошли изменения - говорим
		if (isChanged)
		{
			PreferenceStore store = PreferenceStore.getInstance();
			store.fireRuntimeEvent(RuntimeEvent.LLS_PREFERENCE_CHANGED);
		}
	}

	/**
	 *  Сохраняем свойства для FAS
	 */
	private void saveFasProperties() 
	{
		// Writes all three FAS values from the bean and fires the event on every save, whether or
		// not anything changed.
		try
		{
			PreferenceStore.savePropertyToStore("speed", control.getFasspeed());
			PreferenceStore.savePropertyToStore("port", control.getFasport());
			PreferenceStore.savePropertyToStore("transport", control.getFastransport());

			PreferenceStore store = PreferenceStore.getInstance();
			store.fireRuntimeEvent(RuntimeEvent.FAS_PREFERENCE_CHANGED);			
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 *  Сохраняем свойства для калибровки
	 */
	private void saveCalibrationProperties()
	{
		// Copies the calibration panel's port and speed into the bean first, so the comparison
		// below sees what the panel holds; conn is the calibration panel because the same
		// perspective check built it.
		control.setCalibrationSpeed(conn.getNewSpeed());
		control.setCalibrationPort(conn.getNewCOM());
		
		String curCalibrationPort = PreferenceStore.getPropertyFromStore("calibrationPort");
		String newCalibrationPort = control.getCalibrationPort();
		int curCalibrationSpeed = PreferenceStore.getIntPropertyFromStore("calibrationSpeed");
		int newCalibrationSpeed = control.getCalibrationSpeed();
		// The bean's sourceTerminal flag is stored under calibration_src_fas; a difference in any
		// of the three values fires CALIBRATION_PREFERENCE_CHANGED once.
		boolean curSourceFas = PreferenceStore.getBooleanPropertyFromStore("calibration_src_fas");
		boolean newSourceFas = control.isSourceTerminal();

		boolean isChanged = false; // Произошли ли изменения

		if (newCalibrationSpeed != curCalibrationSpeed)
		{
			PreferenceStore.savePropertyToStore("calibrationSpeed", newCalibrationSpeed);
			isChanged = true;
		}

		if (!curCalibrationPort.equals(newCalibrationPort))
		{
			PreferenceStore.savePropertyToStore("calibrationPort", newCalibrationPort);
			isChanged = true;
		}
		
		if(curSourceFas != newSourceFas
				)
		{
			PreferenceStore.savePropertyToStore("calibration_src_fas", Boolean.valueOf(newSourceFas));
			isChanged = true;
		}
		
		// Если произошли изменения - говорим
		if (isChanged)
		{
			PreferenceStore store = PreferenceStore.getInstance();
			store.fireRuntimeEvent(RuntimeEvent.CALIBRATION_PREFERENCE_CHANGED);
		}
	}
	
	/**
	 *  Сохраняем свойства для шрифтов
	 */
	private void saveFontProperties()
	{
	}
	
	/** Пустышка для лейбла */
	public static Control emptyLabel(Composite parent, int number)
	{
		Label title_label = new Label(parent, SWT.NONE);
		// Callers pass SWT.NONE, which is 0, so the label stays blank; only a positive number
		// becomes its text.
		if (number > 0)
		{
			title_label.setText(String.valueOf(number));
		}
		return title_label;
	}

	public void widgetDefaultSelected(SelectionEvent arg0)
	{
	}

	public void widgetDisposed(DisposeEvent arg0)
	{
		// Clearing the flag lets PreferenceHandler open the dialog again.
		control.setPageShowed(false);
	}
}
