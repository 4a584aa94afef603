/*
 * Reads a String through a reflected getter and writes it as an XML element preceded by a
 * localized comment. When the getter returns null, the annotation default is used unless it equals
 * a fixed marker string. The value is then checked for presence when required and for the
 * inclusive length bounds, then written as given. A null value that is not required yields an
 * empty string.
 */
package ru.evvalix.configurator.terminal.workflow.importexport.writers;

import java.lang.reflect.Method;

import ru.evvalix.configurator.terminal.workflow.importexport.annotations.XsdElementString;
import ru.evvalix.configurator.utils.shared.I18n;

public class StringElementWriter implements XsdElementWriter {
    private final XsdElementString annotation;
    private final Method getter;
    private final Object subject;

    public StringElementWriter(XsdElementString annotation, Method getter, Object subject) {
        this.annotation = annotation;
        this.getter = getter;
        this.subject = subject;
    }

    @Override
    public String buildElement() throws IllegalArgumentException {
        String value = getValue();
        checkRestrictions(value);
        return buildElement(value);
    }

    private String getValue() throws IllegalArgumentException {
        try {
            String result;
            // A reflection failure, or a getter that returns a non-String, is wrapped below into
            // an IllegalArgumentException naming the getter and the subject class.
            result = (String) getter.invoke(subject);
            // Only null triggers the default. Any non-null string, however short, is kept and
            // checked against minLength.
            if (result != null)
                return result;
            else
                return getDefaultValueIfValid();
        } catch (Exception e) {
            throw new IllegalArgumentException(
                    new StringBuilder().append("Application error - method ").append(getter.getName()).append(", object ").append(subject.getClass()).append(" ").append(e.getLocalizedMessage()).toString());
        }
    }

    private String getDefaultValueIfValid() {
        if (isDefaultValueValid())
            return annotation.defaultValue();
        return null;
    }

    private boolean isDefaultValueValid() {
        // The literal compared here is the marker for "no default"; any other annotation default
        // is used.
        return !annotation.defaultValue().equals("JFDKLASUIROUPAIHLJKFDSH;NVJKSFHGJULHYFDSJKFDSGSFDGLFDJKG");
    }

    private void checkRestrictions(String data) throws IllegalArgumentException {
        if ((data == null) && annotation.required())
            throw new IllegalArgumentException(new StringBuilder().append("Value ").append(annotation.name()).append(" must be filled ").toString());
        if (data == null)
            return;
        // Length is counted in Java chars, and both bounds are inclusive. With minLength 1 and
        // maxLength 3, "abc" passes and "abcd" is rejected.
        if (data.length() < annotation.minLength())
            throw new IllegalArgumentException(
                    new StringBuilder().append("String length for parameter ").append(annotation.name()).append(" can't be less ").append(annotation.minLength()).toString());
        if (data.length() > annotation.maxLength())
            throw new IllegalArgumentException(
                    new StringBuilder().append("String length for parameter ").append(annotation.name()).append(" can't be greatest ").append(annotation.maxLength()).toString());
    }

    private String buildElement(String data) {
        if (data == null)
            return "";
        // The text appears exactly as returned or defaulted, between the opening and closing tags.
        return String.format("%s\n<%s>%s</%s>",
                String.format("\n<!-- %s -->", I18n.getMessageForKey(annotation.comment())),
                annotation.name(),
                data,
                annotation.name()
        );
    }
}
