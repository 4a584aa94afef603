/*
 * Groups the editors for all of a terminal's universal inputs under one titled, collapsible
 * section. createControls creates one UniversalInputOnOff part for each input index from zero to
 * the count reported by the terminal config. init then initializes those parts inside the section
 * client. Validity, commit and change checks combine this editor's own result with those of its
 * parts, and visibility is the section's expanded state.
 */
package ru.evvalix.configurator.terminal.workflow.editors.newuniversal;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.forms.widgets.FormToolkit;

import ru.evvalix.configurator.terminal.workflow.configs.IGen1TerminalConfig;
import ru.evvalix.configurator.terminal.workflow.editors.AbstractEditor;
import ru.evvalix.configurator.terminal.workflow.editors.PartsCollection;
import ru.evvalix.configurator.terminal.workflow.monitors.MonitoringData;
import ru.evvalix.configurator.terminal.workflow.universalcommand.PartsContainer;
import ru.evvalix.configurator.utils.shared.I18n;

public class UniversalInputCompositor extends AbstractEditor
{
	private static final String TITLE = I18n.getMessageForKey("nu.UniversalInputCompositor.Title");

	/**
	 * Holds the child editors; its name matches the PartsContainer parameter of bindControls and
	 * init, which is a different object.
	 */
	private final PartsCollection parts = new PartsCollection();

	private final IGen1TerminalConfig terminalConfig;

	private final int firmwareVersion;

	private Composite sectionClient;

	public UniversalInputCompositor(IGen1TerminalConfig terminalConfig, int firmwareVersion)
	{
		this.terminalConfig = terminalConfig;
		this.firmwareVersion = firmwareVersion;
	}

	@Override
	protected void createControls(FormToolkit toolkit, Composite parent)
	{
		section = builder.createSection(TITLE, toolkit, parent);

		sectionClient = builder.createSectionClient(section, toolkit);

		// Each part receives its index, the terminal config and firmware version; with zero inputs
		// the section is created empty.
		for (int i = 0; i < terminalConfig.getNumOfUniInputs(); i++)
			parts.addPart(new UniversalInputOnOff(i, terminalConfig, firmwareVersion));

		section.setClient(sectionClient);
	}

	@Override
	protected void bindControls(PartsContainer parts, MonitoringData monitoring)
	{}

	@Override
	public void init(FormToolkit toolkit, Composite parent, PartsContainer parts, MonitoringData monitoring)
	{
		super.init(toolkit, parent, parts, monitoring);
		// this.parts is the child collection and parts is the incoming PartsContainer;
		// sectionClient is assigned only in createControls, so that must have run first.
		this.parts.initAll(toolkit, sectionClient, parts, monitoring);
	}

	@Override
	public boolean isValid()
	{
		boolean valid = super.isValid();

		// Returns early if this editor's own check fails, and otherwise stops at the first visible
		// part that fails; parts not in getVisibleParts are not checked here.
		if (false == valid)
			return valid;

		for (AbstractEditor visiblePart : parts.getVisibleParts())
		{
			if (false == visiblePart.isValid())
				return false;
		}

		return true;
	}

	@Override
	public void commit()
	{
		super.commit();

		// Children are committed after this editor's own commit.
		parts.commitAll();
	}

	@Override
	public void setVisible(boolean value)
	{
		// Showing or hiding only expands or collapses the section, so isVisible reports the
		// expanded state.
		section.setExpanded(value);
	}

	@Override
	public boolean isVisible()
	{
		return section.isExpanded();
	}

	@Override
	public boolean isChanged()
	{
		// Reports a change if this editor itself changed, and otherwise asks the parts collection.
		if (super.isChanged())
			return true;

		return parts.isChanged();
	}
}
