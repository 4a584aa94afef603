/*
 * Holds the operating modes of one RS485 port and two RS232 ports, the device counts for each
 * port, a baud-rate choice, tahograph and logging values, and a set of visibility and expansion
 * flags for a settings table. Each port-mode setter checks that the new mode is OFF or not already
 * used by another port. On a clash that port is left OFF and a localized duplicate message is
 * shown. After every port change, the PP01, IRMA and baud visibility flags are recomputed from the
 * stored modes, so they follow the modes rather than being set on their own. Every stored change
 * is announced as a named event through the inherited propertyChangeSupport.
 */
package ru.evvalix.configurator.terminal.workflow.preferences;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

import ru.evvalix.configurator.terminal.workflow.universalcommand.AbstractUniversalPart;
import ru.evvalix.configurator.utils.Funcs;
import ru.evvalix.configurator.utils.shared.I18n;

/**
 * Настройки режимов портов RS485 и RS232
 */

public class RS485n232prefs extends AbstractUniversalPart
{
  // DEBUG MODE
  public static final int RS485_232_DEBUG = 0x0F;
  // режимы портов
  public static final int RS485_232_MODE_OFF = 0;//Выкл,
  /**
   * Port fields hold one of these mode values, or RS485_232_DEBUG (15). Only OFF may be held by
   * several ports at once; every other value, debug included, may be used by just one port.
   */
  public static final int RS485_232_MODE_CANLOG = 1;//CAN калибровка,
  public static final int RS485_232_MODE_J1708 = 2;//J1708,
  public static final int RS485_232_MODE_NMEA_REC = 3;//NMEA приемник,
  public static final int RS485_232_MODE_NMEA_TRANSM = 4;//NMEA передатчик,
  public static final int RS485_232_MODE_PP01 = 5;//ПП01,
  public static final int RS485_232_MODE_CAMERA = 6;//Камера,
  public static final int RS485_232_MODE_DV01 = 7;//DV-01,
  public static final int RS485_232_MODE_LLS = 8;//ДУТ,
  public static final int RS485_232_MODE_TPMS = 9;//Система TPMS,
  public static final int RS485_232_MODE_TAHOGRAPH = 10;//Тахограф,
  public static final int RS485_232_MODE_IRMA = 11;//Ирма
  public static final int RS485_232_MODE_IQ_FREEZE = 12;//IQ-Freeze
  public static final int RS485_232_MODE_TRUCK_TPMS = 13;//TRUCK_TPMS
  public static final int RS485_232_MODE_TPMS_6_13 = 14;//TPMS_6_13
  // 15 = Режим отладки
  /*
  0 - 600
  1 - 1200
  2 - 2400
  3 - 4800
  4 - 9600
  5 - 14400
  6 - 19200
  7 - 28800
  8 - 38400
  9 - 56000
  10 - 57600
  11 - 115200
   */
  public enum RSBaudRate
  {
    /**
     * Each constant's first argument is the protocol code and its second is the bit rate. Codes
     * run from 0 to 11 without gaps and match the RS485_232_BR_* int constants declared after the
     * enum.
     */
    BR_600(0, 600),
    BR_1200(1, 1200),
    BR_2400(2, 2400),
    BR_4800(3, 4800),
    BR_9600(4, 9600),
    BR_14400(5, 14400),
    BR_19200(6, 19200),
    BR_28800(7, 28800),
    BR_38400(8, 38400),
    BR_56000(9, 56000),
    BR_57600(10, 57600),
    BR_115200(11, 115200);

    private final int code;
    private final int value;

    /**
     * Keyed by code. Because codes are unique, it holds one entry per constant, and size() reports
     * that count.
     */
    private static final Map<Integer, RSBaudRate> map =
        new HashMap<Integer, RSBaudRate>();
    /**
     * Enum constants are created before the enum's static fields, and map is declared before this
     * block. So all constants and the empty map already exist when the block fills it.
     */
    static
    {
      for (RSBaudRate item :
          EnumSet.allOf(RSBaudRate.class))
      {
        map.put(item.getCode(), item);
      }
    }

    /**
     * Linear scan by bit rate, for example 9600 gives code 4. A value with no match also returns
     * 0, which is the code of BR_600, so callers cannot tell "600 baud" apart from "unknown".
     */
    public static int lookupCodeByValue(int value)
    {
      for (RSBaudRate item :
          EnumSet.allOf(RSBaudRate.class))
      {
        if (item.getValue() == value) return item.getCode();
      }
      return 0;
    }

    /**
     * Returns null for a code outside 0–11, unlike the two int lookups, which fall back to 0.
     */
    public static RSBaudRate lookupTypeByCode(int code)
    {
      for (RSBaudRate item :
          EnumSet.allOf(RSBaudRate.class))
      {
        if (item.getCode() == code) return item;
      }
      return null;
    }

    /**
     * Reverse of lookupCodeByValue. For example, code 11 gives 115200, and an unknown code gives
     * 0, which is not a real bit rate.
     */
    public static int lookupValueByCode(int code)
    {
      for (RSBaudRate item :
          EnumSet.allOf(RSBaudRate.class))
      {
        if (item.getCode() == code) return item.getValue();
      }
      return 0;
    }

    /**
     * Counts the entries in the code map, which is 12 for the constants listed above.
     */
    public static int size()
    {
      return map.size();
    }

    private RSBaudRate(int code, int value)
    {
      this.code = code;
      this.value = value;
    }

    public int getCode()
    {
      return code;
    }

    public int getValue()
    {
      return value;
    }
  }

  /**
   * Plain int copies of the RSBaudRate codes, for code that works with raw ints.
   */
  public static final int RS485_232_BR_600 = 0;
  public static final int RS485_232_BR_1200 = 1;
  public static final int RS485_232_BR_2400 = 2;
  public static final int RS485_232_BR_4800 = 3;
  public static final int RS485_232_BR_9600 = 4;
  public static final int RS485_232_BR_14400 = 5;
  public static final int RS485_232_BR_19200 = 6;
  public static final int RS485_232_BR_28800 = 7;
  public static final int RS485_232_BR_38400 = 8;
  public static final int RS485_232_BR_56000 = 9;
  public static final int RS485_232_BR_57600 = 10;
  public static final int RS485_232_BR_115200 = 11;

  public static final int PASSENGERS_SENSORS_COUNTER_MIN = 1;
  public static final int PASSENGERS_SENSORS_COUNTER_MAX = 16;

  public static final int TAHOGRAPH_PERIOD_DEFAULT = 672;

  /**
   * Per-port PP01 counts start at 1, and their setters turn 0 into 1, so a stored count is never
   * 0.
   */
  private int pp4851Amount = 1;

  private int pp2321Amount = 1;

  private int pp2322Amount = 1;

  private int irma4851Amount = 1;
  private int irma2321Amount = 1;
  private int irma2322Amount = 1;
  /**
   * Unlike the per-port counts, these shared counts start at 0 and have no zero guard.
   */
  private int pp01Amount;
  private int irmaAmount;

  // значение скорости работы интерфейса для портов RS232
  private int rs232Baud;
  /**
   * Recomputed by checkBaudrateEnabled after each port change; true only while some port is an
   * NMEA receiver.
   */
  private boolean rs232BaudVizible;
  // порт RS232 #1
  private int rs232n1 = 0;
  // порт RS232 #2
  private int rs232n2 = 0;
  // порт RS485
  private int rs485n1 = 8;
  // битовая маска журналирования
  private long loggingBitMask = 0;

  /**
   * Aggregate flag: true if any PP01 per-port count field is shown. It is written by the three
   * ppAmount*Visible setters.
   */
  private boolean ppAmountVisible;

  private boolean ppAmount2321Visible;

  private boolean ppAmount4851Visible;

  private boolean ppAmount2322Visible;

  /**
   * Aggregate IRMA flag, written by the RS232-1 and RS485 visibility setters.
   */
  private boolean irmaAmountVisible;

  private boolean irmaAmount2321Visible;

  private boolean irmaAmount4851Visible;

  private boolean irmaAmount2322Visible;

  /*
  * Подсекции для таблицы вывода настроек
   */
  // режим вывода процессора 2 (отладка)
  private boolean debugSectionVisible = false;
  // режим загрузки данных тахографа

  private boolean tahographSectionExpanded = false;
  /**
   * Stored per-port flags. Only property events use them; the matching is...Expanded getters read
   * the port modes instead.
   */
  private boolean tahographSection485Expanded = false;
  private boolean tahographSection2321Expanded = false;
  private boolean tahographSection2322Expanded = false;
  // периодичность запроса данных тахографа
  private int thgPeriod = TAHOGRAPH_PERIOD_DEFAULT;
  // удалить старую запись тахографа
  private int thgRemove = 0;
  // режим nmea каналов
  private boolean nmeaSection485Expanded = false;
  /**
   * NMEA flags are set by the port setters to "port is an NMEA receiver". Unlike the tahograph
   * flags, their getters return the stored value.
   */
  private boolean nmeaSection2321Expanded = false;
  private boolean nmeaSection2322Expanded = false;

  private boolean irmaEnabled;

  /**
   * Returns the raw stored shared count. getPp01Amount instead derives the count from the per-port
   * fields.
   */
  public int getPp01AmountClear()
  {
    return pp01Amount;
  }

  /**
   * Picks the count of the port that currently shows a PP01 (or IRMA) count. When several are
   * visible, the later check wins: RS485 beats RS232-2, which beats RS232-1. For example, with
   * PP01 on RS232-1 (count 3) and RS485 (count 5), it returns 5. With nothing visible, it returns
   * 0.
   */
  public int getPp01Amount()
  {
    int amount = 0;

    // isIrmaEnabled is true when any IRMA count is shown. That choice switches the whole result to
    // the IRMA fields.
    if(!isIrmaEnabled())
    {
      if(getPpAmount2321Visible())
        amount = getPp2321Amount();

      if(getPpAmount2322Visible())
        amount = getPp2322Amount();

      if(getPpAmount4851Visible())
        amount = getPp4851Amount();
    }
    else
    {
      if(isIrmaAmount2321Visible())
        amount = getIrma2321Amount();

      if(isIrmaAmount2322Visible())
        amount = getIrma2322Amount();

      if(isIrmaAmount4851Visible())
        amount = getIrma4851Amount();
    }

    return amount;
  }

  public int getPp2321Amount()
  {
    return pp2321Amount;
  }

  public int getPp2322Amount()
  {
    return pp2322Amount;
  }

  public int getPp4851Amount()
  {
    return pp4851Amount;
  }

  public boolean getPpAmount2321Visible()
  {
    return ppAmount2321Visible;
  }

  public boolean getPpAmount2322Visible()
  {
    return ppAmount2322Visible;
  }

  public boolean getPpAmount4851Visible()
  {
    return ppAmount4851Visible;
  }

  public int getRs232Baud()
  {
    return rs232Baud;
  }

  public int getRs232n1()
  {
    return rs232n1;
  }

  public int getRs232n2()
  {
    return rs232n2;
  }

  public int getRs485n1()
  {
    return rs485n1;
  }

  /**
   * Методы для интерфейса протокола UP
   */
  @Override
  public byte getCode()
  {
    return 0;
  }

  @Override
  public void readExternal(ObjectInput in) throws IOException,
      ClassNotFoundException
  {

  }

  /**
   * Returns true when value may be given to the port being set; the two reserved arguments are the
   * other ports' current modes. For example, setIfUniq(8, 0, 8) is false because LLS is already on
   * the third port, while setIfUniq(0, 0, 0) is true.
   */
  private boolean setIfUniq(int value, int reserved1, int reserved2)
  {
    if (value == RS485_232_MODE_OFF)
    {
      return true; // "выкл" может быть для нескольких каналов
    }
    else if (value == reserved1 || value == reserved2)
    {
      return false;
    }
    return true;
  }

  /**
   * Without IRMA, the same count goes to all three PP01 port fields and to the shared field. With
   * IRMA active, the whole value goes to the IRMA counts instead, and pp01Amount is left
   * unchanged.
   */
  public void setPp01Amount(int pp01Amount)
  {
    if(!isIrmaEnabled())
    {
      setPp4851Amount(pp01Amount);
      setPp2321Amount(pp01Amount);
      setPp2322Amount(pp01Amount);
      // The per-port setters run first, so a 0 becomes 1 in those fields. The shared field below
      // still stores the value as given.
      int oldPp01Amount = this.pp01Amount;
      this.pp01Amount = pp01Amount;
      propertyChangeSupport
          .firePropertyChange("pp01Amount", oldPp01Amount,
              pp01Amount);
    }
    else
    {
      setIrmaAmount(pp01Amount);
    }
  }

  public int getIrmaAmount()
  {
    return irmaAmount;
  }

  /**
   * Copies one count into all three IRMA port fields, where 0 becomes 1, then stores it unchanged
   * in irmaAmount.
   */
  public void setIrmaAmount(int irmaAmount)
  {
    setIrma4851Amount(irmaAmount);
    setIrma2321Amount(irmaAmount);
    setIrma2322Amount(irmaAmount);
    int oldIrmaAmount = this.irmaAmount;
    this.irmaAmount = irmaAmount;
    propertyChangeSupport
        .firePropertyChange("irmaAmount", oldIrmaAmount,
            irmaAmount);
  }

  /**
   * Only 0 is replaced by 1; negative values pass through as given. The same rule applies in every
   * per-port count setter.
   */
  public void setPp2321Amount(int pp2321Amount)
  {
    if (pp2321Amount == 0)
    {
      pp2321Amount = 1;
    }
    int oldPp2321Amount = this.pp2321Amount;
    this.pp2321Amount = pp2321Amount;
    propertyChangeSupport
        .firePropertyChange("pp2321Amount", oldPp2321Amount,
            pp2321Amount);
  }

  public int getIrma2321Amount()
  {
    return irma2321Amount;
  }

  public void setIrma2321Amount(int irma2321Amount)
  {
    if (irma2321Amount == 0)
    {
      irma2321Amount = 1;
    }
    int oldIrma2321Amount = this.irma2321Amount;
    this.irma2321Amount = irma2321Amount;
    propertyChangeSupport
        .firePropertyChange("irma2321Amount", oldIrma2321Amount,
            irma2321Amount);
  }

  public void setPp2322Amount(int pp2322Amount)
  {
    if (pp2322Amount == 0)
    {
      pp2322Amount = 1;
    }
    int oldPp2322Amount = this.pp2322Amount;
    this.pp2322Amount = pp2322Amount;
    propertyChangeSupport
        .firePropertyChange("pp2322Amount", oldPp2322Amount,
            pp2322Amount);
  }

  public int getIrma2322Amount()
  {
    return irma2322Amount;
  }

  public void setIrma2322Amount(int irma2322Amount)
  {
    if (irma2322Amount == 0)
    {
      irma2322Amount = 1;
    }
    int oldIrma2322Amount = this.irma2322Amount;
    this.irma2322Amount = irma2322Amount;
    propertyChangeSupport
        .firePropertyChange("irma2322Amount", oldIrma2322Amount,
            irma2322Amount);
  }

  public void setPp4851Amount(int pp4851Amount)
  {
    if (pp4851Amount == 0)
    {
      pp4851Amount = 1;
    }
    int oldPp4851Amount = this.pp4851Amount;
    this.pp4851Amount = pp4851Amount;
    propertyChangeSupport
        .firePropertyChange("pp4851Amount", oldPp4851Amount,
            pp4851Amount);
  }

  public int getIrma4851Amount()
  {
    return irma4851Amount;
  }

  public void setIrma4851Amount(int irma4851Amount)
  {
    if (irma4851Amount == 0)
    {
      irma4851Amount = 1;
    }
    int oldIrma4851Amount = this.irma4851Amount;
    this.irma4851Amount = irma4851Amount;
    propertyChangeSupport
        .firePropertyChange("irma4851Amount", oldIrma4851Amount,
            irma4851Amount);
  }

  public void setPpAmount2321Visible(boolean ppAmount2321Visible)
  {
    // The aggregate flag is the OR of this port, RS232-2 and RS485.
    setPpAmountVisible(ppAmount2321Visible | getPpAmount2322Visible() | getPpAmount4851Visible());

    // The aggregate above is computed from the incoming argument, so it does not matter that this
    // port's own field still holds the old value at that point.
    boolean oldPpAmount2321Visible = this.ppAmount2321Visible;
    this.ppAmount2321Visible = ppAmount2321Visible;
    propertyChangeSupport
        .firePropertyChange("ppAmount2321Visible",
            oldPpAmount2321Visible, ppAmount2321Visible);
  }

  public boolean isIrmaAmount2321Visible()
  {
    return irmaAmount2321Visible;
  }

  public void setIrmaAmount2321Visible(boolean irmaAmount2321Visible)
  {
    // For IRMA the aggregate is RS232-1 OR RS485, and RS232-2 is left out.
    setIrmaAmountVisible(irmaAmount2321Visible | isIrmaAmount4851Visible());

    boolean oldIrmaAmount2321Visible = this.irmaAmount2321Visible;
    this.irmaAmount2321Visible = irmaAmount2321Visible;
    propertyChangeSupport
        .firePropertyChange("irmaAmount2321Visible",
            oldIrmaAmount2321Visible, irmaAmount2321Visible);
  }

  public void setPpAmount2322Visible(boolean ppAmount2322Visible)
  {
    setPpAmountVisible(ppAmount2322Visible | getPpAmount2321Visible() | getPpAmount4851Visible());

    boolean oldPpAmount2322Visible = this.ppAmount2322Visible;
    this.ppAmount2322Visible = ppAmount2322Visible;
    propertyChangeSupport
        .firePropertyChange("ppAmount2322Visible",
            oldPpAmount2322Visible, ppAmount2322Visible);
  }

  public boolean isIrmaAmount2322Visible()
  {
    return irmaAmount2322Visible;
  }

  /**
   * Stores and announces only this flag; isIrmaEnabled and getPp01Amount still read it.
   */
  public void setIrmaAmount2322Visible(boolean irmaAmount2322Visible)
  {
    boolean oldIrmaAmount2322Visible = this.irmaAmount2322Visible;
    this.irmaAmount2322Visible = irmaAmount2322Visible;
    propertyChangeSupport
        .firePropertyChange("irmaAmount2322Visible",
            oldIrmaAmount2322Visible, irmaAmount2322Visible);
  }

  public void setPpAmount4851Visible(boolean ppAmount4851Visible)
  {
    setPpAmountVisible(ppAmount4851Visible | getPpAmount2321Visible() | getPpAmount2322Visible());

    boolean oldPpAmount4851Visible = this.ppAmount4851Visible;
    this.ppAmount4851Visible = ppAmount4851Visible;
    propertyChangeSupport
        .firePropertyChange("ppAmount4851Visible",
            oldPpAmount4851Visible, ppAmount4851Visible);
  }

  public boolean isIrmaAmount4851Visible()
  {
    return irmaAmount4851Visible;
  }

  public void setIrmaAmount4851Visible(boolean irmaAmount4851Visible)
  {
    setIrmaAmountVisible(irmaAmount4851Visible | isIrmaAmount2321Visible());

    boolean oldIrmaAmount4851Visible = this.irmaAmount4851Visible;
    this.irmaAmount4851Visible = irmaAmount4851Visible;
    propertyChangeSupport
        .firePropertyChange("irmaAmount4851Visible",
            oldIrmaAmount4851Visible, irmaAmount4851Visible);
  }

  public void setRs232Baud(int rs232Baud)
  {
    int oldRs232Baud = this.rs232Baud;
    this.rs232Baud = rs232Baud;
    propertyChangeSupport
        .firePropertyChange("rs232Baud", oldRs232Baud, rs232Baud);
  }

  public boolean isRs232BaudVizible()
  {
    return rs232BaudVizible;
  }

  public void setRs232BaudVizible(boolean rs232BaudVizible)
  {
    boolean oldRs232BaudVizible = this.rs232BaudVizible;
    this.rs232BaudVizible = rs232BaudVizible;
    propertyChangeSupport.firePropertyChange("rs232BaudVizible",
        oldRs232BaudVizible, rs232BaudVizible);
  }

  /**
   * Checks against the other two ports' current modes. If the mode clashes, this port ends up OFF
   * rather than keeping its previous mode.
   */
  public void setRs232n1(int rs232n1)
  {
    if (setIfUniq(rs232n1, getRs232n2(), getRs485n1()))
    {
      int oldRs232n1 = this.rs232n1;
      this.rs232n1 = rs232n1;
      propertyChangeSupport
          .firePropertyChange("rs232n1", oldRs232n1, rs232n1);

      setDebugSectionVisible(! isDebugSectionVisible());
      // Each section flag is set from the mode just stored, so moving the port away from tahograph
      // or NMEA clears its flag.
      setTahographSection2321Expanded(rs232n1 == RS485_232_MODE_TAHOGRAPH);
      setNmeaSection2321Expanded(rs232n1 == RS485_232_MODE_NMEA_REC);
    }
    else
    {
      // Clash path: the port is forced to OFF and the event reports OFF, not the rejected value.
      // For example, with RS485 on LLS (8), setRs232n1(8) leaves RS232-1 at 0.
      int oldRs232n1 = this.rs232n1;
      this.rs232n1 = RS485_232_MODE_OFF;
      propertyChangeSupport.firePropertyChange("rs232n1", oldRs232n1,
          RS485_232_MODE_OFF);

      showFailMessage(rs232n1, "rs232n1");
    }

    // These run on both paths and read the stored mode, so the PP01, IRMA and baud flags match
    // whatever value was finally kept. Only this port's PP01 and IRMA flags are rechecked.
    check2321PP();
    check2321IRMA();
    checkBaudrateEnabled();
  }

  /**
   * The port is reset to OFF and announced before the check. So on success listeners see two
   * events, old→OFF and then OFF→new, and on a clash the port simply stays OFF.
   */
  public void setRs232n2(int rs232n2)
  {
    int oldRs232n2 = this.rs232n2;
    this.rs232n2 = RS485_232_MODE_OFF;
    propertyChangeSupport.firePropertyChange("rs232n2", oldRs232n2,
        RS485_232_MODE_OFF);

    // The check compares against the other ports only, so resetting this field first does not
    // affect the result.
    if (setIfUniq(rs232n2, getRs232n1(), getRs485n1()))
    {
      int resetRs232n2 = this.rs232n2;
      this.rs232n2 = rs232n2;
      propertyChangeSupport
          .firePropertyChange("rs232n2", resetRs232n2, rs232n2);

      setDebugSectionVisible(! isDebugSectionVisible());
      setTahographSection2322Expanded(rs232n2 == RS485_232_MODE_TAHOGRAPH);
      setNmeaSection2322Expanded(rs232n2 == RS485_232_MODE_NMEA_REC);
    }
    else
    {
      // No restore is needed here because the field was already set to OFF above.
      showFailMessage(rs232n2, "rs232n2");
    }

    check2322PP();
    check2322IRMA();
    checkBaudrateEnabled();
  }

  /**
   * Same reset-then-check sequence as setRs232n2. Because the RS485 default mode is LLS (8), a
   * first call with 8 still succeeds as long as neither RS232 port holds 8.
   */
  public void setRs485n1(int rs485n1)
  {
    int oldRs485n1 = this.rs485n1;
    this.rs485n1 = RS485_232_MODE_OFF;
    propertyChangeSupport.firePropertyChange("rs485n1", oldRs485n1,
        RS485_232_MODE_OFF);

    // The reserved arguments are the two RS232 modes, so RS485 may take any mode that neither
    // RS232 port uses.
    if (setIfUniq(rs485n1, getRs232n1(), getRs232n2()))
    {
      int resetRs485n1 = this.rs485n1;
      this.rs485n1 = rs485n1;
      propertyChangeSupport
          .firePropertyChange("rs485n1", resetRs485n1, rs485n1);

      setDebugSectionVisible(! isDebugSectionVisible());
      setTahographSection485Expanded(rs485n1 == RS485_232_MODE_TAHOGRAPH);
      setNmeaSection485Expanded(rs485n1 == RS485_232_MODE_NMEA_REC);
    }
    else
    {
      showFailMessage(rs485n1, "rs485n1");
    }

    check4851PP();
    check4851IRMA();
    checkBaudrateEnabled();
  }

  @Override
  public void writeExternal(ObjectOutput out) throws IOException
  {

  }

  public boolean isPpAmountVisible()
  {
    return ppAmountVisible;
  }

  public void setPpAmountVisible(boolean ppAmountVisible)
  {
    boolean oldPpAmountVisible = this.ppAmountVisible;
    this.ppAmountVisible = ppAmountVisible;
    propertyChangeSupport.firePropertyChange("ppAmountVisible",
        oldPpAmountVisible, ppAmountVisible);
  }

  public boolean isIrmaAmountVisible()
  {
    return irmaAmountVisible;
  }

  public void setIrmaAmountVisible(boolean irmaAmountVisible)
  {
    boolean oldIrmaAmountVisible = this.irmaAmountVisible;
    this.irmaAmountVisible = irmaAmountVisible;
    propertyChangeSupport.firePropertyChange("irmaAmountVisible",
        oldIrmaAmountVisible, irmaAmountVisible);
  }

  /**
   * Shows the localized duplicate-mode error through Funcs.errorMsg. Both arguments are ignored,
   * so the message is the same for every port and value.
   */
  private boolean showFailMessage(int value, String fieldName)
  {
    Funcs.errorMsg(I18n.getMessageForKey("RS485_232.DuplicateMessage"));
    return false;
  }

  public long getLoggingBitMask()
  {
    return loggingBitMask;
  }

  /**
   * A plain stored value with an event; nothing in this class reads or checks its bits.
   */
  public void setLoggingBitMask(long loggingBitMask)
  {
    long oldLoggingBitMask = this.loggingBitMask;
    this.loggingBitMask = loggingBitMask;
    propertyChangeSupport
        .firePropertyChange("loggingBitMask", oldLoggingBitMask,
            loggingBitMask);
  }

  /**
   * Derived from the port modes, not from the debugSectionVisible field: true while any port is in
   * debug mode (15).
   */
  public boolean isDebugSectionVisible()
  {
    if (getRs232n1() == RS485_232_DEBUG
        || getRs232n2() == RS485_232_DEBUG
        || getRs485n1() == RS485_232_DEBUG
    )
    {
      return true;
    }
    return false;
  }

  public void setDebugSectionVisible(boolean debugSectionVisible)
  {
    boolean oldDebugSectionVisible = this.debugSectionVisible;
    this.debugSectionVisible = debugSectionVisible;
    propertyChangeSupport
        .firePropertyChange("debugSectionVisible", oldDebugSectionVisible,
            debugSectionVisible);
  }

  public boolean isNmeaSection485Expanded()
  {
    return nmeaSection485Expanded;
  }

  public void setNmeaSection485Expanded(boolean nmeaSection485Expanded)
  {
    boolean oldNmeaSection485Expanded = this.nmeaSection485Expanded;
    this.nmeaSection485Expanded = nmeaSection485Expanded;
    propertyChangeSupport.firePropertyChange("nmeaSection485Expanded",
        oldNmeaSection485Expanded, nmeaSection485Expanded);
  }

  public boolean isNmeaSection2321Expanded()
  {
    return nmeaSection2321Expanded;
  }

  public void setNmeaSection2321Expanded(boolean nmeaSection2321Expanded)
  {
    boolean oldNmeaSection2321Expanded = this.nmeaSection2321Expanded;
    this.nmeaSection2321Expanded = nmeaSection2321Expanded;
    propertyChangeSupport.firePropertyChange("nmeaSection2321Expanded",
        oldNmeaSection2321Expanded, nmeaSection2321Expanded);
  }

  public boolean isNmeaSection2322Expanded()
  {
    return nmeaSection2322Expanded;
  }

  public void setNmeaSection2322Expanded(boolean nmeaSection2322Expanded)
  {
    boolean oldNmeaSection2322Expanded = this.nmeaSection2322Expanded;
    this.nmeaSection2322Expanded = nmeaSection2322Expanded;
    propertyChangeSupport.firePropertyChange("nmeaSection2322Expanded",
        oldNmeaSection2322Expanded, nmeaSection2322Expanded);
  }

  /**
   * Derived from the RS485 mode; the stored tahographSection485Expanded field is not consulted.
   */
  public boolean isTahographSection485Expanded()
  {
    if (getRs485n1() == RS485_232_MODE_TAHOGRAPH)
    {
      return true;
    }
    return false;
  }

  public void setTahographSection485Expanded(
      boolean tahographSection485Expanded)
  {
    boolean oldTahographSection485Expanded = this.tahographSection485Expanded;
    this.tahographSection485Expanded = tahographSection485Expanded;
    propertyChangeSupport.firePropertyChange("tahographSection485Expanded",
        oldTahographSection485Expanded, tahographSection485Expanded);
    setTahographSectionExpanded(! isTahographSectionExpanded());
  }

  public boolean isTahographSection2321Expanded()
  {
    if (getRs232n1() == RS485_232_MODE_TAHOGRAPH)
    {
      return true;
    }
    return false;
  }

  public void setTahographSection2321Expanded(
      boolean tahographSection2321Expanded)
  {
    boolean oldTahographSection2321Expanded = this.tahographSection2321Expanded;
    this.tahographSection2321Expanded = tahographSection2321Expanded;
    propertyChangeSupport.firePropertyChange("tahographSection2321Expanded",
        oldTahographSection2321Expanded, tahographSection2321Expanded);
    setTahographSectionExpanded(! isTahographSectionExpanded());
  }

  public boolean isTahographSection2322Expanded()
  {
    if (getRs232n2() == RS485_232_MODE_TAHOGRAPH)
    {
      return true;
    }
    return false;
  }

  public void setTahographSection2322Expanded(
      boolean tahographSection2322Expanded)
  {
    boolean oldTahographSection2322Expanded = this.tahographSection2322Expanded;
    this.tahographSection2322Expanded = tahographSection2322Expanded;
    propertyChangeSupport.firePropertyChange("tahographSection2322Expanded",
        oldTahographSection2322Expanded, tahographSection2322Expanded);
    setTahographSectionExpanded(! isTahographSectionExpanded());
  }

  /**
   * True when any of the three ports is in tahograph mode (10), whatever the stored section flags
   * say.
   */
  public boolean isTahographSectionExpanded()
  {
    if (getRs232n1() == RS485_232_MODE_TAHOGRAPH
            || getRs232n2() == RS485_232_MODE_TAHOGRAPH
            || getRs485n1() == RS485_232_MODE_TAHOGRAPH
    )
    {
      return true;
    }
    return false;
  }

  public void setTahographSectionExpanded(boolean tahographSectionExpanded)
  {
    boolean oldTahographSectionExpanded = this.tahographSectionExpanded;
    this.tahographSectionExpanded = tahographSectionExpanded;
    propertyChangeSupport.firePropertyChange("tahographSectionExpanded",
        oldTahographSectionExpanded, tahographSectionExpanded);
  }

  public int getThgPeriod()
  {
    return thgPeriod;
  }

  /**
   * Accepts any int without a range check.
   */
  public void setThgPeriod(int thgPeriod)
  {
    int oldThgPeriod = this.thgPeriod;
    this.thgPeriod = thgPeriod;
    propertyChangeSupport.firePropertyChange("thgPeriod",
        oldThgPeriod, thgPeriod);
  }

  public int getThgRemove()
  {
    return thgRemove;
  }

  public void setThgRemove(int thgRemove)
  {
    int oldThgRemove = this.thgRemove;
    this.thgRemove = thgRemove;
    propertyChangeSupport.firePropertyChange("thgRemove",
        oldThgRemove, thgRemove);
  }

  /**
   * Computed from the three IRMA visibility flags, which the check*IRMA methods keep in step with
   * the port modes. For example, it becomes true as soon as any port is set to IRMA (11).
   */
  public boolean isIrmaEnabled()
  {
    return isIrmaAmount2321Visible() || isIrmaAmount2322Visible() || isIrmaAmount4851Visible();
  }

  public void setIrmaEnabled(boolean irmaEnabled)
  {
    this.irmaEnabled = irmaEnabled;
  }

  /**
   * Each check method maps "this port is in PP01 (or IRMA) mode" to the matching visibility
   * setter. That setter also refreshes the aggregate flag.
   */
  private void check2321PP()
  {
    if(getRs232n1() == RS485_232_MODE_PP01)
      setPpAmount2321Visible(true);
    else
      setPpAmount2321Visible(false);
  }

  private void check2321IRMA()
  {
    if(getRs232n1() == RS485_232_MODE_IRMA)
      setIrmaAmount2321Visible(true);
    else
      setIrmaAmount2321Visible(false);
  }

  private void check2322PP()
  {
    if(getRs232n2() == RS485_232_MODE_PP01)
      setPpAmount2322Visible(true);
    else
      setPpAmount2322Visible(false);
  }

  private void check2322IRMA()
  {
    if(getRs232n2() == RS485_232_MODE_IRMA)
      setIrmaAmount2322Visible(true);
    else
      setIrmaAmount2322Visible(false);
  }

  private void check4851PP()
  {
    if(getRs485n1() == RS485_232_MODE_PP01)
      setPpAmount4851Visible(true);
    else
      setPpAmount4851Visible(false);
  }

  private void check4851IRMA()
  {
    if(getRs485n1() == RS485_232_MODE_IRMA)
      setIrmaAmount4851Visible(true);
    else
      setIrmaAmount4851Visible(false);
  }

  /**
   * Returns true when an LLS sensor (mode 8) is on a port that counts for the device type.
   * Otherwise it shows a localized validation error and returns false.
   */
  public boolean checkLLSonRS(boolean old, int devType)
  {
    boolean result = getRs485n1() != RS485_232_MODE_LLS;

    // devType 2 counts all three ports, devType 1 counts RS232-1 and RS485, and any other type
    // counts RS485 only. For example, with devType 1 and LLS only on RS232-2, result stays true,
    // the error is shown, and the method returns false.
    if(devType == 2)
    {
      result = getRs232n1() != RS485_232_MODE_LLS
              && getRs232n2() != RS485_232_MODE_LLS
              && getRs485n1() != RS485_232_MODE_LLS;
    }
    else if(devType == 1)
    {
      result = getRs232n1() != RS485_232_MODE_LLS
              && getRs485n1() != RS485_232_MODE_LLS;
    }

    // result means "no LLS found", so the message is shown exactly when the method is about to
    // return false.
    if(result)
      Funcs.errorMsg(I18n.getMessageForKey("RS485_232.ValidationMessage"));

    return !result;
  }

  /**
   * Called at the end of every port setter. It makes the baud field visible only while at least
   * one port is an NMEA receiver (3).
   */
  public void checkBaudrateEnabled()
  {
    int rs485n1 = getRs485n1();
    int rs232n1 = getRs232n1();
    int rs232n2 = getRs232n2();
    if(rs485n1 == RS485_232_MODE_NMEA_REC
            || rs232n1 == RS485_232_MODE_NMEA_REC
            || rs232n2 == RS485_232_MODE_NMEA_REC)
    {
      setRs232BaudVizible(true);
    }
    else
    {
      setRs232BaudVizible(false);
    }
  }

  @Override
  public String toString()
  {
    // Uses the derived PP01 count. With the default modes and no PP01 port, it gives "RS485:8,
    // RS232-1:0, RS232-2:0, PP01:0".
    return "RS485:" + getRs485n1() + ", RS232-1:" + getRs232n1() + ", RS232-2:" + getRs232n2() + ", PP01:" + getPp01Amount();
  }
}
