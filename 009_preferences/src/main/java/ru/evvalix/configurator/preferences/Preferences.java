/*
 * Holds the configurator's connection settings as a bean that reports each change through
 * firePropertyChange: two port/speed pairs, a transport name, a calibration port/speed and a
 * source flag, plus two UI flags. The constructor registers the instance with the shared
 * PreferenceStore, then copies the stored values in through the setters, so loading fires the same
 * change events as later edits. After that, propertyChange mirrors each store update into the
 * matching setter. It translates store keys such as "port" or "speed" into bean property names
 * such as "fasport" or "fasspeed". activePerspective and pageShowed are never read from or synced
 * with the store.
 */
package ru.evvalix.configurator.preferences;

import org.eclipse.jface.util.IPropertyChangeListener;
import org.eclipse.jface.util.PropertyChangeEvent;

import ru.evvalix.configurator.utils.shared.AbstractPropertyChangeSupport;
import ru.evvalix.configurator.utils.shared.store.PreferenceStore;

public class Preferences extends AbstractPropertyChangeSupport implements IPropertyChangeListener {
    /**
     * Field initialisers are only defaults; the constructor overwrites every field except
     * activePerspective and pageShowed with whatever the store returns.
     */
    private int llsspeed=19200;
    private String llsport="COM1";
    private int fasspeed=115200;
    private String fasport="COM1";
    private String fastranport="FAS_USB_TRANSPORT";
    private String activePerspective;
    private boolean pageShowed= false;
    private boolean sourceTerminal;
    private int calibrationSpeed=19200;
    private String calibrationPort="COM1";

    public Preferences(){
    	// The listener is registered first; the loads that follow go through the setters, so each
    	// loaded value is announced under the bean's property name rather than the store key.
    	PreferenceStore.getInstance().addPropertyChangeListener(this);
		this.setLlsport(PreferenceStore.getPropertyFromStore("lls_comport"));
		this.setLlsspeed(PreferenceStore.getIntPropertyFromStore("lls_transmitSpeed"));
		this.setFasport(PreferenceStore.getPropertyFromStore("port"));
    	this.setFasspeed(PreferenceStore.getIntPropertyFromStore("speed"));
    	this.setFastranspor(PreferenceStore.getPropertyFromStore("transport"));
    	this.setSourceTerminal(PreferenceStore.getBooleanPropertyFromStore("calibration_src_fas"));
    	this.setCalibrationPort(PreferenceStore.getPropertyFromStore("calibrationPort"));
        this.setCalibrationSpeed(PreferenceStore.getIntPropertyFromStore("calibrationSpeed"));
        
    }
    /**
     * @return the speed
     */
    public int getLlsspeed() {
        return llsspeed;
    }
    /**
     * @param speed the speed to set
     */
    public void setLlsspeed(int speed) {
        // The previous value is captured and passed with the new one so listeners of "llsspeed"
        // receive both; every setter below keeps the same capture, assign, fire order.
        Integer old= llsspeed;
        this.llsspeed = speed;
        firePropertyChange("llsspeed",old, speed);
        
    }
    /**
     * @return the port
     */
    public String getLlsport() {
        return llsport;
    }
    /**
     * @param port the port to set
     */
    public void setLlsport(String port) {
        String old= llsport;
        this.llsport = port;
        firePropertyChange("llsport",old, port);
        
    }
    
    
    
	public int getFasspeed() {
		return fasspeed;
	}
	public void setFasspeed(int fasspeed) {
        Integer old= this.fasspeed;
		this.fasspeed = fasspeed;
        firePropertyChange("fasspeed",old,fasspeed);
	}
	public String getFasport() {
		return fasport;
	}
	public void setFasport(String fasport) {
        String old=this.fasport;
		this.fasport = fasport;
        firePropertyChange("fasport",old,fasport);
	}
	public String getFastransport() {
		return fastranport;
	}
	public void setFastranspor(String fastranport) {
        String old=this.fastranport;
		this.fastranport = fastranport;
        firePropertyChange("fastranport",old,fastranport);
	}
	public String getActivePerspective() {
		return activePerspective;
	}
	public void setActivePerspective(String activePerspective) {
		String old=this.activePerspective;
		this.activePerspective = activePerspective;
        firePropertyChange("activePerspective",old,activePerspective);
	}
	public boolean isPageShowed() {
		return pageShowed;
	}
	public void setPageShowed(boolean pageShowed) {
        Boolean old=this.pageShowed;
		this.pageShowed = pageShowed;
        firePropertyChange("pageShowed",old,pageShowed);
	}
	
	
    @Override
    public void propertyChange(PropertyChangeEvent event) {
    	// Each branch maps one store key to its setter; a value of the wrong type throws
    	// ClassCastException, which is swallowed, so the field keeps its previous value. Keys not
    	// listed here are ignored.
    	if(event.getProperty().equals("calibration_src_fas")){
    		try{
    			// For example, a store event for "calibration_src_fas" with new value Boolean.TRUE
    			// becomes setSourceTerminal(true), which fires "sourceTerminal" carrying the
    			// previous flag and true.
    			this.setSourceTerminal((Boolean)event.getNewValue());
    		}catch(ClassCastException e){
    		}
    	}else if(event.getProperty().equals("lls_comport")){
    		try{
    			this.setLlsport((String)event.getNewValue());
    		}catch(ClassCastException e){
    		}
    	}else if(event.getProperty().equals("lls_transmitSpeed")){
    		try{
    			this.setLlsspeed((Integer)event.getNewValue());
    		}catch(ClassCastException e){
    		}
    	}else if(event.getProperty().equals("port")){
    		// The store's generic "port", "speed" and "transport" keys feed the fas* fields, so
    		// renaming those keys in the store stops this sync without any error.
    		try{
    			this.setFasport((String)event.getNewValue());
    		}catch(ClassCastException e){
    		}
    	}else if(event.getProperty().equals("speed")){
    		try{
    			this.setFasspeed((Integer)event.getNewValue());
    		}catch(ClassCastException e){
    		}
    	}else if(event.getProperty().equals("transport")){
    		try{
    			this.setFastranspor((String)event.getNewValue());
    		}catch(ClassCastException e){
    		}
    	}else if(event.getProperty().equals("calibrationPort")){
    		try{
    			this.setCalibrationPort((String)event.getNewValue());
    		}catch(ClassCastException e){
    		}
    	}else if(event.getProperty().equals("calibrationSpeed")){
    		try{
    			this.setCalibrationSpeed((Integer)event.getNewValue());
    		}catch(ClassCastException e){
    		}
    	}
	}
	public boolean isSourceTerminal() {
		return sourceTerminal;
	}
	public void setSourceTerminal(boolean sourceTerminal) {
		Boolean old=this.sourceTerminal;
		this.sourceTerminal = sourceTerminal;
        firePropertyChange("sourceTerminal",old,sourceTerminal);
	}
	public String getCalibrationPort() {
		return calibrationPort;
	}
	public void setCalibrationPort(String calibrationPort) {
		String old = this.calibrationPort;
		this.calibrationPort = calibrationPort;
        firePropertyChange("calibrationPort",old,calibrationPort);
	}
	public int getCalibrationSpeed() {
		return calibrationSpeed;
	}
	public void setCalibrationSpeed(int calibrationSpeed) {
		Integer old= this.calibrationSpeed;
		this.calibrationSpeed = calibrationSpeed;
        firePropertyChange("calibrationSpeed",old,calibrationSpeed);
	}
	

}
