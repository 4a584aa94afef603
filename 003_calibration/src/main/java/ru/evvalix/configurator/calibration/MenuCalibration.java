/*
 * Builds a localized calibration submenu of five push commands and contributes it to the menus
 * with a visibility rule. createContributionItems creates one CommandContributionItem per command
 * id, gives each the same localized text as label and tooltip, and adds them in order to one
 * MenuManager. It then hands that manager to the contribution root together with a
 * VisibleExpression. The nested expression reads the active perspective variable and shows the
 * menu only while the calibration perspective is active.
 */
package ru.evvalix.configurator.calibration;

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

public class MenuCalibration extends ExtensionContributionFactory {

	/**
	 * The menu texts are resolved once, when the class is loaded, so a later locale change does
	 * not alter these strings.
	 */
	private static final String MENU_CALIBRATION = I18n.getMessageForKey("CalibrationPerspective.menus.Calibration");
	private static final String CLEAR_TERMINAL = I18n.getMessageForKey("CalibrationPerspective.menus.Sensor.ClearTerminal");
	private static final String ADD_SENSOR = I18n.getMessageForKey("CalibrationPerspective.menus.Sensor.AddSensor");
	private static final String REMOVE_SENSOR = I18n.getMessageForKey("CalibrationPerspective.menus.Sensor.RemoveSensor");
	private static final String CLEAR_ALL = I18n.getMessageForKey("CalibrationPerspective.menus.Sensor.CleanAll");
	private static final String TUNING = I18n.getMessageForKey("CalibrationPerspective.menus.Sensor.CalibrationTuning");
	
	@Override
	public void createContributionItems(IServiceLocator serviceLocator,
			IContributionRoot additions) {
		// Any exception while building the items is printed and swallowed. Because the manager
		// reaches the contribution root only at the end, a failure before that point leaves no
		// menu, and the method still returns normally.
		try{
			MenuManager dlMenu = new MenuManager(MENU_CALIBRATION);
			// Each item has an empty id and is tied to its handler only by its command id. Items
			// appear in the order they are added: add, remove, clear terminal, clear all, tuning.
			CommandContributionItemParameter commandParm1 = new CommandContributionItemParameter(
					serviceLocator, "",
					"ru.evvalix.monitor.perspectives.sensor.actions.add",
					CommandContributionItem.STYLE_PUSH);
			commandParm1.label = ADD_SENSOR;
			commandParm1.tooltip = ADD_SENSOR;
			dlMenu.add(new CommandContributionItem(commandParm1));
			
			CommandContributionItemParameter commandParm2 = new CommandContributionItemParameter(
					serviceLocator, "",
					"ru.evvalix.monitor.perspectives.sensor.actions.remove",
					CommandContributionItem.STYLE_PUSH);
			commandParm2.label = REMOVE_SENSOR;
			commandParm2.tooltip = REMOVE_SENSOR;
			dlMenu.add(new CommandContributionItem(commandParm2));
			
			CommandContributionItemParameter commandParm3 = new CommandContributionItemParameter(
					serviceLocator, "",
					"ru.evvalix.monitor.perspectives.sensor.actions.clear.terminal",
					CommandContributionItem.STYLE_PUSH);
			commandParm3.label = CLEAR_TERMINAL;
			commandParm3.tooltip = CLEAR_TERMINAL;
			dlMenu.add(new CommandContributionItem(commandParm3));
			
			CommandContributionItemParameter commandParm4 = new CommandContributionItemParameter(
					serviceLocator, "",
					"ru.evvalix.monitor.perspectives.sensor.actions.clear.all",
					CommandContributionItem.STYLE_PUSH);
			commandParm4.label = CLEAR_ALL;
			commandParm4.tooltip = CLEAR_ALL;
			dlMenu.add(new CommandContributionItem(commandParm4));
			
			CommandContributionItemParameter commandParm5 = new CommandContributionItemParameter(
					serviceLocator, "",
					"ru.evvalix.monitor.perspectives.sensors.tarprefs",
					CommandContributionItem.STYLE_PUSH);
			commandParm5.label = TUNING;
			commandParm5.tooltip = TUNING;
			dlMenu.add(new CommandContributionItem(commandParm5));

			// The whole submenu is shown only while VisibleExpression evaluates to TRUE.
			additions.addContributionItem(dlMenu, new VisibleExpression());
			
		}catch (Exception ex){
			ex.printStackTrace();
		}
	}

    /**
     * Evaluates to TRUE only when the active perspective id equals CalibrationPerspective.ID.
     */
    public final class VisibleExpression extends Expression {

        public EvaluationResult evaluate(IEvaluationContext context) {
            try {
                // A null or non-String value makes the cast or the equals call throw, and the
                // catch turns that into FALSE, so the menu stays hidden instead of the evaluation
                // failing.
                String activePerspective = (String)context.getVariable("activeWorkbenchWindow.activePerspective");

                if(activePerspective.equals(CalibrationPerspective.ID))
                    return EvaluationResult.TRUE;
                else
                    return EvaluationResult.FALSE;

            } catch (Exception e) {
                return EvaluationResult.FALSE;
            }
        }

        /**
         * Declaring this variable access tells the expression framework that visibility depends on
         * the active perspective, so it is re-evaluated when the perspective changes.
         */
        public void collectExpressionInfo(ExpressionInfo info) {
        	info.addVariableNameAccess("activeWorkbenchWindow.activePerspective");
        }
    }
}
