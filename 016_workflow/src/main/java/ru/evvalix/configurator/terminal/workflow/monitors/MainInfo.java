/*
 * Shows self-diagnostics, bootloader and firmware versions and the device identifier in one titled
 * section. createControls must run before bindControls, because binding uses the labels it
 * creates. Versions and identifier go straight from their data objects to labels through the
 * binder. Diagnostics instead pass through this monitor: it listens to the diagnostics data, lists
 * the failing components on each change, picks a colour and stores the text in its own
 * "diagnostics" property, which the diagnostics label is bound to. disposeControls removes the
 * listener registration.
 */
package ru.evvalix.configurator.terminal.workflow.monitors;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.wb.swt.SWTResourceManager;

import ru.evvalix.configurator.help.HelpView;
import ru.evvalix.configurator.terminal.workflow.converters.FirmwareVersionToString;
import ru.evvalix.configurator.terminal.workflow.data.DataRunDiagnostics;
import ru.evvalix.configurator.terminal.workflow.preferences.VehicleId;
import ru.evvalix.configurator.terminal.workflow.universalcommand.PartsContainer;
import ru.evvalix.configurator.utils.shared.I18n;
import ru.evvalix.configurator.utils.shared.converters.LongToStringConverter;

/** Вывод основной информации о терминале.
  * Включает результаты самодиагностики терминала и другую основную информацию.
  */
public class MainInfo extends AbstractMonitor implements PropertyChangeListener {
    /** Цвет для "OK" в поле результатов самодиагностики */
    protected static final int COLOR_OK = 6;
    /** Цвет для ошибок в поле результатов самодиагностики */
    protected static final int COLOR_ERROR = 4;
    /** Надпись "Основная информация" */
    private static final String TITLE = I18n.getMessageForKey("MainInfo.Title");
    /** Надпись "Диагностика:" */
    private static final String DIAG = I18n.getMessageForKey("MainInfo.Diag");
    /** Надпись "Версия загрузчика :" */
    private static final String BOOTL = I18n.getMessageForKey("MainInfo.Bootloader");
    /** Надпись "OK" */
    private static final String OK = I18n.getMessageForKey("Common.Buttons.OK");
    /** Надпись "Версия прошивки :" */
    private static final String FW = I18n.getMessageForKey("MainInfo.Firmware");
    /** Надпись "Идентификатор :" */
    private static final String ID = I18n.getMessageForKey("MainInfo.ID");
    /** Надпись "Ошибка " */
    private static final String ERROR = I18n.getMessageForKey("MainInfo.Error");
    /** Результаты самодиагностики */
    protected Label lblDiagnostics;
    /** Версия загрузчика */
    protected Label lblBootloaderVersion;
    /** Версия прошивки */
    protected Label lblFirmwareVersion;
    /** Идентификатор устройства */
    protected Label lblDeviceId;
    /**
     * Carries the change events of the "diagnostics" property, which the diagnostics label is
     * bound to.
     */
    private PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);
    /** Данные о самодиагностики */
    private DataRunDiagnostics dataDiagnostics;
    /** Результаты самодиагностики */
    private String diagnostics = OK;

    @Override
    protected void createControls(Composite parent, FormToolkit toolkit) {
        section = builder.createSection(TITLE, toolkit, parent);

        Composite client = builder.createSectionClient(section, toolkit);

        // Диагностика
        builder.addTitleLabel(DIAG, client, toolkit);
        lblDiagnostics = builder.addValueLabel(OK, client, toolkit);
        lblDiagnostics.setForeground(SWTResourceManager.getColor(COLOR_OK));

        // Версия загрузчика
        builder.addTitleLabel(BOOTL, client, toolkit);
        lblBootloaderVersion = builder.addValueLabel("---", client, toolkit);

        // Версия прошивки
        builder.addTitleLabel(FW, client, toolkit);
        lblFirmwareVersion = builder.addValueLabel("---", client, toolkit);

        // Идентификатор устройства
        builder.addTitleLabel(ID, client, toolkit);
        lblDeviceId = builder.addValueLabel("---", client, toolkit);

        section.setClient(client);
        HelpView.setupHelp( section, client, "monitors/MainInfo");
    }

    @Override
    protected void bindControls(MonitoringData data, PartsContainer monitoring) {
        // The bootloader version is read from the "firmware" property of its data object. The
        // firmware version goes through FirmwareVersionToString. The vehicle identifier, a part of
        // the monitoring container, goes through LongToStringConverter.
        binder.bindWithoutCommit(lblBootloaderVersion, data.getBootloaderVersion(), "firmware");
        binder.bindWithoutCommit(lblFirmwareVersion, new FirmwareVersionToString(), data.getFirmwareVersion(), "firmwareVersion");
        binder.bindWithoutCommit(lblDeviceId, monitoring.getPart(VehicleId.class), "data", new LongToStringConverter());

        bindDiagnostics(data);
    }

    /** Инициализация отображения результатов самодиагностики */
    private void bindDiagnostics(MonitoringData data) {
        dataDiagnostics = data.getDiagnostics();
        // Registering first means every later diagnostics change recomputes the text.
        // updateDiagnostics then fills it from the current data before the label is bound, so the
        // label starts from the real result rather than the initial OK.
        dataDiagnostics.addPropertyChangeListener(this);
        updateDiagnostics();
        binder.bindWithoutCommit(lblDiagnostics, this, "diagnostics");
    }

    /** Отобразить результаты самодиагностики */
    private void updateDiagnostics() {
        List<String> errors = getDiagnosticErrors();
        // No failing component gives "OK" in the OK colour; otherwise the label gets the error
        // colour and the joined list.
        if (errors.size() == 0) {
            setDiagnosticsLabelColor(COLOR_OK);
            setDiagnostics("OK");
        } else {
            setDiagnosticsLabelColor(COLOR_ERROR);
            setDiagnostics(buildErrorString(errors));
        }
    }

    /** Установка цвета поля с результатом самодиагностики
     * @param colorVal цвет
     */
    private void setDiagnosticsLabelColor(final int colorVal) {
        // syncExec runs the block on the display thread and waits for it to finish, so the colour
        // can be set from whichever thread delivers the diagnostics event.
        PlatformUI.getWorkbench().getDisplay().syncExec
        (
            new Runnable() {
                @Override
                public void run() {
                    // The label may already be disposed when a late event arrives, and touching it
                    // then would throw.
                    if (lblDiagnostics.isDisposed()) return;
                    // The foreground is replaced only when it differs from the wanted colour.
                    if (!lblDiagnostics.getForeground().equals(SWTResourceManager.getColor(colorVal))){
                        lblDiagnostics.setForeground(SWTResourceManager.getColor(colorVal));
                    }
                }
            }
        );
    }

    /** Выбрать устройства с которыми есть проблемы
     * @return список со строками - названиями
     */
    protected List<String> getDiagnosticErrors() {
        List<String> result = new ArrayList<String>();
        // Each component with a nonzero code is listed in this fixed order. If only RTC and GPS
        // fail, the list is [RTC, GPS].
        if (dataDiagnostics.getRTC() != 0) result.add("RTC");
        if (dataDiagnostics.getFRAM() != 0) result.add("FRAM");
        if (dataDiagnostics.getTermalSensor() != 0) result.add("TermalSensor");
        if (dataDiagnostics.getWIRE() != 0) result.add("WIRE");
        if (dataDiagnostics.getDATAFLASH() != 0) result.add("DATAFLASH");
        if (dataDiagnostics.getGPS() != 0) result.add("GPS");
        if (dataDiagnostics.getModem() != 0) result.add("Modem");
        if (dataDiagnostics.getWifi() != 0) result.add("WiFi");
        return result;
    }

    /** Собрать сообщения об ошибках в одно поле
     * @param errors массив с сообщениями об ошибках
     * @return единое сообщение
     */
    protected String buildErrorString(List<String> errors) {
        // Starts from the localized error prefix and appends the names separated by commas without
        // spaces. For [RTC, GPS] the result is the prefix followed by "RTC,GPS". An empty list
        // yields the prefix alone, though updateDiagnostics never passes one.
        String result = ERROR;
        for(Iterator<String> i = errors.iterator(); i.hasNext(); ) {
            result += i.next();
            if(i.hasNext()) result += ",";
        }
        return result;
    }

    @Override
    protected void disposeControls() {
        section.dispose();
        // Unregistering stops the diagnostics data from calling back into this monitor after its
        // section is gone.
        dataDiagnostics.removePropertyChangeListener(this);
    }

    @Override
    public void propertyChange(PropertyChangeEvent event) {
        // Every property change of the diagnostics data triggers a full recompute, whatever the
        // property name.
        updateDiagnostics();
    }

    public void addPropertyChangeListener(String propertyName, PropertyChangeListener listener) {
        propertyChangeSupport.addPropertyChangeListener(propertyName, listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        propertyChangeSupport.removePropertyChangeListener(listener);
    }

    public String getDiagnostics() {
        return diagnostics;
    }

    public void setDiagnostics(String diagnostics) {
        // The old text is read before the assignment, so listeners get the correct old and new
        // values, and no event fires when the text is unchanged.
        propertyChangeSupport.firePropertyChange("diagnostics", this.diagnostics, this.diagnostics = diagnostics);
    }
}
