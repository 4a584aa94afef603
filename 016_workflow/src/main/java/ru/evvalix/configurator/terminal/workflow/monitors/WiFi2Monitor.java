/*
 * Shows a smaller Wi-Fi section: a signal image plus a sub-section with the access point and
 * channel. createControls builds the widgets and the image job. bindControls binds both labels
 * directly to the WiFiPart2 bean, and binds this object's level and onoff properties to the bean's
 * signalLevel and state. State changes therefore arrive through setOnoff and setLevel, which
 * redraw the image and show or hide the sub-section. The propertyChange handler does nothing.
 */
package ru.evvalix.configurator.terminal.workflow.monitors;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.ImageHyperlink;
import org.eclipse.ui.forms.widgets.Section;

import ru.evvalix.configurator.help.HelpView;
import ru.evvalix.configurator.terminal.workflow.preferences.ExtStnParameters;
import ru.evvalix.configurator.terminal.workflow.universalcommand.PartsContainer;
import ru.evvalix.configurator.terminal.workflow.universalmonitoring.WiFiPart2;
import ru.evvalix.configurator.utils.shared.I18n;

/**
 * Контроль состояния Wi-Fi.
 */
public class WiFi2Monitor extends AbstractMonitor implements PropertyChangeListener {
  private static final String TITLE                 = I18n.getMessageForKey("WiFiMon2.Title");      //$NON-NLS-1$
  private static final String CONN                  = I18n.getMessageForKey("WiFiMon.Connection"); //$NON-NLS-1$
  private static final String SSID                  = I18n.getMessageForKey("WiFiMon.SSID");       //$NON-NLS-1$
  private static final String CHANNEL               = I18n.getMessageForKey("WiFiMon.Channel");    //$NON-NLS-1$

  /**
   * Fires the level and onoff changes used by the property bindings.
   */
  private final PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);
  /**
   * Shared with NetworkStateUpdateJob when the job is created.
   */
  private final Object lock = new Object();

  private Label lblAccessPoint;
  private Label lblChannel;
  private ImageHyperlink imgLevel;
  private NetworkStateUpdateJob updateImageJob;

  private WiFiPart2 bean; 
  
  /**
   * Holds the access point and channel rows; enableOnline hides and disables it together when
   * Wi-Fi is off.
   */
  private Section onlineSection;

  @Override
  protected void createControls(Composite parent, FormToolkit toolkit) {
    section = builder.createSection(TITLE, toolkit, parent);
    Composite client = builder.createSectionClient(section, toolkit);

    onlineSection = builder.createSubSection(toolkit, client);
    Composite subClient = builder.createSectionClient(onlineSection, toolkit);
    
    builder.addTitleLabel(CONN, subClient, toolkit);
    imgLevel = toolkit.createImageHyperlink(subClient, SWT.NONE);
    imgLevel.setImage(SignalLevel.INVALID.getImage());
    GridData gd = new GridData(GridData.HORIZONTAL_ALIGN_END);
    imgLevel.setLayoutData(gd);

    builder.addTitleLabel(SSID, subClient, toolkit);
    lblAccessPoint = builder.addValueLabel("---", subClient, toolkit); //$NON-NLS-1$
    builder.addTitleLabel(CHANNEL, subClient, toolkit);
    lblChannel = builder.addValueLabel("---", subClient, toolkit); //$NON-NLS-1$

    onlineSection.setClient(subClient);
    
    section.setClient(client);
    updateImageJob = new NetworkStateUpdateJob(section.getDisplay(), "UpdateImageJob", section, imgLevel, lock); //$NON-NLS-1$
    HelpView.setupHelp(section, client, "monitors/WiFi2"); //$NON-NLS-1$
  }

  /**
   * Enabled state and visibility always change together.
   */
  private void enableOnline(boolean atcive) {
    onlineSection.setEnabled(atcive);
    onlineSection.setVisible(atcive);
  }

  @Override
  protected void bindControls(MonitoringData monitoringData, PartsContainer container) {
    @SuppressWarnings("unused")
    ExtStnParameters extStnData = container.getPart(ExtStnParameters.class);

    bindLabels(monitoringData);
  }

  private void bindLabels(MonitoringData monitoringData) {
    
    bean = monitoringData.getUniversalMonitoring().getPart(WiFiPart2.class);
    // Unlike WiFi, the labels read the bean directly, with no copy held in this object.
    binder.bindWithoutCommit(lblAccessPoint, bean, "accessPoint"); //$NON-NLS-1$
    binder.bindWithoutCommit(lblChannel, bean, "channel"); //$NON-NLS-1$
    // Makes the bean's signal level and state flow into setLevel and setOnoff.
    binder.bindProperties(this, "level", bean, "signalLevel"); //$NON-NLS-1$ //$NON-NLS-2$
    binder.bindProperties(this, "onoff", bean, "state"); //$NON-NLS-1$ //$NON-NLS-2$
  }
  
  private void makeItDisabled() {
    // Only the first flag differs between the two states; the stored level is passed.
    updateImageJob.updateImage(false, true, getLevel());
    // Hides the access point and channel rows while Wi-Fi is off.
    enableOnline(false);
  }

  private void makeItEnabled() {
    // The same image call as when disabled, but with the first flag true.
    updateImageJob.updateImage(true, true, getLevel());
    enableOnline(true);
  }

  public int getOnoff() {
    return onoff;
  }

  // state 1 means Wi-Fi is switched on
  public void setOnoff(int onoff) {
    // getOnoff still returns the previous value here, because the field is assigned only at the
    // end. The image is first redrawn with the old state and level 0, then the branch below calls
    // it again with the new state and the stored level. For example, going from 0 to 1 calls
    // (false, true, 0) and then (true, true, level).
    updateImageJob.updateImage((getOnoff() == 1), true, 0);
    if (onoff == 1) {
      makeItEnabled();
    } else {
      makeItDisabled();
    }
    // The field is assigned after the image and section updates, inside the event call.
    propertyChangeSupport.firePropertyChange("onoff", this.onoff, this.onoff = onoff); //$NON-NLS-1$
  }
  /**
   * Starts at 0, which is treated as off until the binding supplies the state.
   */
  private int onoff;
  
  public int getLevel() {
    return level;
  }

  public void setLevel(int level) {
    // Uses the current on/off state with the new level; the field is stored only after the image
    // call.
    updateImageJob.updateImage((getOnoff() == 1), true, level);
    propertyChangeSupport.firePropertyChange("level", this.level, this.level = level); //$NON-NLS-1$
  }
  private int level;

  @Override
  public void propertyChange(PropertyChangeEvent evt) {
  }

  /* (non-Javadoc)
   * @see java.beans.PropertyChangeSupport#addPropertyChangeListener(java.lang.String, java.beans.PropertyChangeListener)
   */
  public void addPropertyChangeListener(String propertyName, PropertyChangeListener listener) {
    // Delegates to the shared PropertyChangeSupport so the bindings can observe level and onoff.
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
