/*
 * Reads a Date from a subject object through a reflected getter and renders it as one XML element
 * preceded by a localized comment. buildElement runs three steps in order: it fetches the value,
 * validates it, then formats it. If the getter returns null, the annotation's default is used when
 * one is set. A null value that passes validation produces an empty string rather than an element.
 */
package ru.evvalix.configurator.terminal.workflow.importexport.writers;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;

import ru.evvalix.configurator.terminal.workflow.importexport.annotations.XsdElementDate;
import ru.evvalix.configurator.utils.shared.I18n;

public class DateElementWriter implements XsdElementWriter {
    private final XsdElementDate annotation;
    private final Method getter;
    private final Object subject;
    /**
     * The pattern keeps only the calendar date, so the time of day is dropped, and month 3 day 5
     * print as 03 and 05.
     */
    private final SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");

    public DateElementWriter(XsdElementDate annotation, Method getter, Object subject) {
        this.annotation = annotation;
        this.getter = getter;
        this.subject = subject;
    }

    @Override
    public String buildElement() throws IllegalArgumentException {
        Date value = getValue();
        checkRestrictions(value);
        return buildElement(value);
    }

    private Date getValue() throws IllegalArgumentException {
        try {
            Date result;
            // A reflection failure, or a ClassCastException when the getter returns something
            // other than a Date, is wrapped below into an IllegalArgumentException naming the
            // getter and the subject class.
            result = (Date) getter.invoke(subject);
            if (result != null)
                return result;
            else
                return getDefaultValueIfValid();
        } catch (Exception e) {
            throw new IllegalArgumentException(
                    new StringBuilder().append("Application error - method ").append(getter.getName()).append(", object ").append(subject.getClass()).append(" ").append(e.getLocalizedMessage()).toString());
        }
    }

    private Date getDefaultValueIfValid() {
        if (defaultValueValid())
            return new Date(annotation.defaultValueInMillis());
        return null;
    }

    /**
     * Long.MIN_VALUE marks "no default". Any other value, including 0, is taken as epoch
     * milliseconds.
     */
    private boolean defaultValueValid() {
        return (annotation.defaultValueInMillis() != Long.MIN_VALUE);
    }

    private void checkRestrictions(Date data) throws IllegalArgumentException {
        // Only presence is checked; dates have no range limits here.
        if ((data == null) && annotation.required())
            throw new IllegalArgumentException(new StringBuilder().append("Value ").append(annotation.name()).append(" must be filled!").toString());
    }

    private String buildElement(Date data) {
        if (data == null)
            return "";
        // The output is a newline, the comment, another newline and then the element, so each
        // element starts on its own line.
        return String.format(
                "%s\n<%s>%s</%s>",
                String.format("\n<!-- %s -->", I18n.getMessageForKey(annotation.comment())),
                annotation.name(),
                formatter.format(data),
                annotation.name()
        );
    }
}
