/*
 * Declares the property contract for one terminal configuration document used in import and
 * export. It covers identification and descriptive text fields, thresholds and consumption
 * figures, filter lengths, RPM and speed inputs, connection and server settings, temperature
 * tables, a sensor list, a thermal profile and four groups of universal-input settings. Each
 * property has a getter and a setter, and most also have a third setter whose name ends in IfNull
 * and takes the same type. Values are boxed Integer, Double, String or Date, or nested
 * import-export interfaces, so null is a legal value throughout. The interface itself imposes no
 * order of calls. Each getX/setX pair has matching types, which is the shape SimpleBeanCloner in
 * this package pairs by name and type. The IfNull setters do not pair with any getter there.
 */
package ru.evvalix.configurator.terminal.shared;

import java.util.Date;
import java.util.List;

public interface IImportExportDocument {

	/**
	 * The id is an Integer, so an unset document can report null, and unboxing that into an int
	 * throws NullPointerException.
	 */
	public abstract void setId(Integer id);
	public abstract Integer getId();

	/**
	 * Conditional setters like this one take the same type as the plain setter. When they write
	 * and when they keep the current value is decided by the implementing class, not by this
	 * contract.
	 */
	public abstract void setIdIfNull(Integer id);

	/**
	 * java.util.Date is mutable, and this contract does not say whether the stored instance or a
	 * copy passes through the getter and setter. Changing a returned date in place may or may not
	 * alter the document.
	 */
	public abstract Date getCalibrationDate();
	public abstract void setCalibrationDate(Date date);

	public abstract void setCalibrationDateIfNull(Date date);

	/**
	 * Like the other numeric settings, the buffer length has no declared range, so any Integer
	 * fits the signature, including negatives and null.
	 */
	public abstract Integer getApproximationBufferLength();
	public abstract void setApproximationBufferLength(Integer approximationBufferLength);

	public abstract void setApproximationBufferLengthIfNull(Integer approximationBufferLength);

	/**
	 * The conditional setters for the fill and drain thresholds are declared at the end of the
	 * interface, not beside these pairs.
	 */
	public abstract Integer getFillThreshold();
	public abstract void setFillThreshold(Integer fillThreshold);

	public abstract Integer getDrainThreshold();
	public abstract void setDrainThreshold(Integer drainThreshold);

	/**
	 * Duty consumption has two getters, a plain one and a Millis one, each with its own setter.
	 * Only the Millis form has a conditional setter, and how the two values relate is left to
	 * implementations.
	 */
	public abstract Integer getDutyConsumptionMillis();
	public abstract Integer getDutyConsumption();
	public abstract void setDutyConsumption(Integer dutyConsumption);
	public abstract void setDutyConsumptionMillis(Integer value);

	public abstract void setDutyConsumptionMillisIfNull(Integer value);

	public abstract Integer getMotorHourConsumption();
	public abstract void setMotorHourConsumption(Integer motorHourConsumption);

	public abstract void setMotorHourConsumptionIfNull(Integer motorHourConsumption);

	public abstract Integer getMileageConsumption();
	public abstract void setMileageConsumption(Integer value);

	public abstract void setMileageConsumptionIfNull(Integer value);

	/**
	 * Rough and fine filter lengths are separate from the single FilterLength property declared
	 * further down. Each has its own getter, setter and conditional setter.
	 */
	public abstract Integer getRoughFilterLength();
	public abstract void setRoughFilterLength(Integer value);

	public abstract void setRoughFilterLengthIfNull(Integer value);

	public abstract Integer getFineFilterLength();
	public abstract void setFineFilterLength(Integer value);

	public abstract void setFineFilterLengthIfNull(Integer value);

	/**
	 * Each IImportExportSensor carries an int number and a list of code/value entries. The list
	 * itself may be null, and nothing here rules out an empty list or repeated sensor numbers.
	 */
	public abstract List<IImportExportSensor> getSensors();
	public abstract void setSensors(List<IImportExportSensor> value);

	public abstract void setSensorsIfNull(List<IImportExportSensor> value);

	/**
	 * Despite the plural name, this returns a single IImportExportThermalProfile, which in turn
	 * holds two entry tables.
	 */
	public abstract IImportExportThermalProfile getThermalProfiles();
	public abstract void setThermalProfiles(IImportExportThermalProfile value);

	public abstract void setThermalProfilesIfNull(IImportExportThermalProfile value);

	/**
	 * The registration number has a conditional setter. The garage number, brand, model and
	 * comment that follow have only plain getters and setters.
	 */
	public abstract String getRegistrationNumber();
	public abstract void setRegistrationNumber(String value);
	public abstract void setRegistrationNumberIfNull(String value);

	public abstract String getGarageNumber();
	public abstract void setGarageNumber(String value);
	public abstract String getBrand();
	public abstract void setBrand(String value);
	public abstract String getModel();
	public abstract void setModel(String value);
	public abstract String getComment();
	public abstract void setComment(String value);


	public abstract String getPhone();
	public abstract void setPhone(String value);

	public abstract void setPhoneIfNull(String value);

	/**
	 * The RPM settings are four separate Integers: input type, coefficient, critical and idling.
	 * The contract sets no relation between the critical and idling values.
	 */
	public abstract Integer getRpmInputType();
	public abstract void setRpmInputType(Integer value);

	public abstract void setRpmInputTypeIfNull(Integer value);

	public abstract Integer getRpmCoef();
	public abstract void setRpmCoef(Integer value);

	public abstract void setRpmCoefIfNull(Integer value);

	public abstract Integer getRpmCritical();
	public abstract void setRpmCritical(Integer value);

	public abstract void setRpmCriticalIfNull(Integer value);

	public abstract Integer getRpmIdling();
	public abstract void setRpmIdling(Integer value);

	public abstract void setRpmIdlingIfNull(Integer value);

	/**
	 * The speed coefficient is an Integer while the maximal speed is a Double, so combining them
	 * needs an explicit conversion.
	 */
	public abstract Integer getSpeedCoef();
	public abstract void setSpeedCoef(Integer value);

	public abstract void setSpeedCoefIfNull(Integer value);

	public abstract Double getMaximalSpeed();
	public abstract void setMaximalSpeed(Double value);

	public abstract void setMaximalSpeedIfNull(Double value);

	public abstract Integer getStandingDuration();
	public abstract void setStandingDuration(Integer value);

	public abstract void setStandingDurationIfNull(Integer value);

	public abstract Integer getMileageDrift();
	public abstract void setMileageDrift(Integer value);

	public abstract void setMileageDriftIfNull(Integer value);

	public abstract Integer getDistanceDrift();
	public abstract void setDistanceDrift(Integer value);

	public abstract void setDistanceDriftIfNull(Integer value);

	/**
	 * Object type is free text, and the interface fixes no set of allowed values.
	 */
	public abstract String getObjectType();
	public abstract void setObjectType(String value);

	public abstract void setObjectTypeIfNull(String value);

	/**
	 * The delivery coefficient and threshold are Doubles, so besides null they also admit NaN and
	 * infinities.
	 */
	public abstract Double getDeliveryCoef();
	public abstract void setDeliveryCoef(Double value);

	public abstract void setDeliveryCoefIfNull(Double value);

	public abstract Double getDeliveryThreshold();
	public abstract void setDeliveryThreshold(Double value);

	public abstract void setDeliveryThresholdIfNull(Double value);

	/**
	 * No unit or range is declared for these connection and timer settings; the Integer type is
	 * the only constraint.
	 */
	public abstract Integer getLevToConnLocal();
	public abstract void setLevToConnLocal(Integer value);

	public abstract void setLevToConnLocalIfNull(Integer value);

	public abstract Integer getLevToConnRoaming();
	public abstract void setLevToConnRoaming(Integer value);

	public abstract void setLevToConnRoamingIfNull(Integer value);

	public abstract Integer getTimeOutConn();
	public abstract void setTimeOutConn(Integer value);

	public abstract void setTimeOutConnIfNull(Integer value);

	public abstract Integer getTmrPeriod();
	public abstract void setTmrPeriod(Integer value);

	public abstract void setTmrPeriodIfNull(Integer value);

	/**
	 * Switch-like settings such as AlwaysActive, TurnInputPullUp and SirenTurnOn are Integers
	 * rather than booleans, so the contract does not limit them to two values.
	 */
	public abstract Integer getAlwaysActive();
	public abstract void setAlwaysActive(Integer value);

	public abstract void setAlwaysActiveIfNull(Integer value);

	public abstract Integer getTurnInputPullUp();
	public abstract void setTurnInputPullUp(Integer value);

	public abstract void setTurnInputPullUpIfNull(Integer value);

	public abstract Integer getSirenTurnOn();
	public abstract void setSirenTurnOn(Integer value);

	public abstract void setSirenTurnOnIfNull(Integer value);

	public abstract Integer getSpeedInputType();
	public abstract void setSpeedInputType(Integer value);

	public abstract void setSpeedInputTypeIfNull(Integer value);

	public abstract Integer getSpeedInputRange();
	public abstract void setSpeedInputRange(Integer value);

	public abstract void setSpeedInputRangeIfNull(Integer value);

	public abstract Integer getSpeedInputPullUp();
	public abstract void setSpeedInputPullUp(Integer value);

	public abstract void setSpeedInputPullUpIfNull(Integer value);

	/**
	 * The server address is a String and the port an Integer, and this contract neither parses nor
	 * range-checks them. A DNS name is a separate property further down.
	 */
	public abstract String getServerIp();
	public abstract void setServerIp(String value);

	public abstract void setServerIpIfNull(String value);

	public abstract Integer getServerPort();
	public abstract void setServerPort(Integer value);

	public abstract void setServerPortIfNull(Integer value);

	public abstract String getApn();
	public abstract void setApn(String value);

	public abstract void setApnIfNull(String value);

	/**
	 * SensorsCount is stored apart from the sensors list, so nothing here keeps it equal to that
	 * list's size.
	 */
	public abstract Integer getSensorsCount();
	public abstract void setSensorsCount(Integer value);

	public abstract void setSensorsCountIfNull(Integer value);

	public abstract Integer getFilterLength();
	public abstract void setFilterLength(Integer value);

	public abstract void setFilterLengthIfNull(Integer value);

	public abstract String getManufactureId();
	public abstract void setManufactureId(String value);

	public abstract void setManufactureIdIfNull(String value);

	/**
	 * Four temperature tables are held as Strings, indexed 0 to 3, apart from the structured
	 * thermal profile. Their text format is not defined here.
	 */
	public abstract String getTemperatureTable0();
	public abstract void setTemperatureTable0(String value);

	public abstract void setTemperatureTable0IfNull(String value);

	public abstract String getTemperatureTable1();
	public abstract void setTemperatureTable1(String value);

	public abstract void setTemperatureTable1IfNull(String value);

	public abstract String getTemperatureTable2();
	public abstract void setTemperatureTable2(String value);

	public abstract void setTemperatureTable2IfNull(String value);

	public abstract String getTemperatureTable3();
	public abstract void setTemperatureTable3(String value);

	public abstract void setTemperatureTable3IfNull(String value);

	public abstract Integer getInputMode();
	public abstract void setInputMode(Integer value);

	public abstract void setInputModeIfNull(Integer value);

	/**
	 * UnivInputsCount is independent of how many universal-input groups are declared: four in this
	 * interface and six in IImportExportDocument2.
	 */
	public abstract Integer getUnivInputsCount();
	public abstract void setUnivInputsCount(Integer count);

	public abstract void setUnivInputsCountInNull(Integer count);

	/**
	 * Each universal-input group has nine properties: Integer State, Type and Precision; a String
	 * Device; and Double Coef, Min, Max, MinVoltage and MaxVoltage. Each property has a
	 * conditional setter, and the first group carries no number in its names.
	 */
	public abstract Integer getUnivInputState();
	public abstract void setUnivInputState(Integer value);

	public abstract void setUnivInputStateIfNull(Integer value);

	public abstract Integer getUnivInputType();
	public abstract void setUnivInputType(Integer value);

	public abstract void setUnivInputTypeIfNull(Integer value);

	public abstract Integer getUnivInputPrecision();
	public abstract void setUnivInputPrecision(Integer value);

	public abstract void setUnivInputPrecisionIfNull(Integer value);

	public abstract String getUnivInputDevice();
	public abstract void setUnivInputDevice(String value);

	public abstract void setUnivInputDeviceIfNull(String value);

	public abstract Double getUnivInputCoef();
	public abstract void setUnivInputCoef(Double value);

	public abstract void setUnivInputCoefIfNull(Double value);

	/**
	 * Min and Max, and likewise MinVoltage and MaxVoltage, are independent Doubles. The interface
	 * does not require the minimum to be below the maximum.
	 */
	public abstract Double getUnivInputMin();
	public abstract void setUnivInputMin(Double value);

	public abstract void setUnivInputMinIfNull(Double value);

	public abstract Double getUnivInputMax();
	public abstract void setUnivInputMax(Double value);

	public abstract void setUnivInputMaxIfNull(Double value);

	public abstract Double getUnivInputMinVoltage();
	public abstract void setUnivInputMinVoltage(Double value);

	public abstract void setUnivInputMinVoltageIfNull(Double value);

	public abstract Double getUnivInputMaxVoltage();
	public abstract void setUnivInputMaxVoltage(Double value);

	public abstract void setUnivInputMaxVoltageIfNull(Double value);

	/**
	 * Group 2 repeats the first group's nine properties with the same types, in the same order.
	 */
	public abstract Integer getUnivInput2State();
	public abstract void setUnivInput2State(Integer value);

	public abstract void setUnivInput2StateIfNull(Integer value);

	public abstract Integer getUnivInput2Type();
	public abstract void setUnivInput2Type(Integer value);

	public abstract void setUnivInput2TypeIfNull(Integer value);

	public abstract Integer getUnivInput2Precision();
	public abstract void setUnivInput2Precision(Integer value);

	public abstract void setUnivInput2PrecisionIfNull(Integer value);

	public abstract String getUnivInput2Device();
	public abstract void setUnivInput2Device(String value);

	public abstract void setUnivInput2DeviceIfNull(String value);

	public abstract Double getUnivInput2Coef();
	public abstract void setUnivInput2Coef(Double value);

	public abstract void setUnivInput2CoefIfNull(Double value);

	public abstract Double getUnivInput2Min();
	public abstract void setUnivInput2Min(Double value);

	public abstract void setUnivInput2MinIfNull(Double value);

	public abstract Double getUnivInput2Max();
	public abstract void setUnivInput2Max(Double value);

	public abstract void setUnivInput2MaxIfNull(Double value);

	public abstract Double getUnivInput2MinVoltage();
	public abstract void setUnivInput2MinVoltage(Double value);

	public abstract void setUnivInput2MinVoltageIfNull(Double value);

	public abstract Double getUnivInput2MaxVoltage();
	public abstract void setUnivInput2MaxVoltage(Double value);

	public abstract void setUnivInput2MaxVoltageIfNull(Double value);

	/**
	 * Group 3 has the same nine-property shape as groups 1 and 2.
	 */
	public abstract Integer getUnivInput3State();
	public abstract void setUnivInput3State(Integer value);

	public abstract void setUnivInput3StateIfNull(Integer value);

	public abstract Integer getUnivInput3Type();
	public abstract void setUnivInput3Type(Integer value);

	public abstract void setUnivInput3TypeIfNull(Integer value);

	public abstract Integer getUnivInput3Precision();
	public abstract void setUnivInput3Precision(Integer value);

	public abstract void setUnivInput3PrecisionIfNull(Integer value);

	public abstract String getUnivInput3Device();
	public abstract void setUnivInput3Device(String value);

	public abstract void setUnivInput3DeviceIfNull(String value);

	public abstract Double getUnivInput3Coef();
	public abstract void setUnivInput3Coef(Double value);

	public abstract void setUnivInput3CoefIfNull(Double value);

	public abstract Double getUnivInput3Min();
	public abstract void setUnivInput3Min(Double value);

	public abstract void setUnivInput3MinIfNull(Double value);

	public abstract Double getUnivInput3Max();
	public abstract void setUnivInput3Max(Double value);

	public abstract void setUnivInput3MaxIfNull(Double value);

	public abstract Double getUnivInput3MinVoltage();
	public abstract void setUnivInput3MinVoltage(Double value);

	public abstract void setUnivInput3MinVoltageIfNull(Double value);

	public abstract Double getUnivInput3MaxVoltage();
	public abstract void setUnivInput3MaxVoltage(Double value);

	public abstract void setUnivInput3MaxVoltageIfNull(Double value);

	/**
	 * Group 4 is the last universal-input group in this interface; IImportExportDocument2 adds
	 * groups 5 and 6.
	 */
	public abstract Integer getUnivInput4State();
	public abstract void setUnivInput4State(Integer value);

	public abstract void setUnivInput4StateIfNull(Integer value);

	public abstract Integer getUnivInput4Type();
	public abstract void setUnivInput4Type(Integer value);

	public abstract void setUnivInput4TypeIfNull(Integer value);

	public abstract Integer getUnivInput4Precision();
	public abstract void setUnivInput4Precision(Integer value);

	public abstract void setUnivInput4PrecisionIfNull(Integer value);

	public abstract String getUnivInput4Device();
	public abstract void setUnivInput4Device(String value);

	public abstract void setUnivInput4DeviceIfNull(String value);

	public abstract Double getUnivInput4Coef();
	public abstract void setUnivInput4Coef(Double value);

	public abstract void setUnivInput4CoefIfNull(Double value);

	public abstract Double getUnivInput4Min();
	public abstract void setUnivInput4Min(Double value);

	public abstract void setUnivInput4MinIfNull(Double value);

	public abstract Double getUnivInput4Max();
	public abstract void setUnivInput4Max(Double value);

	public abstract void setUnivInput4MaxIfNull(Double value);

	public abstract Double getUnivInput4MinVoltage();
	public abstract void setUnivInput4MinVoltage(Double value);

	public abstract void setUnivInput4MinVoltageIfNull(Double value);

	public abstract Double getUnivInput4MaxVoltage();
	public abstract void setUnivInput4MaxVoltage(Double value);

	public abstract void setUnivInput4MaxVoltageIfNull(Double value);

	/**
	 * The server DNS name is a String held apart from ServerIp, and the interface does not say
	 * which of the two takes precedence.
	 */
	public abstract String getServerDns();
	public abstract void setServerDns(String value);

	public abstract void setServerDnsIfNull(String value);

	/**
	 * Lcs has a second address-and-port pair, typed like the server pair (String and Integer).
	 */
	public abstract String getLcsIp();
	public abstract void setLcsIp(String value);

	public abstract void setLcsIpIfNull(String value);

	public abstract Integer getLcsPort();
	public abstract void setLcsPort(Integer value);

	public abstract void setLcsPortIfNull(Integer value);

	public abstract String getWifiSSID();
	public abstract void setWifiSSID(String value);

	public abstract void setWifiSSIDIfNull(String value);

	/**
	 * The three net priority slots are separate Integers, and nothing here stops two slots from
	 * holding the same value.
	 */
	public abstract Integer getNetPriorityOne();
	public abstract void setNetPriorityOne(Integer value);

	public abstract void setNetPriorityOneIfNull(Integer value);

	public abstract Integer getNetPriorityTwo();
	public abstract void setNetPriorityTwo(Integer value);

	public abstract void setNetPriorityTwoIfNull(Integer value);

	public abstract Integer getNetPriorityThree();
	public abstract void setNetPriorityThree(Integer value);

	public abstract void setNetPriorityThreeIfNull(Integer value);

	public abstract Integer getAlertButton();
	public abstract void setAlertButton(Integer value);

	public abstract void setAlertButtonIfNull(Integer value);

	public abstract Integer getBreakRangeTime();
	public abstract void setBreakRangeTime(Integer value);

	public abstract void setBreakRangeTimeIfNull(Integer value);

	public abstract Integer getBreakRange();
	public abstract void setBreakRange(Integer value);

	public abstract void setBreakRangeIfNull(Integer value);

	/**
	 * Three Double difference settings follow: delivery volume, tank volume and threshold, each
	 * nullable and unconstrained.
	 */
	public abstract Double getDeliveryVolumeDiff();
	public abstract void setDeliveryVolumeDiff(Double value);

	public abstract void setDeliveryVolumeDiffIfNull(Double value);

	public abstract Double getTankVolumeDiff();
	public abstract void setTankVolumeDiff(Double value);

	public abstract void setTankVolumeDiffIfNull(Double value);

	public abstract Double getDiffThreshold();
	public abstract void setDiffThreshold(Double value);

	public abstract void setDiffThresholdIfNull(Double value);

	/**
	 * The home and roaming connection timeouts, the roaming mode and the roaming data size are
	 * plain Integers with no declared units.
	 */
	public abstract Integer getTimeoutToConnectHome();
	public abstract void setTimeoutToConnectHome(Integer value);

	public abstract void setTimeoutToConnectHomeIfNull(Integer value);

	public abstract Integer getRoamingConnectionMode();
	public abstract void setRoamingConnectionMode(Integer value);

	public abstract void setRoamingConnectionModeIfNull(Integer value);

	public abstract Integer getTimeoutToConnectRoaming();
	public abstract void setTimeoutToConnectRoaming(Integer value);

	public abstract void setTimeoutToConnectRoamingIfNull(Integer value);

	public abstract Integer getDataSizeToConnectRoaming();
	public abstract void setDataSizeToConnectRoaming(Integer value);

	public abstract void setDataSizeToConnectRoamingIfNull(Integer value);

	public abstract Integer getTransmitSpeedToLLD();
	public abstract void setTransmitSpeedToLLD(Integer value);

	public abstract void setTransmitSpeedToLLDIfNull(Integer value);

	/**
	 * UseAccelerometer is an Integer flag, while the maximum acceleration and coefficient that go
	 * with it are Doubles.
	 */
	public abstract Integer getUseAccelerometer();
	public abstract void setUseAccelerometer(Integer value);

	public abstract void setUseAccelerometerIfNull(Integer value);

	public abstract Double getMaximumAcceleration();
	public abstract void setMaximumAcceleration(Double value);

	public abstract void setMaximumAccelerationIfNull(Double value);

	public abstract Double getAccelerometerCoeff();
	public abstract void setAccelerometerCoeff(Double value);

	public abstract void setAccelerometerCoeffIfNull(Double value);

	public abstract Integer getUseCAN();
	public abstract void setUseCAN(Integer value);

	public abstract void setUseCANIfNull(Integer value);

	public abstract Integer getUseRPS();
	public abstract void setUseRPS(Integer value);

	public abstract void setUseRPSIfNull(Integer value);

	public abstract Integer getUseDiscreteOutput();
	public abstract void setUseDiscreteOutput(Integer value);

	public abstract void setUseDiscreteOutputIfNull(Integer value);

	/**
	 * These two lack the public abstract modifiers used above, but they are still public and
	 * abstract, as is any bodiless interface method. They complete the fill and drain threshold
	 * pairs declared near the top.
	 */
	public void setDrainThresholdIfNull(Integer value);
	public void setFillThresholdIfNull(Integer value);



}
