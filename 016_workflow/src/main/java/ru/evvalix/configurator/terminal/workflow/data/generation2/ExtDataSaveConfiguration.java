/*
 * Builds an ESETTINGS protobuf message from the preference parts held in a PartsContainer and
 * writes it either to a device command stream or to a file. writeExternal calls encode, which
 * fills section builders one after another (system, GSM, universal inputs, server, peripheral,
 * device, interface, Wi-Fi, outputs, geofences), each reading the parts it needs by class; a part
 * that comes back null leaves its fields unset. The fileTo field fixed at construction picks the
 * mode: with a file, system settings are added, the password is left out and the bare message
 * bytes go to a new ObjectOutputStream on that file; without one, the bytes get a four-byte header
 * and go to the stream passed in. readExternal turns the device reply bytes into an error code.
 */
package ru.evvalix.configurator.terminal.workflow.data.generation2;

import com.google.protobuf.ByteString;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import ru.evvalix.configurator.terminal.core.CommandErrorCode;
import ru.evvalix.configurator.terminal.core.IStandartCommandData;
import ru.evvalix.configurator.terminal.core.data.AbstractCommandData;
import ru.evvalix.configurator.terminal.workflow.data.generation2.ExtendedSettings.ESETTINGS;
import ru.evvalix.configurator.terminal.workflow.data.generation2.ExtendedSettings.ESETTINGS.Builder;
import ru.evvalix.configurator.terminal.workflow.data.generation2.ExtendedSettings.ESETTINGS.DeviceSettings;
import ru.evvalix.configurator.terminal.workflow.data.generation2.ExtendedSettings.ESETTINGS.GSMSettings;
import ru.evvalix.configurator.terminal.workflow.data.generation2.ExtendedSettings.ESETTINGS.Geofences;
import ru.evvalix.configurator.terminal.workflow.data.generation2.ExtendedSettings.ESETTINGS.OutputsSettings;
import ru.evvalix.configurator.terminal.workflow.data.generation2.ExtendedSettings.ESETTINGS.OutputsSettings.Output1;
import ru.evvalix.configurator.terminal.workflow.data.generation2.ExtendedSettings.ESETTINGS.OutputsSettings.Output2;
import ru.evvalix.configurator.terminal.workflow.data.generation2.ExtendedSettings.ESETTINGS.ServerSettings;
import ru.evvalix.configurator.terminal.workflow.data.generation2.ExtendedSettings.ESETTINGS.SystemSettings;
import ru.evvalix.configurator.terminal.workflow.data.generation2.ExtendedSettings.ESETTINGS.UniSettings;
import ru.evvalix.configurator.terminal.workflow.preferences.Accelerometer;
import ru.evvalix.configurator.terminal.workflow.preferences.AdaptiveMode;
import ru.evvalix.configurator.terminal.workflow.preferences.AlertButton;
import ru.evvalix.configurator.terminal.workflow.preferences.CANPreference2;
import ru.evvalix.configurator.terminal.workflow.preferences.CameraPrefs;
import ru.evvalix.configurator.terminal.workflow.preferences.DataGatheringBlocking;
import ru.evvalix.configurator.terminal.workflow.preferences.DiscreteOutput;
import ru.evvalix.configurator.terminal.workflow.preferences.DiscreteOutputPreferences;
import ru.evvalix.configurator.terminal.workflow.preferences.DriverIdentification;
import ru.evvalix.configurator.terminal.workflow.preferences.ExtStnParameters;
import ru.evvalix.configurator.terminal.workflow.preferences.FTCFuelCoeff;
import ru.evvalix.configurator.terminal.workflow.preferences.GPRS2Prefs;
import ru.evvalix.configurator.terminal.workflow.preferences.Geozone;
import ru.evvalix.configurator.terminal.workflow.preferences.GeozonesPreferences;
import ru.evvalix.configurator.terminal.workflow.preferences.GsmHeadset;
import ru.evvalix.configurator.terminal.workflow.preferences.GsmOutgoingNumber;
import ru.evvalix.configurator.terminal.workflow.preferences.HomeNetworkConnectionPeriod;
import ru.evvalix.configurator.terminal.workflow.preferences.IPDNSSelector;
import ru.evvalix.configurator.terminal.workflow.preferences.IdentificationOfAllowedKey;
import ru.evvalix.configurator.terminal.workflow.preferences.InternalAccumulator;
import ru.evvalix.configurator.terminal.workflow.preferences.LLDSpeed;
import ru.evvalix.configurator.terminal.workflow.preferences.LlsDataSource;
import ru.evvalix.configurator.terminal.workflow.preferences.OneWireSensors;
import ru.evvalix.configurator.terminal.workflow.preferences.OutputsPreferences;
import ru.evvalix.configurator.terminal.workflow.preferences.Point;
import ru.evvalix.configurator.terminal.workflow.preferences.RPM;
import ru.evvalix.configurator.terminal.workflow.preferences.RPMCoef;
import ru.evvalix.configurator.terminal.workflow.preferences.RS485n232prefs;
import ru.evvalix.configurator.terminal.workflow.preferences.RecordsStorePeriod;
import ru.evvalix.configurator.terminal.workflow.preferences.RegistratorMode;
import ru.evvalix.configurator.terminal.workflow.preferences.RoamingConnectionPeriod;
import ru.evvalix.configurator.terminal.workflow.preferences.RoamingConnectionType;
import ru.evvalix.configurator.terminal.workflow.preferences.RoamingDataSizeToConnect;
import ru.evvalix.configurator.terminal.workflow.preferences.Rule;
import ru.evvalix.configurator.terminal.workflow.preferences.RulePriority;
import ru.evvalix.configurator.terminal.workflow.preferences.SafeDriving;
import ru.evvalix.configurator.terminal.workflow.preferences.ServerDns;
import ru.evvalix.configurator.terminal.workflow.preferences.ServerIp;
import ru.evvalix.configurator.terminal.workflow.preferences.ServerPort;
import ru.evvalix.configurator.terminal.workflow.preferences.SirenMode;
import ru.evvalix.configurator.terminal.workflow.preferences.SleepingMode;
import ru.evvalix.configurator.terminal.workflow.preferences.SmsByInputPreferences2;
import ru.evvalix.configurator.terminal.workflow.preferences.SmsMode;
import ru.evvalix.configurator.terminal.workflow.preferences.SmsOutgoingNumber;
import ru.evvalix.configurator.terminal.workflow.preferences.Speed;
import ru.evvalix.configurator.terminal.workflow.preferences.SpeedCoef;
import ru.evvalix.configurator.terminal.workflow.preferences.UniversalInputPreferences2CrutchHolder;
import ru.evvalix.configurator.terminal.workflow.preferences.UniversalPreferences2;
import ru.evvalix.configurator.terminal.workflow.preferences.VehicleId;
import ru.evvalix.configurator.terminal.workflow.preferences.lls.LLSSensorsCount;
import ru.evvalix.configurator.terminal.workflow.preferences.lls.LLSType;
import ru.evvalix.configurator.terminal.workflow.universalcommand.PartsContainer;
import ru.evvalix.configurator.utils.Funcs;
import ru.evvalix.configurator.utils.shared.converters.IntToStringIpConverter;

/** Сохранение/запись настроечных параметров */
public class ExtDataSaveConfiguration extends AbstractCommandData implements
		IStandartCommandData {

	/**
	 * Holds the message built by the most recent writeExternal call; it is only assigned there and
	 * stays null until then.
	 */
	private ESETTINGS extSettings;

	/**
	 * Source of every section's values; each writer looks parts up by class and treats a null
	 * result as "not configured".
	 */
	private final PartsContainer preferences;
	private final boolean isLight2;
	/**
	 * Null means device mode and non-null means file mode. The choice changes three things:
	 * whether SystemSettings is encoded, whether the password fields are written, and whether
	 * writeExternal frames the bytes with a header or writes them to this file.
	 */
	private final File fileTo;
	
	/**
	 * Command byte returned by getCommandCode.
	 */
	private static byte CODE = 0x2E;

	/**
	 * Value returned by getMaxTimeout.
	 */
	private static long TIMEOUT = 1000;

	public ExtDataSaveConfiguration(final PartsContainer preferences,
			final File fileTo) {
		this.preferences = preferences;
		GPRS2Prefs part = preferences.getPart(GPRS2Prefs.class);
		// True only when a GPRS2Prefs part exists and reports exactly one SIM number; with no such
		// part it is false.
		this.isLight2 = part != null ? part.getSimNumbers() == 1 : false;
		this.fileTo = fileTo;
	}

	/**
	 * Each section writer runs in a fixed order. A failure in one section ends the encoding with
	 * an IOException, so no partial configuration is written.
	 */
	private ESETTINGS encode() throws IOException {
		ExtStnParameters extStnParameters = preferences
				.getPart(ExtStnParameters.class);
		ESETTINGS.Builder builder = ESETTINGS.newBuilder();
		// Only writeSystemSettings, writePeripheralSettings, writeWiFiSettings,
		// writeOutputsSettings and writeGeofencesSettings let exceptions out to the catch below.
		// The other writers catch their own, print the trace and still attach whatever fields they
		// set before the failure.
		try {

			// VID goes only into the file copy; a message sent to the device carries no
			// SystemSettings section.
			if (fileTo != null) {
				writeSystemSettings(builder);
			}

			writeGsmSettings(builder, extStnParameters);

			writeUniSettings(builder);

			writeServerSettings(builder, extStnParameters);

			// Fetched once here because both the peripheral writer and the interface writer read
			// it.
			RS485n232prefs rs485n232prefs = preferences
					.getPart(RS485n232prefs.class);

			writePeripheralSettings(builder, rs485n232prefs);

			writeDeviceSettings(builder, extStnParameters);

			writeInterfaceSettings(builder, rs485n232prefs);

			writeWiFiSettings(builder, extStnParameters);

			writeOutputsSettings(builder);

			writeGeofencesSettings(builder);

		} catch (Exception e) {
			// Wraps any escaping exception, checked or not, so writeExternal sees it as an
			// IOException and rethrows it to its caller.
			throw new IOException(e);
		}
		return builder.build();
	}

	/**
	 * Общие настройки GSM {@link ESETTINGS.GSMSettings}.
	 * 
	 * @param builder
	 * @param extStnParameters
	 */
	private void writeGsmSettings(Builder builder,
			final ExtStnParameters extStnParameters) {
		GSMSettings.Builder gsmSettingsBuilder = GSMSettings.newBuilder();
		try {
			// "Идентификация поставщика услуг мобильной связи"
			if (extStnParameters != null) {
				// ICCIDs, roaming lists and SIM settings are copied only when ExtStnParameters
				// exists; otherwise these GSM fields keep protobuf defaults.
				gsmSettingsBuilder.setICCID0(extStnParameters.getIccid0());
				gsmSettingsBuilder.addAllSIM0ROAM(extStnParameters.getSim0roam());
				gsmSettingsBuilder.setICCID1(extStnParameters.getIccid1());
				gsmSettingsBuilder.addAllSIM1ROAM(extStnParameters.getSim1roam());
				gsmSettingsBuilder.setSIM0SETT(extStnParameters.getSim0set());
				gsmSettingsBuilder.setSIM1SETT(extStnParameters.getSim1set());
			}

			GPRS2Prefs gprsParameters = preferences
					.getPart(GPRS2Prefs.class);

			// "Общие настройки GSM"
			if (gprsParameters != null) {
				// These strings are turned into bytes with getBytes(), so they use the platform
				// default charset, unlike the names elsewhere in this class that are encoded with
				// copyFromUtf8.
				gsmSettingsBuilder.setGprsLogin(ByteString.copyFrom(gprsParameters
						.getGprsLogin1().getBytes()));
				gsmSettingsBuilder.setGprsPassw(ByteString.copyFrom(gprsParameters
						.getGprsPassw1().getBytes()));
				gsmSettingsBuilder.setGprsLogin2(ByteString.copyFrom(gprsParameters
						.getGprsLogin2().getBytes()));
				gsmSettingsBuilder.setGprsPassw2(ByteString.copyFrom(gprsParameters
						.getGprsPassw2().getBytes()));
				gsmSettingsBuilder.setMDMAPN2(ByteString.copyFrom(gprsParameters
						.getAp2().getBytes()));
				gsmSettingsBuilder.setSIMTEL2(ByteString.copyFrom(gprsParameters
						.getSimNumber2().getBytes()));
				gsmSettingsBuilder.setMDMAPN(ByteString.copyFrom(gprsParameters.getAp1()
						.getBytes()));
				gsmSettingsBuilder.setSIMTEL(ByteString.copyFrom(gprsParameters
						.getSimNumber1().getBytes()));
			}

			GsmOutgoingNumber gsmOutgoingNumber = preferences
					.getPart(GsmOutgoingNumber.class);
			if (gsmOutgoingNumber != null) {
				gsmSettingsBuilder.setAUDIOTEL(ByteString.copyFrom(gsmOutgoingNumber
						.getValue().getBytes()));
			}
			SmsOutgoingNumber smsOutgoingNumber = preferences
					.getPart(SmsOutgoingNumber.class);
			if (smsOutgoingNumber != null) {
				gsmSettingsBuilder.setSMSTEL(ByteString.copyFrom(smsOutgoingNumber
						.getValue().getBytes()));
			}
			SmsByInputPreferences2 smsByInputPreferences = preferences
					.getPart(SmsByInputPreferences2.class);
			if (smsByInputPreferences != null) {
				// The bit mask and SMS language are taken as the part returns them, with no
				// remapping.
				gsmSettingsBuilder.setSMSMSK(smsByInputPreferences.getBitMask());
				gsmSettingsBuilder.setSMSLang(smsByInputPreferences.getSmsLang());
			}

			// COMMFLAG is packed from three parts: headset on at bit 2, headset auto-response at
			// bit 3, SMS mode at bit 1, and the roaming connection type ORed in unshifted at the
			// low end. For example, headset on 1, auto-response 0, SMS on 1 and roaming type 0
			// give 4 | 2 = 6.
			int commflag = 0;
			GsmHeadset gsmHeadset = preferences.getPart(GsmHeadset.class);
			if (gsmHeadset != null)
				commflag |= (gsmHeadset.getTurnedOn() << 2)
						| (gsmHeadset.getAutoResponse() << 3);
			SmsMode smsMode = preferences.getPart(SmsMode.class);
			if (smsMode != null)
				commflag |= smsMode.getTurnedOn() << 1;
			RoamingConnectionType roamingConnectionType = preferences
					.getPart(RoamingConnectionType.class);
			if (roamingConnectionType != null) {
				// ORed without a shift, so a value of 2 or more overlaps the SMS-mode bit or
				// higher bits.
				commflag |= roamingConnectionType.getValue();
			}
			gsmSettingsBuilder.setCOMMFLAG(commflag);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Runs even after a caught exception, so the GSM section is always present, possibly with
		// only part of its fields filled.
		builder.setGSMSettings(gsmSettingsBuilder.build());
	}

	private void writeUniSettings(Builder builder) {
		UniSettings.Builder uniSettingsBuilder = UniSettings.newBuilder();
		try {
			final UniversalPreferences2 uni = preferences
					.getPart(UniversalPreferences2.class);
			SafeDriving safeDriving = preferences
					.getPart(SafeDriving.class);

			if (uni != null) {
				// Each pass recomputes flags from scratch, so no input's bits carry over into the
				// next input.
				int flags = 0;
				int size = uni.size();
				for (int i = 0; i < size; i++) {
					UniversalInputPreferences2CrutchHolder uip = uni
							.getUniInput(i);
					int mode = uip.getMode().getCode();
					// UniFlg layout: bit 0 turned on, mode code from bit 1, pull-up bit 5,
					// precision from bit 6, inversion bit 9, one-wire from bit 10, use-speed-limit
					// bit 12, activate-discrete-output bit 13. Example: turned on 1, mode code 2,
					// pull-up 1 and all else 0 gives 1 | 4 | 32 = 37.
					flags = (uip.getTurnedOn() | mode << 1 | uip.getPullUp() << 5
							| uip.getPrecision() << 6 | uip.getInversion() << 9
							| uip.getOneWire() << 10 | uip.getUseSpeedLimit() << 12 | uip
							.getActivateDiscreteOutput() << 13);
					// Indices 0 to 5 map to UniSettings1 to UniSettings6; any input past the sixth
					// reaches the default branch and is not encoded.
					switch (i) {
					case 0:
						UniSettings.UniSettings1.Builder uni1Builder = UniSettings.UniSettings1
								.newBuilder();
						uni1Builder.setImpulseCoef((float) uip.getK());
						uni1Builder.setPotMax((float) uip
								.getPotentialVoltageMax());
						uni1Builder.setPotMin((float) uip
								.getPotentialVoltageMin());
						uni1Builder.setRMax((float) uip.getAnalogResultMax());
						uni1Builder.setRMin((float) uip.getAnalogResultMin());
						uni1Builder.setUMax((float) uip.getAnalogVoltageMax());
						uni1Builder.setUMin((float) uip.getAnalogVoltageMin());
						uni1Builder.setUniName(ByteString.copyFromUtf8(uip.getName()));
						// When a SafeDriving part exists it replaces bits 12 and 13 with its own
						// event and sound flags for this input and supplies the speed limit,
						// whatever the input's own speed-limit settings say.
						if(safeDriving != null){
							uni1Builder.setSpeedLimit(safeDriving.getUni1Threshold());
							flags = (safeDriving.isUni1Sound() ? 1:0) << 13 | (safeDriving.isUni1Event() ? 1:0)<< 12
							| uip.getOneWire() << 10 | uip.getInversion() << 9
							| uip.getPrecision() << 6 | uip.getPullUp() << 5
							| mode << 1 | uip.getTurnedOn();
						}
						else if (uip.getUseSpeedLimit() == 1) {
							uni1Builder.setSpeedLimit(uip.getSpeedLimit());
						}
						uni1Builder.setUniFlg(flags);
						uniSettingsBuilder.setUniSettings1(uni1Builder.build());
						break;
					case 1:
						UniSettings.UniSettings2.Builder uni2Builder = UniSettings.UniSettings2
								.newBuilder();
						uni2Builder.setImpulseCoef((float) uip.getK());
						uni2Builder.setPotMax((float) uip
								.getPotentialVoltageMax());
						uni2Builder.setPotMin((float) uip
								.getPotentialVoltageMin());
						uni2Builder.setRMax((float) uip.getAnalogResultMax());
						uni2Builder.setRMin((float) uip.getAnalogResultMin());
						uni2Builder.setUMax((float) uip.getAnalogVoltageMax());
						uni2Builder.setUMin((float) uip.getAnalogVoltageMin());
						uni2Builder.setUniName(ByteString.copyFromUtf8(uip.getName()));
						// Same override as for the first input, using the second-input threshold
						// and flags from SafeDriving.
						if(safeDriving != null){
							uni2Builder.setSpeedLimit(safeDriving.getUni2Threshold());
							flags = (safeDriving.isUni2Sound() ? 1:0) << 13 | (safeDriving.isUni2Event() ? 1:0)<< 12
									| uip.getOneWire() << 10 | uip.getInversion() << 9
									| uip.getPrecision() << 6 | uip.getPullUp() << 5
									| mode << 1 | uip.getTurnedOn();
						}
						else if (uip.getUseSpeedLimit() == 1) {
							uni2Builder.setSpeedLimit(uip.getSpeedLimit());
						}
						uni2Builder.setUniFlg(flags);
						uniSettingsBuilder.setUniSettings2(uni2Builder.build());
						break;
					case 2:
						UniSettings.UniSettings3.Builder uni3Builder = UniSettings.UniSettings3
								.newBuilder();
						uni3Builder.setImpulseCoef((float) uip.getK());
						uni3Builder.setPotMax((float) uip
								.getPotentialVoltageMax());
						uni3Builder.setPotMin((float) uip
								.getPotentialVoltageMin());
						uni3Builder.setRMax((float) uip.getAnalogResultMax());
						uni3Builder.setRMin((float) uip.getAnalogResultMin());
						uni3Builder.setUMax((float) uip.getAnalogVoltageMax());
						uni3Builder.setUMin((float) uip.getAnalogVoltageMin());
						// Inputs three to six carry no speed limit field, so their UniFlg is the
						// general layout computed above, bits 12 and 13 included.
						uni3Builder.setUniFlg(flags);
						uni3Builder.setUniName(ByteString.copyFromUtf8(uip.getName()));
						uniSettingsBuilder.setUniSettings3(uni3Builder.build());
						break;
					case 3:
						UniSettings.UniSettings4.Builder uni4Builder = UniSettings.UniSettings4
								.newBuilder();
						uni4Builder.setImpulseCoef((float) uip.getK());
						uni4Builder.setPotMax((float) uip
								.getPotentialVoltageMax());
						uni4Builder.setPotMin((float) uip
								.getPotentialVoltageMin());
						uni4Builder.setRMax((float) uip.getAnalogResultMax());
						uni4Builder.setRMin((float) uip.getAnalogResultMin());
						uni4Builder.setUMax((float) uip.getAnalogVoltageMax());
						uni4Builder.setUMin((float) uip.getAnalogVoltageMin());
						uni4Builder.setUniFlg(flags);
						uni4Builder.setUniName(ByteString.copyFromUtf8(uip.getName()));
						uniSettingsBuilder.setUniSettings4(uni4Builder.build());
						break;
					case 4:
						UniSettings.UniSettings5.Builder uni5Builder = UniSettings.UniSettings5
								.newBuilder();
						uni5Builder.setImpulseCoef((float) uip.getK());
						uni5Builder.setPotMax((float) uip
								.getPotentialVoltageMax());
						uni5Builder.setPotMin((float) uip
								.getPotentialVoltageMin());
						uni5Builder.setRMax((float) uip.getAnalogResultMax());
						uni5Builder.setRMin((float) uip.getAnalogResultMin());
						uni5Builder.setUMax((float) uip.getAnalogVoltageMax());
						uni5Builder.setUMin((float) uip.getAnalogVoltageMin());
						uni5Builder.setUniFlg(flags);
						uni5Builder.setUniName(ByteString.copyFromUtf8(uip.getName()));
						uniSettingsBuilder.setUniSettings5(uni5Builder.build());
						break;
					case 5:
						UniSettings.UniSettings6.Builder uni6Builder = UniSettings.UniSettings6
								.newBuilder();
						uni6Builder.setImpulseCoef((float) uip.getK());
						uni6Builder.setPotMax((float) uip
								.getPotentialVoltageMax());
						uni6Builder.setPotMin((float) uip
								.getPotentialVoltageMin());
						uni6Builder.setRMax((float) uip.getAnalogResultMax());
						uni6Builder.setRMin((float) uip.getAnalogResultMin());
						uni6Builder.setUMax((float) uip.getAnalogVoltageMax());
						uni6Builder.setUMin((float) uip.getAnalogVoltageMin());
						uni6Builder.setUniFlg(flags);
						uni6Builder.setUniName(ByteString.copyFromUtf8(uip.getName()));
						uniSettingsBuilder.setUniSettings6(uni6Builder.build());
						break;
					// Reached for index 6 and above; those inputs are dropped without error.
					default:
						break;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		builder.setUniSettings(uniSettingsBuilder.build());
	}

	/**
	 * Настройки Сервера {@link ESETTINGS.ServerSettings}.
	 * 
	 * @param builder
	 * @param extStnParameters
	 */
	private void writeServerSettings(Builder builder,
			final ExtStnParameters extStnParameters) {
		ServerSettings.Builder serverSettingsBuilder = ServerSettings.newBuilder();
		try {
			HomeNetworkConnectionPeriod homeNetworkConnectionPeriod = preferences
					.getPart(HomeNetworkConnectionPeriod.class);
			if (homeNetworkConnectionPeriod != null) {
				serverSettingsBuilder.setCONHOME(homeNetworkConnectionPeriod.getValue());
			}
			RoamingConnectionPeriod roamingConnectionPeriod = preferences
					.getPart(RoamingConnectionPeriod.class);
			if (roamingConnectionPeriod != null) {
				serverSettingsBuilder.setCONROAM(roamingConnectionPeriod.getValue());
			}
			RoamingDataSizeToConnect roamingDataSizeToConnect = preferences
					.getPart(RoamingDataSizeToConnect.class);
			if (roamingDataSizeToConnect != null) {
				serverSettingsBuilder.setCONARCH((int) roamingDataSizeToConnect.getValue());
			}

			// Defaults to 1, so when no IPDNSSelector part exists the DNS name is used.
			int ipDnsSelection = 1;
			IPDNSSelector ipdnsSelector = preferences.getPart(IPDNSSelector.class);
			if (ipdnsSelector != null) {
				ipDnsSelection = ipdnsSelector.getValue();
			}
			// A selector value other than 0 or 1 writes no server address at all.
			if (ipDnsSelection == 1) {
				ServerDns serverDns = preferences.getPart(ServerDns.class);
				if (serverDns != null) {
					// The DNS name is stored with a trailing NUL byte, e.g. a name of length 11
					// becomes 12 bytes.
					ByteString build = ByteString.copyFrom((serverDns.getValue() + "\0").getBytes());
					serverSettingsBuilder.setCSADR(build);
				}
			} else if (ipDnsSelection == 0) {
				ServerIp serverIp = preferences.getPart(ServerIp.class);
				if (serverIp != null) {
					// The integer IP is turned into its text form by IntToStringIpConverter and
					// stored without the trailing NUL that the DNS branch adds.
					String ip = (String) new IntToStringIpConverter().convert(serverIp.getValue());
					serverSettingsBuilder.setCSADR(ByteString.copyFrom(ip.getBytes()));
				}
			}

			ServerPort serverPort = preferences.getPart(ServerPort.class);

			if (serverPort != null) {
				serverSettingsBuilder.setCSPORT(serverPort.getValue());
			}

			if (extStnParameters != null) {
				serverSettingsBuilder.setSrv1ProtoSel(extStnParameters
						.getSrv1ProtoSel());
				// The second server address is also NUL-terminated, here through String.format.
				serverSettingsBuilder.setSrv2Addr(ByteString.copyFrom(String.format(
						"%s\0", extStnParameters.getSrv2Address()).getBytes()));
				serverSettingsBuilder.setSrv2Port(extStnParameters.getSrv2Port());
				serverSettingsBuilder.setSrv2ProtoSel(extStnParameters
						.getSrv2ProtoSel());
				// The terminal ID is narrowed to int by a plain cast.
				serverSettingsBuilder.setEgtsTID((int) extStnParameters.getEgtsTID());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		builder.setServerSettings(serverSettingsBuilder.build());
	}

	/**
	 * Has no try/catch, so an exception thrown by any part getter here ends all of encode with an
	 * IOException.
	 */
	private void writePeripheralSettings(Builder builder,
			final RS485n232prefs rs485n232prefs) {
		ESETTINGS.PeripheralSettings.Builder peripheralSettingsBuilder = ESETTINGS.PeripheralSettings
				.newBuilder();
		if (rs485n232prefs != null) {
			peripheralSettingsBuilder
					.setPP01Amount(rs485n232prefs.getPp01Amount());
			int thgPeriod = rs485n232prefs.getThgPeriod();
			// Values outside 24 to 672 are replaced by 672: e.g. 10 and 700 both become 672, while
			// 100 is kept.
			if (thgPeriod < 24 || thgPeriod > 672) {
				thgPeriod = 672;
			}
			peripheralSettingsBuilder
					.setTachoDataWritingPeriod(thgPeriod);
			peripheralSettingsBuilder
					.setTachoPersonalDataDeleting(rs485n232prefs
							.getThgRemove());
		}
		OneWireSensors oneWireSensors = preferences
				.getPart(OneWireSensors.class);
		if (oneWireSensors != null) {
			peripheralSettingsBuilder.addAllTempSensNum(oneWireSensors
					.getTempSensNumListPrepared());
		}
		CameraPrefs cameraPrefs = preferences.getPart(CameraPrefs.class);
		if (cameraPrefs != null) {
			peripheralSettingsBuilder.setCameraMode(cameraPrefs
					.getCameraMode());
		}
		LLDSpeed lldSpeed = preferences.getPart(LLDSpeed.class);
		// These three LLD fields are written only in "next LLD" mode; writeDeviceSettings puts the
		// LLDSpeed value into LLSType bit 7 only in the opposite case, so a given configuration
		// uses one encoding or the other.
		if (lldSpeed != null && lldSpeed.isNextlld()) {
			peripheralSettingsBuilder.setLLDMode(lldSpeed.getMode());
			peripheralSettingsBuilder.setLLDPointPosition(lldSpeed.getPointPosition());
			// The stored number is the part's index plus one, e.g. 0 is written as 1.
			peripheralSettingsBuilder.setLLDUniNumber(lldSpeed.getUniNumber() + 1);
		}
		DriverIdentification driverIdentification = preferences
				.getPart(DriverIdentification.class);
		if (driverIdentification != null) {
			peripheralSettingsBuilder.setKeyIdentificationPeriod(
					driverIdentification.getKeyIdentificationDurationSec()
			);
		}
		IdentificationOfAllowedKey identificationOfAllowedKey = preferences
				.getPart(IdentificationOfAllowedKey.class);
		if (identificationOfAllowedKey != null) {
			peripheralSettingsBuilder.setOutputByKeyMode(
					identificationOfAllowedKey.getOutputByKeyModeOnOff()
			);
			peripheralSettingsBuilder.setOutputOffDelay(
					identificationOfAllowedKey.getOutputOffDelaySec()
			);
		}
		builder.setPeripheralSettings(peripheralSettingsBuilder.build());
	}

	/**
	 * Настройки устройства {@link ESETTINGS.DeviceSettings}.
	 * 
	 * @param builder
	 * @param extStnParameters
	 */
	private void writeDeviceSettings(Builder builder,
			final ExtStnParameters extStnParameters) {
		DeviceSettings.Builder deviceSettingsBuilder = DeviceSettings.newBuilder();
		try {
			RecordsStorePeriod recordsStorePeriod = preferences
					.getPart(RecordsStorePeriod.class);
			if (recordsStorePeriod != null) {
				deviceSettingsBuilder.setArchivePeriod(recordsStorePeriod.getValue());
			}
			// DeviceFlags layout: registrator mode at bit 0, adaptive mode bit 2, accelerometer
			// bit 3, internal accumulator bit 4, alert button bit 5, siren bit 6, distance-based
			// gathering bit 7, gathering blocking bit 8, sleeping mode bit 9. Example: registrator
			// 1, accelerometer 1 and sleeping 1 give 1 | 8 | 512 = 521.
			int deviceFlags = 0;
			RegistratorMode registratorMode = preferences
					.getPart(RegistratorMode.class);
			if (registratorMode != null) {
				deviceFlags |= registratorMode.getValue();
			}
			AdaptiveMode adaptiveMode = preferences.getPart(AdaptiveMode.class);
			if (adaptiveMode != null) {
				deviceFlags |= adaptiveMode.getValue() << 2;
			}
			Accelerometer accelerometer = preferences
					.getPart(Accelerometer.class);
			if (accelerometer != null) {
				deviceFlags |= accelerometer.getValue() << 3;
			}
			InternalAccumulator internalAccumulator = preferences
					.getPart(InternalAccumulator.class);
			if (internalAccumulator != null) {
				deviceFlags |= internalAccumulator.getValue() << 4;
			}
			AlertButton alertButton = preferences.getPart(AlertButton.class);
			if (alertButton != null) {
				deviceFlags |= alertButton.getValue() << 5;
			}
			SirenMode sirenMode = preferences.getPart(SirenMode.class);
			if (sirenMode != null) {
				deviceFlags |= sirenMode.getValue() << 6;
			}
			if (extStnParameters != null) {
				deviceFlags |= extStnParameters
						.getDataGatheringDistanceOnOff() << 7;
			}
			DataGatheringBlocking dataGatheringBlocking = preferences
					.getPart(DataGatheringBlocking.class);
			if (dataGatheringBlocking != null) {
				deviceFlags |= dataGatheringBlocking.getValue() << 8;
			}
			SleepingMode sleepingMode = preferences.getPart(SleepingMode.class);
			if (sleepingMode != null) {
				deviceFlags |= sleepingMode.getValue() << 9;
				// The sleep sending period is set only together with the sleeping-mode flag, from
				// the same part.
				deviceSettingsBuilder.setSleepSendingPeriod(sleepingMode.getSendingPeriod());
			}
			deviceSettingsBuilder.setDeviceFlags(deviceFlags);

			int llsFlags = 0;
			LLSType lLSType = preferences.getPart(LLSType.class);
			if (lLSType != null) {
				// An UNDEFINED source leaves llsFlags at 0 instead of writing its code.
				if (lLSType.getValue() == LlsDataSource.UNDEFINED) {
					// do nothing...
				} else {
					llsFlags = lLSType.getValue().getCode();
				}
			}
			LLDSpeed lldSpeed = preferences.getPart(LLDSpeed.class);
			if (lldSpeed != null) {
				// Outside "next LLD" mode the LLDSpeed value is packed at bit 7 above the LLS type
				// code, e.g. type code 3 and value 1 give 3 | 128 = 131.
				if (lldSpeed.isNextlld())
					llsFlags |= 0;// nothing...
				else
					llsFlags |= lldSpeed.getValue() << 7;
			}
			deviceSettingsBuilder.setLLSType(llsFlags);

			// From here on extStnParameters is used without a null check; when it is absent the
			// exception lands in this method's catch, so every device field after this point stays
			// unset while the flags above are kept.
			deviceSettingsBuilder.setLLSFilter(extStnParameters.getTsSensorFiltration());
			LLSSensorsCount lLSSensorsCount = preferences.getPart(LLSSensorsCount.class);
			if (lLSSensorsCount != null) {
				int value2Write = lLSSensorsCount.getValue();
				if (lLSType != null) {
					// A sensor count is written as 0 whenever the LLS type part exists but is not
					// visible; with no type part the count is written unchanged.
					if (!lLSType.isVisible()) {
						value2Write = 0;
					}
				}
				deviceSettingsBuilder.setLLSQuanity(value2Write);
			}
			SpeedCoef speedCoef = preferences.getPart(SpeedCoef.class);
			if (speedCoef != null) {
				deviceSettingsBuilder.setInkpSpeed((float) speedCoef.getValue());
			}
			int inputSpeed = 0x0;
			Speed speed = preferences.getPart(Speed.class);
			if (speed != null) {
				int speedMode = speed.getMode();
				// On a device that is not Profi2, mode 1 is written as 2. Example: mode 1 with
				// pull-up 1 gives 2 | 8 = 10 on such a device and 1 | 8 = 9 on Profi2.
				if (!speed.isProfi2() && speedMode == 1) {
					speedMode = 2;
				}
				inputSpeed = speedMode | speed.getPullUp() << 3;
			}
			deviceSettingsBuilder.setInputSpeed(inputSpeed);
			if (speed != null) {
				int normalSpeed = speed.getNormalSpeed();
				int soundOnOff = speed.getSoundOnOff();
				// A normal-speed threshold is sent only while the sound is on; with sound off it
				// is written as 0.
				if (soundOnOff == 0) {
					normalSpeed = 0;
				}
				deviceSettingsBuilder.setNormalSpeed(normalSpeed);

				deviceSettingsBuilder.setSpeedLimit(speed.getSpeedLimit());
			}

			RPMCoef rpmCoef = preferences.getPart(RPMCoef.class);
			if (rpmCoef != null) {
				deviceSettingsBuilder.setInkpRPM((float) rpmCoef.getValue());
			}
			int inputRPM = 0x0;
			RPM rpm = preferences.getPart(RPM.class);
			if (rpm != null) {
				// The RPM input uses the same packing as speed (mode in the low bits, pull-up at
				// bit 3) but without the Profi2 mode remapping.
				inputRPM = rpm.getMode().getCode() | rpm.getPullUp() << 3;
			}
			deviceSettingsBuilder.setInputRPM(inputRPM);
			FTCFuelCoeff ftcFuelCoeff = preferences
					.getPart(FTCFuelCoeff.class);
			if (ftcFuelCoeff != null) {
				deviceSettingsBuilder.setInkpFuel((float) ftcFuelCoeff.getValue());
			}

			SafeDriving safeDriving = preferences.getPart(SafeDriving.class);
			// the password is sent only to the device, not saved to a file
			if (fileTo == null) {
				deviceSettingsBuilder.setPwdID(ByteString.copyFrom(extStnParameters
						.getPassword().getBytes()));
				// The flag that enables the password request travels together with the password
				// and is also left out of files.
				deviceSettingsBuilder.setEnPwdID(extStnParameters.getAgreeToPwdRequest());
			}
			deviceSettingsBuilder.setFuelTank(extStnParameters.getTankVolume());

			deviceSettingsBuilder.setAccelParams(extStnParameters.getAccelParams());
			deviceSettingsBuilder.setAccelManualCalib(extStnParameters
					.getTerminalOrientation());
			// Only an ignition state of 1 uses the configured level; any other state writes the
			// fixed default of 8.0.
			if (extStnParameters.getIgnitionState() == 1) {
				deviceSettingsBuilder.setIgnitionLevel((float) extStnParameters
						.getIgnitionLevel());
			} else {
				deviceSettingsBuilder.setIgnitionLevel(8.0f);
			}
			// The dangerous-acceleration thresholds come from ExtStnParameters only when
			// SafeDriving is absent; otherwise SafeDriving's four values are added further down,
			// so the list is filled from exactly one of the two sources.
			if (safeDriving == null) {
				deviceSettingsBuilder.addAllAccelDangThs(extStnParameters
						.getAccelerometerDangerousList());
			}
			deviceSettingsBuilder.addAllAccelCrashThs(extStnParameters
					.getAccelerometerCrashList());
			deviceSettingsBuilder.setDistanceLimit(extStnParameters
					.getDataGatheringDistance());

			RS485n232prefs rs485n232prefs = preferences
					.getPart(RS485n232prefs.class);
			if (rs485n232prefs != null) {
				// The logging mask is narrowed from the part's value to int by a plain cast.
				deviceSettingsBuilder.setLogMask((int) rs485n232prefs.getLoggingBitMask());
			}

			// Настройки терминала:
			deviceSettingsBuilder.setVehicleName(ByteString.copyFromUtf8(preferences
					.getPart(VehicleId.class).getRegistrationNumber()));

			// safe driving settings:
			if (safeDriving != null) {
				// SafeDriving overwrites the NormalSpeed and SpeedLimit already set from the Speed
				// part, so when both exist the Speed values are lost.
				deviceSettingsBuilder.setNormalSpeed(safeDriving.getSpeedThreshold());
				deviceSettingsBuilder.setSpeedLimit(safeDriving.getSpeedError());
				deviceSettingsBuilder.setSpeedTime(safeDriving.getSpeedDuration());
				deviceSettingsBuilder.setNormalRPM(safeDriving.getRpmThreshold());
				deviceSettingsBuilder.setRPMLimit(safeDriving.getRpmError());
				deviceSettingsBuilder.setRPMTime(safeDriving.getRpmDuration());
				// Threshold order in the list is acceleration, deceleration, lateral acceleration,
				// vertical acceleration.
				List<Float> list = new ArrayList<Float>();
				list.add(safeDriving.getAccThreshold());
				list.add(safeDriving.getDecelThreshold());
				list.add(safeDriving.getSlideAccThreshold());
				list.add(safeDriving.getvAccThreshold());
				deviceSettingsBuilder.addAllAccelDangThs(list);

				// Event bits: speed 0, RPM 1, acceleration 2, lateral acceleration 3, deceleration
				// 4, vertical acceleration 5; bits 3 and 4 are in a different order from the
				// threshold list. Example: speed and acceleration events only give 1 | 4 = 5.
				int event = (safeDriving.isSpeedEvent() ? 1 : 0)
						| (safeDriving.isRpmEvent() ? 1 : 0) << 1
						| (safeDriving.isAccEvent() ? 1 : 0) << 2
						| (safeDriving.isSlideAccEvent() ? 1 : 0) << 3
						| (safeDriving.isDecelEvent() ? 1 : 0) << 4
						| (safeDriving.isvAccEvent() ? 1 : 0) << 5;
				deviceSettingsBuilder.setEvent(event);

				// Sound alarms use the same bit positions as the event mask above.
				int alarm = (safeDriving.isSpeedSound() ? 1 : 0)
						| (safeDriving.isRpmSound() ? 1 : 0) << 1
						| (safeDriving.isAccSound() ? 1 : 0) << 2
						| (safeDriving.isSlideAccSound() ? 1 : 0) << 3
						| (safeDriving.isDecelSound() ? 1 : 0) << 4
						| (safeDriving.isvAccSound() ? 1 : 0) << 5;
				deviceSettingsBuilder.setAlarm(alarm);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		builder.setDeviceSettings(deviceSettingsBuilder.build());
	}

	/**
	 * Системные настройки {@link ESETTINGS.SystemSettings}.
	 * 
	 * @param builder
	 */
	private void writeSystemSettings(Builder builder) {
		SystemSettings.Builder systemSettingsBuilder = SystemSettings.newBuilder();
		VehicleId vehicleId = preferences.getPart(VehicleId.class);
		// Called only in file mode. VehicleId is read without a null check, so a missing part
		// throws out of encode; the data value is narrowed to int by a plain cast.
		int vid = (int) vehicleId.getData();
		systemSettingsBuilder.setVID(vid);

		builder.setSystemSettings(systemSettingsBuilder.build());
	}

	/**
	 * Настройки периферии устройства {@link ESETTINGS.InterfaceSettings}.
	 * 
	 * @param builder
	 * @param rs485n232prefs
	 */
	private void writeInterfaceSettings(final Builder builder,
			final RS485n232prefs rs485n232prefs) {
		final ESETTINGS.InterfaceSettings.Builder interfaceSettingsBuilder = ESETTINGS.InterfaceSettings
				.newBuilder();
		final ESETTINGS.InterfaceSettings.CanSettings.Builder canSettingsBuilder = ESETTINGS.InterfaceSettings.CanSettings
				.newBuilder();
		try {
			CANPreference2 canPreference2 = preferences
					.getPart(CANPreference2.class);
			if (canPreference2 != null) {
				// CanConfig is 1 only for a positive mask; a mask of 0 or a negative long gives 0.
				long v = canPreference2.getMask();
				canSettingsBuilder.setCanMask(v);
				canSettingsBuilder.setCanConfig(v > 0 ? 1 : 0);
				canSettingsBuilder.addAllExtendedCANParams(canPreference2
						.getExtended());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The CAN subsection is attached even if reading CANPreference2 failed, in which case it
		// keeps whatever fields were set before the failure.
		interfaceSettingsBuilder.setCanSettings(canSettingsBuilder.build());
		final ESETTINGS.InterfaceSettings.RSSettings.Builder rsSettingsBuilder = ESETTINGS.InterfaceSettings.RSSettings
				.newBuilder();
		// A separate try keeps a CAN failure from stopping the RS settings, and the reverse.
		try {
			if (rs485n232prefs != null) {
				// The stored baud code is translated through RSBaudRate.lookupValueByCode before
				// being written; the three RS settings fields take the part's values as they are.
				rsSettingsBuilder.setRSBaud(RS485n232prefs.RSBaudRate
						.lookupValueByCode(rs485n232prefs.getRs232Baud()));
				rsSettingsBuilder.setRSSettings(rs485n232prefs.getRs485n1());
				rsSettingsBuilder.setRSSettings2(rs485n232prefs.getRs232n1());
				rsSettingsBuilder.setRSSettings3(rs485n232prefs.getRs232n2());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		interfaceSettingsBuilder.setRSSettings(rsSettingsBuilder.build());
		builder.setInterfaceSettings(interfaceSettingsBuilder.build());
	}
	
	/**
	 * This has no null guard. A missing ExtStnParameters throws out of encode, so nothing is
	 * written.
	 */
	private void writeWiFiSettings(final Builder builder, final ExtStnParameters extStnParameters) {
		final ESETTINGS.WiFiSettings.Builder wiFiSetBuilder = ESETTINGS.WiFiSettings
				.newBuilder();
		// The access-point parameter string is encoded with the platform default charset.
		wiFiSetBuilder.setRFSettings(extStnParameters.getRFSettings());
		wiFiSetBuilder.setWiFiAPparam(ByteString.copyFrom(extStnParameters.getOrigAparam().getBytes()));
		builder.setWiFiSettings(wiFiSetBuilder.build());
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
	public void readExternal(final ObjectInput in) throws IOException,
			ClassNotFoundException {
		// A reply of three bytes or fewer leaves the error code as it was. Byte 0 is the command
		// status: 0 sets success, a positive value sets invalid command, a negative value changes
		// nothing. Byte 3 is checked last, so any positive value there overrides both with a
		// parsing error.
		if (in.available() > 2) {
			final byte[] data = new byte[in.available()];
			in.read(data);
			byte bs = data[0];
			byte is = data[3];
			if (bs == 0) {
				setError(CommandErrorCode.ERROR_SUCCESS);
			} else if (bs > 0) {
				setError(CommandErrorCode.ERROR_INVALID_COMMAND);
			}
			if (is > 0) {
				setError(CommandErrorCode.ERROR_PARSING);
			}
		}
	}

	@Override
	public void writeExternal(final ObjectOutput pout)
			throws IOException {
		// In device mode the caller's stream is written to; in file mode it is replaced by a new
		// stream and pout is not used.
		ObjectOutput out = pout;
		boolean flush2FileMode = fileTo != null;
		try {
			if (flush2FileMode) {
				// Opened before encode runs. ObjectOutputStream writes its own stream header at
				// construction, and write(byte[]) puts the data into block-data records, so the
				// file holds Java serialization framing around the message bytes.
				out = new ObjectOutputStream(new FileOutputStream(
						fileTo));
			}
			extSettings = encode();
			byte[] data2 = new byte[] {};
			if (extSettings != null) {
				data2 = extSettings.toByteArray();
			}
			// Device frame: two bytes of little-endian length, two bytes carrying 0x02 then 0x00,
			// then the message. The length counts the message plus 2. Example: a 100-byte message
			// gives length 102, header 0x66 0x00 0x02 0x00, and 104 bytes in all. Only the low 16
			// bits of the length are kept.
			if (!flush2FileMode) {
				int dataLng = data2.length;
				dataLng += 2;
				byte[] temp = new byte[4 + dataLng];
				int crcCmd = 0x2;
				temp[0] = (byte) (dataLng & 0xFF);
				temp[1] = (byte) (dataLng >>> 8 & 0xFF);
				temp[2] = (byte) (crcCmd);
				temp[3] = (byte) (crcCmd >>> 8 & 0xFF);
				// Copies the encoded message after the four header bytes.
				for (int i = 0; i < data2.length; i++)
					temp[i + 4] = data2[i];
				data2 = temp;
			}
			// File mode writes the bare protobuf bytes without the header built above.
			out.write(data2);
			// Only the stream this method opened is flushed and closed; the caller's stream is
			// left open.
			if (flush2FileMode) {
				out.flush();
				out.close();
			}
		} catch (IOException ex) {
			// IOExceptions, including those wrapped by encode, reach the caller; any other
			// exception is printed and swallowed, and nothing is written.
			throw ex;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Запись настроек дискретных выходов.
	 * 
	 * @param builder
	 */
	private void writeOutputsSettings(Builder builder) {
		// With no OutputsPreferences part the OutputsSettings section is left out of the message
		// entirely.
		OutputsPreferences outputsPreferences = preferences.getPart(OutputsPreferences.class);
		if (outputsPreferences == null) {
			return;
		}
		OutputsSettings.Builder settingsBuilder = OutputsSettings.newBuilder();
		Map<DiscreteOutput, DiscreteOutputPreferences> opref = outputsPreferences.getOutputsPrefs();
		final Iterator<Map.Entry<DiscreteOutput, DiscreteOutputPreferences>> it = opref.entrySet().iterator();
		while (it.hasNext()) {
			final Entry<DiscreteOutput, DiscreteOutputPreferences> item = it.next();
			// Only OUTPUT_1 and OUTPUT_2 are encoded; other keys are skipped. An empty map still
			// yields an empty OutputsSettings section.
			if (item.getKey() == DiscreteOutput.OUTPUT_1) {
				settingsBuilder.setOutput1(toOutput1(item.getValue()));
			} else if (item.getKey() == DiscreteOutput.OUTPUT_2) {
				settingsBuilder.setOutput2(toOutput2(item.getValue()));
			}
		}
		builder.setOutputsSettings(settingsBuilder.build());
	}

	private Output1 toOutput1(DiscreteOutputPreferences discreteOutputPreferences) {
		Output1.Builder output1Builder = Output1.newBuilder();
		Map<Integer, Rule> rules = discreteOutputPreferences.getRules();
		Iterator<Map.Entry<Integer , Rule>> it = rules.entrySet().iterator();
		while (it.hasNext()) {
			Entry<Integer , Rule> item = it.next();
			// Rule keys 0, 1 and 2 map to Rule1, Rule2 and Rule3; any other key is ignored.
			switch (item.getKey()) {
				case 0:
					output1Builder.setRule1(toOutput1Rule1(item.getValue()));
					break;
				case 1:
					output1Builder.setRule2(toOutput1Rule2(item.getValue()));
					break;
				case 2:
					output1Builder.setRule3(toOutput1Rule3(item.getValue()));
			}
		}
		return output1Builder.build();
	}

	private Output2 toOutput2(DiscreteOutputPreferences discreteOutputPreferences) {
		Output2.Builder output2Builder = Output2.newBuilder();
		Map<Integer, Rule> rules = discreteOutputPreferences.getRules();
		Iterator<Map.Entry<Integer , Rule>> it = rules.entrySet().iterator();
		while (it.hasNext()) {
			Entry<Integer , Rule> item = it.next();
			// Same key-to-rule mapping as for the first output.
			switch (item.getKey()) {
				case 0:
					output2Builder.setRule1(toOutput2Rule1(item.getValue()));
					break;
				case 1:
					output2Builder.setRule2(toOutput2Rule2(item.getValue()));
					break;
				case 2:
					output2Builder.setRule3(toOutput2Rule3(item.getValue()));
			}
		}
		return output2Builder.build();
	}

	private Output1.Rule1 toOutput1Rule1(Rule rule) {
		Output1.Rule1.Builder builder = Output1.Rule1.newBuilder();
		// Any positive enabled value counts as active; zero or negative gives 0.
		int active = rule.getEnabled() > 0 ? 1 : 0;
		builder.setActive(active);
		// An inactive rule, or an active one with UNDEFINED priority, is encoded with the active
		// flag alone and every other field at its default.
		if (active == 1 && rule.getPriority() != RulePriority.UNDEFINED) {
			builder.setPriority(rule.getPriority().getCode());
			builder.setEventsMask(rule.getEventsMask());
			builder.setStatesMask(rule.getStatesMask());
			// Times and speeds are sent in tenths: each value is rounded half up to one decimal
			// place and multiplied by 10.
			BigDecimal multiplier = new BigDecimal(10);
			if (rule.getOffset7StateEnabled()) {
				double kmh = rule.getSpeedLimitKmH();
				// The speed limit is included only when the rule's offset-7 state is enabled; e.g.
				// 60.0 km/h becomes 600.
				builder.setSpeedLimit(multiply(kmh, 1, multiplier));
			}
			// without cycle repeats only a minimal 0.1 s pulse is sent
			double onDelay = 0.0;
			double onTime = 0.1;
			double offTime = 0.0;
			int numOfCyclesRepeat = rule.getNumOfCyclesRepeats();
			if (numOfCyclesRepeat > 0) {
				onDelay = rule.getOnDelaySec();
				onTime = rule.getOnDurationSec();
				offTime = rule.getOffDurationSec();
			}
			// The repeat count is written as given even when it is 0 or negative, and in that case
			// the times are the defaults above: delay 0, on time 1 (0.1 s), off time 0.
			builder.setRepeatsNum(numOfCyclesRepeat);
			// Example: an on delay of 1.25 s rounds to 1.3 and is written as 13.
			builder.setOnDelay(multiply(onDelay, 1, multiplier));
			builder.setOnTime(multiply(onTime, 1, multiplier));
			builder.setOffTime(multiply(offTime, 1, multiplier));
		}
		return builder.build();
	}

	private Output1.Rule2 toOutput1Rule2(Rule rule) {
		Output1.Rule2.Builder builder = Output1.Rule2.newBuilder();
		int active = rule.getEnabled() > 0 ? 1 : 0;
		builder.setActive(active);
		// Same conversion as Rule1 of this output: priority, masks, optional speed limit and times
		// in tenths, only for an active rule with a defined priority.
		if (active == 1 && rule.getPriority() != RulePriority.UNDEFINED) {
			builder.setPriority(rule.getPriority().getCode());
			builder.setEventsMask(rule.getEventsMask());
			builder.setStatesMask(rule.getStatesMask());
			BigDecimal multiplier = new BigDecimal(10);
			if (rule.getOffset7StateEnabled()) {
				double kmh = rule.getSpeedLimitKmH();
				builder.setSpeedLimit(multiply(kmh, 1, multiplier));
			}
			double onDelay = 0.0;
			double onTime = 0.1;
			double offTime = 0.0;
			int numOfCyclesRepeat = rule.getNumOfCyclesRepeats();
			if (numOfCyclesRepeat > 0) {
				onDelay = rule.getOnDelaySec();
				onTime = rule.getOnDurationSec();
				offTime = rule.getOffDurationSec();
			}
			builder.setRepeatsNum(numOfCyclesRepeat);
			builder.setOnDelay(multiply(onDelay, 1, multiplier));
			builder.setOnTime(multiply(onTime, 1, multiplier));
			builder.setOffTime(multiply(offTime, 1, multiplier));
		}
		return builder.build();
	}

	private Output1.Rule3 toOutput1Rule3(Rule rule) {
		Output1.Rule3.Builder builder = Output1.Rule3.newBuilder();
		int active = rule.getEnabled() > 0 ? 1 : 0;
		builder.setActive(active);
		// Identical encoding to the other rules of this output.
		if (active == 1 && rule.getPriority() != RulePriority.UNDEFINED) {
			builder.setPriority(rule.getPriority().getCode());
			builder.setEventsMask(rule.getEventsMask());
			builder.setStatesMask(rule.getStatesMask());
			BigDecimal multiplier = new BigDecimal(10);
			if (rule.getOffset7StateEnabled()) {
				double kmh = rule.getSpeedLimitKmH();
				builder.setSpeedLimit(multiply(kmh, 1, multiplier));
			}
			double onDelay = 0.0;
			double onTime = 0.1;
			double offTime = 0.0;
			int numOfCyclesRepeat = rule.getNumOfCyclesRepeats();
			if (numOfCyclesRepeat > 0) {
				onDelay = rule.getOnDelaySec();
				onTime = rule.getOnDurationSec();
				offTime = rule.getOffDurationSec();
			}
			builder.setRepeatsNum(numOfCyclesRepeat);
			builder.setOnDelay(multiply(onDelay, 1, multiplier));
			builder.setOnTime(multiply(onTime, 1, multiplier));
			builder.setOffTime(multiply(offTime, 1, multiplier));
		}
		return builder.build();
	}

	private Output2.Rule1 toOutput2Rule1(Rule rule) {
		Output2.Rule1.Builder builder = Output2.Rule1.newBuilder();
		int active = rule.getEnabled() > 0 ? 1 : 0;
		builder.setActive(active);
		// Second output rules use the same encoding as the first output's rules; only the target
		// message types differ.
		if (active == 1 && rule.getPriority() != RulePriority.UNDEFINED) {
			builder.setPriority(rule.getPriority().getCode());
			builder.setEventsMask(rule.getEventsMask());
			builder.setStatesMask(rule.getStatesMask());
			BigDecimal multiplier = new BigDecimal(10);
			if (rule.getOffset7StateEnabled()) {
				double kmh = rule.getSpeedLimitKmH();
				builder.setSpeedLimit(multiply(kmh, 1, multiplier));
			}
			double onDelay = 0.0;
			double onTime = 0.1;
			double offTime = 0.0;
			int numOfCyclesRepeat = rule.getNumOfCyclesRepeats();
			if (numOfCyclesRepeat > 0) {
				onDelay = rule.getOnDelaySec();
				onTime = rule.getOnDurationSec();
				offTime = rule.getOffDurationSec();
			}
			builder.setRepeatsNum(numOfCyclesRepeat);
			builder.setOnDelay(multiply(onDelay, 1, multiplier));
			builder.setOnTime(multiply(onTime, 1, multiplier));
			builder.setOffTime(multiply(offTime, 1, multiplier));
		}
		return builder.build();
	}

	private Output2.Rule2 toOutput2Rule2(Rule rule) {
		Output2.Rule2.Builder builder = Output2.Rule2.newBuilder();
		int active = rule.getEnabled() > 0 ? 1 : 0;
		builder.setActive(active);
		// Same inactive and undefined-priority handling as the other rules.
		if (active == 1 && rule.getPriority() != RulePriority.UNDEFINED) {
			builder.setPriority(rule.getPriority().getCode());
			builder.setEventsMask(rule.getEventsMask());
			builder.setStatesMask(rule.getStatesMask());
			BigDecimal multiplier = new BigDecimal(10);
			if (rule.getOffset7StateEnabled()) {
				double kmh = rule.getSpeedLimitKmH();
				builder.setSpeedLimit(multiply(kmh, 1, multiplier));
			}
			double onDelay = 0.0;
			double onTime = 0.1;
			double offTime = 0.0;
			int numOfCyclesRepeat = rule.getNumOfCyclesRepeats();
			if (numOfCyclesRepeat > 0) {
				onDelay = rule.getOnDelaySec();
				onTime = rule.getOnDurationSec();
				offTime = rule.getOffDurationSec();
			}
			builder.setRepeatsNum(numOfCyclesRepeat);
			builder.setOnDelay(multiply(onDelay, 1, multiplier));
			builder.setOnTime(multiply(onTime, 1, multiplier));
			builder.setOffTime(multiply(offTime, 1, multiplier));
		}
		return builder.build();
	}

	private Output2.Rule3 toOutput2Rule3(Rule rule) {
		Output2.Rule3.Builder builder = Output2.Rule3.newBuilder();
		int active = rule.getEnabled() > 0 ? 1 : 0;
		builder.setActive(active);

		// Same encoding as the other five rule converters.
		if (active == 1 && rule.getPriority() != RulePriority.UNDEFINED) {
			builder.setPriority(rule.getPriority().getCode());
			builder.setEventsMask(rule.getEventsMask());
			builder.setStatesMask(rule.getStatesMask());
			BigDecimal multiplier = new BigDecimal(10);
			if (rule.getOffset7StateEnabled()) {
				double kmh = rule.getSpeedLimitKmH();
				builder.setSpeedLimit(multiply(kmh, 1, multiplier));
			}
			double onDelay = 0.0;
			double onTime = 0.1;
			double offTime = 0.0;
			int numOfCyclesRepeat = rule.getNumOfCyclesRepeats();
			if (numOfCyclesRepeat > 0) {
				onDelay = rule.getOnDelaySec();
				onTime = rule.getOnDurationSec();
				offTime = rule.getOffDurationSec();
			}
			builder.setRepeatsNum(numOfCyclesRepeat);
			builder.setOnDelay(multiply(onDelay, 1, multiplier));
			builder.setOnTime(multiply(onTime, 1, multiplier));
			builder.setOffTime(multiply(offTime, 1, multiplier));
		}
		return builder.build();
	}

	private void writeGeofencesSettings(Builder builder) {
		GeozonesPreferences geozonesPreferences = preferences.getPart(GeozonesPreferences.class);
		// With no GeozonesPreferences part the Geofences section is left out of the message.
		if (geozonesPreferences == null) {
			return;
		}
		Geofences.Builder fencesBuidler = Geofences.newBuilder();
		fencesBuidler.setReqOccurNumber(geozonesPreferences.getNumOfOccurrences());
		List<Geozone> geofences = geozonesPreferences.getGeozones();
		List<Integer> lat = new ArrayList<Integer>();
		List<Integer> lon = new ArrayList<Integer>();
		List<Integer> geofenceSpeedLimit = new ArrayList<Integer>();
		// Fixed at six slots, so VerticesNum always has six entries, trailing ones 0. A seventh
		// geozone throws ArrayIndexOutOfBoundsException, which leaves this method and makes encode
		// fail with an IOException.
		int[] verticesNums = new int[6];
		int geofenceIndex = 0;
		BigDecimal multiplier = new BigDecimal(10);
		BigDecimal multiplier7 = new BigDecimal(10_000_000);
		for(Geozone geozone : geofences) {
			// The count comes from getNumOfVertices, not from the size of getVertices; the two
			// flat coordinate lists are filled from getVertices.
			verticesNums[geofenceIndex] = geozone.getNumOfVertices();
			// Speed limit in tenths of km/h, e.g. 90.0 becomes 900.
			geofenceSpeedLimit.add(multiply(geozone.getMaxSpeedKmPerHour(), 1, multiplier));
			for(Point point : geozone.getVertices()) {
				// Coordinates are rounded to 7 decimals and scaled by 10^7, e.g. 37.6173 becomes
				// 376173000. Values up to ±180 give at most 1.8 billion, inside int range; a value
				// over about 214.7 makes intValueExact throw.
				int x = multiply(point.getX(), 7, multiplier7);
				int y = multiply(point.getY(), 7, multiplier7);
				// X goes to LON and Y to LAT. Vertices of all zones are appended back to back, and
				// the per-zone counts in VerticesNum are what divide the two lists between zones.
				lon.add(x);
				lat.add(y);
			}
			// Names are written to the numbered name field matching the zone's position in the
			// list.
			setGeofenceName(fencesBuidler, geozone.getName(), geofenceIndex);
			geofenceIndex++;
		}
		Funcs.debugInfo(this, "Write geozones: " + geofences);
		fencesBuidler.addAllVerticesNum(toList(verticesNums));
		fencesBuidler.addAllGeofenceSpeedLimit(geofenceSpeedLimit);
		fencesBuidler.addAllLON(lon);
		fencesBuidler.addAllLAT(lat);
		builder.setGeofences(fencesBuidler.build());
	}

	/**
	 * Boxes the array into a list of the same length and order.
	 */
	private static List<Integer> toList(int[] array) {
		List<Integer> result = new ArrayList<Integer>(array.length);
		for (int i = 0; i < array.length; i++) {
			result.add(array[i]);
		}
		return result;
	}

	// rounds half up to the given scale, then scales by the multiplier
	private static int multiply(BigDecimal bigDecimal, int scale, BigDecimal multiplier) {
		// Rounds half up to the given scale, multiplies, then converts with intValueExact, which
		// throws ArithmeticException if any fraction remains or the result is outside int range.
		// With scale 1 and multiplier 10, or scale 7 and multiplier 10^7, the product is always
		// whole, so only range can fail.
		return bigDecimal.setScale(scale, RoundingMode.HALF_UP).multiply(multiplier).intValueExact();
	}

	private static int multiply(double input, int scale, BigDecimal multiplier) {
		// new BigDecimal(double) takes the exact binary value, and rounding works on that: 0.15 is
		// stored just below 0.15, so it rounds to 0.1 and gives 1, while 1.25 is exact and gives
		// 13.
		return multiply(new BigDecimal(input), scale, multiplier);
	}

	private static void setGeofenceName(Geofences.Builder builder, String name, int index) {
		ByteString value = ByteString.copyFromUtf8(name);
		// Indexes 0 to 5 select the six name fields; any other index sets nothing.
		switch (index) {
			case 0:
				builder.setGeofenceName0(value);
				break;
			case 1:
				builder.setGeofenceName1(value);
				break;
			case 2:
				builder.setGeofenceName2(value);
				break;
			case 3:
				builder.setGeofenceName3(value);
				break;
			case 4:
				builder.setGeofenceName4(value);
				break;
			case 5:
				builder.setGeofenceName5(value);
				break;
		}
	}
}
