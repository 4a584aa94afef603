/*
 * Shows a section with an on/off combo for CAN use and places a CANEditor inside the same section
 * client. createControls builds the combo row and creates the CANEditor. bindControls then binds
 * the combo to the value of UseCANPreference, binds this object's useCan property to the same
 * part, and only after that initialises the CANEditor. Choosing off in the combo pushes state 0 to
 * the CANEditor through setAllState. The CANEditor is shown or hidden through setUseCan and
 * setHasTurnedOn. commit commits this editor's bindings first and the CANEditor's second.
 */
package ru.evvalix.configurator.terminal.workflow.editors;

import it.unimi.dsi.fastutil.ints.Int2ObjectMap;
import it.unimi.dsi.fastutil.ints.Int2ObjectOpenHashMap;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import org.eclipse.core.databinding.Binding;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.forms.widgets.ExpandableComposite;
import org.eclipse.ui.forms.widgets.FormToolkit;

import ru.evvalix.configurator.terminal.workflow.monitors.MonitoringData;
import ru.evvalix.configurator.terminal.workflow.preferences.UseCANPreference;
import ru.evvalix.configurator.terminal.workflow.universalcommand.PartsContainer;
import ru.evvalix.configurator.utils.shared.I18n;

/**
 * This is editor that composites CAN editor and turn on/off combo
 */
public class CANCompositor extends AbstractEditor implements SelectionListener
{

    private static final String TITLE = I18n.getMessageForKey("CANCompositor.Title");
    private static final String USE_CAN = I18n.getMessageForKey("CANCompositor.UseCAN");
    private static final String USE_CAN_TT = I18n.getMessageForKey("CANCompositor.UseCAN.Tooltip");
    private static final String ON = I18n.getMessageForKey("Common.On.Long");
    private static final String OFF = I18n.getMessageForKey("Common.Off.Long");

    private Combo cbUseCan = null;
    private CANEditor canEditor;
    /**
     * After createControls it holds the CANEditor.
     */
    private PartsCollection parts = new PartsCollection();
    private Composite sectionClient;
    /**
     * Kept from createControls because bindControls passes it to canEditor.init.
     */
    private FormToolkit toolkit;
    /**
     * Set by setHasTurnedOn to 1 for on or 0 for off, and returned by getUseCan.
     */
    private int useCan;

    /**
     * {@inheritDoc }
     */
    @Override
    protected void createControls(FormToolkit toolkit, Composite parent)
    {
        this.toolkit = toolkit;
        section = builder.createSection(TITLE, toolkit, parent, ExpandableComposite.TITLE_BAR);
        sectionClient = builder.createSectionClient(section, toolkit, 5, false, 10);
        
        builder.addTitleLabel(USE_CAN, sectionClient, toolkit);
        // Three empty value labels follow the title label as placeholders in the same client
        // before the combo.
        builder.addValueLabel("", sectionClient, toolkit);
        builder.addValueLabel("", sectionClient, toolkit);
        builder.addValueLabel("", sectionClient, toolkit);

        cbUseCan = builder.addCombo(sectionClient, toolkit, true, 32);
        cbUseCan.setToolTipText(USE_CAN_TT);
        // This editor handles the combo's selection events itself; see widgetSelected.
        cbUseCan.addSelectionListener(this);

        // Only the CANEditor object is created here; its controls are built later, when
        // bindControls calls init.
        canEditor = new CANEditor(this);

        parts.addPart(canEditor);

        section.setClient(sectionClient);
    }

    /**
     * {@inheritDoc }
     */
    @Override
    protected void bindControls(PartsContainer container, MonitoringData data)
    {
        // Bind combo.
        Int2ObjectMap<String> availableValues = new Int2ObjectOpenHashMap<>();
        availableValues.put(0, OFF);
        availableValues.put(1, ON);
        // The combo is bound to the same UseCANPreference part and value property as the useCan
        // binding in bindThis.
        Binding bindingUseCan = 
                binder.bindWithCommit(cbUseCan, availableValues, container.getPart(UseCANPreference.class), "value");
        visibleBindings.add(bindingUseCan);
        
        // canEditor.init runs after both bindings, so its controls are added to sectionClient
        // after the combo row.
        bindThis(container);
        
        // Let's the CAN Editor initiates.
        canEditor.init(toolkit, sectionClient, container, data);
    }
    
    private void bindThis(PartsContainer container)
    {
        binder.bindWithoutCommit(this, "useCan", container.getPart(UseCANPreference.class), "value");
    }

    /**
     * {@inheritDoc }
     */
    @Override
    public void commit()
    {
        // This editor's bindings are committed before the embedded CANEditor's.
        super.commit();
        canEditor.commit();
    }

    public void setUseCan(int useCan)
    {
        // Any nonzero value shows the CAN editor and zero hides it; for example, 1 shows it and 0
        // hides it.
        canEditor.setVisible(useCan != 0);
    }

    public void setHasTurnedOn(boolean hasTurnedOn)
    {
        // Maps the flag to a combo index: true selects index 1 (on) and false selects index 0
        // (off).
        useCan = (hasTurnedOn ? 1 : 0);
        cbUseCan.select(useCan);
        canEditor.setVisible(hasTurnedOn);
    }

    public boolean getHasTurnedOn()
    {
        // Reads the combo, not the useCan field, so it reflects what the user picked; with no
        // selection the index is -1 and the result is false.
        return cbUseCan.getSelectionIndex() == 1;
    }

    public int getUseCan()
    {
        return useCan;
    }

    @Override
    public void widgetSelected(SelectionEvent e)
    {
        final int selectionIndex = cbUseCan.getSelectionIndex();
        // Only the off choice is handled here, and it passes 0 to setAllState; selecting on does
        // nothing in this listener.
        if (selectionIndex == 0) // OFF
        {
            canEditor.setAllState(selectionIndex);
        }
    }

    @Override
    public void widgetDefaultSelected(SelectionEvent e)
    {
    }

    private final PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);

    /**
     * @see java.beans.PropertyChangeSupport#addPropertyChangeListener(java.lang.String, java.beans.PropertyChangeListener)
     */
    public void addPropertyChangeListener(String propertyName, PropertyChangeListener listener)
    {
        propertyChangeSupport.addPropertyChangeListener(propertyName, listener);
    }

    /**
     * @see java.beans.PropertyChangeSupport#addPropertyChangeListener(java.beans.PropertyChangeListener)
     */
    public void addPropertyChangeListener(PropertyChangeListener listener)
    {
        propertyChangeSupport.addPropertyChangeListener(listener);
    }

    /**
     * @see java.beans.PropertyChangeSupport#removePropertyChangeListener(java.beans.PropertyChangeListener)
     */
    public void removePropertyChangeListener(PropertyChangeListener listener)
    {
        propertyChangeSupport.removePropertyChangeListener(listener);
    }

    /**
     * @see java.beans.PropertyChangeSupport#removePropertyChangeListener(java.lang.String, java.beans.PropertyChangeListener)
     */
    public void removePropertyChangeListener(String propertyName, PropertyChangeListener listener)
    {
        propertyChangeSupport.removePropertyChangeListener(propertyName, listener);
    }
}
