/*
 * Keeps eight 1-Wire temperature sensor slots, each with a hex id, a temperature, a
 * universal-input (UI) number and a visibility flag, and fires a property change event from every
 * slot setter. Raw data arrives as plain lists: sensor ids with temperatures for the monitoring
 * pass, and sensor ids indexed by UI number for the preferences pass.
 * temperatureSensorsMonitorProcessor starts with clearAll and loads ids and temperatures into two
 * maps keyed by hex id. temperatureSensorsPreferencesProcessor then adds UI bindings to those maps
 * and copies the first eight entries into the slots; running the monitor pass after it would wipe
 * those bindings. getTempSensNumListPrepared goes the other way, turning the slots back into an
 * eight-element id list indexed by UI number, and a UI number equal to the clamped input count
 * marks a slot as unbound throughout.
 */
package ru.evvalix.configurator.terminal.workflow.preferences;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import ru.evvalix.configurator.terminal.workflow.universalcommand.AbstractUniversalPart;

public class OneWireSensors extends AbstractUniversalPart {

    /**
     * Caps the input count kept in numOfUniInputsWith1Wire; for example, a device with 6 universal
     * inputs is treated as having 4, so 4 becomes the unbound marker.
     */
    public static final int MAX_UNI_NUM_WITH_ONE_WIRE = 4;

    /**
     * Filler ID sent for UI numbers without an assigned sensor.
     */
    private static final String FILLER = "FFFFFFFFFFFFFFFF"; //$NON-NLS-1$

    /**
     * Sensor IDs from the setup commands. 0 - UI #0, .... 7 - UI #7
     */
    private List<Long> tempSensNumList = new ArrayList<Long>();
    /**
     * IDs of 1-Wire sensors used by the monitoring processor.
     */
    private List<Long> tempSensIDList = new ArrayList<Long>();
    /**
     * Temperature values of 1-Wire sensors, in the order of tempSensIDList.
     */
    private List<Integer> tempValueList = new ArrayList<Integer>();

    // Controlling the visibility of temperature sensors panels.
    private boolean tempSens0Visible; //UI #0
    private boolean tempSens1Visible; //UI #1
    private boolean tempSens2Visible; //UI #2
    private boolean tempSens3Visible; //UI #3
    private boolean tempSens4Visible; //UI #4
    private boolean tempSens5Visible; //UI #5
    private boolean tempSens6Visible; //UI #6
    private boolean tempSens7Visible; //UI #7

    // Binding sensors to UIs indexes.
    //UI #0
    private int tempSens0UINum;
    //UI #1
    private int tempSens1UINum;
    //UI #2
    private int tempSens2UINum;
    //UI #3
    private int tempSens3UINum;
    //UI #4
    private int tempSens4UINum;
    //UI #5
    private int tempSens5UINum;
    //UI #6
    private int tempSens6UINum;
    //UI #7
    private int tempSens7UINum;

    // Temperature values.
    private int tempSens0Value;
    /**
     * Each value is the temperature held in sensTemperatures for the slot's sensor: a reading from
     * tempValueList after a monitoring pass, or 0 for an id that only the preferences supplied.
     */
    private int tempSens1Value;
    private int tempSens2Value;
    private int tempSens3Value;
    private int tempSens4Value;
    private int tempSens5Value;
    private int tempSens6Value;
    private int tempSens7Value;

    // Putting the IDs of the sensor 1-Wire.
    private String tempSens0Id;
    /**
     * Each id is a hex string built by formatId, or null when the slot is empty;
     * getTempSensNumListPrepared parses it back into a number with BigInteger.
     */
    private String tempSens1Id;
    private String tempSens2Id;
    private String tempSens3Id;
    private String tempSens4Id;
    private String tempSens5Id;
    private String tempSens6Id;
    private String tempSens7Id;

    /**
     * Temperature per hex sensor id. A LinkedHashMap keeps first-insertion order, and that order
     * decides which of the eight slots each sensor fills, so only the first eight ids ever reach a
     * slot.
     */
    private final Map<String, Integer> sensTemperatures = new LinkedHashMap<String, Integer>();
    /**
     * UI number per hex sensor id, using the same keys as sensTemperatures; a monitoring pass
     * stores the unbound marker for every id, and the preferences pass overwrites it with the UI
     * index where the id was configured.
     */
    private final Map<String, Integer> sensUiNumbers = new LinkedHashMap<String, Integer>();

    /**
     * Clamped universal-input count, also used as the UI number meaning no input is bound;
     * initUINums writes it into all eight slots and getTempSensNumTable compares against it to
     * emit FILLER.
     */
    private final int numOfUniInputsWith1Wire;

    public OneWireSensors(int numOfUniInputs) {
        // Example: 6 inputs gives 4 and 2 inputs gives 2. The value must be assigned before
        // initUINums runs, because initUINums copies it into every slot.
        numOfUniInputsWith1Wire = numOfUniInputs > MAX_UNI_NUM_WITH_ONE_WIRE ?
                MAX_UNI_NUM_WITH_ONE_WIRE : numOfUniInputs;
        initUINums();
    }

    /**
     * Renders the id as upper-case hex, zero-padded to at least eight digits, e.g. 255 gives
     * "000000FF"; the result keys both maps, so the same id always lands on the same entry.
     */
    private static String formatId(long id) {
        return String.format("%08X", id & 0xFFFFFFFF); //$NON-NLS-1$
    }

    /**
     * Marks all eight slots as unbound by giving each the clamped input count as its UI number.
     */
    private void initUINums() {
        setTempSens0UINum(numOfUniInputsWith1Wire); // Note: set, because firing property change event.
        setTempSens1UINum(numOfUniInputsWith1Wire);
        setTempSens2UINum(numOfUniInputsWith1Wire);
        setTempSens3UINum(numOfUniInputsWith1Wire);
        setTempSens4UINum(numOfUniInputsWith1Wire);
        setTempSens5UINum(numOfUniInputsWith1Wire);
        setTempSens6UINum(numOfUniInputsWith1Wire);
        setTempSens7UINum(numOfUniInputsWith1Wire);
    }

    /**
     * Loads a live reading. tempValueList must hold at least as many entries as tempSensIDList,
     * since both are read by the same index, or get throws IndexOutOfBoundsException. An empty id
     * list leaves all state untouched, so the sensors already shown stay in place.
     */
    public void temperatureSensorsMonitorProcessor() {
        if(tempSensIDList.size() > 0) {
            // Clearing first drops UI bindings from an earlier preferences pass and hides every
            // slot, so the maps reflect only this reading.
            clearAll();

            int index = 0;
            for(Long id : tempSensIDList) {
                // Every sensor starts unbound here, and only the preferences pass gives it a real
                // UI number. A repeated id keeps its first map position but takes the later
                // temperature.
                final String convertedHexId = formatId(id);
                sensTemperatures.put(convertedHexId, tempValueList.get(index++));
                sensUiNumbers.put(convertedHexId, numOfUniInputsWith1Wire);
            }

        }
    }

    /**
     * Merges the per-UI configuration into the maps without clearing them, then copies map entries
     * into the slots in map order. Nothing happens when getTempSensNumList is empty.
     */
    public void temperatureSensorsPreferencesProcessor() {
        if(getTempSensNumList().size() > 0) {
            // fill the sensors ids mapping to absolute uni inputs ids
            int idx = 0;
            // idx also advances for skipped entries, so it always equals the entry's UI index; for
            // example, [-1, 4660, 0] binds key "00001234" to UI 1 and skips the other two.
            for(Long val : getTempSensNumList()) {
                // если -1 или 0x0000000000, то это не настроенный сенсор на Uni
                if(val != 0 && val != -1) {
                    final String convertedHexId = formatId(val);
                    // An id already loaded by the monitoring pass keeps its temperature and map
                    // position; only its UI number is replaced below.
                    if(!sensTemperatures.containsKey(convertedHexId)) {
                        // при чтении настроек заносим с начальным нулевым значением
                        sensTemperatures.put(convertedHexId, 0);
                    }
                    sensUiNumbers.put(convertedHexId, idx);
                }
                idx++;
            }

            // counter is the slot index, and entries past the eighth fall through the switch
            // without effect. Slots beyond the map size are not reset here, so they keep whatever
            // clearAll or an earlier pass left.
            int counter = 0;
            for(Map.Entry<String, Integer> sensor : sensTemperatures.entrySet()) {
                switch(counter++) {
                case 0:
                    setTempSens0(sensor.getKey(), sensor.getValue());
                    break;
                case 1:
                    setTempSens1(sensor.getKey(), sensor.getValue());
                    break;
                case 2:
                    setTempSens2(sensor.getKey(), sensor.getValue());
                    break;
                case 3:
                    setTempSens3(sensor.getKey(), sensor.getValue());
                    break;
                case 4:
                    setTempSens4(sensor.getKey(), sensor.getValue());
                    break;
                case 5:
                    setTempSens5(sensor.getKey(), sensor.getValue());
                    break;
                case 6:
                    setTempSens6(sensor.getKey(), sensor.getValue());
                    break;
                case 7:
                    setTempSens7(sensor.getKey(), sensor.getValue());
                    break;
                }
            }

        }
    }

    /**
     * Builds the eight-entry id list for the universal command, indexed by UI number: it starts
     * with -1 everywhere, then writes each table entry at its UI number.
     */
    public List<Long> getTempSensNumListPrepared() {
        final LinkedHashMap<Integer, String> tempSensNumTable = getTempSensNumTable();
        final List<Long> tempSensNumListPrep = new ArrayList<Long>();

        // -1 stays in place for any UI number the table does not set.
        for (int i = 0; i < 8; i++) {
            tempSensNumListPrep.add(Long.valueOf(-1));
        }

        for (Map.Entry<Integer, String> e : tempSensNumTable.entrySet()) {
            try {
                // BigInteger is used instead of Long.parseLong because a 16-digit hex id whose top
                // digit is 8 or more exceeds Long.MAX_VALUE and parseLong would throw; longValue()
                // wraps it back to the negative long that formatId started from. FILLER and empty
                // strings become -1.
                final BigInteger id = ((FILLER.equals(e.getValue())) || ("".equals(e.getValue()))) ? new BigInteger( //$NON-NLS-1$
                        "-1", 10) : new BigInteger(e.getValue(), 16); //$NON-NLS-1$
                // The table key is a UI number used directly as a list index, so a key outside 0
                // to 7 makes set throw.
                tempSensNumListPrep.set(e.getKey(), Long.valueOf(id.longValue()));
            } catch (Exception ex) {
                ex.printStackTrace();
                break;
            }
        }

        return tempSensNumListPrep;
    }

    /**
     * This method returns the LinkedHashMap table of pairs "UINum" + "Sensor ID" that are used to generate
     * Universal command. If the sensor is not assigned to the UiNum value - send the word value
     * 0xFFFFFFFFFFFFFFFF to it.
     */
    private LinkedHashMap<Integer, String> getTempSensNumTable() {
        // Keys are slot UI numbers, not slot indices. Two slots bound to the same UI number
        // collide and the later slot's id wins, and all unbound slots share the marker key,
        // leaving one FILLER entry. Example with marker 4: slot 0 bound to UI 2 with id "00001234"
        // and the rest unbound gives {2: "00001234", 4: FILLER}.
        final LinkedHashMap<Integer, String> tempSensNumTable = new LinkedHashMap<Integer, String>();
        if(getTempSens0UINum() != numOfUniInputsWith1Wire) {
            tempSensNumTable.put(getTempSens0UINum(), getTempSens0Id());
        } else {
            tempSensNumTable.put(getTempSens0UINum(), FILLER);
        }
        if(getTempSens1UINum() != numOfUniInputsWith1Wire) {
            tempSensNumTable.put(getTempSens1UINum(), getTempSens1Id());
        } else {
            tempSensNumTable.put(getTempSens1UINum(), FILLER);
        }
        if(getTempSens2UINum() != numOfUniInputsWith1Wire) {
            tempSensNumTable.put(getTempSens2UINum(), getTempSens2Id());
        } else {
            tempSensNumTable.put(getTempSens2UINum(), FILLER);
        }
        if(getTempSens3UINum() != numOfUniInputsWith1Wire) {
            tempSensNumTable.put(getTempSens3UINum(), getTempSens3Id());
        } else {
            tempSensNumTable.put(getTempSens3UINum(), FILLER);
        }
        if(getTempSens4UINum() != numOfUniInputsWith1Wire) {
            tempSensNumTable.put(getTempSens4UINum(), getTempSens4Id());
        } else {
            tempSensNumTable.put(getTempSens4UINum(), FILLER);
        }
        if(getTempSens5UINum() != numOfUniInputsWith1Wire) {
            tempSensNumTable.put(getTempSens5UINum(), getTempSens5Id());
        } else {
            tempSensNumTable.put(getTempSens5UINum(), FILLER);
        }
        if(getTempSens6UINum() != numOfUniInputsWith1Wire) {
            tempSensNumTable.put(getTempSens6UINum(), getTempSens6Id());
        } else {
            tempSensNumTable.put(getTempSens6UINum(), FILLER);
        }
        if(getTempSens7UINum() != numOfUniInputsWith1Wire) {
            tempSensNumTable.put(getTempSens7UINum(), getTempSens7Id());
        } else {
            tempSensNumTable.put(getTempSens7UINum(), FILLER);
        }

        return tempSensNumTable;
    }

    /**
     * Returns the held list itself, so changes made through it are seen by the next monitoring
     * pass.
     */
    public List<Integer> getTempValueList() {
        return tempValueList;
    }

    public String getTempSens0Id() {
        return tempSens0Id;
    }

    public int getTempSens0UINum() {
        return tempSens0UINum;
    }

    public int getTempSens0Value() {
        return tempSens0Value;
    }

    public boolean getTempSens0Visible() {
        return tempSens0Visible;
    }

    public String getTempSens1Id() {
        return tempSens1Id;
    }

    public int getTempSens1UINum() {
        return tempSens1UINum;
    }

    public int getTempSens1Value() {
        return tempSens1Value;
    }

    public boolean getTempSens1Visible() {
        return tempSens1Visible;
    }

    public String getTempSens2Id() {
        return tempSens2Id;
    }

    public int getTempSens2UINum() {
        return tempSens2UINum;
    }

    public int getTempSens2Value() {
        return tempSens2Value;
    }

    public boolean getTempSens2Visible() {
        return tempSens2Visible;
    }

    public String getTempSens3Id() {
        return tempSens3Id;
    }

    public int getTempSens3UINum() {
        return tempSens3UINum;
    }

    public int getTempSens3Value() {
        return tempSens3Value;
    }

    public boolean getTempSens3Visible() {
        return tempSens3Visible;
    }

    public String getTempSens4Id() {
        return tempSens4Id;
    }

    public int getTempSens4UINum() {
        return tempSens4UINum;
    }

    public int getTempSens4Value() {
        return tempSens4Value;
    }

    public boolean getTempSens4Visible() {
        return tempSens4Visible;
    }

    public String getTempSens5Id() {
        return tempSens5Id;
    }

    public int getTempSens5UINum() {
        return tempSens5UINum;
    }

    public int getTempSens5Value() {
        return tempSens5Value;
    }

    public boolean getTempSens5Visible() {
        return tempSens5Visible;
    }

    public String getTempSens6Id() {
        return tempSens6Id;
    }

    public int getTempSens6UINum() {
        return tempSens6UINum;
    }

    public int getTempSens6Value() {
        return tempSens6Value;
    }

    public boolean getTempSens6Visible() {
        return tempSens6Visible;
    }

    public String getTempSens7Id() {
        return tempSens7Id;
    }

    public int getTempSens7UINum() {
        return tempSens7UINum;
    }

    public int getTempSens7Value() {
        return tempSens7Value;
    }

    public boolean getTempSens7Visible() {
        return tempSens7Visible;
    }

    public List<Long> getTempSensIDList() {
        return tempSensIDList;
    }

    /**
     * The same list instance the preferences pass reads: sensor ids indexed by UI number, with 0
     * or -1 for an input that has no sensor.
     */
    public List<Long> getTempSensNumList() {
        return tempSensNumList;
    }

    /**
     * Fills slot 0 from a map entry. The UI number changes only when the id is a key in
     * sensUiNumbers, so a null id from clearAll leaves it for initUINums to reset.
     */
    private void setTempSens0(String id, int value) {
        setTempSens0Id(id);
        setTempSens0Value(value);
        if(sensUiNumbers.containsKey(id)) {
            setTempSens0UINum(sensUiNumbers.get(id));
        }
    }

    /**
     * Visibility is set before the id and is true only for a non-null, non-empty id, so clearing
     * the id also hides the slot's panel.
     */
    public void setTempSens0Id(String id) {
        setTempSens0Visible(id != null && id.length() > 0);
        String oldValue = tempSens0Id;
        tempSens0Id = id;
        firePropertyChange("tempSens0Id", oldValue, id); //$NON-NLS-1$
    }

    public void setTempSens0UINum(int tempSens0UINum) {
        Integer oldValue = this.tempSens0UINum;
        this.tempSens0UINum = tempSens0UINum;
        firePropertyChange("tempSens0UINum", oldValue, tempSens0UINum); //$NON-NLS-1$
    }

    public void setTempSens0Value(int tempSens0Value) {
        Integer oldValue = this.tempSens0Value;
        this.tempSens0Value = tempSens0Value;
        firePropertyChange("tempSens0Value", oldValue, tempSens0Value); //$NON-NLS-1$
    }

    public void setTempSens0Visible(boolean tempSens0Visible) {
        boolean oldValue = this.tempSens0Visible;
        this.tempSens0Visible = tempSens0Visible;
        propertyChangeSupport.firePropertyChange("tempSens0Visible", oldValue, tempSens0Visible); //$NON-NLS-1$
    }

    /**
     * Same pattern as setTempSens0, and likewise for slots 2 to 7 below.
     */
    private void setTempSens1(String id, int value) {
        setTempSens1Id(id);
        setTempSens1Value(value);
        if(sensUiNumbers.containsKey(id)) {
            setTempSens1UINum(sensUiNumbers.get(id));
        }
    }

    public void setTempSens1Id(String id) {
        setTempSens1Visible(id != null && id.length() > 0);
        String oldValue = tempSens1Id;
        tempSens1Id = id;
        firePropertyChange("tempSens1Id", oldValue, id); //$NON-NLS-1$
    }

    public void setTempSens1UINum(int tempSens1UINum) {
        Integer oldValue = this.tempSens1UINum;
        this.tempSens1UINum = tempSens1UINum;
        firePropertyChange("tempSens1UINum", oldValue, tempSens1UINum); //$NON-NLS-1$
    }

    public void setTempSens1Value(int tempSens1Value) {
        Integer oldValue = this.tempSens1Value;
        this.tempSens1Value = tempSens1Value;
        firePropertyChange("tempSens1Value", oldValue, tempSens1Value); //$NON-NLS-1$
    }

    public void setTempSens1Visible(boolean tempSens1Visible) {
        boolean oldValue = this.tempSens1Visible;
        this.tempSens1Visible = tempSens1Visible;
        propertyChangeSupport.firePropertyChange("tempSens1Visible", oldValue, tempSens1Visible); //$NON-NLS-1$
    }

    private void setTempSens2(String id, int value) {
        setTempSens2Id(id);
        setTempSens2Value(value);
        if(sensUiNumbers.containsKey(id)) {
            setTempSens2UINum(sensUiNumbers.get(id));
        }
    }

    public void setTempSens2Id(String id) {
        setTempSens2Visible(id != null && id.length() > 0);
        String oldValue = tempSens2Id;
        tempSens2Id = id;
        firePropertyChange("tempSens2Id", oldValue, id); //$NON-NLS-1$
    }

    public void setTempSens2UINum(int tempSens2UINum) {
        Integer oldValue = this.tempSens2UINum;
        this.tempSens2UINum = tempSens2UINum;
        firePropertyChange("tempSens2UINum", oldValue, tempSens2UINum); //$NON-NLS-1$
    }

    public void setTempSens2Value(int tempSens2Value) {
        Integer oldValue = this.tempSens2Value;
        this.tempSens2Value = tempSens2Value;
        firePropertyChange("tempSens2Value", oldValue, tempSens2Value); //$NON-NLS-1$
    }

    public void setTempSens2Visible(boolean tempSens2Visible) {
        boolean oldValue = this.tempSens2Visible;
        this.tempSens2Visible = tempSens2Visible;
        propertyChangeSupport.firePropertyChange("tempSens2Visible", oldValue, tempSens2Visible); //$NON-NLS-1$
    }

    private void setTempSens3(String id, int value) {
        setTempSens3Id(id);
        setTempSens3Value(value);
        if(sensUiNumbers.containsKey(id)) {
            setTempSens3UINum(sensUiNumbers.get(id));
        }
    }

    public void setTempSens3Id(String id) {
        setTempSens3Visible(id != null && id.length() > 0);
        String oldValue = tempSens3Id;
        tempSens3Id = id;
        firePropertyChange("tempSens3Id", oldValue, id); //$NON-NLS-1$
    }

    public void setTempSens3UINum(int tempSens3UINum) {
        Integer oldValue = this.tempSens3UINum;
        this.tempSens3UINum = tempSens3UINum;
        firePropertyChange("tempSens3UINum", oldValue, tempSens3UINum); //$NON-NLS-1$
    }

    public void setTempSens3Value(int tempSens3Value) {
        Integer oldValue = this.tempSens3Value;
        this.tempSens3Value = tempSens3Value;
        firePropertyChange("tempSens3Value", oldValue, tempSens3Value); //$NON-NLS-1$
    }

    public void setTempSens3Visible(boolean tempSens3Visible) {
        boolean oldValue = this.tempSens3Visible;
        this.tempSens3Visible = tempSens3Visible;
        propertyChangeSupport.firePropertyChange("tempSens3Visible", oldValue, tempSens3Visible); //$NON-NLS-1$
    }

    private void setTempSens4(String id, int value) {
        setTempSens4Id(id);
        setTempSens4Value(value);
        if(sensUiNumbers.containsKey(id)) {
            setTempSens4UINum(sensUiNumbers.get(id));
        }
    }

    public void setTempSens4Id(String id) {
        setTempSens4Visible(id != null && id.length() > 0);
        String oldValue = tempSens4Id;
        tempSens4Id = id;
        firePropertyChange("tempSens4Id", oldValue, id); //$NON-NLS-1$
    }

    public void setTempSens4UINum(int tempSens4UINum) {
        Integer oldValue = this.tempSens4UINum;
        this.tempSens4UINum = tempSens4UINum;
        firePropertyChange("tempSens4UINum", oldValue, tempSens4UINum); //$NON-NLS-1$
    }

    public void setTempSens4Value(int tempSens4Value) {
        Integer oldValue = this.tempSens4Value;
        this.tempSens4Value = tempSens4Value;
        firePropertyChange("tempSens4Value", oldValue, tempSens4Value); //$NON-NLS-1$
    }

    public void setTempSens4Visible(boolean tempSens4Visible) {
        boolean oldValue = this.tempSens4Visible;
        this.tempSens4Visible = tempSens4Visible;
        propertyChangeSupport.firePropertyChange("tempSens4Visible", oldValue, tempSens4Visible); //$NON-NLS-1$
    }

    private void setTempSens5(String id, int value) {
        setTempSens5Id(id);
        setTempSens5Value(value);
        if(sensUiNumbers.containsKey(id)) {
            setTempSens5UINum(sensUiNumbers.get(id));
        }
    }

    public void setTempSens5Id(String id) {
        setTempSens5Visible(id != null && id.length() > 0);
        String oldValue = tempSens5Id;
        tempSens5Id = id;
        firePropertyChange("tempSens5Id", oldValue, id); //$NON-NLS-1$
    }

    public void setTempSens5UINum(int tempSens5UINum) {
        Integer oldValue = this.tempSens5UINum;
        this.tempSens5UINum = tempSens5UINum;
        firePropertyChange("tempSens5UINum", oldValue, tempSens5UINum); //$NON-NLS-1$
    }

    public void setTempSens5Value(int tempSens5Value) {
        Integer oldValue = this.tempSens5Value;
        this.tempSens5Value = tempSens5Value;
        firePropertyChange("tempSens5Value", oldValue, tempSens5Value); //$NON-NLS-1$
    }

    public void setTempSens5Visible(boolean tempSens5Visible) {
        boolean oldValue = this.tempSens5Visible;
        this.tempSens5Visible = tempSens5Visible;
        propertyChangeSupport.firePropertyChange("tempSens5Visible", oldValue, tempSens5Visible); //$NON-NLS-1$
    }

    private void setTempSens6(String id, int value) {
        setTempSens6Id(id);
        setTempSens6Value(value);
        if(sensUiNumbers.containsKey(id)) {
            setTempSens6UINum(sensUiNumbers.get(id));
        }
    }

    public void setTempSens6Id(String id) {
        setTempSens6Visible(id != null && id.length() > 0);
        String oldValue = tempSens6Id;
        tempSens6Id = id;
        firePropertyChange("tempSens6Id", oldValue, id); //$NON-NLS-1$
    }

    public void setTempSens6UINum(int tempSens6UINum) {
        Integer oldValue = this.tempSens6UINum;
        this.tempSens6UINum = tempSens6UINum;
        firePropertyChange("tempSens6UINum", oldValue, tempSens6UINum); //$NON-NLS-1$
    }

    public void setTempSens6Value(int tempSens6Value) {
        Integer oldValue = this.tempSens6Value;
        this.tempSens6Value = tempSens6Value;
        firePropertyChange("tempSens6Value", oldValue, tempSens6Value); //$NON-NLS-1$
    }

    public void setTempSens6Visible(boolean tempSens6Visible) {
        boolean oldValue = this.tempSens6Visible;
        this.tempSens6Visible = tempSens6Visible;
        propertyChangeSupport.firePropertyChange("tempSens6Visible", oldValue, tempSens6Visible); //$NON-NLS-1$
    }

    private void setTempSens7(String id, int value) {
        setTempSens7Id(id);
        setTempSens7Value(value);
        if(sensUiNumbers.containsKey(id)) {
            setTempSens7UINum(sensUiNumbers.get(id));
        }
    }

    public void setTempSens7Id(String id) {
        setTempSens7Visible(id != null && id.length() > 0);
        String oldValue = tempSens7Id;
        tempSens7Id = id;
        firePropertyChange("tempSens7Id", oldValue, id); //$NON-NLS-1$
    }

    public void setTempSens7UINum(int tempSens7UINum) {
        Integer oldValue = this.tempSens7UINum;
        this.tempSens7UINum = tempSens7UINum;
        firePropertyChange("tempSens7UINum", oldValue, tempSens7UINum); //$NON-NLS-1$
    }

    public void setTempSens7Value(int tempSens7Value) {
        Integer oldValue = this.tempSens7Value;
        this.tempSens7Value = tempSens7Value;
        firePropertyChange("tempSens7Value", oldValue, tempSens7Value); //$NON-NLS-1$
    }

    public void setTempSens7Visible(boolean tempSens7Visible) {
        Boolean oldValue = this.tempSens7Visible;
        this.tempSens7Visible = tempSens7Visible;
        firePropertyChange("tempSens7Visible", oldValue, tempSens7Visible); //$NON-NLS-1$
    }

    /**
     * Stores the caller's list by reference; temperatureSensorsMonitorProcessor reads it alongside
     * tempValueList, which must have at least as many entries.
     */
    public void setTempSensIDList(List<Long> tempSensIDList) {
        this.tempSensIDList = tempSensIDList;
    }

    /**
     * Stores the caller's list by reference as the per-UI input for
     * temperatureSensorsPreferencesProcessor.
     */
    public void setTempSensNumList(List<Long> list) {
        tempSensNumList = list;
    }

    public void setTempValueList(List<Integer> tempValueList) {
        this.tempValueList = tempValueList;
    }

    /**
     * Empties both maps and resets every slot to no id, temperature 0 and hidden. initUINums runs
     * last because setTempSensN leaves the UI number alone for a null id, so without it the old
     * bindings would survive.
     */
    public void clearAll() {
        sensTemperatures.clear();
        sensUiNumbers.clear();

        setTempSens0(null, 0);
        setTempSens1(null, 0);
        setTempSens2(null, 0);
        setTempSens3(null, 0);
        setTempSens4(null, 0);
        setTempSens5(null, 0);
        setTempSens6(null, 0);
        setTempSens7(null, 0);

        initUINums();
    }

    /**
     * Shared route for the id, UI-number and value events; each property name follows its field
     * name, e.g. "tempSens0Value".
     */
    private void firePropertyChange(String property, Object oldValue, Object newValue) {
        propertyChangeSupport.firePropertyChange(property, oldValue, newValue);
    }

    @Override
    public byte getCode() {
        return 0;
    }

    @Override
    public void readExternal(ObjectInput input) throws IOException,
            ClassNotFoundException {
    }

    @Override
    public void writeExternal(ObjectOutput output) throws IOException {
    }

}
