/*
 * Collects a device type, a firmware version string and a firmware file path, and enables Apply
 * only when both the version and the file are acceptable. Each input widget is bound through
 * Binder to a bean property, so edits reach the setters, which fire property change events.
 * setVersion and setFwFile both recompute submitEnabled, and submitEnabled drives Apply's enabled
 * state. Apply only closes the window; the caller reads the chosen values through the getters
 * afterwards. createContents must run before either setter, because it creates versionValidator.
 */
package ru.evvalix.configurator.dialogs;

import it.unimi.dsi.fastutil.ints.Int2ObjectOpenHashMap;

import java.io.File;
import java.util.EnumSet;
import java.util.regex.Pattern;

import org.eclipse.core.databinding.DataBindingContext;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.forms.widgets.ExpandableComposite;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.ScrolledForm;
import org.eclipse.ui.forms.widgets.Section;
import org.eclipse.ui.forms.widgets.TableWrapData;
import org.eclipse.ui.forms.widgets.TableWrapLayout;

import ru.evvalix.configurator.utils.Funcs;
import ru.evvalix.configurator.utils.shared.AbstractPropertyChangeSupportWindow;
import ru.evvalix.configurator.utils.shared.Binder;
import ru.evvalix.configurator.utils.shared.ControlsBuilder;
import ru.evvalix.configurator.utils.shared.DeviceType;
import ru.evvalix.configurator.utils.shared.I18n;
import ru.evvalix.configurator.utils.shared.validators.StringLengthUniqValidator;

public class FwIdentifyDialog extends AbstractPropertyChangeSupportWindow
{
	private static final String DEVICE_TYPE = I18n.getMessageForKey("FwIdentifyDialog.DeviceType.Selection");
	private static final String VERSION = I18n.getMessageForKey("FwIdentifyDialog.Version");
	private static final String FILE = I18n.getMessageForKey("FwIdentifyDialog.File");
	private static final String BROWSE = I18n.getMessageForKey("Common.Buttons.Select");
	private static final String APPLY = I18n.getMessageForKey("Common.Buttons.Apply");

	private ControlsBuilder builder;

	private Binder binder;

	private Section mainSection;
	private Combo typeSelector;
	private Text versionTxt;
	private Text fwFileTxt;
	private Button browse;
	private Button submit;

	private StringLengthUniqValidator versionValidator;
	
	/**
	 * Holds a DeviceType code, not a combo index; it stays 0 until the combo commits a choice.
	 */
	private int selectedDeviceType;
	private String version;
	/**
	 * Starts non-null so setSubmitEnabled can build a File before any path is chosen, since new
	 * File(null) would throw NullPointerException.
	 */
	private String fwFile = "       ";
	/**
	 * Mirrors the Apply button's enabled state through bindEnabled; it is written only by
	 * setSubmitEnabled.
	 */
	private boolean submitEnabled;

	public FwIdentifyDialog(Shell parentShell)
	{
		super(parentShell);
		// The bitwise AND keeps at most the CLOSE bit of the default style and clears every other
		// style bit.
		setShellStyle(getShellStyle() & SWT.CLOSE);
		binder = new Binder(new DataBindingContext());
		builder = new ControlsBuilder();
	}

	@Override
	protected Control createContents(Composite parent) {

		getShell().setText(I18n.getMessageForKey("Perspective.menus.File.FwId"));

		FormToolkit toolkit = new FormToolkit(parent.getDisplay());
		ScrolledForm scrolledForm = toolkit.createScrolledForm(parent);
		Composite body = scrolledForm.getBody();

		TableWrapLayout layout = new TableWrapLayout();
		// Each row fills three cells: a label, an input, then a button or an empty filler label
		// that pushes the next row back to the first column.
		layout.numColumns = 3;
		layout.leftMargin = 50;

		layout.makeColumnsEqualWidth = false;
		body.setLayout(layout);
		body.setLayoutData(new TableWrapData(TableWrapData.LEFT, TableWrapData.BOTTOM));

		mainSection = builder.createSection("", toolkit, body, ExpandableComposite.NO_TITLE);

		Composite section = builder.createSectionClient(mainSection, toolkit, 3, false);

		builder.addTitleLabel(DEVICE_TYPE + ":", section, toolkit);

		typeSelector = builder.addCombo(section, toolkit, SWT.BORDER, 85);
		// The map from DeviceType code to display text is passed with the property name, so the
		// combo selection is stored as a code in selectedDeviceType.
		Int2ObjectOpenHashMap<String> map = new Int2ObjectOpenHashMap<String>();
		for(DeviceType type : EnumSet.allOf(DeviceType.class))
		{
			// Only the first sign of each type is shown; if two types shared a code, the later put
			// would replace the earlier text.
			map.put(type.getCode(), type.getSign()[0]);
		}
		binder.bindWithCommit(typeSelector, map, this, "selectedDeviceType");

		builder.addTitleLabel("", section, toolkit);

		builder.addTitleLabel(VERSION + ":", section, toolkit);
		versionTxt = builder.addText(section, toolkit, SWT.BORDER, 101);

		// The pattern accepts two or more digit groups joined by dots, such as 1.0.25; the
		// lookarounds stop it matching inside a longer run of digits and dots.
		versionValidator = new StringLengthUniqValidator(versionTxt, 7, 13, Pattern.compile("(?<![\\d.])(\\d+[.])+(\\d+)(?![\\d.])", Pattern.DOTALL), true);

		binder.bindWithCommit(versionTxt, versionValidator, this, "version");

		builder.addTitleLabel("", section, toolkit);

		builder.addTitleLabel(FILE + ":", section, toolkit);
		fwFileTxt = builder.addText(section, toolkit, SWT.BORDER, 256);
		fwFileTxt.setTextLimit(1024);

		// keep the end of a long path visible
		fwFileTxt.setSelection(fwFileTxt.getText().length());
		// The call above only covers the starting text; this listener repeats it after every
		// change, including a path pushed in through the binding after Browse.
		fwFileTxt.addModifyListener(new ModifyListener()
		{
			@Override
			public void modifyText(ModifyEvent e)
			{
				fwFileTxt.setSelection(fwFileTxt.getText().length());
			}
        });

		// Typed paths also go through setFwFile, so Apply is re-evaluated on each keystroke, not
		// only after Browse.
		binder.bindWithCommit(fwFileTxt, this, "fwFile");

		browse = builder.addButton(section, toolkit, SWT.NO_FOCUS, 85, BROWSE);
		browse.addSelectionListener(new SelectionAdapter()
		{  
			public void widgetSelected(SelectionEvent e) {
				Shell shell = new Shell(Funcs.getDisplay());
				FileDialog fd = new FileDialog(shell);
				// LLSAF and LLD get *.omz, X160-family types get *.enc, and every other type gets
				// *.ofw; the second "*" filter still lets any file be picked.
				if(getSelectedDeviceType() == DeviceType.LLSAF.getCode()
				|| getSelectedDeviceType() == DeviceType.LLD.getCode())
				{
					fd.setFilterExtensions(new String[] {"*.omz", "*"});
				}
				else if(DeviceType.isTypeX160(getSelectedDeviceType()))
				{
					fd.setFilterExtensions(new String[] {"*.enc", "*"});
				}
				else
				{
					fd.setFilterExtensions(new String[] {"*.ofw", "*"});
				}
				
				String path = fd.open();
				// open returns null when the user cancels, which keeps the previous path and Apply
				// state.
				if (path != null)
				{
					// Going through the setter fires the change event, so the bound text field and
					// the Apply state both update.
					setFwFile(path);
				}
			}
		});

		builder.addTitleLabel("", section, toolkit);

		submit = builder.addButton(section, toolkit, SWT.NO_FOCUS, 85, APPLY);
		// Disabled until the bindEnabled call below attaches it to submitEnabled.
		submit.setEnabled(false);
		submit.addSelectionListener(new SelectionAdapter()
		{  
			public void widgetSelected(SelectionEvent e) {
				// Apply only closes the window; version, fwFile and selectedDeviceType keep their
				// values for the caller to read.
				closeWindow();
			}
		});

		binder.bindEnabled(submit,  this, "submitEnabled");

		builder.addTitleLabel("", section, toolkit);

		mainSection.setClient(section);

		getShell().setSize(550, 175);
		Funcs.setPosition(getShell());

		return super.createContents(parent);
	}

	private void closeWindow() {
		super.close();
	}

	public int getSelectedDeviceType() {
		return selectedDeviceType;
	}

	public void setSelectedDeviceType(int deviceType) {
		Integer oldId = selectedDeviceType ;
		selectedDeviceType = deviceType;
		firePropertyChange("selectedDeviceType", oldId, deviceType);
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		String oldVersion = this.version;
		this.version = version;
		firePropertyChange("version", oldVersion, version);
		// Re-checks the version on every edit. If the file path is not a real file yet,
		// setSubmitEnabled keeps Apply disabled.
		setSubmitEnabled(versionValidator.validate(version).isOK());
		
	}
	
	public String getFwFile() {
		return fwFile;
	}

	public void setFwFile(String fwFile) {
		String oldFwFile = this.fwFile;
		this.fwFile = fwFile;
		firePropertyChange("fwFile", oldFwFile, fwFile);
		// The stored version is re-checked here, so choosing a new file alone can enable Apply
		// once the version was already valid.
		setSubmitEnabled(versionValidator.validate(getVersion()).isOK());
		
	}	
	
	public boolean isSubmitEnabled() {
		return submitEnabled;
	}

	// the state is enabled only while the chosen path points to an existing file
	public void setSubmitEnabled(boolean submitEnabled) {
		// Example: with a valid version, a path naming a directory gives false, and a path to an
		// existing firmware file gives true; callers cannot enable Apply without a real file.
		File file = new File(getFwFile());
		Boolean oldSubmitEnabled = this.submitEnabled;
		this.submitEnabled = submitEnabled && file.exists() && !file.isDirectory();
		firePropertyChange("submitEnabled", oldSubmitEnabled, this.submitEnabled);
	}	

}
