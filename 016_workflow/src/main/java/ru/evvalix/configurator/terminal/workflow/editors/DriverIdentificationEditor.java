/*
 * Builds an editor section with a numeric duration field and a two-column table of allowed keys,
 * then wires them to the DriverIdentification part taken from the parts container. createControls
 * lays out the widgets once, while bindControls can run again for a new container, so it first
 * detaches the previous listeners and duration binding before attaching fresh ones to the current
 * bean. Adding a key goes through the modal AddKeyDialog, which validates the hex text and
 * converts it to a long that the editor then hands to the bean. Removing asks for confirmation and
 * deletes every selected row, and after either change the table viewer is refreshed by hand.
 */
package ru.evvalix.configurator.terminal.workflow.editors;

import java.math.BigInteger;
import java.util.List;
import java.util.regex.Pattern;

import org.eclipse.core.databinding.Binding;
import org.eclipse.core.databinding.beans.BeanProperties;
import org.eclipse.core.databinding.observable.list.WritableList;
import org.eclipse.core.databinding.property.value.IValueProperty;
import org.eclipse.jface.databinding.viewers.ViewerSupport;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TableViewerColumn;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.wb.swt.SWTResourceManager;

import ru.evvalix.configurator.help.HelpView;
import ru.evvalix.configurator.terminal.workflow.monitors.MonitoringData;
import ru.evvalix.configurator.terminal.workflow.preferences.DriverIdentification;
import ru.evvalix.configurator.terminal.workflow.universalcommand.PartsContainer;
import ru.evvalix.configurator.utils.Funcs;
import ru.evvalix.configurator.utils.shared.AbstractPropertyChangeSupportWindow;
import ru.evvalix.configurator.utils.shared.I18n;

public class DriverIdentificationEditor extends AbstractEditor {

    private static final Color WHITE_COLOR = SWTResourceManager.getColor(SWT.COLOR_WHITE);
    private static final String ADD = I18n.getMessageForKey("Common.Buttons.Add");
    private static final String ADD_TOOLTIP = I18n.getMessageForKey("DriverIdentificationEditor.Add.Tooltip");
    private static final String REMOVE = I18n.getMessageForKey("Common.Buttons.Remove");
    private static final String CANCEL = I18n.getMessageForKey("Common.Buttons.Cancel");
    private static final String TITLE = I18n.getMessageForKey("DriverIdentificationEditor.Title");
    private static final String DURATION_SEC = I18n.getMessageForKey("DriverIdentificationEditor.DurationSec");
    private static final String DURATION_SEC_TOOLTIP =
            I18n.getMessageForKey("DriverIdentificationEditor.DurationSec.ToolTip");
    private static final String ALLOWED_KEYS = I18n.getMessageForKey("DriverIdentificationEditor.AllowedKeys");
    private static final String NUM = I18n.getMessageForKey("DriverIdentificationEditor.Num");
    private static final String KEY = I18n.getMessageForKey("DriverIdentificationEditor.Key");
    private static final String KEY_ID = I18n.getMessageForKey("DriverIdentificationEditor.KeyId");
    private static final String REMOVE_CONFIRM_MESSAGE = I18n.getMessageForKey("DriverIdentificationEditor.RemoveConfirmMsg");
    private static final String ADD_DLG_TITLE = I18n.getMessageForKey("AddKeyDialog.Title");
    /**
     * These three messages are package-visible; the first is used as a String.format pattern with
     * the key limit as its one argument, and the other two are shown as they are by the dialog.
     */
    static final String MAX_NUM_OF_KEYS_RESTRICTION_ERROR = I18n.getMessageForKey("AddKeyDialog.Error.MaxNumOfKeysRestriction");
    static final String INCORRECT_KEY_FORMAT_ERROR = I18n.getMessageForKey("AddKeyDialog.Error.IncorrectKeyFormat");
    static final String INVALID_VALUE_ERROR = I18n.getMessageForKey("AddKeyDialog.Error.InvalidValue");
    private Text durationSecEdt;
    private Button addKeyBtn;
    private Button removeKeyBtn;
    /**
     * Kept so the next bindControls call can take it out of visibleBindings and dispose it before
     * binding to a new bean.
     */
    private Binding keyIdentDurationBinding;
    private TableViewer keysTableViewer;
    /**
     * The three listeners are stored so that rebinding can detach them, and each is recreated on
     * every bind because it captures the current bean.
     */
    private ISelectionChangedListener keysSelectionListener;
    private SelectionAdapter addKeyListener;
    private SelectionAdapter removeKeyListener;

    @Override
    protected void createControls(FormToolkit toolkit, Composite parent) {
        section = builder.createSection(TITLE, toolkit, parent);
        Composite sectionClient = builder.createSectionClient(section, toolkit);

        initDurationSecComponents(sectionClient, toolkit);
        // The keys area is created on parent rather than inside the section client, so it is a
        // sibling of the section and not part of its client.
        final Composite compositeForKeys =
                new ControlsBuilder.CompositeBuilder(parent).numColumns(1).marginHeight(0).marginBottom(10).backgroundColor(
                        WHITE_COLOR).build();
        builder.addTitleLabel(ALLOWED_KEYS, compositeForKeys, toolkit);

        // Two columns: the table goes in the first cell and the nested button column in the
        // second.
        Composite composite =
                new ControlsBuilder.CompositeBuilder(compositeForKeys).numColumns(2).marginHeight(0).marginWidth(0).backgroundColor(
                        WHITE_COLOR).build();

        initTable(composite);

        // composite with buttons
        composite = new ControlsBuilder.CompositeBuilder(composite).numColumns(1).marginHeight(0).backgroundColor(
                WHITE_COLOR).build();
        composite.setLayoutData(new GridData(SWT.LEFT, SWT.TOP, false, false));
        initButtons(composite);
        // The client is attached only after all its children have been created.
        section.setClient(sectionClient);
        HelpView.setupHelp(new Control[] { section, sectionClient }, "editors/DriverIdentificationEditor");
    }

    @Override
    protected void bindControls(PartsContainer partsContainer, MonitoringData data) {
        // Handlers from a previous binding are detached first; without this each rebind would
        // stack another listener and a single click would run every accumulated handler.
        if (keysSelectionListener != null) {
            keysTableViewer.removeSelectionChangedListener(keysSelectionListener);
            keysSelectionListener = null;
        }
        if (addKeyListener != null) {
            addKeyBtn.removeSelectionListener(addKeyListener);
            addKeyListener = null;
        }
        if (removeKeyListener != null) {
            removeKeyBtn.removeSelectionListener(removeKeyListener);
            removeKeyListener = null;
        }
        // The old duration binding leaves visibleBindings and is disposed, so only a binding to
        // the current bean can remain.
        if (keyIdentDurationBinding != null) {
            visibleBindings.remove(keyIdentDurationBinding);
            keyIdentDurationBinding.dispose();
        }
        final DriverIdentification bean = partsContainer.getPart(DriverIdentification.class);
        // Without a DriverIdentification part the editor stays unbound: no listeners are attached,
        // so the buttons do nothing.
        if (bean == null) {
            return;
        }

        // The seconds field is bound to keyIdentificationDurationSec, with 0 and 60 passed to the
        // binder as the range limits.
        keyIdentDurationBinding =
                binder.bindWithCommit(durationSecEdt, bean, "keyIdentificationDurationSec", 0, 60);
        visibleBindings.add(keyIdentDurationBinding);

        bindKeysTable(bean);
        keysSelectionListener = new ISelectionChangedListener() {

            @Override
            public void selectionChanged(SelectionChangedEvent event) {
                // Reads the selection from the table widget; the remove button is enabled only
                // while at least one row is selected.
                TableItem[] items = ((TableViewer) event.getSource()).getTable().getSelection();
                removeKeyBtn.setEnabled(items.length > 0);
            }
        };
        keysTableViewer.addSelectionChangedListener(keysSelectionListener);

        addKeyListener = new SelectionAdapter() {

            @Override
            public void widgetSelected(SelectionEvent event) {
                // The dialog receives the bean's key list only to count how many keys exist; it
                // does not change the list.
                AddKeyDialog dlg = new AddKeyDialog(Funcs.getShell(), bean.getKeys());
                dlg.setBlockOnOpen(true);

                // With blocking on, open() returns only after the dialog closes and yields the
                // code set by closeWindow or cancelWindow; newKey is read only for OK, when it
                // holds a validated non-zero value.
                if (dlg.open() == AddKeyDialog.OK) {
                    Long newKey = dlg.newKey;
                    Funcs.SystemOut(this, "new key " + newKey + " added");
                    // The table is refreshed only when addKey reports a change.
                    if (bean.addKey(newKey)) {
                        keysTableViewer.refresh();
                    }
                }
            }

        };
        addKeyBtn.addSelectionListener(addKeyListener);

        removeKeyListener = new SelectionAdapter() {

            @Override
            public void widgetSelected(SelectionEvent event) {
                // The selection is captured before the confirmation prompt; declining the prompt
                // leaves the keys untouched.
                TableItem[] items = keysTableViewer.getTable().getSelection();
                if (!Funcs.dialogMsg(REMOVE_CONFIRM_MESSAGE)) {
                    return;
                }

                boolean changed = false;
                // Each row's data is the Key object placed there by the viewer binding, so it can
                // go straight to removeKey; changed records whether any removal succeeded, and one
                // refresh then covers all of them.
                for (TableItem item : items) {
                    DriverIdentification.Key key = (DriverIdentification.Key) item.getData();
                    if (bean.removeKey(key)) {
                        changed = true;
                        Funcs.SystemOut(this, "key " + key + " removed");
                    }
                }
                if (changed) {
                    keysTableViewer.refresh();
                }
            }

        };
        removeKeyBtn.addSelectionListener(removeKeyListener);
    }

    @SuppressWarnings("unchecked")
    private void bindKeysTable(DriverIdentification driverIdentification) {
        if (driverIdentification == null) {
            return;
        }
        List<DriverIdentification.Key> keys = driverIdentification.getKeys();

        ViewerSupport.bind(keysTableViewer, new WritableList(keys, DriverIdentification.Key.class),
                new IValueProperty[] { BeanProperties.value(DriverIdentification.Key.class, "num"),
                        BeanProperties.value(DriverIdentification.Key.class, "hexId") });
    }

    private void initDurationSecComponents(Composite parent, FormToolkit toolkit) {
        builder.addTitleLabel(DURATION_SEC, parent, toolkit);
        durationSecEdt = builder.addNumberText(parent, toolkit);
        durationSecEdt.setToolTipText(DURATION_SEC_TOOLTIP);
    }

    private void initButtons(Composite parent) {
        addKeyBtn = new Button(parent, SWT.NONE);
        addKeyBtn.setToolTipText(ADD_TOOLTIP);
        addKeyBtn.setText(ADD);
        addKeyBtn.setLayoutData(new GridData(GridData.FILL, GridData.FILL, true, true));

        removeKeyBtn = new Button(parent, SWT.NONE);
        removeKeyBtn.setText(REMOVE);
        removeKeyBtn.setLayoutData(new GridData(GridData.FILL, GridData.FILL, true, true));
        // Stays disabled until the keys selection listener sees a selected row.
        removeKeyBtn.setEnabled(false);
    }

    private void initTable(Composite parent) {
        // MULTI lets several rows be selected at once, and the remove handler deletes them all in
        // one pass.
        keysTableViewer =
                new TableViewer(new Table(parent, SWT.MULTI | SWT.FULL_SELECTION | SWT.BORDER));
        // The 320 pixel width hint equals the two column widths, 50 plus 270.
        keysTableViewer.getTable().setLayoutData(new GridData(320, 100));
        keysTableViewer.getTable().setHeaderVisible(true);
        keysTableViewer.getTable().setLinesVisible(true);
        TableColumn numCol =
                new TableViewerColumn(keysTableViewer, SWT.NONE).getColumn();
        numCol.setText(NUM);
        numCol.setWidth(50);
        TableColumn keyIdCol =
                new TableViewerColumn(keysTableViewer, SWT.NONE).getColumn();
        keyIdCol.setText(KEY_ID);
        keyIdCol.setWidth(270);
    }

    /**
     * Modal dialog that reads one hex key id, checks the key count limit and the format, and
     * leaves the converted value in newKey when it is closed with OK.
     */
    static class AddKeyDialog extends AbstractPropertyChangeSupportWindow {

        private static final int MAX_NUM_OF_KEYS = 50;
        /**
         * Used with matches(), so the whole text must be one to twelve hex digits in either letter
         * case; empty text or a thirteenth digit fails.
         */
        static final Pattern KEY_PATTERN = Pattern.compile("^[0-9A-Fa-f]{1,12}", Pattern.DOTALL);
        private ControlsBuilder builder;
        Text newKeyEdt;
        private Button addBtn;
        private Button cancelBtn;
        final List<DriverIdentification.Key> existKeys;
        /**
         * Stays null until the Add button passes validation; it is set just before closeWindow.
         */
        Long newKey;

        public AddKeyDialog(Shell parent, List<DriverIdentification.Key> existKeys) {
            super(parent);
            // The dialog is application-modal, and its trim has only a close button.
            setShellStyle(SWT.APPLICATION_MODAL | SWT.CLOSE);
            this.existKeys = existKeys;
            builder = new ControlsBuilder();
        }

        @Override
        protected Control createContents(Composite parent) {
            try {
                getShell().setText(ADD_DLG_TITLE);
                FormToolkit toolkit = new FormToolkit(parent.getDisplay());
                Composite composite = new ControlsBuilder.CompositeBuilder(parent).numColumns(2).marginWidth(30).marginTop(20)
                        .marginBottom(10).build();

                initNewKeyControls(composite, toolkit);

                // composite with buttons
                composite = new ControlsBuilder.CompositeBuilder(composite).numColumns(2).horizontalSpacing(10)
                        .makeColumnsEqualWidth(true).marginWidth(0).marginTop(20).build();
                GridData gd = new GridData(SWT.RIGHT, SWT.NONE, true, true);
                gd.horizontalSpan = 2;
                composite.setLayoutData(gd);
                initButtons(composite, toolkit);
                // A fixed size of 350 by 150 pixels is set before the shell is positioned.
                getShell().setSize(350, 150);

                Funcs.setPosition(getShell());
                return super.createContents(parent);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        private void initNewKeyControls(Composite parent, FormToolkit toolkit) {
            Label keyLbl = new Label(parent, SWT.NONE);
            keyLbl.setText(KEY);
            newKeyEdt = builder.addNumberText(parent, toolkit, 200);
            newKeyEdt.setToolTipText(KEY_ID);
        }

        private void initButtons(Composite parent, FormToolkit toolkit) {
            addBtn = new Button(parent, SWT.NONE);
            addBtn.setText(ADD);
            addBtn.addSelectionListener(new SelectionAdapter() {

                @Override
                public void widgetSelected(SelectionEvent event) {
                    try {
                        // The limit is checked first, against the size before the new key is
                        // added: with 50 keys already present, any text is refused.
                        if (existKeys.size() >= MAX_NUM_OF_KEYS) {
                            Funcs.errorMsg(String.format(MAX_NUM_OF_KEYS_RESTRICTION_ERROR, MAX_NUM_OF_KEYS));
                            newKeyEdt.setFocus();
                            return;
                        }
                        String value = newKeyEdt.getText();
                        if (!KEY_PATTERN.matcher(value).matches()) {
                            Funcs.errorMsg(INCORRECT_KEY_FORMAT_ERROR);
                            newKeyEdt.setFocus();
                            return;
                        }
                        try {
                            // the entered hex id is stored shifted by one byte
                            long keyValue = new BigInteger(value + "00", 16).longValue();
                            // A zero id such as "0" or "000" is routed to the same invalid value
                            // message as a parse failure.
                            if (keyValue == 0L) {
                                throw new NumberFormatException();
                            }
                            newKey = keyValue;
                        } catch (NumberFormatException e1) {
                            Funcs.errorMsg(INVALID_VALUE_ERROR);
                            newKeyEdt.setFocus();
                            return;
                        }
                        // Reached only after both checks and the conversion succeed, so an OK from
                        // this button comes with newKey set.
                        closeWindow();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            cancelBtn = new Button(parent, SWT.NONE);
            // Qualified because inside this dialog an unqualified CANCEL means the inherited
            // return code used by cancelWindow, not the button label.
            cancelBtn.setText(DriverIdentificationEditor.CANCEL);
            cancelBtn.addSelectionListener(new SelectionAdapter() {

                @Override
                public void widgetSelected(SelectionEvent event) {
                    cancelWindow();
                }
            });

        }

        /**
         * Sets the code that open() returns, then closes; the editor compares that code with OK.
         */
        final void closeWindow() {
            super.setReturnCode(OK);
            super.close();
        }

        final void cancelWindow() {
            super.setReturnCode(CANCEL);
            super.close();
        }
    }
}
