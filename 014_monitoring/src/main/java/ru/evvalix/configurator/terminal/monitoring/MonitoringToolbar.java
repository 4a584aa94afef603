/*
 * Adds three push buttons to a toolbar through Eclipse's extension contribution mechanism: export,
 * import and fuel control. Each button comes from a CommandContributionItemParameter that holds
 * the service locator and a command id, gets a localized label and forced text mode, then is
 * wrapped in a CommandContributionItem and added to the contribution root. One parameter variable
 * is reassigned for each button, and the buttons are added in that order.
 */
package ru.evvalix.configurator.terminal.monitoring;

import org.eclipse.ui.commands.ICommandImageService;
import org.eclipse.ui.menus.CommandContributionItem;
import org.eclipse.ui.menus.CommandContributionItemParameter;
import org.eclipse.ui.menus.ExtensionContributionFactory;
import org.eclipse.ui.menus.IContributionRoot;
import org.eclipse.ui.services.IServiceLocator;

import ru.evvalix.configurator.utils.shared.I18n;

/**
 * Элементы панели инструментов мониторинга: экспорт, импорт и контроль топлива.
 */
public class MonitoringToolbar extends ExtensionContributionFactory {

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * org.eclipse.ui.menus.ExtensionContributionFactory#createContributionItems
	 * (org.eclipse.ui.services.IServiceLocator,
	 * org.eclipse.ui.menus.IContributionRoot)
	 */
	public void createContributionItems(IServiceLocator serviceLocator,
			IContributionRoot additions) {

		// The third argument is the command id the button runs, and STYLE_PUSH makes it a plain
		// press button.
		CommandContributionItemParameter contributionItemParameter = new CommandContributionItemParameter(
				serviceLocator, "", "ru.evvalix.monitor.perspectives.fasftc.export",
				CommandContributionItem.STYLE_PUSH);

		
		contributionItemParameter.label = I18n.getMessageForKey("MonitoringToolBar.Export");

		// MODE_FORCE_TEXT shows the label next to the icon rather than the icon alone.
		contributionItemParameter.mode = CommandContributionItem.MODE_FORCE_TEXT;

		// The icon path is resolved inside the named plug-in bundle.
		contributionItemParameter.icon = Activator.imageDescriptorFromPlugin(
				"ru.evvalix.configurator.terminal.monitoring", "./icons/export.png");

		contributionItemParameter.iconStyle = ICommandImageService.IMAGE_STYLE_DEFAULT;

		// A null visibility expression adds the item with no visibility condition.
		additions.addContributionItem(
				new CommandContributionItem(contributionItemParameter), null);
		// Import button, set up the same way with its own command id, label key and icon.
		contributionItemParameter = new CommandContributionItemParameter(
				serviceLocator, "", "ru.evvalix.monitor.perspectives.fasftc.import",
				CommandContributionItem.STYLE_PUSH);

		contributionItemParameter.label = I18n.getMessageForKey("MonitoringToolBar.Import");
		contributionItemParameter.mode = CommandContributionItem.MODE_FORCE_TEXT;

		contributionItemParameter.icon = Activator.imageDescriptorFromPlugin(
				"ru.evvalix.configurator.terminal.monitoring", "./icons/import.png");

		contributionItemParameter.iconStyle = ICommandImageService.IMAGE_STYLE_DEFAULT;

		additions.addContributionItem(
				new CommandContributionItem(contributionItemParameter), null);
		contributionItemParameter = new CommandContributionItemParameter(
				serviceLocator, "", "ru.evvalix.monitor.perspectives.fasftc.fuelcontrol",
				CommandContributionItem.STYLE_PUSH);

		// The fuel control button takes its label from the Drain key.
		contributionItemParameter.label = I18n.getMessageForKey("MonitoringToolBar.Drain");
		contributionItemParameter.mode = CommandContributionItem.MODE_FORCE_TEXT;

		contributionItemParameter.iconStyle = ICommandImageService.IMAGE_STYLE_DEFAULT;

		// Kept in a local so setVisible can be called before the item is added.
		CommandContributionItem item = new CommandContributionItem(
				contributionItemParameter);

		item.setVisible(true);
		additions.addContributionItem(item, null);

	}

}
