/*
 * Adds a menu, titled from a localized key, holding one push item that runs the firmware-load
 * command (the same id as LoadFirmwareHandler.ID). The menu is attached under a VisibleExpression,
 * so the workbench shows it only while the perspective with NewLLDPerspective.ID is active.
 */
package ru.evvalix.configurator.lld;

import org.eclipse.core.expressions.EvaluationResult;
import org.eclipse.core.expressions.Expression;
import org.eclipse.core.expressions.ExpressionInfo;
import org.eclipse.core.expressions.IEvaluationContext;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.ui.menus.CommandContributionItem;
import org.eclipse.ui.menus.CommandContributionItemParameter;
import org.eclipse.ui.menus.ExtensionContributionFactory;
import org.eclipse.ui.menus.IContributionRoot;
import org.eclipse.ui.services.IServiceLocator;

import ru.evvalix.configurator.utils.shared.I18n;

public class MenuLLD extends ExtensionContributionFactory {
	
	@Override
	public void createContributionItems(IServiceLocator serviceLocator, 
			IContributionRoot additions) {
		
	IMenuManager menuToInsert = new MenuManager(I18n.getMessageForKey("LLDPerspective.menus.Indicator")); 
		
	// The contribution id is left empty; the command id alone binds the item to its handler.
	CommandContributionItemParameter contributionParameter 
		= new CommandContributionItemParameter(serviceLocator, "", "ru.evvalix.monitor.perspectives.lls.actions.flash", CommandContributionItem.STYLE_PUSH);
		
	contributionParameter.label = I18n.getMessageForKey("Perspective.menus.LoadFirmware");	
		
	menuToInsert.add(new CommandContributionItem(contributionParameter));		

	Expression expression = new VisibleExpression();

	additions.addContributionItem(menuToInsert, expression);
		
	}
	
	// Класс, описывающий условия видимости меню
	// Простецкое условие - проверяем имя текущей перспективы
	public final class VisibleExpression extends Expression {

		@Override
		public EvaluationResult evaluate(IEvaluationContext context) {
			
		try {
			
		final String perspectiveName = 
			(String) context.getVariable("activeWorkbenchWindow.activePerspective");
		
		// A missing variable yields null and a non-string value fails the cast; either throws into
		// the empty catch and falls through to FALSE, so the menu stays hidden.
		if (perspectiveName.equals(NewLLDPerspective.ID))
			return EvaluationResult.TRUE;
						
		} catch (Exception e) {
		}
				
		return EvaluationResult.FALSE;
		}

		@Override
		public void collectExpressionInfo(ExpressionInfo info) {
		// Declaring the variable read in evaluate lets the workbench re-evaluate visibility when
		// the active perspective changes.
		info.addVariableNameAccess("activeWorkbenchWindow.activePerspective");			
		}
		
	}	

}
