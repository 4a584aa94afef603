/*
 * Keeps the vehicle's tanks keyed by tank number, each holding its sensors. It answers queries
 * across every sensor of every tank: the numbers of third-generation sensors, the sensor number or
 * tank for a bus address, and used or free addresses as strings. A new bean starts with tank 1.
 */
package ru.evvalix.configurator.sensor.workflow.common;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import ru.evvalix.configurator.sensor.workflow.common.enums.Generation;

public class AttachedDevicesBean {
	private ConcurrentHashMap<Integer, Tank> tanks = new ConcurrentHashMap<Integer, Tank>();
	public SensorOnlineParameters currentSensor = new SensorOnlineParameters();
	private boolean usbConnection;
	
	public Tank addSimpleTank(int number) {
		// Registers the tank under its number, replacing any tank already stored there; the bean's
		// class name is passed as the second Tank argument.
		Tank tank = new Tank(number, this.getClass().getSimpleName());
		tanks.put(number, tank);
		return tank;
	}
	
	public AttachedDevicesBean() {
		addSimpleTank(1);
	}
	
	public ArrayList<Integer> getThirdNumbers() {
		ArrayList<Integer> thirdN = new ArrayList<Integer>();
		for (Map.Entry<Integer, Tank> tank: tanks.entrySet()) {
			for (Map.Entry<Integer, SensorOnlineParameters> entry: tank.getValue().getSensors().entrySet())
				if (entry.getValue().getParameters().getGeneration() == Generation.THIRD)
					thirdN.add(Integer.valueOf(entry.getValue().getNumber()));
		}
		return thirdN;
	}
	
	/**
	 * Returns the number of the first sensor whose address matches, or 0 when none does. When
	 * addresses repeat, the one that wins depends on ConcurrentHashMap iteration order.
	 */
	public int lookupNumberByAddress(int address) {
		for (Map.Entry<Integer, Tank> tank: tanks.entrySet()) {
			for (Map.Entry<Integer, SensorOnlineParameters> entry: tank.getValue().getSensors().entrySet())
				if (entry.getValue().getParameters().getAddress() == address)
					return entry.getValue().getNumber();
		}
		return 0;
	}
	
	/**
	 * Runs the same scan as lookupNumberByAddress but returns the owning tank's number, or 0 when
	 * no sensor matches.
	 */
	public int lookupTankByAddress(int address) {
		for (Map.Entry<Integer, Tank> tank: tanks.entrySet()) {
			for (Map.Entry<Integer, SensorOnlineParameters> entry: tank.getValue().getSensors().entrySet())
				if (entry.getValue().getParameters().getAddress() == address)
					return tank.getValue().getNumber();
		}
		return 0;
	}

	/**
	 * Adds one entry per sensor, so an address shared by two sensors appears twice.
	 */
	public String[] getBuzyAddresses() {
		ArrayList<String> buzy = new ArrayList<String>();
		for (Map.Entry<Integer, Tank> tank: tanks.entrySet()) {
			for (Map.Entry<Integer,SensorOnlineParameters> sensor: tank.getValue().getSensors().entrySet())
				buzy.add(""+sensor.getValue().getParameters().getAddress());
		}
		String result[] = new String[buzy.size()];
		int i = 0;
		for (String s: buzy) {
			result[i++]=s;
		}
		return result;
	}
	
	public String[] getFreeAddresses() {
		return getFreeAddresses(255);
	}
	
	/**
	 * Candidates run from 1 to max-1, so the default 255 gives "1" to "254". Each sensor's address
	 * is then removed, and an address outside that range changes nothing.
	 */
	public String[] getFreeAddresses(int max) {
		ArrayList<String> free = new ArrayList<String>();
		for (int i = 1; i < max; i++) free.add(String.valueOf(i));
		for (Map.Entry<Integer, Tank> tank: tanks.entrySet()) {
			for (Map.Entry<Integer,SensorOnlineParameters> sensor: tank.getValue().getSensors().entrySet())
				free.remove(String.valueOf(sensor.getValue().getParameters().getAddress()));
		}
		String result[] = new String[free.size()];
		int i = 0;
		for (String s: free) {
			result[i++]=s;
		}
		return result;
	}

	public boolean isUsbConnection() {
		return usbConnection;
	}

	public void setUsbConnection(boolean usbConnection) {
		this.usbConnection = usbConnection;
	}

	/**
	 * Returns the live map, so callers' changes affect every lookup in this bean.
	 */
	public ConcurrentHashMap<Integer, Tank> getTanks() {
		return tanks;
	}

	public void setTanks(ConcurrentHashMap<Integer, Tank> tanks) {
		this.tanks = tanks;
	}
	
}
