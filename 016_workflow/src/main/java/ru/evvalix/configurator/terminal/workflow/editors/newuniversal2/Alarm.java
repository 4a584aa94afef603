/*
 * Editor part for an input used as an alarm button. It adds no widgets and instead exposes mode
 * and pullUp as bean properties on itself, bound to the input's preferences. Each hook creates its
 * bindings first and then calls the setters. The setters fire change events with the forced
 * values, ALARM_BUTTON and 1, through the shared PropertyChangeSupport.
 */
package ru.evvalix.configurator.terminal.workflow.editors.newuniversal2;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.forms.widgets.FormToolkit;

import ru.evvalix.configurator.terminal.workflow.monitors.MonitoringData;
import ru.evvalix.configurator.terminal.workflow.preferences.UniInputWorkingMode;
import ru.evvalix.configurator.terminal.workflow.preferences.UniversalInputPreference;
import ru.evvalix.configurator.terminal.workflow.preferences.UniversalInputPreference2;
import ru.evvalix.configurator.terminal.workflow.universalcommand.PartsContainer;

public class Alarm extends AbstractUniversalEditorPart {
  private int pullUp;
  private UniInputWorkingMode mode;

  public Alarm(int uiNumber) {
    super(uiNumber, true);
  }

  /**
   * Reports a fixed 1 whatever the field holds, so anything reading pullUp from this editor sees
   * the forced pull-up.
   */
  public int getPullUp() {
    return 1;
  }

  public void setPullUp(int pullUp) {
    // The field is assigned inside the argument list, so the old value is captured first.
    // PropertyChangeSupport fires nothing when the old and new values are equal.
    this.propertyChangeSupport.firePropertyChange("pullUp", this.pullUp, this.pullUp = pullUp);
  }

  public UniInputWorkingMode getMode() {
    return UniInputWorkingMode.ALARM_BUTTON;
  }

  public void setMode(UniInputWorkingMode mode) {
    this.propertyChangeSupport.firePropertyChange("mode", this.mode, this.mode = mode);
  }

  @Override
  public void commit() {
    super.commit();
  }

  @Override
  protected void createControls(Composite parent, FormToolkit toolkit) {}

  @Override
  protected void bindControls(UniversalInputPreference2 uiPrefs, PartsContainer propertyPreferences, MonitoringData monitoring) {
    // The bindings are created before the setters below so that the events those setters fire have
    // listeners.
    visibleBindings.add(binder.bindWithoutCommit(this, "mode", uiPrefs, "mode"));
    visibleBindings.add(binder.bindWithoutCommit(this, "pullUp", uiPrefs, "pullUp"));
    this.setMode(UniInputWorkingMode.ALARM_BUTTON);
    // The field starts at 0 and mode at null, so the first calls change both and fire; repeating
    // them with the same values fires nothing.
    this.setPullUp(1);
  }

  /**
   * A first-generation input takes its mode from the mode combo, so only the pull-up is forced.
   */
  @Override
  protected void bindControls(UniversalInputPreference uiPrefs, PartsContainer propertyPreferences, MonitoringData monitoring) {
    visibleBindings.add(binder.bindWithoutCommit(this, "pullUp", uiPrefs, "pullUp"));
    this.setPullUp(1);
  }

  /**
   * Initialized at construction with this editor as the event source; every setter and listener
   * method goes through it.
   */
  private final PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);

  public void addPropertyChangeListener(String propertyName, PropertyChangeListener listener) {
    this.propertyChangeSupport.addPropertyChangeListener(propertyName, listener);
  }

  public void addPropertyChangeListener(PropertyChangeListener listener) {
    this.propertyChangeSupport.addPropertyChangeListener(listener);
  }

  public void removePropertyChangeListener(PropertyChangeListener listener) {
    this.propertyChangeSupport.removePropertyChangeListener(listener);
  }

  public void removePropertyChangeListener(String propertyName, PropertyChangeListener listener) {
    this.propertyChangeSupport.removePropertyChangeListener(propertyName, listener);
  }
}
