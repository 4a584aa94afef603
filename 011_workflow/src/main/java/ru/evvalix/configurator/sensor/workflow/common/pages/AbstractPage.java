/*
 * Base for a numbered page that can serialize itself to a byte array.
 */
package ru.evvalix.configurator.sensor.workflow.common.pages;

public abstract class AbstractPage {

	public abstract byte[] getBytes();

	public abstract int getPageNumber();

}
