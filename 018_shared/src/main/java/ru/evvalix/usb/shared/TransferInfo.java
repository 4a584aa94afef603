/*
 * Holds the outcome of one USB transfer as returned by the native methods in Usb: a result code, a
 * count of bytes transferred, and the byte buffer used, plus a toString that prints the buffer as
 * hex.
 */
package ru.evvalix.usb.shared;

public class TransferInfo {

	private int result;
	private int transferred;

	private byte[] data;

	public TransferInfo(int result, int transferred, byte[] data) {
		this.result = result;
		this.transferred = transferred;
		this.data = data;
	}

	public int getResult() {
		return result;
	}

	public void setResult(int result) {
		this.result = result;
	}

	public int getTransferred() {
		return transferred;
	}

	public void setTransferred(int transferred) {
		this.transferred = transferred;
	}

	public byte[] getData() {
		return data;
	}

	public void setData(byte[] data) {
		this.data = data;
	}

	public String toString() {
		StringBuffer dataBuf = new StringBuffer();
		if (data != null) {
			// Each byte already ends with a space and one more is added, so {0x0A, 0xFF} prints as
			// "|0A FF  |"; null data prints "||".
			dataBuf.append(bytesToHexString(data) + " ");
		}

		return "TransferInfo: result = " + result + " transferred = " + transferred + " data = |" + dataBuf.toString().toUpperCase() + "|";
	}

	private static String bytesToHexString(byte[] bytes) {
		StringBuffer hexString = new StringBuffer();
		for (int i = 0; i < bytes.length; i++) {
			// Masking with 0xFF makes a negative byte such as -1 print as FF rather than a
			// sign-extended value.
			hexString.append(String.format("%02X ", (bytes[i] & 0xFF)));
		}
		return hexString.toString();
	}

}
