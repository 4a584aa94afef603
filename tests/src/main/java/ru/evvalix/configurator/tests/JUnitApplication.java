package ru.evvalix.configurator.tests;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.eclipse.equinox.app.IApplication;
import org.eclipse.equinox.app.IApplicationContext;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;
import org.junit.runner.Description;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;
import org.junit.runner.notification.RunListener;

import ru.evvalix.comm.shared.ComPortId;
import ru.evvalix.configurator.ApplicationWorkbenchAdvisor;
import ru.evvalix.configurator.utils.shared.store.PreferenceStore;

/**
 * Runs JUnit 4 test classes inside the program: the workbench starts with the program's own advisor
 * (the start dialog skipped through the store, as after "don't show again", unless -Dtests.startDialog=true), and the tests run on its
 * UI thread once it is up. Args: fully-qualified test class names; default AllTests. Returns 0 if all passed.
 */
public class JUnitApplication implements IApplication {
    static PrintStream out;
    private static Timer watchdog = new Timer(true);

    @Override
    public Object start(IApplicationContext context) throws Exception {
        String[] args = (String[]) context.getArguments().get(IApplicationContext.APPLICATION_ARGS);
        List<Class<?>> classes = new ArrayList<>();
        for (String a : args) {
            if (!a.startsWith("-") && a.contains(".")) classes.add(Class.forName(a, true, getClass().getClassLoader()));
        }
        if (classes.isEmpty()) classes.add(AllTests.class);
        context.applicationRunning();
        out = System.out; // the program's console log takes System.out over once the workbench is up
        PreferenceStore.getInstance();
        PreferenceStore.savePropertyToStore("dont.show.again", !Boolean.getBoolean("tests.startDialog"));
        PreferenceStore.savePropertyToStore("last.perspective", Ui.SENSOR_PERSPECTIVE);
        // a sensor port chosen once (not the stand-in's, which the tests give out), so that the sensor mode
        // does not open its port choice on each start; a program a test starts is given one of its own
        String sensorPort = System.getProperty("tests.sensor.port", "/dev/ttyS0");
        PreferenceStore.savePropertyToStore("lls_comport", sensorPort);
        // the stand-in's port exists when the program starts, as a plugged-in device does: gnu.io lists the
        // ports it finds on its first look and no new ones later. Only the two ports the tests use are probed.
        System.setProperty("gnu.io.rxtx.SerialPorts", sensorPort + java.io.File.pathSeparator + Device.PORT);
        try (Device device = new Device("digital")) {
            ComPortId.getAvailablesComports();
        }
        Display display = PlatformUI.createDisplay();
        Result[] result = new Result[1];
        PlatformUI.createAndRunWorkbench(display, new ApplicationWorkbenchAdvisor() {
            @Override
            public void postStartup() {
                super.postStartup();
                // the program's System.out and System.err write into its console view, which only the UI thread
                // empties: while a step holds the UI thread, a device job that prints on each failed read (a port
                // that does not open) fills it and waits, with its core's lock held, on what the UI thread waits for
                PrintStream nowhere = new PrintStream(java.io.OutputStream.nullOutputStream());
                System.setOut(nowhere);
                System.setErr(nowhere);
                display.asyncExec(() -> {
                    result[0] = run(classes);
                    Ui.testsRunning = false;
                    PlatformUI.getWorkbench().close();
                });
            }

            /** A restart that a job asks for (language, volume unit) is noted, not done, while tests run. */
            @Override
            public boolean preShutdown() {
                Ui.shutdownRequests++;
                return !Ui.testsRunning && super.preShutdown();
            }
        });
        display.dispose();
        Result r = result[0];
        int failed = r == null ? 1 : r.getFailureCount();
        int run = r == null ? 0 : r.getRunCount();
        out.println((run - Math.min(run, failed)) + " passed, " + failed + " failed"
                + (r != null && r.getIgnoreCount() > 0 ? ", " + r.getIgnoreCount() + " skipped" : "")
                + (r == null ? "" : r.getFailures().stream().map(f -> " " + f.getTestHeader()).collect(java.util.stream.Collectors.joining())));
        return failed == 0 && run > 0 ? IApplication.EXIT_OK : Integer.valueOf(1);
    }

    private static Result run(List<Class<?>> classes) {
        JUnitCore core = new JUnitCore();
        core.addListener(new RunListener() {
            @Override public void testStarted(Description d) {
                out.println("[junit] RUN  " + d.getDisplayName());
                Thread ui = Thread.currentThread();
                watchdog.cancel();
                watchdog = new Timer(true);
                watchdog.schedule(new TimerTask() { // a test stuck on the UI thread shows where
                    public void run() {
                        out.println("[junit] STUCK " + d.getDisplayName());
                        for (StackTraceElement e : ui.getStackTrace()) out.println("\tat " + e);
                    }
                }, 60000);
                Display display = Display.getCurrent();
                watchdog.schedule(new TimerTask() { // a window it still waits under closes, so that it fails instead of holding the run
                    public void run() {
                        display.asyncExec(() -> {
                            for (Shell shell : display.getShells())
                                if (shell.isVisible() && shell != Ui.mainShell()) {
                                    StringBuilder text = new StringBuilder(shell.getText());
                                    Ui.texts(shell, text);
                                    out.println("[junit] CLOSED " + text.toString().replace('\n', ' '));
                                    shell.close();
                                }
                        });
                    }
                }, 180000);
            }
            @Override public void testFailure(Failure f) { out.println("[junit] FAIL " + f.getTestHeader() + ": " + f.getMessage()); out.println(f.getTrace()); }
        });
        return core.run(classes.toArray(new Class<?>[0]));
    }

    @Override
    public void stop() {
    }
}
