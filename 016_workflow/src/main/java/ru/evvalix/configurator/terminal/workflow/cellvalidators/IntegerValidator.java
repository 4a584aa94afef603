/*
 * Accepts an Integer, or a String that Integer.parseInt reads, when it lies within [min, max]
 * inclusive. setMin and setMax rebuild the message and push it into the decoration's tooltip.
 * Without the bounds constructor, both bounds stay 0 and the message stays null until a setter
 * runs.
 */
package ru.evvalix.configurator.terminal.workflow.cellvalidators;

import org.eclipse.swt.widgets.Control;

import ru.evvalix.configurator.utils.shared.I18n;

/**
 * Валидатор целых чисел
 * 
 */
public class IntegerValidator extends AbstractValidator {

    private String errorMessage;
    private int minValue = 0;
    private int maxValue = 0;
    /**
     * This field is separate from the inherited lastValue. Only validateInternal writes it, and
     * restrictionsChanged re-checks it after a bound changes.
     */
    private Object lastValue;

    public IntegerValidator(Control control, int min, int max) {
        this(control);
        this.minValue = min;
        this.maxValue = max;
        updateErrorMessage();
    }

    public IntegerValidator(Control control) {
        super(control);
    }

    /**
     * обновление сообщения об ошибке
     */
    private void updateErrorMessage() {
        errorMessage = String.format(I18n.getMessageForKey("IntegerValidator.Mess.0"),
                Integer.valueOf(minValue),
                Integer.valueOf(maxValue));
    }

    @Override
    protected boolean validateInternal(Object value) {
        lastValue = value;
        try {
            int intValue = convertToInt(value);
            // For example, with min 1 and max 10, "10" passes, "11" fails, and "abc" throws
            // NumberFormatException and is caught as invalid.
            return !(intValue < minValue || intValue > maxValue);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * конвертируем объект в интежер
     * @param value
     * @return объект в интежере
     */
    private int convertToInt(Object value) {
        int intValue;
        if (value instanceof Integer) {
            intValue = (Integer) value;
        } else {
            // A value that is neither Integer nor String throws ClassCastException, which
            // validateInternal catches.
            intValue = Integer.parseInt((String) value);
        }
        return intValue;
    }

    @Override
    protected String getErrorMessage(Object value) {
        return errorMessage;
    }

    /**
     * ограничения минимального значения интежера
     * @param minValue
     */
    public void setMin(int minValue) {
        this.minValue = minValue;
        restrictionsChanged();
    }

    private void restrictionsChanged() {
        updateErrorMessage();
        // getInvalidDecorator creates the decoration on the control if none exists yet.
        this.getInvalidDecorator().setDescriptionText(errorMessage);
        // The result of this re-check is not used, so the icon keeps its state until the next
        // validate, isValid or paint.
        validateInternal(lastValue);
    }

    /**
     * ограничение максимального значения интежера
     * @param maxValue
     */
    public void setMax(int maxValue) {
        this.maxValue = maxValue;
        restrictionsChanged();
    }
}
