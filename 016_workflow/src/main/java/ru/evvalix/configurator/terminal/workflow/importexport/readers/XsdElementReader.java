package ru.evvalix.configurator.terminal.workflow.importexport.readers;

/**
 * Обобщённый интерфейс читателей элементов XML-файла.
 */
public interface XsdElementReader {

	/**
	 * Читает элемент XML-файла.
	 * 
	 * @throws IllegalArgumentException
	 *             возникает при неудачном чтении элемента, в случае неудачного
	 *             парсинга или проблемам с рефлексией
	 */
	void read() throws IllegalArgumentException;
}
