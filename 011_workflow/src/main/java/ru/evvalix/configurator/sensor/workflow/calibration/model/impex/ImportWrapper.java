/*
 * Imports calibration tables from one of four sources and loads the result into tank 1 of the
 * shared AttachedDevicesBean. The sources are a file, the terminal, generation-three sensors and
 * indicator pages, and each is read into an ImportResultsAggregator. read() dispatches on type,
 * keeps the aggregator in tmpTables and passes it to importFromTables. That method lets the user
 * pick one sensor when the aggregator is not valid, asks for confirmation, and calls
 * fillCalibrationBean. fillCalibrationBean clears tank 1 through ControlBus, registers the
 * sensors, merges their tables into volume records with getCalibrationTables and uploads them. The
 * dialog selection is kept in fields that importFromTables reads back right after the dialog
 * closes.
 */
package ru.evvalix.configurator.sensor.workflow.calibration.model.impex;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.ArrayUtils;
import org.eclipse.jface.window.Window;

import ru.evvalix.configurator.sensor.workflow.calibration.model.CalibrationBean;
import ru.evvalix.configurator.sensor.workflow.calibration.model.CalibrationVolumeRecord;
import ru.evvalix.configurator.sensor.workflow.calibration.model.GenerationThirdInternalWrapper;
import ru.evvalix.configurator.sensor.workflow.calibration.model.dialog.SensorsGroupSelectionDialog;
import ru.evvalix.configurator.sensor.workflow.calibration.model.dialog.SensorsSelectionDialog;
import ru.evvalix.configurator.sensor.workflow.calibration.model.xml.ExternalDocument;
import ru.evvalix.configurator.sensor.workflow.common.AttachedDevicesBean;
import ru.evvalix.configurator.sensor.workflow.common.Sensor;
import ru.evvalix.configurator.sensor.workflow.common.SensorOnlineParameters;
import ru.evvalix.configurator.sensor.workflow.common.Tank;
import ru.evvalix.configurator.sensor.workflow.common.enums.Generation;
import ru.evvalix.configurator.sensor.workflow.common.enums.ImpExType;
import ru.evvalix.configurator.sensor.workflow.common.pages.CalibrationPage;
import ru.evvalix.configurator.sensor.workflow.common.pages.IndicatorCalibrationPage;
import ru.evvalix.configurator.sensor.workflow.common.transport.CalibrationTransport;
import ru.evvalix.configurator.sensor.workflow.common.transport.usb.commands.protobuf.Calibration;
import ru.evvalix.configurator.sensor.workflow.common.wrappers.IntFrom2Bytes;
import ru.evvalix.configurator.sensor.workflow.core.BeanFactory;
import ru.evvalix.configurator.sensor.workflow.core.ControlBus;
import ru.evvalix.configurator.utils.Funcs;
import ru.evvalix.configurator.utils.shared.I18n;

/**
 * Обертка над операциями импорта градуировочных таблиц в программу. Импорт может быть из файла на ПК,
 * из терминала, из ЛЛД-датчиков или из индикатора. Обертка объединяет их процедуры в одном классе.
 * Поскольку нет гарантий, что в перечисленных выше источниках таблицы будут одинаковы, то каждый из них 
 * долже транслировать (и грамотно организовать сохранение) их в единое хранилище {@link ImportResultsAggregator}.
 * Чуть более подробно здесь: {@link #importFromTables(ImportResultsAggregator)}
 * 
 * @see ImportResultsAggregator 
 *
 */
public class ImportWrapper {
  // Control bean
  private final AttachedDevicesBean bean = BeanFactory
    .getBean(AttachedDevicesBean.class, "AttachedDevicesBean");
  // Control bus
  private final ControlBus control = BeanFactory
    .getBean(ControlBus.class, "ControlBus");
  // Служит для чтения таблиц из файла
  private ExternalDocument fileHandler = new ExternalDocument();
  // Тип источника 
  private ImpExType type;
  // Активный трансорт 
  private CalibrationTransport transport;
  // Хранитель импортированных таблиц. Здесь помимо статических таблиц есть служебная
  // информация, такая как номера групп одинаковых таблиц
  private ImportResultsAggregator tmpTables = null;
  // Выбранная при разрешении конфликтов группа идентичных таблиц
  private int selectedGroupNumber = -1;
  // Выбранный при разрешении конфликтов датчик
  private int selectedNumber = -1;

  /**
   * Sets only the source type and leaves transport null. TERMINAL and SENSOR reads skip their
   * transport block and return an empty aggregator until setTransport is called.
   */
  public ImportWrapper(ImpExType importType) {
    this.setType(importType);
  }

  public ImportWrapper(ImpExType importType, CalibrationTransport transport) {
    this.setType(importType);
    this.setTransport(transport);
  }

  /**
   * Defaults to FILE, the one source whose reader here does not touch the transport.
   */
  public ImportWrapper() {
    this.setType(ImpExType.FILE);
  }

  /**
   * Основной метод импорта таблиц, который запускает чтение исходных таблиц по
   * заданному в {@link #type} типу. Здесь каждый источник возвращает единое хранилище {@link ImportResultsAggregator}.
   */
  public void read() {
    // A null type skips both reading and importing, and tmpTables keeps its previous value.
    if (type == null) {
      return;
    }
    // A type outside these four cases leaves tmpTables as it was, and importFromTables then runs
    // on that earlier value. If that value is null, the Throwable catch in importFromTables
    // returns false.
    switch (type) {
      case FILE:
        tmpTables = readDocument();
        break;
      case TERMINAL:
        tmpTables = readTerminal();
        break;
      case SENSOR:
        tmpTables = readSensors();
        break;
      case LLD:
        tmpTables = readIndicator();
        break;
    }
    // The boolean result is not kept, so read() gives callers no success signal.
    importFromTables(tmpTables);
  }

  /**
   * Дефолтный метод импорта таблиц из хранилища {@link ImportResultsAggregator}. 
   * @param workMap - хранилище импортированных из того или иного моста таблиц.
   * @return - успех/неуспех результата 
   */
  public boolean importFromTables(ImportResultsAggregator workMap) {
    // The default confirmer asks the user only when tank 1 already holds more than one calibration
    // row. If the user declines, nothing is cleared or imported.
    return importFromTables(workMap, new ImportConfirmer() {
      public boolean isConfirmed() {
       if (getNumOfCalibrationRows(1) > 1) { // не единственная пустая строка
         return Funcs.dialogMsg(I18n.getMessageForKey("Funcs.Messages.Hdr"),
             I18n.getMessageForKey("ControlBus.Calibration.NotSaved"));
       }
       return true;             
      }        
    });
  }

  /**
   * Расширенный метод импорта таблиц из хранилища {@link ImportResultsAggregator}. 
   * @param workMap - хранилище импортированных из того или иного моста таблиц.
   * @param confirmer - подтверждение, которое запрашивается перед чисткой таблицы окна градуировки.
   * @return - успех/неуспех результата 
   */
  public boolean importFromTables(ImportResultsAggregator workMap,
      ImportConfirmer confirmer) {
    try {
      // This map is cleared and refilled in the conflict branch, and its entries are what
      // fillCalibrationBean uploads.
      HashMap<Integer, List<ImpExSensorParameters>> preSavedMap = workMap.getIdenticalGroups();
      // A value of -1 makes getCalibrationTables multiply volumes by the group size. The conflict
      // branch sets it to 1 because only one sensor is kept there.
      int calcPeriod = -1;
      // In the conflict path all groups are dropped and at most one sensor survives, namely the
      // one whose address equals the dialog selection. For example, with selection 3 and sensors
      // at addresses 2 and 3, the map becomes {3: [sensor at address 3]}. A selection of 0 or
      // less, or an address that matches no sensor, leaves the map empty. The selection field
      // persists between calls on the same instance.
      if (!workMap.isValid()) { // Conflict handling
        preSavedMap.clear();
        List<ImpExSensorParameters> sensorsList = workMap.getAllSensors();
        if (sensorsList.size() > 0) {
          calcPeriod = 1;
          showSensorSelectionWindow(sensorsList);
          for (ImpExSensorParameters sensor : sensorsList) {
            if ((getSelectedNumber() > 0) 
            && (sensor.getAddress() == getSelectedNumber())) {
              List<ImpExSensorParameters> subList = new ArrayList<ImpExSensorParameters>();
              subList.add(sensor);
              preSavedMap.put(getSelectedNumber(), subList);
              break;
            }
          }
        }
      }
      // The confirmer is called before the emptiness check, so the prompt can appear even when
      // nothing will be imported.
      if (confirmer.isConfirmed() && (preSavedMap.size() > 0)) {
        fillCalibrationBean(preSavedMap, calcPeriod);
        Funcs.refreshCalibrationWorkspace();
        return true;
      }
    } catch( Throwable th ) {
      return false;
    }
    return false;
  }

  /**
   * Tank numbers are keys of the tanks map, and this returns 0 only when the bean is missing. A
   * tank number with no entry makes get return null, and the chained call then throws.
   */
  public int getNumOfCalibrationRows(int tankNumber) {
    if (bean == null) {
      return 0;
    }
    return bean.getTanks().get(tankNumber).getNumOfCalibrationRows();
  }

  /**
   * The caller tag gets a fixed suffix before it goes to ControlBus. The tank number and the
   * graduation-only flag are forwarded unchanged.
   */
  public void cleanCalibrationBean(String from, int tankNumber, boolean isGraduationOnly){
    control.removeAllCalibrationData(from
                                     + "-cleanCalibrationBean",
                                     tankNumber, isGraduationOnly);

  }

  /**
   * Заполняет все необходимые для построения таблицы поля контрольного бина {@link #bean}.
   * @param preSavedMap - map, где value - список идентичных таблиц
   * @param calcPeriod - множитель объема (-1 - по числу таблиц в группе)
   */
  private void fillCalibrationBean(
      HashMap<Integer, List<ImpExSensorParameters>> preSavedMap, int calcPeriod) {
    // Tank 1 is cleared once before the loop. Every group in the map is then uploaded into that
    // same tank in the map's iteration order.
    cleanCalibrationBean("fillCalibrationBean", 1, false);
    for (Map.Entry<Integer, List<ImpExSensorParameters>> entry : preSavedMap
        .entrySet()) {
      // The group's sensors are registered before the table is built. The upload below reads the
      // bus sensor counter after this registration.
      control.fireAddSensors(entry.getValue(), 1);
      CalibrationVolumeRecord[] tableToSave = getCalibrationTables(entry
          .getValue(), calcPeriod);
      
      CalibrationBean calibrationBean = BeanFactory.getBean(CalibrationBean.class, "DataBean");
      // ArrayUtils.reverse reorders the array in place, so the upload receives rows in reverse
      // order when DataBean is set to reverse.
      if (calibrationBean.isReverse()) {
        ArrayUtils.reverse(tableToSave);
      }      

      // debug export
      for (CalibrationVolumeRecord volumeRecord : tableToSave) {
        Funcs.SystemOut(this, "*** "+volumeRecord.toString());  
      }
      
      
      bean.getTanks().get(1).uploadCalibrationTable(tableToSave,
          control.getSensorsCounter());
    }
  }

  /**
   * Выбор из коллизии при импорте одной таблицы для всего списка полученных.
   * @param preSavedMap - идентичные таблицы, полученные при импорте
   */
  private void showGroupsSelectionWindow(
      HashMap<Integer, List<ImpExSensorParameters>> preSavedMap) {
    // The group number is stored only when the dialog closes with OK. On cancel or on an
    // exception, selectedGroupNumber keeps its previous value.
    SensorsGroupSelectionDialog sgd = new SensorsGroupSelectionDialog(Funcs
        .getShell(), preSavedMap);
    try {
      sgd.create();
      if (sgd.open() == Window.OK) {
        setSelectedGroupNumber(sgd.getSelectedGroupNumber());
      }
    } catch (Throwable e) {
      e.printStackTrace();
    }
  }

  /**
   * Выбор из коллизии датчика, таблица которого принимается
   * @param sensorsList - список датчиков с ненулевыми таблицами
   */
  private void showSensorSelectionWindow(List<ImpExSensorParameters> sensorsList) {
    // The number is stored only on OK. On cancel or failure the old value stays, and
    // importFromTables then finds no matching sensor unless an earlier selection happens to match.
    SensorsSelectionDialog ssd = new SensorsSelectionDialog(Funcs.getShell(),
        sensorsList);
    try {
      ssd.create();
      if (ssd.open() == Window.OK) {
        setSelectedNumber(ssd.getSelectedNumber());
      }
    } catch (Throwable e) {
      e.printStackTrace();
    }
  }

  /**
   * Чтение градуировочных таблиц с терминала через трансорт
   * @return результаты чтения
   */
  private ImportResultsAggregator readTerminal() {
    // The result stays empty when there is no transport, when the terminal returns null (an error
    // message is shown) or when the read throws.
    ImportResultsAggregator result = new ImportResultsAggregator();
    if (getTransport() != null) {
      try {
        HashMap<Integer, Calibration.CalibrationData> dataPreSaved = transport
            .execReadTerminalTables();
        if (dataPreSaved != null) {
          for (Map.Entry<Integer, Calibration.CalibrationData> entry : dataPreSaved
              .entrySet()) {
            HashMap<Double, Double> sensorData = new HashMap<Double, Double>();
            // A table whose level and liter counts differ is skipped entirely, with no message.
            int levelCount = entry.getValue()
                .getLevelCount();
            if (levelCount == entry.getValue()
                .getLiterCount()) {
              for (int i = 0; i < levelCount; i++) {
                int litres = entry.getValue()
                    .getLiter(i);
                double value = entry.getValue()
                    .getLevel(i);
                // Liters become map keys, so repeated liter values within one table keep only the
                // last level read.
                sensorData.put(litres / 1D, value);
              }
              // Terminal keys are one-based, while the address and aggregator key are zero-based:
              // terminal key 1 is stored as address 0 under key 0.
              int sensorAddress = entry.getKey() - 1;
              ImpExSensorParameters sensorParameters = new ImpExSensorParameters(
                  sensorAddress, sensorData);
              result.put(sensorAddress, sensorParameters);
            }
          }
        } else Funcs.errorMsg(I18n.getMessageForKey("CalibrationCore.LOST_CONNECTION"));
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    // The dump runs even when the result is empty.
    toTxt(result);
    return result;
  }

  /**
   * Чтение градуировочных таблиц из файла (по факту из нескольких -
   * см. {@link ExternalDocument})
   * @return результаты чтения
   */
  private ImportResultsAggregator readDocument() {
    // The file read is delegated entirely to ExternalDocument, and its result is passed on as is.
    // toTxt tolerates a null result.
    ImportResultsAggregator result = fileHandler.readDocument();
    toTxt(result); // debug
    return result;
  }

  /**
   * Чтение градуировочнйх таблиц с ЛЛДатчидоф через трансорт
   * @return результаты чтения всех датчиков в вунтреннем виде
   */
  private ImportResultsAggregator readSensors() {
    // Aggregator keys are positions in the walk over all sensors of all tanks, and sensors that
    // are not THIRD generation still advance the counter. For example, with sensors G2, G3, G3 the
    // keys are 1 and 2.
    ImportResultsAggregator result = new ImportResultsAggregator();
    if (getTransport() != null) {
      int sensorNumber = 0;
      try {
        for (Map.Entry<Integer, Tank> tankEntry : bean.getTanks().entrySet()) {
          for (Map.Entry<Integer, SensorOnlineParameters> entry : tankEntry
              .getValue().getSensors().entrySet()) {
            // только LLD3
            if (entry.getValue().getParameters().getGeneration() == Generation.THIRD) {
              HashMap<Double, Double> sensorData = new HashMap<Double, Double>();
              int sensorAddress =
                entry.getValue().getParameters().getAddress() - 1;
              List<CalibrationVolumeRecord> data = readSensor(entry.getValue());
              for (CalibrationVolumeRecord record : data) {
                // Only the first indication column of each record is kept, keyed by its volume.
                // Repeated volumes collapse to the last record.
                sensorData.put((double) record.getVolume(), (double) record
                    .getIndSensor0());
              }
              Funcs.debugInfo(this, "### add to table "+entry.getValue().getNumber()+
                  " num:"+sensorNumber+" addr:"+entry.getValue().getParameters().getAddress());
              ImpExSensorParameters sensorParameters = new ImpExSensorParameters(
                  sensorAddress, sensorData);
              result.put(sensorNumber, sensorParameters);
            }
            sensorNumber++;
          }
        }
      } catch (Exception e) {
      }
      // The error appears whenever nothing was collected, including when an exception ended the
      // walk before any generation-three sensor was read.
      if (result.size() == 0) {
        Funcs
            .errorMsg(I18n.getMessageForKey("ExportWrapper.Sensor.Noone30160"));
      }
    }
    toTxt(result);
    return result;
  }

  /**
   * Чтение таблиц текущего датчика со страниц индикатора.
   * @return результаты чтения таблиц в виде унифицированного хранилища
   * @see #processCalibrationTablesFromLLD(IndicatorCalibrationPage, IndicatorCalibrationPage, IndicatorCalibrationPage, IndicatorCalibrationPage, IndicatorCalibrationPage, IndicatorCalibrationPage, IndicatorCalibrationPage, IndicatorCalibrationPage, int, int)
   */
  private ImportResultsAggregator readIndicator() {
    // Pages stay null when their read fails, and processCalibrationTablesFromLLD checks some of
    // them for null.
    IndicatorCalibrationPage p4 = null;
    IndicatorCalibrationPage p5 = null;
    IndicatorCalibrationPage p6 = null;
    IndicatorCalibrationPage p7 = null;
    IndicatorCalibrationPage p70 = null;
    IndicatorCalibrationPage p71 = null;
    IndicatorCalibrationPage p72 = null;
    IndicatorCalibrationPage p73 = null;
    // Tables of more than 32 rows need the extra pages 70 and 71. For example, getRows1() of 40
    // gives rows1 = 41, so pages 4, 6, 70 and 71 are read. If page 4 throws, page 6 is not
    // attempted because both share one try.
    int rows1 = bean.currentSensor.getParameters().getRows1() + 1;
    try {
      p4 = (IndicatorCalibrationPage) transport.execReadLLDPage(4, rows1);
      p6 = (IndicatorCalibrationPage) transport.execReadLLDPage(6, rows1);
    } catch (Exception e) {
      Funcs.debugInfo(this, "#### readIndicator p4-6 exc");
      e.printStackTrace();
    }
    if (rows1 > 32) {
      try {
        p70 = (IndicatorCalibrationPage) transport.execReadLLDPage(70, rows1);
        p71 = (IndicatorCalibrationPage) transport.execReadLLDPage(71, rows1);
      } catch (Exception e) {
        Funcs.debugInfo(this, "#### readIndicator p70-71 exc");
        e.printStackTrace();
      }
    }
    int rows2 = bean.currentSensor.getParameters().getRows2() + 1;
    // Since rows2 is getRows2() + 1, a stored value of -1 skips the second table's pages.
    if (rows2 > 0) {
      try {
        p5 = (IndicatorCalibrationPage) transport.execReadLLDPage(5, rows2);
        p7 = (IndicatorCalibrationPage) transport.execReadLLDPage(7, rows2);
      } catch (Exception e) {
        Funcs.debugInfo(this, "#### readIndicator p5-7 exc");
        e.printStackTrace();
      }
      if (rows2 > 32) {
        try {
          p72 = (IndicatorCalibrationPage) transport.execReadLLDPage(72, rows2);
          p73 = (IndicatorCalibrationPage) transport.execReadLLDPage(73, rows2);
        }
        catch (Exception e) {
          Funcs.debugInfo(this, "#### readIndicator p72-73 exc");
          e.printStackTrace();
        }
      }
    }
    return processCalibrationTablesFromLLD(p4, p5, p6, p7, p70, p71, p72,
        p73, rows1, rows2);
  }

  public int getSelectedNumber() {
    return selectedNumber;
  }

  public void setSelectedNumber(int selectedNumber) {
    this.selectedNumber = selectedNumber;
  }  
  
  /**
   * Собирает из таблиц списка датчиков таблицу, которую отобразит окно градуировки.
   * Показания каждого датчика записываются в столбец с его порядковым номером в списке.
   * @param list - список датчиков бака
   * @param divider - множитель объема для таблицы градуировки (-1 - по числу датчиков в списке)
   * @return готовая к отображению в окне градуировки таблица
   */
  public CalibrationVolumeRecord[] getCalibrationTables(List<ImpExSensorParameters> list,
      int divider) {
    // For example, a group of three identical tables with a 100 L point gives a volume of 300 in
    // the built record.
    if (divider == -1) {
      divider = list.size();
    }
    // The first sensor's row count sizes the array, and an empty list throws here, outside the
    // try. A later sensor with more entries overruns the array, and the catch then returns the
    // rows filled so far. A sensor with fewer entries leaves its column unset in the remaining
    // rows.
    int numOfRows = list.get(0).getNumOfRows();
    CalibrationVolumeRecord[] records = new CalibrationVolumeRecord[numOfRows];
    try {
      for (int i = 0; i < numOfRows; i++) {
        records[i] = new CalibrationVolumeRecord();
      }
      Funcs.debugInfo(this, "*** IMPORT: Sensors = " + list.size());
      int sensorNumber = 0;
      for (ImpExSensorParameters singleSensorData : list) {
        int numOfRecord = 0;
        Funcs
            .debugInfo(this, "	 Sensor address = " + singleSensorData.getAddress() 
                + ", number = " + sensorNumber);
        for (Map.Entry<Double, Double> sensorVolume : singleSensorData
            .getSensorData().entrySet()) {
          Funcs.debugInfo(this, "		 Record number = " + numOfRecord
              + " Litres = " + (int) Math.round(sensorVolume.getKey())
              + " Indication = " + sensorVolume.getValue());
          // Each sensor rewrites the volume of the rows it touches, so the last sensor's volume
          // wins. Each sensor's indications go into the column given by its position in the list.
          records[numOfRecord].setVolume((int) Math.round(sensorVolume
              .getKey()
              * divider));
          records[numOfRecord++].setIndicationByNumber(sensorNumber,
              sensorVolume.getValue());
        }
        sensorNumber++;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return records;
  }

  // Indicator
  private ImportResultsAggregator processCalibrationTablesFromLLD(
                         IndicatorCalibrationPage p4, 
                         IndicatorCalibrationPage p5, 
                         IndicatorCalibrationPage p6, 
                         IndicatorCalibrationPage p7,
                         IndicatorCalibrationPage p70,
                         IndicatorCalibrationPage p71, 
                         IndicatorCalibrationPage p72,
                         IndicatorCalibrationPage p73,
                         int rows1,
                         int rows2) {
    // The first table pairs page 6 (liters in tens) with page 4 (codes) by position. For example,
    // a raw value of 25 becomes 250.0 L. If page 6 is missing, or page 4 has fewer entries, the
    // catch returns whatever is already in the result.
    ImportResultsAggregator result = new ImportResultsAggregator();
    int key;
    double litres;
    double ind;
    try {
      Sensor sen = bean.currentSensor.getParameters();
      key = sen.getNetworkAddress1() - 1;
      HashMap<Double, Double> sensorData = new HashMap<Double, Double>();
      int numOfIndication = 0;
      
      Funcs.debugInfo(this, "######### P4-6 table:");
      for ( IntFrom2Bytes ifb : p6.getValues() ) {
        litres = ifb.getValue() * 10D;
        ind = p4.getValues().get(numOfIndication++).getValue() * 1D;
        Funcs.debugInfo(this, "	litr=" + litres + ", code=" + ind);       
        sensorData.put( litres, ind );
      }      

      // The extra rows take liters from page 71 and codes from page 70, and go into the same map,
      // so a repeated liter value overrides the earlier code.
      if (rows1 > 32) {
        numOfIndication = 0;
        Funcs.debugInfo(this, "######## P71-72 table:");
        List<IntFrom2Bytes> valuesList = p71.getValues();
        for (IntFrom2Bytes ifb : valuesList) {
          litres = ifb.getValue() * 10D;
          ind = p70.getValues().get(numOfIndication++).getValue() * 1D;
          sensorData.put(litres, ind);
        }
      }
      
      Funcs.debugInfo(this, "@@@@@  Sensor "+key+" imported "+sensorData.size()+" rows from "+rows1);
      result.put(key, new ImpExSensorParameters(key, sensorData));
      
      // A second table is built only when getSensors() returns 1. It is keyed by network address 2
      // minus one.
      if (sen.getSensors() == 1) {
        key = sen.getNetworkAddress2() - 1;
        
        // Missing page 5 or page 7 returns the first table alone.
        if ((p5 == null) || (p7 == null)) {
          return result;
        }
        
        Funcs.debugInfo(this, "######### P5-7 table:");
        sensorData = new HashMap<Double, Double>();
        numOfIndication = 0;
        if ((p5 != null) && (p7 != null)) {
          for ( IntFrom2Bytes ifb : p7.getValues() ) {
            litres = ifb.getValue() * 10D;
            ind = p5.getValues().get(numOfIndication++).getValue() * 1D;
            sensorData.put( litres, ind );
          }
          
          // The extra second-table rows take codes from page 72 and liters from page 73, and are
          // silently skipped if either page is missing.
          if (rows2 > 32) {
            numOfIndication = 0;
            if ((p73 != null) && (p72 != null)) {
              Funcs.debugInfo(this, "######### P72-73 table:");
              for (IntFrom2Bytes ifb : p73.getValues()) {
                litres = ifb.getValue() * 10D;
                ind = p72.getValues().get(numOfIndication++).getValue() * 1D;
                sensorData.put(litres, ind);
              }
            }
          }
        }
        // Both tables are put into the result under their own keys. If the two network addresses
        // are equal, the keys are equal too.
        result.put(key, new ImpExSensorParameters(key, sensorData));
      }
    } catch (Exception e) {
      Funcs.debugInfo(this, "#### processCalibrationTablesFromLLD exc");
      e.printStackTrace();
    }
    return result;
  }

  /**
   * Отладочный вывод полученных из сторонних источников данных 
   */  
  private void toTxt(ImportResultsAggregator aggr) {
    // Prints the identical groups first, then every sensor's liter/code pairs. The output goes
    // through Funcs.SystemOut, not the debug channel.
    if (aggr == null) {
      return;
    }
    Funcs.SystemOut(this, "Aggregator valid = "+aggr.isValid()+" full size = "+aggr.size()+" identicals: ");
    for (Map.Entry<Integer, List<ImpExSensorParameters>> groups : aggr.getIdenticalGroups().entrySet()) {
      Funcs.SystemOut(this, "	Group "+groups.getKey());
      for (ImpExSensorParameters sensor0 : groups.getValue()) {
        Funcs.SystemOut(this, "		 "+sensor0.toString());
      }
    }
    
    Funcs.SystemOut(this, aggr.toString());
    for (Map.Entry<Integer, ImpExSensorParameters> entry1 : aggr
        .entrySet()) {
      Funcs
          .SystemOut(this, "Sensor number " + entry1.getValue().getAddress());
      for (Map.Entry<Double, Double> entry2 : entry1.getValue()
          .getSensorData().entrySet()) {
        Funcs.SystemOut(this, "	litres=" + entry2.getKey() + " ,code="
            + entry2.getValue());
      }
    }
  }
  
  /**
   * The list starts with one default record. Pages 8 through 14 (seven pages) are then read from
   * the sensor's old address, and each page's records are appended in that order. A page that
   * fails is logged and skipped, so its rows are simply missing from the list. In debug mode the
   * collected data is also written to the sensor's history.
   */
  private ArrayList<CalibrationVolumeRecord> readSensor(SensorOnlineParameters sensor) {
    CalibrationPage tmpPage = null;
    ArrayList<CalibrationVolumeRecord> allData = new ArrayList<CalibrationVolumeRecord>();
    int addr = sensor.getOldAddress();
    allData.add(new CalibrationVolumeRecord());
    for (int i = 8; i < 15; i++) {
      try {
        tmpPage = (CalibrationPage) transport.execReadPage(addr, i);
        ArrayList<CalibrationVolumeRecord> tmpData =
          GenerationThirdInternalWrapper.transformToCalibrationData(tmpPage);
        allData.addAll(tmpData);
        Funcs.debugInfo(this, "Calibration page " + i + " read from addr = " + addr);
      }
      catch (Exception e) {
        Funcs.SystemOut(this, "Couldn't read calibration page " + i + " from addr = " + addr);
      }
    }
    if (Funcs.isDebugMode()) {
      sensor.getParameters().setCalibrationToHistory(allData);
      sensor.getParameters().performHistoryPage();
      Funcs
          .debugInfo(this, "Address: " + addr + " " 
                    + sensor.getParameters().getCalibrationToTxt());
    }
    return allData;
  }
  
  public ImpExType getType() {
    return type;
  }

  public void setType(ImpExType type) {
    this.type = type;
  }

  public ImportResultsAggregator getTmpTables() {
    return tmpTables;
  }

  public void setTmpTables(ImportResultsAggregator tmpTables) {
    this.tmpTables = tmpTables;
  }

  public CalibrationTransport getTransport() {
    return transport;
  }

  public void setTransport(CalibrationTransport activeTransport) {
    this.transport = activeTransport;
  }

  public int getSelectedGroupNumber() {
    return selectedGroupNumber;
  }

  public void setSelectedGroupNumber(int selectedGroupNumber) {
    this.selectedGroupNumber = selectedGroupNumber;
  }
}
