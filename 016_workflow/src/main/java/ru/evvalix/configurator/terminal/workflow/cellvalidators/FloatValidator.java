/*
 * Checks that a value, given as a String or a Float, parses as a float within [min, max] inclusive
 * and has no more digits after the last dot than scale. The four-argument constructor builds its
 * message from the same key and formatter scheme as DoubleValidator but keeps commas as they are.
 * The public five-argument constructor takes the message as given. Only a lowercase trailing d or
 * f is rejected, so a value such as "2.5F" parses.
 */
package ru.evvalix.configurator.terminal.workflow.cellvalidators;

import java.text.DecimalFormat;

import org.eclipse.swt.widgets.Control;

import ru.evvalix.configurator.utils.shared.I18n;

/**
 * Валидатор с плавающей точкой
 * 
 */
public class FloatValidator extends AbstractValidator {
    private String errorMessage;
    private float minValue = 0;
    private float maxValue = 0;
    private int scale = 0;

    public FloatValidator(Control control, float min, float max, int scale) {
        this(control, min, max, scale, buildErrorMessage(min, max, scale));
    }

    /**
     * This uses the same message key as DoubleValidator.
     */
    private static String buildErrorMessage(float min, float max, int scale) {
        return String.format(I18n.getMessageForKey("DoubleValidator.Mess.0"),
                getFormatter(scale).format(min),
                getFormatter(scale).format(max),
                Integer.valueOf(scale));
    }
    private static DecimalFormat getFormatter(int fractionDigits) {
        String format = "#.";
        for (int i = 0; i < fractionDigits; i++)
            format = format.concat("#");
        return new DecimalFormat(format);
    }

    public FloatValidator(Control control, float min, float max, int scale, String errorMessage) {
        this(control);
        this.minValue = min;
        this.maxValue = max;
        this.scale = scale;
        this.errorMessage = errorMessage;
    }

    public FloatValidator(Control control) {
        super(control);
    }

    @Override
    protected boolean validateInternal(Object value) {
        try {
            String convertedValue = null;
            convertedValue = convertObjectToString(value);
            checkStringForInvalidCharacters(convertedValue);
            // The parsed float is widened to double, and the float bounds are widened too, so
            // "0.1" passes a max of 0.1f because both widen to the same double.
            double floatValue = new Float(convertedValue).floatValue();
            int fractionalPartLength = 0;
            if (convertedValue.contains(".")) {
                // Everything after the last dot is counted, including an uppercase suffix: "2.5F"
                // counts 2.
                fractionalPartLength = convertedValue.length() - convertedValue.lastIndexOf('.') - 1;
            }
            return !(floatValue < minValue || floatValue > maxValue || fractionalPartLength > scale);
        } catch (Exception e) {
            // A parse failure, null, a suffix or an object that is neither String nor Float ends
            // up here as invalid.
            return false;
        }
    }

    private String convertObjectToString(Object value) {
        String convertedValue;
        if (value instanceof String) {
            convertedValue = (String) value;
        } else {
            convertedValue = ((Float) value).toString();
        }
        return convertedValue;
    }

    private void checkStringForInvalidCharacters(String convertedValue) throws Exception {
        // The caller ignores any result and relies only on this exception, which validateInternal
        // catches.
        if (convertedValue.endsWith("d") || convertedValue.endsWith("f")) 
            throw new Exception("Invalid characters detected!"); 
    }

    @Override
    protected String getErrorMessage(Object value) {
        return errorMessage;
    }
}
