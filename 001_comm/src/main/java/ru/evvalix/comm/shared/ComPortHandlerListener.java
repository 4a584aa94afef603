package ru.evvalix.comm.shared;

/**
 * Callback interface for reading packets from serial port.
 *
 *   
 */
public interface ComPortHandlerListener
{
   /** 
    * Called when data received on serial port
    * 
    * @param event 
    */
   public void onDataReceived(ComPortHandlerEvent event);
   /**
    * Called with an event whose getException() is set; getBytes() and getMessage() are null there.
    */
   public void onExceptionOccured(ComPortHandlerEvent event);
}
