/*
 * Shows a boolean as one of two strings for data binding, by default the localized short On and
 * Off labels.
 */
package ru.evvalix.configurator.terminal.workflow.converters;

import org.eclipse.core.databinding.conversion.IConverter;

import ru.evvalix.configurator.utils.shared.I18n;

public class BooleanModelToTarget implements IConverter {
	private String on = I18n.getMessageForKey("Common.On.Short");
	private String off = I18n.getMessageForKey("Common.Off.Short");

	public BooleanModelToTarget() {
	}

	/**
	 * Field initializers still run before this body, so the I18n lookups happen first and are then
	 * replaced by the given labels.
	 */
	public BooleanModelToTarget(String on, String off) {
		this.on = on;
		this.off = off;
	}

	/* (non-Javadoc)
	 * @see org.eclipse.core.databinding.conversion.IConverter#convert(java.lang.Object)
	 */
	@Override
	public Object convert(Object fromObject) {
		// True maps to on and false to off; a null input throws on unboxing.
		return ((Boolean) fromObject) ? on : off;
	}

	/* (non-Javadoc)
	 * @see org.eclipse.core.databinding.conversion.IConverter#getFromType()
	 */
	@Override
	public Object getFromType() {
		return boolean.class;
	}

	/* (non-Javadoc)
	 * @see org.eclipse.core.databinding.conversion.IConverter#getToType()
	 */
	@Override
	public Object getToType() {
		return String.class;
	}
}
