/*
 * Represents page 1: it keeps a save-date string read from character positions 22 to 63 of the
 * input and writes the page-number byte, 21 hz bytes and that date back into a stream.
 */
package ru.evvalix.configurator.sensor.workflow.common.pages;

public class IndicatorPage1 extends AbstractPage {

	// номер страницы
	private static int			NUMBER		= -1;
	// байты Hz (21)
	private byte[]				hz			= new byte[21];
	// дата сохранения
	private String				dateSave	= "";

	private FlowArray<byte[]>	flow		= new FlowArray<byte[]>();

	public IndicatorPage1() {
		NUMBER = 1;
	}

	public IndicatorPage1(byte[] stream_of_bytes) {
		NUMBER = 1;

		String allBytes = new String(stream_of_bytes);
		// Throws StringIndexOutOfBoundsException when the decoded input is shorter than 64
		// characters.
		dateSave = allBytes.substring(22, 64);
	}

	@Override
	public IndicatorPage1 clone() {
		// TODO clone
		return this;
	}

	public String getDateSaving() {
		return dateSave;
	}

	public void setDateSaving(String dateSave) {
		this.dateSave = dateSave;
	}

	@Override
	public byte[] getBytes() {
		// The page byte plus 21 hz bytes put the date at stream offset 22, the same index the
		// constructor reads it from.
		flow.addPgNumber(NUMBER);
		flow.add(hz);
		flow.add(dateSave.getBytes());
		return flow.getStream();
	}

	@Override
	public int getPageNumber() {
		return NUMBER;
	}
}
