/*
 * Reads the extended parameter record with command 0x29 and stores it either in the preferences or
 * in live monitoring data, depending on which constructor built the command. readExternal checks
 * that more than two bytes are available, skips the status byte and reads a little-endian length.
 * When that length is positive, it hands all remaining bytes to readPreferences or
 * readMonitorData. Both parse the bytes as an ExtStnReg protocol buffer, pass a hex dump to Funcs
 * first, and copy the record and its NonMdf, Extended and GSM_SETT parts into the target.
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
import ru.evvalix.configurator.utils.Funcs;

public class ExtendedParametersReadCommand
        extends AbstractCommandData
        implements IStandartCommandData
{
    private static final byte CODE = 0x29;

    private static final long TIMEOUT = 1000;

    /**
     * Final and set by both constructors; monitoringData stays null after the one-argument
     * constructor, which picks preferences mode.
     */
    private final PartsContainer preferences;
    private MonitoringData monitoringData;

    /**
     * @param preferences
     *        параметры
     */
    public ExtendedParametersReadCommand(PartsContainer preferences)
    {
        this.preferences = preferences;
    }

    /**
     * @param preferences
     *        Параметры
     * @param monitoringData
     *        Мониторинг
     */
    public ExtendedParametersReadCommand(PartsContainer preferences,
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
    public void readExternal(ObjectInput in)
            throws IOException, ClassNotFoundException
    {
        byte[] buffer = null;
        // A reply of two bytes or fewer skips parsing but still ends in success.
        if (in.available() > 2)
        {
            in.read();
            int i = in.read();
            int j = in.read();
            // i is the low byte and j the high byte: i = 0x2C and j = 0x01 give 0x012C, which is
            // 300.
            int size = (i | j << 8);
            if (size > 0)
            {
                // The buffer is sized from available() rather than from size, so size only gates
                // parsing.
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

    private void readPreferences(byte[] buffer)
            throws IOException
    {
        ExtStnParameters extendedParameters =
                this.preferences.getPart(ExtStnParameters.class);

        // The dump is built and passed to Funcs.debugInfo before parsing, so it is produced even
        // for a payload that fails to parse.
        Funcs.debugInfo(
                this,
                "ExtPREFS: l="
                        + buffer.length
                        + " b{"
                        + Funcs.bytesToHexString(buffer)
                        + "}");
        try
        {
            ExtendedParameters.ExtStnReg extstnReg =
                    ExtendedParameters.ExtStnReg.parseFrom(buffer);

            if (extstnReg != null)
            {
                // The full record is stored first, then each sub-message through its own setter,
                // in the order NonMdf, Extended, GSM_SETT.
                extendedParameters.setRecord(extstnReg);

                ExtendedParameters.ExtStnReg.NonMdf nonMdf =
                        extstnReg.getNonMdf();
                if (nonMdf != null)
                    extendedParameters.setNonMdfRecord(nonMdf);

                ExtendedParameters.ExtStnReg.Extended extended =
                        extstnReg.getExtended();
                if (extended != null)
                    extendedParameters.setExtRecord(extended);

                ExtendedParameters.ExtStnReg.GSM_SETT gsm_SETT =
                        extstnReg.getGSMSETT();
                if (gsm_SETT != null)
                    extendedParameters.setRecordGsm(gsm_SETT);
            }
        }
        catch (InvalidProtocolBufferException e)
        {
            // A parse failure is printed and swallowed: the part keeps its previous values and
            // readExternal still records success.
            e.printStackTrace();
        }
    }

    private void readMonitorData(byte[] buffer)
            throws IOException
    {
        // Unlike in readPreferences, the dump here goes through Funcs.SystemOut.
        Funcs.SystemOut(
                this,
                "ExtMONITOR: l="
                        + buffer.length
                        + " b{"
                        + Funcs.bytesToHexString(buffer)
                        + "}");
        try
        {
            // The current ExtStnMonitor is updated in place and then set back on monitoringData.
            ExtStnMonitor extStnMonitor = this.monitoringData.getExtData();

            ExtendedParameters.ExtStnReg extstnReg =
                    ExtendedParameters.ExtStnReg.parseFrom(buffer);
            if (extstnReg != null)
            {
                extStnMonitor.setRecord(extstnReg);
                ExtendedParameters.ExtStnReg.NonMdf nonMdf =
                        extstnReg.getNonMdf();
                if (nonMdf != null)
                    extStnMonitor.setNonMdfRecord(nonMdf);
                ExtendedParameters.ExtStnReg.Extended extended =
                        extstnReg.getExtended();
                if (extended != null)
                    extStnMonitor.setExtRecord(extended);
                ExtendedParameters.ExtStnReg.GSM_SETT gsm_SETT =
                        extstnReg.getGSMSETT();
                if (gsm_SETT != null)
                    extStnMonitor.setRecordGsm(gsm_SETT);
            }

            this.monitoringData.setExtData(extStnMonitor);
        }
        catch (InvalidProtocolBufferException e)
        {
            e.printStackTrace();
        }
    }

    public void writeExternal(ObjectOutput out) throws IOException
    {
        // Two zero bytes form the whole request body in both modes.
        byte[] buffer = {0x00, 0x00};
        out.write(buffer);
    }
}
