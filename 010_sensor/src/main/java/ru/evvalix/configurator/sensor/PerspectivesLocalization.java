/*
 * Sets the tab titles of four sensor perspective views (settings, history, volume and help) from
 * I18n keys. Each view is looked up on the active page of the active workbench window. The work
 * runs under PreferenceStore's uiLock. Each view has its own try block, so a view that is not
 * open, or whose lookup or cast fails, is skipped without stopping the others.
 */
package ru.evvalix.configurator.sensor;

import org.eclipse.ui.PlatformUI;

import ru.evvalix.configurator.help.HelpView;
import ru.evvalix.configurator.sensor.screens.monitor.VolumeView;
import ru.evvalix.configurator.sensor.screens.root.HistoryView;
import ru.evvalix.configurator.sensor.screens.root.SettingsView;
import ru.evvalix.configurator.utils.shared.I18n;
import ru.evvalix.configurator.utils.shared.store.PreferenceStore;

/*
 * Локализация заголовков вкладок перспективы датчика.
 */

public class PerspectivesLocalization {
	
    /**
     * If there is no active window or page, every block fails the same way and no title changes.
     */
    public static void tabsLocalization() {
    	synchronized (PreferenceStore.getInstance().uiLock) {
    		try {//Main
    			String title = I18n.getMessageForKey("Perspective.hdrs.MainFrameLLS");
    			// The cast fails if a different class is registered under this view ID; that
    			// failure is swallowed too.
    			SettingsView view = (SettingsView)PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().findView("ru.evvalix.monitor.perspectives.sensor.settingsview");
    			view.setViewTitle(title);
    		}
    		catch (Exception e) {}
    		
    		try {//History
    			HistoryView view = (HistoryView)PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().findView("ru.evvalix.monitor.perspectives.sensor.historyview");
    			view.setViewTitle(I18n.getMessageForKey("MainFrameLLS.hdrs.History"));
    		}
    		catch (Exception e) {}
    		
    		try {//Volume
    			VolumeView view = (VolumeView)PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().findView("ru.evvalix.monitor.perspectives.sensor.VolumeView");
    			view.setViewTitle(I18n.getMessageForKey("LLSPerspective.hdrs.VolumeView"));
    		}
    		catch (Exception e) {}
    		
    		try {//Help
    			HelpView view = (HelpView)PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().findView("ru.evvalix.monitor.help.view");
    			view.setViewTitle(I18n.getMessageForKey("Perspective.hdrs.HelpView"));
    		}
    		catch (Exception e) {}
		}
    }

}
