/*
 * Status-line adapter that does nothing: activation, disposal, name setting and listener
 * registration are all ignored, so it never sends property-change events. Its only output is a
 * localized text for the registrator name, returned on every call.
 */
package ru.evvalix.configurator.terminal.core.dummyfirmware;

import java.beans.PropertyChangeListener;

import ru.evvalix.configurator.terminal.shared.IStatusLineAdapter;
import ru.evvalix.configurator.utils.shared.I18n;

public class DummyStatusLineAdapter implements IStatusLineAdapter
{

	@Override
    public void activate()
    {
    }

	@Override
    public void dispose()
    {
    }

	@Override
    public String getRegistratorName()
    {
	    return I18n.getMessageForKey("DummyStatusLineAdapter.Unsupported");
    }

	/**
	 * The name passed in is discarded, so getRegistratorName keeps returning the same text.
	 */
	@Override
    public void setRegistratorName(String registratorName)
    {
    }

	@Override
    public void addPropertyChangeListener(String property,
        PropertyChangeListener listener)
    {
    }

	@Override
    public void removePropertyChangeListener(String property,
        PropertyChangeListener listener)
    {
    }

	@Override
    public void removePropertyChangeListener(PropertyChangeListener listener)
    {
    }

}
