/*
 * Dynamic toolbar contribution whose fill builds a status-line item labelled "FAS/FTC" each time
 * the toolbar is filled.
 */
package ru.evvalix.configurator.terminal;

import org.eclipse.jface.action.ContributionItem;
import org.eclipse.jface.action.StatusLineContributionItem;
import org.eclipse.swt.widgets.ToolBar;

public class FasFtcBar extends ContributionItem
{
	@Override
	public boolean isDynamic()
	{
		return true;
	}
	
	@Override
	public void fill(ToolBar parent, int index)
	{
		StatusLineContributionItem statusLineMgr = new StatusLineContributionItem("Logger");
		statusLineMgr.setText("FAS/FTC");
	}
}
