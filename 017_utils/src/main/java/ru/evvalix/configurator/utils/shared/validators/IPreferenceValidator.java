package ru.evvalix.configurator.utils.shared.validators;

import org.eclipse.core.databinding.validation.IValidator;
import org.eclipse.jface.viewers.ICellEditorValidator;
import org.eclipse.swt.widgets.Control;

/**
 * One validator can serve both databinding and cell editors, and it can be moved to another
 * control.
 */
public interface IPreferenceValidator extends IValidator, ICellEditorValidator
{
	public void setControl(Control control);
}
