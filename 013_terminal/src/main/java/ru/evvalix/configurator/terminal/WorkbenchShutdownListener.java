/*
 * Guards workbench shutdown. preShutdown asks whether to save changed firmware preferences, then
 * whether to export settings that differ from the last snapshot; returning false cancels the
 * shutdown. Adapters come from the firmware in initialize and are dropped in terminate. The
 * snapshot is refreshed when initialization completes and after each import or export. The
 * shutdownWasInvoked flag lets a later preShutdown, reached through the workbench close in
 * continueShutdown, pass without asking again. A SAVE adapter event during shutdown resumes the
 * export step.
 */
package ru.evvalix.configurator.terminal;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchListener;
import org.eclipse.ui.PlatformUI;
import org.eclipse.wb.swt.SWTResourceManager;

import ru.evvalix.configurator.terminal.core.Core;
import ru.evvalix.configurator.terminal.shared.BeanFactory;
import ru.evvalix.configurator.terminal.shared.FirmwareEventType;
import ru.evvalix.configurator.terminal.shared.FirmwareEventsBroadcaster;
import ru.evvalix.configurator.terminal.shared.IFirmware;
import ru.evvalix.configurator.terminal.shared.IFirmwareAdapterEvent;
import ru.evvalix.configurator.terminal.shared.IFirmwareAdapterEventsListener;
import ru.evvalix.configurator.terminal.shared.IFirmwareEvent;
import ru.evvalix.configurator.terminal.shared.IFirmwareListener;
import ru.evvalix.configurator.terminal.shared.IImportExportAdapter;
import ru.evvalix.configurator.terminal.shared.IImportExportDocument;
import ru.evvalix.configurator.terminal.shared.IPreferencesAdapter;
import ru.evvalix.configurator.utils.Funcs;
import ru.evvalix.configurator.utils.shared.I18n;

public class WorkbenchShutdownListener implements IWorkbenchListener,
		IFirmwareListener, IFirmwareAdapterEventsListener
{

	private final static String SETTINGS_CHG = I18n.getMessageForKey("WorkbenchShutdownListener.Savereq");
	private static final String NOSAVE = I18n.getMessageForKey("PreferencesSaveProxy.Nosave");
	private static final String SAVE = I18n.getMessageForKey("Common.Buttons.Save");
	private static final String CANCEL = I18n.getMessageForKey("Common.Buttons.Cancel");
	private static final String QUESTION = I18n.getMessageForKey("PreferencesSaveProxy.Question");
	private static final String ASK_EXPORT = I18n.getMessageForKey("WorkbenchShutdownListener.Askexport");
	private static final String EXPORT = I18n.getMessageForKey("WorkbenchShutdownListener.Export");
	private static final String NOEXPORT = I18n.getMessageForKey("WorkbenchShutdownListener.Noexport");

	private final Object lock = new Object();
	private IPreferencesAdapter preferencesAdapter = null;
	private IImportExportAdapter importExportAdapter = null;
	private IImportExportDocument lastDocument;
	private final Object saveOnExitLock = new Object();
	private boolean shutdownWasInvoked = false;

	public WorkbenchShutdownListener()
	{
		FirmwareEventsBroadcaster.getInstance().addListener(this);
	}

	@Override
	public void postShutdown(IWorkbench workbench)
	{
		SWTResourceManager.dispose();
	}

	@Override
	public boolean preShutdown(IWorkbench workbench, boolean forced)
	{
		Funcs.SystemOut(this, "preShutdown invoked");
		synchronized (this)
		{
			// Set after a successful save, so this call deactivates the core and returns true
			// without asking again. Java monitors are reentrant, so this also works when the call
			// comes from the workbench close inside continueShutdown on the same thread.
			if (shutdownWasInvoked)
			{
				BeanFactory.getBean(Core.class, "Core").setActive(false);
				return true;
			}

			// Code 2 means Cancel or a failed save, and it vetoes the shutdown.
			if (savePreferences() == 2)
			{
				return false;
			}
			if (continueShutdown() == 2)
			{
				return false;
			}
		}
		BeanFactory.getBean(Core.class, "Core").setActive(false);
		return true;
	}

	/**
	 * Returns the pressed button: 0 save, 1 don't save, 2 cancel. It also returns 0 when no
	 * adapter is held or nothing changed, and 2 when the save fails. For example, choosing don't
	 * save gives 1, which lets preShutdown go on to the export question.
	 */
	private int savePreferences()
	{
		int savePrefsListResult = 0;

		if (preferencesAdapter != null && preferencesAdapter.isChanged())
		{
			savePrefsListResult = showQuestionDialog(SETTINGS_CHG, new String[]{ SAVE, NOSAVE, CANCEL });

			if (savePrefsListResult == 0)
			{
				if (preferencesAdapter.saveSettings())
				{
					shutdownWasInvoked = true;
					return 0;
				} else
				{
					shutdownWasInvoked = false;
					return 2;
				}
			}
		}
		return savePrefsListResult;
	}

	private int showQuestionDialog(String message, String[] buttons)
	{
		MessageDialog dlg = new MessageDialog(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(),
				QUESTION, null, message,
				MessageDialog.QUESTION_WITH_CANCEL, buttons, 0);
		int selected = dlg.open();
		// -1 comes from closing the dialog without pressing a button; it maps to the last button,
		// which is Cancel in both uses, so it vetoes shutdown.
		if (selected == -1)
		{
			selected = buttons.length - 1;
		}
		return selected;
	}

	/**
	 * Returns 2 on cancel and otherwise 0 or 1; the export runs only on 0. After an earlier
	 * successful save it closes the workbench itself, which re-enters preShutdown.
	 */
	private int continueShutdown()
	{
		int continueResult = 0;
		if (this.importExportAdapter != null)
		{
			if (needExport())
			{
				continueResult = showQuestionDialog(ASK_EXPORT, new String[]{ EXPORT, NOEXPORT, CANCEL });

				if (continueResult == 2)
				{
					shutdownWasInvoked = false;
					return continueResult;
				}

				if (continueResult == 0)
				{
					importExportAdapter.doExport();
				}
			}
		}
		if (shutdownWasInvoked)
		{
			PlatformUI.getWorkbench().close();
		}
		return continueResult;
	}

	/**
	 * Before any snapshot, lastDocument is null, so a non-null generated document counts as
	 * changed and the export question is asked.
	 */
	private boolean needExport()
	{
		return !this.importExportAdapter.generateDocument().equals(
				this.lastDocument);
	}

	@Override
	public void initialize(IFirmwareEvent eventArgs)
	{
		synchronized (this.lock)
		{
			IFirmware firmware = eventArgs.getSource();
			firmware.getAdaptersEventsBroadcaster().addListener(this);
			this.importExportAdapter = (IImportExportAdapter) firmware
					.getAdapter(IImportExportAdapter.class);
			this.preferencesAdapter = (IPreferencesAdapter) firmware
					.getAdapter(IPreferencesAdapter.class);
		}
	}

	@Override
	public void eventOccured(IFirmwareEvent eventArgs)
	{
		// The snapshot taken when initialization completes is the baseline that needExport
		// compares against.
		if (eventArgs.getType() == FirmwareEventType.INIT_COMPLETE)
		{
			updateDocument();
			Funcs.notify(saveOnExitLock);
		}
	}

	private void updateDocument()
	{
		// Uses the same monitor as preShutdown, so another thread cannot replace the snapshot
		// during the shutdown questions.
		synchronized (this)
		{
			if (this.importExportAdapter == null)
			{
				return;
			}
			this.lastDocument = this.importExportAdapter.generateDocument();
		}
	}

	@Override
	public void terminate(IFirmwareEvent eventArgs)
	{
		// Clearing the references makes a later shutdown skip both questions.
		synchronized (this.lock)
		{
			IFirmware firmware = eventArgs.getSource();
			firmware.getAdaptersEventsBroadcaster().removeListener(this);
			if (this.importExportAdapter != null)
			{
				this.importExportAdapter.dispose();
			}
			this.preferencesAdapter = null;
			this.importExportAdapter = null;
			this.lastDocument = null;
		}
	}

	@Override
	public void firmwareAdapterEventOccured(IFirmwareAdapterEvent eventArgs)
	{
		if (eventArgs.getSubject().equals("IMPORT"))
		{
			updateDocument();
		}
		if (eventArgs.getSubject().equals("EXPORT"))
		{
			updateDocument();
		}
		// A save that finishes while shutdownWasInvoked is set resumes the shutdown with the
		// export step and the workbench close.
		if (eventArgs.getSubject().equals("SAVE") && this.shutdownWasInvoked)
		{
			continueShutdown();
		}
	}
}
