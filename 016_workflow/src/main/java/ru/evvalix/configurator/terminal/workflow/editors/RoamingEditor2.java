/*
 * Builds and binds a form section for per-SIM roaming settings: a roaming-mode combo, a SIM combo
 * when the terminal has two cards, and a table of MCC+MNC network records with add, up, down and
 * delete buttons. Editor state lives in bean properties whose setters fire through
 * propertyChangeSupport. The binder links those properties to widgets and to the ExtStnParameters
 * part, and the editor also listens to itself so it can rebind when the SIM changes. The combo
 * index i is stored in the part as (i+1)*16 and decoded back on load. Table edits go straight into
 * the selected SIM's RoamingNetRecordList, followed by a refresh and rebind.
 */
package ru.evvalix.configurator.terminal.workflow.editors;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.databinding.Binding;
import org.eclipse.core.databinding.beans.BeanProperties;
import org.eclipse.core.databinding.observable.list.WritableList;
import org.eclipse.core.databinding.property.value.IValueProperty;
import org.eclipse.jface.databinding.viewers.ViewerSupport;
import org.eclipse.jface.fieldassist.ControlDecoration;
import org.eclipse.jface.fieldassist.FieldDecorationRegistry;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TableViewerColumn;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.Section;

import ru.evvalix.configurator.help.HelpView;
import ru.evvalix.configurator.terminal.workflow.Activator;
import ru.evvalix.configurator.terminal.workflow.configs.Gen2TerminalUtils;
import ru.evvalix.configurator.terminal.workflow.configs.IGen2TerminalConfig;
import ru.evvalix.configurator.terminal.workflow.monitors.MonitoringData;
import ru.evvalix.configurator.terminal.workflow.preferences.ExtStnParameters;
import ru.evvalix.configurator.terminal.workflow.preferences.RoamingNetRecord;
import ru.evvalix.configurator.terminal.workflow.preferences.RoamingNetRecordList;
import ru.evvalix.configurator.terminal.workflow.universalcommand.PartsContainer;
import ru.evvalix.configurator.utils.shared.I18n;

public class RoamingEditor2 extends AbstractEditor implements PropertyChangeListener, SelectionListener, ISelectionChangedListener, ModifyListener {

	private static final String 	TITLE 			= 	I18n.getMessageForKey("RoamingEditor2.Title");
	private static final String 	SIM_SELECTION 	= 	I18n.getMessageForKey("RoamingEditor2.SIMPreferences");
	private static final String 	ROAMING_MODE 	= 	I18n.getMessageForKey("RoamingEditor2.RoamingMode");
	private static final String 	R_COMBO_0 		= 	I18n.getMessageForKey("RoamingEditor2.Roaming.Permission.Combo_0");
	private static final String 	R_COMBO_1 		= 	I18n.getMessageForKey("RoamingEditor2.Roaming.Permission.Combo_1");
	private static final String 	R_COMBO_2 		= 	I18n.getMessageForKey("RoamingEditor2.Roaming.Permission.Combo_2");
	private static final String 	R_COMBO_3 		= 	I18n.getMessageForKey("RoamingEditor2.Roaming.Permission.Combo_3");
	private static final String 	BTN_UP 			= 	I18n.getMessageForKey("Common.Buttons.Up");
	private static final String 	BTN_UP_TT 		= 	I18n.getMessageForKey("Common.Buttons.Up.Tooltip");
	private static final String 	BTN_DN 			= 	I18n.getMessageForKey("Common.Buttons.Dn");
	private static final String 	BTN_DN_TT 		= 	I18n.getMessageForKey("Common.Buttons.Dn.Tooltip");
	private static final String 	BTN_DEL 		= 	I18n.getMessageForKey("Common.Buttons.Del");
	private static final String 	BTN_DEL_TT 		= 	I18n.getMessageForKey("Common.Buttons.Del.Tooltip");
	private static final String 	BTN_ADD			= 	I18n.getMessageForKey("Common.Buttons.Add");
	private static final String 	BTN_ADD_TT 		= 	I18n.getMessageForKey("Common.Buttons.Add.Tooltip");
	private static final String 	NETLIST 		= 	I18n.getMessageForKey("RoamingEditor2.NetworksList");
	
	/**
	 * Supports the property change notification.
	 */
	private final PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);
	
	/**
	 * Only its SIM card count is read here: exactly 2 adds the SIM selector combo.
	 */
	private final IGen2TerminalConfig terminalConfig;
	
	private Combo cbSimSelection;
	private Combo cbRoamingMode;
	
	/**
	 * Index of the SIM being edited, 0 for the first. It names the bound part property (1 gives
	 * "sim1set") and picks the record list.
	 */
	private int simSelector = 0;
	/**
	 * Bound to the table panel's visibility. setRoamingMode makes it true only for combo index 1.
	 */
	private boolean showTable = false;
	private int roamingMode = 0;
	/**
	 * Encoded mode kept in sync with the part's "simNset" property. Combo index i maps to
	 * (i+1)*16, so index 2 is stored as 48.
	 */
	private int roamingModeExt = 0;
	
	/**
	 * Set by widgetSelected just before it calls setRoamingModeExt, so the value derived from the
	 * combo is not decoded back into roamingMode. setRoamingModeExt clears it again.
	 */
	private boolean fromListener = false;
	
	/**
	 * Held so that a SIM change can drop the previous SIM's binding from visibleBindings and
	 * dispose it before binding the new one.
	 */
	private Binding cbRoamingModeBinding;
	
	private TableViewer view;
	
	private Button btnUp;
	private Button btnDown;
	private Button btnDel;
	private Button btnAdd;
	
	private ExtStnParameters bean;
	
	private Composite tablePanel;

	private Text txtMcc;
	private Text txtMnc;
	
	/**
	 * Replaced by the selected SIM's list in bindTableViewer whenever the part is available. Add,
	 * shift and delete act on whichever list is current.
	 */
	private RoamingNetRecordList rnrList = new RoamingNetRecordList(true);
	
	/**
	 * Set by selectionChanged and read by the up, down and delete handlers. Those buttons are
	 * enabled only after a selection event, so this is set by the time they fire.
	 */
	private TableItem[] selectedItems;
	
	/**
	 * Bound to the enabled state of the up, down and delete buttons in bindControls, and
	 * recomputed on each table selection.
	 */
	private boolean enabledUpButton;
	private boolean enabledDnButton;
	private boolean enabledDelButton;
	
	/**
	 * Last text typed into the MNC and MCC fields, null until the field is first edited. Used for
	 * validation and for the record created by Add.
	 */
	private String mncValue;
	private String mccValue;
	
	private ControlDecoration txtMccControlDecoration;
	private ControlDecoration txtMncControlDecoration;
	
	private Section subSection;
	
	/**
	 * Bound to the part's refreshRoamList property; every set refreshes the table.
	 */
	private boolean refreshIt;
	
	/**
	 * Computed once from the terminal config and SIM count. When true, the roaming combo gets a
	 * fourth option.
	 */
	private final boolean hasHomeParametersRoaming;

	public RoamingEditor2(final IGen2TerminalConfig terminalConfig, final	int simCount) {
		this.terminalConfig = terminalConfig;
		this.hasHomeParametersRoaming = Gen2TerminalUtils.hasHomeParametersRoaming(terminalConfig, simCount);
	}
	
	@Override
	protected void createControls(FormToolkit toolkit, Composite parent) 
	{
		section = builder.createSection(TITLE, toolkit, parent);
		
		Composite sectionClient = builder.createSectionClient(section, toolkit);
		
		// With any card count other than 2, cbSimSelection stays null, bindControls skips its
		// binding, and SIM 0 is always edited.
		if (terminalConfig.getNumOfSimCards() == 2) {
			builder.addTitleLabel(SIM_SELECTION, sectionClient, toolkit);
			
			cbSimSelection = builder.addCombo(sectionClient, toolkit);
			cbSimSelection.setData("name", "simSelector");
			// Item index equals the simSelector value, so "SIM 2" selects index 1.
			cbSimSelection.setItems(new String[] { "SIM 1", "SIM 2"} );
		} else {
			simSelector = 0;
		}
		
		builder.addTitleLabel(ROAMING_MODE, sectionClient, toolkit);
		
		cbRoamingMode = builder.addCombo(sectionClient, toolkit);
		cbRoamingMode.setData("name", "roamingMode");

		// List order defines the combo index that widgetSelected encodes, so inserting an option
		// here shifts the stored values of every option after it.
		final List<String> rnText = new ArrayList<String>();
		
		rnText.add(R_COMBO_0);
		rnText.add(R_COMBO_1);
		rnText.add(R_COMBO_2);
		if (hasHomeParametersRoaming) {
			rnText.add(R_COMBO_3);
		}
		
		cbRoamingMode.setItems(rnText.toArray(new String[rnText.size()]));
		// This listener turns a user choice into roamingModeExt; see widgetSelected.
		cbRoamingMode.addSelectionListener(this);
		
		subSection = builder.createSubSection(toolkit, sectionClient);

		final Composite subSectionClient = builder.createSectionClient(subSection, toolkit);
		
		/*--- table panel composite ---*/
		tablePanel = toolkit.createComposite(subSectionClient);
		tablePanel.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, true, true));
		// Two columns pair the children row by row: the title with a placeholder, the MCC/MNC
		// inputs with the Add button, then the table with the up, down and delete buttons.
		tablePanel.setLayout(new GridLayout(2, false));
		
		/*--- networks label ---*/
		Composite labelComposite = toolkit.createComposite(tablePanel);
		labelComposite.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, true, true));
		labelComposite.setLayout(new GridLayout(1, false));
		
		builder.addTitleLabel(NETLIST + ":", labelComposite, toolkit);
		
		Composite phComposite = toolkit.createComposite(tablePanel);
		phComposite.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, true, true));
		phComposite.setLayout(new GridLayout(1, false));
		
		// The empty label fills the second cell of the first row, so the input row starts on a new
		// line.
		builder.addTitleLabel("", phComposite, toolkit);
		
		/*--- add feature ---*/
		Composite addComposite = toolkit.createComposite(tablePanel);
		addComposite.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, true, true));
		addComposite.setLayout(new GridLayout(4, false));
		
		builder.addTitleLabel("MCC:", addComposite, toolkit);
		
		txtMcc = builder.addText(addComposite, toolkit, 2049, 50, 3);
		txtMcc.setData("name", "txtMcc");
		
		txtMccControlDecoration = createControlDecoration(txtMcc, I18n.getMessageForKey("RoamingEditor2.MccValidator"));
		// Shown only by modifyText, for non-empty text that fails validation.
		txtMccControlDecoration.hide();
		
		txtMcc.addModifyListener(this);
		
		builder.addTitleLabel("MNC:", addComposite, toolkit);
		
		txtMnc = builder.addText(addComposite, toolkit, 2049, 50, 3);
		txtMnc.setData("name", "txtMnc");
		
		txtMncControlDecoration = createControlDecoration(txtMnc, I18n.getMessageForKey("RoamingEditor2.MncValidator"));
		txtMncControlDecoration.hide();
		
		// modifyText serves both fields and tells them apart by their "name" data.
		txtMnc.addModifyListener(this);
		
		/*--- add button composite ---*/
		Composite phGridComposite = toolkit.createComposite(tablePanel);
		phGridComposite.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, true, true));
		phGridComposite.setLayout(new GridLayout(1, false));
		
		btnAdd = toolkit.createButton(phGridComposite, BTN_ADD, SWT.PUSH);	
		btnAdd.setImage(Activator.imageDescriptorFromPlugin("ru.evvalix.configurator.terminal.workflow", "icons/add.png").createImage());
		btnAdd.setToolTipText(BTN_ADD_TT);
		btnAdd.addSelectionListener(this);
		btnAdd.setData("name", "btnAdd");
		// Add starts disabled; modifyText enables it once MCC and MNC both validate.
		btnAdd.setEnabled(false);
		
		/*--- roaming table preferences ---*/
		view = new TableViewer(new Table(tablePanel, SWT.MULTI | SWT.BORDER | SWT.FULL_SELECTION));
		view.getTable().setLayoutData(new GridData(400, 210));
		
		// The unlabelled first column shows each record's "number" and the second its "mccMnc", as
		// mapped in bindTableViewer.
		TableViewerColumn colViewer = new TableViewerColumn(view, SWT.NONE);
		colViewer.getColumn().setWidth(50);
		
		colViewer = new TableViewerColumn(view, SWT.NONE);
		TableColumn col = colViewer.getColumn();
		col.setWidth(350);
		col.setText("MCC + MNC");
		
		view.getTable().setHeaderVisible(true);
		view.getTable().setLinesVisible(true);
		
		// ViewerSupport.bind in bindTableViewer later sets its own content and label providers on
		// this viewer, replacing these two.
		view.setContentProvider(new ContentProvider());
		view.setLabelProvider(new TableLabelProvider());
		
		view.addSelectionChangedListener(this);
		// Table widget selections also reach widgetSelected, which ignores them because each of
		// its branches tests for a Combo or Button source.
		view.getTable().addSelectionListener(this);
		
		/*--- buttons feature ---*/
		Composite buttonsComposite = toolkit.createComposite(tablePanel);
		buttonsComposite.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, true, true));
		buttonsComposite.setLayout(new GridLayout(1, false));
		
		btnUp = toolkit.createButton(buttonsComposite, BTN_UP, SWT.PUSH);	
		btnUp.setImage(Activator.imageDescriptorFromPlugin("ru.evvalix.configurator.terminal.workflow", "icons/btnup.png").createImage());
		btnUp.setToolTipText(BTN_UP_TT);
		btnUp.addSelectionListener(this);
		btnUp.setData("name", "btnUp");
		// Up, down and delete start disabled. After binding, their state follows the enabled flags
		// set in selectionChanged.
		btnUp.setEnabled(false);
		
		btnDown = toolkit.createButton(buttonsComposite, BTN_DN, SWT.PUSH);	
		btnDown.setImage(Activator.imageDescriptorFromPlugin("ru.evvalix.configurator.terminal.workflow", "icons/btndown.png").createImage());
		btnDown.setToolTipText(BTN_DN_TT);
		btnDown.addSelectionListener(this);
		btnDown.setData("name", "btnDown");
		btnDown.setEnabled(false);
		
		btnDel = toolkit.createButton(buttonsComposite, BTN_DEL, SWT.PUSH);	
		btnDel.setImage(Activator.imageDescriptorFromPlugin("ru.evvalix.configurator.terminal.workflow", "icons/delete.png").createImage());
		btnDel.setToolTipText(BTN_DEL_TT);
		btnDel.addSelectionListener(this);
		btnDel.setData("name", "btnDel");
		btnDel.setEnabled(false);
		
		subSection.setClient(subSectionClient);
		
		section.setClient(sectionClient);
		
		HelpView.setupHelp(new Control[]{section, sectionClient}, "editors/RoamingEditor2");
	}

	@Override
	public void init(FormToolkit toolkit, Composite parent, PartsContainer preferences, MonitoringData monitorData) 
	{
		super.init(toolkit, parent, preferences, monitorData);
		
		// The editor listens to its own events, so a simSelector change reaches propertyChange and
		// rebinds to the new SIM.
		addPropertyChangeListener(this);
	}
	
	@Override
	protected void bindControls(PartsContainer preferences, MonitoringData monitorData) 
	{
		// Stored before bindAccordingSimNumber runs, because that method reads the
		// ExtStnParameters part from it.
		this.preferences = preferences;
		
		if (cbSimSelection != null) {
			binder.bindWithoutCommit(cbSimSelection, this, "simSelector");
		}
		
		binder.bindWithoutCommit(cbRoamingMode, this, "roamingMode");
		
		// Hides or shows the network table panel as setShowTable fires.
		binder.bindVisible(tablePanel, this, "showTable");
		
		binder.bindEnabled(btnUp, this, "enabledUpButton");
		binder.bindEnabled(btnDown, this, "enabledDnButton");
		binder.bindEnabled(btnDel, this, "enabledDelButton");
		
		bindAccordingSimNumber();
	}
	
	/**
	 * Called once from bindControls and again on each simSelector change. It binds to the current
	 * SIM's data in the part and rebinds the table.
	 */
	private void bindAccordingSimNumber() {
		
		bean = preferences.getPart(ExtStnParameters.class);
		
		binder.bindProperties(this, "refreshIt", bean, "refreshRoamList");
		
		// Removing and disposing the earlier binding first keeps only one SIM's mode property tied
		// to roamingModeExt.
		if (cbRoamingModeBinding != null) {
			visibleBindings.remove(cbRoamingModeBinding);
			cbRoamingModeBinding.dispose();
		}
		
		// Builds the property name from the SIM index (simSelector 0 binds "sim0set") and keeps
		// the binding in visibleBindings.
		cbRoamingModeBinding = binder.bindProperties(this, "roamingModeExt", bean, "sim" + getSimSelector() + "set");
		visibleBindings.add(cbRoamingModeBinding);
		
		bindTableViewer();
	}
	
	/**
	 * Takes the current SIM's record list from the part, if loaded. Binds the viewer to a
	 * WritableList built from its linked list, showing each record's number and mccMnc.
	 */
	private void bindTableViewer() {
		if (bean != null) {
			rnrList = bean.getSimRoamGeneric(getSimSelector());
		}
		
		ViewerSupport.bind(view, new WritableList(rnrList.getLinkedList(), RoamingNetRecord.class), 
						new IValueProperty[] {
								BeanProperties.value(RoamingNetRecord.class, "number"), 
								BeanProperties.value(RoamingNetRecord.class, "mccMnc")
						});
	}
	
	/**
	 * Called after any change to the record list; rebinding makes the table show the list again
	 * for the current SIM.
	 */
	private void refresh() {
		view.refresh();
		bindTableViewer();
	}
	
	/**
	 * Add a PropertyChangeListener for a specific property.
	 * 
	 * @param propertyName The name of the property to listen on.
	 * @param listener The PropertyChangeListener to be added.
	 */
	public void addPropertyChangeListener(String propertyName,
			PropertyChangeListener listener) 
	{
		propertyChangeSupport.addPropertyChangeListener(propertyName, listener);
	}

	/**
	 * Add a PropertyChangeListener for all properties.
	 * 
	 * @param listener The PropertyChangeListener to be added.
	 */
	public void addPropertyChangeListener(PropertyChangeListener listener) {
		propertyChangeSupport.addPropertyChangeListener(listener);
	}

	/**
	 * Remove a PropertyChangeListener for a specific property.
	 * 
	 * @param propertyName
	 *            The name of the property that was listened on.
	 * @param listener
	 *            The PropertyChangeListener to be removed.
	 */
	public void removePropertyChangeListener(String propertyName,
			PropertyChangeListener listener) 
	{
		propertyChangeSupport.removePropertyChangeListener(propertyName, listener);
	}

	/**
	 * Remove a PropertyChangeListener registered for all properties.
	 * 
	 * @param listener
	 *            The PropertyChangeListener to be removed.
	 */
	public void removePropertyChangeListener(PropertyChangeListener listener) 
	{
		propertyChangeSupport.removePropertyChangeListener(listener);
	}
	
	public void propertyChange(PropertyChangeEvent event) 
	{
		String propertyName = event.getPropertyName(); 
		// Only simSelector is acted on; every other property this editor fires also arrives here
		// and is ignored.
		if (propertyName.equals("simSelector")) {
			
			bindAccordingSimNumber();
			
		}
	}

	public int getSimSelector() {
		return simSelector;
	}

	public void setSimSelector(int simSelector) {
		// The third argument assigns the field before the event is built, so listeners already see
		// the new index through getSimSelector. PropertyChangeSupport skips firing when the old
		// and new values are equal, so reselecting the same SIM rebinds nothing.
		propertyChangeSupport.firePropertyChange("simSelector", this.simSelector, this.simSelector = simSelector);
	}
	
	public int getRoamingMode() {
		return roamingMode;
	}

	public void setRoamingMode(int roamingMode) {
		// Only index 1 shows the network list; indexes 0, 2 and 3 hide it and collapse the
		// subsection.
		if (roamingMode == 1) {
			setShowTable(true);
		} else {
			setShowTable(false);
		}
		
		propertyChangeSupport.firePropertyChange("roamingMode", this.roamingMode, this.roamingMode = roamingMode);
	}
	
	public int getRoamingModeExt() {
		return roamingModeExt;
	}

	/**
	 * Fires first, then decodes unless the call came from the combo, in which case it only clears
	 * fromListener. A part value of 32 gives 32/16-1 = 1 and shows the table; a value below 16,
	 * such as 0, gives -1 and hides it.
	 */
	public void setRoamingModeExt(int roamingModeExt) {
		propertyChangeSupport.firePropertyChange("roamingModeExt", this.roamingModeExt, this.roamingModeExt = roamingModeExt);
		
		if (!fromListener) {
			setRoamingMode(getRoamingModeExt() / 16 - 1);
		} else {
			fromListener = false;
		}
	}

	public boolean isShowTable() {
		return showTable;
	}

	/**
	 * Besides firing for the panel's visibility binding, it enables and expands or collapses
	 * subSection, so createControls must have run first.
	 */
	public void setShowTable(boolean showTable) {
		subSection.setEnabled(showTable);
		subSection.setExpanded(showTable);
		
		propertyChangeSupport.firePropertyChange("showTable", this.showTable, this.showTable = showTable);
	}

	private class TableLabelProvider extends LabelProvider implements ITableLabelProvider {

		public Image getColumnImage(Object element, int columnIndex) {
			return null;
		}

		public String getColumnText(Object element, int columnIndex) {
			
			// Returns the element itself as each column's text, with no image.
			return (String)element;
		}
	}
	
    private static class ContentProvider extends ArrayContentProvider implements IStructuredContentProvider {

		public void dispose() {		
		}

		public Object[] getElements(Object inputElement) {
			
			// Expects the viewer input to be a RoamingNetRecordList and lists its array form.
			return ((RoamingNetRecordList)inputElement).toArray();
		}

		public void inputChanged(Viewer viewer, Object oldInput, Object newInput) 
		{
		}
    }

	public boolean getEnabledUpButton() {
		return enabledUpButton;
	}

	public void setEnabledUpButton(boolean enabledUpButton) {
		// Each fired change drives the bound button's enabled state; the down and delete setters
		// below work the same way.
		propertyChangeSupport.firePropertyChange("enabledUpButton", this.enabledUpButton, this.enabledUpButton = enabledUpButton);
	}

	public boolean getEnabledDnButton() {
		return enabledDnButton;
	}

	public void setEnabledDnButton(boolean enabledDnButton) {
		propertyChangeSupport.firePropertyChange("enabledDnButton", this.enabledDnButton, this.enabledDnButton = enabledDnButton);
	}

	public boolean getEnabledDelButton() {
		return enabledDelButton;
	}

	public void setEnabledDelButton(boolean enabledDelButton) {
		propertyChangeSupport.firePropertyChange("enabledDelButton", this.enabledDelButton, this.enabledDelButton = enabledDelButton);
	}
	
	public String getMncValue() {
		return mncValue;
	}

	/**
	 * Plain setters without events: modifyText writes them and the Add handler reads them.
	 */
	public void setMncValue(String value) {
		this.mncValue = value;
	}

	public String getMccValue() {
		return mccValue;
	}

	public void setMccValue(String value) {
		this.mccValue = value;
	}
	
	private ControlDecoration createControlDecoration(Control decorationTarget, String description) {
		
		// Places a standard error icon at the control's top-left, with the message as its
		// description text.
		ControlDecoration controlDecoration = new ControlDecoration(decorationTarget, SWT.LEFT | SWT.TOP);
		controlDecoration.setDescriptionText(description);
		controlDecoration.setImage(FieldDecorationRegistry.getDefault().getFieldDecoration(FieldDecorationRegistry.DEC_ERROR).getImage());		
		
		return controlDecoration;
	}

	//--- listeners

	public void widgetDefaultSelected(SelectionEvent arg0) {
	}

	public void widgetSelected(SelectionEvent event) {
		
		// Combo index i is encoded as (i+1)*0x10, so index 1 becomes 32. fromListener stops
		// setRoamingModeExt from decoding it back.
		if ((event.getSource() instanceof Combo) && ((String)((Combo)event.getSource()).getData("name")).equals("roamingMode")) {
			fromListener = true;
			setRoamingModeExt((((Combo) event.getSource()).getSelectionIndex() + 1) * 0x10);
			
		} else if ((event.getSource() instanceof Button) && ((String)((Button)event.getSource()).getData("name")).equals("btnAdd")) { 
			
			// Adds a record with number -1 from the last typed MCC and MNC. Clearing both fields
			// then fires modifyText, which stores the empty text and recomputes whether Add is
			// enabled.
			rnrList.put(new RoamingNetRecord(-1, getMccValue(), getMncValue()));
			
			txtMcc.setText("");
			txtMnc.setText("");
			
			refresh();
			
		} else if ((event.getSource() instanceof Button) && ((String)((Button)event.getSource()).getData("name")).equals("btnUp")) { 
			
			// Acts on the first selected row and identifies it by its record number, not its table
			// position. selectionChanged enables up only for a single selection that is not number
			// 0.
			rnrList.shiftUp(((RoamingNetRecord)selectedItems[0].getData()).getNumber());
			
			refresh();
			
		} else if ((event.getSource() instanceof Button) && ((String)((Button)event.getSource()).getData("name")).equals("btnDown")) { 
			
			// Down works the same way and is enabled only for a single row that is not the last.
			rnrList.shiftDown(((RoamingNetRecord)selectedItems[0].getData()).getNumber());
			
			refresh();
			
		} else if ((event.getSource() instanceof Button) && ((String)((Button)event.getSource()).getData("name")).equals("btnDel")) { 
			
			int number;
			
			// Iterates over a copy of the selection array, reading each record number from the
			// selected rows before refresh rebuilds the table.
			for (TableItem selectedItem : selectedItems.clone()) {
				
				number = ((RoamingNetRecord)selectedItem.getData()).getNumber();
				
				rnrList.remove(number);
			}
			
			refresh();
			
		}
	}

	public void selectionChanged(SelectionChangedEvent event) {
		
		// Several rows allow only delete. A single row with number 0 allows down and delete; one
		// whose number equals the last row index allows up and delete; any other single row allows
		// all three; none disables all. In a 3-row table, selecting number 2 enables up and
		// delete.
		selectedItems = ((TableViewer)event.getSource()).getTable().getSelection();
		
		if (selectedItems.length > 1) {
			
			setEnabledUpButton(false);
			setEnabledDnButton(false);
			setEnabledDelButton(true);
			
		} else if ((selectedItems.length == 1) && (((RoamingNetRecord)selectedItems[0].getData()).getNumber() == 0)) {
			
			setEnabledUpButton(false);
			setEnabledDnButton(true);
			setEnabledDelButton(true);
			
		} else if ((selectedItems.length == 1) && (((RoamingNetRecord)selectedItems[0].getData()).getNumber() > 0) && (((RoamingNetRecord)selectedItems[0].getData()).getNumber() != ((TableViewer)event.getSource()).getTable().getItemCount() - 1)) {
			
			setEnabledUpButton(true);
			setEnabledDnButton(true);
			setEnabledDelButton(true);
			
		} else if ((selectedItems.length == 1) && (((RoamingNetRecord)selectedItems[0].getData()).getNumber() == ((TableViewer)event.getSource()).getTable().getItemCount() - 1)) {
			
			setEnabledUpButton(true);
			setEnabledDnButton(false);
			setEnabledDelButton(true);
			
		} else if (selectedItems.length == 0) {
			
			setEnabledUpButton(false);
			setEnabledDnButton(false);
			setEnabledDelButton(false);
			
		}
	}

	public void modifyText(ModifyEvent event) {
		
		// Created only to reach the validation methods; it never enters the list.
		RoamingNetRecord rnr = new RoamingNetRecord();
		
		String value = ((Text)event.getSource()).getText();
		
		// Only the edited field's value is updated, but both are revalidated below because Add
		// depends on both.
		if (((Text)event.getSource()).getData("name").equals("txtMnc")) {
			setMncValue(value);
		} else if (((Text)event.getSource()).getData("name").equals("txtMcc")) {
			setMccValue(value);
		}
		
		boolean isMccValid = rnr.validateMcc(getMccValue());
		
		// getMccValue() is null until the MCC field has been edited once, so a null value is
		// treated like an empty field.
		if (!isMccValid && (getMccValue() != null) && (getMccValue().length() > 0)) {
			txtMccControlDecoration.show();
		} else {
			txtMccControlDecoration.hide();
		}
		
		boolean isMncValid = rnr.validateMnc(getMncValue());
		
		if (!isMncValid && (getMncValue() != null) && (getMncValue().length() > 0)) {
			txtMncControlDecoration.show();
		} else {
			txtMncControlDecoration.hide();
		}
		
		// Add needs both values valid and fewer than 10 rows in the table, so with 10 rows it
		// stays disabled whatever is typed. The non-short-circuit & evaluates every part.
		btnAdd.setEnabled(isMccValid & isMncValid & view.getTable().getItems().length < 10);
	}

	public boolean isRefreshIt() {
		return refreshIt;
	}

	public void setRefreshIt(boolean refreshIt) {
		// The table refreshes on every call, even when the value is unchanged and no event fires.
		propertyChangeSupport.firePropertyChange("refreshIt", this.refreshIt, this.refreshIt = refreshIt);
		
		refresh();
	}
}
