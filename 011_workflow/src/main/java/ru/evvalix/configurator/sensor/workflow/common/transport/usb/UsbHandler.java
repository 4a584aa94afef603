/*
 * Sends commands to one USB device, located by vendor and product id, and hands each parsed reply
 * back to the transport that queued it. addCommand puts a command and its handler into a priority
 * queue. On the same thread it then takes one entry, writes that entry's bytes to the OUT
 * endpoint, and reads from the IN endpoint until the command's parser accepts a reply. If the
 * device cannot be opened, the device is closed and every queued handler gets a reply parsed from
 * an empty buffer. A read result of -5 does the same, then also clears the connected flag and
 * fires a lost-connection event.
 */
package ru.evvalix.configurator.sensor.workflow.common.transport.usb;

import it.unimi.dsi.fastutil.bytes.ByteArrayList;

import java.util.concurrent.PriorityBlockingQueue;

import ru.evvalix.configurator.sensor.workflow.common.transport.CalibrationTransport;
import ru.evvalix.configurator.sensor.workflow.common.transport.usb.CommandErrorCode;
import ru.evvalix.configurator.sensor.workflow.common.transport.usb.commands.ICommand;
import ru.evvalix.configurator.sensor.workflow.common.transport.usb.commands.ICommandData;
import ru.evvalix.configurator.sensor.workflow.core.BeanFactory;
import ru.evvalix.configurator.sensor.workflow.core.ControlBus;
import ru.evvalix.configurator.utils.Funcs;
import ru.evvalix.configurator.utils.shared.AbstractPropertyChangeSupport;
import ru.evvalix.configurator.utils.shared.RuntimeEvent;
import ru.evvalix.usb.shared.TransferInfo;
import ru.evvalix.usb.shared.Usb;

public class UsbHandler
	extends AbstractPropertyChangeSupport
{
	/**
	 * Endpoint addresses: 0x02 carries data to the device, and 0x82 has bit 7 set, which in USB
	 * marks the IN direction used for replies.
	 */
	private final static int WRITE_END_POINT = 0x2;
	private final static int READ_END_POINT = 0x82;

	/**
	 * Vendor and product id passed to openDevice to find the device.
	 */
	private final static int DEVICE_VID = 0x1FC9;
	private final static int DEVICE_PID = 0x07;

	/**
	 * Upper limit on bytes requested from one readData call.
	 */
	private final static int MAX_READ_BUFFER_SIZE = 40000;

	/**
	 * Pairs a command with the transport that should receive its parsed reply; ordering is
	 * delegated to the command, so the queue serves entries in ICommand order.
	 */
	private static class CommandHandlerWrapper
		implements Comparable<CommandHandlerWrapper>
	{
		private final ICommand command;
		private final CalibrationTransport handler;
		
		public CommandHandlerWrapper(CalibrationTransport handler,ICommand command)
		{
			this.handler = handler;
			this.command = command;
		}

		@Override
		public int compareTo(CommandHandlerWrapper o)
		{
			return command.compareTo(o.command);
		}
	}

	/**
	 * Looked up by class and bean name; used only to broadcast the lost-connection event.
	 */
	private final ControlBus control = (ControlBus) BeanFactory.getBean(ControlBus.class, "ControlBus");
	/**
	 * poll returns the least entry by compareTo rather than the oldest, so a later command can be
	 * served before earlier ones.
	 */
	private final PriorityBlockingQueue<CommandHandlerWrapper> queue = new PriorityBlockingQueue<CommandHandlerWrapper>();
	private final Usb usb = new Usb();
	
	// the default 1000 ms command timeout is stretched to 5000 ms for USB transfers
	private static int getWaitTimeout(ICommand command){
		return (int)command.getWaitTimeout()==1000?5000:(int)command.getWaitTimeout();
	}

	/**
	 * Set by open, cleared by close and by a -5 read result; a successful exchange does not touch
	 * it.
	 */
	private boolean connected;
	
	/**
	 * Returns true only when this call opened the device, because tryToOpenDevice returns false
	 * for a device that was already open.
	 */
	public boolean open() throws Exception {
		usb.initUsb();
		connected = tryToOpenDevice();
		return connected;
	}
	
	/**
	 * Serves exactly one queued entry per call, synchronously, and always returns true; that entry
	 * can be a higher-priority one queued earlier rather than the one just wrapped.
	 */
	public boolean addCommand(CalibrationTransport handler,ICommand command){
		CommandHandlerWrapper hw = new CommandHandlerWrapper(handler,command);
		queue.add(hw);
		sendReceiveUsbData();
		return true;
	}
	
	private boolean tryToOpenDevice() throws Exception {
		boolean open = false;
		if (!usb.isDeviceOpened()) {
			usb.initUsb();
			open = usb.openDevice(DEVICE_VID, DEVICE_PID);
		}
		return open;
	}
	
	/**
	 * Tears down the device, then answers the failing command and every command still queued with
	 * an empty-buffer reply.
	 */
	private void cleanCommandsToPrevioslyOpenedDevice(CommandHandlerWrapper hw) {
		usb.closeDevice();
		usb.cleanup();
		this.informHandlerAboutError(hw);
		this.cleanQueue();
	}

	/**
	 * Failure is signalled by parsing an empty buffer; which error the result carries is decided
	 * by the command's parse.
	 */
	private void informHandlerAboutError(CommandHandlerWrapper hw) {
		ICommandData data = hw.command.parse(new ByteArrayList());
		hw.handler.handleCommandSend(data);
	}
	
	private void cleanQueue() {
		while(!queue.isEmpty()){
			CommandHandlerWrapper hw = queue.poll();
			informHandlerAboutError(hw);
		}
	}
	
	private void sendReceiveUsbData() {
		CommandHandlerWrapper hw = queue.poll();
		try {
			tryToOpenDevice();
			// The second openDevice attempt covers the case where tryToOpenDevice tried and
			// failed.
			if (usb.isDeviceOpened() || usb.openDevice(DEVICE_VID, DEVICE_PID)) {
				byte[] data = hw.command.getBytes();
				int timeout = getWaitTimeout(hw.command);
				// Payloads of five bytes or fewer are neither written nor answered.
				if (data.length > 5) {
					TransferInfo result = usb.sendData(WRITE_END_POINT, timeout, data);
					// A null TransferInfo skips the read, and the handler gets no reply.
					if(result != null){
						Funcs.ConsoleDebug("USB UP: " + result);
						readDataFromDevice(hw);
					}
				}
			}else{
				cleanCommandsToPrevioslyOpenedDevice(hw);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void readDataFromDevice(CommandHandlerWrapper hw) {
		int timeout = getWaitTimeout(hw.command);
		// Loops until a reply parses to something other than ERROR_INVALID_COMMAND, or the read
		// result is -5; a null read answers the handler with a reply parsed from an empty buffer
		// and ends the loop.
		while(true){
			TransferInfo readData = usb.readData(READ_END_POINT, timeout, MAX_READ_BUFFER_SIZE);
			if(readData!=null){
				Funcs.ConsoleDebug("USB DOWN ("+readData.getTransferred()+" bytes): " + readData);
				if(readData.getResult()==-5){
					cleanCommandsToPrevioslyOpenedDevice(hw);
					connected = false;
					control.fireRuntimeEvent(RuntimeEvent.USB_LOST_CONNECTION);
					break;
				}
				ByteArrayList buffer = new ByteArrayList(readData.getData());
				ICommandData data = hw.command.parse(buffer);
				if(data.getError()==CommandErrorCode.ERROR_INVALID_COMMAND){
					continue;
				}
				hw.handler.handleCommandSend(data);
				break;
			}
			informHandlerAboutError(hw);
			break;
		}
	}
	
	/**
	 * Releases the USB layer and the device and clears the connected flag; queued entries stay in
	 * the queue.
	 */
	public void close() {
		usb.cleanup();
		usb.closeDevice();
		connected = false;
	}

	public boolean isConnected() {
		return connected;
	}

}
