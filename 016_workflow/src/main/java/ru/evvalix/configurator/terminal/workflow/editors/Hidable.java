/*
 * Contract for components that can be shown or hidden and asked whether they are visible.
 */
package ru.evvalix.configurator.terminal.workflow.editors;

public interface Hidable 
    {
    public void setVisible(boolean visible);
    public boolean isVisible();
    }
