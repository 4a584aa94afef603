/*
 * Shows a start window with four image links: sensor, terminal, calibration and LLD. Clicking a
 * link stores the matching *_ID constant and closes the window, so the caller reads getId
 * afterwards; it stays UNKNOWN if the window is closed without a choice. The window also shows a
 * "don't show again" checkbox. Its starting state comes from the preference store when the
 * contents are built, and its current state is exposed through isDontShow.
 */
package ru.evvalix.configurator.dialogs;

import org.eclipse.jface.window.ApplicationWindow;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.forms.events.HyperlinkAdapter;
import org.eclipse.ui.forms.events.HyperlinkEvent;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.ImageHyperlink;
import org.eclipse.ui.forms.widgets.ScrolledForm;
import org.eclipse.ui.forms.widgets.TableWrapData;
import org.eclipse.ui.forms.widgets.TableWrapLayout;
import org.eclipse.wb.swt.SWTResourceManager;

import ru.evvalix.configurator.Activator;
import ru.evvalix.configurator.utils.Funcs;
import ru.evvalix.configurator.utils.shared.I18n;
import ru.evvalix.configurator.utils.shared.store.PreferenceStore;

public class StartDialog extends ApplicationWindow {
	/**
	 * getId returns this value when the window is closed without a link being clicked.
	 */
	public static final int UNKNOWN = -1;

	public static final int TERMINAL_ID = 0;

	public static final int SENSOR_ID = 1;

	public static final int CALIBRATION_ID = 2;

	public static final int LLD_ID = 3;

	private static final String TERMINAL = I18n
			.getMessageForKey("Perspective.menus.Service.Device.Terminal");
	private static final String SENSOR = I18n
			.getMessageForKey("Perspective.menus.Service.Device.LLS");
	private static final String LLD = I18n
			.getMessageForKey("Perspective.menus.Service.Device.LLD");
	private static final String CALIBRATION = I18n
			.getMessageForKey("Perspective.menus.Service.Device.Calibration");
	private static final String DONTSHOWAGAIN = I18n
			.getMessageForKey("StartDialog.DontShowAgain");
	private static final String PNGEXT = ".png";

	private int id = UNKNOWN;
	/**
	 * Stays true on the first start; on later starts it is replaced by the stored
	 * "dont.show.again" value.
	 */
	private boolean dontShow = true;

	/**
	 * Create the application window.
	 */
	public StartDialog(Shell parentShell) {
		super(parentShell);
		// Keeps at most the CLOSE bit of the default shell style, as in the other dialogs.
		setShellStyle(getShellStyle() & SWT.CLOSE);
	}

	private Button createCheck(FormToolkit toolkit, Composite parent,
			String name, boolean check) {
		// The checkbox is built with the plain SWT constructor rather than the form toolkit, so
		// its background is set to white by hand to match the form.
		Button button = new Button(parent, SWT.CHECK | SWT.LEFT | SWT.NO_FOCUS);
		button.setBackground(getShell().getDisplay().getSystemColor(
				SWT.COLOR_WHITE));
		button.setLayoutData(new TableWrapData(TableWrapData.LEFT, TableWrapData.FILL));
		
		
		button.setText(name);
		button.setSelection(check);

		return button;
	}

	private ImageHyperlink createHyperlink(FormToolkit toolkit,
			Composite parent, String text, String icon, int size) {
		ImageHyperlink hyperlink = toolkit.createImageHyperlink(parent,
				SWT.LEFT | SWT.NO_FOCUS);
		hyperlink.setForeground(getShell().getDisplay().getSystemColor(
				SWT.COLOR_BLACK));
		hyperlink.setText(text);
		hyperlink.setLayoutData(new TableWrapData(TableWrapData.LEFT, TableWrapData.FILL));
		// The icon path is relative to the plug-in and is resolved through
		// Activator.getImageDescriptor; a new Image is created on each call.
		hyperlink.setImage(Activator.getImageDescriptor(icon).createImage());
		hyperlink.setFont(SWTResourceManager.getFont("Segoe UI", (size), SWT.NORMAL));
		hyperlink.setUnderlined(false);
		return hyperlink;
	}

	private Label createFiller(FormToolkit toolkit, Composite parent) {
		return toolkit.createLabel(parent, "", SWT.NONE);
	}

	private Label createHeaderLabel(FormToolkit toolkit, Composite parent,
			String text, int size) {
		Label label = toolkit.createLabel(parent, text + ":", SWT.NONE);
		// Headers are two points larger and bold, so the size of 12 used below gives a 14-point
		// title.
		label.setFont(SWTResourceManager.getFont("Segoe UI", (size + 2),
				SWT.BOLD));
		return label;
	}

	/**
	 * Create contents of the application window.
	 */
	protected Control createContents(Composite parent) {
		getShell().setText("Telematics Configurator " + ru.evvalix.configurator.help.Activator.getProgramVersion());

		FormToolkit toolkit = new FormToolkit(parent.getDisplay());
		ScrolledForm scrolledForm = toolkit.createScrolledForm(parent);
		Composite body = scrolledForm.getBody();

		TableWrapLayout layout = new TableWrapLayout();
		// The layout keeps its default single column, so every link, filler and checkbox sits on
		// its own row.
		layout.leftMargin = 50;
		body.setLayout(layout);
		body.setLayoutData(new TableWrapData(TableWrapData.LEFT, TableWrapData.BOTTOM));

		int size = 12;

		createHeaderLabel(toolkit, body, I18n.getMessageForKey("StartDialog.Title"), size);

		createFiller(toolkit, body);

		ImageHyperlink termo;
		// The termo variable is reused for the terminal link, but each listener is attached before
		// reassignment, so both links keep their own handler.
		termo = createHyperlink(toolkit, body, SENSOR, "icons/sensor.png", size);
		termo.addHyperlinkListener(new HyperlinkAdapter() {
			public void linkActivated(final HyperlinkEvent event) {
				setId(SENSOR_ID);
				closeWindow();
			}
		});
		termo.setEnabled(true);

		termo = createHyperlink(toolkit, body, TERMINAL, "icons/terminal.png",
				size);
		termo.addHyperlinkListener(new HyperlinkAdapter() {
			public void linkActivated(final HyperlinkEvent event) {
				setId(TERMINAL_ID);
				closeWindow();
			}
		});
		

		ImageHyperlink cal = createHyperlink(toolkit, body, CALIBRATION,
				"icons/calibration.png", size);
		cal.addHyperlinkListener(new HyperlinkAdapter() {
			public void linkActivated(final HyperlinkEvent event) {
				setId(CALIBRATION_ID);
				closeWindow();
			}
		});

		ImageHyperlink lld = createHyperlink(toolkit, body, LLD,
				"icons/lld.png", size);
		lld.addHyperlinkListener(new HyperlinkAdapter() {
			public void linkActivated(final HyperlinkEvent event) {
				setId(LLD_ID);
				closeWindow();
			}
		});
		lld.setEnabled(true);

		// Three empty rows separate the links from the checkbox.
		createFiller(toolkit, body);
		createFiller(toolkit, body);
		createFiller(toolkit, body);

		// Not the first start: the old "dont.show.again" value is read before TRUE is written, so
		// the checkbox shows the state stored earlier. First start: the flag is cleared and
		// dontShow keeps its default of true.
		if (!PreferenceStore.getBooleanPropertyFromStore("first.start")) {
			dontShow = PreferenceStore
					.getBooleanPropertyFromStore("dont.show.again");
			PreferenceStore
					.savePropertyToStore("dont.show.again", Boolean.TRUE);
		} else {
			PreferenceStore.savePropertyToStore("first.start", Boolean.FALSE);
		}

		Button dontShowCheck = createCheck(toolkit, body, DONTSHOWAGAIN,
				dontShow);
		dontShowCheck.addSelectionListener(new SelectionListener() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// Only the field is updated here; nothing is written to the preference store from
				// this listener.
				setDontShow(((Button) e.getSource()).getSelection());
			}

			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
			}
		});

		getShell().setSize(400, 400);
		Funcs.setPosition(getShell());

		return super.createContents(parent);
	}

	private void closeWindow() {
		super.close();
	}

	public int getId() {
		return id;
	}

	/**
	 * Called by each link listener just before closeWindow, so the value is set by the time the
	 * window closes.
	 */
	public void setId(int id) {
		this.id = id;
	}

	public boolean isDontShow() {
		return dontShow;
	}

	public void setDontShow(boolean dontShow) {
		this.dontShow = dontShow;
	}

}
