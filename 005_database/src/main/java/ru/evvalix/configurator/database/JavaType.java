/*
 * Lists the value types a stored property can have, each paired with the integer code kept in the
 * table's type column. lookupByCode maps a code back to its constant and falls back to UNDEFINED,
 * code -1, for an unknown code, e.g. 9; lookupByType returns a constant's own code.
 */
package ru.evvalix.configurator.database;

import java.util.EnumSet;
import java.util.Iterator;

public enum JavaType {
	UNDEFINED(-1), INT(0), LONG(1), STRING(2), BYTE(3), DOUBLE(4), BOOLEAN(5);
	
	private int code = -1;
	JavaType(int code){
		this.setCode(code);
	}

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}
	
	public static JavaType lookupByCode(int aCode){
		Iterator<JavaType> typeIterator = EnumSet.allOf(JavaType.class).iterator(); 
		while(typeIterator.hasNext()){
			JavaType type = typeIterator.next();
			if(type.getCode()==aCode){
				return type;
			} 
		}
		return UNDEFINED;
	}
	
	public static int lookupByType(JavaType aType){
		Iterator<JavaType> codeIterator = EnumSet.allOf(JavaType.class).iterator(); 
		while(codeIterator.hasNext()){
			JavaType code = codeIterator.next();
			if(code==aType){
				return code.getCode();
			} 
		}
		return UNDEFINED.getCode();
	}
	
	
}
