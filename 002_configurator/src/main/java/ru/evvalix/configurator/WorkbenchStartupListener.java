/*
 * Keeps the mode engine that matches the shown perspective active and stops the others.
 * earlyStartup registers this listener on the first window from the UI thread and handles the
 * perspective already open; every later activation or change goes through perspectiveActivated.
 * For each of four known perspective ids it stops the other three engines and their shutdown
 * listeners, then adds its own listener and, if its engine is not yet active, activates the
 * engine, a key context and a deferred perspective reset.
 */
package ru.evvalix.configurator;

import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IPerspectiveDescriptor;
import org.eclipse.ui.IPerspectiveListener;
import org.eclipse.ui.IStartup;
import org.eclipse.ui.IWorkbenchListener;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.contexts.IContextActivation;
import org.eclipse.ui.contexts.IContextService;

import ru.evvalix.configurator.lld.workflow.core.LldEngine;
import ru.evvalix.configurator.sensor.workflow.calibration.CalibrationEngine;
import ru.evvalix.configurator.sensor.workflow.sensor.SensorEngine;
import ru.evvalix.configurator.terminal.WorkbenchShutdownListener;
import ru.evvalix.configurator.terminal.core.Core;
import ru.evvalix.configurator.terminal.shared.BeanFactory;
import ru.evvalix.configurator.utils.Funcs;
import ru.evvalix.configurator.utils.shared.store.PreferenceStore;

public class WorkbenchStartupListener implements IStartup, IPerspectiveListener {

	/**
	 * Holds only the most recent activation; each contextActivate call replaces it.
	 */
	private IContextActivation contextActivation;
	
	/**
	 * Each engine field is set only while its perspective is shown, and its deactivate method sets
	 * it back to null.
	 */
	private Core terminalCore = null;
	private CalibrationEngine calibrationCore = null;
	private SensorEngine sensorCore = null;
	private LldEngine lldCore = null;
	
	/* listeners */
	private WorkbenchShutdownListener terminalShutdown = new WorkbenchShutdownListener();
	/**
	 * One listener instance per mode, created once, so the same object is added and later removed.
	 */
	private ru.evvalix.configurator.calibration.WorkbenchShutdownListener calibrationShutdown = new ru.evvalix.configurator.calibration.WorkbenchShutdownListener();
	private ru.evvalix.configurator.sensor.WorkbenchShutdownListener sensorShutdown = new ru.evvalix.configurator.sensor.WorkbenchShutdownListener();
	private ru.evvalix.configurator.lld.WorkbenchShutdownListener lldShutdown = new ru.evvalix.configurator.lld.WorkbenchShutdownListener();
	
	public void earlyStartup() {
		// add perspective listener in UI thread
		Display.getDefault().syncExec(new Runnable() {
			public void run() {
				try {
					IWorkbenchWindow wbw = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
					// Falls back to the first window when none is active; with no window at all
					// the call below fails and the exception is printed.
					if (wbw == null && PlatformUI.getWorkbench().getWorkbenchWindowCount() > 0) {
						wbw = PlatformUI.getWorkbench().getWorkbenchWindows()[0];
					}
					wbw.addPerspectiveListener(WorkbenchStartupListener.this);
					IWorkbenchPage activePage = wbw.getActivePage();
					// The listener only reports later changes, so the perspective open at startup
					// is handled here directly.
					perspectiveActivated(activePage, activePage.getPerspective());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	public IContextActivation getContextActivation() {
		return contextActivation;
	}

	public void setContextActivation(IContextActivation contextActivation) {
		this.contextActivation = contextActivation;
	}

	public void perspectiveActivated(IWorkbenchPage page, IPerspectiveDescriptor perspective) {
		
		// The branch is chosen by the page's current perspective; an id matching none of the four
		// leaves every engine as it is.
		final String perspectiveId = page.getPerspective().getId();

		if ("ru.evvalix.monitor.perspectives.fasftc".equals(perspectiveId)) {
			deactivateCalibration();
			deactivateSensor();
			deactivateLld();
			addShutdownListener(terminalShutdown);
			terminalCore = (Core) BeanFactory.getBean(Core.class, "Core");
			// Because of the isActive check, repeated events for the same perspective only re-add
			// the listener and look up the bean; the context and the reset happen on the first
			// event only.
			if(!terminalCore.isActive()){
				terminalCore.setActive(true);
				contextActivate("ru.evvalix.monitor.contexts.fasftc");
				refresh(page);
			}						
		} else if ("ru.evvalix.configurator.calibration.perspective".equals(perspectiveId)) {
			deactivateSensor();
			deactivateTerminal();
			deactivateLld();
			
			addShutdownListener(calibrationShutdown);
			// The calibration and sensor engines come from the same bean factory under different
			// names.
			calibrationCore = (CalibrationEngine) ru.evvalix.configurator.sensor.workflow.core.BeanFactory.getBean(CalibrationEngine.class, "CalibrationEngine");
			if(!calibrationCore.isActive()){
				calibrationCore.setActive(true);
				contextActivate("ru.evvalix.configurator.calibration.perspective.context");
				refresh(page);
			}						
		} else if ("ru.evvalix.monitor.perspectives.sensor.newlls".equals(perspectiveId)) {
			deactivateTerminal();
			deactivateCalibration();
			deactivateLld();
			
			addShutdownListener(sensorShutdown);
			sensorCore = (SensorEngine) ru.evvalix.configurator.sensor.workflow.core.BeanFactory.getBean(SensorEngine.class, "Engine");
			if(!sensorCore.isActive()){
				sensorCore.setActive(true);
				// The context id is derived from the perspective id, e.g.
				// "ru.evvalix.monitor.perspectives.newlld" becomes
				// "ru.evvalix.monitor.perspectives.newlld.context".
				contextActivate(perspective.getId() + ".context");
				refresh(page);
			}
		} else if ("ru.evvalix.monitor.perspectives.newlld".equals(perspectiveId)) {
			deactivateSensor();
			deactivateTerminal();
			deactivateCalibration();
			
			addShutdownListener(lldShutdown);
			lldCore = (LldEngine) ru.evvalix.configurator.lld.workflow.core.BeanFactory.getBean(LldEngine.class, "Engine");
			if(!lldCore.isActive()){
				lldCore.setActive(true);
				contextActivate(perspective.getId() + ".context");
				refresh(page);
			}
		}
	}
	
	/**
	 * A reset that throws is reported and not tried again (it would throw on every try, holding the
	 * UI thread); the reset holds uiLock, which is shared with other users of the store. It runs
	 * once the event that called it is done: a change event comes while the workbench still renders
	 * the new layout (a view opening in it), and a reset then would dispose the widgets being
	 * rendered. It is skipped once another mode was chosen meanwhile: that switch would then run it
	 * in its own waits, before its engine is set.
	 */
	private void refresh(IWorkbenchPage page){
		// Captured when the reset is scheduled, so the check below can tell that another
		// perspective was chosen before it ran.
		IPerspectiveDescriptor perspective = page.getPerspective();
		Display.getCurrent().asyncExec(() -> {
		boolean refreshCompleted = !PlatformUI.isWorkbenchRunning() || PlatformUI.getWorkbench().isClosing()
				|| page.getPerspective() != perspective;
		// Both the success path and the failure path set refreshCompleted, so the loop body runs
		// at most once.
		while(!refreshCompleted){
			try {
				synchronized (PreferenceStore.getInstance().uiLock) {
					page.resetPerspective();
				}
				refreshCompleted = true;
			} catch (Throwable e) {
				Funcs.logError(this, "Perspective reset failed", e);
				refreshCompleted = true;
			}
		}
		});
	}
	
	/**
	 * With no engine stored, only the listener is removed, so repeated calls do nothing more.
	 */
	private void deactivateTerminal() {
		if(terminalCore != null){
			terminalCore.setActive(false);
			terminalCore = null;
		}
		removeShutdownListener(terminalShutdown);
	}
	
	private void deactivateCalibration() {
		if(calibrationCore != null){
			calibrationCore.setActive(false);
			calibrationCore = null;
		}
		removeShutdownListener(calibrationShutdown);
	}
	
	private void deactivateLld() {
		if(lldCore != null){
			lldCore.setActive(false);
			lldCore = null;
		}
		removeShutdownListener(lldShutdown);
	}
	
	private void deactivateSensor() {
		if(sensorCore != null){
			sensorCore.setActive(false);
			sensorCore = null;
		}
		removeShutdownListener(sensorShutdown);
	}
	
	private void addShutdownListener(IWorkbenchListener listener) {
		PlatformUI.getWorkbench().addWorkbenchListener(listener);
	}
	
	private void removeShutdownListener(IWorkbenchListener listener) {
		PlatformUI.getWorkbench().removeWorkbenchListener(listener);
	}
	
	/**
	 * Activates the given context id through the workbench context service and keeps the
	 * activation handle.
	 */
	private void contextActivate(String contextSampleId) {
		Funcs.SystemOut(this, "ACTIVE CONTEXT:"+contextSampleId);
		IContextService service = (IContextService)PlatformUI.getWorkbench().getService(IContextService.class);
		setContextActivation(service.activateContext(contextSampleId));
	}
	
	/**
	 * Changes inside the same perspective, such as opening a view, go through the same routing;
	 * the isActive checks keep them from activating anything twice.
	 */
	@Override
	public void perspectiveChanged(IWorkbenchPage page, IPerspectiveDescriptor perspective, String changeId) {
		perspectiveActivated(page, perspective);
	}

}
