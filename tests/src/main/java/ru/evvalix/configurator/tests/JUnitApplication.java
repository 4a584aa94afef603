package ru.evvalix.configurator.tests;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.equinox.app.IApplication;
import org.eclipse.equinox.app.IApplicationContext;
import org.junit.runner.Description;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;
import org.junit.runner.notification.RunListener;

import ru.evvalix.configurator.utils.shared.I18n;

/**
 * Runs JUnit 4 test classes inside the running OSGi framework (so Platform.* works).
 * Args: fully-qualified test class names (loaded through this bundle's class loader).
 * Default: ru.evvalix.configurator.tests.AllTests. Returns 0 if all passed, 1 otherwise.
 */
public class JUnitApplication implements IApplication {
    @Override
    public Object start(IApplicationContext context) throws Exception {
        String[] args = (String[]) context.getArguments().get(IApplicationContext.APPLICATION_ARGS);
        List<Class<?>> classes = new ArrayList<>();
        for (String a : args) {
            if (!a.startsWith("-") && a.contains(".")) classes.add(Class.forName(a, true, getClass().getClassLoader()));
        }
        if (classes.isEmpty()) classes.add(AllTests.class);
        context.applicationRunning();
        I18n.init(); // as the program's ApplicationWorkbenchAdvisor.preStartup does

        JUnitCore core = new JUnitCore();
        core.addListener(new RunListener() {
            @Override public void testStarted(Description d) { System.out.println("[junit] RUN  " + d.getDisplayName()); }
            @Override public void testFailure(Failure f) { System.out.println("[junit] FAIL " + f.getTestHeader() + ": " + f.getMessage()); System.out.println(f.getTrace()); }
        });
        Result r = core.run(classes.toArray(new Class<?>[0]));
        int failed = r.getFailureCount();
        System.out.println((r.getRunCount() - failed) + " passed, " + failed + " failed"
                + (r.getIgnoreCount() > 0 ? ", " + r.getIgnoreCount() + " skipped" : ""));
        return failed == 0 && r.getRunCount() > 0 ? IApplication.EXIT_OK : Integer.valueOf(1);
    }

    @Override
    public void stop() {
    }
}
