/*
 * Builds a caption from a universal input's name for data binding.
 */
package ru.evvalix.configurator.terminal.workflow.converters;

import org.eclipse.core.databinding.conversion.IConverter;

import ru.evvalix.configurator.utils.shared.I18n;

public class UniversalInputToCaptionConverter implements IConverter {

	/* (non-Javadoc)
	 * @see org.eclipse.core.databinding.conversion.IConverter#convert(java.lang.Object)
	 */
	@Override
	public Object convert(Object fromObject) {
		String name = (String) fromObject;
		
		// A null or empty name falls back to a localized default caption; any other name gets a
		// colon appended, so Fuel becomes Fuel:.
		if (name == null || name.isEmpty())
			return I18n.getMessageForKey("UniversalInputToCaptionConverter.Sign");
		else
			return name + ":";
	}

	/* (non-Javadoc)
	 * @see org.eclipse.core.databinding.conversion.IConverter#getFromType()
	 */
	@Override
	public Object getFromType() {
		return String.class;
	}

	/* (non-Javadoc)
	 * @see org.eclipse.core.databinding.conversion.IConverter#getToType()
	 */
	@Override
	public Object getToType() {
		return String.class;
	}
}
