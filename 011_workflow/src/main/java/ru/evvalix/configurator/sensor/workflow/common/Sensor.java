/*
 * Holds the settings and live readings of one level sensor of a digital, analog or indicator kind.
 * setDataFromPage fills the fields from a decoded device page and getDataFromPage turns them back
 * into page bytes for writing. Each setter fires a property change event with the old and new
 * value so bound listeners update, and several setters drive others: the address drives the label,
 * each network address rebuilds the other address map, and the second address drives the sensors
 * count. After each page read, and on changes to cnt and level, cloneMe stores a snapshot that
 * getOriginalSettings prints. Generation, unit info and the flash calibration flag are pushed to
 * the shared ControlBus bean.
 */
package ru.evvalix.configurator.sensor.workflow.common;

import it.unimi.dsi.fastutil.ints.Int2ObjectMap;
import it.unimi.dsi.fastutil.ints.Int2ObjectOpenHashMap;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;

import ru.evvalix.configurator.sensor.workflow.calibration.model.CalibrationVolumeRecord;
import ru.evvalix.configurator.sensor.workflow.common.enums.FilterLength;
import ru.evvalix.configurator.sensor.workflow.common.enums.Generation;
import ru.evvalix.configurator.sensor.workflow.common.enums.InputType;
import ru.evvalix.configurator.sensor.workflow.common.enums.Shine;
import ru.evvalix.configurator.sensor.workflow.common.pages.AbstractPage;
import ru.evvalix.configurator.sensor.workflow.common.pages.AnalogPage0;
import ru.evvalix.configurator.sensor.workflow.common.pages.AnalogPage1;
import ru.evvalix.configurator.sensor.workflow.common.pages.AnalogPage2;
import ru.evvalix.configurator.sensor.workflow.common.pages.AnalogPage3;
import ru.evvalix.configurator.sensor.workflow.common.pages.DigitalPage0;
import ru.evvalix.configurator.sensor.workflow.common.pages.DigitalPage1;
import ru.evvalix.configurator.sensor.workflow.common.pages.DigitalPage2;
import ru.evvalix.configurator.sensor.workflow.common.pages.DigitalPage3;
import ru.evvalix.configurator.sensor.workflow.common.pages.IndicatorPage0;
import ru.evvalix.configurator.sensor.workflow.common.pages.IndicatorPage1;
import ru.evvalix.configurator.sensor.workflow.common.pages.IndicatorPage2;
import ru.evvalix.configurator.sensor.workflow.common.pages.IndicatorPage3;
import ru.evvalix.configurator.sensor.workflow.core.BeanFactory;
import ru.evvalix.configurator.sensor.workflow.core.ControlBus;
import ru.evvalix.configurator.sensor.workflow.sensor.exceptions.LlsException;
import ru.evvalix.configurator.utils.Funcs;
import ru.evvalix.configurator.utils.LogLevel;
import ru.evvalix.configurator.utils.shared.AbstractPropertyChangeSupport;
import ru.evvalix.configurator.utils.shared.I18n;
import ru.evvalix.configurator.utils.shared.RuntimeEvent;
import ru.evvalix.configurator.utils.shared.SensorType;
import ru.evvalix.configurator.utils.shared.SerialBaudrate;

/**
 * Wrapper for the sensor page properties. Fires a property change event for every property that has been changed.
 */
public class Sensor extends AbstractPropertyChangeSupport implements Cloneable {

	/**
	 * Fetched from BeanFactory when each instance is created. The no-argument constructor already
	 * calls into it through clearHistory, so the bean must be obtainable before any Sensor is
	 * built.
	 */
	private final ControlBus control = BeanFactory.getBean(ControlBus.class, "ControlBus");

	/**
	 * Template for toString on digital sensors, with message texts looked up once when the class
	 * is initialized. It takes fourteen arguments in order: name, version, an unused slot,
	 * address, baud speed, bottom border, top border, filter length, auto reply, auto reply
	 * interval, cnt1, cnt2, cnt and level.
	 */
	private static final String DIGITAL_FORMAT_STRING = "\n\t"//$NON-NLS-1$
			+ I18n.getMessageForKey("DigitalSensor.TxtOutput.0") + "\n" + "\t" + I18n.getMessageForKey("Sensor.TxtOutput.1") + "\t%s" + "\n" + "\t"//$NON-NLS-1$//$NON-NLS-2$//$NON-NLS-3$//$NON-NLS-4$//$NON-NLS-5$
			+ I18n.getMessageForKey("Sensor.TxtOutput.2") + "\t%s" + "\n" + "\t" + I18n.getMessageForKey("Sensor.TxtOutput.3") + "\t%s" + "\n" + "\t"//$NON-NLS-1$//$NON-NLS-2$//$NON-NLS-3$//$NON-NLS-4$//$NON-NLS-5$
			+ I18n.getMessageForKey("Sensor.TxtOutput.4") + "\n" + "\t" + I18n.getMessageForKey("Sensor.TxtOutput.5") + "\t%d" + "\n" + "\t"//$NON-NLS-1$//$NON-NLS-2$//$NON-NLS-3$//$NON-NLS-4$//$NON-NLS-5$
			+ I18n.getMessageForKey("Sensor.TxtOutput.6") + "\t%d" + "\n" + "\t" + I18n.getMessageForKey("DigitalSensor.TxtOutput.7") + "\t%d" + "\n" + "\t"//$NON-NLS-1$//$NON-NLS-2$//$NON-NLS-3$//$NON-NLS-4$//$NON-NLS-5$
			+ I18n.getMessageForKey("DigitalSensor.TxtOutput.8") + "\t%d" + "\n" + "\t" + I18n.getMessageForKey("Sensor.TxtOutput.9") //$NON-NLS-1$//$NON-NLS-2$//$NON-NLS-3$//$NON-NLS-4$//$NON-NLS-5$
			+ "\t%s" + "\n" + "\t" + I18n.getMessageForKey("DigitalSensor.TxtOutput.10") + "\t%d" + "\n" + "\t"//$NON-NLS-1$//$NON-NLS-2$//$NON-NLS-3$//$NON-NLS-4$//$NON-NLS-5$
			+ I18n.getMessageForKey("DigitalSensor.TxtOutput.11") + "\t%d" + "\n" + "\t" + I18n.getMessageForKey("Sensor.TxtOutput.12") + "\n" + "\t"//$NON-NLS-1$//$NON-NLS-2$//$NON-NLS-3$//$NON-NLS-4$//$NON-NLS-5$
			+ I18n.getMessageForKey("Sensor.TxtOutput.13") + "\t%d" + "\n" + "\t" + I18n.getMessageForKey("Sensor.TxtOutput.14") + "\t%d" + "\n" //$NON-NLS-1$//$NON-NLS-2$//$NON-NLS-3$//$NON-NLS-4$//$NON-NLS-5$
			+ "\t" + I18n.getMessageForKey("Sensor.TxtOutput.15") + "\n" + "\t" + I18n.getMessageForKey("Sensor.TxtOutput.16") + "\t%d" + "\n" + "\t" + I18n.getMessageForKey("Sensor.TxtOutput.17") + "\t%d"//$NON-NLS-1$//$NON-NLS-2$//$NON-NLS-3$//$NON-NLS-4$//$NON-NLS-5$
			+ "\n"; //$NON-NLS-1$

	/**
	 * Analog counterpart of the digital template, taking fifteen arguments. After the name,
	 * version, unused slot, address and fixed baud speed come input type, uMin, uMax, fMin, fMax
	 * and filter length, then cnt1, cnt2, cnt and level.
	 */
	private static final String ANALOGUE_FORMAT_STRING = "\t" + I18n.getMessageForKey("AnalogSensor.TxtOutput.0") + "\n" + "\t" + I18n.getMessageForKey("Sensor.TxtOutput.1") //$NON-NLS-1$//$NON-NLS-2$//$NON-NLS-3$//$NON-NLS-4$//$NON-NLS-5$
			+ "\t%s" + "\n" + "\t" + I18n.getMessageForKey("Sensor.TxtOutput.2") + "\t%s" + "\n" + "\t" + I18n.getMessageForKey("Sensor.TxtOutput.3") + "\t%s" + "\n" + "\t"//$NON-NLS-1$//$NON-NLS-2$//$NON-NLS-3$//$NON-NLS-4$//$NON-NLS-5$
			+ I18n.getMessageForKey("Sensor.TxtOutput.4") + "\n" + "\t" + I18n.getMessageForKey("Sensor.TxtOutput.5") + "\t%d" + "\n" + "\t"//$NON-NLS-1$//$NON-NLS-2$//$NON-NLS-3$//$NON-NLS-4$//$NON-NLS-5$
			+ I18n.getMessageForKey("Sensor.TxtOutput.6") + "\t%d" + "\n" + "\t" + I18n.getMessageForKey("AnalogSensor.TxtOutput.7") + "\t%s" + "\n" + "\t"//$NON-NLS-1$//$NON-NLS-2$//$NON-NLS-3$//$NON-NLS-4$//$NON-NLS-5$
			+ I18n.getMessageForKey("AnalogSensor.TxtOutput.8") + "\t%s" + "\n" + "\t" + I18n.getMessageForKey("AnalogSensor.TxtOutput.9") + "\t%s" + "\n" + "\t" //$NON-NLS-1$//$NON-NLS-2$//$NON-NLS-3$//$NON-NLS-4$//$NON-NLS-5$
			+ I18n.getMessageForKey("AnalogSensor.TxtOutput.10") + "\t%s" + "\n" + "\t" + I18n.getMessageForKey("AnalogSensor.TxtOutput.11") + "\t%s" + "\n" + "\t"//$NON-NLS-1$//$NON-NLS-2$//$NON-NLS-3$//$NON-NLS-4$//$NON-NLS-5$
			+ I18n.getMessageForKey("Sensor.TxtOutput.9") + "\t%s" + "\n" + "\t" + I18n.getMessageForKey("Sensor.TxtOutput.12") + "\n" + "\t"//$NON-NLS-1$//$NON-NLS-2$//$NON-NLS-3$//$NON-NLS-4$//$NON-NLS-5$
			+ I18n.getMessageForKey("Sensor.TxtOutput.13") + "\t%d" + "\n" + "\t" + I18n.getMessageForKey("Sensor.TxtOutput.14") + "\t%d" + "\n" + "\t"//$NON-NLS-1$//$NON-NLS-2$//$NON-NLS-3$//$NON-NLS-4$//$NON-NLS-5$
			+ I18n.getMessageForKey("Sensor.TxtOutput.15") + "\n" + "\t" + I18n.getMessageForKey("Sensor.TxtOutput.16") + "\t%d" + "\n" + "\t"//$NON-NLS-1$//$NON-NLS-2$//$NON-NLS-3$//$NON-NLS-4$//$NON-NLS-5$
			+ I18n.getMessageForKey("Sensor.TxtOutput.17") + "\t%d" + "\n"; //$NON-NLS-1$

	/**
	 * Label pattern for the address. For example, address 255 gives the label text followed by "
	 * 255".
	 */
	private static final String DIGITAL_FORMAT = I18n.getMessageForKey("Sensor.Label") + " %d"; //$NON-NLS-1$//$NON-NLS-2$

	/**
	 * Shown in place of the history text when no history data is present or the generation is not
	 * THIRD. It is also the initial history text.
	 */
	private static final String AVAILABLE_ONLY_3X = I18n.getMessageForKey("History.Unavailable"); //$NON-NLS-1$
	/**
	 * Default name, also substituted by setName when a digital sensor's name yields an undefined
	 * generation.
	 */
	private static final String LLS20160 = "..."; //$NON-NLS-1$
	private String name = Sensor.LLS20160;
	private String version = "0.0.0.0"; //$NON-NLS-1$
	private SensorType type = SensorType.UNDEFINED;

	/**
	 * Analog and indicator page reads force this field to 255, and their page writes send 255
	 * regardless of this field.
	 */
	private int address = 255;
	/**
	 * Computed once here; afterwards only setAddress keeps it in step with the address.
	 */
	private String labelAddress = String.format(Sensor.DIGITAL_FORMAT, address);

	/**
	 * Holds a baud rate code, not a speed. toString turns it into a speed with
	 * SerialBaudrate.getSpeedValue, and analog pages always use code 7.
	 */
	private int baudRate = 7;

	private FilterLength filterLength = FilterLength.MAX;

	private int cnt1 = 0;
	private int cnt2 = 0;
	private int refCnt1 = 0;
	private int refCnt2 = 0;
	private int coeffSence = 0;
	private boolean autoTune = false;
	private int cnt = 0;

	private int kSub = 64;

	private int topBorder = 4095;
	private int bottomBorder = 0;

	private InputType inputType = InputType.OFF;
	/**
	 * Stored as the page's raw value divided by 204.75 and rounded to two decimals. Page writes
	 * multiply by 204.75 again.
	 */
	private double uMin = 0;
	private double uMax = 20;

	private int currVoltageK = 65535;

	private int fMin = 30;
	private int fMax = 2000;

	private int currFreqK = 65535;

	private int pullUp = 0;

	private int emissions = 0;

	/**
	 * A value above zero makes the interval editable through ariEditable.
	 */
	private int autoReply = 0;
	private int autoReplyInterval = 1;
	private boolean ariEditable = false;

	/**
	 * The two sensor addresses for an indicator. The value 255 in the second one means only one
	 * sensor is attached.
	 */
	private int networkAddress1 = 255;
	private int networkAddress2 = 255;

	private Shine shine = Shine.MED;

	private int zeroValue1 = 0;
	private int zeroValue2 = 0;
	private int rows1 = 0;
	private int rows2 = 0;
	/**
	 * Set to the current UTC date text at construction. Indicator page 1 reads replace it.
	 */
	private String dateSave = Funcs.getCurrentDateUTC();
	/**
	 * Set to 1 when a second network address is set and to 0 otherwise. It decides whether the
	 * second address is shown and whether it is written to indicator pages.
	 */
	private int sensors = 0;

	/**
	 * Selectable addresses for each indicator sensor. Each map holds keys 0 to 254, each mapped to
	 * its decimal text, minus the address taken by the other sensor.
	 */
	private Int2ObjectMap<String> lldAddressesMap1;
	private Int2ObjectMap<String> lldAddressesMap2;
	private int firmwareCRC = 0;

	private int level = 0;

	private int temperature = 0;

	private Generation generation = Generation.UNDEFINED;
	/**
	 * Changed only by setName for indicators, and its setter fires no event.
	 */
	private boolean lldFwGenerationNew = true;
	private int lldMajorVersion;

	private ru.evvalix.configurator.sensor.workflow.common.History history = new ru.evvalix.configurator.sensor.workflow.common.History();
	/**
	 * Text shown for the history. It is driven by setupHistoryTxt, setHistoryData and
	 * performHistoryPage.
	 */
	private String strHistory = Sensor.AVAILABLE_ONLY_3X;
	/**
	 * True when the last setCnt raised cnt above its previous value.
	 */
	private boolean levelIcreased = false;

	/**
	 * Snapshot made by cloneMe and printed by getOriginalSettings. The snapshot's own copy of this
	 * field is cleared so snapshots do not chain.
	 */
	private Sensor myClone;

	private boolean networkAddress2Visible;
	private int lldWhereOn;
	private int lldAddParam;

	private DebugInfo debugInfo;

	/**
	 * Listeners watch this flag's changes rather than its value. Callers flip it with
	 * setReadCompleted(!isReadCompleted()) so an event fires each time.
	 */
	private boolean readCompleted;

	private static final int REF_TYPE = 4;

	/**
	 * Plain integer type code, separate from the SensorType enum in type. isRefSensor compares it
	 * with REF_TYPE.
	 */
	private int sensorType = 0;

	private String readableDebugInfo;

	private boolean debugInfoInProgress = false;

	// ##############################################################################
	// methods
	// ##############################################################################

	public Sensor() {
		// Replaces the history and clears the flash calibration flag on the control bus.
		clearHistory();
		// At this point both network addresses hold their default 255, which lies outside the 0 to
		// 254 key range. So nothing is excluded and each map gets all 255 entries.
		constructLldAddressesMap1();
		constructLldAddressesMap2();
	}

	public Sensor(final String description, final Sensor sensor) {
		// Delegates to the no-argument constructor, then assigns the name directly. This skips
		// setName, so no generation lookup and no events happen.
		this();
		this.name = description;
		// Copies only the type from the given sensor. A null sensor gives UNDEFINED, and every
		// other field keeps its default.
		this.type = sensor == null ? SensorType.UNDEFINED : sensor.getType();
	}

	public Sensor(final String description, final SensorType t) {
		this();
		this.name = description;
		// A null type becomes UNDEFINED.
		this.type = t == null ? SensorType.UNDEFINED : t;
	}

	/**
	 * Unlike setType, this also clears the flash calibration flag on the control bus.
	 */
	public void clearHistory() {
		this.history = new History();
		control.setFlashCalibrationExist(false);
	}

	/**
	 * Called from setGeneration, so the history text follows each generation change.
	 */
	private void setupHistoryTxt() {
		if (generation == Generation.THIRD) {
			setStrHistory(I18n.getMessageForKey("ControlBus.HistoryRead")); //$NON-NLS-1$
		} else {
			setStrHistory(I18n.getMessageForKey("History.Unavailable")); //$NON-NLS-1$
		}
	}

	public String getName() {
		return name;
	}

	public void setName(String name) throws LlsException {
		// Derives the generation from the incoming name before anything else. setGeneration logs
		// it and refreshes the history text while the old name is still stored.
		setGeneration(Generation.lookupByCode(Funcs.getGeneration(name)));
		if ((type == SensorType.DIGITAL) && (generation == Generation.UNDEFINED)) {
			// Reassigns only the parameter. The placeholder is what reaches the control bus and
			// the name field below.
			name = Sensor.LLS20160;
		}
		control.setThirdGeneration(generation == Generation.THIRD);
		if (type == SensorType.INDICATOR) {
			// For indicators the fifth character is read as the major version digit. The name must
			// be at least five characters long, or substring throws. A character other than NUL
			// and other than a digit makes parseInt throw NumberFormatException.
			final String majorVersion = name.substring(4, 5);
			if (!majorVersion.equals("\0")) { //$NON-NLS-1$
				final int version = Integer.parseInt(majorVersion);
				setLldMajorVersion(version);
				// Example: a fifth character of '2' gives major version 2 and marks the firmware
				// generation as new, while '0' marks it as not new.
				setLldFwGenerationNew(version > 0);
			}
		}
		// The control bus receives the name before the name field changes and before the "name"
		// event fires.
		control.setLblUnitInfo(name);

		final String oldValue = this.name;
		this.name = name;
		firePropertyChange("name", oldValue, name); //$NON-NLS-1$
		Funcs.notify(control);
	}

	public String getStrHistory() {
		return strHistory;
	}

	public void setStrHistory(final String strHistory) {
		final String oldValue = this.strHistory;
		this.strHistory = strHistory;
		firePropertyChange("strHistory", oldValue, strHistory); //$NON-NLS-1$
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(final String version) {
		final String oldValue = this.version;
		this.version = version;
		firePropertyChange("version", oldValue, version); //$NON-NLS-1$
	}

	public SensorType getType() {
		return type;
	}

	public void setType(final SensorType type) {
		// The history is replaced only when the type actually changes. Unlike clearHistory, the
		// flash calibration flag on the control bus is left as it is.
		if (this.getType() != type) {
			history = new History();
		}
		final SensorType oldValue = this.type;
		this.type = type;
		firePropertyChange("type", oldValue, type); //$NON-NLS-1$
	}

	public int getAddress() {
		return address;
	}

	public void setAddress(final int address) {
		final Integer oldValue = this.address;
		this.address = address;
		firePropertyChange("address", oldValue, address); //$NON-NLS-1$

		// Fires a second event, "labelAddress", after the "address" event. Example: address 17
		// gives the label text followed by " 17".
		setLabelAddress(String.format(Sensor.DIGITAL_FORMAT, address));
	}

	public int getBaudRate() {
		return baudRate;
	}

	public void setBaudRate(final int baudRate) {
		final Integer oldValue = this.baudRate;
		this.baudRate = baudRate;
		firePropertyChange("baudRate", oldValue, baudRate); //$NON-NLS-1$
	}

	public int getFilterLength() {
		// Returns the enum's code, while setFilterLength takes an index passed to
		// FilterLength.lookup.
		return filterLength.getCode();
	}

	public void setFilterLength(final int index) {
		// Java evaluates arguments left to right, so the old enum is read before the assignment
		// inside the third argument replaces it. The event therefore gets both the old and the new
		// value. The same pattern is used for input type, shine, date and readable debug info.
		firePropertyChange("filterLength", filterLength, //$NON-NLS-1$
				filterLength = FilterLength.lookup(index));
	}

	public int getCnt1() {
		return cnt1;
	}

	public void setCnt1(final int cnt1) {
		final Integer oldValue = this.cnt1;
		this.cnt1 = cnt1;
		firePropertyChange("cnt1", oldValue, cnt1); //$NON-NLS-1$
	}

	public int getCnt2() {
		return cnt2;
	}

	public void setCnt2(final int cnt2) {
		final Integer oldValue = this.cnt2;
		this.cnt2 = cnt2;
		firePropertyChange("cnt2", oldValue, cnt2); //$NON-NLS-1$
	}

	public int getRefCnt1() {
		return refCnt1;
	}

	public void setRefCnt1(final int refCnt1) {
		final Integer oldValue = this.refCnt1;
		this.refCnt1 = refCnt1;
		firePropertyChange("refCnt1", oldValue, refCnt1); //$NON-NLS-1$
	}

	public int getRefCnt2() {
		return refCnt2;
	}

	public void setRefCnt2(final int refCnt2) {
		final Integer oldValue = this.refCnt2;
		this.refCnt2 = refCnt2;
		firePropertyChange("refCnt2", oldValue, refCnt2); //$NON-NLS-1$
	}

	public int getCoeffSence() {
		return coeffSence;
	}

	public void setCoeffSence(final int coeffSence) {
		final Integer oldValue = this.coeffSence;
		this.coeffSence = coeffSence;
		firePropertyChange("coeffSence", oldValue, coeffSence); //$NON-NLS-1$
	}

	public boolean isAutoTune() {
		return autoTune;
	}

	public void setAutoTune(final boolean autoTune) {
		final Boolean oldValue = this.autoTune;
		this.autoTune = autoTune;
		firePropertyChange("autoTune", oldValue, autoTune); //$NON-NLS-1$
	}

	public int getCnt() {
		return cnt;
	}

	public void setCnt(final int cnt) {
		// Compares with the stored value before it is overwritten. Example: 100 then 120 sets the
		// flag true, and 120 then 120 sets it false.
		setLevelIcreased(cnt > this.cnt);
		final Integer oldValue = this.cnt;
		this.cnt = cnt;

		firePropertyChange("cnt", oldValue, cnt); //$NON-NLS-1$

		// Refreshes the snapshot, so getOriginalSettings reflects the latest cnt and not only the
		// values from the last page read.
		cloneMe();
	}

	public int getkSub() {
		return kSub;
	}

	public void setkSub(final int kSub) {
		final Integer oldValue = this.kSub;
		this.kSub = kSub;
		firePropertyChange("kSub", oldValue, kSub); //$NON-NLS-1$
	}

	public int getTopBorder() {
		return topBorder;
	}

	public void setTopBorder(final int topBorder) {
		final Integer oldValue = this.topBorder;
		this.topBorder = topBorder;
		firePropertyChange("topBorder", oldValue, topBorder); //$NON-NLS-1$
	}

	public int getBottomBorder() {
		return bottomBorder;
	}

	public void setBottomBorder(final int bottomBorder) {
		final Integer oldValue = this.bottomBorder;
		this.bottomBorder = bottomBorder;
		firePropertyChange("bottomBorder", oldValue, bottomBorder); //$NON-NLS-1$
	}

	public int getInputType() {
		// Returns the code, while getTypeOfInput returns the enum itself.
		return inputType.getCode();
	}

	public InputType getTypeOfInput() {
		return inputType;
	}

	public void setInputType(final int inputType) {
		firePropertyChange("inputType", //$NON-NLS-1$
				this.inputType, //
				this.inputType = InputType.lookup(inputType));
	}

	public double getuMin() {
		return uMin;
	}

	/**
	 * Converts a raw value with the same scaling as roundValue. Example: 1000 / 204.75 = 4.884...,
	 * which rounds half-even to 4.88. new BigDecimal(double) takes the exact binary value, so
	 * exact ties are rare.
	 */
	public static double getuMin(final double uMin) {
		final BigDecimal bd = new BigDecimal(uMin / 204.75);
		final BigDecimal rounded = bd.setScale(2, RoundingMode.HALF_EVEN);
		return rounded.doubleValue();
	}

	public void setuMin(final double uMin) {
		final Double oldValue = this.uMin;
		this.uMin = uMin;
		firePropertyChange("uMin", oldValue, uMin); //$NON-NLS-1$
	}

	public double getuMax() {
		return uMax;
	}

	/**
	 * Same scaling as getuMin(double). Example: 4095 / 204.75 = 20.0.
	 */
	public static double getuMax(final double uMax) {
		final BigDecimal bd = new BigDecimal(uMax / 204.75);
		final BigDecimal rounded = bd.setScale(2, RoundingMode.HALF_EVEN);
		return rounded.doubleValue();
	}

	public void setuMax(final double uMax) {
		final Double oldValue = this.uMax;
		this.uMax = uMax;
		firePropertyChange("uMax", oldValue, uMax); //$NON-NLS-1$
	}

	public int getfMin() {
		return fMin;
	}

	public void setfMin(final int fMin) {
		final Integer oldValue = this.fMin;
		this.fMin = fMin;
		firePropertyChange("fMin", oldValue, fMin); //$NON-NLS-1$
	}

	public int getfMax() {
		return fMax;
	}

	public void setfMax(final int fMax) {
		final Integer oldValue = this.fMax;
		this.fMax = fMax;
		firePropertyChange("fMax", oldValue, fMax); //$NON-NLS-1$
	}

	public int getPullUp() {
		return pullUp;
	}

	public void setPullUp(final int pullUp) {
		final Integer oldValue = this.pullUp;
		this.pullUp = pullUp;
		firePropertyChange("pullUp", oldValue, pullUp); //$NON-NLS-1$
	}

	public int getEmissions() {
		return emissions;
	}

	public void setEmissions(int emissions) {

		// Negative input is clamped to zero. Digital page reads pass hard minus 8, so any hard
		// value below 8 gives 0.
		if (emissions < 0) {
			emissions = 0;
		}

		final Integer oldValue = this.emissions;
		this.emissions = emissions;
		firePropertyChange("emissions", oldValue, emissions); //$NON-NLS-1$
	}

	public int getAutoReply() {
		return autoReply;
	}

	public void setAutoReply(final int autoReply) {
		// The editable flag is updated and its event fired before the autoReply value itself
		// changes.
		if (autoReply > 0) {
			setAriEditable(true);
		} else {
			setAriEditable(false);
		}

		final Integer oldValue = this.autoReply;
		this.autoReply = autoReply;
		firePropertyChange("autoReply", oldValue, autoReply); //$NON-NLS-1$
	}

	public int getAutoReplyInterval() {
		return autoReplyInterval;
	}

	public void setAutoReplyInterval(final int autoReplyInterval) {

		final Integer oldValue = this.autoReplyInterval;
		this.autoReplyInterval = autoReplyInterval;
		firePropertyChange("autoReplyInterval", oldValue, autoReplyInterval); //$NON-NLS-1$
	}

	public boolean getAriEditable() {
		return ariEditable;
	}

	public void setAriEditable(final boolean ariEditable) {
		final Boolean oldValue = this.ariEditable;
		this.ariEditable = ariEditable;
		firePropertyChange("ariEditable", oldValue, ariEditable); //$NON-NLS-1$
	}

	public int getNetworkAddress1() {
		return networkAddress1;
	}

	public void setNetworkAddress1(final int networkAddress1) {
		final Integer oldValue = this.networkAddress1;
		this.networkAddress1 = networkAddress1;
		firePropertyChange("networkAddress1", oldValue, networkAddress1); //$NON-NLS-1$

		// Rebuilds the second sensor's address map so it leaves out the new first address.
		constructLldAddressesMap2();
	}

	public int getNetworkAddress2() {
		return networkAddress2;
	}

	public void setNetworkAddress2(final int networkAddress2) {
		// Any value other than 255 counts as a second sensor being present and sets sensors to 1.
		// The value 255 sets it to 0.
		if (networkAddress2 != 255) {
			final Integer oldValue = this.networkAddress2;
			this.networkAddress2 = networkAddress2;
			firePropertyChange("networkAddress2", oldValue, networkAddress2); //$NON-NLS-1$
			setSensors(1);
		} else {
			final Integer oldValue = this.networkAddress2;
			this.networkAddress2 = 255;
			firePropertyChange("networkAddress2", oldValue, 255); //$NON-NLS-1$
			setSensors(0);
		}

		// Rebuilds the first sensor's address map without the second address. Example: setting 10
		// leaves 254 entries, 0 to 254 minus 10.
		constructLldAddressesMap1();
	}

	public int getShine() {
		// Exposes the enum ordinal, while indicator pages carry a code. Page reads and writes
		// convert between the two with lookupByCode and lookup.
		return shine.ordinal();
	}

	public void setShine(final int shine) {
		Funcs.debugInfo(this, "shine=" + shine); //$NON-NLS-1$
		firePropertyChange("shine", this.shine, this.shine = Shine.lookupByOrdinal(shine)); //$NON-NLS-1$
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(final int level) {
		final Integer oldValue = this.level;
		this.level = level;
		firePropertyChange("level", oldValue, level); //$NON-NLS-1$

		// Refreshes the snapshot after each level change, as setCnt does.
		cloneMe();
	}

	public int getTemperature() {
		return temperature;
	}

	public void setTemperature(final int temperature) {
		final Integer oldValue = this.temperature;
		this.temperature = temperature;
		firePropertyChange("temperature", oldValue, temperature); //$NON-NLS-1$
	}

	public Generation getGeneration() {
		return generation;
	}

	public void setGeneration(final Generation generation) throws LlsException {
		if (type == SensorType.DIGITAL) {
			Funcs.SystemOut(this, LogLevel.INFO, "Digital Sensor " + address + ", generation=" + generation); //$NON-NLS-1$//$NON-NLS-2$
		} else if (type == SensorType.ANALOG) {
			Funcs.SystemOut(this, LogLevel.INFO, "Analog Sensor"); //$NON-NLS-1$
		}

		final Generation oldValue = this.generation;
		// The event fires before the history text is updated, so listeners on "generation" still
		// see the old history text.
		this.generation = generation;
		firePropertyChange("generation", oldValue, generation); //$NON-NLS-1$

		setupHistoryTxt();
	}

	public String getLabelAddress() {
		return labelAddress;
	}

	public void setLabelAddress(final String labelAddress) {
		final String oldValue = this.labelAddress;
		this.labelAddress = labelAddress;
		firePropertyChange("labelAddress", oldValue, labelAddress); //$NON-NLS-1$
	}

	/**
	 * Dispatches on the current type, so the type must be set before pages arrive. An UNDEFINED
	 * type ignores the page.
	 */
	public void setDataFromPage(final AbstractPage page) throws LlsException {
		if (this.getType() == SensorType.DIGITAL) {
			setDigitals(page);
		} else if (this.getType() == SensorType.ANALOG) {
			setAnalogues(page);
		} else if (this.getType() == SensorType.INDICATOR) {
			setIndicators(page);
		}
	}

	private void setDigitals(final AbstractPage page) {
		try {
			// A null page returns before any snapshot is taken.
			if (page == null) {
				return;
			}
			switch (page.getPageNumber()) {
				case 0:
					final String sensorModel = ((DigitalPage0) page).getSensorModel();
					final int indexOfSpace = sensorModel.indexOf(" "); //$NON-NLS-1$
					if (indexOfSpace != -1) {
						// The version is taken from the first space to the end, so it keeps the
						// leading space. Example: a model "LLS 3.1" gives version " 3.1". With no
						// space the version is left unchanged.
						setVersion(sensorModel.substring(indexOfSpace));
						Funcs.SystemOut(this, LogLevel.INFO, "Sensor " + getAddress() + " fw version = " + getVersion()); //$NON-NLS-1$//$NON-NLS-2$
					}
					cloneMe();
					break;

				case 1:
					setName(((DigitalPage1) page).getSensorName());
					Funcs.SystemOut(this, LogLevel.INFO, "Sensor " + getAddress() + " name = " + getName()); //$NON-NLS-1$//$NON-NLS-2$
					break;

				case 2:
					final DigitalPage2 p2 = (DigitalPage2) page;
					// Set first so levelIcreased compares against the previous cnt before the
					// other counters change.
					setCnt(p2.getCntT());
					setCnt1(p2.getCnt1());
					setCnt2(p2.getCnt2());
					setTopBorder(p2.getTopBorder());
					setBottomBorder(p2.getBottomBorder());
					break;

				case 3:
					final DigitalPage3 p3 = (DigitalPage3) page;
					setCnt1(p3.getCnt1());
					setCnt2(p3.getCnt2());
					setRefCnt1(p3.getRefCnt1());
					setRefCnt2(p3.getRefCnt2());
					setCoeffSence(p3.getCoeffSens());
					setAutoTune(p3.getAutoTune() != 0 ? true : false);
					setkSub(p3.getkSubtr());
					setTopBorder(p3.getTopBorder());
					setBottomBorder(p3.getBottomBorder());
					setBaudRate(p3.getBaudrate());
					// The page carries a raw filter value. lookupCodeByValue maps it to the code
					// that setFilterLength expects.
					setFilterLength(FilterLength.lookupCodeByValue(p3.getFilterLength()));
					setAutoReply(p3.getAutoreply());
					int autoreplyInterval = p3.getAutoreplyInterval();
					// A zero interval read from the device is stored as 1.
					if (autoreplyInterval == 0) {
						autoreplyInterval = 1;
					}
					setAutoReplyInterval(autoreplyInterval);
					setAddress(p3.getAddress());
					// The page stores the value offset by 8, and getDigitals adds 8 back on write.
					// Example: hard 11 gives 3.
					setEmissions(p3.getHard() - 8);
					break;
				default:
					break;
			}
			cloneMe();
		} catch (final Exception e) {
		}
	}

	private void cloneMe() {
		try {
			// Takes a copy through Object.clone, reached because the class implements Cloneable.
			myClone = (Sensor) this.clone();
			// The copy would otherwise point to the previous snapshot, keeping a chain of old
			// snapshots alive.
			myClone.myClone = null;
		} catch (final CloneNotSupportedException e) {
			e.printStackTrace();
		}
	}

	private void setAnalogues(final AbstractPage page) throws LlsException {

		switch (page.getPageNumber()) {
			case 0:
				final String sensorModel = ((AnalogPage0) page).getSensorModel();
				// The model must contain a space, otherwise indexOf returns -1 and substring
				// throws. The version keeps the leading space, which getAnalogues trims on write.
				setVersion(sensorModel.substring(sensorModel.indexOf(" "))); //$NON-NLS-1$
				break;

			case 1:
				setName(((AnalogPage1) page).getSensorName());
				break;

			case 2:
				setAddress(255);
				final AnalogPage2 p2 = (AnalogPage2) page;
				setCnt(p2.getCnt());
				setLevel(p2.getLevel());
				setCnt1(p2.getCnt1());
				setCnt2(p2.getCnt2());
				// Raw page values are scaled into the stored form. Example: raw 1000 is stored as
				// 4.88.
				setuMin(roundValue(p2.getMinUk(), 204.75));
				setuMax(roundValue(p2.getMaxUk(), 204.75));
				setCurrVoltageK(p2.getCurrU());
				setfMin(p2.getMinFk());
				setfMax(p2.getMaxFk());
				setCurrFreqK(p2.getCurrFrq());
				setInputType(InputType.lookupByValue(p2.getInputState()).getCode());
				break;

			case 3:
				setAddress(255);
				final AnalogPage3 p3 = (AnalogPage3) page;
				setCnt1(p3.getCnt1());
				setCnt2(p3.getCnt2());
				setkSub(p3.getkSubtr());
				// Analog sensors use baud code 7 whatever the page holds. getAnalogues writes 7 as
				// well.
				setBaudRate(7);
				setFilterLength(FilterLength.lookupCodeByValue(p3.getFilterLength()));
				setInputType(InputType.lookupByValue(p3.getInputState()).getCode());
				setuMin(roundValue(p3.getMinUk(), 204.75));
				setuMax(roundValue(p3.getMaxUk(), 204.75));
				setCurrVoltageK(p3.getCurrU());
				setfMin(p3.getMinFk());
				setfMax(p3.getMaxFk());
				setCurrFreqK(p3.getCurrFrq());
				setPullUp(p3.getPullup());
				// Integer division by 8 drops the remainder. Example: 20 becomes 2, which
				// getAnalogues writes back as 16.
				setEmissions(p3.getWaitEmissions() / 8);
				setFirmwareCRC(p3.getFrmCRC());

				// Fired only after the page 3 fields have been applied, so listeners see a
				// complete analog read.
				control.fireRuntimeEvent("Sensor.setAnalog", RuntimeEvent.LLSAF_READ); //$NON-NLS-1$

				break;
			default:
				break;
		}
		cloneMe();
	}

	/**
	 * Divides and rounds to two decimals half-even, used to scale raw analog values. Example: 2048
	 * / 204.75 = 10.002..., which gives 10.0.
	 */
	private double roundValue(final double value, final double delimiter) {
		final BigDecimal bd = new BigDecimal(value / delimiter);
		final BigDecimal rounded = bd.setScale(2, RoundingMode.HALF_EVEN);
		return rounded.doubleValue();
	}

	private void setIndicators(final AbstractPage page) throws LlsException {

		switch (page.getPageNumber()) {
			case 0:
				final IndicatorPage0 p0 = (IndicatorPage0) page;
				final String sensorModel = p0.getSensorModel();
				final int i = sensorModel.indexOf(" "); //$NON-NLS-1$
				if (i > -1) {
					// The version runs from the first space to the end, while the name below gets
					// the whole model string.
					setVersion(sensorModel.substring(i));
				}
				setName(p0.getSensorModel());
				break;
			case 1:

				setDateSave(((IndicatorPage1) page).getDateSaving());
				break;
			// Page 2 has no read case, so it only refreshes the snapshot.
			case 3:
				IndicatorPage3 p3;
				try {
					setAddress(255);
					p3 = (IndicatorPage3) page;
					// The first address is set before the second, so each address map rebuild
					// leaves out the other sensor's latest address.
					setNetworkAddress1(p3.getAddressSensor1());
					setNetworkAddress2(p3.getAddressSensor2());

					// The page carries a shine code. It is turned into the enum, then into the
					// ordinal that setShine expects.
					setShine(Shine.lookupByCode(p3.getShine()).ordinal());
					setZeroValue1(p3.getZeroValue1());
					setRows1(p3.getRows1());
					setZeroValue2(p3.getZeroValue2());
					setRows2(p3.getRows2());
					setFirmwareCRC(p3.getFrmCRC());
					setBaudRate(p3.getBaudrate());

					setLldWhereOn(p3.getMode());
					setLldAddParam(p3.getAdditionalType());

				} catch (final Exception e) {
					e.printStackTrace();
				}
				// Toggled after the try block, so listeners are notified of page 3 even when one
				// of the setters above threw.
				setReadCompleted(!isReadCompleted());
				break;

			default:
				break;
		}
		cloneMe();
	}

	/**
	 * Builds keys 0 to 254 with their decimal text as values and leaves out the second sensor's
	 * address. Address 255 is never a key, so a second address of 255 excludes nothing.
	 */
	private void constructLldAddressesMap1() {
		final Int2ObjectMap<String> addressesMap = new Int2ObjectOpenHashMap<String>();
		Funcs.SystemOut(this, "LLD. Sensor #1 adress constructor:"); //$NON-NLS-1$
		for (int i = 0; i < 255; i++) {
			if (i == networkAddress2) {
				Funcs.SystemOut(this, "\texcluded address " + i); //$NON-NLS-1$
			} else {
				addressesMap.put(i, Integer.valueOf(i).toString());
			}
		}
		// Storing the map also flips readCompleted, so listeners learn that the map changed.
		setLldAddressesMap1(addressesMap);
	}

	/**
	 * Mirror of constructLldAddressesMap1: keys 0 to 254 with their decimal text, leaving out the
	 * first sensor's address.
	 */
	private void constructLldAddressesMap2() {
		final Int2ObjectMap<String> addressesMap = new Int2ObjectOpenHashMap<String>();
		Funcs.SystemOut(this, "LLD. Sensor #2 adress constructor:"); //$NON-NLS-1$
		for (int i = 0; i < 255; i++) {
			if (i == networkAddress1) {
				Funcs.SystemOut(this, "\texcluded address " + i); //$NON-NLS-1$
			} else {
				addressesMap.put(i, Integer.valueOf(i).toString());
			}
		}
		setLldAddressesMap2(addressesMap);
	}

	public String getOriginalSettings() {
		// Makes a snapshot on first use, so before any page is read this prints the current
		// values.
		if (myClone == null) {
			cloneMe();
		}
		return this.myClone.toString();
	}

	public double getAFValue(final double value, final boolean max) {
		// Chooses between the max and min variants. Both ignore the argument for analog sensors
		// and return it unchanged for the other types.
		return max ? getAFmaxValue(value) : getAFminValue(value);
	}

	public double getAFmaxValue(final double value) {
		double aFValue = value;
		if (this.getType() == SensorType.ANALOG) {
			// Round-trips the stored code back to the enum. Either frequency input type returns
			// fMax, and any other input type returns uMax.
			final InputType inputType = InputType.lookup(this.getInputType());
			if ((inputType == InputType.FREQUENCY) || (inputType == InputType.FREQUENCYp)) {
				aFValue = this.getfMax() * 1.0d;
			} else {
				aFValue = this.getuMax();
			}
		}
		return aFValue;
	}

	public double getAFminValue(final double value) {
		double aFValue = value;
		if (this.getType() == SensorType.ANALOG) {
			final InputType inputType = InputType.lookup(this.getInputType());
			// Same choice as getAFmaxValue, but returning fMin for frequency inputs and uMin
			// otherwise.
			if ((inputType == InputType.FREQUENCY) || (inputType == InputType.FREQUENCYp)) {
				aFValue = this.getfMin() * 1.0;
			} else {
				aFValue = this.getuMin();
			}
		}
		return aFValue;
	}

	@Override
	public String toString() {
		// An UNDEFINED type returns this empty string.
		String result = ""; //$NON-NLS-1$
		if (this.type == SensorType.DIGITAL) {
			// The third argument is null and prints as "null" in its %s slot. The baud code is
			// turned into a speed using the third generation table when the generation is THIRD.
			result = String.format(DIGITAL_FORMAT_STRING, //
					this.name, //
					this.version, null, //
					this.address, SerialBaudrate.getSpeedValue(getGeneration() == Generation.THIRD, this.baudRate), //
					this.bottomBorder, //
					this.topBorder, //
					this.filterLength, //
					this.autoReply, //
					this.autoReplyInterval, //
					this.cnt1, //
					this.cnt2, //
					this.cnt, //
					this.level//
					);
		} else if (this.type == SensorType.ANALOG) {
			// Analog output prints the fixed speed 19200 rather than converting the stored code.
			result = String.format(ANALOGUE_FORMAT_STRING, //
					this.name, //
					this.version, null, //
					this.address, //
					19200, //
					this.inputType, //
					this.uMin, //
					this.uMax, //
					this.fMin, //
					this.fMax, //
					this.filterLength, //
					this.cnt1, //
					this.cnt2, //
					this.cnt, //
					this.level//
					);
		} else if (this.type == SensorType.INDICATOR) {
			// Indicator output uses a fixed English template rather than message keys.
			result = String.format("Name: %s\nVersion: %s\nAddress: %d\nBaudRate: %d\nSensors: %d\n\tAddress 1: %d\n\tAddress 2: %d\nShine: %d\nTime: %s", //$NON-NLS-1$
					this.name, //
					this.version, //
					this.address, SerialBaudrate.getSpeedValue(getGeneration() == Generation.THIRD, this.baudRate), //
					this.getSensors(), //
					this.getNetworkAddress1(), //
					this.getNetworkAddress2(), //
					this.getShine(), //
					this.getDateSave());
		}
		return result;
	}

	public byte[] getDataFromPage(final int page) {
		// Builds the text "  <program version>, <UTC date>" with two leading spaces. Analog and
		// indicator pages embed it, and digital pages get epoch milliseconds instead.
		final String LINE_FORMAT = "  %s, %s"; //$NON-NLS-1$
		final String lineSave = String.format(LINE_FORMAT, Funcs.getProgramVersion(), Funcs.getCurrentDateUTC());
		Funcs.SystemOut(this, lineSave);
		final long saveTime = System.currentTimeMillis();
		if (getType() == SensorType.DIGITAL) {
			return getDigitals(page, saveTime);
		} else if (this.getType() == SensorType.ANALOG) {
			return getAnalogues(page, lineSave);
		} else if (this.getType() == SensorType.INDICATOR) {
			return getIndicators(page, lineSave);
		}
		// Reached for an UNDEFINED type. Page numbers a type does not handle also end in null.
		return null;
	}

	private byte[] getIndicators(final int page, final String lineSave) {
		byte[] result = (byte[]) null;
		switch (page) {
			case 0:
				IndicatorPage0 page01;
				page01 = new IndicatorPage0();
				page01.setSensorModel(getName());
				result = page01.getBytes();
				break;
			case 1:
				IndicatorPage1 page1;
				page1 = new IndicatorPage1();
				// Appends a newline and a carriage return to the save line.
				final String dateTime = String.format("%s", lineSave + '\n' + '\r'); //$NON-NLS-1$
				page1.setDateSaving(dateTime);
				result = page1.getBytes();
				break;
			case 2:
				final IndicatorPage2 p2 = new IndicatorPage2();
				// Indicator writes send address 255 whatever the stored address is.
				p2.setAddress(255);
				p2.setBaudrate(this.getBaudRate());
				p2.setAddressSensor1(this.getNetworkAddress1());
				// With no second sensor (sensors 0) the second address is written as 255, whatever
				// networkAddress2 holds.
				p2.setAddressSensor2(this.sensors == 0 ? 255 : this.getNetworkAddress2());
				// Converts the shine enum back to the page code, the reverse of the lookupByCode
				// used on read.
				p2.setShine(Shine.lookup(this.shine));
				p2.setZeroValue1(this.getZeroValue1());
				p2.setZeroValue2(this.getZeroValue2());
				p2.setRows1(this.getRows1());
				p2.setRows2(this.getRows2());
				p2.setFrmCRC(this.getFirmwareCRC());
				result = p2.getBytes();
				break;
			case 3:
				// Page 3 repeats the page 2 fields and adds mode and additional type.
				final IndicatorPage3 p3 = new IndicatorPage3();
				p3.setAddress(255);
				p3.setBaudrate(this.getBaudRate());
				p3.setAddressSensor1(this.getNetworkAddress1());
				p3.setAddressSensor2(this.sensors == 0 ? 255 : this.getNetworkAddress2());
				p3.setShine(Shine.lookup(this.shine));
				p3.setZeroValue1(this.getZeroValue1());
				p3.setZeroValue2(this.getZeroValue2());
				p3.setRows1(this.getRows1());
				p3.setRows2(this.getRows2());
				p3.setMode(this.getLldWhereOn());
				p3.setAdditionalType(this.getLldAddParam());
				p3.setFrmCRC(this.getFirmwareCRC());
				result = p3.getBytes();
				break;
			default:
				break;
		}
		return result;
	}

	private byte[] getAnalogues(final int page, final String lineSave) {
		byte[] result = (byte[]) null;
		switch (page) {
			case 0:
				AnalogPage0 page00;
				page00 = new AnalogPage0();
				// Trims the leading space kept from the read. "%13.13s" then right-aligns in
				// exactly 13 characters and cuts longer text. Example: "LLSAF 1.2" gets four
				// leading spaces.
				page00.setSensorModel(String.format("%13.13s", "LLSAF " + this.getVersion().trim())); //$NON-NLS-1$//$NON-NLS-2$
				result = page00.getBytes();
				break;
			case 1:
				AnalogPage1 page1;
				page1 = new AnalogPage1();
				page1.setSensorName(this.name);
				// Right-aligned in exactly 42 characters. Longer text is cut to its first 42
				// characters.
				final String dateTime = String.format("%42.42s", lineSave + '\n' + '\r'); //$NON-NLS-1$
				page1.setDateSaving(dateTime);
				result = page1.getBytes();
				break;
			// Analog page 2 has no write case and returns null.
			case 3:
				final AnalogPage3 p3 = new AnalogPage3();
				p3.setAddress(255);
				p3.setBaudrate(7);
				// Analog pages take the filter's maximum value, while digital pages take its
				// minimum value.
				p3.setFilterLength(this.filterLength.getValueMax());
				p3.setPullup(this.getPullUp());
				p3.setInputState(this.inputType.getValue());
				// Reverses the read scaling with rounding to the nearest integer, so a value can
				// drift by one count. Example: raw 1000 reads as 4.88, and 4.88 * 204.75 = 999.18
				// writes back 999.
				p3.setMinUk(Math.round(this.getuMin() * 204.75));
				p3.setMaxUk(Math.round(this.getuMax() * 204.75));
				p3.setCurrU(this.getCurrVoltageK());
				p3.setMinFk(this.getfMin());
				p3.setMaxFk(this.getfMax());
				p3.setCurrFrq(this.getCurrFreqK());
				p3.setCnt1(this.getCnt1());
				p3.setCnt2(this.getCnt2());
				p3.setkSubtr(this.getkSub());
				// Reverses the divide by 8 done on read.
				p3.setWaitEmissions(this.getEmissions() * 8);
				p3.setFrmCRC(this.getFirmwareCRC());
				result = p3.getBytes();
				break;
			default:
				break;
		}
		return result;
	}

	private byte[] getDigitals(final int page, final long saveTime) {
		byte[] result = (byte[]) null;
		switch (page) {
			case 0:
				DigitalPage0 page00;
				page00 = new DigitalPage0();
				page00.setSensorModel("LLS " + this.getVersion()); //$NON-NLS-1$
				page00.setCopyright("Evvalix 2009\0"); //$NON-NLS-1$
				result = page00.getBytes();
				// falls through: the page 3 data is what gets returned
			case 3:
				DigitalPage3 page3;
				page3 = new DigitalPage3();
				page3.setAddress(this.address);
				page3.setBaudrate(this.getBaudRate());
				page3.setAutoreply(this.getAutoReply());
				page3.setAutoreplyInterval(this.getAutoReplyInterval());
				page3.setFilterLength(this.filterLength.getValueMin());
				page3.setBottomBorder(this.getBottomBorder());
				page3.setTopBorder(this.getTopBorder());
				page3.setCnt1(this.getCnt1());
				page3.setCnt2(this.getCnt2());
				page3.setkSubtr(this.getkSub());
				// The page takes seconds, so the millisecond time is divided by 1000.
				page3.setDateTime(saveTime / 1000);
				// Adds back the offset of 8 removed in setDigitals.
				page3.setHard(this.getEmissions() + 8);
				page3.setAutoTune(this.isAutoTune() ? 1 : 0);
				page3.setCoeffSence(this.getCoeffSence());
				page3.setRefCnt1(this.getRefCnt1());
				page3.setRefCnt2(this.getRefCnt2());
				result = page3.getBytes();
				break;
			default:
				break;
		}
		return result;
	}

	// ##############################################################################
	// special methods for history
	// ##############################################################################

	public void setHistoryRecordsCounter(final int value) {
		// These counters go straight into History and fire no events. Only setHistoryData and
		// performHistoryPage refresh the shown text.
		history.setRecords(value);
	}

	public void setHistoryReloadsCounter(final int value) {
		history.setReloads(value);
	}

	public void setHistoryMH(final int value) {
		history.setMotorHours(value);
	}

	public void setHistoryData(final byte[] value, final int off, final int len) {
		// A null buffer leaves the history untouched and shows the unavailable text. Otherwise the
		// bytes are stored and the text is rebuilt from them.
		if (value != null) {
			history.setData(value, off, len);
			performHistoryPage();
		} else {
			setStrHistory(Sensor.AVAILABLE_ONLY_3X);
		}

	}

	public void performHistoryPage() {
		// Renders the current history to text and publishes it through the "strHistory" event.
		setStrHistory(history.toTxt());
	}

	public String getCalibrationToTxt() {
		// Returns null for any generation other than THIRD.
		if (getGeneration() == Generation.THIRD) {
			return history.calibrationToTxt();
		}
		return null;
	}

	public void setCalibrationToHistory(final ArrayList<CalibrationVolumeRecord> data) {
		history.setCalibrationInfo(data);
	}

	public String getHistoryText() {
		return getStrHistory();
	}

	public ArrayList<CalibrationVolumeRecord> getFlashCalibration() {
		return history.getCalibrationInfo();
	}

	public int getFirmwareCRC() {
		return firmwareCRC;
	}

	public void setFirmwareCRC(final int firmwareCRC) {
		// Logs each value before storing it. Both analog page 3 and indicator page 3 reads call
		// this.
		Funcs.SystemOut(this, "setFirmwareCRC=" + firmwareCRC); //$NON-NLS-1$
		final Integer oldValue = this.firmwareCRC;
		this.firmwareCRC = firmwareCRC;
		firePropertyChange("firmwareCRC", oldValue, firmwareCRC); //$NON-NLS-1$
	}

	public int getCurrVoltageK() {
		return currVoltageK;
	}

	public void setCurrVoltageK(final int currVoltageK) {
		final Integer oldValue = this.currVoltageK;
		this.currVoltageK = currVoltageK;
		firePropertyChange("currVoltageK", oldValue, currVoltageK); //$NON-NLS-1$
	}

	public int getCurrFreqK() {
		return currFreqK;
	}

	public void setCurrFreqK(final int currFreqK) {
		final Integer oldValue = this.currFreqK;
		this.currFreqK = currFreqK;
		firePropertyChange("currFreqK", oldValue, currFreqK); //$NON-NLS-1$
	}

	public boolean isLevelIcreased() {
		return levelIcreased;
	}

	public void setLevelIcreased(final boolean levelIcreased) {
		final Boolean oldValue = this.levelIcreased;
		this.levelIcreased = levelIcreased;
		firePropertyChange("levelIcreased", oldValue, levelIcreased); //$NON-NLS-1$
	}

	public int getZeroValue1() {
		return zeroValue1;
	}

	public void setZeroValue1(final int zeroValue1) {
		final Integer oldValue = this.zeroValue1;
		this.zeroValue1 = zeroValue1;
		firePropertyChange("zeroValue1", oldValue, zeroValue1); //$NON-NLS-1$
	}

	public int getZeroValue2() {
		return zeroValue2;
	}

	public void setZeroValue2(final int zeroValue2) {
		final Integer oldValue = this.zeroValue2;
		this.zeroValue2 = zeroValue2;
		firePropertyChange("zeroValue2", oldValue, zeroValue2); //$NON-NLS-1$
	}

	public int getRows1() {
		return rows1;
	}

	public void setRows1(final int rows1) {
		final Integer oldValue = this.rows1;
		this.rows1 = rows1;
		firePropertyChange("rows1", oldValue, rows1); //$NON-NLS-1$
	}

	public int getRows2() {
		return rows2;
	}

	public void setRows2(final int rows2) {
		final Integer oldValue = this.rows2;
		this.rows2 = rows2;
		firePropertyChange("rows2", oldValue, rows2); //$NON-NLS-1$
	}

	public String getDateSave() {
		return dateSave;
	}

	public void setDateSave(final String dateSave) {
		// The argument must not be null, because trim is called on it. The stored date is trimmed,
		// so padding from the page is dropped.
		firePropertyChange("dateSave", this.dateSave, this.dateSave = dateSave.trim()); //$NON-NLS-1$
	}

	public int getSensors() {
		return sensors;
	}

	public void setSensors(final int sensors) {
		final Integer oldValue = this.sensors;
		this.sensors = sensors;
		firePropertyChange("sensors", oldValue, sensors); //$NON-NLS-1$

		// Any value other than 1 hides the second address and resets it to 255. That reset assigns
		// the field directly, so no "networkAddress2" event fires and map 1 is not rebuilt here.
		if (sensors == 1) {
			setNetworkAddress2Visible(true);
		} else {
			setNetworkAddress2Visible(false);
			networkAddress2 = 255;
		}
	}

	public boolean isNetworkAddress2Visible() {
		return networkAddress2Visible;
	}

	public void setNetworkAddress2Visible(final boolean networkAddress2Visible) {
		final Boolean oldValue = this.networkAddress2Visible;
		this.networkAddress2Visible = networkAddress2Visible;
		firePropertyChange("networkAddress2Visible", oldValue, networkAddress2Visible); //$NON-NLS-1$
	}

	public Int2ObjectMap<String> getSerialBaudrate() {
		// Selects the speed table for the baud rate picker by generation, mirroring the choice
		// toString makes for digital and indicator output.
		if (getGeneration() == Generation.THIRD) {
			return SerialBaudrate.getBaudRateForThird();
		}
		return SerialBaudrate.getBaudRateForOthers();
	}

	public boolean isLldFwGenerationNew() {
		return lldFwGenerationNew;
	}

	public void setLldFwGenerationNew(final boolean lldFwGeneration) {
		// Unlike the other setters, this fires no property change event.
		this.lldFwGenerationNew = lldFwGeneration;
	}

	public Int2ObjectMap<String> getLldAddressesMap1() {
		return lldAddressesMap1;
	}

	public void setLldAddressesMap1(final Int2ObjectMap<String> addressesMap) {
		this.lldAddressesMap1 = addressesMap;
		// Flips the flag so listeners notice the new map, because the map itself is not fired as a
		// property.
		setReadCompleted(!isReadCompleted());
	}

	public Int2ObjectMap<String> getLldAddressesMap2() {
		return lldAddressesMap2;
	}

	public void setLldAddressesMap2(final Int2ObjectMap<String> addressesMap) {
		this.lldAddressesMap2 = addressesMap;
		setReadCompleted(!isReadCompleted());
	}

	public boolean isReadCompleted() {
		return readCompleted;
	}

	public void setReadCompleted(final boolean flag) {
		final Boolean oldValue = this.readCompleted;
		this.readCompleted = flag;
		// Fires with the field after assignment, which equals flag.
		firePropertyChange("readCompleted", oldValue, readCompleted); //$NON-NLS-1$
	}

	/**
	 * @return the lldWhereOn
	 */
	public int getLldWhereOn() {
		return lldWhereOn;
	}

	/**
	 * @param lldWhereOn the lldWhereOn to set
	 */
	public void setLldWhereOn(final int lldWhereOn) {
		final Integer oldValue = this.lldWhereOn;
		this.lldWhereOn = lldWhereOn;
		firePropertyChange("lldWhereOn", oldValue, lldWhereOn); //$NON-NLS-1$
	}

	/**
	 * @return the lldAddParam
	 */
	public int getLldAddParam() {
		return lldAddParam;
	}

	/**
	 * @param lldAddParam the lldAddParam to set
	 */
	public void setLldAddParam(final int lldAddParam) {
		final Integer oldValue = this.lldAddParam;
		this.lldAddParam = lldAddParam;
		firePropertyChange("lldAddParam", oldValue, lldAddParam); //$NON-NLS-1$
	}

	/**
	 * @return the lldMajorVersion
	 */
	public int getLldMajorVersion() {
		return lldMajorVersion;
	}

	/**
	 * @param lldMajorVersion the lldMajorVersion to set
	 */
	public void setLldMajorVersion(final int lldMajorVersion) {
		final Integer oldValue = this.lldMajorVersion;
		this.lldMajorVersion = lldMajorVersion;
		firePropertyChange("lldMajorVersion", oldValue, lldMajorVersion); //$NON-NLS-1$
	}

	/**
	 * @return the debugInfo
	 */
	public DebugInfo getDebugInfo() {
		return debugInfo;
	}

	/**
	 * @param debugInfo the debugInfo to set
	 */
	public void setDebugInfo(final DebugInfo debugInfo) {
		final DebugInfo oldValue = this.debugInfo;
		this.debugInfo = debugInfo;
		firePropertyChange("debugInfo", oldValue, debugInfo); //$NON-NLS-1$
		// Also derives the readable text and fires a second event for it. The argument must not be
		// null, because getReadable is called on it after the first event.
		firePropertyChange("readableDebugInfo", readableDebugInfo, readableDebugInfo = debugInfo.getReadable()); //$NON-NLS-1$
	}

	public int getSensorType() {
		return sensorType;
	}

	public void setSensorType(final int sensorType) {
		final Integer oldValue = this.sensorType;
		this.sensorType = sensorType;
		firePropertyChange("sensorType", oldValue, sensorType); //$NON-NLS-1$
	}

	public String getReadableDebugInfo() {
		return readableDebugInfo;
	}

	public void setReadableDebugInfo(final String readableDebugInfo) {
		final String oldValue = this.readableDebugInfo;
		this.readableDebugInfo = readableDebugInfo;

		firePropertyChange("readableDebugInfo", oldValue, readableDebugInfo); //$NON-NLS-1$

	}

	public boolean isRefSensor() {
		// True only when the integer type code equals REF_TYPE, that is 4.
		if (sensorType == Sensor.REF_TYPE) {
			return true;
		} else {
			return false;
		}
	}

}
