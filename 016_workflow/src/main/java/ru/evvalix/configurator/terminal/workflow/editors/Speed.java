/*
 * Chooses the speed input type of a universal input and swaps between sub-editors for it. A combo
 * picks the type, and the matching part in a PartsCollection becomes the visible one: a generator
 * part unless it is disabled, and an impulse part. Both the combo and this editor's own type
 * property are bound to the UniversalInput subType, so a model change reaches setType, which
 * switches the part and reselects the combo. commit, isValid and isChanged combine the base
 * editor's bindings with the visible part or with the whole collection.
 */
package ru.evvalix.configurator.terminal.workflow.editors;

import it.unimi.dsi.fastutil.ints.Int2ObjectMap;
import it.unimi.dsi.fastutil.ints.Int2ObjectOpenHashMap;

import org.eclipse.core.databinding.Binding;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.forms.widgets.FormToolkit;

import ru.evvalix.configurator.help.HelpView;
import ru.evvalix.configurator.terminal.workflow.monitors.MonitoringData;
import ru.evvalix.configurator.terminal.workflow.preferences.UniversalInput;
import ru.evvalix.configurator.terminal.workflow.universalcommand.PartsContainer;
import ru.evvalix.configurator.utils.shared.I18n;

public class Speed extends AbstractEditor implements SelectionListener, Hidable
{
	private static final String TYPE = I18n.getMessageForKey("Speed.Type");
	private static final String TYPE_TT = I18n.getMessageForKey("Speed.Type.Tooltip");
	private static final String TREE_FASE = I18n.getMessageForKey("Speed.Combo.3f");
	private static final String IMPULSE = I18n.getMessageForKey("Speed.Combo.Imp");

	private Composite sectionClient;
	private Combo cbSpeedType;
	private final PartsCollection parts = new PartsCollection();
	private int type;
	/**
	 * When true, the generator part and its combo entry are both left out, leaving only the
	 * impulse choice.
	 */
	private boolean disableGenerator = false;

	public Speed(){
		this(false);
	}
	
	public Speed(boolean disableGenerator){
		this.disableGenerator = disableGenerator;
	}

	@Override
	protected void createControls(FormToolkit toolkit, Composite parent)
	{
		section = builder.createSubSection(toolkit, parent);
		section.clientVerticalSpacing = 0;
		sectionClient = builder.createSectionClient(section, toolkit);

		builder.addTitleLabel(TYPE, sectionClient, toolkit);
		cbSpeedType = builder.addCombo(sectionClient, toolkit);
		cbSpeedType.setToolTipText(TYPE_TT);

		// Parts are added in the same order as the keys used in bindType, generator first and
		// impulse second.
		if(!disableGenerator){
			parts.addPart(new SpeedGenerator());
		}
		parts.addPart(new SpeedImpulse());
		// Listening to the combo lets a user's choice show the matching part at once, before
		// anything is committed.
		cbSpeedType.addSelectionListener(this);
		section.setClient(sectionClient);
		
		HelpView.setupHelp(new Control[] {section, sectionClient}, "editors/Speed");
	}

	@Override
	public void init(FormToolkit toolkit, Composite parent, PartsContainer container, MonitoringData monitoringData)
	{
		super.init(toolkit, parent, container, monitoringData);
		// The parts are created inside sectionClient, which createControls assigns; bindThis runs
		// last so that any setType call from that binding finds the parts already initialised.
		parts.initAll(toolkit, sectionClient, container, monitoringData);
		bindThis(container);
	}
	
	protected void bindThis(PartsContainer container)
	{
		final UniversalInput universalInput = container.getPart(UniversalInput.class);
		binder.bindWithoutCommit(this, "type", universalInput, "subType");
	}	

	@Override
	protected void bindControls(PartsContainer container, MonitoringData monitoringData)
	{
		final UniversalInput universalInputPart = container.getPart(UniversalInput.class);
		bindType(universalInputPart);
	}	
	
	protected void bindType(UniversalInput universalInputPart)
	{
		Int2ObjectMap<String> shownValues = new Int2ObjectOpenHashMap<String>();
		if(!disableGenerator){
			shownValues.put(0, TREE_FASE);			
		}
		// With the generator disabled only key 1 is offered, so impulse keeps the subType value 1
		// either way.
		shownValues.put(1, IMPULSE);

		Binding speedTypeBinding = binder.bindWithoutCommit(cbSpeedType, shownValues, universalInputPart, "subType");
		visibleBindings.add(speedTypeBinding);
	}

	@Override
	public void commit()
	{
		super.commit();
		// Only the visible part is committed, so edits in a hidden part are not written.
		parts.getVisiblePart().commit();
	}

	@Override
	protected void disposeControls()
	{
		parts.disposeAll();
		section.dispose();
	}

	public void widgetSelected(SelectionEvent e)
	{
		int selected = cbSpeedType.getSelectionIndex();
		// The raw selection index, which is -1 when nothing is selected, is passed to the
		// collection's safe setter.
		parts.safeSetVisiblePart(selected);
	}

	public void widgetDefaultSelected(SelectionEvent e)
	{
	}

	@Override
	public void setVisible(boolean visible)
	{
		section.setExpanded(visible);
	}

	@Override
	public boolean isValid()
	{
		boolean result = super.isValid();
		// Returns early, so the visible part is checked only when the base bindings are valid.
		if(!result)
			return result;
		return parts.getVisiblePart().isValid();
	}

	@Override
	public boolean isVisible()
	{
		// Visibility is read back from the section's expansion, the same state setVisible sets.
		return section.isExpanded();
	}

	@Override
	public boolean isChanged()
	{
		if (super.isChanged())
		{
			return true;
		}

		return parts.isChanged();
	}
	
    public int getType() {
		return type;
	}

	public void setType(int type) {
		parts.safeSetVisiblePart(type);
		// The index is read back from the collection rather than taken from the argument, so type
		// and the combo follow whichever part the collection ends up showing.
		this.type = parts.getVisiblePartIndex();
		cbSpeedType.select(this.type);
	}

}
