/*
 * Builds the fixed initial layout of the sensor perspective around a hidden editor area. The
 * layout holds a debug view, a left folder with the settings view and a history placeholder, an
 * optional help folder on the right, and a volume view folder on top. All layout work runs while
 * holding PreferenceStore's uiLock. The view tab titles are localized afterwards, outside that
 * lock.
 */
package ru.evvalix.configurator.sensor;

import org.eclipse.ui.IFolderLayout;
import org.eclipse.ui.IPageLayout;
import org.eclipse.ui.IPerspectiveFactory;
import org.eclipse.ui.IViewLayout;

import ru.evvalix.configurator.help.HelpView;
import ru.evvalix.configurator.utils.Funcs;
import ru.evvalix.configurator.utils.shared.I18n;
import ru.evvalix.configurator.utils.shared.store.PreferenceStore;
import ru.evvalix.configurator.utils.views.ConsoleLog;

public class NewLLSPerspective implements IPerspectiveFactory {

	public final static String ID = "ru.evvalix.monitor.perspectives.sensor.newlls";

	public void createInitialLayout(IPageLayout layout) {
		synchronized (PreferenceStore.getInstance().uiLock) {
			try {
				addDebugViewIfNeeded(layout);
				String editorArea = layout.getEditorArea();
				layout.setEditorAreaVisible(false);
				// Every folder below is placed relative to editorArea, so each one takes a share
				// of the space the hidden editor area still holds.
				layout.setFixed(true);

				/*
				 * Панель справки показывается только при русской локали
				 */
				boolean isa = I18n.isRussianLocale();

				// The ratio is 0.50 when a help folder will also be created on the right, and 0.75
				// otherwise.
				IFolderLayout bottomLayout = layout.createFolder("bottomLeft",
						IPageLayout.LEFT, (isa) ? (float) 0.50
								: (float) 0.75, editorArea);
				bottomLayout.addView("ru.evvalix.monitor.perspectives.sensor.settingsview");
                // The history view is only a placeholder here, so it starts closed and opens in
                // this folder when it is shown later.
                bottomLayout.addPlaceholder("ru.evvalix.monitor.perspectives.sensor.historyview");
				
				if (isa) {
					bottomLayout = layout.createFolder("bottomRight",
							IPageLayout.RIGHT, (float) 0.50, editorArea);

					bottomLayout.addView("ru.evvalix.monitor.help.view");
				}

				bottomLayout = layout.createFolder("bottomCenter",
						IPageLayout.TOP, (float) 0.50, editorArea);
				bottomLayout.addView("ru.evvalix.monitor.perspectives.sensor.VolumeView");

				// The settings, history and volume views are made neither closeable nor movable.
				IViewLayout vlayout = layout.getViewLayout("ru.evvalix.monitor.perspectives.sensor.settingsview");
				vlayout.setCloseable(false);
				vlayout.setMoveable(false);
				vlayout = layout.getViewLayout("ru.evvalix.monitor.perspectives.sensor.historyview");
                vlayout.setCloseable(false);
                vlayout.setMoveable(false);
				vlayout = layout.getViewLayout("ru.evvalix.monitor.perspectives.sensor.VolumeView");
				vlayout.setCloseable(false);
				vlayout.setMoveable(false);
				// The help view has a layout only where its folder was created (Russian locale).
				vlayout = layout.getViewLayout("ru.evvalix.monitor.help.view");
				if (vlayout != null) {
					vlayout.setCloseable(true);
					vlayout.setMoveable(false);
				}
				// Any Throwable from fetching the help view or clearing its hint bar is ignored,
				// so building the layout continues.
				try {
					((HelpView)Funcs.getViewById("ru.evvalix.monitor.help.view")).clearHintBar();
				} catch (Throwable tx) {
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		// This runs after the synchronized block ends; tabsLocalization takes the same uiLock on
		// its own.
		PerspectivesLocalization.tabsLocalization();
	}

	/**
	 * The debug view is added in every case; only the ratio passed differs, 0.25 with logging
	 * enabled and 1 without.
	 */
	private void addDebugViewIfNeeded(IPageLayout layout) {
		if (ConsoleLog.isLogEnabled()) {
			ConsoleLog.addDebugView(layout, (float) 0.25);
		} else {
			ConsoleLog.addDebugView(layout, (float) 1);
		}
	}
}
