/*
 * Editor for data-gathering settings that builds on DataGatheringWithAdaptiveMode. It renames the
 * mode title and, on second-generation terminals, adds distance controls and an optional
 * sleeping-mode block. The distance block exists only when the configuration supports advanced
 * energy saving. bindGatherOnIgnitionOff binds the three-entry ignition-off mode combo. On second
 * generation it also links the editor's own dataGatheringDistanceOnOff and
 * ignitionOffGatheringMode properties to the beans. The setters of those properties fire
 * PropertyChangeSupport events and toggle visibility. The sending-period field is bound to
 * SleepingMode only while ignition-off mode is 1, and is unbound again when it changes away.
 */
package ru.evvalix.configurator.terminal.workflow.editors;

import it.unimi.dsi.fastutil.ints.Int2ObjectMap;
import it.unimi.dsi.fastutil.ints.Int2ObjectOpenHashMap;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import org.eclipse.core.databinding.Binding;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.forms.widgets.FormToolkit;

import ru.evvalix.configurator.terminal.workflow.configs.Gen2TerminalUtils;
import ru.evvalix.configurator.terminal.workflow.configs.IGen1TerminalConfig;
import ru.evvalix.configurator.terminal.workflow.configs.IGen2TerminalConfig;
import ru.evvalix.configurator.terminal.workflow.preferences.ExtStnParameters;
import ru.evvalix.configurator.terminal.workflow.preferences.RegistratorMode;
import ru.evvalix.configurator.terminal.workflow.preferences.SleepingMode;
import ru.evvalix.configurator.terminal.workflow.universalcommand.PartsContainer;
import ru.evvalix.configurator.utils.shared.I18n;
import ru.evvalix.configurator.utils.shared.converters.BooleanToIntConverter;
import ru.evvalix.configurator.utils.shared.converters.IntToBooleanConverter;
import ru.evvalix.configurator.utils.shared.validators.IntegerValidator;

/**
 * Редактор параметров сбора данных для протокола ОП.
 * Отличается от базового (DataGatheringWithAdaptiveMode) опциональным блоком
 * ("спящий" режим), который включается/отключается в зависимости от
 * установки "Сбор данных при выключенном зажигании".
 *
 */
public class DataGatheringOP extends DataGatheringWithAdaptiveMode
{
    private static final String TITLE = I18n.getMessageForKey("DataGatheringOP.Title");
    private static final String COMBO_ALL = I18n.getMessageForKey("DataGatheringOP.Combo.0");
    private static final String COMBO_WATCH = I18n.getMessageForKey("DataGatheringOP.Combo.1");
    private static final String COMBO_EXCEPT_GPS = I18n.getMessageForKey("DataGatheringOP.Combo.2");
    private static final String DISTANCE_ON_OFF = I18n.getMessageForKey("DataGatheringOP.DataCollection.Distance.OnOff");
    private static final String DISTANCE = I18n.getMessageForKey("DataGatheringOP.DataCollection.Distance");
    private static final String ON = I18n.getMessageForKey("Common.On.Long");
	private static final String OFF = I18n.getMessageForKey("Common.Off.Long");

    private static final String GATHER_ALL_DATA = I18n.getMessageForKey("DataGatheringOP.GatherAllData");
    private static final String DATA_SENDING_PERIOD = I18n.getMessageForKey("DataGatheringOP.DataSendingPeriod");

    /**
     * The hour range 1..6 bounds the sending-period validator; the lower bound is also the value
     * fed to the validator when the binding is dropped.
     */
    private static final int MIN_DATA_SENDING_PERIOD_HOUR = 1;
    private static final int MAX_DATA_SENDING_PERIOD_HOUR = 6;

    /**
     * Fixed per instance. The first-generation constructor always sets it false, so only the
     * IGen2TerminalConfig constructor can enable the sleeping-mode block.
     */
    private final boolean hasAdvancedSaveEnergyMode;

    private ExtStnParameters extBean;
    private int dataGatheringDistanceOnOff;
    private Composite sleepingModeComposite;
    private Button cbGatherAllData;
    private Text edtDataSendingPeriod;
    private Binding dataSendingPeriodBinding;
    private IntegerValidator dataSendingPeriodValidator;
    private int ignitionOffGatheringMode;

    public DataGatheringOP(IGen1TerminalConfig config)
    {
        super(config.getTerminalType().getGeneration());
        this.hasAdvancedSaveEnergyMode = false;
    }

    public DataGatheringOP(IGen2TerminalConfig config, int protocolTypeId)
    {
        super(config.getTerminalType().getGeneration());
        // Depends on both the terminal configuration and the protocol type id, so one terminal can
        // get the block for one protocol and not for another.
        this.hasAdvancedSaveEnergyMode = Gen2TerminalUtils.hasAdvancedSaveEnergyMode(config, protocolTypeId);
    }

    @Override
    protected void createControls(FormToolkit toolkit, Composite container)
    {
        // The superclass builds sectionClient and lblModeTitle, which are used right after, so
        // this call must come first.
        super.createControls(toolkit, container);
        //Переименовываем заголовок в версии для ОП
        lblModeTitle.setText(TITLE + ":");

        // On first generation the distance fields stay unset, which is why setDistanceVisible
        // repeats this generation check.
        if (terminalGeneration.isSecondGeneration())
        {
            lblDataGatheringDistanceOnOff = builder.addTitleLabel(DISTANCE_ON_OFF + ":", sectionClient, toolkit);
            cbDataGatheringDistanceOnOff = builder.addCombo(sectionClient,  toolkit, 85);
            lblDataGatheringDistance = builder.addTitleLabel(DISTANCE + ":", sectionClient,  toolkit);
            txtDataGatheringDistance = builder.addNumberText(sectionClient, toolkit);
        }
    }

    /**
     * Строит дополнительный блок "спящий режим".
     *
     * Блок строится только для тех терминалов,
     * которые поддерживают расширенный режим энергосбережения.
     *
     * @param toolkit тулкит, через который создаются контролы
     * @param container контейнер, в котором будут размещены контролы
     */
    @Override
    protected void createControlsFor2ndGen(FormToolkit toolkit, Composite container)
    {
        // Leaving sleepingModeComposite null here is the marker that bindGatherOnIgnitionOff and
        // setIgnitionOffGatheringMode test before touching the block.
        if (!hasAdvancedSaveEnergyMode) return;

        sleepingModeComposite = new Composite(sectionClient, SWT.NONE);
        // A nested two-column grid with zero margins, spanning both columns of sectionClient. Its
        // GridData is read back later to toggle exclude.
        GridLayout layout = new GridLayout(2, false);
        layout.marginHeight = 0;
        layout.marginWidth = 0;
        sleepingModeComposite.setLayout(layout);
        GridData layoutData = new GridData(SWT.FILL, SWT.FILL, true, true);
        layoutData.horizontalSpan = 2;
        sleepingModeComposite.setLayoutData(layoutData);

        builder.addTitleLabel(GATHER_ALL_DATA + ":", sleepingModeComposite, toolkit);
        cbGatherAllData = builder.addCheckBox(sleepingModeComposite, toolkit);

        builder.addTitleLabel(DATA_SENDING_PERIOD + ":", sleepingModeComposite, toolkit);
        edtDataSendingPeriod = builder.addNumberText(sleepingModeComposite, toolkit);

        // Created once with the controls and reused by each later sending-period binding in
        // bindSleepingModeControls.
        dataSendingPeriodValidator = new IntegerValidator(edtDataSendingPeriod, MIN_DATA_SENDING_PERIOD_HOUR, MAX_DATA_SENDING_PERIOD_HOUR);
    }

    private void setDistanceVisible(boolean visible)
    {
        if (terminalGeneration.isSecondGeneration())
        {
            lblDataGatheringDistance.setVisible(visible);
            txtDataGatheringDistance.setVisible(visible);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void bindGatherOnIgnitionOff(PartsContainer parts)
    {
        // Combo index to label: 0 all data, 1 watch, 2 all except GPS.
        final Int2ObjectMap<String> ignitionOffGatheringModeMap = new Int2ObjectOpenHashMap<String>();
        ignitionOffGatheringModeMap.put(0, COMBO_ALL);
        ignitionOffGatheringModeMap.put(1, COMBO_WATCH);
        ignitionOffGatheringModeMap.put(2, COMBO_EXCEPT_GPS);
        final RegistratorMode ignitionOffGatheringMode = parts.getPart(RegistratorMode.class);
        Binding cbGoIBinding = binder.bindWithCommit(cbGatherOnIgnitionTurnedOff, ignitionOffGatheringModeMap, ignitionOffGatheringMode, "value");
        visibleBindings.add(cbGoIBinding);

        // On first generation, only the mode combo is bound; the distance and sleeping-mode
        // controls do not exist there.
        if (terminalGeneration.isSecondGeneration())
        {
            bindDistances(parts);
            // Linking this property means a change of the RegistratorMode value reaches
            // setIgnitionOffGatheringMode, which shows or hides the sleeping block.
            binder.bindProperties(this, "ignitionOffGatheringMode", ignitionOffGatheringMode, "value");

            if (sleepingModeComposite != null)
            {
                SleepingMode sleepingMode = parts.getPart(SleepingMode.class);
                if ((cbGatherAllData != null) && (sleepingMode != null))
                {
                    // The converters translate between the checkbox's boolean selection and the
                    // int value of SleepingMode.
                    Binding binding = binder.bindSelection(cbGatherAllData, sleepingMode,
                            "value",
                            new BooleanToIntConverter(), new IntToBooleanConverter());
                    visibleBindings.add(binding);
                }
            }

        }
    }

    @SuppressWarnings("unchecked")
    private void bindDistances(PartsContainer parts)
    {
        //только 2 генерация
        extBean = parts.getPart(ExtStnParameters.class);
        final Int2ObjectMap<String> map = new Int2ObjectOpenHashMap<String>();
        map.put(0, OFF);
        map.put(1, ON);
        // The combo maps 0 to OFF and 1 to ON for the bean's dataGatheringDistanceOnOff.
        Binding extBinding = binder.bindWithCommit(cbDataGatheringDistanceOnOff, map, extBean, "dataGatheringDistanceOnOff");
        visibleBindings.add(extBinding);
        // Linking the editor's own property to the same bean field lets
        // setDataGatheringDistanceOnOff hide or show the distance row.
        binder.bindProperties(this, "dataGatheringDistanceOnOff", extBean, "dataGatheringDistanceOnOff");

        // Accepted distance range is 10..1000.
        IntegerValidator dgdV = new IntegerValidator(txtDataGatheringDistance, 10, 1000);
        extBinding = binder.bindWithCommit(txtDataGatheringDistance, extBean, "dataGatheringDistance", dgdV);
        visibleBindings.add(extBinding);
    }

    private void bindSleepingModeControls(boolean bind)
    {
        // An existing binding is always disposed first, so repeated calls never stack two bindings
        // on edtDataSendingPeriod.
        if (dataSendingPeriodBinding != null)
        {
            visibleBindings.remove(dataSendingPeriodBinding);
            dataSendingPeriodBinding.dispose();

            //если валидация осуществлялась - нужно ее "сбросить"
            if (dataSendingPeriodValidator != null)
            {
                // 1 lies inside the 1..6 range.
                dataSendingPeriodValidator.validate(MIN_DATA_SENDING_PERIOD_HOUR);
            }

            dataSendingPeriodBinding = null;
        }

        if (bind)
        {
            // Reads SleepingMode from the inherited preferences container, not from the parts
            // passed to bindGatherOnIgnitionOff. Nothing is bound when that part is absent.
            SleepingMode sleepingMode = preferences.getPart(SleepingMode.class);
            if (sleepingMode != null)
            {
                dataSendingPeriodBinding = binder.bindWithCommit(edtDataSendingPeriod, sleepingMode, "sendingPeriod", dataSendingPeriodValidator);
                visibleBindings.add(dataSendingPeriodBinding);
            }
        }
    }

    /**
     * Значение свойства "Сбор данных по расстоянию: вкл/выкл".
     * Используется для управления видимостью компонентов.
     *
     * @see #bindDistances(ru.evvalix.configurator.terminal.workflow.universalcommand.PartsContainer)
     *
     * @return значение свойства "Сбор данных по расстоянию: вкл/выкл"
     */
    public int getDataGatheringDistanceOnOff()
    {
        return dataGatheringDistanceOnOff;
    }

    /**
     * Устанавливает значение свойства "Сбор данных по расстоянию: вкл/выкл".
     * Устанавливая это значение как свойство бина редактора, кроме того,
     * делаем компоненты видимыми/невидимыми в зависимости от нового значения
     * свойства.
     *
     * @see #bindDistances(ru.evvalix.configurator.terminal.workflow.universalcommand.PartsContainer)
     *
     * @param value значение свойства "Сбор данных по расстоянию: вкл/выкл"
     */
    public void setDataGatheringDistanceOnOff(int value)
    {
        // Java evaluates the old value before the assignment in the third argument, so the event
        // carries old then new; example 0 to 1 fires (0, 1). PropertyChangeSupport fires nothing
        // when both values are equal.
        propertyChangeSupport.firePropertyChange("dataGatheringDistanceOnOff", this.dataGatheringDistanceOnOff, this.dataGatheringDistanceOnOff = value);
        // Only value 1 shows the distance row; 0 or any other value hides it.
        setDistanceVisible(dataGatheringDistanceOnOff == 1);
    }

    /**
     * These add and remove methods let outside listeners observe this editor's
     * dataGatheringDistanceOnOff and ignitionOffGatheringMode as bound JavaBeans properties.
     */
    private PropertyChangeSupport propertyChangeSupport =  new PropertyChangeSupport(this);
    public void addPropertyChangeListener(String propertyName, PropertyChangeListener listener)
    {
        propertyChangeSupport.addPropertyChangeListener(propertyName, listener);
    }
    public void addPropertyChangeListener(PropertyChangeListener listener)
    {
        propertyChangeSupport.addPropertyChangeListener(listener);
    }
    public void removePropertyChangeListener(PropertyChangeListener listener)
    {
        propertyChangeSupport.removePropertyChangeListener(listener);
    }
    public void removePropertyChangeListener(String propertyName, PropertyChangeListener listener)
    {
        propertyChangeSupport.removePropertyChangeListener(propertyName, listener);
    }

    /**
     * Значение свойства "Режим сбора данных:",
     * при выключенном зажигании. Используется для управления видимостью компонентов.
     *
     * @see #bindGatherOnIgnitionOff(ru.evvalix.configurator.terminal.workflow.universalcommand.PartsContainer)
     *
     * @return значение свойства "Режим сбора данных:"
     */
    public int getIgnitionOffGatheringMode()
    {
        return this.ignitionOffGatheringMode;
    }

    /**
     * Устанавливает значение свойства "Режим сбора данных:",
     * при выключенном зажигании. Устанавливая это значение как свойство бина редактора,
     * кроме того, делаем компоненты видимыми/невидимыми в зависимости от нового значения
     * свойства.
     *
     * @see #bindGatherOnIgnitionOff(ru.evvalix.configurator.terminal.workflow.universalcommand.PartsContainer)
     *
     * @param value значение свойства "Режим сбора данных:",
     * при выключенном зажигании
     */
    public void setIgnitionOffGatheringMode(int value)
    {
        // The event is fired even for editors without a sleeping-mode block, before the early
        // return below.
        propertyChangeSupport.firePropertyChange("ignitionOffGatheringMode", this.ignitionOffGatheringMode, this.ignitionOffGatheringMode = value);
        // Блок "спящий" режим показывается только, если:
        // - текущий редактор поддерживает такой блок,
        // - выбран режим сбора данных при выключенном зажигании со значением 1
        if (sleepingModeComposite == null) return;

        // Example: value 1 shows the block and binds the period; values 0 or 2 hide it and dispose
        // the period binding.
        final boolean visible = value == 1;
        final GridData layoutData = (GridData)sleepingModeComposite.getLayoutData();
        // Setting exclude removes the hidden block from the grid layout so it leaves no gap, and
        // reflowEditorPage then recomputes the page layout.
        layoutData.exclude = !visible;
        sleepingModeComposite.setVisible(visible);
        this.reflowEditorPage();
        // Called on every change, so hiding also drops the binding and resets the validator, and
        // showing rebinds to the current SleepingMode.
        bindSleepingModeControls(visible);
    }
}
