/*
 * Manages the calibration connection's lifecycle from stored preferences. activate registers for
 * runtime events, reloads the port, speed and source settings through init, then schedules
 * coreJob. coreJob builds a CalibrationCore from those fields, connects it and polls until it
 * disconnects or is cancelled. deactivate disconnects the core, cancels the job, waits for it and
 * unregisters. A preference-change event reloads the settings and restarts everything. The
 * calibration field is shared: init and each job run replace it, and cancel sets it to null.
 */
package ru.evvalix.configurator.sensor.workflow.calibration;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;

import ru.evvalix.configurator.sensor.workflow.calibration.model.CalibrationBean;
import ru.evvalix.configurator.sensor.workflow.core.BeanFactory;
import ru.evvalix.configurator.sensor.workflow.core.ControlBus;
import ru.evvalix.configurator.utils.Funcs;
import ru.evvalix.configurator.utils.shared.AbstractPropertyChangeSupport;
import ru.evvalix.configurator.utils.shared.I18n;
import ru.evvalix.configurator.utils.shared.RuntimeEvent;
import ru.evvalix.configurator.utils.shared.RuntimeEventListener;
import ru.evvalix.configurator.utils.shared.store.Interconnect;
import ru.evvalix.configurator.utils.shared.store.PreferenceStore;

public class CalibrationEngine extends AbstractPropertyChangeSupport 
		implements RuntimeEventListener {

	private static final String NOTCONNECTED = 
			I18n.getMessageForKey("Engine.NotConnected");

	private final ControlBus control = 
			BeanFactory.getBean(ControlBus.class, "ControlBus");

	private final CalibrationBean calibrationBean = 
			BeanFactory.getBean(CalibrationBean.class, "DataBean");

	/**
	 * Written by setActive before activate or deactivate runs, then set again at the end of each.
	 */
	private volatile boolean active = false;

	private boolean terminalSelected;
	private Interconnect interConnect;
	private String comPort;
	private int comPortSpeed;

	/**
	 * The job copies this field into a local before polling, so cancel setting it to null cannot
	 * break the loop midway.
	 */
	private CalibrationCore calibration = new CalibrationCore();


	public CalibrationEngine() {
		// Runs init so settings and a core exist before the first activation.
		init();
	}

	private void activate() {
		PreferenceStore.getInstance().addRuntimeEventListener(this);
		PreferenceStore.savePropertyToStore("last.perspective", "ru.evvalix.configurator.calibration.perspective");
		// Runs again so preferences saved since construction, and any pending interconnect, are
		// picked up.
		init();
		active = true;

		control.setLblConnectionInfo(NOTCONNECTED);
		// Scheduled only after init, so the job's new core uses the freshly loaded port and speed.
		coreJob.schedule();

		chgLog.resetChanges();
		Funcs.SystemOut(this, "Calibration activated");
	}
	

	private void init() {
		PreferenceStore.savePropertyToStore("syncro",true);
		PreferenceStore.getInstance().addPropertyChangeListener(calibrationBean);
		setComPort(PreferenceStore.getPropertyFromStore("calibrationPort"));
		setComPortSpeed(PreferenceStore.getIntPropertyFromStore("calibrationSpeed"));
		setTerminalSelected(PreferenceStore.getBooleanPropertyFromStore("calibration_src_fas"));

		// Cleared first so a previous activation's interconnect is never reused; checkStack may
		// set a new one.
		setInterconnect(null);
		checkStack();
		calibration = new CalibrationCore(getInterconnect(), isTerminalSelected(), getComPort(), getComPortSpeed());
	}

	private void checkStack(){
		if(PreferenceStore.stack.isEmpty())return;
		// The top entry is popped whatever its source; one from another source is dropped, not
		// pushed back.
		Interconnect ic = (Interconnect)PreferenceStore.stack.pop();
		if("ru.evvalix.monitor.perspectives.sensor.newlls".equals(ic.getFrom())){
			setInterconnect(ic);	
		}
	}

	private void deactivate(boolean force) {
		try{
			chgLog.clear();
			cancel(force);
			
			// wait until a job that has produced a result is back in the NONE state
			while(coreJob.getResult()!=null && (coreJob.getResult()==null ||
					coreJob.getState() != Job.NONE)){
				Funcs.sleep(500);
			}
		}catch(NullPointerException e){
			e.printStackTrace();
		}
		Funcs.SystemOut(this, "Calibration deactivated");
		active = false;
		// Clears the store-wide calibration flag alongside the local one.
		PreferenceStore.calibration = false;
		PreferenceStore.getInstance().removeRuntimeEventListener(this);
	}

	private void cancel(boolean force) {
		try{
			if(calibration != null){
				calibration.disconnect(force);
			}			
		}catch(NullPointerException e){
			e.printStackTrace();
		}
		// Cancelled after the disconnect, so the job's poll loop sees the core disconnected as
		// well as the monitor cancelled.
		coreJob.cancel();	
		calibration=null;
	}
	
	private void restart(){
		// Forced, so the old core's port is released before activate builds a new one.
		deactivate(true);
		activate();		
	}


    /**
     * Polls every 500 ms until the core drops its connection, the job is cancelled or the thread is
     * interrupted, then reports OK either way.
     */
    private Job coreJob = new Job("CoreJob") {
    	
		protected IStatus run(IProgressMonitor monitor) {	
	        	// Rebuilt from the current fields on every run, so a restart uses settings the
	        	// event handler just stored.
	        	calibration = new CalibrationCore(getInterconnect(), isTerminalSelected(), getComPort(), getComPortSpeed());
	        	// A core built after cancel() ran is not connected: nothing would stop its wait for a taken port.
	        	if(!monitor.isCanceled()) calibration.connect();
	        	try{
	        		CalibrationCore core = calibration;
	        		if(core != null){
			        	while(core.isConnected()
			        			&& !Thread.interrupted() && !monitor.isCanceled()){
								Funcs.sleep(500);
			        	}
			        	// A core this job built after cancel() ran (its constructor waits for the UI
			        	// thread) is still connected: it is stopped here.
			        	if(core.isConnected()) core.disconnect(true);
	        		}
	        	}catch(NullPointerException e){
	        		e.printStackTrace();
	        	}
        	// OK is returned even when cancelled, so getResult is non-null after any finished run,
        	// which deactivate's wait depends on.
        	return Status.OK_STATUS;
		}
    };
	
	public boolean isActive() {
		return active;
	}

	public void setActive(boolean active) {
		this.active = active;
		if (this.active) {
			activate();
		} else {
			deactivate(false);
		}
	}
	

	public boolean isTerminalSelected(){
		return this.terminalSelected;
	}
	
	
	public void setTerminalSelected(boolean src){
		Boolean old = this.terminalSelected;
		this.terminalSelected = src;
		firePropertyChange("terminalSelected", old, src);
	}
	
	public String getComPort(){
		return this.comPort;
	}
	
	
	public void setComPort(String portName){
		String old = this.comPort;
		this.comPort = portName;
		firePropertyChange("comPort", old, portName);
	}
	
	public int getComPortSpeed(){
		return this.comPortSpeed;
	}
	
	
	public void setComPortSpeed(int portSpeed){
		Integer old = this.comPortSpeed;
		this.comPortSpeed = portSpeed;
		firePropertyChange("comPortSpeed", old, portSpeed);
	}
	

	@Override
	public void onRuntimeEventOccured(RuntimeEvent e) {
		// Every event clears the interconnect, including those that fall through to default.
		setInterconnect(null);
		switch (e) {
		case CALIBRATION_PREFERENCE_CHANGED:
			setTerminalSelected(PreferenceStore.getBooleanPropertyFromStore("calibration_src_fas"));
			setComPortSpeed(PreferenceStore.getIntPropertyFromStore("calibrationSpeed"));
			setComPort(PreferenceStore.getPropertyFromStore("calibrationPort"));
			// With an empty port name the new values are only stored; the running core keeps its
			// old settings until the next run.
			if(!getComPort().isEmpty()) restart();
			break;
		default:
			break;
		}
	}

	public Interconnect getInterconnect() {
		return interConnect;
	}

	public void setInterconnect(Interconnect interConnect) {
		this.interConnect = interConnect;
	}

}
