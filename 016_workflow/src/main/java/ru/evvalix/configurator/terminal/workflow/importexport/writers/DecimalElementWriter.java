/*
 * Reads a Double through a reflected getter and writes it as an XML element with at most
 * annotation.fractionDigits() decimals. The formatter is built once in the constructor and is used
 * both by the digit-count check and by the output, so both see the same rounded text. buildElement
 * fetches the value, falling back to a non-NaN annotation default when the getter returns null. It
 * then checks presence, the inclusive min/max range and the total digit count before formatting. A
 * null value that is not required yields an empty string.
 */
package ru.evvalix.configurator.terminal.workflow.importexport.writers;

import java.lang.reflect.Method;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import ru.evvalix.configurator.terminal.workflow.importexport.annotations.XsdElementDecimal;
import ru.evvalix.configurator.utils.shared.I18n;

public class DecimalElementWriter implements XsdElementWriter {
    private final XsdElementDecimal annotation;
    private final Method getter;
    private final Object subject;
    /**
     * Not final because createFormatter assigns it. It reads the annotation, so it must run after
     * the annotation field is set.
     */
    private DecimalFormat formatter;

    public DecimalElementWriter(XsdElementDecimal annotation, Method getter, Object subject) {
        this.annotation = annotation;
        this.getter = getter;
        this.subject = subject;
        createFormatter();
    }

    private void createFormatter() {
        formatter = new DecimalFormat(createPattern());
        // English symbols force '.' as the decimal separator whatever the default locale is, and
        // the digit check in checkRestrictions searches for '.'.
        formatter.setDecimalFormatSymbols(DecimalFormatSymbols.getInstance(Locale.ENGLISH));
        formatter.setMaximumFractionDigits(annotation.fractionDigits());
    }

    private String createPattern() {
        // For fractionDigits 2 the pattern is "#.##". The digits are optional, so 1.50 prints as
        // "1.5" and 2.0 as "2".
        String result = "#.";
        for (int i = 0; i < annotation.fractionDigits(); i++)
            result = result.concat("#");
        return result;
    }

    @Override
    public String buildElement() throws IllegalArgumentException {
        Double value = getValue();
        checkRestrictions(value);
        return buildElement(value);
    }

    private Double getValue() throws IllegalArgumentException {
        try {
            Double result;
            result = (Double) getter.invoke(subject);
            if (result != null)
                return result;
            else
                return getDefaultValueIfValid();
        } catch (Exception e) {
            throw new IllegalArgumentException(
                    new StringBuilder().append("Application error - method ").append(getter.getName()).append(", object ").append(subject.getClass()).append(" ").append(e.getLocalizedMessage()).toString());
        }
    }

    private Double getDefaultValueIfValid() {
        if (isDefaultValueValid())
            return new Double(annotation.defaultValue());
        return null;
    }

    private boolean isDefaultValueValid() {
        // NaN marks "no default". isNaN is used because NaN never equals itself.
        return !(new Double(annotation.defaultValue())).isNaN();
    }

    private void checkRestrictions(Double data) throws IllegalArgumentException {
        if ((data == null) && annotation.required())
            throw new IllegalArgumentException(new StringBuilder().append("Value ").append(annotation.name()).append(" must be filled ").toString());
        // A null value reaches this point only when it is not required, and it then skips every
        // remaining check.
        if (data == null)
            return;
        if (data < annotation.minValue())
            throw new IllegalArgumentException(
                    new StringBuilder().append("Value for parameter ").append(annotation.name()).append(" can't be less  ").append(annotation.minValue()).toString());
        if (data > annotation.maxValue())
            throw new IllegalArgumentException(
                    new StringBuilder().append("Value for parameter ").append(annotation.name()).append(" can't be greater than  ").append(annotation.maxValue()).toString());

        // Digits are counted on the formatted, rounded text, with one extra character allowed for
        // '.'. With totalDigits 4 and fractionDigits 2, 12.5 gives "12.5" (length 4, limit 5) and
        // passes, while 123.25 gives "123.25" (length 6) and is rejected. A minus sign also counts
        // toward the length.
        String formatted = formatter.format(data);
        int maxDigits = formatted.contains(".") ? annotation.totalDigits() + 1 : annotation.totalDigits();
        if (formatted.length() > maxDigits)
            throw new IllegalArgumentException(
                    new StringBuilder().append("Quantity of digit in ").append(data).append(" greatest than may be ").append(annotation.totalDigits()).toString());
    }

    private String buildElement(Double data) {
        if (data == null)
            return "";

        return String.format("%s\n<%s>%s</%s>",
                String.format("\n<!-- %s -->", I18n.getMessageForKey(annotation.comment())),
                annotation.name(),
                formatter.format(data),
                annotation.name()
        );
    }
}
