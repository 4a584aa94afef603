/*
 * Runs a sensor calibration session over a CalibrationTransport. connect opens the transport and
 * schedules a background Job whose loop reads page 2 of every sensor in every tank of the shared
 * AttachedDevicesBean and feeds each sensor's monitor. ControlBus callbacks for adding or removing
 * sensors and for import, export, clear, save and load events stop that loop by clearing multiJob,
 * take the shared lock for their transport work, then schedule the job again. The transport-bound
 * handlers expect connect to have run first, and disconnect tears the session down and restores
 * the UI flags.
 */
package ru.evvalix.configurator.sensor.workflow.calibration;

import java.util.Iterator;
import java.util.List;
import java.util.Stack;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.jface.util.IPropertyChangeListener;
import org.eclipse.jface.util.PropertyChangeEvent;

import ru.evvalix.configurator.help.HelpView;
import ru.evvalix.configurator.sensor.workflow.calibration.model.CalibrationTablesLoader;
import ru.evvalix.configurator.sensor.workflow.calibration.model.CalibrationTablesSaver;
import ru.evvalix.configurator.sensor.workflow.calibration.model.impex.ExportWrapper;
import ru.evvalix.configurator.sensor.workflow.calibration.model.impex.ImportWrapper;
import ru.evvalix.configurator.sensor.workflow.common.AttachedDevicesBean;
import ru.evvalix.configurator.sensor.workflow.common.Manufactures;
import ru.evvalix.configurator.sensor.workflow.common.Sensor;
import ru.evvalix.configurator.sensor.workflow.common.SensorOnlineParameters;
import ru.evvalix.configurator.sensor.workflow.common.Tank;
import ru.evvalix.configurator.sensor.workflow.common.enums.ImpExType;
import ru.evvalix.configurator.sensor.workflow.common.enums.InputType;
import ru.evvalix.configurator.sensor.workflow.common.events.AddSensorEvent;
import ru.evvalix.configurator.sensor.workflow.common.events.RemoveSensorEvent;
import ru.evvalix.configurator.sensor.workflow.common.listeners.AddRemoveSensorListener;
import ru.evvalix.configurator.sensor.workflow.common.pages.AnalogPage2;
import ru.evvalix.configurator.sensor.workflow.common.pages.DigitalPage2;
import ru.evvalix.configurator.sensor.workflow.common.pages.IndicatorPage3;
import ru.evvalix.configurator.sensor.workflow.common.transport.CalibrationTransport;
import ru.evvalix.configurator.sensor.workflow.core.BeanFactory;
import ru.evvalix.configurator.sensor.workflow.core.ControlBus;
import ru.evvalix.configurator.utils.Funcs;
import ru.evvalix.configurator.utils.shared.AbstractPropertyChangeSupport;
import ru.evvalix.configurator.utils.shared.I18n;
import ru.evvalix.configurator.utils.shared.RuntimeEvent;
import ru.evvalix.configurator.utils.shared.RuntimeEventListener;
import ru.evvalix.configurator.utils.shared.SensorType;
import ru.evvalix.configurator.utils.shared.store.Interconnect;
import ru.evvalix.configurator.utils.shared.store.PreferenceStore;

/**
 * Registered with ControlBus only between connect and disconnect, so sensor and runtime events
 * reach it only while a session is open.
 */
public class CalibrationCore extends AbstractPropertyChangeSupport implements
        AddRemoveSensorListener, IPropertyChangeListener, RuntimeEventListener
{
    /**
     * Shared bus used both for listener registration and for pushing UI state such as progress,
     * tuned, digital and calibration flags.
     */
    private final ControlBus control = (ControlBus) BeanFactory
            .getBean(ControlBus.class, "ControlBus");
    /**
     * Holds the tanks map that the monitor loop sweeps and that the add and remove handlers
     * change.
     */
    private final AttachedDevicesBean bean = (AttachedDevicesBean) BeanFactory
            .getBean(AttachedDevicesBean.class, "AttachedDevicesBean");

    /**
     * Serialises transport traffic: the monitor loop holds it for one sensor read at a time, and
     * handlers hold it for their whole exchange.
     */
    private final Object lock = new Object();

    /**
     * Each import, export, clear and load branch pushes the triggering event before its work and
     * pops it after, keeping push and pop paired.
     */
    private final Stack<RuntimeEvent> events = new Stack<RuntimeEvent>();

    /**
     * Passed to the transport constructor in connect and mirrored into the sensor switcher's
     * over-USB setting.
     */
    private boolean terminalSelected = false;

    private Interconnect interConnect;

    private CalibrationTransport transport;

    private String comPort;

    private int comPortSpeed;

    /**
     * Volatile because connect and disconnect write it on a caller thread while the job thread
     * reads it in the loop condition.
     */
    private volatile boolean connected;

    /**
     * Loop-continue flag: handlers clear it so the sweep stops at the next sensor check, and each
     * job run sets it back to true.
     */
    private volatile boolean multiJob;

    /**
     * Each schedule call runs runMulti once on an Eclipse Jobs worker; under Eclipse Jobs rules,
     * scheduling while a run is in progress queues one more run after it ends, which is how
     * handlers restart the sweep.
     */
    private final Job monitorJob = new Job("calibrationMonitorJob")
    {
        protected IStatus run(IProgressMonitor monitor)
        {
            multiJob = true;
            showStart(getName());
            runMulti();

            showStop(getName());
            // Always reports OK, because read failures are handled per sensor inside the loop and
            // never reach here.
            return new Status(Status.OK, "ru.evvalix.configurator.sensor.workflow", "OK");
        }

    };

    /**
     * Hands the bean to the bus and switches it to multi-sensor mode; port and speed stay at their
     * defaults of null and 0.
     */
    public CalibrationCore()
    {
        control.setAttachedDevicesBean(bean);
        control.setMultiSensor(true);
    }

    /**
     * When an interconnect model is supplied, its port and speed replace the arguments; otherwise
     * the arguments are used as given.
     */
    public CalibrationCore(Interconnect interconnectModel,
            boolean selectedTerminal, String selectedComPort,
            int comportSpeed)
    {
        setInterconnect(interconnectModel);
        if(getInterconnect() == null)
        {
            setComPort(selectedComPort);
            setComPortSpeed(comportSpeed);
        }
        else
        {
            // The two values are cast straight from the parameters map and are also saved to the
            // preference store when they differ.
            String port = (String) getInterconnect().getParameters().get(
                    "lls_comport");
            Integer speed = (Integer) getInterconnect().getParameters().get(
                    "lls_transmitSpeed");
            setComPort(port);
            setComPortSpeed(speed);

            String comportFromStore = PreferenceStore
                    .getPropertyFromStore("calibrationPort");
            int speedFromStore = PreferenceStore
                    .getIntPropertyFromStore("calibrationSpeed");

            // The store is written only when a value changed, so an unchanged port and speed cause
            // no writes.
            if(!port.equals(comportFromStore))
                PreferenceStore.savePropertyToStore("calibrationPort", port);

            if(!speed.equals(speedFromStore))
                PreferenceStore.savePropertyToStore("calibrationSpeed", speed.intValue());
        }

        // Set after the port, so listeners of the terminalSelected change already see the final
        // port and speed.
        setTerminalSelected(selectedTerminal);

        // Clearing the help hint bar is best effort, and any failure, including the view not being
        // open, is ignored.
        try
        {
            HelpView helpView = (HelpView) Funcs.getViewById("ru.evvalix.monitor.help.view"); //$NON-NLS-1$
            helpView.clearHintBar();
        }
        catch (Throwable e)
        {

        }

    }

    /**
     * Listeners are added before the transport opens, and any earlier transport is closed first so
     * two never hold the port at once.
     */
    public void connect()
    {
        control.addSensorListener(this);
        control.addRuntimeEventListener(this);
        if(transport != null)
        {
            transport.disconnect();
        }
        try
        {
            transport = new CalibrationTransport(isTerminalSelected(),
                    getComPort(), getComPortSpeed());
            // A false result still reaches schedule below, but runMulti then exits its loop at
            // once because connected is false.
            connected = transport.connect();

            monitorJob.schedule();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Body of the monitor job; returns when multiJob or connected goes false or no tanks remain.
     */
    public void runMulti()
    {
        if(getInterconnect() != null)
        {
            // Runs on the UI thread and blocks until done, firing one add-sensor request for the
            // interconnect's sensor.address.
            Funcs.getDisplay().syncExec(new Runnable()
            {
                public void run()
                {
                    Interconnect info = getInterconnect();
                    String propertyPrepend = getClass().getSimpleName() + ":";

                    control.fireAddSensor(propertyPrepend + "AddSensorFromLLS",
                            (Integer) info.getParameters().get(
                                    "sensor.address"), 1);

                    control.getSensorSwitcher().addSensor();
                    // Clearing the interconnect makes later job runs skip this block, so the
                    // interconnect sensor is added only once.
                    setInterconnect(null);
                }
            });
        }
        multiJob = true;

        // The while re-sweeps all tanks until stopped. An inner break leaves only the current
        // tank's sensors, but each following tank breaks on its first check and the while
        // condition then ends the loop.
        while (multiJob && connected && bean.getTanks().size() > 0)
            for (Iterator<Tank> iterator = bean.getTanks().values().iterator(); iterator
                    .hasNext();)
                for (SensorOnlineParameters entry : iterator.next()
                        .getSensors().values())
                {
                    if(!multiJob)
                        break;
                    // The lock is taken per sensor rather than for the whole sweep, and let go for a
                    // moment after each read: a lock taken straight back is not handed to a waiting
                    // handler, so the pause is what lets handlers get in between reads.
                    synchronized (lock)
                    {
                        readMonitorData(entry);
                    }
                    Funcs.sleep(50);
                }
    }

    /**
     * Turns a failed read into a false result after marking the sensor's monitor data invalid for
     * its type; onAddSensor uses this result to decide whether to read page 3.
     */
    private boolean readMonitorData(SensorOnlineParameters entry)
    {
        try
        {
            readMonitoring(entry);
            return true;
        }
        catch (Exception e)
        {
            currentSensorMonitorInvalidation(entry);
        }
        return false;
    }

    private void currentSensorMonitorInvalidation(SensorOnlineParameters entry)
    {
        entry.getMonitor().setInvalidData(entry.getParameters().getType());
    }

    /**
     * Sensors of any type other than DIGITAL or ANALOG are left untouched. Exceptions from the
     * transport or casts propagate to readMonitorData.
     */
    private void readMonitoring(SensorOnlineParameters entry) throws Exception
    {
        // Digital sensors are polled at their old address.
        int oldAddress = entry.getOldAddress();
        if(entry.getParameters().getType() == SensorType.DIGITAL)
        {
            control.setDigital("CC.readMonitoring.D", true);
            // The cast relies on the transport returning a DigitalPage2 for page 2 of a digital
            // sensor.
            DigitalPage2 page2 = (DigitalPage2) transport.execReadPage(
                    oldAddress, 2);
            entry.getParameters().setCnt(page2.getCntT());
            entry.getParameters().setLevel(page2.getLevelBeforeFilter());
            entry.getMonitor().setDigitalSensorData(
                    page2.getLevelBeforeFilter(), page2.getCntT(),
                    page2.getCnt1(), page2.getCnt2(),
                    page2.getBottomBorder(), page2.getTopBorder(),
                    page2.getTemperature());
            // Calibration is set up only after count and level are stored, and tuned state is then
            // worked out from the page's cnt1 and cnt2.
            entry.initCalibration();
            control.setTuned(Manufactures.tuned(entry.getParameters(),
                    page2.getCnt1(), page2.getCnt2()));
        }
        else if(entry.getParameters().getType() == SensorType.ANALOG)
        {
            control.setDigital("CC.readMonitoring.A", false);
            // Analog sensors are always polled at address 255, whatever address the entry holds,
            // matching createSensor's rule that 255 means analog.
            AnalogPage2 page2 = (AnalogPage2) transport.execReadPage(
                    255, 2);
            // Limits start as voltage values from the page codes and are replaced by the raw
            // frequency limits when the input mode is FREQUENCY or FREQUENCYp.
            double umin = Sensor.getuMin(page2.getMinUk());
            double umax = Sensor.getuMax(page2.getMaxUk());
            boolean isFrequency = false;
            if((InputType.lookupByValue(page2.getInputState()) == InputType.FREQUENCY)
                    || (InputType.lookupByValue(page2.getInputState()) == InputType.FREQUENCYp))
            {
                umin = page2.getMinFk();
                umax = page2.getMaxFk();
                isFrequency = true;
            }
            entry.getParameters().setCnt(page2.getCnt());
            entry.getParameters().setLevel(page2.getLevel());
            entry.getMonitor().setAnalogSensorData(page2.getLevel(),
                    page2.getCnt(), page2.getCnt1(), page2.getCnt2(), umin,
                    umax, isFrequency);
            entry.initCalibration();
            control.setTuned(Manufactures.tuned(entry.getParameters(),
                    page2.getCnt1(), page2.getCnt2()));
        }
    }

    /**
     * When calibrationExists is false, the bus calibration data is removed and the calibration UI
     * flags are reset. The transport is always closed and the menu and sensor buttons are always
     * enabled again.
     */
    public void disconnect(boolean calibrationExists)
    {
        try
        {
            // Cleared first so the monitor loop fails its connected check even before multiJob is
            // cleared.
            connected = false;
            Funcs.SystemOut(this, "Calibration disconnect in proc with "
                    + (!calibrationExists) + " clean calibration");
            if(!calibrationExists)
                control.removeAllCalibrationData("Core.disconnect", 1,
                        false);
            multiJob = false;
            control.removeSensorListener(this);
            control.removeRuntimeEventListener(this);
            if(transport != null)
            {
                transport.disconnect();
                transport = null;
            }
            // Inverts whatever focus-view state the bus currently holds.
            control.setFocusView(!control.isFocusView());
            cleanUI(calibrationExists);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Calibration process flags are reset only when no calibration is kept; the button enabling
     * applies in both cases.
     */
    private void cleanUI(boolean calibrationExists)
    {
        if(!calibrationExists)
        {
            control.setCalibrationProcessStopped();
            control.setCalibrationForbidden(false);
            control.setCalibrationPermitted(true);
        }
        control.setMenuButtonsEnabled(true);
        control.setSensorButtonsEnabled(true);
    }

    public boolean isTerminalSelected()
    {
        return terminalSelected;
    }

    /**
     * The sensor switcher is updated before listeners are told, and the old value is boxed for the
     * change event.
     */
    public void setTerminalSelected(boolean newValue)
    {
        control.getSensorSwitcher().setOverUsb(newValue);
        Boolean oldValue = terminalSelected;
        terminalSelected = newValue;
        firePropertyChange("terminalSelected", oldValue, newValue);
    }

    public String getComPort()
    {
        return comPort;
    }

    public void setComPort(String newValue)
    {
        String oldValue = comPort;
        comPort = newValue;
        firePropertyChange("comPort", oldValue, newValue);
    }

    public int getComPortSpeed()
    {
        return comPortSpeed;
    }

    public void setComPortSpeed(int newValue)
    {
        Integer oldValue = comPortSpeed;
        comPortSpeed = newValue;
        firePropertyChange("comPortSpeed", oldValue, newValue);
    }

    public boolean isConnected()
    {
        return connected;
    }

    /**
     * Stops the sweep and waits on the lock, so the loop is idle between sensors, then reads pages
     * 0 to 3 and reschedules the job. Example: page 0 reads, page 1 throws, so the loop breaks,
     * pages 2 and 3 are skipped, and the partly read sensor is still added to its tank.
     */
    public SensorOnlineParameters onAddSensor(AddSensorEvent e)
    {
        control.setShowProgressBarInd(true, I18n
                .getMessageForKey("CalibrationCore.AddSensor"));
        SensorOnlineParameters entry = createSensor(e);
        Funcs.SystemOut(this, "onAddSensor(" + e + ")" + " type:"
                + entry.getParameters().getType());
        multiJob = false;
        synchronized (lock)
        {
            // pages 0, 1 and 3 are read directly; page 2 comes from monitoring
            for (int pageNumber = 0; pageNumber <= 3; pageNumber++)
            {
                try
                {
                    if(pageNumber == 2)
                    {
                        // A successful page 2 read moves on to page 3; a failed one already
                        // invalidated the monitor and stops page reading.
                        if(readMonitorData(entry))
                            continue;
                        else
                            break;
                    }
                    readSinglePage(entry, e.getAddress(), pageNumber);
                }
                catch (Exception e1)
                {
                    e1.printStackTrace();
                    break;
                }
            }
            // Added to the tank whatever the reads gave, and the job is scheduled while the lock
            // is still held, so it starts sweeping once the lock is released.
            addSensorToTank(entry);
            monitorJob.schedule();
        }
        control.setShowProgressBarInd(false, null);
        return entry;
    }

    /**
     * Address 255 gives ANALOG and any other address gives DIGITAL; address 1, for example, gives
     * DIGITAL.
     */
    public static SensorOnlineParameters createSensor(AddSensorEvent e)
    {
        SensorOnlineParameters sensor = new SensorOnlineParameters(
                e.getSensorNumber(), e.getTankNumber(), e.getAddress());
        SensorType sensorType = e.getAddress() == 255 ? SensorType.ANALOG
                : SensorType.DIGITAL;
        sensor.getParameters().setType(sensorType);
        return sensor;
    }

    /**
     * Forces DIGITAL even for address 255; used only by the bulk add path.
     */
    private static SensorOnlineParameters createDigitalSensor(AddSensorEvent e)
    {
        SensorOnlineParameters sensor = new SensorOnlineParameters(
                e.getSensorNumber(), e.getTankNumber(), e.getAddress());
        sensor.getParameters().setType(SensorType.DIGITAL);
        return sensor;
    }

    /**
     * Creates a simple tank on demand when the sensor's tank number has none yet.
     */
    private void addSensorToTank(SensorOnlineParameters entry)
    {
        Tank tank = bean.getTanks().get(entry.getTankNumber());
        if(tank == null)
            tank = bean.addSimpleTank(entry.getTankNumber());
        tank.addSensor(entry);
    }

    /**
     * Reads one page at the given address and lets the parameters parse it.
     */
    private void readSinglePage(SensorOnlineParameters entry, int pageAddr,
            int pageNumber) throws Exception
    {
        entry.getParameters().setDataFromPage(
                transport.execReadPage(pageAddr, pageNumber));
    }

    /**
     * Clears multiJob and removes the sensor without taking the lock, then reschedules the job and
     * logs how many sensors the tank still has.
     */
    public void onRemoveSensor(RemoveSensorEvent e)
    {
        control.setShowProgressBarInd(true, I18n
                .getMessageForKey("CalibrationCore.RemoveSensor"));
        multiJob = false;
        Tank tank = bean.getTanks().get(e.getTankNumber());
        tank.removeSensor(e.getSensorNumber());

        monitorJob.schedule();
        Funcs.SystemOut(this, "onRemoveSensor(" + e + ")"
                + ". Sensors int tank atfer removal "
                + bean.getTanks().get(e.getTankNumber()).getSensors().size());
        control.setShowProgressBarInd(false, null);
        Funcs.refreshCalibrationWorkspace();
    }

    /**
     * The calibration-permitted flag is set only after a write that did not throw, and the event
     * pop follows it.
     */
    private void exportCalibrationTables(RuntimeEvent data, ImpExType type)
    {
        events.push(data);
        new ExportWrapper(type, transport).write();
        control.setCalibrationPermitted(true);
        events.pop();
    }

    /**
     * Handlers that talk to the device follow one pattern: clear multiJob, hold the lock for the
     * transport work, then reschedule the job. File export, import, save and load skip the lock
     * and do not stop the sweep.
     */
    public void onRuntimeEventOccured(RuntimeEvent data)
    {
        switch (data)
        {
            case CALIBRATION_EXPORT_FILE:
                exportCalibrationTables(data, ImpExType.FILE);
                break;
            case CALIBRATION_EXPORT_TERMINAL:
                multiJob = false;
                synchronized (lock)
                {
                    exportCalibrationTables(data, ImpExType.TERMINAL);
                }
                monitorJob.schedule();
                break;
            case CALIBRATION_EXPORT_LLS:
                multiJob = false;
                synchronized (lock)
                {
                    exportCalibrationTables(data, ImpExType.SENSOR);
                }
                monitorJob.schedule();
                break;
            // Runs only over a serial link; over a terminal it shows a notice instead. The job is
            // rescheduled in every branch.
            case CALIBRATION_EXPORT_LLD:
                Funcs.informMsg(I18n
                        .getMessageForKey("ExportImportWrapper.DetachSensors"));
                multiJob = false;

                if(transport.isTerminalSelected())
                {
                    Funcs
                            .informMsg(I18n
                                    .getMessageForKey("CalibrationCore.LldOnlySerial"));
                }
                else
                {
                    synchronized (lock)
                    {
                        // Export happens only if attachLld could read the indicator's page 3
                        // within its six tries.
                        if(attachLld())
                            exportCalibrationTables(data, ImpExType.LLD);
                        else
                            Funcs.errorMsg(I18n
                                    .getMessageForKey("LLD.Unavailable"));
                    }
                }
                monitorJob.schedule();
                break;

            case CALIBRATION_IMPORT_FILE:
                events.push(data);
                control.setImportCalibration(true);
                new ImportWrapper().read();
                control.setImportCalibration(false);
                events.pop();
                break;
            case CALIBRATION_IMPORT_TERMINAL:
                multiJob = false;
                synchronized (lock)
                {
                    events.push(data);
                    control.setImportCalibration(true);
                    new ImportWrapper(ImpExType.TERMINAL, transport).read();
                    control.setImportCalibration(false);
                    events.pop();
                }
                monitorJob.schedule();
                break;
            // Requires a USB-handled transport; exceptions from clear are discarded, and the event
            // is popped in both branches.
            case CALIBRATION_CLEAR_TERMINAL:
                multiJob = false;
                synchronized (lock)
                {
                    events.push(data);
                    if(transport.isUsbHandled())
                    {
                        ExportWrapper wrap = new ExportWrapper(
                                ImpExType.TERMINAL, transport);
                        try
                        {
                            wrap.clear();
                        }
                        catch (Exception e)
                        {
                        }
                    }
                    else
                    {
                        Funcs
                                .errorMsg(I18n
                                        .getMessageForKey("CalibrationCore.ClearTerminal.NoDevice"));
                    }
                    events.pop();
                }
                monitorJob.schedule();
                break;
            // A failed sensor read is printed, and the import flag is still reset afterwards.
            case CALIBRATION_IMPORT_LLS:
                multiJob = false;
                synchronized (lock)
                {
                    events.push(data);
                    control.setImportCalibration(true);
                    ImportWrapper wrap = new ImportWrapper(ImpExType.SENSOR,
                            transport);
                    try
                    {
                        wrap.read();
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                    control.setImportCalibration(false);
                    events.pop();
                }
                monitorJob.schedule();
                break;
            // Uses the same serial-only and attach checks as the LLD export. Here the event is
            // pushed only after a successful attach.
            case CALIBRATION_IMPORT_LLD:
                Funcs.informMsg(I18n
                        .getMessageForKey("ExportImportWrapper.DetachSensors"));
                multiJob = false;

                if(transport.isTerminalSelected())
                {
                    Funcs
                            .informMsg(I18n
                                    .getMessageForKey("CalibrationCore.LldOnlySerial"));
                }
                else
                {
                    synchronized (lock)
                    {
                        if(attachLld())
                        {
                            events.push(data);
                            control.setImportCalibration(true);

                            ImportWrapper wrap = new ImportWrapper(
                                    ImpExType.LLD, transport);
                            try
                            {
                                wrap.read();
                            }
                            catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                            control.setImportCalibration(false);
                            events.pop();
                        }
                        else
                            Funcs.errorMsg(I18n
                                    .getMessageForKey("LLD.Unavailable"));
                    }
                }
                monitorJob.schedule();
                break;
            // Saving pushes no event; loading pushes and pops one around the loader.
            case CALIBRATION_SAVE_FILE:
                saveCalibrationTablesToFile();
                break;
            case CALIBRATION_LOAD_FILE:
                events.push(data);
                loadCalibrationTablesFromFile();
                events.pop();
                break;
            // Hands recovery to the transport's USB connection daemon; the sweep is left as it is.
            case USB_LOST_CONNECTION:
                transport.startUSBconnectionDaemon();
                break;
            default:
                break;
        }
    }

    private void saveCalibrationTablesToFile()
    {
        new CalibrationTablesSaver().save();
    }

    private void loadCalibrationTablesFromFile()
    {
        new CalibrationTablesLoader().load();
    }

    /**
     * Retypes the current sensor as INDICATOR, then tries page 3 up to six times and returns true
     * on the first success. For example, two failures and then a success give true after three
     * reads, while six failures give false.
     */
    private boolean attachLld()
    {
        boolean attached = false;
        bean.currentSensor.getParameters().setType(SensorType.INDICATOR);
        for (int i = 0; i < 6; i++)
        {
            try
            {
                readIndicatorThirdPage();
                attached = true;
                break;
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        return attached;
    }

    /**
     * Sets the current sensor number to 0, reads page 3 at address 255, drops one leading byte and
     * parses the rest as an IndicatorPage3.
     */
    private void readIndicatorThirdPage() throws Exception
    {
        bean.currentSensor.setNumber(0);
        bean.currentSensor.getParameters().setDataFromPage(
                new IndicatorPage3(Funcs.getPageDataWithoutLeadingBytes(transport
                        .execReadPage(255, 3, 0)
                        .getBytes(), 1)));
    }

    /**
     * Only the calibration_src_fas property triggers a workspace refresh; every other property is
     * ignored.
     */
    public void propertyChange(PropertyChangeEvent event)
    {
        if(event.getProperty().equals("calibration_src_fas"))
        {
            Funcs.refreshCalibrationWorkspace();
        }
    }

    /**
     * Adds the sensors as DIGITAL without reading any pages or taking the lock; their page 2
     * values first arrive on the job's next sweep.
     */
    public void onAddSensors(List<AddSensorEvent> sensors)
    {
        control.setShowProgressBarInd(true, I18n
                .getMessageForKey("CalibrationCore.AddSensor"));
        Funcs.SystemOut(this, "onAddSensors()");
        for (AddSensorEvent e : sensors)
        {
            SensorOnlineParameters entry = createDigitalSensor(e);
            Funcs.SystemOut(this, "\t" + e + ", type:"
                    + entry.getParameters().getType());
            addSensorToTank(entry);
        }
        control.setShowProgressBarInd(false, null);
        monitorJob.schedule();
    }

    /**
     * Each removal has its own try block, so a missing tank or sensor is printed and the remaining
     * removals still run.
     */
    public void onRemoveSensors(List<RemoveSensorEvent> sensors)
    {
        multiJob = false;
        synchronized (lock)
        {
            Funcs.SystemOut(this, "onRemoveSensors()");
            for (RemoveSensorEvent e : sensors)
            {
                Funcs.SystemOut(this, "\t" + e);
                try
                {
                    bean.getTanks().get(e.getTankNumber())
                            .removeSensor(e.getSensorNumber());
                }
                catch (Exception e1)
                {
                    e1.printStackTrace();
                }
            }
        }
        monitorJob.schedule();
    }

    /**
     * Non-null only from construction until runMulti's first UI-thread block has fired the add
     * request.
     */
    public Interconnect getInterconnect()
    {
        return interConnect;
    }

    public void setInterconnect(Interconnect interConnect)
    {
        this.interConnect = interConnect;
    }

    /**
     * Log line written when a monitor job run ends.
     */
    private void showStop(String name)
    {
        Funcs.SystemOut(this, name + " stoppped");
    }

    /**
     * Log line written when a monitor job run begins.
     */
    private void showStart(String name)
    {
        Funcs.SystemOut(this, name + " started");
    }
}
