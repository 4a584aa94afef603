/*
 * Adds a localized Terminal menu with six push items, each tied to a fixed command id and given a
 * localized label. The menu is contributed with VisibleExpression, so it appears only while the
 * FAS/FTC perspective is active. Any exception during the build is printed; if it occurs before
 * the final call, no menu is added.
 */
package ru.evvalix.configurator.terminal;

import org.eclipse.core.expressions.EvaluationResult;
import org.eclipse.core.expressions.Expression;
import org.eclipse.core.expressions.ExpressionInfo;
import org.eclipse.core.expressions.IEvaluationContext;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.ui.menus.CommandContributionItem;
import org.eclipse.ui.menus.CommandContributionItemParameter;
import org.eclipse.ui.menus.ExtensionContributionFactory;
import org.eclipse.ui.menus.IContributionRoot;
import org.eclipse.ui.services.IServiceLocator;

import ru.evvalix.configurator.utils.shared.I18n;

public class MenuTerminal extends ExtensionContributionFactory
{
	@Override
	public void createContributionItems(IServiceLocator serviceLocator, IContributionRoot additions)
	{
		try
		{
			MenuManager menu = new MenuManager(I18n.getMessageForKey("FASPerspective.menus.Terminal"));
			// Each item gets an empty id string. The variable is reassigned to a fresh parameter
			// object per item, so no two items share a parameter.
			CommandContributionItemParameter ccip = new
					CommandContributionItemParameter(serviceLocator, "", "ru.evvalix.monitor.perspectives.fasftc.flash", CommandContributionItem.STYLE_PUSH);
				ccip.label = I18n.getMessageForKey("Perspective.menus.LoadFirmware");
				menu.add(new CommandContributionItem(ccip));
			ccip = new
					CommandContributionItemParameter(serviceLocator, "", "ru.evvalix.monitor.perspectives.fasftc.clearmemory", CommandContributionItem.STYLE_PUSH);
				ccip.label = I18n.getMessageForKey("FASPerspective.menus.Terminal.ClearMemory");
				menu.add(new CommandContributionItem(ccip));
			ccip = new
					CommandContributionItemParameter(serviceLocator, "", "ru.evvalix.monitor.perspectives.fasftc.diagnostics", CommandContributionItem.STYLE_PUSH);
				ccip.label = I18n.getMessageForKey("FASPerspective.menus.Terminal.Diagnostics");
				menu.add(new CommandContributionItem(ccip));
			ccip = new
					CommandContributionItemParameter(serviceLocator, "", "ru.evvalix.monitor.perspectives.fasftc.resetDevice", CommandContributionItem.STYLE_PUSH);
				ccip.label = I18n.getMessageForKey("FASPerspective.menus.Terminal.ResetDevice");
				menu.add(new CommandContributionItem(ccip));
			ccip = new
					CommandContributionItemParameter(serviceLocator, "", "ru.evvalix.monitor.perspectives.fasftc.dump", CommandContributionItem.STYLE_PUSH);
				ccip.label = I18n.getMessageForKey("FASPerspective.menus.Terminal.Dump");
				menu.add(new CommandContributionItem(ccip));
			ccip = new
					CommandContributionItemParameter(serviceLocator, "", "ru.evvalix.monitor.perspectives.fasftc.restore", CommandContributionItem.STYLE_PUSH);
				ccip.label = I18n.getMessageForKey("FASPerspective.menus.Terminal.Restore");
				menu.add(new CommandContributionItem(ccip));
			additions.addContributionItem(menu, new VisibleExpression());
		} catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}
	
	/**
	 * Visibility test for the menu: TRUE only when the active perspective id equals the FAS/FTC
	 * perspective id.
	 */
	public final class VisibleExpression extends Expression {
		public EvaluationResult evaluate(IEvaluationContext context) {
			try
			{
				// A missing variable or a non-string value throws inside the try and ends as
				// FALSE.
				if(((String) context.getVariable("activeWorkbenchWindow.activePerspective")).equals("ru.evvalix.monitor.perspectives.fasftc"))
					return EvaluationResult.TRUE;
			}catch (Exception ex)
			{}

			return EvaluationResult.FALSE;
		}

		/**
		 * Declaring the variable lets the framework re-evaluate visibility when the active
		 * perspective changes.
		 */
		public void collectExpressionInfo(ExpressionInfo info) {
			info.addVariableNameAccess("activeWorkbenchWindow.activePerspective");
		}
	}
}
