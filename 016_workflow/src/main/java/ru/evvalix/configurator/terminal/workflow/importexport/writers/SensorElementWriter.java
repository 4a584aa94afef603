/*
 * Writes a list of Sensor calibration tables as repeated XML elements. Each element has a number
 * attribute, a generation comment and nested content produced by AnnotatedObjectWriter. The list
 * comes from the getter. When that is null or empty, it is rebuilt from the subject, which must
 * then be an IImportExportDocument. If reading those sensors' entries throws NullPointerException,
 * the list is instead built from the CalibrationTables, LLSType and ExtStnParameters parts of the
 * shared PartsContainer. Indexes not covered by a calibration address get a two-point placeholder
 * table.
 */
package ru.evvalix.configurator.terminal.workflow.importexport.writers;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

import ru.evvalix.configurator.terminal.shared.IImportExportDocument;
import ru.evvalix.configurator.terminal.shared.IImportExportSensor;
import ru.evvalix.configurator.terminal.shared.IImportExportSensorEntry;
import ru.evvalix.configurator.terminal.workflow.importexport.AnnotatedObjectWriter;
import ru.evvalix.configurator.terminal.workflow.importexport.Sensor;
import ru.evvalix.configurator.terminal.workflow.importexport.SensorEntry;
import ru.evvalix.configurator.terminal.workflow.importexport.annotations.XsdElementSensor;
import ru.evvalix.configurator.terminal.workflow.preferences.CalibrationTables;
import ru.evvalix.configurator.terminal.workflow.preferences.ExtStnParameters;
import ru.evvalix.configurator.terminal.workflow.preferences.LlsDataSource;
import ru.evvalix.configurator.terminal.workflow.preferences.lls.LLSType;
import ru.evvalix.configurator.terminal.workflow.universalcommand.PartsContainer;
import ru.evvalix.configurator.utils.shared.I18n;
import ru.evvalix.configurator.utils.shared.store.PreferenceStore;

public class SensorElementWriter implements XsdElementWriter {
    private final XsdElementSensor annotation;
    private final Method getter;
    private final Object subject;
    /**
     * Passed to every nested AnnotatedObjectWriter, and read for calibration, sensor type and tank
     * parameters when tables must be built here.
     */
    private final PartsContainer preferences;

    public SensorElementWriter(PartsContainer preferences, XsdElementSensor annotation, Method getter, Object subject) {
        this.annotation = annotation;
        this.getter = getter;
        this.subject = subject;
        this.preferences = preferences;
    }

    @Override
    public String buildElement() throws IllegalArgumentException {
        List<Sensor> value = getValue();
        checkRestrictions(value);
        return buildElement(value);
    }

    private List<Sensor> getValue() throws IllegalArgumentException {
        try {
            List<Sensor> result;
            result = (List<Sensor>) getter.invoke(subject);
            // An empty list is treated like null, so an empty getter result is replaced by the
            // rebuilt list.
            if (result != null && !result.isEmpty())
                return result;
            else
                return getDefaultValueIfValid();
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure in getValue, including one inside getDefaultValueIfValid, is reported as
            // this IllegalArgumentException.
            throw new IllegalArgumentException(
                    new StringBuilder().append("Application error - method ").append(getter.getName()).append(", object ").append(subject.getClass()).append(" ").append(e.getLocalizedMessage()).toString());
        }
    }

    private List<Sensor> getDefaultValueIfValid() {
        List<Sensor> tables = new ArrayList<Sensor>();
        // Casts subject to IImportExportDocument; if the sensor count is zero, an empty list is
        // returned and buildElement emits nothing.
        if (((IImportExportDocument) subject).getSensorsCount() > 0) {
            int i = 0;
            try {
                for (IImportExportSensor sensor : ((IImportExportDocument) subject).getSensors()) {
                    List<IImportExportSensorEntry> entryes = sensor.getEntryes();
                    // Sensors are renumbered from 0 in iteration order.
                    tables.add(new Sensor(i++, entryes));
                }
            } catch (NullPointerException e) {
                // Sensors added before the exception are passed on and kept, unless the
                // digital-sensor branch replaces the list.
                tables = createExportTables(tables);
            }
        }
        return tables;
    }

    private List<Sensor> createExportTables(List<Sensor> tables) {
        // Maps each sensor index to whether a calibration address covers it. Every index from 0 to
        // count-1 starts as false.
        Map<Integer, Boolean> list = new HashMap<Integer, Boolean>();

        for (int i = 0; i < ((IImportExportDocument) subject).getSensorsCount(); i++) {
            list.put(i, false);
        }

        CalibrationTables entries = preferences.getPart(CalibrationTables.class);

        if (entries != null) {
            // Only for DIGITAL_LLS does CalibrationTables supply the table list itself. For other
            // sources the list passed in is kept.
            if (preferences.getPart(LLSType.class).getValue() == LlsDataSource.DIGITAL_LLS) {
                tables = entries.getResult(((IImportExportDocument) subject).getSensorsCount());
            }
            // An address outside 0..count-1 becomes a new key marked true, so it gets no
            // placeholder.
            for (Integer i : entries.getListOfAddreses()) {
                list.put(i, true);
            }
        }

        for (Map.Entry<Integer, Boolean> integer : list.entrySet()) {
            if (!integer.getValue()) {
                // Each uncovered index gets a placeholder table numbered by that index.
                tables.add(new Sensor(integer.getKey(), getEmptyEntry()));
            }

        }
        return tables;
    }

    private List<IImportExportSensorEntry> getEmptyEntry() {
        List<IImportExportSensorEntry> list = new ArrayList<IImportExportSensorEntry>();

        // 1000 is the top value used unless the tank-volume rule below applies.
        int max = 1000;
        ExtStnParameters extParameters = preferences.getPart(ExtStnParameters.class);
        if (extParameters != null) {
            LlsDataSource dataSource = preferences.getPart(LLSType.class).getValue();
            // Example: tank volume 60 with ANALOG_LLS gives max 600. A volume of 0, or a source
            // outside the three listed, keeps 1000.
            if (extParameters.getTankVolume() > 0 && (dataSource == LlsDataSource.ANALOG_LLS || dataSource == LlsDataSource.FREQ_LLS_AF || dataSource == LlsDataSource.CAN)) {
                max = extParameters.getTankVolume() * 10;
            }


        }

        // The two points map code 0 to value 0 and code 4095 to max.
        list.add(new SensorEntry(0, 0));
        list.add(new SensorEntry(4095, max));
        return list;
    }

    /**
     * Only null is rejected; an empty list passes and produces empty output.
     */
    private void checkRestrictions(List<Sensor> data) throws IllegalArgumentException {
        if ((data == null) && annotation.required())
            throw new IllegalArgumentException(new StringBuilder().append("Value ").append(annotation.name()).append(" must be filled ").toString());
        if (data == null)
            return;
    }

    private String buildElement(List<Sensor> data) throws IllegalArgumentException {
        StringBuffer result = new StringBuffer();
        for (IImportExportSensor toExp : data) {
            result.append(String.format("\n<!-- %s -->", I18n.getMessageForKey(annotation.comment())));
            result.append("\n");
            // The number attribute comes from the sensor's getNumber.
            result.append(String.format("<%s number=\"%d\">\n", annotation.name(), toExp.getNumber()));
            // Each table gets its own timestamp, taken when that table is written.
            result.append(getTableCreationDate());
            result.append(new AnnotatedObjectWriter(preferences, toExp).write());
            result.append(String.format("</%s>\n", annotation.name()));
        }

        return result.toString();
    }

    private String getTableCreationDate() {
        // A new formatter is made on each call; it prints time before date, in UTC, followed by
        // the zone name.
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss dd.MM.yyyy zzz");
        formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
        // The localized text is followed directly by the "programm.version" store property, with
        // no separator between them.
        return "<!-- " + I18n.getMessageForKey("SensorElementWriter.Comment")
                + PreferenceStore.getPropertyFromStore("programm.version") + " "
                + formatter.format(new Date(
                System.currentTimeMillis()))
                + " -->\n";
    }
}
