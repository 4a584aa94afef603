/*
 * Declares one callback that receives a rule id with its old and new priority.
 */
package ru.evvalix.configurator.terminal.workflow.editors;

import ru.evvalix.configurator.terminal.workflow.preferences.RulePriority;

public interface RulePriorityChangeListener{

	void onChanged(int ruleId, RulePriority oldPriority, RulePriority newPriority);

}
