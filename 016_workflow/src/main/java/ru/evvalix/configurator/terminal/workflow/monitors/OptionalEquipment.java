/*
 * Shows the alarm button row of a monitoring section as one text line derived from two inputs. One
 * input is whether the alarm is enabled in preferences; the other is the button state from the
 * monitoring flags. Each setter stores its value, fires a JavaBeans change event and calls
 * updateAlertState, which rewrites alertInfo, the property bound to the value label.
 * createControls has to run before bindControls, because the binding uses the label it creates.
 */
package ru.evvalix.configurator.terminal.workflow.monitors;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Date;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.forms.widgets.FormToolkit;

import ru.evvalix.configurator.help.HelpView;
import ru.evvalix.configurator.terminal.workflow.converters.DateToString;
import ru.evvalix.configurator.terminal.workflow.preferences.AlertButton;
import ru.evvalix.configurator.terminal.workflow.universalcommand.PartsContainer;
import ru.evvalix.configurator.terminal.workflow.universalmonitoring.Flags;
import ru.evvalix.configurator.utils.shared.I18n;

public class OptionalEquipment extends AbstractMonitor
{
    protected static final String ALERT_DISABLED = I18n.getMessageForKey("OptionalEquipment.AlarmOff");
    protected static final String TITLE = I18n.getMessageForKey("OptionalEquipment.Title");
    protected static final String ALARM = I18n.getMessageForKey("OptionalEquipment.Alarm");
    protected static final String NOALERTS = I18n.getMessageForKey("OptionalEquipment.Noalerts");
    protected static final String TIME = I18n.getMessageForKey("OptionalEquipment.AlertTime");

    private final DateToString dateConverter = new DateToString();
    private PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);

    protected Label lblAlertButton;
    /**
     * Zero means disabled; any other value counts as enabled in updateAlertState.
     */
    protected int alertEnabled = 0;
    /**
     * Local time of the latest true button state seen; stays null until alertState is first set
     * true.
     */
    protected Date alertDate;
    protected String alertInfo = "";
    protected boolean alertState = false;

    public OptionalEquipment()
    {
    }

    @Override
    protected void createControls(Composite client, FormToolkit toolkit)
    {
        section = builder.createSection(TITLE, toolkit, client);
        Composite sectionClient = builder.createSectionClient(section, toolkit);

        builder.addTitleLabel(ALARM, sectionClient, toolkit);
        lblAlertButton = builder.addValueLabel(ALERT_DISABLED, sectionClient, toolkit);

        section.setClient(sectionClient);
        
        HelpView.setupHelp(section, sectionClient, "monitors/OptionalEquipment");
    }

    @Override
    protected void bindControls(MonitoringData monData, PartsContainer pc)
    {
        binder.bindWithoutCommit(lblAlertButton, this, "alertInfo");
        binder.bindWithoutCommit(this, "alertEnabled", pc.<AlertButton>getPart(AlertButton.class), 
                "value");
        binder.bindWithoutCommit(this, "alertState", 
        		monData.getUniversalMonitoring().<Flags>getPart(Flags.class), "alertButtonState");
    }
    
    /**
     * Checks go in a fixed order: disabled wins, then no recorded alarm, then the time of the last
     * alarm. Example: alertEnabled 1 with alertDate null gives NOALERTS; after a true state
     * arrives it becomes TIME followed by the converted date.
     */
    private void updateAlertState()
    {
        if (alertEnabled == 0)
        {
            setAlertInfo(ALERT_DISABLED);
            return;
        }
        
        if (alertDate == null)
        {
            setAlertInfo(NOALERTS);
            return;
        }
        
        setAlertInfo(TIME + dateConverter.convert(alertDate));
    }

    public int getAlertEnabled()
    {
        return alertEnabled;
    }

    public void setAlertEnabled(int alertEnabled)
    {
        // The old-value argument is evaluated before the assignment in the new-value argument, so
        // listeners get the previous and new values and the field is updated in one expression;
        // PropertyChangeSupport sends nothing when both are equal.
        propertyChangeSupport.firePropertyChange("alertEnabled", 
                this.alertEnabled, this.alertEnabled = alertEnabled);
        // The text is recomputed even when no event fired, which is harmless since setAlertInfo
        // fires only on a real change.
        updateAlertState();
    }

    public String getAlertInfo()
    {
        return alertInfo;
    }

    private void setAlertInfo(String alertInfo)
    {
        propertyChangeSupport.firePropertyChange("alertInfo", 
                this.alertInfo, this.alertInfo = alertInfo);
    }

    public boolean getAlertState()
    {
        return alertState;
    }

    public void setAlertState(boolean alertState)
    {
        if (alertState)
        {
            // The date comes from this machine's clock when the true state reaches the setter. A
            // later false leaves it in place, so the text keeps showing the last alarm time. Each
            // true call restamps it, even if the state was already true.
            alertDate = new Date();
        }
        
        propertyChangeSupport.firePropertyChange("alertState", 
                this.alertState, this.alertState = alertState);
        updateAlertState();
    }

    /**
     * These registration methods let observers follow the alertEnabled, alertState and alertInfo
     * events fired by the setters.
     */
    public void addPropertyChangeListener(PropertyChangeListener listener)
    {
        propertyChangeSupport.addPropertyChangeListener(listener);
    }

    public void addPropertyChangeListener(String propertyName,
            PropertyChangeListener listener)
    {
        propertyChangeSupport.addPropertyChangeListener(propertyName, listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener)
    {
        propertyChangeSupport.removePropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(String propertyName,
            PropertyChangeListener listener)
    {
        propertyChangeSupport.removePropertyChangeListener(propertyName, listener);
    }
}
