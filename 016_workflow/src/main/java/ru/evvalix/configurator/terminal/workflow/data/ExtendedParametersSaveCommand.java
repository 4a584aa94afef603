/*
 * Builds the save command for extended settings (code 0x2A). writeExternal merges the user's
 * ExtStnParameters into the protobuf records last read from the device, serializes them and writes
 * them after a two-byte length prefix. readExternal checks the one-byte reply status. The firmware
 * version from MonitoringData decides which fields are filled: at 145 or newer, server, EGTS,
 * temperature sensor and accelerometer fields plus GSM login are added. It also decides whether a
 * status byte is read: at 130 or newer, or when no monitoring data is given.
 */
package ru.evvalix.configurator.terminal.workflow.data;

import com.google.protobuf.ByteString;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.math.BigInteger;
import java.util.LinkedHashMap;
import java.util.Map;

import ru.evvalix.configurator.terminal.core.CommandErrorCode;
import ru.evvalix.configurator.terminal.core.IStandartCommandData;
import ru.evvalix.configurator.terminal.core.data.AbstractCommandData;
import ru.evvalix.configurator.terminal.workflow.data.ExtendedParameters.ExtStnReg;
import ru.evvalix.configurator.terminal.workflow.data.ExtendedParameters.ExtStnReg.Extended;
import ru.evvalix.configurator.terminal.workflow.data.ExtendedParameters.ExtStnReg.GSM_SETT;
import ru.evvalix.configurator.terminal.workflow.monitors.MonitoringData;
import ru.evvalix.configurator.terminal.workflow.preferences.ExtStnParameters;
import ru.evvalix.configurator.terminal.workflow.preferences.RS485n232prefs;
import ru.evvalix.configurator.terminal.workflow.universalcommand.PartsContainer;

/**
 * Команда сохранения расширенных параметров
 */
public class ExtendedParametersSaveCommand extends AbstractCommandData implements IStandartCommandData {
	private final static byte CODE = 0x2A;

	/**
	 * Number of universal inputs, set to 4 by the constructor; it bounds the temperature sensor
	 * slots.
	 */
	private int NUM_UNI_INPUTS = 0;
	private final PartsContainer preferences;
	private final MonitoringData monitoringData;

	private final static long TIMEOUT = 1000;

	public ExtendedParametersSaveCommand(PartsContainer preferences, MonitoringData monitoringData) {
		this.preferences = preferences;
		this.monitoringData = monitoringData;
		NUM_UNI_INPUTS = 4;
	}

	@Override
	public byte getCommandCode() {
		return CODE;
	}

	@Override
	public long getMaxTimeout() {
		return TIMEOUT;
	}

	@Override
	public void readExternal(ObjectInput inputStream) throws IOException, ClassNotFoundException {
		// Without monitoring data the newer reply format is assumed; firmware below 130 sends no
		// status byte, so none is read.
		if (monitoringData == null || monitoringData.getFirmwareVersion().getFirmwareVersion() >= 130) {
			int statusCode = inputStream.read();
			if (statusCode != 0) {
				throw new IOException("Invalid status code: " + statusCode);
			}
		}

		this.setError(CommandErrorCode.ERROR_SUCCESS);
	}

	@Override
	public void writeExternal(ObjectOutput outputStream) throws IOException {
		// Согласование расширенных настроек с текущей версией ПО
		byte[] data = new byte[2];

		ExtStnParameters prefs = preferences.getPart(ExtStnParameters.class);

		ExtStnReg prevReg = prefs.getRecord();
		Extended prevRegExt = prefs.getExtRecord();

		try {
			GSM_SETT configPrg = prefs.getRecordGsm();

			GSM_SETT.Builder configPrgB = null;

			if (configPrg != null) {
				if (monitoringData != null && monitoringData.getFirmwareVersion().getFirmwareVersion() < 145) {

				} else {
					configPrgB = GSM_SETT.newBuilder(configPrg);
					configPrgB.clear();
					configPrgB.setGprsLogin(ByteString.copyFrom(prefs.getGprsLogin().getBytes()));
					configPrgB.setGprsPassw(ByteString.copyFrom(prefs.getGprsPassw().getBytes()));
				}
			}

			if (prevRegExt != null) {
				Extended.Builder newRegExt = Extended.newBuilder(prevRegExt);

				// clear() drops every field copied from the old record, so Extended carries only
				// the fields set below.
				newRegExt.clear();
				newRegExt.setPwdID(ByteString.copyFrom(prefs.getPassword().getBytes()));
				newRegExt.setEnPwdID(prefs.getAgreeToPwdRequest());
				newRegExt.setRSSettings(prefs.getRs485n2());
				newRegExt.setRSBaud(RS485n232prefs.RSBaudRate.lookupValueByCode(prefs.getRs232Baud()));
				newRegExt.setFuelTank(prefs.getTankVolume());
				// The user's level is sent only when ignition state is 1; otherwise the fixed
				// value 8 is sent.
				if (prefs.getIgnitionState() == 1) {
					newRegExt.setIgnitionLevel((float) prefs.getIgnitionLevel());
				} else {
					newRegExt.setIgnitionLevel(8);
				}
				if (monitoringData != null && monitoringData.getFirmwareVersion().getFirmwareVersion() < 145) {

				} else {
					newRegExt.setEgtsTID((int) prefs.getEgtsTID());

					newRegExt.setSrv1ProtoSel(prefs.getSrv1ProtoSel());
					newRegExt.setSrv2ProtoSel(prefs.getSrv2ProtoSel());
					newRegExt.setSrv2Addr(ByteString.copyFrom(prefs.getSrv2Address().getBytes()));
					newRegExt.setSrv2Port(prefs.getSrv2Port());

					newRegExt.setPP01Amount(prefs.getPp01Amount());

					// temperature sensors
					LinkedHashMap<Integer, String> list = prefs.getTempSensNumTable();

					BigInteger val;

					// Every slot starts at -1, so inputs missing from the table are sent as -1.
					for (int i = 0; i < NUM_UNI_INPUTS; i++) {
						newRegExt.addTempSensNum(-1);
					}

					for (Map.Entry<Integer, String> pair : list.entrySet()) {

						try {
							// An all-F or empty ID maps to -1; other values parse as hex, e.g.
							// "1A" gives 26.
							if (pair.getValue().equals("FFFFFFFFFFFFFFFF") || pair.getValue().equals("")) {
								val = new BigInteger("-1", 10);
							} else {
								val = new BigInteger(pair.getValue(), 16);
							}
							// Keys of 4 or more are skipped. A parse failure ends the loop, so
							// later entries stay unapplied.
							if (pair.getKey() < NUM_UNI_INPUTS) {
								newRegExt.setTempSensNum(pair.getKey(), val.longValue());
							}
						} catch (Exception e) {
							e.printStackTrace();
							break;
						}
					}

					// Going through Double.toString gives the float nearest the double's decimal
					// text. Each list is filled in the order acceleration, deceleration, side.
					newRegExt.addAccelDangThs((float) Float.parseFloat(Double.toString(prefs.getDangAccelThs())));
					newRegExt.addAccelDangThs((float) Float.parseFloat(Double.toString(prefs.getDangDecelThs())));
					newRegExt.addAccelDangThs((float) Float.parseFloat(Double.toString(prefs.getDangSideAccTh())));
					newRegExt.addAccelCrashThs((float) Float.parseFloat(Double.toString(prefs.getCrashAccelThs())));
					newRegExt.addAccelCrashThs((float) Float.parseFloat(Double.toString(prefs.getCrashDecelThs())));
					newRegExt.addAccelCrashThs((float) Float.parseFloat(Double.toString(prefs.getCrashSideAccTh())));
					newRegExt.setAccelParams(prefs.getAccelParams());
				}

				if (prevReg != null) {
					// Unlike Extended, the outer record keeps its previous fields; only Extended
					// and, when built, GSM settings replace them.
					ExtStnReg.Builder newReg = ExtStnReg.newBuilder(prevReg);
					newReg.setExtended(newRegExt.build());
					if (configPrgB != null) {
						newReg.setGSMSETT(configPrgB.build());
					}
					data = newReg.build().toByteArray();
				}
			}

			// If either previous record is null, data is still the two zero bytes it was created
			// with.
			int len = data.length;

			byte[] controlData = new byte[len + 2];

			// 16-bit little-endian length, e.g. 300 bytes gives 0x2C then 0x01; bits above 16 are
			// dropped.
			controlData[0] = (byte) (len & 0xFF);
			controlData[1] = (byte) ((len & 0xFF00) >> 8);

			for (int i = 2; i < controlData.length; i++) {
				controlData[i] = data[i - 2];
			}

			outputStream.write(controlData);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
