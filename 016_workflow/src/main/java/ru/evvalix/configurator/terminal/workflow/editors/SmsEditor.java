/*
 * Edits the outgoing SMS phone number. createControls builds a collapsible sub-section with a
 * labelled text field limited to 19 characters. bindControls then ties the field to the value
 * property of the SmsOutgoingNumber part through a length and format validator. The editor's
 * visibility is expressed as the section's expanded state.
 */
package ru.evvalix.configurator.terminal.workflow.editors;

import java.util.regex.Pattern;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.forms.widgets.FormToolkit;

import ru.evvalix.configurator.help.HelpView;
import ru.evvalix.configurator.terminal.workflow.cellvalidators.StringLengthValidator;
import ru.evvalix.configurator.terminal.workflow.monitors.MonitoringData;
import ru.evvalix.configurator.terminal.workflow.preferences.SmsOutgoingNumber;
import ru.evvalix.configurator.terminal.workflow.universalcommand.PartsContainer;
import ru.evvalix.configurator.utils.shared.I18n;

/** Класс для редактирования параметров сообщений. */
public class SmsEditor extends AbstractEditor {
    /** Стандартная надпись для SMS. */
    private static final String PHONE = I18n.getMessageForKey("SmsEditor.Phone");
    /** Текст всплывающей подсказки. */
    private static final String PHONE_TT = I18n.getMessageForKey("SmsEditor.Phone.Tooltip");

    /** Ввод номера для отсылки SMS. */
    private Text edtSmsNumber;

    /** {@inheritDoc} */
    @Override
    protected void createControls(FormToolkit toolkit, Composite parent) {
        section = builder.createSubSection(toolkit, parent);
        section.clientVerticalSpacing = -3;
        Composite sectionClient = builder.createSectionClient(section, toolkit);
        // The leading tab indents the label text.
        builder.addTitleLabel("\t" + PHONE, sectionClient, toolkit);
        edtSmsNumber = builder.addText(sectionClient, toolkit);
        /* Ограничение длины вводимого номера: 19 символов. */
        edtSmsNumber.setTextLimit(19);
        edtSmsNumber.setToolTipText(PHONE_TT);
        section.setClient(sectionClient);
        HelpView.setupHelp(new Control[] {section, sectionClient}, "editors/SmsEditor");
    }

    /** {@inheritDoc} */
    @Override
    protected void bindControls(PartsContainer parts, MonitoringData monitor) {
        SmsOutgoingNumber part = parts.getPart(SmsOutgoingNumber.class);
        // Accepts 0 to 19 characters made of an optional leading plus followed by digits; for
        // example, "+123" passes and "12-34" fails. The upper bound of 19 matches the text limit
        // set in createControls.
        StringLengthValidator validator = new StringLengthValidator(edtSmsNumber, 0, 19,
                // Номер может содержать только цифры и необязательный префикс [+].
                Pattern.compile("\\+?[0-9]*", Pattern.DOTALL));
        visibleBindings.add(binder.bindWithoutCommit(edtSmsNumber, validator, part, "value"));
    }

    /** {@inheritDoc} */
    @Override
    public void setVisible(boolean v) {
        // Hiding collapses the section rather than removing it, and isVisible reports that
        // expanded state.
        section.setExpanded(v);
    }

    /** {@inheritDoc} */
    @Override
    public boolean isVisible() {
        return section.isExpanded();
    }
}
