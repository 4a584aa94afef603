/*
 * Builds the settings panel for the current sensor type and keeps the history view shown or hidden
 * to match. After the form exists, bindValues ties the view's "type" and "visiblePage" properties
 * to the bus's "typeChanged" and "thirdGeneration" through a Binder over one DataBindingContext,
 * which dispose releases. Each type change, under PreferenceStore's uiLock, clears the form body,
 * adds an analog, digital or fallback panel, lays it out again, updates history visibility and
 * renames this view and VolumeView. History is shown only for a DIGITAL sensor while visiblePage
 * is true.
 */
package ru.evvalix.configurator.sensor.screens.root;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import org.eclipse.core.databinding.DataBindingContext;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.ScrolledForm;
import org.eclipse.ui.forms.widgets.TableWrapData;
import org.eclipse.ui.forms.widgets.TableWrapLayout;
import org.eclipse.ui.part.ViewPart;

import ru.evvalix.configurator.sensor.screens.AnalogSensor;
import ru.evvalix.configurator.sensor.screens.DigitalSensor;
import ru.evvalix.configurator.sensor.screens.UnknownSensor;
import ru.evvalix.configurator.sensor.screens.monitor.VolumeView;
import ru.evvalix.configurator.sensor.workflow.core.BeanFactory;
import ru.evvalix.configurator.sensor.workflow.core.ControlBus;
import ru.evvalix.configurator.utils.Funcs;
import ru.evvalix.configurator.utils.shared.Binder;
import ru.evvalix.configurator.utils.shared.I18n;
import ru.evvalix.configurator.utils.shared.SensorType;
import ru.evvalix.configurator.utils.shared.store.PreferenceStore;

public class SettingsView extends ViewPart {

	public  static final String  ID               = "ru.evvalix.monitor.perspectives.sensor.settingsview";
	/**
	 * Created in createPartControl; addMainSensor passes it to each sensor panel.
	 */
	private FormToolkit          toolkit          = null;
    private ScrolledForm         form;
	private final PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);	
	private SensorType           type             = SensorType.UNDEFINED;
	/**
	 * Follows the bus's "thirdGeneration" value through the binding set up in bindValues.
	 */
	private boolean              visiblePage      = false;
    private final ControlBus     control          = (ControlBus)BeanFactory.getBean(ControlBus.class, "ControlBus");
    private Composite            workComposite;
	private Binder               bind;
	private DataBindingContext   bindingContext;
	
	public SettingsView() {
		this.type = SensorType.UNDEFINED;  		
	}
	
	@Override
	public void createPartControl(Composite composite) {
        this.toolkit = new FormToolkit(composite.getDisplay());
    	// Creating ScrolledForm in root Composite;
    	this.form = this.toolkit.createScrolledForm(composite);
    	// Binding inner Composites and some else, into root Composite;
        this.workComposite = this.form.getBody();
		// Bound last, because the setters driven by the binding rebuild workComposite and need
		// both it and the toolkit to exist.
		bindValues();		
	}
	
    private void workCompositeLayout() {
    	// Disposing elements
    	Control[] elements = this.workComposite.getChildren();
		for(int i = 0; i< elements.length; i++){
    		Control e = elements[i];
    		if(!e.isDisposed()){
    			e.dispose();
    		}
    	}
		
		// Creating workCompositeLayout
		TableWrapLayout tableWrapLayout = new TableWrapLayout();
		// Two columns for the panels that addMainSensor creates in this body.
		tableWrapLayout.numColumns = 2;
		
		this.workComposite.setLayout(tableWrapLayout);
		TableWrapData layoutData = new TableWrapData(TableWrapData.FILL);
		this.workComposite.setLayoutData(layoutData);		
		this.workComposite.layout(true, true);
	}

	@Override
	public void setFocus() {
		Funcs.SystemOut(this, "setFocus");
        try {
            // When history can be shown, focusing this view clears HistoryView's mOver, which also
            // resets the bus's history-read mark, so returning to history reads it again.
            if (isVisiblePage()) {
            	IWorkbenchWindow workbenchWindow = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
                HistoryView historyView = (HistoryView)workbenchWindow.getActivePage().findView(HistoryView.ID);
                historyView.setmOver(false);
            }
        	this.kickToFrame();
        } catch (Exception ex) {
            ex.printStackTrace(System.err); 
        }			
	}
	
	public void addMainSensor(SensorType type){
		// Each panel attaches itself to workComposite through its constructor, so the unused
		// locals are enough; any type other than ANALOG or DIGITAL, UNDEFINED included, gets
		// UnknownSensor.
		if(type == SensorType.ANALOG){
			@SuppressWarnings("unused")
            AnalogSensor analogSensor = new AnalogSensor(this.workComposite, this.toolkit);
        } else if(type == SensorType.DIGITAL){
        	@SuppressWarnings("unused")
            DigitalSensor digitalSensor = new DigitalSensor(this.workComposite, this.toolkit);
        } else{
        	@SuppressWarnings("unused")
            UnknownSensor unknownSensor = new UnknownSensor(this.workComposite, this.toolkit);
        }
	}

	//////////////////////// Implementation of PropertyChange Support //////////////////
	public void addPropertyChangeListener(String property, PropertyChangeListener listener) {
		this.propertyChangeSupport.addPropertyChangeListener(property, listener);
	}
	public void removePropertyChangeListener(PropertyChangeListener listener) {
		this.propertyChangeSupport.removePropertyChangeListener(listener);
	}
    ////////////////////////////////////////////////////////////////////////////////////////
	
    private void bindValues(){
		try {
			this.bindingContext = new DataBindingContext();
			this.bind = new Binder(this.bindingContext);
			// The view's "type" follows the bus's "typeChanged", so a bus type change runs
			// setType.
			this.bind.bindProperties(this, "type",        this.control, "typeChanged");
			// The view's "visiblePage" follows the bus's "thirdGeneration", so it runs
			// setVisiblePage.
			this.bind.bindProperties(this, "visiblePage", this.control, "thirdGeneration");
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
    
    public void kickToFrame(){
    	// Lays out only the form body, after panels are added or views are switched.
    	this.workComposite.layout();
    }
    
	/**
	 * @return SensorType
	 */
	public SensorType getType() {
		return this.type;
	}
	/**
	 * @param SensorType type
	 */
	public void setType(SensorType type) {
		// Serialises the whole rebuild against any other code that synchronises on the same
		// uiLock.
		synchronized (PreferenceStore.getInstance().uiLock) {
			this.control.setLls(true);
			// The event fires only if the type actually changed, but the rebuild below runs on
			// every call, even with the same type.
			this.propertyChangeSupport.firePropertyChange("type", this.type, this.type = type);
			
			// For ANALOG to DIGITAL, the analog panel is disposed, a DigitalSensor is added, and
			// checkVisibility shows HistoryView if visiblePage is true.
			workCompositeLayout();
			addMainSensor(type);				
			kickToFrame();
			this.checkVisibility("setType", type, this.isVisiblePage());
			// Also renames VolumeView, so both titles follow each type change.
			setViewTitle(I18n.getMessageForKey("Perspective.hdrs.MainFrameLLS"));
		}
	}
	/**
	 *  Работа с видимостью = открыть/закрыть HistoryView.
	 * @param source
	 * @param type
	 * @param visible
	 */
	private void checkVisibility(String source, SensorType type, boolean visible){
		try {
			// HistoryView is shown first and SettingsView second, so the settings view is the last
			// one shown.
			if((type == SensorType.DIGITAL) && visible){
				Funcs.showView(HistoryView.ID);
				this.kickToFrame();
				Funcs.showView(SettingsView.ID);
            } else {
            	// Any other type, or visiblePage false, hides HistoryView.
            	Funcs.hideView(HistoryView.ID);
            }
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * @return boolean visiblePage
	 */
	public boolean isVisiblePage() {
		return this.visiblePage;
	}
	/**
	 * @param boolean visiblePage
	 */
	public void setVisiblePage(boolean visiblePage) {
		// Fires outside the lock, then updates history visibility under the lock using the current
		// type and the new flag.
		this.propertyChangeSupport.firePropertyChange("visiblePage", this.visiblePage, this.visiblePage = visiblePage);
		synchronized (PreferenceStore.getInstance().uiLock) {
			this.checkVisibility("setVisiblePage", this.getType(), visiblePage);
		}
	}
	
	public void setViewTitle(String title){
		this.setPartName(title);
		// Found through the active page's view registry, so VolumeView must be open in that page.
		VolumeView volumeView = (VolumeView)(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().
				findView(ru.evvalix.configurator.sensor.screens.monitor.VolumeView.ID));
		volumeView.setViewTitle(I18n.getMessageForKey("LLSPerspective.hdrs.VolumeView"));
	}

	@Override
	public void dispose() {
		// Null when createPartControl never ran, or when bindValues failed before assigning it.
		if (this.bindingContext != null)
			this.bindingContext.dispose();
		super.dispose();
	}
}
