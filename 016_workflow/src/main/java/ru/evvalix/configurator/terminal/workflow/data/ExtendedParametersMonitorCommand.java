/*
 * Reads the device's extended parameter record with command 0x29, using a request of two zero
 * bytes, and sends the decoded record to one of two places. With no MonitoringData, the record
 * fills the ExtStnParameters part of the preferences container. With MonitoringData, it updates
 * that object's ExtStnMonitor and stores it back. The reply is a status byte, a two-byte length
 * and an ExtStnReg protocol buffer message; ExtendedParametersReadCommand uses the same code and
 * flow.
 */
package ru.evvalix.configurator.terminal.workflow.data;

import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import ru.evvalix.configurator.terminal.core.CommandErrorCode;
import ru.evvalix.configurator.terminal.core.IStandartCommandData;
import ru.evvalix.configurator.terminal.core.data.AbstractCommandData;
import ru.evvalix.configurator.terminal.workflow.monitors.ExtStnMonitor;
import ru.evvalix.configurator.terminal.workflow.monitors.MonitoringData;
import ru.evvalix.configurator.terminal.workflow.preferences.ExtStnParameters;
import ru.evvalix.configurator.terminal.workflow.universalcommand.PartsContainer;

public class ExtendedParametersMonitorCommand extends AbstractCommandData
        implements IStandartCommandData
{

    private static final byte CODE = 0x29;
    private static final long TIMEOUT = 1000;

    private PartsContainer preferences;

    /**
     * Null selects preferences mode in readExternal; only the second constructor sets it.
     */
    private MonitoringData monitoringData;

    public ExtendedParametersMonitorCommand(PartsContainer preferences)
    {
        super();
        this.preferences = preferences;
    }

    public ExtendedParametersMonitorCommand(PartsContainer preferences,
            MonitoringData monitoringData)
    {
        super();
        this.preferences = preferences;
        this.monitoringData = monitoringData;
    }

    @Override
    public byte getCommandCode()
    {
        return CODE;
    }

    @Override
    public long getMaxTimeout()
    {
        return TIMEOUT;
    }

    @Override
    public void readExternal(ObjectInput in) throws IOException,
            ClassNotFoundException
    {
        byte[] buffer = null;
        // Replies of two bytes or fewer skip parsing entirely yet still count as success.
        if (in.available() > 2)
        {
            in.read();
            // Shift binds tighter than |, and Java evaluates the left read first, so the length is
            // little-endian: bytes 0x10, 0x02 give 0x0210, which is 528.
            int size = (in.read() | in.read() << 8);

            if (size > 0)
            {
                // The buffer takes every byte still available rather than size bytes, so size only
                // decides whether parsing happens.
                buffer = new byte[in.available()];
                in.read(buffer);

                if (monitoringData == null)
                {
                    readPreferences(buffer);
                }
                else
                {
                    readMonitorData(buffer);
                }
            }
        }

        setError(CommandErrorCode.ERROR_SUCCESS);
    }

    private void readPreferences(byte[] buffer) throws IOException
    {

        // The part is fetched from the container on each call and updated in place.
        ExtStnParameters extendedParameters =
                this.preferences.getPart(ExtStnParameters.class);

        try
        {
            ExtendedParameters.ExtStnReg extstnReg =
                    ExtendedParameters.ExtStnReg.parseFrom(buffer);

            if (extstnReg != null)
            {
                
                // The whole record is stored first, then its NonMdf, Extended and GSM_SETT
                // sub-messages are passed to their own setters.
                extendedParameters.setRecord(extstnReg);
                
                ExtendedParameters.ExtStnReg.NonMdf nonMdf = extstnReg.getNonMdf();
                if(nonMdf != null){
                	extendedParameters.setNonMdfRecord(nonMdf);
                }
                
                ExtendedParameters.ExtStnReg.Extended extended = extstnReg.getExtended();
                if(extended != null){
                	extendedParameters.setExtRecord(extended);
                }
                
                ExtendedParameters.ExtStnReg.GSM_SETT gsm_SETT = extstnReg.getGSMSETT();
                if(gsm_SETT != null){
                	extendedParameters.setRecordGsm(gsm_SETT);
                }
                
            }

        }
        catch (InvalidProtocolBufferException e)
        {
            // A malformed payload is only printed; the part keeps its old values and readExternal
            // still records success.
            e.printStackTrace();
        }

    }

    private void readMonitorData(byte[] buffer) throws IOException
    {
        try
        {
            ExtStnMonitor extStnMonitor = this.monitoringData.getExtData();

            ExtendedParameters.ExtStnReg extstnReg =
                    ExtendedParameters.ExtStnReg.parseFrom(buffer);

            if (extstnReg != null)
            {
                extStnMonitor.setRecord(extstnReg);
                ExtendedParameters.ExtStnReg.NonMdf nonMdf = extstnReg.getNonMdf();
                if(nonMdf != null){
                	extStnMonitor.setNonMdfRecord(nonMdf);
                }
                
                ExtendedParameters.ExtStnReg.Extended extended = extstnReg.getExtended();
                if(extended != null){
                	extStnMonitor.setExtRecord(extended);
                }
                
                ExtendedParameters.ExtStnReg.GSM_SETT gsm_SETT = extstnReg.getGSMSETT();
                if(gsm_SETT != null){
                	extStnMonitor.setRecordGsm(gsm_SETT);
                }
                
            }

            // The updated monitor is set back so that MonitoringData also receives the change
            // through its setter.
            this.monitoringData.setExtData(extStnMonitor);

        }
        catch (InvalidProtocolBufferException e)
        {
            e.printStackTrace();
        }
    }

    public void writeExternal(ObjectOutput out) throws IOException
    {
        // The request body is two zero bytes.
        byte[] buffer = {0x00, 0x00};
        out.write(buffer);
    }
}
