/*
 * Builds the editor for one universal input: an on/off combo and a collapsible subsection holding
 * a mode combo, an optional 1-Wire checkbox and one child editor part for each mode the input
 * allows. createControls builds the widgets and child parts. bindControls fetches this input's
 * preferences holder and binds the combos to it. init then initialises the child parts and calls
 * bindThis, which reads the holder that bindControls stored. setMode keeps only the part for the
 * current mode visible. Combo selections warn when a second switched-on input picks alarm button
 * mode, and mode changes re-evaluate the alert button combo through UniversalInputsUtils.
 */
package ru.evvalix.configurator.terminal.workflow.editors.newuniversal2;

import it.unimi.dsi.fastutil.ints.Int2ObjectMap;
import it.unimi.dsi.fastutil.ints.Int2ObjectOpenHashMap;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Collection;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.Section;
import org.eclipse.wb.swt.SWTResourceManager;

import ru.evvalix.configurator.help.HelpView;
import ru.evvalix.configurator.terminal.workflow.configs.Gen2TerminalUtils;
import ru.evvalix.configurator.terminal.workflow.configs.IGen2TerminalConfig;
import ru.evvalix.configurator.terminal.workflow.editors.AbstractEditor;
import ru.evvalix.configurator.terminal.workflow.monitors.MonitoringData;
import ru.evvalix.configurator.terminal.workflow.preferences.LlsDataSource;
import ru.evvalix.configurator.terminal.workflow.preferences.UniInputWorkingMode;
import ru.evvalix.configurator.terminal.workflow.preferences.UniversalInputPreferences2CrutchHolder;
import ru.evvalix.configurator.terminal.workflow.preferences.UniversalPreferences2;
import ru.evvalix.configurator.terminal.workflow.preferences.lls.LLSType;
import ru.evvalix.configurator.terminal.workflow.universalcommand.PartsContainer;
import ru.evvalix.configurator.utils.Funcs;
import ru.evvalix.configurator.utils.shared.I18n;

public class UniversalInputCommonCase extends AbstractEditor implements SelectionListener
{

    private static final String ON = I18n.getMessageForKey("Common.On.Long"); //$NON-NLS-1$
    private static final String OFF = I18n.getMessageForKey("Common.Off.Long"); //$NON-NLS-1$
    private static final String NUMBER = I18n.getMessageForKey("nu.UniversalInputOnOff.Number");//$NON-NLS-1$
    private static final String ONE_WIRE = I18n.getMessageForKey("nu.UniversalInputMode.1wire");//$NON-NLS-1$
    private static final String MODE = I18n.getMessageForKey("nu.UniversalInputOnOff.Mode");//$NON-NLS-1$

    private static final String TAB = "\t"; //$NON-NLS-1$

    /**
     * Captions for the mode combo entries; getCaptionMap pairs them with working modes.
     */
    private static final String ANALOG_TXT    = I18n.getMessageForKey("nu.UniversalInputMode.Combo.0"); //$NON-NLS-1$
    private static final String POTENTIAL_TXT = I18n.getMessageForKey("nu.UniversalInputMode.Combo.1"); //$NON-NLS-1$
    private static final String IMPULSIVE_TXT = I18n.getMessageForKey("nu.UniversalInputMode.Combo.2"); //$NON-NLS-1$
    private static final String ALARM_BUTTON_TXT = I18n.getMessageForKey("nu.UniversalInputMode.Combo.3");  //$NON-NLS-1$ 
    private static final String FREQUENCY_TXT = I18n.getMessageForKey("nu.UniversalInputMode.Combo.4");  //$NON-NLS-1$
    
    /**
     * Maps each offered working mode to its child part. fillParts fills it alongside this.parts,
     * and setMode walks it to show one part.
     */
    private final Map<UniInputWorkingMode, AbstractUniversalEditorPart> uniEditors =
            new HashMap<UniInputWorkingMode, AbstractUniversalEditorPart>();
    /**
     * Zero-based input index. Indexes 0 to 3 get the full mode set and may get a 1-Wire checkbox;
     * higher indexes get only impulse and frequency.
     */
    private final int uiNumber;
    private final IGen2TerminalConfig terminalConfig;
    private final int firmwareVersion;
    
    /**
     * Computed once from the terminal config. It decides whether ALARM_BUTTON is offered and
     * whether widgetSelected does anything at all.
     */
    private final boolean isUniHasAlarmButtonMode; 
    
    /**
     * Only setType fires events through this support; setTurnedOn and setMode fire nothing.
     */
    private final PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);

    private Combo cbTurnedOn;
    private Composite sectionClient;
    private Combo cbMode;
    private Button chck1Wire;
    /**
     * Last value pushed from the LLSType part by the binding made in bindThis.
     */
    private LlsDataSource type;

    private Section subsection;
    private Composite partsSubSectionClient;
    private UniversalInputPreferences2CrutchHolder ui;
    
    /**
     * Stays UNDEFINED until something calls setMode.
     */
    private UniInputWorkingMode mode = UniInputWorkingMode.UNDEFINED; 
    
    public UniversalInputCommonCase(final int uiNumber, final IGen2TerminalConfig terminalConfig, final int firmwareVersion)
    {
        super();

        this.uiNumber = uiNumber;
        this.terminalConfig = terminalConfig;
        this.firmwareVersion = firmwareVersion;
        
        this.isUniHasAlarmButtonMode = Gen2TerminalUtils.isUniHasAlarmButtonMode(terminalConfig);
    }

    public void addPropertyChangeListener(final PropertyChangeListener listener)
    {
        this.propertyChangeSupport.addPropertyChangeListener(listener);
    }

    public void addPropertyChangeListener(final String propertyName, final PropertyChangeListener listener)
    {
        this.propertyChangeSupport.addPropertyChangeListener(propertyName, listener);
    }

    @Override
    protected void createControls(final FormToolkit toolkit, final Composite parent)
    {
        this.section = this.builder.createSubSection(toolkit, parent);
        this.section.clientVerticalSpacing = 0;
        this.sectionClient = this.builder.createSectionClient(this.section, toolkit);
        // The title is one-based: uiNumber 0 shows NUMBER followed by 1.
        this.builder.addTitleLabel(NUMBER  + (this.uiNumber + 1), this.sectionClient, toolkit)
                .setFont(SWTResourceManager.getFont("Monospaced", 8, SWT.BOLD)); //$NON-NLS-1$
        
        this.cbTurnedOn = this.builder.addCombo(this.sectionClient, toolkit);
        // Both combos share this listener, so widgetSelected uses the "name" data to tell them
        // apart.
        this.cbTurnedOn.setData("name", "cbTurnedOn");
        this.cbTurnedOn.addSelectionListener(this);

        this.section.setClient(this.sectionClient);

        this.subsection = this.builder.createSubSection(toolkit, this.sectionClient);
        final Composite subsectionClient = this.builder.createSectionClient(this.subsection, toolkit);

        this.builder.addTitleLabel(TAB + MODE + ":", subsectionClient, toolkit); //$NON-NLS-1$
        
        this.cbMode = this.builder.addCombo(subsectionClient, toolkit);     
        this.cbMode.addSelectionListener(this);
        this.cbMode.setData("name", "cbMode");
        
        // The checkbox exists only on terminals with a 1-Wire controller and for indexes below 4.
        // Otherwise chck1Wire stays null, and both binding steps check for that.
        if(this.terminalConfig.hasOneWireController() && this.uiNumber < 4)
        {
            this.builder.addTitleLabel(TAB + ONE_WIRE, subsectionClient, toolkit); 
            this.chck1Wire = this.builder.addCheckBox(subsectionClient, toolkit);
            this.chck1Wire.addSelectionListener(this);
        }
        
        final Section paramsSection = this.builder.createSubSection(toolkit, subsectionClient);
        this.partsSubSectionClient = this.builder.createSectionClient(paramsSection, toolkit);
        paramsSection.setClient(this.partsSubSectionClient);
        
        // The part lists follow the same order and conditions as getCaptionMap, so each combo
        // entry has a matching part.
        if (this.uiNumber < 4)
        {
            if (this.isUniHasAlarmButtonMode)
            {
                this.fillParts(UniInputWorkingMode.ANALOG, 
                               UniInputWorkingMode.POTENTIAL, 
                               UniInputWorkingMode.IMPULSIVE, 
                               UniInputWorkingMode.ALARM_BUTTON,
                               UniInputWorkingMode.FREQUENCY);
            }
            else
            {
                this.fillParts(UniInputWorkingMode.ANALOG, UniInputWorkingMode.POTENTIAL, UniInputWorkingMode.IMPULSIVE,
                        UniInputWorkingMode.FREQUENCY);
            }
        }
        else
        {
            this.fillParts(UniInputWorkingMode.IMPULSIVE, UniInputWorkingMode.FREQUENCY);
        }
        
        this.subsection.setClient(subsectionClient);
        // Starts collapsed; setTurnedOn expands and enables it when the input is switched on.
        this.subsection.setExpanded(false);
        
        HelpView.setupHelp(new Control[] { this.section, this.sectionClient }, "editors/UniversalInputOnOff");
    }

    /** {@inheritDoc} */
    @Override
    protected void bindControls(final PartsContainer container, final MonitoringData data)
    {
        // Stores the holder in a field because bindThis, setType, widgetSelected and the configure
        // methods all read it.
        this.ui = this.getUniInput(container);

        // Value 0 shows OFF and value 1 shows ON, matching the turnedOn codes tested elsewhere.
        final Int2ObjectMap<String> turnedVarimap = new Int2ObjectOpenHashMap<String>();
        turnedVarimap.put(0, OFF);
        turnedVarimap.put(1, ON);
        this.visibleBindingsAdd(this.binder.bindWithCommit(this.cbTurnedOn, turnedVarimap, this.ui, "turnedOn"));

        // Uses the same caption map as the static helper, so the offered modes match the parts
        // built in createControls.
        final EnumMap<UniInputWorkingMode, String> modeVarimap = getCaptionMap(this.uiNumber, this.isUniHasAlarmButtonMode);
        
        this.visibleBindingsAdd(this.binder.bindWithCommit(this.cbMode, modeVarimap, UniInputWorkingMode.class, this.ui,
                "mode")); //$NON-NLS-1$

        if (this.chck1Wire != null)
        {
            this.visibleBindingsAdd(this.binder.bindSelection(this.chck1Wire, this.ui, "oneWireBoolean"));
        }
    }

    /**
     * Called from init after the child parts are initialised. It ties widget enablement to holder
     * flags and links this editor's type, turnedOn and mode properties to the LLSType part and the
     * holder.
     */
    private void bindThis()
    {
        if (this.chck1Wire != null)
        {
            this.binder.bindEnabled(this.chck1Wire, this.ui, "oneWireActive");
        }

        // Both combos follow the single flag "modeComboEnabled".
        this.binder.bindEnabled(this.cbTurnedOn, this.ui, "modeComboEnabled");
        this.binder.bindEnabled(this.cbMode, this.ui, "modeComboEnabled");

        final LLSType llsType = this.preferences.getPart(LLSType.class);
        this.binder.bindWithoutCommit(this, "type", llsType, "value"); //$NON-NLS-1$//$NON-NLS-2$
        this.binder.bindProperties(this, "turnedOn", this.ui, "turnedOn"); //$NON-NLS-1$//$NON-NLS-2$
        this.binder.bindProperties(this, "mode", this.ui, "mode"); //$NON-NLS-1$//$NON-NLS-2$
    }

    /**
     * Returns mode captions in enum declaration order, because EnumMap iterates that way. Example:
     * uiNumber 2 with alarm mode gives ANALOG, POTENTIAL, IMPULSIVE, ALARM_BUTTON, FREQUENCY.
     * uiNumber 5 gives only IMPULSIVE and FREQUENCY whatever the flag.
     */
    public static EnumMap<UniInputWorkingMode, String> getCaptionMap(final int uiNumber, final boolean hasAlarmButtonMode)
    {
        final EnumMap<UniInputWorkingMode, String> modeMap = new EnumMap<UniInputWorkingMode, String>(UniInputWorkingMode.class);

        if (uiNumber < 4)
        {
            modeMap.put(UniInputWorkingMode.ANALOG, ANALOG_TXT);
            modeMap.put(UniInputWorkingMode.POTENTIAL, POTENTIAL_TXT);
        }
        
        modeMap.put(UniInputWorkingMode.IMPULSIVE, IMPULSIVE_TXT);
        
        if (uiNumber < 4 && hasAlarmButtonMode)
            modeMap.put(UniInputWorkingMode.ALARM_BUTTON, ALARM_BUTTON_TXT);

        modeMap.put(UniInputWorkingMode.FREQUENCY, FREQUENCY_TXT);
        
        return modeMap;
    }

    /**
     * Looks up the shared UniversalPreferences2 part and returns the holder at this input's index.
     */
    private UniversalInputPreferences2CrutchHolder getUniInput(final PartsContainer container)
    {
        final UniversalPreferences2 uni = container.getPart(UniversalPreferences2.class);
        return uni.getUniInput(this.uiNumber);
    }

    /**
     * Only 1 counts as on. Any other value, for example 0 or 2, collapses and disables the
     * subsection.
     */
    public void setTurnedOn(final int turnedOn)
    {
        final boolean isOn = turnedOn == 1;
        this.subsection.setExpanded(isOn);
        this.subsection.setEnabled(isOn);
    }

    public int getTurnedOn()
    {
        // Read back from the subsection's enabled state instead of a stored field.
        return this.subsection.getEnabled() ? 1 : 0;
    }

    @Override
    public void commit()
    {
        super.commit();
        // After the editor's own commit, it also commits the mode part that is currently shown.
        this.parts.getVisiblePart().commit();
    }

    @Override
    public void init(final FormToolkit toolkit, final Composite parent, final PartsContainer partsContainer,
            final MonitoringData monitoringData)
    {
        try
        {
            super.init(toolkit, parent, partsContainer, monitoringData);

            // Child parts are placed in the parameters client created in createControls.
            this.parts.initAll(toolkit, this.partsSubSectionClient, partsContainer, monitoringData);

            this.bindThis();
        }
        catch (final Exception e)
        {
            // Any exception during initialisation is printed and not rethrown, so the caller
            // cannot tell that init stopped early.
            e.printStackTrace();
        }
    }

    @Override
    public boolean isValid()
    {
        boolean result = super.isValid();
        if (!result)
        {
            return result;
        }

        // Only visible parts are validated, so hidden mode parts never block validity.
        for(AbstractEditor elem: this.parts.getVisibleParts())
        {
            if(!elem.isValid())
                return false;
        }
        
        return true;
    }

    public void removePropertyChangeListener(final PropertyChangeListener listener)
    {
        this.propertyChangeSupport.removePropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(final String propertyName, final PropertyChangeListener listener)
    {
        this.propertyChangeSupport.removePropertyChangeListener(propertyName, listener);
    }

    public LlsDataSource getType()
    {
        return this.type;
    }

    /**
     * Stores the type code in the holder before notifying. In the fire call the old value is read
     * before the assignment, because the arguments are evaluated left to right.
     */
    public void setType(final LlsDataSource type)
    {
        this.ui.setLlsType(type.getCode());

        this.propertyChangeSupport.firePropertyChange("type", this.type, this.type = type); //$NON-NLS-1$
    }

    public int getUiNumber()
    {
        return this.uiNumber;
    }

    /**
     * Clears both collections and rebuilds them together, so they hold the same parts.
     */
    private void fillParts(final UniInputWorkingMode... modes)
    {
        this.parts.clear();
        this.uniEditors.clear();
        
        for (final UniInputWorkingMode mode : modes)
        {
            final AbstractUniversalEditorPart part = createEditorForWorkingMode(mode);
            
            this.parts.addPart(part);
            this.uniEditors.put(mode, part);
        }
    }

    /**
     * Each call creates a new part. UNDEFINED and any mode not listed throw
     * IllegalArgumentException.
     */
    private AbstractUniversalEditorPart createEditorForWorkingMode(final UniInputWorkingMode mode)
    {
        switch (mode)
        {
            case ANALOG:
                return new Analog(this.uiNumber);
                
            case POTENTIAL:
                return new Potential(this.terminalConfig, this.firmwareVersion, this.uiNumber);
                
            case IMPULSIVE:
                return new Impulse(this.uiNumber);
                
            case ALARM_BUTTON:
                return new Alarm(this.uiNumber);
                
            case FREQUENCY:
                return new Freq(this.uiNumber);
                                
            default:
                throw new IllegalArgumentException();
        }
    }

    @Override
    public void widgetDefaultSelected(final SelectionEvent e)
    {
    }

    /**
     * Skips the holder with this input's own number. Returns true for the first other holder that
     * has turnedOn 1 and mode ALARM_BUTTON.
     */
    private boolean isAnotherUniWithAlarmButtonModeExists(final Collection<UniversalInputPreferences2CrutchHolder> uniInputs)
    {
        for (UniversalInputPreferences2CrutchHolder uni : uniInputs)
        {
            final int uniNumber = uni.getNumber();
            
            if (uniNumber == this.uiNumber)
                continue; // сами себе не указываем
            
            final int turnedOn = uni.getTurnedOn();
            final UniInputWorkingMode mode = uni.getMode();
            
            if (turnedOn == 1 && mode == UniInputWorkingMode.ALARM_BUTTON)
                return true;
        }
        
        return false;
    }
    
    /**
     * Returns early on terminals without alarm mode and for checkbox events. Holders are fetched
     * again on each event, so the latest states of the other inputs are seen.
     */
    @Override
    public void widgetSelected(final SelectionEvent e)
    {
        if (!this.isUniHasAlarmButtonMode)
            return;
        
        if (!(e.getSource() instanceof Combo))
            return;
        
        final Combo combo = (Combo) e.getSource();
        final Object name = combo.getData("name");
        
        final Collection<UniversalInputPreferences2CrutchHolder> uniInputs = UniversalInputsUtils.getUniInputs(this.preferences,
                this.terminalConfig.getNumOfUniInputs());
        
        
        if ("cbMode".equals(name))
        {
            // If another switched-on input already uses alarm button mode, this input is moved
            // back to ANALOG and an error is shown.
            if (this.ui.getMode() == UniInputWorkingMode.ALARM_BUTTON && this.isAnotherUniWithAlarmButtonModeExists(uniInputs))
            {
                this.ui.setMode(UniInputWorkingMode.ANALOG);
                Funcs.errorMsg(I18n.getMessageForKey("UniversalInputCommonCase.TwiceAlarmButtons"));
            }
        }
        else if ("cbTurnedOn".equals(name))
        {
            // значит, что в cbTurnedOn выбрали "ON"
            if (combo.getSelectionIndex() == 1 && this.ui.getMode() == UniInputWorkingMode.ALARM_BUTTON
                    && this.isAnotherUniWithAlarmButtonModeExists(uniInputs))
            {
                // When the input is switched on, this case only shows the error; the mode is left
                // unchanged.
                Funcs.errorMsg(I18n.getMessageForKey("UniversalInputCommonCase.TwiceAlarmButtons"));
            }
        }
        
        // включение поля "Оповещение" на вкладке "оповещения"
        UniversalInputsUtils.alarmEnabledCheck(this.preferences, this.isUniHasAlarmButtonMode, uniInputs);
    }
    
    public UniInputWorkingMode getMode()
    {
        return mode;
    }

    /**
     * Shows the part whose key equals the new mode and hides every other part. UNDEFINED, or a
     * mode with no part, hides them all. Afterwards the alert button combo is re-evaluated against
     * every input.
     */
    public void setMode(UniInputWorkingMode mode)
    {
        this.mode = mode;
        
        for (Map.Entry<UniInputWorkingMode, AbstractUniversalEditorPart> entry : this.uniEditors.entrySet())
        {
            final AbstractUniversalEditorPart value = entry.getValue();
            
            if (entry.getKey() == mode)
            {
                value.setVisible(true);
            }
            else
            {
                value.setVisible(false);
            }
        }
        
        final Collection<UniversalInputPreferences2CrutchHolder> uniInputs = UniversalInputsUtils.getUniInputs(this.preferences,
                this.terminalConfig.getNumOfUniInputs());
        
        // включение поля "Оповещение" на вкладке "оповещения"
        UniversalInputsUtils.alarmEnabledCheck(this.preferences, this.isUniHasAlarmButtonMode, uniInputs);
    }

    /**
     * Delegates to this input's holder, which exists only after bindControls has run.
     */
    public void configureSensor(final LlsDataSource dataSource)
    {
        this.ui.configureSensor(dataSource);
    }

    public void configureRpmInput()
    {
        this.ui.configureRpmInput();
    }

}
