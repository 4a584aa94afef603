package ru.evvalix.configurator.terminal.preferences;

import java.util.Date;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.ScrolledForm;
import org.eclipse.ui.part.ViewPart;
import org.eclipse.ui.progress.UIJob;

import ru.evvalix.configurator.terminal.core.Core;
import ru.evvalix.configurator.terminal.shared.BeanFactory;
import ru.evvalix.configurator.terminal.shared.FirmwareEventsBroadcaster;
import ru.evvalix.configurator.terminal.shared.IFirmware;
import ru.evvalix.configurator.terminal.shared.IFirmwareEvent;
import ru.evvalix.configurator.terminal.shared.IFirmwareListener;
import ru.evvalix.configurator.terminal.shared.IPreferencesAdapter;
import ru.evvalix.configurator.utils.shared.I18n;

/**
 * Вью настроек прошивки.
 */
public class PreferencesView extends ViewPart implements IFirmwareListener {

    /** Идентификатор вью. */
    public static final String ID = "ru.evvalix.monitor.propertieseditor.PreferencesInspector";

    /** Замок вью. */
    private final Object lock = new Object();

    /** Инструментарий. */
    private FormToolkit toolkit;

    /** Форма. */
    private ScrolledForm form;

    /** Адаптер настроек прошивки. */
    private IPreferencesAdapter preferencesAdapter;

    /** Прошивка. */
    private IFirmware firmware;

    /** Джоб с командами. */
    private AdapterJob commandJob;

    /** {@inheritDoc} */
    @Override
    public void createPartControl(Composite parent) {
        // The job is bound to the form's display, so its commands run on the UI thread that owns
        // the form.
        toolkit = new FormToolkit(parent.getDisplay());
        form = toolkit.createScrolledForm(parent);
        commandJob = new AdapterJob(form.getDisplay(), "PreferencesView Adapters Job");
        // This runs before the listener is registered, so firmware loaded before the view opened
        // is still picked up. Firmware loaded later arrives through initialize().
        tryActivateAfterCreation();
        FirmwareEventsBroadcaster.getInstance().addListener(this);
        setPartName(I18n.getMessageForKey("Perspective.hdrs.Preferences"));
    }

    /**
     * Попытаться активировать адаптеры, если прошивка уже загружена.
     */
    private void tryActivateAfterCreation() {
        // The "Core" bean may have no current firmware yet. In that case activation waits for
        // initialize().
        firmware = ((Core) BeanFactory.getBean(Core.class, "Core")).getCurrentFirmware();
        if (firmware != null) {
            startActivateAdapters();
        }
    }

    /**
     * Запланировать активацию адаптеров.
     */
    private void startActivateAdapters() {
        // The command is queued before scheduling, so the job finds it in the queue when it runs.
        commandJob.addJob(new Command(CommandType.ACTIVATE));
        commandJob.schedule();
    }
    /** {@inheritDoc} */
    @Override
    public void setFocus() {
        form.layout();
    }

    /** {@inheritDoc} */
    @Override
    public void dispose() {
        FirmwareEventsBroadcaster.getInstance().removeListener(this);
        deactivateAdapters();
        toolkit.dispose();
        super.dispose();
    }

    /** {@inheritDoc} */
    @Override
    public void eventOccured(IFirmwareEvent event) { }

    /** {@inheritDoc} */
    @Override
    public void initialize(IFirmwareEvent event) {
        // The lock serializes changes to firmware between broadcaster callbacks and the UI-thread
        // job.
        synchronized (lock) {
            firmware = event.getSource();
            startActivateAdapters();
        }
    }

    /** {@inheritDoc} */
    @Override
    public void terminate(IFirmwareEvent event) {
        synchronized (lock) {
            // Deactivation is queued before firmware is cleared. An ACTIVATE still in the queue
            // then finds firmware null and returns without doing anything.
            commandJob.addJob(new Command(CommandType.DEACTIVATE));
            commandJob.schedule();
            firmware = null;
        }
    }

    /**
     * Операция для активации адаптера на UI-потоке.
     */
    public void activateAdapters() {
        synchronized (lock) {
            // A terminate that arrived after the activation was queued leaves nothing to activate.
            if (firmware == null)
                return;
            activatePreferencesAdapter();
        }
    }

    /**
     * Активация адаптера настроек прошивки
     */
    private void activatePreferencesAdapter() {
        // The adapter may be null if the firmware does not provide one. An adapter that is already
        // active is not rebuilt, which avoids creating its groups twice on the form.
        preferencesAdapter = (IPreferencesAdapter) firmware.getAdapter(IPreferencesAdapter.class);
        if (preferencesAdapter != null && !preferencesAdapter.isActive())
            preferencesAdapter.createGroups(toolkit, form);
    }

    /**
     * Деактивация адаптеров прошивки.
     */
    private void deactivateAdapters() {
        synchronized (lock) {
            deactivatePrefrencesAdapter();
        }
    }

    /**
     * Деактивация адаптера настроек прошивки.
     */
    private void deactivatePrefrencesAdapter() {
        // With the null check, repeating the deactivation or running it before any activation does
        // nothing. Clearing the field ties a later activation to the current firmware.
        if (preferencesAdapter != null) {
            preferencesAdapter.deactivate();
            preferencesAdapter = null;
        }
    }

    /**
     * Джоб для выполнения команд на UI-потоке.
     */
    private class AdapterJob extends UIJob {

        /** Очередь с командами для выполнения на UI-потоке. */
        private final ConcurrentLinkedQueue<Command> commands = new ConcurrentLinkedQueue<>();

        /** Замок джоба. */
        private final Object lock = new Object();

        /**
         * Добавить команду в конец очереди.
         * @param command - команда.
         */
        public void addJob(Command command) {
            commands.add(command);
        }

        /**
         * Конструктор.
         * @param display - дисплей.
         * @param jobName - название джоба.
         */
        public AdapterJob(Display display, String jobName) {
            super(display, jobName);
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public IStatus runInUIThread(IProgressMonitor monitor) {
            // Each run takes every queued command from the head of the queue, so commands are
            // applied in the order they were added.
            synchronized (lock) {
                Command command;
                while ((command = commands.poll()) != null) {
                    if (command.getCommandType() == CommandType.ACTIVATE)
                        activateAdapters();
                    else if (command.getCommandType() == CommandType.DEACTIVATE)
                        deactivateAdapters();
                }
            }
            return Status.OK_STATUS;
        }
    }

    /**
     * Тип команды.
     */
    private enum CommandType {
        /** Активация адаптеров. */
        ACTIVATE,
        /** Деактивация адаптеров. */
        DEACTIVATE
    }

    /**
     * Команда.
     * Содержит тип команды и время создания.
     */
    private class Command implements Comparable<Command> {
        /** Время создания.  */
        private final Date creationDate = new Date();

        /** Тип команды.  */
        private final CommandType commandType;

        /**
         * Конструктор.
         * @param commandType - тип команды.
         */
        public Command(CommandType commandType) {
            this.commandType = commandType;
        }

        /**
         * Получить тип команды.
         * @return тип команды.
         */
        public CommandType getCommandType() {
            return commandType;
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public int compareTo(Command another) {
            // Commands are ordered by creation time. Two commands created within the same
            // millisecond compare as equal.
            return creationDate.compareTo(another.creationDate);
        }
    }

    /**
     * Позволяет задать заголовок вью
     */
    public void setViewTitle(String title) {
    	this.setPartName(title);
    }

}
