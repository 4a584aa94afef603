package ru.evvalix.configurator.tests;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import org.eclipse.core.commands.Command;
import org.eclipse.core.commands.ParameterizedCommand;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.commands.ICommandService;
import org.eclipse.ui.handlers.IHandlerService;

/** What the tests do on the workbench's UI thread: run commands, wait while the UI keeps working. */
final class Ui {
	static final String SENSOR_PERSPECTIVE = "ru.evvalix.monitor.perspectives.sensor.newlls";

	static volatile boolean testsRunning = true;
	static int shutdownRequests;

	private Ui() {
	}

	/** Runs a command as a menu item does, with its parameters given as name, value pairs. */
	static void execute(String commandId, String... parameters) throws Exception {
		Map<String, String> values = new HashMap<>();
		for (int i = 0; i < parameters.length; i += 2) {
			values.put(parameters[i], parameters[i + 1]);
		}
		// through the main window's services: with no window manager (Xvfb) the window is not made active
		// again after a dialog closes, and the workbench-wide service would look in the dialog's context
		IWorkbenchWindow window = PlatformUI.getWorkbench().getWorkbenchWindows()[0];
		Command command = window.getService(ICommandService.class).getCommand(commandId);
		window.getService(IHandlerService.class).executeCommand(ParameterizedCommand.generateCommand(command, values), null);
	}

	/** The command as an action to hand to the dialog helpers. */
	static Callable<?> command(String commandId) {
		return () -> {
			execute(commandId);
			return null;
		};
	}

	/** Keeps the event loop running until the condition holds or the time is up; returns the condition. */
	static boolean waitFor(BooleanSupplier condition, long millis) {
		Display display = Display.getCurrent();
		long end = System.currentTimeMillis() + millis;
		while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
			if (!display.readAndDispatch()) {
				display.timerExec(20, () -> { });
				display.sleep();
			}
		}
		return condition.getAsBoolean();
	}

	/**
	 * Whether a window is still opening: SWT runs the timers inside Shell.setVisible while it waits for the window
	 * to map, and a window answered there is gone before its own open() goes on.
	 */
	static boolean opening() {
		return Arrays.stream(Thread.currentThread().getStackTrace())
				.anyMatch(f -> f.getClassName().equals(Shell.class.getName()) && f.getMethodName().equals("setVisible"));
	}

	/**
	 * Runs the opener, then closes the first new window that opens, as its window button would; returns its
	 * title and texts, or null if none opened within 5 s.
	 */
	static String closeNextDialog(Callable<?> opener) throws Exception {
		Display display = Display.getCurrent();
		List<Shell> before = Arrays.asList(display.getShells());
		StringBuilder text = new StringBuilder();
		boolean[] closed = new boolean[1];
		display.timerExec(300, new Runnable() {
			public void run() {
				if (closed[0]) // done or given up: a later dialog is not this one's
					return;
				if (opening()) {
					display.timerExec(200, this);
					return;
				}
				for (Shell shell : display.getShells()) {
					if (!before.contains(shell) && shell.isVisible()) {
						text.append(shell.getText());
						texts(shell, text);
						shell.close();
						closed[0] = true;
						return;
					}
				}
				display.timerExec(200, this);
			}
		});
		opener.call();
		boolean found = waitFor(() -> closed[0], 5000);
		closed[0] = true;
		return found ? text.toString() : null;
	}

	/** The texts of the labels and the items of the combos in a window. */
	static void texts(Control control, StringBuilder text) {
		if (control instanceof Label) {
			text.append('\n').append(((Label) control).getText());
		} else if (control instanceof Combo) {
			text.append('\n').append(String.join("\n", ((Combo) control).getItems()));
		} else if (control instanceof Composite) {
			for (Control child : ((Composite) control).getChildren()) {
				texts(child, text);
			}
		}
	}

	/** The first control in the tree that passes the test, or null. */
	static Control find(Control control, Predicate<Control> test) {
		if (test.test(control))
			return control;
		if (control instanceof Composite)
			for (Control child : ((Composite) control).getChildren()) {
				Control found = find(child, test);
				if (found != null)
					return found;
			}
		return null;
	}

	static Shell mainShell() {
		return PlatformUI.getWorkbench().getWorkbenchWindows()[0].getShell();
	}

	static String activePerspective() {
		return PlatformUI.getWorkbench().getWorkbenchWindows()[0].getActivePage().getPerspective().getId();
	}

	/**
	 * Types the file's path into the native file dialog the next action opens, as a user does (xdotool and xprop,
	 * X11): once a new window of GTK's file chooser shows, its location field, the path, Enter; a dialog still
	 * open 5 s later is cancelled, so that the test fails instead of hanging.
	 */
	static void typeFileName(File file) {
		String choosers = "f() { for w in $(xdotool search --onlyvisible --maxdepth 1 --name ''); do"
				+ " xprop -id $w WM_WINDOW_ROLE | grep -q GtkFileChooserDialog && echo $w; done; }; old=$(f);";
		try { // "/" opens the dialog's location field, which takes the next keys a moment later
			Process typing = new ProcessBuilder("sh", "-c", choosers + " echo; for i in $(seq 60); do w=$(f | grep -vxF \"$old\" | head -n 1);"
					+ " [ -n \"$w\" ] && break; sleep 0.5; done; [ -n \"$w\" ] || exit; xdotool windowfocus --sync $w; sleep 0.5; xdotool key ctrl+a;"
					+ " xdotool type /; sleep 0.5; xdotool type --delay 20 \"$0\"; sleep 1; xdotool key Return; sleep 5;"
					+ " f | grep -qx \"$w\" && xdotool windowfocus $w key Escape", file.getPath().substring(1)).start();
			// the dialogs open before the action are known before it runs; with no new one nothing is typed elsewhere
			typing.getInputStream().read();
		} catch (java.io.IOException e) {
			throw new AssertionError(e);
		}
	}
}
