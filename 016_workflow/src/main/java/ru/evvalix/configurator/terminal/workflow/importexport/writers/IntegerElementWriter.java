/*
 * Reads an Integer through a reflected getter and writes it as an XML element preceded by a
 * localized comment. buildElement first gets the value; if the getter returns null, it uses the
 * annotation default unless that default equals Integer.MIN_VALUE. It then rejects a missing
 * required value or one outside the inclusive min/max bounds, and finally formats it. A null value
 * that is not required yields an empty string.
 */
package ru.evvalix.configurator.terminal.workflow.importexport.writers;

import java.lang.reflect.Method;

import ru.evvalix.configurator.terminal.workflow.importexport.annotations.XsdElementInteger;
import ru.evvalix.configurator.utils.shared.I18n;

public class IntegerElementWriter implements XsdElementWriter {
    private final XsdElementInteger annotation;
    private final Method getter;
    private final Object subject;

    public IntegerElementWriter(XsdElementInteger anotation, Method getter, Object subject) {
        this.annotation = anotation;
        this.getter = getter;
        this.subject = subject;
    }

    @Override
    public String buildElement() throws IllegalArgumentException {
        Integer value = getValue();
        checkRestrictions(value);
        return buildElement(value);
    }

    private Integer getValue() throws IllegalArgumentException {
        try {
            Integer result;
            // A reflection failure, or a getter result that is not an Integer, is wrapped below
            // into an IllegalArgumentException naming the getter and the subject class.
            result = (Integer) getter.invoke(subject);
            if (result != null)
                return result;
            else
                return getDefaultValueIfValid();
        } catch (Exception e) {
            throw new IllegalArgumentException(
                    new StringBuilder().append("Application error - method ").append(getter.getName()).append(", object ").append(subject.getClass()).append(" ").append(e.getLocalizedMessage()).toString());
        }
    }

    private Integer getDefaultValueIfValid() {
        if (isDefaultValueValid())
            return new Integer(annotation.defaultValue());
        return null;
    }

    private boolean isDefaultValueValid() {
        // Integer.MIN_VALUE is the "no default" marker, so that exact number can never act as a
        // default.
        return annotation.defaultValue() != Integer.MIN_VALUE;
    }

    private void checkRestrictions(Integer data) throws IllegalArgumentException {
        if ((data == null) && annotation.required())
            throw new IllegalArgumentException(new StringBuilder().append("Value ").append(annotation.name()).append(" must be filled ").toString());
        if (data == null)
            return;
        // Both bounds are inclusive. With minValue 0 and maxValue 255, a value of 255 passes and
        // 256 is rejected, and the message quotes the offending value.
        if (data < annotation.minValue())
            throw new IllegalArgumentException(
                    new StringBuilder().append("Value ").append(data).append(" for partameter ").append(annotation.name()).append(" can't be less ").append(annotation.minValue()).toString());
        if (data > annotation.maxValue())
            throw new IllegalArgumentException(
                    new StringBuilder().append("Value ").append(data).append(" for parameter ").append(annotation.name()).append(" can't be greatest ").append(annotation.maxValue()).toString());
    }

    private String buildElement(Integer data) {
        if (data == null)
            return "";
        // The value is written in plain decimal form with no grouping, for example 1500 rather
        // than 1,500.
        return String.format("%s\n<%s>%s</%s>",
                String.format("\n<!-- %s -->", I18n.getMessageForKey(annotation.comment())),
                annotation.name(),
                data,
                annotation.name()
        );
    }
}
