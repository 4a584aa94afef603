/*
 * Keeps a list of geozones and an occurrence count as a preference part. Each setter fires a
 * property change event through the inherited propertyChangeSupport. The list is guarded by the
 * instance monitor in its getter, its setter, addGeozone and removeGeozone, while the count is not
 * synchronized.
 */
package ru.evvalix.configurator.terminal.workflow.preferences;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.ArrayList;
import java.util.List;

import ru.evvalix.configurator.terminal.workflow.universalcommand.AbstractUniversalPart;

public class GeozonesPreferences extends AbstractUniversalPart {

    /**
     * Starts as an empty ArrayList, so setGeozones can call equals on it without a null check.
     * getGeozones hands out this same list.
     */
    private List<Geozone> geozones;

    /**
     * Stays 2 until setNumOfOccurrences is called.
     */
    private int numOfOccurrences = 2;

    public GeozonesPreferences() {
        geozones = new ArrayList<Geozone>();
    }

    @Override
    public byte getCode() {
        return 0;
    }

    @Override
    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
    }

    @Override
    public void writeExternal(ObjectOutput out) throws IOException {
    }

    public synchronized List<Geozone> getGeozones() {
        return geozones;
    }

    public synchronized void setGeozones(List<Geozone> geozones) {
        // An equal list (same elements in the same order, by List.equals) fires no event and keeps
        // the old reference. The old value is read before the assignment in the argument list
        // runs.
        if (!this.geozones.equals(geozones)) {
            this.propertyChangeSupport.firePropertyChange("geozones", this.geozones,
                    this.geozones = geozones);
        }
    }

    public int getNumOfOccurrences() {
        return numOfOccurrences;
    }

    public void setNumOfOccurrences(int numOfOccurrences) {
        this.propertyChangeSupport.firePropertyChange("numOfOccurrences", this.numOfOccurrences,
                this.numOfOccurrences = numOfOccurrences);
    }

    /**
     * Both addGeozone and removeGeozone change the list in place and fire no property change
     * event. remove returns false when the geozone is absent.
     */
    public synchronized boolean addGeozone(Geozone geozone) {
        return geozones.add(geozone);
    }

    public synchronized boolean removeGeozone(Geozone geozone) {
        return geozones.remove(geozone);
    }

}
