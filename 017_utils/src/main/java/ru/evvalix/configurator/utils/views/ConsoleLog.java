/*
 * Keeps one lazily created set of three Eclipse message consoles named Console, Trash and
 * DeviceDebug. Building it sends System.out and System.err to Console and opens print streams on
 * the other two. init registers the consoles with the console manager, and close closes the
 * streams and destroys the consoles. out and deviceDebug hand out the Trash and DeviceDebug
 * streams, or the standard streams when those were never created.
 */
package ru.evvalix.configurator.utils.views;

import java.io.PrintStream;
import java.util.Arrays;

import org.eclipse.core.runtime.Platform;
import org.eclipse.ui.IFolderLayout;
import org.eclipse.ui.IPageLayout;
import org.eclipse.ui.IViewLayout;
import org.eclipse.ui.console.ConsolePlugin;
import org.eclipse.ui.console.IConsole;
import org.eclipse.ui.console.IConsoleConstants;
import org.eclipse.ui.console.MessageConsole;
import org.eclipse.ui.console.MessageConsoleStream;

import ru.evvalix.configurator.utils.Activator;

/**
 * Logging to console if it required.
 */
public class ConsoleLog {

	/**
	 * Created on the first call to getInstance, which every public method except the argument
	 * checks and addDebugView goes through.
	 */
	private static ConsoleLog instance;

	private PrintStream trashStream;
	private PrintStream deviceDebugStream;

	private MessageConsole sysConsole;
	private MessageConsole trashConsole;
	private MessageConsole deviceDebugConsole;

	/**
	 * Each failure is swallowed, so a throw leaves that field and every later one null; if the
	 * first console cannot be built, the standard streams are not redirected.
	 */
	private ConsoleLog() {
		try {
			sysConsole = new MessageConsole("Console", Activator.getImageDescriptor("icons/book.png"));
			trashConsole = new MessageConsole("Trash", Activator.getImageDescriptor("icons/book.png"));
			deviceDebugConsole = new MessageConsole("DeviceDebug", Activator.getImageDescriptor("icons/book.png"));

			redirectSystemStreams(sysConsole);
			createTrashStream(trashConsole);
			createDeviceDebugStream(deviceDebugConsole);
		} catch (Exception e) {
		}
	}

	/**
	 * The consoles are added in the order DeviceDebug, Trash, Console.
	 */
	private void initConsoles() {
		try {
			ConsolePlugin.getDefault().getConsoleManager()
					.addConsoles(new IConsole[] { deviceDebugConsole, trashConsole, sysConsole });
		} catch (Exception e) {
		}
	}

	/**
	 * One PrintStream serves both standard streams, so output and error text interleave in the
	 * same console.
	 */
	private void redirectSystemStreams(MessageConsole console) {
		try {
			MessageConsoleStream stream = console.newMessageStream();
			PrintStream printStream = new PrintStream(stream);
			System.setOut(printStream);
			System.setErr(printStream);
		} catch (Exception e) {
		}
	}

	private void createTrashStream(MessageConsole console) {
		try {
			MessageConsoleStream stream = console.newMessageStream();
			trashStream = new PrintStream(stream);
		} catch (Exception e) {
		}
	}

	private void createDeviceDebugStream(MessageConsole console) {
		try {
			MessageConsoleStream stream = console.newMessageStream();
			deviceDebugStream = new PrintStream(stream);
		} catch (Exception e) {
		}
	}

	/**
	 * Streams are closed before their consoles are destroyed; null checks skip whatever
	 * construction failed to create.
	 */
	public static void close() {
		try {
			if (getInstance().trashStream != null) {
				getInstance().trashStream.close();
			}
			if (getInstance().deviceDebugStream != null) {
				getInstance().deviceDebugStream.close();
			}
			if (getInstance().sysConsole != null) {
				getInstance().sysConsole.destroy();
			}
			if (getInstance().trashConsole != null) {
				getInstance().trashConsole.destroy();
			}
			if (getInstance().deviceDebugConsole != null) {
				getInstance().deviceDebugConsole.destroy();
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Needs the exact argument --consoleLog among the platform command-line arguments.
	 */
	public static boolean isLogEnabled() {
		return Arrays.asList(Platform.getCommandLineArgs()).contains("--consoleLog");
	}

	public static boolean isDeviceDebugEnabled() {
		return Arrays.asList(Platform.getCommandLineArgs()).contains("--deviceDebug");
	}

	/**
	 * With ratio 0.7 the editor area keeps 70% and the console folder takes the bottom 30%; a
	 * ratio of 1 or more adds no folder but still queries the console view layout.
	 */
	public static IViewLayout addDebugView(IPageLayout layout, float ratio) {
		try {
			if (ratio < 1) {
				IFolderLayout bottom = layout.createFolder("stack", IPageLayout.BOTTOM, ratio, layout.getEditorArea());
				bottom.addView(IConsoleConstants.ID_CONSOLE_VIEW);
			}
		} catch (Exception e) {
		}
		return layout.getViewLayout(IConsoleConstants.ID_CONSOLE_VIEW);
	}

	public static void init() {
		try {
			getInstance().initConsoles();
		} catch (Exception e) {
		}
	}

	private static ConsoleLog getInstance() {
		synchronized (ConsoleLog.class) {
			if (instance == null) {
				instance = new ConsoleLog();
			}
		}
		return instance;
	}

	/**
	 * The fallback is whatever System.out is now, which is Console if redirection succeeded.
	 */
	public static PrintStream out() {
		if (getInstance().trashStream != null) {
			return getInstance().trashStream;
		}
		return System.out;
	}

	/**
	 * Falls back to System.err, which shares the Console stream once redirection has succeeded.
	 */
	public static PrintStream deviceDebug() {
		if (getInstance().deviceDebugStream != null) {
			return getInstance().deviceDebugStream;
		}
		return System.err;
	}
}
