/*
 * Contract for import and export handlers of device settings and data. It has activate and dispose
 * hooks, dump and restore operations that may throw, and document generation.
 */
package ru.evvalix.configurator.terminal.shared;

import java.io.IOException;

/**
 * Обработчики событий импорта\экспорта настроек\данных устройства.
 */
public interface IImportExportAdapter {

	public void activate();
	public void dispose();
	
	public void doImport();
	public void doExport();
	
	public void goDump() throws Exception;
	public void goRrestore() throws IOException, ClassNotFoundException;
	
	public IImportExportDocument generateDocument();
	
}
