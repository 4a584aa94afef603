package ru.evvalix.configurator.utils.shared.validators;

/**
 * Receives a valid or invalid notice each time a validator that supports it checks a value.
 */
public interface IValidationEventListener {
    public void setValidationEvent(Object sender, boolean isValid);
}
