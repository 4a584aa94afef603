/*
 * Accepts a string only when IpDnsValidateUtils reports it a valid DNS name, and reports one fixed
 * message.
 */
package ru.evvalix.configurator.terminal.workflow.cellvalidators;

import org.eclipse.swt.widgets.Control;

import ru.evvalix.configurator.utils.shared.I18n;

/**
 * Валидатор DNS имени
 * 
 */
public class DnsValidator extends AbstractValidator {

    /**
     * The message is formatted once, at construction, with 39 as its argument.
     */
    private final String errorMessage = String.format(
            I18n.getMessageForKey("DnsValidator.Message"),
            Integer.valueOf(39));

    public DnsValidator(Control control) {
        super(control);
    }

    @Override
    public boolean validateInternal(Object value) {
        // The value is cast to String, and emptyTrue stays false here because only the
        // single-argument base constructor is used.
        return IpDnsValidateUtils.isValidDns((String) value, emptyTrue);
    }

    @Override
    protected String getErrorMessage(Object value) {
        return errorMessage;
    }
}
