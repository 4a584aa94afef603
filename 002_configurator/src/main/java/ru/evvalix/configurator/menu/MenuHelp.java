/*
 * Builds a Help submenu of push items and hands it to the contribution root: a context help item
 * that is added only when I18n reports a Russian locale, then an About item that is always added.
 */
package ru.evvalix.configurator.menu;

import org.eclipse.jface.action.MenuManager;
import org.eclipse.ui.menus.CommandContributionItem;
import org.eclipse.ui.menus.CommandContributionItemParameter;
import org.eclipse.ui.menus.ExtensionContributionFactory;
import org.eclipse.ui.menus.IContributionRoot;
import org.eclipse.ui.services.IServiceLocator;

import ru.evvalix.configurator.handlers.RightHelpHandler;
import ru.evvalix.configurator.utils.shared.I18n;

public class MenuHelp extends ExtensionContributionFactory {

	@Override
	public void createContributionItems(IServiceLocator serviceLocator, IContributionRoot additions) {
		MenuManager subMenuManager = new MenuManager(I18n.getMessageForKey("Perspective.menus.Help"));

	    // The locale is checked each time the factory builds the menu, so under other locales the
	    // submenu holds only About.
	    if (I18n.isRussianLocale()) {
			CommandContributionItemParameter contributionParameter = new CommandContributionItemParameter(serviceLocator,
					"", RightHelpHandler.ID, CommandContributionItem.STYLE_PUSH);
			contributionParameter.label = I18n.getMessageForKey("Perspective.menus.Help.Context");
			CommandContributionItem item = new CommandContributionItem(contributionParameter);
			subMenuManager.add(item);
	    }

		{
			// Added after the optional context item, so About is always the last entry.
			CommandContributionItemParameter contributionParameter = new CommandContributionItemParameter(serviceLocator,
					"", "ru.evvalix.monitor.help.about", CommandContributionItem.STYLE_PUSH);
			contributionParameter.label = I18n.getMessageForKey("Perspective.menus.Help.About");
			CommandContributionItem item = new CommandContributionItem(contributionParameter);
			subMenuManager.add(item);
		}
		
		// Only the submenu is contributed, and with a null visibility expression it is always
		// shown.
		additions.addContributionItem(subMenuManager, null);
	}
	
}
