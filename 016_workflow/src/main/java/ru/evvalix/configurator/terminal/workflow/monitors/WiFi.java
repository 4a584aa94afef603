/*
 * Shows a Wi-Fi status section with a signal image, access point, channel, speed, a transfer
 * indicator, transfer progress and the last connection's address and time. createControls builds
 * the widgets and the image job, and it must run before bindControls because setupLabels uses that
 * job. bindControls binds the labels to this object's string properties, subscribes to four
 * monitoring beans and fills everything once. After that, any event from those beans recomputes
 * every label through setupLabels, and each setter fires a change that the bound label follows.
 */
package ru.evvalix.configurator.terminal.workflow.monitors;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Date;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.ImageHyperlink;

import ru.evvalix.configurator.help.HelpView;
import ru.evvalix.configurator.terminal.workflow.converters.DateToString;
import ru.evvalix.configurator.terminal.workflow.data.DataArchiveInfo;
import ru.evvalix.configurator.terminal.workflow.monitoringdata.MonitoringFlags;
import ru.evvalix.configurator.terminal.workflow.monitoringdata.RecordsTransmitted;
import ru.evvalix.configurator.terminal.workflow.universalcommand.PartsContainer;
import ru.evvalix.configurator.terminal.workflow.universalmonitoring.LastConnection;
import ru.evvalix.configurator.terminal.workflow.universalmonitoring.WiFiPart;
import ru.evvalix.configurator.utils.shared.I18n;
import ru.evvalix.configurator.utils.shared.converters.IntToStringIpConverter;

/**
 * Контроль состояния Wi-Fi.
 */
public class WiFi extends AbstractMonitor implements PropertyChangeListener {
  /**
   * Placeholder for an unknown value and the starting value of every string property.
   * PropertyChangeSupport fires nothing when old and new values are equal and non-null, so setting
   * INVALID again causes no update.
   */
  private static final String INVALID = "---"; //$NON-NLS-1$

  private static final String TITLE                 = I18n.getMessageForKey("WiFiMon.Title");      //$NON-NLS-1$
  private static final String CONN                  = I18n.getMessageForKey("WiFiMon.Connection"); //$NON-NLS-1$
  private static final String SSID                  = I18n.getMessageForKey("WiFiMon.SSID");       //$NON-NLS-1$
  private static final String CHANNEL               = I18n.getMessageForKey("WiFiMon.Channel");    //$NON-NLS-1$
  private static final String SPEED                 = I18n.getMessageForKey("WiFiMon.Speed");      //$NON-NLS-1$
  private static final String LCS                   = I18n.getMessageForKey("WiFiMon.Lcs");        //$NON-NLS-1$
  private static final String STATUS                = I18n.getMessageForKey("WiFiMon.Status");     //$NON-NLS-1$
  private static final String LAST                  = I18n.getMessageForKey("WiFiMon.Last");       //$NON-NLS-1$
  private static final String EXIST                 = I18n.getMessageForKey("Common.Exist");       //$NON-NLS-1$

  /**
   * Passed to NetworkStateUpdateJob and held by disposeControls while listeners are removed, so
   * teardown and the job can synchronise on the same object.
   */
  private final Object lock = new Object();

  private final IntToStringIpConverter ipConverter = new IntToStringIpConverter();
  private final DateToString dateConverter = new DateToString();

  /**
   * Fires the change events that the label bindings observe; every setter below goes through it.
   */
  private PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);

  private Label lblAccessPoint;
  private Label lblChannel;
  private Label lblConnectionSpeed;
  private Label lblCSConnection;
  private Label lblTransferProgress;

  private ImageHyperlink imgLevel;

  /**
   * Created in createControls and used by setupLabels on every refresh, so it must exist before
   * the first bean event.
   */
  private NetworkStateUpdateJob updateImageJob;

  /**
   * Values shown by the bound labels; they start as INVALID to match the labels' initial text.
   */
  private String accessPoint = INVALID;
  private String channel = INVALID;
  private String connectionSpeed = INVALID;
  private String CSConnection = INVALID;
  private String transferProgress = INVALID;

  /**
   * Assigned in bindToMonitoringData and read by setupLabels, setupTransmissionLabels and
   * disposeControls.
   */
  private WiFiPart wifi;
  private MonitoringFlags flags;
  private DataArchiveInfo archive;
  private RecordsTransmitted recordsTransmitted;

  private Label  lblLastConnection;
  private String lastConnection = INVALID;
  /**
   * Copies of the LastConnection values; a zero in any of them means the value is not yet known,
   * as checked by canUpdateInfoString.
   */
  private int    lastConnectionType = 0;
  private long   lastConnectionTime = 0;
  private int    lastConnectionIp   = 0;
  private int    lastConnectionPort = 0;

  @Override
  protected void createControls(Composite parent, FormToolkit toolkit) {
    section = builder.createSection(TITLE, toolkit, parent);
    Composite client = builder.createSectionClient(section, toolkit);

    builder.addTitleLabel(CONN, client, toolkit);
    imgLevel = toolkit.createImageHyperlink(client, SWT.NONE);
    imgLevel.setImage(SignalLevel.INVALID.getImage());
    GridData gd = new GridData(GridData.HORIZONTAL_ALIGN_END);
    imgLevel.setLayoutData(gd);

    builder.addTitleLabel(SSID, client, toolkit);
    lblAccessPoint = builder.addValueLabel(INVALID, client, toolkit);
    builder.addTitleLabel(CHANNEL, client, toolkit);
    lblChannel = builder.addValueLabel(INVALID, client, toolkit);
    builder.addTitleLabel(SPEED, client, toolkit);
    lblConnectionSpeed = builder.addValueLabel(INVALID, client, toolkit);
    builder.addTitleLabel(LCS, client, toolkit);
    lblCSConnection = builder.addValueLabel(INVALID, client, toolkit);
    builder.addTitleLabel(STATUS, client, toolkit);
    lblTransferProgress = builder.addValueLabel(INVALID, client, toolkit);

    builder.addTitleLabel(LAST, client, toolkit);
    lblLastConnection = builder.addValueLabel("------", client, toolkit); //$NON-NLS-1$

    section.setClient(client);
    // The job receives the display, section, image and the shared lock, and from then on it draws
    // the signal image.
    updateImageJob = new NetworkStateUpdateJob(section.getDisplay(), "UpdateImageJob", section, imgLevel, lock); //$NON-NLS-1$
    HelpView.setupHelp(section, client, "monitors/WiFi"); //$NON-NLS-1$
  }

  /**
   * Order matters: labels are bound first so the values set in setupLabels reach them, and the
   * beans are fetched before setupLabels reads them.
   */
  @Override
  protected void bindControls(MonitoringData monitoringData, PartsContainer container) {
    bindLabels();
    bindToMonitoringData(monitoringData);
    setupLabels();
    bindLastConnectionInfo(monitoringData);
  }

  private void bindLabels() {
    binder.bindWithoutCommit(lblAccessPoint, this, "accessPoint"); //$NON-NLS-1$
    binder.bindWithoutCommit(lblChannel, this, "channel"); //$NON-NLS-1$
    binder.bindWithoutCommit(lblConnectionSpeed, this, "connectionSpeed"); //$NON-NLS-1$
    binder.bindWithoutCommit(lblCSConnection, this, "CSConnection"); //$NON-NLS-1$
    binder.bindWithoutCommit(lblTransferProgress, this, "transferProgress"); //$NON-NLS-1$

  }

  private void bindToMonitoringData(MonitoringData monitoringData) {
    wifi = monitoringData.getUniversalMonitoring().getPart(WiFiPart.class);
    flags = monitoringData.getMonitoringPart(MonitoringFlags.class);
    archive = monitoringData.getArchiveInfo();
    recordsTransmitted = monitoringData.getMonitoringPart(RecordsTransmitted.class);

    // This object is registered on all four beans, so a change in any of them triggers a full
    // refresh through propertyChange.
    wifi.addPropertyChangeListener(this);
    flags.addPropertyChangeListener(this);
    archive.addPropertyChangeListener(this);
    recordsTransmitted.addPropertyChangeListener(this);
  }

  private void setupLabels() {
    // Only states 0 and 1 blank the labels. State 2 and any other value fill them from the beans.
    if (isWiFiDisconnected()) {
      makeWiFiDisconnected();
    } else {
      makeWiFiConnected();
    }
    // state: 0 - disabled, 1 - enabled but not connected, 2 - connected
    updateImageJob.updateImage((wifi.getState() != 0),
                               (wifi.getState() == 2),
                               wifi.getSignalLevel());
  }

  /**
   * Binds this object's four lastConnection properties to the LastConnection part, so its values
   * arrive through the setters below. Without the part the label keeps its initial text.
   */
  private void bindLastConnectionInfo(MonitoringData monitoringData) {
    LastConnection lastConn = monitoringData.getUniversalMonitoring().getPart(LastConnection.class);
    if (lastConn == null) {
      return;
    }
    binder.bindWithoutCommit(this, "lastConnectionIp", lastConn, "ip"); //$NON-NLS-1$ //$NON-NLS-2$
    binder.bindWithoutCommit(this, "lastConnectionType", lastConn, "type"); //$NON-NLS-1$ //$NON-NLS-2$
    binder.bindWithoutCommit(this, "lastConnectionTime", lastConn, "time"); //$NON-NLS-1$ //$NON-NLS-2$
    binder.bindWithoutCommit(this, "lastConnectionPort", lastConn, "port"); //$NON-NLS-1$ //$NON-NLS-2$
    // Bound last, after the source values are wired in.
    binder.bindWithoutCommit(lblLastConnection, this, "lastConnection"); //$NON-NLS-1$
  }

  private boolean isWiFiDisconnected() {
    if ((wifi.getState() == 0) ||
        (wifi.getState() == 1)) {
      return true;
    }
    return false;
  }

  private void makeWiFiDisconnected() {
    setAccessPoint(INVALID);
    setChannel(INVALID);
    setConnectionSpeed(INVALID);
    setCSConnection(INVALID);
    setTransferProgress(INVALID);
  }

  /**
   * Integers are formatted in decimal, for example channel 6 gives "6". The transfer labels are
   * filled only in this connected branch.
   */
  private void makeWiFiConnected() {
    setAccessPoint(wifi.getAccessPoint());
    setChannel(String.format("%d", wifi.getChannel())); //$NON-NLS-1$
    setConnectionSpeed(String.format("%d", wifi.getConnectionSpeed())); //$NON-NLS-1$

    setupTransmissionLabels();
  }

  private void setupTransmissionLabels() {
    // Inside this branch the inner condition is already true, so the indicator is always EXIST.
    if (flags.isTransferInProgress()) {
      setCSConnection((flags.isTransferInProgress() ? EXIST : INVALID));
      // Builds "sent <localized word> used" from the records transmitted and the archive's used
      // count. For example, 120 and 500 give "120 … 500".
      setTransferProgress(String.format(
          "%d " + I18n.getMessageForKey("WiFi.Monitor.Format") + " %d", recordsTransmitted.getData(), archive.getUsed())); //$NON-NLS-1$ //$NON-NLS-2$
    } else {
      setCSConnection(INVALID);
      setTransferProgress(INVALID);
    }
  }

  /**
   * Ignores which bean or property changed and recomputes every label and the image from the
   * current bean values.
   */
  @Override
  public void propertyChange(PropertyChangeEvent evt) {
    setupLabels();
  }

  /**
   * Listener removal and the parent's disposal run under the lock shared with the image job. The
   * beans must have been set by bindControls before this runs.
   */
  @Override
  protected void disposeControls() {
    synchronized (lock) {
      wifi.removePropertyChangeListener(this);
      flags.removePropertyChangeListener(this);
      archive.removePropertyChangeListener(this);
      recordsTransmitted.removePropertyChangeListener(this);

      super.disposeControls();
    }
  }

  public String getAccessPoint() {
    return accessPoint;
  }

  /**
   * The old value is evaluated before the assignment inside the call, so the event carries the
   * previous and the new value. The field is updated before listeners run.
   */
  public void setAccessPoint(String accessPoint) {
    propertyChangeSupport.firePropertyChange("accessPoint", this.accessPoint, this.accessPoint = accessPoint); //$NON-NLS-1$
  }

  public String getChannel() {
    return channel;
  }

  public void setChannel(String channel) {
    propertyChangeSupport.firePropertyChange("channel", this.channel, this.channel = channel); //$NON-NLS-1$
  }

  public String getConnectionSpeed() {
    return connectionSpeed;
  }

  public void setConnectionSpeed(String connectionSpeed) {
    propertyChangeSupport.firePropertyChange("connectionSpeed", this.connectionSpeed, this.connectionSpeed = connectionSpeed); //$NON-NLS-1$
  }

  public String getCSConnection() {
    return CSConnection;
  }

  public void setCSConnection(String cSConnection) {
    propertyChangeSupport.firePropertyChange("CSConnection", CSConnection, CSConnection = cSConnection); //$NON-NLS-1$
  }

  public String getTransferProgress() {
    return transferProgress;
  }

  public void setTransferProgress(String transferProgress) {
    propertyChangeSupport.firePropertyChange("transferProgress", this.transferProgress, this.transferProgress = transferProgress); //$NON-NLS-1$
  }

  public String getLastConnection() {
    return lastConnection;
  }

  public void setLastConnection(String lastConnection) {
    propertyChangeSupport.firePropertyChange("lastConnection", this.lastConnection, this.lastConnection = lastConnection); //$NON-NLS-1$
  }

  /**
   * Rebuilds the label text as "ip date" from the stored integer address and the millisecond
   * timestamp. The port is only checked, not shown.
   */
  private void updateLastConnectionString() {
    if (!canUpdateInfoString())
      return;

    setLastConnection(String.format("%s %s", //$NON-NLS-1$
        ipConverter.convert(lastConnectionIp), dateConverter.convert(new Date(lastConnectionTime))));
  }

  /**
   * Requires all three values to be non-zero and the type to be 2. Each setter calls this method,
   * so the text appears only once the last value arrives. For example, with type 2, IP and time
   * set but port still 0, nothing changes.
   */
  private boolean canUpdateInfoString() {
    if (lastConnectionIp == 0)
      return false;
    if (lastConnectionPort == 0)
      return false;
    if (lastConnectionTime == 0)
      return false;
    if (lastConnectionType != 2)
      return false;

    return true;
  }

  public int getLastConnectionType() {
    return lastConnectionType;
  }

  public void setLastConnectionType(int lastConnectionType) {
    // The event fires first, then the text is recomputed from the new value.
    propertyChangeSupport.firePropertyChange("lastConnectionType", this.lastConnectionType, this.lastConnectionType = lastConnectionType); //$NON-NLS-1$
    updateLastConnectionString();
  }

  public long getLastConnectionTime() {
    return lastConnectionTime;
  }

  public void setLastConnectionTime(long lastConnectionTime) {
    propertyChangeSupport.firePropertyChange("lastConnectionTime", this.lastConnectionTime, this.lastConnectionTime = lastConnectionTime); //$NON-NLS-1$
    updateLastConnectionString();
  }

  public int getLastConnectionIp() {
    return lastConnectionIp;
  }

  public void setLastConnectionIp(int lastConnectionIp) {
    propertyChangeSupport.firePropertyChange("lastConnectionIp", this.lastConnectionIp, this.lastConnectionIp = lastConnectionIp); //$NON-NLS-1$
    updateLastConnectionString();
  }

  public int getLastConnectionPort() {
    return lastConnectionPort;
  }

  public void setLastConnectionPort(int lastConnectionPort) {
    propertyChangeSupport.firePropertyChange("lastConnectionPort", this.lastConnectionPort, this.lastConnectionPort = lastConnectionPort); //$NON-NLS-1$
    updateLastConnectionString();
  }

  /* (non-Javadoc)
   * @see java.beans.PropertyChangeSupport#addPropertyChangeListener(java.lang.String, java.beans.PropertyChangeListener)
   */
  public void addPropertyChangeListener(String propertyName, PropertyChangeListener listener) {
    // Lets the binder observe this object's properties; this delegates to the shared
    // PropertyChangeSupport.
    propertyChangeSupport.addPropertyChangeListener(propertyName, listener);
  }

  /* (non-Javadoc)
   * @see java.beans.PropertyChangeSupport#addPropertyChangeListener(java.beans.PropertyChangeListener)
   */
  public void addPropertyChangeListener(PropertyChangeListener listener) {
    propertyChangeSupport.addPropertyChangeListener(listener);
  }

  /* (non-Javadoc)
   * @see java.beans.PropertyChangeSupport#removePropertyChangeListener(java.lang.String, java.beans.PropertyChangeListener)
   */
  public void removePropertyChangeListener(String propertyName, PropertyChangeListener listener) {
    propertyChangeSupport.removePropertyChangeListener(propertyName, listener);
  }

  /* (non-Javadoc)
   * @see java.beans.PropertyChangeSupport#removePropertyChangeListener(java.beans.PropertyChangeListener)
   */
  public void removePropertyChangeListener(PropertyChangeListener listener) {
    propertyChangeSupport.removePropertyChangeListener(listener);
  }
}
