/*
 * Builds the whole XML export in memory and then writes it to the file as UTF-8. The content is,
 * in order: the declaration, a comment with a signature, the program version and the time, the
 * opening tns:vehicle element with its namespaces and schema location, the body that
 * AnnotatedObjectWriter produces from the document's annotated getters, and the closing tag.
 * write() is the only entry point.
 */
package ru.evvalix.configurator.terminal.workflow.importexport;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import ru.evvalix.configurator.terminal.shared.IImportExportDocument;
import ru.evvalix.configurator.terminal.workflow.universalcommand.PartsContainer;
import ru.evvalix.configurator.utils.shared.I18n;
import ru.evvalix.configurator.utils.shared.store.PreferenceStore;

/**
 * Write document into selected file
 */
public class DocumentWriter {
	
	private final String filename;					// файл, в который будет производиться запись
	private final IImportExportDocument document;	// документ-родитель, из которого выгружаются данные для записи
	private final PartsContainer preferences;		// экземпляр контейнера предпочтений

	private OutputStreamWriter out;

	
	/**
	 * Create new instance
	 */
	public DocumentWriter(PartsContainer preferences, IImportExportDocument document, String filename) {
		this.filename = filename;
		this.document = document;
		this.preferences = preferences;
	}

	/**
	 * Write document
	 */
	public void write() throws IllegalArgumentException, IOException {
		// FileOutputStream creates or truncates the file before any content is built.
		out = new OutputStreamWriter(new FileOutputStream(filename), "UTF-8");
		StringBuffer buffer = new StringBuffer();
		buffer.append(writeHeader());
		buffer.append(writeBody());
		buffer.append(writeFooter());
		out.write(new String(buffer.toString()));
		out.close();
	}
	
	/**
	 * Write header
	 * @throws IOException 
	 */
	private StringBuffer writeHeader() throws IOException {
		// The pattern gives hours:minutes:seconds, then day.month.year, then the zone name.
		// Because the zone is set to UTC, the zone part reads UTC.
		SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss dd.MM.yyyy zzz");
		formatter.setTimeZone(TimeZone.getTimeZone("UTC"));

		StringBuffer buffer = new StringBuffer();
		// The encoding named in the declaration is read from the i18n key xml.export.charset,
		// while the stream itself always encodes UTF-8.
		buffer.append("<?xml version=\"1.0\" encoding=\"" + I18n.getMessageForKey("xml.export.charset") + "\" ?>\n");
		buffer.append("\n");
		buffer.append("<!--\n");
		buffer.append(I18n.getMessageForKey("DocumentWriter.Sign") + PreferenceStore.getPropertyFromStore("programm.version") + "\n" + "\t\t");
		buffer.append(formatter.format(new Date(System.currentTimeMillis())));
		// The default-zone Date.toString text is appended directly after the formatted UTC time,
		// with no separator.
		buffer.append(new Date().toString());
		buffer.append("\n-->\n");
		buffer.append("\n<tns:vehicle " +
				"xmlns:tns=\"http://schemes.evvalix.ru/vehicle\" " +
				"xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" " +
				"xsi:schemaLocation=\"http://schemes.evvalix.ru/vehicle http://schemes.evvalix.ru/vehicle.xsd\">\n");
		return buffer;
	}
	
	/**
	 * Write all importable peripherial
	 */
	private StringBuffer writeBody() {
		// Elements come out in XsdElementOrder order. An annotation with no matching writer raises
		// IllegalArgumentException.
		return new AnnotatedObjectWriter(preferences, document).write();
	}
	
	/**
	 * Write closed XML-tag
	 * @throws IOException 
	 */
	private StringBuffer writeFooter() throws IOException {
		StringBuffer buffer = new StringBuffer();
		// This must close the tns:vehicle element opened in writeHeader.
		buffer.append("</tns:vehicle>\n");
		return buffer;
	}
}
