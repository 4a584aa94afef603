/*
 * Handles a device whose firmware is treated as unknown: it accepts every device, keeps no
 * bootloader or firmware version objects and refuses to save settings. connect stores the
 * transport job, broadcasts initialization, starts a ping loop and asks the user on the UI thread
 * whether to flash the device. Each ping queues a vehicle-id read, and the transport job passes
 * every reply to handleCommandSend, which schedules the next ping. A reply whose id differs from
 * the one given to setVehicleId cancels this handler's commands and disconnects. getAdapter
 * supplies the dummy action and status-line adapters.
 */
package ru.evvalix.configurator.terminal.core.dummyfirmware;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.progress.UIJob;

import ru.evvalix.configurator.terminal.core.ICommandData;
import ru.evvalix.configurator.terminal.core.ITransportJob;
import ru.evvalix.configurator.terminal.core.ITransportJobHandler;
import ru.evvalix.configurator.terminal.core.commands.CommandPriority;
import ru.evvalix.configurator.terminal.core.commands.StandartCommandImpl;
import ru.evvalix.configurator.terminal.core.data.DataBootloaderVersion;
import ru.evvalix.configurator.terminal.core.data.DataFirmwareVersion;
import ru.evvalix.configurator.terminal.core.data.DataReadVehicleId;
import ru.evvalix.configurator.terminal.shared.FirmwareAdaptersEventsBroadcaster;
import ru.evvalix.configurator.terminal.shared.FirmwareEvent;
import ru.evvalix.configurator.terminal.shared.FirmwareEventsBroadcaster;
import ru.evvalix.configurator.terminal.shared.IActionsAdapter;
import ru.evvalix.configurator.terminal.shared.IFirmware;
import ru.evvalix.configurator.terminal.shared.IStatusLineAdapter;
import ru.evvalix.configurator.utils.Funcs;
import ru.evvalix.configurator.utils.LogLevel;
import ru.evvalix.configurator.utils.shared.I18n;
import ru.evvalix.configurator.utils.shared.TerminalType;

public class DummyFirmware implements IFirmware, ITransportJobHandler
{
	/**
	 * Delay in milliseconds before each ping job run, applied both after connect and after each
	 * handled reply.
	 */
	private static final int PING_TIMEOUT = 1000;
	
	protected static final String AGREE = I18n.getMessageForKey("Common.Agreement");

	protected static final String MESSAGE = I18n.getMessageForKey("DummyFirmware.Message");
	
	private FirmwareAdaptersEventsBroadcaster adaptersEventsBroadcaster = new FirmwareAdaptersEventsBroadcaster(this);

    private ITransportJob transportJob;
    
    /**
     * Expected vehicle id, set by setVehicleId and compared with every vehicle-id reply; it is 0
     * until set.
     */
    private long vehicleId;
    
    // сосдание команды получения VehicleId
    private DataReadVehicleId vehicleIdCommand = new DataReadVehicleId();
    
    /**
     * Numeric version from setFirmwareVersion, inserted into the flash offer message; it stays 0
     * if never set.
     */
    private int firmware = 0;
    
    // периодически заданием пытаемся поднять соединение
    private Job pingJob = new Job("RequestMonitoringJob")
    {
		@SuppressWarnings("unchecked")
        @Override
        protected IStatus run(IProgressMonitor monitor)
        {
	        // Only queues the read; the next run is scheduled from handleCommandSend when the
	        // reply is handled.
	        ping();
	        return new Status(IStatus.OK, "ru.evvalix.configurator.terminal", "");
        }
    };
    
    @SuppressWarnings("unchecked")
	private void ping()
    {
    	// Queued at the lowest command priority with this object as handler, so the reply comes
    	// back to handleCommandSend.
    	transportJob.addCommand(this, new StandartCommandImpl(vehicleIdCommand, CommandPriority.LOWEST));
    }
	
	@SuppressWarnings("rawtypes")
    @Override
	public Object getAdapter(Class c)
	{
		// A new adapter is created on each call, and any other class yields null.
		if (c.equals(IActionsAdapter.class))
		{
			return new DummyActionsAdapter();
		}
		else if (c.equals(IStatusLineAdapter.class))
		{
			return new DummyStatusLineAdapter();
		}
		return null;
	}
	
	@Override
    public void connect(ITransportJob job)
    {
    	// The job must be stored before the ping job is scheduled, because ping uses it to queue
    	// commands.
    	this.transportJob = job;

    	FirmwareEventsBroadcaster.getInstance().fireInitialize(new FirmwareEvent(this));

    	// запускаем пинджоб с таймаутом
    	pingJob.schedule(PING_TIMEOUT);

    	offerUserToFlashDevice();
    }
    
    private void offerUserToFlashDevice()
    {
        // The confirm dialog has to be shown on the SWT display thread, so it is wrapped in a
        // UIJob instead of being opened directly from connect.
        UIJob uiJob = new UIJob(PlatformUI.getWorkbench().getDisplay(), "offerflash")
        {
            @Override
            public IStatus runInUIThread(IProgressMonitor monitor)
            {
				// On confirmation, flashing starts through a fresh actions adapter; declining
				// leaves the device connected with the ping loop running.
				if (Funcs.openConfirm(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(),
						AGREE, String.format(MESSAGE, firmware)))
				{
					(new DummyActionsAdapter()).doFlash();
				}
                return Status.OK_STATUS;
            }
        };

        uiJob.schedule();
    }

	@Override
	public void disconnect()
    {
		FirmwareEventsBroadcaster.getInstance().fireTerminate(new FirmwareEvent(this));
    }

	@Override
    public void setBootloaderVersion(DataBootloaderVersion bootloaderVersion)
    {
	    // у незвестной прошивки этих данных нет
    }
	
	@Override
    public DataBootloaderVersion getBootloaderVersion()
    {
	    // у неизвестной прошивки этих данных нет
		return null;
    }

	@Override
    public void setFirmwareVersion(DataFirmwareVersion firmwareVerison)
    {
		// Keeps only the numeric version for the offer message; getFirmwareVersion still returns
		// null.
		firmware = firmwareVerison.getFirmwareVersion();
    }

	@Override
    public DataFirmwareVersion getFirmwareVersion()
    {
	    // у неизвестной прошивки этих данных нет
		return null;
    }

	@Override
    public boolean isAcceptableDevice(
        DataBootloaderVersion requestedBootloaderVersion,
        DataFirmwareVersion requestedFirmwareVersion)
    {
	    // принимаем все
	    return true;
    }
	
	@Override
	public boolean isAcceptableDevice(TerminalType requestedTerminalType)
	{
	    // принимаем все
	    return true;
	}
	
	@Override
	public void setTerminalType(TerminalType requestedTerminalType)
	{
		// imposible
	}

	@Override
	public void reboot()
	{
		// imposible
	}

	@Override
	public void setSaveOk(boolean isSaveOk)
	{
		// imposible
	}

	@Override
	public int saveSettings()
	{
		throw new RuntimeException("Not supported yet!");
	}

	@Override
	public int saveSettings(boolean isReboot)
	{
		throw new RuntimeException("Not supported yet!");
	}

	@SuppressWarnings("rawtypes")
	@Override
	public void handleCommandSend(ICommandData data)
	{
		// A failed command of any kind triggers disconnect, after which execution still reaches
		// the ping scheduling at the end.
		if (!data.isOk())
		{
			disconnect();
		}
		else if (data.getClass().equals(vehicleIdCommand.getClass()))
		{
			// Example: after setVehicleId(42), a reply of 43 stops the cycle here, while a reply
			// of 42 falls through and reschedules the ping.
			if (vehicleId != vehicleIdCommand.getData())
			{
				Funcs.SystemOut(this, LogLevel.WARNING, "Initial vehicle id does not equals to readed vehicleId: initial = "
						+ vehicleId + ", readed = {}" + vehicleIdCommand.getData());
				// Drops this handler's queued commands before disconnecting, then returns so that
				// no further ping is scheduled.
				transportJob.cancelAllCommands(this);
				disconnect();
				return;
			}
		}
		pingJob.schedule(PING_TIMEOUT);
	}

	@Override
	public boolean isUsbHardware()
	{
		return false;
	}

	@Override
	public boolean isHasExecutionError()
	{
		return false;
	}

	@Override
	public FirmwareAdaptersEventsBroadcaster getAdaptersEventsBroadcaster()
	{
		return adaptersEventsBroadcaster;
	}

	@Override
	public void setVehicleId(long vehicleId)
	{
		this.vehicleId = vehicleId;
	}

	@Override
	public ITransportJob getTransport()
	{
		return transportJob;
	}
}
