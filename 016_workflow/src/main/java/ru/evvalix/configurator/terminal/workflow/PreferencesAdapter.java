/*
 * Builds and drives the tabbed settings editor for a terminal, and runs the password check and the
 * save flow. The constructor fixes the tab list, and createGroups builds the tab strip, one page
 * per tab, and the editors on each page; tab selection then decides which page is shown.
 * initComplete and createGroups may come in either order, and whichever runs second clears the
 * change flags. saveSettings validates and commits the editors, hands the save to the firmware,
 * and shows the outcome. It then waits on a lock that preferencesSaved or deactivate notifies.
 */
package ru.evvalix.configurator.terminal.workflow;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Cursor;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.ScrolledForm;
import org.eclipse.ui.forms.widgets.ScrolledPageBook;
import org.eclipse.ui.forms.widgets.TableWrapLayout;

import ru.evvalix.configurator.terminal.shared.IFirmware;
import ru.evvalix.configurator.terminal.shared.IPreferencesAdapter;
import ru.evvalix.configurator.terminal.workflow.dialog.CheckPassword;
import ru.evvalix.configurator.terminal.workflow.dialog.WarningPassword;
import ru.evvalix.configurator.terminal.workflow.editors.AbstractEditor;
import ru.evvalix.configurator.terminal.workflow.editors.EditorPageReflower;
import ru.evvalix.configurator.terminal.workflow.editors.PartsCollection;
import ru.evvalix.configurator.terminal.workflow.monitors.MonitoringData;
import ru.evvalix.configurator.terminal.workflow.preferences.ExtStnParameters;
import ru.evvalix.configurator.terminal.workflow.universalcommand.PartsContainer;
import ru.evvalix.configurator.terminal.workflow.viewers.TabPage;
import ru.evvalix.configurator.utils.Funcs;
import ru.evvalix.configurator.utils.LogLevel;
import ru.evvalix.configurator.utils.shared.ChangeLog;
import ru.evvalix.configurator.utils.shared.ChangeLogBean;
import ru.evvalix.configurator.utils.shared.I18n;

public class PreferencesAdapter implements IPreferencesAdapter {

	/**
	 * Change log that isChanged checks and resetChanges clears, together with the editors' own
	 * change flags.
	 */
	private final ChangeLog chgLog = (ChangeLog) ChangeLogBean.getBean(ChangeLog.class, "ChangeLog");
	private final PartsContainer preferences;
	private final MonitoringData monitoring;
	private final IFirmware firmware;
	private final PartsCollection parts;
	private final IFirmwareConfig firmwareConfig;
	/**
	 * Fixed in the constructor and used in the same order by createTabs and
	 * repairInvalidDecorationsPositions, so tab index idx matches tabs.get(idx).
	 */
	private final List<TabPageStringEntry> tabs;

	/**
	 * Set by createGroups and cleared by deactivate; while false, activatePage and saveSettings do
	 * nothing.
	 */
	private final AtomicBoolean active;
	/**
	 * Set by initComplete, so that createGroups can tell whether the reset of change flags is
	 * still owed.
	 */
	private final AtomicBoolean initializationComplete;
	/**
	 * saveSettings waits on this monitor, and preferencesSaved and deactivate notify it.
	 */
	private final Object lock;

	private ScrolledPageBook pageBook;
	private CTabFolder tabFolder;
	/**
	 * Written by preferencesSaved, and read by showSettingsSaved to choose between the saved and
	 * cancelled message.
	 */
	private boolean lastSaveResult;
	private ScrolledForm form;
        private int pwdCheckResult = 101; //куда будет писаться результат проверки пароля
        
	public PreferencesAdapter(IFirmware firmware,
            PartsContainer preferences,
            MonitoringData monitoring,
            IFirmwareConfig firmwareConfig) {
        active = new AtomicBoolean(false);
        lock = new Object();
        initializationComplete = new AtomicBoolean(false);
        lastSaveResult = false;
        parts = new PartsCollection();
        this.firmware = firmware;
        this.preferences = preferences;
        this.monitoring = monitoring;
        this.firmwareConfig = firmwareConfig;
        // Taken once from the terminal viewer, so every later step works on this one list.
        tabs  = firmwareConfig.getTerminalViewer().getAvailableTabs();
	}

        /* Делаем вкладку активной */
	@Override
	public void activatePage(int idx) {
		// Calls that arrive before createGroups or after deactivate are ignored, because the
		// widgets are missing or disposed.
		if (!active.get()) {
			return;
		}

		// An index past the last tab is ignored.
		if (tabs.size() <= idx) {
			return;
		}

		tabFolder.setSelection(idx);
		// Setting the selection in code does not run the folder's selection listener, so the page
		// has to be switched here.
		updateSelection();
	}

        /* Проверяем пароль
        При открытии окна настройки */
	public int checkPassword() {
	     	// Starts at -1, so an exception thrown before any branch assigns a value returns -1;
	     	// an exception is printed and the value reached so far is returned.
	     	int state1 = -1;
		// Получим для обработки пароли
		ExtStnParameters all_pwd = (ExtStnParameters)this.preferences.getPart(ExtStnParameters.class);
		try{
			if(all_pwd!=null){
                                // Получаем текущие пароли
                                String oldPwd = all_pwd.getOldPassword();
                                // Both passwords come from the ExtStnParameters part and are
                                // compared with the empty string.
                                String currentPwd = all_pwd.getPassword();
		
				// Если оба пароля пустые - обрабатываем здесь
				if(oldPwd.equals("") && currentPwd.equals("") ) {
					
					// With no old password and no new one, the warning dialog decides, and its
					// state becomes the result.
					WarningPassword mainForm = new WarningPassword(Funcs.getShell());					
					mainForm.open();
					// Возвращаем результат действия пользователя
					state1=mainForm.getState();
					mainForm.close();
					
				}  else {
				
					// Если параметр "AgreeToRequest" != 1 или старый пароль пустой - просто возвращаем 0
                			if (((all_pwd.getOldAgreeToPwdRequest()) == 1) && (!oldPwd.equals("")) ){
                				// Открываем форму ввода пароля
                				CheckPassword mainForm = new CheckPassword(Funcs.getShell(), oldPwd);
                				// Asks for the old password only when the old agree flag equals 1
                				// and an old password exists; the dialog's state is the result.
                				mainForm.open();
                				state1=mainForm.getState();
                				mainForm.close();
                				
                			} else {
						// In any other case nothing is asked and the result is 0.
						state1=0;
               				}
				}
			} else {
				// Without an ExtStnParameters part there is nothing to check, so 0 is returned and
				// the case is logged.
				state1=0;
				Funcs.SystemOut(this, "### ExtStnParameters is null, retcode="+state1);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return state1;
	}

	private void createPage(TabPage page, FormToolkit formToolkit) {

		TableWrapLayout layout = new TableWrapLayout();
		layout.numColumns = 1;

		// The TabPage object is the page book key, and createTab stores the same object in the
		// tab's data, which links a tab to its page.
		Composite composite = pageBook.createPage(page);
		GridData data = new GridData(GridData.FILL_BOTH);

		composite.setLayoutData(data);
		composite.setLayout(layout);

		initPage(page, composite, formToolkit);

	}

	public void createGroups(FormToolkit formToolkit, ScrolledForm form) {
		this.form = form;

		GridLayout layout = new GridLayout(1, true);
		form.getBody().setLayout(layout);

		// The folder comes first so that it sits above the page book in the one-column grid.
		createTabFolder(form, formToolkit);
		createPageBook(formToolkit, form.getBody());

		createTabs(formToolkit);

		// Selects the first tab; updateSelection below shows its page, because the repair step
		// leaves the last page shown.
		tabFolder.setSelection(0);

		form.reflow(true);

		// Shows every page in turn so that each one is laid out once.
		repairInvalidDecorationsPositions(form);

		updateSelection();

		// Set only after all widgets exist, so activatePage and saveSettings never find them
		// missing.
		active.set(true);

		// If initComplete already ran, its reset was skipped because the adapter was inactive, so
		// the reset is done here.
		if (initializationComplete.get()) {
			parts.resetChanged();
			resetChanges();
		}

	}

	private void createPageBook(FormToolkit formToolkit, Composite composite) {
		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 1;
		gridLayout.marginWidth = 0;

		pageBook = formToolkit.createPageBook(composite, SWT.V_SCROLL
				| SWT.H_SCROLL);
		pageBook.setLayoutData(new GridData(GridData.FILL_BOTH));
		pageBook.setLayout(gridLayout);
	}

	private void createTab(TabPage page, FormToolkit formToolkit, String title) {
		CTabItem tabItem = new CTabItem(tabFolder, SWT.NONE);
		tabItem.setText(title);
		tabItem.setData(page);
	}

	protected void createTabFolder(ScrolledForm form, FormToolkit formToolkit) {
		GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
		// A height hint of 0 keeps only the tab strip visible; the pages themselves live in the
		// page book.
		gridData.heightHint = 0;

		tabFolder = new CTabFolder(form.getBody(), SWT.FLAT | SWT.TOP);
		formToolkit.adapt(tabFolder, true, true);
		formToolkit.paintBordersFor(tabFolder);
		tabFolder.setLayoutData(gridData);
		tabFolder.setSelectionBackground(formToolkit.getColors()
				.getInactiveBackground());

		Cursor cursor = PlatformUI.getWorkbench().getDisplay()
				.getSystemCursor(SWT.CURSOR_HAND);

		tabFolder.setCursor(cursor);
		tabFolder.addSelectionListener(new SelectionAdapter() {

			@Override
			public void widgetSelected(SelectionEvent event) {

				// A user's click on a tab shows the matching page.
				updateSelection();

			}
		});

	}

	private void createTabs(FormToolkit formToolkit) {
		// Each entry gives a page key and a tab title, and tabs are added in list order.
		for (TabPageStringEntry entry : tabs) {
			TabPage page = entry.getKey();
			createPage(page, formToolkit);
			createTab(page, formToolkit, entry.getValue());
		}
	}

	public void deactivate() {
		try {
			// Wakes a saveSettings that may be waiting on the lock before the widgets are
			// disposed.
			Funcs.notify(lock);
			active.set(false);
			parts.disposeAll();
			tabFolder.dispose();
			// An exception here is printed and stops the remaining disposals.
			pageBook.dispose();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public Display getDisplay() {
		return form.getDisplay();
	}

	public void initComplete() {
		initializationComplete.set(true);
		// Resets the change flags only if the UI already exists; otherwise createGroups does it
		// later.
		if (active.get()) {
			parts.resetChanged();
			resetChanges();
		}
	}

	private void initPage(final TabPage tabPage, Composite composite,
			FormToolkit formToolkit) {

		List<AbstractEditor> pageEditors = firmwareConfig
				.getTerminalViewer().getEditors(tabPage);

		for (AbstractEditor editor : pageEditors) {

			// An editor already in parts was set up on an earlier page and is skipped, so each
			// editor is initialized once.
			if (parts.contains(editor)) {
				continue;
			}

			try {
				
				editor.setPageReflower(new EditorPageReflower() {

					@Override
					public void reflowPage() {
						
						// Reflows the page book only when this editor's page belongs to the
						// selected tab, so a reflow on a hidden page never switches pages.
						CTabItem item = tabFolder.getSelection();

						if (item == null) return;

						if ((TabPage) item.getData() == tabPage) {
							pageBook.showPage(tabPage);
						}
					}

				});
				
				// If init throws, the error is printed, the editor is not added to parts, and the
				// loop goes on with the next editor.
				editor.init(formToolkit, composite, preferences,	monitoring);
								
				parts.addPart(editor);				

			} catch (Exception ex) {
				ex.printStackTrace();
			}

		}

	}

	public boolean isChanged() {
		boolean result = parts.isChanged();
		boolean result2 = chgLog.isChanged();
		// A non-short-circuit OR evaluates both flags, and both are logged before the result is
		// returned.
		boolean result3 = result | result2;

		Funcs.debugInfo(this, "isChanged(): resultOld=" + result +", resultNew="
			+ result2 +", concatenation="+result3);

		return result3;
	}

	public void preferencesSaved(boolean result, String source) {
		lastSaveResult = result;
		Funcs.notify(lock);
		// Tells other adapters through the firmware's broadcaster that a save took place.
		firmware.getAdaptersEventsBroadcaster().fireEvent(this, "SAVE");
	}

	public boolean reboot() {
		// Always reports true.
		return true;
	}

	private void repairInvalidDecorationsPositions(ScrolledForm form) {
		/* Показываем каждую вкладку по очереди, чтобы пересчитать расположение элементов. */
		String lastCheckTabName = "";

		try {
			for (TabPageStringEntry entry : tabs) {
				// Records the tab name so that the log can say which page failed; a failure ends
				// the loop there.
				lastCheckTabName = entry.getValue();
				pageBook.showPage(entry.getKey());
				form.reflow(true);
			}

		} catch (Exception e) {
			Funcs.SystemOut(this, LogLevel.ERROR, "When repair " + lastCheckTabName + " tab");
		}

	}

	@Override
	public boolean saveSettings() {
		// Same as saveSettings(true).
		return saveSettings(true);
	}

    public boolean saveSettings(boolean showDialog) {
		if (!active.get()) {
			Funcs.SystemOut(PreferencesAdapter.this, "Active FALSE");
			return false;
		}

                // Reset to -1 before each attempt; the firmware's return code is written here
                // later.
                pwdCheckResult = -1;
                // pwdCheckResult сбрасывается перед каждым сохранением настроек.
                // В первую очередь проверка полноты-корректности заполнения.

		if (!parts.isValid()) {
			// Invalid input stops the save before anything is committed or sent.
			showSettingsInvalid();
			return false;
		}

		try {
                        // Сохраняем параметры в локальных переменных..
			parts.commitAll();
                        // ..и передаём их в firmware для сохранения
			pwdCheckResult = firmware.saveSettings(showDialog);

                        // Code 1 ends with true right away, with no messages and no wait; -1 and
                        // any other nonzero code end with false.
                        if(pwdCheckResult==1){
                            return true;
                        }
                        if(pwdCheckResult==-1){
                            return false;
                        }

                        if (pwdCheckResult!=0) {
                            return false;
                        }
			
			// With code 0 and no execution error, preferencesSaved sets lastSaveResult to true
			// before showSettingsSaved reads it.
			if (!firmware.isHasExecutionError()) {
				preferencesSaved(true, "saveSettings");
				showSettingsSaved(firmware.isUsbHardware());
			} else {
				showSettingsInvalid();				
			}

			// Runs after either message, including the one for an execution error.
			parts.onSuccessSettingsSave();

			// Waits on the lock for at most 2500 in Funcs's unit; the notify from preferencesSaved
			// has already run by this point.
			Funcs.wait(lock, 2500);

		} catch (Throwable t) {
			t.printStackTrace();
			return false;
		}

		return true;
	}

	public void showRebootMessage() {
		MessageDialog.openInformation(PlatformUI.getWorkbench()
				.getActiveWorkbenchWindow().getShell(),
				I18n.getMessageForKey("Common.Info"),
			I18n.getMessageForKey("Common.Mustreboot"));
	}

	private void showSettingsInvalid() {
		MessageDialog.openError(PlatformUI.getWorkbench()
				.getActiveWorkbenchWindow().getShell(),
				I18n.getMessageForKey("Common.Error"),
				I18n.getMessageForKey("Common.Save.Fileds.Failure"));
	}

	private void resetChanges() {
		parts.resetChanged();
		chgLog.resetChanges();
	}

	private void showSettingsSaved(boolean isUsbHardware) {

		if (lastSaveResult) {
			String message = I18n.getMessageForKey("Common.Prefs.Saved");
			MessageDialog.openInformation(PlatformUI.getWorkbench()
					.getActiveWorkbenchWindow().getShell(),
					I18n.getMessageForKey("Common.Info"), message);

			// The change flags are cleared only after a successful save.
			resetChanges();

		} else {
			MessageDialog.openError(PlatformUI.getWorkbench()
					.getActiveWorkbenchWindow().getShell(),
					I18n.getMessageForKey("Common.Error"),
					I18n.getMessageForKey("Common.Prefs.Cancel"));
		}

	}

	public void updateSelection() {
		try {
			CTabItem tabItem = tabFolder.getSelection();
			// If nothing is selected or the widgets are gone, the exception is caught and ignored,
			// and the shown page stays as it was.
			pageBook.showPage(tabItem.getData());
		} catch (Exception ignore) {
		}
	}

	public boolean isActive() {
		return active.get();
	}
}
