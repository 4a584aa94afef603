/*
 * Accepts a Long, or a String that parses as a long, when it lies within [min, max] inclusive.
 * setMin and setMax rebuild the message and update the decoration's tooltip. Without the bounds
 * constructor, both bounds are 0 and the message is null until a setter runs.
 */
package ru.evvalix.configurator.terminal.workflow.cellvalidators;

import org.eclipse.swt.widgets.Control;

import ru.evvalix.configurator.utils.shared.I18n;

/**
 * Валидатор целых чисел
 * 
 */
public class LongValidator extends AbstractValidator {

    private String errorMessage;
    private long minValue = 0;
    private long maxValue = 0;
    /**
     * This field is separate from the inherited lastValue; only validateInternal writes it, and
     * restrictionsChanged re-checks it.
     */
    private Object lastValue;

    public LongValidator(Control control, long min, long max) {
        this(control);
        this.minValue = min;
        this.maxValue = max;
        updateErrorMessage();
    }

    public LongValidator(Control control) {
        super(control);
    }

    /**
     * обновление сообщения об ошибке
     */
    private void updateErrorMessage() {
        // The message uses IntegerValidator's key, with long bounds as arguments.
        errorMessage = String.format(I18n.getMessageForKey("IntegerValidator.Mess.0"),
        		Long.valueOf(minValue),
        		Long.valueOf(maxValue));
    }

    @Override
    protected boolean validateInternal(Object value) {
        lastValue = value;
        try {
        	long longValue = convertToLong(value);
            // Both bounds are inclusive; for example, with min 0 and max 100, "100" passes and
            // "101" fails.
            return !(longValue < minValue || longValue > maxValue);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * конвертируем объект в long
     * @param value
     * @return объект в long
     */
    private long convertToLong(Object value) {
    	long longValue;
        if (value instanceof Long) {
        	// An Integer value is neither Long nor String, so it reaches the String cast, throws,
        	// and is caught as invalid.
        	longValue = (Long) value;
        } else {
        	longValue = new Long((String) value);
        }
        return longValue;
    }

    @Override
    protected String getErrorMessage(Object value) {
        return errorMessage;
    }

    /**
     * ограничения минимального значения long
     * @param minValue
     */
    public void setMin(long minValue) {
        this.minValue = minValue;
        restrictionsChanged();
    }

    private void restrictionsChanged() {
        updateErrorMessage();
        this.getInvalidDecorator().setDescriptionText(errorMessage);
        // The result is not used, so the icon keeps its state until the next validation or paint.
        validateInternal(lastValue);
    }

    /**
     * ограничение максимального значения long
     * @param maxValue
     */
    public void setMax(long maxValue) {
        this.maxValue = maxValue;
        restrictionsChanged();
    }
}
