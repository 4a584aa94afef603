/*
 * Combines the data-binding IValidator and the cell-editor ICellEditorValidator into one type, and
 * adds setControl so the error decoration can be attached after construction.
 */
package ru.evvalix.configurator.terminal.workflow.cellvalidators;

import org.eclipse.core.databinding.validation.IValidator;
import org.eclipse.jface.viewers.ICellEditorValidator;
import org.eclipse.swt.widgets.Control;

/**
 * Интерфейс общих валидаторов
 * 
 */
public interface IPreferenceValidator extends IValidator, ICellEditorValidator {
	void setControl(Control control);
}
