package ru.evvalix.configurator.terminal.workflow.importexport;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Date;
import java.util.List;

import ru.evvalix.configurator.terminal.shared.IImportExportDocument2;
import ru.evvalix.configurator.terminal.shared.IImportExportSensor;
import ru.evvalix.configurator.terminal.shared.IImportExportThermalProfile;
import ru.evvalix.configurator.terminal.workflow.importexport.annotations.XsdElementDate;
import ru.evvalix.configurator.terminal.workflow.importexport.annotations.XsdElementDecimal;
import ru.evvalix.configurator.terminal.workflow.importexport.annotations.XsdElementDouble;
import ru.evvalix.configurator.terminal.workflow.importexport.annotations.XsdElementInteger;
import ru.evvalix.configurator.terminal.workflow.importexport.annotations.XsdElementOrder;
import ru.evvalix.configurator.terminal.workflow.importexport.annotations.XsdElementSensor;
import ru.evvalix.configurator.terminal.workflow.importexport.annotations.XsdElementString;
import ru.evvalix.configurator.terminal.workflow.importexport.annotations.XsdElementThermalProfile;
import ru.evvalix.configurator.utils.Funcs;

/**
 * Класс для хранения данных формата импорта/экспорта.
 */
public class Document2 implements IImportExportDocument2 {

	/**
	 * Events use this document as their source. Only setRegistrationNumber, setGarageNumber,
	 * setBrand, setModel and setComment fire through it. Every other setter, including all the
	 * IfNull variants, changes its field silently.
	 */
	private final PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);

	/**
	 * Every field is a boxed type, so null means "not set". The IfNull setters depend on this when
	 * they fill gaps without overwriting values that are already present.
	 */
	private Integer id;

	private Date calibrationDate;

	private Integer approximationBufferLength;

	private Integer fillThreshold;

	private Integer drainThreshold;

	private Integer dutyConsumptionMillis;

	private Integer dutyConsumption;

	private Integer motorHourConsumption;

	private Integer mileageConsumption;

	private Integer roughFilterLength;

	private Integer fineFilterLength;

	private List<IImportExportSensor> sensors;

	private IImportExportThermalProfile thermalProfiles;

	private String registrationNumber;

	private String phone;

	private Integer rpmInputType;

	private Integer rpmCoef;

	private Integer rpmCritical;

	private Integer rpmIdling;

	private Integer speedCoef;

	private Double maximalSpeed;

	private Integer standingDuration;

	private Integer mileageDrift;

	private Integer distanceDrift;

	private String objectType;

	private Double deliveryCoef;

	private Double deliveryThreshold;

	private Integer levToConnLocal;

	private Integer levToConnRoaming;

	private Integer timeOutConn;

	private Integer tmrPeriod;

	private Integer alwaysActive;

	private Integer turnInputPullUp;

	private Integer sirenTurnOn;

	private Integer speedInputType;

	private Integer speedInputRange;

	private Integer speedInputPullUp;

	private String serverIp;

	private Integer serverPort;

	private String apn;

	private Integer sensorsCount;

	private Integer filterLength;

	private String manufactureId;

	private String temperatureTable0;

	private String temperatureTable1;

	private String temperatureTable2;

	private String temperatureTable3;

	private Integer inputMode;

	private Integer univInputsCount;

	private Integer univInputState;

	private Integer univInputType;

	private Integer univInputPrecision;

	private String univInputDevice;

	private Double univInputCoef;

	private Double univInputMin;

	private Double univInputMax;

	private Double univInputMinVoltage;

	private Double univInputMaxVoltage;

	private Integer univInput2State;

	private Integer univInput2Type;

	private Integer univInput2Precision;

	private String univInput2Device;

	private Double univInput2Coef;

	private Double univInput2Min;

	private Double univInput2Max;

	private Double univInput2MinVoltage;

	private Double univInput2MaxVoltage;

	private Integer univInput3State;

	private Integer univInput3Type;

	private Integer univInput3Precision;

	private String univInput3Device;

	private Double univInput3Coef;

	private Double univInput3Min;

	private Double univInput3Max;

	private Double univInput3MinVoltage;

	private Double univInput3MaxVoltage;

	private Integer univInput4State;

	private Integer univInput4Type;

	private Integer univInput4Precision;

	private String univInput4Device;

	private Double univInput4Coef;

	private Double univInput4Min;

	private Double univInput4Max;

	private Double univInput4MinVoltage;

	private Double univInput4MaxVoltage;

	private Integer univInput5State;

	private Integer univInput5Type;

	private Integer univInput5Precision;

	private String univInput5Device;

	private Double univInput5Coef;

	private Double univInput5Min;

	private Double univInput5Max;

	private Double univInput5MinVoltage;

	private Double univInput5MaxVoltage;

	private Integer univInput6State;

	private Integer univInput6Type;

	private Integer univInput6Precision;

	private String univInput6Device;

	private Double univInput6Coef;

	private Double univInput6Min;

	private Double univInput6Max;

	private Double univInput6MinVoltage;

	private Double univInput6MaxVoltage;

	private String serverDns;

	private String lcsIp;

	private Integer lcsPort;

	private String wifiSSID;

	private Integer netPriorityOne;

	private Integer netPriorityTwo;

	private Integer netPriorityThree;

	private Integer alertButton;

	private Integer breakRangeTime;

	private Integer breakRange;

	private Double deliveryVolumeDiff;

	private Double tankVolumeDiff;

	private Double diffThreshold;

	private Integer timeoutToConnectHome;

	private Integer roamingConnectionMode;

	private Integer timeoutToConnectRoaming;

	private Integer dataSizeToConnectRoaming;

	private Integer transmitSpeedToLLD;

	private Integer useAccelerometer;

	private Double accelerometerCoeff;

	private Double maximumAcceleration;

	private Integer useCAN;

	private Integer useRPS;

	private Integer useDiscreteOutput;

	private String garageNumber;

	private String brand;

	private String model;

	private String comment;

	/**
	 * Идентификатор документа.
	 * 
	 * @return Значение идентификатора.
	 */
	@XsdElementOrder(order = 0)
	@XsdElementInteger(name = "id", comment = "Xml.Export.Id", minValue = 0, maxValue = Integer.MAX_VALUE, required = true)
	public Integer getId() {
		// May be null until a setter or setIdIfNull runs. Callers cannot rely on the required flag
		// having been enforced on this object.
		return id;
	}

	/**
	 * Установка значения идентификатора.
	 * 
	 * @param id
	 *            Значение идентификатора.
	 */
	@XsdElementInteger(name = "id", comment = "Xml.Export.Id", minValue = 0, maxValue = Integer.MAX_VALUE)
	@Override
	public void setId(Integer id) {
		// Stores the value as given. The 0 to Integer.MAX_VALUE bounds in the annotation are not
		// checked here, so a negative id is accepted.
		this.id = id;
	}

	/**
	 * Установка значения идентификатора в случае если он пустой.
	 * 
	 * @param id
	 *            Значение идентификатора.
	 */
	public void setIdIfNull(Integer id) {
		// Fill-only-if-absent: an id that is already set always wins. Passing null leaves the
		// field null. Every other IfNull method follows this pattern except
		// setRoamingConnectionModeIfNull, which also overwrites 0.
		if (this.id == null) {
			this.id = id;
		}
	}

	/**
	 * Дата калибровки.
	 * 
	 * @return Значение даты калибровки.
	 */
	@XsdElementOrder(order = 1)
	@XsdElementDate(name = "calibrationDate", comment = "Xml.Export.calibrationDate", required = true, defaultValueInMillis = 1230800400000l)
	public Date getCalibrationDate() {
		return calibrationDate;
	}

	/**
	 * Установка значения даты калибровки.
	 * 
	 * @param calibrationDate
	 *            Значение даты калибровки.
	 */
	@XsdElementDate(name = "calibrationDate", comment = "Xml.Export.calibrationDate")
	@Override
	public void setCalibrationDate(Date calibrationDate) {
		// Stores the caller's Date instance itself. A later mutation of that Date through another
		// reference changes this document too.
		this.calibrationDate = calibrationDate;
	}

	/**
	 * Установка значения даты калибровки, в случае если она пустая.
	 * 
	 * @param calibrationDate
	 *            Значение даты калибровки.
	 */
	public void setCalibrationDateIfNull(Date calibrationDate) {
		// Keeps an existing calibration date. A null argument never clears it.
		if (this.calibrationDate == null) {
			this.calibrationDate = calibrationDate;
		}
	}

	/**
	 * Длинна буфера аппроксимации.
	 * 
	 * @return Длина буфера аппроксимации.
	 */
	@Override
	@XsdElementOrder(order = 2)
	@XsdElementInteger(name = "approximationBufferLength", comment = "Xml.Export.approximationBufferLength", minValue = 10, maxValue = 100, required = true, defaultValue = 35)
	public Integer getApproximationBufferLength() {
		return approximationBufferLength;
	}

	/**
	 * Установка длины буфера аппроксимации.
	 * 
	 * @param approximationBufferLength
	 *            Длина буфера аппроксимации.
	 */
	@XsdElementInteger(name = "approximationBufferLength", comment = "Xml.Export.approximationBufferLength", minValue = 10, maxValue = 100)
	@Override
	public void setApproximationBufferLength(Integer approximationBufferLength) {
		// No range check on assignment. Values outside 10..100 are kept until something reading
		// the annotations validates them.
		this.approximationBufferLength = approximationBufferLength;
	}

	/**
	 * Установка значения длинны буфера аппроксимации в случае если он пустой.
	 * 
	 * @param approximationBufferLength
	 *            Длина буфера аппроксимации.
	 */
	public void setApproximationBufferLengthIfNull(Integer approximationBufferLength) {
		if (this.approximationBufferLength == null) {
			this.approximationBufferLength = approximationBufferLength;
		}
	}

	/**
	 * Значение порога заправки.
	 * 
	 * @return Пороговое значение.
	 */
	@Override
	@XsdElementOrder(order = 3)
	@XsdElementInteger(name = "fillThreshold", comment = "Xml.Export.fillThreshold", minValue = 1, maxValue = 99999, required = true, defaultValue = 100)
	public Integer getFillThreshold() {
		return fillThreshold;
	}

	/**
	 * Установка значения порога заправки.
	 * 
	 * @param fillThreshold
	 *            Пороговое значение.
	 */
	@XsdElementInteger(name = "fillThreshold", comment = "Xml.Export.fillThreshold>", minValue = 1, maxValue = 99999)
	@Override
	public void setFillThreshold(Integer fillThreshold) {
		this.fillThreshold = fillThreshold;
	}

	/**
	 * Установка значения порога заправки, в случае когда он пустой.
	 * 
	 * @param fillThreshold
	 *            Значения порогового значения.
	 */
	public void setFillThresholdIfNull(Integer fillThreshold) {
		if (this.fillThreshold == null) {
			this.fillThreshold = fillThreshold;
		}
	}

	/**
	 * Значения порога слива.
	 * 
	 * @return Пороговое значение.
	 */
	@Override
	@XsdElementOrder(order = 4)
	@XsdElementInteger(name = "drainThreshold", comment = "Xml.Export.drainThreshold", minValue = 1, maxValue = 99999, required = true, defaultValue = 150)
	public Integer getDrainThreshold() {
		return drainThreshold;
	}

	/**
	 * Установка значения порога слива.
	 * 
	 * @param drainThreshold
	 *            Пороговое значение.
	 */
	@XsdElementInteger(name = "drainThreshold", comment = "Xml.Export.drainThreshold", minValue = 1, maxValue = 99999)
	@Override
	public void setDrainThreshold(Integer drainThreshold) {
		this.drainThreshold = drainThreshold;
	}

	/**
	 * Установка значения порога слива, в случае если он пустой.
	 * 
	 * @param drainThreshold
	 *            Пороговое значение.
	 */
	public void setDrainThresholdIfNull(Integer drainThreshold) {
		if (this.drainThreshold == null) {
			this.drainThreshold = drainThreshold;
		}
	}

	/**
	 * Значение потребления при дежурстве.
	 * 
	 * @return Значение потребления при дежурстве.
	 */
	@Override
	@XsdElementOrder(order = 5)
	@XsdElementInteger(name = "dutyConsumption", comment = "Xml.Export.dutyConsumption", minValue = 0, maxValue = 1000000)
	public Integer getDutyConsumption() {
		return dutyConsumption;
	}

	/**
	 * Установка значения потребления при дежурстве.
	 * 
	 * @param dutyConsumption
	 *            Значение потребления при дежурстве.
	 */
	@Override
	@XsdElementInteger(name = "dutyConsumption", comment = "Xml.Export.dutyConsumption", minValue = 0, maxValue = 1000000)
	public void setDutyConsumption(Integer dutyConsumption) {
		this.dutyConsumption = dutyConsumption;
	}

	/**
	 * Значение потребления при дежурстве в миллисекундах.
	 * 
	 * @return Значение потребления при дежурстве в миллисекундах.
	 */
	@XsdElementOrder(order = 6)
	@XsdElementInteger(name = "dutyConsumptionMillis", comment = "Xml.Export.dutyConsumptionMillis", minValue = 0, maxValue = 1000000)
	public Integer getDutyConsumptionMillis() {
		return dutyConsumptionMillis;
	}

	/**
	 * Установка значения потребления при дежурстве в милисекундах.
	 * 
	 * @param dutyConsumption
	 *            Значение потребления при дежурстве в милисекундах.
	 */
	@XsdElementInteger(name = "dutyConsumptionMillis", comment = "Xml.Export.dutyConsumptionMillis", minValue = 0, maxValue = 1000000)
	public void setDutyConsumptionMillis(Integer dutyConsumption) {
		this.dutyConsumptionMillis = dutyConsumption;
	}

	/**
	 * Установка значения потребления при дежурстве в милисекундах, если оно
	 * пустое.
	 * 
	 * @param dutyConsumptionMillis
	 *            Значение потребления при дежурстве в милисекундах.
	 */
	@Override
	public void setDutyConsumptionMillisIfNull(Integer dutyConsumptionMillis) {
		// A millis value already present is never replaced. That includes 0.
		if (this.dutyConsumptionMillis == null) {
			this.dutyConsumptionMillis = dutyConsumptionMillis;
		}
	}

	/**
	 * Расход топлива при работе двигателя, моточасах.
	 * 
	 * @return Расход топлива при моточасах.
	 */
	@XsdElementOrder(order = 7)
	@XsdElementInteger(name = "motorhourConsumption", comment = "Xml.Export.motorhourConsumption", minValue = 0, maxValue = 10000)
	public Integer getMotorHourConsumption() {
		return motorHourConsumption;
	}

	/**
	 * Установка расхода топлива при работе двигателя, моточасах.
	 * 
	 * @param motorhourConsumption
	 *            Расход топлива при моточасах.
	 */
	@XsdElementInteger(name = "motorhourConsumption", comment = "Xml.Export.motorhourConsumption", minValue = 0, maxValue = 10000)
	public void setMotorHourConsumption(Integer motorhourConsumption) {
		this.motorHourConsumption = motorhourConsumption;
	}

	/**
	 * Установка значения потребления при моточасах, в случае если оно пустое.
	 * 
	 * @param motorhourConsumption
	 *            Значение потребления при моточасах.
	 */
	@Override
	public void setMotorHourConsumptionIfNull(Integer motorhourConsumption) {
		if (this.motorHourConsumption == null) {
			this.motorHourConsumption = motorhourConsumption;
		}
	}

	/**
	 * Расход топлива при пробеге.
	 * 
	 * @return Расход топлива при пробеге.
	 */
	@XsdElementOrder(order = 8)
	@XsdElementInteger(name = "mileageConsumption", comment = "Xml.Export.mileageConsumption", minValue = 0, maxValue = 10000)
	public Integer getMileageConsumption() {
		return mileageConsumption;
	}

	/**
	 * Установка расхода топлива при пробеге.
	 * 
	 * @param mileageconsumption
	 *            Расход топлива при пробеге.
	 */
	@XsdElementInteger(name = "mileageConsumption", comment = "Xml.Export.mileageConsumption", minValue = 0, maxValue = 10000)
	public void setMileageConsumption(Integer mileageconsumption) {
		this.mileageConsumption = mileageconsumption;
	}

	/**
	 * Установка значений расхода топлива при пробеге, в случае если оно пустое.
	 * 
	 * @param mileageconsumption
	 *            Расход топлива при пробеге.
	 */
	@Override
	public void setMileageConsumptionIfNull(Integer mileageconsumption) {
		if (this.mileageConsumption == null) {
			this.mileageConsumption = mileageconsumption;
		}
	}

	/**
	 * Черновой фильтр.
	 * 
	 * @return Значение чернового фильтра.
	 */
	@Override
	@XsdElementOrder(order = 9)
	@XsdElementInteger(name = "roughFilterLength", comment = "Xml.Export.roughFilterLength", minValue = 5, maxValue = 50, required = true, defaultValue = 15)
	public Integer getRoughFilterLength() {
		return roughFilterLength;
	}

	/**
	 * Установка значения чернового фильтра.
	 * 
	 * @param roughFilterLength
	 *            Значение чернового фильтра.
	 */
	@XsdElementInteger(name = "roughFilterLength", comment = "Xml.Export.roughFilterLength", minValue = 5, maxValue = 50)
	@Override
	public void setRoughFilterLength(Integer roughFilterLength) {
		this.roughFilterLength = roughFilterLength;
	}

	/**
	 * Установка значения чернового фильтра, в случае если он пустой.
	 * 
	 * @param roughFilterLength
	 *            Значение чернового фильтра.
	 */
	public void setRoughFilterLengthIfNull(Integer roughFilterLength) {
		if (this.roughFilterLength == null) {
			this.roughFilterLength = roughFilterLength;
		}
	}

	/**
	 * Точный фильтр.
	 * 
	 * @return Значение точного фильтра.
	 */
	@Override
	@XsdElementOrder(order = 10)
	@XsdElementInteger(name = "fineFilterLength", comment = "Xml.Export.fineFilterLength", minValue = 5, maxValue = 20, required = true, defaultValue = 10)
	public Integer getFineFilterLength() {
		return fineFilterLength;
	}

	/**
	 * Установка значения точного фильтра.
	 * 
	 * @param fineFilterLength
	 *            Значение точного фильтра.
	 */
	@XsdElementInteger(name = "fineFilterLength", comment = "Xml.Export.fineFilterLength", minValue = 5, maxValue = 20)
	@Override
	public void setFineFilterLength(Integer fineFilterLength) {
		this.fineFilterLength = fineFilterLength;
	}

	/**
	 * Установка значения точного фильтра, в случае если он пустой.
	 * 
	 * @param fineFilterLength
	 *            Значение точного фильтра.
	 */
	public void setFineFilterLengthIfNull(Integer fineFilterLength) {
		if (this.fineFilterLength == null) {
			this.fineFilterLength = fineFilterLength;
		}
	}

	/**
	 * Список сенсоров.
	 * 
	 * @return Список сенсоров.
	 */
	@XsdElementOrder(order = 11)
	@Override
	@XsdElementSensor(name = "sensor", comment = "Xml.Export.sensor", required = true)
	public List<IImportExportSensor> getSensors() {
		return sensors;
	}

	/**
	 * Установка списока сенсоров.
	 * 
	 * @param sensors
	 *            Список сенсоров.
	 */
	@XsdElementSensor(name = "sensor", comment = "Xml.Export.sensor", required = true)
	@Override
	public void setSensors(List<IImportExportSensor> sensors) {
		// Keeps the caller's list reference. Later changes the caller makes to that list are seen
		// here.
		this.sensors = sensors;
	}

	/**
	 * Установка списка сенсоров, если он пустой.
	 * 
	 * @param sensors
	 *            Список сенсоров.
	 */
	public void setSensorsIfNull(List<IImportExportSensor> sensors) {
		// Only a null list is replaced. An empty list counts as set and is kept.
		if (this.sensors == null) {
			this.sensors = sensors;
		}
	}

	/**
	 * Термопрофиль.
	 * 
	 * @return Термопрофиль.
	 */
	@XsdElementOrder(order = 12)
	@XsdElementThermalProfile(name = "temperatureProfile", comment = "Xml.Export.temperatureProfile")
	public IImportExportThermalProfile getThermalProfiles() {
		return thermalProfiles;
	}

	/**
	 * Установка термопрофиля.
	 * 
	 * @param thermalProfiles
	 *            Термопрофиль.
	 */
	@XsdElementThermalProfile(name = "temperatureProfile", comment = "Xml.Export.temperatureProfile")
	public void setThermalProfiles(final IImportExportThermalProfile thermalProfiles) {
		this.thermalProfiles = thermalProfiles;
	}

	/**
	 * Установка термопрофиля, в случае если он пустой.
	 * 
	 * @param thermalProfiles
	 *            Термопрофиль.
	 */
	public void setThermalProfilesIfNull(final IImportExportThermalProfile thermalProfiles) {
		if (this.thermalProfiles == null) {
			this.thermalProfiles = thermalProfiles;
		}
	}

	/**
	 * Регистрационный номер ТС.
	 * 
	 * @return Регистрационный номер ТС.
	 */
	@Override
	@XsdElementOrder(order = 13)
	@XsdElementString(name = "registrationNumber", comment = "Xml.Export.registrationNumber", minLength = 1, maxLength = 20, required = true)
	public String getRegistrationNumber() {
		return registrationNumber;
	}

	/**
	 * Установка регистрационного номера ТС.
	 * 
	 * @param registrationNumber
	 *            Регистрационный номер ТС.
	 */
	@Override
	@XsdElementString(name = "registrationNumber", comment = "Xml.Export.registrationNumber", minLength = 1, maxLength = 20)
	public void setRegistrationNumber(final String registrationNumber) {
		// The old value is captured before assignment so listeners receive both values.
		// PropertyChangeSupport sends no event when old and new are equal and non-null.
		final String oldValue = this.registrationNumber;
		this.registrationNumber = registrationNumber;
		propertyChangeSupport.firePropertyChange("registrationNumber", oldValue, registrationNumber);
	}

	/**
	 * Установка регистрационного номера, если оно пустое.
	 * 
	 * @param registrationNumber
	 *            Регистрационый номер ТС.
	 */
	public void setRegistrationNumberIfNull(String registrationNumber) {
		// Fills the number without firing a property change, so bound listeners miss values set
		// through this path.
		if (this.registrationNumber == null) {
			this.registrationNumber = registrationNumber;
		}
	}

	/**
	 * Телефонный номер.
	 * 
	 * @return Телефонный номер.
	 */
	@Override
	@XsdElementOrder(order = 14)
	@XsdElementString(name = "phone", comment = "Xml.Export.phone", minLength = 0, maxLength = 20)
	public String getPhone() {
		return phone;
	}

	/**
	 * Установка телефонного номера.
	 * 
	 * @param phone
	 *            Телефонный номер.
	 */
	@Override
	@XsdElementString(name = "phone", comment = "Xml.Export.phone>", minLength = 0, maxLength = 20)
	public void setPhone(String phone) {
		this.phone = phone;
	}

	/**
	 * Установка телефонного номера, если он пустой.
	 * 
	 * @param phone
	 *            Телефонный номер.
	 */
	public void setPhoneIfNull(String phone) {
		if (this.phone == null) {
			this.phone = phone;
		}
	}

	/**
	 * Тип вызода.
	 * 
	 * @return Тип выхода.
	 */
	@Override
	@XsdElementOrder(order = 15)
	@XsdElementInteger(name = "rpmInputType", comment = "Xml.Export.rpmInputType", minValue = 0, maxValue = 4)
	public Integer getRpmInputType() {
		return rpmInputType;
	}

	/**
	 * Установка типа выхода.
	 * 
	 * @param rpmInputType
	 *            Тип выхода.
	 */
	@Override
	@XsdElementInteger(name = "rpmInputType", comment = "Xml.Export.rpmInputType", minValue = 0, maxValue = 2)
	public void setRpmInputType(Integer rpmInputType) {
		this.rpmInputType = rpmInputType;
	}

	/**
	 * Установка типа выхода, в случае если он пустой.
	 * 
	 * @param rpmInputType
	 *            Тип выхода.
	 */
	public void setRpmInputTypeIfNull(Integer rpmInputType) {
		if (this.rpmInputType == null) {
			this.rpmInputType = rpmInputType;
		}
	}

	/**
	 * Коэффициент частоты.
	 * 
	 * @return Коэффициент частоты.
	 */
	@XsdElementOrder(order = 16)
	@XsdElementInteger(name = "rpmCoef", comment = "Xml.Export.rpmCoef", minValue = 0, maxValue = Integer.MAX_VALUE, defaultValue = 100000)
	public Integer getRpmCoef() {
		return rpmCoef;
	}

	/**
	 * Установка коэффициента частоты.
	 * 
	 * @param rpmCoef
	 *            Коэффициент частоты.
	 */
	@Override
	@XsdElementInteger(name = "rpmCoef", comment = "Xml.Export.rpmCoef", minValue = 0, maxValue = Integer.MAX_VALUE)
	public void setRpmCoef(Integer rpmCoef) {
		this.rpmCoef = rpmCoef;
	}

	/**
	 * Установка кэффициента частоты, в случае когдаа ден пустой.
	 * 
	 * @param rpmCoef
	 *            Коэффициент частоты.
	 */
	public void setRpmCoefIfNull(Integer rpmCoef) {
		if (this.rpmCoef == null) {
			this.rpmCoef = rpmCoef;
		}
	}

	/**
	 * Критические оборы.
	 * 
	 * @return Критические оборы.
	 */
	@XsdElementOrder(order = 17)
	@XsdElementInteger(name = "rpmCritical", comment = "Xml.Export.rpmCritical", minValue = 0, maxValue = 65535, defaultValue = 5500)
	public Integer getRpmCritical() {
		return rpmCritical;
	}

	/**
	 * Установка критических оборов.
	 * 
	 * @param rpmCritical
	 *            Критические оборы.
	 */
	@XsdElementInteger(name = "rpmCritical", comment = "Xml.Export.rpmCritical", minValue = 0, maxValue = 65535)
	public void setRpmCritical(Integer rpmCritical) {
		this.rpmCritical = rpmCritical;
	}

	/**
	 * Установка критических оборов, в случае их отсутствия.
	 * 
	 * @param rpmCritical
	 *            Критические оборы.
	 */
	@Override
	public void setRpmCriticalIfNull(Integer rpmCritical) {
		if (this.rpmCritical == null) {
			this.rpmCritical = rpmCritical;
		}
	}

	/**
	 * Холостые обороты.
	 * 
	 * @return Холостые обороты.
	 */
	@XsdElementOrder(order = 18)
	@XsdElementInteger(name = "rpmIdling", comment = "Xml.Export.rpmIdling", minValue = 0, maxValue = 65535, defaultValue = 1000)
	public Integer getRpmIdling() {
		return rpmIdling;
	}

	/**
	 * Установка значеяния холостых оборов.
	 * 
	 * @param rpmIdling
	 *            Холостые обороты.
	 */
	@XsdElementInteger(name = "rpmIdling", comment = "Xml.Export.rpmIdling", minValue = 0, maxValue = 65535)
	public void setRpmIdling(Integer rpmIdling) {
		this.rpmIdling = rpmIdling;
	}

	/**
	 * Установка значения холостых оборов в случае когда оно пустое.
	 * 
	 * @param rpmIdling
	 *            Значения холостых оборов.
	 */
	@Override
	public void setRpmIdlingIfNull(Integer rpmIdling) {
		if (this.rpmIdling == null) {
			this.rpmIdling = rpmIdling;
		}
	}

	/**
	 * Коэффициент скорости.
	 * 
	 * @return Коэффициент скорости.
	 */
	@XsdElementOrder(order = 19)
	@XsdElementInteger(name = "speedCoef", comment = "Xml.Export.speedCoef", minValue = 0, maxValue = Integer.MAX_VALUE)
	public Integer getSpeedCoef() {
		return speedCoef;
	}

	/**
	 * Установка коэффициента скорости.
	 * 
	 * @param SpeedCoef
	 *            Коэффициент скорости.
	 */
	@Override
	@XsdElementInteger(name = "speedCoef", comment = "Xml.Export.speedCoef", minValue = 0, maxValue = Integer.MAX_VALUE)
	public void setSpeedCoef(Integer SpeedCoef) {
		this.speedCoef = SpeedCoef;
	}

	/**
	 * Установка коэффициента скорости, если он пустой.
	 * 
	 * @param SpeedCoef
	 *            Коэффициент скорости.
	 */
	public void setSpeedCoefIfNull(Integer SpeedCoef) {
		if (this.speedCoef == null) {
			this.speedCoef = SpeedCoef;
		}
	}

	/**
	 * Максимальная скорость.
	 * 
	 * @return Максимальная скорость.
	 */
	@XsdElementOrder(order = 20)
	@XsdElementDecimal(name = "maximalSpeed", comment = "Xml.Export.maximalSpeed", minValue = 0, maxValue = 300, fractionDigits = 2, totalDigits = 5, defaultValue = 60)
	public Double getMaximalSpeed() {
		return maximalSpeed;
	}

	/**
	 * Установка максимальной скорости.
	 * 
	 * @param maximalSpeed
	 *            Максимальная скорость.
	 */
	@XsdElementDecimal(name = "maximalSpeed", comment = "Xml.Export.maximalSpeed", minValue = 0, maxValue = 300, fractionDigits = 2, totalDigits = 5)
	public void setMaximalSpeed(Double maximalSpeed) {
		this.maximalSpeed = maximalSpeed;
	}

	/**
	 * Установка максимальной скорости, если она пустая.
	 * 
	 * @param maximalSpeed
	 *            Максимальная скорость.
	 */
	public void setMaximalSpeedIfNull(Double maximalSpeed) {
		if (this.maximalSpeed == null) {
			this.maximalSpeed = maximalSpeed;
		}
	}

	/**
	 * Длительность стоянки.
	 * 
	 * @return Длительность стоянки.
	 */
	@XsdElementOrder(order = 21)
	@XsdElementInteger(name = "standingDuration", comment = "Xml.Export.standingDuration", minValue = 0, maxValue = 32000)
	public Integer getStandingDuration() {
		return standingDuration;
	}

	/**
	 * Установка длительности стоянки.
	 * 
	 * @param Standingduration
	 *            Длительность стоянки.
	 */
	@XsdElementInteger(name = "standingDuration", comment = "Xml.Export.standingDuration", minValue = 0, maxValue = 32000)
	public void setStandingDuration(Integer Standingduration) {
		this.standingDuration = Standingduration;
	}

	/**
	 * Установка длительности стоянки, если она пустая.
	 * 
	 * @param Standingduration
	 *            Длительность стоянки.
	 */
	public void setStandingDurationIfNull(Integer Standingduration) {
		if (this.standingDuration == null) {
			this.standingDuration = Standingduration;
		}
	}

	/**
	 * Дрейф пробега.
	 * 
	 * @return Дрейф пробега.
	 */
	@XsdElementOrder(order = 22)
	@XsdElementInteger(name = "mileageDrift", comment = "Xml.Export.mileageDrift", minValue = 0, maxValue = 32767)
	public Integer getMileageDrift() {
		return mileageDrift;
	}

	/**
	 * Установка дрейфа пробега.
	 * 
	 * @param mileageDrift
	 *            Дрейф пробега.
	 */
	@XsdElementInteger(name = "mileageDrift", comment = "Xml.Export.mileageDrift", minValue = 0, maxValue = 32767)
	public void setMileageDrift(Integer mileageDrift) {
		this.mileageDrift = mileageDrift;
	}

	/**
	 * Установка дрейфа пробега, если он пустой.
	 * 
	 * @param mileageDrift
	 *            Дрейф пробега.
	 */
	public void setMileageDriftIfNull(Integer mileageDrift) {
		if (this.mileageDrift == null) {
			this.mileageDrift = mileageDrift;
		}
	}

	/**
	 * Дрейф дистанции.
	 * 
	 * @return Дрейф дистанции.
	 */
	@XsdElementOrder(order = 23)
	@XsdElementInteger(name = "distanceDrift", comment = "Xml.Export.distanceDrift", minValue = 0, maxValue = 32767)
	public Integer getDistanceDrift() {
		return distanceDrift;
	}

	/**
	 * Установка дрейфа дистанции.
	 * 
	 * @param distanceDrift
	 *            Дрейф дистанции.
	 */
	@XsdElementInteger(name = "distanceDrift", comment = "Xml.Export.distanceDrift", minValue = 0, maxValue = 32767)
	public void setDistanceDrift(Integer distanceDrift) {
		this.distanceDrift = distanceDrift;
	}

	/**
	 * Установка дрейфа дистанции, если он пустой.
	 * 
	 * @param distanceDrift
	 *            Дрейф дистанции.
	 */
	public void setDistanceDriftIfNull(Integer distanceDrift) {
		if (this.distanceDrift == null) {
			this.distanceDrift = distanceDrift;
		}
	}

	/**
	 * Тип объекта.
	 * 
	 * @return Тип объекта.
	 */
	@XsdElementOrder(order = 24)
	@XsdElementString(name = "objectType", comment = "Xml.Export.objectType", minLength = 3, maxLength = 5, defaultValue = "FAS")
	public String getObjectType() {
		return objectType;
	}

	/**
	 * Установка типа объекта.
	 * 
	 * @param objectType
	 *            Тип объекта.
	 */
	@Override
	@XsdElementString(name = "objectType", comment = "Xml.Export.objectType", minLength = 3, maxLength = 5)
	public void setObjectType(String objectType) {
		this.objectType = objectType;
	}

	/**
	 * Установка типа объекта, если он пустой.
	 * 
	 * @param objectType
	 *            Тип объекта.
	 */
	public void setObjectTypeIfNull(String objectType) {
		if (this.objectType == null) {
			this.objectType = objectType;
		}
	}

	/**
	 * Коэффициент заправки.
	 * 
	 * @return Коэффициент заправки.
	 */
	@XsdElementOrder(order = 25)
	@XsdElementDouble(name = "deliveryCoef", comment = "Xml.Export.deliveryCoef", minValue = 0, maxValue = 42949.67295, defaultValue = 1)
	public Double getDeliveryCoef() {
		return deliveryCoef;
	}

	/**
	 * Установка коэффициента заправки.
	 * 
	 * @param deliveryCoef
	 *            Коэффициент заправки.
	 */
	@Override
	@XsdElementDouble(name = "deliveryCoef", comment = "Xml.Export.deliveryCoef", minValue = 0, maxValue = 42949.67295)
	public void setDeliveryCoef(Double deliveryCoef) {
		this.deliveryCoef = deliveryCoef;
	}

	/**
	 * Установка коэффициента заправки, если он пустой.
	 * 
	 * @param deliveryCoef
	 *            Коэффициент заправки.
	 */
	public void setDeliveryCoefIfNull(Double deliveryCoef) {
		if (this.deliveryCoef == null) {
			this.deliveryCoef = deliveryCoef;
		}
	}

	/**
	 * Пороговое значение заправки.
	 * 
	 * @return Пороговое значение заправки.
	 */
	@XsdElementOrder(order = 26)
	@XsdElementDouble(name = "deliveryThreshold", comment = "Xml.Export.deliveryThreshold", minValue = 0, maxValue = 99999)
	public Double getDeliveryThreshold() {
		return deliveryThreshold;
	}

	/**
	 * Установка порогового значения заправки.
	 * 
	 * @param deliveryThreshold
	 *            Пороговое значение заправки.
	 */
	@XsdElementDouble(name = "deliveryThreshold", comment = "Xml.Export.deliveryThreshold", minValue = 0, maxValue = 99999)
	public void setDeliveryThreshold(Double deliveryThreshold) {
		this.deliveryThreshold = deliveryThreshold;
	}

	/**
	 * Установка порогового значения заправки, если оно пустое.
	 * 
	 * @param deliveryThreshold
	 *            Пороговое значение заправки.
	 */
	public void setDeliveryThresholdIfNull(Double deliveryThreshold) {
		if (this.deliveryThreshold == null) {
			this.deliveryThreshold = deliveryThreshold;
		}
	}

	/**
	 * Пороговый уровень сигнала для подключения к локальной сети.
	 * 
	 * @return Пороговый уровень сигнала для подключения к локальной сети.
	 */
	@Override
	@XsdElementOrder(order = 27)
	@XsdElementInteger(name = "levToConnLocal", comment = "Xml.Export.levToConnLocal>", minValue = 0, maxValue = 65535)
	public Integer getLevToConnLocal() {
		return levToConnLocal;
	}

	/**
	 * Установка порогового уровня сигнала для подключения к локальной сети.
	 * 
	 * @param levToConnLocal
	 *            Пороговый уровень сигнала для подключения к локальной сети.
	 */
	@Override
	@XsdElementInteger(name = "levToConnLocal", comment = "Xml.Export.levToConnLocal", minValue = 0, maxValue = 65535)
	public void setLevToConnLocal(Integer levToConnLocal) {
		this.levToConnLocal = levToConnLocal;
	}

	/**
	 * Установка порогового уровня сигнала для подключения к локальной сети,
	 * если он пустой.
	 * 
	 * @param levToConnLocal
	 *            Пороговый уровень сигнала для подключения к локальной сети.
	 */
	public void setLevToConnLocalIfNull(Integer levToConnLocal) {
		if (this.levToConnLocal == null) {
			this.levToConnLocal = levToConnLocal;
		}
	}

	/**
	 * Таймаут до подключения к домашней сети.
	 * 
	 * @return Таймаут до подключения к домашней сети.
	 */
	@Override
	@XsdElementOrder(order = 28)
	@XsdElementInteger(name = "timeoutToConnHome", comment = "Xml.Export.timeoutToConnHome", minValue = 0, maxValue = 65535)
	public Integer getTimeoutToConnectHome() {
		return timeoutToConnectHome;
	}

	/**
	 * Установка таймаута до подключения к домашней сети.
	 * 
	 * @param timeoutToConnectHome
	 *            Таймаут до подключения к домашней сети.
	 */
	@Override
	@XsdElementInteger(name = "timeoutToConnHome", comment = "Xml.Export.timeoutToConnHome", minValue = 0, maxValue = 65535)
	public void setTimeoutToConnectHome(Integer timeoutToConnectHome) {
		this.timeoutToConnectHome = timeoutToConnectHome;
	}

	/**
	 * Установка таймаута до подключения к домашней сети, если он пустой.
	 * 
	 * @param timeoutToConnectHome
	 *            Таймаут до подключения к домашней сети.
	 */
	public void setTimeoutToConnectHomeIfNull(Integer timeoutToConnectHome) {
		if (this.timeoutToConnectHome == null) {
			this.timeoutToConnectHome = timeoutToConnectHome;
		}
	}

	/**
	 * Режим подключения в роуминге.
	 * 
	 * @return Режим подключения в роуминге.
	 */
	@Override
	@XsdElementOrder(order = 29)
	@XsdElementInteger(name = "roamingConnMode", comment = "Xml.Export.roamingConnMode", minValue = 0, maxValue = 1)
	public Integer getRoamingConnectionMode() {
		return roamingConnectionMode;
	}

	/**
	 * Установка режима подключения в роуминге.
	 * 
	 * @param RoamingConnectionMode
	 *            Режим подключения в роуминге.
	 */
	@Override
	@XsdElementInteger(name = "roamingConnMode", comment = "Xml.Export.roamingConnMode", minValue = 0, maxValue = 1)
	public void setRoamingConnectionMode(Integer RoamingConnectionMode) {
		this.roamingConnectionMode = RoamingConnectionMode;
	}

	/**
	 * Установка режима подключения в роуминге, если он пустой или равен 0.
	 * 
	 * @param RoamingConnectionMode
	 *            Режим подключения в роуминге.
	 */
	public void setRoamingConnectionModeIfNull(Integer RoamingConnectionMode) {
		// Unlike every other IfNull setter, 0 is also treated as empty. A stored 0 is replaced by
		// the argument, even when that argument is null. Example: a stored 0 with argument 1 gives
		// 1, and a stored 1 with argument 0 stays 1.
		if (this.roamingConnectionMode == null || this.roamingConnectionMode.intValue() == 0) {
			this.roamingConnectionMode = RoamingConnectionMode;
		}
	}

	/**
	 * Время тайимаута до подключения к роуминговой сети.
	 * 
	 * @return Время таймаута до подключения к роуминговой сети.
	 */
	@Override
	@XsdElementOrder(order = 30)
	@XsdElementInteger(name = "timeoutToConnRoaming", comment = "Xml.Export.timeoutToConnRoaming", minValue = 0, maxValue = 65535)
	public Integer getTimeoutToConnectRoaming() {
		return timeoutToConnectRoaming;
	}

	/**
	 * Установка времени тайимаута до подключения к роуминговой сети.
	 * 
	 * @param timeoutToConnectRoaming
	 *            таймаута до подключения к роуминговой сети.
	 */
	@Override
	@XsdElementInteger(name = "timeoutToConnRoaming", comment = "Xml.Export.timeoutToConnRoaming", minValue = 0, maxValue = 65535)
	public void setTimeoutToConnectRoaming(Integer timeoutToConnectRoaming) {
		this.timeoutToConnectRoaming = timeoutToConnectRoaming;
	}

	/**
	 * Установка времени тайимаута до подключения к роуминговой сети, если оно
	 * пустое.
	 * 
	 * @param timeoutToConnectRoaming
	 *            таймаута до подключения к роуминговой сети.
	 */
	public void setTimeoutToConnectRoamingIfNull(Integer timeoutToConnectRoaming) {
		if (this.timeoutToConnectRoaming == null) {
			this.timeoutToConnectRoaming = timeoutToConnectRoaming;
		}
	}

	/**
	 * Размер данных для подключения к роуминговой сети.
	 * 
	 * @return Размер данных для подключения к роуминговой сети.
	 */
	@Override
	@XsdElementOrder(order = 31)
	@XsdElementInteger(name = "dataSizeToConnRoaming", comment = "Xml.Export.dataSizeToConnRoaming", minValue = 0, maxValue = Integer.MAX_VALUE)
	public Integer getDataSizeToConnectRoaming() {
		return dataSizeToConnectRoaming;
	}

	/**
	 * Установка размера данных для подключение к роуминговой сети.
	 * 
	 * @param dataSizeToConnectRoaming
	 *            Размер данных для подключения к роуминговой сети.
	 */
	@Override
	@XsdElementInteger(name = "dataSizeToConnRoaming", comment = "Xml.Export.dataSizeToConnRoaming", minValue = 0, maxValue = Integer.MAX_VALUE)
	public void setDataSizeToConnectRoaming(Integer dataSizeToConnectRoaming) {
		this.dataSizeToConnectRoaming = dataSizeToConnectRoaming;
	}

	/**
	 * Установка размера данных для подключение к роуминговой сети, если они
	 * пустые.
	 * 
	 * @param dataSizeToConnectRoaming
	 *            Размер данных для подключения к роуминговой сети.
	 */
	public void setDataSizeToConnectRoamingIfNull(Integer dataSizeToConnectRoaming) {
		if (this.dataSizeToConnectRoaming == null) {
			this.dataSizeToConnectRoaming = dataSizeToConnectRoaming;
		}
	}

	/**
	 * Пороговый уровень сигнала для подключения к роуминговой сети.
	 * 
	 * @return Пороговый уровень сигнала для подключения к роуминговой сети.
	 */
	@XsdElementOrder(order = 32)
	@XsdElementInteger(name = "levToConnRoaming", comment = "Xml.Export.levToConnRoaming", minValue = 0, maxValue = Integer.MAX_VALUE, defaultValue = 30)
	public Integer getLevToConnRoaming() {
		return levToConnRoaming;
	}

	/**
	 * Установка порогового уровня сигнала для подключения к роуминговой сети.
	 * 
	 * @param levToConnRoaming
	 *            Пороговый уровень сигнала для подключения к роуминговой сети.
	 */
	@XsdElementInteger(name = "levToConnRoaming", comment = "Xml.Export.levToConnRoaming", minValue = 0, maxValue = Integer.MAX_VALUE, defaultValue = 30)
	public void setLevToConnRoaming(Integer levToConnRoaming) {
		this.levToConnRoaming = levToConnRoaming;
	}

	/**
	 * Установка порогового уровня сигнала для подключения к роуминговой сети,
	 * если он пустой.
	 * 
	 * @param levToConnRoaming
	 *            Пороговый уровень сигнала для подключения к роуминговой сети.
	 */
	public void setLevToConnRoamingIfNull(Integer levToConnRoaming) {
		if (this.levToConnRoaming == null) {
			this.levToConnRoaming = levToConnRoaming;
		}
	}

	/**
	 * Таймаут соединения.
	 * 
	 * @return Таймаут соединения.
	 */
	@Override
	@XsdElementOrder(order = 33)
	@XsdElementInteger(name = "timeOutConn", comment = "Xml.Export.timeOutConn", minValue = 0, maxValue = 10080)
	public Integer getTimeOutConn() {
		return timeOutConn;
	}

	/**
	 * Установка таймаута соединения.
	 * 
	 * @param TimeOutConn
	 *            Таймаут соединения.
	 */
	@Override
	@XsdElementInteger(name = "timeOutConn", comment = "Xml.Export.timeOutConn", minValue = 0, maxValue = 10080)
	public void setTimeOutConn(Integer TimeOutConn) {
		this.timeOutConn = TimeOutConn;
	}

	/**
	 * Установка таймаута соединения, если он отсутствует.
	 * 
	 * @param TimeOutConn
	 *            Таймаут соединения.
	 */
	public void setTimeOutConnIfNull(Integer TimeOutConn) {
		if (this.timeOutConn == null) {
			this.timeOutConn = TimeOutConn;
		}
	}

	/**
	 * период проверки снизу или сверху.
	 * 
	 * @return Период проверки снизу или сверху.
	 */
	@Override
	@XsdElementOrder(order = 34)
	@XsdElementInteger(name = "tmrPeriod", comment = "Xml.Export.tmrPeriod", minValue = 5, maxValue = 240)
	public Integer getTmrPeriod() {
		return tmrPeriod;
	}

	/**
	 * Установка периода проверки снизу или сверху.
	 * 
	 * @param tmrPeriod
	 *            Период проверки снизу или сверху.
	 */
	@Override
	@XsdElementInteger(name = "tmrPeriod", comment = "Xml.Export.tmrPeriod", minValue = 15, maxValue = 240)
	public void setTmrPeriod(Integer tmrPeriod) {
		this.tmrPeriod = tmrPeriod;
	}

	/**
	 * Установка периода проверки снизу или сверху, если он имеет пустое
	 * значение.
	 * 
	 * @param tmrPeriod
	 *            Период проверки снизу или сверху.
	 */
	public void setTmrPeriodIfNull(Integer tmrPeriod) {
		if (this.tmrPeriod == null) {
			this.tmrPeriod = tmrPeriod;
		}
	}

	/**
	 * Всегда активен.
	 * 
	 * @return Всегда ли активен режим.
	 */
	@Override
	@XsdElementOrder(order = 35)
	@XsdElementInteger(name = "alwaysActive", comment = "Xml.Export.alwaysActive", minValue = 0, maxValue = 2)
	public Integer getAlwaysActive() {
		return alwaysActive;
	}

	/**
	 * Установка признака что, режим всегда активен.
	 * 
	 * @param AlwaysActive
	 *            Признак что режим всегда активен.
	 */
	@Override
	@XsdElementInteger(name = "alwaysActive", comment = "Xml.Export.alwaysActive", minValue = 0, maxValue = 2)
	public void setAlwaysActive(Integer AlwaysActive) {
		this.alwaysActive = AlwaysActive;
	}

	/**
	 * Установка признака что, режим всегда активен, если он отсутствует.
	 * 
	 * @param AlwaysActive
	 *            Признак что режим всегда активен.
	 */
	public void setAlwaysActiveIfNull(Integer AlwaysActive) {
		if (this.alwaysActive == null) {
			this.alwaysActive = AlwaysActive;
		}
	}

	/**
	 * Подтяжка входа включения.
	 * 
	 * @return Подтяжка входа включения.
	 */
	@Override
	@XsdElementOrder(order = 36)
	@XsdElementInteger(name = "turnInputPullUp", comment = "Xml.Export.turnInputPullUp", minValue = 0, maxValue = 1)
	public Integer getTurnInputPullUp() {
		return turnInputPullUp;
	}

	/**
	 * Установка подтяжки входа включения.
	 * 
	 * @param turnInputPullUp
	 *            Подтяжка входа включения.
	 */
	@Override
	@XsdElementInteger(name = "turnInputPullUp", comment = "Xml.Export.turnInputPullUp", minValue = 0, maxValue = 1)
	public void setTurnInputPullUp(Integer turnInputPullUp) {
		this.turnInputPullUp = turnInputPullUp;
	}

	/**
	 * Установка подтяжки входа включения, если она пустая.
	 * 
	 * @param turnInputPullUp
	 *            Подтяжка входа включения.
	 */
	public void setTurnInputPullUpIfNull(Integer turnInputPullUp) {
		if (this.turnInputPullUp == null) {
			this.turnInputPullUp = turnInputPullUp;
		}
	}

	/**
	 * Сирена включена.
	 * 
	 * @return Флаг включения сирены.
	 */
	@Override
	@XsdElementOrder(order = 37)
	@XsdElementInteger(name = "sirenTurnOn", comment = "Xml.Export.sirenTurnOn", minValue = 0, maxValue = 1)
	public Integer getSirenTurnOn() {
		return sirenTurnOn;
	}

	/**
	 * Установка флага включения сирены.
	 * 
	 * @param sirenTurnOn
	 *            Флаг включения сирены.
	 */
	@Override
	@XsdElementInteger(name = "sirenTurnOn", comment = "Xml.Export.sirenTurnOn", minValue = 0, maxValue = 1)
	public void setSirenTurnOn(Integer sirenTurnOn) {
		this.sirenTurnOn = sirenTurnOn;
	}

	/**
	 * Установка флага включения сирены, если он отсутствует.
	 * 
	 * @param sirenTurnOn
	 *            Флаг включения сирены.
	 */
	public void setSirenTurnOnIfNull(Integer sirenTurnOn) {
		if (this.sirenTurnOn == null) {
			this.sirenTurnOn = sirenTurnOn;
		}
	}

	/**
	 * Тип ввода скорости.
	 * 
	 * @return Тип ввода скорости.
	 */
	@XsdElementOrder(order = 38)
	@XsdElementInteger(name = "speedInputType", comment = "Xml.Export.speedInputType", minValue = 0, maxValue = 4)
	public Integer getSpeedInputType() {
		return speedInputType;
	}

	/**
	 * Установка типа ввода скорости.
	 * 
	 * @param speedInputType
	 *            Тип ввода скорости.
	 */
	@Override
	@XsdElementInteger(name = "speedInputType", comment = "Xml.Export.speedInputType", minValue = 0, maxValue = 1)
	public void setSpeedInputType(Integer speedInputType) {
		this.speedInputType = speedInputType;
	}

	/**
	 * Установка типа ввода скорости, если он пустой.
	 * 
	 * @param speedInputType
	 *            Тип ввода скорости.
	 */
	public void setSpeedInputTypeIfNull(Integer speedInputType) {
		if (this.speedInputType == null) {
			this.speedInputType = speedInputType;
		}
	}

	/**
	 * Диапазон измерения скорости.
	 * 
	 * @return Диапазон измерения скорости.
	 */
	@Override
	@XsdElementOrder(order = 39)
	@XsdElementInteger(name = "speedInputRange", comment = "Xml.Export.speedInputRange", minValue = 0, maxValue = 3)
	public Integer getSpeedInputRange() {
		return speedInputRange;
	}

	/**
	 * Установка диапазона измерения скорости.
	 * 
	 * @param speedInputRange
	 *            Диапазон измерения скорости.
	 */
	@Override
	@XsdElementInteger(name = "speedInputRange", comment = "Xml.Export.speedInputRange", minValue = 0, maxValue = 3)
	public void setSpeedInputRange(Integer speedInputRange) {
		this.speedInputRange = speedInputRange;
	}

	/**
	 * Установка диапазона измерения скорости, если он пустой.
	 * 
	 * @param speedInputRange
	 *            Диапазон измерения скорости.
	 */
	public void setSpeedInputRangeIfNull(Integer speedInputRange) {
		if (this.speedInputRange == null) {
			this.speedInputRange = speedInputRange;
		}
	}

	/**
	 * Подтяжка скорости.
	 * 
	 * @return Подтяжка скорости.
	 */
	@Override
	@XsdElementOrder(order = 40)
	@XsdElementInteger(name = "speedInputPullUp", comment = "Xml.Export.speedInputPullUp", minValue = 0, maxValue = 1)
	public Integer getSpeedInputPullUp() {
		return speedInputPullUp;
	}

	/**
	 * Установка подтяжки скорости.
	 * 
	 * @param speedInputPullUp
	 *            Подтяжка скорости.
	 */
	@Override
	@XsdElementInteger(name = "speedInputPullUp", comment = "Xml.Export.speedInputPullUp", minValue = 0, maxValue = 1)
	public void setSpeedInputPullUp(Integer speedInputPullUp) {
		this.speedInputPullUp = speedInputPullUp;
	}

	/**
	 * Установка подтяжки скорости, если он отсутствует.
	 * 
	 * @param speedInputPullUp
	 *            Подтяжка скорости.
	 */
	public void setSpeedInputPullUpIfNull(Integer speedInputPullUp) {
		if (this.speedInputPullUp == null) {
			this.speedInputPullUp = speedInputPullUp;
		}
	}

	/**
	 * Ip серверв.
	 * 
	 * @return Ip сервера.
	 */
	@Override
	@XsdElementOrder(order = 41)
	@XsdElementString(name = "serverIp", comment = "Xml.Export.serverIp", minLength = 0, maxLength = 30)
	public String getServerIp() {
		return serverIp;
	}

	/**
	 * Установка ip сервера.
	 * 
	 * @param ServerIp
	 *            Ip сервера.
	 */
	@Override
	@XsdElementString(name = "serverIp", comment = "Xml.Export.serverIp", minLength = 0, maxLength = 30)
	public void setServerIp(String ServerIp) {
		this.serverIp = ServerIp;
	}

	/**
	 * Установка ip сервера, если он пустой.
	 * 
	 * @param ServerIp
	 *            IP сервера.
	 */
	public void setServerIpIfNull(String ServerIp) {
		if (this.serverIp == null) {
			this.serverIp = ServerIp;
		}
	}

	/**
	 * Порт сервера.
	 * 
	 * @return Порт сервера.
	 */
	@Override
	@XsdElementOrder(order = 42)
	@XsdElementInteger(name = "serverPort", comment = "Xml.Export.serverPort", minValue = 0, maxValue = 65535)
	public Integer getServerPort() {
		return serverPort;
	}

	/**
	 * Установка порта севрера.
	 * 
	 * @param ServerPort
	 *            Порт сервера.
	 */
	@Override
	@XsdElementInteger(name = "serverPort", comment = "Xml.Export.serverPort", minValue = 0, maxValue = 65535)
	public void setServerPort(Integer ServerPort) {
		this.serverPort = ServerPort;
	}

	/**
	 * Установка порта сервера, если он пустой.
	 * 
	 * @param ServerPort
	 *            Порт сервера.
	 */
	public void setServerPortIfNull(Integer ServerPort) {
		if (this.serverPort == null) {
			this.serverPort = ServerPort;
		}
	}

	/**
	 * Точка доступа.
	 * 
	 * @return Точка доступа.
	 */
	@Override
	@XsdElementOrder(order = 43)
	@XsdElementString(name = "apn", comment = "Xml.Export.apn", minLength = 0, maxLength = 40)
	public String getApn() {
		return apn;
	}

	/**
	 * Утстановка точки доступа.
	 * 
	 * @param APN
	 *            точка доступа.
	 */
	@Override
	@XsdElementString(name = "apn", comment = "Xml.Export.apn", minLength = 0, maxLength = 40)
	public void setApn(String APN) {
		this.apn = APN;
	}

	/**
	 * Установка точки доступа, если она пустой.
	 * 
	 * @param APN
	 *            Точка доступа.
	 */
	public void setApnIfNull(String APN) {
		if (this.apn == null) {
			this.apn = APN;
		}
	}

	/**
	 * Количество датчиков.
	 * 
	 * @return Количество датчиков.
	 */
	@Override
	@XsdElementOrder(order = 44)
	@XsdElementInteger(name = "sensorsCount", comment = "Xml.Export.sensorsCount", minValue = 0, maxValue = 6)
	public Integer getSensorsCount() {
		return sensorsCount;
	}

	/**
	 * Установка количества датчиков.
	 * 
	 * @param sensorsCount
	 *            Количество датчиков.
	 */
	@Override
	@XsdElementInteger(name = "sensorsCount", comment = "Xml.Export.sensorsCount", minValue = 0, maxValue = 4)
	public void setSensorsCount(Integer sensorsCount) {
		this.sensorsCount = sensorsCount;
	}

	/**
	 * Установка количества датчиков, если он пустой.
	 * 
	 * @param sensorsCount
	 *            Количество датчиков.
	 */
	public void setSensorsCountIfNull(Integer sensorsCount) {
		if (this.sensorsCount == null) {
			this.sensorsCount = sensorsCount;
		}
	}

	/**
	 * Длина фильтра.
	 * 
	 * @return Длина фильтра.
	 */
	@Override
	@XsdElementOrder(order = 45)
	@XsdElementInteger(name = "filterLength", comment = "Xml.Export.filterLength", minValue = 0, maxValue = 300)
	public Integer getFilterLength() {
		return filterLength;
	}

	/**
	 * Установка длины фильтра.
	 * 
	 * @param FilterLength
	 *            Длина фильтра.
	 */
	@Override
	@XsdElementInteger(name = "filterLength", comment = "Xml.Export.filterLength", minValue = 0, maxValue = 300)
	public void setFilterLength(Integer FilterLength) {
		this.filterLength = FilterLength;
	}

	/**
	 * Установка длины фильтра, если он пустой.
	 * 
	 * @param FilterLength
	 *            Длина фильтра.
	 */
	public void setFilterLengthIfNull(Integer FilterLength) {
		if (this.filterLength == null) {
			this.filterLength = FilterLength;
		}
	}

	/**
	 * ID производителей.
	 * 
	 * @return Строка с ID производителей.
	 */
	@XsdElementOrder(order = 46)
	@XsdElementString(name = "manufactureId", comment = "Xml.Export.manufactureId", minLength = 0, maxLength = 30000)
	public String getManufactureId() {
		return manufactureId;
	}

	/**
	 * Установка ID производителей.
	 * 
	 * @param manufactureId
	 *            ID Производителей.
	 */
	@Override
	@XsdElementString(name = "manufactureId", comment = "Xml.Export.manufactureId", minLength = 0, maxLength = 30000)
	public void setManufactureId(String manufactureId) {
		this.manufactureId = manufactureId;
	}

	/**
	 * Установка ID производителей, если он отсутствует.
	 * 
	 * @param manufactureId
	 *            ID производителей.
	 */
	public void setManufactureIdIfNull(String manufactureId) {
		// Same fill-only-if-null rule, written without braces.
		if (this.manufactureId == null)
			this.manufactureId = manufactureId;
	}

	/**
	 * Таблица 0
	 * 
	 * @return Таблица 0
	 */
	@XsdElementOrder(order = 47)
	@XsdElementString(name = "temperatureTable0", comment = "Xml.Export.temperatureTable", minLength = 0, maxLength = 30000)
	public String getTemperatureTable0() {
		return temperatureTable0;
	}

	/**
	 * Установка температурной таблицы.
	 * 
	 * @param temperatureTable0
	 *            Установка температурной таблицы.
	 */
	@XsdElementString(name = "temperatureTable0", comment = "Xml.Export.temperatureTable", minLength = 0, maxLength = 30000)
	public void setTemperatureTable0(String temperatureTable0) {
		this.temperatureTable0 = temperatureTable0;
	}

	/**
	 * Установка температурной таблицы, если она пустая.
	 * 
	 * @param temperatureTable0
	 *            Температурная таблица.
	 */
	public void setTemperatureTable0IfNull(String temperatureTable0) {
		if (this.temperatureTable0 == null) {
			this.temperatureTable0 = temperatureTable0;
		}
	}

	/**
	 * Таблица 1
	 * 
	 * @return Таблица 1
	 */
	@XsdElementOrder(order = 48)
	@XsdElementString(name = "temperatureTable1", comment = "Xml.Export.temperatureTable", minLength = 0, maxLength = 30000)
	public String getTemperatureTable1() {
		return temperatureTable1;
	}

	/**
	 * Установка температурной таблицы.
	 * 
	 * @param temperatureTable1
	 *            Установка температурной таблицы.
	 */
	@XsdElementString(name = "temperatureTable1", comment = "Xml.Export.temperatureTable", minLength = 0, maxLength = 30000)
	public void setTemperatureTable1(String temperatureTable1) {
		this.temperatureTable1 = temperatureTable1;
	}

	/**
	 * Установка температурной таблицы, если она пустая.
	 * 
	 * @param temperatureTable1
	 *            Температурная таблица.
	 */
	public void setTemperatureTable1IfNull(String temperatureTable1) {
		if (this.temperatureTable1 == null) {
			this.temperatureTable1 = temperatureTable1;
		}
	}

	/**
	 * Таблица 2
	 * 
	 * @return Таблица 2
	 */
	@XsdElementOrder(order = 49)
	@XsdElementString(name = "temperatureTable2", comment = "Xml.Export.temperatureTable", minLength = 0, maxLength = 30000)
	public String getTemperatureTable2() {
		return temperatureTable2;
	}

	/**
	 * Установка температурной таблицы.
	 * 
	 * @param temperatureTable2
	 *            Установка температурной таблицы.
	 */
	@XsdElementString(name = "temperatureTable2", comment = "Xml.Export.temperatureTable", minLength = 0, maxLength = 30000)
	public void setTemperatureTable2(String temperatureTable2) {
		this.temperatureTable2 = temperatureTable2;
	}

	/**
	 * Установка температурной таблицы, если она пустая.
	 * 
	 * @param temperatureTable2
	 *            Температурная таблица.
	 */
	public void setTemperatureTable2IfNull(String temperatureTable2) {
		if (this.temperatureTable2 == null) {
			this.temperatureTable2 = temperatureTable2;
		}
	}

	/**
	 * Таблица 3
	 * 
	 * @return Таблица 3
	 */
	@XsdElementOrder(order = 50)
	@XsdElementString(name = "temperatureTable3", comment = "Xml.Export.temperatureTable", minLength = 0, maxLength = 30000)
	public String getTemperatureTable3() {
		return temperatureTable3;
	}

	/**
	 * Установка температурной таблицы.
	 * 
	 * @param temperatureTable3
	 *            Установка температурной таблицы.
	 */
	@XsdElementString(name = "temperatureTable3", comment = "Xml.Export.temperatureTable", minLength = 0, maxLength = 30000)
	public void setTemperatureTable3(String temperatureTable3) {
		this.temperatureTable3 = temperatureTable3;
	}

	/**
	 * Установка температурной таблицы, если она пустая.
	 * 
	 * @param temperatureTable3
	 *            Температурная таблица.
	 */
	public void setTemperatureTable3IfNull(String temperatureTable3) {
		if (this.temperatureTable3 == null) {
			this.temperatureTable3 = temperatureTable3;
		}
	}

	/**
	 * Режим ввода.
	 * 
	 * @return Режим ввода.
	 */
	@Override
	@XsdElementOrder(order = 51)
	@XsdElementInteger(name = "inputMode", comment = "Xml.Export.inputMode", minValue = 0, maxValue = 2)
	public Integer getInputMode() {
		return inputMode;
	}

	/**
	 * Установка режима ввода.
	 * 
	 * @param inputMode
	 *            Режим ввода.
	 */
	@Override
	@XsdElementInteger(name = "inputMode", comment = "Xml.Export.inputMode", minValue = 0, maxValue = 2)
	public void setInputMode(Integer inputMode) {
		this.inputMode = inputMode;
	}

	/**
	 * Установка режима ввода, если он отсутствует.
	 * 
	 * @param inputMode
	 *            Режим ввода.
	 */
	public void setInputModeIfNull(Integer inputMode) {
		if (this.inputMode == null) {
			this.inputMode = inputMode;
		}
	}

	/**
	 * Количество универсальных входов.
	 * 
	 * @return Количество универсальных входов.
	 */
	@XsdElementOrder(order = 52)
	@XsdElementInteger(name = "univInputsCount", comment = "Xml.Export.univInputsCount", minValue = 0, maxValue = 6, defaultValue = 0)
	public Integer getUnivInputsCount() {
		return univInputsCount;
	}

	/**
	 * Установка количества универсальных входов.
	 * 
	 * @param univInputsCount
	 *            Количество универсальных входов.
	 */
	@Override
	@XsdElementInteger(name = "univInputsCount", comment = "Xml.Export.univInputsCount", minValue = 0, maxValue = 6, defaultValue = 0)
	public void setUnivInputsCount(Integer univInputsCount) {
		this.univInputsCount = univInputsCount;
	}

	/**
	 * Установка количества универсальных входов, если они пустые.
	 * 
	 * @param univInputsCount
	 *            Количество универсальных входов.
	 */
	public void setUnivInputsCountInNull(Integer univInputsCount) {
		if (this.univInputsCount == null) {
			this.univInputsCount = univInputsCount;
		}
	}

	/**
	 * Состояние универсального входа.
	 * 
	 * @return Состояние универсального входа.
	 */
	@XsdElementOrder(order = 53)
	@XsdElementInteger(name = "univInputState", comment = "Xml.Export.univInputState", minValue = 0, maxValue = 1)
	public Integer getUnivInputState() {
		return univInputState;
	}

	/**
	 * Установка состояния универсального входа.
	 * 
	 * @param univInputState
	 *            Состояние универсального входа.
	 */
	@Override
	@XsdElementInteger(name = "univInputState", comment = "Xml.Export.univInputState", minValue = 0, maxValue = 1)
	public void setUnivInputState(Integer univInputState) {
		this.univInputState = univInputState;
	}

	/**
	 * Установка состояния универсального входа, если оно отсутствует.
	 * 
	 * @param univInputState
	 *            Состояние унивесального входа.
	 */
	public void setUnivInputStateIfNull(Integer univInputState) {
		if (this.univInputState == null) {
			this.univInputState = univInputState;
		}
	}

	/**
	 * Тип универсального входа.
	 * 
	 * @return Тип универсального входа.
	 */
	@Override
	@XsdElementOrder(order = 54)
	@XsdElementInteger(name = "univInputType", comment = "Xml.Export.univInputType", minValue = 0, maxValue = 2)
	public Integer getUnivInputType() {
		return univInputType;
	}

	/**
	 * Установка типа универсального входа.
	 * 
	 * @param univInputType
	 *            Тип универсального входа.
	 */
	@Override
	@XsdElementInteger(name = "univInputType", comment = "Xml.Export.univInputType", minValue = 0, maxValue = 2)
	public void setUnivInputType(Integer univInputType) {
		this.univInputType = univInputType;
	}

	/**
	 * Установка типа универсального входа, если он пустой.
	 * 
	 * @param univInputType
	 *            Тип унивеального входа.
	 */
	public void setUnivInputTypeIfNull(Integer univInputType) {
		if (this.univInputType == null) {
			this.univInputType = univInputType;
		}
	}

	/**
	 * Точность универсального входа.
	 * 
	 * @return ТОчноть универсального входа.
	 */
	@Override
	@XsdElementOrder(order = 55)
	@XsdElementInteger(name = "univInputPrecision", comment = "Xml.Export.univInputPrecision", minValue = 0, maxValue = 4, defaultValue = 0)
	public Integer getUnivInputPrecision() {
		return univInputPrecision;
	}

	/**
	 * Установка точности универсального входа.
	 * 
	 * @param univInputPrecision
	 *            Точность универсального входа.
	 */
	@Override
	@XsdElementInteger(name = "univInputPrecision", comment = "Xml.Export.univInputPrecision", minValue = 0, maxValue = 4)
	public void setUnivInputPrecision(Integer univInputPrecision) {
		this.univInputPrecision = univInputPrecision;
	}

	/**
	 * Установка точности универсального входа, если она пустая.
	 * 
	 * @param univInputPrecision
	 *            Точность унивенального входа.
	 */
	public void setUnivInputPrecisionIfNull(Integer univInputPrecision) {
		if (this.univInputPrecision == null) {
			this.univInputPrecision = univInputPrecision;
		}
	}

	/**
	 * Устройстов сбора данных для универсального входа.
	 * 
	 * @return Устройство сбора данных (датчика грузового типа).
	 */
	@Override
	@XsdElementOrder(order = 56)
	@XsdElementString(name = "univInputDevice", comment = "Xml.Export.univInputDevice", minLength = 0, maxLength = 20)
	public String getUnivInputDevice() {
		return univInputDevice;
	}

	/**
	 * Установка устройства сбора данных для универсального входа.
	 * 
	 * @param univInputDevice
	 *            Устройство сбора данных (датчика грузового типа).
	 */
	@Override
	@XsdElementString(name = "univInputDevice", comment = "Xml.Export.univInputDevice", minLength = 0, maxLength = 20)
	public void setUnivInputDevice(String univInputDevice) {
		this.univInputDevice = univInputDevice;
	}

	/**
	 * Установка устройства сбора данных для универсального входа, если оно
	 * пустое.
	 * 
	 * @param univInputDevice
	 *            Устройство сбора данных (датчика грузового типа).
	 */
	public void setUnivInputDeviceIfNull(String univInputDevice) {
		if (this.univInputDevice == null) {
			this.univInputDevice = univInputDevice;
		}
	}

	/**
	 * Коэффициент.
	 * 
	 * @return Полученный коэффициент.
	 */
	@Override
	@XsdElementOrder(order = 57)
	@XsdElementDecimal(name = "univInputCoef", comment = "Xml.Export.univInputCoef", minValue = 0.001, maxValue = 1000, fractionDigits = 3, totalDigits = 7, defaultValue = 1)
	public Double getUnivInputCoef() {
		return univInputCoef;
	}

	/**
	 * Установка коэффициента.
	 * 
	 * @param univInputCoef
	 *            Коээффициент.
	 */
	@Override
	@XsdElementDecimal(name = "univInputCoef", comment = "Xml.Export.univInputCoef", minValue = 0.001, maxValue = 1000, fractionDigits = 3, totalDigits = 7)
	public void setUnivInputCoef(Double univInputCoef) {
		this.univInputCoef = univInputCoef;
	}

	/**
	 * Установка коэффициента, если он отсутствует.
	 * 
	 * @param univInputCoef
	 *            Коэффициент.
	 */
	public void setUnivInputCoefIfNull(Double univInputCoef) {
		if (this.univInputCoef == null) {
			this.univInputCoef = univInputCoef;
		}
	}

	/**
	 * Минимум.
	 * 
	 * @return Минимум.
	 */
	@XsdElementOrder(order = 58)
	@XsdElementDecimal(name = "univInputMin", comment = "Xml.Export.univInputMin", minValue = -10000, maxValue = 10000, totalDigits = 8, fractionDigits = 3, defaultValue = 0)
	public Double getUnivInputMin() {
		return univInputMin;
	}

	/**
	 * Устновка минимума.
	 * 
	 * @param univInputMin
	 *            Минимум.
	 */
	@Override
	@XsdElementDecimal(name = "univInputMin", comment = "Xml.Export.univInputMin", minValue = -10000, maxValue = 10000, totalDigits = 8, fractionDigits = 3)
	public void setUnivInputMin(Double univInputMin) {
		this.univInputMin = univInputMin;
	}

	/**
	 * Установка минимума, если он пустой.
	 * 
	 * @param univInputMin
	 *            Минимум.
	 */
	public void setUnivInputMinIfNull(Double univInputMin) {
		if (this.univInputMin == null) {
			this.univInputMin = univInputMin;
		}
	}

	/**
	 * Максимум.
	 * 
	 * @return Максимум.
	 */
	@XsdElementOrder(order = 59)
	@XsdElementDecimal(name = "univInputMax", comment = "Xml.Export.univInputMax", minValue = -10000, maxValue = 10000, totalDigits = 8, fractionDigits = 3, defaultValue = 10000)
	public Double getUnivInputMax() {
		return univInputMax;
	}

	/**
	 * Установка максимума.
	 * 
	 * @param univInputMax
	 *            Максимум.
	 */
	@Override
	@XsdElementDecimal(name = "univInputMax", comment = "Xml.Export.univInputMax", minValue = -10000, maxValue = 10000, totalDigits = 8, fractionDigits = 3)
	public void setUnivInputMax(Double univInputMax) {
		this.univInputMax = univInputMax;
	}

	/**
	 * Установка максимума, если он пустой.
	 * 
	 * @param univInputMax
	 *            Максимум.
	 */
	public void setUnivInputMaxIfNull(Double univInputMax) {
		if (this.univInputMax == null) {
			this.univInputMax = univInputMax;
		}
	}

	/**
	 * Минимальное напряжение.
	 * 
	 * @return Минимальное напряжение.
	 */
	@XsdElementOrder(order = 60)
	@XsdElementDecimal(name = "univInputMinVoltage", comment = "Xml.Export.univInputMinVoltage", minValue = -10000, maxValue = 10000, fractionDigits = 3, totalDigits = 8)
	public Double getUnivInputMinVoltage() {
		return univInputMinVoltage;
	}

	/**
	 * Установка минимального напряжения.
	 * 
	 * @param univInputMinVoltage
	 *            Минимальное напряжение.
	 */
	@Override
	@XsdElementDecimal(name = "univInputMinVoltage", comment = "Xml.Export.univInputMinVoltage>", minValue = -10000, maxValue = 10000, fractionDigits = 3, totalDigits = 8)
	public void setUnivInputMinVoltage(Double univInputMinVoltage) {
		this.univInputMinVoltage = univInputMinVoltage;
	}

	/**
	 * Установка минимального напряжения, если оно пустое.
	 * 
	 * @param univInputMinVoltage
	 *            Минимальное напряжение.
	 */
	public void setUnivInputMinVoltageIfNull(Double univInputMinVoltage) {
		if (this.univInputMinVoltage == null) {
			this.univInputMinVoltage = univInputMinVoltage;
		}
	}

	/**
	 * Максимальное напряжение.
	 * 
	 * @return Максимальное напряжение.
	 */
	@XsdElementOrder(order = 61)
	@XsdElementDecimal(name = "univInputMaxVoltage", comment = "Xml.Export.univInputMaxVoltage", minValue = -10000, maxValue = 10000, fractionDigits = 3, totalDigits = 8)
	public Double getUnivInputMaxVoltage() {
		return univInputMaxVoltage;
	}

	/**
	 * Установка максимального напряжения.
	 * 
	 * @param univInputMaxVoltage
	 *            Максимальное напряжение.
	 */
	@Override
	@XsdElementDecimal(name = "univInputMaxVoltage", comment = "Xml.Export.univInputMaxVoltage", minValue = -10000, maxValue = 10000, fractionDigits = 3, totalDigits = 8)
	public void setUnivInputMaxVoltage(Double univInputMaxVoltage) {
		this.univInputMaxVoltage = univInputMaxVoltage;
	}

	/**
	 * Установка максимального напряжения, если оно пустое.
	 * 
	 * @param univInputMaxVoltage
	 *            Максимальное напряжение.
	 */
	public void setUnivInputMaxVoltageIfNull(Double univInputMaxVoltage) {
		if (this.univInputMaxVoltage == null) {
			this.univInputMaxVoltage = univInputMaxVoltage;
		}
	}

	/**
	 * Состояние универсального входа 2.
	 * 
	 * @return Состояние универсального входа 2.
	 */
	@XsdElementOrder(order = 62)
	@XsdElementInteger(name = "univInputState2", comment = "Xml.Export.univInputState2", minValue = 0, maxValue = 1)
	public Integer getUnivInput2State() {
		return univInput2State;
	}

	/**
	 * Установка состояния универсального входа 2.
	 * 
	 * @param univInput2State
	 *            Состояние универсального входа 2.
	 */
	@Override
	@XsdElementInteger(name = "univInputState2", comment = "Xml.Export.univInputState2", minValue = 0, maxValue = 1)
	public void setUnivInput2State(Integer univInput2State) {
		this.univInput2State = univInput2State;
	}

	/**
	 * уСстановка состояния универсального входа 2, если он отсутствует.
	 * 
	 * @param univInput2State
	 *            Состояние универсального входа 2.
	 */
	public void setUnivInput2StateIfNull(Integer univInput2State) {
		if (this.univInput2State == null) {
			this.univInput2State = univInput2State;
		}
	}

	/**
	 * Тип универсального входа 2.
	 * 
	 * @return Тип унивеального входа 2.
	 */
	@XsdElementOrder(order = 63)
	@XsdElementInteger(name = "univInputType2", comment = "Xml.Export.univInputType2", minValue = 0, maxValue = 2)
	public Integer getUnivInput2Type() {
		return univInput2Type;
	}

	/**
	 * Установка типа унивэрсального входа 2.
	 * 
	 * @param univInput2Type
	 *            Тип унивэрсального входа 2.
	 */
	@Override
	@XsdElementInteger(name = "univInputType2", comment = "Xml.Export.univInputType2", minValue = 0, maxValue = 2)
	public void setUnivInput2Type(Integer univInput2Type) {
		this.univInput2Type = univInput2Type;
	}

	/**
	 * Установка типа универсального входа 2 если он отсутсвует.
	 * 
	 * @param univInput2Type
	 *            Тип универсального входа 2.
	 */
	public void setUnivInput2TypeIfNull(Integer univInput2Type) {
		if (this.univInput2Type == null) {
			this.univInput2Type = univInput2Type;
		}
	}

	/**
	 * ТОчность универсального входа 2.
	 * 
	 * @return Точность унивеального входа 2.
	 */
	@XsdElementOrder(order = 64)
	@XsdElementInteger(name = "univInputPrecision2", comment = "Xml.Export.univInputPrecision2", minValue = 0, maxValue = 4, defaultValue = 0)
	public Integer getUnivInput2Precision() {
		return univInput2Precision;
	}

	/**
	 * Установка точности универсального входа 2.
	 * 
	 * @param univInput2Precision
	 *            Точность универсального входа 2.
	 */
	@Override
	@XsdElementInteger(name = "univInputPrecision2", comment = "Xml.Export.univInputPrecision2", minValue = 0, maxValue = 4)
	public void setUnivInput2Precision(Integer univInput2Precision) {
		this.univInput2Precision = univInput2Precision;
	}

	/**
	 * Установка точности универсального входа 2 если она отсутствует.
	 * 
	 * @param univInput2Precision
	 *            Точность универсального входа 2.
	 */
	public void setUnivInput2PrecisionIfNull(Integer univInput2Precision) {
		if (this.univInput2Precision == null) {
			this.univInput2Precision = univInput2Precision;
		}
	}

	/**
	 * Устройстов сбора данных для универсального входа 2.
	 * 
	 * @return Устройстов сбора данных для унивеарасьного входа.
	 */
	@XsdElementOrder(order = 65)
	@XsdElementString(name = "univInputDevice2", comment = "Xml.Export.univInputDevice2", minLength = 0, maxLength = 20)
	public String getUnivInput2Device() {
		return univInput2Device;
	}

	/**
	 * Установка устройстов сбора данных для счетчика топлива (сенсора грузового
	 * типа) 2.
	 * 
	 * @param univInput2Device
	 *            Устройстов сбора данных для счетчика топлива (сенсора грузового
	 *            типа) 2.
	 */
	@Override
	@XsdElementString(name = "univInputDevice2", comment = "Xml.Export.univInputDevice2", minLength = 0, maxLength = 20)
	public void setUnivInput2Device(String univInput2Device) {
		this.univInput2Device = univInput2Device;
	}

	/**
	 * Установка устройстов сбора данных для счетчика топлива (сенсора грузового
	 * типа) 2 если он отсутствует.
	 * 
	 * @param univInput2Device
	 *            Устройстов сбора данных для счетчика топлива (сенсора грузового
	 *            типа) 2.
	 */
	public void setUnivInput2DeviceIfNull(String univInput2Device) {
		if (this.univInput2Device == null) {
			this.univInput2Device = univInput2Device;
		}
	}

	/**
	 * Коэффициент 2.
	 * 
	 * @return Коэффициент 2.
	 */
	@XsdElementOrder(order = 66)
	@XsdElementDecimal(name = "univInputCoef2", comment = "Xml.Export.univInputCoef2", minValue = 0.001, maxValue = 1000, fractionDigits = 3, totalDigits = 7, defaultValue = 1)
	public Double getUnivInput2Coef() {
		return univInput2Coef;
	}

	/**
	 * Установка коэфициента 2.
	 * 
	 * @param univInput2Coef
	 *            Коэфициент 2.
	 */
	@Override
	@XsdElementDecimal(name = "univInputCoef2", comment = "Xml.Export.univInputCoef2", minValue = 0.001, maxValue = 1000, fractionDigits = 3, totalDigits = 7)
	public void setUnivInput2Coef(Double univInput2Coef) {
		this.univInput2Coef = univInput2Coef;
	}

	/**
	 * Установка коэфициента 2, если он отсутствует.
	 * 
	 * @param univInput2Coef
	 *            Коэфициент 2.
	 */
	public void setUnivInput2CoefIfNull(Double univInput2Coef) {
		if (this.univInput2Coef == null) {
			this.univInput2Coef = univInput2Coef;
		}
	}

	/**
	 * Минимум 2.
	 * 
	 * @return Минимум 2.
	 */
	@XsdElementOrder(order = 67)
	@XsdElementDecimal(name = "univInputMin2", comment = "Xml.Export.univInputMin2", minValue = -10000, maxValue = 10000, totalDigits = 8, fractionDigits = 3, defaultValue = 0)
	public Double getUnivInput2Min() {
		return univInput2Min;
	}

	/**
	 * Установка минимума 2.
	 * 
	 * @param univInput2Min
	 *            Минимум 2.
	 */
	@Override
	@XsdElementDecimal(name = "univInputMin2", comment = "Xml.Export.univInputMin2", minValue = -10000, maxValue = 10000, totalDigits = 8, fractionDigits = 3)
	public void setUnivInput2Min(Double univInput2Min) {
		this.univInput2Min = univInput2Min;
	}

	/**
	 * Установка минимума 2, если он отсутствует.
	 * 
	 * @param univInput2Min
	 *            Минимум 2.
	 */
	public void setUnivInput2MinIfNull(Double univInput2Min) {
		if (this.univInput2Min == null) {
			this.univInput2Min = univInput2Min;
		}
	}

	/**
	 * Максимум 2.
	 * 
	 * @return Максимум 2.
	 */
	@XsdElementOrder(order = 68)
	@XsdElementDecimal(name = "univInputMax2", comment = "Xml.Export.univInputMax2", minValue = -10000, maxValue = 10000, totalDigits = 8, fractionDigits = 3, defaultValue = 10000)
	public Double getUnivInput2Max() {
		return univInput2Max;
	}

	/**
	 * Установка максимума 2.
	 * 
	 * @param univInput2Max
	 *            Максимум 2.
	 */
	@Override
	@XsdElementDecimal(name = "univInputMax2", comment = "Xml.Export.univInputMax2", minValue = -10000, maxValue = 10000, totalDigits = 8, fractionDigits = 3)
	public void setUnivInput2Max(Double univInput2Max) {
		this.univInput2Max = univInput2Max;
	}

	/**
	 * Установка максимума, если он пустой.
	 * 
	 * @param univInput2Max
	 *            Максиум.
	 */
	public void setUnivInput2MaxIfNull(Double univInput2Max) {
		if (this.univInput2Max == null) {
			this.univInput2Max = univInput2Max;
		}
	}

	/**
	 * Минимальное напряжение 2.
	 * 
	 * @return Минимальное напяжение 2.
	 */
	@XsdElementOrder(order = 69)
	@XsdElementDecimal(name = "univInputMinVoltage2", comment = "Xml.Export.univInputMinVoltage2", minValue = -10000, maxValue = 10000, fractionDigits = 3, totalDigits = 8)
	public Double getUnivInput2MinVoltage() {
		return univInput2MinVoltage;
	}

	/**
	 * Установка минимального напряжения 2
	 * 
	 * @param univInput2MinVoltage
	 *            Минимальное напряжение 2.
	 */
	@Override
	@XsdElementDecimal(name = "univInputMinVoltage2", comment = "Xml.Export.univInputMinVoltage2", minValue = -10000, maxValue = 10000, fractionDigits = 3, totalDigits = 8)
	public void setUnivInput2MinVoltage(Double univInput2MinVoltage) {
		this.univInput2MinVoltage = univInput2MinVoltage;
	}

	/**
	 * Установки минимального напряжения 2 если оно пустое.
	 * 
	 * @param univInput2MinVoltage
	 *            Минимальное напряжение 2.
	 */
	public void setUnivInput2MinVoltageIfNull(Double univInput2MinVoltage) {
		if (this.univInput2MinVoltage == null) {
			this.univInput2MinVoltage = univInput2MinVoltage;
		}
	}

	/**
	 * Максимальное напряжение 2.
	 * 
	 * @return Максимальное напряжение 2.
	 */
	@XsdElementOrder(order = 70)
	@XsdElementDecimal(name = "univInputMaxVoltage2", comment = "Xml.Export.univInputMaxVoltage2", minValue = -10000, maxValue = 10000, fractionDigits = 3, totalDigits = 8)
	public Double getUnivInput2MaxVoltage() {
		return univInput2MaxVoltage;
	}

	/**
	 * установка максимального напряжения 2.
	 * 
	 * @param univInput2MaxVoltage
	 *            Максимальное напряжение 2.
	 */
	@Override
	@XsdElementDecimal(name = "univInputMaxVoltage2", comment = "Xml.Export.univInputMaxVoltage2", minValue = -10000, maxValue = 10000, fractionDigits = 3, totalDigits = 8)
	public void setUnivInput2MaxVoltage(Double univInput2MaxVoltage) {
		this.univInput2MaxVoltage = univInput2MaxVoltage;
	}

	/**
	 * Установка максимального напряжения 2, если они пустые.
	 * 
	 * @param univInput2MaxVoltage
	 *            Максимальное напряжение 2.
	 */
	public void setUnivInput2MaxVoltageIfNull(Double univInput2MaxVoltage) {
		if (this.univInput2MaxVoltage == null) {
			this.univInput2MaxVoltage = univInput2MaxVoltage;
		}
	}

	/**
	 * Состояние универсального входа 3.
	 * 
	 * @return Состояние универсального входа 3.
	 */
	@XsdElementOrder(order = 71)
	@XsdElementInteger(name = "univInputState3", comment = "Xml.Export.univInputState3", minValue = 0, maxValue = 1)
	public Integer getUnivInput3State() {
		return univInput3State;
	}

	/**
	 * Установка состояния универсального входа 3.
	 * 
	 * @param univInput3State
	 *            Состояние универсального входа 3.
	 */
	@Override
	@XsdElementInteger(name = "univInputState3", comment = "Xml.Export.univInputState3", minValue = 0, maxValue = 1)
	public void setUnivInput3State(Integer univInput3State) {
		this.univInput3State = univInput3State;
	}

	/**
	 * Установка состояния универсального входа 3, если он отсутствует.
	 * 
	 * @param univInput3State
	 *            Состояние универсального входа 3.
	 */
	public void setUnivInput3StateIfNull(Integer univInput3State) {
		if (this.univInput3State == null) {
			this.univInput3State = univInput3State;
		}
	}

	/**
	 * Тип универсального входа 3.
	 * 
	 * @return Тип универсального входа 3.
	 */
	@XsdElementOrder(order = 72)
	@XsdElementInteger(name = "univInputType3", comment = "Xml.Export.univInputType3", minValue = 0, maxValue = 2)
	public Integer getUnivInput3Type() {
		return univInput3Type;
	}

	/**
	 * Установка типа универсального входа 3.
	 * 
	 * @param univInput3Type
	 *            Тип универсального вахода 3.
	 */
	@Override
	@XsdElementInteger(name = "univInputType3", comment = "Xml.Export.univInputType3", minValue = 0, maxValue = 2)
	public void setUnivInput3Type(Integer univInput3Type) {
		this.univInput3Type = univInput3Type;
	}

	/**
	 * Установка типа универсального входа 3, если он пустой.
	 * 
	 * @param univInput3Type
	 *            Тип универсального входа 3.
	 */
	public void setUnivInput3TypeIfNull(Integer univInput3Type) {
		if (this.univInput3Type == null) {
			this.univInput3Type = univInput3Type;
		}
	}

	/**
	 * Точность унивэрсального входа 3.
	 * 
	 * @return Точность универсальноо входа 3.
	 */
	@XsdElementOrder(order = 73)
	@XsdElementInteger(name = "univInputPrecision3", comment = "Xml.Export.univInputPrecision3", minValue = 0, maxValue = 4, defaultValue = 0)
	public Integer getUnivInput3Precision() {
		return univInput3Precision;
	}

	/**
	 * Установка точности универсального входа 3.
	 * 
	 * @param univInput3Precision
	 *            Точность универсального входа 3.
	 */
	@Override
	@XsdElementInteger(name = "univInputPrecision3", comment = "Xml.Export.univInputPrecision3", minValue = 0, maxValue = 4)
	public void setUnivInput3Precision(Integer univInput3Precision) {
		this.univInput3Precision = univInput3Precision;
	}

	/**
	 * Установка точности универсального входа 3, если она пустая.
	 * 
	 * @param univInput3Precision
	 *            Точность универсального входа 3.
	 */
	public void setUnivInput3PrecisionIfNull(Integer univInput3Precision) {
		if (this.univInput3Precision == null) {
			this.univInput3Precision = univInput3Precision;
		}
	}

	/**
	 * Устройство сбора данных для сенсора грузового типа - универсальный вход
	 * 3.
	 * 
	 * @return Устройство сбора данных.
	 */
	@XsdElementOrder(order = 74)
	@XsdElementString(name = "univInputDevice3", comment = "Xml.Export.univInputDevice3", minLength = 0, maxLength = 20)
	public String getUnivInput3Device() {
		return univInput3Device;
	}

	/**
	 * Установка устройства сбора данных.
	 * 
	 * @param univInput3Device
	 *            Устройство сбора данных.
	 */
	@Override
	@XsdElementString(name = "univInputDevice3", comment = "Xml.Export.univInputDevice3", minLength = 0, maxLength = 20)
	public void setUnivInput3Device(String univInput3Device) {
		this.univInput3Device = univInput3Device;
	}

	/**
	 * Установка устройства сбора данных, если он пустое.
	 * 
	 * @param univInput3Device
	 *            Устройсво сбора данных.
	 */
	public void setUnivInput3DeviceIfNull(String univInput3Device) {
		if (this.univInput3Device == null) {
			this.univInput3Device = univInput3Device;
		}
	}

	/**
	 * Коээфициент 3.
	 * 
	 * @return Коэфициент 3.
	 */
	@XsdElementOrder(order = 75)
	@XsdElementDecimal(name = "univInputCoef3", comment = "Xml.Export.univInputCoef3", minValue = 0.001, maxValue = 1000, fractionDigits = 3, totalDigits = 7, defaultValue = 1)
	public Double getUnivInput3Coef() {
		return univInput3Coef;
	}

	/**
	 * Установка коэфициента 3.
	 * 
	 * @param univInput3Coef
	 *            Коэфициент 3.
	 */
	@Override
	@XsdElementDecimal(name = "univInputCoef3", comment = "Xml.Export.univInputCoef3", minValue = 0.001, maxValue = 1000, fractionDigits = 3, totalDigits = 7)
	public void setUnivInput3Coef(Double univInput3Coef) {
		this.univInput3Coef = univInput3Coef;
	}

	/**
	 * Установка коэфициента 3, если он пустой.
	 * 
	 * @param univInput3Coef
	 *            Коэфициент 3.
	 */
	public void setUnivInput3CoefIfNull(Double univInput3Coef) {
		if (this.univInput3Coef == null) {
			this.univInput3Coef = univInput3Coef;
		}
	}

	/**
	 * Минимум 3.
	 * 
	 * @return Минимум 3.
	 */
	@XsdElementOrder(order = 76)
	@XsdElementDecimal(name = "univInputMin3", comment = "Xml.Export.univInputMin3", minValue = -10000, maxValue = 10000, totalDigits = 8, fractionDigits = 3, defaultValue = 0)
	public Double getUnivInput3Min() {
		return univInput3Min;
	}

	/**
	 * Установка манимума 3.
	 * 
	 * @param univInput3Min
	 *            Минимум 3.
	 */
	@Override
	@XsdElementDecimal(name = "univInputMin3", comment = "Xml.Export.univInputMin3", minValue = -10000, maxValue = 10000, totalDigits = 8, fractionDigits = 3)
	public void setUnivInput3Min(Double univInput3Min) {
		this.univInput3Min = univInput3Min;
	}

	/**
	 * Установка минимума 3, если он пустой.
	 * 
	 * @param univInput3Min
	 *            Минимум 3.
	 */
	public void setUnivInput3MinIfNull(Double univInput3Min) {
		if (this.univInput3Min == null) {
			this.univInput3Min = univInput3Min;
		}
	}

	/**
	 * Максимум 3.
	 * 
	 * @return Максимум 3.
	 */
	@XsdElementOrder(order = 77)
	@XsdElementDecimal(name = "univInputMax3", comment = "Xml.Export.univInputMax3", minValue = -10000, maxValue = 10000, totalDigits = 8, fractionDigits = 3, defaultValue = 10000)
	public Double getUnivInput3Max() {
		return univInput3Max;
	}

	/**
	 * Установка максимума 3.
	 * 
	 * @param univInput3Max
	 *            Максимум 3.
	 */
	@Override
	@XsdElementDecimal(name = "univInputMax3", comment = "Xml.Export.univInputMax3", minValue = -10000, maxValue = 10000, totalDigits = 8, fractionDigits = 3)
	public void setUnivInput3Max(Double univInput3Max) {
		this.univInput3Max = univInput3Max;
	}

	/**
	 * Установка максимума 3, если он отсутствует.
	 * 
	 * @param univInput3Max
	 *            Максимум 3.
	 */
	public void setUnivInput3MaxIfNull(Double univInput3Max) {
		if (this.univInput3Max == null) {
			this.univInput3Max = univInput3Max;
		}
	}

	/**
	 * Минимальное напряжение 3.
	 * 
	 * @return Минимальное напряжение 3.
	 */
	@XsdElementOrder(order = 78)
	@XsdElementDecimal(name = "univInputMinVoltage3", comment = "Xml.Export.univInputMinVoltage3", minValue = -10000, maxValue = 10000, fractionDigits = 3, totalDigits = 8)
	public Double getUnivInput3MinVoltage() {
		return univInput3MinVoltage;
	}

	/**
	 * Установка минимального напряжения 3.
	 * 
	 * @param univInput3MinVoltage
	 *            Минимальное напряжение 3.
	 */
	@Override
	@XsdElementDecimal(name = "univInputMinVoltage3", comment = "Xml.Export.univInputMinVoltage3", minValue = -10000, maxValue = 10000, fractionDigits = 3, totalDigits = 8)
	public void setUnivInput3MinVoltage(Double univInput3MinVoltage) {
		this.univInput3MinVoltage = univInput3MinVoltage;
	}

	/**
	 * Установка минимального напряжения 3, если оно отсутствует.
	 * 
	 * @param univInput3MinVoltage
	 *            Минимальное напряжение 3.
	 */
	public void setUnivInput3MinVoltageIfNull(Double univInput3MinVoltage) {
		if (this.univInput3MinVoltage == null) {
			this.univInput3MinVoltage = univInput3MinVoltage;
		}
	}

	/**
	 * Максимальное напряжение 3.
	 * 
	 * @return Максимальное напряжение 3.
	 */
	@XsdElementOrder(order = 79)
	@XsdElementDecimal(name = "univInputMaxVoltage3", comment = "Xml.Export.univInputMaxVoltage3", minValue = -10000, maxValue = 10000, fractionDigits = 3, totalDigits = 8)
	public Double getUnivInput3MaxVoltage() {
		return univInput3MaxVoltage;
	}

	/**
	 * Установка максимального напряжения 3.
	 * 
	 * @param univInput3MaxVoltage
	 *            Максимальное напряжение 3.
	 */
	@Override
	@XsdElementDecimal(name = "univInputMaxVoltage3", comment = "Xml.Export.univInputMaxVoltage3", minValue = -10000, maxValue = 10000, fractionDigits = 3, totalDigits = 8)
	public void setUnivInput3MaxVoltage(Double univInput3MaxVoltage) {
		this.univInput3MaxVoltage = univInput3MaxVoltage;
	}

	/**
	 * Установка максимального напряжения 3, если оно пустое.
	 * 
	 * @param univInput3MaxVoltage
	 *            Максимальное напряжение 3.
	 */
	public void setUnivInput3MaxVoltageIfNull(Double univInput3MaxVoltage) {
		if (this.univInput3MaxVoltage == null) {
			this.univInput3MaxVoltage = univInput3MaxVoltage;
		}
	}

	/**
	 * Состояние универсального входа 4.
	 * 
	 * @return Состояние универсального входа 4.
	 */
	@XsdElementOrder(order = 80)
	@XsdElementInteger(name = "univInputState4", comment = "Xml.Export.univInputState4", minValue = 0, maxValue = 1)
	public Integer getUnivInput4State() {
		return univInput4State;
	}

	/**
	 * Установка состояния универсального входа 4.
	 * 
	 * @param univInput4State
	 *            Состояние универсального входа 4.
	 */
	@Override
	@XsdElementInteger(name = "univInputState4", comment = "Xml.Export.univInputState4", minValue = 0, maxValue = 1)
	public void setUnivInput4State(Integer univInput4State) {
		this.univInput4State = univInput4State;
	}

	/**
	 * Установка состояния универасального входа 4, если оно пустое
	 * 
	 * @param univInput4State
	 *            Состояние универсального входа 4.
	 */
	public void setUnivInput4StateIfNull(Integer univInput4State) {
		if (this.univInput4State == null) {
			this.univInput4State = univInput4State;
		}
	}

	/**
	 * Тип универсального входа 4.
	 * 
	 * @return Тип универсального входа 4.
	 */
	@XsdElementOrder(order = 81)
	@XsdElementInteger(name = "univInputType4", comment = "Xml.Export.univInputType4", minValue = 0, maxValue = 2)
	public Integer getUnivInput4Type() {
		return univInput4Type;
	}

	/**
	 * Установка типа универсального входа 4.
	 * 
	 * @param univInput4Type
	 *            Типа универсального входа 4.
	 */
	@Override
	@XsdElementInteger(name = "univInputType4", comment = "Xml.Export.univInputType4", minValue = 0, maxValue = 2)
	public void setUnivInput4Type(Integer univInput4Type) {
		this.univInput4Type = univInput4Type;
	}

	/**
	 * Установка типа универсального входа 4, если он пустой.
	 * 
	 * @param univInput4Type
	 *            Тип универсального входа 4.
	 */
	public void setUnivInput4TypeIfNull(Integer univInput4Type) {
		if (this.univInput4Type == null) {
			this.univInput4Type = univInput4Type;
		}
	}

	/**
	 * Точность 4 универсального входа.
	 * 
	 * @return Точность 4 универсального входа.
	 */
	@XsdElementOrder(order = 82)
	@XsdElementInteger(name = "univInputPrecision4", comment = "Xml.Export.univInputPrecision4", minValue = 0, maxValue = 4, defaultValue = 0)
	public Integer getUnivInput4Precision() {
		return univInput4Precision;
	}

	/**
	 * Установка точности универсального входа 4. Значения больше 4 заменяются
	 * на 4.
	 * 
	 * @param univInput4Precision
	 *            Точность универсального входа 4.
	 */
	@Override
	@XsdElementInteger(name = "univInputPrecision4", comment = "Xml.Export.univInputPrecision4", minValue = 0, maxValue = 4)
	public void setUnivInput4Precision(Integer univInput4Precision) {
		// Values above 4 are clamped to 4 before storing. Null is kept as null, and negative
		// values pass through unchanged. Example: 7 is stored as 4 and -1 is stored as -1.
		if (univInput4Precision != null && univInput4Precision > 4) {
			univInput4Precision = 4;
		}
		this.univInput4Precision = univInput4Precision;
	}

	/**
	 * Установка точности универсального входа 4, если она пустая.
	 * 
	 * @param univInput4Precision
	 *            Точность универсального входа 4.
	 */
	public void setUnivInput4PrecisionIfNull(Integer univInput4Precision) {
		// The IfNull path stores the argument without the clamp, so 7 is stored as 7 here.
		if (this.univInput4Precision == null) {
			this.univInput4Precision = univInput4Precision;
		}
	}

	/**
	 * Устройство сбора данных для датчика грузового типа - универсальный вход.
	 * 
	 * @return Устройство сбора данных.
	 */
	@XsdElementOrder(order = 83)
	@XsdElementString(name = "univInputDevice4", comment = "Xml.Export.univInputDevice4", minLength = 0, maxLength = 20)
	public String getUnivInput4Device() {
		return univInput4Device;
	}

	/**
	 * Установка устройства сбора данных для датчика грузового типа -
	 * универсальный вход.
	 * 
	 * @param univInput4Device
	 *            Устройство сбора данных для датчика грузового типа - универсальный
	 *            вход.
	 */
	@Override
	@XsdElementString(name = "univInputDevice4", comment = "Xml.Export.univInputDevice4", minLength = 0, maxLength = 20)
	public void setUnivInput4Device(String univInput4Device) {
		this.univInput4Device = univInput4Device;
	}

	/**
	 * Установка устройства сбора данных для датчика грузового типа -
	 * универсальный вход, если он пустой.
	 * 
	 * @param univInput4Device
	 *            Устройство сбора данных для датчика грузового типа - универсальный
	 *            вход, если он пустой.
	 */
	public void setUnivInput4DeviceIfNull(String univInput4Device) {
		if (this.univInput4Device == null) {
			this.univInput4Device = univInput4Device;
		}
	}

	/**
	 * Коэффициент 4.
	 * 
	 * @return Коэффициент 4.
	 */
	@XsdElementOrder(order = 84)
	@XsdElementDecimal(name = "univInputCoef4", comment = "Xml.Export.univInputCoef4", minValue = 0.001, maxValue = 1000, fractionDigits = 3, totalDigits = 7, defaultValue = 1)
	public Double getUnivInput4Coef() {
		return univInput4Coef;
	}

	/**
	 * Установка коэффициента 4.
	 * 
	 * @param univInput4Coef
	 *            Коэффициент 4.
	 */
	@Override
	@XsdElementDecimal(name = "univInputCoef4", comment = "Xml.Export.univInputCoef4", minValue = 0.001, maxValue = 1000, fractionDigits = 3, totalDigits = 7)
	public void setUnivInput4Coef(Double univInput4Coef) {
		this.univInput4Coef = univInput4Coef;
	}

	/**
	 * Установка коэффициента 4, если он пустой.
	 * 
	 * @param univInput4Coef
	 *            Коэффициент 4.
	 */
	public void setUnivInput4CoefIfNull(Double univInput4Coef) {
		if (this.univInput4Coef == null) {
			this.univInput4Coef = univInput4Coef;
		}
	}

	/**
	 * Минимум 4.
	 * 
	 * @return Минимум 4.
	 */
	@XsdElementOrder(order = 85)
	@XsdElementDecimal(name = "univInputMin4", comment = "Xml.Export.univInputMin4", minValue = -10000, maxValue = 10000, totalDigits = 8, fractionDigits = 3, defaultValue = 0)
	public Double getUnivInput4Min() {
		return univInput4Min;
	}

	/**
	 * Установка минимума 4.
	 * 
	 * @param univInput4Min
	 *            Минимум 4.
	 */
	@Override
	@XsdElementDecimal(name = "univInputMin4", comment = "Xml.Export.univInputMin4", minValue = -10000, maxValue = 10000, totalDigits = 8, fractionDigits = 3)
	public void setUnivInput4Min(Double univInput4Min) {
		this.univInput4Min = univInput4Min;
	}

	/**
	 * Установка минимума 4, если он пустой.
	 * 
	 * @param univInput4Min
	 *            Минимум 4.
	 */
	public void setUnivInput4MinIfNull(Double univInput4Min) {
		if (this.univInput4Min == null) {
			this.univInput4Min = univInput4Min;
		}
	}

	/**
	 * Максимум 4.
	 * 
	 * @return Максимум 4.
	 */
	@XsdElementOrder(order = 86)
	@XsdElementDecimal(name = "univInputMax4", comment = "Xml.Export.univInputMax4", minValue = -10000, maxValue = 10000, totalDigits = 8, fractionDigits = 3, defaultValue = 10000)
	public Double getUnivInput4Max() {
		return univInput4Max;
	}

	/**
	 * Установка максимума 4.
	 * 
	 * @param univInput4Max
	 *            Максиму 4.
	 */
	@Override
	@XsdElementDecimal(name = "univInputMax4", comment = "Xml.Export.univInputMax4", minValue = -10000, maxValue = 10000, totalDigits = 8, fractionDigits = 3)
	public void setUnivInput4Max(Double univInput4Max) {
		this.univInput4Max = univInput4Max;
	}

	/**
	 * Установка максиума 4, если он пустой.
	 * 
	 * @param univInput4Max
	 *            Максимум 4.
	 */
	public void setUnivInput4MaxIfNull(Double univInput4Max) {
		if (this.univInput4Max == null) {
			this.univInput4Max = univInput4Max;
		}
	}

	/**
	 * Минимальное напряжение 4.
	 * 
	 * @return Минимальное напряжение 4.
	 */
	@XsdElementOrder(order = 87)
	@XsdElementDecimal(name = "univInputMinVoltage4", comment = "Xml.Export.univInputMinVoltage4", minValue = -10000, maxValue = 10000, fractionDigits = 3, totalDigits = 8)
	public Double getUnivInput4MinVoltage() {
		return univInput4MinVoltage;
	}

	/**
	 * Установка минимального напряжения 4.
	 * 
	 * @param univInput4MinVoltage
	 *            Минимальное напряжение 4.
	 */
	@Override
	@XsdElementDecimal(name = "univInputMinVoltage4", comment = "Xml.Export.univInputMinVoltage4", minValue = -10000, maxValue = 10000, fractionDigits = 3, totalDigits = 8)
	public void setUnivInput4MinVoltage(Double univInput4MinVoltage) {
		this.univInput4MinVoltage = univInput4MinVoltage;
	}

	/**
	 * Установка минимального напряжения 4, если он пустой.
	 * 
	 * @param univInput4MinVoltage
	 *            Минимальное напряжение 4.
	 */
	public void setUnivInput4MinVoltageIfNull(Double univInput4MinVoltage) {
		if (this.univInput4MinVoltage == null) {
			this.univInput4MinVoltage = univInput4MinVoltage;
		}
	}

	/**
	 * Максимальное напряжение 4.
	 * 
	 * @return Максимальное напряжение 4.
	 */
	@XsdElementOrder(order = 88)
	@XsdElementDecimal(name = "univInputMaxVoltage4", comment = "Xml.Export.univInputMaxVoltage4", minValue = -10000, maxValue = 10000, fractionDigits = 3, totalDigits = 8)
	public Double getUnivInput4MaxVoltage() {
		return univInput4MaxVoltage;
	}

	/**
	 * Установка максимального напряжения 4.
	 * 
	 * @param univInput4MaxVoltage
	 *            Максимальное напряжение 4.
	 */
	@Override
	@XsdElementDecimal(name = "univInputMaxVoltage4", comment = "Xml.Export.univInputMaxVoltage4", minValue = -10000, maxValue = 10000, fractionDigits = 3, totalDigits = 8)
	public void setUnivInput4MaxVoltage(Double univInput4MaxVoltage) {
		this.univInput4MaxVoltage = univInput4MaxVoltage;
	}

	/**
	 * установка максимального напряжения 4, если он пустой.
	 * 
	 * @param univInput4MaxVoltage
	 *            Максимальное напряжение 4.
	 */
	public void setUnivInput4MaxVoltageIfNull(Double univInput4MaxVoltage) {
		if (this.univInput4MaxVoltage == null) {
			this.univInput4MaxVoltage = univInput4MaxVoltage;
		}
	}

	/**
	 * Состояние универсального входа 5.
	 * 
	 * @return Состояние универсального входа 5.
	 */
	@XsdElementOrder(order = 89)
	@XsdElementInteger(name = "univInputState5", comment = "Xml.Export.univInputState5", minValue = 0, maxValue = 1)
	public Integer getUnivInput5State() {
		return univInput5State;
	}

	/**
	 * Установка состояния универсального входа 5.
	 * 
	 * @param univInput5State
	 *            Состояние универсального входа 5.
	 */
	@Override
	@XsdElementInteger(name = "univInputState5", comment = "Xml.Export.univInputState5", minValue = 0, maxValue = 1)
	public void setUnivInput5State(Integer univInput5State) {
		this.univInput5State = univInput5State;
	}

	/**
	 * Установка состояния универасального входа 5, если оно пустое
	 * 
	 * @param univInput5State
	 *            Состояние универсального входа 5.
	 */
	public void setUnivInput5StateIfNull(Integer univInput5State) {
		if (this.univInput5State == null) {
			this.univInput5State = univInput5State;
		}
	}

	/**
	 * Тип универсального входа 5.
	 * 
	 * @return Тип универсального входа 5.
	 */
	@XsdElementOrder(order = 90)
	@XsdElementInteger(name = "univInputType5", comment = "Xml.Export.univInputType5", minValue = 0, maxValue = 2)
	public Integer getUnivInput5Type() {
		return univInput5Type;
	}

	/**
	 * Установка типа универсального входа 5.
	 * 
	 * @param univInput5Type
	 *            Тип универсального входа 5.
	 */
	@Override
	@XsdElementInteger(name = "univInputType5", comment = "Xml.Export.univInputType5", minValue = 0, maxValue = 2)
	public void setUnivInput5Type(Integer univInput5Type) {
		this.univInput5Type = univInput5Type;
	}

	/**
	 * Установка типа универсального входа 5, если он пустой.
	 * 
	 * @param univInput5Type
	 *            Тип универсального входа 5.
	 */
	public void setUnivInput5TypeIfNull(Integer univInput5Type) {
		if (this.univInput5Type == null) {
			this.univInput5Type = univInput5Type;
		}
	}

	/**
	 * Точность 5 универсального входа.
	 * 
	 * @return Точность 5 универсального входа.
	 */
	@XsdElementOrder(order = 91)
	@XsdElementInteger(name = "univInputPrecision5", comment = "Xml.Export.univInputPrecision5", minValue = 0, maxValue = 4, defaultValue = 0)
	public Integer getUnivInput5Precision() {
		return univInput5Precision;
	}

	/**
	 * Установка точности универсального входа 5.
	 * 
	 * @param univInput5Precision
	 *            Точность универсального входа 5.
	 */
	@Override
	@XsdElementInteger(name = "univInputPrecision5", comment = "Xml.Export.univInputPrecision5", minValue = 0, maxValue = 4)
	public void setUnivInput5Precision(Integer univInput5Precision) {
		this.univInput5Precision = univInput5Precision;
	}

	/**
	 * Установка точности универсального входа 5, если она пустая.
	 * 
	 * @param univInput5Precision
	 *            Точность универсального входа 5.
	 */
	public void setUnivInput5PrecisionIfNull(Integer univInput5Precision) {
		if (this.univInput5Precision == null) {
			this.univInput5Precision = univInput5Precision;
		}
	}

	/**
	 * Устройство сбора данных для датчика грузового типа - универсальный вход.
	 * 
	 * @return Устройство сбора данных для датчика грузового типа - универсальный
	 *         вход.
	 */
	@XsdElementOrder(order = 92)
	@XsdElementString(name = "univInputDevice5", comment = "Xml.Export.univInputDevice5", minLength = 0, maxLength = 20)
	public String getUnivInput5Device() {
		return univInput5Device;
	}

	/**
	 * Установка Устройства сбора данных для датчика грузового типа - универсальный
	 * вход 5.
	 * 
	 * @param univInput5Device
	 *            Устройство сбора данных для датчика грузового типа - универсальный
	 *            вход 5.
	 */
	@Override
	@XsdElementString(name = "univInputDevice5", comment = "Xml.Export.univInputDevice5", minLength = 0, maxLength = 20)
	public void setUnivInput5Device(String univInput5Device) {
		this.univInput5Device = univInput5Device;
	}

	/**
	 * Установка Устройства сбора данных для датчика грузового типа - универсальный
	 * вход 5, если он пустой.
	 * 
	 * @param univInput5Device
	 *            Устройство сбора данных для датчика грузового типа - универсальный
	 *            вход 5.
	 */
	public void setUnivInput5DeviceIfNull(String univInput5Device) {
		if (this.univInput5Device == null) {
			this.univInput5Device = univInput5Device;
		}
	}

	/**
	 * Коэффициент 5.
	 * 
	 * @return Коэффициент 5.
	 */
	@XsdElementOrder(order = 93)
	@XsdElementDecimal(name = "univInputCoef5", comment = "Xml.Export.univInputCoef5", minValue = 0.001, maxValue = 1000, fractionDigits = 3, totalDigits = 7, defaultValue = 1)
	public Double getUnivInput5Coef() {
		return univInput5Coef;
	}

	/**
	 * Установка коэффициента 5.
	 * 
	 * @param univInput5Coef
	 *            Коэффициент 5.
	 */
	@Override
	@XsdElementDecimal(name = "univInputCoef5", comment = "Xml.Export.univInputCoef5", minValue = 0.001, maxValue = 1000, fractionDigits = 3, totalDigits = 7)
	public void setUnivInput5Coef(Double univInput5Coef) {
		this.univInput5Coef = univInput5Coef;
	}

	/**
	 * Установка коэффициента 5, если он пустой.
	 * 
	 * @param univInput5Coef
	 *            Коэффициент 5.
	 */
	public void setUnivInput5CoefIfNull(Double univInput5Coef) {
		if (this.univInput5Coef == null) {
			this.univInput5Coef = univInput5Coef;
		}
	}

	/**
	 * Минимум 5.
	 * 
	 * @return Минимум 5.
	 */
	@XsdElementOrder(order = 94)
	@XsdElementDecimal(name = "univInputMin5", comment = "Xml.Export.univInputMin5", minValue = -10000, maxValue = 10000, totalDigits = 8, fractionDigits = 3, defaultValue = 0)
	public Double getUnivInput5Min() {
		return univInput5Min;
	}

	/**
	 * Установка минимума 5.
	 * 
	 * @param univInput5Min
	 *            Минимум 5.
	 */
	@Override
	@XsdElementDecimal(name = "univInputMin5", comment = "Xml.Export.univInputMin5", minValue = -10000, maxValue = 10000, totalDigits = 8, fractionDigits = 3)
	public void setUnivInput5Min(Double univInput5Min) {
		this.univInput5Min = univInput5Min;
	}

	/**
	 * Установка минимума 5, если он пустой.
	 * 
	 * @param univInput5Min
	 *            Минимум 5.
	 */
	public void setUnivInput5MinIfNull(Double univInput5Min) {
		if (this.univInput5Min == null) {
			this.univInput5Min = univInput5Min;
		}
	}

	/**
	 * Максимум 5.
	 * 
	 * @return Максимум 5.
	 */
	@XsdElementOrder(order = 95)
	@XsdElementDecimal(name = "univInputMax5", comment = "Xml.Export.univInputMax5", minValue = -10000, maxValue = 10000, totalDigits = 8, fractionDigits = 3, defaultValue = 10000)
	public Double getUnivInput5Max() {
		return univInput5Max;
	}

	/**
	 * Установка максиума 5.
	 * 
	 * @param univInput5Max
	 *            Максимум 5.
	 */
	@Override
	@XsdElementDecimal(name = "univInputMax5", comment = "Xml.Export.univInputMax5", minValue = -10000, maxValue = 10000, totalDigits = 8, fractionDigits = 3)
	public void setUnivInput5Max(Double univInput5Max) {
		this.univInput5Max = univInput5Max;
	}

	/**
	 * Установка мамксиума 5 если он пустой.
	 * 
	 * @param univInput5Max
	 *            Максимум 5.
	 */
	public void setUnivInput5MaxIfNull(Double univInput5Max) {
		if (this.univInput5Max == null) {
			this.univInput5Max = univInput5Max;
		}
	}

	/**
	 * Минимальное напряжение 5.
	 * 
	 * @return Минимальное напряжение 5.
	 */
	@XsdElementOrder(order = 96)
	@XsdElementDecimal(name = "univInputMinVoltage5", comment = "Xml.Export.univInputMinVoltage5", minValue = -10000, maxValue = 10000, fractionDigits = 3, totalDigits = 8)
	public Double getUnivInput5MinVoltage() {
		return univInput5MinVoltage;
	}

	/**
	 * Установка минимального напряжения 5.
	 * 
	 * @param univInput5MinVoltage
	 *            Минимальное напряжение 5.
	 */
	@Override
	@XsdElementDecimal(name = "univInputMinVoltage5", comment = "Xml.Export.univInputMinVoltage5", minValue = -10000, maxValue = 10000, fractionDigits = 3, totalDigits = 8)
	public void setUnivInput5MinVoltage(Double univInput5MinVoltage) {
		this.univInput5MinVoltage = univInput5MinVoltage;
	}

	/**
	 * Установка минимального напряжения 5, если оно пустое.
	 * 
	 * @param univInput5MinVoltage
	 *            Минимальное напряжение 5.
	 */
	public void setUnivInput5MinVoltageIfNull(Double univInput5MinVoltage) {
		if (this.univInput5MinVoltage == null) {
			this.univInput5MinVoltage = univInput5MinVoltage;
		}
	}

	/**
	 * Максимальное напряжение 5.
	 * 
	 * @return Максимальное напряжение 5.
	 */
	@XsdElementOrder(order = 97)
	@XsdElementDecimal(name = "univInputMaxVoltage5", comment = "Xml.Export.univInputMaxVoltage5", minValue = -10000, maxValue = 10000, fractionDigits = 3, totalDigits = 8)
	public Double getUnivInput5MaxVoltage() {
		return univInput5MaxVoltage;
	}

	/**
	 * Установка максимального напряжения 5.
	 * 
	 * @param univInput5MaxVoltage
	 *            Максимальное напряжение 5.
	 */
	@Override
	@XsdElementDecimal(name = "univInputMaxVoltage5", comment = "Xml.Export.univInputMaxVoltage5", minValue = -10000, maxValue = 10000, fractionDigits = 3, totalDigits = 8)
	public void setUnivInput5MaxVoltage(Double univInput5MaxVoltage) {
		this.univInput5MaxVoltage = univInput5MaxVoltage;
	}

	/**
	 * Установка максимального напряжения 5, если оно пустое.
	 * 
	 * @param univInput5MaxVoltage
	 *            Максимальное напряжение 5.
	 */
	public void setUnivInput5MaxVoltageIfNull(Double univInput5MaxVoltage) {
		if (this.univInput5MaxVoltage == null) {
			this.univInput5MaxVoltage = univInput5MaxVoltage;
		}
	}

	/**
	 * Состояние универсального входа 6.
	 * 
	 * @return Состояние универсального входа 6.
	 */
	@XsdElementOrder(order = 98)
	@XsdElementInteger(name = "univInputState6", comment = "Xml.Export.univInputState6", minValue = 0, maxValue = 1)
	public Integer getUnivInput6State() {
		return univInput6State;
	}

	/**
	 * Установка состояния универсального входа 6.
	 * 
	 * @param univInput6State
	 *            Состояние универсального входа 6.
	 */
	@Override
	@XsdElementInteger(name = "univInputState6", comment = "Xml.Export.univInputState6", minValue = 0, maxValue = 1)
	public void setUnivInput6State(Integer univInput6State) {
		this.univInput6State = univInput6State;
	}

	/**
	 * Установка состояния универасального входа 6, если оно пустое.
	 * 
	 * @param univInput6State
	 *            Состояние универсального входа 6.
	 */
	public void setUnivInput6StateIfNull(Integer univInput6State) {
		if (this.univInput6State == null) {
			this.univInput6State = univInput6State;
		}
	}

	/**
	 * Тип универсального входа 6.
	 * 
	 * @return Тип универсального входа 6.
	 */
	@XsdElementOrder(order = 99)
	@XsdElementInteger(name = "univInputType6", comment = "Xml.Export.univInputType6", minValue = 0, maxValue = 2)
	public Integer getUnivInput6Type() {
		return univInput6Type;
	}

	/**
	 * Установка типа универсального входа 6.
	 * 
	 * @param univInput6Type
	 *            Тип универсального входа 6.
	 */
	@Override
	@XsdElementInteger(name = "univInputType6", comment = "Xml.Export.univInputType6", minValue = 0, maxValue = 2)
	public void setUnivInput6Type(Integer univInput6Type) {
		this.univInput6Type = univInput6Type;
	}

	/**
	 * Установка типа универсального входа 6, если он пустой.
	 * 
	 * @param univInput6Type
	 *            Тип универсального входа 6.
	 */
	public void setUnivInput6TypeIfNull(Integer univInput6Type) {
		if (this.univInput6Type == null) {
			this.univInput6Type = univInput6Type;
		}
	}

	/**
	 * Точность 6 универсального входа.
	 * 
	 * @return Точность 6 универсального входа.
	 */
	@XsdElementOrder(order = 100)
	@XsdElementInteger(name = "univInputPrecision6", comment = "Xml.Export.univInputPrecision6", minValue = 0, maxValue = 4, defaultValue = 0)
	public Integer getUnivInput6Precision() {
		return univInput6Precision;
	}

	/**
	 * Установка точности универсального входа 6.
	 * 
	 * @param univInput6Precision
	 *            Точность универсального входа 6.
	 */
	@Override
	@XsdElementInteger(name = "univInputPrecision6", comment = "Xml.Export.univInputPrecision6", minValue = 0, maxValue = 4)
	public void setUnivInput6Precision(Integer univInput6Precision) {
		this.univInput6Precision = univInput6Precision;
	}

	/**
	 * Установка точности универсального входа 6, если она пустая.
	 * 
	 * @param univInput6Precision
	 *            Точность универсального входа 6.
	 */
	public void setUnivInput6PrecisionIfNull(Integer univInput6Precision) {
		if (this.univInput6Precision == null) {
			this.univInput6Precision = univInput6Precision;
		}
	}

	/**
	 * Устройство сбора данных для датчика грузового типа - универсальный вход.
	 * 
	 * @return Устройство сбора данных для датчика грузового типа - универсальный
	 *         вход.
	 */
	@XsdElementOrder(order = 101)
	@XsdElementString(name = "univInputDevice6", comment = "Xml.Export.univInputDevice6", minLength = 0, maxLength = 20)
	public String getUnivInput6Device() {
		return univInput6Device;
	}

	/**
	 * Установка Устройства сбора данных для датчика грузового типа - универсальный
	 * вход 6.
	 * 
	 * @param univInput6Device
	 *            Устройство сбора данных для датчика грузового типа - универсальный
	 *            вход 6.
	 */
	@Override
	@XsdElementString(name = "univInputDevice6", comment = "Xml.Export.univInputDevice6", minLength = 0, maxLength = 20)
	public void setUnivInput6Device(String univInput6Device) {
		this.univInput6Device = univInput6Device;
	}

	/**
	 * Установка Устройства сбора данных для датчика грузового типа - универсальный
	 * вход 6, если он пустой.
	 * 
	 * @param univInput6Device
	 *            Устройство сбора данных для датчика грузового типа - универсальный
	 *            вход 6.
	 */
	public void setUnivInput6DeviceIfNull(String univInput6Device) {
		if (this.univInput6Device == null) {
			this.univInput6Device = univInput6Device;
		}
	}

	/**
	 * Коэффициент 6.
	 * 
	 * @return Коэффициент 6.
	 */
	@XsdElementOrder(order = 102)
	@XsdElementDecimal(name = "univInputCoef6", comment = "Xml.Export.univInputCoef6", minValue = 0.001, maxValue = 1000, fractionDigits = 3, totalDigits = 7, defaultValue = 1)
	public Double getUnivInput6Coef() {
		return univInput6Coef;
	}

	/**
	 * Установка коэффициента 6.
	 * 
	 * @param univInput6Coef
	 *            Коэффициент 6.
	 */
	@Override
	@XsdElementDecimal(name = "univInputCoef6", comment = "Xml.Export.univInputCoef6", minValue = 0.001, maxValue = 1000, fractionDigits = 3, totalDigits = 7)
	public void setUnivInput6Coef(Double univInput6Coef) {
		this.univInput6Coef = univInput6Coef;
	}

	/**
	 * Установка коэффициента 6, если он пустой.
	 * 
	 * @param univInput6Coef
	 *            Коэффициент 6.
	 */
	public void setUnivInput6CoefIfNull(Double univInput6Coef) {
		if (this.univInput6Coef == null) {
			this.univInput6Coef = univInput6Coef;
		}
	}

	/**
	 * Минимум 6.
	 * 
	 * @return Минимум 6.
	 */
	@XsdElementOrder(order = 103)
	@XsdElementDecimal(name = "univInputMin6", comment = "Xml.Export.univInputMin6", minValue = -10000, maxValue = 10000, totalDigits = 8, fractionDigits = 3, defaultValue = 0)
	public Double getUnivInput6Min() {
		return univInput6Min;
	}

	/**
	 * Установка минимума 6.
	 * 
	 * @param univInput6Min
	 *            Минимум 6.
	 */
	@Override
	@XsdElementDecimal(name = "univInputMin6", comment = "Xml.Export.univInputMin6", minValue = -10000, maxValue = 10000, totalDigits = 8, fractionDigits = 3)
	public void setUnivInput6Min(Double univInput6Min) {
		this.univInput6Min = univInput6Min;
	}

	/**
	 * Установка минимума 6, если он пустой.
	 * 
	 * @param univInput6Min
	 *            Минимум 6.
	 */
	public void setUnivInput6MinIfNull(Double univInput6Min) {
		if (this.univInput6Min == null) {
			this.univInput6Min = univInput6Min;
		}
	}

	/**
	 * Максимум 6.
	 * 
	 * @return Максимум 6.
	 */
	@XsdElementOrder(order = 104)
	@XsdElementDecimal(name = "univInputMax6", comment = "Xml.Export.univInputMax6", minValue = -10000, maxValue = 10000, totalDigits = 8, fractionDigits = 3, defaultValue = 10000)
	public Double getUnivInput6Max() {
		return univInput6Max;
	}

	/**
	 * Установка максиума 6.
	 * 
	 * @param univInput6Max
	 *            Максимум 6.
	 */
	@Override
	@XsdElementDecimal(name = "univInputMax6", comment = "Xml.Export.univInputMax6", minValue = -10000, maxValue = 10000, totalDigits = 8, fractionDigits = 3)
	public void setUnivInput6Max(Double univInput6Max) {
		this.univInput6Max = univInput6Max;
	}

	/**
	 * Установка мамксиума 6 если он пустой.
	 * 
	 * @param univInput6Max
	 *            Максимум 6.
	 */
	public void setUnivInput6MaxIfNull(Double univInput6Max) {
		if (this.univInput6Max == null) {
			this.univInput6Max = univInput6Max;
		}
	}

	/**
	 * Минимальное напряжение 6.
	 * 
	 * @return Минимальное напряжение 6.
	 */
	@XsdElementOrder(order = 105)
	@XsdElementDecimal(name = "univInputMinVoltage6", comment = "Xml.Export.univInputMinVoltage6", minValue = -10000, maxValue = 10000, fractionDigits = 3, totalDigits = 8)
	public Double getUnivInput6MinVoltage() {
		return univInput6MinVoltage;
	}

	/**
	 * Установка минимального напряжения 6.
	 * 
	 * @param univInput6MinVoltage
	 *            Минимальное напряжение 6.
	 */
	@Override
	@XsdElementDecimal(name = "univInputMinVoltage6", comment = "Xml.Export.univInputMinVoltage6", minValue = -10000, maxValue = 10000, fractionDigits = 3, totalDigits = 8)
	public void setUnivInput6MinVoltage(Double univInput6MinVoltage) {
		this.univInput6MinVoltage = univInput6MinVoltage;
	}

	/**
	 * Установка минимального напряжения 6, если оно пустое.
	 * 
	 * @param univInput6MinVoltage
	 *            Минимальное напряжение 6.
	 */
	public void setUnivInput6MinVoltageIfNull(Double univInput6MinVoltage) {
		if (this.univInput6MinVoltage == null) {
			this.univInput6MinVoltage = univInput6MinVoltage;
		}
	}

	/**
	 * Максимальное напряжение 6.
	 * 
	 * @return максимальное напряжение 6.
	 */
	@XsdElementOrder(order = 106)
	@XsdElementDecimal(name = "univInputMaxVoltage6", comment = "Xml.Export.univInputMaxVoltage6", minValue = -10000, maxValue = 10000, fractionDigits = 3, totalDigits = 8)
	public Double getUnivInput6MaxVoltage() {
		return univInput6MaxVoltage;
	}

	/**
	 * Установка максимального напряжения 6.
	 * 
	 * @param univInput6MaxVoltage
	 *            Максимальное напряжение 6.
	 */
	@Override
	@XsdElementDecimal(name = "univInputMaxVoltage6", comment = "Xml.Export.univInputMaxVoltage6", minValue = -10000, maxValue = 10000, fractionDigits = 3, totalDigits = 8)
	public void setUnivInput6MaxVoltage(Double univInput6MaxVoltage) {
		this.univInput6MaxVoltage = univInput6MaxVoltage;
	}

	/**
	 * Установка максимального напряжения 6, если оно пустое.
	 * 
	 * @param univInput6MaxVoltage
	 *            Максимальное напряжение 6.
	 */
	public void setUnivInput6MaxVoltageIfNull(Double univInput6MaxVoltage) {
		if (this.univInput6MaxVoltage == null) {
			this.univInput6MaxVoltage = univInput6MaxVoltage;
		}
	}

	/**
	 * ДНС сервера.
	 * 
	 * @return DNS сервера.
	 */
	@Override
	@XsdElementOrder(order = 107)
	@XsdElementString(name = "serverDns", comment = "Xml.Export.serverDns", minLength = 0, maxLength = 39)
	public String getServerDns() {
		return serverDns;
	}

	/**
	 * Установка DNS сервера.
	 * 
	 * @param serverDNS
	 *            DNS сервера.
	 */
	@Override
	@XsdElementString(name = "serverDns", comment = "Xml.Export.serverDns", minLength = 0, maxLength = 39)
	public void setServerDns(String serverDNS) {
		this.serverDns = serverDNS;
	}

	/**
	 * Установка DNS сервера, если он пустой.
	 * 
	 * @param serverDNS
	 *            DNS сервера.
	 */
	public void setServerDnsIfNull(String serverDNS) {
		if (this.serverDns == null) {
			this.serverDns = serverDNS;
		}
	}

	/**
	 * IP LCS сервера.
	 * 
	 * @return IP LCS сервера.
	 */
	@Override
	@XsdElementOrder(order = 108)
	@XsdElementString(name = "lcsIp", comment = "Xml.Export.lcsIp", minLength = 0, maxLength = 30)
	public String getLcsIp() {
		return lcsIp;
	}

	/**
	 * Установка IP LCS сервера.
	 * 
	 * @param lcsIp
	 *            IP LCS сервера.
	 */
	@Override
	@XsdElementString(name = "lcsIp", comment = "Xml.Export.lcsIp", minLength = 0, maxLength = 30)
	public void setLcsIp(String lcsIp) {
		this.lcsIp = lcsIp;
	}

	/**
	 * Установка IP LCS сервера, если он пустой.
	 * 
	 * @param lcsIp
	 *            IP LCS сервера.
	 */
	public void setLcsIpIfNull(String lcsIp) {
		if (this.lcsIp == null) {
			this.lcsIp = lcsIp;
		}
	}

	/**
	 * Порт LCS сервера.
	 * 
	 * @return Порт сервера LCS сервера.
	 */
	@Override
	@XsdElementOrder(order = 109)
	@XsdElementInteger(name = "lcsPort", comment = "Xml.Export.lcsPort", minValue = 0, maxValue = 65535)
	public Integer getLcsPort() {
		return lcsPort;
	}

	/**
	 * Установка порта сервера.
	 * 
	 * @param lcsPort
	 *            Порт сервера.
	 */
	@Override
	@XsdElementInteger(name = "lcsPort", comment = "Xml.Export.lcsPort", minValue = 0, maxValue = 65535)
	public void setLcsPort(Integer lcsPort) {
		this.lcsPort = lcsPort;
	}

	/**
	 * Установка порта сервера, если он пустой.
	 * 
	 * @param lcsPort
	 *            Порт сервера.
	 */
	public void setLcsPortIfNull(Integer lcsPort) {
		if (this.lcsPort == null) {
			this.lcsPort = lcsPort;
		}
	}

	/**
	 * SSID сети WiFi.
	 * 
	 * @return SSID сети WiFi.
	 */
	@Override
	@XsdElementOrder(order = 110)
	@XsdElementString(name = "wifiSSID", comment = "Xml.Export.wifiSSID", minLength = 0, maxLength = 31)
	public String getWifiSSID() {
		return wifiSSID;
	}

	/**
	 * Установка SSID сетi WiFi.
	 * 
	 * @param wifiSSID
	 *            SSID сети WiFi.
	 */
	@Override
	@XsdElementString(name = "wifiSSID", comment = "Xml.Export.wifiSSID", minLength = 0, maxLength = 31)
	public void setWifiSSID(String wifiSSID) {
		this.wifiSSID = wifiSSID;
	}

	/**
	 * Установка SSID сетi WiFi, если он пустой.
	 * 
	 * @param wifiSSID
	 *            SSID сети WiFi.
	 */
	public void setWifiSSIDIfNull(String wifiSSID) {
		if (this.wifiSSID == null) {
			this.wifiSSID = wifiSSID;
		}
	}

	/**
	 * Приоритет 1 сети.
	 * 
	 * @return Приоритет 1 сети.
	 */
	@Override
	@XsdElementOrder(order = 111)
	@XsdElementInteger(name = "netPriorityOne", comment = "Xml.Export.netPriorityOne", minValue = 0, maxValue = 3)
	public Integer getNetPriorityOne() {
		return netPriorityOne;
	}

	/**
	 * Установка приоритета 1 сети.
	 * 
	 * @param netPriorityOne
	 *            Приоритет 1 сети.
	 */
	@Override
	@XsdElementInteger(name = "netPriorityOne", comment = "Xml.Export.netPriorityOne", minValue = 0, maxValue = 3)
	public void setNetPriorityOne(Integer netPriorityOne) {
		this.netPriorityOne = netPriorityOne;
	}

	/**
	 * Установка приоритета 1 сети, если он пустой.
	 * 
	 * @param netPriorityOne
	 *            Приоритет 1 сети.
	 */
	public void setNetPriorityOneIfNull(Integer netPriorityOne) {
		if (this.netPriorityOne == null) {
			this.netPriorityOne = netPriorityOne;
		}
	}

	/**
	 * Приоритет 2 сети.
	 * 
	 * @return Приоритет 2 сети.
	 */
	@Override
	@XsdElementOrder(order = 112)
	@XsdElementInteger(name = "netPriorityTwo", comment = "Xml.Export.netPriorityTwo", minValue = 0, maxValue = 3)
	public Integer getNetPriorityTwo() {
		return netPriorityTwo;
	}

	/**
	 * Установка приоритета 2 сети.
	 * 
	 * @param netPriorityTwo
	 *            Приоритет 2 сети.
	 */
	@Override
	@XsdElementInteger(name = "netPriorityTwo", comment = "Xml.Export.netPriorityTwo", minValue = 0, maxValue = 3)
	public void setNetPriorityTwo(Integer netPriorityTwo) {
		this.netPriorityTwo = netPriorityTwo;
	}

	/**
	 * Установка приоритета 2 сети, если он пустой.
	 * 
	 * @param netPriorityTwo
	 *            Приоритет 2 сети.
	 */
	public void setNetPriorityTwoIfNull(Integer netPriorityTwo) {
		if (this.netPriorityTwo == null) {
			this.netPriorityTwo = netPriorityTwo;
		}
	}

	/**
	 * Приоритет 3 сети.
	 * 
	 * @return Приоритет 3 сети.
	 */
	@Override
	@XsdElementOrder(order = 113)
	@XsdElementInteger(name = "netPriorityThree", comment = "Xml.Export.netPriorityThree", minValue = 0, maxValue = 3)
	public Integer getNetPriorityThree() {
		return netPriorityThree;
	}

	/**
	 * Установка приоритета 3 сети.
	 * 
	 * @param netPriorityThree
	 *            Приоритет 3 сети.
	 */
	@Override
	@XsdElementInteger(name = "netPriorityThree", comment = "Xml.Export.netPriorityThree", minValue = 0, maxValue = 3)
	public void setNetPriorityThree(Integer netPriorityThree) {
		this.netPriorityThree = netPriorityThree;
	}

	/**
	 * Установка приоритета 3 сети, если он пустой.
	 * 
	 * @param netPriorityThree
	 *            Приоритет 3 сети.
	 */
	public void setNetPriorityThreeIfNull(Integer netPriorityThree) {
		if (this.netPriorityThree == null) {
			this.netPriorityThree = netPriorityThree;
		}
	}

	/**
	 * Использование сигнала.
	 * 
	 * @return Использоание сигнала.
	 */
	@Override
	@XsdElementOrder(order = 114)
	@XsdElementInteger(name = "useAlarm", comment = "Xml.Export.useAlarm", minValue = 0, maxValue = 1)
	public Integer getAlertButton() {
		return alertButton;
	}

	/**
	 * Установка использования сигнала.
	 * 
	 * @param alertButton
	 *            Использование сигнала.
	 */
	@Override
	@XsdElementInteger(name = "useAlarm", comment = "Xml.Export.useAlarm", minValue = 0, maxValue = 1)
	public void setAlertButton(Integer alertButton) {
		this.alertButton = alertButton;
	}

	/**
	 * Установки использования сигнала, если он пустой.
	 * 
	 * @param alertButton
	 *            Использование сигнала.
	 */
	public void setAlertButtonIfNull(Integer alertButton) {
		if (this.alertButton == null)
			this.alertButton = alertButton;
	}

	/**
	 * Время перерыва в диапазоне.
	 * 
	 * @return Время перерыва в диапазоне.
	 */
	@XsdElementOrder(order = 115)
	@XsdElementInteger(name = "breakRangeTime", comment = "Xml.Export.breakRangeTime", minValue = 30, maxValue = 300)
	public Integer getBreakRangeTime() {
		return breakRangeTime;
	}

	/**
	 * Установка времени перерыва в диапазоне.
	 * 
	 * @param breakRangeTime
	 *            Время перерыва в диапазоне.
	 */
	@XsdElementInteger(name = "breakRangeTime", comment = "Xml.Export.breakRangeTime", minValue = 30, maxValue = 300)
	public void setBreakRangeTime(Integer breakRangeTime) {
		this.breakRangeTime = breakRangeTime;
	}

	/**
	 * Установка времени перерыва в диапазоне, если он пустой.
	 * 
	 * @param breakRangeTime
	 *            Время перерыва в диапазоне.
	 */
	@Override
	public void setBreakRangeTimeIfNull(Integer breakRangeTime) {
		if (this.breakRangeTime == null)
			this.breakRangeTime = breakRangeTime;
	}

	/**
	 * Перерыв в допустимом диапазоне.
	 * 
	 * @return Перерыв в допустимом диапазоне.
	 */
	@XsdElementOrder(order = 116)
	@XsdElementInteger(name = "breakRange", comment = "Xml.Export.breakRange", minValue = 0, maxValue = 100)
	public Integer getBreakRange() {
		return breakRange;
	}

	/**
	 * Установка перерыва в допустимом диапазоне.
	 * 
	 * @param breakRange
	 *            Перерыв в допустимом диапазоне.
	 */
	@XsdElementInteger(name = "breakRange", comment = "Xml.Export.breakRange", minValue = 0, maxValue = 100)
	public void setBreakRange(Integer breakRange) {
		this.breakRange = breakRange;
	}

	/**
	 * Установка перерыва в допустимом диапазоне, если он пустой.
	 * 
	 * @param breakRange
	 *            Перерыв в допустимом диапазоне.
	 */
	@Override
	public void setBreakRangeIfNull(Integer breakRange) {
		if (this.breakRange == null)
			this.breakRange = breakRange;
	}

	/**
	 * Отклонение объёма заправки.
	 * 
	 * @return Отклонение объёма заправки.
	 */
	@XsdElementOrder(order = 117)
	@XsdElementDecimal(name = "deliveryVolumeDiff", comment = "Xml.Export.deliveryVolumeDiff", minValue = 0, maxValue = 100, fractionDigits = 1, totalDigits = 4)
	public Double getDeliveryVolumeDiff() {
		return deliveryVolumeDiff;
	}

	/**
	 * Установка отклонения объёма заправки.
	 * 
	 * @param deliveryVolumeDiff
	 *            Отклонение объёма заправки.
	 */
	@XsdElementDecimal(name = "deliveryVolumeDiff", comment = "Xml.Export.deliveryVolumeDiff", minValue = 0, maxValue = 100, fractionDigits = 1, totalDigits = 4)
	public void setDeliveryVolumeDiff(Double deliveryVolumeDiff) {
		this.deliveryVolumeDiff = deliveryVolumeDiff;
	}

	/**
	 * Установка отклонения объёма заправки, если оно пустое.
	 * 
	 * @param deliveryVolumeDiff
	 *            Отклонение объёма заправки.
	 */
	@Override
	public void setDeliveryVolumeDiffIfNull(Double deliveryVolumeDiff) {
		if (this.deliveryVolumeDiff == null)
			this.deliveryVolumeDiff = deliveryVolumeDiff;
	}

	/**
	 * Отклонение объёма в баке.
	 * 
	 * @return Отклонение объёма в баке.
	 */
	@XsdElementOrder(order = 118)
	@XsdElementDecimal(name = "tankVolumeDiff", comment = "Xml.Export.tankVolumeDiff", minValue = 0, maxValue = 100, fractionDigits = 1, totalDigits = 4)
	public Double getTankVolumeDiff() {
		return tankVolumeDiff;
	}

	/**
	 * Carries no XSD annotation. The annotation for tankVolumeDiff sits on setTankVolumeDiffIfNull
	 * instead, so code that looks for an annotated setter named after the property finds the
	 * IfNull one.
	 */
	public void setTankVolumeDiff(Double tankVolumeDiff) {
		this.tankVolumeDiff = tankVolumeDiff;
	}

	/**
	 * The only IfNull method carrying an XsdElementDecimal annotation.
	 */
	@Override
	@XsdElementDecimal(name = "tankVolumeDiff", comment = "Xml.Export.tankVolumeDiff", minValue = 0, maxValue = 100, fractionDigits = 1, totalDigits = 4)
	public void setTankVolumeDiffIfNull(Double tankVolumeDiff) {
		if (this.tankVolumeDiff == null)
			this.tankVolumeDiff = tankVolumeDiff;
	}

	/**
	 * Величина порога допустимых отклонений заправки/торможения/ускорения
	 * поплавка во всем баке.
	 * 
	 * @return Величина порога допустимых отклонений заправки/торможения/ускорения
	 *         поплавка во всем баке.
	 */
	@XsdElementOrder(order = 119)
	@XsdElementDecimal(name = "diffThreshold", comment = "Xml.Export.diffThreshold", minValue = 0, maxValue = 99999.9, fractionDigits = 1, totalDigits = 6)
	public Double getDiffThreshold() {
		return diffThreshold;
	}

	/**
	 * Устанока значения Величина порога допустимых отклонений
	 * заправки/торможения/ускорения поплавка во всем баке.
	 * 
	 * @param diffThreshold
	 *            Величина порога допустимых отклонений заправки/торможения/ускорения
	 *            поплавка во всем баке.
	 */
	@Override
	@XsdElementDecimal(name = "diffThreshold", comment = "Xml.Export.diffThreshold", minValue = 0, maxValue = 99999.9, fractionDigits = 1, totalDigits = 6)
	public void setDiffThreshold(Double diffThreshold) {
		this.diffThreshold = diffThreshold;
	}

	/**
	 * Установка значения Величина порога допустимых отклонений
	 * заправки/торможения/ускорения поплавка во всем баке, если оно пустое.
	 * 
	 * @param diffThreshold
	 *            Величина порога допустимых отклонений заправки/торможения/ускорения
	 *            поплавка во всем баке.
	 */
	public void setDiffThresholdIfNull(Double diffThreshold) {
		if (this.diffThreshold == null)
			this.diffThreshold = diffThreshold;
	}

	/**
	 * Flag 0..1 with default 0, declared on both accessors.
	 */
	@Override
	@XsdElementOrder(order = 120)
	@XsdElementInteger(name = "transmitSpeedToLLD", comment = "Xml.Export.transmitSpeedToLLD", minValue = 0, maxValue = 1, defaultValue = 0)
	public Integer getTransmitSpeedToLLD() {
		return transmitSpeedToLLD;
	}

	@Override
	@XsdElementInteger(name = "transmitSpeedToLLD", comment = "Xml.Export.transmitSpeedToLLD", minValue = 0, maxValue = 1, defaultValue = 0)
	public void setTransmitSpeedToLLD(Integer transmitSpeedToLLD) {
		this.transmitSpeedToLLD = transmitSpeedToLLD;
	}

	public void setTransmitSpeedToLLDIfNull(Integer transmitSpeedToLLD) {
		if (this.transmitSpeedToLLD == null)
			this.transmitSpeedToLLD = transmitSpeedToLLD;
	}

	/**
	 * The element is named "useAccelerator" while the property is useAccelerometer.
	 */
	@XsdElementOrder(order = 121)
	@XsdElementInteger(name = "useAccelerator", comment = "Xml.Export.useAccelerator", minValue = 0, maxValue = 1, defaultValue = 0)
	public Integer getUseAccelerometer() {
		return useAccelerometer;
	}

	@Override
	@XsdElementInteger(name = "useAccelerator", comment = "Xml.Export.useAccelerator", minValue = 0, maxValue = 1, defaultValue = 0)
	public void setUseAccelerometer(Integer useAccelerometer) {
		this.useAccelerometer = useAccelerometer;
	}

	public void setUseAccelerometerIfNull(Integer useAccelerometer) {
		if (this.useAccelerometer == null) {
			this.useAccelerometer = useAccelerometer;
		}
	}

	/**
	 * The element is "maximalAcceleration" while the property is maximumAcceleration. Orders 122
	 * and 123 put acceleration before the coefficient, the reverse of the field declaration order.
	 */
	@XsdElementOrder(order = 122)
	@XsdElementDecimal(name = "maximalAcceleration", comment = "Xml.Export.maximalAcceleration", minValue = 0, maxValue = 100, fractionDigits = 3, totalDigits = 6, defaultValue = 20)
	public Double getMaximumAcceleration() {
		return maximumAcceleration;
	}

	@XsdElementDecimal(name = "maximalAcceleration", comment = "Xml.Export.maximalAcceleration", minValue = 0, maxValue = 100, fractionDigits = 3, totalDigits = 6, defaultValue = 20)
	public void setMaximumAcceleration(Double maximumAcceleration) {
		this.maximumAcceleration = maximumAcceleration;
	}

	public void setMaximumAccelerationIfNull(Double maximumAcceleration) {
		if (this.maximumAcceleration == null)
			this.maximumAcceleration = maximumAcceleration;
	}

	/**
	 * The element is named "accelerationCoef" while the property is accelerometerCoeff. The
	 * default is 1 within 0..100.
	 */
	@XsdElementOrder(order = 123)
	@XsdElementDecimal(name = "accelerationCoef", comment = "Xml.Export.accelerationCoef", minValue = 0, maxValue = 100, fractionDigits = 3, totalDigits = 6, defaultValue = 1)
	public Double getAccelerometerCoeff() {
		return accelerometerCoeff;
	}

	@XsdElementDecimal(name = "accelerationCoef", comment = "Xml.Export.accelerationCoef", minValue = 0, maxValue = 100, fractionDigits = 3, totalDigits = 6, defaultValue = 1)
	public void setAccelerometerCoeff(Double accelerometerCoeff) {
		this.accelerometerCoeff = accelerometerCoeff;
	}

	public void setAccelerometerCoeffIfNull(Double accelerometerCoeff) {
		if (this.accelerometerCoeff == null)
			this.accelerometerCoeff = accelerometerCoeff;
	}

	@XsdElementOrder(order = 124)
	@XsdElementInteger(name = "useCAN", comment = "Xml.Export.useCAN", minValue = 0, maxValue = 1, defaultValue = 0)
	public Integer getUseCAN() {
		return useCAN;
	}

	@Override
	@XsdElementInteger(name = "useCAN", comment = "Xml.Export.useCAN", minValue = 0, maxValue = 1, defaultValue = 0)
	public void setUseCAN(Integer useCAN) {
		this.useCAN = useCAN;
	}

	public void setUseCANIfNull(Integer useCAN) {
		if (this.useCAN == null)
			this.useCAN = useCAN;
	}

	@XsdElementOrder(order = 125)
	@XsdElementInteger(name = "useRPS", comment = "Xml.Export.useRPS", minValue = 0, maxValue = 1, defaultValue = 0)
	public Integer getUseRPS() {
		return useRPS;
	}

	@Override
	@XsdElementInteger(name = "useRPS", comment = "Xml.Export.useRPS", minValue = 0, maxValue = 1, defaultValue = 0)
	public void setUseRPS(Integer useRPS) {
		this.useRPS = useRPS;
	}

	public void setUseRPSIfNull(Integer useRPS) {
		if (this.useRPS == null)
			this.useRPS = useRPS;
	}

	@XsdElementOrder(order = 126)
	@XsdElementInteger(name = "useDiscreteOutput", comment = "Xml.Export.useDiscreteOutput", minValue = 0, maxValue = 1, defaultValue = 0)
	public Integer getUseDiscreteOutput() {
		return useDiscreteOutput;
	}

	@XsdElementInteger(name = "useDiscreteOutput", comment = "Xml.Export.useDiscreteOutput", minValue = 0, maxValue = 1, defaultValue = 0)
	public void setUseDiscreteOutput(Integer useDiscreteOutput) {
		this.useDiscreteOutput = useDiscreteOutput;
	}

	public void setUseDiscreteOutputIfNull(Integer useDiscreteOutput) {
		if (this.useDiscreteOutput == null)
			this.useDiscreteOutput = useDiscreteOutput;
	}

	/**
	 * The four trailing strings (garageNumber, brand, model, comment) are optional. Their setters
	 * fire property changes and none of them has an IfNull variant.
	 */
	@XsdElementOrder(order = 127)
	@XsdElementString(name = "garageNumber", comment = "Xml.Export.garageNumber", minLength = 0, maxLength = 20, required = false)
	public String getGarageNumber() {
		return garageNumber;
	}

	@Override
	@XsdElementString(name = "garageNumber", comment = "Xml.Export.garageNumber", minLength = 0, maxLength = 20)
	public void setGarageNumber(String garageNumber) {
		// Captures the old value first so the event carries the before-and-after pair.
		final String oldValue = this.garageNumber;
		this.garageNumber = garageNumber;
		propertyChangeSupport.firePropertyChange("garageNumber", oldValue, garageNumber);
	}

	@XsdElementOrder(order = 128)
	@XsdElementString(name = "brand", comment = "Xml.Export.brand", minLength = 0, maxLength = 20, required = false)
	public String getBrand() {
		return brand;
	}

	@Override
	@XsdElementString(name = "brand", comment = "Xml.Export.brand", minLength = 0, maxLength = 20)
	public void setBrand(String brand) {
		final String oldValue = this.brand;
		this.brand = brand;
		propertyChangeSupport.firePropertyChange("brand", oldValue, brand);
	}

	@XsdElementOrder(order = 129)
	@XsdElementString(name = "model", comment = "Xml.Export.model", minLength = 0, maxLength = 20, required = false)
	public String getModel() {
		return model;
	}

	@Override
	@XsdElementString(name = "model", comment = "Xml.Export.model", minLength = 0, maxLength = 20)
	public void setModel(String model) {
		final String oldValue = this.model;
		this.model = model;
		propertyChangeSupport.firePropertyChange("model", oldValue, model);
	}

	@XsdElementOrder(order = 130)
	@XsdElementString(name = "comment", comment = "Xml.Export.comment", minLength = 0, maxLength = 1000, required = false)
	public String getComment() {
		return comment;
	}

	@Override
	@XsdElementString(name = "comment", comment = "Xml.Export.comment", minLength = 0, maxLength = 1000)
	public void setComment(String comment) {
		// Comment length is capped at 1000, the longest of the four trailing strings.
		final String oldValue = this.comment;
		this.comment = comment;
		propertyChangeSupport.firePropertyChange("comment", oldValue, comment);
	}

	/**
	 * Listens only to events for the named property. Only the five bound properties ever fire.
	 */
	public void addPropertyChangeListener(final String propertyName, final PropertyChangeListener listener) {
		propertyChangeSupport.addPropertyChangeListener(propertyName, listener);
	}

	/**
	 * Receives events from every bound setter.
	 */
	public void addPropertyChangeListener(final PropertyChangeListener listener) {
		propertyChangeSupport.addPropertyChangeListener(listener);
	}

	public void removePropertyChangeListener(final PropertyChangeListener listener) {
		propertyChangeSupport.removePropertyChangeListener(listener);
	}

	public void removePropertyChangeListener(final String propertyName, final PropertyChangeListener listener) {
		propertyChangeSupport.removePropertyChangeListener(propertyName, listener);
	}

	@Override
	public boolean equals(final Object other) {
		// Null and non-Document2 objects are never equal. Subclasses pass the instanceof check.
		if (other == null) {
			return false;
		}
		if (!(other instanceof Document2)) {
			return false;
		}
		final Document2 that = (Document2) other;
		// Compares fields one by one with Funcs.objectsEquals, returning at the first difference.
		// Some fields are not compared: sensors and thermalProfiles. Two documents that differ
		// only in those fields are equal.
		if (!Funcs.objectsEquals(this.id, that.id)) {
			return false;
		}
		if (!Funcs.objectsEquals(this.calibrationDate, that.calibrationDate)) {
			return false;
		}
		if (!Funcs.objectsEquals(this.approximationBufferLength, that.approximationBufferLength)) {
			return false;
		}
		if (!Funcs.objectsEquals(this.fillThreshold, that.fillThreshold)) {
			return false;
		}
		if (!Funcs.objectsEquals(this.drainThreshold, that.drainThreshold)) {
			return false;
		}
		// Only the Millis form of duty consumption takes part in equality.
		if (!Funcs.objectsEquals(this.dutyConsumptionMillis, that.dutyConsumptionMillis)) {
			return false;
		}
		if (!Funcs.objectsEquals(this.dutyConsumption, that.dutyConsumption)) {
			return false;
		}
		if (!Funcs.objectsEquals(this.motorHourConsumption, that.motorHourConsumption)) {
			return false;
		}
		if (!Funcs.objectsEquals(this.mileageConsumption, that.mileageConsumption)) {
			return false;
		}
		if (!Funcs.objectsEquals(this.roughFilterLength, that.roughFilterLength)) {
			return false;
		}
		if (!Funcs.objectsEquals(this.fineFilterLength, that.fineFilterLength)) {
			return false;
		}
		if (!Funcs.objectsEquals(this.registrationNumber, that.registrationNumber)) {
			return false;
		}
		if (!Funcs.objectsEquals(this.phone, that.phone)) {
			return false;
		}
		if (!Funcs.objectsEquals(this.rpmInputType, that.rpmInputType)) {
			return false;
		}
		if (!Funcs.objectsEquals(this.rpmCoef, that.rpmCoef)) {
			return false;
		}
		if (!Funcs.objectsEquals(this.rpmCritical, that.rpmCritical)) {
			return false;
		}
		if (!Funcs.objectsEquals(this.rpmIdling, that.rpmIdling)) {
			return false;
		}
		if (!Funcs.objectsEquals(this.speedCoef, that.speedCoef)) {
			return false;
		}
		if (!Funcs.objectsEquals(this.maximalSpeed, that.maximalSpeed)) {
			return false;
		}
		if (!Funcs.objectsEquals(this.standingDuration, that.standingDuration)) {
			return false;
		}
		if (!Funcs.objectsEquals(this.mileageDrift, that.mileageDrift)) {
			return false;
		}
		if (!Funcs.objectsEquals(this.distanceDrift, that.distanceDrift)) {
			return false;
		}
		if (!Funcs.objectsEquals(this.objectType, that.objectType)) {
			return false;
		}
		if (!Funcs.objectsEquals(this.deliveryCoef, that.deliveryCoef)) {
			return false;
		}
		if (!Funcs.objectsEquals(this.deliveryThreshold, that.deliveryThreshold)) {
			return false;
		}
		if (!Funcs.objectsEquals(this.levToConnLocal, that.levToConnLocal)) {
			return false;
		}
		if (!Funcs.objectsEquals(this.levToConnRoaming, that.levToConnRoaming)) {
			return false;
		}
		if (!Funcs.objectsEquals(this.timeOutConn, that.timeOutConn)) {
			return false;
		}
		if (!Funcs.objectsEquals(this.tmrPeriod, that.tmrPeriod)) {
			return false;
		}
		if (!Funcs.objectsEquals(this.alwaysActive, that.alwaysActive)) {
			return false;
		}
		if (!Funcs.objectsEquals(this.turnInputPullUp, that.turnInputPullUp)) {
			return false;
		}
		if (!Funcs.objectsEquals(this.sirenTurnOn, that.sirenTurnOn)) {
			return false;
		}
		if (!Funcs.objectsEquals(this.speedInputType, that.speedInputType)) {
			return false;
		}
		if (!Funcs.objectsEquals(this.speedInputRange, that.speedInputRange)) {
			return false;
		}
		if (!Funcs.objectsEquals(this.speedInputPullUp, that.speedInputPullUp)) {
			return false;
		}
		if (!Funcs.objectsEquals(this.serverIp, that.serverIp)) {
			return false;
		}
		if (!Funcs.objectsEquals(this.serverPort, that.serverPort)) {
			return false;
		}
		if (!Funcs.objectsEquals(this.apn, that.apn)) {
			return false;
		}
		if (!Funcs.objectsEquals(this.sensorsCount, that.sensorsCount)) {
			return false;
		}
		if (!Funcs.objectsEquals(this.filterLength, that.filterLength)) {
			return false;
		}
		if (!Funcs.objectsEquals(this.manufactureId, that.manufactureId)) {
			return false;
		}
		if (!Funcs.objectsEquals(this.temperatureTable0, that.temperatureTable0)) {
			return false;
		}
		if (!Funcs.objectsEquals(this.temperatureTable1, that.temperatureTable1)) {
			return false;
		}
		if (!Funcs.objectsEquals(this.temperatureTable2, that.temperatureTable2)) {
			return false;
		}
		if (!Funcs.objectsEquals(this.temperatureTable3, that.temperatureTable3)) {
			return false;
		}
		if (!Funcs.objectsEquals(this.inputMode, that.inputMode)) {
			return false;
		}
		if (!Funcs.objectsEquals(this.univInputsCount, that.univInputsCount)) {
			return false;
		}
		if (!Funcs.objectsEquals(this.univInputState, that.univInputState)) {
			return false;
		}
		if (!Funcs.objectsEquals(this.univInputType, that.univInputType)) {
			return false;
		}
		if (!Funcs.objectsEquals(this.univInputPrecision, that.univInputPrecision)) {
			return false;
		}
		if (!Funcs.objectsEquals(this.univInputDevice, that.univInputDevice)) {
			return false;
		}
		if (!Funcs.objectsEquals(this.univInputCoef, that.univInputCoef)) {
			return false;
		}
		if (!Funcs.objectsEquals(this.univInputMin, that.univInputMin)) {
			return false;
		}
		if (!Funcs.objectsEquals(this.univInputMax, that.univInputMax)) {
			return false;
		}
		if (!Funcs.objectsEquals(this.univInputMinVoltage, that.univInputMinVoltage)) {
			return false;
		}
		if (!Funcs.objectsEquals(this.univInputMaxVoltage, that.univInputMaxVoltage)) {
			return false;
		}
		if (!Funcs.objectsEquals(this.univInput2State, that.univInput2State)) {
			return false;
		}
		if (!Funcs.objectsEquals(this.univInput2Type, that.univInput2Type)) {
			return false;
		}
		if (!Funcs.objectsEquals(this.univInput2Precision, that.univInput2Precision)) {
			return false;
		}
		if (!Funcs.objectsEquals(this.univInput2Device, that.univInput2Device)) {
			return false;
		}
		if (!Funcs.objectsEquals(this.univInput2Coef, that.univInput2Coef)) {
			return false;
		}
		if (!Funcs.objectsEquals(this.univInput2Min, that.univInput2Min)) {
			return false;
		}
		if (!Funcs.objectsEquals(this.univInput2Max, that.univInput2Max)) {
			return false;
		}
		if (!Funcs.objectsEquals(this.univInput2MinVoltage, that.univInput2MinVoltage)) {
			return false;
		}
		if (!Funcs.objectsEquals(this.univInput2MaxVoltage, that.univInput2MaxVoltage)) {
			return false;
		}
		if (!Funcs.objectsEquals(this.univInput3State, that.univInput3State)) {
			return false;
		}
		if (!Funcs.objectsEquals(this.univInput3Type, that.univInput3Type)) {
			return false;
		}
		if (!Funcs.objectsEquals(this.univInput3Precision, that.univInput3Precision)) {
			return false;
		}
		if (!Funcs.objectsEquals(this.univInput3Device, that.univInput3Device)) {
			return false;
		}
		if (!Funcs.objectsEquals(this.univInput3Coef, that.univInput3Coef)) {
			return false;
		}
		if (!Funcs.objectsEquals(this.univInput3Min, that.univInput3Min)) {
			return false;
		}
		if (!Funcs.objectsEquals(this.univInput3Max, that.univInput3Max)) {
			return false;
		}
		if (!Funcs.objectsEquals(this.univInput3MinVoltage, that.univInput3MinVoltage)) {
			return false;
		}
		if (!Funcs.objectsEquals(this.univInput3MaxVoltage, that.univInput3MaxVoltage)) {
			return false;
		}
		if (!Funcs.objectsEquals(this.univInput4State, that.univInput4State)) {
			return false;
		}
		if (!Funcs.objectsEquals(this.univInput4Type, that.univInput4Type)) {
			return false;
		}
		if (!Funcs.objectsEquals(this.univInput4Precision, that.univInput4Precision)) {
			return false;
		}
		if (!Funcs.objectsEquals(this.univInput4Device, that.univInput4Device)) {
			return false;
		}
		if (!Funcs.objectsEquals(this.univInput4Coef, that.univInput4Coef)) {
			return false;
		}
		if (!Funcs.objectsEquals(this.univInput4Min, that.univInput4Min)) {
			return false;
		}
		if (!Funcs.objectsEquals(this.univInput4Max, that.univInput4Max)) {
			return false;
		}
		if (!Funcs.objectsEquals(this.univInput4MinVoltage, that.univInput4MinVoltage)) {
			return false;
		}
		if (!Funcs.objectsEquals(this.univInput4MaxVoltage, that.univInput4MaxVoltage)) {
			return false;
		}
		if (!Funcs.objectsEquals(this.univInput5State, that.univInput5State)) {
			return false;
		}
		if (!Funcs.objectsEquals(this.univInput5Type, that.univInput5Type)) {
			return false;
		}
		if (!Funcs.objectsEquals(this.univInput5Precision, that.univInput5Precision)) {
			return false;
		}
		if (!Funcs.objectsEquals(this.univInput5Device, that.univInput5Device)) {
			return false;
		}
		if (!Funcs.objectsEquals(this.univInput5Coef, that.univInput5Coef)) {
			return false;
		}
		if (!Funcs.objectsEquals(this.univInput5Min, that.univInput5Min)) {
			return false;
		}
		if (!Funcs.objectsEquals(this.univInput5Max, that.univInput5Max)) {
			return false;
		}
		if (!Funcs.objectsEquals(this.univInput5MinVoltage, that.univInput5MinVoltage)) {
			return false;
		}
		if (!Funcs.objectsEquals(this.univInput5MaxVoltage, that.univInput5MaxVoltage)) {
			return false;
		}
		if (!Funcs.objectsEquals(this.univInput6State, that.univInput6State)) {
			return false;
		}
		if (!Funcs.objectsEquals(this.univInput6Type, that.univInput6Type)) {
			return false;
		}
		if (!Funcs.objectsEquals(this.univInput6Precision, that.univInput6Precision)) {
			return false;
		}
		if (!Funcs.objectsEquals(this.univInput6Device, that.univInput6Device)) {
			return false;
		}
		if (!Funcs.objectsEquals(this.univInput6Coef, that.univInput6Coef)) {
			return false;
		}
		if (!Funcs.objectsEquals(this.univInput6Min, that.univInput6Min)) {
			return false;
		}
		if (!Funcs.objectsEquals(this.univInput6Max, that.univInput6Max)) {
			return false;
		}
		if (!Funcs.objectsEquals(this.univInput6MinVoltage, that.univInput6MinVoltage)) {
			return false;
		}
		if (!Funcs.objectsEquals(this.univInput6MaxVoltage, that.univInput6MaxVoltage)) {
			return false;
		}
		if (!Funcs.objectsEquals(this.timeoutToConnectHome, that.timeoutToConnectHome)) {
			return false;
		}
		if (!Funcs.objectsEquals(this.serverDns, that.serverDns)) {
			return false;
		}
		if (!Funcs.objectsEquals(this.lcsIp, that.lcsIp)) {
			return false;
		}
		if (!Funcs.objectsEquals(this.lcsPort, that.lcsPort)) {
			return false;
		}
		if (!Funcs.objectsEquals(this.wifiSSID, that.wifiSSID)) {
			return false;
		}
		if (!Funcs.objectsEquals(this.netPriorityOne, that.netPriorityOne)) {
			return false;
		}
		if (!Funcs.objectsEquals(this.netPriorityTwo, that.netPriorityTwo)) {
			return false;
		}
		if (!Funcs.objectsEquals(this.netPriorityThree, that.netPriorityThree)) {
			return false;
		}
		if (!Funcs.objectsEquals(this.alertButton, that.alertButton)) {
			return false;
		}
		if (!Funcs.objectsEquals(this.breakRangeTime, that.breakRangeTime)) {
			return false;
		}
		if (!Funcs.objectsEquals(this.breakRange, that.breakRange)) {
			return false;
		}
		if (!Funcs.objectsEquals(this.deliveryVolumeDiff, that.deliveryVolumeDiff)) {
			return false;
		}
		if (!Funcs.objectsEquals(this.tankVolumeDiff, that.tankVolumeDiff)) {
			return false;
		}
		if (!Funcs.objectsEquals(this.diffThreshold, that.diffThreshold)) {
			return false;
		}
		// The roaming fields are compared after diffThreshold, not in declaration order. The order
		// does not affect the result.
		if (!Funcs.objectsEquals(this.roamingConnectionMode, that.roamingConnectionMode)) {
			return false;
		}
		if (!Funcs.objectsEquals(this.timeoutToConnectRoaming, that.timeoutToConnectRoaming)) {
			return false;
		}
		if (!Funcs.objectsEquals(this.dataSizeToConnectRoaming, that.dataSizeToConnectRoaming)) {
			return false;
		}
		if (!Funcs.objectsEquals(this.transmitSpeedToLLD, that.transmitSpeedToLLD)) {
			return false;
		}
		if (!Funcs.objectsEquals(this.useAccelerometer, that.useAccelerometer)) {
			return false;
		}
		if (!Funcs.objectsEquals(this.accelerometerCoeff, that.accelerometerCoeff)) {
			return false;
		}
		if (!Funcs.objectsEquals(this.maximumAcceleration, that.maximumAcceleration)) {
			return false;
		}
		if (!Funcs.objectsEquals(this.useCAN, that.useCAN)) {
			return false;
		}
		if (!Funcs.objectsEquals(this.useRPS, that.useRPS)) {
			return false;
		}
		if (!Funcs.objectsEquals(this.useDiscreteOutput, that.useDiscreteOutput)) {
			return false;
		}
		if (!Funcs.objectsEquals(this.garageNumber, that.garageNumber)) {
			return false;
		}
		if (!Funcs.objectsEquals(this.brand, that.brand)) {
			return false;
		}
		if (!Funcs.objectsEquals(this.model, that.model)) {
			return false;
		}
		if (!Funcs.objectsEquals(this.comment, that.comment)) {
			return false;
		}
		return true;
	}
}
