/*
 * Holds the SD card's type, size and occupied space as plain fields. The type can be set either
 * directly or from a raw numeric code, which the nested enum resolves to a constant. The class
 * implements IStandartCommandData directly instead of extending AbstractCommandData, so its
 * setters only assign and no listener is notified of changes.
 */
package ru.evvalix.configurator.terminal.workflow.monitoringdata;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.EnumSet;
import java.util.Iterator;

import ru.evvalix.configurator.terminal.core.CommandErrorCode;
import ru.evvalix.configurator.terminal.core.IStandartCommandData;

/**
 * Класс для обработки результата получения текущих данных мониторинга
 * устройства.
 */
public class SDCard
        implements IStandartCommandData
{
    /**
     * Maps each card kind to a numeric code, with ERROR(-1) as the value that code lookups fall
     * back to.
     */
    private enum SDCardType
    {
        /**
         * The codes are not contiguous: 4 to 6 have no constant, so lookupByCode(5) yields ERROR,
         * while NOTDEF uses code 7.
         */
        NONE(0), SD(1), SDHC(2), SDXC(3), NOTDEF(7), ERROR(-1);

        private final int code;

        private SDCardType(int code)
        {
            this.code = code;
        }

        /**
         * Scans every constant and returns the code of the one identical to the argument, for
         * example lookup(SDHC) gives 2. Any non-null constant is always found, so the ERROR code
         * -1 is reached only when type is null.
         */
        public static int lookup(SDCardType type)
        {
            Iterator<SDCardType> iterator = EnumSet.allOf(SDCardType.class).iterator();
            while (iterator.hasNext())
            {
                SDCardType searchType = iterator.next();
                if (searchType == type)
                {
                    return searchType.code;
                }
            }

            return SDCardType.ERROR.code;
        }

        /**
         * Scans constants in declaration order and returns the first whose code matches:
         * lookupByCode(3) gives SDXC, and lookupByCode(4) gives ERROR. A code of -1 also gives
         * ERROR, because it matches ERROR's own code.
         */
        public static SDCardType lookupByCode(int code)
        {
            Iterator<SDCardType> iterator = EnumSet.allOf(SDCardType.class).iterator();
            while (iterator.hasNext())
            {
                SDCardType searchType = iterator.next();
                if (searchType.code == code)
                {
                    return searchType;
                }
            }

            return SDCardType.ERROR;
        }
    }

    /** Тип SD-карты. */
    private SDCardType type = SDCardType.NONE;

    /** Размер SD-карты. */
    private int size = 0;

    /** Занятое пространство SD-карты. */
    private int value = -1;

    /**
     * Получение типа SD-карты
     *
     * @return тип SD-карты
     */
    public SDCardType getType()
    {
        return type;
    }

    /**
     * Установка значения занятого пространства SD-карты.
     *
     * @param value занятом простраснтво SD-карты.
     */
    public void setValue(int value)
    {
        this.value = value;
    }

    /**
     * Получение значения занятого пространства SD-карты.
     *
     * @return значение занятого пространства SD-карты.
     */
    public int getValue()
    {
        return value;
    }

    /**
     * Установка типа SD-карты
     *
     * @param type тип SD-карты
     */
    public void setType(SDCardType type)
    {
        this.type = type;
    }

    /**
     * Resolving the code through lookupByCode means an unknown code stores ERROR rather than null
     * or an exception.
     */
    public void setType(int code)
    {
        this.type = SDCardType.lookupByCode(code);
    }

    /**
     * Получение размера SD-карты
     *
     * @return размер SD-карты
     */
    public int getSize()
    {
        return size;
    }

    /**
     * Установка размера SD-карты
     *
     * @param size размер SD-карты
     */
    public void setSize(int size)
    {
        this.size = size;
    }

    public void readExternal(ObjectInput input)
            throws IOException, ClassNotFoundException
    {
    }

    public void writeExternal(ObjectOutput output) throws IOException
    {

    }

    public void setError(CommandErrorCode error)
    {
    }

    public boolean isOk()
    {
        return false;
    }

    public CommandErrorCode getError()
    {
        return null;
    }

    public long getMaxTimeout()
    {
        return 0;
    }

    public byte getCommandCode()
    {
        return 0;
    }
}
