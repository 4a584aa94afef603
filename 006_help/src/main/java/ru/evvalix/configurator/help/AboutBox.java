package ru.evvalix.configurator.help;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.program.Program;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Dialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;
import org.eclipse.wb.swt.SWTResourceManager;

import ru.evvalix.configurator.utils.Funcs;
import ru.evvalix.configurator.utils.shared.I18n;

public class AboutBox extends Dialog implements PaintListener {

    /**
     * Ссылка на изображение
     */
    protected static Image imgLogo = Activator.imageDescriptorFromPlugin(
        Activator.PLUGIN_ID, "icons/logo_evvalix.png").createImage();
    /**
     * Returned by open() once the event loop ends.
     */
    protected Object result;
    /**
     * Created afresh by createContents on each open(); the Close button disposes it, which ends
     * the loop in open().
     */
    protected Shell shell;
    /**
     * Kept as a field so setupVersionInfo can refill it after the shell has been opened.
     */
    protected Label lblVersion;

    /**
     * Create the dialog.
     * 
     * @param parent
     */
    public AboutBox(Shell parent) {
        // The default style gives a titled, bordered window that blocks input to the application's
        // other windows until it is closed.
        super(parent, SWT.DIALOG_TRIM | SWT.APPLICATION_MODAL);
    }

    /**
     * Create the dialog.
     * 
     * @param parent
     * @param style
     */
    public AboutBox(Shell parent, int style) {
        super(parent, style);
        // This title belongs to the Dialog object only; createContents gives the shell its own
        // title from the message bundle, so this text is not what appears on screen.
        setText("SWT Dialog");
    }

    /**
     * Open the dialog.
     * 
     * @return the result
     */
    public Object open() {
        // Contents must exist before shell.open(); positioning and the version refresh happen only
        // after the shell is opened and laid out.
        createContents();
        shell.open();
        shell.layout();
        Funcs.setPosition(shell);
        setupVersionInfo();
        Display display = getParent().getDisplay();
        // Nested event loop: open() blocks its caller until the shell is disposed, by the Close
        // button or the window's close control, while still dispatching events for the whole
        // display.
        while (!shell.isDisposed()) {
            if (!display.readAndDispatch()) {
                display.sleep();
            }
        }
        return result;
    }

    protected void setupVersionInfo() {
        lblVersion.setText(Funcs.getProgramVersion());
    }

    public void paintControl(PaintEvent event) {
        // Draws the shared logo unscaled at the canvas's top-left corner; the canvas asks for 168
        // pixels of width, so a wider image is cut off at the right.
        event.gc.drawImage(imgLogo, 0, 0);
    }

    /**
     * Create contents of the dialog.
     */
    private void createContents() {
        // The style bits given to the constructor become the shell's style.
        shell = new Shell(getParent(), getStyle());
        shell.setSize(508, 212);
        shell.setText(I18n.getMessageForKey("Perspective.menus.Help.About"));
        // One column with no margins or spacing, so the three bands below stack flush against each
        // other and the window edges.
        GridLayout gl_shell = new GridLayout(1, false);
        gl_shell.verticalSpacing = 0;
        gl_shell.marginWidth = 0;
        gl_shell.marginHeight = 0;
        gl_shell.horizontalSpacing = 0;
        shell.setLayout(gl_shell);

        Composite composite_1 = new Composite(shell, SWT.NONE);
        composite_1.setBackground(SWTResourceManager.getColor(SWT.COLOR_LIST_BACKGROUND));
        GridLayout gl_composite_1 = new GridLayout(3, false);
        gl_composite_1.marginBottom = 2;
        gl_composite_1.marginTop = 2;
        gl_composite_1.marginLeft = 2;
        composite_1.setLayout(gl_composite_1);
        GridData gd_composite_1 = new GridData(SWT.FILL, SWT.CENTER, true, false,
            1, 1);
        // Fixed header height; the warning band asks for 118 pixels and the button row for 40.
        gd_composite_1.heightHint = 65;
        composite_1.setLayoutData(gd_composite_1);

        Canvas canvas = new Canvas(composite_1, SWT.NONE);
        canvas.setBackground(SWTResourceManager.getColor(SWT.COLOR_LIST_BACKGROUND));
        GridData gd_canvas = new GridData(SWT.LEFT, SWT.CENTER, false, true, 1, 2);
        gd_canvas.widthHint = 168;
        canvas.setLayoutData(gd_canvas);
        // This dialog itself is the paint listener, so the logo is redrawn through paintControl
        // whenever the canvas repaints.
        canvas.addPaintListener(this);


        Label lblTitle = new Label(composite_1, SWT.NONE);
        GridData gd_lblTitle = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1,
            1);
        gd_lblTitle.horizontalIndent = 1;
        lblTitle.setLayoutData(gd_lblTitle);
        lblTitle.setFont(SWTResourceManager.getFont("Segoe UI", 10, SWT.BOLD));
        lblTitle.setBackground(SWTResourceManager.getColor(SWT.COLOR_LIST_BACKGROUND));
        lblTitle.setText(I18n.getMessageForKey("Title"));

        lblVersion = new Label(composite_1, SWT.NONE);
        lblVersion.setBackground(SWTResourceManager.getColor(SWT.COLOR_LIST_BACKGROUND));
        GridData gd_lblVersion = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1,
            1);
        gd_lblVersion.widthHint = 167;
        gd_lblVersion.horizontalIndent = 1;
        lblVersion.setLayoutData(gd_lblVersion);
        lblVersion.setText(Funcs.getProgramVersion());

        Label lblLink = new Label(composite_1, SWT.NONE);
        lblLink.setBackground(SWTResourceManager.getColor(SWT.COLOR_LIST_BACKGROUND));
        lblLink.setForeground(SWTResourceManager.getColor(SWT.COLOR_BLACK));
        // Spans two columns, so it sits under both the title and the version, beside the logo.
        lblLink.setLayoutData(new GridData(SWT.LEFT, SWT.TOP, true, false, 2, 1));
        lblLink.setText(I18n.getMessageForKey("Copyright"));

        Composite composite_2 = new Composite(shell, SWT.NONE);
        GridLayout gl_composite_2 = new GridLayout(1, false);
        gl_composite_2.marginBottom = 2;
        gl_composite_2.marginTop = 2;
        gl_composite_2.marginRight = 2;
        gl_composite_2.marginLeft = 2;
        composite_2.setLayout(gl_composite_2);
        GridData gd_composite_2 = new GridData(SWT.FILL, SWT.CENTER, true, true,
            1, 1);
        gd_composite_2.heightHint = 118;
        composite_2.setLayoutData(gd_composite_2);

        // SWT.WRAP together with horizontal FILL lets the warning text wrap at the shell's width,
        // and each wrapped line is centred.
        Label ResourceText = new Label(composite_2, SWT.WRAP);
        ResourceText.setAlignment(SWT.CENTER);
        ResourceText.setLayoutData(new GridData(SWT.FILL, SWT.TOP, true, true,
            1, 1));
        ResourceText.setText(I18n.getMessageForKey("Warning"));

        Composite composite = new Composite(shell, SWT.NONE);
        // Five columns: the empty labels at both ends grab the spare width, which centres the
        // three 100-pixel buttons between them.
        composite.setLayout(new GridLayout(5, false));
        GridData gd_composite = new GridData(SWT.FILL, SWT.BOTTOM, true, false, 1,
            1);
        gd_composite.heightHint = 40;
        composite.setLayoutData(gd_composite);

        Label label_3 = new Label(composite, SWT.NONE);
        GridData gd_label_3 = new GridData(SWT.LEFT, SWT.CENTER, true, false, 1, 1);
        label_3.setLayoutData(gd_label_3);

        Button btnUpdates = new Button(composite, SWT.NONE);
        btnUpdates.addSelectionListener(new SelectionAdapter() {

            @Override
            public void widgetSelected(SelectionEvent e) {
                // Opens the downloads address with the system's default handler; the dialog stays
                // open.
                Program.launch("http://www.device-vendor.example/downloadsfordealers2/");
            }
        });
        GridData gd_btnUpdates = new GridData(SWT.LEFT, SWT.CENTER, false, false,
            1, 1);
        gd_btnUpdates.widthHint = 100;
        btnUpdates.setLayoutData(gd_btnUpdates);
        btnUpdates.setText(I18n.getMessageForKey("About.Updates"));

        Button btnSupport = new Button(composite, SWT.NONE);
        btnSupport.addSelectionListener(new SelectionAdapter() {

            @Override
            public void widgetSelected(SelectionEvent arg0) {
                // The support dialog is parented to the active workbench window's shell, not to
                // this dialog's shell.
                new SupportBox(PlatformUI.getWorkbench().getActiveWorkbenchWindow()
                    .getShell()).open();
            }
        });
        GridData gd_btnSupport = new GridData(SWT.LEFT, SWT.CENTER, false, false,
            1, 1);
        gd_btnSupport.widthHint = 100;
        btnSupport.setLayoutData(gd_btnSupport);
        btnSupport.setText(I18n.getMessageForKey("About.Support"));

        Button btnClose = new Button(composite, SWT.NONE);
        btnClose.addSelectionListener(new SelectionAdapter() {

            @Override
            public void widgetSelected(SelectionEvent arg0) {
                // Disposing the shell ends the event loop in open(), which then returns.
                shell.dispose();
            }
        });
        GridData gd_btnClose = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1,
            1);
        gd_btnClose.widthHint = 100;
        btnClose.setLayoutData(gd_btnClose);
        btnClose.setText(I18n.getMessageForKey("Common.Buttons.Close"));

        Label label_4 = new Label(composite, SWT.NONE);
        GridData gd_label_4 = new GridData(SWT.LEFT, SWT.CENTER, true, false, 1, 1);
        label_4.setLayoutData(gd_label_4);
    }
}
