/*
 * Extends the main information section for HW7 terminals with a sensor state row and, for
 * second-generation terminals only, an IMEI row. createControls rebuilds the whole section under
 * its own title instead of calling the parent. It still assigns the same inherited labels, so the
 * parent's bindControls, called first in bindControls, finds them. The state row is fed by
 * StatePresentation, which takes the state and the data-gathering blocking flag from the Flags
 * part of universal monitoring and turns them into one text.
 */
package ru.evvalix.configurator.terminal.workflow.monitors;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.wb.swt.SWTResourceManager;

import ru.evvalix.configurator.help.HelpView;
import ru.evvalix.configurator.terminal.workflow.configs.ITerminalConfig;
import ru.evvalix.configurator.terminal.workflow.monitoringdata.MobileOperatorName;
import ru.evvalix.configurator.terminal.workflow.universalcommand.PartsContainer;
import ru.evvalix.configurator.terminal.workflow.universalmonitoring.Flags;
import ru.evvalix.configurator.utils.shared.Binder;
import ru.evvalix.configurator.utils.shared.I18n;

/** Вывод основной информации о терминалах HW7.
  * Расширяет {@link MainInfo}, добавляя свои настройки
  */
public class MainInfoHW7 extends MainInfo {

    /** Надпись "Основная информация" */
    private static final String TITLE = I18n.getMessageForKey("MainInfoHW7.Title");
    /** Надпись "Диагностика:" */
    private static final String DIAG = I18n.getMessageForKey("MainInfoHW7.Diag");
    /** Надпись "ОК" */
    private static final String OK = I18n.getMessageForKey("Common.Buttons.OK");
    /** Надпись "Версия загрузчика :" */
    private static final String BOOTL = I18n.getMessageForKey("MainInfo.Bootloader");
    /** Надпись "Версия прошивки :" */
    private static final String FW = I18n.getMessageForKey("MainInfo.Firmware");
    /** Надпись "Идентификатор :" */
    private static final String ID = I18n.getMessageForKey("MainInfo.ID");
    /** Надпись "Состояние датчиков : " */
    private static final String MODE = I18n.getMessageForKey("MainInfoHW7.Mode");
    /** Надпись ""Опрос всех датчиков"" */
    private static final String ALL = I18n.getMessageForKey("MainInfoHW7.Mode.All");
    /** Надпись ""Опрос всех датчиков, кроме GPS"" */
    private static final String EXGPS = I18n.getMessageForKey("MainInfoHW7.Mode.ExGPS");
    /** Надпись ""Режим сна"" */
    private static final String SLEEP = I18n.getMessageForKey("MainInfoHW7.Mode.Sleep");
    /** Надпись ""Подключен USB"" */
    private static final String USB = I18n.getMessageForKey("MainInfoHW7.Mode.USB");
    /** Надпись ""Сбор данных приостановлен"" */
    private static final String BLOCKING = I18n.getMessageForKey("MainInfoHW7.Mode.Blocking");
    /** Метка состояния датчиков */
    private Label lblState;
    /** Поле вывода IMEI */
    private Label lblIMEI;
    /** Является ли терминал терминалом второго поколения */
    private final boolean isSecondGeneration;

    /**
     * The generation is read once here and used by both createControls and bindControls, so the
     * IMEI label is created and bound under the same condition.
     */
    public MainInfoHW7(ITerminalConfig cfg) {
        isSecondGeneration = cfg.getTerminalType().isSecondGeneration();
    }

    @Override
    protected void createControls(Composite parent, FormToolkit toolkit) {
        section = builder.createSection(TITLE, toolkit, parent);

        Composite client = builder.createSectionClient(section, toolkit);

        // Диагностика
        builder.addTitleLabel(DIAG, client, toolkit);
        // These four inherited labels must be assigned here, because super.bindControls binds them
        // and the parent's createControls is never called.
        lblDiagnostics = builder.addValueLabel(OK, client, toolkit);
        lblDiagnostics.setForeground(SWTResourceManager.getColor(COLOR_OK));

        // Версия загрузчика
        builder.addTitleLabel(BOOTL, client, toolkit);
        lblBootloaderVersion = builder.addValueLabel("---", client, toolkit);

        // Версия прошивки
        builder.addTitleLabel(FW, client, toolkit);
        lblFirmwareVersion = builder.addValueLabel("---", client, toolkit);

        // Идентификатор устройства
        builder.addTitleLabel(ID, client, toolkit);
        lblDeviceId = builder.addValueLabel("---", client, toolkit);

        if (isSecondGeneration) {
            // IMEI
            builder.addTitleLabel( "IMEI", client, toolkit );
            lblIMEI = builder.addValueLabel( "---", client, toolkit );
        }

        // Состояние датчиков
        builder.addTitleLabel(MODE, client, toolkit);
        lblState = builder.addValueLabel("", client, toolkit);

        section.setClient(client);
        HelpView.setupHelp(section, client, "monitors/MainInfoHW7");
    }

    @Override
    protected void bindControls(MonitoringData data, PartsContainer monitoring) {
        // родительские элементы
        super.bindControls(data, monitoring);

        // The presentation object gets this monitor's binder, which it uses to bind itself to the
        // Flags part.
        StatePresentation statePresentation = new StatePresentation(data, this.binder);
        binder.bindWithoutCommit(lblState, statePresentation, "presentation");

        if (isSecondGeneration) {
            // lblIMEI exists only when isSecondGeneration is true, so its binding sits under the
            // same check.
            binder.bindWithoutCommit( this.lblIMEI, data.getMonitoringPart( MobileOperatorName.class ), "imei" );
        }
    }

    /** Класс информации о состояние датчиков.
     */
    public static class StatePresentation
    {
        private PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);
        private int state;
        private boolean dataGatheringBlocking;
        private String presentation = "";
        
        /**
         * Both the state and the blocking flag are bound to the Flags part, so a change in either
         * reaches its setter here.
         */
        public StatePresentation(MonitoringData source, Binder binder)
        {
            Flags flags = source.getUniversalMonitoring().getPart( Flags.class );
            binder.bindWithoutCommit(this, "state", flags, "state");
            binder.bindWithoutCommit(this, "dataGatheringBlocking", flags, "dataGatheringBlocking");
        }
        
        public int getState() 
        {
			return state;
        }
    	
    	public void setState(int state)
    	{
    		this.state = state;
    		// Each setter recomputes the text from both fields, so the result does not depend on
    		// which of them changed last.
    		setPresentation();
    	}
    	
    	public boolean isDataGatheringBlocking() 
    	{
			return dataGatheringBlocking;
    	}
    	
    	public void setDataGatheringBlocking(boolean dataGatheringBlocking) 
    	{
			this.dataGatheringBlocking = dataGatheringBlocking;
			setPresentation();
    	}
    	
    	public String getPresentation()
    	{
    		return presentation;
    	}
    	
    	public void setPresentation(String presentation)
    	{
			// The old text is read before the assignment, and no event fires when the text is
			// unchanged.
			propertyChangeSupport.firePropertyChange("presentation", this.presentation, this.presentation = presentation);			
    	}
    	
    	public void addPropertyChangeListener(String propertyName, PropertyChangeListener listener)
    	{
    		propertyChangeSupport.addPropertyChangeListener(propertyName, listener);
    	}
        
    	public void removePropertyChangeListener(PropertyChangeListener listener)
    	{
    		propertyChangeSupport.removePropertyChangeListener(listener);
    	}
    	
    	private void setPresentation() {
    		// The blocking flag takes priority: while it is true, the text is BLOCKING whatever
    		// the state. Otherwise states 0 to 3 map to the four mode texts, and any other number
    		// is shown as its decimal value, so state 5 gives "5".
    		if (dataGatheringBlocking) setPresentation(BLOCKING);
    		else {
                if (state == 0) setPresentation(ALL);
                else if (state == 1) setPresentation(EXGPS);
                else if (state == 2) setPresentation(SLEEP);
                else if (state == 3) setPresentation(USB);
                else setPresentation(""+state);
    		}
    	}
    }
}
