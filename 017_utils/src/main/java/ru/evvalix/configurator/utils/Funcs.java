package ru.evvalix.configurator.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Objects;
import java.util.TimeZone;
import java.util.function.Supplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.core.runtime.Platform;
import org.eclipse.e4.core.services.events.IEventBroker;
import org.eclipse.e4.ui.workbench.UIEvents;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.handlers.IHandlerService;

import ru.evvalix.configurator.utils.shared.I18n;
import ru.evvalix.configurator.utils.shared.store.PreferenceStore;
import ru.evvalix.configurator.utils.views.ConsoleLog;

/**
 * Shared helpers: logging to the consoles of ConsoleLog, message dialogs shown on the UI thread,
 * workbench shortcuts, waiting, rounding, hex dumps and dates. Mode flags are program arguments,
 * like ConsoleLog's "--consoleLog".
 */
public class Funcs {

	/**
	 * I18n key of the title used by every dialog of this class.
	 */
	private static final String HDR = "Funcs.Messages.Hdr";
	/**
	 * The 'UTC' suffix is literal text; getDateUTC sets the UTC time zone so that the suffix
	 * holds.
	 */
	private static final String DATE_FORMAT = "dd.MM.yyyy HH:mm:ss 'UTC'";
	/**
	 * Terminal times count seconds from 2009-01-01 00:00:00 UTC.
	 */
	private static final long EVVALIX_EPOCH_SEC = 1230768000L;
	/**
	 * Group 1 is the first digit of the first run of digits; the rest of that run is matched but
	 * not used.
	 */
	private static final Pattern FIRST_NUMBER = Pattern.compile("(\\d)\\d*");

	// ---- modes (program arguments)

	private static boolean hasArg(String arg) {
		// Arguments must match exactly, so "--debug" does not match "--debugRs"; they are read
		// again on every call.
		return Arrays.asList(Platform.getCommandLineArgs()).contains(arg);
	}

	public static boolean isDebugMode() {
		return hasArg("--debug");
	}

	public static boolean isDebugRsPermitted() {
		return hasArg("--debugRs");
	}

	public static boolean isDevelopmentMode() {
		return hasArg("--development");
	}

	public static boolean isEngineeringEnabled() {
		return hasArg("--engineering");
	}

	public static boolean isCheckPortsForbidden() {
		return hasArg("--noCheckPorts");
	}

	public static boolean isWOvalidatorsCalibrationMode() {
		return hasArg("--woValidators");
	}

	// ---- logging

	private static String name(Object src) {
		if (src instanceof String)
			return (String) src;
		// Classes give their simple name, null gives an empty source, and any other object gives
		// its class's simple name.
		return src instanceof Class ? ((Class<?>) src).getSimpleName() : src == null ? "" : src.getClass().getSimpleName();
	}

	/**
	 * Writes "Source: message" to System.out (the "Console" console) when the console log is on.
	 */
	public static void SystemOut(Object src, String msg) {
		if (ConsoleLog.isLogEnabled())
			System.out.println(name(src) + ": " + msg);
	}

	public static void SystemOut(Object src, LogLevel level, String msg) {
		SystemOut(src, "[" + LogLevel.lookupByName(level) + "] " + msg);
	}

	public static void debugInfo(Object src, String msg) {
		if (isDebugMode())
			SystemOut(src, LogLevel.DEBUG, msg);
	}

	public static void logInfo(Object src, String msg) {
		SystemOut(src, LogLevel.INFO, msg);
	}

	/**
	 * Errors are written to System.err whether or not the console log is on.
	 */
	public static void logError(Object src, String msg) {
		System.err.println("[" + LogLevel.ERROR.getLevel() + "] " + name(src) + ": " + msg);
	}

	public static void logError(Object src, String msg, Throwable e) {
		logError(src, msg);
		printFullStack(e);
	}

	public static void printFullStack(Throwable e) {
		e.printStackTrace();
	}

	/**
	 * Device exchange to the "DeviceDebug" console when the program runs with --deviceDebug.
	 */
	public static void ConsoleDebug(String msg) {
		if (ConsoleLog.isDeviceDebugEnabled())
			ConsoleLog.deviceDebug().println(msg);
	}

	public static void ConsoleDebug(String level, String msg) {
		ConsoleDebug("[" + level + "] " + msg);
	}

	public static void ConsoleOut(Object src, String title, String msg) {
		ConsoleDebug(name(src) + ": " + title + msg);
	}

	/**
	 * Written to the "Trash" console while the console log is on (the calibration monitor writes every
	 * reading here).
	 */
	public static void trashConsoleOut(Object src, String msg) {
		if (ConsoleLog.isLogEnabled())
			ConsoleLog.out().println(name(src) + ": " + msg);
	}

	// ---- UI thread, dialogs

	public static Display getDisplay() {
		// Before the workbench runs, this falls back to Display.getDefault, which creates a
		// display on the calling thread if none exists.
		return PlatformUI.isWorkbenchRunning() ? PlatformUI.getWorkbench().getDisplay() : Display.getDefault();
	}

	/**
	 * Runs the supplier on the UI thread and waits for its result.
	 */
	@SuppressWarnings("unchecked")
	private static <T> T ui(Supplier<T> supplier) {
		// A one-slot array, because the lambda cannot assign to a local; syncExec returns only
		// after the supplier has run.
		final Object[] result = new Object[1];
		getDisplay().syncExec(() -> result[0] = supplier.get());
		return (T) result[0];
	}

	private static IWorkbenchWindow window() {
		return PlatformUI.isWorkbenchRunning() ? PlatformUI.getWorkbench().getActiveWorkbenchWindow() : null;
	}

	private static IWorkbenchPage page() {
		IWorkbenchWindow w = window();
		return w == null ? null : w.getActivePage();
	}

	/**
	 * The active workbench window's shell, or the active shell when there is no window yet; may
	 * be null. Usable from any thread.
	 */
	public static Shell getShell() {
		return ui(() -> window() != null ? window().getShell() : getDisplay().getActiveShell());
	}

	public static void errorMsg(String msg) {
		// getShell nests another ui call; syncExec on the UI thread runs the runnable at once, so
		// this does not block.
		ui(() -> { MessageDialog.openError(getShell(), I18n.getMessageForKey(HDR), msg); return null; });
	}

	public static void informMsg(String msg) {
		ui(() -> { MessageDialog.openInformation(getShell(), I18n.getMessageForKey(HDR), msg); return null; });
	}

	/**
	 * Yes/no question; true for yes.
	 */
	public static boolean dialogMsg(String msg) {
		return dialogMsg(I18n.getMessageForKey(HDR), msg);
	}

	public static boolean dialogMsg(String hdr, String msg) {
		return openQuestion(getShell(), hdr, msg);
	}

	public static boolean openQuestion(Shell shell, String title, String msg) {
		return ui(() -> MessageDialog.openQuestion(shell, title, msg));
	}

	public static boolean openConfirm(Shell shell, String title, String msg) {
		return ui(() -> MessageDialog.openConfirm(shell, title, msg));
	}

	/**
	 * The window's close button no longer closes it.
	 */
	public static void forbidCloseWindowButton(Shell shell) {
		// Alt+F4 and the system menu also send SWT.Close, so they are blocked too; dispose in code
		// still closes the shell.
		shell.addListener(SWT.Close, e -> e.doit = false);
	}

	/**
	 * Centres the shell over its parent, or over the primary monitor when it has none.
	 */
	public static void setPosition(Shell shell) {
		Rectangle area = shell.getParent() != null ? shell.getParent().getBounds()
				: shell.getDisplay().getPrimaryMonitor().getBounds();
		Rectangle r = shell.getBounds();
		// Example: an 800x600 area at 0,0 and a 200x100 shell give location 300,250.
		shell.setLocation(area.x + (area.width - r.width) / 2, area.y + (area.height - r.height) / 2);
	}

	public static int getFontSize() {
		return 9;
	}

	/**
	 * SWT style flags of the default font.
	 */
	public static int getFontFamily() {
		return SWT.NORMAL;
	}

	public static String getFontName() {
		return "win32".equals(SWT.getPlatform()) ? "Tahoma" : "Sans";
	}

	// ---- workbench

	public static IViewPart getViewById(String id) {
		return ui(() -> page() == null ? null : page().findView(id));
	}

	public static void showView(String id) {
		ui(() -> {
			try {
				page().showView(id);
			} catch (Exception e) {
				logError(Funcs.class, "showView " + id, e);
			}
			return null;
		});
	}

	public static void hideView(String id) {
		ui(() -> {
			// Already on the UI thread here, so the nested ui call in getViewById runs at once.
			IViewPart view = getViewById(id);
			if (view != null)
				page().hideView(view);
			return null;
		});
	}

	public static void switchPerspective(String id) {
		ui(() -> {
			try {
				PlatformUI.getWorkbench().showPerspective(id, window());
			} catch (Exception e) {
				logError(Funcs.class, "switchPerspective " + id, e);
			}
			return null;
		});
	}

	/**
	 * Label of the active perspective, "" when there is none.
	 */
	public static String getActivePerspectiveName() {
		return ui(() -> page() == null || page().getPerspective() == null ? "" : page().getPerspective().getLabel());
	}

	/**
	 * Id of the active perspective, "" when there is none.
	 */
	public static String getCurrentPerspective() {
		return ui(() -> page() == null || page().getPerspective() == null ? "" : page().getPerspective().getId());
	}

	public static void executeCmd(Object src, String commandId) {
		ui(() -> {
			try {
				PlatformUI.getWorkbench().getService(IHandlerService.class).executeCommand(commandId, null);
			} catch (Exception e) {
				// Only the exception's text is logged, not its stack trace.
				logError(src, "executeCmd " + commandId + ": " + e);
			}
			return null;
		});
	}

	public static void restartUI() {
		ui(() -> PlatformUI.getWorkbench().restart());
	}

	/**
	 * Makes the workbench ask every tool and menu item's handler again whether it is enabled,
	 * after the calibration state changed.
	 */
	public static void refreshCalibrationWorkspace() {
		// send delivers synchronously, so the enablement update has been requested before this
		// returns.
		ui(() -> PlatformUI.getWorkbench().getService(IEventBroker.class).send(UIEvents.REQUEST_ENABLEMENT_UPDATE_TOPIC,
				UIEvents.ALL_ELEMENT_ID));
	}

	public static String getProgramVersion() {
		return PreferenceStore.getPropertyFromStore("programm.version");
	}

	// ---- waiting

	/**
	 * On the UI thread the wait keeps handling events: callers there wait for jobs that need the UI.
	 */
	public static void sleep(long ms) {
		idle(ms);
	}

	private static void pause(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			// Restores the interrupt flag for callers further up; the pause just ends early.
			Thread.currentThread().interrupt();
		}
	}

	/**
	 * Waits like sleep; on the UI thread it keeps handling events meanwhile.
	 */
	public static void idle(long ms) {
		Display display = Display.getCurrent();
		if (display == null) {
			pause(ms);
			return;
		}
		// The deadline uses the wall clock, so changing the system time lengthens or shortens the
		// wait.
		final long end = System.currentTimeMillis() + ms;
		// readAndDispatch returns false when no event is waiting; the 10 ms pause keeps the loop
		// from spinning.
		while (System.currentTimeMillis() < end)
			if (!display.readAndDispatch())
				pause(10);
	}

	/**
	 * Waits on the monitor of lock for at most ms milliseconds or until notify.
	 */
	public static void wait(Object lock, long ms) {
		synchronized (lock) {
			try {
				// ms of 0 waits until notify with no time limit; a spurious wake-up can also end
				// the wait, so callers should recheck their condition.
				lock.wait(ms);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
	}

	public static void notify(Object lock) {
		synchronized (lock) {
			lock.notify();
		}
	}

	public static void notifyAll(Object lock) {
		synchronized (lock) {
			lock.notifyAll();
		}
	}

	// ---- values

	public static boolean objectsEquals(Object a, Object b) {
		return Objects.equals(a, b);
	}

	/**
	 * Half up to the given number of decimals: round(2.345, 2) gives 2.35.
	 */
	public static double round(double value, int places) {
		// NaN and infinities have no BigDecimal form and would throw, so they are returned
		// unchanged.
		if (Double.isNaN(value) || Double.isInfinite(value))
			return value;
		// valueOf uses the double's shortest decimal text, so 2.345 rounds as written. Negative
		// places round to tens: round(1234, -2) gives 1200.
		return BigDecimal.valueOf(value).setScale(places, RoundingMode.HALF_UP).doubleValue();
	}

	/**
	 * Upper-case hex bytes separated by spaces: {0xC0, 0x10} gives "C0 10"; null gives "null".
	 */
	public static String bytesToHexString(byte... bytes) {
		if (bytes == null)
			return "null";
		StringBuilder sb = new StringBuilder();
		for (byte b : bytes)
			sb.append(sb.length() > 0 ? " " : "").append(String.format("%02X", b & 0xFF));
		return sb.toString();
	}

	public static String getHexDump(byte[] bytes) {
		return bytesToHexString(bytes);
	}

	/**
	 * For example 0x2D gives "0x2D".
	 */
	public static String byteToHexValue(byte b) {
		return String.format("0x%02X", b & 0xFF);
	}

	/**
	 * The data without its first count bytes.
	 */
	public static byte[] getPageDataWithoutLeadingBytes(byte[] data, int count) {
		// count must lie between 0 and data.length; data.length gives an empty array, and values
		// outside that range throw.
		return Arrays.copyOfRange(data, count, data.length);
	}

	/**
	 * Generation of a sensor from the first digit of the number in its model name: "LLS 20160"
	 * gives 2, "LLS 30160" gives 3; a name without digits gives 0.
	 */
	public static int getGeneration(String name) {
		Matcher m = FIRST_NUMBER.matcher(name == null ? "" : name);
		// Only the first run of digits counts: "X2 30160" gives 2.
		return m.find() ? Integer.parseInt(m.group(1)) : 0;
	}

	// ---- dates

	public static String getDateUTC(long millis) {
		// A new SimpleDateFormat on each call, because one instance must not be shared between
		// threads.
		SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT);
		format.setTimeZone(TimeZone.getTimeZone("UTC"));
		return format.format(new Date(millis));
	}

	public static String getCurrentDateUTC() {
		return getDateUTC(System.currentTimeMillis());
	}

	/**
	 * A terminal time (seconds since 2009-01-01 UTC) as a Date: 0 gives 2009-01-01 00:00:00 UTC.
	 */
	public static Date getDateFromEvvalix(long seconds) {
		// Multiplied as a long, so large values do not overflow an int. Example: 86400 gives
		// 2009-01-02 00:00:00 UTC.
		return new Date((seconds + EVVALIX_EPOCH_SEC) * 1000);
	}
}
