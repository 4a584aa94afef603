/*
 * Builds the Service menu from a locale submenu, a volume-unit submenu, a Preferences item and,
 * when engineering mode is on, a firmware-id item. Locale items pass the chosen and the current
 * locale to the locale switcher command. Volume-unit radio items share one switcher command, whose
 * RadioState is seeded with the current unit so that unit shows as selected.
 */
package ru.evvalix.configurator.menu;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.core.commands.Command;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.commands.ICommandService;
import org.eclipse.ui.handlers.RadioState;
import org.eclipse.ui.menus.CommandContributionItem;
import org.eclipse.ui.menus.CommandContributionItemParameter;
import org.eclipse.ui.menus.ExtensionContributionFactory;
import org.eclipse.ui.menus.IContributionRoot;
import org.eclipse.ui.services.IServiceLocator;

import ru.evvalix.configurator.utils.Funcs;
import ru.evvalix.configurator.utils.shared.I18n;

public class MenuService extends ExtensionContributionFactory {

	/**
	 * Holds the locale name, the locale id, then the selection marker or an empty string; for
	 * example name English, id en and current locale en give "    English (en) ✷".
	 */
	private static final String LNG_LABEL = "    %s (%s) %s";			 //$NON-NLS-1$
	private static final String SELECTED = "✷";		 //$NON-NLS-1$

	@Override
	public void createContributionItems(IServiceLocator serviceLocator, IContributionRoot additions) {
		MenuManager subMenuManager = new MenuManager(I18n.getMessageForKey("Perspective.menus.Service"));
		MenuManager subMenuManagerLocale = new MenuManager(I18n.getMessageForKey("Perspective.menus.Service.Locale"));
		// Each map value is read as an array where index 0 is an icon URL and index 1 is the
		// locale id.
		Set<Map.Entry<String, String[]>> locales = I18n.getAvailableLocales().entrySet();
		for (Map.Entry<String, String[]> loc: locales) {
			try {
			    CommandContributionItemParameter contributionParametr = new CommandContributionItemParameter(serviceLocator, 
			    		loc.getValue()[1], "ru.evvalix.monitor.locale.switcher", 64);
			    // Later lines read the locale id back from this field.
			    contributionParametr.id = loc.getValue()[1];
			    contributionParametr.label = String.format(LNG_LABEL, 
			    		loc.getKey(), contributionParametr.id, I18n.getCurrentLocale().equalsIgnoreCase(contributionParametr.id) ? SELECTED: "");
			    // A malformed icon URL throws here, before the item is added, so that locale is
			    // left out while the loop goes on with the rest.
			    contributionParametr.icon = ImageDescriptor.createFromURL(new URL(loc.getValue()[0]));
			    contributionParametr.mode = CommandContributionItem.MODE_FORCE_TEXT;
				Map<String, String> parameters = new HashMap<String, String>();
				parameters.put("newlocale", contributionParametr.id);
				parameters.put("currentlocale", I18n.getCurrentLocale());
				contributionParametr.parameters = parameters;
			    subMenuManagerLocale.add(new CommandContributionItem(contributionParametr));
			} catch (MalformedURLException e1) {
				e1.printStackTrace();
			}
		}
		subMenuManager.add(subMenuManagerLocale);
		subMenuManager.add(createVolumeUnitsMenu(serviceLocator));
		{
			CommandContributionItemParameter contributionParameter = new CommandContributionItemParameter(serviceLocator,
					"", "ru.evvalix.monitor.preference.handler", CommandContributionItem.STYLE_PUSH);
			contributionParameter.label = I18n.getMessageForKey("Perspective.menus.Service.Preferences");
			CommandContributionItem item = new CommandContributionItem(contributionParameter);
			subMenuManager.add(item);
		}
		// The firmware-id item is added only when Funcs reports engineering mode enabled, and it
		// comes after Preferences.
		if (Funcs.isEngineeringEnabled()) {
			CommandContributionItemParameter contributionParameter = new CommandContributionItemParameter(serviceLocator,
					"ru.evvalix.monitor.fwid", "ru.evvalix.monitor.fwid", CommandContributionItem.STYLE_PUSH);
			contributionParameter.label = I18n.getMessageForKey("Perspective.menus.File.FwId");
			subMenuManager.add(new CommandContributionItem(contributionParameter));
		}
		additions.addContributionItem(subMenuManager, null);
	}

	/**
	 * Creates one radio item per unit from I18n.getExistsVolumeUnits, all bound to the same
	 * switcher command. It then attaches a RadioState holding the current unit to that command.
	 */
	private MenuManager createVolumeUnitsMenu(IServiceLocator serviceLocator) {
		MenuManager menu = new MenuManager(I18n.getMessageForKey("Perspective.menus.Service.VolumeUnits"));
		String currentVolumeUnit = I18n.getCurrentVolumeUnit();
		{
			List<String> volumeUnits = I18n.getExistsVolumeUnits();
			for (String vu: volumeUnits) {
				CommandContributionItemParameter contributionParameter = new CommandContributionItemParameter(
						serviceLocator,
						vu, 
						"ru.evvalix.monitor.volumeunit.switcher",
						CommandContributionItem.STYLE_RADIO);
				
				Map<String, String> parameters = new HashMap<String, String>();
				parameters.put("currentVolumeUnit", currentVolumeUnit);
				parameters.put("newVolumeUnit", contributionParameter.id);
				// The radio parameter equals the unit id, so the item whose id matches the
				// command's radio state value is shown selected.
				parameters.put(RadioState.PARAMETER_ID, contributionParameter.id);
				contributionParameter.parameters = parameters;
					

				// The label key is built from the unit id; for example unit X gives the key
				// X.VolumeUnit.Plural.Nominative.Upper.
				contributionParameter.label = I18n.getMessageForKey(vu + ".VolumeUnit.Plural.Nominative.Upper");
				menu.add(new CommandContributionItem(contributionParameter));
			}
		}
		IServiceLocator menuRootLocator = PlatformUI.getWorkbench();
		ICommandService commandService = (ICommandService) menuRootLocator.getService(ICommandService.class);
		Command currentVolumeUnitCommand = commandService.getCommand("ru.evvalix.monitor.volumeunit.switcher");
		RadioState currentVolumeUnitState = new RadioState();
		// The state is not persisted, so the selection comes from I18n.getCurrentVolumeUnit each
		// time the menu is built, not from saved workbench state.
		currentVolumeUnitState.setShouldPersist(false);
		currentVolumeUnitState.setValue(currentVolumeUnit);
		currentVolumeUnitCommand.addState(RadioState.STATE_ID, currentVolumeUnitState);
		return menu;
	}
}
