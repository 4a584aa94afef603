/*
 * Holds the settings of universal command 0x00. Speed and engine revolutions each get a threshold,
 * an error margin, a duration and two flags. Four acceleration channels each get a float threshold
 * and two flags, and two control events each get an integer threshold and two flags. Every setter
 * stores the value and reports the change through the inherited propertyChangeSupport under a
 * property name, so bound listeners see each edit. setDefaultValues restores only the speed and
 * revolution numbers and leaves every flag and the other thresholds as they are.
 */
package ru.evvalix.configurator.terminal.workflow.preferences;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import ru.evvalix.configurator.terminal.workflow.universalcommand.AbstractUniversalPart;

/**
 * Класс для описания деталей универсальной команды 0x00
 */
public class SafeDriving extends AbstractUniversalPart {
    /**
     * Диапазон на длительность события
     */
    public final static int DURATION_MIN = 0;
    /**
     * Range for the event durations. The duration setters below store any int without comparing it
     * to these bounds, so callers that need the range must check it themselves.
     */
    public final static int DURATION_MAX = 300;

    /**
     * Код комманды
     */
    public byte getCode() {
        // Fixed code 0x00 that identifies this part among the universal command parts; it does not
        // depend on any field.
        return 0x00;
    }

    /**
     * Скорость
     */
    private int speedThreshold = 80;
    /**
     * The starting values 80, 5 and 15 are the same numbers setDefaultValues writes back, so
     * changing an initializer without the matching line there makes a fresh object differ from a
     * reset one.
     */
    private int speedError = 5;
    private int speedDuration = 15;
    /**
     * The event and sound flags are independent booleans, both false on construction, and
     * setDefaultValues never touches them.
     */
    private boolean speedEvent = false;
    private boolean speedSound = false;

    /**
     * Диапазоны для скорости
     */
    public final static int SPEED_THRESHOLD_MIN = 0;
    /**
     * Speed bounds are 0 to 150 for the threshold and 0 to 50 for the error margin; like the other
     * range constants they are public and only declared here, with no setter clamping to them.
     */
    public final static int SPEED_THRESHOLD_MAX = 150;
    public final static int SPEED_ERROR_MIN = 0;
    public final static int SPEED_ERROR_MAX = 50;

    /**
     * Обороты
     */
    private int rpmThreshold = 4000;
    /**
     * Starting values 4000, 200 and 15 again match what setDefaultValues restores for the
     * revolution group.
     */
    private int rpmError = 200;
    private int rpmDuration = 15;
    /**
     * Same pair of independent flags as for speed, also left alone by setDefaultValues.
     */
    private boolean rpmEvent = false;
    private boolean rpmSound = false;

    /**
     * Диапазоны для оборотов
     */
    public final static int RPM_THRESHOLD_MIN = 0;
    /**
     * Revolution bounds are 0 to 10000 for the threshold and 0 to 1000 for the error margin.
     */
    public final static int RPM_THRESHOLD_MAX = 10000;
    public final static int RPM_ERROR_MIN = 0;
    public final static int RPM_ERROR_MAX = 1000;

    /**
     * Дополнительные параметры поведения датчика на сраабтывание события
     * Блок, посвящённый ускорению машины
     */
    private float accThreshold = 2.0f;
    /**
     * accThreshold is a float, unlike the int thresholds of speed and revolutions, and starts at
     * 2.0; setDefaultValues does not reset it.
     */
    private boolean accEvent = false;
    private boolean accSound = false;

    /**
     * slideAcc repeats the threshold, event and sound triple of the block above with the same
     * starting values.
     */
    private float slideAccThreshold = 2.0f;
    private boolean slideAccEvent = false;
    private boolean slideAccSound = false;

    /**
     * decel follows the same triple pattern, starting at 2.0 with both flags off.
     */
    private float decelThreshold = 2.0f;
    private boolean decelEvent = false;
    private boolean decelSound = false;

    /**
     * vAcc is the fourth triple of this kind, with the same starting values.
     */
    private float vAccThreshold = 2.0f;
    private boolean vAccEvent = false;
    private boolean vAccSound = false;

    /**
     * Диапазоны для ускорения
     */
    public final static int ACC_THRESHOLD_MIN = -8;
    /**
     * The bounds -8 and 8 are ints while the acceleration thresholds are floats; comparing a
     * threshold such as 2.5f against them widens the int to float.
     */
    public final static int ACC_THRESHOLD_MAX = 8;

    /**
     * Контрольные события
     */
    // Диапазон 1-100
    public final static int UNI_THRESHOLD_MIN = 1;
    /**
     * Control event bounds start at 1, not 0 as in the other groups, so a threshold of 0 lies
     * outside this range.
     */
    public final static int UNI_THRESHOLD_MAX = 100;
    /**
     * Both control events start at threshold 20 with flags off, and setDefaultValues does not
     * reset them.
     */
    private int uni1Threshold = 20;
    private boolean uni1Event = false;
    private boolean uni1Sound = false;

    private int uni2Threshold = 20;
    private boolean uni2Event = false;
    private boolean uni2Sound = false;

    /**
     * Установка порогов, погрешностей и длительностей скорости и оборотов в значения по умолчанию
     */
    public void setDefaultValues() {
        // Assigns the six numeric fields directly instead of going through the setters, so no
        // property change is fired for the reset and bound listeners are not told about it.
        speedThreshold = 80;
        speedError = 5;
        speedDuration = 15;
        rpmThreshold = 4000;
        rpmError = 200;
        rpmDuration = 15;
    }

    /**
     * Десериализация
     */
    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {

    }

    /**
     * Сериализация
     */
    public void writeExternal(ObjectOutput out) throws IOException {

    }

    /**
     * @see SafeDriving#speedThreshold
     */
    public int getSpeedThreshold() {
        return speedThreshold;
    }

    /**
     * @see SafeDriving#speedThreshold
     */
    public void setSpeedThreshold(int speedThreshold) {
        // The old value is passed first and the assignment second; Java evaluates arguments left
        // to right, so the field is read before it is overwritten. The event therefore carries the
        // previous and the new value, for example 80 then 90. Every setter in this class uses this
        // pattern.
        propertyChangeSupport.firePropertyChange("speedThreshold", this.speedThreshold, this.speedThreshold = speedThreshold);
    }

    /**
     * @see SafeDriving#speedError
     */
    public int getSpeedError() {
        return speedError;
    }

    /**
     * @see SafeDriving#speedError
     */
    public void setSpeedError(int speedError) {
        propertyChangeSupport.firePropertyChange("speedError", this.speedError, this.speedError = speedError);
    }

    /**
     * @see SafeDriving#speedDuration
     */
    public int getSpeedDuration() {
        return speedDuration;
    }

    /**
     * @see SafeDriving#speedDuration
     */
    public void setSpeedDuration(int speedDuration) {
        // The duration is stored as given, so -1 or 1000 are kept and reported even though
        // DURATION_MIN and DURATION_MAX describe 0 to 300.
        propertyChangeSupport.firePropertyChange("speedDuration", this.speedDuration, this.speedDuration = speedDuration);
    }

    /**
     * @see SafeDriving#speedEvent
     */
    public boolean isSpeedEvent() {
        return speedEvent;
    }

    /**
     * @see SafeDriving#speedEvent
     */
    public void setSpeedEvent(boolean speedEvent) {
        // Setting a flag to the value it already holds passes equal old and new values to the
        // change report.
        propertyChangeSupport.firePropertyChange("speedEvent", this.speedEvent, this.speedEvent = speedEvent);
    }

    /**
     * @see SafeDriving#speedSound
     */
    public boolean isSpeedSound() {
        return speedSound;
    }

    /**
     * @see SafeDriving#speedSound
     */
    public void setSpeedSound(boolean speedSound) {
        propertyChangeSupport.firePropertyChange("speedSound", this.speedSound, this.speedSound = speedSound);
    }

    /**
     * @see SafeDriving#rpmThreshold
     */
    public int getRpmThreshold() {
        return rpmThreshold;
    }

    /**
     * @see SafeDriving#rpmThreshold
     */
    public void setRpmThreshold(int rpmThreshold) {
        // The threshold is stored without clamping to the RPM_THRESHOLD range, so for example
        // 12000 is kept as is.
        propertyChangeSupport.firePropertyChange("rpmThreshold", this.rpmThreshold, this.rpmThreshold = rpmThreshold);
    }

    /**
     * @see SafeDriving#rpmError
     */
    public int getRpmError() {
        return rpmError;
    }

    /**
     * @see SafeDriving#rpmError
     */
    public void setRpmError(int rpmError) {
        // The error margin is likewise stored without any comparison to RPM_ERROR_MIN or
        // RPM_ERROR_MAX.
        propertyChangeSupport.firePropertyChange("rpmError", this.rpmError, this.rpmError = rpmError);
    }

    /**
     * @see SafeDriving#rpmDuration
     */
    public int getRpmDuration() {
        return rpmDuration;
    }

    /**
     * @see SafeDriving#rpmDuration
     */
    public void setRpmDuration(int rpmDuration) {
        propertyChangeSupport.firePropertyChange("rpmDuration", this.rpmDuration, this.rpmDuration = rpmDuration);
    }

    /**
     * @see SafeDriving#rpmEvent
     */
    public boolean isRpmEvent() {
        return rpmEvent;
    }

    /**
     * @see SafeDriving#rpmEvent
     */
    public void setRpmEvent(boolean rpmEvent) {
        propertyChangeSupport.firePropertyChange("rpmEvent", this.rpmEvent, this.rpmEvent = rpmEvent);
    }

    /**
     * @see SafeDriving#rpmSound
     */
    public boolean isRpmSound() {
        return rpmSound;
    }

    /**
     * @see SafeDriving#rpmSound
     */
    public void setRpmSound(boolean rpmSound) {
        propertyChangeSupport.firePropertyChange("rpmSound", this.rpmSound, this.rpmSound = rpmSound);
    }

    /**
     * @see SafeDriving#accThreshold
     */
    public float getAccThreshold() {
        return accThreshold;
    }

    /**
     * @see SafeDriving#accThreshold
     */
    public void setAccThreshold(float accThreshold) {
        // The float threshold is reported as given, with no check against ACC_THRESHOLD_MIN or
        // ACC_THRESHOLD_MAX.
        propertyChangeSupport.firePropertyChange("accThreshold", this.accThreshold, this.accThreshold = accThreshold);
    }

    /**
     * @see SafeDriving#accEvent
     */
    public boolean isAccEvent() {
        return accEvent;
    }

    /**
     * @see SafeDriving#accEvent
     */
    public void setAccEvent(boolean accEvent) {
        propertyChangeSupport.firePropertyChange("accEvent", this.accEvent, this.accEvent = accEvent);
    }

    /**
     * @see SafeDriving#accSound
     */
    public boolean isAccSound() {
        return accSound;
    }

    /**
     * @see SafeDriving#accSound
     */
    public void setAccSound(boolean accSound) {
        propertyChangeSupport.firePropertyChange("accSound", this.accSound, this.accSound = accSound);
    }

    /**
     * @see SafeDriving#slideAccThreshold
     */
    public float getSlideAccThreshold() {
        return slideAccThreshold;
    }

    /**
     * @see SafeDriving#slideAccThreshold
     */
    public void setSlideAccThreshold(float slideAccThreshold) {
        propertyChangeSupport.firePropertyChange("slideAccThreshold", this.slideAccThreshold, this.slideAccThreshold = slideAccThreshold);
    }

    /**
     * @see SafeDriving#slideAccEvent
     */
    public boolean isSlideAccEvent() {
        return slideAccEvent;
    }

    /**
     * @see SafeDriving#slideAccEvent
     */
    public void setSlideAccEvent(boolean slideAccEvent) {
        propertyChangeSupport.firePropertyChange("slideAccEvent", this.slideAccEvent, this.slideAccEvent = slideAccEvent);
    }

    /**
     * @see SafeDriving#slideAccSound
     */
    public boolean isSlideAccSound() {
        return slideAccSound;
    }

    /**
     * @see SafeDriving#slideAccSound
     */
    public void setSlideAccSound(boolean slideAccSound) {
        propertyChangeSupport.firePropertyChange("slideAccSound", this.slideAccSound, this.slideAccSound = slideAccSound);
    }

    /**
     * @see SafeDriving#decelThreshold
     */
    public float getDecelThreshold() {
        return decelThreshold;
    }

    /**
     * @see SafeDriving#decelThreshold
     */
    public void setDecelThreshold(float decelThreshold) {
        propertyChangeSupport.firePropertyChange("decelThreshold", this.decelThreshold, this.decelThreshold = decelThreshold);
    }

    /**
     * @see SafeDriving#decelEvent
     */
    public boolean isDecelEvent() {
        return decelEvent;
    }

    /**
     * @see SafeDriving#decelEvent
     */
    public void setDecelEvent(boolean decelEvent) {
        propertyChangeSupport.firePropertyChange("decelEvent", this.decelEvent, this.decelEvent = decelEvent);
    }

    /**
     * @see SafeDriving#decelSound
     */
    public boolean isDecelSound() {
        return decelSound;
    }

    /**
     * @see SafeDriving#decelSound
     */
    public void setDecelSound(boolean decelSound) {
        propertyChangeSupport.firePropertyChange("decelSound", this.decelSound, this.decelSound = decelSound);
    }

    /**
     * @see SafeDriving#uni1Threshold
     */
    public int getUni1Threshold() {
        return uni1Threshold;
    }

    /**
     * @see SafeDriving#uni1Threshold
     */
    public void setUni1Threshold(int uni1Threshold) {
        // The property is reported as "uni1Theshold", which differs from the field name, so a
        // listener filtering by name must use that exact string.
        propertyChangeSupport.firePropertyChange("uni1Theshold", this.uni1Threshold, this.uni1Threshold = uni1Threshold);
    }

    /**
     * @see SafeDriving#uni1Sound
     */
    public boolean isUni1Sound() {
        return uni1Sound;
    }

    /**
     * @see SafeDriving#uni1Sound
     */
    public void setUni1Sound(boolean uni1Sound) {
        propertyChangeSupport.firePropertyChange("uni1Sound", this.uni1Sound, this.uni1Sound = uni1Sound);
    }

    /**
     * @see SafeDriving#uni2Threshold
     */
    public int getUni2Threshold() {
        return uni2Threshold;
    }

    /**
     * @see SafeDriving#uni2Threshold
     */
    public void setUni2Threshold(int uni2Threshold) {
        // Reported under the exact string "uni2Theshold", so listeners filtering by name need that
        // spelling.
        propertyChangeSupport.firePropertyChange("uni2Theshold", this.uni2Threshold, this.uni2Threshold = uni2Threshold);
    }

    /**
     * @see SafeDriving#uni2Sound
     */
    public boolean isUni2Sound() {
        return uni2Sound;
    }

    /**
     * @see SafeDriving#uni2Sound
     */
    public void setUni2Sound(boolean uni2Sound) {
        propertyChangeSupport.firePropertyChange("uni2Sound", this.uni2Sound, this.uni2Sound = uni2Sound);
    }

    /**
     * @return the vAccThreshold
     */
    public float getvAccThreshold() {
        return vAccThreshold;
    }

    /**
     * @param vAccThreshold the vAccThreshold to set
     */
    public void setvAccThreshold(float vAccThreshold) {
        // The method name is setvAccThreshold, but the property name passed to listeners is
        // "vAccThreshold", matching the field.
        propertyChangeSupport.firePropertyChange("vAccThreshold", this.vAccThreshold, this.vAccThreshold = vAccThreshold);
    }

    /**
     * @return the vAccEvent
     */
    public boolean isvAccEvent() {
        return vAccEvent;
    }

    /**
     * @param vAccEvent the vAccEvent to set
     */
    public void setvAccEvent(boolean vAccEvent) {
        propertyChangeSupport.firePropertyChange("vAccEvent", this.vAccEvent, this.vAccEvent = vAccEvent);
    }

    /**
     * @return the vAccSound
     */
    public boolean isvAccSound() {
        return vAccSound;
    }

    /**
     * @param vAccSound the vAccSound to set
     */
    public void setvAccSound(boolean vAccSound) {
        propertyChangeSupport.firePropertyChange("vAccSound", this.vAccSound, this.vAccSound = vAccSound);
    }

    /**
     * @return the uni1Event
     */
    public boolean isUni1Event() {
        return uni1Event;
    }

    /**
     * @param uni1Event the uni1Event to set
     */
    public void setUni1Event(boolean uni1Event) {
        // The event flag of a control event changes independently of its sound flag and threshold;
        // only "uni1Event" is reported.
        propertyChangeSupport.firePropertyChange("uni1Event", this.uni1Event, this.uni1Event = uni1Event);
    }

    /**
     * @return the uni2Event
     */
    public boolean isUni2Event() {
        return uni2Event;
    }

    /**
     * @param uni2Event the uni2Event to set
     */
    public void setUni2Event(boolean uni2Event) {
        propertyChangeSupport.firePropertyChange("uni2Event", this.uni2Event, this.uni2Event = uni2Event);
    }
}
