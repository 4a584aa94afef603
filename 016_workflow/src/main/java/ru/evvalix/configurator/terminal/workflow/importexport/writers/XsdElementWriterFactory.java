/*
 * Chooses the writer that renders one annotated getter, based on the annotation's runtime type.
 * The instanceof chain is checked in a fixed order and the first match wins. Each writer gets the
 * annotation cast to its own type, the getter, and the object to read from. Only the sensor writer
 * also receives the parts container. WRITE_COMMENT is the shared String.format pattern that
 * writers such as the thermal profile writer put before their element.
 */
package ru.evvalix.configurator.terminal.workflow.importexport.writers;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;

import ru.evvalix.configurator.terminal.workflow.importexport.annotations.XsdElementDate;
import ru.evvalix.configurator.terminal.workflow.importexport.annotations.XsdElementDecimal;
import ru.evvalix.configurator.terminal.workflow.importexport.annotations.XsdElementDouble;
import ru.evvalix.configurator.terminal.workflow.importexport.annotations.XsdElementInteger;
import ru.evvalix.configurator.terminal.workflow.importexport.annotations.XsdElementSensor;
import ru.evvalix.configurator.terminal.workflow.importexport.annotations.XsdElementSensorEntry;
import ru.evvalix.configurator.terminal.workflow.importexport.annotations.XsdElementString;
import ru.evvalix.configurator.terminal.workflow.importexport.annotations.XsdElementThermalProfile;
import ru.evvalix.configurator.terminal.workflow.universalcommand.PartsContainer;

public class XsdElementWriterFactory {

    /**
     * Takes one %s argument, so the text "Heating" becomes a new line followed by <!-- Heating
     * -->.
     */
    public static final String WRITE_COMMENT = "\n<!-- %s -->";

    public static XsdElementWriter getWriter(PartsContainer container, Annotation annotation, Method getter, Object pojo) {
        if (annotation instanceof XsdElementDouble) {
            return new DoubleElementWriter((XsdElementDouble) annotation, getter, pojo);

        } else if (annotation instanceof XsdElementInteger) {
            return new IntegerElementWriter((XsdElementInteger) annotation, getter, pojo);

        } else if (annotation instanceof XsdElementDate) {
            return new DateElementWriter((XsdElementDate) annotation, getter, pojo);

        } else if (annotation instanceof XsdElementDecimal) {
            return new DecimalElementWriter((XsdElementDecimal) annotation, getter, pojo);

        } else if (annotation instanceof XsdElementString) {
            return new StringElementWriter((XsdElementString) annotation, getter, pojo);

        } else if (annotation instanceof XsdElementSensor) {
            // The container is passed on only in this branch.
            return new SensorElementWriter(container, (XsdElementSensor) annotation, getter, pojo);
        } else if (annotation instanceof XsdElementSensorEntry) {
            return new SensorEntryElementWriter((XsdElementSensorEntry) annotation, getter, pojo);
        } else if (annotation instanceof XsdElementThermalProfile) {
            return new ThermalProfileElementWriter((XsdElementThermalProfile) annotation, getter, pojo);
        }

        // Reached both for unrecognised annotation types and for a null annotation, because
        // instanceof is false for null.
        throw new IllegalArgumentException(
                new StringBuilder("Method ").append(getter.getName()).append(" doesn't supported ").toString());
    }
}
