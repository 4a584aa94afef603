package ru.evvalix.configurator.terminal.workflow.cellvalidators;

import org.eclipse.swt.widgets.Control;

import ru.evvalix.configurator.utils.shared.I18n;

/**
 * Валидатор IP
 * 
 */
public class IpValidator extends AbstractValidator {

    private final String errorMessage = I18n.getMessageForKey("IpValidator.Message");

    public IpValidator(Control control) {
        super(control);
    }

    @Override
    public boolean validateInternal(Object value) {
        // An Integer value is accepted as is, with no range check.
        if (value instanceof Integer) {
            return true;
        } else {
            return IpDnsValidateUtils.isValidIp((String) value, emptyTrue);
        }
    }

    @Override
    protected String getErrorMessage(Object value) {
        return errorMessage;
    }
}
