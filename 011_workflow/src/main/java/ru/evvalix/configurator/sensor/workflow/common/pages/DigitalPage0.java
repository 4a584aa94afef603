package ru.evvalix.configurator.sensor.workflow.common.pages;

import org.apache.commons.lang3.StringUtils;

import ru.evvalix.configurator.sensor.workflow.sensor.exceptions.LlsException;
import ru.evvalix.configurator.utils.shared.store.WorkConstants;

public class DigitalPage0 extends AbstractPage
{

    /**
     * Static, so shared by every instance; each constructor sets it to 0.
     */
    private static int NUMBER = -1;

    private String sensorModel;
    private byte[] crlf_reserved1 = new byte[14];
    private String copyright;
    private byte[] reserved2 = new byte[24];

    /**
     * Width the model is read at and padded to.
     */
    private final int modelLen = 11;
    private final int copyrightOff = 27;

    /**
     * Конструктор для заполнения и дальнейшей записи.
     */

    public DigitalPage0()
    {
        NUMBER = 0;
        // Only the last two reserved bytes carry content, CR then LF.
        crlf_reserved1[12] = 0x0D;
        crlf_reserved1[13] = '\n';
    }

    /**
     * Конструктор для чтения.
     */


    public DigitalPage0(byte[] data) throws LlsException
    {
        NUMBER = 0;
        crlf_reserved1[12] = 0x0D;
        crlf_reserved1[13] = '\n';
        if (data.length > 0)
        {
            try
            {
                String dataStr = new String(data);
                // The marker checks run over the whole page text before any field is decoded, so a
                // match anywhere rejects the page.
                if (dataStr.indexOf("AF") >= 0)
                {
                    throw new LlsException("ANALOGUE");
                }
                else if (dataStr.indexOf("LLD") >= 0)
                {
                    throw new LlsException("INDICATOR");
                }
                sensorModel = new String(data, 0, modelLen, WorkConstants.ISO_8859_1_CHARSET).trim();
                copyright = new String(data, copyrightOff, 13, WorkConstants.ISO_8859_1_CHARSET).trim();
            }
            catch (Exception ex)
            {
                throw new LlsException(ex);
            }
        }
        else
        {
            throw new LlsException();
        }

    }

    public String getSensorModel()
    {
        return sensorModel;
    }

    public void setSensorModel(String sensorModel)
    {
        this.sensorModel = sensorModel;
    }

    public String getCopyright()
    {
        return copyright;
    }

    public void setCopyright(String copyright)
    {
        this.copyright = copyright;
    }

    @Override
    public DigitalPage0 clone()
    {
        return this;
    }

    public byte[] getBytes()
    {
        FlowArray<byte[]> flow = new FlowArray<byte[]>();
        flow.addPgNumber(NUMBER);
        // StringUtils.rightPad only pads and never truncates, so a model longer than 11 characters
        // lengthens the page and shifts every later field.
        flow.add(
                (StringUtils.rightPad(sensorModel, modelLen) + "\r\n")
                        .getBytes(WorkConstants.ISO_8859_1_CHARSET));
        flow.add(crlf_reserved1);
        flow.add(StringUtils.rightPad((copyright != null ? copyright : "Evvalix 2010"), 13)
                .getBytes(WorkConstants.ISO_8859_1_CHARSET));
        flow.add(reserved2);
        return flow.getStream();
    }

    public int getPageNumber()
    {
        return DigitalPage0.NUMBER;
    }

}
