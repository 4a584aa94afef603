package ru.evvalix.configurator.terminal.workflow.editors;

import it.unimi.dsi.fastutil.ints.Int2ObjectMap;
import it.unimi.dsi.fastutil.ints.Int2ObjectOpenHashMap;

import org.eclipse.core.databinding.Binding;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.forms.widgets.FormToolkit;

import ru.evvalix.configurator.help.HelpView;
import ru.evvalix.configurator.terminal.workflow.monitors.MonitoringData;
import ru.evvalix.configurator.terminal.workflow.preferences.RecordsStorePeriod;
import ru.evvalix.configurator.terminal.workflow.preferences.RegistratorMode;
import ru.evvalix.configurator.terminal.workflow.universalcommand.PartsContainer;
import ru.evvalix.configurator.utils.Funcs;
import ru.evvalix.configurator.utils.shared.I18n;
import ru.evvalix.configurator.utils.shared.TerminalGeneration;
import ru.evvalix.configurator.utils.shared.validators.IntegerValidator;

/**
 * Редактор сбора данных, включает в себя:
 * <ul>
 * <li>Период хранения данных {@link RecordsStorePeriod}</li>
 * <li>Режим опроса ТС при смене зажигания {@link RegistratorMode}</li>
 * </ul>
 */
@SuppressWarnings("unused")
public class DataGathering extends AbstractEditor {

	/**
	 * Минимальное значение для таймера
	 */
	private static final int MIN_DATA_GATHERING_INTERVAL = 15;
	/**
	 * This is the upper bound for non-FTC terminals. FTC terminals are capped at 30, as set in the
	 * constructor.
	 */
	private static final int MAX_DATA_GATHERING_TIMER = 240;

	private static final String ON = I18n.getMessageForKey("Common.On.Long");
	private static final String OFF = I18n.getMessageForKey("Common.Off.Long");

	private final static String TITLE = I18n
			.getMessageForKey("DataGathering.Title");
	private final static String TIMER = I18n
			.getMessageForKey("DataGathering.Timer");
	private static final String TIMER_TT = I18n
			.getMessageForKey("DataGathering.Timer.Tooltip");
	private static final String IGNITION_OFF = I18n
			.getMessageForKey("DataGathering.Ingnition.Off");
	private static final String IGNITION_OFF_TT = I18n
			.getMessageForKey("DataGathering.Ingnition.Off.Tooltip");
	private static final String LLS_ONLY = I18n
			.getMessageForKey("DataGathering.LLSonly");

	protected final TerminalGeneration terminalGeneration;
	protected final int maxTimerValue;
	protected final int minTimerValue;

	protected Composite sectionClient;
	/**
	 * Поле ввода периода хранения данных
	 */
	protected Text edtTimer;

	/**
	 * Выпадающий список режима сбора данных при выключенном зажигании
	 */
	protected Combo cbGatherOnIgnitionTurnedOff;

	/**
	 * Валидатор для интервала опроса ТС
	 */
	protected IntegerValidator timerValidator;

	protected Label lblModeTitle;

	protected Label lblDataGatheringDistanceOnOff;

	protected Combo cbDataGatheringDistanceOnOff;

	protected Label lblDataGatheringDistance;

	protected Text txtDataGatheringDistance;

	/**
	 * @param terminalGeneration
	 *            поколение терминала
	 */
	public DataGathering(final TerminalGeneration terminalGeneration) {
		super();
		this.terminalGeneration = terminalGeneration;
		// When engineering mode is on, the lower limit drops to 1. The limits are fixed at
		// construction, so toggling engineering mode later has no effect on an editor that already
		// exists.
		minTimerValue = Funcs.isEngineeringEnabled() ? 1
				: MIN_DATA_GATHERING_INTERVAL;
		maxTimerValue = terminalGeneration.isFtc() ? 30
				: MAX_DATA_GATHERING_TIMER;
	}

	/**
	 * Создание элементов управления редактора
	 */
	@Override
	protected void createControls(final FormToolkit toolkit,
			final Composite body) {

		section = builder.createSection(TITLE, toolkit, body);

		sectionClient = builder.createSectionClient(section, toolkit);

		// PERIOD
		builder.addTitleLabel(TIMER, sectionClient, toolkit);

		edtTimer = builder.addNumberText(sectionClient, toolkit);
		edtTimer.setToolTipText(TIMER_TT);

		// IF IGNITION OFF
		lblModeTitle = builder.addTitleLabel(IGNITION_OFF, sectionClient,
				toolkit);
		cbGatherOnIgnitionTurnedOff = builder.addCombo(sectionClient, toolkit,
				ControlsBuilder.COMBO_WIDTH_BIG);
		cbGatherOnIgnitionTurnedOff.setToolTipText(IGNITION_OFF_TT);

		// Subclasses add their 2nd-generation controls to sectionClient before setClient is
		// called, so anything they add appears in the section.
		if (terminalGeneration.isSecondGeneration()) {
			createControlsFor2ndGen(toolkit, body);
		}

		section.setClient(sectionClient);
		HelpView.setupHelp(new Control[] { section, sectionClient },
				"editors/DataGathering");
	}

	/**
	 * Связывание виджетов с соответствующими им частями данных
	 * 
	 * @param container
	 *            - контейнер с частями данных для связывания
	 * @param monitoringData
	 *            - мониторинговые данные (не используются)
	 */
	@Override
	protected void bindControls(final PartsContainer container,
			final MonitoringData monitoringData) {

		// bindControls expects createControls to have run already, because both binds use widgets
		// that method creates.
		bindTimer(container);
		bindGatherOnIgnitionOff(container);
	}

	/**
	 * Создание дополнительных элементов управления для терминалов второго
	 * поколения.
	 */
	protected void createControlsFor2ndGen(final FormToolkit toolkit,
			final Composite parent) {
	}

	/**
	 * Связывание поля ввода периода хранения данных с соответствующим ему
	 * интерфейсом
	 */
	private void bindTimer(final PartsContainer container) {
		final RecordsStorePeriod part = container
				.getPart(RecordsStorePeriod.class);

		// The validator keeps the typed value within [minTimerValue, maxTimerValue]. With
		// engineering mode off on an FTC terminal, that range is 15..30.
		timerValidator = new IntegerValidator(edtTimer, minTimerValue,
				maxTimerValue);

		// Changes go into the part without being committed straight away. Registering the binding
		// in visibleBindings ties it to the editor's shared binding handling.
		final Binding binding = binder.bindWithoutCommit(edtTimer, part,
				"value", timerValidator);

		visibleBindings.add(binding);
	}

	/**
	 * Привязка выпадающего списка режима при выключенном зажигании к режиму
	 * регистратора.
	 * 
	 * @param container
	 *            контейнер для хранения данных полученных из парсеров и
	 *            адаптеров
	 */
	protected void bindGatherOnIgnitionOff(final PartsContainer container) {
		// These keys are the RegistratorMode values the part holds: 0 is on, 1 is off and 2 is LLS
		// only. The combo's entries follow this map, so changing a key changes which value the
		// device receives.
		final Int2ObjectMap<String> radioChoice = new Int2ObjectOpenHashMap<String>();
		radioChoice.put(0, ON);
		radioChoice.put(1, OFF);
		radioChoice.put(2, LLS_ONLY);
		final RegistratorMode part = container.getPart(RegistratorMode.class);
		final Binding binding = binder.bindWithoutCommit(
				cbGatherOnIgnitionTurnedOff, radioChoice, part, "value");
		visibleBindings.add(binding);
	}

}
