/*
 * Contract for an editor that subscribes to an object of type T.
 */
package ru.evvalix.configurator.terminal.workflow.editors;

public interface IObservableEditor<T> 
    {
    public void subscribe(T object);
    }
