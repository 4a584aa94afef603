package ru.evvalix.configurator.terminal.core.commands;

/**
 * Declaration order is the sort order used by compareTo.
 */
public enum CommandPriority
{
    /* Порядок объявления задаёт порядок сравнения команд: EXTRA идёт первым. */
    EXTRA, HIGH, MEDIUM, DEFAULT, LOWEST, LOW;
}
