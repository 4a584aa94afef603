package ru.evvalix.configurator.terminal.monitoring;

import java.util.Date;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Semaphore;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.ScrolledForm;
import org.eclipse.ui.forms.widgets.TableWrapLayout;
import org.eclipse.ui.part.ViewPart;
import org.eclipse.ui.progress.UIJob;

import ru.evvalix.configurator.terminal.core.Core;
import ru.evvalix.configurator.terminal.shared.BeanFactory;
import ru.evvalix.configurator.terminal.shared.FirmwareEventsBroadcaster;
import ru.evvalix.configurator.terminal.shared.IFirmware;
import ru.evvalix.configurator.terminal.shared.IFirmwareEvent;
import ru.evvalix.configurator.terminal.shared.IFirmwareListener;
import ru.evvalix.configurator.terminal.shared.IMonitoringAdapter;
import ru.evvalix.configurator.utils.shared.I18n;

/**
 * Окно мониторинга параметров.
 */
public class MonitoringView extends ViewPart implements IFirmwareListener {

	public static final String ID = "ru.evvalix.monitor.monitoring.MonitoringView";
	private FormToolkit toolkit;
	private ScrolledForm form;
	private IMonitoringAdapter monitoringAdapter;
	private IFirmware firmware;
	/**
	 * Queued request to attach or detach adapters; ordering follows creation time, so commands
	 * made in the same millisecond compare equal.
	 */
	private class Command implements Comparable<Command>{
		private final Date creationDate = new Date();
		private final CommandType commandType;
		
		public Command(CommandType commandType) {
			this.commandType = commandType;
		}
		public CommandType getCommandType() {
			return commandType;
		}
		@Override
		public int compareTo(Command o) {
			return creationDate.compareTo(o.creationDate); 
		}
	};
	private static enum CommandType {ACTIVATE, DEACTIVATE};
	
	/**
	 * One permit: initialize and terminate each take it before queueing, and the job gives it back
	 * after handling a command, so a firmware event waits until the previous command has run.
	 */
	private final Semaphore sem = new Semaphore(1);
	private AdapterJob commandJob;
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * org.eclipse.ui.part.ViewPart#createPartControl(org.eclipse.swt.widgets
	 * .Composite)
	 */
	@Override
	public void createPartControl(Composite parent) {
		toolkit = new FormToolkit(parent.getDisplay());
		form = toolkit.createScrolledForm(parent);
		
		TableWrapLayout layout = new TableWrapLayout();
		layout.numColumns = 2;
		layout.makeColumnsEqualWidth = true;
		form.getBody().setLayout(layout);
		
		// The job runs on this form's display thread, so the adapter may build widgets on the
		// form.
		commandJob = new AdapterJob(form.getDisplay(), "PreferencesInspector Adapters Job");
		
		// Covers firmware that was already connected before the view opened; later connections
		// arrive through the listener registered next.
		tryActivateAfterCreation();
		FirmwareEventsBroadcaster.getInstance().addListener(this);
		
		setPartName(I18n.getMessageForKey("Perspective.hdrs.Monitoring"));
	}

	private void tryActivateAfterCreation() {
		Core core = (Core) BeanFactory.getBean(Core.class, "Core");
		this.firmware = core.getCurrentFirmware();		
		if (firmware != null){
			startActivateAdapters();
		}
		
		
	}

	private void startActivateAdapters() {
		// Nothing stops the same activation being queued twice.
		commandJob.addJob(new Command(CommandType.ACTIVATE));//можно проверить, а не было ли дубликата
		commandJob.schedule();
		
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.ui.part.WorkbenchPart#setFocus()
	 */
	@Override
	public void setFocus() {
		form.setFocus();
		form.redraw();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.ui.part.ViewPart#dispose()
	 */
	@Override
	public void dispose() {
		FirmwareEventsBroadcaster.getInstance().removeListener(this);
		deactivateAdapters();
		toolkit.dispose();
		super.dispose();
	}
	public void activateAdapters() {
		if (firmware == null) return;
		activateMonitoringAdapter();
	}
	private void activateMonitoringAdapter() {
		// A second activation of the same firmware (queued at creation and by initialize) rebuilds
		// the groups instead of adding them twice.
		deactivateMonitoringAdapter();
		// The firmware may not support monitoring; then no groups are drawn.
		monitoringAdapter = (IMonitoringAdapter) firmware.getAdapter(IMonitoringAdapter.class);
		try {
			// Adapter failures are printed and swallowed so the view still opens.
			if (monitoringAdapter != null) monitoringAdapter.createGroups(toolkit, form);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	//при завершении обменов с прошивкой
	private void deactivateAdapters() {
				deactivateMonitoringAdapter();
	}
	private void deactivateMonitoringAdapter() {
		if (monitoringAdapter != null){
			monitoringAdapter.deactivate();
			monitoringAdapter = null;
		}
	}
	
	
	
	@Override
	public void eventOccured(IFirmwareEvent event) {
		// Только инициализация и терминация
	}

	/**
	 * Called from the broadcaster; it blocks while a previous command holds the permit.
	 */
	@Override
	public void initialize(IFirmwareEvent event) {
		takePermit();
		
		// The firmware is recorded before the job runs so activation uses the new source.
		this.firmware = event.getSource();
		startActivateAdapters();
	}

	@Override
	public void terminate(IFirmwareEvent event) {
		takePermit();
		// The firmware reference is cleared inside the job, on the UI thread, not here.
		commandJob.addJob(new Command(CommandType.DEACTIVATE));
		commandJob.schedule();
	}

	/**
	 * Takes the permit. On the UI thread the job that gives it back cannot run while this waits, so
	 * the commands still queued run here first.
	 */
	private void takePermit() {
		if (Display.getCurrent() != null) {
			while (!sem.tryAcquire())
				commandJob.runInUIThread(null);
			return;
		}
		try {
			sem.acquire();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
	
	private class AdapterJob extends UIJob{
		private final ConcurrentLinkedQueue<Command> commands = new ConcurrentLinkedQueue<Command>();

		public  void addJob(Command command){
			commands.add(command);
		}
		
		public AdapterJob(Display jobDisplay, String name) {
			super(jobDisplay, name);
		}

		@Override
		public IStatus runInUIThread(IProgressMonitor monitor) {
			// Handles every queued command, as schedule calls made before a run coalesce into it; a run
			// whose commands already ran in takePermit finds none.
			Command command;
			while ((command = commands.poll()) != null) {
				if (command.getCommandType() == CommandType.ACTIVATE)activateAdapters();
				if (command.getCommandType() == CommandType.DEACTIVATE) {
					// Cleared first so a later activateAdapters call without new firmware does
					// nothing.
					firmware = null;
					deactivateAdapters();
				}
				// Frees the next waiting initialize or terminate call.
				sem.release();
			}
			
			return Status.OK_STATUS;
		}
		
	}


	public void setViewTitle(String title) {
		setPartName(title);
	}
}
