/*
 * Sets up the main window: a fixed first size with the cool bar, status line, perspective bar and
 * progress indicator hidden, a close confirmation, a display-wide key filter, and a window size
 * kept in preferences across runs. After the window opens it switches to the cached initial
 * perspective.
 */
package ru.evvalix.configurator;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.events.ControlListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.application.ActionBarAdvisor;
import org.eclipse.ui.application.IActionBarConfigurer;
import org.eclipse.ui.application.IWorkbenchWindowConfigurer;
import org.eclipse.ui.application.WorkbenchWindowAdvisor;

import ru.evvalix.configurator.handlers.KeyBindingHandler;
import ru.evvalix.configurator.utils.Funcs;
import ru.evvalix.configurator.utils.shared.ChangeLog;
import ru.evvalix.configurator.utils.shared.ChangeLogBean;
import ru.evvalix.configurator.utils.shared.I18n;
import ru.evvalix.configurator.utils.shared.store.PreferenceStore;

public class ApplicationWorkbenchWindowAdvisor extends WorkbenchWindowAdvisor {

	public ApplicationWorkbenchWindowAdvisor(IWorkbenchWindowConfigurer configurer) {
		super(configurer);
	}

	/**
	 * Returning false keeps the window open.
	 */
	public boolean preWindowShellClose()
	{
		boolean close = Funcs.dialogMsg(I18n.getMessageForKey("Exit.Fatal"));
		// При подтверждении закрытия чистим ChangeLog.
		if (close) ((ChangeLog)ChangeLogBean.getBean(ChangeLog.class, "ChangeLog")).clear();
		return close;
	}

	public ActionBarAdvisor createActionBarAdvisor(IActionBarConfigurer configurer) {
		return new ApplicationActionBarAdvisor(configurer);
	}
	
	public void preWindowOpen() {
		IWorkbenchWindowConfigurer configurer = getWindowConfigurer();
		// Only the first size; postWindowOpen replaces it with the stored size.
		configurer.setInitialSize(new Point(1024, 600));
		configurer.setShowCoolBar(false);
		configurer.setShowStatusLine(false);
		configurer.setShowPerspectiveBar(false);
		configurer.setShowProgressIndicator(false);
	}
	
	public void postWindowOpen() {
		// A display filter sees every KeyDown in any shell of this display before the widgets do.
		Funcs.getDisplay().addFilter(SWT.KeyDown, new KeyBindingHandler());
		final Shell sh = Funcs.getShell();
		// Added before setSize, so the setSize below fires it once and writes the restored size
		// back.
		sh.addControlListener(new ControlListener() {
			public void controlMoved(ControlEvent event) {}
			public void controlResized(ControlEvent event) {
				PreferenceStore.savePropertyToStore("shell_width", sh.getSize().x);
				PreferenceStore.savePropertyToStore("shell_height", sh.getSize().y);
			}
		});
		// A stored 0 falls back to the default, e.g. a width of 0 becomes 1024.
		int x = PreferenceStore.getIntPropertyFromStore("shell_width");
		if (x == 0) x = 1024;
		int y = PreferenceStore.getIntPropertyFromStore("shell_height");
		if (y == 0) y = 600;
		sh.setMinimumSize(1024, 600);
		sh.setSize(x, y);
		final String name = "Evvalix Configurator ";
		final String version = ru.evvalix.configurator.help.Activator.getProgramVersion();
		// The trailing space in name separates it from the version in the title.
		sh.setText(name+version);
		Funcs.setPosition(sh);
		// Calls the cached lookup, so the start dialog is not shown a second time here. With a
		// restored layout the window opens from inside the rendering of its saved perspective, so
		// the switch waits until that rendering is done.
		Funcs.getDisplay().asyncExec(() -> Funcs.switchPerspective(ApplicationWorkbenchAdvisor.getInitialPerspective()));
	}
}
