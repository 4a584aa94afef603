/*
 * Opens a ProgressModalDialog from a UIJob and relays percentages and close requests to it.
 * Because the dialog's open loops until disposal, the job keeps running as long as the window is
 * shown.
 */
package ru.evvalix.configurator.sensor.workflow.dialogs;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.ui.progress.UIJob;

import ru.evvalix.configurator.utils.Funcs;

public class ProgressModalEngine extends UIJob {

  public ProgressModalEngine(String name) {
    super(name);
  }

  private volatile ProgressModalDialog pb = null;

  private volatile boolean closeRequested = false;
  
  @Override
  public IStatus runInUIThread(IProgressMonitor monitor) {
    pb = new ProgressModalDialog(Funcs.getShell());
    if (closeRequested){
      return Status.OK_STATUS;
    }
    pb.open();    
    
    return Status.OK_STATUS;
  }
  
  public void close(){
    // Calls before the job has run are remembered so the dialog is never opened.
    closeRequested = true;
    if (pb != null){
      pb.closeWindow();
    }
  }
  
  /**
   * Percentages sent before the job has created the dialog are dropped.
   */
  public void setPercent(final int percent){
    if (pb != null){
      pb.setProgress(percent);
    }
  }

}
