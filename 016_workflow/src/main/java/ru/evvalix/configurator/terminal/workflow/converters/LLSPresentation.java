/*
 * Turns the raw readings of one LLS sensor into a single display string. bind links temperature,
 * fuelLevel, error, connected and ready to the same-named properties of an LLS through the Binder.
 * Each of those five setters stores its value and then calls updateRepresentation, which rebuilds
 * the text and publishes it through setRepresentation, the one property here that fires change
 * events.
 */
package ru.evvalix.configurator.terminal.workflow.converters;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.databinding.Binding;

import ru.evvalix.configurator.terminal.workflow.monitoringdata.LLS;
import ru.evvalix.configurator.utils.Funcs;
import ru.evvalix.configurator.utils.LogLevel;
import ru.evvalix.configurator.utils.shared.Binder;
import ru.evvalix.configurator.utils.shared.I18n;

public class LLSPresentation implements PropertyChangeListener {
	private PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(
			this);

	/**
	 * A byte, so temperatures range from -128 to 127.
	 */
	private byte temperature;
	private int fuelLevel;
	private boolean error;
	private boolean connected;
	private boolean ready;
	private String representation = "---";

	/**
	 * Five bindings in a fixed order, each using the identical property name on both sides, so the
	 * LLS needs properties with these names.
	 */
	public List<Binding> bind(Binder binder, LLS lls) {
		List<Binding> bindings = new ArrayList<Binding>();
		bindings.add(bindMember(binder, lls, "temperature"));
		bindings.add(bindMember(binder, lls, "fuelLevel"));
		bindings.add(bindMember(binder, lls, "error"));
		bindings.add(bindMember(binder, lls, "connected"));
		bindings.add(bindMember(binder, lls, "ready"));

		return bindings;
	}

	private Binding bindMember(Binder binder, Object lls, String member) {
		return binder.bindWithoutCommit(this, member, lls, member);
	}

	public String getRepresentation() {
		return representation;
	}

	public void setRepresentation(String representation) {
		String oldValue = this.representation;
		this.representation = representation;
		propertyChangeSupport.firePropertyChange("representation",
				oldValue, representation);
	}

	public byte getTemperature() {
		return temperature;
	}

	/**
	 * Like the other four raw setters, it fires no event of its own; listeners see the change only
	 * through representation.
	 */
	public void setTemperature(byte temperature) {
		this.temperature = temperature;
		updateRepresentation();
	}

	public int getFuelLevel() {
		return fuelLevel;
	}

	public void setFuelLevel(int fuelLevel) {
		this.fuelLevel = fuelLevel;
		updateRepresentation();
	}

	public boolean isError() {
		return error;
	}

	public void setError(boolean error) {
		this.error = error;
		updateRepresentation();
	}

	public boolean isConnected() {
		return connected;
	}

	public void setConnected(boolean connected) {
		this.connected = connected;
		updateRepresentation();
	}

	public boolean isReady() {
		return ready;
	}

	public void setReady(boolean ready) {
		this.ready = ready;
		updateRepresentation();
	}

	/**
	 * Checks in priority order: a disconnected sensor shows the switched-off text even when it
	 * reports an error, then not ready, then error, and only then the values. Example: connected,
	 * ready, no error, fuelLevel 1234 and temperature 25 give 1234; 25°C.
	 */
	private void updateRepresentation() {
		if (!connected) {
			setRepresentation(I18n
					.getMessageForKey("LLSPresentation.Switched.Off"));
		} else if (!ready) {
			setRepresentation(I18n
					.getMessageForKey("LLSPresentation.Not.Ready"));
		} else if (error)
			setRepresentation(I18n.getMessageForKey("Common.Error"));
		else
			setRepresentation(String.format("%d; %d\u00b0C", fuelLevel, temperature));
	}

	/**
	 * @param propertyName
	 * @param listener
	 * @see java.beans.PropertyChangeSupport#addPropertyChangeListener(java.lang.String,
	 *      java.beans.PropertyChangeListener)
	 */
	public void addPropertyChangeListener(String propertyName,
			PropertyChangeListener listener) {
		propertyChangeSupport.addPropertyChangeListener(propertyName, listener);
	}

	/**
	 * @param listener
	 * @see java.beans.PropertyChangeSupport#removePropertyChangeListener(java.beans.PropertyChangeListener)
	 */
	public void removePropertyChangeListener(PropertyChangeListener listener) {
		propertyChangeSupport.removePropertyChangeListener(listener);
	}

	/* (non-Javadoc)
	 * @see java.beans.PropertyChangeListener#propertyChange(java.beans.PropertyChangeEvent)
	 */
	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		// Any event passed in only produces a warning log entry; no state changes.
		Funcs.SystemOut(this, LogLevel.WARNING, "Unhandled propertyChange()!");	
	}
}
