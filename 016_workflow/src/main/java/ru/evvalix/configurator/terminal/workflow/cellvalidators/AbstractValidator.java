/*
 * Base for validators that serve both JFace data binding, where validate returns an IStatus, and
 * cell editors, where isValid returns null or a message. It also shows an error icon beside the
 * control. Both entry points store the value, ask the subclass's validateInternal, record the
 * result and show or hide the icon. The icon decoration is created lazily on first use. Because
 * the validator also listens for repaints of the control, each paint re-applies the last result to
 * the icon. Subclasses supply validateInternal and getErrorMessage.
 */
package ru.evvalix.configurator.terminal.workflow.cellvalidators;

import org.eclipse.core.databinding.validation.ValidationStatus;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.fieldassist.ControlDecoration;
import org.eclipse.jface.fieldassist.FieldDecoration;
import org.eclipse.jface.fieldassist.FieldDecorationRegistry;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.widgets.Control;

/**
 * Базовый валидатор
 * 
 */
public abstract class AbstractValidator implements IPreferenceValidator, PaintListener {
	
	/**
	 * Only the DoubleValidator constructor that takes src sets this field; nothing in this class
	 * reads it.
	 */
	protected String src =null;	
    protected Control control;
    /**
     * Last value checked; getInvalidDecorator builds the tooltip text from it.
     */
    protected Object lastValue;
    protected ControlDecoration invalidDecoration;
    /**
     * Starts false, so a paint before any validation shows the error icon.
     */
    protected boolean lastValueValid = false;
    /**
     * Subclasses pass this to the IP/DNS helpers; it stays false unless the two-argument
     * constructor is used.
     */
    protected  boolean emptyTrue;

    public AbstractValidator(Control control) {
        setControl(control);
    }

    public AbstractValidator(Control control,boolean emptyTrue) {
        this.emptyTrue = emptyTrue;
        setControl(control);
    }

    /**
     * Replacing the control disposes the current decoration, so the next getInvalidDecorator call
     * creates one on the new control.
     */
    public void setControl(Control control) {
        this.control = control;
        if (null != invalidDecoration) {
            invalidDecoration.dispose();
            invalidDecoration = null;
        }
        // контрол может быть задан позже
        if (control != null) {
            // With the paint listener in place, paintControl re-applies the icon visibility each
            // time the control redraws.
            control.addPaintListener(this);
        }
    }

    /**
     * Unlike isValid, this returns a binding status: OK on success, or an error carrying
     * getErrorMessage's text.
     */
    public IStatus validate(Object value) {
        lastValue = value;
        boolean valueValid = validateInternal(value);
        updateDecoration(valueValid);
        if (valueValid) {
            return ValidationStatus.ok();
        } else {
            return ValidationStatus.error(getErrorMessage(value));
        }
    }

    /**
     * Внутренняя проверка значения
     * @param value
     * @return true, если значение корректно
     */
    protected abstract boolean validateInternal(Object value);

    /**
     * Обновление декоратора иконки с ошибкой
     * @param valueValid
     */
    protected void updateDecoration(boolean valueValid) {
        lastValueValid = valueValid;
        updateInvalidDecoratorVisibility();
    }    

    /**
     * Обновление видимости дектратора иконки с ошибкой
     */
    protected void updateInvalidDecoratorVisibility() {
        // Each call goes through getInvalidDecorator, which also refreshes the tooltip from
        // lastValue.
        if (lastValueValid)
            getInvalidDecorator().hide();
        else
            getInvalidDecorator().show();
    }

    /**
     * 
     * @param value
     * @return Текст ошибки для неправильного значения контрола
     */
    protected abstract String getErrorMessage(Object value);

    /**
     * This follows the ICellEditorValidator convention, where null means valid and a string is the
     * error to show.
     */
    public String isValid(Object value) {
        lastValue = value;
        boolean valueValid = validateInternal(value);
        updateDecoration(valueValid);
        if (valueValid) {
            return null;
        } else {
            return getErrorMessage(value);
        }
    }

    /**
     * @return декоратор иконки с ошибкой
     */
    protected ControlDecoration getInvalidDecorator() {
        // A reused decoration has its description refreshed on every call, so a message that
        // depends on the value stays current.
        if (null != invalidDecoration) {
            invalidDecoration.setDescriptionText(getErrorMessage(lastValue));
            return invalidDecoration;
        }
        // The icon sits at the control's top-left and uses the standard error image from the
        // registry.
        invalidDecoration = new ControlDecoration(control, SWT.LEFT | SWT.TOP);
        FieldDecoration errorFieldIndicator = FieldDecorationRegistry.getDefault()
            .getFieldDecoration(FieldDecorationRegistry.DEC_ERROR);
        invalidDecoration.setImage(errorFieldIndicator.getImage());
        invalidDecoration.setDescriptionText(getErrorMessage(lastValue));
        // New decorations start hidden; updateInvalidDecoratorVisibility then shows them as
        // needed.
        invalidDecoration.hide();
        return invalidDecoration;
    }

    /**
     * Paints do not re-validate; they only re-apply lastValueValid.
     */
    public void paintControl(PaintEvent evt) {
        updateInvalidDecoratorVisibility();
    }
}
