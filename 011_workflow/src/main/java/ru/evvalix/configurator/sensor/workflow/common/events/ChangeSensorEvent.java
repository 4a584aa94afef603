/*
 * Event carrying a sensor type together with the bus address of the sensor it applies to. It is
 * the argument ChangeSensorListener receives, and it has no setters, so both values stay as given.
 */
package ru.evvalix.configurator.sensor.workflow.common.events;

import java.util.EventObject;

import ru.evvalix.configurator.utils.shared.SensorType;

public class ChangeSensorEvent extends EventObject {

    private static final long serialVersionUID = 5759015733186047854L;
    private SensorType type;
    private int address;


    public ChangeSensorEvent(Object source, SensorType type, int address) {
        super(source);
        this.type = type;
        this.address = address;
    }


    public SensorType getSensorType() {
        return this.type;
    }


    public int getAddress() {
        return this.address;
    }


    /**
     * String concatenation turns a null type into the text "null" instead of throwing.
     */
    @Override
    public String toString() {
        return getSensorType() + "";
    }

}
