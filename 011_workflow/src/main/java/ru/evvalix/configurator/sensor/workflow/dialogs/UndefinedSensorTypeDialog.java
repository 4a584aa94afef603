/*
 * Asks the user to choose a sensor kind when the device type is unknown, through a read-only combo
 * bound to the selectedType property. setSelectedType translates the choice into a SensorType and
 * a Generation, which callers read after the dialog returns; until a real entry is chosen they
 * stay DIGITAL and UNDEFINED. Property change support is kept locally so bindings can observe
 * selectedType.
 */
package ru.evvalix.configurator.sensor.workflow.dialogs;

import it.unimi.dsi.fastutil.ints.Int2ObjectMap;
import it.unimi.dsi.fastutil.ints.Int2ObjectOpenHashMap;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import org.eclipse.core.databinding.DataBindingContext;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

import ru.evvalix.configurator.sensor.workflow.common.enums.Generation;
import ru.evvalix.configurator.utils.Funcs;
import ru.evvalix.configurator.utils.shared.Binder;
import ru.evvalix.configurator.utils.shared.I18n;
import ru.evvalix.configurator.utils.shared.SensorType;

public class UndefinedSensorTypeDialog extends Dialog implements DisposeListener {
  private Button btnSave;
  /**
   * 0 means nothing chosen yet; valid choices are 1 to 3.
   */
  private int selectedType = 0;
  private SensorType type = SensorType.DIGITAL;
  private Generation generation = Generation.UNDEFINED;
  private Combo cbSelector;

  public UndefinedSensorTypeDialog(Shell shell) {
    super(shell);
    // Adds resizing to the inherited style.
    setShellStyle(getShellStyle() | SWT.RESIZE);
  }
  
  @Override
  protected void configureShell(Shell shell) {
    shell.setText(I18n.getMessageForKey("MainCore.Reset.DeviceUndefined"));
    super.configureShell(shell);
    
    Funcs.forbidCloseWindowButton(shell);
    Funcs.setPosition(shell);
  }

  @Override
  protected Point getInitialSize() {
    // Fixed initial size in pixels, whatever size the contents would prefer.
    return new Point(350, 225);
  }

  @Override
  protected Control createDialogArea(Composite parent) {
    final Composite control = (Composite) super.createDialogArea(parent);
    
    control.addDisposeListener(this);
    
    final Composite composite = new Composite(control, SWT.NONE);
    composite.setLayout(new GridLayout(2, false));
    composite.setLayoutData(new GridData(SWT.CENTER, SWT.CENTER, true, true));
    
    final Label label = new Label(composite, SWT.NONE);
    label.setText(I18n.getMessageForKey("MainCore.Reset.DeviceUndefined.SelectMessage") + ":");
    
    cbSelector = new Combo(composite, SWT.READ_ONLY);
    
    // Key 0 is the prompt entry, and keys 1 to 3 are the choices setSelectedType translates.
    final Int2ObjectMap<String> sensors = new Int2ObjectOpenHashMap<String>();

    sensors.put(0, I18n.getMessageForKey("MainCore.Reset.DeviceUndefined.Select"));
    sensors.put(1, I18n.getMessageForKey("MainCore.Reset.DeviceUndefined.Digital2"));
    sensors.put(2, I18n.getMessageForKey("MainCore.Reset.DeviceUndefined.Digital3"));
    sensors.put(3, I18n.getMessageForKey("MainCore.Reset.DeviceUndefined.Analog"));

    final Binder binder = new Binder(new DataBindingContext());
    binder.bindWithCommit(cbSelector, sensors, this, "selectedType");
    // Starts on the prompt entry; setSelectedType ignores 0, so type and generation keep their
    // defaults.
    cbSelector.select(0);
    
    return control;
  }

  @Override
  protected void createButtonsForButtonBar(Composite parent) {
    btnSave = createButton(parent, IDialogConstants.OK_ID, I18n.getMessageForKey("Common.Buttons.OK"), true);
    createButton(parent, CANCEL, IDialogConstants.CANCEL_LABEL, false);
  }

  @Override
  public void widgetDisposed(DisposeEvent de) {
  }
  
  public int getSelectedType() {
    return selectedType;
  }

  public void setSelectedType(int type) {
    // The mapping is 1 to DIGITAL and SECOND, 2 to DIGITAL and THIRD, and 3 to ANALOG and SECOND;
    // e.g. picking key 2 makes getGeneration return THIRD.
    if (type == 1) {
      this.type = SensorType.DIGITAL;
      generation = Generation.SECOND;
    }
    
    if (type == 2) {
      this.type = SensorType.DIGITAL;
      generation = Generation.THIRD;
    }
    
    if (type == 3) {
      this.type = SensorType.ANALOG;
      generation = Generation.SECOND;
    }
    
    // Values outside 1 to 3, including the prompt 0, leave selectedType unchanged and fire
    // nothing.
    if (type > 0 && type < 4) {
      final Integer oldSelectedType = selectedType;
      this.selectedType = type;
      firePropertyChange("selectedType", oldSelectedType, type);
    }
    
  }
  
  public Generation getGeneration() {
    return generation;
  }
  
  public SensorType getType() {
    return type;
  }
  
  /**
   * Supplies the bean listener methods, which the JFace Dialog base class does not provide.
   */
  private PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);

  public void addPropertyChangeListener(PropertyChangeListener listener) {
    propertyChangeSupport.addPropertyChangeListener(listener);
  }

  public void addPropertyChangeListener(String propertyName, PropertyChangeListener listener) {
    propertyChangeSupport.addPropertyChangeListener(propertyName, listener);
  }

  public void removePropertyChangeListener(PropertyChangeListener listener) {
    propertyChangeSupport.removePropertyChangeListener(listener);
  }

  public void removePropertyChangeListener(String propertyName, PropertyChangeListener listener) {
    propertyChangeSupport.removePropertyChangeListener(propertyName, listener);
  }

  private void firePropertyChange(String propertyName, Object oldValue, Object newValue) {
    try {
      // Events with a null name or value are skipped, but setSelectedType passes boxed ints, so it
      // is never blocked here; PropertyChangeSupport itself also fires nothing when old and new
      // are equal, e.g. choosing key 2 twice.
      if (propertyChangeSupport != null && propertyName != null && oldValue != null && newValue != null) {
        propertyChangeSupport.firePropertyChange(propertyName, oldValue, newValue);
      }
    } catch (Exception ex) {
      // listener failures are ignored
    }
  }

}
