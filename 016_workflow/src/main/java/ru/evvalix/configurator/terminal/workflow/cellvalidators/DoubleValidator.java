/*
 * Checks that a value, given as a String or a Double, parses as a double within [min, max]
 * inclusive and has no more digits after the last dot than scale. The public range constructors
 * build the message with a DecimalFormat that has scale optional fraction digits. They then turn
 * every comma in it into a dot. The single-argument constructor leaves min, max and scale at 0 and
 * the message null.
 */
package ru.evvalix.configurator.terminal.workflow.cellvalidators;

import java.text.DecimalFormat;

import org.eclipse.swt.widgets.Control;

import ru.evvalix.configurator.utils.shared.I18n;

/**
 * Валидатор дабл
 * 
 */
public class DoubleValidator extends AbstractValidator {

    private String errorMessage;
    private double minValue = 0.0;
    private double maxValue = 0.0;
    private int scale = 0;

    public DoubleValidator(Control control, double min, double max, int scale) {
        this(control, min, max, scale, buildErrorMessage(min, max, scale));
    }
    
    public DoubleValidator(String src, Control control, double min, double max, int scale) {
        this(control, min, max, scale, buildErrorMessage(min, max, scale));	   	
        this.src = src;
    }

    /**
     * For example, min 0, max 12.5 and scale 2 give the pattern "#.##", and the message is
     * formatted with "0", "12.5" and 2.
     */
    private static String buildErrorMessage(double min, double max, int scale) {
        return String.format(I18n.getMessageForKey("DoubleValidator.Mess.0"),
                getFormatter(scale).format(min),
                getFormatter(scale).format(max),
                Integer.valueOf(scale));
    }

    /**
     * This replaces every comma in the text, not only decimal separators.
     */
    private String replaceOnDots(String errorMessage) {
        return errorMessage.replace(',', '.');
    }
    
    private static DecimalFormat getFormatter(int fractionDigits) {
        String format = "#.";
        for (int i = 0; i < fractionDigits; i++)
            format = format.concat("#");
        return new DecimalFormat(format);
    }

    /**
     * Chaining to this(control) runs the base constructor, which attaches the paint listener,
     * before the bounds are set.
     */
    private DoubleValidator(Control control, double min, double max, int scale, String errorMessage) {
        this(control);
        this.minValue = min;
        this.maxValue = max;
        this.scale = scale;
        this.errorMessage = replaceOnDots(errorMessage);
    }

    public DoubleValidator(Control control) {
        super(control);
    }

    @Override
    protected boolean validateInternal(Object value) {
        try {
            String convertedValue = null;
            convertedValue = checkStringForInvalidCharacters(convertObjectToString(value));
            // new Double accepts a trailing type suffix; lowercase suffixes were already rejected
            // above, and uppercase ones are rejected below.
            double doubleValue = new Double(convertedValue).doubleValue();
            int fractionalPartLength = 0;
            if (convertedValue.contains(".")) {
                // For example, "3.145" gives 5 - 1 - 1 = 3 fraction digits, which fails when scale
                // is 2.
                fractionalPartLength = convertedValue.length() - convertedValue.lastIndexOf('.') - 1;
            }
            if (convertedValue.contains("f")  ||
                convertedValue.contains("F")  ||
                convertedValue.contains("d")  ||
                convertedValue.contains("D"))
                return false;
            // The bounds are inclusive, so a value equal to min or max passes.
            return !(doubleValue < minValue || doubleValue > maxValue || fractionalPartLength > scale);
        } catch (Exception e) {
            // A parse failure, a null value or an object that is neither String nor Double
            // (ClassCastException) ends up here as invalid.
            return false;
        }
    }

    private String convertObjectToString(Object value) {
        String convertedValue;
        if (value instanceof String) {
            convertedValue = (String) value;
        } else {
            convertedValue = ((Double) value).toString();
        }
        return convertedValue;
    }

    private String checkStringForInvalidCharacters(String convertedValue) throws Exception {
        // The thrown exception is caught in validateInternal and turned into false.
        if (convertedValue.endsWith("d") || convertedValue.endsWith("f")) 
            throw new Exception("Invalid characters detected!"); 
        else 
            return convertedValue;
    }

    @Override
    protected String getErrorMessage(Object value) {
        return errorMessage;
    }
}
