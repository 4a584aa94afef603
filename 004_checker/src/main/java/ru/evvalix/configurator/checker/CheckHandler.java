package ru.evvalix.configurator.checker;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

import ru.evvalix.comm.shared.ComPortId;
import ru.evvalix.configurator.utils.Funcs;
import ru.evvalix.usb.shared.TransferInfo;
import ru.evvalix.usb.shared.Usb;

/**
 * Класс поиска обмена с прибором по интерфейсам USB и COM.
 */

public class CheckHandler {

	// параметры для работы с прибором по интерфейсу USB
	private static final int USB_MAX_READ_BUFFER_SIZE		= 40000;
	/**
	 * USB endpoints and identifiers for the device; the read endpoint has the high (IN) bit set,
	 * the write endpoint does not.
	 */
	private static final int USB_WRITE_END_POINT			= 2;
	private static final int USB_READ_END_POINT				= 130;
	private static final int USB_DEVICE_PID					= 7;
	private static final int USB_DEVICE_VID					= 8137;
	private static final int USB_DEFAULT_TIMEOUT			= 2000;
	private static final byte USB_TEST_SEND[] 				= new byte[]{-64,16,0,0,7,116};

	/**
	 * Проверка наличия в системе USB интерфейса.
	 * @return статус:
	 *  <ul>
	 *   <li><code>true</code> 	- USB устройство обнаружено
	 *   <li><code>false</code>	- иначе.
	 *  </ul>
	 */
	
	public boolean checkUsb() {
		boolean r = false;

		try {
			Usb u = new Usb();
			u.initUsb();
			if (u.openDevice(USB_DEVICE_VID, USB_DEVICE_PID)) {
				TransferInfo data;
				int i = 0;
				// Up to 12 send/read rounds: the body runs once, then again while the check sees i
				// from 0 to 10. The loop ends at the first read that returns any bytes, whether or
				// not they match.
				do {
					int res = u.sendData(USB_WRITE_END_POINT, USB_DEFAULT_TIMEOUT,USB_TEST_SEND).getResult();
					if (res >= 0) {
						data = u.readData(USB_READ_END_POINT,USB_DEFAULT_TIMEOUT, USB_MAX_READ_BUFFER_SIZE);
						if (data.getResult() > 0) {
							// Two expected replies are accepted: the first 2 bytes of
							// USB_TEST_RECV1, or else the first 3 of USB_TEST_RECV2.
							r = compareBytes(data.getData(), USB_TEST_RECV1, 2);
							if (!r) {
								r = compareBytes(data.getData(), USB_TEST_RECV2, 3);
							}
							Funcs.debugInfo(this, "USB devise recognized "+ r);
							break;
						}
					}
				} while (i++ <= 10);
				u.closeDevice();
			} else {
				Funcs.debugInfo(this, "usb.openDevice() fail");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return r;
	}
	
	private static final byte USB_TEST_RECV1[] = new byte[]{(byte) 0xC0,(byte) 0x10};
	private static final byte USB_TEST_RECV2[] = new byte[]{(byte) 0xC0,(byte) 0x28,(byte) 0x4d};

	/**
	 * Сравнение первых байтов ответа прибора с ожидаемыми.
	 * @param data полученные байты
	 * @param pattern ожидаемые байты
	 * @param size количество сравниваемых байтов (от 1 до 4)
	 * @return <code>true</code> при совпадении, иначе <code>false</code>
	 */
	public static boolean compareBytes(byte[] data, byte[] pattern, int size) {
		// A short or null reply makes the indexing throw, which is caught and reported as no
		// match.
		try {
			Funcs.debugInfo(new CheckHandler(), "UP:" + Funcs.bytesToHexString(pattern));
			Funcs.debugInfo(new CheckHandler(), "DN:" + Funcs.bytesToHexString(data));
			Funcs.debugInfo(new CheckHandler(), "check size = " + size);
			switch (size) {
			case 1:
				return data[0] == pattern[0];
			case 2:
				return data[0] == pattern[0] && data[1] == pattern[1];
			case 3:
				return data[0] == pattern[0] && data[1] == pattern[1] && data[2] == pattern[2];
			case 4:
				return data[0] == pattern[0] && data[1] == pattern[1] && data[2] == pattern[2]
						&& data[3] == pattern[3];
			// Sizes outside 1..4 never match.
			default:
				return false;
			}
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Поиск COM портов с подключенными устройствами.
	 * @return список {@link ComPortInfo} COM портов
	 * @throws Exception 
	 */
	
	public ArrayList<ComPortInfo> checkComPorts(Checker.DeviceCheck checkDeviceType) throws Exception {

		ComPortInfo cpi = null;

		ArrayList<ComPortInfo> result = new ArrayList<ComPortInfo>();
		TreeMap<String, ComPortChecker> checkers = new TreeMap<String, ComPortChecker>();

		// Each ComPortChecker starts its probe job in its constructor, so all ports are probed
		// side by side.
		for (Object ob : ComPortId.getIdentifiers()) {
			String key = (String) ob;
			// Any identifier containing "LPT" is skipped and never probed.
			if (key.contains("LPT"))
				continue;
			
			ComPortChecker checkerThread = new ComPortChecker(key + " thread",
					key, checkDeviceType);
			checkers.put(key, checkerThread);
		}

		// Ports are read in TreeMap key order. Only probes already finished with a good reply are
		// counted; anything still running is cancelled, not waited for.
		for (Map.Entry<String, ComPortChecker> entry : checkers.entrySet()) {
			if (entry.getValue().isFinished() && entry.getValue().isOk()) {
				cpi = new ComPortInfo(entry.getKey());
				// 1 - терминал ФАС, 2 - датчик ЛЛС
				if (entry.getValue().isFas()) {
					cpi.setDeviceId(1);
				} else {
					cpi.setDeviceId(2);
				}
				result.add(cpi);
			}
			if (entry.getValue().isAlive()) {
				entry.getValue().cancel();
			}

		}

		
		return result;

	}
}
