/*
 * Builds the initial layout for the perspective identified by ID. It hides the editor area, adds a
 * debug view and a settings folder, and adds a help folder only in the Russian locale. It then
 * sets the close and move rules for the views and applies localized tab titles. All of this runs
 * while holding PreferenceStore's uiLock, so other code that synchronizes on that lock cannot
 * interleave with the build.
 */
package ru.evvalix.configurator.lld;

import org.eclipse.ui.IPageLayout;
import org.eclipse.ui.IPerspectiveFactory;
import org.eclipse.ui.IViewLayout;

import ru.evvalix.configurator.utils.shared.I18n;
import ru.evvalix.configurator.utils.shared.store.PreferenceStore;
import ru.evvalix.configurator.utils.views.ConsoleLog;

public class NewLLDPerspective implements IPerspectiveFactory {

	public final static String ID = "ru.evvalix.monitor.perspectives.newlld";
	
	@Override
	public void createInitialLayout(final IPageLayout layout) {	
		
	synchronized(PreferenceStore.getInstance().uiLock) {
	
	final String editorArea = layout.getEditorArea(); 
		
	layout.setEditorAreaVisible(false);
	
	layout.setFixed(false);

	addDebugViewIfNeeded(layout);
		
	// The hidden editor area still serves as the reference part that both folders are placed
	// against.
	layout.createFolder("bottomLeft", IPageLayout.LEFT, 0.75f, editorArea).addView("ru.evvalix.monitor.perspectives.newlld.settingsview");
	
	// In other locales the help view is never placed, so its view layout below is null and skipped.
	if (I18n.isRussianLocale())
		layout.createFolder("bottomRight", IPageLayout.TOP, 0.85f, editorArea).addView("ru.evvalix.monitor.help.view");	
	
	// Запрет закрытия вкладки
	final IViewLayout settingsViewLayout = layout.getViewLayout("ru.evvalix.monitor.perspectives.newlld.settingsview");
	// The settings view is added in every locale above, so this layout is never null.
	settingsViewLayout.setCloseable(false);
	settingsViewLayout.setMoveable(false);	
	
	final IViewLayout viewLayout = layout.getViewLayout("ru.evvalix.monitor.help.view");
	if (viewLayout != null) {
	viewLayout.setCloseable(true);
	viewLayout.setMoveable(false);
	}
	
	// Failures to find the views while they are still being created are swallowed inside
	// tabsLocalization.
	PerspectivesLocalization.tabsLocalization();
				
	}		
		
	}
	
	/**
	 * Инструмент для отладки... для разработчиков.
	 */
	private void addDebugViewIfNeeded(final IPageLayout layout) { 
		// The debug view is added in both cases; only the ratio differs, 0.25 with logging enabled
		// and 1.0 without.
		if (ConsoleLog.isLogEnabled())
		ConsoleLog.addDebugView(layout, 0.25f);
		else
		ConsoleLog.addDebugView(layout, 1.0f);
	}	
	
}
