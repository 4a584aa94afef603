/*
 * Keeps typed configuration properties in a single embedded Derby table, STORE, with one row per
 * property name holding its value as text and a JavaType code. getInstance opens the shared static
 * connection once, and every other database method uses that connection, so getInstance must be
 * called first for them to reach the database. The typed savePropertyValue overloads read the
 * previous value, then update the row or insert it when none matches, and return that previous
 * value. getPropertyValue turns the stored text back into a Java object through
 * convertStringToJavaType, while getAllProperties returns the raw rows; both report a missing
 * table as EmptyStoreException.
 */
package ru.evvalix.configurator.database;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;

public class DerbyRun {
	

	/**
	 * Assigns the static connection, so it is opened only when the first instance is built; an
	 * SQLException from opening it is rethrown wrapped in a new SQLException.
	 */
	private DerbyRun() throws SQLException{
		try {
			conn=init();
		} catch (SQLException e) {
			throw new SQLException(e);
		}
	}

	
	private static final String PROPERTY_NAME="PROPERTY_NAME";
	private static final String PROPERTY_VALUE="PROPERTY_VALUE";
	private static final String PROPERTY_TYPE="PROPERTY_TYPE";	
	
	/**
	 * Column 1 is the primary-key name, column 2 the value as text and column 3 the JavaType code;
	 * the default -1 matches UNDEFINED's code.
	 */
	private static final String CREATE_STORE_TABLE="CREATE TABLE STORE ("+
			PROPERTY_NAME+" VARCHAR(100) NOT NULL PRIMARY KEY,"+
			PROPERTY_VALUE+" VARCHAR(100),"+
			PROPERTY_TYPE+" INT NOT NULL DEFAULT -1"+
		")";
	
	private static final String SELECT_ALL_STORE_TABLE="SELECT * FROM STORE";
	
	private static final String SELECT_PROPERTY_STORE_TABLE="SELECT * FROM STORE WHERE "+PROPERTY_NAME+" = ?";
	
	private static final String INSERT_STORE_TABLE="INSERT INTO STORE VALUES ( ?,?,?)";
	
	private static final String UPDATE_STORE_TABLE="UPDATE STORE SET PROPERTY_VALUE = ?, PROPERTY_TYPE = ? WHERE PROPERTY_NAME = ?";

	private static final String DROP_STORE_TABLE="DROP TABLE STORE";
	
	
	private static DerbyRun instance;

	private static Connection conn = null;
	/**
	 * Parses the text by its type, e.g. INT with "42" gives Integer 42; UNDEFINED yields null, a
	 * malformed number throws NumberFormatException, and BOOLEAN gives false for any text other
	 * than "true" in any case.
	 */
	public static Object convertStringToJavaType(PropertyValue value){
		Object val = null;
		if(value.getType()==JavaType.BYTE){
			val = Byte.parseByte(value.getValue());
		}else if(value.getType()==JavaType.INT){
			val = Integer.parseInt(value.getValue());
		}else if(value.getType()==JavaType.LONG){
			val = Long.parseLong(value.getValue());
		}else if(value.getType()==JavaType.DOUBLE){
			val = Double.parseDouble(value.getValue());
		}else if(value.getType()==JavaType.BOOLEAN){
			val = Boolean.parseBoolean(value.getValue());
		}else if(value.getType()==JavaType.STRING){
			val = new String(value.getValue());
		}

		return val;
	}
	/**
	 * Builds the single instance under a class lock, rechecking inside it so that a thread which
	 * waited for the lock does not build a second one.
	 */
	public static DerbyRun getInstance() throws SQLException{
		if(instance == null){
			synchronized(DerbyRun.class){
				if(instance == null){
					instance = new DerbyRun();
				}				
			}
		}
		return instance;
	}
	private static Connection init() throws SQLException{
		Connection conn = null;
		String dbName = "db/store";
		// create=true makes embedded Derby create the database under db/store, relative to the
		// working directory, when it does not exist yet.
		String connectionURL = "jdbc:derby:" + dbName + ";create=true";
		conn = DriverManager.getConnection(connectionURL);
		 
		if(conn!=null){
			System.out.println("Connected to database #1");
		}	
		return conn;	
	}
	
	/**
	 * Creates the table, then inserts all initial rows in one batch; a failure such as an existing
	 * table or two rows with the same name is printed, not rethrown.
	 */
	public static void createStore(InitialValue[] initValues){
		Statement stmt = null;
		try {
			stmt = conn.createStatement();
			stmt.execute(CREATE_STORE_TABLE);
			PreparedStatement pstmt = conn.prepareStatement(INSERT_STORE_TABLE);
			for(InitialValue val : initValues){
				pstmt.setString(1, val.getProperty());
				// Appending "" turns the value into text, so a null value would be stored as the
				// string "null".
				pstmt.setString(2, val.getValue()+"");
				pstmt.setInt(3, val.getType().getCode());
				pstmt.addBatch();				
			}						
			pstmt.executeBatch();
		} catch (Exception e) {			
			e.printStackTrace();
		}	
	}
	
	public static void dropStore(){
		Statement stmt = null;
		try {
			stmt = conn.createStatement();
			stmt.execute(DROP_STORE_TABLE);			
		} catch (Exception e) {			
			e.printStackTrace();
		}
	}
	
	/**
	 * Reads the previous value before writing, e.g. saving 7 over a stored 3 returns 3, and a name
	 * not yet stored returns null; the int is written with Long.toString, which gives the same
	 * digits, and read back with Integer.parseInt.
	 */
	public static Integer savePropertyValue(String property, int value) throws SQLException{
		Integer prev = (Integer)getPropertyValue(property);
		savePropertyValue(property, new PropertyValue(JavaType.INT, Long.toString(value)));
		return prev;
	}
	public static Long savePropertyValue(String property, long value) throws SQLException{
		Long prev = (Long)getPropertyValue(property);
		savePropertyValue(property, new PropertyValue(JavaType.LONG, Long.toString(value)));
		return prev;
	}

	public static Double savePropertyValue(String property, Double value) throws SQLException{
		Double prev = (Double)getPropertyValue(property);
		savePropertyValue(property, new PropertyValue(JavaType.DOUBLE, Double.toString(value)));
		return prev;
	}

	public static Byte savePropertyValue(String property, Byte value) throws SQLException{
		Byte prev = (Byte)getPropertyValue(property);
		savePropertyValue(property, new PropertyValue(JavaType.BYTE, Byte.toString(value)));
		return prev;
	}

	public static Boolean savePropertyValue(String property, Boolean value) throws SQLException{
		Boolean prev = (Boolean)getPropertyValue(property);
		savePropertyValue(property, new PropertyValue(JavaType.BOOLEAN, Boolean.toString(value)));
		return prev;
	}
	
	public static String savePropertyValue(String property, String value) throws SQLException{
		String prev = (String)getPropertyValue(property);
		savePropertyValue(property, new PropertyValue(JavaType.STRING, value));
		return prev;
	}
	
	/**
	 * Tries an UPDATE first and inserts only when no row changed, so each name keeps exactly one
	 * row.
	 */
	private static void savePropertyValue(String property, PropertyValue propValue) throws SQLException{
		PreparedStatement stmt = null;

		try {
			stmt = conn.prepareStatement(UPDATE_STORE_TABLE);
			stmt.setString(1, String.valueOf(propValue.getValue()));
			// Stores the type's code, e.g. DOUBLE as 4, which lookupByCode turns back into the
			// type on read.
			stmt.setInt(2, JavaType.lookupByType(propValue.getType()));
			stmt.setString(3, String.valueOf(property));
			if(!stmt.execute()){				
				// no row updated: the property is not stored yet
				if(stmt.getUpdateCount()==0){
					insertNewProperty(property, propValue);
				}
			}
		} catch (SQLException e) {			
			// When the update fails with this message text, the value is inserted directly; any
			// other SQLException is rethrown.
			if(e.getMessage().contains("is either not in any table in the FROM list")){
				insertNewProperty(property, propValue);
				return;
			}
			else
				throw e;
		}finally{
			if(stmt != null)
				stmt.close();
		}	
		
	}

	private static void insertNewProperty(String property, PropertyValue propValue)
			throws SQLException {
		PreparedStatement pstmt = null;
		try{
			pstmt = conn.prepareStatement(INSERT_STORE_TABLE);
			pstmt.setString(1, property);
			pstmt.setString(2, propValue.getValue());
			pstmt.setInt(3, JavaType.lookupByType(propValue.getType()));
			pstmt.execute();	
		} catch (SQLException e) {						
			throw e;
		}finally{
			if(pstmt != null)
				pstmt.close();
		}

	}

	/**
	 * Returns null when there is no connection or no row with that name; since the name is the
	 * primary key at most one row matches, and its columns 2 and 3 give the value and the type
	 * code.
	 */
	public static Object  getPropertyValue(String property) throws EmptyStoreException, SQLException{
		Object propValue = null;
		PreparedStatement stmt = null;
		if(conn != null){
			try {
				stmt = conn.prepareStatement(SELECT_PROPERTY_STORE_TABLE);
				stmt.setString(1, String.valueOf(property));
				ResultSet result = stmt.executeQuery();
				while(result.next()){
					propValue = convertStringToJavaType(new PropertyValue(JavaType.lookupByCode(result.getInt(3)),result.getString(2)));
				}
			} catch (Exception e) {		
				// A missing table is reported as EmptyStoreException; other exceptions are not
				// rethrown.
				if(e.getMessage().contains("'STORE' does not exist")){
					throw new EmptyStoreException();
				}
			}finally{
				if(stmt != null)
					stmt.close();
			}
		}
		return propValue;
	}
	
	/**
	 * Returns every row keyed by name with the value left as text, printing each name=value pair;
	 * the map stays empty when there is no connection.
	 */
	public static HashMap<String, PropertyValue> getAllProperties() throws EmptyStoreException, SQLException{
		HashMap<String, PropertyValue> propValues = new HashMap<String, PropertyValue>();
		Statement stmt = null;
		if(conn != null){
			try {
				stmt = conn.createStatement();
				ResultSet result = stmt.executeQuery(SELECT_ALL_STORE_TABLE);
				while(result.next()){
					propValues.put(result.getString(1), new PropertyValue(JavaType.lookupByCode(result.getInt(3)),result.getString(2)));
					System.out.println(result.getString(1)+"="+result.getString(2));
				}
			} catch (Exception e) {		
				if(e.getMessage().contains("Table/View 'STORE' does not exist")){
					throw new EmptyStoreException();
				}
			}finally{
				if(stmt != null)
					stmt.close();
			}
		}
		return propValues;
	}

	/**
	 * Closes the shared connection, printing an error instead of throwing it.
	 */
	public static void close(){

		if(conn != null){
			try {
				conn.close();
			} catch (SQLException e) {			
				e.printStackTrace();
			}
		}
	}		
	
	public static void main (String []args){
	}


}
