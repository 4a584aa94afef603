/*
 * Builds a default Monitoring protobuf message in which every section holds zeroes, empty byte
 * strings, or repeated fields with exactly one zero element. createDefaultMonitoring calls the ten
 * section factories in turn and sets each result on one builder. Each factory is public and builds
 * its section from a fresh builder, so a caller can also take one section alone. The three static
 * collections are shared by every factory but are only read here. No other state is kept, and the
 * factories can be called in any order.
 */
package ru.evvalix.configurator.terminal.workflow.data.generation2;

import com.google.protobuf.ByteString;

import java.util.Arrays;
import java.util.Collection;

import ru.evvalix.configurator.terminal.workflow.data.generation2.ExtendedSettings.ESETTINGS.Monitoring;
import ru.evvalix.configurator.terminal.workflow.data.generation2.ExtendedSettings.ESETTINGS.Monitoring.ArchiveMonitoring;
import ru.evvalix.configurator.terminal.workflow.data.generation2.ExtendedSettings.ESETTINGS.Monitoring.CANMonitoring;
import ru.evvalix.configurator.terminal.workflow.data.generation2.ExtendedSettings.ESETTINGS.Monitoring.DeviceMonitoring;
import ru.evvalix.configurator.terminal.workflow.data.generation2.ExtendedSettings.ESETTINGS.Monitoring.GPSMonitoring;
import ru.evvalix.configurator.terminal.workflow.data.generation2.ExtendedSettings.ESETTINGS.Monitoring.GSMMonitoring;
import ru.evvalix.configurator.terminal.workflow.data.generation2.ExtendedSettings.ESETTINGS.Monitoring.LLSMonitoring;
import ru.evvalix.configurator.terminal.workflow.data.generation2.ExtendedSettings.ESETTINGS.Monitoring.LLSMonitoring.LLS0;
import ru.evvalix.configurator.terminal.workflow.data.generation2.ExtendedSettings.ESETTINGS.Monitoring.LLSMonitoring.LLS1;
import ru.evvalix.configurator.terminal.workflow.data.generation2.ExtendedSettings.ESETTINGS.Monitoring.LLSMonitoring.LLS2;
import ru.evvalix.configurator.terminal.workflow.data.generation2.ExtendedSettings.ESETTINGS.Monitoring.LLSMonitoring.LLS3;
import ru.evvalix.configurator.terminal.workflow.data.generation2.ExtendedSettings.ESETTINGS.Monitoring.LLSMonitoring.LLS4;
import ru.evvalix.configurator.terminal.workflow.data.generation2.ExtendedSettings.ESETTINGS.Monitoring.LLSMonitoring.LLS5;
import ru.evvalix.configurator.terminal.workflow.data.generation2.ExtendedSettings.ESETTINGS.Monitoring.LLSMonitoring.LLS6;
import ru.evvalix.configurator.terminal.workflow.data.generation2.ExtendedSettings.ESETTINGS.Monitoring.LLSMonitoring.LLS7;
import ru.evvalix.configurator.terminal.workflow.data.generation2.ExtendedSettings.ESETTINGS.Monitoring.LLSMonitoring.LLS8;
import ru.evvalix.configurator.terminal.workflow.data.generation2.ExtendedSettings.ESETTINGS.Monitoring.LLSMonitoring.LLS9;
import ru.evvalix.configurator.terminal.workflow.data.generation2.ExtendedSettings.ESETTINGS.Monitoring.LLSMonitoring.LLS10;
import ru.evvalix.configurator.terminal.workflow.data.generation2.ExtendedSettings.ESETTINGS.Monitoring.LLSMonitoring.LLS11;
import ru.evvalix.configurator.terminal.workflow.data.generation2.ExtendedSettings.ESETTINGS.Monitoring.LLSMonitoring.LLS12;
import ru.evvalix.configurator.terminal.workflow.data.generation2.ExtendedSettings.ESETTINGS.Monitoring.LLSMonitoring.LLS13;
import ru.evvalix.configurator.terminal.workflow.data.generation2.ExtendedSettings.ESETTINGS.Monitoring.LLSMonitoring.LLS14;
import ru.evvalix.configurator.terminal.workflow.data.generation2.ExtendedSettings.ESETTINGS.Monitoring.LLSMonitoring.LLS15;
import ru.evvalix.configurator.terminal.workflow.data.generation2.ExtendedSettings.ESETTINGS.Monitoring.PeripheralMonitoring;
import ru.evvalix.configurator.terminal.workflow.data.generation2.ExtendedSettings.ESETTINGS.Monitoring.ServerMonitoring;
import ru.evvalix.configurator.terminal.workflow.data.generation2.ExtendedSettings.ESETTINGS.Monitoring.UNIMonitoring;
import ru.evvalix.configurator.terminal.workflow.data.generation2.ExtendedSettings.ESETTINGS.Monitoring.UNIMonitoring.UNI1;
import ru.evvalix.configurator.terminal.workflow.data.generation2.ExtendedSettings.ESETTINGS.Monitoring.UNIMonitoring.UNI2;
import ru.evvalix.configurator.terminal.workflow.data.generation2.ExtendedSettings.ESETTINGS.Monitoring.UNIMonitoring.UNI3;
import ru.evvalix.configurator.terminal.workflow.data.generation2.ExtendedSettings.ESETTINGS.Monitoring.UNIMonitoring.UNI4;
import ru.evvalix.configurator.terminal.workflow.data.generation2.ExtendedSettings.ESETTINGS.Monitoring.UNIMonitoring.UNI5;
import ru.evvalix.configurator.terminal.workflow.data.generation2.ExtendedSettings.ESETTINGS.Monitoring.UNIMonitoring.UNI6;
import ru.evvalix.configurator.terminal.workflow.data.generation2.ExtendedSettings.ESETTINGS.Monitoring.WiFiMonitoring;

/**
 * Static factory holder; instances are never created.
 */
public class ExtDefaultMonitoring {

	/**
	 * A private constructor stops instantiation, so the class is used only through its static
	 * methods.
	 */
	private ExtDefaultMonitoring(){}

	/**
	 * A one-element list holding int 0, passed to addAll so that a repeated int field ends up with
	 * exactly one entry; Arrays.asList gives a fixed-size list, and it is never modified here.
	 */
	private final static Collection<Integer> ONE_SIZE_INT_COLLECTION = Arrays.asList(0);
	/**
	 * One-element long 0 list used for repeated long fields such as TempSensID and SPNValue.
	 */
	private final static Collection<Long> ONE_SIZE_LONG_COLLECTION = Arrays.asList(0L);
	/**
	 * One-element float 0.0f list used for the repeated float fields AccelFwdVect, AccelDownVect
	 * and AccelPos.
	 */
	private final static Collection<Float> ONE_SIZE_FLOAT_COLLECTION = Arrays.asList(0.0f);
	
	/**
	 * Assembles the full message by setting each section produced by the factories below; adding a
	 * section to Monitoring means adding a factory and a setter call here.
	 */
	public static Monitoring createDefaultMonitoring(){
		Monitoring.Builder b = Monitoring.newBuilder();
		
		// Each setter takes an already built submessage, so each section is complete before it is
		// attached.
		b.setServerMonitoring(createDefaultServerMonitoring());
		b.setGSMMonitoring(createDefaultGsmMonitoring());
		b.setArchiveMonitoring(createDefaultArchiveMonitoring());
		b.setDeviceMonitoring(createDefaultDeviceMonitoring());
		b.setPeripheralMonitoring(createDefaultPeripheralMonitoring());
		b.setGPSMonitoring(createDefaultGpsMonitoring());
		b.setCANMonitoring(createDefaultCanMonitoring());
		b.setLLSMonitoring(createDefaultLlsMonitoring());
		b.setUNIMonitoring(createDefaultUniMonitoring());
		b.setWiFiMonitoring(createDefaultWiFiMonitoring());
		
		// Returns the immutable message; the builder is local and is discarded afterwards.
		return b.build();
	}
	
	/**
	 * All twelve server fields are set explicitly to zero, covering both CS1 and CS2 status and
	 * unsent-record counts.
	 */
	public static ServerMonitoring createDefaultServerMonitoring(){
		ServerMonitoring.Builder b = ServerMonitoring.newBuilder();
		
		b.setCSTimeSsn(0);
		b.setEgtsNN(0);
		b.setEgtsODM(0);
		b.setArchSent(0);
		b.setTimeLastCon(0);
		b.setIPAdrLastCon(0);
		b.setPortLastCon(0);
		b.setCS1CommStatus(0);
		b.setCS2CommStatus(0);
		b.setCS1NotSentRecsAmount(0);
		b.setCS2NotSentRecsAmount(0);
		b.setTimeLastConCS2(0);
		
		return b.build();
	}
	
	/**
	 * Zero counters plus an empty operator name; IMEI is numeric here and is also zeroed.
	 */
	public static GSMMonitoring createDefaultGsmMonitoring(){
		GSMMonitoring.Builder b = GSMMonitoring.newBuilder();
		
		b.setPppTrfInp(0);
		b.setPppTrfOut(0);
		// ByteString.EMPTY is used because protobuf setters reject null for bytes fields.
		b.setGSMOpName(ByteString.EMPTY);
		b.setGSMLevel(0);
		b.setSIMSTATUS(0);
		b.setIMEI(0);
		
		return b.build();
	}
	
	/**
	 * Five archive and flash counters, each set to zero.
	 */
	public static ArchiveMonitoring createDefaultArchiveMonitoring(){
		ArchiveMonitoring.Builder b = ArchiveMonitoring.newBuilder();
		
		b.setArchEndNN(0);
		b.setFlashSize(0);
		b.setFlashRecEmpty(0);
		b.setArchSize(0);
		b.setArchRec(0);
		
		return b.build();
	}
	
	/**
	 * Device section: two one-element float vectors, then zero for each scalar status, measurement
	 * and version field.
	 */
	public static DeviceMonitoring createDefaultDeviceMonitoring(){
		DeviceMonitoring.Builder b = DeviceMonitoring.newBuilder();
		
		// addAll appends to whatever the builder already holds; on a fresh builder each vector
		// ends up with exactly one 0.0f entry, so index 0 can be read from the result.
		b.addAllAccelFwdVect(ONE_SIZE_FLOAT_COLLECTION);
		b.addAllAccelDownVect(ONE_SIZE_FLOAT_COLLECTION);
		b.setAccelStatus(0);
		b.setMonFlg(0);
		b.setTemper(0);
		b.setTimeRTC(0);
		b.setVoltage(0);
		b.setFlagDev(0);
		b.setUbat(0);
		b.setSDCardType(0);
		b.setSDCardSize(0);
		b.setTerminalType(0);
		b.setFirmwareVersion(0);
		
		return b.build();
	}
	
	/**
	 * Peripheral section mixing repeated and scalar fields; the ID and value lists each get one
	 * element so they line up at index 0.
	 */
	public static PeripheralMonitoring createDefaultPeripheralMonitoring(){
		PeripheralMonitoring.Builder b = PeripheralMonitoring.newBuilder();
		
		// TempSensID gets one long 0 and TempValue gets one int 0, keeping the two lists the same
		// length of 1.
		b.addAllTempSensID(ONE_SIZE_LONG_COLLECTION);
		b.addAllTempValue(ONE_SIZE_INT_COLLECTION);
		b.setPassengerIn(0);
		b.setPassengerOut(0);
		b.setDoorsMask(0);
		b.setDriverStatus(0);
		b.setRPM(0);
		b.setSpeed(0);
		b.setRPMImp(0);
		b.setSpeedImp(0);
		b.setIButtonID(0);
		// AccelPos is also repeated and gets a single 0.0f.
		b.addAllAccelPos(ONE_SIZE_FLOAT_COLLECTION);
		b.setTMPSCorrectness(0);
		// Both driver card IDs are bytes fields and start empty rather than zero.
		b.setDriverCardID0(ByteString.EMPTY);
		b.setDriverCardID1(ByteString.EMPTY);
		b.setDDDSavingDate0(0);
		b.setDDDSavingDate1(0);
		b.setTachoStatus(0);
		
		return b.build();
	}
	
	/**
	 * GPS section with zero scalars and two empty bytes blobs.
	 */
	public static GPSMonitoring createDefaultGpsMonitoring(){
		GPSMonitoring.Builder b = GPSMonitoring.newBuilder();
		
		b.setSpeedGPS(0);
		b.setSatsGPS(0);
		b.setLatGPS(0);
		b.setLonGPS(0);
		b.setTimeGPS(0);
		b.setAltGPS(0);
		b.setDirGPS(0);
		// GSVGPS and GSVGLN are bytes fields, so they get ByteString.EMPTY rather than 0.
		b.setGSVGPS(ByteString.EMPTY);
		b.setGSVGLN(ByteString.EMPTY);
		
		return b.build();
	}
	
	/**
	 * CAN section: scalar SPN fields are set to zero, and four repeated fields each get one zero
	 * entry.
	 */
	public static CANMonitoring createDefaultCanMonitoring(){
		CANMonitoring.Builder b = CANMonitoring.newBuilder();
		
		b.setSPN70(0);
		b.setSPN91(0);
		b.setSPN100(0);
		b.setSPN110(0);
		b.setSPN174(0);
		b.setSPN175(0);
		b.setSPN182(0);
		b.setSPN184(0);
		b.setSPN190(0);
		b.setSPN244(0);
		b.setSPN245(0);
		b.setSPN247(0);
		b.setSPN250(0);
		b.setSPN521(0);
		b.setSPN522(0);
		b.setSPN527(0);
		// SPN582 is repeated and gets a single int 0.
		b.addAllSPN582(ONE_SIZE_INT_COLLECTION);
		b.setSPN597(0);
		b.setSPN598(0);
		b.setSPN914(0);
		b.setSPN916(0);
		b.addAllSPN928(ONE_SIZE_INT_COLLECTION);
		b.setSPN1624(0);
		b.setSPN1821(0);
		b.setSPN1856(0);
		// SPNNumber and SPNValue are filled together with one element each, so the number list and
		// the value list both have length 1.
		b.addAllSPNNumber(ONE_SIZE_INT_COLLECTION);
		b.addAllSPNValue(ONE_SIZE_LONG_COLLECTION);
		
		return b.build();
	}
	
	/**
	 * Sets all sixteen LLS submessages, LLS0 through LLS15, each with level, temperature and
	 * status zero.
	 */
	public static LLSMonitoring createDefaultLlsMonitoring(){
		LLSMonitoring.Builder b = LLSMonitoring.newBuilder();
		
		{
			// Each LLS slot is its own generated type, so the blocks cannot share a loop; the
			// braces scope b0 so the same name can be reused in every block.
			LLS0.Builder b0 = LLS0.newBuilder();
			b0.setLevel(0);
			b0.setTemperature(0);
			b0.setStatus(0);
			// The submessage is built before it is attached, which leaves b0 free to go out of
			// scope.
			b.setLLS0(b0.build());
		}
		{
			LLS1.Builder b0 = LLS1.newBuilder();
			b0.setLevel(0);
			b0.setTemperature(0);
			b0.setStatus(0);
			b.setLLS1(b0.build());
		}
		{
			LLS2.Builder b0 = LLS2.newBuilder();
			b0.setLevel(0);
			b0.setTemperature(0);
			b0.setStatus(0);
			b.setLLS2(b0.build());
		}
		{
			LLS3.Builder b0 = LLS3.newBuilder();
			b0.setLevel(0);
			b0.setTemperature(0);
			b0.setStatus(0);
			b.setLLS3(b0.build());
		}
		{
			LLS4.Builder b0 = LLS4.newBuilder();
			b0.setLevel(0);
			b0.setTemperature(0);
			b0.setStatus(0);
			b.setLLS4(b0.build());
		}
		{
			LLS5.Builder b0 = LLS5.newBuilder();
			b0.setLevel(0);
			b0.setTemperature(0);
			b0.setStatus(0);
			b.setLLS5(b0.build());
		}
		{
			LLS6.Builder b0 = LLS6.newBuilder();
			b0.setLevel(0);
			b0.setTemperature(0);
			b0.setStatus(0);
			b.setLLS6(b0.build());
		}
		{
			LLS7.Builder b0 = LLS7.newBuilder();
			b0.setLevel(0);
			b0.setTemperature(0);
			b0.setStatus(0);
			b.setLLS7(b0.build());
		}
		{
			LLS8.Builder b0 = LLS8.newBuilder();
			b0.setLevel(0);
			b0.setTemperature(0);
			b0.setStatus(0);
			b.setLLS8(b0.build());
		}
		{
			LLS9.Builder b0 = LLS9.newBuilder();
			b0.setLevel(0);
			b0.setTemperature(0);
			b0.setStatus(0);
			b.setLLS9(b0.build());
		}
		{
			LLS10.Builder b0 = LLS10.newBuilder();
			b0.setLevel(0);
			b0.setTemperature(0);
			b0.setStatus(0);
			b.setLLS10(b0.build());
		}
		{
			LLS11.Builder b0 = LLS11.newBuilder();
			b0.setLevel(0);
			b0.setTemperature(0);
			b0.setStatus(0);
			b.setLLS11(b0.build());
		}
		{
			LLS12.Builder b0 = LLS12.newBuilder();
			b0.setLevel(0);
			b0.setTemperature(0);
			b0.setStatus(0);
			b.setLLS12(b0.build());
		}
		{
			LLS13.Builder b0 = LLS13.newBuilder();
			b0.setLevel(0);
			b0.setTemperature(0);
			b0.setStatus(0);
			b.setLLS13(b0.build());
		}
		{
			LLS14.Builder b0 = LLS14.newBuilder();
			b0.setLevel(0);
			b0.setTemperature(0);
			b0.setStatus(0);
			b.setLLS14(b0.build());
		}
		{
			LLS15.Builder b0 = LLS15.newBuilder();
			b0.setLevel(0);
			b0.setTemperature(0);
			b0.setStatus(0);
			b.setLLS15(b0.build());
		}
		// Returns the LLS section with all sixteen slots present.
		return b.build();
	}
	
	/**
	 * Sets six UNI submessages, UNI1 through UNI6, each with raw and data values zero, using the
	 * same block pattern as the LLS factory.
	 */
	public static UNIMonitoring createDefaultUniMonitoring(){
		UNIMonitoring.Builder b = UNIMonitoring.newBuilder();
		
		{
			// Each UNIn type has its own builder, so the code repeats per slot instead of looping.
			UNI1.Builder b0 = UNI1.newBuilder();
			b0.setUniRaw(0);
			b0.setUniData(0);
			b.setUNI1(b0.build());
		}
		{
			UNI2.Builder b0 = UNI2.newBuilder();
			b0.setUniRaw(0);
			b0.setUniData(0);
			b.setUNI2(b0.build());
		}
		{
			UNI3.Builder b0 = UNI3.newBuilder();
			b0.setUniRaw(0);
			b0.setUniData(0);
			b.setUNI3(b0.build());
		}
		{
			UNI4.Builder b0 = UNI4.newBuilder();
			b0.setUniRaw(0);
			b0.setUniData(0);
			b.setUNI4(b0.build());
		}
		{
			UNI5.Builder b0 = UNI5.newBuilder();
			b0.setUniRaw(0);
			b0.setUniData(0);
			b.setUNI5(b0.build());
		}
		{
			UNI6.Builder b0 = UNI6.newBuilder();
			b0.setUniRaw(0);
			b0.setUniData(0);
			b.setUNI6(b0.build());
		}
		// Returns the UNI section with all six slots present.
		return b.build();
	}
	
	/**
	 * Wi-Fi section: an empty access point name, and zero for level and active channel.
	 */
	public static WiFiMonitoring createDefaultWiFiMonitoring(){
		WiFiMonitoring.Builder b = WiFiMonitoring.newBuilder();
		
		// A bytes field, so it is set to EMPTY; a null would be rejected.
		b.setWiFiAPName(ByteString.EMPTY);
		b.setWiFiLevel(0);
		b.setWiFiActCh(0);
		
		return b.build();
	}
	
}
