/*
 * Builds the monitoring tab: it asks the firmware configuration's terminal viewer for its
 * monitors, initializes each on the scrolled form's body with the shared monitoring data and
 * preferences, then reflows the form. deactivate disposes the monitors and forgets them.
 */
package ru.evvalix.configurator.terminal.workflow;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.ScrolledForm;

import ru.evvalix.configurator.terminal.shared.IMonitoringAdapter;
import ru.evvalix.configurator.terminal.workflow.monitors.IMonitor;
import ru.evvalix.configurator.terminal.workflow.monitors.MonitoringData;
import ru.evvalix.configurator.terminal.workflow.universalcommand.PartsContainer;
import ru.evvalix.configurator.utils.Funcs;

/**
 * Class adapt monitoring controls for form to data
 */
public class MonitoringAdapter implements IMonitoringAdapter {
	private final IFirmwareConfig firmwareConfig;

	private final MonitoringData	monitoringData;
    private final PartsContainer	preferences;

    /**
     * Holds the monitors currently on the form, between createControls and deactivate.
     */
    private final List<IMonitor>	monitors = new ArrayList<IMonitor>();
	
	/**
	 * Class presents addapter for tab monitoring 
	 * @param config
	 * @param monitoringData
	 */
	public MonitoringAdapter(IFirmwareConfig config, MonitoringData monitoringData, PartsContainer preferences)
	{
		firmwareConfig = config;
		this.monitoringData = monitoringData;
		this.preferences = preferences;
	}
	
 /**
   * This method created group controls in view.
   * 
   * @param wFormToolkit
   * @param scrolledForm
   */
  public synchronized void createGroups(FormToolkit wFormToolkit, ScrolledForm scrolledForm) {
      Funcs.SystemOut(this, "Creating groups...");
      // The form is reflowed only after all monitors have built their controls, so the scroll area
      // is sized for the new content.
      createControls(wFormToolkit, scrolledForm);
      // Reflow scrolled form
      scrolledForm.reflow(true);
  }
  
  private void createControls(FormToolkit wFormToolkit, ScrolledForm scrolledForm) {
      Funcs.SystemOut(this, "Creating controls");

      // Appends rather than replaces, so the list is emptied only by deactivate.
      monitors.addAll(firmwareConfig.getTerminalViewer().getMonitors());      
      
      for (IMonitor monitor : monitors) {
          try {
              // A monitor whose init throws is printed and skipped, and the remaining monitors
              // still initialize.
              monitor.init(scrolledForm.getBody(), wFormToolkit, monitoringData, preferences);
          }
          catch (Exception e) {
              e.printStackTrace();
          } 
      }
  }

  @Override
  public void deactivate() {
      for (IMonitor monitor : monitors)
          monitor.dispose();
      monitors.clear();
  }

}
