/*
 * Sets localized titles on the calibration, monitor and help views of the active workbench page.
 * Each view is looked up by its view id and cast to its own view class.
 */
package ru.evvalix.configurator.calibration;

import org.eclipse.ui.PlatformUI;

import ru.evvalix.configurator.calibration.screens.CalibrationTabFolder;
import ru.evvalix.configurator.calibration.screens.monitor.MonitorView;
import ru.evvalix.configurator.help.HelpView;
import ru.evvalix.configurator.utils.shared.I18n;

public class PerspectivesLocalization {

    public static void tabsLocalization() {
        // A single try covers all three lookups. The first failure, such as no active page,
        // findView returning null for a view that is not open, or a cast mismatch, silently skips
        // the remaining titles.
        try {
            CalibrationTabFolder calTab = (CalibrationTabFolder) PlatformUI
                    .getWorkbench()
                    .getActiveWorkbenchWindow()
                    .getActivePage()
                    .findView(
                            "ru.evvalix.monitor.perspectives.calibration.CalibrationView");
            calTab.setViewTitle(I18n.getMessageForKey("Perspective.hdrs.CalibrationTabFolder"));

            MonitorView monTab = (MonitorView) PlatformUI.getWorkbench()
                    .getActiveWorkbenchWindow().getActivePage()
                    .findView("ru.evvalix.monitor.perspectives.calibration.MonitorView");
            monTab.setViewTitle(I18n.getMessageForKey("Perspective.hdrs.Monitoring"));
     
            // The help view comes last because the calibration perspective adds it only for the
            // Russian locale. When it is absent, the null result fails here, after the other two
            // titles are already set.
            HelpView helpTab = (HelpView) PlatformUI.getWorkbench()
                    .getActiveWorkbenchWindow().getActivePage()
                    .findView("ru.evvalix.monitor.help.view");
            helpTab.setViewTitle(I18n.getMessageForKey("Perspective.hdrs.HelpView"));
        } catch (Exception e) {
        }

    }
}
