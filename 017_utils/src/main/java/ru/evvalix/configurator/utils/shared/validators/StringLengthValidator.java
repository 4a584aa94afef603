/*
 * Accepts non-null strings whose length is within inclusive [minLen, maxLen] and which fully match
 * an optional regex. The error message is fixed at construction from one of two templates, chosen
 * by whether minLen is 0.
 */
package ru.evvalix.configurator.utils.shared.validators;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.swt.widgets.Control;

import ru.evvalix.configurator.utils.shared.I18n;

public class StringLengthValidator extends AbstractValidator {
    private int minLen; // Минимальная длина строки
    private int maxLen; // Максимальная длина строки
    private String errorMessage; // Текст сообщения об ошибке
    private Pattern regExpPattern; // Шаблон регулярного выражения

    public StringLengthValidator(int minLen, int maxLen) {
        this(null, minLen, maxLen, null);
    }

    public StringLengthValidator(int minLen, int maxLen, Pattern regExpPattern) {
        this(null, minLen, maxLen, regExpPattern);
    }

    public StringLengthValidator(Control control, int minLen, int maxLen) {
        this(control, minLen, maxLen, null);
    }

    public StringLengthValidator(Control control, int minLen, int maxLen, Pattern regExpPattern) {
        this(control);
        this.minLen = minLen;
        this.maxLen = maxLen;
        this.regExpPattern = regExpPattern;

        // A zero minimum uses the template that names only the maximum.
        if (minLen == 0)
            errorMessage = String.format(I18n.getMessageForKey("StringLengthValidator.Mess.0"), maxLen);
        else
            errorMessage = String.format(I18n.getMessageForKey("StringLengthValidator.Mess.1"), minLen, maxLen);
    }

    public StringLengthValidator(Control control) {
        // Used alone, both bounds stay 0 and the message null, so only the empty string passes.
        super(control);
    }

    public int getMaxLen() {
        return maxLen;
    }

    public void setMaxLen(int maxLen) {
        // The message text keeps the bounds given to the constructor; only the check uses the new
        // value.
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
        String s = (String) value;
        // Null is invalid here.
        if (s != null) {
            if (s.length() > maxLen) {
                return false;
            }
            if (s.length() < minLen) {
                return false;
            }
            if (!isMatchedByRegExp(s)) {
                return false;
            }
            return true;
        }

        return false;
    }

    private boolean isMatchedByRegExp(String s) {
        if (regExpPattern == null) {
            return true;
        }
        Matcher matcher = regExpPattern.matcher(s);
        // The whole string must match.
        return matcher.matches();
    }

    /**
     * Reports the result of the latest check, including the recheck after each repaint.
     */
    public boolean isValid() {
        return lastValueValid;
    }

    @Override
    protected String getErrorMessage(Object value) {
        return errorMessage;
    }
}
