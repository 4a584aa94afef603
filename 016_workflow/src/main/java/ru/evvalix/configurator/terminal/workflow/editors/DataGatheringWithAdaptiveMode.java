package ru.evvalix.configurator.terminal.workflow.editors;

import it.unimi.dsi.fastutil.ints.Int2ObjectMap;
import it.unimi.dsi.fastutil.ints.Int2ObjectOpenHashMap;

import org.eclipse.core.databinding.Binding;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.forms.widgets.FormToolkit;

import ru.evvalix.configurator.terminal.workflow.monitors.MonitoringData;
import ru.evvalix.configurator.terminal.workflow.preferences.AdaptiveMode;
import ru.evvalix.configurator.terminal.workflow.universalcommand.PartsContainer;
import ru.evvalix.configurator.utils.Funcs;
import ru.evvalix.configurator.utils.LogLevel;
import ru.evvalix.configurator.utils.shared.I18n;
import ru.evvalix.configurator.utils.shared.TerminalGeneration;

public class DataGatheringWithAdaptiveMode extends DataGathering  implements SelectionListener
{
	private static final String ON = I18n.getMessageForKey("Common.On.Long");
	private static final String OFF = I18n.getMessageForKey("Common.Off.Long");
	private static final String ON_CIRCLES = I18n.getMessageForKey("DataGatheringWithAdaptiveMode.OnCircles");
	private static final String ON_CIRCLES_TT = I18n.getMessageForKey("DataGatheringWithAdaptiveMode.OnCircles.Tooltip");
	private static final String AGREE = I18n.getMessageForKey("Common.Agreement");
	private static final String AGREEMENT = I18n.getMessageForKey("DataGatheringWithAdaptiveMode.Agreement");

	private static final int TURNED_ON = 1;
	private static final int TURNED_OFF = 0;

	protected Combo cbAdaptiveMode;

	/**
	 * Минимальное допустимое значение таймера для текущего поколения терминала,
	 * используемое в адаптивном режиме.
	 * Инициализируется в конструкторе и потом не меняется.
	 */
	private final int minimumTimerValueWithAdaptiveMode;

	/**
	 * Значение свойства "Адаптивный режим", отражающее текущее состояние контрола cbAdaptiveMode (Combo).
	 * Используется для настройки нижнего предела валидатора таймера.
	 *
     * @see #bindControls(ru.evvalix.configurator.terminal.workflow.universalcommand.PartsContainer, ru.evvalix.configurator.terminal.workflow.monitors.MonitoringData)
	 */
	private int adaptiveMode = TURNED_OFF;

    public DataGatheringWithAdaptiveMode(TerminalGeneration terminalGeneration)
    {
        super(terminalGeneration);
        //для второй генерации возможно установка более короткого значения таймера
        this.minimumTimerValueWithAdaptiveMode = terminalGeneration.isSecondGeneration() ? 15 : 30;
    }


    @Override
    protected void createControls(FormToolkit toolkit, Composite container)
    {
    	super.createControls(toolkit, container);
        builder.addTitleLabel(ON_CIRCLES, sectionClient, toolkit);
        this.cbAdaptiveMode = builder.addCombo(sectionClient, toolkit);
        cbAdaptiveMode.setToolTipText(ON_CIRCLES_TT);
    }

    @Override
    protected void bindControls(PartsContainer parts, MonitoringData monitoringData)
    {
    	super.bindControls(parts, monitoringData);
    	bindAdaptiveMode(parts);
    	bindThisToAdaptiveMode(parts);
    	// This listener is added on every bindControls call, so repeated binding registers
    	// widgetSelected more than once.
    	cbAdaptiveMode.addSelectionListener(this);
    }

    /**
     * Вешает биндинг на контрол cbAdaptiveMode (Combo)
     * для связи со свойством value бина AdaptiveMode.
     */
    @SuppressWarnings("unchecked")
	private void bindAdaptiveMode(PartsContainer parts)
    {
        final Int2ObjectMap<String> adaptiveModeMap = new Int2ObjectOpenHashMap<String>();
        adaptiveModeMap.put(0, OFF);
        adaptiveModeMap.put(1, ON);
        final AdaptiveMode adaptiveMode = parts.getPart(AdaptiveMode.class);
        Binding cbGoIBinding = binder.bindWithCommit(cbAdaptiveMode, adaptiveModeMap, adaptiveMode, "value");
        visibleBindings.add(cbGoIBinding);
    }
    /**
     * Связывает свойство adaptiveMode редактора со свойством value бина {@link AdaptiveMode}.
     *
     * @param parts контейнер частей настроек
     */
    private void bindThisToAdaptiveMode(PartsContainer parts)
    {
    	final AdaptiveMode adaptive = parts.getPart(AdaptiveMode.class);
    	// The binding is one way with no commit, so setAdaptiveMode keeps the timer validator's
    	// minimum in step with the bean.
    	binder.bindWithoutCommit(this, "adaptiveMode", adaptive, "value");
    }

    /**
     * Устанавливает нужный нижний предел для валидатора поля таймера, связывая его
     * с текущим состоянием свойства "Адаптивный режим".
     *
     * @param adaptive состояние адаптивного режима
     */
    private void configureTimerValidator(boolean adaptive)
    {
    	// When adaptive mode is off, the ordinary minTimerValue limit from the base class applies
    	// again.
    	timerValidator.setMin(adaptive ? minimumTimerValueWithAdaptiveMode : minTimerValue);
    }

    public void setAdaptiveMode(int mode)
    {
    	this.adaptiveMode = mode;
    	configureTimerValidator(mode == DataGatheringWithAdaptiveMode.TURNED_ON);
    }

    /**
     * Обработчик выбора в контроле cbAdaptiveMode (Combo).
     *
     * Для терминалов первого поколения: если включается адаптивный режим,
     * а значение таймера меньше минимально допустимого для него и пользователь
     * не подтвердил изменение, выбор сбрасывается в состояние "Отключено".
     * При отключении адаптивного режима значение таймера переустанавливается,
     * чтобы обновить состояние контрола таймера.
     *
     * В любом случае, если адаптивный режим включен, проверяется значение таймера.
     * Если установлено значение меньше минимально допустимого, то оно меняется
     * на минимально допустимое.
     *
     * @param event событие выбора
     */
	public void widgetSelected(SelectionEvent event)
	{
		//состояние, в которое хотим переключить адаптивный режим
		int adaptiveModeState = cbAdaptiveMode.getSelectionIndex();
		if (!terminalGeneration.isSecondGeneration())
		{
			//текущее значение таймера (для чтения)
			final int timerValue = Integer.parseInt(edtTimer.getText());
			Funcs.ConsoleDebug("widgetSelected    " +adaptiveModeState);
			//проверяем допустимость переключения
			if ((adaptiveModeState == DataGatheringWithAdaptiveMode.TURNED_ON) && (timerValue < minimumTimerValueWithAdaptiveMode))
			{//если текущее значение таймера меньшее, чем минимально допустимое для работы в адаптивном режиме,
			 //переключение запрещается, если пользователь не согласен на изменение таймера.
				if (!timerChangeAllowed())
				{
					adaptiveModeState = DataGatheringWithAdaptiveMode.TURNED_OFF;
					// If the user declines, the combo is reset to off as well as the local state,
					// so the widget and the logic agree.
					cbAdaptiveMode.select(DataGatheringWithAdaptiveMode.TURNED_OFF);
				}
			}
			if (adaptiveModeState == TURNED_OFF)
			{//сбрасываем нижний предел валидатора и имитируем изменение таймера
  			 //для того, чтобы скорректировать изображение таймера в контроле edtTimer
				configureTimerValidator(false);
				final int timer = Integer.parseInt(edtTimer.getText());
				// Setting timer + 1 and then timer forces a real text change, so the validator
				// runs again with the lowered minimum. For example, 20 becomes 21 and then 20.
				edtTimer.setText(Integer.toString(timer + 1));
				edtTimer.setText(Integer.toString(timer));
			}
		}
		final boolean adaptiveModeOn = adaptiveModeState == DataGatheringWithAdaptiveMode.TURNED_ON;
		configureTimerValidator(adaptiveModeOn);
		// With adaptive mode on, a timer below the minimum is raised to it. For example, on a
		// second generation terminal 10 becomes 15.
		makeTimerValueValid(adaptiveModeOn);
	}

	private boolean timerChangeAllowed()
	{
		// This opens a modal yes or no question on the active workbench window's shell.
		return Funcs.openQuestion(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(), AGREE, AGREEMENT);
	}

    /**
     * Проверяет, допустимо ли значение таймера при указанных параметрах.
     * Если текущее значение таймера меньше минимально допустимого,
     * сбрасывает значение таймера до минимально допустимого.
     *
     * @param adaptiveModeOn включен ли адаптивный режим
     */
    private void makeTimerValueValid(boolean adaptiveModeOn)
    {
		final int timerValue = Integer.parseInt(edtTimer.getText());
        if (adaptiveModeOn && (timerValue < minimumTimerValueWithAdaptiveMode)) edtTimer.setText(new Integer(minimumTimerValueWithAdaptiveMode).toString());
    }

    /*
     * (non-Javadoc)
     * @see org.eclipse.swt.events.SelectionListener#widgetDefaultSelected(org.eclipse.swt.events.SelectionEvent)
     * Нет обработки.
     */
	public void widgetDefaultSelected(SelectionEvent arg0) {
		// UNHANDLED
		Funcs.SystemOut(this, LogLevel.WARNING, "Unhandled event widgetDefaultSelected");
	}

	/**
	 * Значение свойства "Адаптивный режим".
	 * Используется для управления состоянием таймера.
     *
     * @see #bindControls(ru.evvalix.configurator.terminal.workflow.universalcommand.PartsContainer, ru.evvalix.configurator.terminal.workflow.monitors.MonitoringData)
	 *
	 * @return значение свойства "Адаптивный режим"
	 */
	public int getAdaptiveMode()
	{
		return this.adaptiveMode;
	}
}
