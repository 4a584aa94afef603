package ru.evvalix.configurator.terminal.workflow.cellvalidators;

import org.eclipse.swt.widgets.Control;

import ru.evvalix.configurator.utils.shared.I18n;

/**
 * Валидатор IP+DNS
 */
public class IpDnsValidator extends AbstractValidator {

	private final static String ERROR_MESSAGE = I18n.getMessageForKey("IpDnsValidator.Message");

	public IpDnsValidator(Control control) {
		super(control, false);
	}

	public IpDnsValidator(Control control, boolean emptyTrue) {
		super(control, emptyTrue);
	}

	@Override
	protected boolean validateInternal(Object value) {
		String strValue = (String) value;
		// Valid if the value passes either the IP check or the DNS check; emptyTrue is passed to
		// both.
		return (IpDnsValidateUtils.isValidIp(strValue, emptyTrue) || IpDnsValidateUtils
				.isValidDns(strValue, emptyTrue)) ? true:false;
	}

	@Override
	protected String getErrorMessage(Object value) {
		return ERROR_MESSAGE;
	}
}
