/*
 * Accepts a string whose length lies within inclusive bounds, which parses as a long (decimal
 * first, then hexadecimal) and whose value lies within inclusive [minValue, maxValue]. The
 * uppercased text must also fully match an optional regex. Null counts as valid. Every non-null
 * check, including those run on repaint, reports its result to the registered listener.
 */
package ru.evvalix.configurator.utils.shared.validators;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.swt.widgets.Control;

import ru.evvalix.configurator.utils.shared.I18n;

public class StringToDigitalValidator extends AbstractValidator {
    private int minLen; // Минимальная длина строки
    private int maxLen; // Максимальная длина строки
    private long minValue = 0;// Минимальное значение строки
    /**
     * Default upper bound, also passed by each constructor that takes no value bounds.
     */
    private long maxValue = 0xffffffffL; // Максимальное значение строки
    private String errorMessage; // Текст сообщения об ошибке
    private Pattern regExpPattern; // Шаблон регулярного выражения

    public StringToDigitalValidator(int minLen, int maxLen) {
        this(null, minLen, maxLen, 0, 0xffffffffL, null);
    }

    public StringToDigitalValidator(int minLen, int maxLen, Pattern regExpPattern) {
        this(null, minLen, maxLen, 0, 0xffffffffL, regExpPattern);
    }

    public StringToDigitalValidator(Control control, int minLen, int maxLen) {
        this(control, minLen, maxLen, 0, 0xffffffffL, null);
    }

    public StringToDigitalValidator(Control control, int minLen, int maxLen, Pattern regExpPattern) {
        this(control, minLen, maxLen, 0, 0xffffffffL, regExpPattern);
    }

    public StringToDigitalValidator(Control control, int minLen, int maxLen, long minValue, long maxValue, Pattern regExpPattern) {
        this(control);
        this.minLen = minLen;
        this.maxLen = maxLen;
        this.regExpPattern = regExpPattern;
        setMinValue(minValue);
        setMaxValue(maxValue);
        // A zero minLen uses the length-only template; otherwise the template receives the length
        // and value bounds. If formatting throws, the trace is printed and the message stays null.
        if (minLen == 0)
            errorMessage = String.format(I18n.getMessageForKey("StringLengthValidator.Mess.0"),
                    maxLen);
        else try {
            errorMessage = String.format(I18n.getMessageForKey("StringToDigitalValidator.Mess.0"),
                    minLen, maxLen, minValue, maxValue);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The listener receives every later check's outcome with this validator as sender.
     */
    public StringToDigitalValidator(Control control, int minLen, int maxLen, long minValue, long maxValue, Pattern regExpPattern, IValidationEventListener listener) {
        this(control, minLen, maxLen, minValue, maxValue, regExpPattern);
        this.setValidationEventListener(listener);
    }

    public StringToDigitalValidator(Control control) {
        // Used alone, the length bounds stay 0 and the value bounds keep their field defaults.
        super(control);
    }

    public int getMaxLen() {
        return maxLen;
    }

    public void setMaxLen(int maxLen) {
        this.maxLen = maxLen;
    }

    public int getMinLen() {
        return minLen;
    }

    public void setMinLen(int minLen) {
        this.minLen = minLen;
    }

    @Override
    protected boolean validateInternal(Object value) {
        // Returns before notifying the listener, so null input produces no validation event.
        if (value == null)
            return true;

        // Uppercasing lets hex letters parse in either case, and means the regex sees only
        // uppercase letters.
        String s = ((String) value).toUpperCase();
        boolean result = false;
        if (s != null) {
            if (s.length() <= maxLen && s.length() >= minLen) {
                result = true;
            }
            // Сначала как десятичное число, затем как шестнадцатеричное
            long parsedValue = 0L;
            if (result == true) {
                try {
                    // Decimal is tried first, so "10" is ten, not sixteen. "1A" fails as decimal
                    // and parses as hex 26, while "G1" fails both and is invalid.
                    parsedValue = Long.parseLong(s);
                } catch (NumberFormatException e) {
                    try {
                        parsedValue = Long.parseLong(s, 16);
                    } catch (Exception e1) {
                        result = false;
                    }
                }
            }
            if (result == true) {
                // Bounds are read through the getters and are inclusive.
                if ((parsedValue < getMinValue()) || (parsedValue > getMaxValue())) {
                    result = false;
                }
            }
            if (result == true) {
                if (!isMatchedByRegExp(s)) {
                    result = false;
                }
            }
        }

        // Диспечеризация события валидации
        if (listener != null) {
            // Fires on each check that gets past the null test, including the repaint revalidation
            // in paintControl.
            listener.setValidationEvent(this, result);
        }
        return result;
    }

    private boolean isMatchedByRegExp(String s) {
        if (regExpPattern == null) {
            return true;
        }
        Matcher matcher = regExpPattern.matcher(s);
        return matcher.matches();
    }

    /**
     * Result of the most recent check, as stored by the base class.
     */
    public boolean isValid() {
        return lastValueValid;
    }

    @Override
    protected String getErrorMessage(Object value) {
        return errorMessage;
    }

    public long getMinValue() {
        return minValue;
    }

    public void setMinValue(long minValue) {
        // The bound setters do not rebuild the message, so it keeps the values passed to the
        // constructor.
        this.minValue = minValue;
    }

    public long getMaxValue() {
        return maxValue;
    }

    public void setMaxValue(long maxValue) {
        this.maxValue = maxValue;
    }
}
