/*
 * Builds a device submenu of four push items, each bound to its own preference command, and
 * contributes that submenu to the given root. Items appear in the order they are added: sensor,
 * terminal, calibration, then lld. Their labels come from I18n keys ending in LLS, Terminal,
 * Calibration and LLD.
 */
package ru.evvalix.configurator.menu;

import org.eclipse.jface.action.MenuManager;
import org.eclipse.ui.menus.CommandContributionItem;
import org.eclipse.ui.menus.CommandContributionItemParameter;
import org.eclipse.ui.menus.ExtensionContributionFactory;
import org.eclipse.ui.menus.IContributionRoot;
import org.eclipse.ui.services.IServiceLocator;

import ru.evvalix.configurator.utils.shared.I18n;

public class MenuMode extends ExtensionContributionFactory {
	
	@Override
	public void createContributionItems(IServiceLocator serviceLocator, IContributionRoot additions) {
		{
			// The submenu title is looked up when this method runs, so a different locale shows up
			// only when the factory builds the menu again.
			MenuManager subMenuManager = new MenuManager(I18n.getMessageForKey("Perspective.menus.Service.Device"));
			
			{
				// Each item gets an empty id, and the four blocks differ only in command id and
				// label key.
				CommandContributionItemParameter contributionParameter = new CommandContributionItemParameter(serviceLocator,
						"", "ru.evvalix.monitor.preference.sensor", CommandContributionItem.STYLE_PUSH);
				contributionParameter.label = I18n.getMessageForKey("Perspective.menus.Service.Device.LLS");
				CommandContributionItem item = new CommandContributionItem(contributionParameter);
				subMenuManager.add(item);
			}
			
			{
				CommandContributionItemParameter contributionParameter = new CommandContributionItemParameter(serviceLocator,
						"", "ru.evvalix.monitor.preference.terminal", CommandContributionItem.STYLE_PUSH);
				contributionParameter.label = I18n.getMessageForKey("Perspective.menus.Service.Device.Terminal");
				CommandContributionItem item = new CommandContributionItem(contributionParameter);
				subMenuManager.add(item);
			}
		
			{
				CommandContributionItemParameter contributionParameter = new CommandContributionItemParameter(serviceLocator,
						"", "ru.evvalix.monitor.preference.calibration", CommandContributionItem.STYLE_PUSH);
				contributionParameter.label = I18n.getMessageForKey("Perspective.menus.Service.Device.Calibration");
				CommandContributionItem item = new CommandContributionItem(contributionParameter);
				subMenuManager.add(item);
			}

			{
				CommandContributionItemParameter contributionParameter = new CommandContributionItemParameter(serviceLocator,
						"", "ru.evvalix.monitor.preference.lld", CommandContributionItem.STYLE_PUSH);
				contributionParameter.label = I18n.getMessageForKey("Perspective.menus.Service.Device.LLD");
				CommandContributionItem item = new CommandContributionItem(contributionParameter);
				subMenuManager.add(item);
			}

			// The submenu is added to the root only after all four items, with a null visibility
			// expression so it is always visible.
			additions.addContributionItem(subMenuManager, null);
		}
	}
	
}
