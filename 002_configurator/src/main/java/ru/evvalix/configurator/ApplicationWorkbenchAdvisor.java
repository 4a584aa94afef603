/*
 * Chooses the perspective the workbench opens with and adjusts the workbench around startup and
 * shutdown. The choice is made once in preStartup, from the start dialog or the stored last
 * perspective, and cached in a static field so later calls reuse it. After startup it deletes one
 * perspective and two preference pages and sets up the console log; before shutdown it resets the
 * active perspective.
 */
package ru.evvalix.configurator;

import org.eclipse.jface.preference.PreferenceManager;
import org.eclipse.ui.IPerspectiveDescriptor;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.application.IWorkbenchConfigurer;
import org.eclipse.ui.application.IWorkbenchWindowConfigurer;
import org.eclipse.ui.application.WorkbenchAdvisor;
import org.eclipse.ui.application.WorkbenchWindowAdvisor;

import ru.evvalix.configurator.checker.Checker;
import ru.evvalix.configurator.dialogs.StartDialog;
import ru.evvalix.configurator.terminal.FasFtcPerspective;
import ru.evvalix.configurator.utils.Funcs;
import ru.evvalix.configurator.utils.LogLevel;
import ru.evvalix.configurator.utils.shared.I18n;
import ru.evvalix.configurator.utils.shared.store.PreferenceStore;
import ru.evvalix.configurator.utils.views.ConsoleLog;

public class ApplicationWorkbenchAdvisor extends WorkbenchAdvisor {
	
	/**
	 * Null until the first lookup finishes; once set, getInitialPerspective returns it without
	 * asking again.
	 */
	private static String pID = null;

	public WorkbenchWindowAdvisor createWorkbenchWindowAdvisor(
			IWorkbenchWindowConfigurer configurer) {
		return new ApplicationWorkbenchWindowAdvisor(configurer);
	}

	public String getInitialWindowPerspectiveId() {
		return getInitialPerspective();
	}

	public static String getInitialPerspective() {
		
		if (pID == null) {
			pID = PreferenceStore.getPropertyFromStore("last.perspective");
			boolean dontShowAgain = PreferenceStore.getBooleanPropertyFromStore("dont.show.again");
			
			// The dialog is shown when the box was not ticked last time or no perspective was
			// stored.
			if (!dontShowAgain || pID.equals("")) {
				StartDialog dlg = new StartDialog(null);
				dlg.setBlockOnOpen(true);
				dlg.open();
				
				// Dialog index 0 to 3 picks a perspective id and runs the device check that goes
				// with it; any other index leaves pID null.
				switch (dlg.getId()) {
				case 0: 
					pID = FasFtcPerspective.ID;
					new Checker().detector(Checker.DeviceCheck.TERMINAL); 
					break;
				case 1: 
					pID = "ru.evvalix.monitor.perspectives.sensor.newlls";
					new Checker().detector(Checker.DeviceCheck.SENSOR); 
					break; 
				case 2: 
					pID = "ru.evvalix.configurator.calibration.perspective";
					new Checker().detector(Checker.DeviceCheck.BOTH);
					break;
				case 3: 
					pID = "ru.evvalix.monitor.perspectives.newlld";
					new Checker().detector(Checker.DeviceCheck.SENSOR); 
					break;
				default: pID = null;
				}
				PreferenceStore.savePropertyToStore("dont.show.again", dlg.isDontShow());
			}

			// A null choice ends the process with System.exit(0); a valid one is stored as
			// last.perspective for the next start.
			if (pID != null) {
				Funcs.SystemOut(new ApplicationWorkbenchAdvisor(), LogLevel.INFO, pID);
				PreferenceStore.savePropertyToStore("last.perspective", pID);
			} else System.exit(0);
		}
		return pID;
	}

	/**
	 * The layout is saved on exit and restored on the next start.
	 */
	public void initialize(IWorkbenchConfigurer configurer) {
		configurer.setSaveAndRestore(true);
	}

	public void postStartup() {
		super.postStartup();
		configurePerspectives();
		configurePreferencesView();
		ConsoleLog.init();
	}

	/**
	 * Errors, such as a missing active window, are ignored and true is always returned, so this
	 * never holds shutdown back.
	 */
	public boolean preShutdown() {
		
		try {
	        IWorkbenchWindow window = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
	        IWorkbenchPage activePage = window.getActivePage();
			activePage.resetPerspective();
		} catch (Exception e1) {
		}
		
		return true;
	}
	
	public void preStartup() {
		try {
			I18n.init();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The start dialog runs here, before the workbench renders its windows: opened later from
		// inside the rendering of a restored layout, its event loop let the window open in the
		// saved mode meanwhile and left the layout unable to switch.
		getInitialPerspective();
	}

	private void configurePerspectives() {
		removeBadPerspective();
	}

	/**
	 * Deletes the perspective registered as "<RCP_Perspective>", if there is one.
	 */
	private void removeBadPerspective() {
		IPerspectiveDescriptor defaultDescriptor = PlatformUI.getWorkbench()
				.getPerspectiveRegistry().findPerspectiveWithId(
						"<RCP_Perspective>");

		if (defaultDescriptor != null) {
			PlatformUI.getWorkbench().getPerspectiveRegistry()
					.deletePerspective(defaultDescriptor);
		}
	}

	private void configurePreferencesView() {
		PreferenceManager manager = PlatformUI.getWorkbench()
				.getPreferenceManager();

		manager.remove("org.eclipse.help.ui.browsersPreferencePage");
		manager.remove("org.eclipse.ui.preferencePages.Workbench");
	}

}
