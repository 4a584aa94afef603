/*
 * Holds level-filter settings with defaults: approximation buffer length, fill and drain
 * thresholds, duty consumption, and rough and fine filter lengths. getCode returns 0 and both
 * externalization methods do nothing, so this part adds no bytes to the device stream. Its values
 * move only through the two static helpers, which exchange them with an import/export document and
 * fetch the Threshold part from the container for each field. The thresholds and duty consumption
 * are stored in the document multiplied by ten.
 */
package ru.evvalix.configurator.terminal.workflow.preferences;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Calendar;

import ru.evvalix.configurator.terminal.shared.IImportExportDocument;
import ru.evvalix.configurator.terminal.workflow.universalcommand.AbstractUniversalPart;
import ru.evvalix.configurator.terminal.workflow.universalcommand.PartsContainer;

/**
 * Граничные значения для ресурсомеров, значения фильтра уровня и
 * длина буфера для аппроксимации.
 */
public class Threshold extends AbstractUniversalPart {

    /**
     * getMaxLength returns 7.
     */
    private static final int MAX_LENGTH_WITHOUT_ZERO = 7;
    public static final int APPROX_LENGTH = 35;
    public static final double FILL_VALUE = 15d;
    public static final double DRAIN_VALUE = 10d;
    public static final int DCONS_VALUE = 10;
    public static final int RF_VALUE = 25;
    public static final int FF_VALUE = 15;

    @Override
    public byte getCode() {
        return 0;
    }

    @Override
    public void writeExternal(final ObjectOutput out) throws IOException {
    }

    @Override
    public void readExternal(final ObjectInput in) throws IOException,
            ClassNotFoundException {
    }

    public int getMaxLength() {
        return MAX_LENGTH_WITHOUT_ZERO;
    }
    private int approximationBufferLength = APPROX_LENGTH;

    public int getApproximationBufferLength() {
        return approximationBufferLength;
    }

    public void setApproximationBufferLength(int approximationBufferLength) {
        propertyChangeSupport.firePropertyChange("approximationBufferLength",
                this.approximationBufferLength, this.approximationBufferLength = approximationBufferLength);
    }
    private double fillThreshold = FILL_VALUE;

    public double getFillThreshold() {
        return fillThreshold;
    }

    public void setFillThreshold(double fillThreshold) {
        Double oldValue = this.fillThreshold;
        propertyChangeSupport.firePropertyChange("fillThreshold", oldValue, this.fillThreshold = fillThreshold);
    }
    private double drainThreshold = DRAIN_VALUE;

    public double getDrainThreshold() {
        return drainThreshold;
    }

    public void setDrainThreshold(double drainThreshold) {
        Double oldValue = this.drainThreshold;
        propertyChangeSupport.firePropertyChange("drainThreshold", oldValue, this.drainThreshold = drainThreshold);
    }
    private int dutyConsumption = DCONS_VALUE;

    public int getDutyConsumption() {
        return dutyConsumption;
    }

    public void setDutyConsumption(int dutyConsumption) {
        propertyChangeSupport.firePropertyChange("dutyConsumption", this.dutyConsumption,
                this.dutyConsumption = dutyConsumption);
    }
    private int roughFilterLength = RF_VALUE;

    public int getRoughFilterLength() {
        return roughFilterLength;
    }

    public void setRoughFilterLength(int roughFilterLength) {
        propertyChangeSupport.firePropertyChange("roughFilterLength", this.roughFilterLength,
                this.roughFilterLength = roughFilterLength);
    }
    private int fineFilterLength = FF_VALUE;

    public int getFineFilterLength() {
        return fineFilterLength;
    }

    public void setFineFilterLength(int fineFilterLength) {
        propertyChangeSupport.firePropertyChange("fineFilterLength", this.fineFilterLength,
                this.fineFilterLength = fineFilterLength);
    }

    /**
     * A null document field leaves the current value unchanged. Fill and drain are divided by 10d,
     * so 150 becomes 15.0. Duty consumption uses integer division, so 105 becomes 10. A
     * NullPointerException, for example from a null document, container or part, is swallowed.
     * Fields set before that point keep their new values.
     */
    public static void readThresholdsFromDocument(IImportExportDocument document, PartsContainer container) {
        try {

            if (document.getApproximationBufferLength() != null) {
                container.getPart(Threshold.class).setApproximationBufferLength(document.getApproximationBufferLength());
            }
            if (document.getFillThreshold() != null) {
                container.getPart(Threshold.class).setFillThreshold(document.getFillThreshold() / 10d);
            }
            if (document.getDrainThreshold() != null) {
                container.getPart(Threshold.class).setDrainThreshold(document.getDrainThreshold() / 10d);
            }
            if (document.getDutyConsumption() != null) {
                container.getPart(Threshold.class).setDutyConsumption(document.getDutyConsumption() / 10);
            }
            if (document.getRoughFilterLength() != null) {
                container.getPart(Threshold.class).setRoughFilterLength(document.getRoughFilterLength());
            }
            if (document.getFineFilterLength() != null) {
                container.getPart(Threshold.class).setFineFilterLength(document.getFineFilterLength());
            }

        } catch (NullPointerException npe) {
        }
    }

    public static void writeThresholdsToDocument(String relativeXMLPath,
            IImportExportDocument document, PartsContainer container) {
        try {
            // Every export stamps the calibration date with the current time.
            document.setCalibrationDate(Calendar.getInstance().getTime());
            document.setApproximationBufferLength(container.getPart(Threshold.class).getApproximationBufferLength());
            // The values are multiplied by ten and truncated, so 15.0 becomes 150 and 1.55 becomes
            // 15. Reading 150 back gives 15.0 again.
            document.setFillThreshold((int) (container.getPart(Threshold.class).getFillThreshold() * 10d));
            document.setDrainThreshold((int) (container.getPart(Threshold.class).getDrainThreshold() * 10d));
            // 10 is written as 100, and the read path divides by ten to get 10 back.
            document.setDutyConsumption(container.getPart(Threshold.class).getDutyConsumption() * 10);
            document.setRoughFilterLength(container.getPart(Threshold.class).getRoughFilterLength());
            document.setFineFilterLength(container.getPart(Threshold.class).getFineFilterLength());
        } catch (NullPointerException npe) {
        }
    }

}
