package ru.evvalix.configurator.utils.shared.store;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.net.MalformedURLException;
import java.net.URL;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Stack;
import java.util.concurrent.CopyOnWriteArrayList;

import org.eclipse.core.commands.common.EventManager;
import org.eclipse.core.runtime.Assert;
import org.eclipse.jface.preference.IPersistentPreferenceStore;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.jface.util.IPropertyChangeListener;
import org.eclipse.jface.util.PropertyChangeEvent;
import org.eclipse.jface.util.SafeRunnable;

import ru.evvalix.configurator.database.DerbyRun;
import ru.evvalix.configurator.database.EmptyStoreException;
import ru.evvalix.configurator.utils.Funcs;
import ru.evvalix.configurator.utils.shared.I18n;
import ru.evvalix.configurator.utils.shared.RuntimeEvent;
import ru.evvalix.configurator.utils.shared.RuntimeEventListener;

/**
 * 
 * Main store Class.
 * 
 * Class to encapsulate basic preferences storage.
 * 
 * 
 * Direct using from this class not recommended (except external Libs using).
 * 
 * 
 * Any values changes must use this.firePropertyChangeEvent
 * 
 * at line: "if (value != getter)" for properly interconnect this class with
 * other.
 */

public class PreferenceStore extends EventManager implements
		IPersistentPreferenceStore {

	public Object uiLock = new Object();

	/**
	 * Stack of properties to bind different Views.
	 * 
	 * Any Views properties sending with this stack.
	 * 
	 * Any Views gettings properties from this stack
	 */
	public static Stack<Interconnect> stack = new Stack<Interconnect>();

	/**
	 * Variable for stopping any calculations in progress
	 */
	public static boolean calibration = false;

	/**
	 * Empty string constant
	 */
	private static final String EMPTY = "";

	private static PreferenceStore instance = null;

	/** Property storage for IPreferenceStore */
	private Properties properties = new Properties();

	/** Default property storage for IPreferenceStore */
	private Properties defaultProperties;

	/** Dirty flag for IPreferenceStore interface */
	private boolean dirty = false;

	/**
	 * Property storage filename. If null - Derby base is used
	 */
	private static String filename;

	/** All custom RuntimeEventListener's */
	private CopyOnWriteArrayList<RuntimeEventListener> runtimeEventListeners = new CopyOnWriteArrayList<RuntimeEventListener>();

	/**
	 * Constructor for PreferenceStore
	 */
	private PreferenceStore() {
		super();
		try {

			// Null selects the Derby base for all static readers and writers; any non-null value
			// switches them to the store.properties file.
			filename = null;

			DerbyRun.getInstance();
			DerbyRun.getAllProperties();

			// on empty base, DerbyRun.createStore
			// will be executed

		} catch (EmptyStoreException e) {

			// A base with no properties is seeded from DefaultValues.defaultValues, so the first
			// start gets those initial values.
			DerbyRun.createStore(DefaultValues.defaultValues);

		} catch (SQLException e) {
			
			e.printStackTrace();

			// Any non-null name switches to file mode; the file actually read and written comes
			// from getStoreConfigLocationURL, not from this name.
			filename = "tmpPrefStrore";
		}
	}

	/**
	 * Remove RuntimeEventListener from listeners list
	 * 
	 * @param listener
	 */
	public void removeRuntimeEventListener(RuntimeEventListener listener) {
		runtimeEventListeners.remove(listener);
	}

	/**
	 * Add RuntimeEventListener to listeners list
	 * 
	 * @param listener
	 */
	public void addRuntimeEventListener(RuntimeEventListener listener) {
		// Skips duplicates, so a listener registered twice gets each event only once.
		if (!runtimeEventListeners.contains(listener))
			runtimeEventListeners.add(listener);
	}

	/**
	 * Fire all listeners to on RuntimeEventOccured Execute
	 * 
	 * @param event
	 */
	public void fireRuntimeEvent(RuntimeEvent event) {
		// CopyOnWriteArrayList iterates over a snapshot, so listeners may add or remove themselves
		// during delivery.
		for (RuntimeEventListener listener : runtimeEventListeners) {
			listener.onRuntimeEventOccured(event);
		}
	}

	/**
	 * Initializes a preference store with no default preferences.
	 * 
	 * @param filename the absolute path of the file in which to store the
	 *        preferences
	 */
	public PreferenceStore(String filename) {
		// Runs the Derby setup first, which resets filename to null, so the assignment below must
		// come after it.
		this();

		Assert.isNotNull(filename);
		PreferenceStore.filename = filename;

		// Replaces the filename just set with the store.properties path and creates that file if
		// it is missing.
		checkStore();
	}

	/*
	 * Derby base connection close.
	 */
	public static void close() {
		// Only Derby mode holds a base connection to close. File mode keeps no open handle between
		// calls.
		if (filename == null)
			DerbyRun.close();
	}

	/*
	 * property bases drop.
	 */
	public static void dropStore() {
		DerbyRun.dropStore();
	}

	/*
	 * get this store instance.
	 */
	public static PreferenceStore getInstance() {
		if (instance == null) {
			instance = new PreferenceStore();
		}
		return instance;
	}

	/*
	 * get this store instance.
	 */
	public static PreferenceStore getInstance(String filename1) {
		// Always builds a new store and replaces the current singleton, unlike getInstance(),
		// which reuses an existing one.
		instance = new PreferenceStore(filename1);
		return instance;
	}

	/*
	 * save value for patameter to store.
	 */
	public static void savePropertyToStore(String property, String value) {
		try {
			if (filename == null) {
				// In Derby mode the value returned by DerbyRun.savePropertyValue is passed as the
				// old value of the event. Any exception, including a failed save, is swallowed
				// silently.
				instance.firePropertyChangeEvent(
						property,
						DerbyRun.savePropertyValue(property,
								value), value);
			} else {
				savePropertyToFileStore(property, value);
			}
		} catch (Exception e) {
		}
	}

	/*
	 * save value for patameter to store.
	 */
	public static void savePropertyToStore(String property, int value) {
		try {
			if (filename == null) {
				instance.firePropertyChangeEvent(
						property,
						DerbyRun.savePropertyValue(property,
								value), value);
			} else {
				savePropertyToFileStore(property, new Integer(value));
			}
		} catch (Exception e) {
		}
	}

	/*
	 * save value for patameter to store.
	 */
	public static void savePropertyToStore(String property, Long value) {
		try {
			if (filename == null) {
				// A null value throws on longValue(); the exception is swallowed and nothing is
				// saved.
				instance.firePropertyChangeEvent(
						property,
						DerbyRun.savePropertyValue(property,
								value.longValue()), value);
			} else {
				savePropertyToFileStore(property, value);
			}
		} catch (Exception e) {
		}
	}

	/*
	 * save value for patameter to store.
	 */
	public static void savePropertyToStore(String property, Double value) {
		try {
			if (filename == null) {
				instance.firePropertyChangeEvent(
						property,
						DerbyRun.savePropertyValue(property,
								value), value);
			} else {
				savePropertyToFileStore(property, new Double(value));
			}
		} catch (Exception e) {
		}
	}

	/*
	 * save value for patameter to store.
	 */
	public static void savePropertyToStore(String property, Byte value) {
		try {
			if (filename == null) {
				instance.firePropertyChangeEvent(
						property,
						DerbyRun.savePropertyValue(property,
								value), value);
			} else {
				savePropertyToFileStore(property, new Byte(value));
			}
		} catch (Exception e) {
		}
	}

	/*
	 * save value for patameter to store.
	 */
	public static void savePropertyToStore(String property, Boolean value) {
		try {
			if (filename == null) {
				instance.firePropertyChangeEvent(
						property,
						DerbyRun.savePropertyValue(property,
								value), value);
			} else {
				savePropertyToFileStore(property, new Boolean(value));
			}
		} catch (Exception e) {
		}
	}

	/*
	 * get value for patameter from store.
	 */
	public static String getPropertyFromStore(String property) {
		return getPropertyFromStore(property, EMPTY);
	}

	/*
	 * get value for patameter from store.
	 */
	public static String getPropertyFromStore(String property,
			String defaultValue) {
		String result = null;
		try {
			if (filename == null) {
				result = (String) DerbyRun.getPropertyValue(
						property);
			} else {
				result = getPropertiesFromFile().getProperty(property);
			}
		} catch (Exception e) {
		}
		if (result == null) {
			result = defaultValue;
		}
		return result;
	}

	/*
	 * get value for patameter from store.
	 */
	public static int getIntPropertyFromStore(String property) {
		return getIntPropertyFromStore(property, 0);
	}

	/*
	 * get value for patameter from store.
	 */
	public static int getIntPropertyFromStore(String property, int defaultValue) {

		String text = null;
		try {
			if (filename == null) {
				// A missing key or a stored value that isn't an Integer throws here. The exception
				// is caught, and the default is used.
				text = Integer.toString(((Integer) DerbyRun
						.getPropertyValue(property)).intValue());
			} else {
				text = getPropertiesFromFile().getProperty(property);
			}
		} catch (Exception e) {
		}
		if (text == null) {
			// The default is turned into text so both branches go through the same parse.
			text = new StringBuilder().append(defaultValue).toString();
		}

		// Returned when the text can't be parsed. A stored "abc" yields -1, not defaultValue.
		int result = -1;
		try {
			result = Integer.parseInt(text);
		} catch (Exception e) {
		}
		return result;
	}

	/*
	 * get value for patameter from store.
	 */
	public static double getDoublePropertyFromStore(String property) {
		return getDoublePropertyFromStore(property, 0.0d);
	}

	/*
	 * get value for patameter from store.
	 */
	public static double getDoublePropertyFromStore(String property,
			double defaultValue) {

		String text = null;
		try {
			if (filename == null) {
				text = Double.toString(((Double) DerbyRun
						.getPropertyValue(property)).doubleValue());
			} else {
				text = getPropertiesFromFile().getProperty(property);
			}
		} catch (Exception e) {
		}
		if (text == null) {
			text = new StringBuilder().append(defaultValue).toString();
		}

		double result = -1;
		try {
			result = Double.parseDouble(text);
		} catch (Exception e) {
		}
		return result;
	}

	/*
	 * get value for patameter from store.
	 */
	public static long getLongPropertyFromStore(String property) {
		return getLongPropertyFromStore(property, 0);
	}

	/*
	 * get value for patameter from store.
	 */
	public static long getLongPropertyFromStore(String property,
			long defaultValue) {

		String text = null;
		try {
			if (filename == null) {
				text = Long.toString(((Long) DerbyRun
						.getPropertyValue(property)).longValue());
			} else {
				text = getPropertiesFromFile().getProperty(property);
			}
		} catch (Exception e) {
			// Unlike the int, double and boolean readers, a read failure here is printed.
			Funcs.printFullStack(e);
		}
		if (text == null) {
			text = new StringBuilder().append(defaultValue).toString();
		}

		long result = -1;
		try {
			result = Long.parseLong(text);
		} catch (Exception e) {
		}
		return result;
	}

	/*
	 * get value for patameter from store.
	 */
	public static boolean getBooleanPropertyFromStore(String property) {
		return getBooleanPropertyFromStore(property, false);
	}

	/*
	 * get value for patameter from store.
	 */
	public static boolean getBooleanPropertyFromStore(String property,
			boolean defaultValue) {

		String text = null;
		try {
			if (filename == null) {
				text = Boolean.toString(((Boolean) DerbyRun
						.getPropertyValue(property)).booleanValue());
			} else {
				text = getPropertiesFromFile().getProperty(property);
			}
		} catch (Exception e) {
		}
		if (text == null) {
			text = new StringBuilder().append(defaultValue).toString();
		}

		boolean result = false;
		try {
			// parseBoolean never throws. Anything but "true" (case-insensitive) reads as false.
			result = Boolean.parseBoolean(text);
		} catch (Exception e) {
		}
		return result;
	}

	/*
	 * get value for patameter from store.
	 */
	public static byte getBytePropertyFromStore(String property) {
		return getBytePropertyFromStore(property, (byte) 0);
	}

	/*
	 * get value for patameter from store.
	 */
	public static byte getBytePropertyFromStore(String property,
			byte defaultValue) {

		String text = null;
		try {
			if (filename == null) {
				text = Byte.toString(((Byte) DerbyRun
						.getPropertyValue(property)).byteValue());
			} else {
				text = getPropertiesFromFile().getProperty(property);
			}
		} catch (Exception e) {
			Funcs.printFullStack(e);
		}
		if (text == null) {
			text = new StringBuilder().append(defaultValue).toString();
		}

		byte result = -1;
		try {
			result = Byte.parseByte(text);
		} catch (Exception e) {
		}
		return result;
	}

	/*
	 * save value for patameter to store.
	 */
	private static void savePropertyToFileStore(String property, Object value) {

		Properties properties = new Properties();

		BufferedReader inputFromStore = getInputFromStore();

		try {
			properties.load(inputFromStore);

			inputFromStore.close();

			// Fires before the file is rewritten. The old value is the stored text while the new
			// one is the typed object, so for non-String values the equality check in
			// firePropertyChangeEvent doesn't suppress the event.
			instance.firePropertyChangeEvent(property,
					properties.getProperty(property), value);

			// Opened only after the reader is closed and the whole file is loaded, because
			// FileWriter truncates the file and every other key would be lost.
			BufferedWriter outputFromStore = getOutputFromStore();
			// Values of any other type leave the key unchanged, but the file is still rewritten.
			if (value instanceof Integer) {
				properties.setProperty(property, Integer
						.toString(((Integer) value).intValue()));
			} else if (value instanceof String) {
				properties.setProperty(property, (String) value);
			} else if (value instanceof Long) {
				properties.setProperty(property, Long.toString(((Long) value)
						.longValue()));
			} else if (value instanceof Double) {
				properties.setProperty(property, Double
						.toString(((Double) value).doubleValue()));
			} else if (value instanceof Byte) {
				properties.setProperty(property, Byte
						.toString(((Byte) value).byteValue()));
			} else if (value instanceof Boolean) {
				properties.setProperty(property, Boolean
						.toString(((Boolean) value).booleanValue()));
			}

			properties.store(outputFromStore, EMPTY);
			outputFromStore.close();

		} catch (IOException e) {
			Funcs.printFullStack(e);
		}

	}

	/*
	 * get properties from file.
	 */
	private static Properties getPropertiesFromFile() {
		BufferedReader inputFromStore = getInputFromStore();
		Properties properties = new Properties();
		try {
			properties.load(inputFromStore);
			inputFromStore.close();
		} catch (IOException e) {
			Funcs.printFullStack(e);
		}
		return properties;
	}

	/*
	 * check storage file.
	 */
	private static void checkStore() {
		File file;
		try {
			URL storeConfigLocationURL = getStoreConfigLocationURL();
			filename = storeConfigLocationURL.getFile();
			file = new File(filename);
			if (!file.exists()) {
				file.createNewFile();
			}
		} catch (MalformedURLException e) {
			Funcs.printFullStack(e);
		} catch (IOException e) {
			Funcs.printFullStack(e);
		}
	}

	/*
	 * get file reader.
	 */
	private static BufferedReader getInputFromStore() {

		BufferedReader fileReader = null;
		try {
			URL storeConfigLocationURL = getStoreConfigLocationURL();

			File file = new File(storeConfigLocationURL.getFile());
			// Created when missing so FileReader doesn't throw on the first read.
			if (!file.exists()) {
				file.createNewFile();
			}

			fileReader = new BufferedReader(new FileReader(file));

		} catch (FileNotFoundException e) {
			Funcs.printFullStack(e);
		} catch (MalformedURLException e) {
			Funcs.printFullStack(e);
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Null when the file can't be opened. Callers pass it straight to Properties.load.
		return fileReader;
	}

	/*
	 * get property writer.
	 */
	private static BufferedWriter getOutputFromStore() {

		BufferedWriter fileWriter = null;
		try {
			URL storeConfigLocationURL = getStoreConfigLocationURL();
			fileWriter = new BufferedWriter(new FileWriter(
					storeConfigLocationURL.getFile()));
		} catch (MalformedURLException e) {
			Funcs.printFullStack(e);
		} catch (IOException e) {
			Funcs.printFullStack(e);
		}

		return fileWriter;
	}

	/*
	 * get storage url.
	 */
	private static URL getStoreConfigLocationURL() throws MalformedURLException {
		// Plain string concatenation, so the base URL must end with a separator. With a base of
		// "file:/a/" this gives "file:/a/configuration/store.properties".
		URL url = new URL(I18n.CONFIGAREA.getURL().toExternalForm()
				+ "configuration/" + "store.properties");

		return url;
	}

	/*
	 * Adds a property change listener.
	 */
	@Override
	public void addPropertyChangeListener(IPropertyChangeListener listener) {
		addListenerObject(listener);
	}

	/*
	 * contains.
	 */
	public boolean contains(String name) {
		// True when either the store or the defaults hold the key.
		if (properties.containsKey(name)
				|| defaultProperties.containsKey(name)) {
			return true;
		}
		return false;
	}

	/**
	 * Fires a property change event.
	 * 
	 * @param name the name of the property that changed
	 * @param oldValue the old value object, or <code>null</code>
	 * @param newValue the new value, or <code>null</code>
	 */
	public void firePropertyChangeEvent(String name, Object oldValue,
			Object newValue) {

		Object listeners[] = getListeners();
		if (listeners.length <= 0)
			return;
		// A null old value always fires. Otherwise equal old and new values suppress the event.
		if ((oldValue != null) && (oldValue.equals(newValue)))
			return;

		final PropertyChangeEvent event = new PropertyChangeEvent(this, name,
				oldValue, newValue);

		for (int i = 0; i < listeners.length; i++) {
			final IPropertyChangeListener listener = (IPropertyChangeListener) listeners[i];
			// Each listener runs in a SafeRunnable, so an exception in one listener does not stop
			// delivery to the rest.
			SafeRunnable
					.run(new SafeRunnable(JFaceResources
							.getString("PreferenceStore.changeError")) {
						public void run() {
							listener.propertyChange(event);
						}
					});
		}
	}

	/*
	 * get value for patameter from store.
	 */
	public boolean getBoolean(String name) {
		return getBoolean(properties, name);
	}

	/*
	 * get value for patameter from store.
	 */
	private boolean getBoolean(Properties p, String name) {
		String value = null;

		value = p != null ? p.getProperty(name) : null;

		if (value == null) {
			return false;
		}

		Boolean result = Boolean.FALSE;
		// Only the exact lowercase "true" counts. "TRUE" reads as false, unlike the
		// case-insensitive static reader.
		if (value.equals("true")) { //$NON-NLS-1$
			result = Boolean.TRUE;
		}

		return result.booleanValue();
	}

	/*
	 * get default value for patameter from store.
	 */
	public boolean getDefaultBoolean(String name) {
		return getBoolean(defaultProperties, name);
	}

	/*
	 * get default value for patameter from store.
	 */
	public double getDefaultDouble(String name) {
		return getDouble(defaultProperties, name);
	}

	/*
	 * get default value for patameter from store.
	 */
	public float getDefaultFloat(String name) {
		return getFloat(defaultProperties, name);
	}

	/*
	 * get default value for patameter from store.
	 */
	public int getDefaultInt(String name) {
		return getInt(defaultProperties, name);
	}

	/*
	 * get default value for patameter from store.
	 */
	public long getDefaultLong(String name) {
		return getLong(defaultProperties, name);
	}

	/*
	 * get default value for patameter from store.
	 */
	public String getDefaultString(String name) {
		return getString(defaultProperties, name);
	}

	/*
	 * get value for patameter from store.
	 */
	public double getDouble(String name) {
		return getDouble(properties, name);
	}

	/*
	 * get value for patameter from store.
	 */
	private double getDouble(Properties p, String name) {
		String value = null;

		value = p != null ? p.getProperty(name) : null;

		if (value == null) {
			return 0.0D;
		}

		Double result = new Double(0.0D);
		try {

			result = new Double(value);

		} catch (NumberFormatException e) {
		}
		return result.doubleValue();
	}

	/*
	 * get value for patameter from store.
	 */
	public float getFloat(String name) {
		return getFloat(properties, name);
	}

	/*
	 * get value for patameter from store.
	 */
	private float getFloat(Properties p, String name) {
		String value = null;

		value = p != null ? p.getProperty(name) : null;

		if (value == null) {
			return 0.0F;
		}

		Float result = new Float(0.0F);
		try {

			result = new Float(value);

		} catch (NumberFormatException e) {
		}
		return result.floatValue();
	}

	/*
	 * get value for patameter from store.
	 */
	public int getInt(String name) {
		return getInt(properties, name);
	}

	/*
	 * get value for patameter from store.
	 */
	private int getInt(Properties p, String name) {
		String value = null;

		value = p != null ? p.getProperty(name) : null;

		if (value == null) {
			return 0;
		}

		Integer result = new Integer(0);
		try {
			result = Integer.valueOf(value);
		} catch (NumberFormatException e) {
		}
		return result.intValue();
	}

	/*
	 * get value for patameter from store.
	 */
	public long getLong(String name) {
		return getLong(properties, name);
	}

	/*
	 * get value for patameter from store.
	 */
	private long getLong(Properties p, String name) {
		String value = null;
		value = p != null ? p.getProperty(name) : null;

		if (value == null) {
			return 0L;
		}

		Long result = new Long(0L);
		try {

			result = Long.valueOf(value);

		} catch (NumberFormatException e) {
		}
		return result.longValue();
	}

	/*
	 * get value for patameter from store.
	 */
	public String getString(String name) {
		return getString(properties, name);
	}

	/*
	 * get value for patameter from store.
	 */
	private String getString(Properties p, String name) {
		String value = null;

		value = p != null ? p.getProperty(name) : null;

		if (value == null) {
			return EMPTY;
		}
		return value;
	}

	/*
	 * is default.
	 */
	public boolean isDefault(String name) {

		// True only when the key has no value of its own but does have a default.
		if (properties.containsKey(name) || !defaultProperties.containsKey(name)) {
			return false;
		}
		return true;
	}

	/*
	 * print all properties to the stream.
	 */
	public void list(PrintStream out) {
		properties.list(out);
	}

	/*
	 * print all properties to the writer.
	 */
	public void list(PrintWriter out) {
		properties.list(out);
	}

	/*
	 * Load preferences from the store file.
	 */
	public void load() throws IOException {
		// In Derby mode there is no file to read, so loading fails.
		if (filename == null) {
			throw new IOException("File name not specified");
		}

		InputStream in = new FileInputStream(filename);
		load(in);
		in.close();
	}

	/**
	 * Load preferences from the specified stream.
	 * 
	 * @param in the stream from which to load the preferences
	 */
	public void load(InputStream in) throws IOException {
		properties.load(in);
		// A freshly loaded store matches its source, so it no longer needs saving.
		dirty = false;
	}

	/**
	 * @return dirty flag status
	 */
	public boolean needsSaving() {
		return dirty;
	}

	/**
	 * @return array of all property names
	 */
	public String[] preferenceNames() {
		ArrayList<String> names = new ArrayList<String>();

		// Lists names from properties only; defaultProperties is not consulted.
		Enumeration<?> e = properties.propertyNames();
		while (e.hasMoreElements()) {
			names.add((String) e.nextElement());
		}

		String[] result = new String[names.size()];
		result = (String[]) names.toArray(result);

		return (String[]) result;
	}

	/**
	 * @param name Key - parameter name
	 * @param value parameter value
	 */
	public void putValue(String name, String value) {
		// Changes the value and marks the store dirty without firing a property change event.
		String current = getString(name);
		if (current == null || !current.equals(value)) {
			setValue(properties, name, value);
			dirty = true;
		}
	}

	/**
	 * @param listener - listener to be removed
	 */
	public void removePropertyChangeListener(IPropertyChangeListener listener) {
		try {
			removeListenerObject(listener);
		} catch (Throwable localThrowable) {
		}
	}

	/**
	 * save stores
	 */
	public void save() throws IOException {
		if (filename == null) {
			throw new IOException("File name not specified");
		}
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(filename);
			save(out, null);
		} finally {
			if (out != null) {
				out.close();
			}
		}
	}

	/**
	 * save stores to the outputstream
	 */
	public void save(OutputStream out, String header) throws IOException {
		properties.store(out, header);
		// Cleared only after store() returns. A write failure leaves the store dirty.
		dirty = false;
	}

	/**
	 * @param name parameter name
	 * @param value default parameter value
	 */
	public void setDefault(String name, double value) {
		setValue(defaultProperties, name, value);
	}

	/**
	 * @param name parameter name
	 * @param value default parameter value
	 */
	public void setDefault(String name, float value) {
		setValue(defaultProperties, name, value);
	}

	/**
	 * @param name parameter name
	 * @param value default parameter value
	 */
	public void setDefault(String name, int value) {
		setValue(defaultProperties, name, value);
	}

	/**
	 * @param name parameter name
	 * @param value default parameter value
	 */
	public void setDefault(String name, long value) {
		setValue(defaultProperties, name, value);
	}

	/**
	 * @param name parameter name
	 * @param value default parameter value
	 */
	public void setDefault(String name, String value) {
		setValue(defaultProperties, name, value);
	}

	/**
	 * @param name parameter name
	 * @param value default parameter value
	 */
	public void setDefault(String name, boolean value) {
		setValue(defaultProperties, name, value);
	}

	/**
	 * @param filename source filename assign to this storage
	 */
	public void setFilename(String filename) {
		PreferenceStore.filename = filename;
	}

	/**
	 * Set parameter value to default value
	 */
	public void setToDefault(String name) {
		if (!properties.containsKey(name)) {
			return;
		}

		// Removing the override makes the default visible. The event carries the default as the
		// new value, or null when there are no defaults.
		Object oldValue = properties.get(name);
		properties.remove(name);
		dirty = true;

		Object newValue = null;
		if (defaultProperties != null) {
			newValue = defaultProperties.get(name);
		}

		firePropertyChangeEvent(name, oldValue, newValue);
	}

	/**
	 * @param name parameter name
	 * @param value parameter value
	 */
	public void setValue(String name, double value) {
		// A missing key reads as 0, so setting 0 on a missing key stores nothing and fires
		// nothing. The same holds for the other typed setters, with false and "".
		double current = getDouble(name);
		if (current != value) {
			setValue(properties, name, value);
			dirty = true;
			firePropertyChangeEvent(name, new Double(current), new Double(
					value));
		}
	}

	/**
	 * @param name parameter name
	 * @param value parameter value
	 */
	public void setValue(String name, float value) {
		float current = getFloat(name);
		if (current != value) {
			setValue(properties, name, value);
			dirty = true;
			firePropertyChangeEvent(name, new Float(current), new Float(value));
		}
	}

	/**
	 * @param name parameter name
	 * @param value parameter value
	 */
	public void setValue(String name, long value) {
		long current = getLong(name);
		if (current != value) {
			setValue(properties, name, value);
			dirty = true;
			firePropertyChangeEvent(name, new Long(current), new Long(value));
		}
	}

	/**
	 * @param name parameter name
	 * @param value parameter value
	 */
	public void setValue(String name, boolean value) {
		boolean current = getBoolean(name);
		if (current != value) {
			setValue(properties, name, value);
			dirty = true;
			firePropertyChangeEvent(name, current ? Boolean.TRUE
					: Boolean.FALSE, value ? Boolean.TRUE : Boolean.FALSE);
		}
	}

	/**
	 * @param name parameter name
	 * @param value parameter value
	 */
	public void setValue(String name, int value) {
		int current = getInt(name);
		if (current != value) {
			setValue(properties, name, value);
			dirty = true;
			firePropertyChangeEvent(name, new Integer(current), new Integer(
					value));
		}
	}

	/**
	 * @param name parameter name
	 * @param value parameter value
	 */
	public void setValue(String name, String value) {
		String current = getString(name);
		// current is never null, since getString returns EMPTY for a missing key. Setting "" on a
		// missing key is therefore a no-op.
		if (current == null || !current.equals(value)) {
			setValue(properties, name, value);
			dirty = true;
			firePropertyChangeEvent(name, current, value);
		}
	}

	/**
	 * @param p Property storage
	 * @param name parameter name
	 * @param value parameter value
	 */
	private void setValue(Properties p, String name, double value) {
		Assert.isTrue(p != null);
		p.put(name, Double.toString(value));
	}

	/**
	 * @param p Property storage
	 * @param name parameter name
	 * @param value parameter value
	 */
	private void setValue(Properties p, String name, float value) {
		Assert.isTrue(p != null);
		p.put(name, Float.toString(value));
	}

	/**
	 * @param p Property storage
	 * @param name parameter name
	 * @param value parameter value
	 */
	private void setValue(Properties p, String name, int value) {
		Assert.isTrue(p != null);
		p.put(name, Integer.toString(value));
	}

	/**
	 * @param p Property storage
	 * @param name parameter name
	 * @param value parameter value
	 */
	private void setValue(Properties p, String name, long value) {
		Assert.isTrue(p != null);
		p.put(name, Long.toString(value));
	}

	/**
	 * @param p Property storage
	 * @param name parameter name
	 * @param value parameter value
	 */
	private void setValue(Properties p, String name, String value) {
		// A null value fails this assertion and throws rather than storing anything.
		Assert.isTrue((p != null) && (value != null));
		p.put(name, value);
	}

	/**
	 * @param p Property storage
	 * @param name parameter name
	 * @param value parameter value
	 */
	private void setValue(Properties p, String name, boolean value) {
		Assert.isTrue(p != null);
		p.put(name, value ? "true" : "false");
	}

	public static IPreferenceStore getPreferenceStore() {
		// Null until one of the getInstance methods has run.
		return PreferenceStore.instance;
	}
}
