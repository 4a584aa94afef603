/*
 * Builds a section with a mode combo and three parts, one per mode, and shows only the part that
 * matches the current mode. Both the combo and the editor's own mode property are bound to the
 * type property of the UniversalInput part. A pick in the combo switches the visible part
 * directly, while a change in the model reaches setMode through the mode binding. Commit and
 * validation go to the visible part only, but isChanged asks all parts.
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
import ru.evvalix.configurator.utils.Funcs;
import ru.evvalix.configurator.utils.LogLevel;
import ru.evvalix.configurator.utils.shared.I18n;

public class FASUniversalInput extends AbstractEditor implements SelectionListener {

    private static final String TITLE = I18n.getMessageForKey("FASUniversalInput.Title");
    private static final String MODE = I18n.getMessageForKey("FASUniversalInput.Mode");
    private static final String MODE_TT = I18n.getMessageForKey("FASUniversalInput.Mode.Tooltip");
    private static final String OFF = I18n.getMessageForKey("FASUniversalInput.Mode.Off");
    private static final String SPEED = I18n.getMessageForKey("FASUniversalInput.Mode.Speed");
    private static final String UNIVERSAL = I18n.getMessageForKey("FASUniversalInput.Mode.Universal");
    /**
     * These values are also the combo indexes and the positions of the parts in parts, so all
     * three orders must stay the same.
     */
    protected static final int MODE_OFF = 0;
    protected static final int MODE_SPEED = 1;
    protected static final int MODE_UNIVERSAL = 2;

    protected Composite sectionClient;
    protected Combo cbMode;
    protected PartsCollection parts = new PartsCollection();
    protected int mode;
    /**
     * Passed to the Speed part when createControls runs; changing it afterwards does not affect a
     * Speed part that already exists.
     */
    protected boolean alertButton = false;

	public FASUniversalInput() {
    	this(false);
    }
    
	public FASUniversalInput(boolean alertButton) {
		this.alertButton = alertButton;
	}

	public void setAlertButton(boolean alertButton) {
		this.alertButton = alertButton;
	}

    @Override
    protected void createControls(FormToolkit toolkit, Composite parent) {

        section = builder.createSection(TITLE, toolkit, parent);
        sectionClient = builder.createSectionClient(section, toolkit);

        builder.addTitleLabel(MODE, sectionClient, toolkit);
        cbMode = builder.addCombo(sectionClient, toolkit);
        cbMode.addSelectionListener(this);
        cbMode.setToolTipText(MODE_TT);


        // one part per mode, in the order of the mode indexes
        parts.addPart(new Dummy());
        parts.addPart(new Speed(alertButton));
        parts.addPart(new Universal());

        section.setClient(sectionClient);

        HelpView.setupHelp(new Control[] { section, sectionClient }, "editors/FASUniversalInput");
    }

    @Override
    public void init(FormToolkit toolkit, Composite parent, PartsContainer partsContainer,
            MonitoringData data) {
        // parts.initAll uses sectionClient, so the super call must have created the controls
        // first; the mode binding is made last, once the parts exist to be shown.
        super.init(toolkit, parent, partsContainer, data);
        // first, init parts
        parts.initAll(toolkit, sectionClient, partsContainer, data);
        // then, bind parts
        bindThis(partsContainer);
    }

    /**
     * Binds this editor's mode property to the model type, so model changes call setMode; this
     * binding is made once in init, is not added to visibleBindings and is not remade in
     * bindControls.
     */
    protected void bindThis(PartsContainer partsContainer) {
        UniversalInput ui = partsContainer.getPart(UniversalInput.class);
        // bind THIS to parts
        binder.bindWithoutCommit(this, "mode", ui, "type");
    }

    @Override
    protected void bindControls(PartsContainer partsContainer, MonitoringData data) {
        UniversalInput ui = partsContainer.getPart(UniversalInput.class);
        // rebind mode according new UI
        bindMode(ui);
    }

    protected void bindMode(UniversalInput ui) {

        // Maps each mode value to its label for the combo binding.
        Int2ObjectMap<String> map = new Int2ObjectOpenHashMap<String>();
        map.put(MODE_OFF, OFF);
        map.put(MODE_SPEED, SPEED);
        map.put(MODE_UNIVERSAL, UNIVERSAL);

        Binding bd = binder.bindWithoutCommit(cbMode, map, ui, "type");
        visibleBindings.add(bd);
    }

    @Override
    public void commit() {
        super.commit();
        // Only the visible part commits; hidden parts are not committed.
        parts.getVisiblePart().commit();
    }

    @Override
    protected void disposeControls() {
        // The parts are disposed before the section that holds their controls.
        parts.disposeAll();
        section.dispose();
    }

    @Override
    public void widgetSelected(SelectionEvent event) {
        // The selection index serves as the mode value; it can be -1 when nothing is selected, and
        // safeSetVisiblePart receives it as it is.
        int visiblePart = cbMode.getSelectionIndex();
        parts.safeSetVisiblePart(visiblePart);
    }

    @Override
    public void widgetDefaultSelected(SelectionEvent event) {
        Funcs.SystemOut(this, LogLevel.WARNING, "Unhandled event widgetDefaultSelected!");
    }

    @Override
    public boolean isValid() {
        boolean result = super.isValid();
        if (!result)
            return result;
        // Hidden parts are not validated, only the part for the current mode.
        return parts.getVisiblePart().isValid();
    }

    @Override
    public boolean isChanged() {
        if (super.isChanged())
            return true;
        // Unlike isValid, change detection covers every part, visible or not.
        return parts.isChanged();
    }

    public void setMode(int mode) {
        this.mode = mode;
        // Keeps the stored mode and the visible part in step.
        parts.safeSetVisiblePart(mode);
    }

    public int getMode() {
        return mode;
    }
}
