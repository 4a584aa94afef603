package ru.evvalix.configurator.utils.shared.store;

import ru.evvalix.configurator.database.InitialValue;
import ru.evvalix.configurator.database.JavaType;

/**
 * Default initial values
 */
public class DefaultValues {

	/**
	 * Default initial values
	 */
	public static final InitialValue[] defaultValues = {
	new InitialValue("shell_width", 1024, JavaType.INT),
			new InitialValue("shell_height", 600, JavaType.INT),
			new InitialValue("syncro", true, JavaType.BOOLEAN),
			new InitialValue("reverse", false, JavaType.BOOLEAN),
			new InitialValue("calibration_src_fas", true, JavaType.BOOLEAN),
			new InitialValue("volume", 0, JavaType.INT),
			new InitialValue("validation", false, JavaType.BOOLEAN),
			new InitialValue("lls_transmitSpeed", WorkConstants.BAUDRATES[4], JavaType.INT),
			new InitialValue("speed", WorkConstants.BAUDRATES[4], JavaType.INT),
			new InitialValue("calibrationSpeed", WorkConstants.BAUDRATES[4], JavaType.INT),
			new InitialValue("volumeUnit", "litre", JavaType.STRING),
			new InitialValue("first.start", true, JavaType.BOOLEAN)
	};


}
