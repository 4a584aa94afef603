/*
 * Drives a sensor attached over a serial port: it detects the device, polls its live readings, and
 * reacts to runtime events such as saving parameters, factory reset, reading history, probing baud
 * rates and writing firmware. Subclasses supply the detection and monitoring loops, which run in
 * two Eclipse jobs that each refuse to start while the other's flag is set. Event handlers stop
 * those loops, do their device exchange while holding the shared lock, record their result in
 * OnRuntimeEventStatus, then reschedule the detector or monitor. Data read from pages lands in the
 * current sensor of the shared AttachedDevicesBean, whose old address is the target of later page
 * commands, while analog writes go to address 255. Firmware comes from a hex-text file for digital
 * sensors or a zip with an MD5-checked image and passport for analog ones, is checked against the
 * sensor's name and version, and is sent as frames or 64-byte pages behind a progress dialog.
 */
package ru.evvalix.configurator.sensor.workflow.sensor;

import it.unimi.dsi.fastutil.bytes.ByteArrayList;
import it.unimi.dsi.fastutil.bytes.ByteList;

import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.Enumeration;
import java.util.List;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.jface.dialogs.IDialogConstants;

import ru.evvalix.comm.SerialPortWrapper;
import ru.evvalix.configurator.preferences.PreferenceBean;
import ru.evvalix.configurator.preferences.Preferences;
import ru.evvalix.configurator.sensor.workflow.calibration.model.CalibrationBean;
import ru.evvalix.configurator.sensor.workflow.calibration.model.CalibrationVolumeRecord;
import ru.evvalix.configurator.sensor.workflow.calibration.model.GenerationThirdInternalWrapper;
import ru.evvalix.configurator.sensor.workflow.common.AttachedDevicesBean;
import ru.evvalix.configurator.sensor.workflow.common.DebugInfo;
import ru.evvalix.configurator.sensor.workflow.common.Manufactures;
import ru.evvalix.configurator.sensor.workflow.common.Sensor;
import ru.evvalix.configurator.sensor.workflow.common.SensorOnlineParameters;
import ru.evvalix.configurator.sensor.workflow.common.Tank;
import ru.evvalix.configurator.sensor.workflow.common.enums.Generation;
import ru.evvalix.configurator.sensor.workflow.common.enums.InputType;
import ru.evvalix.configurator.sensor.workflow.common.pages.AnalogPage0;
import ru.evvalix.configurator.sensor.workflow.common.pages.AnalogPage1;
import ru.evvalix.configurator.sensor.workflow.common.pages.AnalogPage2;
import ru.evvalix.configurator.sensor.workflow.common.pages.AnalogPage3;
import ru.evvalix.configurator.sensor.workflow.common.pages.DigitalPage0;
import ru.evvalix.configurator.sensor.workflow.common.pages.DigitalPage1;
import ru.evvalix.configurator.sensor.workflow.common.pages.DigitalPage2;
import ru.evvalix.configurator.sensor.workflow.common.pages.DigitalPage3;
import ru.evvalix.configurator.sensor.workflow.common.pages.factory.analog.LLSAF_20310_Page1;
import ru.evvalix.configurator.sensor.workflow.common.pages.factory.analog.LLSAF_20310_Page3;
import ru.evvalix.configurator.sensor.workflow.common.pages.factory.digital.Gen2ndPage1;
import ru.evvalix.configurator.sensor.workflow.common.pages.factory.digital.Gen2ndPage3;
import ru.evvalix.configurator.sensor.workflow.common.pages.factory.digital.Gen3rdPage1;
import ru.evvalix.configurator.sensor.workflow.common.pages.factory.digital.Gen3rdPage10;
import ru.evvalix.configurator.sensor.workflow.common.pages.factory.digital.Gen3rdPage11;
import ru.evvalix.configurator.sensor.workflow.common.pages.factory.digital.Gen3rdPage12;
import ru.evvalix.configurator.sensor.workflow.common.pages.factory.digital.Gen3rdPage13;
import ru.evvalix.configurator.sensor.workflow.common.pages.factory.digital.Gen3rdPage14;
import ru.evvalix.configurator.sensor.workflow.common.pages.factory.digital.Gen3rdPage3;
import ru.evvalix.configurator.sensor.workflow.common.pages.factory.digital.Gen3rdPage4;
import ru.evvalix.configurator.sensor.workflow.common.pages.factory.digital.Gen3rdPage5;
import ru.evvalix.configurator.sensor.workflow.common.pages.factory.digital.Gen3rdPage6;
import ru.evvalix.configurator.sensor.workflow.common.pages.factory.digital.Gen3rdPage7;
import ru.evvalix.configurator.sensor.workflow.common.pages.factory.digital.Gen3rdPage8;
import ru.evvalix.configurator.sensor.workflow.common.pages.factory.digital.Gen3rdPage9;
import ru.evvalix.configurator.sensor.workflow.common.transport.DeviceReply;
import ru.evvalix.configurator.sensor.workflow.common.transport.serial.SerialTransport;
import ru.evvalix.configurator.sensor.workflow.common.wrappers.IntFrom4Bytes;
import ru.evvalix.configurator.sensor.workflow.core.BeanFactory;
import ru.evvalix.configurator.sensor.workflow.core.ControlBus;
import ru.evvalix.configurator.sensor.workflow.dialogs.ProgressModalEngine;
import ru.evvalix.configurator.sensor.workflow.dialogs.UndefinedSensorTypeDialog;
import ru.evvalix.configurator.sensor.workflow.sensor.exceptions.LlsException;
import ru.evvalix.configurator.utils.Funcs;
import ru.evvalix.configurator.utils.shared.DeviceType;
import ru.evvalix.configurator.utils.shared.FirmwareInfo;
import ru.evvalix.configurator.utils.shared.I18n;
import ru.evvalix.configurator.utils.shared.RuntimeEvent;
import ru.evvalix.configurator.utils.shared.RuntimeEventListener;
import ru.evvalix.configurator.utils.shared.SensorType;
import ru.evvalix.configurator.utils.shared.SerialBaudrate;
import ru.evvalix.configurator.utils.shared.store.PreferenceStore;
import ru.evvalix.configurator.utils.shared.store.WorkConstants;

/**
 * Base class for the SensorCore implementation
 */
public abstract class AbstractSensorCore implements RuntimeEventListener {

    /**
     * Format template whose %s receives the port name and %d the baud rate, placed between two
     * localized message parts.
     */
    protected static final String CONNECTED = I18n.getMessageForKey("Transport.Connection.Info.0") + "%s, %d " + I18n.getMessageForKey("Transport.Connection.Info.1");

	/**
	 * Localized text shown while the connection is lost; onLostConnectionEvent formats it with the
	 * port and baud, so any placeholders it holds receive those two values.
	 */
	protected static final String NOTCONNECTED = I18n.getMessageForKey("Transport.Connection.Not");

    /**
     * The factory-reset dialog must return a selected type greater than this value, otherwise the
     * reset is treated as cancelled and reported as success.
     */
    private static final int DEFAULT_SENSOR_TYPE = 0;
	
	/**
	 * Parsed digital firmware: an ordered list of frames, each a string of char values 0..255 that
	 * starts with its own two-byte length header, sent one by one by saveDigitalLlsFirmware.
	 */
	private static class DigitalLlsFirmware {
		private final List<String> firmwareFrames;

		/**
		 * Rejects a null frame list; an empty list is accepted and leads to an upload that sends
		 * nothing.
		 */
		public DigitalLlsFirmware(final List<String> firmwareFrames) {
			if (null == firmwareFrames) {
				throw new IllegalArgumentException("firmwareFrames");
			}
			this.firmwareFrames = firmwareFrames;
		}
	}
	
	/**
	 * Analog firmware read from a zip: a board image of at least 4034 bytes, whose first 4032
	 * bytes are sent as 64-byte pages and whose last two are read back by extractFirmwareCrc, and
	 * a passport of at least 29 bytes whose bytes 16..28 give the version text.
	 */
	private static class AnalogLlsFirmware {
		private final byte[] firmwareBytes;
		private final byte[] passportBytes;
		
        private AnalogLlsFirmware(final byte[] firmwareBytes, final byte[] passportBytes) {
            if (null == passportBytes || passportBytes.length < 29) {
                throw new IllegalArgumentException("firmwareBytes");
            }
            if (null == firmwareBytes || firmwareBytes.length < 4034) {
                throw new IllegalArgumentException("passportBytes");
            }
            this.firmwareBytes = firmwareBytes;
            this.passportBytes = passportBytes;
        }

        /**
         * Builds 13 characters from passport bytes 16 through 28 by casting each byte to char; a
         * byte above 0x7F is sign-extended first, so it becomes a char in the 0xFF80..0xFFFF range
         * rather than 0x80..0xFF.
         */
        private String extractPassport() {
            final StringBuilder builder = new StringBuilder();
            for (int i = 16; 
                    i < 29; i++) {
                builder.append((char) this.passportBytes[i]);
            }
            return builder.toString();
        }

        /**
         * Joins byte 4032 as the low half and byte 4033 as the high half into an unsigned 16-bit
         * value; for example 0x34 and 0x12 give 0x1234, which is 4660.
         */
        private int extractFirmwareCrc() {
            return (this.firmwareBytes[4032] & 0xff) |
                    ((this.firmwareBytes[4033] & 0xff) << 8);
        }
	}
    
    /**
     * Shared control bean used to exchange state flags, the port, the firmware file and runtime
     * event listeners with the rest of the application.
     */
    protected final ControlBus control = BeanFactory.getBean(ControlBus.class, "ControlBus");

    /**
     * Held by event handlers and addSensor around device exchanges so they do not interleave;
     * addSensor also waits on it between retries, which releases it during each wait.
     */
    protected Object lock = new Object();

    /**
     * Runs waitPort, which returns only once the configured port is listed again;
     * onLostConnectionEvent schedules it.
     */
    protected final Job waitPortJob = new Job("waitPortJob") {
        @Override
        protected IStatus run(IProgressMonitor monitor) {
            waitPort();
            return new Status(IStatus.OK, "ru.evvalix.configurator.sensor.workflow", "OK");
        }
    };

    /**
     * Set when the monitor job starts and cleared by setRunMonitor, which also cancels the job;
     * the detector job reads it to avoid running alongside the monitor.
     */
    private boolean runMonitor = false;

    protected final Job monitorJob = new Job("monitorJob") {
        @Override
        protected IStatus run(IProgressMonitor monitor) {
            IStatus rc = new Status(IStatus.CANCEL, "ru.evvalix.configurator.sensor.workflow", "CANCEL");
            // The monitor loop starts only while the detector flag is clear; otherwise the job
            // ends with a CANCEL status and runMonitor is never called.
            if (!isRunDetector()) {
                setRunMonitor("monitorJob.run", true);
                showStart(getName());
                runMonitor();
                showStop(getName());
                rc = new Status(IStatus.OK, "ru.evvalix.configurator.sensor.workflow", "OK");
            }
            return rc;
        }
    };
    
    /**
     * Set when the detector job starts and cleared by setRunDetector, which also cancels that job;
     * the monitor job reads it.
     */
    private boolean runDetector = false;

    protected final Job detectorJob = new Job("detectorJob") {
        @Override
        protected IStatus run(IProgressMonitor monitor) {
            IStatus rc = new Status(IStatus.CANCEL, "ru.evvalix.configurator.sensor.workflow", "CANCEL");
            // Mirror of the monitor job: while the monitor flag is set it returns CANCEL without
            // running the detector loop.
            if (!isRunMonitor()) {
                setRunDetector("detectorJob.run", true);
                showStart(getName());
                runDetector();
                showStop(getName());
                rc = new Status(IStatus.OK, "ru.evvalix.configurator.sensor.workflow", "OK");
            }
            return rc;
        }
    };
    
    /**
     * Uploads firmware in the background; both loops are stopped first so neither talks to the
     * device during the upload, and the detector is rescheduled afterwards to find the sensor
     * again.
     */
    private final Job loadFwJob = new Job("loadFwJob") {
        @Override
        protected IStatus run(IProgressMonitor monitor) {
            stopBothDaemons();
       	 	synchronized (lock) {
                try {
                	// The emergency flag from the control bean selects the recovery path; if an
                	// LlsException escapes, the event status is not written and keeps whatever
                	// value it had.
                	OnRuntimeEventStatus.setEventStatusOK(onLlsLoadFirmwareEvent(control.isLlsInEmergency()));
                } 
                catch (final LlsException e) {}
                // Clears the history-read flag so the reflashed sensor's history counts as not yet
                // read.
                control.setHistoryRead(false);
       	 	}
            detectorJob.schedule();
            return Status.OK_STATUS;
        }
    };
    
    /**
     * Shared bean holding the current sensor, whose parameters, monitor data and addresses are
     * updated by every read and write method here.
     */
    protected final AttachedDevicesBean bean = BeanFactory.getBean(AttachedDevicesBean.class, "AttachedDevicesBean");

    protected final CalibrationBean calibration = BeanFactory.getBean(CalibrationBean.class, "DataBean");

    /**
     * Type of the attached sensor; readMonitorData and onLlsLoadFirmwareEvent refresh it from the
     * sensor parameters, and it chooses digital or analog page layouts and the address rule in
     * setLastAddress.
     */
    protected SensorType currentType = SensorType.UNDEFINED;
    
    /**
     * Serial link to the device; replaced whenever a baud rate is probed or the port reappears
     * after a loss.
     */
    protected SerialTransport transport;
    
    protected String port;
    
    protected int baud;

    protected int channel = 0;
	
    /**
     * Cleared by deactivate; the retry loop in addSensor keeps going only while it is true.
     */
    protected boolean active;
    
    private void showStop(final String text) {
    	Funcs.SystemOut(this, text + " stoppped");
    }
    
    private void showStart(final String text) {
    	Funcs.SystemOut(this, text + " started");    	
    }

    /**
     * Registers the attached-devices bean with the control bus and starts with both history flags
     * cleared.
     */
    public AbstractSensorCore() {
        this.control.setAttachedDevicesBean(this.bean);
        this.control.setHistoryRead(false);
        this.control.setWalkToHistoryRead(false);
    }

    /**
     * Inits sensor core to be ready
     */
    protected void activate() {
        // Runs under the lock so no event handler exchange overlaps the setup; the listener is
        // registered before the detector job is scheduled, so events raised once detection starts
        // reach this core.
        synchronized (lock) {
            this.control.setSemaforeVisible(true);
            this.control.setLlsInEmergency(false);
            this.control.addRuntimeEventListener(this);
            // Keeps the stored reverse and volume values in fields and resets the store to false
            // and 0; deactivate writes the kept values back.
            saveAndResetCalibrationPreferences();
            this.setActive(true);
            this.detectorJob.schedule();
        }
    }

    private void saveAndResetCalibrationPreferences() {
        setReverse(PreferenceStore.getBooleanPropertyFromStore("reverse"));
        setVolume(PreferenceStore.getIntPropertyFromStore("volume"));
        PreferenceStore.savePropertyToStore("reverse", false);
        PreferenceStore.savePropertyToStore("volume", 0);
    }
    
    /**
     * Deactivates the current LLS and restores the initial state
     */
    protected void deactivate() {
        // The active flag is cleared before taking the lock: addSensor may be in its retry loop,
        // which gives up the lock only during its 500 ms waits, and clearing the flag first lets
        // that loop stop at its next check.
        this.setActive(false);       
        synchronized (lock) {
            this.bean.currentSensor.setActive(false);
            this.control.removeRuntimeEventListener(this);
            restoreCalibrationPreferences();
            setInitialState();                      
            this.control.setSemaforeVisible(false);
            // Leaves the control bus in digital mode after deactivation.
            this.control.setDigital("deactivate", true);
        }
    }

    /**
     * Returns to an undetected state: type UNDEFINED on the core, the control bus and the sensor
     * parameters, with the third-generation and history-read flags cleared, so the next detection
     * starts from scratch.
     */
    protected void setInitialState() {
        currentType = SensorType.UNDEFINED;
        control.setTypeChanged(currentType);
        bean.currentSensor.getParameters().setType(currentType);
        control.setThirdGeneration(false);
        control.setHistoryRead(false);
    }

    private void restoreCalibrationPreferences() {
        PreferenceStore.savePropertyToStore("reverse", this.isReverse());
        PreferenceStore.savePropertyToStore("volume", this.getVolume());        
    }
    
    /**
     * Cycle in this method causes the program to its main work
     */
    protected abstract void runMonitor();
    
    /**
     * Cycle in this method causes the LLS detection on the given port.
     */
    protected abstract void runDetector();

    /**
     * Disconnect current transport
     */
    protected abstract void disconnect();
    
    /**
     * Search device on absolutly correctness port. Change baudrate
     */
    protected abstract boolean searchDevice();
    
    /**
     * Read monitor data from spetted sensor type
     * @throws LlsException 
     */
    private void readDigitalMonitoring() throws LlsException {
        // Marks the control bus as digital before reading; page 2 is read at the sensor's old
        // address.
        this.control.setDigital("ASC.readDigitalMonitoring", true);
        final int summAddress = this.bean.currentSensor.getOldAddress();
        // Page 2 holds the live readings; the level before filtering becomes the parameter level,
        // and the tuned flag is derived from the two count values through Manufactures.tuned.
        final DeviceReply reply = this.transport.execReadPage(summAddress, 2);
        final DigitalPage2 page2 = new DigitalPage2(reply.getReplyBuffer());        
        this.bean.currentSensor.getParameters().setCnt(page2.getCntT());
        this.bean.currentSensor.getParameters().setLevel(page2.getLevelBeforeFilter());
        this.bean.currentSensor.getMonitor().setAddress(summAddress);
        this.bean.currentSensor.getMonitor().setDigitalSensorData(
                page2.getLevelBeforeFilter(), page2.getCntT(), page2.getCnt1(), page2.getCnt2(),
                page2.getBottomBorder(), page2.getTopBorder(), page2.getTemperature());
        this.bean.currentSensor.initCalibration();
        this.control.setTuned(Manufactures.tuned(this.bean.currentSensor.getParameters(), page2.getCnt1(), page2.getCnt2()));
    }
    
    private void readAnalogMonitoring() throws LlsException {
        // Marks the control bus as analog; the readings come from page 2 at the sensor's old
        // address, which setLastAddress keeps at 255 for analog sensors.
        this.control.setDigital("ASC.readAnalogMonitoring", false);
        final DeviceReply reply = this.transport.execReadPage(this.bean.currentSensor.getOldAddress(), 2);
        final AnalogPage2 page2 = new AnalogPage2(reply.getReplyBuffer());
        double uMin = Sensor.getuMin(page2.getMinUk());
        double uMax = Sensor.getuMax(page2.getMaxUk());
        // The bounds default to voltage limits converted from page 2; for a FREQUENCY or
        // FREQUENCYp input they are replaced by the raw frequency limits and freqInput is set, so
        // the monitor is told which kind of bounds it receives.
        boolean freqInput = false;
        if (InputType.lookupByValue(page2.getInputState()) == InputType.FREQUENCY ||
                InputType.lookupByValue(page2.getInputState()) == InputType.FREQUENCYp) {
            uMin = page2.getMinFk();
            uMax = page2.getMaxFk();
            freqInput = true;
        }
        bean.currentSensor.getParameters().setCnt(page2.getCnt());
        bean.currentSensor.getParameters().setLevel(page2.getLevel());
        bean.currentSensor.getMonitor().setAnalogSensorData(page2.getLevel(), page2.getCnt(), page2.getCnt1(), page2.getCnt2(), 
            uMin, uMax, freqInput);
        this.bean.currentSensor.initCalibration();
        this.control.setTuned(Manufactures.tuned(this.bean.currentSensor.getParameters(), page2.getCnt1(), page2.getCnt2()));
    }
    
    /**
     * Reads data from pages of monitoring
     * 
     * @throws LlsException
     */
    protected boolean readMonitorData() throws LlsException {
        // The type is refreshed from the parameters on every call; an UNDEFINED or INDICATOR type
        // reads nothing and returns true.
        currentType = bean.currentSensor.getParameters().getType();
        boolean flag = true;
        try {
            if (currentType == SensorType.DIGITAL) {
                readDigitalMonitoring();
            }
            else if (currentType == SensorType.ANALOG) {
                readAnalogMonitoring();                
            }
        }
        catch (Exception e) {
            e.printStackTrace();
            flag = false;
            currentSensorMonitorInvalidation();
            throw new LlsException(e);
        }
        return flag;
    }

    private void currentSensorMonitorInvalidation() {
        if (bean.currentSensor != null) {
            bean.currentSensor.getMonitor().setInvalidData(currentType);
        }
    }

    /**
     * Correct for saving last valid address
     * 
     * @param summAdr
     */
    private void setLastAddress(final int summAdr) {
        // Only a digital sensor keeps the address it reports; for every other type 255 is stored
        // as both the parameter address and the old address used by later commands. Example: a
        // digital reply from address 7 stores 7, an analog one stores 255.
        int res = 255;
        if (currentType == SensorType.DIGITAL) {
           res = summAdr;
        }
        if (bean.currentSensor != null) {
            bean.currentSensor.getParameters().setAddress(res);
            bean.currentSensor.setOldAddress(res);
        }
    }
    
    /**
     * Applies pages 0..3 in order, then stores the address decoded from them as the last address
     * so later commands target it.
     */
    private void readDigitalPages(DeviceReply p0, DeviceReply p1, DeviceReply p2, DeviceReply p3) throws LlsException {
    	bean.currentSensor.getParameters().setDataFromPage(new DigitalPage0(p0.getReplyBuffer()));
    	bean.currentSensor.getParameters().setDataFromPage(new DigitalPage1(p1.getReplyBuffer()));
    	bean.currentSensor.getParameters().setDataFromPage(new DigitalPage2(p2.getReplyBuffer()));
		bean.currentSensor.getParameters().setDataFromPage(new DigitalPage3(p3.getReplyBuffer()));
		setLastAddress(bean.currentSensor.getParameters().getAddress());
		Funcs.SystemOut(this, bean.currentSensor.getParameters().toString());
    }

    /**
     * Read history pages.
     * 
     * @throws LlsException
     */
    private void readHistoryPages() throws LlsException {
        // Each history item is read in its own try block, so a failure on one is logged and the
        // rest are still tried; none of these failures leaves the method.
        try {
            bean.currentSensor.getParameters().setHistoryMH(transport.execReadHistoryMH(bean.currentSensor.getOldAddress()).getReplyIntegerValue());
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        try {
            bean.currentSensor.getParameters().setHistoryRecordsCounter(transport.execReadHistoryRecordsCounter(bean.currentSensor.getOldAddress()).getReplyIntegerValue());
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        try {
            bean.currentSensor.getParameters().setHistoryReloadsCounter(transport.execReadHistoryReloadsCounter(bean.currentSensor.getOldAddress()).getReplyIntegerValue());
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        try {
            // The full history buffer is passed with its reported size, so only the bytes actually
            // received are parsed.
            final DeviceReply reredHistoryFull = transport.execReadHistoryFull(bean.currentSensor.getOldAddress());
            bean.currentSensor.getParameters().setHistoryData(reredHistoryFull.getReplyBuffer(), 0, reredHistoryFull.getReplyBufferSize());
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        try {
            readSavedCalibration();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }        
    }

    /**
     * Reads data from the pages that are significant for analog sensor
     * 
     * @throws LlsException
     */
	private void readAnalogPages(DeviceReply p0, DeviceReply p1,
			DeviceReply p2, DeviceReply p3) throws LlsException {
        // Unlike the digital path, the address is not updated here; readConstantPages has already
        // set it to 255 for analog sensors.
        bean.currentSensor.getParameters().setDataFromPage(new AnalogPage0(p0.getReplyBuffer()));
        bean.currentSensor.getParameters().setDataFromPage(new AnalogPage1(p1.getReplyBuffer()));
        bean.currentSensor.getParameters().setDataFromPage(new AnalogPage2(p2.getReplyBuffer()));
        bean.currentSensor.getParameters().setDataFromPage(new AnalogPage3(p3.getReplyBuffer()));
        Funcs.debugInfo(this, bean.currentSensor.getParameters().toString());
	}    
    /**
     * Reads the constant pages 0..3 and stores their data in the current sensor parameters.
     * 
     * @throws LlsException
     */
    private void readConstantPages() throws LlsException {
		// Page 0 is always requested at address 255; each reply's command address then becomes the
		// old address for the next page, so a digital sensor answering from address 5 has pages
		// 1..3 read at 5, while an analog one stays at 255.
		DeviceReply p0 = transport.execReadPage(255, 0);
        setLastAddress(p0.getCommandAddress());
        DeviceReply p1 = transport.execReadPage(this.bean.currentSensor.getOldAddress(), 1);
        setLastAddress(p1.getCommandAddress());
        DeviceReply p2 = transport.execReadPage(this.bean.currentSensor.getOldAddress(), 2);
        setLastAddress(p2.getCommandAddress());
        DeviceReply p3 = transport.execReadPage(this.bean.currentSensor.getOldAddress(), 3);
        // Types other than DIGITAL and ANALOG still read all four pages but parse none of them.
        bean.currentSensor.getParameters().setType(currentType);
        if (currentType == SensorType.DIGITAL) {
        	this.readDigitalPages(p0, p1, p2, p3);
        } 
        else if (currentType == SensorType.ANALOG) {
        	this.readAnalogPages(p0, p1, p2, p3);
        }
    }
    
    /**
     * Reads the calibration saved in pages 8..14 and puts it into the history.
     * 
     * @throws LlsException
     */
    private void readSavedCalibration() throws LlsException {
        // The list starts with one default record; pages 8 through 14, seven pages, are each
        // converted by the generation-three wrapper and appended in page order. A read failure on
        // any page throws before the history calibration is replaced.
        final ArrayList<CalibrationVolumeRecord> records = new ArrayList<CalibrationVolumeRecord>();
        records.add(new CalibrationVolumeRecord());
        if (bean.currentSensor != null) {
            for (int i = 8; i < 15; i++) {
                DeviceReply page = transport.execReadPage(this.bean.currentSensor.getOldAddress(), i);
                records.addAll(GenerationThirdInternalWrapper.transformToCalibrationData(i, page.getReplyBuffer()));
            }
            this.bean.currentSensor.getParameters().setCalibrationToHistory(records);
            this.bean.currentSensor.getParameters().performHistoryPage();
        }
    }

    protected boolean isRunMonitor() {
        return this.runMonitor;
    }

    /**
     * Clearing the flag also cancels the monitor job; setting it schedules nothing.
     */
    protected void setRunMonitor(final String from, final boolean runMonitor) {
        Funcs.SystemOut(this, "setRunMonitor to " + runMonitor + " from " + from);
        this.runMonitor = runMonitor;
        if (!runMonitor) {
            this.monitorJob.cancel();
        }
    }

    protected boolean isRunDetector() {
        return this.runDetector;
    }

    /**
     * Clearing the flag also cancels the detector job; setting it schedules nothing.
     */
    protected void setRunDetector(final String from, final boolean runDetector) {
        Funcs.SystemOut(this, "setRunDetector to " + runDetector + " from " + from);
        this.runDetector = runDetector;
        if (!runDetector) {
            this.detectorJob.cancel();
        }
    }
    
    protected String getPort() {
        return this.port;
    }

    protected void setPort(final String port) {
        this.port = port;
    }
    
    protected int getBaud() {
        return this.baud;
    }

    protected SerialTransport getTransport() {
        return this.transport;
    }

    protected void setTransport(final SerialTransport transport) {
        this.transport = transport;
    }

    protected void setBaud(final int baud) {
        this.baud = baud;
    }

    public boolean isActive() {
        return this.active;
    }

    public void setActive(boolean active) {
        // Logs the calling thread id, port and baud with START or STOP before changing the flag.
        Funcs.SystemOut(this, String.format("# SensorCore<" + Thread.currentThread().getId() + "> %s " + getPort() + "/" + getBaud(), !active ? "STOP" : "START"));
        this.active = active;
    }

	@Override
	public void onRuntimeEventOccured(final RuntimeEvent event) {
		// Handlers that talk to the device run under the lock and store their boolean result in
		// OnRuntimeEventStatus, where isEventStatusOK later reads and clears it.
		switch (event) {
		case LLS_SAVE:
            // Only the monitor loop is stopped here; the detector is rescheduled after saving so
            // the sensor is found again, possibly at a new address or speed.
            this.setRunMonitor("onRuntimeEventOccured." + event, false);
            synchronized (lock) {
                OnRuntimeEventStatus.setEventStatusOK(onLlsSaveEvent());
                control.setHistoryRead(false);
            }
            this.detectorJob.schedule();
			break;
		case LLS_LOAD_FIRMWARE:
            // Firmware loading runs in its own job, so this listener returns at once; that job
            // stops both loops itself.
            this.loadFwJob.schedule();
			break;
		case LLS_SAVE_FLASH:
            // Runs without stopping either loop; saveCalibration2Xml copies the flash calibration
            // already held in the parameters into the tank table.
            synchronized (lock) {
                OnRuntimeEventStatus.setEventStatusOK(onLlsSaveFlashEvent());
            }
			break;
		case LLS_SEARCH_DEVICE:
            stopBothDaemons();
            synchronized (lock) {
                OnRuntimeEventStatus.setEventStatusOK(onLlsSearchDeviceEvent());
            }
            this.detectorJob.schedule();
			break;
		case LLS_RESET_FACTORY:
            stopBothDaemons();
            synchronized (lock) {
                OnRuntimeEventStatus.setEventStatusOK(onLlsResetFactoryEvent());
                control.setHistoryRead(false);
            }
            this.detectorJob.schedule();
            break;
        case LLS_READ_HISTORY:
            // The monitor is stopped only if it is running, and after the history read the
            // monitor, not the detector, is rescheduled.
            if (this.isRunMonitor()) {
                setRunMonitor("" + event, false);
            }
            synchronized (lock) {
                OnRuntimeEventStatus.setEventStatusOK(onLlsReadHistoryEvent());
            }
            this.monitorJob.schedule();
            break;
        case SERIAL_LOST_CONNECTION:
            // Both loops stop and waitPortJob takes over; nothing is rescheduled here because
            // waitPort schedules the detector when the port returns.
            stopBothDaemons();
            synchronized (lock) {
                OnRuntimeEventStatus.setEventStatusOK(onLostConnectionEvent());
            }
            break;
        case LLS_READ_DEBUG_INFO:
            // Runs without the lock and without stopping either loop.
            readDebugInfo();
            break;
        default:
            break;
		}
	}

    /**
     * Читает отладочную информацию из прибора и сохраняет ее в текущей конфигурации прибора.
     */
    protected void readDebugInfo() {
        // On any failure the sensor type in the parameters is set to 0 instead of the value from
        // the debug info.
        Funcs.SystemOut(this, "Read debug info ...");
        final SensorOnlineParameters bill = bean.currentSensor;
        final int summAddress = bill.getOldAddress();
        try {
            final DeviceReply reply = transport.execReadDebugInfo(summAddress);
            final DebugInfo debugInfo = new DebugInfo(reply.getReplyBuffer());
            bill.getParameters().setDebugInfo(debugInfo);
            bill.getParameters().setSensorType(debugInfo.getSensorType());
            Funcs.SystemOut(this, "Debug info received.");
        } catch (Exception ex) {
            ex.printStackTrace();
            bill.getParameters().setSensorType(0);
        }
    }

    /**
     * Clears both flags, which cancels both jobs; called before handlers that reflash, reset,
     * search or lose the device.
     */
    private void stopBothDaemons() {
        setRunDetector("stopBothDaemons", false);
        setRunMonitor("stopBothDaemons", false);
    }

    public boolean isReverse() {
        return reverse;
    }
    /**
     * Taken from the preference store on activation and written back on deactivation, together
     * with volume.
     */
    private boolean reverse = false;

    public void setReverse(boolean reverse) {
        this.reverse = reverse;
    }

    public int getVolume() {
        return volume;
    }
    private int volume = 0;

    public void setVolume(int volume) {
        this.volume = volume;
    }

    /**
     * Polls every 500 ms, plus 500 ms after each listed port, until the configured port appears,
     * then rebuilds the transport and schedules the detector; there is no other exit. A
     * NullPointerException, as when no transport exists yet, is swallowed and polling continues.
     */
    private void waitPort() {
        while (true) {
            try {
                final SerialPortWrapper device = BeanFactory.getBean(SerialPortWrapper.class, "ComPort");
                if (device != null) {
                    for (final String port : device.getAvailableComports()) {
                        Funcs.SystemOut(this, "Port Name:" + port);
                        if (port.equals(this.getPort())) {
                            try {
                                // A transport is opened and closed at baud + 1 before the final
                                // one is created at the configured baud; for 19200 the
                                // intermediate one uses 19201.
                                this.getTransport().disconnect();
                                this.setTransport(new SerialTransport(this.getPort(), this.getBaud() + 1));
                                this.getTransport().disconnect();
                                this.setTransport(new SerialTransport(this.getPort(), this.getBaud()));
                                this.detectorJob.schedule();
                                return;
                            }
                            catch (NullPointerException e) {}
                        }
                        Funcs.sleep(500);
                    }
                }
            }
            catch (NullPointerException ex) {
                ex.printStackTrace();
            }
            Funcs.sleep(500);
        }
    }
    
    private boolean onLostConnectionEvent() {
        boolean flag = true;
        // Puts the control bus into searching state with the not-connected text and schedules
        // waitPortJob; the result is always true.
        this.control.setSearchLlsDevice(true, String.format(NOTCONNECTED, getPort(), getBaud()));
        waitPortJob.schedule();
        return flag;
    }
    
    private boolean onLlsLoadFirmwareEvent(final boolean inEmergency) throws LlsException {
    	boolean flag = false;
        // Types other than DIGITAL and ANALOG return false without writing anything, but the
        // firmware-load flag is still cleared.
        currentType = bean.currentSensor.getParameters().getType();
        if (currentType == SensorType.DIGITAL) {
        	flag = fireDigitalFirmware(inEmergency);
        }
        else if (currentType == SensorType.ANALOG) {
            flag = fireAnalogFirmware(inEmergency);
        }
        Funcs.ConsoleDebug("control.setWalkToFwLoad(false)");
        control.setWalkToFwLoad(false);
        return flag;
    }

	private boolean onLlsSaveFlashEvent() {
		boolean flag = true;
		// Always reports success; the copy has no failure path that reaches the result.
		saveCalibration2Xml();
		return flag;
	}

    /**
     * Search device on absolutely correctness port. Change baudrate
     */
	private boolean onLlsSearchDeviceEvent() {
		boolean flag = false;
        // Baud rates are tried in the declaration order of SerialBaudrate, each with a fresh
        // transport; the first one where searchDevice succeeds is kept and becomes the application
        // speed. If none answers, the last transport stays disconnected and the stored speed is
        // set to 19200.
        control.setWalkToSearch(true);
        // The current transport is closed first so the port is free for the probes.
        this.transport.disconnect();
        for (final SerialBaudrate baud : EnumSet.allOf(SerialBaudrate.class)) {
            Funcs.SystemOut(this, "Check " + control.getPort() + "/" + baud.getSpeed());
            this.transport = new SerialTransport(this.getPort(), baud.getSpeed());
            if (!searchDevice()) {
                this.transport.disconnect();
                continue;                
            }
            Funcs.SystemOut(this, "Sensor found on " + control.getPort() + "/" + baud.getSpeed());
            control.setWalkToSearch(false);
            switchSpeed(baud.getSpeed());
            flag = true;
            break;
        }
        if (!flag) {
            switchSpeed(19200);
        }
        return flag;
	}

    private boolean onLlsResetFactoryEvent() {
        boolean reply = false;
        // Cancelling the type dialog, selecting type 0 or declining the confirmation all count as
        // success; only a confirmed reset that fails returns false, as does any Throwable thrown
        // along the way.
        final UndefinedSensorTypeDialog dialog= new UndefinedSensorTypeDialog(Funcs.getShell());
        final Sensor proto = bean.currentSensor.getParameters();
        try {
            dialog.create();
            if (dialog.open() == IDialogConstants.OK_ID && dialog.getSelectedType() > DEFAULT_SENSOR_TYPE) {
                // The chosen type and generation are written to the parameters before the
                // confirmation, so they remain even if the reset is then declined.
                proto.setType(dialog.getType());
                proto.setGeneration(dialog.getGeneration());
                boolean flag = Funcs.dialogMsg(I18n.getMessageForKey("MainCore.Reset.Confirmation"));
                if (flag) {
                    if (bean.currentSensor != null) {                        
                        if (bean.currentSensor.getParameters().getType() == SensorType.DIGITAL) {
                            reply = resetDigitalSensor();
                        }
                        else if (bean.currentSensor.getParameters().getType() == SensorType.ANALOG) {
                            reply = resetAnalogSensor();
                        }
                        this.control.setWalkToReset(false);
                        if (!reply) {
                            Funcs.informMsg(I18n.getMessageForKey("MainCore.Reset.Failure"));
                        }
                        else if (bean.currentSensor.getParameters().getType() == SensorType.DIGITAL) {
                            // After a successful digital reset the application speed becomes
                            // 19200; after an analog reset it is left unchanged.
                            switchSpeed(19200);
                        }                                               
                    }
                }
                else {
                    reply = true;
                }                
            }
            else {
                // для корректности логики - если нажали отмену.
                reply = true;
            }
        }
        catch (Throwable ex) {
            ex.printStackTrace();
        }
        return reply;
    }

    private boolean onLlsReadHistoryEvent() {
        boolean flag = true;
        if (bean.currentSensor != null) {
            try {
                // Only third-generation sensors have history pages read; for other generations
                // history is still flagged as read. The result is always true, even when an
                // exception is caught.
                if (bean.currentSensor.getParameters().getGeneration() == Generation.THIRD) {
                    readHistoryPages();
                }
                control.setHistoryRead(true);
            } 
            catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        this.control.setWalkToHistoryRead(false);
        return flag;
    }

    private boolean onLlsSaveEvent() {
        boolean flag = false;
        if (bean.currentSensor != null) {
            final Sensor proto = bean.currentSensor.getParameters();
            try {
                // An UNDEFINED type is saved as a digital sensor, and the parameters keep DIGITAL
                // from then on.
                if (proto.getType() == SensorType.UNDEFINED) {
                    proto.setType(SensorType.DIGITAL);
                }
                if (proto.getType() == SensorType.DIGITAL) {
                    flag = saveDigitalParameters();
                }
                else if (proto.getType() == SensorType.ANALOG) {
                    flag = saveAnalogParameters();                      
                }
            } 
            catch (final LlsException ex) {
                ex.printStackTrace();
            }
            // After a digital save the application speed follows the baud rate stored in the
            // sensor parameters, which the save may just have changed; a failed save shows an
            // error instead.
            if (flag && proto.getType() == SensorType.DIGITAL) {
                switchSpeed();
            }
            else if (!flag) {
                Funcs.errorMsg(I18n.getMessageForKey("SaveParams.Sensor.Error"));
            }
        }
        this.control.setWalkToSave(false);
        return flag;
    }
    
    /**
     * Attaches the detected LLS as the current sensor and reads its constant pages.
     * @param number sensor number
     * @param summAddress sensor address
     * @param unused not used
     */
    protected void addSensor(final int number, final int summAddress, final int unused) {
        // Indicators are not attached. Page reads are retried every 500 ms until they succeed or
        // the core is deactivated; an interrupt ends the retries and restores the interrupt flag.
        // The sensor is marked active even when the retries stop without success.
        if (currentType != SensorType.INDICATOR) {
            synchronized (lock) {
                bean.currentSensor.setNumber(number);
                bean.currentSensor.setAddress(summAddress);
                bean.currentSensor.getParameters().setAddress(summAddress);
                bean.currentSensor.getParameters().setType(currentType);
                boolean flag = false;
                while (!flag && isActive()) {
                    try {
                        readConstantPages();
                        flag = true;
                    } 
                    catch (final LlsException ex) {
                        try {
                            // wait releases the lock, so event handlers and deactivate can take it
                            // between attempts.
                            lock.wait(500);
                        }
                        catch (final InterruptedException ie) {
                            Thread.currentThread().interrupt();
                            break;
                        }
                    }
                }
                Funcs.SystemOut(this, "addSensor: Attached " + bean.currentSensor.getParameters().getType()
                        + " LLS #" + bean.currentSensor.getNumber() + " to addr "
                        + bean.currentSensor.getParameters().getAddress());
                bean.currentSensor.setActive(true);
            }
        }
    }

	private boolean saveAnalogParameters() throws LlsException {
		// Analog parameters from page 3 are written to address 255; a reboot follows only if the
		// device acknowledges the write.
		final DeviceReply reply = transport.execSavePage(255, bean.currentSensor.getParameters().getDataFromPage(3));
		if (!reply.isOk()) {
		    return false;
		}
		transport.execReboot();
		return true;
	}

	private boolean saveDigitalParameters() throws LlsException {
		SensorOnlineParameters sensor = bean.currentSensor;
		// Third-generation sensors use the 3x save, an autotune switch for a reference sensor, and
		// a 3x reboot; second-generation ones only save page 3. In both cases the old address then
		// becomes the parameter address, so later commands reach the address just written.
		if (sensor.getParameters().getGeneration() == Generation.THIRD) {
		    DeviceReply reply = transport.exec3xSavePage(sensor.getOldAddress(), sensor.getParameters().getDataFromPage(3));
		    if (!reply.isOk()) {
		        return false;
		    }
		    if (bean.currentSensor.getParameters().isRefSensor()) {
		        // Autotune is sent as 1 or 0 together with the sense coefficient.
		        int flag = sensor.getParameters().isAutoTune() ? 1 : 0;
		        int coeff = sensor.getParameters().getCoeffSence();
		        reply = transport.execSwitchAutotune(sensor.getOldAddress(), flag, coeff);
		        if (!reply.isOk()) {
		            return false;
		        }
		    }
		    transport.send3xReboot(sensor.getOldAddress());
		}
		else {              		            	
			Funcs.SystemOut(this, "### Save 2nd generation:");
		    DeviceReply reply = transport.execSavePage(sensor.getOldAddress(), sensor.getParameters().getDataFromPage(3));
		    if (!reply.isOk()) {
		        return false;
		    }
		}
		sensor.setOldAddress(sensor.getParameters().getAddress());
		return true;
	}

	private void switchSpeed() {
        switchToSensorSpeed(bean.currentSensor);
	}

    /**
     * Установить системную скорость в соответствие с фактически
     * установленной скоростью прибора (прочитанной из прибора).
     *
     * @param sensor сенсор, скорость которого требуется установить.
     */
    public static void switchToSensorSpeed(final SensorOnlineParameters sensor) {
        // Does nothing without a sensor; otherwise the sensor's baud rate setting is mapped to a
        // speed by SerialBaudrate.lookupSpeed.
        if (null == sensor) {
            return;
        }

        switchSpeed(SerialBaudrate.lookupSpeed(sensor.getParameters().getBaudRate()));
    }

    /**
     * Установка указанной скорости для связи с прибором, если она отличается
     * от скорости, записанной в настройках приложения.
     * 
     * @param baudrate скорость связи
     */
    public static void switchSpeed(final int baudrate) {
        // Nothing changes when the stored speed already equals baudrate; otherwise the preferences
        // bean and store are updated, LLS_PREFERENCE_CHANGED is fired and the user is told the new
        // speed.
        if (PreferenceStore.getIntPropertyFromStore("lls_transmitSpeed") == baudrate) {
            return;
        }
        ((Preferences) PreferenceBean.getBean(Preferences.class, "Preferences"))
                .setLlsspeed(baudrate);
        PreferenceStore.savePropertyToStore("lls_transmitSpeed", baudrate);
        PreferenceStore.getInstance().fireRuntimeEvent(RuntimeEvent.LLS_PREFERENCE_CHANGED);
        Funcs.informMsg(String.format(I18n.getMessageForKey("MainCore.SwitchSpeed"), baudrate));
    }
	
    /**
     * Загружает прошивку, предназначенную для записи в цифровой LLS,
     * и отсылает на выполнение в функцию, реализующую собственно эту операцию.
     *
     * @param isEmergency признак "экстренного восстановления"
     * @return true в случае удачи, false в случае ошибки; возвращаемое значение можно игнорировать
     */
	private boolean fireDigitalFirmware(final boolean isEmergency) throws LlsException {
        boolean flag = false;
        // After a successful upload page 0 is read back so the parameters show the new firmware's
        // data; a failed load returns false with no device traffic.
        final DigitalLlsFirmware fw = loadDigitalLlsFirmware(isEmergency);
        if (fw != null) {
            flag = saveDigitalLlsFirmware(fw, isEmergency);
            if (informAboutFirmwareSaving(flag)) {
                final DeviceReply reply = transport.execReadPage(bean.currentSensor.getOldAddress(), 0);
                bean.currentSensor.getParameters().setDataFromPage(new DigitalPage0(reply.getReplyBuffer()));
            }
        }
	    return flag;
	}

	private boolean fireAnalogFirmware(final boolean isEmergency) throws LlsException {
        boolean flag = false;
        final AnalogLlsFirmware fw = loadAnalogLlsFirmare(isEmergency);
        if (fw != null) {
            // The sensor is rebooted before the upload; after success pages 0, 1 and 3 from the
            // current parameters are written back to address 255 and it is rebooted again, without
            // checking those replies.
            transport.execRebootWithTimeout(0L, 2000L);
            flag = saveAnalogLlsFirmware(fw);
            if (informAboutFirmwareSaving(flag)) {
            	transport.execSavePageWithTimeout(255, bean.currentSensor.getParameters().getDataFromPage(0), 0, 100);
            	transport.execSavePageWithTimeout(255, bean.currentSensor.getParameters().getDataFromPage(1), 0, 100);
            	transport.execSavePageWithTimeout(255, bean.currentSensor.getParameters().getDataFromPage(3), 0, 100);
                transport.execRebootWithTimeout(0L, 2000L);
            }
        }
		return flag;
	}

    private boolean resetDigitalSensor() throws LlsException {
        // Up to five attempts, i going 0..4; a rejected page or an LlsException restarts the next
        // attempt from page 1. Third generation writes pages 1 and 3, plus 4 through 14 when the
        // command line holds --eXpert, then reboots; second generation writes pages 1 and 3 only,
        // without a reboot.
        int i = 0;
        DeviceReply reply;
        boolean f = false;
        final int summAddress = bean.currentSensor.getOldAddress();
        // send pages #1 and #3, in expert mode also #4 to #14
        while (i++ < 5) {
            if (bean.currentSensor.getParameters().getGeneration() == Generation.THIRD) {
                try {
                    reply = this.transport.exec3xSavePage(summAddress, Gen3rdPage1.getBytes());
                    if (!reply.isOk()) {
                        continue;
                    }
                    reply = transport.exec3xSavePage(summAddress, Gen3rdPage3.getBytes());
                    if (!reply.isOk()) {
                        continue;
                    }
                    if (Arrays.asList(Platform.getCommandLineArgs()).contains("--eXpert")) {
                        reply = transport.exec3xSavePage(summAddress, Gen3rdPage4.getBytes());
                        if (!reply.isOk()) {
                            continue;
                        }
                        reply = transport.exec3xSavePage(summAddress, Gen3rdPage5.getBytes());
                        if (!reply.isOk()) {
                            continue;
                        }
                        reply = transport.exec3xSavePage(summAddress, Gen3rdPage6.getBytes());
                        if (!reply.isOk()) {
                            continue;
                        }
                        reply = transport.exec3xSavePage(summAddress, Gen3rdPage7.getBytes());
                        if (!reply.isOk()) {
                            continue;
                        }
                        reply = transport.exec3xSavePage(summAddress, Gen3rdPage8.getBytes());
                        if (!reply.isOk()) {
                            continue;
                        }
                        reply = transport.exec3xSavePage(summAddress, Gen3rdPage9.getBytes());
                        if (!reply.isOk()) {
                            continue;
                        }
                        reply = transport.exec3xSavePage(summAddress, Gen3rdPage10.getBytes());
                        if (!reply.isOk()) {
                            continue;
                        }
                        reply = transport.exec3xSavePage(summAddress, Gen3rdPage11.getBytes());
                        if (!reply.isOk()) {
                            continue;
                        }
                        reply = transport.exec3xSavePage(summAddress, Gen3rdPage12.getBytes());
                        if (!reply.isOk()) {
                            continue;
                        }
                        reply = transport.exec3xSavePage(summAddress, Gen3rdPage13.getBytes());
                        if (!reply.isOk()) {
                            continue;
                        }
                        reply = transport.exec3xSavePage(summAddress, Gen3rdPage14.getBytes());
                        if (!reply.isOk()) {
                            continue;
                        }
                    }
                    transport.send3xReboot(summAddress);
                    f = true;
                }
                catch (final LlsException e) {
                    // do nothing
                }
            } else {
                try {
                    reply = transport.execSavePage(summAddress, Gen2ndPage1.getBytes());
                    if (!reply.isOk()) {
                        continue;
                    }
                    reply = transport.execSavePage(summAddress, Gen2ndPage3.getBytes());
                    if (!reply.isOk()) {
                        continue;
                    }
                    f = true;
                }
                catch (final LlsException e) {
                    // do nothing
                }
            }
            if (f) {
                break;
            }
        }
        return f;
    }

    private boolean resetAnalogSensor() throws LlsException {
        int i = 0;
        boolean f = false;
        // Same five-attempt scheme as the digital reset, writing factory pages 1 and 3 to address
        // 255 and rebooting after both are acknowledged.
        while (i++ < 5) {
            try {
                DeviceReply reply = transport.execSavePage(255, LLSAF_20310_Page1.getBytes());
                if (!reply.isOk()) {
                    continue;
                }
                reply = transport.execSavePage(255, LLSAF_20310_Page3.getBytes());
                if (!reply.isOk()) {
                    continue;
                }
                transport.execReboot();
                f = true;
            } catch (LlsException e) {
                // do nothing
            }
            if (f) {
                break;
            }
        }
        return f;
    }

	/**
	 * Get the current sensor flash calibration and upload it into the calibration table of tank #1
	 */
    private void saveCalibration2Xml() {
        // Records are copied in list order into an array; the sensor is added to the tank returned
        // by get(1) before the table is uploaded under the sensor's number.
        if (bean.currentSensor != null) {
            final ArrayList<CalibrationVolumeRecord> calibration = bean.currentSensor.getParameters().getFlashCalibration();
            final CalibrationVolumeRecord[] records = new CalibrationVolumeRecord[calibration.size()];
            int i = 0;
            for (CalibrationVolumeRecord calibrationVolumeRecord : calibration) {
                records[i++] = calibrationVolumeRecord;
            }
            ((Tank) bean.getTanks().get(1)).addSensor(bean.currentSensor);
            ((Tank) bean.getTanks().get(1)).uploadCalibrationTable(records, bean.currentSensor.getNumber());
        }
    }
    
	protected void delayedLoadDigitalFW(final boolean isEmergency) {
		// If the firmware-load flag is not yet set, the user is informed and the method blocks,
		// checking every 500 ms until it is; then the firmware is loaded and written and the flag
		// cleared.
		if (!control.isWalkToFwLoad()) {
			Funcs.informMsg(I18n.getMessageForKey("MainCore.ApplicationFailed.Digital"));
		}
		while (!control.isWalkToFwLoad()) {
			Funcs.wait(this, 500);
		}
        Funcs.debugInfo(this, "delayedLoadDigitalFW");

        final DigitalLlsFirmware fw = loadDigitalLlsFirmware(isEmergency);
        if (fw != null) {
        	boolean flag = saveDigitalLlsFirmware(fw, isEmergency);
            informAboutFirmwareSaving(flag);
        }
        control.setWalkToFwLoad(false);
	}
	
    /**
     * Copies a zip entry into destBuffer and returns the number of bytes copied; a 29-byte entry
     * into a 29-byte buffer returns 29. Any exception, including an entry longer than the buffer,
     * which makes arraycopy throw, returns 0, and the stream is closed in every case.
     */
    public static int readBytesFromZipToBuffer(final ZipFile file, final ZipEntry entry, final byte[] destBuffer) throws IOException 
    {
        InputStream iStream = null;
        int bufferPointer = 0;
        try {
                iStream = file.getInputStream(entry);
                byte[] buf = new byte[destBuffer.length];
                int readBytes = 0;
                // read returns -1 at the end of the entry; each chunk is appended at
                // bufferPointer.
                while ((readBytes = iStream.read(buf)) >= 0) {
                	System.arraycopy(buf, 0, destBuffer, bufferPointer, readBytes);
                	bufferPointer += readBytes;
                }            
        }
        catch (Exception e) {
        	e.printStackTrace();
        	return 0;
		}
        finally {
            if (iStream != null) {
                iStream.close();
            }
        }
		return bufferPointer;    	
    }

    /**
     * Hashes the first summ bytes of BoardFw followed by PassBuff with MD5 and returns lowercase
     * hex; summ must be at least BoardFw.length and at most the two lengths combined. With 4034
     * and 29 bytes read, summ is 4063.
     */
    public static String calculatedMd5Hash(int summ, byte[] BoardFw, byte[] PassBuff) throws NoSuchAlgorithmException
    {
        byte[] hashBuf = new byte[summ];
        for (int i = 0; i < BoardFw.length; i++) {
        	hashBuf[i] = BoardFw[i];
		}
        for (int i = BoardFw.length; i < summ; i++) {
        	hashBuf[i] = PassBuff[i-BoardFw.length]; 
		}
    	byte [] bytes = MessageDigest.getInstance("MD5").digest(hashBuf);
        StringBuilder hex_result = new StringBuilder();
		for (int i = 0; i < bytes.length; i++) {
		    // Or-ing with 0xFFFFFF00 forces eight hex digits and substring(6) keeps the last two,
		    // so byte 0x0A becomes ffffff0a and then 0a, keeping its leading zero.
		    String s = Integer.toHexString((0x000000FF & bytes[i]) | 0xFFFFFF00).substring(6);
		    hex_result.append(s);
		}
		return hex_result.toString(); 
    }
    
    /**
     * Reads local firmware file, checks its validity and loads it into a buffer.
     * @return non-null FW file in case of success
     */
    private AnalogLlsFirmware loadAnalogLlsFirmare(final boolean isEmergency) {
        AnalogLlsFirmware fw = null;
        try {
            // Entries are gathered in archive order; checkNonLlsFirmware checks the passport in
            // the extra field of the third entry and removes it, leaving the board image at index
            // 0 and the passport at index 1.
            final ZipFile fwFile = new ZipFile(control.getFwFile().getAbsolutePath());
    		Vector<ZipEntry> v = new Vector<ZipEntry>();
            for (Enumeration<? extends ZipEntry> e = fwFile.entries(); e.hasMoreElements(); v.addElement(e.nextElement()));
            for (int ii = 0; ii < v.size(); ii++) {
            	ZipEntry zie = (ZipEntry)v.elementAt(ii);
            }
    		if ((v =
    		checkNonLlsFirmware(v, 
    				bean.currentSensor.getParameters().getName(),
    				bean.currentSensor.getParameters().getVersion(), isEmergency)) == null) {
        		fwFile.close(); return null;}

        	ZipEntry bfwEntry = (ZipEntry)v.elementAt(0);										    
        	String bfwHash = "0";
        	// The board entry's zip comment holds the expected MD5 hex, compared
        	// case-insensitively with the hash of the bytes actually read from both entries.
        	bfwHash = bfwEntry.getComment();
        	byte[] BoardFw = new byte[4034];
        	// Read counts are summed so the hash covers only received bytes; a failed read counts
        	// 0 and shortens the hashed data.
        	int NummRead = readBytesFromZipToBuffer(fwFile, bfwEntry, BoardFw);
        	ZipEntry passPortEntry = (ZipEntry)v.elementAt(1);			    	
        	byte[] PassBuff = new byte[29];
        	NummRead +=  readBytesFromZipToBuffer(fwFile, passPortEntry, PassBuff);						    
        	fwFile.close();
        	if (!bfwHash.equalsIgnoreCase(calculatedMd5Hash(NummRead, BoardFw, PassBuff))) {
        		Funcs.SystemOut(this, "Calculated hash != File hash ");
        		Funcs.informMsg(I18n.getMessageForKey("Firmware.Incorrect"));
        		return null;				    
        	}
        	Funcs.SystemOut(this, "FirmwareBytes.length="+BoardFw.length+"/64="+BoardFw.length/64);
	        // In emergency mode the user must confirm before the image is accepted.
	        if (isEmergency && !Funcs.dialogMsg(I18n.getMessageForKey("Firmware.Corrupt"))) {
	            fwFile.close();
	            return null;
	        }    	    
	        fw = new AnalogLlsFirmware(BoardFw, PassBuff);	        
        }
        catch (final Exception e) {
            e.printStackTrace();
            Funcs.informMsg(I18n.getMessageForKey("Firmware.Incorrect"));
            return null;
        }
        return fw;
    }
    
    /**
     * Sends the image as 64-byte blocks to address 255, each prefixed with its page number
     * starting at 10, waiting 250 ms between blocks; the loop stops once the counter reaches 0x49,
     * so 63 blocks, pages 10 to 72 and bytes 0 to 4031, are sent.
     */
    private boolean saveAnalogLlsFirmware(final AnalogLlsFirmware fw) {
        int pageNum = 10;
        boolean result = false;
        ProgressModalEngine prBar = null;
        try {
            final byte[] bytes = fw.firmwareBytes;
            prBar = new ProgressModalEngine("FwLoadProgress");
            prBar.schedule();
            int currBaytesNum = 0;
            for (int i = 0; i < bytes.length; i += 64) {
                final byte[] fwst = new byte[64];
                for (int j = 0; j < 64 && (i + j) < bytes.length; j++) {
                    fwst[j] = bytes[i + j];
                }
                DeviceReply answer = transport.execSavePageWithTimeout(255, getAFFirmwareBlock(pageNum++, fwst), 0, 100);
                if (!answer.isOk()) {
                    Funcs.SystemOut(this, "Error when firmware load, page " + pageNum); 
                    prBar.close();
                    return result;
                }
                Funcs.wait(this, 250);
                currBaytesNum += 64;
                // Progress is bytes sent over the total length; after 63 blocks it reaches 4032 *
                // 100 / 4034, which is 99.
                prBar.setPercent(currBaytesNum * 100 / bytes.length);
				if (pageNum == (0x49)) {// stop after the last firmware page
					break;
				}
            }  
            final String newFwPassport = fw.extractPassport(); 
            Funcs.SystemOut(this, "New firmware passport: " + newFwPassport);
            final int newFwCrc = fw.extractFirmwareCrc();
            Funcs.SystemOut(this, "New firmware CRC: " + newFwCrc);
            if (bean.currentSensor != null) {
                // The stored version is the passport text from its first space onward, space
                // included; a passport without a space makes substring throw, which the catch
                // turns into a false result after the pages were written.
                bean.currentSensor.getParameters().setVersion(newFwPassport.substring(newFwPassport.indexOf(" ")));
                bean.currentSensor.getParameters().setFirmwareCRC(newFwCrc);                
            }
            result = true;
        }
        catch (final Exception ex) {
            ex.printStackTrace();
        }
        this.control.setLblProcessInfo(null);
        control.setWalkToFwLoad(false);
        if (null != prBar) {
            prBar.close();
        }
        return result;
    }
    
    /**
     * Builds a block string: one char holding the page number, then one char per byte with value
     * 0..255. Example: page 10 with bytes 0xFF and 0x01 gives the chars 10, 255 and 1.
     */
    private String getAFFirmwareBlock(final int addr, final byte[] bytes) {
        final char[] convBytes = new char[bytes.length];
        for (int i = 0; i < convBytes.length; i++) {
            convBytes[i] = (char) (bytes[i] & 0xFF);
        }
        return ((char) addr) + String.valueOf(convBytes); 
    }
	
	 /**
     * Читает из файла прошивку, предназначенную для записи в цифровой LLS.
     *
     * @param isEmergency признак "экстренного восстановления"
     * @return прошивка в случае успеха, null при ошибке
     */
    private DigitalLlsFirmware loadDigitalLlsFirmware(final boolean isEmergency) {

        // Only the first line of the file is used; after its passport is checked and stripped, the
        // rest must be hex text of even length, and each pair of hex digits becomes one char value
        // 0..255.
        DigitalLlsFirmware fw = null;
        try {
            final RandomAccessFile fwFile = new RandomAccessFile(
                    control.getFwFile().getAbsolutePath(), "r");
            if (fwFile.length() <= 0) {
                Funcs.logInfo(this, "Firmware file " + control.getFwFile().getAbsolutePath() + " has 0 length");
                fwFile.close();
                Funcs.informMsg(I18n.getMessageForKey("Firmware.Incorrect"));
                return null;
            }
            Funcs.SystemOut(this, "FW file length=" + fwFile.length());
            String data = fwFile.readLine();
            fwFile.close();
            if ((data = checkDigitalLlsFirmware(data, isEmergency)) == null) {
                return null;
            }
            // An empty or odd-length remainder is rejected with the incorrect-firmware message.
            final int n = data.length();
            if (n <= 0) {
                Funcs.logError(this, "LFW: n<0");
                Funcs.informMsg(I18n.getMessageForKey("Firmware.Incorrect"));
                return null;
            }
            if (n % 2 > 0) {
                Funcs.logError(this, "LFW: n % 2 > 0");
                Funcs.informMsg(I18n.getMessageForKey("Firmware.Incorrect"));
                return null;
            }
            final char[] fwArray = new char[n / 2];
            int i = 0;
            int j = 0;
            while (i < fwArray.length * 2) {
                try {
                    fwArray[j] = (char) Integer.parseInt(data.charAt(i) + "" + data.charAt(i + 1), 16);
                }
                catch (final NumberFormatException ex) {
                    Funcs.logError(this, "LFW: NumberFormatException", ex);
    				Funcs.informMsg(I18n.getMessageForKey("Firmware.Incorrect"));
                    return null;
                }
                i += 2;
                j++;
            }
            final List<String> frames = new ArrayList<String>();
            for (i = 0; i < fwArray.length;) {
                // Each frame starts with a big-endian two-byte length that excludes those two
                // bytes, so chars 0x00 and 0x05 give a 7-char frame. A length reaching past the
                // data is rejected, and a lone trailing byte makes the header read throw, which
                // the outer catch also turns into null.
                final int length = ((fwArray[i] << 8) | fwArray[i + 1]) + 2;
                final char[] frame = new char[length];
                try {
                    System.arraycopy(fwArray, i, frame, 0, frame.length);
                }
                catch (final ArrayIndexOutOfBoundsException ex) {
                    Funcs.logError(this, "LFW: ArrayIndexOutOfBoundsException", ex);
    				Funcs.informMsg(I18n.getMessageForKey("Firmware.Incorrect"));
                    return null;
                }
                i += frame.length;
                frames.add(String.copyValueOf(frame));
            }
            fw = new DigitalLlsFirmware(frames);
        } catch (final Exception e) {
            e.printStackTrace();
            Funcs.informMsg(I18n.getMessageForKey("Firmware.Incorrect"));
        }
        return fw;
    }

    /**
     * Функция выполняет непосредственно запись указанной "проверенной" прошивки в указанную цифровую LLS
     *
     * @param fw        указанная "проверенная" прошивка
     * @param isEmergency признак "экстренного восстановления"
     */
    private boolean saveDigitalLlsFirmware(final DigitalLlsFirmware fw, final boolean isEmergency) {

    	// The emergency path only asks for confirmation; otherwise a third-generation sensor gets
    	// a 3x reboot and other sensors get page 3 rewritten, each followed by a 500 ms pause,
    	// with a failed page write ignored.
    	boolean result = false;
        ProgressModalEngine prBar = null;
    	
        final List<String> frames = fw.firmwareFrames;
        try {
            // The transport error log is cleared first so the log printed on failure covers only
            // this upload.
            transport.cleanErrorLog();
            if (isEmergency) {
                if (!Funcs.dialogMsg(I18n.getMessageForKey("Firmware.Corrupt"))) {
                    return result;
                }
            }
            else {
                if ((bean.currentSensor.getParameters().getGeneration() == Generation.THIRD) && !isEmergency) {
                    this.transport.send3xReboot(bean.currentSensor.getOldAddress());
                    Funcs.idle(500);
                }
                else {
                    if (!isEmergency) {
                        try {
                            transport.execSavePage(bean.currentSensor.getOldAddress(), bean.currentSensor.getParameters().getDataFromPage(3));
                            Funcs.idle(500);
		    			}
		    			catch (final Exception ex) {
		    			    // continue
		    			}
                    }
                }
            }
            prBar = new ProgressModalEngine("FwLoadProgress");
            prBar.schedule();
            prBar.setPercent(0);
            // Each frame gets up to three attempts: n counts retries, allowing two, and is reset
            // after each success. The first frame that still fails stops the upload, prints the
            // transport error log and returns false; progress is the 1-based frame index over the
            // frame count.
            result = true;
            int i = 1;
            int n = 0;
            for (final String string : frames) {
                boolean sent = transport.sendFirmwareFrameWithTimeout(string, i, 0);
                while (!sent && n++ <= 1) {
                    sent = transport.sendFirmwareFrameWithTimeout(string, i, 0);
                }
                if (!sent) {
                    Funcs.logError(this, "Core: EndOfFwLoad when FALSE block " + i);
                    for (final String msg : this.transport.getErrorLog()) {
                        Funcs.logError(this, "\t" + msg);
                    }
                    result = false;
                    break;
                }
                n = 0;
                Funcs.sleep(100);
                prBar.setPercent((i++ * 100) / frames.size());
            }            
            prBar.close();
        } catch (final Exception e) {
            Funcs.logError(this, "LFW: Exception", e);
            result = false;
            if (null != prBar) {
                prBar.close();
            }
            e.printStackTrace();
        }
        // Reached after the upload or an exception; a declined emergency confirmation returns
        // before this.
        control.setWalkToFwLoad(false);
        return result;
    }
    
    /**
     * Shows success or error to the user and returns flag unchanged, so callers can branch on it.
     */
    private static boolean informAboutFirmwareSaving(boolean flag) {
        if (flag) {
            Funcs.informMsg(I18n.getMessageForKey("LoadFirmware.Sensor.Success"));
        }
        else {
            Funcs.errorMsg(I18n.getMessageForKey("LoadFirmware.Sensor.Error"));
        }
        return flag;
    }

    /**
     * Checks firmware passport and return an index of the beginning of the real frmware data.
     * @param startString beginning of firmware file
     * @param isEmergency emergency flag
     * @return index of beginning of the real frmware data, -1 which means wrong firmware file or fail,
     *         or -100 if the file has no passport
     */
    private static int checkCommonFirmware(byte[] startString, final String name, final String version, final boolean isEmergency) {
        // Byte 0 must equal 119 for a passport; byte 1 is its length; a device type code is read
        // by IntFrom4Bytes from offset 2; text for FirmwareInfo starts at offset 6. On success the
        // data starts at length + 2, so index 22 when byte 1 is 20.
        final byte passport = startString[0];
        final byte commonFwLen = startString[1];
        final ByteList data = new ByteArrayList();
        try {
            // commonFwLen - 4 bytes are taken from offset 6; if that range does not fit, a second
            // attempt takes commonFwLen bytes.
            data.addAll(new ByteArrayList(startString, 6, commonFwLen - 4));
        } 
        catch (final ArrayIndexOutOfBoundsException e) {
            data.addAll(new ByteArrayList(startString, 6, commonFwLen));
        }
        if (passport == 119) {
            // local. passport
            final FirmwareInfo local = new FirmwareInfo(DeviceType.lookupByCode(new IntFrom4Bytes(
                    startString, 2).getValue()), new String(data.toByteArray()));
            Funcs.SystemOut(new SensorCore(), "FW: " + local);
            // on sensor
            final FirmwareInfo remote = new FirmwareInfo(name, version);
            Funcs.SystemOut(new SensorCore(), "SN: " + remote);
            // common checks
            if (!isEmergency && local.getType() != remote.getType()) {
                final String msg = I18n.getMessageForKey("LoadFirmware.checkFirmware.InvalidType");
                Funcs.errorMsg(msg);
                return -1;
            } else if (!isEmergency
                    && (local.getDigitalVersion() < remote.getDigitalVersion())) {
                final String msg = I18n
                        .getMessageForKey("LoadFirmware.checkFirmware.OldFirmware");
                final boolean f = Funcs.dialogMsg(msg);
                if (!f) {
                    return -1;
                }
            }
            return commonFwLen + 2;
        } else { // special (old, etc.)
            return -100;
        }
    }

    public static Vector<ZipEntry> checkNonLlsFirmware(final Vector<ZipEntry> entries, final String on_decice_SN, final String on_decice_FW, final boolean isEmergency)
    {
        try {
            // The passport is the extra field of the third entry, removed whenever the check does
            // not return -1, the no-passport result -100 included. Any exception, such as fewer
            // than three entries or a missing extra field, asks the user outside emergency mode
            // and otherwise returns the entries as they are.
            if (checkCommonFirmware(entries.elementAt(2).getExtra(), on_decice_SN, on_decice_FW, isEmergency) == -1) {
                return null;
            }
            entries.remove(2);
        }
        catch (final Exception ex) {
            final String msg = I18n.getMessageForKey("LoadFirmware.checkFirmware.NotIdentified");
            if (!isEmergency && !Funcs.dialogMsg(msg)) {
                return null;
            }
        }
    	return (Vector<ZipEntry>)entries;
    }
        
    /**
     * Checks firmware passport and returns the firmware data that follows it.
     * @param firmwareString beginning of firmware file
     * @param isEmergency emergency flag
     * @return the real frmware data, or null, which means wrong firmware file or fail
     */
    private String checkDigitalLlsFirmware(final String firmwareString, final boolean isEmergency) {
        // The string is turned into ISO-8859-1 bytes so each char maps to one byte for the check;
        // -1 returns null, -100 keeps the whole string, after confirmation outside emergency mode,
        // and any other value cuts the passport off the front.
        final int i = checkCommonFirmware(new String(firmwareString.getBytes(WorkConstants.ISO_8859_1_CHARSET)).getBytes(WorkConstants.ISO_8859_1_CHARSET),
            bean.currentSensor.getParameters().getName(), bean.currentSensor.getParameters().getVersion(), isEmergency);
        if ((i != -1) && (i != -100)) {
            // do not display special case
            return firmwareString.substring(i);
        } else if (i == -1) {
            // all wrong
            return null;
        } else if (i == -100) {
            // special (old) case
            if (!isEmergency) {
                final String msg = I18n
                        .getMessageForKey("LoadFirmware.checkFirmware.NotIdentified");
                if (!Funcs.dialogMsg(msg)) {
                    return null;
                }
            }
        }
        return firmwareString;
    }

    /**
     * Держит состояние {@link #eventStatusOK}. При этом значение возвращаемое
     * методом {@link #isEventStatusOK()} всегда
     * <code>false</code>, кроме тех случаев, когда до этого значение было
     * установлено {@link #setEventStatusOK(boolean)} на <code>true</code>
     *
     */
    protected static class OnRuntimeEventStatus {
        /**
         * Результат обработки {@link RuntimeEvent} в методе
         * {@link RuntimeEventListener#onRuntimeEventOccured(RuntimeEvent)}.
         * Если равен <code>true</code>, значит обработка прошла успешно.
         */
        private static boolean eventStatusOK = false;

        /**
         * Возвращает текущее значение {@link #eventStatusOK} и сбрасывает его
         * в <code>
         * false</code>.
         */
        public static boolean isEventStatusOK() {
            // Static, so one status is shared by every core instance and every event.
            boolean current = eventStatusOK;
            setEventStatusOK(false);
            return current;
        }

        /**
         * Устанавливает значение {@link #eventStatusOK}.
         */
        public static void setEventStatusOK(boolean isEventStatusOK) {
            eventStatusOK = isEventStatusOK;
        }
    }
}
