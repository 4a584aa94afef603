/*
 * Keeps one DiscreteOutputPreferences per discrete output in a map keyed by DiscreteOutput. The
 * constructor seeds default entries for the first outputsCount indices, and callers then read the
 * whole map, fetch one output's entry or replace it.
 */
package ru.evvalix.configurator.terminal.workflow.preferences;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.HashMap;
import java.util.Map;

import ru.evvalix.configurator.terminal.workflow.universalcommand.AbstractUniversalPart;

public class OutputsPreferences extends AbstractUniversalPart {
    
    private final Map<DiscreteOutput, DiscreteOutputPreferences> outputsPrefs =
            new HashMap<DiscreteOutput, DiscreteOutputPreferences>();
    
    public OutputsPreferences(int outputsCount) {
        // Indices for which DiscreteOutput.lookup yields UNDEFINED get no entry, so the map can
        // hold fewer than outputsCount entries; a count of zero or less leaves it empty.
        for (int i = 0; i < outputsCount; i++) {
            DiscreteOutput output = DiscreteOutput.lookup(i);
            if (output != DiscreteOutput.UNDEFINED) {
                outputsPrefs.put(output, new DiscreteOutputPreferences());
            }
        }
    }
    
    @Override
    public byte getCode() {
        return 0;
    }

    @Override
    public void readExternal(ObjectInput in) throws IOException,
            ClassNotFoundException {
    }

    @Override
    public void writeExternal(ObjectOutput out) throws IOException {
    }
    
    /**
     * Returns the map itself, not a copy, so edits by the caller change this object.
     */
    public Map<DiscreteOutput, DiscreteOutputPreferences> getOutputsPrefs() {
        return outputsPrefs;
    }
    
    public DiscreteOutputPreferences getOutputPrefs(DiscreteOutput discreteOutput) {
        // Null when the output has no entry.
        return outputsPrefs.get(discreteOutput);
    }
    
    public void addOutputPrefs(DiscreteOutput discreteOutput, 
            DiscreteOutputPreferences discreteOutputPreferences) {
        // Replaces any entry already held for the same output.
        outputsPrefs.put(discreteOutput, discreteOutputPreferences);
    }

}
