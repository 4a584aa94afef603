/*
 * Hosts a SingleSensorView in a workbench view and follows the sensor type held by the ControlBus.
 * createPartControl sets up the form layout and creates the child view. It then binds this view's
 * "type" bean property to the bus's "typeChanged" property with JFace data binding, so bus changes
 * reach setType. setType announces the change to listeners and, for any type other than UNDEFINED,
 * has the child view bind its sensor values.
 */
package ru.evvalix.configurator.sensor.screens.monitor;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import org.eclipse.core.databinding.DataBindingContext;
import org.eclipse.core.databinding.beans.BeanProperties;
import org.eclipse.core.databinding.observable.value.IObservableValue;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.part.ViewPart;
import org.eclipse.wb.swt.SWTResourceManager;

import ru.evvalix.configurator.sensor.workflow.core.BeanFactory;
import ru.evvalix.configurator.sensor.workflow.core.ControlBus;
import ru.evvalix.configurator.utils.Funcs;
import ru.evvalix.configurator.utils.shared.SensorType;

public class VolumeView extends ViewPart {

	public static final String ID  = "ru.evvalix.monitor.perspectives.sensor.VolumeView";
	   
	private final PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);
    private final FormToolkit           formToolkit           = new FormToolkit(Display.getDefault());
    /**
     * Looked up by class and the name "ControlBus" when the view object is constructed, before any
     * widget exists.
     */
    private final ControlBus            control               = (ControlBus)BeanFactory.getBean(ControlBus.class, "ControlBus");
    private Composite                   parent;
    private SensorType                  type                  = SensorType.UNDEFINED;
    private SingleSensorView            singleView;
    private IObservableValue            thisView;
	private IObservableValue            thisModel;     

	public VolumeView(){
    }    
    @Override
    public void createPartControl(Composite composite) {
    	this.parent = composite;
    	this.parent.setBackground(SWTResourceManager.getColor(SWT.COLOR_WHITE));
    	FormLayout parentLayout = new FormLayout();
    	this.parent.setLayout(parentLayout); 
    	// Created before the binding below, because binding can call setType right away and
    	// setType uses singleView.
    	this.singleView = new SingleSensorView(this.parent, formToolkit);
    	// Binding VolumeView to ControlBus
		try {
			// BeanProperties finds getType/setType by name and uses the
			// addPropertyChangeListener(String, listener) and removePropertyChangeListener pair
			// below to hear changes.
			thisView  = BeanProperties.value(VolumeView.class, "type").observe(this);
			thisModel = BeanProperties.value(ControlBus.class, "typeChanged").observe(control);
			// The binding context goes with the view, so a closed view no longer follows the type.
			DataBindingContext dbc = new DataBindingContext();
		    // The first argument is the target and the second is the model, so the bus value is
		    // copied into this view when the binding is made, and later changes flow both ways.
		    dbc.bindValue(thisView, thisModel);
		    composite.addDisposeListener(e -> dbc.dispose());
		} catch (Exception e) {
			// A failure is only printed; the child view stays but no longer tracks the type.
			e.printStackTrace();				
		}
    }

	@Override
	public void setFocus() {
	}

	public void addPropertyChangeListener(String property, PropertyChangeListener listener) {
		this.propertyChangeSupport.addPropertyChangeListener(property, listener);
	}

	public void removePropertyChangeListener(PropertyChangeListener listener) {
		this.propertyChangeSupport.removePropertyChangeListener(listener);
	}
	
	public SensorType getType() {
		return type;
	}

	public void setType(SensorType type) {
		// The old value is read before the assignment inside the argument list, and
		// PropertyChangeSupport fires only if the two differ, so UNDEFINED to ANALOG fires once
		// and ANALOG to ANALOG fires nothing.
		this.propertyChangeSupport.firePropertyChange("type", this.type, this.type = type);
		// Tests the new type, so returning to UNDEFINED leaves the child view's bindings as they
		// were.
		if(type != SensorType.UNDEFINED){
			Funcs.SystemOut(this, "setType: " + type);
        	this.singleView.bindSingleSensorValues();
		}
	}
	
	public void setViewTitle(String title){
		this.setPartName(title);
	}
}
