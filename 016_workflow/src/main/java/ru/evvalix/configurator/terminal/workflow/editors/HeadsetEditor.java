/*
 * Supplies a collapsible subsection that holds one text field for the dispatcher phone number,
 * bound to the GsmOutgoingNumber part's "value" property. Visibility is expressed as expanding or
 * collapsing the section, so a parent editor can show it, hide it and place it under a chosen
 * control.
 */
package ru.evvalix.configurator.terminal.workflow.editors;

import java.util.regex.Pattern;

import org.eclipse.core.databinding.Binding;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.forms.widgets.FormToolkit;

import ru.evvalix.configurator.help.HelpView;
import ru.evvalix.configurator.terminal.workflow.cellvalidators.StringLengthValidator;
import ru.evvalix.configurator.terminal.workflow.monitors.MonitoringData;
import ru.evvalix.configurator.terminal.workflow.preferences.GsmOutgoingNumber;
import ru.evvalix.configurator.terminal.workflow.universalcommand.PartsContainer;
import ru.evvalix.configurator.utils.shared.I18n;

public class HeadsetEditor extends AbstractEditor
    {
    private static final String TAB = "\t"; //$NON-NLS-1$
    private static final String DISPATCHER = I18n.getMessageForKey("HeadsetEditor.DispatcherPhone"); //$NON-NLS-1$
    private static final String DISPATCHER_TT = I18n.getMessageForKey("HeadsetEditor.DispatcherPhone.Tooltip"); //$NON-NLS-1$
    
    /*Controls*/
    private Text edtHeadsetPhone;
    
    protected void createControls(FormToolkit toolkit,  Composite parent)
        {
        section = builder.createSubSection(toolkit, parent);
        // The negative value reduces the gap between the subsection header and its client area.
        section.clientVerticalSpacing = -3;
        
        Composite sectionClient = builder.createSectionClient(section, toolkit);
        // The tab prefix indents this label under the parent's row.
        builder.addTitleLabel(TAB + DISPATCHER, sectionClient, toolkit);
        edtHeadsetPhone = builder.addText(sectionClient, toolkit);
        // This equals the validator's maximum of 19, so the widget refuses longer input before
        // validation runs.
        edtHeadsetPhone.setTextLimit(19);
        edtHeadsetPhone.setToolTipText(DISPATCHER_TT);
        
        section.setClient(sectionClient);
        
        HelpView.setupHelp(new Control[]{section, sectionClient}, "editors/HeadsetEditor"); //$NON-NLS-1$
        }
    
    protected void bindControls(PartsContainer container, MonitoringData monitoringData)
        {
        GsmOutgoingNumber gsmOutgoingNumber = 
            container.getPart(GsmOutgoingNumber.class);
        // Accepts 0 to 19 characters: an optional leading plus followed by digits. For example,
        // "+123" and the empty string pass, while "12+3" and "12-34" fail.
        StringLengthValidator v =
            new StringLengthValidator(edtHeadsetPhone, 0, 19, 
                Pattern.compile("\\+?[0-9]*", Pattern.DOTALL)); //$NON-NLS-1$
        Binding b = binder.bindWithoutCommit(edtHeadsetPhone, v, 
            gsmOutgoingNumber, "value"); //$NON-NLS-1$
        visibleBindings.add(b);
        }

    public void moveBelow(Control c)
        {
        section.moveBelow(c);
        }

    public void setVisible(boolean visible)
        {
        // Hiding collapses the section rather than disposing it, so the field and its binding stay
        // alive.
        section.setExpanded(visible);
        }
    
    public boolean isVisible()
        {
        return section.isExpanded();
        }
    }
