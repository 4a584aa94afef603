/*
 * A UI job that, once scheduled, opens a notification popup with the given subject and message.
 */
package ru.evvalix.configurator.utils.shared;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.ui.progress.UIJob;

import ru.evvalix.configurator.utils.Funcs;
import ru.evvalix.configurator.utils.views.NotificationPopUpUI;

public class InvokeNotificationJob extends UIJob {
	
	private String subj;
	private String message;

	public InvokeNotificationJob(String name, String subj, String message) {
		super(name);
		
		this.subj = subj;
		this.message = message;
		}

	/**
	 * Runs on the UI thread, which the popup needs, and always reports OK under the utils plugin
	 * id.
	 */
	@Override
	public IStatus runInUIThread(IProgressMonitor monitor) {
		NotificationPopUpUI notificationUI = new NotificationPopUpUI(Funcs.getDisplay(), this.subj, this.message);
		notificationUI.open();
		
		return new Status(Status.OK, "ru.evvalix.configurator.utils", "OK");
		}
}
