package ru.evvalix.configurator.terminal.workflow.preferences.wifi2;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

public class Ssid {
	public static final byte TYPE_OPEN = 0x00;
	public static final byte TYPE_WPA_PSK = 0x01;
	public static final byte TYPE_WPA_EAST = 0x02;
	public static final byte TYPE_WPA_PEAP = 0x03;
	
	private int number;
	private int type; 
	private String name;
	private String key;
	private String login;
	private String password;
	private String filler;
	private String typeTXT;
	private static final String EMPTY="";
	
	public Ssid() {}
	public Ssid(int number, Ssid source) {
		setNumber(number);
		setType(source.getType());
		setName(source.getName());
		setKey(source.getKey());
		setLogin(source.getLogin());
		setPassword(source.getPassword());
	}
	
	public Ssid(int num, String name, int type) {
		setNumber(num);
		setName(name);
		setType(type);
	}
	
	public Ssid(int num, String name, int type, String key) {
		setNumber(num);
		setName(name);
		setType(type);
		setKey(key);
	}

	public Ssid(int num, String name, int type, String login, String password) {
		setNumber(num);
		setName(name);
		setType(type);
		setLogin(login);
		setPassword(password);
	}
	
	// Parses one record: 0x01, type+1, name, 0x02, key or password, 0x03, login
	public Ssid(String ssidStr) {
		try {
			setType(ssidStr.charAt(1) -1);
			String remain_ssid = ssidStr.substring(2);
			setName(remain_ssid.substring(0, remain_ssid.indexOf("\u0002")));
			remain_ssid = remain_ssid.substring(name.length()+1);
			String keyOrPass = remain_ssid.substring(0, remain_ssid.indexOf("\u0003" ));
			if (getType() == 1)
				setKey	   (keyOrPass );				
			else if (getType() >= 2)
				setPassword(keyOrPass );				
			setLogin( remain_ssid.substring(keyOrPass.length()+1));
		} catch	(Exception e){
			e.printStackTrace();
		}
	}
	
	public String getOrigAparamPart(){
		String allSsid = "" + "\u0001" +		getTypeAsHex() + getName() + "\u0002";
		if 		  (getType() == 1)    
			allSsid  += getKey();
		if 		  (getType() >= 2)
			if 	  (getType() == 2)
			allSsid  += getPassword();
		else if   (getType() > 2)
			allSsid  += getPassword();
			allSsid  += "\u0003" +		getLogin() + "\u0000";
		return		allSsid;
	}
	
	private String getTypeAsHex() {
		switch ((getType() + 1)) {
			case 1: return "\u0001" ;
			case 2: return "\u0002" ;
			case 3: return "\u0003" ;
			case 4: return "\u0004" ;
			default: return "X";
		}
	}

	public int getNumber() {
		return number;
	}

	public void setNumber(int number) {
		this.number = number;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		if 	     (type == 0 )
			setTypeTXT  ("OPEN");
		else if  (type == 1 )
			  setTypeTXT("WPA-PSK");
		else if  (type == 2 )
			 setTypeTXT ("WPA-EAP(FAST)");
		else if  (type == 3 )
			 setTypeTXT ("WPA-EAP(PEAP)");
		else setTypeTXT(    "UNKNOWN " + type);
		this.propertyChangeSupport.firePropertyChange("type", this.type, this.type=type); 
	}

	public String getName() {
		if (this.name==null)
			this.name =EMPTY;
		return name;
	}

	public void setName(String name) {
		this.propertyChangeSupport.firePropertyChange("name", this.name, this.name=name); 
	}

	public String getKey() {
		if (this.key==null)
			this.key=EMPTY;
		return key;
	}

	public void setKey(String key) {
		this.propertyChangeSupport.firePropertyChange("key", this.key, this.key = key); 
	}

	public String getLogin() {
		if (this.login==null)
			this.login = EMPTY;
		return login;
	}

	public void setLogin(String login) {
		this.propertyChangeSupport.firePropertyChange("login", this.login, this.login = login ); 
	}

	public String getPassword() {
		if (password==null)
			password = EMPTY;
		return password;
	}

	public void setPassword(String password) {
		this.propertyChangeSupport.firePropertyChange("password", this.password, this.password=password); 
	}

	public String getFiller() {
		return filler;
	}

	public void setFiller(String filler) {
		this.propertyChangeSupport.firePropertyChange("filler", this.filler, this.filler = "" ); 
	}

	public String getTypeTXT() {
		return typeTXT;
	}

	public void setTypeTXT(String typeTXT) {
		this.propertyChangeSupport.firePropertyChange("typeTXT", this.typeTXT , this.typeTXT = typeTXT); 
	}

	public void clean() {
		setNumber(-1);
		setName("");
		setType(0);
		setLogin("");
		setPassword("");
		setKey("");
	}

 	  private final PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);

	  public void addPropertyChangeListener(String propertyName, PropertyChangeListener listener) {
	    this.propertyChangeSupport.addPropertyChangeListener(propertyName, listener);
	  }

	  public void addPropertyChangeListener(PropertyChangeListener listener) {
		    this.propertyChangeSupport.addPropertyChangeListener(listener);
		  }
	  public void removePropertyChangeListener(PropertyChangeListener listener) {
		    this.propertyChangeSupport.removePropertyChangeListener(listener);
		  }
	  public void removePropertyChangeListener(String propertyName, PropertyChangeListener listener) {
		    this.propertyChangeSupport.removePropertyChangeListener(propertyName, listener);
		  }

}
