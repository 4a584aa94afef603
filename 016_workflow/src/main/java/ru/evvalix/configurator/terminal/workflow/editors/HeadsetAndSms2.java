/*
 * Builds a form section with On/Off combos for the GSM headset and for SMS. Each combo controls a
 * sub-editor that is expanded when its feature is on and collapsed when it is off. The headset row
 * and its sub-editor exist only when the terminal configuration reports a headset; otherwise those
 * fields stay null and each headset method guards against that. Combo selections and the model
 * parts' "turnedOn" values both pass through the int visibility setters, and commit writes only
 * the expanded sub-editors. Between init and dispose the editor is registered with the shared
 * preference store, and on a configuration import it pushes model values back into the widgets of
 * this section and its sub-editors.
 */
package ru.evvalix.configurator.terminal.workflow.editors;

import it.unimi.dsi.fastutil.ints.Int2ObjectMap;
import it.unimi.dsi.fastutil.ints.Int2ObjectOpenHashMap;

import java.util.Collection;

import org.eclipse.core.databinding.Binding;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.forms.widgets.FormToolkit;

import ru.evvalix.configurator.help.HelpView;
import ru.evvalix.configurator.terminal.workflow.configs.IGen2TerminalConfig;
import ru.evvalix.configurator.terminal.workflow.monitors.MonitoringData;
import ru.evvalix.configurator.terminal.workflow.preferences.GsmHeadset;
import ru.evvalix.configurator.terminal.workflow.preferences.SmsMode;
import ru.evvalix.configurator.terminal.workflow.universalcommand.PartsContainer;
import ru.evvalix.configurator.utils.shared.I18n;
import ru.evvalix.configurator.utils.shared.RuntimeEvent;
import ru.evvalix.configurator.utils.shared.RuntimeEventListener;
import ru.evvalix.configurator.utils.shared.store.PreferenceStore;

public class HeadsetAndSms2 extends AbstractEditor implements SelectionListener, RuntimeEventListener
    {
    private static final String ON = I18n.getMessageForKey("Common.On.Long"); //$NON-NLS-1$
    private static final String OFF = I18n.getMessageForKey("Common.Off.Long");  //$NON-NLS-1$
    private static final String TITLE = I18n.getMessageForKey("HeadsetAndSms.Title"); //$NON-NLS-1$
    private static final String HANDSET = I18n.getMessageForKey("HeadsetAndSms.Headset"); //$NON-NLS-1$
    private static final String HANDSET_TT = I18n.getMessageForKey("HeadsetAndSms.Headset.Tooltip"); //$NON-NLS-1$
    private static final String SMS_TT = I18n.getMessageForKey("HeadsetAndSms.Sms.Tooltip"); //$NON-NLS-1$
    
    /**
     * hasHeadset is queried in createControls, bindControls and bindThis. All three calls must
     * return the same answer, so that the combo, its bindings and the sub-editor either all exist
     * or none do.
     */
    private final IGen2TerminalConfig terminalConfig;
    
    /*Controls*/
    private Combo cbHeadsetTurnedOn;
    private Combo cbSmsTurnedOn;
    private Composite sectionClient;
    private HeadsetEditor headsetEditor;
    private SmsEditor2 smsEditor;
    
        
    public HeadsetAndSms2(IGen2TerminalConfig terminalConfig)
        {
        super();
        this.terminalConfig = terminalConfig;
        }
    
    protected void createControls(FormToolkit toolkit, Composite parent)
        {
        section = builder.createSection(TITLE, toolkit, parent);
        sectionClient = builder.createSectionClient(section, toolkit);
        if (terminalConfig.hasHeadset())
            {
            builder.addTitleLabel(HANDSET, sectionClient, toolkit);
            cbHeadsetTurnedOn = builder.addCombo(sectionClient, toolkit);
            cbHeadsetTurnedOn.setToolTipText(HANDSET_TT);
            cbHeadsetTurnedOn.addSelectionListener(this);
            // The sub-editor is only registered here. Its controls are built when init calls
            // parts.initAll with sectionClient as their parent.
            headsetEditor = new HeadsetEditor();
            parts.addPart(headsetEditor);
            }
        builder.addTitleLabel("SMS:", sectionClient, toolkit); //$NON-NLS-1$
        cbSmsTurnedOn = builder.addCombo(sectionClient, toolkit);
        cbSmsTurnedOn.setToolTipText(SMS_TT);
        cbSmsTurnedOn.addSelectionListener(this);
        smsEditor = new SmsEditor2();
        parts.addPart(smsEditor);
        
        section.setClient(sectionClient);
        HelpView.setupHelp(new Control[]{section, sectionClient}, "editors/HeadsetAndSms"); //$NON-NLS-1$
        }
    
    public void init(FormToolkit toolkit, Composite parent, PartsContainer container, MonitoringData monitoringData)
        {
        super.init(toolkit, parent, container, monitoringData);
        // This needs the sectionClient that createControls stores, so it must follow super.init.
        parts.initAll(toolkit, sectionClient, container, monitoringData);
        // This runs after initAll because the bound properties reach the sub-editors' sections
        // through setVisible and isVisible.
        bindThis(container);
        if (headsetEditor != null && cbHeadsetTurnedOn != null)
            {
            // The sub-editor's section was appended after the SMS row, so this moves it up to sit
            // directly under the headset combo.
            headsetEditor.moveBelow(cbHeadsetTurnedOn);
            }
        // This registration is paired with the removal in dispose; without that pair the singleton
        // store would keep calling this editor after it is gone.
        PreferenceStore.getInstance().addRuntimeEventListener(this);
        }
    
    protected void bindControls(PartsContainer container, MonitoringData monitoringData)
        {
        if (terminalConfig.hasHeadset())
            {
            createHeadsetOnOffBinding(container);
            }
        createSmsOnOffBinding(container);
        }
    
    @Override
    public void dispose()
        {
        super.dispose();
        // Unregisters from the store so that import events are no longer delivered to the disposed
        // editor.
        PreferenceStore.getInstance().removeRuntimeEventListener(this);
        }
    
    private void createHeadsetOnOffBinding(PartsContainer container)
        {
        Binding b = createOnOfBinding(cbHeadsetTurnedOn, container.getPart(GsmHeadset.class), "turnedOn"); //$NON-NLS-1$
        visibleBindings.add(b);
        }

    private void createSmsOnOffBinding(PartsContainer container)
        {
        Binding b = createOnOfBinding(cbSmsTurnedOn, container.getPart(SmsMode.class), "turnedOn"); //$NON-NLS-1$
        visibleBindings.add(b);
        }
    
    /**
     * Value 0 maps to the Off text and 1 maps to On, matching the 0 and 1 that the visibility
     * setters and getters use.
     */
    private Binding createOnOfBinding(Combo controlToBind, Object target, String property)
        {
        Int2ObjectMap<String> typesMap = new Int2ObjectOpenHashMap<String>();
        typesMap.put(0, OFF);
        typesMap.put(1, ON);
        return binder.bindWithCommit(controlToBind, typesMap, target, property);
        }
    
    private void bindThis(PartsContainer container)
        {
        if (terminalConfig.hasHeadset())
            {
            binder.bindWithoutCommit(this, "headsetTurnedOn", container.getPart(GsmHeadset.class), "turnedOn"); //$NON-NLS-1$ //$NON-NLS-2$
            }
        binder.bindWithoutCommit(this, "smsTurnedOn", container.getPart(SmsMode.class), "turnedOn"); //$NON-NLS-1$ //$NON-NLS-2$
        }

    /* +-----------------------------------------------------------------------------------------------+
       |                                     Public section                                            |
       +-----------------------------------------------------------------------------------------------+
    */
    public void widgetDefaultSelected(SelectionEvent e) 
        {
        }
    
    /**
     * Dispatches by event source; the headset combo is null when the terminal has no headset.
     * Index 1 expands the matching sub-editor, and any other index, including -1 for no selection,
     * collapses it.
     */
    public void widgetSelected(SelectionEvent event)
        {
        if (this.cbHeadsetTurnedOn != null &&
            event.getSource() == this.cbHeadsetTurnedOn)
            {
            this.setHeadsetTurnedOn(this.cbHeadsetTurnedOn.getSelectionIndex());
            }
        if (event.getSource() == this.cbSmsTurnedOn)
            {
            this.setSmsTurnedOn(this.cbSmsTurnedOn.getSelectionIndex());
            }
        }

    /* +-----------------------------------------------------------------------------------------------+
       |                                     Public section                                            |
       +-----------------------------------------------------------------------------------------------+
    */
    @Override
    public void commit()
        {
        // Only expanded sub-editors commit, so values under a feature that is switched off are
        // left unwritten.
        super.commit();
        if (headsetEditor != null)
            {
            if (headsetEditor.isVisible())
                {
                headsetEditor.commit();
                }
            }
        if (smsEditor.isVisible())
            {
            smsEditor.commit();
            }
        }
    
    public void setHeadsetTurnedOn(int turnedOn)
        {
        if (headsetEditor != null)
            {
            // For example, a turnedOn of 1 expands the subsection, and 0 collapses it.
            headsetEditor.setVisible(turnedOn == 1 ? true : false);
            }
        }
    
    public int getHeadsetTurnedOn()
        {
        if (headsetEditor != null)
            {
            // Returns 1 or 0 from the expanded state, and 0 when the terminal has no headset.
            return headsetEditor.isVisible() ? 1 : 0;
            }
        else
            {
            return 0;
            }
        }
    
    public void setSmsTurnedOn(int turnedOn)
        {
        smsEditor.setVisible(turnedOn == 1 ? true : false);
        }
    
    public int getSmsTurnedOn()
        {
        return smsEditor.isVisible() ? 1 : 0;
        }
    
    /**
     * Only CONFIGURATION_IMPORT is handled; any other event passes through the switch with no
     * effect.
     */
    public void onRuntimeEventOccured(RuntimeEvent event)
        {
        switch(event)
            {
            case CONFIGURATION_IMPORT:
                // The imported values are already in the model parts. updateModelToTarget copies
                // them into the widgets, first for this section's two combos and then for each
                // sub-editor's fields.
                updateModelToTarget(visibleBindings);
                if (headsetEditor != null)
                    {
                    updateModelToTarget(headsetEditor.visibleBindings);
                    }
                if (smsEditor != null)
                    {
                    updateModelToTarget(smsEditor.visibleBindings);
                    }
                break;
            }
        }
    
    /**
     * Calls updateModelToTarget on each binding in iteration order; an empty collection does
     * nothing.
     */
    private static void updateModelToTarget(Collection<Binding> bindings)
        {
        for(Binding b : bindings)
            {
            b.updateModelToTarget();
            }
        }
    }
