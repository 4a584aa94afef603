package ru.evvalix.configurator.sensor.workflow.common.transport;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.TreeMap;

import ru.evvalix.configurator.sensor.workflow.common.pages.AbstractPage;
import ru.evvalix.configurator.sensor.workflow.common.transport.usb.commands.protobuf.Calibration;

/**
 * Operations one transport provides for talking to a terminal. All of them may throw on
 * communication failure.
 */
public interface ITransport {

    // Получение информации о терминале
    public TerminalInfo getTerminalInfo() throws Exception;

    // чтение страниц
    // int page - номер страницы, int offset - смещение на странице
    public AbstractPage execReadPage(int page, int offset, int status)
            throws Exception;

    /**
     * Same as the three-argument form, without the status argument.
     */
    public AbstractPage execReadPage(int page, int offset) throws Exception;

    public AbstractPage execReadLLDPage(int page, int offset) throws Exception;

    // запись страниц
    public DeviceReply execSavePage(int page, byte[] data) throws Exception;

    public DeviceReply execSaveLLDPage(byte[] data) throws Exception;

    // чтение таблиц линеаризации терминала
    public HashMap<Integer, Calibration.CalibrationData> execReadTerminalTables()
    throws Exception;

    // запись таблиц линеаризации терминала
    public ArrayList<DeviceReply> execSaveTerminalTables(
            TreeMap<Integer, Calibration.CalibrationData> tables) throws Exception;

    // сброс таблиц калибровки
    public ArrayList<DeviceReply> execClearTerminalTables() throws Exception;

    // перезагрузка терминала
    public void execReboot() throws Exception;
}
