/*
 * Wraps an IStandartCommandData and forwards every interface method to it unchanged, giving
 * concrete decorators a base that adds behavior or type identity without copying state. The
 * command code, timeout, error status and serialized form all come from the wrapped object, which
 * subclasses reach through the commandData field or through getCommandData.
 */
package ru.evvalix.configurator.terminal.core;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * Класс реализует механизм {@code Decorator}, и является базовым для конкретных декораторов.
 */
public abstract class CommandDecorator implements ICommandDecorator {
    /** Декорируемые данные */
    protected final IStandartCommandData commandData;

    /**
     * Конструктор.
     *
     * @param commandData декорируемые данные
     */
    protected CommandDecorator(IStandartCommandData commandData) {
        this.commandData = commandData;
    }

    @Override
    public byte getCommandCode() {
        return commandData.getCommandCode();
    }

    @Override
    public long getMaxTimeout() {
        return commandData.getMaxTimeout();
    }

    @Override
    public boolean isOk() {
        return commandData.isOk();
    }

    @Override
    public CommandErrorCode getError() {
        return commandData.getError();
    }

    @Override
    public void setError(CommandErrorCode errorCode) {
        // The error is stored only in the wrapped object, so it can be read through the decorator
        // and through the undecorated data alike.
        commandData.setError(errorCode);
    }

    @Override
    public void readExternal(ObjectInput input) throws IOException, ClassNotFoundException {
        commandData.readExternal(input);
    }

    @Override
    public void writeExternal(ObjectOutput output) throws IOException {
        commandData.writeExternal(output);
    }

    @Override
    public IStandartCommandData getCommandData() {
        return commandData;
    }
}
