/*
 * Contributes one push item, bound to the exit command, to the menu location this factory is
 * registered for, with its label looked up through I18n.
 */
package ru.evvalix.configurator.menu;

import org.eclipse.ui.menus.CommandContributionItem;
import org.eclipse.ui.menus.CommandContributionItemParameter;
import org.eclipse.ui.menus.ExtensionContributionFactory;
import org.eclipse.ui.menus.IContributionRoot;
import org.eclipse.ui.services.IServiceLocator;

import ru.evvalix.configurator.utils.shared.I18n;

public class MenuFile extends ExtensionContributionFactory {

	@Override
	public void createContributionItems(IServiceLocator serviceLocator, IContributionRoot additions) {
		// The item id and the command id are the same string.
		CommandContributionItemParameter contributionParameter = new CommandContributionItemParameter(serviceLocator,
				"ru.evvalix.monitor.exit", "ru.evvalix.monitor.exit", CommandContributionItem.STYLE_PUSH);
		contributionParameter.label = I18n.getMessageForKey("Perspective.menus.File.Exit");
		CommandContributionItem item = new CommandContributionItem(contributionParameter);
		// A null visibility expression leaves the item always visible.
		additions.addContributionItem(item, null);	
	}
	
}
