/*
 * Contributes the settings toolbar buttons. A search button appears only when the application was
 * launched with the --eXpert command-line argument, and a calibration button is always added after
 * it, so search comes first when present. Both buttons run commands by id and force their
 * localized text to show beside an icon from the sensor plug-in.
 */
package ru.evvalix.configurator.sensor.screens;

import java.util.Arrays;

import org.eclipse.core.runtime.Platform;
import org.eclipse.ui.commands.ICommandImageService;
import org.eclipse.ui.menus.CommandContributionItem;
import org.eclipse.ui.menus.CommandContributionItemParameter;
import org.eclipse.ui.menus.ExtensionContributionFactory;
import org.eclipse.ui.menus.IContributionRoot;
import org.eclipse.ui.services.IServiceLocator;

import ru.evvalix.configurator.sensor.Activator;
import ru.evvalix.configurator.utils.shared.I18n;

public class SettingsToolBar extends ExtensionContributionFactory {

	@Override
	public void createContributionItems(IServiceLocator serviceLocator,
			IContributionRoot additions) {

		CommandContributionItemParameter cntrParam;

		// The test uses List.contains, which needs an exact, case-sensitive match on a whole
		// argument, so --expert or --eXpert=1 do not add the search button.
		if (Arrays.asList(Platform.getCommandLineArgs()).contains("--eXpert")) {
			cntrParam = new CommandContributionItemParameter(serviceLocator, "",
					"ru.evvalix.monitor.perspectives.sensor.actions.search",
					CommandContributionItem.STYLE_PUSH);

			cntrParam.label = I18n.getMessageForKey("MainFrameToolBar.Search");
			cntrParam.mode = CommandContributionItem.MODE_FORCE_TEXT;
			cntrParam.icon = Activator.imageDescriptorFromPlugin(
					"ru.evvalix.configurator.sensor", "icons/search.png");
			cntrParam.iconStyle = ICommandImageService.IMAGE_STYLE_DEFAULT;

			CommandContributionItem item = new CommandContributionItem(cntrParam);
			item.setVisible(true);
			additions.addContributionItem(item, null);
		}
		
		// This button has the same command, label and icon as the calibration button in
		// HistoryToolBar.
		cntrParam = new CommandContributionItemParameter(
				serviceLocator, "", "ru.evvalix.monitor.perspectives.sensor.actions.tocalibration",
				CommandContributionItem.STYLE_PUSH);
		
		cntrParam.label = I18n.getMessageForKey("Perspective.hdrs.CalibrationTabFolder");
		cntrParam.mode = CommandContributionItem.MODE_FORCE_TEXT;
		cntrParam.icon = Activator.imageDescriptorFromPlugin("ru.evvalix.configurator.sensor", "icons/tar.png");
		cntrParam.iconStyle = ICommandImageService.IMAGE_STYLE_DEFAULT;
		
		CommandContributionItem item1 = new CommandContributionItem(cntrParam);
		additions.addContributionItem(item1, null);

	}
}
