package ru.evvalix.configurator.terminal.workflow.universalmonitoring;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import ru.evvalix.configurator.terminal.workflow.universalcommand.AbstractUniversalPart;

/**
 * Флаги
 * 
 */
public class Flags extends AbstractUniversalPart {

    /**
     * These values are the possible contents of bits b6..b8 of the status word, as stored by
     * setState.
     */
    public static final int STATE_MAIN       = 0x0;
    public static final int STATE_IGNITION   = 0x1;
    public static final int STATE_JAMES_BOND = 0x2;
    public static final int STATE_USB        = 0x3;
    /**
     * Part code returned by getCode, identifying the flags part.
     */
    private static final byte CODE = 0x02;
    private boolean alertButtonState;               /* b0 - Состояние Тревожной кнопки. 0 = не нажата, 1 = нажата
                                                        (в режиме USB, 0x0003) :
                                                        b0  1 = контроль удерживаемой кнопки: нажатие/отпускание
                                                            0 = контроль нажатия кнопки: однократное нажатие */

    private boolean useInternalAccumulator;         // b4 - Использование внутреннего аккумулятора (В режиме USB всегда 1.)
    private boolean internalAccumulatorChargeState; // b3 - Статус зарядки внутреннего аккумулятора, 1 = на зарядке.(В режиме USB всегда 0.)
    private boolean bodyOpened;                     // b2 - используется в режиме Охрана (STATE_JAMES_BOND), 1 = крышка открыта  
    private boolean gsmButton;                      /* переключение СIM-карт, в режиме SIM-карты не переключаются 
                                                            0 - основная сим-карта
                                                            1 - резервная сим-карта */
    private boolean heatSimOn;                      /* подогрев СIM-карты - включение блока греющих резисторов
                                                            0 - обогрев выключен
                                                            1 - обогрев включен */
    
    /** (b8:b6) Режим работы терминала  
     *  0x0 = основной режим, 0x1 = охранный режим (по зажиганию), 0x2 = охранный режим (James Bond), 0x3 = режим USB. */
    private int state;
    private boolean dataGatheringBlocking;          //24 - Признак блокировки ведения архивов (1 =  блокировка выполняется)

    @Override
    public byte getCode() {
        return CODE;
    }

    @Override
    public void writeExternal(ObjectOutput out) throws IOException {
    }

    @Override
    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
        readUByte(in);      // 0x1000 0000 номер части
        // The 32-bit status word is read unsigned into a long, so the >>> shifts below never see
        // sign bits.
        long s = readU32(in);
        // Each flag is isolated by shifting and masking one bit. For example, s = 0xDC (1101 1100)
        // gives: button 0, body opened 1, charging 1, internal accumulator 1, state 3 (USB). Bits
        // b1 and b5 are not read.
        setAlertButtonState((s & 0b0000_0001) == 0b0000_0001);      // b0 - Состояние Тревожной кнопки. 0 = не нажата, 1 = нажата
        setBodyOpened((s >>> 2 & 0b1) == 0b1);                      // b2 - используется в режиме Охрана (STATE_JAMES_BOND), 1 = крышка открыта  
        setInternalAccumulatorChargeState((s >>> 3 & 0b1) == 0b1);       // b3 - Статус зарядки внутреннего аккумулятора, 1 = на зарядке. В режиме USB всегда 0.
        setUseInternalAccumulator((s >>> 4 & 0b1) == 0b1);          // b4 - Использование внутреннего аккумулятора. В режиме USB всегда 1.
        // The three-bit mask yields 0..7, but only 0..3 have named constants. gsmButton, heatSimOn
        // and dataGatheringBlocking are not set by this method.
        setState((int)(s >>> 6 & 0b111));                           // b6..b8 - Режим работы терминала
    }

    /**
     * b0 - Состояние Тревожной кнопки. 0 = не нажата, 1 = нажата
        (в режиме USB, 0x0003) :
        b0  1 = контроль удерживаемой кнопки: нажатие/отпускание
            0 = контроль нажатия кнопки: однократное нажатие 
     * @param alertButtonState состояние тревожной кнопки
     */
    public void setAlertButtonState(boolean alertButtonState) {
        // The old value is captured first so listeners get the true previous state. Repeating the
        // same value fires no event.
        boolean oldAlertButtonState = this.alertButtonState;
        this.alertButtonState = alertButtonState;
        propertyChangeSupport.firePropertyChange("alertButtonState", oldAlertButtonState, alertButtonState);
    }

    /**
     * b0 - Состояние Тревожной кнопки. 0 = не нажата, 1 = нажата
        (в режиме USB, 0x0003) :
        b0  1 = контроль удерживаемой кнопки: нажатие/отпускание
            0 = контроль нажатия кнопки: однократное нажатие 
     * @return состояние тревожной кнопки
     */
    public boolean getAlertButtonState() {
        return this.alertButtonState;
    }

    /**
     * @return true -- если используется внутренний аккумулятор
     */
    public boolean isUseInternalAccumulator() {
        return useInternalAccumulator;
    }

    /**
     * @param useInternalAccumulator -- True, if used
     */
    public void setUseInternalAccumulator(boolean useInternalAccumulator) {
        boolean oldUseInternalAccumulator = this.useInternalAccumulator;
        this.useInternalAccumulator = useInternalAccumulator;
        propertyChangeSupport.firePropertyChange("useInternalAccumulator", oldUseInternalAccumulator, useInternalAccumulator);
    }

    /**
     * @return true, если заряжается
     */
    public boolean isInternalAccumulatorChargeState() {
        return internalAccumulatorChargeState;
    }

    /**
     * @param internalAccumulatorChargeState the internalAccumulatorChargeState to set
     */
    public void setInternalAccumulatorChargeState(boolean internalAccumulatorChargeState) {
        boolean oldInternalAccumulatorChargeState = this.internalAccumulatorChargeState;
        this.internalAccumulatorChargeState = internalAccumulatorChargeState;
        propertyChangeSupport.firePropertyChange("internalAccumulatorChargeState", oldInternalAccumulatorChargeState, internalAccumulatorChargeState);
    }

    /**
     * @return the bodyOpened
     */
    public boolean isBodyOpened() {
        return bodyOpened;
    }

    /**
     * @param bodyOpened the bodyOpened to set
     */
    public void setBodyOpened(boolean bodyOpened) {
        boolean oldBodyOpened = this.bodyOpened;
        this.bodyOpened = bodyOpened;
        propertyChangeSupport.firePropertyChange("bodyOpened", oldBodyOpened, bodyOpened);
    }

    /**
     * b8:b6 - Режим работы терминала 
            0x0 = основной режим
            0x1 = охранный режим (по зажиганию)
            0x2 = охранный режим (James Bond)
            0x3 = режим USB 
     * @return the state
     */
    public int getState() {
        return state;
    }

    /**
     * b8:b6 - Режим работы терминала 
            0x0 = основной режим
            0x1 = охранный режим (по зажиганию)
            0x2 = охранный режим (James Bond)
            0x3 = режим USB 
     * @param state the state to set
     */
    public void setState(int state) {
        // Any int is stored as is. No check restricts state to the STATE_ constants.
        int oldState = this.state;
        this.state = state;
        propertyChangeSupport.firePropertyChange("state", oldState, state);
    }

    /**
     * @return the gsmButton
     */
    public boolean isGsmButton() {
        return gsmButton;
    }

    /**
     * @param gsmButton the gsmButton to set
     */
    public void setGsmButton(boolean gsmButton) {
        boolean oldGsmButton = this.gsmButton;
        this.gsmButton = gsmButton;
        propertyChangeSupport.firePropertyChange("gsmButton", oldGsmButton, gsmButton);
    }

    /**
     * @return the heatSimOn
     */
    public boolean isHeatSimOn() {
        return heatSimOn;
    }

    /**
     * @param heatSimOn the heatSimOn to set
     */
    public void setHeatSimOn(boolean heatSimOn) {
        boolean oldHeatSimOn = this.heatSimOn;
        this.heatSimOn = heatSimOn;
        propertyChangeSupport.firePropertyChange("heatSimOn", oldHeatSimOn, heatSimOn);
    }

    /**
     * @return the dataGatheringBlocking
     */
    public boolean isDataGatheringBlocking() {
        return dataGatheringBlocking;
    }

    /**
     * @param dataGatheringBlocking the dataGatheringBlocking to set
     */
    public void setDataGatheringBlocking(boolean dataGatheringBlocking) {
        boolean oldDataGatheringBlocking = this.dataGatheringBlocking;
        this.dataGatheringBlocking = dataGatheringBlocking;
        propertyChangeSupport.firePropertyChange("dataGatheringBlocking", oldDataGatheringBlocking, dataGatheringBlocking);
    }
}
