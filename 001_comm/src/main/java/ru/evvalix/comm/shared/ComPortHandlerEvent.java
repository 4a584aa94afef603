package ru.evvalix.comm.shared;

import java.util.EventObject;

import ru.evvalix.comm.rxtx.SerialPortComm;

/**
 * A <code>ComPortHandlerEvent</code> is generated when   
 * packet received or exception occured on a serial port.
 *   
 */
public class ComPortHandlerEvent extends EventObject {

    private static final long serialVersionUID = -6326247162271636387L;

	private byte[] buffer = null;	
	
	private String message;

	/**
	 * Exception.
	 */
	private Exception exception;


   /**
    * Creates a new event with a message
    * 
    * @param key message
    */
   public ComPortHandlerEvent(Object source, String key)
   {
      // Each constructor fills just one of message, buffer or exception; the other two stay null,
      // so listeners must check which is set.
      super(source);
      this.message = key;
   }

   /**
    * Creates a new event with a buffer
    * 
    * @param key buffer
    */
   public ComPortHandlerEvent(Object source, byte[] key)
   {
      super(source);
      this.buffer = key;
   }

   /**
    * Creates a new event with an exception.
    * 
    * @param source the source
    * @param exception the exception that occured 
    */
   public ComPortHandlerEvent(SerialPortComm source, Exception exception)
   {
      // Only this constructor requires a SerialPortComm source; the message and buffer forms
      // accept any object.
      super(source);
      this.exception = exception;
   }

   /**
    * @return the exception that occured
    */
   public Exception getException() {   
    return exception;
   }
   
   /**
	 * @return the message
	 */
	public String getMessage() {
		return message;
	}
	
	 /**
    * @return the buffer
    */
    public byte[] getBytes() {
      // Returns the array reference held by the event, so changes by one listener are seen by
      // later listeners.
      return buffer;
   }
}
