/*
 * Contributes a sensor submenu that holds two push items: the firmware load command and the
 * factory reset command, both labelled from I18n keys. The whole submenu is added together with a
 * visibility expression. That expression is true only while the active perspective's ID equals
 * NewLLSPerspective.ID, so the menu comes and goes as the user switches perspectives.
 */
package ru.evvalix.configurator.sensor;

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

import ru.evvalix.configurator.sensor.handlers.LoadFirmwareHandler;
import ru.evvalix.configurator.utils.shared.I18n;

/**
 * Menu contribution for LLS Perspective.
 */

public class MenuDevice extends ExtensionContributionFactory {

   /**
    * Any exception while building the items is printed to the console. Because addContributionItem
    * is the last step in the try, the menu is then not added at all.
    */
   public void createContributionItems(IServiceLocator serviceLocator,
      IContributionRoot additions)
   {
      try {
         MenuManager manager = new MenuManager(
            I18n.getMessageForKey("LLSPerspective.menus.Sensor"));

         // The empty string is the item's own id. The command is chosen by its command id, which
         // here is the firmware handler's ID.
         CommandContributionItemParameter p1 =
            new CommandContributionItemParameter(serviceLocator, "",
               LoadFirmwareHandler.ID, CommandContributionItem.STYLE_PUSH);

         p1.label = I18n.getMessageForKey("Perspective.menus.LoadFirmware");

         CommandContributionItem c1 = new CommandContributionItem(p1);
         manager.add(c1);
         
         CommandContributionItemParameter p2 =
             new CommandContributionItemParameter(serviceLocator, "",
                "ru.evvalix.monitor.perspectives.sensor.actions.reset", CommandContributionItem.STYLE_PUSH);

          p2.label = I18n.getMessageForKey("Perspective.menus.ResetToFactory");

          CommandContributionItem c2 = new CommandContributionItem(p2);
          manager.add(c2);
         
         // The manager itself is added, so both items sit under one submenu. The expression
         // controls the visibility of that whole submenu.
         additions.addContributionItem(manager, new VisibleExpression());

      } catch (Exception ex) {
         ex.printStackTrace();
      }
   }

   /*
    * Меню видно только в перспективе датчика
    */

   public final class VisibleExpression extends Expression {

      public EvaluationResult evaluate(IEvaluationContext context) {
         try {
            String name = (String) context
               .getVariable("activeWorkbenchWindow.activePerspective");
            // If the variable is null, name.equals throws. Every exception is swallowed, and the
            // method falls through to FALSE.
            if (name.equals(NewLLSPerspective.ID)) { return EvaluationResult.TRUE; }
         } catch (Exception ex) {
         }

         return EvaluationResult.FALSE;
      }

      public void collectExpressionInfo(ExpressionInfo info) {
         // Declaring this variable tells the framework that the expression depends on the active
         // perspective, so it is evaluated again when the perspective changes.
         info.addVariableNameAccess("activeWorkbenchWindow.activePerspective");
      }
   }
}
