/*
 * Builds a section with a terminal id text field and a check box, and binds the text field to the
 * egtsTID property of the ExtStnParameters part. The check box only drives the text field:
 * checking it writes 0 and locks the field, and unchecking it clears and unlocks the field. The
 * editor also keeps its own PropertyChangeSupport, through which outside code can register
 * listeners.
 */
package ru.evvalix.configurator.terminal.workflow.editors;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.forms.widgets.FormToolkit;

import ru.evvalix.configurator.help.HelpView;
import ru.evvalix.configurator.terminal.workflow.monitors.MonitoringData;
import ru.evvalix.configurator.terminal.workflow.preferences.ExtStnParameters;
import ru.evvalix.configurator.terminal.workflow.universalcommand.PartsContainer;
import ru.evvalix.configurator.utils.shared.I18n;

public class EGTS extends AbstractEditor {

    private static final String TITLE = I18n.getMessageForKey("EGTS.Title");
    private static final String TERM_ID = I18n.getMessageForKey("EGTS.TermID");
    private static final String TERM_ID_INPUT = I18n.getMessageForKey("EGTS.TermID.Input");
    private static final String TERM_ID_OBT_AUTO = I18n.getMessageForKey("EGTS.TermID.ObtainAuto");

    /**
     * Listeners registered through the two methods below are held here, with this editor as the
     * event source.
     */
    private PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);

    private Text terminalID;
    private Button termIdChck;

    private ExtStnParameters ext;

    @Override
    protected void createControls(FormToolkit toolkit, Composite parent) {
        section = builder.createSection(TITLE, toolkit, parent);
        Composite sectionClient = builder.createSectionClient(section, toolkit);
        builder.addTitleLabel(TERM_ID, sectionClient, toolkit);
        terminalID = builder.addText(sectionClient, toolkit);
        terminalID.setToolTipText(TERM_ID_INPUT);

        builder.addTitleLabel(TERM_ID_OBT_AUTO, sectionClient, toolkit);
        termIdChck = builder.addCheckBox(sectionClient, toolkit);

        termIdChck.addSelectionListener(new SelectionListener() {

            @Override
            public void widgetSelected(SelectionEvent event) {
                // When checked, the id is forced to 0 and the field becomes both read-only and
                // disabled; when unchecked, the text is emptied so a new id must be typed.
                if (termIdChck.getSelection()) {
                    terminalID.setText("0");
                    terminalID.setEditable(false);
                    terminalID.setEnabled(false);
                } else {
                    terminalID.setText("");
                    terminalID.setEditable(true);
                    terminalID.setEnabled(true);
                }
            }

            @Override
            public void widgetDefaultSelected(SelectionEvent event) {
            }
        });
        section.setClient(sectionClient);

        HelpView.setupHelp(new Control[] { section, sectionClient }, "editors/EGTS");
    }

    @Override
    protected void bindControls(PartsContainer partsContainer, MonitoringData data) {
        // The part is kept in ext as well as being bound.
        ext = partsContainer.getPart(ExtStnParameters.class);

        // The accepted range is 0 to 4294967295, the largest unsigned 32-bit value.
        visibleBindings.add(binder.bindWithoutCommit(terminalID, ext, "egtsTID", 0L, 4294967295L));
    }

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        propertyChangeSupport.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        propertyChangeSupport.removePropertyChangeListener(listener);
    }
}
