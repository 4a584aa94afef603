/*
 * Turns an integer accelerometer status code into a localized label for Eclipse data binding, by
 * indexing a list filled once when the class loads.
 */
package ru.evvalix.configurator.terminal.workflow.converters;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.databinding.conversion.IConverter;

import ru.evvalix.configurator.utils.shared.I18n;

public final class AccelStatusConverter implements IConverter {
	/**
	 * The index equals the status code: 0 not used, 1 in progress, 2 calibrated, 3 error. Labels
	 * are fetched at class load, so they follow the locale active at that moment.
	 */
	public static final List<String> statusList = new ArrayList<String>(4);
	static {
		statusList.add(0, I18n.getMessageForKey("SafeDrivingAcc.Status.NotUsed"));
		statusList.add(1, I18n.getMessageForKey("SafeDrivingAcc.Status.InProgress"));
		statusList.add(2, I18n.getMessageForKey("SafeDrivingAcc.Status.Calibrated"));
		statusList.add(3, I18n.getMessageForKey("SafeDrivingAcc.Status.Error"));
	}


	/* (non-Javadoc)
	 * @see org.eclipse.core.databinding.conversion.IConverter#getToType()
	 */
	@Override
	public Object getToType() {
		return String.class;
	}

	/* (non-Javadoc)
	 * @see org.eclipse.core.databinding.conversion.IConverter#getFromType()
	 */
	@Override
	public Object getFromType() {
		return Integer.class;
	}

	/* (non-Javadoc)
	 * @see org.eclipse.core.databinding.conversion.IConverter#convert(java.lang.Object)
	 */
	@Override
	public Object convert(Object fromObject) {
		// A null input throws on unboxing, and a code outside 0 to 3 makes get throw; for example
		// 2 yields the Calibrated label.
		int status = (Integer) fromObject;
		return statusList.get(status);
	}
}
