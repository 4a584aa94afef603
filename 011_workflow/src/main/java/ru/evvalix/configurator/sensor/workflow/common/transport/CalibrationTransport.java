/*
 * Connects to a sensor over USB when terminal mode is selected in ControlBus, or over a serial COM
 * port otherwise. Through whichever link is active it sends page reads and writes, reboots, and
 * calibration table reads, writes and clears. connect schedules usbConnectJob, which keeps trying
 * to open usbHandler, then sends OPEN and queues the terminal info requests; in COM mode connect
 * itself keeps trying to open comHandler. Each page request first fills the shared deviceCommand.
 * The serial path stores the reply of sendCommand, while the USB path queues a wrapped command and
 * polls usbHandled until handleCommandSend stores the reply. disconnect sets the reject flags so
 * both open loops stop.
 */
package ru.evvalix.configurator.sensor.workflow.common.transport;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;

import ru.evvalix.configurator.sensor.workflow.common.AttachedDevicesBean;
import ru.evvalix.configurator.sensor.workflow.common.pages.AbstractPage;
import ru.evvalix.configurator.sensor.workflow.common.pages.AnalogPage0;
import ru.evvalix.configurator.sensor.workflow.common.pages.AnalogPage1;
import ru.evvalix.configurator.sensor.workflow.common.pages.AnalogPage2;
import ru.evvalix.configurator.sensor.workflow.common.pages.AnalogPage3;
import ru.evvalix.configurator.sensor.workflow.common.pages.CalibrationPage;
import ru.evvalix.configurator.sensor.workflow.common.pages.DigitalPage0;
import ru.evvalix.configurator.sensor.workflow.common.pages.DigitalPage1;
import ru.evvalix.configurator.sensor.workflow.common.pages.DigitalPage2;
import ru.evvalix.configurator.sensor.workflow.common.pages.DigitalPage3;
import ru.evvalix.configurator.sensor.workflow.common.pages.IndicatorCalibrationPage;
import ru.evvalix.configurator.sensor.workflow.common.pages.IndicatorPage3;
import ru.evvalix.configurator.sensor.workflow.common.transport.serial.DeviceCommand;
import ru.evvalix.configurator.sensor.workflow.common.transport.serial.DeviceHandler;
import ru.evvalix.configurator.sensor.workflow.common.transport.usb.CommandErrorCode;
import ru.evvalix.configurator.sensor.workflow.common.transport.usb.CommandPriority;
import ru.evvalix.configurator.sensor.workflow.common.transport.usb.StandartCommandImpl;
import ru.evvalix.configurator.sensor.workflow.common.transport.usb.UsbHandler;
import ru.evvalix.configurator.sensor.workflow.common.transport.usb.commands.DataFirmwareVersion;
import ru.evvalix.configurator.sensor.workflow.common.transport.usb.commands.DataReadManufacturerId;
import ru.evvalix.configurator.sensor.workflow.common.transport.usb.commands.DataReadVehicleId;
import ru.evvalix.configurator.sensor.workflow.common.transport.usb.commands.ICommandData;
import ru.evvalix.configurator.sensor.workflow.common.transport.usb.commands.ReadCalibrationData;
import ru.evvalix.configurator.sensor.workflow.common.transport.usb.commands.SaveCalibrationData;
import ru.evvalix.configurator.sensor.workflow.common.transport.usb.commands.SerialWrappedCmd;
import ru.evvalix.configurator.sensor.workflow.common.transport.usb.commands.SerialWrappedCmdList;
import ru.evvalix.configurator.sensor.workflow.common.transport.usb.commands.protobuf.Calibration;
import ru.evvalix.configurator.sensor.workflow.core.BeanFactory;
import ru.evvalix.configurator.sensor.workflow.core.ControlBus;
import ru.evvalix.configurator.utils.Funcs;
import ru.evvalix.configurator.utils.shared.AbstractPropertyChangeSupport;
import ru.evvalix.configurator.utils.shared.I18n;
import ru.evvalix.configurator.utils.shared.store.PreferenceStore;

public class CalibrationTransport extends AbstractPropertyChangeSupport
		implements ITransport {

	/**
	 * ControlBus holds the terminal-mode choice and receives the labels and search state written
	 * by informConnection.
	 */
	private final ControlBus            control    = BeanFactory.getBean(ControlBus.class, "ControlBus");
	private final AttachedDevicesBean   bean       = BeanFactory.getBean(AttachedDevicesBean.class, "AttachedDevicesBean");
	/**
	 * Prefix for the connection label; informConnection appends either "USB" or the port and
	 * speed.
	 */
	private static final String         CONNECTED  = I18n.getMessageForKey("Transport.Connection.Info.0"); 	
	/**
	 * Set to null by disconnect and rebuilt by connect before the port is opened again.
	 */
	private DeviceHandler               comHandler = new DeviceHandler();
	private UsbHandler                  usbHandler = new UsbHandler();
	/**
	 * Last single reply, set by serialDataRequest or, for USB, by handleCommandSend from the
	 * wrapped command; execSavePage returns it and execReadPage parses it.
	 */
	private DeviceReply                 deviceReply = new DeviceReply();
	/**
	 * Replies for a batch of table writes; cleared at the start of each batch and replaced by a
	 * single not-ok reply when a USB command reports an error.
	 */
	private ArrayList<DeviceReply>      deviceReplies = new ArrayList<DeviceReply>();
	/**
	 * Command being sent; execSavePage, execReadPage and execReboot select it and set its address
	 * and buffer before the request.
	 */
	private DeviceCommand               deviceCommand;
	/**
	 * Handshake flag: usbDataRequest clears it before queueing and waits until handleCommandSend
	 * sets it.
	 */
	private boolean usbHandled;
	
	/**
	 * Replaced for every USB request; handleCommandSend matches reply classes against it and takes
	 * the reply from it.
	 */
	private SerialWrappedCmd wrappedCmd = new SerialWrappedCmd(SerialWrappedCmdList.NULL);
	/**
	 * These command objects are reused for every request, and handleCommandSend matches the
	 * finished command's class against them to decide which part of terminalInfo to update.
	 */
	private DataReadVehicleId vehicleId = new DataReadVehicleId();
	private DataReadManufacturerId manufId = new DataReadManufacturerId();
	private DataFirmwareVersion firmwareVersion = new DataFirmwareVersion();
	/**
	 * Replaced by a new instance for each table written in execSaveTerminalTables and
	 * execClearTerminalTables.
	 */
	private SaveCalibrationData saveCalibrationData = new SaveCalibrationData();
	private ReadCalibrationData readCalibrationData = new ReadCalibrationData();
	/**
	 * Filled in by handleCommandSend as the vehicle ID, manufacturer and firmware replies arrive.
	 */
	private TerminalInfo                terminalInfo = new TerminalInfo();
	private String              comPort;  
	private int             comPortSpeed;  
	/**
	 * volatile so that a change made by disconnect is seen by the open loops, one of which runs on
	 * usbConnectJob's thread.
	 */
	private volatile boolean            rejectComConnection  = false;
	private volatile boolean            rejectUsbConnection  = false;

	/**
	 * Background job that records the terminal choice on AttachedDevicesBean and runs usbConnect;
	 * its status is OK when USB connected and CANCEL when the attempt failed or was rejected.
	 */
	protected final Job usbConnectJob = new Job("usbConnectJob") {
        @Override
		protected IStatus run(IProgressMonitor monitor) {

          bean.setUsbConnection(isTerminalSelected());  
          
  		  if(usbConnect())
  			  return new Status(IStatus.OK, "ru.evvalix.configurator.sensor.workflow", "OK");
  		  else
  			  return new Status(IStatus.CANCEL, "ru.evvalix.configurator.sensor.workflow", "CANCEL");         		       
        }
    }; 
    
	/**
	 * An empty comPort falls back to the stored "lls_comport" preference, and a null one throws
	 * NullPointerException from isEmpty. The terminal choice is written to ControlBus, not kept in
	 * this object.
	 */
	public CalibrationTransport(boolean term, String comPort, int baudRate) throws  Exception {
		
        this.comPort = comPort.isEmpty() ? PreferenceStore.getPropertyFromStore("lls_comport") : comPort;
        comPortSpeed = baudRate;

        setTerminalSelected(term);
 	}
	
    /**
     * Blocks until usbHandler opens or rejectUsbConnection is set, retrying after a Funcs.wait
     * pause. Once the handler is open it sends OPEN, queues the terminal info reads and updates
     * the labels. An exception during these steps is printed and reported as not connected.
     */
    private boolean usbConnect(){
    	    	
		boolean connectedUsb = false;
    	
        try{
            
        	// A missing handler is built here, so the open below always has one to use.
        	if(usbHandler == null)usbHandler = new UsbHandler();

			if (usbHandler != null) {
			    
				while (!usbHandler.open()) {
					 
					 // Returns before informConnection, so a rejected attempt leaves the labels as
					 // they were.
					 if(rejectUsbConnection) return false;     // reject usb connection		
			         
					 Funcs.wait(this, 500);  
		        }
			} 
		    
			// OPEN carries no body, so the null command that requestUsbPage passes is never read.
			requestUsbPage(SerialWrappedCmdList.OPEN);        	        	
		    getTerminalInfo(); 
		    connectedUsb = true;
        }
        catch (Exception e) { 	
        	
        	e.printStackTrace();
				
        }		
        
        Funcs.SystemOut(this, connectedUsb ? "USB Connected":"Couldn't connect over USB");

        // Called after getTerminalInfo, so in terminal mode the unit label is built from
        // terminalInfo after the info requests were queued.
        informConnection(connectedUsb);
    	
    	return connectedUsb;
    }
			
    public void startUSBconnectionDaemon() {
    	usbConnectJob.schedule();
    }
    
	/**
	 * Clears both reject flags, shows "not connected" and starts the USB job. In COM mode it
	 * blocks until comHandler opens, or returns false once disconnect sets rejectComConnection. In
	 * terminal mode it marks the link connected at once while the USB job is still running. An
	 * exception is printed and gives false.
	 */
	public boolean connect(){

	        boolean connected = false;
			
	        try{
	        	
	        	rejectComConnection  = false;  // accept com connection
	        	rejectUsbConnection  = false;  // accept usb connection
			    informConnection(false);
	        	
				// Scheduled in both modes, so USB is tried even when COM is chosen.
				startUSBconnectionDaemon();
	        	
				if(!isTerminalSelected()){
					if (comHandler == null) comHandler = new DeviceHandler();
					if (comHandler != null) {					
						while (!comHandler.open(comPort, comPortSpeed)) { 
							 if(rejectComConnection) return false;     // reject com connection		
					         Funcs.wait(this, 500);  
				        }
					} 					
				}
				connected = true;
				informConnection(true);
			}
			catch (Exception e) { 	e.printStackTrace();			}						  
			
		   Funcs.SystemOut(this, "Connected isTerm="+isTerminalSelected()+" COM="+comPort+"/"+comPortSpeed);	  		   
		   
		   return connected;
	  }
	
    /**
     * The search state is set to the opposite of isConnected, and the unit label is first reset to
     * "no equipment". In terminal mode a connected link shows "USB" and type:vehicleId from
     * terminalInfo; in COM mode it shows port and speed and empties the unit label.
     */
    private void informConnection(boolean isConnected){            
             
    	control.setSearchDevice("calibration usb", !isConnected, false);

    	control.setLblUnitInfo(I18n.getMessageForKey("ConnectionStatusLine.Noequipment"));
    	
    	if(isTerminalSelected() ){         		
    		
    		control.setLblConnectionInfo(isConnected ? CONNECTED+"USB":DeviceDetector.NOTCONNECTED);
    			  
			if(isConnected){				
	    		control.setLblUnitInfo(terminalInfo.getTermType()+":"+terminalInfo.getVehicleId());              
			} 			 
        }
        else{        	
        	 control.setLblConnectionInfo( isConnected ? CONNECTED+comPort+"/"+comPortSpeed:DeviceDetector.NOTCONNECTED);
             control.setLblUnitInfo( "");          
        }
    }
	 	  
	/**
	 * Sends a command that carries no body, such as OPEN or CLOSE, and waits for its reply.
	 */
	private void requestUsbPage(SerialWrappedCmdList cmd) {
		
		usbDataRequest(cmd, null, "requestUsbPage");
		
	}
	
	/**
	 * Does nothing when USB is not connected, which leaves deviceReply from the previous request.
	 * Only DATA reads deviceCommand, whose bytes become the body of the wrapped command.
	 */
	private void usbDataRequest(SerialWrappedCmdList cmd, DeviceCommand deviceCommand, String source) {
		
		if(usbHandler.isConnected()){
		
	    wrappedCmd = new SerialWrappedCmd(cmd);
		
		if(cmd == SerialWrappedCmdList.DATA){
			wrappedCmd.setCmdBody(deviceCommand.getBytes());			
		}					
		
		// Cleared before queueing so that a flag left set by an earlier reply does not end the
		// wait below at once.
		setUsbHandled(false);
		
		usbHandler.addCommand(this, new StandartCommandImpl<SerialWrappedCmd>(wrappedCmd, CommandPriority.HIGH));	    		    
		
		// wait until handleCommandSend reports the reply
		while(!isUsbHandled()){
			     			     			
   		     Funcs.wait(this, 100);     		  		
		}
		
		}
	}

	/**
	 * Blocks on comHandler.sendCommand and stores its reply as deviceReply for the caller to
	 * return or parse.
	 */
	private void serialDataRequest(DeviceCommand deviceCommand) throws Exception {

	 setDeviceReply(comHandler.sendCommand(deviceCommand));						
     													
	}	
	
	
	
		
	/**
	 * Sets rejectUsbConnection first, so a usbConnect still waiting on the port gives up. A
	 * connected USB link is sent CLOSE before its handler is closed. The COM handler is closed and
	 * dropped, and its reject flag stops a connect that is still trying to open it.
	 */
	public void disconnect(){
				
		Funcs.SystemOut(this, "Disconnect");
				
				rejectUsbConnection = true;  // reject usbConnect, also while it still waits for the port

				if(usbHandler.isConnected()) {
					
					requestUsbPage(SerialWrappedCmdList.CLOSE);
					
					usbHandler.close();

					// usbHandler is replaced by a fresh, unopened handler so that usbConnect can
					// open it again and other methods see it as not connected.
					usbHandler = new UsbHandler();
	        		}
			
			if(comHandler != null) {
				rejectComConnection = true;  // reject comConnect
				comHandler.close();
			    comHandler = null;        		    		
			}
	}
	
	
	/**
	 * The mode is read back from ControlBus on each call, so a change made there switches later
	 * requests between USB and serial.
	 */
	public boolean isTerminalSelected() {
		
		return control.isTerminalSelected();
	}

	public void setTerminalSelected(boolean term) {
		 
		 control.setTerminalSelected(term);
	}
			 
	/**
	 * Callback from usbHandler for each finished command; usbHandled is set first, which releases
	 * the wait in usbDataRequest. Any error replaces deviceReplies with one not-ok reply. The
	 * command's class then selects the update: the wrapped command sets deviceReply, the ID and
	 * firmware replies fill terminalInfo, and a calibration save appends the wrapped command's
	 * reply, after showing a message when the device reports no space.
	 */
	public void handleCommandSend(ICommandData commandData) {
		
		setUsbHandled(true);

		if(commandData.getError() != CommandErrorCode.ERROR_SUCCESS){
            deviceReplies.clear();
            DeviceReply deviceReply = new DeviceReply();
            deviceReply.setOk(false);
            deviceReplies.add(deviceReply);
		}

		if(commandData.getClass().equals(wrappedCmd.getClass())){			
	         setDeviceReply(wrappedCmd.getReply());        
		}
		
		if(commandData.getClass().equals(vehicleId.getClass())){			
	        terminalInfo.setVehicleId(vehicleId.getData());        
		}
		
		if(commandData.getClass().equals(manufId.getClass())){			
		 terminalInfo.setTermType(manufId);        
		}
		if(commandData.getClass().equals(firmwareVersion.getClass())){		
		 terminalInfo.setFirmwareVersion(firmwareVersion);
		}		
		if(commandData.getClass().equals(saveCalibrationData.getClass())){
			if (commandData.getError() == CommandErrorCode.ERROR_NO_SPACE){
				Funcs.errorMsg(I18n.getMessageForKey("Transport.Usb.Error.NoSpace"));
			}
			addDeviceReply(wrappedCmd.getReply());
		}
	}

	public DeviceReply getDeviceReply() {
		return deviceReply;
	}

	public void setDeviceReply(DeviceReply deviceReply) {
		this.deviceReply = deviceReply;
	}
	

	/**
	 * Returns the field itself, so callers also see the entries that handleCommandSend adds later.
	 */
	public ArrayList<DeviceReply> getDeviceReplies() {
		return deviceReplies;
	}

	public void addDeviceReply(DeviceReply deviceReply) {
		deviceReplies.add(deviceReply);
	}

	public DeviceCommand getDeviceCommand() {
		return deviceCommand;
	}

	public void setDeviceCommand(DeviceCommand deviceCommand) {
		this.deviceCommand = deviceCommand;
	}

	public boolean isUsbHandled() {
		return usbHandled;
	}

	public void setUsbHandled(boolean usbHandled) {
		this.usbHandled = usbHandled;
	}

	/**
	 * When USB is connected it queues the vehicle ID, manufacturer ID and firmware version
	 * requests, whose replies handleCommandSend writes into terminalInfo; otherwise it returns
	 * terminalInfo as it is.
	 */
	@Override
	public TerminalInfo getTerminalInfo() throws Exception {
		
		if (usbHandler.isConnected()){					
			usbHandler.addCommand(this, new StandartCommandImpl<DataReadVehicleId>(vehicleId, CommandPriority.HIGH));
			usbHandler.addCommand(this, new StandartCommandImpl<DataReadManufacturerId>(manufId, CommandPriority.HIGH));
			readFirmwareVersion();
		}
		return terminalInfo;
	}
	
	private void readFirmwareVersion()
	{
		if (usbHandler != null && usbHandler.isConnected())
		{
			usbHandler.addCommand(this, new StandartCommandImpl<DataFirmwareVersion>(firmwareVersion, CommandPriority.HIGH));
		}
	}

	/**
	 * In terminal mode a page for any address other than 255 goes over USB; in COM mode every page
	 * goes over serial. In terminal mode with address 255 no request is sent, and the reply of the
	 * previous request is returned.
	 */
	@Override
	public DeviceReply execSavePage(int address, byte[] pageBuffer)
			throws Exception {

		   // Set address and buffer     		   
		   setDeviceCommand(DeviceCommand.SAVE_PAGE);		   
		   getDeviceCommand().setAddress(address);
		   getDeviceCommand().setBuffer(pageBuffer); 
		   
		   if(address != 255 && isTerminalSelected()){ 
			   usbDataRequest(SerialWrappedCmdList.DATA, getDeviceCommand(),"execSavePage");		    	   
		   }
		   
		   if(!isTerminalSelected()){			
    	   	   serialDataRequest(getDeviceCommand());						   	   						
		   }
    	   	   		   
		   return  getDeviceReply();
	}

	/**
	 * Uses the serial path with address 255 whatever the terminal setting.
	 */
	@Override
	public DeviceReply execSaveLLDPage(byte[] pageBuffer) throws Exception {	
		   
		   // Set address and buffer 		   
		   setDeviceCommand(DeviceCommand.SAVE_PAGE);
		   getDeviceCommand().setAddress(255);
		   getDeviceCommand().setBuffer(pageBuffer);
		   
		   serialDataRequest(getDeviceCommand());						
		   return  getDeviceReply();
	}

	@Override
	public AbstractPage execReadPage(int address, int pageNum) throws Exception {

		return execReadPage(address, pageNum, -1);
	}

	/**
	 * Reads from address 255 and passes param through: -1 gives an analog page, and any other
	 * value gives an indicator page.
	 */
	@Override
	public AbstractPage execReadLLDPage(int pageNum, int param) throws Exception {

		return execReadPage(255, pageNum, param);
	}

	/**
	 * Sends the reset command to address 255 only in COM mode; in terminal mode nothing is sent.
	 */
	@Override
	public void execReboot() throws Exception {

	   setDeviceCommand(DeviceCommand.RESET_LLSAF);
	   getDeviceCommand().setAddress(255);
	   
	   if(!isTerminalSelected()){			
		   serialDataRequest(getDeviceCommand());
	   }
	}
	
	/**
	 * Sends READ_PAGE with the page number as a one-byte buffer, choosing USB or serial as
	 * execSavePage does, then parses the reply. param -1 selects digital or calibration pages, or
	 * analog pages for address 255; any other param selects indicator pages. Page numbers not
	 * listed give null. Example: address 3 with page 9 gives CalibrationPage(9, reply), and
	 * address 255 with page 2 gives AnalogPage2.
	 */
	@Override
	public AbstractPage execReadPage(int address, int pageNum, int param) throws Exception {

		   // Set address and buffer 
		   
		   AbstractPage abstractPage = null;
		   
		   setDeviceCommand(DeviceCommand.READ_PAGE);
		   getDeviceCommand().setAddress(address);
		   getDeviceCommand().setBuffer((byte) pageNum);
		   
		   if(address != 255 && isTerminalSelected()){	     			    	   
			   usbDataRequest(SerialWrappedCmdList.DATA, getDeviceCommand(),"execReadPage");		    	   
		   }
		   
		   if(!isTerminalSelected()){			
    	   		serialDataRequest(getDeviceCommand());   	   	   						
		   }

		   
		   if(param == -1){
			   if(address != 255){
                   switch(pageNum)
            	   {
            	   case 0:abstractPage = (AbstractPage) new DigitalPage0(getDeviceReply().getReplyBuffer());break;
            	   case 1:abstractPage = (AbstractPage) new DigitalPage1(getDeviceReply().getReplyBuffer());break;
                   case 2:abstractPage = (AbstractPage) new DigitalPage2(getDeviceReply().getReplyBuffer());break;
                   case 3:abstractPage = (AbstractPage) new DigitalPage3(getDeviceReply().getReplyBuffer());break;
            	   case 8:
            	   case 9:
            	   case 10:
            	   case 11:
            	   case 12:
            	   case 13:
            	   case 14:abstractPage = (AbstractPage) new CalibrationPage(pageNum, getDeviceReply().getReplyBuffer());
            		   break;
            	   }
			   }
			   else{
				   switch(pageNum)
				   {
                   case 0:abstractPage = (AbstractPage) new AnalogPage0(getDeviceReply().getReplyBuffer());break;
            	   case 1:abstractPage = (AbstractPage) new AnalogPage1(getDeviceReply().getReplyBuffer());break;
                   case 2:abstractPage = (AbstractPage) new AnalogPage2(getDeviceReply().getReplyBuffer());break;
                   case 3:abstractPage = (AbstractPage) new AnalogPage3(getDeviceReply().getReplyBuffer());break;
				   }
			   }
		   }
		   else{
			   // indicator
			   switch(pageNum)
			   {	 
                case 3:abstractPage = (AbstractPage) new IndicatorPage3(getDeviceReply().getReplyBuffer());break;
			   case 4:
			   case 5:              
			   case 6:
			   case 7:
			   case 70:
			   case 71:
			   case 72:
			   // param is handed to the indicator calibration page; for example page 71 with param
			   // 5 gives IndicatorCalibrationPage(71, reply, 5).
			   case 73:	 abstractPage = (AbstractPage) new IndicatorCalibrationPage(pageNum, getDeviceReply().getReplyBuffer(), param);  break;
			   }
		   }
				   
		return abstractPage;
	}	 

	/**
	 * Returns a map keyed by sensor address, or null when USB is not connected.
	 */
	@Override
	public HashMap<Integer, Calibration.CalibrationData> execReadTerminalTables() throws Exception {
		Calibration.CalibrationData data = null;

		if (usbHandler.isConnected()) {
			HashMap<Integer, Calibration.CalibrationData> dataymap = new HashMap<Integer, Calibration.CalibrationData>();
			// This reads tables for sensor addresses 1 to 6. addCommand sends the request and
			// parses the reply before it returns; the data is cleared first, so a reply that
			// carries no table leaves none from the previous address. Entries whose
			// data is null are left out.
			for (int index = 1; index <= 6; index++) {
				readCalibrationData.setSensorAddress("execReadTerminalTables", index);
				readCalibrationData.setCalibrationData(null);
				usbHandler.addCommand(this, new StandartCommandImpl<ReadCalibrationData>(readCalibrationData, CommandPriority.HIGH));
				if ((data = readCalibrationData.getCalibrationData()) != null)
					dataymap.put(index, data);
			}
			return dataymap;
		}
		return null;
	}
	
	/**
	 * Writes each map entry to the sensor address given by its key, in ascending key order as the
	 * TreeMap iterates. deviceReplies is cleared first and filled by handleCommandSend. Returns
	 * that list, or null when USB is not connected.
	 */
	@Override
	public ArrayList<DeviceReply> execSaveTerminalTables(
			final TreeMap<Integer, Calibration.CalibrationData> pagesMap) throws Exception {

		Calibration.CalibrationData page = null;
		
		getDeviceReplies().clear();

		if (usbHandler.isConnected()) {

		 for (Map.Entry<Integer, Calibration.CalibrationData> entry : pagesMap.entrySet()) {
				int pageAddress = entry.getKey();
				page = entry.getValue();
				
				// A new SaveCalibrationData object is built for every entry, so each queued
				// command keeps its own values.
				saveCalibrationData = new SaveCalibrationData();
				saveCalibrationData.setCalibrationData(page);
				saveCalibrationData.setSensorAddress(pageAddress);
				
				usbHandler.addCommand(this, new StandartCommandImpl<SaveCalibrationData>(saveCalibrationData, CommandPriority.HIGH));										
		 }

		return  getDeviceReplies();
		}
		return null;
	}

	/**
	 * Overwrites the tables at sensor addresses 1 to 6 with an empty CalibrationData built from
	 * default values, then shows the success message. Without USB it shows the lost-connection
	 * error and returns the list cleared above.
	 */
	@Override
	public ArrayList<DeviceReply> execClearTerminalTables() throws Exception {

		Calibration.CalibrationData page = null;
		
		getDeviceReplies().clear();
		
		if (usbHandler.isConnected()) {

		 for (int index = 1; index <= 6; index++) {
				page = Calibration.CalibrationData.newBuilder().build();
				
				saveCalibrationData = new SaveCalibrationData();
				saveCalibrationData.setCalibrationData(page);
				saveCalibrationData.setSensorAddress(index);
				
				usbHandler.addCommand(this, new StandartCommandImpl<SaveCalibrationData>(saveCalibrationData, CommandPriority.HIGH));			
				
		 }
		 Funcs.informMsg(I18n.getMessageForKey("Common.Result.Success"));
		}
		else
			Funcs.errorMsg(I18n.getMessageForKey("CalibrationCore.LOST_CONNECTION"));
		return  getDeviceReplies();
	}

	/**
	 * Checks the firmware version read through getTerminalInfo only while USB is connected, and
	 * returns true otherwise. Example: version 0xF2 gives true and 0xF1 gives false.
	 */
	public boolean isVersionValid() {
		
		if (usbHandler.isConnected())
		{
			if (firmwareVersion.getFirmwareVersion() > 0xF1)
			{
				return true;
			}
			else
			{
				return false;
			}
		}
		return true;
	}


}
