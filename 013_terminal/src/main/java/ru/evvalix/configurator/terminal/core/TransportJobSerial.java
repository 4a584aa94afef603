/*
 * Background Eclipse Job that sends queued commands over a serial port one at a time and hands
 * each parsed reply to the handler that queued it. setPort stores the port, subscribes to its data
 * events and schedules the job. run then polls the priority queue, writes a command, waits until
 * onDataReceived finds a complete frame in the shared received buffer or the command timeout
 * passes, and parses that buffer. The received buffer is touched only under its own monitor,
 * because the port listener and the job thread both use it.
 */
package ru.evvalix.configurator.terminal.core;

import it.unimi.dsi.fastutil.bytes.ByteArrayList;
import it.unimi.dsi.fastutil.bytes.ByteList;

import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.PriorityBlockingQueue;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;

import ru.evvalix.comm.SerialPortWrapper;
import ru.evvalix.comm.shared.ComPortException;
import ru.evvalix.comm.shared.ComPortHandlerEvent;
import ru.evvalix.comm.shared.ComPortHandlerListener;
import ru.evvalix.configurator.utils.Funcs;

public class TransportJobSerial extends Job implements ITransportJob, ComPortHandlerListener
{
    private static final int MAX_TRYES = 3;

    private SerialPortWrapper port;
    private OutputStream output;

    /**
     * Pairs a command with its handler; queue order follows the commands' own compareTo, so the
     * smallest command is polled first.
     */
    private static class CommandHandlerWrapper implements Comparable<CommandHandlerWrapper>
    {
        private final ITransportJobHandler handler;
        private final ICommand command;

        public CommandHandlerWrapper(final ITransportJobHandler handler, final ICommand command)
        {
            this.handler = handler;
            this.command = command;
        }

        @Override
        public int compareTo(CommandHandlerWrapper o)
        {
            return this.command.compareTo(o.command);
        }
    }
    
    private boolean doStop;
    private final ByteList received;
    private final PriorityBlockingQueue<CommandHandlerWrapper> queue;
    private final TransportSerial transport;

    public TransportJobSerial()
    {
        this("FAS_SERIAL_TRANSPORT");
    }

    public TransportJobSerial(final String jobName)
    {
        super(jobName);
        // doStop starts true, so the loop in run does nothing until startJob clears it.
        doStop = true;
        received = new ByteArrayList();
        queue = new PriorityBlockingQueue<CommandHandlerWrapper>();
        transport = new TransportSerial();
    }

    public void setPort(final SerialPortWrapper port) throws ComPortException
    {
        initPort(port);
        startJob();
    }

    private void deinitPort()
    {
        if(port!= null)
        {
            port.closePort();
            port = null;
        }
    }

    private void initPort(final SerialPortWrapper port) throws ComPortException
    {
        this.port = port;
        output = port.out();
        port.in();
        this.port.addComPortHandlerListener(this);
    }

    private void startJob()
    {
        doStop = false;
        this.schedule();
    }

    ///////////////////////////////////////////////////////////////
    //                                                           //
    //              ITransportJob                                //
    //                                                           //
    ///////////////////////////////////////////////////////////////

    @Override
    public boolean addCommand(final ITransportJobHandler handler, final ICommand command)
    {
        // Commands are refused until setPort has supplied a port, and again after the port is
        // closed.
        if (port == null)return false;

        queue.add(new CommandHandlerWrapper(handler, command));

        return true;
    }

    @Override
    public void cancelAllCommands(final ITransportJobHandler handler)
    {
        queue.clear();
    }

    @Override
    protected IStatus run(IProgressMonitor monitor)
    {
        synchronized (received)
        {
            // Discards bytes left over from before the job started.
            received.clear();
        }

        while(!doStop)
        {
            if(queue.isEmpty())
            {
                Funcs.sleep(10L);
                continue;
            }

            try
            {
                sendCommand();
            }
            catch(IOException ioe)
            {
            	// An I/O failure drops all pending commands and ends the loop.
            	queue.clear();
            	break;
            }

            Funcs.sleep(50L);
        }

        Funcs.notifyAll(this);
        return new Status(IStatus.INFO, "ru.evvalix.configurator.terminal", "TransportJob stopped!");
    }
    
    public boolean stop()
    {
    	deinitPort();
    	cancel();
    	// Returns at once without waiting if the loop is not running or a stop was already
    	// requested.
    	if(doStop)return true;
        doStop = true;
        // Gives run up to 1500 ms to leave its loop and call notifyAll before this returns.
        Funcs.wait(this, 1500L);
    	return true;
    }

    private void sendCommand() throws IOException
    {
        CommandHandlerWrapper cmdHandler = queue.poll();
        // попыток передачи не больше чем MAX_TRYES.
        int num = 0;
        try
        {
            ICommandData result;
            do
            {
                final byte[] buffer = cmdHandler.command.getBytes(transport);
                output.write(buffer);
                Funcs.ConsoleDebug("UP   : " + Funcs.bytesToHexString(buffer));
                // Woken early by notifyAll in onDataReceived once the transport sees a complete
                // frame; otherwise it continues after the timeout and parses whatever arrived.
                Funcs.wait(this, cmdHandler.command.getWaitTimeout());
                synchronized (received)
                {
                    result = cmdHandler.command.parse(received, transport);
                    // Cleared after parsing so the next attempt or command starts from an empty
                    // buffer.
                    received.clear();
                }
            }while(++num < MAX_TRYES && result.getError() != CommandErrorCode.ERROR_SUCCESS);
            
            cmdHandler.handler.handleCommandSend(result);
        }
        catch(IOException ioe)
        {
            ICommandData result;
            // Parsing an empty buffer yields a result object that carries ERROR_IO back to the
            // handler.
            result = cmdHandler.command.parse(new ByteArrayList(), transport); // хак, чтобы получить заготовку ответа
            result.setError(CommandErrorCode.ERROR_IO);
            cmdHandler.handler.handleCommandSend(result);
            ioe.printStackTrace();
            deinitPort();
            // Rethrown so that run clears the queue and exits.
            throw ioe;
        }
        catch (NullPointerException npe)
        {
            npe.printStackTrace();
        }        
    }

    private void appendBytes(final byte[] bytes)
    {
        final ByteArrayList list = new ByteArrayList(bytes);
        synchronized (received)
        {
            received.addAll(list);
        }
    }
    
    @Override
    public boolean isEmpty()
    {
        return this.queue.isEmpty();
    }

    ///////////////////////////////////////////////////////////////
    //                                                           //
    //              ComPortHandlerListener                       //
    //                                                           //
    ///////////////////////////////////////////////////////////////

    @Override
    public void onDataReceived(ComPortHandlerEvent pte)
    {
        Funcs.sleep(50L);
        final byte[] bytes = pte.getBytes();
        appendBytes(bytes);    
        Funcs.ConsoleDebug("Fas/Ftc DOWN : " + Funcs.bytesToHexString(bytes));
        final boolean complete;
        synchronized (received)
        {
            // Completeness is judged on all bytes buffered so far, so a frame split across several
            // events wakes the sender only on its last part.
            complete = transport.isComplete(received);
        }
        if(complete){
            Funcs.notifyAll(this);
        }
    }

    @Override
    public void onExceptionOccured(ComPortHandlerEvent pte)
    {
        Funcs.SystemOut(this, "##### " + pte.getMessage());
    }

    @Override
    public void scheduleIt()
    {
        this.schedule();
    }
}
