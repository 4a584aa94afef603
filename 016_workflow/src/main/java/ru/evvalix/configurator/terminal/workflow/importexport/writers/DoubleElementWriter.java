/*
 * Reads a Double through a reflected getter and writes it as an XML element after checking
 * presence and the annotation's inclusive min/max bounds. The value comes from the getter or, when
 * that returns null, from the annotation default unless that default is NaN. A null value that is
 * not required produces an empty string. Unlike DecimalElementWriter there is no limit on digit
 * count, and the output always shows at least one fraction digit.
 */
package ru.evvalix.configurator.terminal.workflow.importexport.writers;

import java.lang.reflect.Method;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import ru.evvalix.configurator.terminal.workflow.importexport.annotations.XsdElementDouble;
import ru.evvalix.configurator.utils.shared.I18n;

public class DoubleElementWriter implements XsdElementWriter {
    private final XsdElementDouble annotation;
    private final Method getter;
    private final Object subject;
    private final DecimalFormat formatter;

    public DoubleElementWriter(XsdElementDouble annotation, Method getter, Object subject) {
        this.annotation = annotation;
        this.getter = getter;
        this.subject = subject;
        // Prints up to 13 fraction digits and at least one: 5.0 prints as "5.0", 0.1 as "0.1", and
        // 1/3 as "0.3333333333333". English symbols keep '.' as the separator.
        formatter = new DecimalFormat("#.#############");
        formatter.setDecimalFormatSymbols(DecimalFormatSymbols.getInstance(Locale.ENGLISH));
        formatter.setMinimumFractionDigits(1);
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
            // A reflection failure, or a getter that returns a non-Double, is wrapped below into
            // an IllegalArgumentException naming the getter and the subject class.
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
        // NaN marks "no default"; isNaN is needed because NaN never equals itself.
        return !(new Double(annotation.defaultValue())).isNaN();
    }

    private void checkRestrictions(Double data) throws IllegalArgumentException {
        if ((data == null) && annotation.required())
            throw new IllegalArgumentException(new StringBuilder().append("Value ").append(annotation.name()).append(" must be filled ").toString());
        if (data == null)
            return;
        // Both bounds are inclusive, so a value exactly equal to minValue or maxValue passes.
        if (data < annotation.minValue())
            throw new IllegalArgumentException(
                    new StringBuilder().append("Value for parameter ").append(annotation.name()).append(" can't be less ").append(annotation.minValue()).toString());
        if (data > annotation.maxValue())
            throw new IllegalArgumentException(
                    new StringBuilder().append("Value for parameter ").append(annotation.name()).append(" can't be greater ").append(annotation.maxValue()).toString());
    }

    private String buildElement(Double data) {
        if (data == null)
            return "";
        // The localized comment sits on its own line just above the element.
        return String.format("%s\n<%s>%s</%s>",
                String.format("\n<!-- %s -->", I18n.getMessageForKey(annotation.comment())),
                annotation.name(),
                formatter.format(data),
                annotation.name()
        );
    }
}
