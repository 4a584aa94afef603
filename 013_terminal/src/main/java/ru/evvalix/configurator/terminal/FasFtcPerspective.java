/*
 * Builds the fixed layout of the FAS/FTC perspective under the preference store's UI lock. The
 * editor area is hidden, and the monitoring view and the preferences inspector share a folder
 * above it. On a Russian locale a help view takes the right quarter. The debug view's share
 * depends on whether console logging is on. Any exception during the build is printed, and the
 * layout stays as far as it got.
 */
package ru.evvalix.configurator.terminal;

import org.eclipse.ui.IFolderLayout;
import org.eclipse.ui.IPageLayout;
import org.eclipse.ui.IPerspectiveFactory;
import org.eclipse.ui.IViewLayout;
import org.eclipse.ui.PlatformUI;

import ru.evvalix.configurator.utils.shared.I18n;
import ru.evvalix.configurator.utils.shared.store.PreferenceStore;
import ru.evvalix.configurator.utils.views.ConsoleLog;

public class FasFtcPerspective implements IPerspectiveFactory
{
	/**
	 * The same id string that MenuTerminal's visibility test compares against.
	 */
	public static String ID = "ru.evvalix.monitor.perspectives.fasftc";
	
	@Override
	public void createInitialLayout(IPageLayout layout)
	{
		synchronized (PreferenceStore.getInstance().uiLock)
		{
			try
			{
				addDebugViewIfNeeded(layout);
				
				String editorArea = layout.getEditorArea();
				
				layout.setEditorAreaVisible(false);
				layout.setFixed(true);
				
				if (I18n.isRussianLocale())
				{
					IFolderLayout folder = layout.createFolder("bottomRight", IPageLayout.RIGHT, 0.75f, editorArea);
					folder.addView("ru.evvalix.monitor.help.view");
				}
				
				// Gets 0.75 of the space when logging is on, leaving the rest to the debug view,
				// and all of it otherwise.
				IFolderLayout bottomLeft = layout.createFolder("bottomLeft", IPageLayout.TOP, getMainAreaSize(), editorArea);
				
				bottomLeft.addView("ru.evvalix.monitor.monitoring.MonitoringView");
				bottomLeft.addView("ru.evvalix.monitor.propertieseditor.PreferencesInspector");
				
				IViewLayout propertiesLayout = layout.getViewLayout("ru.evvalix.monitor.propertieseditor.PreferencesInspector");
				// The two main views can be neither closed nor moved, so the fixed layout always
				// keeps them in place.
				propertiesLayout.setCloseable(false);
				propertiesLayout.setMoveable(false);
				
				IViewLayout mainViewLayout = layout.getViewLayout("ru.evvalix.monitor.monitoring.MonitoringView");
				mainViewLayout.setCloseable(false);
				mainViewLayout.setMoveable(false);
				
				// The help view has a layout only where its folder was created (Russian locale).
				IViewLayout helpLayout = layout.getViewLayout("ru.evvalix.monitor.help.view");
				if (helpLayout != null) {
					helpLayout.setCloseable(true);
					helpLayout.setMoveable(false);
				}
				
				resetFocus();
			} catch (Exception ex)
			{
				ex.printStackTrace();
			}
		}
	}

	/**
	 * Focuses the inspector and then the monitoring view, so the monitoring view ends up with
	 * focus; any failure, such as a view that is not found, is ignored.
	 */
	private void resetFocus()
	{
		try
		{
			PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().findView("ru.evvalix.monitor.propertieseditor.PreferencesInspector").setFocus();
			PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().findView("ru.evvalix.monitor.monitoring.MonitoringView").setFocus();
		} catch (Exception e)
		{
		}
	}

	private float getMainAreaSize()
	{
		if(ConsoleLog.isLogEnabled())
			return 0.75f;
		
		return 1f;
	}

	private void addDebugViewIfNeeded(IPageLayout layout)
	{
		if (ConsoleLog.isLogEnabled())
		{
			// With logging on, 0.25 matches the 0.75 main area; otherwise 1 is used.
			ConsoleLog.addDebugView(layout, 0.25f);
		} else
		{
			ConsoleLog.addDebugView(layout, 1f);
		}
	}
	
}
