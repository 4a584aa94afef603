/*
 * Collects imported sensor parameter sets keyed by an integer in a sorted map and, on every put,
 * classes each stored sensor as either identical to another sensor or single. Map queries pass
 * straight to the backing TreeMap, while put also refreshes the identicals and singles lists and
 * the valid flag. getIdenticalGroups turns those lists into numbered groups, with identical sets
 * first and each single on its own. getAllSensors merges both lists into one ordered by sensor
 * address, and toString dumps every stored sensor's data points.
 */
package ru.evvalix.configurator.sensor.workflow.calibration.model.impex;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import ru.evvalix.configurator.utils.Funcs;

/**
 * Only put touches identicals, singles and valid; clear, remove and putAll change the backing map
 * alone.
 */
public class ImportResultsAggregator implements Map<Integer,ImpExSensorParameters>
{
    /**
     * Backing store for every Map method, iterated in ascending key order.
     */
    private TreeMap<Integer, ImpExSensorParameters> tmpTables=null;
    /**
     * Sensors that match at least one other stored sensor; put only appends to this list, and
     * contains checks keep out duplicates.
     */
    private List<ImpExSensorParameters> identicals=new ArrayList<ImpExSensorParameters>();
    /**
     * Stored sensors for which no identical partner has been found so far.
     */
    private List<ImpExSensorParameters> singles=new ArrayList<ImpExSensorParameters>();
    /**
     * True when exactly one sensor is stored, or when every stored sensor is in identicals and
     * singles is empty.
     */
    private boolean valid=false;

    public ImportResultsAggregator() {
        super();
        tmpTables=new TreeMap<Integer, ImpExSensorParameters>();
    }

    @Override
    public void clear() {
        tmpTables.clear();
    }

    @Override
    public boolean containsKey(Object o) {
        return tmpTables.containsKey(o);
    }

    @Override
    public boolean containsValue(Object o) {
        return tmpTables.containsValue(o);
    }

    @Override
    public Set<Entry<Integer, ImpExSensorParameters>> entrySet() {
        return tmpTables.entrySet();
    }

    @Override
    public ImpExSensorParameters get(Object o) {
        return tmpTables.get(o);
    }

    @Override
    public boolean isEmpty() {
        return tmpTables.isEmpty();
    }

    @Override
    public Set<Integer> keySet() {
        return tmpTables.keySet();
    }

    /**
     * Stores the sensor and re-sorts all stored sensors into identical and single ones.
     */
    @Override
    public ImpExSensorParameters put(Integer key, ImpExSensorParameters value) {
        ImpExSensorParameters result=tmpTables.put(key, value);
        // Reset first so the flag reflects only the classification made by this put.
        this.setValid(false);
        if (this.tmpTables.size()==1) {
            this.setValid(true);
        } else
        if (this.tmpTables.size()>1) {
            // Compares every ordered pair of stored sensors; theSame skips a sensor paired with
            // itself, and both partners of a match are added once each.
            for (Entry<Integer, ImpExSensorParameters> o1:this.tmpTables.entrySet()) {
                final ImpExSensorParameters master=o1.getValue();
                for (Entry<Integer, ImpExSensorParameters> o2:this.tmpTables.entrySet()) {
                    final ImpExSensorParameters slave=o2.getValue();
                    if ((!slave.theSame(master))&&(slave.identical(master))){
                        Funcs.SystemOut(this,"identicals!!! slave="+slave.getAddress()+", master="+master.getAddress());
                        if (!identicals.contains(slave)) {
                            Funcs.SystemOut(this,"add to identicals "+slave.getAddress());
                            identicals.add(slave);
                        }
                        if (!identicals.contains(master)) {
                            Funcs.SystemOut(this,"add to identicals "+master.getAddress());
                            identicals.add(master);
                        }
                    }
                };
            };
            // Runs after the identical pass so that a sensor is classed single only once no other
            // sensor matches it; a sensor already listed as single is removed once a later put
            // gives it a partner.
            this.singles.removeAll(this.identicals);
            // Each stored sensor outside identicals is appended to singles once.
            for (Entry<Integer, ImpExSensorParameters> o1:this.tmpTables.entrySet()) {
                if (!this.identicals.contains(o1.getValue())) {
                    if (!this.singles.contains(o1.getValue())) {
                        this.singles.add(o1.getValue());
                    }
                };
            };
        };
        // With three stored sensors all identical, identicals has 3 and singles 0, so valid
        // becomes true; with A and B identical and C single, 3 differs from 2 and valid stays
        // false.
        if ((this.tmpTables.size()==this.identicals.size())&&(this.singles.size()==0)) {
            this.setValid(true);
        }
        return result;
    }

    @Override
    public void putAll(Map<? extends Integer, ? extends ImpExSensorParameters> map) {
        tmpTables.putAll(map);
    }

    @Override
    public ImpExSensorParameters remove(Object o) {
        ImpExSensorParameters result=tmpTables.remove(o);
        return result;
    }

    @Override
    public int size() {
        return tmpTables.size();
    }

    @Override
    public Collection<ImpExSensorParameters> values() {
        return tmpTables.values();
    }

    public boolean isValid() {
        return valid;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }

    public HashMap<Integer,List<ImpExSensorParameters>> getIdenticalGroups() {
        // Group numbers start at 0 and continue from the identical groups into the singles.
        int groupNumber=0;
        HashMap<Integer,List<ImpExSensorParameters>> result=new HashMap<Integer, List<ImpExSensorParameters>>();
        // These copies track which sensors are still unassigned, so each sensor lands in at most
        // one group.
        List<ImpExSensorParameters> remainedIdenticalsSensors=new ArrayList<ImpExSensorParameters>();
        if ((identicals.size()>0)||(singles.size()>0)) {
            for (ImpExSensorParameters slave:identicals) {
                remainedIdenticalsSensors.add(slave);
            };
            List<ImpExSensorParameters> remainedSinglesSensors=new ArrayList<ImpExSensorParameters>();
            for (ImpExSensorParameters single:singles) {
                remainedSinglesSensors.add(single);
            };
            // Each master gathers itself and every identical that matches it, and the group is
            // kept only if none of its members was already placed. For identicals A, B, C, D with
            // A matching B and C matching D, A gives group 0. B's group is dropped because its
            // members are already placed, and C gives group 1.
            for (ImpExSensorParameters master:identicals) {
                List<ImpExSensorParameters> group=new ArrayList<ImpExSensorParameters>();
                for (ImpExSensorParameters slave:identicals) {
                    // The test passes for distinct pairs, or for any pair when identicals holds
                    // one sensor; in that case the sensor forms a group by itself.
                    if (!(master.theSame(slave))||(!(identicals.size()>1))) {
                        if (master.theSame(slave)&&(identicals.size()==1)) {
                            group.add(master);
                            break;
                        } else
                        if (master.identical(slave)) {
                            if (!group.contains(slave)) {
                                group.add(slave);
                            }
                            if (!group.contains(master)) {
                                group.add(master);
                            }
                        }
                    }
                }

                if ((group.size()>0)&&(remainedIdenticalsSensors.containsAll(group))) {
                    result.put(Integer.valueOf(groupNumber++), group);
                    remainedIdenticalsSensors.removeAll(group);
                }

            }

            // Each single gets its own one-member group, numbered after the identical groups.
            for (ImpExSensorParameters sensor:singles) {
                List<ImpExSensorParameters> group=new ArrayList<ImpExSensorParameters>();
                if (remainedSinglesSensors.contains(sensor)) {
                    group.add(sensor);
                    result.put(groupNumber++,group);
                    remainedSinglesSensors.remove(sensor);
                }
            }
        } else {
            // With one stored sensor, put never fills the lists, so that sensor becomes group 0
            // here.
            if (this.tmpTables.size()==1) {
                List<ImpExSensorParameters> group=new ArrayList<ImpExSensorParameters>();
                int key=this.tmpTables.keySet().iterator().next();
                group.add(this.tmpTables.get(key));
                result.put(groupNumber++, group);
            }
        }
        return result;
    }

    public List<ImpExSensorParameters> getAllSensors() {
        // Keyed by address so the result comes out sorted by address; a single that shares an
        // address with an identical replaces it.
        TreeMap<Integer,ImpExSensorParameters> capacitySensors=new TreeMap<Integer,ImpExSensorParameters>();
        for (ImpExSensorParameters identical:identicals) {
            capacitySensors.put(identical.getAddress(), identical);
        };
        for (ImpExSensorParameters single:singles) {
            capacitySensors.put(single.getAddress(), single);
        };
        List<ImpExSensorParameters> result=new ArrayList<ImpExSensorParameters>();
        for (Entry<Integer, ImpExSensorParameters> sensorEntry:capacitySensors.entrySet()) {
            result.add(sensorEntry.getValue());
        };
        return result;
    }

    @Override
    public String toString() {
        String result="";

        // Each sensor prints as a header line with its key, then one tab-indented key:value line
        // per data point in ascending key order.
        for (Entry<Integer, ImpExSensorParameters> entry:this.tmpTables.entrySet()) {
            TreeMap<Double, Double> sensorData=entry.getValue().getSensorData();
            String sensorText="";
            for (Entry<Double, Double> dataEntry:sensorData.entrySet()) {
                sensorText=sensorText+"\t"+dataEntry.getKey()+":"+dataEntry.getValue()+"\n";
            };
            result=result+"Sensor "+entry.getKey()+":\n"+sensorText;
        };

        return result;
    }

}
