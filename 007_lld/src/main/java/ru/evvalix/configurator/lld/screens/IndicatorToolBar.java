/*
 * Contributes a single push item that runs the calibration perspective command. The label comes
 * from the localisation keys and the icon from the plugin's own images.
 */
package ru.evvalix.configurator.lld.screens;

import org.eclipse.ui.commands.ICommandImageService;
import org.eclipse.ui.menus.CommandContributionItem;
import org.eclipse.ui.menus.CommandContributionItemParameter;
import org.eclipse.ui.menus.ExtensionContributionFactory;
import org.eclipse.ui.menus.IContributionRoot;
import org.eclipse.ui.services.IServiceLocator;

import ru.evvalix.configurator.lld.Activator;
import ru.evvalix.configurator.utils.shared.I18n;

public class IndicatorToolBar extends ExtensionContributionFactory
{

	@Override
	public void createContributionItems(IServiceLocator serviceLocator, IContributionRoot additions)
	{
		CommandContributionItemParameter item = new CommandContributionItemParameter(serviceLocator, "", "ru.evvalix.monitor.perspectives.lld.actions.tocalibration", CommandContributionItem.STYLE_PUSH);

		item.label = I18n.getMessageForKey("Perspective.hdrs.CalibrationTabFolder");
		// Forces the label text to show next to the icon.
		item.mode = CommandContributionItem.MODE_FORCE_TEXT;
		item.icon = Activator.imageDescriptorFromPlugin("ru.evvalix.configurator.lld", "icons/tar.png");
		item.iconStyle = ICommandImageService.IMAGE_STYLE_DEFAULT;

		CommandContributionItem it = new CommandContributionItem(item);
		// Passing null as the visibility expression keeps the item visible at all times.
		additions.addContributionItem(it, null);
	}
}
