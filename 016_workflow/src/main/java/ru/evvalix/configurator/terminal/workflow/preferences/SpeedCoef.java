package ru.evvalix.configurator.terminal.workflow.preferences;

import ru.evvalix.configurator.terminal.workflow.universalcommand.U32DoublePart;

/**
 * Часть universal command, отвечающая за коэффициент расчета скорости.
 */
public class SpeedCoef extends U32DoublePart {

    /**
     * Минимально возможное значение коэффициента скорости.
     */
    public static final double MINVALUE = 0.00001;
    /**
     * Максимально возможное значение коэффициента скорости.
     */
    public static final double MAXVALUE = 10000L;
    /**
     * Five decimal places, matching the 100000 scale factor and the minimum of 0.00001.
     */
    public static final int VISIBLE_SCALE = 5;
    /**
     * Код универсальной команды, к которой принадлежит данная часть.
     */
    private static final byte CODE = (byte) 0x86;

    @Override
    public byte getCode() {
        return CODE;
    }

    /**
     * The coefficient is stored as an integer times 100000. For example, 1.5 is stored as 150000.
     */
    @Override
    protected int getScaleFactor() {
        return 100000;
    }
}
