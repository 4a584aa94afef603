/*
 * Log levels, each holding a text label, with a name lookup and comparison by label. Comparing
 * labels lets a level match a plain string.
 */
package ru.evvalix.configurator.utils;

import java.util.EnumSet;

public enum LogLevel {
	INFO("INFO"), WARNING("WARNING"), ERROR("ERROR"), FATAL("FATAL"), DEBUG(
			"DEBUG"), EMPTY("");

	/**
	 * Mutable, and enum constants are single shared instances, so setLevel changes the label for
	 * every user of that constant.
	 */
	private String level;

	private LogLevel(final String level) {
		setLevel(level);
	}

	/**
	 * @return the level
	 */
	public String getLevel() {
		return this.level;
	}

	public void setLevel(final String level) {
		this.level = level;
	}

	/**
	 * Поиск уровня лога
	 *
	 * @param name
	 * @return строка уровня, по умолчанию INFO
	 */
	public static String lookupByName(final LogLevel name) {
		final EnumSet<LogLevel> set = EnumSet.allOf(LogLevel.class);
		for (final LogLevel one : set) {
			if (one == name) {
				return one.getLevel();
			}
		}
		// Reached only for a null argument, since every constant matches itself above.
		return LogLevel.INFO.getLevel();
	}

	/**
	 * A null argument throws NullPointerException when getLevel is called on it.
	 */
	public boolean eqauls(final LogLevel logLevel) {
		if (getLevel().equals(logLevel.getLevel())) {
			return true;
		}
		return false;
	}

	public boolean eqauls(final String logLevel) {
		// A null string returns false because String.equals(null) is false.
		if (getLevel().equals(logLevel)) {
			return true;
		}
		return false;
	}

}
