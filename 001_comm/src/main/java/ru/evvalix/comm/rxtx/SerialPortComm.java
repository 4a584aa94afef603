package ru.evvalix.comm.rxtx;

import gnu.io.CommPortIdentifier;
import gnu.io.CommPortOwnershipListener;
import gnu.io.NoSuchPortException;
import gnu.io.PortInUseException;
import gnu.io.RXTXPort;
import gnu.io.SerialPort;
import gnu.io.SerialPortEvent;
import gnu.io.SerialPortEventListener;
import gnu.io.UnsupportedCommOperationException;

import it.unimi.dsi.fastutil.bytes.ByteArrayList;
import it.unimi.dsi.fastutil.bytes.ByteList;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TooManyListenersException;

import ru.evvalix.comm.shared.ComPortException;
import ru.evvalix.comm.shared.ComPortHandlerEvent;
import ru.evvalix.comm.shared.ComPortHandlerListener;
import ru.evvalix.comm.shared.ComPortId;

import static ru.evvalix.configurator.utils.Funcs.SystemOut;

/**
 * Класс для работы с COM портом. Реализует механизм событий COM порта. Осуществляет
 * запись/считывание сырых байт в COM порт и из него соответственно
 * @see ru.evvalix.comm.shared.ComPortId
 * 
 */

public class SerialPortComm implements CommPortOwnershipListener {
		
	
	
	/** Кодировка получаемых/отправляемых сообщений */
	public static final String CHARSET = "ISO-8859-1";
	/** Порт открыт и работает */
	public static final int PORT_OK = 0;
	/** Порт в занате другим процессом */
	public static final int PORT_BUZY = 1;
	/** Попытка открыть как COM порт не COM порт */
	public static final int PORT_NOT_SERIAL = 2;
	/** IO экцепшен в процессе работы */
	public static final int IO_EXCEPTION = 3;
	/** Такого порта нет */
	public static final int NO_SUCH_PORT = 4;
	/** неизвестная ошибка работы с портом */
	public static final int UNKNOWN_ERROR = 99;
	/** Максимальный размер буффера входящих данных */
	public int MAX_REC_BUFFER = 4096;

	/** Открытый COM порт */
	private SerialPort serialPort;
	/** Обработчик событий порта */
	private ComPortHandlerListener listener = null;
	/** Блокировка обработки событий по приходу данных */
	private boolean listenerBlock;
	/** временный COM порт \ имя COM порта */
	private String  portName;
	/** Скорость НСОМ порта */
	private int baudRate;
	/** Временный идентификатор открытого порта */
	private CommPortIdentifier portIdentifier;
	/** Входящий \ исходящий потоки данных */
	private InputStream in;
	private OutputStream out;
	/** Просто состояние порта актив\не актив */
	private boolean active = false;
	/** Дочерний поток для закрытия порта */
	private Thread closeThread;
	/**Исходящий поток данных*/
	private Thread outThread = null;
	/** Дочерний поток прослушки и вычитывания входящих данных */
	private SerialReader inThread;
	/** Входящий пакет данных */
	private byte[] receivedData;
	/** Обрабатывать ли события по приходу данных с порта */
	private boolean listen = false;
	
	public boolean closed =  false;

	//*****************************************************************************************************************|**
	//*********************************************** публичные методы ************************************************|**
	//*****************************************************************************************************************|**
	/**<b>! ! !</b> - <i>This implementation is a little bit Vary Expensive</i>*/
	public ByteList readFromSerial() throws IOException {
		// Drains everything currently available in chunks; returns an empty list if the port is
		// inactive or the stream is null.
		ByteList ret = new ByteArrayList();
		if (!isActive() || in == null) return ret;
		synchronized (in) {
			while (true) {
				int ready =	in.available();
				if (ready == 0) break;
				byte[] bb = new byte[ready];
				int i = in.read(bb);
				// A short read drops the whole chunk, so bytes can be lost when read returns fewer
				// than available reported.
				if (i > 0 && i == ready)
					ret.addAll(new ByteArrayList(bb));
			}
		}
		return ret;
	}

	/**
	 * Blocking read until end of stream or port deactivation; fills at most MAX_REC_BUFFER bytes,
	 * and more input raises an index exception, which makes it return null.
	 */
	public byte[] read() throws IOException {
		byte[] received = null;
		try {
			// Synchronizes on the stream before checking it for null, so a null stream throws here
			// and the outer catch returns null.
			synchronized (in) {
				if (!isActive() || in == null) return received;
				int count=0;
				int i;
				byte[] buffer = new byte[MAX_REC_BUFFER];
				try {
					while (isActive() && in != null && (i = in.read())>-1) {
						buffer[count++] = (byte)i;
					}
					received = new byte[count];
					for (int j = 0; j < count; j++) {
						received[j] = buffer[j];
					}
				} catch (Exception e) {
					return null;
				}
				// Stores the data and notifies the listener while still holding the stream lock.
				receivedData = received;
				fireOnDataReceived();	
			}
		} catch (Exception e) {}
		return received;
	}

	/**
	 * <i>For iniialization without opening</i>
	 */

	public SerialPortComm() {
	}

	/**
	 * <i>For iniialization without opening</i>
	 * @param bufferSize размер буффера для получаемых результатов от COM
	 */

	public SerialPortComm(int bufferSize) {
		MAX_REC_BUFFER = bufferSize;
	}

	/**
	 * @return  исходящий поток COM
	 */

	public OutputStream out() {
		return out;
	}

	/**
	 * @return  входящий поток COM
	 */

	public InputStream in() {
		return in;
	}

	/**
	 * @return  действующий COM порт
	 */

	public SerialPort getPort() {
		return serialPort;
	}

	public void removeComPortHandlerListener() {
		listener = null;
	}
	/**
	 * Добавление слушателя событий COM порта. 
	 * @param lst слушатель событий
	 */

	public void addComPortHandlerListener(final ComPortHandlerListener lst) {    
		// Only one listener is kept; adding another replaces the previous one, as does the
		// exception-listener method below.
		listener = lst;
	}

	/**
	 * Добавление слушателя исключений COM порта. 
	 * @param lst слушатель исключений
	 */

	public void addComPortExceptionListener(final ComPortHandlerListener lst) {    
		listener = lst;
	}

	/**
	 * Открытие COM порта
	 * @param owner имя процесса, которое присваивается как "владелец" порта
	 * @param portName имя открываемого COM порта
	 * @param speed скорость так же как и в классе SerialPort
	 * @param listen слушать или не слушать (обрабатывать ли события по приходу данных с порта)
	 * @param buffer размер буффера для получаемых результатов от COM
	 * @throws ComPortException 
	 * @return код исхода операции: успешно/ошибка/попытка ишключения
	 */

	public int openPort(String owner, String portName, final int speed, final boolean listen, int buffer) throws ComPortException {
		// The buffer size is applied even when opening fails.
		MAX_REC_BUFFER = buffer;
		// A null owner is replaced by "Monitor" before being passed to the port open call.
		if (owner == null) owner = "Monitor";
		this.listen = listen;
		this.portName = portName;
		baudRate = speed;
		int ok = UNKNOWN_ERROR;
		try {
			portIdentifier = CommPortIdentifier.getPortIdentifier(portName);
			synchronized (portIdentifier) {
				if (!portIdentifier.isCurrentlyOwned()) {
					// Waits up to 5000 milliseconds for ownership before PortInUseException is
					// raised.
					RXTXPort commPort = portIdentifier.open(owner, 5000);
					try {
					portIdentifier.addPortOwnershipListener(this);
					// If the opened port is not serial, ok stays UNKNOWN_ERROR and the port is
					// closed again.
					if (commPort instanceof SerialPort) {
						serialPort = (SerialPort) commPort;
						serialPort.setSerialPortParams(speed,
								SerialPort.DATABITS_8,
								SerialPort.STOPBITS_1,
								SerialPort.PARITY_NONE);
						// Without a receive timeout gnu.io on Linux blocks in read() when no byte
						// comes; with it a read returns -1 once the line stays quiet for 50 ms,
						// which is where read() below ends a reply.
						serialPort.enableReceiveTimeout(50);
						in = serialPort.getInputStream();
						out = serialPort.getOutputStream();

						// The writer thread copies standard input to the port for as long as the
						// process runs.
						outThread = new Thread(new SerialWriter(out));
						outThread.start();

						// Data-available notification is enabled even without a reader; events are
						// handled only when listen is true.
						serialPort.notifyOnDataAvailable(true);
						if (listen) {
							inThread = new SerialReader(in);
							serialPort.addEventListener(inThread);
						}
						// Set last so isActive reports true only after streams, threads and
						// listeners are in place.
						active = true;
						ok = PORT_OK;
						SystemOut(this, "Port " + portName + "/" + speed + " opened ");
					}
					} finally {
						if (ok != PORT_OK) commPort.close();
					}
				}
			}
		} catch (PortInUseException e) {
			e.printStackTrace();
			ok = PORT_BUZY;
			SystemOut(this, "#### Port " + portName + " buzy ");
		} catch (IOException e) {
			SystemOut(this, "#### Port IOException:" + e.getMessage());
			e.printStackTrace();
		} catch (UnsupportedCommOperationException e) {
			SystemOut(this, "#### Port UnsupportedCommOperationException:" + e.getMessage());
			e.printStackTrace();
		} catch (TooManyListenersException e) {
			SystemOut(this, "#### Port TooManyListenersException:" + e.getMessage());
			e.printStackTrace();
		} catch (NoSuchPortException e) {
			SystemOut(this, "#### Port NoSuchPortException:" + e.getMessage());
			e.printStackTrace();
		}
		// IOException, unsupported operation, too many listeners and missing port all leave the
		// result at UNKNOWN_ERROR; only a busy port yields PORT_BUZY, and PORT_OK is returned only
		// after full setup.
		return ok;
	}

	/**
	 * Открытие COM порта
	 * @param portName имя открываемого COM порта
	 * @param speed скорость так же как и в классе SerialPort
	 * @param listen слушать или не слушать (обрабатывать ли события по приходу данных с порта)
	 * @throws ComPortException 
	 * @return код исхода операции: успешно/ошибка/попытка ишключения
	 */

	public int openPort(final String portName, final int speed, final boolean listen) throws ComPortException {
		// Uses the default owner and a 4096 byte buffer.
		return openPort(null, portName, speed, listen, 4096);
	}

	/**
	 * Закрытие COM порта
	 * @return всегда 0
	 */

	public int closePort() {
		// Cleared first so blocking read loops stop on their next check.
		active = false;
		try {
			// Any exception here, including a null port or stream when never opened, is swallowed
			// and 0 is still returned.
			SystemOut(this, "closePort():" + serialPort.getName() + " have to be closed");
			synchronized (in) {
				if(portIdentifier != null) {
					portIdentifier.removePortOwnershipListener(this);
				}
				listener = null;
				if (outThread != null) {
					outThread.interrupt();
				}
				if (serialPort != null) {
					// Removing the listener and closing run on a separate thread; closed becomes
					// true only when that thread finishes, so callers must not assume the port is
					// released on return.
					closeThread = new Thread("ComPort closer") {
						public void run() {
							try {
								serialPort.removeEventListener();
							} catch (Exception e) {
								e.printStackTrace();
							}
							serialPort.close();
							closed = true;
							SystemOut(this, "closePort(): " + serialPort.getName() + " serialPort closed");
						}
					};
					closeThread.start();
				}
				if (in != null) {
					in.close();
					in = null;
				}
			}
		} catch (Exception e) {
		}
		return 0;
	}

	/**
	 * @return 	активен ли COM порт (успешно ли открыт). Не является реальным признаком активности порта
	 */
	public boolean isActive() {
		return active;
	}

	public class SerialWriter implements Runnable {
		/**
		 * Дочерний поток писатель в иходящий поток COM порта
		 * @param out исходящий поток COM порта
		 */
		public SerialWriter(final OutputStream out) {
			setOut(out);
		}

		public void run() {
			try {
				int i;
				i=0;
				// The availability check only reports an exception; the loop still runs.
				if(!isMyPortAvailable("SerialWriter")) fireOnException(new IOException("Port unavailable"));
				// Copies standard input rather than any buffer of this class; interruption is
				// checked only after each byte is read.
				while ((i = System.in.read()) > -1 && !Thread.currentThread().isInterrupted()) {
					getOut().write(i);
				}
			} catch (IOException e) {
				fireOnException(e);
			}	    
		}
	}

	public class SerialReader implements SerialPortEventListener {
		/** Входящий поток из COM порта */
		private final InputStream in;

		/**
		 * * Дочерний поток читатель из входящего потока COM порта... и обработка событий по приходу данных с COM порта
		 * @param in входящий поток COM порта
		 */
		public SerialReader(final InputStream in) {
			this.in = in;
		}

		/**
		 * закрытие входящего потока COM порта
		 * @throws IOException
		 */
		public void close() throws IOException {
			in.close();
		}

		public void serialEvent(final  SerialPortEvent event) {
			byte[] received = null;
			int count;       
			int i;       
			byte[] buffer = new byte[MAX_REC_BUFFER];

			// Keeps receivedData non-null so listeners never receive a null array.
			if (receivedData == null) receivedData = new byte[0]; // response null-cheking
			switch (event.getEventType()) {
			case SerialPortEvent.DATA_AVAILABLE:
				// While blocked, incoming data is left unread in the stream.
				if (!isListenerBlock()) {
					try {       
						i = count=0;
						if(!isMyPortAvailable("SerialReader")) fireOnException(new IOException("Port unavailable"));
						// Reads until end of stream or until MAX_REC_BUFFER bytes; the count test
						// runs after the read, so the byte that hits the limit is read and
						// discarded.
						while ((i = in.read()) > -1 && count < MAX_REC_BUFFER) {
							buffer[count++] = (byte)i;
						}
						received = new byte[count];            
						for (int j = 0; j < count; j++) {
							received[j] = buffer[j];
						}           
						receivedData = received;
						fireOnDataReceived();  
					} catch (IOException e) {
						fireOnException(e);    
					}
				} break;
			}    

		}
	}

	public void fireOnDataReceived() {
		if (listener != null && !isListenerBlock()) {
			listener.onDataReceived(new ComPortHandlerEvent(this, receivedData));
		}
	}

	public void fireOnException(final Exception e) {
		try {
			// Busy-port errors are never passed to the listener.
			if (e instanceof PortInUseException) return;
			// The listener is told only when the port has disappeared from the system; if the
			// listener is null the exception is caught and printed.
			if(!isMyPortAvailable("fireOnException")) {
			listener.onExceptionOccured(new ComPortHandlerEvent(this, e));
			e.printStackTrace();
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}

	/**
	 * Проверка наличия открытого порта среди доступных в системе
	 * @param caller имя вызывающего, выводится в лог
	 * @return присутствует ли порт в системе
	 */

	private boolean isMyPortAvailable(String caller) {
		for (String name : getAvailableComports()) {
			// Compares exact names against the filtered system list; a null portName never
			// matches.
			if(name.equals(portName)) return true;
		}
		SystemOut(this, caller+": Serial port availability FALSE for " + portName);
		return false;
	}

	public void ownershipChange(final int type) {
		// Any ownership change unregisters this listener; no other action is taken.
		portIdentifier.removePortOwnershipListener(this);
	}

	/**
	 * переоткрытие COM порта, ручной перезапуск
	 */

	protected void reset() {
		// Reopens with the 4096 default buffer, not the size used before; closing finishes
		// on another thread, so that thread is awaited before reopening.
		closePort();
		try {
			if (closeThread != null) closeThread.join();
			openPort(portName, baudRate, listen);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Доступность COM портов системы 
	 * @return COM порты доступные в системе
	 */

	public String[] getAvailableComports() {
		return createValueArray(getValidPortsMap(ComPortId.getIdentifiers()));
	}

	/**
	 * Создаем ключ значение для COM портов доступных в системе
	 * @param sb список идентификаторов COM портов доступных в системе
	 * @return ключ значение для COM портов доступных в системе
	 */

	private Map<String,String> getValidPortsMap(List<String> sb) {
		// The map removes duplicate names; output order follows HashMap order, not system order.
		Map<String,String> map = new HashMap<String,String>(); 
		for (String string : sb) {
			if (isComPort(string)) {
				map.put(string, string);
			}
		}
		return map;
	}

	/**
	 * проверка COM порта на валидность <tt>naming convention</tt>
	 * @param comPort наименование COM порта
	 * @return является ли наименование благопристойным
	 */

	private boolean isComPort(String comPort){
		String str = comPort.toUpperCase();
		// Case-insensitive substring test, so "/dev/ttyUSB0" and "COM3" pass while "/dev/S0" does
		// not.
		if (str.contains("COM") || str.contains("TTY")) return true;
		return false;
	}


	/**
	 * создание массива доступных портов
	 * @param ports доступные порты
	 * @return массив доступных портов
	 */

	private String[] createValueArray(final Map<String,String> ports) {
		String[] ret = new String[ports.size()];
		int i=0;
		for (String devName : ports.keySet()) {
			ret[i++] = new String(ports.get(devName));
		}
		return ret;
	}

	public InputStream getIn() {
		return in;
	}

	public void setIn(InputStream in) {
		this.in = in;
	}

	private OutputStream getOut() {
		return out;
	}

	private void setOut(OutputStream out) {
		this.out = out;
	}

	public boolean isListenerBlock() {
		return listenerBlock;
	}

	public void setListenerBlock(boolean listenerBlock) {
		this.listenerBlock = listenerBlock;
	}


}
