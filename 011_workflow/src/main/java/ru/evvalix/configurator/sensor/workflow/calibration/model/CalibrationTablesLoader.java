package ru.evvalix.configurator.sensor.workflow.calibration.model;

import java.util.HashMap;
import java.util.Map;

import ru.evvalix.configurator.sensor.workflow.calibration.model.impex.CalibrationFileData;
import ru.evvalix.configurator.sensor.workflow.calibration.model.impex.ImpExSensorParameters;
import ru.evvalix.configurator.sensor.workflow.calibration.model.impex.ImportConfirmer;
import ru.evvalix.configurator.sensor.workflow.calibration.model.impex.ImportResultsAggregator;
import ru.evvalix.configurator.sensor.workflow.calibration.model.impex.ImportWrapper;
import ru.evvalix.configurator.sensor.workflow.calibration.model.xml.ExternalDocument;
import ru.evvalix.configurator.sensor.workflow.common.AttachedDevicesBean;
import ru.evvalix.configurator.sensor.workflow.common.Tank;
import ru.evvalix.configurator.sensor.workflow.core.BeanFactory;
import ru.evvalix.configurator.utils.Funcs;
import ru.evvalix.configurator.utils.shared.I18n;
import ru.evvalix.configurator.utils.shared.store.PreferenceStore;

/**
 * Загрузчик калибровочной таблицы из файла.
 */
public class CalibrationTablesLoader
{
    //region ...Fields...

    /**
     * Обработчик импорт/экспорт
     */
    private final ExternalDocument fileHandler = new ExternalDocument();

    //endregion

    //region ...Public Methods...

    /**
     * Загрузка
     */
    public void load()
    {
        try
        {
            // A null result leads from() to return null, and then nothing is imported and no
            // message is shown.
            final CalibrationFileData data = fileHandler.load();
            final ImportResultsAggregator aggregator = from(data);
            if (aggregator != null)
            {
                // Получаем уже найденные бинами датчики (и резервуар №2)
                final Tank tank = BeanFactory.getBean(AttachedDevicesBean.class, "AttachedDevicesBean").getTanks().get(1);
                // Текущее число строк калибровочной таблицы
                final int currentNumOfRows = tank.getNumOfCalibrationRows();
                // Текущее значение обратной калибровки
                final boolean currentReverse = (BeanFactory.getBean(CalibrationBean.class, "DataBean")
                        .isReverse());
                // Получение значения обратной калибровки из файла
                final boolean importReverse = (data.getReverse() != 0);
                // Импорт из конвертированной калибровочной таблицы
                final ImportWrapper wrapper = new ImportWrapper();
                if (wrapper.importFromTables(aggregator, new ImportConfirmer()
                {
                    //region ImportConfirmer Members

                    @Override
                    public boolean isConfirmed()
                    {
                        // Был ли изменён режим калибровки
                        final boolean reverseChanged = (currentReverse ^ importReverse);
                        // По умолчанию - разрешено выполнять импорт
                        boolean result = true;
                        // More than one row means the tank already holds calibration data that the
                        // import would replace, so the user is always asked.
                        if (currentNumOfRows > 1)
                        {
                            // В резервуаре больше одной строки, следует спросить
                            // Если режим калибровки был изменён
                            if (reverseChanged)
                            {
                                // Сообщение со словом "Внимание"
                                result = showWarningMessage(String.format(I18n.getMessageForKey("CalibrationTablesLoader.Warning.ClearDataAndChangeMode"), getModeText(importReverse)));
                            }
                            else
                            {
                                // With the mode unchanged the user is still warned that unsaved
                                // data will be lost.
                                result = showWarningMessage(I18n.getMessageForKey("ControlBus.Calibration.NotSaved"));
                            }
                        }
                        // Строка только одна
                        else
                        {
                            // Если режим калибровки был изменён
                            if (reverseChanged)
                            {
                                result = showWarningMessage(String.format(I18n.getMessageForKey("CalibrationTablesLoader.Warning.ChangeMode"), getModeText(importReverse)));
                            }
                        }
                        // Если решено продолжить импорт и калибровка была изменена
                        if (result && reverseChanged)
                        {
                            // Сохраняем новый режим калибровки в Preference Store.
                            PreferenceStore.savePropertyToStore("reverse", importReverse);
                        }
                        return result;
                    }

                    //endregion

                }))
                {
                    // Устанавливаем значение шага из файла, только вместе с импортированной таблицей
                    tank.setCalibrationStep(data.getStep());
                    // The success message shows only when importFromTables reports success; a
                    // refusal stays silent.
                    Funcs.SystemOut(this, "The calibration tables were successfully read");
                    // Уведомление об успешном импорте
                    Funcs.informMsg(I18n.getMessageForKey("CalibrationTablesLoader.File.Success"));
                }
            }
        }
        catch (Exception ex)
        {
            // Any failure, including one from the dialogs or beans, ends in the one generic error
            // message.
            ex.printStackTrace();
            // Уведомление если при импорте произошла ошибка
            Funcs.errorMsg(I18n.getMessageForKey("CalibrationTablesLoader.File.Fail"));
        }
    }

    //endregion

    //region ...Private Methods...

    private static boolean showWarningMessage(final String message)
    {
        return Funcs.dialogMsg(I18n.getMessageForKey("Funcs.Messages.Hdr"), message);
    }

    /**
     * Получить текстовое описание режима калибровки
     * @param reverse режим обратной калибровки
     * @return текстовое описание соответствующее значению
     */
    private static String getModeText(final boolean reverse)
    {
        // Text comes from the message bundle for the given mode.
        return I18n.getMessageForKey(reverse ? "CalibrationTablesLoader.Reverse.On" : "CalibrationTablesLoader.Reverse.Off");
    }

    /**
     * Из высокоуровневой структуры (оболочки таблицы из файла)
     * создание агрегатора (для дальнейшей передачи в уже внутренние методы сохранения)
     * @param fileData структура данных, считанная из файла
     * @return агрегатор, преобразованный из структуры "файл"
     */
    private ImportResultsAggregator from(final CalibrationFileData fileData)
    {
        if (fileData == null)
        {
            return null;
        }
        final ImportResultsAggregator aggregator = new ImportResultsAggregator();
        final int numOfSensors = fileData.getSensorAddressesByNumbers().size();
        for (Map.Entry<Integer, Integer> entry : fileData.getSensorAddressesByNumbers().entrySet())
        {
            final int sensorNumber = entry.getKey();
            final int sensorAddress = entry.getValue();
            // Aggregator keys are the file address minus one.
            final int sensorAddressInAggregator = sensorAddress - 1;
            aggregator.put(sensorAddressInAggregator, new ImpExSensorParameters(sensorAddressInAggregator,
                    getSensorValues(sensorNumber, numOfSensors, fileData)));
        }
        return aggregator;
    }

    /**
     * Получить таблицу импорта для конкретного датчика
     * @param sensorNumber номер датчика
     * @return таблица импорта
     */
    private HashMap<Double, Double> getSensorValues(final int sensorNumber, int numOfSensors,
                                                    final CalibrationFileData fileData)
    {
        HashMap<Double, Double> result = new HashMap<Double, Double>();
        for (Map.Entry<Integer, Map<Integer, Double>> entry : fileData.getSensorValuesByVolumes().entrySet())
        {
            // Объём умножается на 10 и делится на число датчиков
            Double volume = 10.0 * entry.getKey() / numOfSensors;
            Double indication = entry.getValue().get(sensorNumber);
            // Volumes with no value for this sensor are left out of its table.
            if (indication != null)
            {
                result.put(volume, indication);
            }
        }
        return result;
    }

    //endregion
}
