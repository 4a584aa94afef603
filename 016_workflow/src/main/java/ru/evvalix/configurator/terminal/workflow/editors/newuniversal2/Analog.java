/*
 * Editor part for an input in analog mode. It has text fields for the result range and the voltage
 * range, live labels for the measured voltage and value, and a precision derived from the entered
 * ranges. Each bindControls hook binds the fields to the input's preferences and also feeds them
 * into a UniversalPrecisionCalculator. commit asks the calculator for a precision, applies it to
 * the value label's converter and pushes it to the model. The oneWire property swaps the value
 * converter between whole numbers and hundredths and rebinds the value label.
 */
package ru.evvalix.configurator.terminal.workflow.editors.newuniversal2;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import org.eclipse.core.databinding.Binding;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.forms.widgets.FormToolkit;

import ru.evvalix.configurator.help.HelpView;
import ru.evvalix.configurator.terminal.workflow.cellvalidators.DoubleValidator;
import ru.evvalix.configurator.terminal.workflow.monitors.MonitoringData;
import ru.evvalix.configurator.terminal.workflow.preferences.UniversalInputPreference;
import ru.evvalix.configurator.terminal.workflow.preferences.UniversalInputPreference2;
import ru.evvalix.configurator.terminal.workflow.preferences.UniversalPrecisionCalculator;
import ru.evvalix.configurator.terminal.workflow.preferences.UniversalPreferences2;
import ru.evvalix.configurator.terminal.workflow.universalcommand.PartsContainer;
import ru.evvalix.configurator.terminal.workflow.universalmonitoring.UniversalInputInfo;
import ru.evvalix.configurator.terminal.workflow.universalmonitoring.UniversalInputsContainer;
import ru.evvalix.configurator.utils.Funcs;
import ru.evvalix.configurator.utils.shared.I18n;
import ru.evvalix.configurator.utils.shared.converters.IntToStringConverterWithMultiply;
import ru.evvalix.configurator.utils.shared.converters.StringToDoubleConverter;

public class Analog extends AbstractUniversalEditorPart {
  private static final String TAB = "\t";
  
  private static final String MIN_VALUE = TAB + I18n.getMessageForKey("nu.Analog.MinValue");
  private static final String MIN_VALUE_TT = I18n.getMessageForKey("nu.Analog.MinValue.Tooltip");
  private static final String MAX_VALUE = TAB + I18n.getMessageForKey("nu.Analog.MaxValue");
  private static final String MAX_VALUE_TT = I18n.getMessageForKey("nu.Analog.MaxValue.Tooltip");
  private static final String MIN_VALUE_VOLTAGE = TAB + I18n.getMessageForKey("nu.Analog.MinValueVoltage");
  private static final String MIN_VALUE_VOLTAGE_TT = I18n.getMessageForKey("nu.Analog.MinValueVoltage.Tooltip");
  private static final String MAX_VALUE_VOLTAGE = TAB + I18n.getMessageForKey("nu.Analog.MaxValueVoltage");
  private static final String MAX_VALUE_VOLTAGE_TT = I18n.getMessageForKey("nu.Analog.MaxValueVoltage.Tooltip");
  private static final String CURRENTU = TAB + I18n.getMessageForKey("nu.Analog.CurrentVoltage");
  private static final String CURRENTV = TAB + I18n.getMessageForKey("nu.Analog.CurrentValue");

  /**
   * Decimal places allowed in the result fields, used by both the model bindings and the
   * calculator validators.
   */
  public static final int RESULT_SCALE = 3;
  /**
   * Range of the min and max result fields, shared by the preference bindings and the calculator
   * validators.
   */
  private static final double MIN_RESULT_VALUE = -10000;
  private static final double MAX_RESULT_VALUE = 10000;
  public static final double MIN_I_VALUE = 0.0;
  public static final double MAX_I_VALUE = 4095.0;
  /**
   * Range for the voltage fields' model bindings, with VOLTAGE_SCALE giving one decimal. The
   * calculator validators use MIN_T_V and MAX_T_V, which hold the same values.
   */
  public static final double MIN_VOLTAGE = 0.0;
  public static final double MAX_VOLTAGE = 30.0;
  public static final double MIN_T_V = 0.0;
  public static final double MAX_T_V = 30.0;
  public static final int VOLTAGE_SCALE = 1;

  public Analog(int uiNumber) {
    super(uiNumber);
  }

  /**
   * Decimal places for the value label; written only through setPrecision.
   */
  private int precision;

  /**
   * Holds 1 for a 1-wire input; getValueMultiply and setOneWire both compare it against 1.
   */
  private int oneWire;
  private Text edtMinValue;
  /**
   * Used only as the initial text of edtMinValue, which createControls shows as 0.0.
   */
  private double analogResultMin = 0;
  private Text edtMaxValue;
  /**
   * Fixed at 0xFFF, so string concatenation in createControls shows the max field as 4095.0.
   */
  private final double analogResultMax = 0xFFF;

  private Text edtMinVoltage;
  private Text edtMaxVoltage;
  private Label lblVoltage;
  private Label lblValue;

  /**
   * Converter for the live value label. setPrecision reconfigures it, setPrecisionCalcValue
   * replaces it, and bindCurrentValue binds the label to whichever instance is current.
   */
  private IntToStringConverterWithMultiply valueConverter = new IntToStringConverterWithMultiply("#.##");

  /**
   * Receives the min/max value and voltage from the text fields through view-to-POJO bindings, and
   * the 1-wire flag from setPrecisionCalcValue; commit is where its result is read.
   */
  private final UniversalPrecisionCalculator precisionCalculator = new UniversalPrecisionCalculator();

  /**
   * Kept so commit can push the calculated precision to the model; it is null until bindPrecision
   * runs.
   */
  private Binding precisionBinding;
  private UniversalInputPreference2 bean;
  private final PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);
  /**
   * Stored by the bind methods so that bindCurrentValue() can rebind the label when oneWire
   * changes later.
   */
  private MonitoringData monitoring;
  /**
   * The current binding of the value label, disposed before each rebind so the label is never
   * bound twice.
   */
  private Binding valueBind;

  public void addPropertyChangeListener(PropertyChangeListener listener) {
    this.propertyChangeSupport.addPropertyChangeListener(listener);
  }

  public void addPropertyChangeListener(String propertyName, PropertyChangeListener listener) {
    this.propertyChangeSupport.addPropertyChangeListener(propertyName, listener);
  }

  @Override
  protected void bindControls(UniversalInputPreference2 uiPrefs, PartsContainer propertyPreferences, MonitoringData monitoring) {
    // Only this second-generation hook stores the container in the inherited preferences field.
    preferences = propertyPreferences;
    // The same input is looked up again from the container; its flags drive the enabled state of
    // the text fields below.
    bean = propertyPreferences.getPart(UniversalPreferences2.class).getUniInput(uiNumber);
    // Ties this editor's oneWire property to the preference's value; a change arriving through
    // setOneWire switches the value converter.
    binder.bindProperties(this, "oneWire", bean, "oneWire");
    bindValues(uiPrefs);
    // The result fields follow analogModeTxtActive and the voltage fields follow
    // analogModeTxtVoltActive.
    binder.bindEnabled(edtMinValue, bean, "analogModeTxtActive");
    binder.bindEnabled(edtMaxValue, bean, "analogModeTxtActive");
    bindVoltage(uiPrefs);
    binder.bindEnabled(edtMinVoltage, bean, "analogModeTxtVoltActive");
    binder.bindEnabled(edtMaxVoltage, bean, "analogModeTxtVoltActive");
    bindCurrentVoltage(monitoring);
    // This call stores monitoring, so later oneWire changes can rebind the value label with the
    // new converter.
    bindCurrentValue(monitoring);
    bindPrecision(uiPrefs);
  }

  /**
   * A first-generation input has no enabled flags for the text fields.
   */
  @Override
  protected void bindControls(UniversalInputPreference uiPrefs, PartsContainer propertyPreferences, MonitoringData monitoring) {
    binder.bindProperties(this, "oneWire", uiPrefs, "oneWire");
    bindValues(uiPrefs);
    bindVoltage(uiPrefs);
    bindCurrentVoltage(monitoring);
    bindCurrentValue(monitoring);
    bindPrecision(uiPrefs);
  }

  private void bindCurrentValue() {
    // Disposing the old binding first keeps a single binding on lblValue. While no monitoring is
    // stored, the label is left unbound until bindCurrentValue(monitoring) supplies it.
    if (valueBind != null) valueBind.dispose();
    if (monitoring != null) valueBind =
        binder.bindWithoutCommit(lblValue,
            valueConverter,
            monitoring.getUniversalMonitoring().getPart(UniversalInputsContainer.class).getUniInputInfo(uiNumber),
            "value");
  }

  protected void bindCurrentValue(MonitoringData monitoring) {
    // Storing monitoring before rebinding is what lets the no-argument overload find it.
    this.monitoring = monitoring;
    bindCurrentValue();
  }

  protected void bindCurrentVoltage(MonitoringData monitoring) {
    this.monitoring = monitoring;
    UniversalInputInfo uiInfo =
        monitoring.getUniversalMonitoring().getPart(UniversalInputsContainer.class).getUniInputInfo(uiNumber);
    // Raw readings are scaled by 0.01 and shown with up to two decimals. This converter is created
    // once and is untouched by precision or oneWire.
    IntToStringConverterWithMultiply voltageConverter = new IntToStringConverterWithMultiply("#.##", 0.01);
    binder.bindWithoutCommit(lblVoltage, voltageConverter, uiInfo, "raw");
  }

  protected void bindPrecision(Object uiPrefs) {
    // setPrecision fires no event, so commit pushes the precision through this binding explicitly.
    precisionBinding = binder.bindWithoutCommit(this, "precision", uiPrefs, "precision");
  }

  protected void bindValues(Object uiPrefs) {
    // The result fields are bound straight to the preferences within -10000..10000 with three
    // decimals.
    Binding binding = binder.bindWithoutCommit(edtMinValue, uiPrefs, "analogResultMin", MIN_RESULT_VALUE, MAX_RESULT_VALUE, RESULT_SCALE);
    visibleBindings.add(binding);
    binding = binder.bindWithoutCommit(edtMaxValue, uiPrefs, "analogResultMax", MIN_RESULT_VALUE, MAX_RESULT_VALUE, RESULT_SCALE);
    visibleBindings.add(binding);

    // pullUp is bound from this editor, whose getter returns a fixed 0.
    binding = binder.bindWithoutCommit(this, "pullUp", uiPrefs, "pullUp");
    visibleBindings.add(binding);

    // The same fields also feed the precision calculator, each through its own validator with the
    // same range and scale, so commit can derive the precision from what was typed.
    final DoubleValidator minValidator = new DoubleValidator("minPOJO", edtMinValue, MIN_RESULT_VALUE, MAX_RESULT_VALUE, RESULT_SCALE);
    binder.bindViewToPojo(precisionCalculator, "minValue", edtMinValue, minValidator, new StringToDoubleConverter());
    final DoubleValidator maxValidator = new DoubleValidator("maxPOJO", edtMaxValue, MIN_RESULT_VALUE, MAX_RESULT_VALUE, RESULT_SCALE);
    binder.bindViewToPojo(precisionCalculator, "maxValue", edtMaxValue, maxValidator, new StringToDoubleConverter());
  }

  protected void bindVoltage(Object uiPrefs) {
    Binding binding;
    binding = binder.bindWithoutCommit(edtMinVoltage, uiPrefs, "analogVoltageMin", MIN_VOLTAGE, MAX_VOLTAGE, VOLTAGE_SCALE);
    visibleBindings.add(binding);
    binding = binder.bindWithoutCommit(edtMaxVoltage, uiPrefs, "analogVoltageMax", MIN_VOLTAGE, MAX_VOLTAGE, VOLTAGE_SCALE);
    visibleBindings.add(binding);

    // The calculator-side voltage validators allow 0..30 with one decimal, matching the model
    // bindings above.
    final DoubleValidator minVoltageValidator = new DoubleValidator("minVoltagePOJO", edtMinVoltage, MIN_T_V, MAX_T_V, 1);
    binder.bindViewToPojo(precisionCalculator, "minVoltage", edtMinVoltage, minVoltageValidator, new StringToDoubleConverter());
    final DoubleValidator maxVoltageValidator = new DoubleValidator("maxVoltagePOJO", edtMaxVoltage, MIN_T_V, MAX_T_V, 1);
    binder.bindViewToPojo(precisionCalculator, "maxVoltage", edtMaxVoltage, maxVoltageValidator, new StringToDoubleConverter());
  }

  @Override
  public void commit() {
    super.commit();
    // super.commit runs first. The precision then comes from the calculator's current min/max
    // values, voltages and 1-wire flag.
    int precision = precisionCalculator.calculatePrecision();
    Funcs.debugInfo(this, "Calculated precision = " + precision);
    // setPrecision updates the field and the value converter, and then the binding copies that
    // field to the model. Swapping the two steps would send the old precision, and bindControls
    // must have run or precisionBinding is null.
    setPrecision(precision);
    precisionBinding.updateTargetToModel();
  }

  @Override
  protected void createControls(Composite parent, FormToolkit toolkit) {
    builder.addTitleLabel(MIN_VALUE, parent, toolkit);
    edtMinValue = builder.addNumberText(parent, toolkit);
    edtMinValue.setText("" + analogResultMin);
    edtMinValue.setToolTipText(MIN_VALUE_TT);
    edtMinValue.setData("name", "edtMinValue");

    builder.addTitleLabel(MAX_VALUE, parent, toolkit);
    edtMaxValue = builder.addNumberText(parent, toolkit);
    edtMaxValue.setText("" + analogResultMax);
    edtMaxValue.setToolTipText(MAX_VALUE_TT);
    edtMaxValue.setData("name", "edtMaxValue");

    builder.addTitleLabel(MIN_VALUE_VOLTAGE, parent, toolkit);
    edtMinVoltage = builder.addNumberText(parent, toolkit);
    edtMinVoltage.setToolTipText(MIN_VALUE_VOLTAGE_TT);

    builder.addTitleLabel(MAX_VALUE_VOLTAGE, parent, toolkit);
    edtMaxVoltage = builder.addNumberText(parent, toolkit);
    edtMaxVoltage.setToolTipText(MAX_VALUE_VOLTAGE_TT);

    builder.addTitleLabel(CURRENTU, parent, toolkit);
    lblVoltage = builder.addValueLabel("0", parent, toolkit);

    builder.addTitleLabel(CURRENTV, parent, toolkit);
    lblValue = builder.addValueLabel("0", parent, toolkit);
    // добавляем привязку к помощи

    HelpView.setupHelp(new Control[] {section, parent}, "editors/Analog");
  }

  public double getAnalogResultMax() {
    return analogResultMax;
  }

  public double getAnalogResultMin() {
    return analogResultMin;
  }

  public int getOneWire() {
    return oneWire;
  }

  public int getPrecision() {
    return precision;
  }

  public int getPullUp() {
    return 0;
  }

  private String getValueFormat(int precision) {
    // Builds a pattern with one # per decimal place: precision 0 gives "#" and precision 2 gives
    // "#.##".
    if (precision == 0) return "#";
    String result = "#.";
    for (int i = 0; i < precision; i++) {
      result = result.concat("#");
    }
    return result;
  }

  private double getValueMultiply(int precision) {
    // A 1-wire input is shown unscaled. Otherwise the raw integer is divided by ten once per
    // decimal place, so precision 3 gives 0.001 as a double.
    if (getOneWire() == 1) return 1.0;
    double result = 1;
    for (int i = 0; i < precision; i++) {
      result /= 10;
    }
    return result;
  }

  public void removePropertyChangeListener(PropertyChangeListener listener) {
    this.propertyChangeSupport.removePropertyChangeListener(listener);
  }

  public void removePropertyChangeListener(String propertyName, PropertyChangeListener listener) {
    this.propertyChangeSupport.removePropertyChangeListener(propertyName, listener);
  }

  public void setAnalogResultMin(double analogResultMin) {
    this.propertyChangeSupport.firePropertyChange("analogResultMin", this.analogResultMin, this.analogResultMin = analogResultMin);
  }

  public void setOneWire(int oneWire) {
    // The field is assigned inside the call so the old value is captured first. The converter is
    // then switched whether or not an event fired.
    this.propertyChangeSupport.firePropertyChange("oneWire", this.oneWire, this.oneWire = oneWire);
    setPrecisionCalcValue(oneWire == 1);
  }

  public void setPrecision(int precision) {
    this.precision = precision;
    valueConverter.setFormat(getValueFormat(precision));
    valueConverter.setMultiply(getValueMultiply(precision));
  }

  private void setPrecisionCalcValue(boolean is1Wire) {
    // The calculator gets the mode too, so its calculatePrecision in commit runs with the current
    // 1-wire flag.
    precisionCalculator.setOneWire(is1Wire);
    try {
      // 1-wire uses an integer pattern with multiplier 1.0, and any other mode uses two decimals
      // with multiplier 0.01. In both cases a fresh converter replaces the one setPrecision
      // configured, until commit calls setPrecision again.
      if (is1Wire) {
        //нужно переустановить конвертер
        valueConverter = new IntToStringConverterWithMultiply("#");
        valueConverter.setMultiply(1.0);
        bindCurrentValue();
      }
      else {
        valueConverter = new IntToStringConverterWithMultiply("#.##");
        valueConverter.setMultiply(0.01);
        bindCurrentValue();
      }
    }
    catch (Exception e) {
      e.printStackTrace();
    }

  }

  public void setPullUp(int pullUp) {

  }
}
