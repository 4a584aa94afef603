package ru.evvalix.configurator.terminal.preferences;

import org.eclipse.ui.commands.ICommandImageService;
import org.eclipse.ui.menus.CommandContributionItem;
import org.eclipse.ui.menus.CommandContributionItemParameter;
import org.eclipse.ui.menus.ExtensionContributionFactory;
import org.eclipse.ui.menus.IContributionRoot;
import org.eclipse.ui.services.IServiceLocator;

import ru.evvalix.configurator.utils.shared.I18n;

public class PreferencesToolBar extends ExtensionContributionFactory {

	/**
	 * Добавляет на панель инструментов кнопку сохранения настроек.
	 * 
	 * @param serviceLocator <code>IServiceLocator</code> that can be used to acquire
     *            services necessary for this contribution item.
     * @param additions <code>IContributionRoot</code> to which any contribution
     *            items should be added.
	 */
	@Override
	public void createContributionItems(IServiceLocator serviceLocator, IContributionRoot additions) {

		CommandContributionItemParameter contributionPrm;
		CommandContributionItem importItem;

		// The id is left empty. The command id is what ties this button to the save handler.
		contributionPrm = new CommandContributionItemParameter(serviceLocator, "",
				"ru.evvalix.monitor.perspectives.fasftc.savepreferences" , CommandContributionItem.STYLE_PUSH); //$NON-NLS-1$
		contributionPrm.label = I18n.getMessageForKey("PreferencesToolBar.Save");
		// Forces the label to show next to the icon even on a toolbar, where normally only the
		// icon would be drawn.
		contributionPrm.mode = CommandContributionItem.MODE_FORCE_TEXT;
		contributionPrm.icon = Activator.imageDescriptorFromPlugin("ru.evvalix.configurator.terminal.preferences" , "icons/save.png");
		contributionPrm.iconStyle = ICommandImageService.IMAGE_STYLE_DEFAULT;
		importItem = new CommandContributionItem(contributionPrm);
		importItem.setVisible(true);
		// A null visibility expression keeps the button shown at all times.
		additions.addContributionItem(importItem, null);
	}

}
