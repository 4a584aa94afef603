/*
 * Command data that wraps another IStandartCommandData, exposed through getCommandData.
 */
package ru.evvalix.configurator.terminal.core;

public interface ICommandDecorator extends IStandartCommandData
{
    public IStandartCommandData getCommandData();
}
