/*
 * SQLException subtype that DerbyRun throws when the STORE table is missing; its constructors set
 * a fixed message, a prefixed reason or a wrapped cause.
 */
package ru.evvalix.configurator.database;

import java.sql.SQLException;

public class EmptyStoreException extends SQLException{

	private static final long serialVersionUID = 7913410682373293063L;
	private static final String EMPTY_STORE_OCCURED="EmptyStore occured";
	public EmptyStoreException(Exception e) {
		super(e);
	}
	public EmptyStoreException(String reason){
		super("EmptyStore occured:"+reason);
	}
	public EmptyStoreException(){
		super(EMPTY_STORE_OCCURED);
	}
	

}
