/*
 * Loads firmware configuration handlers from an Eclipse extension point when constructed. It then
 * answers lookups by returning the first loaded handler that accepts a bootloader/firmware version
 * pair or a device type. Handlers are checked in the order the extension registry returned them,
 * and a lookup with no accepting handler returns null.
 */
package ru.evvalix.configurator.terminal.workflow;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Status;
import org.eclipse.ui.statushandlers.StatusManager;

import ru.evvalix.configurator.terminal.core.data.DataBootloaderVersion;
import ru.evvalix.configurator.terminal.core.data.DataFirmwareVersion;
import ru.evvalix.configurator.utils.Funcs;
import ru.evvalix.configurator.utils.LogLevel;
import ru.evvalix.configurator.utils.shared.I18n;
import ru.evvalix.configurator.utils.shared.TerminalType;

/**
 * Класс, который отвечает за управление загруженными прошивками. Подбирает
 * обработчик прошивки по версии прошивки или по типу устройства.
 */

public class ConfigRegistry {

	/**
	 * Extension point whose contributions name, in their "class" attribute, the handler class that
	 * fillConfigs instantiates.
	 */
	private static final String EXTENSION_ID = "ru.evvalix.monitor.firmwares.firmwareconfig";

	// Список, содержащий плагины поддерживаемых прошивок
	private final List<IFirmwareConfig> configs;

	public ConfigRegistry() {

		configs = new ArrayList<IFirmwareConfig>();

		fillConfigs();
	}

	/**
	 * Linear scan where the first match wins, so when two handlers accept the same versions the
	 * one loaded earlier is returned.
	 */
	public IFirmwareConfig findConfigurer(DataBootloaderVersion bootVersion,
			DataFirmwareVersion fwVersion) {

		IFirmwareConfig t = null;

		for (IFirmwareConfig config : configs) {

			if (config.isAcceptableDevice(bootVersion, fwVersion)) {
				t = config;
				break;
			}
		}

		return t;

	}

	/**
	 * Same first-match rule as the version lookup, but tested against the device type only;
	 * returns null when nothing accepts it.
	 */
	public IFirmwareConfig findConfigurer(TerminalType deviceType) {

		IFirmwareConfig t = null;

		for (IFirmwareConfig config : configs) {

			if (config.isAcceptableDevice(deviceType)) {
				t = config;
				break;
			}
		}
		return t;
	}

	/**
	 * A CoreException from any contribution ends the whole loop: handlers added before it stay in
	 * the list and later ones are never loaded. The error is then logged and shown to the user.
	 */
	private void fillConfigs() {

		try {

			for (IConfigurationElement ce : Platform.getExtensionRegistry()
					.getConfigurationElementsFor(EXTENSION_ID)) {

				// A contributed class that does not implement IFirmwareConfig throws
				// ClassCastException here, and the catch below does not handle it.
				IFirmwareConfig config = (IFirmwareConfig) ce
						.createExecutableExtension("class");

				configs.add(config);
			}

		} catch (CoreException e) {

			Funcs.SystemOut(this, LogLevel.ERROR,
					"Error while activating firmware: " + e);

			StatusManager.getManager().handle(
					new Status(IStatus.ERROR,
							"ru.evvalix.configurator.terminal.workflow",
							I18n.getMessageForKey("ConfigRegistry.Init.Error"),
							e), StatusManager.SHOW);
		}
	}

}
