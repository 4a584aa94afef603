/*
 * Maps a driver status code to a constant of a private enum, and keeps a separate integer value
 * alongside it. Each constant carries a localized description that I18n supplies when the enum is
 * initialized. setStatus(int) translates a number through lookupByCode, while setValue stores its
 * number without touching the status. The command-data methods return fixed results: isOk gives
 * false, getError gives null, and the command code and timeout are 0.
 */
package ru.evvalix.configurator.terminal.workflow.monitoringdata;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.EnumSet;

import ru.evvalix.configurator.terminal.core.CommandErrorCode;
import ru.evvalix.configurator.terminal.core.IStandartCommandData;
import ru.evvalix.configurator.utils.shared.I18n;

public class DriverStatus implements IStandartCommandData
{
    /**
     * Codes are 0 for NONE, 1 to 16 for S01 to S16, and -1 for ERROR, which both lookups fall back
     * to when nothing matches.
     */
    private static enum DriverStatusEnum
    {
        NONE(0, I18n.getMessageForKey("DriverStatusEnum.None")),
        S01(1, I18n.getMessageForKey("DriverStatusEnum.1")),
        S02(2, I18n.getMessageForKey("DriverStatusEnum.2")),
        S03(3, I18n.getMessageForKey("DriverStatusEnum.3")),
        S04(4, I18n.getMessageForKey("DriverStatusEnum.4")),
        S05(5, I18n.getMessageForKey("DriverStatusEnum.5")),
        S06(6, I18n.getMessageForKey("DriverStatusEnum.6")),
        S07(7, I18n.getMessageForKey("DriverStatusEnum.7")),
        S08(8, I18n.getMessageForKey("DriverStatusEnum.8")),
        S09(9, I18n.getMessageForKey("DriverStatusEnum.9")),
        S10(10, I18n.getMessageForKey("DriverStatusEnum.10")),
        S11(11, I18n.getMessageForKey("DriverStatusEnum.11")),
        S12(12, I18n.getMessageForKey("DriverStatusEnum.12")),
        S13(13, I18n.getMessageForKey("DriverStatusEnum.13")),
        S14(14, I18n.getMessageForKey("DriverStatusEnum.14")),
        S15(15, I18n.getMessageForKey("DriverStatusEnum.15")),
        S16(16, I18n.getMessageForKey("DriverStatusEnum.16")),
        ERROR(-1, I18n.getMessageForKey("DriverStatusEnum.Error"));

        private final int code;
        private final String descr;

        DriverStatusEnum(int code, String descr)
        {
            this.code = code;
            this.descr = descr;
        }

        /**
         * Scans all constants for the given one and returns its code; a non-null argument always
         * matches itself, so only null falls through to ERROR's -1.
         */
        public static int lookup(DriverStatusEnum status)
        {
            for (DriverStatusEnum ds : EnumSet.allOf(DriverStatusEnum.class))
            {
                if (ds == status)
                {
                    return ds.code;
                }
            }
            return ERROR.code;
        }

        /**
         * Searches linearly over the 18 constants: codes outside 0..16, such as 17 or -5, map to
         * ERROR, and -1 reaches ERROR through its own code.
         */
        public static DriverStatusEnum lookupByCode(int code)
        {
            for (DriverStatusEnum ds : EnumSet.allOf(DriverStatusEnum.class))
            {
                if (ds.code == code)
                {
                    return ds;
                }
            }
            return ERROR;
        }
    }

    /**
     * type starts as NONE and value as -1, and each field is set on its own, so setting a status
     * by code leaves value unchanged.
     */
    private DriverStatusEnum type = DriverStatusEnum.NONE;
    private int value = -1;

    public DriverStatusEnum getType()
    {
        return type;
    }

    public void setValue(int v)
    {
        value = v;
    }

    public int getValue()
    {
        return value;
    }

    public void setStatus(DriverStatusEnum ds)
    {
        type = ds;
    }

    public void setStatus(int code)
    {
        type = DriverStatusEnum.lookupByCode(code);
    }

    @Override
    public boolean isOk()
    {
        return false;
    }

    @Override
    public void readExternal(ObjectInput in) throws IOException,
            ClassNotFoundException
    {
    }

    @Override
    public void writeExternal(ObjectOutput out) throws IOException
    {
    }

    @Override
    public byte getCommandCode()
    {
        return 0;
    }

    @Override
    public CommandErrorCode getError()
    {
        return null;
    }

    @Override
    public void setError(CommandErrorCode err)
    {
    }

    @Override
    public long getMaxTimeout()
    {
        return 0;
    }
}
