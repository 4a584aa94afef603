/*
 * Holds the LLS sensor count as an unsigned-byte part and, when built with an LLSType, passes
 * every new value on to it.
 */
package ru.evvalix.configurator.terminal.workflow.preferences.lls;

import ru.evvalix.configurator.terminal.workflow.universalcommand.U8Part;

/**
 * Количество датчиков ЛЛС; новое значение передаётся в связанный LLSType
 * 
 */
public class LLSSensorsCount extends U8Part
{
    private static final byte CODE = -114;
    private LLSType llsTypeBean = null;
    
    public LLSSensorsCount()
    {
        super();
    }
    
    public LLSSensorsCount(LLSType llsTypeBean)
    {
        this.llsTypeBean = llsTypeBean;
    }
    
    @Override
    public byte getCode()
    {
        return CODE;
    }

    @Override
    public void setValue(int value)
    {
        super.setValue(value);
        // The no-argument constructor leaves the link null, so the count is then only stored here.
        if (llsTypeBean != null) llsTypeBean.setCount(value);
    }
}
