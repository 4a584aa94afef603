package ru.evvalix.configurator.terminal.workflow;

import ru.evvalix.configurator.terminal.core.data.DataBootloaderVersion;
import ru.evvalix.configurator.terminal.core.data.DataFirmwareVersion;
import ru.evvalix.configurator.terminal.workflow.importexport.ITerminalImporterExporter;
import ru.evvalix.configurator.terminal.workflow.universalcommand.PartsContainer;
import ru.evvalix.configurator.terminal.workflow.viewers.ITerminalViewer;
import ru.evvalix.configurator.utils.shared.TerminalGeneration;
import ru.evvalix.configurator.utils.shared.TerminalType;

/**
 * Интерфейс конфигурационного класса. 
 */
public interface IFirmwareConfig {
	/**
	 * Определяет, может ли работать на данном устройстве.
	 * 
	 * @param tryConfig конфигурация устройства.
	 * 
	 * @return true - может подключаться к данному устройству,
	 * 			в противном случае false.
	 */
	boolean isAcceptableDevice(TerminalType tryConfig);
	/**
	 * Определяет, может ли работать на данном устройстве, cоответствующем
	 * загруженному БЖД.
	 * 
	 * @param bootloader версия загрузчика.
	 * @param firmware версия БЖД
	 * 
	 * @return true - может подключаться к данному устройству,
	 * 			в противном случае false.
	 */
	boolean isAcceptableDevice(DataBootloaderVersion bootloader,
					DataFirmwareVersion firmware);
	/**
	 * Возвращает просмоторщик для вывода конфигурационных данных(настроечных
	 * и диагностических параметров) терминала на экран.
	 */
	ITerminalViewer getTerminalViewer();
	/**
	 * Возвращает настроечные параметры для данной конфигурации.
	 * 
	 * @return настроечные параметры для данной конфигурации.
	 */
	PartsContainer getAvailablePreferences();
	/**
	 * Возвращает параметры универсального мнемокадра для данной конфигурации.
	 * 
	 * @return параметры универсального мнемокадра для данной конфигурации.
	 */
	PartsContainer getAvailableUniversalMonitors();
	/**
	 * Возвращает инструмент для импорта/экспорта настроечных параметров и
	 * конфигурационных данных.
	 *  
	 * @return инструмент для импорта/экспорта настроечных параметров и
	 *         конфигурационных данных
	 */
	ITerminalImporterExporter getTerminalImporterExporter();
	/**
	 * Возвращает поколение терминала для данной конфигурации.
	 * 
	 * @return поколение терминала
	 */
	TerminalGeneration getTerminalGeneration();
}
