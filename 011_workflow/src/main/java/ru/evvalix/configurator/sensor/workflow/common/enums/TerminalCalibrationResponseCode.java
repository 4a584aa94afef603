/*
 * Translates a terminal's calibration reply code into a CommandErrorCode. It also logs the request
 * code in hex with a dump of the reply packet, using DUMMY as the log tag. Codes 0–4 are the reply
 * codes that checkResponse handles.
 */
package ru.evvalix.configurator.sensor.workflow.common.enums;

import java.util.EnumSet;

import ru.evvalix.configurator.sensor.workflow.common.transport.usb.CommandErrorCode;
import ru.evvalix.configurator.utils.Funcs;

public enum TerminalCalibrationResponseCode {
	TARIR_ERR_NONE(0),
	TARIR_ERR_UNKNOWN(1),
	TARIR_ERR_SENS_NUM(2),
	TARIR_ERR_NO_DATA(3),
	TARIR_ERR_NO_SPACE(4),
	
	DUMMY(255);
	
	private int code;
	
	TerminalCalibrationResponseCode(int code) {
		this.setCode(code);
	}
	
	public int getCode() {
		return code;
	}
	
	public void setCode(int code) {
		this.code = code;
	}
	
	public static TerminalCalibrationResponseCode lookupByCode(int code) {
		for (TerminalCalibrationResponseCode t : EnumSet.allOf(TerminalCalibrationResponseCode.class))
			if (t.getCode() == code) {
				return t;
			}
		return TARIR_ERR_UNKNOWN;
	}
	
	/**
	 * TARIR_ERR_NO_DATA counts as success, and TARIR_ERR_NO_SPACE maps to ERROR_NO_SPACE. An
	 * unlisted code such as 7 becomes TARIR_ERR_UNKNOWN through lookupByCode and so gives
	 * ERROR_INVALID_COMMAND. Code 255 matches DUMMY, falls to default, keeps the initial
	 * ERROR_INVALID_COMMAND and logs nothing.
	 */
	public static CommandErrorCode checkResponse(int reqCode, int code, byte[] packet){
		CommandErrorCode result = CommandErrorCode.ERROR_INVALID_COMMAND;
		
		switch (TerminalCalibrationResponseCode.lookupByCode(code)) {
			case TARIR_ERR_NONE:
				Funcs.debugInfo(DUMMY, Integer.toHexString(reqCode) + " response OK:" + Funcs.getHexDump(packet));
				result = CommandErrorCode.ERROR_SUCCESS;
				break;
				
			case TARIR_ERR_UNKNOWN:
				Funcs.debugInfo(DUMMY, Integer.toHexString(reqCode) + " FAIL TARIR_ERR_UNKNOWN:" + Funcs.getHexDump(packet));
				result = CommandErrorCode.ERROR_INVALID_COMMAND;
				break;
				
			case TARIR_ERR_SENS_NUM:
				Funcs.debugInfo(DUMMY, Integer.toHexString(reqCode) + " FAIL TARIR_ERR_SENS_NUM:"+Funcs.getHexDump(packet));
				result = CommandErrorCode.ERROR_INVALID_COMMAND;
				break;
				
			case TARIR_ERR_NO_DATA:
				Funcs.debugInfo(DUMMY, Integer.toHexString(reqCode) + " response TARIR_ERR_NO_DATA:"+Funcs.getHexDump(packet));
				result = CommandErrorCode.ERROR_SUCCESS;
				break;
				
			case TARIR_ERR_NO_SPACE:
				Funcs.debugInfo(DUMMY, Integer.toHexString(reqCode) + " FAIL TARIR_ERR_NO_SPACE:"+Funcs.getHexDump(packet));
				result = CommandErrorCode.ERROR_NO_SPACE;				
				break;				
			default:
				break;
		}
		return result;
	}	
}
