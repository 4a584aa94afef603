/*
 * Holds one sensor's calibration table keyed by volume, plus its row count and the rounded gaps
 * between sorted volumes. The constructor stores address+1 and passes the data through
 * setSensorData, which scales the keys, sorts them and derives numOfRows and steps. identical,
 * theSame and equals compare these fields with different strictness. identical checks the row
 * count and each step, theSame checks the row count, address and number of steps, and equals
 * checks the address, row count and whole step list.
 */
package ru.evvalix.configurator.sensor.workflow.calibration.model.impex;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import ru.evvalix.configurator.utils.Funcs;

public class ImpExSensorParameters {
	
	private TreeMap<Double, Double> sensorData = new TreeMap<Double, Double>();
	
	private int address;
	private int numOfRows;
	private List<Integer> steps = new ArrayList<Integer>();
	
	public ImpExSensorParameters(int address, HashMap<Double, Double> data) {
		// The incoming address is stored one higher, so 0 becomes 1.
		setAddress(address+1);
		setSensorData(data);
	}

	public TreeMap<Double, Double> getSensorData() {
		return sensorData;
	}
	
	/**
	 * Идентична ли таблица с таблицей sp<br>
	 * Сравниваются число строк и количество шагов<br>
	 * По шагам смотрим всем ли они равны
	 */
	public boolean identical(ImpExSensorParameters sp) {
		// The address is not compared here.
		if (getNumOfRows() != sp.getNumOfRows())
			return false;
		List<Integer> tfSteps = sp.getSteps();
		if (getSteps().size() != tfSteps.size())
			return false;
		for (int i = 0; i < getSteps().size(); i++) {
			if (!getSteps().get(i).equals(tfSteps.get(i)))
				return false;
		}
		return true;
	}
	
	public void setSensorData(HashMap<Double, Double> data) {
		// объёмы (ключи) делим на 10
		HashMap<Double, Double> tempHM = new HashMap<Double, Double>();
		for (Map.Entry<Double, Double> entry: data.entrySet()) {
			// Each volume key is divided by 10, so 1250.0 becomes 125.0.
			tempHM.put(entry.getKey()/10, entry.getValue());
		}
		
		this.sensorData = new TreeMap<Double, Double>(tempHM);
		// The row count is the number of distinct scaled volumes.
		setNumOfRows(getSensorData().size());
		Iterator<Double> volumes = getSensorData().keySet().iterator();
		ArrayList<Double> items = new ArrayList<Double>();
		while(volumes.hasNext()) {
			items.add(volumes.next());
		}
		Collections.sort(items);
		Object[] a = items.toArray();
		int i = 0;
		// With 6 volumes, length is 4 and the loop records gaps a[1]-a[0] through a[4]-a[3]. With
		// 3 or 4 volumes only a[1]-a[0] is recorded.
		int length = a.length-2;
		try {
			Funcs.SystemOut(this, "------------------:"+getAddress()+", length="+(length));
			if (length>2) {
				for (i = 0; i < length; i++) {
					// A gap of 12.6 - 10.0 rounds to 3.
					int step = getRoundedVolume((Double)a[i+1] - (Double)a[i]);
					Funcs.SystemOut(this,"1: step="+step+": array[i + 1]("+a[i+1]+") - array[i]("+a[i]+")");
					// Steps are appended to the existing list and never cleared, so a second call
					// adds to the earlier steps.
					steps.add(step);
				}
			} else {
				int step = getRoundedVolume((Double)a[1] - (Double)a[0]);
				Funcs.SystemOut(this,"2: step="+step+": array[1]("+a[1]+") - array[0]("+a[0]+")");
				steps.add(step);
			}
		} catch (NullPointerException e) {
			Funcs.SystemOut(this,"setSensorData NPE i = "+a[i]+" rows = "+getNumOfRows());
		}
	}
	
	private int getRoundedVolume(double volume) {
		// Math.round rounds halves up, so 2.5 gives 3 and -2.5 gives -2.
		return (int) Math.round(volume);
	}

	public int getNumOfRows() {
		return numOfRows;
	}

	public void setNumOfRows(int numOfRows) {
		this.numOfRows = numOfRows;
	}

	public List<Integer> getSteps() {
		return steps;
	}

	/**
	 * Replaces the list, so later setSensorData calls append to the list given here.
	 */
	public void setStep(List<Integer> steps) {
		this.steps = steps;
	}

	public int getAddress() {
		return address;
	}

	public void setAddress(int address) {
		this.address = address;
	}
	
	public boolean theSame(ImpExSensorParameters sensorParams) {
		// Only the number of steps is compared here, not their values.
		if (getNumOfRows() == sensorParams.getNumOfRows() &&
			getAddress() == sensorParams.getAddress() &&
			getSteps().size() == sensorParams.getSteps().size()) {
			return true;
		} else {
			return false;
		}
	}
	
	@Override
    public int hashCode() {
            final int prime = 31;
            int result = 1;
            result = prime * result + address;
            result = prime * result + numOfRows;
            // Uses the same three fields as equals, so equal objects hash alike.
            result = prime * result + ((steps == null) ? 0 : steps.hashCode());
            return result;
    }
	
	@Override
    public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null) {
                return false;
            }
            if (getClass() != obj.getClass()) {
                return false;
            }
            ImpExSensorParameters other = (ImpExSensorParameters) obj;
            if (address != other.address) {
                return false;
            }
            if (numOfRows != other.numOfRows) {
                return false;
            }
            if (steps == null) {
                if (other.steps != null) {
                    return false;
                }
            } else if (!steps.equals(other.steps)) {
                return false;
            }
            return true;
    }
}
