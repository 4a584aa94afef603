/*
 * Pairs a device type with a firmware version string and a numeric form of that version, so
 * versions can be compared as plain longs; both constructors trim the version first, and a null
 * version throws NullPointerException.
 */
package ru.evvalix.configurator.utils.shared;

import java.util.StringTokenizer;

public class FirmwareInfo {
	
	private DeviceType type;
	private String version;
	private long     digitalVersion;

	public FirmwareInfo(DeviceType type, String version) {
		this.setType(type);
		this.setVersion(version.trim());
		this.setDigitalVersion(convertVersionToDigit(version.trim()));
		}

	/**
	 * Resolves the type by display name; an unknown name leaves the type null.
	 */
	public FirmwareInfo(String type, String version) {
		this.setType(DeviceType.lookupByName(type));
		this.setVersion(version.trim());
		this.setDigitalVersion(convertVersionToDigit(version.trim()));
		}
	
	@Override
	public String toString() {
		return "[type:" + getType() + ";version=" + getVersion() + ";digit=" + getDigitalVersion() + "]";
		}
	
	public DeviceType getType() {
		return type;
	}

	public void setType(DeviceType type) {
		this.type = type;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public long getDigitalVersion() {
		return digitalVersion;
	}

	public void setDigitalVersion(long digitalVersion) {
		this.digitalVersion = digitalVersion;
	}

	public static long convertVersionToDigit(String v) {
		long digit = 0;
		StringTokenizer tokenizer = new StringTokenizer(v, ".");

		try {
			int idx = 0;
			while (tokenizer.hasMoreTokens()) {
				switch (idx++) {
				case 0:
					digit += Long.parseLong(tokenizer.nextToken()) * 100000000;
				break;

				case 1:
					digit += Long.parseLong(tokenizer.nextToken()) * 100000;
				break;

				case 2:
					digit += Long.parseLong(tokenizer.nextToken()) * 1000;
				break;

				case 3:
					digit += Long.parseLong(tokenizer.nextToken());
				break;

				default:
					tokenizer.nextToken();
				break;
				}
				}
			return digit;
			} catch (Exception e) {
				return -1;
			}
	}

}
