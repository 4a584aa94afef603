/*
 * Exports the calibration tables built for the attached tanks to one of four destinations chosen
 * by ImpExType: a file, a terminal, the sensors themselves, or an LLD indicator. write() is the
 * public entry point. It raises the control bus export flag and collects the calibration data
 * wrappers keyed by tank number. It then dispatches to the matching private writer and turns the
 * returned ExportResult status and parameters into an info or error message before lowering the
 * flag. The writers share the injected AttachedDevicesBean, ControlBus and CalibrationBean, and
 * the TERMINAL, SENSOR and LLD paths need setTransport to have been called first. Row limits
 * differ by destination: sensors reject tables over 56 rows, the terminal keeps the first 56 rows,
 * and the LLD thins tables over 57 rows down to 56.
 */
package ru.evvalix.configurator.sensor.workflow.calibration.model.impex;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.TreeMap;

import org.apache.commons.lang3.StringUtils;

import ru.evvalix.configurator.sensor.workflow.calibration.model.CalibrationBean;
import ru.evvalix.configurator.sensor.workflow.calibration.model.CalibrationDataWrapper;
import ru.evvalix.configurator.sensor.workflow.calibration.model.GenerationThirdInternalWrapper;
import ru.evvalix.configurator.sensor.workflow.calibration.model.SensorCalibrationTable;
import ru.evvalix.configurator.sensor.workflow.calibration.model.SensorCalibrationTableRow;
import ru.evvalix.configurator.sensor.workflow.calibration.model.xml.ExternalDocument;
import ru.evvalix.configurator.sensor.workflow.common.AttachedDevicesBean;
import ru.evvalix.configurator.sensor.workflow.common.Sensor;
import ru.evvalix.configurator.sensor.workflow.common.SensorOnlineParameters;
import ru.evvalix.configurator.sensor.workflow.common.SensorUtils;
import ru.evvalix.configurator.sensor.workflow.common.Tank;
import ru.evvalix.configurator.sensor.workflow.common.enums.ImpExType;
import ru.evvalix.configurator.sensor.workflow.common.pages.Indicator255Page;
import ru.evvalix.configurator.sensor.workflow.common.pages.IndicatorCalibrationPage;
import ru.evvalix.configurator.sensor.workflow.common.transport.CalibrationTransport;
import ru.evvalix.configurator.sensor.workflow.common.transport.DeviceReply;
import ru.evvalix.configurator.sensor.workflow.common.transport.TerminalInfo;
import ru.evvalix.configurator.sensor.workflow.common.transport.TerminalType;
import ru.evvalix.configurator.sensor.workflow.common.transport.usb.commands.protobuf.Calibration;
import ru.evvalix.configurator.sensor.workflow.common.wrappers.IndicatorClaibrationEntityWrapper;
import ru.evvalix.configurator.sensor.workflow.common.wrappers.IntFrom2Bytes;
import ru.evvalix.configurator.sensor.workflow.core.BeanFactory;
import ru.evvalix.configurator.sensor.workflow.core.ControlBus;
import ru.evvalix.configurator.sensor.workflow.sensor.exceptions.LlsException;
import ru.evvalix.configurator.utils.Funcs;
import ru.evvalix.configurator.utils.shared.I18n;
import ru.evvalix.configurator.utils.shared.MathUtils;
import ru.evvalix.configurator.utils.shared.SensorType;

public class ExportWrapper
{

    /**
     * Looked up by name when the object is built; supplies the tanks, their sensors and the
     * current sensor that the LLD path writes to.
     */
    private final AttachedDevicesBean bean = BeanFactory.getBean(AttachedDevicesBean.class, "AttachedDevicesBean");
    /**
     * Carries the export-in-progress flag raised by write() and the digital/analog mode that
     * decides whether the FILE and TERMINAL paths show the number dialog.
     */
    private final ControlBus control = BeanFactory.getBean(ControlBus.class, "ControlBus");
    /**
     * Builds the per-tank CalibrationDataWrapper map that every destination exports.
     */
    private final CalibrationBean calibration = BeanFactory.getBean(CalibrationBean.class, "DataBean");

    /**
     * Used only by the FILE destination; it can be replaced through setFileHandler before write()
     * is called.
     */
    private ExternalDocument fileHandler = new ExternalDocument();

    /**
     * Selects the writer in write(); when it is null, write() returns before dispatching anything.
     */
    private ImpExType type;
    /**
     * Required by the TERMINAL, SENSOR and LLD paths and by clear(); the FILE path does not touch
     * it.
     */
    private CalibrationTransport transport;
    /**
     * Changed only through setOk; nothing else in this class reads or writes it.
     */
    private boolean ok;

    public ExportWrapper(ImpExType type)
    {
        setType(type);
    }

    public ExportWrapper(ImpExType type, CalibrationTransport transport)
    {
        setType(type);
        setTransport(transport);
    }

    /**
     * Defaults to FILE export, the one destination that works without a transport.
     */
    public ExportWrapper()
    {
        super();
        setType(ImpExType.FILE);
    }

    public ImpExType getType()
    {
        return type;
    }

    public void setType(ImpExType type)
    {
        this.type = type;
    }

    public CalibrationTransport getTransport()
    {
        return transport;
    }

    public void setTransport(CalibrationTransport transport)
    {
        this.transport = transport;
    }

    public ExternalDocument getFileHandler()
    {
        return fileHandler;
    }

    public void setFileHandler(ExternalDocument fileHandler)
    {
        this.fileHandler = fileHandler;
    }

    /**
     * Chooses a localized key from the destination and the outcome, with one success key and one
     * fail key for each of FILE, TERMINAL, SENSOR and LLD; any other type throws
     * IllegalArgumentException.
     */
    private String getExportCompletedMessage(ImpExType type, boolean success)
    {
        String i18nKey = null;
        switch (type)
        {
            case FILE:
                i18nKey = success ? "ExportWrapper.File.Success" : "ExportWrapper.File.Fail";
                break;
            case TERMINAL:
                i18nKey = success ? "ExportWrapper.Terminal.Success" : "ExportWrapper.Terminal.Fail";
                break;
            case SENSOR:
                i18nKey = success ? "ExportWrapper.Sensor.Success" : "ExportWrapper.Sensor.Fail";
                break;
            case LLD:
                i18nKey = success ? "ExportWrapper.Lld.Success" : "ExportWrapper.Lld.Fail";
                break;
            default:
                throw new IllegalArgumentException("unknown type");
        }
        return I18n.getMessageForKey(i18nKey);
    }

    /**
     * Runs one export to the configured destination and reports it to the user. Exceptions thrown
     * inside the try block are printed and swallowed. The export flag is lowered after the
     * try/catch, so it is still cleared when an exception was caught.
     */
    public void write()
    {
        try
        {
            Funcs.SystemOut(this, "### in write" + (new Date(System.currentTimeMillis())).toString());

            control.setExportCalibration(true);

            // Wrappers are keyed by tank number and built from the current tanks before the type
            // is checked; each writer looks up its tank's wrapper in this map.
            HashMap<Integer, CalibrationDataWrapper> calibrationWrappers = calibration.getWrappedCalibrationDataRecords(bean
                    .getTanks());

            if (type == null)
                return; // return silently

            ExportResult result = null;
            switch (type)
            {
                case FILE:
                    result = writeDocument(calibrationWrappers);
                    break;

                case TERMINAL:
                    result = writeTerminal(calibrationWrappers);
                    break;

                case SENSOR:
                    result = writeSensors(calibrationWrappers);
                    break;

                case LLD:
                    // The LLD path exports only tank 1's wrapper, matching writeIndicator, which
                    // reads the sensors of tank 1.
                    result = writeIndicator(calibrationWrappers.get(1));
                    break;
                default:
                    break;
            }
            // CANCELLED has no case of its own, so a dismissed dialog or an aborted file choice
            // ends without any message.
            switch (result.statusCode)
            {
                case SUCCESSFULY_COMPLETED:
                    // writeSensors stores the comma-joined sensor addresses under this key; for
                    // example, addresses 1 and 2 produce the several-sensors text followed by "
                    // 1,2.".
                    Object sensorNumbers = result.parameters.get("sensorNumbers");
                    if (type == ImpExType.SENSOR && sensorNumbers != null)
                    {
                        Funcs.informMsg(I18n.getMessageForKey("ExportWrapper.Sensor.Success.Several") + " " + sensorNumbers + ".");
                    }
                    else
                    {
                        Funcs.informMsg(getExportCompletedMessage(type, true));
                    }
                    break;
                case UNSPECIFIED_ERROR:
                    Funcs.errorMsg(getExportCompletedMessage(type, false));
                    break;
                case TOO_LONG_TABLE_FOR_SENSOR:
                    Funcs.errorMsg(I18n.getMessageForKey("ExportWrapper.Sensor.TableTooLong"));
                    break;
                case NONE_30160_SENSOR:
                    Funcs.errorMsg(I18n.getMessageForKey("ExportWrapper.Sensor.Noone30160"));
                    break;
                case LLD_UNAVAILABLE:
                    Funcs.errorMsg(I18n.getMessageForKey("ExportWrapper.LLD.Unavailable"));
                    break;
                case NETWORK_ADRESSES_DOESNT_MATCH_FOR_LLD:
                    // Filled by isNumOfSensorsAndAddressesSame with the LLD's available network
                    // addresses, which are then formatted into the message.
                    String lldSensorsAddresses = (String) result.parameters.get("lldSensorsAddresses");
                    Funcs.errorMsg(String.format(I18n.getMessageForKey("ExportWrapper.Lld.NetworkAddressesDoesntMatch"), lldSensorsAddresses));
                    break;
                case TERMINAL_NOT_CONNECTED:
                    Funcs.errorMsg(I18n.getMessageForKey("CalibrationCore.LOST_CONNECTION"));
                    break;
                default:
                    break;
            }

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        control.setExportCalibration(false);
        Funcs.SystemOut(this, "### out write " + (new Date(System.currentTimeMillis())).toString());
    }

    /**
     * Writes each sensor's table directly to that sensor, tank by tank. A sensor at address 255
     * ends the whole export with UNSPECIFIED_ERROR, and a table that is too long ends it with
     * TOO_LONG_TABLE_FOR_SENSOR. Sensors written before either case keep their new tables. Any
     * other failed write only leaves that sensor's address out of the list. The result succeeds
     * when at least one sensor accepted its table; otherwise it is NONE_30160_SENSOR.
     */
    private ExportResult writeSensors(HashMap<Integer, CalibrationDataWrapper> calibrationWrappers)
    {
        try
        {
            List<Integer> sensorNumbers = new ArrayList<Integer>();

            for (Entry<Integer, Tank> tankEntry : bean.getTanks().entrySet())
            {
                Tank tank = tankEntry.getValue();

                // Tables are keyed the same way as the tank's sensor map, so the sensor entry's
                // key below selects that sensor's table.
                Map<Integer, SensorCalibrationTable> tables = calibrationWrappers.get(tank.getNumber())
                        .getCalibrationTablesBySensors();

                for (Entry<Integer, SensorOnlineParameters> sensorEntry : tank.getSensors().entrySet())
                {
                    SensorOnlineParameters sensor = sensorEntry.getValue();
                    int address = sensor.getParameters().getAddress();

                    // Address 255 is not accepted for direct sensor writes, while the terminal
                    // path substitutes a user-chosen number for it.
                    if (address == 255)
                    {
                        return new ExportResult(ExportStatusCode.UNSPECIFIED_ERROR);
                    }
                    // Passes the tank's total sensor count, which GenerationThirdInternalWrapper
                    // receives together with the zero-based sensor index.
                    ExportResult result = saveCalibrationPages(tables.get(sensorEntry.getKey()), transport, sensor, tank.getSensors()
                            .size());

                    if (result.statusCode == ExportStatusCode.SUCCESSFULY_COMPLETED)
                    {
                        sensorNumbers.add(address);
                    }
                    else if (result.statusCode == ExportStatusCode.TOO_LONG_TABLE_FOR_SENSOR)
                    {
                        return result;
                    }
                }
            }
            if (sensorNumbers.isEmpty())
            {
                return new ExportResult(ExportStatusCode.NONE_30160_SENSOR);
            }
            else
            {
                // Addresses are joined with ',' in tank and sensor iteration order; for example,
                // [3, 5] becomes "3,5".
                String sensorNumbersRecord = StringUtils.join(sensorNumbers.toArray(), ',');
                Map<String, Object> parameters = new HashMap<String, Object>();
                parameters.put("sensorNumbers", sensorNumbersRecord);
                return new ExportResult(ExportStatusCode.SUCCESSFULY_COMPLETED, parameters);
            }
        }
        catch (LlsException e)
        {
            e.printStackTrace();
            return new ExportResult(ExportStatusCode.UNSPECIFIED_ERROR);
        }
    }

    /**
     * Sends one table to the sensor at its network address as seven pages, 8 to 14. A table over
     * 56 rows is rejected before any page is sent. The loop stops at the first reply that is not
     * ok or at the first exception. The outcome depends only on the last reply, so success means
     * every page that was sent was acknowledged.
     */
    private ExportResult saveCalibrationPages(SensorCalibrationTable table, CalibrationTransport transport,
            SensorOnlineParameters sensor, int tankSensorsNmb) throws LlsException
    {
        List<SensorCalibrationTableRow> lst = table.getRows();
        {
            if (lst.size() > 56)
            {
                Funcs.SystemOut(this, "Too long table, size: " + lst.size());
                return new ExportResult(ExportStatusCode.TOO_LONG_TABLE_FOR_SENSOR);
            }
        }
        DeviceReply reply = new DeviceReply();
        int address = sensor.getParameters().getAddress();
        // Sensor numbers count from 1, and the wrapper takes the zero-based position, so sensor 1
        // becomes index 0.
        GenerationThirdInternalWrapper wrapper = new GenerationThirdInternalWrapper(tankSensorsNmb, sensor.getNumber() - 1);
        // The rows are handed over once, and getPageBytes(i) then yields the bytes for each page
        // number in the loop.
        wrapper.setPerPages(lst);
        // calibration table occupies sensor pages 8..14
        for (int i = 8; i < 15; i++)
        {
            try
            {
                reply = transport.execSavePage(address, wrapper.getPageBytes(i));
                Funcs.SystemOut(this, "Calibration page " + i + " saved to addr = " + address);
                if (!reply.isOk())
                    break;
            }
            catch (Exception e)
            {
                Funcs.SystemOut(this, "Couldn't save calibration page " + i + " to addr = " + address);
                // Without this, an exception on a later page would leave the previous page's ok
                // reply in place, and the method would report success.
                reply.setReplyStatus(false);
                break;
            }
        }
        if (reply.isOk())
        {
            return new ExportResult(ExportStatusCode.SUCCESSFULY_COMPLETED);
        }
        else
            return new ExportResult(ExportStatusCode.UNSPECIFIED_ERROR);
    }

    /**
     * Gives the upper bound offered by the analog dialog on the TERMINAL path. PROFI2, PROFI2WIFI
     * and OPTIM2 give 4, and every other case gives 1, including missing terminal info or a
     * missing terminal type.
     */
    private int getMaxNumOfLlsAf() throws Exception
    {

        TerminalInfo tinfo = transport.getTerminalInfo();
        if (tinfo != null && tinfo.getTermType() != null)
        {
            TerminalType type = tinfo.getTermType();
            if (type == TerminalType.PROFI2 || type == TerminalType.PROFI2WIFI || type == TerminalType.OPTIM2)
            {
                return 4;
            }
            else if (type == TerminalType.LIGHT2 || type == TerminalType.SMART2)
            {
                return 1;
            }
        }
        return 1;

    }

    /**
     * Sends the tables of all sensors in all tanks to the terminal in a single call. In analog
     * mode it first reads the terminal's existing tables, where null means not connected, and asks
     * the user for a number. The dialog is bounded by getMaxNumOfLlsAf and is given the existing
     * table keys. In digital mode the number is 1. Each table is keyed by sensor address, with 255
     * replaced by the chosen number. Sensors sharing an address therefore overwrite each other in
     * the TreeMap. A sensor with no table aborts with UNSPECIFIED_ERROR before anything is sent.
     */
    private ExportResult writeTerminal(HashMap<Integer, CalibrationDataWrapper> calibrationWrappers)
    {
        try
        {

            int selectedAfNumber; 
            if (!control.isDigital())
            {
                HashMap<Integer, ?> tables = transport.execReadTerminalTables();
                
                if (tables == null)
                    return new ExportResult(ExportStatusCode.TERMINAL_NOT_CONNECTED);

                int maxNumOfLlsAf = getMaxNumOfLlsAf();
                ExportAnalogSensorDialogWindow dialog = new ExportAnalogSensorDialogWindow(Funcs.getShell(), maxNumOfLlsAf, tables.keySet());
                dialog.setBlockOnOpen(true);
                // The dialog result 0 is the only value that continues; any other value returns
                // CANCELLED without contacting the terminal again.
                int result = dialog.open();
                if (result != 0)
                {
                    return new ExportResult(ExportStatusCode.CANCELLED);
                }
                selectedAfNumber = dialog.getNumber();
            }
            else
            {
                selectedAfNumber = 1;
            }
            // A TreeMap keeps the tables ordered by address for the debug dump and for the save
            // call.
            TreeMap<Integer, Calibration.CalibrationData> tables = new TreeMap<Integer, Calibration.CalibrationData>();
            for (Entry<Integer, Tank> tankEntry : bean.getTanks().entrySet())
            {

                Map<Integer, SensorCalibrationTable> sensorTables = calibrationWrappers.get(tankEntry.getValue().getNumber())
                        .getCalibrationTablesBySensors();

                for (Entry<Integer, SensorOnlineParameters> sensorEntry : tankEntry.getValue().getSensors().entrySet())
                {

                    int address = sensorEntry.getValue().getParameters().getAddress();
                    if (address == 255)
                        address = selectedAfNumber;
                    int num = sensorEntry.getValue().getNumber();
                    // Looked up by the sensor's number here, whereas writeSensors looks up the
                    // table by the sensor map's key.
                    SensorCalibrationTable sct = sensorTables.get(num);
                    if (sct == null)
                    {
                        return new ExportResult(ExportStatusCode.UNSPECIFIED_ERROR);
                    }

                    Calibration.CalibrationData.Builder builderCalibrationData = Calibration.CalibrationData.newBuilder();
                    for (SensorCalibrationTableRow dcr : sct.getRows())
                    {
                        // Volume is sent in tenths, so 12.34 becomes 123.4 before MathUtils.round
                        // turns it into an integer.
                        int volume = MathUtils.round(dcr.getVolume() * 10);
                        double indication = dcr.getIndication();
                        // A zero volume is still added to the table; it is only logged.
                        if (volume == 0)
                        {
                            Funcs.SystemOut(this, "Sensor address = " + address + ", number = " + num + ", volume = 0"
                                    + " where indication = " + indication);
                        }
                        // Analog indications are normalized through SensorUtils using the sensor's
                        // parameters before rounding, and other types are sent as read.
                        if (sensorEntry.getValue().getParameters().getType() == SensorType.ANALOG)
                        {
                            indication = SensorUtils.calculateNormalizeIndicationByAnalogueValue(sensorEntry.getValue().getParameters(),
                                    indication);
                        }

                        builderCalibrationData.addLiter(volume);
                        builderCalibrationData.addLevel(MathUtils.round(indication));
                        // At most the first 56 rows are kept, in table order, and any later rows
                        // are dropped rather than thinned.
                        if (builderCalibrationData.getLevelCount() == 56)
                            break;
                    }
                    tables.put(address, builderCalibrationData.build());
                }
            }
            // Logging only in debug mode; any exception raised while dumping is swallowed so it
            // cannot stop the save.
            try
            {
                if (Funcs.isDebugMode())
                    for (Entry<Integer, Calibration.CalibrationData> table : tables.entrySet())
                    {
                        Funcs.SystemOut(this, "WRTR: Address = " + table.getKey());
                        for (int i = 0; i < table.getValue().getLevelCount(); i++)
                        {
                            Funcs.SystemOut(this, "\t V=" + table.getValue().getLiter(i) + " N=" + table.getValue().getLevel(i));
                        }
                    }
            }
            catch (Exception e)
            { /* pass */
            }
            // A null reply list means the terminal was lost, and an empty list is reported as
            // cancelled. Any non-empty list counts as success without inspecting the individual
            // replies.
            List<DeviceReply> replies = transport.execSaveTerminalTables(tables);
            if (replies == null)
            {
                return new ExportResult(ExportStatusCode.TERMINAL_NOT_CONNECTED);
            }
            if (replies.size() > 0)
            {
                return new ExportResult(ExportStatusCode.SUCCESSFULY_COMPLETED);
            }
            else
                return new ExportResult(ExportStatusCode.CANCELLED);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return new ExportResult(ExportStatusCode.UNSPECIFIED_ERROR);
        }
    }

    /**
     * Writes all tanks' wrappers to a file through the file handler. In analog mode the user first
     * picks a number with a dialog bounded by 6. That number goes to writeDocument under the key
     * 255, the same address the terminal path replaces. A null path from the handler is reported
     * as CANCELLED.
     */
    private ExportResult writeDocument(HashMap<Integer, CalibrationDataWrapper> calibrationWrappers)
    {
        try
        {
            Map<Integer, Integer> options = new HashMap<Integer, Integer>();
            if (!control.isDigital())
            {
                ExportAnalogSensorDialogWindow dialog = new ExportAnalogSensorDialogWindow(Funcs.getShell(), 6);
                dialog.setBlockOnOpen(true);
                int result = dialog.open();
                if (result != 0)
                {
                    return new ExportResult(ExportStatusCode.CANCELLED);
                }
                int number = dialog.getNumber();
                options.put(255, number);
            }
            String pathToFile = getFileHandler().writeDocument(calibrationWrappers, options);

            if (pathToFile == null)
            {
                return new ExportResult(ExportStatusCode.CANCELLED);
            }

            Funcs.SystemOut(this, "The calibration tables were successfully saved to " + pathToFile);
            return new ExportResult(ExportStatusCode.SUCCESSFULY_COMPLETED);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return new ExportResult(ExportStatusCode.UNSPECIFIED_ERROR);
        }
    }

    public boolean isOk()
    {
        return ok;
    }

    public void setOk(boolean ok)
    {
        this.ok = ok;
    }

    /**
     * Asks the terminal to clear its tables. Every exception, including one caused by an unset
     * transport, is caught here, so callers never see a failure from this method.
     */
    public void clear() throws Exception
    {
        try
        {
            List<DeviceReply> replies = transport.execClearTerminalTables();
            for (DeviceReply r : replies)
            {
                if (r.isOk())
                {
                    continue;
                }
                else
                {
                    break;
                }
            }
        }
        catch (Exception e)
        {
        }
    }

    /**
     * Collects each sensor's old address, not the current parameter address; duplicate addresses
     * collapse into one set entry.
     */
    private static Set<Integer> getSensorAddresses(Map<Integer, SensorOnlineParameters> sensors)
    {
        Set<Integer> addresses = new HashSet<Integer>(sensors.size());
        for (SensorOnlineParameters sensor : sensors.values())
        {
            addresses.add(sensor.getOldAddress());
        }
        return addresses;
    }

    /**
     * Returns null when every sensor's old address is among the LLD's network addresses; otherwise
     * it returns the mismatch status with the available addresses joined by ", ". getSensors() + 1
     * decides how many addresses count: 0 offers only network address 1, and 1 or more offers
     * both. For example, getSensors() = 0 and network address 1 = 3: sensors at {3} pass, while
     * {3, 4} fail with "3".
     */
    private ExportResult isNumOfSensorsAndAddressesSame(Map<Integer, SensorOnlineParameters> sensors, Sensor llsOnLine)
    {

        int availableLlsCount = llsOnLine.getSensors() + 1;
        Set<Integer> availableAdresses = new HashSet<Integer>();

        if (availableLlsCount > 0)
            availableAdresses.add(llsOnLine.getNetworkAddress1());

        if (availableLlsCount > 1)
            availableAdresses.add(llsOnLine.getNetworkAddress2());

        if (!availableAdresses.containsAll(getSensorAddresses(sensors)))
        {

            Map<String, Object> parameters = new HashMap<String, Object>();
            String lldSensorsAddresses = StringUtils.join(availableAdresses.toArray(), ", ");
            parameters.put("lldSensorsAddresses", lldSensorsAddresses);
            return new ExportResult(ExportStatusCode.NETWORK_ADRESSES_DOESNT_MATCH_FOR_LLD, parameters);
        }
        else
            return null;

    }

    /**
     * Exports tank 1's tables to the LLD currently selected in the devices bean. After the address
     * check, each sensor's table is uploaded as first or second according to which LLD network
     * address it matches; sensors matching neither are skipped. The loop stops at the first upload
     * that does not succeed. When no upload happened, the result stays null and becomes
     * UNSPECIFIED_ERROR. Only after successful uploads is page 3 written and the device rebooted,
     * and a refusal there turns the result into an error.
     */
    private ExportResult writeIndicator(CalibrationDataWrapper calibrationDataWrapper)
    {
        try
        {
            ExportResult result = null;

            Sensor llsOnLine = bean.currentSensor.getParameters();
            Map<Integer, SensorOnlineParameters> sensors = bean.getTanks().get(1).getSensors();
            int tankSensorsNumber = sensors.size();
            result = isNumOfSensorsAndAddressesSame(sensors, llsOnLine);
            // A non-null result here is the address mismatch, returned before anything is written
            // to the LLD.
            if (result != null)
                return result;

            {
                Map<Integer, SensorCalibrationTable> tables = calibrationDataWrapper.getCalibrationTablesBySensors();

                for (Entry<Integer, SensorOnlineParameters> sensorEntry : sensors.entrySet())
                {

                    SensorOnlineParameters sensor = sensorEntry.getValue();
                    int address = sensor.getParameters().getAddress();

                    // Address 255 aborts the LLD export, as it does on the sensor path; uploads
                    // made for earlier sensors remain on the device.
                    if (address == 255)
                    {
                        return new ExportResult(ExportStatusCode.UNSPECIFIED_ERROR);

                    }
                    int num = sensor.getNumber();
                    SensorCalibrationTable sct = tables.get(num);

                    // Matching uses the current parameter address, while the check above compared
                    // old addresses.
                    if (address == llsOnLine.getNetworkAddress1())
                    {

                        Funcs.debugInfo(this, "LLD export for " + address + " as 1st");
                        result = uploadCalibrationTablesToLLD(sct, true, num, tankSensorsNumber);

                    }
                    else if (address == llsOnLine.getNetworkAddress2())
                    {
                        Funcs.debugInfo(this, "LLD export for " + address + " as 2nd");
                        result = uploadCalibrationTablesToLLD(sct, false, num, tankSensorsNumber);

                    }
                    // The result holds the most recent upload; a sensor matching neither address
                    // leaves it unchanged.
                    if (result != null && result.statusCode != ExportStatusCode.SUCCESSFULY_COMPLETED)
                        return result;

                }
            }
            if (result == null)
                return new ExportResult(ExportStatusCode.UNSPECIFIED_ERROR);
            if (result.statusCode == ExportStatusCode.SUCCESSFULY_COMPLETED)
            {
                if (!writeIndicatorThirdPage())
                    result = new ExportResult(ExportStatusCode.UNSPECIFIED_ERROR);
            }
            return result;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return new ExportResult(ExportStatusCode.UNSPECIFIED_ERROR);
    }

    /**
     * Writes page 3 of the current LLD back and reboots the device, returning true. Both the
     * firmware CRC and the two-byte value at offset 62 of page 3 must be non-zero. The
     * development-mode message labels that value the page 3 CRC. If either is zero, nothing is
     * sent and the method returns false, showing the values only in development mode.
     */
    private boolean writeIndicatorThirdPage() throws Exception
    {

        Sensor llsOnLine = bean.currentSensor.getParameters();
        byte[] page3 = llsOnLine.getDataFromPage(3);
        IntFrom2Bytes bVal = new IntFrom2Bytes();
        bVal.setValue(page3, 62);
        if (llsOnLine.getFirmwareCRC() != 0 && bVal.getValue() != 0)
        {
            transport.execSaveLLDPage(page3);
            transport.execReboot();
            return true;
        }
        else
        {
            if (Funcs.isDevelopmentMode())
                Funcs.errorMsg("Error: FW crc = " + llsOnLine.getFirmwareCRC() + " page3 crc = " + bVal.getValue());
        }
        return false;
    }

    /**
     * Writes one sensor's table into LLD pages. The first sensor uses pages 4 for codes and 6 for
     * litres, plus 70 and 71 when it has over 32 rows. The second sensor uses pages 5 and 7, plus
     * 72 and 73. Each code is a rounded indication and each litre value a rounded volume, both
     * held as IntFrom2Bytes. The row count minus one is then stored on the current sensor's
     * parameters through setRows1 or setRows2.
     */
    private ExportResult uploadCalibrationTablesToLLD(SensorCalibrationTable sct, boolean isFirstSensor, int num, int tankSensorsNumber)
            throws Exception
    {
        Sensor llsOnLine = bean.currentSensor.getParameters();
        int div;
        {
            int size = sct.getRows().size();
            // A first-sensor table over 33 rows needs new-generation LLD firmware; without it
            // LLD_UNAVAILABLE is returned before any page is written, and with it Indicator255Page
            // is saved first.
            if (isFirstSensor && size > 3 * 11)
            {
                if (!llsOnLine.isLldFwGenerationNew())
                    return new ExportResult(ExportStatusCode.LLD_UNAVAILABLE);
                transport.execSaveLLDPage(Indicator255Page.getBytes());

            }
            // Tables over 57 rows are thinned to 56, but size keeps the original count, so div and
            // the size > 32 checks below use the unthinned number.
            if (size > 57)
            {
                sct = thinOutCalibrationTable(sct);
                Funcs.debugInfo(this, "Thinned CT= " + sct);
            }

            // div is the split point handed to getToElement for the base pages and to
            // getFromElement for the overflow pages. For example, 80 rows give div 32 and also
            // write the overflow pages, while 20 rows give div 20 and no overflow pages.
            div = (size > 32) ? 32 : size;
            int counter = 0;
            if (isFirstSensor)
            {
                {

                    IndicatorClaibrationEntityWrapper indLts = new IndicatorClaibrationEntityWrapper();
                    IndicatorClaibrationEntityWrapper indCode = new IndicatorClaibrationEntityWrapper();
                    for (SensorCalibrationTableRow row : sct.getRows())
                    {
                        // Litres are rounded to whole units here, unlike the terminal path, which
                        // sends tenths.
                        int code = MathUtils.round(row.getIndication());
                        int ltrs = MathUtils.round(row.getVolume());
                        indCode.add(counter, new IntFrom2Bytes(code));
                        indLts.add(counter, new IntFrom2Bytes(ltrs));
                        counter++;
                    }

                    {
                        IndicatorCalibrationPage page = new IndicatorCalibrationPage(4);
                        ArrayList<IntFrom2Bytes> arr = indCode.getToElement(div);
                        page.setValues(arr);
                        Funcs.debugInfo(this, "LLD save page 4:" + arr.size() + " codes");
                        for (IntFrom2Bytes cd : indCode)
                        {
                            Funcs.debugInfo(this, "\tcod=" + cd.getValue());
                        }
                        transport.execSaveLLDPage(page.getBytes());
                    }
                    {
                        IndicatorCalibrationPage page = new IndicatorCalibrationPage(6);

                        ArrayList<IntFrom2Bytes> arr = indLts.getToElement(div);
                        page.setValues(arr);
                        Funcs.debugInfo(this, "LLD save page 6:" + arr.size() + " litres");

                        for (IntFrom2Bytes cd : indLts)
                        {
                            Funcs.debugInfo(this, "\tlitr=" + cd.getValue());
                        }
                        transport.execSaveLLDPage(page.getBytes());

                    }
                    if (size > 32)
                    {
                        IndicatorCalibrationPage page = new IndicatorCalibrationPage(70);
                        ArrayList<IntFrom2Bytes> arr = indCode.getFromElement(div);
                        page.setValues(arr);

                        Funcs.debugInfo(this, "LLD save page 70:" + arr.size() + " codes");
                        transport.execSaveLLDPage(page.getBytes());

                        page = new IndicatorCalibrationPage(71);
                        arr = indLts.getFromElement(div);
                        page.setValues(arr);

                        Funcs.debugInfo(this, "LLD save page 71:" + arr.size() + " litres");

                        transport.execSaveLLDPage(page.getBytes());
                    }

                    Funcs.debugInfo(this, "LLD save rows = " + indLts.size());
                    // Stores the row count minus one, so a 56-row table is recorded as 55.
                    llsOnLine.setRows1(indLts.size() - 1);

                }

            }
            else
            {
                {

                    IndicatorClaibrationEntityWrapper indLts = new IndicatorClaibrationEntityWrapper();
                    IndicatorClaibrationEntityWrapper indCode = new IndicatorClaibrationEntityWrapper();
                    for (SensorCalibrationTableRow row : sct.getRows())
                    {
                        int code = MathUtils.round(row.getIndication());
                        int ltrs = MathUtils.round(row.getVolume());
                        indCode.add(counter, new IntFrom2Bytes(code));
                        indLts.add(counter, new IntFrom2Bytes(ltrs));
                        counter++;
                    }

                    {
                        IndicatorCalibrationPage page = new IndicatorCalibrationPage(5);
                        ArrayList<IntFrom2Bytes> arr = indCode.getToElement(div);
                        page.setValues(arr);
                        Funcs.debugInfo(this, "LLD save page 5: " + arr.size() + " codes");
                        for (IntFrom2Bytes cd : indCode)
                        {
                            Funcs.debugInfo(this, "\tcod=" + cd.getValue());
                        }
                        transport.execSaveLLDPage(page.getBytes());
                    }
                    {
                        IndicatorCalibrationPage page = new IndicatorCalibrationPage(7);

                        ArrayList<IntFrom2Bytes> arr = indLts.getToElement(div);
                        page.setValues(arr);
                        Funcs.debugInfo(this, "LLD save page 7:" + arr.size() + " litres");

                        for (IntFrom2Bytes cd : indLts)
                        {
                            Funcs.debugInfo(this, "\tlitr=" + cd.getValue());
                        }
                        transport.execSaveLLDPage(page.getBytes());

                    }
                    if (size > 32)
                    {
                        IndicatorCalibrationPage page = new IndicatorCalibrationPage(72);
                        page.setValues(indCode.getFromElement(div));
                        Funcs.debugInfo(this, "LLD save p72");

                        transport.execSaveLLDPage(page.getBytes());

                        page = new IndicatorCalibrationPage(73);
                        page.setValues(indLts.getFromElement(div));
                        Funcs.debugInfo(this, "LLD save p74");

                        transport.execSaveLLDPage(page.getBytes());

                    }
                    // Same count-minus-one rule for the second sensor, for example 20 rows
                    // recorded as 19.
                    llsOnLine.setRows2(indLts.size() - 1);
                }
            }
        }

        return new ExportResult(ExportStatusCode.SUCCESSFULY_COMPLETED);
    }

    /**
     * Reduces a table to maxElementsCount rows. It keeps the two lowest-volume and two
     * highest-volume rows and samples the middle evenly at a fractional step. It returns null below 4,
     * and returns the same table unchanged when it already fits.
     */
    public static SensorCalibrationTable thinOutCalibrationTable(SensorCalibrationTable builderCalibrationData, int maxElementsCount)
    {
        if (maxElementsCount < 4)
        {
            return null;
        }
        int totalCount = builderCalibrationData.getRows().size();
        if (maxElementsCount >= totalCount)
        {
            return builderCalibrationData;
        }

        SensorCalibrationTableRow[] resultArray = new SensorCalibrationTableRow[maxElementsCount];
        List<SensorCalibrationTableRow> rows = builderCalibrationData.getRows();
        // Sorts the list returned by getRows in place by ascending volume before picking rows, so
        // rows are chosen in volume order whatever their original order.
        Collections.sort(rows, new Comparator<SensorCalibrationTableRow>()
        {

            @Override
            public int compare(SensorCalibrationTableRow o1, SensorCalibrationTableRow o2)
            {
                return Double.compare(o1.getVolume(), o2.getVolume());
            }
        });
        // keep the two lowest and two highest rows, sample the rest evenly
        resultArray[0] = rows.get(0);
        resultArray[1] = rows.get(1);
        resultArray[maxElementsCount - 2] = rows.get(totalCount - 2);
        resultArray[maxElementsCount - 1] = rows.get(totalCount - 1);
        // Fractional step. For example, with 100 rows thinned to 56, the step is (100-4)/(56-4),
        // about 1.85, so the middle slots 2..53 take rows spread across 2..97.
        double step = (double) (totalCount - 4) / (maxElementsCount - 4);
        // The loop fills slots 2 to maxElementsCount - 3. Because step is above 1 when rows are
        // dropped, each sampled index is strictly larger than the last, and no row is taken twice.
        for (int i = 1; i < maxElementsCount - 3; i++)
        {
            // The sampled index grows from step + 1 up to totalCount - 3, staying just below the
            // two highest rows already kept.
            resultArray[i + 1] = rows.get((int) (i * step) + 1);
        }

        // The thinned table keeps the original sensor number, so callers can still match it to its
        // sensor.
        SensorCalibrationTable resultTable = new SensorCalibrationTable(builderCalibrationData.getSensorNmb());

        for (SensorCalibrationTableRow row : resultArray)
        {
            resultTable.addRow(row);

        }
        return resultTable;
    }

    /**
     * Fixed limit of 56 rows used by the LLD upload when a table has more than 57 rows.
     */
    private SensorCalibrationTable thinOutCalibrationTable(SensorCalibrationTable builderCalibrationData)
    {
        return thinOutCalibrationTable(builderCalibrationData, 56);
    }

    /**
     * Carries a status code plus named values for the message. The one-argument constructor
     * supplies an empty map, so write() can call parameters.get without a null check.
     */
    private static class ExportResult
    {

        private final ExportStatusCode statusCode;
        private final Map<String, Object> parameters;

        private ExportResult(ExportStatusCode statusCode)
        {
            this(statusCode, new HashMap<String, Object>());
        }

        private ExportResult(ExportStatusCode statusCode, Map<String, Object> parameters)
        {
            this.statusCode = statusCode;
            this.parameters = parameters;
        }

    }
}
