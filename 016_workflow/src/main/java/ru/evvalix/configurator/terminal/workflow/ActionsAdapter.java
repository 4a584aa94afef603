/*
 * Routes UI action identifiers to their handlers. The constructor reads, once, the set of actions
 * that the firmware handler's terminal viewer allows. executeAction quietly ignores any id outside
 * that set, then dispatches through a switch. Each branch either opens a dialog on the active
 * workbench window's shell, feeding it a coefficient part from the shared settings container, or
 * hands off to the import/export or preferences adapter. activate and dispose do nothing.
 */
package ru.evvalix.configurator.terminal.workflow;

import java.io.IOException;
import java.util.Set;

import org.eclipse.ui.PlatformUI;

import ru.evvalix.configurator.preferences.PreferenceView;
import ru.evvalix.configurator.terminal.core.actions.FlashDialog;
import ru.evvalix.configurator.terminal.core.uihandlers.UiHandlerId;
import ru.evvalix.configurator.terminal.shared.IActionsAdapter;
import ru.evvalix.configurator.terminal.shared.IImportExportAdapter;
import ru.evvalix.configurator.terminal.shared.IPreferencesAdapter;
import ru.evvalix.configurator.terminal.workflow.actions.ClearMemory;
import ru.evvalix.configurator.terminal.workflow.actions.RunDiagnostics;
import ru.evvalix.configurator.terminal.workflow.dialog.FTCCalibration;
import ru.evvalix.configurator.terminal.workflow.dialog.FuelControl;
import ru.evvalix.configurator.terminal.workflow.dialog.RPMCalibration;
import ru.evvalix.configurator.terminal.workflow.dialog.SpeedCalibration;
import ru.evvalix.configurator.terminal.workflow.monitors.MonitoringData;
import ru.evvalix.configurator.terminal.workflow.preferences.FTCFuelCoeff;
import ru.evvalix.configurator.terminal.workflow.preferences.RPMCoef;
import ru.evvalix.configurator.terminal.workflow.preferences.SpeedCoef;
import ru.evvalix.configurator.terminal.workflow.preferences.UniversalInput;
import ru.evvalix.configurator.terminal.workflow.universalcommand.PartsContainer;
import ru.evvalix.configurator.utils.Funcs;

public class ActionsAdapter implements IActionsAdapter {

	/**
	 * Source whose getMonitoring() result is given to the fuel control dialog each time that
	 * action runs.
	 */
	private MonitoringData monitoringData;
	/**
	 * Filled once in the constructor and checked by isActionAvailable, so an id missing here makes
	 * executeAction a no-op.
	 */
	private Set<UiHandlerId> availableActions;
	private IImportExportAdapter importExportAdapter;
	private IPreferencesAdapter preferencesAdapter;
	/**
	 * Shared settings container from which the calibration dialogs get their coefficient parts,
	 * looked up by class.
	 */
	private PartsContainer preferences;
	
	/**
	 * Конструктор <code>ActionsAdapter</code>
	 * 
	 * @param handler
	 *            {@link IFirmwareConfig} - обработчик прошивки
	 * @param monitoringData
	 *            источник данных о мониторинге
	 * @param preferences
	 *            текущие настройки
	 * @param importExportAdapter
	 *            {@link IImportExportAdapter} - обработчик операций
	 *            импорт/экспорт настроек настроек мониторинга
	 * @param preferencesAdapter
	 *            {@link PreferencesAdapter} обработчик событий от диалога
	 *            настроек
	 */
	public ActionsAdapter(IFirmwareConfig handler, MonitoringData monitoringData, PartsContainer preferences,			
			IImportExportAdapter importExportAdapter,
			PreferencesAdapter preferencesAdapter) {

		this.monitoringData = monitoringData;
		this.importExportAdapter = importExportAdapter;
		this.preferencesAdapter = preferencesAdapter;
		this.preferences = preferences;

		// The handler and its terminal viewer must be non-null here, or construction ends with a
		// NullPointerException.
		availableActions = handler.getTerminalViewer().getAvailableActions();
	}

	/**
	 * Активизация провайдера данных
	 * 
	 */
	public void activate() {
	}

	/**
	 * Проверяет доступность действия
	 * 
	 * @param id
	 *            идентификатор действия
	 * @return <code>true<code> - если действие доступно, иначе <code>false<code>
	 */
	public boolean isActionAvailable(UiHandlerId id) {
		return (availableActions.contains(id));
	}

	/**
	 * Запускает на выполнение действие
	 * 
	 * @param id
	 *            действие
	 * @throws Exception
	 *             возможны исключения в момент исполнения действия
	 */
	@SuppressWarnings("incomplete-switch")
	public void executeAction(UiHandlerId id) throws Exception {

		// An unavailable action returns without an exception, so a caller cannot tell a skipped
		// action from a finished one.
		if (!isActionAvailable(id)) {
			return;
		}

		// Ids without a case do nothing; the annotation on the method silences the warning about
		// the enum constants not handled here.
		switch (id) {
		// Page numbers are one-based at this point; doActivatePreferencesPage turns them into the
		// zero-based index.
		case ACTIVATE_PREFERENCES_PAGE_1:
			doActivatePreferencesPage(1);
			break;
		case ACTIVATE_PREFERENCES_PAGE_2:
			doActivatePreferencesPage(2);
			break;
		case ACTIVATE_PREFERENCES_PAGE_3:
			doActivatePreferencesPage(3);
			break;
		case CALIBRATE_FUEL:
			doCalibrateFuel();
			break;
		case FUEL_CONTROL:
			doFuelControl();
			break;
		case CALIBRATE_RPM:
			doCalibrateRpm();
			break;
		case CALIBRATE_SPEED:
			doCalibrateSpeed();
			break;
		case CLEAR_MEMORY:
			doClearMemory();
			break;
		case RUN_DIAGNOSTICS:
			doRunDiagnostics();
			break;
		case DUMP:
			doDump();
			break;
		case RESTORE:
			doRestore();
			break;
		case IMPORT:
			doImport();
			break;
		case EXPORT:
			doExport();
			break;
		case FLASH:
			doFlash();
			break;
		case SAVE:
			doSavePreferences();
			break;
		case CONNECTION_PARAMS:
			doActivateConnectionParamsView();
			break;
		}
	}
	
	protected void doFuelControl(){		
		new FuelControl(PlatformUI.getWorkbench().getActiveWorkbenchWindow()
				.getShell()).open(monitoringData.getMonitoring());		
	}

	/**
	 * Queued with asyncExec, so executeAction returns before the dialog opens, and the dialog is
	 * built later on the display's UI thread.
	 */
	private void doFlash() {
		Funcs.getDisplay().asyncExec(new Runnable() {
			@Override
			public void run() {
				new FlashDialog(PlatformUI.getWorkbench()
						.getActiveWorkbenchWindow().getShell(),
						67680).open();
			}
		});
	}

	private void doClearMemory() {
		new ClearMemory().execute();
	}

	private void doRunDiagnostics() {
		new RunDiagnostics().execute();
	}

	private void doImport() {
		importExportAdapter.doImport();
	}

	private void doExport() {
		importExportAdapter.doExport();
	}

	/**
	 * Any exception from the dump propagates out through executeAction to its caller.
	 */
	private void doDump() throws Exception {
		importExportAdapter.goDump();
	}

	/**
	 * I/O and class-loading errors from the restore are not caught here and reach the caller of
	 * executeAction.
	 */
	private void doRestore() throws IOException, ClassNotFoundException {
		importExportAdapter.goRrestore();
	}

	private void doSavePreferences() {
		preferencesAdapter.saveSettings();
	}

	private void doCalibrateRpm() {
		RPMCalibration dialog = new RPMCalibration(PlatformUI.getWorkbench()
				.getActiveWorkbenchWindow().getShell());
		// The dialog gets the RPM coefficient part from the shared container before it opens, so
		// it works on the current settings.
		dialog.setRPMCoeff(preferences.getPart(RPMCoef.class));
		dialog.open();
	}

	private void doCalibrateSpeed() {
		try {
			// If the UniversalInput part is absent and getPart yields null, getType throws, and
			// the catch below ends the action without a dialog.
			int inputType = preferences.getPart(UniversalInput.class).getType();
			// калибровка скорости доступна только для входа типа 1
			if (inputType != 1){
				return;
			}
		}catch(NullPointerException npe){
			return;
		}		
		SpeedCalibration dialog = new SpeedCalibration(PlatformUI
				.getWorkbench().getActiveWorkbenchWindow().getShell());
		dialog.setSpeedCoeff(preferences.getPart(SpeedCoef.class));
		dialog.open();
	}

	private void doCalibrateFuel() {
		FTCCalibration dialog = new FTCCalibration(PlatformUI.getWorkbench()
				.getActiveWorkbenchWindow().getShell());
		dialog.setFtcFuelCoeff(preferences.getPart(FTCFuelCoeff.class));
		dialog.open();
	}

	/**
	 * Converts a one-based page number to the index activatePage takes; for example, 3 becomes 2.
	 */
	private void doActivatePreferencesPage(int pageNumber) {
		preferencesAdapter.activatePage(pageNumber - 1);
	}

	private void doActivateConnectionParamsView() {
		new PreferenceView(PlatformUI.getWorkbench()
				.getActiveWorkbenchWindow().getShell()).open();
	}

	/**
	 * Освобождаем внутренние ресурсы
	 * 
	 */
	public void dispose() {
	}

}
