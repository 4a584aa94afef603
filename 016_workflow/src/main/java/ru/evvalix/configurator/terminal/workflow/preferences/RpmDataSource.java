package ru.evvalix.configurator.terminal.workflow.preferences;

import ru.evvalix.configurator.utils.shared.EnumValue;

/**
 * Типы источников данных тахометра.
 */
public enum RpmDataSource implements EnumValue {
	
	/** Undefined DataSource */
	UNDEFINED(-1),

	/** Off */
	OFF(0),

    /** Impulse RPM or Uni input frequency */
    IMPULSE_RPM_OR_UNI_FREQ_INPUT(1),

    /** Ignition */
    IGNITION(2),

	/** CAN */
    CAN(3);
	
	private final int code;
	
	private RpmDataSource(int code) {
		this.code = code;
	}
	
	public int getCode() {
		return code;
	}
	
	/**
	 * Unknown codes map to UNDEFINED rather than throwing.
	 */
	public static RpmDataSource lookup(int code) {
		for (RpmDataSource ds : values()) {
			if (ds.code == code) {
				return ds;
			}
		}
		// Also returned for -1, since UNDEFINED carries that code.
		return UNDEFINED;		
	}
	
}
