/*
 * Lists FAS terminal config variants; is() reports whether this constant equals any of the given
 * ones, and false when none are given.
 */
package ru.evvalix.configurator.terminal.workflow.configs;

public enum FasConfig {

    UNDEFINED,
    FAS_70_81,
    FAS_70_81_HW3,
    FAS_82,
    FAS_82_HW3,
    FAS_100,
    FAS_100_HW3,
    FAS_100_WIFI;

    public boolean is(FasConfig...configs) {
        for (FasConfig config : configs) {
            if (this == config) return true;
        }

        return false;
    }

}
