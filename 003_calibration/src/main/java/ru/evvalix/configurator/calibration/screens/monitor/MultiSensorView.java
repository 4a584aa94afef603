/*
 * Shows a column of sensor tiles with live readings for every sensor of every tank in the shared
 * AttachedDevicesBean. The constructor creates the tiles and ties sensorsCounter and focusView to
 * the ControlBus. The setters for those two properties, like MonitorView's focus handling, call
 * bindMultiSensorValues. That method runs under lock: it drops all previous bindings and hides
 * every tile, then binds one tile per sensor to its Monitor and Sensor beans and shows it. dispose
 * releases the binding context and the tile container.
 */
package ru.evvalix.configurator.calibration.screens.monitor;

import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.eclipse.core.databinding.Binding;
import org.eclipse.core.databinding.DataBindingContext;
import org.eclipse.core.databinding.beans.BeanProperties;
import org.eclipse.jface.databinding.swt.SWTObservables;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.wb.swt.SWTResourceManager;

import ru.evvalix.configurator.sensor.workflow.common.AttachedDevicesBean;
import ru.evvalix.configurator.sensor.workflow.common.Monitor;
import ru.evvalix.configurator.sensor.workflow.common.Sensor;
import ru.evvalix.configurator.sensor.workflow.common.SensorOnlineParameters;
import ru.evvalix.configurator.sensor.workflow.common.Tank;
import ru.evvalix.configurator.sensor.workflow.core.BeanFactory;
import ru.evvalix.configurator.sensor.workflow.core.ControlBus;
import ru.evvalix.configurator.utils.shared.AbstractPropertyChangeSupport;
import ru.evvalix.configurator.utils.shared.Binder;

/**
 * Виджет с данными с датчиков
 * 
 * @see #bindMultiSensorValues()
 */
public class MultiSensorView extends AbstractPropertyChangeSupport {

	private final FormToolkit formToolkit;
	private final ControlBus control = (ControlBus) BeanFactory.getBean(ControlBus.class,"ControlBus");
	private final DataBindingContext ctx = new DataBindingContext();

	/**
	 * Indexed from 1; setVision fills only indices 1 to 6, so index 0 and every index above 6 stay
	 * null.
	 */
	private final LabelMultiView[] labels= new LabelMultiView[256];
	private final Composite container;
	private int sensorsCounter;
	private boolean focusView;
	private AttachedDevicesBean bean=(AttachedDevicesBean) BeanFactory.getBean(AttachedDevicesBean.class, "AttachedDevicesBean"); 
	private CopyOnWriteArrayList<Binding> bindings = new CopyOnWriteArrayList<Binding>();
	/**
	 * Serialises bindMultiSensorValues, which focus handling and both setters can trigger.
	 */
	private Object lock = new Object();

	/**
	 * @param parent
	 *            parent composite control
	 * @param formToolkit
	 *            toolkit the labels are adapted to
	 */
	public MultiSensorView(final Composite parent,
			final FormToolkit formToolkit) {
		// The bus gets the same AttachedDevicesBean instance that bindMultiSensorValues reads
		// tanks from.
		this.control.setAttachedDevicesBean(this.bean);
		this.formToolkit = formToolkit;
		this.container = new Composite(parent, SWT.NONE);
		FormData formData = new FormData();
		// Attachments at 0% and 100% on every side stretch the container over the whole parent.
		formData.bottom = new FormAttachment(100,0);
		formData.right = new FormAttachment(100,0);
		formData.top = new FormAttachment(0,0);
		formData.left = new FormAttachment(0,0);
		container.setLayoutData(formData);
		
		// A single column stacks the tiles vertically in index order.
		GridLayout layout = new GridLayout(1, false);
		container.setLayout(layout);
		container.setBackground(SWTResourceManager.getColor(1));
		this.setVision();
		try {
			// Any exception from these two bindings is swallowed, and construction continues.
			final Binder binder = new Binder(ctx);
			binder.bindProperties(this, "sensorsCounter", this.control,"sensorsCounter");
			binder.bindProperties(this, "focusView", this.control,"focusView");
		} catch (final Exception e) {
		}
	}

	private void setVision() {
		int i = 1;
		do {
			final LabelMultiView label = new LabelMultiView(this.container, SWT.BORDER);
			// Tile i starts visible when i is at most the bus's sensor count. For example, a count
			// of 4 shows tiles 1 to 4 and hides 5 and 6.
			if (i > 0 && i <= this.control.getSensorsCounter()) {
				label.thisLabel.setVisible(true);
			} else {
				label.thisLabel.setVisible(false);
			}
			this.labels[i] = label;
			this.formToolkit.adapt(label.thisLabel, true, true);
			i++;
		} while (i < 7);

	}
	public void bindMultiSensorValues()	{
		synchronized (lock) {
			// n is the next free tile index, shared across all tanks.
			int n = 1;
			try {
				// Clearing first ensures no tile stays bound to a sensor that is no longer in the
				// bean.
				this.removeBindings();

				// Numbering continues across tanks, so sensors of different tanks bind to
				// separate tiles.
				for (Map.Entry<Integer, Tank> tankEntry:this.bean.getTanks().entrySet())
				{
					// label numbering continues from the previous tank
					int m=n;

					for (Map.Entry<Integer,SensorOnlineParameters> sensorSetEntry: tankEntry.getValue().getSensors().entrySet())
					{

						Monitor monitor = sensorSetEntry.getValue().getMonitor();
						Sensor parameters = sensorSetEntry.getValue().getParameters();
						// The three model bindings use the default strategy, whose first sync
						// copies labelN, stability and labelAddress into the tile. Each of those
						// setters rebuilds labelSign.
						this.bindings.add(this.ctx.bindValue(BeanProperties.value(LabelMultiView.class, "labelN").
								observe(this.labels[m]),BeanProperties.value(Monitor.class, "labelN").observe(monitor)));
						this.bindings.add(this.ctx.bindValue(BeanProperties.value(LabelMultiView.class, "stability")
								.observe(this.labels[m]),	BeanProperties.value(Monitor.class, "stability").observe(monitor)));
						this.bindings.add(this.ctx.bindValue(BeanProperties.value(LabelMultiView.class, "address").
								observe(this.labels[m]),BeanProperties.value(Sensor.class, "labelAddress").observe(parameters)));
						// Bound last, so the label text starts from the labelSign built by the
						// three bindings above.
						this.bindings.add(this.ctx.bindValue(SWTObservables.observeText(this.labels[m].thisLabel),
								BeanProperties.value(LabelMultiView.class, "labelSign").observe(this.labels[m])));
						// Example: a first tank with two sensors fills tiles 1 and 2 and leaves n
						// at 3, so a second tank's single sensor lands on tile 3.
						this.labels[m++].thisLabel.setVisible(true);
						n = m;
					
					}
				}

			} catch (NullPointerException px) { }
		}

	}
	private void removeBindings() {

		// Hiding first means only tiles rebound afterwards become visible again.
		this.setVisibleOff();

		for (final Binding chkbind : this.bindings) {
			this.ctx.removeBinding(chkbind);
			chkbind.dispose();
		}
		if (this.ctx != null) {
			// Copies target values into the models for the bindings still in ctx.
			this.ctx.updateModels();
		}
		// A fresh list replaces the old one instead of clearing it.
		this.bindings = new CopyOnWriteArrayList<Binding>();
	}

	private void setVisibleOff() {
		for (final LabelMultiView view : this.labels) {
			if (view != null ) {
				if (view.thisLabel != null){
					view.thisLabel.setVisible(false);
				}
			}
		}
	}

	public void dispose() {
		// Disposing the context disposes every binding in it before the container and its tiles
		// go.
		this.ctx.dispose();
		this.container.dispose();	
	}

	/**
	 * @return the sensorsCounter
	 */
	public int getSensorsCounter() {
		return this.sensorsCounter;
	}

	/**
	 * @param sensorsCounter
	 *            the sensorsCounter to set
	 */
	public void setSensorsCounter(final int sensorsCounter) {
		// Rebinding runs before the new value is stored and fired.
		this.bindMultiSensorValues();
		final Integer oldValue = this.sensorsCounter;
		this.sensorsCounter = sensorsCounter;
		this.firePropertyChange("sensorsCounter", oldValue,	sensorsCounter);
	}

	/**
	 * @return the focusView
	 */
	public boolean isFocusView() {
		return focusView;
	}

	/**
	 * @param focusView
	 *            the focusView to set
	 */
	public void setFocusView(final boolean focusView) {
		try {
			// A NullPointerException anywhere in this block is swallowed, and it can occur before
			// focusView is updated.
			this.bindMultiSensorValues();
			final Boolean oldValue = this.focusView;
			this.focusView = focusView;
			this.firePropertyChange("focusView", oldValue, focusView);
		} catch (final NullPointerException e) {
		}
	}
}
