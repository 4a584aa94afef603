/*
 * Holds the bootloader and firmware versions and announces changes to them through
 * PropertyChangeSupport. It also listens to events itself, and any event it receives makes it
 * re-announce the current firmware version.
 */
package ru.evvalix.configurator.terminal.workflow;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeListenerProxy;
import java.beans.PropertyChangeSupport;

/**
 * Class - data for binding of monitors 
 */
public class MonitoringBindingData implements PropertyChangeListener {


    private String bootloaderVersion;
    private int    firmwareVersion;

    private PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);
 
    public String getBootloaderVersion() {
        return bootloaderVersion;
    }
    
    public void setBootloaderVersion(String bootloaderVersion) {
        final String previousValue = this.bootloaderVersion;
        this.bootloaderVersion = bootloaderVersion;
        // Setting an equal non-null string fires no event, while a change from null always fires.
        propertyChangeSupport.firePropertyChange("bootloaderVersion", previousValue, bootloaderVersion);        
    }
    
    public int getFirmwareVersion() {
        return firmwareVersion;
    }
    
    public void setFirmwareVersion(int firmwareVersion) {
        final int previousValue = this.firmwareVersion;
        this.firmwareVersion = firmwareVersion;
        // The int overload fires nothing when old and new are equal, e.g. setting 130 twice
        // notifies listeners once.
        propertyChangeSupport.firePropertyChange("firmwareVersion", previousValue, this.firmwareVersion);
    }
    
    
    /**
     * Listeners registered here for one property are removed with the single-argument
     * method below, which drops them for every property name as well.
     */
    public void addPropertyChangeListener(String property, PropertyChangeListener listener) 
     {
         propertyChangeSupport.addPropertyChangeListener(property, listener);
     }
     
     public void removePropertyChangeListener(PropertyChangeListener listener) 
     {
         // This first call removes plain registrations; the loop then removes property-specific
         // proxies whose wrapped listener equals the given one.
         propertyChangeSupport.removePropertyChangeListener(listener);
         for (PropertyChangeListener registered : propertyChangeSupport.getPropertyChangeListeners()) {
             if (registered instanceof PropertyChangeListenerProxy
                     && ((PropertyChangeListenerProxy) registered).getListener().equals(listener)) {
                 propertyChangeSupport.removePropertyChangeListener(registered);
             }
         }
     }
     
     @Override
     public void propertyChange(PropertyChangeEvent evt) {
         // A null old value forces the event through even when the version is unchanged, so
         // listeners get the current value whatever event triggered this.
         propertyChangeSupport.firePropertyChange("firmwareVersion", null, firmwareVersion);
     }

}
