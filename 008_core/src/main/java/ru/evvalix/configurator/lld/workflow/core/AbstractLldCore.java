/*
 * Base class for a workflow core that drives an indicator device over a serial transport, using
 * shared beans for the control bus, the attached sensor and calibration data. activate() registers
 * it as a runtime-event listener, sets the reverse/volume preferences aside and schedules
 * detectorJob; deactivate() writes them back and resets the shared sensor state. A save event
 * writes pages 3 and 1 and reboots under the shared lock. A firmware event runs loadFwJob, which
 * reads and MD5-checks a zip, sends the image in 64-byte pages, rewrites pages 0, 1 and 3, and
 * reschedules detectorJob. The outcome of save and firmware work is published through the static
 * OnRuntimeEventStatus flag.
 */
package ru.evvalix.configurator.lld.workflow.core;

import java.util.Enumeration;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;

import ru.evvalix.configurator.sensor.workflow.calibration.model.CalibrationBean;
import ru.evvalix.configurator.sensor.workflow.common.AttachedDevicesBean;
import ru.evvalix.configurator.sensor.workflow.common.Sensor;
import ru.evvalix.configurator.sensor.workflow.common.SensorOnlineParameters;
import ru.evvalix.configurator.sensor.workflow.common.pages.IndicatorPage0;
import ru.evvalix.configurator.sensor.workflow.common.pages.IndicatorPage1;
import ru.evvalix.configurator.sensor.workflow.common.pages.IndicatorPage3;
import ru.evvalix.configurator.sensor.workflow.common.transport.DeviceReply;
import ru.evvalix.configurator.sensor.workflow.common.transport.serial.SerialTransport;
import ru.evvalix.configurator.sensor.workflow.common.wrappers.IntFrom2Bytes;
import ru.evvalix.configurator.sensor.workflow.core.BeanFactory;
import ru.evvalix.configurator.sensor.workflow.core.ControlBus;
import ru.evvalix.configurator.sensor.workflow.dialogs.ProgressModalEngine;
import ru.evvalix.configurator.sensor.workflow.sensor.AbstractSensorCore;
import ru.evvalix.configurator.sensor.workflow.sensor.exceptions.LlsException;
import ru.evvalix.configurator.utils.Funcs;
import ru.evvalix.configurator.utils.shared.I18n;
import ru.evvalix.configurator.utils.shared.RuntimeEvent;
import ru.evvalix.configurator.utils.shared.RuntimeEventListener;
import ru.evvalix.configurator.utils.shared.SensorType;
import ru.evvalix.configurator.utils.shared.store.PreferenceStore;

/**
 * Subclasses supply detection, monitoring, stopping and device search; detectorJob calls
 * runDetector() on an Eclipse job thread, so subclass code there runs apart from the UI and event
 * threads.
 */
public abstract class AbstractLldCore implements RuntimeEventListener {
    private void showStop(String name) {
        Funcs.SystemOut(this, name + " stoppped");
    }

    private void showStart(String name) {
        Funcs.SystemOut(this, name + " started");
    }

    /**
     * Looked up once per instance; the same bus carries flags such as history-read,
     * third-generation and the firmware file chosen for loading.
     */
    protected final ControlBus control = (ControlBus) BeanFactory.getBean(ControlBus.class, "ControlBus");

    /**
     * Status is static, so one flag is shared by every core instance and thread that reads it.
     */
    protected static class OnRuntimeEventStatus {
        private static boolean eventStatusOK = false;

        public static boolean isEventStatusOK() {
            // Read-and-clear: the first call after a set returns that value and resets to false,
            // so a second call returns false until the next set.
            boolean tmp = eventStatusOK;
            setEventStatusOK(false);
            return tmp;
        }

        public static void setEventStatusOK(boolean eventStatusOK) {
            OnRuntimeEventStatus.eventStatusOK = eventStatusOK;
        }
    }

    /**
     * Held while saving parameters and while loading firmware, so those two device conversations
     * never overlap on this instance.
     */
    protected Object lock = new Object();

    /**
     * Set true when detectorJob starts; cleared by deactivate() and by the firmware job.
     * Subclasses read it through isRunDetector().
     */
    private boolean runDetector = false;

    /**
     * The same Job object is rescheduled after activation, save, update and firmware load; Eclipse
     * queues a schedule on a running job as a single rerun, not in parallel.
     */
    protected final Job detectorJob = new Job("detectorJob") {
        protected IStatus run(IProgressMonitor monitor) {
            setRunDetector("detectorJob.run", true);

            showStart(getName());
            runDetector();
            showStop(getName());

            return new Status(IStatus.OK, "ru.evvalix.configurator.sensor.workflow", "OK");
        }
    };

    /**
     * Clears the detector flag before taking the lock. If firmware loading throws LlsException,
     * the status flag is left at its previous value.
     */
    private final Job loadFwJob = new Job("loadFwJob") {
        protected IStatus run(IProgressMonitor monitor) {
            stopBothDaemons();
            synchronized (lock) {

                try {
                    OnRuntimeEventStatus.setEventStatusOK(onLldLoadFirmwareEvent(control.isLlsInEmergency()));
                } catch (LlsException e) {
                }
            }
            // Cleared whatever the outcome, then detection restarts.
            control.setWalkToFwLoad(false);

            detectorJob.schedule();
            return new Status(IStatus.OK, "ru.evvalix.configurator.sensor.workflow", "OK");
        }
    };
    protected final AttachedDevicesBean bean = (AttachedDevicesBean) BeanFactory.getBean(AttachedDevicesBean.class,
            "AttachedDevicesBean");

    protected final CalibrationBean calibration = (CalibrationBean) BeanFactory.getBean(CalibrationBean.class,
            "DataBean");

    protected SensorType currentType = SensorType.UNDEFINED;
    protected SerialTransport transport;
    protected String port;
    protected int baud;
    protected boolean active;
    protected int channel = 0;

    /**
     * Starts with both history-read flags off on the shared bus.
     */
    public AbstractLldCore() {
        this.control.setHistoryRead(false);
        this.control.setWalkToHistoryRead(false);
    }

    /**
     * Listener registration comes before detectorJob is scheduled, so events raised by detection
     * are already delivered here.
     */
    protected void activate() {
        control.setSemaforeVisible(false);
        control.addRuntimeEventListener(this);

        saveAndResetCalibrationPreferences();

        setActive(true);

        detectorJob.schedule();
    }

    /**
     * Remember calibration adjustments and reverse, then reset them.
     */
    private void saveAndResetCalibrationPreferences() {
        // The stored values are kept in the reverse/volume fields. The store then holds false and
        // 0 while this core is active, and restoreCalibrationPreferences() writes the kept values
        // back on deactivation.
        setReverse(PreferenceStore.getBooleanPropertyFromStore("reverse"));
        setVolume(PreferenceStore.getIntPropertyFromStore("volume"));

        PreferenceStore.savePropertyToStore("reverse", false);
        PreferenceStore.savePropertyToStore("volume", 0);
    }

    /**
     * Inverse of activate(): stops listening, restores preferences, clears the detector flag, then
     * resets the shared sensor.
     */
    protected void deactivate() {
        setActive(false);
        control.removeRuntimeEventListener(this);

        restoreCalibrationPreferences();

        setRunDetector("deactivate()",false);
        setInitialState();
        control.setSemaforeVisible(false);
    }

    /*
     * Initial state on deactivation
     */
    protected void setInitialState() {
        // Replaces the shared sensor object, so pages and parameters read from the previous device
        // are discarded.
        this.bean.currentSensor = new SensorOnlineParameters(0, 0, 0xFF);

        currentType = SensorType.UNDEFINED;
        control.setTypeChanged(currentType);

        // Keeps the bean's sensor type and the type announced on the control bus both at
        // UNDEFINED.
        this.bean.currentSensor.getParameters().setType(currentType);

        this.control.setThirdGeneration(false);
        this.control.setHistoryRead(false);
    }

    private void restoreCalibrationPreferences() {
        PreferenceStore.savePropertyToStore("reverse", isReverse());
        PreferenceStore.savePropertyToStore("volume", getVolume());
    }

    protected abstract void runMonitor();

    protected abstract void runDetector();

    protected abstract void stop();

    protected abstract boolean searchDevice();

    protected int getChannel() {
        return channel;
    }

    protected void setChannel(int channel) {
        this.channel = channel;
    }

    /**
     * Parses pages 0, 1 and 3 into the shared sensor's parameters and fixes its number at 255. The
     * current type is applied again after the pages are loaded.
     */
    private void readIndicatorPages(DeviceReply v0, DeviceReply v1, DeviceReply v3)
            throws LlsException {
        Funcs.debugInfo(this, "INDICATOR");

        this.bean.currentSensor.setNumber(255);

        this.bean.currentSensor.getParameters().setDataFromPage(new IndicatorPage0(v0.getReplyBuffer()));
        this.bean.currentSensor.getParameters().setDataFromPage(new IndicatorPage1(v1.getReplyBuffer()));
        this.bean.currentSensor.getParameters().setDataFromPage(new IndicatorPage3(v3.getReplyBuffer()));

        this.bean.currentSensor.getParameters().setType(currentType);
        Funcs.SystemOut(this, bean.currentSensor.getParameters().toString());
    }

    /**
     * Page 0 is read from address 255, while pages 1 and 3 are read from the sensor's old address.
     * Any LlsException is printed and swallowed, so callers get no failure signal.
     */
    protected void readConstantPages() {
        try {
            DeviceReply v0 = this.transport.execReadPageWithTimeout(255, 0, 0, 0);
            DeviceReply v1 = this.transport.execReadPageWithTimeout(this.bean.currentSensor.getOldAddress(), 1, 0, 0);
            DeviceReply v3 = this.transport.execReadPageWithTimeout(this.bean.currentSensor.getOldAddress(), 3, 0, 0);

            this.bean.currentSensor.getParameters().setType(currentType);

            readIndicatorPages(v0, v1, v3);
        } catch (LlsException e) {
            e.printStackTrace();
        }
    }

    protected boolean isRunDetector() {
        return runDetector;
    }

    protected void setRunDetector(String caller, boolean runDetector1) {
        Funcs.SystemOut(this, "setRunDetector to " + runDetector1 + " from " + caller);

        this.runDetector = runDetector1;
    }

    protected String getPort() {
        return port;
    }

    protected void setPort(String port1) {
        this.port = port1;
    }

    protected int getBaud() {
        return baud;
    }

    protected SerialTransport getTransport() {
        return transport;
    }

    protected void setTransport(SerialTransport transport) {
        this.transport = transport;
    }

    protected void setBaud(int baud) {
        this.baud = baud;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    /**
     * LLD_SAVE runs the save on the calling thread under the lock before rescheduling detection;
     * LLD_UPDATE and LLD_LOAD_FIRMWARE only schedule jobs. Other event values are ignored.
     */
    public void onRuntimeEventOccured(RuntimeEvent event) {
        switch (event) {
            case LLD_SAVE:
                synchronized (this.lock) {
                    OnRuntimeEventStatus.setEventStatusOK(onLldSaveEvent());
                }

                detectorJob.schedule();
                break;
            case LLD_UPDATE:
                detectorJob.schedule();
                break;
            case LLD_LOAD_FIRMWARE:
                loadFwJob.schedule();
                break;
        }
    }

    /**
     * Only clears the detector flag; nothing else is stopped here.
     */
    private void stopBothDaemons() {
        setRunDetector("stopBothDaemons", false);
    }

    /**
     * Hold the user's reverse/volume preferences while the store holds the reset values.
     */
    private boolean reverse = false;
    private int volume = 0;

    /**
     * Getter for reverse flag.
     */
    public boolean isReverse() {
        return reverse;
    }

    /**
     * Setter for reverse flag.
     */
    public void setReverse(boolean reverse) {
        this.reverse = reverse;
    }

    /**
     * Getter for sensor adjustment volume.
     */
    public int getVolume() {
        return volume;
    }

    /**
     * Setter for sensor adjustment volume.
     */
    public void setVolume(int volume) {
        this.volume = volume;
    }

    /*
     * Handles the firmware load event.
     */
    private boolean onLldLoadFirmwareEvent(boolean emergency) throws LlsException {
        return fireIndicatorFirmware(emergency);
    }

    /*
     * Handles the save parameters event.
     */
    private boolean onLldSaveEvent() {
        boolean result = false;

        if (bean.currentSensor != null) {
            try {
                saveIndicatorParameters();
                result = true;
            } catch (LlsException e) {
                e.printStackTrace();
            }

            if (result) { // Saved!
                switchSpeed();
            } else {
                Funcs.errorMsg(I18n.getMessageForKey("SaveParams.Indicator.Error"));
            }

        }

        return result;
    }

    /*
     * Save indicator parameters.
     */
    private void saveIndicatorParameters() throws LlsException {
        // Page 3 carries a 16-bit value at bytes 62–63. If either it or the firmware CRC is 0,
        // nothing is written and an error is shown.
        Sensor params = bean.currentSensor.getParameters();
        byte[] p3 = params.getDataFromPage(3);

        IntFrom2Bytes p3crc = new IntFrom2Bytes();
        p3crc.setValue(p3, 62);

        if ((params.getFirmwareCRC() == 0) || (p3crc.getValue() == 0)) {
            Funcs.errorMsg("FW crc = " + params.getFirmwareCRC() + ", p3 crc = " + p3crc);
            return;
        }

        // Page 3 is written before page 1, both to address 255, and the device is rebooted only
        // after both writes succeed; a throwing write skips the reboot.
        transport.execSavePage(255, p3);
        transport.execSavePage(255, params.getDataFromPage(1));
        transport.execReboot();
    }

    /*
     * Loads firmware into the indicator and restores its pages.
     */
    private boolean fireIndicatorFirmware(boolean emergency) throws LlsException {
        // A sensor with no known type is treated as an indicator for the restore writes below.
        Sensor params = bean.currentSensor.getParameters();
        if (params.getType() == SensorType.UNDEFINED) {
            params.setType(SensorType.INDICATOR);
        }

        boolean result = false;

        try {
            // A null result (rejected, corrupt, declined or unreadable firmware) skips all device
            // traffic and returns false.
            LldFirmware fw = loadIndicatorFirmware(emergency);

            if (fw != null) {
                // Reboots before sending pages. After a successful upload, the message is shown
                // first, then pages 0, 1 and 3 are rewritten from the in-memory parameters and the
                // device is rebooted again.
                transport.execRebootWithTimeout(0, 2000);
                result = saveIndicatorFirmware(fw);
                if (informAboutFirmwareSaving(result)) {
                    transport.execSavePageWithTimeout(255,
                            params.getDataFromPage(0), 0, 100L);

                    transport.execSavePageWithTimeout(255,
                            params.getDataFromPage(1), 0, 100L);

                    transport.execSavePageWithTimeout(255,
                            params.getDataFromPage(3), 0, 100L);
                    transport.execRebootWithTimeout(0, 2000);
                }
            }
        } catch (Exception e) {
            // Any failure resets the channel to 0 and reports false.
            e.printStackTrace();
            setChannel(0);
            return false;
        }
        return result;
    }

    /**
     * Shows a success or error message and passes the flag through unchanged, so it can gate the
     * page restore.
     */
    private static boolean informAboutFirmwareSaving(boolean result) {
        if (result) {
            Funcs.informMsg(I18n.getMessageForKey("LoadFirmware.Indicator.Success"));
        } else {
            Funcs.errorMsg(I18n.getMessageForKey("LoadFirmware.Indicator.Error"));
        }

        return result;
    }

    /**
     * Takes the text before the first space, e.g. "ABC 12" gives "ABC"; a name without a space is
     * returned whole.
     */
    private String getCurrentSensorName() {
        String fullName = bean.currentSensor.getParameters().getName();
        int index = fullName.indexOf(" ");

        if (index < 0) {
            return fullName;
        } else {
            return fullName.substring(0, index);
        }
    }

    /**
     * Pairs the firmware image with its passport. The constructor rejects a passport shorter than
     * 27 bytes or an image shorter than 3778 bytes, so the fixed indexes below stay in range.
     */
    private static class LldFirmware {
        private final byte[] firmwareBytes;

        private final byte[] passportBytes;

        private LldFirmware(byte[] firmwareBytes, byte[] passportBytes) {
            if ((passportBytes == null) || (passportBytes.length < 27)) {
                throw new IllegalArgumentException("firmwareBytes");
            }

            if ((firmwareBytes == null) || (firmwareBytes.length < 3778)) {
                throw new IllegalArgumentException("passportBytes");
            }

            this.firmwareBytes = firmwareBytes;
            this.passportBytes = passportBytes;
        }

        private String extractPassport() {
            StringBuilder sb = new StringBuilder();
            // Starts at index 16 (1 << 4) and copies bytes 16..26, giving an 11-character name.
            for (int i = 1 << 4; i < 27; i++) {
                sb.append((char) passportBytes[i]);
            }

            return sb.toString();
        }

        private int extractFirmwareCrc() {
            // Little-endian 16-bit value at the image's last two bytes, e.g. bytes 0x34, 0x12 give
            // 0x1234 = 4660.
            int low = firmwareBytes[3776] & 0xFF;
            int high = firmwareBytes[3777] & 0xFF;

            return (high << 8) | low;
        }
    }

    /**
     * Opens the zip chosen on the control bus and lets checkNonLlsFirmware() choose the entries
     * for this sensor's name, version and mode; null from it rejects the file. Entry 0 is the
     * image, entry 1 the passport.
     */
    private LldFirmware loadIndicatorFirmware(boolean emergency) {
        try {
            ZipEntry ze;
            ZipFile firmwareZipFile = new ZipFile(control.getFwFile().getAbsolutePath());

            Vector<ZipEntry> fileNames = new Vector<ZipEntry>();
            Enumeration<? extends ZipEntry> entries = firmwareZipFile.entries();

            int totalSizeWasRead = 0;
            while (entries.hasMoreElements()) {
                ze = (ZipEntry) entries.nextElement();
                fileNames.addElement(ze);
            }

            for (int i = 0; i < fileNames.size(); i++) {
                ze = (ZipEntry) fileNames.elementAt(i);
            }

            fileNames = AbstractSensorCore.checkNonLlsFirmware(fileNames, getCurrentSensorName(),
                    bean.currentSensor.getParameters().getVersion(), emergency);
            if (fileNames == null) {
                firmwareZipFile.close();
                return null;
            }

            // Get firmware
            ze = (ZipEntry) fileNames.elementAt(0);
            // The image entry's zip comment carries the expected MD5, compared case-insensitively
            // with one computed over both buffers and the total bytes read.
            String savedMd5Hash = ze.getComment();

            // just to be sure there is a correct size
            byte[] firmwareBytes = new byte[3778];
            int zipEntrySize = AbstractSensorCore.readBytesFromZipToBuffer(firmwareZipFile, ze, firmwareBytes);
            totalSizeWasRead += zipEntrySize;

            // Get passport
            ze = (ZipEntry) fileNames.elementAt(1);

            byte passportBytes[] = new byte[27];
            zipEntrySize = AbstractSensorCore.readBytesFromZipToBuffer(firmwareZipFile, ze, passportBytes);
            totalSizeWasRead += zipEntrySize;

            firmwareZipFile.close();

            String currentMD5Hash = AbstractSensorCore.calculatedMd5Hash(totalSizeWasRead, firmwareBytes,
                    passportBytes);

            if (!savedMd5Hash.equalsIgnoreCase(currentMD5Hash)) {
                Funcs.SystemOut(this, "Calculated hash != File hash ");
                Funcs.informMsg(I18n.getMessageForKey("Firmware.Incorrect"));

                return null;
            }

            Funcs.SystemOut(this, "FirmwareBytes.length=" + firmwareBytes.length + "/64="
                    + firmwareBytes.length / 64);

            if (emergency) {
                // In emergency mode the user must confirm; declining returns null.
                if (!Funcs.dialogMsg(I18n.getMessageForKey("Firmware.Corrupt"))) {
                    firmwareZipFile.close();
                    return null;
                }
            }

            return new LldFirmware(firmwareBytes, passportBytes);
        } catch (Exception e) {
            e.printStackTrace();
            Funcs.informMsg(I18n.getMessageForKey("Firmware.Incorrect"));
        }
        return null;
    }

    /**
     * Sends the image as pages starting at 10, 64 bytes each, to address 255. Returns false on the
     * first rejected page or any exception. On success it stores the new CRC and passport name in
     * the current sensor.
     */
    private boolean saveIndicatorFirmware(LldFirmware fw) {
        /*
         * we have to convert byte[] to String
         */
        boolean hasBeenDownloaded = false;
        ProgressModalEngine progress = null;

        try {
            byte[] firmware = fw.firmwareBytes;
            /*
             * The firmware is sent in 64 bytes blocks; the last block is
             * padded with zeros.
             */

            int firmwareLength = firmware.length;

            progress = new ProgressModalEngine("FwLoadProgress");
            progress.schedule();

            int percents = 0;
            int firmwareBytesSent = 0;
            int nextPage = 10;

            for (int blockBegin = 0; blockBegin < firmwareLength; blockBegin += 64) {
                byte[] fwBlock = new byte[64];

                // The inner bound pads a short final block with zeros.
                for (int i = 0; (i < fwBlock.length) && (blockBegin + i < firmwareLength); i++) {
                    fwBlock[i] = firmware[blockBegin + i];
                }

                String s = getAFFirmwareBlock(nextPage++, fwBlock);

                // Each write is sent as a 65-character string: one page-number char followed by 64
                // data chars.
                DeviceReply drSv = transport.execSavePageWithTimeout(255,
                        s, 0, 100L);
                if (!drSv.isOk()) {
                    Funcs.SystemOut(this, "Error when firmware load, page " + nextPage);
                    progress.close();
                    return hasBeenDownloaded;
                }

                firmwareBytesSent += 64;
                // Progress is computed against the full length, so after the last page it shows
                // 3776*100/3778 = 99, not 100.
                percents = (firmwareBytesSent * 100) / firmwareLength;
                progress.setPercent(percents);

                // Pages 10..68 are sent; the remaining trailing bytes hold
                // the firmware CRC and are not sent.
                if (nextPage == 69) {
                    break;
                }
            }

            String name = fw.extractPassport();
            Funcs.SystemOut(this, "New firmware passport: " + name);

            int firmwareCrc = fw.extractFirmwareCrc();
            Funcs.SystemOut(this, "New firmware CRC: " + firmwareCrc);

            // These values land in the same parameters object whose pages fireIndicatorFirmware()
            // writes back afterwards.
            bean.currentSensor.getParameters().setFirmwareCRC(firmwareCrc);
            bean.currentSensor.getParameters().setName(name);

            hasBeenDownloaded = true;

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Also reached after an exception, so the progress dialog is closed on every path.
        if (progress != null) {
            progress.close();
        }

        return hasBeenDownloaded;
    }

    /**
     * Masks each byte to 0..255 before widening to char, so negative bytes do not sign-extend. The
     * page number becomes the leading char, e.g. page 10 becomes char code 10.
     */
    private String getAFFirmwareBlock(int pageNumber, byte[] buffer) {
        char[] firmwareBlock = new char[buffer.length];
        for (int i = 0; i < firmwareBlock.length; i++) {
            firmwareBlock[i] = (char) (buffer[i] & 0xFF);
        }

        String res = (char) pageNumber + String.valueOf(firmwareBlock);

        return res;
    }

    /**
     * Called only after a save completes without an exception.
     */
    private void switchSpeed() {
        AbstractSensorCore.switchToSensorSpeed(bean.currentSensor);
    }
}
