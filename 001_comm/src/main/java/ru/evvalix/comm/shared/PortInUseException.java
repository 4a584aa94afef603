package ru.evvalix.comm.shared;

/**
 * This exception is thrown when a ComPort is opened
 * but there's another process who has locked that port
 * 
 */
public class PortInUseException extends ComPortException {
	private static final long serialVersionUID = 1L;

	/**
     * Constructor for PortInUseException
     * @param ex the exception that caused this exception
     *
     */
    public PortInUseException (Exception ex) {
        // Only a cause can be given; the message is derived from that cause's toString().
        super (ex);
    }
}
