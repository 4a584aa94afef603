/*
 * Shows a modal percentage progress window. open builds a shell without a close button and runs
 * its own event loop until the shell is disposed, so it blocks its caller. setProgress,
 * closeWindow and the two complete methods hand their work to UIJobs on the display captured in
 * open, so they may be called from other threads but only after open has started. The dialog
 * vetoes traversal, drag, move and focus events on its own shell.
 */
package ru.evvalix.configurator.sensor.workflow.dialogs;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Dialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.ProgressBar;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.progress.UIJob;

import ru.evvalix.configurator.utils.Funcs;
import ru.evvalix.configurator.utils.shared.I18n;

public class ProgressModalDialog extends Dialog implements Listener{
  private ProgressBar pbProgress;
  
  private Label lblProgress;
  
  private Shell shell;
  /**
   * Captured in open and used by every UIJob this class schedules; null until open runs.
   */
  private Display display;

  public ProgressModalDialog(Shell parent) {
    super(parent);
  }
  
  public void closeWindow()   {
    // Disposal is queued on the UI thread instead of done directly, so worker threads can close
    // the window; disposing ends the loop in open.
    final UIJob closer = new UIJob(display, "FlashProgressDialog.closeWindow") {
      
      @Override
      public IStatus runInUIThread(IProgressMonitor monitor) {
        shell.dispose();        
        
        return Status.OK_STATUS;
      }
    };
    
    closer.schedule();
  }
  
  public int open() {
    // создаем Shell, в котором будет содержаться наш диалоговый интерфейс
    // + выставляем стили, кроме кнопки "Закрыть окно"
    Shell parent = getParent();
    display = parent.getDisplay();
    
    shell = new Shell(getParent(), SWT.RESIZE | SWT.TITLE);
    
    shell.setText(I18n.getMessageForKey("MainCore.FwLoad"));
    
    final GridLayout mainLayout = new GridLayout(1, false);
    mainLayout.marginHeight = 0;
    mainLayout.verticalSpacing = 0;
    mainLayout.marginWidth = 0;
    shell.setLayout(mainLayout);
    
    final Composite pane = new Composite(shell, SWT.BORDER);
    
    pane.setLayout(new GridLayout(1, false));
    
    pane.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));
    
    lblProgress = new Label(pane, SWT.NONE);   
    lblProgress.setText(I18n.getMessageForKey("MainCore.FwLoad") + ": 0 %    ");
    
    pbProgress = new ProgressBar(pane, SWT.SMOOTH | SWT.HORIZONTAL);
    pbProgress.setLayoutData(new GridData(GridData.FILL_HORIZONTAL) );
    
    pbProgress.setMinimum(0);
    pbProgress.setMaximum(100);
    
    shell.setSize(400, 100);
    
    Funcs.setPosition(shell);
    
    shell.open();
    shell.layout();
    
    // блокируем пользовательские действия с окном
    {
      shell.addListener(SWT.Traverse, this);
      shell.addListener(SWT.DragDetect, this);
      shell.addListener(SWT.Move, this);
      shell.addListener(SWT.FocusIn, this);
      shell.addListener(SWT.FocusOut, this);
    }
    
    // запускаем цикл обработки событий для нашего диалога
    while (!shell.isDisposed()) {
      // open returns only once the shell is disposed, and in this class only closeWindow does
      // that.
      if (!display.readAndDispatch()) {
        display.sleep();
      }
    }
    
    // Always returns 0; there is no result to report.
    return 0;
  }
  
  public void setProgress(final int progress) {
    // Each call queues its own UIJob, and a job that runs after the window closed does nothing
    // because of the disposed check; e.g. 42 sets the bar to 42 on the 0 to 100 scale and the
    // label to the Done text followed by ": 42 %".
    final UIJob flasher = new UIJob(display, "FlashProgressDialog.setProgress") {
      
      @Override
      public IStatus runInUIThread(IProgressMonitor monitor) {
        if (!shell.isDisposed()){       
          pbProgress.setSelection(progress);
          lblProgress.setText(String.format(I18n.getMessageForKey("MainCore.Done") + ": %d %%  ", progress));
          shell.layout();
        }        
        
        return Status.OK_STATUS;
      }
    };
    
    flasher.schedule();
  }

  public void completeSuccess(final String message) {
    final String msg = message;
    // The message is shown before closing is scheduled.
    Funcs.informMsg(msg);
    closeWindow();
  }

  public void completeWithError(final String message) {
    final String msg = message;
    
    Funcs.errorMsg(msg);
    closeWindow();
  }

  @Override
  public void handleEvent(Event event) {
    // Setting doit to false vetoes each listened event type wherever SWT honours the flag.
    event.doit = false;    
  }

}
