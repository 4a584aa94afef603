/*
 * Callbacks through which Flasher reports block progress and the final success or error.
 */
package ru.evvalix.configurator.terminal.core.dummyfirmware;

public interface IFlashProgressListener
{

	public void setMaxProgress(int maxProgress);

	public void setProgress(int progress);

	public void completeSuccess();

	public void completeWithError(String message);

}
