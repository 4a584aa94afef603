/*
 * Writes a list of calibration points as one XML element per entry, with the entry code as an
 * attribute and its value as the element text. The list is taken from the reflected getter as it
 * is, with no default value and no comment line. The only check is that a required list is
 * present, and the entries are written in list order.
 */
package ru.evvalix.configurator.terminal.workflow.importexport.writers;

import java.lang.reflect.Method;
import java.util.List;

import ru.evvalix.configurator.terminal.shared.IImportExportSensorEntry;
import ru.evvalix.configurator.terminal.workflow.importexport.SensorEntry;
import ru.evvalix.configurator.terminal.workflow.importexport.annotations.XsdElementSensorEntry;

public class SensorEntryElementWriter implements XsdElementWriter {
    private final XsdElementSensorEntry annotation;
    private final Method getter;
    private final Object subject;

    public SensorEntryElementWriter(XsdElementSensorEntry annotation, Method getter, Object subject) {
        this.annotation = annotation;
        this.getter = getter;
        this.subject = subject;
    }

    @Override
    public String buildElement() throws IllegalArgumentException {
        List<SensorEntry> value = getValue();
        checkRestrictions(value);
        return buildElement(value);
    }

    @SuppressWarnings("unchecked")
	private List<SensorEntry> getValue() throws IllegalArgumentException {
        try {
        	// The unchecked cast does not verify element types. An element of the wrong type fails
        	// later, in buildElement's loop, outside this try.
        	List<SensorEntry> result = (List<SensorEntry>) getter.invoke(subject);
            return result;
        } catch (Exception e) {
            // A reflection failure or a non-List result is wrapped into an
            // IllegalArgumentException naming the getter and the subject class.
            throw new IllegalArgumentException(
                    new StringBuilder().append("Application error - method ").append(getter.getName()).append(", object ").append(subject.getClass()).append(" ").append(e.getLocalizedMessage()).toString());
        }
    }

    private void checkRestrictions(List<SensorEntry> data) throws IllegalArgumentException {
        if ((data == null) && annotation.required())
            throw new IllegalArgumentException(new StringBuilder().append("Value ").append(annotation.name()).append(" must be filled ").toString());
        if (data == null)
            return;
    }

    private String buildElement(List<SensorEntry> data) {
        StringBuffer result = new StringBuffer();
        for (IImportExportSensorEntry toExport : data) {
            // %d requires getCode and getValue to be integral. Code 4095 with value 600 gives
            // <name code="4095">600</name> followed by a newline.
            result.append(String.format("<%s code=\"%d\">%d</%s>\n", annotation.name(), toExport.getCode(), toExport.getValue(), annotation.name()));
        }
        return result.toString();
    }
}
