/*
 * Supplies Eclipse help context: for a Tree target with an editor set through setSelectedItem,
 * that editor's help context id is used; otherwise the plugin-wide context is returned.
 */
package ru.evvalix.configurator.terminal.preferences;

import org.eclipse.help.HelpSystem;
import org.eclipse.help.IContext;
import org.eclipse.help.IContextProvider;
import org.eclipse.swt.widgets.Tree;

import ru.evvalix.configurator.terminal.shared.IPreferenceEditor;

/**
 * Поставщик контекста справки для GUI.
 * @see HelpContextProvider#getContext(Object)
 */
public class HelpContextProvider implements IContextProvider {
	private IPreferenceEditor selectedItem;
	
	public HelpContextProvider() {};
	
	@Override
	public IContext getContext(Object target) {
		if (target instanceof Tree && selectedItem != null)
			return HelpSystem.getContext(selectedItem.getHelpContextId());
		return HelpSystem.getContext("ru.evvalix.configurator.terminal.preferences"); //$NON-NLS-1$
	}

	@Override
	public int getContextChangeMask() {
		// SELECTION tells the help system the context depends on selection, so it asks again after
		// selection changes.
		return IContextProvider.SELECTION;
	}

	@Override
	public String getSearchExpression(Object target) {
		return null;
	}
	
	/**
	 * Passing null clears the selection, so getContext falls back to the plugin-wide context.
	 */
	public void setSelectedItem(IPreferenceEditor item) {
		this.selectedItem = item;
	}
}
