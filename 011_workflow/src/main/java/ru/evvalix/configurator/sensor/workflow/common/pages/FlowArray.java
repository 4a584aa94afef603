package ru.evvalix.configurator.sensor.workflow.common.pages;

import java.util.ArrayList;

import ru.evvalix.configurator.utils.CRC;
import ru.evvalix.configurator.utils.Funcs;

/**
 * Concatenates the byte arrays it holds into one fixed 65-byte page image; counter tracks the
 * bytes added through addPairWithCount and addPgNumber.
 */
public class FlowArray <E> extends ArrayList<E> {

	byte[] stream = new byte[65];
	// счетчик байт в массиве
	int counter = 0;
	
	// adds both arrays only if they still fit into the stream
	public boolean addPairWithCount(byte[] num, byte[] data) {
		if (counter + num.length + data.length > stream.length) {
			Funcs.SystemOut(this, "FALSE:counter + bytes[] = " + ( counter + num.length + data.length));
			return false;
		}
		add((E) num);
		add((E) data);
		counter += num.length + data.length;
		
		Funcs.SystemOut(this, "TRUE:counter = " + counter);
		return true;
	}
	
	public void addPgNumber(int number) {
		byte pg_number[] = new byte[1];
		pg_number[0] = (byte)number;
		super.add((E)pg_number);
		++counter;
	}
	
	public byte[] getStream() {
		int destPos = 0, 
			bytesCounter = 0;
		// проходимся по всем элементам массива и выстраиваем последовательно байты
		for(int i = 0; i < super.size(); ++i) {
			byte[] arr = (byte[])super.get(i);
			
			// Copying stops after 65 bytes in total, so surplus elements are dropped.
			for(int j = 0; (j < arr.length) && (bytesCounter < 65); ++j) {
				stream[destPos++] = arr[j];
				++bytesCounter;
			}
		}
		
		return stream;
	}
	
	/**
	 * CRC covers every element after the first (the page number), packed into 62 bytes; with more
	 * than 62 bytes the copy throws, the error is printed and 0 is returned.
	 */
	public int calculateCRC() {
		try {
			byte[] buf = new byte[62];
			int destPos = 0;
			// проходимся по всем элементам массива (кроме номера страницы) и выстраиваем последовательно байты
			for(int i = 1; i < super.size(); ++i) {
				byte[] arr = (byte[])super.get(i);
				
				for(int j = 0; j < arr.length; ++j) {
					buf[destPos++] = arr[j];
				}
			}			
			// Masking keeps the result in 0..65535 even if crc16 returns a negative int.
			return CRC.crc16(buf) & 0xFFFF;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}
}
