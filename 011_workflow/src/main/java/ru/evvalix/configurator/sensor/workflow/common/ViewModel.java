/*
 * Holds the tank chosen for viewing and the calibration volume table shown for it. setTank swaps
 * in the records that the "DataBean" calibration bean returns for the tank's number, so the table
 * and the tank stay matched only when setTank runs before getViewerTable. getSensorList reads
 * through the tank field and so needs setTank first. setViewerTable replaces only the table and
 * leaves the tank unchanged.
 */
package ru.evvalix.configurator.sensor.workflow.common;

import java.util.concurrent.ConcurrentSkipListMap;

import ru.evvalix.configurator.sensor.workflow.calibration.model.CalibrationBean;
import ru.evvalix.configurator.sensor.workflow.calibration.model.CalibrationVolumeRecord;
import ru.evvalix.configurator.sensor.workflow.core.BeanFactory;

public class ViewModel {

	public static final int COLUMNS = 12;
	public static final int ROWS = 32;

	private CalibrationBean calibration = BeanFactory.getBean(CalibrationBean.class, "DataBean");
	private Tank tank = null;
	private CalibrationVolumeRecord table[] = new CalibrationVolumeRecord[ROWS];

	public void setTank(Tank tank) {
		this.tank=tank;
		table = calibration.getCalibrationDataRecords(tank.getNumber());
	}

	public ConcurrentSkipListMap<Integer, SensorOnlineParameters> getSensorList (){
        return this.tank.getSensors();
	}
    
	public Tank getTank() {
		return tank;
	}

	public CalibrationVolumeRecord[] getViewerTable() {
		return table;
	}

	public void setViewerTable(CalibrationVolumeRecord[] table) {
		this.table = table;
	}
}
