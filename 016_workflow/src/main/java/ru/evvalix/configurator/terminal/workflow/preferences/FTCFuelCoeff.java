/*
 * Gives the coefficient handled by U32DoublePart its scale factor, its part code 0x91 and a
 * published range shown with five decimal places.
 */
package ru.evvalix.configurator.terminal.workflow.preferences;

import ru.evvalix.configurator.terminal.workflow.universalcommand.U32DoublePart;

public class FTCFuelCoeff extends U32DoublePart {

	public static final double MINVALUE = 0;

	//Предельное значение вычисляется как макимальное значение U32 разделить на коэффициент
	public static final double MAXVALUE = 42949.67295d;

	public static final int VISIBLE_SCALE = 5;

	private static final byte CODE = (byte)0x91;

    @Override
    protected int getScaleFactor() {
        // Multiplying MAXVALUE by this factor gives 4294967295, the largest unsigned 32-bit value.
        return 100000;
    }

    @Override
	public byte getCode() {
		return CODE;
	}

}
