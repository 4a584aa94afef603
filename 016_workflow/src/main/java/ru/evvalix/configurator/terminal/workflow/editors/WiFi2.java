/*
 * Builds and drives a form editor for the Wi-Fi settings held in an ExtStnParameters part. The
 * form has an on/off combo, an optional only-not-sent combo, a form for entering one network
 * (SSID, auth method, then a key or a login and password), and a table of saved networks.
 * createControls builds the widgets and bindControls later binds them, so bindControls needs the
 * widgets to exist first. The entry widgets write into the scratch Ssid tmpSSIDbean, and the text
 * and selection listeners recompute whether Add and Delete are enabled from the validators. Add
 * copies the scratch bean into the bean's SsidAggregator, Delete removes the selected rows, and
 * both then rebind the table and reset the form.
 */
package ru.evvalix.configurator.terminal.workflow.editors;

import it.unimi.dsi.fastutil.ints.Int2ObjectMap;
import it.unimi.dsi.fastutil.ints.Int2ObjectOpenHashMap;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.regex.Pattern;

import org.eclipse.core.databinding.Binding;
import org.eclipse.core.databinding.beans.BeanProperties;
import org.eclipse.core.databinding.observable.list.WritableList;
import org.eclipse.core.databinding.property.value.IValueProperty;
import org.eclipse.jface.databinding.viewers.ViewerSupport;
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
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.forms.widgets.ExpandableComposite;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.Section;

import ru.evvalix.configurator.help.HelpView;
import ru.evvalix.configurator.terminal.workflow.Activator;
import ru.evvalix.configurator.terminal.workflow.cellvalidators.StringLengthValidator;
import ru.evvalix.configurator.terminal.workflow.configs.Gen2TerminalUtils;
import ru.evvalix.configurator.terminal.workflow.monitors.MonitoringData;
import ru.evvalix.configurator.terminal.workflow.preferences.ExtStnParameters;
import ru.evvalix.configurator.terminal.workflow.preferences.RoamingNetRecordList;
import ru.evvalix.configurator.terminal.workflow.preferences.wifi2.Ssid;
import ru.evvalix.configurator.terminal.workflow.preferences.wifi2.SsidAggregator;
import ru.evvalix.configurator.terminal.workflow.universalcommand.PartsContainer;
import ru.evvalix.configurator.utils.Funcs;
import ru.evvalix.configurator.utils.shared.I18n;
import ru.evvalix.configurator.utils.shared.validators.StringLengthUniqValidator;

public class WiFi2 extends AbstractEditor implements PropertyChangeListener, SelectionListener, ISelectionChangedListener, ModifyListener {

    private static final String TITLE = I18n.getMessageForKey("WiFi2.Title");
    private static final String ONON_TITLE = I18n.getMessageForKey("WiFi2.OnOnTitle");
    private static final String ON = I18n.getMessageForKey("Common.On.Long");
    private static final String OFF = I18n.getMessageForKey("Common.Off.Long");

    private static final String ADD_NETWORK = I18n.getMessageForKey("WiFi2.AddNet");
    private static final String AUTH_METHOD = I18n.getMessageForKey("WiFi2.AuthMethod");
    private static final String METHOD = I18n.getMessageForKey("WiFi2.Method");
    private static final String OPEN = I18n.getMessageForKey("WiFi2.Open");
    /**
     * Unlike the other auth labels, these three captions are literal text and not looked up
     * through I18n.
     */
    private static final String WPA_PSK = "WPA_PSK";
    private static final String WPA_FAST = "WPA-EAP(FAST)";
    private static final String WPA_PEAR = " WPA-EAP(PEAP)";
    private static final String LOGIN = I18n.getMessageForKey("WiFi2.Login");
    private static final String PASSWORD = I18n.getMessageForKey("WiFi2.Password");

    private static final String SEC_KEY = I18n.getMessageForKey("WiFi2.Key");
    private static final String NET_LIST = I18n.getMessageForKey("WiFi2.NetList");

    private static final String ADD_BTN = I18n.getMessageForKey("WiFi2.Add");
    private static final String ADD_BTN_TT = I18n.getMessageForKey("WiFi2.AddTT");
    private static final String DEL_BTN = I18n.getMessageForKey("WiFi2.Del");
    private static final String DEL_BTN_TT = I18n.getMessageForKey("WiFi2.DelTT");

    private static final String LIMIT_ACESSED = I18n.getMessageForKey("WiFi2.Limit");
    private static final String ONLY_NOT_SENT_LABEL = I18n.getMessageForKey("WiFi2.OnlyNotSent");
    /**
     * These tag values are stored on widgets under DATA_PROPERTY, so the shared listeners can tell
     * which widget sent an event.
     */
    private static final String TXT_SSID_NAME = "txtSSID";
    private static final String CB_AUTH = "cbAUTH";
    private static final String CB_ONOFF = "cbONOFF";
    private static final String TXT_KEY = "txtKEY";
    private static final String TXT_LOGIN = "txtLOGIN";
    private static final String TXT_PASSWORD = "txtPASSWORD";
    private static final String DATA_PROPERTY = "name";
    private static final String BTN_ADD_NAME = "btnAdd";
    private static final String BTN_DEL_NAME = "btnDel";
    private static final String DBLDOTTER = ":";

    /**
     * The key, login and password validators use LIMIT_LENGTH / 7 as their maximum length, which
     * is 224 / 7 = 32.
     */
    public static final int LIMIT_LENGTH = 224;

    private Text txtKEY;
    private Text txtLOGIN;
    private Text txtPASSWORD;

    /**
     * Starts as an empty aggregator, and bindTableViewer replaces it with the bean's own
     * aggregator once a bean is bound.
     */
    private SsidAggregator rnrList = new SsidAggregator();
    private Composite sectionClient;

    private Combo cbOnOff;
    private Combo cbOnlyNotSent;
    private Section subSection;
    private Text txtSSID;
    private Combo cbAuth;
    private Section wpaPskSubSection;
    private Section wpaEapSubSection;
    private Composite tablePanel;
    private Button btnAdd;
    private TableViewer view;
    private Button btnDel;
    private ExtStnParameters bean;
    /**
     * Holds what the entry form currently shows; Add copies it into a new Ssid, and refresh clears
     * it with clean().
     */
    private final Ssid tmpSSIDbean = new Ssid();

    /**
     * Fires "wifiEnabled" changes, which binder.bindProperties uses to keep this editor and the
     * bean in step.
     */
    private final PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);

    private TableItem[] selectedItems; // Выбранные в таблице элементы для
                                       // удаления.
    private StringLengthUniqValidator ssidValidator;
    private Binding ssidBind;
    private StringLengthValidator keyValidator;
    private StringLengthValidator lgnValidator;
    private StringLengthValidator pwdValidator;
    /**
     * Fixed at construction from the terminal type; when it is false, cbOnlyNotSent is never
     * created and stays null.
     */
    private final boolean hasOnlySentWifiOption;
    private boolean wifiEnabled;

    /**
     * Only the option flag is set here; every widget and the bean arrive later, through
     * createControls and bindControls.
     */
    public WiFi2(final int terminalType) {
        hasOnlySentWifiOption = Gen2TerminalUtils.hasOnlyNotSentWifiOption(terminalType);
    }

    /**
     * The listener methods delegate to propertyChangeSupport; the only property this class fires
     * is "wifiEnabled".
     */
    public void addPropertyChangeListener(final String propertyName, final PropertyChangeListener listener) {
        propertyChangeSupport.addPropertyChangeListener(propertyName, listener);
    }

    public void addPropertyChangeListener(final PropertyChangeListener listener) {
        propertyChangeSupport.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(final String propertyName, final PropertyChangeListener listener) {
        propertyChangeSupport.removePropertyChangeListener(propertyName, listener);
    }

    public void removePropertyChangeListener(final PropertyChangeListener listener) {
        propertyChangeSupport.removePropertyChangeListener(listener);
    }

    @Override
    protected void createControls(final FormToolkit toolkit, final Composite composite) {
        section = builder.createSection(TITLE, toolkit, composite);
        sectionClient = builder.createSectionClient(section, toolkit);
        builder.addTitleLabel(ONON_TITLE, sectionClient, toolkit);
        cbOnOff = builder.addCombo(sectionClient, toolkit, 85);
        cbOnOff.addSelectionListener(this);
        cbOnOff.setData(DATA_PROPERTY, CB_ONOFF);
        subSection = builder.createSubSection(toolkit, sectionClient);
        final Composite subSectionClient = builder.createSectionClient(subSection, toolkit);
        // Both creation and binding test this same flag, so the combo is never bound while null.
        if (hasOnlySentWifiOption) {
            builder.addTitleLabel(ONLY_NOT_SENT_LABEL, subSectionClient, toolkit);
            cbOnlyNotSent = builder.addCombo(subSectionClient, toolkit, 85);
        }

        builder.addTitleLabel(ADD_NETWORK + DBLDOTTER, subSectionClient, toolkit);
        builder.addTitleLabel("", subSectionClient, toolkit);
        builder.addTitleLabel("SSID:", subSectionClient, toolkit);
        txtSSID = builder.addText(subSectionClient, toolkit);
        txtSSID.addModifyListener(this);
        txtSSID.setData(DATA_PROPERTY, TXT_SSID_NAME);
        builder.addTitleLabel(AUTH_METHOD + DBLDOTTER, subSectionClient, toolkit);
        cbAuth = builder.addCombo(subSectionClient, toolkit, 140);
        cbAuth.addSelectionListener(this);
        cbAuth.setData(DATA_PROPERTY, CB_AUTH);
        wpaPskSubSection = builder.createSubSection(toolkit, subSectionClient);
        final Composite wpaPskClient = builder.createSectionClient(wpaPskSubSection, toolkit);
        builder.addTitleLabel(SEC_KEY + DBLDOTTER, wpaPskClient, toolkit);
        txtKEY = builder.addText(wpaPskClient, toolkit);
        txtKEY.addModifyListener(this);
        txtKEY.setData(DATA_PROPERTY, TXT_KEY);
        // The key must be 8 to 32 characters from the listed set, while login and password below
        // accept 0 to 32 characters.
        keyValidator = new StringLengthValidator(txtKEY, 8, LIMIT_LENGTH / 7,
                Pattern.compile("[0-9a-zA-Z\\-\\s_~`!@#$%^&()=+<>*/:{}\\[\\];\"'?.]*", Pattern.DOTALL));
        ((ExpandableComposite) wpaPskSubSection).setClient(wpaPskClient);
        wpaEapSubSection = builder.createSubSection(toolkit, subSectionClient);
        final Composite wpaEapClient = builder.createSectionClient(wpaEapSubSection, toolkit);
        builder.addTitleLabel(LOGIN + DBLDOTTER, wpaEapClient, toolkit);
        txtLOGIN = builder.addText(wpaEapClient, toolkit);
        txtLOGIN.addModifyListener(this);
        txtLOGIN.setData(DATA_PROPERTY, TXT_LOGIN);
        lgnValidator = new StringLengthValidator(txtLOGIN, 0, LIMIT_LENGTH / 7,
                Pattern.compile("[0-9a-zA-Z\\-\\s_~`!@#$%^&()=+<>*/:{}\\[\\];\"'?.]*", Pattern.DOTALL));
        builder.addTitleLabel(PASSWORD + DBLDOTTER, wpaEapClient, toolkit);
        txtPASSWORD = builder.addText(wpaEapClient, toolkit);
        txtPASSWORD.addModifyListener(this);
        txtPASSWORD.setData(DATA_PROPERTY, TXT_PASSWORD);
        pwdValidator = new StringLengthValidator(txtPASSWORD, 0, LIMIT_LENGTH / 7,
                Pattern.compile("[0-9a-zA-Z\\-\\s_~`!@#$%^&()=+<>*/:{}\\[\\];\"'?.]*", Pattern.DOTALL));
        ((ExpandableComposite) wpaEapSubSection).setClient(wpaEapClient);
        builder.addTitleLabel("", subSectionClient, toolkit);

        btnAdd = builder.addButton(subSectionClient, toolkit, 524288, 85, ADD_BTN);
        btnAdd.setImage(Activator.imageDescriptorFromPlugin("ru.evvalix.configurator.terminal.workflow",
                "icons/add.png").createImage());
        btnAdd.setToolTipText(ADD_BTN_TT);
        btnAdd.addSelectionListener(this);
        btnAdd.setData(DATA_PROPERTY, BTN_ADD_NAME);
        // Stays disabled until modifyText or an auth switch sees a non-empty, valid SSID.
        btnAdd.setEnabled(false);
        tablePanel = toolkit.createComposite(subSectionClient);
        tablePanel.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, true, true));
        tablePanel.setLayout(new GridLayout(2, false));
        final Composite tletclient = toolkit.createComposite(tablePanel);
        tletclient.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, true, true));
        tletclient.setLayout(new GridLayout(1, false));
        builder.addTitleLabel(NET_LIST + DBLDOTTER, tletclient, toolkit);
        final Composite btnclient = toolkit.createComposite(tablePanel);
        btnclient.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, true, true));
        btnclient.setLayout(new GridLayout(1, false));
        // SWT.MULTI lets the user select several rows, and Delete then removes all of them.
        view = new TableViewer(new Table(tablePanel, SWT.MULTI | SWT.FULL_SELECTION | SWT.BORDER));

        view.getTable().setLayoutData(new GridData(450, 100));
        // Unlabelled 50-pixel first column, fed by the "filler" property in bindTableViewer; the
        // three columns line up with the three properties bound there.
        final TableViewerColumn col0 = new TableViewerColumn(view, SWT.NONE);
        col0.getColumn().setWidth(50);
        final TableViewerColumn col1 = new TableViewerColumn(view, SWT.NONE);
        final TableColumn col2 = col1.getColumn();
        col2.setWidth(200);
        col2.setText("SSID");

        final TableViewerColumn col3 = new TableViewerColumn(view, SWT.NONE);
        final TableColumn col4 = col3.getColumn();
        col4.setWidth(200);
        col4.setText(METHOD);
        view.getTable().setHeaderVisible(true);
        view.getTable().setLinesVisible(true);

        // ViewerSupport.bind in bindTableViewer installs its own content and label providers, so
        // these two apply only until binding.
        view.setContentProvider(new ContentProvider());
        view.setLabelProvider(new TableLabelProvider());
        view.addSelectionChangedListener(this);
        // Widget selection on the table reaches widgetSelected, which acts only on Combo and
        // Button sources, so only the viewer listener above affects the table.
        view.getTable().addSelectionListener(this);
        final Composite btnclient2 = toolkit.createComposite(tablePanel);
        btnclient2.setLayoutData(new GridData(SWT.LEFT, SWT.TOP, true, true));
        btnclient2.setLayout(new GridLayout(1, false));
        btnDel = toolkit.createButton(btnclient2, DEL_BTN, SWT.PUSH);
        btnDel.setImage(Activator.imageDescriptorFromPlugin("ru.evvalix.configurator.terminal.workflow",
                "icons/delete.png").createImage());
        btnDel.setToolTipText(DEL_BTN);
        btnDel.setToolTipText(DEL_BTN_TT);
        btnDel.addSelectionListener(this);
        btnDel.setData(DATA_PROPERTY, BTN_DEL_NAME);
        // Enabled only by selectionChanged when at least one row is selected.
        btnDel.setEnabled(false);
        ((ExpandableComposite) subSection).setClient(subSectionClient);
        section.setClient(sectionClient);
        HelpView.setupHelp(new Control[] { section, sectionClient }, "editors/WIFI2");

    }

    /**
     * Shows or hides the key subsection; showing it also recomputes Add from a non-empty SSID plus
     * a valid key, while hiding it leaves Add as the caller set it.
     */
    private void setWpaPskVisible(final boolean b) {
        wpaPskSubSection.setEnabled(b);
        wpaPskSubSection.setExpanded(b);
        if (b && (keyValidator != null)) {
            btnAdd.setEnabled((txtSSID.getText().length() > 0) && keyValidator.isValid());
        }
    }

    /**
     * Same as setWpaPskVisible for the login and password subsection; Add needs a non-empty SSID
     * and both fields valid.
     */
    private void setWpaEapVisible(final boolean b) {
        wpaEapSubSection.setEnabled(b);
        wpaEapSubSection.setExpanded(b);
        if (b) {
            btnAdd.setEnabled((txtSSID.getText().length() > 0) && lgnValidator.isValid()
                    && pwdValidator.isValid());
        }

    }

    /**
     * Acts only for true: Add then needs just a non-empty SSID, and both credential subsections
     * collapse. The hide calls never touch Add, so the value set first stands.
     */
    private void setOpenVisible(final boolean b) {
        if (b) {
            btnAdd.setEnabled(txtSSID.getText().length() > 0);
            setWpaPskVisible(false);
            setWpaEapVisible(false);
        }
    }

    public void setShowDetails(final boolean b) {
        subSection.setEnabled(b);
        subSection.setExpanded(b);
    }

    @Override
    protected void bindControls(final PartsContainer stateContainer, final MonitoringData monData) {
        bean = stateContainer.getPart(ExtStnParameters.class);
        final boolean vis = true;
        setOpenVisible(vis);
        setShowDetails(bean.getoNoFF() == 1);

        // Combo entries are keyed by the bean value: 0 is OFF and 1 is ON.
        final Int2ObjectMap<String> onOffData = new Int2ObjectOpenHashMap<String>();
        onOffData.put(0, OFF);
        onOffData.put(1, ON);

        binder.bindWithCommit(cbOnOff, onOffData, bean, "oNoFF");
        if (hasOnlySentWifiOption) {
            binder.bindWithCommit(cbOnlyNotSent, onOffData, bean, "onlyNotSent");
        }
        binder.bindProperties(this, "wifiEnabled", bean, "wifiEnabled");

        // The switch in widgetSelected treats index 0 as open and 1 as PSK, and sends every other
        // index, so both 2 and 3 here, to the login/password branch.
        final Int2ObjectMap<String> authTypeData = new Int2ObjectOpenHashMap<String>();
        authTypeData.put(0, OPEN);
        authTypeData.put(1, WPA_PSK);
        authTypeData.put(2, WPA_FAST);
        authTypeData.put(3, WPA_PEAR);

        binder.bindWithCommit(cbAuth, authTypeData, tmpSSIDbean, "type");
        if (txtKEY != null) {
            binder.bindWithCommit(txtKEY, tmpSSIDbean, "key", keyValidator);
        }
        if (txtLOGIN != null) {
            binder.bindWithCommit(txtLOGIN, tmpSSIDbean, "login", lgnValidator);
        }
        if (txtPASSWORD != null) {
            binder.bindWithCommit(txtPASSWORD, tmpSSIDbean, "password", pwdValidator);
        }
        // Must run before the SSID validator is set up, because it swaps rnrList for the bean's
        // aggregator, whose SSID list setArray then reads for the uniqueness check.
        bindTableViewer();
        // The SSID may be up to 32 characters and must not already be in the list; modifyText
        // raises the minimum from 0 to 1 on the first edit.
        ssidValidator = new StringLengthUniqValidator(txtSSID, 0, 32,
                Pattern.compile("[0-9a-zA-Z\\-\\s_~`!@#$%^&()=+<>*/:{}\\[\\];\"'?.]*", Pattern.DOTALL));
        ssidValidator.setArray(rnrList.getSsidList());
        // Kept so modifyText can call updateTargetToModel on every SSID edit.
        ssidBind = binder.bindWithCommit(txtSSID, tmpSSIDbean, "name", ssidValidator);
    }

    /**
     * Keeps the current rnrList when no bean is bound. refresh calls this again after each add or
     * remove, so the table is rebound to the aggregator's linked list with its three column
     * properties.
     */
    private void bindTableViewer() {
        if (bean != null) {
            rnrList = bean.getWifibean();
        }
        ViewerSupport.bind(view, new WritableList(rnrList.getLinkedList(), Ssid.class),
                new IValueProperty[] { BeanProperties.value(Ssid.class, "filler"),
                        BeanProperties.value(Ssid.class, "name"), BeanProperties.value(Ssid.class, "typeTXT") });
    }

    @Override
    public void widgetDefaultSelected(final SelectionEvent e) {
    }

    @Override
    public void widgetSelected(final SelectionEvent e) {
        if (e.getSource() instanceof Combo) {
            if (((String) ((Combo) e.getSource()).getData(DATA_PROPERTY)).equals(CB_AUTH)) {
                // Each branch shows the chosen subsection before hiding the other, and since
                // hiding never changes Add, Add ends up reflecting the fields of the subsection
                // just shown.
                switch (cbAuth.getSelectionIndex()) {
                    case 0:
                        setOpenVisible(true);
                        setWpaPskVisible(false);
                        setWpaEapVisible(false);
                        break;
                    case 1:
                        setWpaPskVisible(true);
                        setWpaEapVisible(false);
                        break;
                    default:
                        setWpaEapVisible(true);
                        setWpaPskVisible(false);
                }
            }

        }
        if (e.getSource() instanceof Button) {
            if (((String) ((Button) e.getSource()).getData(DATA_PROPERTY)).equals(BTN_ADD_NAME)) {
                // When put returns false, the list is full: the user is told so and Add is
                // disabled; otherwise the table is rebuilt and the form reset.
                if (!rnrList.put(new Ssid(-1, tmpSSIDbean))) {
                    limitAccessed();
                } else {
                    refresh();
                }
            }
            if (((String) ((Button) e.getSource()).getData(DATA_PROPERTY)).equals(BTN_DEL_NAME)) {
                if (Funcs.openQuestion(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(),
                        I18n.getMessageForKey("Funcs.Messages.Hdr"),
                        I18n.getMessageForKey("WiFi2.Remove.Confirmation"))) {
                    // Iterates over a copy of the selection last stored by selectionChanged, and
                    // removes each record by the number it carries.
                    for (final TableItem element : selectedItems.clone()) {
                        final Ssid recSel = (Ssid) element.getData();
                        final int idx = recSel.getNumber();
                        rnrList.remove(idx);
                    }
                    refresh();
                }
            }
        }
    }

    /**
     * Redraws and rebinds the table, returns the form to open mode, and clears the scratch bean
     * ready for the next entry.
     */
    private void refresh() {
        view.refresh();
        bindTableViewer();
        final boolean vis = true;
        setOpenVisible(vis);
        tmpSSIDbean.clean();
    }

    /**
     * Tells the user the list limit is reached and disables Add until the next edit re-enables it.
     */
    private void limitAccessed() {
        Funcs.informMsg(LIMIT_ACESSED);
        btnAdd.setEnabled(false);
    }

    /**
     * Returns each element itself, cast to String, as the text of every column, and no images.
     */
    private class TableLabelProvider extends LabelProvider implements ITableLabelProvider {

        @Override
        public Image getColumnImage(final Object element, final int colIndex) {
            return null;
        }

        @Override
        public String getColumnText(final Object element, final int colIndex) {
            return (String) element;
        }

    }

    /**
     * Expects a RoamingNetRecordList as input and returns its array form as the rows.
     */
    private static class ContentProvider extends ArrayContentProvider implements IStructuredContentProvider {

        @Override
        public Object[] getElements(final Object inputElement) {
            final RoamingNetRecordList rnd = (RoamingNetRecordList) inputElement;
            return rnd.toArray();
        }

        @Override
        public void dispose() {
        }

        @Override
        public void inputChanged(final Viewer viewer, final Object oldInput, final Object newInput) {
        }

    }// Content Provider

    @Override
    public void modifyText(final ModifyEvent e) {
        final String sendername = (String) ((Text) e.getSource()).getData(DATA_PROPERTY);
        if (sendername.equals(TXT_SSID_NAME)) {
            // Reloads the existing SSIDs first, so the uniqueness check sees additions and
            // removals made since the last edit.
            ssidValidator.setArray(rnrList.getSsidList());

            // An empty SSID disables the auth combo, which also puts the form back in open mode,
            // and disables Add.
            if (txtSSID.getText().length() == 0) {
                setCbAuthEnabled(false);
                btnAdd.setEnabled(false);
            } else if (txtSSID.getText().length() > 0
                    && ssidValidator.isValid(txtSSID.getText()) == null) {
                ssidValidator.setMinLen(1);
                setCbAuthEnabled(true);
                // A disabled subsection does not block Add. For example, in open mode both
                // subsections are disabled, so a valid SSID alone enables Add.
                btnAdd.setEnabled((!wpaPskSubSection.isEnabled() || (keyValidator.isValid(txtKEY.getText()) == null))
                        && (!wpaEapSubSection.isEnabled() || ((lgnValidator.isValid(txtLOGIN.getText()) == null)
                                && (pwdValidator.isValid(txtPASSWORD.getText()) == null))));
            } else {
                // Text that fails validation keeps the auth combo off and Add disabled until the
                // SSID is fixed.
                ssidValidator.setMinLen(1);
                setCbAuthEnabled(false);
                btnAdd.setEnabled(false);
            }
            // Runs on every SSID edit, whichever branch was taken, asking the binding to push the
            // text to the scratch bean's name.
            ssidBind.updateTargetToModel();
        }
        else
        {
            if (sendername.equals(TXT_KEY)) {
                // Add needs the key subsection to be active, a valid key and a non-empty SSID.
                final boolean canAdd = wpaPskSubSection.isEnabled() && (keyValidator.isValid(txtKEY.getText()) == null)
                        && (txtSSID.getText().length() > 0);
                btnAdd.setEnabled(canAdd);
            } else if (sendername.equals(TXT_LOGIN) || sendername.equals(TXT_PASSWORD)) {
                // Add needs the login/password subsection to be active, both fields valid and a
                // non-empty SSID.
                final boolean canAdd = wpaEapSubSection.isEnabled() && (lgnValidator.isValid(txtLOGIN.getText()) == null)
                        && (pwdValidator.isValid(txtPASSWORD.getText()) == null) && (txtSSID.getText().length() > 0);
                btnAdd.setEnabled(canAdd);
            } else {
                // Reached only for a text field without a known tag; the form is locked the same
                // way as for an empty SSID.
                setCbAuthEnabled(false);
                btnAdd.setEnabled(false);
            }
        }
    }

    /**
     * Disabling first returns the form to open mode, so a hidden credential subsection cannot keep
     * Add enabled.
     */
    private void setCbAuthEnabled(boolean b) {
        if (!b) {
            setOpenVisible(true);
        }
        cbAuth.setEnabled(b);
    }

    @Override
    public void selectionChanged(final SelectionChangedEvent event) {
        // Stores the table's selected rows for the Delete handler and enables Delete only when at
        // least one row is selected.
        selectedItems = ((TableViewer) event.getSource()).getTable().getSelection();
        if (selectedItems.length > 0) {
            btnDel.setEnabled(true);
        } else {
            btnDel.setEnabled(false);
        }

    }

    @Override
    public void propertyChange(final PropertyChangeEvent e) {
    }

    public boolean isWifiEnabled() {
        return wifiEnabled;
    }

    /**
     * Fires "wifiEnabled" with the old and new value, so the binding can update the bean, and then
     * shows or hides the details subsection to match.
     */
    public void setWifiEnabled(final boolean wifiEnabled) {
        final boolean oldValue = this.wifiEnabled;
        this.wifiEnabled = wifiEnabled;
        propertyChangeSupport.firePropertyChange("wifiEnabled", oldValue, this.wifiEnabled);
        setShowDetails(wifiEnabled);
    }

}
