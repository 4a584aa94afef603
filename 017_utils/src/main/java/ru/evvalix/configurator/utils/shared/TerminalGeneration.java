/*
 * Classifies terminals into five generations, with one predicate each for FAS, FTC, GEN_1 and
 * GEN_2. UNDEFINED makes every predicate return false.
 */
package ru.evvalix.configurator.utils.shared;

public enum TerminalGeneration {
    UNDEFINED,
    FAS,
    FTC,
    GEN_1,
    GEN_2;
    
    public boolean isFas() {
        if (this == FAS) {
            return true;
        }
        return false;
    }
    
    public boolean isFtc() {
        if (this == FTC) {
            return true;
        }
        return false;
    }
    
    public boolean isFirstGeneration() {
        if (this == GEN_1) {
            return true;
        }
        return false;
    }
    
    public boolean isSecondGeneration() {
        if (this == GEN_2) {
            return true;
        }
        return false;
    }
}
