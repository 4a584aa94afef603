/*
 * Holds one terminal configuration as a mutable bean behind IImportExportDocument, with one boxed
 * field per setting so that null means the setting is unset. Getters carry @XsdElementOrder plus a
 * typed element annotation that gives the name, message key, bounds, digits, default and required
 * flag; most setters repeat the element annotation without the order. Most settings also have an
 * IfNull setter that writes only into an unset field, so values set first survive a later fill
 * pass: run the plain setters before any IfNull defaults. Five text setters report changes through
 * one PropertyChangeSupport, and equals compares most stored fields one by one.
 */
package ru.evvalix.configurator.terminal.workflow.importexport;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Date;
import java.util.List;

import ru.evvalix.configurator.terminal.shared.IImportExportDocument;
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
 * Each property is a private boxed field with a getter, a setter and usually a fill-if-unset
 * setter. No constructor is declared, so a new Document starts with every field null except the
 * change support. Getters supply the ordering and the element metadata through annotations from
 * the importexport.annotations package. Keep getter and setter annotations on a property in step
 * when a name or bound changes, because the two are declared separately.
 */
public class Document implements IImportExportDocument
{
    /**
     * Built with this Document as the event source, so listeners see the Document itself as the
     * source of each event. Only setRegistrationNumber, setGarageNumber, setBrand, setModel and
     * setComment fire through it; every other setter changes its field silently.
     */
    private final PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);
    /**
     * Boxed Integer rather than int, so an unset id reads as null. The IfNull setters test for
     * exactly that null. A primitive field would start at 0 and the fill step could never tell it
     * apart from a real value.
     */
    private Integer id;
    /**
     * A java.util.Date held by reference, so the object handed to the setter and the one returned
     * by the getter are the same mutable instance.
     */
    private Date calibrationDate;
    private Integer approximationBufferLength;
    private Integer fillThreshold;
    private Integer drainThreshold;
    private Integer dutyConsumptionMillis;
    /**
     * Kept alongside dutyConsumptionMillis as a separate field; the two have their own getters,
     * setters and equals checks, and nothing in this class converts one into the other.
     */
    private Integer dutyConsumption;
    private Integer motorHourConsumption;
    private Integer mileageConsumption;
    private Integer roughFilterLength;
    private Integer fineFilterLength;
    /**
     * The list passed to setSensors or setSensorsIfNull is stored as the same reference, so later
     * changes made through either the caller's reference or getSensors alter this document's list.
     */
    private List<IImportExportSensor> sensors;

    /**
     * A single profile object, not a collection; the getter returns it by reference.
     */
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
    /**
     * Stored independently of the sensors list; no code here keeps this count and the list size in
     * step.
     */
    private Integer sensorsCount;
    private Integer filterLength;
    private String manufactureId;
    /**
     * The four temperature tables are plain strings with up to 30000 characters allowed by their
     * annotations; this class stores them without parsing.
     */
    private String temperatureTable0;
    private String temperatureTable1;
    private String temperatureTable2;
    private String temperatureTable3;

    /**
     * Fields from here to univInputMaxVoltage describe the first universal input; the three groups
     * after it repeat the same nine settings for inputs 2, 3 and 4.
     */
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

    /**
     * Second universal-input group. Its state filler reads univInputState from the first group, so
     * set the first group before filling this one.
     */
    private Integer univInput2State;
    private Integer univInput2Type;
    private Integer univInput2Precision;
    private String univInput2Device;
    private Double univInput2Coef;
    private Double univInput2Min;
    private Double univInput2Max;
    private Double univInput2MinVoltage;
    private Double univInput2MaxVoltage;

    /**
     * Third universal-input group, with the same nine settings and the same dependence of its
     * state filler on univInputState.
     */
    private Integer univInput3State;
    private Integer univInput3Type;
    private Integer univInput3Precision;
    private String univInput3Device;
    private Double univInput3Coef;
    private Double univInput3Min;
    private Double univInput3Max;
    private Double univInput3MinVoltage;
    private Double univInput3MaxVoltage;

    /**
     * Fourth universal-input group. Its precision setter is the one setter in the group that
     * changes its argument before storing it.
     */
    private Integer univInput4State;
    private Integer univInput4Type;
    private Integer univInput4Precision;
    private String univInput4Device;
    private Double univInput4Coef;
    private Double univInput4Min;
    private Double univInput4Max;
    private Double univInput4MinVoltage;
    private Double univInput4MaxVoltage;
    /**
     * Declared after the universal inputs and given order 107 on its getter, far past the 88 used
     * by the last universal-input element.
     */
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

    /**
     * Descriptive vehicle fields. Their setters fire property change events, and they have no
     * IfNull variants, so they can only be replaced outright.
     */
    private String garageNumber;
    private String brand;
    private String model;
    private String comment;

    /**
     * Order 0 puts this element first. The declared range 0..2147483647 runs up to
     * Integer.MAX_VALUE, so any non-negative Integer fits it.
     */
    @XsdElementOrder(order = 0)
    @XsdElementInteger(name = "id", comment = "Xml.Export.Id",
            minValue = 0, maxValue = 2147483647, required = true)
    public Integer getId()
    {
        return id;
    }

    /**
     * The setter annotation matches the getter's bounds but omits required; the requirement is
     * stated on the getter only.
     */
    @Override
    @XsdElementInteger(name = "id", comment = "Xml.Export.Id",
            minValue = 0, maxValue = 2147483647)
    public void setId(Integer id)
    {
        this.id = id;
    }

    /**
     * Writes only while id is unset. Example: id null, call with 5 gives 5; a second call with 9
     * leaves 5. Passing null while id is null leaves it null.
     */
    public void setIdIfNull(Integer id)
    {
        if (this.id == null)
        {
            this.id = id;
        }
    }

    /**
     * The default is given as epoch milliseconds through defaultValueInMillis instead of a text
     * date, matching the java.util.Date type of the field.
     */
    @XsdElementOrder(order = 1)
    @XsdElementDate(name = "calibrationDate", comment = "Xml.Export.calibrationDate", required = true,
            defaultValueInMillis = 1230800400000L)
    public Date getCalibrationDate()
    {
        // Returns the stored Date itself, so a caller that mutates it changes this document's
        // calibration date without any setter running.
        return calibrationDate;
    }

    @Override
    @XsdElementDate(name = "calibrationDate", comment = "Xml.Export.calibrationDate")
    public void setCalibrationDate(Date calibrationDate)
    {
        this.calibrationDate = calibrationDate;
    }

    /**
     * Fills the date only while it is null. A document that already carries a date keeps it even
     * when a later default date is passed in.
     */
    public void setCalibrationDateIfNull(Date calibrationDate)
    {
        if (this.calibrationDate == null)
        {
            this.calibrationDate = calibrationDate;
        }
    }

    @Override
    @XsdElementOrder(order = 2)
    @XsdElementInteger(name = "approximationBufferLength", comment = "Xml.Export.approximationBufferLength",
            minValue = 10,
            maxValue = 100, required = true,
            defaultValue = 35)
    public Integer getApproximationBufferLength()
    {
        return approximationBufferLength;
    }

    @Override
    @XsdElementInteger(name = "approximationBufferLength", comment = "Xml.Export.approximationBufferLength",
            minValue = 10,
            maxValue = 100)
    public void setApproximationBufferLength(Integer approximationBufferLength)
    {
        this.approximationBufferLength = approximationBufferLength;
    }

    /**
     * Fill-if-unset for the buffer length. Example: field null, call with 35 stores 35; field
     * already 50, call with 35 leaves 50.
     */
    public void setApproximationBufferLengthIfNull(Integer approximationBufferLength)
    {
        if (this.approximationBufferLength == null)
        {
            this.approximationBufferLength = approximationBufferLength;
        }
    }

    /**
     * Element order 3, required, declared range 1..99999 with default 100; the drain threshold
     * that follows has the same range but default 150.
     */
    @Override
    @XsdElementOrder(order = 3)
    @XsdElementInteger(name = "fillThreshold", comment = "Xml.Export.fillThreshold",
            minValue = 1, maxValue = 99999, required = true,
            defaultValue = 100)
    public Integer getFillThreshold()
    {
        return fillThreshold;
    }

    @Override
    @XsdElementInteger(name = "fillThreshold", comment = "Xml.Export.fillThreshold>",
            minValue = 1, maxValue = 99999)
    public void setFillThreshold(Integer fillThreshold)
    {
        this.fillThreshold = fillThreshold;
    }

    /**
     * Leaves an existing threshold untouched. A fill with 100 after a value of 250 was set keeps
     * 250.
     */
    public void setFillThresholdIfNull(Integer fillThreshold)
    {
        if (this.fillThreshold == null)
        {
            this.fillThreshold = fillThreshold;
        }
    }

    /**
     * Order 4 follows fillThreshold; both thresholds are marked required.
     */
    @Override
    @XsdElementOrder(order = 4)
    @XsdElementInteger(name = "drainThreshold", comment = "Xml.Export.drainThreshold",
            minValue = 1, maxValue = 99999,
            required = true, defaultValue = 150)
    public Integer getDrainThreshold()
    {
        return drainThreshold;
    }

    @Override
    @XsdElementInteger(name = "drainThreshold", comment = "Xml.Export.drainThreshold",
            minValue = 1, maxValue = 99999)
    public void setDrainThreshold(Integer drainThreshold)
    {
        this.drainThreshold = drainThreshold;
    }

    /**
     * Only a null threshold is replaced; zero is not a legal value under the declared 1..99999
     * range and is still kept if present, because only null is tested.
     */
    public void setDrainThresholdIfNull(Integer drainThreshold)
    {
        if (this.drainThreshold == null)
        {
            this.drainThreshold = drainThreshold;
        }
    }

    /**
     * dutyConsumption has no IfNull setter in this class, so the only way to write it is
     * setDutyConsumption, which always overwrites.
     */
    @Override
    @XsdElementOrder(order = 5)
    @XsdElementInteger(name = "dutyConsumption", comment = "Xml.Export.dutyConsumption",
            minValue = 0, maxValue = 1000000)
    public Integer getDutyConsumption()
    {
        return dutyConsumption;
    }

    /**
     * Stores the argument as given, including null; no range check is made in code despite the
     * 0..1000000 bounds in the annotation.
     */
    @Override
    @XsdElementInteger(name = "dutyConsumption", comment = "Xml.Export.dutyConsumption",
            minValue = 0, maxValue = 1000000)
    public void setDutyConsumption(Integer dutyConsumption)
    {
        this.dutyConsumption = dutyConsumption;
    }

    /**
     * Order 6 places this element after dutyConsumption although its field is declared before it;
     * order comes from the annotation, not the field position.
     */
    @XsdElementOrder(order = 6)
    @XsdElementInteger(name = "dutyConsumptionMillis", comment = "Xml.Export.dutyConsumptionMillis",
            minValue = 0,
            maxValue = 1000000)
    public Integer getDutyConsumptionMillis()
    {
        return dutyConsumptionMillis;
    }

    @XsdElementInteger(name = "dutyConsumptionMillis", comment = "Xml.Export.dutyConsumptionMillis",
            minValue = 0,
            maxValue = 1000000)
    public void setDutyConsumptionMillis(Integer dutyConsumptionMillis)
    {
        this.dutyConsumptionMillis = dutyConsumptionMillis;
    }

    @Override
    public void setDutyConsumptionMillisIfNull(Integer dutyConsumptionMillis)
    {
        if (this.dutyConsumptionMillis == null)
        {
            this.dutyConsumptionMillis = dutyConsumptionMillis;
        }
    }

    /**
     * The element name is motorhourConsumption in lower case h, while the Java property is
     * motorHourConsumption; files must use the element name.
     */
    @XsdElementOrder(order = 7)
    @XsdElementInteger(name = "motorhourConsumption", comment = "Xml.Export.motorhourConsumption",
            minValue = 0, maxValue = 10000)
    public Integer getMotorHourConsumption()
    {
        return motorHourConsumption;
    }

    @XsdElementInteger(name = "motorhourConsumption", comment = "Xml.Export.motorhourConsumption",
            minValue = 0, maxValue = 10000)
    public void setMotorHourConsumption(Integer motorHourConsumption)
    {
        this.motorHourConsumption = motorHourConsumption;
    }

    /**
     * Another fill method declared by IImportExportDocument. Example: field 12, call with 0 leaves
     * 12; field null, call with 0 stores 0.
     */
    @Override
    public void setMotorHourConsumptionIfNull(Integer motorHourConsumption)
    {
        if (this.motorHourConsumption == null)
        {
            this.motorHourConsumption = motorHourConsumption;
        }
    }

    /**
     * Order 8, range 0..10000, no default and not required, so the element may be absent.
     */
    @XsdElementOrder(order = 8)
    @XsdElementInteger(name = "mileageConsumption", comment = "Xml.Export.mileageConsumption",
            minValue = 0, maxValue = 10000)
    public Integer getMileageConsumption()
    {
        return mileageConsumption;
    }

    @XsdElementInteger(name = "mileageConsumption", comment = "Xml.Export.mileageConsumption",
            minValue = 0, maxValue = 10000)
    public void setMileageConsumption(Integer mileageConsumption)
    {
        this.mileageConsumption = mileageConsumption;
    }

    /**
     * Fills only a null mileage consumption; an explicit 0 already stored counts as set and is
     * kept.
     */
    @Override
    public void setMileageConsumptionIfNull(Integer mileageConsumption)
    {
        if (this.mileageConsumption == null)
        {
            this.mileageConsumption = mileageConsumption;
        }
    }

    /**
     * Rough filter range 5..50 with default 15; the fine filter that follows allows only 5..20
     * with default 10.
     */
    @Override
    @XsdElementOrder(order = 9)
    @XsdElementInteger(name = "roughFilterLength", comment = "Xml.Export.roughFilterLength",
            minValue = 5, maxValue = 50,
            required = true, defaultValue = 15)
    public Integer getRoughFilterLength()
    {
        return roughFilterLength;
    }

    @Override
    @XsdElementInteger(name = "roughFilterLength", comment = "Xml.Export.roughFilterLength",
            minValue = 5, maxValue = 50)
    public void setRoughFilterLength(Integer roughFilterLength)
    {
        this.roughFilterLength = roughFilterLength;
    }

    /**
     * Replaces only null. Example: rough filter 30 already set, a fill with 15 leaves 30.
     */
    public void setRoughFilterLengthIfNull(Integer roughFilterLength)
    {
        if (this.roughFilterLength == null)
        {
            this.roughFilterLength = roughFilterLength;
        }
    }

    /**
     * Order 10; required with default 10 inside the 5..20 range.
     */
    @Override
    @XsdElementOrder(order = 10)
    @XsdElementInteger(name = "fineFilterLength", comment = "Xml.Export.fineFilterLength",
            minValue = 5, maxValue = 20,
            required = true, defaultValue = 10)
    public Integer getFineFilterLength()
    {
        return fineFilterLength;
    }

    @Override
    @XsdElementInteger(name = "fineFilterLength", comment = "Xml.Export.fineFilterLength",
            minValue = 5, maxValue = 20)
    public void setFineFilterLength(Integer fineFilterLength)
    {
        this.fineFilterLength = fineFilterLength;
    }

    /**
     * Fill-if-unset for the fine filter length, same rule as its rough counterpart.
     */
    public void setFineFilterLengthIfNull(Integer fineFilterLength)
    {
        if (this.fineFilterLength == null)
        {
            this.fineFilterLength = fineFilterLength;
        }
    }

    /**
     * The sensor element is required on both getter and setter annotations, unlike most properties
     * where only the getter states it.
     */
    @Override
    @XsdElementOrder(order = 11)
    @XsdElementSensor(name = "sensor", comment = "Xml.Export.sensor", required = true)
    public List<IImportExportSensor> getSensors()
    {
        return sensors;
    }

    /**
     * Stores the caller's list reference; no copy is taken and no element is checked.
     */
    @Override
    @XsdElementSensor(name = "sensor", comment = "Xml.Export.sensor", required = true)
    public void setSensors(List<IImportExportSensor> sensors)
    {
        this.sensors = sensors;
    }

    /**
     * An empty list is not null, so it counts as set and blocks the fill. Example: sensors is an
     * empty list, a fill with three sensors leaves it empty.
     */
    public void setSensorsIfNull(List<IImportExportSensor> sensors)
    {
        if (this.sensors == null)
        {
            this.sensors = sensors;
        }
    }

    /**
     * Order 12; the element is named temperatureProfile while the Java property is
     * thermalProfiles.
     */
    @XsdElementOrder(order = 12)
    @XsdElementThermalProfile(name = "temperatureProfile", comment = "Xml.Export.temperatureProfile")
    public IImportExportThermalProfile getThermalProfiles()
    {
        return thermalProfiles;
    }

    @XsdElementThermalProfile(name = "temperatureProfile", comment = "Xml.Export.temperatureProfile")
    public void setThermalProfiles(IImportExportThermalProfile thermalProfiles)
    {
        this.thermalProfiles = thermalProfiles;
    }

    /**
     * Fills the profile only while none is stored; an existing profile object is kept even if it
     * holds no data.
     */
    public void setThermalProfilesIfNull(IImportExportThermalProfile thermalProfiles)
    {
        if (this.thermalProfiles == null)
        {
            this.thermalProfiles = thermalProfiles;
        }
    }

    /**
     * Required with length 1..20, so an empty string falls below the declared minimum length.
     */
    @Override
    @XsdElementOrder(order = 13)
    @XsdElementString(name = "registrationNumber", comment = "Xml.Export.registrationNumber",
            minLength = 1,
            maxLength = 20, required = true)
    public String getRegistrationNumber()
    {
        return registrationNumber;
    }

    /**
     * The one setter in the first half of the class that notifies listeners.
     */
    @Override
    @XsdElementString(name = "registrationNumber", comment = "Xml.Export.registrationNumber",
            minLength = 1,
            maxLength = 20)
    public void setRegistrationNumber(String registrationNumber)
    {
        // The old value is captured before the field is overwritten so the event can carry both
        // values.
        String oldRegistrationNumber = this.registrationNumber;
        this.registrationNumber = registrationNumber;

        // PropertyChangeSupport sends nothing when old and new are equal and non-null. Example:
        // "A1" to "A1" fires nothing; null to "A1" or "A1" to "B2" fires one event.
        propertyChangeSupport.firePropertyChange("registrationNumber", oldRegistrationNumber, registrationNumber);
    }

    /**
     * Writes the field directly without firing, so listeners are not told when a registration
     * number arrives through this fill path.
     */
    public void setRegistrationNumberIfNull(String registrationNumber)
    {
        if (this.registrationNumber == null)
        {
            this.registrationNumber = registrationNumber;
        }
    }

    /**
     * Phone allows length 0..20, so an empty string is within bounds; unlike registrationNumber it
     * is not required.
     */
    @Override
    @XsdElementOrder(order = 14)
    @XsdElementString(name = "phone", comment = "Xml.Export.phone",
            minLength = 0, maxLength = 20)
    public String getPhone()
    {
        return phone;
    }

    @Override
    @XsdElementString(name = "phone", comment = "Xml.Export.phone>",
            minLength = 0, maxLength = 20)
    public void setPhone(String phone)
    {
        this.phone = phone;
    }

    /**
     * Fills phone only when null; an existing empty string stays.
     */
    public void setPhoneIfNull(String phone)
    {
        if (this.phone == null)
        {
            this.phone = phone;
        }
    }

    /**
     * Element order 15; no default, not required.
     */
    @Override
    @XsdElementOrder(order = 15)
    @XsdElementInteger(name = "rpmInputType", comment = "Xml.Export.rpmInputType",
            minValue = 0, maxValue = 4)
    public Integer getRpmInputType()
    {
        return rpmInputType;
    }

    @Override
    @XsdElementInteger(name = "rpmInputType", comment = "Xml.Export.rpmInputType",
            minValue = 0, maxValue = 2)
    public void setRpmInputType(Integer rpmInputType)
    {
        this.rpmInputType = rpmInputType;
    }

    /**
     * Fill-if-unset for the rpm input type.
     */
    public void setRpmInputTypeIfNull(Integer rpmInputType)
    {
        if (this.rpmInputType == null)
        {
            this.rpmInputType = rpmInputType;
        }
    }

    /**
     * Default 100000 and full non-negative int range, matching rpmCoef's Integer field.
     */
    @XsdElementOrder(order = 16)
    @XsdElementInteger(name = "rpmCoef", comment = "Xml.Export.rpmCoef",
            minValue = 0, maxValue = 2147483647,
            defaultValue = 100000)
    public Integer getRpmCoef()
    {
        return rpmCoef;
    }

    @Override
    @XsdElementInteger(name = "rpmCoef", comment = "Xml.Export.rpmCoef",
            minValue = 0, maxValue = 2147483647)
    public void setRpmCoef(Integer rpmCoef)
    {
        this.rpmCoef = rpmCoef;
    }

    /**
     * Keeps any rpm coefficient already stored; only null is replaced.
     */
    public void setRpmCoefIfNull(Integer rpmCoef)
    {
        if (this.rpmCoef == null)
        {
            this.rpmCoef = rpmCoef;
        }
    }

    /**
     * Range 0..65535 is the unsigned 16-bit range; default 5500 sits inside it.
     */
    @XsdElementOrder(order = 17)
    @XsdElementInteger(name = "rpmCritical", comment = "Xml.Export.rpmCritical",
            minValue = 0, maxValue = 65535,
            defaultValue = 5500)
    public Integer getRpmCritical()
    {
        return rpmCritical;
    }

    @XsdElementInteger(name = "rpmCritical", comment = "Xml.Export.rpmCritical",
            minValue = 0, maxValue = 65535)
    public void setRpmCritical(Integer rpmCritical)
    {
        this.rpmCritical = rpmCritical;
    }

    @Override
    public void setRpmCriticalIfNull(Integer rpmCritical)
    {
        if (this.rpmCritical == null)
        {
            this.rpmCritical = rpmCritical;
        }
    }

    /**
     * Same 0..65535 range as rpmCritical, with default 1000.
     */
    @XsdElementOrder(order = 18)
    @XsdElementInteger(name = "rpmIdling", comment = "Xml.Export.rpmIdling",
            minValue = 0, maxValue = 65535,
            defaultValue = 1000)
    public Integer getRpmIdling()
    {
        return rpmIdling;
    }

    @XsdElementInteger(name = "rpmIdling", comment = "Xml.Export.rpmIdling",
            minValue = 0, maxValue = 65535)
    public void setRpmIdling(Integer rpmIdling)
    {
        this.rpmIdling = rpmIdling;
    }

    /**
     * Replaces only a null idling value; set values survive a later default pass.
     */
    @Override
    public void setRpmIdlingIfNull(Integer rpmIdling)
    {
        if (this.rpmIdling == null)
        {
            this.rpmIdling = rpmIdling;
        }
    }

    /**
     * Order 19, full non-negative int range, no default.
     */
    @XsdElementOrder(order = 19)
    @XsdElementInteger(name = "speedCoef", comment = "Xml.Export.speedCoef",
            minValue = 0, maxValue = 2147483647)
    public Integer getSpeedCoef()
    {
        return speedCoef;
    }

    @Override
    @XsdElementInteger(name = "speedCoef", comment = "Xml.Export.speedCoef",
            minValue = 0, maxValue = 2147483647)
    public void setSpeedCoef(Integer speedCoef)
    {
        this.speedCoef = speedCoef;
    }

    /**
     * Fill-if-unset for the speed coefficient.
     */
    public void setSpeedCoefIfNull(Integer speedCoef)
    {
        if (this.speedCoef == null)
        {
            this.speedCoef = speedCoef;
        }
    }

    /**
     * XsdElementDecimal limits digits: totalDigits 5 with fractionDigits 2 leaves three digits
     * before the point, so the maximum 300.00 fits and 60.0 is the default.
     */
    @XsdElementOrder(order = 20)
    @XsdElementDecimal(name = "maximalSpeed", comment = "Xml.Export.maximalSpeed",
            minValue = 0.0, maxValue = 300.0,
            fractionDigits = 2,
            totalDigits = 5, defaultValue = 60.0)
    public Double getMaximalSpeed()
    {
        return maximalSpeed;
    }

    @XsdElementDecimal(name = "maximalSpeed", comment = "Xml.Export.maximalSpeed",
            minValue = 0.0, maxValue = 300.0,
            fractionDigits = 2,
            totalDigits = 5)
    public void setMaximalSpeed(Double maximalSpeed)
    {
        this.maximalSpeed = maximalSpeed;
    }

    /**
     * Fills maximal speed only while null; the field is a Double so 0.0 counts as set.
     */
    public void setMaximalSpeedIfNull(Double maximalSpeed)
    {
        if (this.maximalSpeed == null)
        {
            this.maximalSpeed = maximalSpeed;
        }
    }

    /**
     * Range 0..32000, no default, optional.
     */
    @XsdElementOrder(order = 21)
    @XsdElementInteger(name = "standingDuration", comment = "Xml.Export.standingDuration",
            minValue = 0, maxValue = 32000)
    public Integer getStandingDuration()
    {
        return standingDuration;
    }

    @XsdElementInteger(name = "standingDuration", comment = "Xml.Export.standingDuration",
            minValue = 0, maxValue = 32000)
    public void setStandingDuration(Integer standingDuration)
    {
        this.standingDuration = standingDuration;
    }

    // Overwrites the value unconditionally, unlike the other *IfNull setters
    public void setStandingDurationIfNull(Integer standingDuration)
    {
        // Because no null test is made, passing null here clears an already stored duration.
        this.standingDuration = standingDuration;
    }

    /**
     * Range 0..32767 is the signed 16-bit maximum; distanceDrift below uses the same bound.
     */
    @XsdElementOrder(order = 22)
    @XsdElementInteger(name = "mileageDrift", comment = "Xml.Export.mileageDrift",
            minValue = 0, maxValue = 32767)
    public Integer getMileageDrift()
    {
        return mileageDrift;
    }

    @XsdElementInteger(name = "mileageDrift", comment = "Xml.Export.mileageDrift",
            minValue = 0, maxValue = 32767)
    public void setMileageDrift(Integer mileageDrift)
    {
        this.mileageDrift = mileageDrift;
    }

    /**
     * Fill-if-unset for mileage drift.
     */
    public void setMileageDriftIfNull(Integer mileageDrift)
    {
        if (this.mileageDrift == null)
        {
            this.mileageDrift = mileageDrift;
        }
    }

    /**
     * Order 23, same 0..32767 range as mileageDrift.
     */
    @XsdElementOrder(order = 23)
    @XsdElementInteger(name = "distanceDrift", comment = "Xml.Export.distanceDrift",
            minValue = 0, maxValue = 32767)
    public Integer getDistanceDrift()
    {
        return distanceDrift;
    }

    @XsdElementInteger(name = "distanceDrift", comment = "Xml.Export.distanceDrift",
            minValue = 0, maxValue = 32767)
    public void setDistanceDrift(Integer distanceDrift)
    {
        this.distanceDrift = distanceDrift;
    }

    /**
     * Keeps an existing distance drift; only null is filled.
     */
    public void setDistanceDriftIfNull(Integer distanceDrift)
    {
        if (this.distanceDrift == null)
        {
            this.distanceDrift = distanceDrift;
        }
    }

    /**
     * Length 3..5 with default "FAS", a three-character value at the lower length bound.
     */
    @XsdElementOrder(order = 24)
    @XsdElementString(name = "objectType", comment = "Xml.Export.objectType",
            minLength = 3, maxLength = 5,
            defaultValue = "FAS")
    public String getObjectType()
    {
        return objectType;
    }

    @Override
    @XsdElementString(name = "objectType", comment = "Xml.Export.objectType",
            minLength = 3,
            maxLength = 5)
    public void setObjectType(String objectType)
    {
        this.objectType = objectType;
    }

    /**
     * Fills the object type only when null; an empty string already stored is kept.
     */
    public void setObjectTypeIfNull(String objectType)
    {
        if (this.objectType == null)
        {
            this.objectType = objectType;
        }
    }

    /**
     * Uses XsdElementDouble, which takes no digit facets, unlike the XsdElementDecimal properties
     * such as maximalSpeed.
     */
    @XsdElementOrder(order = 25)
    @XsdElementDouble(name = "deliveryCoef", comment = "Xml.Export.deliveryCoef",
            minValue = 0.0, maxValue = 42949.67295,
            defaultValue = 1.0)
    public Double getDeliveryCoef()
    {
        return deliveryCoef;
    }

    @Override
    @XsdElementDouble(name = "deliveryCoef", comment = "Xml.Export.deliveryCoef",
            minValue = 0.0, maxValue = 42949.67295)
    public void setDeliveryCoef(Double deliveryCoef)
    {
        this.deliveryCoef = deliveryCoef;
    }

    /**
     * Fill-if-unset for the delivery coefficient; a stored 0.0 counts as set.
     */
    public void setDeliveryCoefIfNull(Double deliveryCoef)
    {
        if (this.deliveryCoef == null)
        {
            this.deliveryCoef = deliveryCoef;
        }
    }

    /**
     * Range 0.0..99999.0 with no default and no digit limits.
     */
    @XsdElementOrder(order = 26)
    @XsdElementDouble(name = "deliveryThreshold", comment = "Xml.Export.deliveryThreshold",
            minValue = 0.0, maxValue = 99999.0)
    public Double getDeliveryThreshold()
    {
        return deliveryThreshold;
    }

    @XsdElementDouble(name = "deliveryThreshold", comment = "Xml.Export.deliveryThreshold",
            minValue = 0.0, maxValue = 99999.0)
    public void setDeliveryThreshold(Double deliveryThreshold)
    {
        this.deliveryThreshold = deliveryThreshold;
    }

    /**
     * Replaces only a null delivery threshold.
     */
    public void setDeliveryThresholdIfNull(Double deliveryThreshold)
    {
        if (this.deliveryThreshold == null)
        {
            this.deliveryThreshold = deliveryThreshold;
        }
    }

    @Override
    @XsdElementOrder(order = 27)
    @XsdElementInteger(name = "levToConnLocal", comment = "Xml.Export.levToConnLocal>",
            minValue = 0, maxValue = 65535)
    public Integer getLevToConnLocal()
    {
        return levToConnLocal;
    }

    @Override
    @XsdElementInteger(name = "levToConnLocal", comment = "Xml.Export.levToConnLocal",
            minValue = 0, maxValue = 65535)
    public void setLevToConnLocal(Integer levToConnLocal)
    {
        this.levToConnLocal = levToConnLocal;
    }

    /**
     * Fill-if-unset for the local connection level.
     */
    public void setLevToConnLocalIfNull(Integer levToConnLocal)
    {
        if (this.levToConnLocal == null)
        {
            this.levToConnLocal = levToConnLocal;
        }
    }

    /**
     * The element is named timeoutToConnHome while the Java property is timeoutToConnectHome.
     */
    @Override
    @XsdElementOrder(order = 28)
    @XsdElementInteger(name = "timeoutToConnHome", comment = "Xml.Export.timeoutToConnHome",
            minValue = 0,
            maxValue = 65535)
    public Integer getTimeoutToConnectHome()
    {
        return timeoutToConnectHome;
    }

    @Override
    @XsdElementInteger(name = "timeoutToConnHome", comment = "Xml.Export.timeoutToConnHome",
            minValue = 0,
            maxValue = 65535)
    public void setTimeoutToConnectHome(Integer timeoutToConnectHome)
    {
        this.timeoutToConnectHome = timeoutToConnectHome;
    }

    /**
     * Fills the home timeout only while it is null.
     */
    public void setTimeoutToConnectHomeIfNull(Integer timeoutToConnectHome)
    {
        if (this.timeoutToConnectHome == null)
        {
            this.timeoutToConnectHome = timeoutToConnectHome;
        }
    }

    /**
     * A 0..1 range, so only two values are legal. The element name is roamingConnMode.
     */
    @Override
    @XsdElementOrder(order = 29)
    @XsdElementInteger(name = "roamingConnMode", comment = "Xml.Export.roamingConnMode",
            minValue = 0,
            maxValue = 1)
    public Integer getRoamingConnectionMode()
    {
        return roamingConnectionMode;
    }

    @Override
    @XsdElementInteger(name = "roamingConnMode", comment = "Xml.Export.roamingConnMode",
            minValue = 0,
            maxValue = 1)
    public void setRoamingConnectionMode(Integer roamingConnectionMode)
    {
        this.roamingConnectionMode = roamingConnectionMode;
    }

    // A zero mode is treated as unset as well
    public void setRoamingConnectionModeIfNull(Integer roamingConnectionMode)
    {
        // Example: field 0, fill with 1 gives 1; field 1, fill with 0 keeps 1; field null, fill
        // with 0 gives 0, which a later fill with 1 can still replace.
        if ((this.roamingConnectionMode == null) || (this.roamingConnectionMode.intValue() == 0))
        {
            this.roamingConnectionMode = roamingConnectionMode;
        }
    }

    /**
     * Order 30; element name timeoutToConnRoaming.
     */
    @Override
    @XsdElementOrder(order = 30)
    @XsdElementInteger(name = "timeoutToConnRoaming", comment = "Xml.Export.timeoutToConnRoaming",
            minValue = 0,
            maxValue = 65535)
    public Integer getTimeoutToConnectRoaming()
    {
        return timeoutToConnectRoaming;
    }

    @Override
    @XsdElementInteger(name = "timeoutToConnRoaming", comment = "Xml.Export.timeoutToConnRoaming",
            minValue = 0,
            maxValue = 65535)
    public void setTimeoutToConnectRoaming(Integer timeoutToConnectRoaming)
    {
        this.timeoutToConnectRoaming = timeoutToConnectRoaming;
    }

    /**
     * Keeps an existing roaming timeout; only null is replaced.
     */
    public void setTimeoutToConnectRoamingIfNull(Integer timeoutToConnectRoaming)
    {
        if (this.timeoutToConnectRoaming == null)
        {
            this.timeoutToConnectRoaming = timeoutToConnectRoaming;
        }
    }

    /**
     * Full non-negative int range; the element name is dataSizeToConnRoaming.
     */
    @Override
    @XsdElementOrder(order = 31)
    @XsdElementInteger(name = "dataSizeToConnRoaming", comment = "Xml.Export.dataSizeToConnRoaming",
            minValue = 0,
            maxValue = 2147483647)
    public Integer getDataSizeToConnectRoaming()
    {
        return dataSizeToConnectRoaming;
    }

    @Override
    @XsdElementInteger(name = "dataSizeToConnRoaming", comment = "Xml.Export.dataSizeToConnRoaming",
            minValue = 0,
            maxValue = 2147483647)
    public void setDataSizeToConnectRoaming(Integer dataSizeToConnectRoaming)
    {
        this.dataSizeToConnectRoaming = dataSizeToConnectRoaming;
    }

    /**
     * Fill-if-unset for the roaming data size.
     */
    public void setDataSizeToConnectRoamingIfNull(Integer dataSizeToConnectRoaming)
    {
        if (this.dataSizeToConnectRoaming == null)
        {
            this.dataSizeToConnectRoaming = dataSizeToConnectRoaming;
        }
    }

    /**
     * Default 30 is repeated on the setter annotation too, unlike most setters here, which omit
     * defaults.
     */
    @XsdElementOrder(order = 32)
    @XsdElementInteger(name = "levToConnRoaming", comment = "Xml.Export.levToConnRoaming",
            minValue = 0,
            maxValue = 2147483647,
            defaultValue = 30)
    public Integer getLevToConnRoaming()
    {
        return levToConnRoaming;
    }

    @XsdElementInteger(name = "levToConnRoaming", comment = "Xml.Export.levToConnRoaming",
            minValue = 0,
            maxValue = 2147483647,
            defaultValue = 30)
    public void setLevToConnRoaming(Integer levToConnRoaming)
    {
        this.levToConnRoaming = levToConnRoaming;
    }

    /**
     * Fills the roaming level only while null.
     */
    public void setLevToConnRoamingIfNull(Integer levToConnRoaming)
    {
        if (this.levToConnRoaming == null)
        {
            this.levToConnRoaming = levToConnRoaming;
        }
    }

    /**
     * Range 0..10080 with no default; the element is optional.
     */
    @Override
    @XsdElementOrder(order = 33)
    @XsdElementInteger(name = "timeOutConn", comment = "Xml.Export.timeOutConn",
            minValue = 0, maxValue = 10080)
    public Integer getTimeOutConn()
    {
        return timeOutConn;
    }

    @Override
    @XsdElementInteger(name = "timeOutConn", comment = "Xml.Export.timeOutConn",
            minValue = 0, maxValue = 10080)
    public void setTimeOutConn(Integer timeOutConn)
    {
        this.timeOutConn = timeOutConn;
    }

    /**
     * Fill-if-unset for timeOutConn.
     */
    public void setTimeOutConnIfNull(Integer timeOutConn)
    {
        if (this.timeOutConn == null)
        {
            this.timeOutConn = timeOutConn;
        }
    }

    /**
     * The getter annotation allows 5..240 for tmrPeriod.
     */
    @Override
    @XsdElementOrder(order = 34)
    @XsdElementInteger(name = "tmrPeriod", comment = "Xml.Export.tmrPeriod",
            minValue = 5, maxValue = 240)
    public Integer getTmrPeriod()
    {
        return tmrPeriod;
    }

    @Override
    @XsdElementInteger(name = "tmrPeriod", comment = "Xml.Export.tmrPeriod",
            minValue = 15,
            maxValue = 240)
    public void setTmrPeriod(Integer tmrPeriod)
    {
        this.tmrPeriod = tmrPeriod;
    }

    /**
     * Only a null period is filled; an existing value of any size is kept.
     */
    public void setTmrPeriodIfNull(Integer tmrPeriod)
    {
        if (this.tmrPeriod == null)
        {
            this.tmrPeriod = tmrPeriod;
        }
    }

    /**
     * Range 0..2, so three values are legal.
     */
    @Override
    @XsdElementOrder(order = 35)
    @XsdElementInteger(name = "alwaysActive", comment = "Xml.Export.alwaysActive",
            minValue = 0, maxValue = 2)
    public Integer getAlwaysActive()
    {
        return alwaysActive;
    }

    @Override
    @XsdElementInteger(name = "alwaysActive", comment = "Xml.Export.alwaysActive",
            minValue = 0, maxValue = 2)
    public void setAlwaysActive(Integer alwaysActive)
    {
        this.alwaysActive = alwaysActive;
    }

    /**
     * Fill-if-unset for alwaysActive.
     */
    public void setAlwaysActiveIfNull(Integer alwaysActive)
    {
        if (this.alwaysActive == null)
        {
            this.alwaysActive = alwaysActive;
        }
    }

    /**
     * A 0..1 flag stored as Integer, not Boolean, so null remains distinct from 0.
     */
    @Override
    @XsdElementOrder(order = 36)
    @XsdElementInteger(name = "turnInputPullUp", comment = "Xml.Export.turnInputPullUp",
            minValue = 0, maxValue = 1)
    public Integer getTurnInputPullUp()
    {
        return turnInputPullUp;
    }

    @Override
    @XsdElementInteger(name = "turnInputPullUp", comment = "Xml.Export.turnInputPullUp",
            minValue = 0, maxValue = 1)
    public void setTurnInputPullUp(Integer turnInputPullUp)
    {
        this.turnInputPullUp = turnInputPullUp;
    }

    /**
     * Keeps a stored pull-up flag; fills only null.
     */
    public void setTurnInputPullUpIfNull(Integer turnInputPullUp)
    {
        if (this.turnInputPullUp == null)
        {
            this.turnInputPullUp = turnInputPullUp;
        }
    }

    /**
     * Another 0..1 flag held as Integer.
     */
    @Override
    @XsdElementOrder(order = 37)
    @XsdElementInteger(name = "sirenTurnOn", comment = "Xml.Export.sirenTurnOn",
            minValue = 0, maxValue = 1)
    public Integer getSirenTurnOn()
    {
        return sirenTurnOn;
    }

    @Override
    @XsdElementInteger(name = "sirenTurnOn", comment = "Xml.Export.sirenTurnOn",
            minValue = 0, maxValue = 1)
    public void setSirenTurnOn(Integer sirenTurnOn)
    {
        this.sirenTurnOn = sirenTurnOn;
    }

    /**
     * Fill-if-unset for the siren flag.
     */
    public void setSirenTurnOnIfNull(Integer sirenTurnOn)
    {
        if (this.sirenTurnOn == null)
        {
            this.sirenTurnOn = sirenTurnOn;
        }
    }

    /**
     * Element order 38.
     */
    @XsdElementOrder(order = 38)
    @XsdElementInteger(name = "speedInputType", comment = "Xml.Export.speedInputType",
            minValue = 0, maxValue = 4)
    public Integer getSpeedInputType()
    {
        return speedInputType;
    }

    @Override
    @XsdElementInteger(name = "speedInputType", comment = "Xml.Export.speedInputType",
            minValue = 0, maxValue = 1)
    public void setSpeedInputType(Integer speedInputType)
    {
        this.speedInputType = speedInputType;
    }

    /**
     * Fills the speed input type only when null.
     */
    public void setSpeedInputTypeIfNull(Integer speedInputType)
    {
        if (this.speedInputType == null)
        {
            this.speedInputType = speedInputType;
        }
    }

    /**
     * Range 0..3 on both getter and setter annotations.
     */
    @Override
    @XsdElementOrder(order = 39)
    @XsdElementInteger(name = "speedInputRange", comment = "Xml.Export.speedInputRange",
            minValue = 0, maxValue = 3)
    public Integer getSpeedInputRange()
    {
        return speedInputRange;
    }

    @Override
    @XsdElementInteger(name = "speedInputRange", comment = "Xml.Export.speedInputRange",
            minValue = 0, maxValue = 3)
    public void setSpeedInputRange(Integer speedInputRange)
    {
        this.speedInputRange = speedInputRange;
    }

    /**
     * Fill-if-unset for the speed input range.
     */
    public void setSpeedInputRangeIfNull(Integer speedInputRange)
    {
        if (this.speedInputRange == null)
        {
            this.speedInputRange = speedInputRange;
        }
    }

    /**
     * A 0..1 flag, order 40.
     */
    @Override
    @XsdElementOrder(order = 40)
    @XsdElementInteger(name = "speedInputPullUp", comment = "Xml.Export.speedInputPullUp",
            minValue = 0, maxValue = 1)
    public Integer getSpeedInputPullUp()
    {
        return speedInputPullUp;
    }

    @Override
    @XsdElementInteger(name = "speedInputPullUp", comment = "Xml.Export.speedInputPullUp",
            minValue = 0, maxValue = 1)
    public void setSpeedInputPullUp(Integer speedInputPullUp)
    {
        this.speedInputPullUp = speedInputPullUp;
    }

    /**
     * Keeps an existing pull-up flag.
     */
    public void setSpeedInputPullUpIfNull(Integer speedInputPullUp)
    {
        if (this.speedInputPullUp == null)
        {
            this.speedInputPullUp = speedInputPullUp;
        }
    }

    /**
     * Server address stored as text of up to 30 characters; this class does no format check.
     */
    @Override
    @XsdElementOrder(order = 41)
    @XsdElementString(name = "serverIp", comment = "Xml.Export.serverIp",
            minLength = 0, maxLength = 30)
    public String getServerIp()
    {
        return serverIp;
    }

    @Override
    @XsdElementString(name = "serverIp", comment = "Xml.Export.serverIp",
            minLength = 0,
            maxLength = 30)
    public void setServerIp(String serverIp)
    {
        this.serverIp = serverIp;
    }

    /**
     * Fills the server address only while null; an empty string is treated as set.
     */
    public void setServerIpIfNull(String serverIp)
    {
        if (this.serverIp == null)
        {
            this.serverIp = serverIp;
        }
    }

    /**
     * Range 0..65535, the span of a TCP or UDP port number.
     */
    @Override
    @XsdElementOrder(order = 42)
    @XsdElementInteger(name = "serverPort", comment = "Xml.Export.serverPort",
            minValue = 0, maxValue = 65535)
    public Integer getServerPort()
    {
        return serverPort;
    }

    @Override
    @XsdElementInteger(name = "serverPort", comment = "Xml.Export.serverPort",
            minValue = 0, maxValue = 65535)
    public void setServerPort(Integer serverPort)
    {
        this.serverPort = serverPort;
    }

    /**
     * Fill-if-unset for the server port; port 0 already stored is kept.
     */
    public void setServerPortIfNull(Integer serverPort)
    {
        if (this.serverPort == null)
        {
            this.serverPort = serverPort;
        }
    }

    /**
     * Up to 40 characters, empty allowed.
     */
    @Override
    @XsdElementOrder(order = 43)
    @XsdElementString(name = "apn", comment = "Xml.Export.apn",
            minLength = 0, maxLength = 40)
    public String getApn()
    {
        return apn;
    }

    @Override
    @XsdElementString(name = "apn", comment = "Xml.Export.apn",
            minLength = 0, maxLength = 40)
    public void setApn(String apn)
    {
        this.apn = apn;
    }

    /**
     * Fills the APN only when null.
     */
    public void setApnIfNull(String apn)
    {
        if (this.apn == null)
        {
            this.apn = apn;
        }
    }

    @Override
    @XsdElementOrder(order = 44)
    @XsdElementInteger(name = "sensorsCount", comment = "Xml.Export.sensorsCount",
            minValue = 0, maxValue = 6)
    public Integer getSensorsCount()
    {
        return sensorsCount;
    }

    @Override
    @XsdElementInteger(name = "sensorsCount", comment = "Xml.Export.sensorsCount",
            minValue = 0, maxValue = 4)
    public void setSensorsCount(Integer sensorsCount)
    {
        this.sensorsCount = sensorsCount;
    }

    /**
     * Fill-if-unset for the sensor count; it does not look at the sensors list.
     */
    public void setSensorsCountIfNull(Integer sensorsCount)
    {
        if (this.sensorsCount == null)
        {
            this.sensorsCount = sensorsCount;
        }
    }

    /**
     * Range 0..300, separate from the rough and fine filter lengths above.
     */
    @Override
    @XsdElementOrder(order = 45)
    @XsdElementInteger(name = "filterLength", comment = "Xml.Export.filterLength",
            minValue = 0, maxValue = 300)
    public Integer getFilterLength()
    {
        return filterLength;
    }

    @Override
    @XsdElementInteger(name = "filterLength", comment = "Xml.Export.filterLength",
            minValue = 0, maxValue = 300)
    public void setFilterLength(Integer filterLength)
    {
        this.filterLength = filterLength;
    }

    /**
     * Keeps a stored filter length; fills only null.
     */
    public void setFilterLengthIfNull(Integer filterLength)
    {
        if (this.filterLength == null)
        {
            this.filterLength = filterLength;
        }
    }

    /**
     * Up to 30000 characters, the same length cap as the temperature tables.
     */
    @XsdElementOrder(order = 46)
    @XsdElementString(name = "manufactureId", comment = "Xml.Export.manufactureId",
            minLength = 0, maxLength = 30000)
    public String getManufactureId()
    {
        return manufactureId;
    }

    // Assigns unconditionally; setManufactureIdIfNull fills the id only while it is null
    @Override
    @XsdElementString(name = "manufactureId", comment = "Xml.Export.manufactureId",
            minLength = 0,
            maxLength = 30000)
    public void setManufactureId(String manufactureId)
    {
        this.manufactureId = manufactureId;
    }

    public void setManufactureIdIfNull(String manufactureId)
    {
        // Fills the id only while none is set, so an id read from a file survives a later
        // default pass.
        if (this.manufactureId == null)
        {
            this.manufactureId = manufactureId;
        }
    }

    /**
     * Four temperature-table elements, orders 47 to 50, share one message key,
     * Xml.Export.temperatureTable, and differ only in the element name.
     */
    @XsdElementOrder(order = 47)
    @XsdElementString(name = "temperatureTable0", comment = "Xml.Export.temperatureTable",
            minLength = 0,
            maxLength = 30000)
    public String getTemperatureTable0()
    {
        return temperatureTable0;
    }

    @XsdElementString(name = "temperatureTable0", comment = "Xml.Export.temperatureTable",
            minLength = 0,
            maxLength = 30000)
    public void setTemperatureTable0(String temperatureTable0)
    {
        this.temperatureTable0 = temperatureTable0;
    }

    /**
     * Fill-if-unset for table 0; the same rule holds for tables 1 to 3.
     */
    public void setTemperatureTable0IfNull(String temperatureTable0)
    {
        if (this.temperatureTable0 == null)
        {
            this.temperatureTable0 = temperatureTable0;
        }
    }

    /**
     * Order 48; same length cap and shared message key as table 0.
     */
    @XsdElementOrder(order = 48)
    @XsdElementString(name = "temperatureTable1", comment = "Xml.Export.temperatureTable",
            minLength = 0,
            maxLength = 30000)
    public String getTemperatureTable1()
    {
        return temperatureTable1;
    }

    @XsdElementString(name = "temperatureTable1", comment = "Xml.Export.temperatureTable",
            minLength = 0,
            maxLength = 30000)
    public void setTemperatureTable1(String temperatureTable1)
    {
        this.temperatureTable1 = temperatureTable1;
    }

    /**
     * Keeps an existing table 1 string.
     */
    public void setTemperatureTable1IfNull(String temperatureTable1)
    {
        if (this.temperatureTable1 == null)
        {
            this.temperatureTable1 = temperatureTable1;
        }
    }

    /**
     * Order 49 for table 2.
     */
    @XsdElementOrder(order = 49)
    @XsdElementString(name = "temperatureTable2", comment = "Xml.Export.temperatureTable",
            minLength = 0,
            maxLength = 30000)
    public String getTemperatureTable2()
    {
        return temperatureTable2;
    }

    @XsdElementString(name = "temperatureTable2", comment = "Xml.Export.temperatureTable",
            minLength = 0,
            maxLength = 30000)
    public void setTemperatureTable2(String temperatureTable2)
    {
        this.temperatureTable2 = temperatureTable2;
    }

    /**
     * Fills table 2 only when null.
     */
    public void setTemperatureTable2IfNull(String temperatureTable2)
    {
        if (this.temperatureTable2 == null)
        {
            this.temperatureTable2 = temperatureTable2;
        }
    }

    /**
     * Order 50, the last of the four tables.
     */
    @XsdElementOrder(order = 50)
    @XsdElementString(name = "temperatureTable3", comment = "Xml.Export.temperatureTable",
            minLength = 0,
            maxLength = 30000)
    public String getTemperatureTable3()
    {
        return temperatureTable3;
    }

    @XsdElementString(name = "temperatureTable3", comment = "Xml.Export.temperatureTable",
            minLength = 0,
            maxLength = 30000)
    public void setTemperatureTable3(String temperatureTable3)
    {
        this.temperatureTable3 = temperatureTable3;
    }

    /**
     * Fill-if-unset for table 3.
     */
    public void setTemperatureTable3IfNull(String temperatureTable3)
    {
        if (this.temperatureTable3 == null)
        {
            this.temperatureTable3 = temperatureTable3;
        }
    }

    /**
     * Range 0..2; order 51 begins the universal-input elements.
     */
    @Override
    @XsdElementOrder(order = 51)
    @XsdElementInteger(name = "inputMode", comment = "Xml.Export.inputMode", minValue = 0,
            maxValue = 2)
    public Integer getInputMode()
    {
        return inputMode;
    }

    @Override
    @XsdElementInteger(name = "inputMode", comment = "Xml.Export.inputMode", minValue = 0,
            maxValue = 2)
    public void setInputMode(Integer inputMode)
    {
        this.inputMode = inputMode;
    }

    /**
     * Fills the input mode only while null.
     */
    public void setInputModeIfNull(Integer inputMode)
    {
        if (this.inputMode == null)
        {
            this.inputMode = inputMode;
        }
    }

    /**
     * Range 0..6 with default 0, on both getter and setter annotations.
     */
    @XsdElementOrder(order = 52)
    @XsdElementInteger(name = "univInputsCount", comment = "Xml.Export.univInputsCount",
            minValue = 0, maxValue = 6,
            defaultValue = 0)
    public Integer getUnivInputsCount()
    {
        return univInputsCount;
    }

    @Override
    @XsdElementInteger(name = "univInputsCount", comment = "Xml.Export.univInputsCount",
            minValue = 0, maxValue = 6,
            defaultValue = 0)
    public void setUnivInputsCount(Integer univInputsCount)
    {
        this.univInputsCount = univInputsCount;
    }

    /**
     * Fills univInputsCount only while it is null, same rule as the IfNull setters despite the
     * different name ending.
     */
    public void setUnivInputsCountInNull(Integer univInputsCount)
    {
        if (this.univInputsCount == null)
        {
            this.univInputsCount = univInputsCount;
        }
    }

    /**
     * Order 53; the first-group state is a 0..1 value that the state fillers of groups 2, 3 and 4
     * copy.
     */
    @XsdElementOrder(order = 53)
    @XsdElementInteger(name = "univInputState", comment = "Xml.Export.univInputState",
            minValue = 0, maxValue = 1)
    public Integer getUnivInputState()
    {
        return univInputState;
    }

    @Override
    @XsdElementInteger(name = "univInputState", comment = "Xml.Export.univInputState",
            minValue = 0, maxValue = 1)
    public void setUnivInputState(Integer univInputState)
    {
        this.univInputState = univInputState;
    }

    /**
     * Fill-if-unset for the first state. Filling this before the other groups' state fillers run
     * lets them copy a non-null value.
     */
    public void setUnivInputStateIfNull(Integer univInputState)
    {
        if (this.univInputState == null)
        {
            this.univInputState = univInputState;
        }
    }

    /**
     * Range 0..2 for the first input type.
     */
    @Override
    @XsdElementOrder(order = 54)
    @XsdElementInteger(name = "univInputType", comment = "Xml.Export.univInputType",
            minValue = 0, maxValue = 2)
    public Integer getUnivInputType()
    {
        return univInputType;
    }

    @Override
    @XsdElementInteger(name = "univInputType", comment = "Xml.Export.univInputType",
            minValue = 0, maxValue = 2)
    public void setUnivInputType(Integer univInputType)
    {
        this.univInputType = univInputType;
    }

    /**
     * Keeps an existing type; fills only null.
     */
    public void setUnivInputTypeIfNull(Integer univInputType)
    {
        if (this.univInputType == null)
        {
            this.univInputType = univInputType;
        }
    }

    /**
     * Range 0..4, default 0.
     */
    @Override
    @XsdElementOrder(order = 55)
    @XsdElementInteger(name = "univInputPrecision", comment = "Xml.Export.univInputPrecision",
            minValue = 0, maxValue = 4,
            defaultValue = 0)
    public Integer getUnivInputPrecision()
    {
        return univInputPrecision;
    }

    @Override
    @XsdElementInteger(name = "univInputPrecision", comment = "Xml.Export.univInputPrecision",
            minValue = 0, maxValue = 4)
    public void setUnivInputPrecision(Integer univInputPrecision)
    {
        this.univInputPrecision = univInputPrecision;
    }

    /**
     * Fill-if-unset for the first precision.
     */
    public void setUnivInputPrecisionIfNull(Integer univInputPrecision)
    {
        if (this.univInputPrecision == null)
        {
            this.univInputPrecision = univInputPrecision;
        }
    }

    /**
     * Device label up to 20 characters, empty allowed.
     */
    @Override
    @XsdElementOrder(order = 56)
    @XsdElementString(name = "univInputDevice", comment = "Xml.Export.univInputDevice",
            minLength = 0, maxLength = 20)
    public String getUnivInputDevice()
    {
        return univInputDevice;
    }

    @Override
    @XsdElementString(name = "univInputDevice", comment = "Xml.Export.univInputDevice",
            minLength = 0, maxLength = 20)
    public void setUnivInputDevice(String univInputDevice)
    {
        this.univInputDevice = univInputDevice;
    }

    /**
     * Fills the device label only when null.
     */
    public void setUnivInputDeviceIfNull(String univInputDevice)
    {
        if (this.univInputDevice == null)
        {
            this.univInputDevice = univInputDevice;
        }
    }

    /**
     * Decimal with totalDigits 7 and fractionDigits 3, so 1000.000 fits exactly; the minimum 0.001
     * is one unit of the last fractional digit.
     */
    @Override
    @XsdElementOrder(order = 57)
    @XsdElementDecimal(name = "univInputCoef", comment = "Xml.Export.univInputCoef",
            minValue = 0.001, maxValue = 1000.0,
            fractionDigits = 3,
            totalDigits = 7,
            defaultValue = 1.0)
    public Double getUnivInputCoef()
    {
        return univInputCoef;
    }

    @Override
    @XsdElementDecimal(name = "univInputCoef", comment = "Xml.Export.univInputCoef",
            minValue = 0.001, maxValue = 1000.0,
            fractionDigits = 3,
            totalDigits = 7)
    public void setUnivInputCoef(Double univInputCoef)
    {
        this.univInputCoef = univInputCoef;
    }

    /**
     * Keeps a stored coefficient; fills only null.
     */
    public void setUnivInputCoefIfNull(Double univInputCoef)
    {
        if (this.univInputCoef == null)
        {
            this.univInputCoef = univInputCoef;
        }
    }

    /**
     * totalDigits 8 with fractionDigits 3 leaves five integer digits, enough for 10000.000 and
     * -10000.000.
     */
    @XsdElementOrder(order = 58)
    @XsdElementDecimal(name = "univInputMin", comment = "Xml.Export.univInputMin",
            minValue = -10000.0, maxValue = 10000.0,
            totalDigits = 8,
            fractionDigits = 3,
            defaultValue = 0.0)
    public Double getUnivInputMin()
    {
        return univInputMin;
    }

    @Override
    @XsdElementDecimal(name = "univInputMin", comment = "Xml.Export.univInputMin",
            minValue = -10000.0, maxValue = 10000.0,
            totalDigits = 8,
            fractionDigits = 3)
    public void setUnivInputMin(Double univInputMin)
    {
        this.univInputMin = univInputMin;
    }

    /**
     * Fill-if-unset for the first minimum.
     */
    public void setUnivInputMinIfNull(Double univInputMin)
    {
        if (this.univInputMin == null)
        {
            this.univInputMin = univInputMin;
        }
    }

    /**
     * Default 10000.0 equals the declared maximum, so a defaulted input spans 0.0..10000.0.
     */
    @XsdElementOrder(order = 59)
    @XsdElementDecimal(name = "univInputMax", comment = "Xml.Export.univInputMax",
            minValue = -10000.0, maxValue = 10000.0,
            totalDigits = 8,
            fractionDigits = 3,
            defaultValue = 10000.0)
    public Double getUnivInputMax()
    {
        return univInputMax;
    }

    @Override
    @XsdElementDecimal(name = "univInputMax", comment = "Xml.Export.univInputMax",
            minValue = -10000.0, maxValue = 10000.0,
            totalDigits = 8,
            fractionDigits = 3)
    public void setUnivInputMax(Double univInputMax)
    {
        this.univInputMax = univInputMax;
    }

    /**
     * Fills the first maximum only while null.
     */
    public void setUnivInputMaxIfNull(Double univInputMax)
    {
        if (this.univInputMax == null)
        {
            this.univInputMax = univInputMax;
        }
    }

    /**
     * Same -10000..10000 bounds and digit limits as the value range, but no default.
     */
    @XsdElementOrder(order = 60)
    @XsdElementDecimal(name = "univInputMinVoltage", comment = "Xml.Export.univInputMinVoltage",
            minValue = -10000.0,
            maxValue = 10000.0,
            fractionDigits = 3,
            totalDigits = 8)
    public Double getUnivInputMinVoltage()
    {
        return univInputMinVoltage;
    }

    @Override
    @XsdElementDecimal(name = "univInputMinVoltage", comment = "Xml.Export.univInputMinVoltage>",
            minValue = -10000.0,
            maxValue = 10000.0,
            fractionDigits = 3,
            totalDigits = 8)
    public void setUnivInputMinVoltage(Double univInputMinVoltage)
    {
        this.univInputMinVoltage = univInputMinVoltage;
    }

    /**
     * Fill-if-unset for the first minimum voltage.
     */
    public void setUnivInputMinVoltageIfNull(Double univInputMinVoltage)
    {
        if (this.univInputMinVoltage == null)
        {
            this.univInputMinVoltage = univInputMinVoltage;
        }
    }

    /**
     * No default, so without an explicit value the element stays empty.
     */
    @XsdElementOrder(order = 61)
    @XsdElementDecimal(name = "univInputMaxVoltage", comment = "Xml.Export.univInputMaxVoltage",
            minValue = -10000.0,
            maxValue = 10000.0,
            fractionDigits = 3,
            totalDigits = 8)
    public Double getUnivInputMaxVoltage()
    {
        return univInputMaxVoltage;
    }

    @Override
    @XsdElementDecimal(name = "univInputMaxVoltage", comment = "Xml.Export.univInputMaxVoltage",
            minValue = -10000.0,
            maxValue = 10000.0,
            fractionDigits = 3,
            totalDigits = 8)
    public void setUnivInputMaxVoltage(Double univInputMaxVoltage)
    {
        this.univInputMaxVoltage = univInputMaxVoltage;
    }

    /**
     * Keeps a stored maximum voltage.
     */
    public void setUnivInputMaxVoltageIfNull(Double univInputMaxVoltage)
    {
        if (this.univInputMaxVoltage == null)
        {
            this.univInputMaxVoltage = univInputMaxVoltage;
        }
    }

    /**
     * Second group starts at order 62; the element names add a trailing 2, as in univInputState2.
     */
    @XsdElementOrder(order = 62)
    @XsdElementInteger(name = "univInputState2", comment = "Xml.Export.univInputState2",
            minValue = 0, maxValue = 1)
    public Integer getUnivInput2State()
    {
        return univInput2State;
    }

    @Override
    @XsdElementInteger(name = "univInputState2", comment = "Xml.Export.univInputState2",
            minValue = 0, maxValue = 1)
    public void setUnivInput2State(Integer univInput2State)
    {
        this.univInput2State = univInput2State;
    }

    // Falls back to the state of the first universal input
    public void setUnivInput2StateIfNull(Integer state)
    {
        if (this.univInput2State == null)
        {
            // Example: univInputState 1, univInput2State null, call with 0 stores 1. With
            // univInputState null, the field stays null.
            this.univInput2State = univInputState;
        }
    }

    /**
     * Range 0..2 for the second input type.
     */
    @XsdElementOrder(order = 63)
    @XsdElementInteger(name = "univInputType2", comment = "Xml.Export.univInputType2",
            minValue = 0, maxValue = 2)
    public Integer getUnivInput2Type()
    {
        return univInput2Type;
    }

    @Override
    @XsdElementInteger(name = "univInputType2", comment = "Xml.Export.univInputType2",
            minValue = 0, maxValue = 2)
    public void setUnivInput2Type(Integer univInput2Type)
    {
        this.univInput2Type = univInput2Type;
    }

    /**
     * Fill-if-unset using the argument, unlike the state filler above.
     */
    public void setUnivInput2TypeIfNull(Integer univInput2Type)
    {
        if (this.univInput2Type == null)
        {
            this.univInput2Type = univInput2Type;
        }
    }

    /**
     * Default 0, range 0..4.
     */
    @XsdElementOrder(order = 64)
    @XsdElementInteger(name = "univInputPrecision2", comment = "Xml.Export.univInputPrecision2",
            minValue = 0,
            maxValue = 4,
            defaultValue = 0)
    public Integer getUnivInput2Precision()
    {
        return univInput2Precision;
    }

    @Override
    @XsdElementInteger(name = "univInputPrecision2", comment = "Xml.Export.univInputPrecision2",
            minValue = 0,
            maxValue = 4)
    public void setUnivInput2Precision(Integer univInput2Precision)
    {
        this.univInput2Precision = univInput2Precision;
    }

    /**
     * Fills the second precision only while null.
     */
    public void setUnivInput2PrecisionIfNull(Integer univInput2Precision)
    {
        if (this.univInput2Precision == null)
        {
            this.univInput2Precision = univInput2Precision;
        }
    }

    /**
     * Second device label, up to 20 characters.
     */
    @XsdElementOrder(order = 65)
    @XsdElementString(name = "univInputDevice2", comment = "Xml.Export.univInputDevice2",
            minLength = 0,
            maxLength = 20)
    public String getUnivInput2Device()
    {
        return univInput2Device;
    }

    @Override
    @XsdElementString(name = "univInputDevice2", comment = "Xml.Export.univInputDevice2",
            minLength = 0,
            maxLength = 20)
    public void setUnivInput2Device(String univInput2Device)
    {
        this.univInput2Device = univInput2Device;
    }

    /**
     * Keeps an existing second device label.
     */
    public void setUnivInput2DeviceIfNull(String univInput2Device)
    {
        if (this.univInput2Device == null)
        {
            this.univInput2Device = univInput2Device;
        }
    }

    /**
     * Same 0.001..1000 bounds and 7/3 digit limits as the first coefficient.
     */
    @XsdElementOrder(order = 66)
    @XsdElementDecimal(name = "univInputCoef2", comment = "Xml.Export.univInputCoef2",
            minValue = 0.001, maxValue = 1000.0,
            fractionDigits = 3,
            totalDigits = 7,
            defaultValue = 1.0)
    public Double getUnivInput2Coef()
    {
        return univInput2Coef;
    }

    @Override
    @XsdElementDecimal(name = "univInputCoef2", comment = "Xml.Export.univInputCoef2",
            minValue = 0.001, maxValue = 1000.0,
            fractionDigits = 3,
            totalDigits = 7)
    public void setUnivInput2Coef(Double univInput2Coef)
    {
        this.univInput2Coef = univInput2Coef;
    }

    /**
     * Fill-if-unset for the second coefficient.
     */
    public void setUnivInput2CoefIfNull(Double univInput2Coef)
    {
        if (this.univInput2Coef == null)
        {
            this.univInput2Coef = univInput2Coef;
        }
    }

    /**
     * Default 0.0, bounds -10000..10000.
     */
    @XsdElementOrder(order = 67)
    @XsdElementDecimal(name = "univInputMin2", comment = "Xml.Export.univInputMin2",
            minValue = -10000.0, maxValue = 10000.0,
            totalDigits = 8,
            fractionDigits = 3,
            defaultValue = 0.0)
    public Double getUnivInput2Min()
    {
        return univInput2Min;
    }

    @Override
    @XsdElementDecimal(name = "univInputMin2", comment = "Xml.Export.univInputMin2",
            minValue = -10000.0, maxValue = 10000.0,
            totalDigits = 8,
            fractionDigits = 3)
    public void setUnivInput2Min(Double univInput2Min)
    {
        this.univInput2Min = univInput2Min;
    }

    /**
     * Fills the second minimum only when null.
     */
    public void setUnivInput2MinIfNull(Double univInput2Min)
    {
        if (this.univInput2Min == null)
        {
            this.univInput2Min = univInput2Min;
        }
    }

    /**
     * Default 10000.0, same as the first group.
     */
    @XsdElementOrder(order = 68)
    @XsdElementDecimal(name = "univInputMax2", comment = "Xml.Export.univInputMax2",
            minValue = -10000.0, maxValue = 10000.0,
            totalDigits = 8,
            fractionDigits = 3,
            defaultValue = 10000.0)
    public Double getUnivInput2Max()
    {
        return univInput2Max;
    }

    @Override
    @XsdElementDecimal(name = "univInputMax2", comment = "Xml.Export.univInputMax2",
            minValue = -10000.0, maxValue = 10000.0,
            totalDigits = 8,
            fractionDigits = 3)
    public void setUnivInput2Max(Double univInput2Max)
    {
        this.univInput2Max = univInput2Max;
    }

    /**
     * Keeps a stored second maximum.
     */
    public void setUnivInput2MaxIfNull(Double univInput2Max)
    {
        if (this.univInput2Max == null)
        {
            this.univInput2Max = univInput2Max;
        }
    }

    /**
     * No default for the second minimum voltage.
     */
    @XsdElementOrder(order = 69)
    @XsdElementDecimal(name = "univInputMinVoltage2", comment = "Xml.Export.univInputMinVoltage2",
            minValue = -10000.0,
            maxValue = 10000.0,
            fractionDigits = 3,
            totalDigits = 8)
    public Double getUnivInput2MinVoltage()
    {
        return univInput2MinVoltage;
    }

    @Override
    @XsdElementDecimal(name = "univInputMinVoltage2", comment = "Xml.Export.univInputMinVoltage2",
            minValue = -10000.0,
            maxValue = 10000.0,
            fractionDigits = 3,
            totalDigits = 8)
    public void setUnivInput2MinVoltage(Double univInput2MinVoltage)
    {
        this.univInput2MinVoltage = univInput2MinVoltage;
    }

    /**
     * Fill-if-unset for the second minimum voltage.
     */
    public void setUnivInput2MinVoltageIfNull(Double univInput2MinVoltage)
    {
        if (this.univInput2MinVoltage == null)
        {
            this.univInput2MinVoltage = univInput2MinVoltage;
        }
    }

    /**
     * Order 70 closes the second group.
     */
    @XsdElementOrder(order = 70)
    @XsdElementDecimal(name = "univInputMaxVoltage2", comment = "Xml.Export.univInputMaxVoltage2",
            minValue = -10000.0,
            maxValue = 10000.0,
            fractionDigits = 3,
            totalDigits = 8)
    public Double getUnivInput2MaxVoltage()
    {
        return univInput2MaxVoltage;
    }

    @Override
    @XsdElementDecimal(name = "univInputMaxVoltage2", comment = "Xml.Export.univInputMaxVoltage2",
            minValue = -10000.0,
            maxValue = 10000.0,
            fractionDigits = 3,
            totalDigits = 8)
    public void setUnivInput2MaxVoltage(Double univInput2MaxVoltage)
    {
        this.univInput2MaxVoltage = univInput2MaxVoltage;
    }

    /**
     * Fills the second maximum voltage only when null.
     */
    public void setUnivInput2MaxVoltageIfNull(Double univInput2MaxVoltage)
    {
        if (this.univInput2MaxVoltage == null)
        {
            this.univInput2MaxVoltage = univInput2MaxVoltage;
        }
    }

    /**
     * Third group starts at order 71, nine orders after the second, one per setting.
     */
    @XsdElementOrder(order = 71)
    @XsdElementInteger(name = "univInputState3", comment = "Xml.Export.univInputState3",
            minValue = 0, maxValue = 1)
    public Integer getUnivInput3State()
    {
        return univInput3State;
    }

    @Override
    @XsdElementInteger(name = "univInputState3", comment = "Xml.Export.univInputState3",
            minValue = 0, maxValue = 1)
    public void setUnivInput3State(Integer univInput3State)
    {
        this.univInput3State = univInput3State;
    }

    // Falls back to the state of the first universal input
    public void setUnivInput3StateIfNull(Integer state)
    {
        if (this.univInput3State == null)
        {
            // As in group 2, the value comes from univInputState. Example: univInputState 0 and
            // this field null gives 0, whatever is passed.
            this.univInput3State = univInputState;
        }
    }

    /**
     * Range 0..2 for the third type.
     */
    @XsdElementOrder(order = 72)
    @XsdElementInteger(name = "univInputType3", comment = "Xml.Export.univInputType3",
            minValue = 0, maxValue = 2)
    public Integer getUnivInput3Type()
    {
        return univInput3Type;
    }

    @Override
    @XsdElementInteger(name = "univInputType3", comment = "Xml.Export.univInputType3",
            minValue = 0, maxValue = 2)
    public void setUnivInput3Type(Integer univInput3Type)
    {
        this.univInput3Type = univInput3Type;
    }

    /**
     * Fill-if-unset using the argument.
     */
    public void setUnivInput3TypeIfNull(Integer univInput3Type)
    {
        if (this.univInput3Type == null)
        {
            this.univInput3Type = univInput3Type;
        }
    }

    /**
     * Default 0, range 0..4.
     */
    @XsdElementOrder(order = 73)
    @XsdElementInteger(name = "univInputPrecision3", comment = "Xml.Export.univInputPrecision3",
            minValue = 0,
            maxValue = 4,
            defaultValue = 0)
    public Integer getUnivInput3Precision()
    {
        return univInput3Precision;
    }

    @Override
    @XsdElementInteger(name = "univInputPrecision3", comment = "Xml.Export.univInputPrecision3",
            minValue = 0,
            maxValue = 4)
    public void setUnivInput3Precision(Integer univInput3Precision)
    {
        this.univInput3Precision = univInput3Precision;
    }

    /**
     * Fills the third precision only while null.
     */
    public void setUnivInput3PrecisionIfNull(Integer univInput3Precision)
    {
        if (this.univInput3Precision == null)
        {
            this.univInput3Precision = univInput3Precision;
        }
    }

    /**
     * Third device label, 0..20 characters.
     */
    @XsdElementOrder(order = 74)
    @XsdElementString(name = "univInputDevice3", comment = "Xml.Export.univInputDevice3",
            minLength = 0,
            maxLength = 20)
    public String getUnivInput3Device()
    {
        return univInput3Device;
    }

    @Override
    @XsdElementString(name = "univInputDevice3", comment = "Xml.Export.univInputDevice3",
            minLength = 0,
            maxLength = 20)
    public void setUnivInput3Device(String univInput3Device)
    {
        this.univInput3Device = univInput3Device;
    }

    /**
     * Keeps an existing third label.
     */
    public void setUnivInput3DeviceIfNull(String univInput3Device)
    {
        if (this.univInput3Device == null)
        {
            this.univInput3Device = univInput3Device;
        }
    }

    /**
     * Coefficient bounds 0.001..1000 with 7/3 digit limits.
     */
    @XsdElementOrder(order = 75)
    @XsdElementDecimal(name = "univInputCoef3", comment = "Xml.Export.univInputCoef3",
            minValue = 0.001, maxValue = 1000.0,
            fractionDigits = 3,
            totalDigits = 7,
            defaultValue = 1.0)
    public Double getUnivInput3Coef()
    {
        return univInput3Coef;
    }

    @Override
    @XsdElementDecimal(name = "univInputCoef3", comment = "Xml.Export.univInputCoef3",
            minValue = 0.001, maxValue = 1000.0,
            fractionDigits = 3,
            totalDigits = 7)
    public void setUnivInput3Coef(Double univInput3Coef)
    {
        this.univInput3Coef = univInput3Coef;
    }

    /**
     * Fill-if-unset for the third coefficient.
     */
    public void setUnivInput3CoefIfNull(Double univInput3Coef)
    {
        if (this.univInput3Coef == null)
        {
            this.univInput3Coef = univInput3Coef;
        }
    }

    /**
     * Default 0.0 for the third minimum.
     */
    @XsdElementOrder(order = 76)
    @XsdElementDecimal(name = "univInputMin3", comment = "Xml.Export.univInputMin3",
            minValue = -10000.0, maxValue = 10000.0,
            totalDigits = 8,
            fractionDigits = 3,
            defaultValue = 0.0)
    public Double getUnivInput3Min()
    {
        return univInput3Min;
    }

    @Override
    @XsdElementDecimal(name = "univInputMin3", comment = "Xml.Export.univInputMin3",
            minValue = -10000.0, maxValue = 10000.0,
            totalDigits = 8,
            fractionDigits = 3)
    public void setUnivInput3Min(Double univInput3Min)
    {
        this.univInput3Min = univInput3Min;
    }

    /**
     * Fills only a null third minimum.
     */
    public void setUnivInput3MinIfNull(Double univInput3Min)
    {
        if (this.univInput3Min == null)
        {
            this.univInput3Min = univInput3Min;
        }
    }

    /**
     * Default 10000.0 for the third maximum.
     */
    @XsdElementOrder(order = 77)
    @XsdElementDecimal(name = "univInputMax3", comment = "Xml.Export.univInputMax3",
            minValue = -10000.0, maxValue = 10000.0,
            totalDigits = 8,
            fractionDigits = 3,
            defaultValue = 10000.0)
    public Double getUnivInput3Max()
    {
        return univInput3Max;
    }

    @Override
    @XsdElementDecimal(name = "univInputMax3", comment = "Xml.Export.univInputMax3",
            minValue = -10000.0, maxValue = 10000.0,
            totalDigits = 8,
            fractionDigits = 3)
    public void setUnivInput3Max(Double univInput3Max)
    {
        this.univInput3Max = univInput3Max;
    }

    /**
     * Keeps a stored third maximum.
     */
    public void setUnivInput3MaxIfNull(Double univInput3Max)
    {
        if (this.univInput3Max == null)
        {
            this.univInput3Max = univInput3Max;
        }
    }

    /**
     * No default for the third minimum voltage.
     */
    @XsdElementOrder(order = 78)
    @XsdElementDecimal(name = "univInputMinVoltage3", comment = "Xml.Export.univInputMinVoltage3",
            minValue = -10000.0,
            maxValue = 10000.0,
            fractionDigits = 3,
            totalDigits = 8)
    public Double getUnivInput3MinVoltage()
    {
        return univInput3MinVoltage;
    }

    @Override
    @XsdElementDecimal(name = "univInputMinVoltage3", comment = "Xml.Export.univInputMinVoltage3",
            minValue = -10000.0,
            maxValue = 10000.0,
            fractionDigits = 3,
            totalDigits = 8)
    public void setUnivInput3MinVoltage(Double univInput3MinVoltage)
    {
        this.univInput3MinVoltage = univInput3MinVoltage;
    }

    /**
     * Fill-if-unset for the third minimum voltage.
     */
    public void setUnivInput3MinVoltageIfNull(Double univInput3MinVoltage)
    {
        if (this.univInput3MinVoltage == null)
        {
            this.univInput3MinVoltage = univInput3MinVoltage;
        }
    }

    /**
     * Order 79 closes the third group.
     */
    @XsdElementOrder(order = 79)
    @XsdElementDecimal(name = "univInputMaxVoltage3", comment = "Xml.Export.univInputMaxVoltage3",
            minValue = -10000.0,
            maxValue = 10000.0,
            fractionDigits = 3,
            totalDigits = 8)
    public Double getUnivInput3MaxVoltage()
    {
        return univInput3MaxVoltage;
    }

    @Override
    @XsdElementDecimal(name = "univInputMaxVoltage3", comment = "Xml.Export.univInputMaxVoltage3",
            minValue = -10000.0,
            maxValue = 10000.0,
            fractionDigits = 3,
            totalDigits = 8)
    public void setUnivInput3MaxVoltage(Double univInput3MaxVoltage)
    {
        this.univInput3MaxVoltage = univInput3MaxVoltage;
    }

    /**
     * Fills the third maximum voltage only when null.
     */
    public void setUnivInput3MaxVoltageIfNull(Double univInput3MaxVoltage)
    {
        if (this.univInput3MaxVoltage == null)
        {
            this.univInput3MaxVoltage = univInput3MaxVoltage;
        }
    }

    /**
     * Fourth group starts at order 80.
     */
    @XsdElementOrder(order = 80)
    @XsdElementInteger(name = "univInputState4", comment = "Xml.Export.univInputState4",
            minValue = 0, maxValue = 1)
    public Integer getUnivInput4State()
    {
        return univInput4State;
    }

    @Override
    @XsdElementInteger(name = "univInputState4", comment = "Xml.Export.univInputState4",
            minValue = 0, maxValue = 1)
    public void setUnivInput4State(Integer univInput4State)
    {
        this.univInput4State = univInput4State;
    }

    // Falls back to the state of the first universal input
    public void setUnivInput4StateIfNull(Integer state)
    {
        if (this.univInput4State == null)
        {
            // Copies univInputState like groups 2 and 3; a null first state leaves this null too.
            this.univInput4State = univInputState;
        }
    }

    /**
     * Range 0..2 for the fourth type.
     */
    @XsdElementOrder(order = 81)
    @XsdElementInteger(name = "univInputType4", comment = "Xml.Export.univInputType4",
            minValue = 0, maxValue = 2)
    public Integer getUnivInput4Type()
    {
        return univInput4Type;
    }

    @Override
    @XsdElementInteger(name = "univInputType4", comment = "Xml.Export.univInputType4",
            minValue = 0, maxValue = 2)
    public void setUnivInput4Type(Integer univInput4Type)
    {
        this.univInput4Type = univInput4Type;
    }

    /**
     * Fill-if-unset using the argument.
     */
    public void setUnivInput4TypeIfNull(Integer univInput4Type)
    {
        if (this.univInput4Type == null)
        {
            this.univInput4Type = univInput4Type;
        }
    }

    /**
     * Default 0, range 0..4, as in the other groups.
     */
    @XsdElementOrder(order = 82)
    @XsdElementInteger(name = "univInputPrecision4", comment = "Xml.Export.univInputPrecision4",
            minValue = 0,
            maxValue = 4,
            defaultValue = 0)
    public Integer getUnivInput4Precision()
    {
        return univInput4Precision;
    }

    @Override
    @XsdElementInteger(name = "univInputPrecision4", comment = "Xml.Export.univInputPrecision4",
            minValue = 0,
            maxValue = 4)
    public void setUnivInput4Precision(Integer univInput4Precision)
    {
        // Clamps values above 4 down to 4. Example: 7 becomes 4, 4 stays 4, -1 passes unchanged,
        // null passes unchanged because of the null test before unboxing.
        if ((univInput4Precision != null) && (univInput4Precision > 4))
        {
            univInput4Precision = 4;
        }
        this.univInput4Precision = univInput4Precision;
    }

    /**
     * Stores the argument as given, without the upper clamp that setUnivInput4Precision applies; a
     * fill with 9 stores 9.
     */
    public void setUnivInput4PrecisionIfNull(Integer univInput4Precision)
    {
        if (this.univInput4Precision == null)
        {
            this.univInput4Precision = univInput4Precision;
        }
    }

    /**
     * Fourth device label, 0..20 characters.
     */
    @XsdElementOrder(order = 83)
    @XsdElementString(name = "univInputDevice4", comment = "Xml.Export.univInputDevice4",
            minLength = 0,
            maxLength = 20)
    public String getUnivInput4Device()
    {
        return univInput4Device;
    }

    @Override
    @XsdElementString(name = "univInputDevice4", comment = "Xml.Export.univInputDevice4",
            minLength = 0,
            maxLength = 20)
    public void setUnivInput4Device(String univInput4Device)
    {
        this.univInput4Device = univInput4Device;
    }

    /**
     * Keeps an existing fourth label.
     */
    public void setUnivInput4DeviceIfNull(String univInput4Device)
    {
        if (this.univInput4Device == null)
        {
            this.univInput4Device = univInput4Device;
        }
    }

    /**
     * Same coefficient bounds and digits as the other groups.
     */
    @XsdElementOrder(order = 84)
    @XsdElementDecimal(name = "univInputCoef4", comment = "Xml.Export.univInputCoef4",
            minValue = 0.001, maxValue = 1000.0,
            fractionDigits = 3,
            totalDigits = 7,
            defaultValue = 1.0)
    public Double getUnivInput4Coef()
    {
        return univInput4Coef;
    }

    @Override
    @XsdElementDecimal(name = "univInputCoef4", comment = "Xml.Export.univInputCoef4",
            minValue = 0.001, maxValue = 1000.0,
            fractionDigits = 3,
            totalDigits = 7)
    public void setUnivInput4Coef(Double univInput4Coef)
    {
        this.univInput4Coef = univInput4Coef;
    }

    /**
     * Fill-if-unset for the fourth coefficient.
     */
    public void setUnivInput4CoefIfNull(Double univInput4Coef)
    {
        if (this.univInput4Coef == null)
        {
            this.univInput4Coef = univInput4Coef;
        }
    }

    /**
     * Default 0.0 for the fourth minimum.
     */
    @XsdElementOrder(order = 85)
    @XsdElementDecimal(name = "univInputMin4", comment = "Xml.Export.univInputMin4",
            minValue = -10000.0, maxValue = 10000.0,
            totalDigits = 8,
            fractionDigits = 3,
            defaultValue = 0.0)
    public Double getUnivInput4Min()
    {
        return univInput4Min;
    }

    @Override
    @XsdElementDecimal(name = "univInputMin4", comment = "Xml.Export.univInputMin4",
            minValue = -10000.0, maxValue = 10000.0,
            totalDigits = 8,
            fractionDigits = 3)
    public void setUnivInput4Min(Double univInput4Min)
    {
        this.univInput4Min = univInput4Min;
    }

    /**
     * Fills only a null fourth minimum.
     */
    public void setUnivInput4MinIfNull(Double univInput4Min)
    {
        if (this.univInput4Min == null)
        {
            this.univInput4Min = univInput4Min;
        }
    }

    /**
     * Default 10000.0 for the fourth maximum.
     */
    @XsdElementOrder(order = 86)
    @XsdElementDecimal(name = "univInputMax4", comment = "Xml.Export.univInputMax4",
            minValue = -10000.0, maxValue = 10000.0,
            totalDigits = 8,
            fractionDigits = 3,
            defaultValue = 10000.0)
    public Double getUnivInput4Max()
    {
        return univInput4Max;
    }

    @Override
    @XsdElementDecimal(name = "univInputMax4", comment = "Xml.Export.univInputMax4",
            minValue = -10000.0, maxValue = 10000.0,
            totalDigits = 8,
            fractionDigits = 3)
    public void setUnivInput4Max(Double univInput4Max)
    {
        this.univInput4Max = univInput4Max;
    }

    /**
     * Keeps a stored fourth maximum.
     */
    public void setUnivInput4MaxIfNull(Double univInput4Max)
    {
        if (this.univInput4Max == null)
        {
            this.univInput4Max = univInput4Max;
        }
    }

    /**
     * No default for the fourth minimum voltage.
     */
    @XsdElementOrder(order = 87)
    @XsdElementDecimal(name = "univInputMinVoltage4", comment = "Xml.Export.univInputMinVoltage4",
            minValue = -10000.0,
            maxValue = 10000.0,
            fractionDigits = 3,
            totalDigits = 8)
    public Double getUnivInput4MinVoltage()
    {
        return univInput4MinVoltage;
    }

    @Override
    @XsdElementDecimal(name = "univInputMinVoltage4", comment = "Xml.Export.univInputMinVoltage4",
            minValue = -10000.0,
            maxValue = 10000.0,
            fractionDigits = 3,
            totalDigits = 8)
    public void setUnivInput4MinVoltage(Double univInput4MinVoltage)
    {
        this.univInput4MinVoltage = univInput4MinVoltage;
    }

    /**
     * Fill-if-unset for the fourth minimum voltage.
     */
    public void setUnivInput4MinVoltageIfNull(Double univInput4MinVoltage)
    {
        if (this.univInput4MinVoltage == null)
        {
            this.univInput4MinVoltage = univInput4MinVoltage;
        }
    }

    /**
     * Order 88, the last universal-input element.
     */
    @XsdElementOrder(order = 88)
    @XsdElementDecimal(name = "univInputMaxVoltage4", comment = "Xml.Export.univInputMaxVoltage4",
            minValue = -10000.0,
            maxValue = 10000.0,
            fractionDigits = 3,
            totalDigits = 8)
    public Double getUnivInput4MaxVoltage()
    {
        return univInput4MaxVoltage;
    }

    @Override
    @XsdElementDecimal(name = "univInputMaxVoltage4", comment = "Xml.Export.univInputMaxVoltage4",
            minValue = -10000.0,
            maxValue = 10000.0,
            fractionDigits = 3,
            totalDigits = 8)
    public void setUnivInput4MaxVoltage(Double univInput4MaxVoltage)
    {
        this.univInput4MaxVoltage = univInput4MaxVoltage;
    }

    /**
     * Fills the fourth maximum voltage only when null.
     */
    public void setUnivInput4MaxVoltageIfNull(Double univInput4MaxVoltage)
    {
        if (this.univInput4MaxVoltage == null)
        {
            this.univInput4MaxVoltage = univInput4MaxVoltage;
        }
    }

    /**
     * Order jumps to 107 here, so serverDns and the properties after it sort after all
     * universal-input elements.
     */
    @Override
    @XsdElementOrder(order = 107)
    @XsdElementString(name = "serverDns", comment = "Xml.Export.serverDns",
            minLength = 0,
            maxLength = 39)
    public String getServerDns()
    {
        return serverDns;
    }

    @Override
    @XsdElementString(name = "serverDns", comment = "Xml.Export.serverDns",
            minLength = 0,
            maxLength = 39)
    public void setServerDns(String serverDns)
    {
        this.serverDns = serverDns;
    }

    /**
     * Fills the DNS name only while null.
     */
    public void setServerDnsIfNull(String serverDns)
    {
        if (this.serverDns == null)
        {
            this.serverDns = serverDns;
        }
    }

    /**
     * Up to 30 characters, like serverIp.
     */
    @Override
    @XsdElementOrder(order = 108)
    @XsdElementString(name = "lcsIp", comment = "Xml.Export.lcsIp",
            minLength = 0,
            maxLength = 30)
    public String getLcsIp()
    {
        return lcsIp;
    }

    @Override
    @XsdElementString(name = "lcsIp", comment = "Xml.Export.lcsIp",
            minLength = 0,
            maxLength = 30)
    public void setLcsIp(String lcsIp)
    {
        this.lcsIp = lcsIp;
    }

    /**
     * Fill-if-unset for the second address.
     */
    public void setLcsIpIfNull(String lcsIp)
    {
        if (this.lcsIp == null)
        {
            this.lcsIp = lcsIp;
        }
    }

    /**
     * Port range 0..65535, like serverPort.
     */
    @Override
    @XsdElementOrder(order = 109)
    @XsdElementInteger(name = "lcsPort", comment = "Xml.Export.lcsPort",
            minValue = 0, maxValue = 65535)
    public Integer getLcsPort()
    {
        return lcsPort;
    }

    @Override
    @XsdElementInteger(name = "lcsPort", comment = "Xml.Export.lcsPort",
            minValue = 0, maxValue = 65535)
    public void setLcsPort(Integer lcsPort)
    {
        this.lcsPort = lcsPort;
    }

    /**
     * Keeps a stored port; fills only null.
     */
    public void setLcsPortIfNull(Integer lcsPort)
    {
        if (this.lcsPort == null)
        {
            this.lcsPort = lcsPort;
        }
    }

    /**
     * Up to 31 characters, empty allowed.
     */
    @Override
    @XsdElementOrder(order = 110)
    @XsdElementString(name = "wifiSSID", comment = "Xml.Export.wifiSSID",
            minLength = 0,
            maxLength = 31)
    public String getWifiSSID()
    {
        return wifiSSID;
    }

    @Override
    @XsdElementString(name = "wifiSSID", comment = "Xml.Export.wifiSSID",
            minLength = 0,
            maxLength = 31)
    public void setWifiSSID(String wifiSSID)
    {
        this.wifiSSID = wifiSSID;
    }

    /**
     * Fills the SSID only while null.
     */
    public void setWifiSSIDIfNull(String wifiSSID)
    {
        if (this.wifiSSID == null)
        {
            this.wifiSSID = wifiSSID;
        }
    }

    /**
     * Three priority slots, each 0..3; nothing here stops two slots from holding the same value.
     */
    @Override
    @XsdElementOrder(order = 111)
    @XsdElementInteger(name = "netPriorityOne", comment = "Xml.Export.netPriorityOne",
            minValue = 0, maxValue = 3)
    public Integer getNetPriorityOne()
    {
        return netPriorityOne;
    }

    @Override
    @XsdElementInteger(name = "netPriorityOne", comment = "Xml.Export.netPriorityOne",
            minValue = 0, maxValue = 3)
    public void setNetPriorityOne(Integer netPriorityOne)
    {
        this.netPriorityOne = netPriorityOne;
    }

    /**
     * Fill-if-unset for the first priority.
     */
    public void setNetPriorityOneIfNull(Integer netPriorityOne)
    {
        if (this.netPriorityOne == null)
        {
            this.netPriorityOne = netPriorityOne;
        }
    }

    /**
     * Second priority slot, 0..3.
     */
    @Override
    @XsdElementOrder(order = 112)
    @XsdElementInteger(name = "netPriorityTwo", comment = "Xml.Export.netPriorityTwo",
            minValue = 0, maxValue = 3)
    public Integer getNetPriorityTwo()
    {
        return netPriorityTwo;
    }

    @Override
    @XsdElementInteger(name = "netPriorityTwo", comment = "Xml.Export.netPriorityTwo",
            minValue = 0, maxValue = 3)
    public void setNetPriorityTwo(Integer netPriorityTwo)
    {
        this.netPriorityTwo = netPriorityTwo;
    }

    /**
     * Keeps an existing second priority.
     */
    public void setNetPriorityTwoIfNull(Integer netPriorityTwo)
    {
        if (this.netPriorityTwo == null)
        {
            this.netPriorityTwo = netPriorityTwo;
        }
    }

    /**
     * Third priority slot, 0..3.
     */
    @Override
    @XsdElementOrder(order = 113)
    @XsdElementInteger(name = "netPriorityThree", comment = "Xml.Export.netPriorityThree",
            minValue = 0, maxValue = 3)
    public Integer getNetPriorityThree()
    {
        return netPriorityThree;
    }

    @Override
    @XsdElementInteger(name = "netPriorityThree", comment = "Xml.Export.netPriorityThree",
            minValue = 0, maxValue = 3)
    public void setNetPriorityThree(Integer netPriorityThree)
    {
        this.netPriorityThree = netPriorityThree;
    }

    /**
     * Fills the third priority only when null.
     */
    public void setNetPriorityThreeIfNull(Integer netPriorityThree)
    {
        if (this.netPriorityThree == null)
        {
            this.netPriorityThree = netPriorityThree;
        }
    }

    /**
     * The element is named useAlarm while the Java property is alertButton.
     */
    @Override
    @XsdElementOrder(order = 114)
    @XsdElementInteger(name = "useAlarm", comment = "Xml.Export.useAlarm",
            minValue = 0, maxValue = 1)
    public Integer getAlertButton()
    {
        return alertButton;
    }

    @Override
    @XsdElementInteger(name = "useAlarm", comment = "Xml.Export.useAlarm",
            minValue = 0, maxValue = 1)
    public void setAlertButton(Integer alertButton)
    {
        this.alertButton = alertButton;
    }

    /**
     * Fill-if-unset for the alarm flag.
     */
    public void setAlertButtonIfNull(Integer alertButton)
    {
        if (this.alertButton == null)
        {
            this.alertButton = alertButton;
        }
    }

    /**
     * Range 30..300, so 0 lies outside the declared bounds.
     */
    @XsdElementOrder(order = 115)
    @XsdElementInteger(name = "breakRangeTime", comment = "Xml.Export.breakRangeTime",
            minValue = 30, maxValue = 300)
    public Integer getBreakRangeTime()
    {
        return breakRangeTime;
    }

    @XsdElementInteger(name = "breakRangeTime", comment = "Xml.Export.breakRangeTime",
            minValue = 30, maxValue = 300)
    public void setBreakRangeTime(Integer breakRangeTime)
    {
        this.breakRangeTime = breakRangeTime;
    }

    @Override
    public void setBreakRangeTimeIfNull(Integer breakRangeTime)
    {
        if (this.breakRangeTime == null)
        {
            this.breakRangeTime = breakRangeTime;
        }
    }

    /**
     * Range 0..100.
     */
    @XsdElementOrder(order = 116)
    @XsdElementInteger(name = "breakRange", comment = "Xml.Export.breakRange",
            minValue = 0, maxValue = 100)
    public Integer getBreakRange()
    {
        return breakRange;
    }

    @XsdElementInteger(name = "breakRange", comment = "Xml.Export.breakRange",
            minValue = 0, maxValue = 100)
    public void setBreakRange(Integer breakRange)
    {
        this.breakRange = breakRange;
    }

    /**
     * Fills only a null break range.
     */
    @Override
    public void setBreakRangeIfNull(Integer breakRange)
    {
        if (this.breakRange == null)
        {
            this.breakRange = breakRange;
        }
    }

    /**
     * Decimal with totalDigits 4 and fractionDigits 1, so 100.0 fits as four digits.
     */
    @XsdElementOrder(order = 117)
    @XsdElementDecimal(name = "deliveryVolumeDiff", comment = "Xml.Export.deliveryVolumeDiff",
            minValue = 0.0, maxValue = 100.0,
            fractionDigits = 1,
            totalDigits = 4)
    public Double getDeliveryVolumeDiff()
    {
        return deliveryVolumeDiff;
    }

    @XsdElementDecimal(name = "deliveryVolumeDiff", comment = "Xml.Export.deliveryVolumeDiff",
            minValue = 0.0, maxValue = 100.0,
            fractionDigits = 1,
            totalDigits = 4)
    public void setDeliveryVolumeDiff(Double deliveryVolumeDiff)
    {
        this.deliveryVolumeDiff = deliveryVolumeDiff;
    }

    /**
     * Fill-if-unset for the delivery volume difference.
     */
    @Override
    public void setDeliveryVolumeDiffIfNull(Double deliveryVolumeDiff)
    {
        if (this.deliveryVolumeDiff == null)
        {
            this.deliveryVolumeDiff = deliveryVolumeDiff;
        }
    }

    /**
     * Same 0..100 bounds and 4/1 digit limits as deliveryVolumeDiff.
     */
    @XsdElementOrder(order = 118)
    @XsdElementDecimal(name = "tankVolumeDiff", comment = "Xml.Export.tankVolumeDiff",
            minValue = 0.0, maxValue = 100.0,
            fractionDigits = 1,
            totalDigits = 4)
    public Double getTankVolumeDiff()
    {
        return tankVolumeDiff;
    }

    /**
     * Carries no element annotation; the element annotation for tankVolumeDiff sits on the IfNull
     * variant below instead.
     */
    public void setTankVolumeDiff(Double tankVolumeDiff)
    {
        this.tankVolumeDiff = tankVolumeDiff;
    }

    /**
     * The only IfNull setter in this class that carries an element annotation.
     */
    @Override
    @XsdElementDecimal(name = "tankVolumeDiff", comment = "Xml.Export.tankVolumeDiff",
            minValue = 0.0, maxValue = 100.0,
            fractionDigits = 1,
            totalDigits = 4)
    public void setTankVolumeDiffIfNull(Double tankVolumeDiff)
    {
        if (this.tankVolumeDiff == null)
        {
            this.tankVolumeDiff = tankVolumeDiff;
        }
    }

    /**
     * totalDigits 6 with fractionDigits 1 leaves five integer digits, exactly enough for the
     * maximum 99999.9.
     */
    @XsdElementOrder(order = 119)
    @XsdElementDecimal(name = "diffThreshold", comment = "Xml.Export.diffThreshold",
            minValue = 0.0, maxValue = 99999.9,
            fractionDigits = 1,
            totalDigits = 6)
    public Double getDiffThreshold()
    {
        return diffThreshold;
    }

    @Override
    @XsdElementDecimal(name = "diffThreshold", comment = "Xml.Export.diffThreshold",
            minValue = 0.0, maxValue = 99999.9,
            fractionDigits = 1,
            totalDigits = 6)
    public void setDiffThreshold(Double diffThreshold)
    {
        this.diffThreshold = diffThreshold;
    }

    /**
     * Fills the difference threshold only while null.
     */
    public void setDiffThresholdIfNull(Double diffThreshold)
    {
        if (this.diffThreshold == null)
        {
            this.diffThreshold = diffThreshold;
        }
    }

    /**
     * A 0..1 flag with default 0.
     */
    @Override
    @XsdElementOrder(order = 120)
    @XsdElementInteger(name = "transmitSpeedToLLD", comment = "Xml.Export.transmitSpeedToLLD",
            minValue = 0, maxValue = 1,
            defaultValue = 0)
    public Integer getTransmitSpeedToLLD()
    {
        return transmitSpeedToLLD;
    }

    @Override
    @XsdElementInteger(name = "transmitSpeedToLLD", comment = "Xml.Export.transmitSpeedToLLD",
            minValue = 0, maxValue = 1,
            defaultValue = 0)
    public void setTransmitSpeedToLLD(Integer transmitSpeedToLLD)
    {
        this.transmitSpeedToLLD = transmitSpeedToLLD;
    }

    /**
     * Fill-if-unset for the transfer flag.
     */
    public void setTransmitSpeedToLLDIfNull(Integer transmitSpeedToLLD)
    {
        if (this.transmitSpeedToLLD == null)
        {
            this.transmitSpeedToLLD = transmitSpeedToLLD;
        }
    }

    /**
     * The element is named useAccelerator while the Java property is useAccelerometer.
     */
    @XsdElementOrder(order = 121)
    @XsdElementInteger(name = "useAccelerator", comment = "Xml.Export.useAccelerator", minValue = 0, maxValue = 1,
            defaultValue = 0)
    public Integer getUseAccelerometer()
    {
        return useAccelerometer;
    }

    @Override
    @XsdElementInteger(name = "useAccelerator", comment = "Xml.Export.useAccelerator", minValue = 0, maxValue = 1,
            defaultValue = 0)
    public void setUseAccelerometer(Integer useAccelerometer)
    {
        this.useAccelerometer = useAccelerometer;
    }

    /**
     * Keeps a stored flag; fills only null.
     */
    public void setUseAccelerometerIfNull(Integer useAccelerometer)
    {
        if (this.useAccelerometer == null)
        {
            this.useAccelerometer = useAccelerometer;
        }
    }

    /**
     * totalDigits 6 with fractionDigits 3 leaves three integer digits, so 100.000 fits; default
     * 20.0.
     */
    @XsdElementOrder(order = 122)
    @XsdElementDecimal(name = "maximalAcceleration", comment = "Xml.Export.maximalAcceleration", minValue = 0.0, maxValue = 100.0,
            fractionDigits = 3,
            totalDigits = 6,
            defaultValue = 20.0)
    public Double getMaximumAcceleration()
    {
        return maximumAcceleration;
    }

    @XsdElementDecimal(name = "maximalAcceleration", comment = "Xml.Export.maximalAcceleration", minValue = 0.0, maxValue = 100.0,
            fractionDigits = 3,
            totalDigits = 6,
            defaultValue = 20.0)
    public void setMaximumAcceleration(Double maximumAcceleration)
    {
        this.maximumAcceleration = maximumAcceleration;
    }

    /**
     * Fill-if-unset for the acceleration limit.
     */
    public void setMaximumAccelerationIfNull(Double maximumAcceleration)
    {
        if (this.maximumAcceleration == null)
        {
            this.maximumAcceleration = maximumAcceleration;
        }
    }

    /**
     * Element name accelerationCoef, default 1.0, same digit limits as maximalAcceleration.
     */
    @XsdElementOrder(order = 123)
    @XsdElementDecimal(name = "accelerationCoef", comment = "Xml.Export.accelerationCoef", minValue = 0.0, maxValue = 100.0,
            fractionDigits = 3,
            totalDigits = 6,
            defaultValue = 1.0)
    public Double getAccelerometerCoeff()
    {
        return accelerometerCoeff;
    }

    @XsdElementDecimal(name = "accelerationCoef", comment = "Xml.Export.accelerationCoef", minValue = 0.0, maxValue = 100.0,
            fractionDigits = 3,
            totalDigits = 6,
            defaultValue = 1.0)
    public void setAccelerometerCoeff(Double accelerometerCoeff)
    {
        this.accelerometerCoeff = accelerometerCoeff;
    }

    /**
     * Fills the accelerometer coefficient only while null.
     */
    public void setAccelerometerCoeffIfNull(Double accelerometerCoeff)
    {
        if (this.accelerometerCoeff == null)
        {
            this.accelerometerCoeff = accelerometerCoeff;
        }
    }

    /**
     * A 0..1 flag with default 0.
     */
    @XsdElementOrder(order = 124)
    @XsdElementInteger(name = "useCAN", comment = "Xml.Export.useCAN", minValue = 0, maxValue = 1,
            defaultValue = 0)
    public Integer getUseCAN()
    {
        return useCAN;
    }

    @Override
    @XsdElementInteger(name = "useCAN", comment = "Xml.Export.useCAN", minValue = 0, maxValue = 1,
            defaultValue = 0)
    public void setUseCAN(Integer useCAN)
    {
        this.useCAN = useCAN;
    }

    /**
     * Fill-if-unset for the CAN flag.
     */
    public void setUseCANIfNull(Integer useCAN)
    {
        if (this.useCAN == null)
        {
            this.useCAN = useCAN;
        }
    }

    /**
     * A 0..1 flag with default 0.
     */
    @XsdElementOrder(order = 125)
    @XsdElementInteger(name = "useRPS", comment = "Xml.Export.useRPS", minValue = 0, maxValue = 1,
            defaultValue = 0)
    public Integer getUseRPS()
    {
        return useRPS;
    }

    @Override
    @XsdElementInteger(name = "useRPS", comment = "Xml.Export.useRPS", minValue = 0, maxValue = 1,
            defaultValue = 0)
    public void setUseRPS(Integer useRPS)
    {
        this.useRPS = useRPS;
    }

    /**
     * Keeps a stored flag.
     */
    public void setUseRPSIfNull(Integer useRPS)
    {
        if (this.useRPS == null)
        {
            this.useRPS = useRPS;
        }
    }

    /**
     * Order 126, the last flag before the descriptive fields.
     */
    @XsdElementOrder(order = 126)
    @XsdElementInteger(name = "useDiscreteOutput", comment = "Xml.Export.useDiscreteOutput", minValue = 0, maxValue = 1,
            defaultValue = 0)
    public Integer getUseDiscreteOutput()
    {
        return useDiscreteOutput;
    }

    @XsdElementInteger(name = "useDiscreteOutput", comment = "Xml.Export.useDiscreteOutput", minValue = 0, maxValue = 1,
            defaultValue = 0)
    public void setUseDiscreteOutput(Integer useDiscreteOutput)
    {
        this.useDiscreteOutput = useDiscreteOutput;
    }

    /**
     * Fills the output flag only while null.
     */
    public void setUseDiscreteOutputIfNull(Integer useDiscreteOutput)
    {
        if (this.useDiscreteOutput == null)
        {
            this.useDiscreteOutput = useDiscreteOutput;
        }
    }

    /**
     * Explicitly not required; these four descriptive fields end the order at 127..130.
     */
    @XsdElementOrder(order = 127)
    @XsdElementString(name = "garageNumber", comment = "Xml.Export.garageNumber",
            required = false, minLength = 0,
            maxLength = 20)
    public String getGarageNumber()
    {
        return garageNumber;
    }

    @Override
    @XsdElementString(name = "garageNumber", comment = "Xml.Export.garageNumber",
            minLength = 0,
            maxLength = 20)
    public void setGarageNumber(String garageNumber)
    {
        // Old value is read first so the event reports the change; an equal non-null value fires
        // nothing.
        String oldGarageNumber = this.garageNumber;
        this.garageNumber = garageNumber;
        propertyChangeSupport.firePropertyChange("garageNumber", oldGarageNumber, garageNumber);
    }

    @XsdElementOrder(order = 128)
    @XsdElementString(name = "brand", comment = "Xml.Export.brand", required = false, minLength = 0,
            maxLength = 20)
    public String getBrand()
    {
        return brand;
    }

    @Override
    @XsdElementString(name = "brand", comment = "Xml.Export.brand", minLength = 0,
            maxLength = 20)
    public void setBrand(String brand)
    {
        // Same capture-then-fire pattern as garageNumber; the event name is "brand".
        String oldBrand = this.brand;
        this.brand = brand;
        propertyChangeSupport.firePropertyChange("brand", oldBrand, brand);
    }

    @XsdElementOrder(order = 129)
    @XsdElementString(name = "model", comment = "Xml.Export.model", required = false, minLength = 0,
            maxLength = 20)
    public String getModel()
    {
        return model;
    }

    @Override
    @XsdElementString(name = "model", comment = "Xml.Export.model", minLength = 0,
            maxLength = 20)
    public void setModel(String model)
    {
        // Fires "model" with old and new values; no event when they are equal and non-null.
        String oldModel = this.model;
        this.model = model;
        propertyChangeSupport.firePropertyChange("model", oldModel, model);
    }

    @XsdElementOrder(order = 130)
    @XsdElementString(name = "comment", comment = "Xml.Export.comment", required = false, minLength = 0,
            maxLength = 1000)
    public String getComment()
    {
        return comment;
    }

    @Override
    @XsdElementString(name = "comment", comment = "Xml.Export.comment", minLength = 0,
            maxLength = 1000)
    public void setComment(String comment)
    {
        // The comment text may be up to 1000 characters; the event carries the whole old and new
        // strings.
        String oldValue = this.comment;
        this.comment = comment;
        propertyChangeSupport.firePropertyChange("comment", oldValue, comment);
    }

    //<editor-fold defaultstate="collapsed" desc="PropertyChange Support">
    public void addPropertyChangeListener(String propertyName, PropertyChangeListener listener)
    {
        // A listener added with a name receives only events fired under that name, for example
        // "brand".
        propertyChangeSupport.addPropertyChangeListener(propertyName, listener);
    }

    public void addPropertyChangeListener(PropertyChangeListener listener)
    {
        // A listener added without a name receives events from all five notifying setters.
        propertyChangeSupport.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener)
    {
        // Removes only a listener registered without a name; named registrations need the
        // two-argument overload.
        propertyChangeSupport.removePropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(String propertyName, PropertyChangeListener listener)
    {
        // Removes a named registration; the name must match the one used when adding.
        propertyChangeSupport.removePropertyChangeListener(propertyName, listener);
    }
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="Equals">
    @Override
    public boolean equals(Object o)
    {
        if (o == null)
        {
            return false;
        }

        // instanceof accepts subclasses of Document as well.
        if (!(o instanceof Document))
        {
            return false;
        }

        Document document = (Document) o;
        // Checks fields in turn and returns false at the first mismatch, so later fields are not
        // examined.
        if (!Funcs.objectsEquals(id, document.id))
        {
            return false;
        }
        if (!Funcs.objectsEquals(calibrationDate, document.calibrationDate))
        {
            return false;
        }
        if (!Funcs.objectsEquals(approximationBufferLength, document.approximationBufferLength))
        {
            return false;
        }
        if (!Funcs.objectsEquals(fillThreshold, document.fillThreshold))
        {
            return false;
        }
        if (!Funcs.objectsEquals(drainThreshold, document.drainThreshold))
        {
            return false;
        }
        if (!Funcs.objectsEquals(dutyConsumptionMillis, document.dutyConsumptionMillis))
        {
            return false;
        }
        if (!Funcs.objectsEquals(dutyConsumption, document.dutyConsumption))
        {
            return false;
        }
        if (!Funcs.objectsEquals(motorHourConsumption, document.motorHourConsumption))
        {
            return false;
        }
        if (!Funcs.objectsEquals(mileageConsumption, document.mileageConsumption))
        {
            return false;
        }
        if (!Funcs.objectsEquals(roughFilterLength, document.roughFilterLength))
        {
            return false;
        }
        if (!Funcs.objectsEquals(fineFilterLength, document.fineFilterLength))
        {
            return false;
        }

        // The sensors list and the thermal profile are skipped between fineFilterLength and
        // registrationNumber, so documents that differ only in them compare equal.
        if (!Funcs.objectsEquals(registrationNumber, document.registrationNumber))
        {
            return false;
        }
        if (!Funcs.objectsEquals(phone, document.phone))
        {
            return false;
        }
        if (!Funcs.objectsEquals(rpmInputType, document.rpmInputType))
        {
            return false;
        }
        if (!Funcs.objectsEquals(rpmCoef, document.rpmCoef))
        {
            return false;
        }
        if (!Funcs.objectsEquals(rpmCritical, document.rpmCritical))
        {
            return false;
        }
        if (!Funcs.objectsEquals(rpmIdling, document.rpmIdling))
        {
            return false;
        }
        if (!Funcs.objectsEquals(speedCoef, document.speedCoef))
        {
            return false;
        }
        if (!Funcs.objectsEquals(maximalSpeed, document.maximalSpeed))
        {
            return false;
        }
        if (!Funcs.objectsEquals(standingDuration, document.standingDuration))
        {
            return false;
        }
        if (!Funcs.objectsEquals(mileageDrift, document.mileageDrift))
        {
            return false;
        }
        if (!Funcs.objectsEquals(distanceDrift, document.distanceDrift))
        {
            return false;
        }
        if (!Funcs.objectsEquals(objectType, document.objectType))
        {
            return false;
        }
        if (!Funcs.objectsEquals(deliveryCoef, document.deliveryCoef))
        {
            return false;
        }
        if (!Funcs.objectsEquals(deliveryThreshold, document.deliveryThreshold))
        {
            return false;
        }
        if (!Funcs.objectsEquals(levToConnLocal, document.levToConnLocal))
        {
            return false;
        }
        if (!Funcs.objectsEquals(levToConnRoaming, document.levToConnRoaming))
        {
            return false;
        }
        if (!Funcs.objectsEquals(timeOutConn, document.timeOutConn))
        {
            return false;
        }
        if (!Funcs.objectsEquals(tmrPeriod, document.tmrPeriod))
        {
            return false;
        }
        if (!Funcs.objectsEquals(alwaysActive, document.alwaysActive))
        {
            return false;
        }
        if (!Funcs.objectsEquals(turnInputPullUp, document.turnInputPullUp))
        {
            return false;
        }
        if (!Funcs.objectsEquals(sirenTurnOn, document.sirenTurnOn))
        {
            return false;
        }
        if (!Funcs.objectsEquals(speedInputType, document.speedInputType))
        {
            return false;
        }
        if (!Funcs.objectsEquals(speedInputRange, document.speedInputRange))
        {
            return false;
        }
        if (!Funcs.objectsEquals(speedInputPullUp, document.speedInputPullUp))
        {
            return false;
        }
        if (!Funcs.objectsEquals(serverIp, document.serverIp))
        {
            return false;
        }
        if (!Funcs.objectsEquals(serverPort, document.serverPort))
        {
            return false;
        }
        if (!Funcs.objectsEquals(apn, document.apn))
        {
            return false;
        }
        if (!Funcs.objectsEquals(sensorsCount, document.sensorsCount))
        {
            return false;
        }
        if (!Funcs.objectsEquals(filterLength, document.filterLength))
        {
            return false;
        }
        if (!Funcs.objectsEquals(manufactureId, document.manufactureId))
        {
            return false;
        }
        if (!Funcs.objectsEquals(temperatureTable0, document.temperatureTable0))
        {
            return false;
        }
        if (!Funcs.objectsEquals(temperatureTable1, document.temperatureTable1))
        {
            return false;
        }
        if (!Funcs.objectsEquals(temperatureTable2, document.temperatureTable2))
        {
            return false;
        }
        if (!Funcs.objectsEquals(temperatureTable3, document.temperatureTable3))
        {
            return false;
        }
        if (!Funcs.objectsEquals(inputMode, document.inputMode))
        {
            return false;
        }
        if (!Funcs.objectsEquals(univInputsCount, document.univInputsCount))
        {
            return false;
        }
        // The first universal-input group is compared field by field, then groups 2, 3 and 4 in
        // the same nine-field order.
        if (!Funcs.objectsEquals(univInputState, document.univInputState))
        {
            return false;
        }
        if (!Funcs.objectsEquals(univInputType, document.univInputType))
        {
            return false;
        }
        if (!Funcs.objectsEquals(univInputPrecision, document.univInputPrecision))
        {
            return false;
        }
        if (!Funcs.objectsEquals(univInputDevice, document.univInputDevice))
        {
            return false;
        }
        if (!Funcs.objectsEquals(univInputCoef, document.univInputCoef))
        {
            return false;
        }
        if (!Funcs.objectsEquals(univInputMin, document.univInputMin))
        {
            return false;
        }
        if (!Funcs.objectsEquals(univInputMax, document.univInputMax))
        {
            return false;
        }
        if (!Funcs.objectsEquals(univInputMinVoltage, document.univInputMinVoltage))
        {
            return false;
        }
        if (!Funcs.objectsEquals(univInputMaxVoltage, document.univInputMaxVoltage))
        {
            return false;
        }

        if (!Funcs.objectsEquals(univInput2State, document.univInput2State))
        {
            return false;
        }
        if (!Funcs.objectsEquals(univInput2Type, document.univInput2Type))
        {
            return false;
        }
        if (!Funcs.objectsEquals(univInput2Precision, document.univInput2Precision))
        {
            return false;
        }
        if (!Funcs.objectsEquals(univInput2Device, document.univInput2Device))
        {
            return false;
        }
        if (!Funcs.objectsEquals(univInput2Coef, document.univInput2Coef))
        {
            return false;
        }
        if (!Funcs.objectsEquals(univInput2Min, document.univInput2Min))
        {
            return false;
        }
        if (!Funcs.objectsEquals(univInput2Max, document.univInput2Max))
        {
            return false;
        }
        if (!Funcs.objectsEquals(univInput2MinVoltage, document.univInput2MinVoltage))
        {
            return false;
        }
        if (!Funcs.objectsEquals(univInput2MaxVoltage, document.univInput2MaxVoltage))
        {
            return false;
        }

        if (!Funcs.objectsEquals(univInput3State, document.univInput3State))
        {
            return false;
        }
        if (!Funcs.objectsEquals(univInput3Type, document.univInput3Type))
        {
            return false;
        }
        if (!Funcs.objectsEquals(univInput3Precision, document.univInput3Precision))
        {
            return false;
        }
        if (!Funcs.objectsEquals(univInput3Device, document.univInput3Device))
        {
            return false;
        }
        if (!Funcs.objectsEquals(univInput3Coef, document.univInput3Coef))
        {
            return false;
        }
        if (!Funcs.objectsEquals(univInput3Min, document.univInput3Min))
        {
            return false;
        }
        if (!Funcs.objectsEquals(univInput3Max, document.univInput3Max))
        {
            return false;
        }
        if (!Funcs.objectsEquals(univInput3MinVoltage, document.univInput3MinVoltage))
        {
            return false;
        }
        if (!Funcs.objectsEquals(univInput3MaxVoltage, document.univInput3MaxVoltage))
        {
            return false;
        }

        if (!Funcs.objectsEquals(univInput4State, document.univInput4State))
        {
            return false;
        }
        if (!Funcs.objectsEquals(univInput4Type, document.univInput4Type))
        {
            return false;
        }
        if (!Funcs.objectsEquals(univInput4Precision, document.univInput4Precision))
        {
            return false;
        }
        if (!Funcs.objectsEquals(univInput4Device, document.univInput4Device))
        {
            return false;
        }
        if (!Funcs.objectsEquals(univInput4Coef, document.univInput4Coef))
        {
            return false;
        }
        if (!Funcs.objectsEquals(univInput4Min, document.univInput4Min))
        {
            return false;
        }
        if (!Funcs.objectsEquals(univInput4Max, document.univInput4Max))
        {
            return false;
        }
        if (!Funcs.objectsEquals(univInput4MinVoltage, document.univInput4MinVoltage))
        {
            return false;
        }
        if (!Funcs.objectsEquals(univInput4MaxVoltage, document.univInput4MaxVoltage))
        {
            return false;
        }

        // Network and vehicle fields follow the universal inputs.
        if (!Funcs.objectsEquals(serverDns, document.serverDns))
        {
            return false;
        }
        if (!Funcs.objectsEquals(lcsIp, document.lcsIp))
        {
            return false;
        }
        if (!Funcs.objectsEquals(lcsPort, document.lcsPort))
        {
            return false;
        }
        if (!Funcs.objectsEquals(wifiSSID, document.wifiSSID))
        {
            return false;
        }
        if (!Funcs.objectsEquals(netPriorityOne, document.netPriorityOne))
        {
            return false;
        }
        if (!Funcs.objectsEquals(netPriorityTwo, document.netPriorityTwo))
        {
            return false;
        }
        if (!Funcs.objectsEquals(netPriorityThree, document.netPriorityThree))
        {
            return false;
        }
        if (!Funcs.objectsEquals(alertButton, document.alertButton))
        {
            return false;
        }
        if (!Funcs.objectsEquals(breakRangeTime, document.breakRangeTime))
        {
            return false;
        }
        if (!Funcs.objectsEquals(breakRange, document.breakRange))
        {
            return false;
        }
        if (!Funcs.objectsEquals(deliveryVolumeDiff, document.deliveryVolumeDiff))
        {
            return false;
        }
        if (!Funcs.objectsEquals(tankVolumeDiff, document.tankVolumeDiff))
        {
            return false;
        }
        if (!Funcs.objectsEquals(diffThreshold, document.diffThreshold))
        {
            return false;
        }
        // Roaming fields are compared after the delivery fields, which does not follow the
        // declaration order. timeoutToConnectHome is compared with them.
        if (!Funcs.objectsEquals(timeoutToConnectHome, document.timeoutToConnectHome))
        {
            return false;
        }
        if (!Funcs.objectsEquals(roamingConnectionMode, document.roamingConnectionMode))
        {
            return false;
        }
        if (!Funcs.objectsEquals(timeoutToConnectRoaming, document.timeoutToConnectRoaming))
        {
            return false;
        }
        if (!Funcs.objectsEquals(dataSizeToConnectRoaming, document.dataSizeToConnectRoaming))
        {
            return false;
        }
        if (!Funcs.objectsEquals(transmitSpeedToLLD, document.transmitSpeedToLLD))
        {
            return false;
        }
        if (!Funcs.objectsEquals(useAccelerometer, document.useAccelerometer))
        {
            return false;
        }
        if (!Funcs.objectsEquals(accelerometerCoeff, document.accelerometerCoeff))
        {
            return false;
        }
        if (!Funcs.objectsEquals(maximumAcceleration, document.maximumAcceleration))
        {
            return false;
        }
        if (!Funcs.objectsEquals(useCAN, document.useCAN))
        {
            return false;
        }
        if (!Funcs.objectsEquals(useRPS, document.useRPS))
        {
            return false;
        }
        if (!Funcs.objectsEquals(useDiscreteOutput, document.useDiscreteOutput))
        {
            return false;
        }

        // The four descriptive fields are compared last.
        if (!Funcs.objectsEquals(garageNumber, document.garageNumber))
        {
            return false;
        }
        if (!Funcs.objectsEquals(brand, document.brand))
        {
            return false;
        }
        if (!Funcs.objectsEquals(model, document.model))
        {
            return false;
        }
        if (!Funcs.objectsEquals(this.comment, document.comment))
        {
            return false;
        }
        // Reached only when every compared field matched.
        return true;
    }
    //</editor-fold>

}
