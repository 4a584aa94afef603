/*
 * Accepts strings whose length lies within inclusive [minLen, maxLen], which fully match an
 * optional regex and which differ, ignoring case, from every entry of an optional list. The empty
 * string is decided first, by zeroMinFail alone. validateInternal also sets errorMessage as it
 * runs: the length template when a rule fails, a uniqueness message for a duplicate and null on
 * success. getErrorMessage and the decoration tooltip therefore describe the most recent check.
 */
package ru.evvalix.configurator.utils.shared.validators;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.swt.widgets.Control;

import ru.evvalix.configurator.utils.shared.I18n;

public class StringLengthUniqValidator extends AbstractValidator {
    private int minLen; // Минимальная длина строки
    private int maxLen; // Максимальная длина строки
    private String errorMessage; // Текст сообщения об ошибке
    private Pattern regExpPattern; // Шаблон регулярного выражения
    /**
     * Values already taken; a null list means any value counts as unique.
     */
    private List<String> array = null;// Массив на уникальность
    /**
     * When false, the default, an empty string passes even if minLen is above 0.
     */
    boolean zeroMinFail; // Если истина то, пустая строка не возможна

    public StringLengthUniqValidator(int minLen, int maxLen) {
        this(null, minLen, maxLen, null);
        setArray(array);
    }

    public StringLengthUniqValidator(int minLen, int maxLen, Pattern regExpPattern) {
        this(null, minLen, maxLen, regExpPattern);
    }

    public StringLengthUniqValidator(int minLen, int maxLen, Pattern regExpPattern, boolean zeroMinFail) {
        this(null, minLen, maxLen, regExpPattern);
        this.zeroMinFail = zeroMinFail;
    }

    public StringLengthUniqValidator(Control control, int minLen, int maxLen) {
        this(control, minLen, maxLen, null);
    }

    public StringLengthUniqValidator(Control control, int minLen, int maxLen, Pattern regExpPattern) {
        this(control);
        this.minLen = minLen;
        this.maxLen = maxLen;
        this.regExpPattern = regExpPattern;
    }

    public StringLengthUniqValidator(Control control, int minLen, int maxLen, Pattern regExpPattern, boolean zeroMinFail) {
        this(control, minLen, maxLen, regExpPattern);
        this.zeroMinFail = zeroMinFail;
    }

    public StringLengthUniqValidator(Control control) {
        super(control);
    }

    // Устанавливка стандартного сообщение об ошибке
    private void setStandardErrorMessage() {
        // With minLen 0 the template shows only the maximum; otherwise it shows both bounds.
        if (minLen == 0)
            errorMessage = String.format(I18n.getMessageForKey("StringLengthValidator.Mess.0"),
                    maxLen);
        else
            errorMessage = String.format(I18n.getMessageForKey("StringLengthValidator.Mess.1"),
                    minLen, maxLen);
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

    /**
     * The setters only store the bound; the next failure message is built from the new values.
     */
    public void setMinLen(int minLen) {
        this.minLen = minLen;
    }

    @Override
    protected boolean validateInternal(Object value) {
        boolean result = true;

        // The value is expected to be a String.
        String stringValue = (String) value;

        // Example: minLen 3 with zeroMinFail false still accepts "", because this return comes
        // before the length check.
        if ((zeroMinFail == false) && (stringValue.length() == 0)) {
            return result;
        }

        if ((zeroMinFail == true) && (stringValue.length() == 0)) {
            return false;
        }

        // Example: bounds 2 to 5 reject "a" and "abcdef" but not "abcde".
        if ((stringValue.length() > maxLen) || (stringValue.length() < minLen) ||
                (isMatchedByRegExp(stringValue) == false)) {
            result = false;
        }

        // Uniqueness is checked only after length and regex pass, so a duplicate's message
        // replaces the standard one only in that case.
        if (result == true) {
            result = isValueUniq(stringValue);
            if (result == false) {
                errorMessage = I18n.getMessageForKey("StringLengthUniqValidator.NoUniq");
            } else {
                errorMessage = null;
            }
        } else {
            setStandardErrorMessage();
        }

        return result;
    }

    // Проверка строки на уникальность значения, если такое же значение
    // уже содержится в массиве - ошибка
    private boolean isValueUniq(String stringValue) {
        if (array != null) {
            for (String value : array) {
                // Case-insensitive: "Name" fails if the list holds "NAME".
                if (value.equalsIgnoreCase(stringValue)) {
                    return false;
                }
            }
        }
        return true;
    }

    private boolean isMatchedByRegExp(String stringValue) {
        if (regExpPattern == null) {
            return true;
        }
        Matcher matcher = regExpPattern.matcher(stringValue);
        // matches() needs the whole string to fit the pattern; a match on a substring is not
        // enough.
        return matcher.matches();
    }

    @Override
    protected String getErrorMessage(Object value) {
        return errorMessage;
    }

    public List<String> getArray() {
        return array;
    }

    public void setArray(List<String> array) {
        // The list is stored by reference, so the caller's later changes apply from the next
        // validation.
        this.array = array;
    }
}
