/*
 * Editor section with one On/Off combo bound to the value of the DataGatheringBlocking part, which
 * also switches other subscribed editors on or off. createControls fills a fixed set of editor
 * classes to be blocked and builds the combo. bindControls ties both the combo and the editor's
 * own blockingOnOff property to the bean. Whenever setBlockingOnOff runs, it walks the observers
 * registered through subscribe: with value 1 the matching ones are disabled and collapsed, with
 * any other value every observer is enabled and expanded. dispose clears both collections.
 */
package ru.evvalix.configurator.terminal.workflow.editors;

import it.unimi.dsi.fastutil.ints.Int2ObjectMap;
import it.unimi.dsi.fastutil.ints.Int2ObjectOpenHashMap;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import org.eclipse.core.databinding.Binding;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.forms.widgets.FormToolkit;

import ru.evvalix.configurator.help.HelpView;
import ru.evvalix.configurator.terminal.workflow.monitors.MonitoringData;
import ru.evvalix.configurator.terminal.workflow.preferences.DataGatheringBlocking;
import ru.evvalix.configurator.terminal.workflow.universalcommand.PartsContainer;
import ru.evvalix.configurator.utils.shared.I18n;

public class DataGatheringBlockingEditor extends AbstractEditor implements IObservableEditor<AbstractEditor>
{
    private static final String ON = I18n.getMessageForKey("Common.On.Long");
    private static final String OFF = I18n.getMessageForKey("Common.Off.Long");
    private static final String TITLE = I18n.getMessageForKey("DataGatheringBlockingEditor.Title");
    private static final String BLOCKING = I18n.getMessageForKey("DataGatheringBlockingEditor.Blocking");
    private static final String BLOCKING_TOOLTIP = I18n.getMessageForKey("DataGatheringBlockingEditor.Blocking.ToolTip");

    /**
     * Matched with contains on observer.getClass(), so only these exact classes are affected and
     * their subclasses are not.
     */
    private final Set<Class<? extends AbstractEditor>> disabledEditorClasses = new HashSet<Class<? extends AbstractEditor>>();
    /**
     * Kept in subscription order, and duplicates are allowed, so an observer subscribed twice is
     * updated twice.
     */
    private final List<AbstractEditor> observers =  new LinkedList<AbstractEditor>();
    private Combo blockingEdt;
    private Binding blockingBinding;
    private int blockingOnOff;

    @Override
    public void subscribe(AbstractEditor observer)
    {
        observers.add(observer);
    }

    @Override
	public void dispose()
	{
    	super.dispose();
    	disabledEditorClasses.clear();
    	observers.clear();
	}

	@Override
	protected void createControls(FormToolkit toolkit, Composite container)
	{
		// The set is filled here rather than at construction, and dispose empties it; the HashSet
		// ignores repeats if controls are created again.
		disabledEditorClasses.add(GPRS2.class);
		disabledEditorClasses.add(EGTS.class);
		disabledEditorClasses.add(CSConnectionWithDns.class);
		disabledEditorClasses.add(CSConnectionWithDns2.class);
		disabledEditorClasses.add(DataGatheringOP.class);
		disabledEditorClasses.add(CommunicationAccessHome.class);
		disabledEditorClasses.add(RoamingEditor.class);
		this.section = builder.createSection(TITLE, toolkit, container);
		final Composite client = builder.createSectionClient(this.section, toolkit);
		initBlockingComponents(client, toolkit);
		this.section.setClient(client);
		HelpView.setupHelp(new Control[] { this.section, client },
				"editors/DataGatheringBlockingEditor");
	}

    @SuppressWarnings("unchecked")
    @Override
	protected void bindControls(PartsContainer parts, MonitoringData data)
	{
		// Drops the combo binding from an earlier bindControls call first, so rebinding to new
		// parts does not leave two bindings on one combo.
		removeBindingIfExists(blockingBinding);
		final DataGatheringBlocking bean = parts.getPart(DataGatheringBlocking.class);
		// When the parts carry no DataGatheringBlocking, the combo stays unbound and blockingOnOff
		// keeps its last value.
		if (bean != null)
		{
			// Maps bean values to combo labels: 0 shows OFF and 1 shows ON.
			final Int2ObjectMap<String> blockingMap = new Int2ObjectOpenHashMap<String>();
			blockingMap.put(0, OFF);
			blockingMap.put(1, ON);
			blockingBinding = binder.bindWithCommit(blockingEdt, blockingMap, bean, "value");
	        visibleBindings.add(blockingBinding);
	        // Links the editor's blockingOnOff property, through getBlockingOnOff and
	        // setBlockingOnOff, to the same bean value.
	        binder.bindProperties(this, "blockingOnOff", bean, "value");
		}
	}

	private void initBlockingComponents(Composite client, FormToolkit toolkit)
	{
        builder.addTitleLabel(BLOCKING,  client,  toolkit);
        this.blockingEdt = builder.addCombo(client,  toolkit);
        this.blockingEdt.setToolTipText(BLOCKING_TOOLTIP);
    }

    private void removeBindingIfExists(Binding bindingToRemove)
    {
        if (bindingToRemove == null) return;
        visibleBindings.remove(bindingToRemove);
        bindingToRemove.dispose();
    }

    public int getBlockingOnOff()
    {
        return this.blockingOnOff;
    }

    /**
     * Example: with observers of RoamingEditor and some other class, value 1 disables and
     * collapses only the RoamingEditor. Values 0 or 2 enable and expand both.
     */
    public void setBlockingOnOff(int newBlockingOnOff)
    {
        blockingOnOff = newBlockingOnOff;
        if (newBlockingOnOff == 1)
        {
            for (AbstractEditor observer : observers)
            {
                if (disabledEditorClasses.contains(observer.getClass()))
                {
                    observer.setEnabled(false);
                    observer.setExpanded(false);
                }
            }
        }
        else
        {
            for (AbstractEditor observer : observers)
            {
                observer.setEnabled(true);
                observer.setExpanded(true);
            }
        }
    }
}
