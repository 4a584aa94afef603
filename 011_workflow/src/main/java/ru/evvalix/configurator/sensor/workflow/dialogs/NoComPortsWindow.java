/*
 * Shows a small window where the user picks a serial port and a baud rate while a background job
 * keeps rescanning the available ports. The constructor takes a first port list and starts the
 * job, and each later scan goes through setPorts. setPorts refreshes the comPortsExists flag,
 * which enables the OK button, and rebuilds the port combo on the UI thread through bind when the
 * port count changes. The job ends once a port is found or the cancel flag is set, which OK,
 * Cancel and closing the shell all do. Callers then read comSelected, speedSelected and
 * isCancelled.
 */
package ru.evvalix.configurator.sensor.workflow.dialogs;

import it.unimi.dsi.fastutil.ints.Int2ObjectMap;
import it.unimi.dsi.fastutil.ints.Int2ObjectOpenHashMap;

import org.eclipse.core.databinding.Binding;
import org.eclipse.core.databinding.DataBindingContext;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.forms.widgets.ExpandableComposite;
import org.eclipse.ui.forms.widgets.Form;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.Section;
import org.eclipse.ui.forms.widgets.TableWrapData;
import org.eclipse.ui.forms.widgets.TableWrapLayout;

import ru.evvalix.comm.shared.ComPortId;
import ru.evvalix.configurator.utils.Funcs;
import ru.evvalix.configurator.utils.shared.AbstractPropertyChangeSupportWindow;
import ru.evvalix.configurator.utils.shared.Binder;
import ru.evvalix.configurator.utils.shared.ControlsBuilder;
import ru.evvalix.configurator.utils.shared.I18n;
import ru.evvalix.configurator.utils.shared.SerialBaudrate;

public class NoComPortsWindow extends AbstractPropertyChangeSupportWindow {
  
  private String[] ports = new String[] {};
  /**
   * cancel only stops the polling job; cancelled is set only by the Cancel button, so it tells the
   * caller the user declined.
   */
  private boolean cancel = false;
  private boolean cancelled = false;
  
  /**
   * Runs on a worker thread, so setPorts and the property events it fires happen off the UI
   * thread; bind switches to the display thread with syncExec for the widget work.
   */
  protected final Job serialSearcher = new Job("serialSearcher") {
    
    @Override
    public IStatus run(IProgressMonitor monitor) {
      Status status = new Status(Status.OK, "ru.evvalix.configurator.utils", "OK");
      
      final int delay = 1000;
      
      // Loops until a scan finds a port or cancel is set, pausing with Funcs.sleep(delay) between
      // scans; every scan goes through setPorts even when unchanged, and the status is OK either
      // way.
      while (true) {        
        setPorts(ComPortId.getAvailablesComports());

        if (getPorts().length > 0 || isCancel()) {
          break;
        }
        
        Funcs.sleep(delay);
      }
      
      return status;
    }
  };

  public NoComPortsWindow(Shell parentShell) {
    super(parentShell);

    // The first scan is stored straight into the field rather than through setPorts, so no events
    // or rebinding happen before createContents builds the controls.
    ports = ComPortId.getAvailablesComports();
    serialSearcher.schedule();
    
    // ANDing with SWT.CLOSE keeps at most the close bit and drops every other inherited style
    // flag.
    final int shellStyle = getShellStyle() & SWT.CLOSE;
    setShellStyle(shellStyle);
    
    binder = new Binder(new DataBindingContext());
    builder = new ControlsBuilder();
  }

  private Binder binder;
  private ControlsBuilder builder;

  @Override
  protected Control createContents(Composite parent) {
    getShell().setText(I18n.getMessageForKey("NoComPortsWindow.Title"));

    FormToolkit formToolkit = new FormToolkit(parent.getDisplay());

    Form mainForm = formToolkit.createForm(parent);

    Composite formBody = mainForm.getBody();

    final int columns = 2;
    
    final TableWrapLayout layout = new TableWrapLayout();
    layout.numColumns = columns;
    layout.makeColumnsEqualWidth = true;
    
    formBody.setLayout(layout);

    formBody.setLayoutData(new TableWrapData(TableWrapData.CENTER));

    mainSection = builder.createSection("", formToolkit, formBody, ExpandableComposite.NO_TITLE);

    final Composite client = builder.createSectionClient(mainSection, formToolkit);
    
    builder.addTitleLabel("\t" + I18n.getMessageForKey("NoComPortsWindow.Port") + ":" + "\t", client, formToolkit);
    comSelector = builder.addCombo(client, formToolkit);

    builder.addTitleLabel("\t" + I18n.getMessageForKey("NoComPortsWindow.Speed") + ":" + "\t", client, formToolkit);
    speedSelector = builder.addCombo(client, formToolkit);
    
    builder.addTitleLabel("", client, formToolkit);
    builder.addTitleLabel("", client, formToolkit);
    
    okBtn = builder.addButton(client, formToolkit, SWT.PUSH, 85, I18n.getMessageForKey("Common.Buttons.OK"));

    okBtn.addSelectionListener(new SelectionListener() {

      public void widgetDefaultSelected(SelectionEvent e) {
      }
      
      public void widgetSelected(SelectionEvent e) {
        // OK stops polling and closes but leaves cancelled false, which is how callers tell OK
        // from Cancel.
        closeWindow();
      }

    });
    
    // Cancel sets both cancelled and cancel, so the polling job stops once the shell is disposed.
    builder.addButton(client, formToolkit, SWT.PUSH, 85, I18n.getMessageForKey("Common.Buttons.Cancel")).addSelectionListener(new SelectionListener() {
      
      @Override
      public void widgetSelected(SelectionEvent e) {
        setCancelled(true);
        setCancel(true);
        getShell().dispose();
      }
      
      @Override
      public void widgetDefaultSelected(SelectionEvent e) {
      }
    });

    mainSection.setClient(client);

    getShell().setSize(350, 150);
    
    Funcs.setPosition(getShell());
 
    bind();
    
    return super.createContents(parent);
  }
  
  private void bindProcess() {    
    // The previous port binding is disposed first, so only the rebuilt one writes to comSelector
    // and comSelected.
    if (bCom != null){
      bCom.dispose();
      bCom = null;
    }
    // Ports are keyed by position, so comSelected is an index into getPorts: a scan of COM3 and
    // COM7 gives 0 for COM3 and 1 for COM7.
    final Int2ObjectMap<String> ports = new Int2ObjectOpenHashMap<String>();

    int index = 0;
    
    for (final String p : getPorts()){
      ports.put(index++, p);
    }
    
    // An empty scan still binds an empty map after the error message, leaving the combo empty and
    // OK disabled through comPortsExists.
    if (ports.size() == 0){
      Funcs.errorMsg(I18n.getMessageForKey("NoComPortsWindow.Message"));
    }

    bCom = binder.bindWithCommit(comSelector, ports, this, "comSelected");
    
    // The rates never change, so they are bound only once; rebinds caused by port changes keep the
    // user's speed choice.
    if (bSpeed == null){
      final Int2ObjectMap<String> speeds = new Int2ObjectOpenHashMap<String>();
      
      int i = 0;
      
      for (final String s : SerialBaudrate.getAll()){
        // Each rate is keyed by its own numeric value, e.g. "19200" under 19200, so speedSelected
        // holds the baud rate itself and the default can be set as the number 19200.
        speeds.put(Integer.parseInt(s), s);
      }
      
      bSpeed = binder.bindWithCommit(speedSelector, speeds, this, "speedSelected");
      
      setSpeedSelected(19200);
    }    
  }
  
  private Section mainSection;
  private Combo comSelector;
  private Combo speedSelector;
  private Binding bCom;
  private Binding bSpeed;
  
  private int comSelected;
  private int speedSelected;

  private Button okBtn;
  
  private boolean comPortsExists;
  
  private void bind() {
    // syncExec blocks the caller, possibly the polling job, until the binding has been done on the
    // display thread.
    Funcs.getDisplay().syncExec(new Runnable() {
      
      @Override
      public void run() {
        binder.bindEnabled(okBtn, NoComPortsWindow.this, "comPortsExists");        
        bindProcess();        
      }
    });   
  }
  
  public boolean isCancel() {
    return cancel;
  }

  public void setCancel(boolean cancel) {
    this.cancel = cancel;
  }
  
  private void closeWindow(){    
    setCancel(true);
    
    super.close();
  }

  @Override
  protected void handleShellCloseEvent() {
    // Closing from the title bar also stops polling and, like OK, leaves cancelled false.
    setCancel(true);
    super.handleShellCloseEvent();
  }

  public String[] getPorts() {
    return ports;
  }

  public void setPorts(String[] newPorts) {
    setComPortsExists(newPorts.length > 0);
    
    boolean bindType = false;
    
    // Only a change in the number of ports triggers a rebind; a scan with the same count but other
    // names updates ports without refilling the combo.
    if (newPorts.length != getPorts().length){
      bindType = true;
    }
    
    final String[] oldPorts = ports;
    ports = newPorts;
    firePropertyChange("ports", oldPorts, ports);
    
    if(bindType){
      bind();
    }
  }

  public int getComSelected() {
    return comSelected;
  }

  public void setComSelected(int comSelected) {
    final Integer oldComSelected = this.comSelected;
    this.comSelected = comSelected;
    firePropertyChange("comSelected", oldComSelected, comSelected);
  }

  public int getSpeedSelected() {
    return speedSelected;
  }

  public void setSpeedSelected(int speedSelected) {
    final Integer oldSpeedSelected = this.speedSelected;
    this.speedSelected = speedSelected;
    firePropertyChange("speedSelected", oldSpeedSelected, speedSelected);
  }

  public boolean isCancelled() {
    return cancelled;
  }

  public void setCancelled(boolean cancelled) {
    this.cancelled = cancelled;
  }

  public boolean isComPortsExists() {
    return comPortsExists;
  }

  public void setComPortsExists(boolean comPortsExists) {
    final Boolean oldComPortsExists = this.comPortsExists;
    this.comPortsExists = comPortsExists;
    firePropertyChange("comPortsExists", oldComPortsExists, comPortsExists);
  }
}
