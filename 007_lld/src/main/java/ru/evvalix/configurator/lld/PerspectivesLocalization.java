/*
 * Sets localized titles on the settings view and the help view of the active page. Each view has
 * its own try block. A view that is not open, such as the help view outside the Russian locale, a
 * missing window or page, or a failed cast only skips that one title.
 */
package ru.evvalix.configurator.lld;

import org.eclipse.ui.IViewPart;
import org.eclipse.ui.PlatformUI;

import ru.evvalix.configurator.help.HelpView;
import ru.evvalix.configurator.lld.screens.SettingsView;
import ru.evvalix.configurator.utils.shared.I18n;

public class PerspectivesLocalization {

	public static void tabsLocalization() {
		try {
			final String title = I18n.getMessageForKey("Perspective.hdrs.MainFrameLLS");
			final IViewPart part = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().findView("ru.evvalix.monitor.perspectives.newlld.settingsview");
			final SettingsView view = (SettingsView) part; 
			view.setViewTitle(title);
		} catch(Exception e) {
		}	
		try {
			final String title = I18n.getMessageForKey("Perspective.hdrs.HelpView");
			final IViewPart part = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().findView("ru.evvalix.monitor.help.view");
			final HelpView view = (HelpView) part; 
			view.setViewTitle(title);
		} catch(Exception e) {
		}			
	}
	
}
