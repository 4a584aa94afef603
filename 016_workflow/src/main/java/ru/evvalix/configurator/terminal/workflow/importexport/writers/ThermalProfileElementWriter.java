/*
 * Reads a thermal profile from a subject object through a reflected getter and renders it as an
 * XML fragment. The fragment is a comment built from the annotation's localized comment key, then
 * an element named by the annotation holding two tables. In each table, every entry becomes a
 * child element with the entry key as attribute n and the entry value as text. buildElement
 * fetches the value first and then formats it; a null profile renders as an empty string.
 */
package ru.evvalix.configurator.terminal.workflow.importexport.writers;

import java.lang.reflect.Method;
import java.util.List;

import ru.evvalix.configurator.terminal.shared.IImportExportThermalProfile;
import ru.evvalix.configurator.terminal.shared.IImportExportThermalProfileEntry;
import ru.evvalix.configurator.terminal.workflow.importexport.annotations.XsdElementThermalProfile;
import ru.evvalix.configurator.utils.shared.I18n;

public class ThermalProfileElementWriter implements XsdElementWriter {

    private final XsdElementThermalProfile annotation;
    private final Method getter;
    private final Object subject;

    public ThermalProfileElementWriter(XsdElementThermalProfile annotation, Method getter, Object subject) {
        this.annotation = annotation;
        this.getter = getter;
        this.subject = subject;
    }

    @Override
    public String buildElement() throws IllegalArgumentException {
        IImportExportThermalProfile value = getValue();
        return buildElement(value);
    }

    private IImportExportThermalProfile getValue() throws IllegalArgumentException {
        try {
            // Called with no arguments; any failure here, including a result that is not a thermal
            // profile, is rethrown as IllegalArgumentException naming the getter and the subject's
            // class.
            return (IImportExportThermalProfile) getter.invoke(subject);
        } catch (Exception ex) {
            throw new IllegalArgumentException(new StringBuilder("Application error - method ").append(getter.getName()).append(", object ").append(subject.getClass()).append(" ").append(ex.getLocalizedMessage()).toString());
        }
    }

    private String buildElement(IImportExportThermalProfile value) throws IllegalArgumentException {
        // A missing profile emits nothing at all, not even the comment.
        if (value == null) {
            return "";
        }

        StringBuffer buffer = new StringBuffer();

        buffer.append(String.format(XsdElementWriterFactory.WRITE_COMMENT, I18n.getMessageForKey(annotation.comment())));
        buffer.append(new StringBuilder("\n<").append(annotation.name()).append(">\n").toString());

        // Tables are written in a fixed order, table1 before table2, each with its own wrapper and
        // entry element names.
        buffer.append(writeTable(value.getTable1(), "table1", "table1Value"));
        buffer.append(writeTable(value.getTable2(), "table2", "table2Value"));

        buffer.append(new StringBuilder("</").append(annotation.name()).append(">").toString());
        return buffer.toString();
    }

    private String writeTable(List<IImportExportThermalProfileEntry> table, String tableName, String valueName) {
        StringBuffer buffer = new StringBuffer();

        buffer.append(new StringBuilder("\n\t<").append(tableName).append(">\n").toString());
        for (IImportExportThermalProfileEntry entry : table) {
            // Key 3 with value 25 in table1 yields a tab-indented line <table1Value
            // n="3">25</table1Value>; an empty table leaves only the wrapper tags.
            buffer.append(String.format("\t\t<%s n=\"%d\">%d</%s>\n", valueName, entry.getKey(), entry.getValue(), valueName));
        }
        buffer.append(new StringBuilder("\t</").append(tableName).append(">").toString());

        return buffer.toString();
    }
}
