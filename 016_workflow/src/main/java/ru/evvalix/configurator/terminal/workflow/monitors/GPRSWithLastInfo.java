/*
 * Adds one more row to the GPRS monitor showing where and when the terminal last connected. Four
 * numeric properties (IP, type, time, port) are bound from the LastConnection part of universal
 * monitoring. Each setter fires its own change event and then rebuilds a display string, which is
 * itself a bound property feeding the label. The string is rebuilt only when IP, port and time are
 * all non-zero, so until then the label keeps its earlier text.
 */
package ru.evvalix.configurator.terminal.workflow.monitors;

import java.beans.PropertyChangeSupport;
import java.util.Date;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.forms.widgets.FormToolkit;

import ru.evvalix.configurator.help.HelpView;
import ru.evvalix.configurator.terminal.workflow.converters.DateToString;
import ru.evvalix.configurator.terminal.workflow.universalcommand.PartsContainer;
import ru.evvalix.configurator.terminal.workflow.universalmonitoring.LastConnection;
import ru.evvalix.configurator.utils.shared.I18n;
import ru.evvalix.configurator.utils.shared.converters.IntToStringIpConverter;

/**
 * Монитор GPRS с информацией о предыдущем соединении терминала с сервером
 */
public class GPRSWithLastInfo extends GPRS
{
    /*
     * Константы
     */
    
    private static final String LAST =
	I18n.getMessageForKey("GPRSWithLastInfo.Last");

    /*
     * Вспомогательные объекты
     */
    private final IntToStringIpConverter ipConverter = new IntToStringIpConverter();
    /**
     * Turns the time value into display text; the IP converter above supplies the other half of
     * the last-connection string.
     */
    private final DateToString dateConverter = new DateToString();

    /*
     * Контролы 
     */
    private Label lblLastConnection;

    /*
     * Поля
     */
    private String  lastConnection      = "---";
    /**
     * Raw last-connection values as received through binding. Zero counts as not yet received, and
     * canUpdateInfoString treats it as incomplete. The type is stored and reported but never
     * appears in the display string.
     */
    private int     lastConnectionType  = 0;
    private long    lastConnectionTime  = 0;
    private int     lastConnectionIp    = 0;
    private int     lastConnectionPort  = 0;
    
    /*
     * (non-Javadoc)
     * @see ru.evvalix.configurator.terminal.workflow.monitors.GPRS#createControls(org.eclipse.swt.widgets.Composite, org.eclipse.ui.forms.widgets.FormToolkit)
     */
    @Override
    protected void createControls(Composite parent, FormToolkit toolkit)
    {
        // Runs the GPRS layout first, so the last-connection row is appended after the parent's
        // rows in sectionClient.
        super.createControls(parent, toolkit);

        Label title = builder.addTitleLabel(LAST, sectionClient, toolkit);
        // Placeholder text shown until the bound lastConnection property reaches the label.
        lblLastConnection = builder.addValueLabel("------", sectionClient, toolkit);

	/* Help support */
        HelpView.setupHelp(title, "monitors/GPRSWithLastInfo");
    }
    
    /*
     * (non-Javadoc)
     * @see ru.evvalix.configurator.terminal.workflow.monitors.GPRS#bindControls(ru.evvalix.configurator.terminal.workflow.monitors.MonitoringData, ru.evvalix.configurator.terminal.workflow.universalcommand.PartsContainer)
     */
    @Override
    protected void bindControls(MonitoringData data, PartsContainer container)
    {
        super.bindControls(data, container);

        // If universal monitoring has no LastConnection part, no bindings are made here and the
        // row keeps its placeholder, while the GPRS bindings from the parent still apply.
        LastConnection lastConnData = data.getUniversalMonitoring().getPart(LastConnection.class);
        if (lastConnData == null)
            return;

        // Each call links one bean property of this monitor to the matching property of the part.
        // Every setter below rebuilds the summary from all fields, so the result does not depend
        // on which of the four values arrives first.
        binder.bindWithoutCommit(this, "lastConnectionIp", lastConnData, "ip");
        binder.bindWithoutCommit(this, "lastConnectionType", lastConnData, "type");
        binder.bindWithoutCommit(this, "lastConnectionTime", lastConnData, "time");
        binder.bindWithoutCommit(this, "lastConnectionPort", lastConnData, "port");
        // Bound last, so the label follows the combined string built from the four values above.
        binder.bindWithoutCommit(lblLastConnection, this, "lastConnection");
    }
    
    /*
     * 
     * Интерфейс доступа для привязки данных. 
     *
     */
    public String getLastConnection()
    {
        return lastConnection;
    }

    public void setLastConnection(String value)
    {
        // The old value is passed so PropertyChangeSupport can skip the event when the text is
        // unchanged.
        String old = lastConnection;
        lastConnection = value;
        this.propertyChangeSupport.firePropertyChange("lastConnection", old, value);
    }
    
    /**
     * Builds the summary from the converted IP and the converted time, joined by one space. Port
     * and type take part only through the completeness check.
     */
    private void updateLastConnectionString()
    {
        if (!canUpdateInfoString())
            return;
            
        Object ip = ipConverter.convert(lastConnectionIp);
        // lastConnectionTime is taken as milliseconds since the epoch, as java.util.Date expects.
        Object time = dateConverter.convert(new Date(lastConnectionTime));
        String last = String.format("%s %s", ip, time);
        setLastConnection(last);
    }
    
    /**
     * True only when IP, port and time are all non-zero. For example, after only the IP and time
     * setters have run, port is still 0 and the summary stays as it was.
     */
    private boolean canUpdateInfoString()
    {
        return !(lastConnectionIp == 0 ||
                 lastConnectionPort == 0 ||
                 lastConnectionTime == 0);
    }
    
    
    /*
     * Тип соединения
     */ 
    
    public int getLastConnectionType()
    {
        return lastConnectionType;
    }
    
    public void setLastConnectionType(int value)
    {
        int old = this.lastConnectionType;
        this.lastConnectionType = value;
        this.propertyChangeSupport.firePropertyChange("lastConnectionType", old, value);
        // Every setter refreshes the summary, so whichever of the four values arrives last
        // completes it.
        updateLastConnectionString();
    }
    
    /*
     * Время последнего соединения
     */ 
    
    public long getLastConnectionTime()
    {
        return lastConnectionTime;
    }
    
    public void setLastConnectionTime(long value)
    {
        // The old value is boxed to Long; firePropertyChange boxes both values for the event
        // either way.
        Long old = this.lastConnectionTime;
        this.lastConnectionTime = value;
        this.propertyChangeSupport.firePropertyChange("lastConnectionTime", old, value);
        updateLastConnectionString();
    }
    
    /*
     * IP-Адрес
     */ 
    
    public int getLastConnectionIp()
    {
        return lastConnectionIp;
    }
    
    public void setLastConnectionIp(int value)
    {
        int old = this.lastConnectionIp;
        this.lastConnectionIp = value;
        this.propertyChangeSupport.firePropertyChange("lastConnectionIp", old, value);
        updateLastConnectionString();
    }
    
    /*
     * Порт
     */
    
    public int getLastConnectionPort()
    {
        return lastConnectionPort;
    }
    
    public void setLastConnectionPort(int value)
    {
        int old = this.lastConnectionPort;
        this.lastConnectionPort = value;
        this.propertyChangeSupport.firePropertyChange("lastConnectionPort", old, value);
        updateLastConnectionString();
    }
}
