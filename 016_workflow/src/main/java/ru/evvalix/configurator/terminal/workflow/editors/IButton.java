/*
 * Shows a section with one On/Off combo for the siren, bound without commit to the SirenMode
 * part's "value" property. The combo's texts come from a map where 0 means Off and 1 means On, so
 * the model's stored number chooses which entry is displayed.
 */
package ru.evvalix.configurator.terminal.workflow.editors;

import it.unimi.dsi.fastutil.ints.Int2ObjectMap;
import it.unimi.dsi.fastutil.ints.Int2ObjectOpenHashMap;

import org.eclipse.core.databinding.Binding;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.forms.widgets.FormToolkit;

import ru.evvalix.configurator.help.HelpView;
import ru.evvalix.configurator.terminal.workflow.monitors.MonitoringData;
import ru.evvalix.configurator.terminal.workflow.preferences.SirenMode;
import ru.evvalix.configurator.terminal.workflow.universalcommand.PartsContainer;
import ru.evvalix.configurator.utils.shared.I18n;

public class IButton extends AbstractEditor
    {
    private static final String ON = I18n.getMessageForKey("Common.On.Long"); //$NON-NLS-1$
    private static final String OFF = I18n.getMessageForKey("Common.Off.Long");  //$NON-NLS-1$
    private static final String TITLE = I18n.getMessageForKey("IButton.Title"); //$NON-NLS-1$
    private static final String SOUND = I18n.getMessageForKey("IButton.Sound"); //$NON-NLS-1$
    private static final String SOUND_TT = I18n.getMessageForKey("IButton.Sound.Tooltip"); //$NON-NLS-1$
    
    /*Controls*/
    private Combo cbSiren;
    
    protected void createControls(FormToolkit toolkit, Composite parent)
        {
        section = builder.createSection(TITLE, toolkit, parent);
        Composite sectionClient = builder.createSectionClient(section, toolkit);
        // The label is kept so that help can be attached to it; unlike the sibling editors, this
        // one does not attach help to the section or its client.
        Label lblSiren = builder.addTitleLabel(SOUND, sectionClient, toolkit);
        cbSiren = builder.addCombo(sectionClient, toolkit);
        cbSiren.setToolTipText(SOUND_TT);
        section.setClient(sectionClient);
        HelpView.setupHelp(lblSiren, "editors/IButton"); //$NON-NLS-1$
        }

    protected void bindControls(PartsContainer container, MonitoringData monitoringData)
        {
        // Key 0 shows the Off text and key 1 shows the On text, so a model value of 1 displays On.
        Int2ObjectMap<String> typesMap = new Int2ObjectOpenHashMap<String>();
        typesMap.put(0, OFF);
        typesMap.put(1, ON);
        SirenMode sirenMode = container.getPart(SirenMode.class);
        // The binding is recorded in visibleBindings, the inherited collection that holds this
        // editor's bindings.
        Binding b = binder.bindWithoutCommit(cbSiren, typesMap, sirenMode, "value"); //$NON-NLS-1$
        visibleBindings.add(b);
        }
    }
