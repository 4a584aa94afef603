/*
 * Holds the fixed hardware capabilities of one second-generation terminal model as an immutable
 * set of counts and flags. A Builder starts from a default profile, and its chained setters change
 * single values. The protected constructor copies every builder value into a final field, and
 * model classes such as Light2Config subclass it and pass a configured Builder to super. The
 * getters return those copies, and Gen2TerminalUtils and Gen2FirmwareConfig read them to decide
 * which settings a terminal offers.
 */
package ru.evvalix.configurator.terminal.workflow.configs;

import ru.evvalix.configurator.utils.shared.TerminalType;

public class Gen2TerminalConfig implements IGen2TerminalConfig
{
    /**
     * Default upper bound on the digital LLS count applied by the Builder; models may set a lower
     * one, as Light2Config sets 2.
     */
    private static final int MAX_LLS_COUNT = 6;

    private final TerminalType terminalType;
    private final int numOfUniInputs;
    private final int numOfOutputs;
    private final int numOfSimCards;
    private final int maxNumOfDigitalLls;
    private final boolean hasIButton;
    private final boolean hasWiFi;
    private final boolean hasOpenBodySensor;
    private final boolean hasHeadset;
    private final boolean hasRs485;
    private final int numOfRs232Interfaces;
    private final boolean hasInternalBattery;
    private final boolean hasImpulseRpmInput;
    private final boolean hasOneWireController;
    private final int maxNumOfLlsAf;
    private final boolean hasOnlyLlsRs485;

    /**
     * Copies each builder value once into a final field, so later changes to the same Builder do
     * not reach an instance already built.
     */
    protected Gen2TerminalConfig(final Builder builder)
    {
        terminalType = builder.terminalType;
        numOfUniInputs = builder.numOfUniInputs;
        numOfOutputs = builder.numOfOutputs;
        numOfSimCards = builder.numOfSimCards;
        maxNumOfDigitalLls = builder.maxNumOfDigitalLls;
        hasIButton = builder.hasIButton;
        hasWiFi = builder.hasWiFi;
        hasOpenBodySensor = builder.hasOpenBodySensor;
        hasHeadset = builder.hasHeadset;
        hasRs485 = builder.hasRs485;
        numOfRs232Interfaces = builder.numOfRs232Interfaces;
        hasInternalBattery = builder.hasInternalBattery;
        hasImpulseRpmInput = builder.hasImpulseRpmInput;
        hasOneWireController = builder.hasOneWireController;
        maxNumOfLlsAf = builder.maxNumOfLlsAf;
        hasOnlyLlsRs485 = builder.hasOnlyLlsRs485;
    }

    /**
     * Each getter returns the value fixed at construction; none of them can change afterwards.
     */
    @Override
    public TerminalType getTerminalType()
    {
        return terminalType;
    }
    
    @Override
    public int getNumOfUniInputs()
    {
        return numOfUniInputs;
    }

    @Override
    public int getNumOfOutputs()
    {
        return numOfOutputs;
    }

    @Override
    public int getNumOfSimCards()
    {
        return numOfSimCards;
    }

    @Override
    public int getMaxNumOfDigitalLls()
    {
        return maxNumOfDigitalLls;
    }

    @Override
    public boolean hasIButton()
    {
        return hasIButton;
    }

    @Override
    public boolean hasWiFi()
    {
        return hasWiFi;
    }

    @Override
    public boolean hasOpenBodySensor()
    {
        return hasOpenBodySensor;
    }

    @Override
    public boolean hasHeadset()
    {
        return hasHeadset;
    }

    @Override
    public boolean hasRs485()
    {
        return hasRs485;
    }

    @Override
    public int getNumOfRs232Interfaces()
    {
        return numOfRs232Interfaces;
    }

    @Override
    public boolean hasInternalBattery()
    {
        return hasInternalBattery;
    }

    @Override
    public boolean hasImpulseRpmInput()
    {
        return hasImpulseRpmInput;
    }

    @Override
    public boolean hasOneWireController()
    {
        return hasOneWireController;
    }

    @Override
    public int getMaxNumOfLlsAf()
    {
        return maxNumOfLlsAf;
    }

    /**
     * False for every model that never calls the builder's hasOnlyLlsRs485 setter.
     */
    @Override
    public boolean hasOnlyLlsRs485()
    {
        return hasOnlyLlsRs485;
    }

    /**
     * Mutable staging object: each setter stores one value and returns the same Builder so calls
     * can be chained, and build may be called more than once to get separate instances holding the
     * current values.
     */
    public static class Builder
    {
        private TerminalType terminalType;
        private int numOfUniInputs;
        private int numOfOutputs;
        private int numOfSimCards;
        private int maxNumOfDigitalLls;
        private boolean hasIButton;
        private boolean hasWiFi;
        private boolean hasOpenBodySensor;
        private boolean hasHeadset;
        private boolean hasRs485;
        private int numOfRs232Interfaces;
        private boolean hasInternalBattery;
        private boolean hasImpulseRpmInput;
        private boolean hasOneWireController;
        private int maxNumOfLlsAf;
        /**
         * The builder constructor gives this field no default, unlike the others, so it stays
         * false unless hasOnlyLlsRs485 is called.
         */
        public boolean hasOnlyLlsRs485;
        
        /**
         * Defaults describe a full-featured model: 4 universal inputs, 2 outputs, 2 SIM cards, up
         * to 6 digital LLS, iButton, open-body sensor, RS-485, one RS-232 and a 1-Wire controller,
         * with no Wi-Fi, headset, internal battery or impulse RPM input, and 1 for maxNumOfLlsAf.
         * Fields a model does not set keep these values.
         */
        public Builder()
        {
            // UNDEFINED marks a profile that names no model, such as the one Gen2FirmwareConfig
            // starts with.
            terminalType = TerminalType.UNDEFINED;
            numOfUniInputs = 4;
            numOfOutputs = 2;
            numOfSimCards = 2;
            maxNumOfDigitalLls = MAX_LLS_COUNT;
            hasIButton = true;
            hasWiFi = false;
            hasOpenBodySensor = true;
            hasHeadset = false;
            hasRs485 = true;
            numOfRs232Interfaces = 1;
            hasInternalBattery = false;
            hasImpulseRpmInput = false;
            hasOneWireController = true;
            maxNumOfLlsAf = 1;
        }
        
        /**
         * Setters store values as given, with no range checks, so negative or oversized counts
         * pass through to the built profile.
         */
        public Builder terminalType(final TerminalType terminalType)
        {
            this.terminalType = terminalType;
            return this;
        }
        
        public Builder numOfUniInputs(final int numOfUniInputs)
        {
            this.numOfUniInputs = numOfUniInputs;
            return this;
        }
        
        public Builder numOfOutputs(final int numOfOutputs)
        {
            this.numOfOutputs = numOfOutputs;
            return this;
        }
        
        public Builder numOfSimCards(final int numOfSimCards)
        {
            this.numOfSimCards = numOfSimCards;
            return this;
        }
        
        public Builder maxNumOfDigitalLls(final int maxNumOfDigitalLls)
        {
            this.maxNumOfDigitalLls = maxNumOfDigitalLls;
            return this;
        }
        
        public Builder hasIButton(final boolean hasIButton)
        {
            this.hasIButton = hasIButton;
            return this;
        }
        
        public Builder hasWiFi(final boolean hasWiFi)
        {
            this.hasWiFi = hasWiFi;
            return this;
        }
        
        public Builder hasOpenBodySensor(final boolean hasOpenBodySensor)
        {
            this.hasOpenBodySensor = hasOpenBodySensor;
            return this;
        }
        
        public Builder hasHeadset(final boolean hasHeadset)
        {
            this.hasHeadset = hasHeadset;
            return this;
        }
        
        public Builder hasRs485(final boolean hasRs485)
        {
            this.hasRs485 = hasRs485;
            return this;
        }
        
        public Builder hasOnlyLlsRs485(final boolean hasOnlyLlsRs485)
        {
            this.hasOnlyLlsRs485 = hasOnlyLlsRs485;
            return this;
        }
        
        public Builder numOfRs232Interfaces(final int numOfRs232Interfaces)
        {
            this.numOfRs232Interfaces = numOfRs232Interfaces;
            return this;
        }
        
        public Builder hasInternalBattery(final boolean hasInternalBattery)
        {
            this.hasInternalBattery = hasInternalBattery;
            return this;
        }
        
        public Builder hasImpulseRpmInput(final boolean hasImpulseRpmInput)
        {
            this.hasImpulseRpmInput = hasImpulseRpmInput;
            return this;
        }
        
        public Builder hasOneWireController(final boolean hasOneWireController)
        {
            this.hasOneWireController = hasOneWireController;
            return this;
        }
        
        public Builder maxNumOfLlsAf(final int maxNumOfLlsAf)
        {
            this.maxNumOfLlsAf = maxNumOfLlsAf;
            return this;
        }
        
        /**
         * Each call returns a new instance built from the Builder's current values.
         */
        public Gen2TerminalConfig build()
        {
            return new Gen2TerminalConfig(this);
        }
    }
}
