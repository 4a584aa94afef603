/*
 * Workbench view that fills its parent with a MultiSensorView and rebinds the sensor tiles each
 * time the view gets focus. The form toolkit is created with the view and handed to the tiles.
 * Disposal goes to the MultiSensorView before the view itself.
 */
package ru.evvalix.configurator.calibration.screens.monitor;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.part.ViewPart;
import org.eclipse.wb.swt.SWTResourceManager;

/**
 * Вид, в котором на экране выводятся показания с датчиков
 */
public class MonitorView extends ViewPart {
	
	/** ID вида	 */
	public static final String ID = "ru.evvalix.monitor.perspectives.calibration.MonitorView";
	
	private final PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);

	private Composite parent;
	private MultiSensorView multiSensorView;
	private final FormToolkit formToolkit = new FormToolkit(Display.getDefault());

	public void createPartControl(Composite parent) {
		this.parent = parent;

		parent.setBackground(SWTResourceManager.getColor(SWT.COLOR_WHITE));
		// FormLayout is needed because MultiSensorView attaches its container with FormData on all
		// four edges.
		parent.setLayout(new FormLayout());

		multiSensorView = 
			new MultiSensorView(this.parent, formToolkit);

	}

	@Override
	public void setFocus()
	{
		// Rebinding on every focus rereads the tanks and sensors, so changes made while the view
		// was in the background show up.
		activateMonitor();
	}
	/**
	 * <p>
	 * Активация вида
	 * </p>
	 */
	private void activateMonitor()
	{
		this.multiSensorView.bindMultiSensorValues();

		// Redraw and layout follow the rebinding because tile visibility has changed.
		this.parent.redraw();
		this.parent.layout();
	}


	/**
	 * The sensor tiles stop following the control bus with the view.
	 */
	@Override
	public void dispose() {
		multiSensorView.dispose();
		super.dispose();
	}

	public void addPropertyChangeListener(String propertyName, PropertyChangeListener listener){
		propertyChangeSupport.addPropertyChangeListener(propertyName, listener);
	}

	public void removePropertyChangeListener(PropertyChangeListener listener){
		propertyChangeSupport.removePropertyChangeListener(listener);
	}

	public void setViewTitle(final String viewTitle) {
		this.setPartName(viewTitle);
	}

}
