package ru.evvalix.configurator.terminal.workflow.editors;

import it.unimi.dsi.fastutil.ints.Int2ObjectMap;
import it.unimi.dsi.fastutil.ints.Int2ObjectOpenHashMap;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.core.databinding.Binding;
import org.eclipse.core.internal.databinding.beans.BeanObservableValueDecorator;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.internal.databinding.swt.SWTObservableValueDecorator;
import org.eclipse.jface.internal.databinding.swt.SWTVetoableValueDecorator;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Widget;
import org.eclipse.ui.forms.widgets.FormToolkit;

import ru.evvalix.configurator.terminal.workflow.monitors.MonitoringData;
import ru.evvalix.configurator.terminal.workflow.preferences.DiscreteOutput;
import ru.evvalix.configurator.terminal.workflow.preferences.DiscreteOutputPreferences;
import ru.evvalix.configurator.terminal.workflow.preferences.OutputsPreferences;
import ru.evvalix.configurator.terminal.workflow.preferences.Rule;
import ru.evvalix.configurator.terminal.workflow.preferences.RuleEvent;
import ru.evvalix.configurator.terminal.workflow.preferences.RulePriority;
import ru.evvalix.configurator.terminal.workflow.preferences.RuleState;
import ru.evvalix.configurator.terminal.workflow.universalcommand.PartsContainer;
import ru.evvalix.configurator.utils.Funcs;
import ru.evvalix.configurator.utils.shared.Binder;
import ru.evvalix.configurator.utils.shared.EnumValue;
import ru.evvalix.configurator.utils.shared.I18n;
import ru.evvalix.configurator.utils.shared.Maskable;

/**
 * Редактор одного правила управления выходом
 */
public class RuleEditor {
	private static final int MARGIN_LEFT = 20;
	
	// Локализация
	private static final String ENTER_TO_GEOFENCE_MSG = I18n.getMessageForKey("RuleEditor.EnterToGeofence"); //$NON-NLS-1$
	private static final String EXIT_FROM_GEOFENCE_MSG = I18n.getMessageForKey("RuleEditor.ExitFromGeofence"); //$NON-NLS-1$
	private static final String IGNITION_ON_MSG = I18n.getMessageForKey("RuleEditor.IgnitionOn"); //$NON-NLS-1$
	private static final String IGNITION_OFF_MSG = I18n.getMessageForKey("RuleEditor.IgnitionOff"); //$NON-NLS-1$
	private static final String GPS_EXISTS_MSG = I18n.getMessageForKey("RuleEditor.GpsExists"); //$NON-NLS-1$
	private static final String GPS_ABSENT_MSG = I18n.getMessageForKey("RuleEditor.GpsAbsent"); //$NON-NLS-1$
	private static final String INSIDE_GEOFENCE_MSG = I18n.getMessageForKey("RuleEditor.InsideGeofence"); //$NON-NLS-1$
	private static final String OUTSIDE_GEOFENCES_MSG = I18n.getMessageForKey("RuleEditor.OutsideGeofences"); //$NON-NLS-1$
	private static final String EXCEEDING_SPEED_LIMIT_IN_GEOFENCE_MSG = I18n.getMessageForKey("RuleEditor.ExceedingSpeedLimitInGeofence"); //$NON-NLS-1$
	private static final String EXCEEDING_SPEED_LIMIT_MSG = I18n.getMessageForKey("RuleEditor.ExceedingSpeedLimit"); //$NON-NLS-1$
	private static final String PRIORITY = I18n.getMessageForKey("RuleEditor.Priority"); //$NON-NLS-1$
	private static final String CONDITION_OF_TRIGGERING = I18n.getMessageForKey("RuleEditor.ConditionOfTriggering"); //$NON-NLS-1$
	private static final String OUTPUT_WORKING_MODE = I18n.getMessageForKey("RuleEditor.OutputWorkingMode"); //$NON-NLS-1$
	private static final String EVENTS = I18n.getMessageForKey("RuleEditor.Events"); //$NON-NLS-1$
	private static final String STATES = I18n.getMessageForKey("RuleEditor.States"); //$NON-NLS-1$
	private static final String SPEED_LIMIT_KM_PERH = I18n.getMessageForKey("RuleEditor.SpeedLimitKmPerH"); //$NON-NLS-1$
	private static final String NUM_OF_CYCLES_REPEATS = I18n.getMessageForKey("RuleEditor.NumOfCyclesRepeats"); //$NON-NLS-1$
	private static final String CLOSURE_DELAY_SEC = I18n.getMessageForKey("RuleEditor.ClosureDelaySec"); //$NON-NLS-1$
	private static final String CLOSURE_DURATION_SEC = I18n.getMessageForKey("RuleEditor.ClosureDurationSec"); //$NON-NLS-1$
	private static final String BREAKING_DURATION_SEC = I18n.getMessageForKey("RuleEditor.BreakingDurationSec"); //$NON-NLS-1$
	private static final String CONSTANTLY = I18n.getMessageForKey("RuleEditor.Constantly"); //$NON-NLS-1$
	
	// Редактор, содержащий данный редактор
	private final AbstractEditor parentEditor;
	// Выход, для которого показываются настройки
	private final DiscreteOutput output;
	// Номер правила управления выходом
	private final int ruleNum;
	// Строитель визуальных компонет
	private final ControlsBuilder builder;
	// Связыватель логики со визуальным представлением
	private final Binder binder;
	// Список видимых биндингов
	private final List<Binding> visibleBindings;
	// Словарь для сопоставления событий и состояний и надписей для них
	private final Map<Maskable, String> maskableMap;
	// Коллекция событий управления выходом
	private final Set<RuleEvent> ruleEvents;
	// Слушатель изменения приоритета правила
	private RulePriorityChangeListener priorityChangeListener;
	
	// Комбо-бокс для выбора приоритета
	private Combo cbPriority;
	// Чекбоксы для выбора событий и состояний
	private Map<Maskable, Button> cbMaskables;
	// Ограничение скорости
	private Composite speedLimitSection;
	private Text txtSpeedLimit;
	// Комбо-бокс для выбора количества повторений
	private Combo cbNumOfCyclesRepeats;
	// Доп. рабочие параметры режима
	private Composite workingModeSection;
	private Text txtClosureDelaySec;
	private Text txtClosureDurationSec;
	private Text txtBreakingDurationSec;
	// Связыватель для ограничения скорости
	private Binding speedLimitBinding;
	// Список связывателей дополнительных рабочих параметров режима
	private List<Binding> workingModeBindings;
	
	// Приоритет правила
	private RulePriority priority;
	// Флаг включения ограничения скорости
	private boolean speedLimitEnabled;
	// Ограничение скорости
	private double speedLimit;
	// Количество циклов повторений
	private int numOfCyclesRepeats;
	
	public RuleEditor(AbstractEditor parentEditor, DiscreteOutput output, int ruleNum) {
		// The field starts as UNDEFINED rather than null, so the first bound update fires a real
		// change from UNDEFINED.
		this.priority = RulePriority.UNDEFINED;
		this.parentEditor = parentEditor;
		this.output = output;
		this.ruleNum = ruleNum;
		this.builder = parentEditor.builder;
		this.binder = parentEditor.binder;
		this.visibleBindings = new ArrayList<Binding>();
		this.workingModeBindings = new LinkedList<Binding>();
		this.maskableMap = new HashMap<Maskable, String>();
		maskableMap.put(RuleEvent.ENTER_TO_GEOFENCE, ENTER_TO_GEOFENCE_MSG);
		maskableMap.put(RuleEvent.EXIT_FROM_GEOFENCE, EXIT_FROM_GEOFENCE_MSG);
		maskableMap.put(RuleState.IGNITION_ON, IGNITION_ON_MSG);
		maskableMap.put(RuleState.IGNITION_OFF, IGNITION_OFF_MSG);
		maskableMap.put(RuleState.GPS_EXISTS, GPS_EXISTS_MSG);
		maskableMap.put(RuleState.GPS_ABSENT, GPS_ABSENT_MSG);
		maskableMap.put(RuleState.INSIDE_GEOFENCE, INSIDE_GEOFENCE_MSG);
		maskableMap.put(RuleState.OUTSIDE_GEOFENCES, OUTSIDE_GEOFENCES_MSG);
		maskableMap.put(RuleState.EXCEEDING_SPEED_LIMIT_IN_GEOFENCE, EXCEEDING_SPEED_LIMIT_IN_GEOFENCE_MSG);
		maskableMap.put(RuleState.EXCEEDING_SPEED_LIMIT, EXCEEDING_SPEED_LIMIT_MSG);
		// This set holds the maskables that count as events. setEventEnabled checks only these
		// checkboxes to decide whether the rule is event-driven.
		this.ruleEvents = new HashSet<RuleEvent>();
		this.ruleEvents.add(RuleEvent.ENTER_TO_GEOFENCE);
		this.ruleEvents.add(RuleEvent.EXIT_FROM_GEOFENCE);
	}
	
	public RulePriorityChangeListener getPriorityChangeListener() {
		return priorityChangeListener;
	}

	public void setPriorityChangeListener(RulePriorityChangeListener priorityChangeListener) {
		this.priorityChangeListener = priorityChangeListener;
	}

	/**
	 * Создать элементы управления
	 * @param toolkit - набор инструментов для работы с формой
	 * @param parentComposite - верхний композит
	 */
	public void createControls(FormToolkit toolkit, Composite parentComposite) {
		builder.addTitleLabel(PRIORITY + ":", parentComposite, toolkit); //$NON-NLS-1$
		// 85 is passed to addCombo along with the parent, presumably a width hint for the priority
		// combo.
		cbPriority = builder.addCombo(parentComposite, toolkit, 85);
		builder.addBoldTitleLabel(CONDITION_OF_TRIGGERING, parentComposite, toolkit).setLayoutData(
				new GridData(SWT.FILL, SWT.FILL, true, true, 2, 1));
		Composite sectionClient = builder.createSectionClient(parentComposite, toolkit);
		GridLayout layout = new GridLayout(2, false);
		layout.marginHeight = 0;
		layout.marginWidth = 0;
		layout.marginLeft = MARGIN_LEFT;
		sectionClient.setLayout(layout);
		sectionClient.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 2, 1));
		createEventsAndStatesSection(toolkit, sectionClient);
		builder.addBoldTitleLabel(OUTPUT_WORKING_MODE, parentComposite, toolkit).setLayoutData(
				new GridData(SWT.FILL, SWT.FILL, true, true, 2, 1));
		sectionClient = builder.createSectionClient(parentComposite, toolkit);
		layout = new GridLayout(2, false);
		layout.marginHeight = 0;
		layout.marginWidth = 0;
		layout.marginLeft = MARGIN_LEFT;
		sectionClient.setLayout(layout);
		sectionClient.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 2, 1));
		createWorkingModeSection(toolkit, sectionClient);
	}
	
	/**
	 * Создать соответствующие элементы управления для раздела событий и состояний
	 * @param toolkit - набор инструментов для работы с формой
	 * @param parentComposite - верхний композит
	 */
	private void createEventsAndStatesSection(FormToolkit toolkit, Composite parentComposite) {
		cbMaskables = new HashMap<Maskable, Button>();
		builder.addTitleLabel(EVENTS + ":", parentComposite, toolkit).setLayoutData( //$NON-NLS-1$
				new GridData(SWT.FILL, SWT.FILL, true, true, 2, 1));
		createMaskableSection(toolkit, parentComposite, new RuleEvent[] {RuleEvent.ENTER_TO_GEOFENCE, RuleEvent.EXIT_FROM_GEOFENCE});
		builder.addTitleLabel(STATES + ":", parentComposite, toolkit).setLayoutData( //$NON-NLS-1$
				new GridData(SWT.FILL, SWT.FILL, true, true, 2, 1));
		createMaskableSection(toolkit, parentComposite, new RuleState[] {RuleState.IGNITION_ON, RuleState.IGNITION_OFF,
				RuleState.GPS_EXISTS, RuleState.GPS_ABSENT, RuleState.INSIDE_GEOFENCE, RuleState.OUTSIDE_GEOFENCES,
				RuleState.EXCEEDING_SPEED_LIMIT_IN_GEOFENCE, RuleState.EXCEEDING_SPEED_LIMIT});
	}

	/**
	 * Создать соответствующие элементы управления для раздела маскабельных элементов
	 * @param toolkit - набор инструментов для работы с формой
	 * @param parentComposite - верхний композит
	 * @param maskableCollection - набор маскабельных элементов
	 */
	private <T extends EnumValue&Maskable> void createMaskableSection(FormToolkit toolkit, Composite parentComposite,
			T[] maskableCollection) {
		for (Maskable maskable : maskableCollection) {
			Button checkBox = builder.addCheckBox(parentComposite, toolkit);
			checkBox.setLayoutData(new GridData(SWT.LEFT, SWT.FILL, false, false));
			cbMaskables.put(maskable, checkBox);
			// The caption comes from maskableMap; a maskable without an entry there would get a
			// null title.
			String title = maskableMap.get(maskable);
			Label label = builder.addTitleLabel(title, parentComposite, toolkit);
			GridData ld = new GridData(SWT.LEFT, SWT.FILL, true, true);
			ld.horizontalIndent = 10;
			label.setLayoutData(ld);
			// The speed-limit input row is placed right under the EXCEEDING_SPEED_LIMIT checkbox
			// and spans both columns. Its extra left indent lines it up under the checkbox label.
			if (maskable == RuleState.EXCEEDING_SPEED_LIMIT) {
				speedLimitSection = builder.createSectionClient(parentComposite, toolkit);
				GridLayout layout = new GridLayout(2, false);
				layout.marginHeight = 0;
				layout.marginWidth = 0;
				// MARGIN_LEFT + 8 = 28 pixels, which indents the speed row further than the
				// section it sits in.
				layout.marginLeft = MARGIN_LEFT + 8;
				speedLimitSection.setLayout(layout);
				GridData gd = new GridData(SWT.FILL, SWT.FILL, true, true, 2, 1);
				speedLimitSection.setLayoutData(gd);
				builder.addTitleLabel(SPEED_LIMIT_KM_PERH + ":", speedLimitSection, toolkit); //$NON-NLS-1$
				txtSpeedLimit = builder.addNumberText(speedLimitSection, toolkit);
			}
		}
	}
	
	/**
	 * Создать соответствующие элементы управления для раздела режимов работы выхода
	 * @param toolkit - набор инструментов для работы с формой
	 * @param parentComposite - верхний композит
	 */
	private void createWorkingModeSection(FormToolkit toolkit, Composite parentComposite) {
		builder.addTitleLabel(NUM_OF_CYCLES_REPEATS + ":", parentComposite, toolkit); //$NON-NLS-1$
		cbNumOfCyclesRepeats = builder.addCombo(parentComposite, toolkit);
		workingModeSection = builder.createSectionClient(parentComposite, toolkit);
		GridLayout layout = new GridLayout(2, false);
		layout.marginHeight = 0;
		layout.marginWidth = 0;
		workingModeSection.setLayout(layout);
		workingModeSection.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 2, 1));
		builder.addTitleLabel(CLOSURE_DELAY_SEC + ":", workingModeSection, toolkit); //$NON-NLS-1$
		txtClosureDelaySec = builder.addNumberText(workingModeSection, toolkit);
		builder.addTitleLabel(CLOSURE_DURATION_SEC + ":", workingModeSection, toolkit); //$NON-NLS-1$
		txtClosureDurationSec = builder.addNumberText(workingModeSection, toolkit);
		builder.addTitleLabel(BREAKING_DURATION_SEC + ":", workingModeSection, toolkit); //$NON-NLS-1$
		txtBreakingDurationSec = builder.addNumberText(workingModeSection, toolkit);
	}
	
	/**
	 * Связать контролы
	 * @param partsContainer - настройки прибора
	 * @param monitoringData - данные мониторинга прибора
	 */
	public void bindControls(PartsContainer partsContainer, MonitoringData monitoringData) {
		// getRule may return null when the outputs part or this output's preferences are missing;
		// every bind call below then receives null.
		Rule rule = getRule(partsContainer);
		bindPriority(rule);
		bindMaskables(rule);
		bindSpeedLimit(rule);
		bindNumOfCyclesRepeats(rule);
		bindWorkingMode(rule);
		// These bean bindings are set up after the widget bindings, and their setters call
		// enableDisable methods that need the controls and bindings that already exist. They are
		// not added to visibleBindings, so they never affect isValid.
		binder.bindProperties(this, "priority", rule, "priority"); //$NON-NLS-1$ //$NON-NLS-2$
		binder.bindProperties(this, "speedLimitEnabled", rule, getPropertyName(RuleState.EXCEEDING_SPEED_LIMIT)); //$NON-NLS-1$
		binder.bindProperties(this, "numOfCyclesRepeats", rule, "numOfCyclesRepeats"); //$NON-NLS-1$ //$NON-NLS-2$
		// Both events bind to the same "eventEnabled" property, so toggling either checkbox calls
		// setEventEnabled, which recalculates the state from all event checkboxes.
		for (RuleEvent ruleEvent : ruleEvents) {
			String propName = getPropertyName(ruleEvent);
			if (propName != null) {
				binder.bindProperties(this, "eventEnabled", rule, propName); //$NON-NLS-1$
			}
		}
	}
	
	/**
	 * Корректно ли связаны видимые контролы
	 */
	public boolean isValid() {
		// Only bindings in visibleBindings are checked, so fields hidden by
		// enableDisableSpeedLimit or enableDisableWorkingMode cannot make the editor invalid.
		for (Binding b : visibleBindings) {
			try {
				try {
					// Связыватель SWT-контрола с возможностью вето
					Widget widget = ((SWTVetoableValueDecorator) b.getTarget()).getWidget();
					Funcs.debugInfo(this, "\t " + this.getClass().getName() + " bind widget: " //$NON-NLS-1$ //$NON-NLS-2$
							+ widget + " value:" + ((SWTVetoableValueDecorator) b.getTarget()).getValue()); //$NON-NLS-1$
				} catch (ClassCastException cce) {
					try {
						// Связыватель обычного SWT-контрола
						Widget widget = ((SWTObservableValueDecorator) b.getTarget()).getWidget();
						Funcs.debugInfo(this, "\t " + this.getClass().getName() + " bind widget: " //$NON-NLS-1$ //$NON-NLS-2$
								+ widget + " value:" + ((SWTObservableValueDecorator) b.getTarget()).getValue()); //$NON-NLS-1$
					} catch (ClassCastException cce2) {
						try {
							// Это связыватель для бинов
							String name = ((BeanObservableValueDecorator) b.getTarget()).getPropertyDescriptor().getName();
							Funcs.debugInfo(this, "\t " + this.getClass().getName() + " bind widget: " + name); //$NON-NLS-1$ //$NON-NLS-2$
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
				// Здесь смотрим на валидационное свойство биндинга
				IStatus status = (IStatus) b.getValidationStatus().getValue();
				if (!status.isOK()) {
					Funcs.debugInfo(this, "\t\t FALSE"); //$NON-NLS-1$
					return false;
				}
			} catch (NullPointerException npe) {
				continue;
			}
		}
		return true;
	}

	/**
	 * Связать комбо-бокс для выбора приоритета
	 * @param rule - правило
	 */
	private void bindPriority(Rule rule) {
		EnumMap<RulePriority, String> emp = getCaptionMap();
		Binding b = binder.bindWithCommit(cbPriority, emp, RulePriority.class, rule, "priority"); //$NON-NLS-1$
		visibleBindings.add(b);
	}
	
	/**
	 * Связать чекбоксы для выбора событий и состояний 
	 * @param rule - правило
	 */
	private void bindMaskables(Rule rule) {
		for (Maskable maskable : maskableMap.keySet()) {
			Button cb = cbMaskables.get(maskable);
			String propertyName = getPropertyName(maskable);
			if (propertyName != null) {
				Binding b = binder.bindSelection(cb, rule, propertyName);
				visibleBindings.add(b);
			}
		}
	}

	/**
	 * Связать комбо-бокс для ввода количество повторов циклов
	 * @param rule - правило
	 */
	private void bindNumOfCyclesRepeats(Rule rule) {
		Int2ObjectMap<String> m = new Int2ObjectOpenHashMap<String>();
		// Values 1 to 9 get their own digit as caption; 0 means repeating without end and gets the
		// "constantly" caption.
		for (int i = 1; i <= 9; ++ i) {
			m.put(i, String.valueOf(i));
		}
		m.put(0, CONSTANTLY);
		Binding b = binder.bindWithCommit(cbNumOfCyclesRepeats, m, rule, "numOfCyclesRepeats"); //$NON-NLS-1$
		visibleBindings.add(b);
	}
	
	/**
	 * Связать текстовое поле для ввода ограничения скорости
	 * @param rule - правило
	 */
	private void bindSpeedLimit(Rule rule) {
		// The field exists only if createControls built the EXCEEDING_SPEED_LIMIT row, so binding
		// before the controls are created is skipped.
		if (txtSpeedLimit != null) {
			// The speed limit is limited to 0.1 to 1000.0 with one decimal place, assuming the
			// last three arguments mean minimum, maximum and precision, as their values suggest.
			speedLimitBinding = binder.bindWithCommit(txtSpeedLimit, rule, "speedLimitKmH", 0.1, 1000.0, 1); //$NON-NLS-1$
			visibleBindings.add(speedLimitBinding);
		}
	}
	
	/**
	 * Связать текстовые поля для ввода рабочих параметров режима выхода когда количество циклов повторений больше 0
	 * @param rule - правило
	 */
	private void bindWorkingMode(Rule rule) {
		// Each binding is kept in two lists: visibleBindings for validation and
		// workingModeBindings so the group can be hidden or shown together by the number of
		// cycles.
		Binding b1 = binder.bindWithCommit(txtClosureDelaySec, rule, "onDelaySec", 0.1, 9.9, 1); //$NON-NLS-1$
		visibleBindings.add(b1);
		workingModeBindings.add(b1);
		Binding b2 = binder.bindWithCommit(txtClosureDurationSec, rule, "onDurationSec", 0.1, 9.9, 1); //$NON-NLS-1$
		visibleBindings.add(b2);
		workingModeBindings.add(b2);
		Binding b3 = binder.bindWithCommit(txtBreakingDurationSec, rule, "offDurationSec", 0.1, 29.9, 1); //$NON-NLS-1$
		visibleBindings.add(b3);
		workingModeBindings.add(b3);
	}
	
	/**
	 * Получить мап для комбо-бокса выбора приоритета
	 * @return мап для комбо-бокса выбора приоритета
	 */
	private static EnumMap<RulePriority, String> getCaptionMap() {
		EnumMap<RulePriority, String> emp = new EnumMap<RulePriority, String>(RulePriority.class);
		// The captions number the priorities from 1 for HIGH to 3 for LOW. UNDEFINED has no
		// caption, so it cannot be chosen in the combo.
		emp.put(RulePriority.HIGH, "1");
		emp.put(RulePriority.MEDIUM, "2");
		emp.put(RulePriority.LOW, "3");
		return emp;
	}

	/**
	 * Создать строку для пропертового доступа
	 * @param maskable - маскабельный элемент
	 * @return строку для пропертового доступа
	 */
	private static String getPropertyName(Maskable maskable) {
		String name = null;
		// Property names exist only for bit offsets 0 to 31, for example offset 3 of an event
		// gives "offset3EventEnabled". For any other offset, or a Maskable that is neither type,
		// the result is null and callers skip that binding.
		if (maskable != null && maskable.getOffset() >= 0 && maskable.getOffset() <= 31) {
			if (maskable instanceof RuleEvent) {
				name = "offset" + maskable.getOffset() + "EventEnabled";	//$NON-NLS-1$ //$NON-NLS-2$
			} else if (maskable instanceof RuleState) {
				name = "offset" + maskable.getOffset() +  "StateEnabled";	//$NON-NLS-1$ //$NON-NLS-2$
			}
		}
		return name;
	}
	
	/**
	 * Получить правило из настроек прибора по выходу и номеру правила
	 * @param partsContainer - настройки прибора
	 * @return правило
	 */
	private Rule getRule(PartsContainer partsContainer) {
		OutputsPreferences outputsPrefs = partsContainer.getPart(OutputsPreferences.class);
		if (outputsPrefs == null) {
			return null;
		}
		DiscreteOutputPreferences pref = outputsPrefs.getOutputsPrefs().get(output);
		if (pref == null) {
			return null;
		}
		// ruleNum is used directly as an index into the rule list, so it has to lie within that
		// list's bounds.
		return pref.getRules().get(ruleNum);
	}
	
	/**
	 * Получить номер данного правила
	 * @return номер данного правила
	 */
	public int getRuleNum() {
		return ruleNum;
	}
	
	/**
	 * Получить приоритет правила
	 * @return приоритет правила
	 */
	public RulePriority getPriority() {
		return priority;
	}

	/**
	 * Установить приоритет правила
	 * @param priority
	 */
	public void setPriority(RulePriority priority) {
		// The old value is saved first because the next line overwrites the field before the
		// listener is told about the change.
		RulePriority oldPriority = this.priority;
		// The assignment inside the argument list runs before the event fires, so listeners see
		// the old and new value; firePropertyChange sends nothing when both are equal. The
		// listener below is then always called, even when nothing changed, and throws if no
		// listener was set.
		propertyChangeSupport.firePropertyChange("priority", this.priority, this.priority = priority); //$NON-NLS-1$
		priorityChangeListener.onChanged(ruleNum, oldPriority, priority);
	}
	
	/**
	 * Изменить приоритет правила
	 * @param priority
	 */
	public void changeRulePriority(RulePriority priority) {
		Funcs.SystemOut(this, "output=" + output + ", ruleNum=" + ruleNum + ", priority changed from " + this.priority + " to " + priority);
		// Unlike setPriority, this does not call the priority listener, so it can apply a priority
		// pushed from elsewhere without the change being sent back to the listener.
		propertyChangeSupport.firePropertyChange("priority", this.priority, this.priority = priority);
	}
	
	/**
	 * Включено ли ограничение скорости
	 * @return флаг включения ограничения скорости
	 */
	public boolean isSpeedLimitEnabled() {
		return speedLimitEnabled;
	}

	/**
	 * Включить или отключить ограничение скорости
	 * @param speedLimitEnabled
	 */
	public void setSpeedLimitEnabled(boolean speedLimitEnabled) {
		propertyChangeSupport.firePropertyChange("speedLimitEnabled", this.speedLimitEnabled, this.speedLimitEnabled = speedLimitEnabled); //$NON-NLS-1$
		enableDisableSpeedLimit(speedLimitEnabled);
	}
	
	/**
	 * Получить количество повторений цикла
	 * @return количество повторений цикла
	 */
	public int getNumOfCyclesRepeats() {
		return numOfCyclesRepeats;
	}
	
	/**
	 * Установить количество повторений цикла
	 * @param numOfCyclesRepeats - количество повторений цикла
	 */
	public void setNumOfCyclesRepeats(int numOfCyclesRepeats) {
		propertyChangeSupport.firePropertyChange("numOfCyclesRepeats", this.numOfCyclesRepeats, this.numOfCyclesRepeats = numOfCyclesRepeats); //$NON-NLS-1$
		enableDisableWorkingMode(numOfCyclesRepeats);
	}

	/**
	 * При установки свойства speedLimitEnabled менят булевость свойства exclude секции
	 * speedLimitSection и делает изменения видимостиющими в UI
	 * Также добавляет или убирает из списка видимых биндингов биндинг тексового
	 * поля для ограничения скорости
	 * @param enable
	 */
	private void enableDisableSpeedLimit(boolean enable) {
		// This is a no-op until createControls has built the section, so bean setters may run
		// before the UI exists.
		if (speedLimitSection == null) {
			return;
		}
		addRemoveSpeedLimitBinding(enable);
		((GridData) speedLimitSection.getLayoutData()).exclude = !enable;
		speedLimitSection.setVisible(enable);
		parentEditor.reflowEditorPage();
	}
	
	/**
	 * При установки свойства numOfCyclesRepeats менят булевость свойства exclude секции
	 * workingModeSection и делает изменения видимостиющими в UI
	 * Также добавляет или убирает из списка видимых биндингов несколько биндингов тексовых
	 * полей для правил режима работы выхода
	 * @param value
	 */
	private void enableDisableWorkingMode(int value) {
		if (workingModeSection == null) {
			return;
		}
		addRemoveWorkingModeBindings(value);
		GridData ld = (GridData) workingModeSection.getLayoutData();
		// Timing parameters apply only to a finite number of cycles; with 0 ("constantly") they
		// are hidden.
		boolean visible = value > 0;
		ld.exclude = !visible;
		workingModeSection.setVisible(visible);
		parentEditor.reflowEditorPage();
	}

	/**
	 * Добавляет или убирает из списка видимых контролов тексовое поле для ограничения скорости
	 * @param add - добавить ли поле в список
	 */
	private void addRemoveSpeedLimitBinding(boolean add) {
		if (speedLimitBinding == null) {
			return;
		}
		if (add) {
			// The check keeps repeated enable calls from adding duplicate entries, which remove
			// would only take out one at a time.
			if (!visibleBindings.contains(speedLimitBinding)) {
				visibleBindings.add(speedLimitBinding);
			}
		} else {
			visibleBindings.remove(speedLimitBinding);
		}
	}

	/**
	 * Добавляет или убирает из списка видимых контролов полей для правил режима выхода
	 * @param value - значение по которому будет определяться необходимость добавления (>0)
	 */
	private void addRemoveWorkingModeBindings(int value) {
		// Nothing happens before bindWorkingMode has filled the list, which keeps an early setter
		// call from touching visibleBindings.
		if (workingModeBindings == null) {
			return;
		} else {
			if (workingModeBindings.isEmpty()) {
				return;
			}
		}
		if (value > 0) {
			for (Binding b : workingModeBindings) {
				if (!visibleBindings.contains(b)) {
					visibleBindings.add(b);
				}
			}
		} else {
			visibleBindings.removeAll(workingModeBindings);
		}
	}
	
	public double getSpeedLimit() {
		return speedLimit;
	}

	public void setSpeedLimit(double speedLimit) {
		propertyChangeSupport.firePropertyChange("speedLimit", this.speedLimit, this.speedLimit = speedLimit); //$NON-NLS-1$
	}

	/**
	 * Установить для свойств связанных с событиями значения в зависимости от выбранных
	 * для данного правила событий управления выходом
	 * @param b
	 */
	public void setEventEnabled(boolean b) {
		// The argument is ignored. The rule is event-driven when any event checkbox is selected in
		// the UI, read from the widgets rather than from the bound model.
		boolean containsActiveEvents = false;
		for (Maskable maskable : ruleEvents) {
			Button cb = cbMaskables.get(maskable);
			if (cb != null && cb.getSelection()) {
				containsActiveEvents = true;
				break;
			}
		}
		if (containsActiveEvents) {
			// An event-driven rule cannot work with the "constantly" mode (0), so the count is
			// forced to 1 and the timing fields get default values that lie inside their bound
			// ranges (0.1 to 9.9 and 0.1 to 29.9).
			if (numOfCyclesRepeats == 0) {
				// The setter is called instead of setting the field, so the working-mode section
				// becomes visible and its bindings count toward isValid.
				setNumOfCyclesRepeats(1);
				txtClosureDelaySec.setText("0.1");
				txtClosureDurationSec.setText("0.5");
				txtBreakingDurationSec.setText("0.5");
			}
		}
		// This runs on every call, so the "constantly" item is added back as soon as no event is
		// selected any more.
		addRemoveConstantlyItem(containsActiveEvents);
	}
	
	/**
	 * Добавляет или удаляет пункт "постоянно" из комбо-бокса выбора
	 * количества повторений в зависимости от того, является ли правило событийным
	 * @param containsActiveEvents - явлеется ли правило событийным
	 */
	private void addRemoveConstantlyItem(boolean containsActiveEvents) {
		Set<String> itemsSet = new HashSet<String>();
		itemsSet.addAll(Arrays.asList(cbNumOfCyclesRepeats.getItems()));
		boolean containsConstantlyItem = itemsSet.contains(CONSTANTLY);
		// Item membership is compared by caption text, so this relies on CONSTANTLY being unique
		// among the item captions "1" to "9".
		if (containsActiveEvents && containsConstantlyItem) {
			cbNumOfCyclesRepeats.remove(CONSTANTLY);
		} else if (!containsActiveEvents && !containsConstantlyItem) {
			// Index 0 puts "constantly" back at the top of the list, where the item for value 0 is
			// expected.
			cbNumOfCyclesRepeats.add(CONSTANTLY, 0);
		}
	}
	
	public List<Binding> getVisibleBindings() {
		return visibleBindings;
	}
	
	// ========
	// Properties Support
	// ========

	/**
	 * An {@link PropertyChangeSupport} object that manages all property listeners
	 * for this editor.
	 * 
	 * @see #addPropertyChangeListener(PropertyChangeListener)
	 * @see #addPropertyChangeListener(String, PropertyChangeListener)
	 * @see #removePropertyChangeListener(PropertyChangeListener)
	 * @see #removePropertyChangeListener(String, PropertyChangeListener)
	 */
	private PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);

	/**
	 * Adds the specified property change listener to the list of listeners
	 * waiting for property change events. The listener will only be notified
	 * when the named <em>bound</em> property changes.
	 * @param propertyName the name of the property.
	 * @param listener The <code>PropertyChangeListener</code> to be added
	 * @see #removePropertyChangeListener(String, PropertyChangeListener)
	 */
	public void addPropertyChangeListener(String propertyName, PropertyChangeListener listener) {
		propertyChangeSupport.addPropertyChangeListener(propertyName, listener);
	}

	/**
	 * Adds the specified property change listener to the list of listeners
	 * waiting for property change events. The listener will be notified when any
	 * <em>bound</em> property of this class changes.
	 * @param listener The <code>PropertyChangeListener</code> to be added
	 * @see #removePropertyChangeListener(PropertyChangeListener)
	 */
	public void addPropertyChangeListener(PropertyChangeListener listener) {
		propertyChangeSupport.addPropertyChangeListener(listener);
	}

	/**
	 * Removes the specified property change listener from the list of listeners
	 * waiting for property change events.
	 * @param listener The <code>PropertyChangeListener</code> to be removed
	 * @see #addPropertyChangeListener(PropertyChangeListener)
	 */
	public void removePropertyChangeListener(PropertyChangeListener listener) {
		propertyChangeSupport.removePropertyChangeListener(listener);
	}

	/**
	 * Removes the specified property change listener from the list of listeners
	 * waiting for property change events.
	 * @param propertyName The name of the property for which the listener is removed
	 * @param listener The <code>PropertyChangeListener</code> to be removed
	 * @see #addPropertyChangeListener(String, PropertyChangeListener)
	 */
	public void removePropertyChangeListener(String propertyName, PropertyChangeListener listener) {
		propertyChangeSupport.removePropertyChangeListener(propertyName, listener);
	}		
}
