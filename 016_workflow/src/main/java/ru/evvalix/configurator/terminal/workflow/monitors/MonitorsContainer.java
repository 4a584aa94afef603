/*
 * Groups child monitors in one untitled section and passes its lifecycle on to them. setMonitors
 * must be called before init and dispose, since both iterate the list.
 */
package ru.evvalix.configurator.terminal.workflow.monitors;

import java.util.List;

import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.forms.widgets.ExpandableComposite;
import org.eclipse.ui.forms.widgets.FormToolkit;

import ru.evvalix.configurator.terminal.workflow.editors.ControlsBuilder;
import ru.evvalix.configurator.terminal.workflow.universalcommand.PartsContainer;

/** Контейнер для элементов обзора
 */
public class MonitorsContainer extends AbstractMonitor {
    
    /** Список с элементами обзора */
    private List<IMonitor> monitors;
    
    public void setMonitors(List<IMonitor> monitors) {
        this.monitors = monitors;
    }
    
    @Override
    protected void createControls(Composite parent, FormToolkit toolkit) {
        section = builder.createSection("", toolkit, parent, ExpandableComposite.NO_TITLE);
        section.clientVerticalSpacing = -5;
        Composite client = builder.createSectionClient(section, toolkit);
        // A one-column grid makes the child monitors stack vertically in list order.
        client.setLayout(new GridLayout(1, false));
        section.setClient(client);
    }
    
    @Override
    public void init(Composite parent, FormToolkit toolkit, MonitoringData data, PartsContainer monitoring) {
        
        // This override builds its own ControlsBuilder and the section, then initialises each
        // child with the section's client as parent. It never calls bindControls; data and
        // monitoring are only handed on to the children.
        builder = new ControlsBuilder();
        createControls(parent, toolkit);
        for (IMonitor monitor : monitors) {
            monitor.init((Composite)section.getClient(), toolkit, data, monitoring);
        }
        
    }

    @Override
    protected void bindControls(MonitoringData data, PartsContainer monitoring) {
        
    }
    
    
    @Override
    public void dispose() {
        // Children are disposed before the section that contains their controls.
        for (IMonitor monitor : monitors) {
            monitor.dispose();
        }
        section.dispose();
    }

    @Override
    protected void disposeControls() {
        
    }

}
