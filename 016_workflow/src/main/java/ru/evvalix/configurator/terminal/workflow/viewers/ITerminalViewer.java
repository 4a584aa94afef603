/*
 * Declares the parts a terminal viewer supplies: editors for a given tab page, preference, monitor
 * and universal-monitor parts, the tabs it offers, its allowed UI actions and its terminal
 * generation.
 */
package ru.evvalix.configurator.terminal.workflow.viewers;

import java.util.List;
import java.util.Set;

import ru.evvalix.configurator.terminal.core.uihandlers.UiHandlerId;
import ru.evvalix.configurator.terminal.workflow.TabPageStringEntry;
import ru.evvalix.configurator.terminal.workflow.editors.AbstractEditor;
import ru.evvalix.configurator.terminal.workflow.monitors.AbstractMonitor;
import ru.evvalix.configurator.terminal.workflow.universalcommand.IUniversalPart;
import ru.evvalix.configurator.utils.shared.TerminalGeneration;

public interface ITerminalViewer {
	/**
	 * The editor list is chosen per TabPage, so each page can get its own editors.
	 */
	List<AbstractEditor> getEditors(TabPage tabPage);

	List<IUniversalPart> getPreferences();

	List<AbstractMonitor> getMonitors();

	List<TabPageStringEntry> getAvailableTabs();

	List<IUniversalPart> getAvailableUniversalMonitors();

	/**
	 * A Set, so each action id appears at most once.
	 */
	Set<UiHandlerId> getAvailableActions();

	TerminalGeneration getTerminalGeneration();

}
