/*
 * Names a Map.Entry from an Integer key to an Integer value and adds no members.
 */
package ru.evvalix.configurator.terminal.shared;

import java.util.Map;

public interface IImportExportThermalProfileEntry extends Map.Entry<Integer, Integer> {

}
