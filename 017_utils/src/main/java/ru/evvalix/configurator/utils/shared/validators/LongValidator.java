/*
 * Accepts a Long, or a decimal String, within inclusive [minValue, maxValue], using
 * IntegerValidator's message template. setMin and setMax rebuild the message, update the
 * decoration tooltip and re-run the check on the most recent value.
 */
package ru.evvalix.configurator.utils.shared.validators;

import org.eclipse.swt.widgets.Control;

import ru.evvalix.configurator.utils.shared.I18n;

/**
 * Валидатор для полей с Long-значением
 *
 */
public class LongValidator extends AbstractValidator {
    private String errorMessage;    // Текст сообщения о ошибке
    private long minValue = 0;       // Минимальное число
    private long maxValue = 0;      // Максимальное число
    /**
     * This class keeps its own copy of the last value that validateInternal received, separate
     * from the base class field. restrictionsChanged reads it.
     */
    private Object lastValue;

    public LongValidator(Control control, long minValue, long maxValue) {
        this(control);
        this.minValue = minValue;
        this.maxValue = maxValue;

        // The message is built only here and in restrictionsChanged; the one-argument constructor
        // leaves it null.
        updateErrorMessage();
    }

    public LongValidator(Control control) {
        super(control);
    }

    private void updateErrorMessage() {
        errorMessage = String.format(I18n.getMessageForKey("IntegerValidator.Mess.0"), minValue, maxValue);
    }

    @Override
    protected boolean validateInternal(Object lastValue) {
        this.lastValue = lastValue;
        try {
            long value = convertToLong(lastValue);
            if (value < minValue || value > maxValue) {
                return false;
            } else {
                return true;
            }
        } catch (Exception e) {
            return false;
        }
    }

    private long convertToLong(Object lastValue) {
        if (lastValue instanceof Long)
            return (Long) lastValue;
        // Other types fail the String cast and null fails parseLong; validateInternal treats both
        // as invalid.
        return Long.parseLong((String) lastValue);
    }

    @Override
    protected String getErrorMessage(Object value) {
        return errorMessage;
    }

    public void setMin(long value) {
        this.minValue = value;
        restrictionsChanged();
    }

    /**
     * Order: rebuild the message, push it to the tooltip, then run validateInternal on the stored
     * value.
     */
    private void restrictionsChanged() {
        updateErrorMessage();
        getInvalidDecorator().setDescriptionText(errorMessage);
        validateInternal(lastValue);
    }

    public void setMax(long value) {
        this.maxValue = value;
        restrictionsChanged();
    }

}
