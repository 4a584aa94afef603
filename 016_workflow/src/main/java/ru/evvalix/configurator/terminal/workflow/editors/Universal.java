/*
 * Shows a subsection where a combo picks one of three universal-input subtypes and the matching
 * sub-editor is displayed. createControls adds the analog, potential and impulse parts in that
 * order, so their indices 0, 1 and 2 match the TYPE_UNI_* codes and the combo indices. init then
 * initialises every part inside sectionClient and binds this editor's type property to
 * UniversalInput.subType. Both a combo selection and setType switch the visible part. commit and
 * isValid add only the visible part's result to the inherited one.
 */
package ru.evvalix.configurator.terminal.workflow.editors;

import it.unimi.dsi.fastutil.ints.Int2ObjectMap;
import it.unimi.dsi.fastutil.ints.Int2ObjectOpenHashMap;

import org.eclipse.core.databinding.Binding;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.forms.widgets.FormToolkit;

import ru.evvalix.configurator.help.HelpView;
import ru.evvalix.configurator.terminal.workflow.monitors.MonitoringData;
import ru.evvalix.configurator.terminal.workflow.preferences.UniversalInput;
import ru.evvalix.configurator.terminal.workflow.universalcommand.PartsContainer;
import ru.evvalix.configurator.utils.shared.I18n;

public class Universal extends AbstractEditor implements SelectionListener, Hidable {

    private final static String TYPE = I18n.getMessageForKey("Universal.Type"); //$NON-NLS-1$
    private final static String TYPE_TT = I18n.getMessageForKey("Universal.Type.Tooltip"); //$NON-NLS-1$
    private final static String COMBO_0 = I18n.getMessageForKey("Universal.Combo.0"); //$NON-NLS-1$
    private final static String COMBO_1 = I18n.getMessageForKey("Universal.Combo.1"); //$NON-NLS-1$
    private final static String COMBO_2 = I18n.getMessageForKey("Universal.Combo.2"); //$NON-NLS-1$

    /**
     * Subtype codes. Each equals the index at which createControls adds its part and is a key in
     * the combo map built in bindType.
     */
    private final static int TYPE_UNI_IMPULSE = 2;
    private final static int TYPE_UNI_POTENTIAL = 1;
    private final static int TYPE_UNI_ANALOG = 0;

    private Composite sectionClient;
    private Combo cbUniType;
    private PartsCollection parts = new PartsCollection();
    /**
     * Current subtype, kept in step with UniversalInput.subType through the type bean property. It
     * starts at 0, the analog code.
     */
    private int type = 0;
    
    @Override
    protected void createControls(final FormToolkit toolkit, final Composite parent) {
        section = builder.createSubSection(toolkit, parent);
        section.clientVerticalSpacing = -2;
        sectionClient = builder.createSectionClient(section, toolkit);
        builder.addTitleLabel(TYPE, sectionClient, toolkit);
        cbUniType = builder.addCombo(sectionClient, toolkit);
        cbUniType.setToolTipText(TYPE_TT);
        // The order of these calls fixes the part indices: analog is 0, potential is 1 and impulse
        // is 2.
        parts.addPart(new UniversalAnalog());
        parts.addPart(new UniversalPotential());
        parts.addPart(new UniversalImpulse());
        // The editor listens to its own combo, so a user selection reaches widgetSelected.
        cbUniType.addSelectionListener(this);
        section.setClient(sectionClient);
        HelpView.setupHelp(new Control[]{section, sectionClient}, "editors/Universal"); //$NON-NLS-1$
    }

    @Override
    public void init(FormToolkit toolkit, Composite parent, PartsContainer parts, MonitoringData mdata) {
        super.init(toolkit, parent, parts, mdata);
        // Parts are created inside sectionClient, which must already exist, so createControls has
        // to have run before this line.
        this.parts.initAll(toolkit, sectionClient, parts, mdata);
        // Binding comes after initAll, so a subType value pushed into setType switches among parts
        // that already exist.
        bindThis(parts);
    }

    protected void bindThis(PartsContainer parts) {
        UniversalInput ui = parts.getPart(UniversalInput.class);
        // Binds through the bean property name type, which reaches getType and setType. Unlike the
        // combo binding, this binding is not added to visibleBindings.
        binder.bindWithoutCommit(this, "type", ui, "subType"); //$NON-NLS-1$ //$NON-NLS-2$
    }

    @Override
    protected void bindControls(final PartsContainer parts, final MonitoringData mdata) {
        UniversalInput ui = parts.getPart(UniversalInput.class);
        bindType(ui);
    }

    protected void bindType(UniversalInput ui) {
        // Maps each subtype code to its combo label, for example code 2 to COMBO_2 for impulse.
        final Int2ObjectMap comboValues = new Int2ObjectOpenHashMap();
        comboValues.put(TYPE_UNI_ANALOG, COMBO_0);
        comboValues.put(TYPE_UNI_POTENTIAL, COMBO_1);
        comboValues.put(TYPE_UNI_IMPULSE, COMBO_2);
        final Binding binding = binder.bindWithoutCommit(cbUniType, comboValues, ui,
                "subType"); //$NON-NLS-1$
        visibleBindings.add(binding);
    }

    @Override
    public void commit() {
        super.commit();
        // After the inherited commit, only the currently visible part is committed.
        parts.getVisiblePart().commit();
    }

    @Override
    protected void disposeControls() {
        parts.disposeAll();
        section.dispose();
    }

    @Override
    public void widgetSelected(SelectionEvent e) {
        // The selection index is used directly as the part index, which works only because the
        // combo codes equal the part order. SWT returns -1 when nothing is selected, and that
        // value is passed on unchanged.
        int idx = cbUniType.getSelectionIndex();
        parts.safeSetVisiblePart(idx);
    }

    @Override
    public void widgetDefaultSelected(SelectionEvent e) {

    }

    @Override
    public boolean isValid() {
        // If the inherited check fails the method returns at once, so the visible part is checked
        // only when the editor's own bindings are valid.
        boolean valid = super.isValid();
        if(!valid) {
            return valid;
        }
        return parts.getVisiblePart().isValid();
    }

    @Override
    public void setVisible(boolean visible) {
        // Visibility here means the section's expanded state, not whether the widget is shown.
        section.setExpanded(visible);
    }

    @Override
    public boolean isVisible() {
        return section.isExpanded();
    }

    @Override
    public boolean isChanged() {
        // Short-circuits, so the parts are queried only when the inherited state reports no
        // change.
        if(super.isChanged()) {
            return true;
        }
        return parts.isChanged();
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
        // Switches the visible part as well, so a subType change arriving through the binding
        // updates the shown sub-editor the same way a combo selection does.
        parts.safeSetVisiblePart(type);
    }
}
