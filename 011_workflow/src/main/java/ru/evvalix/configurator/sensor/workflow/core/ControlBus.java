/*
 * Central state hub for the sensor workflow. It holds UI and process flags that views observe
 * through property-change events, and it forwards progress, label and semaphore updates to a
 * shared status-line bean. It also relays sensor, calibration-row and runtime events to registered
 * listeners. Tank, sensor and volume data live in an AttachedDevicesBean, which
 * setAttachedDevicesBean must supply before most tank or sensor methods are called, since most of
 * them dereference it directly. Many operation setters go through setShowProgressBarInd, so
 * starting an operation shows an indeterminate progress bar with a message and stopping it hides
 * the bar. The nested SensorSwitcher counts switched sensors and derives whether analog input is
 * permitted.
 */
package ru.evvalix.configurator.sensor.workflow.core;

import java.io.File;
import java.util.ArrayList;
import java.util.EmptyStackException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.PlatformUI;

import ru.evvalix.configurator.sensor.workflow.calibration.model.impex.ImpExSensorParameters;
import ru.evvalix.configurator.sensor.workflow.common.AttachedDevicesBean;
import ru.evvalix.configurator.sensor.workflow.common.Sensor;
import ru.evvalix.configurator.sensor.workflow.common.SensorOnlineParameters;
import ru.evvalix.configurator.sensor.workflow.common.Tank;
import ru.evvalix.configurator.sensor.workflow.common.enums.InputType;
import ru.evvalix.configurator.sensor.workflow.common.enums.Stability;
import ru.evvalix.configurator.sensor.workflow.common.events.AddSensorEvent;
import ru.evvalix.configurator.sensor.workflow.common.events.RemoveSensorEvent;
import ru.evvalix.configurator.sensor.workflow.common.events.RowEvent;
import ru.evvalix.configurator.sensor.workflow.common.listeners.AddRemoveSensorListener;
import ru.evvalix.configurator.sensor.workflow.common.listeners.RowListener;
import ru.evvalix.configurator.statusline.StatusLineBean;
import ru.evvalix.configurator.statusline.StatusProperties;
import ru.evvalix.configurator.utils.Funcs;
import ru.evvalix.configurator.utils.shared.AbstractPropertyChangeSupport;
import ru.evvalix.configurator.utils.shared.I18n;
import ru.evvalix.configurator.utils.shared.RuntimeEvent;
import ru.evvalix.configurator.utils.shared.RuntimeEventListener;
import ru.evvalix.configurator.utils.shared.SemaphoreColor;
import ru.evvalix.configurator.utils.shared.SensorType;
import ru.evvalix.configurator.utils.shared.SerialBaudrate;

/**
 * Шина управлення - весь обмін данными проходить через неї, посідає усі загальнодоступні поля та члени
 * для всіх компонент програми - усі необхідні настроювання проходять через неї.
 * 
 * @see AbstractPropertyChangeSupport
 *
 */
public class ControlBus extends AbstractPropertyChangeSupport {
    
    /**
     * Upper limit on tanks that the no-argument addTank checks before it shows an error to the
     * user.
     */
    public static final int CT_TANKS = 2;
    /**
     * Cap at which SensorSwitcher.addSensor stops increasing its counter.
     */
    public static final int CT_COLS = 7;
    
	//-------------------------------------------------------------------------------
	private StatusProperties slProps = (StatusProperties) StatusLineBean.getBean(StatusProperties.class, "StatusProperties");

	/**
	 * Add/remove sensor listeners, at most one per concrete class (see addSensorListener),
	 * notified from the last registered to the first.
	 */
	private CopyOnWriteArrayList<AddRemoveSensorListener> sensorListeners = new CopyOnWriteArrayList<AddRemoveSensorListener>();
	/**
	 * Runtime event listeners; fireRuntimeEvent iterates a snapshot of this copy-on-write list, so
	 * removing a null entry during delivery is allowed.
	 */
	private CopyOnWriteArrayList<RuntimeEventListener> runtimeEventListeners = new CopyOnWriteArrayList<RuntimeEventListener>();
	/**
	 * Single receiver of calibration row add/delete events; only the first listener given to
	 * addCalibrationRowOperationsListeners is kept.
	 */
	private RowListener calibrationRowOperationsListeners = null;
	/**
	 * Holds the tanks, their sensors and calibration volumes; supplied through
	 * setAttachedDevicesBean.
	 */
	private AttachedDevicesBean bean;

	private boolean monitorSuspend = false;
	private int  baudrate = 0;
	private String port = "COM1";
	private SensorType typeChanged = SensorType.UNDEFINED;
	/**
	 * Flags for operations in progress; most of their setters also show or hide the status-line
	 * progress and fire a change under the field's name.
	 */
	private boolean walkToSaveFlash = false;
	private boolean walkToSave = false;
	private boolean walkToInit    = false;
	private boolean walkToReboot  = false;
	private boolean walkToFwLoad  = false;
	private boolean walkToCalibration = false;
	private boolean walkToSearch = false;
	private boolean walkToReset = false;
	private boolean walkToHistoryRead = false;
	private boolean historyRead = false;
	private boolean calibrationPermitted = false;
	private boolean calibrationForbidden = false;
	private boolean focusView = false;
	private boolean tuned = false;
	/**
	 * Set to true if current sensor is LLS.
	 * Set to false if sensor is LLD.
	 */
	private boolean lls = false;
	/**
	 * Set to true if sensor is 3rd generation.
	 */
	private boolean thirdGeneration = true;
	
	private String  lblConnectionInfo;
	private String  lblProcessInfo;
	private String  lblUnitInfo;
	private boolean digital = true;

	private boolean saveTxt;
	private boolean multiSensor;
	private boolean flashCalibrationExist;
	private boolean showProgress;
	private boolean searchDevice;
	private boolean searchLlsDevice;
	private boolean fwRequest;
	private boolean exportCalibration;

	private boolean addRemoveSensorVisible = true;
	private boolean connectionState = false;
	private boolean llsConnectionState = false;
	private boolean calibrationInProc=false;
	private boolean importCalibration;
	private int percentOfWork;

	private File 	fwFile = null;
	private String firmware;
	private int calibrationTableCurrentRow = 0;

	private boolean runAutoBar = false;
	private boolean exportButtonActive=false;
	private boolean importButtonActive=true;

	private boolean indeterminatePB;
	private boolean applicationReady=false;
	private boolean falseImportCalibration=true;

	private boolean loadFirmwareEnabled=true;

	/**
	 * Per-control error flags; the null key holds a flag not tied to any control, which HashMap
	 * permits.
	 */
	private Map<Control, Boolean> hasErrors = new HashMap<Control, Boolean>();

	private boolean terminalSelected;
	private boolean sensorButtonsEnabled=true;
	private boolean menuButtonsEnabled=true;
	private boolean llsInEmergency;

	/**
	 * Current calibration row id per tank, indexed by tank number and read by fireDelRow(int).
	 */
	private long[] rowids = new long[7];
	/**
	 * Counts switched sensors; removeAllSensors resets it to zero.
	 */
	private SensorSwitcher sensorSwitcher = new SensorSwitcher();
	
	public boolean isMonitorSuspend() {
		return monitorSuspend;
	}
	
	public void setMonitorSuspend(boolean monitorSuspend) {
		Boolean old = this.monitorSuspend;
		this.monitorSuspend = monitorSuspend;
		firePropertyChange("monitorSuspend", old, monitorSuspend);
	}

	/**
	 * Sensor count of one tank, looked up by its key in the bean's tank map.
	 */
	public int getSensorsCounter(int tankNum) {
		return bean.getTanks().get(tankNum).getSensors().size();
	}

	public int getSensorsCounter() {
		int res = 0;
		// Totals the sensors of every tank; with no tanks the result is 0.
		for (Map.Entry<Integer, Tank> tank:bean.getTanks().entrySet()) {
			res += getSensorsCounter(tank.getKey());
		}
		return res;
	}
	
	public int getTanksCounter() {
		return bean.getTanks().size();
	}

	public void setTanksCounter(int tanksCounter) {
	}	

	public int addTank() {
		// When the tank count already equals CT_TANKS the user gets an error message naming the
		// limit.
		if (this.getTanksCounter()==CT_TANKS) {
			Funcs.errorMsg(String.format(I18n.getMessageForKey("ControlBus.addTank"), CT_TANKS ));
		}else{
			setTanksCounter(this.getTanksCounter()+1);
		}
		return this.getTanksCounter();
	}	

	public int addTank(int type) {
		setTanksCounter(this.getTanksCounter()+1);
		return this.getTanksCounter();
	}	

	public int removeTank(int num) {
		setTanksCounter(this.getTanksCounter()-1);
		return this.getTanksCounter();
	}	

	public SensorType getTypeChanged() {
		return typeChanged;
	}

	public void setTypeChanged(SensorType l) {
		SensorType old = this.typeChanged;
		typeChanged = l;
		firePropertyChange("typeChanged", old, l);
	}

	/**
	 * Shows or hides the status-line progress bar in indeterminate mode and sets the process label
	 * to msg when showing or to an empty string when hiding, so msg may be null when value is
	 * false. Returns value unchanged so callers can assign it inline.
	 */
	public boolean setShowProgressBarInd(boolean value, String msg) {
		slProps.setProgressVisible(value);
		if (value)
			this.setLblProcessInfo(msg);
		else
			this.setLblProcessInfo("");
		
		slProps.setProgressIndeterminate(value);
		
		return value;
	}
	
	public boolean isWalkToSave() {
		return walkToSave;
	}

	public void setWalkToSave(boolean value) {
		// Starting a save clears historyRead, which lets setWalkToHistoryRead accept a new history
		// read afterwards.
		if (value)
			this.setHistoryRead(false);
		
		// Arguments are evaluated left to right, so the old field value is passed before the
		// inline assignment stores the new one; the other inline setters rely on the same order.
		firePropertyChange("walkToSave", walkToSave, walkToSave = setShowProgressBarInd(value,I18n.getMessageForKey("ControlBus.Save")));
	}

	public boolean isWalkToReboot() {
		return walkToReboot;
	}

	public void setWalkToReboot(boolean b) {
		firePropertyChange("walkToReboot", walkToReboot, walkToReboot = setShowProgressBarInd(b,I18n.getMessageForKey("ControlBus.Reload")));
	}

	public boolean isWalkToInit() {
		return walkToInit;
	}

	public void setWalkToInit(boolean walkToInit) {
		firePropertyChange("walkToInit", this.walkToInit, this.walkToInit = setShowProgressBarInd(walkToInit,I18n.getMessageForKey("ControlBus.Init")));
	}

	public boolean isTuned() {
		return tuned;
	}

	public void setTuneds(boolean tuned) {
		Boolean old = this.tuned;
		this.tuned = tuned;
		firePropertyChange("tuned", old, tuned);
	}

	public String getLblUnitInfo() {
		return lblUnitInfo;
	}

	public void setLblUnitInfo(String lblUnitInfo) {
		// Forwards the text to the status line only; the local field is not written here.
		slProps.setLblUnitInfo(lblUnitInfo);
	}

	public String getLblConnectionInfo() {
		return lblConnectionInfo;
	}

	public void setLblConnectionInfo(String lblConnectionInfo) {
		slProps.setLblConnectionInfo(lblConnectionInfo);
	}

	public String getLblProcessInfo() {
		return lblProcessInfo;
	}

	public void setLblProcessInfo(String lblInfo) {
		slProps.setLblProcessInfo(lblInfo);			
	}

	public boolean isSaveTxt() {
		return saveTxt;
	}

	public void setSaveTxt(boolean saveTxt) {
		firePropertyChange("saveTxt", this.saveTxt, this.saveTxt = setShowProgressBarInd(saveTxt,I18n.getMessageForKey("ControlBus.Download")));
	}

	public boolean isMultiSensor() {
		return multiSensor;
	}

	public void setMultiSensor(boolean multiSensor) {
		// Any call, true or false, turns firmware loading off.
		this.setLoadFirmwareEnabled(false);
		Boolean old = this.multiSensor;
		this.multiSensor = multiSensor;
		firePropertyChange("multiSensor", old, multiSensor);
	}	

	/**
	 * Matches by concrete class, not identity: another instance of an already registered listener
	 * class counts as present.
	 */
	private boolean sensorListenerExist(AddRemoveSensorListener l) {		
			for ( AddRemoveSensorListener it:sensorListeners)
				if ( it.getClass().equals( l.getClass() ) )
					return true;
			return false;
	}

	public void addSensorListener(AddRemoveSensorListener l) {
		// The check and the add run under one lock, so two callers using these methods cannot both
		// pass the existence check and register the same class twice.
		synchronized (sensorListeners) {
			if (!sensorListenerExist(l))
				sensorListeners.add(l);		
		}
	}

	public void removeSensorListener(AddRemoveSensorListener l) {
		synchronized (sensorListeners) {
			if (sensorListenerExist(l))
				sensorListeners.remove(l);
		}
	}

	public void fireAddRow(String caller, int index, int tankNumber) {
		Funcs.SystemOut(this, "fireAddRow("+caller+")");
		// chgLog is marked changed before any check, so the change is recorded even when no row
		// ends up added.
		chgLog.setChanged(true);
		// Row additions are ignored while a calibration import or a flash save is running.
		if (isImportCalibration() || isWalkToSaveFlash())
			return;
		else if (!isAllSensorsInPossibleStates(tankNumber, Stability.NOT_CONNECTED) && !isAllSensorsInPossibleStates(tankNumber, Stability.INPROC,Stability.STABLE)){
			Funcs.informMsg(I18n.getMessageForKey("ControlBus.FireAddRow.CorrectStates"));
			return;
		}
		else{
			// The event carries the row index and tank number; the registered RowListener does the
			// actual insertion.
			RowEvent e = new RowEvent(this, index);
			e.setTankNumber(tankNumber);
			Funcs.SystemOut(this, "\tCreated "+e);
			calibrationRowOperationsListeners.onAddRow(e);			
		}
	}
	

	//проверка - все ли сенсоры в состояниях
	public boolean isAllSensorsInPossibleStates(int tankNumber, Stability...p) {
		// Delegates to the tank; the varargs list is the set of states every sensor must be in.
		return bean.getTanks().get(tankNumber).isAllSensorsInPossibleStates(p);
	}

	public void setStability(int sensorNumber, int tankNumber, Stability value) {
		// Does nothing when there is no tank map or no tank with that number.
		ConcurrentHashMap<Integer, Tank> tanks = bean.getTanks();
		if (tanks!=null) {
			Tank tank = tanks.get(tankNumber);
			if (tank!=null) {
				tank.setStability(sensorNumber, value);
			}
		}
	}

	public void fireDelRow(long index, int tankNumber) {
		Funcs.SystemOut(this, "fireDelRow()");
		RowEvent e = new RowEvent(this, index);
		e.setTankNumber(tankNumber);
		Funcs.SystemOut(this, "\tCreated "+e);
		calibrationRowOperationsListeners.onDelRow(e);
	}
	
	public void fireDelRow(int tankNumber) {
		// Deletes the row that setCurrentCalibrationRowId last recorded for this tank.
		fireDelRow(this.getCurrentCalibrationRowId(tankNumber),tankNumber);
	}
	
	public void fireAddSensor(String caller, int j, int tankNum) {
		// The new sensor number is one past the tank's current count: a tank holding 2 sensors
		// gets sensor 3. The j argument is carried as the address, as reswitchSensors and
		// fireAddSensors show.
		final int sensorsCounter = bean.getTanks().get(tankNum).getSensors().size()+1;
		if (sensorsCounter!=-1) {

			AddSensorEvent e = new AddSensorEvent(this, sensorsCounter, tankNum, j, false);
			
			// focusView is raised before the listeners run and toggled afterwards, so when no
			// listener changes it observers see true and then false.
			this.setFocusView(true);
			
			Funcs.SystemOut(this, "fireAddSensor("+e+")");

			// stop notifying as soon as a listener returns null
			for ( int i=sensorListeners.size()-1;i>-1;i-- ) {
				// Listeners are tried from the last registered to the first.
				if (sensorListeners.get(i).onAddSensor( e )==null)
					break;
			}

		}
	
		this.setFocusView(!this.isFocusView());		
	}
	
	/**
	 * Searches by the sensor's own number field rather than the map key; returns null when no
	 * sensor in the tank has that number.
	 */
	private SensorOnlineParameters findAttachedSensor(int sensorNum, int tankNum) {
        SensorOnlineParameters sensor = null;
        
        for (Map.Entry<Integer, SensorOnlineParameters> map:bean.getTanks().get(tankNum).getSensors().entrySet()) {
            if (map.getValue().getNumber()==sensorNum) {
                sensor = map.getValue(); 
                break;
            }
        }
	    return sensor;
	}
	
	public void fireRemoveSensor(int number, int tankNumber) {
		try {
			final SensorOnlineParameters sensor = findAttachedSensor(number, tankNumber);
			// Unknown numbers are ignored and no event is sent.
			if ( sensor!=null ) {
				int sensorNumber = sensor.getNumber();
				Funcs.debugInfo(this,"Sensor " + sensorNumber + " tank " + tankNumber + " will removed");      
				// Every listener receives a removal event, last registered first; unlike
				// fireAddSensor there is no early stop.
				for ( int i=sensorListeners.size()-1;i>-1;i-- ) {
					sensorListeners.get(i).onRemoveSensor( new RemoveSensorEvent(this, sensorNumber, tankNumber) );
				}
			}			
		} catch (EmptyStackException e) {
			e.printStackTrace();
		}

	}
	
	public void removeAllCalibrationData(boolean raise) {
		// Always targets tank 1 with an empty caller tag.
		this.removeAllCalibrationData("", 1, raise);
	}	
	
	public void removeAllCalibrationData(String caller, int tankNumber, boolean raise) {
		// Clears the tank's volumes and its sensors through removeAllCalibrationRows.
		this.removeAllCalibrationRows(caller+"-removeAllCalibrationData", tankNumber);
	}	
	
	public void reswitchSensors(int tankNumber) {
		
		// Rebuilds one tank's sensors: saves each sensor's address by map key, removes the
		// sensors, then adds them again.
		final Tank tank=bean.getTanks().get(tankNumber);
		// TreeMap orders the saved entries by ascending key, so sensors are re-added in that order
		// and renumbered by fireAddSensor from the tank's count plus one.
		TreeMap<Integer,Integer> reminder = new TreeMap<Integer,Integer>();
		for (Map.Entry<Integer, SensorOnlineParameters> e:tank.getSensors().entrySet()) {
			reminder.put(e.getKey(), e.getValue().getParameters().getAddress());
		}
		// This clears the sensors of every tank, not only tankNumber, and also resets the switcher
		// and the digital flag.
		this.removeAllSensors("reswitchSensors");
		for (Map.Entry<Integer, Integer> e:reminder.entrySet()) {
			this.fireAddSensor("reswitchSensors", e.getValue(), tankNumber);
		}		
	}	

	public void removeAllSensors(String caller) {
		try {			
			
			// Events are collected first so each listener gets the whole batch in a single
			// onRemoveSensors call.
			List<RemoveSensorEvent> list = new ArrayList<RemoveSensorEvent>(); 				
			
			for (Map.Entry<Integer, Tank> e:bean.getTanks().entrySet()) {
				
				final int tankNumber = e.getKey();
				
				// Within a tank the highest sensor number comes first, for example 3, 2, 1.
				for ( Integer sensorNumber : e.getValue().getSensors().descendingKeySet() ) {
					Funcs.SystemOut(this, caller+": Sensor " + sensorNumber + " tank " + tankNumber + " will removed");
					list.add(new RemoveSensorEvent(this, sensorNumber, tankNumber));
				}
			}
			
			for ( int i=sensorListeners.size()-1;i>-1;i-- ) {
				sensorListeners.get(i).onRemoveSensors(list);
			}
			
			// After the listeners have run, the switch counter returns to zero, which also
			// re-enables analog input, and the digital flag goes back to true.
			getSensorSwitcher().removeAll();
			this.setDigital("this.removeAllSensors", true);
			
		} catch (EmptyStackException e) {
			e.printStackTrace();
			
		}
	}

	public void addCalibrationRowOperationsListeners(RowListener l) {
		// Only the first listener is kept; later calls are ignored.
		if (calibrationRowOperationsListeners==null)
			calibrationRowOperationsListeners = l;
	}

	public int getRowsCounter(int tankNumber) {
		// Returns 0 before a bean is attached.
		if (bean == null) return 0; 
		return this.bean.getTanks().get(tankNumber).getNumOfCalibrationRows();
	}

	public int addCalibrationRow(String caller, int tankNumber) {
		// The new row's index is the tank's current volume count, so with 4 volumes the row is
		// requested at index 4 and 4 is returned. Without a bean 1 is returned; any exception is
		// printed and swallowed and the current v is returned.
		int v = 1;
		try {
			if (bean!=null) {
				v = this.bean.getTanks().get(tankNumber).getVolumes().size();
				this.fireAddRow("addCalibrationRow-"+caller, v, tankNumber);
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return v;
	}	

	public void removeAllCalibrationRows(String caller, int tankNumber) {
		// Clears the tank's volumes first, then its sensors, both on the Tank object.
		this.bean.getTanks().get(tankNumber).cleanVolumes(caller+"-ControlBus.removeAllCalibrationRows");
		this.bean.getTanks().get(tankNumber).removeAllSensors();
		
	}	

	public boolean isWalkToFwLoad() {
		return walkToFwLoad;
	}

	public void setWalkToFwLoad(boolean walkToFwLoad) {
		Funcs.SystemOut(this, "setWalkToFwLoad="+walkToFwLoad);
		
		// Runs the status-line progress bar for the duration of a firmware load.
		slProps.setProgressRun(walkToFwLoad);

		Boolean old = this.walkToFwLoad;
		this.walkToFwLoad = walkToFwLoad;
		firePropertyChange("walkToFwLoad", old, walkToFwLoad);		
	}

	public boolean isSearchDevice() {
		return searchDevice;
	}
	
	public void setSearchDevice(String caller, boolean searchDeviceNew) {
		this.setSearchDevice(caller, searchDeviceNew,true);
	}
	
	public void setSearchDevice(String caller, boolean searchDeviceNew, boolean doRemove) {
		// The connection is treated as down while a search runs; starting a search with doRemove
		// true also removes all sensors through setConnectionState.
		this.setConnectionState(!searchDeviceNew, doRemove);
		firePropertyChange("searchDevice", searchDevice, searchDevice = setShowProgressBarInd(searchDeviceNew,I18n.getMessageForKey("ControlBus.Search")));
	}

	public void setSearchLlsDevice(boolean val) {
		setSearchLlsDevice(val, null);
	}

	/**
	 * 
	 * @param lbl set connection string
	 */
	public void setSearchLlsDevice(boolean val, String lbl) {
		// Same inverse relation for the LLS link, which also sets the semaphore colour in
		// setLlsConnectionState.
		this.setLlsConnectionState(!val);
		// A null label leaves the current connection text as it is.
		if (lbl!=null)
			this.setLblConnectionInfo(lbl); 
		firePropertyChange("searchLlsDevice", searchLlsDevice, searchLlsDevice = setShowProgressBarInd(val,I18n.getMessageForKey("ControlBus.Search")));
	}

	public File getFwFile() {
		return fwFile;
	}

	public void setFwFile(File file) {
		File old = this.fwFile;
		fwFile = file;
		firePropertyChange("fwFile", old, file);
	}

	public String getFirmware() {
		return firmware;
	}

	public void setFirmware(String f) {
		String old = this.firmware;
		firmware = f;
		firePropertyChange("firmware", old, f);
	}

	public int getPercentOfWork() {
		return percentOfWork;
	}

	public void setPercentOfWork(int percentOfWork) {
		// Updates the status-line progress selection as well as the bound property.
		slProps.setSelection(percentOfWork);		
		Integer old = this.percentOfWork;
		this.percentOfWork = percentOfWork;
		firePropertyChange("percentOfWork", old, percentOfWork);
	}

	public boolean isExportCalibration() {
		return exportCalibration;
	}
	
	public void setExportCalibration(boolean bv) {
		firePropertyChange("exportCalibration", this.exportCalibration, this.exportCalibration = setShowProgressBarInd(bv,I18n.getMessageForKey("ControlBus.ExportCalibration")));
	}	

	public boolean isImportCalibration() {
		return importCalibration;
	}
	
	public void setImportCalibration(boolean bv) {
		// falseImportCalibration is kept as the negation of the import flag.
		this.setFalseImportCalibration(!bv);
		firePropertyChange("importCalibration", this.importCalibration, this.importCalibration = setShowProgressBarInd(bv, I18n.getMessageForKey("ControlBus.ImportCalibration")));
	}

	public boolean isFalseImportCalibration() {
		return falseImportCalibration;
	}
	public void setFalseImportCalibration(boolean falseImportCalibration) {
		Boolean old = this.falseImportCalibration;
		this.falseImportCalibration = falseImportCalibration;
		firePropertyChange("falseImportCalibration", old, falseImportCalibration);
	}	
	
	public int getCalibrationTableCurrentRow() {
		return calibrationTableCurrentRow;
	}

	public void setCalibrationTableCurrentRow(int calibrationTableCurrentRow) {
		Integer old = this.calibrationTableCurrentRow;
		this.calibrationTableCurrentRow = calibrationTableCurrentRow;
		firePropertyChange("calibrationTableCurrentRow", old, calibrationTableCurrentRow);
	}

	public boolean isShowProgress() {
		return showProgress;
	}
	
	public boolean getConnectionState() {
		return connectionState;
	}
	
	public void setConnectionState(boolean state) {
		setConnectionState(state,true);
	}
	
	/**
	 * 
	 * @param doRemove, while initialization in process set up to false
	 */
	public void setConnectionState(boolean state, boolean doRemove) {
		try{
		// Going disconnected with doRemove true drops all sensors before connectionState listeners
		// are notified; doRemove false keeps them, for example during initialisation. Any
		// exception is printed and swallowed.
		if (!state) {
			if (doRemove)
				this.removeAllSensors("setConnectionState:"+state);
		}

		firePropertyChange("connectionState", connectionState, connectionState = state);
		}catch (Exception e) {e.printStackTrace();}
	}

	public boolean getCalibrationInProc() {
		return calibrationInProc;
	}
	
	public void setCalibrationInProc(boolean calibrationInProc) {
		Boolean old = this.calibrationInProc;
		this.calibrationInProc = calibrationInProc;
		firePropertyChange("calibrationInProc", old, calibrationInProc);
	}
	
	public boolean isFwRequest() {
		return fwRequest;
	}
	
	public void setFwRequest(boolean fwRequest) {
		Boolean old = this.fwRequest;
		this.fwRequest = fwRequest;
		firePropertyChange("fwRequest", old, fwRequest);
		
	}
	public boolean isIndeterminatePB() {
		return indeterminatePB;
	}
	public void setIndeterminatePB(boolean indeterminatePB) {
		Boolean old = this.indeterminatePB;
		this.indeterminatePB = indeterminatePB;
		firePropertyChange("indeterminatePB", old, indeterminatePB);
		
	}

	public boolean isApplicationReady() {
		return applicationReady;
	}
	public void setApplicationReady(boolean applicationReady) {
		Boolean old = this.applicationReady;
		this.applicationReady = applicationReady;
		firePropertyChange("applicationReady", old, applicationReady);
	}
	
	public void setTuned(boolean tuned) {
		Boolean old = this.tuned;
		this.tuned = tuned;
		firePropertyChange("tuned", old, tuned);
	}

	public boolean isFlashCalibrationExist() {
		return flashCalibrationExist;
	}

	public void setFlashCalibrationExist(boolean flashCalibrationExist) {
		Boolean old = this.flashCalibrationExist;
		this.flashCalibrationExist = flashCalibrationExist;
		firePropertyChange("flashCalibrationExist", old, flashCalibrationExist);
	}

	public boolean isWalkToSaveFlash() {
		return this.walkToSaveFlash;
	}

	public void setWalkToSaveFlash(boolean walkToSaveFlash) {
		Boolean old = this.walkToSaveFlash;
		this.walkToSaveFlash = walkToSaveFlash;
		firePropertyChange("walkToSaveFlash", old, walkToSaveFlash);
	}

	public boolean isRunAutoBar() {
		return runAutoBar;
	}
	
	public void setRunAutoBar(boolean runAutoBar) {
		// When already running and asked to run again, a true-to-false change is fired first, so
		// observers then see a fresh false-to-true transition.
		if (isRunAutoBar() && runAutoBar) {
			Boolean old = this.runAutoBar;
			this.runAutoBar = false;
			firePropertyChange("runAutoBar", old, false);
		}
		
		Boolean old = this.runAutoBar;
		this.runAutoBar = runAutoBar;
		firePropertyChange("runAutoBar", old, runAutoBar);
	}

	public boolean isLoadFirmwareEnabled() {
		return loadFirmwareEnabled;
	}

	public void setLoadFirmwareEnabled(boolean loadFirmwareEnabled) {
		// No property event is fired for this flag.
		this.loadFirmwareEnabled = loadFirmwareEnabled;
	}

	public boolean isWalkToCalibration() {
		return walkToCalibration;
	}

	public void setWalkToCalibration(boolean walkToCalibration) {
		Boolean old = this.walkToCalibration;
		this.walkToCalibration = walkToCalibration;
		firePropertyChange("walkToCalibration", old, walkToCalibration);
	}

	public boolean isWalkToSearch() {
		return walkToSearch;
	}

	public void setWalkToSearch(boolean walkToSearch) {
		// Shows or hides progress but fires no property event, unlike the other operation setters.
		this.setShowProgressBarInd(walkToSearch, I18n.getMessageForKey("ControlBus.setWalkToSearch"));
		this.walkToSearch = walkToSearch;
	}	

	public boolean isWalkToReset() {
		return walkToReset;
	}

	public void setWalkToReset(boolean walkToReset) {
		firePropertyChange("walkToReset", this.walkToReset, this.walkToReset = setShowProgressBarInd(walkToReset,I18n.getMessageForKey("ControlBus.Reset")));
	}	

	public boolean isWalkToHistoryRead() {
		return walkToHistoryRead;
	}

	public void setWalkToHistoryRead(boolean walkToHistoryRead) {
		// A history read is accepted only for third-generation sensors whose history has not been
		// read yet; otherwise the flag is forced false and progress is hidden, whatever was
		// requested.
		if (isThirdGeneration() && !this.isHistoryRead()) {
			firePropertyChange("walkToHistoryRead", this.walkToHistoryRead, this.walkToHistoryRead = setShowProgressBarInd(walkToHistoryRead,I18n.getMessageForKey("ControlBus.HistoryRead")));
		}else{
			firePropertyChange("walkToHistoryRead", this.walkToHistoryRead, this.walkToHistoryRead = setShowProgressBarInd(false,null));
		}
	}

	public boolean isHistoryRead() {
		return historyRead;
	}

	public void setHistoryRead(boolean historyRead) {
		Boolean old = this.historyRead;
		this.historyRead = historyRead;
		firePropertyChange("historyRead", old, historyRead);
	}
	
	public boolean isExportButtonActive() {
		return exportButtonActive;
	}
	
	public void setExportButtonActive(String caller, boolean bv) {
		Boolean old = this.exportButtonActive;
		this.exportButtonActive = bv;
		firePropertyChange("exportButtonActive", old, bv);
		
	}
	
	public boolean isImportButtonActive() {
		return importButtonActive;
	}
	
	public void setImportButtonActive(String caller, boolean bv) {
		Boolean old = this.importButtonActive;
		this.importButtonActive = bv;
		firePropertyChange("importButtonActive", old, bv);
	}	
	
	public boolean isDigital() {
		return digital;
	}
	public void setDigital(String caller, boolean digital) {
		Boolean old = this.digital;
		this.digital = digital;
		firePropertyChange("digital", old, digital);
	}	
	
	/**
	 * Контрол помечен хотя бы одним ошибочным
	 */
	public boolean isHasErrors() {
		// Returns true as soon as any control, or the null-key entry, is flagged; an empty map
		// gives false.
		Set<java.util.Map.Entry<Control,Boolean>> il = hasErrors.entrySet();
		for (java.util.Map.Entry<Control,Boolean> item:il) {
			if (item.getValue())
				return item.getValue();
		}
		return false;
	}
	
	/**
	 * Составлять цепочку вызовов на каждый "правильный" контрол и не включать в условие, что контрол ошибочный
	 */
	public void setHasErrors(Control c, boolean hasErrors) {
		this.hasErrors.put(c, hasErrors);
	}

	public void clearHasErrors() {
		hasErrors.clear();
	}
	
	public void setHasErrors(boolean hasErrors) {
		// Stored under the null key, one slot shared by every caller of this overload.
		this.hasErrors.put(null, hasErrors);
	}

	public boolean getLls() {
		return lls;
	}

	public void setLls(boolean lls) {
		Boolean old = this.lls;
		this.lls = lls;
		firePropertyChange("lls", old, lls);

		// Switching to LLD starts the calibration process and disables the import button;
		// switching to LLS only clears calibrationInProc.
		if (!lls)
			this.setCalibrationProcessStarted();
		else
			this.setCalibrationInProc(false);		
	}

	public boolean isLld() {
		return !lls;
	}

	public void setLld(boolean lld) {
		// Sets lls to the negation of lld and fires the change under "lld" with lls values; the
		// calibration side effects of setLls are not run here.
		firePropertyChange("lld", this.lls, this.lls = !lld);
	}	

	public String getDeviceType() {
		if (this.getLls())
			return "LLS";
		else{
			return "LLD";
		}			
	}	

	public void setCalibrationProcessStarted() {
		// Marks calibration running and disables the import button.
		this.setCalibrationInProc(true);
		this.setImportButtonActive("setCalibrationProcessStarted", false);            					
	}
	
	public void setCalibrationProcessStopped() {
		// Marks calibration finished and enables the export button.
		this.setCalibrationInProc(false);
		this.setExportButtonActive("setCalibrationProcessStopped", true);            					
	}

	public int getBaudrate() {
		return baudrate;
	}

	public void setBaudrate(int baudRate) {
		// Baud rate and port are plain fields and fire no change events.
		this.baudrate=baudRate;
	}

	public String getPort() {
		return this.port;
	}

	public void setPort(String comPort) {
		this.port=comPort;
	}

	public boolean isThirdGeneration() {
		return thirdGeneration;
	}

	public void setThirdGeneration(boolean thirdGeneration) {
		Boolean old = this.thirdGeneration;
		this.thirdGeneration = thirdGeneration;
		firePropertyChange("thirdGeneration", old, thirdGeneration);
	}

	public void removeRuntimeEventListener(RuntimeEventListener listener) {
		runtimeEventListeners.remove(listener);
	}
	
	public void addRuntimeEventListener(RuntimeEventListener listener) {
		// A listener already present by equals is not added again.
		if (!runtimeEventListeners.contains(listener))
			runtimeEventListeners.add(listener);
	}
	
	public void fireRuntimeEvent(RuntimeEvent event) {
		this.fireRuntimeEvent(null, event);
	}
	
	public void fireRuntimeEvent(String caller, RuntimeEvent event) {
		Funcs.SystemOut(this, "### fireRuntimeEvent "+event+" from "+caller);
		try {
			// The try wraps the whole loop, so an exception from one listener stops delivery to
			// those after it; the copy-on-write iterator works on a snapshot, so removing null
			// entries inside the loop is allowed.
			for (RuntimeEventListener l:runtimeEventListeners) {
				if (l!=null)
					l.onRuntimeEventOccured(event);
				else 
					runtimeEventListeners.remove(l);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public boolean isSensorButtonsEnabled() {
		return sensorButtonsEnabled;
	}

	public void setSensorButtonsEnabled(boolean l) {
		sensorButtonsEnabled=l;
	}

	public boolean isMenuButtonsEnabled() {
		return menuButtonsEnabled;
	}

	public void setMenuButtonsEnabled(boolean l) {
		menuButtonsEnabled=l;
	}

	public boolean isCalibrationPermitted() {
		return calibrationPermitted;
	}

	public void setCalibrationPermitted(boolean calibrationPermitted) {
		Boolean old = this.calibrationPermitted;
		this.calibrationPermitted = calibrationPermitted;
		firePropertyChange("calibrationPermitted", old, calibrationPermitted);
	}

	public boolean isCalibrationForbidden() {
		return calibrationForbidden;
	}

	public void setCalibrationForbidden(boolean calibrationForbidden) {
		Boolean old = this.calibrationForbidden;
		this.calibrationForbidden = calibrationForbidden;
		firePropertyChange("calibrationForbidden", old, calibrationForbidden);
	}

	public boolean isFocusView() {
		return focusView;
	}
	
	public void setFocusView(boolean focusView) {
		Boolean old = this.focusView;
		this.focusView = focusView;
		firePropertyChange("focusView", old, focusView);
	}

	public boolean isLlsConnectionState() {
		return llsConnectionState;
	}

	public void setLlsConnectionState(boolean llsConnectionState) {
		Funcs.debugInfo(this, "llsConnectionState = "+llsConnectionState);
		Boolean old = this.llsConnectionState;
		this.llsConnectionState = llsConnectionState;
		firePropertyChange("llsConnectionState", old, llsConnectionState);
		// A connected LLS shows a yellow semaphore, a disconnected one red.
		if (llsConnectionState)
			this.slProps.setSemaphoreColor(SemaphoreColor.YELLOW);
		else
			this.slProps.setSemaphoreColor(SemaphoreColor.RED);
	}

	public void setSensorsCounter(int sensorsCounter) {
		this.setFocusView(true);
	}

	public int getNextSensorNumber(int tankNum) {
		// Next number is the count plus one; 3 sensors in the tank give 4.
		return getSensorsCounter(tankNum)+1;
	}

	public void setAttachedDevicesBean(AttachedDevicesBean bean) {
		this.bean=bean;
	}

	public AttachedDevicesBean getAttachedDevicesBean() {
		return this.bean;
	}

	public void setTerminalSelected(boolean terminalSelected) {
		this.terminalSelected=terminalSelected;
	}
	
	public boolean isAddRemoveSensorVisible() {
		return addRemoveSensorVisible;
	}

	public void setAddRemoveSensorVisible(boolean addRemoveSensorVisible) {
		Boolean old = this.addRemoveSensorVisible;
		this.addRemoveSensorVisible = addRemoveSensorVisible;
		// Fired under the name "digitalLls", so observers must listen for that name.
		firePropertyChange("digitalLls", old, addRemoveSensorVisible);
	}
	
	public boolean isTerminalSelected() {
		return terminalSelected;
	}
	
	public void setSemaforeVisible(boolean f) {
		this.slProps.setSemaforeVisible(f);
	}
	
	public void setSemaphoreColor(SemaphoreColor color) {
		this.slProps.setSemaphoreColor(color);
	}
	
	public void actionSave(Sensor sensor) {
		// Nothing happens while a text save is running.
		if (!this.isSaveTxt())
		{
			boolean autoreplyOk = true;
			boolean c1 = false;
			boolean c2 = true;
			boolean diff = false;
			// The sensor's baud rate is mapped through SerialBaudrate.lookupSpeed so it can be
			// compared with the 9600 speed.
			int br = SerialBaudrate.lookupSpeed(sensor.getBaudRate());
			Funcs.SystemOut(this, "BR for AR = "+br);
			
			// At 9600 or below with auto-reply on, the user must confirm a warning; declining
			// leaves autoreplyOk false and nothing is saved.
			if ( sensor!= null && 
				br <= SerialBaudrate.BR9600.getSpeed() &&
				sensor.getAutoReply()>0) {
				autoreplyOk = Funcs.openQuestion(
						PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(), 
						I18n.getMessageForKey("Funcs.Messages.Hdr"),
						I18n.getMessageForKey("ActionSaveHandler.AutoReply.Warning"));
			}
			
			if (autoreplyOk) {
				
				// The range check depends on the sensor type: digital needs the top border above
				// the bottom, analog needs max voltage above min for analogue input and max
				// frequency above min otherwise; any other type leaves c1 false and shows the
				// min/max error.
				if (sensor.getType()==SensorType.DIGITAL)
					c1=(sensor.getTopBorder()>sensor.getBottomBorder());
				else if (sensor.getType()==SensorType.ANALOG) {
					if (sensor.getInputType()==InputType.ANALOGUE.getCode())
						c1=(sensor.getuMax()>sensor.getuMin());
					else
						c1=(sensor.getfMax()>sensor.getfMin());
				}				
				
				if (!c1) {
					Funcs.errorMsg(I18n.getMessageForKey("ActionSaveHandler.InvalidMinMax"));
				}
	
				if (c1 && sensor!=null) {
					
					// The second count must not be below the first.
					c2&=(sensor.getCnt2()>=sensor.getCnt1());
					if (!c2) {
						Funcs.errorMsg(I18n.getMessageForKey("FullTabContent.Toosmall"));
					}
					
					if (c2) {
						
						final int CNT_SUBRT = 1000;
						
						// The counts must also differ by at least 1000: cnt1 200 and cnt2 1100
						// pass the previous check but differ by 900, so an error is shown and the
						// save is refused.
						diff = sensor.getCnt2()-sensor.getCnt1()>=CNT_SUBRT;
						if (!diff) {
							Funcs.errorMsg(I18n.getMessageForKey("Sensor.Save.CntSubtr.Error"));
						}
						
					}					
					
					
				}
	
				
			}
			
			// Only when every check passes is the save started and LLS_SAVE sent to runtime
			// listeners.
			if (autoreplyOk && c1 && c2 && diff) {				
				this.setWalkToSave(true);
				this.fireRuntimeEvent(RuntimeEvent.LLS_SAVE);
			}
		}
	}

	public boolean isLlsInEmergency() {
		return llsInEmergency;
	}

	public void setLlsInEmergency(boolean llsInEmergency) {
		Boolean old = this.llsInEmergency;
		this.llsInEmergency = llsInEmergency;
		firePropertyChange("llsInEmergency", old, llsInEmergency);
	}

	public void setCurrentCalibrationRowId(int tankNum, long id) {
		// Indexed by tank number, so valid for 0 to 6 given the array size.
		rowids[tankNum] = id;
	}
	
	public long getCurrentCalibrationRowId(int tankNum) {
		return rowids[tankNum];
	}

	public void fireAddSensors(List<ImpExSensorParameters> sl, int tankNum) {
		// Imported sensors are numbered 1, 2, 3 in list order, with the import entry as event
		// source and its address as the address argument; each listener then receives the whole
		// list at once, last registered first.
		List<AddSensorEvent> list = new ArrayList<AddSensorEvent>();
		int number = 1;
		for (ImpExSensorParameters pl:sl) {
			list.add(new AddSensorEvent(pl, number++, tankNum, pl.getAddress(), true));
		}
		for ( int i=sensorListeners.size()-1;i>-1;i-- ) {
			sensorListeners.get(i).onAddSensors( list );
		}		
	}

	public SensorSwitcher getSensorSwitcher() {
		return sensorSwitcher;
	}

	public void setSensorSwitcher(SensorSwitcher sensorSwitcher) {
		this.sensorSwitcher = sensorSwitcher;
	}
	
	/**
	 * Counts switched sensors and keeps analogPermit in step with that count and with the USB
	 * flag.
	 */
	public static class SensorSwitcher extends AbstractPropertyChangeSupport {
		
		private int counter;
		private boolean analogPermit;
		private boolean overUsb;
		
		public void addSensor() {
			// In effect the counter grows whenever it is below CT_COLS: from 0 it becomes 1
			// whether or not over USB, and at 7 it stays 7.
			if (!this.isActive() && !isOverUsb())
				this.setCounter(getCounter()+1);
			else
				if (this.getCounter()<ControlBus.CT_COLS)
					this.setCounter(getCounter()+1);
		}
		
		public void removeSensor() {
			this.rollback();			
		}
		
		public void removeAll() {
			this.setCounter(0);
		}
		
		public void rollback() {
			// Decrements only above zero, so this never pushes the counter below zero.
			if (this.isActive())
				this.setCounter(getCounter()-1);
		}
		
		public boolean isActive() {
			if (this.getCounter()>0)
				return true;
			else
				return false;
		}
		
		public void  setActive(boolean value) {
			
		}

		public int getCounter() {
			return counter;
		}

		public void setCounter(int counter) {
			// Every counter change recomputes analogPermit as not active, replacing whatever
			// setOverUsb last set.
			Integer old = this.counter;
			this.counter = counter;
			this.firePropertyChange("counter", old, counter);
			
			this.setAnalogPermit(!this.isActive());
		}

		public boolean isAnalogPermit() {
			return analogPermit;
		}

		public void setAnalogPermit(boolean analogPermit) {
			Boolean old = this.analogPermit;
			this.analogPermit = analogPermit;
			this.firePropertyChange("analogPermit", old, analogPermit);
		}

		public boolean isOverUsb() {
			return overUsb;
		}

		public void setOverUsb(boolean overUsb) {
			// analogPermit is set before overUsb itself; a later setCounter call replaces it with
			// the counter-based value.
			this.setAnalogPermit(!overUsb);
			Boolean old = this.overUsb;
			this.overUsb = overUsb;
			this.firePropertyChange("overUsb", old, overUsb);
		}		
		
	}

	public void actionReadDebugInfo() {
		// Asks runtime listeners to read debug info from the LLS.
		fireRuntimeEvent(RuntimeEvent.LLS_READ_DEBUG_INFO);		
	}

	
}
