/*
 * Adds two push buttons to a menu or toolbar contribution root when the workbench asks the factory
 * for its items. One button runs the command whose id ends in actions.tocalibration, and the other
 * runs the one ending in actions.txt. Each button forces its localized I18n text to show beside an
 * icon loaded from the sensor plug-in.
 */
package ru.evvalix.configurator.sensor.screens;

import org.eclipse.ui.commands.ICommandImageService;
import org.eclipse.ui.menus.CommandContributionItem;
import org.eclipse.ui.menus.CommandContributionItemParameter;
import org.eclipse.ui.menus.ExtensionContributionFactory;
import org.eclipse.ui.menus.IContributionRoot;
import org.eclipse.ui.services.IServiceLocator;

import ru.evvalix.configurator.sensor.Activator;
import ru.evvalix.configurator.utils.shared.I18n;

public class HistoryToolBar extends ExtensionContributionFactory {

	@Override
	public void createContributionItems(IServiceLocator serviceLocator,
			IContributionRoot additions) {
		
		CommandContributionItemParameter cntrParam;
		
		// An empty item id is passed here, so the two buttons differ only by command id, label and
		// icon.
		cntrParam = new CommandContributionItemParameter(
				serviceLocator, "", "ru.evvalix.monitor.perspectives.sensor.actions.tocalibration",
				CommandContributionItem.STYLE_PUSH);
		
		cntrParam.label = I18n.getMessageForKey("Perspective.hdrs.CalibrationTabFolder");
		cntrParam.mode = CommandContributionItem.MODE_FORCE_TEXT;
		cntrParam.icon = Activator.imageDescriptorFromPlugin("ru.evvalix.configurator.sensor", "icons/tar.png");
		cntrParam.iconStyle = ICommandImageService.IMAGE_STYLE_DEFAULT;
		
		CommandContributionItem item1 = new CommandContributionItem(cntrParam);
		// A null visibleWhen expression leaves the item without any visibility condition.
		additions.addContributionItem(item1, null);
		
		cntrParam = new CommandContributionItemParameter(
				serviceLocator, "", "ru.evvalix.monitor.perspectives.sensor.actions.txt",
				CommandContributionItem.STYLE_PUSH);
		
		cntrParam.label = I18n.getMessageForKey("MainFrameToolBar.Download");
		cntrParam.mode = CommandContributionItem.MODE_FORCE_TEXT;
		cntrParam.icon = Activator.imageDescriptorFromPlugin("ru.evvalix.configurator.sensor", "icons/readhdd.png");
		cntrParam.iconStyle = ICommandImageService.IMAGE_STYLE_DEFAULT;
		
		CommandContributionItem item = new CommandContributionItem(cntrParam);
		item.setVisible(true);
		additions.addContributionItem(item, null);
		
	}
}
