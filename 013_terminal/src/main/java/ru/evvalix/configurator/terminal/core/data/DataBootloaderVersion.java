/*
 * Parses the reply to the bootloader version request into a header, a hardware number, a wifi
 * number, a firmware string and a compilation date. readExternal skips one leading byte, then
 * reads five length-prefixed strings in fixed order: header, hardware text, firmware text, date
 * and time. Each parsed value goes through a setter that fires a property change event.
 * ERROR_SUCCESS is set only after every part has parsed, so an IOException partway through leaves
 * the error code as it was. writeExternal writes no payload.
 */
package ru.evvalix.configurator.terminal.core.data;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import ru.evvalix.configurator.terminal.core.CommandErrorCode;
import ru.evvalix.configurator.terminal.core.IStandartCommandData;

public class DataBootloaderVersion extends AbstractCommandData implements
		IStandartCommandData {

	/** Код комманды */
	private final static byte COMMAND_CODE = 0x10;

	/** Таймаут */
	private final static long DEFAULT_TIMEOUT = 1000;

	/**
	 * Первая часть данных - заголовок строка.
	 */
	private final static String UNKNOWN = "UNKNOWN";
	/**
	 * Keeps "UNKNOWN" until a reply has been read.
	 */
	private String header = UNKNOWN;

	/**
	 * Следующая часть данных - номер версии аппаратной части устройства. Строка вида: HW: 102
	 * 102 - это номер версии аппаратной части устройства.
	 */
	private final static Pattern ptrnWifi = Pattern.compile(".*W(\\d+)");
	/**
	 * "HW:" may be followed by any number of spaces and then digits, and find() searches anywhere
	 * in the text, so "HW: 102" gives group "102". In the wifi pattern the greedy ".*" makes it
	 * take the digits after the last W that is followed by digits, so "HW: 102 W3" gives 3.
	 */
	private final static Pattern ptrnHardwareVersion = Pattern
			.compile("HW:[ ]*(\\d+)");
	/**
	 * -1 means no hardware number has been parsed yet.
	 */
	private int hardware = -1;
	/**
	 * Also stays 0 when the hardware text has no W followed by digits.
	 */
	private int wifi;
	/**
	 * Raw hardware text, kept only so toString can show what the numbers were parsed from.
	 */
	private String debugHardwareString = "";

	/**
	 * Следующая часть данных - строка с версией прошивки: FW: 01.87 01.87 - это
	 * версия прошивки.
	 */
	private String firmware = UNKNOWN;

	/**
	 * Дата и время компиляции прошивки.
	 */
	private Date compilationDate = new Date(0);

	public DataBootloaderVersion() {
		super();
	}

	/**
	 * The reads must follow the reply layout exactly, because each string is found by its own
	 * length byte; reading out of order would misalign every later field.
	 */
	@Override
	public void readExternal(ObjectInput in) throws IOException,
			ClassNotFoundException {

		// Skip the first byte of the response
		in.readByte();

		// Reading header
		this.setHeader(this.readString(in));

		// Reading hardware
		this.readHardware(in);

		// Reading firmware
		this.readFirmware(in);

		// Reading compilation date
		this.readCompilationDate(in);

		// Set error code
		this.setError(CommandErrorCode.ERROR_SUCCESS);
	}

	/**
	 * Reads one length byte, then that many bytes, and decodes them with the platform default
	 * charset. The length is a signed byte, so a string holds at most 127 bytes, and a length of 0
	 * gives an empty string.
	 */
	private String readString(ObjectInput in) throws IOException {
		int len = in.readByte();
		byte[] bytes = new byte[len];
		in.read(bytes);
		return new String(bytes);
	}

	private void readHardware(ObjectInput in) throws IOException {
		debugHardwareString = this.readString(in);
		// The hardware number is parsed first and throws IOException when no "HW:" number is
		// found, so in that case the wifi value is never set.
		this.setHardware(extractHardwareVersion(debugHardwareString));
		this.setWifi(extractWifi(debugHardwareString));
	}

	/**
	 * For "HW:7" the match gives group "7" and the method returns 7. Text without "HW:" and digits
	 * makes it throw, which aborts readExternal.
	 */
	protected int extractHardwareVersion(String data) throws IOException {
		Matcher matcherHardware = ptrnHardwareVersion.matcher(data);
		if (matcherHardware.find()) {
			String hardware = matcherHardware.group(1);
			return Integer.parseInt(hardware);
		} else {
			throw new IOException("Can't extract hardware version from " + data);
		}
	}

	/**
	 * Unlike the hardware parse, a missing wifi number is not an error and gives 0.
	 */
	protected int extractWifi(String data) {
		Matcher matcherWifi = ptrnWifi.matcher(data);
		if (matcherWifi.find()) {
			String wifi = matcherWifi.group(1);
			return Integer.parseInt(wifi);
		} else {
			return 0;
		}
	}

	private void readFirmware(ObjectInput in) throws IOException {
		String fwString = this.readString(in);
		// Removes the first "FW:" together with any spaces after it, so "FW: 01.87" becomes
		// "01.87". Text without "FW:" is kept whole.
		this.setFirmware(fwString.replaceFirst("FW:[ ]*", ""));
	}

	private void readCompilationDate(ObjectInput in) throws IOException {
		// The date and the time arrive as two separate strings and are joined with one space to
		// fit the single pattern below.
		String dateString = this.readString(in).concat(" ").concat(
				this.readString(in));
		// Locale.US makes MMM match English month abbreviations whatever the default locale is.
		// The single-letter fields also accept two-digit values when parsing.
		SimpleDateFormat dateFormat = new SimpleDateFormat("MMM d yyyy H:m:s",
				Locale.US);

		try {
			this.setCompilationDate(dateFormat.parse(dateString));
		} catch (ParseException e) {
			// A parse failure is turned into IOException so that readExternal stops before setting
			// success.
			throw new IOException("Can't parse compilation date!");
		}
	}

	@Override
	public void writeExternal(ObjectOutput out) throws IOException {
		// Empty
	}

	@Override
	public long getMaxTimeout() {
		return DEFAULT_TIMEOUT;
	}

	@Override
	public byte getCommandCode() {
		return COMMAND_CODE;
	}

	public String getHeader() {
		return header;
	}

	public void setHeader(String header) {
		String oldVal = this.header;
		this.header = header;
		this.propertyChangeSupport.firePropertyChange("header", oldVal,
				this.header);
	}

	public int getHardware() {
		return hardware;
	}

	public void setHardware(int hardware) {
		int oldVal = this.hardware;
		this.hardware = hardware;
		this.propertyChangeSupport.firePropertyChange("hardware", oldVal,
				this.hardware);
	}

	public String getFirmware() {
		return firmware;
	}

	public void setFirmware(String firmware) {
		String oldVal = this.firmware;
		this.firmware = firmware;
		this.propertyChangeSupport.firePropertyChange("firmware", oldVal,
				this.firmware);
	}

	public Date getCompilationDate() {
		return compilationDate;
	}

	public void setCompilationDate(Date compilationDate) {
		Date oldVal = this.compilationDate;
		this.compilationDate = compilationDate;
		this.propertyChangeSupport.firePropertyChange("compilationDate",
				oldVal, this.compilationDate);
	}

	public int getWifi() {
		return wifi;
	}

	public void setWifi(int wifi) {
		int oldVal = this.wifi;
		this.wifi = wifi;
		this.propertyChangeSupport.firePropertyChange("wifi", oldVal, this.wifi);
	}

	public static long getDefaultTimeout() {
		return DEFAULT_TIMEOUT;
	}

	@Override
	public String toString() {
		// The wifi number is not included in this text.
		return String
				.format(
						"Bootloader version:\n\theader: %s\n\thardware: %d (%s)\n\tfirmware: %s\n\tcompilation date: %s",
						this.header, this.hardware, this.debugHardwareString, this.firmware, this.compilationDate);
	}
}
