package ru.evvalix.comm.shared;

/**
 * Superclass for all exceptions in the comPort package.
 */
public class ComPortException extends Exception {

	/**
	 * Fixed serial ID keeps serialized instances of this exception readable while the class shape
	 * stays compatible.
	 */
	private static final long serialVersionUID = 4711990187310020019L;

	public ComPortException() { super(); }
    public ComPortException(String s) { super(s); }
    public ComPortException(Exception e) { super(e); }
    public ComPortException(String s, Exception e) { super(s,e); }
}
