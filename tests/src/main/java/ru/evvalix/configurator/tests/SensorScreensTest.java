/*
 * Checks the Eclipse extension registry against the id and class-name constants that the sensor
 * and indicator code declares. The registered helper turns every configuration element of one
 * extension point into a "key=value" string built from two of its attributes. assertRegistered
 * then looks for one exact pair and fails with "id -> value" as its message. The perspective test
 * pairs ids with display names, and the other test pairs command ids with themselves and with
 * handler classes, then view ids with view classes. Both tests need a running platform, because
 * the registry comes from Platform.getExtensionRegistry.
 */
package ru.evvalix.configurator.tests;

import static org.junit.Assert.assertTrue;

import java.util.HashSet;
import java.util.Set;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.Platform;
import org.junit.Test;

import ru.evvalix.configurator.lld.NewLLDPerspective;
import ru.evvalix.configurator.lld.handlers.ActionSaveHandler;
import ru.evvalix.configurator.lld.handlers.UpdateHandler;
import ru.evvalix.configurator.sensor.EmptyView;
import ru.evvalix.configurator.sensor.NewLLSPerspective;
import ru.evvalix.configurator.sensor.handlers.ActionHistSaveHandler;
import ru.evvalix.configurator.sensor.handlers.AutoUpdateHandler;
import ru.evvalix.configurator.sensor.handlers.DeviceSearchHandler;
import ru.evvalix.configurator.sensor.handlers.LoadFirmwareHandler;
import ru.evvalix.configurator.sensor.handlers.MonitoringHandler;
import ru.evvalix.configurator.sensor.handlers.ResetToFactoryHandler;
import ru.evvalix.configurator.sensor.handlers.ToCalibrationHandler;
import ru.evvalix.configurator.sensor.screens.monitor.VolumeView;
import ru.evvalix.configurator.sensor.screens.root.HistoryView;
import ru.evvalix.configurator.sensor.screens.root.SettingsView;

/**
 * Sensor and indicator modes are reached through the ids their screens name: menus,
 * toolbars and showView calls find nothing, and the sensor handlers do nothing, when a registration
 * drifts from the code.
 */
public class SensorScreensTest {

	/**
	 * Joining the two attributes into one string lets a single set lookup check both at once; an
	 * element that lacks an attribute yields a pair such as "id=null", which matches no expected
	 * pair.
	 */
	private static Set<String> registered(String point, String key, String value) {
		Set<String> pairs = new HashSet<>();
		// Duplicate pairs collapse in the set, and an extension point with no elements gives an
		// empty set, against which every assertion fails.
		for (IConfigurationElement e : Platform.getExtensionRegistry().getConfigurationElementsFor(point)) {
			pairs.add(e.getAttribute(key) + "=" + e.getAttribute(value));
		}
		return pairs;
	}

	/**
	 * The value goes through string conversion, so a class has to be passed by its getName(): the
	 * Class object itself would print as "class a.b.C" and never match.
	 */
	private static void assertRegistered(Set<String> pairs, String id, Object value) {
		assertTrue(id + " -> " + value, pairs.contains(id + "=" + value));
	}

	/** Search, auto update and monitoring act only while the perspective's name is "newLLSPerspective". */
	@Test
	public void perspectivesCarryTheNamesTheHandlersMatch() {
		Set<String> names = registered("org.eclipse.ui.perspectives", "id", "name");
		assertRegistered(names, NewLLSPerspective.ID, "newLLSPerspective");
		assertRegistered(names, NewLLDPerspective.ID, "LLDPerspective");
	}

	@Test
	public void everyCommandAndViewTheScreensNameIsRegistered() {
		// Handlers are keyed by commandId, with the handler's implementing class as the value.
		Set<String> handlers = registered("org.eclipse.ui.handlers", "commandId", "class");
		// Using "id" for both key and value turns each pair into "x=x", so a lookup only tests
		// that the command id is declared.
		Set<String> commands = registered("org.eclipse.ui.commands", "id", "id");
		// Each row holds a command id and its handler class; the LLD handlers that share simple
		// names with sensor handlers are written fully qualified.
		Object[][] named = { { DeviceSearchHandler.ID, DeviceSearchHandler.class },
				{ "ru.evvalix.monitor.perspectives.lls.autoupdate", AutoUpdateHandler.class },
				{ MonitoringHandler.ID, MonitoringHandler.class }, { ActionHistSaveHandler.ID, ActionHistSaveHandler.class },
				{ LoadFirmwareHandler.ID, LoadFirmwareHandler.class }, { ResetToFactoryHandler.ID, ResetToFactoryHandler.class },
				{ ToCalibrationHandler.ID, ToCalibrationHandler.class }, { ActionSaveHandler.ID, ActionSaveHandler.class },
				{ UpdateHandler.ID, UpdateHandler.class },
				{ ru.evvalix.configurator.lld.handlers.LoadFirmwareHandler.ID, ru.evvalix.configurator.lld.handlers.LoadFirmwareHandler.class },
				{ ru.evvalix.configurator.lld.handlers.ToCalibrationHandler.ID, ru.evvalix.configurator.lld.handlers.ToCalibrationHandler.class } };
		for (Object[] c : named) {
			assertRegistered(commands, (String) c[0], c[0]);
			assertRegistered(handlers, (String) c[0], ((Class<?>) c[1]).getName());
		}
		Set<String> views = registered("org.eclipse.ui.views", "id", "class");
		assertRegistered(views, SettingsView.ID, SettingsView.class.getName());
		assertRegistered(views, HistoryView.ID, HistoryView.class.getName());
		assertRegistered(views, VolumeView.ID, VolumeView.class.getName());
		assertRegistered(views, EmptyView.ID, EmptyView.class.getName());
		assertRegistered(views, ru.evvalix.configurator.lld.screens.SettingsView.ID,
				ru.evvalix.configurator.lld.screens.SettingsView.class.getName());
	}
}
