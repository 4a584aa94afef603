package ru.evvalix.configurator.utils;

/**
 * Contract for a unit of work that can be started with execute and stopped early with cancel.
 */
public interface IJobRunner {

	/**
	 * Выполнение
	 *
	 * @throws Exception
	 */
	public void execute() throws Exception;

	/**
	 * Уничтожение
	 *
	 * @throws Exception
	 */
	public void cancel() throws Exception;

}
