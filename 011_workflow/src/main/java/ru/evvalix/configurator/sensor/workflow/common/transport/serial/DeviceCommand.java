package ru.evvalix.configurator.sensor.workflow.common.transport.serial;

import ru.evvalix.configurator.sensor.workflow.common.wrappers.IntFrom3Bytes;
import ru.evvalix.configurator.utils.CRC;

/**
 * One serial request type with its timing and retry settings. The shared static instances carry
 * mutable attempt and completion state, so the same instance is reused across exchanges.
 */
public class DeviceCommand
{
	/** Префикс запроса */
	public final static int REQUESTPREFIX = '1';	
	
	/** Префикс ответа */
	public final static int RESPONSEPREFIX = '>';
	
	
	
	/** Код команды записи страницы */
	public final static int SAVE_PAGE_CODE = 0x22;
	
	/** Код команды чтения страницы */
	public final static int READ_PAGE_CODE = 0x23;
	
	/** Код команды RESET */
	public final static int RESET_3X_CODE = 0x28;
	
	/** Код команды чтения данных */
	public final static int READ_DATA_CODE = 0x6;
	
	public final static int READ_EXTENDED_DATA_CODE = 0x10;
	
	/** Код команды считывания истории (все события вместе) */
	public final static int READ_HISTORY_CODE = 0x40;
	
	/** Код команды чтения статуса прошивки */
	public final static int READ_FW_SATUS_CODE = 0x41;
	
	/** Код команды сброса в загрузчик LLSAF */
	public final static int RESET_LLSAF_CODE = 0xFF;
	
	/** Код команды полном чтении истории терминала (3 байта) */
	public final static int READ_HISTORY_FULL_CODE = 0x8003;
	
	/** Код команды массива событий MH чтения истории терминала (3 байта) */
	public final static int READ_HISTORY_MH_CODE = 0x6001;
	
	
	/** Код команды массива событий "записи данных" чтения истории терминала (3 байта) */
	public final static int READ_HISTORY_RECORDS_CODE = 0x6004;
	
	
	/** Код команды массива событий "перезагрузки" чтения истории терминала (3 байта) */
	public final static int READ_HISTORY_RELOADS_CODE = 0x6002;
	
	
	/** Код команды закрытия связи по 485 UART **/
	public final static int CLOSE_485_UART = 0x2;
	
		
	/** Код команды чтения отладочной инфы */
	public final static int READ_DEBUG_INFO_CODE = 0x50;
	
	/** Код команды разрешения автоподстройки протокола **/
	public static final int SWITCH_AUTOTUNE_CODE = 0x51;
	
	/** Время ожидания в мс*/
	public final static int DEFAULT_TIMEOUT = 1000;

	/**
	 * The six-argument constructor takes a timeouts count as its third argument. Here it is 2, and
	 * subcode is 0.
	 */
	public static DeviceCommand SAVE_PAGE = new DeviceCommand( SAVE_PAGE_CODE, 2000, 2, 0, 5, 5 );
	public static DeviceCommand SAVE_3X_PAGE = new DeviceCommand( SAVE_PAGE_CODE, 2000, 0, 5, 5 );
	public static DeviceCommand SAVE_FW_PAGE = new DeviceCommand( SAVE_PAGE_CODE, 1000, 0, 5, 5 );
	
	public static DeviceCommand READ_PAGE = new DeviceCommand( READ_PAGE_CODE, 1000, 2, 0, 5, 69 );
	public static DeviceCommand READ_DATA = new DeviceCommand( READ_DATA_CODE, 1000, 0, 5, 9 );
	
	public static DeviceCommand RESET_3X = new DeviceCommand( RESET_3X_CODE, 2000, 0, 2, 5 );
	
	/**
	 * A reply length of -1 is used where no fixed reply length is given, here and for
	 * LOAD_DIGITAL_FW.
	 */
	public static DeviceCommand READ_EXTENDED_DATA = new DeviceCommand( READ_EXTENDED_DATA_CODE, 1000, 0, 5, -1 );
	
	/**
	 * History commands share code 0x40 and are told apart by their subcode, which getBytes sends
	 * as three extra bytes.
	 */
	public static DeviceCommand READ_HISTORY_RELOADS = new DeviceCommand(READ_HISTORY_CODE, 1000, READ_HISTORY_RELOADS_CODE, 5, 11);
	
	public static DeviceCommand READ_HISTORY_RECORDS = new DeviceCommand(READ_HISTORY_CODE, 1000, READ_HISTORY_RECORDS_CODE, 5, 11);

	
	public static DeviceCommand READ_HISTORY_MH = new DeviceCommand( READ_HISTORY_CODE, 1000, READ_HISTORY_MH_CODE, 5, 11 );
	
	public static DeviceCommand READ_HISTORY_FULL = new DeviceCommand( READ_HISTORY_CODE, 3000, READ_HISTORY_FULL_CODE, 5, 4 );

	
	public static DeviceCommand READ_FW_SATUS = new DeviceCommand(READ_FW_SATUS_CODE, 1000, 0, 5, 5);

	
	/** Сброс в загрузчик firstline**/
	public static DeviceCommand RESET_LLSAF = new DeviceCommand(RESET_LLSAF_CODE, DEFAULT_TIMEOUT, 0, 2, 5);

	/** команда загрузки firm**/
	public static DeviceCommand LOAD_DIGITAL_FW = new DeviceCommand(0x0 , DEFAULT_TIMEOUT, 0, 10, -1);
	
	public static DeviceCommand SWITCH_AUTOTUNE = new DeviceCommand(SWITCH_AUTOTUNE_CODE , DEFAULT_TIMEOUT, 0, 5, 5);
	
	/** команда чтения отладочной инфы **/
	public static DeviceCommand READ_DEBUG_INFO =  new DeviceCommand( READ_DEBUG_INFO_CODE, 2000, 0, 5, 33 + 8);

	
		
	private int code;
	
	private int replyTimeout;

	/** Подкод команды, передаётся в байтах 3-5 */
	private int subcode;
	
	private int attempts;
	private int timeouts = 1;
	
	
	
	private int currentAttempt;
	private int currentTimeout;
	
	/** Какой длины ожидаем ответ */
	private int replyLength;
	
	/** Ответ получен */
	private boolean completed = false;
	
	/** Адрес */
	private int address;

	
	
	private byte[] byteBuffer = new byte[0];	

	/**
	 * The timeouts count defaults to 1 and the attempt counter starts at 0.
	 */
	private DeviceCommand( int code, int replyTimeout, int subcode, int attempts, int replyLength )
	{
		setCode( code );
		setReplyTimeout( replyTimeout );
		setSubcode( subcode );
		setAttempts( attempts );
		setReplyLength( replyLength );
		setTimeouts( 1 );
		this.byteBuffer = new byte[0];
		this.currentAttempt = 0;
	}

	
	/**
	 * Sets the timeouts count after delegating, because the other constructor resets it to 1.
	 */
	private DeviceCommand( int code, int replyTimeout, int timeouts, int subcode, int attempts, int replyLength )
	{		
		this( code, replyTimeout, subcode, attempts, replyLength );
		setTimeouts( timeouts );
	}
	
	public int getCommandAddress()
	{
		return address;
	}

	public boolean isCompleted()
	{
		return completed;
	}

	public void setAddress( int address )
	{
		this.address = address;
	}

	/** Получаем адрес команды **/
	public int getAddress()
	{
		return address;
	}
	
	/** Добавляем наш массив данных **/
	public void setBuffer( byte[] bytes )
	{		
		byteBuffer = bytes;	
	}
	
	/** Добавляем наш массив данных **/
	public void setBuffer( byte chr )
	{
		byteBuffer = new byte[1];
		byteBuffer[0] = (byte) chr;		
	}
	
	/** Получаем наш массив байт **/
	public byte[] getBytes()
	{
		// The frame is the prefix, address and code, then three subcode bytes only when subcode is
		// non-zero, then the data bytes, then one CRC8 byte.
		int x0_length = 3;
		
		// Building a request starts a new exchange, so the completion from an earlier one is cleared.
		this.completed = false;
		
				//1 (REQUESTPREFIX) + 1 (TERMINALADDRESS) + 1 (CODE)
		
		/* Проверяем принадлежность к какой-нибудь группе */
		if ( subcode != 0 )
		{
			x0_length += 3;
		}
		
		byte[] result = new byte[x0_length + byteBuffer.length];

		result[0] = (byte)( REQUESTPREFIX );
		result[1] = (byte)( getAddress()  & 0xFF );
		result[2] = (byte)( getCode() & 0xFF );
	
		
		//0 байт 0x31 - REQUESTPREFIX
		//1 байт адрес
		//2 байт код команды
		
		
		
		/* Проверяем принадлежность к какой-нибудь группе */
		if ( subcode != 0 )
		{
			/* (Group support) | 1 - подкод/ подкоманда */
			IntFrom3Bytes dataForFW = new IntFrom3Bytes();
			dataForFW.setUnsigned(true);
			// The subcode is shifted up a byte, and the low byte is 1. For example, 0x6004 becomes
			// 0x600401. The byte order follows IntFrom3Bytes.flow.
			dataForFW.setValue( (subcode << 8) | 0x00000001 );
			
			result[3] = (byte) dataForFW.flow()[0];
			result[4] = (byte)dataForFW.flow()[1];
			result[5] = (byte)dataForFW.flow()[2];			
		}
		
		int pos = x0_length;
		
		/* Добавляем данные */
		for ( byte b : byteBuffer )
		{
			result[pos++] = b;
		}
		
		byte[] newResult = new byte[ result.length + 1]; //+сrc
		
		int _pos = 0;
		
		/* Добавляем данные */
		for ( byte r : result )
		{
			newResult[_pos++] = r;
		}
	
		// The CRC covers every byte before it, prefix included. For example, with no subcode and
		// no data, it is computed over three bytes.
		newResult[_pos] = (byte) CRC.getCrc8_4Bytes(result);
		
		return newResult;
	}

	
	
	
	
	public int getCode()
	{
		return code;
	}

	public void setCode( int code )
	{
		this.code = code;
	}

	public int getReplyTimeout()
	{
		return replyTimeout;
	}

	public void setReplyTimeout( int replyTimeout )
	{
		this.replyTimeout = replyTimeout;
	}

	public int getSubcode()
	{
		return subcode;
	}

	public void setSubcode( int subcode )
	{
		this.subcode = subcode;
	}

	public int getAttempts()
	{
		return attempts;
	}
	
	public void setAttempts( int attempts )
	{
		this.attempts = attempts;
	}
	
	
	/** Назначаем следующую попытку серии */
	public boolean nextAttempt()
	{
		currentAttempt++;
		return getAttempts() > currentAttempt;
	}
	
	/** Проверяем, что ещё можем осущесвтить попытки на получение данных */
	public boolean hasAttempts()
	{
		// Uses >= while nextAttempt uses >, so this still reports true for one count more than
		// nextAttempt allows.
		return getAttempts() >= currentAttempt;
	}

	public void setCurrentAttempt( int currentAttempt )
	{
		this.currentAttempt = currentAttempt;
	}

	public int getCurrentAttempt()
	{
		return currentAttempt;
	}

	/** Устанавливаем код ответа на комманду */
	public void setResponseCode( int code )
	{
		// Completion is set only when the response code equals this command's code. Any other code
		// leaves the state unchanged.
		if ( code == this.code )
		{
			this.completed = true;
		}
	}
	
	public void setComplete()
	{
		// Resets the attempt counter so that the shared instance starts fresh on its next use.
		this.currentAttempt = 0;
		this.completed = true;
	}
	
	public int getReplyLength()
	{
		return replyLength;
	}

	public void setReplyLength( int replyLength )
	{
		this.replyLength = replyLength;
	}

	public int getTimeouts()
	{
		return timeouts;
	}

	public void setTimeouts( int timeouts )
	{
		this.timeouts = timeouts;
	}

	public int getCurrentTimeout()
	{
		return currentTimeout;
	}

	public void setCurrentTimeout( int currentTimeout )
	{
		this.currentTimeout = currentTimeout;
	}

}
