package ru.evvalix.configurator.calibration;

import org.eclipse.ui.IFolderLayout;
import org.eclipse.ui.IPageLayout;
import org.eclipse.ui.IPerspectiveFactory;
import org.eclipse.ui.IViewLayout;

import ru.evvalix.configurator.utils.shared.I18n;
import ru.evvalix.configurator.utils.shared.store.PreferenceStore;
import ru.evvalix.configurator.utils.views.ConsoleLog;

/**
 * Eclipse perspective that shows the calibration view, the monitor view and, for the Russian
 * locale only, the help view, with the editor area hidden and the layout fixed.
 */
public class CalibrationPerspective implements IPerspectiveFactory {

	/**
	 * The ID of the perspective as specified in the extension.
	 */
	public static final String ID = "ru.evvalix.configurator.calibration.perspective"; //$NON-NLS-1$

	public void createInitialLayout(IPageLayout layout) {
		// Runs the whole layout under the shared UI lock from the preference store, so other code
		// that holds the same lock never sees a half-built layout.
		synchronized (PreferenceStore.getInstance().uiLock) {
			addDebugViewIfNeeded(layout);

			String editorArea = layout.getEditorArea();
			layout.setEditorAreaVisible(false);
			layout.setFixed(true);
			IFolderLayout folder;
			// The calibration folder takes 60% of the editor area's width for the Russian locale
			// and 75% otherwise, which leaves more room when there is no help folder beside it.
			float terminalSize = I18n.isRussianLocale() ? 0.6F : 0.75F;
			folder = layout.createFolder("bottomLeft", IPageLayout.LEFT, terminalSize, editorArea);
			folder.addView("ru.evvalix.monitor.perspectives.calibration.CalibrationView");
			
			// the help view is only shown for the Russian locale
			if (I18n.isRussianLocale()) {
				folder = layout.createFolder("bottomRight", IPageLayout.RIGHT, 0.6F, editorArea);
				folder.addView("ru.evvalix.monitor.help.view");
			}
			// Created after the optional help folder, so the monitor view takes the top of
			// whatever editor area is left over.
			folder = layout.createFolder("bottomCenter", IPageLayout.TOP, 0.6F, editorArea);
			folder.addView("ru.evvalix.monitor.perspectives.calibration.MonitorView");
			IViewLayout viewLayout = layout.getViewLayout("ru.evvalix.monitor.perspectives.calibration.CalibrationView");
			viewLayout.setCloseable(false);
			viewLayout.setMoveable(false);
	
			viewLayout = layout.getViewLayout("ru.evvalix.monitor.perspectives.calibration.MonitorView");
			viewLayout.setCloseable(false);
			viewLayout.setMoveable(false);
	
			// The help view is not in the layout for other locales, so its view layout is null and
			// skipped; it stays closeable, while the calibration and monitor views can be neither
			// closed nor moved.
			viewLayout = layout.getViewLayout("ru.evvalix.monitor.help.view");
			if (viewLayout != null) {
			viewLayout.setCloseable(true);
			viewLayout.setMoveable(false);
			}
			
			// Renames the view tabs after the views are laid out; it looks them up by ID on the
			// active page.
			PerspectivesLocalization.tabsLocalization();
		}
	}

	private void addDebugViewIfNeeded(IPageLayout layout) {
		// The debug view takes a 0.25 ratio when console logging is on and 1.0 when it is off.
		if (ConsoleLog.isLogEnabled())
			ConsoleLog.addDebugView(layout, 0.25F);
		else
			ConsoleLog.addDebugView(layout, 1.0F);
	}
}
