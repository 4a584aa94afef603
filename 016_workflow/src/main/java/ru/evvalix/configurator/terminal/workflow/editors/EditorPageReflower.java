/*
 * Lets a caller ask an editor page to lay itself out again.
 */
package ru.evvalix.configurator.terminal.workflow.editors;

public interface EditorPageReflower {

    public void reflowPage();
}
