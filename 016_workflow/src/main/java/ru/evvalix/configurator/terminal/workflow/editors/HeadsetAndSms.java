/*
 * Builds one form section with On/Off combos for the GSM headset and for SMS. Each combo controls
 * a sub-editor whose section is expanded when its feature is on and collapsed when it is off.
 * Selecting in a combo calls the matching int setter, and the same setters and getters are bound
 * to each model part's "turnedOn" property, so model values also drive visibility. Commit writes
 * only the sub-editors that are expanded. In light mode the headset row and its sub-editor are
 * never created, so the headset fields stay null and every headset method checks for that first.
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
import ru.evvalix.configurator.terminal.workflow.preferences.GsmHeadset;
import ru.evvalix.configurator.terminal.workflow.preferences.SmsMode;
import ru.evvalix.configurator.terminal.workflow.universalcommand.PartsContainer;
import ru.evvalix.configurator.utils.shared.I18n;

public class HeadsetAndSms extends AbstractEditor implements SelectionListener
    {
    private static final String ON = I18n.getMessageForKey("Common.On.Long"); //$NON-NLS-1$
    private static final String OFF = I18n.getMessageForKey("Common.Off.Long");  //$NON-NLS-1$
    private static final String TITLE = I18n.getMessageForKey("HeadsetAndSms.Title"); //$NON-NLS-1$
    private static final String HANDSET = I18n.getMessageForKey("HeadsetAndSms.Headset"); //$NON-NLS-1$
    private static final String HANDSET_TT = I18n.getMessageForKey("HeadsetAndSms.Headset.Tooltip"); //$NON-NLS-1$
    private static final String SMS_TT = I18n.getMessageForKey("HeadsetAndSms.Sms.Tooltip"); //$NON-NLS-1$
    private Combo cbHeadsetTurnedOn;
    private Combo cbSmsTurnedOn;

    private PartsCollection parts = new PartsCollection();
    
    /*Controls*/
    private Composite sectionClient;
    private HeadsetEditor headsetEditor;
    private SmsEditor smsEditor;
    
    /**
     * When true, createControls, bindControls and bindThis all skip the headset work, which leaves
     * cbHeadsetTurnedOn and headsetEditor null for the editor's whole life.
     */
    private boolean light = false;
    
    public HeadsetAndSms(boolean light)
        {
        super();
        this.light = light;
        }
    
    protected void createControls(FormToolkit toolkit, Composite parent)
        {
        section = builder.createSection(TITLE, toolkit, parent);
        sectionClient = builder.createSectionClient(section, toolkit);
        if (!light)
            {
            builder.addTitleLabel(HANDSET, sectionClient, toolkit);
            cbHeadsetTurnedOn = builder.addCombo(sectionClient, toolkit);
            cbHeadsetTurnedOn.setToolTipText(HANDSET_TT);
            cbHeadsetTurnedOn.addSelectionListener(this);
            // The sub-editor is only registered here. Its own controls are built later, when init
            // calls parts.initAll with sectionClient as their parent.
            headsetEditor = new HeadsetEditor();
            parts.addPart(headsetEditor);
            }
                
        // The SMS row is built in both modes, so cbSmsTurnedOn and smsEditor are non-null once
        // createControls has run. The SMS setter, getter and commit use them without a null check
        // because of this.
        builder.addTitleLabel("SMS:", sectionClient, toolkit); //$NON-NLS-1$
        cbSmsTurnedOn = builder.addCombo(sectionClient, toolkit);
        cbSmsTurnedOn.setToolTipText(SMS_TT);
        cbSmsTurnedOn.addSelectionListener(this);
        smsEditor = new SmsEditor();
        parts.addPart(smsEditor);
        
        section.setClient(sectionClient);
        HelpView.setupHelp(new Control[]{section, sectionClient}, "editors/HeadsetAndSms"); //$NON-NLS-1$
        }
    
    public void init(FormToolkit toolkit, Composite parent, PartsContainer container, MonitoringData monitoringData)
        {
        super.init(toolkit, parent, container, monitoringData);
        // The sub-editors are created inside this section's client, so sectionClient must already
        // exist; that is why this call comes after super.init.
        parts.initAll(toolkit, sectionClient, container, monitoringData);
        // This comes after initAll because the bound properties go through setVisible and
        // isVisible, which use the sub-editors' sections.
        bindThis(container);
        if (headsetEditor != null && cbHeadsetTurnedOn != null)
            {
            // The sub-editor's section is appended to sectionClient after the SMS label and combo.
            // Without this move, the headset subsection would appear beneath the SMS row instead
            // of under its own combo.
            headsetEditor.moveBelow(cbHeadsetTurnedOn);
            }
        }
    
    protected void bindControls(PartsContainer container, MonitoringData monitoringData)
        {
        if (!light)
            {
            createHeadsetOnOffBinding(container);
            }
        createSmsOnOffBinding(container);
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
     * Value 0 maps to the Off text and 1 maps to On, which are the same 0 and 1 that the
     * visibility setters and getters use.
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
        if (!light)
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
     * The event source decides which setter runs. The headset combo is null in light mode, hence
     * the extra guard. A selection index of 1 expands the sub-editor; any other index, including
     * -1 when nothing is selected, collapses it.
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
        // Collapsed sub-editors are skipped, so values hidden by switching a feature off are not
        // committed.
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
            // Only 1 counts as on; for example, 0 or -1 collapses the subsection.
            headsetEditor.setVisible(turnedOn == 1 ? true : false);
            }
        }
    
    /**
     * Reports the expanded state as 1 or 0. In light mode there is no sub-editor, so it returns 0.
     */
    public int getHeadsetTurnedOn()
        {
        if (headsetEditor != null)
            {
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
    }
