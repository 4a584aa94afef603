/*
 * A modal SWT dialog in which the user picks a firmware file, hands it to a Flasher and watches
 * progress until it reports the outcome. open builds the widgets, centres the shell over its
 * parent and runs its own event loop until the shell is disposed. Start checks the path, disables
 * the controls and calls Flasher.doFlash. Progress and results then arrive through the
 * IFlashProgressListener methods, and each one schedules a UIJob so widget changes run on the UI
 * thread. The disabled Cancel button is the in-progress flag that handleEvent reads to block
 * Escape and window close.
 */
package ru.evvalix.configurator.terminal.core.actions;

import java.io.File;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Dialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.ProgressBar;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.progress.UIJob;
import org.eclipse.wb.swt.SWTResourceManager;

import ru.evvalix.configurator.terminal.core.dummyfirmware.Flasher;
import ru.evvalix.configurator.terminal.core.dummyfirmware.IFlashProgressListener;
import ru.evvalix.configurator.utils.shared.I18n;

public class FlashDialog extends Dialog implements IFlashProgressListener, Listener {

    private static final String ERROR     = I18n.getMessageForKey("Common.Error");
    private static final String FILE      = I18n.getMessageForKey("FlashDialog.File");
    private static final String INFO      = I18n.getMessageForKey("Common.Info");
    private static final String SUCCESS   = I18n.getMessageForKey("FlashDialog.Success");
    private static final String FAIL      = I18n.getMessageForKey("FlashDialog.Failure");
    private static final String TITLE     = I18n.getMessageForKey("FlashDialog.Tile");
    private static final String INFOMESS  = I18n.getMessageForKey("FlashDialog.Infomess");
    private static final String FILENAME  = I18n.getMessageForKey("FlashDialog.Filename");
    private static final String BROWSE    = I18n.getMessageForKey("Common.Buttons.Browse");
    private static final String PROGRESS  = I18n.getMessageForKey("FlashDialog.Progress");
    private static final String START     = I18n.getMessageForKey("FlashDialog.Start");
    private static final String CANCEL    = I18n.getMessageForKey("Common.Buttons.Cancel");

    protected Object result;
    protected Shell shell;

    /**
     * The Flasher gets this dialog as its progress listener and is created once for each dialog
     * instance.
     */
    private Flasher flasher = new Flasher(this);

    private Text edtFilename;
    /**
     * The display is assigned only in open. Both the Browse handler and every UIJob callback use
     * it, so they depend on open having run.
     */
    private Display display;

    private Button btnCancel;
    private Button btnStart;
    private Button btnBrowse;
    private ProgressBar pbProgress;

    /**
     * Create the dialog.
     * 
     * @param parent
     */
    public FlashDialog(Shell parent) {
        this(parent, SWT.DIALOG_TRIM | SWT.APPLICATION_MODAL);
    }

    /**
     * Create the dialog.
     * 
     * @param parent
     * @param style
     */
    public FlashDialog(Shell parent, int style) {
        super(parent, style);
        // This title is set on the Dialog object. The shell that createContents builds gets its
        // own title, TITLE, and fixed style flags.
        setText("SWT Dialog");
    }

    /**
     * Open the dialog.
     * 
     * @return the result
     */
    public Object open() {
        // createContents must run first, because setPosition reads the shell size that it sets.
        createContents();

        setPosition();
        shell.open();
        shell.layout();

        // Traverse and Close events are routed to handleEvent so Escape and the window close
        // button can be blocked while flashing.
        shell.addListener(SWT.Traverse, this);
        shell.addListener(SWT.Close, this);

        display = getParent().getDisplay();

        // The loop blocks the caller until something disposes the shell: Cancel, either completion
        // callback, or an allowed window close.
        while (!shell.isDisposed()) {
            if (!display.readAndDispatch())
                display.sleep();
        }

        return result;
    }

    /**
     * Centres the dialog on its parent. For example, a parent at (100,50) of size 800x600 has its
     * centre at (500,350). A 491x200 dialog then goes to (500-245, 350-100) = (255,250), using
     * integer division.
     */
    protected void setPosition() {
        Point parentXY = shell.getParent().getLocation();
        Point parentSize = shell.getParent().getSize();
        int pX = parentXY.x + parentSize.x / 2;
        int pY = parentXY.y + parentSize.y / 2;
        Point diag = shell.getSize();
        Point destXY = new Point(pX - diag.x / 2, pY - diag.y / 2);
        shell.setLocation(destXY);
    }

    private void startFlash() {
        String path = edtFilename.getText();
        // On a bad path it shows the FILE message with the path formatted in, and the dialog stays
        // open for another try.
        if (fileIsOk(path)) {
            doFlash(path);
        } else {
            MessageDialog.openError(shell, ERROR, String.format(FILE, path));
        }
    }

    /**
     * Returns true only for a path that is non-blank after trimming and that File reports as
     * existing and readable.
     */
    private boolean fileIsOk(String path) {
        if (path.trim().length() == 0)
            return false;

        File check = new File(path);
        if (check.exists() && check.canRead())
            return true;

        return false;
    }

    private void doFlash(String path) {
        // All inputs are disabled before the Flasher starts, and nothing in this class enables
        // them again. From here on, isFlashingInProgress is true and only the completion callbacks
        // end the dialog.
        btnCancel.setEnabled(false);
        btnStart.setEnabled(false);
        btnBrowse.setEnabled(false);
        edtFilename.setEnabled(false);
        flasher.doFlash(path);
    }

    /**
     * Create contents of the dialog.
     */
    private void createContents() {

        // The fixed 491x200 size is what setPosition uses for centring.
        shell = new Shell(getParent(), SWT.DIALOG_TRIM | SWT.APPLICATION_MODAL);
        shell.setSize(491, 200);
        shell.setText(TITLE);
        GridLayout gridLayout = new GridLayout(1, false);
        gridLayout.verticalSpacing = 0;
        gridLayout.marginHeight = 0;
        gridLayout.marginWidth = 0;
        shell.setLayout(gridLayout);

        // A top panel with the list background colour holds the wrapping info text and takes all
        // extra vertical space.
        Composite composite_5 = new Composite(shell, SWT.NONE);
        composite_5.setBackground(SWTResourceManager.getColor(SWT.COLOR_LIST_BACKGROUND));
        GridLayout gl_composite_5 = new GridLayout(1, false);
        gl_composite_5.marginLeft = 5;
        gl_composite_5.marginTop = 5;
        composite_5.setLayout(gl_composite_5);
        composite_5.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));

        Label lblNewLabel = new Label(composite_5, SWT.WRAP);
        lblNewLabel.setBackground(SWTResourceManager.getColor(SWT.COLOR_LIST_BACKGROUND));
        lblNewLabel.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));
        lblNewLabel.setText(INFOMESS);

        Composite composite = new Composite(shell, SWT.NONE);

        // A three-column grid. Row one holds the filename label, the text field and Browse. Row
        // two holds the progress label and a bar spanning two columns. The three empty labels fill
        // row three.
        GridLayout gl_composite = new GridLayout(3, false);
        gl_composite.horizontalSpacing = 9;
        gl_composite.verticalSpacing = 9;
        gl_composite.marginLeft = 5;
        gl_composite.marginRight = 5;
        gl_composite.marginTop = 5;
        composite.setLayout(gl_composite);
        GridData gd_composite = new GridData(SWT.FILL, SWT.TOP, true, false, 1, 1);
        gd_composite.heightHint = 63;
        composite.setLayoutData(gd_composite);

        Label lblNewLabel_1 = new Label(composite, SWT.NONE);
        lblNewLabel_1.setText(FILENAME);

        edtFilename = new Text(composite, SWT.BORDER);
        edtFilename.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));

        btnBrowse = new Button(composite, SWT.NONE);
        btnBrowse.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent e) {
                // The FileDialog opens on a new top-level shell on the same display. A null
                // result, meaning the user cancelled, leaves the text field as it was.
                Shell editShell = new Shell(display);
                FileDialog dialog = new FileDialog(editShell);

                String path = dialog.open();
                if (path != null) {
                    edtFilename.setText(path);
                }
            }
        });
        GridData gd_btnBrowse = new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1);
        gd_btnBrowse.minimumWidth = 100;
        gd_btnBrowse.widthHint = 100;
        btnBrowse.setLayoutData(gd_btnBrowse);
        btnBrowse.setText(BROWSE);

        Label lblNewLabel_2 = new Label(composite, SWT.NONE);
        lblNewLabel_2.setText(PROGRESS);

        pbProgress = new ProgressBar(composite, SWT.NONE);
        pbProgress.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1));
        // Only the minimum is set here. setMaxProgress supplies the maximum once the Flasher
        // reports it.
        pbProgress.setMinimum(0);

        Label label = new Label(composite, SWT.NONE);

        Label label_1 = new Label(composite, SWT.NONE);

        Label label_2 = new Label(composite, SWT.NONE);

        Composite composite_3 = new Composite(shell, SWT.NONE);
        // A two-column button row. Start is right-aligned in the left cell and Cancel left-aligned
        // in the right, and both cells grab space so the buttons meet in the middle.
        GridLayout gl_composite_3 = new GridLayout(2, false);
        composite_3.setLayout(gl_composite_3);
        GridData gd_composite_3 = new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1);
        gd_composite_3.heightHint = 45;
        composite_3.setLayoutData(gd_composite_3);

        btnStart = new Button(composite_3, SWT.NONE);
        btnStart.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent e) {
                startFlash();
            }
        });
        GridData gd_btnStart = new GridData(SWT.RIGHT, SWT.CENTER, true, true, 1, 1);
        gd_btnStart.minimumWidth = 125;
        btnStart.setLayoutData(gd_btnStart);
        btnStart.setText(START);

        btnCancel = new Button(composite_3, SWT.NONE);
        btnCancel.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent e) {
                // Disposing the shell ends the loop in open. This button can only be pressed
                // before flashing starts.
                shell.dispose();
            }
        });
        GridData gd_btnCancel = new GridData(SWT.LEFT, SWT.CENTER, true, true, 1, 1);
        gd_btnCancel.minimumWidth = 125;
        btnCancel.setLayoutData(gd_btnCancel);
        btnCancel.setText(CANCEL);

    }

    @Override
    public void setMaxProgress(final int max) {
        // The captured max is applied when the UIJob runs on the dialog's display thread, not when
        // this method is called.
        UIJob job = new UIJob(display, "progress") {
            @Override
            public IStatus runInUIThread(IProgressMonitor monitor) {
                pbProgress.setMaximum(max);
                return Status.OK_STATUS;
            }
        };
        job.schedule();
    }

    @Override
    public void setProgress(final int progress) {
        // The selection is read against the range set by setMaxProgress. Updates are queued as
        // UIJobs rather than applied immediately.
        UIJob job = new UIJob(display, "progress") {
            @Override
            public IStatus runInUIThread(IProgressMonitor monitor) {
                pbProgress.setSelection(progress);
                return Status.OK_STATUS;
            }
        };
        job.schedule();
    }

    @Override
    public void completeSuccess() {
        // The information box blocks until the user dismisses it, and then the shell is disposed.
        // dispose sends no SWT.Close event, so the veto in handleEvent does not stop it.
        UIJob job = new UIJob(display, "progress") {
            @Override
            public IStatus runInUIThread(IProgressMonitor monitor) {
                MessageDialog.openInformation(shell, INFO, SUCCESS);
                shell.dispose();
                return Status.OK_STATUS;
            }
        };
        job.schedule();
    }

    @Override
    public void completeWithError(String message) {
        // The user sees only the fixed FAIL text, and the message argument is not displayed. The
        // shell is disposed afterwards in the same way as on success.
        UIJob job = new UIJob(display, "progress") {
            @Override
            public IStatus runInUIThread(IProgressMonitor monitor) {
                MessageDialog.openError(shell, ERROR, FAIL);
                shell.dispose();
                return Status.OK_STATUS;
            }
        };
        job.schedule();
    }

    /**
     * Vetoes Escape and the window close button while flashing so the dialog cannot be closed
     * mid-operation; other traversals pass through.
     */
    @Override
    public void handleEvent(Event event) {
        // Close comes from the window's close button. Clearing doit keeps the shell alive, and a
        // Close event is never passed on to the traversal check.
        if (event.type == SWT.Close) {
            if (isFlashingInProgress()) {
                event.doit = false;
            }
            return;
        }
        // Only TRAVERSE_ESCAPE is vetoed, and only while flashing. Other traversal details, such
        // as Tab or Return, keep their default behaviour.
        switch (event.detail) {
        case SWT.TRAVERSE_ESCAPE:
            if (isFlashingInProgress()) {
                event.doit = false;
            }
            break;
        }
    }

    private boolean isFlashingInProgress() {
        // Cancel is disabled only by doFlash and is never re-enabled. Its state therefore means
        // that flashing has started, for the rest of the dialog's life.
        return !btnCancel.isEnabled();
    }
}
