/*
 * Holds the second page of a digital sensor: a thermistor code, a sensor name and a save date. The
 * reading constructor takes a 2-byte code at offset 0, a 16-byte name at offset 2 and a 40-byte
 * date at offset 22, decoded as ISO-8859-1 and trimmed. Any failure is wrapped in LlsException.
 * getBytes writes the page number, the code, the name padded to 16, four zero bytes and the date
 * padded to 42.
 */
package ru.evvalix.configurator.sensor.workflow.common.pages;

import org.apache.commons.lang3.StringUtils;

import ru.evvalix.configurator.sensor.workflow.common.enums.Termistor;
import ru.evvalix.configurator.sensor.workflow.common.wrappers.IntFrom2Bytes;
import ru.evvalix.configurator.sensor.workflow.sensor.exceptions.LlsException;
import ru.evvalix.configurator.utils.shared.store.WorkConstants;

public class DigitalPage1 extends AbstractPage
{

    private IntFrom2Bytes termistor = new IntFrom2Bytes();
    private String sensorName = "";
    private String dateSave = "";

    /**
     * Static and shared across instances; set to 1 only by the constructor.
     */
    private static int NUMBER = -1;

    public DigitalPage1(byte[] bytes) throws LlsException
    {
        super();
        NUMBER = 1;
        try
        {
            termistor.setValue(bytes, 0);
            sensorName = new String(bytes, 2, 16, WorkConstants.ISO_8859_1_CHARSET).trim();
            dateSave = new String(bytes, 22, 40, WorkConstants.ISO_8859_1_CHARSET).trim();
        }
        catch (Exception e)
        {
            throw new LlsException(e);
        }
    }

    @Override
    public DigitalPage1 clone()
    {
        return this;
    }

    public String getTermictorModel()
    {
        // lookupByCode gives null for an unknown code, which is shown as its number.
        final Termistor model = Termistor.lookupByCode(termistor.getValue());
        return model != null ? model.name() : String.valueOf(termistor.getValue());
    }

    public String getSensorName()
    {
        return sensorName;
    }

    public String getDateSaving()
    {
        return dateSave;
    }

    @Override
    public byte[] getBytes()
    {
        FlowArray<byte[]> flow = new FlowArray<byte[]>();
        flow.addPgNumber(DigitalPage1.NUMBER);
        flow.add(termistor.flow());

        flow.add(StringUtils.rightPad(getSensorName(), 16).getBytes(
                WorkConstants.ISO_8859_1_CHARSET));

        // Four zero bytes fill offsets 18–21, between the name and the date.
        flow.add(new byte[4]);
        // Padding to 42 rather than the 40 bytes read makes the written page 64 bytes after the
        // page number.
        flow.add(StringUtils.rightPad(dateSave, 42).getBytes(
                WorkConstants.ISO_8859_1_CHARSET));

        return flow.getStream();
    }

    @Override
    public int getPageNumber()
    {
        return DigitalPage1.NUMBER;
    }
}
