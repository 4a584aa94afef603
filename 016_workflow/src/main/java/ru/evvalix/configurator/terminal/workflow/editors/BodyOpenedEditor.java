/*
 * Builds a one-section form with a label and a combo, then binds the combo to the bodyOpen
 * property of the SmsByInputPreferences2 part taken from the container. createControls must run
 * before bindControls, because the binding uses the combo that createControls creates.
 */
package ru.evvalix.configurator.terminal.workflow.editors;

import it.unimi.dsi.fastutil.ints.Int2ObjectMap;
import it.unimi.dsi.fastutil.ints.Int2ObjectOpenHashMap;

import org.eclipse.core.databinding.Binding;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.forms.widgets.FormToolkit;

import ru.evvalix.configurator.help.HelpView;
import ru.evvalix.configurator.terminal.workflow.monitors.MonitoringData;
import ru.evvalix.configurator.terminal.workflow.preferences.SmsByInputPreferences2;
import ru.evvalix.configurator.terminal.workflow.universalcommand.PartsContainer;
import ru.evvalix.configurator.utils.shared.I18n;

public class BodyOpenedEditor extends AbstractEditor
{
    private static final String ON = I18n.getMessageForKey("Common.On.Short");
    private static final String OFF = I18n.getMessageForKey("Common.Off.Short");
    private static final String TITLE = I18n.getMessageForKey("BodyOpenedEditor.Title");
    private static final String SEND = I18n.getMessageForKey("BodyOpenedEditor.SMSsend");
    private static final String SEND_TT = I18n.getMessageForKey("BodyOpenedEditor.SMSsend.Tooltip");

    /**
     * Null until createControls creates it, and bindControls depends on it.
     */
    private Combo cbSendSMS;

    /**
     * {@inheritDoc }
     */
    @Override
    protected void createControls(FormToolkit toolkit, Composite parent)
    {
        section = builder.createSection(TITLE, toolkit, parent);
        Composite client = builder.createSectionClient(section, toolkit);

        builder.addTitleLabel(SEND, client, toolkit);

        cbSendSMS = builder.addCombo(client, toolkit);
        cbSendSMS.setToolTipText(SEND_TT);

        section.setClient(client);

        // Both the section and its client get the same help id, so help can be opened from either.
        HelpView.setupHelp(new Control[] { section, client }, "editors/BodyOpenedEditor");
    }

    /**
     * {@inheritDoc }
     */
    @Override
    protected void bindControls(PartsContainer container, MonitoringData data)
    {
        // Pairs each stored model value with the caption shown: 0 with the short off text and 1
        // with the short on text.
        Int2ObjectMap<String> avaiableValues = new Int2ObjectOpenHashMap<>();
        avaiableValues.put(0, OFF);
        avaiableValues.put(1, ON);

        SmsByInputPreferences2 part = container.getPart(SmsByInputPreferences2.class);
        Binding bindingSend = binder.bindWithoutCommit(cbSendSMS, avaiableValues, part, "bodyOpen");

        // The binding is kept in the inherited visibleBindings list with the editor's other
        // bindings.
        visibleBindings.add(bindingSend);
    }
}
