/*
 * Collects the LLS readings of a Monitoring object into up to four bindable text properties,
 * LLS0Representation to LLS3Representation. bindSensors creates one LLSPresentation per LLS part,
 * binds each presentation's representation to the matching numbered property here, then binds each
 * presentation's raw fields to its real sensor. A presentation rebuilds its text from those
 * fields, and the numbered setters fire property-change events so listeners of this group see the
 * text.
 */
package ru.evvalix.configurator.terminal.workflow.converters;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.databinding.Binding;

import ru.evvalix.configurator.terminal.workflow.monitoringdata.LLS;
import ru.evvalix.configurator.terminal.workflow.monitoringdata.Monitoring;
import ru.evvalix.configurator.utils.shared.Binder;

public class LLSGroup {
	private PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(
			this);

	/**
	 * Presentations in sensor order; index i pairs the i-th LLS part with property
	 * LLS<i>Representation.
	 */
	private List<LLSPresentation> sensors = new ArrayList<LLSPresentation>();

	/**
	 * Placeholder text kept until a bound presentation supplies a value.
	 */
	private String LLS0Representation = "---";
	private String LLS1Representation = "---";
	private String LLS2Representation = "---";
	private String LLS3Representation = "---";

	/**
	 * Order matters: presentations must exist before either binding step, since both loops run
	 * over that list. Every binding made is returned to the caller.
	 */
	public List<Binding> bindSensors(Binder binder,
			final Monitoring monitoring) {
		List<Binding> bindings = new ArrayList<Binding>();

		List<LLS> sensors = monitoring.getParts(LLS.class);
		createSensorsPresentations(sensors.size());
		bindings.addAll(bindPresentationsToThis(binder));
		bindings.addAll(bindPresentationsToRealSensors(binder, sensors));

		return bindings;
	}

	/**
	 * Appends only; the list is never cleared here, so each call adds numOfSensors more
	 * presentations.
	 */
	protected void createSensorsPresentations(int numOfSensors) {
		for (int i = 0; i < numOfSensors; ++i)
			sensors.add(new LLSPresentation());
	}

	private Binding bindPresentation(Binder binder,
			LLSPresentation presentation, int index) {
		// The property name is built from the index, for example index 2 gives LLS2Representation;
		// only indexes 0 to 3 have getters and setters in this class.
		return binder.bindWithoutCommit(this, "LLS" + index
				+ "Representation", presentation, "representation");
	}

	protected List<Binding> bindPresentationsToThis(Binder binder) {
		List<Binding> bindings = new ArrayList<Binding>();
		for (int i = 0; i < sensors.size(); ++i)
			bindings.add(bindPresentation(binder, sensors.get(i), i));

		return bindings;
	}

	protected List<Binding> bindPresentationsToRealSensors(Binder binder,
			List<LLS> realSensors) {
		List<Binding> bindings = new ArrayList<Binding>();
		// Loops over presentations, not real sensors, and takes the real sensor at the same index,
		// so realSensors needs at least as many entries as the list.
		for (int i = 0; i < sensors.size(); ++i) {
			LLS realSensor = realSensors.get(i);
			LLSPresentation presentation = sensors.get(i);
			bindings.addAll(presentation.bind(binder, realSensor));
		}

		return bindings;
	}

	public String getLLS0Representation() {
		return LLS0Representation;
	}

	public void setLLS0Representation(String lLS0Representation) {
		// The old value is captured before assignment so the event carries both;
		// PropertyChangeSupport sends no event when old and new are equal and non-null.
		String oldValue = LLS0Representation;
		LLS0Representation = lLS0Representation;
		propertyChangeSupport.firePropertyChange("LLS0Representation",
				oldValue, lLS0Representation);
	}

	public String getLLS1Representation() {
		return LLS1Representation;
	}

	public void setLLS1Representation(String lLS1Representation) {
		String oldValue = LLS1Representation;
		LLS1Representation = lLS1Representation;
		propertyChangeSupport.firePropertyChange("LLS1Representation",
				oldValue, lLS1Representation);
	}

	public String getLLS2Representation() {
		return LLS2Representation;
	}

	public void setLLS2Representation(String lLS2Representation) {
		String oldValue = LLS2Representation;
		LLS2Representation = lLS2Representation;
		propertyChangeSupport.firePropertyChange("LLS2Representation",
				oldValue, lLS2Representation);
	}

	public String getLLS3Representation() {
		return LLS3Representation;
	}

	public void setLLS3Representation(String lLS3Representation) {
		String oldValue = LLS3Representation;
		LLS3Representation = lLS3Representation;
		propertyChangeSupport.firePropertyChange("LLS3Representation",
				oldValue, lLS3Representation);
	}

	/**
	 * @param propertyName
	 * @param listener
	 * @see java.beans.PropertyChangeSupport#addPropertyChangeListener(java.lang.String,
	 *      java.beans.PropertyChangeListener)
	 */
	public void addPropertyChangeListener(String propertyName,
			PropertyChangeListener listener) {
		// Listeners register per property name, for example LLS1Representation.
		propertyChangeSupport.addPropertyChangeListener(propertyName, listener);
	}

	/**
	 * @param listener
	 * @see java.beans.PropertyChangeSupport#removePropertyChangeListener(java.beans.PropertyChangeListener)
	 */
	public void removePropertyChangeListener(PropertyChangeListener listener) {
		propertyChangeSupport.removePropertyChangeListener(listener);
	}
}
