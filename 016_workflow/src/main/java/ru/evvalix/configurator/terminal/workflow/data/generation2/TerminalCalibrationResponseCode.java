/*
 * Maps the one-byte result codes that a terminal returns for calibration commands to enum
 * constants, and turns them into a generic CommandErrorCode. checkResponse first resolves the raw
 * code through lookupByCode, which falls back to TARIR_ERR_UNKNOWN for any unlisted value. It then
 * logs the command with a hex dump of the reply and picks the outcome.
 */
package ru.evvalix.configurator.terminal.workflow.data.generation2;

import java.util.EnumSet;
import java.util.Iterator;

import ru.evvalix.configurator.terminal.core.CommandErrorCode;
import ru.evvalix.configurator.utils.Funcs;

/**
 * Коды ответа терминала на команды калибровки
 *
 */
public enum TerminalCalibrationResponseCode {
	TARIR_ERR_NONE(0x00),
	TARIR_ERR_UNKNOWN(0x01),
	TARIR_ERR_SENS_NUM(0x02),
	TARIR_ERR_NO_DATA(0x03),
	TARIR_ERR_NO_SPACE(0x04),
	
	/**
	 * Не используется в прошивке
	 */
	DUMMY(0xff); 

	/**
	 * Raw wire value. Enum constants are single shared instances, so changing it through setCode
	 * changes what lookupByCode matches for every caller.
	 */
	private int code;

	private TerminalCalibrationResponseCode(int code) {
		setCode(code);
	}

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}
	
	/**
	 * Scans all constants in turn and returns the first whose code equals the argument. An
	 * unlisted value such as 0x07 yields TARIR_ERR_UNKNOWN rather than null.
	 */
	public static TerminalCalibrationResponseCode lookupByCode(int code) {
		EnumSet<TerminalCalibrationResponseCode> toScan = EnumSet.allOf(TerminalCalibrationResponseCode.class);
			for (TerminalCalibrationResponseCode val : toScan) {
				if (val.getCode() == code) {
					return val;
				}
			}

		return TARIR_ERR_UNKNOWN;
	}
	
	/**
	 * Проверить ответ от терминала
	 * @param command
	 * @param code - код в ответе от терминала
	 * @param data - данные
	 * @return код ошибки команды
	 */
	public static CommandErrorCode checkResponse(int command, int code, byte[] data) {
		// This stays the result when no case matches. DUMMY (0xff) has no case, so a reply code of
		// 0xff ends as ERROR_INVALID_COMMAND.
		CommandErrorCode def = CommandErrorCode.ERROR_INVALID_COMMAND;
		TerminalCalibrationResponseCode rCode = TerminalCalibrationResponseCode.lookupByCode(code);
		switch (rCode) {
		case TARIR_ERR_NONE:
			Funcs.debugInfo(TerminalCalibrationResponseCode.DUMMY, Integer.toHexString(command) 
					+ " response OK:" + Funcs.getHexDump(data));
			def = CommandErrorCode.ERROR_SUCCESS;
			break;
		case TARIR_ERR_UNKNOWN:
			Funcs.debugInfo(TerminalCalibrationResponseCode.DUMMY, Integer.toHexString(command) 
					+ " FAIL TARIR_ERR_UNKNOWN:" + Funcs.getHexDump(data));
			def = CommandErrorCode.ERROR_INVALID_COMMAND;
			break;
		case TARIR_ERR_SENS_NUM:
			Funcs.debugInfo(TerminalCalibrationResponseCode.DUMMY, Integer.toHexString(command) 
					+ " FAIL TARIR_ERR_SENS_NUM:" + Funcs.getHexDump(data));
			def = CommandErrorCode.ERROR_INVALID_COMMAND;
			break;
		// TARIR_ERR_NO_DATA counts as success, like TARIR_ERR_NONE, so callers treat the command
		// as completed.
		case TARIR_ERR_NO_DATA:
			Funcs.debugInfo(TerminalCalibrationResponseCode.DUMMY, Integer.toHexString(command) 
					+ " response TARIR_ERR_NO_DATA:" + Funcs.getHexDump(data));
			def = CommandErrorCode.ERROR_SUCCESS;
			break;
		case TARIR_ERR_NO_SPACE:
			Funcs.debugInfo(TerminalCalibrationResponseCode.DUMMY, Integer.toHexString(command) 
					+ " FAIL TARIR_ERR_NO_SPACE:" + Funcs.getHexDump(data));
			def = CommandErrorCode.ERROR_NO_SPACE;
			break;
		default:
			break;
		}
		return def;
	}
}
