package ru.evvalix.configurator.tests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.List;

import org.junit.Test;

import com.google.protobuf.ByteString;

import ru.evvalix.configurator.terminal.core.CommandErrorCode;
import ru.evvalix.configurator.terminal.core.CustomObjectInputStream;
import ru.evvalix.configurator.terminal.core.CustomObjectOutputStream;
import ru.evvalix.configurator.terminal.core.IStandartCommandData;
import ru.evvalix.configurator.terminal.core.data.DataBootloaderVersion;
import ru.evvalix.configurator.terminal.core.data.DataFirmwareVersion;
import ru.evvalix.configurator.terminal.workflow.IFirmwareConfig;
import ru.evvalix.configurator.terminal.workflow.configs.FasFirmwareConfig;
import ru.evvalix.configurator.terminal.workflow.configs.Gen1FirmwareConfig;
import ru.evvalix.configurator.terminal.workflow.data.DataReadConfiguration;
import ru.evvalix.configurator.terminal.workflow.data.ExtendedParameters.ExtStnReg;
import ru.evvalix.configurator.terminal.workflow.data.ExtendedParametersReadCommand;
import ru.evvalix.configurator.terminal.workflow.data.generation2.ExtDataSaveConfiguration;
import ru.evvalix.configurator.terminal.workflow.preferences.ExtStnParameters;
import ru.evvalix.configurator.terminal.workflow.preferences.RecordsStorePeriod;
import ru.evvalix.configurator.terminal.workflow.preferences.ServerIp;
import ru.evvalix.configurator.terminal.workflow.preferences.ServerPort;
import ru.evvalix.configurator.terminal.workflow.preferences.VehicleId;
import ru.evvalix.configurator.terminal.workflow.preferences.WiFiAccessPointList;
import ru.evvalix.configurator.terminal.workflow.universalcommand.PartsContainer;

/**
 * Reading a terminal's settings (PROTOCOLS.md "Terminal"): the reply payload (status byte
 * first) goes through the command's readExternal as StandartCommandImpl hands it over, into the
 * preferences of the config that accepted the terminal.
 */
public class TerminalDataTest {

	@Test
	public void fasConfigurationReplyFillsPreferences() throws Exception {
		PartsContainer prefs = preferencesOf(new FasFirmwareConfig(), "FAS STANDARD", 150);
		// 1E reply: status, then parts "code | length | value" (little-endian)
		String reply = "00 81 04 01 00 00 02 84 01 1E 88 04 01 02 A8 C0 89 02 50 1F";
		assertEquals(CommandErrorCode.ERROR_SUCCESS, read(new DataReadConfiguration(prefs), reply).getError());
		assertEquals(33554433L, prefs.getPart(VehicleId.class).getData());
		assertEquals(30, prefs.getPart(RecordsStorePeriod.class).getValue());
		assertEquals(0xC0A80201, prefs.getPart(ServerIp.class).getValue());
		assertEquals(8016, prefs.getPart(ServerPort.class).getValue());
	}

	@Test
	public void extendedParametersSurviveSerialization() throws Exception {
		ExtStnReg reg = ExtStnReg.newBuilder()
				.setNonMdf(ExtStnReg.NonMdf.newBuilder().setSerial(1234).addTempSensID(7L).addTempValue(-21))
				.setExtended(ExtStnReg.Extended.newBuilder().setPwdID(ByteString.copyFromUtf8("4321"))
						.setFuelTank(500).addAccelDangThs(1.5f).addAccelDangThs(2f).addAccelDangThs(2.5f))
				.setGSMSETT(ExtStnReg.GSM_SETT.newBuilder().setICCID0(8970199L).addSIM0ROAMINGLIST(25001)
						.setGprsLogin(ByteString.copyFromUtf8("user")))
				.build();
		byte[] body = reg.toByteArray();
		assertEquals(reg, ExtStnReg.parseFrom(body));

		// a Profi terminal takes the extended-parameters path: 29 reply "status | length u16 | ExtStnReg"
		PartsContainer prefs = preferencesOf(new Gen1FirmwareConfig(), "PROFI", 150);
		ByteArrayOutputStream reply = new ByteArrayOutputStream();
		reply.write(new byte[] { 0, (byte) body.length, 0 });
		reply.write(body);
		read(new ExtendedParametersReadCommand(prefs), reply.toByteArray());
		ExtStnParameters ext = prefs.getPart(ExtStnParameters.class);
		assertEquals("4321", ext.getPassword());
		assertEquals(500, ext.getTankVolume());
		assertEquals(2f, ext.getDangDecelThs(), 0f);
		assertEquals("user", ext.getGprsLogin());
		assertEquals(7L, (long) ext.getTempSensIDList().get(0));
	}

	/**
	 * The WiFi access point list takes ten names: the tenth slot opens, and ten names too long to
	 * send together, commas included, are reported rather than cut when sent.
	 */
	@Test
	public void wifiListTakesTenAccessPointsAndReportsTooLongNames() {
		WiFiAccessPointList list = new WiFiAccessPointList();
		list.setActivePoints(10);
		assertTrue(list.getWifiPoint9Enabled());
		// 10 names of 12 characters and 9 commas: 129, past the 127 the terminal takes
		list.setWifiPoint0("AccessPoint0");
		list.setWifiPoint1("AccessPoint1");
		list.setWifiPoint2("AccessPoint2");
		list.setWifiPoint3("AccessPoint3");
		list.setWifiPoint4("AccessPoint4");
		list.setWifiPoint5("AccessPoint5");
		list.setWifiPoint6("AccessPoint6");
		list.setWifiPoint7("AccessPoint7");
		list.setWifiPoint8("AccessPoint8");
		list.setWifiPoint9("AccessPoint9");
		assertTrue(list.getInvalidLength());
	}

	/** A non-ASCII name counts in UTF-8 bytes: the 0xB1 part stays within 128 bytes, first slot too. */
	@Test
	public void wifiListKeepsToTheByteLimit() throws Exception {
		WiFiAccessPointList list = new WiFiAccessPointList();
		list.setActivePoints(1);
		list.setWifiPoint0("\u0416".repeat(70));
		assertTrue(list.getInvalidLength());
		ByteArrayOutputStream frame = new ByteArrayOutputStream();
		list.writeExternal(new CustomObjectOutputStream(frame));
		// code, length, names and their zero
		assertTrue(frame.size() - 2 <= WiFiAccessPointList.MAX_LENGTH);
	}

	/** A settings section that cannot be written fails the whole save rather than sending a part. */
	@Test
	public void gen2SaveWithAFailingSectionFails() throws Exception {
		PartsContainer prefs = new PartsContainer(List.of(new VehicleId()));
		try {
			new ExtDataSaveConfiguration(prefs, File.createTempFile("terminal", ".ocf")).writeExternal(null);
			fail("a partial configuration was written");
		} catch (IOException expected) {
		}
	}

	private static PartsContainer preferencesOf(IFirmwareConfig config, String header, int firmware) {
		DataBootloaderVersion boot = new DataBootloaderVersion();
		boot.setHeader(header);
		boot.setHardware(4);
		DataFirmwareVersion fw = new DataFirmwareVersion();
		fw.setFirmwareVersion(firmware);
		assertTrue(config.isAcceptableDevice(boot, fw));
		return config.getAvailablePreferences();
	}

	private static IStandartCommandData read(IStandartCommandData command, String hex) throws Exception {
		String[] parts = hex.split(" ");
		byte[] data = new byte[parts.length];
		for (int i = 0; i < parts.length; i++) {
			data[i] = (byte) Integer.parseInt(parts[i], 16);
		}
		return read(command, data);
	}

	private static IStandartCommandData read(IStandartCommandData command, byte[] data) throws Exception {
		command.readExternal(new CustomObjectInputStream(new ByteArrayInputStream(data)));
		return command;
	}
}
