/*
 * Sends configuration commands to a sensor over a serial port through a DeviceHandler opened in
 * the constructor. Public exec* methods delegate to private builders. Each builder takes a static
 * DeviceCommand object, sets its address and optional buffer, and passes it straight to
 * handler.sendCommand, with or without a timeout. The *WithTimeout variants pause only after an OK
 * reply. Firmware frames go through handler.sendFirmwareFrame in a bounded retry loop that clears
 * the ControlBus process label on final failure, and isConnected reports the result of the
 * constructor's open call.
 */
package ru.evvalix.configurator.sensor.workflow.common.transport.serial;

import java.util.concurrent.ConcurrentLinkedQueue;

import ru.evvalix.configurator.sensor.workflow.common.transport.DeviceReply;
import ru.evvalix.configurator.sensor.workflow.core.BeanFactory;
import ru.evvalix.configurator.sensor.workflow.core.ControlBus;
import ru.evvalix.configurator.sensor.workflow.sensor.exceptions.LlsException;
import ru.evvalix.configurator.utils.Funcs;
import ru.evvalix.configurator.utils.shared.store.WorkConstants;

@SuppressWarnings("unused")
public class SerialTransport
{
    /**
     * Carries every command, firmware frame and error-log request this class makes.
     */
    private final DeviceHandler handler;
    /**
     * Assigned only in the constructor from handler.open; disconnect does not change it.
     */
    private boolean             connected;
    /**
     * Looked up once from BeanFactory and used only to clear the process label after the firmware
     * retries run out.
     */
    private final ControlBus    control;

    public SerialTransport(String portName, int speed)
    {
        handler = new DeviceHandler();
        control = BeanFactory.getBean(ControlBus.class, "ControlBus");

        // The open result is stored rather than thrown, so callers see a failed open only through
        // isConnected.
        connected = handler.open(portName, speed);
    }

    public boolean isConnected()
    {
        return connected;
    }

    public DeviceReply execReadPage(int fieldNumber, int dphNumber) throws LlsException
    {
        return readPage(fieldNumber, dphNumber);
    }

    public DeviceReply execReadPageWithTimeout(int fieldNumber, int dphNumber, long timeOut, long timeOutAfter)
        throws LlsException
    {
        DeviceReply reply = readPage(fieldNumber, dphNumber, timeOut);

        // The extra pause happens only for an OK reply and a positive timeOutAfter; a failed reply
        // returns at once.
        if (reply.isOk() && (timeOutAfter > 0))
        {
            Funcs.sleep(timeOutAfter);
        }

        return reply;
    }


    public DeviceReply execReadData(int fieldNumber) throws LlsException
    {
        return readData(fieldNumber);
    }

    /**
     * Byte-array saves pass firmware=false and so are sent as SAVE_PAGE.
     */
    public DeviceReply execSavePage(int fieldNumber, byte[] data) throws LlsException
    {
        return savePage(fieldNumber, data, false);
    }

    public DeviceReply execSavePageWithTimeout(int fieldNumber, byte[] data, long timeOut, long timeOutAfter)
        throws LlsException
    {
        DeviceReply reply = savePage(fieldNumber, data, false, timeOut);

        if (reply.isOk() && (timeOutAfter > 0))
        {
            Funcs.sleep(timeOutAfter);
        }

        return reply;
    }
    
    public DeviceReply exec3xSavePage(int address, byte[] data) throws LlsException
    {
        return this.save3xPage(address, data);
    }

    /**
     * String saves pass true and so are sent as SAVE_FW_PAGE, unlike the byte-array overloads.
     */
    public DeviceReply execSavePage(int offset, String string) throws LlsException
    {
        return savePage(offset, string, true);
    }

    public DeviceReply execSavePageWithTimeout(int offset, String string, long timeOut, long timeOutAfter)
        throws LlsException
    {
        DeviceReply reply = savePage(offset, string, true, timeOut);

        if (reply.isOk() && (timeOutAfter > 0))
        {
            Funcs.sleep(timeOutAfter);
        }

        return reply;
    }

    public void execReboot() throws LlsException
    {
        reboot();
    }

    public void execRebootWithTimeout(long timeOut, long timeOutAfter) throws LlsException
    {
        DeviceReply reply = reboot(0);

        // The reply is used only to decide on the pause, since this method returns nothing.
        if (reply.isOk() && (timeOutAfter > 0))
        {
            Funcs.sleep(timeOutAfter);
        }
    }

    public DeviceReply execReadHistoryMH(int address) throws LlsException
    {
        return readHistoryMotorHours(address);
    }
    
    public DeviceReply execReadHistoryRecordsCounter(int address) throws LlsException
    {
        return readHistoryRecordsCounter(address);
    }
    
    public DeviceReply execReadHistoryReloadsCounter(int address) throws LlsException
    {
        return readHistoryReloadsCounter(address);
    }
    
    public DeviceReply execReadHistoryFull(int address) throws LlsException
    {
        return readHistoryFull(address);
    }
    
    // ------------------------------------------------запуск режима
    // автонастройки
    public DeviceReply execSwitchAutotune(int address, int status, int coef) throws LlsException
    {
        return switchAutoTune(address, status, coef);
    }

    public DeviceReply execReadDebugInfo(int address) throws LlsException
    {
        return readDebugInfo(address);
    }
    
    /**
     * Probes firmware status by sending READ_FW_SATUS to address 255, the address the reset
     * commands also use, and returns the raw reply for the caller to interpret.
     */
    public DeviceReply isIt3rd() throws LlsException
    {
        DeviceCommand cmd = DeviceCommand.READ_FW_SATUS;
        cmd.setAddress(255);
        return this.handler.sendCommand(cmd);
    }

    //---Команды-Device
    private DeviceCommand getReadPageCommand(int fieldNumber, int dphNumber)
    {
        // The static command object is configured in place and sent right after by the caller, so
        // the address and buffer set here are the ones transmitted.
        DeviceCommand cmd = DeviceCommand.READ_PAGE;
        cmd.setAddress(fieldNumber);

        // Only the low 8 bits of dphNumber are sent: 300 (0x12C) becomes 0x2C, that is 44.
        cmd.setBuffer((byte) (dphNumber & 0xFF));

        return cmd;
    }

    private DeviceReply readPage(int fieldNumber, int dphNumber) throws LlsException
    {
        DeviceCommand cmd = getReadPageCommand(fieldNumber, dphNumber);

        return handler.sendCommand(cmd);
    }

    private DeviceReply readPage(int fieldNumber, int dphNumber, long timeout) throws LlsException
    {
        DeviceCommand cmd = getReadPageCommand(fieldNumber, dphNumber);

        return handler.sendCommand(cmd, timeout);
    }

    private DeviceReply readData(int fieldNumber) throws LlsException
    {
        DeviceCommand cmd = DeviceCommand.READ_DATA;
        cmd.setAddress(fieldNumber);

        return handler.sendCommand(cmd);
    }

    public void disconnect()
    {
        handler.close();
    }

    /**
     * firmware true picks SAVE_FW_PAGE and false picks SAVE_PAGE; both get the same address and
     * the whole data array as buffer.
     */
    private DeviceCommand getSavePageCommand(int fieldNumber, byte[] data, boolean firmware)
    {
        DeviceCommand cmd;

        if (firmware)
        {
            cmd = DeviceCommand.SAVE_FW_PAGE;
        }
        else
        {
            cmd = DeviceCommand.SAVE_PAGE;
        }

        cmd.setAddress(fieldNumber);

        cmd.setBuffer(data);

        // Reading data[0] for the log means an empty array throws ArrayIndexOutOfBoundsException
        // before anything is sent.
        Funcs.ConsoleDebug("savePage " + data[0]);

        return cmd;
    }

    private DeviceReply savePage(int fieldNumber, byte[] data, boolean isSpecialField) throws LlsException
    {
        DeviceCommand cmd = getSavePageCommand(fieldNumber, data, isSpecialField);
        return handler.sendCommand(cmd);
    }

    private DeviceReply savePage(int fieldNumber, byte[] data, boolean isSpecialField, long timeout)
        throws LlsException
    {
        DeviceCommand cmd = getSavePageCommand(fieldNumber, data, isSpecialField);
        return handler.sendCommand(cmd, timeout);
    }
    
    private DeviceReply save3xPage(int fieldNumber, byte[] data) throws LlsException
    {
        DeviceCommand cmd = DeviceCommand.SAVE_3X_PAGE;
        cmd.setAddress(fieldNumber);
        cmd.setBuffer(data);
        // As in getSavePageCommand, data must hold at least one byte or this log line throws
        // before the send.
        Funcs.ConsoleDebug("savePage " + data[0]);
        return handler.sendCommand(cmd);
    }

    private DeviceReply switchAutoTune(int fieldNumber, int status, int timeAutoTune) throws LlsException
    {
        DeviceCommand cmd = DeviceCommand.SWITCH_AUTOTUNE;

        cmd.setAddress(fieldNumber);
        // Two-byte payload of status then coefficient, each cut to its low byte, so a value of 256
        // is sent as 0.
        byte[] buff = new byte[2];
        buff[0] = (byte) status;
        buff[1] = (byte) timeAutoTune;
        cmd.setBuffer(buff);

        Funcs.ConsoleDebug(String.format("Switch autotuning. status = %d, coeff = %d", status, timeAutoTune));

        return handler.sendCommand(cmd);
    }

    /**
     * synchronized holds this instance's monitor while the READ_DEBUG_INFO object is set up and
     * sent.
     */
    private synchronized DeviceReply readDebugInfo(int fieldNumber) throws LlsException
    {
        DeviceCommand cmd = DeviceCommand.READ_DEBUG_INFO;
        cmd.setAddress(fieldNumber);
        Funcs.ConsoleDebug("Read debug info.");
        return handler.sendCommand(cmd);
    }

    private DeviceReply savePage(int fieldNumber, String data, boolean isSpecialField) throws LlsException
    {
        // ISO-8859-1 gives one byte per character, so the payload length equals the string length.
        return savePage(fieldNumber, data.getBytes(WorkConstants.ISO_8859_1_CHARSET), isSpecialField);
    }    

    private DeviceReply savePage(int fieldNumber, String data, boolean isSpecialField, long timeOut) throws LlsException
    {
        return savePage(fieldNumber, data.getBytes(WorkConstants.ISO_8859_1_CHARSET), isSpecialField, timeOut);
    }    

    private DeviceReply reboot() throws LlsException
    {
        DeviceCommand cmd = DeviceCommand.RESET_LLSAF;
        // Both reboot overloads address the reset to 255 whatever device is connected.
        cmd.setAddress(255);

        return handler.sendCommand(cmd);
    }

    private DeviceReply reboot(long timeout) throws LlsException
    {
        DeviceCommand cmd = DeviceCommand.RESET_LLSAF;
        cmd.setAddress(255);

        return handler.sendCommand(cmd, timeout);
    }
    
    private DeviceReply readHistoryMotorHours(int address) throws LlsException
    {
        DeviceCommand cmd = DeviceCommand.READ_HISTORY_MH;
        cmd.setAddress(address);
        return handler.sendCommand(cmd);
    }
    
    private DeviceReply readHistoryRecordsCounter(int address) throws LlsException
    {
        DeviceCommand cmd = DeviceCommand.READ_HISTORY_RECORDS;
        cmd.setAddress(address);
        return handler.sendCommand(cmd);
    }    
    
    private DeviceReply readHistoryReloadsCounter(int address) throws LlsException
    {
        DeviceCommand cmd = DeviceCommand.READ_HISTORY_RELOADS;
        cmd.setAddress(address);
        return handler.sendCommand(cmd);
    }    
    
    private DeviceReply readHistoryFull(int address) throws LlsException
    {
        DeviceCommand cmd = DeviceCommand.READ_HISTORY_FULL;
        cmd.setAddress(address);
        return handler.sendCommand(cmd);
    }

    public ConcurrentLinkedQueue<String> getErrorLog()
    {
        return handler.getErrorLog();
    }

    public void cleanErrorLog()
    {
        handler.cleanLog();
    }

    
    /**
     * Retries only when retry is exactly 1, and any other value makes a single attempt. With retry
     * 1 and every attempt failing, the loop sends 10 times with 9 calls to Funcs.sleep(100)
     * between them.
     */
    @SuppressWarnings("unused")
    public boolean sendFirmwareFrameWithTimeout(String frame, int retry, long timeout)
    {
        boolean status;
        
        for (int i = 0;;)
        {
            status = handler.sendFirmwareFrame(frame, timeout).getReplyStatus();
        
            // Stops on success, or after the first attempt when retry is not 1.
            if (status || (retry != 1)) break;
        
            // give up after 10 failed attempts
            if (++i == 10)
            {
                // Clears the progress label on the ControlBus once the tenth attempt has failed.
                control.setLblProcessInfo(null);
                break;
            }
            
            Funcs.sleep(100);
        }
        
        return status;
    }

    public boolean sendFirmwareFrame(String frame, int retry)
    {
        // Default per-frame timeout of 150, passed unchanged to handler.sendFirmwareFrame.
        return sendFirmwareFrameWithTimeout(frame, retry, 150); 
    }

    public DeviceReply send3xReboot(int address) throws LlsException
    {
        DeviceCommand cmd = DeviceCommand.RESET_3X;
        // Like the other resets, this one is addressed to 255.
        cmd.setAddress(255);
        return handler.sendCommand(cmd);
    }
}
