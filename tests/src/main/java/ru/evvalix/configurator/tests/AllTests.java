/*
 * Groups eighteen of the configurator's test classes into one JUnit 4 suite, which runs them in
 * the order they are listed.
 */
package ru.evvalix.configurator.tests;

import org.junit.runner.RunWith;
import org.junit.runners.Suite;
import org.junit.runners.Suite.SuiteClasses;

/**
 * The Suite runner takes its classes only from the list below, so a test class left off it does
 * not run with this suite.
 */
@RunWith(Suite.class)
@SuiteClasses({ ProgramJobsTest.class, SecondStartTest.class,  StoreTest.class, ConvertersTest.class, TerminalCoreTest.class, TerminalDataTest.class, SensorScreensTest.class, TerminalImportExportTest.class, TerminalUiTest.class, SensorWorkflowTest.class,
		SensorJobsTest.class, IndicatorJobsTest.class, CalibrationJobsTest.class, TerminalJobsTest.class, TerminalDumpTest.class, SerialPortTest.class, UsbTest.class, ModeSwitchTest.class })
public class AllTests {
}
