/*
 * Float counterpart of DoubleValidator: accepts a Float, or a String parsed as a float, within
 * inclusive [minValue, maxValue] and with at most scale fraction digits. It reuses
 * DoubleValidator's message template key. A message given to the constructor is used exactly as
 * passed, without the comma-to-dot replacement.
 */
package ru.evvalix.configurator.utils.shared.validators;

import java.text.DecimalFormat;

import org.eclipse.swt.widgets.Control;

import ru.evvalix.configurator.utils.shared.I18n;

public class FloatValidator extends AbstractValidator {
    private String errorMessage; // Текст сообщения о ошибке.
    private float minValue = 0; // Минимальное число.
    private float maxValue = 0; // Максимальное число.
    private int scale = 0;       // Количество знаков после запятой.

    public FloatValidator(Control control, float minValue, float maxValue, int scale) {
        this(control, minValue, maxValue, scale, buildErrorMessage(minValue, maxValue, scale));
    }

    private static String buildErrorMessage(float minValue, float maxValue, int scale) {
        // Same template key and arguments as DoubleValidator, so both validators show the same
        // wording.
        String result = String.format(I18n.getMessageForKey("DoubleValidator.Mess.0"),
                getFormatter(scale).format(minValue),
                getFormatter(scale).format(maxValue), scale);
        return result;
    }

    private static DecimalFormat getFormatter(int scale) {
        String pattern = "#.";
        // Scale 2 gives pattern "#.##".
        for (int i = 0; i < scale; i++) {
            pattern += "#";
        }
        return new DecimalFormat(pattern);
    }

    public FloatValidator(Control control, float minValue, float maxValue,
                          int scale, String errorMessage) {
        this(control);
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.scale = scale;
        this.errorMessage = errorMessage;
    }

    /**
     * Used alone, this leaves bounds and scale at 0 and the message null.
     */
    public FloatValidator(Control control) {
        super(control);
    }

    @Override
    protected boolean validateInternal(Object lastValue) {
        try {
            String stringValue = null;
            stringValue = convertObjectToString(lastValue);
            checkStringForInvalidCharacters(stringValue);
            // The parsed float is widened to double, and the float bounds are widened the same
            // way. A max of 0.1f therefore equals typed "0.1" rather than appearing slightly above
            // it.
            double lastDoubleValue = new Float(stringValue);
            int scale = 0;
            if (stringValue.contains(".")) {
                // "3.25" gives 4 - 1 - 1 = 2 fraction digits.
                scale = stringValue.length() - stringValue.lastIndexOf('.') - 1;
            }
            if ((lastDoubleValue < minValue) || (lastDoubleValue > maxValue)
                    || (scale > this.scale))
                return false;
            else
                return true;
        } catch (Exception e) {
            return false;
        }
    }

    private String convertObjectToString(Object lastValue) {
        String result = null;

        if (lastValue instanceof String) {
            result = (String) lastValue;
        } else {
            // Float.toString(3.0f) is "3.0", trimmed to "3" so that whole numbers count as scale
            // 0; 2.5f stays "2.5".
            result = ((Float) lastValue).toString();
            if (result.endsWith(".0")) {
                result = result.substring(0, result.length() - 2);
            }
        }

        return result;
    }

    /**
     * Only lowercase d and f endings are checked here.
     */
    private void checkStringForInvalidCharacters(String lastValue) throws Exception {
        if (lastValue.endsWith("d") || lastValue.endsWith("f")) {
            throw new Exception("Ivalid characters dectected!");
        }
    }

    @Override
    protected String getErrorMessage(Object value) {
        return errorMessage;
    }
}
