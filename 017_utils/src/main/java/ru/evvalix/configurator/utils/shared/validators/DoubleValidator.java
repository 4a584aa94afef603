/*
 * Accepts a Double, or a String holding a decimal number, that lies within inclusive [minValue,
 * maxValue] and has at most scale fraction digits. Input with an f or d type suffix is rejected,
 * although Double.parseDouble would accept it. The error message is built once at construction
 * from a localized template, with the bounds formatted to the scale and commas changed to dots.
 * Any conversion or parsing failure makes the value invalid instead of throwing.
 */
package ru.evvalix.configurator.utils.shared.validators;

import java.math.BigDecimal;
import java.text.DecimalFormat;

import org.eclipse.swt.widgets.Control;

import ru.evvalix.configurator.utils.shared.I18n;

public class DoubleValidator extends AbstractValidator {
    private String errorMessage; // Текст сообщения о ошибке
    private double minValue = 0; // Минимальное число
    private double maxValue = 0; // Максимальное число
    private int scale = 0;       // Количество знаков после запятой

    public DoubleValidator(String name, Control control, double minValue, double maxValue, int scale) {
        this(control, minValue, maxValue, scale, buildErrorMessage(minValue, maxValue, scale));
    }

    public DoubleValidator(Control control, double minValue, double maxValue, int scale) {
        this(control, minValue, maxValue, scale, buildErrorMessage(minValue, maxValue, scale));
    }

    // По дефолту строим ошибку
    private static String buildErrorMessage(double minValue, double maxValue, int scale) {
        // The template receives the formatted min, the formatted max and the scale. Example: scale
        // 1, min 10, max 1.5 gives "10" and "1.5", or "1,5" in a locale whose decimal separator is
        // a comma.
        String result = String.format(I18n.getMessageForKey("DoubleValidator.Mess.0"),
                getFormatter(scale).format(minValue),
                getFormatter(scale).format(maxValue), scale);

        return result;
    }

    /**
     * DecimalFormat uses the default locale's separator, so "1,5" becomes "1.5", matching the dot
     * that validateInternal counts. Every comma in the whole message is replaced.
     */
    private String replaceOnDots(String errorMessage) {
        return errorMessage.replace(',', '.');
    }

    private static DecimalFormat getFormatter(int scale) {
        // The pattern is "#." plus one '#' per allowed fraction digit. Scale 3 gives "#.###": up
        // to three fraction digits, with no zeros forced.
        String pattern = "#.";
        for (int i = 0; i < scale; i++) {
            pattern += "#";
        }
        return new DecimalFormat(pattern);
    }

    private DoubleValidator(Control control, double minValue, double maxValue,
                            int scale, String errorMessage) {
        // Chaining to the one-argument constructor attaches the control first; the bounds and
        // scale are filled in afterwards.
        this(control);
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.scale = scale;
        this.errorMessage = replaceOnDots(errorMessage);
    }

    /**
     * Used alone, this leaves min, max and scale at 0 and the message null, so only "0" with no
     * fraction digits passes.
     */
    public DoubleValidator(Control control) {
        super(control);
    }

    @Override
    protected boolean validateInternal(Object lastValue) {
        String stringValue = null;
        try {
            stringValue = convertObjectToString(lastValue);
            stringValue = checkStringForInvalidCharacters(stringValue);
            double lastDoubleValue = Double.parseDouble(stringValue);
            int scale = 0;
            if (stringValue.contains(".")) {
                // Fraction digits are the characters after the last dot: "12.345" gives 6 - 2 - 1
                // = 3.
                scale = stringValue.length() - stringValue.lastIndexOf('.') - 1;
            }

            // Double.parseDouble accepts a trailing f, F, d or D. checkStringForInvalidCharacters
            // catches only lowercase endings, so this test also rejects the uppercase ones.
            if (stringValue.contains("f") || stringValue.contains("F") ||
                    stringValue.contains("d") || stringValue.contains("D")) {
                return false;
            }

            // Both bounds are inclusive; the scale limit counts digits typed, not the numeric
            // precision.
            if ((lastDoubleValue < minValue) || (lastDoubleValue > maxValue)
                    || (scale > this.scale))
                return false;
            else
                return true;
        } catch (Exception e) {
            // Null input fails when it is unboxed in convertObjectToString; that exception, like a
            // parse error, lands here.
            return false;
        }
    }

    private String convertObjectToString(Object lastValue) {
        String result = null;

        if (lastValue instanceof String) {
            result = (String) lastValue;
        } else {
            // BigDecimal.valueOf goes through Double.toString, so 2.50 gives "2.5". For 100.0,
            // stripTrailingZeros gives 1E+2 and toPlainString turns it back into "100", so the
            // scale is 0.
            result = BigDecimal.valueOf((Double) lastValue).stripTrailingZeros().toPlainString();
        }

        return result;
    }

    private String checkStringForInvalidCharacters(String lastValue) throws Exception {
        // Throws only on lowercase endings; validateInternal treats the exception as an invalid
        // value.
        if (lastValue.endsWith("d") || lastValue.endsWith("f")) {
            throw new Exception("Invalid characters detected!");
        }

        return lastValue;
    }

    @Override
    protected String getErrorMessage(Object value) {
        return errorMessage;
    }
}
