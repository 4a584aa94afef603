/*
 * Holds the LLS data source chosen for the terminal and derives display state from it: a caption,
 * a visibility flag, a mode and an on/off flag, each announced through property-change events. A
 * sensor count of 0 forces the source to OFF. Every setCount and setValue call pushes onto a
 * history stack, which resetPrevValues uses to step back one change; readExternal clears that
 * history.
 */
package ru.evvalix.configurator.terminal.workflow.preferences.lls;

import java.beans.PropertyChangeSupport;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Stack;

import ru.evvalix.configurator.terminal.workflow.preferences.LlsDataSource;
import ru.evvalix.configurator.terminal.workflow.universalcommand.AbstractUniversalPart;
import ru.evvalix.configurator.utils.shared.I18n;

/**
 * Класс будет представлять конфигурацию ЛЛС
 * 
 *
 */
public class LLSType extends AbstractUniversalPart
{
	public static final int TYPE_LLS        = 0;
	public static final int TYPE_LLS_AF     = 1;
	public static final int TYPE_LLS_UI     = 2;
	public static final int TYPE_LLS_CAN    = 3;
	public static final int TYPE_LLS_OFF    = 4;
	public static final int TYPE_LLS_DUMMY = 99;
	
	private static final String COMBO_0 = I18n.getMessageForKey("LLSSensorsComposite.Combo.0");
	private static final String COMBO_1 = I18n.getMessageForKey("LLSSensorsComposite.Combo.1");
	private static final String COMBO_2 = I18n.getMessageForKey("LLSSensorsComposite.Combo.2");
	private static final String COMBO_3 = I18n.getMessageForKey("LLSSensorsComposite.Combo.3");
	
    private static final byte CODE   = -95;
    private static final byte LENGTH =   1;
    
    private int onOff = 0;
    private LlsDataSource value = LlsDataSource.UNDEFINED;
    private int mode = 0;
    private int count = 0;
    
    private boolean visible = true;
    private String presentation = "";
    private Stack<LlsDataSource> oldValues = new Stack<LlsDataSource>();
    private Stack<Integer> oldCounts = new Stack<Integer>();
    
    @Override
    public void writeExternal(ObjectOutput out) throws IOException
    {
        writeHeader(out, getCode(), LENGTH);
        // OFF and UNDEFINED are both written as 0; any other source writes its own code in the
        // single payload byte.
        int code = 0;
        if (value != LlsDataSource.OFF)
            if (value != LlsDataSource.UNDEFINED)
            {
                code = value.getCode();
            }
        writeUByte(out, code);
    }

    @Override
    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException
    {
        oldValues.clear();
        oldCounts.clear();
        // Skips the length byte so the next read lands on the data byte.
        in.read(); // length, coming from terminal
        int code = readUByte(in);
        LlsDataSource lss = LlsDataSource.lookup(code);
        // Uses whatever count is set at this moment; if it is 0, the source reported by the
        // terminal is replaced by OFF.
        if (getCount() == 0) 
        	lss = LlsDataSource.OFF;
        setValue(lss);
    }

    @Override
    public byte getCode()
    {
        return CODE;
    }
    
    public int getCount()
    {
        return count;
    }
        
    public void setCount(int _value)
    {
        // The old value is read before the assignment runs, so listeners get both old and new;
        // PropertyChangeSupport sends nothing when they are equal.
        propertyChangeSupport.firePropertyChange("count", this.count, this.count = _value);
        oldCounts.push(_value);
        // Setting 0 also pushes OFF onto oldValues through setValue, so both stacks gain an entry.
        if (getCount() == 0) 
        	setValue(LlsDataSource.OFF);
    }
    
    public LlsDataSource getValue()
    {
        return value;
    }
    
    public void setValue(LlsDataSource _value)
    {
        propertyChangeSupport.firePropertyChange("value", this.value, this.value = _value);
        oldValues.push(_value);
        // Hidden first, then shown only for the four sources listed; any other source, such as
        // OFF, stays hidden and keeps the previous caption.
        setVisible(false);
        switch (_value)
        {
            case DIGITAL_LLS: setPresentation(COMBO_0); setVisible(true); break; 
            case FREQ_LLS_AF: setPresentation(COMBO_1); setVisible(true); break; 
            case ANALOG_LLS : setPresentation(COMBO_2); setMode(0);   setVisible(true);  break;
            case CAN        : setPresentation(COMBO_3); setVisible(true); break;
            default:
        }
        // onOff is 1 only for ANALOG_LLS, which also resets mode to 0 above.
        setOnOff(_value == LlsDataSource.ANALOG_LLS ? 1 : 0);
    }
    
    public int getMode()
    {
        return mode;
    }
    
    public void setMode(int _mode)
    {
        propertyChangeSupport.firePropertyChange("mode", this.mode, this.mode = _mode);
    }
    
    public int getOnOff()
    {
        return onOff;
    }
    
    public void setOnOff(int _onOff)
    {
        propertyChangeSupport.firePropertyChange("onOff", this.onOff, this.onOff = _onOff);
    }
    
    public String getPresentation()
    {
        return presentation;
    }
    
    public void setPresentation(String presentation)
    {
        propertyChangeSupport.firePropertyChange("presentation", this.presentation, this.presentation = presentation);
    }
    
    public boolean isVisible()
    {
        return visible;
    }
    
    public void setVisible(boolean visible)
    {
        propertyChangeSupport.firePropertyChange("visible", this.visible, this.visible = visible);
    }
    
    public void resetPrevValues(){
    	// Drops the current entries, then re-applies the ones beneath; setCount and setValue push
    	// them back, so they become the new top. Each stack needs at least two entries or pop
    	// throws EmptyStackException. Example: counts 2 then 0 leave [2, 0]; the reset pops 0,
    	// pops and re-applies 2, leaving [2].
    	oldCounts.pop();
    	oldValues.pop();
    	
    	setCount(oldCounts.pop());
    	setValue(oldValues.pop());
    }
}
