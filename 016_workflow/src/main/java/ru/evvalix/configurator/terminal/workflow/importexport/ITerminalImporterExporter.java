package ru.evvalix.configurator.terminal.workflow.importexport;

import ru.evvalix.configurator.terminal.shared.IImportExportDocument;
import ru.evvalix.configurator.terminal.workflow.universalcommand.PartsContainer;
import ru.evvalix.configurator.utils.shared.TerminalGeneration;

/**
 * Moves a terminal's settings between its preferences container and an import/export document.
 */
public interface ITerminalImporterExporter {

	/** Copies the container's settings into the document before it is written to a file. */
	void writeDocument(IImportExportDocument document, PartsContainer container);

	/** Copies the settings that the read document carries into the container. */
	void readDocument(IImportExportDocument document, PartsContainer container);

	/**
	 * The terminal generation whose settings this implementation moves. Each implementation covers
	 * one generation.
	 */
	TerminalGeneration getTerminalGeneration();
}
