/*
 * Holds the latest values read from one terminal register and publishes each change as a JavaBeans
 * property event, so that listeners registered through propertyChangeSupport can follow them. Most
 * setters store a value and then fire an event named after the field. setExtRecord and
 * setNonMdfRecord unpack a parsed record into those individual properties. On the NonMdf path the
 * temperature sensor lists are copied first, and then tempSensorProcessor spreads the first eight
 * readings over numbered properties. createControls, bindControls, readExternal and writeExternal
 * have empty bodies here, so this state lives only in memory and reaches the outside through
 * events.
 */
package ru.evvalix.configurator.terminal.workflow.monitors;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.List;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.forms.widgets.FormToolkit;

import ru.evvalix.configurator.terminal.workflow.data.ExtendedParameters.ExtStnReg;
import ru.evvalix.configurator.terminal.workflow.data.ExtendedParameters.ExtStnReg.Extended;
import ru.evvalix.configurator.terminal.workflow.data.ExtendedParameters.ExtStnReg.GSM_SETT;
import ru.evvalix.configurator.terminal.workflow.data.ExtendedParameters.ExtStnReg.NonMdf;
import ru.evvalix.configurator.terminal.workflow.universalcommand.PartsContainer;

/**
 * Монитор регистра Extended Condition.
 */
public class ExtStnMonitor extends AbstractMonitor {

	private static final byte CODE = 0x29;

	/**
	 * Распарсеный универсальной командой регистр Extended Condition.
	 */
	private Extended recordEx = null;
	/**
	 * Распарсеный универсальной командой регистр Extended Condition (NonMDF).
	 */
	private NonMdf recordNonMdf = null;
	/**
	 * Распарсеный универсальной командой регистр Extended Condition (GSM SETTINGS).
	 */
	private GSM_SETT recordGsm = null;
	
	/**
	 * Распарсеный универсальной командой регистр Extended Condition (Condition).
	 */
	private ExtStnReg record = null;

	private int simStatus;

	private int pppTrafOut;

	private int pppTrafIn;

	private int lastArchRecNum;

	private int csTimeSsn;
	
	private int egtsNum;
	private double egtsOdm;
	
	/**
	 * Both vectors keep the list reference passed to their setters, and their setters fire no
	 * event, so listeners are not told when they change.
	 */
	private List<Float> accelFwdVect;
	private List<Float> accelDwnVect;

	/**
	 * The ID list and the value list are read in parallel: in tempSensorProcessor, position i of
	 * the ID list selects position i of the value list.
	 */
	private List<Long> tempSensIdList;
	private List<Integer> tempSensValueList;

	private int accelParams;
	private int accelStatus;
	private int passengerIn;
	private int passengerOut;
	private int doorsMask;
	private String doorsMaskStr;
	private int tpmsStatus;

	/**
	 * These eight fields are the bindable form of the first eight entries of tempSensValueList.
	 * They are reset to 0 before each refill, so a sensor missing from a shorter new list reads 0
	 * rather than its old value.
	 */
	private int tempSens0Value;
	private int tempSens1Value;
	private int tempSens2Value;
	private int tempSens3Value;
	private int tempSens4Value;
	private int tempSens5Value;
	private int tempSens6Value;
	private int tempSens7Value;

	/**
	 * Обработчик слушателей биндингов.
	 */
	protected PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);

	/**
	 * A listener added here receives events for every property. The overload below restricts it to
	 * one property name, such as "doorsMask".
	 */
	public void addPropertyChangeListener(PropertyChangeListener listener) {
		propertyChangeSupport.addPropertyChangeListener(listener);
	}

	public void addPropertyChangeListener(String property, PropertyChangeListener listener) {
		propertyChangeSupport.addPropertyChangeListener(property, listener);
	}

	/**
	 * Empty here: values reach the outside only through the events fired by the setters.
	 */
	@Override
	protected void bindControls(MonitoringData data, PartsContainer partContainer) {

	}

	/**
	 * Goes through the setters rather than assigning the fields, so each of the eight properties
	 * that was non-zero fires a change event to 0.
	 */
	private void clearTempValues() {
		setTempSens0Value(0);
		setTempSens1Value(0);
		setTempSens2Value(0);
		setTempSens3Value(0);
		setTempSens4Value(0);
		setTempSens5Value(0);
		setTempSens6Value(0);
		setTempSens7Value(0);
	}

	@Override
	protected void createControls(Composite parent, FormToolkit toolkit) {
	}

	/**
	 * Takes bits 3 and 4 of accelParams, so the result is 0 to 3 and depends only on accelParams.
	 * For example, accelParams = 0x1A (26): 26 & 0x18 = 24, and 24 >> 3 = 3.
	 */
	public int getAccelCalibrationStage(int index) {
		return (getAccelParams() & 0x18) >> 3;
	}

	public List<Float> getAccelDwnVect() {
		return accelDwnVect;
	}

	public List<Float> getAccelFwdVect() {
		return accelFwdVect;
	}

	public int getAccelParams() {
		return accelParams;
	}

	public int getAccelStatus() {
		return accelStatus;
	}

	public byte getCode() {
		return CODE;
	}

	public int getCsTimeSsn() {
		return csTimeSsn;
	}

	public int getDoorsMask() {
		return doorsMask;
	}

	public String getDoorsMaskStr() {
		return doorsMaskStr;
	}

	public int getEgtsNum() {
		return egtsNum;
	}

	public double getEgtsOdm() {
		return egtsOdm;
	}
	
	public Extended getExtRecord() {
		return recordEx;
	}

	public int getLastArchRecNum() {
		return lastArchRecNum;
	}

	public int getMaxLengthWithoutZero() {
		return 8;
	}

	public NonMdf getNonMdfRecord() {
		return recordNonMdf;
	}

	public int getPassengerIn() {
		return passengerIn;
	}

	public int getPassengerOut() {
		return passengerOut;
	}

	public int getPppTrafIn() {
		return pppTrafIn;
	}

	public int getPppTrafOut() {
		return pppTrafOut;
	}

	public ExtStnReg getRecord() {
		return record;
	}

	public GSM_SETT getRecordGsm() {
		return recordGsm;
	}

	public int getSimStatus() {
		return simStatus;
	}

	public int getTempSens0Value() {
		return tempSens0Value;
	}

	public int getTempSens1Value() {
		return tempSens1Value;
	}

	public int getTempSens2Value() {
		return tempSens2Value;
	}

	public int getTempSens3Value() {
		return tempSens3Value;
	}

	public int getTempSens4Value() {
		return tempSens4Value;
	}

	public int getTempSens5Value() {
		return tempSens5Value;
	}

	public int getTempSens6Value() {
		return tempSens6Value;
	}

	public int getTempSens7Value() {
		return tempSens7Value;
	}

	public List<Long> getTempSensIdList() {
		return tempSensIdList;
	}

	public List<Integer> getTempSensValueList() {
		return tempSensValueList;
	}

	public void readExternal(ObjectInput input) throws IOException, ClassNotFoundException {
	}

	public void removePropertyChangeListener(PropertyChangeListener listener) {
		propertyChangeSupport.removePropertyChangeListener(listener);
	}

	public void removePropertyChangeListener(String property, PropertyChangeListener listener) {
		propertyChangeSupport.removePropertyChangeListener(property, listener);
	}

	public void setAccelDwnVect(List<Float> accelDwnVect) {
		this.accelDwnVect = accelDwnVect;
	}

	public void setAccelFwdVect(List<Float> accelFwdVect) {
		this.accelFwdVect = accelFwdVect;
	}

	public void setAccelParams(int accelParams) {
		// The old value is captured before assignment so the event carries both values.
		// PropertyChangeSupport fires nothing when old and new ints are equal, so repeating the
		// same value is silent. The other int setters follow the same pattern.
		int old = this.accelParams;
		this.accelParams = accelParams;
		propertyChangeSupport.firePropertyChange("accelParams", old, accelParams);
	}

	public void setAccelStatus(int accelStatus) {
		int old = this.accelStatus;
		this.accelStatus = accelStatus;
		propertyChangeSupport.firePropertyChange("accelStatus", old, accelStatus);
	}

	public void setCsTimeSsn(int csTimeSsn) {
		int old = this.csTimeSsn;
		this.csTimeSsn = csTimeSsn;
		propertyChangeSupport.firePropertyChange("csTimeSsn", old, csTimeSsn);
	}

	public void setDoorsMask(int doorsMask) {
		// Builds a 15-character string of the mask's bits 0 to 14, lowest bit first. For example,
		// doorsMask = 5 (binary 101) gives "101000000000000". Bits 15 and above are left out.
		String tmp = "";
		for (int i = 0; i < 15; i++) {
			tmp += (doorsMask >> i) & 0x1;
		}
		// The string property fires its event before doorsMask itself is updated, so a listener on
		// "doorsMaskStr" still sees the previous value from getDoorsMask.
		setDoorsMaskStr(tmp);
		int old = this.doorsMask;
		this.doorsMask = doorsMask;
		propertyChangeSupport.firePropertyChange("doorsMask", old, doorsMask);
	}

	public void setDoorsMaskStr(String doorsMaskStr) {
		String old = this.doorsMaskStr;
		this.doorsMaskStr = doorsMaskStr;
		propertyChangeSupport.firePropertyChange("doorsMaskStr", old, doorsMaskStr);
	}

	public void setEgtsNum(int egtsNum) {
		int old = this.egtsNum;
		this.egtsNum = egtsNum;
		propertyChangeSupport.firePropertyChange("egtsNum", old, egtsNum);
	}
	
	public void setEgtsOdm(double egtsOdm) {
		// Boxing to Double selects the Object overload. There, equal values are recognised through
		// equals and fire no event.
		Double old = this.egtsOdm;
		this.egtsOdm = egtsOdm;
		propertyChangeSupport.firePropertyChange("egtsOdm", old, egtsOdm);
	}
	
	/**
	 * Fires "recordEx" first and then derives the other properties. A null record fires only that
	 * event and leaves all derived values as they were.
	 */
	public void setExtRecord(Extended record) {
		Extended old = this.recordEx;
		this.recordEx = record;
		propertyChangeSupport.firePropertyChange("recordEx", old, record);
		if (record != null) {
			// Calls the processor with false. Its guard requires true, so this call changes no
			// temperature property.
			if (record.getTempSensNumCount() != 0) {
				tempSensorProcessor(false);
			}
			// accelParams is updated only when the record carries it. Otherwise the previous value
			// stays.
			if (record.hasAccelParams()) {
				setAccelParams(record.getAccelParams());
			}
		}		
	}

	public void setLastArchRecNum(int lastArchRecNum) {
		int old = this.lastArchRecNum;
		this.lastArchRecNum = lastArchRecNum;
		propertyChangeSupport.firePropertyChange("lastArchRecNum", old, lastArchRecNum);
	}

	/**
	 * Fires "recordNonMdf" and then copies each optional field that the record carries. Fields the
	 * record lacks keep their previous values.
	 */
	public void setNonMdfRecord(NonMdf record) {
		NonMdf old = this.recordNonMdf;
		this.recordNonMdf = record;
		propertyChangeSupport.firePropertyChange("recordNonMdf", old, record);
		if (record != null) {
			// Both counts must be non-zero. The lists are stored before tempSensorProcessor runs,
			// because the processor reads them back through the getters.
			if (record.getTempSensIDCount() != 0 && record.getTempValueCount() != 0) {
				setTempSensIdList(record.getTempSensIDList());
				setTempSensValueList(record.getTempValueList());
				tempSensorProcessor(true);
			}
			if (record.hasAccelStatus()) {
				setAccelStatus(record.getAccelStatus());
			}
			if (record.hasPassengerIn()) {
				setPassengerIn(record.getPassengerIn());
			}
			if (record.hasPassengerOut()) {
				setPassengerOut(record.getPassengerOut());
			}
			if (record.hasDoorsMask()) {
				setDoorsMask(record.getDoorsMask());
			}
		}

	}

	public void setPassengerIn(int passengerIn) {
		int old = this.passengerIn;
		this.passengerIn = passengerIn;
		propertyChangeSupport.firePropertyChange("passengerIn", old, passengerIn);
	}

	public void setPassengerOut(int passengerOut) {
		int old = this.passengerOut;
		this.passengerOut = passengerOut;
		propertyChangeSupport.firePropertyChange("passengerOut", old, passengerOut);
	}

	public void setPppTrafIn(int pppTrafIn) {
		int old = this.pppTrafIn;
		this.pppTrafIn = pppTrafIn;
		propertyChangeSupport.firePropertyChange("pppTrafIn", old, pppTrafIn);
	}

	public void setPppTrafOut(int pppTrafOut) {
		int old = this.pppTrafOut;
		this.pppTrafOut = pppTrafOut;
		propertyChangeSupport.firePropertyChange("pppTrafOut", old, pppTrafOut);
	}

	public void setRecord(ExtStnReg record) {
		ExtStnReg old = this.record;
		this.record = record;
		propertyChangeSupport.firePropertyChange("record", old, record);
	}

	/**
	 * Stores the record without firing any event, unlike the other record setters.
	 */
	public void setRecordGsm(GSM_SETT recordGsm) {
		this.recordGsm = recordGsm;
	}

	public void setSimStatus(int simStatus) {
		int old = this.simStatus;
		this.simStatus = simStatus;
		propertyChangeSupport.firePropertyChange("simStatus", old, simStatus);
	}

	public void setTempSens0Value(int tempSens0Value) {
		int old = this.tempSens0Value;
		this.tempSens0Value = tempSens0Value;
		propertyChangeSupport.firePropertyChange("tempSens0Value", old, tempSens0Value);
	}

	public void setTempSens1Value(int tempSens1Value) {
		int old = this.tempSens1Value;
		this.tempSens1Value = tempSens1Value;
		propertyChangeSupport.firePropertyChange("tempSens1Value", old, tempSens1Value);
	}

	public void setTempSens2Value(int tempSens2Value) {
		int old = this.tempSens2Value;
		this.tempSens2Value = tempSens2Value;
		propertyChangeSupport.firePropertyChange("tempSens2Value", old, tempSens2Value);
	}

	public void setTempSens3Value(int tempSens3Value) {
		int old = this.tempSens3Value;
		this.tempSens3Value = tempSens3Value;
		propertyChangeSupport.firePropertyChange("tempSens3Value", old, tempSens3Value);
	}

	public void setTempSens4Value(int tempSens4Value) {
		int old = this.tempSens4Value;
		this.tempSens4Value = tempSens4Value;
		propertyChangeSupport.firePropertyChange("tempSens4Value", old, tempSens4Value);
	}

	public void setTempSens5Value(int tempSens5Value) {
		int old = this.tempSens5Value;
		this.tempSens5Value = tempSens5Value;
		propertyChangeSupport.firePropertyChange("tempSens5Value", old, tempSens5Value);
	}

	public void setTempSens6Value(int tempSens6Value) {
		int old = this.tempSens6Value;
		this.tempSens6Value = tempSens6Value;
		propertyChangeSupport.firePropertyChange("tempSens6Value", old, tempSens6Value);
	}

	public void setTempSens7Value(int tempSens7Value) {
		int old = this.tempSens7Value;
		this.tempSens7Value = tempSens7Value;
		propertyChangeSupport.firePropertyChange("tempSens7Value", old, tempSens7Value);
	}

	/**
	 * Plain assignment with no event. The list is read later by tempSensorProcessor.
	 */
	public void setTempSensIdList(List<Long> tempSensIdList) {
		this.tempSensIdList = tempSensIdList;
	}

	public void setTempSensValueList(List<Integer> tempSensValueList) {
		this.tempSensValueList = tempSensValueList;
	}

	public int getTpmsStatus() {
		return tpmsStatus;
	}

	public void setTpmsStatus(int tpmsStatus) {
		int old = this.tpmsStatus;
		this.tpmsStatus = tpmsStatus;
		propertyChangeSupport.firePropertyChange("tpmsStatus", old, tpmsStatus);
	}

	/**
	 * Copies readings from tempSensValueList into the eight numbered properties, in the order of
	 * tempSensIdList. It does anything only when isNonMdf is true and the ID list is non-null and
	 * non-empty. In that case every numbered property is first reset to 0.
	 */
	public void tempSensorProcessor(boolean isNonMdf) {
		int i = 0;
		if (getTempSensIdList() != null && getTempSensIdList().size() > 0 && isNonMdf) {
			clearTempValues();
			try {
				// only the first eight sensors are mapped to properties
				for (@SuppressWarnings("unused") Long id : getTempSensIdList()) {
					// i counts positions in the ID list. Positions 8 and above match no case and
					// are skipped, although the loop still walks the rest of the list.
					switch (i) {
						case 0:
							// Reads the value list at the same position. If the value list is
							// shorter than the ID list, get throws, and the catch below ends the
							// loop.
							setTempSens0Value(getTempSensValueList().get(i));
							break;
						case 1:
							setTempSens1Value(getTempSensValueList().get(i));
							break;
						case 2:
							setTempSens2Value(getTempSensValueList().get(i));
							break;
						case 3:
							setTempSens3Value(getTempSensValueList().get(i));
							break;
						case 4:
							setTempSens4Value(getTempSensValueList().get(i));
							break;
						case 5:
							setTempSens5Value(getTempSensValueList().get(i));
							break;
						case 6:
							setTempSens6Value(getTempSensValueList().get(i));
							break;
						case 7:
							setTempSens7Value(getTempSensValueList().get(i));
							break;
					}

					i++;
				}
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Empty body: nothing held by this monitor is written out.
	 */
	public void writeExternal(ObjectOutput output) throws IOException {

	}

	/**
	 * String properties fire through the Object overload. An event is suppressed only when old and
	 * new are non-null and equal, so null to null still fires.
	 */
	private String driverCardId0;

	public String getDriverCardId0() {
		return driverCardId0;
	}

	public void setDriverCardId0(String id) {
		String old = this.driverCardId0;
		this.driverCardId0 = id;
		propertyChangeSupport.firePropertyChange("driverCardId0", old, id);
	}

	private String driverCardId1;

	public String getDriverCardId1() {
		return driverCardId1;
	}

	public void setDriverCardId1(String id) {
		String old = this.driverCardId1;
		this.driverCardId1 = id;
		propertyChangeSupport.firePropertyChange("driverCardId1", old, id);
	}

	/**
	 * The long values are boxed for the event. An unchanged value fires nothing.
	 */
	private long dddSavingDate0;

	public long getDddSavingDate0() {
		return dddSavingDate0;
	}

	public void setDddSavingDate0(long date) {
		long old = dddSavingDate0;
		this.dddSavingDate0 = date;
		propertyChangeSupport.firePropertyChange("dddSavingDate0", old, date);

	}

	private long dddSavingDate1;

	public long getDddSavingDate1() {
		return dddSavingDate1;
	}

	public void setDddSavingDate1(long date) {
		long old = dddSavingDate1;
		this.dddSavingDate1 = date;
		propertyChangeSupport.firePropertyChange("dddSavingDate1", old, date);

	}

	/**
	 * Like the driver card fields, tachoStatus and driverStatus are filled only through their
	 * setters; no record setter in this class touches them.
	 */
	private int tachoStatus;

	public int getTachoStatus() {
		return tachoStatus;
	}

	public void setTachoStatus(int tStatus) {
		int old = this.tachoStatus;
		this.tachoStatus = tStatus;
		propertyChangeSupport.firePropertyChange("tachoStatus", old, tStatus);
	}

	private int driverStatus;

	public int getDriverStatus() {
		return driverStatus;
	}

	public void setDriverStatus(int dStatus) {
		int old = this.driverStatus;
		this.driverStatus = dStatus;
		propertyChangeSupport.firePropertyChange("driverStatus", old, dStatus);
	}
}
