/*
 * Shows the accelerometer status from monitoring data as one read-only line in an untitled
 * section. createControls builds the label, and bindControls then links it to the accelStatus
 * property of the external-station monitor through AccelStatusConverter, so createControls has to
 * run first.
 */
package ru.evvalix.configurator.terminal.workflow.editors;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.forms.widgets.FormToolkit;

import ru.evvalix.configurator.terminal.workflow.converters.AccelStatusConverter;
import ru.evvalix.configurator.terminal.workflow.monitors.ExtStnMonitor;
import ru.evvalix.configurator.terminal.workflow.monitors.MonitoringData;
import ru.evvalix.configurator.terminal.workflow.universalcommand.PartsContainer;
import ru.evvalix.configurator.utils.shared.I18n;

/** Класс для редактирования вывода показаний датчика ускорения. */
public class SafeDrivingAcc extends AbstractEditor {

    /** Вывод статуса состояния горизонтального ускорения. */
    private Label accStatusLabel;

    /** {@inheritDoc} */
    @Override
    protected void createControls(FormToolkit toolkit, Composite parent) {
        section = builder.createSection("", toolkit, parent);
        Composite sectionClient = builder.createSectionClient(section, toolkit);

        // строка 1
        builder.addTitleLabel(I18n.getMessageForKey("SafeDrivingAcc.Status"), sectionClient, toolkit);
        // Created with empty text; its content comes only from the binding made in bindControls.
        accStatusLabel = builder.addValueLabel("", sectionClient, toolkit);

        section.setClient(sectionClient);
    }

    /** {@inheritDoc} */
    @Override
    protected void bindControls(PartsContainer parts, MonitoringData monitor) {
        ExtStnMonitor extiomonitor = monitor.getExtData();
        AccelStatusConverter converter = new AccelStatusConverter();
        // A new converter is made for this binding. Unlike editable fields, the binding is not
        // recorded in visibleBindings.
        binder.bindWithoutCommit(accStatusLabel, converter, extiomonitor, "accelStatus");
    }

}
