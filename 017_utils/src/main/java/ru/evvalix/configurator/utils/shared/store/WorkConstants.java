package ru.evvalix.configurator.utils.shared.store;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * Constants shared by the transports and the settings.
 */
public class WorkConstants {

	/**
	 * One byte per character, so device text and bytes convert both ways unchanged.
	 */
	public static final Charset ISO_8859_1_CHARSET = StandardCharsets.ISO_8859_1;

	/**
	 * Serial speeds offered for sensors and terminals; index 4 (19200) is the default.
	 */
	public static final Integer[] BAUDRATES = { 1200, 2400, 4800, 9600, 19200, 38400, 57600, 115200 };

	/*
	 * Bootloader signs of the terminals: header, hardware number (parsed as int), hardware text,
	 * firmware text.
	 */
	public static final String[] FAS_BOOT_SIGN = { "FAS", "4", "HW: 4", "FW:" };
	/**
	 * FTC shares hardware number 4 with FAS, so only the header tells them apart.
	 */
	public static final String[] FTC_BOOT_SIGN = { "FTC", "4", "HW: 4", "FW:" };
	/**
	 * "Profi" is a prefix of "Profi2", "Profi2.1" and "Profi3G", so any matching by prefix must
	 * try the longer headers first.
	 */
	public static final String[] PROFI_BOOT_SIGN = { "Profi", "1", "HW: 1", "FW:" };
	public static final String[] PROFI2_BOOT_SIGN = { "Profi2", "2", "HW: 2", "FW:" };
	/**
	 * The WiFi variants keep the hardware number of their base model.
	 */
	public static final String[] PROFI2WIFI_BOOT_SIGN = { "Profi2 WiFi", "2", "HW: 2", "FW:" };
	public static final String[] PROFI2_1_BOOT_SIGN = { "Profi2.1", "3", "HW: 3", "FW:" };
	public static final String[] PROFI2_1_WIFI_BOOT_SIGN = { "Profi2.1 WiFi", "3", "HW: 3", "FW:" };
	/**
	 * Profi3G shares hardware number 2 with Profi2 and Profi2 WiFi.
	 */
	public static final String[] PROFI3G_BOOT_SIGN = { "Profi3G", "2", "HW: 2", "FW:" };
	public static final String[] OPTIM_BOOT_SIGN = { "Optim", "1", "HW: 1", "FW:" };
	public static final String[] OPTIM2_BOOT_SIGN = { "Optim2", "2", "HW: 2", "FW:" };
	public static final String[] OPTIM2_1_BOOT_SIGN = { "Optim2.1", "3", "HW: 3", "FW:" };
	public static final String[] LIGHT_BOOT_SIGN = { "Light", "1", "HW: 1", "FW:" };
	public static final String[] LIGHT2_BOOT_SIGN = { "Light2", "2", "HW: 2", "FW:" };
	public static final String[] LIGHT2_1_BOOT_SIGN = { "Light2.1", "3", "HW: 3", "FW:" };
	public static final String[] SMART1_BOOT_SIGN = { "Smart", "1", "HW: 1", "FW:" };
	public static final String[] SMART2_BOOT_SIGN = { "Smart2", "2", "HW: 2", "FW:" };
	public static final String[] SMART2_1_BOOT_SIGN = { "Smart2.1", "3", "HW: 3", "FW:" };
}
