/*
 * Declares CoreActivator with no fields, no methods and only the default constructor.
 */
package ru.evvalix.configurator.terminal.core;

public class CoreActivator {
}
