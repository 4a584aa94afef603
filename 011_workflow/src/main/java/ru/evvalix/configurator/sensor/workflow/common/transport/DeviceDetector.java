/*
 * Finds out which kind of sensor answers on a serial port. It reads page 0 at address 255 through
 * SerialTransport and tries to parse the reply as a digital page and then as an analog page,
 * reporting the result to ControlBus. readDevice repeats this until a type is found, the link
 * drops, ControlBus asks for a search or a firmware load, or disconnect sets doStop. Every third
 * pass it also asks the transport whether the sensor is third-generation.
 */
package ru.evvalix.configurator.sensor.workflow.common.transport;

import ru.evvalix.configurator.sensor.workflow.common.pages.AnalogPage0;
import ru.evvalix.configurator.sensor.workflow.common.pages.DigitalPage0;
import ru.evvalix.configurator.sensor.workflow.common.transport.serial.SerialTransport;
import ru.evvalix.configurator.sensor.workflow.core.BeanFactory;
import ru.evvalix.configurator.sensor.workflow.core.ControlBus;
import ru.evvalix.configurator.sensor.workflow.sensor.exceptions.LlsException;
import ru.evvalix.configurator.utils.Funcs;
import ru.evvalix.configurator.utils.shared.I18n;
import ru.evvalix.configurator.utils.shared.SensorType;

public class DeviceDetector {	
	
	private final ControlBus control = BeanFactory.getBean(ControlBus.class, "ControlBus");
	private final SerialTransport transport;	
	private final String portName;
	private final int baudRate; 	
	
	private boolean doStop;
	
	private boolean needLoadFw = false;
	/**
	 * Formatted with the port name for %s and the baud rate for %d.
	 */
	private static final String CONNECTED = I18n.getMessageForKey("Transport.Connection.Info.0")+
	": %s, %d "+I18n.getMessageForKey("Transport.Connection.Info.1");
	public static final String NOTCONNECTED = I18n.getMessageForKey("Transport.Connection.Not");
	

	private boolean connected = false;
	
	/**
	 * The connected flag starts as whatever the newly created transport reports.
	 */
	public DeviceDetector(String portName, int baudRate) {	

		 this.portName = portName;
		 this.baudRate = baudRate;
		 
		 transport = new SerialTransport(portName, baudRate);
		 setConnected(transport.isConnected());
		 setDoStop(false);
	}
	
 public SerialTransport getTransport(){
	 return transport;
 }
		
	/**
	 * A single read attempt that returns true when the reply is ok, even if neither page type
	 * parses. An exception is printed and gives false.
	 */
	public boolean searchDevice(){
		
		boolean connected = false; 
		try{
			DeviceReply deviceReply = transport.execReadPage(255,0);
		    onPageRead(deviceReply.getReplyIntegerValue(), deviceReply.getReplyBuffer(), deviceReply.getCommandAddress());
		    Funcs.SystemOut(this, "DeviceDetector.Search:rep.isOk()="+deviceReply.isOk());
		    if(deviceReply.isOk()){
		    	connected = true;
		    }
		}
			catch (Exception e) {
				e.printStackTrace();
		}
	  
		return connected;
	}
	
	/**
	 * Marks the search in ControlBus and then loops. A failed third-generation check returns
	 * DIGITAL and sets needLoadFw. A firmware-load request ends the loop with the type of the last
	 * read, and an exception ends it after the not-connected label is shown. The check runs before
	 * the reads of passes 3, 6, 9 and so on, because the counter is reset after each check.
	 */
	public SensorType readDevice() throws LlsException{
				
		control.setSearchLlsDevice(true);
		int counter = 0;
		SensorType type = SensorType.UNDEFINED;
		
		Funcs.debugInfo(this, Thread.currentThread()+" readDevice-"+1);
			
	    while(isConnected() && !control.isWalkToSearch() && !isDoStop()){				
	    	
	    if(control.isWalkToFwLoad()) {
	    	  counter = 0;
	    	  break;
		    }
	    
	    counter++;
	    
	    // every third attempt check whether the sensor is a third-generation one
	    if(counter == 3){   
            
	    	if (!on3rdCheck()){
	    		Funcs.SystemOut("INFO", "!on3rdCheck(), found DIGITAL");	    		
	    		setNeedLoadFw(true);
	    		counter = 0;
	    		type = SensorType.DIGITAL;
	    		break;
    		}
	    	counter = 0;
	    }
	    	    
	    try{	    	
			DeviceReply deviceReply = transport.execReadPage(255,0);
			type = onPageRead(deviceReply.getReplyIntegerValue(), deviceReply.getReplyBuffer(), deviceReply.getCommandAddress());
			Funcs.SystemOut("INFO","DeviceDetector:rep.isOk()="+deviceReply.isOk() + " type="+type);			
			if(deviceReply.isOk() && type != SensorType.UNDEFINED){	    		    	
				control.setLlsConnectionState(true);
				break;
			}		    
		}
		catch (Exception e) {		 
		 control.setLblConnectionInfo(String.format(NOTCONNECTED, portName, baudRate));
		 break;			
		}		
		}
		Funcs.debugInfo(this, Thread.currentThread()+" readDevice-"+2);
	    // бросить попытку если был запрос по обновлению вручну, кроме задания 
		// на обновление из таблицы, иначе сдандартный выход
		if(control.isSearchDevice() && !control.isWalkToFwLoad()) control.setSearchDevice("std exit", false);
		
		control.setLblConnectionInfo(String.format(CONNECTED, portName, baudRate)); 
		return type;
	}
		
	/**
	 * doStop ends a running readDevice loop at its next loop test.
	 */
	public void disconnect(){		
		    
		     setDoStop(true);
		     transport.disconnect();
		     setConnected(false);
	}
    
	/**
	 * Информируем визуальную часть об изменении типа линии (цифровая, аналоговая) и сбрасываем значение параметра
	 * {@code isSearchDevice}
	 */
	private void fireSensorTypeChanged(SensorType type, int connectAddress) {
		
		  control.setTypeChanged(type);
		  control.setSearchDevice("fireSensorTypeChanged", false);
	}
	
	/**
	 * Parses by trial: the DigitalPage0 constructor is tried first, and an LlsException falls
	 * through to AnalogPage0. The first one that succeeds fires the type change and clears the
	 * search flag; if both throw, UNDEFINED is returned and nothing is fired.
	 */
	public SensorType onPageRead(int type, final byte[] buffer, final int connectAddress) {
		
		SensorType returnValue = SensorType.UNDEFINED;
			
		
		try{ 
		    new DigitalPage0(buffer);
		    fireSensorTypeChanged(returnValue = SensorType.DIGITAL, connectAddress);		    
		}
		catch(LlsException e1){
			
			try{				
			    new AnalogPage0(buffer);
			    fireSensorTypeChanged(returnValue = SensorType.ANALOG,connectAddress);
			    
			}
			catch(LlsException e2){
				
				 returnValue = SensorType.UNDEFINED;
			}				
		}
		
		return returnValue;
	}	

	/**
	 * An exception counts as true, so a failed query never sends readDevice into the DIGITAL and
	 * firmware-load branch.
	 */
	public boolean on3rdCheck(){

		 boolean ret = false;

		 try{
			    ret = transport.isIt3rd().getLogic();			    
			    Funcs.ConsoleDebug("on3rdCheck="+ret);
		}
		catch (Exception e) {	 ret = true;}		
		return ret;
	}

	public boolean isNeedLoadFw() {
		return needLoadFw;
	}

	public void setNeedLoadFw(boolean needLoadFw) {
		this.needLoadFw = needLoadFw;
	}

	public boolean isConnected() {
		return connected;
	}

	public void setConnected(boolean status) {
		Funcs.SystemOut(this, "Detector connected = "+status);
		this.connected = status;
	}

	public boolean isDoStop() {
		return doStop;
	}

	public void setDoStop(boolean status) {
		this.doStop = status;
	}	

}
