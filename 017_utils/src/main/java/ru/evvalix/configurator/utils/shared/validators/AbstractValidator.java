/*
 * Validation base class that serves two callers: JFace data binding, which gets an IStatus, and
 * cell editors, which get null or an error string. It also marks an SWT control with an error
 * decoration. validate and isValid store the value, run the subclass's validateInternal and then
 * refresh the decoration. The validator registers itself as the control's paint listener, so each
 * repaint re-runs validateInternal on the stored value. That keeps the decoration in step with the
 * control's enabled and visible state without a new validate call. getInvalidDecorator creates the
 * decoration lazily and refreshes its tooltip from getErrorMessage.
 */
package ru.evvalix.configurator.utils.shared.validators;

import org.eclipse.core.databinding.validation.ValidationStatus;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.fieldassist.ControlDecoration;
import org.eclipse.jface.fieldassist.FieldDecoration;
import org.eclipse.jface.fieldassist.FieldDecorationRegistry;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.widgets.Control;

public abstract class AbstractValidator implements IPreferenceValidator, PaintListener {
    /**
     * Starts null, so a repaint that comes before any validate or isValid call passes null to
     * validateInternal.
     */
    protected Object lastValue;
    protected boolean lastValueValid = false;
    /**
     * Not created by the constructor; getInvalidDecorator builds it on first use.
     */
    protected ControlDecoration invalidDecoration;
    Control control;
    protected IValidationEventListener listener;

    public AbstractValidator(Control control) {
        setControl(control);
    }

    private void createDecoration() {
        // Placed at the control's top-left corner and given the standard error image from the
        // shared registry.
        invalidDecoration = new ControlDecoration(control, SWT.LEFT | SWT.TOP);
        FieldDecoration fieldDecoration = FieldDecorationRegistry.getDefault().
                getFieldDecoration(FieldDecorationRegistry.DEC_ERROR);
        invalidDecoration.setImage(fieldDecoration.getImage());
    }

    @Override
    public void setControl(Control control) {
        this.control = control;
        if (invalidDecoration != null) {
            invalidDecoration.dispose();
            control.removePaintListener(this);
            createDecoration();
            invalidDecoration = getInvalidDecorator();
        }
        // Redraw schedules a paint, which reaches paintControl and so refreshes the decoration for
        // the current value.
        control.redraw();
        control.reskin(SWT.ALL);
        control.addPaintListener(this);
    }

    @Override
    public IStatus validate(Object value) {
        lastValue = value;
        // The value is stored before the decoration update so that getInvalidDecorator builds its
        // tooltip from this value.
        lastValueValid = validateInternal(value);
        updateDecoration(lastValueValid);
        if (lastValueValid)
            return ValidationStatus.ok();
        else
            return ValidationStatus.error(getErrorMessage(value));
    }

    protected abstract boolean validateInternal(Object value);

    /**
     * The default ignores its argument and reads the field lastValueValid, which every caller sets
     * just before.
     */
    protected void updateDecoration(boolean lastValueValid) {
        updateInvalidDecoratorVisibility();
    }

    protected void updateInvalidDecoratorVisibility() {
        if (lastValueValid) {
            getInvalidDecorator().hide();
        } else {
            // An invalid value is shown only on an enabled, visible control; disabled or hidden
            // fields keep the marker hidden.
            if (control.isEnabled() && control.isVisible()) {
                getInvalidDecorator().show();
            } else {
                getInvalidDecorator().hide();
            }
        }
    }

    protected abstract String getErrorMessage(Object value);

    @Override
    public String isValid(Object value) {
        lastValue = value;
        lastValueValid = validateInternal(value);
        updateDecoration(lastValueValid);
        if (lastValueValid)
            return null;
        else
            return getErrorMessage(value);
    }

    /**
     * Each call resets the tooltip from getErrorMessage(lastValue), so the tooltip follows any
     * message the subclass changed during validation.
     */
    protected ControlDecoration getInvalidDecorator() {
        if (invalidDecoration == null) {
            createDecoration();
        }
        invalidDecoration.setDescriptionText(getErrorMessage(lastValue));
        return invalidDecoration;
    }

    @Override
    public void paintControl(PaintEvent e) {
        // Revalidating on every paint lets the marker react to enable or visibility changes and to
        // bound changes made through subclass setters.
        lastValueValid = validateInternal(lastValue);
        updateInvalidDecoratorVisibility();
    }

    public void removeValidationEventListener() {
        this.listener = null;
    }

    /**
     * StringToDigitalValidator notifies this listener from its validateInternal.
     */
    public void setValidationEventListener(IValidationEventListener listener) {
        this.listener = listener;
    }
}
