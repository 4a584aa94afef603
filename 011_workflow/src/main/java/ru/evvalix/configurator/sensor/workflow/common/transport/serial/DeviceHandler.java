/*
 * Runs request/reply exchanges with a device over a serial port and turns the replies into
 * DeviceReply objects. open() retries until the port opens. sendCommand() then writes a command's
 * bytes, reads into the received list until the expected length arrives or the timer times out,
 * and passes the bytes to decodeByteBuffer(), retrying as the command's attempt and timeout counts
 * allow. The timer callback onTimer() and the port callbacks write onTimeout, received and reply,
 * the same fields the sending path reads. Firmware frames take a separate path that writes the raw
 * frame and polls for a one-byte acknowledgement, and received frames, firmware writes and
 * timeouts are appended to the myQ log.
 */
package ru.evvalix.configurator.sensor.workflow.common.transport.serial;

import it.unimi.dsi.fastutil.bytes.ByteArrayList;
import it.unimi.dsi.fastutil.bytes.ByteList;

import java.io.IOException;
import java.util.EventObject;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicBoolean;

import ru.evvalix.comm.SerialPortWrapper;
import ru.evvalix.comm.shared.ComPortHandlerEvent;
import ru.evvalix.comm.shared.ComPortHandlerListener;
import ru.evvalix.configurator.sensor.workflow.common.transport.DeviceReply;
import ru.evvalix.configurator.sensor.workflow.common.wrappers.IntFrom1Byte;
import ru.evvalix.configurator.sensor.workflow.core.BeanFactory;
import ru.evvalix.configurator.sensor.workflow.core.ControlBus;
import ru.evvalix.configurator.sensor.workflow.sensor.exceptions.LlsException;
import ru.evvalix.configurator.statusline.StatusLineBean;
import ru.evvalix.configurator.statusline.StatusProperties;
import ru.evvalix.configurator.utils.CRC;
import ru.evvalix.configurator.utils.Funcs;
import ru.evvalix.configurator.utils.shared.RequestTimeOutTimer;
import ru.evvalix.configurator.utils.shared.RequestTimeOutTimerListener;
import ru.evvalix.configurator.utils.shared.RuntimeEvent;
import ru.evvalix.configurator.utils.shared.SemaphoreColor;
import ru.evvalix.configurator.utils.shared.SerialBaudrate;
import ru.evvalix.configurator.utils.shared.store.WorkConstants;

public class DeviceHandler implements IDevice, ComPortHandlerListener, RequestTimeOutTimerListener
{
	/**
	 * Passed as the last argument of every openPort call made by open().
	 */
	private static final Boolean LISTEN = false ;
	/**
	 * First byte the device sends to accept (FW_BLOC_OK) or reject (FW_BLOC_BAD) a firmware frame;
	 * decodeByteBuffer() checks the same bytes during firmware loading.
	 */
	private static final byte FW_BLOC_OK = (byte)0x11 ;
	private static final byte FW_BLOC_BAD = (byte)0x22 ;

	/**
	 * Error codes expected in the second byte of a two-byte FW_BLOC_BAD reply; any other value is
	 * logged as ERROR_OTHER.
	 */
	private static final byte ERROR_BADCRC = (byte)0x06 ;
	private static final byte ERROR_BADSIG = (byte)0x02 ;

	private static final long REPEAT_COMMAND_TIMEOUT_MS = 100L ;	// Пауза для повтора команды при отсутствии ответа

	private final StatusProperties slProps = (StatusProperties) StatusLineBean.getBean(StatusProperties.class,"StatusProperties");
	private final SerialPortWrapper port = BeanFactory.getBean(SerialPortWrapper.class,"ComPort");
	private final ControlBus control = BeanFactory.getBean(ControlBus.class, "ControlBus") ;
	private final RequestTimeOutTimer timer = new RequestTimeOutTimer() ;

	/**
	 * Set by onTimer() and read by readSerial() and sendCommand(), which clear it after handling
	 * each timeout.
	 */
	private volatile AtomicBoolean onTimeout = new AtomicBoolean( false ) ;
	private String portName ;
	private int baudRate = SerialBaudrate.BR19200.getSpeed() ;

	/**
	 * The command being executed; decodeByteBuffer() checks reply codes against it and may change
	 * its reply length.
	 */
	private DeviceCommand currentCommand = null ;
	/**
	 * Replaced at the start of each sendCommand(); sendFirmwareFrame() and the port callbacks
	 * write into whichever instance is current.
	 */
	private DeviceReply reply = new DeviceReply() ;
	/**
	 * Bytes of the reply in progress; readSerial() replaces it for each attempt and
	 * onDataReceived() appends to it.
	 */
	private ByteList received = new ByteArrayList() ;
	private boolean onDataReceived = false ;
	
	/**
	 * Text exchange log returned by getErrorLog(); writeToOutputFirmware() drops the oldest entry
	 * when it holds exactly 50.
	 */
	private ConcurrentLinkedQueue<String> myQ = new ConcurrentLinkedQueue<String>() ;

	private volatile boolean isComPortOpened = false ;
	/**
	 * Set by close() so that a running open() retry loop gives up at its next failed attempt.
	 */
	private volatile boolean rejectComConnection = false ;

	@Override
	public boolean open(String portName, int baudRate)
	{
		// Place descriptors for future usage
		this.portName = portName ;
		this.baudRate = baudRate ;

		control.setBaudrate(this.baudRate);
		// Stays red until a valid reply turns the semaphore green in decodeByteBuffer(); onTimer()
		// turns it yellow.
		slProps.setSemaphoreColor(SemaphoreColor.RED);

		rejectComConnection = false ;
		isComPortOpened = false ;

		int openPort, count = 0 ;
		try {
			// openPort returns 0 on success. Code 3 ends the attempt at once, code 1 is retried
			// until count reaches 51, and any other non-zero code is retried until close() sets
			// the reject flag or an exception is thrown.
			while( ( openPort = port.openPort( this.portName, this.baudRate, LISTEN ) ) != 0 ) {

				// Manual close requested
				if( rejectComConnection == true ) {
					close() ;
					return false ;
				}

				if( openPort == 3 ) {
					close() ;
					return false ;
				}

				// Give up after 50 retries
				if( openPort == 1 && ++count > 50 ) {
					close() ;
					return false ;
				}

				Funcs.wait( this, 50 ) ;
			}

			Funcs.ConsoleDebug( "Opened " + portName + "/" + this.baudRate ) ;
			isComPortOpened = true ;
			
			// Connects the timer to onTimer() once the port is open; sendCommand() depends on that
			// callback to end readSerial() loops.
			timer.addTimeOutTimerListener(this);

			return true ;
		}
		catch( Exception ex ) {
			ex.printStackTrace() ;
			return false ;
		}
	}

	@Override
	public boolean close()
	{
		// The port is closed only if open() succeeded, but the reject flag is set either way so a
		// pending open() loop stops.
		if( isComPortOpened ) {
			Funcs.ConsoleDebug( "Closing " + portName ) ;
			port.closePort() ;
			isComPortOpened = false ;
		}
		rejectComConnection = true ;

		return true ;
	}

	private boolean readSerial( DeviceCommand cmd )
	{
		int toRead = cmd.getReplyLength() ;
		// A new list for each attempt discards any bytes onDataReceived() appended before this
		// read.
		received = new ByteArrayList() ;

		try {
			// Loops until the command's reply length is reached or onTimer sets the flag; a reply
			// length of -1 or less leaves the loop once any bytes have arrived.
			while( ! onTimeout.get() && ( received.toByteArray().length < toRead || ( toRead < 0 && received.isEmpty() ) ) ) {
				received.addAll( new ByteArrayList( port.readFromSerial().toByteArray() ) ) ;
			}
			// True means the loop ended on length, or on the first bytes for a negative length,
			// before any timeout; for example, a reply length of 7 with 4 bytes received keeps
			// reading.
			return ! onTimeout.get() ;
		}
		catch( IOException ex ) {
			ex.printStackTrace();
			return false ;
		}
	}

	@Override
	synchronized
	public DeviceReply sendCommand( DeviceCommand cmd ) throws LlsException
	{
		// Waits 250 ms between writing and reading.
		return sendCommand( cmd, 250L ) ;
	}

	/**
	 * 
	 * @param cmd command to send
	 * @param timeParam pause after writing, ms
	 * @return device reply
	 * @throws LlsException on timeout or when no reply was received
	 */
	public DeviceReply sendCommand( DeviceCommand cmd, long timeParam ) throws LlsException
	{
		// A fresh reply and zeroed counters keep state from the previous command out of this one.
		reply = new DeviceReply() ;
		currentCommand = cmd ;
		currentCommand.setCurrentTimeout(0) ;
		currentCommand.setCurrentAttempt(0) ;
		
		try {
			// Each pass starts the reply timer before writing, so the pause after writing already
			// counts against the reply timeout.
			while( currentCommand.nextAttempt() ) {
				timer.startTimer( currentCommand.getReplyTimeout() );
				// Дополнительное ожидание для flash-команды
				if (currentCommand.getSubcode() == 0x8003) {
					timeParam *= 4L;
				}
				writeToOutput( currentCommand.getBytes(), timeParam ) ;
				// readSerial() returns false on a timeout or IOException; only bytes read without
				// a timeout are decoded.
				onDataReceived = readSerial( currentCommand ) ;

				if (onDataReceived) {
					timer.stopTimer() ;
					onTimeout.set(false) ;
					decodeByteBuffer() ;
					onDataReceived = false ;
				}

				// A reply accepted by decodeByteBuffer() ends the loop; during firmware loading a
				// command with code 0x22 also ends it without an OK reply.
				if( reply.isOk() ) {
					timer.stopTimer() ;

					// Clear for next use
					currentCommand.setComplete();
					break ;
				} else if (control.isWalkToFwLoad() && 
						   currentCommand.getCode() == FW_BLOC_BAD) {
					timer.stopTimer() ;

					// Clear for next use
					currentCommand.setComplete();
					break ;

				}
				
				timer.stopTimer();

				// Only timed-out attempts count toward getTimeouts(), and reaching that count
				// throws at once even if attempts remain; with 2 timeouts allowed, the second
				// silent attempt throws Timeout.
				if(onTimeout.get() == true) {
					onTimeout.set(false) ;
					currentCommand.setCurrentTimeout(currentCommand.getCurrentTimeout() + 1) ;
					if (currentCommand.getCurrentTimeout()>=currentCommand.getTimeouts()) {
					    throwLLSException("Timeout") ;
					}
				}

				Funcs.sleep( REPEAT_COMMAND_TIMEOUT_MS ) ;
			} // End of while
			timer.stopTimer() ;

			// The attempts number is over, command failed
			if (!currentCommand.hasAttempts() && !currentCommand.isCompleted()) {
				// Clear for next use
				currentCommand.setComplete();
				// Out of attempts: code 0x41 records a false logic result and then throws; codes
				// 0x28 and 0xFF return the unconfirmed reply without throwing; every other code
				// throws No Reply.
				if (currentCommand.getCode() == 0x41) {
				    reply.setLogic(false);
				} else {
					if (  currentCommand.getCode() == 0x28 ||
							currentCommand.getCode() == 0xFF ) {
						Funcs.ConsoleDebug("Reply="+reply.isOk());
						
						return reply;
					}

					Funcs.ConsoleDebug("INFO","No Reply") ;
				}

				throwLLSException("No Reply") ;
			}
			else {
				// Clear for next use
				currentCommand.setComplete();
			}
		}
		catch( IOException ex ) {
			// An IOException from writing is stored in the reply, which is returned instead of
			// throwing.
			if (reply != null) {
				reply.setException( ex ) ;
			}
		}
		timer.stopTimer() ;

		return reply ;
	}

	/**
	 * 
	 * @param message
	 * @throws LlsException
	 */
	private void throwLLSException( String message ) throws LlsException
	{
		// Stops the timer before leaving so a pending timeout does not set onTimeout for the next
		// command.
		timer.stopTimer() ;
		throw new LlsException( message ) ;
	}

	public DeviceReply sendFirmwareFrame( String frame )
	{
		// Waits 150 ms after writing a firmware frame by default.
		return sendFirmwareFrame( frame, 150L ) ;
	}

	public DeviceReply sendFirmwareFrame( String frame, long timeParam )
	{
		try {
			// The port listener stays blocked while the frame is written and its acknowledgement
			// polled, and is released afterwards.
			port.setListenerBlock( true ) ;
			reply.setReplyStatus( false ) ;

			String fwFrame = frame ;
			byte [] buff = new byte [ fwFrame.length() ] ;
			// Each char is cast to a byte, keeping its low 8 bits, so the frame string should hold
			// one char per byte.
			for( int i = 0 ; i < fwFrame.length() ; i ++ ) {
				buff[ i ] = (byte)fwFrame.charAt(i) ;
			}

			writeToOutputFirmware( buff, timeParam ) ;

			// The status is true only if the device answered with FW_BLOC_OK.
			reply.setReplyStatus( defineIfTimeoutOrData2() ) ;
			port.setListenerBlock( false ) ;
		}
		catch( Exception ex ) {
			ex.printStackTrace() ;
		}

		return reply ;
	}
	
	private boolean defineIfTimeoutOrData2() throws LlsException
	{
		byte [] read = null ;

		// Up to 10 read attempts
		for( int count = 0 ; count ++ < 10 ; ) {

			try {
				read = port.readFromSerial().toByteArray() ;

				if( read.length > 0 ) {
					String x = "### READ FW " + Funcs.bytesToHexString( read ) ;

					Funcs.ConsoleDebug( x ) ;

					myQ.add( x ) ;

					// Only the first byte decides the result; any other data is logged and polling
					// continues.
					if( read[ 0 ] == FW_BLOC_OK ) {
						return true ;
					}
					else if( read[ 0 ] == FW_BLOC_BAD ) {
						return false ;
					}
					else {
						myQ.add( "### READ FW xFF = loop: " + Funcs.bytesToHexString( read ) ) ;
					}
				}
				else {
					myQ.add( "### READ FW if (read.length == 0) loop: " + Funcs.bytesToHexString( read ) ) ;
				}
			}
			catch (Exception ex) {
				myQ.add( "### READ FW IOException: " + ex.getMessage() ) ;
			}
			
			Funcs.sleep(50) ;
		}
		
		myQ.add( "### Timeout 5 sec" ) ;

		return false ;
	}

	private void writeToOutput( byte [] writeBuff, long timeParam ) throws IOException
	{
		port.out().write( writeBuff ) ;
		
		if( Funcs.isDebugMode() ) {
			Funcs.ConsoleDebug( "UP threadId=" + Thread.currentThread().getId() + ", timeout=" + timeParam + " ms {" + Funcs.getHexDump( writeBuff ) + "}" ) ;
		}
		else {
			Funcs.ConsoleDebug( "UP {" + Funcs.getHexDump( writeBuff ) + "}" ) ;
		}
		
		if( timeParam > 0 ) {
			// Waits timeParam ms after writing while the reply timer is already running.
			Funcs.idle( timeParam ) ;
		}
	}

	private void writeToOutputFirmware( byte [] writeBuff, long timeParam ) throws IOException
	{
		port.out().write( writeBuff ) ;

		// 50 elements limit in the queue
		if( myQ.size() == 50 ) {
			myQ.poll() ;
		}
		
 		myQ.add( "UP FW {" + Funcs.getHexDump( writeBuff ) + "}" ) ;
 		
		Funcs.ConsoleDebug( "UP FW {" + Funcs.getHexDump( writeBuff ) + "}" ) ;

		if( timeParam > 0 ) {
			Funcs.sleep( timeParam ) ;
		}
	}

	private void decodeByteBuffer()
	{
		ByteList bb = received ;

		byte [] buffer = bb.toByteArray() ;
		// With no bytes, firmware loading marks the reply failed; otherwise the reply is left
		// unchanged.
		if( buffer.length == 0 ) {

			Funcs.ConsoleDebug( "buffer.length == 0: " + Funcs.getHexDump( buffer ) + " exit false" ) ;
			myQ.add( "buffer.length == 0: " + Funcs.getHexDump( buffer ) + " exit false" ) ;

			if( control.isWalkToFwLoad() ) {
				reply.setReplyStatus( false ) ;
			}
			
			return ;
		}
		Funcs.ConsoleDebug( "DOWN: " + buffer.length + " bytes: {" + Funcs.getHexDump( buffer ) + "}" ) ;
		myQ.add( "DOWN: " + buffer.length + " bytes: {" + Funcs.getHexDump( buffer ) + "}" ) ;

		// During firmware loading, a reply under 3 bytes is an acknowledgement: 0x11 succeeds,
		// 0x22 fails with an optional error code in byte 1, and anything else fails. The semaphore
		// turns green in every case.
		if( control.isWalkToFwLoad() && buffer.length < 3 ) {
			if( buffer[ 0 ] == FW_BLOC_OK ) {
				reply.setReplyStatus( true ) ;
			}
			else if( buffer[ 0 ] == FW_BLOC_BAD ) {

				// A one-byte 0x22 reply carries no error code.
				if( buffer.length < 2 ) {
					reply.setReplyStatus( false ) ;
				}
				else if( buffer[ 1 ] == ERROR_BADCRC ) {
					Funcs.ConsoleDebug( "ERROR_BADCRC" ) ;
					myQ.add( "ERROR_BADCRC" ) ;

					reply.setReplyStatus( false ) ;
				}
				else if( buffer [ 1 ] == ERROR_BADSIG ) {
					Funcs.ConsoleDebug( "ERROR_BADSIG" ) ;
					myQ.add( "ERROR_BADSIG" ) ;

					reply.setReplyStatus( false ) ;
				}
				else {
					Funcs.ConsoleDebug( "ERROR_OTHER:" + Funcs.bytesToHexString( buffer[ 1 ] ) ) ;
					myQ.add( "ERROR_OTHER:" + Funcs.bytesToHexString( buffer[ 1 ] ) ) ;

					reply.setReplyStatus( false ) ;
				}
			}
			else {
				Funcs.ConsoleDebug( "Not x11 or x22 code in fwloading: " + Funcs.bytesToHexString( buffer[ 0 ] ) ) ;
				myQ.add( "Not x11 or x22 code in fwloading: " + Funcs.bytesToHexString( buffer[ 0 ] ) ) ;
				
				reply.setReplyStatus( false ) ;
			}

			slProps.setSemaphoreColor( SemaphoreColor.GREEN ) ;

			return ;
		}

		// Normal frames start with 0x3E and carry the address in byte 1, the command code in byte
		// 2 and a subcode in byte 3. A frame that fails either check leaves the reply unset, so
		// sendCommand() sees no OK reply.
		if( buffer[ 0 ] != (byte)0x3E ) {
			Funcs.ConsoleDebug("Bad reply: (3Eh) not found in: {" + Funcs.getHexDump(buffer) + "}") ;
			return ;
		}

		// Masked to 0..255 so codes such as 0xFF compare equal to getCode().
		int commandCode = buffer[2] & 0xFF ;
		if( commandCode != currentCommand.getCode() ) {
			Funcs.ConsoleDebug( String.format( "Bad reply: commandCode 0x%X != currentCommand.getCode() 0x%X", commandCode, currentCommand.getCode() ) ) ;
			return ;
		}

		try {
			int iLength = 0 ;
			int skippedBytes = 0;
			// Every reply except 0x41 is length- and CRC-checked
			if (commandCode != 0x41) {
				if (commandCode == 0x40) {
					// Bytes 4-5 form a little-endian subcode; for 0x8003, bytes 6-7 give the
					// payload length, to which 8 header bytes and 1 CRC byte are added. Example:
					// 06 00 gives 6 + 9 = 15.
					int actualLength = ((buffer[4]&0xFF) + ((buffer[5]&0xFF) << 8));
					if (actualLength == 0x8003) {
						int availableLength = (buffer[6]&0xFF) + 
											((buffer[7]&0xFF)<<8);
						int requiredLength = availableLength + 8 + 1;

						currentCommand.setReplyLength(requiredLength);

						// May be defragmented
						if (buffer.length < currentCommand.getReplyLength()) {
							// A frame shorter than the new length is not decoded on this attempt.
							return;
						}
					}
				}

				// Command length
				iLength = currentCommand.getReplyLength() ;
				// A length of -1 means the reply has no fixed length, so the whole buffer is
				// checked.
				if( iLength == -1 ) {
					iLength = buffer.length ;
				}

				// Buffer length must be >= command length
				if( iLength > buffer.length ) {
					return ;
				}

				// The CRC covers bytes 0 to iLength-2 and is compared with byte iLength-1; bytes
				// past iLength are ignored. Example: iLength 10 checks bytes 0-8 against byte 9.
				byte [] txBuff = new byte [ iLength - 1 ] ;
				bb.getElements(/*FromIndex*/0, /*Dest[]*/txBuff, /*DestIndex*/0, /*Length*/iLength - 1) ;

				// Calculate CRC
				IntFrom1Byte bulkCrc = new IntFrom1Byte() ;
				bulkCrc.setValue( buffer[ iLength - 1 ] ) ;

				// ISO-8859-1 maps each byte to one char of the same value, so the string holds
				// exactly the frame bytes.
				int calculatedCrc = CRC.getCrc4String( new String( txBuff, WorkConstants.ISO_8859_1_CHARSET ) ) ;

				// Compare with declared
				if( calculatedCrc != bulkCrc.getValue() ) {
					Funcs.ConsoleDebug( "*** CRC error: controlCrc("
							+ Integer.toHexString(bulkCrc.getValue())
							+ ") != calculatedCrc("
							+ Integer.toHexString(calculatedCrc).toUpperCase()
							+ ")" ) ;

					return;
				}
			}

			slProps.setSemaphoreColor(SemaphoreColor.GREEN);
			reply.setCommandAddress(buffer[1]);
			byte subCode = buffer[3]; 

			byte [] bufferCont = null ;
			
			switch( commandCode ) {
				case 0xFF : {
					reply.setReplyStatus( true ) ;
					break ;
				}
				
				case 0x40 : {
					int subCodeEx = (buffer[4]&0xFF) + ((buffer[5]&0xFF) << 8);
					switch (subCodeEx) {
						case 0x6002:
							// Bytes 6-9 form a little-endian 32-bit value, so 01 02 00 00 gives
							// 513; other 0x40 subcodes set nothing here and are marked successful
							// below.
							int value = (buffer[6] & 0xFF) + 
										((buffer[7] & 0xFF) << 8) +
										((buffer[8] & 0xFF) << 16) +
										((buffer[9] & 0xFF) << 24);
							reply.setReplyIntegerValue( value ) ; 
							
							break;
							
						case 0x6001:
							value = (buffer[6] & 0xFF) + 
										((buffer[7] & 0xFF) << 8) +
										((buffer[8] & 0xFF) << 16) +
										((buffer[9] & 0xFF) << 24);
							reply.setReplyIntegerValue( value ) ; 
							
							break;

						case 0x6004:
							value = (buffer[6] & 0xFF) + 
										((buffer[7] & 0xFF) << 8) +
										((buffer[8] & 0xFF) << 16) +
										((buffer[9] & 0xFF) << 24);
							reply.setReplyIntegerValue( value ) ; 
							
							break;
							
						// Flash stat
						case 0x8003:

							// Copies replyLength-8 bytes starting at byte 8, the payload plus the
							// CRC byte, into an array of replyLength bytes.
							bufferCont = new byte [ currentCommand.getReplyLength() ] ;
							bb.getElements( /*pos*/ 8, bufferCont, /*destPos*/ 0, /*length*/ currentCommand.getReplyLength() - 8 ) ;

							reply.setReplyStatus( true ) ;
							
							break;
					}
					
					break;
				}

				case 0x41 : {

					// Byte 3 is read as signed: 0 and 2..127 give logic true, while 1 and
					// 0x80..0xFF give false. Example: 0x05 becomes 0 (true) and 0x90 becomes 1
					// (false).
					int rx = buffer[ 3 ] ;
					if( rx > 1 ) {
						rx = 0 ;
					} else if( rx < 0 ) {
						rx = 1 ;
					}

					reply.setLogic( rx == 0 ) ;
					reply.setReplyStatus( true ) ;

					bufferCont = null ;

					break ;
				}

				case 0x50 : {
					// The whole checked frame, header and CRC included, is stored under index 0.
					bufferCont = new byte [ iLength ] ;

					bb.getElements( /*pos*/ 0, bufferCont, /*destPos*/ 0, /*length*/ iLength ) ;

					reply.setReply( 0 , bufferCont ) ;
					break ;
				}
				case 0x06 : {
					bufferCont = null ;
					reply.setReplyBuffer( bufferCont ) ;

					break ;
				}
				case 0x22 : {
					reply.setReplyStatus(true) ;
					break ;
				}

				case 0x23 : {
					// Takes the payload between the 4-byte header and the CRC byte (bytes 4-10
					// when iLength is 12) and stores it under the subcode from byte 3.
					bufferCont = new byte [ iLength - 5 ] ;
					bb.getElements( /*pos*/ 4, bufferCont, /*destPos*/ 0, /*length*/ iLength - 5 ) ;

					reply.setReply( subCode, bufferCont) ;
					break ;
				}
			}

			// Codes that leave no buffer, including codes the switch does not list, are marked
			// successful; otherwise the buffer is attached.
			if (bufferCont == null) {
				reply.setReplyStatus(true) ;
			}
			else {
				reply.setReplyBuffer( bufferCont ) ;
			}

			// Records on the command which code actually answered.
			currentCommand.setResponseCode(commandCode) ;
		}
		catch( Exception ex ) {
			ex.printStackTrace() ;
		}
	}

	/**
	 *  Returns the exchange log queue
	 * @return
	 */
	public ConcurrentLinkedQueue<String> getErrorLog()
	{
		return myQ ;
	}

	public void cleanLog()
	{
		myQ.clear() ;
	}

	/**
	 * Appends bytes delivered by the port listener to the list readSerial() fills, and stops the
	 * reply timer.
	 */
	public void onDataReceived( ComPortHandlerEvent evt )
	{
		myQ.add( "onDataReceived (" + evt.getSource() + ") " + Funcs.bytesToHexString( evt.getBytes() ) ) ;
		
		timer.stopTimer() ;
		onDataReceived = true ;
		received.addAll( new ByteArrayList( evt.getBytes() ) ) ;		
	}

	public void onExceptionOccured( ComPortHandlerEvent evt )
	{
		myQ.add( "onExceptionOccured " + evt.getException().getMessage() ) ;

		// Marks the current reply failed and reports the lost connection on the control bus.
		reply.setReplyStatus( false ) ;
		reply.setOk( false ) ;

		control.fireRuntimeEvent(RuntimeEvent.SERIAL_LOST_CONNECTION) ;
	}
	
	public void onTimer(int period, EventObject src)
	{
		slProps.setSemaphoreColor( SemaphoreColor.YELLOW ) ;

		Funcs.ConsoleDebug( "Timeout " + period + " ms" ) ;
		myQ.add( "Timeout " + period + " ms" ) ;

		// Makes readSerial() leave its loop and sendCommand() count a timeout.
		onTimeout.set(true);
	}
}
