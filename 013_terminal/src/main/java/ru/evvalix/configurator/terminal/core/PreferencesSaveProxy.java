/*
 * Lazily created singleton that tracks the current firmware's IPreferencesAdapter and saves its
 * settings, asking the user first when they have changed. On creation it takes the adapter from
 * the current firmware of the "Core" bean and registers itself with FirmwareEventsBroadcaster.
 * Later initialize and terminate events replace or clear the adapter under lock. With no adapter,
 * every save method returns true and does nothing.
 */
package ru.evvalix.configurator.terminal.core;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.ui.PlatformUI;

import ru.evvalix.configurator.terminal.core.uihandlers.UiHandlerId;
import ru.evvalix.configurator.terminal.shared.BeanFactory;
import ru.evvalix.configurator.terminal.shared.FirmwareEventsBroadcaster;
import ru.evvalix.configurator.terminal.shared.IFirmware;
import ru.evvalix.configurator.terminal.shared.IFirmwareEvent;
import ru.evvalix.configurator.terminal.shared.IFirmwareListener;
import ru.evvalix.configurator.terminal.shared.IPreferencesAdapter;
import ru.evvalix.configurator.utils.shared.I18n;

/**
 ************************************************************************************************************************
 * Класс, отслеживающий состояние настроек в прошивках и предоставляющий возможность
 * сохранения настроек.
 ************************************************************************************************************************
 */
public class PreferencesSaveProxy implements IFirmwareListener
{
    private static final String TITLE = I18n.getMessageForKey("PreferencesSaveProxy.Title");
    private static final String NOSAVE = I18n.getMessageForKey("PreferencesSaveProxy.Nosave");
    private static final String SAVE = I18n.getMessageForKey("Common.Buttons.Save");
    private static final String CANCEL = I18n.getMessageForKey("Common.Buttons.Cancel");
    private static final String QUESTION = I18n.getMessageForKey("PreferencesSaveProxy.Question");

    private volatile static PreferencesSaveProxy instance;

    /**
     * Guards writes to preferencesAdapter from construction and from firmware events.
     */
    private final Object lock = new Object();

    /**
     * Null until a firmware offering IPreferencesAdapter is current, and null again after
     * terminate.
     */
    private IPreferencesAdapter preferencesAdapter;

    /**
     * Конструктор
     */
    private PreferencesSaveProxy()
    {
        tryInitialize();
        FirmwareEventsBroadcaster.getInstance().addListener(this);
    }
    
    private void tryInitialize()
    {
        synchronized (lock)
        {
            IFirmware fw = BeanFactory.getBean(Core.class, "Core").getCurrentFirmware();
            if(fw != null)
            {
                preferencesAdapter = (IPreferencesAdapter)fw.getAdapter(IPreferencesAdapter.class);
            }
        }
    }
    
    /**
     * Сохранение настроек внутренних прошивок и запись их в EEPROM.
     * @return результат сохранения
     */
    public boolean savePreferences()
    {
        return savePreferences(true);
    }
    
    public boolean savePreferences(UiHandlerId id)
    {
       // writeMemory is false for EXPORT, FLASH and any handler id containing "CALIBRATE". For
       // those handlers unchanged settings are not written again, while changed settings still go
       // through the dialog.
       return savePreferences(id != UiHandlerId.EXPORT && id != UiHandlerId.FLASH && !id.getId().contains("CALIBRATE"));
    }
    
    /**
     * Сохранение настроек внутренних прошивок в памяти и записи их в EEPROM
     * @param writeMemory если нужно сохранить в EEPROM
     * @return результат сохранения
     */
    private boolean savePreferences(boolean writeMemory)
    {
        if(preferencesAdapter != null)
        {
            // Changed settings always go through the user dialog; unchanged ones are written with
            // saveSettings() only when writeMemory is set.
            if(preferencesAdapter.isChanged())
            {
                return confirmAndSavePreferences(true);
            }
            else
            {
                if(writeMemory)
                {
                    return preferencesAdapter.saveSettings();
                }
            }
        }
        
        return true;
    }
    
    /**
     * Сохранение настроек внутренних прошивок с запросом пользователя
     * @param writeMemory если нужно сохранить в EEPROM
     * @return результат сохранения
     */
    public boolean confirmAndSavePreferencesIfChanged(boolean writeMemory)
    {
        // Unlike savePreferences, this leaves unchanged settings alone and passes the caller's
        // writeMemory on to the dialog path.
        if((preferencesAdapter != null) && preferencesAdapter.isChanged())
        {
            return confirmAndSavePreferences(writeMemory);
        }
        
        return true;
    }
    
    /**
     * Сохранение настроек внутренних прошивок с запросом пользователя
     * @param writeMemory если нужно сохранить в EEPROM
     * @return результат сохранения
     */
    private boolean confirmAndSavePreferences(boolean writeMemory)
    {
        // Buttons are indexed in the order given: 0 saves, 1 discards the changes and continues,
        // and 2 cancels the operation by returning false.
        int result = showQuestionDialog(TITLE, new String[]{SAVE, NOSAVE, CANCEL});
        if(result == 0)
        {
            return preferencesAdapter.saveSettings(writeMemory);
        }
        else if(result == 1)
        {
            return true;
        }
        else if(result == 2)
        {
            return false;
        }
        
        return true;
    }
    
    private int showQuestionDialog(String message, String buttons[])
    {
        MessageDialog qd = new MessageDialog(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(), 
                QUESTION, null, message, MessageDialog.QUESTION_WITH_CANCEL, buttons, 0);
        int result = qd.open();
        // Closing the dialog without pressing a button gives -1, which is mapped here to the last
        // button, so with these buttons it acts as Cancel.
        if(result == -1) result = buttons.length - 1;
        return result;
    }
    
    /**
     * Извлечение экземпляра класса из одиночки
     * @return экземпляр класса
     */
    public static PreferencesSaveProxy getInstance()
    {
        // Double-checked locking: the volatile field makes the fully constructed instance visible
        // to threads that skip the synchronized block.
        if(instance == null)
        {
            synchronized(PreferencesSaveProxy.class)
            {
                if(instance == null)
                {
                    instance = new PreferencesSaveProxy();
                }
            }
        }
        return instance;
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////////////////////
    //
    // Интерфейс слушателя событий
    //
    ///////////////////////////////////////////////////////////////////////////////////////////////////////////////

    @Override
    public void initialize(IFirmwareEvent event)
    {
        synchronized(lock)
        {
            // The adapter of the firmware that raised the event replaces the one taken at
            // construction.
            preferencesAdapter = (IPreferencesAdapter)event.getSource().getAdapter(IPreferencesAdapter.class);
        }
    }

    @Override
    public void eventOccured(IFirmwareEvent event)
    {
    }

    @Override
    public void terminate(IFirmwareEvent event)
    {
        synchronized(lock)
        {
            // Once the firmware terminates, saves do nothing and return true until the next
            // initialize.
            preferencesAdapter = null;
        }
    }
}
