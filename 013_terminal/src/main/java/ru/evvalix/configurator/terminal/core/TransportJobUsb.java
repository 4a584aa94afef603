/*
 * Runs a background Eclipse job that sends queued commands to a USB device one at a time and
 * returns each reply to the handler that queued it. Callers add command/handler pairs to a
 * priority queue, ordered by the commands' own comparison, and run() takes the head whenever the
 * queue is not empty. For each command, sendReceiveData opens the device if needed, writes the
 * bytes built through TransportUsb to the OUT endpoint, then reads from the IN endpoint until the
 * command parses a reply. A failed transfer closes the device and sends an error answer to the
 * current command and to every queued one. The doStop flag is set by stop() and cleared by
 * scheduleIt(); it ends the loop and makes addCommand reject new work.
 */
package ru.evvalix.configurator.terminal.core;

import it.unimi.dsi.fastutil.bytes.ByteArrayList;

import java.util.concurrent.PriorityBlockingQueue;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;

import ru.evvalix.configurator.utils.Funcs;
import ru.evvalix.configurator.utils.views.ConsoleLog;
import ru.evvalix.usb.shared.TransferInfo;
import ru.evvalix.usb.shared.Usb;

public class TransportJobUsb extends Job implements ITransportJob {
	private final static int WRITE_END_POINT = 2; // ENDPOINT_DIR_OUT | 2;
	private final static int READ_END_POINT = 130; // ENDPOINT_DIR_IN | 2;
	private final static int DEBUG_OUT_END_POINT = 129; // ENDPOINT_DIR_IN | 1;
	private final static int DEVICE_VID = 0x1FC9;
	private final static int DEVICE_PID = 0x07;
	private static final int DEBUG_SEND_RECEIVE_TIMEOUT = 100;
	private static final int MAX_READ_BUFFER_SIZE = 40000;

	/**
	 * Pairs a command with the handler that gets its answer; ordering is delegated to the command,
	 * so ICommand.compareTo decides which queued command poll() returns first.
	 */
	private static class CommandHandlerWrapper implements Comparable<CommandHandlerWrapper> {
		private final ITransportJobHandler handler;
		private final ICommand command;

		public CommandHandlerWrapper(ITransportJobHandler handler2, ICommand command) {
			this.handler = handler2;
			this.command = command;
		}

		@Override
		public int compareTo(CommandHandlerWrapper o) {
			return command.compareTo(o.command);
		}
	}

	/**
	 * Shared between caller threads, which add to it, and the job thread, which polls it.
	 */
	private final PriorityBlockingQueue<CommandHandlerWrapper> queue = new PriorityBlockingQueue<CommandHandlerWrapper>();
	private boolean doStop = false;
	private Usb usb = null;
	private final Transport transport = new TransportUsb();

	public TransportJobUsb() {
		this("FAS_USB_TRANSPORT");
	}

	public TransportJobUsb(String name) {
		super(name);
		usb = new Usb();
		// The job starts as soon as it is built, so run() begins polling without a separate call.
		this.schedule();
	}

	@Override
	public boolean addCommand(ITransportJobHandler handler, ICommand command) {
		if (doStop) {
			return false;
		}
		CommandHandlerWrapper commandHandlerWrapper = new CommandHandlerWrapper(handler, command);
		queue.add(commandHandlerWrapper);
		return true;
	}

	@Override
	public void cancelAllCommands(ITransportJobHandler handler) {
		// Every queued command is dropped, whatever the handler argument, and no handler is told.
		queue.clear();
	}

	/**
	 * Closing and cleaning up the device makes the next command reopen it. The failed command is
	 * answered first, then each queued command in priority order.
	 */
	private void cleanCommandsToPrevioslyOpenedDevice(CommandHandlerWrapper commandTaskWrapper) {
		usb.closeDevice();
		usb.cleanup();
		informHandlerAboutError(commandTaskWrapper);
		cleanQueue();
	}

	private void cleanQueue() {
		while (!queue.isEmpty()) {
			informHandlerAboutError(queue.poll());
		}
	}

	private void debugDevice(String title) {
		if (!usb.isDeviceOpened() || !ConsoleLog.isDeviceDebugEnabled()) {
			return;
		}

		try {
			TransferInfo debugInfo = usb.readInterruptData(DEBUG_OUT_END_POINT, DEBUG_SEND_RECEIVE_TIMEOUT,
					MAX_READ_BUFFER_SIZE);
			if (debugInfo == null) {
				Funcs.ConsoleOut(this, "USB DEBUG( " + title + " ): ", "Something wrong - debugInfo == null");
				return;
			}

			// A failed or timed-out debug read (negative result) is dropped without logging.
			if (debugInfo.getResult() < 0)

				return;

			if (debugInfo.getTransferred() > 0) {
				final String hexBytes = Funcs.bytesToHexString(debugInfo.getData());
				Funcs.ConsoleOut(this, "USB DEBUG( " + title + " ): ", hexBytes);
			}
		} catch (Exception e) {
			Funcs.ConsoleOut(this, "USB DEBUG( " + title + " ): ",
					"Exception occured:" + e.getMessage());
			e.printStackTrace();
		}
	}

	private void informHandlerAboutError(CommandHandlerWrapper commandTaskWrapper) {
		// An error is reported by parsing an empty byte list, so each command's parse decides what
		// its error answer looks like.
		ICommandData answer = commandTaskWrapper.command.parse(new ByteArrayList(), transport);
		commandTaskWrapper.handler.handleCommandSend(answer);
	}

	@Override
	public boolean isEmpty() {
		return queue.isEmpty();
	}

	private void readDataFromDevice(CommandHandlerWrapper commandTaskWrapper) {
		final int WAIT_NORMAL = 5000;
		int waitTimeout = 0;

		// A command timeout of exactly 1000 is raised to 5000; any other value, such as 300, is
		// used unchanged after truncation to int.
		if ((int) commandTaskWrapper.command.getWaitTimeout() == 1000) {
			waitTimeout = WAIT_NORMAL;
		} else {
			waitTimeout = (int) commandTaskWrapper.command.getWaitTimeout();
		}
		// Reads repeat until the command accepts a reply. A null transfer ends the loop without
		// answering the handler, and a negative result fails this command and the whole queue.
		while (true) {
			TransferInfo inputInfo = usb.readData(READ_END_POINT, waitTimeout, MAX_READ_BUFFER_SIZE);
			if (inputInfo == null) {
				break;
			}

			Funcs.ConsoleDebug("USB DOWN : " + inputInfo);
			debugDevice("readDataFromDevice");
			if (inputInfo.getResult() < 0) {
				cleanCommandsToPrevioslyOpenedDevice(commandTaskWrapper);
				break;
			}

			ByteArrayList byteList = new ByteArrayList(inputInfo.getData());
			ICommandData answer = commandTaskWrapper.command.parse(byteList, transport);
			// A reply the command rejects as invalid is skipped and another read is made. There is
			// no retry limit, and each read can wait up to the full timeout.
			if (answer.getError() == CommandErrorCode.ERROR_INVALID_COMMAND) {
				continue;
			}

			commandTaskWrapper.handler.handleCommandSend(answer);
			break;
		}
	}

	@Override
	protected IStatus run(IProgressMonitor monitor) {
		while (true) {
			if (doStop) {
				break;
			}
			debugDevice("Job run");
			if (queue.isEmpty()) {
				Funcs.sleep(10);
			} else if (!sendReceiveData()) {
			}
		}
		// Wakes threads that wait on this job, for example in tryToOpenDevice's Funcs.wait, once
		// the loop has ended.
		Funcs.notifyAll(this);
		return new Status(IStatus.INFO, "ru.evvalix.configurator.terminal", "TransportJobUsb stopped!");
	}

	@Override
	public void scheduleIt() {
		try {
			// Closing an open device before rescheduling forces the next command to reopen it.
			if (usb.isDeviceOpened()) {
				usb.closeDevice();
			}
			doStop = false;
			schedule();

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	private void tryToOpenDevice() throws Exception {

		if (!usb.isDeviceOpened()) {
			// Init usb and open terminal
			usb.initUsb();
			// If the first open fails, a new Usb instance is tried up to 21 times (i runs 0..20),
			// with a re-init and a 2000 wait between tries. The retries stop early once doStop is
			// set.
			if (!usb.openDevice(DEVICE_VID, DEVICE_PID)) {
				usb = new Usb();
				int i = 0;
				do {
					if (usb.openDevice(DEVICE_VID, DEVICE_PID)) {
						break;
					} else {
						usb.initUsb();
						Funcs.wait(this, 2000);
					}
				} while (++i <= 20 && !doStop);
			}
		}
	}

	private boolean sendReceiveData() {
		// run() calls this only after seeing a non-empty queue, so poll() is expected to return a
		// command.
		final CommandHandlerWrapper commandTaskWrapper = queue.poll();
		// Send data to terminal
		try {
			tryToOpenDevice();

			if (!usb.isDeviceOpened())

			{
				if (!usb.openDevice(DEVICE_VID, DEVICE_PID)) {
					cleanCommandsToPrevioslyOpenedDevice(commandTaskWrapper);
					return false;
				}
			}
			// Write commands to terminal without any check
			debugDevice("sendReceiveData-1");
			byte formMsg[] = commandTaskWrapper.command.getBytes(transport);
			final int WAIT_NORMAL = 5000;
			int waitTimeout = 0;
			if ((int) commandTaskWrapper.command.getWaitTimeout() == 1000) {
				waitTimeout = WAIT_NORMAL;
			} else {
				waitTimeout = (int) commandTaskWrapper.command.getWaitTimeout();
			}
			TransferInfo outputInfo = usb.sendData(WRITE_END_POINT, waitTimeout, formMsg);
			// A null send result skips the read, and the handler is never called for this command.
			if (outputInfo == null) {
				return true;
			}

			Funcs.ConsoleDebug("USB UP   : " + outputInfo);
			debugDevice("sendReceiveData-2");
			if (outputInfo.getResult() < 0) {
				cleanCommandsToPrevioslyOpenedDevice(commandTaskWrapper);
				return false;
			}
			// Read data from terminal
			readDataFromDevice(commandTaskWrapper);

		} catch (Exception ex) {
			// An exception answers only the current command with an error; queued commands stay.
			ex.printStackTrace();
			informHandlerAboutError(commandTaskWrapper);
		}
		return true;
	}

	@Override
	public boolean stop() throws Exception {
		// The device is closed even when the job is already stopping. The run loop exits at its
		// next check of doStop.
		usb.closeDevice();
		if (doStop) {
			return true;
		}
		doStop = true;
		return true;
	}
}
