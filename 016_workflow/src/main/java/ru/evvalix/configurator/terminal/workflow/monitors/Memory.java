/*
 * Shows how many archive records are used and how many are free. The used count goes from the
 * archive info straight to its label through the binder. The free count is derived here: this
 * monitor listens to the archive info, recomputes capacity minus used on each change and publishes
 * the result as its own "freeRecords" property, which the second label is bound to.
 * disposeControls removes the listener again.
 */
package ru.evvalix.configurator.terminal.workflow.monitors;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.forms.widgets.FormToolkit;

import ru.evvalix.configurator.help.HelpView;
import ru.evvalix.configurator.terminal.workflow.data.DataArchiveInfo;
import ru.evvalix.configurator.terminal.workflow.universalcommand.PartsContainer;
import ru.evvalix.configurator.utils.shared.I18n;

/** Информация о записях в памяти терминала.
  * Включает количество записанных и свободных записей.
  */
public class Memory extends AbstractMonitor implements PropertyChangeListener
{
    /** Надпись "Память" */
    private static final String TITLE = I18n.getMessageForKey("Memory.Title");

    /** Надпись "Записано :" */
    private static final String WROTE = I18n.getMessageForKey("Memory.Wrote");

    /** Надпись "Свободно :" */
    private static final String FREE = I18n.getMessageForKey("Memory.Free");

    private Label     lblUsedRecords;
    private Label     lblFreeRecords;

    /**
     * Carries the change events of the "freeRecords" property, which the free-records label is
     * bound to.
     */
    private PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);

    /** Данные об емкости памяти для архивации. */
    private DataArchiveInfo archiveInfo;

    /** Количество свободных записей в памяти.
     * Рассчитывается по данным, полученным от устройства.
     */
    private long freeRecords;

    @Override
    protected void createControls( Composite parent, FormToolkit toolkit )
    {
        section = builder.createSection( TITLE, toolkit, parent );
         
        Composite client = builder.createSectionClient(section, toolkit);

        // Записано
        builder.addTitleLabel( WROTE, client, toolkit );
        lblUsedRecords = builder.addValueLabel( "---", client, toolkit );

        // Свободно
        builder.addTitleLabel( FREE, client, toolkit );
        lblFreeRecords = builder.addValueLabel( "---", client, toolkit );

        section.setClient( client );
        HelpView.setupHelp(section, client, "monitors/Memory");
    }

    @Override
    protected void bindControls(MonitoringData data, PartsContainer monitoring) 
    {
        archiveInfo = data.getArchiveInfo();
        // Listening starts before the bindings so that no archive change is missed;
        // disposeControls removes this listener.
        archiveInfo.addPropertyChangeListener(this);
        
        binder.bindWithoutCommit
        (
            lblUsedRecords, 
            archiveInfo, 
            "used"
        );
        
        binder.bindWithoutCommit
        (
            lblFreeRecords, 
            this, 
            "freeRecords"
        );
        
        // Computes the first value from the archive data already present instead of waiting for
        // the next archive update.
        updateFreeRecords();
    }

    /** Пересчитать количество свободных записей и вывести 
     * это значение
     */
    protected void updateFreeRecords()
    {
        // For example, capacity 1000 and used 250 give 750 free records.
        setFreeRecords(archiveInfo.getCapacity() - archiveInfo.getUsed());
    }

    @Override
    protected void disposeControls()
    {
        section.dispose();
        archiveInfo.removePropertyChangeListener(this);
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt)
    {
        // Any property change of the archive info, whatever its name, recomputes the free count.
        updateFreeRecords();
    }

    public void addPropertyChangeListener(String propertyName, PropertyChangeListener listener)
    {
        propertyChangeSupport.addPropertyChangeListener(propertyName, listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener)
    {
        propertyChangeSupport.removePropertyChangeListener(listener);
    }

    public long getFreeRecords()
    {
        return this.freeRecords;
    }

    public void setFreeRecords(long freeRecords)
    {
        // The long values are boxed, so the Object form of firePropertyChange is used, and no
        // event is sent when the count is unchanged.
        propertyChangeSupport.firePropertyChange("freeRecords", this.freeRecords, this.freeRecords = freeRecords);
    }

}
