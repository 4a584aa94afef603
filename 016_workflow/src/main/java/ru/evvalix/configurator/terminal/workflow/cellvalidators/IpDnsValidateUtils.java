package ru.evvalix.configurator.terminal.workflow.cellvalidators;

import java.util.regex.Pattern;

/**
 * Checks of a server address typed as a dotted IPv4 address or as a DNS name. An empty or null
 * value passes only when emptyTrue is set.
 */
public final class IpDnsValidateUtils {

	/**
	 * Matches one octet from 0 to 255 with no leading zero. For example, "7" and "255" pass, while
	 * "01" and "256" fail.
	 */
	private static final String OCTET = "(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)";

	private static final Pattern IP = Pattern.compile("(" + OCTET + "\\.){3}" + OCTET);

	/** The terminal keeps at most 39 characters of a name; the last label starts with a letter. */
	private static final Pattern DNS = Pattern
			.compile("(?=.{1,39}$)([A-Za-z0-9]([A-Za-z0-9-]*[A-Za-z0-9])?\\.)*[A-Za-z]([A-Za-z0-9-]*[A-Za-z0-9])?");

	private IpDnsValidateUtils() {
	}

	public static boolean isValidIp(String value, boolean emptyTrue) {
		return value == null || value.isEmpty() ? emptyTrue : IP.matcher(value).matches();
	}

	public static boolean isValidDns(String value, boolean emptyTrue) {
		return value == null || value.isEmpty() ? emptyTrue : DNS.matcher(value).matches();
	}
}
