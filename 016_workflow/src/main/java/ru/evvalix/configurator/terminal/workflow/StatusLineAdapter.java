/*
 * Supplies the status line with a device label that it rebuilds whenever the header, manufacturer
 * id or vehicle id changes. activate binds these three properties to the bootloader version and
 * the preference parts. Each setter fires a property change and then recomputes registratorName,
 * which fires its own change. The device name comes from the first five hex digits of the
 * manufacturer id, looked up in a static table, and otherwise falls back to the bootloader header.
 * dispose requires an earlier activate.
 */
package ru.evvalix.configurator.terminal.workflow;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.databinding.DataBindingContext;

import ru.evvalix.configurator.terminal.core.data.DataBootloaderVersion;
import ru.evvalix.configurator.terminal.shared.IStatusLineAdapter;
import ru.evvalix.configurator.terminal.workflow.preferences.ManufacturerId;
import ru.evvalix.configurator.terminal.workflow.preferences.VehicleId;
import ru.evvalix.configurator.terminal.workflow.universalcommand.PartsContainer;
import ru.evvalix.configurator.utils.shared.Binder;
import ru.evvalix.configurator.utils.shared.I18n;

public class StatusLineAdapter implements IStatusLineAdapter {
	private PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);

	private String registratorName = "";

	private String header = "";
	private long manufacturerId;
	private long vehicleId;
	private DataBootloaderVersion bootloaderVersion;
	private PartsContainer preferences;
	private Binder binder;
	/**
	 * Shared by all instances; the keys are five-character hex prefixes of the manufacturer id.
	 */
	private static Map<String, String> names;

	static {
		names = new HashMap<String, String>();
		names.put("20270", "FAS Standard");
		names.put("20271", "FAS Глонасс");
		names.put("20272", "FTC");
		names.put("20273", "FAS Aero");
		names.put("20274", "FTC Глонасс");
		names.put("20275", "FAS WiFi");
	}

	public StatusLineAdapter(DataBootloaderVersion bootloaderVersion,
			PartsContainer preferences) {
		this.bootloaderVersion = bootloaderVersion;
		this.preferences = preferences;
	}

	public void activate() {
		// Creates a new binding context on each call; dispose releases the bindings made here.
		binder = new Binder(new DataBindingContext());
		binder.bindWithoutCommit(this, "header", bootloaderVersion, "header");
		binder.bindWithoutCommit(this, "manufacturerId", preferences.getPart(ManufacturerId.class), "data");
		binder.bindWithoutCommit(this, "vehicleId", preferences.getPart(VehicleId.class), "data");
	}

	private void updateRegistratorName() {

		String name = "";
		String key;
		String id = Long.toHexString(manufacturerId);

		// An id with fewer than five hex digits gets an empty name; for example, 0x1234 becomes
		// "1234", which has 4 digits.
		if (id.length() < 5) {
			name = "";
		} else {

			key = id.substring(0, 5);
			// A prefix not in the table uses the bootloader version's own header, not the header
			// field.
			if (names.containsKey(key) ) name = names.get(key);
			else
				name = this.bootloaderVersion.getHeader(); // Берём заголовок из версии загрузчика
		}
		// Output is the localized prefix followed by " name, vehicleId"; a vehicle id of 7 with an
		// empty name ends in ", 7".
		setRegistratorName(String.format(I18n.getMessageForKey("StatusLine.Hdr") + " %s, %d", name, vehicleId));
	}

	public void setRegistratorName(String newValue) {
		String oldValue = registratorName;
		registratorName = newValue;
		propertyChangeSupport.firePropertyChange("registratorName", oldValue,
				newValue);
	}

	public String getRegistratorName() {
		return registratorName;
	}

	public long getManufacturerId() {
		return manufacturerId;
	}

	public void setManufacturerId(long value) {
		// The value is boxed so that PropertyChangeSupport can compare values; no event fires when
		// old and new are equal, but the label is still rebuilt.
		Long oldValue = manufacturerId;
		manufacturerId = value;
		propertyChangeSupport.firePropertyChange("manufacturerId", oldValue,
				manufacturerId);
		updateRegistratorName();
	}

	public long getVehicleId() {
		return vehicleId;
	}

	public void setVehicleId(long value) {
		Long oldValue = vehicleId;
		vehicleId = value;
		propertyChangeSupport.firePropertyChange("vehicleId", oldValue,
				vehicleId);
		updateRegistratorName();
	}

	public String getHeader() {
		return header;
	}

	public void setHeader(String newValue) {
		String oldValue = header;
		header = newValue;
		propertyChangeSupport.firePropertyChange("header", oldValue, header);
		updateRegistratorName();
	}

	public void dispose() {
		// activate must run first, because binder is created only there.
		assert binder != null;
		binder.disposeBindings();
		// Clearing the name fires a change, so listeners see an empty label after dispose.
		setRegistratorName("");
	}

	public void addPropertyChangeListener(String propertyName,
			PropertyChangeListener listener) {
		propertyChangeSupport.addPropertyChangeListener(propertyName, listener);
	}

	public void addPropertyChangeListener(PropertyChangeListener listener) {
		propertyChangeSupport.addPropertyChangeListener(listener);
	}

	public void removePropertyChangeListener(PropertyChangeListener listener) {
		propertyChangeSupport.removePropertyChangeListener(listener);
	}

	public void removePropertyChangeListener(String propertyName,
			PropertyChangeListener listener) {
		propertyChangeSupport
				.removePropertyChangeListener(propertyName, listener);

	}

}
