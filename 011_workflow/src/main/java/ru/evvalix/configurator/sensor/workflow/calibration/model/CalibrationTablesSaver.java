package ru.evvalix.configurator.sensor.workflow.calibration.model;

import ru.evvalix.configurator.sensor.workflow.calibration.model.xml.ExternalDocument;
import ru.evvalix.configurator.utils.Funcs;
import ru.evvalix.configurator.utils.shared.I18n;

/**
 * Сохранитель калибровочной таблицы в файл.
 */
public class CalibrationTablesSaver
{
    //region ...Fields...

    /**
     * Обработчик импорт/экспорт
     */
    private final ExternalDocument fileHandler = new ExternalDocument();

    //endregion

    //region ...Public Methods...

    /**
     * Сохранение таблицы в файл
     */
    public void save()
    {
        try
        {
            // A null path means nothing was written, so no message is shown.
            final String path = fileHandler.save();
            if (path != null)
            {
                Funcs.SystemOut(this, "The calibration tables were successfully saved to " + path);
                // Уведомление об успешном экспорте
                Funcs.informMsg(I18n.getMessageForKey("CalibrationTablesSaver.File.Success"));
            }
        }
        catch (Exception ex)
        {
            // Any failure is reported only through the generic error message and the stack trace.
            ex.printStackTrace();
            // Уведомление если при экспорте произошла ошибка
            Funcs.errorMsg(I18n.getMessageForKey("CalibrationTablesSaver.File.Fail"));
        }
    }

    //endregion
}
