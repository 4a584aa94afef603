/*
 * Accepts an Integer, or a decimal String, within inclusive [minValue, maxValue]. The error
 * message is rebuilt from a localized template on each bound change and again at the start of
 * every validation, and each rebuild is also written to the decoration's tooltip.
 */
package ru.evvalix.configurator.utils.shared.validators;

import org.eclipse.swt.widgets.Control;

import ru.evvalix.configurator.utils.shared.I18n;

public class IntegerValidator extends AbstractValidator {
    private String errorMessage;    // Текст сообщения о ошибке
    private int minValue = 0;       // Минимальное число
    private int maxValue = 0;      // Максимальное число

    /**
     * setMin and setMax each rebuild the message, and through getInvalidDecorator they create the
     * decoration here.
     */
    public IntegerValidator(Control control, int minValue, int maxValue) {
        this(control);
        setMin(minValue);
        setMax(maxValue);
    }

    public IntegerValidator(Control control) {
        super(control);
    }

    private void updateErrorMessage() {
        this.errorMessage = String.format(I18n.getMessageForKey("IntegerValidator.Mess.0"),
                minValue, maxValue);
    }

    @Override
    protected boolean validateInternal(Object lastValue) {
        // Refreshing before checking keeps the message and tooltip in step with the current bounds
        // on every call, including repaints.
        restrictionsChanged();
        try {
            int value = convertToInt(lastValue);
            if ((value >= minValue) && (value <= maxValue))
                return true;
            else
                return false;
        } catch (Exception e) {
            return false;
        }
    }

    private int convertToInt(Object lastValue) {
        if (lastValue instanceof Integer) return (Integer) lastValue;
        // Any other type fails the String cast, and null fails parseInt; validateInternal catches
        // both and reports the value as invalid.
        return Integer.parseInt((String) lastValue);
    }

    @Override
    protected String getErrorMessage(Object value) {
        return errorMessage;
    }

    public void setMin(int value) {
        this.minValue = value;
        restrictionsChanged();
    }

    private void restrictionsChanged() {
        updateErrorMessage();
        getInvalidDecorator().setDescriptionText(errorMessage);
    }

    public void setMax(int value) {
        this.maxValue = value;
        restrictionsChanged();
    }
}
