/*
 * Holds the fixed capabilities of a first-generation terminal model: input counts, LLS limits and
 * feature flags. Values are copied once from a Builder into final fields, so an instance cannot
 * change after construction, and the getters just return them. The protected constructor takes a
 * Builder, which lets subclasses be created from Builder values as well as through build().
 */
package ru.evvalix.configurator.terminal.workflow.configs;

import ru.evvalix.configurator.utils.shared.TerminalType;

public class Gen1TerminalConfig implements IGen1TerminalConfig {

    /**
     * Default for maxNumOfDigitalLls in a fresh Builder; it is not checked against whatever value
     * a caller sets.
     */
    private static final int MAX_LLS_COUNT = 6;

    private final TerminalType terminalType;
    private final int numOfUniInputs;
    private final int maxNumOfDigitalLls;
    private final int maxNumOfLlsAf;
    private final boolean hasIButton;
    private final boolean hasOpenBodySensor;
    private final boolean hasRs485;
    private final boolean hasInternalBattery;
    private final boolean hasImpulseRpmInput;
    private final boolean hasAlertButton;
    private final boolean hasImpulseSpeedInput;
    private final boolean hasAdditionalRs485Ts;

    /**
     * Copies every Builder field. All of them are primitives or enum values, so later changes to
     * the Builder do not reach an instance already built.
     */
    protected Gen1TerminalConfig(Builder builder) {
        terminalType = builder.terminalType;
        numOfUniInputs = builder.numOfUniInputs;
        maxNumOfDigitalLls = builder.maxNumOfDigitalLls;
        maxNumOfLlsAf = builder.maxNumOfLlsAf;
        hasIButton = builder.hasIButton;
        hasOpenBodySensor = builder.hasOpenBodySensor;
        hasRs485 = builder.hasRs485;
        hasInternalBattery = builder.hasInternalBattery;
        hasImpulseRpmInput = builder.hasImpulseRpmInput;
        hasAlertButton = builder.hasAlertButton;
        hasImpulseSpeedInput = builder.hasImpulseSpeedInput;
        hasAdditionalRs485Ts = builder.hasAdditionalRs485Ts;
    }

    /**
     * Returns UNDEFINED for configs built without calling terminalType(), such as the default one
     * in Gen1FirmwareConfig.
     */
    @Override
    public TerminalType getTerminalType() {
        return terminalType;
    }

    @Override
    public int getNumOfUniInputs() {
        return numOfUniInputs;
    }

    @Override
    public int getMaxNumOfDigitalLls() {
        return maxNumOfDigitalLls;
    }

    @Override
    public int getMaxNumOfLlsAf() {
        return maxNumOfLlsAf;
    }

    @Override
    public boolean hasIButton() {
        return hasIButton;
    }

    @Override
    public boolean hasOpenBodySensor() {
        return hasOpenBodySensor;
    }

    @Override
    public boolean hasRs485() {
        return hasRs485;
    }

    @Override
    public boolean hasInternalBattery() {
        return hasInternalBattery;
    }

    @Override
    public boolean hasImpulseRpmInput() {
        return hasImpulseRpmInput;
    }

    @Override
    public boolean hasAlertButton() {
        return hasAlertButton;
    }

    @Override
    public boolean hasImpulseSpeedInput() {
        return hasImpulseSpeedInput;
    }

    @Override
    public boolean hasAdditionalRs485Ts() {
        return hasAdditionalRs485Ts;
    }

    /**
     * Fluent builder: each setter overwrites one field and returns this, so calls chain and the
     * last call for a field wins. Unset fields keep the defaults below: type UNDEFINED, 2
     * universal inputs, up to 6 digital LLS, 1 LLS AF, iButton, RS-485 and alert button present,
     * and every other flag false. Setters store values exactly as given, without range checks.
     */
    public static class Builder {
        private TerminalType terminalType = TerminalType.UNDEFINED;
        /**
         * 0x02 is simply 2, and maxNumOfLlsAf's 0x01 below is 1.
         */
        private int numOfUniInputs = 0x02;
        private int maxNumOfDigitalLls = MAX_LLS_COUNT;
        private int maxNumOfLlsAf = 0x01;
        private boolean hasIButton = true;
        private boolean hasOpenBodySensor = false;
        private boolean hasRs485 = true;
        private boolean hasInternalBattery = false;
        private boolean hasImpulseRpmInput = false;
        private boolean hasAlertButton = true;
        private boolean hasImpulseSpeedInput = false;
        private boolean hasAdditionalRs485Ts = false;

        public Builder terminalType(TerminalType terminalType) {
            this.terminalType = terminalType;
            return this;
        }

        public Builder numOfUniInputs(int numOfUniInputs) {
            this.numOfUniInputs = numOfUniInputs;
            return this;
        }

        public Builder maxNumOfDigitalLls(int maxNumOfDigitalLls) {
            this.maxNumOfDigitalLls = maxNumOfDigitalLls;
            return this;
        }

        public Builder maxNumOfLlsAf(int maxNumOfLlsAf) {
            this.maxNumOfLlsAf = maxNumOfLlsAf;
            return this;
        }

        public Builder hasIButton(boolean hasIButton) {
            this.hasIButton = hasIButton;
            return this;
        }

        public Builder hasOpenBodySensor(boolean hasOpenBodySensor) {
            this.hasOpenBodySensor = hasOpenBodySensor;
            return this;
        }

        public Builder hasRs485(boolean hasRs485) {
            this.hasRs485 = hasRs485;
            return this;
        }

        public Builder hasInternalBattery(boolean hasInternalBattery) {
            this.hasInternalBattery = hasInternalBattery;
            return this;
        }

        public Builder hasImpulseRpmInput(boolean hasImpulseRpmInput) {
            this.hasImpulseRpmInput = hasImpulseRpmInput;
            return this;
        }

        public Builder hasAlertButton(boolean hasAlertButton) {
            this.hasAlertButton = hasAlertButton;
            return this;
        }

        public Builder hasImpulseSpeedInput(boolean hasImpulseSpeedInput) {
            this.hasImpulseSpeedInput = hasImpulseSpeedInput;
            return this;
        }

        public Builder hasAdditionalRs485Ts(boolean hasAdditionalRs485Ts) {
            this.hasAdditionalRs485Ts = hasAdditionalRs485Ts;
            return this;
        }

        /**
         * Each call makes a new instance from the Builder's current values, so one Builder can
         * produce several configs. For example, build(), then numOfUniInputs(4) and build() again,
         * gives two configs that differ only in that count.
         */
        public Gen1TerminalConfig build() {
            return new Gen1TerminalConfig(this);
        }

    }

}
